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
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Utility for local builds. Among others it builds the compile options
 * string for local COBOL and PL/I builds, including embedded SQL settings
 * drawn from DB2 connection properties.
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	public static final QualifiedName postProcessFilePath = new QualifiedName("com.ibm.systemz.common.editor", "PREPROC_OUTPUT");
	/**
	 * Shared instance of the class
	 */
	private static ZOSLocalBuildUtil buildUtil = null;
	
	/** Workspace instance */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	protected StoreEnvVariables stEnvVars = null;
	
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	protected String buildRC = "";					//$NON-NLS-1$
	
	protected IFolder listingFolder=null;
	
	protected ILanguageManager fLanguageManager = LanguageManagerFactory
	.getSingleton();
	
	private boolean invokePLIMacro = false;

	private IFolder buildLocationDirectory = null;

	private String preprocessorOutputFile = null;
	
	private IProgressMonitor  monitor;
	
	private String outScheme = CommonBidiTools.VISUAL;
	
	List bidiReplaceArrList = new ArrayList();
	
	private boolean isLocalSyntaxCheck = false;
	
	private boolean isBidiSupportForOutputNeeded = false;
	
	/**
	 * Return BuildUtil object
	 * 
	 * @return buildUtil
	 */
	public static ZOSLocalBuildUtil getBuildUtil() {
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", 3, "*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() begins ..."); //$NON-NLS-1$ //$NON-NLS-2$ 
		// The instance is created lazily on first call and reused after that.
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

		// The properties input is used only for local resources; remote ones read each value
		// through ZOSRemoteLocalBuiltUtil instead.
		IResourcePropertiesInput resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		String compileOptions = "";		//$NON-NLS-1$
		String compileParm = "";		//$NON-NLS-1$		
		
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

			if(compileOptions == null) compileOptions = "";	//$NON-NLS-1$
			if(!compileOptions.equalsIgnoreCase("")) {
				// The search is a case-insensitive substring match, so any option mentioning
				// ADEXIT anywhere stops the ADATA option from being appended.
				int index = compileOptions.toUpperCase().indexOf("ADEXIT");		//$NON-NLS-1$
				if(index <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_CobolAdataOption;//$NON-NLS-1$	
				}

				// Unwrap double-quoted SQL options so they are passed as plain tokens
				StringTokenizer str = new StringTokenizer(compileOptions, ",");//$NON-NLS-1$
				Vector compileParms = new Vector();
				String nextToken = "";
				while (str.hasMoreTokens()) {
					nextToken = str.nextToken();
					// A token that starts with a double quote, contains SQL and is wrapped in
					// quotes is unwrapped and trimmed. For example, "\" SQL('X') \"" becomes
					// "SQL('X')". Quoted tokens whose inner text does not start with SQL, or that
					// are only two characters long, are kept unchanged.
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
				for (int tokenLen = 0; tokenLen < compileParms.size(); tokenLen++) {
					compileParm = compileParm + compileParms.elementAt(tokenLen).toString() + ",";
				}			
				int commaIndex = compileParm.lastIndexOf(",");
				// The loop above leaves a trailing comma after every token, so cutting at the last
				// comma drops only that one. For example, tokens A and B give "A,B," and the
				// result is "A,B".
				compileOptions = compileParm.substring(0, commaIndex);	
			} else {
				// With no stored COBOL options, the result is only the ADATA option.
				compileOptions = NavigatorResources.PBResourceNavigator_CobolAdataOption;
			}
			
			String containsEmbeddedSQL = null;
			if(!isRemote(resource)) {
				containsEmbeddedSQL = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
			} else {
				containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = "
								+ containsEmbeddedSQL);                
			}
			// Only the text TRUE, in any case, turns on the SQL handling; null or any other value
			// skips it.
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
				 
				// A blank or missing connection name skips the SQL clause entirely.
				if(selectedConnection != null && !selectedConnection.trim().equalsIgnoreCase("")) {		//$NON-NLS-1$
					String dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					String dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					String dbPassword = getDB2PasswordMatchingConnection(selectedConnection);
					dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					// The SQL clause is appended only when the connection validates and the user,
					// database and password are all non-blank. Otherwise the options go out with
					// no SQL clause and no message.
					if(validateDBConnections(selectedConnection) && dbUserID != null && dbDatabaseName != null && dbPassword != null && 
							!dbUserID.trim().equalsIgnoreCase("") && !dbDatabaseName.trim().equalsIgnoreCase("") && !dbPassword.trim().equalsIgnoreCase("")) {	//$NON-NLS-1$	//$NON-NLS-2$
						//if some options exists append with ","
						if(compileOptions != null && !compileOptions.trim().equalsIgnoreCase("") && !compileOptions.endsWith(",")) {
							compileOptions = compileOptions + ',';
						}
						// The COBOL clause is left open here so that SYNTAX and other options can
						// follow inside the quotes. A finished example is SQL('DATABASE D USER U
						// USING P SYNTAX opts').
						compileOptions = compileOptions + "SQL" +  "('" + "DATABASE " + dbDatabaseName + " USER " +dbUserID + " USING " + dbPassword;
						if(otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase("")) {			//$NON-NLS-1$
							//set the other options to compiler options
							if (isSyntaxCheckAction){
								// During a syntax check, SYNTAX is added only when the resource
								// does not already carry it, so it never appears twice.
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
							compileOptions = compileOptions + " SYNTAX";
						}
						//append with a quote ')
						compileOptions = compileOptions + "')";  //$NON-NLS-1$
					}
				}
			}
		}
		
		// The PL/I branch overwrites compileOptions, so when both flags are true only the PL/I
		// result is returned.
		if(pliResource) {
			
			if(!isRemote(resource)) {
			compileOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
			}else {
				compileOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"ZOSLocalBuildUtil: getCompileOptions(..): compileOptions for remote file = "
						+ compileOptions);
			}
			
			if(compileOptions == null) compileOptions = "";		//$NON-NLS-1$

			// With no stored PL/I options, the result is the XINFO/XML option followed by the
			// INCLUDE EXT option.
			if(compileOptions.equalsIgnoreCase("")) {	 //$NON-NLS-1$
				compileOptions = NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption; 
				compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;	//$NON-NLS-1$	
			} else {
				int index1 = compileOptions.toUpperCase().indexOf("XINFO");		//$NON-NLS-1$
				int index2 = compileOptions.toUpperCase().indexOf("XML");		//$NON-NLS-1$
				// Both words must appear somewhere in the string, in any case and not necessarily
				// in the same option; otherwise the XINFO/XML option is appended.
				if(index1 <= -1 || index2 <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption;//$NON-NLS-1$	
				}				
				
				index1 = compileOptions.toUpperCase().indexOf("INCLUDE");		//$NON-NLS-1$
				index2 = compileOptions.toUpperCase().indexOf("EXT");		//$NON-NLS-1$
				// This uses the same substring rule as above, applied to INCLUDE and EXT.
				if(index1 <= -1 || index2 <= -1) {
					compileOptions = compileOptions + "," + NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;//$NON-NLS-1$	
				}				
			}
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
			
				if(selectedConnection != null && !selectedConnection.trim().equalsIgnoreCase("")) {		//$NON-NLS-1$
					String dbPassword = getDB2PasswordMatchingConnection(selectedConnection);
					String dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					String dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					dbUserID = getDB2UserNameMatchingConnection(selectedConnection);
					dbDatabaseName = getDB2DatabaseNameMatchingConnection(selectedConnection);
					// The same validity and non-blank rules as the COBOL branch apply; if any
					// check fails, no PP clause is added.
					if(validateDBConnections(selectedConnection) && dbUserID != null && dbDatabaseName != null && dbPassword != null && 
							!dbUserID.trim().equalsIgnoreCase("") && !dbDatabaseName.trim().equalsIgnoreCase("") && !dbPassword.trim().equalsIgnoreCase("")) {	//$NON-NLS-1$	//$NON-NLS-2$
						//if some options exists append with ","
						if(compileOptions != null && !compileOptions.trim().equalsIgnoreCase("") && !compileOptions.endsWith(",")) { //$NON-NLS-1$
							compileOptions = compileOptions + ',';
						}
							
						// The PL/I clause wraps SQL in the PP preprocessor option and closes with
						// MACRO. For example, PP(SQL('DBNAME(D) DBUID(U) DBPWD(P) opts'),MACRO).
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
		// When neither flag is set, the result is the empty string.
		return compileOptions.trim();
	}
	
}
