package com.ibm.ftt.ui.views.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.builders.PBBuildViewPreferencePage;
import com.ibm.ftt.builders.PBBuilderOrderPropertyPage;
import com.ibm.ftt.builders.PBSetMainAction;
import com.ibm.ftt.builders.PBUnSetMainAction;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.LocalResourceValidator;

/**
 * In the running IDE, the older z/OS projects plug-in's pieces that build on the one workspace: the new resource
 * wizard creates a file and records its type; the builder order page puts the plug-in's registered builders into a
 * project's build spec; the SCLM groups entered on the build view preference page become the build view's columns;
 * Set/Unset Main mark the program a build makes; Remove Project takes a project out of the workspace and keeps its files; copies get "Copy of" names; a file changed on disk behind the workspace is found out of sync.
 */
public class OlderNavigatorPiecesIdeTest {

	IProject project;

	@BeforeEach
	public void createProject() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("OLDNAV" + System.nanoTime());
		project.create(null);
		project.open(null);
	}

	@AfterEach
	public void deleteProject() throws Exception {
		if (!project.exists()) // removed by a test: bring it back to delete its files
			project.create(null);
		project.delete(true, true, null);
	}

	@Test
	public void newResourceWizardCreatesTheFileAndRecordsItsType() throws Exception {
		Display.getDefault().syncExec(() -> {
			NewPBResourceWizard wizard = new NewPBResourceWizard("New", "Create a file", 1, 0);
			wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project));
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			NewPBResourceWizardPage page = (NewPBResourceWizardPage) wizard.getPages()[0];
			page.setContainerFieldValue(project.getFullPath().toString());
			page.setFileFieldValue("HELLO.cbl");
			assertTrue(wizard.performFinish(), "the wizard finishes");
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
			dialog.close();
		});
		IFile file = project.getFile("HELLO.cbl");
		assertTrue(file.exists(), "the new file");
		assertEquals("1", PBWorkspaceFactory.getWorkspace().getProperty(file, "P_TYPE"), "its resource type (file)");
	}

	@Test
	public void newResourceWizardRecordsTheDataSetOrganization() throws Exception {
		Display.getDefault().syncExec(() -> {
			NewPBResourceWizard wizard = new NewPBResourceWizard("New", "Create a file", 1, 0, 3);
			wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project));
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			NewPBResourceWizardPage page = (NewPBResourceWizardPage) wizard.getPages()[0];
			page.setContainerFieldValue(project.getFullPath().toString());
			page.setFileFieldValue("ORG.cbl");
			assertTrue(wizard.performFinish(), "the wizard finishes");
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
			dialog.close();
		});
		assertEquals("3", PBWorkspaceFactory.getWorkspace().getProperty(project.getFile("ORG.cbl"), "P_METHOD"), "its organization");
	}

	@Test
	public void builderOrderPagePutsTheRegisteredBuildersIntoTheBuildSpec() throws Exception {
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			PBBuilderOrderPropertyPage page = new PBBuilderOrderPropertyPage();
			page.setElement(project);
			page.createControl(shell);
			assertTrue(Arrays.asList(page.addBuilders()).contains("com.ibm.ftt.ui.views.navigator.pbbuildercob"),
					"the plug-in's builder is offered");
			try { // the Restore Defaults button
				java.lang.reflect.Method defaults = PBBuilderOrderPropertyPage.class.getDeclaredMethod("performDefaults");
				defaults.setAccessible(true);
				defaults.invoke(page);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			page.performOk();
			shell.dispose();
		});
		ICommand[] spec = project.getDescription().getBuildSpec();
		assertEquals(1, spec.length);
		assertEquals("com.ibm.ftt.ui.views.navigator.pbbuildercob", spec[0].getBuilderName());
	}

	@Test
	public void buildViewGroupsComeFromItsPreferencePage() {
		PBWorkspace ws = PBWorkspaceFactory.getWorkspace();
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			PBBuildViewPreferencePage page = new PBBuildViewPreferencePage();
			page.init(PlatformUI.getWorkbench());
			page.createControl(shell);
			for (Text text : texts(shell))
				text.setText("DEV1\nTEST1\n");
			page.performOk();
			shell.dispose();
		});
		new PBResourceBuildContentProvider(ws).getPreferences();
		assertEquals(Arrays.asList("DEV1", "TEST1"), ws.getSclmFolders());
	}

	@Test
	public void buildViewPageKeepsTheStoredGroupsWhenOkIsPressedUnchanged() {
		PBWorkspace ws = PBWorkspaceFactory.getWorkspace();
		for (String text : new String[] { "DEV1\nTEST1\n", null }) {
			Display.getDefault().syncExec(() -> {
				Shell shell = new Shell(Display.getDefault());
				PBBuildViewPreferencePage page = new PBBuildViewPreferencePage();
				page.init(PlatformUI.getWorkbench());
				page.createControl(shell);
				if (text != null)
					texts(shell).get(0).setText(text);
				page.performOk();
				shell.dispose();
			});
		}
		new PBResourceBuildContentProvider(ws).getPreferences();
		assertEquals(Arrays.asList("DEV1", "TEST1"), ws.getSclmFolders());
	}

	@Test
	public void serverTestReadsOutputWrittenInSeveralChunks() throws Exception {
		java.io.File script = java.io.File.createTempFile("servertest", ".sh");
		try {
			java.nio.file.Files.writeString(script.toPath(), "#!/bin/sh\necho version 1\nsleep 1\necho server ready\n");
			script.setExecutable(true);
			String result = new com.ibm.ftt.builders.PBBuilderServerPreferencePage().execute(script.getPath(), "", "");
			assertEquals("version 1\nserver ready\n", result);
		} finally {
			script.delete();
		}
	}

	@Test
	public void setAndUnsetMainMarkTheProgramToBuild() throws Exception {
		IFile file = project.getFile("HELLO.cbl");
		file.create(new ByteArrayInputStream("       ID DIVISION.\n".getBytes()), true, null);
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(Display.getDefault());
			org.eclipse.jface.viewers.TreeViewer viewer = new org.eclipse.jface.viewers.TreeViewer(shell);
			org.eclipse.ui.views.navigator1.ResourceNavigator view = new org.eclipse.ui.views.navigator1.ResourceNavigator() {
				public org.eclipse.jface.viewers.TreeViewer getResourceViewer() {
					return viewer;
				}
			};
			PBSetMainAction set = new PBSetMainAction(view, "Set main");
			set.selectionChanged(new StructuredSelection(file));
			set.run();
			assertEquals("HELLO", property(project, "com.ibm.ftt.ui.views.navigator.PBSETMAIN"), "the project's main program");
			assertEquals("TRUE", property(file, "MAINPROGRAM"));
			PBUnSetMainAction unset = new PBUnSetMainAction(view, "Unset main");
			unset.selectionChanged(new StructuredSelection(file));
			unset.run();
			assertEquals("FALSE", property(file, "MAINPROGRAM"));
			shell.dispose();
		});
	}

	static String property(org.eclipse.core.resources.IResource resource, String name) {
		try {
			return resource.getPersistentProperty(new org.eclipse.core.runtime.QualifiedName(PBPlugin.PB_ID, name));
		} catch (org.eclipse.core.runtime.CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void removeProjectKeepsItsFiles() throws Exception {
		project.getFile("HELLO.cbl").create(new ByteArrayInputStream("       ID DIVISION.\n".getBytes()), true, null);
		IPath location = project.getLocation();
		boolean[] stop = new boolean[1];
		Display display = Display.getDefault();
		try {
			display.syncExec(() -> {
				Shell workbench = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				DeletePBProjectAction action = new DeletePBProjectAction(workbench, "Remove", "Remove", false);
				action.selectionChanged(new StructuredSelection(project));
				pressDefaultButtons(display, workbench, stop);
				action.run();
			});
		} finally {
			stop[0] = true;
		}
		assertFalse(project.exists(), "the project left the workspace");
		assertTrue(location.append("HELLO.cbl").toFile().exists(), "its file stays on disk");
	}

	@Test
	public void copiesOfAnExistingFileGetCopyNames() throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IFile file = project.getFile("HELLO.cbl");
		file.create(new ByteArrayInputStream(new byte[0]), true, null);
		LocalResourceValidator validator = new LocalResourceValidator(true);
		IPath copy = validator.getUniquePath(file.getFullPath(), workspace);
		assertEquals(project.getFullPath().append("Copy of HELLO.cbl"), copy);
		project.getFile("Copy of HELLO.cbl").create(new ByteArrayInputStream(new byte[0]), true, null);
		assertEquals(project.getFullPath().append("Copy (2) of HELLO.cbl"), validator.getUniquePath(file.getFullPath(), workspace));
		IPath fresh = project.getFullPath().append("NEW.cbl");
		assertEquals(fresh, validator.getUniquePath(fresh, workspace), "a free name stays");
	}

	@Test
	public void fileChangedOnDiskIsOutOfSync() throws Exception {
		IFile file = project.getFile("HELLO.cbl");
		file.create(new ByteArrayInputStream("       ID DIVISION.\n".getBytes()), true, null);
		com.ibm.ftt.ui.utils.resource.ValidateSynchronizedFileVisitor visitor = new com.ibm.ftt.ui.utils.resource.ValidateSynchronizedFileVisitor();
		project.accept(visitor);
		assertTrue(visitor.isValid(), "in sync after creation");
		file.getLocation().toFile().setLastModified(file.getLocation().toFile().lastModified() - 60000);
		project.accept(visitor);
		assertFalse(visitor.isValid(), "changed behind the workspace's back");
		assertTrue(visitor.getStatus().getMessage().contains(file.getFullPath().toString()), visitor.getStatus().getMessage());
	}

	static java.util.List<Text> texts(org.eclipse.swt.widgets.Composite parent) {
		java.util.List<Text> found = new java.util.ArrayList<>();
		for (org.eclipse.swt.widgets.Control c : parent.getChildren()) {
			if (c instanceof Text)
				found.add((Text) c);
			else if (c instanceof org.eclipse.swt.widgets.Composite)
				found.addAll(texts((org.eclipse.swt.widgets.Composite) c));
		}
		return found;
	}

	/** Presses the default button of each dialog over the workbench window until stopped. */
	static void pressDefaultButtons(Display display, Shell workbench, boolean[] stop) {
		display.timerExec(300, () -> {
			if (stop[0])
				return;
			for (Shell shell : display.getShells()) {
				if (shell != workbench && shell.isVisible()) {
					Button ok = shell.getDefaultButton();
					if (ok == null)
						shell.close();
					else if (ok.isEnabled())
						ok.notifyListeners(SWT.Selection, null);
				}
			}
			pressDefaultButtons(display, workbench, stop);
		});
	}
}
