package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * This is a helper class for managing JCL global variables.  The variables are 
 * stored in a host property as a list separated by semicolons, and can be 
 * loaded, added, removed and saved back.
 *
 */
public class JCLGlobalVariables {
	
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	private InstanceHelper helper;
	private List<String> variables;
	/**
	 * Property key the list is read from and written to; it can be changed with
	 * setGlobalVariablesKey before loading or saving.
	 */
	private String global_variables_key = "HOST_GLOBAL_VARIABLES";
	
	public JCLGlobalVariables(ICategoryInstance instance) {
		this.helper = new InstanceHelper(instance);
	}
	
	public void setGlobalVariablesKey(String key){
		this.global_variables_key = key;
	}
	
	/**
	 * Always starts a fresh list, so any unsaved adds are lost. StringTokenizer skips empty
	 * entries, so "A;;B;" gives the two variables A and B.
	 */
	public void createGlobalVariables()
	{
		// init global variables
		variables = new ArrayList<String>();
		
		String value = helper.getValue(global_variables_key);
		if (value == null)
		{
			// no variables yet, return
			return;
		}
		StringTokenizer tokens = new StringTokenizer(value, ";");
		while (tokens.hasMoreTokens())
		{
			String variable = tokens.nextToken();
			variables.add(variable);
		}
	}
	
	public List<String> getVariables() {
        return this.variables;
    }
	
	public void save()
	{
		// Nothing is written until a list exists, so the stored value is not cleared before a load
		// or add.
		if (this.variables != null)
		{
			String value = "";
			Iterator<String> it = variables.iterator();
			while (it.hasNext())
			{
				String variable = it.next();
				// Every entry ends with ';', including the last: the list [A, B] is stored as
				// "A;B;" and an empty list as "".
				value = value + variable + ";";
			}
			this.helper.setValue(global_variables_key, value);
		}
	}
	public void add(String variable)
	{
		if (this.variables == null)
			this.variables = new ArrayList<String>();
		this.variables.add(variable);
	}
	public void remove(String variable)
	{
		// Removes only the first equal entry; duplicates after it stay.
		if (this.variables != null)
			this.variables.remove(variable);
	}
}
