/*
 * Declares the interface for a data set type that also extends DataSet and IGenerationDataGroup,
 * holding member data sets that can be queried, listed, added, removed and built from DataElement
 * objects, and exposing limit, scratch and empty attributes.
 */
package com.ibm.ftt.resources.zos.filesystem;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

public interface GenerationDataGroup extends DataSet, IGenerationDataGroup {

  /**
   * A compile-time constant joined from literals; the NON-NLS markers keep string externalization
   * tools from flagging it for translation.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009"	//$NON-NLS-1$
  + " All rights reserved."																								//$NON-NLS-1$
  + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"					//$NON-NLS-1$
  + " by GSA ADP Schedule Contract with IBM Corp.";		
	  
  public void queryDataSets(String qualifiedname, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;	  
  
  /**
   * An overload of the query above with an added async flag.
   */
  public void queryDataSets(String qualifiedname, boolean async, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
    
  public List getDataSets();

  public void syncupModel(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

  public boolean removeDataSet(IDataSet dataSet);;
  
  public DataSet createDataSet(DataElement element);
  
  public void setGDGAttributes(String attributes);
  
  public boolean isEmpty();
  
  public boolean isScratch();
  
  public int getLimit();
  
  public void addDataSet(IDataSet dataSet);

  /**
   * Takes a raw List, so element types are not checked at compile time.
   */
  public void updateParent(List allDataSets, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException;	  
}
