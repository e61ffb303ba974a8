/*
 * Exports the build properties of the first selected resource as XML through
 * PBProjectPropertiesUtil. run chooses one of two getProperties overloads by the runtime type of
 * the selection, LZOSSubProject or IProject. Each overload reads the stored resource properties
 * from ResourcePropertiesManager and copies a fixed list of keys, each under the same name it is
 * read from, into a new Properties object. The subproject overload also merges in properties
 * contributed by the classes in PropertiesActionClassRegistry, through
 * populateExportPropertiesObject. The filled object is passed to PBProjectPropertiesUtil, given
 * the path from getFilePathToExport, and written with storeIntoXML.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemExportPropertiesAction;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.io.InvalidObjectException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The action to export the properties of project.
 */
public class ProjectExportPropertiesAction extends SystemExportPropertiesAction {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	
	
	/**
	 * Constructor
	 */
	public ProjectExportPropertiesAction(String name,String tooltip,Shell shell) {
		// Adds no state of its own; all three arguments go unchanged to the superclass.
		super(name, tooltip, shell);
	}

	/**
	 * Nothing happens when there is no selection or when the first selected element is neither an
	 * LZOSSubProject nor an IProject. LZOSSubProject is tested first, so an object that is both
	 * takes the subproject branch.
	 */
	public void run() {

		Object selection = this.getFirstSelection();
		if (selection != null) {
			// getFilePathToExport is called before the type checks, so it runs even when the
			// selection matches neither branch and nothing is written.
			IPath path = this.getFilePathToExport();
			if (selection instanceof LZOSSubProject) {
				LZOSSubProject project = (LZOSSubProject)selection;
				Properties props = this.getProperties(project);
				PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(props, null);
				// The path is set on the util before storeIntoXML, so the store call sees the path
				// chosen for this export.
				pbPropertiesUtil.setStateFilePath(path);
				try {
					pbPropertiesUtil.storeIntoXML();
				} catch (Exception e) {
					String title = ProjectViewResources.ExportProperties_failedTitle;
					String msg = ProjectViewResources.ExportProperties_failedText;
					MessageDialog.openError(this.getShell(), title, msg);
					return;
				}
			} else if (selection instanceof IProject) {
				IProject project = (IProject)selection;
				Properties props = this.getProperties(project);
				// This branch uses the three-argument constructor with true, and its store call
				// has no try block. An exception here therefore propagates out of run, and no
				// error dialog is shown.
				PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(props, null, true);
				pbPropertiesUtil.setStateFilePath(path);
				pbPropertiesUtil.storeIntoXML();
			}
		}
	}
	
	/**
	 * Copies every entry of props into exportProperties and returns exportProperties itself, not a
	 * copy. Later copies replace earlier values for the same key, so when two contributors supply
	 * the same key, the one merged last wins.
	 */
	private Properties populateExportPropertiesObject(Properties exportProperties, Properties props){
		Enumeration e = props.keys();
		while (e.hasMoreElements()){
			// The cast assumes every key is a String; a non-String key throws ClassCastException.
			// keys() lists only the entries held directly in props, not those in any defaults
			// table.
			String key = (String) e.nextElement();
			// getProperty returns null when the stored value is not a String. Whether that null is
			// accepted depends on exportProperties; the subclass built in
			// getProperties(LZOSSubProject) skips it.
			String value = props.getProperty(key);
			exportProperties.setProperty(key, value);
		}
		return exportProperties;
	}

