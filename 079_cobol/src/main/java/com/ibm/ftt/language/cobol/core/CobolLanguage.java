package com.ibm.ftt.language.cobol.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class CobolLanguage extends Language {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor for CobolLanguage
	 */
	public CobolLanguage() {
		super();
		contentTypeId = "com.ibm.ftt.language.cobol.core.CobolLanguage";
		includeContentTypeId = "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage";
	}

	/**
	 * Returns the member name of a COPY statement, or null if the statement does not have a
	 * recognized form.
	 */
	public String parseIncludeStatement(String statement) {

		boolean retVal = false;
		String currentString = "";
		String memberString = "";
		// fLibraryString is shared state: it is reset here and set to the library of a three-token
		// statement, even when the middle word is neither OF nor IN.
		fLibraryString = "";
		String ofString = "";

		//	if the statement ends with a period, we should remove it.
		if (statement.endsWith(".") && (statement.length() > 1)) {
			statement = statement.substring(0, statement.length() - 1);
		}
		// Quotes are delimiters, so 'COPY "MEM" OF LIB' style tokens lose their quotes; the
		// statement passed in is expected to hold no COPY keyword.
		StringTokenizer thilightedLine = new StringTokenizer(statement, " '\""); // tokenize on space, single/double straight quote
		int tokenCount = thilightedLine.countTokens();
		// Only one token (member) or three tokens (member, OF or IN, library) are accepted; any
		// other count returns null.
		switch (tokenCount) {
			case 1 : // COPY MEMBERNAME
				currentString = thilightedLine.nextToken();
				memberString = currentString;
				fLibraryString = "";
				retVal = true;
				break;
			case 3 : // COPY MEMBERNAME OF LIBRARY
				currentString = thilightedLine.nextToken();
				memberString = currentString;
				//	verify that we have "of" or "in"
				currentString = thilightedLine.nextToken();
				ofString = currentString;
				currentString = thilightedLine.nextToken();
				fLibraryString = currentString;
				if (ofString.trim().equalsIgnoreCase("of") || ofString.trim().equalsIgnoreCase("in")) {
					retVal = true;
				} else {
					retVal = false;
				}
				break;
			default : // bad include statement
				retVal = false;
		}
		return retVal ? memberString : null;
	}

	/**
	 * getLibraries
	 * This method returns a list of libraries that are to be searched for the given COBOL program that is being included. 
	 * A list of libraries pre-processor environment variables and substitution library variables are searched to be substituted on the actual libraries.  
	 * 
	 * @param remote - true if the IResource is on the mainframe
	 * @param source - source file of the existing include statement
	 * @param editObject - resource whose properties are read
	 * @param library - library of the include statement 
	 */
	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject, String library) {
		Vector libraries = new Vector();

		String CBLCopyLibraries = null;
		String CBLAdditionalJCLLibraries = null;
		String CBLEnvironmentVariableLibraries = null;
		String CBLLocalCopyLibraries = null;
		fLibraryString = library;

		if (editObject == null) {
			return libraries;
		}

		Object resource = null;

		if (editObject instanceof IResource) {
			resource = (IResource) editObject;
		} else if (editObject instanceof ILogicalResource) {
			resource = (ILogicalResource) editObject;
		} else if (editObject instanceof IPhysicalResource) {
			resource = (IPhysicalResource) editObject;
		}

		// If editObject is none of the three known types, a null resource is passed on to the
		// properties manager.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		CBLCopyLibraries = propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES");
		CBLAdditionalJCLLibraries = propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL");
		CBLEnvironmentVariableLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
		CBLLocalCopyLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");

		// Only the remote property values are upper-cased, to match data set names; local paths
		// keep their case.
		if (CBLCopyLibraries == null)
			CBLCopyLibraries = "";
		else
			CBLCopyLibraries = CBLCopyLibraries.toUpperCase();

		if (CBLAdditionalJCLLibraries == null)
			CBLAdditionalJCLLibraries = "";
		else
			CBLAdditionalJCLLibraries = CBLAdditionalJCLLibraries.toUpperCase();

		if (CBLEnvironmentVariableLibraries == null)
			CBLEnvironmentVariableLibraries = "";

		if (CBLLocalCopyLibraries == null)
			CBLLocalCopyLibraries = "";

		// Remote copy libraries are split on whitespace, while local ones are split on the
		// concatenation character, since local paths may contain spaces.
		StringTokenizer tCBLCopyLibraries = new StringTokenizer(CBLCopyLibraries);
		StringTokenizer tCBLLocalCopyLibraries = new StringTokenizer(CBLLocalCopyLibraries, getConcatChar());

		// A named library other than SYSLIB is resolved by matching its name against variable
		// assignments; an empty, null or SYSLIB library falls through to the default copy library
		// list.
		if ((fLibraryString != null && !fLibraryString.equals("")) && !fLibraryString.equalsIgnoreCase("SYSLIB")) {


			if (remote) {
				Vector v1 = dataDefinitionsToVectorOfStrings(source, "COBOL.COMPILE.ADDITIONALJCL", CBLAdditionalJCLLibraries);
				for (int i = 0; i < v1.size(); i++) {
					String lineOfLibs = (String) v1.elementAt(i);
					lineOfLibs = lineOfLibs.trim();
					String lineOfLibsVar = "";
					String lineOfLibsVal = "";
					if (lineOfLibs.indexOf("=") > 0) {
						lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("="));
						// Drops the last character of the value as well as the name and "=", so
						// "SYSLIB1=A.B;C.D'" yields "A.B;C.D", and the remaining text is split on
						// ";" only.
						lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") + 1, lineOfLibs.length() - 1);
						if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {

							StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, ";");
							while (tLineOfLibs.hasMoreTokens()) {
								String tlibElement = (String) tLineOfLibs.nextToken();
								String libToken = tlibElement;
								libraries.add(libToken);
							}
						}
					}
				}

			}
			if (!remote) {
				// Look for a SET statement that names the requested library
				Vector v2 = setStatementsToVectorOfStrings(source);
				for (int i = 0; i < v2.size(); i++) {
					String lineOfLibs = (String) v2.elementAt(i);
					lineOfLibs = lineOfLibs.trim();
					String lineOfLibsVar = "";
					String lineOfLibsVal = "";
					if (lineOfLibs.indexOf("=") > 0) {
						lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("="));
						// Unlike the remote branch, the value is kept to the end of the line and
						// split on getConcatChar(), because a SET line holds local paths rather
						// than data set names.
						lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") + 1, lineOfLibs.length());
						if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {
							StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, getConcatChar());
							while (tLineOfLibs.hasMoreTokens()) {
								String tlibElement = (String) tLineOfLibs.nextToken();
								String libToken = tlibElement;
								libraries.add(libToken);
							}
						}
					}
				}
				return libraries;
			}

			return libraries;
		} else {
			// The local branch returns on its own, so the final return is reached only for the
			// remote case.
			if (remote)
				while (tCBLCopyLibraries.hasMoreTokens()) {
					String libToken = (String) tCBLCopyLibraries.nextToken();
					libraries.add(libToken);
				}
			if (!remote) {
				
				
				//Just return local paths if not from pb build
				while (tCBLLocalCopyLibraries.hasMoreTokens()) {
					String lib = (String) tCBLLocalCopyLibraries.nextToken();
					libraries.add(lib);
				}
				return libraries;
			}
		}

		return libraries;

	}
	/**
	 * getProgramPaths
	 * This method returns a list of paths that are to be searched for the given COBOL program that is being called. 
	 * 
	 * @param remote - true if the IResource is on the mainframe
	 * @param source - source file of the existing call statement
	 * @param editObject - resource whose properties are read
	 * @param library - library of the call statement 
	 */
	public Vector<String> getProgramPaths(boolean remote, IPhysicalFile source, Object editObject, String library) {
		Vector<String> libraries = new Vector<String>();

		String CBLProgramLookupPath = null;
		String CBLRemoteProgramLookupPath = null;
		fLibraryString = library;

		if (editObject == null) {
			return libraries;
		}

		Object resource = null;

		if (editObject instanceof IResource) {
			resource = (IResource) editObject;
		} else if (editObject instanceof ILogicalResource) {
			resource = (ILogicalResource) editObject;
		} else if (editObject instanceof IPhysicalResource) {
			resource = (IPhysicalResource) editObject;
		}

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		CBLProgramLookupPath = propertiesInput.getProperty("PROGRAM_LOOKUP_PATH_COBOL");
		CBLRemoteProgramLookupPath = propertiesInput.getProperty("REMOTE_PROGRAM_LOOKUP_PATH_COBOL");

		if (CBLProgramLookupPath == null)
			CBLProgramLookupPath = "";
		if (CBLRemoteProgramLookupPath == null) {
			CBLRemoteProgramLookupPath = "";
		}

		StringTokenizer tCBLProgramPath = new StringTokenizer(CBLProgramLookupPath);
		StringTokenizer tCBLLocalProgramPath = new StringTokenizer(CBLProgramLookupPath, getConcatChar());
		StringTokenizer tCBLRemoteProgramPath = new StringTokenizer(CBLRemoteProgramLookupPath);

		// Any named library gives an empty list; program paths are only looked up for calls with
		// no library.
		if (fLibraryString != null && !fLibraryString.equals("")) {

			return libraries;
		} else {

			if (remote) {
				while (tCBLProgramPath.hasMoreTokens()) {
					String libToken = (String) tCBLProgramPath.nextToken();
					libraries.add(libToken);
				}
			}

			// Local resources search the local lookup path first and then the remote path, both in
			// list order.
			if (!remote) {

				while (tCBLLocalProgramPath.hasMoreTokens()) {
					String lib = (String) tCBLLocalProgramPath.nextToken();
					libraries.add(lib);
				}

				while (tCBLRemoteProgramPath.hasMoreTokens()) {
					String lib = (String) tCBLRemoteProgramPath.nextToken();
					libraries.add(lib);
				}

				return libraries;
			}
		}

		return libraries;

	}

	/**
	 * @see com.ibm.ftt.language.manager.impl.Language#getTitle(String)
	 * getTitle
	 * This method has been overridden.
	 */
	public String getTitle(String defaultTitle) {
		// return template title
		return CobolLanguageResources.CobolLanguage_OpenCopyMember;
	}
	/**
	 * @see com.ibm.ftt.language.manager.impl.Language#getProblemTitle(String)
	 * getProblemTitle
	 * This method has been overridden.
	 */
	@Override
	public String getProblemTitle(String defaultProblemTitle) {
		// return template title
		return LanguageManagerResources.OpenCopyMemberAction_problemTitle;
	}
	/**
	 * @see com.ibm.ftt.language.manager.impl.Language#getNotFoundMessage(String)
	 * getNotFoundMessage
	 * This method has been overridden.
	 */
	public String getNotFoundMessage(String defaultNotFoundMessage) {
		// return cobol not found message
		return LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg;
	}
	/**
	 * @see com.ibm.ftt.language.manager.impl.Language#getNotConnectedMessage(String)
	 * getNotConnectedMessage
	 * This method has been overridden.
	 */
	@Override
	public String getNotConnectedMessage(String defaultNotConnectedMessage) {
		// return cobol not connected message
		return LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg;
	}
	/**
	 * @see com.ibm.ftt.language.manager.impl.Language#getFileFoundInFileSystemMessage(String)
	 * getFileFoundInFileSystemMessage
	 * This method has been overridden.
	 */
	@Override
	public String getFileFoundInFileSystemMessage(String defaultFoundInFileSystemMessage) {
		// return cobol found in file system message
		return LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg;
	}

	/**
	 * Invoked at start-up to allow processing to occur.
	 * 
	 * @param	languageManager		the language manager
	 */
	public void startup(ILanguageManager languageManager) {
	}

	/**
	 * Turns the stored local environment variable text into entries of the form "NAME=value", one
	 * per SET or export statement, in the order they appear.
	 */
	private Vector setStatementsToVectorOfStrings(IPhysicalResource resource) {
		final int STARTING = 0;
		final int FOUNDSET = 1;
		final int FOUNDVAR = 2;
		final int FOUNDEQUALS = 3;
		final int FOUNDVAL = 4;
		final int FINISHEDSTATEMENT = 5;
		String currentString = "";
		String setVar = "";
		String setVal = "";
		String setLine = "";
		int currentState = STARTING;
		int previousState = STARTING;

		// if "os.name" starts with "Linux", "SET" is "export"
		String osSetCommand;
		// Environment variable lines are read with the shell keyword of the host, so "export" is
		// matched on Linux and "SET" everywhere else, in any letter case.
		if (System.getProperty("os.name").startsWith("Linux")) {
			osSetCommand = "export";
		} else {
			osSetCommand = "SET";
		}

		StringTokenizer tLib = null;

		// look for "SET" as the first word of each line, then "continue to end of line" to gather up
		// each line of SET statements.
		Vector retVector = new Vector();

		// Only a ZFile has a referent workspace file whose properties can be read; any other
		// resource yields an empty vector.
		if (resource instanceof ZFile) {
			IFile realFile = (IFile) ((ZFile) resource).getReferent();

			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(realFile);
			String copyLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
			if (copyLibraries == null)
				copyLibraries = "";

			// Delimiters are returned as tokens so that "\n" can end a statement and a space
			// inside a value can be kept; "=" also comes back as its own token.
			tLib = new StringTokenizer(copyLibraries, "\t\n\r\f= ", true); // tokenize on whitespace and "="

			if (tLib == null)
				return retVector;

			while (tLib.hasMoreTokens()) {
				currentString = (String) tLib.nextToken();
				boolean whiteSpaceOK = false;
				// A newline always ends the current statement, whatever state the parser is in, so
				// a SET with no "=" on its line is discarded rather than joined to the next line.
				if (currentString.equals("\n")) {
					currentState = FINISHEDSTATEMENT;
					whiteSpaceOK = true;
				}
				// Spaces are significant only after the first value token, so "SET A = x y" gives
				// "A=x y", while spaces before the value are skipped.
				if (currentString.equals(" ") && currentState == FOUNDVAL) {
					whiteSpaceOK = true;
				}
				if (!whiteSpaceOK && isWhitespace(currentString)) { // ignore white space.
					continue;
				}
				switch (currentState) {
					case STARTING :
						if (currentString.equalsIgnoreCase(osSetCommand)) {
							currentState = FOUNDSET;
							previousState = STARTING;
						}
						continue; // ignore any other non-whitespace.
					case FOUNDSET :
						setVar = currentString;
						currentState = FOUNDVAR;
						previousState = FOUNDSET;
						continue;
					case FOUNDVAR :
						if (currentString.equalsIgnoreCase("=")) {
							currentState = FOUNDEQUALS;
							previousState = FOUNDVAR;
						}
						continue; // ignore any other non-whitespace.
					case FOUNDEQUALS :
						setVal = currentString;
						currentState = FOUNDVAL;
						previousState = FOUNDEQUALS;
						continue;
					case FOUNDVAL :
						setVal += currentString;
						continue;
					case FINISHEDSTATEMENT :
						// Only a statement that reached "=" is kept; FOUNDEQUALS is the state
						// still set when "=" is followed directly by a newline, giving an entry
						// such as "A=".
						if (previousState == FOUNDEQUALS || previousState == FOUNDVAL) {
							setLine = setVar + "=" + setVal;
							retVector.addElement(setLine);
							setVar = "";
							setVal = "";
							setLine = "";
						}
						currentState = STARTING;
						previousState = STARTING;
						continue;
				}
			}

			// Catch ending case where no newlines follow a set statement.
			if (!setVal.equals("")) {
				if (previousState == FOUNDVAL || previousState == FOUNDEQUALS) {
					setLine = setVar + "=" + setVal;
					retVector.addElement(setLine);
					setVar = "";
					setVal = "";
					setLine = "";
				}

			}
		}

		return retVector;
	}

	protected String getValidListOfCopyIncludeTypes(IResource resource) {
		//	get extensions of the include language owned by this language
		String retVal = "";
		retVal = fLanguageManager.getExtensions(this.getIncludeLanguageOwnerName());
		return retVal;
	}
	/**
	 * searchLocalLibrary - Searches the PC directories for Language specific copybooks
	 * 
	 * @param library - path of the copylib being searched
	 * @param remote - resource is remote
	 * @param member - member of include statement 
	 * @param fileType - extension appended to the member name
	 */
	public IPhysicalFile searchLocalLibrary( IPhysicalFile source1,String library, boolean remote, String member, String fileType) {
		// fileType is appended directly, so it must include its own leading dot, for example
		// ".cpy".
		IPath path = new Path(library).append(member+fileType);
		IPath originalPath = path;
		/*
		 * if search path is a sub-path of the workspace, remove the workspace location
		 * from the search path so that the member can be found as a workspace resource.
		 */
		IPath workspaceLocation = Platform.getLocation();
		// Strips the leading workspace location so the path can be found as a workspace-relative
		// resource; e.g. workspace "/ws" and "/ws/p/lib/A.cpy" become "p/lib/A.cpy".
		int segmentCount = path.matchingFirstSegments(workspaceLocation);
		if (segmentCount > 0) {
			path = path.removeFirstSegments(segmentCount);
		}

		//Try to get the IFolder for the path that the library and member are in
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// The cast assumes the parent member, when found, is a folder or project.
		IContainer container = (IContainer) root.findMember(path.removeLastSegments(1));
		if (container == null) {
			//			try to get resource by location instead of resource path
			container = ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(originalPath.removeLastSegments(1));
			if (container == null || !container.exists()) return null;
		}

		//Check if this library has this member
		IResource[] resources = null;
		try {
			resources = container.members();
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		}
		String name = path.lastSegment();
		for (int i = 0; i < resources.length; i++) {
			// Member names are compared ignoring case, and the first match in container order
			// wins.
			if (resources[i].getName().equalsIgnoreCase(name))
				 return (IPhysicalFile)PBResourceUtils.convert(resources[i]);
				 
		}

		//Otherwise return null
		return null;
	}
	
	public boolean doesSupportErrorFeedback(Object resource){
		String value = null;
		if (resource instanceof Properties){
			value = ((Properties) resource).getProperty("COBOL.SUPPORT.ERRORFEEDBACK");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			value = propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK");	
		}
		// Error feedback is on by default: a missing property means true, and any value other than
		// "true" in any case means false.
		if (value==null){
			return true;
		}
		if (value.equalsIgnoreCase("TRUE")){
			return true;		
		}
		return false;
				
	}
	
	public String getCompileProcedureName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.MAINMODULE");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.MAINMODULE");
		}
	}
		
	public String getCompileStepName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.DATASETNAME");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.DATASETNAME");
		}
	}
	
	public String getErrorFeedbackQualifier(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.XMLOUTPUT");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.XMLOUTPUT");
		}
	}
	
	public String getListingDataSetName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.LISTINGOUTPUT");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.LISTINGOUTPUT");
		}
	}
	
	public String getObjectDeckDataSetName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.OBJECTDECK");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.OBJECTDECK");
		}		
	}
	
	public String getSyslibDataSetName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.COPYLIBRARIES");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES");
		}	
	}
	
	public String getProgramLookupPath(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("PROGRAM_LOOKUP_PATH_COBOL");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("PROGRAM_LOOKUP_PATH_COBOL");
		}			
	}
	
	public String getCompileOptions(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.OPTIONS");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.OPTIONS");
		}			
	}
	
	public String getAdditionalJCL(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.COMPILE.ADDITIONALJCL");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL");
		}	
	}
	public String getUserSubstitutionVariables(Object resource) {
		if (resource instanceof Properties){
			return ((Properties) resource).getProperty("COBOL.USERVAR.PROPERTY");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.USERVAR.PROPERTY");
		}	
	}
	
	public Vector getGlobalSubstitutionVariables(Object resource) {
		String globalVars = null;
		if (resource instanceof Properties){
			globalVars = ((Properties) resource).getProperty("COBOL.GLOBALVAR.PROPERTY");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			globalVars =  propertiesInput.getProperty("COBOL.GLOBALVAR.PROPERTY");
		}	
		// Returns null, not an empty vector, when the property is missing, so callers can tell
		// unset apart from empty.
		Vector<String> globalVarVector = null;
		if( globalVars != null){
			globalVarVector = new Vector<String>();
			StringTokenizer st = new StringTokenizer(globalVars,";");
			while( st.hasMoreTokens() ){
				globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}
		return globalVarVector;
	}
	
	public boolean getAppendCompileOptionsToParmCard(Object resource) {
		String value = null;
		if (resource instanceof Properties){
			value = ((Properties) resource).getProperty("COBOL.COMPILE.OPTIONS.APPEND");
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			value = propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND");
		}	
		// Appending compile options is off unless the property is present and equals "true" in any
		// case.
		if (value==null){
			return false;
		}
		if (value.equalsIgnoreCase("TRUE")){
			return true;		
		}
		return false;
	}
	
}
