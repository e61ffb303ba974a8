package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBResourceExtFolderVisitor;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.SystemElement;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PBBuilderUtil implements IBuilderConstants {

	private static final String COPY_RIGHT =
		"  " //$NON-NLS-1$
			+ "Licensed Materials - Property of IBM, 5724-B67, " //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2001, 2002 " //$NON-NLS-1$
			+ "All rights reserved." //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected Hashtable   fArgs;
	protected String      fPreferenceName;
	protected int         fDelta;
	protected IPreferenceStore fStore  = ((AbstractUIPlugin)PBPlugin.getDefault()).getPreferenceStore();
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected String listingFolderName;




/**
 * Compute a list of the containers holding resources with the given
 * include extensions, first in the given project and then in all
 * other projects of the workspace.
 *
 * @return        a Vector of IContainer objects
 */
public Vector computeIncludePath(IProject proj0,String includeExtensions) {
	Vector hits = new Vector(10);

	IProject[] projs = PBPlugin.getDefault().getS390Workspace().getRoot().getProjects();

	// The given project's containers are added first and the other projects follow, so its folders
	// come first in the include path.
	for (int i=0; i<projs.length; i++) {
		if ( ((IResource)projs[i]).equals(proj0) ) {
			PBResourceExtFolderVisitor visitor = new PBResourceExtFolderVisitor(fPBWorkspace,true,includeExtensions);
			fPBWorkspace.drillDown(projs[i],visitor,false);
			Vector v = visitor.getParentContainers();
			for (int j=0; j<v.size(); j++) {
				hits.add(v.elementAt(j));
			}
		}
	}
	
	// This pass adds every other project in workspace root order; a container can appear more than
	// once if visitors overlap.
	for (int i=0; i<projs.length; i++) {
		if ( !((IResource)projs[i]).equals(proj0) ) {
			PBResourceExtFolderVisitor visitor = new PBResourceExtFolderVisitor(fPBWorkspace,true,includeExtensions);
			fPBWorkspace.drillDown(projs[i],visitor,false);
			Vector v = visitor.getParentContainers();
			for (int j=0; j<v.size(); j++) {
				hits.add(v.elementAt(j));
			}
		}
	}
	

	return hits;
}


/**
 * Get a given preference value; use the one in the hashtable
 * (from options field), if there is one having the given preference
 * name; else use the one fom the property set.  This method is
 * intended to be called with a variable number of types of hashtable,
 * such as those produced by the Ant parsers.
 *
 * @param h           a hashtable object from which to obtain a key value;
 *                    if it is not a hashtable of strings, use only the
 *                    preference from the property set
 * @param pref        name of a field in the hashtable; may be of any type
 *                    since it is used only as a key value to the hashtable
 * @return String     the valued obtained from the main options hashtable
 *                    or from the preference property set, if it was not
 *                    located in the options hashtable
 */
public String get(Object h, String pref) {
		// A non-String value under pref throws ClassCastException. Only a missing key (null) falls
		// back to the store; an empty string is returned as is.
		if (h instanceof Hashtable) {
			String v = (String)((Hashtable)h).get(pref);
			if (v == null) {
				v = get(pref);
			}
			return v;
		}
		return get(pref);
}

/**
 * Get a given preference value; use the one in the hashtable
 * (from options field), if there is one having the given preference
 * name; else use the given default value.  This method is
 * intended to be called with a variable number of types of hashtable,
 * such as those produced by the Ant parsers.
 *
 * @param h           a hashtable object from which to obtain a key value;
 *                    if it is not a hashtable of strings, use only the
 *                    given default value
 * @param pref        name of a field in the hashtable; may be of any type
 *                    since it is used only as a key value to the hashtable
 * @param deflt       value to use if cannot find value in given hashtable
 * @return String     the valued obtained from the main options hashtable, or
 *                    the given default value if there is no such key in the hashtable
 */
public static String get(Object h, String pref, String deflt) {
		// Any non-Hashtable h, including null, yields deflt.
		if (h instanceof Hashtable) {
			String v = (String)((Hashtable)h).get(pref);
			if (v == null) {
				v = deflt;
			}
			return v;
		}
		return deflt;
}

/**
 * Get one of the stored preferences.
 *
 * @param pref        name of the preference to get
 * @return String     value of the preference
 */
public String get(String pref) {
	// Store keys carry the plugin id prefix, so pref must be the bare suffix.
	String p = PBPlugin.PB_ID + pref;
	return fStore.getString(p);
}

/**
 * Given a project, return its name with everything up to and including
 * the first dot removed.
 *
 * @param  proj      given project to use
 * @return String    proposed directory name
 */
public static String getDir(IProject proj) {
	String n = ((IResource)proj).getName();

	//
	// If the project name has a dot in it, trim the front off
	//
	int i = n.indexOf('.');
	// Only the text after the first dot is kept, e.g. "A.B.C" gives "B.C"; a name without a dot is
	// returned unchanged.
	if (i > -1) {
		n = n.substring(i+1);
	}

	return n;
}

/**
 * Replace the keywords in the given string with the file name, the include
 * folders of the project (computed if not already found), and the project's
 * include path, main program, compile options and CICS preprocessor values.
 *
 * @param s_in        input string
 * @param fileName    file name to insert
 * @param ext         extension of the file
 * @param includeExtensions   extensions to use in search
 * @param proj        given project
 * @return String     resultant string
 */
public String getFile(String s_in,String fileName,String ext,String includeExtensions,IProject proj) {
	String file = "$file.";
	String fn = "$fn.";
	String[] options = {"","",""};
	String parents = "$includeParents.";
	String path = "$includePath.";
	String main = "$main.";
	String opts = "$opts.";
	String cics = "$cics.";
	String lopts = "$lopts.";
	String iopts = "$iopts.";
	// Server choice 2 means the build runs locally; paths then use backslashes and the include
	// library comes from a different preference.
	boolean convertToWindows = getServerChoice(proj) == 2;

	if (convertToWindows) {
		// fPreferenceName is instance state, so it is overwritten on every call and shared by
		// later calls.
		fPreferenceName = "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB";
	} else {
		fPreferenceName = "COBOL.COMPILE.COPYLIBRARIES";
	}

	StringBuffer s = new StringBuffer();
	int start = 0;
	try {
		Vector hits = null;
		// Each matched keyword copies the pending literal text, advances start past the keyword
		// and its option list by fDelta, and substitutes values. Unmatched '$' text is kept.
		for (int i=0; i<s_in.length(); i++) {
			if (s_in.charAt(i) == '$') {
				if ( s_in.substring(i).startsWith(file) ) {
					s.append(s_in.substring(start,i));
					start = i + file.length();
					// options sets fDelta as a side effect, so it must be called before start is
					// advanced below.
					options = options(s_in,start);
					s.append(options[0]);
					s.append(options[1]);
					s.append(fileName+"."+ext);
					s.append(options[2]);
					start = start + fDelta;	
				}else if ( s_in.substring(i).startsWith(fn) ) {
					s.append(s_in.substring(start,i));
					start = i + fn.length();
					options = options(s_in,start);
					s.append(options[0]);
					s.append(options[1]);
					s.append(fileName);
					s.append(options[2]);
					start = start + fDelta;
				}else if ( s_in.substring(i).startsWith(parents) ) {
					s.append(s_in.substring(start,i));
					start = i + parents.length();
					options = options(s_in,start);
					// The include path is computed lazily, once per call, and reused for later
					// keywords.
					if (hits == null) {
						hits = computeIncludePath(proj,includeExtensions);
					}
					for (int j=0; j<hits.size(); j++) {
						IContainer r = (IContainer)hits.elementAt(j);
						String rn = ((IResource)r).getLocation().toString();
						if (convertToWindows) {
							rn = rn.replace('/','\\');
						}
						s.append(options[0]);
						s.append( options[1] );
						s.append(rn);
						s.append(options[2]);
					}
					start = start + fDelta;
				/*
				 * File Include Path
				 */										
				}else if ( s_in.substring(i).startsWith(path) ) {
					s.append(s_in.substring(start,i));
					start = i + path.length();
					options = options(s_in,start);
					String n1 = fPBWorkspace.getPropertyOrOverride(fPreferenceName,proj);
					if (n1 != null && !n1.equals("") ) {
						s.append(options[0]);
						s.append( options[1] );
						s.append(n1);
						s.append(options[2]);
					}
					start = start + fDelta;
				}else if ( s_in.substring(i).startsWith(main) ) {
					s.append(s_in.substring(start,i));
					start = i + main.length();
					options = options(s_in,start);
					String n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PBSETMAIN",proj);
					s.append(options[0]);
					s.append( options[1] );
					s.append(n1);
					s.append(options[2]);
					start = start + fDelta;
				}else if ( s_in.substring(i).startsWith(opts) ) {
					s.append(s_in.substring(start,i));
					// This uses main.length(), which matches "$opts." only because both tokens are
					// six characters long.
					start = i + main.length();
					options = options(s_in,start);
					String n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",proj);
					s.append(options[0]);
					s.append( options[1] );
					s.append(n1);
					s.append(options[2]);
					start = start + fDelta;
				}else if ( s_in.substring(i).startsWith(cics) ) {
					s.append(s_in.substring(start,i));
					// This also relies on "$cics." and "$main." having the same length.
					start = i + main.length();
					options = options(s_in,start);
					String n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",proj);
					String n2 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",proj);
					// A null n2 throws here, and the exception is logged by the catch below.
					if ( ! (n2.equals("")) ) {			
						s.append(options[0]);
						s.append( options[1] );
						s.append(n1);
						s.append(options[2]);
					}
					start = start + fDelta;
				}
			}
		}
	}
	catch (Exception e) {
		PBPlugin.writeMsg(3, e.getMessage());
	}
	// Copies the literal tail after the last keyword.
	s.append( s_in.substring(start) );
	return new String(s);
}

/**
 * Replace the keywords in the given string with values derived from the
 * changed and added files of the given builder: file names, include folders
 * (computed if not already found), include path, main program, compile,
 * link and library options and the CICS preprocessor.
 *
 * @param s_in        input string
 * @param b           builder supplying the changed and added files
 * @param includeExtensions   extensions to use in search
 * @param proj        given project
 * @return String     resultant string
 */
public String getFiles(String s_in,IBuilder b,String includeExtensions,IProject proj) {
	StringBuffer s = new StringBuffer();
	String[] options = {"","",""};
	// The keywords here have no trailing dot; options then sees the dot and treats it as an empty
	// option list.
	String files = "$files";
	String fn = "$fn";
	String parents = "$includeParents";
	String path = "$includePath";
	String main = "$main";
	String opts = "$opts";
	String cics = "$cics";
	String lopts = "$lopts";
	String iopts = "$iopts";
	String ilink = "$ilink";
	
	PBLocalCompileOptionsPropertyPage lcp = null;
	lcp = new PBLocalCompileOptionsPropertyPage();
	new PBLocalPLICompileOptionsPropertyPage();
	boolean convertToWindows = getServerChoice(proj) == 2;

	if (convertToWindows) {
		fPreferenceName = "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB";
	} else {
		fPreferenceName = "COBOL.COMPILE.COPYLIBRARIES";
	}
	
	int start = 0;
	try {
		Vector hits = null;
		for (int i=0; i<s_in.length(); i++) {
			if (s_in.charAt(i) == '$') {
				// Matching is by prefix in this order, so "$files" and "$fn" are tested before the
				// longer keywords. "$includeParents" is tested after "$includePath", which it does
				// not share a prefix with.
				if ( s_in.substring(i).startsWith(files) ) {
					s.append(s_in.substring(start,i));
					start = i + files.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					for (int j=0; j<v.size(); j++) {						
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						String f = r.getName();
						String ext = null;
						ext = getFileExtension(f);
						if (ext.equalsIgnoreCase("cbl")) {						
							s.append(options[1]);
							s.append(r.getName());
							s.append(options[2]);						
						} else if (ext.equalsIgnoreCase("pli")){
							// The prefix option is written only for a PL/I file at index 0 of its
							// list; COBOL files never get it.
							if (j == 0) s.append(options[0]);
							s.append(options[1]);
							s.append(r.getName());
							s.append(options[2]);						
						} 
					}
					v = null;
					v = b.getAddedFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						String f = r.getName();
						String ext = getFileExtension(f);
						if (ext.equalsIgnoreCase("cbl")) {						
							s.append(options[1]);
							s.append(r.getName());
							s.append(options[2]);						
						} else if (ext.equalsIgnoreCase("pli")){
							if (j == 0) s.append(options[0]);
							s.append(options[1]);
							s.append(r.getName());
							s.append(options[2]);						
						} 
					}
					start = start + fDelta;	
				/*
				 * File Names
				 */
				}else if ( s_in.substring(i).startsWith(fn) ) {
					s.append(s_in.substring(start,i));
					start = i + fn.length();
					options = options(s_in,start);
					Vector v = (Vector)b.getChangedFiles();
					/*
					 * Check for CICS, etc....
					 */
					String n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",proj);
					// The returned value is discarded.
					lcp.getPreference("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",proj);
					
					if (n1 == null) {
						n1 = "FALSE";
					}
					
					// Base names are emitted unless the CICS property is "FALSE" in any case; a
					// missing property counts as "FALSE".
					if (!(n1.equalsIgnoreCase("FALSE"))) {
						for (int j=0; j<v.size(); j++) {
							IResource r = (IResource)v.elementAt(j);
							//
							// trim off the extension
							//
							String n3 = r.getName();
							int lastDot = n3.lastIndexOf('.');
							if (lastDot > -1) {
								n3 = n3.substring(0,lastDot);
							}
							s.append(options[0]);
							s.append(options[1]);
							s.append(n3);
							s.append(options[2]);
						}
						v = (Vector)b.getAddedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource r = (IResource)v.elementAt(j);
							String n3 = r.getName();
							//
							// trim off the extension
							//
							
							int lastDotIdx = n3.lastIndexOf('.');
							if (lastDotIdx > -1) {
								n3 = n3.substring(0,lastDotIdx);
							}
							s.append(options[0]);
							s.append(options[1]);
							s.append(n3);
							s.append(options[2]);
						}
					}
					start = start + fDelta;
				/*
				 * File Include Path
				 */										
				}else if ( s_in.substring(i).startsWith(path) ) {
					s.append(s_in.substring(start,i));
					start = i + path.length();
					options = options(s_in,start);
					String n = fPBWorkspace.getPropertyOrOverride(fPreferenceName,proj);
					if (n != null && !n.equals("") ) {
						s.append(options[0]);
						s.append( options[1] );
						// The include path is quoted so that it can contain spaces.
						s.append("\"");
						s.append(n);
						s.append("\"");
						s.append(options[2]);
					}
					start = start + fDelta;	
				}
				/*
				 * Include Parent Folders
				 */										
				else if ( s_in.substring(i).startsWith(parents) ) {
					s.append(s_in.substring(start,i));
					start = i + parents.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//					
						String f = r.getName();
						String e = null;
						e = getFileExtension(f);
						// Changed files accept "cob" as well, but added files below accept only
						// "cbl", and only the changed-file paths are quoted.
						if (e.equalsIgnoreCase("cbl") || e.equalsIgnoreCase("cob")) {  // include cobol extensions...
							if (hits == null) {
								hits = computeIncludePath(proj,includeExtensions);
							}
							for (int m=0; m<hits.size(); m++) {
								IContainer r1 = (IContainer)hits.elementAt(m);
								String rn = ((IResource)r1).getLocation().toString();
								if (convertToWindows) {
									rn = rn.replace('/','\\');
								}
								s.append(options[0]);
								s.append(options[1]);
								s.append("\"");
								s.append(rn);
								s.append("\"");
								s.append(options[2]);
							}
						}
					}
					v = null;
					v = b.getAddedFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						String f = r.getName();
						String e = null;
						e = getFileExtension(f);
						if (e.equalsIgnoreCase("cbl")) {
							if (hits == null) {
								hits = computeIncludePath(proj,includeExtensions);
							}
							for (int m=0; m<hits.size(); m++) {
								IContainer r1 = (IContainer)hits.elementAt(m);
								String rn = ((IResource)r1).getLocation().toString();
								if (convertToWindows) {
									rn = rn.replace('/','\\');
								}
								s.append(options[0]);
								s.append(options[1]);
								s.append(rn);
								s.append(options[2]);
							}
						}
					}
					start = start + fDelta;	
				/*
				 * Main Program
				 */
				}else if ( s_in.substring(i).startsWith(main) ) {
					s.append(s_in.substring(start,i));
					start = i + main.length();
					options = options(s_in,start);
					String n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PBSETMAIN",proj);
					if (n != null && !n.equals("") ) {
						s.append(options[0]);
						s.append( options[1] );
						s.append(n);
						s.append(options[2]);
					}
					start = start + fDelta;	
				/*
				 * Local Options
				 */										
				}else if ( s_in.substring(i).startsWith(opts) ) {
					s.append(s_in.substring(start,i));
					start = i + opts.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					String n = null;
					// When there are changed files, only options from the last cbl or pli file
					// survive. The values are then split at commas and SQL options are quoted.
					if (v.size() > 0) {
						for (int j=0; j<v.size(); j++) {
							IResource r = (IResource)v.elementAt(j);
							String f = r.getName();
							String e = getFileExtension(f);
							if (e.equalsIgnoreCase("cbl")) {
								n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",r);
								if (n == null) {
									n = PBPlugin.getResource("%localCOBOLCompileOptions");
								} else {
									String defaultOptions = ",EXIT(ADEXIT(FTTFDBKW))";
									n = n+defaultOptions;
								}
							} else if (e.equalsIgnoreCase("pli")){
								n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",r);
								if (n == null) {
									n = PBPlugin.getResource("%localPLICompileOptions");
								}else {
									String defaultOptions = ",XINFO(XML)";
									n = n+defaultOptions;
								}
							}
						}
						//
						// parse the string and put double quotes around any values that begin with "SQL"
						//
						if (n == null) {
							n = "";
						}
						StringTokenizer stk = new StringTokenizer(n,",");
						Vector cParms = new Vector();
						while (stk.hasMoreTokens()) {
							String cParm = stk.nextToken();
							if (cParm.startsWith("SQL")) {								
								cParm = "\""+cParm+"\"";
							}
							cParms.addElement(cParm);
						}
						//
						// reassemble n
						//
						n = ""; 
						for (int o=0; o<cParms.size(); o++) {
							n = n + cParms.elementAt(o).toString()+",";
						}
						//
						// strip off the last comma
						//
						int lastComma = n.lastIndexOf(",");
						if (lastComma > -1) {
							n = n.substring(0,lastComma);
						}
						s.append(" ");
						s.append(options[0]);
						s.append( options[1] );
						s.append(n);
						s.append(options[2]);
					} else {
						// Options for added files are used without the default suffixes or
						// quoting, and n may be null, which is then appended as "null".
						v = null;
						v = b.getAddedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource r = (IResource)v.elementAt(j);
							String f = r.getName();
							String e = getFileExtension(f);
							if (e.equalsIgnoreCase("cbl")) {
								n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",r);
							} else if (e.equalsIgnoreCase("pli")){
								n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",r);  
							} 
						}
						s.append(" ");
						s.append(options[0]);
						s.append( options[1] );
						s.append(n);
						s.append(options[2]);
					}
					start = start + fDelta;	
				/*
				 * Local Link Options
				 */										
				}else if ( s_in.substring(i).startsWith(lopts) ) {
					s.append(s_in.substring(start,i));
					start = i + lopts.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					String n1 = null;
					String e = null;
					String f = null;
					IResource proj1 = null;
					//--------------------------------
					// Get .obj files from folder
					//--------------------------------
					
					PBResourceExtFolderVisitor resVis = new PBResourceExtFolderVisitor(fPBWorkspace,true,"OBJ");
					IProject[] prjs = new IProject[1];
					// The .obj scan uses the project of the first changed file only.
					if (v.isEmpty() == false) {
						
						proj1 = (IResource)v.elementAt(0);
						prjs[0] = proj1.getProject();
						fPBWorkspace.drillDown(prjs[0], resVis, false);
					} 
					Vector objVect = new Vector();
					objVect = resVis.getObjFiles();
					
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						// get extension and compare to proper suffix
						f = r.getName();
						e = getFileExtension(f);
						n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",r);
						if (n1 == null ) {
							n1 = PBPlugin.getResource("%localCOBOLLinkOptions");
						}						
					}
						
					// Only the last changed file's extension and link options decide whether the
					// link line is written.
					if (e != null && e.equalsIgnoreCase("cbl")) {
						s.append(options[0]);
						s.append( options[1] );
						n1 = n1 +" ";
						s.append(n1);
						for (int n = 0; n < objVect.size(); n++){
							s.append(objVect.elementAt(n).toString());
							s.append(" ");
						}
						s.append(options[2]);
					}
					
					v = null;
					
					v = b.getAddedFiles();
					// the same visitor collects the .obj files of the added files' project too
					if (v.isEmpty() == false) {
						proj1 = (IResource)v.elementAt(0);
						prjs[0] = proj1.getProject();
						fPBWorkspace.drillDown(prjs[0], resVis, false);
					} 
					objVect = resVis.getObjFiles();
	
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						f = r.getName();
						e = getFileExtension(f);
						n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS",r);
						if (n1 == null ) {
							n1 = PBPlugin.getResource("%localCOBOLLinkOptions");
						}						
					}
					if (e != null && e.equalsIgnoreCase("cbl") && (!v.isEmpty())) {
						s.append(options[0]);
						s.append(options[1]);
						n1 = n1 +" ";
						s.append(n1);
						for (int n = 0; n < objVect.size(); n++){
							s.append(objVect.elementAt(n).toString());
							s.append(" ");
						}
						s.append(options[2]);
					}
					start = start + fDelta;
				/*
				 * Local Library Options
				 */										
				}else if ( s_in.substring(i).startsWith(iopts) ) {
					s.append(s_in.substring(start,i));
					start = i + iopts.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//						
						String f = r.getName();
						String e = getFileExtension(f);
						// The library options are read from the project, not the file, so every
						// PL/I file repeats the same value.
						if (e.equalsIgnoreCase("pli") ) {
							String n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",proj);
							if (n == null) {
								n = "";
							}
							s.append(options[0]);
							s.append(options[1]);
							s.append(n);
							s.append(options[2]);	
						}
					}
					v = null;
					v = b.getAddedFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						String f = r.getName();
						String e = getFileExtension(f);
						if (e.equalsIgnoreCase("pli") ) {
							String n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS",proj);
							if (n == null) {
								n = "";
							}
							s.append(options[0]);
							s.append(options[1]);
							s.append(n);
							s.append(options[2]);
						}
					}
					start = start + fDelta;	
				/*
				 * PL/I Link Options
				 */										
				} else if (s_in.substring(i).startsWith(ilink) ) {
					s.append(s_in.substring(start,i));
					start = i + ilink.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					String n = null;
					String e = null;
					String f = null;
					IResource proj1 = null;
					String objFiName = null;
					//--------------------------------
					// Get .obj files from folder
					//--------------------------------
					
					PBResourceExtFolderVisitor resVis = new PBResourceExtFolderVisitor(fPBWorkspace,true,"OBJ");
					IProject[] prjs = new IProject[1];
					if (v.isEmpty() == false) {
						proj1 = (IResource)v.elementAt(0);
						prjs[0] = proj1.getProject();
						fPBWorkspace.drillDown(prjs[0], resVis, false);
					} 
					Vector objVect = new Vector();
					objVect = resVis.getObjFiles();
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						objFiName = r.getName();
						int idx = objFiName.lastIndexOf('.');
						if (idx > -1) {
							objFiName = objFiName.substring(0,idx);
						}
						f = r.getName();
						e = getFileExtension(f);
						if (e.equalsIgnoreCase("pli") ) {  
							s.append(options[0]);
							s.append(options[1]);
							n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",proj);
							if (n == null) {
								n = PBPlugin.getResource("%localpliLinkOptions");
							}
							n =n +" ";
							s.append(n);
							// The suffix option is written only when no .obj files were found.
							// Otherwise the .obj names follow the options, each with a trailing
							// space.
							if (objVect.isEmpty()) {
								s.append(objFiName);
								s.append(options[2]);
							}
							for (int m = 0; m < objVect.size(); m++) {
								s.append(objVect.elementAt(m).toString());
								s.append(" ");
							}

						}
						
					}
						v = null;
						v = b.getAddedFiles();
						for (int j=0; j<v.size(); j++) {
							IResource r = (IResource)v.elementAt(j);
							//
							// get extension and compare to proper suffix
							//
							objFiName = r.getName();
							int lastDotIdx = objFiName.lastIndexOf('.');
							if (lastDotIdx > -1) {
								objFiName = objFiName.substring(0,lastDotIdx);
							}
							f = r.getName();
							e = getFileExtension(f);
							if (e.equalsIgnoreCase("pli") ) {  
								s.append(options[0]);
								s.append(options[1]);
								n = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS",proj);
								if (n == null) {
									n = PBPlugin.getResource("%localpliLinkOptions");
								}
								n =n +" ";
								s.append(n);
								if (objVect.isEmpty()) {
									s.append(objFiName);
									s.append(options[2]);
								}
								for (int m = 0; m < objVect.size(); m++) {
									s.append(objVect.elementAt(m).toString());
									s.append(" ");
								}

							}
						
					}
					start = start + fDelta;	
				/*
				 * CICS
				 */										
				}else if ( s_in.substring(i).startsWith(cics) ) {
					s.append(s_in.substring(start,i));
					// Uses main.length(), which works because "$cics" and "$main" are both five
					// characters.
					start = i + main.length();
					options = options(s_in,start);
					Vector v = null;
					v = b.getChangedFiles();
					String n1 = null;
					String n2 = null;
					String e = null;
					for (int j=0; j<v.size(); j++) {
						IResource r = (IResource)v.elementAt(j);
						//
						// get extension and compare to proper suffix
						//
						String f = r.getName();
						e = getFileExtension(f);
						n1 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",r);
						n2 = fPBWorkspace.getPropertyOrOverride("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",r);
					}	
					
					// Only the last changed file decides the result. If there are no changed
					// files, n1 is null and nothing is written.
					if ((n1 != null) && (e.equalsIgnoreCase("cbl")) && (!n1.equalsIgnoreCase("")) ) {			
						s.append(options[0]);
						s.append( options[1] );
						s.append("\"");
						s.append(n1);
						s.append("\"");
						s.append(options[2]);
					}
					start = start + fDelta;
				}
			}
		}
	}
	catch (Exception e) {
		PBPlugin.writeMsg(3, e.getMessage());
	}
	// As in getFile, literal text after the last keyword is appended.
	s.append( s_in.substring(start) );
	return new String(s);
}

