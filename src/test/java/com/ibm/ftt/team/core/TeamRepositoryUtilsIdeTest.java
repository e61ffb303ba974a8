package com.ibm.ftt.team.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.DefaultTeamProxy;
import com.ibm.ftt.common.team.integration.DefaultTeamResourceInfo;
import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;

/**
 * In the running IDE: a member of a z/OS connection (to the stand-in host) is not shared until the team proxy of
 * the tests' repository (contributed in src/test/ide/plugin.xml) claims it, here by registering it through the
 * model proxy that ModelProxyFactory serves; TeamRepositoryUtils then gives that proxy and its team file, and after
 * a disconnect the member is no longer shared.
 */
public class TeamRepositoryUtilsIdeTest {

	/**
	 * Both the team proxy and the model proxy are looked up under this id.
	 */
	public static final String REPOSITORY = "com.ibm.ftt.code.tests.team";

	/** The tests' team repository: it holds workspace files, identified by their full path, and builds them. */
	public static class TestTeamProxy extends DefaultTeamProxy {
		public static final String BUILDER = "com.ibm.ftt.code.tests.teambuilder";

		public String getProxyName() {
			return "tests";
		}

		public String getBuilderName() {
			return BUILDER;
		}

		/**
		 * Only BUILD is claimed as team-supported; every other operation keeps the default support
		 * type.
		 */
		public OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION name) {
			return (name == OPERATION_NAME_ENUMERATION.BUILD) ? OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM : super.getOperationSupportType(name);
		}

		/**
		 * Only workspace files have team info; any other resource gives null.
		 */
		public ITeamResourceInfo getResourceInfo(Object resource) {
			return (resource instanceof IFile) ? new FileInfo((IFile) resource) : null;
		}

		/**
		 * The identifier is a file's full workspace path, the inverse of FileInfo.getIdentifier.
		 */
		public ITeamResourceInfo getResourceInfo(String identifier) {
			return new FileInfo(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(identifier)));
		}
	}

	/** A file of the tests' repository: its local sandbox path is its workspace path. */
	public static class FileInfo extends DefaultTeamResourceInfo {
		/**
		 * Holds whatever was last set, and is null until setRemoteSandboxPath is called.
		 */
		private IPath remoteSandboxPath;

		public FileInfo(IFile file) {
			super(file);
		}

		public String getIdentifier() {
			return ((IFile) getResource()).getFullPath().toString();
		}

		public IPath getLocalSandboxPath() {
			return ((IFile) getResource()).getFullPath();
		}

		public IPath getRemoteSandboxPath() {
			return remoteSandboxPath;
		}

		public void setRemoteSandboxPath(IPath sandboxPath) {
			remoteSandboxPath = sandboxPath;
		}
	}

	@Test
	public void memberIsSharedOnceATeamProxyClaimsIt() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-team").toFile();
		// The old value is restored in the outer finally, after the connection is closed.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.COBOL").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), "       PROGRAM-ID. HELLO.\n");
			// A unique name keeps both the host and the sandbox project apart from earlier runs.
			String name = "team" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO");
				IProject sandbox = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
				// A project must be created and then opened before a file can be created in it.
				sandbox.create(null);
				sandbox.open(null);
				IFile teamFile = sandbox.getFile("HELLO.cbl");
				// The team file is empty, because only its identity is paired with the member.
				teamFile.create(new ByteArrayInputStream(new byte[0]), true, null);

				// Before any registration, the member is neither shared nor tied to a proxy.
				assertFalse(TeamRepositoryUtils.isShared(member));
				assertNull(TeamRepositoryUtils.getTeamProxy(member));

				ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(REPOSITORY);
				IModelProxy modelProxy = ModelProxyFactory.getSingleton().getModelProxy(REPOSITORY);
				// Pairing the member's model info with the team file's info is what makes the
				// member shared.
				modelProxy.registerResource(modelProxy.getResourceInfo(member), teamProxy.getResourceInfo(teamFile));
				assertTrue(TeamRepositoryUtils.isShared(member));
				assertSame(teamProxy, TeamRepositoryUtils.getTeamProxy(member));
				assertEquals(teamFile, TeamRepositoryUtils.getSharedResource(member));

				// Disconnecting the member's info undoes the pairing, so the member is no longer
				// shared.
				modelProxy.disconnectResource(modelProxy.getResourceInfo(member));
				assertFalse(TeamRepositoryUtils.isShared(member));
			} finally {
				// This disconnect runs even when an assertion fails, so the next test starts
				// without this connection.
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
