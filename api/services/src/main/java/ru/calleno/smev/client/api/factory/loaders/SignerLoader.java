package ru.calleno.smev.client.api.factory.loaders;

import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Provides the signer; found through {@link java.util.ServiceLoader}.
 */
public interface SignerLoader {

    /**
     * @param config signer configuration
     * @param <T>    configuration type
     * @return Signer
     * @throws SMEVRuntimeException if the signer cannot be created
     */
    <T extends SignerConfiguration> Signer getSigner(T config) throws SMEVRuntimeException;
}
