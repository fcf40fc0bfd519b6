/*
 * Turns local files into LargeAttachment descriptors and sends them on. The one-argument
 * createAttachments runs three steps. First, createCheckSum asks the signer for each file's digest
 * and keeps it Base64-encoded. Next, sign decodes each checksum and makes a detached PKCS#7
 * signature over it. Last, the three-list overload pairs files, checksums and signatures by index,
 * giving each attachment a guessed MIME type, a fresh UUID from the identity service and the
 * file's URI. With no signer, both lists stay empty and attachments carry a null checksum and a
 * null signature. sendLargeAttachments uploads only the LargeAttachment items of a list through
 * the transport.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.configuration.LargeAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.util.Utils;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * Содержит методы для создания/отправки объемных вложений
 *
 */
public class LargeAttachmentTemplateImpl implements LargeAttachmentTemplate {

    private final static Logger logger = LoggerFactory.getLogger(LargeAttachmentTemplateImpl.class);
    private Signer signer;
    private IdentityService identificationService;
    private LargeAttachmentTransport largeAttachmentTransport;

    /**
     * signer may be null, which gives unsigned attachments; largeAttachmentTransport may be null,
     * which makes sendLargeAttachments do nothing. identificationService is called once per file.
     */
    public LargeAttachmentTemplateImpl(
        Signer signer,
        IdentityService identificationService,
        LargeAttachmentTransport largeAttachmentTransport) {
        this.signer = signer;
        this.identificationService = identificationService;
        this.largeAttachmentTransport = largeAttachmentTransport;
    }

    /**
     * Always throws, so instances can only come from the three-argument constructor.
     */
    public LargeAttachmentTemplateImpl(LargeAttachmentTemplateConfiguration config) {
        throw new NotImplementedException();
    }

    @Override
    public List<LargeAttachment> createAttachments(List<File> files) throws
        SMEVSignatureException,
        SMEVException {
        List<byte[]> checkSums = createCheckSum(files);
        return createAttachments(files, checkSums);
    }

    /**
     * Checksums supplied by the caller must be Base64 text bytes, because sign decodes them before
     * signing. When a signer is set, the list must also be non-null, since sign iterates it.
     */
    public List<LargeAttachment> createAttachments(List<File> files, List<byte[]> checkSums) throws
        SMEVSignatureException,
        SMEVException {
        List<byte[]> personalSignatures = sign(checkSums);
        return createAttachments(files, checkSums, personalSignatures);
    }

    public List<LargeAttachment> createAttachments(
        List<File> files,
        List<byte[]> checkSums,
        List<byte[]> personalSignatures) throws
        SMEVException {

        List<LargeAttachment> attachments = new ArrayList<LargeAttachment>();
        // A null file list returns an empty list before any size check.
        if (files == null) {
            return attachments;
        }

        // Empty lists, as made without a signer, give attachments without checksums and signatures.
        if (checkSums != null && !checkSums.isEmpty() && files.size() != checkSums.size()
            || personalSignatures != null && !personalSignatures.isEmpty() && files.size() != personalSignatures.size()) {
            // Example: three files with two checksums throw here, while three files with an empty
            // checksum list pass. The exception is unchecked.
            throw new SMEVRuntimeException("Неккоректные данные для приложений: величины массивов не совпадают");
        }
        //на данном этапе мы пока не загружаем файлы

        logger.debug("Генерируем приложения");
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            byte[] checkSum = checkSums != null && !checkSums.isEmpty() ? checkSums.get(i) : null;
            byte[] personalSignature = null;
            if (personalSignatures != null && !personalSignatures.isEmpty()) {
                personalSignature = personalSignatures.get(i);
            }
            // Inserting at index i appends, since the list grows by one each pass, so attachment i
            // stays aligned with file i.
            attachments.add(i, createAttachment(file, checkSum, personalSignature));
        }
        return attachments;
    }

    private LargeAttachment createAttachment(File file, byte[] checkSum, byte[] personalSignature) throws
        SMEVException {

        String mimeType = Utils.guessMimeType(file);
        // Each call draws a new UUID, so building attachments twice for one file gives two
        // different identifiers. The file is referenced by its URI and is not read here.
        UUID uuid = identificationService.generateAttachmentUUID();
        return new LargeAttachment(
            mimeType, personalSignature, uuid, file.toURI(), checkSum);
    }

    private List<byte[]> createCheckSum(List<File> files) throws
        SMEVSignatureException {

        List<byte[]> checkSums = new ArrayList<byte[]>();

        if (signer != null && files != null) {
            logger.debug("Генерируем дайджесты для приложений");
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                byte[] digest = signer.getDigest(file);
                // getBytes uses the platform charset, but Base64 output is plain ASCII, so the
                // bytes match the string's characters.
                checkSums.add(i, Base64.encodeBase64String(digest).getBytes());
            }
        }
        return checkSums;
    }

    private List<byte[]> sign(List<byte[]> checkSums) throws
        SMEVSignatureException,
        SMEVRuntimeException {
        List<byte[]> personalSignatures = new ArrayList<byte[]>();

        if (signer != null) {
            logger.debug("Генерируем подписи для приложений");
            for (int i = 0; i < checkSums.size(); i++) {
                byte[] checkSum = checkSums.get(i);
                // Decoding restores the raw digest, so the signature covers the digest bytes
                // rather than their Base64 text.
                personalSignatures.add(i, signer.signPKCS7Detached(Base64.decodeBase64(checkSum)));
            }
        }
        return personalSignatures;
    }

    public void sendLargeAttachments(List<SMEVAttachment> attachments) throws SMEVRuntimeException {
        if (attachments == null || largeAttachmentTransport == null) {
            logger.debug("LargeAttachments will not be processed to deliver");
            return;
        }
        // Attachments of other types are skipped. An upload failure propagates and leaves the
        // remaining attachments unsent.
        for (SMEVAttachment attachment : attachments) {
            if (attachment instanceof LargeAttachment) {
                largeAttachmentTransport.upload((LargeAttachment) attachment);
            }
        }
    }

}
