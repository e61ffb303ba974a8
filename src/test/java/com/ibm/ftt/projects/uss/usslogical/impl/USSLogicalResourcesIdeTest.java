package com.ibm.ftt.projects.uss.usslogical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

/**
 * In the running IDE: a USS subproject located at a folder of the host's UNIX files (the uss/ tree of the z/OS
 * host stand-in folder), holding the folder's src directory as a logical directory whose listing gives the logical
 * file beneath it, read from the host. The connection's system type and files subsystem come from the test bundle,
 * as in HFSResourcesIdeTest.
 */
public class USSLogicalResourcesIdeTest {

	/** The subproject as the code builds it (its constructor is protected; the test bundle has its own loader). */
	public static class SubProject extends LHFSSubProject {
		public SubProject() {
			super();
		}
	}

	@Test
	public void subProjectAtAHostFolderHoldsItsDirectoryAndFile() throws Exception {
		File hostFolder = Files.createTempDirectory("usslog-ide").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File hello = new File(hostFolder, "uss/proj/src/hello.c");
			hello.getParentFile().mkdirs();
			Files.write(hello.toPath(), "int main;".getBytes(StandardCharsets.UTF_8));
			RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.ftt.code.tests.uss"), "USSLOGIDE", "localhost", "IBMUSER");
			IUSSSystem system = PBResourceUssUtils.createSystem("ussLogIde");
			system.setSubSystemClassName("FileServiceSubSystem");

			LHFSSubProject sub = new SubProject();
			sub.setName("usssub");
			sub.setProjectLocation(system, new Path("proj"), null);
			assertTrue(sub.getState().isOnline());
			IHFSDirectory folder = sub.getFolder();
			assertEquals("/proj", folder.getFullPath().toString());

			LHFSDirectory src = USSLogicalResourceUtility.createLHFSDirectory();
			IRemoteContainerState state = USSLogicalResourceUtility.createLHFSDirectoryOnlineState();
			state.setPhysicalResource((IHFSDirectory) folder.findMember(new Path("src")));
			src.setState(state);
			src.setName("src");
			sub.addMember(src);
			sub.addMember(src);
			assertEquals(1, sub.getChildren().size());

			src.setStalenessLevel(1);
			IAdaptable[] members = src.members();
			LHFSFile file = null;
			StringBuilder names = new StringBuilder();
			for (IAdaptable member : members) {
				names.append(((AbstractLHFSResource) member).getName()).append(' ');
				if (member instanceof LHFSFile && "hello.c".equals(((LHFSFile) member).getName()))
					file = (LHFSFile) member;
			}
			assertTrue(file != null, names.toString());
			assertEquals(1, members.length, "one host file, listed once: " + names);
			assertTrue(file.getState().isOnline());
			try (InputStream in = file.getContents()) {
				assertEquals("int main;", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}

			IAdaptable found = sub.findMember(new Path("src/hello.c"));
			assertTrue(found instanceof LHFSFile, String.valueOf(found));
			assertEquals("hello.c", ((LHFSFile) found).getName());
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void deletedSubProjectLeavesItsProject() throws Exception {
		File hostFolder = Files.createTempDirectory("usslog-del").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			new File(hostFolder, "uss/delproj").mkdirs();
			RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.ftt.code.tests.uss"), "USSLOGDEL", "localhost", "IBMUSER");
			IUSSSystem system = PBResourceUssUtils.createSystem("ussLogDel");
			system.setSubSystemClassName("FileServiceSubSystem");
			IResourcePublisher publisher = new ResourcePublisher();
			AbstractLogicalProject project = new AbstractLogicalProject() {
				public String getSystemResourceType() {
					return "uss";
				}

				public void addMember(ILogicalResource member) {
					getCachedChildren().add(member);
				}

				public IResourcePublisher getResourcePublisher() {
					return publisher;
				}
			};
			project.setName("ussparent");
			project.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
			IProject persistent = ResourcesPlugin.getWorkspace().getRoot().getProject("usssubdel");
			persistent.create(null);
			persistent.open(null);

			LHFSSubProject sub = new SubProject();
			sub.setName("usssub");
			sub.setProjectLocation(system, new Path("delproj"), null);
			sub.setPersistentProject(persistent);
			sub.setLogicalParent(project);
			project.addMember(sub);

			sub.delete(false, null);
			assertTrue(project.getCachedChildren().isEmpty());
			assertFalse(persistent.exists());
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
