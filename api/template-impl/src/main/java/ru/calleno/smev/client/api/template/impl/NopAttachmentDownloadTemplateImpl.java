/*
 * Implements the attachment download contract while saving nothing; download ignores both of its
 * arguments, even when they are null.
 */
package ru.calleno.smev.client.api.template.impl;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.message.SMEVMessage;

public class NopAttachmentDownloadTemplateImpl implements AttachmentDownloadTemplate {

    /**
     * This is the only instance, because the constructor is private.
     */
    public static final NopAttachmentDownloadTemplateImpl INSTANCE = new NopAttachmentDownloadTemplateImpl();

    @Override
    public void download(SMEVMessage message, LargeAttachmentTransport largeAttachmentTransport) {

    }

    private NopAttachmentDownloadTemplateImpl() {
    }
}
