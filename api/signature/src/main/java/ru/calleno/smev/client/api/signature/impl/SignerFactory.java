package ru.calleno.smev.client.api.signature.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

/**
 * Builds the signer from the key store of the configured crypto provider.
 */
public final class SignerFactory {

    private static final String CRYPTOPRO_DIGT_KEYSTORE = "CryptoProCSPKeyStore";
    private static final String CRYPTOPRO_JCP_KEYSTORE = "HDImageStore";
    private static final String CURRENT_USER_CONTAINERS_KS_TYPE = "CurrentUser/Containers";

    private SignerFactory() {
    }

    /**
     * @param config           signer configuration; only its provider name is read here
     * @param certificateAlias alias of the certificate
     * @param privateKeyAlias  alias of the private key
     * @param password         password of the private key
     * @return Signer
     * @throws SMEVRuntimeException if the key store or the key cannot be read
     */
    public static Signer getSigner(SignerConfiguration config, String certificateAlias, String privateKeyAlias,
                                   String password) throws SMEVRuntimeException {
        try {
            KeyStore keyStore = openKeyStore(config.getProviderName());
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(privateKeyAlias,
                    password == null ? null : password.toCharArray());
            X509Certificate certificate = (X509Certificate) keyStore.getCertificate(certificateAlias);
            return new SignerImpl(privateKey, certificate);
        } catch (GeneralSecurityException | IOException e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Only a provider name equal to "DIGT", ignoring case, selects the CryptoPro CSP store, which
     * takes the container type as the load stream. Any other name, including null, gives
     * HDImageStore loaded without a stream.
     */
    private static KeyStore openKeyStore(String providerName) throws GeneralSecurityException, IOException {
        final boolean isDigt = "DIGT".equalsIgnoreCase(providerName);
        final KeyStore keyStore = KeyStore.getInstance(isDigt ? CRYPTOPRO_DIGT_KEYSTORE : CRYPTOPRO_JCP_KEYSTORE);
        if (isDigt) {
            try (InputStream stream = new ByteArrayInputStream(
                    CURRENT_USER_CONTAINERS_KS_TYPE.getBytes(StandardCharsets.UTF_8))) {
                keyStore.load(stream, null);
            }
        } else {
            keyStore.load(null);
        }
        return keyStore;
    }
}
