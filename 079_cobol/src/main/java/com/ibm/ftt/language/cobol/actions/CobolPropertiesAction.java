/*
 * Moves COBOL build settings between three stores: an IMemento tree, a java.util.Properties object
 * used as a sub project template, and the IResourceProperties that
 * ResourcePropertiesManager.INSTANCE returns for a physical resource or a logical sub project. The
 * two public memento entry points dispatch on the runtime type of the object they are given. A
 * resource goes to the resource loader or saver, a Properties object goes to the template loader
 * or saver, and any other type is ignored. Saving writes a COBOL child holding compile, CICS, DB2,
 * IMS, user-variable and global-variable sections, and loading walks the same tags back to
 * property keys, filling in fallbacks where a child or its text is absent. The sub project getter
 * and setter copy a wider key set, including step, added and local build keys, directly between a
 * sub project and a Properties object.
 */
package com.ibm.ftt.language.cobol.actions;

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
 *COBOL-specific properties.
 *Writes the properties of a resource or a default sub project template to a memento (on save)
 *and reads them back from the memento (on load).
 */
public class CobolPropertiesAction implements IPropertiesAction {
	

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 " +
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Holds no state; every method works only on the memento, object and property stores passed in
	 * or looked up during that call.
	 */
	public CobolPropertiesAction() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.extensionpoints.IPropertiesAction#loadLanguageSpecificProperties(org.eclipse.ui.IMemento, java.lang.Object)
	 */
	public void loadLanguageSpecificProperties(IMemento memento, Object objToPopulate) {
		//Check to see what type was passed to us and then call the appropriate method
		if (objToPopulate instanceof IPhysicalResource) {
			//Load the properties for a resource
			loadPhysicalResourceProperties(memento, (IPhysicalResource) objToPopulate);
		}
		else if (objToPopulate instanceof Properties) {
			//Load the properties for a default sub project template
			loadPropertiesObject(memento, (Properties) objToPopulate);
		}
	}
	
