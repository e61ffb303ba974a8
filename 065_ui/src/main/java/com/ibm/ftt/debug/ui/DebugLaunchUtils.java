/*
 * Builds the test parameter string used to start a debug session on a z/OS system. It decides
 * whether the session connects through the debug manager or back to this client over TCP/IP. Host
 * lookups go from a system image name to the RSE host with the same alias, which then gives the
 * debug manager version, the user ID for the connection and the debug subsystem's readiness. The
 * class also finds z/OS system images by name or by connection state. It lazily loads a licensed
 * IDz provider under a lock and records a failed licence check so the scan is not repeated.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.ftt.debug.internal.DebugProducCheckUtils;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

@SuppressWarnings("nls")
public class DebugLaunchUtils extends DebugProducCheckUtils 
{
	private static final String DBMDT = "DBMDT"; //$NON-NLS-1$
	private static final String TEST = "TEST"; //$NON-NLS-1$
	private static final String TCPIP = "TCPIP"; //$NON-NLS-1$
	private static final String EMPTY = ""; //$NON-NLS-1$
	/**
	 * Case-insensitive VADSCP followed by digits; matches needs the whole string, so "vadscp37"
	 * matches but "VADSCP37X" does not, and matching entries pass through unquoted.
	 */
	private static final String VADSCP_FORMAT = "(?i)^VADSCP\\d+"; //$NON-NLS-1$
	/**
	 * Marks an entry already in quoted form; preference file and code page entries starting with
	 * it are not prefixed again.
	 */
	private static final String DS_PREFIX = "'-"; //$NON-NLS-1$
	private static final String DS_SUFFIX = "'"; //$NON-NLS-1$
	
	private static final Object fIDzInfoProvidersLock = new Object();
	  
	private static IIDzInfoProvider fIDzInfoProvider = null;

	/**
	 * Set once the licence check fails, after which getIDzInfoProvider stops scanning and keeps
	 * returning null for the life of the class.
	 */
	private static boolean fLicenceLoggedIDz = false;
	
	
   public static boolean isDBMVersionGreaterThan111(IZOSSystemImage image)
    {
	   // The image name is the lookup key for the RSE host alias.
	   return isDBMVersionGreaterThan111(DebugLaunchUtils.getHostFromSystemName(image.getName()));
    }

    /**
     * True when a part above 1 appears before any part below 1, or when the first three parts equal 1. For example
     * "1.1.2", "2.0" and "1.1.1.1" give true, "1.1.1" gives true and "1.1" and "1.0.2" give false. Only the leading
     * digits of a part count, and a part without any counts as 0.
     */
    public static boolean isDBMVersionGreaterThan111(IHost host)
    {
      String dbmVersion = DebugSubSystemUtil.getDBMVersion(host);
      if(dbmVersion != null){
       StringTokenizer tk = new StringTokenizer(dbmVersion, ".");
       int versionCheck=0;
       while (tk.hasMoreTokens())
       {
          // Drops everything from the first non-digit, so "2a" becomes "2" and "beta" becomes
          // empty, which counts as 0; more digits than an int holds make parseInt throw.
          String digits = tk.nextToken().trim().replaceAll("\\D.*", EMPTY); //$NON-NLS-1$
          int i = digits.isEmpty() ? 0 : Integer.parseInt(digits);
          if(i==1){
            // The third part equal to 1 ends the scan as true, so parts after "1.1.1" are never
            // read.
            if(++versionCheck == 3) {
              return true;
            }
          } else if(i > 1) {
            return true;
          } else if(versionCheck < 3) {
            return false;
          }
       }
       // A string that runs out before three 1s, such as "1.1" or one with no parts, falls through
       // to false.
       if(versionCheck==3){
         return true;
       } else {
         return false;
       }
      } else { 
        // A host that reports no version counts as not newer.
        return false;
      }
    }

   public static String getTestParm(boolean dbmActive, IZOSSystemImage systemImage, boolean debugUseIntegratedDebugger, String hostCodePageEntry, String debugTestLevel, String debugTestPrompt, String debugConnection, String prefFile, String testOverride)
   {
     // Passes false for old info, integrated run and integrated coverage, so only
     // debugUseIntegratedDebugger can set useID.
     return getTestParm(dbmActive, systemImage, debugUseIntegratedDebugger, false, false, false, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugConnection, prefFile, testOverride);
   }
   
   
     public static String getTestParm(boolean dbmActive, IZOSSystemImage systemImage, boolean debugUseIntegratedDebugger, boolean debugUseOldInfo, boolean runInIntegratedDebug, boolean codeIntegratedCoverage, String hostCodePageEntry, String debugTestLevel, String debugTestPrompt, String debugConnection, String prefFile, String testOverride)
     {
    	String localMachineIPAddress = null;
      // The client address comes from the system image; if that throws, the local host's canonical
      // name is used, and if that fails too, or the image is null, the address stays null.
      if (systemImage != null) {
    	  try {
    		  localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
    	  } catch(Exception e) {
    		  try {
					localMachineIPAddress = InetAddress.getLocalHost().getCanonicalHostName();
				} catch (UnknownHostException e1) {
					//ignore
				}
    	  }

      }
      
      
      // True when the integrated debugger is chosen outright, or when old info is in use together
      // with integrated run or integrated coverage.
      boolean useID = debugUseIntegratedDebugger || (debugUseOldInfo && (runInIntegratedDebug || codeIntegratedCoverage));
      // A null image skips the version lookup and counts as an old debug manager.
      boolean useDTDBM = systemImage == null ? false : isDBMVersionGreaterThan111(systemImage);
      String dbmString = DBMDT;
      // A connection starting with DBMDT, such as "DBMDT%USER1", asks for the debug manager.
      boolean isDBMRequested = (debugConnection != null)? debugConnection.startsWith(dbmString) : false;
      
      String test = testOverride != null ? testOverride : TEST;// Override test parm if configured.
      // Slots 0 to 3 take level, code page, prompt and connection; level "ALL", no code page,
      // prompt "PROMPT" and connection "TCPIP&client%8001:*" give
      // "TEST(ALL,,PROMPT,TCPIP&client%8001:*)".
      String testParmPattern = test + "({0},{1},{2},{3})";
      
      String connection = null;
      // && binds tighter than ||, so the given value is kept either when it does not start with
      // DBMDT but contains '&', such as "TCPIP&client%8001", or when it starts with DBMDT, is more
      // than bare "DBMDT", and the manager is active and usable; otherwise it is rebuilt below.
      if(debugConnection != null && ((!isDBMRequested && debugConnection.contains("&")) || (isDBMRequested && dbmActive && (useID || useDTDBM)) && (!debugConnection.equals(dbmString)))){
        //The user has overridden the connection and the override is not simply turning DBM on.
        connection = debugConnection;
      }

      if(connection == null || connection.isEmpty()){
        // When no system image or matching host is known, the manager connection carries no user ID.
        if(dbmActive && (useID || useDTDBM)){
          //Connect through the debug manager
          IHost h = systemImage == null ? null : getHostFromSystemName(systemImage.getName());
          String uid = h != null && h.getConnectorServices().length > 0 ? h.getConnectorServices()[0].getUserId(): null;//Use the user ID of the first connector service.
          // User ID "USER1" gives "DBMDT%USER1"; without one the result is just "DBMDT".
          connection = dbmString + (uid == null? EMPTY : "%" + uid);
        } 
        else{
          String prefix = TCPIP;
          // Points the host back to this client as TCPIP&, the client address, % and the port from
          // RemoteUtil.
          connection = prefix +"&"+localMachineIPAddress + "%" + RemoteUtil.getLocalClientPort();
        }
      }
      // The colon separates the connection from the preference part, which is the preference file
      // or "*" when none is given.
      connection = connection+":";
      if(prefFile != null && !prefFile.isEmpty()){
    	  String effectivePrefFile = prefFile.trim();
    	  // A file not starting with "'-" gets a leading '-', and the whole connection is then
    	  // quoted, so "DBMDT:" with "MY.PREFS" becomes "'DBMDT:-MY.PREFS'".
    	  effectivePrefFile = effectivePrefFile.startsWith(DS_PREFIX) ? effectivePrefFile : "-"+effectivePrefFile;
        connection += effectivePrefFile;
        connection = "'"+connection+"'";
      } else {
        connection += "*";
      }
      
      String effectiveHostCodePageEntry = hostCodePageEntry == null ? EMPTY : hostCodePageEntry.trim();
      // A non-empty entry that is neither quoted nor a VADSCP name is wrapped, so "1047" becomes
      // "'-1047'".
      if (!effectiveHostCodePageEntry.isEmpty() && !(effectiveHostCodePageEntry.startsWith(DS_PREFIX) || effectiveHostCodePageEntry.matches(VADSCP_FORMAT))) {
    	   effectiveHostCodePageEntry = DS_PREFIX+effectiveHostCodePageEntry +DS_SUFFIX;
      }
      // Null prompt and level become empty so trim can run and their slots stay blank.
      debugTestPrompt = debugTestPrompt == null ? EMPTY : debugTestPrompt;
      debugTestLevel = debugTestLevel == null ? EMPTY : debugTestLevel;
      testParmPattern = NLS.bind(testParmPattern, new String[]{debugTestLevel.trim(), effectiveHostCodePageEntry.trim(), debugTestPrompt.trim(), connection.trim()});
      
      return testParmPattern;
     }
     
    /**
     * Scans every RSE host for an exact, case-sensitive alias match; the first match wins and null
     * means none matched.
     */
    protected static IHost getHostFromSystemName(String systemName){
    	IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
    	for(int i=0; i<conns.length; i++){
    		if(conns[i].getAliasName().equals(systemName))
    			return conns[i];
    	}
    	return null;
 	
     }
     
     public static boolean isDebugManagerReady(String systemName)
     {
       IHost host =null;
       // With no host of that alias the manager counts as not ready; otherwise the debug
       // subsystem's readiness decides.
       if(getHostFromSystemName(systemName) != null)
       {
         host = getHostFromSystemName(systemName);
    	   DebugSubSystem subsystem = DebugSubSystemUtil.getDebugSubSystem(host);
         return subsystem.readyToDebug(); 
       }
       return false;
     }
     
    public static IZOSSystemImage getConnection(String name)
    {
      // Null or blank names return null before the registry is read.
      if (name == null || name.trim().isEmpty())
        return null;
      PhysicalSystemRegistry factory = PhysicalSystemRegistryFactory.getSingleton();
      
      //get the z/OS host
      for (Object system : factory.getSystems(2))
      {
        // Only z/OS images are compared; the name must match exactly and the first match is
        // returned.
        if (system instanceof IZOSSystemImage && ((IZOSSystemImage)system).getName().equals(name))
        {
          return (IZOSSystemImage)system;
        }
      }
     
      return null;
    }

    public static IZOSSystemImage getFirstConnection()
    {
      IZOSSystemImage firstConnection = null;

      PhysicalSystemRegistry factory = PhysicalSystemRegistryFactory.getSingleton();
      
      //get the z/OS host
      for (Object system : factory.getSystems(2))
      {
        if (system instanceof IZOSSystemImage)
        {
          // A connected image is returned at once; otherwise the first image seen is kept, so null
          // comes back only when no z/OS image exists.
          if (((IZOSSystemImage)system).isConnected())
            return (IZOSSystemImage)system;
          else if (firstConnection == null)
            firstConnection = (IZOSSystemImage)system;
        }
      }
     
      return firstConnection;
    }
    
    public static IIDzInfoProvider getIDzInfoProvider()
    {
      synchronized (fIDzInfoProvidersLock)
      {
  	    // Scans only while nothing is cached and no licence failure is recorded; after that, every
  	    // call returns the cached value, which may be null, so callers must check it.
  	    if (fIDzInfoProvider == null && !fLicenceLoggedIDz)
  	    {
      	  IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint(Activator.PLUGIN_ID + ".IDzInfoProvider");
        	
            if (ep != null)
            {
              IConfigurationElement[] elements = ep.getConfigurationElements();
        	
              for (IConfigurationElement config : elements)
              {
                try
                {
                  String id = config.getAttribute("id");
                  if (fIDzInfoProvider != null)
                  {
                    Activator.log(new Exception("Multiple registrations for IDz Info Provider. Ignoring: " + id));
                  }
                  else if (isDebugIDzLicense(true))
                  {
                    // The licence is checked for each contribution before its class is created, so
                    // without a licence no provider is ever instantiated.
                    Object object = config.createExecutableExtension("class");
      	
                    fIDzInfoProvider = (IIDzInfoProvider)object;
                  }
                  else
                  {
                    // The missing licence is logged once and the loop stops, so no further
                    // contributions are examined.
                    if (!fLicenceLoggedIDz)
                    {
                      fLicenceLoggedIDz = true;
                      Activator.logInfo("Valid license not found. Ignoring: " + id);
                    }
                    break;
                  }
                }
                catch (CoreException e)
                {
                  Activator.log(e);
                } 
                catch (ClassCastException e)
                {
                  Activator.log(e);
                } 
              }
            }
  	     }
        return fIDzInfoProvider;
      }
    }
}
