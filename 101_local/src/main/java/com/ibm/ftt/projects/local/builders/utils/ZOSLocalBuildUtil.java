/*
 * Singleton helper that prepares and runs local syntax checks and builds for COBOL and PL/I
 * sources, then turns the compiler output into task-list markers. For each setting it reads the
 * local property store, or the remote option values when the resource carries a z/OS
 * logical-resource session property. From these it assembles compile and preprocessor options,
 * SYSLIB paths, SET statements, environment-variable arrays and user preprocessor chains, and
 * hands them to the Compile and UserPreprocessorBuild singletons through description objects. The
 * methods share instance state: createBuildOutputFolder sets listingFolder, and later cleanup,
 * parsing and bidi steps read it; getEnvVars fills stEnvVars, which getEnvVarValue and the
 * adjustEnvVars methods read. performSyntaxCheck and generatePreprocessorFiles set
 * buildLocationDirectory and preprocessorOutputFile, which getOutputFile reads. Because
 * getBuildUtil returns one shared object, all callers share these fields.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.StoreEnvVariables;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import org.eclipse.core.resources.IFile;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.projects.local.LocalProjectsPluginResources;
import java.util.Locale;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import org.eclipse.core.resources.IContainer;
import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;


/**
 * Utility for local builds. Among others it builds the compile options
 * string for local COBOL and PL/I builds, including embedded SQL settings
 * drawn from DB2 connection properties.
 */
