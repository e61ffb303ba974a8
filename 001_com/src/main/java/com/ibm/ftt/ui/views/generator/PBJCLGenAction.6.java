package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.builders.PBBuilderUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.BufferedWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * 
 * This action wraps calls to the generator for the submit action.
 *
 */
public class PBJCLGenAction extends SelectionListenerAction {
	
	////start of variables
	Vector xTempResourceVector = null;      
	Vector xResourceVector = null;
	Vector xStepNumVector = null;
	Vector xDSNMemberNameVector = null;
	BufferedWriter bw;
	protected PBWorkspace fPBWorkspace;
	////end of variables
	protected String CompileFileExtension = PBPlugin
	.getResource("%PBJCLGenAction.FileExt1"); //$NON-NLS-1$
	
	public boolean JCLWriteLinkStep(IResource resourceForLink) {
		/* This method is used to write JCL for the Link-edit job step. It returns
		 * true if it successfully wrote out the linkstep to the file.
		 * 
		 * In the case if the buffer writer creates errors, it returns false.
		 */
		
		String ss = "/"; //$NON-NLS-1$
        ss = ss + "/"; //$NON-NLS-1$

		//Get the member name from the filename
		try{				
		
			IPath path;
			String xPathStr;	
			
			IResource resource = resourceForLink;
			path = resource.getFullPath();
			resource.getLocation();
			xPathStr = path.toString();
			xPathStr = correctSegmentSeparators(xPathStr);
			
			//Check to see if we have to ignore the file extension
			if (xPathStr.lastIndexOf(".")==-1) //$NON-NLS-1$
			{
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.lastIndexOf("/") + 1, xPathStr.length()); //$NON-NLS-1$
			}
			else if ( xPathStr.lastIndexOf("/")<xPathStr.lastIndexOf(".")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				//Strip the file extension here
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.lastIndexOf("/") + 1, xPathStr.lastIndexOf(".")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.indexOf("/") + 1, xPathStr.length()); //$NON-NLS-1$
			}
			
			// Keeps only the text after the last dot, e.g. "a.b" becomes "b"; a name with no dot
			// is left as is.
			int indexofDot = xPathStr.lastIndexOf("."); //$NON-NLS-1$
			if(indexofDot>-1)
			{
				xPathStr = (String)xPathStr.substring(indexofDot+1);			
			}
			
			//Declare all the variables
			new PBBuilderUtil();	
			String langPrefix = null;
			boolean cobType = false;
			boolean pliType = false;
			boolean asmType = false;
			if (CompileFileExtension.equalsIgnoreCase("cbl") ||  //$NON-NLS-1$
					CompileFileExtension.equalsIgnoreCase("cob"))  //$NON-NLS-1$					
			{
				langPrefix = "cbl"; //$NON-NLS-1$
				cobType = true;
			}
			
