package com.ibm.ftt.projects.local;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public class LocalProjectsRuntime {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static LocalProjectsRuntime instance;

	/**
	 * Returns the shared Local Projects Runtime instance
	 */
	static public LocalProjectsRuntime getInstance(){
		// The instance is created on the first call and reused after that. There is no
		// synchronization around the check.
		if (instance == null){
			instance = new LocalProjectsRuntime();
		}
		return instance;
	}
	
	/*** Internal implementation ****/
	
	private LocalProjectsRuntimeEnvironment env = new LocalProjectsRuntimeEnvironment();
	
	protected LocalProjectsRuntime(){}
	

	/**
	 * Execute an operating system file/program from Eclipse Project
	 * @param absolutePath the absolute path of the file/program to execute
	 */
	public void execute (IPath absolutePath) {

		// Get the system environment variables as a mutable Map of String key-value pairs
		try {
			// System.getenv() returns an unmodifiable map, so its entries are copied into a
			// HashMap before any values are changed.
			Map<String,String> envVarsSystem = System.getenv(); // may be read-only
			// make a local copy
			Map<String,String> envVars = new HashMap<String,String>();
			Iterator<String> iterator = envVarsSystem.keySet().iterator();
			while (iterator.hasNext()){
				String key = iterator.next();
				envVars.put(key, envVarsSystem.get(key));
			}
			
			// Determine the environment variables which are affected/changed
			String[] varsAffected = env.getAffectedEnvVarNames();
			
			// Loop over the affected environment variables and update their values
			for(int i=0; i < varsAffected.length; i++){
				// Names are matched ignoring case because Windows treats "Path" and "PATH" as the
				// same variable. A null result means the variable is not defined yet.
				String value = getIgnoresCase(envVars, varsAffected[i]);
				value = env.getEnvVarValue(varsAffected[i], value);
				
				// The existing spelling of the name is reused so the put replaces the entry.
				// Putting the canonical name instead would leave two entries that differ only by
				// case.
				String name = getEnvVarName(envVars, varsAffected[i]);
				if(name == null)name = varsAffected[i]; // variable not yet defined
				envVars.put(name, value);
			}
			
			// Build the environment in "name=value" form for the new process
			iterator = envVars.keySet().iterator();
			ArrayList<String> list = new ArrayList<String>();
			while (iterator.hasNext()){
				String key = (String)iterator.next();
				list.add(key + "=" + (String)envVars.get(key));
			}

			// Launch the program in a new command shell window
			String[] cmdArray = new String[] { "cmd","/C","start" , "\"" + absolutePath.lastSegment() + "\"" , absolutePath.toOSString() };
			// The array passed to exec replaces the child's whole environment, which is why every
			// inherited variable is copied into the list first. "start" takes its first quoted
			// argument as the window title, so the quoted last segment is the title and
			// toOSString() is the program that runs.
			Runtime.getRuntime().exec(cmdArray, list.toArray(new String[list.size()]));
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.local.LocalProjectsRuntime#execute(IPath): could not execute " + absolutePath.toOSString(), "com.ibm.ftt.projects.local", e);
		}
	}

	/*
	 * Returns the environment variable's value; will compare names, treating them 
	 * case insensitively.
	 */
	private String getIgnoresCase(Map<String, String> map, String key) {
		// loop and compare the variable name to the key caseInsensitively. If found,
		// return its value.
		Iterator<String> iterator = map.keySet().iterator();
		while(iterator.hasNext()){
			String currentKey = (String)iterator.next();
			// Skipping null keys keeps equalsIgnoreCase from being called on null.
			if(currentKey == null)continue;         // should never happen
			if(currentKey.equalsIgnoreCase(key)){
				String retval = (String)map.get(currentKey);
				return retval;
			}
		}
		return null; // key not found
	}
	
	/*
	 * Returns the environment variable's name as it appears in the map; will compare
	 * names, treating them case insensitively.
	 */
	private String getEnvVarName(Map<String, String> map, String key) {
		// loop and compare the variable name to the key caseInsensitively. If found,
		// return the name.
		Iterator<String> iterator = map.keySet().iterator();
		while(iterator.hasNext()){
			String currentKey = (String)iterator.next();
			if(currentKey == null)continue;         // should never happen
			if(currentKey.equalsIgnoreCase(key)){
				return currentKey;
			}
		}
		return null; // key not found
	}
	
}