	/**
	 * Loads cobol properties from a memento into a properties object
	 * @param memento - memento containing cobol properties to read
	 * @param projectProps - properties object to be populated with cobol properties
	 * 
	 */
	private void loadPropertiesObject(IMemento memento, Properties projectProps) {
		// Each value set below overwrites the matching key in projectProps. Keys whose section tag
		// is missing from the memento are left as they were, so loading into a non-empty
		// Properties object merges into it rather than replacing it.
		boolean isDefaultProjectProperties = false;
		
		if (memento != null){
			IMemento hlqMemento = memento.getChild("HLQ");
			if (hlqMemento != null){
				isDefaultProjectProperties = true;
				hlqMemento.getTextData();
			}
		}
		
		// Look for COBOL properties
		IMemento COBOLMemento = memento.getChild("COBOL");
		// A memento with no COBOL child leaves the template unchanged; each of the six sections
		// below is likewise processed only if its own child tag is present.
		if (COBOLMemento != null){
			IMemento COBOLCompileMemento = COBOLMemento.getChild("COBOL-COMPILE");
			// Inside the compile section every key is assigned in both branches, either to the
			// child's text or to a fallback. After this block all twelve compile-group keys exist
			// in projectProps, even when the memento held none of them.
			if (COBOLCompileMemento != null){
				IMemento COBOLCompileMAINMODULEMemento = COBOLCompileMemento.getChild("MAINMODULE");
				// IMemento.getChild returns the first child with the given tag. A child that
				// exists but carries no text is treated the same as a missing one and yields the
				// fallback value.
				if ((COBOLCompileMAINMODULEMemento != null) && (COBOLCompileMAINMODULEMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.MAINMODULE",COBOLCompileMAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.MAINMODULE","");
				}

				IMemento COBOLCompileDATASETNAMEMemento = COBOLCompileMemento.getChild("DATASETNAME");
				if ((COBOLCompileDATASETNAMEMemento != null) && (COBOLCompileDATASETNAMEMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.DATASETNAME",COBOLCompileDATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.DATASETNAME","");
				}

				IMemento COBOLCompileOPTIONSMemento = COBOLCompileMemento.getChild("OPTIONS");
				if (((COBOLCompileOPTIONSMemento != null) && (COBOLCompileOPTIONSMemento.getTextData() != null))){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.OPTIONS",COBOLCompileOPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.OPTIONS","");
				}

				IMemento COBOLCompileOPTIONSAPPENDMemento = COBOLCompileMemento.getChild("OPTIONSAPPEND");
				// Unlike the path and option keys around it, this key falls back to "FALSE" rather
				// than an empty string. A template loaded from a memento without OPTIONSAPPEND
				// therefore holds an explicit "FALSE".
				if (((COBOLCompileOPTIONSAPPENDMemento != null) && (COBOLCompileOPTIONSAPPENDMemento.getTextData() != null))){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.OPTIONS.APPEND",COBOLCompileOPTIONSAPPENDMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.OPTIONS.APPEND","FALSE");
				}

				IMemento COBOLCompileLISTINGOUTPUTMemento = COBOLCompileMemento.getChild("LISTINGOUTPUT");
				if ((COBOLCompileLISTINGOUTPUTMemento != null)&&(COBOLCompileLISTINGOUTPUTMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.LISTINGOUTPUT",COBOLCompileLISTINGOUTPUTMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.LISTINGOUTPUT","");
				}

				IMemento COBOLCompileSYSDEBUGMemento = COBOLCompileMemento.getChild("SYSDEBUG");
				if ((COBOLCompileSYSDEBUGMemento != null)&&(COBOLCompileSYSDEBUGMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.SYSDEBUG",COBOLCompileSYSDEBUGMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.SYSDEBUG","");
				}

				IMemento COBOLCompileOBJECTDECKMemento = COBOLCompileMemento.getChild("OBJECTDECK");
				if ((COBOLCompileOBJECTDECKMemento != null)&&(COBOLCompileOBJECTDECKMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.OBJECTDECK",COBOLCompileOBJECTDECKMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.OBJECTDECK","");
				}

				// Because getChild returns the first COPYLIBRARIES child, this reads the copy
				// libraries value. Both savers write that child before the lookup-path child of
				// the same tag, which is what keeps the two values from swapping.
				IMemento COBOLCompileCOPYLIBRARIESMemento = COBOLCompileMemento.getChild("COPYLIBRARIES");
				if ((COBOLCompileCOPYLIBRARIESMemento != null)&&(COBOLCompileCOPYLIBRARIESMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.COPYLIBRARIES",COBOLCompileCOPYLIBRARIESMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.COPYLIBRARIES","");
				}
				
				IMemento COBOLCompileXMLErrorFeedbacMemento = COBOLCompileMemento.getChild("SUPPORTERRORFEEDBACK");
				// The tag is SUPPORTERRORFEEDBACK but the key is COBOL.SUPPORT.ERRORFEEDBACK,
				// outside the COBOL.COMPILE prefix. Its fallback is "TRUE", so a memento without
				// this child yields "TRUE" here and in the resource loader.
				if ((COBOLCompileXMLErrorFeedbacMemento != null)&&(COBOLCompileXMLErrorFeedbacMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.SUPPORT.ERRORFEEDBACK",COBOLCompileXMLErrorFeedbacMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.SUPPORT.ERRORFEEDBACK","TRUE");
				}
				
				// get memento for PROGRAM lookup path  property and process: the second COPYLIBRARIES child
				IMemento[] COBOLCompileCOPYLIBRARIESMementos = COBOLCompileMemento.getChildren("COPYLIBRARIES");
				// Example: a compile section with two COPYLIBRARIES children gives length 2, and
				// index 1 supplies the lookup path. With a single child, length is 1, so the
				// lookup path falls back to "" while that lone child's text still goes to
				// COBOL.COMPILE.COPYLIBRARIES above.
				IMemento COBOLProgramLookupMemento = COBOLCompileCOPYLIBRARIESMementos.length > 1 ? COBOLCompileCOPYLIBRARIESMementos[1] : null;
				if ((COBOLProgramLookupMemento != null)&&(COBOLProgramLookupMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("PROGRAM_LOOKUP_PATH_COBOL",COBOLProgramLookupMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("PROGRAM_LOOKUP_PATH_COBOL","");
				}

				// The other compile tags are found by name, so their position among siblings does
				// not affect loading. Only the two COPYLIBRARIES children depend on the order in
				// which they were written.
				IMemento COBOLCompileXMLOutputMemento = COBOLCompileMemento.getChild("XMLOUTPUT");
				if ((COBOLCompileXMLOutputMemento != null)&&(COBOLCompileXMLOutputMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.XMLOUTPUT",COBOLCompileXMLOutputMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.XMLOUTPUT","");
				}
				
				IMemento COBOLCompileADDITIONALJCLMemento = COBOLCompileMemento.getChild("ADDITIONALJCL");
				if ((COBOLCompileADDITIONALJCLMemento != null)&&(COBOLCompileADDITIONALJCLMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.COMPILE.ADDITIONALJCL",COBOLCompileADDITIONALJCLMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.COMPILE.ADDITIONALJCL","");
				}
			

			}


			IMemento COBOLCICSMemento = COBOLMemento.getChild("COBOL-CICS");
			// Processed only when the COBOL-CICS child exists; otherwise every CICS key keeps
			// whatever value projectProps already held.
			if (COBOLCICSMemento != null){
				IMemento COBOLCICSUSECICSMemento = COBOLCICSMemento.getChild("USECICS");
				// USECICS follows a different rule from the compile keys. When the child is
				// missing, the key is not touched at all; only a child that is present but has no
				// text sets it to "".
				if (COBOLCICSUSECICSMemento != null){
					String cobolUseCICS = COBOLCICSUSECICSMemento.getTextData();
					if (cobolUseCICS != null){
						projectProps.setProperty("COBOL.CICS.USECICS",cobolUseCICS);
					}
					else {
						projectProps.setProperty("COBOL.CICS.USECICS","");
					}
				}
				
				// The level child uses the tag COBOL-CICSLEVEL. A missing child and a textless
				// child both fall back to "CTS31", the same value the resource loader and the sub
				// project getter use when no level is stored.
				IMemento COBOLCICSLEVELMemento = COBOLCICSMemento.getChild("COBOL-CICSLEVEL");
				if (COBOLCICSLEVELMemento != null) {
					String cobolCICSLevel = COBOLCICSLEVELMemento.getTextData();
					if (cobolCICSLevel != null) {
						projectProps.setProperty("COBOL.CICS.LEVEL",cobolCICSLevel);
					}
					else {
						projectProps.setProperty("COBOL.CICS.LEVEL", "CTS31");
					}
				}
				else {
					projectProps.setProperty("COBOL.CICS.LEVEL", "CTS31");
				}
				
				// SEPTRANSLATOR follows the USECICS rule: if the child is missing, the key is left
				// untouched, and if the child has no text, the key becomes "".
				IMemento COBOLCICSSEPTRANSLATORMemento = COBOLCICSMemento.getChild("SEPTRANSLATOR");
				if (COBOLCICSSEPTRANSLATORMemento != null){
					String cobolCICSSepTrans = COBOLCICSSEPTRANSLATORMemento.getTextData();
					if (cobolCICSSepTrans != null){
						projectProps.setProperty("COBOL.CICS.SEPTRANSLATOR",cobolCICSSepTrans);
					}
					else {
						projectProps.setProperty("COBOL.CICS.SEPTRANSLATOR","");
					}
				}
				
				// From here to the end of the CICS block the keys use the compile-style rule. They
				// are always assigned, with "" as the fallback for a missing or textless child.
				IMemento COBOLCICSMAINMODULEMemento = COBOLCICSMemento.getChild("MAINMODULE");
				if ((COBOLCICSMAINMODULEMemento != null) && (COBOLCICSMAINMODULEMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.CICS.MAINMODULE",COBOLCICSMAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.CICS.MAINMODULE","");
				}

				IMemento COBOLCICSDATASETNAMEMemento = COBOLCICSMemento.getChild("DATASETNAME");
				if ((COBOLCICSDATASETNAMEMemento != null) && (COBOLCICSDATASETNAMEMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.CICS.DATASETNAME",COBOLCICSDATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.CICS.DATASETNAME","");
				}

				IMemento COBOLCICSOPTIONSMemento = COBOLCICSMemento.getChild("OPTIONS");
				if ((COBOLCICSOPTIONSMemento != null) && (COBOLCICSOPTIONSMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.CICS.OPTIONS",COBOLCICSOPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.CICS.OPTIONS","");
				}

				IMemento COBOLCICSSYSLIBMemento = COBOLCICSMemento.getChild("SYSLIB");
				if ((COBOLCICSSYSLIBMemento != null) && (COBOLCICSSYSLIBMemento.getTextData() != null)){
					// set property to value found
					projectProps.setProperty("COBOL.CICS.SYSLIB",COBOLCICSSYSLIBMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.CICS.SYSLIB","");
				}
				
				
								
			}


			IMemento COBOLDB2Memento = COBOLMemento.getChild("COBOL-DB2");
			// DB2 mirrors the CICS layout. The USEDB2 and PRECOMPILER keys change only when their
			// child exists, while the remaining six keys, from MAINMODULE to SYSTSIN, are always
			// assigned with "" as the fallback.
			if (COBOLDB2Memento != null){
				IMemento COBOLDB2USEDB2Memento = COBOLDB2Memento.getChild("USEDB2");
				if (COBOLDB2USEDB2Memento != null){
					String cobolUseDB2 = COBOLDB2USEDB2Memento.getTextData();
					if (cobolUseDB2 != null){
						projectProps.setProperty("COBOL.DB2.USEDB2",cobolUseDB2);
					}
					else {
						projectProps.setProperty("COBOL.DB2.USEDB2","");
					}
				}
				
				IMemento COBOLDB2PRECOMPILERMemento = COBOLDB2Memento.getChild("PRECOMPILER");
				if (COBOLDB2PRECOMPILERMemento != null){
					String cobolDB2PreCompiler = COBOLDB2PRECOMPILERMemento.getTextData();
					if (cobolDB2PreCompiler != null){
						projectProps.setProperty("COBOL.DB2.PRECOMPILER",cobolDB2PreCompiler);
					}
					else {
						projectProps.setProperty("COBOL.DB2.PRECOMPILER","");
					}
				}

				IMemento COBOLDB2MAINMODULEMemento = COBOLDB2Memento.getChild("MAINMODULE");
				if ((COBOLDB2MAINMODULEMemento != null) && (COBOLDB2MAINMODULEMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.MAINMODULE",COBOLDB2MAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.MAINMODULE","");
				}

				IMemento COBOLDB2DATASETNAMEMemento = COBOLDB2Memento.getChild("DATASETNAME");
				if ((COBOLDB2DATASETNAMEMemento != null) && (COBOLDB2DATASETNAMEMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.DATASETNAME",COBOLDB2DATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.DATASETNAME","");
				}

				IMemento COBOLDB2OPTIONSMemento = COBOLDB2Memento.getChild("OPTIONS");
				if ((COBOLDB2OPTIONSMemento != null) && (COBOLDB2OPTIONSMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.OPTIONS",COBOLDB2OPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.OPTIONS","");
				}

				IMemento COBOLDB2SYSLIBMemento = COBOLDB2Memento.getChild("SYSLIB");
				if ((COBOLDB2SYSLIBMemento != null) && (COBOLDB2SYSLIBMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.SYSLIB",COBOLDB2SYSLIBMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.SYSLIB","");
				}

				IMemento COBOLDB2DBRMLOCATIONMemento = COBOLDB2Memento.getChild("DBRMLOCATION");
				if ((COBOLDB2DBRMLOCATIONMemento != null) && (COBOLDB2DBRMLOCATIONMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.DBRMLOCATION",COBOLDB2DBRMLOCATIONMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.DBRMLOCATION","");
				}

				IMemento COBOLDB2SYSTSINMemento = COBOLDB2Memento.getChild("SYSTSIN");
				if ((COBOLDB2SYSTSINMemento != null) && (COBOLDB2SYSTSINMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.DB2.SYSTSIN",COBOLDB2SYSTSINMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.DB2.SYSTSIN","");
				}


			}


			IMemento COBOLIMSMemento = COBOLMemento.getChild("COBOL-IMS");
			// IMS carries one flag, USEIMS, that is left untouched when its child is missing, and
			// one LIBRARY key that is always assigned, defaulting to "".
			if (COBOLIMSMemento != null){
				IMemento COBOLIMSUSEIMSMemento = COBOLIMSMemento.getChild("USEIMS");
				if (COBOLIMSUSEIMSMemento != null){
					String cobolUseIMS = COBOLIMSUSEIMSMemento.getTextData();
					if (cobolUseIMS != null){
						projectProps.setProperty("COBOL.IMS.USEIMS",cobolUseIMS);
					}
					else {
						projectProps.setProperty("COBOL.IMS.USEIMS","");
					}
				}
				
				IMemento COBOLIMSLIBRARYMemento = COBOLIMSMemento.getChild("LIBRARY");
				if ((COBOLIMSLIBRARYMemento != null) && (COBOLIMSLIBRARYMemento.getTextData() !=null)){
					// set property to value found
					projectProps.setProperty("COBOL.IMS.LIBRARY",COBOLIMSLIBRARYMemento.getTextData());
				}
				else {
					// set property to default value
					projectProps.setProperty("COBOL.IMS.LIBRARY","");
				}

			}
			
			
			IMemento COBOLUserVarMemento = COBOLMemento.getChild("COBOL-USERVARS");
			// User variables are a single text value under USER-VARIABLES, stored as-is with no
			// splitting, unlike the global variables below. A missing USER-VARIABLES child leaves
			// the key unchanged.
			if (COBOLUserVarMemento != null){
				IMemento userVarMemento = COBOLUserVarMemento.getChild("USER-VARIABLES");
				if (userVarMemento != null){
					String userVarProperty = userVarMemento.getTextData();
					if (userVarProperty != null){
						projectProps.setProperty("COBOL.USERVAR.PROPERTY",userVarProperty);
					}
					else {
						projectProps.setProperty("COBOL.USERVAR.PROPERTY","");
					}
				}
							
			}

			IMemento CobolGlobalVarMemento = COBOLMemento.getChild("COBOL-GLOBALVARS");
			// Global variables arrive as repeated GLOBAL-VARIABLES children. Each non-null text is
			// appended followed by ";": children "A=1", a textless child, and "B=2" give
			// "A=1;B=2;", and a section with no such children gives "".
			if (CobolGlobalVarMemento != null){
				String globalVarProperty = "";
				IMemento[] globalVarMemento = CobolGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
				if (globalVarMemento != null) {	
					for (int i=0; i<globalVarMemento.length; i++) {
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData != null){
							globalVarProperty = globalVarProperty + textData + ";";						
						}
					}
					if (globalVarProperty != null){
						projectProps.setProperty("COBOL.GLOBALVAR.PROPERTY",globalVarProperty);
					}
					else {
						projectProps.setProperty("COBOL.GLOBALVAR.PROPERTY","");						
					}
				}
				
			}	
		
		}	
		
	}
	
