/*
 * Stores environment-variable name/value pairs as properties on an Eclipse resource under the
 * "com.ibm.ftt.core" qualifier. SYSLIB goes in a session property and every other name in a
 * persistent property. processEnvVars parses multi-line text into pairs and passes each to
 * setEnvVars, which also records the name; getEnvVar and isEnvSet read values back using the same
 * session/persistent split.
 */
package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

public class StoreEnvVariables {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Every name passed to setEnvVars is appended here, duplicates included, even when storing the
	 * value fails; getEnvNames returns this same Vector.
	 */
	protected Vector envNames = new Vector();

	public StoreEnvVariables() {
	}
	public void setEnvVars(IResource resource, String name, String value)
	{
		QualifiedName qname = new QualifiedName("com.ibm.ftt.core", name);
		envNames.add(name);		
		try
		{
			// SYSLIB, compared case-insensitively, is held only in a session property, so
			// getEnvVar must apply the identical test to find it again.
			if (name.equalsIgnoreCase("SYSLIB"))
				resource.setSessionProperty(qname, value);
			else
				resource.setPersistentProperty(qname, value);
		}
		catch(CoreException e)
		{
			LogUtil.log(IStatus.ERROR, "Core Exception while setting the property in StoreEnvVars.setEnvVars()" + e.getMessage(), "com.ibm.ftt.core.impl", e);
			e.printStackTrace();
		}
	}

	public String getEnvVar(IResource resource, String name)
	{
		String value = "";
		QualifiedName qname = new QualifiedName("com.ibm.ftt.core", name);
		try
		{
			if (name.equalsIgnoreCase("SYSLIB"))
				value = (String)resource.getSessionProperty(qname);
			else
				value = resource.getPersistentProperty(qname);
			
		}
		catch(CoreException e)
		{
			LogUtil.log(IStatus.ERROR, "Core Exception while getting the property in StoreEnvVars.getEnvVars()" + e.getMessage(), "com.ibm.ftt.core.impl", e);
			e.printStackTrace();
		}
		// Null means nothing is stored, but a CoreException leaves the initial "", so isEnvSet
		// reports true after a read failure.
		return value;
	}
	
	
	public boolean isEnvSet(IResource resource,String name) {
		boolean flag = true;
		String value = getEnvVar(resource, name);

		if (value == null) {
			flag = false;
		}return flag;
	}
	
	public Vector getEnvNames()
	{
		return envNames;
	}
	
	public void processEnvVars(IResource resource,String property)
	{
		StringTokenizer st = new StringTokenizer(property,"\r\n");
		String envVar = "";
		while (st.hasMoreTokens())
		{
			envVar = st.nextToken();
			// Lines of four characters or fewer are skipped; a longer line such as "abcdNAME=val"
			// becomes "NAME=val".
			if (envVar.length() > 4) {
				//strip out the four-character line prefix
				envVar = envVar.substring(4, envVar.length());
				
				// The tokenizer skips empty tokens and only two are read, so "A==b=c" gives name
				// "A" and value "b", and "=x" gives name "x" with a blank value.
				StringTokenizer st2 = new StringTokenizer(envVar,"=");
				String name = "";
				String value = "";
				if (st2.hasMoreTokens())
				{
					name = st2.nextToken();
				}
				if (st2.hasMoreTokens()) {
					value = st2.nextToken();
				}
				// A pair whose name or value is blank after trimming is not stored.
				if ((!name.trim().equalsIgnoreCase("")) && (!value.trim().equalsIgnoreCase("")))
				{
					setEnvVars(resource,name, value);
				}
			}
		}
		return;
	}

}
