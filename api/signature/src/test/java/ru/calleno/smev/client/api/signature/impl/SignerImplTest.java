/*
 * Runs SignerImpl through Factory with a signer whose certificate and key aliases are both client:
 * a detached XML signature accepted for its content and refused once the content changes, a
 * detached CMS signature made from a stream digest and verified over the data, and the
 * provider-name rule that picks the key store.
 */
package ru.calleno.smev.client.api.signature.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.signature.configuration.SignerConfigurationImpl;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.api.types.exception.processing.SMEVSignatureException;

public class SignerImplTest {

    private static Signer signer(String providerName) throws Exception {
        // The key store must hold a key and certificate under the alias client, with that key
        // password, for any of these tests to run.
        return Factory.getSignerInstance(new SignerConfigurationImpl(providerName, "client", "client", "changeit"));
    }

    @Test
    public void detachedXmlSignatureIsCheckedAgainstContent() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document document = dbf.newDocumentBuilder().newDocument();
        Element content = document.createElementNS("urn:test", "t:Data");
        // The Id makes the reference URI #data-1, asserted just below.
        content.setAttribute("Id", "data-1");
        content.setTextContent("payload");
        document.appendChild(content);

        Signer signer = signer("JCP");
        Element signature = signer.signXMLDSigDetached(content, "sig-1");
        // The Reference element sits in the XMLDSig namespace under a prefix, so it is looked up
        // by namespace and local name.
        assertEquals("#data-1", ((Element) signature.getElementsByTagNameNS(XMLSignature.XMLNS, "Reference")
                .item(0)).getAttribute("URI"));

        final List<X509Certificate> validated = new ArrayList<X509Certificate>();
        // validated::add records each certificate passed to the callback; one entry means exactly
        // one successful check.
        signer.validateSMEVSignature(signature, content, validated::add);
        assertEquals(1, validated.size());

        // Changed content: refused, callback not called again.
        content.setTextContent("changed");
        try {
            signer.validateSMEVSignature(signature, content, validated::add);
            fail("changed content accepted");
        } catch (SMEVSignatureException expected) {
            // The size staying at one shows the callback did not run for the refused check.
            assertEquals(1, validated.size());
        }
    }

    @Test
    public void pkcs7DetachedSignatureFromDigestVerifiesOverData() throws Exception {
        byte[] data = "attachment".getBytes(StandardCharsets.UTF_8);
        Signer signer = signer("JCP");
        // The digest is SHA-256 of the data; signing only that digest must still give a signature
        // that verifies against the whole data.
        byte[] cms = signer.signPKCS7Detached(signer.getDigest(signer.getDigestInputStream(new ByteArrayInputStream(data))));

        // No encapsulated content, so the signature is detached.
        assertNull(new CMSSignedData(cms).getSignedContent());
        // The data is supplied separately so the verifier can recompute the digest and compare it
        // with the signed one.
        CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(data), cms);
        SignerInformation info = signed.getSignerInfos().getSigners().iterator().next();
        // The certificate is found inside the CMS structure by the signer id, which proves it was
        // embedded.
        X509CertificateHolder certificate = (X509CertificateHolder) signed.getCertificates()
                .getMatches(info.getSID()).iterator().next();
        assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificate)));
    }

    @Test
    public void onlyDigtOpensCryptoProCspKeyStore() throws Exception {
        // Swap in a "JCP" that has HDImageStore only: opening CryptoProCSPKeyStore must then fail.
        Provider jcp = Security.getProvider("JCP");
        // insertProviderAt counts from one while indexOf counts from zero, hence the added one, so
        // the providers return to the same rank.
        int position = Arrays.asList(Security.getProviders()).indexOf(jcp) + 1;
        // An empty anonymous subclass, because this Provider constructor is protected.
        Provider hdImageOnly = new Provider("JCP", 1.0, "HDImageStore only") {
        };
        // Only the HDImageStore entry is copied, naming the same implementation class as the real
        // provider.
        hdImageOnly.put("KeyStore.HDImageStore", jcp.getProperty("KeyStore.HDImageStore"));
        Security.removeProvider("JCP");
        Security.insertProviderAt(hdImageOnly, position);
        try {
            // Any name other than DIGT opens HDImageStore, which the replacement still offers.
            assertNotNull(signer("JCP"));
            try {
                // Mixed case still counts as DIGT, so CryptoProCSPKeyStore is requested and cannot
                // be found.
                signer("dIgT");
                fail("\"dIgT\" did not open CryptoProCSPKeyStore");
            } catch (SMEVRuntimeException expected) {
                // no such key store type
            }
        } finally {
            // The real provider goes back at its old position even when an assertion fails.
            Security.removeProvider("JCP");
            Security.insertProviderAt(jcp, position);
        }
    }
}
