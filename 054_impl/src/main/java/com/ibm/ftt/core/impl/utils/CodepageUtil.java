/*
 * Answers questions about host and local character encodings, using two lists loaded lazily from
 * encoding.xml in the plugin bundle. Each query first calls loadEncodings if the list it needs is
 * still null, then scans that list in file order by name. Host queries can filter by DBCS, by
 * EBCDIC or by an MVS version. getTextFileEncoding caches its answers in a map, and convert
 * applies the character substitutions listed for an encoding. If loading fails, both lists become
 * empty, so lookups return false, null or empty arrays instead of throwing.
 */
package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

/**
 * This class provides utility methods for interrogating the encoding information.
 * Encodings are loaded once only from the encoding.xml file.
 * 
 */
public class CodepageUtil {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static final String ENCODING_XML_FILENAME = "encoding.xml";
	
	/**
	 * Both lists are assigned together by loadEncodings, and null means not loaded yet. Host
	 * entries are HostEncoding objects and local entries are LocalEncoding objects.
	 */
	private static List gHostEncodings = null;
	private static List gLocalEncodings = null;
	/**
	 * Maps an encoding name to its text file encoding; it only grows and is never cleared.
	 */
	private static Map fileEncodingMap = new HashMap();

	public static String[] getHostEncodings() {	    
	    return getHostEncodings(false, false);
	}

	public static String[] getHostEncodings(String version) {	    
	    return getHostEncodings(false, false, version);
	}

	private static String[] getHostEncodings(boolean dbcs, boolean ebcdic) {	    
	    return getHostEncodings(dbcs, ebcdic, null);
	}
	
	private static String[] getHostEncodings(boolean dbcs, boolean ebcdic, String version) {
		if(gHostEncodings == null) {
			loadEncodings();		
		}
		List results = new ArrayList();
		
        MVSVersion mvsVersion = null;
	    if(version != null) {
	        mvsVersion = new MVSVersion(version);
	    }		
		
		for(int i=0; i<gHostEncodings.size(); i++) {
			HostEncoding encoding = ((HostEncoding)gHostEncodings.get(i));
			// An encoding passes when no version was asked for, when it has no since value, or
			// when mvsVersion.isSince accepts that value; mvsVersion is only dereferenced when
			// version is non-null.
			if(version == null || encoding.getSince() == null || mvsVersion.isSince(encoding.getSince())) {
			    String name = encoding.getName();
			    // dbcs wins over ebcdic; with both false, every name that passed the version check
			    // is returned.
			    if(dbcs) {
				    if(encoding.isDbcs()) {
					    results.add(name);
					}
			    } else if (ebcdic) {
				    if(encoding.isEbcdic()) {
					    results.add(name);
					}
			    } else {
				    results.add(name);
			    }
			}
		}	
		return (String[]) results.toArray(new String[results.size()]);
	}	
	
	public static String[] getLocalEncodings() {
		if(gLocalEncodings == null) {
			loadEncodings();		
		}
		List results = new ArrayList();
		
		for(int i=0; i<gLocalEncodings.size(); i++) {
			LocalEncoding encoding = ((LocalEncoding)gLocalEncodings.get(i));
			String availableFor = encoding.getAvailableFor();
			// Entries without available_for are always listed; the others only when their value
			// matches the JVM's file.encoding ignoring case, so an entry for UTF-8 appears only
			// when file.encoding is utf-8 or UTF-8.
			if(availableFor == null || availableFor.equalsIgnoreCase(System.getProperty("file.encoding"))) {
				results.add(encoding.getName());
			}
		}	
		return (String[]) results.toArray(new String[results.size()]);
	}	
	
	public static String[] getSOSIEncodings() {		
		return getHostEncodings(true, false);
	}	
	
	public static String[] getEBCDICEncodings() {		
		return getHostEncodings(false, true);
	}	
	
	public static boolean isSOSIEncoding(String enc) {		
		if(enc == null || enc.length() == 0) {
			return false;
		}
		
		if(gHostEncodings == null) {
			loadEncodings();
		}
		
		for(int i=0; i<gHostEncodings.size(); i++) {
			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
			// Exact, case-sensitive name match; the first match decides, and an unknown name gives
			// false.
			if(enc.equals(encoding.getName())) {
				return encoding.isDbcs();
			}
		}		
		return false;
	}	
	
	public static boolean isEBCDICEncoding(String enc) {		
		if(enc == null || enc.length() == 0) {
			return false;
		}
		
		if(gHostEncodings == null) {
			loadEncodings();
		}
		
		for(int i=0; i<gHostEncodings.size(); i++) {
			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
			if(enc.equals(encoding.getName())) {
				return encoding.isEbcdic();
			}
		}		
		return false;
	}		
	
	public static String getSince(String enc) {		
		if(enc == null || enc.length() == 0) {
			return null;
		}
		
		if(gHostEncodings == null) {
			loadEncodings();
		}
		
		for(int i=0; i<gHostEncodings.size(); i++) {
			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
			if(enc.equals(encoding.getName())) {
				return encoding.getSince();
			}
		}		
		return null;
	}		

	public static String getTextFileEncoding(String enc) {
		if(enc == null || enc.length() == 0) {
			return enc;
		}
		
		// A cache hit returns without loading; misses, unknown names included, are stored so later
		// calls skip the scan.
		String fileEncoding = (String) fileEncodingMap.get(enc);
		
		if(fileEncoding == null) {
			if(gLocalEncodings == null) {
				loadEncodings();
			}

			for(int i=0; i<gLocalEncodings.size(); i++) {
				LocalEncoding encoding = (LocalEncoding)gLocalEncodings.get(i);
				if(enc.equals(encoding.getName())) {
					fileEncoding = encoding.getFileEncoding();
					break;
				}
			}	
			
			// If fileEncoding is null, fall back to the given encoding
			if(fileEncoding == null) {
				fileEncoding = enc;
			}
			
			// Stash here to avoid looping through encodings
			fileEncodingMap.put(enc, fileEncoding);
			
			return fileEncoding;
		} else {
			return fileEncoding;
		}	
	}
	
	public static List<char[]> getConversions(String enc) {		
		if(enc == null || enc.length() == 0) {
			return null;
		}
		
		if(gHostEncodings == null) {
			loadEncodings();
		}
		
		for(int i=0; i<gHostEncodings.size(); i++) {
			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
			if(enc.equals(encoding.getName())) {
				return encoding.getConversions();
			}
		}		
		return null;
	}

	public static String convert(String enc, String text) {
		List<char[]> conversions = getConversions(enc);
		if(conversions != null) {
			for(char[] conversion : conversions) {
				// Pairs run in file order, so a later pair can rewrite the result of an earlier
				// one; text must be non-null whenever enc has conversions.
				text = text.replace(conversion[0], conversion[1]);
			}
		}
		return text;
	}	
		
	private static  void loadEncodings() {
		try {
			Bundle bundle = CorePlugin.getDefault().getBundle();
			Path path = new Path(ENCODING_XML_FILENAME);
			URL fileURL = FileLocator.find(bundle, path, null);
			List encodings = new EncodingParser().parse(fileURL);
		    // The parser returns the host list at index 0 and the local list at index 1.
		    gHostEncodings = (List) encodings.get(0);
		    gLocalEncodings = (List) encodings.get(1);
		} catch(Exception e) {
			// Any failure, including a file FileLocator cannot find, leaves both lists empty
			// rather than null, so loading is not retried.
			e.printStackTrace();
			gHostEncodings = new LinkedList();
			gLocalEncodings = new LinkedList();
		}
	}
}