/**
 * Given a project, compute - if not already found - an include path vector in
 * and extract the name of every resource (can be a folder) in that vector
 * and place each such name in a delimited format, then write that format
 * into the given string.
 *
 * @param s_in1       name of the argument holding the input string
 * @param proj        given project
 * @param includeExt  extensions to use in search
 * @param includePref the preference ID to use to get the include path from store
 * @return String     resultant string
 */
public String getIncludePath(String s_in1, IProject proj, String includeExt, String includePref) {
	// The template is looked up in fArgs first, then in the preference store under the plugin
	// prefix.
	String s_in = get(fArgs,s_in1);
	String parents = "$includeParents.";
	String path = "$includePath.";
	boolean convertToWindows = getServerChoice(proj) == 2;
	
	StringBuffer s = new StringBuffer();
	int start = 0;
	Vector hits = null;
	for (int i=0; i<s_in.length(); i++) {
		if (s_in.charAt(i) == '$') {
			// Here no option list is parsed: each folder is followed by ";" and start skips
			// exactly the keyword.
			if ( s_in.substring(i).startsWith(parents) ) {
				s.append(s_in.substring(start,i));
				if (hits == null) {
					hits = computeIncludePath(proj,includeExt);
				}
				for (int j=0; j<hits.size(); j++) {
					IContainer r = (IContainer)hits.elementAt(j);
					String rn = ((IResource)r).getLocation().toString();
					if (convertToWindows) {
						rn = rn.replace('/','\\');
					}
					s.append(rn);
					s.append(";");
				}
				start = i + parents.length();
			} else if ( s_in.substring(i).startsWith(path) ) {
				s.append(s_in.substring(start,i));
				// The include preference is read from the store as given, without the plugin id
				// prefix.
				s.append(fStore.getString(includePref));
				start = i + path.length();
			}
		}
	}
	s.append( s_in.substring(start) );
	return new String(s);
}

