package ru.calleno.smev.client.api.services.template;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;

/**
 * Adds creation from an in-memory byte array to LargeAttachmentTemplate; implementers must still
 * provide every method inherited from the parent interface.
 */
public interface LargeAttachmentTemplate2 extends LargeAttachmentTemplate {

    /**
     * Creates new attachment for uploading.
     *
     * @param name  Attachment name
     * @param type  Attachment content type
     * @param bytes Attachment content
     * @return New attachment object
     * @throws SMEVException if the attachment cannot be created
     */
    LargeUpAttachment createAttachment(final String name, final String type, final byte[] bytes) throws SMEVException;
}
