package com.ibm.ftt.properties.impl.jcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.tracing.TestTrace;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.impl.Category;
import com.ibm.ftt.properties.util.PropertyInfo;

/**
 * JCL procedures, their steps (added steps keep their options per procedure and step) and the user and global
 * variables, all kept in properties of a category instance.
 */
class JCLProcedureTest {

	@BeforeAll
	static void trace() {
		TestTrace.open();
	}

	/**
	 * Builds an instance of a COBOL_SETTINGS category that holds only the named properties.
	 */
	private static ICategoryInstance instance(String... names) {
		List<IPropertyInfo> infos = new ArrayList<>();
		for (String name : names)
			infos.add(new PropertyInfo(name));
		return new Category("COBOL_SETTINGS", infos).makeInstance();
	}

	@Test
	void proceduresStepsAndAddedStepsAreReadAndWrittenBack() throws Exception {
		ICategoryInstance settings = instance("PROC", "PROC_ENABLED", "STEPS", "ADDED_OPTIONS", "ADDED_JCL");
		settings.setValue("PROC", "ELAXFCOC");
		settings.setValue("PROC_ENABLED", "true");
		// Steps are "name,type" entries separated by ':'; LKED has no type and takes the default
		// passed below (30).
		settings.setValue("STEPS", "COBOL,20:LKED:LINK2,21");
		// Entries are "procedure:step:options;"; only the entry of this procedure applies to its
		// step.
		settings.setValue("ADDED_OPTIONS", "ELAXFCOC:LINK2:LIST;OTHER:LINK2:XREF;");

		JCLProcedureRoot root = new JCLProcedureRoot();
		JCLProcedure proc = root.createJCLProcedure(settings, "PROC", 1, "PROC_ENABLED", "STEPS", 30, "ADDED_OPTIONS",
				"ADDED_JCL", null, null);
		assertTrue(proc.isEnabled());
		List<JCLProcedureStep> steps = proc.getSteps();
		assertEquals(List.of("COBOL", "LKED", "LINK2"), steps.stream().map(JCLProcedureStep::getName).toList());
		assertEquals(List.of(20, 30, 21), steps.stream().map(JCLProcedureStep::getType).toList());
		assertEquals("LIST", steps.get(2).getOptions(), "an added step's options are looked up by procedure and step");

		// Moving the first step up does nothing, so the order is COBOL, LINK2, LKED.
		steps.get(2).moveUp();
		steps.get(0).moveUp();
		assertEquals(List.of("COBOL", "LINK2", "LKED"), proc.getSteps().stream().map(JCLProcedureStep::getName).toList());
		// Renames the first step, COBOL.
		proc.renameStep("COMPILE");
		proc.setName("MYPROC");
		proc.getSteps().get(1).setOptions("MAP");
		proc.setEnabled(false);
		proc.save();

		// Every step is written with its type and a closing ':', including LKED's default 30.
		assertEquals("COMPILE,20:LINK2,21:LKED,30:", settings.getValue("STEPS"));
		assertEquals("FALSE", settings.getValue("PROC_ENABLED"));
		assertEquals("MYPROC", settings.getValue("PROC"));
		// Only this procedure's added steps are written; the OTHER entry is not kept.
		assertEquals("MYPROC:LINK2:MAP;", settings.getValue("ADDED_OPTIONS"), "added steps are written again under the new name");

		// The root already holds a procedure named MYPROC.
		root.addJCLProcedure(new JCLProcedure(settings, "PROC", null, 1));
		assertEquals(1, root.getJCLProcs().size(), "a procedure of the same name is not added twice");

		JCLProcedure single = new JCLProcedure(instance("P", "S"), "P", null, 2);
		single.createSteps("S", 20, null, null, null, null);
		assertTrue(single.getSteps().isEmpty(), "no step names, no steps");
	}

	@Test
	void aUserVariableValueHoldingASemicolonIsReadBack() throws Exception {
		ICategoryInstance settings = instance("HOST_USER_VARIABLES");
		JCLUserVariables user = new JCLUserVariables(settings);
		// ';' also ends each stored entry, so the value must survive save and load.
		user.add("PARM", "A;B");
		user.save();
		JCLUserVariables read = new JCLUserVariables(settings);
		read.createUserVariables();
		assertEquals("A;B", read.getVariables().get(0).getValue());
	}

	@Test
	void userAndGlobalVariablesAreKeptAsSeparatedLists() throws Exception {
		ICategoryInstance settings = instance("HOST_USER_VARIABLES", "HOST_GLOBAL_VARIABLES");
		// Entries are "name=value;".
		settings.setValue("HOST_USER_VARIABLES", "HLQ=DEV;SUFFIX=A=B;");
		JCLUserVariables user = new JCLUserVariables(settings);
		user.createUserVariables();
		assertEquals("A=B", user.getVariables().get(1).getValue(), "only the first '=' splits");
		// Variables are found by name regardless of case: "hlq" finds HLQ.
		user.edit("hlq", "HLQ", "PROD");
		user.add("LOAD", "PROD.LOAD");
		user.remove("suffix");
		user.save();
		assertEquals("HLQ=PROD;LOAD=PROD.LOAD;", settings.getValue("HOST_USER_VARIABLES"));

		// Empty entries between separators are skipped.
		settings.setValue("HOST_GLOBAL_VARIABLES", "A;;B;");
		JCLGlobalVariables global = new JCLGlobalVariables(settings);
		global.createGlobalVariables();
		assertEquals(List.of("A", "B"), global.getVariables());
		global.remove("A");
		global.add("C");
		global.save();
		assertEquals("B;C;", settings.getValue("HOST_GLOBAL_VARIABLES"));
	}
}
