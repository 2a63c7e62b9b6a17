/*
 * Checks that versionCompare orders dotted versions numerically part by part, so 1.10 is newer
 * than 1.9, and fills missing parts with 0, so 1.0 equals 1.
 */
package eu.welbetia.commons.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StringsTest {

    @Test
    void versionsCompareByNumberPartByPart() {
        assertTrue(Strings.versionCompare("1.10", "1.9") > 0);
        assertTrue(Strings.versionCompare("1.9", "1.10") < 0);
        assertEquals(0, Strings.versionCompare("1.0", "1"));
        // 2 beats 1 at the first part, so the later parts are never compared.
        assertTrue(Strings.versionCompare("2", "1.99.1") > 0);
    }
}
