/*
 * Builds the client's template and transport objects, either from configuration objects or from
 * collaborators the caller has already made. The class holds no state, and every method creates a
 * new instance on each call. The WS template overloads differ in two ways: whether the caller
 * passes only a configuration or its own signer, validator, mappers and transports, and whether
 * the plain or the Geo transport and configuration are used. The generic getTemplate methods read
 * the signing credentials out of the configuration before handing everything to TemplateImpl.
 */
package ru.calleno.smev.client.api.template.loader;

import ru.calleno.smev.client.api.factory.loaders.TemplateLoader;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.messaging.ExceptionMapper;
import ru.calleno.smev.client.api.services.messaging.MessageMapper;
import ru.calleno.smev.client.api.services.signature.PostValidationCallback;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate;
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
import ru.calleno.smev.client.api.template.impl.LargeAttachmentTemplateImpl;
import ru.calleno.smev.client.api.template.impl.LargeAttachmentTransportImpl;
import ru.calleno.smev.client.api.template.impl.MTOMAttachmentTemplateImpl;
import ru.calleno.smev.client.api.template.impl.TemplateImpl;
import ru.calleno.smev.client.api.template.impl.WSTemplateImpl;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * This is default template loader for creating template objects from objects implementing {@link TemplateConfiguration}
 */
public class Loader implements TemplateLoader {

	/**
	 * Configuration-only path: WSTemplateImpl gets nothing but the configuration, so templates
	 * made this way share no collaborators passed in by the loader.
	 */
	public <T extends WSTemplateConfiguration> WSTemplate getWsTemplate(T wsTemplateConfiguration)
			throws SMEVRuntimeException {
		return new WSTemplateImpl(wsTemplateConfiguration);
	}

	/**
	 * The caller's collaborators go to WSTemplateImpl unchanged and in the same order, so one
	 * signer or transport instance can be handed to several templates.
	 */
	public <T extends WSTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, MessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration)
			throws SMEVRuntimeException {
		return new WSTemplateImpl(signer, validator, messageMapper, transport, exceptionMapper, largeAttachmentTransport, wsTemplateConfiguration);
	}

	/**
	 * Same as the seven-argument form, plus a callback that WSTemplateImpl receives as its last
	 * constructor argument.
	 */
	public <T extends WSTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, MessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration,  PostValidationCallback postValidationCallback)
			throws SMEVRuntimeException {
		return new WSTemplateImpl(signer, validator, messageMapper, transport, exceptionMapper, largeAttachmentTransport, wsTemplateConfiguration, postValidationCallback);
	}

	/**
	 * Java picks this overload or the plain one at compile time from the declared types of the
	 * transport and configuration arguments, not from their runtime classes.
	 */
	public <T extends GeoTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, GeoMessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration)
			throws SMEVRuntimeException {
		return new WSTemplateImpl(signer, validator, messageMapper, transport, exceptionMapper, largeAttachmentTransport, wsTemplateConfiguration);
	}

	/**
	 * Geo counterpart of the callback overload, forwarding the callback as the last argument just
	 * as the plain version does.
	 */
	public <T extends GeoTemplateConfiguration> WSTemplate getWsTemplate(Signer signer, Validator validator, MessageMapper messageMapper, GeoMessageTransport transport, ExceptionMapper exceptionMapper, LargeAttachmentTransport largeAttachmentTransport, T wsTemplateConfiguration,  PostValidationCallback postValidationCallback)
			throws SMEVRuntimeException {
		return new WSTemplateImpl(signer, validator, messageMapper, transport, exceptionMapper, largeAttachmentTransport, wsTemplateConfiguration, postValidationCallback);
	}

	/**
	 * The large-attachment template is built from its configuration alone.
	 */
	public <T extends LargeAttachmentTemplateConfiguration> LargeAttachmentTemplate getLargeAttachmentsTemplate(
			T largeAttachmentTemplateConfiguration) {
		return new LargeAttachmentTemplateImpl(largeAttachmentTemplateConfiguration);
	}

	/**
	 * Builds the large-attachment template from a signer, identity service and transport supplied
	 * by the caller, with no configuration object passed.
	 */
	public <T extends LargeAttachmentTemplateConfiguration> LargeAttachmentTemplate getLargeAttachmentsTemplate(
			Signer signer, IdentityService identityService, LargeAttachmentTransport transport) {
		return new LargeAttachmentTemplateImpl(signer, identityService, transport);
	}

	/**
	 * The returned LargeAttachmentTransport is the type that the WS template overloads above
	 * accept, so one instance built here can be passed to several of them.
	 */
	public <T extends LargeAttachmentTransportConfiguration> LargeAttachmentTransport getLargeAttachmentTransportTemplate(
			T largeAttachmentTransportConfiguration) {
		return new LargeAttachmentTransportImpl(largeAttachmentTransportConfiguration);
	}

	public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplate getMTOMTemplate(
			T mtomAttachmentTemplateConfiguration) {
		// The MTOM template is built from its configuration alone.
		return new MTOMAttachmentTemplateImpl(mtomAttachmentTemplateConfiguration);
	}

	/**
	 * Unlike the large-attachment variant, only a signer and an identity service are passed, with
	 * no transport.
	 */
	public <T extends MTOMAttachmentTemplateConfiguration> MTOMAttachmentTemplate getMTOMTemplate(Signer signer,
			IdentityService identityService) {
		return new MTOMAttachmentTemplateImpl(signer, identityService);
	}

	@Override
	public <T extends TemplateConfiguration> TemplateImpl getTemplate(T templateConfiguration)
			throws SMEVRuntimeException {
		// getSignerConfig() is called three times and must return non-null, or a
		// NullPointerException is thrown. The certificate alias, private key alias and key
		// password are passed in that order.
		return new TemplateImpl(templateConfiguration, templateConfiguration.getSignerConfig().getCertificateAlias(),
				templateConfiguration.getSignerConfig().getPrivateKeyAlias(),
				templateConfiguration.getSignerConfig().getPrivateKeyPassword());
	}

	@Override
	public <T extends GeoTemplateConfiguration> TemplateImpl getTemplate(T templateConfiguration)
			throws SMEVRuntimeException {
		// This Geo variant reads the same three signer values; the two methods can coexist because
		// their erased parameter types differ.
		return new TemplateImpl(templateConfiguration, templateConfiguration.getSignerConfig().getCertificateAlias(),
				templateConfiguration.getSignerConfig().getPrivateKeyAlias(),
				templateConfiguration.getSignerConfig().getPrivateKeyPassword());
	}
}
