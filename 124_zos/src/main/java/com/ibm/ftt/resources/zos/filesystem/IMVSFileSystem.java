/*
 * Declares the object that owns the IHLQ list, a DataStore, an ISubSystem and a mapping root, and
 * offers connect and disconnect, TSO command execution, data set and GDG definition, locking and
 * mapping storage. Because it is an IMVSObject, it also inherits getMVSFileSystem, so any
 * IMVSObject, including this one, leads back to a file system. Remote calls take an
 * IProgressMonitor and throw InterruptedException or RemoteFileException.
 */
package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.UidInfo;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

public interface IMVSFileSystem extends IMVSObject
{
    public static final String COPY_RIGHT =  
                     "  Licensed Materials - Property of IBM, 5724-T07," + 
                     " Copyright IBM Corp. 2005" + 
                     " All rights reserved.  US Government Users Restricted Rights -" + 
                     " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
                     " Contract with IBM Corp."; 


	public String getAliasName();
	public void setAliasName(String aliasName);
	public int getDownloadBufferSize();
	public int getUploadBufferSize();
	public IDataSet defineAlias(String name, String parentName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	/**
	 * registerLock, unregisterLock and getLockOwner look up the owning IMVSResource by file name.
	 * They are separate from lock and unlock further down, which take a monitor and declare remote
	 * exceptions.
	 */
	public void registerLock(String fileName, IMVSResource resource);
	public void unregisterLock(String fileName);
	public IMVSResource getLockOwner(String fileName);
	public void addDataSet(IDataSet dataSet);
	public void removeDataSet(IDataSet dataSet);
    public void removeAllDataSets(Collection dataSets);	
    public Collection getRelatedDataSets(IDataSet dataSet);	
    public List getHLQ();
	public DataStore getDataStore();
	public void setDataStore(DataStore dataStore);
	public IMVSFileMappingRoot getMappingRoot();
	public void setMappingRoot(IMVSFileMappingRoot mappingRoot);
	public ISubSystem getSubSystem();
	public void setSubSystem(ISubSystem subsystem);
	/**
	 * Unlike the other remote calls, addHLQ takes the monitor first and the data store name
	 * second.
	 */
	public IHLQ addHLQ(IProgressMonitor monitor, String dataStoreName) throws InterruptedException, RemoteFileException;
	/**
	 * connect declares no checked exceptions and reports its outcome only through the returned
	 * ConnectionStatus.
	 */
	public ConnectionStatus connect(IProgressMonitor monitor, String userId, String prefix, String password);
	/**
	 * Each executeTSOCommand overload adds one argument to the one before it, first a prefix and
	 * then a timeout, and every overload returns an FFSResponse.
	 */
	public FFSResponse executeTSOCommand(String command, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public FFSResponse executeTSOCommand(String command, String prefix, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public FFSResponse executeTSOCommand(String command, String prefix, int timeout, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public FFSResponse executeEndTSOSession(String userId, int timeout, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	/**
	 * All nineteen values before the monitor are Strings, so swapped arguments still compile.
	 * Callers must keep the declared order, dsName, volume, datasetType, organization, recfm,
	 * lrecl, blksize and onward, exactly.
	 */
	public IDataSet allocate(String dsName, String volume, String datasetType, String organization, String recfm, String lrecl, String blksize, String spaceUnits, String primary, String secondary, String directoryBlocks, String migrate, String catalog, String management, String dataclass, String storage, String expiration, String reference, String fileType, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public boolean canHandlePDSEv1();
	public boolean canHandlePDSEv2();
	public void disconnect();
	/**
	 * loadMapping and storeMapping work by id, while the two system variants take no argument.
	 * forceLoadMapping further down also returns a mapping root.
	 */
	public IMVSFileMappingRoot loadMapping(String id);
	public void storeMapping(String id);
	public void storeSystemMapping();
	public void loadSystemMapping();
	public int lock(String resource, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void unlock(String resource, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	/**
	 * The scheduler is looked up by the string passed as thread.
	 */
	public CommandScheduler getCommandScheduler(String thread);
	public void selfHeartBeat(int sleep, IProgressMonitor monitor);
	public int getDefaultTimeout();
	public boolean getDenyPasswordSave();
	public boolean getDisableDeleteInProjectsView();
	public boolean getDisableRemoteIndexSearch();
	public boolean getDisableMigrateHRecallHDelete();
	public Object getPutLock();
	/**
	 * Create generation data group
	 * 
	 * @param name Name of GDG
	 * @param limit Limit of GDG
	 * @return IGenerationDataGroup
	 * @throws RemoteFileException 
	 * @throws InterruptedException 
	 */
	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean scratch, boolean empty, String parameters, boolean advancedMode, String model, String model1, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * This overload replaces the first one's free-form parameters string and advancedMode flag
	 * with separate isDsorg, isRecfm and isVolume flags and a third model string.
	 */
	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean scratch, boolean empty, boolean isDsorg, boolean isRecfm, String model, boolean isVolume, String model1, String model2, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Remove the hlq from the system
	 * 
	 * @param hlq
	 */
	public void removeHLQ(IHLQ hlq);
	
	/**
	 * Get Encoding Change listeners
	 * 
	 * @return List of ISubSystemEncodingChangeListener
	 */
	public List<ISubSystemEncodingChangeListener> getEncodingChangeListeners();

	/**
	 * Takes no arguments, unlike IHLQ.syncUpModel, which needs a data set name and a monitor.
	 */
	public void syncUpModel();
	public String getTemporaryDataSetPrefix();
	public void setTemporaryDataSetPrefix(String prefix);
	public int getMinimumTimeout();
	public void setMinimumTimeout(int timeout);
	public boolean useSpirit();
	public void setUidInfo(UidInfo uidInfo);
	public UidInfo getUidInfo();
	public boolean isCeaGatewayEnabled();
	public IMVSFileMappingRoot forceLoadMapping(String blocks);
	public DataElement getFileSystemMinerElement();
	public String getServerVersion();
}
