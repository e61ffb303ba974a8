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
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import org.eclipse.core.resources.IFile;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.idz.system.util.SystemUtils;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import org.eclipse.core.runtime.CoreException;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.Compile;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.local.builddescriptors.descriptions.CompileDescription;
import com.ibm.ftt.projects.local.LocalProjectsPluginResources;
import java.util.Locale;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import org.eclipse.core.resources.IContainer;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;


@SuppressWarnings({
		"restriction", "unchecked" })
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
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", Trace.FINEST, //$NON-NLS-1$
				"*** com.ibm.ftt.builders.ZOSBuildUtil.getBuildUtil() begins ..."); //$NON-NLS-1$

    	// The instance is created lazily and with no locking. It comes from the services registry
    	// under "zos", and the assert requires that entry to be this class.
    	if (buildUtil == null) {
    		IBuildUtil _buildUtil = com.ibm.ftt.services.core.Activator.getBuildUtil("zos"); //$NON-NLS-1$
    		Assert.isTrue(_buildUtil instanceof ZOSLocalBuildUtil);
    		buildUtil = (ZOSLocalBuildUtil)_buildUtil;
    	}
    	
		Trace.trace(ZOSLocalBuildUtil.class, "com.ibm.ftt.projects.core", Trace.FINEST, //$NON-NLS-1$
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
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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
				  
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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
					   
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = " + connName); //$NON-NLS-1$
					sqlOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
							"ZOSLocalBuildUtil: getCompileOptions(..): selectedConnection for remote file = " + connName); //$NON-NLS-1$
					sqlOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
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

	


	
	public Vector getEnvVars(IResource resource, boolean cobolResource,boolean pliResource,IResource localResource) {
		// If the file is open through a remote edit, that remote object's properties are used
		// instead of the local file's; a project (the link's resource) is no remote edit.
		Object robject = resource instanceof IFile ? ResourcePropertiesManager.INSTANCE.getRemoteObject((IFile)resource) : null; //Check for remote edit
		
		IResourcePropertiesInput resourceInput = null;
		if (robject != null) {
			resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(robject);		
		} else {
			resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);	
		}
		
		Vector envVar = new Vector();
		StringTokenizer st = null;
		//Build an Array of variables
		stEnvVars = new StoreEnvVariables();
		 
		String convertedDDNames = "";
		
		if (cobolResource){
		
			//Create Environment Variables
			String cobolEnvVariables = null;
			String cobolSysLib = null;
			
			// Get Environment Variables from the host library dependencies
			if (localResource != null) {
				String newLibs = "";
				// Libraries come from localResource, while the PL/I branch at line 158 reads them
				// from resource.
				st = new StringTokenizer(getHostLibrariesAsWorkstationName(localResource,null));
				while (st.hasMoreTokens()) {
					String slib = st.nextToken();
					slib = slib.trim();
					slib = slib + ";";
					newLibs = newLibs + slib;
				}
				// cobolSysLib is always null here, so the libraries gathered in newLibs are never
				// added to it.
				if (cobolSysLib != null)
					cobolSysLib = cobolSysLib.trim() + ";" + newLibs;
				
			}
			
			// Get Environment Variables from options
			else if (resource != null && !isRemote(resource)) {
				cobolSysLib = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				if (cobolSysLib != null) {
					cobolSysLib = cobolSysLib.trim();
					
					// With the local pseudo-SOSI cache, each SYSLIB entry that has a cached
					// project folder is replaced by that folder's OS path. Other entries pass
					// through unchanged. Every entry, including empty ones, gets a trailing ";".
					if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
						String[] libs = cobolSysLib.split(";");
						StringBuilder sb = new StringBuilder();
						CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
						typeContainer.setTypeLocal();
						CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
						for (String lib : libs) {
							IFolder cacheFolder = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(lib, typeContainer);
							if (cacheFolder != null) {
								// we can link the folder
								sb.append(cacheFolder.getLocation().toOSString());
							} else {
								sb.append(lib);
							}
							sb.append(";");
						}
						cobolSysLib = sb.toString();
					}
				}
				cobolEnvVariables = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
			} else {//remote build
			
				ZOSRemoteLocalBuiltUtil buildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				cobolSysLib = buildUtil.getCOBOLSyslib(resource);
				if (cobolSysLib != null) 
					cobolSysLib = cobolSysLib.trim();
				
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): cblCompileSYSLIB for remote file = " + cobolSysLib);
								
				String additionalSysLibs = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				if (additionalSysLibs !=null) {
					// The user's additional libraries go before the remote SYSLIB, so they appear
					// first in the search order.
					if (cobolSysLib != null)
						cobolSysLib = additionalSysLibs.trim() + ";"+cobolSysLib;
					else
						cobolSysLib = additionalSysLibs.trim();
				}
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + additionalSysLibs);

				String additionalCompileJCL = buildUtil.getCOBOLAdditionalJCLCompile(resource);
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + additionalCompileJCL);

				// Only the remote branches set convertedDDNames. For local resources it stays "",
				// so the checks at lines 143 and 240 skip it.
				convertedDDNames = convertDDNamesToSetStatements(resource, additionalCompileJCL, cobolResource, pliResource);
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + convertedDDNames);

				// Now get the additional EnvironmentVariables
				cobolEnvVariables = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): cblCompileEnvironmentVariables for remote file = " + cobolEnvVariables);

				
			}

			if (cobolSysLib != null) {
				// Relative paths are resolved only for a non-blank SYSLIB. The empty checks below
				// then stop "%SYSLIB%;" from being set with nothing after it.
				if (!cobolSysLib.trim().equalsIgnoreCase("")) {
					cobolSysLib=convertRelativePaths(cobolSysLib,resource);
				}
			}
			
			// Now that we have variables and syslibs, lets add to the return structure
			// Add Environment variables of additional proc library configuration
			if (cobolSysLib != null) 
				if (!cobolSysLib.equalsIgnoreCase("")){
					// Prepends the existing %SYSLIB% so the configured libraries extend the
					// inherited path rather than replace it.
					stEnvVars.setEnvVars(resource,"SYSLIB","%SYSLIB%;" + cobolSysLib);	
				}
			
			if (cobolEnvVariables != null) 
				if (!cobolEnvVariables.equalsIgnoreCase(""))
					stEnvVars.processEnvVars(resource,cobolEnvVariables);
				
			if (!convertedDDNames.equalsIgnoreCase(""))
				stEnvVars.processEnvVars(resource,convertedDDNames);
			
			
		}
			
		if (pliResource){
			
			//Create Environment Variables
			String pliEnvVariables = null;
			String pliSysLib = null;
			
			// Get Environment Variables from the host library dependencies
			if (localResource != null) {
				String newLibs = "";
				st = new StringTokenizer(getHostLibrariesAsWorkstationName(resource,null));
				while (st.hasMoreTokens()) {
					String slib = st.nextToken();
					slib = slib.trim();
					slib = slib + ";";
					newLibs = newLibs + slib;
				}
				// pliSysLib is always null here, so newLibs is discarded, just as in the COBOL
				// branch.
				if (pliSysLib != null)
					pliSysLib = pliSysLib.trim() + ";" + newLibs;
			}
			
			// Get Environment Variables from options
			else if (!isRemote(resource)) {
				
				pliSysLib = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				// A missing property becomes "", so the split and trim below never see null.
				if (pliSysLib == null){
					pliSysLib = "";
				}
				
				pliSysLib = pliSysLib.trim(); // trim leading and trailing blanks
				
				// here we need to replace pliSysLib value to alternative folder for local pseudo-SOSI cache case
				if (CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(resource)) {
					String[] libs = pliSysLib.split(";");
					StringBuilder sb = new StringBuilder();
					CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
					typeContainer.setTypeLocal();
					CacheManagerPseudoSOSI.initCacheFolderPath(resource, typeContainer);
					for (String lib : libs) {
						// Skips empty entries, for example from a leading ";" or a doubled ";;",
						// so they do not become stray ";" separators. The COBOL loop at line 78
						// has no such check.
						if (lib.isEmpty()) {
							continue;
						}
						IFolder cacheFolder = CacheManagerPseudoSOSI.getLocalProjectSyslibFolder(lib, typeContainer);
						if (cacheFolder != null) {
							// we can link the folder
							sb.append(cacheFolder.getLocation().toOSString());
						} else {
							sb.append(lib);
						}
						sb.append(";");
					}
					pliSysLib = sb.toString();
				}
				
				pliEnvVariables = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");

			} else { //remote build
				
				ZOSRemoteLocalBuiltUtil buildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				pliSysLib = buildUtil.getPLISyslib(resource);
				// Throws NullPointerException if getPLISyslib returns null. The COBOL remote
				// branch checks for null first.
				pliSysLib = pliSysLib.trim();
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliSysLib);
								
				String additionalSysLibs = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				// When the remote SYSLIB is "", this leaves a trailing ";".
				if (additionalSysLibs != null)
					pliSysLib = additionalSysLibs.trim() + ";" + pliSysLib;
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): additionalSYSLIB for remote file = " + additionalSysLibs);

				String additionalCompileJCL = buildUtil.getPLIAdditionalJCLCompile(resource);
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): additionalCompileJCL for remote file = " + additionalCompileJCL);

				// This overwrites any COBOL result. If both flags are true and the resource is
				// remote, line 240 processes the PL/I conversion after the COBOL one has already
				// been applied at line 143.
				convertedDDNames = convertDDNamesToSetStatements(resource, additionalCompileJCL, cobolResource, pliResource);
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): convertedDDNames for remote file = " + convertedDDNames);

				// Now get the additional EnvironmentVariables
				pliEnvVariables = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileEnvironmentVariables for remote file = " + pliEnvVariables);

			}

			// Now that we have variables and syslibs, lets add to the return structure
			// Add Environment variables of additional SysLib configuration
			if (pliSysLib != null)
				if (!pliSysLib.equalsIgnoreCase("")) {
					// The PL/I SYSLIB value goes through setEnvVar, so long values are split. The
					// COBOL SYSLIB value at line 136 is stored unsplit.
					setEnvVar(resource, "IBM.SYSLIB", "%IBM.SYSLIB%;" + pliSysLib, stEnvVars);
				}
			
			if (pliEnvVariables != null) 
				if (!pliEnvVariables.equalsIgnoreCase("")) 
					stEnvVars.processEnvVars(resource,pliEnvVariables);
			if (!convertedDDNames.equalsIgnoreCase(""))
				stEnvVars.processEnvVars(resource,convertedDDNames);

		}
	
		// The returned Vector is the one built by the store. The envVar created above is
		// discarded.
		envVar = stEnvVars.getEnvNames();
		return envVar;
	}

		private final void setEnvVar(IResource resource, String variableName, String variableValue, StoreEnvVariables stEnvVars) {

			// The tracing level is read once per call, so all trace output in this method follows
			// the same setting.
			boolean isTracing = (Trace.getTraceLevel("com.ibm.ftt.projects.core") > Trace.NONE);

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINER, "ZOSLocalBuildUtil.setEnvVar: start call to" +
					" stEnvVars.setEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + variableValue);
			}

			int fullVariableValueLength = variableValue.length();

			// A value of 2047 characters or more is split into consecutive chunks of at most 2047
			// characters. For example, 5000 characters give "NAME" (0..2046), "NAME~2"
			// (2047..4093) and "NAME~3" (4094..4999). Shorter values are stored unsplit under the
			// plain name.
			if (2047 <= fullVariableValueLength) {
				if (isTracing) {
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.setEnvVar: variableValue: " + variableValue + ">= MAXIMUM_USED_ECLIPSE_ENVIRONMENT_VARIABLE_SIZE: 2048");
				}
				int segments = 0 ;
				// we need to split this into several environment variables of
				// at most 2047 characters each
				// each further segment is named variableName~n where n is its index starting with 1
				for(int splitPointer = 0; splitPointer < fullVariableValueLength; splitPointer += 2047) {
					segments += 1;
					int splitPointerEnd = Math.min(splitPointer + 2047, fullVariableValueLength);
					String subVarValue = variableValue.substring(splitPointer, splitPointerEnd);
					// The first segment keeps the plain name and later ones get "~2", "~3", and so
					// on. There is never a "~1", so getEnvVar can start probing at 2.
					String subVarName = segments == 1 ? variableName : variableName + "~" + segments;
					
					if (isTracing) {
						Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.setEnvVar: start subVariable call to" +
							" stEnvVars.setEnvVars(..):" +
							" resource: " + resource.getName() +
							" subVarName: " + subVarName +
							" subVarValue: " + subVarValue);
					}
						
					stEnvVars.setEnvVars(resource, subVarName, subVarValue);
					
					if (isTracing) {
						Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.setEnvVar: end subVariable call to" +
							" stEnvVars.setEnvVars(..):" +
							" resource: " + resource.getName() +
							" subVarName: " + subVarName +
							" subVarValue: " + subVarValue);
					}
				}
			} else {
				stEnvVars.setEnvVars(resource,variableName,variableValue);
			}

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINER, "ZOSLocalBuildUtil.setEnvVar: finish call to" +
					" stEnvVars.setEnvVars(..):" +
					" resource: " + resource.getName() +
					"variableName: " + variableName +
					"variableValue: " + variableValue);
			}

		}

		/**
		 * Reads from the store filled by the most recent getEnvVars call on this instance. Before
		 * any such call stEnvVars is null.
		 */
		public String getEnvVarValue(IResource resource, String name) {
			return getEnvVar(resource, name, stEnvVars);
		}

		/**
		 * Returns an empty string, never null, when the variable is missing. Segments left over
		 * from an earlier longer value are still appended if "~2" exists.
		 */
		private final String getEnvVar(IResource resource, String variableName, StoreEnvVariables stEnvVars) {

			boolean isTracing = (Trace.getTraceLevel("com.ibm.ftt.projects.core") > Trace.NONE);

			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINER, "ZOSLocalBuildUtil.getEnvVar: start first call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName);
			}

			StringBuilder strBufValue = new StringBuilder();
			String value = stEnvVars.getEnvVar(resource, variableName);
			if (value != null) {
				strBufValue.append(value);
			}
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.getEnvVar: result of first call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + strBufValue);
			}
			// first check if there are other segments
			int segments = 2;
			String subName = variableName + "~" + segments;
			String subValue = stEnvVars.getEnvVar(resource, subName);
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.getEnvVar: result of sub call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" subName: " + subName +
					" subValue: " + subValue);
			}
			// Probing stops at the first missing or empty "~n" segment. Segments are joined in
			// order with no separator, which rebuilds the value that setEnvVar split.
			while (subValue != null && !subValue.isEmpty()) {
				// that means there are more segments, and add it to the strBuf
				strBufValue.append(subValue);
				segments += 1;
				subName = variableName + "~" + segments;
				subValue = stEnvVars.getEnvVar(resource, subName);
				if (isTracing) {
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST, "ZOSLocalBuildUtil.getEnvVar: result of while sub call to" +
						" stEnvVars.getEnvVars(..):" +
						" resource: " + resource.getName() +
						" subName: " + subName +
						" subValue: " + subValue);
				}
			}
			String variableValue = strBufValue.toString();
			if (isTracing) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINER, "ZOSLocalBuildUtil.getEnvVar: final result of call to" +
					" stEnvVars.getEnvVars(..):" +
					" resource: " + resource.getName() +
					" variableName: " + variableName +
					" variableValue: " + variableValue);
			}
			return variableValue;
		}

		
		/**
		 * True when the language mapped from the resource's extension belongs to the COBOL
		 * language group.
		 */
		public boolean isCobolType(IResource resource){
			
			boolean cobolResource = false;
			
			String lang = fLanguageManager.getExtensionLanguage(resource);
			cobolResource = fLanguageManager.matches(lang, CobolLanguageGroup);

			return cobolResource;
		}

		/**
		 * True when the language mapped from the resource's extension belongs to the PL/I language
		 * group.
		 */
		public boolean isPliType(IResource resource){
			
			boolean pliResource = false;
			
			String lang = fLanguageManager.getExtensionLanguage(resource);
			pliResource = fLanguageManager.matches(lang, PliLanguageGroup);
			
			return pliResource;
		}

		/**
		 * When both flags are set, the PL/I value read below replaces the COBOL one. A null
		 * property value gives "", and the result is trimmed.
		 */
		public String getPreProcessorOptions(IResource resource, boolean cobolResource, boolean pliResource) {
			
			// Use the remote edit object's properties when there is one
			PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
			Object editObject = props.getRemoteEditObject();
			// Falls back to the resource itself when there is no remote edit object.
			Object propertiesObject = editObject == null ? resource : editObject;
			IResourcePropertiesInput resourceInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(propertiesObject);
			
			String preProcessorOptions = "";
			
			// Options are read only when the preprocessor option is enabled for this resource.
			if (cobolResource && isPreProcChecked(resource, cobolResource, pliResource)) {
				if (!isRemote(resource)) {
					preProcessorOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
				} else {
					preProcessorOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + preProcessorOptions);
				}
			}
			
			if (pliResource && isPreProcChecked(resource, cobolResource, pliResource)) {
				if (!isRemote(resource)) {
					preProcessorOptions = resourceInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
				} else {
					preProcessorOptions = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getPreProcessorOptions(..): preProcessorOptions for remote file = " + preProcessorOptions);
				}
			}
			
			if (preProcessorOptions == null) {
				preProcessorOptions = "";
			}
			return preProcessorOptions.trim();
		}



	// utility class to access resource objects and properties.

	// parsing object to parse output.

	// captured return code will be saved in this global string.

	// local folder where the listing outputs will reside.

	// language manager used to determine the language of a resource.

	// handler for BIDI text processing, if available.

	/**
	 * Returns boolean value reflecting whether CICS preprocess option is checked
	 * or not, for the given resource.
	 * Will handle remote resources by getting their options.
	 * 
	 * @param IResource resource
	 * @return boolean indicating if option is checked.
	 */
	public boolean isPreProcChecked(IResource resource, boolean cobolResource, boolean pliResource) {

		// Get the remote object, if it exists
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
		Object editObject = props.getRemoteEditObject();
		// When the resource has no remote edit object, the resource itself is used to look up its
		// properties.
		Object propertiesObject = (editObject == null) ? resource : editObject;
		// Get the resource properties, using the correct object
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(propertiesObject);
		boolean isPreProcChecked = false;

		String preProcCheck = "";

		// The COBOL and PL/I checks are independent, so when both flags are passed the result is
		// true if either language's option is checked.
		if (cobolResource) {
			if (!isRemote(resource)) {
				preProcCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			} else {
				preProcCheck = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
				Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINE,"ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " +  preProcCheck);
			}
			// A missing option value is treated as unchecked.
			if (preProcCheck == null) {preProcCheck = "FALSE";}
			// check whether the option is checked.
			if (preProcCheck.equalsIgnoreCase("TRUE")) {
				isPreProcChecked = true;
			}
		} // end cobol if

		if (pliResource) {
			if (!isRemote(resource)) {
				preProcCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			} else {
				preProcCheck = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
				Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINE,"ZOSLocalBuildUtil: isPreProcChecked(..): preProcCheck for remote file = " +  preProcCheck);
			}
			if (preProcCheck == null) {preProcCheck = "FALSE";}
			// check whether the option is checked.
			if (preProcCheck.equalsIgnoreCase("TRUE")) {
				isPreProcChecked = true;
			}
		} // end pli if
		return isPreProcChecked;
	} // end method isPreProCChecked

	/**
	 * Handles and processes compile errors.
	 * 
	 * @param resource
	 * @param markerResolver
	 */
	public void processCompileErrors00(IResource resource, String markerResolver) {

		String xmlCombinedFilename = "";
		String xmlfilename = "";
		String preProcFileName = "";
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
		// Need to handle resources without extension in MVS
		if ((PBResourceUtils.getResourceUtils().isMVS(resource)) && !(PBResourceUtils.getResourceUtils().isOnline(resource))) {
			// Offline MVS names drop only the last extension, so "PROG.cbl" becomes "PROG"; a name
			// without a dot is kept whole.
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if (index > -1) {
				fileName = fileName.substring(0, index);
			}
		}
		if ((PBResourceUtils.getResourceUtils().isMVS(resource)) && (PBResourceUtils.getResourceUtils().isOnline(resource))) {
			listingFolder = createBuildOutputFolder(
					NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			// Top-level online members that are not linked PDS members have their name cut between
			// the first and last dot, so "A.PROG.cbl" gives "PROG" and "A.PROG" gives "PROG".
			if ((resource.getParent() == resource.getProject())
					&& !(fPBWorkspace.isLinkedPdsMemberName(resource))) {
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if (firstDotIndex > -1 && lastDotIndex > -1) {
					if (firstDotIndex != lastDotIndex) {
						fileName = fileName.substring(firstDotIndex + 1, lastDotIndex);
					} else {
						fileName = fileName.substring(firstDotIndex + 1);
					}
				}
			}
		} else {
			// acquire local folder
			listingFolder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		}
		// The TRL, XML file name's differs based on the Language.
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// COBOL always writes its XML errors to the fixed name cmpout.xml, while PL/I uses the
		// input file's name.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString() + "/cmpout.xml";
		}
		// For Cobol compile, the trl file is of the same name as the file compiled.
		// to make the parsing uniform while handling multiple errors , we are
		// using the trl file to get the errors .
		String preTrlfilename = "";
		// The TRL name is set only for these extensions; for any other extension an empty name is
		// passed to prepareTRLFile.
		if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli")
				|| fileExt.equalsIgnoreCase("pliv")) {
			preTrlfilename = listingFolder.getLocation().toString()+ "/" + fileName + ".trl";
		}
		// Note that the PL/I xml file is named after the input file.
		if (fLanguageManager.matches(lang, PliLanguageGroup)) {
			xmlfilename = listingFolder.getLocation().toString() + "/" + fileName + ".xml";
		}
		// If the language is neither COBOL nor PL/I, xmlfilename stays empty, this file never
		// exists, and XML parsing below is skipped.
		File outFile1 = new File(xmlfilename);
		preProcFileName = listingFolder.getLocation().toString() + "/preprocess.out";
		xmlCombinedFilename = listingFolder.getLocation().toString() + "/wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		List markers = new LinkedList();
		// TRL markers are collected first, so preprocessor and XML markers are added after them in
		// the same list.
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		if (preProcFile.exists()) {
			// generate the marker file name.
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			// The preprocessor output is deleted once parsed, so a later build does not report its
			// errors again.
			preProcFile.delete();
		}
		boolean isBidi = false;
		if (null != _bidiHandler) {
			isBidi = _bidiHandler.getProperty("bidi.general.property");
		}

		try {
			// reverse text when BIDI flag is on
			if (isBidi) {
				// The text is reversed before the files are combined, so the combined file carries
				// the transformed text. This cast requires the resource to be a file.
				performBidiTransformationOfErrFile(xmlfilename, ((IFile) resource).getCharset());
			}
			fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
			// The refresh lets the workspace see the files
			// written outside it.
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(),
					"com.ibm.ftt.projects.local", ce);
		}

		// parse the error file and attach them to markers.
		List resources = new LinkedList();

		// Existence is tested on the per-language file, but parsing reads the combined file built
		// from it.
		if (outFile1.exists()) {
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources,
					listOfResourceFileNamePackages, markerResolver);
			outFile1.delete();
			try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e1) {
				LogUtil.log(IStatus.ERROR,
						"CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1.toString(),
						"com.ibm.ftt.projects.local", e1);
			}
		}

		// attach/clean the errors.
		// for TPF sections the attach tpf markers call attaches the collected
		// markers, including the receptor markers.

		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml");
		try {
			// The combined XML is removed after use so it is not read by a later build.
			if (xmlFile.exists()) {xmlFile.delete(true,null);}
			if (buildResults.exists()) {buildResults.refreshLocal(IResource.DEPTH_ONE, null);}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local",
					e);
			e.printStackTrace();
		}

		// Old task list entries are cleared for every resource found while parsing, and for the
		// resource itself, before the new markers are attached.
		resources.add(LogicalFSUtils.getLocalResource(resource));
		for (int i = 0; i < resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource) resources.get(i));
		}
		fParsingUtil.attachTPFMarkers(markers);
	} // end method processCompileErrors00

	/**
	 * Returns the installed location of the COBOL DLLs.
	 * 
	 * @return String Value reflecting the location.
	 */
	public String getCOBOLDLLLocation() {
		// Initialize variable
		String dllLocStr = "";
		// Determine the install location of the plug-in.
		URL installURL = PBPlugin.getDefault().getBundle().getEntry("/");

		try {
			// substring(1) drops the leading slash of the resolved path, so "/C:/x/" becomes
			// "C:/x/"; the check below puts the slash back on systems other than Windows.
			dllLocStr = Platform.resolve(installURL).getFile().substring(1);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException in ZOSLocalBuildUtil.prepareBuildScriptForCompile() - resolving dllLocation" + e.getMessage(), "com.ibm.ftt.projects.local", e);
		}

		dllLocStr = fParsingUtil.unCorrectSegmentSeparators(dllLocStr);

		if (!dllLocStr.startsWith("/") && !SystemUtils.isWindows()) {
			dllLocStr = "/" + dllLocStr;
		}
		return dllLocStr;
	} // end method getCOBOLDLLLocation

	/**
	 * Appends the system environment entries to the given environment values
	 * and returns all of them as an array of Strings.
	 * 
	 * @param envVarValues Vector of name=value environment entries.
	 * @param systemEnv    system environment entries to append.
	 * @return composite array of Strings, of variables and their values.
	 */
	private String[] getEnvVarsRequiredForProcess(Vector envVarValues, String[] systemEnv) {
		// The given vector is changed in place; system entries follow the caller's entries, so the
		// caller's entries come first in the result.
		for (int i = 0; i < systemEnv.length; i++) {
			envVarValues.add(systemEnv[i]);
		}
		// Convert to a String[]
		String[] processEnv = new String[envVarValues.size()];
		for (int i = 0; i < envVarValues.size(); i++) {
			processEnv[i] = (String) envVarValues.elementAt(i);
		}
		return processEnv;
	} // end method getEnvVarsRequiredForProcess

	/**
	 * Returns name=value entries for those of the given environment variable
	 * names that have a value for the resource.
	 * 
	 * @param envVarNames Vector of String values, of environment variable names.
	 * @return Vector of Strings, of variables and their values.
	 */
	public Vector adjustEnvVarsForCompileAndLink(IResource resource, Vector envVarNames) {
		String s = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
			// Names with no value for the resource are left out rather than set to an empty value.
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		return envValues;
	} // end method adjustEnvVarsForCompileAndLink(Vector)

	public Vector adjustEnvVarsForBuildTX(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		String dllEnv = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		// The DLL path entry is added after the resource's own variables.
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			// NOADATA is always appended, so the options "LIB" give "COBOPT=LIB,NOADATA", and
			// empty options give "COBOPT=NOADATA".
			if (compileOpts.trim().equalsIgnoreCase("")) {
				envValues.add("COBOPT=NOADATA");
			} else {
				envValues.add("COBOPT=" + compileOpts.trim() + ",NOADATA");
			}
		} else {
			envValues.add("CICS_IBMPLI_FLAGS=" + compileOpts.trim());
		}
		String ilinkLinkOpts = changeLinkOptionsForILINK(linkOpts);
		ilinkLinkOpts = ilinkLinkOpts.trim();
		// COBOL passes the converted link options through USERLIB, while PL/I passes them through
		// LDFLAGS.
		if (fLanguageManager.matches(lang, CobolLanguageGroup)) {
			envValues.add("USERLIB=" + ilinkLinkOpts);
		} else {
			envValues.add("LDFLAGS=" + ilinkLinkOpts);
		}
		return envValues;
	} // end method adjustEnvVarsForBuildTX(Vector)

	public Vector adjustEnvVarsForBuildTS(IResource resource, Vector envVarNames, String compileOpts, String linkOpts) {
		String dllEnv = "COBPATH=%COBPATH%;" +
				getCOBOLDLLLocation();
		Vector envValues = new Vector();
		for (int i = 0; i < envVarNames.size(); i++) {
			String name = (String)envVarNames.elementAt(i);
			String value = getEnvVarValue(resource,name);
			if (value != null) {
				String newEnv = name + "=" + value;
				envValues.add(newEnv);
			}
		}
		envValues.add(dllEnv);
		String lang = fLanguageManager.getExtensionLanguage(resource);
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

	/**
	 * Returns the global variable buildRC, which is the ReturnCode from the build
	 * in integer format. If it is empty, it will return -1.
	 * 
	 * @return integer RC of build(compile).
	 */
	public int getReturnCode() {
		// An empty buildRC means no code was captured and gives -1; a value that is not numeric
		// makes Integer.valueOf throw NumberFormatException.
		if (buildRC.equals("")) {
			return -1;
		} else {
			Integer integerValue = Integer.valueOf(buildRC);
			int returnCode = integerValue.intValue();
			return returnCode;
		}
	}

	/**
	 * Get the value of the link option in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getLinkOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String linkOptions = "";
		linkOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS");
		// A missing property is returned as an empty string, never null.
		if (linkOptions == null)
			linkOptions = "";
		return linkOptions;
	}

	/**
	 * Get the value of the create DLL option in the local build ui.
	 * 
	 * @return boolean value in the field.
	 */
	public boolean isDLLChecked(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean dllChecked = false;
		String dllCheck = "";
		dllCheck = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL");
		// A missing value counts as unchecked.
		if (dllCheck != null)
			if (dllCheck.equalsIgnoreCase("TRUE"))
				dllChecked = true;
		return dllChecked;
	}

	/**
	 * Get the value of the library option in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getLibraryOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String libOptions = "";
		libOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS");
		if (libOptions == null) {libOptions = "";}
		return libOptions;
	}

	/**
	 * Get the value of the entry point field in the local build ui.
	 * 
	 * @return String value in the field.
	 */
	public String getEntryPointName(IResource resource) {
		// The entry point is read from the project's properties, not from the resource's.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource.getProject());
		String entryPointName = "";
		entryPointName = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN");
		if (entryPointName == null) {entryPointName = "";}
		return entryPointName;
	}

	/**
	 * Handles and processes link errors.
	 * 
	 * @param resource
	 * @param markerResolver
	 */
	public void processLinkErrors(IResource resource, String markerResolver) {
		String ilinkFileName = "";
		IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
		ilinkFileName = folder.getLocation() + "/ilink.out";
		File linkFile = new File(ilinkFileName);
		List markers = new LinkedList();
		if (linkFile.exists()) {
			// Link errors are attached to the project, because the link output is not tied to one
			// source file.
			fParsingUtil.generalOutputToTasklist(ilinkFileName, resource.getProject(), markers, markerResolver);
		}
		IFile buildResults = folder.getFile("/BuildResults.xml");
		// The link output is deleted even when it was not parsed; deleting a file that does not
		// exist is harmless.
		linkFile.delete();
		try {
			buildResults.refreshLocal(IResource.DEPTH_ONE, null);
			folder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		fParsingUtil.cleanTaskListForGivenResource(resource.getProject());
		fParsingUtil.attachTPFMarkers(markers);
	} // end method processLinkErrors(IResource, String)

	/**
	 * Returns the host libraries converted to the workstation equivalent.
	 * 
	 * @param resource  the resource the libraries belong to.
	 * @param libraries the host library names.
	 * @return String. Library names on the workstation.
	 */
	public String getHostLibrariesAsWorkstationName(IResource resource, String libraries) {
		String returnLibraries = "";
		// Get the remote object, if it exists
		PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
		Object editObject = properties.getRemoteEditObject();
		// Logical edit objects choose between online conversion and conversion from local members,
		// based on their online state.
		if (editObject instanceof ILogicalResource) {
			if (((IRemoteResource) editObject).getState().isOnline()) {
				// online: acquire the remote localbuiltutil.
				ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
				// need to use resource only to acquire the local members.
				returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
			} else { // offline.
				// need to use available members
				returnLibraries = convertSyslib(libraries, resource);
			}
		} else if (editObject instanceof IPhysicalResource) {
			// Offline data sets
			ZOSRemoteLocalBuiltUtil remoteLocalBuiltUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
			returnLibraries = remoteLocalBuiltUtil.convertRemoteSyslibToLocal(libraries, resource);
		} else {
			// local data sets and remote members
			returnLibraries = convertSyslib(libraries, resource);
		}
		return returnLibraries;
	} // end method getHostLibrariesAsWorkstationName (IResource, String)

	private String convertDDNamesToSetStatements(IResource resource, String additionalCompileJCL, boolean cobolResource,
			boolean pliResource) {
		// acquire the vector of values.
		Vector v1 = new Vector();
		String lineOfLibs = "";
		String lineOfLibsVar = "";
		String lineOfLibsVal = "";
		String newLineOfLibsVal = "";
		String convertedSetNames = "";
		v1 = dataDefinitionsToVectorOfStrings(resource, additionalCompileJCL, cobolResource, pliResource);
		for (int i = 0; i < v1.size(); i++) {
			lineOfLibs = (String) v1.elementAt(i);
			lineOfLibs = lineOfLibs.trim();
			// Lines with no "=", or with "=" as the first character, are skipped.
			if ((lineOfLibs.indexOf("=")) > 0) {
				lineOfLibsVar = lineOfLibs.substring(0, lineOfLibs.indexOf("="));
				lineOfLibsVal = lineOfLibs.substring((lineOfLibs.indexOf("=") + 1), (lineOfLibs.length()));
				// make sure users are not setting reserved environment variables
				// with this option.
				String reservedList = "";
				if (cobolResource) {reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;}
				if (pliResource) {reservedList = NavigatorResources.PBResourceNavigator_COBOLReservedEnvironmentVariables;}
				StringTokenizer tReservedList = new StringTokenizer(reservedList, ";");
				boolean conflictingEnvVar = false;
				while (tReservedList.hasMoreTokens()) {
					String reservedListElement = tReservedList.nextToken();
					// Reserved names are matched without regard to case, and a matching entry is
					// dropped without producing any SET statement.
					if ((reservedListElement.equalsIgnoreCase(lineOfLibsVar))) {
						conflictingEnvVar = true;}
				}
				// if there is no conflict convert.
				if (!conflictingEnvVar) {
					StringTokenizer templineOfLibsVal = new StringTokenizer(lineOfLibsVal, ";");
					String lineOfLibsValString = "";
					String lineOfLibsValElement = "";
					// The ";"-separated library list is rejoined with spaces, so "A.B;C.D" becomes
					// "A.B C.D" before conversion.
					while (templineOfLibsVal.hasMoreTokens()) {
						lineOfLibsValElement = templineOfLibsVal.nextToken();
						lineOfLibsValString += lineOfLibsValElement;
						lineOfLibsValString += " ";
					} // end while there are more tokens.
					lineOfLibsValString = lineOfLibsValString.trim();
					newLineOfLibsVal = getBuildUtil().getHostLibrariesAsWorkstationName(resource, lineOfLibsValString);
					// only entries with a converted value produce a SET statement.
					if (newLineOfLibsVal.length() > 1) {
						String tempEnvVar = "";
						String DDStatementToSetStatement = "";
						// generate the set statement here.
						if (pliResource) {
							// PL/I variables get the "IBM." prefix, so SYSLIB gives "SET
							// IBM.SYSLIB=...".
							tempEnvVar = "IBM." + lineOfLibsVar;
							DDStatementToSetStatement = tempEnvVar + "=" +
								newLineOfLibsVal;
						} else {
							DDStatementToSetStatement = lineOfLibsVar + "=" + newLineOfLibsVal;
						}
						DDStatementToSetStatement = "SET " + DDStatementToSetStatement;
						// Each statement ends with a newline; if no entry converts, the result is
						// an empty string.
						convertedSetNames = convertedSetNames + DDStatementToSetStatement + "\n";
					}
				} // end if no name conflict.
			} // End if has an =
		} // End for there are more lines of library.
		return convertedSetNames;
	} // end method converDDNamesToSetStatements(IResource, String, boolean, boolean)

	/*
	 * Utility class for preprocessor commands and TRL error for local files.
	 */


    /**
     * Records the folder as the current listing folder and makes sure its directory exists on
     * disk. If a plain file already sits at that path, mkdir fails and the file is left in place.
     */
    public IFolder createBuildOutputFolder(String projName, String folderName) {
        listingFolder = fPBWorkspace.getUtilityFolder(projName,folderName);
        File listingDir = new File(listingFolder.getLocation().toString());
        if ( listingDir.exists() ) {
            if ( listingDir.isFile() ) {
                listingDir.mkdir();
            }
        } else {
            listingDir.mkdir();
        }
        return listingFolder;
    }
    

    /**
     * Deletes the current listing folder for zComponent projects, for offline MVS resources and
     * for logical file system resources. For online MVS resources, the whole project holding the
     * listing folder is deleted instead. Other resources are left untouched. Failures are only
     * logged.
     */
    public void deleteBuildOutputFolder(IResource resource) {
        try {
            if(resource.getProject()!=null && resource.getProject().hasNature("com.ibm.teamz.zcomponent.zComponent")) //$NON-NLS-1$
            {
                if (listingFolder!=null && listingFolder.exists()){
                    listingFolder.delete( true, null);
                }
            }
            else if(PBResourceUtils.getResourceUtils().isMVS(resource)){
                if(PBResourceUtils.getResourceUtils().isOnline(resource)){
                    IProject project = listingFolder.getProject();
                    if (project != null) {
                        project.delete(true, null);
                    }
                }else{
                    if (listingFolder != null) {
                        listingFolder.delete(true, null);
                    }
                }
            }
            else if(LogicalFSUtils.isLogicalFSResource(resource)){
                if(listingFolder!=null)
                    listingFolder.delete(true, null);
            }
        } catch (CoreException ce1) {
            LogUtil.log(IStatus.ERROR, "Core Exception while deleting temp folder/project in ZOSLocalBuildUtil.deleteBuildOutputFolder()" + ce1.getMessage(), "com.ibm.ftt.projects.local", ce1); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    public IFolder getListingFolder() {
        return listingFolder;
    }

    /**
     * Prefers a ".dek" file named after the source without its last extension. For example,
     * "PROG.cbl" looks for "PROG.dek". It returns null when no build folder was set by a previous
     * generation.
     */
    public IFile getOutputFile(IFile file,  IProgressMonitor monitor){
        if(buildLocationDirectory!=null && buildLocationDirectory.exists()){
            String name = file.getName();
            // Only the text after the last dot is dropped, so "A.B.cbl" becomes "A.B".
            if (name.indexOf('.') > -1)
                name = name.substring(0, name.lastIndexOf('.'));
            IFile dek = buildLocationDirectory.getFile(name + ".dek"); //$NON-NLS-1$
            if (dek.exists()) {
                return dek;
            }else{
                IFile outputFile=null;
                if (listingFolder != null && !monitor.isCanceled() ) {
                    try{
                        if(preprocessorOutputFile!=null){
                            // Refreshed so that files written outside the workspace API become
                            // visible before the lookup.
                            listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null); 
                            outputFile = listingFolder.getFile(preprocessorOutputFile);
                        }
                    }catch (CoreException ce) {                    
                        LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.getOutputFile()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                return outputFile;         
            }
        }else{
            return null;
        }
    }

   
    // Reads the given file and turns every line whose second token is an FAA message and whose
    // first token is numeric into a marker.
    public void prepareTRLFile(String filename, IResource resource, List markers, String markerResolver) {
        String line = null; //this is line read in from lst
        String errorMessageNumber = null; //message number for TRL error
        Vector errorLines = new Vector();
        Vector errorNumbers = new Vector();       

        try {
            boolean eof = false;
            FileReader infile = null;
            boolean foundTheFile = false;
            File file = new File(filename);
            if(file.exists()){
                infile = new FileReader(filename);
                foundTheFile = true;
            }
            
            if(foundTheFile){
                BufferedReader ibuff = new BufferedReader(infile);
                while (!eof) { //while not end of file
                    line = ibuff.readLine();
                    if (line == null) {
                        eof = true;
                    } else {
                        //Parse for tokens
                        StringTokenizer st = new StringTokenizer(line);
                        //CHECK IF THIS IS A LINE WE NEED TO TURN INTO A TASK
                        if( st.countTokens() > 1){  //if there are ar least 2 tokens
                            String lineNumberString = st.nextToken();
                            String errorMessageLine = st.nextToken();
                            boolean stringIsANumeric=true;

                            // Any second token starting with "FAA" qualifies, whatever follows the
                            // prefix.
                            if(errorMessageLine.startsWith("FAA")==false){ // not an FAA message, skip the line
                                continue; 
                            }

                            //check if the "line number" (first token) is really a number
                            // get a string containing the set of valid digits
                            String validDigits = "0123456789" ;
                            // compare the first character of the string against the set
                            // of valid digits.  If we find a character which is not a decimal digit,
                            // then the string is not numeric.
                            int i = 0 ;
                            // Every character of the first token must be a decimal digit, so "12a"
                            // is rejected. The check has no length limit, so the token is never
                            // parsed here and cannot overflow.
                            for ( ; i < lineNumberString.length() ; i++)
                            {
                                // grab the next character from the string.  We'll check
                                // each character in the string to see if it is contained
                                // in the set of valid digits.
                                char currentChar = lineNumberString.charAt(i) ;
                                // check to see if the character is in the set of decimal
                                // digits.
                                if (validDigits.indexOf(currentChar) > -1)
                                {
                                    // the current character is a decimal digit.
                                }
                                else
                                {
                                    // the current character is not a decimal digit - the
                                    // string is not numeric!
                                    stringIsANumeric = false ;
                                }
                            }
                            if (stringIsANumeric){ 
                                //CAPTURE AS ARRAY
                                errorLines.addElement(line);
                                // Indexes in errorNumbers stay aligned with errorLines, since the
                                // two are always added together.
                                errorNumbers.addElement(errorMessageLine);
                            }                            
                        }
                    }
                }//end while
                ibuff.close();
            }
        } catch (IOException e) {
            LogUtil.log(IStatus.ERROR, "Error retrieving TRL errors--", "com.ibm.ftt.projects.local", e); //$NON-NLS-1$ //$NON-NLS-2$
        }    

        for (int i = 0; i < errorLines.size(); i++){
            line = (String) errorLines.elementAt(i);
            errorMessageNumber = (String)errorNumbers.elementAt(i);
            // The whole line is passed on together with its message token. Lines for which the
            // parser returns null produce no marker.
            Map attrib = fParsingUtil.generalLineOutputToTasklist(line,errorMessageNumber,1, resource,markerResolver);
            if(attrib !=null){
                markers.add(attrib);                
            }
        }
    }
    
   /**
    * Runs the preprocessors and returns the file written by the last one, which is taken as the
    * final output of the chain. It returns null if nothing ran, if the listing folder is unset, or
    * if the monitor was cancelled.
    */
   public IFile performPreprocessorGeneration(IResource resource, IProgressMonitor monitor){
       IFile outputFile=null;
       Vector<UserPreprocDescription> descs = generatePreprocessorFiles( resource, monitor);	
       // look up the output of the last preprocessor
       if (listingFolder != null && (monitor == null || !monitor.isCanceled())) {
           try{  
               // Refreshed first because the preprocessors write through java.io. Without the
               // refresh, the workspace would not know about the new file and getFile could report
               // it as missing.
               listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
               if(descs!=null && !descs.isEmpty()){
                   UserPreprocDescription desc = descs.lastElement();
                   outputFile = listingFolder.getFile(desc.getPreprocessorOutputFile());               
               }
           }catch (CoreException ce) {                    
               LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.performPreprocessorGeneration()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce); //$NON-NLS-1$ //$NON-NLS-2$
           }
           
       }
       // done() is called even when the generation returned early or was cancelled, so the monitor
       // is always closed.
       if(monitor!=null)
           monitor.done();
       return outputFile;
   }
    
    /**
     * Runs every configured user preprocessor for the resource and returns their descriptions in
     * configuration order. It returns null when the resource is not a file or has no extension,
     * and an empty vector when no group is active or named.
     */
    private Vector<UserPreprocDescription> generatePreprocessorFiles(IResource resource, IProgressMonitor monitor){
        Vector<UserPreprocDescription> vUsrPreproc = null;        
        String fileExt = ""; //$NON-NLS-1$
        String buildLocation=""; //$NON-NLS-1$
        // Cleared first so that getOutputFile sees only the folder of the current run, or null if
        // this run returns before choosing one.
        buildLocationDirectory = null;
        // Online MVS resources have no local project to write into, so their output goes to the
        // shared utility folder of the output project. Everything else writes into its own
        // project's local build output folder.
        if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)){
            // This local variable shadows the field of the same name, but createBuildOutputFolder
            // has already stored the same folder in the field.
            IFolder listingFolder=createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj,NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
            buildLocation=listingFolder.getLocation().toString();
            buildLocationDirectory = listingFolder;
        }else{
            IFolder folder = createBuildOutputFolder(resource.getProject().getName(),NavigatorResources.LocalBuildOutput_folder);
            buildLocation=folder.getLocation().toString();
            buildLocationDirectory = folder;
        }

        // Built from buildLocation but not used within this method.
        String resultsFilePath = buildLocation + File.separator + "SyntaxCheckBuildResults.txt"; //$NON-NLS-1$
        String systemEnv[] = Environment.getInstance().get();

        if(resource instanceof IFile){
            fileExt = fPBWorkspace.getExtension(resource);
            if (fileExt.equalsIgnoreCase("")) { //$NON-NLS-1$
                // A file without an extension cannot be matched to preprocessor options, so no
                // preprocessing is attempted.
                LogUtil.log(IStatus.ERROR, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }
            vUsrPreproc = new Vector<UserPreprocDescription>();
            boolean processPreproc = false; // Ensure that we only call the UserPreprocessorBuild class IF there are actually preproc file to process.
            // set processPreproc is false, and test for true
            // We will actually process it IF any of the Preproc file options are true
            Vector<PreprocessorGroupOfProperties> userPreprocGroups = new Vector<PreprocessorGroupOfProperties>();
            userPreprocGroups = getUserPreprocOptions(resource);
            for(int k=0; k < userPreprocGroups.size(); k++){
                // A group counts as active when its flag reads "TRUE" in any case. A group with no
                // flag at all counts only when it names a non-blank preprocessor, so an explicit
                // "FALSE" keeps a named preprocessor from running.
                if(userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive()!=null && userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
                    processPreproc = true;
                }
                if(userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive()==null && userPreprocGroups.elementAt(k).getLocalPreprocessorName()!=null && !(userPreprocGroups.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase(""))){ //$NON-NLS-1$
                    processPreproc = true;
                }
            }
            // We need to check to see if the local file name has been overwritten by the LogicalFS
            resource = LogicalFSUtils.getLocalResource(resource);
            String usrPPResourceLocation = resource.getLocation().toString();
            usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
            // Create and instantiate the object to perform the User Defined Preprocessors setup            
            if(processPreproc){
                
                PreprocessorGroupOfProperties ppgop = null;
                String userPPLoc=""; //$NON-NLS-1$
                String userPPDesc=""; //$NON-NLS-1$
                String userPPArg=""; //$NON-NLS-1$
                String userPPSupportsErrorFeedback=""; //$NON-NLS-1$
                String userPPErrorFeedbackXMLFileName=""; //$NON-NLS-1$
                String userPPOutputFileName=""; //$NON-NLS-1$
                Vector userPPEnvVars = null;
                // One description is built per group, including groups that did not set
                // processPreproc. Once any group is active, every group is handed to
                // UserPreprocessorBuild.
                for (int i=0; i<userPreprocGroups.size(); i++)
                {
                    ppgop = userPreprocGroups.elementAt(i);
                    // Reset on every pass so that nothing from the previous group is carried into
                    // the next description.
                    userPPLoc=""; //$NON-NLS-1$
                    userPPDesc=""; //$NON-NLS-1$
                    userPPArg=""; //$NON-NLS-1$
                    userPPSupportsErrorFeedback=""; //$NON-NLS-1$
                    userPPErrorFeedbackXMLFileName=""; //$NON-NLS-1$
                    userPPOutputFileName=""; //$NON-NLS-1$
                    userPPEnvVars = new Vector();
    
                    userPPLoc = ppgop.getLocalPreprocessorName();
                    userPPDesc = ppgop.getLocalPreprocessorDescription();
                    ppgop.getLocalPreprocessorEnvironmentIsActive();
                    userPPArg = ppgop.getLocalPreprocessorArguments();
                    userPPSupportsErrorFeedback = ppgop.getLocalPreprocessorSupportsErrorFeedback();
                    userPPErrorFeedbackXMLFileName = ppgop.getLocalPreprocessorXMLFileLocation();
                    userPPOutputFileName = ppgop.getLocalPreprocessorOutputFileName();
                    userPPEnvVars = ppgop.getLocalPreprocessorEnvironmentVariables();
    
    
                    // Collect the preprocessor data, the system environment and the resource information
                    // for UserPreprocessorBuild
                    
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
                // Each preprocessor is one unit of work, so three groups give a task of 3 with
                // worked(1) after each one.
                if(monitor!=null)
                    monitor.beginTask("", vUsrPreproc.size()); //$NON-NLS-1$
                for (int i=0; i < vUsrPreproc.size(); i++) {
                    // On cancel, the remaining preprocessors are skipped, but the vector still
                    // holds every description. performPreprocessorGeneration then picks the last
                    // one even though it may never have run.
                    if (monitor != null && monitor.isCanceled())
                        break;
                    String subTaskName = null;
                    if(monitor != null){
                        subTaskName=vUsrPreproc.get(i).getPreprocessorDescription();
                        // Falls back to the output file name so that an undescribed preprocessor
                        // still shows a label in the progress view.
                        if(subTaskName==null || subTaskName.trim().length()==0){
                            subTaskName=vUsrPreproc.get(i).getPreprocessorOutputFile();
                        }
                        monitor.subTask(subTaskName);
                    }
                    UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));            
                    if(monitor!=null)
                        monitor.worked(1);
                }
            }
        }
        return vUsrPreproc;
    }    


	
	
	
	public void performSyntaxCheck(IResource resource) {
		
		String fileExt = "";
		
		String buildLocation = "";
		
		buildLocationDirectory = null;
		
		if ((PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource))) {
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			buildLocation = listingFolder.getLocation().toString();
			buildLocationDirectory = listingFolder;
		}
		else {
			IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);  //use one output folder
			buildLocation = folder.getLocation().toString();
			buildLocationDirectory = folder;
		}

		String[] systemEnv = Environment.getInstance().get();
		
		boolean cobolResource = false;
		boolean pliResource = false;
		String compileOpts = "";
		String preProcOpts = "";
		
		if (resource instanceof IFile) {
			fileExt = fPBWorkspace.getExtension(resource);
			if (fileExt.equalsIgnoreCase("")) {
				LogUtil.log(IStatus.ERROR, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");
				return;
			} 
			
			cobolResource = isCobolType(resource);
			pliResource = isPliType(resource);
		} 
		
		// generate preprocessor files, for example, for a PL/I macro
		preprocessorOutputFile=null;
		Vector<UserPreprocDescription> vUsrPreproc=generatePreprocessorFiles(resource,monitor);
		if (monitor !=null && monitor.isCanceled()) return;
		if (monitor !=null ) monitor.subTask(LocalProjectsPluginResources.LocalSyntaxCheck_PLI_Macro_Preprocessor);
		
		compileOpts = getCompileOptions(resource, cobolResource, pliResource, true);
		// Empty options stay empty, so no NOCOMPILE flag is added. The later CICS branches depend
		// on this to choose between building fresh options and splicing onto existing ones.
		if (!compileOpts.equalsIgnoreCase("")) {
			if (pliResource)
				if (!invokePLIMacro)
	               compileOpts=" "+" NOCOMPILE,"+compileOpts;
		            else
		               compileOpts=" "+" PP(MACRO),SOURCE,NOCOMPILE,MDECK,"+compileOpts;
			else 
				compileOpts=" -qNOCOMPILE,"+compileOpts;
		}
		preProcOpts = getPreProcessorOptions(resource, cobolResource, pliResource);
		// The result always starts with "-PP", even when no preprocessor options are set. Later
		// CICS branches reset it to a bare "-PP".
		preProcOpts = "-PP" + preProcOpts;
		
		Vector envVarNames = getEnvVars(resource, cobolResource, pliResource, null);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		
			// COBPATH is prepended for every resource, not only for COBOL.
			systemEnv = prependToEnvVarString(systemEnv, "COBPATH", getCOBOLDLLLocation());
		
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();

		
		String xEnvVar = "";
		CoreCompileUtils utils = new CoreCompileUtils();
		
		CompileDescription cd = new CompileDescription();
		cd.setLang(lang);
		String compilerLocation = com.ibm.ftt.core.impl.compilers.Compiler.getCompilerFrontEndLocation(cd);
		
		
		// Builds LANG from the JVM default locale, for example en_US. It replaces any LANG value
		// inherited from the system environment.
		xEnvVar = language+"_"+country;
		systemEnv = utils.replaceEnvVarString(systemEnv, "LANG", xEnvVar);

		
		// PL/I adds the compiler front-end directory with a trailing ";" to PATH and LIB on every
		// platform. Only the COBOL branches differ between Windows and other systems.
		if (pliResource) {
    		xEnvVar = compilerLocation + ";";
    		systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	//use the same lib var for Windows, Linux and AIX
        	systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar);
        	
    	} else if (SystemUtils.isWindows()) {
    		
        	xEnvVar = compilerLocation + File.separator+ "cobol";

        	systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	//use the same lib var for Windows, Linux and AIX
        	systemEnv = prependToEnvVarString(systemEnv, "LIB", xEnvVar);

        	// NLSPATH gets the compiler directory followed by the %L/%N pattern, which stands for
        	// locale and catalog name.
        	xEnvVar = xEnvVar + File.separator +  "%L" + File.separator + "%N";
        	systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar);
            //use the locale folder
        	xEnvVar = compilerLocation + File.separator + "locale";
        	systemEnv = prependToEnvVarString(systemEnv, "LOCPATH", xEnvVar);
	
    	} else {
        		
        	xEnvVar = compilerLocation;

        	systemEnv = prependToEnvVarString(systemEnv, "PATH", xEnvVar);
        	// On non-Windows systems, both the compiler directory and the COBOL DLL directory are
        	// appended to LD_LIBRARY_PATH, in that order.
        	systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", compilerLocation);
        	systemEnv = appendToEnvVarString(systemEnv, "LD_LIBRARY_PATH", getCOBOLDLLLocation());

        	xEnvVar = xEnvVar + File.separator + "%L" + File.separator + "%N";
        	systemEnv = prependToEnvVarString(systemEnv, "NLSPATH", xEnvVar);
        	
    	}

		if (cobolResource){

			// The inner check for local resources can never run here, because this branch is
			// entered only when the resource is remote. So containsEmbeddedSQL always comes from
			// the remote options.
			if (isRemote(resource) && isCICSFile(resource)) {  //only needed when the resource is a remote CICS COBOL file
				String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
				
				//if the Integrated CICS Commands are installed, use the CICS syntax selection
				if(utils.isIntegratedCICSInstalled(systemEnv)) {
					
					//the CICS options go into the compile options, taking note of the containsEmbeddedSQL option
					String containsEmbeddedSQL = null;
		
					if (! isRemote(resource)){ 
					
						IResourcePropertiesInput propertiesInput = 
							ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
						containsEmbeddedSQL = 
							propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
					} else {
						containsEmbeddedSQL = 
							ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, 
											"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,	
									"ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL); 
					}

					preProcOpts = "-PP"; 
					if (compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
						
						// THREAD is added only when the source is not marked as containing
						// embedded SQL.
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')"; 
						} else {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD";
						}
						
					} else{
						
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) {
							// Drops the first three characters of the existing options before
							// splicing them after the CICS option. Non-PL/I options were prefixed
							// " -q" earlier, so " -qNOCOMPILE,X" becomes
							// "-qCICS('s'),THREAD,NOCOMPILE,X" with a single -q. Changing that
							// prefix shifts this offset.
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')," + compileOpts.substring(3, compileOpts.length());
						} else {
							compileOpts = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD," + compileOpts.substring(3, compileOpts.length());
						}
						
					}

				}
			}

			// Integrated CICS becomes the default only when -pin is present and no CICS options
			// have been given.
			if(utils.hasMinusPinPreprocOpts(preProcOpts)){ //default to integrated CICS only when -pin is in the preprocessor options
				
				if(!utils.containsCICSOpts(compileOpts)) { //and only when no CICS options are present
					
					preProcOpts = "-PP";
					
					if (compileOpts == null || compileOpts.trim().equalsIgnoreCase("")){
						
						compileOpts = "-qCICS,THREAD";
						
					} else{
						
						// Same three-character strip as the CICS selection branch: "
						// -qNOCOMPILE,X" becomes "-qCICS,THREAD,NOCOMPILE,X". Options shorter than
						// three characters would throw here, but the empty case is handled above.
						compileOpts = "-qCICS,THREAD," + compileOpts.substring(3, compileOpts.length());
						
					}
				}
			}
			

	
			//if CICS CTS options are given, check that integrated CICS is installed; if it isn't, terminate the syntax check and alert the user
			if(utils.containsCICSCTSxxOptsCOBOL(compileOpts)) {
				
				//force -PP when CICS options are set
				preProcOpts = "-PP";
	
				if(!utils.isIntegratedCICSInstalled(systemEnv)) {
					
					utils.displayTXSeries61NotInstalled(); //display error message
					
					LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS(\'CTS31\') options for TXSeries 6.1, but that level of CICS was not installed.",
							  "com.ibm.ftt.projects.local");							
					return; //terminate the local syntax check
				}
			}
			
			if(utils.containsCICSOpts(compileOpts)) {
				
				//force -PP when CICS options are set
				preProcOpts = "-PP";
	
				if(!utils.isIntegratedCICSInstalled(systemEnv)) {
					
					utils.displayTXSeries61NotInstalled(); //display error message
					
					LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.",
							  "com.ibm.ftt.projects.local");							
					return; //terminate the local syntax check
				}
			}

		}

	    if (pliResource && isPreProcChecked(resource, cobolResource, pliResource)) {
	    	
	    	//preprocessor options with SUBSYS and CICSTNT need TXSeries for preprocessing,
	    	//otherwise the transaction server is checked
	    	if(preProcOpts != null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1) {
	    		
	    		if(!utils.preprocessorTXSeriesAvailable()) {
	
	    			//CICS was not found
	    			final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;

					// syncExec runs the message box on the UI thread and waits until the user
					// closes it. Only after that is the failure logged and the method returns.
					Display.getDefault().syncExec(new Runnable() {
	            		public void run() {
	            			Display display = Display.getCurrent();
	            			Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
	            			box.setText(cicsNotFoundMsg);
	            			box.setMessage(cicsNotFoundMsg);
	            			box.open();
	            		}
	            	});

	            	TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
	            	return;
	            	
	    		} 

	    	} else {
	    	
		    	if(!utils.preprocessorTransactionServerAvailable()) {
		    		
		    		//CICS was not found
		    		final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
		    		
					Display.getDefault().syncExec(new Runnable() {
	            		public void run() {
	            			Display display = Display.getCurrent();
	            			Shell shell = (display == null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	            			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
	            			box.setText(cicsNotFoundMsg);
	            			box.setMessage(cicsNotFoundMsg);
	            			box.open();
	            		}
	            	});

	            	TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
	            	return;
		    	}
	    	}
	    }
	    
	    // The listing folder is cleaned before compiling, so old listings do not stay next to the
	    // new output.
	    cleanListingFolder(resource);

	    Vector envVar1 = adjustEnvVarsForCompileAndLink(resource, envVarNames);
	//Adjust the env var names to remove those that have a percent sign, if their value 
	//equals the corresponding env var value.
	   envVar1 =removePercentVarsFromEnv(envVar1,systemEnv);
		cd.setSystemEnvironmentVariables(systemEnv);
		cd.setCompileOptions(compileOpts);
		cd.setPreprocessorOptions(preProcOpts);
		cd.setEnvironmentVariablesNames(envVar1);
		cd.setResourceToCompile(resource);
		cd.setBuildLocation(fParsingUtil.unCorrectSegmentSeparators(buildLocation));
		cd.setUseCompilerFrontEnd(true);
		
		// From here on, resource is the local copy. The listing-folder check in the refresh step
		// is made on this local resource, not on the original MVS one.
		resource = LogicalFSUtils.getLocalResource(resource);
		cd.setResourceLocation(fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString()));
		
		// set user preprocessor file name, in case #include "file" has been used 
		preprocessorOutputFile=null;
		// Only the last user preprocessor step is used. Its output file becomes the source that
		// the compiler sees.
		if (vUsrPreproc.size() > 0) {
			UserPreprocDescription pd=vUsrPreproc.elementAt(vUsrPreproc.size()-1);

			String preprocOutputFileName = pd.getPreprocessorOutputFile();
			cd.setUserPreprocessorOutputFile(preprocOutputFileName);
			preprocessorOutputFile=preprocOutputFileName;
		}
		
	
		if (monitor !=null && monitor.isCanceled()) return;
		
		// The compile runs only on Windows or for non-PL/I resources. Otherwise only the listing
		// refresh below takes place.
		if (SystemUtils.isWindows() || !pliResource) {
//			Start trace
			CoreCompileUtils.buildTrace("============  Syntax Check Begin =======================");
			
						//		Run the compile action
						Compile.getInstance().compileSetup(cd);
			
						boolean isBidi = false;
						if(_bidiHandler != null)
						{
							isBidi = _bidiHandler.getProperty("bidi.general.property");
						}
			//			Perform BIDI transformation, if it is BIDI
						if(isBidi && resource instanceof IFile && isLocalSyntaxCheck) {
							
							performBidiTransformationOfSrc(cd, resource);
							isBidiSupportForOutputNeeded = true;
							performBidiTransformationOfLst(cd, resource);
						}
			//			end Bidi support

//			end trace
			CoreCompileUtils.buildTrace("============  Syntax Check End   =======================");
		}
				
		

			// refresh outputproject
			try {
				if ((PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils
						.getResourceUtils().isOnline(resource))) {
					// For online MVS resources, the field listingFolder is refreshed. That field
					// is never assigned in this class, because the local variable created at the
					// start hides it.
					this.listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				} else {
					resource.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
				}
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,
						"Core Exception in ZOSLocalSyntaxChecker.performSyntaxCheck()"
								+ e.getMessage(), "com.ibm.ftt.projects.local",e);
				e.printStackTrace();
			}
			if (monitor !=null ) monitor.done();	
	
	}

	
	
	/**
	 * Convert relative paths to absolute paths.
	 * Entries of the form /project/folder that name an existing workspace folder
	 *    are replaced by the location of that folder.
	 * 
	 * @param s - separator delimited list of paths
	 * @param resource
	 * @return the converted list of paths
	 */
	public String convertRelativePaths(String s, IResource resource){
		
		String retval = "";
		String syslibSeparator;
		
		if (SystemUtils.isWindows()) {
			syslibSeparator = ";";
		} else {
			syslibSeparator = ":";
		}

		
		String retstr = ""; //holds the return value
		
		String tok1 = "";
		
		//tokenize the string
		StringTokenizer str = new StringTokenizer(s,syslibSeparator);
		String nextToken = "";

		//Get whole project path
		IProject proj; 
		String projLoc;
		
		proj = resource.getProject();
		
		if (SystemUtils.isWindows())
		{
		    projLoc = proj.getLocation().toOSString().replace('/','\\');
		    // Takes the parent directory of the project location by cutting at the last separator.
		    projLoc = projLoc.substring(0,projLoc.lastIndexOf("\\"));
		} else
		{
			projLoc = proj.getLocation().toString();
		    projLoc = projLoc.substring(0,projLoc.lastIndexOf("/"));
		}

		
		IFolder folder;
		
		while (str.hasMoreTokens())
		{
			nextToken = str.nextToken().trim();
			
			String projName = "";
			String folderName = "";
			if (nextToken.startsWith("/"))	
			{
				if (nextToken.length()> 3)
				{
					//Start parsing	
					projName = nextToken.substring(1,nextToken.length()-1);	
					if (projName.indexOf("/") > -1)
					{
						projName = projName.substring(0,projName.indexOf("/"));
					
						if (nextToken.length()> 2)
						{
							folderName = nextToken.substring(1,nextToken.length());	
							if (folderName.indexOf("/") > -1)
							{
								// The index is taken from folderName, which is nextToken without
								// its leading slash. Used on nextToken, it points one character
								// before the slash. So for "/proj/src" the result is "/src", not
								// "src".
								folderName = nextToken.substring(folderName.indexOf("/") + 1,nextToken.length());
								
									// A token that resolves to an existing folder is replaced by
									// that folder's location. A folder that does not exist leaves
									// tok1 with its value from the previous token, or empty on the
									// first one.
									if (folderName.length() > 0 && projName.length() > 0)
								{
								
								//Get project of interest
								IProject proj2 = PBPlugin.getPluginWorkbench().getRoot().getProject(projName);
								
								if (proj2 != null)
								{
									if (proj2.exists())
									{
									
										folder = proj2.getFolder(folderName);
	
										if (folder != null)
										{	
											
											if (folder.exists())
											{
												folder.isLinked();
												folder.getFile(folder.getLocation());
												String folderLoc;
												if (SystemUtils.isWindows())
													folderLoc = folder.getLocation().toOSString().replace('/','\\');
												else
												{	
													if(folder.getLocation() != null){
														folderLoc = folder.getLocation().toString();
													}else{
														//folder.getLocation() is null
														//when the project is a multi referenced project
														folderLoc = folder.getFullPath().toString(); //no need to "unCorrectSegmentSeparators" because this is an OS independent "/" format
													}
												}
												
												tok1 = folderLoc;
												
											}
											
										} else
											tok1 = nextToken; //its not an existant folder
									}
									
								} else
								{
									tok1 = nextToken; //its not an existent project
								}
								
								} else
								{
									tok1 = nextToken; //its not an absolute pathname
								}
								
							} else
							{
								tok1 = nextToken; //its not an absolute pathname
							}
						
						} else
						{
							tok1=nextToken; //its not an absolute pathname
						}
					} else
					{
						tok1=nextToken; //its not an absolute pathname
					}
				} else
				{
					tok1=nextToken; //its not an absolute pathname
				}
			}
		else
			tok1=nextToken; //its not an absolute pathname
			
			retstr = retstr + tok1 + syslibSeparator;
				
		}
		
			
				//The string still ends with a separator, so strip it
				if (retstr.endsWith(syslibSeparator))
					retstr = retstr.substring(0,retstr.length()-1);
			
				
				retval = retstr;
				
		return retval;
		
	}

	public void getDB2ConnectionPasswords(){
	}

	
	
	/*
	 * Retrieves db2 user names from Already Known Connections
	 * @param connection name
	 * @return DB2 User Name
	 */
	public String getDB2UserNameMatchingConnection(String connection){
		
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getUserNameMatchingConnection(connection);
		}
		
		return retval;
	}
	
	
	/*
	 * Retrieves db2 password from Already Known Connections
	 * @param connection name
	 * @return DB2 password
	 */
	public String getDB2PasswordMatchingConnection(String connection){
		
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getPasswordMatchingConnection(connection);
		}
		
		return retval;
	}

	
	/*
	 * Retrieves db2 database from Already Known Connections
	 * @param connection name
	 * @return DB2 database name
	 */
	public String getDB2DatabaseNameMatchingConnection(String connection){
	
		String retval = "";
		
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			retval = dbResolver.getDatabaseNameMatchingConnection(connection);
		}

		return retval;
	}
	
	/*
	 * Validates a db2 database connection
	 * @param connection name
	 * @return boolean
	 */
	public boolean validateDBConnections(String conName){
	
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if(dbResolver != null){
			return dbResolver.validateDBConnections(conName);
		}
		
		//without a resolver the connection is treated as valid
		return true;
	}

	public String changeLinkOptionsForILINK(String options) {

		String alteredILINKOpts = "";
		
		StringTokenizer tOpts = new StringTokenizer(options);
		while (tOpts.hasMoreTokens()) {
			String opt = tOpts.nextToken();

			// Rewrites linker options for ILINK. -IMP: loses its prefix, -DLL: becomes /DLL:, and
			// -de or -debug become /DE or /DEBUG. Each option in the result has a leading space,
			// so " a b" is returned for "a b".
			if (opt.toUpperCase().startsWith("-IMP:")) {
				//remove the -IMP: string
				opt = opt.substring(5,opt.length());
			} else if (opt.toUpperCase().startsWith("-DLL:")) {
				//use a slash instead of the dash for ILINK
				opt = "/DLL:" + opt.substring(5,opt.length());
			} else if (opt.toUpperCase().equalsIgnoreCase("-de")){
				//make it debug for ILINK
				opt = "/DE";
			} else if (opt.toUpperCase().equalsIgnoreCase("-debug")){
				//make it debug for ILINK
				opt = "/DEBUG";
			}
			alteredILINKOpts = alteredILINKOpts + " " + opt;
		}
		
		return alteredILINKOpts;
	}
	


    /**
     * Copies the z/OS build properties of the given logical resources onto the matching
     * resources of the local project, covering COBOL and PL/I compile properties.
     */
    public void migrateProjectPropertiesZOSToLocal(IProject localProject, Vector vResources) {
        // Local resources are collected first, so that each logical resource can be matched
        // against them by findOfflineResource below.
        Vector vLocalResources = new Vector();
        boolean cobolResource = false;
        boolean pliResource = false;
        try {
            // Only the project's direct members and the direct members of its top-level folders
            // are collected. Resources nested two or more folder levels deep are never added, so
            // they can never be matched and receive no properties.
            IResource[] resourceArray = localProject.members();
            for (int i = 0; i < resourceArray.length; i++) {
                vLocalResources.addElement(resourceArray[i]);
                if (resourceArray[i] instanceof IFolder) {
                    IFolder folderInProject = (IFolder) resourceArray[i];
                    // This null check guards the member loop. The folder's members are then
                    // fetched a second time for the loop itself.
                    if (folderInProject.members() != null) {
                        IResource[] membersInFolder = folderInProject.members();
                        for (int j = 0; j < membersInFolder.length; j++) {
                            vLocalResources.addElement(membersInFolder[j]);
                        }
                    }
                }
            }
            // Each entry of vResources must be an ILogicalResource. Any other element type makes
            // the cast below throw ClassCastException, which the CoreException handler does not
            // catch.
            for (int i = 0; i < vResources.size(); i++) {
                ILogicalResource logical = (ILogicalResource) vResources.elementAt(i);
                // Properties are read from the logical resource before its local match is looked
                // up. They are used only when a match is found.
                IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical);
                IResource res = findOfflineResource(logical, vLocalResources);
                if (res != null) {
                    // A project or folder can hold sources of either language, so it receives both
                    // the COBOL and the PL/I property sets. A single file receives only the set
                    // its type test selects, and it may receive neither.
                    if ((res instanceof IProject) || (res instanceof IFolder)) {
                        cobolResource = true;
                        pliResource = true;
                    }
                    else {
                        cobolResource = isCobolType(res);
                        pliResource = isPliType(res);
                    }
                }
                // When no local resource matches, the logical resource is skipped. The
                // cobolResource and pliResource flags are read only inside this branch, where they
                // have just been set, so values left over from an earlier iteration never take
                // effect.
                if (res != null) {
                    // These start empty so that a missing z/OS property becomes an empty local
                    // value rather than null.
                    String syslibDataSetName = "";
                    String setStatements = "";
                    String value = "";
                    if (cobolResource) {
                        if (properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) {
                            syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES");
                        }
                        String additionalCompileJCL = "";
                        if (properties.getProperty("COBOL.COMPILE.ADDITIONALJCL") != null) {
                            additionalCompileJCL = properties.getProperty("COBOL.COMPILE.ADDITIONALJCL");
                        }
                        // The z/OS copy library list is converted for the local resource before
                        // any extra local SYSLIB entries are joined to it. Only the z/OS part goes
                        // through convertSyslib.
                        syslibDataSetName = convertSyslib(syslibDataSetName, res);
                        String additionalSYSLIB = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB") != null) {
                            additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
                        }
                        if (!additionalSYSLIB.equalsIgnoreCase("")) {
                            // Extra local SYSLIB entries go in front and are joined with ";". For
                            // example, extra "C:\inc" and converted "D:\copy" give
                            // "C:\inc;D:\copy". When the converted list is empty, the result keeps
                            // a trailing ";".
                            syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"), syslibDataSetName);
                        // The ADDITIONALJCL DD statements are turned into environment SET
                        // statements. Both language flags are passed, so for a project or folder
                        // the conversion sees both as true.
                        setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
                        String additionalSetStatements = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES") != null) {
                            additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
                        }
                        if (!additionalSetStatements.equalsIgnoreCase("")) {
                            // Existing local environment statements come first, separated by a
                            // newline, and the converted statements follow them.
                            setStatements = additionalSetStatements + "\n" + setStatements;
                        }
                        // Trimming drops the newline left behind when the converted statements are
                        // empty. It also removes surrounding whitespace from the combined text.
                        setStatements = setStatements.trim();
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"), setStatements);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"), value);
                        // Yes/no properties default to the string "FALSE" when absent, while text
                        // properties default to "". The same defaults are used in the PL/I block
                        // below.
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"), value);
                        value = "";
                        // The CICS level key is read and written under its short name,
                        // "COBOL.CICS.LEVEL", without the navigator prefix. Only the qualifier of
                        // the QualifiedName carries the navigator name.
                        if (properties.getProperty("COBOL.CICS.LEVEL") != null) {
                            value = properties.getProperty("COBOL.CICS.LEVEL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "COBOL.CICS.LEVEL"), value);
                        // From here on, the value is read once and then null-checked. The effect
                        // is the same as the check-then-read pattern above: an absent property
                        // falls back to "" or "FALSE".
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE");
                        // The preprocessor is marked inactive unless the z/OS side says otherwise.
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"), value);
                    }
                    // This block is not an else branch. A project or folder goes through both the
                    // COBOL and the PL/I blocks, and each block writes its own property names, so
                    // neither overwrites the other.
                    if (pliResource) {
                        // The reset is required because the COBOL block may already have filled
                        // syslibDataSetName. Without it, COBOL copy libraries would leak into the
                        // PL/I SYSLIB whenever the PL/I INCLIBRARIES property is absent.
                        syslibDataSetName = "";
                        if (properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null) {
                            syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES");
                        }
                        String additionalCompileJCL = "";
                        if (properties.getProperty("PLI.COMPILE.ADDITIONALJCL") != null) {
                            additionalCompileJCL = properties.getProperty("PLI.COMPILE.ADDITIONALJCL");
                        }
                        syslibDataSetName = convertSyslib(syslibDataSetName, res);
                        String additionalSYSLIB = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB") != null) {
                            additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
                        }
                        if (!additionalSYSLIB.equalsIgnoreCase("")) {
                            // The PL/I list is built the same way as the COBOL one: extra local
                            // entries, then ";", then the converted z/OS include libraries.
                            syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"), syslibDataSetName);
                        setStatements = convertDDNamesToSetStatements(res, additionalCompileJCL, cobolResource, pliResource);
                        String additionalSetStatements = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES") != null) {
                            additionalSetStatements = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
                        }
                        if (!additionalSetStatements.equalsIgnoreCase("")) {
                            // Existing PL/I environment statements are placed in front of the
                            // converted ones, as in the COBOL block.
                            setStatements = additionalSetStatements + "\n" + setStatements;
                        }
                        setStatements = setStatements.trim();
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"), setStatements);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"), value);
                        value = "FALSE";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"), value);
                        value = "";
                        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS") != null) {
                            value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"), value);
                        value = "";
                        if (properties.getProperty("PLI.CICS.LEVEL") != null) {
                            value = properties.getProperty("PLI.CICS.LEVEL");
                        }
                        // As with COBOL, the PL/I CICS level is stored under its short key,
                        // "PLI.CICS.LEVEL".
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "PLI.CICS.LEVEL"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
                        if (value == null) {
                            // An absent PL/I preprocessor activation flag means the preprocessor
                            // is inactive.
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
                        if (value == null) {
                            value = "FALSE";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"), value);
                        value = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
                        if (value == null) {
                            value = "";
                        }
                        res.setPersistentProperty(new QualifiedName("com.ibm.ftt.ui.views.navigator", "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"), value);
                    }
                }
            }
        }
        catch (CoreException e) {
            // A CoreException from members() or from any setPersistentProperty call ends the whole
            // migration. Properties already written to earlier resources, and earlier properties
            // of the current resource, stay in place. The remaining resources are left unmigrated,
            // and the caller gets no signal that this happened.
            e.printStackTrace();
        }
    }

	/**
	 * Build helpers for local z/OS projects. These map logical resources to workspace folders and
	 * files, parse DD/DSN pairs out of JCL, and edit "NAME=value" environment arrays.
	 */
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
					if (token.equalsIgnoreCase(vConcatenation.elementAt(i))) {
						dup = true;
					}
				}
				if (dup == false) {
					vConcatenation.addElement(token);
				}
			}

			for (int i=0;i<vConcatenation.size();i++) {
				concatenation = concatenation + vConcatenation.elementAt(i) + ";";
			}

			if (concatenation.length() > 0) {
				concatenation = concatenation.substring(0,concatenation.length()-1);
			}

			retval = currVar + "=" + concatenation;
		}
		return retval;
	}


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
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}
	}


	// Reports whether the DB2 "other SQL options" ask for a syntax check: a standalone SYNTAX
	// token, SQLERROR followed by CHECK, or SQLERROR(CHECK). A null or blank option string gives
	// false.
	public boolean containsSQLSyntaxCheckOption(IResource resource) {
		IResourcePropertiesInput propertiesInput = null;
		propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		// Retrieve the other SQL options.
		String otherSQLOpts = null;
		if (!isRemote(resource)) {
			otherSQLOpts = propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		}
		else {
			otherSQLOpts = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource,
					"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			Trace
					.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,
							"ZOSLocalBuildUtil: getCompileOptions(..): otherSQLOpts for remote file = "
									+ otherSQLOpts);
		}
		if (otherSQLOpts != null && !otherSQLOpts.trim().equalsIgnoreCase("")) {
			StringTokenizer tokenizer = null;
			String nextToken = null;
			int parseState = -1;
			boolean tokenMatch = false;
			// The substring test is only a quick filter; a match needs a whole
			// whitespace-delimited token, so "NOSYNTAX" alone returns false.
			if (otherSQLOpts.toUpperCase().indexOf("SYNTAX") > -1) {
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f");
				while (tokenizer.hasMoreTokens()) {
					nextToken = tokenizer.nextToken();
					if (nextToken.equalsIgnoreCase("SYNTAX")) {
						retval = true;
					}
				}
			}
			// Check if compiler option contains "SQLERROR CHECK"
			if ((!retval) && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1
					&& otherSQLOpts.toUpperCase().indexOf("CHECK") > -1) {
				// Parse the compile options
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f");
				nextToken = "";
				tokenMatch = false;
				parseState = 0;
				while (tokenizer.hasMoreTokens()) // Need to check for SQLERROR
				// and CHECK
				{
					nextToken = tokenizer.nextToken();
					tokenMatch = false;
					// See if we have SQLERROR. Already in parse state 0.
					if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0) {
						parseState = 1;
						tokenMatch = true;
					}
					// Check for the CHECK if we found SQLERROR. Already in parse
					// state 1.
					if (nextToken.equalsIgnoreCase("CHECK") && parseState == 1) {
						parseState = 2;
						tokenMatch = true;
						retval = true;
						break;
					}
					// Ignore white space characters and commas.
					if (nextToken.trim().equalsIgnoreCase("") || nextToken.trim().equalsIgnoreCase(",")
							|| tokenMatch) {
						continue;
					}
					else // Not matching anything we're looking for.
					{
						parseState = 0; // reset parse state to 0.
					}
				}
			}
			// Check if compiler option contained "SQLERROR(CHECK)"
			if ((!retval) && otherSQLOpts.toUpperCase().indexOf("SQLERROR") > -1
					&& otherSQLOpts.toUpperCase().indexOf("CHECK") > -1) {
				// Parse the compile options, returning the delimiters as tokens
				tokenizer = new StringTokenizer(otherSQLOpts, " \t\n\r\f()", true);
				nextToken = "";
				tokenMatch = false;
				// Start looking for SQLERROR in state 0.
				parseState = 0;
				while (tokenizer.hasMoreTokens()) // Need to check for SQLERROR,
				// open parens "(", CHECK then
				// close parens ")".
				{
					nextToken = tokenizer.nextToken();
					tokenMatch = false;
					// See if we have SQLERROR. Already in parse state 0.
					if (nextToken.equalsIgnoreCase("SQLERROR") && parseState == 0) {
						parseState = 1;
						tokenMatch = true;
					}
					// Look for open parens character.
					if (nextToken.equalsIgnoreCase("(") && parseState == 1) {
						parseState = 2;
						tokenMatch = true;
					}
					// Check for the CHECK If we found open parens. Already in
					// parse
					// state 2.
					if (nextToken.equalsIgnoreCase("CHECK") && parseState == 2) {
						parseState = 3;
						tokenMatch = true;
					}
					// Check for the close parens ")" if we found CHECK.
					// Already in parse state 3.
					if (nextToken.equalsIgnoreCase(")") && parseState == 3) {
						parseState = 4;
						tokenMatch = true;
						retval = true;
						break;
					}
					// Ignore white space characters and commas.
					if (nextToken.trim().equalsIgnoreCase("") || nextToken.trim().equalsIgnoreCase(",")
							|| tokenMatch) {
						continue;
					}
					else // Not matching anything we're looking for.
					{
						parseState = 0; // reset parse state to be looking for
						// SQLERROR in the next parse.
					}
				}
			}
		}
		return retval;
	}

	@SuppressWarnings({
			"rawtypes", "unchecked" })
	public Vector<String> stripSetsFromEnvVars(String setStmt) // setStmt
	// holds lines like "set NAME=value"
	// separated by carriage returns
	{
		Vector<String> v = new Vector();
		StringTokenizer tokenizer = null;
		// All of the set statements are delimited by a carriage return.
		tokenizer = new StringTokenizer(setStmt, "\r");
		String nextToken = "";
		String name = "";
		String value = "";
		int index1 = 0;
		int index2 = 0;
		while (tokenizer.hasMoreTokens()) {
			name = "";
			value = "";
			nextToken = tokenizer.nextToken();
			index1 = nextToken.indexOf(" "); // strip off "set "
			if (index1 > -1) {
				nextToken = nextToken.substring(index1 + 1); // so we can have:
				// name=value
				index2 = nextToken.indexOf("=");
				if (index2 > -1) {
					name = nextToken.substring(0, index2);
					value = nextToken.substring(index2 + 1);
					v.addElement(name + "=" + value);
				}
			}
		}
		return v;
	}

	// Splits on ";" with empty pieces dropped, so "a;;b" gives ["a", "b"].
	public Vector<String> ppOptTokenizer(String combinedPreprocProperty) {
		Vector<String> v = new Vector();
		StringTokenizer tokenizer = null;
		tokenizer = new StringTokenizer(combinedPreprocProperty, ";");
		String nextToken = "";
		while (tokenizer.hasMoreTokens()) {
			nextToken = tokenizer.nextToken();
			v.addElement(nextToken);
		}
		return v;
	}

	public Vector<PreprocessorGroupOfProperties> getUserPreprocOptions(IResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);

		IAbstractResource lresource = null;
		// For a remote resource the properties come from the logical resource stored in its
		// session properties, if present; otherwise those of the resource itself stay in use. A
		// CoreException here is ignored and leaves that fallback.
		if (isRemote(resource)) {
			// get the logical resource associated with resource from
			// resource's session properties
			try {
				lresource = (IAbstractResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch (CoreException e) {
			}
			if (lresource != null) {
				// we want retrieve compile options propeties
				// from lresource
				propertiesInput = ResourcePropertiesManager.INSTANCE
						.getResourcePropertiesInput(lresource);
			}
		}
		else   // we aren't building an mvs file. check 
		{
			// the remote edit object for RSE objects
			PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
			Object remoteObj = props.getRemoteEditObject();
			if (remoteObj instanceof IPhysicalResource) {
				IPhysicalResource phyEditResource = (IPhysicalResource) remoteObj;
				propertiesInput = ResourcePropertiesManager.INSTANCE
						.getResourcePropertiesInput(phyEditResource);
			}
		}
		Vector<PreprocessorGroupOfProperties> preprocGroups = new Vector();
		@SuppressWarnings("unused")
		Vector pgArgs = new Vector();
		boolean cobolResource = this.isCobolType(resource);
		boolean pliResource = this.isPliType(resource);
		boolean ibmSuppliedInc = false;
		String numberOfPreprocesses = "";
		String ppSuffix = "";
		int ppNum = 0;
		if (cobolResource) {
			if (propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null
					&& !propertiesInput
							.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS")
							.trim().equalsIgnoreCase("")) {
				numberOfPreprocesses = propertiesInput
						.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NUMBER_OF_PPS")
						.trim();
			}
			else if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null
					&& !propertiesInput
							.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME")
							.trim().equalsIgnoreCase("")) {
				// no pp number, so use the preprocessor information
				numberOfPreprocesses = "01";
			}
		}
		else if (propertiesInput
				.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS") != null
				&& !propertiesInput
						.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS")
						.trim().equalsIgnoreCase("")) {
			numberOfPreprocesses = propertiesInput
					.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NUMBER_OF_PPS").trim();
		}
		else if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null
				&& !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME")
						.trim().equalsIgnoreCase("")) {
			// no pp number, so use the preprocessor information
			numberOfPreprocesses = "01";
		}
		// A COBOL resource never falls back to the PL/I properties: if neither COBOL property is
		// set, numberOfPreprocesses stays "" and no preprocessor is returned.
		ppNum = this.getPPNumFromStr(numberOfPreprocesses);
		// ppNum will hold the number of preprocessors from above.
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
		String valPPSupportsErrorFeedback = "TRUE"; // Default is set to TRUE
		String valPPXMLFile = "";
		String valEnvVar = "";
		String valIsActive = "FALSE";
		// Only 1 to 10 preprocessors are handled, matching the suffix switch below; any other
		// count, including a blank or unset property, returns an empty vector.
		if (ppNum > 0 && ppNum < 11) {
			int ppIndex = 0;
			int curPreproc = 0;
			String[] systemEnv = Environment.getInstance().get();
			for (int i = 0; i < ppNum; i++) {
				// Initialize a PreprocessorGroupOfProperties holder object
				PreprocessorGroupOfProperties pgop = new PreprocessorGroupOfProperties();
				// Add 1 to i for use in constructing the property strings.
				ppIndex = i + 1;
				curPreproc = ppIndex;
				// Convert the ppIndex to the suffix string ("", 02" to "10"), to
				// use
				// when getting the specific preprocessor property information.
				switch (ppIndex) {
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
					default:
						break;
				}
				if (cobolResource) {
					// Construct keys specific to the individual preprocessor
					// within the group.
					keyPPName = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME" + ppSuffix;
					keyPPDesc = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
					keyPPArgs = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
					keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
					keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK"
							+ ppSuffix;
					keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
					keyEnvVar = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"
							+ ppSuffix;
					keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				else    // pli
				{
					keyPPName = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME" + ppSuffix;
					keyPPDesc = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION" + ppSuffix;
					keyPPArgs = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS" + ppSuffix;
					keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME" + ppSuffix;
					// Unlike the other PL/I keys, this one takes no suffix, so every PL/I
					// preprocessor reads the same error feedback setting.
					keyPPSupportsErrorFeedback = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK";
					keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION" + ppSuffix;
					keyEnvVar = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES"
							+ ppSuffix;
					keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE" + ppSuffix;
				}
				// Reset on each pass so a previous preprocessor's PPINCL01 match does not add
				// generated arguments to this one.
				ibmSuppliedInc = false;
				// Get the component preprocessor properties.
				Vector vEnvVar = null;
				if (propertiesInput.getProperty(keyPPName) != null
						&& !propertiesInput.getProperty(keyPPName).trim().equalsIgnoreCase("")) {
					valPPName = propertiesInput.getProperty(keyPPName);
					if (valPPName != null && !valPPName.trim().equalsIgnoreCase("")) {
						// Check if preprocessor is IBM supplied PPINCL01
						if (SystemUtils.isWindows()) {
							// The placeholder path is matched exactly, ignoring case; only then is
							// ${INSTDIR} replaced with the real install directory here rather than
							// by replaceVars.
							if (valPPName.trim().equalsIgnoreCase("${INSTDIR}\\idz\\bin\\PPINCL01.exe")) {
								CoreCompileUtils utils = new CoreCompileUtils();
								String installDir = utils.getInstallDir();
								if (installDir != null && !installDir.trim().equalsIgnoreCase("")) {
									ibmSuppliedInc = true;
									installDir = this.stripQuotes(installDir);
									valPPName = installDir + "\\idz\\bin\\PPINCL01.exe";
								}
								else    // could not find install dir from p2?
								{
									// With no install directory, the path is taken from
									// getPPINCL01ForP2Prod; ibmSuppliedInc stays false, so no
									// generated arguments are added even if a path is found.
									valPPName = getPPINCL01ForP2Prod();
									if ((valPPName == null) || (valPPName.isEmpty())) {
										LogUtil
												.log(
														IStatus.ERROR,
														"ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.",
														"com.ibm.ftt.projects.local");
									}
								}
							}
							else
							// PPName would need to be the path to the
							// PPINCL01.exe in the plugin directory.
							{
								// A name already pointing into the include plug-in is treated as
								// IBM supplied when it ends with ppincl01.exe, in any case.
								if (valPPName.trim().contains("com.ibm.systemz.preprocessor.include")) {
									if (valPPName.trim().toLowerCase().endsWith("ppincl01.exe")) {
										ibmSuppliedInc = true;
									}
								}
							}
						}
						else    // non windows
						{
							if (valPPName.trim().equalsIgnoreCase("${INSTDIR}/idz/bin/PPINCL01")) {
								CoreCompileUtils utils = new CoreCompileUtils();
								String installDir = utils.getInstallDir();
								if (installDir != null && !installDir.trim().equalsIgnoreCase("")) {
									ibmSuppliedInc = true;
									installDir = this.stripQuotes(installDir);
									// A leading slash is forced so the joined path is absolute on
									// non-Windows hosts.
									if (!installDir.startsWith("/")) {
										installDir = "/" + installDir;
									}
									valPPName = installDir + "/idz/bin/PPINCL01";
								}
								else    // could not find install dir from p2?
								{
									LogUtil
											.log(
													IStatus.ERROR,
													"ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.",
													"com.ibm.ftt.projects.local");
								}
							}
							else
							// PPName would need to be the path to the
							// PPINCL01 in the plugin directory.
							{
								if (valPPName.trim().contains("com.ibm.systemz.preprocessor.include")) {
									if (valPPName.trim().toLowerCase().endsWith("ppincl01")) {
										ibmSuppliedInc = true;
									}
								}
							}
						}
					}
					// Variable replacement runs after the PPINCL01 checks, so those checks see the
					// raw property text.
					valPPName = fParsingUtil.replaceVars(resource, valPPName);
				}
				if (propertiesInput.getProperty(keyPPDesc) != null
						&& !propertiesInput.getProperty(keyPPDesc).trim().equalsIgnoreCase("")) {
					valPPDesc = propertiesInput.getProperty(keyPPDesc);
				}
				if (propertiesInput.getProperty(keyPPOutput) != null
						&& !propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase("")) {
					valPPOutput = propertiesInput.getProperty(keyPPOutput);
					valPPOutput = fParsingUtil.replaceVars(resource, valPPOutput);
				}
				if (propertiesInput.getProperty(keyPPSupportsErrorFeedback) != null
						&& !propertiesInput.getProperty(keyPPSupportsErrorFeedback).trim().equalsIgnoreCase("")) {
					valPPSupportsErrorFeedback = propertiesInput.getProperty(keyPPSupportsErrorFeedback);
				}
				if (propertiesInput.getProperty(keyPPXMLFile) != null
						&& !propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase("")) {
					valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
					valPPXMLFile = fParsingUtil.replaceVars(resource, valPPXMLFile);
				}
				vEnvVar = new Vector();
				if (propertiesInput.getProperty(keyEnvVar) != null
						&& !propertiesInput.getProperty(keyEnvVar).trim().equalsIgnoreCase("")) {
					valEnvVar = propertiesInput.getProperty(keyEnvVar);
					valEnvVar = fParsingUtil.replaceVars(resource, valEnvVar);
					// Each "set NAME=value" line becomes a NAME=value entry before percent
					// variables are resolved against the system environment.
					vEnvVar = this.stripSetsFromEnvVars(valEnvVar);
					vEnvVar = this.removePercentVarsFromEnv(vEnvVar, systemEnv);
				}
				if (propertiesInput.getProperty(keyIsActive) != null
						&& !propertiesInput.getProperty(keyIsActive).trim().equalsIgnoreCase("")) {
					valIsActive = propertiesInput.getProperty(keyIsActive);
				}
				if (propertiesInput.getProperty(keyPPArgs) != null) {
					valPPArgs = propertiesInput.getProperty(keyPPArgs);
				}
				else {
					valPPArgs = "";
				}
				// Generated PPINCL arguments are only prepended for an active IBM-supplied include
				// preprocessor; they go before the user's own options, and both then pass through
				// variable replacement.
				if (valIsActive != null && (valIsActive.equalsIgnoreCase("TRUE") && ibmSuppliedInc)) {
					valPPArgs = this.getGeneratedArgsForPPINCL(curPreproc, resource) + " " + valPPArgs;
				}
				valPPArgs = fParsingUtil.replaceVars(resource, valPPArgs);
				if (valIsActive == null && i == 0) {
					if (cobolResource) {
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE") == null
								&& propertiesInput.getProperty(
										"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") != null
								&& !propertiesInput.getProperty(
										"com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME").trim()
										.equalsIgnoreCase("")) {
						}
						valIsActive = "TRUE";
					}
					else {
						if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE") == null
								&& propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME") != null
								&& !propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME").trim().equalsIgnoreCase("")){
						}
						valIsActive = "TRUE";
					}
				}
				// Check to see if we should add an "active" preprocessor to the vector.
				if (valIsActive.equalsIgnoreCase("TRUE")) {
					// Add this set of property information to the pgop.
					pgop.setLocalPreprocessorArguments(valPPArgs);
					pgop.setLocalPreprocessorDescription(valPPDesc);
					pgop.setLocalPreprocessorEnvironmentIsActive(valIsActive);
					pgop.setLocalPreprocessorEnvironmentVariables(vEnvVar);
					pgop.setLocalPreprocessorName(valPPName);
					pgop.setLocalPreprocessorOutputFileName(valPPOutput);
					pgop.setLocalPreprocessorSupportsErrorFeedback(valPPSupportsErrorFeedback);
					pgop.setLocalPreprocessorXMLFileLocation(valPPXMLFile);
					preprocGroups.add(pgop);
				}
			}
			return preprocGroups;
		}
		else {
			return preprocGroups;
		}
	}

	
	
	
	/**
	 * Builds the argument line for preprocessor number ppNum of a COBOL or, failing that, PL/I
	 * resource, using the ${resource_loc} variable for the first active stage.
	 */
	public String getGeneratedArgsForPPINCL( int ppNum, IResource resource ) {
		String retval = "";
		boolean cobolResource = isCobolType(resource);
		isPliType(resource);
		String valPPArgs = "";
		String keyprevPPOutput = "";
		String keyPPOutput = "";
		String keyPPXMLFile = "";
		String valPPOutput = "";
		String valPPXMLFile = "";
		
		
		String ppSuffix = getSuffixFromInt(ppNum);
	 	//get the property sheet
	 	 IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	 	//collect all the relevant fields based on the preprocessor number
	
        ILZOSResource lresource = null;

		// For remote resources the properties come from the logical resource stored as a session
		// property; if reading it fails, lresource stays null and that null is passed on to the
		// properties lookup.
		if(isRemote(resource)){
			try {					
				lresource = (ILZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		}

	 	if (cobolResource) {
	 		keyPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+ppSuffix;
	 		keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION"+ppSuffix;
	 	}
	 	else {
	 		keyPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+ppSuffix;
	 		keyPPXMLFile = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION"+ppSuffix;
	 	}
	 	
	 	// A missing or blank property leaves the value empty, so the argument string then carries
	 	// XML() or DECK() with nothing inside.
	 	if ( (propertiesInput.getProperty(keyPPOutput)!= null ) && 
	 		 !(propertiesInput.getProperty(keyPPOutput).trim().equalsIgnoreCase(""))) {
	 		valPPOutput = propertiesInput.getProperty(keyPPOutput);
	 		valPPOutput = valPPOutput.trim();
 	 	}
	 	if ( (propertiesInput.getProperty(keyPPXMLFile)!= null ) && 
	 		 !(propertiesInput.getProperty(keyPPXMLFile).trim().equalsIgnoreCase(""))){
	 		valPPXMLFile = propertiesInput.getProperty(keyPPXMLFile);
	 		valPPXMLFile = valPPXMLFile.trim();
 	 	}
	 	
	 	LanguageContentTypeUtil lContentTypeUtil = LanguageContentTypeUtil.getLanguageContentTypeUtil();
	 	String[] extArray;
	 	String exts="";
	 	if (cobolResource) {
	 		extArray = lContentTypeUtil.getExtensions("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage");
	 	}
	 	else {
	 		extArray = lContentTypeUtil.getExtensions("com.ibm.ftt.language.pli.core.PLIIncludeLanguage");
	 	}
	 	// The extension list uses the platform path separator, semicolon on Windows and colon
	 	// elsewhere, and the option brackets follow the same split: parentheses on Windows, braces
	 	// elsewhere.
	 	String sepchar=":";		
		if (SystemUtils.isWindows()) {
			sepchar = ";";	
		}
	 	// Example: extensions "cpy" and "cbl" on Windows give "cpy;cbl;", trimmed below to
	 	// EXT(cpy;cbl). With no extensions the EXT option is left out entirely.
	 	for (int i=0; i<extArray.length; i++) {
	 		exts = exts + extArray[i].trim()+sepchar;
	 	}
	 	if (exts.length() > 0 ) {
	 		exts = exts.substring(0, exts.length() - 1); //remove the last one
	 		if (SystemUtils.isWindows()) {
	 			exts="EXT(" + exts + ")";
	 		}
	 		else {
	 			exts="EXT{" + exts + "}";
	 		}
	 	}
	 	
	 	//if there are more than 1 preprocess..get the output of the previous run 
	 	if ((ppNum == 1) || (getPrevActivePP(ppNum, resource)==0) ) {
		 	if (SystemUtils.isWindows()) {
		 		if (cobolResource) {
			 		valPPArgs = "\"${resource_loc}\" LANG(COBOL) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
		 		}
		 		else {
		 			valPPArgs = "\"${resource_loc}\" LANG(PLI) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
		 		}
			}
			else {
				if (cobolResource) {
			 		valPPArgs = "${resource_loc} LANG{COBOL} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;	
				}
				else {
					valPPArgs = "${resource_loc}  LANG{PLI} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;
				
				}
			}
		} else {
			//get the information about the previous active preprocessor
			int prevPP = getPrevActivePP(ppNum, resource);
			String prevPPSuffix = getSuffixFromInt(prevPP); 
			String prevpp_OutputFile = "";
			if (SystemUtils.isWindows()) {	
				//there are more than one active preprocessor, so the output of the previously active preprocessor should be used as the input for the next preprocessor
				if (cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG(COBOL) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG(PLI) XML("+valPPXMLFile+") DECK("+valPPOutput+") "+exts;
				}
			}
			else {
				if (cobolResource) {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG{COBOL} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;
				}
				else {
					keyprevPPOutput = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME"+prevPPSuffix;
					prevpp_OutputFile = propertiesInput.getProperty(keyprevPPOutput);			
					valPPArgs = prevpp_OutputFile +" LANG{PLI} XML{"+valPPXMLFile+"} DECK{"+valPPOutput+"} "+exts;					
				}			
			}
		}
	 	
	 	
	 	retval = valPPArgs;
	 	return retval;
	};
	 	
	public int getPrevActivePP(int ppNum, IResource resource){
		int retval = 0;
		boolean cobolResource = isCobolType(resource);
		int countdown = ppNum;
		int suffixint = ppNum;
		String keyIsActive = "";
		String valIsActive = "";
		String ppSuffix = "";
		
		
		//find the previously active preprocessor that produced the input... 0 if there is none
			//get the property sheet

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

        ILZOSResource lresource = null;

		if(isRemote(resource)){
			try {					
				lresource = (ILZOSResource) resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			}
			catch(CoreException e1) {
				e1.printStackTrace();
			}
			propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
		}

    	// Both counters start one below ppNum so the stage asking is never counted as its own
    	// predecessor.
    	suffixint = suffixint -1;
    	countdown = countdown -1;
		// Walks downward from ppNum-1 and stops at the first stage whose IS_ACTIVE property is
		// "TRUE" in any case. Example: ppNum 4 with only stage 2 active checks 3, then 2, and
		// returns 2; none active returns 0, as does ppNum 1 or less.
		while (countdown > 0) {
			ppSuffix = getSuffixFromInt(suffixint);
			if (cobolResource) {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE"+ppSuffix;
			}
			else {
				keyIsActive = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE"+ppSuffix;
			}
			valIsActive = propertiesInput.getProperty(keyIsActive);
			//if the value of one is true.. then that is the previous preprocessor active
			if ("TRUE".equalsIgnoreCase(valIsActive)) {
				break;
			}
			suffixint = suffixint -1;
			countdown = countdown -1;
		}
		retval = countdown;
		return retval;
	};
	
	
	/**
	 * Accepts "1" to "10", with or without a leading zero or surrounding blanks on a single digit;
	 * anything else, including "11" or "0", gives 0. The input must not be null.
	 */
	public int getPPNumFromStr(String numberOfPreprocesses) {
		int ppNum = 0;
		//a single digit gets a leading zero
    	if (numberOfPreprocesses.trim().length() == 1) {
    		numberOfPreprocesses = "0" + numberOfPreprocesses.trim();
    	}
    	if (numberOfPreprocesses.equalsIgnoreCase("01") ) {ppNum = 1;}
    	if (numberOfPreprocesses.equalsIgnoreCase("02") ) {ppNum = 2;}
    	if (numberOfPreprocesses.equalsIgnoreCase("03") ) {ppNum = 3;}
    	if (numberOfPreprocesses.equalsIgnoreCase("04") ) {ppNum = 4;}
    	if (numberOfPreprocesses.equalsIgnoreCase("05") ) {ppNum = 5;}
    	if (numberOfPreprocesses.equalsIgnoreCase("06") ) {ppNum = 6;}
    	if (numberOfPreprocesses.equalsIgnoreCase("07") ) {ppNum = 7;}
    	if (numberOfPreprocesses.equalsIgnoreCase("08") ) {ppNum = 8;}
    	if (numberOfPreprocesses.equalsIgnoreCase("09") ) {ppNum = 9;}
    	if (numberOfPreprocesses.equalsIgnoreCase("10") ) {ppNum = 10;}
    	
		return ppNum;
	}

	/**
	 * Stage 1 uses the bare property key with no suffix, while stages 2 to 10 add a two-digit
	 * suffix; any other number also yields an empty suffix and so the stage 1 keys.
	 */
	public String getSuffixFromInt(int suffixint) {
		String retval="";
		switch (suffixint){
		case 1: retval="";break;
		case 2: retval="02";break;
		case 3: retval="03";break;
		case 4: retval="04";break;
		case 5: retval="05";break;
		case 6: retval="06";break;
		case 7: retval="07";break;
		case 8: retval="08";break;
		case 9: retval="09";break;
		case 10: retval="10";break;
		}
		return retval;
	}


	
	
	/**
	 * Since compile is started on the passed compilable resource add this resource to those that get compiled and set the fileMap for this resource
	 * @param resource
	 * @param resources
	 * @param listOfResourceFileNamePackages
	 * @param markers
	 * @param markerResolver
	 */
	public void processCompileErrorsByParsingTheXMLFile(IResource resource,  List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,  List markers, String markerResolver){
		IProgressMonitor monitor = null;
		processCompileErrorsByParsingTheXMLFile(resource, resources,
				listOfResourceFileNamePackages, markers, markerResolver, monitor);
	}

	/**
	 * Since compile is started on the passed compilable resource add this resource to those that get compiled and set the fileMap for this resource
	 * @param resource
	 * @param resources
	 * @param listOfResourceFileNamePackages
	 * @param markers
	 * @param markerResolver
	 * @param monitor
	 */
	public void processCompileErrorsByParsingTheXMLFile(IResource resource,  List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,  List markers, String markerResolver, org.eclipse.core.runtime.IProgressMonitor monitor){
        String xmlCombinedFilename = "";
		String xmlfilename = "";
        String preProcFileName = "";
		String fileName = fPBWorkspace.getFileName(resource);
		String fileExt = fPBWorkspace.getExtension(resource);
		//for offline MVS resources use the resource name without its extension
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && !PBResourceUtils.getResourceUtils().isOnline(resource))
		{
			fileName = resource.getName();
			int index = fileName.lastIndexOf(".");
			if(index > -1)
				fileName = fileName.substring(0, index);
		}
		
		
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource))
		{
			
			listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			
			// For an online MVS member sitting directly under the project, the name is cut to the
			// text between the first and last dots. Example: "A.B.cbl" becomes "B"; with a single
			// dot, "A.cbl" becomes "cbl".
			if(resource.getParent() == resource.getProject() && !fPBWorkspace.isLinkedPdsMemberName(resource))
			{
				int firstDotIndex = fileName.indexOf(".");
				int lastDotIndex = fileName.lastIndexOf(".");
				if(firstDotIndex > -1 && lastDotIndex > -1)
				{
					if(firstDotIndex != lastDotIndex)
					{
						fileName = fileName.substring(firstDotIndex+1, lastDotIndex);
					}
					else
						fileName = fileName.substring(firstDotIndex+1);
 				}
				
			}
		}
		else
			listingFolder = createBuildOutputFolder(resource.getProject().getName(),		NavigatorResources.LocalBuildOutput_folder);
		String lang = fLanguageManager.getExtensionLanguage(resource);
		// xmlfilename stays empty when the language is neither COBOL nor PL/I, so outFile1 then
		// names an empty path and the parsing branch below is skipped.
		if(fLanguageManager.matches(lang, CobolLanguageGroup))
        {
        	// Processing the XML file for the File and child local copybooks
        	xmlfilename = listingFolder.getLocation().toString()+"/cmpout.xml";
        }
		
		String preTrlfilename = "";
		if(fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob") || fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv"))
		{
			preTrlfilename = listingFolder.getLocation().toString() + "/"+fileName +".trl"; 
		}
		// PL/I support 
		if(fLanguageManager.matches(lang, PliLanguageGroup))
        {
        	// Processing the XML file for the File and child local copybooks
        	xmlfilename = listingFolder.getLocation().toString()+"/"+fileName + ".xml";
        } 
        File outFile1 = new File(xmlfilename);
        
		preProcFileName = listingFolder.getLocation().toString()+"/preprocess.out";				
		xmlCombinedFilename = listingFolder.getLocation().toString()+"/wkstnfileName.xml";
		File preProcFile = new File(preProcFileName);
		
		//This will prepare the TRL file for the local compile which will be placed into the task list
		prepareTRLFile(preTrlfilename, resource, markers, markerResolver);
		
		if(preProcFile.exists())
		{
			//parse the preprocess.out file into the task list
			fParsingUtil.generalOutputToTasklist(preProcFileName, resource, markers, markerResolver);
			
			// preprocess.out is deleted once read so a later build does not report its messages
			// again.
			preProcFile.delete();
		}

		boolean isBidi = false; 
		if(_bidiHandler != null)
		    isBidi = _bidiHandler.getProperty("bidi.general.property");
		
		if (isBidi && isBidiSupportForOutputNeeded) {
		    try {
		    	performBidiTransformationOfErrFile(xmlfilename,((IFile) resource).getCharset());
		    }
		    catch (CoreException e) {
		    	LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompileErrorsByParsingTheXMLFile()" + e, "com.ibm.ftt.projects.local", e);
		    }
		}
		
		//Combine the error file together
		fParsingUtil.combineXMLErrorFiles(xmlfilename, "", xmlCombinedFilename);
        //This is now the combined file name
        try {
			listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.processCompileErrors()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce);
		}
		if (outFile1.exists() ) { 
			fParsingUtil.parseXMLOutputFile(xmlCombinedFilename, resource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver, monitor);

			// Drops every marker whose "id" is IBM2820I after parsing, so those messages never
			// reach the task list.
			for(Iterator<?> it = markers.iterator(); it.hasNext();) {
				Object o = it.next();
				if(o instanceof HashMap<?,?>) {
					@SuppressWarnings("rawtypes")
					Object value = ((HashMap)o).get("id");
					if(value != null && value instanceof String && ((String)value).equals("IBM2820I")) {
						it.remove();
					}
				}
			}
			
			// stop here if the monitor was cancelled
			if (monitor!=null && monitor.isCanceled())
			{
				monitor.done();
				return;
			}
			outFile1.delete();
			
			try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			}
			catch(CoreException e1) {
				LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1, "com.ibm.ftt.projects.local", e1);				
			}
		}
		//delete the file wkstnfileName.xml from the workspace and refresh BuildResults.xml
		IFile buildResults = listingFolder.getFile("/BuildResults.xml");
		IFile xmlFile = listingFolder.getFile("/wkstnfileName.xml");
		try {
			xmlFile.delete(true, null);
			buildResults.refreshLocal(IResource.DEPTH_ONE, null); //Don't need to go deep.
		}
		catch(CoreException e) {
			LogUtil.log(IStatus.ERROR, "IOException while deleting the wkstnfileName.xml", "com.ibm.ftt.projects.local", e);
			e.printStackTrace();
		}

		
