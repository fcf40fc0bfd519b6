/*
 * Builds MTOM attachments from local files. Each attachment has the file name as its id, a guessed
 * MIME type, a DataHandler over the file and, when a signer is present, a detached PKCS#7
 * signature over the file's digest. The one-argument createAttachments signs every file first,
 * then pairs signatures with files by index. With no signer, the signature list stays empty and
 * the attachments are unsigned.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.configuration.MTOMAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.util.Utils;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * Содержит методы, которые помогают собирать MTOM-приложения
 *
 */
public class MTOMAttachmentTemplateImpl implements MTOMAttachmentTemplate {

    private final static Logger logger = LoggerFactory.getLogger(MTOMAttachmentTemplateImpl.class);
    private Signer signer;
    private IdentityService identificationService;

    /**
     * signer may be null, which gives unsigned attachments.
     */
    public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplateImpl(
        Signer signer,
        IdentityService identificationService) {
        this.signer = signer;
        this.identificationService = identificationService;
    }

    /**
     * Always throws, so instances can only come from the two-argument constructor.
     */
    public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplateImpl(T config) {
        throw new NotImplementedException();
    }

    @Override
    public List<MTOMAttachment> createAttachments(List<File> files)
        throws SMEVSignatureException, SMEVRuntimeException {
        List<byte[]> personalSignatures = sign(files);
        return createAttachments(files, personalSignatures);
    }

    /**
     * No size check is made here. A non-empty signature list needs at least one entry per file, or
     * get(i) throws IndexOutOfBoundsException; extra entries are ignored.
     */
    public List<MTOMAttachment> createAttachments(
        List<File> files,
        List<byte[]> personalSignatures) {
        List<MTOMAttachment> attachments = new ArrayList<MTOMAttachment>();

        if (files == null) {
            return attachments;
        }

        logger.debug("Создаем приложения");
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            byte[] personalSignature = null;
            if (personalSignatures != null && !personalSignatures.isEmpty()) {
                personalSignature = personalSignatures.get(i);
            }

            // Inserting at index i appends, keeping attachment i aligned with file i.
            attachments.add(i, createAttachment(file, personalSignature, i));
        }

        return attachments;
    }

    private MTOMAttachment createAttachment(File file, byte[] personalSignature, int attachmentNumber) {
        String mimeType = Utils.guessMimeType(file);
        // Two files with the same name in different folders get the same id.
        String attachmentId = file.getName();
        // FileDataSource reads the file only when the content is consumed, so the file must still
        // exist when the message is sent.
        DataHandler content = new DataHandler(new FileDataSource(file));
        return new MTOMAttachment(mimeType, personalSignature, attachmentId, content);
    }

    /**
     * Функция генерирует хэш для каждого файла и подписывает его
     *
     * @param files файлы для подписи
     * @return List - подписи в порядке следования файлов
     */
    private List<byte[]> sign(List<File> files) throws SMEVSignatureException, SMEVRuntimeException {
        List<byte[]> personalSignatures = new ArrayList<byte[]>();

        if (signer != null && files != null) {
            logger.debug("Подписываем файлы");
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                byte[] digest = signer.getDigest(file);
                // The raw digest is signed directly, unlike the large-attachment path, which
                // Base64-encodes it first; no checksum is kept.
                personalSignatures.add(i, signer.signPKCS7Detached(digest));
            }
        }
        return personalSignatures;
    }
}
