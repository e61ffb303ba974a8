package com.ibm.ftt.exampleprojects.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

/**
 * In the running IDE: the COBOL sample wizard, as File > New contributes it, makes local project EX1 from the sample
 * archive (cobol/StartApp.cbl, nominated as the entry point) with the COBOL Sample property group.
 */
public class PBCOBOLExampleProjectWizardIdeTest {

	@Test
	public void cobolSampleProject() throws Exception {
		// The nanoTime suffix keeps the project name unique; the finally deletes the project only
		// if the wizard created it.
		String name = "EX1" + System.nanoTime();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		try {
			AtomicReference<Integer> code = new AtomicReference<>();
			// The wizard and its dialog are built and driven on the UI thread; the return code
			// goes out through the AtomicReference.
			Display.getDefault().syncExec(() -> {
				try {
					INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
							.findWizard("com.ibm.ftt.ui.exampleprojects.cobol").createWizard();
					wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
					WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
					dialog.create();
					// projectNameField is a private field declared two classes above
					// PBLocalNewSampleProjectWizardPage, so it is looked up on that class.
					Field nameField = PBLocalNewSampleProjectWizardPage.class.getSuperclass().getSuperclass().getDeclaredField("projectNameField");
					nameField.setAccessible(true);
					((Text) nameField.get(wizard.getPages()[0])).setText(name);
					// The dialog is created but never opened. Calling finishPressed runs Finish
					// without the blocking open.
					Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
					finish.setAccessible(true);
					finish.invoke(dialog);
					code.set(dialog.getReturnCode());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals(WizardDialog.OK, code.get(), "the wizard finished");
			assertTrue(project.getFile("cobol/StartApp.cbl").exists(), "the sample's source");
			assertTrue(project.hasNature(LocalPropertyGroupManager.LOCAL_NATURE_ID), "the local nature");
			assertEquals("StartApp", project.getPersistentProperty(
					new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PBSETMAIN")), "the entry point");
			IPropertyGroup group = LocalPropertyGroupManager.getLocalPropertyGroupManager().getCurrentPropertyGroup(project);
			assertEquals("COBOL Sample", group == null ? null : group.getName(), "the sample's property group");
		} finally {
			if (project.exists())
				project.delete(true, true, new NullProgressMonitor());
		}
	}
}