/**
 * Get the full listing name for a particular resource,
 * built from the given step name and extension.
 *
 * @param    resource to use in generation
 * @param    ext      extension to use on name
 * @param    stepName step name to use on name
 * @return   String representing the listing name
 */
public String getListingName(IResource resource, String ext, String stepName) {
	IProject proj = resource.getProject();
	IFolder fol = null;

	// Projects marked 'r' but not 'l' put listings in the build results utility folder; all others
	// use the resource's local folder.
	if (fPBWorkspace.testMark(proj,'r') && !fPBWorkspace.testMark(proj,'l')) {
		String name = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
		fol = fPBWorkspace.getUtilityFolder(name,resource,".JCL");
	} else {
		fol = fPBWorkspace.getLocalFolder(resource);
	}
    // The folder location is cached for getListingFolderName, so that reflects the most recent
    // call.
    listingFolderName = ((IResource)fol).getLocation().toString();
	//
	// create the listing name
	//
	String rn = resource.getName();
	int lastDot = rn.lastIndexOf(".");
	if (lastDot > -1) {
		rn = rn.substring(0,lastDot);
	}
	// An empty ext gives just the folder plus "/"; the stripped base name rn is never used in the
	// result.
	if (ext.equals("")) {
		return listingFolderName + "/"+ext;
	} else {
		return listingFolderName + "/"+stepName + ext;		
	}
}
/**
 * 
 * @return the Foldername up to but not including the "/"
 */
