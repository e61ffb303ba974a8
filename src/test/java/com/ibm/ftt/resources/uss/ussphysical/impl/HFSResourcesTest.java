package com.ibm.ftt.resources.uss.ussphysical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.Path;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussfactory.impl.HFSPhysicalResourceFactory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

import testsupport.TestRegistry;

/**
 * The host's UNIX files as physical resources, outside OSGi: a connection whose files subsystem reaches the uss/
 * tree of the z/OS host stand-in folder, and a USS system of the same name. Folders here carry their remote folder,
 * so they are not listed again (listing asks the contributed "uss" factory, which needs the platform: see
 * HFSResourcesIdeTest).
 */
public class HFSResourcesTest {

	@TempDir
	static File hostFolder;

	static IUSSSystem system;
	static IHFSDirectory home;
	static File hello;

	/** The files subsystem of a connection, as the IDE makes it. */
	public static class Files extends SubSystemConfiguration {
		public ISubSystem createSubSystemInternal(IHost host) {
			return new FileServiceSubSystem(host, getConnectorService(host));
		}

		public IConnectorService getConnectorService(IHost host) {
			return new DStoreConnectorService(host);
		}
	}

	private static final IRSESystemType TYPE = new IRSESystemType() {
		public String getId() {
			return "uss.test.system";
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
		System.setProperty("zos.standin.dir", hostFolder.getPath());
		hello = new File(hostFolder, "uss/ibmuser/hello.txt");
		hello.getParentFile().mkdirs();
		java.nio.file.Files.write(hello.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		hello.setLastModified(1600000000000L);
		TestRegistry.with("org.eclipse.rse.core");
		TestRegistry.contribute("uss.test", "<?xml version=\"1.0\"?><plugin><extension point=\"org.eclipse.rse.core.subsystemConfigurations\">"
				+ "<configuration id=\"uss.test.files\" class=\"" + Files.class.getName() + "\" systemTypeIds=\"" + TYPE.getId() + "\"/>"
				+ "</extension></plugin>");
		RSECorePlugin.getTheSystemRegistry().createHost(TYPE, "USSTEST", "localhost", "IBMUSER");
		system = PBResourceUssUtils.createSystem("usstest");
		system.setSubSystemClassName("FileServiceSubSystem");
		home = PBResourceUssUtils.createDirectory("ibmuser", system.getRoot());
		((HFSDirectory) home).setReferent(PBResourceUssUtils.findResource(system, new Path("ibmuser")));
	}

	@Test
	void findsAHostFileWithItsAttributes() {
		IRemoteFile remote = PBResourceUssUtils.findResource(system, new Path("ibmuser/hello.txt"));
		assertEquals("/ibmuser/hello.txt", remote.getAbsolutePath());
		assertEquals(5, remote.getLength());
		assertTrue(remote.isFile());

		IHFSFile file = PBResourceUssUtils.createFile("hello.txt", home);
		assertEquals("/ibmuser/hello.txt", file.getFullPath().toString());
		assertSame(system.getRoot(), PBResourceUssUtils.getRoot(file));
		assertTrue(file.exists());
		assertEquals(1600000000000L, file.getModificationStamp());
		assertFalse(PBResourceUssUtils.createFile("gone.txt", home).exists());
	}

	@Test
	void subSystemIsFoundByConnectionNameAndClassThenKept() {
		ISubSystem found = PBResourceUssUtils.getFileSubSystem(system);
		assertTrue(found instanceof FileServiceSubSystem);
		assertEquals("USSTEST", found.getHostAliasName());
		assertSame(found, system.getSystemImplementation());

		IUSSSystem other = PBResourceUssUtils.createSystem("nosuchhost");
		other.setSubSystemClassName("FileServiceSubSystem");
		assertNull(PBResourceUssUtils.getFileSubSystem(other));
		assertNull(PBResourceUssUtils.findResource(other, new Path("ibmuser")));
	}

	@Test
	void factoryReusesChildrenByNameAndKind() {
		HFSPhysicalResourceFactory factory = new HFSPhysicalResourceFactory();
		IHFSDirectory dir = PBResourceUssUtils.createDirectory("factory", home);
		((HFSDirectory) dir).setReferent(PBResourceUssUtils.findResource(system, new Path("ibmuser/factory")));
		IHFSFile file = PBResourceUssUtils.createFile("a.txt", dir);

		assertNotSame(file, factory.getPhysicalResource(dir, IHFSFile.class, "A.TXT"));
		IPhysicalResource folder = factory.getPhysicalResource(dir, IHFSDirectory.class, "a.txt");
		assertTrue(folder instanceof IHFSDirectory);
		assertNotSame(file, folder);
		IPhysicalResource made = factory.getPhysicalResource(dir, HFSFile.class, "b.txt");
		assertSame(dir, ((IHFSFile) made).getDirectory());
		assertSame(made, factory.getPhysicalResource(dir, IHFSFile.class, "b.txt"));
		assertEquals(4, dir.getChildren().size());
		assertNull(factory.getPhysicalResource((IHFSRoot) system.getRoot(), IHFSFile.class, "a.txt"));
	}

	@Test
	void renameAndDeleteReachTheHost() throws Exception {
		File old = new File(hostFolder, "uss/ibmuser/old.txt");
		java.nio.file.Files.write(old.toPath(), "x".getBytes(StandardCharsets.UTF_8));
		IHFSFile file = PBResourceUssUtils.createFile("old.txt", home);

		file.rename("new.txt");
		File renamed = new File(hostFolder, "uss/ibmuser/new.txt");
		assertFalse(old.exists());
		assertTrue(renamed.exists());
		assertEquals("/ibmuser/new.txt", file.getFullPath().toString());

		file.delete(true, null);
		assertFalse(renamed.exists());
		assertFalse(file.exists());
	}

	@Test
	void aSymbolicLinkIsRenamedOnTheHostAndInTheModel() throws Exception {
		java.nio.file.Files.write(new File(hostFolder, "uss/ibmuser/link.txt").toPath(), "x".getBytes(StandardCharsets.UTF_8));
		IHFSSymbolicLink link = USSPhysicalResourceUtility.createHFSSymbolicLink();
		link.setName("link.txt");
		link.setDirectory(home);

		link.rename("linked.txt");
		assertTrue(new File(hostFolder, "uss/ibmuser/linked.txt").exists());
		assertEquals("linked.txt", link.getName());
	}

	@Test
	void aDirectoryAnswersWhetherAMemberExistsOnTheHost() {
		assertTrue(home.exists(new Path("hello.txt")));
		assertFalse(home.exists(new Path("gone.txt")));
	}

	@Test
	void theRootAnswersWhetherAMemberExistsOnTheHost() {
		IHFSRoot root = (IHFSRoot) system.getRoot();
		assertTrue(root.exists(new Path("ibmuser/hello.txt")));
		assertFalse(root.exists(new Path("ibmuser/gone.txt")));
	}

	@Test
	void touchDatesTheFileOnTheHost() throws Exception {
		File touched = new File(hostFolder, "uss/ibmuser/touched.txt");
		java.nio.file.Files.write(touched.toPath(), "t".getBytes(StandardCharsets.UTF_8));
		touched.setLastModified(1600000000000L);
		PBResourceUssUtils.createFile("touched.txt", home).touch(null);
		assertTrue(touched.lastModified() > 1600000000000L);
	}
}