	private Properties getProperties(LZOSSubProject subProject) {
		// Because of this override, the long run of copies below can pass stored values straight
		// through without a null test, and the same holds for values merged by
		// populateExportPropertiesObject. A skipped key returns null, just as setProperty does
		// when it adds a key that was not there before.
		Properties fProperties = new Properties() {
			public synchronized Object setProperty(String key, String value) {
				return value == null ? null : super.setProperty(key, value);
			}
		};

		//Get Properties for Subproject
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
		// Properties is a Hashtable, which rejects null values. A key copied here with no
		// stored value is therefore skipped by the setProperty above.
		fProperties.setProperty("RESOURCE.NAME", properties.getProperty("RESOURCE.NAME"));
		fProperties.setProperty("SYSTEM.SHORTNAME", properties.getProperty("SYSTEM.SHORTNAME"));
		
		// HLQ, JOBCARD and GENERATEDJCL, like the two keys above, are set before the registry
		// loop. A contributor that returns a key of the same name therefore replaces these values.
		fProperties.setProperty("HLQ", properties.getProperty("HLQ"));
		fProperties.setProperty("JOBCARD", properties.getProperty("JOBCARD"));
		fProperties.setProperty("GENERATEDJCL", properties.getProperty("GENERATEDJCL"));
		
		// Every loaded action class is asked in registry order, and each non-null result is merged
		// into fProperties. The link, main-program and runtime keys are set after this loop, so
		// they override a contributed key of the same name when a stored value exists. For
		// example, contributed LINK.OPTIONS=A with stored LINK.OPTIONS=B exports B; with no stored
		// value, A stays.
		Vector actionClasses = PropertiesActionClassRegistry.getPropertiesActionClassRegistry().getLoadedClasses();
		for (int i = 0; i < actionClasses.size(); i++){
				// Each registry entry is cast to IPropertiesAction; an entry of any other type
				// throws ClassCastException and ends the export.
				IPropertiesAction actionClass = (IPropertiesAction) actionClasses.elementAt(i);
				Properties props = null;
						
				try {
					props = actionClass.getLanguageSpecificSubProjectProperties(subProject);
				} catch (InvalidObjectException e) {
					// A contributor that throws InvalidObjectException has its stack trace printed
					// and is skipped. props stays null, so nothing is merged for it, and the loop
					// moves on to the next class.
					e.printStackTrace();
				}

				if (props != null) {
					// populateExportPropertiesObject returns the same object, so this assignment
					// keeps fProperties as the null-skipping subclass.
					fProperties = populateExportPropertiesObject(fProperties, props);
				}
		}

		//------------------------------ Link Pane
		fProperties.setProperty("LINK.PROCNAME", properties.getProperty("LINK.PROCNAME"));
		fProperties.setProperty("LINK.STEPNAME", properties.getProperty("LINK.STEPNAME"));
		fProperties.setProperty("LINK.OPTIONS", properties.getProperty("LINK.OPTIONS"));
		fProperties.setProperty("LINK.LIBRARIES", properties.getProperty("LINK.LIBRARIES"));
		
		fProperties.setProperty("LINK.APPEND.CHECK.BOX", properties.getProperty("LINK.APPEND.CHECK.BOX"));
		fProperties.setProperty("LINK.APPEND.LOCATION.VALUE", properties.getProperty("LINK.APPEND.LOCATION.VALUE"));
		fProperties.setProperty("LINK.USER.SPEC.LINK.INST", properties.getProperty("LINK.USER.SPEC.LINK.INST"));
		fProperties.setProperty("LINK.INST", properties.getProperty("LINK.INST"));
		fProperties.setProperty("LINK.LOAD.MODULE", properties.getProperty("LINK.LOAD.MODULE"));
		fProperties.setProperty("LINK.USERVAR.PROPERTY", properties.getProperty("LINK.USERVAR.PROPERTY"));
		// Unlike the keys around it, LINK.GLOBALVAR.PROPERTY is replaced by an empty string when
		// unset, so the export always contains this key. For example, with no stored value the
		// file holds LINK.GLOBALVAR.PROPERTY with an empty value instead of omitting it.
		String globalLinkVarProperty = properties.getProperty("LINK.GLOBALVAR.PROPERTY");
		if(globalLinkVarProperty ==null) globalLinkVarProperty = "";
		fProperties.setProperty("LINK.GLOBALVAR.PROPERTY", globalLinkVarProperty);
		
		//----------------------------- Link Step
		fProperties.setProperty("LINK.ADDITIONALJCL", properties.getProperty("LINK.ADDITIONALJCL"));
		fProperties.setProperty("LINK.STEP.OPTIONS", properties.getProperty("LINK.STEP.OPTIONS"));
		fProperties.setProperty("LINK.STEP.ADDITIONALJCL", properties.getProperty("LINK.STEP.ADDITIONALJCL"));

		//------------------------------ Main Program
		fProperties.setProperty("MAINPROGRAMS.COBOL", properties.getProperty("MAINPROGRAMS.COBOL"));
		// Each language's flag key and name key are copied separately, so one can be exported
		// without the other when only one has a stored value.
		fProperties.setProperty("MAINPROGRAMS.COBOL.NAME", properties.getProperty("MAINPROGRAMS.COBOL.NAME"));
		fProperties.setProperty("MAINPROGRAMS.PLI", properties.getProperty("MAINPROGRAMS.PLI"));
		fProperties.setProperty("MAINPROGRAMS.PLI.NAME", properties.getProperty("MAINPROGRAMS.PLI.NAME"));
		fProperties.setProperty("MAINPROGRAMS.ASM", properties.getProperty("MAINPROGRAMS.ASM"));
		fProperties.setProperty("MAINPROGRAMS.ASM.NAME", properties.getProperty("MAINPROGRAMS.ASM.NAME"));
		fProperties.setProperty("MAINPROGRAMS.CPP", properties.getProperty("MAINPROGRAMS.CPP"));
		fProperties.setProperty("MAINPROGRAMS.CPP.NAME", properties.getProperty("MAINPROGRAMS.CPP.NAME"));

		//------------------------------ Mainframe Run Pane
		fProperties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", properties.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS"));
		fProperties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", properties.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS"));
		fProperties.setProperty("RUNTIME.INBATCH", properties.getProperty("RUNTIME.INBATCH"));
		fProperties.setProperty("RUNTIME.DEBUG", properties.getProperty("RUNTIME.DEBUG"));
		fProperties.setProperty("RUNTIME.PROCNAME", properties.getProperty("RUNTIME.PROCNAME"));
		fProperties.setProperty("RUNTIME.PROCSTEPNAME", properties.getProperty("RUNTIME.PROCSTEPNAME"));
		fProperties.setProperty("RUNTIME.OPTIONS", properties.getProperty("RUNTIME.OPTIONS"));
		fProperties.setProperty("RUNTIME.PROGRAMPARMS", properties.getProperty("RUNTIME.PROGRAMPARMS"));
		fProperties.setProperty("RUNTIME.ADDITIONALJCL", properties.getProperty("RUNTIME.ADDITIONALJCL"));
		// RUN.USERVAR.PROPERTY is dropped when unset, while RUN.GLOBALVAR.PROPERTY below follows
		// the same empty-string rule as the link global variable and is always present.
		fProperties.setProperty("RUN.USERVAR.PROPERTY", properties.getProperty("RUN.USERVAR.PROPERTY"));
		String globalRunVarProperty = properties.getProperty("RUN.GLOBALVAR.PROPERTY");
		if(globalRunVarProperty ==null) globalRunVarProperty = "";
		fProperties.setProperty("RUN.GLOBALVAR.PROPERTY", globalRunVarProperty);
		// The step options and step JCL come last, so they replace any contributed keys of the
		// same name whenever a stored value exists.
		fProperties.setProperty("RUN.STEP.OPTIONS", properties.getProperty("RUN.STEP.OPTIONS"));
		fProperties.setProperty("RUN.STEP.ADDITIONALJCL", properties.getProperty("RUN.STEP.ADDITIONALJCL"));

		// The result holds only non-null values, apart from the two global-variable keys, which
		// are always present.
		return fProperties;
    }	
	
	
	
	/**
	 * Builds a plain Properties, which rejects null values, so every copy below is guarded by its
	 * own null test. Unlike the subproject overload, no registry contributions are merged here,
	 * and nothing gets an empty-string default.
	 */
	private Properties getProperties(IProject project) {
		Properties fProperties = new Properties();

		//Get Properties for IProject
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
		
		//------------------------------ Basic Info
		fProperties.setProperty("RESOURCE.NAME", project.getName());

        // ------------------------------ Local Compile
		String value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); 
		// RESOURCE.NAME above comes from project.getName() rather than from the stored properties,
		// so it is present in every export. Each key from here on appears only when the project
		// has a value for it; for example, an unset PRE_PBBLDLOCALCOMPILEOPTS is left out of the
		// file, not written as empty.
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", value);}
		
		// The three SQL-related compile keys follow the same rule: each is exported only when
		// present, with no check that they appear together.
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", value);}
	
		// ------------------------------ Local Compile for PL/I Project
	 
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
		// These keys mirror the compile keys above under the PBPLIBLD names, and each pair is
		// copied independently of its counterpart.
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", value);}
		
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", value);}
		
		//------------------------------ Link Pane
		
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		// The link keys are copied in this order, but since each has a distinct name, the order
		// does not change the result.
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", value);}

		
		// ------------------------------ DBCS
		value = properties.getProperty("DBCS.USESOSI");
		// The DBCS keys carry no navigator prefix; like every other key, each is written under
		// exactly the name it is read from, so a stored key and its default are two separate
		// entries.
		if (value!=null){fProperties.setProperty("DBCS.USESOSI", value);}
		value = properties.getProperty("DBCS.USESOSI.DEFAULT");
		if (value!=null){fProperties.setProperty("DBCS.USESOSI.DEFAULT", value);}
		value = properties.getProperty("DBCS.SOSIENCODING");
		if (value!=null){fProperties.setProperty("DBCS.SOSIENCODING", value);}
		value = properties.getProperty("DBCS.SOSIENCODING.DEFAULT");
		if (value!=null){fProperties.setProperty("DBCS.SOSIENCODING.DEFAULT", value);}
		
		// ------------------------------ Local Preprocessor Pane
		
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
		// The preprocessor settings for both languages are copied field by field, with eight keys
		// per language, and any missing field is simply left out.
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", value);}
		value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
		if (value!=null){fProperties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", value);}

		// The returned object contains only keys that had a stored value, plus RESOURCE.NAME.
		return fProperties;
    }
	
}
