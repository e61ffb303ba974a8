package com.ibm.ftt.language.asm;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;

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
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.preference.IPreferenceStore;

public class HlasmLanguage extends Language {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";//$NON-NLS-1$
	
	private static final String HLASM_CONTENTTYPE_SET = "_HLASM_SET"; //$NON-NLS-1$
	
	public HlasmLanguage(){
		initializeHLASMPreferences();
	}
	/**
	 * Parses a statement and return an include member name, if the statement
	 * is of an include type to the language.
	 * @param statement the statement to parse.
	 * @return the name of the include member or null.  
	 */
	public String parseIncludeStatement(String statement) {

		boolean retval = false;
		String currentString = "";//$NON-NLS-1$
		String memberString = "";//$NON-NLS-1$
		fLibraryString = "";//$NON-NLS-1$
		// Space, semicolon, parentheses and both quote characters are all delimiters, so
		// "(MACLIB(MYMAC))" yields two tokens and "MYMAC" yields one.
		StringTokenizer thilightedLine = new StringTokenizer(statement," ;()'\"");//$NON-NLS-1$
		int tokenCount = thilightedLine.countTokens();	
	    // One token is a bare member name, two are library then member; any other count, including
	    // zero for an empty statement, returns null. fLibraryString is set as a side effect for
	    // later library lookup.
	    switch (tokenCount) {
			case 1:
			    currentString = thilightedLine.nextToken();
				memberString = currentString;
				fLibraryString = "";//$NON-NLS-1$
				retval = true;
				break;
			case 2:
			    currentString = thilightedLine.nextToken();
				fLibraryString = currentString;
				currentString = thilightedLine.nextToken();
				memberString = currentString;
				retval = true;
				break;
			default:
				retval = false;
	    }
		return (retval ? memberString : null);
	}

