/*
 * Adds an accessor for the attachment download template to the WS template configuration contract.
 */
package ru.calleno.smev.client.api.services.template.configuration;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;

/**
 * Implementers must also provide everything WSTemplateConfiguration declares.
 */
public interface WSTemplateConfiguration2 extends WSTemplateConfiguration {

    /**
     * @return Attachment download template
     */
    AttachmentDownloadTemplate downloadTemplate();
}
