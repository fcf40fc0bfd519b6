/*
 * Stand-in for the СМЭВ 3 servers that the client talks to: the message exchange (twice, for the
 * Geo mode), the FTP file store for large attachments, the administrative service and the
 * transaction marker, all on localhost.
 */
package ru.calleno.smev.stubs.smev;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.xml.ws.Endpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts every server and leaves them running until the process is stopped.
 * <p>
 * Settings come from, in rising priority: the defaults below, properties files named as arguments,
 * and {@code name=value} arguments. Example:
 * {@code java ... ru.calleno.smev.stubs.smev.Main smev.ports=7575,7576 ftp.home=/tmp/ftp}.
 */
public final class Main {

    static {
        // The FTP server logs every command at INFO; keep its warnings only, unless set otherwise.
        if (System.getProperty("org.slf4j.simpleLogger.log.org.apache.ftpserver") == null) {
            System.setProperty("org.slf4j.simpleLogger.log.org.apache.ftpserver", "warn");
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(Main.class);

    private Main() {
    }

    static Properties defaults() {
        Properties p = new Properties();
        p.setProperty("host", "localhost");
        // Message exchange: the same queues behind every port of the list.
        p.setProperty("smev.ports", "7575,7576");
        p.setProperty("smev.path", "/smev");
        p.setProperty("admin.port", "7580");
        p.setProperty("admin.path", "/admin");
        // The two nodes the administrative service switches between; the first one is current.
        p.setProperty("admin.nodes", "SMEV-NODE-1,SMEV-NODE-2");
        p.setProperty("marker.port", "7581");
        p.setProperty("marker.path", "/marker");
        p.setProperty("ftp.port", "2121");
        p.setProperty("ftp.user", "smev");
        p.setProperty("ftp.password", "smev");
        // Empty: a new temporary folder.
        p.setProperty("ftp.home", "");
        // The key the servers sign with (key store of the crypto provider).
        p.setProperty("signer.provider", "JCP");
        p.setProperty("signer.alias", "smev");
        p.setProperty("signer.password", "changeit");
        return p;
    }

    public static void main(String[] args) throws Exception {
        Properties settings = defaults();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                settings.setProperty(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
            } else {
                try (InputStream in = new FileInputStream(arg)) {
                    settings.load(in);
                }
            }
        }
        start(settings);
    }

    /**
     * The HTTP and FTP servers run on their own non-daemon threads, so the process stays up after
     * this returns.
     */
    static void start(Properties settings) throws Exception {
        String host = settings.getProperty("host");
        Crypto crypto = new Crypto(settings.getProperty("signer.provider"),
                settings.getProperty("signer.alias"), settings.getProperty("signer.password"));

        String home = settings.getProperty("ftp.home");
        File ftpHome = home.isEmpty() ? Files.createTempDirectory("smev-ftp").toFile() : new File(home);
        if (!ftpHome.isDirectory() && !ftpHome.mkdirs()) {
            throw new IOException("Cannot create the FTP home " + ftpHome);
        }
        FileStore files = new FileStore(host, Integer.parseInt(settings.getProperty("ftp.port")),
                settings.getProperty("ftp.user"), settings.getProperty("ftp.password"), ftpHome);
        files.start();
        logger.info("FTP: ftp://{}:{} (user {}, home {})", host, settings.getProperty("ftp.port"),
                settings.getProperty("ftp.user"), ftpHome.getAbsolutePath());

        // One service behind every port: they all see the same queues.
        MessageExchange exchange = new MessageExchange(new Queues(), crypto, files);
        for (String port : settings.getProperty("smev.ports").split(",")) {
            publish(exchange, host, port.trim(), settings.getProperty("smev.path"));
        }
        publish(new Administration(crypto, settings.getProperty("admin.nodes").split(",")), host,
                settings.getProperty("admin.port"), settings.getProperty("admin.path"));
        publish(new TransactionMarker(), host, settings.getProperty("marker.port"),
                settings.getProperty("marker.path"));
        logger.info("СМЭВ stand-in is ready");
    }

    private static void publish(Object implementor, String host, String port, String path) {
        String address = "http://" + host + ":" + port + path;
        Endpoint.publish(address, implementor);
        logger.info("{}: {} (description: {}?wsdl)", implementor.getClass().getSimpleName(), address,
                address);
    }
}
