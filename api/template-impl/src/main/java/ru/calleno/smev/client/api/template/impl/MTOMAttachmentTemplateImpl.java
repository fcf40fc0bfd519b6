/*
 * Builds inline MTOM attachments from files or from a byte array, optionally signing each one. For
 * files, the signature is a detached PKCS#7 over the file digest, matched to its file by list
 * index. For a byte array, the digest is taken through the signer's digest stream. Without a
 * signer every signature is null. File attachments use the file name as their id, and byte-array
 * attachments use the given name.
 */
package ru.calleno.smev.client.api.template.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate2;
import ru.calleno.smev.client.api.services.template.configuration.MTOMAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.util.Utils;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class MTOMAttachmentTemplateImpl implements MTOMAttachmentTemplate2 {
    private static final Logger logger = LoggerFactory.getLogger(MTOMAttachmentTemplateImpl.class);

    private Signer signer;
    private IdentityService identificationService;

    public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplateImpl(final Signer signer, final IdentityService identificationService) {
        this.signer = signer;
        this.identificationService = identificationService;
    }

    public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplateImpl(final T config) {
        throw new NotImplementedException();
    }

    public MTOMAttachment createAttachment(
            final String name,
            final String mimeType,
            final byte[] data
    ) throws SMEVException {
        // The signature is null when there is no signer. The content is served from the given
        // bytes through a DataHandler.
        return new MTOMAttachment(mimeType, sign(data), name, new DataHandler(new ByteArrayDataSource(name, mimeType, data)));
    }

    @Override
    public List<MTOMAttachment> createAttachments(
            final List<File> files) throws SMEVSignatureException, SMEVRuntimeException {
        // Empty when there is no signer, which createAttachments below treats as "no signatures".
        final List<byte[]> personalSignatures = sign(files);
        return createAttachments(files, personalSignatures);
    }

    public List<MTOMAttachment> createAttachments(
            final List<File> files,
            final List<byte[]> personalSignatures) {
        final List<MTOMAttachment> attachments = new ArrayList<>();

        // A null file list gives an empty result.
        if (files == null) return attachments;

        logger.debug("Создаем приложения");

        for (int i = 0; i < files.size(); i++) {
            final File file = files.get(i);
            byte[] personalSignature = null;
            // A non-empty signature list needs at least as many entries as there are files. There
            // is no size check here, so a shorter list throws IndexOutOfBoundsException.
            if (personalSignatures != null && !personalSignatures.isEmpty()) personalSignature = personalSignatures.get(i);
            attachments.add(i, createAttachment(file, personalSignature, i));
        }

        return attachments;
    }

    private MTOMAttachment createAttachment(
            final File file,
            final byte[] personalSignature,
            int attachmentNumber
    ) {
        final String mimeType = Utils.guessMimeType(file);
        // The id is only the file name, so two files with the same name in different directories
        // get equal ids.
        final String attachmentId = file.getName();
        // FileDataSource opens the file when the content is read, so the file must still exist
        // when the attachment is sent.
        final DataHandler content = new DataHandler(new FileDataSource(file));
        return new MTOMAttachment(mimeType, personalSignature, attachmentId, content);
    }

    private byte[] sign(
            final byte[] data) throws SMEVSignatureException, SMEVRuntimeException {
        if (signer == null) return null;

        logger.debug("Подписываем файлы");

        final InputStream is = new ByteArrayInputStream(data);
        final byte[] digest = signer.getDigest(signer.getDigestInputStream(is));
        // The raw digest bytes are signed directly, with no Base64 step as in the large-attachment
        // template.
        return signer.signPKCS7Detached(digest);
    }

    private List<byte[]> sign(
            final List<File> files
    ) throws SMEVSignatureException, SMEVRuntimeException {
        final List<byte[]> personalSignatures = new ArrayList<>();
        if (signer != null && files != null) {

            logger.debug("Подписываем файлы");

            for (int i = 0; i < files.size(); i++) {
                final File file = files.get(i);
                final byte[] digest = signer.getDigest(file);
                // Signatures are added in file order, keeping the index pairing that
                // createAttachments relies on.
                personalSignatures.add(i, signer.signPKCS7Detached(digest));
            }
        }

        return personalSignatures;
    }

}
