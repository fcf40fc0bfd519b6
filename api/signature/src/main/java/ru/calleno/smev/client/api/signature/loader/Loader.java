/*
 * Builds a Signer for a signer configuration by handing the configuration and its certificate
 * alias, private key alias and key password to SignerFactory.
 */
package ru.calleno.smev.client.api.signature.loader;

import ru.calleno.smev.client.api.factory.loaders.SignerLoader;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.signature.impl.SignerFactory;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

public class Loader implements SignerLoader {
    @Override
    public <T extends SignerConfiguration> Signer getSigner(T config) throws SMEVRuntimeException {
        // Arguments are evaluated before the call, so a null config throws NullPointerException
        // here without reaching the factory.
        return SignerFactory.getSigner(config, config.getCertificateAlias(), config.getPrivateKeyAlias(),
                config.getPrivateKeyPassword());

    }
}
