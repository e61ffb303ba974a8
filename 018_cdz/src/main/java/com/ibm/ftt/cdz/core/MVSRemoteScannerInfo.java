/*
 * Implements CDT's extended scanner info for MVS with every accessor returning null. Include
 * files, include paths, macro files and defined symbols are therefore reported as absent.
 */
package com.ibm.ftt.cdz.core;

import java.util.Map;

import org.eclipse.cdt.core.parser.IExtendedScannerInfo;

public class MVSRemoteScannerInfo implements IExtendedScannerInfo 
{

	private String[] sysInc;
	private String[] localInc;
	private Map symbols;
	private Map sysSymbols;
	 
	/**
	 * @see org.eclipse.cdt.core.parser.IExtendedScannerInfo#getIncludeFiles()
	 */
	public String[] getIncludeFiles() 
	{
		// Null is returned rather than an empty array, so callers must test for null before
		// iterating.
		return null;
	}

	/**
	 * @see org.eclipse.cdt.core.parser.IExtendedScannerInfo#getLocalIncludePath()
	 */
	@Override
	public String[] getLocalIncludePath() 
	{
		return null;
	}
	
	/**
	 * @see org.eclipse.cdt.core.parser.IExtendedScannerInfo#getMacroFiles()
	 */
	public String[] getMacroFiles() 
	{
		return null;
	}

	/**
	 * @see org.eclipse.cdt.core.parser.IScannerInfo#getDefinedSymbols()
	 */
	public Map<String, String> getDefinedSymbols() 
	{
		return null;
	}

	/**
	 * @see org.eclipse.cdt.core.parser.IScannerInfo#getIncludePaths()
	 */
	@Override
	public String[] getIncludePaths() 
	{
		return null;
	}
}