public String getListingFolderName(){
	
	return listingFolderName;
	
}

/**
 * This method returns a simple, harmless command to use when
 * compiles are turned off for one reason or another.
 *
 * @param daemon      server type to generate the command for
 * @return String     no-op command applicable to given server type
 */
public static String getNoop(int daemon) {
	// Case 0 gets the batch program name; every other value, including unknown ones, gets "cd".
	switch (daemon){
		case 0:
			return "IEFBR14";
		case 1:
			return "cd"; 
		case 2:
			return "cd";
		default:
			return "cd";
	}
}

/**
 * Returns the password cached by the last getUid call whose host matched; it stays null until
 * then, and the host argument is ignored.
 */
public String getPW(String host) {
	return password;
}

/**
 * Mark 'l' is checked first, so a project marked both 'l' and 'm' gets 2. A project with none of
 * 'l', 'm' or 'u' also gets 2.
 */
public int getServerChoice (IProject prj) {
	if ( fPBWorkspace.testMark(prj,'l') ) {
		return 2;
	} else if ( fPBWorkspace.testMark(prj,'m') ) {
		return 0;
	} else if ( fPBWorkspace.testMark(prj,'u')) {
		return 1;
	} else return 2;
}

/**
 * Get the transfer type for an extension, looking at the first host,
 * then at the second host, and falling back to "Text".
 *
 * @param h1       first host
 * @param h2       second host
 * @param defl     file extension
 * @return   String that is the type
 */
