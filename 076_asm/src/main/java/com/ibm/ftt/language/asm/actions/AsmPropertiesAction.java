/*
 * Moves assembler build settings between an Eclipse IMemento tree and either a resource's stored
 * properties or a plain Properties object. It also copies those settings between a logical
 * subproject and a Properties object. The load and save entry points check the runtime type of the
 * target and pass it to one of two private routines per direction. Those routines all walk the
 * same tree: an ASM node holding ASM-ASSEMBLE with nine named children, ASM-USERVARS with one
 * USER-VARIABLES child, and ASM-GLOBALVARS with one GLOBAL-VARIABLES child per variable. Global
 * variables are kept as one semicolon-terminated string in properties and as separate children in
 * the memento. Each child name and key is repeated across the load and save pairs, so a rename
 * must touch all four routines to keep round trips working.
 */
package com.ibm.ftt.language.asm.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.ui.IMemento;

public class AsmPropertiesAction implements IPropertiesAction {

	/**
	 * Constant for copyright
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp. All rights reserved.";
		
	/**
	 * Dispatches on the runtime type of object: a physical resource has its stored properties
	 * filled, and a Properties instance is filled directly. Any other type, including null
	 * (instanceof is false for null), is ignored with no error. The memento is expected to hold
	 * the ASM node that saveLanguageSpecificProperties writes.
	 */
	public void loadLanguageSpecificProperties(IMemento memento, Object object) {

		// If the object is a physical resource then we can load from the resource properties
		if (object instanceof IPhysicalResource){
			loadPhysicalResourceProperties(memento,(IPhysicalResource)object);
		 	
		} // If the object is a set of properties then make sure that is what it is 
		else if (object instanceof Properties){
			loadPropertiesObject(memento,(Properties)object);
		}

	}

