package com.ibm.ftt.language.jcl.contentassist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;

import org.junit.jupiter.api.Test;

class JclCompletionItemTest {

	/** A keyword proposal after "//STEP1 " is typed as a JCL statement name and offered with a blank. */
	@Test
	void statementKeywordIsOfferedWithBlank() {
		// The wrapped KEYWORD item comes back typed as a JCL statement name, not as KEYWORD.
		JclCompletionItem exec = new JclCompletionItem(new CompletionItem(CompletionItem.KEYWORD, "EXEC", null, "EX"));
		assertEquals(JclCompletionItem.JCL_LANGUAGE_COMMAND_NAME, exec.getType());
		assertEquals("EXEC ", exec.getDecoratedProposedString());
	}

	/** Command keyword followed by "=" gets no blank; condition operators are wrapped; other keywords stay plain. */
	@Test
	void keywordKindsDecorateDifferently() {
		// A command keyword with the "=" suffix gets that suffix and no trailing blank.
		assertEquals("SET=", new JclCompletionItem(CompletionItem.KEYWORD, "SET", "=", "").getDecoratedProposedString());
		JclCompletionItem gt = new JclCompletionItem(CompletionItem.KEYWORD, "GT", null, "");
		assertEquals(JclCompletionItem.JCL_CONDITION_NAME, gt.getType());
		// A non-ASCII operator character is classed as a condition, the same as GT.
		assertEquals(JclCompletionItem.JCL_CONDITION_NAME, new JclCompletionItem(CompletionItem.KEYWORD, "\u00AC", null, "").getType());
		// Condition operators are padded on both sides, so "GT" becomes the four characters " GT
		// ".
		assertEquals(" GT ", gt.getDecoratedProposedString());
		// THEN is in both sets: the command check wins
		assertEquals(JclCompletionItem.JCL_LANGUAGE_COMMAND_NAME, new JclCompletionItem(CompletionItem.KEYWORD, "THEN", null, "").getType());
		JclCompletionItem disp = new JclCompletionItem(CompletionItem.KEYWORD, "DISP", "=", "DI");
		// DISP is neither a command nor a condition, so its type stays KEYWORD and only the "="
		// suffix is added.
		assertEquals(CompletionItem.KEYWORD, disp.getType());
		assertEquals("DISP=", disp.getDecoratedProposedString());
	}

	/** A symbolic data name gets a leading "&" once; a plain data name does not. */
	@Test
	void symbolicNameGetsAmpersand() {
		assertEquals("&HLQ", new JclCompletionItem(CompletionItem.DATA_NAME, "HLQ", null, "", true).getDecoratedProposedString());
		// A name that already starts with "&" is not prefixed a second time.
		assertEquals("&HLQ", new JclCompletionItem(CompletionItem.DATA_NAME, "&HLQ", null, "", true).getDecoratedProposedString());
		assertEquals("HLQ", new JclCompletionItem(CompletionItem.DATA_NAME, "HLQ", null, "", false).getDecoratedProposedString());
	}
}
