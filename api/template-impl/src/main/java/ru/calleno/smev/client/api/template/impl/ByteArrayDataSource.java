/*
 * Serves a byte array held in memory as a read-only DataSource; each getInputStream call starts a
 * new stream at the first byte, so the content can be read any number of times.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only data source over an attachment held in memory.
 */
public class ByteArrayDataSource implements DataSource {
    private final String name;
    private final String type;
    /**
     * Kept as passed, not copied, so later changes to the array show in later streams.
     */
    private final byte[] bytes;

    public ByteArrayDataSource(final String name, final String type, final byte[] bytes) {
        this.name = name;
        this.type = type;
        this.bytes = bytes;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("Read-only data source: " + name);
    }

    @Override
    public String getContentType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
