/*
 * Keeps the include library sets of several systems, read from and written back to one
 * length-prefixed string. The constructor splits the string into system chunks. Each chunk goes to
 * populateSingleSystemIncludeLibraries, which reads a length-prefixed system name and hands the
 * rest to SystemIncludeLibraries. toString rebuilds the string by putting formatLength before each
 * system's text. Lookup and removal go by system name and act only on the first match.
 */
package com.ibm.ftt.properties.local.include;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.ArrayList;
import java.util.Iterator;

public class IncludeLibrariesRegistry 
{
	/** Copyright */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$
	
	/**
	 * Kept in insertion order, and toString writes the systems in this order.
	 */
	protected ArrayList<SystemIncludeLibraries>	_includeLibraries = new ArrayList<SystemIncludeLibraries>();
	protected int								_lengthFieldSize = IncludeLibraryUtils.getLengthFieldSize();
	protected boolean							_remote = false;
	
	public IncludeLibrariesRegistry(boolean remote, String allLibraries)
	{
		_remote = remote;
		
		// A null input, or one shorter than a single length field, leaves the registry empty.
		if (allLibraries != null && allLibraries.length() >= _lengthFieldSize)
		{
			Integer dataLen = new Integer(allLibraries.substring(0, _lengthFieldSize));
			String remainder = allLibraries.substring(_lengthFieldSize);
			
			// Each chunk is a length field followed by that many characters. A zero length ends
			// the loop, as does too little text left for another field. With a field size of 3,
			// "005ABCDE000" yields the chunk "ABCDE" and then stops on "000".
			while (dataLen.intValue() != 0)
			{
				String systemLib = remainder.substring(0, dataLen.intValue());
				populateSingleSystemIncludeLibraries(systemLib);
				remainder = remainder.substring(dataLen.intValue());
				if (remainder.length() >= _lengthFieldSize)
				{
					dataLen = Integer.valueOf(remainder.substring(0, _lengthFieldSize));	// Run another iteration
					remainder = remainder.substring(_lengthFieldSize);
				}
				else
				{
					dataLen = 0;
				}
			}
		}
	}
	
	public void populateSingleSystemIncludeLibraries(String systemLibraries)
	{
		
		if(systemLibraries != null && systemLibraries.length() >= _lengthFieldSize)
		{
			Integer dataLen = new Integer(systemLibraries.substring(0, _lengthFieldSize));
			String remainder = systemLibraries.substring(_lengthFieldSize);
			
			// A zero name length adds nothing to the registry.
			if (dataLen.intValue() != 0)
			{
				String systemName = remainder.substring(0, dataLen.intValue());
				IOSImage system = IncludeLibraryUtils.findSystem(systemName);
				remainder = remainder.substring(dataLen.intValue());
				
				SystemIncludeLibraries libs = new SystemIncludeLibraries(_remote,system, remainder);
				
				_includeLibraries.add(libs);
			}
		}
	}
	
	/**
	 * Returns the first entry whose system name equals systemName, or null.
	 */
	public SystemIncludeLibraries getSystemIncludeLibraries(String systemName)
	{
		Iterator<SystemIncludeLibraries> sysLibIter = _includeLibraries.iterator();
		
		while (sysLibIter.hasNext())
		{
			SystemIncludeLibraries sysLibs = sysLibIter.next();
			if (sysLibs.getSystemName().equals(systemName))
			{
				return sysLibs;
			}
		}
		
		return null;
	}
	
	public void addSystemIncludeLibraries(SystemIncludeLibraries sysLibs)
	{
		_includeLibraries.add(sysLibs);
	}
	
	/**
	 * Iteration ends right after the remove, so only the first matching entry is dropped.
	 */
	public void removeSystemIncludeLibraries(String systemName)
	{
		Iterator<SystemIncludeLibraries> sysLibIter = _includeLibraries.iterator();
		
		while (sysLibIter.hasNext())
		{
			SystemIncludeLibraries sysLibs = sysLibIter.next();
			if (sysLibs.getSystemName().equals(systemName))
			{
				_includeLibraries.remove(sysLibs);
				break;
			}
		}
	}
	
	public void printContents()
	{
		Iterator<SystemIncludeLibraries> sysLibIter = _includeLibraries.iterator();
		while (sysLibIter.hasNext())
		{
			SystemIncludeLibraries sysLibs = sysLibIter.next();
			
			sysLibs.printContents();
		}
	}
	
	public String toString()
	{
		String allLibs = "";				//$NON-NLS-1$
		String systemLibs = "";				//$NON-NLS-1$

		Iterator<SystemIncludeLibraries> sysLibIter = _includeLibraries.iterator();
		while (sysLibIter.hasNext())
		{
			SystemIncludeLibraries sysLibs = sysLibIter.next();
			systemLibs = sysLibs.toString();
			allLibs = allLibs + IncludeLibraryUtils.formatLength(systemLibs) + systemLibs;
		}
		
		return allLibs;
	}
}
