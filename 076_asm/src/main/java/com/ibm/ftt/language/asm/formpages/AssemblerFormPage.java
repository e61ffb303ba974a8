/*
 * Builds the assembler property form page as a tree of sections: procedures and steps, user
 * variables, and any sections contributed by an assembler editor options extension. The
 * constructor extends the section list once, and createFormContent passes it to the tree viewer.
 * createSection builds the content for a chosen name, and enableOverrides links each section to
 * the property names it may override. The first two sections are handled here, and names from
 * index 2 onward are handed to the extension.
 */
package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class AssemblerFormPage extends TreeFormPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Order matters: createSection and enableOverrides find the first two entries by position, so
	 * extension sections must stay appended after them.
	 */
	private String[] sections = new String[] {
		PropertyPagesResources.PBTabCreator_procsTab,
		PropertyPagesResources.PBTabCreator_userVarTab
	};
	
	
	public AssemblerFormPage() {
		initSections();
	}
	
	@SuppressWarnings("unchecked")
	private void initSections() {
		IAssemblerEditorOptions options = AssemblerEditorOptionUtils.getEditorOptionExtension();
		if (options != null) {
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
			// the extension's sections are added.
			List<String> sectionsList = new ArrayList(Arrays.asList(sections));
			sectionsList.addAll(options.getEditorSections());
			sections = sectionsList.toArray(new String[sectionsList.size()]);
		}		
	}

	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		treeViewer.setInput(sections);
		managedForm.reflow(true);
	}
	
	protected void enableOverrides() {
		enableOverrides(sections[0], getStepOverridePropertyNames());
		enableOverrides(sections[1], JCLSubstitution.getOverridePropertyNames());
		IAssemblerEditorOptions options = AssemblerEditorOptionUtils.getEditorOptionExtension();
		if (options != null) {
			// The extension first builds an "Editor Options" section on the page form. Then each
			// extension section from index 2 onward gets the override names the extension reports
			// for that name.
			options.createSection("Editor Options", pageForm, getManagedForm(), instance); 
			for (int i = 2; i < sections.length; i++) {
				enableOverrides(sections[i], options.getOverrides(sections[i]));
			}
			
			return;
		}
	}
	
	protected void createSection(String name, Composite parent) {
		// Names are compared with ==, so a match needs the exact String objects stored in
		// sections, such as those given to the tree viewer as input.
		if (name == sections[0])
			createProceduresAndSteps(parent);
		else if (name == sections[1])
			createJCLSubstitution(parent);
		else {
			IAssemblerEditorOptions options = AssemblerEditorOptionUtils.getEditorOptionExtension();
			if (options != null)
				options.createSection(name, parent, getManagedForm(), instance); 
		}
	}
	
	private void createJCLSubstitution(Composite parent) {
		JCLSubstitution jclSubstitution = new JCLSubstitution();
		jclSubstitution.initialize(getManagedForm(), parent, instance);
	}

	private void createProceduresAndSteps(Composite parent) {
		AssemblerProceduresAndSteps procedures = new AssemblerProceduresAndSteps();
		procedures.initialize(getManagedForm(), parent, instance);
	}
	
	/**
	 * Joins the six procedure and added-step property names, the same ones
	 * AssemblerProceduresAndSteps registers, with the seven assembler step option names, giving 13
	 * names for the first section.
	 */
	private String[] getStepOverridePropertyNames() {
		String[] procProperties = new String[] {
				"ASSEMBLER_JCL_PROCEDURE_NAME",
				"ASSEMBLER_JOB_STEPS",
				"ADDED_STEP_OPTIONS",
				"ADDED_STEP_ADDITIONAL_JCL",
				"ADDED_STEP_ERROR_FEEDBACK",
				"ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"
		};
		String[] assemblerProperties = AssemblerStepOptions.getOverridePropertyNames();
		
		List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
		all.addAll(Arrays.asList(assemblerProperties));
		return all.toArray(new String[all.size()]);
	}

}