public String getTransferType(String h1, String h2, String defl) {
	String t = fPBWorkspace.getTransferType(h1,defl);
	if (t == null) {
		t = fPBWorkspace.getTransferType(h2,defl);
	}
	if (t == null) {
		t = "Text";
	}
	return t;
}

/**
 * Get Type
 *
 * @param proj    project from which to derive the type
 * @param type    type to return when the project allows it
 * @return   String that is either the given type or the "none" type
 */
public String getType(IProject proj, String type) {
	// Returns type only for projects marked 'd' that are not marked 'l'.
	if ( fPBWorkspace.testMark(proj, 'd')  && !fPBWorkspace.testMark(proj,'l') ) return type;
	return PBPlugin.getResource("%PBBuilderUtil.returnTypeNone");
}

/**
 * Get User ID.
 *
 * @param host     name of host (destination)
 * @param proj     project whose system supplies the user
 */
public String  getUid(String host,IProject proj) {
	// Caches system, se, user and password on this instance, so a host mismatch returns the user
	// left by an earlier call, or null.
	system = PBResourceUtils.getResourceUtils().findSystem(proj);
	if (system != null) {
		se = system.getSystemElement();
		// The hostname comparison ignores case.
		if (se.getHostname().equalsIgnoreCase(host)) {
			user = se.getUser();
			password = se.getPassword();
		}
	}
	return user;
}

