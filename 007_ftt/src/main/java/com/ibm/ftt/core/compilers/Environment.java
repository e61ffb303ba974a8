package com.ibm.ftt.core.compilers;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class will retrieve the environment variables
 */
public class Environment {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) " + //$NON-NLS-1$ 
			"Copyright IBM Corp. 2001, 2002 All rights reserved. " + //$NON-NLS-1$
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
			"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// map that holds the environment vars as key-value pairs
	private Map<String,String> envVarsSystem = null;
	
	/**
	 * Created lazily by getInstance without synchronization, so two threads calling it first at
	 * the same time can each build an instance.
	 */
	private static Environment instance = null;

	/**
	 * Constructor, instantiates environment by using System environment
	 *
	 */	
	private Environment( ) {
		// System.getenv returns an unmodifiable snapshot taken once, so variables changed later in
		// the process are not seen by this instance.
		envVarsSystem = System.getenv(); 	
	}
	
	/**
	 * 
	 * @return singleton instance of this class
	 */
	public static Environment getInstance() {
		if (instance == null) {
			instance = new Environment();
		}
		return instance;
	}

	/**
	 * @return environment vars as an array of type "key=value"
	 */
	public String[] get() {
		// Sized to the map, so every slot is filled exactly once by the loop below.
		String[] values = new String[envVarsSystem.size() ];
		int i = 0;

		Set envKeys = envVarsSystem.keySet();
		Iterator it = envKeys.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = envVarsSystem.get(key);
			values[i] = key + "=" + value; //$NON-NLS-1$
			i++;
		}
					
		return values;
	}	
	
	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		
		// Builds its own instance rather than using getInstance, so it does not touch the shared
		// singleton.
		Environment env = new Environment();
		String values[] = env.get();
		for (int i=0; i<values.length; i++) {
			TraceUtil.log(values[i], TraceUtil.DEBUG);
		}		
	}
	
	// if you need the value of an individual env variable...
	public String get(String key) {
		// Returns null when the variable is not set.
		return envVarsSystem.get(key);
	}
	

}
