/*
 * Reads daemon and server SSL settings from two colon-separated strings returned by
 * CoreJNI.getSSLProperties into a static map and serves them by key. getBundle builds one shared
 * instance on its first call. sslEnabled records whether the first daemon field equals TRUE,
 * ignoring case.
 */
package com.ibm.etools.zos.server.ssl;

import com.ibm.etools.zos.server.CoreJNI;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.RseLogger;

import java.util.HashMap;
import java.util.StringTokenizer;

public class SslResourceBundle implements IDaemonConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    static String CLASS_NAME = "SslResourceBundle";

	static SslResourceBundle currentBundle = null;

	// table to save ssl properties
	static HashMap sslTable = null;
	
	static boolean sslEnabled = false;
	
    public SslResourceBundle(String bundle )
    {
        StringTokenizer tokenizer = null;

        try
        {
            // The table is created before parsing, so getString still works, returning a blank,
            // when SSL is off or parsing fails.
            sslTable = new HashMap(20);
            // get Daemon SSL properties
            String sslProperties = CoreJNI.getSSLProperties(1);
        	// Expected daemon field order: enable flag, key db file, password, label, LDAP server,
        	// LDAP port. StringTokenizer drops empty fields, so an empty field shifts every later
        	// value one place.
        	tokenizer = new StringTokenizer(sslProperties, ":");
        	String ssl = tokenizer.nextToken().trim();
        	if (ssl.equalsIgnoreCase("TRUE") == false)
        	{
        		sslEnabled= false;
        		return;
        	}
        	// Set before the remaining fields are read, so a short string still leaves SSL marked
        	// enabled with an empty table.
        	sslEnabled = true;
        	String ksFile = tokenizer.nextToken().trim();
        	String ksPassword = tokenizer.nextToken().trim();
        	String ksLabel = tokenizer.nextToken().trim();
        	String LDAPServer = tokenizer.nextToken().trim();
        	String LDAPPort = tokenizer.nextToken().trim();
        	
        	// load the daemon ssl properties
        	synchronized (sslTable)
        	{
                sslTable.put("enable_ssl", ssl);
                sslTable.put("daemon_keydb_file", ksFile);
                sslTable.put("daemon_keydb_password", ksPassword);
                sslTable.put("daemon_key_label", ksLabel);
                sslTable.put("GSK_LDAP_SERVER", LDAPServer);
                sslTable.put("GSK_LDAP_PORT", LDAPPort);
        	} 		
            // Get server SSL properties
            sslProperties = CoreJNI.getSSLProperties(0);
        	// The server string also starts with the enable flag, which is skipped here.
        	tokenizer = new StringTokenizer(sslProperties, ":");
        	// skip the daemon ssl property
        	tokenizer.nextToken(); // skip ... we already handled it
        	String keystoreType = tokenizer.nextToken().trim();
        	ksFile = tokenizer.nextToken().trim();
        	ksPassword = tokenizer.nextToken().trim();
        	ksLabel = tokenizer.nextToken().trim();
        	
        	// load the server ssl properties
        	synchronized (sslTable)
        	{
        		sslTable.put("server_keystore_type", keystoreType);
        		sslTable.put("server_keystore_file", ksFile);
        		sslTable.put("server_keystore_password", ksPassword);
        		sslTable.put("server_keystore_label", ksLabel);
        	}  	
        }
        catch (Throwable e)
        {
         	// A missing field throws NoSuchElementException; daemon entries already stored are
         	// kept, and the server entries are left unset.
         	RseLogger.logError(CLASS_NAME, e.toString(), e);
        }

    }

    /**
       * Retrieve a ssl property 
    */
    public String getString(String key)
    {
		String keyValue = null;
		synchronized (sslTable)
		{ 
           keyValue = (String) sslTable.get(key);
		}
		// A missing key yields a single space instead of null, so callers must treat a blank as
		// unset.
		if (keyValue == null)
		{
			keyValue = " ";
		}
		return keyValue;
    }
    
    public static SslResourceBundle getBundle(String bundleName)
    {
        // Later calls reuse the first instance and ignore bundleName.
        if (currentBundle != null)
            return currentBundle;
        else
            currentBundle = new SslResourceBundle(bundleName);
    	return currentBundle;
    } 
}
