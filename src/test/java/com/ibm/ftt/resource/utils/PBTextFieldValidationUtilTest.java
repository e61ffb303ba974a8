package com.ibm.ftt.resource.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidationErrorCodes;

/** The MVS name checks of entry fields (data set names, parameter strings), as the dialogs use them. */
public class PBTextFieldValidationUtilTest {

	/**
	 * Returns a shared instance.
	 */
	private final PBTextFieldValidationUtil util = PBTextFieldValidationUtil.getInstance();

	@Test
	void validatesDataSetNamesOfAnEntryField() {
		// 0 means valid; any other value is an error code from IMVSNameValidationErrorCodes.
		assertEquals(0, util.validateDataSetName("USER.COBOL.SOURCE"));
		// the entry field's own special characters (<>) are allowed, as for a symbolic <HLQ>
		assertEquals(0, util.validateEntryField("<HLQ>.COBOL USER.COPYLIB"));
		// every blank-separated name is checked: the second one has a qualifier over 8 characters
		int rc = util.validateEntryField("USER.COBOL USER.QUALIFIER9");
		assertEquals(IMVSNameValidationErrorCodes.INVALID_QUALIFIER_LENGTH, rc);
		assertNotNull(util.getPdsValidationErrorMessage(rc));
		assertEquals(IMVSNameValidationErrorCodes.EMPTY_QUALIFIER, util.validateDataSetName("USER.COBOL."));
		// An empty name has no qualifier at all and gives INVALID_NAME.
		assertEquals(IMVSNameValidationErrorCodes.INVALID_NAME, util.validateDataSetName(""));
		// Characters outside those allowed in a qualifier give some nonzero code.
		assertNotEquals(0, util.validateDataSetName("USER.CO$%"));
	}

	@Test
	void limitsParameterStringsTo100CountedCharacters() {
		// 96 characters in one token: 96 + 2 + 2 = 100 fits, one more does not
		String parms = "A".repeat(96);
		assertTrue(util.countLengthOfParms(parms));
		assertFalse(util.countLengthOfParms(parms + "B"));
		// each blank-separated token counts two more
		assertFalse(util.countLengthOfParms("A".repeat(90) + " B C"));
	}
}