String shortName = null;
PBSystem system = null;
SystemElement se = null;
String user = null;
String password = null;
/**
 * This method is used for custom keyword processing.
 *
 * @param parms   parameters which must now be parsed
 * @param base    index within parms where left paren starts
 * @return String[]    the options for the given parms string; only three
 *                will be returned
 */
protected String[] options(String parms, int base) throws Exception {
	// Defaults are prefix "", item prefix " " and suffix " "; a bare keyword ending in '.' uses
	// them, so each item is preceded and followed by a space.
	String[] ops = {"", " ", " "};
	int i,j,k;
	// A '.' right after the keyword means no option list; fDelta of 1 tells the caller to skip
	// just that dot.
	if (base >= parms.length()) {
		fDelta = 0;
		return ops;
	}
	if (parms.charAt(base) == '.') {
		fDelta = 1;
		return ops;
	}
	// Anything other than '.' or '(' after a keyword aborts the whole substitution through the
	// caller's catch block.
	if (parms.charAt(base) != '(') {
		throw new Exception ("Invalid custom keyword syntax in parm from builder XML: " + parms + ", index: " + base);
	}
	// ok, first char is a paren
	j = base + 1;
	k = 0;
	// Options are separated by '~' and ended by ')', filling prefix, item prefix and suffix in
	// that order, e.g. "(-I~x~y)" gives {"-I","x","y"}.
	for (i=base+1; i<parms.length(); i++) {
		if (parms.charAt(i) == '~') {
			// More than three '~'-separated options overflow ops and throw
			// ArrayIndexOutOfBoundsException.
			ops[k++] = parms.substring(j,i);
			j = i + 1;
		} else if (parms.charAt(i) == ')') {
			ops[k++] = parms.substring(j,i);
			break;
		}
	}
	// fDelta counts from base through the ')' plus one trailing '.', if present; for "(a~b~c)." at
	// base 10 with ')' at 16, fDelta is 8. Without a closing ')' this index runs past the end and
	// throws.
	if (i+1 != parms.length() && parms.charAt(i+1) == '.') {
		fDelta = i - base + 2;
	} else {
		fDelta = i - base + 1;
	}
	// Options not supplied are reset to a single space, so "(x)" yields {"x"," "," "}.
	for (i=k; i<3; i++) {
		ops[i] = " ";
	}
	return ops;
}

/**
 * Get a file name's extension, everything after the first dot.
 * 
 * @param fileName     name of the file
 */
public String getFileExtension (String fileName) {
    String fileExt = "";
    // Splits at the first dot, so "a.b.cbl" gives "b.cbl". It returns an empty string when
    // there is no dot.
    int dotIndex = fileName.indexOf(".");
    if (dotIndex > -1) {
    	fileExt = fileName.substring(dotIndex+1);
    }
    
    return fileExt;
}

/**
 * Set the argument list.
 */
public void setXmlArguments(Object arguments) {
	// Anything other than a Hashtable clears fArgs, so get(fArgs, ...) then reads only the
	// preference store.
	fArgs = (arguments instanceof Hashtable) ? (Hashtable)arguments : null;
}


}
