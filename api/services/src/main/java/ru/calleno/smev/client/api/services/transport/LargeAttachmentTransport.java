package ru.calleno.smev.client.api.services.transport;

import java.io.OutputStream;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;

/**
 * Moves large attachments to and from the SMEV file storage.
 */
public interface LargeAttachmentTransport {

    /**
     * Downloads the given attachment.
     *
     * @param attachment attachment to download
     * @param output     stream the content is written to
     * @return false if the transfer was aborted
     * @throws SMEVException if the download fails
     */
    boolean download(final LargeAttachment attachment, final OutputStream output) throws SMEVException;

    /**
     * Uploads the given attachment.
     *
     * @param attachment attachment to upload
     * @throws SMEVRuntimeException if the upload fails
     */
    void upload(final LargeAttachment attachment) throws SMEVRuntimeException;
}
