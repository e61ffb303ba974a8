/*
 * Parses one host property of name=value entries, each ended by ';', into a list of
 * JCLUserVariable objects, lets callers add, edit and remove them, and writes the list back.
 * createUserVariables and save both use the key field, so setUserVariablesKey must run before them
 * to take effect. The list stays null until createUserVariables, add or getVariables runs, and
 * save writes nothing while it is null.
 */
package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class JCLUserVariables
{
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private List<JCLUserVariable> variables;
	private InstanceHelper helper;
	private String user_variables_key = "HOST_USER_VARIABLES";

	public JCLUserVariables(ICategoryInstance instance)
	{
		super();
		this.helper = new InstanceHelper(instance);
	}

	public void createUserVariables()
	{
		// The list is replaced even when the property is absent, so unsaved changes are dropped.
		variables = new ArrayList<JCLUserVariable>();
		String variableString = helper.getValue(user_variables_key);

		if (variableString == null)
		{
			// no variables have been defined
			return;
		}
		// parse the string and create the variables
		StringTokenizer tokens = new StringTokenizer(variableString, ";");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			// An entry with no '=' is the rest of a value that held ';', so it is joined back to the
			// previous value. Only the first '=' splits, so "A=B=C" is name "A" with value "B=C".
			int index = token.indexOf("=");
			if (index < 0)
			{
				// A leading entry with no '=' has no value to join and is dropped.
				if (!variables.isEmpty())
				{
					JCLUserVariable last = variables.get(variables.size() - 1);
					last.setValue(last.getValue() + ";" + token);
				}
				continue;
			}
			String name = token.substring(0, index);
			String userValue = token.substring(index + 1);
			JCLUserVariable uv = new JCLUserVariable(name, userValue);
			variables.add(uv);
		}
	}

	public void save()
	{
		if (variables == null) return;
		String value = "";
		Iterator<JCLUserVariable> it = variables.iterator();
		while (it.hasNext())
		{
			JCLUserVariable uv = it.next();
			// A=1 and B=x;y save as "A=1;B=x;y;", which reloads as the same two variables because
			// "y" is joined back to B.
			value = value + uv.getName() + "=" + uv.getValue() + ";";
		}
		helper.setValue(user_variables_key, value);
	}

	public void add(String name, String value) {		
		JCLUserVariable uv = new JCLUserVariable(name, value);
		if (variables == null)
			variables = new ArrayList<JCLUserVariable>();
		
		variables.add(uv);
	}

	public List<JCLUserVariable> getVariables(){
		// The live list is returned, so changes made through it are written by save.
		if (variables == null) variables = new ArrayList<JCLUserVariable>();
		return variables;
	}
		
	public void edit(String oldName, String newName, String value)
	{
		if (variables == null) return;
		Iterator<JCLUserVariable> it = variables.iterator();
		while (it.hasNext())
		{
			JCLUserVariable uv = it.next();
			// Names match ignoring case, and every match is changed.
			if (uv.getName().equalsIgnoreCase(oldName)) {
				uv.setName(newName);
				uv.setValue(value);
			}
		}
	}
	
	public void remove(String name) {
		if (variables == null) return;
		
		JCLUserVariable delete = null;
		Iterator<JCLUserVariable> it = variables.iterator();
		while (it.hasNext())
		{
			JCLUserVariable uv = it.next();
			// The last match wins, and one call removes at most one entry.
			if (uv.getName().equalsIgnoreCase(name)) {
				delete = uv;
			}
		}
		if (delete != null)
			variables.remove(delete);
	}
	
	public void setUserVariablesKey(String key)
	{
		this.user_variables_key = key;
	}
}
