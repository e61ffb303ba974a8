/*
 * Expands build-parameter templates into command-line text for local builds by replacing
 * $-keywords with file names, include folders, project or resource properties and preference
 * values. getFile handles one file, getFiles handles the changed and added files reported by an
 * IBuilder, and getIncludePath handles only the two include keywords in an argument looked up
 * through fArgs. A keyword may be followed by a modifier that options parses into a prefix, an
 * inner prefix and a suffix. options also records in fDelta how many modifier characters to skip,
 * so each caller reads fDelta straight after its options call. Include folders come from
 * computeIncludePath, which puts the given project's containers ahead of every other workspace
 * project's, and getServerChoice decides whether those paths are written with backslashes.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.builders.IBuilder;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.zos.zosbuilder.IBuilderConstants;
import com.ibm.ftt.ui.model.PBResourceExtFolderVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The implemented constant interfaces supply names such as CobolLanguageGroup and
 * PliLanguageGroup, which the expansion code uses unqualified to test each resource's language.
 */
public class PBLocalBuildUtil implements IBuilderConstants, ILanguageActionCorrellatorConstants
{
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Preference store read by get(String), with keys prefixed by PBPlugin.PB_ID, and read
	 * directly by getIncludePath with an unprefixed key.
	 */
	protected IPreferenceStore fStore = PBPlugin.getDefault().getPreferenceStore();
	/**
	 * Workspace model used for project marks, folder drill-downs with visitors, and the file-name
	 * and extension lookups that the link keywords write out.
	 */
	protected PBWorkspace      fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	// -------------------------------------------------------------------
	// instance fields
	// -------------------------------------------------------------------
	protected Hashtable       fArgs;
	/**
	 * Reassigned at the start of every getFile and getFiles call, before scanning begins. It holds
	 * the local syslib key when getServerChoice returns 2 and the COBOL copy-library key
	 * otherwise, and $includePath reads it.
	 */
	protected String 		  fPreferenceName; //PBBLDCOMPILESYSLIB preference
	/**
	 * Output of options: the number of modifier characters that follow a keyword. The caller adds
	 * it to start. Every options call overwrites it, so it must be read before the next call.
	 */
	protected int 			  fDelta;
	protected String		  listingFolderName;
	/**
	 * Supplies unCorrectSegmentSeparators, which is applied to resource and OBJ paths before
	 * getFiles quotes them.
	 */
	protected PBParsingUtil	  fParsingUtil = new PBParsingUtil();
	
	String shortName = null;
	String user = null;
	String password = null;
	/**
	 * Maps each resource to a language string that matches then tests against the COBOL and PL/I
	 * groups. Resources in neither group are skipped by most getFiles keywords.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	

	// -------------------------------------------------------------------
	// methods
	// --------------------------------------------------------------------
	
	public Vector computeIncludePath(IProject project, String includeExtensions) {
		// Collects the include containers found by PBResourceExtFolderVisitor across the whole
		// workspace. The given project's containers come first, followed by those of the other
		// projects in the order getProjects returns them. A project that is not in the workspace
		// root adds nothing of its own.
		Vector hits = new Vector(10);
		// traverse projects while keeping the current project at the head
		IProject projects[] = PBPlugin.getPluginWorkbench().getRoot().getProjects();
		// This first pass matches only the given project, so its containers sit at the head of the
		// vector.
		for (int i=0; i<projects.length; i++) {
			if (projects[i].equals(project)) {
				// Each project gets a fresh visitor configured with includeExtensions. After
				// drillDown, getParentContainers holds the containers that are appended.
				PBResourceExtFolderVisitor visitor =
				new PBResourceExtFolderVisitor(fPBWorkspace, true, includeExtensions);			
	   			fPBWorkspace.drillDown(projects[i], visitor, false);
				Vector v = visitor.getParentContainers();
				for (int j=0; j<v.size(); j++) {
					hits.add(v.elementAt(j));
				}
			}						
		}
		// now for all the other projects
		for (int i=0; i<projects.length; i++) {
			// The second pass covers every remaining project. No container is checked for
			// duplicates before it is added.
			if (!projects[i].equals(project)) {
				PBResourceExtFolderVisitor visitor =
				new PBResourceExtFolderVisitor(fPBWorkspace, true, includeExtensions);			
	   			fPBWorkspace.drillDown(projects[i], visitor, false);
				Vector v = visitor.getParentContainers();
				for (int j=0; j<v.size(); j++) {
					hits.add(v.elementAt(j));
				}
			}			
		}
		return hits;
	}

	/**
	 * Try to get the value from the local hashtable, if not found try the global one
	 */
	public String get (Object hashtable, String varName) {
		// Any argument that is not a Hashtable, null included, goes straight to the preference
		// store. A non-null local value wins, and the store is consulted only when the local
		// lookup yields null.
		if (hashtable instanceof Hashtable) {	
			String value = (String)((Hashtable)hashtable).get (varName);
			if (value == null) {
				value = get (varName);
			}
			return (value);
		}
		else {
			// Directly return the global property
			return (get (varName));
		}
	}
	
