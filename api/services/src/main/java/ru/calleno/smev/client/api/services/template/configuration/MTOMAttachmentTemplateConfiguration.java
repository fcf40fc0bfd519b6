package ru.calleno.smev.client.api.services.template.configuration;

/**
 * Settings of the MTOM attachment template.
 */
public interface MTOMAttachmentTemplateConfiguration {
}
