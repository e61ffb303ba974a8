package com.ibm.ftt.common.language.manager.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.language.manager.rdz.CommonLanguageManagerConstants;

class LanguageContentTypeUtilTest {

	/**
	 * The shared instance from the static accessor, which these tests only read.
	 */
	private final LanguageContentTypeUtil util = LanguageContentTypeUtil.getLanguageContentTypeUtil();

	@Test
	void languageKindsMapToTheirContentTypeIds() {
		assertEquals(CommonLanguageManagerConstants.COBOL_Content_Id, util.getContentId(LanguageContentTypeUtil.COBOL_Content_Type));
		assertEquals(CommonLanguageManagerConstants.PLI_Include_Id, util.getContentId(LanguageContentTypeUtil.PLI_Include_Content_Type));
		// Compared with the literal, so a change to the JCL id string fails here.
		assertEquals("com.ibm.ftt.language.jcl", util.getContentId(LanguageContentTypeUtil.JCL_Content_Type));
	}

	@Test
	void aKindWithNoContentTypeHasNoIdAndNoExtensions() {
		// HLASM is a kind with no content type, so its id, extension array and extension string
		// are all null rather than empty.
		assertNull(util.getContentId(LanguageContentTypeUtil.HLASM_Content_Type));
		// A number that is no kind, such as 42, also gives null instead of throwing.
		assertNull(util.getContentId(42));
		assertNull(util.getExtensions(LanguageContentTypeUtil.HLASM_Content_Type));
		assertNull(util.getExtensionsString(LanguageContentTypeUtil.HLASM_Content_Type));
	}
}
