package com.ibm.ftt.resources.copy;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FolderImpl;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;

/**
 * The startup of com.ibm.ftt.resources.copy registers its copy managers with the physical copy manager, which hands
 * each copy to the manager of the source and target classes: a member into a PDS or a catalog to the z/OS manager, a
 * member into a z/OS UNIX folder to the z/OS-to-UNIX manager, a z/OS UNIX file into a PDS to the UNIX-to-z/OS one.
 */
public class CopyResourcesStartupTest {

	@Test
	public void startupRegistersAManagerForEachCopy() {
		new CopyResourcesStartup().earlyStartup();
		ICopyManagerRegistry registry = CopyManagerImpl.getCopyManagerRegistry();
		assertTrue(registry.getManager(ZOSDataSetMemberImpl.class, ZOSPartitionedDataSetImpl.class) instanceof ZOS2ZOSCopyManager);
		assertSame(registry.getManager(ZOSDataSetMemberImpl.class, ZOSPartitionedDataSetImpl.class),
				registry.getManager(ZOSDataSetMemberImpl.class, ZOSCatalogImpl.class), "one z/OS manager serves the catalog too");
		assertSame(registry.getManager(ZOSDataSetMemberImpl.class, ZOSPartitionedDataSetImpl.class),
				registry.getManager(FileImpl.class, FolderImpl.class), "and the workspace copies");
		assertTrue(registry.getManager(ZOSDataSetMemberImpl.class, HFSDirectory.class) instanceof ZOS2HFSCopyManager);
		assertTrue(registry.getManager(HFSFile.class, ZOSPartitionedDataSetImpl.class) instanceof HFS2ZOSCopyManager);
		assertThrows(UnsupportedOperationException.class, () -> registry.getManager(HFSFile.class, HFSDirectory.class),
				"no manager of this plug-in copies between z/OS UNIX files");
	}

	@Test
	public void theCopyPackageLeavesTheUssModelItsNamespace() {
		String ussUri = "http:///com/ibm/ftt/resources/uss/ussphysical.ecore";
		EPackage uss = EcoreFactory.eINSTANCE.createEPackage();
		uss.setNsURI(ussUri);
		EPackage.Registry.INSTANCE.put(ussUri, uss);
		CopyResourcesPackage copy = CopyResourcesPackage.eINSTANCE;
		assertSame(uss, EPackage.Registry.INSTANCE.getEPackage(ussUri));
		assertSame(copy, EPackage.Registry.INSTANCE.getEPackage(CopyResourcesPackage.eNS_URI));
	}

	@Test
	public void aCopyTheZosManagerCannotDoIsRefusedNotSkipped() {
		new CopyResourcesStartup().earlyStartup();
		ICopyManagerRegistry registry = CopyManagerImpl.getCopyManagerRegistry();
		ICopyManager manager = registry.getManager(ZOSDataSetMemberImpl.class, ZOSPartitionedDataSetImpl.class);
		assertThrows(UnsupportedOperationException.class, () -> manager.copy(ZosphysicalFactory.eINSTANCE.createZOSDataSetMember(),
				ZosphysicalFactory.eINSTANCE.createZOSSequentialDataSet(), false, null), "a member copied onto a sequential data set");
	}
}
