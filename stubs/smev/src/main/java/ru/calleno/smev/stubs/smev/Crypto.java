/*
 * Stand-in for the signature checks and signing of the СМЭВ 3 servers, done with the project's
 * own signer.
 */
package ru.calleno.smev.stubs.smev;

import java.security.SignatureException;
import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.signature.PostValidationCallback;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.signature.configuration.SignerConfigurationImpl;

/**
 * Checks the callers' detached signatures and signs what the servers return. The caller is known
 * by the certificate of its signature: its common name is the caller's mnemonic. Calls are
 * serialized, since the servers of all ports share one signer.
 */
final class Crypto {

    /**
     * The Id of every element the servers sign.
     */
    static final String SIGNED_ID = "SIGNED_BY_SMEV";

    /**
     * An information system known by its signing certificate.
     */
    static final class Caller {
        final String mnemonic;
        final String name;

        Caller(String mnemonic, String name) {
            this.mnemonic = mnemonic;
            this.name = name;
        }
    }

    private final Signer signer;

    Crypto(String provider, String alias, String password) throws Exception {
        this.signer = Factory.getSignerInstance(new SignerConfigurationImpl(provider, alias, alias, password));
    }

    /**
     * Checks a detached signature over the content and names the caller who made it.
     */
    synchronized Caller verify(Element signature, Element content) throws SignatureException {
        if (signature == null) {
            throw new SignatureException("Подпись отсутствует");
        }
        final X509Certificate[] certificate = new X509Certificate[1];
        try {
            signer.validateSMEVSignature(signature, content, new PostValidationCallback() {
                @Override
                public void onValidated(X509Certificate cert) {
                    certificate[0] = cert;
                }
            });
        } catch (Exception e) {
            throw new SignatureException("Подпись не прошла проверку: " + e.getMessage(), e);
        }
        if (certificate[0] == null) {
            throw new SignatureException("Сертификат подписи не найден");
        }
        String subject = certificate[0].getSubjectX500Principal().getName();
        return new Caller(commonName(subject), subject);
    }

    synchronized Element sign(Element content) throws Exception {
        return signer.signXMLDSigDetached(content, null);
    }

    private static String commonName(String subject) {
        try {
            for (Rdn rdn : new LdapName(subject).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    return rdn.getValue().toString();
                }
            }
        } catch (InvalidNameException e) {
            // the whole subject below
        }
        return subject;
    }
}
