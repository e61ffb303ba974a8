package com.ibm.ftt.projects.core.impl.logical;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.sync.StateMapEntry;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipseLogicalResourceUtility;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;

/**
 * In the running IDE: the project registry that com.ibm.ftt.projects.core.impl contributes is the one
 * LogicalProjectRegistryFactory hands out; a workspace project, made a logical project over its physical
 * resource from the "eclipse" factory (as PBChangeManager does), is found there by name; reserved names and the
 * removal of an unregistered project are refused. Sync state: a stale entry read while its system is
 * disconnected is looked up again once the system is connected; resetting a file that is missing on disk and has
 * no online resource makes no base copy.
 */
public class LogicalProjectsIdeTest {

	@Test
	public void workspaceProjectRegisteredAsLogicalProjectIsFoundThroughTheRegistry() throws Exception {
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		// Fully qualified because the imported LogicalProjectRegistry is the interface with the
		// same simple name.
		assertTrue(registry instanceof com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry, String.valueOf(registry));

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("LogicalIdeTest");
		project.create(null);
		project.open(null);
		try {
			EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
			LProject lProject = EclipseLogicalResourceUtility.createLProject();
			lProject.setReferent((ZProject) factory.createPhysicalResource(project));

			registry.add(lProject);
			assertSame(lProject, registry.find("logicalidetest"));
			registry.remove(lProject);
			assertNull(registry.find("LogicalIdeTest"));
			// Removing a project that is no longer registered is refused.
			assertThrows(OperationFailedException.class, () -> registry.remove(lProject));

			LProject reserved = EclipseLogicalResourceUtility.createLProject();
			// A handle is enough here: adding is refused by the reserved name alone.
			IProject temp = ResourcesPlugin.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
			reserved.setReferent((ZProject) factory.createPhysicalResource(temp));
			assertThrows(OperationFailedException.class, () -> registry.add(reserved));
		} finally {
			project.delete(true, null);
		}
	}

	@Test
	public void staleEntryReadWhileDisconnectedIsLookedUpAgainOnceConnected() {
		// An array, so the proxy below sees the change made later in the test.
		boolean[] connected = { false };
		IPhysicalResource found = (IPhysicalResource) Proxy.newProxyInstance(IPhysicalResource.class.getClassLoader(), new Class<?>[] { IPhysicalResource.class },
				(proxy, method, args) -> method.getName().equals("getName") ? "PAY.COBOL" : null);
		IResourceRoot root = (IResourceRoot) Proxy.newProxyInstance(IResourceRoot.class.getClassLoader(), new Class<?>[] { IResourceRoot.class },
				(proxy, method, args) -> method.getName().equals("findMember") ? found : null);
		IOSImage system = (IOSImage) Proxy.newProxyInstance(IOSImage.class.getClassLoader(), new Class<?>[] { IOSImage.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "isConnected" -> connected[0];
					case "getRoot" -> root;
					default -> null;
				});
		// The old resource knows only its system and its name, and its name is what gets looked up
		// again.
		IPhysicalResource old = (IPhysicalResource) Proxy.newProxyInstance(IPhysicalResource.class.getClassLoader(), new Class<?>[] { IPhysicalResource.class },
				(proxy, method, args) -> switch (method.getName()) {
					case "getSystem" -> system;
					case "getName" -> "PAY.COBOL";
					default -> null;
				});
		IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getProject("LogicalIdeTest").getFolder("PAY.COBOL");
		StateMapEntry entry = new StateMapEntry(null, old, folder);
		// Only a stale entry looks its resource up again.
		entry.setStale(true);

		assertNull(entry.getOnlineResource(), "no online resource while the system is disconnected");
		// Connecting the same entry's system is enough to make the next lookup succeed.
		connected[0] = true;
		assertSame(found, entry.getOnlineResource());
	}

	@Test
	public void resettingAFileMissingOnDiskWithNoOnlineResourceMakesNoBase() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("SyncIdeTest");
		project.create(null);
		project.open(null);
		try {
			IFile file = project.getFile("HELLO.cbl");
			// HELLO.cbl is never created, so the file is missing on disk and has no online
			// resource.
			SyncUtils.resetPersistedInformation(project, null, null);
			SyncUtils.resetPersistedInformation(file, null, null);
			assertFalse(new File(SyncUtils.getBaseResource(file).getFullPath().toOSString()).exists());
		} finally {
			project.delete(true, null);
		}
	}
}
