/*
 * Stores the four FTP settings once, in the order address, login, password, attempt count.
 * LargeAttachmentTransportImpl's constructor reads them through the getters. No value is checked
 * here, so an empty address or a non-numeric port fails only when connect() runs.
 */
package ru.calleno.smev.client.api.template.configuration;

import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;

/**
 * Immutable holder for the FTP settings of large attachments. The address is "host" or
 * "host:port".
 */
public final class LargeAttachmentTransportConfigurationImpl implements LargeAttachmentTransportConfiguration {
    private final String address;
    private final String login;
    private final String pass;
    /**
     * Counts every upload try, not just the retries: a value of 3 means one try plus two retries.
     * Downloads ignore it and are tried once.
     */
    private final int maxAttempts;

    public LargeAttachmentTransportConfigurationImpl(String address, String login, String pass, int maxAttempts) {
        this.address = address;
        this.login = login;
        this.pass = pass;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getPass() {
        return pass;
    }

    @Override
    public int getMaxAttempts() {
        return maxAttempts;
    }
}
