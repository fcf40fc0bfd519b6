package ru.calleno.smev.client.api.services.identification;

import java.util.UUID;

/**
 * Generates identifiers for messages and attachments.
 */
public interface IdentityService {

    /**
     * @return New message identifier
     */
    String generateUUID();

    /**
     * @return New attachment identifier
     */
    UUID generateAttachmentUUID();

    /**
     * Builds an attachment identifier from its number and content type.
     *
     * @param mimeType         Attachment content type
     * @param attachmentNumber Attachment number
     * @return Attachment identifier
     */
    String generateAttachmentId(String mimeType, int attachmentNumber);
}
