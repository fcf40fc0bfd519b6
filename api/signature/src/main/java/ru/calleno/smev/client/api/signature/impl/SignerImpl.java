/*
 * Signs and checks data with one private key and its certificate: detached XMLDSig signatures over
 * DOM elements, detached CMS (PKCS#7) signatures over a digest computed beforehand, and SHA-256
 * digests of streams and files. Both XML signing entry points go through signDetached, which
 * builds the signature in a new document and gives the library the content through
 * ContentDereferencer instead of resolving the reference URI. Validation takes the certificate out
 * of the signature's own KeyInfo and uses the same dereferencer to reach the content. A digest
 * from getDigest is the input that signPKCS7Detached expects, because the CMS signer info takes
 * those bytes as the content digest without recomputing them.
 */
package ru.calleno.smev.client.api.signature.impl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.crypto.Data;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.NodeSetData;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.URIReference;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ru.calleno.smev.client.api.services.signature.PostValidationCallback;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;

/**
 * Signer over one private key and its certificate. XML signatures are detached XMLDSig with
 * exclusive c14n and SHA-256; the signature algorithm follows the key.
 */
final class SignerImpl implements Signer {

    /**
     * Used only by getDigestInputStream; the XML reference digest is named separately through
     * DigestMethod.SHA256.
     */
    private static final String DIGEST_ALGORITHM = "SHA-256";
    /**
     * Matched case-sensitively by hasAttribute, so content carrying only "ID" or "id" gets the
     * empty reference URI.
     */
    private static final String ID_ATTRIBUTE = "Id";
    /**
     * Set on the sign context so the generated elements carry this prefix instead of a default
     * namespace declaration.
     */
    private static final String SIGNATURE_PREFIX = "ds";
    /**
     * Signature method URIs picked by signatureMethod from the key's algorithm name.
     */
    private static final String ECDSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256";
    private static final String RSA_SHA256 = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

    /**
     * Set once by the constructor and shared by every call; the certificate is also embedded in
     * each XML and CMS signature made here.
     */
    private final PrivateKey privateKey;
    private final X509Certificate certificate;

    SignerImpl(PrivateKey privateKey, X509Certificate certificate) {
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    /**
     * Example: content with Id data-1 gives the URI #data-1, as the test asserts. Either way
     * ContentDereferencer supplies the content, so the URI changes only what the Reference element
     * states, not what is digested.
     */
    @Override
    public Element signXMLDSigDetached(Element content, String signatureId)
            throws SMEVRuntimeException, SMEVSignatureException {
        // The reference names the Id of the content when it has one, otherwise the whole content.
        String uri = content.hasAttribute(ID_ATTRIBUTE) ? "#" + content.getAttribute(ID_ATTRIBUTE) : "";
        return signDetached(content, uri, signatureId);
    }

    /**
     * Always uses the empty URI and no signature Id, even when the element has an Id attribute.
     */
    @Override
    public Element sign(Element document) throws SMEVRuntimeException, SMEVSignatureException {
        return signDetached(document, "", null);
    }

    /**
     * The digest must be the SHA-256 of the content, as getDigest gives it: the signer info names
     * the digest algorithm the builder asks for while the bytes are taken unchanged, and a
     * verifier recomputes that digest over the real content and compares the two.
     */
    @Override
    public byte[] signPKCS7Detached(final byte[] digest) throws SMEVSignatureException, SMEVRuntimeException {
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        // The messageDigest attribute is the content's digest handed in; it is not digested again.
        DigestCalculatorProvider handedDigest = algorithm -> new DigestCalculator() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algorithm;
            }

            @Override
            public OutputStream getOutputStream() {
                // Anything the generator writes here is discarded; the digest never comes from
                // this stream.
                return new ByteArrayOutputStream();
            }

            @Override
            public byte[] getDigest() {
                // Returns the caller's array as is, for whatever algorithm was requested; its
                // length is not checked.
                return digest;
            }
        };
        try {
            // One signer info per call; the content signer is SHA256withECDSA or SHA256withRSA,
            // picked by signatureAlgorithm from the key.
            generator.addSignerInfoGenerator(
                    new JcaSignerInfoGeneratorBuilder(handedDigest)
                            .build(new JcaContentSignerBuilder(signatureAlgorithm()).build(privateKey), certificate));
            // The certificate goes into the CMS structure so a verifier can find it by the signer
            // id, as the test does.
            generator.addCertificates(new JcaCertStore(Collections.singletonList(certificate)));
        } catch (OperatorCreationException | CertificateEncodingException | CMSException e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
        try {
            // The content is absent and not encapsulated: the signature is detached.
            return generator.generate(new CMSAbsentContent(), false).getEncoded(ASN1Encoding.DER);
        } catch (CMSException | IOException e) {
            // Failures while producing or DER-encoding the structure are reported as signature
            // errors, unlike the setup failures above.
            throw signatureException("Ошибка формирования подписи PKCS#7", e);
        }
    }

