package ru.calleno.smev.client.api.services.transport;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;

/**
 * Adds upload to LargeAttachmentTransport; upload failures are reported through
 * SMEVRuntimeException, not SMEVException.
 */
public interface LargeAttachmentTransport2 extends LargeAttachmentTransport {

    /**
     * Uploads the given attachment.
     *
     * @param upAttachment attachment to upload
     * @throws SMEVRuntimeException if the upload fails
     */
    void upload(final LargeUpAttachment upAttachment) throws SMEVRuntimeException;
}
