/*
 * Adds an accessor for the attachment download template to the geo template configuration
 * contract.
 */
package ru.calleno.smev.client.api.services.template.configuration;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;

/**
 * Implementers must also provide everything GeoTemplateConfiguration declares.
 */
public interface GeoTemplateConfiguration2 extends GeoTemplateConfiguration {

    /**
     * @return Attachment download template
     */
    AttachmentDownloadTemplate downloadTemplate();
}
