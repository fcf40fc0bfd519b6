/*
 * Runs an embedded Apache FtpServer on a free localhost port, with one user whose home is a
 * temporary folder, and drives a LargeAttachmentTransportImpl against it. Uploads go through both
 * upload overloads and are checked on disk under home/uuid/name. They are then read back with
 * download, using a received-style LargeAttachment whose URI path is /uuid/name. Two further tests
 * pass messages holding one MTOM and one large attachment to the file-based and the
 * message-ID-based download templates, check where each file lands, and check that a name
 * containing ../ is refused. The server and transport are static, started once for the class and
 * shared by every test.
 */
package ru.calleno.smev.client.api.template.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;

import javax.activation.DataHandler;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.calleno.smev.client.api.services.template.AttachmentDownloadTemplate;
import ru.calleno.smev.client.api.services.transport.configuration.LargeAttachmentTransportConfiguration;
import ru.calleno.smev.client.api.types.message.SMEVMessage;
import ru.calleno.smev.client.api.types.message.attachment.LargeAttachment;
import ru.calleno.smev.client.api.types.message.attachment.LargeUpAttachment;
import ru.calleno.smev.client.api.types.message.attachment.MTOMAttachment;
import ru.calleno.smev.client.api.types.message.attachment.SMEVAttachment;
import ru.calleno.smev.client.api.types.message.business.data.request.RequestContent;
import ru.calleno.smev.client.api.types.message.system.SMEVMetadata;

/**
 * Large attachments through a real FTP server on localhost, and the download templates.
 */
public class LargeAttachmentFtpTest {

    /**
     * As a ClassRule the folder is created before startServer and deleted only after stopServer,
     * so the server's home directory exists for the whole class.
     */
    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    private static FtpServer server;
    private static File home;
    private static int port;
    private static LargeAttachmentTransportImpl transport;

    @BeforeClass
    public static void startServer() throws Exception {
        home = tmp.newFolder("home");
        // Port 0 lets the OS choose a free port. The socket is closed at once so that the FTP
        // server can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(port);
        final BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        // WritePermission lets this user create the per-UUID directory and store files in it,
        // which every upload needs.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        final UserManager users = new PropertiesUserManagerFactory().createUserManager();
        // Registers the user, so that logins with this name and password succeed for both upload
        // and download.
        users.save(user);
        final FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();

        // The address takes the "host:port" branch of connect(). With two attempts, an upload is
        // retried once before it throws. Uploads log in with the configured user, and downloads
        // log in with the attachment's TransportDetails, which received() sets to the same user.
        transport = new LargeAttachmentTransportImpl(new LargeAttachmentTransportConfiguration() {
            public String getAddress() { return "localhost:" + port; }
            public String getLogin() { return "user"; }
            public String getPass() { return "secret"; }
            public int getMaxAttempts() { return 2; }
        });
    }

    @AfterClass
    public static void stopServer() {
        // server is still null when startServer failed before creating it.
        if (server != null) server.stop();
    }

    private static final byte[] MTOM_DATA = "mtom content".getBytes(StandardCharsets.UTF_8);

    /** A received large attachment, built as the mapper builds it from FSAuthInfo. */
    private static LargeAttachment received(UUID uuid, String name) throws Exception {
        // Matches the upload layout: download passes the URI path /uuid/name to the FTP client,
        // and the TransportDetails carry the server's user so the login succeeds. The signature is
        // null, and the checksum bytes are not checked by these tests.
        return new LargeAttachment("text/plain", null, uuid,
                new URI("ftp", null, "localhost", port, "/" + uuid + "/" + name, null, null), "hash".getBytes(),
                new LargeAttachment.TransportDetails("user", "secret"));
    }

    /**
     * Only the message ID is set. The message-ID template test below expects that ID to become the
     * name of the subfolder.
     */
    private static SMEVMessage message(String messageId, SMEVAttachment... attachments) {
        return new SMEVMessage(new SMEVMetadata(new SMEVMetadata.MessageIdentity(messageId, null, null), null),
                new RequestContent(null, null, Arrays.asList(attachments), null));
    }

    private static MTOMAttachment mtom(String id) {
        return new MTOMAttachment("text/plain", null, id,
                new DataHandler(new ByteArrayDataSource(id, "text/plain", MTOM_DATA)));
    }

    /** Uploads the bytes as a LargeUpAttachment (data source path) and returns the received view. */
    private static LargeAttachment uploaded(String name, byte[] data) throws Exception {
        // A fresh UUID for each call keeps every upload in its own directory, so tests cannot
        // overwrite each other's files.
        final UUID uuid = UUID.randomUUID();
        // The LargeUpAttachment overload names the remote file after the data source, so the file
        // ends up at uuid/name, which is what received() points to.
        transport.upload(new LargeUpAttachment("text/plain", null, uuid,
                new ByteArrayDataSource(name, "text/plain", data), null));
        return received(uuid, name);
    }

