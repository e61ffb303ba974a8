package com.ibm.ftt.language.jcl.lpex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE (the parser reads the JCL plug-in's preferences): the z/OS JCL parser colours a job by its
 * token classes, and its "uppercaseAll" action (the editor's uppercase-JCL-on-save step) uppercases names,
 * operations, keywords and values but leaves comments, quoted strings and in-stream data as they are.
 */
public class JclZosParserIdeTest {

	@Test
	public void stylesAndUppercasesAJob() {
		LpexView view = new LpexView("//myjob job (acct),'my name'\n//* keep this comment\n//s1 exec pgm=iefbr14\n"
				+ "//dd1 dd dsn=&&temp,disp=(new,pass)\nin-stream data");
		// The parser is only constructed here; the parse command below relies on it being bound to
		// this view.
		new JclZosParser(view);
		view.doCommand("parse");
		assertEquals("vvjjjjj_ooo_vvvvvvvqqqqqqqqq", view.elementStyle(1));
		assertEquals("vvddd_oo_kkkvxxxxxxvkkkkvvvvvvvvvvv", view.elementStyle(4));

		// Uppercasing runs after the parse, so names and values can be told apart from comments,
		// quoted strings and in-stream data.
		view.triggerAction(view.actionId("uppercaseAll"));
		assertEquals("//MYJOB JOB (ACCT),'my name'", view.elementText(1));
		assertEquals("//* keep this comment", view.elementText(2));
		assertEquals("//S1 EXEC PGM=IEFBR14", view.elementText(3));
		assertEquals("//DD1 DD DSN=&&TEMP,DISP=(NEW,PASS)", view.elementText(4));
		assertEquals("in-stream data", view.elementText(5));
	}

	@Test
	public void aJclFilesViewGetsTheParserOnItsProfileUpdate() {
		LpexView view = new LpexView("//S1 EXEC PGM=IEFBR14");
		// Only the file name's .jcl extension selects the parser, and the profile update is what
		// applies that choice.
		view.doDefaultCommand("set name /tmp/IEFBR14.jcl");
		view.doCommand("updateProfile");
		assertTrue(view.parser() instanceof JclZosParser, "the JCL preload associates .jcl files with the z/OS JCL parser: " + view.parser());
		assertEquals("vvss_oooo_kkkvvvvvvvv", view.elementStyle(1));
	}
}
