/*
 * Runs the signer tool through ToolRunner; the run helper requires exit code zero and returns the
 * trimmed standard output. One test signs an XML file into a separate signature file and validates
 * it before and after the content changes. The other test digests a file and passes the printed
 * Base64 digest to signHash, which prints a Base64 detached PKCS#7 signature.
 */
package ru.calleno.smev.client.toolset.signer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;

import ru.calleno.smev.client.toolset.commons.ToolRunner;

public class MainTest {

    private static String run(String... args) throws Exception {
        ToolRunner.Result result = ToolRunner.run(Main.class, args);
        assertEquals(result.err, 0, result.code);
        return result.out.trim();
    }

    private static File write(String name, String text) throws Exception {
        File file = new File(ToolRunner.dir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void signsAndValidatesXml() throws Exception {
        File content = write("content.xml", "<t:Data xmlns:t=\"urn:test:signer\" Id=\"D1\">data</t:Data>");
        File signature = new File(ToolRunner.dir(), "content.sig.xml");
        run("-cmd", "signXml", "-if", content.getPath(), "-of", signature.getPath());
        assertEquals("true", run("-cmd", "validate", "-sig", signature.getPath(), "-if", content.getPath()));

        // The content is rewritten with the same Id but different text, so the old signature must
        // now validate to "false".
        write("content.xml", "<t:Data xmlns:t=\"urn:test:signer\" Id=\"D1\">changed</t:Data>");
        assertEquals("false", run("-cmd", "validate", "-sig", signature.getPath(), "-if", content.getPath()));
    }

    @Test
    public void digestsAndSignsHash() throws Exception {
        String digest = run("-cmd", "digest", "-if", write("data.bin", "data").getPath());
        // The digest decodes to 32 bytes, which is a 256-bit hash.
        assertEquals(32, Base64.getDecoder().decode(digest).length);
        // Detached PKCS#7 in DER: a SEQUENCE
        byte[] pkcs7 = Base64.getDecoder().decode(run("-cmd", "signHash", "-if", write("hash.txt", digest).getPath()));
        assertEquals(0x30, pkcs7[0]);
    }
}
