/*
 * Stand-in for the key stores of the CryptoPro JCP crypto provider (HDImageStore,
 * CryptoProCSPKeyStore), which no registry serves.
 */
package ru.calleno.smev.stubs.jcp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * A read-only key store over a JKS (or PKCS12) file. The file is named by the system property
 * {@value #PATH_PROPERTY} (default {@value #DEFAULT_PATH}, relative to the working directory) and
 * opened with the password from {@value #PASSWORD_PROPERTY} (default {@value #DEFAULT_PASSWORD}).
 * The stream and password given to load are ignored. Key passwords are those of the file.
 */
public final class FileKeyStoreSpi extends KeyStoreSpi {

    public static final String PATH_PROPERTY = "jcp.keystore";
    public static final String PASSWORD_PROPERTY = "jcp.keystore.password";
    public static final String DEFAULT_PATH = "stubs/jcp/keystore.jks";
    public static final String DEFAULT_PASSWORD = "changeit";

    private KeyStore store;

    @Override
    public void engineLoad(final InputStream stream, final char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        final String path = System.getProperty(PATH_PROPERTY, DEFAULT_PATH);
        final String storePassword = System.getProperty(PASSWORD_PROPERTY, DEFAULT_PASSWORD);
        try (InputStream in = new FileInputStream(path)) {
            // "JKS" reads PKCS12 files as well.
            final KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, storePassword.toCharArray());
            store = ks;
        } catch (KeyStoreException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    @Override
    public Key engineGetKey(final String alias, final char[] password)
            throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            return store.getKey(alias, password);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Certificate[] engineGetCertificateChain(final String alias) {
        try {
            return store.getCertificateChain(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Certificate engineGetCertificate(final String alias) {
        try {
            return store.getCertificate(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Date engineGetCreationDate(final String alias) {
        try {
            return store.getCreationDate(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        try {
            return store.aliases();
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public boolean engineContainsAlias(final String alias) {
        try {
            return store.containsAlias(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public int engineSize() {
        try {
            return store.size();
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public boolean engineIsKeyEntry(final String alias) {
        try {
            return store.isKeyEntry(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public boolean engineIsCertificateEntry(final String alias) {
        try {
            return store.isCertificateEntry(alias);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String engineGetCertificateAlias(final Certificate cert) {
        try {
            return store.getCertificateAlias(cert);
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * This stub is read-only: adding, deleting or storing an entry throws
     * UnsupportedOperationException, while the JCP key stores accept new key entries and can store
     * them.
     */
    @Override
    public void engineSetKeyEntry(final String alias, final Key key, final char[] password, final Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(final String alias, final byte[] key, final Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetCertificateEntry(final String alias, final Certificate cert) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineDeleteEntry(final String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineStore(final OutputStream stream, final char[] password) {
        throw new UnsupportedOperationException();
    }
}
