package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * This represents a single JCL Procedure in the JCL Editor.  It contains a name, 
 * an "enabled" flag (if "block enable/disable" is turned on for the procedure,) 
 * a type, a reference to the type tree node of the host property that contains it, 
 * and a list of its constituent JCL procedure steps.
 * <p>
 * This has various operations to add, remove, rename, and move the JCL procedure 
 * steps.  It has operations for getting the name and type of the JCL procedure, 
 * as well as a method for getting the list of JCL procedure steps in the 
 * procedure.
 *
 */
public class JCLProcedure {
	
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The name of the JCL procedure
	 */
	private String name = "";
	/**
	 * A reference type tree node for the host property that contains the procedure
	 */
	private JCLProcedureRoot root = null;
	/**
	 * The type of the JCL procedure
	 */
	private int type = 0;
	/**
	 * A flag indicating whether the procedure has "block enable/disable" enabled in the GUI
	 */
	private boolean enabled = true;
	
	private InstanceHelper instanceHelper;
	private String nameProperty;
	private String enableProperty;
	private String stepProperty;
	private int defaultStepType;
	private String addedStepOptionsProperty; 
	private String addedStepAdditionalJCLProperty;
	private String addedStepErrorFeedbackProperty;
	private String addedStepErrorFeedbackFileProperty;
	/**
	 * The list of JCL procedure steps associated with this JCL Procedure, in order for the instance passed to this
	 * class on initialization
	 */
	private List<JCLProcedureStep> jclProcSteps;
	/**
	 * Flag to indicate that added steps must be saved
	 */
	private boolean saveAddedSteps;
	
    public JCLProcedure(ICategoryInstance instance, String nameProperty, String enableProperty, int type)
    {
        instanceHelper = new InstanceHelper(instance);
        this.name = instanceHelper.getValue(nameProperty);
        this.nameProperty = nameProperty;
        if (enableProperty != null){
        	this.enableProperty = enableProperty;
            String enableString = instanceHelper.getValue(enableProperty);
            // Any value other than "TRUE" in any case, including a missing one, leaves the
            // procedure disabled.
            if ("TRUE".equalsIgnoreCase(enableString))
            {
            	this.setEnabled(true);
            }
            else
            {
            	this.setEnabled(false);
            }
        }
    	this.type = type;
    	this.jclProcSteps = new ArrayList<JCLProcedureStep>();
    }
    
    /**
     * Adds a JCL procedure step to the JCL procedure
     * 
     * @param step The step to add
     */
    public void addStep(JCLProcedureStep step)
    {
        this.jclProcSteps.add(step);
    }
    /**
     * Removes a JCL procedure step from the JCL procedure
     * 
     * @param step The step to remove
     */
    public void removeStep(JCLProcedureStep step)
    {
        this.jclProcSteps.remove(step);
    }
    /**
     * Gets the list of JCL procedure steps that belong to the JCL procedure
     * 
     * @return The list of JCL procedure steps
     */
    public List<JCLProcedureStep> getSteps()
    {
        return jclProcSteps;
    }
    /**
     * Gets the name of the JCL procedure
     * 
     * @return The name of the JCL procedure
     */
    public String getName()
    {
        return name;
    }
    /**
     * Gets the type of the JCL procedure
     * 
     * @return The type of the JCL procedure
     */ 
    public int getType()
    {
    	return type;
    }
    /**
     * Sets a reference to the type tree node of the host property that contains this JCL procedure
     * 
     * @param root The reference type tree node in the host property that contains this JCL procedure
     */
    public void setRoot(JCLProcedureRoot root)
    {
    	this.root = root;
    }
    
    public JCLProcedureRoot getRoot() {
        return this.root;
    }
       
