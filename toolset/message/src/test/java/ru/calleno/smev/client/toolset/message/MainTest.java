/*
 * Drives the message command-line tool from end to end through ToolRunner, which runs Main with a
 * configuration file and gives back its exit code, standard output and error text. The helpers
 * write input files into ToolRunner.dir(), wrap text in an element of the test namespace, and run
 * the tool with -of so that the properties in the .meta file it writes can be read back. The first
 * test sends a request, fetches it, answers it, acknowledges both and then checks the reject and
 * status answers. The other tests cover a two-endpoint Geo configuration and a missing transaction
 * id. Calls within a test rely on what earlier calls left queued.
 */
package ru.calleno.smev.client.toolset.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.template.Template;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;
import ru.calleno.smev.client.toolset.commons.ToolRunner;

public class MainTest {

    /**
     * The namespace in the braced form that QName.toString prints, so NS + "Req" gives
     * "{urn:test:message}Req", which matches both the -rts argument and the keys in the statistics
     * output.
     */
    private static final String NS = "{urn:test:message}";

    /**
     * Writes the text as UTF-8 and overwrites any earlier file of the same name, which is how the
     * loop below reuses req.xml.
     */
    private static File file(String name, String text) throws Exception {
        File file = new File(ToolRunner.dir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * For example, xml("Req", "ping") gives <t:Req xmlns:t="urn:test:message">ping</t:Req>.
     */
    private static String xml(String local, String text) {
        return "<t:" + local + " xmlns:t=\"urn:test:message\">" + text + "</t:" + local + ">";
    }

    /** Runs the tool with -of (named out) and gives the .meta it wrote (empty when none). */
    private static Properties run(File config, String out, String... args) throws Exception {
        // The arguments are copied into an ArrayList because the list from Arrays.asList has a
        // fixed size, so addAll on it would throw.
        List<String> all = new ArrayList<>(Arrays.asList(args));
        all.addAll(Arrays.asList("-of", new File(ToolRunner.dir(), out).getPath()));
        ToolRunner.Result result = ToolRunner.run(config, Main.class, all.toArray(new String[0]));
        // The error text is the assertion message, so a failing run shows what the tool printed.
        assertEquals(result.err, 0, result.code);
        Properties meta = new Properties();
        File file = new File(ToolRunner.dir(), out + ".meta");
        // When the run writes no .meta file, the Properties stay empty and every getProperty on
        // them returns null.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                meta.load(in);
            }
        }
        return meta;
    }

    private static String output(String out) throws Exception {
        return ToolRunner.read(new File(ToolRunner.dir(), out));
    }

    @Test
    public void exchangesMessages() throws Exception {
        File config = ToolRunner.config(null);
        // Sends a request that carries an MTOM attachment, a large attachment, a business-process
        // file, a personal signature, a map file, an end-of-life time and the test flag, then
        // keeps the msgId reported in the .meta file.
        String sent = run(config, "send", "-cmd", "sendReq", "-tid", "tx-1",
                "-if", file("req.xml", xml("Req", "ping")).getPath(),
                "-mtomAtts", file("m1.txt", "mtom").getPath(), "-largeAtts", file("l1.bin", "large").getPath(),
                "-bpm", file("bpm.xml", xml("Process", "p1")).getPath(),
                "-ps", file("ps.xml", xml("Sig", "s")).getPath(), "-map", file("map.properties", "k=v").getPath(),
                "-eol", "31.12.2099 23:59:59", "-testMessage", "1").getProperty("msgId");
        assertNotNull(sent);
        run(config, "stat", "-cmd", "getStat");
        // The statistics must count exactly one queued request whose root element is Req.
        assertTrue(output("stat"), output("stat").contains("requests:" + NS + "Req = 1"));

        Properties request = run(config, "req", "-cmd", "getReq", "-rts", NS + "Req");
        assertEquals(sent, request.getProperty("msgId"));
        assertEquals("REQUEST", request.getProperty("business.status"));
        assertEquals("m1.txt", request.getProperty("mtomAtts"));
        assertTrue(output("req"), output("req").contains("ping"));
        assertTrue(output("req.bpm1").contains("p1"));
        // The MTOM attachment is stored under its own name, while the large attachment is stored
        // under whatever name the largeAtts property reports.
        assertEquals("mtom", ToolRunner.read(new File(ToolRunner.storage(), "m1.txt")));
        assertEquals("large", ToolRunner.read(new File(ToolRunner.storage(), request.getProperty("largeAtts"))));

        // The answer is addressed with the replyTo value taken from the fetched request's
        // metadata.
        String answer = run(config, "sresp", "-cmd", "sendResp", "-replyTo", request.getProperty("replyTo"),
                "-if", file("resp.xml", xml("Resp", "pong")).getPath()).getProperty("msgId");
        Properties response = run(config, "resp", "-cmd", "getResp", "-rts", NS + "Resp");
        assertEquals(answer, response.getProperty("msgId"));
        assertEquals("RESPONSE", response.getProperty("business.status"));
        assertTrue(output("resp").contains("pong"));
        run(config, "ack", "-cmd", "ack", "-msgId", sent);
        run(config, "ack", "-cmd", "ack", "-msgId", answer);
        // Each first hand-out queued a delivery status for the sender
        assertEquals("MESSAGE_IS_DELIVERED",
                run(config, "status", "-cmd", "getStatus").getProperty("smev.status"));

        // Reject and status answers to two further requests
        for (String local : new String[]{"Rej", "Stat"}) {
            // Each pass overwrites req.xml with a request whose root element is Rej or Stat, so
            // each pass fetches its own request by root type.
            run(config, "send", "-cmd", "sendReq", "-tid", "tx-2", "-if",
                    file("req.xml", xml(local, "x")).getPath());
            String replyTo = run(config, "req", "-cmd", "getReq", "-rts", NS + local).getProperty("replyTo");
            if (local.equals("Rej")) {
                run(config, "send", "-cmd", "sendRejResp", "-replyTo", replyTo, "-code", "NO_DATA", "-desc", "none");
            } else {
                run(config, "send", "-cmd", "sendStatusResp", "-replyTo", replyTo, "-code", "3", "-desc", "busy");
            }
        }
        // A reject answer reports its details as code and desc, while a status answer below
        // reports them as statusCode and statusDesc.
        Properties reject = run(config, "resp", "-cmd", "getResp", "-rts", NS + "Rej");
        assertEquals("REJECT", reject.getProperty("business.status"));
        assertEquals("NO_DATA", reject.getProperty("code"));
        assertEquals("none", reject.getProperty("desc"));
        Properties status = run(config, "resp", "-cmd", "getResp", "-rts", NS + "Stat");
        assertEquals("STATUS", status.getProperty("business.status"));
        assertEquals("3", status.getProperty("statusCode"));
        assertEquals("busy", status.getProperty("statusDesc"));
    }

