package com.ibm.ftt.ui.views.projects.mvs.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, on a connection to the z/OS host's stand-in: New z/OS Project P1 is finished in its dialog,
 * which then opens the MVS subproject wizard (type com.ibm.ftt.wizardtype.mvs); subproject S1 on the connection is
 * finished there. P1 with S1 is in the logical project registry and shows in the z/OS Projects view.
 */
public class PBMVSNewProjectWizardIdeTest {

	@Test
	public void newProjectThenSubProjectThroughTheWizards() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-newproj").toFile();
		// The property points the host at the temporary folder. The previous value is restored in
		// finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		String projectName = "P1" + System.nanoTime();
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		try {
			// Under the host folder, users/IBMUSER.properties is the user file the connection logs
			// in against, and mvs/IBMUSER.COBOL is a data set.
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();
			String name = "newproj" + System.nanoTime();
			// A nanoTime suffix keeps the connection name unique. The new subproject is later
			// checked against this name.
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					connector = subSystem.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				Display display = Display.getDefault();
				AtomicReference<Integer> projectCode = new AtomicReference<>();
				// asynchronously: the UI thread may wait for a workspace rule that a background job holds
				display.asyncExec(() -> {
					try {
						PBMVSNewProjectResourceWizard wizard = new PBMVSNewProjectResourceWizard();
						wizard.init(PlatformUI.getWorkbench(), null);
						WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
						dialog.create();
						((Text) field(wizard.getPages()[0], "projectNameField")).setText(projectName);
						finish(dialog);
						projectCode.set(dialog.getReturnCode());
					} catch (Exception e) {
						projectCode.set(-1);
						throw new RuntimeException(e);
					}
				});
				// Waits up to 600 × 100 ms, 60 s. The catch sets -1 so that a failure ends the
				// wait early.
				for (int tries = 0; tries < 600 && projectCode.get() == null; tries++)
					Thread.sleep(100);
				assertEquals(WizardDialog.OK, projectCode.get(), "the project wizard finished");

				// its Finish opens the subproject wizard on the new project
				AtomicReference<Object[]> subResult = new AtomicReference<>();
				// Up to 100 tries, about 10 s. Each try looks for a wizard dialog shell whose
				// current page is the subproject page.
				for (int tries = 0; tries < 100 && subResult.get() == null; tries++) {
					display.syncExec(() -> {
						for (Shell shell : display.getShells())
							if (shell.getData() instanceof WizardDialog dialog
									&& dialog.getCurrentPage() instanceof PBMVSNewSubProjectWizardPage page) {
								try {
									Combo system = (Combo) field(page, "systemCombo");
									// The connection is chosen by its name.
									system.setText(name);
									Combo project = (Combo) field(page, "projectCombo");
									((Text) field(page, "projectNameField")).setText("S1");
									Button noGroup = (Button) field(page, "noGroup");
									((Button) field(page, "select")).setSelection(false);
									((Button) field(page, "newGroupButton")).setSelection(false);
									noGroup.setSelection(true);
									noGroup.notifyListeners(SWT.Selection, null);
									// Completeness and messages are captured before Finish so that
									// a failing assertion can say why.
									boolean complete = page.isPageComplete();
									String message = page.getErrorMessage() + " / " + page.getMessage();
									// The project combo must already show the new project.
									String shownProject = project.getText();
									finish(dialog);
									subResult.set(new Object[] { complete, message, shownProject });
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
					});
					if (subResult.get() == null)
						Thread.sleep(100);
				}
				assertNotNull(subResult.get(), "the subproject wizard opened");
				assertEquals(projectName, subResult.get()[2], "on the new project");
				assertTrue((Boolean) subResult.get()[0], (String) subResult.get()[1]);

				LZOSProject project = (LZOSProject) registry.find(projectName);
				assertNotNull(project, "P1 is in the registry");
				ILogicalSubProject sub = null;
				for (Object child : project.getChildren())
					if (child instanceof LZOSSubProject s && "S1".equals(s.getName()))
						sub = s;
				assertNotNull(sub, "S1 is a subproject of P1");
				assertEquals(name, ((LZOSSubProject) sub).getSystem().getName(), "S1 is on the connection");

				List<String> labels = new ArrayList<>();
				display.syncExec(() -> {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						// The project is expanded one level so that S1's item exists in the tree.
						CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
						view.getCommonViewer().refresh();
						view.getCommonViewer().expandToLevel(project, 1);
						for (TreeItem item : view.getCommonViewer().getTree().getItems()) {
							labels.add(item.getText());
							for (TreeItem child : item.getItems())
								labels.add(item.getText() + "/" + child.getText());
						}
						page.hideView(view);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertTrue(labels.contains(projectName), labels.toString());
				// The subproject's label may carry more text after S1, so only the prefix is
				// compared.
				assertTrue(labels.stream().anyMatch(label -> label.startsWith(projectName + "/S1")), labels.toString());
			} finally {
				// The connection is closed here. The outer finally removes P1 from the registry
				// and restores the property.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (registry.find(projectName) != null)
				registry.remove(registry.find(projectName));
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * finishPressed is not public, so it is invoked by reflection to finish without opening the
	 * dialog modally.
	 */
	private static void finish(WizardDialog dialog) throws ReflectiveOperationException {
		Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
		finish.setAccessible(true);
		finish.invoke(dialog);
	}

	private static Object field(Object object, String name) throws ReflectiveOperationException {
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
