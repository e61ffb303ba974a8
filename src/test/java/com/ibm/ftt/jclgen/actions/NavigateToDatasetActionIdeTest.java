package com.ibm.ftt.jclgen.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE: Show Data Set in Remote Systems on IBMUSER.PROCLIB, named in JCL member RUN of a z/OS connection
 * (the stand-in host), finds the data set on the member's system and puts it first in the MVS files subsystem's
 * retrieved data sets (its quick filter), where the Remote Systems view reveals it.
 */
public class NavigateToDatasetActionIdeTest {

	@Test
	public void showDataSetAddsItToTheRetrievedDataSets() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-navigate").toFile();
		// The previous value is kept so the outer finally can restore it.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// This password must match the one given to the connector below, or connect fails.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL/RUN.jcl").toPath(), "//RUN JOB\n//S1 EXEC MYPROC\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.PROCLIB").toPath());
			// The nanoTime suffix keeps connection names apart, since find looks the image up by
			// this name.
			String name = "navigate" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// The filter check below reads the filters of this MVS files subsystem.
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.JCL");
				ZOSDataSetMember run = (ZOSDataSetMember) pds.findMember("RUN");
				// A local copy that knows its remote member stands for a member opened for edit,
				// and the action finds the member's system from it.
				IFile local = PBResourceUtils.copyFileToLocal(run, null);
				new PBSystemIFileProperties(local).setRemoteEditObject(run);

				Display.getDefault().syncExec(() -> {
					// Any message dialog the action opens is closed later, so syncExec returns.
					Runnable closer = OpenJCLProcedureActionIdeTest.closeDialogsLater();
					try {
						new NavigateToDatasetAction(local, "IBMUSER.PROCLIB").run();
					} finally { // not left to close a later test's dialogs
						// A delay of -1 cancels the pending closer.
						Display.getDefault().timerExec(-1, closer);
					}
				});

				ISystemFilter retrieved = null;
				for (ISystemFilterReference reference : PBResourceMvsUtils.getFilterReferences(mvs))
					if ("mvs.quick.filter".equals(reference.getReferencedFilter().getType()))
						retrieved = reference.getReferencedFilter();
				assertNotNull(retrieved, "the subsystem has its retrieved data sets");
				// Exactly one filter string, so the data set was added once.
				assertArrayEquals(new String[] { "IBMUSER.PROCLIB" }, retrieved.getFilterStrings());
			} finally {
				// Disconnecting in finally keeps a failed assertion from leaving the connection
				// open.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			// The property is cleared or restored so later tests see their own host folder.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
