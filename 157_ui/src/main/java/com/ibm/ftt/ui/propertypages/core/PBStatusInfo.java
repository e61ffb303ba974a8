package com.ibm.ftt.ui.propertypages.core;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IStatus;

/**
 * An <code>IStatus</code> object that can be changed dynamically.
 */
public class PBStatusInfo implements IStatus 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";//$NON-NLS-1$

	/**
	 * Shared OK instance; its severity is OK and its message is null.
	 */
	public static final IStatus OK_STATUS= new PBStatusInfo();
	private static final String PROPERTY_PLUGIN_ID = "com.ibm.ftt.ui.propertypages"; //$NON-NLS-1$

	private String fStatusMessage;
	private int fSeverity;

	/**
	 * Creates a status set to OK (no message).
	 */
	public PBStatusInfo(){}

	/**
	 * The severity is taken as given and is not checked against the IStatus constants.
	 */
	public PBStatusInfo(int severity, String message) {
		fStatusMessage= message;
		fSeverity = severity;
	}

	/*
	 * @see IStatus#getChildren()
	 */
	public IStatus[] getChildren() {
		return new IStatus[0];
	}

	/*
	 * @see IStatus#getCode()
	 */
	public int getCode() {
		// The code reported is the severity itself.
		return fSeverity;
	}

	/*
	 * @see IStatus#getException()
	 */
	public Throwable getException() {
		return null;
	}

	/*
	 * @see IStatus#getMessage()
	 */
	@Override
	public String getMessage(){
		return fStatusMessage;
	}

	/*
	 * @see IStatus#getPlugin()
	 */
	public String getPlugin(){
		return PROPERTY_PLUGIN_ID;
	}

	/*
	 * @see IStatus#getSeverity()
	 */
	public int getSeverity(){
		return fSeverity;
	}

	/*
	 * @see IStatus#isMultiStatus()
	 */
	public boolean isMultiStatus(){
		return false;
	}

	/*
	 * @see IStatus#isOK()
	 */
	public boolean isOK(){
		if(fSeverity == IStatus.OK){
			return true;
		}
		return false;
	}

	/*
	 * @see IStatus#matches(int)
	 */
	public boolean matches(int severityMask){
		// True when the severity shares any bit with the mask; an OK severity therefore never
		// matches.
		if((fSeverity & severityMask) != 0){
			return true;
		}
		return false;
	}

	public boolean isInfo(){
		if(fSeverity == IStatus.INFO){
			return true;
		}
		return false;
	}
	
	public boolean isError(){
		if(fSeverity == IStatus.ERROR){
			return true;
		}
		return false;
	}

	/**
	 * Sets this status to severity <code>OK</code> (No message)
	 */
	public void setOK(){
		fStatusMessage = null;
		fSeverity = IStatus.OK;
	}

	/**
	 * Sets this status to severity <code>ERROR</code>.
	 * @param errorMessage Error message, must not be <code>null</code>
	 */
	public void setError(String errorMessage){
		Assert.isNotNull(errorMessage);
		fStatusMessage = errorMessage;
		fSeverity = IStatus.ERROR;
	}

	/**
	 * Sets this status to severity <code>INFO</code>.
	 * @param infoMessage Info message, must not be <code>null</code>
	 */
	public void setInfo(String infoMessage){
		Assert.isNotNull(infoMessage);
		fStatusMessage = infoMessage;
		fSeverity = IStatus.INFO;
	}
	
	/**
	 * Sets this status to severity <code>WARNING</code>.
	 * @param warningMessage Warning message, must not be <code>null</code>
	 */
	public void setWarning(String warningMessage){
		Assert.isNotNull(warningMessage);
		fStatusMessage = warningMessage;
		fSeverity = IStatus.WARNING;
	}
}
