package com.ibm.ftt.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The procedures-and-steps model of the build-property tabs: steps move within their procedure and no further,
 * a rename reaches the procedure's own step (not one the user added), and the tree shows procedures, then their steps.
 */
class JCLProcedureTest {

	@Test
	void stepsMoveWithinTheirProcedureAndTheTreeShowsThem() {
		JCLProcedureRoot root = new JCLProcedureRoot();
		JCLProcedure proc = new JCLProcedure("DFHMAPS", 8);
		proc.setRoot(root);
		root.addJCLProcedure(proc);
		JCLProcedureStep assem = step(proc, "ASSEM", 20);
		// ASSEM is added first and USTEP second, so ASSEM starts as the procedure's first step.
		JCLProcedureStep user = step(proc, "USTEP", 21);

		// Moving the first step up leaves the order unchanged.
		assem.moveUp();
		assertEquals(List.of(assem, user), proc.getSteps(), "the first step stays first");
		assem.moveDown();
		assertEquals(List.of(user, assem), proc.getSteps());
		assem.moveDown();
		// Moving the last step down is also ignored, so ASSEM stays at index 1 of 2.
		assertEquals(1, proc.stepIndex(assem), "the last step stays last");

		// Only ASSEM, the step the procedure was built with, takes the new name; USTEP keeps its
		// own.
		proc.renameStep("MAP");
		proc.renameProc("MYMAPS");
		ZOSBuildPropertiesLabelProvider labels = new ZOSBuildPropertiesLabelProvider();
		assertEquals("MAP", labels.getColumnText(assem, 1), "the procedure's own step is renamed, not the user's");
		assertEquals("USTEP", labels.getColumnText(user, 1));
		assertEquals("MYMAPS", labels.getColumnText(proc, 0));
		// A procedure row shows its name in column 0 and nothing in the step column.
		assertEquals("", labels.getColumnText(proc, 1));

		ZOSBuildPropertiesContentProvider content = new ZOSBuildPropertiesContentProvider();
		assertArrayEquals(new Object[] { proc }, content.getElements(root));
		// The children follow the order after the moves, with USTEP now first.
		assertArrayEquals(new Object[] { user, assem }, content.getChildren(proc));
		assertSame(proc, content.getParent(assem));
		assertSame(root, content.getParent(proc));
	}

	/**
	 * Links both ways: the procedure lists the step, and the step knows its procedure, which
	 * getParent relies on.
	 */
	private static JCLProcedureStep step(JCLProcedure proc, String name, int type) {
		JCLProcedureStep step = new JCLProcedureStep(name, type);
		proc.addStep(step);
		step.setProc(proc);
		return step;
	}
}
