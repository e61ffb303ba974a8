/*
 * Supplies PL/I specifics to the shared language framework. It splits an include statement into
 * library and member, gathers the directories or data sets where that member may live, finds a
 * member inside a local workspace directory, and reads PL/I compile and error feedback settings
 * from resource properties. parseIncludeStatement stores the library it finds in the inherited
 * fLibraryString, but getLibraries and getProgramPaths overwrite that field with their own library
 * argument before reading it. Library lists come from property values split on whitespace or
 * semicolons, from NAME=value lines built from the additional JCL, and, for local work, from SET
 * statements read by a small state machine.
 */
package com.ibm.ftt.language.pli.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.PropertyGroupGlobExpander;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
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

/**
 * Concrete PL/I language handler.
 */
public class PliLanguage extends Language {
	
	  /**
	   * Copyright notice
	   */
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	  
	  /** 
	   * Public Constructor
	   */
	  public PliLanguage() {
		  
		  // Content type ids the inherited Language code uses for PL/I programs and for PL/I
		  // include files.
		  contentTypeId = "com.ibm.ftt.language.pli.core.PLiLanguage";
		  includeContentTypeId = "com.ibm.ftt.language.pli.core.PLIIncludeLanguage";

	  }
 
	   /**
	    * Splits on blanks, semicolons, parentheses and both quote kinds, so the text must arrive
	    * without the include keyword. One token is a bare member: "MEMB;" returns MEMB with no
	    * library. Two tokens are library then member: "MYLIB(MEMB);" sets fLibraryString to MYLIB
	    * and returns MEMB. Zero tokens, or three or more, return null.
	    */
	   public String parseIncludeStatement(String statement) {
		   
			boolean retval = false;
			String currentString="";
			String memberString="";
			// Cleared first so a library from an earlier call never survives a statement that
			// names none.
			fLibraryString = "";
		
		StringTokenizer thilightedLine = new StringTokenizer(statement," ;()'\"");
	
		int tokenCount = thilightedLine.countTokens();
		
		switch (tokenCount) { 
		case 1 :   
			currentString = thilightedLine.nextToken();
			memberString = currentString;			
			fLibraryString = "";
			retval = true;
		   break;
		   
		case 2 :   
			currentString = thilightedLine.nextToken(); 
			fLibraryString = currentString;
		    currentString = thilightedLine.nextToken(); 
			
			memberString = currentString;			
			retval = true;
		    break;		
		   
		default: 
			retval = false;  
		    break;
			 
		} 
		      return((retval == true)?memberString:null); 
			   
		}
	   
	   
	/**
	 * Builds the search list for an include member in this order. First come either the entries of
	 * the named library from the additional JCL, or, when no library or SYSLIB is named, the
	 * compile include libraries (remote) or the local SYSLIB list (local). Then, for local lookups
	 * only, the entries of any SET statement whose variable matches the library. A null editObject
	 * gives an empty list. Entries are added as found, so duplicates are kept.
	 */
	public Vector getLibraries (boolean remote, IPhysicalFile source, Object editObject, String library) {
		 
			Vector libraries = new Vector();

			String PLICopyLibraries = null;
			String PLIAdditionalJCLLibraries = null;
			String PLILocalCopyLibraries = null;

			// Replaces any library left by parseIncludeStatement with the caller's value; the
			// branches below read the field, not the argument.
			fLibraryString = library; 
		 
			PhysicalPropertyManager manager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
			PhysicalPropertyManager.getRemoteSystemName(source);
	
			if (editObject == null) {
									
				return libraries;

			} else { // object selected exists
				
				// set up resource properties input
				 
				  if (editObject instanceof IFile || 
					  editObject instanceof ILogicalResource || 
					  editObject instanceof IPhysicalResource) {
					   
					  // Only these three kinds of object are read; any other object leaves all
					  // three values null, and they fall back to empty strings below.
					  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(editObject);
					  
					  PLICopyLibraries = propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES"); 
					  PLIAdditionalJCLLibraries = propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL");
					  PLILocalCopyLibraries = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
					  
				  } 
				  
				  
				  // expand globs in the local library list
			    	PLILocalCopyLibraries = PropertyGroupGlobExpander.expandLocalLibraries(PLILocalCopyLibraries);
				 
					// default any missing properties to empty
							
					if (PLICopyLibraries == null) {
						PLICopyLibraries = ""; 
					} else {
						// Remote library names and JCL are upper-cased here, while the local list
						// holds file system paths and keeps its case.
						PLICopyLibraries = PLICopyLibraries.toUpperCase();
					}
					
					if (PLIAdditionalJCLLibraries == null) { 
						PLIAdditionalJCLLibraries = "";
					} else {
						PLIAdditionalJCLLibraries = PLIAdditionalJCLLibraries.toUpperCase();
					}
					
					if (PLILocalCopyLibraries == null) {
						PLILocalCopyLibraries = ""; 
					} 
		
					// The remote list is split on whitespace and the local list only on
					// semicolons, so local paths that contain blanks stay whole.
					StringTokenizer tPLICopyLibraries = new StringTokenizer(PLICopyLibraries);
					StringTokenizer tPLILocalCopyLibraries = new StringTokenizer(PLILocalCopyLibraries,";");
				  
				   // we have a library string that does not correspond to SYSLIB
				   if (fLibraryString != null                       &&
						 (!(fLibraryString.equals("")))             &&
						 (!(fLibraryString.equalsIgnoreCase("SYSLIB")))) {
					   
					  // look into the JCL statements	
					  Vector additionalLines =  dataDefinitionsToVectorOfStrings(source,"PLI.COMPILE.ADDITIONALJCL",PLIAdditionalJCLLibraries);

					  // Each line is parsed as NAME=value. With fLibraryString "mylib", the line
					  // "MYLIB=A.INC;B.INC" adds A.INC and B.INC, because the name is compared
					  // ignoring case. Lines whose '=' is missing or comes first are skipped,
					  // since indexOf then gives -1 or 0.
					  for (int i =0; i<additionalLines.size();i++) {	
						  String lineOfLibs = (String)additionalLines.elementAt(i);
						  lineOfLibs = lineOfLibs.trim();
						  String lineOfLibsVar = "";
						  String lineOfLibsVal = "";
		
						  if (lineOfLibs.indexOf("=") > 0) {
							    lineOfLibsVar = lineOfLibs.substring(0,lineOfLibs.indexOf("=")); 
							    lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") +1 ,lineOfLibs.length()); 
		
							    if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {
								    
							    	StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal,";");
						 
								    while(tLineOfLibs.hasMoreTokens()) {
									    String tlibElement = tLineOfLibs.nextToken();
									    libraries.add(tlibElement);
								    }   
							    }
						  }
					  }
				  }	else { // either we have syslib or we dont have a fLibraryString
					   
					  // SYSLIB or no library: a remote lookup takes the whitespace-split include
					  // libraries, a local one the semicolon-split local list; exactly one of the
					  // two loops runs.
					  if (remote) {
					    while(tPLICopyLibraries.hasMoreTokens()) {
						  String libToken = tPLICopyLibraries.nextToken();
						  libraries.add(libToken);
					    }
				 	  }
					  
					  if (!remote) {
						  while(tPLILocalCopyLibraries.hasMoreTokens()) {
							  String libToken = tPLILocalCopyLibraries.nextToken();
					    	  libraries.add(libToken);
						  }
					  }
				  }
				  
				  // look at the SET statements { only for local compiles}
				  if (!remote) {
	 	        // SET statements are matched against fLibraryString the same way as the JCL lines.
	 	        // A null library never matches, and an empty one cannot, since every parsed name
	 	        // has at least one character.
	 	        Vector setLines =  setStatementsToVectorOfStrings(source);
	
			
			 for (int i =0; i<setLines.size();i++) {	
				 
				 String lineOfLibs = (String)setLines.elementAt(i);
				 lineOfLibs = lineOfLibs.trim();
				 
				 String lineOfLibsVar = "";
				 String lineOfLibsVal = "";
	
			  if (lineOfLibs.indexOf("=") > 0) {
				    lineOfLibsVar = lineOfLibs.substring(0,lineOfLibs.indexOf("=")); 
				    lineOfLibsVal = lineOfLibs.substring(lineOfLibs.indexOf("=") +1 ,lineOfLibs.length());  
					    
				    if (lineOfLibsVar.equalsIgnoreCase(fLibraryString)) {
					    
				    	StringTokenizer tLineOfLibs = new StringTokenizer(lineOfLibsVal,";");
			 
					    while(tLineOfLibs.hasMoreTokens()) {
						    String tlibElement = tLineOfLibs.nextToken();
						    libraries.add(tlibElement);
					    }
	
				    }
			 }
						 
	
				 }
	              
			  return libraries;
			  
				  } else { // remote is true;
				   		// A remote lookup skips the SET statements and returns the list as built
				   		// above.
				   		return libraries;
			    }
            } 
	    }
	 
	
	/**
	 * This getter and the title and message getters below ignore the default they are given and
	 * return the PL/I string loaded into PliLanguageResources.
	 */
	public String getTitle(String defaultTitle) {
			
		return PliLanguageResources.PliLanguage_OpenIncludeMember;
	}

		public String getProblemTitle(String defaultTitle){
			return PliLanguageResources.OpenIncludeMemberAction_problemTitle;
		}
		public String getNotFoundMessage(String defaultMessage){
			return PliLanguageResources.OpenIncludeMemberAction_fileNotFoundMsg;
		}
		public String getNotConnectedMessage(String defaultMessage){
			return PliLanguageResources.OpenIncludeMemberAction_notConnectedMsg;
		}
		public String getFileFoundInFileSystemMessage(String defaultMessage){
			return PliLanguageResources.OpenIncludeMemberAction_fileFoundInFileSystemMsg;
		}


 
	/**
	 * Does nothing when the language manager starts this language.
	 */
	public void startup(ILanguageManager manager) {
  
	}

	  /**
	   * Turns the local environment variable property into NAME=value strings, one for each
	   * complete SET statement. Only a ZFile is handled; any other resource yields an empty
	   * vector. The text first goes through the glob expander with "SET". It is then scanned as a
	   * state machine: STARTING waits for SET in any case, FOUNDSET takes the variable, FOUNDVAR
	   * waits for '=', FOUNDEQUALS takes the first value token, and FOUNDVAL appends the rest. For
	   * example, "SET INC=/a;/b" followed by a newline yields INC=/a;/b.
	   */
	  private Vector setStatementsToVectorOfStrings(IPhysicalResource resource) {
 		
		  String currentString="";
		  String setVar = "";
		  String setVal = "";
		  String setLine = "";
		  
		  int STARTING      = 0;
		  int FOUNDSET      = 1;
		  int FOUNDVAR      = 2;
		  int FOUNDEQUALS   = 3;
		  int FOUNDVAL      = 4;
		  int FINISHEDSTATEMENT = 5;
		  int currentState = STARTING;
		  int previousState = STARTING;
		  
		  StringTokenizer tLib = null;
	       
	        
	        Vector retVector = new Vector();

	    
	        if( !(resource instanceof ZFile)) {
	        	return retVector;
	        }

	        IFile referent = (IFile)(( ZFile ) resource).getReferent();
	        
	        
	        IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	        
	        String setCommand = "SET";
	        String copyLibraries = PropertyGroupGlobExpander.expandEnvionmentVariableLibraries(propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"),setCommand);
	     
	    
	        if (copyLibraries == null) {
	        	 copyLibraries = "";
	        }  
			// Delimiters are returned as tokens, so the newline that ends a statement and the
			// blanks inside a value reach the state machine.
			tLib = new StringTokenizer(copyLibraries, "\t\n\r\f= ",true); 
			
			
			if (tLib != null) {
			  while (tLib.hasMoreTokens() ) {
				
				         currentString = tLib.nextToken(); 
				         boolean whiteSpaceOK = false;
				         
				         // special cases depending on state
				    	if (currentString.equals("\n")) {
				    		// A newline ends the statement whatever state it arrives in; case 5
				    		// then decides from previousState whether the statement is kept.
				    		currentState = FINISHEDSTATEMENT;
				    		whiteSpaceOK = true;
				    	}
				    	
				    	// A blank is kept only once a value has begun, so "a b" after '=' stays "a
				    	// b". Any other token that isWhitespace reports as white space is skipped.
				    	if (currentString.equals(" ") && currentState == FOUNDVAL) {
				    		whiteSpaceOK = true;
				    	}
				    	
				    	if ((whiteSpaceOK) || (!(isWhitespace(currentString)))) {
				    		
				         
				         switch (currentState) {
				         case 0 : 
				        	 if (currentString.equalsIgnoreCase(setCommand)) {
				        		 currentState = FOUNDSET;
				        		 previousState = STARTING;
				        	 }
				        	 break;
				        	 
				         case 1 : 
				        	 setVar = currentString; 
				        	 currentState = FOUNDVAR;
				        	 previousState = FOUNDSET;
				        	 break;
				        	 
				         case 2 : 
				        	 if (currentString.equalsIgnoreCase("=")) {
				        		 currentState = FOUNDEQUALS;
 				        		 previousState = FOUNDVAR;
 
				        	 } break;
				             
				         case 3 : 
		
				        	 setVal = currentString;  
				        	 currentState = FOUNDVAL;
				        	 previousState = FOUNDEQUALS;
				        	 break;
				        	 
				         case 4 :
				        	setVal = setVal + currentString;
				        	break;
				        	
				         case 5 : 
				        	  // Emits only after '=' was reached. "SET X=" with nothing after it
				        	  // is dropped because previousState is still FOUNDVAR, and a
				        	  // statement cut short before '=' is dropped too. Every part is then
				        	  // reset for the next statement.
				        	  if (previousState == FOUNDEQUALS || previousState == FOUNDVAL) {
				        		  setLine = setVar + "=" + setVal;
				        		  retVector.addElement(setLine);
				        		  setVar = "";
				        		  setVal = "";
				        		  setLine = "";
				        	  }
				        	 currentState = STARTING;
				        	 previousState = STARTING;
				        	 break;
				         }			         
				  
				    }				  
			  } 
				//  ran out of tokens: flush a pending SET statement
			  if (!(setVal.equals("")) ) { 
				  // The last statement may have no closing newline; it is kept if a value was
				  // collected.
				  if (previousState == FOUNDVAL || previousState == FOUNDEQUALS) {
					  setLine = setVar + "=" + setVal;
					  retVector.addElement(setLine);
				  }
			  }
		 	}
		  
		  return retVector;
	  }
	  
	  /**
	   * Returns the extensions the language manager has registered for the include language owner.
	   */
	  protected String getValidListOfCopyIncludeTypes( IResource includeFile){
		  String retVal =  "";
		  retVal =  fLanguageManager.getExtensions(getIncludeLanguageOwnerName());
		  return retVal;
	  }
	  
	  /**
	   * Finds a member in a local library directory. The extension is appended as given, so it
	   * must carry its own dot: library "/ws/proj/inc", member "A" and ext ".inc" give
	   * /ws/proj/inc/A.inc. The source must be a ZFile, or the cast fails. Returns null when the
	   * directory is missing, cannot be listed or holds no match.
	   */
	  public IPhysicalFile searchLocalLibrary( IPhysicalFile source, 
			  									String library, 
			  									boolean remote, 
			  									String member, 
			  									String ext ){
		  
		   IFile referent = (IFile)(( ZFile ) source).getReferent();
		  
		  
		   IPath path = new Path(library).append(member+(ext == null ? "" : ext));
		   IPath originalPath = path;
		   IPath workspaceLocation = Platform.getLocation();
		   // Leading segments shared with the workspace location are dropped to get a
		   // workspace-relative path: with the workspace at /ws, the path above becomes
		   // proj/inc/A.inc.
		   int segmentCount = path.matchingFirstSegments(workspaceLocation);
		 
		   if (segmentCount > 0) {
			   path = path.removeFirstSegments(segmentCount);
		   }
		   
		   IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		   // The parent path is looked up, because the last segment is the member file itself.
		   IContainer container = (IContainer)root.findMember(path.removeLastSegments(1));
	   
		   if (container == null) {
				// When the workspace-relative lookup finds nothing, the original absolute path is
				// mapped to a workspace container instead.
				container = ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(originalPath.removeLastSegments(1));
			   
			   
			   if(container==null || !container.exists()) {
				   return null;
			   }
		   }
		   
		   IResource resources[] = null;
			try {
				resources = container.members();
			} catch (CoreException e) {
				// A directory whose members cannot be listed is reported as not found.
				e.printStackTrace();
				return null;
			}
			   
		   // With no extension, the match is on the base name alone, through
		   // searchLocalLibraryNoExt.
		   if (ext == null || ext.isEmpty()) {
			return searchLocalLibraryNoExt(path, resources);
		   }
		   
		   String name = path.lastSegment();
		   for (int i = 0; i < resources.length; i++) {
			   // Names are compared ignoring case, and the first match in member order wins.
			   if(resources[i].getName().equalsIgnoreCase(name)) {
				   return (IPhysicalFile)PBResourceUtils.convert(resources[i]);
			   }
		   }		   
		// file with extension was not found in the library/directory
		   return null;
		   
	   }
	  
	  /** Searches the resources for one whose name minus its extension matches the
	   *  last segment of the given path, ignoring case. */
	  private IPhysicalFile searchLocalLibraryNoExt(IPath path, IResource[] resources){
		  String name = path.lastSegment();
		  for (int i = 0; i < resources.length; i++) {
			   IResource resource = resources[i];
			   String fileExt = resource.getFileExtension();
			   String resName = resource.getName();
			   if (fileExt != null) {
				   // Strips the dot and the extension: "A.inc" has extension "inc", so its length
				   // of 5 minus 3 minus 1 leaves "A".
				   resName = resName.substring(0, resName.length() - fileExt.length() - 1);
			   }
			   				   
			   if(resName.equalsIgnoreCase(name)) {
				   return (IPhysicalFile)PBResourceUtils.convert(resources[i]);
			   }
		   }
		   
		   return null;
	  }
	
	  /**
	   * Reads the property straight from a Properties object, otherwise through the resource
	   * properties input. Only "TRUE" in any case, or no value at all, turns feedback on.
	   */
	  public boolean doesSupportErrorFeedback(Object resource) {
	    		  
 		  String value = null;
 		  
 	    	if (resource instanceof Properties) {
 	    		value = ((Properties)resource).getProperty("PLI.SUPPORT.ERRORFEEDBACK");
 	    	}
 	    	else {	  
 	  			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
 	  			value = propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK");
 	    	} 	
	  		if (value == null) { 
	  			return true;  // default is true if nothing can be found
	  		} else if (value.equalsIgnoreCase("TRUE")) {
	  			return true; 	  			
	  		} else {
	  			return false; 
	  		}	  		
	  }

	  /**
	   * Like each getter after it, reads one PL/I compile property straight from a Properties
	   * object or through ResourcePropertiesManager, and returns the raw value, which may be null.
	   */
	  public String getCompileProcedureName(Object resource) {
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.MAINMODULE");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.MAINMODULE");
		  }		
	}
	
	  public String getCompileStepName(Object resource) {

		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.DATASETNAME");
		  }
		  else {				  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.DATASETNAME");
		  }
	}


	  public String getErrorFeedbackQualifier(Object resource){
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.XMLOUTPUT");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.XMLOUTPUT");
		  }
	  }
	  
	  public String getListingDataSetName(Object resource){
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.LISTINGOUTPUT");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.LISTINGOUTPUT");
		  }
	  }
	  
	  public String getObjectDeckDataSetName(Object resource){
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.OBJECTDECK");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.OBJECTDECK");
		  }
	  }
	  
	  /**
	   * Reads the same include library key that getLibraries uses, but without upper-casing it.
	   */
	  public String getSyslibDataSetName(Object resource){
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.INCLIBRARIES");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.INCLIBRARIES");
		  }
	  }
	  
	  public String getCompileOptions(Object resource){
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.OPTIONS");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.OPTIONS");
		  }
	  }
	  
	  public String getAdditionalJCL(Object resource){
		  
		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.COMPILE.ADDITIONALJCL");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.COMPILE.ADDITIONALJCL");
		  }
	  }

	  public String getUserSubstitutionVariables(Object resource){

		  if (resource instanceof Properties) {
			  return ((Properties)resource).getProperty("PLI.USERVAR.PROPERTY");
		  }
		  else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  return propertiesInput.getProperty("PLI.USERVAR.PROPERTY");
		  }
	  }
	  
	  /**
	   * Returns null, not an empty vector, when the property is missing. Otherwise it returns the
	   * semicolon-separated parts, so "A;B" gives [A, B] and an empty value gives an empty vector.
	   */
	  public Vector getGlobalSubstitutionVariables(Object resource){

		  String globalVars = null;
		  
		  if (resource instanceof Properties) {
			  globalVars = ((Properties)resource).getProperty("PLI.GLOBALVAR.PROPERTY");
		  }else {	  
			  IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			  globalVars = propertiesInput.getProperty("PLI.GLOBALVAR.PROPERTY");
		  }
	
		  Vector<String> globalVarVector = null;
		  

		  // this property should be a ; separated list of variables
		   if (globalVars != null  ) { 


			   globalVarVector = new Vector<String>();
			   
			   StringTokenizer st = new StringTokenizer(globalVars,";");
			   
			   while (st.hasMoreTokens()) {
				    globalVarVector.add(st.nextToken());
			   }
			 
			   return globalVarVector;
		   } else {
			   return globalVarVector;
		   }
	  }
	  
	  /**
	   * Unlike error feedback, a missing value here means false.
	   */
	  public boolean getAppendCompileOptionsToParmCard(Object resource){
		  
		  String value = null;
		  
 	    	if (resource instanceof Properties) {
 	    		value = ((Properties)resource).getProperty("PLI.COMPILE.OPTIONS.APPEND");
 	    	}
 	    	else {	  
 	  			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
 	  			value = propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND");
 	    	} 	
	  		if (value == null) { 
	  			return false;  // default is false if nothing can be found
	  		} else if (value.equalsIgnoreCase("TRUE")) {
	  			return true; 	  			
	  		} else {
	  			return false; 
	  		}	  		
		  
	  }
	  
	  /**
	   * Collects program lookup paths only when no library is given; a named library or a null
	   * editObject yields an empty vector. A remote lookup splits the local lookup path on
	   * whitespace. A local lookup splits it on the characters of getConcatChar, then adds the
	   * whitespace-split remote lookup path.
	   */
	  public Vector<String> getProgramPaths(boolean remote, IPhysicalFile source, Object editObject, String library) {
			
			Vector<String> libraries = new Vector<String>();
			
			String PLIProgramLookupPath = null;
			String PLIRemoteProgramLookupPath = null;
			
			// The same overwrite of fLibraryString as in getLibraries; the check below reads the
			// field.
			fLibraryString = library;

 			if (editObject == null) {
								
				return libraries;

			} else { // object selected exists
				
				// set up resource properties input
				 
				  Object resource = null;
				  if (editObject instanceof IResource) {
					  resource  = (IResource) editObject;
				  }
			      else if (editObject instanceof ILogicalResource ) {
					  resource =(ILogicalResource)editObject;
				  }
			      else if (editObject instanceof IPhysicalResource ) {
					  resource =(IPhysicalResource)editObject;
				  }
				  
				  	IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				  
				  	PLIProgramLookupPath = propertiesInput.getProperty("PROGRAM_LOOKUP_PATH_PLI"); 
					PLIRemoteProgramLookupPath = propertiesInput.getProperty("REMOTE_PROGRAM_LOOKUP_PATH_PLI"); 

					// default any missing properties to empty
							
					if (PLIProgramLookupPath == null) {
						PLIProgramLookupPath = ""; 
					} 
					
					if (PLIRemoteProgramLookupPath == null) {
						PLIRemoteProgramLookupPath = ""; 
					} 

		
					StringTokenizer tPLIProgramPath = new StringTokenizer(PLIProgramLookupPath);
					// StringTokenizer treats every character of the getConcatChar result as a
					// separate delimiter.
					StringTokenizer tPLILocalProgramPath = new StringTokenizer(PLIProgramLookupPath,getConcatChar());
					StringTokenizer tPLIRemoteProgramPath = new StringTokenizer(PLIRemoteProgramLookupPath);
				  
					if (fLibraryString == null  ||
						(fLibraryString.equals(""))) {		
						
						if (remote) {
							while(tPLIProgramPath.hasMoreTokens()) {
  						 		String libToken = tPLIProgramPath.nextToken();
  						 		libraries.add(libToken);
							}
				 	 	}
					  
						if (!remote) {
							while(tPLILocalProgramPath.hasMoreTokens()) {
						 		String lib = tPLILocalProgramPath.nextToken();
						 		libraries.add(lib);
							}
						  	 	while(tPLIRemoteProgramPath.hasMoreTokens()) {
						  	 		String lib = tPLIRemoteProgramPath.nextToken();
						  	 		libraries.add(lib);
						 		}
							return libraries;
						}
					}							 		
            } 
			return libraries;
	    }	  	  	  

}
