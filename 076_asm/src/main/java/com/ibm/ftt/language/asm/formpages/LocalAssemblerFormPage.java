package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.language.asm.AsmLanguageResources;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Local form page; by default it shows the procedures and user variable sections, and with an
 * editor options extension it shows the local page and include library sections instead.
 */
public class LocalAssemblerFormPage extends LocalCommonLanguageFormPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2009, 2020. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	private String[] sections = new String[] {
			PropertyPagesResources.PBTabCreator_procsTab,
			PropertyPagesResources.PBTabCreator_userVarTab };

	public LocalAssemblerFormPage() {
		super("asm"); //$NON-NLS-1$
		initSections();
	}

	/**
	 * Replace the sections array with the local assembler sections when
	 * editor options are available.
	 */
	private void initSections() {

		IAssemblerEditorOptions options = AssemblerEditorOptionUtils
				.getEditorOptionExtension();
		// The array is replaced rather than extended, so sections[0] and sections[1] then refer to
		// the local sections.
		if (options != null) {
			List<String> sectionsList = new ArrayList<String>();
			sectionsList
					.add(AsmLanguageResources.LocalPropertyGroup_PageName);
			sectionsList
					.add(AsmLanguageResources.LocalPropertyGroup_IncludeLibraryName);
			sections = sectionsList.toArray(new String[sectionsList.size()]);
		}
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		// initSections has already run in the constructor, so the tree receives whichever set of
		// sections applies.
		super.createFormContent(managedForm);
		treeViewer.setInput(this.sections);
		managedForm.reflow(true);
	}


	/**
	 * Enable the override fields to reflect the inheritance of the fields from
	 * the parent Properties. Override by each type of FormPage.
	 */
	protected void enableOverrides() {
	}

	/**
	 * Creates and handles the specific section
	 * 
	 * @param name
	 *            The given name for the section
	 * @param parent
	 *            Composite where the parent is set
	 */
	protected void createSection(String name, Composite parent) {
		// The local sections are handled with an extension; without one the procedures and user
		// variable sections are handled.
		if (name == AsmLanguageResources.LocalPropertyGroup_PageName) {
			createLocalAsmSyslib(parent);
		} else if (name == PropertyPagesResources.PBTabCreator_procsTab) {
			createProceduresAndSteps(parent);
		}

		// Matching uses reference equality against the strings held in sections.
		if (name == AsmLanguageResources.LocalPropertyGroup_IncludeLibraryName)
					createLocalAsmIncludeLibrary(parent);
		else if (name == PropertyPagesResources.PBTabCreator_userVarTab)
					createJCLSubstitution(parent);
	}

	private void createLocalAsmSyslib(Composite parent) {
		LocalAssemblerCompileOptions localAsmOptions = new LocalAssemblerCompileOptions("asm"); //$NON-NLS-1$
		localAsmOptions.initialize(getManagedForm(), parent, instance);
	}

	private void createJCLSubstitution(Composite parent) {
		JCLSubstitution jclSubstitution = new JCLSubstitution();
		jclSubstitution.initialize(getManagedForm(), parent, instance);
	}

	protected void createProceduresAndSteps(Composite parent) {
		AssemblerProceduresAndSteps procedures = new AssemblerProceduresAndSteps();
		procedures.initialize(getManagedForm(), parent, instance);
	}

	protected void createLocalAsmIncludeLibrary(Composite parent){
		LocalAssemblerIncludeLibrary inclLib = new LocalAssemblerIncludeLibrary();
		inclLib.initialize(getManagedForm(), parent, instance);
	}

	
	private String[] getStepOverridePropertyNames() {
		String[] procProperties = new String[] {
				"ASSEMBLER_JCL_PROCEDURE_NAME", //$NON-NLS-1$
				"ASSEMBLER_JOB_STEPS", //$NON-NLS-1$
				"ADDED_STEP_OPTIONS", //$NON-NLS-1$
				"ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX" }; //$NON-NLS-1$

		String[] assemblerProperties = AssemblerStepOptions
				.getOverridePropertyNames();
		List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
		all.addAll(Arrays.asList(assemblerProperties));
		return all.toArray(new String[all.size()]);
	}

}
