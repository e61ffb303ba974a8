package com.ibm.ftt.ui.menumanager;

/**
 * Holds the prompt, the default value and the list of values
 * of an interactive parm.
 */
public class InteractiveParmList 
{/* ********************************************************************************************************************
 * STATIC VARIABLES
 * ********************************************************************************************************************
 */	
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

/* ********************************************************************************************************************
 * INSTANCE VARIABLES
 * ********************************************************************************************************************
 */		
	protected String fPrompt;
	/**
	 * The field name is spelled as it stands; getDeafultValue reads it.
	 */
	protected String fDeafultValue;
	/**
	 * The array is stored and returned as passed, without copying.
	 */
	protected String[] fList;
	/**
	 * The kind of parameter, one of InteractiveParmListConstants; INPUT when not given.
	 */
	protected int fType = InteractiveParmListConstants.INPUT;
/* ********************************************************************************************************************
 * CONSTRUCTOR and GETTERS
 * ********************************************************************************************************************
 */		
	/**
	 * Constructor for InteractiveParmList.
	 */
	public InteractiveParmList(String prompt, String defaultValue, String[] list) 
	{
		fPrompt       = prompt;
		fDeafultValue = defaultValue;
		fList         = list;
	}
	/**
	 * Constructor for InteractiveParmList of a kind of InteractiveParmListConstants.
	 */
	public InteractiveParmList(String prompt, String defaultValue, String[] list, int type) 
	{
		this(prompt, defaultValue, list);
		fType = type;
	}

	public int getType() {
		return fType;
	}

	/**
	 * A text is only shown; inputs and lists take the user's answer.
	 */
	public boolean acceptsUserInput() {
		return fType != InteractiveParmListConstants.TEXT;
	}

	/**
	 * Returns the deafultValue.
	 * @return String
	 */
	public String getDeafultValue() {
		return fDeafultValue;
	}

	/**
	 * Returns the list.
	 * @return List of String
	 */
	public String[] getList() {
		return fList;
	}

	/**
	 * Returns the prompt.
	 * @return String
	 */
	public String getPrompt() {
		return fPrompt;
	}
}