	/**
	 * Look up the value in the passed hashtable; if it is not a hashtable or
	 * holds no such value, return the default.
	 */
	public static String get (Object hashtable, String varName, String defaultValue) {
		// Unlike the two-argument form, this static variant has no preference-store fallback. For
		// example, get(null, "X", "d") returns "d".
		if (hashtable instanceof Hashtable) {
			String value = (String)((Hashtable)hashtable).get (varName);
			if (value == null) {
				value = defaultValue;
			}
			return (value);
		}
		else {
			return (defaultValue);
		}
	}

	/** 
	 * Get directive value from the preference store.
	 * @return directive value
	 */
	public String get (String varName) {	
		// For varName "FOO", the key read is PBPlugin.PB_ID followed by "FOO".
		return fStore.getString (PBPlugin.PB_ID + varName);
	}	

	public static String getDir(IProject project) {
		// strip everything up to and including the first dot of the project name
		String name = project.getName();
		int i = name.indexOf('.');
		// Example: "A.B.C" gives "B.C". A name with no dot is returned whole.
		if (i>-1) name = name.substring(i+1);
		return name;
	}

	/** 
	 * Get group of compiler options within the build parms.
	 * @return group or options
	 */
	public String getFile(String parms, String fileName, String ext, String includeExtensions, IProject project) {
		// In getFile every keyword includes its trailing dot, so any modifier comes after that
		// dot. options then needs '.', '(' or the end of the string at that point. For example,
		// "$fn.." expands to " PROG " with the default spacing.
		String file = "$file.", fn = "$fn.";
		String options[] = {"", "", ""};
		String parents = "$includeParents." ;
		String path = "$includePath." ;
			
		String main = "$main.";		
		String opts = "$opts.";		
		String cics = "$cics.";
		String lopts = "$lopts.";
		String iopts = "$iopts.";
		

        // Server choice 2 selects local behaviour: the syslib key and backslash-separated include
        // folders.
        boolean local = getServerChoice(project)==2;
		fPreferenceName = local ? "com.ibm.ftt.projects.zos.PRE_PBBLDLOCALCOMPILESYSLIB" : "COBOL.COMPILE.COPYLIBRARIES";	
			
		StringBuffer result = new StringBuffer();
		int start = 0;
		try {
			Vector parentVector = null; // only compute parents when needed
			// Text between keywords is copied verbatim through start, which points just past the
			// last consumed keyword and modifier. The index i itself still advances one character
			// at a time.
			for (int i=0; i<parms.length(); i++) {
				if (parms.charAt(i)=='$') {					
					if (parms.substring(i).startsWith(file)) {						
						result.append(parms.substring(start, i));
						start = i+file.length();
						// Example: for parms "cc $file.(-c ~~) x", fileName "PROG" and ext "cbl",
						// options gives {"-c ", "", ""} and fDelta 7. The result is "cc -c
						// PROG.cbl x".
						options = options(parms, start);
						result.append(options[0]);
						result.append(options[1]);
						result.append(fileName);
						result.append(".");
						result.append(ext);
						result.append(options[2]);
						start +=fDelta;
						
					} else if (parms.substring(i).startsWith(fn)) {						
						// Same expansion as $file. but without the ".ext" part.
						result.append(parms.substring(start, i));
						start = i+fn.length();
						options = options(parms, start);
						result.append(options[0]);
						result.append(options[1]);
						result.append(fileName);
						result.append(options[2]);
						start +=fDelta;      
					} else if (parms.substring(i).startsWith(parents)) {
						result.append(parms.substring(start, i));
						start = i+parents.length();
						options = options(parms, start);
						// The parent list is computed at most once per call, no matter how many
						// $includeParents. keywords appear.
						if (parentVector==null) {
							parentVector = computeIncludePath(project, includeExtensions);
						}
						for (int j=0; j<parentVector.size(); j++) {
							IContainer parent = (IContainer) parentVector.elementAt(j);
							String s = parent.getLocation().toString();
							// On a local project, "C:/w/p/copy" becomes "C:\w\p\copy". Each
							// container is wrapped in its own prefix, inner prefix and suffix.
							if (local) s = s.replace('/', '\\');
							result.append(options[0]);
							result.append(options[1]);
							result.append(s);
							result.append(options[2]);							
						}
						start +=fDelta;
					} else if (parms.substring(i).startsWith(path)) {
						result.append(parms.substring(start, i));
						start = i+path.length();
						options = options(parms, start);
						// The property is read for the project, with override. Nothing is emitted
						// when it is null or empty, but the keyword and its modifier are still
						// removed from the output.
						String value = LocalResourcePropertyUtils.getPropertyOrOverride(fPreferenceName, project);                 
			            if (value != null && !value.equals(""))
			            {
						    result.append(options[0]);
						    result.append(options[1]);
						    result.append(value);
						    result.append(options[2]);			
			            }
						start+=fDelta;																	
                   } else if (parms.substring(i).startsWith(main)) {						
							result.append(parms.substring(start, i));
							start = i+main.length();
							options = options(parms, start);							
							// A null main property becomes an empty string. The prefix, inner
							// prefix and suffix are still appended around it.
							String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PBSETMAIN", project);
							if (value == null) value = "";
					        
							result.append(options[0]);
							result.append(options[1]);
							result.append(value);		
							result.append(options[2]);
							start +=fDelta;
							
					}else if (parms.substring(i).startsWith(opts)) {						
							result.append(parms.substring(start, i));
							start = i+main.length();
							options = options(parms, start);							
							// The project's local compile-options property is appended as read,
							// with no defaults added.
							String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDLOCALCOMPILEOPTS", project);
							
							result.append(options[0]);
							result.append(options[1]);
							result.append(value);		
							result.append(options[2]);
							start +=fDelta;		
					}else if (parms.substring(i).startsWith(cics)) {						
							result.append(parms.substring(start, i));
							start = i+main.length();
							options = options(parms, start);							
							String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDPREPROC", project);
							// The preprocessor value is emitted whenever the CICS-processing
							// property is any non-empty string. The value itself is not tested
							// before it is appended.
							String check= LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDPROCESSCICS", project);
							// An unset property counts as empty, so nothing is appended.
							if (check != null && !check.equals(""))
							{
							result.append(options[0]);
							result.append(options[1]);
							result.append(value);		
							result.append(options[2]);
							}
							start +=fDelta;		
					}
				}
			}
		} catch(Exception e) { 
			// Any exception, including the one options throws for bad modifier syntax, ends the
			// scan. A warning carrying the exception message is logged, and the text from start
			// onward is appended unchanged.
			CoreProjectsPlugin.getDefault().writeMsg(Level.WARNING, e.getMessage());
		}
		// Appends whatever follows the last consumed keyword, or the whole of parms if no keyword
		// matched.
		result.append(parms.substring(start));
		return new String(result);	
	}
	
	
	
