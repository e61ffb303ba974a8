package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

/**
 * In the running IDE, on the MVS files subsystem of a z/OS connection: the Job Card property page shows the system's
 * job card; the Temporary Data Sets page refuses a prefix of more than three qualifiers and takes a symbol that starts
 * a qualifier.
 */
public class SystemJobCardPropertyPageIdeTest {

	@Test
	public void jobCardIsShownAndTemporaryPrefixChecked() throws Exception {
		// The nanoTime suffix keeps the connection name new on every run.
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "jobcard" + System.nanoTime(), "localhost", "IBMUSER");
		MVSFileSubSystem mvs = null;
		// The last MVS files subsystem found is kept. It is copied to an effectively final
		// variable for the lambda.
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvs = (MVSFileSubSystem) subSystem;
		MVSFileSubSystem subSystem = mvs;
		Display display = PlatformUI.getWorkbench().getDisplay();
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				// The job card is set before createControl, because the page must show it once its
				// controls are made.
				subSystem.getSystemProperties().setProperty("JOBCARD", "//IBMUSERA JOB ,");
				SystemJobCardPropertyPage page = new SystemJobCardPropertyPage();
				page.setElement(subSystem);
				page.createControl(shell);
				assertEquals("//IBMUSERA JOB ,", text((Composite) page.getControl()).getText(), "the page shows the system's job card");

				TemporaryDataSetPropertyPage temporary = new TemporaryDataSetPropertyPage();
				temporary.setElement(subSystem);
				temporary.createControl(shell);
				// IBMUSER.A.B.C has four qualifiers, one over the three allowed for the prefix.
				text((Composite) temporary.getControl()).setText("IBMUSER.A.B.C");
				assertFalse(temporary.isValid(), "four qualifiers are refused");
				// &USER starts the first qualifier. The page's error message goes into the failure
				// text to show why it was refused.
				text((Composite) temporary.getControl()).setText("&USER.TEMP");
				assertTrue(temporary.isValid(), "a symbol that starts a qualifier is taken: " + temporary.getErrorMessage());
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
	 * Returns the first Text under the parent, depth first, or null. Each page here must have the
	 * field under test first.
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
