/*
 * Holds the name and path of one include library in mutable fields, and writes itself out as a
 * length-prefixed name followed by a length-prefixed path.
 */
package com.ibm.ftt.properties.local.include;

public class IncludeLibrary
{
	/** Copyright */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

	private String	_libName;
	private String	_libPath;
	
	public IncludeLibrary(String libName, String libPath)
	{
		_libName = libName;
		_libPath = libPath;
	}
	
	public String getLibraryName() { return _libName; }
	public void setLibraryName(String libName) { _libName = libName; }
	
	public String getLibraryPath() { return _libPath; }
	public void setLibraryPath(String libPath) { _libPath = libPath; }
	
	/**
	 * Each field is preceded by its formatLength prefix, so the name and path can be split apart
	 * again by their lengths.
	 */
	public String toString()
	{
		return IncludeLibraryUtils.formatLength(_libName) + _libName + IncludeLibraryUtils.formatLength(_libPath) + _libPath;
	}
}