	/** 
	 * Get group of compiler options within the build parms for a collection of files
	 */
	public String getFiles(String parms, IBuilder visitor, String includeExtensions, IProject project) {
		// Multi-file counterpart of getFile. Each keyword expands over the IBuilder's changed
		// files first and then its added files. These keywords carry no trailing dot, so "$files."
		// consumes the dot as a modifier with default spacing.
		StringBuffer result = new StringBuffer();	
		String options[] = {"", "", ""};
		
		String files = "$files";
		String fn = "$fn";
		String parents = "$includeParents" ;
		String path = "$includePath" ;
		
		String main = "$main";		
		String opts = "$opts";		
		String cics = "$cics";
		String lopts = "$lopts";
		String iopts = "$iopts";
		String ilink = "$ilink";
		
		

        // Same server-choice and syslib-key selection as in getFile, repeated because
        // fPreferenceName is shared state.
        boolean local = getServerChoice(project)==2;
		fPreferenceName = local ? "com.ibm.ftt.projects.zos.PRE_PBBLDLOCALCOMPILESYSLIB" : "COBOL.COMPILE.COPYLIBRARIES";
	
		int start = 0;
		try {
			// Computed lazily on the first COBOL file that needs it, then reused for the rest of
			// the call.
			Vector parentVector = null;
			for (int i=0; i<parms.length(); i++) {
				if (parms.charAt(i)=='$') {
					if (parms.substring(i).startsWith(files)) {
						result.append(parms.substring(start, i));
						start = i+files.length();
						options = options(parms, start);
						// Each COBOL file gets only options[1], the quoted path and options[2].
						// The prefix options[0] is never written for COBOL files.
						Vector v = visitor.getChangedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource resource = (IResource) v.elementAt(j);
							String lang = fLanguageManager.getExtensionLanguage(resource);
							if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
								result.append(options[1]);
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
							else if (fLanguageManager.matches(lang, PliLanguageGroup) && j==0) {
								result.append(options[0]);
								result.append(options[1]);
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
							else if (fLanguageManager.matches(lang, PliLanguageGroup)) {
								result.append(options[1]);
								result.append(" ");
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
						}	
						
						// Added files follow the same rules. The index restarts at 0 for this
						// list.
						v = visitor.getAddedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource resource = (IResource) v.elementAt(j);
							String lang = fLanguageManager.getExtensionLanguage(resource);
							if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
								result.append(options[1]);
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
							else if (fLanguageManager.matches(lang, PliLanguageGroup) && j==0) {
								result.append(options[0]);
								result.append(options[1]);
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
							else if (fLanguageManager.matches(lang, PliLanguageGroup)) {
								result.append(options[1]);
								result.append(" ");
								result.append("\"");
								String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
							    result.append(correctedPath);
								result.append("\"");
								result.append(options[2]);
							}
						}
						start +=fDelta;						
					} else if (parms.substring(i).startsWith(fn)) {
						result.append(parms.substring(start, i));
                                            start = i+fn.length();
						options = options(parms, start);
				       Vector v = visitor.getChangedFiles();
				       // The CICS-processing property gates this keyword. null is treated as
				       // "FALSE", and any value other than a case-insensitive "FALSE" emits the
				       // base names.
				       String check= LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDPROCESSCICS",project);  
                        if(check==null)
                         {
                             check="FALSE";
                         } 
						if(!check.equalsIgnoreCase("FALSE"))
						{
						for (int j=0; j<v.size(); j++) {
							IResource resource = (IResource) v.elementAt(j);
							String s1 = resource.getName();
							int k = s1.lastIndexOf('.');							
							// Only the last dot is removed. "PAY.v1.cbl" gives "PAY.v1", and
							// "MAKEFILE" stays "MAKEFILE".
							String s2 = k>-1 ? s1.substring(0, k) : s1;
							result.append(options[0]);
							result.append(options[1]);
							result.append(s2);
							result.append(options[2]);
						}
						v = visitor.getAddedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource resource = (IResource) v.elementAt(j);
							String s1 = resource.getName();
							int k = s1.lastIndexOf('.');							
							String s2 = k>-1 ? s1.substring(0, k) : s1;
							result.append(options[0]);
							result.append(options[1]);
							result.append(s2);
							result.append(options[2]);
						}
						}
						start+=fDelta;
					} else if (parms.substring(i).startsWith(path)) {
						result.append(parms.substring(start, i));
                                            
								start = i+path.length();
								options = options(parms, start);
                         	
							// Unlike getFile, the property value is wrapped in double quotes
							// inside the prefix and suffix.
							String value = LocalResourcePropertyUtils.getPropertyOrOverride(fPreferenceName, project);                 
				            if (value != null && !value.equals(""))
				            {
							    result.append(options[0]);
							    result.append(options[1]);
							    result.append("\"");
							    result.append(value);
							    result.append("\"");
							    result.append(options[2]);			
				            }
							start+=fDelta;
					
					} else if (parms.substring(i).startsWith(parents)) {
						result.append(parms.substring(start, i));
						start = i+parents.length();
						options = options(parms, start);					
                        // The whole parent list is appended once for every COBOL file, so two
                        // COBOL files produce it twice. Paths are quoted for changed files and
                        // unquoted for added files.
                        Vector v = visitor.getChangedFiles();
						for (int j1=0; j1<v.size(); j1++) {
							IResource resource = (IResource) v.elementAt(j1);			
							String lang = fLanguageManager.getExtensionLanguage(resource);								
							if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
								if (parentVector==null) {
									parentVector = computeIncludePath(project, includeExtensions);
								}
								for (int j=0; j<parentVector.size(); j++) {
									IContainer parent = (IContainer) parentVector.elementAt(j);
									String s = parent.getLocation().toString();
                                    if (local) s = s.replace('/', '\\');
									result.append(options[0]);
									result.append(options[1]);
									result.append("\"");	
									result.append(s);
									result.append("\"");
									result.append(options[2]);						
								}
							}						
						}
						v = visitor.getAddedFiles();
						for (int j1=0; j1<v.size(); j1++) {
							IResource resource = (IResource) v.elementAt(j1);		
							String lang = fLanguageManager.getExtensionLanguage(resource);							
							if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
							if (parentVector==null) {
								parentVector = computeIncludePath(project, includeExtensions);
							}
							for (int j=0; j<parentVector.size(); j++) {
								IContainer parent = (IContainer) parentVector.elementAt(j);
								String s = parent.getLocation().toString();                              								
								if (local) s = s.replace('/', '\\');
								result.append(options[0]);
								result.append(options[1]);											
								result.append(s);
								result.append(options[2]);							
							}
						}
						}
						start +=fDelta;
								
					
				    } else if (parms.substring(i).startsWith(main)) {
						result.append(parms.substring(start, i));
						start = i+main.length();
						options = options(parms, start);							
						// Unlike getFile, an empty or null main property drops the whole
						// expansion, including the prefix and suffix.
						String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PBSETMAIN", project);
                        
                        if(value!=null && !value.equals(""))
                        {
						result.append(options[0]);
						result.append(options[1]);
						result.append(value);		
						result.append(options[2]);
                        }						
						start +=fDelta;
							
					}else if (parms.substring(i).startsWith(opts)) {
						result.append(parms.substring(start, i));
						start = i+opts.length();
						options = options(parms, start);							
						// When there are changed files, value ends up coming from the last changed
						// file that is COBOL or PL/I, because each matching file overwrites it.
						Vector v = visitor.getChangedFiles();
						String value = null;
						if (v.size()>0) 						
						{						
							
							for (int j=0; j<v.size(); j++) {
								IResource resource = (IResource) v.elementAt(j);
								String lang = fLanguageManager.getExtensionLanguage(resource);	
								if (fLanguageManager.matches(lang, CobolLanguageGroup)) 
								{
								// A COBOL file with its own property gets the error-feedback
								// options appended after a comma. A null property falls back to
								// the default COBOL compile options, which get no such addition.
								value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDLOCALCOMPILEOPTS", resource);
					             	                    
									if (value == null) 
									{
									  value = NavigatorResources.localCOBOLCompileOptions;
									}
                                    else
									{
                                       value = value + "," + NavigatorResources.localCOBOLErrfdbackOptions;
									}
								}
								else if (fLanguageManager.matches(lang, PliLanguageGroup)) 
								{
									// PL/I works the same way. For example, a property of
									// "LIB,SQL" becomes "LIB,SQL,XINFO(XML)", while a null
									// property uses the default PL/I options unchanged.
									value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALCOMPILEOPTS", resource);                 
				                    
									if (value == null) 
									{	
									  value = NavigatorResources.localPLICompileOptions;
									}
									else
									{
										value = value + ",XINFO(XML)";
									}
								}
							}							
							// If no changed file was COBOL or PL/I, value is still null and no
							// options are added.
							if (value == null) value = "";
							// Splitting on commas drops empty tokens, so "A,,B" yields only A and
							// B.
							StringTokenizer str = new StringTokenizer(value, ",");
				            Vector cParms = new Vector();
							
				            String parmValue = ""; 
				            while(str.hasMoreTokens())
				            {
				            	String nextToken = str.nextToken();
	
				            	// Tokens beginning with "SQL" are quoted, so "LIB,SQL,XINFO(XML)"
				            	// is rebuilt as LIB,"SQL",XINFO(XML).
				            	if(nextToken.startsWith("SQL"))
				            	{
				            		nextToken = "\""+nextToken+"\"";				            		
				            	}
				            	cParms.addElement(nextToken);
				            }
				        	// The join adds a comma after every token. For example, tokens A, B
				        	// and C give "A,B,C," before the trailing comma is trimmed.
				        	for (int t=0; t<cParms.size(); t++) {							
				        		parmValue = parmValue + (cParms.elementAt(t).toString())+",";
				        	}	
				        	
				        	// This drops the trailing comma added by the join loop, if any.
				        	int commaIndex = parmValue.lastIndexOf(",");
				        	if (commaIndex > -1) parmValue = parmValue.substring(0,commaIndex);
				        	// $opts is the only keyword that inserts a space before its prefix.
				        	// Both branches do this.
				        	result.append(" ");
				        	result.append(options[0]);
				        	result.append(options[1]);
				        	result.append(parmValue);	
				        	result.append(options[2]);
				        	
				        }//end if
						else
						{
							// With no changed files, the raw per-file option of the last added
							// COBOL or PL/I file is used, with no defaults and no SQL quoting. If
							// it is null, an empty value is appended.
							v = visitor.getAddedFiles();										
							for (int j=0; j<v.size(); j++) 
							{
								IResource resource = (IResource) v.elementAt(j);		
								
								String lang = fLanguageManager.getExtensionLanguage(resource);	
								if (fLanguageManager.matches(lang, CobolLanguageGroup)) 
								{
								value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDLOCALCOMPILEOPTS", resource);                 
						        					
								}
								else if (fLanguageManager.matches(lang, PliLanguageGroup)) 
								{
									value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALCOMPILEOPTS", resource);                 
					                    								}
								
							}  
							if (value == null) value = "";
							result.append(" ");
				        	result.append(options[0]);
				        	result.append(options[1]);
							result.append(value);		
							result.append(options[2]);
						}
				        start +=fDelta;		  
					}  else if (parms.substring(i).startsWith(lopts)) 
					{
						
							result.append(parms.substring(start, i));
							start = i+lopts.length();
							options = options(parms, start);	
							// Link expansion for COBOL files. Link options come from the first
							// changed file's resource property or its default, followed by object
							// names.
							Vector v = visitor.getChangedFiles();
							String value = null;							
							String fExt = null;
							String fileName = null;
							
							// The OBJ visitor walks only the project of the first changed file.
							// With no changed files, nothing is walked here, and getObjFiles is
							// read from the unwalked visitor.
							PBResourceExtFolderVisitor visitor1 = new PBResourceExtFolderVisitor(fPBWorkspace, true, "OBJ");
							

							IProject projects[] = new IProject[1];
							//Making assumption that all files are from a single project..				
							if (!v.isEmpty()) 
							{					
								projects[0] = ((IResource)v.elementAt(0)).getProject();
								fPBWorkspace.drillDown(projects[0], visitor1, false);
							}
							Vector v1 = new Vector();
							v1 = visitor1.getObjFiles();				
							for (int j=0; j<v.size(); j++) 
							{	
								
								IResource resource = (IResource) v.elementAt(j);
								String lang = fLanguageManager.getExtensionLanguage(resource);								
								// Link options and the prefix are written only when the first
								// changed file is COBOL. If the first file is not COBOL, no prefix
								// or link options are written for the changed files.
								if (fLanguageManager.matches(lang, CobolLanguageGroup) && j==0) {
									value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDLOCALLINKOPTIONS", resource);              
						            					
									if (value == null) 
									{	
									   value = NavigatorResources.localCOBOLLinkOptions;
									}
                                    result.append(options[0]);
									result.append(options[1]);
									result.append(value + " ");
								
								}
								if (fLanguageManager.matches(lang, CobolLanguageGroup)) {									
									// With no OBJ files found, the object name is the folder plus
									// fExt plus ".obj". fExt is taken from the current resource.
									fExt = fPBWorkspace.getExtension(resource);
									if (v1.isEmpty())
									{										
										String correctedPath = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().removeLastSegments(1).toString()+"/");
									    result.append("\"");
										result.append(correctedPath);
										result.append(fExt);
										result.append(".obj");									
										result.append("\"");
										result.append(" ");	
									}									
									
									// When OBJ files were found, the full list is written once,
									// only for a COBOL file at index 0, followed by options[2].
									// Other COBOL files then add nothing.
									if (!v1.isEmpty() && j==0)
									{									
										for(int obj=0;obj<v1.size();obj++)
										{		
											String correctedPath = fParsingUtil.unCorrectSegmentSeparators((String)v1.elementAt(obj));
											result.append("\"");
											result.append(correctedPath);
											result.append("\"");
											result.append(" ");	
										}
										result.append(options[2]);	
										
										
									}
									
								}							
							}
							// The same OBJ visitor drills down again over the project of the first
							// added file, and the OBJ list is read again afterwards.
							v = visitor.getAddedFiles();
							
							if (!v.isEmpty()) 
							{					
								projects[0] = ((IResource)v.elementAt(0)).getProject();
								fPBWorkspace.drillDown(projects[0], visitor1, false);
							}
							v1 = visitor1.getObjFiles();
							
							for (int j=0; j<v.size(); j++) 
							{	
								IResource resource = (IResource) v.elementAt(j);												
								fileName = fPBWorkspace.getFileName(resource);
								fExt = fPBWorkspace.getExtension(resource);								
							
								value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDLOCALLINKOPTIONS", resource);                 
				                    
								if (value == null) 
								{	
								  value = NavigatorResources.localCOBOLLinkOptions;
								}								
								
								String lang = fLanguageManager.getExtensionLanguage(resource);								
								if (fLanguageManager.matches(lang, CobolLanguageGroup)) 
								{	
									// An added COBOL file with no OBJ files found contributes fExt
									// plus ".obj " with no folder and no quotes.
									if (v1.isEmpty())
									{
										result.append(fExt);
										result.append(".obj");	
										result.append(" ");
									}									
									
									if (!v1.isEmpty() && j==0)
									{
										for(int obj=0;obj<v1.size();obj++)
										{												
											String correctedPath = fParsingUtil.unCorrectSegmentSeparators((String)v1.elementAt(obj));
											result.append("\"");
											result.append(correctedPath);
											result.append("\"");
											result.append(" ");
										}
										result.append(options[2]);							
										
									}																		
									
								}	
						
							}	
							start +=fDelta;	
				}
					else if (parms.substring(i).startsWith(iopts)) 
					{
						result.append(parms.substring(start, i));
						start = i+iopts.length();
						options = options(parms, start);		
					   // Emits at most two values. The project's PL/I library option is written
					   // once if the first changed file is PL/I, and once more if the first added
					   // file is PL/I. A null property is written as an empty value between the
					   // prefix and suffix.
					   Vector v1 = visitor.getChangedFiles(); 
					  
					   for (int v11=0; v11<v1.size(); v11++) 
					   {
							IResource resource = (IResource) v1.elementAt(v11);
							String lang = fLanguageManager.getExtensionLanguage(resource);								
						    if (fLanguageManager.matches(lang, PliLanguageGroup) && v11==0) 
						    {
						    	String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALLIBOPTIONS", project);
	                    
								if (value == null) 
								{	
								  value = "";
								}
							    result.append(options[0]);
								result.append(options[1]);
								result.append(value);	
								result.append(options[2]);
						    }		

						  
					  }
                      v1 = visitor.getAddedFiles();  
                      
					   for (int v11=0; v11<v1.size(); v11++) 
					   {
							IResource resource = (IResource) v1.elementAt(v11);							
							String lang = fLanguageManager.getExtensionLanguage(resource);							
						    if (fLanguageManager.matches(lang, PliLanguageGroup) && v11==0) 
						    {						    	
						    	String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALLIBOPTIONS", project);
			                    
								if (value == null) 
								{	
								  value = "";
								}
							    result.append(options[0]);
								result.append(options[1]);
								result.append(value);		
								result.append(options[2]);
						    }
					  }
					   start +=fDelta;
					}
					else if (parms.substring(i).startsWith(ilink)) 
					{
						result.append(parms.substring(start, i));
						start = i+ilink.length();
						options = options(parms, start);						
						// PL/I counterpart of $lopts. The link options here are read from the
						// project rather than the resource, and default to the PL/I link options.
						Vector v = visitor.getChangedFiles();						
						String fExt = null;
						String fileName = null;
						PBResourceExtFolderVisitor visitor1 = new PBResourceExtFolderVisitor(fPBWorkspace, true, "OBJ");
						IProject projects[] = new IProject[1];
						
						if (!v.isEmpty()) 
						{					
							projects[0] = ((IResource)v.elementAt(0)).getProject();
							fPBWorkspace.drillDown(projects[0], visitor1, false);
						}
						Vector v1 = new Vector();
						v1 = visitor1.getObjFiles();			
												
						for (int j=0; j<v.size(); j++) 
						{									
							IResource resource = (IResource) v.elementAt(j);						
							fExt = fPBWorkspace.getExtension(resource);					
							String lang = fLanguageManager.getExtensionLanguage(resource);	
								
							// The prefix and link options are written only when the file at index
							// 0 of this list is PL/I.
							if (fLanguageManager.matches(lang, PliLanguageGroup) && j==0) 
							{
								result.append(options[0]);
								result.append(options[1]);
							    String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALLINKOPTIONS", project);				                    
									if (value == null) 
									{	
									  value = NavigatorResources.localpliLinkOptions;
									}
									result.append(value + " ");
							}							
									
							if (fLanguageManager.matches(lang, PliLanguageGroup)) 
							{									
								// With no OBJ files, each PL/I file adds fExt, options[2] and a
								// space. With OBJ files, only index 0 writes the quoted paths, and
								// options[2] is not appended.
								if (v1.isEmpty())
								{											
									result.append(fExt);
									result.append(options[2]);
									result.append(" ");											
								}
										
								if (!v1.isEmpty() && j==0)
								{
									for(int obj=0;obj<v1.size();obj++)
									{	
										String correctedPath = fParsingUtil.unCorrectSegmentSeparators((String)v1.elementAt(obj));
										result.append("\"");
										result.append(correctedPath);
										result.append("\"");
										result.append(" ");
									}										

								}
							}		
		   				}
												
						// Added files reuse the OBJ list gathered for the changed files without
						// another drill-down. With no changed files, that list comes from a
						// visitor that walked no project.
						v = visitor.getAddedFiles();
						
						for (int j=0; j<v.size(); j++) 
						{	
							IResource resource = (IResource) v.elementAt(j);							
							fileName = fPBWorkspace.getFileName(resource);
							fExt = fPBWorkspace.getExtension(resource);							
							String lang = fLanguageManager.getExtensionLanguage(resource);									
							if (fLanguageManager.matches(lang, PliLanguageGroup) && j==0) 
							{
								result.append(options[0]);
								result.append(options[1]);
							    String value = LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBPLIBLDLOCALLINKOPTIONS", project);				                    
									if (value == null) 
									{	
									  value = NavigatorResources.localpliLinkOptions;
									}
									result.append(value + " ");
							}							
									
							if (fLanguageManager.matches(lang, PliLanguageGroup)) 
							{									
								if (v1.isEmpty())
								{											
									result.append(fExt);
									result.append(options[2]);
									result.append(" ");											
								}
										
								if (!v1.isEmpty() && j==0)
								{
									for(int obj=0;obj<v1.size();obj++)
									{													
										String correctedPath = fParsingUtil.unCorrectSegmentSeparators((String)v1.elementAt(obj));
										result.append("\"");
										result.append(correctedPath);
										result.append("\"");
										result.append(" ");
									}										
								}
							}													
		   				}									
						
						start +=fDelta;
					}
					else if (parms.substring(i).startsWith(cics)) {						
						result.append(parms.substring(start, i));
						start = i+main.length();
						options = options(parms, start);							
						Vector v = visitor.getChangedFiles();						
                        String value = null;
                        String check = null;
                        String lang = null;
                        
                        // The loop keeps only the last changed file's language and preprocessor
                        // value. Added files are not consulted for this keyword.
                        for (int j=0; j<v.size(); j++) {
							IResource resource = (IResource) v.elementAt(j);							
							lang = fLanguageManager.getExtensionLanguage(resource);					
							value= LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDPREPROC", resource);
							check= LocalResourcePropertyUtils.getPropertyOrOverride("com.ibm.ftt.projects.zos.PRE_PBBLDPROCESSCICS", resource); 
						}
                        
                        // A null value, which includes the case of no changed files, appends
                        // nothing and skips the language test entirely. Otherwise the quoted value
                        // is written only if the last file was COBOL and the value is non-empty.
                        if ((value!= null))  
                       {
                        if(fLanguageManager.matches(lang, CobolLanguageGroup) && !value.equalsIgnoreCase("")/*if opt is CICS & lang is COBOL*/)                        
						{
                            result.append(options[0]);
						    result.append(options[1]);
					        result.append("\"");
					        result.append(value);
					        result.append("\"");
					        result.append(options[2]);
						}	
                        
                        
					  }
                        
                        start +=fDelta;
					}
				}
			}
		} catch(Exception e) {
			// Same failure handling as getFile: the warning is logged and the remaining text from
			// start is appended as is.
			CoreProjectsPlugin.getDefault().writeMsg(Level.WARNING, e.getMessage());	
		}
		result.append(parms.substring(start));
		return new String(result);	
	}

	/** 
	 * Get value of include path within the build parms. Include path comprises two parts,
	 * one a collection of project folders and two a directive value.
	 * @return include path value
	 */
	public String getIncludePath(String parms1, IProject project, String includeExtensions, String preferenceName) {
		// parms1 is an argument name, not template text. It is resolved through fArgs and falls
		// back to the PB_ID-prefixed preference.
		String parms =  get(fArgs, parms1);
		String parents = "$includeParents." ;
		String path = "$includePath." ;
        boolean local = getServerChoice(project)==2;
		StringBuffer result = new StringBuffer();
		int start = 0;
		Vector parentVector = null;
		for (int i=0; i<parms.length(); i++) {
			if (parms.charAt(i)=='$') {
				// No modifiers are parsed here, and every parent path is followed by ';'. Example:
				// "/I$includeParents.$includePath." with local containers C:/w/a and C:/w/b and a
				// preference of X:\lib gives "/IC:\w\a;C:\w\b;X:\lib".
				if (parms.substring(i).startsWith(parents)) {
					result.append(parms.substring(start, i));
					if (parentVector==null) {
						parentVector = computeIncludePath(project, includeExtensions);
					}														
					for (int j=0; j<parentVector.size(); j++) {
						IContainer parent = (IContainer) parentVector.elementAt(j);
						String s = parent.getLocation().toString();
                        if (local) s = s.replace('/', '\\');
						result.append(s);																
						result.append(";");
					}	
					start = i+parents.length();
				} else if (parms.substring(i).startsWith(path)) {
					result.append(parms.substring(start, i));
					// preferenceName is read from fStore as given, without the PB_ID prefix that
					// get(String) adds.
					result.append(fStore.getString(preferenceName));
					start = i+path.length();
				}
				
			}
		}
		result.append(parms.substring(start));
		return new String(result);	

	}

	public String getListingFolderName() {
		return listingFolderName;
	}

	/**
	 * server is a getServerChoice result. 0 returns "IEFBR14", and 1, 2 or any other value returns
	 * "cd".
	 */
	public static String getNoop(int server) {
		switch (server) {
		case 0:
			return "IEFBR14";			
		case 1:
			return "cd";		
		case 2:
		default:			
			return "cd";
		}
	}

	public String getPW(String host) {
		// The host argument is not consulted; the same password field is returned for every host.
		return password;		
	}

	/** 
	 * Get the server choice from the project marks, defaulting to local (2).
	 */
	public int getServerChoice(IProject project) {
		// Marks are tested in a fixed order, so a project carrying both 'l' and 'm' marks gets 2.
		if (fPBWorkspace.testMark(project, 'l')) {
			return 2;
		} else if (fPBWorkspace.testMark(project, 'm')) {
			return 0;
		} else if (fPBWorkspace.testMark(project, 'u')) {
			return 1;
		} else {
			// default to local
			return 2;
		}
	}

	/** 
	 * Get type value within the build parms.
	 * @return type value
	 */
	public String getType(IProject project, String inType) {		
		// inType is returned only for a project marked 'd' and not marked 'l'. Every other project
		// gets the none-type resource string.
		if (fPBWorkspace.testMark(project, 'd') && !fPBWorkspace.testMark(project, 'l')) {
			return inType;
		}		
		return NavigatorResources.PBLocalBuildUtil_returnTypeNone;

	}

	protected String[] options(String parms, int start) throws Exception {				
		// Defaults are prefix "", inner prefix " " and suffix " ", so a bare '.' modifier wraps
		// the value in single spaces.
		String	options[] = {"", " ", " "};
		// A keyword that ends the string has no modifier.
		if (start >= parms.length()) {
			fDelta = 0;
			return options;
		}
		if (parms.charAt(start)=='.') {
			fDelta = 1;
			return options;
		} 
		// Inside parentheses, '~' separates up to three parts, filled in order as prefix, inner
		// prefix and suffix. For example, "(-I)" yields {"-I", " ", " "} with fDelta 4, or 5 if a
		// '.' follows the ')'.
		if (parms.charAt(start)=='(') {
			int i,j,k;
			j=start+1;
			k=0;
			for (i = start+1; i<parms.length(); i++) {
				if (parms.charAt(i)=='~') {					
					options[k++] = parms.substring(j,i);
					j=i+1;						
				} else if (parms.charAt(i)==')') {
					options[k++] = parms.substring(j,i);
					break;	
				}				
			}
			// fDelta spans from '(' through the closing ')', inclusive.
			fDelta = i-start+1;
			// A dot right after ')' also closes the keyword and is consumed.
			if (i+1 != parms.length() && parms.charAt(i+1)=='.') fDelta++;
			for (i=k; i<3; i++) options[i] = " ";
			return options;
		}
		// Any other character right after a keyword is rejected. In getFile, "$fn. x" lands here
		// because the character after the dot is a space.
		throw new Exception("Invalid custom keyword syntax in parm from builder XML: " 
				+ parms  + ", index: " + start);					
	}

	public void setXmlArguments(Object data) {
		// Any argument that is not a Hashtable, null included, clears fArgs, so getIncludePath
		// then resolves names only from the preference store.
		fArgs = data instanceof Hashtable ?	(Hashtable)data : null;		
	}

}