    @Test
    public void uploadsAndDownloadsThroughFtp() throws Exception {
        // File based attachment: stored as /uuid/<file name> in the user's home
        final File file = tmp.newFile("big.bin");
        // A fixed seed makes the 200000 random bytes the same on every run.
        final byte[] data = new byte[200000];
        new Random(1).nextBytes(data);
        Files.write(file.toPath(), data);
        final UUID uuid = UUID.randomUUID();
        // The File overload stores the file under its own name, so the test looks for it at
        // home/uuid/big.bin.
        transport.upload(new LargeAttachment("application/octet-stream", null, uuid, file.toURI(), null));
        assertArrayEquals(data, Files.readAllBytes(new File(home, uuid + "/big.bin").toPath()));

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // download returns true only when the transfer finished without being aborted. An abort
        // gives false.
        assertTrue(transport.download(received(uuid, "big.bin"), out));
        assertArrayEquals(data, out.toByteArray());

        // In-memory attachment, named after its data source
        final byte[] small = "small".getBytes(StandardCharsets.UTF_8);
        final ByteArrayOutputStream out2 = new ByteArrayOutputStream();
        assertTrue(transport.download(uploaded("s.txt", small), out2));
        assertArrayEquals(small, out2.toByteArray());
    }

    @Test
    public void uploadsIntoDirectoryLeftByEarlierAttempt() throws Exception {
        final UUID uuid = UUID.randomUUID();
        // Creating the UUID directory beforehand makes createDirectory fail on the server, as it
        // would after an interrupted earlier attempt. Upload must ignore that failure and still
        // change into the directory.
        assertTrue(new File(home, uuid.toString()).mkdir());
        final byte[] data = "again".getBytes(StandardCharsets.UTF_8);
        transport.upload(new LargeUpAttachment("text/plain", null, uuid,
                new ByteArrayDataSource("r.txt", "text/plain", data), null));
        assertArrayEquals(data, Files.readAllBytes(new File(home, uuid + "/r.txt").toPath()));
    }

    @Test
    public void fileTemplateSavesAttachmentsInsideStorage() throws Exception {
        final File storage = tmp.newFolder("file-storage");
        // This template takes the storage folder as a path string, while the message-ID template
        // below takes a File.
        final AttachmentDownloadTemplate template = new FileAttachmentDownloadTemplateImpl(storage.getPath());
        final byte[] large = "large content".getBytes(StandardCharsets.UTF_8);
        final LargeAttachment attachment = uploaded("l.txt", large);

        // The MTOM attachment is expected at storage/a.txt, named by its ID. The large one is
        // expected at the storage folder joined with the raw URI path /uuid/l.txt.
        template.download(message("m1", mtom("a.txt"), attachment), transport);
        assertArrayEquals(MTOM_DATA, Files.readAllBytes(new File(storage, "a.txt").toPath()));
        assertArrayEquals(large, Files.readAllBytes(
                new File(storage, attachment.getContentRef().getRawPath()).toPath()));

        // The storage folder itself is passed, so assertRefused looks for the file x in its parent
        // directory.
        assertRefused(template, storage);
    }

    @Test
    public void messageIdTemplateSavesAttachmentsInsideStorage() throws Exception {
        final File storage = tmp.newFolder("id-storage");
        final AttachmentDownloadTemplate template = new MessageIdAttachmentDownloadTemplateImpl(storage);
        final byte[] large = "large content".getBytes(StandardCharsets.UTF_8);
        final LargeAttachment attachment = uploaded("l.txt", large);

        template.download(message("m1", mtom("a.txt"), attachment), transport);
        // This template writes into a subfolder named after the message ID, here m1.
        final File dir = new File(storage, "m1");
        assertArrayEquals(MTOM_DATA, Files.readAllBytes(new File(dir, "a.txt").toPath()));
        assertArrayEquals(large, Files.readAllBytes(
                new File(dir, attachment.getContentRef().getRawPath()).toPath()));

        // The refused message has ID m2, so its folder would be storage/m2 and ../x would land at
        // storage/x. That is the file the assertion expects to be absent.
        assertRefused(template, new File(storage, "m2"));
    }

    /** A name that leaves the folder is refused and nothing is written next to it. */
    private static void assertRefused(AttachmentDownloadTemplate template, File folder) {
        // Any RuntimeException counts as a refusal. The file check that follows proves that
        // nothing was written one level above the folder.
        try {
            template.download(message("m2", mtom("../x")), transport);
            fail("a name outside the storage must be refused");
        } catch (RuntimeException expected) {
            assertFalse(new File(folder.getParentFile(), "x").exists());
        }
    }
}
