/*
 * Checks that both attachment templates turn a byte array into an attachment with the given name
 * and content and a detached PKCS#7 signature that verifies over those bytes. It also checks that
 * the large-attachment template, given no signer, leaves file attachments unsigned. The first test
 * computes the digest the same way MTOMAttachmentTemplateImpl.sign(byte[]) does, so the large
 * attachment's checksum can be compared with the Base64 text of that digest. assertSignedOver does
 * the verification by rebuilding CMS signed data around the content, because a detached signature
 * does not carry the content itself.
 */
package ru.calleno.smev.client.api.template.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.util.io.Streams;
import org.junit.Test;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.identification.configuration.IdentityConfigurationImpl;
import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.services.signature.Signer;
import ru.calleno.smev.client.api.signature.configuration.SignerConfigurationImpl;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;

/**
 * Attachments made from bytes carry a detached PKCS#7 signature of the content, made from its digest;
 * without a signer they are unsigned.
 */
public class AttachmentTemplatesSignTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own signer and
     * identity service. The four configuration strings are passed to SignerConfigurationImpl as
     * they stand.
     */
    private final Signer signer = Factory.getSignerInstance(
            new SignerConfigurationImpl("JCP", "client", "client", "changeit"));
    private final IdentityService identity = Factory.getIdentityGeneratorInstance(new IdentityConfigurationImpl());

    @Test
    public void attachmentsFromBytesAreSigned() throws Exception {
        final byte[] data = "attachment content".getBytes(StandardCharsets.UTF_8);
        // Digest of the content, taken through the signer's digest stream exactly as the MTOM
        // template's sign(byte[]) does. It is needed only for the checksum comparison further
        // down.
        final byte[] digest = signer.getDigest(signer.getDigestInputStream(new ByteArrayInputStream(data)));

        // The MTOM template gets the real signer, so createAttachment signs the content. The ID
        // must equal the given name, and the in-memory handler must give back the same bytes.
        final MTOMAttachment mtom = new MTOMAttachmentTemplateImpl(signer, identity)
                .createAttachment("a.txt", "text/plain", data);
        assertEquals("a.txt", mtom.getAttachmentId());
        assertArrayEquals(data, Streams.readAll(mtom.getContent().getInputStream()));
        assertSignedOver(data, mtom.getSignaturePKCS7());

        // The large template is expected to assign a UUID, name its data source after the given
        // name, and fill in the checksum and the signature.
        final LargeUpAttachment large = new LargeAttachmentTemplateImpl(signer, identity, null)
                .createAttachment("b.txt", "text/plain", data);
        assertNotNull(large.getUuid());
        assertEquals("b.txt", large.getDs().getName());
        // The checksum is the Base64 text of the digest
        assertArrayEquals(Base64.encodeBase64String(digest).getBytes(), large.getCheckSum());
        assertSignedOver(data, large.getSignaturePKCS7());
    }

    @Test
    public void largeAttachmentsWithoutSignerAreUnsigned() throws Exception {
        // An empty temporary file is enough, since only the missing signature is checked.
        // deleteOnExit removes the file when the JVM exits.
        final File file = File.createTempFile("large", ".txt");
        file.deleteOnExit();
        // A null signer is the case under test, taken through the list-of-files path rather than
        // the byte-array path.
        final List<LargeAttachment> large = new LargeAttachmentTemplateImpl(null, identity, null)
                .createAttachments(Collections.singletonList(file));
        assertEquals(1, large.size());
        assertNull(large.get(0).getSignaturePKCS7());
    }

    /**
     * Content and signature are passed separately to CMSSignedData because the PKCS#7 bytes hold
     * only the signature. Only the first signer is checked. Its certificate is looked up by signer
     * ID among the certificates embedded in the signature. If none matches, next() throws
     * NoSuchElementException and the test fails.
     */
    private static void assertSignedOver(byte[] content, byte[] pkcs7) throws Exception {
        assertNotNull(pkcs7);
        final CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(content), pkcs7);
        final SignerInformation info = signed.getSignerInfos().getSigners().iterator().next();
        final X509CertificateHolder cert =
                (X509CertificateHolder) signed.getCertificates().getMatches(info.getSID()).iterator().next();
        // verify recomputes the digest over the supplied content and checks it with the
        // certificate's public key, so changed content or a different key makes it return false.
        assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
    }
}
