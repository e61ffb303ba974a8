/*
 * Supplies COBOL-specific behavior to the language framework. It parses a highlighted COPY target,
 * gathers copy library and program lookup lists from resource properties, reads compile-related
 * properties, and finds copybooks in local folders, MVS libraries or HFS directories.
 * parseIncludeStatement, getLibraries and getProgramPaths all write the inherited fLibraryString
 * field, and getLibraries reads it back to decide between a named library lookup and the default
 * library list. doSearchForCopybook splits the library list with splitMVSHFS into runs of the same
 * kind and searches them in order.
 */
package com.ibm.ftt.language.cobol.core;

import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.PropertyGroupGlobExpander;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceCopybookUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.idz.system.util.SystemUtils;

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
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

/**
 * 
 * Programming Language information for COBOL
 */
public class CobolLanguage extends Language {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Prefix that marks a library entry as an HFS directory rather than an MVS data set.
	 * parseCopyLoc adds it, splitMVSHFS groups on it, and doSearchForCopybook strips it before
	 * listing the directory.
	 */
	private static final String HFS_MARKER = "PATH("; //$NON-NLS-1$
	/**
	 * Default constructor
	 */
	public CobolLanguage()
	{
		// The copybook content type id set below is the same id that doSearchForCopybook uses to
		// look up copybook file extensions.
		contentTypeId = "com.ibm.ftt.language.cobol.core.CobolLanguage"; //$NON-NLS-1$
		includeContentTypeId="com.ibm.ftt.language.cobol.core.CobolCopybookLanguage";		 //$NON-NLS-1$
	}

	
	/**
	 * Parse the highlighted line and return the name of the lighted name.
	 * 
	 * Return the name.  
	 */
	public String parseIncludeStatement(String statement) {

		
		// Splits the statement on spaces, apostrophes and double quotes, then accepts one or three
		// tokens. For "MEMBA OF MYLIB." the trailing period is dropped, giving the tokens MEMBA,
		// OF and MYLIB, so the method returns MEMBA and leaves MYLIB in fLibraryString. For
		// "'MEMBA'" it returns MEMBA with an empty library. Two tokens, or four or more, return
		// null. In the three-token case fLibraryString keeps the third token even when the middle
		// word is neither OF nor IN and null is returned.
		boolean retVal = false;
		String currentString = "";//$NON-NLS-1$
		String memberString = "";//$NON-NLS-1$
		fLibraryString = "";//$NON-NLS-1$
		String ofString = "";//$NON-NLS-1$

		// if statement ends with a '.', trim it
		if (statement.endsWith(".") && statement.length() > 1) { //$NON-NLS-1$
			// Only one trailing period is removed, and a statement that is just "." is left
			// unchanged.
			statement = statement.substring(0, statement.length() - 1);
		}

		// need to separate on leading/trailing spaces and quotes
		StringTokenizer thilightedLine = new StringTokenizer(statement, " '\"");

		int tokenCount = thilightedLine.countTokens();

		switch (tokenCount) {
		case 1:
			currentString = thilightedLine.nextToken();  // Strip leading and trailing
			memberString = currentString;
			fLibraryString = "";//$NON-NLS-1$
			retVal = true;
			break;
		case 3:
			currentString = thilightedLine.nextToken();  // Strip leading and trailing
			memberString = currentString;
			currentString = thilightedLine.nextToken();
			ofString = currentString;
			currentString = thilightedLine.nextToken();
			fLibraryString = currentString;
			if ((ofString.trim().equalsIgnoreCase("of")) || //$NON-NLS-1$
					(ofString.trim().equalsIgnoreCase("in"))) //$NON-NLS-1$
				retVal= true;
			else
				retVal= false;
			break;
		default:
			retVal = false;
			break;
		} // end of switch
		return (retVal) ? memberString : null;
	}	

