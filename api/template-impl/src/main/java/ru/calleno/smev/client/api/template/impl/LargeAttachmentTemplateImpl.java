/*
 * Builds descriptors for large attachments, whose content travels apart from the message, and
 * hands them to the transport for upload. For a list of files, each file is digested and the
 * digest is Base64-encoded as its checksum. The decoded digest is then signed as a detached PKCS#7
 * signature, and files, checksums and signatures are matched by list index. The byte-array variant
 * does the same for one in-memory payload. Without a signer, checksums and signatures are null or
 * empty lists and attachments are built without them. Each attachment gets a fresh UUID from the
 * identity service.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate2;
import ru.calleno.smev.client.api.services.template.configuration.LargeAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.util.Utils;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

@SuppressWarnings("Duplicates")
public class LargeAttachmentTemplateImpl implements LargeAttachmentTemplate2 {
    private static final Logger logger = LoggerFactory.getLogger(LargeAttachmentTemplateImpl.class);

    /**
     * May be null. Then no checksums or signatures are produced.
     */
    private Signer signer;
    private IdentityService identificationService;
    /**
     * May be null. Then sendLargeAttachments only logs and uploads nothing.
     */
    private LargeAttachmentTransport largeAttachmentTransport;

    public LargeAttachmentTemplateImpl(
            final Signer signer,
            final IdentityService identificationService,
            final LargeAttachmentTransport largeAttachmentTransport) {
        this.signer = signer;
        this.identificationService = identificationService;
        this.largeAttachmentTransport = largeAttachmentTransport;
    }

    public LargeAttachmentTemplateImpl(
            final LargeAttachmentTemplateConfiguration config) {
        throw new NotImplementedException();
    }

    public LargeUpAttachment createAttachment(
            final String name,
            final String mimeType,
            final byte[] data) throws SMEVException {
        // The checksum is the Base64 text of the digest, stored as bytes. sign decodes it again,
        // so the signature covers the raw digest, not the text.
        final byte[] checkSum = createCheckSum(data);
        final byte[] signum = sign(checkSum);
        // A new UUID is drawn on each call, so two calls with identical data still yield distinct
        // attachments.
        final UUID uuid = identificationService.generateAttachmentUUID();

        return new LargeUpAttachment(mimeType, signum, uuid, new ByteArrayDataSource(name, mimeType, data), checkSum);
    }

    @Override
    public List<LargeAttachment> createAttachments(
            final List<File> files) throws SMEVSignatureException, SMEVException {
        // When there is no signer this list is empty. sign then also returns an empty list, and
        // the three-argument overload treats both empty lists as absent.
        final List<byte[]> checkSums = createCheckSum(files);
        return createAttachments(files, checkSums);
    }

    public List<LargeAttachment> createAttachments(
            final List<File> files,
            final List<byte[]> checkSums) throws SMEVSignatureException, SMEVException {
        // When a signer is set, checkSums must not be null, because sign iterates it.
        final List<byte[]> personalSignatures = sign(checkSums);
        return createAttachments(files, checkSums, personalSignatures);
    }

    public List<LargeAttachment> createAttachments(
            final List<File> files,
            final List<byte[]> checkSums,
            final List<byte[]> personalSignatures) throws SMEVException {
        final List<LargeAttachment> attachments = new ArrayList<>();

        // A null file list gives an empty result. The size checks below are not reached.
        if (files == null) return attachments;

        // Empty lists, as made without a signer, give attachments without checksums and signatures.
        if (checkSums != null && !checkSums.isEmpty() && files.size() != checkSums.size()
                || personalSignatures != null && !personalSignatures.isEmpty() && files.size() != personalSignatures.size()
        ) throw new SMEVRuntimeException("Некорректные данные для приложений: величины массивов не совпадают");

        logger.debug("Генерируем приложения");

        // Index i ties each file to its data: files[1] gets checkSums[1] and
        // personalSignatures[1]. If either list is empty, every file gets null for that value.
        for (int i = 0; i < files.size(); i++) {
            final File file = files.get(i);
            final byte[] checkSum = checkSums != null && !checkSums.isEmpty() ? checkSums.get(i) : null;
            byte[] personalSignature = null;
            if (personalSignatures != null && !personalSignatures.isEmpty()) personalSignature = personalSignatures.get(i);
            // add(i, ...) appends, because the list grows by exactly one element per iteration.
            attachments.add(i, createAttachment(file, checkSum, personalSignature));
        }

        return attachments;
    }

    private LargeAttachment createAttachment(
            final File file,
            final byte[] checkSum,
            final byte[] personalSignature
    ) throws SMEVException {
        // The content reference is the local file URI. The transport's upload turns it back into a
        // File to read the bytes.
        final String mimeType = Utils.guessMimeType(file);
        final UUID uuid = identificationService.generateAttachmentUUID();
        return new LargeAttachment(mimeType, personalSignature, uuid, file.toURI(), checkSum);
    }

    private byte[] createCheckSum(
            final byte[] data) throws SMEVSignatureException {
        // A null checksum passes to sign, which also returns null early because there is no
        // signer.
        if (signer == null) return null;

        logger.debug("Генерируем дайджесты для приложений");

        final InputStream is = new ByteArrayInputStream(data);
        // The digest is computed over a stream wrapped by the signer's digest stream, not directly
        // over the array.
        final byte[] digest = signer.getDigest(signer.getDigestInputStream(is));
        // Base64 output is ASCII, so getBytes with the default charset yields the same bytes on
        // common platforms.
        return Base64.encodeBase64String(digest).getBytes();
    }

    private List<byte[]> createCheckSum(
            final List<File> files
    ) throws SMEVSignatureException {
        final List<byte[]> checkSums = new ArrayList<>();
        if (signer != null && files != null) {

            logger.debug("Генерируем дайджесты для приложений");

            for (int i = 0; i < files.size(); i++) {
                final File file = files.get(i);
                // File digests are taken straight from the file, without an intermediate stream in
                // this code.
                final byte[] digest = signer.getDigest(file);
                checkSums.add(i, Base64.encodeBase64String(digest).getBytes());
            }
        }

        return checkSums;
    }

    private byte[] sign(
            final byte[] checkSum) throws SMEVSignatureException, SMEVRuntimeException {
        if (signer == null) return null;

        logger.debug("Генерируем подписи для приложений");

        // decodeBase64 reverses the encoding done in createCheckSum, so the digest bytes are what
        // gets signed.
        return signer.signPKCS7Detached(Base64.decodeBase64(checkSum));
    }

    private List<byte[]> sign(
            final List<byte[]> checkSums
    ) throws SMEVSignatureException, SMEVRuntimeException {
        final List<byte[]> personalSignatures = new ArrayList<>();
        if (signer != null) {

            logger.debug("Генерируем подписи для приложений");
            // Signatures are added in checksum order, keeping the index pairing with files.
            for (int i = 0; i < checkSums.size(); i++) {
                final byte[] checkSum = checkSums.get(i);
                personalSignatures.add(i, signer.signPKCS7Detached(Base64.decodeBase64(checkSum)));
            }
        }

        return personalSignatures;
    }

    public void sendLargeAttachments(
            final List<SMEVAttachment> attachments) throws SMEVRuntimeException {
        // With a null list or no transport, nothing is uploaded and only a debug line is logged.
        // Otherwise non-large attachments are skipped and uploads run one by one. The first
        // exception propagates and the remaining attachments are not uploaded.
        if (attachments == null || largeAttachmentTransport == null)
            logger.debug("LargeAttachments will not be processed to deliver");
        else
            for (SMEVAttachment att : attachments)
                if (att instanceof LargeAttachment)
                    largeAttachmentTransport.upload((LargeAttachment) att);
    }

}
