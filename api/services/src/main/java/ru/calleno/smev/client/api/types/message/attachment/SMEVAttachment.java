package ru.calleno.smev.client.api.types.message.attachment;

/**
 * Base of the message attachments.
 */
public abstract class SMEVAttachment {

    private final String mimeType;
    private final byte[] signaturePKCS7;

    /**
     * @param mimeType       Content type
     * @param signaturePKCS7 Detached PKCS#7 signature of the content, may be null
     */
    protected SMEVAttachment(final String mimeType, final byte[] signaturePKCS7) {
        this.mimeType = mimeType;
        this.signaturePKCS7 = signaturePKCS7;
    }

    /**
     * @return Content type
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * @return Detached PKCS#7 signature of the content, may be null
     */
    public byte[] getSignaturePKCS7() {
        return signaturePKCS7;
    }
}
