package com.ibm.ftt.projects.zos.zosbuilder;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Writes the run (GO) step and related JCL lines for a z/OS data set member to bufferedWriter; the
 * link-entry and debug fields are filled by getPropertiesForLinkandGo before use.
 */
public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	protected BufferedWriter bufferedWriter;
	protected String ss = "//";      
	protected String separator = "//*";
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
	protected String asmLinkEntryFlag = "";
	protected String cppLinkEntryFlag = "";
	protected String cobolLinkEntryName = "";
	protected String pliLinkEntryName = "";
	protected String asmLinkEntryName = "";
	protected String cppLinkEntryName = "";
	protected boolean runInDebug = false;
	protected boolean runInIntegratedDebug = false;
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false; 
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";
	protected String debugLEOptions = "";
	protected String debugConnection = "";
	protected String debugProbeTrace = "";
	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;
	protected String codecoverageOptions = "";
	protected String loadModuleLocation = "";
	
	protected String useIMS = "";
	protected String useCICS = "";
		
	protected IZOSDataSetMember member = null;
	protected IZOSSystemImage systemImage = null;
	
	/**
	 * Write the Go step to the build file.
	 * @param resource - selected resources.
	 * @param intent
	 * @return true if successful
	 */
	public boolean writeGoStep(IAbstractResource resource,String intent)
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// Check Preference setting to disable the prompt...
	    IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// The prompted load module name is used only when this preference is true; an unset
		// preference reads as false, so the link entry name or member name is used instead.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
	   // These suffix checks accept qualified intents, while the later checks compare the whole
	   // intent ignoring case, so both forms switch on TEST options.
	   boolean isCodeCoverage = ( (intent != null) && intent.endsWith(".CODECOVERAGE"));
	   boolean isDebug = ( (intent != null) &&  intent.endsWith(".DEBUGALWAYS"));			

		boolean flag = true;
		boolean stepAfterLink = false;
		boolean standardStep = false;
		boolean first = true;
		
		String testParm = "";
		String testParmPrefix = "";  // TEST or NOTEST - same for Debug and Runtime options
		
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
	    String runProcName = propertiesInput.getProperty("RUNTIME.PROCNAME");
	    String runStepName = propertiesInput.getProperty("RUNTIME.PROCSTEPNAME");
	    addedStepsOptions = propertiesInput.getProperty("RUN.STEP.OPTIONS"); 
	    addedStepsAdditionalJCL = propertiesInput.getProperty("RUN.STEP.ADDITIONALJCL"); 
		String additionalRunJCL = "";
		String runOptions = "";
		String goStr = "";	
		Vector stepsBeforeRun = null; 
		Vector stepsAfterRun = null;
		
		boolean connectionActive = false;
		boolean subsystemFound = false;
		
		// Must run before the link-entry and debug fields below are read, since they are filled
		// from the resource's properties here.
		getPropertiesForLinkandGo(resource);
	    
        	runOptions = propertiesInput.getProperty("RUNTIME.OPTIONS");
        	additionalRunJCL = propertiesInput.getProperty("RUNTIME.ADDITIONALJCL");

        	String globalVars = propertiesInput.getProperty("RUN.GLOBALVAR.PROPERTY");
        	Vector<String> globalVariables = new Vector<String>();
        	
        	if (globalVars != null) {
            	StringTokenizer gst = new StringTokenizer(globalVars, ";");
                while (gst.hasMoreTokens()) {
                    String token = gst.nextToken();
                    globalVariables.add(token);
                }
        	}
        		
    		// post precompile / compile set - must be written before //GO
        	writeSetString(propertiesInput.getProperty("RUN.USERVAR.PROPERTY"), globalVariables, resource);
            // Generate the Member Name that user configured for loadmodule name, and use that in 
			// the GO=<member name> 
			String promptedMemberName = null;
			// A blank or whitespace-only member name counts as not configured.
			if ( properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase(""))
				promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");			

			   // Query the Debug Connection Manager for the daemon listening port
				int daemonPort = 0;					
				IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
				if (dbInfoResolver != null)				
				   daemonPort = dbInfoResolver.getDaemonPort();
				// A negative port means the daemon is not listening, so it is started and the port
				// is queried again; with no resolver the port stays 0.
				if (daemonPort < 0)
				{
					if (dbInfoResolver != null)
					{					  
						dbInfoResolver.startDaemonListening();
						daemonPort = dbInfoResolver.getDaemonPort();			 
					}
				}
				Integer daemonPortInteger = new Integer(daemonPort);				 
				String translatedDaemonPort = daemonPortInteger.toString();
				String hostCodePageEntry = getHostCodePage(resource);
				
			   // Compute the client IP address
			   String clientIPAddress = "";
			   if (systemImage != null)
			    clientIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
			   
				if ((intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") ||
                                         intent.equalsIgnoreCase("RUNALWAYS") || 
                                         intent.equalsIgnoreCase("CODECOVERAGE") ) ) 
				{

					 // For these intents the load module data set is replaced by the data set that
					 // holds the source member, but only when that name is non-empty.
					 if (resource instanceof ILZOSDataSetMember)
					 {
						String dataSetName = "";
					    ILZOSDataSetMember member = (ILZOSDataSetMember)resource;
            		    IPhysicalResource physicalResource = member.getPhysicalResource();
            			if (physicalResource != null && physicalResource instanceof IZOSDataSetMember)
            			    dataSetName = ((IZOSDataSetMember)physicalResource).getDataset().getName();
            	        if (!dataSetName.equals(""))
            	        	loadModuleLocation = dataSetName;
					 }
				}
				// With CICS or IMS set, no GO step is written at all and the method returns true.
				if (useCICS.equalsIgnoreCase("TRUE")  || useIMS.equalsIgnoreCase("TRUE"))
	     			    subsystemFound = true;
				
			 if (subsystemFound == false)
			 {
                  String goName = "";
	   			  try{					 
	   				  // Entry name priority is COBOL, then PL/I, assembler and C++; PL/I,
	   				  // assembler and C++ entries named CEESTART are skipped, and the member name
	   				  // without extension is the last fallback.
	   				  if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")  && (cobolLinkEntryName != null && !cobolLinkEntryName.equals("")))
					  {
						  if (promptedMemberName != null && showDlgPref )  // use the prompted load module name
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else						  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+cobolLinkEntryName.toUpperCase()+",";
							  goName = cobolLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+pliLinkEntryName.toUpperCase()+",";
							  goName = pliLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+asmLinkEntryName.toUpperCase()+",";
							  goName = asmLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+cppLinkEntryName.toUpperCase()+",";
							  goName = cppLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (promptedMemberName != null && showDlgPref )
					  {
						  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
						  goName = promptedMemberName.toUpperCase();
					  }
				      else							  
				      {						  
						  // This fallback casts the resource to ILZOSDataSetMember, so the
						  // resource must be a logical member here.
						  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+((ILZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase()+",";
						  goName = ((ILZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				      }
					  // The whole line is upper-cased, including the procedure name.
					  bufferedWriter.write(goStr.toUpperCase());
					  gettanewLine();
					  // goStr now holds the LOADDSN continuation line and is written later, with a
					  // trailing comma only if step options follow it.
					  goStr = ss+"           LOADDSN="+loadModuleLocation.trim(); 
					  // decide whether to run with TEST or NOTEST
					   boolean parmsNeeded = ( isCodeCoverage || isDebug ||                                     
		                                      	( ( (intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") || intent.equalsIgnoreCase("CODECOVERAGE") ))
		                                           )
	                                          );
	                   
					   // For any intent other than these, testParmPrefix stays empty and no TEST
					   // parameter is added to the run options.
					   if (parmsNeeded)
						    testParmPrefix = "TEST";
						else if (intent == null  || intent.equals("JCLGEN"))
						{
						   if (!(runInDebug || codeCoverage || runInIntegratedDebug || codeIntegratedCoverage))
							 testParmPrefix = "NOTEST";
						    else
						     	 testParmPrefix = "TEST"; 
						}
					    else if ((intent != null  && intent.equalsIgnoreCase("RUNALWAYS") ))  testParmPrefix = "NOTEST";
						
						String ccoptions=null;
					    if (testParmPrefix.equalsIgnoreCase("TEST"))
					    {
					    	   // systemImage must be set on this path, since its name is read
					    	   // without a null check.
					    	   connectionActive = connectionManagerReady(systemImage.getName());							   
					           testParm = getTestParm( connectionActive, systemImage, debugUseIntegratedDebugger, debugUseOldInfo, runInIntegratedDebug, codeIntegratedCoverage, debugConnection, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugProbeTrace, debugLEOptions, debugConnection);
							   if (isCodeCoverage || (intent != null && intent.equalsIgnoreCase("CODECOVERAGE")))
							   {
									   String ccoptions2 = getCCOptionString(isCodeCoverage, intent, codeCoverage, codeIntegratedCoverage, goName, codecoverageOptions);
									   if (!ccoptions2.isEmpty())
									   {
										   String testParm2=testParm.concat('\n'+ccoptions2);
										   // Code coverage options are appended to the TEST
										   // parameter only while the combined text stays under
										   // 100 characters; otherwise they are kept in ccoptions
										   // and written separately by
										   // writeAdditionalDebugOptions.
										   if (testParm2.length()<100)
										   {
											   //option fits
											   testParm=testParm2;
										   }
										   else
										   {
											   //option doesn't fit
											   ccoptions=ccoptions2;
										   }
									   }
							   }
							    // An empty or whitespace-only runOptions is replaced by the TEST
							    // parameter rather than joined to it with a space.
							    if (!(runOptions == null || runOptions.trim().equals("")))
							         runOptions = runOptions + " " + testParm;
		                        else 
		                         runOptions = testParm;
							}
						
						   StringTokenizer runOptionsTokens = new StringTokenizer(runOptions);
						   
						   stepsBeforeRun = new Vector();
						   stepsAfterRun = new Vector();
						   
						   if (runStepName != null) 
						   {
							   String stepName = "";
							   int stepType = 0;						   
							   String lastStepOptionString = "";
							   // runStepName holds entries separated by ':', each "name,type", for
							   // example "LKED,20:CICSTRN,21". An entry without a comma keeps the
							   // name and type of the entry before it.
							   StringTokenizer st = new StringTokenizer(runStepName, ":");
							   while (st.hasMoreTokens()) 
							   {
								   String token = st.nextToken();					   				   
								   int index = token.indexOf(",");
								   if (index > -1) 
								   {
									   stepName = token.substring(0, index);
									   stepType = new Integer(token.substring(index+1)).intValue();
								   }

								   // new step								   
								   if (stepType == 21) 
								   {
									   if ( standardStep == true)
										   stepAfterLink = true;
									   
									   // add the options to the new step.      
									   String options = getRelatedPropertyText(runProcName, stepName, addedStepsOptions);
									   if (options != null && !options.equalsIgnoreCase("")) 
									   {
										   // need to terminate go step line started when using stepName with no options
										  if  (first) 
									      {				
									      		// terminate go step
												goStr += ",";
												bufferedWriter.write(goStr.toUpperCase());
												// end line
												gettanewLine();
												first = false;
									      }						
										  // An option line is held back until the next one
										  // appears, so that every line except the last gets a
										  // continuation comma.
										  if (!lastStepOptionString.equalsIgnoreCase("") )
										  {										  						 
											  lastStepOptionString += ",";
		                                      bufferedWriter.write(lastStepOptionString.toUpperCase());
		                                      gettanewLine();
										  }
										    
										   StringTokenizer sto = new StringTokenizer(options);		   	
										   lastStepOptionString = writeOptionsString(sto, stepName);	
										   
									   } 
							    } 
							       
							   	   // standard step
								   if (stepType == 20) 
								   {
									   standardStep = true;
									   runStepName = stepName;									   
									   
                                      // if debug options are needed, add them to this step
									      if (parmsNeeded)
										   {
									    	 if  (first) 
									         {	
										 		goStr += ",";
										 		bufferedWriter.write(goStr.toUpperCase());
										 		// end line
									              gettanewLine();
									              first = false;
									         }
											if (!lastStepOptionString.equalsIgnoreCase("") )
											{
												lastStepOptionString += ",";
		                                        bufferedWriter.write(lastStepOptionString.toUpperCase());
		                                         gettanewLine();
											}
											writeRunOptionsString(runOptionsTokens, runStepName, resource); 
										   }
									   }						 
									   
									   // If no option line was written, the LOADDSN line is
									   // written on the last entry without a trailing comma.
									   if (first && !st.hasMoreTokens())
									   	{
									   		bufferedWriter.write(goStr.toUpperCase());
									   		 gettanewLine();
									   	}
									   else if (!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase("") ) 
										  {
	                                          bufferedWriter.write(lastStepOptionString.toUpperCase());
										     gettanewLine();
										  }
									   // Steps that follow the standard step go after the run step,
									   // steps that precede it go before the run step.
									      if (stepAfterLink == true && standardStep == true)
									         stepsAfterRun.add(token);                          
									      else if (standardStep == false)
											 stepsBeforeRun.add(token); 
							   } // End loop through all steps
						   }
							
									if (parmsNeeded)
									{
									     // Written after all step options so that the LE options,
									     // probe trace and any coverage options that did not fit
									     // follow the run step's parameters.
									     writeAdditionalDebugOptions(debugLEOptions, debugProbeTrace, ccoptions, bufferedWriter);
									}

						   // <step>ADD ADDITIONALJCL 
						       writeAddedStepsAdditionalJCL(stepsBeforeRun, runProcName, addedStepsAdditionalJCL);
	   
						       // Additional JCL as-is
						       dumpAsIsJCL(additionalRunJCL, false);

							    	// <step>ADD ADDITIONALJCL
								    writeAddedStepsAdditionalJCL(stepsAfterRun, runProcName, addedStepsAdditionalJCL);			
	   			  }
	   			  catch (IOException e) {
	   				// Lines written before the failure stay in the output; the caller only sees
	   				// false.
	   				flag = false;
	   			  }

			 }
		return flag;
	} // end writeGoStep()
	
	/**
	 * Write the access line for the IMS Reslib PDSE to link edit step
	 * @param useIMS
	 * @param imsResLib
	 * @param linkStepName
	 * @return true if successful
	 */
	private boolean writeIMSResLib(String useIMS, String imsResLib, String linkStepName) 
	{
		String resLibStr = ""; 
		boolean flag = true;
		
		try {
		   // The first library gets the RESLIB DD name and each further token is written as an
		   // unnamed DD concatenated to it; tokens are split on whitespace.
		   if (useIMS.equalsIgnoreCase("TRUE") )
		   { 
				StringTokenizer resLibTokens = new StringTokenizer(imsResLib);
				if (resLibTokens.hasMoreTokens())
				{
					resLibStr = ss+ linkStepName + ".RESLIB DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
				while (resLibTokens.hasMoreTokens())
				{
					resLibStr = ss+ "      DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
		    }
		} catch (IOException e) {
			flag = false;
		}
	return flag;
	}//end writeIMSResLib()
	
	/**
	 * Write the SYSIN Card
	 * @param resource - selected resources
	 * @param compileStepName
	 * @return true if successful.
	 */
	private  boolean writeSysinCard(IAbstractResource resource, String compileStepName) 
	{
		boolean flag = true;
		String memberName = "";
		String sysinStr = "";
		String dataSetName = "";
		
		// For a resource that is not logical, dataSetName stays empty and the DSN has only the
		// member name in parentheses.
		if (resource.isLogical())
		{
			// Do a getAdapter on the member to get the physical member
			// then get the data set of the physical member
			IZOSDataSetMember physicalRes = (IZOSDataSetMember) Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);			
			IZOSPartitionedDataSet dataSet = physicalRes.getDataset();
			dataSetName = dataSet.getName(); 
		}
		
		memberName = (( ILZOSDataSetMember) resource).getName();
		
		// Everything from the first dot is removed, so "PROG.CBL" becomes "PROG".
		int index = memberName.indexOf(".");
		if (index > -1)
			memberName = memberName.substring(0, index);

		    sysinStr = ss+ compileStepName + ".SYSIN DD DISP=SHR,";
		
		
		try {
			bufferedWriter.write(sysinStr.toUpperCase());
			gettanewLine();
			sysinStr = ss+"        DSN="+ dataSetName + "(" + memberName + ")";
			bufferedWriter.write(sysinStr.toUpperCase());
			bufferedWriter.newLine();
			bufferedWriter.write(separator);
			gettanewLine();
		} catch (IOException e1) {
			e1.printStackTrace();
			flag = false;
		}
	
        return flag;
	} 

	//*************************************************************
	// Methods that correct problems 
	//*************************************************************
	// Convert each forward (/) segment separator
	// to a backward (\) separator.
	public String unCorrectSegmentSeparators(String s)
	{
         StringBuffer sb = new StringBuffer();
		 sb.append(s);
		 // Every '/' becomes '\', for example "A/B/C" becomes "A\B\C".
		 for (int j=0; j < sb.length(); j++){
		   if (sb.charAt(j) == '/')
			  sb.setCharAt(j,'\\'); 
		 }
		  s = new String(sb);
		 return s;
	}
	
	//*************************************************************
	// Method that adjust the Text in a single Token; each single
	// quote ' is converted to two single quotes ''
	//*************************************************************
	public String adjustQuotesInToken(String s)
	{
         StringBuffer sb = new StringBuffer();
		 String s2 = "";
		 sb.append(s);
		 
		 // Each quote is doubled, for example "IT'S" becomes "IT''S"; other characters are copied
		 // unchanged.
		 for (int j=0; j < sb.length(); j++){
			 
			 if (sb.charAt(j) == '\'')
				 s2 = s2 + "''";
			 else
				 s2 = s2 + sb.charAt(j); 
			 }
		 s = s2;
		 return s;
	}
    //************************************************************************************
	// Output the additional JCL as-is, line by line.
	// Empty lines are skipped and trailing whitespace is removed.
	//**********************************************************************************
	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces)
	{
		 try{
			 Vector <String>v1 = new Vector <String>();
			 Vector <String> v2 = new Vector <String>();
			 StringBuffer sb = new StringBuffer();
			
			 sb.append(zAdditionalJCL); 
			 String tempAdditionalJCLStr = "";
			
			 for (int j=0; j < sb.length(); j++)
			 {
				 // Build up the as-is JCL line
				 tempAdditionalJCLStr = tempAdditionalJCLStr + sb.charAt(j); 

				 // Keep going through the AdditionalJCL string until end-of-line or end of string
				 if (sb.charAt(j) == '\n' || j == (sb.length() - 1))
				 {
					 // don't collect empty lines
					 if (tempAdditionalJCLStr.trim().length() > 0) 
						 v1.add(tempAdditionalJCLStr);					 
					 //ready for next line
					 tempAdditionalJCLStr = ""; 
					 
				 }
			 } // end for j
			 
			 String whiteSpace = " \t\n\r\f";
			 // move through the JCL vector, processing line by line, and add to v2
			 for (int j=0; j < v1.size(); j++)
			 {
				String inlineJCL = v1.elementAt(j);
				// reverse the line and skip the trailing whitespace
				StringBuffer sb2 = new StringBuffer(inlineJCL);
				// The line is reversed so that leading whitespace can be skipped; the remainder is
				// reversed back, so "X = 1  \n" becomes "X = 1". Lines that are all whitespace
				// were already left out of v1.
				sb2 = sb2.reverse();
				inlineJCL = sb2.toString();
				
				for( int i=0; i<inlineJCL.length(); i++ )
				{
					if( -1 != whiteSpace.indexOf( sb2.charAt(i) ))
						continue;
					inlineJCL = inlineJCL.substring( i, inlineJCL.length());
					sb2 = new StringBuffer(inlineJCL);
					sb2 = sb2.reverse();
					inlineJCL = sb2.toString();
					v2.add( inlineJCL );
					break;
				}		 
			 }
			 // Now v2 holds adjusted lines, if inline JCL starts with //, leave it.  otherwise add extra spaces
			 for (int j=0; j < v2.size(); j++)
			 {
				 String inlineJCL = v2.elementAt(j);				 
				 if (addSpaces)
				   {
					   // With addSpaces, lines not starting with "//" are indented by five spaces,
					   // and both kinds are also trimmed at the front.
					   if (inlineJCL.startsWith(ss))
					      bufferedWriter.write(inlineJCL.trim());
				       else
					      bufferedWriter.write("     "+inlineJCL.trim());
				   }
				 else
						 bufferedWriter.write(inlineJCL);

		                gettanewLine();				 
			 }
			
		 } catch (IOException e)
		 {
		 }
			 
	} //end dumpAsIsJCL()

}