    @Test
    public void failsOverInGeoMode() throws Exception {
        // Two endpoints separated by ";": the port 17599 address comes first, followed by
        // SMEV_URL2, so a working send and fetch show the tool moving on to the second address.
        File config = ToolRunner.config("http://localhost:17599/smev?wsdl;" + ToolRunner.SMEV_URL2);
        String sent = run(config, "geo", "-cmd", "sendReq", "-tid", "tx-3",
                "-if", file("geo.xml", xml("Geo", "g")).getPath()).getProperty("msgId");
        assertEquals(sent, run(config, "geo", "-cmd", "getReq", "-rts", NS + "Geo").getProperty("msgId"));
        // Queue statistics are refused in Geo mode
        assertEquals(1, ToolRunner.run(config, Main.class, "-cmd", "getStat").code);
    }

    @Test
    public void geoModeReturnsToEarlierEndpoint() throws Exception {
        // An empty poll ends on the second endpoint, which is down; the next call must reach the first
        System.setProperty(ToolConfiguration.CONFIG_PROPERTY,
                ToolRunner.config(ToolRunner.SMEV_URL2 + ";http://localhost:17599/smev?wsdl").getPath());
        // The template is built straight from the default ToolConfiguration, which reads the file
        // named by the system property set just above.
        Template template = Factory.getTemplateInstance(ToolConfiguration.getDefault().getGeoTemplateConfiguration());
        QName type = new QName("urn:test:message", "Back");
        // An empty poll returns null, and by the comment above this leaves the template on the
        // endpoint that is down.
        assertNull(template.getRequestMessage(type, null));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element content = factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml("Back", "b")))).getDocumentElement();
        // Only the transaction id "tx-4" and the content element are given, with empty attachment
        // lists and the final flag false, and the message id is taken from the returned identity.
        String sent = template.sendRequestMessage(null, null, "tx-4", null, null, null, null, content, null,
                Collections.emptyList(), Collections.emptyList(), null, false).getMessageIdentity().getMessageId();
        assertEquals(sent, template.getRequestMessage(type, null).getSMEVMetadata().getMessageIdentity().getMessageId());
        template.ack(sent);
    }

    @Test
    public void sendReqNeedsTransactionId() throws Exception {
        // Runs without a configuration file; sendReq is expected to fail before it sends anything.
        ToolRunner.Result result = ToolRunner.run(Main.class, "-cmd", "sendReq",
                "-if", file("req0.xml", xml("Req", "x")).getPath());
        assertEquals(1, result.code);
        // The error text names the missing option in brackets.
        assertTrue(result.err, result.err.contains("[tid]"));
    }
}
