/*
 * Helpers for creating, finding and configuring RSE hosts. createHostConnection builds a z/OS host
 * in the first active profile, with one subsystem per supported configuration. It marks the host
 * pending when the ZDT REST URL and user preferences are set, makes the DStore-based subsystems
 * share one connector service, and sets that service's daemon port. findSubSystem,
 * applyPropertyGroup and applyFileMapping move settings from an existing MVS subsystem to a newly
 * created one. findOrCreateHostFor, runSimpleCommand and getTargetSysInfoUsingSSH connect to a
 * target system over SSH, run nproc and meminfo, and put CPU and memory figures into a JSON
 * object.
 */
package com.ibm.ftt.zdt.integration.connection.util;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.resources.zos.util.MappingWriter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.preference.ZDTRestPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.PasswordPersistenceManager;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISubSystemConfigurator;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.internal.core.model.SystemProfileManager;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.model.SimpleCommandOperation;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;

public class ConnectionUtil {

	public static final int RSE_PORT_DEFAULT = 4035;
	
	/**
	 * Resolved once during class initialization from the RSE core registry;
	 * getTargetSysInfoUsingSSH uses it to create SSH hosts.
	 */
	public static IRSESystemType SSHTYPE      = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.ssh");
	public static IRSESystemType LINUXTYPE    = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.linux");
	
	/**
	 * applyValues returns true without touching the subsystem, so each subsystem keeps its
	 * configuration's defaults; the class only carries a configuration into createHost.
	 */
	private static class Configurator implements ISubSystemConfigurator {

		private ISubSystemConfiguration _configuration;

		public Configurator(ISubSystemConfiguration configuration) {
			_configuration = configuration;
		}

		public boolean applyValues(ISubSystem ss) {
			return true;
		}

		public ISubSystemConfiguration getSubSystemConfiguration() {
			return _configuration;
		}
	}

	/**
	 * Returns null if createHost throws. If only the port is not numeric, the error is logged and
	 * the host is still returned with its daemon port unchanged.
	 */
	public static IHost createHostConnection(String connectionName, String connectionAddr, String portStr, String description) {
		String profName = "";
		String[] profiles = RSECorePlugin.getTheSystemProfileManager().getActiveSystemProfileNames();
		if (profiles.length > 0) {
			profName = profiles[0];
		}
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IRSESystemType systemType = new ZOSSystemType();
		List<ISubSystemConfigurator> configList = getSubSystemConfigurators(sr, systemType);
		IHost created = null;
		try {
			created = sr.createHost(profName, systemType, connectionName, connectionAddr, description, "", 0, configList.toArray(new ISubSystemConfigurator[0]));
			
			//If the ZDT REST URL and user are configured, set the pending behavior.
			IPreferenceStore prefStore = ZDTRestPreference.getStore();
			String url = prefStore.getString("com.ibm.ftt.zdt.integration.ZdtRestURL");
			String userid = prefStore.getString("com.ibm.ftt.zdt.integration.ZdtRestUser");
			
			if(url != null && url.length() > 0 && userid != null && userid.length() > 0){
				sr.setHostPending(created, true, IZDTConstants.ZDT_RESOLVER_ID);
			}
			
			// Make all configurations share the first DStore connector service.
			DStoreConnectorService dstoreService = null;
			// For example, if configurations A, B and C all return DStore services and B's and C's
			// instances differ from A's, both are reassigned to A's service. Configurations that
			// already return A's instance are left alone.
			for (ISubSystemConfigurator config : configList) {
				IConnectorService service = config.getSubSystemConfiguration().getConnectorService(created);
				if (service instanceof DStoreConnectorService) {
					DStoreConnectorService currentService = (DStoreConnectorService) service;
					if (dstoreService == null) {
						dstoreService = currentService;
					} else if (dstoreService != currentService) {
						config.getSubSystemConfiguration().setConnectorService(created, dstoreService);
					}
				}
			}
			try {
				if (dstoreService != null) {
					IServerLauncherProperties launcherProp = dstoreService.getRemoteServerLauncherProperties();
					if (launcherProp instanceof IBMServerLauncher) {
						IBMServerLauncher serverLauncher = (IBMServerLauncher) launcherProp;
						// A port such as "abc" makes parseInt throw before commit, so the inner
						// handler logs it and the launcher properties are not committed.
						serverLauncher.setDaemonPort(Integer.parseInt(portStr));
						dstoreService.commit();
					}
				}
			}catch (NumberFormatException nfe) {
				LogUtil.log(IStatus.ERROR, Messages.STATUS_MESSAGE_RSECONN_CREATION_ERROR, 
						"com.ibm.ftt.zdt.integration", nfe);
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, Messages.STATUS_MESSAGE_RSECONN_CREATION_ERROR, 
					"com.ibm.ftt.zdt.integration", e);
		}
		
		return created;

	}
	
