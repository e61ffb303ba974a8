/*
 * Launches a locally built executable in its own console with a changed environment. The process
 * environment is copied, then each variable named by LocalProjectsRuntimeEnvironment is rewritten
 * from its current value and matched by name without regard to case. The merged map becomes the
 * child's environment for a "cmd /C start" command. One instance, created lazily, holds the
 * environment provider, which is built once in the constructor.
 */
package com.ibm.ftt.ui.projects.actions.debug.util;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public class LocalProjectsRuntime {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * This is created on the first getInstance call and reused afterwards.
	 */
	private static LocalProjectsRuntime instance;
	
	private LocalProjectsRuntimeEnvironment env;
	
	public static LocalProjectsRuntime getInstance() {
		if (instance == null) {
			instance = new LocalProjectsRuntime();
		}
		return instance;
	}
	
	protected LocalProjectsRuntime() {
		env = new LocalProjectsRuntimeEnvironment();
	}
	
	public void execute(IPath absolutePath) {
		try {
			Map<String,String> envVarsSystem = System.getenv();
			// System.getenv returns an unmodifiable map, so the values are copied into a map that
			// can be changed.
			Map<String,String> envVars = new HashMap<String,String>();
			Iterator iterator = envVarsSystem.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				envVars.put(key, envVarsSystem.get(key));
			}
			
			String[] varsAffected = env.getAffectedEnvVarNames();
			for (int i = 0; i < varsAffected.length; i++) {
				String value = getIgnoresCase(envVars, varsAffected[i]);
				value = env.getEnvVarValue(varsAffected[i], value);
				// The existing spelling of the key is reused, so a system "Path" is replaced
				// rather than joined by a second "PATH" entry. If no key matches, the listed name
				// is used and the value is built from an empty current value.
				String name = getEnvVarName(envVars, varsAffected[i]);
				if (name == null) {
					name = varsAffected[i];
				}
				envVars.put(name, value);
			}
			
			// Runtime.exec takes the environment as an array of "NAME=value" strings, so the map
			// is flattened into that form.
			iterator = envVars.keySet().iterator();
			ArrayList<String> list = new ArrayList<String>();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				list.add(key+"="+envVars.get(key));
			}
			
			// The start command treats its first quoted argument as the window title. For
			// C:\a\prog.exe, the title is "prog.exe" and the full path is the program, and exec
			// returns without waiting.
			String[] cmdArray = new String[]{"cmd","/C","start","\""+absolutePath.lastSegment()+"\"",absolutePath.toOSString()};
			Runtime.getRuntime().exec(cmdArray, list.toArray(new String[list.size()]));
		} catch (IOException e) {
			LogUtil.log(
				IStatus.ERROR, 
				"*** com.ibm.ftt.projects.local.LocalProjectsRuntime#execute(IPath): could not execute " + absolutePath.toOSString(), 
				"com.ibm.ftt.ui.projects.actions", 
				e);
		}
		
	}
	
	/**
	 * This returns the value of the first key, in map iteration order, that equals the given key
	 * when case is ignored, or null if none does.
	 */
	private String getIgnoresCase(Map<String,String> map, String key) {
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String currentKey = (String) iter.next();
			if (currentKey != null) {
				if (currentKey.equalsIgnoreCase(key)) {
					return map.get(currentKey);
				}
			}
		}
		return null;
	}
	
	/**
	 * This is like getIgnoresCase but returns the matching key's own spelling, or null.
	 */
	private String getEnvVarName(Map<String,String> map, String key) {
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String currentKey = (String) iter.next();
			if (currentKey != null) {
				if (currentKey.equalsIgnoreCase(key)) {
					return currentKey; 
				}
			}
		}
		return null;
	}
}
