package com.ibm.ftt.ui.actions.jcl.internal.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;

/**
 * In the running IDE: JCL is generated for member HELLO of IBMUSER.COBOL on a connection to the stand-in host (a
 * temporary folder); the dialog that names the JCL member is answered with job GENHELLO and member
 * IBMUSER.JCL(HELLO), and the job card written from the member's JOBCARD property lands as that member under the
 * folder's mvs/.
 */
public class ZOSGenerationUtilIdeTest {

	@Test
	public void jclForAMemberIsWrittenToTheNamedMember() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-gen").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       ID DIVISION.\n");
			// Empty data set that receives the generated member.
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			String name = "gen" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO");
				// The job name here, IBMUSERA, is expected to give way to GENHELLO from the
				// dialog; the second card line is kept as is.
				member.setPersistentProperty("JOBCARD", "//IBMUSERA JOB ,\n// MSGCLASS=H");
				// Names the target data set, the same one the dialog is answered with.
				member.setPersistentProperty("GENERATEDJCL", "IBMUSER.JCL");
				// The stand-in's connection has no mapping file naming a local code page; map the member to UTF-8.
				MVSResource mvs = ((ZOSResourceImpl) member).getMvsResource();
				mvs.getLocalCp();
				mvs.setLocalCp("UTF-8");

				Display display = PlatformUI.getWorkbench().getDisplay();
				boolean[] written = new boolean[1];
				// Generation opens dialogs, so it runs on the UI thread; the answerer is started
				// first and fires from the dialog's event loop.
				display.syncExec(() -> {
					Runnable answering = answerDialog(display, "GENHELLO", "IBMUSER.JCL", "HELLO");
					try {
						ZOSGenerationUtil util = new ZOSGenerationUtil();
						Shell shell = display.getActiveShell();
						// && stops at the first step that fails: a failed open skips writing and
						// closing.
						written[0] = util.openJCLFile(member, shell) && util.writeJobCard(member) && util.closeJCLFile(shell);
					} finally { // not left to answer a later test's dialogs
						display.timerExec(-1, answering);
					}
				});
				assertTrue(written[0], "the JCL was generated and stored");
				// Prefix match, since the member's file may carry an extension, as HELLO.cbl does.
				File[] jcl = new File(hostFolder, "mvs/IBMUSER.JCL").listFiles((dir, file) -> file.startsWith("HELLO"));
				assertEquals(1, jcl.length, "one member HELLO in IBMUSER.JCL");
				assertEquals(List.of("//GENHELLO JOB ,", "// MSGCLASS=H", "//*", "//"), Files.readAllLines(jcl[0].toPath()));
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * For 20 s, or until the returned answerer is cancelled: fills in job, data set and member name (the JCL name
	 * dialog's fields in that order) and presses OK; closes error messages.
	 */
	static Runnable answerDialog(Display display, String... values) {
		// Counts runs: 200 runs 100 ms apart give about 20 s.
		int[] ticks = new int[1];
		Runnable answerer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof MessageDialog) { // an error ends the generation: seen, then closed
						System.err.println("closed: " + shell.getText());
						((MessageDialog) shell.getData()).close();
					}
					if (shell.getData() instanceof PBGenJCLFileNameInputDialog) {
						List<Text> fields = new ArrayList<>();
						collect(shell, fields);
						// Values fill the dialog's Text fields in order; more values than fields
						// throws IndexOutOfBoundsException.
						for (int i = 0; i < values.length; i++)
							fields.get(i).setText(values[i]);
						// The default button is OK; notifying it acts as a press.
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
					}
				}
				// Reschedules itself; timerExec(-1, answerer) stops it earlier.
				if (++ticks[0] < 200)
					display.timerExec(100, this);
			}
		};
		display.timerExec(100, answerer);
		return answerer;
	}

	/**
	 * Depth-first in child order, so fields line up with the dialog's field order.
	 */
	private static void collect(Composite composite, List<Text> fields) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text)
				fields.add((Text) child);
			else if (child instanceof Composite)
				collect((Composite) child, fields);
		}
	}
}
