/*
 * Saves a message's attachments to disk in a subdirectory of a fixed store directory, named after
 * the message id. download clears and recreates that subdirectory. It then copies each MTOM
 * attachment's content stream to a file named by its attachment id, and streams each large
 * attachment through the given transport to a file named by its content reference path. Every
 * target name passes through resolveInside, which keeps files inside the store and message
 * directories.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;

public class MessageIdAttachmentDownloadTemplateImpl implements AttachmentDownloadTemplate {

    /**
     * Root for every per-message directory; set once and never null.
     */
    private final File storeDir;

    /**
     * Children are deleted before their parent because File.delete cannot remove a non-empty
     * directory.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before comparing. For example, "../other"
     * lands beside base and "." resolves to base itself, so both throw IllegalArgumentException.
     */
    private static File resolveInside(File base, String name) {
        File file = new File(base, name);
        try {
            Path basePath = base.getCanonicalFile().toPath();
            Path filePath = file.getCanonicalFile().toPath();
            if (filePath.equals(basePath) || !filePath.startsWith(basePath)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    private File createDir(String messageId) {
        File dir = resolveInside(storeDir, messageId);
        // A directory left by an earlier download for the same id is wiped, so only this message's
        // attachments remain in it.
        if(dir.exists()) {
            deleteRecursively(dir);
        }
        dir.mkdirs();
        return dir;
    }

    private void saveFile(File dir, MTOMAttachment attachment) {

        try {
            File file = resolveInside(dir, attachment.getAttachmentId());
            try (InputStream inputStream = attachment.getContent().getInputStream()) {
                // Files.copy refuses an existing target, so two attachments with the same id in
                // one message fail with FileAlreadyExistsException.
                Files.copy(inputStream, file.toPath());
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    private void saveLargeFile(File dir, LargeAttachment attachment,
                               LargeAttachmentTransport largeAttachmentTransport) throws Exception {
        // The reference path may contain subdirectories, which is why the parent directory is
        // created next; FileOutputStream overwrites an existing file.
        File file = resolveInside(dir, attachment.getContentRef().getRawPath());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            largeAttachmentTransport.download(attachment, out);
            out.flush();
        }
    }

    @Override
    public void download(SMEVMessage message, LargeAttachmentTransport largeAttachmentTransport) {
        // When there is nothing to save, no directory is created.
        if (message == null || message.getData() == null || message.getData().getAttachments() == null ||
                message.getData().getAttachments().isEmpty()) {
            return;
        }
        try {
            File dir = createDir(message.getSMEVMetadata().getMessageIdentity().getMessageId());

            for (SMEVAttachment attachment : message.getData().getAttachments()) {
                // Attachments of any other type are skipped.
                if (attachment instanceof MTOMAttachment) {
                    saveFile(dir, (MTOMAttachment) attachment);
                } else if (attachment instanceof LargeAttachment) {
                    saveLargeFile(dir, (LargeAttachment) attachment, largeAttachmentTransport);
                }
            }
        } catch (Exception exception) {
            // Any failure, including one from a helper, is rethrown with the message id attached.
            throw new RuntimeException("Error for " + message.getSMEVMetadata().getMessageIdentity().getMessageId(),
                    exception);
        }

    }

    public MessageIdAttachmentDownloadTemplateImpl(File storeDir) {
        if (storeDir == null) {
            throw new NullPointerException("storeDir");
        }
        this.storeDir = storeDir;
    }
}
