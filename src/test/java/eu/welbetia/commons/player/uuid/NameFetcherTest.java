/*
 * Checks that NameFetcher returns the current name for a known UUID and null when the lookup
 * fails, as it does for a random UUID.
 */
package eu.welbetia.commons.player.uuid;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NameFetcherTest {

    @Test
    void givesTheNameOfAKnownPlayerAndNullForAnUnknownOne() {
        assertEquals("Steve", NameFetcher.getRequest(UUID.fromString("9e1b7c3d-5a2f-4b6c-8d0e-1f2a3b4c5d6e")));
        assertNull(NameFetcher.getRequest(UUID.randomUUID()));
    }
}
