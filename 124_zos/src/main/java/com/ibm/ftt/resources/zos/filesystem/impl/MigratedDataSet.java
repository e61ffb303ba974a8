package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A data set that has been migrated by DFHSM.
 *  
 */
public class MigratedDataSet extends DataSet implements IMigratedDataSet {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected MigratedDataSet() {
        super();
    }

    @Override
    public String hrecall(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.MIGRATE, this);    	

        IMVSObject subject = getMVSObjectForCommandSubject();
        FFSResponse ffsResponse = null;
        try {
            ffsResponse = RSEClient.command(subject, "C_HRECALL", -1, monitor);
        }
        finally {
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                // Copy the type from the command subject before deleting it; after a staged recall
                // the subject carries the new type, so this element stops looking migrated.
                this.getDataElement().setAttribute(0, de.getType()); // A migrated DS will change type to "mvs.x" if hrecall does stage the DS. 
                // The subject element is temporary and is removed from the data store whether or
                // not the command succeeded.
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
        // If the command throws, the exception propagates after the cleanup above, so ffsResponse
        // is non-null here.
        String message = ffsResponse.getMessageString();
        ZosPlugin.logInfo(message);
        if (ffsResponse.isSuccess()) {
        	// need to get DataElement for Recalled item and use the type to change type
        	// the old dataElement for the migrated dataset
        	//
        	
        	// VSAM clusters are only detected with the data set name, not with the 
			// .DATA or .INDEX name. Must search other way.
			// If the VSAM can't be found, cut the name 1 back. 
			// get the full HLQ list, and search by name
			IHLQ hlq = getHLQ();
			DataElement hlqDE = hlq.getDataElement();
			List list = hlqDE.getNestedData();
			
			boolean isVsam = false;
			String name = getName();
			DataElement newDe = null; 
			if (list != null) {
				Object[] results = null;
				// Snapshot the nested list under its lock so the scan is not disturbed by
				// concurrent updates to the host tree.
				synchronized(list) {
					results = list.toArray();
				}
				for (int i = 0; i < results.length; i++) {
					DataElement de = (DataElement)results[i];
					if (de.isDeleted()) {
						continue;
					} else if (de.getName().equals(name)) {
						// should consider if the de is a VSAM
						if (de.getType() != null) {
							if (de.getType().equals("mvs.VsamDataSetObject")) {
								isVsam = true;
							}
						}
						newDe = de;
						break;
					}
				} 
				// if not found try again with a shorter name
				if (newDe == null && (name.endsWith(".DATA") || name.endsWith(".INDEX"))) {
					// Retry with the cluster name, since a VSAM cluster is listed under its base
					// name: "A.B.DATA" becomes "A.B". A match here is always treated as VSAM.
					name = name.substring(0, name.lastIndexOf('.'));
					for (int i = 0; i < results.length; i++) {
						DataElement de = (DataElement)results[i];
						if (de.isDeleted()) {
							continue;
						} else if (de.getName().equals(name)) {
							// Then we Found it. 
							isVsam = true;
							newDe = de;
							break;
						}
					}
				}
			}
    		
    		// name may now be the shortened cluster name, and newDe may be null if nothing matched
    		// in either pass.
    		if (isVsam) {
				// This is a migrated VSAM, we still do not know if it is on ML2
				// we just know we got the hrecall command through.
				// This should now be on disk and we can change the type
				// immediately
				changeMigratedVsam(hlq, name, newDe, monitor);
			} else {
				// old method - migrated DS should be on disk
	            typeChanged(monitor);
			}
        }
        return message;
    }

    @Override
    public String hdelete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.DELETE, this);    	
    	
        IMVSObject subject = getMVSObjectForCommandSubject();
        FFSResponse ffsResponse = null;
        try {
            ffsResponse = RSEClient.command(subject, "C_HDELETE", -1, monitor);
        }
        finally {
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
        String message = ffsResponse.getMessageString();
        ZosPlugin.logInfo(message);
        if (ffsResponse.isSuccess()) {
        	
            IHLQ hlq = getHLQ();
	        // Delete all related data sets as well. 
	        // We assume that if this is a VSAM, then it starts with name and ends 
	        // with .DATA or .INDEX. 
	        deleteRelatedDataSets();
     		// Related data sets are removed first, then this one, before the HLQ list is checked
     		// for leftovers.
     		deleteDataSet();

        	// VSAM clusters are only detected with the data set name, not with the 
			// .DATA or .INDEX name. Must search other way.
			// get the full HLQ list, and search by name
			DataElement hlqDE = hlq.getDataElement();
			List list = hlqDE.getNestedData();
			// Only when neither the name nor its .DATA or .INDEX forms remain under the HLQ is the
			// migrated VSAM handling run, with no replacement element.
			if (!exists(list, name) && !exists(list, name + ".DATA") && !exists(list, name + ".INDEX")) {
				changeMigratedVsam(hlq, name, null, monitor);
			}
        }
        return message;
    }
    
    private boolean exists(List list, String name) {
		if (list != null) {
			Object[] results = null;
			synchronized(list) {
				results = list.toArray();
			}
			for (int i = 0; i < results.length; i++) {
				DataElement de = (DataElement)results[i];

				// Deleted elements are skipped and never count as existing.
				if (de.isDeleted()) {
				} else if (de.getName().equals(name)) {
					return true;
				}
			} 
		}
		return false;
	}
    
    /**
     * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#getAttributes(IProgressMonitor monitor)
     */
    @Override
    protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        // Migrated data sets have no attributes to fetch, so an empty string is returned without
        // contacting the host.
        return "";
    }

    /**
     * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#isSameType(DataElement de)
     */
    @Override
    public boolean isSameType(DataElement de) {
        if (!super.isSameType(de))
            return false;
        // Requires both the inherited check and the migrated type name to match.
        return de.getType().equals("mvs.MigratedDataSetObject");
    }

}
