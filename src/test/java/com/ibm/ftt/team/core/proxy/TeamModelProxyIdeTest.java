package com.ibm.ftt.team.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.team.core.TeamRepositoryUtilsIdeTest;

/**
 * In the running IDE, with z/OS project P and subproject S (holding IBMUSER.COBOL of the stand-in host) in the
 * logical project registry: the model proxy that ModelProxyFactory serves lists P with S under it; sharing member
 * HELLO with a file of the tests' team repository downloads HELLO into that file, marks HELLO shared and has S built
 * by the team's builder, until HELLO is disconnected.
 */
public class TeamModelProxyIdeTest {

	/**
	 * Builder id that S's build spec holds while none of its members is shared; checked before
	 * sharing and again after disconnecting.
	 */
	private static final String ZOS_BUILDER = "com.ibm.ftt.projects.zos.zosbuilder";

	private File hostFolder;
	private String oldStandIn;
	private IConnectorService connector;
	private String name;
	private LogicalProjectRegistry registry;
	private ILZOSProject project;
	private ILZOSSubProject sub;
	private ILZOSPartitionedDataSet lpds;

	@BeforeEach
	public void projectOnAConnection() throws Exception {
		hostFolder = Files.createTempDirectory("zos-teammodel").toFile();
		// setProperty returns the previous value, which disconnect restores, or clears when there
		// was none, so later tests see the property as before.
		oldStandIn = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		// The password written for IBMUSER here must match the one given to the connector below.
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       PROGRAM-ID. HELLO.\n");
		// nanoTime makes the host, project and sandbox names differ on every run, so leftovers of
		// an earlier run do not clash.
		name = "tm" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		// Only the MVS file subsystem's connector is kept; if the host has none, connector stays
		// null and setup fails at setPassword.
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				connector = subSystem.getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());

		registry = (LogicalProjectRegistry) LogicalProjectRegistryFactory.getSingleton();
		registry.getProjects(); // the registry loads the workspace's projects first, as at start
		project = (ILZOSProject) registry.getProjectFactory("zos-project").createProject("P" + name);
		registry.add(project);
		sub = (ILZOSSubProject) registry.getSubProjectFactory("zos-subproject").createSubProject("S", project);
		sub.setSystem(image);
		Object pds = ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
		// lpds is IBMUSER.COBOL as a resource of S; its members are listed through it below.
		lpds = (ILZOSPartitionedDataSet) ((AbstractLogicalSubProject) sub).addResource((IPhysicalResource) pds);
	}

	@AfterEach
	public void disconnect() throws Exception {
		// Teardown runs in reverse of setup: the project leaves the registry, its persistent
		// projects are deleted, and only then is the connection closed.
		registry.remove(project);
		((AbstractLogicalProject) project).getPersistentProject().delete(true, true, null); // not loaded again without its system
		((AbstractLogicalSubProject) sub).getPersistentProject().delete(true, true, null);
		connector.disconnect(new NullProgressMonitor());
		// The property is restored last, after the connection that read it is closed.
		if (oldStandIn == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldStandIn);
	}

	@Test
	public void theZosProjectsAreListedWithTheirSubprojects() {
		IModelProxy modelProxy = ModelProxyFactory.getSingleton().getModelProxy(TeamRepositoryUtilsIdeTest.REPOSITORY);
		IModelResourceInfo listed = null;
		for (IModelResourceInfo info : modelProxy.getProjects())
			if (info.getResource() == project)
				listed = info;
		assertTrue(listed != null && listed.isProject(), "P is listed");
		IModelResourceInfo[] subprojects = listed.getChildren();
		assertEquals(1, subprojects.length);
		assertEquals(sub, subprojects[0].getResource());
		assertTrue(subprojects[0].isSubproject());
		assertEquals(IModelResourceInfo.SUBSYSTEM_TYPE.MVS, subprojects[0].getSubsystemType());
		// The system of P is named by the connection name given to createHost.
		assertArrayEquals(new String[] { name }, listed.getSystems());
	}

	@Test
	public void sharingAMemberDownloadsItIntoTheTeamFileAndSwitchesTheBuilder() throws Exception {
		// HELLO is the only member written into IBMUSER.COBOL, so it is at index 0.
		ILZOSDataSetMember hello = (ILZOSDataSetMember) lpds.members()[0];
		IProject sandbox = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		sandbox.create(null);
		sandbox.open(null);
		sandbox.getFolder("zos").create(true, true, null);
		IFile teamFile = sandbox.getFile("zos/HELLO.cbl");
		// The team file starts empty, so the content check after sharing shows that HELLO was
		// downloaded into it.
		teamFile.create(new ByteArrayInputStream(new byte[0]), true, null);
		TeamRepositoryUtilsIdeTest.FileInfo teamInfo = new TeamRepositoryUtilsIdeTest.FileInfo(teamFile);
		// the managed prefix of the system is its user id: IBMUSER + COBOL is HELLO's own data set
		teamInfo.setRemoteSandboxPath(new Path("COBOL/HELLO.cbl"));
		IModelProxy modelProxy = ModelProxyFactory.getSingleton().getModelProxy(TeamRepositoryUtilsIdeTest.REPOSITORY);
		assertFalse(TeamRepositoryUtils.isShared(hello));
		// Before sharing, S is built only by the z/OS builder.
		assertEquals(List.of(ZOS_BUILDER), builders());

		modelProxy.shareResource(modelProxy.getResourceInfo(hello), teamInfo, true);

		assertTrue(TeamRepositoryUtils.isShared(hello));
		assertEquals(teamFile, TeamRepositoryUtils.getSharedResource(hello));
		assertEquals(TeamProxyRegistry.getSingleton().getTeamProxy(TeamRepositoryUtilsIdeTest.REPOSITORY),
				TeamRepositoryUtils.getTeamProxy(hello));
		assertEquals("       PROGRAM-ID. HELLO.\n", new String(teamFile.getContents().readAllBytes(), StandardCharsets.US_ASCII));
		assertEquals(List.of(TeamRepositoryUtilsIdeTest.TestTeamProxy.BUILDER), builders(), "the team builds S");
		// Sharing a member that is already shared throws CoreException.
		assertThrows(CoreException.class, () -> modelProxy.shareResource(modelProxy.getResourceInfo(hello), teamInfo, true));

		modelProxy.disconnectResource(modelProxy.getResourceInfo(hello));
		assertFalse(TeamRepositoryUtils.isShared(hello));
		// With the only shared member disconnected, S goes back to the z/OS builder.
		assertEquals(List.of(ZOS_BUILDER), builders(), "nothing in S is shared: the z/OS builder is back");
	}

	/**
	 * Builder names of S's build spec, in build spec order.
	 */
	private List<String> builders() {
		List<String> names = new ArrayList<String>();
		for (IBuildCommand command : sub.getBuildSpec())
			names.add(command.getBuilderName());
		return names;
	}
}
