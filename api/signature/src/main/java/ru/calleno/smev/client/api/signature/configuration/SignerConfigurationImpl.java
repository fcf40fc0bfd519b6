package ru.calleno.smev.client.api.signature.configuration;

import ru.calleno.smev.client.api.services.signature.configuration.SignerConfiguration;

/**
 * Immutable holder for signer settings; no argument is checked, so nulls pass through to the
 * getters.
 */
public final class SignerConfigurationImpl implements SignerConfiguration {
    private final String providerName;
    private final String certificateAlias;
    private final String privateKeyAlias;
    private final String privateKeyPassword;

    public SignerConfigurationImpl(String providerName,
                                   String certificateAlias,
                                   String privateKeyAlias,
                                   String privateKeyPassword) {
        // "DIGT" (any case) selects the CryptoProCSPKeyStore key store, anything else HDImageStore.
        this.providerName = providerName;
        this.certificateAlias = certificateAlias;
        this.privateKeyAlias = privateKeyAlias;
        this.privateKeyPassword = privateKeyPassword;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getCertificateAlias() {
        return certificateAlias;
    }

    @Override
    public String getPrivateKeyAlias() {
        return privateKeyAlias;
    }

    @Override
    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }
}
