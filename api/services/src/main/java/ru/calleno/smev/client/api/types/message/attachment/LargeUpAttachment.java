package ru.calleno.smev.client.api.types.message.attachment;

import java.util.UUID;

import javax.activation.DataSource;

/**
 * Attachment to upload to the file storage from a data source rather than from a file. It is not a
 * {@link LargeAttachment}.
 */
public class LargeUpAttachment extends SMEVAttachment {

    private final UUID uuid;
    private final DataSource ds;
    private final byte[] checkSum;

    /**
     * @param mimeType       Content type
     * @param signaturePKCS7 Detached PKCS#7 signature of the content, may be null
     * @param uuid           Attachment id
     * @param ds             Content; its name is the file name in the storage
     * @param checkSum       Content digest, may be null
     */
    public LargeUpAttachment(final String mimeType, final byte[] signaturePKCS7, final UUID uuid,
                             final DataSource ds, final byte[] checkSum) {
        super(mimeType, signaturePKCS7);
        this.uuid = uuid;
        this.ds = ds;
        this.checkSum = checkSum;
    }

    /**
     * @return Attachment id
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * @return Content
     */
    public DataSource getDs() {
        return ds;
    }

    /**
     * @return Content digest
     */
    public byte[] getCheckSum() {
        return checkSum;
    }
}