	/**
	 * Writes into the property store that ResourcePropertiesManager keeps for the resource, so the
	 * values stay with the resource rather than being returned.
	 */
	private void loadPhysicalResourceProperties(IMemento memento, IPhysicalResource physicalResource) {
		
		// The resource properties are fetched before the memento is checked, so they are obtained
		// even when the memento has no ASM node and nothing is written.
		IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
		
		// Without an ASM child the method ends having changed nothing, and the resource keeps its
		// existing values.
		IMemento ASMMemento = memento.getChild("ASM"); //$NON-NLS-1$
		
		if (ASMMemento != null){
			
			IMemento ASMAssembleMemento = ASMMemento.getChild("ASM-ASSEMBLE"); //$NON-NLS-1$
			
			// When ASM-ASSEMBLE is absent, the nine assemble keys below are left untouched rather
			// than cleared. The user and global variable sections further down are still read.
			if (ASMAssembleMemento != null){
				
				IMemento ASMAssembleMAINMODULEMemento = ASMAssembleMemento.getChild("MAINMODULE"); //$NON-NLS-1$
				
				// Each assemble child follows the same rule. A present child with text copies that
				// text, while a missing child or one with no text writes an empty string, so all
				// nine keys are set after this block. For example, an OPTIONS child with no text
				// sets ASM.ASSEMBLE.OPTIONS to "".
				if ((ASMAssembleMAINMODULEMemento != null) && (ASMAssembleMAINMODULEMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", ASMAssembleMAINMODULEMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.MAINMODULE", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleDATASETNAMEMemento = ASMAssembleMemento.getChild("DATASETNAME"); //$NON-NLS-1$
				
				if ((ASMAssembleDATASETNAMEMemento != null) && (ASMAssembleDATASETNAMEMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.DATASETNAME", ASMAssembleDATASETNAMEMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.DATASETNAME", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleOPTIONSMemento = ASMAssembleMemento.getChild("OPTIONS"); //$NON-NLS-1$
				
				if ((ASMAssembleOPTIONSMemento != null) && (ASMAssembleOPTIONSMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.OPTIONS", ASMAssembleOPTIONSMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.OPTIONS", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}				
				
				IMemento ASMAssembleLISTINGOUTPUTMemento = ASMAssembleMemento.getChild("LISTINGOUTPUT"); //$NON-NLS-1$
				
				if ((ASMAssembleLISTINGOUTPUTMemento != null) && (ASMAssembleLISTINGOUTPUTMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", ASMAssembleLISTINGOUTPUTMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}	
				
				IMemento ASMAssembleOBJECTDECKMemento = ASMAssembleMemento.getChild("OBJECTDECK"); //$NON-NLS-1$
				
				if ((ASMAssembleOBJECTDECKMemento != null) && (ASMAssembleOBJECTDECKMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", ASMAssembleOBJECTDECKMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.OBJECTDECK", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleMACLIBRARIESMemento = ASMAssembleMemento.getChild("MACLIBRARIES"); //$NON-NLS-1$
				
				if ((ASMAssembleMACLIBRARIESMemento != null) && (ASMAssembleMACLIBRARIESMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", ASMAssembleMACLIBRARIESMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// The SUPPORTERRORFEEDBACK child maps to a key under ASM.SUPPORT rather than
				// ASM.ASSEMBLE, matching what savePhysicalResourceProperties writes.
				IMemento ASMAssembleSupportErrfdbkMemento = ASMAssembleMemento.getChild("SUPPORTERRORFEEDBACK"); //$NON-NLS-1$
				
				if ((ASMAssembleSupportErrfdbkMemento != null) && (ASMAssembleSupportErrfdbkMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.SUPPORT.ERRORFEEDBACK", ASMAssembleSupportErrfdbkMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.SUPPORT.ERRORFEEDBACK", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// The memento child is named XMLOUTPUT, but its key is ASM.ASSEMBLE.ERROROUTPUT.
				// The save routines use the same pairing, so both sides must change together.
				IMemento ASMAssembleErrQualifierMemento = ASMAssembleMemento.getChild("XMLOUTPUT"); //$NON-NLS-1$
				
				if ((ASMAssembleErrQualifierMemento != null) && (ASMAssembleErrQualifierMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.ERROROUTPUT", ASMAssembleErrQualifierMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.ERROROUTPUT", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleADDITIONALJCLMemento = ASMAssembleMemento.getChild("ADDITIONALJCL"); //$NON-NLS-1$
				
				if ((ASMAssembleADDITIONALJCLMemento != null) && (ASMAssembleADDITIONALJCLMemento.getTextData() != null)){
				 
					resourceProperties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", ASMAssembleADDITIONALJCLMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					resourceProperties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}	
		}//Assemble
		
			// This is read from the ASM node, not from ASM-ASSEMBLE, so it runs whether or not the
			// assemble section exists.
			IMemento AsmUserVarMemento = ASMMemento.getChild("ASM-USERVARS"); //$NON-NLS-1$
			if (AsmUserVarMemento != null)
			{
					
				IMemento userVarMemento = AsmUserVarMemento.getChild("USER-VARIABLES"); //$NON-NLS-1$

				// If ASM-USERVARS exists but has no USER-VARIABLES child, ASM.USERVAR.PROPERTY is
				// not written at all. Only a present child with no text gives an empty string.
				if (userVarMemento != null)
				{
					String userVarProperty = userVarMemento.getTextData();

					if (userVarProperty != null){
						resourceProperties.setProperty("ASM.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
					}
					else {
						resourceProperties.setProperty("ASM.USERVAR.PROPERTY", ""); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
			}
			
			IMemento AsmGlobalVarMemento = ASMMemento.getChild("ASM-GLOBALVARS"); //$NON-NLS-1$
			if (AsmGlobalVarMemento != null)
			{
				// Starts empty so that a GLOBAL-VARIABLES list with no readable entries, or no
				// entries at all, still stores an empty string rather than no value.
				String globalVarProperty = ""; //$NON-NLS-1$

				IMemento[] globalVarMemento = AsmGlobalVarMemento.getChildren("GLOBAL-VARIABLES"); //$NON-NLS-1$
				
				if (globalVarMemento != null)
				{
					// Appends each child's text followed by a semicolon and skips children with no
					// text. For children "A", one with no text, and "B", the result is "A;B;". The
					// trailing separator does not matter, because the save side splits with
					// StringTokenizer, which drops empty tokens.
					for (int i = 0; i < globalVarMemento.length; i++)
					{
						IMemento globalMemento = globalVarMemento[i];

						String textData = globalMemento.getTextData();

						if (textData != null){
							globalVarProperty = globalVarProperty + textData + ";"; //$NON-NLS-1$
						}

					}

					if (globalVarProperty != null){
						resourceProperties.setProperty("ASM.GLOBALVAR.PROPERTY", globalVarProperty); //$NON-NLS-1$
					}
					else {
						resourceProperties.setProperty("ASM.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			
			
			
		}// ASM
	}

	/**
	 * Uses the same walk and the same child-to-key mapping as loadPhysicalResourceProperties, but
	 * writes into the supplied Properties object instead of the resource's store. The empty-string
	 * defaults are the same, and keys are likewise left untouched when a section is missing.
	 */
	private void loadPropertiesObject(IMemento memento, Properties propertiesObject) {
		
		IMemento ASMMemento = memento.getChild("ASM"); //$NON-NLS-1$
		
		if (ASMMemento != null){
			
			IMemento ASMAssembleMemento = ASMMemento.getChild("ASM-ASSEMBLE"); //$NON-NLS-1$
			
			if (ASMAssembleMemento != null){
				
				IMemento ASMAssembleMAINMODULEMemento = ASMAssembleMemento.getChild("MAINMODULE"); //$NON-NLS-1$
				
				// As in the resource variant, a missing or text-less child writes "", so every
				// assemble key exists afterwards.
				if ((ASMAssembleMAINMODULEMemento != null) && (ASMAssembleMAINMODULEMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.MAINMODULE", ASMAssembleMAINMODULEMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.MAINMODULE", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleDATASETNAMEMemento = ASMAssembleMemento.getChild("DATASETNAME"); //$NON-NLS-1$
				
				if ((ASMAssembleDATASETNAMEMemento != null) && (ASMAssembleDATASETNAMEMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.DATASETNAME", ASMAssembleDATASETNAMEMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.DATASETNAME", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleOPTIONSMemento = ASMAssembleMemento.getChild("OPTIONS"); //$NON-NLS-1$
				
				if ((ASMAssembleOPTIONSMemento != null) && (ASMAssembleOPTIONSMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.OPTIONS", ASMAssembleOPTIONSMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.OPTIONS", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}				
				
				IMemento ASMAssembleLISTINGOUTPUTMemento = ASMAssembleMemento.getChild("LISTINGOUTPUT"); //$NON-NLS-1$
				
				if ((ASMAssembleLISTINGOUTPUTMemento != null) && (ASMAssembleLISTINGOUTPUTMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", ASMAssembleLISTINGOUTPUTMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}	
				
				IMemento ASMAssembleOBJECTDECKMemento = ASMAssembleMemento.getChild("OBJECTDECK"); //$NON-NLS-1$
				
				if ((ASMAssembleOBJECTDECKMemento != null) && (ASMAssembleOBJECTDECKMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.OBJECTDECK", ASMAssembleOBJECTDECKMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.OBJECTDECK", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleMACLIBRARIESMemento = ASMAssembleMemento.getChild("MACLIBRARIES"); //$NON-NLS-1$
				
				if ((ASMAssembleMACLIBRARIESMemento != null) && (ASMAssembleMACLIBRARIESMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.MACLIBRARIES", ASMAssembleMACLIBRARIESMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.MACLIBRARIES", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleSupportErrfdbkMemento = ASMAssembleMemento.getChild("SUPPORTERRORFEEDBACK"); //$NON-NLS-1$
				
				if ((ASMAssembleSupportErrfdbkMemento != null) && (ASMAssembleSupportErrfdbkMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.SUPPORT.ERRORFEEDBACK", ASMAssembleSupportErrfdbkMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.SUPPORT.ERRORFEEDBACK", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				// XMLOUTPUT again maps to ASM.ASSEMBLE.ERROROUTPUT, mirroring
				// savePropertiesObject.
				IMemento ASMAssembleErrQualifierMemento = ASMAssembleMemento.getChild("XMLOUTPUT"); //$NON-NLS-1$
				
				if ((ASMAssembleErrQualifierMemento != null) && (ASMAssembleErrQualifierMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.ERROROUTPUT", ASMAssembleErrQualifierMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.ERROROUTPUT", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				
				IMemento ASMAssembleADDITIONALJCLMemento = ASMAssembleMemento.getChild("ADDITIONALJCL"); //$NON-NLS-1$
				
				if ((ASMAssembleADDITIONALJCLMemento != null) && (ASMAssembleADDITIONALJCLMemento.getTextData() != null)){
				 
					propertiesObject.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", ASMAssembleADDITIONALJCLMemento.getTextData()); //$NON-NLS-1$
				
				}
				else {
					
					propertiesObject.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}	
		}//Assemble
		
			IMemento AsmUserVarMemento = ASMMemento.getChild("ASM-USERVARS"); //$NON-NLS-1$
			if (AsmUserVarMemento != null)
			{
					
				IMemento userVarMemento = AsmUserVarMemento.getChild("USER-VARIABLES"); //$NON-NLS-1$

				// A missing USER-VARIABLES child leaves ASM.USERVAR.PROPERTY unset in the
				// Properties object, whereas a text-less child sets it to "".
				if (userVarMemento != null)
				{
					String userVarProperty = userVarMemento.getTextData();

					if (userVarProperty != null){
						propertiesObject.setProperty("ASM.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
					}
					else {
						propertiesObject.setProperty("ASM.USERVAR.PROPERTY", ""); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
			}
			
			IMemento AsmGlobalVarMemento = ASMMemento.getChild("ASM-GLOBALVARS"); //$NON-NLS-1$
			if (AsmGlobalVarMemento != null)
			{
				String globalVarProperty = ""; //$NON-NLS-1$

				IMemento[] globalVarMemento = AsmGlobalVarMemento.getChildren("GLOBAL-VARIABLES"); //$NON-NLS-1$
				
				if (globalVarMemento != null)
				{
					// Uses the same joining rule: each non-null text plus ";", so two children "X"
					// and "Y" give "X;Y;".
					for (int i = 0; i < globalVarMemento.length; i++)
					{
						IMemento globalMemento = globalVarMemento[i];

						String textData = globalMemento.getTextData();

						if (textData != null){
							globalVarProperty = globalVarProperty + textData + ";"; //$NON-NLS-1$
						}

					}

					if (globalVarProperty != null){
						propertiesObject.setProperty("ASM.GLOBALVAR.PROPERTY", globalVarProperty); //$NON-NLS-1$
					}
					else {
						propertiesObject.setProperty("ASM.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			
			
			
		}// ASM

	}

	/**
	 * Mirrors loadLanguageSpecificProperties: the same type dispatch decides where values come
	 * from, and an unsupported or null object leaves the memento unchanged.
	 */
	public void saveLanguageSpecificProperties(IMemento memento, Object object) {
		
		//If the object is a physical resource then we can save from the resource properties
		if (object instanceof IPhysicalResource){
			savePhysicalResourceProperties(memento,(IPhysicalResource)object);
		 	
		} //If the object is a set of properties then make sure that is what it is 
		else if (object instanceof Properties){
			savePropertiesObject(memento,(Properties)object);
		}

	} 

	private void savePhysicalResourceProperties(IMemento memento, IPhysicalResource physicalResource) {
		// Values are read from the resource's stored properties. A key that was never set comes
		// back from getProperty as null before being put into the tree.
		IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
		
		// Each call adds a new ASM child through createChild. Only the assemble keys, the user
		// variable and the global variables go into it; the ASM.STEP and ASM.ADDED keys handled by
		// the subproject methods are not saved here.
		IMemento ASMMemento = memento.createChild("ASM"); //$NON-NLS-1$
		
		IMemento ASMAssembleMemento = ASMMemento.createChild("ASM-ASSEMBLE"); //$NON-NLS-1$
		
		// All nine assemble children are created even for keys with no value, so the load side
		// finds every child and turns missing text into an empty string.
		IMemento ASMAssembleMAINMODULEMemento = ASMAssembleMemento.createChild("MAINMODULE"); //$NON-NLS-1$
		
		ASMAssembleMAINMODULEMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		
		IMemento ASMAssembleDATASETNAMEMemento = ASMAssembleMemento.createChild("DATASETNAME"); //$NON-NLS-1$
		
		ASMAssembleDATASETNAMEMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.DATASETNAME")); //$NON-NLS-1$
		
		IMemento ASMAssembleOPTIONSMemento = ASMAssembleMemento.createChild("OPTIONS"); //$NON-NLS-1$
		
		ASMAssembleOPTIONSMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.OPTIONS")); //$NON-NLS-1$
		
		IMemento ASMAssembleLISTINGOUTPUTMemento = ASMAssembleMemento.createChild("LISTINGOUTPUT"); //$NON-NLS-1$
		
		ASMAssembleLISTINGOUTPUTMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT")); //$NON-NLS-1$
		
		IMemento ASMAssembleOBJECTDECKMemento = ASMAssembleMemento.createChild("OBJECTDECK"); //$NON-NLS-1$
		
		ASMAssembleOBJECTDECKMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.OBJECTDECK")); //$NON-NLS-1$
		
		IMemento ASMAssembleMACLIBRARIESMemento = ASMAssembleMemento.createChild("MACLIBRARIES"); //$NON-NLS-1$
		
		ASMAssembleMACLIBRARIESMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.MACLIBRARIES")); //$NON-NLS-1$
		
		IMemento ASMAssembleSupportErrfdbkMemento = ASMAssembleMemento.createChild("SUPPORTERRORFEEDBACK"); //$NON-NLS-1$
		
		ASMAssembleSupportErrfdbkMemento.putTextData(resourceProperties.getProperty("ASM.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$
		
		// The key ASM.ASSEMBLE.ERROROUTPUT is stored under XMLOUTPUT, the name the load routines
		// look up.
		IMemento ASMAssembleErrorQualMemento = ASMAssembleMemento.createChild("XMLOUTPUT"); //$NON-NLS-1$
		
		ASMAssembleErrorQualMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.ERROROUTPUT")); //$NON-NLS-1$
		
		IMemento ASMAssembleADDITIONALJCLMemento = ASMAssembleMemento.createChild("ADDITIONALJCL"); //$NON-NLS-1$
		
		ASMAssembleADDITIONALJCLMemento.putTextData(resourceProperties.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")); //$NON-NLS-1$
		
		IMemento asmUserVarMemento = ASMMemento.createChild("ASM-USERVARS"); //$NON-NLS-1$
		
		IMemento userVarMemento = asmUserVarMemento.createChild("USER-VARIABLES"); //$NON-NLS-1$

		// Unlike savePropertiesObject, this passes the value on without a null check. The
		// USER-VARIABLES child is created either way.
		String asmUserVar = resourceProperties.getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
		userVarMemento.putTextData(asmUserVar);
			
		
		// The ASM-GLOBALVARS node is created even when no global variables are stored, so loading
		// it back gives an empty string for ASM.GLOBALVAR.PROPERTY.
		IMemento asmGlobalVarMemento = ASMMemento.createChild("ASM-GLOBALVARS"); //$NON-NLS-1$
		String asmGlobalVar = resourceProperties.getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		
		
		if(asmGlobalVar != null){
			// Splits the semicolon-joined string into one GLOBAL-VARIABLES child per token.
			// StringTokenizer skips empty tokens, so "A;;B;" gives exactly two children, "A" and
			// "B", which load rejoins as "A;B;".
			StringTokenizer st = new StringTokenizer(asmGlobalVar,";"); //$NON-NLS-1$
			while(st.hasMoreTokens()){
				String token = st.nextToken();
				IMemento globalVarMemento = asmGlobalVarMemento.createChild("GLOBAL-VARIABLES"); //$NON-NLS-1$
				globalVarMemento.putTextData(token);
			}
		}
		
	}

	/**
	 * Builds the same tree as savePhysicalResourceProperties, with values read from a plain
	 * Properties object. Keys absent from that object come back from getProperty as null.
	 */
	private void savePropertiesObject(IMemento memento, Properties propertiesObject) {		
		
		IMemento ASMMemento = memento.createChild("ASM"); //$NON-NLS-1$
		
		IMemento ASMAssembleMemento = ASMMemento.createChild("ASM-ASSEMBLE"); //$NON-NLS-1$
		
		IMemento ASMAssembleMAINMODULEMemento = ASMAssembleMemento.createChild("MAINMODULE"); //$NON-NLS-1$
		
		ASMAssembleMAINMODULEMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		
		IMemento ASMAssembleDATASETNAMEMemento = ASMAssembleMemento.createChild("DATASETNAME"); //$NON-NLS-1$
		
		ASMAssembleDATASETNAMEMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.DATASETNAME")); //$NON-NLS-1$
		
		IMemento ASMAssembleOPTIONSMemento = ASMAssembleMemento.createChild("OPTIONS"); //$NON-NLS-1$
		
		ASMAssembleOPTIONSMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.OPTIONS")); //$NON-NLS-1$
		
		IMemento ASMAssembleLISTINGOUTPUTMemento = ASMAssembleMemento.createChild("LISTINGOUTPUT"); //$NON-NLS-1$
		
		ASMAssembleLISTINGOUTPUTMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT")); //$NON-NLS-1$
		
		IMemento ASMAssembleOBJECTDECKMemento = ASMAssembleMemento.createChild("OBJECTDECK"); //$NON-NLS-1$
		
		ASMAssembleOBJECTDECKMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.OBJECTDECK")); //$NON-NLS-1$
		
		IMemento ASMAssembleMACLIBRARIESMemento = ASMAssembleMemento.createChild("MACLIBRARIES"); //$NON-NLS-1$
		
		ASMAssembleMACLIBRARIESMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.MACLIBRARIES")); //$NON-NLS-1$
		
		IMemento ASMAssembleSupportErrfdbkMemento = ASMAssembleMemento.createChild("SUPPORTERRORFEEDBACK"); //$NON-NLS-1$
		
		ASMAssembleSupportErrfdbkMemento.putTextData(propertiesObject.getProperty("ASM.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$
		
		IMemento ASMAssembleErrorQualMemento = ASMAssembleMemento.createChild("XMLOUTPUT"); //$NON-NLS-1$
		
		ASMAssembleErrorQualMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.ERROROUTPUT")); //$NON-NLS-1$
		
		IMemento ASMAssembleADDITIONALJCLMemento = ASMAssembleMemento.createChild("ADDITIONALJCL"); //$NON-NLS-1$
		
		ASMAssembleADDITIONALJCLMemento.putTextData(propertiesObject.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")); //$NON-NLS-1$
		
		IMemento asmUserVarMemento = ASMMemento.createChild("ASM-USERVARS"); //$NON-NLS-1$
		
		IMemento userVarMemento = asmUserVarMemento.createChild("USER-VARIABLES"); //$NON-NLS-1$

		String asmUserVar = propertiesObject.getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
		// A missing user variable means no text is put into the USER-VARIABLES child. If that
		// child then has no text, load writes an empty string for the key.
		if(asmUserVar != null){
			userVarMemento.putTextData(asmUserVar);
		}
			
		
		IMemento asmGlobalVarMemento = ASMMemento.createChild("ASM-GLOBALVARS"); //$NON-NLS-1$
		String asmGlobalVar = propertiesObject.getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		if(asmGlobalVar != null){
			// Splits the same way as the resource variant, so an empty string yields no
			// GLOBAL-VARIABLES children and an empty ASM-GLOBALVARS node.
			StringTokenizer st = new StringTokenizer(asmGlobalVar,";"); //$NON-NLS-1$
			while(st.hasMoreTokens()){
				String token = st.nextToken();
				IMemento globalVarMemento = asmGlobalVarMemento.createChild("GLOBAL-VARIABLES"); //$NON-NLS-1$
				globalVarMemento.putTextData(token);
			}
		}
		
	}

	/**
	 * Builds a fresh Properties snapshot of a subproject's assembler settings. Unlike the memento
	 * routines, it also covers ASM.STEP.OPTIONS, ASM.STEP.ADDITIONALJCL, ASM.ADDED.SUPPORT.ERRFDBK
	 * and ASM.ADDED.XML.LOCATION. Any other object type, including null, raises
	 * InvalidObjectException.
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object) throws InvalidObjectException {
		Properties asmProperties = new Properties();
		
		ILogicalSubProject subProject = null;
		if (object instanceof ILogicalSubProject){
			subProject = (ILogicalSubProject)object;
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
			
			// Keys with no stored value are left out of the result rather than set to empty, so
			// callers must allow getProperty to return null for them.
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.MAINMODULE"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.DATASETNAME"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.OPTIONS"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.LISTINGOUTPUT"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.OBJECTDECK"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.MACLIBRARIES"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.ERROROUTPUT"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ASSEMBLE.ADDITIONALJCL"); //$NON-NLS-1$
			
			copyProperty(asmProperties, properties, "ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
			
			// The global variable key is the one exception: it is always present in the result and
			// defaults to an empty string.
			String globalVarProperty = properties.getProperty("ASM.GLOBALVAR.PROPERTY");
			if (globalVarProperty == null) globalVarProperty = ""; //$NON-NLS-1$
			
			asmProperties.setProperty("ASM.GLOBALVAR.PROPERTY", globalVarProperty); //$NON-NLS-1$ //$NON-NLS-2$ 
			
			copyProperty(asmProperties, properties, "ASM.STEP.OPTIONS"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.STEP.ADDITIONALJCL"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
			copyProperty(asmProperties, properties, "ASM.ADDED.XML.LOCATION"); //$NON-NLS-1$
			
			return asmProperties;
		}
		else{
			throw new InvalidObjectException("Object type is not supported"); //$NON-NLS-1$
		}
	}

	/**
	 * Copies one key into the target when the source has a value. An unset key stays absent.
	 */
	private static void copyProperty(Properties target, IResourceProperties source, String key) {
		String value = source.getProperty(key);
		if (value != null) {
			target.setProperty(key, value);
		}
	}

	/**
	 * Writes a Properties object back onto a subproject's stored properties, the reverse of
	 * getLanguageSpecificSubProjectProperties. A non-subproject object raises
	 * InvalidObjectException before anything is written.
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object object, Properties properties) throws InvalidObjectException 
	{
		ILogicalSubProject subProject = null;
		if (object instanceof ILogicalSubProject){
			subProject = (ILogicalSubProject)object;
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
			// The first ten keys pass on whatever properties.getProperty returns, which is null
			// for a key the caller did not supply. So a map from
			// getLanguageSpecificSubProjectProperties with an unset key hands null back here.
			props.setProperty("ASM.ASSEMBLE.MAINMODULE", properties.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.DATASETNAME", properties.getProperty("ASM.ASSEMBLE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.OPTIONS", properties.getProperty("ASM.ASSEMBLE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", properties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.OBJECTDECK", properties.getProperty("ASM.ASSEMBLE.OBJECTDECK")); //$NON-NLS-1$  //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.MACLIBRARIES", properties.getProperty("ASM.ASSEMBLE.MACLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.SUPPORT.ERRORFEEDBACK", properties.getProperty("ASM.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.ERROROUTPUT", properties.getProperty("ASM.ASSEMBLE.ERROROUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", properties.getProperty("ASM.ASSEMBLE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
			
			props.setProperty("ASM.USERVAR.PROPERTY", properties.getProperty("ASM.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
			
			// From here on, each remaining key defaults to an empty string when absent, so these
			// five keys always get a non-null value on the subproject.
			String value = properties.getProperty("ASM.GLOBALVAR.PROPERTY");
			if (value == null)
				value = ""; //$NON-NLS-1$
			props.setProperty("ASM.GLOBALVAR.PROPERTY", value); //$NON-NLS-1$ //$NON-NLS-2$ 
			
			value = properties.getProperty("ASM.STEP.OPTIONS");
			if (value == null)
				value = ""; //$NON-NLS-1$
			props.setProperty("ASM.STEP.OPTIONS", value); //$NON-NLS-1$ //$NON-NLS-2$ 
			
			value = properties.getProperty("ASM.STEP.ADDITIONALJCL");
			if (value == null)
				value = ""; //$NON-NLS-1$
			props.setProperty("ASM.STEP.ADDITIONALJCL", value); //$NON-NLS-1$ //$NON-NLS-2$ 
			
			value = properties.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
			if (value == null)
				value = ""; //$NON-NLS-1$
			props.setProperty("ASM.ADDED.SUPPORT.ERRFDBK", value); //$NON-NLS-1$ //$NON-NLS-2$ 
			
			value = properties.getProperty("ASM.ADDED.XML.LOCATION");
			if (value == null)
				value = ""; //$NON-NLS-1$
			props.setProperty("ASM.ADDED.XML.LOCATION", value); //$NON-NLS-1$ //$NON-NLS-2$ 


		}
		else{
			throw new InvalidObjectException("Object type is not supported"); //$NON-NLS-1$
		}
		
	
		return;
	}

}
