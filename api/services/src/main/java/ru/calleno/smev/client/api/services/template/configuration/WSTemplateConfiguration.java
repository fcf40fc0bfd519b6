package ru.calleno.smev.client.api.services.template.configuration;

import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.configuration.ValidatorConfiguration;

/**
 * Settings of the web-service template that works with one SMEV endpoint.
 */
public interface WSTemplateConfiguration {

    /**
     * @return Signer configuration
     */
    SignerConfiguration getSignerConfig();

    /**
     * @return Validator configuration, null when validation is off
     */
    ValidatorConfiguration getValidatorConfig();

    /**
     * @return Message transport configuration
     */
    MessageTransportConfiguration getMessageTransportConfiguration();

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
