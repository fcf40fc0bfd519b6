package ru.calleno.smev.client.api.services.signature;

import java.security.cert.X509Certificate;

/**
 * Called by the signer after a SMEV signature has been checked successfully.
 */
public interface PostValidationCallback {

    /**
     * @param certificate Certificate the signature was checked with
     */
    void onValidated(X509Certificate certificate);
}
