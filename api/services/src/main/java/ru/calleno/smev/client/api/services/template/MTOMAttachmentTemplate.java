package ru.calleno.smev.client.api.services.template;

import java.io.File;
import java.util.List;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;

/**
 * Creates MTOM attachments for sending.
 */
public interface MTOMAttachmentTemplate {

    /**
     * Creates attachments from files.
     *
     * @param files files to attach
     * @return New attachment objects
     * @throws SMEVSignatureException if the attachments cannot be signed
     * @throws SMEVRuntimeException   if the attachments cannot be created
     */
    List<MTOMAttachment> createAttachments(final List<File> files) throws SMEVSignatureException, SMEVRuntimeException;
}
