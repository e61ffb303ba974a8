package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/*
*
* Class will store the Environment Variables in a Resource/Project
*
*/

public class StoreEnvVariables {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
			+ "Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Keeps track of the environment variable names that have been set.
	 */
	protected Vector envNames = new Vector();

	/**
	 * Sets the Envrionment Variable for the given resource..
	 * This will store the Environment variables and values for this resource
	 */
	public void setEnvVars(IResource selRes,String pEnvVariable,String pEnVariableVal) {
	
		// Uses a different qualifier from LocalResourcePropertyUtils, so these variables never
		// collide with those properties.
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.core", pEnvVariable);
		// Keep a vector of the names that have been set.
		envNames.add(pEnvVariable);

		try {
			
			selRes.setPersistentProperty(qualifiedName,pEnVariableVal);
			
		} catch (CoreException coreException) {
				CorePlugin.getDefault().writeMsg(Level.SEVERE,"Core Exception while setting the property in StoreEnvVars.setEnvVars()"+coreException.getMessage());
				coreException.printStackTrace();
		}
	}

	/**
	 *Gets the environment variable value as stored in with the resource.If Any.
	 */
	public String getEnvVar(IResource selRes,String pEnVariable) {

		//-- get the env variable from the resource
		String prop = "";
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.core", pEnVariable);

		try {
			prop = selRes.getPersistentProperty(qualifiedName);
		} catch (CoreException coreException) {
				CorePlugin.getDefault().writeMsg(Level.SEVERE,"Core Exception while getting the property in StoreEnvVars.getEnvVars()" +coreException.getMessage());
				coreException.printStackTrace();
		}

		// Null when the variable is unset or the read failed.
		return prop;
	}

	/**
	 * Check whether the val is already set for the resource.
	 */
	public boolean isEnvSet(IResource selRes,String pEnVal) {

		boolean retVal = true;
		String prop = getEnvVar(selRes,pEnVal);
		if (prop == null)
			retVal = false;

		return retVal;

	}

	public Vector getEnvNames() {
		return envNames;
	}

	/**
	 * Parses carriage-return or newline separated variable definitions and stores them on the resource.
	 * @param selRes
	 * @param pEnvVar
	 */
	public void processEnvVars(IResource selRes,String pEnvVar)
	{
	    // Splits on carriage return and newline, so "\r", "\n" and "\r\n" line endings all work.
	    StringTokenizer st = new StringTokenizer(pEnvVar,"\r\n");	
		String token = "";
		while (st.hasMoreTokens())
		{
		    String envVarname = "" ;
			String envVarval  = "" ;
			token  = st.nextToken();
			//Just parse the string
		    //if it is of the format export A=B we need to parse it into two parts
		    // 1) A and 2) B
		    int index = token.indexOf(" ");
		    // A token needs a space; the text after the first space is parsed as NAME=VALUE, so
		    // "export A=B" stores A with value B. Lines with no space or no "=" are ignored.
		    if (index > -1 ) { 
		     token = token.substring(index+1);	
			 index = token.indexOf("=");
			 if ( index > -1 ){
			     envVarname = token.substring(0,index);
				 envVarval  = token.substring(index+1);
				 setEnvVars(selRes,envVarname,envVarval);
			 }
		  }
		}
	}
}
