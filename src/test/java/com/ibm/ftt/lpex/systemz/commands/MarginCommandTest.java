package com.ibm.ftt.lpex.systemz.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.lpex.core.LpexView;

/**
 * The editor's "setMargin column [ON | OFF]" command, run from a view's command line: it shows or
 * hides a margin line at a column and answers the margin's state in the message line.
 */
public class MarginCommandTest {

	@Test
	void marginIsSetReportedAndRemoved() {
		LpexView view = new LpexView("       IDENTIFICATION DIVISION.");
		// The command must be defined on each view before doCommand knows it.
		MarginCommand.defineCommand(view);

		assertTrue(view.doCommand("setMargin 72 ON"));
		// "?" only asks about the margin; the answer goes to messageText.
		assertTrue(view.doCommand("setMargin 72 ?"));
		assertEquals("Margin at column 72 is ON.", view.query("messageText"));
		// A column that was never set reports OFF.
		assertTrue(view.doCommand("setMargin 40 ?"));
		assertEquals("Margin at column 40 is OFF.", view.query("messageText"));

		assertTrue(view.doCommand("setMargin 72 OFF"));
		view.doCommand("setMargin 72 ?");
		assertEquals("Margin at column 72 is OFF.", view.query("messageText"));
	}

	@Test
	void badParametersGiveTheSyntax() {
		LpexView view = new LpexView("");
		MarginCommand.defineCommand(view);
		// The cases are no parameters, column 0, a column that is not a number, and a column with
		// no state. Each fails and shows the syntax.
		for (String parameters : new String[] {"", "0 ON", "x ON", "72"}) {
			// Clears the message, so the syntax text checked comes from this attempt.
			view.doCommand("set messageText");
			assertFalse(view.doCommand("setMargin " + parameters), parameters);
			assertEquals("Syntax: setMargin column_int [ON | OFF]", view.query("messageText"), parameters);
		}
	}
}
