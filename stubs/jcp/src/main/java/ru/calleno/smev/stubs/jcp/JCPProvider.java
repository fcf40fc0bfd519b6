/*
 * Stand-in for the CryptoPro JCP crypto provider, which no registry serves. It is installed from
 * outside the code, by stubs/jcp/java.security (-Djava.security.properties=stubs/jcp/java.security).
 */
package ru.calleno.smev.stubs.jcp;

import java.security.Provider;

/**
 * The provider "JCP" with the key store types "HDImageStore" and "CryptoProCSPKeyStore", both read
 * from the JKS file that {@link FileKeyStoreSpi} names.
 */
public final class JCPProvider extends Provider {

    private static final long serialVersionUID = 1L;

    public JCPProvider() {
        super("JCP", 1.0, "Stand-in for CryptoPro JCP: key stores read from a JKS file");
        put("KeyStore.HDImageStore", FileKeyStoreSpi.class.getName());
        put("KeyStore.CryptoProCSPKeyStore", FileKeyStoreSpi.class.getName());
    }
}
