package com.ibm.ftt.resources.zos.filesystem;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Data set attributes are exposed as strings, including numeric ones such as LRECL and block size,
 * so callers parse them before doing arithmetic.
 */
public interface IDataSet extends IMVSResource
{
    public static final String COPY_RIGHT =  
                     "  Licensed Materials - Property of IBM, 5724-T07," + 
                     " Copyright IBM Corp. 2005" + 
                     " All rights reserved.  US Government Users Restricted Rights -" + 
                     " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
                     " Contract with IBM Corp."; 

	public String getVolume();
	public void setVolume(String volume);
	public String getDsnType();
	public void setDsnType(String dsnType);
	public String getDsorg();
	public void setDsorg(String dsorg);
	public String getRecfm();
	public void setRecfm(String recfm);
	/*
	 * @param noDefault for PDS, PDSE members
	 */
	public String getRecfm(boolean noDefault);
	/**
	 * Returned as a string; convert it before comparing it or doing arithmetic with it.
	 */
	public String getLrecl();
	public void setLrecl(String lrecl);
	public String getBlksize();
	public void setBlksize(String blksize);
	public String getExtents();
	public void setExtents(String extents);
	public String getSpaceUnits();
	public void setSpaceUnits(String spaceUnits);
	public String getPrimary();
	public void setPrimary(String primary);
	public String getSecondary();
	public void setSecondary(String secondary);
	public Calendar getReferenceDate();
	public void setReferenceDate(Calendar calendar);
	public Calendar getExpirationDate();
	public void setExpirationDate(Calendar calendar);
	/**
	 * A boxed Boolean, so it can be null. Unboxing a null value into a boolean throws
	 * NullPointerException.
	 */
	public Boolean getCataloged();
	public void setCataloged(Boolean isCataloged);
	public boolean isAlias();
	public void setAlias(boolean isAlias);	
	public String getReference();
	public void setReference(String reference);
	/**
	 * Links the data set back to the high-level qualifier it is listed under.
	 */
	public IHLQ getHLQ();
	public void setHLQ(IHLQ hlq);	
	public void catalog();
	public void uncatalog();
	/**
	 * Like listds and refresh, this goes to the remote system. It takes a monitor and can throw
	 * InterruptedException or RemoteFileException.
	 */
	public String migrate(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public String listds(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public void refresh(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	public boolean isSameType(DataElement eData);
	
	/**
	 * Is this a generation data set
	 */
	public boolean isGds();
	
	/**
	 * Set generation data set flag
	 */
	public void setGds(boolean flag);
	
	/**
	 * Get generation data group
	 * 
	 * @return IGenerationDataGroup
	 */
	public IGenerationDataGroup getGenerationDataGroup();
	
	/**
	 * Set GDG object
	 */
	public void setGenerationDataGroup(IGenerationDataGroup gdg);
	
	/**
	 * Get Management Class
	 */
	public String getManagementClass();

	/**
	 * Get Data Class
	 */
	public String getDataClass();

	/** 
	 * Get Storage Class
	 */
	public String getStorageClass();

	/** 
	 * Set Management Class
	 */
	public void setManagementClass(String mgtclass );

	/** 
	 * Set Data Class
	 */
	public void setDataClass(String dataclass );

	/** 
	 * Set Storage Class
	 */
	public void setStorageClass(String storageclass );
	
	/** 
	 * Get allocated blocks
	 */
	public String getAllocatedBlocks();	

	/** 
	 * Set allocated blocks
	 */
	public void setAllocatedBlocks(String alloc);	

	/** 
	 * Get used blocks
	 */
	public String getUsedBlocks();	

	/** 
	 * Set used blocks
	 */
	public void setUsedBlocks(String used);	

	/** 
	 * Get used pages
	 */
	public String getUsedPages();	

	/** 
	 * Set used pages
	 */
	public void setUsedPages(String used);	

	/** 
	 * Get Used percentage
	 */
	public String getUsedPercent();	

	/** 
	 * Set Used percentage
	 */
	public void setUsedPercent(String usedPercent);	
}