	/**
	 * Load properties from memento into resource properties
	 * @param memento - memento containing cobol properties to read
	 * @param physicalResource - resource to load cobol properties
	 * 
	 */
	private void loadPhysicalResourceProperties(IMemento memento, IPhysicalResource physicalResource) {

		// Values are written into the IResourceProperties that ResourcePropertiesManager.INSTANCE
		// returns for the resource. The tag-to-key mapping and the fallbacks match
		// loadPropertiesObject, so a change to one loader needs the same change in the other to
		// keep templates and resources consistent.
		IResourceProperties resourceProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);

		// Look for COBOL properties
		IMemento COBOLMemento = memento.getChild("COBOL");
		// As with the template loader, a memento without a COBOL child changes nothing on the
		// resource, and each absent section leaves that section's keys as they were.
		if (COBOLMemento != null){
			IMemento COBOLCompileMemento = COBOLMemento.getChild("COBOL-COMPILE");
			// Every compile-group key is assigned in this block, so after loading a memento that
			// has a COBOL-COMPILE child the resource holds all twelve keys, with fallbacks filling
			// the gaps.
			if (COBOLCompileMemento != null){
				// get memento for MAINMODULE property and process
				IMemento COBOLCompileMAINMODULEMemento = COBOLCompileMemento.getChild("MAINMODULE");
				if ((COBOLCompileMAINMODULEMemento != null)&&(COBOLCompileMAINMODULEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.MAINMODULE",COBOLCompileMAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.MAINMODULE","");
				}

				// get memento for DATASETNAME property and process
				IMemento COBOLCompileDATASETNAMEMemento = COBOLCompileMemento.getChild("DATASETNAME");
				if ((COBOLCompileDATASETNAMEMemento != null)&&(COBOLCompileDATASETNAMEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.DATASETNAME",COBOLCompileDATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.DATASETNAME","");
				}

				// get memento for OPTIONS property and process
				IMemento COBOLCompileOPTIONSMemento = COBOLCompileMemento.getChild("OPTIONS");
				if (((COBOLCompileOPTIONSMemento != null)&&(COBOLCompileOPTIONSMemento.getTextData() != null))){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.OPTIONS",COBOLCompileOPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.OPTIONS","");
				}

				// get memento for OPTIONSAPPEND property and process
				IMemento COBOLCompileOPTIONSAPPENDMemento = COBOLCompileMemento.getChild("OPTIONSAPPEND");
				if (((COBOLCompileOPTIONSAPPENDMemento != null)&&(COBOLCompileOPTIONSAPPENDMemento.getTextData() != null))){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.OPTIONS.APPEND",COBOLCompileOPTIONSAPPENDMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.OPTIONS.APPEND","FALSE");
				}

				// get memento for LISTINGOUTPUT property and process
				IMemento COBOLCompileLISTINGOUTPUTMemento = COBOLCompileMemento.getChild("LISTINGOUTPUT");
				if ((COBOLCompileLISTINGOUTPUTMemento != null)&&(COBOLCompileLISTINGOUTPUTMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.LISTINGOUTPUT",COBOLCompileLISTINGOUTPUTMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.LISTINGOUTPUT","");
				}

				// get memento for SYSDEBUG property and process
				IMemento COBOLCompileSYSDEBUGMemento = COBOLCompileMemento.getChild("SYSDEBUG");
				if ((COBOLCompileSYSDEBUGMemento != null)&&(COBOLCompileSYSDEBUGMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.SYSDEBUG",COBOLCompileSYSDEBUGMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.SYSDEBUG","");
				}

				// get memento for OBJECTDECK property and process
				IMemento COBOLCompileOBJECTDECKMemento = COBOLCompileMemento.getChild("OBJECTDECK");
				if ((COBOLCompileOBJECTDECKMemento != null)&&(COBOLCompileOBJECTDECKMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.OBJECTDECK",COBOLCompileOBJECTDECKMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.OBJECTDECK","");
				}

				// get memento for COPYLIBRARIES property and process
				IMemento COBOLCompileCOPYLIBRARIESMemento = COBOLCompileMemento.getChild("COPYLIBRARIES");
				if ((COBOLCompileCOPYLIBRARIESMemento != null)&&(COBOLCompileCOPYLIBRARIESMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.COPYLIBRARIES",COBOLCompileCOPYLIBRARIESMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.COPYLIBRARIES","");
				}
				
