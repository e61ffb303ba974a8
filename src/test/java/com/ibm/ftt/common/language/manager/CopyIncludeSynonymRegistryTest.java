package com.ibm.ftt.common.language.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * The first element counts for both cobol and PLI, the second sets caseSensitive and the first
 * leaves it out, and the third names no language.
 */
class CopyIncludeSynonymRegistryTest {

	@Test
	void synonymsContributedToTheLanguageCoreExtensionPointAreFoundPerLanguage() throws Exception {
		TestRegistry.with("com.ibm.ftt.language.core");
		TestRegistry.contribute("test.synonyms", "<plugin><extension point=\"com.ibm.ftt.language.core.copyIncludeSynonym\">"
				+ "<synonym language=\"cobol,PLI\" synonym=\"-INC\" startPosition=\"1\"/>"
				+ "<synonym language=\"cobol\" synonym=\"++INCLUDE\" startPosition=\"8\" caseSensitive=\"YES\"/>"
				+ "<synonym synonym=\"NOLANG\"/>"
				+ "</extension></plugin>");

		CopyIncludeSynonymRegistry registry = CopyIncludeSynonymRegistry.getSingleton();
		// The lookup ignores case, so "Cobol" finds the elements declared as "cobol", in the order
		// they were declared.
		Vector<SynonymDefinition> cobol = registry.getSynonymDefinitions("Cobol");
		assertEquals(2, cobol.size());
		assertEquals("-INC", cobol.get(0).getSynonym());
		// An element without caseSensitive reads as NO.
		assertEquals("NO", cobol.get(0).getCaseSensitive());
		assertEquals("YES", cobol.get(1).getCaseSensitive());

		Vector<SynonymDefinition> pli = registry.getSynonymDefinitions("pli");
		assertEquals(1, pli.size());
		// The language is kept as the contribution wrote it, not as the lookup asked for it.
		assertEquals("PLI", pli.get(0).getLanguage());
		assertEquals("1", pli.get(0).getStartPosition());

		// a language nobody contributed for, and the element without a language, give nothing
		assertTrue(registry.getSynonymDefinitions("JCL").isEmpty());
		assertTrue(registry.getSynonymDefinitions(null).isEmpty());
	}
}
