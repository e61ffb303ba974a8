package com.ibm.ftt.rse.mvs.client.ui.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsToPhysicalConnectorFactory;

/**
 * In the running IDE: Migrate on IBMUSER.COBOL migrates it on the host (the stand-in keeps it as an attribute of the
 * data set) and the data set is then listed as migrated; Recall brings it back as a partitioned data set with its
 * members; Delete Migrated on a migrated sequential data set deletes it.
 */
public class SystemMigrateDataSetActionIdeTest {

	@Test
	public void migrateRecallAndDeleteMigrated() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-migrate").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       STOP RUN.\n");
			File old1 = new File(hostFolder, "mvs/IBMUSER.OLD.DATA");
			Files.writeString(old1.toPath(), "old\n");
			// This file does not exist yet. Migrate writes MIGRATED=YES into it, and Recall
			// removes the mark.
			File kept = new File(hostFolder, "mvs/.IBMUSER.COBOL.attributes");

			String name = "migrate" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The data sets are queried here, before the catalog is searched by name.
				HLQ hlq = mvs.getFileSystem().addHLQ(new NullProgressMonitor(), "IBMUSER");
				hlq.queryDataSets("IBMUSER.**", new NullProgressMonitor());
				ZOSCatalog catalog = (ZOSCatalog) image.getRoot();
				MvsToPhysicalConnectorFactory connectors = new MvsToPhysicalConnectorFactory();

				// The member is looked up again for each action, after the one before it has run.
				run(new SystemMigrateDataSetAction(null), connectors.createConnector((ZOSResource) catalog.findMember("IBMUSER.COBOL")), 1);
				assertTrue(Files.readString(kept.toPath()).contains("MIGRATED=YES"), "the host keeps the data set migrated");
				assertTrue(find(hlq, "IBMUSER.COBOL") instanceof MigratedDataSet, "listed as migrated: " + find(hlq, "IBMUSER.COBOL"));

				run(new SystemHRecallDataSetAction(null), connectors.createConnector((ZOSResource) catalog.findMember("IBMUSER.COBOL")), 1);
				assertFalse(Files.readString(kept.toPath()).contains("MIGRATED"), "recalled on the host");
				assertTrue(find(hlq, "IBMUSER.COBOL") instanceof PartitionedDataSet, "listed as a PDS again: " + find(hlq, "IBMUSER.COBOL"));
				assertTrue(hello.isFile());

				run(new SystemMigrateDataSetAction(null), connectors.createConnector((ZOSResource) catalog.findMember("IBMUSER.OLD.DATA")), 1);
				// Delete Migrated asks first, then tells how it went
				run(new SystemHDeleteDataSetAction(null), connectors.createConnector((ZOSResource) catalog.findMember("IBMUSER.OLD.DATA")), 2);
				assertFalse(old1.exists(), "the migrated data set is deleted");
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
	 * Runs the action on the element as its menu does, on the UI thread, and answers the dialogs it opens (the
	 * confirmation, the summary) with their default button.
	 */
	private static void run(MVSBaseAction action, Object element, int dialogs) throws InterruptedException {
		Display display = PlatformUI.getWorkbench().getDisplay();
		action.setSelection(new StructuredSelection(element));
		// asyncExec lets run open its modal dialogs without blocking this thread, which answers
		// them below. So this method must not be called on the UI thread.
		display.asyncExec(action::run);
		int[] answered = { 0 };
		// This polls every 200 ms for at most 30 s, about 150 rounds.
		long end = System.currentTimeMillis() + 30000;
		while (answered[0] < dialogs && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			display.syncExec(() -> {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && shell.getData() instanceof MessageDialog && shell.getDefaultButton() != null) {
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						answered[0]++;
					}
			});
		}
		// The count must match exactly: fewer means the time ran out, more means an unexpected
		// dialog came up.
		assertTrue(answered[0] == dialogs, "the action's dialogs came up: " + answered[0]);
	}

	private static Object find(HLQ hlq, String name) {
		for (Object dataSet : hlq.getDataSets())
			if (name.equals(((com.ibm.ftt.resources.zos.filesystem.DataSet) dataSet).getName()))
				return dataSet;
		// This returns null when the name is not listed; the assertion messages print that.
		return null;
	}
}
