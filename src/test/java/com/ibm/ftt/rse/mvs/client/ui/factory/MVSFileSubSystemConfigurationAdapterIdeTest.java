package com.ibm.ftt.rse.mvs.client.ui.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.rse.ui.filters.actions.SystemNewFilterAction;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemExportPropertiesAction;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSSystemFilterStringEditPane;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.wizards.define.DefineGenerationDataGroupAction;

/**
 * In the running IDE: the MVS files subsystem's menu, as its configuration's adapter gives it: New Filter edits the
 * string in the MVS pane (a bad data set pattern refused) and makes the filter; Export properties and Define GDG are
 * on it; a system with few properties is exported to XML.
 */
public class MVSFileSubSystemConfigurationAdapterIdeTest {

	/**
	 * Creates a z/OS connection and returns its MVS files subsystem. It fails with an
	 * AssertionError if the connection has no such subsystem. The nanoTime suffix gives every call
	 * a new connection name.
	 */
	private static MVSFileSubSystem newSubSystem() throws Exception {
		AtomicReference<IHost> created = new AtomicReference<>();
		// The registry is called on the UI thread. syncExec returns nothing, so the host is
		// carried out in an AtomicReference.
		Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "flt" + System.nanoTime(),
				"localhost", "IBMUSER")));
		IHost host = created.get();
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				return (MVSFileSubSystem) subSystem;
		throw new AssertionError("no MVS files subsystem");
	}

	@Test
	public void newFilterFromTheSubsystemMenu() throws Exception {
		MVSFileSubSystem mvs = newSubSystem();
		AtomicReference<Object[]> result = new AtomicReference<>();
		// All widget work runs inside syncExec. Checked exceptions are wrapped because the
		// Runnable cannot throw them. The results go out in an array and are asserted on the test
		// thread.
		Display.getDefault().syncExec(() -> {
			try {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				SubSystemConfigurationAdapter adapter = Platform.getAdapterManager().getAdapter(mvs.getSubSystemConfiguration(),
						SubSystemConfigurationAdapter.class);
				IAction[] actions = adapter.getSubSystemActions(null, new StructuredSelection(mvs), shell, "group",
						mvs.getSubSystemConfiguration(), mvs);
				SystemNewFilterAction newFilter = (SystemNewFilterAction) Arrays.stream(actions)
						.filter(a -> a instanceof SystemNewFilterAction).findFirst().orElseThrow();
				// The pane is read from the action's own field, so the test edits the very pane
				// the action uses rather than a new one.
				SystemFilterStringEditPane pane = (SystemFilterStringEditPane) field(newFilter, "pane");
				Shell dialog = new Shell(shell);
				// The pane's controls must exist before setFilterString and verify are called.
				// They are built in a throwaway shell that is disposed below.
				pane.createContents(new Composite(dialog, SWT.NONE));
				// TOOLONGQUALIFIER has 16 characters, over the 8 a qualifier may hold, so verify
				// returns a message instead of null.
				pane.setFilterString("IBMUSER.TOOLONGQUALIFIER.**");
				Object refused = pane.verify();
				pane.setFilterString("IBMUSER.COBOL*");
				Object accepted = pane.verify();
				// createFilter is expected to return null here. The filter it made is read back
				// through getNewFilter.
				Object made = newFilter.createFilter("COBOL sets", pane.getFilterString());
				dialog.dispose();
				result.set(new Object[] { pane, refused, accepted, made, newFilter.getNewFilter(), actions });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Object[] r = result.get();
		assertTrue(r[0] instanceof MVSSystemFilterStringEditPane, "the MVS pane edits the string");
		assertNotNull(r[1], "a qualifier over 8 characters is refused");
		assertNull(r[2]);
		assertNull(r[3]);
		ISystemFilter filter = (ISystemFilter) r[4];
		assertEquals("IBMUSER.COBOL*", filter.getFilterStrings()[0]);
		assertTrue(Arrays.asList(mvs.getUniqueOwningSystemFilterPool(false).getSystemFilters()).contains(filter));
		IAction[] actions = (IAction[]) r[5];
		assertTrue(Arrays.stream(actions).anyMatch(a -> a instanceof SystemExportPropertiesAction));
		assertTrue(Arrays.stream(actions).anyMatch(a -> a instanceof DefineGenerationDataGroupAction));
	}

	@Test
	public void exportOfFewProperties() throws Exception {
		// Only JOBCARD is set, yet the XML written must also hold LINK-PROC.
		File file = File.createTempFile("system", ".xml");
		Properties properties = new Properties();
		properties.setProperty("JOBCARD", "//IBMUSERA JOB ,");
		AtomicReference<Exception> failed = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				PBPropertiesUtil util = new PBPropertiesUtil(properties);
				util.setStateFilePath(new Path(file.getPath()));
				util.storeIntoXML();
			} catch (Exception e) {
				failed.set(e);
			}
		});
		// A failure inside syncExec is kept and checked here, so it fails the test on the test
		// thread.
		assertNull(failed.get());
		String xml = Files.readString(file.toPath());
		assertTrue(xml.contains("//IBMUSERA JOB ,") && xml.contains("LINK-PROC"), xml);
	}

	/**
	 * Reads a field by name, starting at the object's class and walking up the superclasses until
	 * one declares it. It throws NoSuchFieldException when none does.
	 */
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
