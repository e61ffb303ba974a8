/*
 * Binds copy managers to pairs of source and target resource classes in the core copy-manager
 * registry. earlyStartup builds three managers from the factory singleton and registers twelve
 * pairs: the first two pairs each get their own manager, and the last ten share one zOS-to-zOS
 * instance.
 */
package com.ibm.ftt.resources.copy;

import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FolderImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ProjectImpl;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

import org.eclipse.ui.IStartup;

public class CopyResourcesStartup implements IStartup {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Called through the Eclipse IStartup contract. Every pair must be registered before a copy
	 * between those resource types is looked up.
	 */
	public void earlyStartup() {
		// Register the copy managers for each supported source/target resource type pair
		ICopyManagerRegistry registry = CopyManagerImpl.getCopyManagerRegistry();
		// This manager is bound to a single pair, an HFS file copied into a partitioned data set.
		ICopyManager manager = CopyResourcesFactory.eINSTANCE.createHFS2ZOSCopyManager();
		registry.register(HFSFile.class, ZOSPartitionedDataSetImpl.class, manager);
		// Reassigning the variable leaves the previous manager in the registry; only the local
		// reference moves on.
		manager = CopyResourcesFactory.eINSTANCE.createZOS2HFSCopyManager();
		registry.register(ZOSDataSetMemberImpl.class, HFSDirectory.class, manager);
		// From here on, one shared instance serves all ten remaining pairs, so any state it keeps
		// is seen by every one of them.
		manager = CopyResourcesFactory.eINSTANCE.createZOS2ZOSCopyManager();
		registry.register(ZOSDataSetMemberImpl.class, ZOSPartitionedDataSetImpl.class, manager);
		registry.register(ZOSDataSetMemberImpl.class, ZOSCatalogImpl.class, manager);
		registry.register(ZOSSequentialDataSetImpl.class, ZOSCatalogImpl.class, manager);
		registry.register(ZOSSequentialDataSetImpl.class, ZOSPartitionedDataSetImpl.class, manager);
		// Workspace file, folder and project classes are also routed to the shared zOS-to-zOS
		// manager.
		registry.register(FileImpl.class, ZOSPartitionedDataSetImpl.class, manager);
		registry.register(FileImpl.class, ZOSCatalogImpl.class, manager);
		registry.register(FileImpl.class, FolderImpl.class, manager);
		registry.register(FolderImpl.class, FolderImpl.class, manager);
		registry.register(FileImpl.class, ProjectImpl.class, manager);
		registry.register(FolderImpl.class, ProjectImpl.class, manager);
	}

}
