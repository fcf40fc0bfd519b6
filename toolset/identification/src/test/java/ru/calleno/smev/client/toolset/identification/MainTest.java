/*
 * Runs the identification tool in a child JVM and checks its exit codes and its output, written to
 * stdout or to the file given by -of.
 */
package ru.calleno.smev.client.toolset.identification;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.UUID;

import org.junit.Test;

import ru.calleno.smev.client.toolset.commons.ToolRunner;

public class MainTest {

    @Test
    public void generatesIdentifiers() throws Exception {
        ToolRunner.Result result = ToolRunner.run(Main.class, "-cmd", "msgUuid");
        // stderr is the failure message, so a failed run shows the tool's log.
        assertEquals(result.err, 0, result.code);
        // Message ids are time-based
        assertEquals(1, UUID.fromString(result.out.trim()).version());

        // The file is placed in the per-JVM work folder, which is deleted at shutdown.
        File of = new File(ToolRunner.dir(), "attachId.txt");
        result = ToolRunner.run(Main.class, "-cmd", "attachId", "-mime", "application/pdf", "-num", "2",
                "-of", of.getPath());
        assertEquals(result.err, 0, result.code);
        // The expected name joins the -num value with the extension for the MIME type.
        assertEquals("2.pdf", ToolRunner.read(of).trim());

        result = ToolRunner.run(Main.class, "-cmd", "attachUuid");
        assertEquals(result.err, 0, result.code);
        UUID.fromString(result.out.trim());
    }

    @Test
    public void attachIdNeedsMimeAndNumber() throws Exception {
        // Without -mime and -num the tool must exit with status 1.
        assertEquals(1, ToolRunner.run(Main.class, "-cmd", "attachId").code);
    }
}
