package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Builds the link-edit portion of a generated JCL job, writing it to bufferedWriter; the flag and
 * entry-name fields decide entry statements and the load module member name.
 */
public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {

	protected BufferedWriter bufferedWriter;
	
	/**
	 * Holds one generated step id per resource, kept in the same order as the resource vector, so
	 * index i here must always match index i there.
	 */
	protected Vector<String> generatedStepNumVector = null;

	
	protected String ss = "//";
	
	protected String cobolLinkEntryFlag = ""; //$NON-NLS-1$
	protected String pliLinkEntryFlag = ""; //$NON-NLS-1$
	protected String asmLinkEntryFlag = ""; //$NON-NLS-1$
	protected String cppLinkEntryFlag = ""; //$NON-NLS-1$
	
	protected String cobolLinkEntryName = ""; //$NON-NLS-1$
	protected String pliLinkEntryName = ""; //$NON-NLS-1$
	protected String asmLinkEntryName = ""; //$NON-NLS-1$
	protected String cppLinkEntryName = ""; //$NON-NLS-1$
	
	protected String runInDebug = ""; //$NON-NLS-1$
	protected String loadModuleLocation = ""; //$NON-NLS-1$
	protected String useIMS = ""; //$NON-NLS-1$
	protected String imsResLib = ""; //$NON-NLS-1$
	protected String useCICS = ""; //$NON-NLS-1$
	protected String useDB2 = ""; //$NON-NLS-1$
	
	protected String generatedLoadModuleName = "";   //$NON-NLS-1$
	
	
	/**
	 * Writes the link-edit step JCL for the given resources.
	 */
	public boolean writeLinkStep(Vector resourceVector, IPhysicalResource resource)
	{
		
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// When this preference is true, a prompted member name, if present, names the SYSLMOD
		// member in place of the entry point name.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName"); //$NON-NLS-1$

		boolean flag = true;
		
		
	    String linkProcName = ""; //$NON-NLS-1$
		String linkStepName = ""; //$NON-NLS-1$
		
		String linkOptions = "";  //$NON-NLS-1$
		String linkLibraries = ""; //$NON-NLS-1$
		String useLinkInstructions = ""; //$NON-NLS-1$
		String userSpecifiedLinkInstructions = ""; //$NON-NLS-1$
		
	    String userVariableValue = ""; //$NON-NLS-1$
		String globalVars = ""; //$NON-NLS-1$
		
		String addedStepsOptions = ""; //$NON-NLS-1$
		String addedStepsAdditionalJCL = ""; //$NON-NLS-1$
		
		String appendCheckBoxEnabled = ""; //$NON-NLS-1$
		String appendLocation = ""; //$NON-NLS-1$
		
		String additionalJCLForLink = ""; //$NON-NLS-1$
		
		String promptedMemberName = null;
		
		// A blank or whitespace-only member name counts as not set, so the member is named from
		// the entry point or the resource instead.
		if (((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")) != null) //$NON-NLS-1$
				&& (! ((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")).trim().equalsIgnoreCase("")))) { //$NON-NLS-1$ //$NON-NLS-2$
			promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME"); //$NON-NLS-1$
		}
		
		Vector<String> globalVariables = new Vector<String>();
		
		getPropertiesForLinkandGo(resource);
		
		linkProcName = propertiesInput.getProperty("LINK.PROCNAME"); //$NON-NLS-1$
		linkStepName = propertiesInput.getProperty("LINK.STEPNAME"); //$NON-NLS-1$
		
		linkOptions = propertiesInput.getProperty("LINK.OPTIONS"); //$NON-NLS-1$
		linkLibraries = propertiesInput.getProperty("LINK.LIBRARIES"); //$NON-NLS-1$
		useLinkInstructions = propertiesInput.getProperty("LINK.USER.SPEC.LINK.INST"); //$NON-NLS-1$
		userSpecifiedLinkInstructions = propertiesInput.getProperty("LINK.INST"); //$NON-NLS-1$
		
		userVariableValue =	propertiesInput.getProperty("LINK.USERVAR.PROPERTY"); //$NON-NLS-1$
		globalVars = propertiesInput.getProperty("LINK.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		
		additionalJCLForLink = propertiesInput.getProperty("LINK.ADDITIONALJCL"); //$NON-NLS-1$
		
		addedStepsOptions = propertiesInput.getProperty("LINK.STEP.OPTIONS"); //$NON-NLS-1$
		addedStepsAdditionalJCL = propertiesInput.getProperty("LINK.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		
		appendCheckBoxEnabled = propertiesInput.getProperty("LINK.APPEND.CHECK.BOX"); //$NON-NLS-1$
		appendLocation = propertiesInput.getProperty("LINK.APPEND.LOCATION.VALUE"); //$NON-NLS-1$
		
		if (globalVars != null)
		{
			// Global variables are separated by semicolons; empty segments are skipped by the
			// tokenizer.
			StringTokenizer gst = new StringTokenizer(globalVars,";"); //$NON-NLS-1$
			while (gst.hasMoreTokens())
			{
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}
		
		int appendLocationValue = 0;
		if ((appendLocation != null) && (! appendLocation.equalsIgnoreCase("")) )//$NON-NLS-1$
		{
			// A value that is not a number throws NumberFormatException here, which the
			// IOException handler below does not catch.
			appendLocationValue = new Integer(appendLocation);
		}
		
		//Write user variables if any
		writeSetString(userVariableValue, globalVariables, resource);
		
		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		
		StringTokenizer linkOptionTokens = new StringTokenizer(linkOptions);
		boolean optionsSpecified = false;
		// The standard step's options continue the EXEC line only when LINK.OPTIONS is non-empty.
		if ((linkOptions != null) && (! linkOptions.equalsIgnoreCase(""))) { //$NON-NLS-1$
			optionsSpecified = true;
		}
		
		String linkStr = ""; //$NON-NLS-1$
		String stepNumber = ""; //$NON-NLS-1$
		String objDataSetName = ""; //$NON-NLS-1$
		
		try{	
		
	    	//Writing the exec statement
			linkStr = this.ss + "LKED EXEC PROC=" + linkProcName; //$NON-NLS-1$
			Vector stepsBeforeLink = new Vector();
			Vector stepsAfterLink = new Vector();
			
			
			//Link step name
			if (linkStepName != null)
			{
				String stepName = ""; //$NON-NLS-1$
				int stepType = 0;
				boolean stepAfterLink = false;
				boolean standardStep = false;
				
				
				boolean first = true;
				String lastStepOptionString = ""; //$NON-NLS-1$
				// The step list has the form "name,type:name,type", for example
				// "STEP1,21:LKED,20:STEP2,21". A token with no comma keeps the previous token's
				// name and type.
				StringTokenizer st = new StringTokenizer(linkStepName,":"); //$NON-NLS-1$
				while (st.hasMoreTokens())
				{
					String token = st.nextToken();
					int index = token.indexOf(","); //$NON-NLS-1$
					if (index > -1)
					{
						stepName = token.substring(0, index);
						stepType = new Integer(token.substring(index+1));
					}
					
					//Step type 21: an additional step, write its options
					if (stepType == 21)
					{
						// An added step (type 21) that comes after the standard step (type 20) is
						// marked as running after the link step; added steps seen before it are
						// marked as running before it.
						if (standardStep) stepAfterLink = true;
						//This is a additional step
						String options = getRelatedPropertyText(linkProcName, stepName, addedStepsOptions);
						if ((options != null) && (!options.equalsIgnoreCase("")) ) //$NON-NLS-1$
						{
							// The EXEC line gets a trailing comma and is written only when at
							// least one step has options, because those options continue the EXEC
							// statement on the lines that follow.
							if (first)
							{
								//write the exec string since additional properties exist
								linkStr += ","; //$NON-NLS-1$
								bufferedWriter.write(linkStr.toUpperCase());
								this.gettanewLine();
								first = false;
							}
							
							//Write the last step's options
							if (!lastStepOptionString.equalsIgnoreCase(""))  //$NON-NLS-1$
							{
								lastStepOptionString += ","; //$NON-NLS-1$ //Add a comma to end of the options
								bufferedWriter.write(lastStepOptionString.toUpperCase());	
								//Every step's options has to be written on a newline
								this.gettanewLine();
							}
							
							//Write the current step's options
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto, stepName);
							
						}
						
					}
					
					//Step type 20: the standard link step
					if (stepType == 20)
					{
						standardStep = true;
						// From here on the concrete step name replaces the raw step list, and
						// every later DD override is qualified with it.
						linkStepName = stepName;
						if ((optionsSpecified))
						{
							//write the exec string since additional properties exist
							if (first)
							{
								linkStr += ","; //$NON-NLS-1$
								bufferedWriter.write(linkStr.toUpperCase());
								this.gettanewLine();
								first = false;
							}
							
							//Write the last step's options
							if (!lastStepOptionString.equalsIgnoreCase(""))  //$NON-NLS-1$
							{
								lastStepOptionString += ","; //$NON-NLS-1$ //Add a comma to end of the options
								bufferedWriter.write(lastStepOptionString.toUpperCase());	
								//Every step's options has to be written on a newline
								this.gettanewLine();
							}
							
							//Write the current step's options
							lastStepOptionString = writeOptionsString(linkOptionTokens, linkStepName);
						}
					}
					
					// When no step contributed options, the EXEC line is written on the last token
					// with no trailing comma, so it is written exactly once.
					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
					}
					
					//If reached the end of the steps then write the last step's options
					if (! st.hasMoreTokens())
					{
						if (!lastStepOptionString.equalsIgnoreCase("")) //$NON-NLS-1$
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							this.gettanewLine();
						}	
					}
					// Each token goes into exactly one list, or none: tokens up to and including
					// the standard step go to stepsBeforeLink, and added steps after it go to
					// stepsAfterLink. The standard step itself is not added to stepsAfterLink.
					if (stepAfterLink && standardStep)
					{
						stepsAfterLink.add(token);
					}
					else if (!standardStep)
					{
						stepsBeforeLink.add(token);
					}
				}
			}
			
			writeAddedStepsAdditionalJCL(stepsBeforeLink, linkProcName, addedStepsAdditionalJCL);
			
	    	//Write the Local Libraries in the syslib steps
			if (linkLibTokens.hasMoreTokens())
			 {
				  String linkLibStr = ""; //$NON-NLS-1$
				  
				  //Check if append check box enabled and write things appropriately
				  if ((appendCheckBoxEnabled != null) && (appendCheckBoxEnabled.equalsIgnoreCase("TRUE")) && (appendLocationValue != 0)) //$NON-NLS-1$
				  {
		    		 linkLibStr = this.ss + linkStepName.trim() + ".SYSLIB  DD"; //$NON-NLS-1$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
		    		 
		    		 //Above wrote one too many DDs
		    		 appendLocationValue--;
		    		 
		    		 //Write DDs to match the hierarchy that the user specified
		    		 while (appendLocationValue != 0)
		    		 {
		    			 linkLibStr = this.ss + "             DD";  //$NON-NLS-1$
		    			 bufferedWriter.write(linkLibStr.toUpperCase());
			    		 this.gettanewLine();
			    		 appendLocationValue--;
		    		 }
		    		 
		    		 //now write the actual user's information
		    		 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
		    		 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
			        
			        while (linkLibTokens.hasMoreTokens())
			        {
			        	 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			        	 bufferedWriter.write(linkLibStr.toUpperCase());
			        	 this.gettanewLine();
			        	 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
			        	 bufferedWriter.write(linkLibStr.toUpperCase());
			        	 this.gettanewLine();
			        }
				  }
				  else
				  {
					  //normal to write just this one user information
	    			 linkLibStr = this.ss + linkStepName.trim() + ".SYSLIB DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
	    			 bufferedWriter.write(linkLibStr.toUpperCase());
	    			 this.gettanewLine();
	    			 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
	    			 bufferedWriter.write(linkLibStr.toUpperCase());
	    			 this.gettanewLine();
				        
			         while (linkLibTokens.hasMoreTokens())
				     {
				    	 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
				       	 bufferedWriter.write(linkLibStr.toUpperCase());
				       	 this.gettanewLine();
				       	 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
				       	 bufferedWriter.write(linkLibStr.toUpperCase());
				       	 this.gettanewLine();
				     }
				   }
			 }
			
			// A failure to write the IMS library does not stop generation; the method goes on and
			// only the returned flag reports it.
			boolean ret = writeIMSResLib(useIMS, imsResLib, linkStepName);
			if (ret != true) 
				flag = false;
			
			// The CEEUOPT DD written here and the INCLUDE CEEUOPT written under SYSLIN follow the
			// same condition, so one is never written without the other.
			if (this.runInDebug != null && runInDebug.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				//Only write if prefs say to write it and if IMS or CICS or DB2 is true
				if ((useIMS.equalsIgnoreCase("TRUE")) || (useCICS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE"))) //$NON-NLS-1$
				{
					linkStr = this.ss + linkStepName + ".CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)"; //$NON-NLS-1$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}

			for (int i = 0; i < resourceVector.size(); i++) 
			{
				// Takes the four characters at positions 3 to 6 of the step id, so each id must be
				// at least 7 characters long; for example "XYZ0001" gives "0001", which then names
				// the OBJ0001 DD and the &&OBX0001 data set.
				stepNumber = (generatedStepNumVector.elementAt(i)).toString().substring(3,7);
				IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(i));
				objDataSetName = getLanguage(resource).getObjectDeckDataSetName(resource);
				
				if ((objDataSetName == null) || (objDataSetName.equals(""))) //$NON-NLS-1$
				{
					linkStr = this.ss + linkStepName  + ".OBJ" + stepNumber + " DD DSN="; //$NON-NLS-1$ //$NON-NLS-2$
					linkStr += "&&OBX" + stepNumber + ",DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
				else
				{
					linkStr = this.ss + linkStepName + ".OBJ" + stepNumber + " DD DISP=SHR,"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
					linkStr = this.ss + "        DSN=" + objDataSetName + //$NON-NLS-1$
							"(" + ((ZOSDataSetMember)res).getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}
			
			linkStr = this.ss + linkStepName + ".SYSLIN DD *"; //$NON-NLS-1$
			bufferedWriter.write(linkStr.toUpperCase());
			this.gettanewLine();
			
			if (this.runInDebug != null && runInDebug.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				//Only write if prefs say to write it and if IMS or CICS or DB2 is true
				if ((useIMS.equalsIgnoreCase("TRUE")) || (useCICS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE"))) //$NON-NLS-1$
				{
					linkStr = "     INCLUDE CEEUOPT"; //$NON-NLS-1$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}
			
			//for PLI, we must choose a main obj and place it first
			if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If found the main file then write it
					if (pliLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						// The step id and the resource are removed at the same index, so the two
						// vectors stay paired and the includes written after this are not written
						// a second time.
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			//for ASM, we must choose a main obj and place it first
			if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If it is a main file then write it
					if (asmLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			//for CPP, we must choose a main obj and place it first
			if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If it is a main file then write it
					if (cppLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			
			//Now lets write out rest of the includes
			for (int vi = 0; vi < resourceVector.size(); vi++)
    		{
				stepNumber = (generatedStepNumVector.elementAt(vi)).toString().substring(3,7);
				linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
    		}
			
			//Write the user specified link instructions or the entry statement
			if (useLinkInstructions.equalsIgnoreCase("true")) //$NON-NLS-1$
			{
				this.dumpAsIsJCL(userSpecifiedLinkInstructions, true);
			}
			else if  ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!cobolLinkEntryName.equalsIgnoreCase(""))) //$NON-NLS-1$  //$NON-NLS-2$
			{
				//Only want the entry statement if prefs say to write it and if we have value to write
				linkStr = "     ENTRY " + cobolLinkEntryName; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
			}
			
			
			// Ends the inline SYSLIN data begun by "DD *", so every INCLUDE and ENTRY line must be
			// written before this.
			bufferedWriter.write("/*"); //$NON-NLS-1$
			this.gettanewLine();
			
			// The SYSLMOD member name is taken from the first language whose entry flag is set,
			// checked in the order COBOL, PL/I, ASM, C++. A prompted name, when allowed, overrides
			// it. When no language applies, the resource's own member name is used.
			if ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (cobolLinkEntryName != null) && (! cobolLinkEntryName.equals(""))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the cobol main entry point
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{				
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + cobolLinkEntryName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(cobolLinkEntryName);
			}
			else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{	
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the pli main entry point,
				//      which is stored in pliLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{				
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + pliLinkEntryName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(pliLinkEntryName);
			}
			else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$ 
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the asm main entry point,
				//      which is stored in asmLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";   //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + asmLinkEntryName.toUpperCase() + ")";  //$NON-NLS-1$//$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(asmLinkEntryName);
			}
			else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$ 
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the cpp main entry point,
				//      which is stored in cppLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";   //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + cppLinkEntryName.toUpperCase() + ")";  //$NON-NLS-1$//$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(cppLinkEntryName);
			}
			else
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" +  //$NON-NLS-1$ //$NON-NLS-2$
						((ZOSDataSetMember)resource).getNameWithoutExtension() + ")"; //$NON-NLS-1$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				// The recorded load module name is always the entry or resource name, even when a
				// prompted name was written into the DSN above.
				setGeneratedLoadModName(((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase());
			}
			
			bufferedWriter.write("//*"); //$NON-NLS-1$
			this.gettanewLine();
			
			if (additionalJCLForLink != null)
			{
				dumpAsIsJCL(additionalJCLForLink, false);
			}
			
			//Write additional steps that come after the link step
			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName, addedStepsAdditionalJCL);
		}
		catch (IOException e)
		{
			// On an I/O failure, any lines already written stay in the output, and the method
			// returns false.
			LogUtil.log(4, "IOException while writing the linkStep" + e.getMessage(), "com.ibm.ftt.ui.actions");	 //$NON-NLS-1$ //$NON-NLS-2$
			flag = false;
		}
		
		return flag;
	}
	
	public void setGeneratedLoadModName(String loadModName)
	{
		generatedLoadModuleName = loadModName;
	}
	
	/**
	 * Returns the name set by the last writeLinkStep call, or an empty string if none has run.
	 */
	public String getGeneratedLoadModName()
	{
		return generatedLoadModuleName;
	}
}
