/*
 * Imports saved project properties from a file the user picks and copies them onto the selected
 * project. run takes the first selected element and asks the inherited action for a path. It loads
 * the file into a Properties object through PBProjectPropertiesUtil, then passes it to one of two
 * setProperties overloads, chosen by whether the element is an LZOSSubProject or an IProject. Each
 * overload writes into the IResourceProperties that ResourcePropertiesManager returns for that
 * resource. The LZOSSubProject overload also hands the loaded values to every registered
 * IPropertiesAction for language-specific keys.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.properties.extensionpoints.PropertiesActionClassRegistry;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemImportPropertiesAction;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is the action class to import properties for a project
 */
public class ProjectImportPropertiesAction extends SystemImportPropertiesAction {	

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
	"5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	
	/**
	 * Only the first selected element is used. The action ends with no change when nothing is
	 * selected, when no path comes back, or when the element is neither an LZOSSubProject nor an
	 * IProject.
	 */
	public void run() {
	    Object selection = getFirstSelection();
	    
	    if (selection != null) {                                 
	        // A null path is taken as no file chosen, so nothing is loaded or written.
	        IPath path = getFilePathToImportFrom();
	        
	        if (path != null) {
                if (selection instanceof LZOSSubProject)  { 
                    Properties properties = new Properties();
                    // The util fills the Properties object given to its constructor, and the size
                    // check below depends on that. The state file path must be set before load,
                    // since load reads from that path.
                    PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(properties, null);
                    pbPropertiesUtil.setStateFilePath(path);
                    pbPropertiesUtil.load(null);
                    // When nothing was loaded, the copy is skipped, so the subproject keeps its
                    // current properties instead of having every key overwritten from an empty
                    // set.
                    if(properties.size() != 0)
                    {
                        LZOSSubProject project = (LZOSSubProject) selection;
                        setProperties(project,  properties);
                    }
                }
                else if (selection instanceof IProject)  {
                    Properties properties = new Properties();
                    // Follows the same load sequence as the LZOSSubProject branch, but uses the
                    // three-argument constructor with true. The size check again leaves the
                    // project untouched when nothing was loaded.
                    PBProjectPropertiesUtil pbPropertiesUtil = new PBProjectPropertiesUtil(properties, null,true);
                    pbPropertiesUtil.setStateFilePath(path);
                    pbPropertiesUtil.load(null);
                    if(properties.size() != 0)
                    {

                        IProject tempProject = (IProject) selection;
                        setProperties(tempProject,  properties);
                    }
                }
            }
	    }
	}
	
	/**
	 * Passes the menu text, tooltip and parent shell straight to the inherited action.
	 */
	public ProjectImportPropertiesAction(String text, String toolTip,
			Shell shell) {
		super(text, toolTip, shell);		
	}
	
	/**
	 * Writes in three stages: the generic keys, then the language-specific keys through each
	 * registered properties action, then the link, main-program and run keys. Apart from the three
	 * keys given defaults below, each value is copied exactly as getProperty returns it, so a key
	 * absent from the file is passed to setProperty as null.
	 */
	private void setProperties(LZOSSubProject project, Properties props) {
		// Set the generic properties
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);		
		properties.setProperty("SYSTEM.SHORTNAME", props.getProperty("SYSTEM.SHORTNAME"));
		properties.setProperty("HLQ", props.getProperty("HLQ"));
		properties.setProperty("JOBCARD", props.getProperty("JOBCARD"));		
		properties.setProperty("GENERATEDJCL", props.getProperty("GENERATEDJCL"));
		properties.setProperty("JCL_PROCEDURE_DATASETS", props.getProperty("JCL_PROCEDURE_DATASETS"));		
		
		
		// Language specific properties, set by each registered properties action
		
		Vector vector = PropertiesActionClassRegistry.getPropertiesActionClassRegistry().getLoadedClasses();
		