    /**
     * This overload opens and closes the file itself, while getDigest(DigestInputStream) only
     * reads; a missing or unreadable file becomes SMEVSignatureException naming the file.
     */
    @Override
    public byte[] getDigest(File file) throws SMEVSignatureException {
        try (InputStream inputStream = new FileInputStream(file)) {
            return getDigest(getDigestInputStream(inputStream));
        } catch (IOException e) {
            throw signatureException("Ошибка чтения файла " + file, e);
        }
    }

    @Override
    public DigestInputStream getDigestInputStream(InputStream inputStream) throws SMEVSignatureException {
        try {
            // A new MessageDigest per stream, so separate streams never share digest state.
            return new DigestInputStream(inputStream, MessageDigest.getInstance(DIGEST_ALGORITHM));
        } catch (NoSuchAlgorithmException e) {
            throw signatureException(e.getMessage(), e);
        }
    }

    @Override
    public byte[] getDigest(DigestInputStream digestInputStream) throws SMEVSignatureException {
        // The stream is read to its end but not closed: it belongs to the caller.
        byte[] buffer = new byte[8192];
        try {
            // Reading drives the digest: every byte read through the wrapper is added, including
            // any read before this call, up to the end of the stream.
            while (digestInputStream.read(buffer) != -1) {
                // only the digest is needed
            }
        } catch (IOException e) {
            throw signatureException("Ошибка чтения данных для вычисления хэша", e);
        }
        // digest() also resets the MessageDigest, so a second call on the same exhausted stream
        // returns the digest of empty input.
        return digestInputStream.getMessageDigest().digest();
    }

    @Override
    public void validateSMEVSignature(Element signature, Element content)
            throws SMEVRuntimeException, SMEVSignatureException {
        // Same check with no callback, so success has no further effect.
        validateSMEVSignature(signature, content, null);
    }

    @Override
    public void validateSMEVSignature(Element signature, Element content, PostValidationCallback callback)
            throws SMEVRuntimeException, SMEVSignatureException {
        X509Certificate signatureCertificate;
        boolean valid;
        try {
            // The key for the check is taken only from the signature itself, through
            // getCertificate on its KeyInfo.
            XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
            XMLSignature xmlSignature = factory.unmarshalXMLSignature(new DOMStructure(signature));
            signatureCertificate = getCertificate(xmlSignature.getKeyInfo());
            if (signatureCertificate == null) {
                // This SMEVSignatureException is not caught by the catch below, which handles only
                // library exceptions.
                throw signatureException("Сертификат подписи СМЭВ не найден", null);
            }
            // The context node is the signature element, so its SignedInfo and SignatureValue are
            // checked against this certificate's public key.
            DOMValidateContext context = new DOMValidateContext(signatureCertificate.getPublicKey(), signature);
            // Every reference resolves to the given content whatever its URI, matching how the
            // signature was made.
            context.setURIDereferencer(new ContentDereferencer(content));
            // validate checks the SignatureValue and every reference digest; a mismatch returns
            // false rather than throwing, as with the changed content in the test.
            valid = xmlSignature.validate(context);
        } catch (MarshalException | XMLSignatureException e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
        if (!valid) {
            throw signatureException("Подпись СМЭВ не прошла проверку", null);
        }
        // Runs only after a successful check and receives the certificate that passed; a failed
        // check throws before reaching it.
        if (callback != null) {
            callback.onValidated(signatureCertificate);
        }
    }

    /**
     * The signature is built in a new document, so the content is left as it is; the reference is
     * resolved to the content whatever its URI.
     */
    private Element signDetached(Element content, String uri, String signatureId)
            throws SMEVRuntimeException, SMEVSignatureException {
        Document document;
        XMLSignature signature;
        try {
            XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
            // The transform list holds only exclusive c14n, with no enveloped-signature transform,
            // since the signature is kept outside the content.
            Reference reference = factory.newReference(uri,
                    factory.newDigestMethod(DigestMethod.SHA256, null),
                    Collections.singletonList(
                            factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
                    null, null);
            SignedInfo signedInfo = factory.newSignedInfo(
                    factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE,
                            (C14NMethodParameterSpec) null),
                    factory.newSignatureMethod(signatureMethod(), null),
                    Collections.singletonList(reference));
            KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
            // KeyInfo holds only the certificate in X509Data, which is exactly where
            // getCertificate looks for it during validation.
            KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(
                    keyInfoFactory.newX509Data(Collections.singletonList(certificate))));
            // signatureId becomes the Id attribute of the Signature element; null leaves the
            // attribute out.
            signature = factory.newXMLSignature(signedInfo, keyInfo, null, signatureId, null);

            // Namespace awareness is needed so the prefixed signature elements are created with
            // their namespace.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            document = documentBuilderFactory.newDocumentBuilder().newDocument();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | ParserConfigurationException e) {
            throw new SMEVRuntimeException(e.getMessage(), e);
        }
        // The parent is the empty new document, so the Signature element becomes its root, which
        // is what is returned.
        DOMSignContext context = new DOMSignContext(privateKey, document);
        context.setDefaultNamespacePrefix(SIGNATURE_PREFIX);
        // The content belongs to another document, so a URI such as #data-1 is resolved by this
        // dereferencer rather than looked up in the new document.
        context.setURIDereferencer(new ContentDereferencer(content));
        try {
            signature.sign(context);
        } catch (MarshalException | XMLSignatureException e) {
            throw signatureException("Ошибка формирования подписи XMLDSig", e);
        }
        return document.getDocumentElement();
    }

