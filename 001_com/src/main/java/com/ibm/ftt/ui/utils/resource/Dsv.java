/*
 * Wraps a native library that is loaded lazily with System.loadLibrary, with one Java method per
 * native entry point. Each public method clears its result fields, makes sure the library is
 * loaded, calls the native method, logs the trace and result, and maps any failure to null, 0 or
 * false. The load state is a static field shared by every instance. The result and trace strings
 * are per instance and are never assigned in Java except to null, so any other value they hold
 * comes from the native call.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

/**
 * This class provides access to the JNI dsv()  
 */
public class Dsv {
        
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
												" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
												
	// public status values
    public static final int DSV_UNINIT     = 0;
    public static final int DSV_LOADFAILED = 1;
    public static final int DSV_LOADED     = 2;
    
	private  static final String dllName = "iwzzdsvJNI"; // $NON-NLS-1$

	/**
	 * Shared by all instances; any state other than DSV_LOADED makes the next public call try to
	 * load the library again, so DSV_LOADFAILED is not final.
	 */
	private  static int status   = DSV_UNINIT;
	
	/*--------------------------------------------------------------------------
	 *  Variables used as output parms for JNI dsv calls are declared here.
	 *------------------------------------------------------------------------*/
	private String 		dsvTrace    	 = null;		 

//	------------------------------------ DsvCommand ------------------------------------------------
	private native int jniDsvCommand  (String cmd, String datasetName);
	/**
	 * Holds the reply of the last dsvCommand and is reset to null before each call, so an earlier
	 * reply is never returned.
	 */
	private  		  String jniDsvCommandResult = null;
    /**
     * Returns the native reply only when both arguments are non-null, the library is loaded, rc is
     * zero or more and a reply string was set; for example rc -1 with a reply set still yields
     * null.
     */
    public  		  String dsvCommand   (String cmd, String datasetName)
    {
    	int rc;
    	
		// Clearing both fields first means that if the native call sets nothing, the null check
		// below catches it instead of reusing an earlier result.
		jniDsvCommandResult  = null;
		dsvTrace             = null;
				
    	if (datasetName == null || cmd == null)
    		return null;
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return null;
    	}
		
    	// An UnsatisfiedLinkError here means no native implementation was found for the method;
    	// status falls back to DSV_LOADFAILED, so the next call retries the load.
    	try 
		{
			rc = jniDsvCommand (cmd, datasetName); 
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "Dsv#DsvCommandLine() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return null;
		}

		PBPlugin.writeMsg (7, "Dsv#DsvCommandLine() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#DsvCommandLine() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#DsvCommandLine() dsv rc: "+ Integer.toString(rc));
		PBPlugin.writeMsg (7, "Dsv#DsvCommandLine() dsv result: "+ this.jniDsvCommandResult);
		
		
		if (rc >= 0 && this.jniDsvCommandResult != null)
		{
			return this.jniDsvCommandResult;
		}
		else
		{
			return null;
		}

    }
   
    
    
    
//	------------------------------------ GetDsExtensions
	private native int jniGetDsExtensions  (String datasetName);
	private  		  String jniGetDsExtensionsResult = null;
    /**
     * Follows the same flow as dsvCommand for one dataset name: a null name, a failed load, a link
     * error, a negative rc or no result all give null.
     */
    public String getDsExtensions   (String datasetName)
    {
    	int rc;

		jniGetDsExtensionsResult  = null;
		dsvTrace             = null;
				
    	if (datasetName == null)
    		return null;
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return null;
    	}
		
    	try 
		{
			rc = jniGetDsExtensions (datasetName); 
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "jniGetDsExtensions() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return null;
		}

		PBPlugin.writeMsg (7, "Dsv#jniGetDsExtensions() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#jniGetDsExtensions() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#jniGetDsExtensions() dsv rc: "+ Integer.toString(rc));
		PBPlugin.writeMsg (7, "Dsv#jniGetDsExtensionse() dsv result: "+ this.jniGetDsExtensionsResult);
		
		
		if (rc >= 0 && this.jniGetDsExtensionsResult != null)
		{
			return this.jniGetDsExtensionsResult;
		}
		else
		{
			return null;
		}

    }
    
