package com.ibm.ftt.properties.impl.jcl;

/**
 * 
 * A single JCL user variable: a name and the value substituted for it.  The
 * variables of a category instance are read and written by JCLUserVariables.
 *
 */
public class JCLUserVariable {

	private String name;
	private String value;

	/**
	 * Name and value are stored as given, with no null, empty or duplicate check here.
	 */
	public JCLUserVariable(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
