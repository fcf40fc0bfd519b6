/*
 * Runs the adminserv tool's Main through ToolRunner once per option and checks the exit code and
 * trimmed output: -switch changes the node that -current reports, and -aliases and -help print
 * what is expected.
 */
package ru.calleno.smev.client.toolset.adminserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.calleno.smev.client.toolset.commons.ToolRunner;

public class MainTest {

    private static String run(String option) throws Exception {
        ToolRunner.Result result = ToolRunner.run(Main.class, option);
        // If the exit code is not zero, the failure message is the tool's error output.
        assertEquals(result.err, 0, result.code);
        return result.out.trim();
    }

    @Test
    public void switchesTheNode() throws Exception {
        // The node is read before and after the switch, so these three calls must stay in this
        // order.
        String before = run("-current");
        assertTrue(before, before.startsWith("Node: SMEV-NODE-"));
        assertEquals("Switched: TRUE", run("-switch"));
        String after = run("-current");
        assertTrue(after, after.startsWith("Node: SMEV-NODE-"));
        assertNotEquals(before, after);
    }

    @Test
    public void listsAliasesAndPrintsUsage() throws Exception {
        List<String> aliases = Arrays.asList(run("-aliases").split("\\s+"));
        assertTrue(aliases.toString(), aliases.contains("client") && aliases.contains("smev"));
        assertTrue(run("-help").contains("-switch"));
    }
}
