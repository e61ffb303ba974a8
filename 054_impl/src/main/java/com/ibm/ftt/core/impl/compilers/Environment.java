/*
 * Reads the process environment once, when an instance is built, and keeps it as a map. Callers
 * share one lazily created instance from getInstance, then ask for either every variable as
 * "KEY=value" strings or a single value by name.
 */
package com.ibm.ftt.core.impl.compilers;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Environment {

	public static final String COPY_RIGHT
	= "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-2$ //$NON-NLS-1$
	         "Copyright IBM Corp. 2001, 2002 " +              //$NON-NLS-2$ //$NON-NLS-1$
	         "All rights reserved.  US Government Users Restricted " +  //$NON-NLS-2$ //$NON-NLS-1$
	         "Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-2$ //$NON-NLS-1$
	         "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Map<String,String> envVarsSystem = null;
	
	private static Environment instance = null;
	
	private Environment() {
		envVarsSystem = System.getenv();
	}

	public static Environment getInstance() {
		if(instance == null) {
			instance = new Environment();
		}
		return instance;
	}
	
	public String[] get() {
		// The array is sized from the map, so each entry fills one slot; an empty environment
		// gives an empty array.
		String[] values = new String[envVarsSystem.size()];
		
		Set envKeys = envVarsSystem.keySet();
		Iterator it = envKeys.iterator();
		int i = 0;
		while(it.hasNext()) {
			String key = (String)it.next();
			String value = envVarsSystem.get(key);
			// For example, key PATH with value /bin becomes "PATH=/bin".
			values[i] = key + "=" + value; //$NON-NLS-1$
			i++;
		}
		
		return values;
		
	}	

	public static void main(String[] args) throws Exception {
		
		// Builds its own instance rather than calling getInstance, so the shared instance is not
		// created here.
		Environment env = new Environment();
		String[] values = env.get();
		for(int i = 0; i < values.length; i++) {
			TraceUtil.log(values[i], TraceUtil.DEBUG);
		}
		
	}
	
	public String get(String key) {
		// Returns null when the variable is not defined.
		return envVarsSystem.get(key);
	}
}
