package com.ibm.ftt.ui.properties.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.language.cobol.formpages.COBOLFormPage;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupExportDialog;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupImportDialog;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.manager.NewPropertiesAction;
import com.ibm.ftt.ui.properties.propertypages.PropertyGroupPropertyPage;

/**
 * In the running IDE, on a connection to the stand-in host: New in the Property Group Manager opens the group
 * editor with its info, COBOL, PL/I, assembler, MFS, link and run pages; every section of these pages shows; the compile options set on it
 * are saved with the new group G1, which, associated with subproject S1 on its Property Group page, puts them into
 * the JCL generated for HELLO. G1 exported to a file, deleted and imported from the file is back with its options.
 */
public class PropertyGroupFormEditorIdeTest {

	private ZOSProjectOnStandIn zos;
	private IPropertyGroupContainer container;
	private IWorkbenchPage page;

	@BeforeEach
	public void connectionWithASubProject() throws Exception {
		zos = new ZOSProjectOnStandIn();
		// The JCL data set must exist and be empty, because generatedJcl reads the first file in
		// it as the generated job.
		new File(zos.hostFolder, "mvs/IBMUSER.JCL").mkdirs();
		// The container is keyed by the connection's name, so groups saved by the editor show up
		// here.
		container = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(zos.image.getName());
		page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	@AfterEach
	public void close() throws Exception {
		zos.close();
		// Closes the editors without saving and hides the Property Group Manager view, so the next
		// test starts from a clean page.
		ui(() -> {
			page.closeAllEditors(false);
			page.hideView(page.findView("com.ibm.ftt.ui.properties.propertiesmanagerview"));
		});
	}

	@Test
	public void newGroupsCompileOptionsReachTheJclOfItsSubProjectAndSurviveExportAndImport() throws Exception {
		// The nanoTime suffix keeps the group's name unique, so named() finds this group and not
		// one left by another run.
		String name = "G" + System.nanoTime();
		ui(() -> {
			assertNotNull(page.showView("com.ibm.ftt.ui.properties.propertiesmanagerview"));
			new NewPropertiesAction(container).run();
			// NewPropertiesAction opens the new group's editor as the active editor.
			PropertyGroupFormEditor editor = (PropertyGroupFormEditor) page.getActiveEditor();
			EditorPropertyGroup group = editor.getEditorPropertyGroup();
			group.setName(name);

			// the procedures, runtimes and compile options, as the host's defaults and the page's sections set them
			for (String runtime : List.of("HOST_USE_DB2", "HOST_USE_CICS", "HOST_USE_IMS"))
				group.getInstance("COBOL_SETTINGS").setValue(runtime, "FALSE");
			group.getInstance("COBOL_SETTINGS").setValue("HOST_DB2_JCL_PROCEDURE_NAME", "ELAXFCOP");
			group.getInstance("COBOL_SETTINGS").setValue("HOST_DB2_JOB_STEPS", "DB2,20");
			group.getInstance("COBOL_SETTINGS").setValue("CICS_TRANSLATOR_JCL_PROCEDURE_NAME", "ELAXFTCL");
			group.getInstance("COBOL_SETTINGS").setValue("CICS_TRANSLATOR_JOB_STEPS", "TRN,20");
			group.getInstance("COBOL_SETTINGS").setValue("COMPILE_JCL_PROCEDURE_NAME", "ELAXFCOC");
			group.getInstance("COBOL_SETTINGS").setValue("COMPILE_JOB_STEPS", "COBOL,20");
			group.getInstance("COBOL_SETTINGS").setValue("HOST_COMPILE_OPTIONS", "LIB,TEST");
			assertTrue(editor.getCOBOLPage() instanceof COBOLFormPage, "a new group has a COBOL page");
			List<IStatus> logged = new ArrayList<IStatus>();
			// Only statuses of ERROR severity are collected, and only those logged while the
			// listener is registered, which is while the sections are being shown.
			ILogListener listener = (status, plugin) -> {
				if (status.getSeverity() == IStatus.ERROR)
					logged.add(status);
			};
			Platform.addLogListener(listener);
			List<String> tabs = new ArrayList<String>();
			// FormEditor keeps its pages in a private field named "pages"; renaming that field
			// breaks this reflective read.
			for (Object page : (List<?>) field(FormEditor.class, "pages").get(editor)) {
				if (!(page instanceof TreeFormPage))
					continue;
				TreeFormPage treePage = (TreeFormPage) page;
				tabs.add(treePage.getPartName());
				editor.setActivePage(treePage.getId());
				TreeViewer sections = (TreeViewer) field(TreeFormPage.class, "treeViewer").get(treePage);
				for (Object section : (Object[]) sections.getInput()) {
					sections.setSelection(new StructuredSelection(section)); // each section's content shows
					// Dispatches the pending events so each section's content is built, and any
					// errors are logged, before the next section is selected.
					flush();
				}
			}
			Platform.removeLogListener(listener);
			// The tab names are sorted, so only which pages exist is checked and not their order.
			assertEquals(List.of("Assembler", "COBOL", "Link", "MFS", "PL/I", "Run"), tabs.stream().sorted().toList());
			// The logged exceptions are compared as strings, so a failure shows what went wrong.
			assertEquals(List.of(), logged.stream().map(s -> String.valueOf(s.getException())).toList(), "no section fails");
			assertTrue(editor.isDirty());
			// Saves with a null progress monitor.
			editor.doSave(null);
		});
		IPropertyGroup g1 = named(name);
		assertNotNull(g1, "saving creates the group in the connection's container");
		assertEquals("LIB,TEST", cobol(g1).getValue("HOST_COMPILE_OPTIONS"));

		// The property page is built in a throwaway shell, and the shell is disposed even if a
		// step fails.
		ui(() -> { // S1 > Properties > Property Group: G1 checked, OK
			Shell shell = new Shell(Display.getDefault());
			try {
				PropertyGroupPropertyPage groupPage = new PropertyGroupPropertyPage();
				groupPage.setElement(zos.sub);
				groupPage.createControl(shell);
				CheckboxTreeViewer groups = (CheckboxTreeViewer) field(PropertyGroupPropertyPage.class, "viewer").get(groupPage);
				groups.setChecked(g1, true);
				// setChecked does not notify the check listeners, so the page is told about the
				// change directly; without this, performOk would have no checked group to
				// associate.
				groupPage.checkStateChanged(new CheckStateChangedEvent(groups, g1, true));
				assertTrue(groupPage.performOk());
			} finally {
				shell.dispose();
			}
		});
		assertSame(g1, PropertyGroupUtilities.getPropertyGroup(zos.sub));
		String jcl = generatedJcl();
		assertTrue(jcl.contains("TEST"), "the compile options of G1 reach the JCL: " + jcl);

		File folder = Files.createTempDirectory("g1export").toFile();
		File file = new File(folder, "g1.xml");
		ui(() -> {
			PropertyGroupExportDialog export = new PropertyGroupExportDialog(page.getWorkbenchWindow().getShell(), g1);
			// With blocking off, open() returns at once, so the fields can be filled in and
			// okPressed called on the same UI thread.
			export.setBlockOnOpen(false);
			export.open();
			((Combo) field(PropertyGroupExportDialog.class, "location").get(export)).setText(folder.getPath());
			((Text) field(PropertyGroupExportDialog.class, "filename").get(export)).setText("g1");
			export.okPressed();
		});
		assertTrue(file.isFile());

		container.deletePropertyGroup(g1);
		assertNull(named(name));

		ui(() -> {
			PropertyGroupImportDialog importDialog = new PropertyGroupImportDialog(page.getWorkbenchWindow().getShell(), container);
			importDialog.setBlockOnOpen(false);
			importDialog.open();
			((Text) field(PropertyGroupImportDialog.class, "filename").get(importDialog)).setText(file.getPath());
			// loadFile is private and is called through reflection to read the file's groups into
			// the viewer before they are all checked.
			Method load = PropertyGroupImportDialog.class.getDeclaredMethod("loadFile", String.class);
			load.setAccessible(true);
			load.invoke(importDialog, file.getPath());
			((CheckboxTableViewer) field(PropertyGroupImportDialog.class, "viewer").get(importDialog)).setAllChecked(true);
			importDialog.okPressed();
		});
		IPropertyGroup back = named(name);
		assertNotNull(back, "imported from the file");
		assertEquals("LIB,TEST", cobol(back).getValue("HOST_COMPILE_OPTIONS"));
		container.deletePropertyGroup(back);
		file.delete();
		folder.delete();
	}

	interface UiStep {
		void run() throws Exception;
	}

	/**
	 * Runs the step on the UI thread and rethrows whatever it threw on the calling thread; Errors
	 * are kept apart so assertion failures come out with their own type.
	 */
	private static void ui(UiStep step) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		Display.getDefault().syncExec(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failure[0] = e;
			} catch (Error e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		if (failure[0] != null)
			throw failure[0];
	}

	private String generatedJcl() throws Exception {
		ILZOSDataSetMember hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		member.setLocalCp("UTF-8");
		ILogicalGenerationUtil generation = Activator.getLogicalGenerationUtil();
		Vector<IAbstractResource> members = new Vector<IAbstractResource>(List.of(hello));
		assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", "HELLO", "IBMUSERG"));
		// Sets the generation to action 2 before the job card and compile step are written.
		generation.setAction(2);
		generation.writeJobCard(hello);
		assertTrue(generation.writeCompileStep(members, 3));
		assertTrue(generation.closeJCLStreamForGen(hello, null));
		// The JCL folder was created empty in setup, so its only file is the job written here.
		return Files.readString(new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles()[0].toPath());
	}

	/**
	 * Returns null when no group in the connection's container has this name.
	 */
	private IPropertyGroup named(String name) {
		for (IPropertyGroup group : container.getPropertyGroups())
			if (group.getName().equals(name))
				return group;
		return null;
	}

	/**
	 * Returns null when the group has no COBOL_SETTINGS category instance.
	 */
	private static ICategoryInstance cobol(IPropertyGroup group) {
		for (ICategoryInstance instance : group.getCategoryInstances())
			if (instance.getCategory().getName().equals("COBOL_SETTINGS"))
				return instance;
		return null;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void flush() {
		// readAndDispatch returns false once the queue is empty. This must run on the UI thread,
		// where Display.getCurrent() is not null.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}
}
