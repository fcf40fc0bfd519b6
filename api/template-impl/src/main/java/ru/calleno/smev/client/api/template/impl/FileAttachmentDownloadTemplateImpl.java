/*
 * Saves the attachments of a received message into a local storage directory. Inline MTOM
 * attachments are copied from their content stream, and large attachments are streamed into a file
 * through the transport the caller passes in. Every target path is resolved under the storage
 * directory and rejected if it leaves that directory or names the directory itself. A failure on
 * any attachment stops the loop and is rethrown with the message id, and files already written are
 * left on disk.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;

public class FileAttachmentDownloadTemplateImpl implements AttachmentDownloadTemplate {
    private static final Logger logger = LoggerFactory.getLogger(FileAttachmentDownloadTemplateImpl.class);

    private String localStorage;

    /**
     * Null and empty paths are rejected here, so resolveInStorage always has a base directory to
     * compare against.
     */
    public FileAttachmentDownloadTemplateImpl(final String localStorage) {
        if (localStorage == null) throw new NullPointerException("localStorage");
        if (localStorage.isEmpty()) throw new IllegalArgumentException("localStorage is empty");
        this.localStorage = localStorage;
    }

    @Override
    public void download(final SMEVMessage message, final LargeAttachmentTransport largeAttachmentTransport) {
        // A missing message, missing data or null attachment list is a silent no-op, not an error.
        if (message == null || message.getData() == null || message.getData().getAttachments() == null) return;

        try {
            for (SMEVAttachment attachment : message.getData().getAttachments()) {
                // Only these two attachment types are written; any other SMEVAttachment subtype is
                // skipped without notice.
                if (attachment instanceof MTOMAttachment) saveFile((MTOMAttachment) attachment);
                else if (attachment instanceof LargeAttachment) saveLargeFile((LargeAttachment) attachment, largeAttachmentTransport);
            }
        } catch (Exception ex) {
            // Checked and runtime failures from either save method are wrapped here, with the
            // message id in the text.
            throw new RuntimeException("Error for " + message.getSMEVMetadata().getMessageIdentity().getMessageId(), ex);
        }
    }

    private void saveFile(final MTOMAttachment attachment) throws Exception {
        File file = resolveInStorage(attachment.getAttachmentId());
        // Creates intermediate directories when the id contains separators, e.g. id "a/b.bin"
        // under storage "/data" creates "/data/a".
        file.getParentFile().mkdirs();

        InputStream input = attachment.getContent().getInputStream();
        try {
            // Files.copy without options throws FileAlreadyExistsException if the target exists,
            // so a second download of the same id fails instead of overwriting.
            Files.copy(input, file.toPath());
        } finally {
            // A close failure is only logged, so it neither hides a copy exception nor turns a
            // finished write into an error.
            try {
                input.close();
            } catch (IOException e) {
                logger.debug("Ошибка закрытия входного аттачмента", e);
            }
        }
    }

    private void saveLargeFile(final LargeAttachment attachment, final LargeAttachmentTransport largeAttachmentTransport) throws Exception {
        // Without a transport, large attachments are skipped rather than failed.
        if (largeAttachmentTransport == null) return;
        // The raw, still percent-encoded path of the content reference URI becomes the relative
        // file name in storage.
        File file = resolveInStorage(attachment.getContentRef().getRawPath());

        OutputStream output = null;
        try {
            file.getParentFile().mkdirs();
            if(!file.exists()) file.createNewFile();
            output = new FileOutputStream(file);
            largeAttachmentTransport.download(attachment, output);
            output.flush();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

    }

    /**
     * Both paths are made absolute and normalized, so ".." segments collapse before the check. For
     * example, storage "/data" with name "../etc/x" gives "/etc/x", which does not start with
     * "/data" and is rejected. startsWith compares whole path components, so "/data2/x" is also
     * rejected. The equals test rejects names such as "" or "." that resolve to the storage
     * directory itself.
     */
    private File resolveInStorage(final String name) throws IOException {
        final Path base = Paths.get(localStorage).toAbsolutePath().normalize();
        final Path target = Paths.get(localStorage, name).toAbsolutePath().normalize();
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IOException("Attachment path is outside of local storage: " + name);
        }
        return new File(target.toUri());
    }
}
