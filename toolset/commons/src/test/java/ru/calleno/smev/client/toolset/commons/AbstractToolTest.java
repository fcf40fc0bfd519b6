/*
 * Tests AbstractTool's argument handling through a small subclass that declares a required -cmd
 * and five optional options. Parsing happens in the constructor, where a missing required option
 * is reported as SMEVRuntimeException. Later checks of values and of per-command requirements
 * throw ParseException. The typed getters are checked both for well-formed values and for absent
 * or malformed ones.
 */
package ru.calleno.smev.client.toolset.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.xml.namespace.QName;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.junit.Test;

import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;

public class AbstractToolTest {

    /** The options the message tool declares in the same way. */
    private static final class Tool extends AbstractTool {
        Tool(String... args) {
            super(args);
        }

        @Override
        protected void populateOptions(Options options) {
            options.addOption(Option.builder("cmd").hasArg().required().build());
            for (String name : new String[]{"tid", "eol", "mtomAtts", "rts", "num"}) {
                options.addOption(Option.builder(name).hasArg().build());
            }
        }
    }

    @Test
    public void missingRequiredOptionFailsConstruction() {
        try {
            // -cmd is missing, so construction itself must fail, and the message must name the
            // option.
            new Tool("-tid", "1");
            fail();
        } catch (SMEVRuntimeException e) {
            assertTrue(e.getMessage().contains("cmd"));
        }
    }

    @Test
    public void requireArgsNamesTheMissingOnes() throws Exception {
        Tool tool = new Tool("-cmd", "x", "-tid", "1");
        // This passes because -tid was given.
        tool.requireArgs("tid");
        try {
            // Only eol and rts are missing here, so the message must list exactly those two and
            // not tid.
            tool.requireArgs("tid", "eol", "rts");
            fail();
        } catch (ParseException e) {
            assertTrue(e.getMessage().contains("eol") && e.getMessage().contains("rts"));
            assertTrue(!e.getMessage().contains("tid"));
        }
    }

    @Test
    public void argumentsAreParsedByTheirRules() throws Exception {
        // The date uses dd.MM.yyyy HH:mm:ss, and the file list is split on ";".
        Tool tool = new Tool("-cmd", "x", "-eol", "31.12.2026 23:59:58", "-mtomAtts", "a.txt;dir/b.pdf",
                "-rts", "{urn:test}Request", "-num", "7");
        // The expected value is built with a different pattern, so the test compares the parsed
        // instant and not the text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-31 23:59:58"), tool.getDateArg("eol"));
        assertEquals(2, tool.getFileListOptionValue("mtomAtts").size());
        // List order is kept and a relative path stays relative.
        assertEquals(new File("dir/b.pdf"), tool.getFileListOptionValue("mtomAtts").get(1));
        // The selector is written in {namespace}local form.
        assertEquals(new QName("urn:test", "Request"), tool.getQNameOptionValue("rts"));
        assertEquals(7, tool.getIntArg("num"));

        // Absent options: attachments are an empty list, the rest null
        Tool bare = new Tool("-cmd", "x");
        // An absent file list is empty rather than null, unlike the date and QName getters.
        assertTrue(bare.getFileListOptionValue("mtomAtts").isEmpty());
        assertNull(bare.getDateArg("eol"));
        assertNull(bare.getQNameOptionValue("rts"));
    }

    @Test
    public void malformedValuesAreParseErrors() {
        // An ISO date does not match the day-first pattern.
        Tool tool = new Tool("-cmd", "x", "-eol", "2026-12-31", "-num", "seven");
        try {
            tool.getDateArg("eol");
            fail();
        } catch (ParseException expected) {
            // the date format is dd.MM.yyyy HH:mm:ss
        }
        try {
            tool.getIntArg("num");
            fail();
        } catch (ParseException expected) {
            // not a number
        }
    }
}
