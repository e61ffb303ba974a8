package com.ibm.ftt.dataeditor.client.validators;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Validates the full PDS member name, e.g. "ENTRIES(CUSTOMER)" is valid.
 */
public class ValidatorPdsMemberFQPath extends PBTextFieldValidationUtil implements
		IRemoteInputValidator {

	/**
	 * Return codes below are kept apart from the codes of the superclass, which its message lookup
	 * handles in the default branch.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$ 
		"Copyright Example Corp. 2007, 2010 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * SUCCESS is 0; member errors use 10 to 12.
	 */
	final static int SUCCESS = 0;

	final static int NO_MEMBER_PROVIDED = 10;
	final static int INVALID_MEMBER_LENGTH = 11;
	final static int INVALID_MEMBER_CHARS = 12;
	
	/**
	 * Must be an MVSFileSubSystem; it is cast to that type when the host alias is needed.
	 */
	ISubSystem ss;
	/**
	 * @param ss
	 */
	public ValidatorPdsMemberFQPath(ISubSystem ss) {
		this.ss = ss;
	}

	public int validateFQPdsMemberName(String newText) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateFQPdsMemberName ENTRY."); //$NON-NLS-1$
		
		// Break apart the PDS name, from its member name.

		// Validate well-formed parens "()"
		int openParenInd = newText.indexOf('(');
		// Only the first ")" is looked at, and it must be the last character; "A(B)C" returns
		// NO_MEMBER_PROVIDED.
		int closeParenInd = newText.indexOf(')');
		if (openParenInd != -1 && closeParenInd != -1
				 && closeParenInd == newText.length()-1)  { 
			// "ENTRIES(CUSTOMER)" gives member "CUSTOMER" and PDS "ENTRIES".
			String memberName = newText.substring(openParenInd+1, closeParenInd);
			String pdsName = newText.substring(0, openParenInd);
			
			// if extension for member, look only at member name, for overall
			// detection of length.
			int extIndex;
			// A member extension is cut off before the length check: "CUSTOMER.cbl" is checked as
			// "CUSTOMER".
			if ((extIndex = memberName.indexOf('.')) != -1) {
				// The result of this call is discarded.
				memberName.substring(extIndex);
				memberName = memberName.substring(0, extIndex);
			}

			// Use the host code variants from PBMVSNameValidator to validate
			String systemName = 
				((MVSFileSubSystem) ss).getFileSystem().getAliasName();
			// The characters allowed in names depend on the host code page of this system.
			String hostCp = 
				PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			String codeVariants = 
				PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);		
			
			int retCode;
			// A dataset name error returns the superclass code, which
			// getFQMemberValidationErrorMessage passes on to getPdsValidationErrorMessage.
			if ((retCode = validateDataSetName(
							pdsName, codeVariants)) != SUCCESS)
				return retCode;

			// length() is never negative, so only the upper bound of 8 applies; an empty member
			// "A()" gets through this check.
			if (memberName.length() < 0 || memberName.length() > 8) // member
				// overall
				// rule.
				return INVALID_MEMBER_LENGTH;

			if (!validateMvsChars(memberName, codeVariants))
				return INVALID_MEMBER_CHARS;
		} else { // no explicit member name found to validate
			return NO_MEMBER_PROVIDED;
		}
		
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateFQPdsMemberName EXIT."); //$NON-NLS-1$
		return SUCCESS;
	}
	
	/**
	 * @param retCode
	 * @return the error message string to match the given return code
	 */
	public String getFQMemberValidationErrorMessage(int retCode) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "getFQMemberValidationErrorMessage ENTRY/EXIT."); //$NON-NLS-1$
		
		// Unknown codes fall through to the superclass message lookup for dataset name errors.
		switch (retCode) {
		case SUCCESS:
			return Messages.getString("ValidatorPdsMemberFQPath.Success"); //$NON-NLS-1$
		case NO_MEMBER_PROVIDED:
			return Messages.getString("ValidatorPdsMemberFQPath.InvalidMember"); //$NON-NLS-1$
		case INVALID_MEMBER_LENGTH:
			return Messages.getString("ValidatorPdsMemberFQPath.InvalidLen"); //$NON-NLS-1$
		case INVALID_MEMBER_CHARS:
			return Messages.getString("ValidatorPdsMemberFQPath.InvalidChars"); //$NON-NLS-1$
		default:
			return getPdsValidationErrorMessage(retCode);
		}
	}	

	/**
	 * Single interface to overall validate PDS and PDS member. If detected error,
	 * return appropriate message.
	 */
	public String isValid(String val) {
		// Null means the full name passed every check.
		int retCode = validateFQPdsMemberName(val);
		if (retCode != SUCCESS)
			return getFQMemberValidationErrorMessage(retCode);
		else
			return null;
	}
	
	/**
	 * Check the existence of a PDS member. It is assumed the PDS and PDS
	 * member name has already passed individual constraint checks.
	 * 
	 * @param assumedToExist -
	 *            true indicates that no return value (null) means exist.
	 *            false indicates that no return value (null) means non-exist
	 * 
	 * @param template - the PDS (member) name
	 * 
	 * @return <code>null</code> is value corresponds to its assumed value, else returns
	 *         a error message
	 */	
	@Override
	public String validateExistence(boolean assumedToExist, String template) {
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence ENTRY."); //$NON-NLS-1$		
		
		// Assumes "(" is present and ")" is last; without "(" indexOf gives -1 and substring
		// throws.
		String PDSname = template.substring(0, template.indexOf('('));
		String memberName = template.substring(template.indexOf('(') + 1, template
				.length() - 1);

		ZOSResourceIdentifier ri = 
			ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		ri.setDataSetName(PDSname);
		ri.setMemberName(memberName);
		
		String alias = 
			((MVSFileSubSystem) ss).getFileSystem().getAliasName();
		ri.setSystem(alias);
		
		// The identifier carries a member name, so the finder may return either the member or its
		// partitioned dataset.
		ZOSResource resource = 
			(ZOSResource) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(ri);

		// Member matching here is case sensitive and accepts the name with or without extension.
		if (resource != null && resource instanceof ZOSPartitionedDataSet) {
			ZOSPartitionedDataSet pds= (ZOSPartitionedDataSet) resource;
			// Refreshing before listing members makes recent member changes visible.
			pds.refresh(1, null); // Reset pds member cache
			
			List members = pds.getMembers();
			for (int i = 0; i < members.size(); i++) {
				Object memberObject = members.get(i);
				if (memberObject instanceof ZOSDataSetMember) {
					if (((ZOSDataSetMember) memberObject).getName().equals(
							memberName)
							|| ((ZOSDataSetMember) memberObject)
									.getNameWithoutExtension().equals(
											memberName)) {
						// Successfully found the template member
						return assumedToExist ? null : 
							Messages.getString("ValidatorPdsMemberFQPath.TemplateAlreadyExist"); //$NON-NLS-1$
					}
				}
			}
		} else if (resource != null && resource instanceof ZOSDataSetMember) {
			// The member itself was found.
			DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence (null) EXIT."); //$NON-NLS-1$
			// A found member returns null only when assumedToExist is true.
			return assumedToExist ? null : 
				Messages.getString("ValidatorPdsMemberFQPath.TemplateAlreadyExist"); //$NON-NLS-1$
		}
		
		DETrace.trace(this, DETrace.LEVEL_FINEST, "validateExistence EXIT."); //$NON-NLS-1$
		// Reached when nothing is found or no member matches.
		return assumedToExist ? 
				Messages.getString("ValidatorPdsMemberFQPath.TemplateDesNotExist") : //$NON-NLS-1$
				null;
	}
}
