/*
 * Holds the Geo template settings in final fields set once by the constructor and returns them
 * through the GeoTemplateConfiguration getters. Nothing is checked, defaulted or copied, so a
 * getter returns exactly what was passed, null included. Every nested configuration object is
 * shared with the caller, not duplicated.
 */
package ru.calleno.smev.client.api.template.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.messaging.configuration.MessageGenerationConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.services.template.configuration.GeoTemplateConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.GeoMessageTransportConfiguration;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.services.validation.configuration.ValidatorConfiguration;

/**
 * Plain holder for the Geo template settings: the same values as WSConfigurationImpl, with the
 * transport given as a list of endpoints. The trailing booleans keep WSConfigurationImpl's order:
 * validateSmevSignature, logInput, logOutput, validateOutput, validateInput.
 */
public class GeoConfigurationImpl implements GeoTemplateConfiguration {

    private final IdentityServiceConfiguration identityConfig;
    private final SignerConfiguration signerConfig;
    private final ValidatorConfiguration validatorConfig;
    /**
     * Unlike the other nested settings, this field is named after its role. Its getter is
     * getGeoMessageTransportConfiguration, not a get...Config name.
     */
    private final GeoMessageTransportConfiguration transportConfiguration;
    private final MessageGenerationConfiguration messageGenerationConfig;
    /**
     * Read by whatever builds the large-attachment FTP transport. LargeAttachmentTransportImpl
     * takes the address, login, password and attempt count from it.
     */
    private final LargeAttachmentTransportConfiguration largeAttachmentTransportConfig;
    /**
     * Kept as given. This class neither resolves the path nor checks that it exists.
     */
    private final String localStorage;
    private final boolean validateSmevSignature;
    private final boolean logInput;
    private final boolean logOutput;
    private final boolean validateOutput;
    private final boolean validateInput;

    /**
     * The five trailing parameters are all boolean, so the compiler cannot catch two of them being
     * swapped. A call with one flag out of place compiles and silently switches the wrong setting.
     */
    public GeoConfigurationImpl(IdentityServiceConfiguration identityConfig,
        SignerConfiguration signerConfig,
        ValidatorConfiguration validatorConfig,
        GeoMessageTransportConfiguration transportConfiguration,
        MessageGenerationConfiguration messageGenerationConfig,
        LargeAttachmentTransportConfiguration largeAttachmentTransportConfig,
        String localStorage,
        boolean validateSmevSignature, boolean logInput, boolean logOutput, boolean validateOutput,
        boolean validateInput) {
        // Each argument goes to the field of the same name, so the getters below tell which flag
        // comes from which position.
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

    @Override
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
    public GeoMessageTransportConfiguration getGeoMessageTransportConfiguration() {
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
     * The getter names differ from the field names: getLoggingOutput returns logOutput, the third
     * of the trailing flags.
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

    /**
     * getLoggingInput returns logInput, the second of the trailing flags, even though it appears
     * after the validation getters.
     */
    @Override
    public boolean getLoggingInput() {
        return logInput;
    }

    /**
     * Returns the first of the trailing flags.
     */
    @Override
    public boolean getValidateSMEVSignature() {
        return validateSmevSignature;
    }

    @Override
    public String getLocalStorage() {
        return localStorage;
    }
}