	/**
	 * Returns the first MVSFileSubSystem in the host's subsystem list, or null when the host has
	 * none.
	 */
	public static MVSFileSubSystem findSubSystem(IHost host){
		for(ISubSystem sub : host.getSubSystems()){
			if(sub instanceof MVSFileSubSystem){
				return (MVSFileSubSystem) sub;
			}
		}
		return null;
	}

	/**
	 * The comparison ignores case, so "Prod" matches an existing "PROD" alias.
	 */
	public static boolean checkConnectionExistence(String rseConnectionName){
		//check for existing of host with same name

		for(IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()){
			if(host.getAliasName().compareToIgnoreCase(rseConnectionName) ==0){				
				return true;
			}			
		}

		return false;
	}

	/**
	 * Wraps every configuration returned for the system type in a Configurator, in the registry's
	 * order; createHostConnection later walks this same list to share DStore services.
	 */
	private static List<ISubSystemConfigurator> getSubSystemConfigurators(ISystemRegistry sr,
			IRSESystemType systemType) {
		// This are all the ISubSystemConfiguration's that support the IRSESystemType
		// specified.
		ISubSystemConfiguration[] configurations = sr.getSubSystemConfigurationsBySystemType(systemType, true, true);
		List<ISubSystemConfigurator> configList = new ArrayList<ISubSystemConfigurator>();
		for (int i = 0; i < configurations.length; i++) {
			ISubSystemConfiguration configuration = configurations[i];
			configList.add(new Configurator(configuration));
		}
		return configList;
	}
	
	/**
	 * Apply the Property Group from the subsystem passed in 
	 * @param baseSubSystem
	 * @param createdSubSystem
	 * @return true if a property group was applied
	 */
	public static boolean applyPropertyGroup(MVSFileSubSystem baseSubSystem, MVSFileSubSystem createdSubSystem) {
		// The same group object is set on the target subsystem; when the source has no group, the
		// target is left untouched.
		IPropertyGroup prop = PropertyGroupUtilities.getPropertyGroup(baseSubSystem);
		boolean retVal = false;
		if (prop != null) {
			PropertyGroupUtilities.setPropertyGroup(createdSubSystem, prop);
			retVal = true;
		}
		
		return retVal;		
	}
	
	/**
	 * Apply the Property Group from the resource passed in 
	 * 
	 * @param baseResource
	 * @param createdSubSystem
	 * @return true if a property group was applied
	 */
	public static boolean applyPropertyGroup(IZOSResource baseResource, MVSFileSubSystem createdSubSystem) {
		IPropertyGroup prop = PropertyGroupUtilities.getPropertyGroup(baseResource);
		boolean retVal = false;
		if (prop != null) {
			PropertyGroupUtilities.setPropertyGroup(createdSubSystem, prop);
			retVal = true;
		}
		
		return retVal;		
	}
	
