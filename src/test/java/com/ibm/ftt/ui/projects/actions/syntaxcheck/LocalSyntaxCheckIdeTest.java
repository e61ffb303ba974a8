package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

/**
 * In the running IDE: the COBOL language's menu on a file of a local project offers Local Syntax Check (the
 * language manager's syntax check actions, contributed by this plug-in); run, it checks the file with the
 * workstation compiler's front end (the stand-in of com.ibm.etools.cobol.linux) and the options of the project's
 * property group, without compiling.
 */
public class LocalSyntaxCheckIdeTest {

	private final LocalPropertyGroupManager groups = LocalPropertyGroupManager.getLocalPropertyGroupManager();
	private IProject project;
	private IFile hello;
	private IPropertyGroup group;

	@BeforeEach
	public void createProject() throws Exception {
		// The project name is fixed, so deleteProject must remove it for the next run to create it
		// again.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LocalSyntaxCheckIde");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(project.getName());
		description.setNatureIds(new String[] { LocalPropertyGroupManager.LOCAL_NATURE_ID });
		project.create(description, null);
		project.open(null);
		hello = project.getFile("hello.cbl");
		hello.create(new ByteArrayInputStream("       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n".getBytes()), true, null);
		group = groups.getPropertyGroupContainers().get(0).createPropertyGroup("LocalSyntaxCheckIde", "");
		ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(cobol);
		// LIB must appear between NOCOMPILE and ADATA in the command line checked at the end.
		cobol.setValue("LOCAL_COMPILE_OPTIONS", "LIB");
		groups.setCurrentPropertyGroup(project, group);
	}

	@AfterEach
	public void deleteProject() throws Exception {
		project.delete(true, null);
		group.getPropertyGroupContainer().deletePropertyGroup(group);
	}

	@Test
	public void localSyntaxCheckFromTheLanguageMenuRunsTheCompilerFrontEnd() throws Exception {
		// A one-element array lets the lambda hand the action out of syncExec.
		IAction[] check = new IAction[1];
		// Menus and actions are built and run on the UI thread.
		Display.getDefault().syncExec(() -> {
			MenuManager menu = new MenuManager();
			LanguageManagerFactory.getSingleton().populateMenu(menu, new StructuredSelection(hello), null);
			for (IContributionItem item : menu.getItems())
				if (item instanceof ActionContributionItem
						&& ProjectsActionsResources.LocaSyntaxCheck_menuItem.equals(((ActionContributionItem) item).getAction().getText()))
					check[0] = ((ActionContributionItem) item).getAction();
			// The action runs inside the same UI call. If it is missing, the assertion below
			// reports it.
			if (check[0] != null)
				check[0].run();
		});
		assertNotNull(check[0], "Local Syntax Check is on the COBOL menu of a local file");

		// The compiler front end records the command line it was asked with in IGYCCOB2.log in
		// BuildOutput.
		Path asked = project.getFolder("BuildOutput").getLocation().toFile().toPath().resolve("IGYCCOB2.log");
		// Expected: -q"NOCOMPILE,LIB,ADATA" followed by the file's OS path. NOCOMPILE comes first,
		// then the group's LIB, then ADATA.
		assertEquals("-q\"NOCOMPILE,LIB,ADATA\" " + hello.getLocation().toOSString(), Files.readString(asked).trim());
	}
}