    /**
     * Only an algorithm name equal to EC selects ECDSA; every other name maps to the RSA method.
     */
    private String signatureMethod() {
        return "EC".equals(privateKey.getAlgorithm()) ? ECDSA_SHA256 : RSA_SHA256;
    }

    /**
     * Must agree with signatureMethod; both read the same key algorithm name, this one giving JCA
     * names for the CMS content signer.
     */
    private String signatureAlgorithm() {
        return "EC".equals(privateKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
    }

    /**
     * Returns the first certificate inside the first X509Data that holds one; null for no KeyInfo
     * or no certificate, which the caller turns into a signature error.
     */
    private static X509Certificate getCertificate(KeyInfo keyInfo) {
        if (keyInfo == null) {
            return null;
        }
        for (Object keyInfoItem : keyInfo.getContent()) {
            if (keyInfoItem instanceof X509Data) {
                for (Object x509Item : ((X509Data) keyInfoItem).getContent()) {
                    if (x509Item instanceof X509Certificate) {
                        return (X509Certificate) x509Item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds rather than throws, so callers write throw signatureException(...); the cause may be
     * null.
     */
    private static SMEVSignatureException signatureException(String message, Exception cause) {
        return new SMEVSignatureException(message, null, cause);
    }

    /**
     * Resolves the reference to the detached content: the node set of its subtree, comments
     * excluded (as for same-document references).
     */
    private static final class ContentDereferencer implements URIDereferencer {
        private final Element content;

        ContentDereferencer(Element content) {
            this.content = content;
        }

        /**
         * The URI is ignored; the node list is rebuilt on each call, so changes made to the
         * content after signing are seen at validation.
         */
        @Override
        public Data dereference(URIReference uriReference, XMLCryptoContext context) {
            final List<Node> nodes = new ArrayList<Node>();
            collect(content, nodes);
            // Nodes are handed over in the order collect added them: each node, then its
            // attributes, then its children depth first.
            return new NodeSetData() {
                @Override
                public Iterator iterator() {
                    return nodes.iterator();
                }
            };
        }

        private static void collect(Node node, List<Node> nodes) {
            // Comment nodes and everything under them are skipped; text and other nodes are added.
            if (node.getNodeType() == Node.COMMENT_NODE) {
                return;
            }
            nodes.add(node);
            NamedNodeMap attributes = node.getAttributes();
            // In a namespace-aware DOM, namespace declarations are attributes too, so they are
            // collected here; non-element nodes return null and add nothing.
            if (attributes != null) {
                for (int i = 0; i < attributes.getLength(); i++) {
                    nodes.add(attributes.item(i));
                }
            }
            // Recursion depth equals the nesting depth of the content.
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                collect(child, nodes);
            }
        }
    }
}
