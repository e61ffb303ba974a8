package com.ibm.ftt.projects.local.builders.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.local.core.LocalProjectBuildAction;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;

/**
 * The local build of a local project: Rebuild Project of the z/OS Projects view's menu runs the project's builder
 * (pbbuildercob), which compiles hello.cbl with the workstation compiler of the install folder (start.sh names
 * stubs/workstation: the stand-in bin/cob2.exe) and the options of the project's property group, then links its
 * object deck; its syntax check runs the compiler's front end (the stand-in in the
 * descriptor bundle com.ibm.etools.cobol.linux) with NOCOMPILE; the compiler's XML feedback in the build output
 * folder, naming hello.cbl line 7 and a copybook, gives a problem marker on line 7 and the copybook as a dependency.
 */
public class LocalBuildIdeTest {

	/**
	 * The compiler's problem markers are created on the workspace root, so they are found there at
	 * depth zero.
	 */
	private static final String MARKER = "com.ibm.tpf.connectionmgr.zOSProblemMarker";

	private final LocalPropertyGroupManager groups = LocalPropertyGroupManager.getLocalPropertyGroupManager();
	private IProject project;
	private IFile hello;
	private IPropertyGroup group;

	@BeforeEach
	public void createProject() throws Exception {
		// a local project: the local nature and the local builder
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LocalBuildIde");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(project.getName());
		// The local nature plus this builder command are what Rebuild Project runs.
		description.setNatureIds(new String[] { LocalPropertyGroupManager.LOCAL_NATURE_ID });
		ICommand build = description.newCommand();
		build.setBuilderName("com.ibm.ftt.ui.views.navigator.pbbuildercob");
		description.setBuildSpec(new ICommand[] { build });
		project.create(description, null);
		project.open(null);
		hello = project.getFile("hello.cbl");
		hello.create(new ByteArrayInputStream(("       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n       WORKING-STORAGE SECTION.\n       COPY MYCOPY.\n"
				+ "       PROCEDURE DIVISION.\n           DISPLAY WS-NAMEX.\n           GOBACK.\n").getBytes()), true, null);
		project.getFile("MYCOPY.cpy").create(new ByteArrayInputStream("       01 WS-NAME PIC X(8).\n".getBytes()), true, null);

		// The group is named after the project and made current for it, so the build takes its
		// COBOL options.
		IPropertyGroupContainer container = groups.getPropertyGroupContainers().get(0);
		group = container.createPropertyGroup("LocalBuildIde", "");
		ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(cobol);
		// These options appear in the compiler's -q option, with ADATA appended.
		cobol.setValue("LOCAL_COMPILE_OPTIONS", "LIB,TEST");
		groups.setCurrentPropertyGroup(project, group);
	}

	@AfterEach
	public void deleteProject() throws Exception {
		// Markers on the root outlive the project, so they are deleted apart from it.
		for (IMarker marker : ResourcesPlugin.getWorkspace().getRoot().findMarkers(MARKER, false, IResource.DEPTH_ZERO))
			marker.delete();
		project.delete(true, null);
		// The group is null when setup failed before creating it.
		if (group != null)
			group.getPropertyGroupContainer().deletePropertyGroup(group);
	}

