/*
 * Reads compile settings for a workspace resource from the z/OS logical resource stored on it as a
 * session property. It also turns lists of remote data set names into a local search path. Each
 * getter fetches that logical resource under ZOS_LOGICAL_RESOURCE and reads one persistent
 * property, returning an empty string when the property is absent. The library-list getters pass
 * the value through convertRemoteSyslibToLocal, which looks up each data set's cached local folder
 * by system name. A shared instance is available from getBuildUtil.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.impl.CacheManager;

import java.util.StringTokenizer;
import java.util.logging.Level;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class ZOSRemoteLocalBuiltUtil {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Shared instance, created on the first getBuildUtil call and then returned on every later
	 * call.
	 */
	private static ZOSRemoteLocalBuiltUtil buildUtil = null;
	
	/**
	 * Session-property key under which a workspace resource carries its z/OS logical resource;
	 * every lookup in this class depends on it being set.
	 */
	public static final QualifiedName ZOS_LOGICAL_RESOURCE	= new QualifiedName("com.ibm.ftt.projects.local", "zos.logical.resource"); //$NON-NLS-1$ //$NON-NLS-2$

	public ZOSRemoteLocalBuiltUtil(){
	}
	
	public static ZOSRemoteLocalBuiltUtil getBuildUtil(){
		CoreProjectsPlugin.getDefault().writeMsg(Level.FINEST, "*** ZOSRemoteLocalBuiltUtil.getBuildUtil() begins ..."); //$NON-NLS-1$
		if ( buildUtil == null )
			buildUtil = new ZOSRemoteLocalBuiltUtil();
		CoreProjectsPlugin.getDefault().writeMsg(Level.FINEST, "*** ZOSRemoteLocalBuiltUtil.getBuildUtil() ends."); //$NON-NLS-1$
		return buildUtil;
	}


	protected String getCOBOLSyslib(IResource resource)
	{
		LZOSResource lresource = null;
		String datasets = ""; //$NON-NLS-1$
		String syslib = ""; //$NON-NLS-1$

		try
		{
			// If this lookup throws, the exception is only printed and lresource stays null. A
			// resource with no such session property also leaves it null, and the property read
			// below then throws NullPointerException.
			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		}
		catch(CoreException e1)
		{
			e1.printStackTrace();
		}

		// The property is read once to test for null and again to use it; when it is absent the
		// method returns "".
		if (lresource.getPersistentProperty("COBOL.COMPILE.COPYLIBRARIES") != null) //$NON-NLS-1$
		{
			datasets = lresource.getPersistentProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
			// The logical resource's system name selects which system's cached folders the data
			// set names are resolved against.
			syslib = convertRemoteSyslibToLocal(datasets, resource, lresource.getSystem().getName());
			CoreProjectsPlugin.getDefault().writeMsg(Level.FINE,
		            "ZOSRemoteLocalBuiltUtil.getCOBOLSyslib(): " //$NON-NLS-1$
		            + "COBOL syslib = " + syslib); //$NON-NLS-1$
		}

		return syslib;
	}


	protected String getPLISyslib(IResource resource)
	{
		LZOSResource lresource = null;
		String datasets = ""; //$NON-NLS-1$
		String syslib = ""; //$NON-NLS-1$

		try
		{
			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		}
		catch(CoreException e1)
		{
			e1.printStackTrace();
		}

		if (lresource.getPersistentProperty("PLI.COMPILE.INCLIBRARIES") != null) //$NON-NLS-1$
		{
			datasets = lresource.getPersistentProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
			syslib = convertRemoteSyslibToLocal(datasets, resource, lresource.getSystem().getName());
			CoreProjectsPlugin.getDefault().writeMsg(Level.FINE,
		            "ZOSRemoteLocalBuiltUtil.getPLISyslib(): " //$NON-NLS-1$
		            + "PLI syslib = " + syslib); //$NON-NLS-1$
		}

		return syslib;
	}	

	protected String getCOBOLAdditionalJCLCompile(IResource resource)
	{
		LZOSResource lresource = null;
		String additionalCompileJCL = ""; //$NON-NLS-1$

		try
		{
			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		}
		catch(CoreException e1)
		{
			e1.printStackTrace();
		}

		// Unlike the library lists, the additional JCL is returned exactly as stored, with no
		// conversion.
		if (lresource.getPersistentProperty("COBOL.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
		{
			additionalCompileJCL = lresource.getPersistentProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
			CoreProjectsPlugin.getDefault().writeMsg(Level.FINE,
		            "ZOSRemoteLocalBuiltUtil.getCOBOLAdditionalJCLCompile(): " //$NON-NLS-1$
		            + "COBOL Additional JCL Compile = " + additionalCompileJCL); //$NON-NLS-1$
		}

		return additionalCompileJCL;
	}

	protected String getPLIAdditionalJCLCompile(IResource resource)
	{
		LZOSResource lresource = null;
		String additionalCompileJCL = ""; //$NON-NLS-1$

		try
		{
			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		}
		catch(CoreException e1)
		{
			e1.printStackTrace();
		}

		if (lresource.getPersistentProperty("PLI.COMPILE.ADDITIONALJCL") != null) //$NON-NLS-1$
		{
			additionalCompileJCL = lresource.getPersistentProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		}

		return additionalCompileJCL;
	}

	/**
	 * Overload that takes the system name from the resource's own logical resource; it needs the
	 * same session property as the getters.
	 */
	protected String convertRemoteSyslibToLocal(String datasets, IResource resource){
		LZOSResource lresource = null;
		
		try
		{
			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
		}
		catch(CoreException e1)
		{
			e1.printStackTrace();
		}

		return convertRemoteSyslibToLocal( datasets, resource, lresource.getSystem().getName() );
	}
	
	
	
	/**
	 * Splits the list on whitespace and resolves each data set name to its cached local folder.
	 * For example, "A.COPY B.COPY" with both folders found yields "pathA;pathB;". If B.COPY has no
	 * folder, the result is "pathA;" and a SEVERE message is logged. An empty or all-blank list
	 * returns "".
	 */
	protected String convertRemoteSyslibToLocal(String datasets, IResource resource, String systemName)
	{
		String syslib = ""; //$NON-NLS-1$
		CoreProjectsPlugin.getDefault().writeMsg(Level.FINE,
                "ZOSRemoteLocalBuiltUtil.convertRemoteSyslibToLocal(): " //$NON-NLS-1$
                + "Found folder with system name - " + systemName); //$NON-NLS-1$
		IResource pdsFolder;

		StringTokenizer stDatasets = new StringTokenizer(datasets);
		while ( stDatasets.hasMoreTokens() ){
			String datasetToken = stDatasets.nextToken();
			// A name with no cached folder is logged and skipped, so the result simply leaves that
			// entry out.
			pdsFolder = CacheManager.getFolder( systemName, datasetToken );
			if ( pdsFolder != null )
			{
				// local folder path with backslash separators, entries joined by ';'
				String pdsFolderParm = pdsFolder.getLocation().toOSString().replace('/', '\\');
	
				// Every entry, including the last, is followed by ';'.
				syslib = syslib + pdsFolderParm + ";"; //$NON-NLS-1$  
			}
			else
			{
				CoreProjectsPlugin.getDefault().writeMsg(Level.SEVERE,
		                "ZOSRemoteLocalBuiltUtil.convertRemoteSyslibToLocal(): " //$NON-NLS-1$
		                + "Could not find a folder  - " + datasetToken); //$NON-NLS-1$  
			}
		}	
		
		return syslib;
	}
	
 	/**
 	 * Returns the raw persistent property for any key, with no default or conversion. The instance
 	 * getters treat a null value from this read as "not set".
 	 */
 	public static String getRemoteLocalOptionValue(IResource resource, String key)
 	{
 		LZOSResource lresource = null;
 		try
 		{
 			lresource = (LZOSResource)resource.getSessionProperty(ZOS_LOGICAL_RESOURCE);
 		}
 		catch(CoreException e1)
 		{
 			e1.printStackTrace();
 		}

 		return lresource.getPersistentProperty(key);
 	}
	
}