@SuppressWarnings({"rawtypes","unused","deprecation","restriction","unchecked"})
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	public static final QualifiedName postProcessFilePath = new QualifiedName("com.ibm.systemz.common.editor", "PREPROC_OUTPUT");
	/**
	 * Shared instance of the class
	 */
	private static ZOSLocalBuildUtil buildUtil = null;
	
	/** Workspace instance */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	// Holds the variables of the most recent getEnvVars (or convertRmtSyslibToIncdir) call; it
	// stays null until one of them runs, so getEnvVarValue and performBidiTransformationOfSrc need
	// one of those calls first.
	protected StoreEnvVariables stEnvVars = null;
	
	// Parser shared by every method here for output files, marker creation, variable substitution
	// (replaceVars) and path-separator conversion.
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	// Text form of the last build return code; getReturnCode maps the empty string to -1 and
	// otherwise parses it as an int.
	protected String buildRC = "";					//$NON-NLS-1$
	
	// Folder of the most recent createBuildOutputFolder call, including the calls made by
	// processCompileErrors*, generatePreprocessorFiles and performSyntaxCheck; cleanListingFolder,
	// getOutputFile, deleteBuildOutputFolder and the bidi methods act on whatever folder that last
	// call chose.
	protected IFolder listingFolder=null;
	
	// Maps a resource's extension to a language, which is matched against CobolLanguageGroup or
	// PliLanguageGroup from the implemented constants interface to decide COBOL versus PL/I
	// handling.
	protected ILanguageManager fLanguageManager = LanguageManagerFactory
	.getSingleton();
	
	// Set through setInvokePLIMacro; when true, a PL/I syntax check prefixes
	// "PP(MACRO),SOURCE,NOCOMPILE,MDECK," to the compile options instead of only "NOCOMPILE,".
	private boolean invokePLIMacro = false;

	// Reset to null and then set by generatePreprocessorFiles and performSyntaxCheck to the folder
	// where output was written; getOutputFile returns null while it is null or missing on disk.
	private IFolder buildLocationDirectory = null;

	// Output file name of the last user preprocessor chosen by performSyntaxCheck, relative to the
	// listing folder; getOutputFile falls back to it when no .dek file exists.
	private String preprocessorOutputFile = null;
	
	// Progress monitor from setMonitor, used by performSyntaxCheck for cancellation and sub-task
	// labels; every use there checks it for null.
	private IProgressMonitor  monitor;
	
	// Scheme for transformed bidi output; performBidiTransformationOfSrc sets it to LOGICAL when
	// the BIDI_INPUT variable says so, otherwise VISUAL, and the output-file transform uses it in
	// the reverse direction.
	private String outScheme = CommonBidiTools.VISUAL;
	
	// Pairs of {transformed file path, original file name}, filled by
	// performBidiTransformationOfSrc and handed to every output-file bidi transform, so names in
	// error files and listings can be mapped back.
	List bidiReplaceArrList = new ArrayList();
	
	// Set through setIsLocalSyntaxCheck; performSyntaxCheck runs the bidi source and listing
	// transforms only when this is true and the resource is an IFile.
	private boolean isLocalSyntaxCheck = false;
	
	// performSyntaxCheck sets this to true after a bidi source transform;
	// processCompileErrorsByParsingTheXMLFile transforms the compiler XML only when this and the
	// bidi property are both true.
	private boolean isBidiSupportForOutputNeeded = false;
	
	/**
	 * Return BuildUtil object
	 * 
	 * @return buildUtil
	 */
	public static ZOSLocalBuildUtil getBuildUtil() {
		// The instance is created lazily on the first call and returned unchanged afterwards, so
		// every caller shares its mutable fields (listing folder, variable store, flags, monitor).
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", 3, "*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() begins ..."); //$NON-NLS-1$ //$NON-NLS-2$ 
		if (buildUtil == null) {
			buildUtil = new ZOSLocalBuildUtil();
		}
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", 3, "*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() ends."); //$NON-NLS-1$ //$NON-NLS-2$
		return buildUtil;
	}
	
	
	/**
	 * Returns the Compile options based on localproperties or
	 * the resource property store based on the resource.
	 * @param resource
	 * @param cobolResource
	 * @param pliResource
	 * @param isSyntaxCheckAction
	 * @return the trimmed compile options
	 */
	public String getCompileOptions(IResource resource, boolean cobolResource,
			boolean pliResource, boolean isSyntaxCheckAction) {

		// Looked up once, but only non-remote resources read it; remote resources get every value
		// through ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue instead.
		IResourcePropertiesInput resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		String compileOptions = "";		//$NON-NLS-1$
		String compileParm = "";		//$NON-NLS-1$		
		
		// COBOL result: the user options, plus the ADEXIT-style adata option when missing, plus an
		// SQL(...) option when embedded SQL and a usable database connection are configured.
		if(cobolResource)		{

			if(!isRemote(resource)) {
				compileOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
			}
			else
			{
				compileOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): compileOptions for remote file = "
								+ compileOptions);                
			}

			// A missing property is treated like an empty one, so the branches below need no null
			// checks.
			if(compileOptions == null) compileOptions = "";	//$NON-NLS-1$
			// Non-empty options get the adata option appended when the text contains no "ADEXIT"
			// in any case. For example "NOSEQ" becomes "NOSEQ," followed by the adata option,
			// while empty options are replaced by that option alone in the else branch.
			if(!compileOptions.equalsIgnoreCase("")) {
				int index = compileOptions.toUpperCase().indexOf("ADEXIT");		//$NON-NLS-1$
				if(index <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_CobolAdataOption;//$NON-NLS-1$	
				}

				// Unwrap double-quoted SQL options so they are passed as plain tokens
				StringTokenizer str = new StringTokenizer(compileOptions, ",");//$NON-NLS-1$
				// Each comma-separated token is kept, except a token that starts and ends with a
				// double quote, is longer than two characters and begins with SQL once unquoted
				// and trimmed. For example "\"SQL('X')\"" becomes "SQL('X')". Commas inside quotes
				// also split, so such pieces are kept as they are.
				Vector compileParms = new Vector();
				String nextToken = "";
				while (str.hasMoreTokens()) {
					nextToken = str.nextToken();
					if (nextToken.startsWith("\"")){
						if (nextToken.toUpperCase().indexOf("SQL") > -1){				
							String candidate = nextToken.trim();
							if (candidate.endsWith("\"") && candidate.length() > 2){
								candidate = candidate.substring(1, candidate.length() - 1);
								candidate = candidate.trim();
								if (candidate.toUpperCase().startsWith("SQL")){
									nextToken = candidate;								
								}						
							}							
						}
					}				
					compileParms.addElement(nextToken);
				}	
				// Rebuilds the list with a comma after every token, then cuts at the last comma;
				// tokens A and B give "A,B," and then "A,B".
				for (int tokenLen = 0; tokenLen < compileParms.size(); tokenLen++) {
					compileParm = compileParm + compileParms.elementAt(tokenLen).toString() + ",";
				}			
				int commaIndex = compileParm.lastIndexOf(",");
				compileOptions = compileParm.substring(0, commaIndex);	
			} else {
				compileOptions = NavigatorResources.PBResourceNavigator_CobolAdataOption;
			}
			
			// Embedded SQL is switched on by the CONTAINSSQL property, read from the same local or
			// remote source as the options.
			String containsEmbeddedSQL = null;
			if(!isRemote(resource)) {
				containsEmbeddedSQL = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
			} else {
				containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = "
								+ containsEmbeddedSQL);                
			}
			// The SQL option is only considered when the flag equals TRUE, ignoring case; any
			// other value leaves the options as built above.
			if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				Platform.getPlugin("com.ibm.etools.rsc");	//$NON-NLS-1$
				String selectedConnection = null;
				String otherSQLOpts = null;
				if(!isRemote(resource)) {
					//get the selected connection name from the store
					selectedConnection = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");		
					otherSQLOpts = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
				} else {
					//get the selected connection name from the remote map
					selectedConnection = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");		
					Trace.trace(this, "com.ibm.ftt.projects.core", 1,
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = "
									+ selectedConnection);                
					otherSQLOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
					Trace.trace(this, "com.ibm.ftt.projects.core", 1,
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = "
									+ otherSQLOpts);                
				}
				 
				// A blank connection name means no SQL option is added.
				if(selectedConnection != null && !selectedConnection.trim().equalsIgnoreCase("")) {		//$NON-NLS-1$
					String dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					String dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					String dbPassword = getDB2PasswordMatchingConnection(selectedConnection);
					dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					// validateDBConnections runs first and shows an error dialog when the
					// connection is not in connected state; the option is added only when the
					// connection is connected and user id, database name and password are all
					// non-blank.
					if(validateDBConnections(selectedConnection) && dbUserID != null && dbDatabaseName != null && dbPassword != null && 
							!dbUserID.trim().equalsIgnoreCase("") && !dbDatabaseName.trim().equalsIgnoreCase("") && !dbPassword.trim().equalsIgnoreCase("")) {	//$NON-NLS-1$	//$NON-NLS-2$
						//if some options exists append with ","
						if(compileOptions != null && !compileOptions.trim().equalsIgnoreCase("") && !compileOptions.endsWith(",")) {
							compileOptions = compileOptions + ',';
						}
						// With database DB1, user U and password P this appends "SQL('DATABASE DB1
						// USER U USING P", which stays open until the closing "')" below, so that
						// the other SQL options can go inside the quotes.
						compileOptions = compileOptions + "SQL" +  "('" + "DATABASE " + dbDatabaseName + " USER " +dbUserID + " USING " + dbPassword;
						if(otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase("")) {			//$NON-NLS-1$
							//set the other options to compiler options
							if (isSyntaxCheckAction){
								if (!containsSQLSyntaxCheckOption(resource)){
									compileOptions = compileOptions + " SYNTAX" + " " + otherSQLOpts;
								}
								else{
									compileOptions = compileOptions + " " + otherSQLOpts;
								}
							}
							else{
								compileOptions = compileOptions + " " + otherSQLOpts;
							} 							
						} else if (isSyntaxCheckAction && !containsSQLSyntaxCheckOption(resource)) {
							// No other SQL options exist: a syntax check still gets SYNTAX, so the
							// result reads like "SQL('DATABASE DB1 USER U USING P SYNTAX')".
							compileOptions = compileOptions + " SYNTAX";
						}
						//append with a quote ')
						compileOptions = compileOptions + "')";  //$NON-NLS-1$
					}
				}
			}
		}
		
		// PL/I branch. It reassigns compileOptions from the PL/I property, so when both flags are
		// true the COBOL result built above is replaced.
		if(pliResource) {
			
			if(!isRemote(resource)) {
			compileOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
			}else {
				compileOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): compileOptions for remote file = "
						+ compileOptions);
			}
			
			// A missing PL/I property is treated as empty.
			if(compileOptions == null) compileOptions = "";		//$NON-NLS-1$

			// No user options: the result is the XINFO/XML option and the include-extension
			// option, joined by a comma.
			if(compileOptions.equalsIgnoreCase("")) {	 //$NON-NLS-1$
				compileOptions = NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption; 
				compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;	//$NON-NLS-1$	
			} else {
				// Both words are searched as substrings of the upper-cased text; the default
				// XINFO/XML option is appended unless both occur. For example "XINFO(DEF)" lacks
				// XML, so the option is appended.
				int index1 = compileOptions.toUpperCase().indexOf("XINFO");		//$NON-NLS-1$
				int index2 = compileOptions.toUpperCase().indexOf("XML");		//$NON-NLS-1$
				if(index1 <= -1 || index2 <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption;//$NON-NLS-1$	
				}				
				
				// Same test for INCLUDE and EXT: the default include-extension option is appended
				// unless both words occur somewhere in the options.
				index1 = compileOptions.toUpperCase().indexOf("INCLUDE");		//$NON-NLS-1$
				index2 = compileOptions.toUpperCase().indexOf("EXT");		//$NON-NLS-1$
				if(index1 <= -1 || index2 <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;//$NON-NLS-1$	
				}				
			}
			// The PL/I embedded-SQL flag, connection and other options come from the PLIBLD
			// property keys, separate from the COBOL ones.
			String containsEmbeddedSQL = null;
			if(!isRemote(resource)) {
				containsEmbeddedSQL = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
			} else {
				containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = "
						+ containsEmbeddedSQL);                
			}
			if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				Platform.getPlugin("com.ibm.etools.rsc");	//$NON-NLS-1$

				String selectedConnection = null;
				String otherSQLOpts = null;

				if(!isRemote(resource)) {
			
					//get the selected connection name from the store
					selectedConnection = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");		//$NON-NLS-1$
					otherSQLOpts = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
				} else {
					//get the selected connection name from the remote map
					selectedConnection = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");		
					Trace.trace(this, "com.ibm.ftt.projects.core", 1,
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = "
							+ selectedConnection);                
					otherSQLOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
					Trace.trace(this, "com.ibm.ftt.projects.core", 1,
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = "
							+ otherSQLOpts);                
				}
			
				// Same gate as for COBOL: non-blank connection name, connected state and non-blank
				// user, database and password.
				if(selectedConnection != null && !selectedConnection.trim().equalsIgnoreCase("")) {		//$NON-NLS-1$
					String dbPassword = getDB2PasswordMatchingConnection(selectedConnection);
					String dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					String dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					if(validateDBConnections(selectedConnection) && dbUserID != null && dbDatabaseName != null && dbPassword != null && 
							!dbUserID.trim().equalsIgnoreCase("") && !dbDatabaseName.trim().equalsIgnoreCase("") && !dbPassword.trim().equalsIgnoreCase("")) {	//$NON-NLS-1$	//$NON-NLS-2$
						//if some options exists append with ","
						if(compileOptions != null && !compileOptions.trim().equalsIgnoreCase("") && !compileOptions.endsWith(",")) { //$NON-NLS-1$
							compileOptions = compileOptions + ',';
						}
							
						// PL/I form wraps SQL in the PP preprocessor option; for DB1/U/P the text
						// so far is "PP(SQL('DBNAME(DB1) DBUID(U) DBPWD(P)", which the other
						// options and the closing "'),MACRO)" complete.
						compileOptions = compileOptions + "PP(SQL('DBNAME("+ dbDatabaseName + ") " 
						                                + "DBUID(" + dbUserID + ") " 
						                                + "DBPWD(" + dbPassword + ")";

						if(otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase("")) {			//$NON-NLS-1$
							//set the other options to compiler options
							compileOptions = compileOptions + " " + otherSQLOpts;
						}
						
						//append with a quote ')
						compileOptions = compileOptions + "'),MACRO)";   //$NON-NLS-1$   //$NON-NLS-2$
					}
				}
			}

		}
		// Trimming removes blanks picked up from properties; the value is never null because both
		// branches replace null with text and the default is "".
		return compileOptions.trim();
	}
	


	// Rebuilds the variable store for one file and returns only the variable names; the values are
	// then read with getEnvVarValue. SYSLIB (COBOL) or IBM.SYSLIB (PL/I) is set with the old value
	// referenced first, then the user's variable text and the SET statements from additional JCL
	// are processed. The cast below requires resource to be an IFile.
	public Vector getEnvVars( IResource resource, boolean isCobol, boolean isPli, IResource projectResource){

		// check if resource is a remote file
		PBSystemIFileProperties remotePropertiesProvider = new PBSystemIFileProperties((IFile)resource);
		// A non-null remote edit object means the file is a local copy of a remote member, so its
		// properties are read from that object rather than from the file.
		Object remoteFile = remotePropertiesProvider.getRemoteEditObject();
		
		Vector allEnvVars = new Vector();
		IResourcePropertiesInput input = null;
		StringTokenizer st = null;
		// A fresh store each call, so variables of a previous file do not leak into this one.
		stEnvVars=new StoreEnvVariables();

		// SET statements made from additional compile JCL; only the remote branches fill it, so
		// for local files it stays empty and is skipped.
		String migrateDDstoSet = "";

		if (remoteFile != null) {
			input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(remoteFile);
		} else {
			input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		}

		if (isCobol == true) {
			String cblSYSLIB = null;
			String cblEnvarsTest = null;
			String cblEnvarsPath = null;
			String cblEnvarsClient = "";
        	String hostLibrariesPath = "";

			if (projectResource != null) {
        		st = new StringTokenizer(getHostLibrariesAsWorkstationName(projectResource,null));
        		while (st.hasMoreTokens()) {
        			hostLibrariesPath = hostLibrariesPath + st.nextToken().trim() + ";";
        		}
        		if(cblSYSLIB != null) {
        			cblSYSLIB = cblSYSLIB.trim() + ";" + hostLibrariesPath;
        		}
			} else {
				// Local file: the SYSLIB list comes straight from the local COMPILESYSLIB
				// property.
				if ( (resource!=null) && (!this.isRemote(resource)) ) {
					cblSYSLIB = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
					if (cblSYSLIB != null) {
						cblSYSLIB = cblSYSLIB.trim();
						// With the pseudo SO/SI cache in use, each ';' entry is replaced by the OS
						// path of its local cache folder when one exists and kept as is otherwise.
						// Every entry is followed by ';', so "A;B" with a cache folder C for A
						// becomes "C;B;".
						if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
							String[] localPaths = cblSYSLIB.split(";");
							StringBuilder sb = new StringBuilder();
							CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
							typeContainer.setTypeLocal();
							CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
							for (String path : localPaths) {
								IFolder localSyslibPath = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(path, typeContainer);
								if (localSyslibPath != null) {
									sb.append(localSyslibPath.getLocation().toOSString());
								} else {
									sb.append(path);
								}
								sb.append(";");
							}
							cblSYSLIB = sb.toString();
						}
					}

					// Free-form variable text (SET statements) for a local file, processed after
					// SYSLIB below.
					cblEnvarsClient = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
				}
				else {
					ZOSRemoteLocalBuiltUtil remoteUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
					// Remote file: the base SYSLIB comes from the remote build utility and the
					// extra local SYSLIB property is placed in front of it, so "X" plus base "Y"
					// becomes "X;Y".
					cblSYSLIB = remoteUtil.getCOBOLSyslib(resource);
					if (cblSYSLIB != null) {
						cblSYSLIB.trim();
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): cblCompileSYSLIB for remote file = " + cblSYSLIB);

					cblEnvarsPath= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
					if (cblEnvarsPath != null) {
						if (cblSYSLIB != null) {
							cblSYSLIB = cblEnvarsPath.trim() + ";" + cblSYSLIB;
						}
						else {
							cblSYSLIB = cblEnvarsPath.trim() ;
						}
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + cblEnvarsPath);

					// get DDs
					cblEnvarsTest=remoteUtil.getCOBOLAdditionalJCLCompile(resource);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + cblEnvarsTest);

					migrateDDstoSet = convertDDNamesToSetStatements(resource, cblEnvarsTest, isCobol, isPli);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + migrateDDstoSet);

					cblEnvarsClient=ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): cblCompileEnvironmentVariables for remote file = " + cblEnvarsClient);
				}
			}

			// Entries of the form /Project/Folder are resolved to file-system locations by
			// convertRelativePaths; other entries pass through unchanged.
			if ( cblSYSLIB!=null && !cblSYSLIB.trim().equalsIgnoreCase("") ) {
				cblSYSLIB = convertRelativePaths(cblSYSLIB, resource);
			}

			if ( cblSYSLIB!=null && !cblSYSLIB.equalsIgnoreCase("") ) {
				// The stored value starts with "%SYSLIB%;", so the existing system SYSLIB stays
				// first; performSyntaxCheck later expands the % reference through
				// removePercentVarsFromEnv.
				stEnvVars.setEnvVars(resource,"SYSLIB", "%SYSLIB%;" + cblSYSLIB);
			}

			if (cblEnvarsClient!=null && !cblEnvarsClient.equalsIgnoreCase("")) {
				// User SET statements are processed before the generated ones, so both are added
				// to the same store in that order.
				stEnvVars.processEnvVars(resource, cblEnvarsClient);
			}

			if (!migrateDDstoSet.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, migrateDDstoSet);
			}
		}

		// PL/I branch: same sources under the PLIBLD keys, stored as IBM.SYSLIB.
		if (isPli == true) {
			String pliSYSLIB=null;
			String pliEnvarsTest = null;
			String pliEnvarsPath = null;
			String pliEnvarsClient = null;
        	String hostLibrariesPath = "";

			if (projectResource != null) {
        		st = new StringTokenizer(getHostLibrariesAsWorkstationName(resource,null));
        		while (st.hasMoreTokens()) {
        			hostLibrariesPath = hostLibrariesPath + st.nextToken().trim() + ";";
        		}
        		if (pliSYSLIB != null) {
        			pliSYSLIB = pliSYSLIB.trim() + ";" + hostLibrariesPath;
        		}
			} else {
				if (!this.isRemote(resource)){
					pliSYSLIB = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
					// A missing PL/I SYSLIB is treated as empty before trimming.
					if (pliSYSLIB == null) pliSYSLIB = "";
					pliSYSLIB = pliSYSLIB.trim();
					// Same cache-folder mapping as the COBOL branch, entry by entry and each
					// followed by ';'.
					if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
						String[] localPaths = pliSYSLIB.split(";");
						StringBuilder sb = new StringBuilder();
						CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
						typeContainer.setTypeLocal();
						CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
						for (String path : localPaths) {
							IFolder localSyslibPath = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(path, typeContainer);
							if (localSyslibPath != null) {
								sb.append(localSyslibPath.getLocation().toOSString());
							} else {
								sb.append(path);
							}
							sb.append(";");
						}
						pliSYSLIB = sb.toString();
					}

					pliEnvarsClient=input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
				}
				else {
					ZOSRemoteLocalBuiltUtil remoteUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
					// Remote PL/I file: the base SYSLIB comes from the remote utility and the
					// extra local PLIBLD SYSLIB property is placed in front, separated by ';'.
					pliSYSLIB= remoteUtil.getPLISyslib(resource);
					pliSYSLIB.trim();

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliSYSLIB);

					pliEnvarsPath= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
					if (pliEnvarsPath != null) {
						pliSYSLIB = pliEnvarsPath.trim() + ";" + pliSYSLIB;
					}

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + pliEnvarsPath);

					// PL/I additional JCL gives the SET statements; convertDDNamesToSetStatements
					// prefixes their names with "IBM." for PL/I.
					pliEnvarsTest=remoteUtil.getPLIAdditionalJCLCompile(resource);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + pliEnvarsTest);

					migrateDDstoSet = convertDDNamesToSetStatements(resource, pliEnvarsTest, isCobol, isPli);

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + migrateDDstoSet);

					pliEnvarsClient=ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getEnvVars(..): pliCompileEnvironmentVariables for remote file = " + pliEnvarsClient);

				}
			}

			if (pliSYSLIB!=null && !pliSYSLIB.equalsIgnoreCase("") ) {
				// Keeps the existing IBM.SYSLIB first, like the COBOL SYSLIB entry.
				stEnvVars.setEnvVars(resource,"IBM.SYSLIB", "%IBM.SYSLIB%;" + pliSYSLIB);
			}
			if (pliEnvarsClient!=null && !pliEnvarsClient.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, pliEnvarsClient);
			}
			if (!migrateDDstoSet.equalsIgnoreCase("")) {
				stEnvVars.processEnvVars(resource, migrateDDstoSet);
			}
		}

		// Only the names are returned; each value stays in stEnvVars for getEnvVarValue.
		allEnvVars = stEnvVars.getEnvNames();

		return allEnvVars;

	}

	public String getEnvVarValue(IResource resource, String theVariable) {
		String theValue = "";
		// Reads from the store built by the last getEnvVars call, so that call must run first.
		theValue = stEnvVars.getEnvVar(resource, theVariable);
        return theValue;
	}

	public boolean isCobolType( IResource file ){
		boolean retVal = false;

		// The extension's language is matched against the COBOL group; isPliType does the same
		// against the PL/I group.
		String fileExtension = fLanguageManager.getExtensionLanguage(file);
		retVal = fLanguageManager.matches(fileExtension,CobolLanguageGroup);

		return retVal;

	}

	public boolean isPliType( IResource file ){
		boolean retVal = false;
		String fileExtension = fLanguageManager.getExtensionLanguage(file);
		retVal = fLanguageManager.matches(fileExtension,PliLanguageGroup);
		return retVal;

	}

	public String getPreProcessorOptions( IResource file, boolean isCobol, boolean isPli )
	{
		// Returns the preprocessor option text only when isPreProcChecked is true; otherwise the
		// result is "".
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		String value = "";
		if( isCobol ){
			if (isPreProcChecked(file, isCobol, isPli)){
				// check if remote resource
				if (!this.isRemote(file)){
					value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
				}
				else {
					value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + value);

				}
			}
		}
		// If both flags are true, this block also runs whenever either checkbox is set and
		// replaces the COBOL value with the PL/I property.
		if( isPli ){
			if (isPreProcChecked(file, isCobol, isPli)){
				// check if remote resource
				if (!this.isRemote(file)){
					value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
				}
				else {
					value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");

					Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + value);

				}
			}
		}

		// A missing property gives "" rather than null, and the value is trimmed.
		if (value == null) value ="";

		return value.trim();
	}

	public boolean isPreProcChecked (IResource file, boolean isCobol, boolean isPli)
	{

		// True when the PROCESSCICS property of the requested language is TRUE, ignoring case;
		// with both flags, either language's property suffices.
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(file);
		boolean bPreProc = false;
		String value = "";

		if( isCobol ){

			if (!this.isRemote(file)){
				value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			}
			else {
				value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");

				Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " + value);

			}
			// A missing property counts as FALSE.
			if (value==null) value="FALSE";
			if (value.equalsIgnoreCase("TRUE")) bPreProc = true;
		}
		if( isPli ){
			if (!this.isRemote(file)){
				value = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			}
			else {
				value= ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(file, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");

				Trace.trace(this,   "com.ibm.ftt.projects.core",  1,     "ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " + value);

			}
			if (value==null) 	value="FALSE";
			if (value.equalsIgnoreCase("TRUE")) bPreProc = true;
		}

		return bPreProc;
	}

		
	
	
	/** Build return code as text; empty when no return code is known. */
	/** The folder that holds the files created by/for a compiler. */ 

	
	/**
	 * Language Manager
	 */

	public void processCompileErrors00(IResource resource, String markerResolver) {			
		/** Combined compiler error file */
		String xmlCombinedFilename = "";
		/** Compiler XML output, i.e. cmpout.xml for COBOL */
		String xmlfilename = "";
		/** Preprocessor output */
		String preProcFileName = "";
		// Finds the listing folder and file names for the resource, turns the .trl file and
		// preprocess.out into markers, combines and parses the compiler XML, deletes the temporary
		// files, then clears old task entries and attaches the new markers.
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
					
		// Offline MVS resources use their own name without the last extension, so "PROG.cbl" gives
		// "PROG".
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && (!PBResourceUtils.getResourceUtils().isOnline(resource))) {
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);
			}
		}

		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			// Online MVS resources write to the shared remote output project; for a file directly
			// under the project that is not a linked PDS member, the name is cut to the text
			// between the first and last dots: "A.B.C" gives "B", and "A.B" gives "B".
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			if ((resource.getParent() == resource.getProject()) && (!fPBWorkspace.isLinkedPdsMemberName(resource))) {
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if ((firstDotIndex > -1) && (lastDotIndex > -1)) {
					if (firstDotIndex != lastDotIndex) {
						fileName = fileName.substring((firstDotIndex + 1), lastDotIndex);
					}
					else {
						fileName = fileName.substring(firstDotIndex + 1);
					}

				}
			}
		}
		else {
			// Any other resource uses its project's local build output folder.
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}

		String lang = fLanguageManager.getExtensionLanguage(resource);
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			// COBOL compilers write their XML to cmpout.xml, while PL/I uses <name>.xml below; for
			// any other language the name stays "" and no file is found.
			xmlfilename = listingFolder.getLocation().toString()+"/"+"cmpout.xml";
			
		}

		String preTrlfilename = "";
		// Only these four extensions have a .trl file; otherwise the name stays "", no such file
		// exists and prepareTRLFile adds nothing.
		if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv")) {
			/**The following file has errors returned from the Build Script*/
			preTrlfilename = listingFolder.getLocation().toString()+"/"+fileName+".trl";
		}

		if (fLanguageManager.matches(lang, PliLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString()+"/"+fileName+".xml"; 
		}
		
		File outFile1 = new File(xmlfilename);
	    preProcFileName = listingFolder.getLocation().toString()+"/"+"preprocess.out";
	    xmlCombinedFilename = listingFolder.getLocation().toString()+"/"+"wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		
		List markers = new LinkedList();
		
		// TRL markers are collected first, so they come before preprocessor and compiler markers
		// in the list.
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		
		/** Preprocessor errors go to the task list; the file is deleted afterwards */
		if (preProcFile.exists()) {
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			preProcFile.delete();
		}
		
		boolean isBidi = com.ibm.etools.wdz.common.bidi.CommonBidiTools.getProperty(com.ibm.etools.wdz.common.bidi.CommonBidiTools.BIDI_GEN_PROPERTY);
		
		try {
			if (isBidi) {
				this.performBidiTransformationOfErrFile(xmlfilename, ((IFile)resource).getCharset());			
			}
			// Combines the compiler XML into wkstnfileName.xml, which parseXMLOutputFile reads
			// below.
			fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()"+ce.getMessage(), 
					"com.ibm.ftt.projects.local", ce);
		}

		/** Resources whose task list entries are cleaned */
		List resources = new LinkedList();
		// Parsing happens only when the compiler produced its XML; the file is then deleted so the
		// next compile starts clean.
		if (outFile1.exists()) {
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector();
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver);

			outFile1.delete();
			
			try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch (CoreException e1) {
				LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)"+e1, 
						"com.ibm.ftt.projects.local", e1);
			}
		}
				
			
		// The combined file is removed and BuildResults.xml refreshed so the workspace shows the
		// current state.
		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml") ;
		try {
			if (xmlFile.exists()) {
				xmlFile.delete(true, null);
			}
		
			if (buildResults.exists()) {
		   		buildResults.refreshLocal(1, null);
			}
		}
		catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "IOException while deleting the wkstnfileName.xml", 
					"com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
		
		// The local counterpart of the resource is added, so its old entries are cleared too;
		// clearing happens before attachTPFMarkers, so the new markers are not wiped.
		resources.add(LogicalFSUtils.getLocalResource(resource));
		for (int i=0; i<resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i));
		}
		
		fParsingUtil.attachTPFMarkers(markers);
						
	}

	public String getCOBOLDLLLocation() {
		String dllLocStr = "";
		// Resolves the plugin's install root to a file path; substring(1) drops the leading '/' of
		// a URL path such as "/C:/x/plugin/", giving "C:/x/plugin/".
		URL installURL = PBPlugin.getDefault().getBundle().getEntry("/");
		try {
			dllLocStr = Platform.resolve(installURL).getFile().substring(1);
		}
		catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException in ZOSLocalBuildUtil.prepareBuildScriptForCompile() - resolving dllLocation"+e.getMessage(),
					"com.ibm.ftt.projects.local", e);
		}
		dllLocStr = fParsingUtil.unCorrectSegmentSeparators(dllLocStr);
		// On Linux the leading '/' removed above is needed for an absolute path, so it is put
		// back.
		if (System.getProperty("os.name").startsWith("Linux") && (!dllLocStr.startsWith("/")) ) {
			dllLocStr = "/" + dllLocStr;
		}
		return dllLocStr;
	}	

	
	private String[] getEnvVarsRequiredForProcess(Vector envVarValues, String[] systemEnv) {
		// Appends the system entries to the caller's vector (changing it) and copies all entries
		// into an array, user entries first.
		for (int i = 0; i < systemEnv.length; i++) {
			envVarValues.add(systemEnv[i]);
		}
		String[] processEnv = new String[envVarValues.size()];
		for (int i = 0; i < envVarValues.size(); i++) {
			processEnv[i] = (String)envVarValues.elementAt(i);
		}
		return processEnv;
	}

	public Vector adjustEnvVarsForCompileAndLink(IResource resource, Vector envVarNames) {
		getCOBOLDLLLocation();
		// Turns each stored name into "NAME=VALUE" using the last getEnvVars store; names whose
		// value is null are left out.
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		return envValues;
	}
	
	public Vector adjustEnvVarsForBuildTX(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		// COBPATH keeps its old value first and adds this plugin's directory after it.
		String dllEnv = "COBPATH=%COBPATH%;" + getCOBOLDLLLocation();
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// COBOL passes options in COBOPT with NOADATA always appended, for example "LIB" gives
		// "COBOPT=LIB,NOADATA" and "" gives "COBOPT=NOADATA"; other languages get
		// CICS_IBMPLI_FLAGS. compileOpts must not be null.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			if (compileOpts.trim().equalsIgnoreCase("")) {
				envValues.add("COBOPT=NOADATA");
			} else {
				envValues.add("COBOPT=" + compileOpts.trim() + ",NOADATA");
			}		
		} else {
			envValues.add("CICS_IBMPLI_FLAGS=" + compileOpts.trim());
		}
		// Link options are rewritten to the ILINK form and trimmed, then stored as USERLIB for
		// COBOL or LDFLAGS otherwise.
		String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
		ilinkLinkOpts = ilinkLinkOpts.trim();
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			envValues.add("USERLIB="+ilinkLinkOpts);
		} else {
			envValues.add("LDFLAGS="+ilinkLinkOpts);
		}
		return envValues;
	}

	public Vector adjustEnvVarsForBuildTS(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		// Same start as adjustEnvVarsForBuildTX; only the names of the option and link variables
		// differ below.
		String dllEnv = "COBPATH=%COBPATH%;" + getCOBOLDLLLocation();
		Vector envValues = new Vector();
		
		for (int i=0; i<envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource, name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// COBOL gets COBOPT with NOADATA and CICSILINK; other languages get the options in both
		// CICS_IBMPLI_FLAGS and IBM.OPTIONS and the converted link options in both CICSLINK and
		// CICSILINK. Here the link options are not trimmed.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			if (compileOpts.trim().equalsIgnoreCase("")) {
				envValues.add("COBOPT=NOADATA");
			} else {
				envValues.add("COBOPT=" + compileOpts.trim() + ",NOADATA");
			}		
			String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
			envValues.add("CICSILINK=" + ilinkLinkOpts);
		} else {
			envValues.add("CICS_IBMPLI_FLAGS=" + compileOpts.trim());
			envValues.add("IBM.OPTIONS=" + compileOpts.trim());
			String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
			envValues.add("CICSLINK=" + ilinkLinkOpts);
			envValues.add("CICSILINK=" + ilinkLinkOpts);
		}
		return envValues;
	}

	public int getReturnCode() {
		// Empty text means no return code is known, so -1 is returned; any other text is parsed,
		// and non-numeric text throws NumberFormatException.
		if (buildRC.equals("")) return -1;
		Integer integerValue = new Integer(buildRC);
		int returnCode = (int) integerValue;
		return returnCode;
	}

	public String getLinkOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String linkOptions = ""; 
		// A missing property gives "", as in the other option getters below.
		linkOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		if (linkOptions == null) { linkOptions = ""; }
		return linkOptions;
	}

	public boolean isDLLChecked(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean dllChecked = false;
		String dllCheck = ""; 
		dllCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		// Only the text TRUE, ignoring case, turns the DLL option on; a missing property means
		// false.
		if (dllCheck != null && dllCheck.equalsIgnoreCase("TRUE")) {
			dllChecked = true;
		} 
		return dllChecked;
	}

	public String getLibraryOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String libOptions = ""; 
		libOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (libOptions == null) { libOptions = ""; }
		return libOptions;
	}

	public String getEntryPointName(IResource resource) {
		// The entry point is read from the project's properties, not from the file's.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource.getProject());
		String entryPointName = ""; 
		entryPointName = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN"); 
		if (entryPointName == null) { entryPointName = ""; }
		return entryPointName;
	}

	/**
	 * Moves the linker output (ilink.out) into the task list of the resource's project.
	 * @param resource
	 * @param markerResolver
	 */
	public void processLinkErrors(IResource resource, String markerResolver) {			
		String ilinkFileName = "";
		// Linker output ilink.out is read from the project's local build output folder; its lines
		// become markers on the project, not on the file.
		IFolder folder = this.createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		ilinkFileName = folder.getLocation()+"/"+"ilink.out";
		File linkFile = new File(ilinkFileName);
		List markers = new LinkedList();
		if (linkFile.exists()) {
		  fParsingUtil.generalOutputToTasklist(ilinkFileName, resource.getProject(), markers, markerResolver);
		}
		
		IFile buildResults = folder.getFile("/BuildResults.xml");
		// The file is deleted whether or not it existed, so old link errors are never read twice.
		linkFile.delete();
		try {
		  buildResults.refreshLocal(1, null);
		  folder.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch (CoreException e) {
		  e.printStackTrace();
		}
		// Old project entries are cleared before the new markers are attached, so the new ones
		// stay.
		fParsingUtil.cleanTaskListForGivenResource(resource.getProject());
		fParsingUtil.attachTPFMarkers(markers);
	}

	public String getHostLibrariesAsWorkstationName(IResource resource, String libraries)  {
		String returnLibraries = "";
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);										
		// Chooses the converter by the remote edit object: an online logical resource or a
		// physical remote resource uses the remote converter, and an offline logical or a purely
		// local resource uses convertSyslib on the project's folders.
		Object editObject = properties.getRemoteEditObject();
		if (editObject instanceof ILogicalResource) {
			if (((IRemoteResource)editObject).getState().isOnline()){
				ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
			}
			else {
				returnLibraries = convertSyslib(libraries, resource);
			}
		}
		else if (editObject instanceof IPhysicalResource) {
			ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
			returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
		}
		else {
			returnLibraries = convertSyslib(libraries, resource);					
		}
		return returnLibraries;
	}

	/**
	 * Turns the data definitions into SET statements, skipping reserved environment variables.
	 */
	private String convertDDNamesToSetStatements(IResource resource, String additionalCompileJCL, boolean cobolResource, boolean pliResource) {
		// Turns additional JCL DD statements into SET lines. For example "MYLIB=A.B;C.D;" from
		// dataDefinitionsToVectorOfStrings gives name MYLIB and value "A B" style tokens "A.B
		// C.D", which are converted to workstation paths and emitted as "SET MYLIB=<paths>\n";
		// PL/I names get an "IBM." prefix.
		Vector v1 = new Vector();

	    String convertedSetNames = "";
		
	    v1=dataDefinitionsToVectorOfStrings(resource,additionalCompileJCL, cobolResource, pliResource);
	
    	for(int i=0; i<v1.size(); i++){
    		String lineOfLibs= (String)v1.elementAt(i);
    		lineOfLibs=lineOfLibs.trim();
    		String lineOfLibsVar = "";
    		String lineOfLibsVal = "";
    		// indexOf greater than 0 requires a non-empty name before '='; entries without one are
    		// skipped.
    		if(lineOfLibs.indexOf("=")>0){
    			lineOfLibsVar=lineOfLibs.substring(0, lineOfLibs.indexOf("="));
    			lineOfLibsVal=lineOfLibs.substring(lineOfLibs.indexOf("=")+1,lineOfLibs.length());
    			
    		    String reservedList = "";
    		    if (cobolResource) reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;
    		    if (pliResource) reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;
    			// Names found in the ';'-separated reserved list, ignoring case, are dropped so
    			// generated SETs cannot overwrite those variables.
    			StringTokenizer tReservedList=new StringTokenizer(reservedList,";");
    			boolean conflictingEnvVar=false;
    			while(tReservedList.hasMoreTokens()){
    				String reservedListElement = tReservedList.nextToken();
    				if(reservedListElement.equalsIgnoreCase(lineOfLibsVar)){
    					conflictingEnvVar=true;
    				}		
    			}
    			if(!conflictingEnvVar){
    				// The data set names, separated by ';', are joined with spaces, because the
    				// host-library converters split their input on whitespace.
    				StringTokenizer templineOfLibsVal=new StringTokenizer(lineOfLibsVal,";");
    				String lineOfLibsValString = "";
    				while(templineOfLibsVal.hasMoreTokens()){
    					String lineOfLibsValElement = templineOfLibsVal.nextToken();
    					lineOfLibsValString += lineOfLibsValElement;
    					lineOfLibsValString += " ";
    				}
    				lineOfLibsValString = lineOfLibsValString.trim();
    				String newLineOfLibsVal = buildUtil.getHostLibrariesAsWorkstationName(resource, lineOfLibsValString);
						// Results of length 0 or 1, such as when no matching folder was found,
						// produce no SET line.
						if (newLineOfLibsVal.length() > 1) {
							String DDStatementToSetStatement;
							if(pliResource){
								String tempEnvVar="IBM."+lineOfLibsVar;
								DDStatementToSetStatement=tempEnvVar+"="+newLineOfLibsVal;
							}
							else{
								DDStatementToSetStatement=lineOfLibsVar+"="+newLineOfLibsVal;
							}
							DDStatementToSetStatement = "SET "+DDStatementToSetStatement;
							convertedSetNames+=DDStatementToSetStatement+"\n";
						}
    				}		
    			}
    		}
    		return convertedSetNames;
	}

		public IFolder createBuildOutputFolder(String projName, String folderName) {
			// Also stores the folder in listingFolder, so every later step that uses listingFolder
			// acts on this folder.
			listingFolder = fPBWorkspace.getUtilityFolder(projName, folderName);
			File listingFolder1 = new File(listingFolder.getLocation().toString());
			if( listingFolder1.exists()){
				if (listingFolder1.isFile()){
					listingFolder1.mkdir();
				}
			}
			else {
				// mkdir creates only the last path level, so the parent directory must already
				// exist.
				listingFolder1.mkdir();
			}
			return listingFolder;
		}
		
		public void deleteBuildOutputFolder(IResource resource){
			// Chooses what to delete: projects with the zComponent nature lose the last listing
			// folder, online MVS resources delete the whole project that holds it, and offline MVS
			// or logical-file-system resources delete only the folder; other resources keep it.
			// Failures are logged.
			try {
				if (resource.getProject() != null && resource.getProject().hasNature("com.ibm.teamz.zcomponent.zComponent")) {
					if (listingFolder != null && listingFolder.exists()) {
						listingFolder.delete(true, null);
					}
				}
				else {
					if (PBResourceUtils.getResourceUtils().isMVS(resource)) {
						if (PBResourceUtils.getResourceUtils().isOnline(resource)) {
							IProject project = listingFolder.getProject();
							if (project != null) project.delete(true, null);
						}
						else if (listingFolder != null) {
							listingFolder.delete(true,null);
						}
					}
					else if(LogicalFSUtils.isLogicalFSResource(resource)){
						if (listingFolder != null) {
							listingFolder.delete(true,null);
						}
					}
				}
			}
			catch (CoreException ce1) {
				     LogUtil.log(IStatus.ERROR, "Core Exception while deleting temp folder/project in ZOSLocalBuildUtil.deleteBuildOutputFolder()"+
				    		           ce1.getMessage(), "com.ibm.ftt.projects.local", ce1);
			}
		}
		
		public IFolder getListingFolder(){
			return listingFolder;
		}


	/**
	 * Helpers for local z/OS builds: locating build output, reading TRL error files
	 * into task markers, running user preprocessors and building the SYSLIB search path.
	 */


	// PBParsingUtil contains utility methods for parsing results, etc. 	
	
	// Store folder when outputting to user defined listing folder
	

	// Folder the last preprocessor run wrote its output to


	/**
	 * Returns the .dek file for the given file from the build location, or else
	 * the preprocessor output file from the listing folder.
	 * 
	 * @param file
	 * @param monitor
	 * @return the output file, or null if none was found
	 */
	public IFile getOutputFile(IFile file, IProgressMonitor monitor)
	{

	    // Prefers <name>.dek in the build location, so "PROG.cbl" looks for "PROG.dek"; without a
	    // build location from a previous syntax check or preprocessor run, the result is null.
	    if (buildLocationDirectory != null && buildLocationDirectory.exists())
	    {
	        // Prefer the .dek file in the build location.
	        String name = file.getName();
	        if(name.indexOf('.') > -1) {
	        	// strip the extension
	        	name = name.substring(0, name.lastIndexOf('.'));
	        }
	        IFile dek = buildLocationDirectory.getFile(name + ".dek");
	        
	        if(dek.exists()) {
	    	    return dek;
	        } else {
	        	// No .dek file found; fall back to the preprocessor output file
	        	// in the listing folder.
	            IFile outputFile = null;
	            // Fallback: the last preprocessor output in the listing folder, after a refresh so
	            // that files written outside the workspace are visible. monitor must be non-null
	            // on this path, and the result stays null when cancelled or when no output name is
	            // known.
	            if(listingFolder != null && !monitor.isCanceled() && preprocessorOutputFile != null) {
			        try {
						listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
						outputFile = listingFolder.getFile(preprocessorOutputFile);
					} catch (CoreException ce) {
		                LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.getOutputFile()" +
		                		ce.getMessage(), "com.ibm.ftt.projects.local", ce);
					}
	            }
	            return outputFile;
	        }
	    }
	    else 
	    {
	        return null;
	    }
	}
	
	/*
	 * This method parses the given .trl file and adds a marker for each FAA error line
	 * that starts with a numeric line number to the specified markers list. 
	 */	
	public void prepareTRLFile(String filename, IResource resource, List markers, String markerResolver) 
	{ 
		// Collects every line whose second whitespace token starts with FAA and whose first token
		// is all digits, then turns each into a normal-priority marker. For example "120 FAA101
		// text" is kept and "12a FAA101 text" is not.
		int l = 0;
		boolean foundTheFile = false;
		boolean stringIsANumeric = true;
		int i = 0;
		FileReader infile = null;
		String lineNumberString = null;
		String errorMessageLine = null;
		String errorMessageNumber = null;
		String line = null;
		boolean eof = false;
		File file = null;
		BufferedReader ibuff = null;
		StringTokenizer st = null;
		char c;
		Vector matchingLines = new Vector();
		Vector errorMessageNumbers = new Vector();		
		
		try
		{
			file = new File(filename);
			if(file.exists()) 
			{
				infile = new FileReader(filename);
				foundTheFile = true;
			} // end if
			
			if(foundTheFile == true) 
			{				
					ibuff = new BufferedReader(infile);
					while(eof == false)
					{	
						// retrieve the entire current line of text being evaluated.
						line = ibuff.readLine();
						if(line == null)
						{
							eof = true;
							continue;
						} // end null check
						st = new StringTokenizer(line);
						
						// Lines with fewer than two tokens cannot hold a line number and a message
						// id, so they are skipped.
						if(st.countTokens() > 1) 
						{						
							// store tokenized words from the current line 
							lineNumberString = st.nextToken();
							errorMessageLine = st.nextToken();
							stringIsANumeric = true;
							if(errorMessageLine.startsWith("FAA")) 
							{
								// check the line number to see if it consists entirely of numeric characters
								for(i=0; i < lineNumberString.length(); i++) 
								{ 
									c = lineNumberString.charAt(i);									
									// A single non-digit ends the check and rejects the line.
									if(("0123456789".indexOf(c)) > -1) 
									{
										// no character evaluated thus far contradicts this 
										// valid character of digit.
										continue;
									} // end digit check
									else 
									{
										stringIsANumeric = false;
										break;
									} // end else
								} // end for
								
								if(stringIsANumeric == true) 
								{ 
									matchingLines.addElement(line); 
									errorMessageNumbers.addElement(errorMessageLine);
								} // end numeric string
								
							} // end if error message line
							
						} // end count tokens check						
					} // end while
					
					ibuff.close();
					
			} // end if found the file

		} // end try		
		catch(IOException e)
		{
			// A read failure is logged; lines collected before it are still converted below.
			LogUtil.log(IStatus.ERROR, "Error retrieving TRL errors--", "com.ibm.ftt.projects.local", e);
		} // end catch		

		// evaluate the vector containing all of the detected message lines.
		for(l=0; l<(matchingLines.size()); l++) 
		{
			line = (String) matchingLines.elementAt(l);
			errorMessageNumber = (String) errorMessageNumbers.elementAt(l);
			// generalLineOutputToTasklist may return null, for example for a line it cannot map,
			// and such lines add no marker.
			Map attrib = fParsingUtil.generalLineOutputToTasklist(line, errorMessageNumber, IMarker.PRIORITY_NORMAL, resource, markerResolver);
			if (attrib != null)
			{
				markers.add(attrib);
			} // end if
		} // end for				
		
	} // end method

	public boolean isLinux() {
		boolean retval = false;
		// Detection relies on the os.name system property starting with "Linux"; every other
		// system takes the Windows-style paths and separators.
		if (System.getProperty("os.name").startsWith("Linux"))
		{		
			retval = true;		
 		}
		return retval;
	}
	
	public IFile performPreprocessorGeneration(IResource resource, IProgressMonitor monitor) {
		IFile outputFile = null;
		// Runs the user preprocessors, then returns the output of the last one in the chain, after
		// refreshing the listing folder that generatePreprocessorFiles chose. Null when no
		// preprocessor ran, when cancelled or when refresh fails; monitor may be null.
		Vector<UserPreprocDescription> descs = generatePreprocessorFiles(resource, monitor);
        if(listingFolder != null && (monitor == null || !monitor.isCanceled())) {
	        try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				if(descs != null && !descs.isEmpty()) {
					outputFile = listingFolder.getFile(descs.lastElement().getPreprocessorOutputFile());
				}
			} catch (CoreException ce) {
                LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.performPreprocessorGeneration()" +
                		ce.getMessage(), "com.ibm.ftt.projects.local", ce);
			}
        }
		if (monitor != null) {
			monitor.done();
		}
		return outputFile;
	}
	
	private Vector<UserPreprocDescription> generatePreprocessorFiles(IResource resource, IProgressMonitor monitor) {
		// Builds one UserPreprocDescription per active user preprocessor and runs them in list
		// order through UserPreprocessorBuild. The vector is null for an empty extension and for
		// resources that are not files.
		Vector<UserPreprocDescription> vUsrPreproc = null;
		
		boolean isLinux = System.getProperty("os.name").startsWith("Linux");
		
		String fileExt = "";
        
		String buildLocation = "";
        buildLocationDirectory = null;
        
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource) ) {
			// createBuildOutputFolder also stores this folder in the listingFolder field, which
			// performPreprocessorGeneration reads afterwards.
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			buildLocation = listingFolder.getLocation().toString();
            buildLocationDirectory = listingFolder;

		}

		else {
			IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
			buildLocation = folder.getLocation().toString();			
            buildLocationDirectory = folder;
		}
		// Set but not passed on to any description here.
		String errorLog = buildLocation + File.separator + "SyntaxCheckBuildResults.txt";		
		
		String[] systemEnv = Environment.getInstance().get();
		
		if (resource instanceof IFile) {			
			fileExt = fPBWorkspace.getExtension(resource);
			if ( fileExt.equalsIgnoreCase("") ) {
				LogUtil.log(IStatus.ERROR, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");
				return null;
			}
			
			vUsrPreproc = new Vector<UserPreprocDescription>();
			boolean processPreproc = false;
			Vector<PreprocessorGroupOfProperties> ppgopList = new Vector<PreprocessorGroupOfProperties>();
			ppgopList = getUserPreprocOptions(resource);
			// getUserPreprocOptions returns only groups whose active flag is TRUE, so processing
			// starts whenever that list is not empty.
			for(int k = 0; k < ppgopList.size(); k++){
				if((ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive() != null)
						&& (ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE"))){
					processPreproc = true;
				}
				if((ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive() == null)
						&& (ppgopList.elementAt(k).getLocalPreprocessorName() != null)
						&& (!ppgopList.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase(""))){
					processPreproc = true;
				}
			}
			// Preprocessors read the file from its local location, even when the resource was
			// selected through a logical view.
			resource = LogicalFSUtils.getLocalResource(resource);
			String usrPPResourceLocation = resource.getLocation().toString();
			
			usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
	
			if (processPreproc){
				PreprocessorGroupOfProperties ppgop = null;
				
				String userPPLoc = "";
				String userPPDesc = "";
				String userPPArg = "";
				String userPPSupportsErrorFeedback = "";
				String userPPErrorFeedbackXMLFileName = "";
				String userPPOutputFileName = "";				
				Vector userPPEnvVars = null;
				// Each description gets the same system environment, build location and resource
				// location; only the per-preprocessor settings differ.
				for(int i = 0; i < ppgopList.size(); i++){
					ppgop = ppgopList.elementAt(i);
									
					userPPLoc = "";
					userPPDesc = "";
					userPPArg = "";
					userPPSupportsErrorFeedback = "";
					userPPErrorFeedbackXMLFileName = "";
					userPPOutputFileName = "";		
					userPPEnvVars =  new Vector();

					userPPLoc = ppgop.getLocalPreprocessorName();
					userPPDesc = ppgop.getLocalPreprocessorDescription();
					ppgop.getLocalPreprocessorEnvironmentIsActive();
					userPPArg = ppgop.getLocalPreprocessorArguments();
					userPPSupportsErrorFeedback = ppgop.getLocalPreprocessorSupportsErrorFeedback();
					userPPErrorFeedbackXMLFileName = ppgop.getLocalPreprocessorXMLFileLocation();
					userPPOutputFileName = ppgop.getLocalPreprocessorOutputFileName();
					userPPEnvVars = ppgop.getLocalPreprocessorEnvironmentVariables();
					
					UserPreprocDescription pd = new UserPreprocDescription();
					pd.setPreprocessorLocation(userPPLoc);
					pd.setPreprocessorDescription(userPPDesc);
					pd.setPreprocessorArguments(userPPArg);
					pd.setSupportsErrorFeedback(userPPSupportsErrorFeedback);
					pd.setErrorFeedbackXMLFileName(userPPErrorFeedbackXMLFileName);
					pd.setPreprocessorOutputFile(userPPOutputFileName);
					pd.setResourceToPreprocess(resource);
					pd.setSystemEnvironmentVariables(systemEnv);
					pd.setEnvironmentVariables(userPPEnvVars);
					pd.setBuildLocation(buildLocation);
					pd.setResourceLocation(usrPPResourceLocation);
	
					vUsrPreproc.add(pd);				
				}
				
				// One unit of work per preprocessor; a cancel request is checked before each run,
				// so a chain stops between steps, never during one.
				if(monitor != null) {
					monitor.beginTask("", vUsrPreproc.size());	
				}
				
				for(int i = 0; i <vUsrPreproc.size(); i++){
					if (monitor != null && monitor.isCanceled()) {
						break;
					}
					if (monitor != null) {
						String subTaskName = vUsrPreproc.get(i).getPreprocessorDescription();
						// A blank description falls back to the output file name as sub-task
						// label.
						if(subTaskName == null || subTaskName.trim().length() == 0) {
							subTaskName = vUsrPreproc.get(i).getPreprocessorOutputFile();
						}
						monitor.subTask(subTaskName);
					}
					UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));					

					
					if (monitor != null) {
						monitor.worked(1);
					}
				}				
			}
		}
		
		return vUsrPreproc;
	}	




	/**
	 * Runs the -INC/++INCLUDE preprocessor on the resource and returns the
	 * read-only expanded source file.
	 * 
	 * @param resource
	 * @param cachedSyslib
	 */
	public IFile createExpandedSourceUsingINCPreprocessor(IResource resource, Vector<String> cachedSyslib) {
		// Runs the bundled PPINCL01 include preprocessor on one resource in a folder of its own,
		// then marks the expanded output read-only and returns it. With no install directory the
		// failure is logged, the location stays empty and the run still goes ahead.
		String valPPLoc = "";
		String valPPDesc = "-INC/++INCLUDE Preprocessor";
		String valPPArgs = "";
		String valPPOutput = "";
		String valPPSupportsErrorFeedback = "TRUE";
		String valPPXMLFile = "";
		String[] sysEnvVars = null;

		Vector<String> valEnvVars = new Vector<String>();		

		UserPreprocDescription pd = new UserPreprocDescription();
		
		ILanguage lang = fLanguageManager.getLanguage(resource);
		
		String extensions = null;
		// The language's include extensions are separated by spaces; they become ';'-separated on
		// Windows and ':'-separated on Linux, for example "cpy inc" gives "cpy;inc".
		if(lang != null) {
			extensions = lang.getIncludeExtensions();
			if(extensions != null) {
				if (!isLinux()){
					extensions = extensions.replaceAll(" ", ";");
				}
				else {
					extensions = extensions.replaceAll(" ", ":");
				}
			} 
		}
		if (!isLinux())
		{
			CoreCompileUtils utils = new CoreCompileUtils();
			String installDir = utils.getInstallDir();
			if(installDir != null && !installDir.trim().equalsIgnoreCase("") ) {
				// Quotes are stripped so that an install path stored as "\"C:\\Prog\"" joins
				// cleanly with "\\BIN\\PPINCL01.exe".
				installDir = stripQuotes(installDir);			
				valPPLoc = installDir + "\\BIN\\PPINCL01.exe";
			} else {
				LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");
			}
		
		}
		else {
			CoreCompileUtils utils = new CoreCompileUtils();
			String installDir = utils.getInstallDir();
			if(installDir != null && !installDir.trim().equalsIgnoreCase("") ) {
				installDir = stripQuotes(installDir);
				if (installDir.startsWith("/"))
				{
					
				}
				else 
				{
					
					// Linux install paths without a leading '/' are made absolute before
					// "/bin/PPINCL01" is appended.
					installDir = "/"+installDir;
				}
				valPPLoc = installDir + "/bin/PPINCL01";
			} else {
				LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");
			}
			
		}
		if(isCobolType(resource)) {
			// COBOL
			if( extensions == null) {
				extensions = "cpy";
			}
			valPPArgs = fParsingUtil.replaceVars(resource, "\"${resource_loc}\" LANG(COBOL) XML(${resource_fn}_PP1.xml) DECK(" + resource.getName() + ") EXT(" + extensions + ") CMT(ON)");
			valPPOutput = fParsingUtil.replaceVars(resource, resource.getName());
		} else {
			// PLI, JAVA, Other
			if( extensions == null) {
				extensions = "inc";
			}
			valPPArgs = fParsingUtil.replaceVars(resource, "\"${resource_loc}\" LANG(PLI) XML(${resource_fn}_PP1.xml) DECK(" + resource.getName() + ") EXT(" + extensions + ") CMT(ON)");
			valPPOutput = fParsingUtil.replaceVars(resource, resource.getName());
		}
		valPPXMLFile = fParsingUtil.replaceVars(resource, "${resource_fn}_PP1.xml");
		
		// add in proper system variables to the preprocessor's environment variable set.
		sysEnvVars = Environment.getInstance().get();
		// The preprocessor's only variable is the SYSLIB assignment built from the parent folders
		// of the cached include files.
		valEnvVars.add(formatCachedSyslib(cachedSyslib));
		
		// The folder is named after the decimal hash code of the resource name, so each name gets
		// its own folder, which may start with '-'; this call also replaces listingFolder.
		IFolder buildLocation = createBuildOutputFolder(resource.getProject().getName(), String.valueOf(resource.getName().hashCode()));
		String resourceLocation = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
		
		pd.setPreprocessorLocation(valPPLoc);
		pd.setPreprocessorDescription(valPPDesc);
		pd.setPreprocessorArguments(valPPArgs);
		pd.setSupportsErrorFeedback(valPPSupportsErrorFeedback);
		pd.setErrorFeedbackXMLFileName(valPPXMLFile);
		pd.setPreprocessorOutputFile(valPPOutput);
		pd.setResourceToPreprocess(resource);
		pd.setSystemEnvironmentVariables(sysEnvVars);
		pd.setEnvironmentVariables(valEnvVars);
		pd.setBuildLocation(buildLocation.getLocation().toString());
		pd.setResourceLocation(resourceLocation);
		
		UserPreprocessorBuild.getInstance().userPreprocSetup(pd);
		
		
		try {
			// The refresh makes the file written by the external process visible in the workspace
			// before it is looked up; a failure is ignored.
			buildLocation.refreshLocal(IResource.DEPTH_INFINITE, null);	
		}
		catch (CoreException e) {
		}		
		IFile file = buildLocation.getFile(valPPOutput);
		ResourceAttributes att = file.getResourceAttributes();
		// getResourceAttributes returns null for a resource that does not exist, so default
		// attributes are created; the read-only update may then fail, and that is ignored.
		if (att == null) {
			att = new ResourceAttributes();
		}
		att.setReadOnly(true);
		try {
			file.setResourceAttributes(att);
		}
		catch (CoreException e) {
			// Don't stop processing on this error we have not really failed.
		}
		return file;
	}

	/**
	 * Builds the SYSLIB environment variable assignment from the parent folders
	 * of the cached include files.
	 * 
	 * @param cachedSyslib
	 */
	private String formatCachedSyslib(Vector<String> cachedSyslib) {
		// For each workspace-relative cached path, prefixes the workspace root, drops the file
		// name and appends the parent folder once, separated by path.separator. On Windows, root
		// "C:\ws" and paths "/P/F/a.cpy" and "/P/F/b.cpy" give "SYSLIB=C:\ws\P\F".
		String formattedCachedSyslib = null;
		String workspacePath;
	    // get the OS Workspace root directory's path
	    workspacePath = ResourcesPlugin.getWorkspace().getRoot().getRawLocation().toString(); 
	    
		// platform file separator
		String fileSeparator = System.getProperty("file.separator");
		String newCachedSyslib = null;
		boolean includesSeparator;
		if (isLinux())		
		{	
			// Linux output is a shell export statement, so the caller's environment list gets
			// "export SYSLIB=..." rather than a plain assignment.
			formattedCachedSyslib = "export SYSLIB=";
			for (String path : cachedSyslib){
				includesSeparator = false;
				if (!(formattedCachedSyslib.equals("export SYSLIB=")))
					includesSeparator = true;
				newCachedSyslib = new StringBuilder(workspacePath).append(path).toString();
				newCachedSyslib = newCachedSyslib.substring(0, newCachedSyslib.lastIndexOf(fileSeparator));
				// The duplicate test is a substring check, so a folder that is a prefix of one
				// already listed (for example "/ws/P" after "/ws/P/F") is also skipped.
				if (!(formattedCachedSyslib.contains(newCachedSyslib))){
					if (includesSeparator)
						formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(System.getProperty("path.separator")).toString();
					formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(newCachedSyslib).toString();
				}
			}
		}
		else
		{
			formattedCachedSyslib = "SYSLIB=";
			// The root's '/' separators are switched to the platform separator only when it
			// contains none, so the lastIndexOf cut below finds one.
			if (!workspacePath.contains(fileSeparator))
			{
			  workspacePath = workspacePath.replace("/", fileSeparator);				
			}
			for (String path : cachedSyslib)
			{
				
					includesSeparator = false;
					if (!(formattedCachedSyslib.equals("SYSLIB=")))
						includesSeparator = true;
					newCachedSyslib = new StringBuilder(workspacePath).append(path.replace("/", fileSeparator)).toString();
					newCachedSyslib = newCachedSyslib.substring(0, newCachedSyslib.lastIndexOf(fileSeparator));
					
					if (!(formattedCachedSyslib.contains(newCachedSyslib))){
						if (includesSeparator)
							formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(System.getProperty("path.separator")).toString();
						formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(newCachedSyslib).toString();
					}
				
			}
			
		}	
		return formattedCachedSyslib;
	}

	
	
	
	/**
	 * syntax check the selected resource
	 * 
	 * @param resource the resource to check
	 */
	public void performSyntaxCheck(IResource resource) {
		//$JL-I18N$
		boolean isLinux = (System.getProperty("os.name").startsWith("Linux"));
		// Runs a full local syntax check, in this order: choose the output folder, run user
		// preprocessors, derive compile and preprocessor options, build environment and system
		// variables, apply CICS rules, clean old output, fill a CompileDescription and hand it to
		// Compile. Cancellation and CICS checks may return early.
		String fileExt = "";
		String buildLocation = "";		
		String containsEmbeddedSQL  = null;	
		// Reset so that getOutputFile cannot return output from an earlier check if this one stops
		// early.
		buildLocationDirectory = null;
		
		// if the resource is an MVS resource
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		    buildLocation = listingFolder.getLocation().toString();
		    buildLocationDirectory = listingFolder;
		}
		// else the resource is a local resource
		else {
			IFolder folder =  createBuildOutputFolder(resource.getProject().getName(),NavigatorResources.LocalBuildOutput_folder);
		     buildLocation = folder.getLocation().toString();
		     buildLocationDirectory = folder;
		 }		
		
		String[] systemEnv = Environment.getInstance().get();
 
		boolean cobolResource = false;
		boolean pliResource = false;
		String compileOpts="", preProcOpts="";
		
		if (resource instanceof IFile) {
			
			fileExt = fPBWorkspace.getExtension(resource);
			
			// if file extension is missing
			if (fileExt.equalsIgnoreCase("")) {
				// An empty extension stops the check before any output folder content or option is
				// touched.
				LogUtil.log(IStatus.ERROR,"File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");// $NON-NLS-1$
				return;
			}
				
			// if the resource is cobol type
			cobolResource = isCobolType(resource);
			// if the resource is pli type
			pliResource = isPliType(resource);
		}
		
		// Check to see if the user selected to do a preprocsss so they want a syntax check.
		preprocessorOutputFile = null;
		// User preprocessors run before the compile, so a cancel during them ends the check with
		// no compile.
		Vector<UserPreprocDescription> vUsrPreproc = generatePreprocessorFiles(resource, monitor);
		if (monitor != null){
			if (monitor.isCanceled()){
				return;
			}
		}
		
		if (monitor != null) {
			monitor.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_PLI_Macro_Preprocessor);
		}
		// Options get a no-compile prefix so only the syntax is checked. For COBOL, "LIB" becomes
		// " -qNOCOMPILE,LIB"; the CICS steps below cut the first three characters " -q" before
		// adding their own "-q" options. Empty options stay empty.
		compileOpts = getCompileOptions(resource, cobolResource, pliResource,true);
		if (!compileOpts.equalsIgnoreCase("")) {
			if (pliResource == true){
				if (invokePLIMacro == false){
					compileOpts = "  NOCOMPILE," + compileOpts; //$NON-NLS-1$
				}
				else{
					compileOpts = "  PP(MACRO),SOURCE,NOCOMPILE,MDECK," + compileOpts; //$NON-NLS-1$
				}
			}
			else{
				compileOpts = " -qNOCOMPILE," + compileOpts; //$NON-NLS-1$ 
			}
		}
		preProcOpts = getPreProcessorOptions(resource, cobolResource, pliResource);
		// The -PP switch wraps the user's preprocessor options, for example "X" gives "-PPX" and
		// "" gives "-PP".
		preProcOpts = "-PP" + preProcOpts; //$NON-NLS-1$ 
		// Rebuilds stEnvVars for this file, so the adjust calls below read its values; the file
		// must be an IFile.
		Vector envVarNames = getEnvVars(resource, cobolResource, pliResource, null);
				
		//$JL-I18N$
		String lang = fLanguageManager.getExtensionLanguage(resource);

		// COBPATH gets this plugin's directory in front, and prependToEnvVarString drops repeated
		// entries.
		systemEnv =  prependToEnvVarString(systemEnv, "COBPATH", getCOBOLDLLLocation());  // $NON-NLS-1$

      String language;
      String country;
      Locale locale = Locale.getDefault();
         language = locale.getLanguage();
         country = locale.getCountry();

      CoreCompileUtils utils = new CoreCompileUtils();
    		  
      CompileDescription cd = new CompileDescription();
      cd.setLang(lang);
      
      String compilerLocation = com.ibm.ftt.core.impl.compilers.Compiler.getCompilerFrontEndLocation(cd);
      // LANG is taken from the default locale as language_country, for example "en_US".
      String xEnvVar = language + "_" + country;
      systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar);     //$JL-SYS_PRPRTY$
	
      if (pliResource == true){
    	  // PL/I puts the compiler front-end directory first in both PATH and LIB.
    	  xEnvVar = compilerLocation + ";";      
    	  systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);  //$JL-SYS_PRPRTY$
    	  systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar); //$JL-SYS_PRPRTY$
      }
      else {
    	  if (isLinux == false) {
    	      // COBOL on Windows: <compiler>\cobol goes first in PATH and LIB, NLSPATH gets
    	      // <compiler>\cobol\%L\%N and LOCPATH gets <compiler>\locale.
    	      xEnvVar = compilerLocation + File.separator + "cobol";
    	      systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar); //$JL-SYS_PRPRTY$
    	      systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar); //$JL-SYS_PRPRTY$
    	      xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
    	      systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	      xEnvVar = compilerLocation + File.separator + "locale";
    	      systemEnv = prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	  }
    	  else {
    	     // COBOL on Linux: the compiler directory goes first in PATH, while the compiler and
    	     // plugin directories are appended to LD_LIBRARY_PATH.
    	     xEnvVar = compilerLocation;
    	     systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar); //$JL-SYS_PRPRTY$
    	     systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", compilerLocation); //$JL-SYS_PRPRTY$
    	     systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", getCOBOLDLLLocation());  //$JL-SYS_PRPRTY$ // $NON-NLS-1$
    	     
    	      xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
    	      systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar); //$JL-SYS_PRPRTY$
    	  }               
      }

      if (cobolResource) {  
	  // CICS options are set from properties only for remote files whose COBOL.CICS.USECICS is
	  // TRUE and only when isIntegratedCICSInstalled finds the runtime.
	  if ( isRemote(resource) && isCICSFile(resource)) {
		String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
		if (utils.isIntegratedCICSInstalled(systemEnv)) {
			containsEmbeddedSQL = null;
			
			if (!isRemote(resource)){
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				containsEmbeddedSQL = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
			}
			else{
				containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
				Trace.trace(this, "com.ibm.ftt.resources.core", 1,"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);				
			}
			
			// TXSeries CICS is installed, so use the CICS option selected by the user.
			preProcOpts = "-PP";

			// There may be options already set for the project. So append
        // them to the CICS command
		if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
            // With embedded SQL no THREAD is added. For example " -qNOCOMPILE,LIB" with level L
            // becomes "-qCICS('L'),NOCOMPILE,LIB", or "-qCICS('L'),THREAD,NOCOMPILE,LIB" without
            // SQL.
            if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\')," + compileOpts.substring(3, compileOpts.length());
            }
            else{
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\'),THREAD," + compileOpts.substring(3, compileOpts.length());
            }
				
			} else {
            if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\')";
            }
            else{
               compileOpts = "-qCICS(\'" + cobolCICSSyntaxSelectionFromProperties + "\'),THREAD";
            }
		   }
		  } 
	   }
		
      // If the preprocessor options contain -P and the user neglected to specify CICS options,
      // use the CICS and THREAD compile options instead
         if (utils.hasMinusPinPreprocOpts(preProcOpts)) {
              // When -P appears in the preprocessor options but no CICS compile option is given,
              // plain CICS and THREAD are used instead: " -qNOCOMPILE,LIB" becomes
              // "-qCICS,THREAD,NOCOMPILE,LIB".
              if (!utils.containsCICSOpts(compileOpts)) {
                    preProcOpts = "-PP";
                     if (compileOpts != null && !compileOpts.trim().equalsIgnoreCase("")) {
                         compileOpts = "-qCICS,THREAD," + compileOpts.substring(3, compileOpts.length());
                    }
                    else {
                          compileOpts = "-qCICS,THREAD";
                    }
            }
        }
    		
        // Any CICS option that needs the integrated CICS runtime ends the check, after a message
        // and a log entry, when that runtime is missing, so no compile runs.
        if (utils.containsCICSCTSxxOptsCOBOL(compileOpts)) {
           preProcOpts = "-PP";
    	  
           if (!utils.isIntegratedCICSInstalled(systemEnv)) {
              utils.displayTXSeries61NotInstalled();
              //$JL-SYNTAX_CHK$ 
              LogUtil.log(IStatus.ERROR,"ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.","com.ibm.ftt.projects.local"); //$NON-NLS-1$
              return;
           }
        }
    	  
    	  
        if (utils.containsCICSOpts(compileOpts)) {
           preProcOpts = "-PP";
           if (!utils.isIntegratedCICSInstalled(systemEnv))
           {
              utils.displayTXSeries61NotInstalled();
              //$JL-SYNTAX_CHK$ 
              LogUtil.log(IStatus.ERROR,"ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.","com.ibm.ftt.projects.local"); //$NON-NLS-1$
              return;
           }
        }    	  	  	  
    }//end if cobolResource

