package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.identification.configuration.IdentityServiceConfiguration;

/**
 * Provides the identity generator; found through {@link java.util.ServiceLoader}.
 */
public interface IdentityLoader {

    /**
     * @param config generator configuration
     * @param <T>    configuration type
     * @return Identity generator
     */
    <T extends IdentityServiceConfiguration> IdentityService getIdentity(T config);
}
