package com.ibm.ftt.resources.zos.mapping.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Member name patterns: '*' any run of characters, '?' exactly one character.
 */
class MemberNameMatcherTest {

	private final MemberNameMatcher matcher = new MemberNameMatcher();

	@Test
	void aSingleWildcardBeforeAnAnyLengthWildcardStillNeedsItsCharacter() {
		assertFalse(matcher.matches("PROG?*", "PROG"));
		assertTrue(matcher.matches("PROG?*", "PROG1"));
		assertTrue(matcher.matches("PROG?*", "PROG123"));
		assertFalse(matcher.matches("A??*B", "AXB"));
		assertTrue(matcher.matches("A??*B", "AXYB"));
		assertTrue(matcher.matches("A??*B", "AXYZB"));
		assertFalse(matcher.matches("*?A", "A"));
		assertTrue(matcher.matches("*?A", "XA"));
	}
}
