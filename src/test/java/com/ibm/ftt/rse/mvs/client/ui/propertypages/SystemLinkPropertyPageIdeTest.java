package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.propertypages.run.PBRunTabCreator;

/**
 * In the running IDE, on the MVS files subsystem of a z/OS connection: the Link property page shows the system's
 * link procedure, and OK puts the one typed into the system's properties; the Runtime page does the same for the
 * run procedure and keeps whether the program runs under the debugger, and shows none of one system's settings
 * for a second system that lacks them.
 */
public class SystemLinkPropertyPageIdeTest {

	@Test
	public void linkProcedureIsShownAndKept() throws Exception {
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "link" + System.nanoTime(), "localhost", "IBMUSER");
		MVSFileSubSystem mvs = null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvs = (MVSFileSubSystem) subSystem;
		MVSFileSubSystem subSystem = mvs;
		Display display = PlatformUI.getWorkbench().getDisplay();
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				// The link procedure is set before createControl so the page shows it.
				subSystem.getSystemProperties().setProperty("LINK.PROCNAME", "ELAXFLNK");
				SystemLinkPropertyPage page = new SystemLinkPropertyPage();
				page.setElement(subSystem);
				page.createControl(shell);
				Text procedure = text((Composite) page.getControl());
				assertEquals("ELAXFLNK", procedure.getText(), "the page shows the system's link procedure");
				procedure.setText("MYLINK");
				// what OK puts into the system's properties
				assertEquals("MYLINK", kept(page).getProperty("LINK.PROCNAME"));
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				shell.dispose();
			}
		});
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	@Test
	public void runProcedureIsShownAndKept() throws Exception {
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "run" + System.nanoTime(), "localhost", "IBMUSER");
		MVSFileSubSystem mvs = null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvs = (MVSFileSubSystem) subSystem;
		MVSFileSubSystem subSystem = mvs;
		Display display = PlatformUI.getWorkbench().getDisplay();
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				subSystem.getSystemProperties().setProperty("RUNTIME.PROCNAME", "ELAXFGO");
				// RUNTIME.DEBUG is set so the page must carry the debugger choice through to what
				// it keeps.
				subSystem.getSystemProperties().setProperty("RUNTIME.DEBUG", "TRUE");
				SystemRuntimePropertyPage page = new SystemRuntimePropertyPage();
				page.setElement(subSystem);
				page.createControl(shell);
				Text procedure = text((Composite) page.getControl());
				assertEquals("ELAXFGO", procedure.getText(), "the page shows the system's run procedure");
				procedure.setText("MYGO");
				// what OK puts into the system's properties
				java.util.Properties kept = kept(page);
				assertEquals("MYGO", kept.getProperty("RUNTIME.PROCNAME"));
				assertEquals("TRUE", kept.getProperty("RUNTIME.DEBUG"));
				// RUNTIME.INBATCH was never set, yet the page must write FALSE for it.
				assertEquals("FALSE", kept.getProperty("RUNTIME.INBATCH"));
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				shell.dispose();
			}
		});
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	/**
	 * One set of run tabs is fed one system's properties and then an empty set, as when moving to
	 * another system. The second must clear the run procedure the first put there.
	 */
	@Test
	public void aSecondSystemWithoutARunProcedureKeepsNoneOfTheFirst() throws Exception {
		Display display = PlatformUI.getWorkbench().getDisplay();
		java.util.Properties[] kept = new java.util.Properties[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				PBRunTabCreator tabs = new PBRunTabCreator(false);
				tabs.createControl(shell);
				java.util.Properties first = new java.util.Properties();
				first.setProperty("RUNTIME.PROCNAME", "ELAXFGO");
				tabs.initializeSystemPropertyPage(first);
				tabs.initializeSystemPropertyPage(new java.util.Properties());
				// A fresh Properties is passed, so the result holds only what the tabs write.
				kept[0] = tabs.setSystemProperties(new java.util.Properties());
			} finally {
				shell.dispose();
			}
		});
		// An empty string, not null, is expected: the key is written with the blank field's value.
		assertEquals("", kept[0].getProperty("RUNTIME.PROCNAME"));
	}

	/** The page's settings as it puts them into the system's properties (its setProperties). */
	private static java.util.Properties kept(Object page) throws Exception {
		// getDeclaredMethod looks only at the page's own class, so a page that inherits
		// setProperties fails with NoSuchMethodException. A fresh Properties is passed so only
		// what the page writes is seen.
		java.lang.reflect.Method method = page.getClass().getDeclaredMethod("setProperties", java.util.Properties.class);
		method.setAccessible(true);
		return (java.util.Properties) method.invoke(page, new java.util.Properties());
	}

	/**
	 * Returns the first Text under the parent, depth first, or null.
	 */
	private static Text text(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Text)
				return (Text) child;
			if (child instanceof Composite) {
				Text text = text((Composite) child);
				if (text != null)
					return text;
			}
		}
		return null;
	}
}
