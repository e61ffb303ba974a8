package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.StoreEnvVariables;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;

public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

    private static ZOSLocalBuildUtil buildUtil = null;

    /**
     * Creates the build utility and looks up the BIDI handler.
     */
    public ZOSLocalBuildUtil()
    {
        _bidiHandler = Activator.getBIDIHandler();
    }

    /**
     * @return ZOSLocalBuildUtil the shared build utility registered for "zos"
     */
    public static ZOSLocalBuildUtil getBuildUtil() 
    {
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", 3, //$NON-NLS-1$
				"*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() begins ..."); //$NON-NLS-1$

    	// The instance is created lazily and with no locking. It comes from the services registry
    	// under "zos", and the assert requires that entry to be this class.
    	if (buildUtil == null) {
    		IBuildUtil _buildUtil = com.ibm.ftt.services.core.Activator.getBuildUtil("zos"); //$NON-NLS-1$
    		Assert.isTrue(_buildUtil instanceof ZOSLocalBuildUtil);
    		buildUtil = (ZOSLocalBuildUtil)_buildUtil;
    	}
    	
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", 3, //$NON-NLS-1$
				"*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() ends."); //$NON-NLS-1$

    	return buildUtil;
    }
    
    /**
     * Retrieve the compiler options stored on the properties object.
     * These will be added to the compile statement to be executed
     * to compile the resource.
     * 
     * @param resource the resource
     * @param cobolResource whether the resource is a COBOL resource
     * @param pliResource whether the resource is a PLI resource
     * @param isSyntaxCheckAction whether or not a syntax check is being performed
     * 
     * @return String the compiler options
     */
	public String getCompileOptions(IResource resource, boolean cobolResource, boolean pliResource, boolean isSyntaxCheckAction)
	{

		return getCompileOptions(resource, cobolResource, pliResource, isSyntaxCheckAction, true);
	}
	/**
     * Retrieve the compiler options stored on the properties object.
     * These will be added to the compile statement to be executed
     * to compile the resource.
     * 
     * @param resource the resource
     * @param cobolResource whether the resource is a COBOL resource
     * @param pliResource whether the resource is a PLI resource
     * @param isSyntaxCheckAction whether or not a syntax check is being performed
     * @param checkDB2Connection true if DB2 connections should be checked
     * 
     * @return String the compiler options
     */
	public String getCompileOptions(IResource resource, boolean cobolResource, boolean pliResource, boolean isSyntaxCheckAction, boolean checkDB2Connection)
	{
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);

		// Get the remote counterpart of the local resource
		Object remoteObject = props.getRemoteEditObject();

		// Properties are read from the remote counterpart when one exists, and from the local
		// resource otherwise.
		Object propsResource = (remoteObject == null) ? resource : remoteObject;
		IResourcePropertiesInput fResourcePropertiesInput = 
			ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(propsResource);


		String COMPILE_OPTS = "";
		String newCompileOptions = "";

		if (cobolResource)
		{		
			if(!isRemote(resource))
			{
				COMPILE_OPTS = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
			}
			else 
			{
				COMPILE_OPTS = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
						"ZOSLocalBuildUtil: getCompileOptions(..): compileOptions for remote file = " + COMPILE_OPTS); //$NON-NLS-1$
			}
			
			
			if (COMPILE_OPTS == null) {
				COMPILE_OPTS = "";
			}
			
			if ( !(COMPILE_OPTS.equalsIgnoreCase("")) ) {
				// ADEXIT anywhere in the options, in any case, counts as already present, so the
				// ADATA option is added only when no such text appears.
				int adataIndex = COMPILE_OPTS.toUpperCase().indexOf("ADEXIT");
				if (adataIndex <= -1) {
					COMPILE_OPTS = COMPILE_OPTS + ","+NavigatorResources.PBResourceNavigator_CobolAdataOption;
				}
				
				// Splitting on commas means empty segments such as ",," vanish, so the rebuilt
				// string has no empty entries. A comma inside parentheses still splits the option,
				// and the pieces are joined back with commas unchanged.
				StringTokenizer st = new StringTokenizer(COMPILE_OPTS, ","); 
				Vector token_Holder = new Vector();
				String temp = "";
				while (st.hasMoreTokens()) {
					temp = st.nextToken();
					// A double-quoted SQL(...) option is kept without its enclosing quotes
					if ((temp.startsWith("\"") && temp.toUpperCase().indexOf("SQL") > -1)) {
						String sqlToken = temp.trim();
						// The length check needs at least one character between the quotes. For
						// example "\"SQL\"" has length 5 and becomes SQL, while a lone quote
						// character is left as it was.
						if (sqlToken.endsWith("\"") && sqlToken.length() > 2){
							sqlToken = sqlToken.substring(1,sqlToken.length()-1);
							sqlToken = sqlToken.trim();
							// The quotes are stripped only when the inner text begins with SQL, so
							// a quoted option that merely contains SQL further in keeps its
							// quotes.
							if (sqlToken.toUpperCase().startsWith("SQL")){
								temp = sqlToken;
							}
						}
					}
					token_Holder.addElement(temp);
				}
				for (int i = 0;i<token_Holder.size();i++) {
					newCompileOptions = newCompileOptions+ token_Holder.elementAt(i).toString() +",";
				}
				// Each token was followed by a comma, so cutting at the last comma drops only the
				// trailing one. For "A,B" the loop builds "A,B," and this yields "A,B". The
				// options are known to be non-empty here, so the index is at least 0.
				int index = newCompileOptions.lastIndexOf(",");
				COMPILE_OPTS = newCompileOptions.substring(0,index);
			} else {
				// With no stored options, the ADATA option alone forms the option string.
				COMPILE_OPTS = NavigatorResources.PBResourceNavigator_CobolAdataOption;
			}
			
			
			//Check for DB2 compile options	
			String containsSQL = null;
			if(!isRemote(resource))
			{
				containsSQL = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
			}
			else 
			{
				containsSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
				  
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
						"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsSQL); //$NON-NLS-1$
			}

			// Only the exact text TRUE, in any case, turns on the DB2 options, and null or any
			// other value leaves them off.
			if (containsSQL != null && containsSQL.equalsIgnoreCase("TRUE"))
			{
				Platform.getPlugin("com.ibm.etools.rsc");
				String connName = null;
				String users = null;
				String sqlOpts = null;
				
				if(!isRemote(resource))
				{
					connName = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
					sqlOpts = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
				}
				else
				{
					connName = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
					   
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = " + connName); //$NON-NLS-1$
					sqlOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = " + sqlOpts); //$NON-NLS-1$
				}

				// When checkDB2Connection is false, no connection lookup or validation happens at
				// all, and the SQL(...) option is left out even for SQL sources.
				if (checkDB2Connection){
					if (connName != null && !connName.trim().equalsIgnoreCase("") ){
						users = getDB2UserNameMatchingConnection(connName);
						String dbName = getDB2DatabaseNameMatchingConnection(connName);

						// The password, user and database name all come from the named connection
						// and must all be non-blank. If any is blank or the connection fails
						// validation, the branch below adds nothing and the compile goes ahead
						// without the SQL option.
						String password = getDB2PasswordMatchingConnection(connName);
						users = getDB2UserNameMatchingConnection(connName);
						dbName = getDB2DatabaseNameMatchingConnection(connName);

 
						boolean isUserValid= validateDBConnections(connName);
						if (isUserValid != true || users==null || dbName==null || password==null ||
								users.trim().equalsIgnoreCase("") || dbName.trim().equalsIgnoreCase("") || password.trim().equalsIgnoreCase("")) {

						} else {
							// A comma is added only when options already exist and do not already
							// end with one, so the SQL option is never led by a comma or preceded
							// by a doubled one.
							if (COMPILE_OPTS != null && !COMPILE_OPTS.trim().equalsIgnoreCase("") && !COMPILE_OPTS.endsWith(",")) {
								COMPILE_OPTS = COMPILE_OPTS+",";
							}
							// The text opened here stays inside one quoted SQL('...') argument
							// until the closing "')" below. Every later piece is joined with
							// spaces, not commas. Example: dbName DB1, user U, password P gives
							// SQL('DATABASE DB1 USER U USING P').
							COMPILE_OPTS = COMPILE_OPTS+"SQL('DATABASE "+dbName+" USER "+ users +" USING "+password;
							if ((sqlOpts != null && !sqlOpts.trim().equalsIgnoreCase("")) ) {
								//for Syntax Checks even if the SYNTAX option was not saved in the "other options" field, add it.
								if (isSyntaxCheckAction){
									if (! containsSQLSyntaxCheckOption(resource)) {
										COMPILE_OPTS = COMPILE_OPTS+" SYNTAX "+sqlOpts;
									} else {
										COMPILE_OPTS = COMPILE_OPTS+" "+sqlOpts;
									}
								} else {
									COMPILE_OPTS= COMPILE_OPTS+" "+sqlOpts;
								}
							} else if (isSyntaxCheckAction) {
								if (! containsSQLSyntaxCheckOption(resource)) {
									COMPILE_OPTS = COMPILE_OPTS+" SYNTAX";
								}
							} 
							COMPILE_OPTS = COMPILE_OPTS+"')";
						}
					}

				}
			}
		}
		
		// This block assigns COMPILE_OPTS again, so a resource flagged as both COBOL and PL/I ends
		// up with only the PL/I options.
		if (pliResource) {
			if(!isRemote(resource))
			{
				COMPILE_OPTS = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
			}
			else 
			{
				COMPILE_OPTS = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
								"ZOSLocalBuildUtil: getCompileOptions(..): compileOptions for remote file = " + COMPILE_OPTS); //$NON-NLS-1$
			}
			if (COMPILE_OPTS == null) {
				COMPILE_OPTS = "";
			}

			// Empty PL/I options are replaced by the defaults, XINFO(XML) followed by the INCLUDE
			// EXT option.
			if (COMPILE_OPTS.equalsIgnoreCase("")) {
				COMPILE_OPTS = NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption;
				COMPILE_OPTS = COMPILE_OPTS + "," +NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;
			} else {
				int xinfoIndex = COMPILE_OPTS.toUpperCase().indexOf("XINFO");
				int xmlIndex = COMPILE_OPTS.toUpperCase().indexOf("XML");

				// The check only needs both words to appear somewhere in the option string, not
				// together or in order, so unrelated options that contain XML can stop the default
				// from being added.
				if (xinfoIndex > -1 && xmlIndex > -1) {

				} else {
					COMPILE_OPTS = COMPILE_OPTS + "," +NavigatorResources.PBResourceNavigator_PLIXINFOXMLOption;

				}
				int pliIndex = COMPILE_OPTS.toUpperCase().indexOf("INCLUDE");
				int extIndex = COMPILE_OPTS.toUpperCase().indexOf("EXT");

				// As above, any INCLUDE and any EXT anywhere in the options count as present.
				if (pliIndex > -1 && extIndex > -1) {

				} else {
					COMPILE_OPTS = COMPILE_OPTS + "," +NavigatorResources.PBResourceNavigator_PliIncludeExtCompilerOption;
				}
			}
			//Check for DB2 compile options	
			String containsSQL = null;
			if(!isRemote(resource))
			{
				containsSQL = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
			}
			else 
			{
				containsSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
								"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsSQL); //$NON-NLS-1$
			}

			if (containsSQL != null && containsSQL.equalsIgnoreCase("TRUE"))
			{
				Platform.getPlugin("com.ibm.etools.rsc");
				String connName = null;
				String users = null;
				String sqlOpts = null;
				String password =null;
				if(!isRemote(resource))
				{
					connName = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
					sqlOpts = fResourcePropertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
				}
				else
				{
					connName = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = " + connName); //$NON-NLS-1$
					sqlOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, 
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = " + sqlOpts); //$NON-NLS-1$
				}

				if (checkDB2Connection) {
					if (connName != null && !connName.trim().equalsIgnoreCase("") ){
						
						password = getDB2PasswordMatchingConnection(connName);
						
						users = getDB2UserNameMatchingConnection(connName);
						String dbName = getDB2DatabaseNameMatchingConnection(connName);
						users = getDB2UserNameMatchingConnection(connName);
						dbName = getDB2DatabaseNameMatchingConnection(connName);


						boolean isUserValid= validateDBConnections(connName);
						if (isUserValid != true || users==null || dbName==null || password==null ||
								users.trim().equalsIgnoreCase("") || dbName.trim().equalsIgnoreCase("") || password.trim().equalsIgnoreCase("")) {

						} else {
							if (COMPILE_OPTS != null && !COMPILE_OPTS.trim().equalsIgnoreCase("") && !COMPILE_OPTS.endsWith(",")) {
								COMPILE_OPTS = COMPILE_OPTS+",";
							}
							// The PL/I form wraps the SQL options in PP(SQL('...'),MACRO).
							// Example: PP(SQL('DBNAME(DB1) DBUID(U) DBPWD(P)'),MACRO). The MACRO
							// preprocessor is always added alongside SQL here.
							COMPILE_OPTS = COMPILE_OPTS+"PP(SQL('DBNAME("+dbName+") DBUID("+ users +") DBPWD("+password+")";
							if (sqlOpts != null && !sqlOpts.trim().equalsIgnoreCase("")) {
								COMPILE_OPTS = COMPILE_OPTS+" " + sqlOpts;
							}
							COMPILE_OPTS=COMPILE_OPTS +"'),MACRO)";
						}
					}
				}
			}
		}
		// Only the ends are trimmed. Without either language flag the result is the empty string.
		return COMPILE_OPTS.trim(); 
	}

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved."; //$NON-NLS-1$
	
	public static final QualifiedName postProcessFilePath = new QualifiedName("com.ibm.systemz.common.editor", "PREPROC_OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$
	
	public static final int MAXIMUM_ECLIPSE_ENVIRONMENT_VARIABLE_SIZE = 2048;
	/**
	 * This leaves one character free below the 2048 limit.
	 */
	public static final int MAXIMUM_USED_ECLIPSE_ENVIRONMENT_VARIABLE_SIZE = MAXIMUM_ECLIPSE_ENVIRONMENT_VARIABLE_SIZE - 1;
	
	public static final String ENVIRONMENT_VARIABLE_PROPERTY_SUBVALUE_SEPARATOR = "~";
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	//environment variable settings
	protected StoreEnvVariables stEnvVars = null;
	
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	protected String buildRC = "";
	
	protected IFolder listingFolder = null;
	
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	private boolean invokePLIMacro;
	
	private IFolder buildLocationDirectory;
	private String preprocessorOutputFile;
	private IProgressMonitor monitor;
	private String outScheme = "VISUAL"; //$NON-NLS-1$

	List bidiReplaceArrList = new ArrayList();
	
	private boolean isLocalSyntaxCheck = false;
	private boolean isBidiSupportForOutputNeeded =  false;
	
	private IBIDIHandler _bidiHandler = null;	
}
