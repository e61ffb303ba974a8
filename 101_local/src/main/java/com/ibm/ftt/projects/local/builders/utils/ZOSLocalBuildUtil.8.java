package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/** 
 * Utility class for build surrounding preprocessor, language, language environment 
 *
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {
	

	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	/**
	 * Determines whether the other SQL options of the local build contain the SQL syntax check option
	 * (SYNTAX, or SQLERROR followed by CHECK).
	 * @param resource the resource whose properties are examined
	 * @return true if a syntax check option was found
	 */
	public boolean containsSQLSyntaxCheckOption(IResource resource)
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		String otherSQLOpts;
		if (!isRemote(resource))
		{
			otherSQLOpts = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		}
		else
		{
			otherSQLOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			Trace.trace(this,"com.ibm.ftt.resources.core",1,"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = " +otherSQLOpts);
		}
		
		if (otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase(""))
		{
			StringTokenizer str = null;
			String nextToken = null;
			// The substring test is only a cheap pre-filter. "NOSYNTAX" passes it, but the token
			// loop still requires the whole word SYNTAX.
			if (otherSQLOpts.toUpperCase().indexOf("SYNTAX") > -1) 
			{
				str = new StringTokenizer(otherSQLOpts," \t\n\r\f");
			    while (str.hasMoreTokens()) 
			    {
			        nextToken=str.nextToken();		        
					if (nextToken.equalsIgnoreCase("SYNTAX"))
					{
						retval = true;
					}
		        }
			}
			// if we haven't found the SQL syntax check option yet try scanning for the sequence SQLERROR CHECK
			if (!retval && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1 && otherSQLOpts.toUpperCase().indexOf("CHECK") > -1)
			{
				str = new StringTokenizer(otherSQLOpts," \t\n\r\f");
				nextToken = "";
				int parseState = 0;
			    boolean tokenMatch = false;
				while (str.hasMoreTokens()) 
					{
						nextToken= str.nextToken();
						tokenMatch = false;
						if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0)
						{
							parseState = 1;
							tokenMatch = true;
						}
							
						if (nextToken.equalsIgnoreCase("CHECK") && parseState == 1)
						{
							parseState = 2;
							tokenMatch = true;
							retval = true;
							break;
						}
						// Any token other than a blank or a lone "," breaks the sequence. So
						// "SQLERROR , CHECK" matches, but "SQLERROR X CHECK" does not.
						if (!nextToken.trim().equalsIgnoreCase("") && !nextToken.trim().equalsIgnoreCase(",")&& !tokenMatch)
								parseState = 0;
					}
			}
			// if we haven't found the SQL syntax check option yet try scanning for the sequence SQLERROR(CHECK) with the parentheses as separate tokens
			if (!retval && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1 && otherSQLOpts.toUpperCase().indexOf("CHECK") > -1)
			{
			    // string tokenizer keeps the delimiters
				str = new StringTokenizer(otherSQLOpts," \t\n\r\f()",true);
				nextToken = "";
				int parseState = 0;
			    boolean tokenMatch = false;
				while (str.hasMoreTokens()) 
					{
						nextToken= str.nextToken();
						tokenMatch = false;
						if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0)
						{
							parseState = 1;
							tokenMatch = true;
						}
							
						if (nextToken.equalsIgnoreCase("(") && parseState == 1)
						{
							parseState = 2;
							tokenMatch = true;
						}
						if (nextToken.equalsIgnoreCase("CHECK") && parseState == 2)
						{
							parseState = 3;
							tokenMatch = true;
						}
						if (nextToken.equalsIgnoreCase(")") && parseState == 3)
						{
							parseState = 4;
							tokenMatch = true;
							retval = true;
							break;
						}
						// The same reset rule applies to the parenthesised form. A token that does
						// not continue the sequence sends the state back to 0.
						if (!nextToken.trim().equalsIgnoreCase("") && !nextToken.trim().equalsIgnoreCase(",")&& !tokenMatch)
								parseState = 0;
					}
			}
		}
	
	    return retval;
	}
	
	/**
	 * Splits on "\r" and turns each line of the form "SET NAME=VALUE" into "NAME=VALUE".
	 * Everything up to the first space is dropped. For example, "SET PATH=C:\x" gives "PATH=C:\x".
	 * Lines without a space or "=" are skipped.
	 */
	public Vector<String> stripSetsFromEnvVars(String setStmt)
	{
	   Vector<String> v = new Vector<String>();
	   StringTokenizer str = new StringTokenizer(setStmt,"\r");
	   String nextToken = "";
	   while (str.hasMoreTokens()) 
	   {
		   String name = "";
		   String value = "";
		   nextToken = str.nextToken();
		   int index1 = nextToken.indexOf(" ");
		   if (index1 > -1)
		   {
	         nextToken = nextToken.substring(index1 + 1);   // skip the space
	         int index2 = nextToken.indexOf("=");
	         if (index2 > -1)
	         {
	            name = nextToken.substring(0,index2);
	         	// The value keeps everything after the first "=", so "SET A=b=c" gives name "A"
	         	// and value "b=c".
	         	value = nextToken.substring(index2 + 1);
	         	v.addElement(name+"="+value);
	         }
		   }
	   }
	   return v;
	}
	
	/**
	 * Splits a combined property on ";". StringTokenizer drops empty segments, so "a;;b" gives [a,
	 * b].
	 */
	public Vector<String> ppOptTokenizer(String combinedPreprocProperty)
	{
	   Vector<String> v = new Vector<String>();
	   StringTokenizer str = new StringTokenizer(combinedPreprocProperty,";");
	   String nextToken = "";
	   while (str.hasMoreTokens()) 
	   {
		   nextToken = str.nextToken();
		   v.addElement(nextToken);
	   }
	   return v;
	}
	
	

	/**
	 * Builds the active preprocessors of a COBOL or PL/I resource, in order, from the local
	 * preprocessor properties. Each entry carries its name, arguments, output, XML location and
	 * environment variables after variable replacement.
	 */
	public Vector<PreprocessorGroupOfProperties> getUserPreprocOptions(IResource resource)
	{
	   IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	   LZOSResource lresource = null;
		
		if (isRemote(resource))
		{
			try
			{
			    // A remote resource takes its properties from the logical resource stored in its
			    // session properties, not from the resource itself.
			    lresource = (LZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch (CoreException e1)
			{
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		}
		else
		{
			// A local copy opened for remote edit takes its properties from the physical resource
			// it was opened from.
			PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
		    Object remoteObj = (Object) props.getRemoteEditObject();		        
		    if (remoteObj instanceof IPhysicalResource)
		    {
		    	propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(remoteObj);
		    }
		}
		Vector<PreprocessorGroupOfProperties> vppgop = new Vector<PreprocessorGroupOfProperties>();
        Vector vEnvVar = new Vector();
		boolean cobolResource = isCobolType(resource);
		isPliType(resource);
		boolean ibmSuppliedInc = false;
		String numberOfPreprocesses = "";
		String ppSuffix = "";
		int ppNum = 0;
		if (cobolResource)
		{
		    // When no count is stored but the first preprocessor has a name, it is treated as
		    // exactly one preprocessor ("01").
		    if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim().equalsIgnoreCase(""))
		    {
		    	numberOfPreprocesses = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim();
		    }
		    else
		    {
		    	if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase(""))
		    	{
		    		numberOfPreprocesses = "01";
		    	}
		    }
		}
		else
		{
		if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim().equalsIgnoreCase(""))
	    {
	    	numberOfPreprocesses = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim();
	    }
	    else
	    {
	    	if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase(""))
	    	{
	    		numberOfPreprocesses = "01";
	    	}
	    }
		}
		
		ppNum = getPPNumFromStr(numberOfPreprocesses);
		
		// allocate locals
        String keyPPName = "";
		String keyPPDesc = "";
		String keyPPArgs = "";
		String keyPPOutput = "";
		String keyPPSupportsErrorFeedback = "";
		String keyPPXMLFile = "";
		String keyEnvVar = "";
		String keyIsActive = "";
		String valPPName = "";
		String valPPDesc = "";
		String valPPArgs = "";
		String valPPOutput = "";
		// The defaults apply when a key is missing or blank: error feedback is supported and the
		// preprocessor is inactive.
		String valPPSupportsErrorFeedback = "TRUE";
		String valPPXMLFile = "";
		String valEnvVar = "";
		String valIsActive = "FALSE";
		
		// Only counts from 1 to 10 are read, matching the suffixes the switch below can build. Any
		// other count yields an empty result.
		if (ppNum > 0 && ppNum < 11)
		{   
			int i2 = 0;
			int curPreproc = 0;
			// The system environment is read once and shared by every preprocessor in the loop.
			String[] systemEnv = Environment.getInstance().get();
			for (int i=0;i<ppNum;i++)
			{
				PreprocessorGroupOfProperties pgop = new PreprocessorGroupOfProperties();
				i2 = i + 1;
				curPreproc = i2;
				// The first preprocessor's keys carry no suffix, and later ones take a two-digit
				// suffix. For example, the third name key is "...LOCALPREPROCESSOR_NAME03".
				switch (i2)
				{
				case 1:
					ppSuffix = "";
					break;
				case 2:
					ppSuffix = "02";
					break;
				case 3:
					ppSuffix = "03";
					break;
				case 4:
					ppSuffix = "04";
					break;
				case 5:
					ppSuffix = "05";
					break;
				case 6:
					ppSuffix = "06";
					break;
				case 7:
					ppSuffix = "07";
					break;	
				case 8:
					ppSuffix = "08";
					break;
				case 9:
					ppSuffix = "09";
					break;
				case 10:
					ppSuffix = "10";
					break;
				}
				if (cobolResource)
				{
				  keyPPName = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME" + ppSuffix;
				  keyPPDesc = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
				  keyPPArgs = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
				  keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
				  keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK" + ppSuffix;
				  keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
				  keyEnvVar = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES" + ppSuffix;
				  keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				else
				{
					keyPPName = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME" + ppSuffix;
					keyPPDesc = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
					keyPPArgs = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
					keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
					keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"; // the PL/I error feedback key has no suffix
					keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
					keyEnvVar = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES" + ppSuffix;
					keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				// Reset for each preprocessor so an earlier built-in include does not cause
				// arguments to be generated for this one.
				ibmSuppliedInc = false;
				vEnvVar = null;
				
				if (propertiesInput.getProperty(keyPPName)!= null && !propertiesInput.getProperty(keyPPName).trim().equalsIgnoreCase(""))
				{
				   valPPName = propertiesInput.getProperty(keyPPName);
				   if (valPPName != null && !valPPName.trim().equalsIgnoreCase(""))
				   {
					   if (!isLinux())
					   {
						   // Only an exact, case-insensitive match of the built-in include
						   // preprocessor path is rewritten to the install directory. That match
						   // also sets ibmSuppliedInc, which later prepends generated arguments.
						   if (valPPName.trim().equalsIgnoreCase("${INSTDIR}\\BIN\\PPINCL01.exe"))
						   {
							  CoreCompileUtils utils = new CoreCompileUtils();
							  String installDir = utils.getInstallDir(); 	  
							  if (installDir != null && !installDir.trim().equalsIgnoreCase(""))
							  {
								  ibmSuppliedInc = true;
								  installDir = stripQuotes(installDir);
								  valPPName = installDir + "\\BIN\\PPINCL01.exe";
							  }
							  else
							  {
								  LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");							  
							  }
							   
						   }
					   }
					   else
						{
						   if (valPPName.trim().equalsIgnoreCase("${INSTDIR}/bin/PPINCL01"))
						   {
						     CoreCompileUtils utils = new CoreCompileUtils();
						     String installDir = utils.getInstallDir();
							  if (installDir != null && !installDir.trim().equalsIgnoreCase(""))
						      {
							     ibmSuppliedInc = true;
								 installDir = stripQuotes(installDir);
								 // On Linux the install directory is made absolute. For example,
								 // "opt/x" becomes "/opt/x/bin/PPINCL01".
								 if (!installDir.startsWith("/"))
									 installDir = "/" + installDir;
								  
						         valPPName = installDir + "/bin/PPINCL01";
						      }
							  else
							  {
								  LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");							  
							  }
						   }
						} 
				   }
				   // Variables are replaced after the install directory substitution, so the
				   // rewritten path also passes through replaceVars.
				   valPPName = fParsingUtil.replaceVars(resource,valPPName);
				}
				
				if (propertiesInput.getProperty(keyPPDesc)!= null && !propertiesInput.getProperty(keyPPDesc).trim().equalsIgnoreCase(""))
				{
				   valPPDesc = propertiesInput.getProperty(keyPPDesc);
				}
				if (propertiesInput.getProperty(keyPPOutput)!= null && !propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase(""))
				{
				   valPPOutput = propertiesInput.getProperty(keyPPOutput);
				   valPPOutput = fParsingUtil.replaceVars(resource,valPPOutput);
				}
				if (propertiesInput.getProperty(keyPPSupportsErrorFeedback)!= null && !propertiesInput.getProperty(keyPPSupportsErrorFeedback).trim().equalsIgnoreCase(""))
				{
				   valPPSupportsErrorFeedback = propertiesInput.getProperty(keyPPSupportsErrorFeedback);
				}
				if (propertiesInput.getProperty(keyPPXMLFile)!= null && !propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase(""))
				{
				   valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
				   valPPXMLFile = fParsingUtil.replaceVars(resource,valPPXMLFile);
				}
				// The environment vector is never null for a preprocessor. With no variables
				// configured it is simply empty.
				vEnvVar = new Vector<String>();
				if (propertiesInput.getProperty(keyEnvVar)!= null && !propertiesInput.getProperty(keyEnvVar).trim().equalsIgnoreCase(""))
				{
				   valEnvVar = propertiesInput.getProperty(keyEnvVar);
				   valEnvVar = fParsingUtil.replaceVars(resource,valEnvVar);
				   vEnvVar = stripSetsFromEnvVars(valEnvVar);
				   vEnvVar = removePercentVarsFromEnv(vEnvVar,systemEnv);
				}
				if (propertiesInput.getProperty(keyIsActive)!= null && !propertiesInput.getProperty(keyIsActive).trim().equalsIgnoreCase(""))
				{
				   valIsActive = propertiesInput.getProperty(keyIsActive);
				}
				
				// Unlike the other keys, an empty or blank argument string is kept as it is rather
				// than ignored.
				if (propertiesInput.getProperty(keyPPArgs)!= null )
				{
				   valPPArgs = propertiesInput.getProperty(keyPPArgs);
				}
				else 
				{
					valPPArgs = "";
				}
				// Generated include arguments go in front of the user arguments. Both then pass
				// through replaceVars together.
				if (valIsActive != null && valIsActive.equalsIgnoreCase("TRUE") && ibmSuppliedInc == true)
				{
				  String incArgs = getGeneratedArgsForPPINCL(curPreproc,resource);
				  valPPArgs = incArgs + " " + valPPArgs;
				}
				valPPArgs = fParsingUtil.replaceVars(resource,valPPArgs);
			
				// With no active flag, the first preprocessor is treated as active.
				if (valIsActive == null && i == 0)
				{
					if (cobolResource)
					{
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE") == null && propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase(""))
						{
						  // do nothing, there was no value in the IS_ACTIVE field	
						}
						valIsActive = "TRUE";
						
					}
					else
					{
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE") == null && propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null && !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase(""))
						{
						  // do nothing, there was no value in the IS_ACTIVE field							  
						}
						valIsActive = "TRUE";
					}
				}
				
				// Only active preprocessors are added, so positions in the returned vector need
				// not match preprocessor numbers. If only the second of two is active, it ends up
				// at index 0.
				if (valIsActive.equalsIgnoreCase("TRUE"))
				{
					pgop.setLocalPreprocessorArguments(valPPArgs);				
					pgop.setLocalPreprocessorDescription(valPPDesc);							
					pgop.setLocalPreprocessorEnvironmentIsActive(valIsActive);
					pgop.setLocalPreprocessorEnvironmentVariables(vEnvVar);						
					pgop.setLocalPreprocessorName(valPPName);
					pgop.setLocalPreprocessorOutputFileName(valPPOutput);
					pgop.setLocalPreprocessorSupportsErrorFeedback(valPPSupportsErrorFeedback);
					pgop.setLocalPreprocessorXMLFileLocation(valPPXMLFile);
					vppgop.add(pgop);
				}
			}
		}
		
		return vppgop;
	}
	
	
}
