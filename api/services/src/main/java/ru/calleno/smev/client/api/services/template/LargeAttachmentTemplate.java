package ru.calleno.smev.client.api.services.template;

import java.io.File;
import java.util.List;

import ru.calleno.smev.client.api.types.exception.SMEVException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;

/**
 * Creates large attachments for sending.
 */
public interface LargeAttachmentTemplate {

    /**
     * Creates attachments from files.
     *
     * @param files files to attach
     * @return New attachment objects
     * @throws SMEVSignatureException if the attachments cannot be signed
     * @throws SMEVException          if the attachments cannot be created
     */
    List<LargeAttachment> createAttachments(final List<File> files) throws SMEVSignatureException, SMEVException;
}
