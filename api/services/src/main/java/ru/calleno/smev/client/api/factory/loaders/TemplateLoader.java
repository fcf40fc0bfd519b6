package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.messaging.ExceptionMapper;
import ru.calleno.smev.client.api.services.messaging.MessageMapper;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.Template;
import ru.calleno.smev.client.api.services.template.WSTemplate;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.LargeAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.MTOMAttachmentTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.TemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.WSTemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.GeoMessageTransport;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.services.transport.MessageTransport;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.Validator;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Provides the templates and the large attachment transport; found through
 * {@link java.util.ServiceLoader}.
 */
public interface TemplateLoader {

    /**
     * @return Web-service template over a single-endpoint transport
     * @throws SMEVRuntimeException if the template cannot be created
     */
    <T extends WSTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, MessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration)
            throws SMEVRuntimeException;

    /**
     * @return Web-service template over a multi-endpoint transport
     * @throws SMEVRuntimeException if the template cannot be created
     */
    <T extends GeoTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, GeoMessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration)
            throws SMEVRuntimeException;

    /**
     * @return Large attachment template
     */
    <T extends LargeAttachmentTemplateConfiguration> LargeAttachmentTemplate getLargeAttachmentsTemplate(
            Signer signer, IdentityService identityService, LargeAttachmentTransport transport);

    /**
     * @return Large attachment transport
     */
    <T extends LargeAttachmentTransportConfiguration> LargeAttachmentTransport getLargeAttachmentTransportTemplate(
            T largeAttachmentTransportConfiguration);

    /**
     * @return MTOM attachment template
     */
    <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplate getMTOMTemplate(Signer signer,
            IdentityService identityService);

    /**
     * @return Client facade for a single SMEV endpoint
     * @throws SMEVRuntimeException if the facade cannot be created
     */
    <T extends TemplateConfiguration> Template getTemplate(T templateConfiguration) throws SMEVRuntimeException;

    /**
     * @return Client facade for several SMEV endpoints
     * @throws SMEVRuntimeException if the facade cannot be created
     */
    <T extends GeoTemplateConfiguration> Template getTemplate(T templateConfiguration) throws SMEVRuntimeException;
}
