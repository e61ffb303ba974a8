package com.ibm.ftt.projects.uss.usslogical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSResourcesTest;

import testsupport.TestRegistry;

/**
 * The UNIX files of the z/OS host stand-in as logical resources, outside OSGi (the connection as in HFSResourcesTest,
 * under its own host name): the USS logical factory wraps a physical file under a logical directory. Folders here
 * carry their remote folder, so they are not listed again; a subproject located at a host folder, its listing and reading
 * a file need the contributed "uss" factory and the workspace: see USSLogicalResourcesIdeTest.
 */
public class USSLogicalResourcesTest {

	/**
	 * Static, so one folder is shared by every test and is ready before the connection is set up.
	 */
	@TempDir
	static File hostFolder;

	static IUSSSystem system;

	/**
	 * Only the id matters here: it matches systemTypeIds of the contributed configuration, binding
	 * the files subsystem to hosts of this type.
	 */
	private static final IRSESystemType TYPE = new IRSESystemType() {
		public String getId() {
			return "usslogical.test.system";
		}

		public String getLabel() {
			return getId();
		}

		public boolean isEnabled() {
			return true;
		}

		public boolean isLocal() {
			return false;
		}
	};

	@BeforeAll
	static void connection() throws Exception {
		// The host's UNIX files are read under this folder for every test in the class.
		System.setProperty("zos.standin.dir", hostFolder.getPath());
		// The host file is uss/proj/src/hello.c, which the tests reach as proj/src.
		File file = new File(hostFolder, "uss/proj/src/hello.c");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "int main;".getBytes(StandardCharsets.UTF_8));
		// Only the RSE core bundle is present; the files subsystem comes from the contribution
		// below.
		TestRegistry.with("org.eclipse.rse.core");
		TestRegistry.contribute("usslogical.test", "<?xml version=\"1.0\"?><plugin><extension point=\"org.eclipse.rse.core.subsystemConfigurations\">"
				+ "<configuration id=\"usslogical.test.files\" class=\"" + HFSResourcesTest.Files.class.getName()
				+ "\" systemTypeIds=\"" + TYPE.getId() + "\"/></extension></plugin>");
		// USSLOG keeps this host apart from the one HFSResourcesTest creates.
		RSECorePlugin.getTheSystemRegistry().createHost(TYPE, "USSLOG", "localhost", "IBMUSER");
		system = PBResourceUssUtils.createSystem("usslog");
		system.setSubSystemClassName("FileServiceSubSystem");
	}

	/** A logical directory, online, over a physical one. */
	private static LHFSDirectory online(IHFSDirectory physical) {
		LHFSDirectory dir = USSLogicalResourceUtility.createLHFSDirectory();
		IRemoteContainerState state = USSLogicalResourceUtility.createLHFSDirectoryOnlineState();
		state.setPhysicalResource(physical);
		dir.setState(state);
		dir.setName(physical.getName());
		return dir;
	}

	@Test
	void factoryWrapsAHostFileOnlineUnderItsDirectoryAndRefusesOtherKinds() throws Exception {
		// Each test builds its own proj/src chain, each level given the host resource at its path,
		// so the tests do not depend on their order.
		IHFSDirectory proj = PBResourceUssUtils.createDirectory("proj", system.getRoot());
		((HFSDirectory) proj).setReferent(PBResourceUssUtils.findResource(system, new Path("proj")));
		IHFSDirectory folder = PBResourceUssUtils.createDirectory("src", proj);
		((HFSDirectory) folder).setReferent(PBResourceUssUtils.findResource(system, new Path("proj/src")));
		IHFSFile file = PBResourceUssUtils.createFile("hello.c", folder);
		LHFSDirectory parent = online(folder);

		// The factory wraps the file and also adds it to the parent's children.
		ILogicalResource logical = USSLogicalResourceFactory.eINSTANCE.getLogicalResource(parent, file);
		assertTrue(logical instanceof LHFSFile);
		assertTrue(((LHFSFile) logical).getState().isOnline());
		assertSame(file, ((LHFSFile) logical).getState().getPhysicalResource());
		assertTrue(parent.getChildren().contains(logical));

		// The system root is not a file, so the factory returns null for it.
		assertNull(USSLogicalResourceFactory.eINSTANCE.getLogicalResource(parent, (IPhysicalResource) system.getRoot()));
	}

	@Test
	void aDirectoryFindsItsFileByName() throws Exception {
		IHFSDirectory proj = PBResourceUssUtils.createDirectory("proj", system.getRoot());
		((HFSDirectory) proj).setReferent(PBResourceUssUtils.findResource(system, new Path("proj")));
		IHFSDirectory folder = PBResourceUssUtils.createDirectory("src", proj);
		((HFSDirectory) folder).setReferent(PBResourceUssUtils.findResource(system, new Path("proj/src")));
		LHFSDirectory parent = online(folder);
		// The result is unused; the factory's adding the file to the parent is what findMember
		// finds.
		USSLogicalResourceFactory.eINSTANCE.getLogicalResource(parent, PBResourceUssUtils.createFile("hello.c", folder));

		assertEquals("hello.c", ((LHFSFile) parent.findMember("hello.c")).getName());
	}
}
