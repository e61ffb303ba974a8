package com.ibm.etools.zos.server.ssl;

import com.ibm.crypto.provider.RACFInputStream;
import com.ibm.etools.zos.server.CoreJNI;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.ThreadPoolProcess;
import com.ibm.security.cmskeystore.CMSProvider;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Security;
import java.util.Enumeration;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

import org.eclipse.dstore.core.util.ssl.DStoreKeyStore;

/**
 * Utility code to create the key managers for the server SSL context
 */

public class ServerKeyStore implements IDaemonConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
    
    public static final String CLASS_NAME = "ServerKeyStore";

    /**
     * Returns null when any step fails; failures are only traced, never thrown.
     */
    public static KeyManager[] createKeyManager(String keystoreType, String keystoreFile, String password, String keyLabel)
    {
     
    	KeyStore keyStore = null;
    	KeyManagerFactory kmf = null;
    	X509KeyManager[] x509KeyManagers = null;

		try
		{

		    if (keystoreType.equals("JCERACFKS") || keystoreType.equals("JCECCARACFKS"))
		    {
		    	// the keyRing string must be trimmed or will most likely cause worst case exception
		    	String userid = CoreJNI.getDaemonId().trim();
		    	// RACF key rings are loaded by daemon user id and ring name through
		    	// RACFInputStream.
		    	keystoreFile = keystoreFile.trim();
		        keyStore = KeyStore.getInstance(keystoreType); // JCERACFKS or JCECCARACFKS
		        RACFInputStream inputStream = new RACFInputStream(userid, keystoreFile, password.toCharArray());
		        keyStore.load(inputStream, password.toCharArray());
		        
		    }
		    else if (keystoreType.equals("CMSKS"))
		    {
                // The CMS provider must be registered before getInstance can find the CMSKS type.
                Security.addProvider(new CMSProvider());
		    	keyStore = KeyStore.getInstance(keystoreType); // CMSKS
		    	keyStore.load(new FileInputStream(keystoreFile), password.toCharArray());
		    }
		    else
		    {
		        keyStore = DStoreKeyStore.getKeyStore(keystoreFile, password);
		    }
		    
		    // With the keystore loaded we initialize the KeyManagerFactory with the KeyStore
		    // and the same password we used for the KeyStore itself.
		    String keymgrAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
		    kmf = KeyManagerFactory.getInstance(keymgrAlgorithm);
		    kmf.init(keyStore, password.toCharArray());
		    
		    // Alias listing is built only at log level 3, e.g. " a/b/".
		    if(ThreadPoolProcess.log_level == 3)
		    {
			    String alias = " ";
			    Enumeration aliases = keyStore.aliases();
			    while (aliases.hasMoreElements())
			    {
			    	alias = new StringBuffer(alias).append((String)(aliases.nextElement())).append("/").toString();
			    }
			    ThreadPoolProcess.sendDebug(new StringBuffer("Aliases in keyStore: ").append(alias).toString());
		    }

		    // BEGIN - SERVER CERTIFICATE ALIAS
		    // Here we customize which certificate label the socket uses
		    String alias = null;
		    Enumeration aliases = keyStore.aliases();
		    while (aliases.hasMoreElements())
		    {
		    	alias = (String)(aliases.nextElement());
		    	
		    	// ... verifying that the provided keyLabel exists as a label in the keystore
		    	if (alias.equals(keyLabel))
		    	{
		    		break;
		    	}
		    }
		    
		    // After the loop alias holds the match or the last alias; an unknown label is reset to
		    // null so the default alias choice applies.
		    if ( (keyLabel != null) && !(alias.equals(keyLabel)) )
		    {
		    	ThreadPoolProcess.sendError(new StringBuffer("ServerKeyStore: The specified keyLabel, ").
		    			append(keyLabel).append(" does not exist").toString());
		    	
	    		// set keylabel to null so the default behavior is exhibited
		    	keyLabel = null;
		    }

		    // wrap every X509 key manager so the chosen label is used
		    KeyManager[] keyManagers = kmf.getKeyManagers();
		    // Entries that are not X509KeyManager stay null in the returned array.
		    x509KeyManagers = new X509KeyManager[keyManagers.length];
		    for (int i = 0; i < keyManagers.length; i++)
		    {			 
			    if (keyManagers[i] instanceof X509KeyManager)
				{
					x509KeyManagers[i] = new CustomKeyManager((X509KeyManager)keyManagers[i], keyLabel);
				}
			}
			// END   - SERVER CERTIFICATE ALIAS
		    
		}
		catch (Throwable e)
		{
			ThreadPoolProcess.sendTrace(new StringBuffer(CLASS_NAME).append(":").append((e).toString()).toString());
			StackTraceElement[] st = e.getStackTrace();
			for (int i =0;i<st.length;i++) 
			{
				ThreadPoolProcess.sendTrace(new StringBuffer(CLASS_NAME).append(":").append((st[i]).toString()).toString());
			}
		}
	
	    return x509KeyManagers;
    }
    
}
