package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.FFSAttributeParser;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesConstants;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesParser;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A VSAM data set is a catalogued data set which has a VSAM type 
 * describing the type of access to the data set.<br><br>
 * 
 *
 */
public class VsamDataSet extends DataSet implements IVsamDataSet {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected static final char VSAM_TYPE_EDEFAULT = '\u0000';

    int VSAM_ATTR_LIST_SIZE = 77;
    /**
     * Array to contain the VSAM properties
     */
    String vsamAttributes[];
    
    private String  dataDsName = "";
    private String  indexDsName = "";
    
    private boolean setAttribute = false;
            
	 
    /**
     * The VSAM type
     */
    protected char vsamType = VSAM_TYPE_EDEFAULT;

    protected VsamDataSet() {
        super();
        vsamAttributes = new String[VSAM_ATTR_LIST_SIZE];
        for ( int i=0;i< vsamAttributes.length; i++ ) vsamAttributes[i] ="";
    }

    /**
     * @return Returns the vsamType.
     */
    @Override
    public char getVsamType() {
        return vsamType;
    }

    /**
     * @param newVsamType
     *            The vsamType to set.
     */
    @Override
    public void setVsamType(char newVsamType) {
        vsamType = newVsamType;
    }

    /**
     * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#isSameType(DataElement de)
     */
    @Override
    public boolean isSameType(DataElement de) {
        if (de.getType().equals("mvs.VsamDataSetObject") ) {
            if ( de.getSource().charAt(0) == getVsamType()) 
            	return true;
            else
            	return false;  
        } 
        else
            return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (vsamType: ");
        result.append(vsamType);
        result.append(')');
        return result.toString();
    }
    
    @Override
    public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted)
    {
    	try {
    	
    	// use VSAM attributes on miner 8.0.3 or later  
		if (!isMinerSince("8.0.3"))
			return super.getPropertyValue(key, listener, source, formatted);

		if (!setAttribute || isStale()) {
			this.pullVSAMProperties();
			setStale(false);
		}

		int index = VSAMPropertiesConstants.indexForKey(key);
		if (index != -1) {
			if (index == 41){
				setVsamDataName(vsamAttributes[index]);
			}
			if (index == 42){
				setVsamIndexName(vsamAttributes[index]);
			}
			if (index == 14) {
				Calendar calender = null;
				calender = FFSAttributeParser.getCalendar(vsamAttributes[index]);
				if (calender != null) {
					Date timeStamp = calender.getTime();
					return timeStamp;
				} else {
					if (formatted)
						return "";
					return new Integer(0);
				}
			}
			
			if (index == 82 || index == 80 || index == 81){
				String propertyValue = vsamAttributes[index];
				propertyValue = this.processEmptyProperty(propertyValue);
				return propertyValue;
			}

			String value = vsamAttributes[index];
			if ((!formatted && key.equals("id_size"))
					|| (key.equals("id_blksize"))
					|| (key.equals("id_lrecl"))
					|| (key.equals("id_primary"))
					|| (key.equals("id_secondary"))
					|| (key.equals("id_pagesize"))) {
				if (value != null && value.length() > 0)
					return new Integer(value);
				else
					return new Integer(0);
			}
			if (formatted || value == null || value.length() != 0)
				return value;
			return null;
		} else {
			if (!formatted)
				return null;
		}
		return ""; //$NON-NLS-1$
    	} catch (Exception e) {
    		ZosPlugin.logError(e.toString(), e);
    		return null;
    	}
    }    
    
  
    /**
     * Pulls the VSAM properties from the host and populates this data object with them
     * @throws InterruptedException 
     */
    @Override
    public String[] pullVSAMProperties() throws RemoteFileException, InterruptedException {
    	  
        String properties[] = null;
        IMVSObject subject = getMVSObjectForCommandSubject();
        DataElement[] args = new DataElement[1];
        args[0] = RSEClient.argument(subject, getName());
        FFSResponse ffsResponse = null;
        try {
        	ffsResponse = RSEClient.command(subject, "C_GET_VSAM_ATTRIBUTE", args, 60, new NullProgressMonitor());
        }
        finally {
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
        if (ffsResponse.isSuccess()) {
            properties = VSAMPropertiesParser.parseAttributes((String)ffsResponse.getResults()); 
            vsamAttributes = properties;
            setAttribute = true;
        }
        return properties;
    }      
    
    /**
     * Deletes this VSAM data set.
     */
    @Override
    public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {    	
    	MVSResourceOperationValidator.getInstance().checkOperation(DeleteFileOperationType.getInstance(), FileOperation.DELETE, this);    	    	
        
    	if (isDeleted()) {
            return true;                
        }

        FFSResponse ffsResponse = issueDeleteCommand(monitor);
        if (ffsResponse.isSuccess()) {
            deleted(monitor);
        }
        return ffsResponse.isSuccess();        
    }

    /**
     * Method to issue the delete command to the appropriate client
     */
    @Override
    protected FFSResponse issueDeleteCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        IMVSObject subject = getMVSObjectForCommandSubject();
        try {
            return RSEClient.command(subject, "C_DELETE_VSAM", monitor);
        }
        finally {
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
    }        
    
    /**
     * Renames this VsamDataSet.
     * @param newName the new VSAM data set name
     * @param monitor
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    @Override
    public void rename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.RENAME, this);    	    	    	    	
        
    	issueRenameCommand(newName, monitor);
		renamed(newName, monitor);
    	
    }
    
    /**
     * Method to issue the rename command to the appropriate client
     */
    @Override
    protected FFSResponse issueRenameCommand(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	IMVSObject subject = getMVSObjectForCommandSubject();
    	DataElement[] dArgs = new DataElement[3];
		dArgs[0] = RSEClient.argument(subject, newName);
		dArgs[1] = RSEClient.argument(subject, getVsamDataName());
		dArgs[2] = RSEClient.argument(subject, getVsamIndexName());

		try {
    		return RSEClient.command(subject, "C_RENAME_VSAM", dArgs, monitor); 
    	}
    	finally {
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                getDataElement().setAttribute(2, de.getName()); // this is where the new name lands. 
                getDataElement().setAttribute(3, de.getValue()); // this is also the value
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
    }
    
    /**
     * Saves this VSAM's Data DSName
     */
    @Override
    public void setVsamDataName(String name){
    	dataDsName = name;
    }
    
    /**
     * This VSAM's Data DSName
     */
    @Override
    public String getVsamDataName(){
    	return dataDsName;
    }
    
    /**
     * Saves this VSAM's Index DSName
     */
    @Override
    public void setVsamIndexName(String name){
    	indexDsName = name;
    }

    /**
     * This VSAM's Index DSName
     */
    @Override
    public String getVsamIndexName(){
    	return indexDsName;
    }
    
    /**
     * Helper method to replace an empty property with the "none" message
     * @param property
     * @return the trimmed property, or the "none" message if it is empty
     */
    protected String processEmptyProperty(String property){
    
    	if (property != null){    	
    		
    		property = property.trim();
    		
	    	if (property == null || property.equals("")){
	    		property = MVSUtilResources.DataSetAttributes_NoneMsg;
	    	} 
    	} 
    	return property;
    }
    
}
