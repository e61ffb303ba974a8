package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Helper methods for local builds: finding local resources, converting
 * library names and data definitions, and handling environment variable
 * strings and CICS settings.
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {

	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	// Output listing folder
	protected IFolder listingFolder = null;			
	
	/**
	 * Finds the local workspace resource that stands for a logical z/OS resource among the given
	 * candidates.
	 */
	public IResource findOfflineResource(ILogicalResource logical, Vector localResources){
		IResource foundLocalResource = null;
		// Returns null for an empty vector or for any logical type other than these four; every
		// element is cast to IResource, so other element types throw ClassCastException.
		if ((localResources.size()>0) && ((logical instanceof LZOSSubProject) || (logical instanceof LZOSDataSetMember) || (logical instanceof LZOSPartitionedDataSet) || (logical instanceof LZOSSequentialDataSet))){
			// A subproject maps to the project of the first local resource, even when that element
			// is a file or folder rather than the project.
			if (logical instanceof LZOSSubProject){
				if (localResources.elementAt(0) instanceof IProject)
					foundLocalResource = (IProject)localResources.elementAt(0);				
				else{
					IResource localResource = (IResource)localResources.elementAt(0);
					foundLocalResource = localResource.getProject();
				}
			}
			
			// A data set folder must sit directly under the project root; the parent path and
			// project path are compared as strings, case-insensitively.
			if (logical instanceof LZOSPartitionedDataSet){
				for (int i=0; i<localResources.size(); i++){
					IResource localResource = (IResource)localResources.elementAt(i);
					if ((localResource.getName().equalsIgnoreCase(logical.getName())) && (localResource instanceof IFolder) && (localResource.getParent().getFullPath().toString().equalsIgnoreCase(localResource.getProject().getFullPath().toString()))){
						foundLocalResource = (IFolder)localResource;
						break;
					}
				}
			}
			
			// Members match on their own name and on the name of the physical parent data set, so
			// two members with the same name in different libraries are told apart; the first
			// match wins.
			if (logical instanceof LZOSDataSetMember){
				for (int i=0; i<localResources.size(); i++){
					IResource localResource = (IResource)localResources.elementAt(i);
					if ((localResource.getName().equalsIgnoreCase(logical.getName())) && (localResource instanceof IFile)){
						String parentName = ((IPhysicalResource)(logical.getPhysicalResource()).getParent()).getName();
						if (localResource.getParent().getName().equalsIgnoreCase(parentName)){
							foundLocalResource = (IFile)localResource;
							// Exit loop at the first matching member.
							break;
						}
					}
				}
			}						
		}
		return foundLocalResource;
	}
	
	// Convert a library name like TEST.TEST.TEST to a platform-specific string with full path
	public String convertSyslib(String datasets, IResource resource){
		String retval = "";
		// Library names are separated by whitespace; tokens with no matching folder are dropped.
		StringTokenizer stDatasets = new StringTokenizer(datasets);
		IProject proj = resource.getProject();
		IResource[] resourceArray = new IResource[0];
		try{
			// If the members cannot be read, the array stays empty and the method returns "".
			resourceArray = proj.members();
		}
		catch(CoreException e){
			e.printStackTrace();
		}
		
		// Logical file system projects keep their data set folders inside one local folder, so the
		// lookup goes one level deeper than for ordinary projects.
		if (LogicalFSUtils.isLogicalFSResource(resource)){
				while (stDatasets.hasMoreTokens()){
				String datasetToken = stDatasets.nextToken();
				for (int i=0; i<resourceArray.length; i++){
					IResource res = resourceArray[i];
					if ((res instanceof IFolder) && (res.getName().equalsIgnoreCase(LogicalFSUtils.getLocalFolderName())))
					{
						IResource[] folderArray = new IResource[0];
						try{
							folderArray = ((IContainer)res).members();
						}
						catch(CoreException e){
							e.printStackTrace();
						}
						for (int j=0; j<folderArray.length; j++){
							IResource folder = folderArray[j];
							if ((folder instanceof IFolder) && (folder.getName().equalsIgnoreCase(datasetToken))){
								// Separators become backslashes, e.g. C:/w/P/TEST.LIB gives
								// C:\w\P\TEST.LIB, before the segment separators are restored.
								String pdsFolderParm = folder.getLocation().toOSString().replace('/', '\\');
								retval = retval + pdsFolderParm + ';';
								break;
							}
						}
					}					
				}			
			}
		}
		else{	
			while (stDatasets.hasMoreTokens()){
				String datasetToken = stDatasets.nextToken();
				for (int i=0; i<resourceArray.length; i++){
					IResource res = resourceArray[i];
					if ((res instanceof IFolder) && (res.getName().equalsIgnoreCase(datasetToken)) && (res.getParent().getFullPath().toString().equalsIgnoreCase(res.getProject().getFullPath().toString()))){
						String pdsFolderParm = res.getLocation().toOSString().replace('/', '\\');
						retval = retval + pdsFolderParm + ';';
						break;
					}			
				}
			}				
		}
		// Each found folder adds its path plus ';', so the last character is always a trailing ';'
		// and is cut here. A result of "" means no token matched a folder.
		if (retval.length()>1){
			retval = fParsingUtil.unCorrectSegmentSeparators(retval);		
			retval = retval.substring(0, retval.length()-1);}
		
		return retval;
	}
	
	/**
	 * A resource counts as remote when it carries the logical resource session property. If the
	 * property cannot be read, the resource is also treated as remote.
	 */
	public boolean isRemote(IResource resource){
		try{
			if (resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE)!=null)
				return true;
			else
				return false;
		}
		catch(CoreException e){
			// Can't get to session properties.
			e.printStackTrace();
			return true;
		}
	}
	
	//	Simple function: remove spaces
	public String removeSpaces(String s){
		String retval = "";
		StringTokenizer st = new StringTokenizer(s);
		while (st.hasMoreTokens()){
			retval = retval + st.nextToken();
		}
		return retval;
	}
	
	/**
	 * Turns JCL DD statements into "DDNAME=DSN1;DSN2;" strings, one per DD name, e.g. "//SYSLIB DD
	 * DSN=A.B" gives "SYSLIB=A.B;". The vector is empty when neither type flag is set.
	 */
	public Vector dataDefinitionsToVectorOfStrings(IResource resource, String additionalCompileJCL, boolean cobType, boolean pliType){
		String ss = "//";   // JCL statement prefix
		String JCLComment = ss + "*";  // Mainframe JCL comment
		String ddString = "";
		String dsnString = "";
		String dsnTrigger1 = "DSN=";
		String dsnTrigger2 = "DSNAME=";
		String dsnTrigger3 = "DATASETNAME=";
		StringTokenizer tLib = null;
		StringTokenizer xLib = null;
		Vector retVector = new Vector();
		// When both flags are set, the PL/I pass below replaces this tokenizer, but both passes
		// tokenize the same input in the same way.
		if (cobType){
			String copyLibraries = additionalCompileJCL;
			if (copyLibraries==null)
				copyLibraries = "";	
			xLib = new StringTokenizer(copyLibraries, "\n", false);
			String JCLWithoutComments = "";
			String t1 = "";
			while (xLib.hasMoreTokens()){
				t1 = xLib.nextToken();
				if (!t1.startsWith(JCLComment)){
					JCLWithoutComments = JCLWithoutComments+t1;
					JCLWithoutComments = JCLWithoutComments + '\n';
				}
			}				
			copyLibraries = JCLWithoutComments;
			// Parentheses, commas and whitespace are delimiters, so "DSN=(A.B)," yields the tokens
			// "DSN=" and "A.B". That bare "DSN=" is then skipped by the length check.
			tLib = new StringTokenizer(copyLibraries, "\t\n\r\f(), ", false);
		}	
		
		if (pliType){
			String copyLibraries = additionalCompileJCL;
			if (copyLibraries==null)
				copyLibraries = "";					
			xLib = new StringTokenizer(copyLibraries, "\n", false);
			String JCLWithoutComments = "";
			String t1 = "";
			while (xLib.hasMoreTokens()){
				t1 = xLib.nextToken();
				// Skip commented lines.
				if (!t1.startsWith(JCLComment)){  
					JCLWithoutComments = JCLWithoutComments+t1;
					JCLWithoutComments = JCLWithoutComments + '\n';
				}				
			}
			copyLibraries = JCLWithoutComments;
			tLib = new StringTokenizer(copyLibraries, "\t\n\r\f(), ", false);	
		}
		
		if (tLib!=null){
			String ddLine = "";
			String currentToken = "";
			while (tLib.hasMoreTokens()){
				currentToken = tLib.nextToken();
				// Any token starting with "//" and longer than "//" opens a new DD line, and the
				// previous line is flushed only if it is non-empty.
				if ((currentToken.startsWith(ss)) && (currentToken.length()>2)){
					if (!ddLine.equals("")){
						retVector.addElement(ddLine);
						ddLine = "";
					}
					ddString = currentToken.trim().toUpperCase();
					ddString = ddString.substring(ss.length(), ddString.length());
					ddString = ddString + "=";
					ddLine = ddLine + ddString;
				}
				// Matching is case-sensitive on the uppercase keyword, but the name is uppercased
				// before it is stored.
				if ((currentToken.startsWith(dsnTrigger1)) && (currentToken.length()>dsnTrigger1.length())){
					// Remove whitespace from beginning and end of the token
					dsnString = currentToken.trim().toUpperCase();    
					// remove "DSN=", leaving DataSetName
					dsnString = dsnString.substring(dsnTrigger1.length(), dsnString.length());	
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;					
				}
				if ((currentToken.startsWith(dsnTrigger2)) && (currentToken.length()>dsnTrigger2.length())){
					// Remove whitespace from beginning and end of the token
					dsnString = currentToken.trim().toUpperCase();    
					// remove "DSNAME=", leaving DataSetName
					dsnString = dsnString.substring(dsnTrigger2.length(), dsnString.length());	
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;					
				}	
				if ((currentToken.startsWith(dsnTrigger3)) && (currentToken.length()>dsnTrigger3.length())){
					// Remove whitespace from beginning and end of the token
					dsnString = currentToken.trim().toUpperCase();    
					// remove "DATASETNAME=", leaving DataSetName
					dsnString = dsnString.substring(dsnTrigger3.length(), dsnString.length());	
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;					
				}							
			}
			// Flushes the last DD line, because only a following "//" token would flush it
			// otherwise.
			if (!ddLine.equals(""))
				retVector.addElement(ddLine);		
			return retVector;
		}
		else
			return retVector;
	}
	
	/**
	 * Removes every double quote, including embedded ones, e.g. "\"C:\\a b\"" gives C:\a b.
	 */
	public String stripQuotes(String s){
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();		
		sb.append(s);
		for (int j=0; j<sb.length(); j++){
			if (sb.charAt(j) != '"'){
				sb2.append(sb.charAt(j));
			}
		}		
		s = new String(sb2);		
		return s;					
	}
	
	// Append a path to the end of an existing ENV variable value in a String array
	public String[] appendToEnvVarString(String[] s, String t, String n){
		String target = t.trim() + "=";
		for (int i=0; i<s.length; i++){
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())){
				val = val + File.pathSeparator + n;
				s[i] = val;
				return s;
			}
		}
		// Did not find a string to append.  Add as another element to the String array
		String[] newArray = new String[s.length+1];
		System.arraycopy(s, 0, newArray, 0, s.length);
		// Uses the untrimmed name here, while matching uses the trimmed one.
		newArray[s.length] = t + "=" + n;
		s = newArray;		
		return s;
	}
	
	// Insert a path at the beginning of an existing ENV variable value in a String array and remove duplicate paths
	public String[] prependToEnvVarString(String[] s, String t, String n){
		String target = t.trim() + "=";
		for (int i=0; i<s.length; i++){
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())){
				// Cuts by the trimmed target length, which is the prefix length that was matched.
				val = val.substring(target.length(), val.length());
				val = n + File.pathSeparator + val;
				val = target + val;
				val = removeDuplicatePaths(val);
				s[i] = val;
				return s;
			}
		}
		// Did not find a string to prepend to.  Add as another element to the String array
		String[] newArray = new String[s.length+1];
		System.arraycopy(s, 0, newArray, 0, s.length);
		newArray[s.length] = t + "=" + n;
		s = newArray;		
		return s;
	}
	
	// Add an ENV variable with the given value if it does not exist already
	public String[] ensureExistsEnvVarString(String[] s, String t, String n){
		String target = t.trim() + "=";
		for (int i=0; i<s.length; i++){
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())){
				return s;
			}
		}
		// Did not find the variable.  Add as another element to the String array
		String[] newArray = new String[s.length+1];
		System.arraycopy(s, 0, newArray, 0, s.length);
		newArray[s.length] = t + "=" + n;
		s = newArray;		
		return s;
	}	
	
	/**
	 * Returns "" both when the variable is missing and when it is set to an empty value.
	 */
	public String getEnvVarValueFromArray(String[] s, String t){
		String target = t.trim() + "="; 
		for (int i=0; i<s.length; i++){
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())){
				val = val.substring(target.length(), val.length());
				return val;
			}
		}
		return "";
	}
	
	/**
	 * True only for remote resources whose COBOL.CICS.USECICS property is "TRUE", in any case.
	 */
	public boolean isCICSFile(IResource resource){
		boolean retval = false;
		if (isRemote(resource))
		{
			LZOSResource lZOSResource = null;
			try{
				lZOSResource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e){
				e.printStackTrace();				
			}
			if (lZOSResource!=null){
				// Get properties from resource	
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String useCICSForCompile = null;
				useCICSForCompile = propertiesInput.getProperty("COBOL.CICS.USECICS");				
				if ((useCICSForCompile!=null) && (useCICSForCompile.equalsIgnoreCase("TRUE")))
					retval = true;
				else
					retval = false;
			}			
		}		
		return retval;
	}
	
	/**
	 * Same rule as the COBOL check, using PLI.CICS.USECICS.
	 */
	public boolean isPLICICSFile(IResource resource){
		boolean retval = false;
		if (isRemote(resource))
		{
			LZOSResource lZOSResource = null;
			try{
				lZOSResource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e){
				e.printStackTrace();				
			}
			if (lZOSResource!=null){
				// Get properties from resource	
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String useCICSForCompile = null;
				useCICSForCompile = propertiesInput.getProperty("PLI.CICS.USECICS");				
				if ((useCICSForCompile!=null) && (useCICSForCompile.equalsIgnoreCase("TRUE")))
					retval = true;
				else
					retval = false;
			}			
		}		
		return retval;
	}
	
	// Get the CICS syntax selection for COBOL compiles from properties
	public String getCOBOLCICSSyntaxSelectionFromProperties(IResource resource){
		String retval = "";
		CoreCompileUtils utils = new CoreCompileUtils();
		if (isRemote(resource))
		{
			LZOSResource lZOSResource = null;
			try{
				lZOSResource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e){
				e.printStackTrace();
			}
			if (lZOSResource!=null){
				// Get properties from resource	
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String cicsLevelProperty = propertiesInput.getProperty("COBOL.CICS.LEVEL");
				if (cicsLevelProperty!=null){
					if (utils.isAllowableCICSSyntaxLevel(cicsLevelProperty, "COBOL")){
						retval = cicsLevelProperty;
					}
					else
						retval = utils.getDefaultCOBOLCICSLevel();
						
				}
				else
					retval = utils.getDefaultCOBOLCICSLevel();
			}			
		}		
		return retval;		
	}
	
	// Get the CICS syntax selection for PLI compiles from properties
	public String getPLICICSSyntaxSelectionFromProperties(IResource resource){
		String retval = "";
		CoreCompileUtils utils = new CoreCompileUtils();
		if (isRemote(resource))
		{
			LZOSResource lZOSResource = null;
			try{
				lZOSResource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e){
				e.printStackTrace();
			}
			if (lZOSResource!=null){
				// Get properties from resource	
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String cicsLevelProperty = propertiesInput.getProperty("PLI.CICS.LEVEL");
				if (cicsLevelProperty!=null){
					if (utils.isAllowableCICSSyntaxLevel(cicsLevelProperty, "PLI")){
						retval = cicsLevelProperty;
					}
					else
						retval = utils.getDefaultPLICICSLevel();
						
				}
				else
					retval = utils.getDefaultPLICICSLevel();
			}			
		}		
		return retval;		
	}
	
	// If user specified a %VAR% in an environment variable value, transform it into the appropriate platform-dependent string
	public Vector removePercentVarsFromEnv(Vector v, String[] systemEnv){
		Vector retval = new Vector();
		String currentElement = "";
		String currVar = ""; 
		String currVal = "";		
		String newCompleteString = "";
		String currentAddString = "";
		CoreCompileUtils utils = new CoreCompileUtils();
		for (int i=0; i<v.size(); i++){
			currentElement = (String)v.elementAt(i);
			if ((currentElement.indexOf("=")>-1) && (currentElement.indexOf("=")+1<currentElement.length())){
				// Component is still in expected format
				currVar = currentElement.substring(0, currentElement.indexOf("="));
				currVal = currentElement.substring(currentElement.indexOf("=")+1);
				if (currVal.indexOf("%")>-1){
					StringTokenizer str = new StringTokenizer(currVal, ";", false);
					String nextToken = "";
					String newCurrVal = "";
					while (str.hasMoreTokens()){
						nextToken = str.nextToken();
						// "%%" and "% %" do not count as references and are kept as literal
						// segments.
						if ((nextToken.startsWith("%")) && (nextToken.endsWith("%")) && (nextToken.length()>2) && (!nextToken.substring(1, nextToken.length()-1).trim().equalsIgnoreCase(""))){
							String varToFind = nextToken.substring(1, nextToken.length()-1).trim();
							boolean foundEnvVar = utils.envVarValueExistsInArray(systemEnv, varToFind);
							if (foundEnvVar)
								newCurrVal = newCurrVal + ";" + utils.getEnvVarValueFromArray(systemEnv, varToFind);							
						}
						else
							newCurrVal = newCurrVal + ";" + nextToken;	
					}	
					// Segments are joined with a leading ';' each, so the first one is removed
					// here.
					if (newCurrVal.startsWith(";")) newCurrVal = newCurrVal.substring(1);
					newCompleteString = currVar + "=" + newCurrVal;
					// Remove duplicate paths
					newCompleteString = removeDuplicatePaths(newCompleteString);
					retval.add(newCompleteString);					
				}
				else{
					currentAddString = (String)v.elementAt(i);
					retval.add(currentAddString);					
				}
			}
			else{
				currentAddString = (String)v.elementAt(i);
				retval.add(currentAddString);
			}				
		}
		return retval;
	} 	
	
	// Filter out redundant paths from a build properties value
	public String removeDuplicatePaths(String pathString){
		String retval = pathString;
		String currVar = ""; 
		String currVal = "";		
		String concatenation = ""; // Create complete String from Vector to return
		if ((pathString.indexOf("=")>-1) && (pathString.indexOf("=")+1<pathString.length())){
			// Component is still in expected format
			currVar = pathString.substring(0, pathString.indexOf("="));
			currVal = pathString.substring(pathString.indexOf("=")+1);
			
			StringTokenizer str = new StringTokenizer(currVal, ";", false);
			Vector<String> vConcatenation = new Vector<String>();	
			String token = "";
			boolean dup = false;	// Flag is true if the token ends up being a duplicate string
					
			// Add each token to the vector if no other tokens are duplicates of it (case-insensitive)
			while (str.hasMoreTokens()){				
				token = str.nextToken();
				dup = false;   // Default false - not a duplicate	
				for (int i=0; i<vConcatenation.size(); i++){
					if (token.equalsIgnoreCase((String)vConcatenation.elementAt(i))){
						dup = true;
					}
				}	
				if (!dup)
					vConcatenation.addElement(token);				
			}	
			// Create complete String from Vector to return
			for (int i=0; i<vConcatenation.size(); i++){
				concatenation = concatenation + (String)vConcatenation.elementAt(i) + ';';
			}
			// Remove trailing ;
			if (concatenation.length()>0)
				concatenation = concatenation.substring(0, concatenation.length()-1);			
			retval = currVar + "=" + concatenation;
			return retval;				
		}
		else
			return retval;	
	}

	/**
	 * Needs listingFolder set beforehand; a null folder throws here.
	 */
	public void cleanListingFolder(IResource resource){
		
		// 0) Remove preprocess.out file from previous compile
		String preProcFileName = listingFolder.getLocation().toString() + "/preprocess.out";
		File preProcFile = new File(preProcFileName);
		if (preProcFile.exists())
			preProcFile.delete();			

		// 1) Remove .trl file from previous compile
		String trlFileName = resource.getName();
		// Strip extension
		if (trlFileName.indexOf('.')>-1)
			trlFileName = trlFileName.substring(0, trlFileName.lastIndexOf('.'));			
		trlFileName = listingFolder.getLocation().toString() + "/" + trlFileName + ".trl";
		File trlFile = new File(trlFileName);
		if (trlFile.exists())
			trlFile.delete();			
		
		// 2) Refresh directory so that Listing shows
		try{
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch(CoreException ce){
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);	
		}									
	}
}
