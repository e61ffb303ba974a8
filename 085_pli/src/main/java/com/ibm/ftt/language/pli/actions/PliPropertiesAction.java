package com.ibm.ftt.language.pli.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.ui.IMemento;

/**
 * This class executes the following actions:
 *  
 *  - <i> loadLanguageSpecificProperties </i> : Reads the PLI specific properties stored in a memento and sets
 *       them on the specified physical resource or Properties object.
 *  
 *       Among others, the loaded properties are: 
 *       
 *       PLI.COMPILE.MAINMODULE          - The main module being compiled
 *  	  PLI.COMPILE.DATASETNAME         - The data set name
 *  	  PLI.COMPILE.OPTIONS             - The PLI Compile Options to use during compile 
 *  		  
 *  	   The load properties action also loads user variables and global variables
 *  
 *  - <i> saveLanguageSpecificProperties </i> : Writes the PLI specific properties of the specified physical
 *       resource or Properties object into a memento.
 *  
 *       Among others, the saved properties are:
 *       
 *       PLI.COMPILE.MAINMODULE          - The main module being compiled
 *  	  PLI.COMPILE.DATASETNAME         - The data set name
 *  	  PLI.COMPILE.OPTIONS             - The PLI Compile Options to use during compile 
 *  	
 *  	  The save properties action also saves user variables and global variables
 */

