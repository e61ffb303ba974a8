package com.ibm.ftt.core.utils;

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
 * Utility class that can be used to access a XML file that contains lists
 * of codepages and other utility functions to get information about a
 * specific codepage.
 *
 */
public class CodepageUtil 
{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved."+
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String ENCODING_XML_FILENAME = "encoding.xml";
    
    /**
     * The list of codepages that are available on the host, represented as HostEncoding objects.
     */
    private static List gHostEncodings = null;

    /**
     * The list of codepages available on the local system, represented as LocalEncoding objects.
     */
    private static List gLocalEncodings = null;

    /**
     * The table that maps from the Java canonical codepage to the native code name
     * on the local system.  The native code name is used to interface with the
     * local file system. 
     */
    private static Map fileEncodingMap = new HashMap();
    
    public static String[] getHostEncodings()
    {
    	return getHostEncodings(false, false);
    }

    public static String[] getHostEncodings(String version)
    {
    	return getHostEncodings(false, false, version);	
    }

    private static String[] getHostEncodings(boolean dbcs, boolean ebcdic)
    {
    	return getHostEncodings(dbcs, ebcdic, null);
    }

    /**
     * Filters the host list in file order; dbcs takes precedence over ebcdic, and with neither
     * flag set every name that passes the version check is returned.
     */
    private static String[] getHostEncodings(boolean dbcs, boolean ebcdic, String version)
    {
    	// Loading is lazy and unsynchronized; loadEncodings always leaves both lists non-null,
    	// empty on failure.
    	if (gHostEncodings == null)
    		loadEncodings();
    	
    	List results = new ArrayList();
    	
    	MVSVersion mvsVersion = null;
    	if (version != null)
    		mvsVersion = new MVSVersion(version);
    	
    	for (int i=0; i<gHostEncodings.size(); i++)
    	{
   			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
   			
   			// A null version or an encoding without a since value always passes; otherwise the
   			// encoding is kept only when the given version is at or after its since value.
   			if (version == null || encoding.getSince() == null || mvsVersion.isSince(encoding.getSince()))
   			{
   				String name = encoding.getName();

   				if (dbcs)
   				{
   					if (encoding.isDbcs())
   						results.add(name);
   				}
   				else if (ebcdic)
   				{
   					if (encoding.isEbcdic())
   						results.add(name);
   				}
   				else
   				{
   					results.add(name);
   				}	
   			}
    	}
    	
    	return (String[])results.toArray(new String[results.size()]);
    }
    
    /**
     * Returns every local encoding with no available_for value, plus those whose available_for
     * matches the JVM's file.encoding, compared case-insensitively.
     */
    public static String[] getLocalEncodings()
    {
    	if (gLocalEncodings == null)
    		loadEncodings();
    	
    	List results = new ArrayList();
    	for (int i=0; i<gLocalEncodings.size(); i++)
    	{
    		LocalEncoding encoding = (LocalEncoding)gLocalEncodings.get(i);
    		String availableFor = encoding.getAvailableFor();
    		if (availableFor == null || availableFor.equalsIgnoreCase(System.getProperty("file.encoding")))
    			results.add(encoding.getName());
    	}
    	
    	return (String[])results.toArray(new String[results.size()]);
    }
    
    public static String[] getSOSIEncodings()
    {
    	return getHostEncodings(true, false);
    }
    
    public static String[] getEBCDICEncodings()
    {
    	return getHostEncodings(false, true);
    }

    /**
     * True only when the exact, case-sensitive name is a listed host encoding marked dbcs; null,
     * empty or unknown names give false.
     */
    public static boolean isSOSIEncoding(String enc)
    {
    	if (enc == null || enc.length() == 0)
    		return false;
    	
    	if (gHostEncodings == null)
    		loadEncodings();
    	
    	for (int i=0; i<gHostEncodings.size(); i++)
    	{
   			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
   			if (enc.equals(encoding.getName()))
   				return encoding.isDbcs();
    	}
    	
    	return false;
    }

    /**
     * Given the canonical encoding name, return if the encoding
     * is an EBCDIC encoding.
     */
    public static boolean isEBCDICEncoding(String enc)
    {
        // Unknown names give false even though HostEncoding defaults ebcdic to true, because only
        // listed entries are consulted.
        if (enc == null || enc.length() == 0)
            return false;
        
        if (gHostEncodings == null)
            loadEncodings();
        
        for (int i=0; i<gHostEncodings.size(); i++)
        {
               HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
               if (enc.equals(encoding.getName()))
                   return encoding.isEbcdic();
        }
        
        return false;
    }

    /**
     * Returns null for empty or unknown names and for listed encodings without a since attribute,
     * so callers cannot tell these cases apart.
     */
    public static String getSince(String enc)
    {
    	if (enc == null || enc.length() == 0)
    		return null;
    	
    	if (gHostEncodings == null)
    		loadEncodings();
    	
    	for (int i=0; i<gHostEncodings.size(); i++)
    	{
   			HostEncoding encoding = (HostEncoding)gHostEncodings.get(i);
   			if (enc.equals(encoding.getName()))
   				return encoding.getSince();
    	}
    	
    	return null;
    }
    
    /**
     * Given a Java codepage, find the native local codepage
     * used by the local system's file APIs.  Results are cached.
     *
     * @param enc The canonical codepage.
     * @return The native codepage.
     */
    public static String getTextFileEncoding(String enc)
    {
        // Null and empty input are returned unchanged and never cached.
        if (enc == null || enc.length() == 0)
            return enc;

        String fileEncoding = (String) fileEncodingMap.get(enc);
        
        if (fileEncoding == null)
        {
            if (gLocalEncodings == null)
                loadEncodings();
            
            for (int i=0; i<gLocalEncodings.size(); i++)
            {
                   LocalEncoding encoding = (LocalEncoding)gLocalEncodings.get(i);
                   if (enc.equals(encoding.getName()))
                   {
                      fileEncoding = encoding.getFileEncoding();
                      break;
                   }
            }
            
            // With no matching local entry, or an entry without file_encoding, the Java name
            // itself is used, so the result is never null for non-empty input.
            if (fileEncoding == null)
                fileEncoding = enc;
            
            // Misses are cached as well, so each name scans the local list at most once; the
            // HashMap is unsynchronized.
            fileEncodingMap.put(enc, fileEncoding);
            
            return fileEncoding;
        }
        
        return fileEncoding;
    }
    
    /**
     * encoding.xml is looked up in the core plugin bundle, and the parser result is host list
     * first, then local list.
     */
    private static void loadEncodings()
    {
    	try
    	{
    		Bundle bundle = CorePlugin.getDefault().getBundle();
    		Path path = new Path(ENCODING_XML_FILENAME);
    		URL fileURL = FileLocator.find(bundle, path, null);
		
    		List encodings = (new EncodingParser()).parse(fileURL);
    		
    		gHostEncodings = (List)encodings.get(0);
    		gLocalEncodings = (List)encodings.get(1);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		gHostEncodings = new LinkedList();
    		gLocalEncodings = new LinkedList();
    	}
    }
}
