package com.ibm.ftt.resources.eclipse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.emf.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.ISystemRegistryPopulator;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;

import testsupport.TestRegistry;

/**
 * Workspace files, folders and projects as physical resources. Outside the IDE there is no workspace, so the
 * workspace resources are handles that answer from their path alone (name, extension, parent, type), mapped to
 * their physical resources by their containers (the projects by the map the workspace root fills).
 */
class EclipsePhysicalResourcesTest {

	/** A handle of the workspace resource at the path: a file when it has an extension. */
	static IResource handle(IPath path) {
		int segments = path.segmentCount();
		Class<?> type = segments == 0 ? IWorkspaceRoot.class : segments == 1 ? IProject.class
				: path.getFileExtension() != null ? IFile.class : IFolder.class;
		return (IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getFullPath": return path;
			case "getName": return segments == 0 ? "" : path.lastSegment();
			case "getFileExtension": return path.getFileExtension();
			case "getParent": return segments == 0 ? null : handle(path.removeLastSegments(1));
			case "getProject": return segments == 0 ? null : handle(path.uptoSegment(1));
			case "getType": return segments == 0 ? IResource.ROOT : segments == 1 ? IResource.PROJECT
					: type == IFile.class ? IResource.FILE : IResource.FOLDER;
			case "equals": return a[0] instanceof IResource && path.equals(((IResource) a[0]).getFullPath());
			case "hashCode": return path.hashCode();
			case "toString": return path.toString();
			default: throw new UnsupportedOperationException(m.getName());
			}
		});
	}

	/** Registers the local system, as the system registry populator of the IDE does for protocol 1. */
	public static class LocalPopulator implements ISystemRegistryPopulator {
		public void load(int mask, boolean forceRefresh) {
			if ((mask & 1) != 0) {
				LocalSystem local = EclipsephysicalFactory.eINSTANCE.createLocalSystem();
				local.setName("LOCAL");
				PhysicalSystemRegistryFactory.getSingleton().add(local);
			}
		}

		public boolean match(IOSImage system, int mask) {
			return (mask & 1) != 0 && system instanceof LocalSystem;
		}

		public int getMask(String imageID) {
			return 1;
		}

		public boolean match(String imageID, int mask) {
			return (mask & 1) != 0;
		}
	}

	@Test
	void aWorkspaceFileIsFoundAsAPhysicalFileAndReadsItsProperties() throws Exception {
		TestRegistry.with("com.ibm.ftt.resources.core", "com.ibm.ftt.resources.core.impl");
		TestRegistry.contribute("com.ibm.ftt.system.registry.populator", "<plugin><extension-point id=\"populator\" name=\"p\"/>"
				+ "<extension id=\"com.ibm.ftt.system.registry.populator.impl1\""
				+ " point=\"com.ibm.ftt.system.registry.populator.populator\"><populator class=\""
				+ LocalPopulator.class.getName() + "\"/></extension></plugin>");
		IProject project = (IProject) handle(new Path("/PAYROLL"));
		IFolder folder = (IFolder) handle(new Path("/PAYROLL/cobol"));
		IFile file = (IFile) handle(new Path("/PAYROLL/cobol/PAYCALC.cbl"));

		Project pProject = EclipsephysicalFactory.eINSTANCE.createProject();
		pProject.setReferent(project);
		Folder pFolder = EclipsephysicalFactory.eINSTANCE.createFolder();
		pFolder.setReferent(folder);
		File pFile = EclipsephysicalFactory.eINSTANCE.createFile();
		pFile.setReferent(file);
		// the workspace root (which needs the running workspace) maps its projects by path
		Path2EclipseResourceMap.getInstance().putResource(project, pProject);
		pProject.addResource(pFolder);
		pFolder.addResource(pFile);

		IPhysicalResource found = EclipsePhysicalResourceFinder.eINSTANCE
				.findPhysicalResource(handle(new Path("/PAYROLL/cobol/PAYCALC.cbl")));
		assertSame(pFile, found, "found by its workspace path through another handle");
		assertEquals("PAYCALC.cbl", found.getName());
		assertEquals("cbl", ((File) found).getFileExtension());
		assertEquals(new Path("/PAYROLL/cobol/PAYCALC.cbl"), found.getFullPath());
		assertSame(pFolder, found.getParent());
		assertSame(pProject, pFolder.getParent());
		assertEquals("eclipse", found.getSystemResourceType());
		IResourceAttributes attributes = PhysicalFactory.eINSTANCE.createResourceAttributes();
		found.setAttributes(attributes);
		assertSame(attributes, found.getAttributes(), "set through the model's attributes feature");

		// stored by the property manager (an override compares with the values above the project, in the
		// workspace root, which needs the running workspace)
		PhysicalPropertyManager.getManager().setPersistentProperty(pProject, "COMPILER", "IGYCRCTL");
		assertEquals("IGYCRCTL", found.getPersistentProperty("COMPILER"), "inherited from the project");
		PhysicalPropertyManager.getManager().setPersistentProperty(pFile, "COMPILER", "IGYCRCT2");
		assertEquals("IGYCRCT2", found.getPersistentProperty("COMPILER"), "the file's own value");
		assertEquals("IGYCRCTL", pFolder.getPersistentProperty("COMPILER"));
		assertSame(PhysicalSystemRegistryFactory.getSingleton().getSystems(1)[0], found.getSystem(), "the local system");
	}

	@Test
	void aRefreshCancelledByItsMonitorDoesNotStopTheNextRefresh() {
		int[] refreshes = { 0 };
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class }, (p, m, a) -> {
			if (!"refreshLocal".equals(m.getName())) {
				throw new UnsupportedOperationException(m.getName());
			}
			refreshes[0]++;
			throw new OperationCanceledException();
		});
		File pFile = EclipsephysicalFactory.eINSTANCE.createFile();
		pFile.setReferent(file);

		assertThrows(OperationCanceledException.class, () -> pFile.refresh(IResource.DEPTH_ZERO, null));
		assertFalse(pFile.isRefreshing());
		assertThrows(OperationCanceledException.class, () -> pFile.refresh(IResource.DEPTH_ZERO, null));
		assertEquals(2, refreshes[0], "the second refresh reaches the workspace");
	}

	@Test
	void aWriteTheWorkspaceRefusesFailsWithItsStatus() {
		CoreException outOfSync = new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", IResourceStatus.OUT_OF_SYNC_LOCAL, "out of sync", null));
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class }, (p, m, a) -> {
			throw outOfSync;
		});
		File pFile = EclipsephysicalFactory.eINSTANCE.createFile();
		pFile.setReferent(file);

		OperationFailedException saved = assertThrows(OperationFailedException.class,
				() -> pFile.setContents(new ByteArrayInputStream(new byte[] { 'A' }), false, null), "the edits were not saved");
		assertEquals(IResourceStatus.OUT_OF_SYNC_LOCAL, saved.getStatus().getCode());
		assertThrows(OperationFailedException.class, () -> pFile.appendContent(new ByteArrayInputStream(new byte[] { 'A' }), false, null));
		assertThrows(OperationFailedException.class, () -> pFile.create(new ByteArrayInputStream(new byte[] { 'A' }), false, null));
	}
}
