/*
 * Factory methods create each kind of MVS object through its no-argument constructor and return it
 * under its interface type, so callers do not name the implementation classes. Only the file
 * system gets extra setup: it is registered with the RSE system registry as a model change
 * listener before it is returned. Every other object comes back with its default state, and the
 * caller fills in details such as the data element, name and host.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;

/**
 * Utility class for creating instances of MVS objects.
 */
public class FilesystemUtility {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static IMVSFileSystem createMVSFileSystem(){
		MVSFileSystem mvsFileSystem = new MVSFileSystem();
		//Register the newly created file system for model changes
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		sr.addSystemModelChangeListener(mvsFileSystem);
		return mvsFileSystem;
	}

	public static ISequentialDataSet createSequentialDataSet(){
		SequentialDataSet sequentialDataSet = new SequentialDataSet();
		return sequentialDataSet;
	}

	public static IPartitionedDataSet createPartitionedDataSet(){
		PartitionedDataSet partitionedDataSet = new PartitionedDataSet();
		return partitionedDataSet;
	}

	public static IMember createMember(){
		Member member = new Member();
		return member;
	}

	public static IHLQ createHLQ(){
		HLQ hlq = new HLQ();
		return hlq;
	}
	
	public static IOfflineDataSet createOfflineDataSet(){
		OfflineDataSet offlineDataSet = new OfflineDataSet();
		return offlineDataSet;
	}
	
	public static IMigratedDataSet createMigratedDataSet(){
		MigratedDataSet migratedDataSet = new MigratedDataSet();
		return migratedDataSet;
	}
	
	public static IVsamDataSet createVsamDataSet(){
		VsamDataSet vsamDataSet = new VsamDataSet();
		return vsamDataSet;
	}
	
	public static IGenerationDataGroup createGenerationDataGroup() {
		GenerationDataGroup generationDataGroup = new GenerationDataGroup();
		return generationDataGroup;
	}

}
