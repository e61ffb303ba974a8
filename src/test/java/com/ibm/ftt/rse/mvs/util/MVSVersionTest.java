package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MVSVersionTest {

	@Test
	void minerVersionsCompareNumberByNumber() {
		// Parts compare as numbers, so 10 is above 5. A version with fewer parts is not since a
		// longer one with the same start, which is why 7 is not since 7.0.
		MVSVersion version = new MVSVersion("7.5.1");
		assertTrue(version.isSince("7.5"));
		assertTrue(version.isSince("7.5.1"));
		assertTrue(version.isSince("6.10"));
		assertFalse(version.isSince("7.10"));
		assertFalse(version.isSince("7.5.1.1"));
		assertFalse(new MVSVersion("7").isSince("7.0"));
		// A non-numeric part throws when the version is built, not when it is compared.
		assertThrows(NumberFormatException.class, () -> new MVSVersion("6.0a"));
	}
}