//	------------------------------------ GetDsvBuildDate
	private native void jniGetDsvBuildDate ();
	private  		  String jniGetDsvBuildDateResult = null;
    /**
     * Ignores any native return value, so the only failure signals are a load or link failure or a
     * result left null.
     */
    public String getDsvBuildDate   ()
    {

		jniGetDsvBuildDateResult  = null;
		dsvTrace             = null;
				
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return null;
    	}
		
    	try 
		{
			jniGetDsvBuildDate ();
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "jniGetDsvBuildDate() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return null;
		}

		PBPlugin.writeMsg (7, "Dsv#jniGetDsvBuildDate() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#jniGetDsvBuildDate() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#jnijniGetDsvBuildDate() dsv result: "+ this.jniGetDsvBuildDateResult);
		
		
		if (this.jniGetDsvBuildDateResult == null)
		{
			return null;
		}
		else
		{
			return this.jniGetDsvBuildDateResult;
		}

    }
//	------------------------------------ GetFfsClientServiceLevel
	private native int jniGetFfsClientServiceLevel ();
    /**
     * Returns the native return code itself; 0 is also returned for a load or link failure, so
     * callers cannot tell that apart from a real level of 0.
     */
    public int getFfsClientServiceLevel   ()
    {
    	int   rc = 0;
		dsvTrace = null;
				
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return 0;
    	}
		
    	try 
		{
			rc = jniGetFfsClientServiceLevel ();
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "jniGetFfsClientServiceLevel() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return 0;
		}

		PBPlugin.writeMsg (7, "Dsv#jniGetFfsClientServiceLevel() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#jniGetFfsClientServiceLevel() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#jnijniGetFfsClientServiceLevel() dsv result: "+ rc);
		
		return rc;

    }
  
//	------------------------------------ GetFfsClientVersion
	private native void jniGetFfsClientVersion ();
	private  		  String jniGetFfsClientVersionResult = null;
    /**
     * Has the same shape as getDsvBuildDate: the version string comes only from the field filled
     * during the native call.
     */
    public String getFfsClientVersion   ()
    {

		jniGetFfsClientVersionResult  = null;
		dsvTrace             = null;
				
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return null;
    	}
		
    	try 
		{
			jniGetFfsClientVersion ();
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "jniGetFfsClientVersion() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return null;
		}

		PBPlugin.writeMsg (7, "Dsv#jniGetFfsClientVersion() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#jniGetFfsClientVersion() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#jnijniGetFfsClientVersion() dsv result: "+ this.jniGetFfsClientVersionResult);
		
		
		if (this.jniGetFfsClientVersionResult == null)
		{
			return null;
		}
		else
		{
			return this.jniGetFfsClientVersionResult;
		}

    }

//	------------------------------------ IsSysalisConnected
	private native boolean jniIsSysaliasConnected (String sysalias);
    /**
     * Passes sysalias to native code without a null check, unlike dsvCommand; false means either
     * not connected or a load or link failure.
     */
    public boolean   isSysaliasConnected   (String sysalias)
    {
    	boolean   rc = false;
		dsvTrace = null;
				
    	if (status != Dsv.DSV_LOADED) 
    	{
    		loadDsvDll();
    		if (status != Dsv.DSV_LOADED) 
    			return false;
    	}
		
    	try 
		{
			rc = jniIsSysaliasConnected (sysalias);
	        
		}catch (UnsatisfiedLinkError ule)
    	{
    		PBPlugin.writeMsg (4, "jniIsSysaliasConnected() call to native dsv() FAILED");
    		status = DSV_LOADFAILED;
	        return false;
		}

		PBPlugin.writeMsg (7, "Dsv#jniIsSysaliasConnected() iwzzdsv trace begin"+ this.dsvTrace +"Dsv#jniIsSysaliasConnected() iwzzdsv trace end");
		PBPlugin.writeMsg (7, "Dsv#jnijniIsSysaliasConnected() dsv result: "+ rc);
		
		return rc;

    }
    
	/**
	 * Status becomes DSV_LOADED only when System.loadLibrary returns normally; the JVM maps the
	 * name to a platform file name and searches java.library.path.
	 */
	private void loadDsvDll ()
	{
		PBPlugin.writeMsg (7, "Dsv#loadDsvDll() - loading "+dllName);
		try {
			System.loadLibrary(dllName);
		}catch (UnsatisfiedLinkError ule)
		{
			PBPlugin.writeMsg (4, "Dsv#loadDsvDll() dll load FAILED");
			status = Dsv.DSV_LOADFAILED;
			return;
		}
		status = Dsv.DSV_LOADED;
		PBPlugin.writeMsg (7, "Dsv#loadDsvDll() dll load successful");
	}

	
    /**
     * Static, so callers such as DSInfo can check the load state without an instance; it reads
     * DSV_UNINIT until some instance first tries to load.
     */
    public static int getStatus ()
    {
        		return status;
    }
}
