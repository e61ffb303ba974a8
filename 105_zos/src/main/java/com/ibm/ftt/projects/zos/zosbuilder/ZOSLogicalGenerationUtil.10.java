package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	/**
	 * Reports whether any step after the first tokNum entries of compileStepName carries non-empty
	 * options. Entries are separated by ":" and each has the form "name,type"; type 21 takes its
	 * options from addedStepsOptions and type 20 uses compileOptions. An entry with no comma keeps
	 * the name and type of the entry before it.
	 */
	private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum)
	{
		boolean retval = false;
		boolean commaAfterCOMP = false;
		if(compileStepName != null)
		{
			StringTokenizer st = new StringTokenizer(compileStepName, ":");
			String token;
			String stepName = "";
			int stepType = 0;
			int index = 0;
			int currentTokenCount = 0;
			
			//Get past the previous compiles to get back to our compile
			while(st.hasMoreTokens() && currentTokenCount < tokNum)
			{
				st.nextToken();
				currentTokenCount++;
			}
			
			//Go through the rest of the compile steps
			while(st.hasMoreTokens())
			{
				token = st.nextToken();
				index = token.indexOf(",");
				if(index > -1)
				{
					stepName = token.substring(0, index);
					// A type that is not an integer throws NumberFormatException.
					stepType = new Integer(token.substring(index+1)).intValue();
				}
				if(stepType == 21)
				{
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if(options != null && !options.equalsIgnoreCase(""))
					{
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						break;
					}
				}
				if(stepType == 20)
				{
					String options = compileOptions;
					if(options != null && !options.equalsIgnoreCase(""))
					{
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						break;
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Same scan as parmsFollowingThisStepWithCompile, but only type 21 steps are checked; type 20
	 * compile steps are ignored.
	 */
	private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum)
	{
		boolean retval = false;
		boolean commaAfterCOMP = false;
		if(compileStepName != null)
		{
			StringTokenizer st = new StringTokenizer(compileStepName, ":");
			String token;
			String stepName = "";
			int stepType = 0;
			int index = 0;
			int currentTokenCount = 0;
			
			//Get past the previous compiles to get back to our compile
			while(st.hasMoreTokens() && currentTokenCount < tokNum)
			{
				st.nextToken();
				currentTokenCount++;
			}
			
			//Go through the rest of the compile steps
			while(st.hasMoreTokens())
			{
				token = st.nextToken();
				index = token.indexOf(",");
				if(index > -1)
				{
					stepName = token.substring(0, index);
					stepType = new Integer(token.substring(index+1)).intValue();
				}
				if(stepType == 21)
				{
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if(options != null && !options.equalsIgnoreCase(""))
					{
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						break;
					}
				}
			}
		}
		return retval;
	}

	
	
	/**
	 * Adds the syntax check options for COBOL, PLI and assembler into what's been entered already.
	 * @param compileOpts
	 * @param lang
	 * @param intent
	 * @return String
	 */
	private String addSyntaxCheckCompileOptions(String compileOpts, String lang, int intent)
	{
		String retval = "";
		if( compileOpts != null)
		{
			// Parentheses and commas are delimiters, so a nested option such as EX(ADX(ELAXMGUX))
			// is seen as the separate tokens EX, ADX and ELAXMGUX.
			StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false);
			
			if(lang.equalsIgnoreCase("COBOL"))
			{
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoCompile = false;
				boolean foundLib = false;
				
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOCOMPILE") ||
					   currentToken.equalsIgnoreCase("NOC"))
					{
						foundNoCompile = true;
					}
					else if(currentToken.equalsIgnoreCase("LIB"))
					{
						foundLib = true;
					}
					else if(currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
					}
					else if(currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ADEXIT") ||
							currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ELAXMGUX"))
					{
						foundExitName = true;
					}
				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					// The whole ADATA exit group is prepended if any single part is missing, even
					// if the other parts are already present.
					if(!foundADATA || !foundExit || !foundADExit || !foundExitName)
					{
						compileOpts = "ADATA EX(ADX(ELAXMGUX)) "+compileOpts;
					}
				}
				if(!foundLib)
				{
					compileOpts = "LIB "+compileOpts;
				}
				// The NOC prefix is added only when intent is 1.
				if(!foundNoCompile && intent == 1)
				{
					compileOpts = "NOC "+compileOpts;
				}
			}
			if(lang.equalsIgnoreCase("PLI"))
			{
				boolean foundXINFO = false;
				boolean foundXML = false;
				boolean foundNoCompile = false;
								
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOCOMPILE") ||
					   currentToken.equalsIgnoreCase("NC"))
					{
						foundNoCompile = true;
					}
					else if(currentToken.equalsIgnoreCase("XINFO"))
					{
						foundXINFO = true;
					}
					else if(currentToken.equalsIgnoreCase("XML"))
					{
						foundXML = true;
					}

				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					if(!foundXINFO || !foundXML)
					{
						compileOpts = "XINFO(XML) "+compileOpts;
					}
				}
				if(!foundNoCompile && intent == 1)
				{
					compileOpts = "NC "+compileOpts;
				}
			}
			if(lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM"))
			{
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoObject = false;
								
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOOBJECT") ||
					   currentToken.equalsIgnoreCase("NOOBJ"))
					{
						foundNoObject = true;
					}
					else if(currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
					}
					else if(currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ADEXIT") ||
							currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ELAXHASM"))
					{
						foundExitName = true;
					}
				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					if(!foundADATA || !foundExit || !foundADExit || !foundExitName)
					{
						compileOpts = "ADATA EX(ADX(ELAXHASM)) "+compileOpts;
					}
				}
				if(!foundNoObject && intent == 1)
				{
					compileOpts = "NOOBJ "+compileOpts;
				}
			}


			// For a language other than COBOL, PLI, HLASM or ASM the options are only trimmed; a
			// null input returns null.
			compileOpts = compileOpts.trim();
		}
		retval = compileOpts;
		return retval;
	}
	
	
	
	/**
	 * Tests to determine whether or not the artifact associated with this resource
	 * is from a Shared Teamz artifact.
	 * 
	 * @param resource
	 * @return
	 */
	private boolean isSharedRTCz(ILogicalResource resource)
	{
		boolean retval = false;
		
		String repositoryId = getRepositoryId(resource);
		if (repositoryId!=null && repositoryId.equalsIgnoreCase("com.ibm.teamz.repository"))
		{
			retval = true;
		}

		return retval;
	}
	
	
	/**
	 * Returns the repository ID associated with this resource, by calling 
	 * resource.getPhysicalResource() and looking up the repository ID of the
	 * z/OS physical resource.
	 * @param resource
	 * @return String
	 */
	private String getRepositoryId(ILogicalResource resource)
	{
		if (resource!=null)
		{
			IPhysicalResource pResource = resource.getPhysicalResource();
			if (pResource!=null && pResource instanceof IZOSResource)
			{
				return ZOSResourceShadowMap.INSTANCE.getRepositoryId((IZOSResource)pResource);				
			}
		}
		return null;
	}
	
	
	private IHost getHostFromSystemName(String systemName)
	{
		// Matches hosts by alias name with a case-sensitive comparison and returns the first
		// match.
		IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
		for (int i=0; i<conns.length; i++)		{ if (conns[i].getAliasName().equals(systemName)) return conns[i];}
		return null;
	}
	
	
	private boolean connectionManagerReady(String systemName)
	{
		IHost host = null;

		// Returns false when no host has this name or no debug information resolver is available.
		if (getHostFromSystemName(systemName)!=null)
		{
			host = getHostFromSystemName(systemName);
			IDebugInformationResolver dbResolver = CorePlugin.getDebugInformationResolver();
			if (dbResolver != null)
			{
				return dbResolver.readyToDebug(host);
			}
		}
		return false;
	}



	public String getTestParm(
		boolean dbmActive, 
		IZOSSystemImage systemImage,
		boolean debugUseIntegratedDebugger,
		boolean debugUseOldInfo,
		boolean runInIntegratedDebug,
		boolean codeIntegratedCoverage,
		String debugConnection2,
		String hostCodePageEntry,
		String debugTestLevel,
		String debugTestPrompt,
		String debugProbeTrace,
		String debugLEOptions,
		String debugConnection)
	{
			
		String localMachineIPAddress = null;
		if(systemImage != null)
		{
			localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
		}
		
		// The integrated debugger is used when it is selected directly, or when the old settings
		// are kept and either integrated debug or integrated code coverage is requested.
		boolean useID =  debugUseIntegratedDebugger || (debugUseOldInfo  && (runInIntegratedDebug || codeIntegratedCoverage));
		boolean useDBM = useID || isDBMVersionGreaterThan111(systemImage);
		
		String dbmString = "DBMDT.";
		if(useDBM && debugUseIntegratedDebugger){
			dbmString="DBM.";
		}
		String testParmPattern = "TEST({0},{1},{2},{3})";
		String connection = null;
		String codePage = ""; 
			
		if(debugConnection!=null && !debugConnection.trim().isEmpty())
		{
			// With DBM active, a user-given connection is used only if it starts with "DBM";
			// otherwise it is dropped and one is built below.
			if((dbmActive && debugConnection.startsWith("DBM")) 
					|| (!dbmActive))
			{
				connection = debugConnection;
			}
			if(!useID) {
				codePage = hostCodePageEntry;
			}
		}
		if(connection == null)
		{
			if(dbmActive && useDBM)
			{
				// systemImage must not be null on this path.
				String uid = systemImage.getUserId();
				connection = dbmString + uid;
			}
			else
			{
				String prefix = useID ? "DIRECT" : "TCPIP";
				// Builds "DIRECT&&<ip>%<port>" or "TCPIP&&<ip>%<port>:*"; the IP address or port
				// can be null if there is no system image or no debug information resolver.
				connection = prefix + "&" + '&' + localMachineIPAddress + '%' + getDaemonPort();
				if(!useID){
					connection += ":*"; 
					codePage=hostCodePageEntry;
				}
			}
		}
		
		// Under the integrated debugger the test level and prompt fields are left empty; the
		// result has the form TEST(level,codepage,prompt,connection).
		testParmPattern = NLS.bind(testParmPattern, new String [] {(useID ? "" :debugTestLevel), codePage, (useID ? "" :debugTestPrompt), connection});		
		return testParmPattern;
	}

	private boolean isDBMVersionGreaterThan111(IZOSSystemImage image) 
	{
		// image must not be null here, although getTestParm allows a null system image before
		// calling this.
		String dbmVersion = DebugSubSystemUtil.getDBMVersion(getHostFromSystemName(image.getName()));
		if (dbmVersion != null)
		{
			StringTokenizer tk = new StringTokenizer(dbmVersion, ".");
			int versionCheck = 0;
			while(tk.hasMoreTokens())
			{
				int i = Integer.valueOf(tk.nextToken()).intValue();

				// Counts components equal to 1 and returns true at the first component above 1,
				// reading left to right; "1.1.1" gives a count of 3 and returns true, while "1.1"
				// or "1.0.5" return false. A non-numeric component throws NumberFormatException.
				if(i == 1)
				{
					versionCheck++;
				}
				else if(i > 1)
				{
					return true;
				}
			}
			
			if(versionCheck == 3)
				return true;				
		}
		return false;
	}
	
	/**
	 * Starts the debug daemon listener if it is not already listening, using the secure listener
	 * when the secure daemon is configured. Returns null when no resolver is available.
	 */
	public static String getDaemonPort()
	{

		IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
		
		if (dbInfoResolver!=null)
		{
			boolean isUseSecure = dbInfoResolver.usingSecureDaemon();		
			if (!dbInfoResolver.isDaemonListening())
			{
				if (isUseSecure) dbInfoResolver.startDaemonListeningSecure();
				else     dbInfoResolver.startDaemonListening();
			}
			// The returned port matches the kind of daemon that was started.
			return Integer.toString((isUseSecure ?  dbInfoResolver.getSecureDaemonPort(): dbInfoResolver.getDaemonPort()));
		}
		else return null;
	}
	
	
	public String getCCOptionString(boolean isCodeCoverage, String intent, boolean codeCoverage, boolean codeIntegratedCoverage, String goName, String codecoverageOptions)
	{
		// Only these three cases produce code coverage options; every other case returns an empty
		// string.
		if (isCodeCoverage) {
			//code coverage
		} else if (intent!=null && intent.equalsIgnoreCase("JCLGEN") && (codeCoverage || codeIntegratedCoverage)) {
			//code coverage
		} else if (intent!=null && intent.equalsIgnoreCase("CODECOVERAGE")) {
			//code coverage
		} else {
			return "";
		}
		
		// goName must not be null here; it is only read once one of the code coverage conditions
		// holds.
		String profile = goName.trim();				
		String ccoptions = null;
		
		if( codecoverageOptions!=null)
	     ccoptions = "ENVAR(\"" + codecoverageOptions;
		else
		{
			ccoptions = "ENVAR(\"EQA_STARTUP_KEY=CC";
		}
		if (!profile.isEmpty())
		{
			// When the options already hold an empty field ",,", the profile name goes between the
			// two commas; for example "ENVAR(\"A,,B" with profile P becomes "ENVAR(\"A,P,B".
			// Otherwise it is appended after a comma.
			int idx = ccoptions.indexOf(",,");
			if (idx>-1)
			{
				ccoptions = ccoptions.substring(0, idx+1) + profile + ccoptions.substring(idx+1);
			}
			else 	
			{
				ccoptions = ccoptions + ',' + profile;	
			}
		}
		ccoptions = ccoptions + "\")";
		return ccoptions;
	}
	
	public void writeAdditionalDebugOptions(String debugLEOptions, String debugProbeTrace, String ccoptions, BufferedWriter bufferedWriter) throws IOException
	{
		 boolean hasLEOptions = debugLEOptions != null && !debugLEOptions.isEmpty();
		 boolean hasProbeTraceOptions = debugProbeTrace != null && !debugProbeTrace.isEmpty(); 
		 boolean hasCCOptions = ccoptions != null && !ccoptions.isEmpty();

		 StringBuilder sb = new StringBuilder();

		 if(hasLEOptions || hasProbeTraceOptions  || hasCCOptions)
		 {
			 bufferedWriter.write("//CEEOPTS   DD *");
			 
			 //Build a single ENVAR(...) entry from the LE, probe trace and code coverage options

			 String ENVAR="ENVAR(";
			 if(hasLEOptions)
			 {
				 sb.append(ENVAR);
				 sb.append(debugLEOptions);
				 ENVAR = null;
			 }
			 if(hasProbeTraceOptions){
				if(ENVAR==null){
					sb.append(',');
				}
				else {
					sb.append(ENVAR);
				}		
				sb.append("EQA_DBG_TRACE=");
				sb.append(debugProbeTrace);
			 }
			 if(hasCCOptions){
			    if(ENVAR == null){
			    	sb.append(',');
			    }
			    else{
			    	sb.append(ENVAR);
			    }
			    // ENVAR is reset here only to test and strip the "ENVAR(...)" wrapper that
			    // getCCOptionString puts around ccoptions, so its content can be merged into the
			    // single entry being built.
			    ENVAR = "ENVAR(";
			    if(ccoptions.startsWith(ENVAR)){
			    	ccoptions = ccoptions.substring(ENVAR.length());
			    	 if(ccoptions.endsWith(")"))
			    	{
			    		ccoptions=ccoptions.substring(0, ccoptions.length()-1);
			    	}
			    }

			    sb.append(ccoptions);
			 }
			 // The closing parenthesis is shared by whichever of the LE, probe trace and code
			 // coverage parts were appended; only the first part writes "ENVAR(" and later parts
			 // join with a comma.
			 sb.append(')');
			 //Write the options in lines of at most 72 characters
			 int i;
			 // Splits the entry into chunks of at most 72 characters, each on its own line; for
			 // example a 150 character entry is written as lines of 72, 72 and 6 characters.
			 for(i=0; i < sb.length(); i+=72){
				 getanewLine(bufferedWriter);
				 int len = Math.min(i+72, sb.length());
				 bufferedWriter.write(sb.substring(i,len));
			 }
			 getanewLine(bufferedWriter);
			 bufferedWriter.write("/*");
			 getanewLine(bufferedWriter);
		 }

	}
	/**
	 * Any exception from newLine is swallowed, so a failed line break is not reported to the
	 * caller while the following write calls still throw IOException.
	 */
	private static void getanewLine(BufferedWriter bufferedWriter){
		try{
			bufferedWriter.newLine();
		}
		catch(Exception e){

		}
	}
	

}