//		 Since compile is started on the passed compilable resource add this resource to those that get compiled
		resources.add(resource);
	}
	
	public void processCompileErrors(IResource resource, String markerResolver)
	{
		IProgressMonitor monitor = null;					
		processCompileErrors(resource, markerResolver, monitor);
	}

	public void processCompileErrors(IResource resource, String markerResolver, org.eclipse.core.runtime.IProgressMonitor monitor)
	{
//		 Currently, only one resource is compiled
		List resources = new LinkedList();
		List markers = new LinkedList();

// 		 For each included file found in the parse of the local compile
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = 
			new Vector<LocalResourceFileNamePackage>();
			processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver, monitor);
        if (monitor!=null && monitor.isCanceled())
		{
			monitor.done();			
			return;
		}
		// Old task entries for every compiled resource are cleared before the new markers are
		// attached, so stale and new messages are not mixed.
		for (int i = 0; i < resources.size(); i++) {
			fParsingUtil.cleanTaskListForGivenResource((IResource)resources.get(i));
		}
//		Attach the info markers saved in the markers List to the resources
		fParsingUtil.attachTPFMarkers(markers, monitor);
	}


	/**
	 * Runs the same parse as a compile but keeps only the include file packages found, adding them
	 * to the caller's accumulated vector; markers collected here are discarded.
	 */
	public void processDependenciesFromCompile(IResource resource, Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages, String markerResolver) {
					
		List resources = new LinkedList();
		List markers = new LinkedList();
		Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages = 
			new Vector<LocalResourceFileNamePackage>();
		
		// This parser will also prepare the trl info for the markers
			processCompileErrorsByParsingTheXMLFile(resource, resources, listOfResourceFileNamePackages, markers, markerResolver);

		// For each included file found in the parse of the local compile
		for (int i = 0; i < listOfResourceFileNamePackages.size(); i++)
		{
			LocalResourceFileNamePackage fnpkg = listOfResourceFileNamePackages.elementAt(i);
			accumResourceFileNamePackages.add(fnpkg);
		}
		
	}
	
	


	


	/**
	 * Used for Bidi support
	 */
	
	/**
	 * This method performs BIDI transformations on the source file before this file gets compiled and sets the srcFile and other
	 * relevant options which reference the file(s) to be compiled so that the compile occurs on the correct directory.
	 * @param cd
	 * @param resource
	 */
	public void performBidiTransformationOfSrc(CompileDescription cd, IResource resource) {
		
		// reset arrList to ensure it is empty
		this.bidiReplaceArrList.clear();
		
		// The converted copies go into a subfolder of the listing folder, which must already be
		// set.
		String bidiFilePath = listingFolder.getLocation().toString() + "/" + NavigatorResources.Bidi_LocalBuildOutput_folder;		
		// get the BIDI value from properties
		String envVar = stEnvVars.getEnvVar(resource, "bidiInput");
		
		// Any value other than LOGICAL, including null, selects VISUAL.
		if ("LOGICAL".equalsIgnoreCase(envVar))
			this.outScheme = "LOGICAL";
		else
			this.outScheme = "VISUAL"; //VISUAL or DEFAULT		

		File srcFile = null;
		File file = null;

		// Use the dependencies of the compiled source file to see which files (the source file
		// and/or the file specified on the COPY statement within the source file) need to be converted
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages = new Vector<LocalResourceFileNamePackage>();
		// Reset before collecting dependencies so a previous run cannot leave the flag set.
		this.isBidiSupportForOutputNeeded = false;
		processDependenciesFromCompile(resource, accumResourceFileNamePackages, null);
		
		// The first entry is the compiled source file, so its converted file becomes the compile resource;
		// the other entries are copy files
		for (int i=0;i<accumResourceFileNamePackages.size();i++) {
			try { 				
				IResource resourceFile = accumResourceFileNamePackages.get(i).getResource();
				// The resource can be a virtual resource, resolve this
				if (!resourceFile.exists()) {
					// A resource that does not exist may be a virtual one. It is looked up among
					// the members of the source's parent folder by a case-insensitive name match,
					// and the last match wins.
					String projectName = resourceFile.getProject().getName();
					Path projectPath= (Path)resource.getProjectRelativePath().removeLastSegments(1);
					String pathStr = projectName + "\\" + projectPath;
					IResource members[] = null;
					// resolve the virtual resource
					try { 
						members = ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(pathStr)).members();
					}
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "CoreException in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
					}	
					
					// members stays null if the folder lookup threw a CoreException.
					for (int j=0;j<members.length;j++) {
						if (members[j].getName().equalsIgnoreCase(resourceFile.getName())) {
							resourceFile = members[j];
						}
					}
				}
				if (_bidiHandler != null) {
                   file = _bidiHandler.performBidiFileTransform((IFile)resourceFile, "SMART_LOGICAL",
                       bidiFilePath, outScheme);
				}
			
				// The first dependency entry is always the compiled source itself, so only its
				// converted file replaces the compile resource.
				if (i == 0) {
					srcFile = file;
				}
			}
			catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
			}
			// Pairs each converted file path with the original file name. The list is used later
			// when transforming .err output so converted paths map back to the original names. If
			// file is still null here, this line throws.
			String[] replacePair = new String [2];
			replacePair[0] = file.getPath();
			String trgStr = accumResourceFileNamePackages.get(i).getResourceFileName(); 
			replacePair[1] = trgStr;
			this.bidiReplaceArrList.add(replacePair);
		}
				
		bidiFilePath = fParsingUtil.unCorrectSegmentSeparators(bidiFilePath);
		// Forces a trailing backslash so that the string added to SYSLIB before compileSetup is
		// exactly the string removed after it.
		if (!bidiFilePath.endsWith("\\"))
			bidiFilePath += "\\";
		
		// If the user has specified a preprocessor output file then perform BIDI transformations on that output file
		if (cd.getUserPreprocessorOutputFile() != null) {
			// Get the user preprocessor output file and convert it - need the full path for the output file (hence append the output dir)
			String fullUserPreprocessorOutputFile = listingFolder.getLocation().toString() + "\\" + cd.getUserPreprocessorOutputFile();
			IResource userPreprocessorOutputResource = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fullUserPreprocessorOutputFile));
			
			if(_bidiHandler != null){
               _bidiHandler.setSmartLogical(userPreprocessorOutputResource);
               try{
                   // The preprocessor output is converted in place in the listing folder, not in
                   // the bidi subfolder.
                   _bidiHandler.performBidiFileTransform((IFile)userPreprocessorOutputResource, "SMART_LOGICAL", listingFolder.getLocation().toString(), outScheme);
               }catch (IOException e){
                   LogUtil.log(IStatus.ERROR, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfSrc()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
               }
			}
		}
		// Now perform an update for the compile description regarding the new copy files and sourceFile
		// that need to be used for compile
		performBidiUpdateForCompileDescription(cd,srcFile,bidiFilePath,null);			
		// Run the compile setup with the updated compile description
		Compile.getInstance().compileSetup(cd);
		// Remove the bidi directory from SYSLIB again
		performBidiUpdateForCompileDescription(cd,null,null,bidiFilePath);	
		
	}
	
	public void performBidiTransformationOfLst(CompileDescription cd, IResource resource) {
		// determine lst file location/name
		String lstFilePath = listingFolder.getLocation().toString();
		String lstFileName = resource.getName();
		// Replaces the last three characters with "lst", e.g. "prog.cbl" becomes "prog.lst". This
		// only gives the right name when the extension has three characters.
		lstFileName = lstFileName.substring(0,lstFileName.length() - 3) + "lst";
		lstFileName = lstFilePath + "\\" + lstFileName;
		// perform the transformation
		performBidiTransformationOfOutputFile(lstFileName);
	}
	
	
	/**
	 * This method performs the BIDI transformation of an error output (.err) file.
	 * @param errFileName
	 * @param charset
	 */
	private void performBidiTransformationOfErrFile(String errFileName, String charset) {		
		// The error file is transformed from outScheme back to SMART_LOGICAL using the replace
		// pairs gathered during the source transform.
		performBidiTransformationOfOutputFile(errFileName, charset, this.bidiReplaceArrList);
	}
	
	private void performBidiTransformationOfOutputFile(String fileName) {
		// No charset and no replace list of its own are passed.
		performBidiTransformationOfOutputFile(fileName, null, null);
	}
	
	private void performBidiTransformationOfOutputFile(String fileName, String charset, List replaceList) {
		IResource resource = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(fileName));
		// the file needs to be converted so get the path where the converted file should exclude shortFileName
		String shortFileName = resource.getName();
		// Index of the separator just before the short name. The substring up to it is the parent
		// directory, e.g. "C:/w/out/prog.lst" gives "C:/w/out". indexOf finds the first
		// occurrence, so a folder with the same name earlier in the path would match first.
		int fileNameIndx = resource.getLocation().toString().indexOf(shortFileName) - 1;
		// answer path to old file 
		String filePath = resource.getLocation().toString().substring(0, fileNameIndx);
		try {
			if(_bidiHandler != null){
				// bidiReplaceArrList is always passed, whatever replaceList the caller gives.
				_bidiHandler.performBidiFileTransform((IFile)resource, outScheme, filePath, "SMART_LOGICAL", charset, this.bidiReplaceArrList);
			}
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IO Exception in ZOSLocalBuildUtil.performBidiTransformationOfOutputFile()" + e.getMessage(), "com.ibm.ftt.projects.local", e);
		}		
	}
		
		
			
	
	public void setIsLocalSyntaxCheck(boolean value){
		isLocalSyntaxCheck = value;
	}
		
	private void performBidiUpdateForCompileDescription(CompileDescription cd, File srcFileToUpdate, String dirToAddToSYSLIB, String dirToRemoveFromSYSLIB) {
		// update the resource in description with bidi transform
		if (srcFileToUpdate != null) {
			// The description now points at the converted copy, not the user's file.
			cd.setResourceLocation(srcFileToUpdate.getPath());
			cd.setResourceToCompile(PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(new Path(srcFileToUpdate.getPath())));
		}
		// get all environment variables
		Vector envVarNames = cd.getEnvironmentVariablesNames();
		for (int i=0;i<envVarNames.size();i++) {
			String envVar = envVarNames.get(i).toString();
			// If found a SYSLIB variable then add the directory to it
			if (envVar.startsWith("SYSLIB")) {
				if(dirToAddToSYSLIB != null) {
					int strIndx = envVar.indexOf("=") + 1;
					// Puts the directory right after the first '=' so it is searched first. For
					// example, "SYSLIB=C:\lib" with "D:\bidi\" becomes "SYSLIB=D:\bidi\; C:\lib".
					envVar = envVar.substring(0,strIndx) + dirToAddToSYSLIB + "; " + envVar.substring(strIndx);
					envVarNames.set(i, envVar);
				}
				
				// try to remove dir from SYSLIB variable
				if(dirToRemoveFromSYSLIB != null) {
					int dirIndx = envVar.indexOf(dirToRemoveFromSYSLIB);

					// Removes the directory plus the one character after it, which is the ';' that
					// line 227 put there. The directory must appear exactly as it was added, and
					// the space that followed the ';' is kept.
					envVar = envVar.substring(0,dirIndx) + envVar.substring(dirIndx+dirToRemoveFromSYSLIB.length()+1);
					envVarNames.set(i, envVar);
				}
			}
		}
		// finally set the compilation variable names
		cd.setEnvironmentVariablesNames(envVarNames);
	}
	
	/**
	 * Determines the CICS related preprocessor and compile options for the resource
	 *   and checks that the needed CICS support is installed.
	 *   The THREAD option is set depending on whether EXEC SQL statements are contained in the source.
	 */
	public void processCICSOptions(IResource resource, String[] systemEnv, String preProcOpts, String compileOpts){
		// The assignments to preProcOpts and compileOpts in this method change only the parameter
		// copies, so the caller's strings are unchanged.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		boolean cobolResource = false;
		boolean pliResource = false;
		cobolResource = isCobolType(resource);
		pliResource = isPliType(resource);
		
		CoreCompileUtils utils = new CoreCompileUtils();
		if(cobolResource){
			// Check the remote properties file for any options related to remote build.
			if (isRemote(resource)){
				if(isCICSFile(resource)){
			  	    String cobolCICSSyntaxSelectionFromProperties = getCOBOLCICSSyntaxSelectionFromProperties(resource);
			  	    // If Integrated CICS is installed, then set appropriate properties... for COBOL 
					if(utils.isIntegratedCICSInstalled(systemEnv)){
						// add Thread option depending on whether embedded SQL is contained in source code
					  	String containsEmbeddedSQL = null;
						if(!isRemote(resource)) {
							containsEmbeddedSQL = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
						}else{
							containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSLocalBuildUtil: getCompileOptions(..): containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);							
						}
						// Put the CICS search list on the command line.
						preProcOpts = "-PP";
		  	    	  	// Blank or null options get only the CICS prefix. Otherwise the first
		  	    	  	// three characters of the existing options are dropped and the rest is
		  	    	  	// appended after the prefix.
		  	    	  	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
							// add Thread option depending on whether embedded SQL is contained in source code
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"')," + compileOpts.substring(3,compileOpts.length());
							}else{
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"'),THREAD," + compileOpts.substring(3,compileOpts.length());
							}
		  	    	  	} else {
							// add Thread option depending on whether embedded SQL is contained in source code
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"')";
							}else{
								compileOpts = "-qCICS('"+cobolCICSSyntaxSelectionFromProperties+"'),THREAD";
							}
		  	    	  	}
					}
				}					
			}
			
			// If -PIN was specified for a option that requires -PP be specified
			//   behave as if only -PP was specified when it comes to CICS processing
			if(utils.hasMinusPinPreprocOpts(preProcOpts) && !utils.containsCICSOpts(compileOpts)){
				// Put the CICS search list on the command line.
				preProcOpts = "-PP";
	  	    	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
					// put the THREAD option as part of the default CICS options
	  	    	  	compileOpts = "-qCICS,THREAD," + compileOpts.substring(3,compileOpts.length());
	  	    	} else {
					// put the THREAD option as part of the default CICS options
	  	    	  	compileOpts = "-qCICS,THREAD";
	  	    	}
			}
			
			// If the compile options contain CICS('CTSxx') options, check that integrated CICS is installed
			if(utils.containsCICSCTSxxOptsCOBOL(compileOpts)){
				preProcOpts = "-PP";
				if(!utils.isIntegratedCICSInstalled(systemEnv)){
					utils.displayTXSeries61NotInstalled();
					LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");
					return;
				}
			}
			
			// If current user supplied compile options contain CICS options, then check for integrated CICS
			if(utils.containsCICSOpts(compileOpts)){
				preProcOpts = "-PP";
				if(!utils.isIntegratedCICSInstalled(systemEnv)){
					utils.displayTXSeries61NotInstalled();
					LogUtil.log(IStatus.ERROR, "ZOSLocalBuildUtil.performSyntaxCheck() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", "com.ibm.ftt.projects.local");
					return;
				}
			}

		}
		if(pliResource){
			if(isPLICICSFile(resource) && isRemote(resource)){
	  	        String pliCICSSyntaxSelectionFromProperties = getPLICICSSyntaxSelectionFromProperties(resource);
	  	        // If Integrated CICS is installed, then set appropriate properties... for PL/I
				if(utils.isIntegratedCICSInstalled(systemEnv)){
					// Put the CICS search list on the command line.
					preProcOpts = "-PP";
	  	    	  	// For PL/I only the first two characters of the existing options are dropped
	  	    	  	// before they are appended.
	  	    	  	if((compileOpts != null) && !compileOpts.trim().equalsIgnoreCase("")) {
						compileOpts = "-qPP(MACRO,CICS('"+pliCICSSyntaxSelectionFromProperties+"'),MACRO)," + compileOpts.substring(2,compileOpts.length());
	  	    	  	} else {
						compileOpts = "-qPP(MACRO,CICS('"+pliCICSSyntaxSelectionFromProperties+"'),MACRO)";
	  	    	  	}
	  	    	}	
			}

			// check for presence of CICS
			if(isPreProcChecked(resource,cobolResource,pliResource)){
				// SUBSYS together with CICSTNT requires the TXSeries preprocessor. Any other
				// preprocessor setting requires the transaction server preprocessor.
				if(preProcOpts!= null && preProcOpts.toUpperCase().indexOf("SUBSYS") > -1 && preProcOpts.toUpperCase().indexOf("CICSTNT") > -1){
					if(!utils.preprocessorTXSeriesAvailable()){
						final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
						
						// syncExec runs the dialog on the UI thread and blocks until it closes.
						// The shell is null when the thread has no current display.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								Display display = Display.getCurrent();
								Shell shell = (display == null) ? null : PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell();
								MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
								box.setText(cicsNotFoundMsg);
								box.setMessage(cicsNotFoundMsg);
								box.open();
							}
						});
						TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
						return;
					}
				} else if(!utils.preprocessorTransactionServerAvailable()){
					final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
					
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Display display = Display.getCurrent();
							Shell shell = (display == null) ? null : PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell();
							MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
							box.setText(cicsNotFoundMsg);
							box.setMessage(cicsNotFoundMsg);
							box.open();
						}
					});
					TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
					return;
				}
			}

		}
	}
	
	/**
	 * Tests whether INCDIR('%IBM.SYSLIB%') or INCDIR(%IBM.SYSLIB%)
	 *  is used in the compile options.
	 *  
	 * @param compileOptionsString
	 */
	public boolean isIncdirPctSyslibPctInLocalRmtCompOpts(String compileOptionsString){
		boolean incdirPctSyslibPctFound = false;
		// The match is case-insensitive and accepts both the quoted and the unquoted form.
		if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1 || compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
			incdirPctSyslibPctFound = true;
		}
		return incdirPctSyslibPctFound;
	}
	
	
	public void setIsBidiSupportForOutputNeeded(boolean value) {
		isBidiSupportForOutputNeeded = value;
	}
	

	/**
	 * Replaces INCDIR('%IBM.SYSLIB%') or INCDIR(%IBM.SYSLIB%) in the compile
	 *  options with one INCDIR option for each entry of the remote PL/I SYSLIB.
	 *  
	 * @param resource
	 * @param compileOptionsString
	 */
	public String convertRmtSyslibToIncdir(IResource resource,String compileOptionsString){
		String retval = "";			
		ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		new Vector<String>();
		stEnvVars = new StoreEnvVariables();
		String pliCompileSYSLIB = null;
		ZOSRemoteLocalBuiltUtil remoteLocalBuildUtil = ZOSRemoteLocalBuiltUtil.getBuildUtil();
		pliCompileSYSLIB = remoteLocalBuildUtil.getPLISyslib(resource);							
		pliCompileSYSLIB = pliCompileSYSLIB.trim();
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "ZOSLocalBuildUtil: getEnvVars(..): pliCompileSYSLIB for remote file = " + pliCompileSYSLIB);
		
		// getPLISyslib must not return null here, because trim above would throw.
		StringTokenizer st = new StringTokenizer(pliCompileSYSLIB, ";");    
        String substituteString = "";
        while (st.hasMoreTokens()) {
        	// For example, "C:\a;C:\b" becomes "INCDIR('C:\a') INCDIR('C:\b') ". Empty tokens are
        	// skipped by StringTokenizer.
        	substituteString = substituteString + "INCDIR('" + st.nextToken() + "') "; 
        }
        int begmarker = 0;
        int endmarker = 0;
        String compOpt1 = "";
        String compOpt2 = "";
		if(compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')") > -1){
			begmarker = compileOptionsString.toUpperCase().indexOf("INCDIR('%IBM.SYSLIB%')");
			// 22 is the length of "INCDIR('%IBM.SYSLIB%')". The search is case-insensitive, and
			// the cut is made in the original string at the same offsets.
			endmarker = begmarker+22;
			compOpt1 = compileOptionsString.substring(0, begmarker);
			compOpt2 = compileOptionsString.substring(endmarker, compileOptionsString.length());
			retval = compOpt1 + " " + substituteString.trim()+ " " + compOpt2;
			retval= retval.trim();
		}
		else if(compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)") > -1){
			begmarker = compileOptionsString.toUpperCase().indexOf("INCDIR(%IBM.SYSLIB%)");
			// 20 is the length of "INCDIR(%IBM.SYSLIB%)", the unquoted form.
			endmarker = begmarker+20;
			compOpt1 = compileOptionsString.substring(0, begmarker);
			compOpt2 = compileOptionsString.substring(endmarker, compileOptionsString.length());
			retval = compOpt1 + " " + substituteString.trim()+ " " + compOpt2;
			retval= retval.trim();
		}
		// Empty when neither form is present, so callers should test with
		// isIncdirPctSyslibPctInLocalRmtCompOpts first.
		return retval;
	}
	
	/**
	 * Returns a list of Preprocessor description, file name pairs.<br>
	 * Note that this will work if the pb user preprocess options are enabled
	 * and the preprocessor output folder exists.
	 * 
	 * @param resource the file to be checked
	 * 
	 * @return the array of user specified preprocessor output file path, or
	 * null if no user specified preprocessor outputs are defined for this resource 
	 */
	public String[] getPreprocessorNamesAndOutputFilePaths(IResource resource) {
		
		// return value, it will contain pairs of Preprocessor descriptions and
		// full paths to the IFile that is created as a result of running 
		// a given Preprocessor
		String[] retval = null;
		
		// preprocessor output file location
		IFolder listingFolder = null;
		
		// Online MVS resources use the shared remote utility folder, and all others use the
		// project's local build output folder.
		if (PBResourceUtils.getResourceUtils().isMVS(resource)
  				 && PBResourceUtils.getResourceUtils().isOnline(resource)) {
		
			listingFolder = 
				fPBWorkspace.getUtilityFolder(NavigatorResources.PBWorkspace_outputProj,
						NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
		}
		else {
			listingFolder = 
				fPBWorkspace.getUtilityFolder(resource.getProject().getName(),
						NavigatorResources.LocalBuildOutput_folder);
		}
		
		if (listingFolder != null) {
			// Get all the user preprocess options currently available on this
			// input resource
			Vector<PreprocessorGroupOfProperties> preproc = getUserPreprocOptions(resource);
			if (preproc != null) {
				// Entries come in pairs: index 2i holds the preprocessor description and 2i+1 the
				// workspace path of its output. An empty vector gives an empty array, and a
				// missing folder or null options give null.
				retval = new String[preproc.size() * 2];
				for (int i=0;i<preproc.size();i++) {
					retval[i * 2] = preproc.elementAt(i).getLocalPreprocessorDescription();
					retval[(i * 2) + 1] = listingFolder.getFullPath().append(preproc.elementAt(i).getLocalPreprocessorOutputFileName()).toString();
				}				
			} 
		}
						
		return retval;
	}	
	
	public void setInvokePLIMacro(boolean value){
		invokePLIMacro = value;
	}
	
	
	public void setMonitor(IProgressMonitor monitor){	
		this.monitor =  monitor;
	}	
		
	/**
	 * @return the value for PPINCL01 , if the pp search location
	 * points to a valid file.
	 */
	private String getPPINCL01ForP2Prod() {
		String valPPLoc = null;
		File file = null;
		try {
			URL url = new URL(Platform.getInstallLocation().getURL().toString());
			URL localURL = FileLocator.toFileURL(url);
			String localDir = localURL.getFile();
			// A file URL path on Windows starts with "/" before the drive, e.g. "/C:/ide/" becomes
			// "C:/ide/".
			if (localDir.startsWith("/")) {
				localDir = localDir.substring(1);
			}
			file = new File(localDir + File.separator + "bin" + File.separator + "PPINCL01.exe"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			// no handling
		} finally {
			// Returns null when the executable is missing or the install location could not be
			// resolved.
			if ((file != null) && file.exists()) {
				valPPLoc = file.getAbsolutePath();
			}
		}
		return valPPLoc;		
	}
}
