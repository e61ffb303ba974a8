package com.ibm.ftt.ui.properties.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.editor.OverrideFormEditor;

/**
 * In the running IDE, on member HELLO of subproject S1 whose property group compiles with LIB: Override Properties
 * opens the override editor on HELLO; the compile options overridden there and saved reach HELLO's JCL while the
 * group keeps LIB; Delete Overrides gives HELLO the group's options again.
 */
public class OverridePropertiesActionIdeTest {

	private ZOSProjectOnStandIn zos;
	private IPropertyGroup group;
	private ILZOSDataSetMember hello;

	@BeforeEach
	public void memberOfASubProjectWithAGroup() throws Exception {
		zos = new ZOSProjectOnStandIn();
		// compileStep writes its JCL members into this folder.
		new File(zos.hostFolder, "mvs/IBMUSER.JCL").mkdirs();
		ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		// The nanoTime suffix keeps the group name unique within the connection's container.
		group = groups.getPropertyGroupContainer(zos.image.getName()).createPropertyGroup("O" + System.nanoTime(), "");
		ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(cobol);
		// The array holds key, value pairs, which is why the loop steps by 2.
		String[] values = { "COMPILE_JCL_PROCEDURE_NAME", "ELAXFCOC", "COMPILE_JOB_STEPS", "COBOL,20",
				"HOST_COMPILE_OPTIONS", "LIB", "HOST_USE_DB2", "FALSE", "HOST_USE_CICS", "FALSE", "HOST_USE_IMS", "FALSE" };
		for (int i = 0; i < values.length; i += 2)
			cobol.setValue(values[i], values[i + 1]);
		// The group is set on the subproject, so HELLO gets its options unless they are
		// overridden.
		zos.sub.setCurrentPropertyGroup(group);
		hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		member.setLocalCp("UTF-8");
	}

	@AfterEach
	public void close() throws Exception {
		// Editors are closed without saving, on the UI thread, before the project and group are
		// removed.
		Display.getDefault().syncExec(() -> page().closeAllEditors(false));
		zos.close();
		group.getPropertyGroupContainer().deletePropertyGroup(group);
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	@Test
	public void overriddenCompileOptionsReachTheMembersJclUntilTheOverridesAreDeleted() throws Exception {
		// The array carries a failure out of the UI thread, and it is rethrown on the test thread.
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			try {
				OverridePropertiesAction override = new OverridePropertiesAction();
				override.selectionChanged(override, new StructuredSelection(hello));
				override.run();
				// run opens the override editor on HELLO and makes it the active editor.
				OverrideFormEditor editor = (OverrideFormEditor) page().getActiveEditor();
				// The override is set in the editor's property group and reaches HELLO only
				// through doSave.
				editor.getEditorPropertyGroup().getInstance("COBOL_SETTINGS").setValue("HOST_COMPILE_OPTIONS", "LIB,TEST");
				editor.doSave(null);
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		assertTrue(compileStep("OVER").contains("TEST"), "the override reaches the JCL");
		// The group has a single category instance, the COBOL one added in setup.
		assertEquals("LIB", group.getCategoryInstances().get(0).getValue("HOST_COMPILE_OPTIONS"), "the group keeps its value");

		Display.getDefault().syncExec(() -> {
			try {
				// The override editor is closed before the overrides are deleted.
				page().closeAllEditors(false);
				PropertyGroupUtilities.deleteOverrides(hello); // Delete Overrides, answered Yes
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		// A different JCL member name keeps this read apart from the first file.
		assertTrue(!compileStep("GROUP").contains("TEST"), "without overrides the group's options are used");
	}

	/** The JCL of HELLO's compile, written to a new member of IBMUSER.JCL. */
	private String compileStep(String jclMember) throws Exception {
		ILogicalGenerationUtil generation = Activator.getLogicalGenerationUtil();
		Vector<IAbstractResource> members = new Vector<IAbstractResource>(List.of(hello));
		assertTrue(generation.openJCLFileForGen(hello, null, "IBMUSER.JCL", jclMember, "IBMUSERG"));
		generation.setAction(2);
		generation.writeJobCard(hello);
		assertTrue(generation.writeCompileStep(members, 3));
		assertTrue(generation.closeJCLStreamForGen(hello, null));
		// This matches the member with or without an extension. The first match is read.
		return Files.readString(new File(zos.hostFolder, "mvs/IBMUSER.JCL").listFiles((dir, name) -> name.equals(jclMember) || name.startsWith(jclMember + "."))[0].toPath());
	}
}
