package com.ibm.ftt.rse.mvs.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DataSetNameCompareTest {

	@Test
	void singleAsteriskStaysWithinOneQualifier() {
		assertTrue(DataSetNameCompare.compare("USER1.*", "USER1.COBOL"));
		assertFalse(DataSetNameCompare.compare("USER1.*", "USER1.COBOL.SOURCE"));
		// Matching ignores case, so a lowercase name matches an uppercase pattern.
		assertTrue(DataSetNameCompare.compare("USER1.CO*", "user1.cobol"));
	}

	@Test
	void doubleAsteriskSpansQualifiersAndPercentIsOneCharacter() {
		assertTrue(DataSetNameCompare.compare("USER1.**", "USER1.COBOL.SOURCE"));
		// A double asterisk also matches zero qualifiers, so USER1.**.SOURCE takes USER1.SOURCE as
		// well as deeper names.
		assertTrue(DataSetNameCompare.compare("USER1.**.SOURCE", "USER1.SOURCE"));
		assertTrue(DataSetNameCompare.compare("USER1.**.SOURCE", "USER1.A.B.SOURCE"));
		assertTrue(DataSetNameCompare.compare("USER1.PDS%", "USER1.PDS1"));
		assertFalse(DataSetNameCompare.compare("USER1.PDS%", "USER1.PDS12"));
		// A null pattern matches nothing rather than throwing.
		assertFalse(DataSetNameCompare.compare(null, "USER1.PDS"));
	}
}
