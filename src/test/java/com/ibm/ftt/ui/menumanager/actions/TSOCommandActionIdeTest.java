package com.ibm.ftt.ui.menumanager.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.ui.menumanager.RSEViewSubstitutionEngine;
import com.ibm.ftt.ui.menumanager.SubstitutionEngine;
import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

/**
 * In the running IDE, past the licence check (which refuses every run): a user TSO action of the Remote Systems
 * view, LISTDS '$datasetname' MEMBERS, on member HELLO of IBMUSER.COBOL on a connection to the stand-in host: the
 * view's context gives its substitution engine, which names the member's data set, and the TSO command action runs
 * the command on the host, whose answer lists the partitioned data set and its member.
 */
public class TSOCommandActionIdeTest {

	@Test
	public void listdsOfAMembersDataSetRunsOnTheHost() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-tso").toFile();
		// The property points the host at the temporary folder. The finally restores the old
		// value, or clears it if there was none.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// The host's user file holds the password the connector is given below.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			// Member HELLO of IBMUSER.COBOL is the file HELLO.cbl in that data set's folder.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       ID DIVISION.\n");
			// A unique connection name keeps runs apart in the system registry.
			String name = "tso" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				// The data set is looked up on the catalog only after connecting.
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO");

				SubstitutionEngine engine = (SubstitutionEngine) IMenuCreator.getSubstitutionEngine("org.eclipse.rse.ui.view.systemView.mvs");
				assertTrue(engine instanceof RSEViewSubstitutionEngine, "the view's context names its engine");
				TSOCommandAction action = new TSOCommandAction();
				// For a member, $datasetname names its data set and not the member: HELLO gives
				// IBMUSER.COBOL.
				String command = engine.parseResource("LISTDS '$datasetname' MEMBERS", member, action);
				assertEquals("LISTDS 'IBMUSER.COBOL' MEMBERS", command);

				// the action's own run of one command (protected; the test bundle is another runtime package)
				Method execute = TSOCommandAction.class.getDeclaredMethod("executeTSOCommand", IZOSSystemImage.class, String.class, String.class);
				execute.setAccessible(true);
				String output = (String) execute.invoke(action, image, command, "MenuManager:test");
				// The host echoes the command after "> " before its answer.
				assertTrue(output.startsWith("> LISTDS 'IBMUSER.COBOL' MEMBERS"), output);
				assertTrue(output.contains("PO") && output.contains("HELLO"), output);
			} finally {
				// Disconnects even when a step fails, so the connection is not left open.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
