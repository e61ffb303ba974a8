package com.ibm.ftt.dataeditor.client.validators;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Validates the name of a dataset, or a dataset/member name. Implements
 * IInputValidator to comply with DialogCellEditor requirements.
 * DialogCellEditor's interface allows null to be returned, in which case any
 * changed value is set (true), or false meaning the input was invalid.
 */
public class DatasetNameValidator implements IRemoteInputValidator {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$ 
		"Copyright Example Corp. 2007, 2010 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	

	public static final String INVALID_DS_NAME = Messages.getString("DatasetNameValidator.InvalidDatasetName"); //$NON-NLS-1$

	/**
	 * Host alias used to look up remote resources; every existence check resolves names against
	 * this system.
	 */
	private String systemName;

	/**
	 * @param ss
	 */
	public DatasetNameValidator(ISubSystem ss) {
		// The subsystem must be an MVSFileSubSystem or this cast throws ClassCastException.
		systemName = ((MVSFileSubSystem) ss).getFileSystem().getAliasName();
	}

	public DatasetNameValidator(String systemName) {
		this.systemName = systemName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
	 */
	public String isValid(String newText) {
		// Only lengths and qualifier counts are checked here, not the characters used.
		if (validDatasetName(newText))
			return null; 
		else
			return INVALID_DS_NAME;
	}

	public String isValidDatasetOrMember(String newText) {
		if (validDatasetOrMemberName(newText))
			return null; 
		else
			return INVALID_DS_NAME;
	}

	/**
	 * Splits "DSN(MEMBER)" into parts; a name with "(" but no ")" is rejected.
	 */
	public boolean validDatasetOrMemberName(String newText) {
		String DSname = newText;
		String memberName = null;
		if (newText.indexOf('(') != -1)
		{
			if (newText.indexOf(')') == -1)
				return false;
			DSname = newText.substring(0,newText.indexOf('('));
			// Assumes ")" is the last character: "A.B(MEM)" gives member "MEM". Text after ")"
			// would be cut by one character only, not removed.
			memberName = newText.substring(newText.indexOf('(')+1,newText.length() - 1);
			
			// A member name must hold 1 to 8 characters; "A.B()" fails.
			if (memberName.length() == 0 || memberName.length() > 8)
				return false;
		}
		
		return validDatasetName(DSname);
	}
	

	/**
	 * Rules checked: total length at most 44, at most 5 qualifiers, each qualifier at most 8
	 * characters. "A.B.C" passes; a 9-character qualifier fails.
	 */
	public boolean validDatasetName(String newText) {
		boolean validated = false;
		// The do/while(false) lets each check break out to the false result.
		do { // not a loop - break out to false							
			if (newText.length() > 44)
				break;

			// split drops trailing empty strings, so "A.B." yields two qualifiers and is not
			// rejected here.
			String[] names = newText.split("\\."); //$NON-NLS-1$
			if (names.length > 5)
				break;

			for (String name : names) {
				if (name.length() > 8)
					return false;
			}
			
			validated = true;			
		} while (false);

		return validated;
	}

	/**
	 * Get the dataset corresponding to a name that may contain member info.
	 * @param newText - the dataset or member name
	 * @return an existing ZOSDataSet or null
	 */
	public ZOSDataSet getDataset(String newText) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "getDataset ENTRY."); //$NON-NLS-1$
		String DSname = newText;
		// Any member part is dropped; the lookup is for the dataset alone.
		if (newText.indexOf('(') != -1) {
			DSname = newText.substring(0, newText.indexOf('('));
		}

		ZOSResourceIdentifier ri = 
			ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		ri.setDataSetName(DSname);
		ri.setSystem(systemName);
		
