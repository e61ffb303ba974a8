/*
 * Form page that lists the local build option sections for one language in a tree and builds a
 * section's content when that section is chosen. The sections array is both the tree's input and
 * the set of names that createSection compares by identity, so the same string objects must pass
 * from the tree back into createSection. enableOverrides pairs sections with the property names
 * reported by the content classes. The language given at construction goes only to the compile
 * options content.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/*
 * Use this for local options for all languages.
 */

public class LocalCommonLanguageFormPage extends TreeFormPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    // Section names shown in the tree
    
    protected String[] sections = new String[]{PropertyPagesResources.PBTabCreator_localcompileTab, 
    		                                   PropertyPagesResources.PBTabCreator_localpreprocessorTab,
    		                                   PropertyFormPageResources.Preprocessor_Configuration,
    		                                   PropertyFormPageResources.Include_Libraries
    };
    
    private String language;
  
    public LocalCommonLanguageFormPage(String lng){
    	language = lng;
    }
    
    /*
     * Model this class as Tree Sections 
     */
    protected void createFormContent(IManagedForm managedForm) {
    	super.createFormContent(managedForm);
    	// Specify the list of section names in the parent class TreeFormPage's treeViewer
    	treeViewer.setInput(sections);
    	managedForm.reflow(true);
    }
    
	protected void enableOverrides() {
        // Sections are paired with property name lists by array position, so reordering sections
        // means changing these indices too.
        enableOverrides(sections[0], LocalCompileOptions.getOverridePropertyNames());
        enableOverrides(sections[1], LocalPreprocessorOptions.getOverridePropertyNames());
        enableOverrides(sections[2], LocalEditorConfigurationsOptions.getOverridePropertyNames());
    }
    
    // Populate the tree page with the appropriate section
    protected void createSection(String name, Composite parent) {
    	// The comparison is by identity, not equals, so name must be the very string object from
    	// sections; any other name builds nothing.
    	if(name == sections[0])	
    		createLocalCompilerOptions(parent);
    	else if(name == sections[1])
		  	createLocalPreprocessor(parent);
    	else if(name == sections[2])
	    	createLocalEditorConfigurations(parent);
	    else if(name == sections[3])
	    	createIncludeFiles(parent);
    }
	
	// Each section is populated with its own type of form page content.
	
	protected void createLocalPreprocessor(Composite parent) {
		// Each content object is created fresh when its section is built and receives the managed
		// form, the parent and the inherited instance.
		LocalPreprocessorOptions localPreprocessorOptions = new LocalPreprocessorOptions();
		localPreprocessorOptions.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createLocalCompilerOptions(Composite parent) {
		LocalCompileOptions localCompileOptions = new LocalCompileOptions(language);
		localCompileOptions.initialize(getManagedForm(), parent, instance);
	}

	protected void createLocalEditorConfigurations(Composite parent) {
		LocalEditorConfigurationsOptions editorConfig = new LocalEditorConfigurationsOptions();
		editorConfig.initialize(getManagedForm(), parent, instance);
	}

	protected void createIncludeFiles(Composite parent) {
		IncludeLibraries includeLibraries = new IncludeLibraries();
		includeLibraries.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createProceduresAndSteps(Composite parent) {
		
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * A new language affects only compile options content built later; content that already exists
	 * keeps the old value.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}
	
}