		// Walks the registry's loaded classes in Vector order. Every element is cast to
		// IPropertiesAction, so the registry must hold only such objects.
		for(int pac=0;pac<vector.size();pac++)
		{
			IPropertiesAction pa = (IPropertiesAction) vector.elementAt(pac);
				
			// An InvalidObjectException from one action is printed and the loop goes on. The
			// remaining actions and the link and run keys below are still written.
			try {
				pa.setLanguageSpecificSubProjectProperties( project , props );
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}			
		}
			
		// Other specific for a project
		// Link
		properties.setProperty("LINK.PROCNAME", props.getProperty("LINK.PROCNAME"));
		// The link keys are copied one for one with no defaults. The two GLOBALVAR keys in this
		// method are the only ones here replaced by an empty string when missing.
		properties.setProperty("LINK.STEPNAME", props.getProperty("LINK.STEPNAME"));
		properties.setProperty("LINK.OPTIONS", props.getProperty("LINK.OPTIONS"));
		properties.setProperty("LINK.LIBRARIES", props.getProperty("LINK.LIBRARIES"));
		properties.setProperty("LINK.APPEND.CHECK.BOX", props.getProperty("LINK.APPEND.CHECK.BOX"));
		properties.setProperty("LINK.APPEND.LOCATION.VALUE", props.getProperty("LINK.APPEND.LOCATION.VALUE"));
		properties.setProperty("LINK.USER.SPEC.LINK.INST", props.getProperty("LINK.USER.SPEC.LINK.INST"));
		properties.setProperty("LINK.INST", props.getProperty("LINK.INST"));
		properties.setProperty("LINK.LOAD.MODULE", props.getProperty("LINK.LOAD.MODULE"));
		properties.setProperty("LINK.USERVAR.PROPERTY", props.getProperty("LINK.USERVAR.PROPERTY"));
		// Set this one only if it exists, else set it to empty string		
		String linkglobalvar = props.getProperty("LINK.GLOBALVAR.PROPERTY");
		// For example, a file saved without LINK.GLOBALVAR.PROPERTY gives null here. That null is
		// replaced by an empty string, so the subproject stores an empty value rather than
		// receiving null.
		if (linkglobalvar == null)
			linkglobalvar = "";
		properties.setProperty("LINK.GLOBALVAR.PROPERTY", linkglobalvar);
		properties.setProperty("LINK.ADDITIONALJCL", props.getProperty("LINK.ADDITIONALJCL"));
		properties.setProperty("LINK.STEP.OPTIONS", props.getProperty("LINK.STEP.OPTIONS"));
		properties.setProperty("LINK.STEP.ADDITIONALJCL", props.getProperty("LINK.STEP.ADDITIONALJCL"));
		
		// Each language has a pair of keys, the main-programs value and its NAME companion, and
		// both are copied as they are.
		properties.setProperty("MAINPROGRAMS.COBOL", props.getProperty("MAINPROGRAMS.COBOL"));
		properties.setProperty("MAINPROGRAMS.COBOL.NAME", props.getProperty("MAINPROGRAMS.COBOL.NAME"));
		properties.setProperty("MAINPROGRAMS.PLI", props.getProperty("MAINPROGRAMS.PLI"));
		properties.setProperty("MAINPROGRAMS.PLI.NAME", props.getProperty("MAINPROGRAMS.PLI.NAME"));
		properties.setProperty("MAINPROGRAMS.ASM", props.getProperty("MAINPROGRAMS.ASM"));
		properties.setProperty("MAINPROGRAMS.ASM.NAME", props.getProperty("MAINPROGRAMS.ASM.NAME"));
		properties.setProperty("MAINPROGRAMS.CPP", props.getProperty("MAINPROGRAMS.CPP"));
		properties.setProperty("MAINPROGRAMS.CPP.NAME", props.getProperty("MAINPROGRAMS.CPP.NAME"));
		
		
		// Run
		// Set this one as TRUE if it does not exist
		String runPPRTO = props.getProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS");
		// Missing RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS defaults to TRUE, and missing
		// RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS defaults to FALSE. For a file with neither key, the
		// subproject ends up with TRUE and FALSE respectively. The same local variable is reused
		// for both keys.
		if(runPPRTO == null)
			runPPRTO = "TRUE";
		properties.setProperty("RUNTIME.PROGRAMPARMSRUNTIMEOPTIONS", runPPRTO);
		// Set this one as FALSE if it does not exist
		runPPRTO = props.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
		if(runPPRTO == null)
			runPPRTO = "FALSE";
		properties.setProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS", runPPRTO);
		
