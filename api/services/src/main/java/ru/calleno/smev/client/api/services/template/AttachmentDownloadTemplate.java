package ru.calleno.smev.client.api.services.template;

import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.types.message.SMEVMessage;

/**
 * The large-attachment transport is passed on each call rather than held by the template, so one
 * template can serve several transports.
 */
public interface AttachmentDownloadTemplate {
    /**
     * Downloads the attachments of the given {@link SMEVMessage}.
     *
     * @param smevMessage              message whose attachments are downloaded
     * @param largeAttachmentTransport transport used for large attachments
     */
    void download(final SMEVMessage smevMessage, LargeAttachmentTransport largeAttachmentTransport);
}
