package com.ibm.ftt.dbbz.integration.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dbbz.integration.IDBBzConstants;
import com.ibm.ftt.dbbz.integration.wizards.DBBzPropertyGroupWizard;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

/**
 * In the running IDE, the project actions of the user build plug-in run as its commands from a popup selection:
 * Create User Build Project on a folder, Add User Build Nature on a local z/OS project, Generate Property Groups on
 * a user build project (the wizard finished with its defaults).
 */
public class DBBzProjectActionsIdeTest {

	/**
	 * assertArrayEquals compares in order, so the project's nature ids must come in exactly this
	 * order.
	 */
	private static final String[] BOTH = { IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE, IDBBzConstants.IDZ_DBB_PROJECT_NATURE };

	@Test
	public void aFolderBecomesAUserBuildProject() throws Exception {
		File folder = Files.createTempDirectory("dbbp").toFile();
		IAdaptable element = new IAdaptable() {
			// Only a File adapter is offered; any other type gets null.
			public <T> T getAdapter(Class<T> type) {
				return type == File.class ? type.cast(folder) : null;
			}
		};
		// A handle can exist before its project does, which is why the finally block tests
		// exists().
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(folder.getName());
		try {
			run("com.ibm.ftt.dbbz.integration.actions.DBBzCreateProjectAction", new TreeSelection(new TreePath(new Object[] { element })));
			assertTrue(project.isOpen(), "the project is made and open");
			// Both sides are made canonical so that a symbolic link in the temporary folder's path
			// does not fail the comparison.
			assertEquals(folder.getCanonicalPath(), project.getLocation().toFile().getCanonicalPath());
			assertArrayEquals(BOTH, project.getDescription().getNatureIds());
		} finally {
			// Deleting with deleteContent true also removes the project's files from the temporary
			// folder on disk.
			if (project.exists())
				project.delete(true, true, new NullProgressMonitor());
		}
	}

	@Test
	public void theNatureIsAddedToALocalProject() throws Exception {
		IProject project = localProject("dbbn" + System.nanoTime(), IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE);
		try {
			// The tester must report a candidate before the action runs and a user build project
			// after it.
			assertTrue(new DBBzResourcePropertyTester().test(project, "isDBBNatureCandidate", null, null));
			run("com.ibm.ftt.dbbz.integration.actions.DBBzAddNatureAction", new TreeSelection(new TreePath(new Object[] { project })));
			assertTrue(project.hasNature(IDBBzConstants.IDZ_DBB_PROJECT_NATURE), "the user build nature is added");
			assertTrue(project.hasNature(IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE), "the local nature stays");
			assertTrue(new DBBzResourcePropertyTester().test(project, "isDBBProject", null, null));
		} finally {
			project.delete(true, true, new NullProgressMonitor());
		}
	}

	@Test
	public void aPropertyGroupIsMadeForTheProject() throws Exception {
		IProject project = localProject("dbbg" + System.nanoTime(), BOTH);
		// The path of this folder is expected in LOCAL_SYSLIB of the generated COBOL settings.
		project.getFolder("copy").create(true, true, null);
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			Display display = PlatformUI.getWorkbench().getDisplay();
			ISelection selection = new TreeSelection(new TreePath(new Object[] { project }));
			// The wizard dialog is modal and blocks the call that opens it, so the command runs
			// asynchronously and the test thread polls for it.
			display.asyncExec(() -> {
				try {
					run("com.ibm.ftt.dbbz.integration.actions.DBBzGeneratePropertyGroupAction", selection);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			WizardDialog[] dialog = new WizardDialog[1];
			// This polls up to 300 times at 100 ms (about 30 s) for a shell whose data is the
			// wizard dialog of DBBzPropertyGroupWizard.
			for (int i = 0; i < 300 && dialog[0] == null; i++) {
				Thread.sleep(100);
				display.syncExec(() -> {
					for (Shell shell : display.getShells())
						if (shell.getData() instanceof WizardDialog
								&& ((WizardDialog) shell.getData()).getCurrentPage().getWizard() instanceof DBBzPropertyGroupWizard)
							dialog[0] = (WizardDialog) shell.getData();
				});
			}
			assertNotNull(dialog[0], "the wizard opens");
			// finishPressed is not public, so it is called by reflection; this acts as pressing
			// Finish with the wizard's default values.
			display.syncExec(() -> {
				try {
					Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
					finish.setAccessible(true);
					finish.invoke(dialog[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			IPropertyGroup group = manager.getCurrentPropertyGroup(project);
			// Comparing names lets a missing group fail with a message here instead of a
			// NullPointerException on the next line.
			assertEquals(project.getName(), group == null ? null : group.getName(), "the project's property group");
			ICategoryInstance cobol = group.getCategoryInstances().get(0);
			assertEquals("COBOL_SETTINGS", cobol.getCategory().getName());
			assertTrue(cobol.getValue("LOCAL_SYSLIB").contains(project.getFolder("copy").getLocation().toOSString()),
					cobol.getValue("LOCAL_SYSLIB"));
		} finally {
			// The group is looked up by project, so this is done before the project is deleted.
			IPropertyGroup group = manager.getCurrentPropertyGroup(project);
			project.delete(true, true, new NullProgressMonitor());
			if (group != null)
				group.getPropertyGroupContainer().deletePropertyGroup(group);
		}
	}

	private static IProject localProject(String name, String... natures) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setNatureIds(natures);
		project.create(description, null);
		project.open(null);
		return project;
	}

	/** Runs the command as its popup menu item does, with the given selection. */
	private static void run(String commandId, ISelection selection) throws Exception {
		// A lambda cannot throw a checked exception, so the array carries the failure out and it
		// is rethrown on the calling thread.
		Exception[] failure = new Exception[1];
		Display.getDefault().syncExec(() -> {
			try {
				IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
				ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
				// The selection is set as both the menu selection and the current selection, as a
				// popup menu item sets them.
				IEvaluationContext context = handlers.createContextSnapshot(true);
				context.addVariable(ISources.ACTIVE_MENU_SELECTION_NAME, selection);
				context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, selection);
				handlers.executeCommandInContext(new ParameterizedCommand(commands.getCommand(commandId), null), null, context);
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}
}
