package com.ibm.ftt.projects.zos.zoslogical.impl;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * For IDE tests: a connection to a new stand-in host folder holding IBMUSER.COBOL(HELLO), and a z/OS project P
 * with subproject S on it made by the registry's factories, S holding the data set IBMUSER.COBOL.
 */
public class ZOSProjectOnStandIn implements AutoCloseable {

	public static final String HELLO_TEXT = "       IDENTIFICATION DIVISION.\n";

	public final File hostFolder;
	private final String oldStandIn;
	private final IConnectorService connector;
	public final IHost host;
	public final IOSImage image;
	public final LogicalProjectRegistry registry;
	public final String projectName = "P" + System.nanoTime();
	public final ILZOSProject project;
	public final ILZOSSubProject sub;
	public final ILZOSPartitionedDataSet pds;

	public ZOSProjectOnStandIn() throws Exception {
		hostFolder = Files.createTempDirectory("zos-lproj").toFile();
		oldStandIn = System.setProperty("zos.standin.dir", hostFolder.getPath());
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
		hello.getParentFile().mkdirs();
		Files.writeString(hello.toPath(), HELLO_TEXT);

		String name = "lzos" + System.nanoTime();
		host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		IConnectorService mvsConnector = null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvsConnector = subSystem.getConnectorService();
		connector = mvsConnector;
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());

		registry = (LogicalProjectRegistry) LogicalProjectRegistryFactory.getSingleton();
		registry.getProjects(); // the registry loads the workspace's projects first, as at start
		project = (ILZOSProject) registry.getProjectFactory("zos-project").createProject(projectName);
		registry.add(project);
		sub = (ILZOSSubProject) registry.getSubProjectFactory("zos-subproject").createSubProject("S", project);
		sub.setSystem(image);
		Object physical = ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		pds = (ILZOSPartitionedDataSet) ((AbstractLogicalSubProject) sub).addResource((IPhysicalResource) physical);
		// while another thread refreshes the new data set (the listeners of the addition), its members() are empty: the
		// refresh is waited for, so HELLO is listed
		for (int i = 0; i < 100 && pds.members().length == 0; i++)
			Thread.sleep(100);
		settle();
	}

	/** Waits (at most 20 s) until no other job runs or waits: the data set's EFS resources, saves and touches, a mapping set. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 200 && busy(); i++)
			Thread.sleep(100);
	}

	private static boolean busy() {
		for (Job job : Job.getJobManager().find(null))
			if (job != Job.getJobManager().currentJob() && job.getState() != Job.SLEEPING)
				return true;
		return false;
	}

	public void close() throws Exception {
		if (registry.find(projectName) != null)
			registry.remove(registry.find(projectName));
		// P and S leave the workspace too: a later load of the workspace's projects would bring them back without a system
		for (IProject persisted : new IProject[] { ((AbstractLogicalProject) project).getPersistentProject(), ((AbstractLogicalSubProject) sub).getPersistentProject() })
			if (persisted != null && persisted.exists())
				persisted.delete(true, true, null);
		settle();
		connector.disconnect(new NullProgressMonitor());
		if (oldStandIn == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldStandIn);
	}
}