    /**
     * Moves the specified JCL procedure step up in the list of JCL procedure steps... takes place after a user 
     * has clicked the up arrow to move the step up.
     * 
     * @param stepToMoveUp The step to move up
     */
    public void moveStepUp(JCLProcedureStep stepToMoveUp)
    {
    	for(int i=0; i<jclProcSteps.size(); i++)
    	{
    		JCLProcedureStep step = jclProcSteps.get(i);    		
    		// Steps are matched by name, not identity, so the first step with that name is the one
    		// moved; for a duplicate name that may be a different object.
    		if (stepToMoveUp.getName().equals(step.getName())){    			
    			// The first step stays where it is; otherwise it swaps places with the step before
    			// it.
    			if (i != 0){
    				jclProcSteps.set(i, jclProcSteps.get(i-1));
    				jclProcSteps.set(i-1, stepToMoveUp);
    			}	
    			break;
    		}	
    	}   	
    }
    /**
     * Moves the specified JCL procedure step down in the list of JCL procedure steps... takes place after a user 
     * has clicked the down arrow to move the step down.
     * 
     * @param stepToMoveDown The step to move down
     */
    public void moveStepDown(JCLProcedureStep stepToMoveDown)
    {    	
    	for(int i=0; i<jclProcSteps.size(); i++)
    	{
    		JCLProcedureStep step = jclProcSteps.get(i);    		
    		if (stepToMoveDown.getName().equals(step.getName())){    			
    			// The last step stays where it is.
    			if (i+1 < jclProcSteps.size()){
    				jclProcSteps.set(i, jclProcSteps.get(i+1));
    				jclProcSteps.set(i+1, stepToMoveDown);
    			}	
    			break;
    		}	
    	}   		
    }
    
    /**
     * Returns the position of the first step with the same name, or the step count when no step
     * matches.
     */
    public int stepIndex(JCLProcedureStep step)
    {
    	int i = 0;
    	Iterator<JCLProcedureStep> it = this.jclProcSteps.iterator();
    	while (it.hasNext())
    	{
    		JCLProcedureStep tmp = it.next();
    		if (tmp.getName().equals(step.getName()))
    			break; // match
    		i++;
    	}
    	return i;
    }
    /**
     * Renames a specified JCL procedure step (the name of the step is determined from a pre-existing name
     * in the host property... this will be used after a user selects a JCL procedure step followed by 
     * "Rename" to determine the new name of the step.
     * 
     * @param stepNameSpecified The new name of the JCL procedure step
     */
    public void renameStep(String stepNameSpecified)
    {
    	Iterator<JCLProcedureStep> i = jclProcSteps.iterator();    	
    	while (i.hasNext()){
    		JCLProcedureStep step = i.next();    	
    		// Only the first step of type 20 is renamed; when there is none, nothing changes.
    		if (step.getType() == IJCLProcedureConstants.STANDARD_STEP){ // Note: Only rename the first step of type 20
    			step.setName(stepNameSpecified);
    			break;
    		}
    	}    
    }
    /**
     * Specifies a new name of this JCL procedure
     * 
     * @param procNameSpecified
     */
    public void setName(String procNameSpecified)
    {
        this.name = procNameSpecified;
        // The stored values of added steps are keyed by procedure name, so they have to be written
        // again under the new name.
        this.saveAddedSteps = true;
    }
    /**
     * Gets the flag indicating whether this JCL procedure has "block enable/disable" set
     * 
     * @return True if "block enable/disable" is set, false otherwise (JCL procedures do not
     * always have this property.)
     */
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * Sets the flag indicating whether this JCL procedure has "block enable/disable" set
     * 
     * @param enabled True if "block enable/disable" is set, false otherwise (JCL procedures do not
     * always have this property.)
     */
    public void setEnabled(boolean enabled)
    {
    	this.enabled = enabled;
    }
    
