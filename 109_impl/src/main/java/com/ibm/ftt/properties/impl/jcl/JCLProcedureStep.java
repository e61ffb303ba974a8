package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;

import java.util.StringTokenizer;

/**
 * 
 * This represents a single JCL Procedure step in the JCL Editor.  It contains a name,
 * a type, and a reference to the procedure that contains the step
 *
 */
public class JCLProcedureStep {
	
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	/**
	 * The name of the JCL procedure step
	 */
	private String name;
	/**
	 * The type of the JCL procedure step (21 for added steps)
	 */
	private int type;
	/**
	 * A reference to procedure that contains this JCL procedure step
	 */
	private JCLProcedure proc;
	
	/**
	 * Support for added steps 
	 */
	private String options;
	private String additionalJCL;
	private boolean errorFeedbackEnabled;	
	private String errorFeedbackFilePrefix;
	private boolean hasErrorFeedbackProperties;
	
	private InstanceHelper instanceHelper;
	private String addedStepOptionsProperty;
	private String addedStepAdditionalJCLProperty;
	private String addedStepErrorFeedbackProperty;
	private String addedStepErrorFeedbackFileProperty;
	
	
    public JCLProcedureStep(String stepName, int type)
    {
        this.name = stepName;
        this.type = type;
    }
    
    public JCLProcedureStep(String stepName, InstanceHelper instanceHelper, String addedStepOptionsProperty, String addedStepAdditionalJCLProperty, String addedStepErrorFeedbackProperty, String addedStepErrorFeedbackFileProperty)
    {
    	// This constructor always builds an added step of type 21.
    	this(stepName, IJCLProcedureConstants.ADDED_STEP); // added step
        this.instanceHelper = instanceHelper;
    	this.addedStepOptionsProperty = addedStepOptionsProperty;
    	this.addedStepAdditionalJCLProperty = addedStepAdditionalJCLProperty;
    	this.addedStepErrorFeedbackProperty = addedStepErrorFeedbackProperty;
    	this.addedStepErrorFeedbackFileProperty = addedStepErrorFeedbackFileProperty;
    }
    
    /**
     * Gets the name of the JCL procedure step
     * 
     * @return The name of the JCL procedure step
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Specifies a reference to the JCL procedure that contains this step
     * 
     * @param proc
     */
    public void setProc(JCLProcedure proc)
    {
        this.proc = proc;
    }
    /**
     * Gets a reference to the JCL procedure that contains this step
     */
    public JCLProcedure getProc()
    {
        return this.proc;
    }
    /**
     * Gets the type of the JCL procedure step
     * 
     * @return The type of the JCL procedure step
     */ 
    public int getType()
    {
    	return type;
    }
    /**
     * Moves the JCL procedure step up within the procedure that contains it.
     */
    public void moveUp()
    {
        JCLProcedure proc = getProc();        
        proc.moveStepUp(this);               
    }
    
    /**
     * Moves the JCL procedure step down within the procedure that contains it.
     */
    public void moveDown()
    {
        JCLProcedure proc = getProc();
        proc.moveStepDown(this);        
    }
    
    /**
     * Specifies a new name for the JCL procedure step
     * 
     * @param stepNameSpecified
     */
    public void setName(String stepNameSpecified)
    {
    	this.name = stepNameSpecified;
    	// Changing the name of an added step changes its proc:step key, so the procedure is told
    	// to write added steps again. A proc must have been set first.
    	if(getType() == IJCLProcedureConstants.ADDED_STEP)
    		getProc().setSaveAddedSteps(true);
    }
    
    /**
     * Gets options, if any, for the added JCL procedure step
     * 
     * @return options
     */
    public String getOptions(){
    	return this.options;
    }

    /**
     * Specifies options for the added JCL procedure step
     * 
     * @param options
     */
    public void setOptions(String options){
    	this.options = options;
    }

    /**
     * Gets additionalJCL, if any, for the added JCL procedure step
     * 
     * @return additionalJCL
     */
    public String getAdditionalJCL(){
    	return this.additionalJCL;
    }
    
    /**
     * Specifies additionalJCL for the added JCL procedure step
     * 
     * @param additionalJCL
     */
    public void setAdditionalJCL(String additionalJCL){
    	this.additionalJCL = additionalJCL;
    }
    
    /**
     * Checks if the ErrorFeedback is enabled
     * 
     * @return if the ErrorFeedback is enabled
     */
    public boolean isErrorFeedbackEnabled()
    {
    	return errorFeedbackEnabled;
    }
    
    /**
     * Specifies whether the ErrorFeedback is enabled
     * 
     * @param value
     */
    public void setErrorFeedbackEnabled(boolean value)
    {
    	this.errorFeedbackEnabled = value;
    }
    
    /**
     * Gets the ErrorFeedbackFilePrefix
     * 
     * @return the ErrorFeedbackFilePrefix
     */
    public String getErrorFeedbackFilePrefix(){
    	return this.errorFeedbackFilePrefix;
    }
    
    /**
     * Specifies the ErrorFeedbackFilePrefix
     * 
     * @param value
     */
    public void setErrorFeedbackFilePrefix(String value){
    	this.errorFeedbackFilePrefix = value;
    }
    
    /**
     * Checks whether the added JCL procedure step has error feedback properties
     * 
     * @return the flag
     */
    public boolean hasErrorFeedbackProperties(){
    	return hasErrorFeedbackProperties;
    }
    