public class PliPropertiesAction implements IPropertiesAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.extensionpoints.IPropertiesAction#loadLanguageSpecificProperties(org.eclipse.ui.IMemento, java.lang.Object)
	 */
	public void loadLanguageSpecificProperties(IMemento memento, Object o){
		
		// Only IPhysicalResource and Properties targets are handled. Any other object, null
		// included, fails both instanceof tests, so the call returns without reading the memento
		// and without an error.
		if(o instanceof IPhysicalResource) loadPhysicalResourceProperties(memento, (IPhysicalResource)o);
		else if(o instanceof Properties) loadPropertiesObject(memento, (Properties) o);
		
	}
	
	/**
	 * Loads the properties stored in the memento into the physical resource properties
	 */
	private void loadPhysicalResourceProperties(IMemento memento, IPhysicalResource o){
				
		// The store is fetched before the PLI child is checked, so it is obtained even when the
		// early return below leaves it unchanged. Each section read below follows one rule: a
		// missing section sets none of its keys, while a present section sets each of its value
		// keys, with the empty string or a noted default taking the place of a missing child or of
		// a child whose text data is null.
		IResourceProperties rscProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(o);
		
		// First, set properties related to Compile
		IMemento PLIMemento = memento.getChild("PLI");
		
		// A memento without a PLI child counts as holding no PLI settings at all. The method
		// returns before any key is touched, so the values already on the resource survive. A
		// present but empty section behaves differently, because it overwrites those values with
		// empty strings.
		if(PLIMemento == null) return;
		
		// A missing PLI-COMPILE skips only the compile keys. The CICS, DB2, IMS and variable
		// sections below are still read, because each section is looked up on its own.
		IMemento PLICompileMemento = PLIMemento.getChild("PLI-COMPILE");
		
		if(PLICompileMemento != null){
		
			// Next, set the main module
			IMemento PLICompileMAINMODULEMemento = PLICompileMemento.getChild("MAINMODULE");
			
			// A missing child and a child without text both collapse to the empty string. Once
			// PLI-COMPILE exists, PLI.COMPILE.MAINMODULE is therefore never left unset, and the
			// same two-way test is repeated for each compile key that follows.
			if(PLICompileMAINMODULEMemento == null || PLICompileMAINMODULEMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.MAINMODULE", "");
			
			else rscProp.setProperty("PLI.COMPILE.MAINMODULE", PLICompileMAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLICompileDATASETNAMEMemento = PLICompileMemento.getChild("DATASETNAME");
			
			if(PLICompileDATASETNAMEMemento == null || PLICompileDATASETNAMEMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.DATASETNAME", "");
			
			else rscProp.setProperty("PLI.COMPILE.DATASETNAME", PLICompileDATASETNAMEMemento.getTextData());
	
			// Next, set the options
			IMemento PLICompileOPTIONSMemento = PLICompileMemento.getChild("OPTIONS");
	
			if(PLICompileOPTIONSMemento == null || PLICompileOPTIONSMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.OPTIONS", "");
			
			else rscProp.setProperty("PLI.COMPILE.OPTIONS", PLICompileOPTIONSMemento.getTextData());
	
			// Next, set listingOutput
			IMemento PLICompileLISTINGOUTPUTMemento = PLICompileMemento.getChild("LISTINGOUTPUT");
	
			if(PLICompileLISTINGOUTPUTMemento == null || PLICompileLISTINGOUTPUTMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.LISTINGOUTPUT", "");
			
			else rscProp.setProperty("PLI.COMPILE.LISTINGOUTPUT", PLICompileLISTINGOUTPUTMemento.getTextData());
	
			// Next, set sysdebug
			IMemento PLICompileSYSDEBUGMemento = PLICompileMemento.getChild("SYSDEBUG");
	
			if(PLICompileSYSDEBUGMemento == null || PLICompileSYSDEBUGMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.SYSDEBUG", "");
			
			else rscProp.setProperty("PLI.COMPILE.SYSDEBUG", PLICompileSYSDEBUGMemento.getTextData());
	
			// Next, set objectDeck
			IMemento PLICompileOBJECTDECKMemento = PLICompileMemento.getChild("OBJECTDECK");
	
			if(PLICompileOBJECTDECKMemento == null || PLICompileOBJECTDECKMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.OBJECTDECK", "");
			
			else rscProp.setProperty("PLI.COMPILE.OBJECTDECK", PLICompileOBJECTDECKMemento.getTextData());
	
			// Next, set inclibraries
			IMemento PLICompileINCLIBRARIESMemento = PLICompileMemento.getChild("INCLIBRARIES");
	
			if(PLICompileINCLIBRARIESMemento == null || PLICompileINCLIBRARIESMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.INCLIBRARIES", "");
			
			else rscProp.setProperty("PLI.COMPILE.INCLIBRARIES", PLICompileINCLIBRARIESMemento.getTextData());
	
			// Next, set ERRORFEEDBACK
			IMemento PLICompileXMLErrorFeedbackMemento = PLICompileMemento.getChild("SUPPORTERRORFEEDBACK");
	
			// This is the only compile setting with a non-empty fallback. A missing
			// SUPPORTERRORFEEDBACK child or null text yields TRUE, so a memento that lacks this
			// child comes out with error feedback on. The value is stored under the PLI.SUPPORT
			// prefix, not PLI.COMPILE.
			if(PLICompileXMLErrorFeedbackMemento == null || PLICompileXMLErrorFeedbackMemento.getTextData() == null)
				rscProp.setProperty("PLI.SUPPORT.ERRORFEEDBACK", "TRUE");
			
			else rscProp.setProperty("PLI.SUPPORT.ERRORFEEDBACK", PLICompileXMLErrorFeedbackMemento.getTextData());
	
			// Next, set XMLOUTPUT
			IMemento PLICompileXMLOUTPUTMemento = PLICompileMemento.getChild("XMLOUTPUT");
	
			if(PLICompileXMLOUTPUTMemento == null || PLICompileXMLOUTPUTMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.XMLOUTPUT", "");
			
			else rscProp.setProperty("PLI.COMPILE.XMLOUTPUT", PLICompileXMLOUTPUTMemento.getTextData());
			
			// Next, set ADDITIONALJCL
			IMemento PLICompileADDITIONALJCLMemento = PLICompileMemento.getChild("ADDITIONALJCL");
	
			// ADDITIONALJCL is the last of ten compile children. Each of them has a matching
			// createChild in both save methods and a matching read in loadPropertiesObject, so a
			// new compile key needs all four places changed to survive a save and load.
			if(PLICompileADDITIONALJCLMemento == null || PLICompileADDITIONALJCLMemento.getTextData() == null)
				rscProp.setProperty("PLI.COMPILE.ADDITIONALJCL", "");
			
			else rscProp.setProperty("PLI.COMPILE.ADDITIONALJCL", PLICompileADDITIONALJCLMemento.getTextData());
		}

		// Then, set properties related to CICS
		IMemento PLICICSMemento = PLIMemento.getChild("PLI-CICS");

		// PLI-CICS mixes two read patterns. The USECICS and SEPTRANSLATOR flags are written only
		// when their child exists, so a missing flag child leaves any earlier value on the
		// resource in place. The level and the four value keys are always written once the section
		// is present.
		if(PLICICSMemento != null) {
		
			IMemento PLICICSUSECICSMemento = PLICICSMemento.getChild("USECICS");
	
			if(PLICICSUSECICSMemento != null){
				// Get the text data to check if use CICS is True or False
				String pliUseCICS = PLICICSUSECICSMemento.getTextData();
				// A USECICS child without text becomes the empty string. The savers produce that
				// case, because they create the child even when PLI.CICS.USECICS is unset and add
				// text only when a value exists.
				if(pliUseCICS != null)
					rscProp.setProperty("PLI.CICS.USECICS", pliUseCICS);
				else
					rscProp.setProperty("PLI.CICS.USECICS", "");
	
			}
			
			IMemento PLICICSLevelMemento = PLICICSMemento.getChild("PLI-CICSLEVEL");
			// The level falls back to CTS31 in both missing cases: an absent PLI-CICSLEVEL child,
			// and a child whose text is null. getLanguageSpecificSubProjectProperties applies the
			// same CTS31 fallback, so all three paths agree on the level an unset resource ends up
			// with.
			if(PLICICSLevelMemento == null){
				// Set the default to CICS Level 3.1
				rscProp.setProperty("PLI.CICS.LEVEL", "CTS31");
			} else {
				// Get the text data to check what CICS level is selected
				String pliCICSLevel = PLICICSLevelMemento.getTextData();
				if(pliCICSLevel != null)
					rscProp.setProperty("PLI.CICS.LEVEL", pliCICSLevel);
				else
					rscProp.setProperty("PLI.CICS.LEVEL", "CTS31");
			}
	
			// SEPTRANSLATOR follows the USECICS pattern. With no child nothing is set, and a child
			// without text gives the empty string.
			IMemento PLICICSSEPTRANSLATORMemento = PLICICSMemento.getChild("SEPTRANSLATOR");
	
			if(PLICICSSEPTRANSLATORMemento != null){
				// Get the text data of the separate translator setting
				String pliCICSSepTrans = PLICICSSEPTRANSLATORMemento.getTextData();
				if(pliCICSSepTrans != null)
					rscProp.setProperty("PLI.CICS.SEPTRANSLATOR", pliCICSSepTrans);
				else
					rscProp.setProperty("PLI.CICS.SEPTRANSLATOR", "");
	
			}
			
			// Next, set the main module
			IMemento PLICICSMAINMODULEMemento = PLICICSMemento.getChild("MAINMODULE");
			
			// Unlike the flags above, the CICS main module, data set name, options and SYSLIB are
			// always set once PLI-CICS exists, and each falls back to the empty string.
			if(PLICICSMAINMODULEMemento == null || PLICICSMAINMODULEMemento.getTextData() == null)
				rscProp.setProperty("PLI.CICS.MAINMODULE", "");
			
			else rscProp.setProperty("PLI.CICS.MAINMODULE", PLICICSMAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLICICSDATASETNAMEMemento = PLICICSMemento.getChild("DATASETNAME");
			
			if(PLICICSDATASETNAMEMemento == null || PLICICSDATASETNAMEMemento.getTextData() == null)
				rscProp.setProperty("PLI.CICS.DATASETNAME", "");
			
			else rscProp.setProperty("PLI.CICS.DATASETNAME", PLICICSDATASETNAMEMemento.getTextData());
	
			// Next, set the options
			IMemento PLICICSOPTIONSMemento = PLICICSMemento.getChild("OPTIONS");
	
			if(PLICICSOPTIONSMemento == null || PLICICSOPTIONSMemento.getTextData() == null)
				rscProp.setProperty("PLI.CICS.OPTIONS", "");
			
			else rscProp.setProperty("PLI.CICS.OPTIONS", PLICICSOPTIONSMemento.getTextData());
	
			// Next, set SYSLIB
			IMemento PLICICSSYSLIBMemento = PLICICSMemento.getChild("SYSLIB");
	
			if(PLICICSSYSLIBMemento == null || PLICICSSYSLIBMemento.getTextData() == null)
				rscProp.setProperty("PLI.CICS.SYSLIB", "");
			
			else rscProp.setProperty("PLI.CICS.SYSLIB", PLICICSSYSLIBMemento.getTextData());
		}

		// Next, set properties related to DB2
		IMemento PLIDB2Memento = PLIMemento.getChild("PLI-DB2");

		// PLI-DB2 follows the CICS layout. USEDB2 and PRECOMPILER are set only when their child
		// exists, and the six value keys from MAINMODULE through SYSTSIN are always set, empty
		// when missing.
		if(PLIDB2Memento != null) {
		
			IMemento PLIDB2USEDB2Memento = PLIDB2Memento.getChild("USEDB2");
	
			if(PLIDB2USEDB2Memento != null){
				// Get the text data to check if use DB2 is True or False
				String pliUseDB2 = PLIDB2USEDB2Memento.getTextData();
				if(pliUseDB2 != null)
					rscProp.setProperty("PLI.DB2.USEDB2", pliUseDB2);
				else
					rscProp.setProperty("PLI.DB2.USEDB2", "");
	
			}
			
			// No default for the precompiler
			IMemento PLIDB2PRECOMPILERMemento = PLIDB2Memento.getChild("PRECOMPILER");
			// The precompiler has no fallback value, unlike the CICS level. Without a PRECOMPILER
			// child, PLI.DB2.PRECOMPILER is not written at all, and a child without text gives the
			// empty string.
			if(PLIDB2PRECOMPILERMemento != null){
				// Get the text data to check what precompiler is selected
				String pliDB2PreCompiler = PLIDB2PRECOMPILERMemento.getTextData();
				if(pliDB2PreCompiler != null)
					rscProp.setProperty("PLI.DB2.PRECOMPILER", pliDB2PreCompiler);
				else
					rscProp.setProperty("PLI.DB2.PRECOMPILER", "");
			}
	
			// Next, set the main module
			IMemento PLIDB2MAINMODULEMemento = PLIDB2Memento.getChild("MAINMODULE");
			
			if(PLIDB2MAINMODULEMemento == null || PLIDB2MAINMODULEMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.MAINMODULE", "");
			
			else rscProp.setProperty("PLI.DB2.MAINMODULE", PLIDB2MAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLIDB2DATASETNAMEMemento = PLIDB2Memento.getChild("DATASETNAME");
			
			if(PLIDB2DATASETNAMEMemento == null || PLIDB2DATASETNAMEMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.DATASETNAME", "");
			
			else rscProp.setProperty("PLI.DB2.DATASETNAME", PLIDB2DATASETNAMEMemento.getTextData());
	
			// Next, set the options
			IMemento PLIDB2OPTIONSMemento = PLIDB2Memento.getChild("OPTIONS");
	
			if(PLIDB2OPTIONSMemento == null || PLIDB2OPTIONSMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.OPTIONS", "");
			
			else rscProp.setProperty("PLI.DB2.OPTIONS", PLIDB2OPTIONSMemento.getTextData());
	
			// Next, set SYSLIB
			IMemento PLIDB2SYSLIBMemento = PLIDB2Memento.getChild("SYSLIB");
	
			if(PLIDB2SYSLIBMemento == null || PLIDB2SYSLIBMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.SYSLIB", "");
			
			else rscProp.setProperty("PLI.DB2.SYSLIB", PLIDB2SYSLIBMemento.getTextData());
	
			// Next, set DBRMLOCATION
			IMemento PLIDB2DBRMLOCATIONMemento = PLIDB2Memento.getChild("DBRMLOCATION");
	
			// DBRMLOCATION and SYSTSIN exist only under PLI-DB2 and have no CICS counterpart. The
			// savers create both even when their keys are unset, so after a round trip they read
			// back as empty strings.
			if(PLIDB2DBRMLOCATIONMemento == null || PLIDB2DBRMLOCATIONMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.DBRMLOCATION", "");
			
			else rscProp.setProperty("PLI.DB2.DBRMLOCATION", PLIDB2DBRMLOCATIONMemento.getTextData());
	
			// Next, set SYSTSIN
			IMemento PLIDB2SYSTSINMemento = PLIDB2Memento.getChild("SYSTSIN");
	
			if(PLIDB2SYSTSINMemento == null || PLIDB2SYSTSINMemento.getTextData() == null)
				rscProp.setProperty("PLI.DB2.SYSTSIN", "");
			
			else rscProp.setProperty("PLI.DB2.SYSTSIN", PLIDB2SYSTSINMemento.getTextData());
		}

		// Next, set properties related to IMS
		IMemento PLIIMSMemento = PLIMemento.getChild("PLI-IMS");

		// PLI-IMS holds only a USEIMS flag, set only when its child exists, and a LIBRARY value
		// that is always set once the section is present.
		if(PLIIMSMemento != null) {
		
			IMemento PLIIMSUSEIMSMemento = PLIIMSMemento.getChild("USEIMS");
	
			if(PLIIMSUSEIMSMemento != null){
				// Get the text data to check if use IMS is True or False
				String pliUseIMS = PLIIMSUSEIMSMemento.getTextData();
				if(pliUseIMS != null)
					rscProp.setProperty("PLI.IMS.USEIMS", pliUseIMS);
				else
					rscProp.setProperty("PLI.IMS.USEIMS", "");
	
			}
			
			// Next, set the Library
			IMemento PLIIMSLIBRARYMemento = PLIIMSMemento.getChild("LIBRARY");
			
			if(PLIIMSLIBRARYMemento == null || PLIIMSLIBRARYMemento.getTextData() == null)
				rscProp.setProperty("PLI.IMS.LIBRARY", "");
			
			else rscProp.setProperty("PLI.IMS.LIBRARY", PLIIMSLIBRARYMemento.getTextData());
		}
		
		// Next, set properties related to user defined Preference Page variables
		IMemento PLIUserVarMemento = PLIMemento.getChild("PLI-USERVARS");

		// User variables are kept as one opaque string under PLI.USERVAR.PROPERTY and copied whole
		// from the single USER-VARIABLES child without splitting. The global variables below are
		// handled differently.
		if(PLIUserVarMemento != null) {
		
			IMemento userVarMemento = PLIUserVarMemento.getChild("USER-VARIABLES");
	
			// With PLI-USERVARS present but no USER-VARIABLES child, the key is left as it was
			// rather than cleared.
			if(userVarMemento != null){
				// Get the text data which contains all the user defined variables
				String userVarProperty = userVarMemento.getTextData();
				if(userVarProperty != null){
					rscProp.setProperty("PLI.USERVAR.PROPERTY", userVarProperty);
				}
				else{
					rscProp.setProperty("PLI.USERVAR.PROPERTY", "");
				}
			}
		}
		
		
		// Lastly, set properties related to global defined Preference Page variables
		IMemento PliGlobalVarMemento = PLIMemento.getChild("PLI-GLOBALVARS");

		// If there are no global defined preference page variables, return
		if(PliGlobalVarMemento == null) {
			// This return ends the method, so the global-variable block has to stay last: any
			// section placed after it would be skipped whenever PLI-GLOBALVARS is missing. In that
			// case PLI.GLOBALVAR.PROPERTY also keeps its previous value on the resource.
			return;
		}
		
		// The accumulator starts empty. A PLI-GLOBALVARS section with no GLOBAL-VARIABLES children
		// therefore stores the empty string instead of leaving the key unset.
		String globalVarProperty = "";
		IMemento[] globalVarMemento = PliGlobalVarMemento.getChildren("GLOBAL-VARIABLES");

		if(globalVarMemento != null){
			// Children are read in memento order, and each non-null text is appended with a ';'
			// terminator. For children holding A=1 and B=2 the result is A=1;B=2;. A child with
			// null text is skipped and leaves no empty entry behind.
			for (int i = 0; i < globalVarMemento.length; i++)
			{		
				// Get the child memento which contains the global variables
				IMemento globalMemento = globalVarMemento[i];

				// Get each global variable one by one, 
				String textData = globalMemento.getTextData();

				if(textData != null){
					// Append each variable to the final variable property list, 
					// each entry terminated by ";"
					globalVarProperty = globalVarProperty + textData + ";";
				}


			}
			
			if(globalVarProperty != null){
				rscProp.setProperty("PLI.GLOBALVAR.PROPERTY", globalVarProperty);
			}
			else{
				rscProp.setProperty("PLI.GLOBALVAR.PROPERTY", "");
			}
		}

	
	}
	
	/**
	 * Loads the properties stored in the memento into the properties object
	 */
	private void loadPropertiesObject(IMemento memento, Properties o){
		// Used for loading preference page properties
		
		// First, set properties related to Compile
		IMemento PLIMemento = memento.getChild("PLI");
		
		// Mirrors loadPhysicalResourceProperties step by step, with the same sections, defaults
		// and early returns, but writes into the given Properties table. A change to the memento
		// layout or to a default has to be made in both methods, or resource values and table
		// values drift apart. Returning here leaves every key in the table as it was.
		if(PLIMemento == null) return;
		
		IMemento PLICompileMemento = PLIMemento.getChild("PLI-COMPILE");
		
		// As for resources, each compile key is set to its text or to the empty string whenever
		// PLI-COMPILE exists.
		if(PLICompileMemento != null){
		
			// Next, set the main module
			IMemento PLICompileMAINMODULEMemento = PLICompileMemento.getChild("MAINMODULE");
			
			if(PLICompileMAINMODULEMemento == null || PLICompileMAINMODULEMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.MAINMODULE", "");
			
			else o.setProperty("PLI.COMPILE.MAINMODULE", PLICompileMAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLICompileDATASETNAMEMemento = PLICompileMemento.getChild("DATASETNAME");
			
			if(PLICompileDATASETNAMEMemento == null || PLICompileDATASETNAMEMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.DATASETNAME", "");
			
			else o.setProperty("PLI.COMPILE.DATASETNAME", PLICompileDATASETNAMEMemento.getTextData());
			
			// Next, set the options
			IMemento PLICompileOPTIONSMemento = PLICompileMemento.getChild("OPTIONS");
			
			if(PLICompileOPTIONSMemento == null || PLICompileOPTIONSMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.OPTIONS", "");
			
			else o.setProperty("PLI.COMPILE.OPTIONS", PLICompileOPTIONSMemento.getTextData());
			
			// Next, set listingOutput
			IMemento PLICompileLISTINGOUTPUTMemento = PLICompileMemento.getChild("LISTINGOUTPUT");
	
			if(PLICompileLISTINGOUTPUTMemento == null || PLICompileLISTINGOUTPUTMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.LISTINGOUTPUT", "");
			
			else o.setProperty("PLI.COMPILE.LISTINGOUTPUT", PLICompileLISTINGOUTPUTMemento.getTextData());
	
			// Next, set sysdebug
			IMemento PLICompileSYSDEBUGMemento = PLICompileMemento.getChild("SYSDEBUG");
	
			if(PLICompileSYSDEBUGMemento == null || PLICompileSYSDEBUGMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.SYSDEBUG", "");
			
			else o.setProperty("PLI.COMPILE.SYSDEBUG", PLICompileSYSDEBUGMemento.getTextData());
	
			// Next, set objectDeck
			IMemento PLICompileOBJECTDECKMemento = PLICompileMemento.getChild("OBJECTDECK");
	
			if(PLICompileOBJECTDECKMemento == null || PLICompileOBJECTDECKMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.OBJECTDECK", "");
			
			else o.setProperty("PLI.COMPILE.OBJECTDECK", PLICompileOBJECTDECKMemento.getTextData());
	
			// Next, set inclibraries
			IMemento PLICompileINCLIBRARIESMemento = PLICompileMemento.getChild("INCLIBRARIES");
	
			if(PLICompileINCLIBRARIESMemento == null || PLICompileINCLIBRARIESMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.INCLIBRARIES", "");
			
			else o.setProperty("PLI.COMPILE.INCLIBRARIES", PLICompileINCLIBRARIESMemento.getTextData());
	
			// Next, set ERRORFEEDBACK
			IMemento PLICompileXMLErrorFeedbackMemento = PLICompileMemento.getChild("SUPPORTERRORFEEDBACK");
	
			// As in the resource loader, error feedback falls back to TRUE, not to the empty
			// string, when its child or text is missing.
			if(PLICompileXMLErrorFeedbackMemento == null || PLICompileXMLErrorFeedbackMemento.getTextData() == null)
				o.setProperty("PLI.SUPPORT.ERRORFEEDBACK", "TRUE");
			
			else o.setProperty("PLI.SUPPORT.ERRORFEEDBACK", PLICompileXMLErrorFeedbackMemento.getTextData());
	
			// Next, set XMLOUTPUT
			IMemento PLICompileXMLOUTPUTMemento = PLICompileMemento.getChild("XMLOUTPUT");
	
			if(PLICompileXMLOUTPUTMemento == null || PLICompileXMLOUTPUTMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.XMLOUTPUT", "");
			
			else o.setProperty("PLI.COMPILE.XMLOUTPUT", PLICompileXMLOUTPUTMemento.getTextData());
			
			// Next, set ADDITIONALJCL
			IMemento PLICompileADDITIONALJCLMemento = PLICompileMemento.getChild("ADDITIONALJCL");
	
			if(PLICompileADDITIONALJCLMemento == null || PLICompileADDITIONALJCLMemento.getTextData() == null)
				o.setProperty("PLI.COMPILE.ADDITIONALJCL", "");
			
			else o.setProperty("PLI.COMPILE.ADDITIONALJCL", PLICompileADDITIONALJCLMemento.getTextData());
		}

		// Then, set properties related to CICS
		IMemento PLICICSMemento = PLIMemento.getChild("PLI-CICS");

		// Same split as for resources: USECICS and SEPTRANSLATOR are set only when their child
		// exists, while the level and the four value keys are always set.
		if(PLICICSMemento != null) {
		
			IMemento PLICICSUSECICSMemento = PLICICSMemento.getChild("USECICS");
	
			if(PLICICSUSECICSMemento != null){
				// Get the text data to check if use CICS is True or False
				String pliUseCICS = PLICICSUSECICSMemento.getTextData();
				if(pliUseCICS != null)
					o.setProperty("PLI.CICS.USECICS", pliUseCICS);
				else
					o.setProperty("PLI.CICS.USECICS", "");
	
			}
			
			IMemento PLICICSLEVELMemento = PLICICSMemento.getChild("PLI-CICSLEVEL");
			
			// CTS31 is again the fallback for a missing PLI-CICSLEVEL child or for null text,
			// matching the resource loader and the sub-project getter.
			if(PLICICSLEVELMemento == null){
				// Set the default to CICS Level 3.1
				o.setProperty("PLI.CICS.LEVEL", "CTS31");
			} else {
				// Get the text data to check what CICS level is selected
				String pliCICSLevel = PLICICSLEVELMemento.getTextData();
				if(pliCICSLevel != null)
					o.setProperty("PLI.CICS.LEVEL", pliCICSLevel);
				else
					o.setProperty("PLI.CICS.LEVEL", "CTS31");
			}
			
			IMemento PLICICSSEPTRANSLATORMemento = PLICICSMemento.getChild("SEPTRANSLATOR");
	
			if(PLICICSSEPTRANSLATORMemento != null){
				// Get the text data of the separate translator setting
				String pliCICSSepTrans = PLICICSSEPTRANSLATORMemento.getTextData();
				if(pliCICSSepTrans != null)
					o.setProperty("PLI.CICS.SEPTRANSLATOR", pliCICSSepTrans);
				else
					o.setProperty("PLI.CICS.SEPTRANSLATOR", "");
	
			}
			
			// Next, set the main module
			IMemento PLICICSMAINMODULEMemento = PLICICSMemento.getChild("MAINMODULE");
			
			if(PLICICSMAINMODULEMemento == null || PLICICSMAINMODULEMemento.getTextData() == null)
				o.setProperty("PLI.CICS.MAINMODULE", "");
			
			else o.setProperty("PLI.CICS.MAINMODULE", PLICICSMAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLICICSDATASETNAMEMemento = PLICICSMemento.getChild("DATASETNAME");
			
			if(PLICICSDATASETNAMEMemento == null || PLICICSDATASETNAMEMemento.getTextData() == null)
				o.setProperty("PLI.CICS.DATASETNAME", "");
			
			else o.setProperty("PLI.CICS.DATASETNAME", PLICICSDATASETNAMEMemento.getTextData());
			
			// Next, set the options
			IMemento PLICICSOPTIONSMemento = PLICICSMemento.getChild("OPTIONS");
	
			if(PLICICSOPTIONSMemento == null || PLICICSOPTIONSMemento.getTextData() == null)
				o.setProperty("PLI.CICS.OPTIONS", "");
			
			else o.setProperty("PLI.CICS.OPTIONS", PLICICSOPTIONSMemento.getTextData());
	
			// Next, set SYSLIB
			IMemento PLICICSSYSLIBMemento = PLICICSMemento.getChild("SYSLIB");
	
			if(PLICICSSYSLIBMemento == null || PLICICSSYSLIBMemento.getTextData() == null)
				o.setProperty("PLI.CICS.SYSLIB", "");
			
			else o.setProperty("PLI.CICS.SYSLIB", PLICICSSYSLIBMemento.getTextData());
		}
		
		// Next, set properties related to DB2
		IMemento PLIDB2Memento = PLIMemento.getChild("PLI-DB2");

		if(PLIDB2Memento != null) {
		
			IMemento PLIDB2USEDB2Memento = PLIDB2Memento.getChild("USEDB2");
	
			if(PLIDB2USEDB2Memento != null){
				// Get the text data to check if use DB2 is True or False
				String pliUseDB2 = PLIDB2USEDB2Memento.getTextData();
				if(pliUseDB2 != null)
					o.setProperty("PLI.DB2.USEDB2", pliUseDB2);
				else
					o.setProperty("PLI.DB2.USEDB2", "");
	
			}
			
			// No default for the precompiler
			IMemento PLIDB2PRECOMPILERMemento = PLIDB2Memento.getChild("PRECOMPILER");
			// With no PRECOMPILER child the key is not put into the table. If the table was built
			// with a defaults table, getProperty on it still returns that default afterwards.
			if(PLIDB2PRECOMPILERMemento != null){
				// Get the text data to check what precompiler is selected
				String pliDB2PreCompiler = PLIDB2PRECOMPILERMemento.getTextData();
				if(pliDB2PreCompiler != null)
					o.setProperty("PLI.DB2.PRECOMPILER", pliDB2PreCompiler);
				else
					o.setProperty("PLI.DB2.PRECOMPILER", "");
			}
	
			// Next, set the main module
			IMemento PLIDB2MAINMODULEMemento = PLIDB2Memento.getChild("MAINMODULE");
			
			if(PLIDB2MAINMODULEMemento == null || PLIDB2MAINMODULEMemento.getTextData() == null)
				o.setProperty("PLI.DB2.MAINMODULE", "");
			
			else o.setProperty("PLI.DB2.MAINMODULE", PLIDB2MAINMODULEMemento.getTextData());
			
			// Next, set the data set name
			IMemento PLIDB2DATASETNAMEMemento = PLIDB2Memento.getChild("DATASETNAME");
			
			if(PLIDB2DATASETNAMEMemento == null || PLIDB2DATASETNAMEMemento.getTextData() == null)
				o.setProperty("PLI.DB2.DATASETNAME", "");
			
			else o.setProperty("PLI.DB2.DATASETNAME", PLIDB2DATASETNAMEMemento.getTextData());
	
			// Next, set the options
			IMemento PLIDB2OPTIONSMemento = PLIDB2Memento.getChild("OPTIONS");
	
			if(PLIDB2OPTIONSMemento == null || PLIDB2OPTIONSMemento.getTextData() == null)
				o.setProperty("PLI.DB2.OPTIONS", "");
			
			else o.setProperty("PLI.DB2.OPTIONS", PLIDB2OPTIONSMemento.getTextData());
	
			// Next, set SYSLIB
			IMemento PLIDB2SYSLIBMemento = PLIDB2Memento.getChild("SYSLIB");
	
			if(PLIDB2SYSLIBMemento == null || PLIDB2SYSLIBMemento.getTextData() == null)
				o.setProperty("PLI.DB2.SYSLIB", "");
			
			else o.setProperty("PLI.DB2.SYSLIB", PLIDB2SYSLIBMemento.getTextData());
	
			// Next, set DBRMLOCATION
			IMemento PLIDB2DBRMLOCATIONMemento = PLIDB2Memento.getChild("DBRMLOCATION");
	
			if(PLIDB2DBRMLOCATIONMemento == null || PLIDB2DBRMLOCATIONMemento.getTextData() == null)
				o.setProperty("PLI.DB2.DBRMLOCATION", "");
			
			else o.setProperty("PLI.DB2.DBRMLOCATION", PLIDB2DBRMLOCATIONMemento.getTextData());
	
			// Next, set SYSTSIN
			IMemento PLIDB2SYSTSINMemento = PLIDB2Memento.getChild("SYSTSIN");
	
			if(PLIDB2SYSTSINMemento == null || PLIDB2SYSTSINMemento.getTextData() == null)
				o.setProperty("PLI.DB2.SYSTSIN", "");
			
			else o.setProperty("PLI.DB2.SYSTSIN", PLIDB2SYSTSINMemento.getTextData());
		}
				
		// Next, set properties related to IMS
		IMemento PLIIMSMemento = PLIMemento.getChild("PLI-IMS");

		// IMS handling matches the resource loader: the USEIMS flag depends on its child, and
		// LIBRARY is always set.
		if(PLIIMSMemento != null) {
		
			IMemento PLIIMSUSEIMSMemento = PLIIMSMemento.getChild("USEIMS");
	
			if(PLIIMSUSEIMSMemento != null){
				// Get the text data to check if use IMS is True or False
				String pliUseIMS = PLIIMSUSEIMSMemento.getTextData();
				if(pliUseIMS != null)
					o.setProperty("PLI.IMS.USEIMS", pliUseIMS);
				else
					o.setProperty("PLI.IMS.USEIMS", "");
	
			}
			
			// Next, set the Library
			IMemento PLIIMSLIBRARYMemento = PLIIMSMemento.getChild("LIBRARY");
			
			if(PLIIMSLIBRARYMemento == null || PLIIMSLIBRARYMemento.getTextData() == null)
				o.setProperty("PLI.IMS.LIBRARY", "");
			
			else o.setProperty("PLI.IMS.LIBRARY", PLIIMSLIBRARYMemento.getTextData());
		}
		
		// Next, set properties related to user defined Preference Page variables
		IMemento PLIUserVarMemento = PLIMemento.getChild("PLI-USERVARS");

		// User variables are copied whole, as for resources. A missing USER-VARIABLES child leaves
		// the table's key untouched.
		if(PLIUserVarMemento != null) {
		
			IMemento userVarMemento = PLIUserVarMemento.getChild("USER-VARIABLES");
	
			if(userVarMemento != null){
				// Get the text data which contains all the user defined variables
				String userVarProperty = userVarMemento.getTextData();
				if(userVarProperty != null){
					o.setProperty("PLI.USERVAR.PROPERTY", userVarProperty);
				}
				else{
					o.setProperty("PLI.USERVAR.PROPERTY", "");
				}
			}
		}
		
	
		// Lastly, set properties related to global defined Preference Page variables
		IMemento PliGlobalVarMemento = PLIMemento.getChild("PLI-GLOBALVARS");

		// If there are no global defined preference page variables, return
		if(PliGlobalVarMemento == null) {
			// As in the resource loader, a missing PLI-GLOBALVARS section ends the load and leaves
			// PLI.GLOBALVAR.PROPERTY in the table as it was.
			return;
		}
		
		String globalVarProperty = "";
		IMemento[] globalVarMemento = PliGlobalVarMemento.getChildren("GLOBAL-VARIABLES");

		if(globalVarMemento != null){
			// Same concatenation as for resources: each GLOBAL-VARIABLES text gets a trailing ';'.
			// Three children X, Y and Z give X;Y;Z;, and zero children give the empty string.
			for (int i = 0; i < globalVarMemento.length; i++)
			{	
				// Get the child memento which contains the global variables
				IMemento globalMemento = globalVarMemento[i];

				// Get each global variable one by one, 
				String textData = globalMemento.getTextData();

				if(textData != null){
					// Append each variable to the final variable property list, 
					// each entry terminated by ";"
					globalVarProperty = globalVarProperty + textData + ";";
				}


			}
			
			if(globalVarProperty != null){
				o.setProperty("PLI.GLOBALVAR.PROPERTY", globalVarProperty);
			}
			else{
				o.setProperty("PLI.GLOBALVAR.PROPERTY", "");
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.extensionpoints.IPropertiesAction#saveLanguageSpecificProperties(org.eclipse.ui.IMemento, java.lang.Object)
	 */
	public void saveLanguageSpecificProperties(IMemento memento, Object o) {
		
		// Dispatches like the load entry point. A target of any other type writes nothing, so the
		// memento gets no PLI child, and a later load returns early without touching any key.
		if(o instanceof IPhysicalResource) savePhysicalResourceProperties(memento, (IPhysicalResource)o);
		else if(o instanceof Properties) savePropertiesObject(memento, (Properties)o);
		
	}
	
	
	/**
	 * Saves the properties of a physical resource into the memento
	 */
	private void savePhysicalResourceProperties(IMemento memento, IPhysicalResource o){
		
		// Builds the whole PLI subtree afresh. Every section and child is created whatever the
		// resource holds, so the loaders later find each section present and set every key they
		// know.
		IResourceProperties rscProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(o);
				
		// First, set properties related to the compiler
		IMemento PLIMemento = memento.createChild("PLI");
		IMemento PLICompileMemento = PLIMemento.createChild("PLI-COMPILE");
		IMemento PLICompileMAINMODULEMemento = PLICompileMemento.createChild("MAINMODULE");
		// Value keys are handed to putTextData exactly as the store returns them. The loaders turn
		// a child whose text reads back as null into the empty string.
		PLICompileMAINMODULEMemento.putTextData(rscProp.getProperty("PLI.COMPILE.MAINMODULE"));
		IMemento PLICompileDATASETNAMEMemento = PLICompileMemento.createChild("DATASETNAME");
		PLICompileDATASETNAMEMemento.putTextData(rscProp.getProperty("PLI.COMPILE.DATASETNAME"));
		IMemento PLICompileOPTIONSMemento = PLICompileMemento.createChild("OPTIONS");
		PLICompileOPTIONSMemento.putTextData(rscProp.getProperty("PLI.COMPILE.OPTIONS"));
		IMemento PLICompileLISTINGOUTPUTMemento = PLICompileMemento.createChild("LISTINGOUTPUT");
		PLICompileLISTINGOUTPUTMemento.putTextData(rscProp.getProperty("PLI.COMPILE.LISTINGOUTPUT"));
		IMemento PLICompileSYSDEBUGMemento = PLICompileMemento.createChild("SYSDEBUG");
		PLICompileSYSDEBUGMemento.putTextData(rscProp.getProperty("PLI.COMPILE.SYSDEBUG"));
		IMemento PLICompileOBJECTDECKMemento = PLICompileMemento.createChild("OBJECTDECK");
		PLICompileOBJECTDECKMemento.putTextData(rscProp.getProperty("PLI.COMPILE.OBJECTDECK"));
		IMemento PLICompileINCLIBRARIESMemento = PLICompileMemento.createChild("INCLIBRARIES");
		PLICompileINCLIBRARIESMemento.putTextData(rscProp.getProperty("PLI.COMPILE.INCLIBRARIES"));
		IMemento PLICompileXMLErrorFdbkMemento = PLICompileMemento.createChild("SUPPORTERRORFEEDBACK");
		// The error feedback value lives under PLI.SUPPORT.ERRORFEEDBACK, yet it is stored as a
		// PLI-COMPILE child named SUPPORTERRORFEEDBACK, which is the name the loaders look for.
		PLICompileXMLErrorFdbkMemento.putTextData(rscProp.getProperty("PLI.SUPPORT.ERRORFEEDBACK"));
		IMemento PLICompileXMLOUTPUTMemento = PLICompileMemento.createChild("XMLOUTPUT");
		PLICompileXMLOUTPUTMemento.putTextData(rscProp.getProperty("PLI.COMPILE.XMLOUTPUT"));
		IMemento PLICompileADDITIONALJCLMemento = PLICompileMemento.createChild("ADDITIONALJCL");
		PLICompileADDITIONALJCLMemento.putTextData(rscProp.getProperty("PLI.COMPILE.ADDITIONALJCL"));
		

		// Next, set properties related to CICS
		IMemento PLICICSMemento = PLIMemento.createChild("PLI-CICS");
		// The USECICS child is created even when the key is unset, and text is added only when a
		// value exists. On reload that child is present, so if its text reads as null,
		// PLI.CICS.USECICS comes back as the empty string rather than absent.
		IMemento PLICICSUSECICSMemento = PLICICSMemento.createChild("USECICS");
		String pliUseCICS = rscProp.getProperty("PLI.CICS.USECICS");
		if(pliUseCICS != null)
			PLICICSUSECICSMemento.putTextData(pliUseCICS);

		// An unset level leaves PLI-CICSLEVEL without text, and the loaders turn null text into
		// CTS31. Saving and then loading a resource with no level therefore gives it level CTS31.
		IMemento PLICICSLEVELMemento = PLICICSMemento.createChild("PLI-CICSLEVEL");
		String pliCICSLevel = rscProp.getProperty("PLI.CICS.LEVEL");
		if(pliCICSLevel != null)
			PLICICSLEVELMemento.putTextData(pliCICSLevel);

		IMemento PLICICSSEPTRANSLATORMemento = PLICICSMemento.createChild("SEPTRANSLATOR");
		String pliCICSSepTrans = rscProp.getProperty("PLI.CICS.SEPTRANSLATOR");
		if(pliCICSSepTrans != null)
			PLICICSSEPTRANSLATORMemento.putTextData(pliCICSSepTrans);
		
		// The four CICS value children are written unconditionally. The loaders find each child by
		// name, so the order in which they are created does not matter.
		IMemento PLICICSMAINMODULEMemento = PLICICSMemento.createChild("MAINMODULE");
		PLICICSMAINMODULEMemento.putTextData(rscProp.getProperty("PLI.CICS.MAINMODULE"));
		IMemento PLICICSDATASETNAMEMemento = PLICICSMemento.createChild("DATASETNAME");
		PLICICSDATASETNAMEMemento.putTextData(rscProp.getProperty("PLI.CICS.DATASETNAME"));
		IMemento PLICICSOPTIONSMemento = PLICICSMemento.createChild("OPTIONS");
		PLICICSOPTIONSMemento.putTextData(rscProp.getProperty("PLI.CICS.OPTIONS"));
		IMemento PLICICSSYSLIBMemento = PLICICSMemento.createChild("SYSLIB");
		PLICICSSYSLIBMemento.putTextData(rscProp.getProperty("PLI.CICS.SYSLIB"));
			
		// Next, set properties related to DB2
		IMemento PLIDB2Memento = PLIMemento.createChild("PLI-DB2");
		// USEDB2 follows the USECICS pattern: the child is always created, and text is added only
		// when the key is set.
		IMemento PLIDB2USEDB2Memento = PLIDB2Memento.createChild("USEDB2");
		String pliUseDB2 = rscProp.getProperty("PLI.DB2.USEDB2");
		if(pliUseDB2 != null)
			PLIDB2USEDB2Memento.putTextData(pliUseDB2);


		// An unset precompiler is saved as a PRECOMPILER child without text. Because that child
		// exists, the loaders then set PLI.DB2.PRECOMPILER to the empty string when its text reads
		// as null, instead of leaving the key absent.
		IMemento PLIDB2PRECOMPILERMemento = PLIDB2Memento.createChild("PRECOMPILER");
		String pliDB2PreCompiler = rscProp.getProperty("PLI.DB2.PRECOMPILER");
		if(pliDB2PreCompiler != null)
			PLIDB2PRECOMPILERMemento.putTextData(pliDB2PreCompiler);


		IMemento PLIDB2MAINMODULEMemento = PLIDB2Memento.createChild("MAINMODULE");
		PLIDB2MAINMODULEMemento.putTextData(rscProp.getProperty("PLI.DB2.MAINMODULE"));
		IMemento PLIDB2DATASETNAMEMemento = PLIDB2Memento.createChild("DATASETNAME");
		PLIDB2DATASETNAMEMemento.putTextData(rscProp.getProperty("PLI.DB2.DATASETNAME"));
		IMemento PLIDB2OPTIONSMemento = PLIDB2Memento.createChild("OPTIONS");
		PLIDB2OPTIONSMemento.putTextData(rscProp.getProperty("PLI.DB2.OPTIONS"));
		IMemento PLIDB2SYSLIBMemento = PLIDB2Memento.createChild("SYSLIB");
		PLIDB2SYSLIBMemento.putTextData(rscProp.getProperty("PLI.DB2.SYSLIB"));

		IMemento PLIDB2DBRMLOCATIONMemento = PLIDB2Memento.createChild("DBRMLOCATION");
		PLIDB2DBRMLOCATIONMemento.putTextData(rscProp.getProperty("PLI.DB2.DBRMLOCATION"));
		IMemento PLIDB2SYSTSINMemento = PLIDB2Memento.createChild("SYSTSIN");
		PLIDB2SYSTSINMemento.putTextData(rscProp.getProperty("PLI.DB2.SYSTSIN"));

		
		// Next, set properties related to IMS
		IMemento PLIIMSMemento = PLIMemento.createChild("PLI-IMS");
		// USEIMS is saved the same way as the other flags, as a child that is always present but
		// gets text only when the key is set.
		IMemento PLIIMSUSEIMSMemento = PLIIMSMemento.createChild("USEIMS");
		String pliUseIMS = rscProp.getProperty("PLI.IMS.USEIMS");
		if(pliUseIMS != null)
			PLIIMSUSEIMSMemento.putTextData(pliUseIMS);

		IMemento PLIIMSLIBRARYMemento = PLIIMSMemento.createChild("LIBRARY");
		PLIIMSLIBRARYMemento.putTextData(rscProp.getProperty("PLI.IMS.LIBRARY"));


		// Next, set properties related to user defined Preference Page variables
		IMemento PLIUserVarMemento = PLIMemento.createChild("PLI-USERVARS");
		// USER-VARIABLES takes the whole PLI.USERVAR.PROPERTY string as its text, with no
		// splitting. This matches the single-child read in the loaders.
		IMemento userVarMemento = PLIUserVarMemento.createChild("USER-VARIABLES");

		String pliUserVar = rscProp.getProperty("PLI.USERVAR.PROPERTY");
		userVarMemento.putTextData(pliUserVar);

		// Lastly, set properties related to global defined Preference Page variables
		IMemento pliGlobalVarMemento = PLIMemento.createChild("PLI-GLOBALVARS");
		// When PLI.GLOBALVAR.PROPERTY is unset, PLI-GLOBALVARS is still created but left without
		// children. The loaders read that back as the empty string, because the section itself
		// exists.
		String pliGlobalVar = rscProp.getProperty("PLI.GLOBALVAR.PROPERTY");
		if(pliGlobalVar != null){

			// StringTokenizer drops empty tokens, so A=1;B=2; gives two GLOBAL-VARIABLES children,
			// and so does A=1;;B=2. An empty or all-';' value gives none. An entry that itself
			// contains ';' is split into separate children, so entries must not contain the
			// separator.
			StringTokenizer st = new StringTokenizer(pliGlobalVar, ";");
			
			while(st.hasMoreTokens()){
				
				// Get each variable one at a time
				String token = st.nextToken();
				
				// Store each variable in its own child memento
				IMemento globalVarMemento = pliGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				
				// Each token becomes its own child in string order. Loading then rebuilds the same
				// entries, each followed by ';'.
				globalVarMemento.putTextData(token);
				
			}
		}

		
	}
	
	/**
	 * Saves the properties of the generic Properties object into the memento
	 */
	private void savePropertiesObject(IMemento memento, Properties o){
		// Used for saving preference page properties
		
		// First, set properties related to the compiler
		IMemento PLIMemento = memento.createChild("PLI");
		// Writes the same subtree as savePhysicalResourceProperties but reads from the Properties
		// table. getProperty here also consults any defaults table the Properties object was built
		// with, so defaults get saved as if they had been set explicitly.
		IMemento PLICompileMemento = PLIMemento.createChild("PLI-COMPILE");
		IMemento PLICompileMAINMODULEMemento = PLICompileMemento.createChild("MAINMODULE");
		PLICompileMAINMODULEMemento.putTextData(o.getProperty("PLI.COMPILE.MAINMODULE"));
		IMemento PLICompileDATASETNAMEMemento = PLICompileMemento.createChild("DATASETNAME");
		PLICompileDATASETNAMEMemento.putTextData(o.getProperty("PLI.COMPILE.DATASETNAME"));
		IMemento PLICompileOPTIONSMemento = PLICompileMemento.createChild("OPTIONS");
		PLICompileOPTIONSMemento.putTextData(o.getProperty("PLI.COMPILE.OPTIONS"));
		IMemento PLICompileLISTINGOUTPUTMemento = PLICompileMemento.createChild("LISTINGOUTPUT");
		PLICompileLISTINGOUTPUTMemento.putTextData(o.getProperty("PLI.COMPILE.LISTINGOUTPUT"));
		IMemento PLICompileSYSDEBUGMemento = PLICompileMemento.createChild("SYSDEBUG");
		PLICompileSYSDEBUGMemento.putTextData(o.getProperty("PLI.COMPILE.SYSDEBUG"));
		IMemento PLICompileOBJECTDECKMemento = PLICompileMemento.createChild("OBJECTDECK");
		PLICompileOBJECTDECKMemento.putTextData(o.getProperty("PLI.COMPILE.OBJECTDECK"));
		IMemento PLICompileINCLIBRARIESMemento = PLICompileMemento.createChild("INCLIBRARIES");
		PLICompileINCLIBRARIESMemento.putTextData(o.getProperty("PLI.COMPILE.INCLIBRARIES"));
		IMemento PLICompileXMLErrorFdbkMemento = PLICompileMemento.createChild("SUPPORTERRORFEEDBACK");
		PLICompileXMLErrorFdbkMemento.putTextData(o.getProperty("PLI.SUPPORT.ERRORFEEDBACK"));
		IMemento PLICompileXMLOUTPUTMemento = PLICompileMemento.createChild("XMLOUTPUT");
		PLICompileXMLOUTPUTMemento.putTextData(o.getProperty("PLI.COMPILE.XMLOUTPUT"));
		IMemento PLICompileADDITIONALJCLMemento = PLICompileMemento.createChild("ADDITIONALJCL");
		PLICompileADDITIONALJCLMemento.putTextData(o.getProperty("PLI.COMPILE.ADDITIONALJCL"));
		

		// Next, set properties related to CICS
		IMemento PLICICSMemento = PLIMemento.createChild("PLI-CICS");
		// As for resources, the CICS flag and level children are always created and take text only
		// when a value is found in the table.
		IMemento PLICICSUSECICSMemento = PLICICSMemento.createChild("USECICS");
		String pliUseCICS = o.getProperty("PLI.CICS.USECICS");
		if(pliUseCICS != null)
			PLICICSUSECICSMemento.putTextData(pliUseCICS);
			

		IMemento PLICICSLevelMemento = PLICICSMemento.createChild("PLI-CICSLEVEL");
		String pliCICSLevel = o.getProperty("PLI.CICS.LEVEL");
		if(pliCICSLevel != null)
			PLICICSLevelMemento.putTextData(pliCICSLevel);
			

		IMemento PLICICSSEPTRANSLATORMemento = PLICICSMemento.createChild("SEPTRANSLATOR");
		String pliCICSSepTrans = o.getProperty("PLI.CICS.SEPTRANSLATOR");
		if(pliCICSSepTrans != null)
			PLICICSSEPTRANSLATORMemento.putTextData(pliCICSSepTrans);
		
		// Now we need to set the CICS Main Module, Data Set name, options and SYSLIB
		IMemento PLICICSMAINMODULEMemento = PLICICSMemento.createChild("MAINMODULE");
		// The CICS value children take whatever getProperty returns, including null for an absent
		// key, just as the resource saver passes on the store's values.
		PLICICSMAINMODULEMemento.putTextData(o.getProperty("PLI.CICS.MAINMODULE"));
		IMemento PLICICSDATASETNAMEMemento = PLICICSMemento.createChild("DATASETNAME");
		PLICICSDATASETNAMEMemento.putTextData(o.getProperty("PLI.CICS.DATASETNAME"));
		IMemento PLICICSOPTIONSMemento = PLICICSMemento.createChild("OPTIONS");
		PLICICSOPTIONSMemento.putTextData(o.getProperty("PLI.CICS.OPTIONS"));
		IMemento PLICICSSYSLIBMemento = PLICICSMemento.createChild("SYSLIB");
		PLICICSSYSLIBMemento.putTextData(o.getProperty("PLI.CICS.SYSLIB"));
			
		// Next, set properties related to DB2
		IMemento PLIDB2Memento = PLIMemento.createChild("PLI-DB2");
		// The DB2 flag and precompiler children are created whether or not the table holds their
		// keys, so every saved PLI-DB2 section contains both.
		IMemento PLIDB2USEDB2Memento = PLIDB2Memento.createChild("USEDB2");
		String pliUseDB2 = o.getProperty("PLI.DB2.USEDB2");
		if(pliUseDB2 != null)
			PLIDB2USEDB2Memento.putTextData(pliUseDB2);
			

		IMemento PLIDB2PRECOMPILERMemento = PLIDB2Memento.createChild("PRECOMPILER");
		String pliDB2PreCompiler = o.getProperty("PLI.DB2.PRECOMPILER");
		if(pliDB2PreCompiler != null)
			PLIDB2PRECOMPILERMemento.putTextData(pliDB2PreCompiler);
		

		// Now we need to set the DB2 Main Module, Data Set name, options and SYSLIB
		IMemento PLIDB2MAINMODULEMemento = PLIDB2Memento.createChild("MAINMODULE");
		PLIDB2MAINMODULEMemento.putTextData(o.getProperty("PLI.DB2.MAINMODULE"));
		IMemento PLIDB2DATASETNAMEMemento = PLIDB2Memento.createChild("DATASETNAME");
		PLIDB2DATASETNAMEMemento.putTextData(o.getProperty("PLI.DB2.DATASETNAME"));
		IMemento PLIDB2OPTIONSMemento = PLIDB2Memento.createChild("OPTIONS");
		PLIDB2OPTIONSMemento.putTextData(o.getProperty("PLI.DB2.OPTIONS"));
		IMemento PLIDB2SYSLIBMemento = PLIDB2Memento.createChild("SYSLIB");
		PLIDB2SYSLIBMemento.putTextData(o.getProperty("PLI.DB2.SYSLIB"));

		// Next, set DBRMLOCATION
		IMemento PLIDB2DBRMLOCATIONMemento = PLIDB2Memento.createChild("DBRMLOCATION");
		PLIDB2DBRMLOCATIONMemento.putTextData(o.getProperty("PLI.DB2.DBRMLOCATION"));

		// Next, set SYSTSIN
		IMemento PLIDB2SYSTSINMemento = PLIDB2Memento.createChild("SYSTSIN");
		PLIDB2SYSTSINMemento.putTextData(o.getProperty("PLI.DB2.SYSTSIN"));

		// Next, set properties related to IMS
		IMemento PLIIMSMemento = PLIMemento.createChild("PLI-IMS");
		IMemento PLIIMSUSEIMSMemento = PLIIMSMemento.createChild("USEIMS");
		String pliUseIMS = o.getProperty("PLI.IMS.USEIMS");
		if(pliUseIMS != null)
			PLIIMSUSEIMSMemento.putTextData(pliUseIMS);


		// Now we need to set the IMS library
		IMemento PLIIMSLIBRARYMemento = PLIIMSMemento.createChild("LIBRARY");
		PLIIMSLIBRARYMemento.putTextData(o.getProperty("PLI.IMS.LIBRARY"));

		// Next, set properties related to user defined Preference Page variables
		IMemento PLIUserVarMemento = PLIMemento.createChild("PLI-USERVARS");
		IMemento userVarMemento = PLIUserVarMemento.createChild("USER-VARIABLES");

		String pliUserVar = o.getProperty("PLI.USERVAR.PROPERTY");
		// User variables get text only when the key is present. An absent key leaves
		// USER-VARIABLES without text, which the loaders map to the empty string when that text
		// reads as null.
		if(pliUserVar != null)
			userVarMemento.putTextData(pliUserVar);

		// Lastly, set properties related to global defined Preference Page variables
		IMemento pliGlobalVarMemento = PLIMemento.createChild("PLI-GLOBALVARS");
		String pliGlobalVar = o.getProperty("PLI.GLOBALVAR.PROPERTY");
		if(pliGlobalVar != null){

			// Splits on ';' exactly as the resource saver does, giving one GLOBAL-VARIABLES child
			// per non-empty entry.
			StringTokenizer st = new StringTokenizer(pliGlobalVar, ";");
			
			while(st.hasMoreTokens()){
				
				// Get each variable one at a time
				String token = st.nextToken();
				
				
				// Store each variable in its own child memento
				IMemento globalVarMemento = pliGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				
				globalVarMemento.putTextData(token);

			}
		}

		
	}
	
	/**
	 * Builds a new Properties snapshot of a logical sub-project's PLI settings and related
	 * navigator build keys. Most keys go through setIfPresent, so an unset key is simply missing
	 * from the result. Three keys are always present: PLI.CICS.LEVEL, which is CTS31 when unset;
	 * PLI.GLOBALVAR.PROPERTY, which is empty when unset; and the local preprocessor IS_ACTIVE
	 * flag, which is FALSE when unset. Any target other than an ILogicalSubProject raises
	 * InvalidObjectException.
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object)
			throws InvalidObjectException {
		
		Properties properties = new Properties();
		ILogicalSubProject subprojectToCopyImport = null;
		
		// Anything other than an ILogicalSubProject, null included, is rejected before the
		// property store is fetched or any key is read.
		if (object instanceof ILogicalSubProject){
			subprojectToCopyImport = (ILogicalSubProject) object;
		}
		else {
			throw new InvalidObjectException("Object type is not supported");
		}
		IResourceProperties rscProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(subprojectToCopyImport);
		// Values are copied as the store returns them. An empty string stays an empty string, and
		// only a null result is left out.
		setIfPresent(properties, "PLI.COMPILE.MAINMODULE", rscProp.getProperty("PLI.COMPILE.MAINMODULE"));
		setIfPresent(properties, "PLI.COMPILE.DATASETNAME", rscProp.getProperty("PLI.COMPILE.DATASETNAME"));
		setIfPresent(properties, "PLI.COMPILE.OPTIONS", rscProp.getProperty("PLI.COMPILE.OPTIONS"));
		setIfPresent(properties, "PLI.COMPILE.LISTINGOUTPUT", rscProp.getProperty("PLI.COMPILE.LISTINGOUTPUT"));
		setIfPresent(properties, "PLI.COMPILE.SYSDEBUG", rscProp.getProperty("PLI.COMPILE.SYSDEBUG"));
		setIfPresent(properties, "PLI.COMPILE.OBJECTDECK", rscProp.getProperty("PLI.COMPILE.OBJECTDECK"));
		setIfPresent(properties, "PLI.COMPILE.INCLIBRARIES", rscProp.getProperty("PLI.COMPILE.INCLIBRARIES"));
		setIfPresent(properties, "PLI.SUPPORT.ERRORFEEDBACK", rscProp.getProperty("PLI.SUPPORT.ERRORFEEDBACK"));
		setIfPresent(properties, "PLI.COMPILE.XMLOUTPUT", rscProp.getProperty("PLI.COMPILE.XMLOUTPUT"));
		setIfPresent(properties, "PLI.COMPILE.ADDITIONALJCL", rscProp.getProperty("PLI.COMPILE.ADDITIONALJCL"));
	 	setIfPresent(properties, "PLI.CICS.USECICS", rscProp.getProperty("PLI.CICS.USECICS"));

		// CICS Level property
		if(rscProp.getProperty("PLI.CICS.LEVEL") != null)
			properties.setProperty("PLI.CICS.LEVEL", rscProp.getProperty("PLI.CICS.LEVEL"));
		else {
			// Set the default CICS Version to be Level 3.1
			properties.setProperty("PLI.CICS.LEVEL", "CTS31");
		}
	 	setIfPresent(properties, "PLI.CICS.SEPTRANSLATOR", rscProp.getProperty("PLI.CICS.SEPTRANSLATOR"));

	 	setIfPresent(properties, "PLI.CICS.MAINMODULE", rscProp.getProperty("PLI.CICS.MAINMODULE"));
	 	setIfPresent(properties, "PLI.CICS.DATASETNAME", rscProp.getProperty("PLI.CICS.DATASETNAME"));
	 	setIfPresent(properties, "PLI.CICS.OPTIONS", rscProp.getProperty("PLI.CICS.OPTIONS"));
	 	setIfPresent(properties, "PLI.CICS.SYSLIB", rscProp.getProperty("PLI.CICS.SYSLIB"));

	 	setIfPresent(properties, "PLI.DB2.USEDB2", rscProp.getProperty("PLI.DB2.USEDB2"));

	 	setIfPresent(properties, "PLI.DB2.PRECOMPILER", rscProp.getProperty("PLI.DB2.PRECOMPILER"));

	 	setIfPresent(properties, "PLI.DB2.MAINMODULE", rscProp.getProperty("PLI.DB2.MAINMODULE"));
	 	setIfPresent(properties, "PLI.DB2.DATASETNAME", rscProp.getProperty("PLI.DB2.DATASETNAME"));
	 	setIfPresent(properties, "PLI.DB2.OPTIONS", rscProp.getProperty("PLI.DB2.OPTIONS"));
	 	setIfPresent(properties, "PLI.DB2.SYSLIB", rscProp.getProperty("PLI.DB2.SYSLIB"));
	 	setIfPresent(properties, "PLI.DB2.DBRMLOCATION", rscProp.getProperty("PLI.DB2.DBRMLOCATION"));
	 	setIfPresent(properties, "PLI.DB2.SYSTSIN", rscProp.getProperty("PLI.DB2.SYSTSIN"));

		setIfPresent(properties, "PLI.IMS.USEIMS", rscProp.getProperty("PLI.IMS.USEIMS"));
		setIfPresent(properties, "PLI.IMS.LIBRARY", rscProp.getProperty("PLI.IMS.LIBRARY"));
		
		// These navigator-prefixed keys have no section in the memento tree. They travel only
		// through this method and its setter, so a memento save and load does not carry them.
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));

		// These three local-compile keys are copied again further down with the same values.
		// setIfPresent stores the same string both times, so the result is unchanged.
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));

		setIfPresent(properties, "PLI.USERVAR.PROPERTY", rscProp.getProperty("PLI.USERVAR.PROPERTY"));
		// Global variables are always present in the result. An unset store value becomes the
		// empty string, which matches what the memento loaders produce for a PLI-GLOBALVARS
		// section without children.
		String globalVarProperty = rscProp.getProperty("PLI.GLOBALVAR.PROPERTY");   
		if(globalVarProperty == null)
			globalVarProperty = "";	
		properties.setProperty("PLI.GLOBALVAR.PROPERTY",globalVarProperty);
		// When unset, the STEP and ADDED keys are left out here. The setter then writes the empty
		// string for each absent one, so a get-then-set round trip turns unset into empty.
		setIfPresent(properties, "PLI.STEP.OPTIONS", rscProp.getProperty("PLI.STEP.OPTIONS"));
		setIfPresent(properties, "PLI.STEP.ADDITIONALJCL", rscProp.getProperty("PLI.STEP.ADDITIONALJCL"));
		setIfPresent(properties, "PLI.ADDED.SUPPORT.ERRFDBK", rscProp.getProperty("PLI.ADDED.SUPPORT.ERRFDBK"));
		setIfPresent(properties, "PLI.ADDED.XML.LOCATION", rscProp.getProperty("PLI.ADDED.XML.LOCATION"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));
		// The flag is read once for the null test and again for the stored value. An unset flag is
		// reported as FALSE, so the result always carries this key.
		String isActiveValue = rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
		if (isActiveValue != null) {
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"));
		}
		else {
			// No setting stored, default to false
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE", "FALSE");
		}
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"));
		
		// DB2 local compile
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
		setIfPresent(properties, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", rscProp.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
		
		// The table is created fresh on each call and is separate from the sub-project's store.
		// Changing it later affects the store only if it is passed to
		// setLanguageSpecificSubProjectProperties.
		return properties;
	}
	
	/**
	 * Stores the value under the key only when it is set; an unset value leaves the key absent.
	 */
	private static void setIfPresent(Properties properties, String key, String value) {
		// The null filter is required because Properties, as a Hashtable, throws
		// NullPointerException on a null value.
		if (value != null)
			properties.setProperty(key, value);
	}
	
	/**
	 * Copies the PLI and navigator keys from the given table onto a logical sub-project's resource
	 * properties, largely the reverse of getLanguageSpecificSubProjectProperties. Most keys are
	 * passed through as getProperty returns them, null included for absent keys, so what the store
	 * does with null decides whether such a key is cleared. Only the global-variable, STEP and
	 * ADDED keys are replaced by the empty string when absent.
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object object, Properties properties)
			throws InvalidObjectException {

		ILogicalSubProject subprojectToCopyImport = null;
		
		// The target is checked before anything is written, so a rejected call leaves every store
		// as it was.
		if (object instanceof ILogicalSubProject){
			subprojectToCopyImport = (ILogicalSubProject) object;
		}
		else {
			throw new InvalidObjectException("Object type is not supported");
		}
		
		IResourceProperties rscProp = ResourcePropertiesManager.INSTANCE.getResourceProperties(subprojectToCopyImport);
		// getProperty consults any defaults table of the given Properties, so defaults supplied
		// that way are written to the store as well.
		rscProp.setProperty("PLI.COMPILE.MAINMODULE",properties.getProperty("PLI.COMPILE.MAINMODULE"));
		rscProp.setProperty("PLI.COMPILE.DATASETNAME",properties.getProperty("PLI.COMPILE.DATASETNAME"));
		rscProp.setProperty("PLI.COMPILE.OPTIONS",properties.getProperty("PLI.COMPILE.OPTIONS"));
		rscProp.setProperty("PLI.COMPILE.LISTINGOUTPUT", properties.getProperty("PLI.COMPILE.LISTINGOUTPUT"));
		rscProp.setProperty("PLI.COMPILE.SYSDEBUG", properties.getProperty("PLI.COMPILE.SYSDEBUG"));
		rscProp.setProperty("PLI.COMPILE.OBJECTDECK", properties.getProperty("PLI.COMPILE.OBJECTDECK"));
		rscProp.setProperty("PLI.COMPILE.INCLIBRARIES", properties.getProperty("PLI.COMPILE.INCLIBRARIES"));
		rscProp.setProperty("PLI.SUPPORT.ERRORFEEDBACK", properties.getProperty("PLI.SUPPORT.ERRORFEEDBACK"));
		rscProp.setProperty("PLI.COMPILE.XMLOUTPUT", properties.getProperty("PLI.COMPILE.XMLOUTPUT"));
		rscProp.setProperty("PLI.COMPILE.ADDITIONALJCL", properties.getProperty("PLI.COMPILE.ADDITIONALJCL"));
	 	rscProp.setProperty("PLI.CICS.USECICS", properties.getProperty("PLI.CICS.USECICS"));

		// CICS Level property
	 	rscProp.setProperty("PLI.CICS.LEVEL", properties.getProperty("PLI.CICS.LEVEL"));
	 	rscProp.setProperty("PLI.CICS.SEPTRANSLATOR", properties.getProperty("PLI.CICS.SEPTRANSLATOR"));
	 	rscProp.setProperty("PLI.CICS.MAINMODULE", properties.getProperty("PLI.CICS.MAINMODULE"));
	 	rscProp.setProperty("PLI.CICS.DATASETNAME", properties.getProperty("PLI.CICS.DATASETNAME"));
	 	rscProp.setProperty("PLI.CICS.OPTIONS", properties.getProperty("PLI.CICS.OPTIONS"));
	 	rscProp.setProperty("PLI.CICS.SYSLIB", properties.getProperty("PLI.CICS.SYSLIB"));
	 	
	 	rscProp.setProperty("PLI.DB2.USEDB2", properties.getProperty("PLI.DB2.USEDB2"));
	 	rscProp.setProperty("PLI.DB2.PRECOMPILER", properties.getProperty("PLI.DB2.PRECOMPILER"));
	 	rscProp.setProperty("PLI.DB2.MAINMODULE", properties.getProperty("PLI.DB2.MAINMODULE"));
	 	rscProp.setProperty("PLI.DB2.DATASETNAME", properties.getProperty("PLI.DB2.DATASETNAME"));
	 	rscProp.setProperty("PLI.DB2.OPTIONS", properties.getProperty("PLI.DB2.OPTIONS"));
	 	rscProp.setProperty("PLI.DB2.SYSLIB", properties.getProperty("PLI.DB2.SYSLIB"));
	 	rscProp.setProperty("PLI.DB2.DBRMLOCATION", properties.getProperty("PLI.DB2.DBRMLOCATION"));
	 	rscProp.setProperty("PLI.DB2.SYSTSIN", properties.getProperty("PLI.DB2.SYSTSIN"));
		
		rscProp.setProperty("PLI.IMS.USEIMS", properties.getProperty("PLI.IMS.USEIMS"));
		rscProp.setProperty("PLI.IMS.LIBRARY", properties.getProperty("PLI.IMS.LIBRARY"));
		
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));

		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));

		rscProp.setProperty("PLI.USERVAR.PROPERTY", properties.getProperty("PLI.USERVAR.PROPERTY"));
		// Global variables and the four STEP and ADDED keys below are never passed on as null. An
		// absent key is written as the empty string, so afterwards the store holds these keys
		// whatever the input table contained.
		String globalVarValue = properties.getProperty("PLI.GLOBALVAR.PROPERTY");
		if(globalVarValue == null)
			globalVarValue = "";
		rscProp.setProperty("PLI.GLOBALVAR.PROPERTY",globalVarValue);

		// One local variable is reused for the four STEP and ADDED keys. Each is reassigned from
		// the table before its null check, so no value carries over from one key to the next.
		String value = properties.getProperty("PLI.STEP.OPTIONS");
		if(value == null)
			value = "";
		rscProp.setProperty("PLI.STEP.OPTIONS",value);

		value = properties.getProperty("PLI.STEP.ADDITIONALJCL");
		if(value == null)
			value = "";
		rscProp.setProperty("PLI.STEP.ADDITIONALJCL",value);

		value = properties.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
		if(value == null)
			value = "";
		rscProp.setProperty("PLI.ADDED.SUPPORT.ERRFDBK",value);
		
		value = properties.getProperty("PLI.ADDED.XML.LOCATION");
		if(value == null)
			value = "";
		rscProp.setProperty("PLI.ADDED.XML.LOCATION",value);
		
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));
		// IS_ACTIVE is copied without a default here. Tables produced by the getter always carry
		// it, with FALSE when the source store had no value.
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION",properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"));
		
		// DB2 local compile
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
		rscProp.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
		
	}

}
