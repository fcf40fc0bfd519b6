package ru.calleno.smev.client.toolset.commons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Runs a tool's Main in a child JVM (the mains call System.exit and ToolConfiguration caches its
 * file) against the СМЭВ stand-ins, started once per JVM on test ports, not the default ones.
 */
public final class ToolRunner {

    public static final String SMEV_URL = "http://localhost:17575/smev?wsdl";
    public static final String SMEV_URL2 = "http://localhost:17576/smev?wsdl";

    private static File dir;
    private static File plainConfig;

    /** Exit code and output of one run. */
    public static final class Result {
        public final int code;
        public final String out;
        public final String err;

        Result(int code, String out, String err) {
            this.code = code;
            this.out = out;
            this.err = err;
        }
    }

    private ToolRunner() {
    }

    /** Starts the stand-ins (once) and gives the work folder of this JVM. */
    public static synchronized File dir() throws Exception {
        if (dir == null) {
            dir = Files.createTempDirectory("toolset-test").toFile();
            final File root = dir;
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(root)));
            ru.calleno.smev.stubs.smev.Main.main(new String[]{"smev.ports=17575,17576", "admin.port=17580",
                    "marker.port=17581", "ftp.port=12121", "ftp.home=" + new File(dir, "ftp")});
        }
        return dir;
    }

    /** The local storage of the tool configurations. */
    public static File storage() throws Exception {
        return new File(dir(), "storage");
    }

    /** A copy of the shipped configuration pointing at the stand-ins; Geo mode when geoUrls is not null. */
    public static File config(String geoUrls) throws Exception {
        Properties p = new Properties();
        try (InputStream in = ToolRunner.class.getResourceAsStream("/toolset.properties")) {
            p.load(in);
        }
        p.setProperty("smev.url", SMEV_URL);
        p.setProperty("smev.geo.urls", geoUrls == null ? "" : geoUrls);
        p.setProperty("ftp.address", "localhost:12121");
        p.setProperty("local.storage", storage().getPath());
        p.setProperty("admin.url", "http://localhost:17580/admin?wsdl");
        p.setProperty("tx.url", "http://localhost:17581/marker?wsdl");
        File file = File.createTempFile("toolset", ".properties", dir());
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        }
        return file;
    }

    /** Runs the main class with the plain configuration. */
    public static Result run(Class<?> main, String... args) throws Exception {
        synchronized (ToolRunner.class) {
            if (plainConfig == null) {
                plainConfig = config(null);
            }
        }
        return run(plainConfig, main, args);
    }

    public static Result run(File config, Class<?> main, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dtoolset.config=" + config));
        for (String key : new String[]{"java.security.properties", "jcp.keystore"}) {
            if (System.getProperty(key) != null) {
                command.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        command.add(main.getName());
        command.addAll(Arrays.asList(args));
        File out = File.createTempFile("out", ".txt", dir());
        File err = File.createTempFile("err", ".txt", dir());
        int code = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start().waitFor();
        return new Result(code, read(out), read(err));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
    }
}