    /**
     * Specifies if the added JCL procedure step has error feedback properties
     * 
     * @param value
     */
    public void setHasErrorFeedbackProperties(boolean value){
    	this.hasErrorFeedbackProperties = value;
    }
    
    /**
     * Fetch the added step data from the host property
     * 
     */
	public void restore(){
		
		if(this.type!=IJCLProcedureConstants.ADDED_STEP)
			return;

		this.options = getValue(addedStepOptionsProperty);
		this.additionalJCL = getValue(addedStepAdditionalJCLProperty);

		if(this.addedStepErrorFeedbackProperty!=null){
			this.errorFeedbackFilePrefix = getValue(this.addedStepErrorFeedbackFileProperty);
			String value = getValue(this.addedStepErrorFeedbackProperty);
			// The flag is only ever set here, never cleared, so an earlier true survives a restore
			// that finds false or nothing.
			if("TRUE".equalsIgnoreCase(value)) // Note: default isEnabled = false
				this.errorFeedbackEnabled = true;			
		}		
	}
	
    /**
     * Save the added step data to the host property
     * 
     */
	public void save(){
		
		if(this.type!=IJCLProcedureConstants.ADDED_STEP)
			return;
		
		// A null field leaves the stored entry as it is; it does not remove it.
		if(this.options!=null)
			updateProperty(this.options, this.addedStepOptionsProperty);
		if(this.additionalJCL!=null)
			updateProperty(this.additionalJCL, this.addedStepAdditionalJCLProperty);
		
		if(this.addedStepErrorFeedbackProperty!=null)
		{
			if(this.errorFeedbackEnabled)
				updateProperty(Boolean.TRUE.toString().toUpperCase(), this.addedStepErrorFeedbackProperty);
			else
				updateProperty(Boolean.FALSE.toString().toUpperCase(), this.addedStepErrorFeedbackProperty);
			
			if(this.errorFeedbackFilePrefix!=null)
				updateProperty(this.errorFeedbackFilePrefix, this.addedStepErrorFeedbackFileProperty);
		}
	}
	
	
	/**
	 * Looks up the value stored for this procedure and step in a property of
	 * the form proc:step:value;proc:step:value;...
	 */
	private String getValue(String property){
		String value = instanceHelper.getValue(property);
		if(value==null)
			return null;
		
		String procName = this.getProc().getName();
		
		StringTokenizer st = new StringTokenizer(value, ";"); 
		while(st.hasMoreTokens()){
			String token = st.nextToken();
			int index1 = token.indexOf(":");
			// The first and last ':' separate the fields, so a step name may hold ':' but the
			// procedure name and the value may not. A token with no ':' matches only if both names
			// are empty.
			int index2 = token.lastIndexOf(":");
			String proc = "";
			String step = "";
			String retVal = "";			
			if(index1>-1 && index2>-1){
				proc = token.substring(0,index1);
				step = token.substring(index1+1,index2);
				retVal = token.substring(index2+1);
			}
			// Matching here ignores case, while updateProperty matches exactly, so entries that
			// differ only in case can be read as one and written as two.
			if(proc.equalsIgnoreCase(procName) && step.equalsIgnoreCase(this.name))
				return retVal;
			
		}
		
		return null;
	}
	
	
	/**
	 * Replaces or appends the proc:step:value entry for this step in the given property
	 */
	private void updateProperty(String newValue, String propertyName){
		String currentValue = instanceHelper.getValue(propertyName);
		if(currentValue==null)
			currentValue = "";
		
		// A value holding ';' or ':' is broken up by the tokenizing below and ends up stored
		// wrongly.
		String newProperty = this.getProc().getName()+":"+this.name+":"+newValue+";";
		String returnString = currentValue;			
		// With no current value, the new entry is matched against itself and written once.
		if(returnString.equals(""))
			returnString = newProperty;			
		
		StringTokenizer st = new StringTokenizer(newProperty, ";"); 

		while(st.hasMoreTokens()){
			String newToken = st.nextToken();
			StringTokenizer newST = new StringTokenizer(newToken, ":");
			
			// Tokenizing on ':' skips empty fields, so an empty procedure or step name shifts the
			// fields or throws NoSuchElementException.
			String newTokenProc = newST.nextToken();
			String newTokenStep = newST.nextToken();
			String newTokenValue = "";
			if(newST.hasMoreTokens())
				newTokenValue = newST.nextToken();

			StringTokenizer returnST = new StringTokenizer(returnString, ";");
			String newString = "";
			boolean added = false;
			while(returnST.hasMoreTokens()){
				String returnToken = returnST.nextToken();
				StringTokenizer returnTokenST = new StringTokenizer(returnToken, ":");
				
				String returnTokenProc = returnTokenST.nextToken();
				String returnTokenStep = returnTokenST.nextToken();
				String returnTokenValue = "";
				if(returnTokenST.hasMoreTokens())
					returnTokenValue = returnTokenST.nextToken();
				
				if(returnTokenProc.equals(newTokenProc) && returnTokenStep.equals(newTokenStep))
				{
					// Every matching entry is replaced, which also merges duplicates in place.
					newString = newString+ newTokenProc +":"+ newTokenStep +":"+ newTokenValue +";";
					added = true;
				}
				else
					newString = newString+ returnTokenProc +":"+ returnTokenStep +":"+ returnTokenValue +";";
			}
			if(!added)
				newString = returnString+ newTokenProc +":"+ newTokenStep +":"+ newTokenValue +";";
			
			returnString = newString;
		}
		
		instanceHelper.setValue(propertyName,returnString);  // Set the new host property value	
	}

	
}