		// Returns null when no resource matches the name on this system.
		return (ZOSDataSet) ZOSPhysicalResourceFinder.eINSTANCE
		.findPhysicalResource(ri);
	}	
	
	/**
	 * Check the existence of a dataset or member. It is assumed the name wrt
	 * to constraints has already been validated before calling this method.
	 * @param newText - the dataset or PDS (member) name to use in checking
	 * for existence. If the dataset is a PDS, the member must be found in it.
	 * 
	 * @return true (exist) or false
	 * 
	 * @see DatasetNameValidator.validateExistence(boolean, String)
	 */	
	public boolean datasetExists(String newText) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "datasetExists ENTRY."); //$NON-NLS-1$
		String DSname = newText;
		String memberName = null;
		if (newText.indexOf('(') != -1) {
			DSname = newText.substring(0, newText.indexOf('('));
			// The member name is everything after "(" up to the last character, which is taken to
			// be ")".
			memberName = newText.substring(newText.indexOf('(') + 1, newText
					.length() - 1);
		}

		ZOSResourceIdentifier ri = 
			ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		ri.setDataSetName(DSname);
		ri.setSystem(systemName);
		
		ZOSDataSet resource = 
			(ZOSDataSet) ZOSPhysicalResourceFinder.eINSTANCE
				.findPhysicalResource(ri);
		
		// For a partitioned dataset the member must also be present; a dataset name alone without
		// a member finds no match and returns false.
		if (resource != null && resource instanceof ZOSPartitionedDataSet) {
			ZOSPartitionedDataSet pds= (ZOSPartitionedDataSet) resource;
			// Refreshing before listing members makes a newly created or deleted member visible.
			pds.refresh(1, null); // Reset pds member cache
			List members = pds.getMembers();
			for (int i = 0; i < members.size(); i++) {
				Object memberObject = members.get(i);
				if (memberObject instanceof ZOSDataSetMember) {
					// Match is case sensitive here, unlike memberExists, and accepts the name with
					// or without extension.
					if (((ZOSDataSetMember) memberObject).getName().equals(
							memberName)
							|| ((ZOSDataSetMember) memberObject)
									.getNameWithoutExtension().equals(
											memberName)) {
						DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence (null A) EXIT."); //$NON-NLS-1$						
						return true;
					}
				}
			}
			
			DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence (null B) EXIT."); //$NON-NLS-1$
			return false;
		} else {
			// A non-partitioned dataset counts as existing once found; any member part is ignored.
			if (resource != null) {
				DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence (null C) EXIT."); //$NON-NLS-1$
				return true;
			}
		}
		
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence (null D) EXIT."); //$NON-NLS-1$
		return false;
	}
	
	/**
	 * Check the existence of a dataset or member. It is assumed the name wrt
	 * to constraints has already been validated before calling this method.
	 * 
	 * @param assumedToExist -
	 *            true indicates that no return value (null) means exist.
	 *            false indicator means no return value (null) means non-exist
	 * @param newText - the dataset or PDS (member) name to use in checking
	 * for existence. If the dataset is a PDS, the member must be found in it.
	 * 
	 * @return null is value corresponds to its assumed value, else returns
	 *         a error message
	 */	
	@Override
	public String validateExistence(boolean assumedToExist, String newText) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence ENTRY."); //$NON-NLS-1$
		
		// The existence result is compared with the expected state; a mismatch gives the message
		// for that case, a match gives null.
		if (datasetExists(newText))
			return assumedToExist ? null : 
				Messages.getString("DatasetNameValidator.SpecifiedDatasetExist"); //$NON-NLS-1$
		else
			return assumedToExist ? Messages.getString("DatasetNameValidator.SpecifiedDoesNotExist") : //$NON-NLS-1$
					null;
	}

	/**
	 * Check the existence of a PDS member. It is assumed the name wrt
	 * to constraints has already been validated before calling this method.
	 * 
	 * @param fqPath - the PDS member qualified with (membername) name
	 * 
	 * @return true: PDS and PDS member exists. False: PDS and/or the PDS
	 *         member does not exist.
	 */	
	public boolean memberExists(String fqPath) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "memberExists (null D) ENTRY."); //$NON-NLS-1$
		String DSname = fqPath;
		String memberName = null;
		// Without a "(" there is no member to look for, so the result is always false.
		if (fqPath.indexOf('(') != -1) {
			DSname = fqPath.substring(0, fqPath.indexOf('('));
			memberName = fqPath.substring(fqPath.indexOf('(') + 1, fqPath
					.length() - 1);
			
			ZOSResourceIdentifier ri = 
				ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
			ri.setDataSetName(DSname);
			ri.setSystem(systemName);
			
			ZOSDataSet resource = 
				(ZOSDataSet) ZOSPhysicalResourceFinder.eINSTANCE
					.findPhysicalResource(ri);
		
			if (resource != null && resource instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet pds= (ZOSPartitionedDataSet) resource;
				pds.refresh(1, null); // Reset pds member cache
				List members = pds.getMembers();
				for (int i = 0; i < members.size(); i++) {
					Object memberObject = members.get(i);
					if (memberObject instanceof ZOSDataSetMember) {
						// Case-insensitive comparison, so "mem" matches a member named "MEM".
						if (((ZOSDataSetMember) memberObject).getName()
								.equalsIgnoreCase(memberName)
								|| ((ZOSDataSetMember) memberObject)
										.getNameWithoutExtension()
										.equalsIgnoreCase(memberName)) {
							DETrace.trace(this, DETrace.LEVEL_FINEST, "memberExists (true A) EXIT."); //$NON-NLS-1$
							return true;
						}
					}
				}
				DETrace.trace(this, DETrace.LEVEL_FINEST, "memberExists (false A) EXIT."); //$NON-NLS-1$
				return false;
			} else {
				// A non-partitioned dataset that is found still reports true even though no member
				// can be in it.
				if (resource != null) {
					resource.refresh(1, null);
					DETrace.trace(this, DETrace.LEVEL_FINEST, "memberExists (true B) EXIT."); //$NON-NLS-1$
					return true;
				}
			}
			
			DETrace.trace(this, DETrace.LEVEL_FINEST, "memberExists (false B) EXIT."); //$NON-NLS-1$
			return false;
		} else
		return false;
	}
}