	/**
	 * Returns copy libraries for the source, and the library argument replaces fLibraryString
	 * before the null check. A named library other than SYSLIB is resolved from NAME=value lines,
	 * which come from the additional JCL when remote and from SET/export statements when local. No
	 * library, or SYSLIB, gives the default list instead: remote uses the upper-cased
	 * COPYLIBRARIES tokens followed by any COPYLOC/CPLC locations from the compile options, and
	 * local uses the expanded local SYSLIB property split on getConcatChar(). An empty Vector is
	 * returned when editObject is null.
	 */
	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject, String library) { 
		
		Vector libraries = new Vector();
		String CBLCopyLibraries = null;
		String CBLAdditionalJCLLibraries = null;
		String CBLLocalCopyLibraries = null;
		Vector<String> CBLRemoteCopyLoc=null;
		fLibraryString = library;		
		if (editObject == null) return libraries;
		Object resource = null;
		if (editObject instanceof IResource)
		{
			resource = (IResource) editObject;
		}
		else if (editObject instanceof ILogicalResource)
		{
			resource = (ILogicalResource) editObject;
		}
		else if (editObject instanceof IPhysicalResource)
		{
			resource = (IPhysicalResource) editObject;
		}
		// If editObject is none of the three accepted types, resource stays null and is still
		// passed to the properties manager.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		CBLCopyLibraries = propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
		CBLAdditionalJCLLibraries = propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		CBLLocalCopyLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
		CBLRemoteCopyLoc = parseCopyLoc(propertiesInput.getProperty("COBOL.COMPILE.OPTIONS")); //$NON-NLS-1$
		
		CBLLocalCopyLibraries=PropertyGroupGlobExpander.expandLocalLibraries(CBLLocalCopyLibraries);
		if (CBLCopyLibraries == null) { 
			CBLCopyLibraries = ""; //$NON-NLS-1$
		}
		else {
			CBLCopyLibraries = CBLCopyLibraries.toUpperCase(); 
		}
		
		
		if (CBLAdditionalJCLLibraries == null) {
			CBLAdditionalJCLLibraries= ""; //$NON-NLS-1$
		}
		else {
			CBLAdditionalJCLLibraries = CBLAdditionalJCLLibraries.toUpperCase();
		}
		
		if (CBLLocalCopyLibraries == null) {
			CBLLocalCopyLibraries= ""; //$NON-NLS-1$
		}
		
		
		// Remote default libraries are separated by whitespace, while local ones use the
		// language's concatenation character, so each mode needs its own tokenizer.
		StringTokenizer tCBLCopyLibraries = new StringTokenizer(CBLCopyLibraries);
		StringTokenizer tCBLLocalCopyLibraries = new StringTokenizer(CBLLocalCopyLibraries, getConcatChar());
		String lineOfLibs = ""; //$NON-NLS-1$
		
		// SYSLIB is treated the same as no library, so it falls through to the default copy
		// library list.
		if (fLibraryString != null && !fLibraryString.equals("")  //$NON-NLS-1$
					&& !fLibraryString.equalsIgnoreCase("SYSLIB")) { //$NON-NLS-1$
			
			if (remote) {	
				Vector additionalJclLines = dataDefinitionsToVectorOfStrings(source, "COBOL.COMPILE.ADDITIONALJCL", CBLAdditionalJCLLibraries); //$NON-NLS-1$
				for (int i = 0; i < additionalJclLines.size(); i++) {
					lineOfLibs = (String) additionalJclLines.elementAt(i);
					lineOfLibs = lineOfLibs.trim();
					
					String lineOfLibsVar = ""; //$NON-NLS-1$
					String lineOfLibsVal = ""; //$NON-NLS-1$
					// find variable up to equal sign
					if (lineOfLibs.indexOf("=") > 0) { //$NON-NLS-1$
						lineOfLibsVar = lineOfLibs.substring(0,lineOfLibs.indexOf("=")); //$NON-NLS-1$
						int startIndex = lineOfLibs.indexOf("=") + 1; //$NON-NLS-1$
						// The value runs from just after the first '=' up to, but not including,
						// the last character of the line, so a line NAME=X;YZ yields X;Y. A line
						// with nothing after '=' is skipped.
						int endIndex = lineOfLibs.length() - 1;
						if (startIndex <= endIndex) {
							lineOfLibsVal = lineOfLibs.substring(startIndex, endIndex);
							// The variable name is compared case-insensitively with the requested
							// library, and every matching line adds its ';'-separated entries in
							// order.
							if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {	
	
								// correct Line
								StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, ";"); 
								while (tLineOfLibs.hasMoreTokens()) {
									String tlibElement = tLineOfLibs.nextToken();
									libraries.add((tlibElement));
								}
							}
						}
					}
				}
			}	
			if (!remote) {
				Vector setLines = setStatementsToVectorOfStrings(source);
				for (int i = 0; i < setLines.size(); i++) {
					lineOfLibs = (String) setLines.elementAt(i);
					lineOfLibs = lineOfLibs.trim();
					
					String lineOfLibsVar = ""; //$NON-NLS-1$
					String lineOfLibsVal = ""; //$NON-NLS-1$
					// find variable up to equal sign
					if (lineOfLibs.indexOf("=") > 0) { //$NON-NLS-1$
						// Unlike the remote branch, the local value keeps the whole rest of the
						// line after the first '=' and is split on getConcatChar().
						lineOfLibsVar = lineOfLibs.substring(0,lineOfLibs.indexOf("=")); //$NON-NLS-1$
						lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") + 1, //$NON-NLS-1$
							lineOfLibs.length());

						if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {	

							// correct Line
							StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, getConcatChar()); 
							while (tLineOfLibs.hasMoreTokens()) {
								String tlibElement = tLineOfLibs.nextToken();
								libraries.add((tlibElement));
							}
						}
					}
				}
				return libraries;
			}	
		}
		else {
			
			if (remote) {
				while (tCBLCopyLibraries.hasMoreTokens()) {
					String libToken = tCBLCopyLibraries.nextToken();
					libraries.add((libToken));					
				}
				
				// parseCopyLoc returns null rather than an empty Vector when nothing is found, so
				// the null test is required.
				if (CBLRemoteCopyLoc!=null && !CBLRemoteCopyLoc.isEmpty()){										
					for (String copyLoc: CBLRemoteCopyLoc) {
						libraries.add((copyLoc));						
					}
				}
			
			
			}
			
			if (!remote ) {				
				while (tCBLLocalCopyLibraries.hasMoreTokens()) {
					String lib= tCBLLocalCopyLibraries.nextToken();
					libraries.add((lib));						
				}
				return libraries;
			}
			
		}
		return libraries;
	}

	/**
	 * Fills the list only when library is null or empty; a named library always yields an empty
	 * Vector. Remote mode splits PROGRAM_LOOKUP_PATH_COBOL on whitespace. Local mode splits the
	 * same property on getConcatChar() and then appends the REMOTE_PROGRAM_LOOKUP_PATH_COBOL
	 * entries, split on whitespace. Like getLibraries, it overwrites fLibraryString before
	 * checking editObject for null.
	 */
	public Vector<String> getProgramPaths(boolean remote, IPhysicalFile source, Object editObject, String library) { 
			
			Vector<String> libraries = new Vector();
			String CBLProgramLookupPath = null;
			String CBLRemoteProgramLookupPath =null;			
			fLibraryString = library;		
			if (editObject == null) return libraries;
			Object resource = null;
			if (editObject instanceof IResource)
			{
				resource = (IResource) editObject;
			}
			else if (editObject instanceof ILogicalResource)
			{
				resource = (ILogicalResource) editObject;
			}
			else if (editObject instanceof IPhysicalResource)
			{
				resource = (IPhysicalResource) editObject;
			}
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			CBLProgramLookupPath = propertiesInput.getProperty("PROGRAM_LOOKUP_PATH_COBOL"); //$NON-NLS-1$
			CBLRemoteProgramLookupPath = propertiesInput.getProperty("REMOTE_PROGRAM_LOOKUP_PATH_COBOL"); //$NON-NLS-1$
			if (CBLProgramLookupPath == null) { 
				CBLProgramLookupPath = ""; //$NON-NLS-1$
			}		
			
			if (CBLRemoteProgramLookupPath == null) {
				CBLRemoteProgramLookupPath = ""; //$NON-NLS-1$
			}		
			
			// The same local property is tokenized in two ways, by whitespace for remote use and
			// by the concatenation character for local use.
			StringTokenizer tCBLProgramPath = new StringTokenizer(CBLProgramLookupPath);
			StringTokenizer tCBLLocalProgramPath = new StringTokenizer(CBLProgramLookupPath, getConcatChar());
			StringTokenizer tCBLRemoteProgramPath = new StringTokenizer(CBLRemoteProgramLookupPath);
			
			if (fLibraryString == null || fLibraryString.equals("")) { //$NON-NLS-1$			
				
				if (remote) {
					while (tCBLProgramPath.hasMoreTokens()) {
						String libToken = tCBLProgramPath.nextToken();
						libraries.add((libToken));	
					}				
				}
				
				if (!remote ) {				
					while (tCBLLocalProgramPath.hasMoreTokens()) {
						String lib= tCBLLocalProgramPath.nextToken();
						libraries.add((lib));						
					}
					// The remote program paths are combined with the local path property.
					
					while (tCBLRemoteProgramPath.hasMoreTokens()) {
						String lib= tCBLRemoteProgramPath.nextToken();
						libraries.add((lib));						
					}

					return libraries;
				}
				
			}
			return libraries;
		}
	
	
	/**
	 * Ignores defaultTitle and returns the COBOL copy member dialog title.
	 */
	public String getTitle(String defaultTitle) {
		
	   return CobolLanguageResources.CobolLanguage_OpenCopyMember;
 
	}

	
	/**
	 * Ignores the default and returns the shared open-copy-member problem title.
	 */
	public String getProblemTitle(String defaultTitle) {
		
	   return LanguageManagerResources.OpenCopyMemberAction_problemTitle;
 
	}
	
	
	/**
	 * Ignores the default and returns the shared copy-member-not-found message.
	 */
	public String getNotFoundMessage(String defaultMessage) {
		
	   return LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg;
 
	}
	
	
	/**
	 * Ignores the default and returns the shared not-connected message.
	 */
	public String getNotConnectedMessage(String defaultMessage) {
		
	   return LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg;
 
	}
	
	
	/**
	 * Ignores the default and returns the shared found-in-file-system message.
	 */
	public String getFileFoundInFileSystemMessage(String defaultMessage) {
		
	   return LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg;
 
	}
	
	
	/**
	 * No initialization is done for COBOL; the method exists to satisfy the language manager call.
	 */
	public void startup(ILanguageManager manager) {
		// Put language dependent data structure initialization code here.
	}
		
	/**
	 * Set up a list of strings in format
	 *  <var name>=value
	 * for each set command found 
	 * @param resource
	 * @return the list of set statements, empty if none were found
	 */
	private Vector setStatementsToVectorOfStrings(IPhysicalResource resource) {
		// Runs a small state machine over the expanded local environment variable property to
		// collect NAME=value strings from SET (Windows) or export (otherwise) statements. Only
		// ZFile resources are handled; any other resource returns an empty Vector. Delimiters are
		// returned as tokens, so a newline can end a statement and spaces can be kept inside a
		// value. On Windows, "SET SYSLIB=C:\a;C:\b" followed by a newline produces
		// "SYSLIB=C:\a;C:\b".
		final int STARTING = 0;
		final int FOUNDSET = 1;
		final int FOUNDVAR = 2;
		final int FOUNDEQUALS = 3;
		final int FOUNDVAL = 4;
		final int FINISHEDSTATEMENT = 5;
		
		String currentString = ""; //$NON-NLS-1$
		String setVar = ""; //$NON-NLS-1$
		String setVal = ""; //$NON-NLS-1$
		String setLine = ""; //$NON-NLS-1$
		int currentState = STARTING;
		int previousState = STARTING;
		String osSetCommand;
		if (SystemUtils.isWindows()) {
			osSetCommand = "SET"; //$NON-NLS-1$		
		}
		else {
			osSetCommand = "export"; //$NON-NLS-1$		
		}
		StringTokenizer tLib = null;
		Vector retVector = new Vector();
		if (!(resource instanceof ZFile)) { 
			return retVector;
		}
		IFile realFile = (IFile) ((ZFile) resource).getReferent();

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(realFile);
		String copyLibraries =  PropertyGroupGlobExpander.expandEnvionmentVariableLibraries(propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"), osSetCommand); //$NON-NLS-1$

		if (copyLibraries == null) {
			copyLibraries = ""; //$NON-NLS-1$
		}
		// The true flag makes '=' and the whitespace characters come back as tokens, which
		// FOUNDVAR needs in order to see the '=' and FOUNDVAL needs in order to keep spaces.
		tLib = new StringTokenizer(copyLibraries, "\t\n\r\f= ", true); //$NON-NLS-1$
			
		if (tLib != null) {
			while (tLib.hasMoreTokens()) {
				currentString = tLib.nextToken();
				boolean whiteSpaceOK = false;
				// A newline switches the state to FINISHEDSTATEMENT before the switch, so the same
				// token immediately emits or discards the statement collected so far.
				if (currentString.equals("\n")) { //$NON-NLS-1$
					currentState = FINISHEDSTATEMENT;  // We have found the whole statement, process it next
					whiteSpaceOK = true; 
				}
				// Spaces are kept only after the first value token, so "SET X=a b" becomes "X=a
				// b". Other whitespace tokens accepted by isWhitespace are skipped.
				if (currentString.equals(" ") && currentState == FOUNDVAL) { //$NON-NLS-1$
					whiteSpaceOK = true; 					
				}
				if (!whiteSpaceOK && isWhitespace(currentString)) {
					continue; // Don't process whitespace between tokens
				}
				switch (currentState)
				{
					case STARTING:
					{
						if (currentString.equalsIgnoreCase(osSetCommand)) {
							currentState = FOUNDSET;
							previousState = STARTING;
						}
						break;
					}
					case FOUNDSET:
					{
						setVar = currentString;
						currentState = FOUNDVAR;
						previousState = FOUNDSET;
						break;
					}
					case FOUNDVAR:
					{
						// Tokens other than '=' are ignored while waiting for it, so only the
						// first token after the set command becomes the variable name.
						if (currentString.equalsIgnoreCase("=")) { //$NON-NLS-1$
							currentState = FOUNDEQUALS;
							previousState = FOUNDVAR;
						}
						break;
					}
					case FOUNDEQUALS:
					{
						setVal = currentString;
						currentState = FOUNDVAL;
						previousState = FOUNDEQUALS;
						break;
					}
					case FOUNDVAL:
					{
						// must have found a multi-value set by combining vals
						setVal = setVal + currentString;
						break;
					}
					case FINISHEDSTATEMENT:
					{
						// A statement is emitted only if a value token was seen. "SET X=" followed
						// by a newline leaves previousState at FOUNDVAR and is dropped.
						if (previousState == FOUNDEQUALS || previousState == FOUNDVAL) {
							setLine=setVar + "=" + setVal; //$NON-NLS-1$
							retVector.addElement(setLine);
							setVar = ""; //$NON-NLS-1$
							setVal = ""; //$NON-NLS-1$
							setLine = ""; //$NON-NLS-1$
						}
						currentState = STARTING;	// We are back to starting state
						previousState = STARTING;											
					}
				}
			}
		}
		// Handles a final statement with no trailing newline, which never reaches
		// FINISHEDSTATEMENT.
		if (!setVal.equals("") &&  //$NON-NLS-1$
				(previousState == FOUNDVAL || previousState == FOUNDEQUALS)) {
			// set command was at end of file, so add it here
			setLine=setVar + "=" + setVal; //$NON-NLS-1$
			retVector.addElement(setLine);
			setVar = ""; //$NON-NLS-1$
			setVal = ""; //$NON-NLS-1$
			setLine = ""; //$NON-NLS-1$			
		}
		return retVector;
	}
	
	
			
	/**
	 * Get the valid list of copy/include extensions that this language can manage
	 * @param resource The resource to open
	 * @return String list of the extensions of the include language
	 */
	protected String getValidListOfCopyIncludeTypes(IResource resource){
		// Asks the language manager for the extensions registered to this language's
		// include-language owner. The resource argument is not used.
		String retVal = "";
		retVal = fLanguageManager.getExtensions(getIncludeLanguageOwnerName());
		return retVal;
	}
		
	/**
	 * search for the copybook in the local system library
	 * @param source -  the source of the request
	 * @param library - the library path
	 * @param member - the copybook name
	 * @param ext - the extension
	 * @return Found IPhysicalFile or null
	 */
	public IPhysicalFile searchLocalLibrary(IPhysicalFile source, String library, boolean remote, String member, String ext)
	{		
			// ext is appended to member as given, with no separating dot added. Leading segments
			// shared with the workspace location are then removed. For example, with workspace
			// /ws, library /ws/proj/copy, member A and ext .cpy, the path /ws/proj/copy/A.cpy
			// becomes proj/copy/A.cpy, and the folder proj/copy is looked up in the workspace. The
			// remote argument is not used.
			IPath path = new Path(library).append(ext == null ? member : member + ext);
			
			IPath originalPath = path;
			// calculate path in local directory
			IPath workspaceLocation = Platform.getLocation();
			int segmentCount= path.matchingFirstSegments(workspaceLocation);
			if(segmentCount >0) {
				path = path.removeFirstSegments(segmentCount);
			}
			// if file exists in the workspace, we can use it.
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// findMember returns null when nothing is at that workspace path, which triggers the
			// lookup by file-system location below.
			IContainer container = (IContainer) root.findMember(path.removeLastSegments(1));
			
			if(container==null){ // if we cant find it in the workspace we can look in external directories
				// The fallback uses the original absolute path, because the trimmed path is
				// relative to the workspace and may not be a valid location. Only this fallback
				// checks exists().
				container = ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(originalPath.removeLastSegments(1));
				if(container==null || !container.exists()){
					return null; // not found in external or workspace
				}
			}
			
			IResource[] resources = null;
			
			try {
				resources = container.members();
			} catch (CoreException e) {
				e.printStackTrace();
				return null;
			}

			//Extension is provided use it
			if(ext==null || ext.isEmpty()){ // file looking for without an extension
				// With no extension given, names are compared with their extensions removed, so
				// member A matches A.cpy.
				return searchLocalLibraryNoExt(path, resources);
			}

			String name = path.lastSegment();
			for (int i = 0; i < resources.length; i++) {
				// The name match ignores case, and the first matching resource in members() order
				// is returned.
				if(resources[i].getName().equalsIgnoreCase(name)){
						return (IPhysicalFile) PBResourceUtils.convert(resources[i]);
				}
			}
			
		return null;
	}

	/**
	 * For each resource, removes "." plus its extension from the name using String.replaceAll,
	 * whose pattern is a regular expression, and then compares the result case-insensitively with
	 * the last path segment. For example, COPYA.cpy with extension cpy becomes COPYA. The first
	 * match is converted and returned, and null is returned when nothing matches.
	 */
	private IPhysicalFile searchLocalLibraryNoExt(IPath path, IResource[] resources) {
		String name = path.lastSegment();
		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			String fileExt = resource.getFileExtension();
			String resName = resource.getName();
			resName = resName.replaceAll("." + fileExt, ""); //$NON-NLS-1$ //$NON-NLS-2$
			if(resName.equalsIgnoreCase(name)){
				return (IPhysicalFile) PBResourceUtils.convert(resource);
			}
		}
		return null;
	}

	/**
	 * A Properties argument is read directly, and any other object goes through the resource
	 * properties manager. A missing property means error feedback is on. Otherwise only "TRUE", in
	 * any case, is true, so "yes" gives false.
	 */
	public boolean doesSupportErrorFeedback(Object resource) {
		
		String value = null;
		if (resource instanceof Properties) 
		{
			value = ((Properties) resource).getProperty("COBOL.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			value = propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		}
		
		if (value == null) {
			return true;
		}
		
		if (value.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
			return true;
		}
		
		return false;
	}

	/**
	 * Returns the raw property, or null when it is not set, read from a Properties object or from
	 * the resource's properties. The getters below follow the same pattern, each with its own key.
	 */
	public String getCompileProcedureName(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.MAINMODULE"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.MAINMODULE"); //$NON-NLS-1$
		}
	}

	public String getCompileStepName(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.DATASETNAME"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.DATASETNAME"); //$NON-NLS-1$
		}
	}

	public String getErrorFeedbackQualifier(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.XMLOUTPUT"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.XMLOUTPUT"); //$NON-NLS-1$
		}
	}

	public String getListingDataSetName(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.LISTINGOUTPUT"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.LISTINGOUTPUT"); //$NON-NLS-1$
		}
	}

	public String getObjectDeckDataSetName(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.OBJECTDECK"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.OBJECTDECK"); //$NON-NLS-1$
		}
	}

	/**
	 * Reads the same key that getLibraries uses for remote copy libraries, but returns it unsplit
	 * and without upper-casing.
	 */
	public String getSyslibDataSetName(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the raw lookup path, which getProgramPaths splits by whitespace or by the
	 * concatenation character.
	 */
	public String getProgramLookupPath(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("PROGRAM_LOOKUP_PATH_COBOL"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("PROGRAM_LOOKUP_PATH_COBOL"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the raw option text, which is the input that parseCopyLoc scans for COPYLOC/CPLC
	 * locations.
	 */
	public String getCompileOptions(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.OPTIONS"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.OPTIONS"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the additional JCL exactly as stored, whereas getLibraries upper-cases it before
	 * use.
	 */
	public String getAdditionalJCL(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		}
	}

	public String getUserSubstitutionVariables(Object resource) {
		if (resource instanceof Properties) 
		{
			return ((Properties)resource).getProperty("COBOL.USERVAR.PROPERTY"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("COBOL.USERVAR.PROPERTY"); //$NON-NLS-1$
		}
	}

	/**
	 * Splits the property on ';' into a Vector. For example, "A=1;B=2" gives [A=1, B=2]. An unset
	 * property returns null, while an empty one returns an empty Vector, because StringTokenizer
	 * drops empty tokens.
	 */
	public Vector getGlobalSubstitutionVariables(Object resource)
	{
		String globalVars = null;
		if (resource instanceof Properties) 
		{
			globalVars = ((Properties)resource).getProperty("COBOL.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			globalVars = propertiesInput.getProperty("COBOL.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		}
		Vector<String> globalVarVector = null;
		if (globalVars != null)
		{
			globalVarVector = new Vector<String>();
			StringTokenizer st = new StringTokenizer(globalVars, ";"); //$NON-NLS-1$
			while(st.hasMoreTokens())
			{
				globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}
		
		return globalVarVector;
	
	}

	/**
	 * Unlike error feedback, a missing value means false here. Only "TRUE", in any case, turns
	 * appending on.
	 */
	public boolean getAppendCompileOptionsToParmCard(Object resource) {
		String value = null;
		if (resource instanceof Properties) 
		{
			value = ((Properties)resource).getProperty("COBOL.COMPILE.OPTIONS.APPEND"); //$NON-NLS-1$
		}
		else
		{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			value = propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND"); //$NON-NLS-1$
		}
		
		if (value == null) {
			return false;
		}
		
		if (value.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
			return true;
		}
		
		return false;
	}

	/**
	 * Extract the COPYLOC/CPLC library locations from the compile options.
	 * @param properties the compile options
	 * @return Vector of locations, or null if none were found
	 */
	public static Vector<String> parseCopyLoc(String properties) {
		// Only text after the last NOCOPYLOC or NOCPLC is scanned; the cut position is found in
		// the upper-cased copy and applied to the original text. Space-separated options starting
		// with COPYLOC or CPLC contribute the text after the inner '(' up to the first ')'. For
		// example, "CPLC(SYSLIB(A)) NOCPLC COPYLOC(PATH('/u/c')) CPLC(SYSLIB(my.copy))" gives
		// [PATH(/u/c, MY.COPY]. An option without an inner '(', such as COPYLOC(X), is skipped.
		if (properties == null || properties.equals("")) return null; //$NON-NLS-1$
		
		
		String compileOptions = properties;
		
		String copyLoc = "COPYLOC"; //$NON-NLS-1$
		String cplc = "CPLC"; //$NON-NLS-1$
		String noCopyLoc = "NOCOPYLOC"; //$NON-NLS-1$
		String nocplc = "NOCPLC"; //$NON-NLS-1$
		
		// Only the options after the last NOCOPYLOC/NOCPLC are considered
		String upperCompileOptions = compileOptions.toUpperCase(); 
		if (upperCompileOptions.contains(noCopyLoc) || upperCompileOptions.contains(nocplc)) {
			int lastNoCopyLoc = upperCompileOptions.lastIndexOf(noCopyLoc);
			int lastNoCplc = upperCompileOptions.lastIndexOf(nocplc);
			
			if (lastNoCopyLoc > lastNoCplc) {
				// The cut is made after whichever negating option appears later, so COPYLOC
				// entries before it are discarded. When only one of the two is present, the other
				// index is -1.
				compileOptions = compileOptions.substring(lastNoCopyLoc + noCopyLoc.length());
			}
			else {
				compileOptions = compileOptions.substring(lastNoCplc + nocplc.length());
			}
		}
				
		Vector<String> locations = new Vector<String>();
		java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(compileOptions, " "); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			String option = tokenizer.nextToken();
			if (option.toUpperCase().startsWith(copyLoc) || option.toUpperCase().startsWith(cplc)) {
				int startParen = option.indexOf('(');
				int endParen = option.indexOf(')', startParen + 1);
				if (startParen >= 0 && endParen > startParen) {
					String loc = option.substring(startParen + 1, endParen);
					if (loc != null) {
						startParen = loc.indexOf('(');
						if (startParen >= 0) {
							String lib = loc.substring(startParen + 1);
							
							if (loc.toUpperCase().contains(HFS_MARKER)) {
								// Quoted HFS paths keep their case with the quotes removed, while
								// unquoted ones are upper-cased. The PATH( prefix is then re-added
								// so later code can tell HFS entries from MVS ones.
								if(lib.contains("'") || lib.contains("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
									// Remove quotes
									lib = lib.replace("'", "").replace("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								}
								else {
									// No quotes to trim, so upcase it here;
									lib = lib.toUpperCase();
								}
								lib = "PATH(" + lib; //$NON-NLS-1$
							}
							else {
								lib = lib.toUpperCase();
							}
							if (lib.length() > 0) {
								locations.add(lib);
							}
						}
					}
				}
			}
		}
		return locations.size() > 0 ? locations : null;
	}
	
	/**
	 * Copybook handling is very different if the library is in HFS or MVS
	 */
	protected IPhysicalFile doSearchForCopybook(IOSImage system, IPhysicalFile source, String member, Vector<String> libraries, boolean forceCache){
		// Searches runs of libraries in list order and returns the first hit. An MVS run is passed
		// whole to PBResourceCopybookUtils.getCopybook. For an HFS run, each directory has its
		// PATH( prefix removed and is listed through the RSE file subsystem of the matching host.
		// A file there matches when its name equals member plus "." plus a registered copybook
		// extension, ignoring case: member COPYA with extension cpy matches COPYA.cpy. A null or
		// empty library list returns null.
		Vector<Vector<String>> librariesDivided = splitMVSHFS(libraries);

		if(librariesDivided == null){
			return null;
		}

		LanguageContentTypeUtil lContentTypeUtil = LanguageContentTypeUtil.getLanguageContentTypeUtil();
		String[] extArray = lContentTypeUtil.getExtensions("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"); //$NON-NLS-1$

		for(Vector<String> subLib : librariesDivided){
			// Runs built by splitMVSHFS are never empty, so checking the first entry decides the
			// kind for the whole run.
			if(subLib.get(0).startsWith(HFS_MARKER)){
				for(String eachLib : subLib){
					eachLib = eachLib.substring(HFS_MARKER.length());
					ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
					IHost[] connections = registry.getHosts();
					
					IHost correctConnect = null;

					// A host is looked for only when more than one RSE host is defined. The host
					// chosen is one whose subsystem is an MVSFileSubSystem equal to the system's
					// implementation. The break leaves only the inner loop, so a later matching
					// host replaces an earlier one. If no host is chosen, the directory is not
					// searched.
					if(connections.length>1){
						for(IHost eachHost : connections){
							for(ISubSystem subSys: eachHost.getSubSystems()){
								if(subSys instanceof MVSFileSubSystem && subSys.equals(system.getSystemImplementation())){
									correctConnect = eachHost;
									break;
								}
							}
						}
					}
					
					if(correctConnect != null){
						IRemoteFileSubSystem fs = RemoteFileUtility.getFileSubSystem(correctConnect);
						try {
							IRemoteFile fileOrFolder = fs.getRemoteFileObject(eachLib, null);
							if (fileOrFolder.exists()) {
								IRemoteFile[] children = fs.list(fileOrFolder, null);
								for(IRemoteFile eachFile : children){
									for(String ext: extArray){
										if(eachFile.getName().equalsIgnoreCase(member + "." + ext)){ //$NON-NLS-1$ 
											IUSSSystem ussSys = PBResourceUssUtils.findSystem(system.getName());
											IHFSRoot root = PBResourceUssUtils.createRoot(ussSys);								
											IHFSResource ussResource = PBResourceUssUtils.createResource(root, eachFile);
											if(ussResource instanceof IPhysicalFile){
												 // The file is downloaded to the workspace, and the
												 // mapping lets the adapter factory pair the HFS
												 // resource with that local IFile.
												 Object localCopy = UniversalFileTransferUtility.downloadResourceToWorkspace(eachFile, null);
												if(localCopy instanceof IFile){
													CobolCopybookIHFSResourceToIFileAdapterFactory.addMapping(ussResource, (IFile)localCopy);
												}
												return (IPhysicalFile) ussResource;
											}
										}
									}
								}
							}
						} catch (SystemMessageException e) {
							// A failure to list one directory is printed, and the search goes on
							// with the next directory.
							e.printStackTrace();
						}
						
						
					}
				}
				
			}
			else{
				
				// Call the smart match method that searches based on vector of library names
				IPhysicalFile pFile = PBResourceCopybookUtils.getCopybook(system, source, member, subLib,
						false, forceCache);					
				if(pFile != null){
					return pFile;
				}	
			}
		}
		return null;
	}
	
	/**
	 * Split COBOL list of libraries into sublist based on whether they are in HFS or MVS
	 * @param allLibraries - the List of all library paths (both HFS and MVS)
	 * @return the sub lists within a vector or null
	 */
	public static Vector<Vector<String>> splitMVSHFS(Vector<String> allLibraries){
		// Groups consecutive entries of the same kind, HFS or MVS, keeping their order. For
		// example, [A, B, PATH(/x, C] becomes [[A, B], [PATH(/x], [C]]. Each run holds at least
		// one entry, and null or empty input returns null.
		if(allLibraries==null || allLibraries.size()==0){
			return null;
		}
		Vector<Vector<String>> results = new Vector<Vector<String>>();
		
		results.add(new Vector<String>());
		results.get(0).add(allLibraries.get(0));
		
		int currentVector = 0;
		for(int libIndex=1; libIndex<allLibraries.size(); libIndex++){
			
			String currentLib = allLibraries.get(libIndex);
			
			if(currentLib.startsWith(HFS_MARKER) == results.get(currentVector).get(0).startsWith(HFS_MARKER)){
				results.get(currentVector).add(currentLib);
			}
			else{
				results.add(new Vector<String>());
				currentVector++;
				results.get(currentVector).add(currentLib);
			}
		}
		return results;
	}
	
}