	@Test
	public void rebuildProjectCompilesAndLinks() throws Exception {
		// the workspace's first auto-build of the new project runs its builder in full: it ends first
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		Path log = project.getFolder("BuildOutput").getLocation().toFile().toPath().resolve("cob2.log");
		// With the log gone, the lines read later come from Rebuild Project alone.
		Files.deleteIfExists(log);

		// Rebuild Project of the z/OS Projects view's context menu (MVSCommonActionProvider) on the project
		Object[] rebuild = new Object[2];
		// The view, selection and menu must be touched on the UI thread.
		Display.getDefault().syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			CommonNavigator view = null;
			try {
				view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view");
				// The project must appear in the refreshed viewer before it can be selected.
				view.getCommonViewer().refresh();
				view.getCommonViewer().setSelection(new StructuredSelection(project), true);
				MenuManager menu = new MenuManager();
				// The context is set before the menu is filled so the providers see the selected
				// project.
				view.getNavigatorActionService().setContext(new ActionContext(view.getCommonViewer().getSelection()));
				view.getNavigatorActionService().fillContextMenu(menu);
				for (IContributionItem item : menu.getItems())
					if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof LocalProjectBuildAction) {
						IAction action = ((ActionContributionItem) item).getAction();
						rebuild[0] = action;
						// The action is recorded even when disabled, so the assertions tell a
						// missing item from a disabled one.
						if (action.isEnabled())
							action.run();
					}
			} catch (Exception e) {
				// Catching here lets the assertion report the exception; finally hides the view
				// either way.
				rebuild[1] = e;
			} finally {
				if (view != null)
					page.hideView(view);
			}
		});
		assertEquals(null, rebuild[1]);
		assertTrue(rebuild[0] != null, "the view's menu has Rebuild Project");
		// The action schedules a manual build; the log is complete only when that job ends.
		Job.getJobManager().join(ResourcesPlugin.FAMILY_MANUAL_BUILD, null);

		// the compile with the options of the property group, then the link of its object deck
		List<String> asked = Files.readAllLines(log);
		assertEquals(2, asked.size(), "cob2 calls: " + asked);
		// -c compiles without linking; LIB,TEST come from the property group, then ADATA.
		assertEquals("-c -q\"LIB,TEST,ADATA\" " + hello.getLocation().toOSString(), asked.get(0).trim());
		assertTrue(asked.get(1).contains("hello.obj"), "link: " + asked.get(1));
	}

	@Test
	public void syntaxCheckRunsTheCompilerFrontEndWithoutCompiling() throws Exception {
		// This runs the front end at once, without a build job, so its log can be read next.
		ZOSLocalBuildUtil.getBuildUtil().performSyntaxCheck(hello);

		Path asked = project.getFolder("BuildOutput").getLocation().toFile().toPath().resolve("IGYCCOB2.log");
		// NOCOMPILE comes before the property group's options.
		assertEquals("-q\"NOCOMPILE,LIB,TEST,ADATA\" " + hello.getLocation().toOSString(), Files.readString(asked).trim());
	}

	/** The feedback file as the compiler writes it in the build output folder. */
	private void placeFeedback() throws Exception {
		// No build ran in these tests, so the build output folder may not exist yet.
		Path output = Files.createDirectories(project.getLocation().toFile().toPath().resolve("BuildOutput"));
		Files.writeString(output.resolve("cmpout.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PACKAGE>\n"
				+ "<FILEREFERENCETABLE>\n<FILECOUNT>2</FILECOUNT>\n"
				+ "<FILE>\n<FILENUMBER>1</FILENUMBER>\n<FILENAME>" + hello.getLocation().toOSString() + "</FILENAME>\n</FILE>\n"
				+ "<FILE>\n<FILENUMBER>2</FILENUMBER>\n<FILENAME>" + project.getFile("MYCOPY.cpy").getLocation().toOSString()
				+ "</FILENAME>\n</FILE>\n</FILEREFERENCETABLE>\n"
				+ "<MESSAGE>\n<MSGNUMBER>IGYPS2121-S</MSGNUMBER>\n<MSGLINE>7</MSGLINE>\n<MSGFILE>1</MSGFILE>\n"
				+ "<MSGTEXT>\"WS-NAMEX\" was not defined as a data-name.</MSGTEXT>\n</MESSAGE>\n</PACKAGE>\n");
		// The refresh lets the workspace see the file written outside it.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	@Test
	public void compilerFeedbackBecomesAMarkerOnItsLine() throws Exception {
		placeFeedback();
		ZOSLocalBuildUtil.getBuildUtil().processCompileErrors(hello, null);

		// The marker is on the root, not on hello.cbl; actionFileName names the file.
		IMarker[] markers = ResourcesPlugin.getWorkspace().getRoot().findMarkers(MARKER, false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals(7, markers[0].getAttribute(IMarker.LINE_NUMBER, -1));
		assertEquals(IMarker.SEVERITY_ERROR, markers[0].getAttribute(IMarker.SEVERITY, -1));
		// actionFileName holds the '/'-separated location, though the feedback gave the OS form.
		assertEquals(hello.getLocation().toString(), markers[0].getAttribute("actionFileName", null));
		assertTrue(markers[0].getAttribute(IMarker.MESSAGE, "").contains("WS-NAMEX"));
	}

	@Test
	public void compilerFeedbackNamesTheCopybooksAsDependencies() throws Exception {
		placeFeedback();
		Vector<LocalResourceFileNamePackage> dependencies = new Vector<>();
		ZOSLocalBuildUtil.getBuildUtil().processDependenciesFromCompile(hello, dependencies, null);

		// The copybook counts only when the package resolves to the project's own file.
		assertTrue(dependencies.stream().anyMatch(p -> project.getFile("MYCOPY.cpy").equals(p.getResource())),
				"dependencies: " + dependencies.stream().map(LocalResourceFileNamePackage::getResourceFileName).toList());
	}
}
