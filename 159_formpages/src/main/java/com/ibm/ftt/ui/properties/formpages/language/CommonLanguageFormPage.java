/*
 * Shows a tree of six fixed sections for one language and builds a section's content when asked.
 * It does this by creating the matching content object and initializing it with the managed form,
 * the composite and instance. The sections array is both the tree input and the key set:
 * createSection and enableOverrides pick a section by its position in that array. enableOverrides
 * also ties each section to the property names its content edits. The procedures-and-steps section
 * gets the combined step property names but builds no content at this level.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Common base type for the individual language type's (language specific) pages.
 *
 */
public class CommonLanguageFormPage extends TreeFormPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Order matters here, because createSection and enableOverrides refer to these entries by
	 * index 0 to 5. Any insertion or reordering must be mirrored in both methods.
	 */
	private String[] sections = {
			PropertyFormPageResources.Runtimes,
	        PropertyPagesResources.PBTabCreator_procsTab,
	        PropertyPagesResources.PBTabCreator_localcompileTab,        
	        PropertyPagesResources.PBTabCreator_localpreprocessorTab,  
			PropertyPagesResources.PBTabCreator_userVarTab,
			PropertyFormPageResources.Preprocessor_Configuration};

	private String language;

	/**
	 * This class never assigns this field, so getProcedures returns null unless something else
	 * sets it.
	 */
	protected CommonProceduresAndStepsContent procedures;
	/**
	 * Construct a new CommonLanguageFormPage for the given language type.
	 * @param language
	 */
	public CommonLanguageFormPage(String language) {
		// The language is used only when the local compile section is built, where it is passed to
		// LocalCompileOptions.
		this.language = language;
	}

	protected void createFormContent(IManagedForm form) {
		// The tree input is set after the superclass builds the form, and reflow(true) then lays
		// out the form again for the new tree content.
		super.createFormContent(form);
		treeViewer.setInput( sections );
		form.reflow(true);
	}	

	protected void enableOverrides() {
		this.enableOverrides(sections[0], Runtimes.getOverridePropertyNames() );
		this.enableOverrides(sections[1], getStepOverridePropertyNames());
		this.enableOverrides(sections[2], LocalCompileOptions.getOverridePropertyNames());
		this.enableOverrides(sections[3], LocalPreprocessorOptions.getOverridePropertyNames());
		this.enableOverrides(sections[4], JCLSubstitution.getOverridePropertyNames());
		this.enableOverrides(sections[5], PreprocessorConfiguration.getOverridePropertyNames());
	}	
	
	protected void createSection(String sectionName, Composite composite) {
		
		// Matching uses ==, so sectionName must be the same String object taken from sections, as
		// the tree supplies it, and not an equal copy. A name that matches no entry builds
		// nothing.
		if( sectionName == sections[0] ) {
			createRuntimes(composite);
		}
		else if( sectionName == sections[1] ) {
			createProceduresAndSteps(composite);
		}					
		else if( sectionName == sections[2] ) {
			createLocalCompilerOptions(composite);
		}	
		else if( sectionName == sections[3] ) {
			createLocalPreprocessor(composite);
		}	
		else if( sectionName == sections[4] ) {
			createJCLSubstitution(composite);
		}	
		else if( sectionName == sections[5] ) {
			createPreprocessorConfiguration(composite);
		}
	}	
	protected void createJCLSubstitution(Composite composite) {
		JCLSubstitution jclSub = new JCLSubstitution();
		jclSub.initialize(getManagedForm(), composite, instance);		
	}
	
	protected void createLocalPreprocessor(Composite composite) {

		LocalPreprocessorOptions preProc = new LocalPreprocessorOptions();
		preProc.initialize(getManagedForm(), composite, instance);
	}	
	
	protected void createLocalEditorConfigurations(Composite composite) {

		LocalEditorConfigurationsOptions preProc = new LocalEditorConfigurationsOptions();
		preProc.initialize(getManagedForm(), composite, instance);
	}	
	
	protected void createLocalCompilerOptions(Composite composite) {

		LocalCompileOptions localCompileOptions = new LocalCompileOptions(language);
		localCompileOptions.initialize(getManagedForm(), composite, instance);
	}

	protected void createRuntimes(Composite composite) {

		Runtimes runtimes = new Runtimes();
		runtimes.initialize(getManagedForm(), composite, instance);		
	}

	/**
	 * This is left empty, so the procedures-and-steps section shows no content unless a subclass
	 * overrides it.
	 */
	protected void createProceduresAndSteps(Composite composite) {
	}
	
	protected void createPreprocessorConfiguration(Composite composite) {
		PreprocessorConfiguration prepConfig = new PreprocessorConfiguration();
		prepConfig.initialize(getManagedForm(), composite, instance);
	}

	protected String[] getStepOverridePropertyNames() {
		
		// These are the twelve general step properties. HOST_DB2_PREPROCESSOR and
		// HOST_CICS_SEPTRANSLATOR are the flags that CommonProceduresAndStepsContent writes when a
		// procedure is enabled or disabled.
		String[] mainPropNames = new String[] {
        		"HOST_DB2_JCL_PROCEDURE_NAME",
        		"HOST_DB2_PREPROCESSOR",                     
        		"HOST_DB2_JOB_STEPS",
        		"ADDED_STEP_OPTIONS",           
        		"ADDED_STEP_ADDITIONAL_JCL",                  
        		"ADDED_STEP_ERROR_FEEDBACK", 
        		"ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX",     
        		"CICS_TRANSLATOR_JCL_PROCEDURE_NAME",
        		"HOST_CICS_SEPTRANSLATOR",
        		"CICS_TRANSLATOR_JOB_STEPS",
        		"COMPILE_JCL_PROCEDURE_NAME",
        		"COMPILE_JOB_STEPS"        		
		};
		
		String[] db2PropNames = DB2StepOptions.getOverridePropertyNames();
		String[] cicsPropNames = CICSStepOptions.getOverridePropertyNames();
		String[] compilePropNames = CompileOptions.getOverridePropertyNames();		
		
		// Joins the lists in the order main, DB2, CICS, compile, and keeps any duplicates. For
		// example, the 12 main names plus the 2 CICS names already give 14 entries before the DB2
		// and compile names are counted.
		List<String> allNames = new ArrayList<String>( Arrays.asList( mainPropNames ) );
		allNames.addAll( Arrays.asList( db2PropNames ) );
		allNames.addAll( Arrays.asList( cicsPropNames ) );
		allNames.addAll( Arrays.asList( compilePropNames ) );

		return allNames.toArray(new String[allNames.size()]);
	}
	
	public CommonProceduresAndStepsContent getProcedures() {
		return procedures;
	}
}
