package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.services.util.IBuildUtil;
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
 * Build helpers for local z/OS projects. These map logical resources to workspace folders and
 * files, parse DD/DSN pairs out of JCL, and edit "NAME=value" environment arrays.
 */
public class ZOSLocalBuildUtil implements
		ILanguageActionCorrellatorConstants,IBuildUtil {
	/*
	 * Identifies the specific offline/local resource based on a runtime resource.
	 */
	public IResource findOfflineResource(ILogicalResource logical,
			Vector localResourcesInProject) {

		IResource localResource = null;
		IResource retval = null;

		// An empty vector, or a logical type not listed below, yields null.
		if (localResourcesInProject.size()>0) {
			if (	logical instanceof ILZOSSubProject
				||	logical instanceof ILZOSDataSetMember
				||	logical instanceof ILZOSPartitionedDataSet
				||	logical instanceof ILZOSSequentialDataSet) {

				// For a subproject the first vector element decides the result: the element itself
				// if it is a project, otherwise its owning project.
				if(logical instanceof ILZOSSubProject){
					if (localResourcesInProject.elementAt(0) instanceof IProject) {
						retval = (IProject)localResourcesInProject.elementAt(0);
					} else {
						retval = ((IResource)localResourcesInProject.elementAt(0)).getProject();
					}
				}

				if (logical instanceof ILZOSPartitionedDataSet){
					for (int i=0; i < localResourcesInProject.size(); i++){
						localResource = (IResource)localResourcesInProject.elementAt(i);
						// A partitioned data set matches only a folder whose parent is the project
						// itself, so a same-named folder nested deeper is skipped. The first match
						// wins.
						if ((localResource.getName().equalsIgnoreCase(logical.getName()))
								&& (localResource instanceof IFolder)
								&& (localResource.getParent().getFullPath().toString().equalsIgnoreCase(localResource.getProject().getFullPath().toString()))){
							retval =(IFolder)localResource;
							break;
						}
					}
				}

				if (logical instanceof ILZOSDataSetMember){
					for (int i=0; i < localResourcesInProject.size(); i++){
						localResource = (IResource)localResourcesInProject.elementAt(i);
						// A member matches a file by name, case-insensitively, and only when the
						// file's parent folder has the same name as the member's physical parent.
						// This returns at once, so the first match wins.
						if ((localResource.getName().equalsIgnoreCase(logical.getName())) && (localResource instanceof IFile)){
							IPhysicalResource parent = (IPhysicalResource) logical.getPhysicalResource().getParent();
							String parentName = parent.getName();
							if (localResource.getParent().getName().equalsIgnoreCase(parentName)){
								return (IFile)localResource;
							}
						}
						
					}
				}
			}
		}
		return retval;
	}	

	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	/**
	 * Turns a whitespace-separated list of data set names into a ";"-joined list of folder
	 * locations. Each name with no matching folder is dropped silently. For example, "A.COPY
	 * B.COPY" gives two backslash paths joined by ";" when both folders exist.
	 */
	public String convertSyslib(String datasets, IResource resource){
		String retval = "";
		StringTokenizer st = null;

		st = new StringTokenizer(datasets);

		IProject proj = resource.getProject();
		IResource resArray[] = new IResource[0];

		IResource resourcesInCurrentProject[] = resArray;

		try {	
			// If listing members fails, the empty array stays in place and the result is "".
			resourcesInCurrentProject = proj.members();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		// Logical-FS resources keep their data set folders under the local-folder subfolder, while
		// other projects keep them directly under the project root.
		if (LogicalFSUtils.isLogicalFSResource(resource)) {

			String currToken ="";

			while (st.hasMoreTokens()){

				currToken = st.nextToken();

				for (int i=0 ; i < resourcesInCurrentProject.length; i++){

					IResource res = resourcesInCurrentProject[i];

					if (res instanceof IFolder) {
						if(res.getName().equalsIgnoreCase(LogicalFSUtils.getLocalFolderName())){

							IResource localFSArray[] = resArray;
							try {
								localFSArray = ((IContainer)res).members();
							} catch (CoreException e) {
								e.printStackTrace();
							}
							for (int j = 0; j < localFSArray.length; j++){
								IResource resR = localFSArray[j];
								if (resR instanceof IFolder){
									if (resR.getName().equalsIgnoreCase(currToken)){
										String pdsFolderParm = resR.getLocation().toOSString();
										// Forward slashes become backslashes, so the output is in
										// Windows path form whatever the host.
										pdsFolderParm = pdsFolderParm.replace('/','\\');
										retval += pdsFolderParm + ";";
										break;
									}
								}
							}
						}
					}
				}
			}
		} else {

			String currToken ="";

			while (st.hasMoreTokens()){

				currToken = st.nextToken();

				for (int i=0 ; i < resourcesInCurrentProject.length; i++){

					IResource res = resourcesInCurrentProject[i];

					if (res instanceof IFolder) {
						if(res.getName().equalsIgnoreCase(currToken)
								&& res.getParent().getFullPath().toString().equalsIgnoreCase(res.getProject().getFullPath().toString())){
							String pdsFolderParm = res.getLocation().toOSString();
							pdsFolderParm = pdsFolderParm.replace('/','\\');
							retval += pdsFolderParm + ";";
							break;
						}
					}
				}
			}
		}
		if (retval.length()>1){
			retval = fParsingUtil.unCorrectSegmentSeparators(retval);
			// Drops the one trailing ";" left by the last appended folder path. The length check
			// above means an empty result from no matches is returned as "" untouched.
			retval = retval.substring(0,retval.length()-1);
		}
		return retval;
	}

	public boolean isRemote(IResource resource){
		boolean retval = false;
        try {
            // A resource counts as remote only if it carries the logical-resource session
            // property. A CoreException is treated as not remote.
            if (resource.getSessionProperty(com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE)!=null){
            	retval = true;
            }
        } catch (CoreException e) {
            retval = false;
        }	  	
		return retval;
	}

	public String removeSpaces(String s) {
		String retval = "";
		StringTokenizer st = new StringTokenizer(s);
		while (st.hasMoreTokens()){
			retval +=st.nextToken();
		}
		return retval;
	}

	/**
	 * Returns one "DDNAME=DSN;..." string per JCL DD card, for example "//SYSLIB DD DSN=A.B" gives
	 * "SYSLIB=A.B;". It returns an empty vector unless cobType or pliType is set, and when both
	 * are set the PL/I pass replaces the COBOL one.
	 */
	public Vector dataDefinitionsToVectorOfStrings(IResource resource, String additionalCompileJCL, boolean cobType, boolean pliType) {

		// A JCL line begins with a double-solidus, but that's not all as a
		//     comment line begins with a double-solidus followed by an
		//     asterisk.  This is the trigger for comments.
		String ss = "//";
		String JCLComment = ss + "*";

		String currToken = "";
		String ddString = "";
		String dsnString = "";

		// There are three possible ways to trigger on a Data Set Name.
		String dsnTrigger1 = "DSN=";
		String dsnTrigger2 = "DSNAME=";
		String dsnTrigger3 = "DATASETNAME=";

		StringTokenizer tLib = null;
		StringTokenizer xLib = null;

		String copyLibraries = "";
		String JCLWithoutComments = "";

		Vector retVector = new Vector();

		if (cobType) {
			copyLibraries = additionalCompileJCL;
			if (copyLibraries==null){
				copyLibraries = "";
			}

			xLib = new StringTokenizer(copyLibraries,"\n",false);
			JCLWithoutComments = "";

			while (xLib.hasMoreTokens()) {
				String t1 = xLib.nextToken();
				if (!t1.startsWith(JCLComment)) {
					JCLWithoutComments += t1;
					JCLWithoutComments += "\n";
				}
			}

			copyLibraries = JCLWithoutComments;
			// Parentheses, commas and spaces are delimiters, so "DSN=(A.B)" and "DSN=A.B," both
			// give the token "DSN=A.B".
			tLib = new StringTokenizer(copyLibraries,"\t\n\r\f(), ",false);
		}

		if (pliType) {
			copyLibraries = additionalCompileJCL;
			if (copyLibraries==null){
				copyLibraries = "";
			}

			xLib = new StringTokenizer(copyLibraries,"\n",false);
			JCLWithoutComments = "";

			while (xLib.hasMoreTokens()) {
				String t1 = xLib.nextToken();
				if (!t1.startsWith(JCLComment)) {
					JCLWithoutComments += t1;
					JCLWithoutComments += "\n";
				}
			}

			copyLibraries = JCLWithoutComments;
			tLib = new StringTokenizer(copyLibraries,"\t\n\r\f(), ",false);
		}

		String ddLine = "";

		if (tLib == null) {
			return retVector;
		}

		while (tLib.hasMoreTokens()) {
			currToken = tLib.nextToken();

			// A new "//name" token closes the DD line built so far. A bare "//" is too short and
			// starts nothing.
			if ((currToken.startsWith(ss)) && (currToken.length() > 2)) {
				if (!ddLine.equals("")) {
					retVector.addElement(ddLine);
					ddLine = "";
				}

				ddString = currToken.trim().toUpperCase();
				ddString = ddString.substring(ss.length(), ddString.length());
				ddString = ddString + "=";

				ddLine += ddString;
			}

			// Only uppercase keywords trigger here, while the values taken are uppercased. A DSN
			// seen before any "//" token forms a line with no DD name.
			if ((currToken.startsWith(dsnTrigger1)) && (currToken.length() > dsnTrigger1.length())) {
				dsnString = currToken.trim().toUpperCase();
				dsnString = dsnString.substring(dsnTrigger1.length(), dsnString.length());
				dsnString = dsnString + ";";

				ddLine += dsnString;
			}

			if ((currToken.startsWith(dsnTrigger2)) && (currToken.length() > dsnTrigger2.length())) {
				dsnString = currToken.trim().toUpperCase();
				dsnString = dsnString.substring(dsnTrigger2.length(), dsnString.length());
				dsnString = dsnString + ";";

				ddLine += dsnString;
			}

			if ((currToken.startsWith(dsnTrigger3)) && (currToken.length() > dsnTrigger3.length())) {
				dsnString = currToken.trim().toUpperCase();
				dsnString = dsnString.substring(dsnTrigger3.length(), dsnString.length());
				dsnString = dsnString + ";";

				ddLine += dsnString;
			}

		} // end while more tokens
		// Flushes the last DD line, which no following "//" token closed.
		if (!ddLine.equals("")) {
			retVector.addElement(ddLine);
		}

		return retVector;
	}

	public String stripQuotes(String s) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        sb.append(s);

        for (int j=0; j<sb.length(); j++) {
            // Removes every double quote, not only a surrounding pair.
            if (sb.charAt(j) != '\"') {
                sb2.append(sb.charAt(j));
            }
        }
        s = new String(sb2);
        return s;
    }

	/**
	 * Appends n to the first entry whose name matches t, case-insensitively, after the path
	 * separator. If no entry matches, a new array with "t=n" added is returned. Callers must use
	 * the returned array, because the input is changed in place only when a match exists.
	 */
	public String[] appendToEnvVarString(String[] s, String t, String n){
		String val = "";
		String target = t.trim() + "=";
		for (int i=0; i<s.length;i++){
			val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val += File.pathSeparator+n;
				s[i] = val;
				return s;
			}
		}
		String[] newArray = new String[s.length+1];
		System.arraycopy(s,0,newArray,0,s.length);
		newArray[s.length] = t + "=" + n;
		s = newArray;
		return s;	
	}

	/**
	 * Puts n first, ahead of the existing value, then drops repeated paths. The first occurrence
	 * is kept, so n wins over later copies.
	 */
	public String[] prependToEnvVarString(String[] s, String t, String n){
		String val = "";
		String target = t.trim() + "=";
		for (int i=0; i<s.length;i++){
			val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val = val.substring(target.length(), val.length());
				val = n + File.pathSeparator + val;
				val = target + val;
				// removeDuplicatePaths splits on ";" whatever File.pathSeparator is.
				val = removeDuplicatePaths(val);
				s[i] = val;
				return s;
			}
		}
		String[] newArray = new String[s.length+1];
		System.arraycopy(s,0,newArray,0,s.length);
		newArray[s.length] = t + "=" + n;
		s = newArray;
		return s;	
	}

	/**
	 * Adds "t=n" only if no entry for t exists, and never overwrites an existing value.
	 */
	public String[] ensureExistsEnvVarString(String[] s, String t, String n){
		String val = "";
		String target = t.trim() + "=";
		for (int i=0; i<s.length;i++){
			val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				return s;
			}
		}
		String[] newArray = new String[s.length+1];
		System.arraycopy(s,0,newArray,0,s.length);
		newArray[s.length] = t + "=" + n;
		s = newArray;
		return s;	
	}	

	/**
	 * Returns "" both for a missing variable and for one set to empty, so callers cannot tell the
	 * two apart.
	 */
	public String getEnvVarValueFromArray(String[] s, String t){
		String val = "";
		String target = t.trim() + "=";
		for (int i=0; i<s.length;i++){
			val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())) {
				val = val.substring(target.length(), val.length());
				return val;
			}
		}
		return "";
	}

	/**
	 * True only for a remote resource whose COBOL.CICS.USECICS property is "true", in any case. A
	 * missing property counts as false.
	 */
	public boolean isCICSFile(IResource resource){

		boolean retval = false;
        if (isRemote(resource) == true) {

			ILZOSResource lZOSResource =  null;
            try {
                lZOSResource = (ILZOSResource) resource.getSessionProperty(com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
            } catch (CoreException e) {
                e.printStackTrace();
            }

			if (lZOSResource != null) {
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String useCICSForCompile = null;

				useCICSForCompile = propertiesInput.getProperty("COBOL.CICS.USECICS");

				if ((useCICSForCompile != null) && (useCICSForCompile.equalsIgnoreCase("TRUE"))) {
					retval = true;
				} else {
					retval = false;
				}
			}
		}
		return retval;
	}
	
	public boolean isPLICICSFile(IResource resource){

		boolean retval = false;
        if (isRemote(resource) == true) {

			ILZOSResource lZOSResource =  null;
            try {
                lZOSResource = (ILZOSResource) resource.getSessionProperty(com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
            } catch (CoreException e) {
                e.printStackTrace();
            }

			if (lZOSResource != null) {
				// Get the IResourcePropertiesInput
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String useCICSForCompile = null;

				useCICSForCompile = propertiesInput.getProperty("PLI.CICS.USECICS");

				if ((useCICSForCompile != null) && (useCICSForCompile.equalsIgnoreCase("TRUE"))) {
					retval = true;
				} else {
					retval = false;
				}
			}
		}
		return retval;
	}

	/**
	 * For remote resources, a missing or disallowed COBOL.CICS.LEVEL falls back to the default
	 * level. Local resources get "".
	 */
	public String getCOBOLCICSSyntaxSelectionFromProperties(IResource resource){
		String retval = "";

		com.ibm.ftt.core.impl.compilers.CoreCompileUtils utils = new com.ibm.ftt.core.impl.compilers.CoreCompileUtils();

		if (isRemote(resource) == true) {

			ILZOSResource lZOSResource =  null;
            try {
                lZOSResource = (ILZOSResource) resource.getSessionProperty(com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
            } catch (CoreException e) {
                e.printStackTrace();
            }

			if (lZOSResource != null) {
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String cicsLevelProperty = propertiesInput.getProperty("COBOL.CICS.LEVEL");
				if (cicsLevelProperty != null){
					if (utils.isAllowableCICSSyntaxLevel(cicsLevelProperty,"COBOL") == true){
						retval = cicsLevelProperty;
					} else {
						retval = utils.getDefaultCOBOLCICSLevel();
					}
				} else {
					retval = utils.getDefaultCOBOLCICSLevel();
				}
			}
		}
		return retval;
	}

	public String getPLICICSSyntaxSelectionFromProperties(IResource resource){
		String retval = "";

		com.ibm.ftt.core.impl.compilers.CoreCompileUtils utils = new com.ibm.ftt.core.impl.compilers.CoreCompileUtils();

		if (isRemote(resource) == true) {

			ILZOSResource lZOSResource =  null;
            try {
                lZOSResource = (ILZOSResource) resource.getSessionProperty(com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
            } catch (CoreException e) {
                e.printStackTrace();
            }

			if (lZOSResource != null) {
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lZOSResource);
				String cicsLevelProperty = propertiesInput.getProperty("PLI.CICS.LEVEL");
				if (cicsLevelProperty != null){
					if (utils.isAllowableCICSSyntaxLevel(cicsLevelProperty,"PLI") == true){
						retval = cicsLevelProperty;
					} else {
						retval = utils.getDefaultPLICICSLevel();
					}
				} else {
					retval = utils.getDefaultPLICICSLevel();
				}
			}
		}
		return retval;
	}

	/*
	 * Replaces "%x%" tokens in the values of the given "name=value" entries
	 * with the value of x from the system environment.
	 */
	public Vector removePercentVarsFromEnv(Vector v, String[] systemEnv) {
		Vector retval = new Vector();
		String currentElement = "";
		String currentAddString = "";

		com.ibm.ftt.core.impl.compilers.CoreCompileUtils utils = new com.ibm.ftt.core.impl.compilers.CoreCompileUtils();

		boolean foundEnvVar = false;

		StringTokenizer str;

		for (int i = 0; i < v.size(); i++) {
			currentElement = (String) v.elementAt(i);

			// Entries with no "=" or an empty value pass through unchanged.
			if ((currentElement.indexOf("=") > -1) && ((currentElement.indexOf("=") + 1) < currentElement.length())) {
				String currVar = currentElement.substring(0, currentElement.indexOf("=") );
				String currVal = currentElement.substring(currentElement.indexOf("=") + 1);

				String varToFind = "";
				// If current value contains a "%" at all, we will have to tokenize
				if (currVal.indexOf("%") > -1) {

					str = new StringTokenizer(currVal,";",false);
					String nextToken = "";
					String newCompleteString = "";
					String newCurrVal = "";
					// For each token
					while (str.hasMoreTokens()) {
						nextToken = str.nextToken();
						// If token begins and ends with a "%" and length is > 2 (i.e., "%x%") the we have to strip it off and find out
						//     if a variable named with "x" exists.
						if (nextToken.startsWith("%") && nextToken.endsWith("%") && (nextToken.length() > 2) && (!nextToken.substring(1, nextToken.length()-1).trim().equalsIgnoreCase(""))) {
							varToFind = nextToken.substring(1, nextToken.length()-1).trim();
							// If environment var "x" exists, then add it.  If environment var x does not exist, then
							//     it will NOT be added to the list of stuff to assign to the local environment.
							foundEnvVar = utils.envVarValueExistsInArray(systemEnv,varToFind);
							// An unknown variable is dropped rather than left as "%x%", so for
							// example "P=%NONE%;c:\x" becomes "P=c:\x".
							if (foundEnvVar == true) {
								newCurrVal = newCurrVal + ";" + utils.getEnvVarValueFromArray(systemEnv,varToFind);
							}
						} else {
							// If the variable did not start and end with a "%" then we do not try to find it in the environment.  We
							//     simply add it.
							newCurrVal = newCurrVal + ";" + nextToken;
						}
					}
					// Remove the leading semicolon on next line.
					if (newCurrVal.startsWith(";")) {
						newCurrVal = newCurrVal.substring(1);
					}
					// Remove any duplicate paths next:
					newCompleteString = currVar + "=" + newCurrVal;
					newCompleteString = removeDuplicatePaths(newCompleteString);
					// Here's the string with "%x%" removed like we want:
					retval.add(newCompleteString);
				} else {
					// No tokens to look for, no need to add in the value here, just put the same stuff back into the retval vector.
					currentAddString = (String) v.elementAt(i);
					retval.add(currentAddString);
				}
			} else {
				// no equal sign, so put it back
				currentAddString = (String) v.elementAt(i);
				retval.add(currentAddString);
			}
		}
		return retval;
	}

	/**
	 * Removes repeated ";" entries case-insensitively, keeping the first, and also removes empty
	 * elements. For example "P=a;B;b;a" gives "P=a;B". An input with no "=", or with nothing after
	 * it, is returned as is.
	 */
	public String removeDuplicatePaths(String pathString) {

		String retval = pathString;

		// Take all that we're sent in parameter and parse out the current
		//     value (the old, top/head) and then read in all the tokens
		//     next.  Put the tokens into a vector, but only if they're
		//     not already in the vector.  This is how we eliminate all
		//     of the duplicate paths.
		if ((pathString.indexOf("=") > -1) && ((pathString.indexOf("=") + 1) < pathString.length())) {
			String currVar = pathString.substring(0, pathString.indexOf("=") );
			String currVal = pathString.substring(pathString.indexOf("=") + 1);

			StringTokenizer str = new StringTokenizer(currVal,";",false);

			Vector<String> vConcatenation = new Vector<String>();

			String token = "";
			String concatenation = "";

			boolean dup = false;

			while (str.hasMoreTokens()) {
				token = str.nextToken();
				dup = false;
				for (int i=0;i<vConcatenation.size();i++) {
					if (token.equalsIgnoreCase((String)vConcatenation.elementAt(i))) {
						dup = true;
					}
				}
				if (dup == false) {
					vConcatenation.addElement(token);
				}
			}

			for (int i=0;i<vConcatenation.size();i++) {
				concatenation = concatenation + (String)vConcatenation.elementAt(i) + ";";
			}

			if (concatenation.length() > 0) {
				concatenation = concatenation.substring(0,concatenation.length()-1);
			}

			retval = currVar + "=" + concatenation;
		}
		return retval;
	}

	protected IFolder listingFolder = null;

	/**
	 * listingFolder must be set before this is called. It deletes preprocess.out and "<base>.trl",
	 * where base is the resource name without its last extension, and then refreshes the folder so
	 * the workspace sees the deletions.
	 */
	public void cleanListingFolder(IResource resource) {
		// see if special file "preprocess.out" exists, if so, kill it
		String preProcFileName = listingFolder.getLocation().toString() + "/preprocess.out";
		File preProcFile = new File(preProcFileName);
		if (preProcFile.exists()) {
			preProcFile.delete();
		}
		// see if special file "x.trl" exists, if so, kill it
		String trlFileName = resource.getName();
		if (trlFileName.indexOf('.') > -1) {
			trlFileName = trlFileName.substring(0, trlFileName.lastIndexOf('.'));
		}
		trlFileName = listingFolder.getLocation().toString() + "/" + trlFileName + ".trl";
		File trlFile = new File(trlFileName);
		if (trlFile.exists()) {
			trlFile.delete();
		}
		try {
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException ce) {
			LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}
	}
}
