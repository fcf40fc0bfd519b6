package ru.calleno.smev.client.api.services.template;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;

/**
 * Adds creation from an in-memory byte array to MTOMAttachmentTemplate; implementers must still
 * provide every method the parent interface declares.
 */
public interface MTOMAttachmentTemplate2 extends MTOMAttachmentTemplate {

    /**
     * Creates new attachment for uploading.
     *
     * @param name  Attachment name
     * @param type  Attachment content type
     * @param bytes Attachment content
     * @return New attachment object
     * @throws SMEVException if the attachment cannot be created
     */
    MTOMAttachment createAttachment(final String name, final String type, final byte[] bytes) throws SMEVException;
}