	/*
	 * Returns a vector of libraries based on remote flag and library flag
	 * within a physical source.
	 */
	public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject, String library)  {
			
		Vector libraries = new Vector();
		String asmMacroLibraries = null;		  	
		String asmAdditionalJCLLibraries = null;
		fLibraryString = library;
		    	
    	// The returned name is discarded here.
    	PhysicalPropertyManager.getRemoteSystemName(source);
    	// A null edit object returns an empty vector before any properties are read.
    	if (editObject==null)
    		return libraries;
    	if (editObject instanceof IFile || editObject instanceof ILogicalResource || editObject instanceof IPhysicalResource){
    		/*
    		 * Get the macro libraries and the additional JCL from the
    		 * properties of the edited object.
    		 */    	
    		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(editObject);
			asmMacroLibraries = propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES"); //$NON-NLS-1$
			asmAdditionalJCLLibraries = propertiesInput.getProperty("ASM.ASSEMBLE.ADDITIONALJCL"); //$NON-NLS-1$
    	}
    	// These two stay null here and are defaulted to empty below, so the local copy library
    	// loop adds nothing unless they are assigned elsewhere.
    	String asmEnvironmentVariableLibraries = null;
	   	String asmLocalCopyLibraries = null;
		if (asmMacroLibraries == null)
			asmMacroLibraries = ""; //$NON-NLS-1$
		else
		    asmMacroLibraries = asmMacroLibraries.toUpperCase();		    
		if (asmAdditionalJCLLibraries == null)
			asmAdditionalJCLLibraries = ""; //$NON-NLS-1$
		else
		    asmAdditionalJCLLibraries = asmAdditionalJCLLibraries.toUpperCase();  
		if (asmEnvironmentVariableLibraries == null)
			asmEnvironmentVariableLibraries = ""; //$NON-NLS-1$
		if (asmLocalCopyLibraries == null)
			asmLocalCopyLibraries = ""; //$NON-NLS-1$
		// Macro libraries are split on whitespace, while local copy libraries are split on
		// semicolons.
		StringTokenizer tASMCopyLibraries = new StringTokenizer(asmMacroLibraries);
		StringTokenizer tASMLocalCopyLibraries = new StringTokenizer(asmLocalCopyLibraries,";");		    

		// If the library is not set or the user specified SYSLIB, the
		// macro libraries (remote) or the local copy libraries (local)
		// are used.
		
		if (!fLibraryString.equals("") && !fLibraryString.equalsIgnoreCase("SYSLIB")){ //$NON-NLS-1$ //$NON-NLS-2$
			/*
			 * Handle the case where the fLibraryString that is passed in is something
			 * other than SYSLIB.  The vector that is retrieved that will be used to
			 * create the drill down list will be based on the string that was passed
			 * in. e.g. If fLibraryString is "MACLIB" then all libraries that are
			 * defined for that name in the additional JCL will be returned.
			 */
			Vector additionalJclLines = dataDefinitionsToVectorOfStrings(source, "ASM.ASSEMBLE.ADDITIONALJCL", asmAdditionalJCLLibraries); //$NON-NLS-1$
			for(int i = 0; i < additionalJclLines.size(); i++) {
				String lineOfLibs = (String)additionalJclLines.elementAt(i);
				lineOfLibs = lineOfLibs.trim();
				String lineOfLibsVar = ""; //$NON-NLS-1$
				String lineOfLibsVal = ""; //$NON-NLS-1$
				// A line counts only if "=" appears after at least one character, so "=X" and
				// lines with no "=" are skipped. Example: "MACLIB=A.B;C.D" with library "maclib"
				// adds "A.B" and "C.D".
				if (lineOfLibs.indexOf("=") > 0) { //$NON-NLS-1$
					lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("=")); //$NON-NLS-1$
					lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=")+1, lineOfLibs.length()).toUpperCase(); //$NON-NLS-1$
					if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)){
						StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, ";"); //$NON-NLS-1$
						while (tLineOfLibs.hasMoreTokens()) {
							String tlibElement = tLineOfLibs.nextToken();
							libraries.add(tlibElement);
						}
					}
				}
			}
		} else {
			if(remote){
				while (tASMCopyLibraries.hasMoreTokens()) {
					String libToken = tASMCopyLibraries.nextToken();
					libraries.add(libToken);
				}
			}

			// An empty or SYSLIB library selects the remote macro libraries or the local copy
			// libraries, depending on the remote flag.
			if( !remote) { // local copy libs
				while (tASMLocalCopyLibraries.hasMoreTokens()) {
					String libToken = tASMLocalCopyLibraries.nextToken();
					libraries.add(libToken);
				}	
			}		
		}
		/*
		 * If we are trying to handle local resources, then also look at any SET
		 * statements in the local environment variables property.
		 */
		if(!remote){
			Vector setLines = setStatementsToVectorOfStrings(source);
			for(int i = 0; i < setLines.size(); i++) {
				String lineOfLibs = (String)setLines.elementAt(i);
				lineOfLibs = lineOfLibs.trim();
				String lineOfLibsVar = ""; //$NON-NLS-1$
				String lineOfLibsVal = ""; //$NON-NLS-1$
				if (lineOfLibs.indexOf("=") > 0) { //$NON-NLS-1$
					lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("=")); //$NON-NLS-1$
					lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=")+1, lineOfLibs.length()); //$NON-NLS-1$
					if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)){
						StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal, ";"); //$NON-NLS-1$
						while (tLineOfLibs.hasMoreTokens()) {
							String tlibElement = tLineOfLibs.nextToken();
							libraries.add(tlibElement);
						}
					}
				}
			}
		}
		else{
			return libraries;
		}
		return libraries;
	}
	
	/**
	 * Get the vector of program paths based on the parameters passed in.
	 * @param remote
	 * @param source
	 * @param editObject
	 * @param library
	 * @return always null
	 */
	public Vector getProgramPaths(boolean remote, IPhysicalFile source, Object editObject, String library) {
		return null;
	}

	/**
	 * Returns the title.
	 * @return the title
	 */
	public String getTitle(String defaultTile) {
		return	AsmLanguageResources.AsmLanguage_OpenIncludeMember;
	}

	/**
	 * Returns the title.
	 * @return the problem title. 
	 */
	public String getProblemTitle(String defaultProblemTitle) {
		return	AsmLanguageResources.OpenMacroMemberAction_problemTitle;
	}
 
	/**
	 * Returns the message in case the include member is not found.
	 * @return the message in case the include memmber in not found.
	 */
	public String getNotFoundMessage(String defaultNotFoundMessage) {
		return	AsmLanguageResources.OpenMacroMemberAction_fileNotFoundMsg;
	}

	/**
	 * Returns the message when the CopybookFile can be line mapped to
	 * a file that exists in the file system matching the extension and the
	 * line mapping.
	 * @return the message when the file exists in the file system.
	 */
	public String getFileFoundInFileSystemMessage(String defaultFileFoundMommssage) {
        return AsmLanguageResources.OpenMacroMemberAction_fileFoundInFileSystemMsg;	}

	/**
	 * Returns the message when the CopybookFile can not be line mapped to
	 * the current connection.
	 * @return the message when the CopybookFile is not connected.
	 */	
	public String getNotConnectedMessage(String defaultNotConnectedMessage) {
		return AsmLanguageResources.OpenMacroMemberAction_notConnectedMsg;
	}

	
	public void startup(ILanguageManager manager){
	}
	
	/**
	 * Process all of the set statement lines within the local environment
	 * variables property and parse each into a vector of strings.	
	 */
	private Vector setStatementsToVectorOfStrings(IPhysicalResource resource) {

		// Parser states. The case labels in the switch use these numeric values directly, so the
		// two must stay in sync.
		int STARTING = 0;
		int FOUNDSET = 1;
		int FOUNDVAR = 2;
		int FOUNDEQUALS = 3;
		int FOUNDVAL = 4;
		int FINISHEDSTATEMENT = 5;

		String currentString = ""; //$NON-NLS-1$
		String setVar = ""; //$NON-NLS-1$
		String setVal = ""; //$NON-NLS-1$
		String setLine = ""; //$NON-NLS-1$
		int currentState = STARTING;
		int previousState = STARTING;
		StringTokenizer tLib = null;
		Vector retVector = new Vector();
		// We need to first read the local copy libraries
		IResourcePropertiesInput propertiesInput =ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String copyLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
		if (copyLibraries == null)
			copyLibraries = ""; //$NON-NLS-1$
		// Delimiters are returned as tokens, so newlines end a statement and "=" can be matched.
		// Tabs, CR and FF are dropped as whitespace.
		tLib = new StringTokenizer(copyLibraries,"\t\n\r\f= ",true); //$NON-NLS-1$

		if (tLib != null) {
			while (tLib.hasMoreTokens()) {
				boolean whiteSpaceOK = false;				
				currentString = tLib.nextToken();
				// A newline moves the state to FINISHEDSTATEMENT. That case then runs on the same
				// token, so a pending SET is emitted before parsing resets.
				if (currentString.equals("\n")){ //$NON-NLS-1$
					currentState = FINISHEDSTATEMENT;
					whiteSpaceOK = true;
				}
				// Spaces are kept only inside a value, so "SET A = x y" yields "A=x y".
				if ((currentString.equals(" "))&&(currentState == FOUNDVAL)) //$NON-NLS-1$
					whiteSpaceOK = true;
				if ((!whiteSpaceOK)&&(isWhitespace(currentString)))
					continue; //We can safely ignore all white space characters.
				switch(currentState) {
					case 0: { //STARTING
						if (currentString.equalsIgnoreCase("SET")) { //$NON-NLS-1$
							currentState = FOUNDSET;
							previousState = STARTING;
						}
						break;	
					} 
					case 1: { //FOUNDSET
						setVar = currentString;
						currentState = FOUNDVAR;
						previousState = FOUNDSET;
						break;
					} 
					case 2: { //FOUNDVAR
						if (currentString.equalsIgnoreCase("=")) { //$NON-NLS-1$
							currentState = FOUNDEQUALS;
							previousState = FOUNDVAR;
						}
						break;
					} 
					case 3: { //FOUNDEQUALS			
						setVal = currentString;
						currentState = FOUNDVAL;
						previousState = FOUNDEQUALS;
						break;
					} 
					case 4: { //FOUNDVAL
						setVal += currentString;
						break;
					}
					case 5: { //FINISHEDSTATEMENT
						// A statement is emitted if an "=" was seen, even with an empty value.
						// Example: "SET A =" followed by a newline gives "A=".
						if ((previousState == FOUNDEQUALS)||(previousState == FOUNDVAL)) {
							setLine = setVar+"="+setVal; //$NON-NLS-1$
							retVector.addElement(setLine);
							setVar = ""; //$NON-NLS-1$
							setVal = ""; //$NON-NLS-1$
							setLine = ""; //$NON-NLS-1$							
						}
						currentState = STARTING;
						previousState = STARTING;
					} 
				}	
			}	
		}
		// Input with no trailing newline still emits its last statement, but only if the value is
		// non-empty.
		if ( ((previousState == FOUNDEQUALS)||(previousState == FOUNDVAL)) && (!setVal.equals("")) ) { //$NON-NLS-1$
			setLine = setVar+"="+setVal; //$NON-NLS-1$
			retVector.addElement(setLine);
			setVar = ""; //$NON-NLS-1$
			setVal = ""; //$NON-NLS-1$
			setLine = ""; //$NON-NLS-1$
		}		
		return retVector;
	}
	
	protected String getValidListOfCopyIncludeTypes(IResource resource){
		String retVal = "";//$NON-NLS-1$
		retVal = fLanguageManager.getExtensions(this.getIncludeLanguageOwnerName());		
		return retVal;
	}	
	
	/**
	 * Searches and returns a single physical file in the specified local library 
	 * that matches the member name and extension provided.
	 * 
	 * @param source
	 * @param library
	 * @param remote
	 * @param member
	 * @param ext
	 * @return a physical file or null
	 */
	public IPhysicalFile searchLocalLibrary(IPhysicalFile source, String library, boolean remote,
											String member, String ext) {
			
			// The source must be the workspace-backed File type, or this cast throws
			// ClassCastException.
			IFile referent = (IFile) ((File) source).getReferent();
			IPath path = new Path(library).append(member + ext);
			
			IPath validPath = path;
			IPath workspaceLocation = Platform.getLocation();
			
			// A library given as an absolute path under the workspace location is made
			// workspace-relative before findMember.
			int segmentCount = validPath.matchingFirstSegments(workspaceLocation);
			if(segmentCount > 0){
				validPath = validPath.removeFirstSegments(segmentCount);
			}
			
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// The parent path is cast to IContainer. Null means the folder is absent, and the
			// method returns null.
			IContainer container = (IContainer) root.findMember(validPath.removeLastSegments(1));				
			
			if (container==null) {
				return null;
			}
			
			IResource[] resources = null;
			
			try {
				resources = container.members();
			
			} catch (CoreException e) {
				e.printStackTrace();
				return null;
			}
			
			String name = validPath.lastSegment();
				
			// Member and extension are matched case-insensitively, and the first member that
			// matches is returned.
			for (int i = 0; i < resources.length; i++) {
				
				//use the eclipse resources for the case insensitive compare
				if (resources[i].getName().equalsIgnoreCase(name)) {
					return (IPhysicalFile) PBResourceUtils.convert(resources[i]);
				}
			}
			
			return null;
		}	
		
	/**
	 * Returns whether or not the input resources support error feedback.
	 * @param resource to query
	 * @return true if the resource can display error feedback
	 */
	public boolean doesSupportErrorFeedback(Object resource){
		String value=null;
		// Plain Properties are read directly; anything else goes through the resource properties
		// manager. Only a value of "true", in any case, enables feedback, and a missing value
		// disables it.
		if (resource instanceof Properties){
			value = ((Properties)resource).getProperty("ASM.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		}
		else {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			value = propertiesInput.getProperty("ASM.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		}
		if (value==null)
			return false;
		if (value.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			return true;
		return false;
	}
	
	/**
	 * Returns the default compile procedure name.
	 * @param resource to query
	 * @return the default compile procedure name
	 */
	public String getCompileProcedureName(Object resource){
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty( "ASM.ASSEMBLE.MAINMODULE" ); //$NON-NLS-1$
		}
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty( "ASM.ASSEMBLE.MAINMODULE" ); //$NON-NLS-1$
	}
	
	/**
	 * Reads ASM.ASSEMBLE.DATASETNAME, from Properties directly or from the properties manager
	 * otherwise.
	 */
	public String getCompileStepName(Object resource) {
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.DATASETNAME"); //$NON-NLS-1$
		}
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty("ASM.ASSEMBLE.DATASETNAME"); //$NON-NLS-1$
	}	
	
	/**
	 * Returns the default error feedback qualifier string.
	 * @param resource to query
	 * @return the default error feedback qualifier string
	 */
	public String getErrorFeedbackQualifier(Object resource){
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.ERROROUTPUT" ); //$NON-NLS-1$
		}
			IResourcePropertiesInput propertiesInput =ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			return propertiesInput.getProperty("ASM.ASSEMBLE.ERROROUTPUT" ); //$NON-NLS-1$
	}
	
	/**
	 * Returns the default for print listing data set name.
	 * @param resource to query
	 * @return the default print listing data set name
	 */
	public String getListingDataSetName(Object resource){
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"); //$NON-NLS-1$
		}
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"); //$NON-NLS-1$
	}
	
	/**
	 * Returns the default for object deck data set name.
	 * @param resource to query
	 * @return the default object deck data set name
	 */
	public String getObjectDeckDataSetName(Object resource){

		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.OBJECTDECK"); //$NON-NLS-1$
		}
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	    return propertiesInput.getProperty("ASM.ASSEMBLE.OBJECTDECK"); //$NON-NLS-1$
	}	
	
	/**
	 * Returns the default data set list for SYSLIB.
	 * @param resource to query
	 * @return the default data set list for SYSLIB.
	 */
	public String getSyslibDataSetName(Object resource) {

		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.MACLIBRARIES"); //$NON-NLS-1$
		}
	    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES"); //$NON-NLS-1$
	}	
	
	/**
	 * Returns the default assemble options.
	 * @param resource to query
	 * @return the default assemble options
	 */
	public String getCompileOptions(Object resource) {
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.OPTIONS"); //$NON-NLS-1$
		}
	    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty("ASM.ASSEMBLE.OPTIONS"); //$NON-NLS-1$
	}	
	
	/**
	 * Returns the default list for additional JCL.
	 * @param resource to query
	 * @return the default list for additional JCL.
	 */
	public String getAdditionalJCL(Object resource) {	
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.ASSEMBLE.ADDITIONALJCL"); //$NON-NLS-1$
		}
	    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty( "ASM.ASSEMBLE.ADDITIONALJCL" ); //$NON-NLS-1$
	}	
		
	/**
	 * Reads ASM.USERVAR.PROPERTY; the result may be null.
	 */
	public String getUserSubstitutionVariables(Object resource) {
		if (resource instanceof Properties){
			return ((Properties)resource).getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
		}
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		return propertiesInput.getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
	}

	/*
	 * Returns the global substitution variables split on semicolons,
	 * or null if none are set.
	 */
	public  Vector getGlobalSubstitutionVariables(Object resource) {
		String globalVars = null;
		if (resource instanceof Properties){
			globalVars = ((Properties)resource).getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		}
		else{
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	    	globalVars = propertiesInput.getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		}
		Vector<String> globalVarVector = null;
		// An unset property returns null, not an empty vector. A set but empty value returns an
		// empty vector.
		if (globalVars != null) {
			globalVarVector = new Vector();	
			StringTokenizer st = new StringTokenizer(globalVars, ";"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
			    globalVarVector.add(st.nextToken());
			}
			return globalVarVector;
		}
		return globalVarVector;
	}
	
	private void initializeHLASMPreferences(){
		IPreferenceStore ps = AsmPlugin.getDefault().getPreferenceStore();
		// The preference flag ensures the "mac" extension is added to the content type only once
		// across sessions. The flag is set only after addFileSpec succeeds, so a failure is
		// retried on the next construction.
		if (!ps.getBoolean(HLASM_CONTENTTYPE_SET)){
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			// The content type is absent when no C/C++ tooling is installed: nothing to extend then.
			IContentType copybookContentType = contentTypeManager.getContentType("org.eclipse.cdt.core.asmSource"); //$NON-NLS-1$
			if (copybookContentType != null) try {
				copybookContentType.addFileSpec("mac",IContentType.FILE_EXTENSION_SPEC); //$NON-NLS-1$
			    ps.setValue(HLASM_CONTENTTYPE_SET,true);
			} catch (CoreException e) {
				e.printStackTrace();
			}			
		}
	}	
	
}
