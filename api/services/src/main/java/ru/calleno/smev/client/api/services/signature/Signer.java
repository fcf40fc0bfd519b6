package ru.calleno.smev.client.api.services.signature;

import java.io.File;
import java.io.InputStream;
import java.security.DigestInputStream;

import org.w3c.dom.Element;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;

/**
 * Signs content, computes digests and checks SMEV signatures.
 */
public interface Signer {

    /**
     * Creates a detached XMLDSig signature over the given element.
     *
     * @param content     Element to sign
     * @param signatureId Id of the signature element, may be null
     * @return The ds:Signature element
     * @throws SMEVRuntimeException   if the signature cannot be created
     * @throws SMEVSignatureException if signing fails
     */
    Element signXMLDSigDetached(Element content, String signatureId) throws SMEVRuntimeException, SMEVSignatureException;

    /**
     * Creates a detached XMLDSig signature over a whole document.
     *
     * @param document Root element of the document to sign
     * @return The ds:Signature element
     * @throws SMEVRuntimeException   if the signature cannot be created
     * @throws SMEVSignatureException if signing fails
     */
    Element sign(Element document) throws SMEVRuntimeException, SMEVSignatureException;

    /**
     * Creates the detached PKCS#7 signature of a content from the content's digest
     * ({@link #getDigest(File)}); the content itself is not needed.
     *
     * @param digest Digest of the content to sign
     * @return The signature (DER)
     * @throws SMEVSignatureException if signing fails
     * @throws SMEVRuntimeException   if the signature cannot be created
     */
    byte[] signPKCS7Detached(byte[] digest) throws SMEVSignatureException, SMEVRuntimeException;

    /**
     * @param file File to digest
     * @return Digest of the file content
     * @throws SMEVSignatureException if the digest cannot be computed
     */
    byte[] getDigest(File file) throws SMEVSignatureException;

    /**
     * @param inputStream Stream to digest
     * @return Stream that computes the digest of what is read through it
     * @throws SMEVSignatureException if the digest algorithm is not available
     */
    DigestInputStream getDigestInputStream(InputStream inputStream) throws SMEVSignatureException;

    /**
     * Reads the stream to its end and returns the digest.
     *
     * @param digestInputStream Stream obtained from {@link #getDigestInputStream(InputStream)}
     * @return Digest of the stream content
     * @throws SMEVSignatureException if the stream cannot be read
     */
    byte[] getDigest(DigestInputStream digestInputStream) throws SMEVSignatureException;

    /**
     * Checks a SMEV signature over the given content.
     *
     * @param signature The ds:Signature element
     * @param content   Signed element
     * @throws SMEVRuntimeException   if the signature cannot be checked
     * @throws SMEVSignatureException if the signature does not match
     */
    void validateSMEVSignature(Element signature, Element content) throws SMEVRuntimeException, SMEVSignatureException;

    /**
     * Checks a SMEV signature over the given content and calls the callback after a successful check.
     *
     * @param signature The ds:Signature element
     * @param content   Signed element
     * @param callback  Callback, may be null
     * @throws SMEVRuntimeException   if the signature cannot be checked
     * @throws SMEVSignatureException if the signature does not match
     */
    void validateSMEVSignature(Element signature, Element content, PostValidationCallback callback)
            throws SMEVRuntimeException, SMEVSignatureException;
}
