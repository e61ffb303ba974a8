package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorUniqueString;

/**
 * This filter checks for the following:
 * <ul>
 * <li>the input name is not empty
 *  <li>the input name is not duplicate with the list of existing names
 *  <li>the input name is valid MVS data set name
 * </ul>
 * Name uniqueness is determined as follows:
 * <ul>
 * <li>pass in to the constructor the list of existing strings
 * <li>case is ignored when doing checks
 * </ul>
 */
public class ValidatorMvsDataSetName extends ValidatorUniqueString implements ISystemValidator {
	
	/**
	 * Copyright notice
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	protected IWorkspace   workspace = ResourcesPlugin.getWorkspace();
	protected SystemMessage msg_Empty;
	protected SystemMessage msg_NonUnique;
	protected SystemMessage currentMessage;
	protected String comp = "ValidatorMvsPdsMemberName"; //$NON-NLS-1$
	public static final int MAX_FILENAME_LENGTH = 44;
	protected boolean fUnique;
	protected SystemMessage msg_Invalid;
	protected SystemMessage invalid_mvsname_msg;
	protected boolean useUpperCase = true;
	protected String lengthMessage;
	protected String codeVariants = "";
	protected String encoding = null;
		
	/**
	 * Constructor with no existing names to check against.
	 * @param encoding string indicating the encoding key
	 */
	public ValidatorMvsDataSetName(String encoding)
	{
		// No existing names, so the uniqueness check in the superclass never rejects anything;
		// false is passed as the superclass's second constructor argument.
		super(new String[0], false);
		// Empty and non-unique messages are set before msg_Invalid, and setErrorMessages in this
		// class can later replace all three.
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"),
				               RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
		this.encoding = encoding;
	}
	
	/**
	 * Constructor when the supplied list of names are the only ones to check against.
	 * This is for example, for traditional rename where list is parent singleton folder
	 * list. 
	 * Use this constructor when it is necessary to distinguish between encoding variants.
	 * @param encoding string indicating the encoding key
	 * @param existingNameList list of strings already existing in the folder
	 */
	public ValidatorMvsDataSetName(String codeVariants, String encoding, List<?> existingNameList)
	{
		// The raw cast lets any List be passed; the elements are still compared as names by the
		// superclass.
		super((Collection) existingNameList, false);
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"),
				               RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
		this.codeVariants = codeVariants;
		this.encoding = encoding;
	}
	
	/**
	 * Constructor when the supplied list of names are the only ones to check against.
	 * This is for example, for traditional rename where list is parent singleton folder
	 * list. 
	 */
	public ValidatorMvsDataSetName(String[] existingNameList)
	{
		super(existingNameList, false);
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"),
				               RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
	}	
	
	/**
	 * Returns a short description of this validator.
	 */
	public String toString()
    {
    	return "ValidatorMvsPdsMemberName class";
    }
    
    /**
     * Call this to set the error messages for empty, non-unique and invalid name situations.
     */    
    public void setErrorMessages(SystemMessage msg_Empty, SystemMessage msg_NonUnique, SystemMessage msg_Invalid)
    {
    	super.setErrorMessages(msg_Empty, msg_NonUnique);
    	this.msg_Invalid = msg_Invalid;
    }
    
    /**
     * Validate the incoming text
     * @return null if no validation error.
     * @return non-null SystemMessage object if there is a validation error.
     */
    public SystemMessage isSyntaxOk(String newText) 
    {
    	// A name the workspace rejects as a file name gets the generic msg_Invalid and never
    	// reaches the data set name check.
    	IStatus rc = workspace.validateName(newText, IResource.FILE);
    	if (rc.getCode() != IStatus.OK) {
    		return msg_Invalid;
    	}
		
		// invalid_mvsname_msg is only set when this check fails, so it is read right after the
		// call that filled it.
		boolean ok = checkForBadCharacters(newText);
		if (ok) return null;
		else return invalid_mvsname_msg;
    }
    
    /**
     * override the getMaximumNameLength so that we know the max. number of chars
     * allowed in a data set name
     */
    public int getMaximumNameLength()
    {
    	// Fixed at 44, unlike the member validator, whose limit depends on the existing names.
    	return MAX_FILENAME_LENGTH;
    }
   
    protected boolean checkForBadCharacters(String newText)
    {
		// A nonzero return code is an error; its text comes from the validator and becomes a new
		// message each time.
		int rc = IMVSNameValidator.singleton.validateDataSetName(newText, encoding);
		if (rc != 0) {
			String errorMessage = IMVSNameValidator.singleton.getErrorMessage(rc);
			invalid_mvsname_msg = new SimpleSystemMessage("com.ibm.ftt.resource.utils", IStatus.ERROR, errorMessage);
			return false;
		}
		return true;
    }

	/**
	 * This is the actual validation steps, which checks for the following:
	 *   (1) Valid resource name and valid data set name characters
	 *   (2) Empty
	 *   (3) Not unique
	 */
	public SystemMessage validate(String text) {
		
		// The text is converted to the code page before any check, so both the syntax and
		// uniqueness checks see the converted form.
		if (encoding!=null)
			text = CodepageUtil.convert(encoding, text);
		
		// The syntax check runs first, so an invalid name reports its syntax error and not
		// emptiness or a duplicate.
		SystemMessage message = isSyntaxOk(text);
		if (message != null)
			return message;
		
		return super.validate(text);
	}

}
