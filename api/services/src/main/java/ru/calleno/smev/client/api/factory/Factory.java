package ru.calleno.smev.client.api.factory;

import java.util.Iterator;
import java.util.ServiceLoader;

import ru.calleno.smev.client.api.factory.loaders.AdminLoader;
import ru.calleno.smev.client.api.factory.loaders.IdentityLoader;
import ru.calleno.smev.client.api.factory.loaders.SignerLoader;
import ru.calleno.smev.client.api.factory.loaders.TemplateLoader;
import ru.calleno.smev.client.api.factory.loaders.TransactionLoader;
import ru.calleno.smev.client.api.factory.loaders.TransportLoader;
import ru.calleno.smev.client.api.factory.loaders.TypesMapperLoader;
import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.messaging.ExceptionMapper;
import ru.calleno.smev.client.api.services.messaging.MessageMapper;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.template.LargeAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.MTOMAttachmentTemplate;
import ru.calleno.smev.client.api.services.template.Template;
import ru.calleno.smev.client.api.services.template.WSTemplate;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.TemplateConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.WSTemplateConfiguration;
import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.services.transaction.configuration.TxConfiguration;
import ru.calleno.smev.client.api.services.transport.GeoMessageTransport;
import ru.calleno.smev.client.api.services.transport.LargeAttachmentTransport;
import ru.calleno.smev.client.api.services.transport.MessageTransport;
import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.Validator;
import ru.calleno.smev.client.api.services.validation.configuration.ValidatorConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Entry point for getting the client services. Implementations are found through
 * {@link ServiceLoader}: each implementation module registers its loader in
 * META-INF/services/&lt;loader interface&gt;. When several loaders are registered for one interface,
 * the first one found is used.
 */
public final class Factory {

    private Factory() {
    }

    /**
     * @param loaderType loader interface
     * @param <L>        loader type
     * @return The first registered implementation of the loader interface
     * @throws SMEVRuntimeException if no implementation is registered
     */
    private static <L> L load(Class<L> loaderType) throws SMEVRuntimeException {
        Iterator<L> loaders = ServiceLoader.load(loaderType).iterator();
        if (!loaders.hasNext()) {
            throw new SMEVRuntimeException("Не найдена реализация " + loaderType.getName());
        }
        return loaders.next();
    }

    /**
     * @param config service configuration
     * @return Administrative service
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static AdminService getAdminInstance(AdminServiceConfiguration config) throws SMEVRuntimeException {
        return load(AdminLoader.class).getAdmin(config);
    }

    /**
     * @param config generator configuration
     * @return Identity generator
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static IdentityService getIdentityGeneratorInstance(IdentityServiceConfiguration config) throws SMEVRuntimeException {
        return load(IdentityLoader.class).getIdentity(config);
    }

    /**
     * @param config signer configuration
     * @return Signer
     * @throws SMEVRuntimeException if no implementation is registered or the signer cannot be created
     */
    public static Signer getSignerInstance(SignerConfiguration config) throws SMEVRuntimeException {
        return load(SignerLoader.class).getSigner(config);
    }

    /**
     * @param config service configuration
     * @return Transaction code service
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static TransactionService getTransactionService(TxConfiguration config) throws SMEVRuntimeException {
        return load(TransactionLoader.class).getTransactionService(config);
    }

    /**
     * @param config client configuration
     * @return Client facade for a single SMEV endpoint
     * @throws SMEVRuntimeException if no implementation is registered or the facade cannot be created
     */
    public static Template getTemplateInstance(TemplateConfiguration config) throws SMEVRuntimeException {
        return load(TemplateLoader.class).getTemplate(config);
    }

    /**
     * @param config client configuration
     * @return Client facade for several SMEV endpoints
     * @throws SMEVRuntimeException if no implementation is registered or the facade cannot be created
     */
    public static Template getTemplateInstance(GeoTemplateConfiguration config) throws SMEVRuntimeException {
        return load(TemplateLoader.class).getTemplate(config);
    }

