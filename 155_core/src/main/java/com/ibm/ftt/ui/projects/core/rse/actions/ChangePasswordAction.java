/*
 * Adds a connection context-menu action that opens a password-change dialog for a z/OS host.
 * checkObjectType enables it for an IHost when a connected subsystem's connector has a password,
 * but disables it when a connected DStore connector reached first reports a z/OS system miner
 * older than 8.0.3 or none. run finds the configurations subsystem by configuration id, fetches
 * the password expiration text through its DStore connector and shows it in the dialog. It then
 * fires a resource change event for each subsystem whose connector has a password.
 */
package com.ibm.ftt.ui.projects.core.rse.actions;

import com.ibm.ftt.configurations.rse.connections.RSESystemResources;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to change the password for a z/OS connection.
 */
public class ChangePasswordAction extends SystemBaseAction implements IMVSConstants {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Compared with getConfigurationId in getSubSystem, not with a class name.
   */
  private String targetSubSystemId = "com.ibm.ftt.configurations.subsystem.ConfigurationsSubSystemFactory"; //$NON-NLS-1$
  
  
  public ChangePasswordAction(Shell shell) {
    super(SystemResources.RESID_CHANGE_PASSWORD_TITLE, RSESystemResources.ChangePassword_TOOLTIP, shell);
    allowOnMultipleSelection(true); 
    setContextMenuGroup("group.connection");
  }

  public boolean checkObjectType(Object selectedObject) {
    if (!(selectedObject instanceof IHost))
      return false;

    IHost conn = (IHost) selectedObject;

    // Loop over all subsystems
    ISubSystem[] subsystems =  conn.getSubSystems();
    
    boolean anyOk = false;
    // Subsystems are checked in order, so an old or unknown miner on a connected DStore connector
    // disables the action only if no earlier subsystem already returned true.
    for(int i=0;i<subsystems.length;i++) {
      ISubSystem subSystem = subsystems[i];
      IConnectorService connector = subSystem.getConnectorService();
      
      // Only provides the change password action if the miner is sufficient
      if(connector.isConnected()) {
        if (connector instanceof DStoreConnectorService) {
          String currentVersion = getMinerVersion((DStoreConnectorService)connector);
          // A null version means the DataStore has no information element for the z/OS system
          // miner.
          if( currentVersion == null  || !isMinerSince(currentVersion, "8.0.3")) { //$NON-NLS-1$
            return false;
          }
        }
      }

      // Any true result returns at once, so when the loop ends anyOk is false; a host with no
      // subsystems also gives false.
      anyOk =  connector.isConnected() && connector.hasPassword(true); 
      if (anyOk) return true;
    }
    
    return anyOk;
  }

  /**
   * change the password for the system.
   */
  public void run() {

    // Get the host
    IHost host = (IHost) getFirstSelection();
    
    // The host must have a subsystem with the configurations id, and its connector must be a
    // DStoreConnectorService, or the lines below fail.
    ISubSystem subSystem = getSubSystem( host);

    DStoreConnectorService connectorService = (DStoreConnectorService) subSystem.getConnectorService();

    // Fetched before the dialog is created so the dialog can show the current expiration text.
    USSResponse ussResponse = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
    
    // Create change password prompt window
    ChangePasswordDialog dialog = new ChangePasswordDialog(getShell(), subSystem);
    dialog.setMessagetext(ussResponse.getMessageText());
    dialog.open();
    
    // iterate over all subsystems of the host
    ISubSystem[] subsystems = host.getSubSystems();
    // Each subsystem is handled on its own; an exception from one is caught and ignored so the
    // remaining subsystems are still notified.
    for(int i=0;i<subsystems.length;i++) {
      ISubSystem ss = subsystems[i];
      try {
        IConnectorService system =  ss.getConnectorService();
        // Only notify when a password is known for the connector
        if(system.hasPassword(false) || system.hasPassword(true)) {
            // Modifies the system, so fire a change to get this in the RLP tree
              RSECorePlugin.getTheSystemRegistry().fireEvent(
                  new SystemResourceChangeEvent(ss,
                      86,
                      ss.getHost()));
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Takes the version from the source of the parent of the miner's information element; returns
   * null when the miner is not found.
   */
  private String getMinerVersion(DStoreConnectorService connector) {

    String minerVersion = null;
    
    DataElement minerInfo = connector.getDataStore().findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner"); //$NON-NLS-1$
    
    if (minerInfo != null) {
      DataElement minerElement = minerInfo.getParent();
      minerVersion = minerElement.getSource();
    }

    return minerVersion;    
  }
  
  /* return the configurations subsystem of the IHost */
  private ISubSystem getSubSystem(IHost selectedHost) {
    ISubSystem[] subSystems = selectedHost.getSubSystems();

    for (int i = 0; i < subSystems.length; i++) {
      if (subSystems[i].getConfigurationId().equals(targetSubSystemId)) {
          return subSystems[i];
      }
    }
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.rse.mvs.util.IMVSConstants#isMinerSince(java.lang.String, java.lang.String)
   */
  public boolean isMinerSince(String current, String since) {

    MVSVersion minerVersion = new MVSVersion(current);

    return minerVersion.isSince(since);
  }
  
}
