package ru.calleno.smev.client.api.services.template.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.configuration.ValidatorConfiguration;

/**
 * Settings of the client facade and web-service template that work with several SMEV endpoints.
 */
public interface GeoTemplateConfiguration {

    /**
     * @return Signer configuration
     */
    SignerConfiguration getSignerConfig();

    /**
     * @return Identity generator configuration
     */
    IdentityServiceConfiguration getIdentityConfig();

    /**
     * @return Validator configuration, null when validation is off
     */
    ValidatorConfiguration getValidatorConfig();

    /**
     * @return Multi-endpoint message transport configuration
     */
    GeoMessageTransportConfiguration getGeoMessageTransportConfiguration();

    /**
     * @return Message and exception mapper configuration
     */
    MessageGenerationConfiguration getMessageGenerationConfig();

    /**
     * @return Large attachment transport configuration, null when large attachments are not used
     */
    LargeAttachmentTransportConfiguration getLargeAttachmentTransportConfig();

    /**
     * @return Whether received messages are logged
     */
    boolean getLoggingOutput();

    /**
     * @return Whether received messages are validated
     */
    boolean getValidateOutput();

    /**
     * @return Whether sent messages are validated
     */
    boolean getValidateInput();

    /**
     * @return Whether sent messages are logged
     */
    boolean getLoggingInput();

    /**
     * @return Whether SMEV signatures of received messages are checked
     */
    boolean getValidateSMEVSignature();

    /**
     * @return Folder received attachments are saved to, null or empty for none
     */
    String getLocalStorage();
}