			if (CompileFileExtension.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{
				langPrefix = "pli"; //$NON-NLS-1$
				pliType = true;
			}			
			if (CompileFileExtension.equalsIgnoreCase("asm"))   //$NON-NLS-1$
			{
				langPrefix = "asm"; //$NON-NLS-1$
				asmType = true;
			}			
	
			//Declare all variables
			String objectDeckDataset = null;
			String listingOutputDataset = null;
			String RuntimeCICSboolean = null;
			String RuntimeIMSboolean = null;
			String RuntimeIMSRESLIB = null;
			
			if (CompileFileExtension.equalsIgnoreCase("cbl") || //$NON-NLS-1$
					CompileFileExtension.equalsIgnoreCase("cob")) //$NON-NLS-1$
			{
				
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT", resource); //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK", resource); //$NON-NLS-1$
	
				
				//Record the values of the CICS and IMS Build Properties
				RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", resource); //$NON-NLS-1$
				RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", resource); //$NON-NLS-1$
				RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.LIBRARY", resource);				 //$NON-NLS-1$
			}
			if (CompileFileExtension.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{			
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT", resource);					 //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK", resource); //$NON-NLS-1$
				//Record the values of the CICS and IMS Build Properties
				RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", resource); //$NON-NLS-1$
				RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", resource);					 //$NON-NLS-1$
				RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("PLI.IMS.LIBRARY", resource); //$NON-NLS-1$
			}					 
			if (CompileFileExtension.equalsIgnoreCase("asm")) //$NON-NLS-1$
			{				
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT", resource); //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK", resource); //$NON-NLS-1$
			}			
			String linkerChoice = null;
			//Link properties
			String LinkOptions = null;
			String LoadModuleDataset = null;
			String LinkLibraries = null;
			String linkerChoice1 = null;
			String linkerChoice2 = null;
			String otherLinker = null;
			String useUserLinkInstructionsStr = null;
			String userSpecifiedLinkInstructions = null;

			String cobolLinkEntryFlag = null;
			String pliLinkEntryFlag = null;
			String asmLinkEntryFlag = null;
			String cobolLinkEntryName = null;
			String pliLinkEntryName = null;
			String asmLinkEntryName = null;
			boolean RuntimeCICS = false;
			boolean RuntimeIMS = false;
			
			linkerChoice1 = fPBWorkspace.getPropertyOrOverride("LINK.LE.HEWL", resource); //$NON-NLS-1$
			linkerChoice2 = fPBWorkspace.getPropertyOrOverride("LINK.LE.OTHER", resource); //$NON-NLS-1$
			otherLinker = fPBWorkspace.getPropertyOrOverride("LINK.LE.FIELD", resource); //$NON-NLS-1$
			//Link options, libraries and load module
			LinkOptions = fPBWorkspace.getPropertyOrOverride("LINK.OPTIONS", resource); //$NON-NLS-1$
			LinkLibraries = fPBWorkspace.getPropertyOrOverride("LINK.LIBRARIES", resource); //$NON-NLS-1$
			useUserLinkInstructionsStr = fPBWorkspace.getPropertyOrOverride("LINK.USER.SPEC.LINK.INST", resource); //$NON-NLS-1$
			userSpecifiedLinkInstructions = fPBWorkspace.getPropertyOrOverride("LINK.INST", resource); //$NON-NLS-1$
			LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource); //$NON-NLS-1$
			
			String runchoice = null;
			String runInBatch = null;
			String runInDebug = null;
			runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", resource); //$NON-NLS-1$
			runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", resource); //$NON-NLS-1$
			
			// Main program entry settings
			cobolLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource); //$NON-NLS-1$
			cobolLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME", resource); //$NON-NLS-1$
			pliLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI", resource); //$NON-NLS-1$
			pliLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME", resource); //$NON-NLS-1$
			asmLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM", resource); //$NON-NLS-1$
			asmLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME", resource); //$NON-NLS-1$
			
			StringTokenizer tLinkEntryName = null;
			if(cobolLinkEntryName != null) {
				tLinkEntryName = new StringTokenizer(cobolLinkEntryName);
			}
			
			StringTokenizer tLinkLibraries = new StringTokenizer(LinkLibraries);
			StringTokenizer tLinkOptions = new StringTokenizer(LinkOptions);
			
			// The link instruction setting must be present; a null property value throws here and
			// the method returns false.
			boolean useUserLinkInstructions = useUserLinkInstructionsStr.equalsIgnoreCase("TRUE") ? true : false; //$NON-NLS-1$

			// CICS and IMS settings are read only for COBOL and PL/I; for assembler both flags
			// stay false, so no RESLIB or CEEUOPT lines are written.
			if (cobType || pliType)
			{
				if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
					RuntimeCICS = true;
				} else {
					RuntimeCICS = false;
				}
				if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
					RuntimeIMS = true;
				} else {
					RuntimeIMS = false;
				}
			}
			String linkerChoiceStr = PBPlugin
			.getResource("%BldLinkPreferencePage.LinkerHEWL"); //$NON-NLS-1$
			// HEWL is the default linker; if the "other" option is TRUE its free text name wins,
			// as it is checked last.
			if (linkerChoice1.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				linkerChoiceStr = PBPlugin
				.getResource("%BldLinkPreferencePage.LinkerHEWL"); //$NON-NLS-1$
			}
			if (linkerChoice2.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				linkerChoiceStr = otherLinker;
			}		
			//First write out the Linkedit step.
			String lkedStr = ss + "LKED EXEC PGM=" +   //$NON-NLS-1$
			linkerChoiceStr+",COND=(8,LT),"; //$NON-NLS-1$
			
			// JCL statements are written upper case; the SYSPRINT line and the separators are
			// written as they are.
			bw.write(lkedStr.toUpperCase());
			
			gettanewLine();
			
			//Now print out the region on second line
			lkedStr = ss + "       REGION=1024K"; //$NON-NLS-1$
			
			// Link options become one PARM list: the first token goes on the REGION line, each
			// further token on its own line, with ',' between entries and ')' after the last. With
			// no options no PARM is written.
			if (tLinkOptions.hasMoreTokens()) {
				lkedStr = lkedStr + ",PARM=('" + tLinkOptions.nextToken() + "'"; //$NON-NLS-1$ //$NON-NLS-2$

				if (tLinkOptions.hasMoreTokens()) {
					lkedStr = lkedStr + ","; //$NON-NLS-1$
				} else {
					lkedStr = lkedStr + ")"; //$NON-NLS-1$
				}
			}

			bw.write(lkedStr.toUpperCase());

			gettanewLine();

			// Now print out the remaining link options, one per line
			while (tLinkOptions.hasMoreTokens()) {
				lkedStr = ss + "    '" + tLinkOptions.nextToken() + "'"; //$NON-NLS-1$ //$NON-NLS-2$

				if (tLinkOptions.hasMoreTokens()) {
					lkedStr = lkedStr + ","; //$NON-NLS-1$
				} else {
					lkedStr = lkedStr + ")"; //$NON-NLS-1$
				}

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}
			
			//Print the LinkLibraries as SYSLIB DD statements
			//Print the first link library
			if (tLinkLibraries.hasMoreTokens()) {
				lkedStr = ss + "SYSLIB DD DSN=" //$NON-NLS-1$
						+ tLinkLibraries.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}

			//		Print the remaining link libraries using implicit DD		
			while (tLinkLibraries.hasMoreTokens()) {
				lkedStr = ss + "   DD DSN=" //$NON-NLS-1$
						+ tLinkLibraries.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}

			//		If IMS Support, also print the RESLIB Libraries for IMS 
			if(cobType || pliType)			
				//Only in the case of Cobol & PL/1., need to print the RESLIB DD statements
			{
				if (RuntimeIMS) {
					StringTokenizer tRuntimeIMSRESLIB = new StringTokenizer(RuntimeIMSRESLIB);
					if (tRuntimeIMSRESLIB.hasMoreTokens()) {
						lkedStr = ss + "RESLIB DD DSN=" //$NON-NLS-1$
								+ tRuntimeIMSRESLIB.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

						bw.write(lkedStr.toUpperCase());
						gettanewLine();
					}
					
					while (tRuntimeIMSRESLIB.hasMoreTokens()) {
						lkedStr = ss + "   DD DSN=" //$NON-NLS-1$
								+ tRuntimeIMSRESLIB.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

						bw.write(lkedStr.toUpperCase());
						gettanewLine();
					}
				}
			}
			
			lkedStr = ss + "SYSPRINT   DD SYSOUT=*"; //$NON-NLS-1$
			bw.write(lkedStr);
			gettanewLine();
				
			// In debug mode with IMS or CICS, the CEEUOPT member of the temporary object dataset
			// is added as a DD here and INCLUDEd in SYSLIN below; both parts depend on the same
			// condition.
			if (runInDebug.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				if(RuntimeIMS || RuntimeCICS) {
					lkedStr = ss + "CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)"; //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
			//Now Print out the object DD statements one by one.			
			String stepNumber;
			//For loop to print out the object deck DD statements
			for (int vi = 0; vi < xResourceVector.size(); vi++)
			{			
				// Step ids must be at least 7 characters; chars 3..6 give the four-character step
				// number used in the OBJ DD name and INCLUDE, e.g. "STP0012" gives "0012".
				stepNumber=xStepNumVector.elementAt(vi).toString().substring(3, 7);				

				// Without an object deck dataset the objects are read from the temporary datasets
				// &&OBX plus the step number.
				if(objectDeckDataset != null && !objectDeckDataset.equals("")) {//$NON-NLS-1$
					lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") +
					stepNumber + " DD DSN="; //$NON-NLS-1$
					lkedStr = lkedStr + objectDeckDataset + "(" + 
					xDSNMemberNameVector.elementAt(vi).toString().toUpperCase()+
					"),DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				} else {
					lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") + //$NON-NLS-1$ 
					stepNumber + " DD DSN="; //$NON-NLS-1$
					lkedStr = lkedStr + "&&OBX" + stepNumber + ",DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();				
				}
			}		
			
			lkedStr = ss + "SYSLIN  DD  *"; //$NON-NLS-1$
			bw.write(lkedStr.toUpperCase());
			gettanewLine();			
			
				
			if (runInDebug.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				if(RuntimeIMS || RuntimeCICS) {
					lkedStr = "     INCLUDE CEEUOPT"; //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
		
			// The PL/I main entry object is INCLUDEd ahead of the rest and removed from the
			// vectors, so the loop over all objects further down does not include it twice;
			// CEESTART as entry name keeps the plain order.
			if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {	//$NON-NLS-1$ //$NON-NLS-2$
				// loop through all the resources, get the objXX, match if the member name
				// matches the linkentryname, write that object out first and drop it from the vectors
				
				for(int m =0; m<xResourceVector.size(); m++) {
					if(pliLinkEntryName.equalsIgnoreCase(xDSNMemberNameVector.elementAt(m).toString())) {
						stepNumber=xStepNumVector.elementAt(m).toString().substring(3, 7);
						
						lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bw.write(lkedStr.toUpperCase());
						gettanewLine();						
						// Removing shifts later elements left while m still advances, so the entry
						// after a match is skipped; xDSNMemberNameVector is not shrunk, so after a
						// removal index m no longer lines it up with the step vector.
						xStepNumVector.remove(m);
						xResourceVector.remove(m);

					}
				}				
			}
			
			// Same ordering rule as for PL/I, for an assembler main entry; it runs after the PL/I
			// pass, on vectors that pass may already have shortened.
			if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {	//$NON-NLS-1$ //$NON-NLS-2$

				for(int m =0; m<xResourceVector.size(); m++) {
					if(asmLinkEntryName.equalsIgnoreCase(xDSNMemberNameVector.elementAt(m).toString())) {
						stepNumber=xStepNumVector.elementAt(m).toString().substring(3, 7);
						
						lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bw.write(lkedStr.toUpperCase());
						gettanewLine();						
						xStepNumVector.remove(m);
						xResourceVector.remove(m);
					}
				}				
			}
			
			// Writes an INCLUDE for every object left in the vectors, so it must run after the
			// main entry objects are taken out above.
			for(int vi=0; vi<xResourceVector.size(); vi++)
			{			
				stepNumber=xStepNumVector.elementAt(vi).toString().substring(3, 7);
				lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}
			
			// User supplied link instructions take the place of the generated ENTRY statement.
			if(useUserLinkInstructions) {
				dumpAsIsJCL(userSpecifiedLinkInstructions, true);	
			} else{			
				// Added for non-default linkentry support
				if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && tLinkEntryName.hasMoreTokens()) { //$NON-NLS-1$
					lkedStr = "     ENTRY " + tLinkEntryName.nextToken(); //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
								
			//Write the '/*' at the end of SYSLIN DD
			String separatorStarter = "/*"; //$NON-NLS-1$
			bw.write(separatorStarter);
			gettanewLine();
			
			//Write the SYSLMOD; only the default member name is followed by the '//*' line
			if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null && !cobolLinkEntryName.equals("")) { //$NON-NLS-1$
				lkedStr = ss + "SYSLMOD   DD  DSN="//$NON-NLS-1$  
				+ LoadModuleDataset.trim() + "(" + cobolLinkEntryName.toUpperCase() + "),DISP=SHR";  //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			} else if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) { //$NON-NLS-1$
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + pliLinkEntryName.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$ 
				bw.write(lkedStr.toUpperCase());
				gettanewLine();				
			} else if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) { //$NON-NLS-1$
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + asmLinkEntryName.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();				
			} else {
				// xPathStr here is the member name derived from the resource path at the top of
				// the method.
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + xPathStr.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$ //$NON-NLS-2$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
				
				//Write the '//*' comment line after SYSLMOD DD
				String separator = "//*"; //$NON-NLS-1$
				bw.write(separator);
				gettanewLine();
			}
			
			return true;
		} catch (Exception e) {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e); //$NON-NLS-1$
			e.printStackTrace();
			return false;
		}
	}	
	
	/*
	 * Adds the resource to the temporary resource vector
	 */
	public void loadResourceVector(IResource resource) {
			// Collected in the temporary vector only; the link step reads xResourceVector.
			xTempResourceVector.addElement(resource);
	}	
}
