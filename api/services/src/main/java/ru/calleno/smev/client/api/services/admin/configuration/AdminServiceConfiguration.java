package ru.calleno.smev.client.api.services.admin.configuration;

import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;

/**
 * Settings of the administrative service client.
 */
public interface AdminServiceConfiguration {

    /**
     * @return Service address
     */
    String getUrl();

    /**
     * @return Connection timeout
     */
    int getTimeout();

    /**
     * @return Configuration of the identity generator that supplies request ids
     */
    IdentityServiceConfiguration getIdentityConfig();

    /**
     * @return Configuration of the signer for requests and answers
     */
    SignerConfiguration getSignerConfig();
}