	/**
	 * Apply all mapping root
	 * 
	 * @param baseSubSystem
	 * @param createdSubSystem
	 * @return false if writing the HLQ mapping failed
	 */
	public static boolean applyFileMapping(MVSFileSubSystem baseSubSystem, MVSFileSubSystem createdSubSystem) {
		// The base host's system mapping is set and stored on the created subsystem. The base
		// user's HLQ mapping is rewritten to the path derived from the created host alias and that
		// subsystem's user ID. Only an IOException while writing the HLQ file makes the result
		// false; a missing mapping or a null path is skipped.
		String baseName = baseSubSystem.getFileSystem().getAliasName();
		String baseMappingPath = MappingManager.INSTANCE.getSystemMappingFilePathName(baseName);
		IMVSFileMappingRoot mappingRoot = baseSubSystem.getFileSystem().loadMapping(baseMappingPath);
		// User IDs are upper-cased in both the read path and the write path, so "ibmuser" and
		// "IBMUSER" resolve to the same HLQ file.
		MVSFileMappingRoot hlqMappingRoot = baseSubSystem.getFileSystem().loadMapping(MappingManager.INSTANCE.getHLQMappingFilePathName(baseName, baseSubSystem.getUserId().toUpperCase()));
		
		if (mappingRoot != null) {
			createdSubSystem.getFileSystem().setMappingRoot(mappingRoot);
			createdSubSystem.getFileSystem().storeSystemMapping();
		}
		
		if (hlqMappingRoot != null) {
			String pathName = MappingManager.INSTANCE.getHLQMappingFilePathName(createdSubSystem.getHostAliasName(), createdSubSystem.getUserId().toUpperCase());	
			if (pathName != null) {
				try {
					MappingWriter writer = new MappingWriter(hlqMappingRoot);
					writer.write(pathName);
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR, "Exception on processing the mapping path, " + pathName, "com.ibm.ftt.zdt.integration", e);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the host cached on the target system. Otherwise it looks the name up in the first
	 * active profile and creates the host if absent, with the target's user ID and, when sign-on
	 * info already exists, its password. Any exception, including having no active profile, is
	 * swallowed: the target is not updated, and whatever host was obtained before the failure is
	 * returned.
	 */
	public static IHost findOrCreateHostFor(TargetSystem ts, IRSESystemType type){
		IHost host = ts.getRSEHost();
		if(host == null){
			ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
			try {
				ISystemProfile profile = SystemProfileManager.getDefault().getActiveSystemProfiles()[0];
				host = sr.getHost(profile,ts.getName());
				if(host == null){    
	                host = sr.createHost(type, ts.getName(), ts.getHostName(), "");
	                host.setDefaultUserId(ts.getUserId());
	                SystemSignonInformation info = PasswordPersistenceManager.getInstance().find(type, ts.getHostName(), ts.getUserId());
	                if (info != null) info.setPassword(ts.getPassword());
				}
				ts.setRSEHost(host);
				
			} catch (Exception e) {}
		}
		return host;
	}
	
	/**
	 * Brackets the command with echo RESULT= and echo END, then reads lines until one equals END
	 * or output ends. Lines are appended with no separator. If the buffer reads "echo
	 * RESULT=;nproc;echo ENDRESULT=2END", the text after the first END is "RESULT=2END", and the
	 * method returns "RESULT=2". It returns null on any exception.
	 */
	private static String runSimpleCommand(String cmd, IRemoteCmdSubSystem cmdSS, IRemoteFile workingDir){
		
		SimpleCommandOperation cmdOp = new SimpleCommandOperation(cmdSS, workingDir, false);
		String endMessage = "END";
		
		//echo for beginning 
		String myCommand = "echo RESULT=;"+cmd+";"+"echo "+endMessage;
		StringBuilder resultBuffer = new StringBuilder();
		try {
			cmdOp.runCommand(myCommand, true);
			String out =cmdOp.readLine(true);
			resultBuffer.append(out);
			while (out !=null && !out.equals(endMessage)) {
				out =cmdOp.readLine(false);
				if(out != null && out.length()>0)
					resultBuffer.append(out);
			}
			// The shell is exited and removed only after reading finishes; each call opens its own
			// shell.
			cmdOp.exitShell();
			cmdOp.removeShell();
			int indexOfEND = resultBuffer.indexOf("END");
			String afterEND = resultBuffer.substring(indexOfEND+3); //3 because of the length of "END"
			int indexOfCMD = afterEND.lastIndexOf("RESULT=");
			indexOfEND = afterEND.indexOf("END", indexOfCMD+1);
			return afterEND.substring(indexOfCMD, indexOfEND);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
		
	/**
	 * Each metric is added only when its command yields a parseable result. A missing host or root
	 * folder returns an empty object, and a failure partway keeps whatever keys were already put.
	 */
	public static WJsonObject getTargetSysInfoUsingSSH(TargetSystem targetSystem){
		//Get total CPU, memory, available memory
		
		//#cat /proc/meminfo 
		/*
MemTotal:         750504 kB
MemFree:           40368 kB
MemAvailable:     569228 kB
Buffers:            4232 kB
Cached:           568928 kB
...
*/
		//#nproc
		/*
2

*/
		
		WJsonObject sysInfo = new WJsonObject();;
		//Find or create the SSH host for the target system
		IHost host = ConnectionUtil.findOrCreateHostFor(targetSystem,ConnectionUtil.SSHTYPE);
		if(host != null){
			//Get cpu info
			IRemoteFileSubSystem fileSS = RemoteFileUtility.getFileSubSystem(host);
			// The password is set on the connector service before any remote call, so the folder
			// query and the commands use the target's credentials.
			fileSS.getConnectorService().setPassword(targetSystem.getUserId(), targetSystem.getPassword(), false, false);
			IRemoteCmdSubSystem	cmdSS	= RemoteCommandHelpers.getCmdSubSystem(host);
			//get remote file
			IRemoteFile rmtFolder = null;
			try {
				rmtFolder = fileSS.getRemoteFileObject("/", new NullProgressMonitor());
			} catch (Exception e) {
				Trace.trace(targetSystem,"com.ibm.ftt.zdt.integration",Trace.NONE,"Exception querying files on host "+host.getHostName(),e);
			}
			
			if(rmtFolder != null) {
				try {
					String myCommand = "nproc";
					String result = runSimpleCommand(myCommand, cmdSS, rmtFolder);
					if(result != null && result.contains("=")) {
						int tcpu = 1;
						try {
							// "RESULT=2".split("=") gives ["RESULT", "2"]; if parsing fails, tcpu
							// stays 1.
							String pair[] = result.split("=");
							tcpu = Integer.parseInt(pair[1]);
						} catch (Exception e) {
							Trace.trace(targetSystem,"com.ibm.ftt.zdt.integration",Trace.NONE,"Exception parsing 'nproc' command results on host "+host.getHostName(),e);
						}
						sysInfo.put("totalCPU", tcpu);
						
						int recommendedCPU = 0;
						// One core is held back and the recommendation is capped at 3: 1 core
						// gives 1, 4 gives 3, 8 gives 3.
						if(tcpu <= 1) {
							recommendedCPU = 1;
						} else if (tcpu > 4) {
							recommendedCPU = 3;
						} else {
							recommendedCPU = tcpu - 1;
						}
						sysInfo.put("recommendedCPU", recommendedCPU);
						
					} else {
						// Without a usable result, both figures default to 1.
						sysInfo.put("totalCPU", 1);
						sysInfo.put("recommendedCPU", 1);
					}
					
					myCommand = "cat /proc/meminfo|grep Mem";
					result = runSimpleCommand(myCommand, cmdSS, rmtFolder);
					
					if(result != null) {
						
						//parse that information
						/* This is what could come back as the results:

					    RESULT=MemTotal:         750504 kB
					    MemFree:           40368 kB
					    MemAvailable:     569228 kB
						
						We need to split this into two "pairs" with RESULT= as a divider, then split this into
						memory values...
						*/
						String pair[] = result.split("=");
						// Because lines are joined without separators, the sample becomes
						// "MemTotal: 750504 kBMemFree: 40368 kBMemAvailable: 569228 kB". Splitting
						// on "kB" then yields total at index 0, free at 1 and available at 2.
						String values = pair[1];
						String memValues[] = values.split("kB");
						String totalMem = memValues[0];
						String tmval = totalMem.split(":")[1].trim();
						// 750504 kB × 1024 = 768,516,096 bytes; for available memory, 569228 ×
						// 1024 = 582,889,472.
						long tval = Long.parseLong(tmval) * IZDTConstants.KB;
						sysInfo.put("totalMemory", tval);
						
						String availableMem = memValues[2];
						String avmval = availableMem.split(":")[1].trim();
						long aval = Long.parseLong(avmval) * IZDTConstants.KB;
						sysInfo.put("availableMemory", aval);
						
						long gigabyte = 1073742000L;
						// For a total of 8,388,608 kB (8,589,934,592 bytes), this gives
						// 8,589,934,592 − 1,073,742,000 = 7,516,192,592.
						long recommendedMemory = tval - gigabyte;
						sysInfo.put("recommendedMemory", recommendedMemory);
						
					} 

				} catch (Exception e) {
					Trace.trace(targetSystem,"com.ibm.ftt.zdt.integration",Trace.NONE,"Exception running commands on host "+host.getHostName(),e);
				}
			}
		}
		return sysInfo;
	}
}
