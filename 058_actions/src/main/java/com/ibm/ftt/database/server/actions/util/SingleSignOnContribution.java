package com.ibm.ftt.database.server.actions.util;

import com.ibm.datatools.connection.internal.ui.ISingleSignOn;
import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;

import org.eclipse.rse.core.PasswordPersistenceManager;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Lets the data tools connection UI reuse user IDs, passwords and connection state from the RSE
 * MVS system connections.
 */
public class SingleSignOnContribution implements ISingleSignOn {
	
	public SingleSignOnContribution () {
		super();
	}


	/**
	 * Retrieves the names of all the MVS system connections in the RSE workbench.
	 * @return systemDB2Connections    An array of all the MVS connections in the RSE workbench
	 */
	public String[] getConnectionNames(){
		
		String[] retval = null;

		IZOSSystemImage[] zosSystemImages = PBResourceMvsUtils.getAllMVSSubSystems();

		ArrayList<String> vSystemImageNames = new ArrayList<String>();

		for (int i=0;i<zosSystemImages.length;i++){
			zosSystemImages[i].getName();
			vSystemImageNames.add(zosSystemImages[i].getName());
		}//end for
		
		retval = new String[vSystemImageNames.size()];
		
		// The loop uses the image count to size it, which equals the list size because every image
		// adds exactly one name.
		for (int i=0;i<zosSystemImages.length;i++){
			retval[i]=vSystemImageNames.get(i);
		}//end for
			
		return retval;
		
	}//end method
	
	
	/**
	 * Always returns true.
	 * @return true
	 */
	public boolean connectionNameExists() {
		boolean retval = true;
		
		return retval;
	}//end connectionNameExists 


	/**
	 * Returns the userID for the RSE system connection if it is set.  Null 
	 * will be returned if the userID is not set.
	 * @param connectionName
	 * @return string userID the userID for the system connection
	 */
	public String getUserID(String connectionName){
		String userID = null;
		
	    // Returns null both for an unknown connection and for one with no user ID set.
	    IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(connectionName);
	    
	    if ((systemImage!= null) && (systemImage.getUserId()!=null)){
	    	userID = systemImage.getUserId();
	    }//end if
	    
		
		return userID;
		
	}//end getUserID


    /**
     * Returns the cached password if one is set for the
     * given connection or null if none is set.
     * @param connectionName
     * @return
     */
	public String getPasword(String connectionName) {
		String userpass = null;
		
	     IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(connectionName);
		 if (systemImage == null){
			 return null;
		 }
		 
		 // An unknown connection name or a missing subsystem returns null.
		 ISubSystem ss = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		 if (ss == null){
			 return null;
		 }

		 // The saved password for this host and user is tried first, then the password held on the
		 // host's sign-on information.
		 SystemSignonInformation info = PasswordPersistenceManager.getInstance().find(ZOSSystemType.getTypeInfo(), ss.getHost().getHostName(), ss.getUserId());
		 
		 if ((info!=null) && (info.getPassword()!=null)){
		  userpass = info.getPassword();
		 } else {
			 // The host is assumed to be a zOSSystem, and the cast fails for any other host type.
			 SystemSignonInformation ssi = ((zOSSystem)ss.getHost()).getUserInformation();
			 if ((ssi != null) && (ssi.getPassword()!=null)){
			   userpass = ssi.getPassword();
			 }
			 else {
			  return null;
			 }
		 }
		
		return userpass;
	}//end getPassword

	/**
	 * Return a boolean value of either true or false indicating whether or not
	 * the connection is connected.  A false value will be returned if the connection
	 * is not connected.
	 * @param connectionName
	 * @return
	 */
	public boolean isConnected(String connectionName){	
	    // An unknown connection name reports false instead of throwing.
	    IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(connectionName);
	    
	    if ((systemImage!= null) && (systemImage.isConnected())){
	    	return true;
	    }//end if
	    
		return false;
		
	}//end isConnected


}//end class SingleSignOnContribution
