package com.ibm.ftt.core.language.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The language groups, read from LanguageManagerResources, name their languages as the language manager matches
 * them: blank-separated, without case.
 */
class LanguageGroupsTest implements ILanguageActionCorrellatorConstants {

	/**
	 * Group names are upper-cased and split on single blanks, so matching ignores case. Two blanks
	 * in a row would give an empty name.
	 */
	private static List<String> names(String group) {
		return Arrays.asList(group.toUpperCase().split(" "));
	}

	@Test
	void eachGroupNamesItsLanguage() {
		// Map.of takes at most ten pairs, and this map has exactly ten. A duplicate language would
		// make Map.of throw.
		Map<String, String> groups = Map.of(CobolLanguage, CobolLanguageGroup, PliLanguage, PliLanguageGroup,
				HlasmLanguage, HlasmLanguageGroup, JclLanguage, JclLanguageGroup, RexxLanguage, RexxLanguageGroup,
				ClistLanguage, ClistLanguageGroup, ExeLanguage, ExeLanguageGroup, BatLanguage, BatLanguageGroup,
				CommandLanguage, CommandLanguageGroup, XmlLanguage, XmlLanguageGroup);
		groups.forEach((language, group) -> assertTrue(names(group).contains(language.toUpperCase()), language));

		// Comparing whole lists also fixes the order. REXX and EXE belong to no source group, and
		// BAT and XML are absent from the fixed MVS group.
		assertEquals(List.of("COBOL", "PLI", "HLASM", "JCL", "CLIST", "BAT", "CMD", "XML"), names(LocalSourceLanguageGroup));
		assertEquals(List.of("COBOL", "PLI", "HLASM", "JCL", "CLIST", "CMD"), names(MvsFixedSourceLanguageGroup));
		assertEquals(List.of("XML"), names(MvsVariableSourceLanguageGroup));
	}
}
