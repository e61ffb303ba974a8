package com.ibm.ftt.database.server.actions.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import org.eclipse.core.runtime.IStatus;

public class ConnectionUtilities {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 " + //$NON-NLS-1$
                          "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
                          "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Makes an attempt to connect to the system, if it isn't
     * already connected.
     * @param systemName - The system to get the connection for
     * @return true if the system was found and is connected, false otherwise
     */
    public static boolean reestablishRSEConnection(String systemName){
    	boolean bConnected = false;
    	// Only findSystem's own getSystems(2) call supplies the systems searched, so this call's
    	// result is unused.
    	PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
    	IOSImage system = null;
    	
    	system = findSystem(systemName);
    	
    	// When no system matches the name, the method returns false without trying to connect.
    	if (system != null){
    		if (!system.isConnected()){
    		  try{
    		   system.connect();
    		  }
    		  catch (Exception exc){
    			  exc.getMessage();
    			  LogUtil.log(IStatus.ERROR,"Exception in ConnectionUtilities.reestablishRSEConnection() - " + exc.getMessage(), //$NON-NLS-1$
    			        		  "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin"); //$NON-NLS-1$
    	   } //end catch
    		
    	 } //end if
    		// Read again after the connect attempt, so a connect that fails quietly still reports
    		// false.
    		bConnected = system.isConnected();  
    	}//end if
    	
	
       
        return bConnected;
    	
    }//end reestablishRSEConnection


	/**
	 * Finds the system with the given name, ignoring case.
	 * @param systemName
	 * @return the matching system, or null if none matches
	 */
	public static IOSImage findSystem(String systemName) {
    	final Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
    	IOSImage system = null;
    	
    	// Entries that are not IOSImage are skipped, and the first name matching
    	// case-insensitively wins.
    	for (int i = 0; i < systems.length; i++){
    		if (systems[i] instanceof IOSImage){
    		 system = (IOSImage)systems[i];
    		 if (system.getName().equalsIgnoreCase(systemName)){
    			 return system;
    		 }//end if
    		}//end if
    	}//end for loop
		return null;
	}
	
	
	
	
	
}//end class
