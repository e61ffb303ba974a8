package com.ibm.ftt.ui.views.projects.local.wizards;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

/**
 * In the running IDE: New Local z/OS Project L1 with a new property group, finished in its dialog, is a workspace
 * project of the local nature whose current local property group is the new one; the wizard's local builders are those
 * that com.ibm.ftt.projects.local declares, which it adds only where the workstation compilers build (not on Linux).
 */
public class PBLocalNewProjectWizardIdeTest {

	@Test
	public void newLocalProjectWithANewPropertyGroup() throws Exception {
		// nanoTime suffixes keep the project and group names from colliding with leftovers of
		// earlier runs.
		String name = "L1" + System.nanoTime();
		String groupName = "G" + System.nanoTime();
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// The new group goes into the first container, and finally deletes it from there.
		IPropertyGroupContainer container = manager.getPropertyGroupContainers().get(0);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		try {
			AtomicReference<Integer> code = new AtomicReference<>();
			AtomicReference<String[]> builders = new AtomicReference<>();
			Display.getDefault().syncExec(() -> {
				try {
					PBLocalNewProjectResourceWizard wizard = new PBLocalNewProjectResourceWizard();
					wizard.init(PlatformUI.getWorkbench(), null);
					// getLocalBuilders is private and is called through reflection.
					Method getLocalBuilders = PBLocalNewProjectResourceWizard.class.getDeclaredMethod("getLocalBuilders");
					getLocalBuilders.setAccessible(true);
					builders.set((String[]) getLocalBuilders.invoke(wizard));
					WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
					dialog.create();
					Object page = wizard.getPages()[0];
					((Text) field(page, "projectNameField")).setText(name);
					Button newGroup = (Button) field(page, "newGroupButton");
					((Button) field(page, "select")).setSelection(false);
					newGroup.setSelection(true);
					newGroup.notifyListeners(SWT.Selection, null);
					((Text) field(page, "newName")).setText(groupName);
					// finishPressed is not public. Calling it finishes the dialog without opening
					// it modally, which would block this thread.
					Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
					finish.setAccessible(true);
					finish.invoke(dialog);
					code.set(dialog.getReturnCode());
					// Editors that Finish may have opened are closed without prompting to save.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals(WizardDialog.OK, code.get(), "the wizard finished");
			assertTrue(project.exists() && project.hasNature(LocalPropertyGroupManager.LOCAL_NATURE_ID), "L1 has the local nature");
			IPropertyGroup group = manager.getCurrentPropertyGroup(project);
			assertEquals(groupName, group == null ? null : group.getName(), "L1's property group");
			assertArrayEquals(new String[] { "com.ibm.ftt.projects.local.pbbuildercob" }, builders.get(), "the local builders");
			// the wizard adds them only where the workstation compilers build (not on Linux)
			assertEquals(0, project.getDescription().getBuildSpec().length, "L1's builders on Linux");
		} finally {
			if (project.exists())
				project.delete(true, true, new NullProgressMonitor());
			// Group names are unique by their suffix, so only the first match is deleted.
			for (IPropertyGroup group : container.getPropertyGroups())
				if (groupName.equals(group.getName())) {
					container.deletePropertyGroup(group);
					break;
				}
		}
	}

	private static Object field(Object object, String name) throws ReflectiveOperationException {
		// getDeclaredField sees only one class's own fields, so the search walks up the
		// superclasses and throws if none declares the name.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		throw new NoSuchFieldException(name);
	}
}
