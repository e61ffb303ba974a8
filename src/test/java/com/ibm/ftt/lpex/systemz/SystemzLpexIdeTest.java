package com.ibm.ftt.lpex.systemz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.systemz.ispf.extensions.ISPFCommandsContributor;

/**
 * The System z LPEX editor is known to the workbench under the id its code uses, its contributors
 * come from the editorContributor extension point with the ISPF commands contributor last, and the
 * plug-in's spool association migration has run once the workbench was up.
 */
public class SystemzLpexIdeTest {

	@Test
	public void editorContributorsAndMigration() throws Exception {
		IEditorDescriptor editor = PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.ibm.ftt.lpex.systemz.SystemzLpex");
		assertNotNull(editor);

		Vector<Object> contributors = SystemzLpex.getSystemzEditorContributors();
		assertTrue(contributors.lastElement() instanceof ISPFCommandsContributor, contributors.toString());

		boolean[] migrated = new boolean[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> migrated[0] = SystemzLpexPlugin.getDefault()
				.getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_migrated_association"));
		assertEquals(true, migrated[0]);
	}
}
