/*
 * Holds the JCL procedures for one category instance and saves the steps that users added to them.
 * createJCLProcedure builds a procedure and its steps, then registers it, and records the instance
 * and the property ids for added steps. saveAddedSteps later clears each recorded property before
 * every held procedure writes its own added steps. Nothing is saved unless some procedure holds a
 * step of type ADDED_STEP.
 */
package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JCLProcedureRoot {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * getJCLProcs returns this list itself, not a copy, so changes made by callers change the
	 * root.
	 */
	private List<JCLProcedure> jclProcs = new ArrayList<JCLProcedure>();
	/**
	 * A set, so a property id recorded by several procedures is cleared only once.
	 */
	private Set<String> addedStepProperties = new HashSet<String>();
	/**
	 * Each createJCLProcedure call overwrites this, so the instance passed most recently is the
	 * one saveAddedSteps uses.
	 */
	private ICategoryInstance instance;
	
	public JCLProcedureRoot(){		
	}
	/**
	 * A procedure whose name matches a held one, ignoring case (for example PROC1 and proc1), is
	 * dropped silently, and its root is left unset.
	 */
	public void addJCLProcedure(JCLProcedure proc){
		if(!procAlreadyExists(proc))
		{
			jclProcs.add(proc);
			proc.setRoot(this);
		}
	}
	public void removeJCLProcedure(JCLProcedure proc)
	{
		jclProcs.remove(proc);
	}
	public List<JCLProcedure> getJCLProcs(){
		return jclProcs;
	}
	
	private boolean procAlreadyExists(JCLProcedure procedure)
	{
		boolean flag = false;
		for(JCLProcedure proc: jclProcs)
		{
			if (proc.getName().equalsIgnoreCase(procedure.getName()))
			{
				flag = true;
				break;				 
			}
		}			
		return flag;
	}
	
	/**
	 * The new procedure is returned even if an earlier one with the same name kept it out of the
	 * list; its property ids are recorded either way.
	 */
	public JCLProcedure createJCLProcedure(ICategoryInstance instance, String nameProperty, int procedureType, String enableProperty, String stepProperty, int defaultStepType, String addedStepOptionsProperty, String addedStepAdditionalJCLProperty, String addedStepErrorFeedbackProperty, String addedStepErrorFeedbackFileProperty){
		JCLProcedure proc = new JCLProcedure(instance, nameProperty, enableProperty, procedureType);
		proc.createSteps(stepProperty,defaultStepType, addedStepOptionsProperty, addedStepAdditionalJCLProperty, addedStepErrorFeedbackProperty, addedStepErrorFeedbackFileProperty);
		addJCLProcedure(proc);
		set(instance, addedStepOptionsProperty, addedStepAdditionalJCLProperty, addedStepErrorFeedbackProperty, addedStepErrorFeedbackFileProperty);
		return proc;
	}
	
	private void set(ICategoryInstance instance, String property1, String property2, String property3, String property4) {
		this.instance = instance;
		if (property1 != null)
			addedStepProperties.add(property1);
		if (property2 != null)
			addedStepProperties.add(property2);
		if (property3 != null)
			addedStepProperties.add(property3);
		if (property4 != null)
			addedStepProperties.add(property4);
	}
	
	public void saveAddedSteps() {
		if(!hasAddedSteps())
			return;
		// Every recorded property is set to null before any procedure saves, so stale values
		// cannot survive when a procedure now has fewer added steps.
		InstanceHelper helper = new InstanceHelper(instance);
		
		for (String property: addedStepProperties){
			helper.setValue(property, null);
		}
		
		for(JCLProcedure proc: jclProcs) {
			proc.saveAddedSteps();
		}
	}

	private boolean hasAddedSteps() {
		for(JCLProcedure proc : jclProcs) {
			for (JCLProcedureStep step: proc.getSteps()) {
				if (step.getType() == IJCLProcedureConstants.ADDED_STEP)
					return true;
			}
		}
		return false;
	}
	
}
