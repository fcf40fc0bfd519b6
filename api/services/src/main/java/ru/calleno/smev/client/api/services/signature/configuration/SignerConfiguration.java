package ru.calleno.smev.client.api.services.signature.configuration;

/**
 * Settings of the signer: the crypto provider and the key store entries to use.
 */
public interface SignerConfiguration {

    /**
     * @return Crypto provider name
     */
    String getProviderName();

    /**
     * @return Alias of the certificate
     */
    String getCertificateAlias();

    /**
     * @return Alias of the private key
     */
    String getPrivateKeyAlias();

    /**
     * @return Password of the private key
     */
    String getPrivateKeyPassword();
}
