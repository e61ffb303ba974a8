/*
 * Declares an HLQ node that IMVSFileSystem returns from addHLQ and lists through getHLQ, and that
 * IDataSet refers back to through its own getHLQ. It holds a name, its owning file system and a
 * mapping root, plus a list of IDataSet children that callers add, create, remove and query. Each
 * remote call takes an IProgressMonitor and may throw InterruptedException or RemoteFileException.
 */
package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

public interface IHLQ extends IMVSObject
{
    public static final String COPY_RIGHT =  
                     "  Licensed Materials - Property of IBM, 5724-T07," + 
                     " Copyright IBM Corp. 2005" + 
                     " All rights reserved.  US Government Users Restricted Rights -" + 
                     " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
                     " Contract with IBM Corp."; 

	public String getName();
	public void setName(String name);
	@Override
	public IMVSFileSystem getMVSFileSystem();
	public void setMVSFileSystem(IMVSFileSystem fileSystem);
	public IMVSFileMappingRoot getMappingRoot();
	public void setMappingRoot(IMVSFileMappingRoot mappingRoot);
	/**
	 * The four queryDataSets overloads all take the filter first and the monitor last. The longer
	 * forms add a volume, a result limit, a timeout and boolean switches, ending with option1 to
	 * option3.
	 */
	public int[] queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public int[] queryDataSets(String filter, String volume, int limit, int timeout, boolean group, boolean strict, boolean showGenerationDataSets, boolean option1, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public int[] queryDataSets(String filter, String volume, int limit, int timeout, boolean group, boolean strict, boolean showGenerationDataSets, boolean option1, boolean option2, boolean option3, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public int[] queryDataSets(String filter, boolean getAttributes, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	/**
	 * createDataSet builds an IDataSet from a DataStore element, while addDataSet takes one that
	 * already exists.
	 */
	public IDataSet createDataSet(DataElement eObject);
	public void addDataSet(IDataSet dataSet);
	public boolean removeDataSet(IDataSet dataSet);
    public List getDataSets();	
	public boolean removeAllDataSets(Collection deleteSet);
	public void deleteDataSet(String parent, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void syncUpModel(String syncUpDataset, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public int queryDataSetsCount(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	/**
	 * Result capping is reported by two separate pairs: a boolean with an int limit, and a boolean
	 * with a String cutoff.
	 */
	public boolean isMaxFilterResults();
	public boolean isFiltCutoff();
	public int getMaxResultsLimit();
	public String getFiltCutoff();
}
