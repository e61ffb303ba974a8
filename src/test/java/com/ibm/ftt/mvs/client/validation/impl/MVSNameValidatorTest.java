package com.ibm.ftt.mvs.client.validation.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidationErrorCodes;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;

import org.junit.jupiter.api.Test;

/**
 * Implemented only so the error code constants can be used without qualification.
 */
class MVSNameValidatorTest implements IMVSNameValidationErrorCodes {

	private final IMVSNameValidator validator = IMVSNameValidator.singleton;

	@Test
	void validatesADataSetNameForAHostCodePageAndExplainsAFailure() {
		assertEquals(VALID_NAME, validator.validateDataSetName("USER.JCL.CNTL", "IBM-037"));
		// The qualifier 1JCL begins with a digit.
		int rc = validator.validateDataSetName("USER.1JCL", "IBM-037");
		assertEquals(INVALID_QUALIFIER, rc);
		assertEquals("A qualifier of a data set name cannot begin with a number or a hyphen.",
				validator.getErrorMessage(rc));
	}

	@Test
	void dataSetNameRulesReportTheFirstBrokenRule() {
		// Each name below breaks just one rule. The empty name and the missing code page are
		// reported before any qualifier rule.
		assertEquals(INVALID_NAME, validator.validateDataSetName("", "IBM-037"));
		assertEquals(INVALID_HOSTCODEPAGE, validator.validateDataSetName("A.B", null));
		assertEquals(EMPTY_QUALIFIER, validator.validateDataSetName("A..B", "IBM-037"));
		// A leading or trailing dot leaves an empty qualifier.
		assertEquals(EMPTY_QUALIFIER, validator.validateDataSetName(".A", "IBM-037"));
		assertEquals(EMPTY_QUALIFIER, validator.validateDataSetName("A.", "IBM-037"));
		assertEquals(INVALID_QUALIFIER, validator.validateDataSetName("A.-B", "IBM-037"));
		// ABCDEFGHI has 9 characters; a qualifier allows at most 8.
		assertEquals(INVALID_QUALIFIER_LENGTH, validator.validateDataSetName("A.ABCDEFGHI", "IBM-037"));
		assertEquals(INVALID_CHARS, validator.validateDataSetName("A.B%C", "IBM-037"));
		assertEquals(VALID_NAME, validator.validateDataSetName("A.B-C", "IBM-037"));
		// 44 characters are allowed, more are not
		String name44 = "ABCDEFGH.ABCDEFGH.ABCDEFGH.ABCDEFGH.ABCDEFGH";
		assertEquals(VALID_NAME, validator.validateDataSetName(name44, "IBM-037"));
		// This name is 46 characters: "A." plus 44.
		assertEquals(INVALID_DATASETNAME_LENGTH, validator.validateDataSetName("A." + name44, "IBM-037"));
	}

	@Test
	void nationalCharactersFollowTheHostCodePage() {
		assertEquals("$#@", validator.getCodeVariants("IBM-037"));
		assertEquals(VALID_NAME, validator.validateDataSetName("A$#@.B", "IBM-037"));
		// without a code page no national characters are allowed
		assertEquals(INVALID_CHARS, validator.validateDataSetName("A$#@.B"));
		// in the German code page 0x7C is the section sign, not '@'
		assertEquals(VALID_NAME, validator.validateMemberName("A\u00a7B", "IBM-273"));
		assertEquals(INVALID_CHARS, validator.validateMemberName("A\u00a7B", "IBM-037"));
		// Under IBM-273, '@' is not among the national characters.
		assertEquals(INVALID_CHARS, validator.validateMemberName("A@B", "IBM-273"));
		// a code page Java does not know falls back to the US national characters
		assertEquals("#@$", validator.getCodeVariants("IBM-99999"));
		// extra characters given by the caller are allowed too
		assertEquals(VALID_NAME, validator.validateDataSetName("A_B", "_", "IBM-037"));
	}

	@Test
	void memberNameRulesAndNonstandardNames() {
		assertTrue(validator.isValidMemberName("MEM001"));
		assertEquals(INVALID_NAME, validator.validateMemberName(""));
		assertEquals(INVALID_MEMBERNAME_CHARS, validator.validateMemberName("1MEM"));
		// ABCDEFGHI has 9 characters; a member name allows at most 8.
		assertEquals(INVALID_MEMMBERNAME_LENGTH, validator.validateMemberName("ABCDEFGHI"));
		// A dot or a blank breaks the member name's form, while '-' is reported as a character
		// error.
		assertEquals(INVALID_MEMBERNAME, validator.validateMemberName("A.B"));
		assertEquals(INVALID_MEMBERNAME, validator.validateMemberName("A B"));
		assertEquals(INVALID_CHARS, validator.validateMemberName("A-B"));
		// a nonstandard name relaxes the character and form rules, not the length
		assertEquals(VALID_NAME, validator.validateMemberName("1MEM", true));
		assertEquals(VALID_NAME, validator.validateMemberName("A-B", "IBM-037", true));
		assertEquals(INVALID_MEMMBERNAME_LENGTH, validator.validateMemberName("ABCDEFGHI", true));
		// An empty code page is refused even when the name is nonstandard.
		assertEquals(INVALID_HOSTCODEPAGE, validator.validateMemberName("MEM", "", true));
	}

	@Test
	void everyErrorCodeHasAText() {
		assertEquals("", validator.getErrorMessage(VALID_NAME));
		// This loop relies on the codes from INVALID_CHARS to INVALID_HOSTCODEPAGE being one
		// unbroken range. A code outside that range goes unchecked.
		for (int rc = INVALID_CHARS; rc <= INVALID_HOSTCODEPAGE; rc++) {
			String text = validator.getErrorMessage(rc);
			assertFalse(text == null || text.isEmpty() || text.startsWith("NLS missing message"), "code " + rc);
		}
		// VALID_NAME has empty text, and an unknown code has none at all.
		assertNull(validator.getErrorMessage(99));
	}

	@Test
	void hostCodePagesMapToJavaCharsets() {
		HostCodePageValidator cpValidator = HostCodePageValidator.getInstance();
		assertEquals("Cp1047", cpValidator.getCodePage("IBM-1047"));
		// The IBM- prefix is matched regardless of case, and a Java name passes through unchanged.
		assertEquals("Cp037", cpValidator.getCodePage("ibm-037"));
		assertEquals("Cp037", cpValidator.getCodePage("Cp037"));
		// an IBM- name Java cannot map is handed back unchanged
		assertEquals("IBM-99999", cpValidator.getCodePage("IBM-99999"));
		assertTrue(cpValidator.isValidEncoding("Cp1047"));
		assertFalse(cpValidator.isValidEncoding("NoSuchCharset"));
		assertFalse(cpValidator.isValidEncoding(null));
		// Without a code page there is no conversion.
		assertNull(validator.getConvertedSpecialCharacters(new byte[] { (byte) 0xC0 }, null));
		assertEquals("{", validator.getConvertedSpecialCharacters(new byte[] { (byte) 0xC0 }, "IBM-037"));
	}
}
