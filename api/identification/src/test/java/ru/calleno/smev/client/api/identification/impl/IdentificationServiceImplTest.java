/*
 * Checks the identity service obtained through Factory: message ids must be time-based UUIDs whose
 * embedded time grows and lies near the clock, and attachment ids join the number with an
 * extension chosen from the MIME type.
 */
package ru.calleno.smev.client.api.identification.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.identification.configuration.IdentityConfigurationImpl;
import ru.calleno.smev.client.api.services.identification.IdentityService;

public class IdentificationServiceImplTest {

    /**
     * Factory throws SMEVRuntimeException when no IdentityLoader is registered on the test
     * classpath.
     */
    private final IdentityService service = Factory.getIdentityGeneratorInstance(new IdentityConfigurationImpl());

    @Test
    public void messageIdsAreTimeBasedAndGrow() {
        final UUID first = UUID.fromString(service.generateUUID());
        final UUID second = UUID.fromString(service.generateUUID());

        assertEquals(1, first.version());
        assertEquals(2, first.variant());
        assertNotEquals(first, second);
        // Even two calls within one millisecond must yield a strictly larger timestamp.
        assertTrue(second.timestamp() > first.timestamp());
        // The timestamp is the current time, counted in 100 ns from 1582-10-15
        final long millis = (first.timestamp() - 0x01B21DD213814000L) / 10000L;
        // Allows one minute between the decoded time and the clock.
        assertTrue(Math.abs(System.currentTimeMillis() - millis) < 60000L);
    }

    @Test
    public void attachmentIdsComeFromNumberAndMimeType() {
        assertEquals("3.pdf", service.generateAttachmentId("application/pdf", 3));
        // An unrecognised type is expected to add no extension, leaving just the number.
        assertEquals("1", service.generateAttachmentId("not a mime type", 1));
        assertNotEquals(service.generateAttachmentUUID(), service.generateAttachmentUUID());
    }
}
