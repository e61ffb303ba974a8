package com.ibm.ftt.projects.zos.zoslogical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE: a z/OS project and an MVS subproject made by the factories com.ibm.ftt.projects.zos
 * contributes, on a connection to the stand-in host; the subproject takes the partitioned data set IBMUSER.COBOL
 * (a folder of the stand-in's mvs/ tree), lists its member HELLO, gets the Batch runtime nature, and project and
 * subproject come back from their saved XML as the registry loads them at start.
 */
public class ZOSLogicalProjectsIdeTest {

	private File hostFolder;
	private String oldStandIn;
	private IConnectorService connector;
	private IOSImage image;
	private LogicalProjectRegistry registry;
	private ILZOSProject project;
	private String projectName;
	private ILZOSSubProject sub;
	private ILZOSPartitionedDataSet lpds;

	/** A connection to the stand-in host holding IBMUSER.COBOL(HELLO), project P and subproject S holding the PDS. */
	@BeforeEach
	public void projectOnAConnection() throws Exception {
		hostFolder = Files.createTempDirectory("zos-lproj").toFile();
		oldStandIn = System.setProperty("zos.standin.dir", hostFolder.getPath());
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
		hello.getParentFile().mkdirs();
		Files.writeString(hello.toPath(), "       IDENTIFICATION DIVISION.\n");

		String name = "lzos" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				connector = subSystem.getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());

		registry = (LogicalProjectRegistry) LogicalProjectRegistryFactory.getSingleton();
		projectName = "P" + System.nanoTime();
		project = (ILZOSProject) registry.getProjectFactory("zos-project").createProject(projectName);
		registry.add(project);
		sub = (ILZOSSubProject) registry.getSubProjectFactory("zos-subproject").createSubProject("S", project);
		sub.setSystem(image);
		Object pds = ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		lpds = (ILZOSPartitionedDataSet) ((AbstractLogicalSubProject) sub).addResource((IPhysicalResource) pds);
	}

	@AfterEach
	public void disconnect() throws Exception {
		if (registry.find(projectName) != null)
			registry.remove(registry.find(projectName));
		connector.disconnect(new NullProgressMonitor());
		if (oldStandIn == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldStandIn);
	}

	@Test
	public void projectAndSubProjectHoldADataSetAndComeBackFromTheirXml() throws Exception {
		assertTrue(sub.getState().isOnline());
		assertEquals("IBMUSER.COBOL", lpds.getName());
		assertEquals(List.of(lpds), new ArrayList<Object>(sub.getChildren()));
		assertEquals(List.of("HELLO"), memberNames(lpds));

		RuntimeNature.addRuntimeNature(sub, "Batch");
		((AbstractLogicalSubProject) sub).storeIntoXML();
		((AbstractLogicalProject) project).storeIntoXML();

		// the registry loads a project and its subprojects from their XML at start (removing the
		// project from the registry rewrites its XML without the subproject: keep the saved one)
		IProject projectFolder = ((AbstractLogicalProject) project).getPersistentProject();
		IProject subFolder = ((AbstractLogicalSubProject) sub).getPersistentProject();
		File xml = projectFolder.getLocation().append(projectName + ".xml").toFile();
		String saved = Files.readString(xml.toPath());
		registry.remove(project);
		Files.writeString(xml.toPath(), saved);
		registry.loadProject(projectFolder);
		assertEquals(List.of(subFolder.getName()), registry.getSubProjectFromList(projectName));
		ILZOSProject loaded = (ILZOSProject) registry.find(projectName);
		assertNotNull(loaded, "the project is back from its XML");
		assertTrue(loaded != project);
		registry.loadSubProject(subFolder, loaded);
		assertEquals(1, loaded.getChildren().size());
		ILZOSSubProject loadedSub = (ILZOSSubProject) loaded.getChildren().get(0);
		assertEquals("S", loadedSub.getName());
		assertSame(image, loadedSub.getSystem());
		assertEquals("Batch", RuntimeNature.getCurrentRuntimeName(loadedSub));
		assertEquals(1, loadedSub.getChildren().size());
		ILZOSPartitionedDataSet loadedPds = (ILZOSPartitionedDataSet) loadedSub.getChildren().get(0);
		assertEquals("IBMUSER.COBOL", loadedPds.getName());
		assertEquals(List.of("HELLO"), memberNames(loadedPds));
	}

	private static List<String> memberNames(ILZOSPartitionedDataSet pds) {
		List<String> names = new ArrayList<String>();
		for (IAdaptable member : pds.members())
			names.add(((ILZOSDataSetMember) member).getNameWithoutExtension());
		return names;
	}
}
