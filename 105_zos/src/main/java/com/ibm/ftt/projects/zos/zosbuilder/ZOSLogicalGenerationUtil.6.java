package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	protected BufferedWriter bufferedWriter;
	
	// JCL statement prefix
	protected String ss = "//";

	protected boolean runInIntegratedDebug = false;
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel = "";
	protected String debugTestPrompt = "";
	protected String debugLEOptions = "";
	protected String debugConnection = "";
	protected String debugProbeTrace = "";
	protected boolean codeIntegratedCoverage = false;

	protected String useIMS = "";
	protected String useCICS = "";
	protected String useDB2 = "";
	
	protected IZOSSystemImage systemImage = null;

	/**
	 * Returns the option text of the last entry whose proc and step names match ignoring case, or
	 * "" when none matches or the input holds no entries.
	 */
	private String getRelatedPropertyText(String procName, String stepName, String stringtoParse)
	{
		String matchedText = "";
        // Entries are separated by ';' and each is checked in turn, so when several entries match
        // the same proc and step, the last match wins.
        StringTokenizer parsedTokens = new StringTokenizer(stringtoParse, ";");

		while(parsedTokens.hasMoreTokens())
		{
			/* Parse the option text, which is assumed to be in the following form:
			srcProcName:srcStepName:option[;secondRelatedOption]
			*/
			String optionToken = parsedTokens.nextToken();
			String stepNameInOptions = "";
			String procNameInOptions = "";
			String optionsValue = "";

			// The proc name runs up to the first ':' and the option runs from the last ':', so
			// everything between them is the step name. For "P:S:X" this gives proc "P", step "S"
			// and option "X". A token with only one colon yields an empty step name.
			int index1 = optionToken.indexOf(":");
			int index2 = optionToken.lastIndexOf(":");
			// A token with no colon leaves proc and step empty, so it can only match when both
			// requested names are empty.
			if (index1 > -1  &&  index2 > -1) {
				procNameInOptions = optionToken.substring(0, index1);
				stepNameInOptions = optionToken.substring(index1 + 1, index2);
				optionsValue = optionToken.substring(index2 + 1);
			}
			if (procNameInOptions.equalsIgnoreCase(procName) && stepNameInOptions.equalsIgnoreCase(stepName))
			{
				if (optionsValue != null) matchedText = optionsValue;
			}
		}
		return matchedText;
	}
	
	public boolean writeUOPTStep(IAbstractResource resource)
	{
		return writeUOPTStep(resource, null);
	}

	/**
	 * Writes the ELAXFUOP step with its CEEUOPT assembler source only when CICS, IMS or DB2 is
	 * enabled and the intent is DEBUGALWAYS. Returns false only when a write fails with an
	 * IOException.
	 */
	public boolean writeUOPTStep(IAbstractResource resource, String intent)
	{
		boolean flag = true;			
        IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);	

		boolean debuggerConnectivityReady;
		
		if (intent != null) intent.equals("CODECOVERAGE");

		boolean debugAlways	= false;

		if (intent != null) debugAlways = intent.equals("DEBUGALWAYS");
		
		
		// initialize the fields
 		getPropertiesForLinkandGo(resource);
 
		String asmOptions = propertiesInput.getProperty("ASM.ASSEMBLE.OPTIONS");
		String asmMacroLibs = propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES");

 		if (propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER") != null) {
			if (propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER").equalsIgnoreCase("true")) {}
		}

		StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
		StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
            
		String uoptStr     = "";
		  
		boolean writtenUOPT = false;

		// check if a debug daemon is running, if not start one automatically
		int daemonPort = 0;
		IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
		
		if (dbInfoResolver != null)
			daemonPort = dbInfoResolver.getDaemonPort();

		if ((daemonPort < 0) && (dbInfoResolver != null)) {
			dbInfoResolver.startDaemonListening();
			daemonPort = dbInfoResolver.getDaemonPort();
		} 
		
		Integer daemonPortInteger = new Integer(daemonPort);
		daemonPortInteger.toString();			

		String hostCodePageEntry = getHostCodePage(resource);

		if (systemImage != null)
			PBResourceUtils.getClientIPAddress(systemImage);

		try {
		  // the UOPT step is only written when debugging with CICS, IMS or DB2
		    if((useCICS.equalsIgnoreCase("TRUE") || useIMS.equalsIgnoreCase("TRUE") || useDB2.equalsIgnoreCase("TRUE")) && (debugAlways || (intent!=null && intent.equalsIgnoreCase("DEBUGALWAYS")))) {  
		    	uoptStr = ss + "UOPTSTP EXEC PROC=ELAXFUOP";
		    	// The EXEC statement ends with a comma only when a PARM continuation line follows.
		    	// Without the comma the next line would not continue the statement.
		    	if(tAsmOptions.hasMoreTokens()){
		    		uoptStr = uoptStr + ",";
		    	}
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

					if(tAsmOptions.hasMoreTokens())
		    	{					
		    		uoptStr = ss + "        PARM.GENUOPT='";
		    		writtenUOPT = true;
		    		// The options are joined with commas inside one quoted PARM. For options "A B"
		    		// this writes PARM.GENUOPT='A,B'.
		    		while(tAsmOptions.hasMoreTokens())
		    		{ 
			    		if (writtenUOPT) {
				    		uoptStr = uoptStr + tAsmOptions.nextToken();
			    			writtenUOPT = false;
			    		} else {
				    		uoptStr = uoptStr + tAsmOptions.nextToken();
			    		}
			    		if(tAsmOptions.hasMoreTokens()){
			    			uoptStr = uoptStr + ",";
			    		}
		    		}
		    		uoptStr = uoptStr + "'"; 
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
		    	}
		    	
			    	
		    	// The first library is written as the GENUOPT.SYSLIB DD. Each further library
		    	// becomes an unnamed DD line after it, which concatenates it to that DD.
		    	if(tAsmMacrolibs.hasMoreTokens()){
		    	  uoptStr = ss + "GENUOPT.SYSLIB DD DSN="+tAsmMacrolibs.nextToken().trim()+",DISP=SHR";
		    	  bufferedWriter.write(uoptStr.toUpperCase());
		    	  gettanewLine();
		    	} 
					      
		    	while(tAsmMacrolibs.hasMoreTokens()){
		    	  uoptStr = ss + "               DD DSN="+tAsmMacrolibs.nextToken().trim()+",DISP=SHR";
		    	  bufferedWriter.write(uoptStr.toUpperCase());
		    	  gettanewLine();
		    	} 
					      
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
					   
		    	//Compute whether we can use the DBM for debugging
		    	   
		    	debuggerConnectivityReady = connectionManagerReady(systemImage.getName());
		    	uoptStr  = "         CEEXOPT  "+getTestParm(debuggerConnectivityReady, systemImage, debugUseIntegratedDebugger, 
		    			debugUseOldInfo, 
		    			runInIntegratedDebug, 
		    			codeIntegratedCoverage,
		    			debugConnection,
		    			hostCodePageEntry,
		    			debugTestLevel, 
		    			debugTestPrompt, 
		    			debugProbeTrace, 
		    			debugLEOptions, 
		    			debugConnection);

		    	// Every written line is upper-cased, including the text returned by getTestParm.
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

		    	uoptStr  = "         END ";
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

		    	uoptStr  = "/*";
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();
		    }
		}
		catch (IOException e) {
			flag = false;
		}
				
		return flag;
	}
	
	public boolean writeDebugOrRunStep(ILogicalResource resource, String run) {

		boolean flag = true;

		flag = writeGoStep(resource, run);

		return flag;
	}    

}
