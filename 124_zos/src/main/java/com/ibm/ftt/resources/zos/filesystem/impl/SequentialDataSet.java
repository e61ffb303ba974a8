package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A data set that is catalogued and online.
 * This type of data set is the most common type.
 * 
 */
public class SequentialDataSet extends DataSet implements ISequentialDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private String _dsnType = null;
	protected SequentialDataSet() {
		super();
	}

	
	
	@Override
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Properties come from the file-level lookup rather than a data-set-specific one.
		this.setFileProperties(force, monitor);
	}

    /**
     * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#isSameType(DataElement de)
     */
    @Override
    public boolean isSameType(DataElement de) {
        if (!super.isSameType(de))
            return false;
        return (de.getType().equals("mvs.SequentialDataSetObject")); //$NON-NLS-1$
    }

    /**
     * Intentionally empty: keeping the modified date for sequential data sets can be very
     * expensive.
     */
    @Override
    public void setModifiedDate(Calendar newModifiedDate) {
    	// ignore this for sequentialDS, otherwise it can be very expensive. 
	}
    
    /**
	 * Check if this resource has all the atrributes necessary
	 * to get a properties value. In this implementation any
	 * RECFM other than undefined (U) of a sequential data 
	 * set is OK = true
	 * 
	 * @return boolean
	 */
	@Override
	protected boolean canGetAttribute() {
		// make lazy undefined
		String recfm = getRecfm(false); 
		// Only RECFM "U" blocks attribute fetching; a null RECFM, from the lazy read, still allows
		// it.
		if (recfm != null && recfm.equals("U")) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * This is used for property fetching with default dormant values
	 */
	@Override
	public Object getPropertyValue(Object key, 
			                       MVSPropertiesChangeListener listener, 
								   Object source, 
								   boolean formatted) {
		if (key.equals("id_last"))  {
			if (formatted) {
				// Sequential data sets report no last-used value: an empty string when formatted,
				// otherwise the epoch Date(0).
				return ""; //$NON-NLS-1$
			}
			else {
				return new Date(0);
			}
		}
		if (key.equals("id_expiration"))  {
			Calendar exp_date = getExpirationDate();
			
			// A missing expiration date is shown as "**None**" whether or not a formatted value
			// was asked for.
			if (exp_date == null) {
				return "**None**";
			}
			else {
				return exp_date.getTime();
			}
		}
		// All other keys use the inherited lookup.
		return super.getPropertyValue(key, listener, source, formatted);
	}
	
	 @Override
	 public void setSeqDSNType(String type){
 		this._dsnType = type;
 	}
 	
 	@Override
 	public String getSeqDSNType(){
 		return this._dsnType;
 }
	}
