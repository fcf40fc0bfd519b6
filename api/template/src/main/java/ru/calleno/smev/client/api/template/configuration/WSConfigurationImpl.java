/*
 * Holds the settings a template needs in one object: sub-configurations for identity, signing,
 * validation, message transport, message generation and large-attachment transport, a local
 * storage string, and five switches for logging input and output, validating input and output, and
 * checking the SMEV signature. Every value comes in through the constructor, and each getter
 * returns it unchanged, with no defaults or null checks. No setters exist, so the values stay as
 * constructed.
 */
package ru.calleno.smev.client.api.template.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.TemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.MessageTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.configuration.ValidatorConfiguration;

public class WSConfigurationImpl implements TemplateConfiguration {

    private IdentityServiceConfiguration identityConfig;
    private SignerConfiguration signerConfig;
    private ValidatorConfiguration validatorConfig;
    /**
     * Only this field is final, but the others are also set just once, in the constructor, since
     * nothing else assigns them.
     */
    private final MessageTransportConfiguration transportConfiguration;
    private MessageGenerationConfiguration messageGenerationConfig;
    private LargeAttachmentTransportConfiguration largeAttachmentTransportConfig;
    private String localStorage;
    private boolean validateSmevSignature;
    private boolean logInput;
    private boolean logOutput;
    private boolean validateOutput;
    private boolean validateInput;

    /**
     * The five trailing booleans share one type, so only their order tells them apart:
     * validateSmevSignature, logInput, logOutput, validateOutput, validateInput. Swapping two of
     * them still compiles and silently turns on the wrong switch.
     */
    public WSConfigurationImpl(IdentityServiceConfiguration identityConfig,
        SignerConfiguration signerConfig,
        ValidatorConfiguration validatorConfig,
        MessageTransportConfiguration transportConfiguration,
        MessageGenerationConfiguration messageGenerationConfig,
        LargeAttachmentTransportConfiguration largeAttachmentTransportConfig,
        String localStorage,
        boolean validateSmevSignature, boolean logInput, boolean logOutput, boolean validateOutput,
        boolean validateInput) {
        this.identityConfig = identityConfig;
        this.signerConfig = signerConfig;
        this.validatorConfig = validatorConfig;
        this.transportConfiguration = transportConfiguration;
        this.messageGenerationConfig = messageGenerationConfig;
        this.largeAttachmentTransportConfig = largeAttachmentTransportConfig;
        this.localStorage = localStorage;
        this.validateSmevSignature = validateSmevSignature;
        this.logInput = logInput;
        this.logOutput = logOutput;
        this.validateOutput = validateOutput;
        this.validateInput = validateInput;
    }

    public IdentityServiceConfiguration getIdentityConfig() {
        return identityConfig;
    }

    @Override
    public SignerConfiguration getSignerConfig() {
        return signerConfig;
    }

    @Override
    public ValidatorConfiguration getValidatorConfig() {
        return validatorConfig;
    }

    @Override
    public MessageTransportConfiguration getMessageTransportConfiguration() {
        return transportConfiguration;
    }

    @Override
    public MessageGenerationConfiguration getMessageGenerationConfig() {
        return messageGenerationConfig;
    }

    @Override
    public LargeAttachmentTransportConfiguration getLargeAttachmentTransportConfig() {
        return largeAttachmentTransportConfig;
    }

    /**
     * Getter names differ from the field names: getLoggingOutput reads logOutput, and
     * getLoggingInput reads logInput.
     */
    @Override
    public boolean getLoggingOutput() {
        return logOutput;
    }

    @Override
    public boolean getValidateOutput() {
        return validateOutput;
    }

    @Override
    public boolean getValidateInput() {
        return validateInput;
    }

    @Override
    public boolean getLoggingInput() {
        return logInput;
    }

    /**
     * Returns the first boolean passed to the constructor.
     */
    @Override
    public boolean getValidateSMEVSignature() {
        return validateSmevSignature;
    }

    /**
     * Returned as passed, so null here means the caller supplied none.
     */
    @Override
    public String getLocalStorage() {
        return localStorage;
    }
}