		// The remaining runtime keys have no default, so an absent key is passed on as null.
		properties.setProperty("RUNTIME.INBATCH", props.getProperty("RUNTIME.INBATCH"));
		properties.setProperty("RUNTIME.DEBUG", props.getProperty("RUNTIME.DEBUG"));
		properties.setProperty("RUNTIME.PROCNAME", props.getProperty("RUNTIME.PROCNAME"));
		properties.setProperty("RUNTIME.PROCSTEPNAME", props.getProperty("RUNTIME.PROCSTEPNAME"));
		properties.setProperty("RUNTIME.OPTIONS", props.getProperty("RUNTIME.OPTIONS"));
		properties.setProperty("RUNTIME.PROGRAMPARMS", props.getProperty("RUNTIME.PROGRAMPARMS"));
		properties.setProperty("RUNTIME.ADDITIONALJCL", props.getProperty("RUNTIME.ADDITIONALJCL"));
		properties.setProperty("RUN.USERVAR.PROPERTY", props.getProperty("RUN.USERVAR.PROPERTY"));
		// Set this one only if it exists, else set it to empty string
		
		String runglobalvar = props.getProperty("RUN.GLOBALVAR.PROPERTY");
		// Handled the same way as the link global variable: a missing key is stored as an empty
		// string.
		if (runglobalvar == null)
			runglobalvar = "";
		properties.setProperty("RUN.GLOBALVAR.PROPERTY", runglobalvar);
		
		
		// The two run-step keys are the last writes. No commit or save call follows in this
		// method.
		properties.setProperty("RUN.STEP.OPTIONS", props.getProperty("RUN.STEP.OPTIONS"));
		properties.setProperty("RUN.STEP.ADDITIONALJCL", props.getProperty("RUN.STEP.ADDITIONALJCL"));
	}
	
	/**
	 * Copies a fixed list of keys: resource name, the PRE_PBBLD and PRE_PBPLIBLD build keys, DBCS
	 * settings, and the COBOL and PL/I local preprocessor keys. Unlike the LZOSSubProject
	 * overload, it calls no registered actions and applies no defaults, so each absent key is
	 * passed to setProperty as null.
	 */
	private void setProperties(IProject project, Properties props)
	{
		// Set the generic properties
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);		
			// The resource name is taken from the file as stored, not from the target project.
			properties.setProperty("RESOURCE.NAME", props.getProperty("RESOURCE.NAME")); //$NON-NLS-1$ //$NON-NLS-2$

			// The PRE_PBBLD keys in this block line up one for one with the PRE_PBPLIBLD keys in
			// the next block.
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));									
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));						
			
			// Holds the same eight settings as the block above, under the PRE_PBPLIBLD prefix.
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));									
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
			
			// Build-output keys. PRE_PBPLIBLDLOCALLIBOPTIONS sits here between the PRE_PBBLD link
			// and create keys.
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"));
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE", props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"));		

			// Each DBCS setting is copied together with its DEFAULT companion key.
			properties.setProperty("DBCS.USESOSI", props.getProperty("DBCS.USESOSI"));		
			properties.setProperty("DBCS.USESOSI.DEFAULT", props.getProperty("DBCS.USESOSI.DEFAULT"));		
			properties.setProperty("DBCS.SOSIENCODING", props.getProperty("DBCS.SOSIENCODING"));			
			properties.setProperty("DBCS.SOSIENCODING.DEFAULT", props.getProperty("DBCS.SOSIENCODING.DEFAULT"));			
						
			// cobol prop
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"));								
			// The COBOL preprocessor keys and the PL/I keys below use the same eight suffixes.
			// Only the prefix differs between the two groups.
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"));								

			// pli prop
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));								
			properties.setProperty ("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"));								

	}

}
