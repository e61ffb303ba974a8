package com.ibm.ftt.lpex.mvs.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE, with the preference to highlight matches on: a successful findText highlights the searched
 * text, given alone or after an option.
 */
public class FindTextCommandIdeTest {

	@Test
	public void theSearchedTextIsHighlighted() {
		List<String> highlighted = new ArrayList<String>();
		FindTextCommand command = new FindTextCommand() {
			public boolean highlightMatches(LpexView lpexView, String parameters) {
				highlighted.add(parameters);
				return true;
			}
		};
		LpexView view = new LpexView("       DISPLAY 'HELLO'.\n       DISPLAY 'WORLD'.");
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		boolean old = store.getBoolean("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled");
		store.setValue("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled", true);
		try {
			assertTrue(command.doCommand(view, "HELLO"));
			assertTrue(command.doCommand(view, "asis WORLD"));
		} finally {
			store.setValue("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled", old);
		}
		assertEquals(List.of("HELLO", "WORLD"), highlighted);
	}
}