//		 For Local PL/I only
      if (pliResource == true && isPreProcChecked(resource, cobolResource, pliResource)){
    	  
    	  // check for CICS now  
    	  if (preProcOpts != null && 
    			  preProcOpts.toUpperCase().indexOf("SUBSYS")>-1 && preProcOpts.toUpperCase().indexOf("CICSTNT")>-1){   

    		  // PL/I with preprocessing on: a SUBSYS/CICSTNT preprocessor needs
    		  // preprocessorTXSeriesAvailable, any other needs
    		  // preprocessorTransactionServerAvailable. When the required one is missing, a modal
    		  // error is shown and the check ends.
    		  if (utils.preprocessorTXSeriesAvailable() ==false){
    			  final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
    			  // syncExec runs the dialog on the UI thread and waits for it to close before the
    			  // trace and the return.
    			  Display.getDefault().syncExec(new Runnable() {
    				  public void run() {
    					  Display display = Display.getCurrent();
    					  // Without a current display the dialog gets a null parent shell.
    					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
    					  dialog.setText(cicsNotFoundMsg); //$NON-NLS-1$
    					  dialog.setMessage(cicsNotFoundMsg); //$NON-NLS-1$						
    					  dialog.open();
    				  }	
    			  });//end run		
    			  TraceUtil.log(cicsNotFoundMsg,TraceUtil.DEBUG);
    			  return;
    		  }
    	  }    	  
    	  else{    		 
    		  if (!utils.preprocessorTransactionServerAvailable()){
    			  final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
    			  Display.getDefault().syncExec(new Runnable() {
    				  public void run() {
    					  Display display = Display.getCurrent();
    					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
    					  dialog.setText(cicsNotFoundMsg); //$NON-NLS-1$
    					  dialog.setMessage(cicsNotFoundMsg); //$NON-NLS-1$						
    					  dialog.open();
    				  }	
    			  });//end run		
    			  TraceUtil.log(cicsNotFoundMsg,TraceUtil.DEBUG);
    			  return;
    		  }    		  
    	  }
      }
	   
      // Clear the listing folder
	  cleanListingFolder(resource);

      Vector adjustedEnvVars = adjustEnvVarsForCompileAndLink(resource, envVarNames);
 	  // Expands %NAME% references such as "%SYSLIB%" against the adjusted system variables, so the
 	  // compiler gets concrete paths.
 	  adjustedEnvVars =  removePercentVarsFromEnv(adjustedEnvVars, systemEnv);
    			   
      cd.setSystemEnvironmentVariables(systemEnv);
      cd.setCompileOptions(compileOpts);
      cd.setPreprocessorOptions(preProcOpts);
      cd.setEnvironmentVariablesNames(adjustedEnvVars);
      cd.setResourceToCompile(resource);

      // The build location is passed through unCorrectSegmentSeparators before it is stored.
      cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
      
      //Use the frontend compiler
      cd.setUseCompilerFrontEnd(true);

	// UNC Change - All local builds look off the Local system, not the logical
      // structure.
	resource = LogicalFSUtils.getLocalResource(resource);

	// Read in the location/path of the resource, unCorrect it (use back
      // slashes)
	cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
  			
	// Indicate we have not generated any preprocessor output.. yet
   preprocessorOutputFile = null;
   
   // Was a user pre-processing selected for a COBOL or PL/I compile? If so, fill in the information needed for the compile.      
 	if (vUsrPreproc.size() > 0) {
		// Currently we can only support the last sql preprocessed
		// object for the final compile
		UserPreprocDescription pd = vUsrPreproc.elementAt(vUsrPreproc.size() - 1);

		// Check to see if a user pre(processor) output was chosen and if so, set that information
 	    String preprocOutputFileName =  pd.getPreprocessorOutputFile();
		// Only the last preprocessor's output feeds the compile, and it is remembered for
		// getOutputFile.
		cd.setUserPreprocessorOutputFile(preprocOutputFileName);
		preprocessorOutputFile = preprocOutputFileName;		
	}
			
 	// Last cancellation point before the compile starts.
 	if (monitor != null){
 		if (monitor.isCanceled()){
 			return;
 		}
 	}
 	 	 	
   // Do NOT support Pli compilation on local Linux
	if (pliResource && isLinux) {
	}
	else{	
		CoreCompileUtils.buildTrace("============  Syntax Check Begin =======================");		
		// Runs the actual syntax check with everything assembled in the description.
		Compile.getInstance().compileSetup(cd);

		//B to T support
		boolean isBidi = CommonBidiTools.getProperty(CommonBidiTools.BIDI_GEN_PROPERTY);
		// With bidi generation on for a local check, the source transform runs a second compile on
		// transformed sources, the flag then lets error parsing transform the XML, and the listing
		// is transformed last.
		if (isBidi) {
			if (resource instanceof IFile && isLocalSyntaxCheck)	{
				
				performBidiTransformationOfSrc(cd, resource);
				
				isBidiSupportForOutputNeeded = true;

				performBidiTransformationOfLst(cd, resource);
				
			} // if we have iResource and file selected is local.

		} // if props say tranform						
		CoreCompileUtils.buildTrace("============  Syntax Check End   =======================");		
	}
		       
	try {
		// Refreshes the shared listing folder for online MVS resources and the whole project
		// otherwise, so the new output files appear.
		if (PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)) {
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE,null);
		}
		else{
	   		  resource.getProject().refreshLocal(IResource.DEPTH_INFINITE,null);
		}
	} catch (CoreException e) {
	
   		  LogUtil.log(IStatus.ERROR,"Core Exception in ZOSLocalSyntaxChecker.performSyntaxCheck()"+e.getMessage(), "com.ibm.ftt.projects.local",e);// $NON-NLS-1$
		  e.printStackTrace();
	}

	
	if (monitor != null){
		monitor.done();
	}
 		 	 		
	return;
	}
   
	// does path conversion here ..
	public String convertRelativePaths(String s, IResource resource){
		
		// Resolves SYSLIB entries written as workspace paths. Entries are split on ';' (Windows)
		// or ':' (Linux) and the same separator joins the result; "/Proj/Folder" becomes that
		// folder's file-system location when the project and folder exist, and every other entry
		// is kept unchanged.
		boolean isLinux = (System.getProperty("os.name").startsWith("Linux"));//$JL-I18N$
		String retval = "";
		String syslibSeparator = null;
		
	  if (isLinux == false){// windows
		  syslibSeparator = ";";//$JL-I18N$
	  }
	  else{
		 syslibSeparator = ":";//$JL-I18N$
	  }

		StringTokenizer tokenizer = new StringTokenizer(s,syslibSeparator);
		String nextToken = "";
		IProject proj = resource.getProject();
		
		// unused
		String projLoc = "";//$JL-I18N$
		if (isLinux == false){// windows
				projLoc = proj.getLocation().toOSString().replace('/','\\');
				projLoc = projLoc.substring(0,projLoc.lastIndexOf("\\"));//$JL-I18N$
		}
		else{
				projLoc = proj.getLocation().toString();
				projLoc = projLoc.substring(0,projLoc.lastIndexOf("/"));//$JL-I18N$
		}
		
		String resolvedToken = "";
		
		while ( tokenizer.hasMoreTokens()){
						
			nextToken = tokenizer.nextToken().trim();
			
			// see if the SYSLIB is in the project 
			if (nextToken.startsWith("/") && nextToken.length() > 3){//$JL-I18N$
				//Get the second segment after the project in the path and see if there 
				// is more than one folder.
				String firstSeg = nextToken.substring(1,nextToken.length()-1);
				// The first segment names the project and the rest names the folder inside it;
				// "/P/inc" gives project P and folder "/inc", which getFolder resolves inside P.
				if ( firstSeg.indexOf("/") > -1){//$JL-I18N$
					firstSeg = firstSeg.substring(0,firstSeg.indexOf("/"));//$JL-I18N$
					if (nextToken.length() > 2){
						String folderSeg = nextToken.substring(1,nextToken.length());
						if (folderSeg.indexOf("/")> -1){//$JL-I18N$
						 folderSeg = nextToken.substring(folderSeg.indexOf("/")+1,nextToken.length());//$JL-I18N$
						 				 			 
						 if ((folderSeg.length()> 0) && (firstSeg.length() > 0)){
							 
							 IProject segProject = PBPlugin.getPluginWorkbench().getRoot().getProject(firstSeg);
							 
							 if (segProject != null){
								 if(segProject.exists()){								 								  								                                                                    
								   IFolder folder = segProject.getFolder(folderSeg);
								   
								   if ( folder != null){
								      //ensure that the folder exists
								      if (folder.exists()){
								            // The linked state and file handle of the folder are queried but not used
											folder.isLinked();
											folder.getFile(folder.getLocation());
											
								            // Folder exists.. now expand the path for substitution
											String folderLoc;
								            // Windows locations use backslashes; on Linux the full
								            // workspace path is the fallback when the folder has
								            // no location.
								            if (isLinux == false){
								                folderLoc = folder.getLocation().toOSString().replace('/', '\\');
								            }
								            else{
								            	if ( folder.getLocation() != null)
								            	   folderLoc = folder.getLocation().toString();
								            	else{
								            		folderLoc = folder.getFullPath().toString();
								            	}
								            }
								            
								            resolvedToken = folderLoc;
								      } else {
								            resolvedToken = nextToken;
								      }
								   } else {
								      resolvedToken = nextToken;	
								   }
						 		 } else {
						 			resolvedToken = nextToken;
						 		 }
							 } else{
								resolvedToken = nextToken;   
							 }
						 } else{
							resolvedToken = nextToken;   
						 }
						} else{
							resolvedToken = nextToken;   
						 } 
					} else{
						resolvedToken = nextToken;   
					 }		
				} else{
					resolvedToken = nextToken;   
				 }
			}
			else{
				resolvedToken = nextToken;
			}
			// Every entry is followed by the separator, which the final cut removes, so "A;/P/inc"
			// becomes "A;C:\ws\P\inc".
			retval += resolvedToken + syslibSeparator;
			 
		}
		
		if (retval.endsWith(syslibSeparator)){
			retval = retval.substring(0, (retval.length() - 1));
		}
					
		return retval;			
	}
	
	public void getDB2ConnectionPasswords() {
		// Intentionally does nothing.
	}
		
	public String getDB2UserNameMatchingConnection(String connection) {

		String retval = "";
		// Delegates to ConnectionUtilities; the password and database-name lookups below work the
		// same way.
		retval = ConnectionUtilities.getUserNameMatchingConnection(connection);
		
		return retval;
	}
	
	public String getDB2PasswordMatchingConnection(String connection) {

		String retval = "";
		retval = ConnectionUtilities.getPasswordMatchingConnection(connection);
		 
		return retval;
	}
	
	public String getDB2DatabaseNameMatchingConnection(String connection) {
		
		String retval = "";
		retval = ConnectionUtilities.getDatabaseNameMatchingConnection(connection);	
		
		return retval;
	}

	public boolean validateDBConnections(String conName) {
		boolean connectedSuccessfully = false;
		final String xconName = conName;
		
		// Check to see if there is a connected status..
		boolean isAlreadyInConnectedState = ConnectionUtilities.isInConnectedState(xconName);

		// put up a message that this connection is not connected.. then do NOT continue
		if (!isAlreadyInConnectedState){
			
			final String cicsNotFoundMsg = ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsg;
				  
			Display.getDefault().syncExec(new Runnable() {
				  public void run() {
					  Display display = Display.getCurrent();
					  Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					  MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
					  dialog.setText(ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsgTitle); //$NON-NLS-1$
					  // NLS.bind puts the connection name into the placeholder of the message
					  // text.
					  dialog.setMessage(NLS.bind(cicsNotFoundMsg, new Object[] { xconName }) ); //$NON-NLS-1$						
					  dialog.open();
				  }	
			});//end run
			connectedSuccessfully = false;
		}else{
			connectedSuccessfully = true;
		}
		
		return connectedSuccessfully;
		
	}
	
	public String changeLinkOptionsForILINK(String options) {
		// Convert the space delimited - options to their ILINK / forms
		
		String alteredILINKOpts = "";

		// Rewrites whitespace-separated link options for ILINK. "-IMP:x" becomes "x", "-de"
		// becomes "/DE" and "-debug" becomes "/DEBUG", ignoring case, and other options stay as
		// they are. Each option gets a leading space, so "-IMP:a.lib -debug" gives " a.lib
		// /DEBUG".
		StringTokenizer tOpts = new StringTokenizer(options);

		String opt;
		while (tOpts.hasMoreTokens()) {
			opt = tOpts.nextToken();

			if (opt.toUpperCase().startsWith("-IMP:")) {//$JL-I18N$
				opt = opt.substring(5, opt.length());
			} else if (opt.toUpperCase().startsWith("-DLL:")) {//$JL-I18N$
				opt = "/DLL:" + opt.substring(4, opt.length());
			} else if (opt.toUpperCase().equalsIgnoreCase("-de")){//$JL-I18N$				
				opt = "/DE";				
			} else if (opt.toUpperCase().equalsIgnoreCase("-debug")){//$JL-I18N$				
				opt = "/DEBUG";				
			} 
			// Just add a space before each option so ILINK can run
			alteredILINKOpts += " " + opt;
		}
		
		return alteredILINKOpts;
	}

	/**
	 * Migrates the project properties from z/OS to corresponding
	 * Navigator properties by adapting z/OS specific JCL/Compiler properties
	 * 
	 * @param localProject the migrated Navigator project
	 * @param vResources the list of logical resources in the project
	 */
	public void migrateProjectPropertiesZOSToLocal(IProject localProject,
			Vector vResources){
		// Copies z/OS project properties onto the matching local resources as persistent navigator
		// properties. Data set libraries become SYSLIB folders and additional JCL becomes SET
		// statements, and the other settings are copied with "" or FALSE as defaults. One
		// CoreException stops the remaining resources.
		Vector vLocalResources = new Vector();
		boolean cobolResource = false;
		boolean pliResource = false;

		try {
			// Candidates are the project's direct members plus one level of members of each
			// top-level folder; deeper files are never matched.
			IResource[] resourceArray = localProject.members();
			for(int i=0;i<resourceArray.length;i++){
				vLocalResources.addElement(resourceArray[i]);
				if(resourceArray[i] instanceof IFolder){
					IFolder folderInProject = (IFolder) resourceArray[i];
					if(folderInProject.members() != null){
						IResource[] membersInFolder = folderInProject.members();
						for(int j=0;j<membersInFolder.length;j++)
							vLocalResources.addElement(membersInFolder[j]);
					}
				}
			}

			
			for(int i=0;i<vResources.size();i++){
				ILogicalResource logical = (ILogicalResource) vResources.elementAt(i);
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical);
				IResource res = findOfflineResource(logical, vLocalResources);
				
				if(res != null){
					// Projects and folders receive both the COBOL and the PL/I settings; files
					// receive only those of their own language.
					if(res instanceof IProject || res instanceof IFolder){
						cobolResource = true;
						pliResource = true;
					}else{
						cobolResource = isCobolType(res);
						pliResource = isPliType(res);
					}
				}

				if(res != null){
					// Shared by the COBOL and PLI blocks below
					String syslibDataSetName = ""; //$NON-NLS-1$

					// If a COBOL resource
					if(cobolResource){						
						if(properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
						String additionalCompileJCL = ""; //$NON-NLS-1$
						
						//Adding additional jcl from ZOS compile properties
						if(properties.getProperty("COBOL.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
							additionalCompileJCL = properties.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
						
						// Data set names become local folder paths, and the extra local SYSLIB is
						// placed in front: "X" and "C:\p\A.B" give "X;C:\p\A.B".
						syslibDataSetName = convertSyslib(syslibDataSetName, res);
						
						//Adding additional syslib from Navigator compile properties
						String additionalSYSLIB = ""; //$NON-NLS-1$

						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB") != null) //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
						
						if(!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName = additionalSYSLIB + ';' + syslibDataSetName;					

						QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, syslibDataSetName);
						
						// SET statements from the z/OS additional JCL follow the user's own
						// variable text, separated by a newline; the result is trimmed.
						String setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
						
						String additionalSetStatements = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES") != null) //$NON-NLS-1$
							additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
						
						if(!additionalSetStatements.equalsIgnoreCase(""))
							setStatements = additionalSetStatements + '\n' + setStatements;
						setStatements = setStatements.trim();
						
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, setStatements);
						
						String value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						// Flag-type properties default to FALSE when absent, text properties to
						// "".
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("COBOL.CICS.LEVEL")!=null) //$NON-NLS-1$
							value = properties.getProperty("COBOL.CICS.LEVEL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "COBOL.CICS.LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
					}
					// If a PLI resource
					if(pliResource){
						// PL/I uses the include libraries and additional JCL under the PLI keys
						// and writes to the PLIBLD navigator keys.
						if(properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null) //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
						String additionalCompileJCL = ""; //$NON-NLS-1$
						
						//Adding additional jcl from ZOS compile properties
						if(properties.getProperty("PLI.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
							additionalCompileJCL = properties.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
						
						syslibDataSetName = convertSyslib(syslibDataSetName, res);
						
						//Adding additional syslib from Navigator compile properties
						String additionalSYSLIB = ""; //$NON-NLS-1$

						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB") != null) //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
						
						if(!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName = additionalSYSLIB + ';' + syslibDataSetName;
						
						QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, syslibDataSetName);
						
						// For PL/I, convertDDNamesToSetStatements prefixes each variable name with
						// "IBM.".
						String setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
						
						String additionalSetStatements = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES") != null) //$NON-NLS-1$
							additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
						
						if(!additionalSetStatements.equalsIgnoreCase(""))
							setStatements = additionalSetStatements + '\n' + setStatements;
						setStatements = setStatements.trim();

						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, setStatements);
						
						String value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = "FALSE"; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS")!=null) //$NON-NLS-1$
							value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = ""; //$NON-NLS-1$
						if(properties.getProperty("PLI.CICS.LEVEL")!=null) //$NON-NLS-1$
							value = properties.getProperty("PLI.CICS.LEVEL"); //$NON-NLS-1$
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "PLI.CICS.LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);

						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$
						if (value == null) {
							value = "FALSE"; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
						
						value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$
						if (value == null) {
							value = ""; //$NON-NLS-1$
						}
						qualifiedName = new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$
						res.setPersistentProperty(qualifiedName, value);
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Helper methods for local builds: finding local resources, converting
	 * library names and data definitions, and handling environment variable
	 * strings and CICS settings.
	 */

	
	// Output listing folder
	
	public IResource findOfflineResource(ILogicalResource logical, Vector localResources){
		IResource foundLocalResource = null;
		// Only subprojects, data set members and partitioned or sequential data sets are looked
		// up, and an empty list gives null. A subproject maps to the project of the first local
		// entry, a partitioned data set to a same-named folder directly under its project, and a
		// member to a same-named file whose parent folder has the name of the member's physical
		// parent.
		if ((localResources.size()>0) && ((logical instanceof LZOSSubProject) || (logical instanceof LZOSDataSetMember) || (logical instanceof LZOSPartitionedDataSet) || (logical instanceof LZOSSequentialDataSet))){
			if (logical instanceof LZOSSubProject){
				if (localResources.elementAt(0) instanceof IProject)
					foundLocalResource = (IProject)localResources.elementAt(0);				
				else{
					IResource localResource = (IResource)localResources.elementAt(0);
					foundLocalResource = localResource.getProject();
				}
			}
			
			if (logical instanceof LZOSPartitionedDataSet){
				for (int i=0; i<localResources.size(); i++){
					IResource localResource = (IResource)localResources.elementAt(i);
					// Names are compared ignoring case, and the parent test keeps folders nested
					// deeper than the project's first level from matching.
					if ((localResource.getName().equalsIgnoreCase(logical.getName())) && (localResource instanceof IFolder) && (localResource.getParent().getFullPath().toString().equalsIgnoreCase(localResource.getProject().getFullPath().toString()))){
						foundLocalResource = (IFolder)localResource;
						break;
					}
				}
			}
			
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
		// Converts whitespace-separated data set names to ';'-separated folder paths. Names
		// without a matching folder are dropped, so "A.B C.D" with only folder A.B gives
		// "<location of A.B>".
		StringTokenizer stDatasets = new StringTokenizer(datasets);
		IProject proj = resource.getProject();
		IResource[] resourceArray = new IResource[0];
		try{
			resourceArray = proj.members();
		}
		catch(CoreException e){
			e.printStackTrace();
		}
		
		// Logical-file-system projects keep data set folders under the local folder named by
		// LogicalFSUtils.getLocalFolderName; other projects keep them directly under the project
		// root.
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
		// The trailing ';' is cut after unCorrectSegmentSeparators; a result of one character or
		// less is returned unchanged.
		if (retval.length()>1){
			retval = fParsingUtil.unCorrectSegmentSeparators(retval);		
			retval = retval.substring(0, retval.length()-1);}
		
		return retval;
	}
	
	public boolean isRemote(IResource resource){
		try{
			// A resource counts as remote when it carries the z/OS logical-resource session
			// property; when session properties cannot be read, it is treated as remote.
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
		// Joins the whitespace-separated tokens, so "a b\tc" gives "abc".
		StringTokenizer st = new StringTokenizer(s);
		while (st.hasMoreTokens()){
			retval = retval + st.nextToken();
		}
		return retval;
	}
	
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
			// Splitting also on parentheses and commas turns "DSN=(A.B),DISP=SHR" into separate
			// tokens, so each data set name stands alone.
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
				// A token of "//" plus a name starts a new entry and closes the previous one; the
				// name is upper-cased and followed by '='.
				if ((currentToken.startsWith(ss)) && (currentToken.length()>2)){
					if (!ddLine.equals("")){
						retVector.addElement(ddLine);
						ddLine = "";
					}
					// Values are upper-cased too, so later matching against folder names does not
					// depend on case in the JCL.
					ddString = currentToken.trim().toUpperCase();
					ddString = ddString.substring(ss.length(), ddString.length());
					ddString = ddString + "=";
					ddLine = ddLine + ddString;
				}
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
			// The last open entry is added after the loop; with neither language flag set the
			// vector is empty.
			if (!ddLine.equals(""))
				retVector.addElement(ddLine);		
			return retVector;
		}
		else
			return retVector;
	}
	
	public String stripQuotes(String s){
		// Removes every double quote, so "\"C:\\Prog Files\"" gives C:\Prog Files.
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
		// Appends to the first variable whose name matches ignoring case, in place, so Windows
		// ["PATH=a"] plus ("PATH","b") gives "PATH=a;b". A missing variable is added in a new,
		// longer array, so callers must use the returned array.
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
		newArray[s.length] = t + "=" + n;
		s = newArray;		
		return s;
	}
	
	// Insert a path at the beginning of an existing ENV variable value in a String array and remove duplicate paths
	public String[] prependToEnvVarString(String[] s, String t, String n){
		// Puts n first and removes duplicates ignoring case; "Path=a;b" plus ("PATH","b") on
		// Windows gives "PATH=b;a", with the caller's spelling of the name. A missing variable is
		// added at the end of a new array.
		String target = t.trim() + "=";
		for (int i=0; i<s.length; i++){
			String val = s[i];
			if (val.toUpperCase().startsWith(target.toUpperCase())){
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
		// Leaves the array unchanged when the variable exists, ignoring case; otherwise returns a
		// new array with NAME=n at the end.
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
	
	public String getEnvVarValueFromArray(String[] s, String t){
		// Returns the text after "NAME=" of the first match ignoring case, or "" when absent, so
		// an absent variable and an empty one look the same.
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
	
	public boolean isCICSFile(IResource resource){
		// Only remote files can be CICS files: the COBOL.CICS.USECICS property of their logical
		// resource must be TRUE, and local files always give false.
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
	
	public boolean isPLICICSFile(IResource resource){
		// Same test as isCICSFile, using the PLI.CICS.USECICS property.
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
		// Remote files return their COBOL.CICS.LEVEL when isAllowableCICSSyntaxLevel accepts it
		// and the default COBOL level otherwise; local files return "".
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
		// PL/I counterpart of the COBOL lookup, using PLI.CICS.LEVEL and the default PL/I level.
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
		// Expands %NAME% entries in "NAME=VALUE" strings from the system array.
		// "SYSLIB=%SYSLIB%;C:\x" with system SYSLIB "C:\a" gives "SYSLIB=C:\a;C:\x". A reference
		// missing from the system array is dropped, and entries without '=' or without a value are
		// copied unchanged.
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
						// Only whole tokens of the form %NAME% with a non-blank name are expanded;
						// "%%" or "a%b%" are kept as literal text.
						if ((nextToken.startsWith("%")) && (nextToken.endsWith("%")) && (nextToken.length()>2) && (!nextToken.substring(1, nextToken.length()-1).trim().equalsIgnoreCase(""))){
							String varToFind = nextToken.substring(1, nextToken.length()-1).trim();
							boolean foundEnvVar = utils.envVarValueExistsInArray(systemEnv, varToFind);
							if (foundEnvVar)
								newCurrVal = newCurrVal + ";" + utils.getEnvVarValueFromArray(systemEnv, varToFind);							
						}
						else
							newCurrVal = newCurrVal + ";" + nextToken;	
					}	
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
		// Keeps the first of any ';'-separated entries that are equal ignoring case and drops
		// empty ones, so "P=a;B;A;;b" gives "P=a;B". Text without '=' or with nothing after it is
		// returned as is.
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
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);	
		}									
	}

	/** 
	 * Utility class for build surrounding preprocessor, language, language environment 
	 *
	 */
	

	
	/**
	 * Determines whether the other SQL options of the local build contain the SQL syntax check option
	 * (SYNTAX, or SQLERROR followed by CHECK).
	 * @param resource the resource whose properties are examined
	 * @return true if a syntax check option was found
	 */
	public boolean containsSQLSyntaxCheckOption(IResource resource)
	{
		// Reads the COBOL other-SQL-options key for any resource. There are three passes: a token
		// equal to SYSNTAX-free "SYNTAX", then SQLERROR followed by CHECK, then SQLERROR ( CHECK )
		// with the parentheses kept as tokens. Only blank tokens or "," may appear between the
		// words, so "SQLERROR , CHECK" and "SQLERROR(CHECK)" match and "SQLERROR X CHECK" does
		// not.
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
			if (otherSQLOpts.toUpperCase().indexOf("SYNTAX") > -1) 
			{
				// Whole tokens only: "SYNTAX," does not match, because the comma stays in the
				// token.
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
						// Any other token resets the search, so SQLERROR and CHECK must be
						// adjacent apart from commas.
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
						if (!nextToken.trim().equalsIgnoreCase("") && !nextToken.trim().equalsIgnoreCase(",")&& !tokenMatch)
								parseState = 0;
					}
			}
		}
	
	    return retval;
	}
	
	public Vector<String> stripSetsFromEnvVars(String setStmt)
	{
	   Vector<String> v = new Vector<String>();
	   // Splits only on '\r' and drops everything up to the first space of each piece, so "SET
	   // A=1\r\nSET B=2" gives "A=1" and "B=2". Pieces without a space or '=' are dropped.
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
	         	value = nextToken.substring(index2 + 1);
	         	v.addElement(name+"="+value);
	         }
		   }
	   }
	   return v;
	}
	
	public Vector<String> ppOptTokenizer(String combinedPreprocProperty)
	{
	   Vector<String> v = new Vector<String>();
	   // Splits on ';' and drops empty pieces, so "a;;b" gives "a" and "b".
	   StringTokenizer str = new StringTokenizer(combinedPreprocProperty,";");
	   String nextToken = "";
	   while (str.hasMoreTokens()) 
	   {
		   nextToken = str.nextToken();
		   v.addElement(nextToken);
	   }
	   return v;
	}
	
	

	public Vector<PreprocessorGroupOfProperties> getUserPreprocOptions(IResource resource)
	{
	   // Reads up to ten user preprocessor definitions into groups, keeping only active ones.
	   // Remote files use their logical resource's properties, and local copies of remote members
	   // use the remote edit object's properties. The first preprocessor's keys have no suffix and
	   // later ones end in "02" to "10".
	   IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	   LZOSResource lresource = null;
		
		if (isRemote(resource))
		{
			try
			{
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
		    // Without a count property, a non-blank first NAME means one preprocessor ("01"); with
		    // neither, the count is "" and nothing is returned.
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
		String valPPSupportsErrorFeedback = "TRUE";
		String valPPXMLFile = "";
		String valEnvVar = "";
		String valIsActive = "FALSE";
		
		// getPPNumFromStr returns 0 outside 1 to 10, so such counts give an empty result.
		if (ppNum > 0 && ppNum < 11)
		{   
			int i2 = 0;
			int curPreproc = 0;
			// Read once per call; used to expand %NAME% references in each preprocessor's
			// variables.
			String[] systemEnv = Environment.getInstance().get();
			for (int i=0;i<ppNum;i++)
			{
				PreprocessorGroupOfProperties pgop = new PreprocessorGroupOfProperties();
				i2 = i + 1;
				curPreproc = i2;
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
				ibmSuppliedInc = false;
				vEnvVar = null;
				
				if (propertiesInput.getProperty(keyPPName)!= null && !propertiesInput.getProperty(keyPPName).trim().equalsIgnoreCase(""))
				{
				   valPPName = propertiesInput.getProperty(keyPPName);
				   if (valPPName != null && !valPPName.trim().equalsIgnoreCase(""))
				   {
					   if (!isLinux())
					   {
						   // The placeholder name for the bundled include preprocessor is replaced
						   // by the real install path and marks it as IBM-supplied, so generated
						   // arguments are added below. Linux uses the "/bin/PPINCL01" form with a
						   // leading '/'.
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
								  LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");							  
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
								 if (!installDir.startsWith("/"))
									 installDir = "/" + installDir;
								  
						         valPPName = installDir + "/bin/PPINCL01";
						      }
							  else
							  {
								  LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");							  
							  }
						   }
						} 
				   }
				   // ${...} variables in the name are replaced for every preprocessor, including
				   // the bundled one.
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
				vEnvVar = new Vector<String>();
				if (propertiesInput.getProperty(keyEnvVar)!= null && !propertiesInput.getProperty(keyEnvVar).trim().equalsIgnoreCase(""))
				{
				   valEnvVar = propertiesInput.getProperty(keyEnvVar);
				   valEnvVar = fParsingUtil.replaceVars(resource,valEnvVar);
				   // SET lines become NAME=VALUE entries, and %NAME% references are then resolved
				   // against the system environment.
				   vEnvVar = stripSetsFromEnvVars(valEnvVar);
				   vEnvVar = removePercentVarsFromEnv(vEnvVar,systemEnv);
				}
				if (propertiesInput.getProperty(keyIsActive)!= null && !propertiesInput.getProperty(keyIsActive).trim().equalsIgnoreCase(""))
				{
				   valIsActive = propertiesInput.getProperty(keyIsActive);
				}
				
				// Arguments default to "" when the property is missing.
				if (propertiesInput.getProperty(keyPPArgs)!= null )
				{
				   valPPArgs = propertiesInput.getProperty(keyPPArgs);
				}
				else 
				{
					valPPArgs = "";
				}
				// Only an active bundled include preprocessor gets the generated input, XML, deck
				// and extension arguments, placed before the user's own arguments.
				if (valIsActive != null && valIsActive.equalsIgnoreCase("TRUE") && ibmSuppliedInc == true)
				{
				  String incArgs = getGeneratedArgsForPPINCL(curPreproc,resource);
				  valPPArgs = incArgs + " " + valPPArgs;
				}
				valPPArgs = fParsingUtil.replaceVars(resource,valPPArgs);
			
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
				
				// Inactive definitions are dropped, so the returned list holds only groups whose
				// active flag is TRUE.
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
	
	


	
	
	/********************************************************************************************
	 * Method:	getGeneratedArgsForPPINCL()
	 * Function: It takes the number of a pp and returns the args for that pp.
	 *              If there is no previous active pp, the resource location is the input;
	 *              otherwise the output file of the previous active pp is the input.
	**********************************************************************************************/
	public String getGeneratedArgsForPPINCL( int ppNum, IResource resource ){
		// Builds the PPINCL01 arguments for preprocessor ppNum. Its input is ${resource_loc} for
		// the first one, or when no earlier one is active, and the output file of the nearest
		// earlier active one otherwise. For example, Windows COBOL with deck a.pp, XML a.xml and
		// extensions cpy, cbl gives "\"${resource_loc}\" LANG(COBOL) XML(a.xml) DECK(a.pp)
		// EXT(cpy;cbl)".
		String retval = "";
		boolean cobolResource = isCobolType(resource);
		isPliType(resource);
		String valPPArgs = "";
		String keyprevPPOutput = "";
		
		String keyPPOutput = "";   //with a .pp extension
		String keyPPXMLFile = "";
		String valPPOutput = "";   //with a .pp extension
		String valPPXMLFile = "";
		
		String ppSuffix = getSuffixFromInt(ppNum);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			
		
		LZOSResource lresource = null;
		// Remote files take their keys from the logical resource, as in getUserPreprocOptions.
		if (isRemote(resource)) {				
			try {
				lresource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);			
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);            
		}
		
		if(cobolResource) {
			keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;                    
			keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
		}
		else {
			keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;                    
			keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;                    
		}

		if(propertiesInput.getProperty(keyPPOutput) != null && !propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase("")) {			 
			valPPOutput = propertiesInput.getProperty(keyPPOutput);
			valPPOutput = valPPOutput.trim();
		}
		if(propertiesInput.getProperty(keyPPXMLFile) != null && !propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase("") ) {			 
			valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
			valPPXMLFile = valPPXMLFile.trim();
		}
		
		LanguageContentTypeUtil lContentTypeUtil = LanguageContentTypeUtil.getLanguageContentTypeUtil();
		String exts = "";
		String[] extArray;
		// The extension list comes from the content-type utility, asked with the group id used for
		// the language.
		if (cobolResource) {
			extArray = lContentTypeUtil.getExtensions(2);
		}
		else {
			extArray = lContentTypeUtil.getExtensions(4);
		}
		String sepchar=";";
		if (isLinux()){
			sepchar=":";
		}
			
			
		for(int i=0;i<extArray.length;i++) {
			exts = exts + extArray[i].trim() + sepchar;
		}
		
		// The trailing separator is cut, then Linux wraps the list in braces and Windows in
		// parentheses; with no extensions the EXT part is left out.
		if(exts.length() > 0) {
			exts = exts.substring(0, exts.length() - 1);
			if (isLinux()){
				exts = "EXT{" + exts + "}";
			}
			else{
				exts = "EXT(" + exts + ")";
			}
		}
		
		
		// Only Windows quotes ${resource_loc}; Linux uses the braced forms LANG{...}, XML{...} and
		// DECK{...}.
		if( ppNum == 1 || getPrevActivePP(ppNum, resource) == 0 ) {   //no previous pp, so we need the res loc
			if (!isLinux()){
				if(cobolResource) {
					valPPArgs = "\"${resource_loc}\" LANG(COBOL) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts;
				}
				else {
					valPPArgs = "\"${resource_loc}\" LANG(PLI) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts;
				}
			}
			else {
				if(cobolResource) {
					valPPArgs = "${resource_loc} LANG{COBOL} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts;
				}
				else {
					valPPArgs = "${resource_loc}  LANG{PLI} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts;
				}
			}
		}
		else {    //use previous pp's output for our input:
			// Chaining: the previous active preprocessor's output file name, read under its own
			// suffix, becomes this one's input.
			int prevPP = getPrevActivePP( ppNum, resource);
			String prevPPSuffix = getSuffixFromInt(prevPP);
			
			String prevpp_OutputFile = "";
			
			if (!isLinux()){
				if(cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);				
					valPPArgs = prevpp_OutputFile + " " + "LANG(COBOL) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts ;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);
					valPPArgs = prevpp_OutputFile + " " + "LANG(PLI) XML(" + valPPXMLFile + ") DECK(" + valPPOutput + ") " + exts ;
				}            
			}
			else{
				if(cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);				
					valPPArgs = prevpp_OutputFile + " " + "LANG{COBOL} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts ;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + prevPPSuffix; 
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);
					valPPArgs = prevpp_OutputFile + " " + "LANG{PLI} XML{" + valPPXMLFile + "} DECK{" + valPPOutput + "} " + exts ;
				}            			
			}
		}
		retval = valPPArgs;
		return retval;
	}
	
	/********************************************************************************************
	 * Method:	getPrevActivePP()
	 * Function: It takes the number of a pp and
	 *              returns the int for the corresponding previous active pp. Returns 0 if no active previous pp found
	 **********************************************************************************************/
	public int getPrevActivePP( int ppNum, IResource resource ) {
		// Walks down from ppNum-1 to 1 and returns the number of the first active preprocessor, or
		// 0 when none is. For ppNum 4 it checks "03", "02" and then the unsuffixed key; if only
		// the second is active, it returns 2. countdown and suffixint move in step.
		int retval = 0;
		boolean cobolResource = isCobolType(resource);
		int countdown = ppNum;
		String keyIsActive = "";
		String valIsActive = "";
		String ppSuffix = "";
		
		int suffixint = ppNum;
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		LZOSResource lresource = null;
		if (isRemote(resource)) {				
			try {
				lresource = (LZOSResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);			
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);            
		}
		//loop from the pp before this one down to pp 1 looking for an active preprocessor.
		suffixint--;
		countdown--;
		for( ; countdown > 0; countdown--) {
			ppSuffix = getSuffixFromInt(suffixint);
			
			if(cobolResource) {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
			}
			else {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
			}
			valIsActive = propertiesInput.getProperty(keyIsActive);
			if(valIsActive.equalsIgnoreCase("TRUE")) {
				break;
			}
			else {
				suffixint--;
			}				
		}
		retval = countdown; //if it is zero, there is no active pp.
		return retval;
	}
	
	/********************************************************************************************
	 * Method:	getPPNumFromStr()
	 **********************************************************************************************/
	public int getPPNumFromStr( String numberOfPreprocesses ) {
		int ppNum = 0;
		// A single digit is padded, so "3" becomes "03"; only "01" to "10" map to numbers, and
		// anything else, such as "11" or "x", gives 0.
		if(numberOfPreprocesses.trim().length()==1) {
			numberOfPreprocesses = "0" + numberOfPreprocesses.trim();
		}
		if( numberOfPreprocesses.equalsIgnoreCase("01")) {
			ppNum = 1;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("02")) {
			ppNum = 2;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("03")) {
			ppNum = 3;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("04")) {
			ppNum = 4;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("05")) {
			ppNum = 5;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("06")) {
			ppNum = 6;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("07")) {
			ppNum = 7;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("08")) {
			ppNum = 8;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("09")) {
			ppNum = 9;
		}
		if( numberOfPreprocesses.equalsIgnoreCase("10")) {
			ppNum = 10;
		}
		return ppNum;
	}
	
	/********************************************************************************************
	 * Method:	getSuffixFromInt()
	 **********************************************************************************************/
	public String getSuffixFromInt( int suffixint ) {
		String retval = "";
		// The first preprocessor's keys have no suffix and the others use two digits; numbers
		// outside 1 to 10 also give "".
		switch (suffixint){
		case 1:
			retval = "";
			break;
		case 2:
			retval = "02";
			break;
		case 3:
			retval = "03";
			break;
		case 4:
			retval = "04";
			break;
		case 5:
			retval = "05";
			break;
		case 6:
			retval = "06";
			break;
		case 7:
			retval = "07";
			break;
		case 8:
			retval = "08";
			break;
		case 9:
			retval = "09";
			break;
		case 10:
			retval = "10";
			break;
		}
		return retval;
	}
	
/*****************************************************************************************************************************/
	
	
	
	 /**
	 * processCompileErrorsByParsingTheXMLFile() - Parses the compiler XML output of the
	 * resource in the listing folder and collects the markers, the processed resources
	 * and the resource file name packages.
	 */
	public void processCompileErrorsByParsingTheXMLFile( IResource resource, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, List markers, String markerResolver ) {
		// Same as the monitored overload with no monitor, so the parse cannot be cancelled.
		IProgressMonitor monitor = null;
		processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);
	}

	public void processCompileErrorsByParsingTheXMLFile( IResource resource, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, List markers, String markerResolver, IProgressMonitor monitor) {
		String xmlCombinedFilename = "";
		String xmlfilename = "";
		String preProcFileName = ""; 
		
		// Works like processCompileErrors00 but leaves the task list alone: it collects markers,
		// processed resources and file-name packages into the caller's lists. A cancelled parse
		// returns before the compiler XML is deleted and before the resource is added to the list.
		String fileName = fPBWorkspace.getFileName( resource );
		String fileExt = fPBWorkspace.getExtension( resource );
		
		// Offline MVS names drop their last extension, for example "PROG.cbl" gives "PROG".
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && !PBResourceUtils.getResourceUtils().isOnline(resource)){
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);	
			}
		}
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)){
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			// For a member directly under the remote output project, "A.B.C" keeps "B" and "A.B"
			// keeps "B".
			if(resource.getParent() == resource.getProject() && !fPBWorkspace.isLinkedPdsMemberName(resource)){
				//Strip the data set qualifiers from a Dataset.Membername style name
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				
				if(firstDotIndex > -1 && lastDotIndex > -1){
					if(firstDotIndex!=lastDotIndex)
						fileName = fileName.substring(firstDotIndex + 1,lastDotIndex);
					else
						fileName = fileName.substring(firstDotIndex + 1);
				}
			}
		} else {
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}
		
		String lang = fLanguageManager.getExtensionLanguage(resource);

		//Determine the input XML filename from the cmpout.xml or the <resourcename>.xml
		if( fLanguageManager.matches(lang, CobolLanguageGroup) ) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + "cmpout.xml";
		}
		
		//TRL file name for COBOL and PL/I sources
		String preTrlfilename = "";
		// Only cbl, cob, pli and pliv files have a .trl file; for other extensions the name is ""
		// and prepareTRLFile finds no file.
		if ((fileExt.equalsIgnoreCase("cbl"))
				|| (fileExt.equalsIgnoreCase("cob"))
				|| (fileExt.equalsIgnoreCase("pli"))
				|| (fileExt.equalsIgnoreCase("pliv"))
		) {
			preTrlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".trl";
		}
		if( fLanguageManager.matches(lang, PliLanguageGroup) ) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".xml";
		}

		File outFile1 = new File( xmlfilename );
		
		//Get the preprocess.out and parse and append to bottom of tasklist
		preProcFileName = listingFolder.getLocation().toString() + "/" + "preprocess.out";

		xmlCombinedFilename = listingFolder.getLocation().toString() + "/" + "wkstnfileName.xml";		
		
		File preProcFile = new File( preProcFileName );
		
		//Prepare the TRL file
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);

		if( preProcFile.exists() ) {
			fParsingUtil.generalOutputToTasklist( preProcFileName, resource, markers, markerResolver );
			preProcFile.delete();
		}
		
		
		final boolean isBidi
			= CommonBidiTools.getProperty( CommonBidiTools.BIDI_GEN_PROPERTY );
		// The compiler XML is transformed only after performSyntaxCheck has transformed the
		// source, because only then does bidiReplaceArrList map transformed names back.
		if ( isBidi && isBidiSupportForOutputNeeded ) {
			try {
				performBidiTransformationOfErrFile( xmlfilename, ((IFile)resource).getCharset() );
			} catch(CoreException ce) {
				LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompileErrorsByParsingTheXMLFile()" + ce, "com.ibm.ftt.projects.local", ce);
			}
		}
		

		//Combine the XML error file into the wkstnfileName.xml file
		fParsingUtil.combineXMLErrorFiles( xmlfilename, "", xmlCombinedFilename );

		
		//Refresh the listing folder so the new files are seen
		try {
			// Depth 2 is IResource.DEPTH_INFINITE, so the new files anywhere below the listing
			// folder are seen.
			listingFolder.refreshLocal(2, null);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}

		
		if( outFile1.exists()) {
			
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver, monitor);
			if(monitor != null && monitor.isCanceled())
			{
				monitor.done();
				return;
			}
			// Deleting the compiler XML means a second parse of the same compile finds nothing;
			// the next compile regenerates it.
			outFile1.delete();
			try {
				listingFolder.refreshLocal(2, null);
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e, "com.ibm.ftt.projects.local", e);
			}			
		}
		
		IFile buildResults = listingFolder.getFile("/" + "BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/" + "wkstnfileName.xml");
		try {
			// The delete and the refresh share one try block, so a failed delete also skips the
			// refresh of BuildResults.xml.
			xmlFile.delete(true, null);
			buildResults.refreshLocal(IResource.DEPTH_ONE,null);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}
		
		//Remember the resources whose errors we processed
		resources.add(resource);
	}

	public void processCompileErrors( IResource resource, String markerResolver) {
		IProgressMonitor monitor = null;
		processCompileErrors(resource, markerResolver, monitor);
	}
	
	public void processCompileErrors( IResource resource, String markerResolver, IProgressMonitor monitor) {
		// Parses into fresh lists; after a cancel it returns before the task list is touched.
		// Otherwise it clears old entries of each processed resource and then attaches the new
		// markers.
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		
		processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);		
		
		if(monitor != null && monitor.isCanceled())
		{
			monitor.done();
			return;
		}
		//Clean the task list for each processed resource
		for (int i = 0; i< resources.size(); i++){				 	
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i)); 
		}
		
		//Attach tpf markers for all files to their files
		fParsingUtil.attachTPFMarkers(markers, monitor);
	}
	
	
	public void processDependenciesFromCompile(IResource resource, Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages, String markerResolver){
		// Parses only to collect the file-name packages of the source and its included files. The
		// markers found are discarded, and the compiler XML is used up, as in every parse.
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		
		processCompileErrorsByParsingTheXMLFile( resource, resources, listOfResourceFileNamePackages, markers, markerResolver );
		
		for (int i = 0 ; i<listOfResourceFileNamePackages.size(); i++) {
			LocalResourceFileNamePackage fnpkg = listOfResourceFileNamePackages.elementAt(i);
			accumResourceFileNamePackages.add(fnpkg);
		}		
	}


	// Among others, this class handles the bidi transformation of sources and
	// listings, CICS option processing for COBOL and PL/I resources,
	// SYSLIB-to-INCDIR conversion, and lookup of preprocessor output paths.
    

    

  

    
    public void performBidiTransformationOfSrc(CompileDescription cd, IResource r) {
	// Transforms the source and its dependencies into a bidi folder under the listing folder and
	// records name pairs for mapping back. It then compiles the transformed files with that folder
	// in front of SYSLIB and removes the folder from SYSLIB again. Called from performSyntaxCheck
	// after the first compile, whose XML lists the dependencies.
	bidiReplaceArrList.clear() ;
	String localPathStr; 

		
		String bidiFolderName=
		  NavigatorResources.Bidi_LocalBuildOutput_folder;
		String bidiFilePath = listingFolder.getLocation().toString() + "/" + bidiFolderName; 
		
	    // The BIDI_INPUT variable in the store from the last getEnvVars call chooses LOGICAL
	    // output; any other value means VISUAL.
	    localPathStr = stEnvVars.getEnvVar(r, CommonBidiTools.BIDI_INPUT);

		if (CommonBidiTools.LOGICAL.equalsIgnoreCase(localPathStr))
		  outScheme = CommonBidiTools.LOGICAL;
		else 
		  outScheme = CommonBidiTools.VISUAL;

		// For the main file  
		File outF = null;
		File rsrcTransf = null;
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages =
			(Vector<LocalResourceFileNamePackage>) new Vector<LocalResourceFileNamePackage>();
		
        // Cleared before the dependency parse, so the XML read here is not transformed;
        // performSyntaxCheck sets it again afterwards.
        isBidiSupportForOutputNeeded = false; 
		
		processDependenciesFromCompile(r, accumResourceFileNamePackages, 
				null);   
		
		 for (int i = 0; i < accumResourceFileNamePackages.size(); i++) {
			try {
				IResource rsrc = accumResourceFileNamePackages.get(i).getResource();
				
				// A dependency not found at its recorded location is looked up by name among the
				// members of the folder that holds the main source.
				if (!rsrc.exists())  {
					 String prjName = rsrc.getProject().getName(); 
					 IPath rsrcPath = r.getProjectRelativePath();
					 Path projectPath = (Path) rsrcPath.removeLastSegments(1);
					 String pathStr = prjName + "\\" + projectPath;
					 IResource ff[] = null;
					 try {
					 ff=ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(pathStr)).members();
					 } catch (CoreException ce) {
						 LogUtil.log(IStatus.ERROR , "CoreException in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);							
					 }
					
					 if (ff != null) {
					 for (int j = 0; j < ff.length; j++) {
						if (ff[j].getName().equalsIgnoreCase(rsrc.getName())) {
							rsrc = ff[j];
						}
					 }
					 }

				}

				// Each file goes from SMART_LOGICAL to the chosen scheme and is written to the
				// bidi folder.
				outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, CommonBidiTools.SMART_LOGICAL, 
						bidiFilePath, outScheme);
				if (i==0) { 
					rsrcTransf = outF; // Save transformed resource for main reource which is first
				}
			}  catch (IOException ioe1) {
				LogUtil.log(IStatus.ERROR , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);							
			}
			
			String[] posStr = new String[2];			 
			 
			// Records the transformed path with the original file name, so later output transforms
			// can replace one with the other.
			posStr[0] = outF.getPath();
			String trgStr = accumResourceFileNamePackages.get(i).getResourceFileName();
			posStr[1] = trgStr; 
			
			bidiReplaceArrList.add(posStr);			
		}  //end for - for each of dependenices 

       	 bidiFilePath = fParsingUtil.unCorrectSegmentSeparators(bidiFilePath);
       	 // A trailing backslash lets the folder be placed in front of SYSLIB entries and found
       	 // again for removal.
       	 if (!bidiFilePath.endsWith("\\")) 
       	   bidiFilePath += "\\";
		 
       	 // A user preprocessor's output is transformed in place in the listing folder, because the
       	 // compile reads it from there.
       	 if ( cd.getUserPreprocessorOutputFile() != null) {
       	   String fullPath = listingFolder.getLocation().toString() + "\\" + cd.getUserPreprocessorOutputFile();    	 
       	   IResource rsrc=PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fullPath));
			
			CommonBidiTools.setSmartLogical(rsrc);   

			try {
			  outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, CommonBidiTools.SMART_LOGICAL, 
					listingFolder.getLocation().toString(), outScheme);
			 }  
			 catch (IOException ioe1) {				
				LogUtil.log(IStatus.ERROR , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);														
			}	  
		}
       	 
       	 
		/*  Update CompileDescription to refer to Transformed source modules - as well as specify SYSLIB includes */ 		
	     performBidiUpdateForCompileDescription(cd, rsrcTransf, bidiFilePath, null);      
	     
		/*  PreProcess, other tasks - are executed as a result of next compileSetup() call */		 
		 Compile.getInstance().compileSetup(cd); 
		 
		 /* Remove the bidi output folder from SYSLIB again */		 
		 performBidiUpdateForCompileDescription(cd, null, null, bidiFilePath); 
		 
         return; 		 
	}
    
    
    public void performBidiTransformationOfLst(CompileDescription cd, IResource r) {		
		// Transforms the compile listing back to logical order; the name is the resource name with
		// its last three characters replaced, so "PROG.cbl" gives "PROG.lst" in the listing
		// folder.
		String lstFilePath = listingFolder.getLocation().toString();
		
		
		String lstFileName = r.getName();
		  
		lstFileName = lstFileName.substring(0, lstFileName.length() -3) + "lst";  
   
 	    lstFileName =  lstFilePath + "\\" + lstFileName;
		
		performBidiTransformationOfOutputFile(lstFileName); 
    }  
	
    private void performBidiTransformationOfOutputFile(String lstFileName) {
    	// Listings are transformed without a charset.
    	performBidiTransformationOfOutputFile(lstFileName, (String)null, (List)null);   	
    }    
		
    
    private void performBidiTransformationOfErrFile(String lstFileName, String ss) {
    	// Error files use the source file's charset so the transform reads them correctly.
    	performBidiTransformationOfOutputFile(lstFileName, ss, bidiReplaceArrList);   	
    }    
	
    private void performBidiTransformationOfOutputFile(String lstFileName, String ss, List transDepenList) {
		// The file must exist as a workspace file at that location. Its directory is the location
		// up to the file name, minus the separator, so "/ws/P/out/PROG.lst" gives "/ws/P/out"; the
		// two schemes are passed in the reverse order of the source transform.
		IResource rsrc=PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(lstFileName));
		
	    String rsrcDirOnlyCand = rsrc.getName();
	    
	    int rsrcIdx = rsrc.getLocation().toString().indexOf(rsrcDirOnlyCand);
	    
	    String rsrcDirOnly = rsrc.getLocation().toString().substring(0, rsrcIdx-1);
		
		try {
			File outF = CommonBidiTools.performBidiFileTransform((IFile) rsrc, outScheme, 
				rsrcDirOnly, 
				CommonBidiTools.SMART_LOGICAL, ss, bidiReplaceArrList);   

		 }  
		 catch (IOException ioe1) {
			LogUtil.log(IStatus.ERROR , "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfOutputFile()" + ioe1.getMessage(), "com.ibm.ftt.projects.local", ioe1);														
		}	  

    }
			
    public void setIsLocalSyntaxCheck(boolean b) {
    	// Must be set before performSyntaxCheck for the bidi steps to run.
    	isLocalSyntaxCheck = b; 
    }
    
    private void performBidiUpdateForCompileDescription(CompileDescription cd, File srcResource, String dirToReplace, String dirToRemove) {
    	// Update compileDescription with transformed information 
    	
    	if (srcResource != null) {    	 
     	   cd.setResourceLocation(srcResource.getPath());
     	   cd.setResourceToCompile(PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(srcResource.getPath())));
     	}
       	
       
       	Vector v = cd.getEnvironmentVariablesNames();		       	

    	for (int i=0; i < v.size(); i++) {
    	  String str = v.get(i).toString();
    	  
    	  // Insertion puts the directory right after '=', so "SYSLIB=X" with "C:\b\" becomes
    	  // "SYSLIB=C:\b\; X". Removal cuts the directory and the one character after it.
    	  if (str.startsWith("SYSLIB")) {    		  
    	    if (dirToReplace != null) {
    		  int strIndx = str.indexOf("=") + 1;
    		  str = str.substring(0, strIndx) + dirToReplace +  "; " + str.substring(strIndx); 
      	      v.set(i, str);      		  
    	    }
    	    if (dirToRemove != null) {
    	      int dirIndx = str.indexOf(dirToRemove);
      	      int wsoff = ((new String(" "))).length();
    	      str = str.substring(0, dirIndx) + str.substring(dirIndx + dirToRemove.length() + wsoff);
      	      v.set(i, str);
    	    }
    	    
     	  }
    	}
      	cd.setEnvironmentVariablesNames(v);	
     }    
	   
	   // Applies the CICS rules of performSyntaxCheck to the given options. For COBOL it derives
	   // -qCICS options and checks the integrated runtime; for PL/I it checks the TXSeries-style
	   // or transaction server preprocessor. A missing runtime or preprocessor shows a message or
	   // a log entry and returns.
	   public void processCICSOptions(IResource resource, String[]systemEnv, String preProcOpts,String compileOpts){
			    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				boolean cobolResource = false;
				boolean pliResource = false;
				cobolResource = isCobolType(resource);
				pliResource = isPliType(resource);
				
				CoreCompileUtils utils = new CoreCompileUtils();

				// If COBOL with EXEC CICS, then set TXSeries options and check
				if (cobolResource){
					// Process COBOL/ CICS / CICS applications
					if (isRemote(resource) && isCICSFile(resource)){
						String cicsType = getCOBOLCICSSyntaxSelectionFromProperties(resource);
						if (utils.isIntegratedCICSInstalled(systemEnv))	{
							String embSQLInSource = null;
							if (!isRemote(resource)){
								embSQLInSource = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							}else{
								embSQLInSource = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
								Trace.trace(this, "com.ibm.ftt.resources.core",
										1,
										"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = "
										+ embSQLInSource);
							}
							preProcOpts = "-PP";
						    
						    if (compileOpts == null || compileOpts.trim().equalsIgnoreCase(""))
						   	{
								if (embSQLInSource != null && embSQLInSource.equalsIgnoreCase("TRUE"))
							    {
							    	compileOpts = "-qCICS('" + cicsType + "')";
							    }
							    else{
						    		compileOpts = "-qCICS('" + cicsType + "'),THREAD";
							    }
						   	}
					    	else{
								if (embSQLInSource != null && embSQLInSource.equalsIgnoreCase("TRUE"))
								{
									// As in performSyntaxCheck, the first three characters of
									// existing options are cut before the CICS prefix is added, so
									// " -qLIB" gives "-qCICS('L'),LIB".
									compileOpts = "-qCICS('" + cicsType + "'),"+ compileOpts.substring(3,compileOpts.length());
										
								}
								else{
									compileOpts = "-qCICS('" + cicsType + "'),"+"THREAD,"+ compileOpts.substring(3,compileOpts.length());
								}
							}
						}
					}
					// Make sure that CICS options are set if using -PP
					if (utils.hasMinusPinPreprocOpts(preProcOpts)){
						// Make sure that CICS is set for that type
						if (!utils.containsCICSOpts(compileOpts)){
							// Set CICS
							preProcOpts = "-PP";
						   	if(compileOpts == null || compileOpts.trim().equalsIgnoreCase("")) {
						   		compileOpts = "-qCICS,THREAD";
						   	}	
						   	else{
								// -P in the preprocessor options without any CICS compile option
								// adds plain CICS and THREAD.
								compileOpts = "-qCICS,THREAD,"+ compileOpts.substring(3,compileOpts.length());
						   	}
					   }
					}
					// If CICS CTS options are given, make sure that CICS is installed
					if (utils.containsCICSCTSxxOptsCOBOL(compileOpts)){
						// Make sure the CICS is available for the type of system
						preProcOpts = "-PP";
						if (!utils.isIntegratedCICSInstalled(systemEnv)){
							utils.displayTXSeries61NotInstalled();
							LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");							
							return;
						}
						
					}
					// If CICS options are given, make sure that CICS is installed
					if (utils.containsCICSOpts(compileOpts)){
						// Make sure the CICS is available for the type of system
						preProcOpts = "-PP";
						if (!utils.isIntegratedCICSInstalled(systemEnv)){
							utils.displayTXSeries61NotInstalled();
							LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");							
							return;
						}						
					}
				
				}
				if (pliResource){
					// Add -qPP to compile options
					if (isPLICICSFile(resource)){
						if (isRemote(resource)){
							String cicsType = getPLICICSSyntaxSelectionFromProperties(resource);
							if (utils.isIntegratedCICSInstalled(systemEnv)){
								
									preProcOpts = "-PP";
									if(compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
										// Remote PL/I CICS files get a preprocessor chain of
										// MACRO, CICS at the stored level and MACRO again;
										// existing options lose their first two characters before
										// being appended.
										compileOpts = "-qPP(MACRO,CICS('"+cicsType+"'),MACRO)";
									}
									else{
										compileOpts = "-qPP(MACRO,CICS('"+cicsType+"'),MACRO)," + compileOpts.substring(2,compileOpts.length());
									}
							}
						}
					}
					// Check CICS
					boolean isPreProcChecked = isPreProcChecked(resource,cobolResource,pliResource);
					// With preprocessing on, a SUBSYS/CICSTNT preprocessor needs the
					// TXSeries-style preprocessor and any other needs the transaction server one;
					// a missing one is reported in a modal dialog on the UI thread.
					if (isPreProcChecked){
						if ((preProcOpts != null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1) &&
							(preProcOpts != null && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1)){
							// If CICS is not available, popup message
							if (!utils.preprocessorTXSeriesAvailable()){
								final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
								Display.getDefault().syncExec(new Runnable(){
									public void run(){
									   final Display display = Display.getCurrent();
									   final Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
									   final MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
									   box.setText(cicsNotFoundMsg);
									   box.setMessage(cicsNotFoundMsg);
									   box.open();
									   return;
									}
								});
								TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
								return;
							}						
						}else{
							// If CICS is not available, popup message
							if (!utils.preprocessorTransactionServerAvailable()){
								final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
								Display.getDefault().syncExec(new Runnable(){
									public void run(){
									   final Display display = Display.getCurrent();
									   final Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
									   final MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
									   box.setText(cicsNotFoundMsg);
									   box.setMessage(cicsNotFoundMsg);
									   box.open();
									   return;
									}								
								});
								TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
								return;
							}						
						}
					}
				}
	   }
	   
	   public void setIsBidiSupportForOutputNeeded(boolean b) {
		   // Lets callers turn bidi transformation of the compiler XML on or off outside
		   // performSyntaxCheck.
		   isBidiSupportForOutputNeeded = b; 
	   }	
       
	   
    public boolean isIncdirPctSyslibPctInLocalRmtCompOpts(String compileOptionsString){
            
            boolean incdirPctSyslibPctFound = false;

            // Both spellings, quoted and unquoted, are matched ignoring case.
            if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
                    incdirPctSyslibPctFound = true;
            }
            else if (compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
                    incdirPctSyslibPctFound = true;
            }
            return incdirPctSyslibPctFound;
    }

    public String convertRmtSyslibToIncdir(IResource resource, String compileOptionsString){
                    
            // Replaces the first INCDIR(%IBM.SYSLIB%) placeholder with one INCDIR('dir') per ';'
            // entry of the remote PL/I SYSLIB. "A INCDIR('%IBM.SYSLIB%') B" with "C:\x;C:\y" gives
            // "A  INCDIR('C:\x') INCDIR('C:\y')  B", and without a placeholder the result is "".
            String retval = "";
            IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
            Vector envList = new Vector();
            // This replaces stEnvVars with an empty store, so getEnvVarValue returns nothing until
            // getEnvVars runs again.
            stEnvVars = new StoreEnvVariables();
                    
            String pliCompileSYSLIB = null;
            ZOSRemoteLocalBuiltUtil remoteLocalBuildUtil = null;
            
            remoteLocalBuildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();    
            pliCompileSYSLIB = remoteLocalBuildUtil.getPLISyslib(resource);
            pliCompileSYSLIB = pliCompileSYSLIB.trim();
            
            Trace.trace(this, "com.ibm.ftt.projects.core", 1,
                    "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = "
                    + pliCompileSYSLIB);
                            
            StringTokenizer st = new StringTokenizer(pliCompileSYSLIB, ";");
            String substituteString = "";
            
            while (st.hasMoreTokens()) {
                    substituteString          += "INCDIR('" + st.nextToken() + "') ";
            }
            
            int begmarker = 0;
            int endmarker = 0;
            String compOpt1 = "";
            String compOpt2 = "";
                    
            if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
                begmarker       = compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')");
                // 22 is the length of "INCDIR('%IBM.SYSLIB%')", so endmarker points just past the
                // placeholder.
                endmarker       = begmarker + 22;
                compOpt1        = compileOptionsString.substring(0,begmarker);
                compOpt2        = compileOptionsString.substring(endmarker,compileOptionsString.length());
                retval          = compOpt1+ " "+ substituteString.trim() + " " + compOpt2;
                retval          = retval.trim();
            }
            else if (compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
                begmarker       = compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)");
                // 20 is the length of the unquoted "INCDIR(%IBM.SYSLIB%)".
                endmarker       = begmarker + 20;
                compOpt1        = compileOptionsString.substring(0,begmarker);
                compOpt2        = compileOptionsString.substring(endmarker,compileOptionsString.length());
                retval          = compOpt1 + " " + substituteString.trim() + " " + compOpt2;
                retval          = retval.trim();
            }                  
            return retval;
    }

    public void setInvokePLIMacro(boolean value){
    	// Read by performSyntaxCheck for PL/I resources when it builds the no-compile prefix.
    	invokePLIMacro = value;
    }
    
    public String[] getPreprocessorNamesAndOutputFilePaths(IResource selectedResourceForSyntaxCheck) {
		// Returns pairs of description and workspace path of each active user preprocessor's
		// output, in chain order: [desc1, /proj/folder/out1, desc2, ...]. It looks up the listing
		// folder itself and leaves the listingFolder field unchanged; with no active preprocessors
		// it returns an empty array.
		String[] retval = null; 
		IFolder listingFolder = null;
		if (PBResourceUtils.getResourceUtils().isMVS(selectedResourceForSyntaxCheck) && PBResourceUtils.getResourceUtils().isOnline(selectedResourceForSyntaxCheck)) {
			listingFolder = fPBWorkspace.getUtilityFolder(
			  NavigatorResources.PBWorkspace_outputProj,
			    NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		} 
		else {
			listingFolder = fPBWorkspace.getUtilityFolder(
			  selectedResourceForSyntaxCheck.getProject().getName(),
			    NavigatorResources.LocalBuildOutput_folder);
		}
		if (listingFolder!=null) {
			Vector<PreprocessorGroupOfProperties> preproc = null;
			preproc = getUserPreprocOptions(selectedResourceForSyntaxCheck);
			if (preproc!=null) {
				retval = new String[preproc.size()*2];
				for (int i=0; i<preproc.size();i++){
					retval[i*2]= preproc.elementAt(i).getLocalPreprocessorDescription();
					retval[(i*2)+1]= listingFolder
					.getFullPath().append(preproc.elementAt(i).getLocalPreprocessorOutputFileName()).toString();
				}
			}
		}
		return retval; 
	}
    
    public void setMonitor(IProgressMonitor monitor) {
		// Must be called before performSyntaxCheck for cancellation and progress to work; null
		// disables both.
		this.monitor = monitor;
	}
    
	
}
