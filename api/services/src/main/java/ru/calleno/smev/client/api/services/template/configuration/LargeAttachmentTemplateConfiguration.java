package ru.calleno.smev.client.api.services.template.configuration;

/**
 * Settings of the large attachment template.
 */
public interface LargeAttachmentTemplateConfiguration {
}
