/*
 * Holds the admin service settings in final fields that the constructor sets once: the endpoint
 * URL, the timeout, and the signer and identity configurations. AdminServiceImpl reads them when
 * it is built. The URL and timeout go to EndPointCreator to create the SOAP port, and the two
 * nested configurations go to Factory to get the signer and the identity generator.
 */
package ru.calleno.smev.client.api.admin.configuration;

import ru.calleno.smev.client.api.services.admin.configuration.AdminServiceConfiguration;
import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;

public final class AdminConfigurationImpl implements AdminServiceConfiguration {
    private final String url;
    /**
     * Passed on as the connect timeout in the request context of the port.
     */
    private final int timeout;
    private final SignerConfiguration signerConfiguration;
    private final IdentityServiceConfiguration identityServiceConfiguration;

    public AdminConfigurationImpl(String url,
                                  int timeout,
                                  SignerConfiguration signerConfiguration,
                                  IdentityServiceConfiguration identityServiceConfiguration) {
        this.url = url;
        this.timeout = timeout;
        this.signerConfiguration = signerConfiguration;
        this.identityServiceConfiguration = identityServiceConfiguration;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }


    @Override
    public IdentityServiceConfiguration getIdentityConfig() {
        return this.identityServiceConfiguration;
    }

    @Override
    public SignerConfiguration getSignerConfig() {
        return this.signerConfiguration;
    }


}
