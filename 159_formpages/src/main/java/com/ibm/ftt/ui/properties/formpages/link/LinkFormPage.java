/*
 * Builds the link property form as a tree with two sections, procedures-and-steps and JCL
 * substitution. The section labels are the tree's only input. The base TreeFormPage passes a label
 * to createSection, which builds the matching content on the given composite, and enableOverrides
 * ties each label to the property names its section edits.
 */
package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class LinkFormPage extends TreeFormPage  {

	public static final String COPY_RIGHT =     "  Licensed Materials - Property of IBM, " +
												"5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
												"  US Government Users Restricted Rights - Use, duplication or " +
												"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 		

	/**
	 * These labels serve both as tree input and as section keys. Sections are found by position,
	 * so index 0 must stay procedures and index 1 must stay JCL substitution.
	 */
	private String[] sections = new String[] { 	PropertyPagesResources.PBTabCreator_procsTab, 
												PropertyPagesResources.PBTabCreator_userVarTab };
	
	@Override
	protected void createFormContent(IManagedForm form) {
		super.createFormContent(form);		
		// The super call comes first so that treeViewer exists before it receives the section
		// labels.
		treeViewer.setInput(sections);
		form.reflow(true);		
	}
		
	@Override
	protected void enableOverrides() {
		enableOverrides(sections[0], getStepOverridePropertyNames());
		enableOverrides(sections[1], JCLSubstitution.getOverridePropertyNames());				
	}

	@Override
	protected void createSection(String name, Composite composite) {
		// Labels are compared by reference, so only the String instances held in sections match;
		// any other name builds nothing.
		if(name == sections[0]) {
			createProceduresAndSteps(composite);
		} else if(name == sections[1]) {
			createJCLSubstitution(composite);
		}		
	}
	
	private void createJCLSubstitution(Composite composite) {		
		JCLSubstitution jclSubstitution = new JCLSubstitution();
		jclSubstitution.initialize(getManagedForm(), composite, instance); 		
	}
	
	private void createProceduresAndSteps(Composite composite) {		
		LinkProceduresAndSteps procedures = new LinkProceduresAndSteps();
		procedures.initialize(getManagedForm(), composite, instance);			
	}

	protected String[] getStepOverridePropertyNames() {
		String[] procProperties = { "JCL_PROCEDURE_NAME", "JOB_STEPS", "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL" };
		String[] linkStepProperties = LinkStepOptions.getOverridePropertyNames();
		// Procedure property names come first, then the link step names; for example, 4 plus the 8
		// from LinkStepOptions gives 12 names.
		List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
		all.addAll(Arrays.asList(linkStepProperties));						
		return all.toArray(new String[all.size()]);
	}
		
}