				// get memento for PROGRAM lookup path  property and process: the second COPYLIBRARIES child
				IMemento[] COBOLCompileCOPYLIBRARIESMementos = COBOLCompileMemento.getChildren("COPYLIBRARIES");
				// Same index-1 rule as the template loader: the lookup path is the second
				// COPYLIBRARIES child. This depends on savePhysicalResourceProperties creating the
				// copy libraries child before the lookup-path child.
				IMemento COBOLProgramLookupMemento = COBOLCompileCOPYLIBRARIESMementos.length > 1 ? COBOLCompileCOPYLIBRARIESMementos[1] : null;
				if ((COBOLProgramLookupMemento != null)&&(COBOLProgramLookupMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("PROGRAM_LOOKUP_PATH_COBOL",COBOLProgramLookupMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("PROGRAM_LOOKUP_PATH_COBOL","");
				}
				
				// get memento for XML ERROR FEEDBACK property and process
				IMemento COBOLCompileXMLErrorFeedbackMemento = COBOLCompileMemento.getChild("SUPPORTERRORFEEDBACK");
				// The fallback is "TRUE", as in the template loader; it goes through a local
				// variable here, but the stored value is the same.
				if ((COBOLCompileXMLErrorFeedbackMemento != null)&&(COBOLCompileXMLErrorFeedbackMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.SUPPORT.ERRORFEEDBACK",COBOLCompileXMLErrorFeedbackMemento.getTextData());
				}
				else {
					// set property to default value
					String textFieldValue = "TRUE";
					resourceProps.setProperty("COBOL.SUPPORT.ERRORFEEDBACK",textFieldValue);
				}
				
				// get memento for XML OUTPUT property and process
				IMemento COBOLCompileXMLOutputMemento = COBOLCompileMemento.getChild("XMLOUTPUT");
				if ((COBOLCompileXMLOutputMemento != null)&&(COBOLCompileXMLOutputMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.XMLOUTPUT",COBOLCompileXMLOutputMemento.getTextData());
				}
				else {
					// set property to default value
					String textFieldValue = "";
					resourceProps.setProperty("COBOL.COMPILE.XMLOUTPUT",textFieldValue);
				}
				
				// get memento for ADDITIONALJCL property and process
				IMemento COBOLCompileADDITIONALJCLMemento = COBOLCompileMemento.getChild("ADDITIONALJCL");
				if ((COBOLCompileADDITIONALJCLMemento != null)&&(COBOLCompileADDITIONALJCLMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.COMPILE.ADDITIONALJCL",COBOLCompileADDITIONALJCLMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.COMPILE.ADDITIONALJCL","");
				}

			}
			
			// get child memento for CICS
			IMemento COBOLCICSMemento = COBOLMemento.getChild("COBOL-CICS");
			// if there are cics properties defined process
			if (COBOLCICSMemento != null){
				// get memento for USECICS property and process
				IMemento COBOLCICSUSECICSMemento = COBOLCICSMemento.getChild("USECICS");
				// A missing USECICS child leaves the resource's existing value in place, while a
				// present but textless child sets it to "".
				if (COBOLCICSUSECICSMemento != null){
					String cobolUseCICS = COBOLCICSUSECICSMemento.getTextData();
					if (cobolUseCICS != null){
						resourceProps.setProperty("COBOL.CICS.USECICS",cobolUseCICS);
					}
					else {
						resourceProps.setProperty("COBOL.CICS.USECICS","");
					}
				}
				
				// get memento for CICSLEVEL property and process
				IMemento COBOLCICSLevelMemento = COBOLCICSMemento.getChild("COBOL-CICSLEVEL");
				// A missing or textless COBOL-CICSLEVEL child resolves to "CTS31", so after
				// loading any memento that has a CICS section the resource always holds a level.
				if (COBOLCICSLevelMemento != null) {
					String cobolCICSLevel = COBOLCICSLevelMemento.getTextData();
					if (cobolCICSLevel != null) {
						resourceProps.setProperty("COBOL.CICS.LEVEL",cobolCICSLevel);
					}
					else {
						resourceProps.setProperty("COBOL.CICS.LEVEL", "CTS31");
					}
				}
				else {
					resourceProps.setProperty("COBOL.CICS.LEVEL", "CTS31");
				}
				
				// get memento for SEPTRANSLATOR property and process
				IMemento COBOLCICSSEPTRANSLATORMemento = COBOLCICSMemento.getChild("SEPTRANSLATOR");
				// SEPTRANSLATOR follows the same rule as USECICS: it is left untouched when the
				// child is missing and set to "" when the child has no text.
				if (COBOLCICSSEPTRANSLATORMemento != null){
					String cobolCICSSepTrans = COBOLCICSSEPTRANSLATORMemento.getTextData();
					if (cobolCICSSepTrans != null){
						resourceProps.setProperty("COBOL.CICS.SEPTRANSLATOR",cobolCICSSepTrans);
					}
					else {
						resourceProps.setProperty("COBOL.CICS.SEPTRANSLATOR","");
					}
				}
				
				// get child memento for CICS-MAINMODULE
				IMemento COBOLCICSMAINMODULEMemento = COBOLCICSMemento.getChild("MAINMODULE");
				if ((COBOLCICSMAINMODULEMemento != null)&&(COBOLCICSMAINMODULEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.CICS.MAINMODULE",COBOLCICSMAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.CICS.MAINMODULE","");
				}

				// get child memento for CICS-DATASETNAME
				IMemento COBOLCICSDATASETNAMEMemento = COBOLCICSMemento.getChild("DATASETNAME");
				if ((COBOLCICSDATASETNAMEMemento != null)&&(COBOLCICSDATASETNAMEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.CICS.DATASETNAME",COBOLCICSDATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.CICS.DATASETNAME","");
				}

				// get child memento for CICS-OPTIONS
				IMemento COBOLCICSOPTIONSMemento = COBOLCICSMemento.getChild("OPTIONS");
				if ((COBOLCICSOPTIONSMemento != null)&&(COBOLCICSOPTIONSMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.CICS.OPTIONS",COBOLCICSOPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.CICS.OPTIONS","");
				}

				// get child memento for CICS-SYSLIB
				IMemento COBOLCICSSYSLIBMemento = COBOLCICSMemento.getChild("SYSLIB");
				if ((COBOLCICSSYSLIBMemento != null)&&(COBOLCICSSYSLIBMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.CICS.SYSLIB",COBOLCICSSYSLIBMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.CICS.SYSLIB","");
				}
				
			
								
			}

			// get child memento for DB2
			IMemento COBOLDB2Memento = COBOLMemento.getChild("COBOL-DB2");
			// if there are DB2 properties defined process
			if (COBOLDB2Memento != null){
				// get memento for USEDB2 property and process
				IMemento COBOLDB2USEDB2Memento = COBOLDB2Memento.getChild("USEDB2");
				// The USEDB2 and PRECOMPILER keys change only when their child exists; the six DB2
				// keys after them are always assigned, with "" as the fallback.
				if (COBOLDB2USEDB2Memento != null){
					String cobolUseDB2 = COBOLDB2USEDB2Memento.getTextData();
					if (cobolUseDB2 != null){
						resourceProps.setProperty("COBOL.DB2.USEDB2",cobolUseDB2);
					}
					else {
						resourceProps.setProperty("COBOL.DB2.USEDB2","");
					}
				}
				
				// get memento for DB2 PRECOMPILER property and process
				IMemento COBOLDB2PRECOMPILERMemento = COBOLDB2Memento.getChild("PRECOMPILER");
				if (COBOLDB2PRECOMPILERMemento != null){
					String cobolDB2PreCompiler = COBOLDB2PRECOMPILERMemento.getTextData();
					if (cobolDB2PreCompiler != null){
						resourceProps.setProperty("COBOL.DB2.PRECOMPILER",cobolDB2PreCompiler);
					}
					else {
						resourceProps.setProperty("COBOL.DB2.PRECOMPILER","");
					}
				}

				// get child memento for DB2-MAINMODULE
				IMemento COBOLDB2MAINMODULEMemento = COBOLDB2Memento.getChild("MAINMODULE");
				if ((COBOLDB2MAINMODULEMemento != null)&&(COBOLDB2MAINMODULEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.MAINMODULE",COBOLDB2MAINMODULEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.MAINMODULE","");
				}

				// get child memento for DB2-DATASETNAME
				IMemento COBOLDB2DATASETNAMEMemento = COBOLDB2Memento.getChild("DATASETNAME");
				if ((COBOLDB2DATASETNAMEMemento != null)&&(COBOLDB2DATASETNAMEMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.DATASETNAME",COBOLDB2DATASETNAMEMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.DATASETNAME","");
				}

				// get child memento for DB2-OPTIONS
				IMemento COBOLDB2OPTIONSMemento = COBOLDB2Memento.getChild("OPTIONS");
				if ((COBOLDB2OPTIONSMemento != null)&&(COBOLDB2OPTIONSMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.OPTIONS",COBOLDB2OPTIONSMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.OPTIONS","");
				}

				// get child memento for DB2-SYSLIB
				IMemento COBOLDB2SYSLIBMemento = COBOLDB2Memento.getChild("SYSLIB");
				if ((COBOLDB2SYSLIBMemento != null)&&(COBOLDB2SYSLIBMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.SYSLIB",COBOLDB2SYSLIBMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.SYSLIB","");
				}

				// get child memento for DB2-DBRMLOCATION
				IMemento COBOLDB2DBRMLOCATIONMemento = COBOLDB2Memento.getChild("DBRMLOCATION");
				if ((COBOLDB2DBRMLOCATIONMemento != null)&&(COBOLDB2DBRMLOCATIONMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.DBRMLOCATION",COBOLDB2DBRMLOCATIONMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.DBRMLOCATION","");
				}

				// get child memento for DB2-SYSTSIN
				IMemento COBOLDB2SYSTSINMemento = COBOLDB2Memento.getChild("SYSTSIN");
				if ((COBOLDB2SYSTSINMemento != null)&&(COBOLDB2SYSTSINMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.DB2.SYSTSIN",COBOLDB2SYSTSINMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.DB2.SYSTSIN","");
				}
				
			
								
			}

			// get child memento for IMS
			IMemento COBOLIMSMemento = COBOLMemento.getChild("COBOL-IMS");
			// if there are IMS properties defined process
			if (COBOLIMSMemento != null){
				// get memento for USEIMS property and process
				IMemento COBOLIMSUSEIMSMemento = COBOLIMSMemento.getChild("USEIMS");
				// USEIMS keeps its old value when the child is missing; LIBRARY below is always
				// assigned.
				if (COBOLIMSUSEIMSMemento != null){
					String cobolUseIMS = COBOLIMSUSEIMSMemento.getTextData();
					if (cobolUseIMS != null){
						resourceProps.setProperty("COBOL.IMS.USEIMS",cobolUseIMS);
					}
					else {
						resourceProps.setProperty("COBOL.IMS.USEIMS","");
					}
				}
				
				//get memento for IMS LIBRARY property and process
				IMemento COBOLIMSLIBRARYMemento = COBOLIMSMemento.getChild("LIBRARY");
				if ((COBOLIMSLIBRARYMemento != null)&&(COBOLIMSLIBRARYMemento.getTextData() != null)){
					// set property to value found
					resourceProps.setProperty("COBOL.IMS.LIBRARY",COBOLIMSLIBRARYMemento.getTextData());
				}
				else {
					// set property to default value
					resourceProps.setProperty("COBOL.IMS.LIBRARY","");
				}
				
			
								
			}
			
									

			// get child memento for USER VARS
			IMemento COBOLUserVarMemento = COBOLMemento.getChild("COBOL-USERVARS");
			// if there are USER VARS properties defined process
			if (COBOLUserVarMemento != null){
				// get memento for USERVARS property and process
				IMemento userVarMemento = COBOLUserVarMemento.getChild("USER-VARIABLES");
				// A missing USER-VARIABLES child leaves the resource's user variables as they
				// were; a textless one sets them to "".
				if (userVarMemento != null){
					String userVarProperty = userVarMemento.getTextData();
					if (userVarProperty != null){
						resourceProps.setProperty("COBOL.USERVAR.PROPERTY",userVarProperty);
					}
					else {
						resourceProps.setProperty("COBOL.USERVAR.PROPERTY","");
					}
				}
							
			}
			
			// get child memento for GLOBAL VARS
			IMemento CobolGlobalVarMemento = COBOLMemento.getChild("COBOL-GLOBALVARS");
			if (CobolGlobalVarMemento != null){
				String globalVarProperty = "";
				// Rebuilds the semicolon-terminated list from the GLOBAL-VARIABLES children in
				// memento order. The savers split the string on ";" into one child per entry, so
				// "X=1;Y=2" saved and loaded again comes back as "X=1;Y=2;".
				IMemento[] globalVarMemento = CobolGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
				if (globalVarMemento != null) {	
					for (int i=0; i<globalVarMemento.length; i++) {
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData != null){
							globalVarProperty = globalVarProperty + textData + ";";						
						}
					}
					if (globalVarProperty != null){
						resourceProps.setProperty("COBOL.GLOBALVAR.PROPERTY",globalVarProperty);
					}
					else {
						resourceProps.setProperty("COBOL.GLOBALVAR.PROPERTY","");						
					}
				}
				
			}	
		
		}	
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.extensionpoints.IPropertiesAction#saveLanguageSpecificProperties(org.eclipse.ui.IMemento, java.lang.Object)
	 */
	public void saveLanguageSpecificProperties(IMemento memento, Object objectToSave) {
		// Check to see what type was passed to us and then call the appropriate method
		if (objectToSave instanceof IPhysicalResource) {
			// We got a IPhysicalResource - save properties for a resource
			savePhysicalResourceProperties(memento, (IPhysicalResource) objectToSave);
		}
		else if (objectToSave instanceof Properties) {
			// Save the properties for a default sub project template
			savePropertiesObject(memento, (Properties) objectToSave);
		}
	}
	
	/**
	 * Save properties from resource to memento
	 * @param memento -  memento for cobol properties
	 * @param physicalResource - resource with Properties to save in memento
	 */
	private void savePhysicalResourceProperties(IMemento memento, IPhysicalResource physicalResource) {
		// Unlike the loaders, saving always creates every section and every single-valued child,
		// whether or not the resource has a value. The memento layout is therefore fixed: COBOL
		// holds COBOL-COMPILE, COBOL-CICS, COBOL-DB2, COBOL-IMS, COBOL-USERVARS and
		// COBOL-GLOBALVARS in that order.
		IResourceProperties resourceProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);

		// Create COBOL properties
		IMemento COBOLMemento = memento.createChild("COBOL");

		IMemento COBOLCompileMemento = COBOLMemento.createChild("COBOL-COMPILE");

		IMemento COBOLCompileMAINMODULEMemento = COBOLCompileMemento.createChild("MAINMODULE");
		// Each putTextData receives the property value as returned by getProperty, with no
		// fallback applied here. The defaults come into play only when the memento is loaded
		// again.
		COBOLCompileMAINMODULEMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.MAINMODULE"));

		IMemento COBOLCompileDATASETNAMEMemento = COBOLCompileMemento.createChild("DATASETNAME");
		COBOLCompileDATASETNAMEMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.DATASETNAME"));

		IMemento COBOLCompileOPTIONSMemento = COBOLCompileMemento.createChild("OPTIONS");
		COBOLCompileOPTIONSMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.OPTIONS"));
		
		IMemento COBOLCompileOPTIONSAPPENDMemento = COBOLCompileMemento.createChild("OPTIONSAPPEND");
		COBOLCompileOPTIONSAPPENDMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.OPTIONS.APPEND"));

		IMemento COBOLCompileLISTINGOUTPUTMemento = COBOLCompileMemento.createChild("LISTINGOUTPUT");
		COBOLCompileLISTINGOUTPUTMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));

		IMemento COBOLCompileSYSDEBUGMemento = COBOLCompileMemento.createChild("SYSDEBUG");
		COBOLCompileSYSDEBUGMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.SYSDEBUG"));

		IMemento COBOLCompileOBJECTDECKMemento = COBOLCompileMemento.createChild("OBJECTDECK");
		COBOLCompileOBJECTDECKMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.OBJECTDECK"));

		// First of two COPYLIBRARIES children. The loaders take this one through getChild as the
		// copy libraries value.
		IMemento COBOLCompileCOPYLIBRARIESMemento = COBOLCompileMemento.createChild("COPYLIBRARIES");
		COBOLCompileCOPYLIBRARIESMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.COPYLIBRARIES"));

		// This second child has the same tag and holds the lookup path. The loaders find it only
		// by position, at index 1 of getChildren, so it must stay after the child above, and no
		// other COPYLIBRARIES child may be inserted before it.
		IMemento COBOLProgramLookupMemento = COBOLCompileMemento.createChild("COPYLIBRARIES");
		COBOLProgramLookupMemento.putTextData(resourceProps.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));
		
		IMemento COBOLCompileXMLErrorFeedbackMemento = COBOLCompileMemento.createChild("SUPPORTERRORFEEDBACK");
		COBOLCompileXMLErrorFeedbackMemento.putTextData(resourceProps.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"));		
		
		IMemento COBOLCompileXMLOutputMemento = COBOLCompileMemento.createChild("XMLOUTPUT");
		COBOLCompileXMLOutputMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.XMLOUTPUT"));		

		IMemento COBOLCompileADDITIONALJCLMemento = COBOLCompileMemento.createChild("ADDITIONALJCL");
		COBOLCompileADDITIONALJCLMemento.putTextData(resourceProps.getProperty("COBOL.COMPILE.ADDITIONALJCL"));

		IMemento COBOLCICSMemento = COBOLMemento.createChild("COBOL-CICS");
		
		// The flag children are created even when the property is null, but text is put only for
		// non-null values. On load, such a textless child sets the key to "" rather than leaving
		// it untouched.
		IMemento COBOLCICSUSECICSMemento = COBOLCICSMemento.createChild("USECICS");
		String cobolUseCICS = resourceProps.getProperty("COBOL.CICS.USECICS");
		if (cobolUseCICS != null){
			COBOLCICSUSECICSMemento.putTextData(cobolUseCICS);
		}
		
		// The tag COBOL-CICSLEVEL must match what both loaders look up. A child written without
		// text here reads back as "CTS31".
		IMemento COBOLCICSLEVELMemento = COBOLCICSMemento.createChild("COBOL-CICSLEVEL");
		String cobolCICSLevel = resourceProps.getProperty("COBOL.CICS.LEVEL");
		if (cobolCICSLevel != null) {
			COBOLCICSLEVELMemento.putTextData(cobolCICSLevel);
		}
		
		IMemento COBOLCICSSEPTRANSLATORMemento = COBOLCICSMemento.createChild("SEPTRANSLATOR");
		String cobolCICSSepTrans = resourceProps.getProperty("COBOL.CICS.SEPTRANSLATOR");
		if (cobolCICSSepTrans != null){
			COBOLCICSSEPTRANSLATORMemento.putTextData(cobolCICSSepTrans);
			}
		IMemento COBOLCICSMAINMODULEMemento = COBOLCICSMemento.createChild("MAINMODULE");
		COBOLCICSMAINMODULEMemento.putTextData(resourceProps.getProperty("COBOL.CICS.MAINMODULE"));

		IMemento COBOLCICSDATASETNAMEMemento = COBOLCICSMemento.createChild("DATASETNAME");
		COBOLCICSDATASETNAMEMemento.putTextData(resourceProps.getProperty("COBOL.CICS.DATASETNAME"));

		IMemento COBOLCICSOPTIONSMemento = COBOLCICSMemento.createChild("OPTIONS");
		COBOLCICSOPTIONSMemento.putTextData(resourceProps.getProperty("COBOL.CICS.OPTIONS"));

		IMemento COBOLCICSSYSLIBMemento = COBOLCICSMemento.createChild("SYSLIB");
		COBOLCICSSYSLIBMemento.putTextData(resourceProps.getProperty("COBOL.CICS.SYSLIB"));
		

		// DB2 uses the same split as CICS: the USEDB2 and PRECOMPILER flags get text only when
		// non-null, and the six remaining children always receive the raw property value.
		IMemento COBOLDB2Memento = COBOLMemento.createChild("COBOL-DB2");
		IMemento COBOLDB2USEDB2Memento = COBOLDB2Memento.createChild("USEDB2");
		String cobolUseDB2 = resourceProps.getProperty("COBOL.DB2.USEDB2");
		if (cobolUseDB2 != null){
			COBOLDB2USEDB2Memento.putTextData(cobolUseDB2);
		}

		IMemento COBOLDB2PRECOMPILERMemento = COBOLDB2Memento.createChild("PRECOMPILER");
		String cobolDB2PreCompiler = resourceProps.getProperty("COBOL.DB2.PRECOMPILER");
		if (cobolDB2PreCompiler != null){
			COBOLDB2PRECOMPILERMemento.putTextData(cobolDB2PreCompiler);
		}

		IMemento COBOLDB2MAINMODULEMemento = COBOLDB2Memento.createChild("MAINMODULE");
		COBOLDB2MAINMODULEMemento.putTextData(resourceProps.getProperty("COBOL.DB2.MAINMODULE"));

		IMemento COBOLDB2DATASETNAMEMemento = COBOLDB2Memento.createChild("DATASETNAME");
		COBOLDB2DATASETNAMEMemento.putTextData(resourceProps.getProperty("COBOL.DB2.DATASETNAME"));

		IMemento COBOLDB2OPTIONSMemento = COBOLDB2Memento.createChild("OPTIONS");
		COBOLDB2OPTIONSMemento.putTextData(resourceProps.getProperty("COBOL.DB2.OPTIONS"));

		IMemento COBOLDB2SYSLIBMemento = COBOLDB2Memento.createChild("SYSLIB");
		COBOLDB2SYSLIBMemento.putTextData(resourceProps.getProperty("COBOL.DB2.SYSLIB"));

		IMemento COBOLDB2DBRMLOCATIONMemento = COBOLDB2Memento.createChild("DBRMLOCATION");
		COBOLDB2DBRMLOCATIONMemento.putTextData(resourceProps.getProperty("COBOL.DB2.DBRMLOCATION"));

		IMemento COBOLDB2SYSTSINMemento = COBOLDB2Memento.createChild("SYSTSIN");
		COBOLDB2SYSTSINMemento.putTextData(resourceProps.getProperty("COBOL.DB2.SYSTSIN"));
		

		// The IMS section has a USEIMS flag written under the same null rule as the other flags,
		// and a LIBRARY child that always receives the raw value.
		IMemento COBOLIMSMemento = COBOLMemento.createChild("COBOL-IMS");
		IMemento COBOLIMSUSEIMSMemento = COBOLIMSMemento.createChild("USEIMS");
		String cobolUseIMS = resourceProps.getProperty("COBOL.IMS.USEIMS");
		if (cobolUseIMS != null){
			COBOLIMSUSEIMSMemento.putTextData(cobolUseIMS);
		}

		IMemento COBOLIMSLIBRARYMemento = COBOLIMSMemento.createChild("LIBRARY");
		COBOLIMSLIBRARYMemento.putTextData(resourceProps.getProperty("COBOL.IMS.LIBRARY"));
		
		// The user variables string goes into one USER-VARIABLES child as a single value; the
		// loaders read it back without splitting it.
		IMemento COBOLUserVarMemento = COBOLMemento.createChild("COBOL-USERVARS");
		IMemento userVarMemento = COBOLUserVarMemento.createChild("USER-VARIABLES");
		String cobolUserVar = resourceProps.getProperty("COBOL.USERVAR.PROPERTY");
		userVarMemento.putTextData(cobolUserVar);
		
		IMemento cobolGlobalVarMemento = COBOLMemento.createChild("COBOL-GLOBALVARS");
		
		// StringTokenizer treats ";" as a delimiter and drops empty tokens, so "A=1;;B=2;" yields
		// exactly two GLOBAL-VARIABLES children, "A=1" and "B=2". A null or empty property yields
		// none. An entry cannot itself contain ";", because it would be split into two children.
		String cobolGlobalVar = resourceProps.getProperty("COBOL.GLOBALVAR.PROPERTY");
		if (cobolGlobalVar != null) {
			StringTokenizer tokenizer = new StringTokenizer(cobolGlobalVar, ";");
			while(tokenizer.hasMoreTokens()){
				String token = tokenizer.nextToken();
				IMemento globalVarMemento = cobolGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
		
	}
	
	/**
	 * Save properties from Properties objects to memento 
	 * @param memento - memento for cobol properties
	 * @param projectProps - Properties object to save in memento
	 *
	 */
	private void savePropertiesObject(IMemento memento, Properties projectProps) {

		// Create COBOL properties
		IMemento COBOLMemento = memento.createChild("COBOL");

		// Writes the same tag tree as savePhysicalResourceProperties, reading from the template
		// Properties instead. loadPropertiesObject depends on these tag names and on the order of
		// the two COPYLIBRARIES children.
		IMemento COBOLCompileMemento = COBOLMemento.createChild("COBOL-COMPILE");

		IMemento COBOLCompileMAINMODULEMemento = COBOLCompileMemento.createChild("MAINMODULE");
		COBOLCompileMAINMODULEMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.MAINMODULE"));

		IMemento COBOLCompileDATASETNAMEMemento = COBOLCompileMemento.createChild("DATASETNAME");
		COBOLCompileDATASETNAMEMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.DATASETNAME"));

		IMemento COBOLCompileOPTIONSMemento = COBOLCompileMemento.createChild("OPTIONS");
		COBOLCompileOPTIONSMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.OPTIONS"));

		IMemento COBOLCompileOPTIONSAPPENDMemento = COBOLCompileMemento.createChild("OPTIONSAPPEND");
		COBOLCompileOPTIONSAPPENDMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.OPTIONS.APPEND"));

		IMemento COBOLCompileLISTINGOUTPUTMemento = COBOLCompileMemento.createChild("LISTINGOUTPUT");
		COBOLCompileLISTINGOUTPUTMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));

		IMemento COBOLCompileSYSDEBUGMemento = COBOLCompileMemento.createChild("SYSDEBUG");
		COBOLCompileSYSDEBUGMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.SYSDEBUG"));

		IMemento COBOLCompileOBJECTDECKMemento = COBOLCompileMemento.createChild("OBJECTDECK");
		COBOLCompileOBJECTDECKMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.OBJECTDECK"));

		IMemento COBOLCompileCOPYLIBRARIESMemento = COBOLCompileMemento.createChild("COPYLIBRARIES");
		COBOLCompileCOPYLIBRARIESMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.COPYLIBRARIES"));

		// This is a second COPYLIBRARIES child, written after the one for
		// COBOL.COMPILE.COPYLIBRARIES. The order decides which value each property gets on load:
		// the loaders read the first child as the copy libraries and the second as the lookup path.
		IMemento COBOLProgramLookupMemento = COBOLCompileMemento.createChild("COPYLIBRARIES");
		COBOLProgramLookupMemento.putTextData(projectProps.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));
		
		IMemento COBOLCompileXMLErrorFeedbackMemento = COBOLCompileMemento.createChild("SUPPORTERRORFEEDBACK");
		COBOLCompileXMLErrorFeedbackMemento.putTextData(projectProps.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"));
		
		IMemento COBOLCompileXMLOutputMemento = COBOLCompileMemento.createChild("XMLOUTPUT");
		COBOLCompileXMLOutputMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.XMLOUTPUT"));
		
		IMemento COBOLCompileADDITIONALJCLMemento = COBOLCompileMemento.createChild("ADDITIONALJCL");
		COBOLCompileADDITIONALJCLMemento.putTextData(projectProps.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
		
		IMemento COBOLCICSMemento = COBOLMemento.createChild("COBOL-CICS");

		IMemento COBOLCICSUSECICSMemento = COBOLCICSMemento.createChild("USECICS");
		// Flags are written with the same null rule as the resource saver: the child always
		// exists, and text is put only for a non-null value.
		String cobolUseCICS = projectProps.getProperty("COBOL.CICS.USECICS");
		if (cobolUseCICS != null){
			COBOLCICSUSECICSMemento.putTextData(cobolUseCICS);
		}
		
		IMemento COBOLCICSLevelMemento = COBOLCICSMemento.createChild("COBOL-CICSLEVEL");
		// When the template has no COBOL.CICS.LEVEL, the child is left without text, and
		// loadPropertiesObject turns it back into "CTS31".
		String cobolCICSLevel = projectProps.getProperty("COBOL.CICS.LEVEL");
		if (cobolCICSLevel != null) {
			COBOLCICSLevelMemento.putTextData(cobolCICSLevel);
		}
		
		IMemento COBOLCICSSEPTRANSLATORMemento = COBOLCICSMemento.createChild("SEPTRANSLATOR");
		String cobolCICSSepTrans = projectProps.getProperty("COBOL.CICS.SEPTRANSLATOR");
		if (cobolCICSSepTrans != null){
			COBOLCICSSEPTRANSLATORMemento.putTextData(cobolCICSSepTrans);
		}

		IMemento COBOLCICSMAINMODULEMemento = COBOLCICSMemento.createChild("MAINMODULE");
		COBOLCICSMAINMODULEMemento.putTextData(projectProps.getProperty("COBOL.CICS.MAINMODULE"));

		IMemento COBOLCICSDATASETNAMEMemento = COBOLCICSMemento.createChild("DATASETNAME");
		COBOLCICSDATASETNAMEMemento.putTextData(projectProps.getProperty("COBOL.CICS.DATASETNAME"));

		IMemento COBOLCICSOPTIONSMemento = COBOLCICSMemento.createChild("OPTIONS");
		COBOLCICSOPTIONSMemento.putTextData(projectProps.getProperty("COBOL.CICS.OPTIONS"));

		IMemento COBOLCICSSYSLIBMemento = COBOLCICSMemento.createChild("SYSLIB");
		COBOLCICSSYSLIBMemento.putTextData(projectProps.getProperty("COBOL.CICS.SYSLIB"));

		IMemento COBOLDB2Memento = COBOLMemento.createChild("COBOL-DB2");
		IMemento COBOLDB2USEDB2Memento = COBOLDB2Memento.createChild("USEDB2");
		String cobolUseDB2 = projectProps.getProperty("COBOL.DB2.USEDB2");
		if (cobolUseDB2 != null){
			COBOLDB2USEDB2Memento.putTextData(cobolUseDB2);
		}

		IMemento COBOLDB2PRECOMPILERMemento = COBOLDB2Memento.createChild("PRECOMPILER");
		String cobolDB2PreCompiler = projectProps.getProperty("COBOL.DB2.PRECOMPILER");
		if (cobolDB2PreCompiler != null){
			COBOLDB2PRECOMPILERMemento.putTextData(cobolDB2PreCompiler);
		}

		IMemento COBOLDB2MAINMODULEMemento = COBOLDB2Memento.createChild("MAINMODULE");
		COBOLDB2MAINMODULEMemento.putTextData(projectProps.getProperty("COBOL.DB2.MAINMODULE"));

		IMemento COBOLDB2DATASETNAMEMemento = COBOLDB2Memento.createChild("DATASETNAME");
		COBOLDB2DATASETNAMEMemento.putTextData(projectProps.getProperty("COBOL.DB2.DATASETNAME"));

		IMemento COBOLDB2OPTIONSMemento = COBOLDB2Memento.createChild("OPTIONS");
		COBOLDB2OPTIONSMemento.putTextData(projectProps.getProperty("COBOL.DB2.OPTIONS"));

		IMemento COBOLDB2SYSLIBMemento = COBOLDB2Memento.createChild("SYSLIB");
		COBOLDB2SYSLIBMemento.putTextData(projectProps.getProperty("COBOL.DB2.SYSLIB"));

		IMemento COBOLDB2DBRMLOCATIONMemento = COBOLDB2Memento.createChild("DBRMLOCATION");
		COBOLDB2DBRMLOCATIONMemento.putTextData(projectProps.getProperty("COBOL.DB2.DBRMLOCATION"));

		IMemento COBOLDB2SYSTSINMemento = COBOLDB2Memento.createChild("SYSTSIN");
		COBOLDB2SYSTSINMemento.putTextData(projectProps.getProperty("COBOL.DB2.SYSTSIN"));

		IMemento COBOLIMSMemento = COBOLMemento.createChild("COBOL-IMS");
		IMemento COBOLIMSUSEIMSMemento = COBOLIMSMemento.createChild("USEIMS");
		String cobolUseIMS = projectProps.getProperty("COBOL.IMS.USEIMS");
		if (cobolUseIMS != null){
			COBOLIMSUSEIMSMemento.putTextData(cobolUseIMS);
		}

		IMemento COBOLIMSLIBRARYMemento = COBOLIMSMemento.createChild("LIBRARY");
		COBOLIMSLIBRARYMemento.putTextData(projectProps.getProperty("COBOL.IMS.LIBRARY"));
		
		IMemento COBOLUserVarMemento = COBOLMemento.createChild("COBOL-USERVARS");
		IMemento userVarMemento = COBOLUserVarMemento.createChild("USER-VARIABLES");
		String cobolUserVar = projectProps.getProperty("COBOL.USERVAR.PROPERTY");
		// The user variables child is always created, but text is put only for a non-null value; a
		// textless child loads back as "".
		if (cobolUserVar != null){
			userVarMemento.putTextData(cobolUserVar);
		}
		IMemento cobolGlobalVarMemento = COBOLMemento.createChild("COBOL-GLOBALVARS");
		
		// Uses the same tokenizer split as the resource saver, so one child is written per
		// non-empty ";"-separated entry of the template's global variable string.
		String cobolGlobalVar = projectProps.getProperty("COBOL.GLOBALVAR.PROPERTY");
		if (cobolGlobalVar != null) {
			StringTokenizer tokenizer = new StringTokenizer(cobolGlobalVar, ";");
			while(tokenizer.hasMoreTokens()){
				String token = tokenizer.nextToken();
				IMemento globalVarMemento = cobolGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
		
	}

	/**
	 * Builds a fresh Properties snapshot of the sub project's COBOL, step, added and local build
	 * keys. The caller gets a new object, so editing it changes nothing on the sub project until
	 * it is passed to setLanguageSpecificSubProjectProperties.
	 */
	@Override
	public Properties getLanguageSpecificSubProjectProperties(Object o) throws InvalidObjectException {
		// java.util.Properties rejects null values, so a key copied here without a fallback that
		// the sub project never set is left out. Only the CICS level, the global variables and the
		// local preprocessor active flag have defaults.
		Properties props = new Properties() {
			// A null value returns before the table is touched, so any earlier entry for that key
			// would be kept rather than removed. Here each key is set once, so a null simply
			// leaves the key absent.
			public synchronized Object setProperty(String key, String value) {
				return value == null ? null : super.setProperty(key, value);
			}
		};

		ILogicalSubProject cobolSubProject = null;
		
		// Only logical sub projects are supported. Anything else, null included, raises
		// InvalidObjectException before any property lookup.
		if (o instanceof ILogicalSubProject) {
			cobolSubProject = (ILogicalSubProject) o;
		}
		else {
			throw new InvalidObjectException("Object type is not supported");
		}
		// Reads come from the IResourceProperties that ResourcePropertiesManager.INSTANCE returns
		// for the sub project; this method only reads from it and never writes back.
		IResourceProperties subProjectProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(cobolSubProject);
		
		props.setProperty("COBOL.COMPILE.MAINMODULE", subProjectProps.getProperty("COBOL.COMPILE.MAINMODULE"));
		props.setProperty("COBOL.COMPILE.DATASETNAME", subProjectProps.getProperty("COBOL.COMPILE.DATASETNAME"));
		props.setProperty("COBOL.COMPILE.OPTIONS", subProjectProps.getProperty("COBOL.COMPILE.OPTIONS"));
		props.setProperty("COBOL.COMPILE.OPTIONS.APPEND", subProjectProps.getProperty("COBOL.COMPILE.OPTIONS.APPEND"));
		props.setProperty("COBOL.COMPILE.LISTINGOUTPUT", subProjectProps.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));
		props.setProperty("COBOL.COMPILE.SYSDEBUG", subProjectProps.getProperty("COBOL.COMPILE.SYSDEBUG"));
		props.setProperty("COBOL.COMPILE.OBJECTDECK", subProjectProps.getProperty("COBOL.COMPILE.OBJECTDECK"));
		props.setProperty("COBOL.COMPILE.COPYLIBRARIES", subProjectProps.getProperty("COBOL.COMPILE.COPYLIBRARIES"));
		props.setProperty("PROGRAM_LOOKUP_PATH_COBOL", subProjectProps.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));
		props.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", subProjectProps.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"));
		props.setProperty("COBOL.COMPILE.XMLOUTPUT", subProjectProps.getProperty("COBOL.COMPILE.XMLOUTPUT"));
		props.setProperty("COBOL.COMPILE.ADDITIONALJCL", subProjectProps.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
		props.setProperty("COBOL.CICS.USECICS", subProjectProps.getProperty("COBOL.CICS.USECICS"));
		// The "CTS31" fallback matches the one both memento loaders apply, so a sub project with
		// no stored level reads the same through either path.
		if (subProjectProps.getProperty("COBOL.CICS.LEVEL") != null) {
			props.setProperty("COBOL.CICS.LEVEL", subProjectProps.getProperty("COBOL.CICS.LEVEL"));
		}
		else {
			props.setProperty("COBOL.CICS.LEVEL", "CTS31");
		}
		props.setProperty("COBOL.CICS.SEPTRANSLATOR", subProjectProps.getProperty("COBOL.CICS.SEPTRANSLATOR"));
		props.setProperty("COBOL.CICS.MAINMODULE", subProjectProps.getProperty("COBOL.CICS.MAINMODULE"));
		props.setProperty("COBOL.CICS.DATASETNAME", subProjectProps.getProperty("COBOL.CICS.DATASETNAME"));
		props.setProperty("COBOL.CICS.OPTIONS", subProjectProps.getProperty("COBOL.CICS.OPTIONS"));
		props.setProperty("COBOL.CICS.SYSLIB", subProjectProps.getProperty("COBOL.CICS.SYSLIB"));
		props.setProperty("COBOL.DB2.USEDB2", subProjectProps.getProperty("COBOL.DB2.USEDB2"));
		props.setProperty("COBOL.DB2.PRECOMPILER", subProjectProps.getProperty("COBOL.DB2.PRECOMPILER"));
		props.setProperty("COBOL.DB2.MAINMODULE", subProjectProps.getProperty("COBOL.DB2.MAINMODULE"));
		props.setProperty("COBOL.DB2.DATASETNAME", subProjectProps.getProperty("COBOL.DB2.DATASETNAME"));
		props.setProperty("COBOL.DB2.OPTIONS", subProjectProps.getProperty("COBOL.DB2.OPTIONS"));
		props.setProperty("COBOL.DB2.SYSLIB", subProjectProps.getProperty("COBOL.DB2.SYSLIB"));
		props.setProperty("COBOL.DB2.DBRMLOCATION", subProjectProps.getProperty("COBOL.DB2.DBRMLOCATION"));
		props.setProperty("COBOL.DB2.SYSTSIN", subProjectProps.getProperty("COBOL.DB2.SYSTSIN"));
		props.setProperty("COBOL.IMS.USEIMS", subProjectProps.getProperty("COBOL.IMS.USEIMS"));
		props.setProperty("COBOL.IMS.LIBRARY", subProjectProps.getProperty("COBOL.IMS.LIBRARY"));
		props.setProperty("COBOL.USERVAR.PROPERTY", subProjectProps.getProperty("COBOL.USERVAR.PROPERTY"));
		
		// An unset global variable list becomes "", so the key is always present in the result.
		// setLanguageSpecificSubProjectProperties applies the same "" fallback in the other
		// direction.
		String defaultCobolGlobalVar = subProjectProps.getProperty("COBOL.GLOBALVAR.PROPERTY");
		if (defaultCobolGlobalVar == null) {
			defaultCobolGlobalVar = "";
		}
		props.setProperty("COBOL.GLOBALVAR.PROPERTY", defaultCobolGlobalVar);

		// Step options and step JCL have no fallback here, although the setter defaults them to
		// "". An unset value is dropped by the null-skipping setProperty, so callers reading these
		// keys must allow for null.
		String defaultCobolStepOptions = subProjectProps.getProperty("COBOL.STEP.OPTIONS");
		props.setProperty("COBOL.STEP.OPTIONS", defaultCobolStepOptions);

		String defaultCobolStepAdditionalJcl = subProjectProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		props.setProperty("COBOL.STEP.ADDITIONALJCL", defaultCobolStepAdditionalJcl);	
		
		// The added error feedback and XML location keys likewise appear in the result only when
		// the sub project has them set.
		props.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", subProjectProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"));
		
		
		props.setProperty("COBOL.ADDED.XML.LOCATION", subProjectProps.getProperty("COBOL.ADDED.XML.LOCATION"));
		
		// begin Local Build Options 
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
		// The local build and local preprocessor keys carry the full
		// com.ibm.ftt.ui.views.navigator prefix in both the sub project and the result. They have
		// no memento tags, so they travel only through this getter and the setter below.
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));
		
		// the active flag defaults to FALSE when not set
		String isActiveValue = subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
		// A null flag is replaced by "FALSE", so the result always holds an explicit active value.
		// The setter has no matching fallback, so a Properties object without this key passes null
		// through to the sub project.
		if (isActiveValue != null)
		{
			props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"));
		}
		else
		{		
			props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "FALSE");
		}
		
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"));
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", subProjectProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));

		// The returned object keeps the null-skipping override, so any later setProperty call with
		// a null value on it is also ignored.
		return props;
	}
	

	/**
	 * Writes each key from propertiesToApply onto the sub project's IResourceProperties, using the
	 * same key list as the getter. A Properties object obtained from
	 * getLanguageSpecificSubProjectProperties, edited and passed back here, therefore reaches
	 * every key the getter read.
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object logicalSubProjectObject, Properties propertiesToApply) throws InvalidObjectException {
		      
        ILogicalSubProject logicalSubProject = null;
        
        // The type check wraps the whole body, so an object that is not a logical sub project
        // throws InvalidObjectException and nothing is written.
        if (logicalSubProjectObject instanceof ILogicalSubProject) {
        	logicalSubProject = (ILogicalSubProject) logicalSubProjectObject;
        	IResourceProperties subProjectProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalSubProject);

    		// value is reused for the five keys below that get a "" fallback. Every other key is
    		// copied exactly as getProperty returns it, null included.
    		String value = "";
        	
    		subProjectProps.setProperty(
            		"COBOL.COMPILE.MAINMODULE",
            		propertiesToApply.getProperty("COBOL.COMPILE.MAINMODULE"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.DATASETNAME",
            		propertiesToApply.getProperty("COBOL.COMPILE.DATASETNAME"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.OPTIONS",
            		propertiesToApply.getProperty("COBOL.COMPILE.OPTIONS"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.OPTIONS.APPEND",
            		propertiesToApply.getProperty("COBOL.COMPILE.OPTIONS.APPEND"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.LISTINGOUTPUT",
            		propertiesToApply.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.SYSDEBUG",
            		propertiesToApply.getProperty("COBOL.COMPILE.SYSDEBUG"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.OBJECTDECK",
            		propertiesToApply.getProperty("COBOL.COMPILE.OBJECTDECK"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.COPYLIBRARIES",
            		propertiesToApply.getProperty("COBOL.COMPILE.COPYLIBRARIES"));
            
            subProjectProps.setProperty(
            		"PROGRAM_LOOKUP_PATH_COBOL",
            		propertiesToApply.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));

            subProjectProps.setProperty(
            		"COBOL.SUPPORT.ERRORFEEDBACK",
            		propertiesToApply.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"));

            subProjectProps.setProperty(
            		"COBOL.COMPILE.XMLOUTPUT",
            		propertiesToApply.getProperty("COBOL.COMPILE.XMLOUTPUT"));
            
            subProjectProps.setProperty(
            		"COBOL.COMPILE.ADDITIONALJCL",
            		propertiesToApply.getProperty("COBOL.COMPILE.ADDITIONALJCL"));

            subProjectProps.setProperty(
            		"COBOL.CICS.USECICS",
            		propertiesToApply.getProperty("COBOL.CICS.USECICS"));
            
            // There is no "CTS31" fallback here: a Properties object missing COBOL.CICS.LEVEL
            // passes null, and the default is supplied only when the getter or the loaders read
            // the value back.
            subProjectProps.setProperty(
            		"COBOL.CICS.LEVEL",
            		propertiesToApply.getProperty("COBOL.CICS.LEVEL"));

            subProjectProps.setProperty(
            		"COBOL.CICS.SEPTRANSLATOR",
            		propertiesToApply.getProperty("COBOL.CICS.SEPTRANSLATOR"));

            subProjectProps.setProperty(
            		"COBOL.CICS.MAINMODULE",
            		propertiesToApply.getProperty("COBOL.CICS.MAINMODULE"));

            subProjectProps.setProperty(
            		"COBOL.CICS.DATASETNAME",
            		propertiesToApply.getProperty("COBOL.CICS.DATASETNAME"));

            subProjectProps.setProperty(
            		"COBOL.CICS.OPTIONS",
            		propertiesToApply.getProperty("COBOL.CICS.OPTIONS"));

            subProjectProps.setProperty(
            		"COBOL.CICS.SYSLIB",
            		propertiesToApply.getProperty("COBOL.CICS.SYSLIB"));

            subProjectProps.setProperty(
            		"COBOL.DB2.USEDB2",
            		propertiesToApply.getProperty("COBOL.DB2.USEDB2"));

            subProjectProps.setProperty(
            		"COBOL.DB2.PRECOMPILER",
            		propertiesToApply.getProperty("COBOL.DB2.PRECOMPILER"));

            subProjectProps.setProperty(
            		"COBOL.DB2.MAINMODULE",
            		propertiesToApply.getProperty("COBOL.DB2.MAINMODULE"));

            subProjectProps.setProperty(
            		"COBOL.DB2.DATASETNAME",
            		propertiesToApply.getProperty("COBOL.DB2.DATASETNAME"));

            subProjectProps.setProperty(
            		"COBOL.DB2.OPTIONS",
            		propertiesToApply.getProperty("COBOL.DB2.OPTIONS"));

            subProjectProps.setProperty(
            		"COBOL.DB2.SYSLIB",
            		propertiesToApply.getProperty("COBOL.DB2.SYSLIB"));

            subProjectProps.setProperty(
            		"COBOL.DB2.DBRMLOCATION",
            		propertiesToApply.getProperty("COBOL.DB2.DBRMLOCATION"));

            subProjectProps.setProperty(
            		"COBOL.DB2.SYSTSIN",
            		propertiesToApply.getProperty("COBOL.DB2.SYSTSIN"));

            subProjectProps.setProperty(
            		"COBOL.IMS.USEIMS",
            		propertiesToApply.getProperty("COBOL.IMS.USEIMS"));

            subProjectProps.setProperty(
            		"COBOL.IMS.LIBRARY",
            		propertiesToApply.getProperty("COBOL.IMS.LIBRARY"));
            
            subProjectProps.setProperty(
            		"COBOL.USERVAR.PROPERTY",
            		propertiesToApply.getProperty("COBOL.USERVAR.PROPERTY"));
            
            // Example: a Properties object with no COBOL.GLOBALVAR.PROPERTY key stores "" on the
            // sub project, and the getter then returns "" for it rather than dropping the key.
            value = propertiesToApply.getProperty("COBOL.GLOBALVAR.PROPERTY");
    		if (value == null){
    			value = "";
    		}
            subProjectProps.setProperty(
            		"COBOL.GLOBALVAR.PROPERTY",
            		value);
                     
            // Step options get "" here, so after a set the getter finds a non-null value and
            // includes the key in its result.
            value = propertiesToApply.getProperty("COBOL.STEP.OPTIONS");
    		if (value == null){
    			value = "";
    		}
            subProjectProps.setProperty(
            		"COBOL.STEP.OPTIONS",
            		value);
                
            value = propertiesToApply.getProperty("COBOL.STEP.ADDITIONALJCL");
    		if (value == null){
    			value = "";
    		}
            subProjectProps.setProperty(
            		"COBOL.STEP.ADDITIONALJCL",
            		value);
            
            // The added error feedback and XML location keys share the "" fallback, which makes
            // them reappear in the getter's result after any set.
            value = propertiesToApply.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
    		if (value == null){
    			value = "";
    		}
            subProjectProps.setProperty(
            		"COBOL.ADDED.SUPPORT.ERRFDBK",
            		value);
            
            value = propertiesToApply.getProperty("COBOL.ADDED.XML.LOCATION");
    		if (value == null){
    			value = "";
    		}
            subProjectProps.setProperty(
            		"COBOL.ADDED.XML.LOCATION",
            		value);
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"));
           
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"));

            // Copied without the "FALSE" fallback the getter applies; that default is supplied
            // only when the value is read.
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"));

            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"));
            
            subProjectProps.setProperty(
            		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
            		propertiesToApply.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));
        }
        else {
        	// Reached for null and for any object that is not an ILogicalSubProject, before any
        	// property is touched.
        	throw new InvalidObjectException("Object type is not supported");
        }

	}

}
