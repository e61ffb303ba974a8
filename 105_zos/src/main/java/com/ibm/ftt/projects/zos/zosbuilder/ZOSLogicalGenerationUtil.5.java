package com.ibm.ftt.projects.zos.zosbuilder;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	protected BufferedWriter bufferedWriter; // The BufferedWriter object used to write to the new build file

	protected Vector generatedStepNumVector = null;
	// Vector used to keep track of the step #'s that are
	// used to build the temporary object dataset names

	protected String ss = "//";

	// Indicate whether an entry point is set for COBOL, PLI, ASM or C++
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	
	
	
	// Stores the COBOL entry point name
	protected String cobolLinkEntryName = "";
	// Stores the PLI entry point name
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";

	protected String loadModuleLocation = "";

	protected String useIMS = "";
	protected String imsResLib = "";
	protected String useCICS = "";
	protected String useDB2 = "";

	protected Vector generatedArtifactNames = new Vector();
	// Used to keep track of the generated artifacts' names

	/**
	 * This method is responsible for writing the link deck portion of the new build file
	 */
	public boolean writeLinkStep(Vector resourceVector, IAbstractResource resourceParm, String intent) {
		
		ILogicalSubProject subproj = null;
		ILogicalResource resource = null;
		
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
		// check for debug mode
		boolean isDebug = false;
		if (intent != null) {
		    if (intent.equals("DEBUGALWAYS"))
		        isDebug = true;
		}

		IResourceProperties properties = null;
		
		// For a subproject, the first resource in the vector supplies the link properties and is
		// used as the primary resource. The properties for the member name are still read from the
		// subproject.
		if (resourceParm instanceof ILogicalSubProject) {
		    resource = (ILogicalResource) resourceVector.elementAt(0);
		    subproj = (ILogicalSubProject) resourceParm;
		    properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproj);
		} else {
		    resource = (ILogicalResource) resourceParm;
		    properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		}

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		boolean flag = true;

		String linkProcName = "";
		String linkStepName = "";
		String linkOptions = "";
		String linkLibraries = "";
		String useLinkInstructions = "";
		String userSpecifiedLinkInstructions = "";
		String userVariableValue = "";
		String globalVars = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String appendCheckBoxEnabled = "";
		String appendLocation = "";
		String additionalJCLForLink = ""; //link additionalJCL
		
		String promptedMemberName = null;
		
		// A name that is blank after trimming is treated as not set. It is only used when the
		// do-not-prompt preference is also true.
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null
				&& !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")
						.trim().equalsIgnoreCase("")) {
			// set member name
			promptedMemberName = properties
					.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		}

		Vector<String> globalVariables = new Vector<String>();

		// This must run before the link properties are read, because it fills the entry point,
		// load module and IMS/CICS/DB2 fields that are used below.
		getPropertiesForLinkandGo(resource);

		linkProcName = propertiesInput
				.getProperty("LINK.PROCNAME");
		linkStepName = propertiesInput
				.getProperty("LINK.STEPNAME");
		linkOptions = propertiesInput
				.getProperty("LINK.OPTIONS");
		linkLibraries = propertiesInput
				.getProperty("LINK.LIBRARIES");
		useLinkInstructions = propertiesInput
				.getProperty("LINK.USER.SPEC.LINK.INST");
		userSpecifiedLinkInstructions = propertiesInput
				.getProperty("LINK.INST");
		userVariableValue = propertiesInput
				.getProperty("LINK.USERVAR.PROPERTY");
		globalVars = propertiesInput
				.getProperty("LINK.GLOBALVAR.PROPERTY");
		additionalJCLForLink = propertiesInput
				.getProperty("LINK.ADDITIONALJCL");
		addedStepsOptions = propertiesInput
				.getProperty("LINK.STEP.OPTIONS");
		addedStepsAdditionalJCL = propertiesInput
				.getProperty("LINK.STEP.ADDITIONALJCL");
		appendCheckBoxEnabled = propertiesInput
				.getProperty("LINK.APPEND.CHECK.BOX");
		appendLocation = propertiesInput
				.getProperty("LINK.APPEND.LOCATION.VALUE");

		if (globalVars != null) {
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()) {
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}

		// A value of 0 means no placeholder DD statements are written ahead of the link libraries.
		int appendLocationValue = 0;

		if (appendLocation != null
				&& !appendLocation.equalsIgnoreCase("")) {
			// If the value is not numeric, a NumberFormatException is thrown here. This happens
			// before any output is written.
			appendLocationValue = new Integer(appendLocation).intValue();
		}

		// The SET statements are written ahead of the EXEC, so the symbolic values are defined
		// before the procedure refers to them.
		writeSetString(userVariableValue, globalVariables, resource);

		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		StringTokenizer linkOptionTokens = new StringTokenizer(linkOptions);

		boolean optionsSpecified = false;

		if (linkOptions != null
				&& !linkOptions.equalsIgnoreCase("")) {
			optionsSpecified = true;
		}

		// Write the link deck
		String linkStr = "";
		String stepNumber = "";
		String objDataSetName = "";
		try {
			// Write EXEC
			linkStr = ss + "LKED EXEC PROC=" + linkProcName;

			Vector stepsBeforeLink = new Vector();
			Vector stepsAfterLink = new Vector();

			if (linkStepName != null) {
				String stepName = "";
				int stepType = 0;
				boolean stepAfterLink = false;
				boolean standardStep = false;
				boolean first = true;
				String lastStepOptionString = "";

				StringTokenizer st = new StringTokenizer(linkStepName, ":");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int index = token.indexOf(",");
					// A token without a comma keeps the stepName and stepType from the previous
					// token.
					if (index > -1) {
						stepName = token.substring(0, index);
						stepType = (new Integer(token.substring(index + 1)))
								.intValue();
					}

					// Step type 21 is an added step in the procedure and type 20 is the standard
					// link step. An added step seen after the type 20 step is recorded as coming
					// after the link step.
					if (stepType == 21) {
						if (standardStep) {
							stepAfterLink = true;
						}

						String options = getRelatedPropertyText(linkProcName,
								stepName, addedStepsOptions);

						if (options != null
								&& !options
										.equalsIgnoreCase("")) {
							// The EXEC statement is written with a trailing comma only when a step
							// option follows it. If no step has options, the EXEC statement is
							// written without the comma when the last token is reached.
							if (first) {
								linkStr = linkStr + ",";
								bufferedWriter.write(linkStr.toUpperCase());
								gettanewLine();
								first = false;
							}

							// Each option string is held back until the next one is known. In this
							// way every string except the last gets a continuation comma.
							if (!lastStepOptionString
									.equalsIgnoreCase("")) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter.write(lastStepOptionString
										.toUpperCase());
								gettanewLine();
							}

							StringTokenizer sto = new StringTokenizer(options);

							lastStepOptionString = writeOptionsString(sto,
									stepName);
						}
					}

					if (stepType == 20) {
						standardStep = true;
						// From here on, linkStepName holds the name of the type 20 step, not the
						// colon-separated list. The SYSLIB, OBJ, SYSLIN and SYSLMOD DD statements
						// are qualified with this name.
						linkStepName = stepName;

						if (optionsSpecified) {
							if (first) {
								linkStr = linkStr + ",";
								bufferedWriter.write(linkStr.toUpperCase());
								gettanewLine();
								first = false;
							}

							if (!lastStepOptionString
									.equalsIgnoreCase("")) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter.write(lastStepOptionString
										.toUpperCase());
								gettanewLine();
							}

							lastStepOptionString = writeOptionsString(
									linkOptionTokens, linkStepName);
						}
					}

					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();
					}

					// When the last step token is reached, the option string still pending is
					// written without a trailing comma. This ends the EXEC continuation.
					if (!st.hasMoreTokens()
							&& !lastStepOptionString
									.equalsIgnoreCase("")) {
						bufferedWriter.write(lastStepOptionString
								.toUpperCase());
						gettanewLine();
					}

					// Keep track of the steps' names and types that occur
					// before and after the link step
					if (stepAfterLink && standardStep) {
						stepsAfterLink.add(token);
					} else if (!standardStep) {
						stepsBeforeLink.add(token);
					}

				}
			}

			writeAddedStepsAdditionalJCL(stepsBeforeLink, linkProcName,
							addedStepsAdditionalJCL);

			// Write the linkLibraries property
			if (linkLibTokens.hasMoreTokens()) {
				String linkLibStr = "";
				// When appending is on, appendLocationValue counts the DD lines that come before
				// the first library. For example, a value of 3 writes one SYSLIB DD line and two
				// unnamed DD lines, and then the libraries.
				if (appendCheckBoxEnabled != null
						&& appendCheckBoxEnabled
								.equalsIgnoreCase("TRUE")
						&& appendLocationValue != 0) {

					// Write first library on step name
					linkLibStr = ss + linkStepName.trim() + ".SYSLIB  DD";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();
					appendLocationValue--;

					// Put desired number of DD statements where location value
					// indicates
					while (appendLocationValue != 0) {
						linkLibStr = ss
								+ "             DD";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
						appendLocationValue--;
					}

					// Write the libraries after the placeholder DD statements
					linkLibStr = ss + "             DD DSN="
							+ linkLibTokens.nextToken().trim() + ",";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					linkLibStr = ss + "            DISP=SHR";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					while (linkLibTokens.hasMoreTokens()) {
						linkLibStr = ss + "             DD DSN="
								+ linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();

						linkLibStr = ss + "            DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
					}

				} else {
					linkLibStr = ss + linkStepName.trim() + ".SYSLIB DD DSN="
							+ linkLibTokens.nextToken().trim() + ",";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					linkLibStr = ss + "            DISP=SHR";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					while (linkLibTokens.hasMoreTokens()) {

						linkLibStr = ss + "            DD DSN="
								+ linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();

						linkLibStr = ss + "            DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
					}
				}
			}

			// Write the IMS RESLIB DD statement
			flag = writeIMSResLib(useIMS, imsResLib, linkStepName);

			// Write Debug UOPT instructions, if specified
			if (isDebug
				&& (useIMS.equalsIgnoreCase("TRUE") 
					|| useCICS.equalsIgnoreCase("TRUE")
					|| useDB2.equalsIgnoreCase("TRUE"))) {
				
				linkStr = ss + linkStepName + ".CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();
			}

			// Write the object deck DD statements
			for (int i = 0; i < resourceVector.size(); i++) {
				// Only the characters at positions 3 through 6 of each generated step entry are
				// used as the step number, so every entry must be at least 7 characters long. The
				// number forms both the OBJnnnn DD name and the temporary data set name &&OBXnnnn.
				stepNumber = generatedStepNumVector.elementAt(i).toString().substring(3, 7);
				ILogicalResource res = (ILogicalResource) resourceVector.elementAt(i);
				// The object deck data set name is looked up from the primary resource, not from
				// res, so every OBJ DD in this loop shares the same data set name. Only the member
				// name changes from one resource to the next.
				objDataSetName = getLanguage(resource).getObjectDeckDataSetName(resource);
								
				if (objDataSetName != null && !objDataSetName.equals("")) {
					linkStr = ss + linkStepName + ".OBJ" + stepNumber + " DD DISP=SHR,";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();

					linkStr = ss + "        DSN=" + objDataSetName + "("
							+ ((ILZOSDataSetMember) res).getNameWithoutExtension() + ")";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				} else {
					linkStr = ss + linkStepName + ".OBJ" + stepNumber + " DD DSN=";
					linkStr = linkStr + "&&OBX" + stepNumber + ",DISP=(SHR,PASS)";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				}
			}
			linkStr = ss + linkStepName + ".SYSLIN DD *";
			bufferedWriter.write(linkStr.toUpperCase());
			gettanewLine();


			// Write Debug SYSLIN instructions, if specified 
			if (isDebug 
				&& (useIMS.equalsIgnoreCase("TRUE") 
					|| useCICS.equalsIgnoreCase("TRUE")
					|| useDB2.equalsIgnoreCase("TRUE"))){
				
				linkStr = "     INCLUDE CEEUOPT";
				bufferedWriter.write(linkStr.toUpperCase());
	            gettanewLine();
			}
			

			// CEESTART is excluded as an entry name because it names no member in the resource
			// list.
			if (pliLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {
				// The object named by the PL/I entry point is included first. Any later INCLUDE
				// statements come after it in SYSLIN.
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (pliLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						// Removing an entry here keeps the two vectors aligned, and the final
						// INCLUDE loop then skips the module already included. Because m is still
						// incremented after the removal, the element that moves into position m is
						// not tested.
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}

			if (asmLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (asmLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			
			if (cppLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !cppLinkEntryName.equalsIgnoreCase("CEESTART")) {
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (cppLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			

			// After the entry-point modules are removed, this writes one INCLUDE for each
			// remaining resource. Each INCLUDE uses the same step number as its OBJ DD above.
			for (int vi = 0; vi < resourceVector.size(); vi++) {
				stepNumber = generatedStepNumVector.elementAt(vi).toString()
						.substring(3, 7);
				linkStr = "     INCLUDE OBJ" + stepNumber;
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();
			}

			if (useLinkInstructions.equalsIgnoreCase("true")) {
				dumpAsIsJCL(userSpecifiedLinkInstructions, true);
			} else {
				if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")
						&& !cobolLinkEntryName
								.equalsIgnoreCase("")) {
					linkStr = "     ENTRY " + cobolLinkEntryName;
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				}
			}

			bufferedWriter.write("/*");
			gettanewLine();

			// Write LOADLIB DD
			// Use the COBOL entry point name when one is set
			if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& cobolLinkEntryName != null
					&& !cobolLinkEntryName.equals("")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use COBOL entry point name
                if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "(" + cobolLinkEntryName.toUpperCase() + ")";
				}
				
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use COBOL entry point name
				if (promptedMemberName != null && showDlgPref) {				
					// The recorded artifact name keeps the case in which it was entered, while the
					// JCL line is upper-cased.
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ cobolLinkEntryName + ")");
				}
			} else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use PLI entry point named in setup
                if (promptedMemberName != null && showDlgPref){
				    linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ pliLinkEntryName.toUpperCase() + ")";
				}
	
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use PLI entry point named in setup
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ pliLinkEntryName + ")");
				}

			} else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use ASSEMBLER entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ asmLinkEntryName.toUpperCase() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use ASSEMBLER entry point named in setup
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ asmLinkEntryName + ")");
				}

			} else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !cppLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use C++ entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
				    linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ cppLinkEntryName.toUpperCase() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use C++ entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ cppLinkEntryName + ")");
				}

			} else {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use member name of program to build
				if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ ((ILZOSDataSetMember) resource)
									.getNameWithoutExtension() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use member name of program to build
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					 // Only in this branch is the recorded member name upper-cased, so that it
					 // matches the DSN written above.
					 generatedArtifactNames.add(loadModuleLocation.trim()
					 + "("
					 + ((ILZOSDataSetMember) resource).getNameWithoutExtension()
								.toUpperCase() + ")");

				}
			}
			bufferedWriter.write("//*");
			gettanewLine();

			// Write the additional JCL of the link step
			if (additionalJCLForLink != null) {
				dumpAsIsJCL(additionalJCLForLink, false);
			}

			// Added steps that come after the link step get their additional JCL only after the
			// additional JCL of the link step itself.
			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName,
							addedStepsAdditionalJCL);

		} catch (IOException e) {

			// Any write failure stops the deck part of the way through and returns false. Lines
			// that were already written stay in the buffer.
			flag = false;
		}
		return flag;

	}

	
}
