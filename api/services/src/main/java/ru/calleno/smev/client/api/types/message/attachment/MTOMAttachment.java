package ru.calleno.smev.client.api.types.message.attachment;

import javax.activation.DataHandler;

/**
 * Attachment sent inside the message as MTOM content.
 */
public class MTOMAttachment extends SMEVAttachment {

    private final String attachmentId;
    private final DataHandler content;

    /**
     * @param mimeType       Content type
     * @param signaturePKCS7 Detached PKCS#7 signature of the content, may be null
     * @param attachmentId   Attachment id (content id in the message)
     * @param content        Content
     */
    public MTOMAttachment(final String mimeType, final byte[] signaturePKCS7, final String attachmentId,
                          final DataHandler content) {
        super(mimeType, signaturePKCS7);
        this.attachmentId = attachmentId;
        this.content = content;
    }

    /**
     * @return Attachment id
     */
    public String getAttachmentId() {
        return attachmentId;
    }

    /**
     * @return Content
     */
    public DataHandler getContent() {
        return content;
    }
}