    /**
     * Create a JCL procedure steps (using fetched JCL procedure step names from 
     * the host property and assigning them the type specified)
     * @param stepProperty 
     * @param defaultType The default type to assign the steps
     * @param addedStepOptionsProperty 
     * @param addedStepAdditionalJCLProperty 
     * @param addedStepErrorFeedbackProperty
     * @param addedStepErrorFeedbackFileProperty
     * 
     */
	public void createSteps(String stepProperty, int defaultType,
			String addedStepOptionsProperty,
			String addedStepAdditionalJCLProperty,
			String addedStepErrorFeedbackProperty,
			String addedStepErrorFeedbackFileProperty) {
	
        this.stepProperty = stepProperty;
        this.defaultStepType = defaultType;
        this.addedStepOptionsProperty = addedStepOptionsProperty;
        this.addedStepAdditionalJCLProperty = addedStepAdditionalJCLProperty;
        this.addedStepErrorFeedbackProperty = addedStepErrorFeedbackProperty;
        this.addedStepErrorFeedbackFileProperty = addedStepErrorFeedbackFileProperty;
        
		String stepNames = this.instanceHelper.getValue(stepProperty);
		
		if (stepNames == null)
		{
			// no steps yet
			return;
		}
		//             STEP1,2:STEP2,3:STEP3,4
		//             step1:step2,3:step3,4      step1,3:step2:step3      step1,3:step2,1:step3,5
		int index = stepNames.indexOf(":");
		 // list of name[,type] entries separated by ':'
		if (index > -1){
			StringTokenizer stK = new StringTokenizer(stepNames, ":");			
			while (stK.hasMoreTokens()){
				String token = stK.nextToken();
				
				int realType;
				int typeIndex;
				
				if((typeIndex=token.indexOf(','))!=-1)
				{
					// Integer.decode also accepts hex and octal forms; a suffix that is not a
					// number throws NumberFormatException. "step2,3" gives name "step2" and type
					// 3.
					realType = Integer.decode(token.substring(typeIndex+1)).intValue();
					token = token.substring(0,typeIndex);
				}
				else
					realType = defaultType;
				
				// Steps are created in stored order, so list order follows the saved string.
				createStep(token, realType);
			}
		}
		else if (stepNames.length() > 0)  // a single step name
     		createStandardStep(stepNames, defaultType);
	}	
    /**
     * Saves the procedure name, the enable flag and the list of steps (name and type) 
     * to the host property, and the added steps if they have to be saved
     */
    public void save(){ 
        if (nameProperty != null) {
            this.instanceHelper.setValue(nameProperty,this.name);
        }

        if (enableProperty != null){
            this.instanceHelper.setBooleanValue(enableProperty, this.enabled);
        }
        
        if (stepProperty != null) {
        	String steps = "";
	        Iterator<JCLProcedureStep> iterator = this.jclProcSteps.iterator();
	        
	        while (iterator.hasNext()) {
	            JCLProcedureStep step = iterator.next();
	            // Each step is written as name,type with a trailing ':', for example
	            // "S1,20:S2,21:". That string always holds a ':', so on reload it is read as a
	            // list, never as a single step.
	            steps += step.getName() + "," + step.getType() + ":";
	        }
	        this.instanceHelper.setValue(stepProperty, steps);
        }
        
        // getRoot() must have been set through setRoot before saving with the flag raised,
        // otherwise this throws.
        if (saveAddedSteps)
        	getRoot().saveAddedSteps();
        
        saveAddedSteps = false;
        
    }
    /**
     * Creates a JCL procedure step with the name specified and the type specified
     * 
     * @param name
     * @param type
     * @return the created step
     */
    public JCLProcedureStep createStep(String name, int type){
    	if(type==21) // Note: type 21 steps are created as added steps
    		return createAddedStep(name);
    	else
    		return createStandardStep(name, type);
    }
    /**
     * Creates a standard JCL procedure step (i.e. NOT an added step) with the name specified and the type specified
     * 
     * @param name
     * @param type
     * @return the created step
     */
    protected JCLProcedureStep createStandardStep(String name, int type){
    	JCLProcedureStep step = new JCLProcedureStep(name, type);
    	addStep(step);
    	step.setProc(this);
    	return step;
    }
    /**
     * Creates an added JCL procedure step with the name specified (the actual type of the step is 21)
     * 
     * @param name
     * @return the created step
     */
    public JCLProcedureStep createAddedStep(String name){
		// The property names used here are the ones last given to createSteps; before that call
		// they are null.
		JCLProcedureStep step = new JCLProcedureStep(name, instanceHelper, addedStepOptionsProperty, addedStepAdditionalJCLProperty, addedStepErrorFeedbackProperty, addedStepErrorFeedbackFileProperty);
		addStep(step);
		step.setProc(this);
		// setProc has to come first, because restore looks values up by the procedure's name.
		// Steps with an empty name are not looked up.
		if(!"".equals(name))
			step.restore();
		return step;
	}
    /**
     * Checks if this JCL procedure has an "enable" property (i.e. "block disable/enable")
     * for the property it represents
     */
    public boolean hasEnableProperty(){
    	if(enableProperty!=null)
    		return true;
    	else
    		return false;
    }
    /**
     * This method sets the flag which indicates that the added steps within, if any, must be saved.
     * Typically this occurs if the name of the procedure has been changed, since it is part of the
     * stored values of the added steps within the procedure.
     * @param value 
     */
    public void setSaveAddedSteps(boolean value){
    	this.saveAddedSteps = value;
    }
    
    
    /**
     * Save added JCL steps (type 21), if any
     */
    public void saveAddedSteps() {
        
        Iterator<JCLProcedureStep> iterator = this.jclProcSteps.iterator();
        // Save each step in the list of steps that belong to this procedure
        while (iterator.hasNext()) {
            JCLProcedureStep step = iterator.next();
            // Only added steps have stored data of their own; the others are saved through the
            // step list.
            if(step.getType()==IJCLProcedureConstants.ADDED_STEP)
            	step.save();
        }
    }
    
}
