package com.ibm.ftt.properties.local.include;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the include libraries of one system and reads and writes their length-prefixed string
 * form.
 */
public class SystemIncludeLibraries {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Track if this system represents a remote system or is locally hosted
	private boolean _remote;
	
	private IOSImage _system;

	// Holds all of the include library information for a single system
	private ArrayList<IncludeLibrary> _includeLibraries = new ArrayList<IncludeLibrary>();

	// Stores the size of the length fields within the serialization string
	private int _lengthFieldSize;

	/*
	 * Construct a representation of the include libraries
	 * for a system and whether or not it is for the
	 * remote system.
	 * 
	 * remote	   - boolean indicating if its the remote system or not
	 * system      - the system object this represents
	 * systemLibs  - serialization of all included libraries to parse
	 */
	public SystemIncludeLibraries(boolean remote, IOSImage system, String systemLibs) {
		// Layout: 4-digit name length, name, 4-digit path length, path, repeated until a length of
		// 0000. For example, "0003ABC0004/inc0000" yields ABC with path /inc. systemLibs must be
		// non-null.
		String dataToParse = null;
		Integer dataLen = null;

		_remote = remote;
		_system = system;
		_lengthFieldSize = IncludeLibraryUtils.getLengthFieldSize();

		// Checks for large enough string to contain a length field
		if (systemLibs.length() >= _lengthFieldSize) {
			// Read the length of the first library name
			dataLen = new Integer(systemLibs.substring(0,_lengthFieldSize));
			// A leading length of 0000 means no libraries; a string shorter than the field leaves
			// the list empty.
			dataToParse = systemLibs.substring(_lengthFieldSize);
			
			// Parse each library
			while (dataLen.intValue() != 0) {
				// Get library name
				String libName = dataToParse.substring(0,dataLen.intValue());
				dataToParse = dataToParse.substring(dataLen.intValue());

				// Get library path if there is one
				if (dataToParse.length() >= _lengthFieldSize) {
					dataLen = new Integer(dataToParse.substring(0,_lengthFieldSize));
					dataToParse = dataToParse.substring(_lengthFieldSize);
					// Only entries with a non-empty path are added to the list.
					if (dataLen > 0) {
						String libPath = dataToParse.substring(0,dataLen.intValue());
						dataToParse = dataToParse.substring(dataLen.intValue());
						IncludeLibrary lib = new IncludeLibrary(libName, libPath);
						_includeLibraries.add(lib);
	
						// There is another library if there are at least length characters left
						if (dataToParse.length() >= _lengthFieldSize) {
							dataLen = new Integer(dataToParse.substring(0,_lengthFieldSize));
							dataToParse = dataToParse.substring(_lengthFieldSize);
						} else {
							// Fewer than four remaining characters end the parse, the same as an
							// explicit 0000.
							dataLen = 0;
						}
					}
				}
			}
		}
	}
	
	// Get the name of the host system
	public String getSystemName() {
		if (_remote) {
			// A remote holder with no system yet serializes an empty name, which has length 0000.
			return (_system != null ? _system.getName() : "");
		} else {
			return IncludeLibraryUtils.getLocalSystemName();
		}
	}

	// Get the object of the host system
	public IOSImage getSystem() {
		return _system;
	}

	// Set the system this object represents
	public void setSystem(IOSImage _system) {
		// Changes the name that getSystemName and toString report for remote holders.
		this._system = _system;
	}

	// Retrieve all of the include libraries defined for the system
	public ArrayList<IncludeLibrary> getIncludeLibraries() {
		return _includeLibraries;
	}

	// Set the includes libraries for a system under one holder object
	public void setIncludeLibraries(ArrayList<IncludeLibrary> _includeLibraries) {
		// Replaces the list by reference, so later changes by the caller show here.
		this._includeLibraries = _includeLibraries;
	}
	
	// Add a new library to the system
	public void addIncludeLibrary(IncludeLibrary newLibrary) {
		_includeLibraries.add(newLibrary);
	}
	
	// Remove an include library from the system by library name
	public void removeIncludeLibrary(String libraryName) {
		Iterator libIterator = _includeLibraries.iterator();
		while (libIterator.hasNext()) {
			IncludeLibrary nextLibrary = (IncludeLibrary)libIterator.next();
			if (nextLibrary.getLibraryName().equalsIgnoreCase(libraryName)) {
				// Only the first name match, ignoring case, is removed. The loop stops right
				// after, so the iterator is never advanced past the removal.
				_includeLibraries.remove(nextLibrary);
				break;
			}
		}
	}

	// Changes the path of an include library identified by library name
	public void updateIncludeLibrary(String libraryName, String libraryPath) {
		Iterator libIterator = _includeLibraries.iterator();
		while (libIterator.hasNext()) {
			IncludeLibrary nextLibrary = (IncludeLibrary)libIterator.next();
			if (nextLibrary.getLibraryName().equalsIgnoreCase(libraryName)) {
				_includeLibraries.remove(nextLibrary);
				// The replacement is appended at the end, so the library moves to the last
				// position and takes the casing of the name passed in.
				_includeLibraries.add(new IncludeLibrary(libraryName, libraryPath));
				break;
			}
		}
	}
	
	// Print the current contents of this object
	public void printContents() {
		System.out.println("Include Libraries for " + getSystemName());

		Iterator libIter = _includeLibraries.iterator();

		// Iterate across the includes for this system
		while (libIter.hasNext()) {
			IncludeLibrary lib = (IncludeLibrary)(libIter.next());
			System.out.println("     " + lib.getLibraryName() + " - " + lib.getLibraryPath());
		}
	}

	// Convert to a string representation of the object for serialization
	@Override
	public String toString() {
		String returnString = "";

		// Add the system name and length of its name
		String sysName = getSystemName();
		// Output starts with the length-prefixed system name. Each library's own toString supplies
		// its part, and no 0000 terminator is appended here.
		returnString += IncludeLibraryUtils.formatLength(sysName);
		returnString += sysName;

		String libraries = "";
		
		// Add each included library as all together as well
		Iterator libIter = _includeLibraries.iterator();
		while (libIter.hasNext()) {
			IncludeLibrary lib = (IncludeLibrary)(libIter.next());
			libraries += lib.toString();
		}
		returnString += libraries;
		
		return returnString;
	}
}
