package com.ibm.ftt.cdz.remote.search.subsystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;

/**
 * The subsystem configuration for the z/OS search subsystem
 *
 */
public class MVSCDTSearchSubSystemConfiguration extends SubSystemConfiguration implements ISubSystemConfiguration {
    /**
   * Method internally called to create the subsystem, when necessary
   */
  public ISubSystem createSubSystemInternal(IHost conn) {
	      // The subsystem shares the connector service of the file subsystem for the host's system
	      // type, so it uses the same connection as file access.
	      SubSystem subsys = new MVSCDTSearchSubSystem(conn, getConnectorService(conn));
	      return subsys;
  }

  /**
   * Method called to get the connector service for the given system.
   */
  public IConnectorService getConnectorService(IHost conn) {
    // Depends on a file subsystem configuration existing for this system type; this class creates
    // no connector service of its own.
    return RemoteFileUtility.getFileSubSystemConfiguration(conn.getSystemType()).getConnectorService(conn);
  } 

	/**
	 * Returns true if this factory supports file types.
	 */
	public boolean supportsFileTypes() {
		// This configuration offers no file type support.
		return false;	
		
	}

	/**
	 * Returns true if this factory supports server launch properties.
	 */
	public boolean supportsServerLaunchProperties(IHost host) {
		// No server launch properties are offered; launching is left to the shared file connector
		// service.
		return false;
	}
	
	/**
	 * Return true if your subsystem supports filters local to that system.
	 */
	public boolean supportsFilters() 
	{
		// No filters local to the system are offered for this subsystem.
		return false;
	}
}