    /**
     * @return Web-service template over a single-endpoint transport
     * @throws SMEVRuntimeException if no implementation is registered or the template cannot be created
     */
    public static WSTemplate getWsTemplateInstance(Signer signer,
                                                   Validator validator,
                                                   MessageMapper messageMapper,
                                                   MessageTransport transport,
                                                   ExceptionMapper exceptionMapper,
                                                   LargeAttachmentTransport largeAttachmentTransport,
                                                   WSTemplateConfiguration config) throws SMEVRuntimeException {
        return load(TemplateLoader.class).getWsTemplate(signer, validator, messageMapper, transport, exceptionMapper,
                largeAttachmentTransport, config);
    }

    /**
     * @return Web-service template over a multi-endpoint transport
     * @throws SMEVRuntimeException if no implementation is registered or the template cannot be created
     */
    public static WSTemplate getWsTemplateInstance(Signer signer,
                                                   Validator validator,
                                                   MessageMapper messageMapper,
                                                   GeoMessageTransport transport,
                                                   ExceptionMapper exceptionMapper,
                                                   LargeAttachmentTransport largeAttachmentTransport,
                                                   GeoTemplateConfiguration config) throws SMEVRuntimeException {
        return load(TemplateLoader.class).getWsTemplate(signer, validator, messageMapper, transport, exceptionMapper,
                largeAttachmentTransport, config);
    }

    /**
     * @param config transport configuration
     * @return Large attachment transport
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static LargeAttachmentTransport getLargeAttachmentTransportInstance(LargeAttachmentTransportConfiguration config)
            throws SMEVRuntimeException {
        return load(TemplateLoader.class).getLargeAttachmentTransportTemplate(config);
    }

    /**
     * @param signer          signer, may be null
     * @param identityService identity generator
     * @param transport       large attachment transport, may be null
     * @return Large attachment template
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static LargeAttachmentTemplate getLargeAttachmentTemplateInstance(Signer signer,
                                                                             IdentityService identityService,
                                                                             LargeAttachmentTransport transport)
            throws SMEVRuntimeException {
        return load(TemplateLoader.class).getLargeAttachmentsTemplate(signer, identityService, transport);
    }

    /**
     * @param signer          signer, may be null
     * @param identityService identity generator
     * @return MTOM attachment template
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static MTOMAttachmentTemplate getMTOMAttachmentTemplateInstance(Signer signer, IdentityService identityService)
            throws SMEVRuntimeException {
        return load(TemplateLoader.class).getMTOMTemplate(signer, identityService);
    }

    /**
     * No validator implementation is shipped: a validator is handed to the template loader directly.
     *
     * @param config validator configuration
     * @return null when the configuration is null
     * @throws SMEVRuntimeException when the configuration is not null
     */
    public static Validator getValidatorInstance(ValidatorConfiguration config) throws SMEVRuntimeException {
        if (config == null) {
            return null;
        }
        throw new SMEVRuntimeException("Задана конфигурация валидатора, но реализация валидатора не найдена");
    }

    /**
     * @param config mapper configuration
     * @return Message mapper
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static MessageMapper getMessageMapperInstance(MessageGenerationConfiguration config) throws SMEVRuntimeException {
        return load(TypesMapperLoader.class).getMessageMapper(config);
    }

    /**
     * @param config mapper configuration
     * @return Exception mapper
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static ExceptionMapper getExceptionMapperInstance(MessageGenerationConfiguration config) throws SMEVRuntimeException {
        return load(TypesMapperLoader.class).getExceptionMapper(config);
    }

    /**
     * @param config transport configuration
     * @return Single-endpoint message transport
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static MessageTransport getMessageTransportInstance(MessageTransportConfiguration config) throws SMEVRuntimeException {
        return load(TransportLoader.class).getTransportInstance(config);
    }

    /**
     * @param config transport configuration
     * @return Multi-endpoint message transport
     * @throws SMEVRuntimeException if no implementation is registered
     */
    public static GeoMessageTransport getMessageTransportInstance(GeoMessageTransportConfiguration config)
            throws SMEVRuntimeException {
        return load(TransportLoader.class).getTransportInstance(config);
    }
}
