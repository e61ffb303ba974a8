package com.ibm.ftt.projects.view.job;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.sync.StateMapEntry;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;

/**
 * In the running IDE, against the z/OS host's stand-in: the upload of resources added offline, for a folder added
 * in the offline folder of the partitioned data set IBMUSER.COBOL (a data set holds no folders).
 */
public class LogicalFSUploadOfflineResourcesJobIdeTest {

	@Test
	public void aFolderAddedInADataSetFailsAsAnUploadOfIt() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("U" + System.nanoTime());
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			project.create(null);
			project.open(null);
			IFolder pdsFolder = project.getFolder("IBMUSER.COBOL");
			pdsFolder.create(true, true, null);
			IPhysicalResource pds = (IPhysicalResource) ((ZOSCatalog) zos.image.getRoot()).findMember("IBMUSER.COBOL");
			pdsFolder.setSessionProperty(CoreProjectsPlugin.STATEMAP_ENTRY, new StateMapEntry(null, pds, pdsFolder));
			IFolder folder = pdsFolder.getFolder("NESTED");
			folder.create(true, true, null);

			ISynchronizePageConfiguration configuration = (ISynchronizePageConfiguration) Proxy.newProxyInstance(
					ISynchronizePageConfiguration.class.getClassLoader(), new Class<?>[] { ISynchronizePageConfiguration.class }, (p, m, a) -> null);
			LogicalFSUploadOfflineResourcesJob job = new LogicalFSUploadOfflineResourcesJob(configuration, new IDiffElement[0]);
			// the runnable's class is in the code bundle's package, out of this bundle's reach
			Constructor<?> addition = Class.forName(LogicalFSUploadOfflineResourcesJob.class.getName() + "$UploadAdditionRunnable", true,
					LogicalFSUploadOfflineResourcesJob.class.getClassLoader())
					.getDeclaredConstructor(LogicalFSUploadOfflineResourcesJob.class, IResource.class, IPhysicalResource.class, ILogicalContainer.class);
			addition.setAccessible(true);
			IWorkspaceRunnable upload = (IWorkspaceRunnable) addition.newInstance(job, folder, null, null);

			CoreException failed = assertThrows(CoreException.class, () -> upload.run(new NullProgressMonitor()));
			assertTrue(failed.getMessage().contains("NESTED"), failed.getMessage());
		} finally {
			project.delete(true, true, null);
		}
	}
}
