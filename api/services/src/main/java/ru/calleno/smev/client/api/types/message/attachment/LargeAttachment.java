package ru.calleno.smev.client.api.types.message.attachment;

import java.net.URI;
import java.util.UUID;

/**
 * Attachment passed through the file storage; the message carries only a reference to it.
 */
public class LargeAttachment extends SMEVAttachment {

    private final UUID uuid;
    private final URI contentRef;
    private final byte[] checkSum;
    private final TransportDetails transportDetails;

    /**
     * Attachment to upload.
     *
     * @param mimeType       Content type
     * @param signaturePKCS7 Detached PKCS#7 signature of the content, may be null
     * @param uuid           Attachment id
     * @param contentRef     Location of the content (a local file)
     * @param checkSum       Content digest, may be null
     */
    public LargeAttachment(final String mimeType, final byte[] signaturePKCS7, final UUID uuid,
                           final URI contentRef, final byte[] checkSum) {
        this(mimeType, signaturePKCS7, uuid, contentRef, checkSum, null);
    }

    /**
     * Received attachment.
     *
     * @param mimeType         Content type
     * @param signaturePKCS7   Detached PKCS#7 signature of the content, may be null
     * @param uuid             Attachment id
     * @param contentRef       Location of the content in the file storage
     * @param checkSum         Content digest
     * @param transportDetails Credentials of the file storage
     */
    public LargeAttachment(final String mimeType, final byte[] signaturePKCS7, final UUID uuid,
                           final URI contentRef, final byte[] checkSum, final TransportDetails transportDetails) {
        super(mimeType, signaturePKCS7);
        this.uuid = uuid;
        this.contentRef = contentRef;
        this.checkSum = checkSum;
        this.transportDetails = transportDetails;
    }

    /**
     * @return Attachment id
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * @return Location of the content
     */
    public URI getContentRef() {
        return contentRef;
    }

    /**
     * @return Content digest
     */
    public byte[] getCheckSum() {
        return checkSum;
    }

    /**
     * @return Credentials of the file storage, null for an attachment to upload
     */
    public TransportDetails getTransportDetails() {
        return transportDetails;
    }

    /**
     * Credentials of the file storage for one attachment.
     */
    public static class TransportDetails {

        private final String userName;
        private final String password;

        /**
         * @param userName Login
         * @param password Password
         */
        public TransportDetails(final String userName, final String password) {
            this.userName = userName;
            this.password = password;
        }

        /**
         * @return Login
         */
        public String getUserName() {
            return userName;
        }

        /**
         * @return Password
         */
        public String getPassword() {
            return password;
        }
    }
}
