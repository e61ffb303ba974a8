package com.ibm.ftt.ui.menumanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.menumanager.actions.TSOCommandAction;
import com.ibm.tpf.connectionmgr.core.Command;
import com.ibm.tpf.connectionmgr.core.IBaseAction;
import com.ibm.tpf.connectionmgr.core.MenuEditorEvent;

/**
 * The user actions' command strings: prompts ($input with a default, $input with a $list, $text) split out of the
 * command and the user's answers put back in their places; a run of a TSO action stops at the refused licence before
 * its command is parsed.
 */
class SubstitutionEngineTest {

	@Test
	void promptsAreSplitOutAndAnswersPutBack() {
		SubstitutionEngine engine = new SubstitutionEngine();
		// Three prompts with text around them give four string elements: one before, between and
		// after the prompts.
		String command = "LISTDS '$input(Data set,A.B)' $text(Pick one:) $input(Option,MEMBERS,$list{MEMBERS,HISTORY})";
		InteractiveCommandElements elements = engine.getInteractiveCommandElements(command);
		ArrayList<InteractiveParmList> prompts = elements.getInteractiveElements();
		assertEquals(3, prompts.size());
		// There is always one more string element than there are prompts.
		assertEquals(4, elements.getStringElements().size(), "one more string than prompts");
		assertEquals("Data set", prompts.get(0).getPrompt());
		assertEquals("A.B", prompts.get(0).getDeafultValue());
		assertFalse(prompts.get(1).acceptsUserInput(), "a text takes no answer");
		assertArrayEquals(new String[] { "MEMBERS", "HISTORY" }, prompts.get(2).getList());

		// Answers go only to prompts that take input: two answers for three prompts. The $text
		// prompt contributes nothing, which leaves two blanks before HISTORY.
		String parsed = engine.substituteInteractiveVariables(new Vector<>(List.of("X.Y", "HISTORY")), prompts, elements.getStringElements());
		assertEquals("LISTDS 'X.Y'  HISTORY", parsed);
	}

	@Test
	void onlyVariablesInsideAngleBracketsStayAndABareInputIsText() {
		IResource file = (IResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IResource.class },
				(proxy, method, args) -> "getName".equals(method.getName()) ? "HELLO" : null);
		SubstitutionEngine engine = new SubstitutionEngine();
		// Inside angle brackets variables are kept as written and the brackets are dropped.
		// Outside them $name becomes HELLO, and a bare $input stays as written.
		assertEquals("$name $name X HELLO $input", engine.parseResource("<$name $name> <X> $name $input", file, null));
		// A bare $input is no prompt, so the whole command is one string element.
		assertEquals(1, engine.getInteractiveCommandElements("LISTDS $input").getStringElements().size());
	}

	@Test
	void aJesInputWithoutDefaultStaysText() {
		assertEquals("CANCEL $input(Job) X", new JESSubstitutionEngine().parseForInteractiveInput("CANCEL $input(Job) X"));
	}

	@Test
	void aTsoActionStopsAtTheRefusedLicence() {
		boolean[] parsed = new boolean[1];
		// The override only records whether the action got as far as parsing its command.
		SubstitutionEngine engine = new SubstitutionEngine() {
			@Override
			public String parse(String command, StructuredSelection resource, IBaseAction action) {
				parsed[0] = true;
				return command;
			}
		};
		new TSOCommandAction().runWithEvent(new MenuEditorEvent(new Command("LISTDS '$datasetname'"), engine, new StructuredSelection("x"), false));
		assertFalse(parsed[0], "nothing runs without the product licence");
	}
}
