package com.ibm.ftt.ui.actions.jcl.internal.utils;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.preference.IPreferenceStore;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants
{
	/**
	 * Every step is written here, so it must be open before any write method is called.
	 */
	protected BufferedWriter bufferedWriter;   
	
	// JCL statement prefix
	protected String ss = "//";

	// Link Edit Properties
	protected String cobolLinkEntryFlag = "";
	protected String pliLinkEntryFlag = "";
    protected String asmLinkEntryFlag = "";
    protected String cppLinkEntryFlag = "";	
    protected String cobolLinkEntryName = ""; 
    protected String pliLinkEntryName = "";
    protected String asmLinkEntryName = "";
    protected String cppLinkEntryName = "";
    protected String runInDebug = "";
    protected String runInIntegratedDebug = "";
    protected String codeCoverage = "";
    protected String codeIntegratedCoverage = "";
    protected String loadModuleLocation = "";
    protected String useIMS = "";
    protected String useCICS = "";
    protected String useDB2 = "";
    /**
     * When this is null, the UOPT step writes an empty client address, and the GO step writes the
     * text "null".
     */
    protected ZOSSystemImage systemImage = null;
  
	/**
	 * Write GenUOPT STEP
	 */
	public boolean writeUOPTStep(IPhysicalResource resource)
	{

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
      
		boolean flag = true;  			

        	getPropertiesForLinkandGo(resource);
        	String	asmOptions = propertiesInput.getProperty("ASM.ASSEMBLE.OPTIONS");
        	String	asmMacroLibs = propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
			// A null option or macro library property makes these constructors throw
			// NullPointerException.
			StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
			StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
			String myQuote = "\"";
			boolean writtenUOPT = false;
			int daemonPort;
			Integer daemonPortInteger;
			String daemonPortStr;
			String hostCodePageEntry;


			String myMachineAddress = "";
			// the debug daemon must be listening to get a port to use
			daemonPort = CoreDaemon.getCurrentPort();
			if (daemonPort < 0)
			{
				CoreDaemon.startListening();
				
				daemonPort = CoreDaemon.getCurrentPort();
			}
			daemonPortInteger = new Integer(daemonPort);
			daemonPortStr = daemonPortInteger.toString();
			hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);
			if (systemImage != null)
				myMachineAddress = PBResourceUtils.getClientIPAddress(systemImage);
			try{
				String uoptStr="";
				
				if( ( (useCICS.equalsIgnoreCase("TRUE")) || (useIMS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE")) ) )
				{
					if (runInDebug != null && runInDebug.equalsIgnoreCase("TRUE") ) 
					{
						uoptStr = ss + "UOPTSTP EXEC PROC=ELAXFUOP";
						// The EXEC line ends with a comma only when a PARM continuation line
						// follows.
						if(tAsmOptions.hasMoreTokens())
							uoptStr += ",";
						bufferedWriter.write(uoptStr.toUpperCase());
						gettanewLine();
							if(tAsmOptions.hasMoreTokens())
							{
								uoptStr = ss + "        PARM.GENUOPT='";
								writtenUOPT = true;
								// Assembler options are joined with commas inside one quoted PARM
								// value, for example "RENT TERM" becomes 'RENT,TERM'.
								while(tAsmOptions.hasMoreTokens())
								{
									if(writtenUOPT)
									{
										uoptStr += tAsmOptions.nextToken();
										writtenUOPT = false;
									}
									else // words after the first
										uoptStr += tAsmOptions.nextToken();
									if(tAsmOptions.hasMoreTokens())
										uoptStr += ",";
								}
							    //write closing quote
								uoptStr += "'";
								bufferedWriter.write(uoptStr.toUpperCase());
								gettanewLine();
							}
					  if(tAsmMacrolibs.hasMoreTokens())
					  {
					  	// The first macro library carries the SYSLIB DD name, and the ones after
					  	// it are unnamed concatenated DDs.
					  	uoptStr = ss + "GENUOPT.SYSLIB DD DSN=" + tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";
					  	bufferedWriter.write(uoptStr.toUpperCase());
					  	gettanewLine();
					  }
					  while(tAsmMacrolibs.hasMoreTokens())
					  {					    							 
					    uoptStr = ss + "               DD DSN=" + tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";				  
					    bufferedWriter.write(uoptStr.toUpperCase());
					    gettanewLine();									
					  } //looping until end of tokens									
					  uoptStr = ss + "GENUOPT.SYSIN DD *";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  CSECT";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  AMODE ANY ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  RMODE ANY ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  // The client address and daemon port form the TCPIP target, for example host
					  // address and port 8001 give "TCPIP&&host%8001:*".
					  uoptStr = "         CEEXOPT  TEST=(," + hostCodePageEntry + ",," + myQuote + "TCPIP&&" + myMachineAddress + "%" + daemonPortStr +":*" + myQuote + ")";
					  // Upper-casing applies to the whole line, including the address and code
					  // page text.
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "         END ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "/*";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					}
				}			
			} catch(IOException e)
				{
					LogUtil.log(4, "IOException while writing the uOptStep"+e.getMessage(),"com.ibm.ftt.ui.actions");
					flag = false;
				}
			return flag;		
	}

	/**
	 * The run argument is passed unchanged as the intent to writeGoStep.
	 */
	public boolean writeDebugOrRunStep(IPhysicalResource resource, String run)
	{
		boolean flag = true ;
		
			flag = writeGoStep(resource, run);
	
		return flag; 
		
	}

	/**
	 * Write GO STEP
	 */
	public boolean writeGoStep(IPhysicalResource resource, String intent)
	{
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();		 
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName"); //$NON-NLS-1$
		boolean flag = true;		
		String testParm = "";
		String testParmPrefix = "";
		String runProcName = propertiesInput.getProperty("RUNTIME.PROCNAME");
		String runStepName = propertiesInput.getProperty("RUNTIME.PROCSTEPNAME");
		String additionalRunJCL = "";
		String runOptions = "";
		String goStr = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		boolean subsystemFound = false;
		
		getPropertiesForLinkandGo(resource);
		addedStepsOptions = propertiesInput.getProperty("RUN.STEP.OPTIONS");
		addedStepsAdditionalJCL = propertiesInput.getProperty("RUN.STEP.ADDITIONALJCL");
		runOptions = propertiesInput.getProperty("RUNTIME.OPTIONS");
		additionalRunJCL = propertiesInput.getProperty("RUNTIME.ADDITIONALJCL");
		
		// user variables and global (symbolic) variables
		String userVariableValue = propertiesInput.getProperty("RUN.USERVAR.PROPERTY");
		String globalVars = propertiesInput.getProperty("RUN.GLOBALVAR.PROPERTY");
		Vector<String> globalVariables = new Vector<String>();
		if (globalVars != null) 
		{
			// Global variables are separated by ";". Empty segments are skipped by the tokenizer.
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()) 
			{
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}
		writeSetString(userVariableValue, globalVariables, resource);
        String promptedMemberName = null;
        // A blank member name counts as not prompted.
        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase("") )
            promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		if (runOptions != null && !runOptions.equalsIgnoreCase("")) 
		{
		}
	    //client information required for graphical debug
	    int daemonPort;
		Integer daemonPortInteger;
		String daemonPortStr;
		String hostCodePageEntry;

		String localMachineIPAddress = null;
		// A negative port means the debug daemon is not yet listening. The port is read again
		// after starting it.
		daemonPort = CoreDaemon.getCurrentPort();
		if (daemonPort < 0)
		{
			CoreDaemon.startListening();
			
			daemonPort = CoreDaemon.getCurrentPort();
		}
		daemonPortInteger = new Integer(daemonPort);
		daemonPortStr = daemonPortInteger.toString();
		hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);
		if (systemImage != null)
			localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);

		if(useCICS.equalsIgnoreCase("TRUE") || useIMS.equalsIgnoreCase("TRUE"))
			subsystemFound = true;
		// No GO step is written when CICS or IMS is in use. DB2 alone still gets one.
		if(!subsystemFound)
		{
			String goName = "";
			try{
				if( cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && ( ( cobolLinkEntryName != null ) && (!cobolLinkEntryName.equals(""))  ) )
				{
					// The prompted load module name replaces the link entry name only when the
					// DoNotPromptForLoadModuleName preference is true.
					if (promptedMemberName != null && showDlgPref )
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cobolLinkEntryName.toUpperCase() + ",";
						goName = cobolLinkEntryName.toUpperCase();
					}
				}
				else if(  pliLinkEntryFlag.equalsIgnoreCase("TRUE") && (!pliLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + pliLinkEntryName.toUpperCase() + ",";
						goName = pliLinkEntryName.toUpperCase();
					}
				}
				else if(  asmLinkEntryFlag.equalsIgnoreCase("TRUE") && (!asmLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + asmLinkEntryName.toUpperCase() + ",";
						goName = asmLinkEntryName.toUpperCase();
					}
				}
				else if(  cppLinkEntryFlag.equalsIgnoreCase("TRUE") && (!cppLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cppLinkEntryName.toUpperCase() + ",";
						goName = cppLinkEntryName.toUpperCase();
					}
				}      
				else if(promptedMemberName != null && showDlgPref)
				{					
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
					goName = promptedMemberName.toUpperCase();
				}
				else
				{
					// The fallback casts resource to ZOSDataSetMember, so any other resource type
					// throws ClassCastException here.
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase() + ",";
					goName = ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				} 
				bufferedWriter.write(goStr.toUpperCase());
				gettanewLine();
				// This line is built as the continuation of the GO statement, but it is only
				// written once the step loop decides whether a comma is needed.
				goStr = ss + "           LOADDSN=" + loadModuleLocation.trim();  
				boolean parmsNeeded = false;
				String pgmArgs = propertiesInput.getProperty("RUNTIME.PROGRAMPARMS");
                if (pgmArgs != null && !pgmArgs.trim().equalsIgnoreCase(""))
                {
                	parmsNeeded = true;
                }
				if( runInDebug != null && runInDebug.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN") ) 
				{
					parmsNeeded = true;
				}
				else if ( codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN")) 
				{
					parmsNeeded = true;
				}
				else if( runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN") ) 
				{
					parmsNeeded = true;
				}
				else if ( codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN")) 
				{
					parmsNeeded = true;
				}  
                else if ( runOptions != null && !runOptions.trim().equals("") )
                {
					parmsNeeded = true;

                }               
	 			// Debug and coverage runs always need a PARM, even when no user options are set.
	 			if( (intent.equalsIgnoreCase("DEBUGALWAYS")) || (intent.equalsIgnoreCase("CODECOVERAGE")))
				{                           
					parmsNeeded = true;
				}
				if( (intent.equalsIgnoreCase("DEBUGALWAYS") )|| (intent.equalsIgnoreCase("CODECOVERAGE") ))
				{
					testParmPrefix = "TEST";
				}
				if(intent.equalsIgnoreCase("JCLGEN"))
				{
					// runInDebug is not null-checked here, unlike the other flags, so a null value
					// throws NullPointerException on the JCLGEN path.
					if(!( runInDebug.equalsIgnoreCase("TRUE") || codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE") || (runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE")) || codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE")))
					{
						testParmPrefix = "NOTEST";
					}
					else
					{
						testParmPrefix = "TEST";
					}
				}
				// RUNALWAYS always forces NOTEST; RUNALWAYS, DEBUGALWAYS and CODECOVERAGE set the
				// prefix from intent alone, and only JCLGEN reads the stored flags.
				if(intent.equalsIgnoreCase("RUNALWAYS"))
				{
					testParmPrefix = "NOTEST";
				}
				if( (testParmPrefix.equalsIgnoreCase("TEST")) )
				{
					if((runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE")) || 
							codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE") ) 
					{			
						// systemImage must be non-null whenever integrated debug or coverage
						// produces TEST, or this call throws NullPointerException.
						if (connectionManagerReady(systemImage.getName()))
						{
							String uid = resource.getSystem().getUserId();
							String dbmParm = "DBM%" + uid;
							testParm = testParmPrefix+"(,,,"+dbmParm+")";
						}
						else
							testParm = testParmPrefix+"(,"+hostCodePageEntry+",,TCPIP&&"+localMachineIPAddress+ '%' + daemonPortStr+")";
					}
					else
						testParm = testParmPrefix+"(,"+hostCodePageEntry+",,TCPIP&&"+localMachineIPAddress+ '%' + daemonPortStr+":*)";

					if( intent.equalsIgnoreCase("JCLGEN") && codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE")
							|| intent.equalsIgnoreCase("JCLGEN") && codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE")
							|| intent.equalsIgnoreCase("CODECOVERAGE"))
					{

						// The coverage ENVAR goes on its own line after the TEST option.
						testParm = testParm + "\n"; //New line required
						if ( codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE"))
						{
							if ( !goName.equalsIgnoreCase("") )
							{						
								testParm = testParm + "ENVAR(\"AQE_STARTUP_KEY=CC,"+goName.trim()+"\")";
							}
							else
								testParm = testParm + "ENVAR(\"AQE_STARTUP_KEY=CC\")";
						}
						else
						{  // codeCoverage
							if ( !goName.equalsIgnoreCase("") )
							{						
								testParm = testParm + "ENVAR(\"EQA_STARTUP_KEY=CC,"+goName.trim()+"\")";
							}
							else
								testParm = testParm + "ENVAR(\"EQA_STARTUP_KEY=CC\")";
						}
					}
					// The TEST option is appended after the user runtime options, separated by a
					// space.
					if (runOptions != null && !runOptions.trim().equals(""))
					{	
						runOptions = runOptions +" " + testParm; 
					}
					else
						runOptions = testParm;
				}
		        // With parmsNeeded false or no type 20 step, these tokens are never written.
		        StringTokenizer runOptionsTokens = new StringTokenizer(runOptions);
	
		        Vector stepsBeforeRun = new Vector<String>();
		        Vector stepsAfterRun = new Vector<String>();
				if (runStepName != null) 
				{
		      		String stepName = "";
		            int stepType = 0;/* decimal valued int corresponding to particular item*/
		            boolean stepAfterLink = false;
	                boolean standardStep = false;
	                boolean first = true;
	                String lastStepOptionString = "";
					// Each step entry is "name,type" and entries are separated by ":"; an entry
					// with no comma keeps the name and type of the entry before it.
					StringTokenizer st = new StringTokenizer(runStepName,":");										
		    	    while (st.hasMoreTokens())										
		    	    {																		     
		    	    	String token = st.nextToken();			    		
		                int index = token.indexOf(",");
		    			if (index > -1)
		    			{
		    			  stepName = token.substring(0,index);
		    			  // A non-numeric type after the comma throws NumberFormatException, which
		    			  // the IOException handler below does not catch.
		    			  stepType = new Integer(token.substring(index+1)).intValue();
		    			}
		    			//writing the options per step 
		    			if(stepType == 21)					    							    				
		    			{		    					
		    				// A type 21 step seen after the type 20 run step is collected into
		    				// stepsAfterRun; type 21 steps before it go to stepsBeforeRun.
		    				if(standardStep)
		    				{   
		    					stepAfterLink = true;
		    				}
		    				String options = getRelatedPropertyText(runProcName, stepName, addedStepsOptions);
		    				if (options == null || options.equalsIgnoreCase(""))
		    				{
		    					
		    				}
		    				else
		    				{
	    						
		    					// The GO EXEC line is held back until it is known whether
		    					// continuation lines follow, so the trailing comma is added only
		    					// then.
		    					if(first)
		    					{
			    						goStr += ",";
			    						
			    						bufferedWriter.write(goStr.toUpperCase());
			    						gettanewLine();
			    						first = false;
		    					}
		    					// The previous step's last option line is written one step late,
		    					// so it can take a trailing comma only when more options follow
		    					// it.
		    					if(!lastStepOptionString.equalsIgnoreCase(""))
		    					{
		    						
		    						lastStepOptionString += ",";
		    						bufferedWriter.write(lastStepOptionString.toUpperCase());
		    						gettanewLine();
		    					}
		
		    					StringTokenizer sto = new StringTokenizer(options);
		    					lastStepOptionString = writeOptionsString(sto, stepName);
		        			}                    		
		    			}
		    			if(stepType == 20) 
		    			{                    				
		    				standardStep = true;
		    				// runStepName is overwritten with the name of the type 20 step, so the
		    				// full list is no longer available after this point.
		    				runStepName = stepName;
		    				if (parmsNeeded)
		    				{
			    					if(first)
			    					{
				    						goStr += ",";
				    						
				    						bufferedWriter.write(goStr.toUpperCase());
					    					gettanewLine();
				    						first = false;
			    					}
			    					if(!lastStepOptionString.equalsIgnoreCase(""))
			    					{
			    						
			    						lastStepOptionString += ",";
			    						bufferedWriter.write(lastStepOptionString.toUpperCase());
				    					gettanewLine();
			    					}
		    					writeRunOptionsString(runOptionsTokens, runStepName, resource);
		    				}                  				
		                }
		    			// When no step ever needed options or parameters, the GO line is written
		    			// without a trailing comma once the last entry is reached.
		    			if( first )
		    			{
		    				
		    				if(!st.hasMoreTokens())
		    				{
		    					bufferedWriter.write(goStr.toUpperCase());
		    					gettanewLine();
		    				}
		    			}
		    			// After the last entry, the pending option line is flushed without a comma
		    			// because it ends the EXEC statement.
		    			if(!st.hasMoreTokens())
		    			{
		    				if(!lastStepOptionString.equalsIgnoreCase(""))
		    				{
		    					
		    					bufferedWriter.write(lastStepOptionString.toUpperCase());
		    					gettanewLine();
		    				}
		    			}
		    			if(stepAfterLink && standardStep)
		    			{
		    				stepsAfterRun.add(token);
		    			}
		    			else if(!standardStep)
		    				stepsBeforeRun.add(token);
		               
		    	    }
		   	    } 
		        //now add Steps
		  		writeAddedStepsAdditionalJCL(stepsBeforeRun, runProcName, addedStepsAdditionalJCL); 
		        dumpAsIsJCL(additionalRunJCL, false);
		        writeAddedStepsAdditionalJCL(stepsAfterRun, runProcName, addedStepsAdditionalJCL); //this needs to be called again for the steps after the run step.						    															   		
				}
	      	
				catch(IOException e)
					{
					LogUtil.log(4,"IOException writing the GO Step" + e.getMessage(),"com.ibm.ftt.ui.actions");
						flag = false;
					}
		}
		return flag;		
	}
}
