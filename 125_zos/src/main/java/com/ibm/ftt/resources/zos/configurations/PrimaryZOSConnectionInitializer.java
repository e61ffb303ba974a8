/*
 * An RSE model initializer that builds a z/OS connection from a remoteconfig.properties file found
 * under the product install path. run reads that file through getRemoteConfigProperties, and it
 * acts only when HOST_NAME is set and no host with the chosen connection name exists in the
 * default private profile. In that case it creates the host, then switches each file-service
 * subsystem's server launcher to daemon mode with the configured port and authentication type.
 * Failures are logged, and run returns OK status whether or not a connection was made.
 */
package com.ibm.ftt.resources.zos.configurations;

import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.IRSEModelInitializer;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemProfileManager;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ServerLaunchType;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

public class PrimaryZOSConnectionInitializer
implements IRSEModelInitializer, InstallConfigConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public IStatus run(IProgressMonitor monitor) {
    IStatus status = Status.OK_STATUS;

    // read remote config properties
    Properties properties = getRemoteConfigProperties();
    if (properties != null) {
      String hostName = properties.getProperty("HOST_NAME");
      if (hostName != null) {
        // CONNECTION_NAME falls back to the host name, DAEMON_PORT to 4035 and AUTHENTICATION to
        // USERID.
        String connectionName = properties.getProperty("CONNECTION_NAME", hostName);
        String description = properties.getProperty("DESCRIPTION", "");
        String daemonPort = properties.getProperty("DAEMON_PORT", "4035");  //$NON-NLS-1$
        String authMethod = properties.getProperty("AUTHENTICATION", "USERID");

        // locate & get system registry
        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
        ISystemProfileManager profileManager = RSECorePlugin.getTheSystemProfileManager();
        ISystemProfile profile = profileManager.getDefaultPrivateSystemProfile();

        // create host if not exist
        IHost zosHost = registry.getHost(profile, connectionName);
        if (zosHost == null) {
          // get z/OS System Type from core registry
          IRSESystemType systemType = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system");

          // create host
          String userName = System.getProperty("user.name");
          try {
            zosHost = registry.createHost(profile.getName(), systemType, connectionName, hostName, description, userName, 2, null);
          } catch (Exception e) {
            String msg = "[PrimaryZOSConnectionInitializer#getRDzInstallPath] Failed to create connection.";
            LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", e);
          }

          // initialize subsystems
          if (zosHost != null) {
            // A non-numeric DAEMON_PORT makes parseInt throw, and a launcher that is not an
            // IBMServerLauncher fails its cast. Both are caught below and logged, leaving the host
            // created but its remaining subsystems unconfigured.
            try {
              ISubSystem[] subsystems = zosHost.getSubSystems();
              if (subsystems != null) {
                for (int i=0; i<subsystems.length; i++) {
                  ISubSystem subSystem = subsystems[i];
                  if (subSystem instanceof FileServiceSubSystem) {
                    IConnectorService cs = subSystem.getConnectorService();
                    IRemoteServerLauncher launcher = (IRemoteServerLauncher)cs.getRemoteServerLauncherProperties();

                    // Only FileServiceSubSystem entries are changed; other subsystem types keep
                    // their defaults.
                    launcher.setServerLaunchType(ServerLaunchType.DAEMON_LITERAL);
                    launcher.setDaemonPort(Integer.parseInt(daemonPort));

                    ((IBMServerLauncher)launcher).setDaemonAuthType(authenticationPropertyToInt(authMethod));
                  }
                }
              }
            } catch (Exception e) {
              String msg = "[PrimaryZOSConnectionInitializer#getRDzInstallPath] Failed to initialize connection.";
              LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", e);
            }
          }
        }
      }
    }

    // done
    monitor.done();
    return status;
  }



  /**
   * Returns null when the file is absent. On a read error it logs and still returns the Properties
   * object, so run may see whatever loaded, possibly nothing, and then finds no HOST_NAME.
   */
  private static Properties getRemoteConfigProperties() {
    // get remoteconfig properties from installed rdz
    File file = getRemoteConfigPropertiesFile();
    if (file == null || !file.exists()) {  // file not found in expected place?
       return null;
    }

    // read file & fill into properties
    Properties properties = new Properties();
    try {
      InputStream is = new FileInputStream(file.getAbsolutePath());
      properties.load(is);
    } catch (IOException e) {
       String msg = "[PrimaryZOSConnectionInitializer#getRemoteConfigProperties] Failed to get remote config properties.";
       LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", e);
    }

    return properties;
  }

  private static File getRemoteConfigPropertiesFile() {
    // With no install path there is no file to look for, and the caller then skips setup.
    IPath rdzPath = InstallationUtils.getProductInstallPath();
    if (rdzPath == null) {
      return null;
    }

    // Resolves to <install path>/rdz/remoteconfig/remoteconfig.properties.
    return rdzPath.append("rdz/remoteconfig").append("remoteconfig.properties").toFile();
  }

  /**
   * Maps an AUTHENTICATION value to the daemon auth type. Only the exact, case-sensitive
   * "CERTIFICATE" gives 1. "USERID", "certificate" or any other value gives 0.
   */
  private static int authenticationPropertyToInt(String value) {
    int intValue;

    if (value.equals("USERID"))
      intValue = 0;
    else if (value.equals("CERTIFICATE"))
      intValue = 1;
    else
      intValue = 0;
    return intValue;
  }
}
