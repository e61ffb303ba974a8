package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.Calendar;
import java.util.Date;
import org.eclipse.core.runtime.IStatus;

/**
 * Attribute holder for a data set: getters mostly read lazily from the parent IDataSet, calling
 * listds to load its attributes when the needed one is still null, and fall back to the EDEFAULT
 * constants.
 */
public class DataSetCharacteristics implements IDataSetCharacteristics, IMVSConstants,com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	protected IDataSet parent = null;
	protected String extents = null;
	protected DataSetType type = null;

	/**
	 * The default value of the '{@link #getVolumeSerial() <em>Volume Serial</em>}' attribute.
	 * @see #getVolumeSerial()
	 */
	protected static final String VOLUME_SERIAL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVolumeSerial() <em>Volume Serial</em>}' attribute.
	 * @see #getVolumeSerial()
	 */
	protected String volumeSerial = VOLUME_SERIAL_EDEFAULT;
	
	/**
	 * The default value of the '{@link #getDSOrg() <em>DS Org</em>}' attribute.
	 * @see #getDSOrg()
	 */
	protected static final String DS_ORG_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getDSOrg() <em>DS Org</em>}' attribute.
	 * @see #getDSOrg()
	 */
	protected String dsOrg = DS_ORG_DEFAULT;


	/**
	 * The default value of the '{@link #getGenericUnit() <em>Generic Unit</em>}' attribute.
	 * @see #getGenericUnit()
	 */
	protected static final String GENERIC_UNIT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGenericUnit() <em>Generic Unit</em>}' attribute.
	 * @see #getGenericUnit()
	 */
	protected String genericUnit = GENERIC_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * @see #getSpaceUnits()
	 */
	protected static final SpaceUnits SPACE_UNITS_EDEFAULT = SpaceUnits.BLOCKS_LITERAL;

	/**
	 * The cached value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * @see #getSpaceUnits()
	 */
	protected SpaceUnits spaceUnits = SPACE_UNITS_EDEFAULT;

	/**
	 * The default value of the '{@link #getPrimaryQuantity() <em>Primary Quantity</em>}' attribute.
	 * @see #getPrimaryQuantity()
	 */
	protected static final int PRIMARY_QUANTITY_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getPrimaryQuantity() <em>Primary Quantity</em>}' attribute.
	 * @see #getPrimaryQuantity()
	 */
	protected int primaryQuantity = PRIMARY_QUANTITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getSecondaryQuantity() <em>Secondary Quantity</em>}' attribute.
	 * @see #getSecondaryQuantity()
	 */
	protected static final int SECONDARY_QUANTITY_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSecondaryQuantity() <em>Secondary Quantity</em>}' attribute.
	 * @see #getSecondaryQuantity()
	 */
	protected int secondaryQuantity = SECONDARY_QUANTITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getDirectoryBlocks() <em>Directory Blocks</em>}' attribute.
	 * @see #getDirectoryBlocks()
	 */
	protected static final int DIRECTORY_BLOCKS_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getDirectoryBlocks() <em>Directory Blocks</em>}' attribute.
	 * @see #getDirectoryBlocks()
	 */
	protected int directoryBlocks = DIRECTORY_BLOCKS_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecordFormat() <em>Record Format</em>}' attribute.
	 * @see #getRecordFormat()
	 */
	protected static final RecordFormat RECORD_FORMAT_EDEFAULT = RecordFormat.FB_LITERAL;

	/**
	 * The cached value of the '{@link #getRecordFormat() <em>Record Format</em>}' attribute.
	 * @see #getRecordFormat()
	 */
	protected RecordFormat recordFormat = RECORD_FORMAT_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecordLength() <em>Record Length</em>}' attribute.
	 * @see #getRecordLength()
	 */
	protected static final int RECORD_LENGTH_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getRecordLength() <em>Record Length</em>}' attribute.
	 * @see #getRecordLength()
	 */
	protected int recordLength = RECORD_LENGTH_EDEFAULT;

	/**
	 * The default value of the '{@link #getBlockSize() <em>Block Size</em>}' attribute.
	 * @see #getBlockSize()
	 */
	protected static final int BLOCK_SIZE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getBlockSize() <em>Block Size</em>}' attribute.
	 * @see #getBlockSize()
	 */
	protected int blockSize = BLOCK_SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * @see #getExpirationDate()
	 */
	protected static final Date EXPIRATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * @see #getExpirationDate()
	 */
	protected Date expirationDate = EXPIRATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * @see #getManagementClass()
	 */
	protected static final String MANAGEMENT_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * @see #getManagementClass()
	 */
	protected String managementClass = MANAGEMENT_CLASS_EDEFAULT;

	/**
	 * The default value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * @see #getStorageClass()
	 */
	protected static final String STORAGE_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * @see #getStorageClass()
	 */
	protected String storageClass = STORAGE_CLASS_EDEFAULT;

	/**
	 * The default value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * @see #getDataClass()
	 */
	protected static final String DATA_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * @see #getDataClass()
	 */
	protected String dataClass = DATA_CLASS_EDEFAULT;

	/**
	 * The value of the '{@link #getExtendedAttribute() <em>Extended Attribute</em>}' attribute.
	 * @see #getExtendedAttribute()
	 */
	protected  String extendedAttribute= " "; //$NON-NLS-1$
	
	
	protected DataSetCharacteristics() {
		super();
	}



	/**
	 * The volume is read from the parent only while the cached value is null; once a serial is set
	 * or loaded, the parent is never asked again.
	 */
	@Override
	public String getVolumeSerial() {
		if (volumeSerial == null)
		{
			if ((parent != null)) {
				if (parent.getVolume() == null) {
					// A failed listds is only logged, so the getter still returns whatever the
					// parent holds, possibly null.
					try {
						parent.listds(null); 
					} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
					}
				}
				volumeSerial = parent.getVolume();
			}
		}

		if (volumeSerial == null) {
			volumeSerial = VOLUME_SERIAL_EDEFAULT;
		}
		return volumeSerial;
	}

	@Override
	public void setVolumeSerial(String newVolumeSerial) {
		volumeSerial = newVolumeSerial;
	}

	@Override
	public String getGenericUnit() {
		if (genericUnit == null) {
			genericUnit = GENERIC_UNIT_EDEFAULT;
		}
		return genericUnit;
	}

	@Override
	public void setGenericUnit(String newGenericUnit) {
		genericUnit = newGenericUnit;
	}

	/**
	 * Unlike the cached getters, this one re-reads the parent on every call, overwriting any value
	 * set through setSpaceUnits while a parent exists.
	 */
	@Override
	public SpaceUnits getSpaceUnits() {
		if (parent != null) {
			if (parent.getSpaceUnits() == null) {
			    try {
			    parent.listds(null); 
			    } catch (Throwable t) {
			    	LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			    }
			}
			// An unknown or null unit string from the parent yields null here, which the check
			// below replaces with BLOCKS.
			spaceUnits = SpaceUnits.get(parent.getSpaceUnits());
		}
		if (spaceUnits == null) {
			spaceUnits = SPACE_UNITS_EDEFAULT;
		}
		return spaceUnits;
	}

	@Override
	public void setSpaceUnits(SpaceUnits newSpaceUnits) {
		spaceUnits = newSpaceUnits == null ? SPACE_UNITS_EDEFAULT : newSpaceUnits;
	}

	/**
	 * Zero means "not loaded", so a real primary quantity of 0 causes the parent to be queried
	 * again on every call.
	 */
	@Override
	public int getPrimaryQuantity() {

		if (primaryQuantity == 0 ) {
			if (parent != null) {
			    if (parent.getPrimary() == null) {
			    	try {
			    		parent.listds(null); 
			    	} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			    	}
			    }
				if (parent.getPrimary() != null) {
					// A non-numeric primary string is caught, leaving 0 in place.
					try{primaryQuantity = new Integer(parent.getPrimary());
					} catch (NumberFormatException e) {
						//do nothing -- primaryQuantity stays 0
					}
				}
			}
		}
		if (primaryQuantity == 0) {
			primaryQuantity = PRIMARY_QUANTITY_EDEFAULT;
		}
		return primaryQuantity;
	}

	@Override
	public void setPrimaryQuantity(int newPrimaryQuantity) {
		primaryQuantity = newPrimaryQuantity;
	}

	/**
	 * On any load failure with a parent present the result becomes -1, not 0, and -1 is then
	 * cached so the parent is not queried again.
	 */
	@Override
	public int getSecondaryQuantity() {
		if (secondaryQuantity == 0 ) {
		    if (parent != null) 
		    	{
		    	int secondary = -1;
		        if (parent.getSecondary() == null){
		        	try {
		        		parent.listds(null); 
		        	} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		        	}
		        }
		        if (parent.getSecondary() != null) {
		        	// A non-numeric secondary string is caught and logged, leaving the -1 marker
		        	// in place.
		        	try{secondary = new Integer(parent.getSecondary());
		        	} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		        		//do nothing -- secondary is already set to -1
		        	}
		        }
		        secondaryQuantity = secondary;
		    	}
		}	
		if (secondaryQuantity == 0) {
			secondaryQuantity = SECONDARY_QUANTITY_EDEFAULT;
		}
		
		return secondaryQuantity;
	}

	@Override
	public void setSecondaryQuantity(int newSecondaryQuantity) {
		secondaryQuantity = newSecondaryQuantity;
	}

	@Override
	public int getDirectoryBlocks() {
		if (directoryBlocks == 0) {
			directoryBlocks = DIRECTORY_BLOCKS_EDEFAULT;
		}
		return directoryBlocks;
	}

	@Override
	public void setDirectoryBlocks(int newDirectoryBlocks) {
		directoryBlocks = newDirectoryBlocks;
	}

	/**
	 * The record format is looked up on every call: first the uncached recfm, then the id_recfm
	 * property, and finally the parent's default recfm accessor.
	 */
	@Override
	public RecordFormat getRecordFormat() {
		if (parent != null) {
			String recfm = parent.getRecfm(false);
			if (recfm == null) 
				recfm=(String)parent.getPropertyValue("id_recfm", null, null, false); //$NON-NLS-1$
			recordFormat = RecordFormat.get(recfm);
			if (recordFormat == null){
				recordFormat = RecordFormat.get(parent.getRecfm());
			}
		}
		if (recordFormat == null) {
			recordFormat = RECORD_FORMAT_EDEFAULT;
		}
		return recordFormat;
	}

	@Override
	public void setRecordFormat(RecordFormat newRecordFormat) {
		recordFormat = newRecordFormat == null ? RECORD_FORMAT_EDEFAULT : newRecordFormat;
	}

	/**
	 * Re-read from the parent on every call; an lrecl property that is not an Integer gives 0.
	 */
	@Override
	public int getRecordLength() {
		if (parent != null) {                                                                     // falls back to the lrecl property when the parent has no record length
			if (parent.getRecordLength()==0){
				Object recLenObj = parent.getPropertyValue("id_lrecl" ,null,null,false); //$NON-NLS-1$
				if (recLenObj instanceof Integer) {
					Integer recLen= (Integer)recLenObj;
					recordLength= recLen.intValue();
				} else
					recordLength=0;
			}
			else
				recordLength = parent.getRecordLength(); 
		}	
		if (recordLength == 0) {
			recordLength = RECORD_LENGTH_EDEFAULT;
		}
		return recordLength;
	}

	@Override
	public void setRecordLength(int newRecordLength) {
		recordLength = newRecordLength;
	}

	/**
	 * Set to -1 before loading so that a failed listds or an unparsable size caches -1 and stops
	 * further retries; a block size of 0 keeps retrying.
	 */
	@Override
	public int getBlockSize() {
		
		if (blockSize == 0 ) {
			if (parent != null) {
				String size = parent.getBlksize();
				blockSize = -1;
				try{
					if (size == null) { //it is not retrieved yet
						parent.listds(null);  //loads the parent attributes
						size = parent.getBlksize();
					}
					if (size != null)
						blockSize = new Integer(size);
				} catch (Throwable t) {
					LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
				}
			}
		}
		if (blockSize == 0) {
			blockSize = BLOCK_SIZE_EDEFAULT;
		}
		return blockSize;
	}

	@Override
	public void setBlockSize(int newBlockSize) {
		blockSize = newBlockSize;
	}

	/**
	 * Only converts the parent's Calendar to a Date; no listds is triggered, so the date stays
	 * null until the parent has loaded it.
	 */
	@Override
	public Date getExpirationDate() {
		if (expirationDate == null) {
			if(parent != null && parent instanceof IDataSet ){
				Calendar date = ((IDataSet)parent).getExpirationDate();
				if (date != null) 
					{
					expirationDate = date.getTime();
					}
			}
		}


		if (expirationDate == null) {
			expirationDate = EXPIRATION_DATE_EDEFAULT;
		}
		return expirationDate;
	}

	@Override
	public void setExpirationDate(Date newExpirationDate) {
		expirationDate = newExpirationDate;
	}

	@Override
	public String getExtendedAttribute(){
		return extendedAttribute; 
	}

	@Override
	public void setExtendedAttribute(String value){
		extendedAttribute= value;
	}
	
	 /**
	  * Prints the cached fields directly without calling the getters, so values not yet loaded
	  * show as null or 0.
	  */
	 @Override
	 public String toString() {
	    StringBuffer result = new StringBuffer(super.toString());

	    result.append(" (volumeSerial: "); //$NON-NLS-1$
	    result.append(volumeSerial);
	    result.append(", genericUnit: "); //$NON-NLS-1$
	    result.append(genericUnit);
	    result.append(", spaceUnits: "); //$NON-NLS-1$
	    result.append(spaceUnits);
	    result.append(", primaryQuantity: "); //$NON-NLS-1$
	    result.append(primaryQuantity);
	    result.append(", secondaryQuantity: "); //$NON-NLS-1$
	    result.append(secondaryQuantity);
	    result.append(", directoryBlocks: "); //$NON-NLS-1$
	    result.append(directoryBlocks);
	    result.append(", recordFormat: "); //$NON-NLS-1$
	    result.append(recordFormat);
	    result.append(", recordLength: "); //$NON-NLS-1$
	    result.append(recordLength);
	    result.append(", blockSize: "); //$NON-NLS-1$
	    result.append(blockSize);
	    result.append(", expirationDate: "); //$NON-NLS-1$
	    result.append(expirationDate);
	    result.append(')');
	    return result.toString();
	  }
	  
	
	@Override
	public String getDSOrg() {

		if (dsOrg == null) 
		{
			if (parent != null) {
				if (parent.getDsorg() == null) {
					try {	
						parent.listds(null);   //Load the parent attributes
					} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
					}
				}
				dsOrg = parent.getDsorg();                                           
			}
		}

		if (dsOrg == null) {
			dsOrg = DS_ORG_DEFAULT;
		}
		return dsOrg;
	}

	@Override
	public void setDSOrg(String value) {
		dsOrg= value;
	}
	@Override
	public String getExtents() {
		if (extents == null) {
			if (parent != null) {
				if (parent.getExtents() == null) {
					try {
						parent.listds(null); 
					} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
					}
				}
				extents = parent.getExtents();
			
			}
		}
		// no default is applied; extents stay null when unknown
		return extents;
	}
	
	@Override
	public void setExtents(String value) {
		extents= value;
	}

	@Override
	public void setDSNType(DataSetType value) {
		type= value;
		
	}


	/**
	 * Cached once non-null; an unrecognised type string leaves type null, so the parent is queried
	 * again next time.
	 */
	@Override
	public DataSetType getDSNType() {
		if ((type==null) && (parent !=null)){ 
			if (parent.getDsnType() == null) {
				try {
					parent.listds(null); 
				} catch (Throwable t) {
					LogUtil.log(IStatus.ERROR, t.getMessage(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
				}
			}
			
			String dataSetType = parent.getDsnType();
			type = DataSetType.get(dataSetType); 
		
		}
		return type;
	}


	@Override
	public String getDataClass() {
		return dataClass;
	}



	@Override
	public String getManagementClass() {
		if(managementClass == null)
			managementClass = MANAGEMENT_CLASS_EDEFAULT;
		return managementClass;
	}



	@Override
	public String getStorageClass() {
		if(storageClass == null)
			storageClass = STORAGE_CLASS_EDEFAULT;
		return storageClass;
	}



	public void setParent(IDataSet parent) {
		this.parent = parent;
	}
	
	@Override
	public void setDataClass(String value) {
		 dataClass= value;;	
	}
	
	@Override
	public void setManagementClass(String value) {
		 managementClass= value;;	
	}

	@Override
	public void setStorageClass(String value) {
		 storageClass= value;;	
	} 
	protected int maxgens = 0;
	@Override
	public int getMaxgens() {
		if (maxgens == 0) 
			maxgens = MAXGENS_EDEFAULT;
		return maxgens;
	}

	@Override
	public void setMaxgens(int maxgens) {
		this.maxgens = maxgens;
	}

	/**
	 * The default value of the maxgens
	 */
	protected static final int MAXGENS_EDEFAULT = 0;

}
