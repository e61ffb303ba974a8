/*
 * Keeps the connection settings and cached REST results for one ZDT server, and turns them into
 * lists and deploy requests for the model. setConnInfo normalizes the server URL and notifies the
 * invalidation listener. load then builds the REST writer, reads the server version and caches the
 * target environment and application arrays. The find and list methods filter those cached arrays
 * using JSON shapes that depend on the version, and requestDeployAll authenticates and posts
 * deploy requests for enabled targets. The version read in load chooses the REST path and request
 * body for every later call, so load must run before any method that uses _restApi.
 */
package com.ibm.ftt.zdt.integration.model;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.common.ZdtRestWriter;
import com.ibm.ftt.zdt.integration.common.json.WJsonObject;
import com.ibm.ftt.zdt.integration.common.json.WJsonValue;
import com.ibm.ftt.zdt.integration.connection.util.ConnectionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

public class ZDTInfo {
	public static final String ROOT_CONTEXT = "ZDTREST";
	public static final String ROOT_CONTEXT_14 = "zdtrest";
	/**
	 * Dotted path into a target environment object that selects the first element of its systems
	 * array, as read through WJsonObject.get.
	 */
	public static final String PROPPATH_SYSTEM = "systems.0";	
	/** pseudo property we inject when getting the list of systems capable of deploying */
	public static final String PSEUDOPROP_RSE_PORT = "rsePort";

	private String _zdtRestUrl = "";
	private String _zdtRestUser = "";
	private String _zdtRestPass = "";
	private ZdtRestWriter _restApi;
	private RestResultInvalidationListener _listener;
	/**
	 * Starts as an empty array so the getters and filters work before load. load replaces it, and
	 * reset empties it again.
	 */
	private WJsonObject _appImages = WJsonObject.array();
	private WJsonObject _targetEnvs = WJsonObject.array();
	private ApplicationImageContainer _applicationImages;
	private ApplicationImage _selectedApplicationImage;
	private TargetSystemContainer _targetSystems;
    private TargetSystemContainer _deployedSystems;
	/**
	 * Stays 11 until load reads a product version, so every branch before load takes the oldest
	 * code path.
	 */
	private int _zdtVersion = 11;
	private int _zdtVersionMajor = 0;
	/**
	 * Keys are lowercased host names. The map is filled by findTargetSystemsByAppName14 and
	 * createTarget, and lookups use the caller's string as given.
	 */
	private Map<String,String> _targetHostToUUIDMappings = new HashMap<String, String>();
	private boolean _isNew = true;
	
	public ZDTInfo() {
		this("", "", "");
	}
	
	/**
	 * All three containers start empty. The public constructor passes empty strings, so
	 * hasCredentials stays false until setConnInfo stores non-empty values.
	 */
	private ZDTInfo(String url, String user, String pass) {
		_zdtRestUrl = url;
		_zdtRestUser = user;
		_zdtRestPass = pass;
		_targetSystems = new TargetSystemContainer();
        _deployedSystems = new TargetSystemContainer();
		_applicationImages = new ApplicationImageContainer();
	}

	/** only valid for 1.4 or newer */
	public Map<String,String> getTargetHostToUUIDMappings(){
		return _targetHostToUUIDMappings;
	}
	
	public int getVersion() {
		return _zdtVersion;
	}

	public int getVersionMajor() {
		return _zdtVersionMajor;
	}
	
	public boolean hasCredentials() {
		// True only when URL, user and password are all non-null and non-empty. Any one empty
		// value makes it false.
		if(_zdtRestUrl!=null && _zdtRestUrl.length()>0 &&
				_zdtRestUser!=null && _zdtRestUser.length()>0 &&
				_zdtRestPass!=null && _zdtRestPass.length()>0) {
			return true;
		}
		return false;
	}
	public void setInvalidationListener(RestResultInvalidationListener listener) {
		_listener = listener;
	}
	
	public String getZDTURL() {
		return _zdtRestUrl;
	}
	
	public String getZDTUser() {
		return _zdtRestUser;
	}
	
	public String getZDTPassword() {
		return _zdtRestPass;
	}

	/**
	 * returns provisioning zdtrest server version
	 */
	public int getZDTVersion() {
		return _zdtVersion;
	}
	
	public void setConnInfo(String url, String user, String pass) {
		// Nulls become empty strings so the equality checks below cannot throw.
		if(url==null) url="";
		if(user==null) user="";
		if(pass==null) pass="";
		
		url = url.trim();
		
		// The comparison uses the trimmed input before the slash and context suffix are added. An
		// input that matches the stored, normalized values returns early and does not notify the
		// listener.
		if(url.equals(_zdtRestUrl) && user.equals(_zdtRestUser) && pass.equals(_zdtRestPass)) {
			//no change
			return;
		}
		if(!url.endsWith("/")) {
			url=url+"/";
		}
		// The contains check is case-sensitive and only knows the two spellings. A URL with no
		// trailing slash and neither spelling gets "/" and then "zdtrest/" appended, while a URL
		// that already holds "zdtrest" is only given a trailing slash.
		if(!url.contains(ROOT_CONTEXT) && !url.contains(ROOT_CONTEXT_14)) {
			url=url+"zdtrest/";
		}
		_zdtRestUrl = url;
		_zdtRestUser = user;
		_zdtRestPass = pass;

	    // The listener learns that earlier REST results are stale. It is told only after the new
	    // values are stored.
	    if(_listener!=null) {
	    	_listener.invalidateZDTRestResult(RestResultInvalidationListener.STEP_INITIAL_QUERY);
	    }
	}
	
	public void reset() {
		// The three containers are cleared and the writer is reset, but the ZDTInfo object and its
		// credentials stay. _targetEnvs keeps its last contents.
		getApplicationImages().clear();
		getTargetSystems().clear();
		getDeployedSystems().clear();
		if(_restApi!=null)_restApi.reset();
		// After reset the application list is empty until load runs again.
		_appImages = WJsonObject.array();
	}
	
	public WJsonObject getApplicationList() {
		return _appImages;
	}
	
	public WJsonObject getTargetEnvironmentList() {
		return _targetEnvs;
	}
	
	public ApplicationImage getSelectedDeployment() {
		return _selectedApplicationImage;
	}
	
	public void setSelectedDeployment(ApplicationImage image) {
		_selectedApplicationImage = image;
	}
	
	public String getSelectedAppImageName() {
		return _selectedApplicationImage==null ? null : _selectedApplicationImage.getName();
	}
	
	public boolean isNew() {
	    return _isNew;
        }

	public TargetSystemContainer getTargetSystems() {
		return _targetSystems;
	}
	
	public TargetSystemContainer getDeployedSystems() {
		return _deployedSystems;
	}
	
	public ApplicationImageContainer getApplicationImages() {
		return _applicationImages;
	}
	
	/**
	 * returns a translatable label for the given application type
	 */
	public String getAppTypeLabel(String statusValue) {		
		// Values other than the three known constants are returned unchanged as their own label.
		if(statusValue.equals("APP_TYPE_ZOS")) {
			return Messages.ZDT_APP_TYPE_ZOS;
		}
		else if(statusValue.equals("APP_TYPE_ZDT")) {
			return Messages.ZDT_APP_TYPE_ZDT;
		}
		else if(statusValue.equals("APP_TYPE_ADCD")) {
			return Messages.ZDT_APP_TYPE_ADCD;
		}
		return statusValue;
	}
	
	/**
	 * finds application with specified name
	 */
	WJsonValue findApplicationByName(String name) {
		// Returns the first application whose "name" equals the given name. The match is exact and
		// case-sensitive.
		return _appImages.arrayFind((v)->{
			WJsonObject app = (WJsonObject)v;
			String appName = app.getString("name");

			if(name.equals(appName)) {
				return true;
			}
			return false;
		});
	}

	/**
	 * finds target systems running the application with given name and returns the list of instances
	 */
	WJsonObject findTargetSystemsByAppName(String appName) {
		// Version dispatch. A version of 14 or more uses the 14 layout. Version 13 uses the 13
		// layout only when the minor part is at least 1, so "13.1" takes the 13 path while "13.0"
		// falls through to the old one.
		if(_zdtVersion>=14) {
			return findTargetSystemsByAppName14(appName);
		}
		else if(_zdtVersion>=13 && _zdtVersionMajor>=1) {
			return findTargetSystemsByAppName13(appName);
		}
		else {
			return findTargetSystemsByAppNameOld(appName);
		}
	}
	
	/**
	 * finds target systems running the application with given name and returns the list of instances
	 */
	WJsonObject findTargetSystemsByAppNameOld(String appName) {
		WJsonObject systems = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				// Entries that carry a "cloud" string are skipped. Only entries whose first system
				// is DEPLOYED or IN_PROGRESS are kept.
				if(o.getString("cloud")==null) {
					WJsonObject system = (WJsonObject)o.get(PROPPATH_SYSTEM);
					if(system==null) return;
					String status = system.getString("status");
					if(status==null) return;
					if(status.equals("DEPLOYED") || status.equals("IN_PROGRESS")) {
						WJsonValue apps = system.get("applications");
						if(apps!=null && apps.isArray()) {
							WJsonObject appsArray = (WJsonObject)apps;
							// Only the first application on a system is compared. A system whose
							// application "A" is second in the list is not matched for "A".
							if( appsArray.size()>0 && appName.equals(appsArray.getString("0.name")) ){
								//default the RSE port when the system does not provide one
								if(system.getNumber(PSEUDOPROP_RSE_PORT)==null) {
									system.put(PSEUDOPROP_RSE_PORT, 4035);
								}
								// The whole environment object is pushed, not just its system. The
								// early return only ends this lambda call, so iteration moves on
								// to the next entry.
								systems.push(o);
								return;
							}
						}
					}
				}
			}
		});
		return systems;
	}
	
	/**
	 * finds target systems running the application with given name and returns the list of instances
	 */
	WJsonObject findTargetSystemsByAppName13(String appName) {
		WJsonObject systems = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				String type = o.getString("type");
				// Entries are kept only when their type is LINUX, compared case-insensitively.
				boolean isLinuxOnly = "LINUX".equalsIgnoreCase(type);
				if(isLinuxOnly) {
					WJsonObject system = (WJsonObject)o.get(PROPPATH_SYSTEM);
					if(system==null) return;
					// Newer payloads report "state", and "status" is only a fallback. With neither
					// present, the entry is skipped.
					String status = system.getString("state");
					if(status==null) status = system.getString("status");
					if(status==null) return;
					if(status.equals("DEPLOYED") || status.equals("IN_PROGRESS")) {
						WJsonValue apps = system.get("applications");
						if(apps!=null && apps.isArray()) {
							WJsonObject appsArray = (WJsonObject)apps;
							if( appsArray.size()>0 && appName.equals(appsArray.getString("0.name")) ){
								//default the RSE port when the system does not provide one
								if(system.getNumber(PSEUDOPROP_RSE_PORT)==null) {
									system.put(PSEUDOPROP_RSE_PORT, 4035);
								}
								systems.push(o);
								return;
							}
						}
					}
				}
			}
		});
		return systems;
	}
	
	/**
	 * finds target systems running the application with given name and returns the list of instances
	 */
	WJsonObject findTargetSystemsByAppName14(String appName) {
		WJsonObject systems = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				String type = o.getString("type");
				// Filtering and matching follow the same steps as the 13 variant, but the type
				// must be LINUX_X86_64.
				boolean isLinuxOnly = "LINUX_X86_64".equalsIgnoreCase(type);
				if(isLinuxOnly) {
					WJsonObject system = (WJsonObject)o.get(PROPPATH_SYSTEM);
					String hostName = o.getString("hostname");
					String uuid = o.getString("uuid");
					// Side effect: every LINUX_X86_64 entry records its lowercased hostname and
					// uuid. This happens before the system null check, so the mapping is filled
					// even for entries that are not returned.
					_targetHostToUUIDMappings.put(hostName.toLowerCase(), uuid);
					
					if(system==null) return;
					String status = system.getString("state");
					if(status==null) status = system.getString("status");
					if(status==null) return;
					if(status.equals("DEPLOYED") || status.equals("IN_PROGRESS")) {
						WJsonValue apps = system.get("applications");
						if(apps!=null && apps.isArray()) {
							WJsonObject appsArray = (WJsonObject)apps;
							if( appsArray.size()>0 && appName.equals(appsArray.getString("0.name")) ){
								//default the RSE port when the system does not provide one
								if(system.getNumber(PSEUDOPROP_RSE_PORT)==null) {
									system.put(PSEUDOPROP_RSE_PORT, 4035);
								}
								systems.push(o);
								return;
							}
						}
					}
				}
			}
		});
		return systems;
	}

	/**
	 * finds a target system by target name and returns state per rest service
	 */
	public WJsonObject getTargetSystemState(String hostName) {
		try {
			if(_zdtVersion>=14) {
				// On 14 and later the server path uses the target UUID, which
				// findTargetSystemsByAppName14 or createTarget must have stored first under the
				// same host-name string.
				String hostNameUUID = this._targetHostToUUIDMappings.get(hostName);
				return _restApi.getFile("zdtrs/provision-services/v1/linux-x86_64/"+hostNameUUID);
			}
			return _restApi.getFile("zdtrs/targetEnvServices/targetSystem/"+hostName);
		}
		catch(Exception e) {
			Trace.trace(this, "com.ibm.ftt.zdt.integration", Trace.NONE, "Excetpion getting target system state", e);
			return null;
		}
	}

	public String getUUIDForTargetHostName(String hostname){
		// The lookup uses the given string as it is. The map keys are lowercased, so mixed-case
		// names find nothing.
		return this._targetHostToUUIDMappings.get(hostname);
	}
	
	/**
	 * runs a search for available target envs
	 */
	public WJsonObject getAvailableTargetEnvList() {
		// Uses the same version dispatch as findTargetSystemsByAppName.
		if(_zdtVersion>=14) {
			return getAvailableTargetEnvList14();
		}
		else if(_zdtVersion>=13 && _zdtVersionMajor>=1) {
			return getAvailableTargetEnvList13();
		}
		else {
			return getAvailableTargetEnvListOld();
		}
	}

	/**
	 * runs a search for available targets
	 */
	private WJsonObject getAvailableTargetEnvListOld() {
		WJsonObject targets = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				// Free targets are environments with neither "cloud" nor "dockerSystem", with
				// AVAILABLE or NEEDS_ATTENTION status on the environment itself, and whose first
				// system has an empty applications array.
				if(o.get("cloud")==null && o.get("dockerSystem")==null) {
					String status = o.getString("status");
					if(status.equals("AVAILABLE") || status.equals("NEEDS_ATTENTION")) {
						WJsonObject targetSystem = (WJsonObject)o.get(PROPPATH_SYSTEM);
						if(targetSystem!=null) {
							WJsonValue apps = targetSystem.get("applications");
							if(apps!=null && apps.isArray() && ((WJsonObject)apps).size()==0) {
								//default the RSE port when the system does not provide one
								if(targetSystem.getNumber(PSEUDOPROP_RSE_PORT)==null) {
									targetSystem.put(PSEUDOPROP_RSE_PORT, 4035);
								}
								targets.push(o);
							}
						}
					}
				}
			}
		});
		return targets;
	}

	/**
	 * runs a search for available targets
	 */
	private WJsonObject getAvailableTargetEnvList13() {
		WJsonObject targets = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				String type = o.getString("type");
				boolean isLinuxOnly = "LINUX".equalsIgnoreCase(type);
				
				// Only LINUX entries are checked. "state" is preferred over "status", and the rest
				// of the filter matches the old variant.
				if(isLinuxOnly) {
					String status = o.getString("state");
					if(status==null) status = o.getString("status");
					if(status.equals("AVAILABLE") || status.equals("NEEDS_ATTENTION")) {
						WJsonObject targetSystem = (WJsonObject)o.get(PROPPATH_SYSTEM);
						if(targetSystem!=null) {
							WJsonValue apps = targetSystem.get("applications");
							if(apps!=null && apps.isArray() && ((WJsonObject)apps).size()==0) {
								//default the RSE port when the system does not provide one
								if(targetSystem.getNumber(PSEUDOPROP_RSE_PORT)==null) {
									targetSystem.put(PSEUDOPROP_RSE_PORT, 4035);
								}
								targets.push(o);
							}
						}
					}
				}
			}
		});
		return targets;
	}

	/**
	 * runs a search for available targets
	 */
	private WJsonObject getAvailableTargetEnvList14() {
		WJsonObject targets = WJsonObject.array();
		_targetEnvs.arrayEach((v,idx)->{
			if(v.isObject()) {
				WJsonObject o = (WJsonObject)v;
				String type = o.getString("type");
				boolean isLinuxOnly = "LINUX_X86_64".equalsIgnoreCase(type);
				
				if(isLinuxOnly) {
					String status = o.getString("state");
					if(status==null) status = o.getString("status");
					// On 14 a target counts as free only when it is LINUX_X86_64 with state or
					// status SUCCEEDED. No applications check or RSE port default is applied here.
					if(status.equals("SUCCEEDED")) {
						targets.push(o);
					}
				}
			}
		});
		return targets;
	}
	
	/**
	 * gets a list of application-target system selections
	 */
	public WJsonObject getDeploymentList() {
		// Builds one {app, targetSystems} pair for each cached application, so two applications
		// give a two-element array even when a pair's targetSystems is empty. On 14 this also
		// fills the host-to-UUID map through findTargetSystemsByAppName14.
		WJsonObject selections = WJsonObject.array();
		_appImages.arrayEach((vapp,idx)->{
			WJsonObject v = new WJsonObject();
			v.put("app", vapp);
			v.put("targetSystems", this.findTargetSystemsByAppName(((WJsonObject)vapp).getString("name")));
			selections.push(v);
		});
		return selections;
	}
	
	/**
	 * loads configuration information from ZDT server
	 * @throws IOException 
	 */
	public void load() throws IOException {
		// A new writer is made from the current credentials on each load, replacing any earlier
		// one.
		_restApi = new ZdtRestWriter(_zdtRestUrl, _zdtRestUser, _zdtRestPass);
	    
		//check version of REST server
		WJsonObject prodInfo = null;
		try {
			prodInfo = _restApi.getFile("zdtrs/product-services/product-information");
		} catch ( Exception ee ) {}
		if (prodInfo != null) {
			String versionStr = prodInfo.getString("version");
			if(versionStr!=null) {
				
				// The version is split on dots. For example "14.2" gives _zdtVersion 14 and
				// _zdtVersionMajor 2. A payload without "version" leaves both at their earlier
				// values.
				String[] vers = versionStr.split("\\.");
				_zdtVersion = Integer.parseInt(vers[0]);
				_zdtVersionMajor = Integer.parseInt(vers[1]);
			}
		}
		else {
			_zdtVersion = 11;
		}
		Trace.trace(this, "com.ibm.ftt.zdt.integration", Trace.FINEST, "ZDT version: "+_zdtVersion);
		
		WJsonObject appList = null;
		// 14 and later uses the versioned target and image endpoints and keeps every image. Older
		// servers use the legacy endpoints.
		if(_zdtVersion>=14) {
			_targetEnvs = _restApi.getFile("zdtrs/target-environment-services/v1/targets");
			
			appList = _restApi.getFile("zdtrs/image-services/v1/zdt-images");
			
			_appImages = WJsonObject.array();
			appList.arrayEach((vapp,idxapp)->{
				WJsonObject app = (WJsonObject)vapp;					
				// Clones are pushed, so _appImages holds its own objects rather than the entries
				// of the response array.
				_appImages.push(app.clone());
			});
		}
		else {
			_targetEnvs = _restApi.getFile("zdtrs/targetEnvServices/targetEnvironments");
			
			appList = _restApi.getFile("zdtrs/appServices/applications");
			
			_appImages = WJsonObject.array();
			appList.arrayEach((vapp,idxapp)->{
				if(vapp.isObject()) {
					WJsonObject app = (WJsonObject)vapp;					
					String status = app.getString("status");
					// On older servers only application objects whose status is APPL_AVAILABLE are
					// cached. Others never appear in getDeploymentList.
					if("APPL_AVAILABLE".equals(status)) {
						_appImages.push(app.clone());
					}				
				}
			});
		}
	}
	
	/**
	 * authenticates on the given target system
	 * @throws IOException 
	 */
	public WJsonObject authenticateOnTarget(TargetSystem targetSystem) throws IOException {
		WJsonObject authInfo = null;
		
		//1.2 and older
		if (_zdtVersion <= 12) {			
			authInfo = _restApi.authenticateOnTarget(targetSystem.getHostName(), targetSystem.getUserId(), targetSystem.getPassword(), targetSystem.getPort());
		}
		//1.4 and newer
		else if (_zdtVersion >= 14) {
			authInfo = _restApi.authenticateOnTarget14(targetSystem.getHostName(), targetSystem.getUUID(), targetSystem.getUserId(), targetSystem.getPassword(), targetSystem.getPort());
		}
		else {			
			authInfo = _restApi.authenticateOnTarget13(targetSystem.getHostName(), targetSystem.getUserId(), targetSystem.getPassword(), targetSystem.getPort());
		}
		
		return authInfo;
	}

	/**
	 * gets the system information of the given target system
	 * @throws IOException 
	 */
	public WJsonObject getTargetSysInfo(TargetSystem targetSystem, String imageUUID) throws IOException {
		String hostname = targetSystem.getHostName();
		WJsonObject targetSysInfo = null;
		
		//1.4 and newer query the target over SSH
		if (_zdtVersion >= 14) {	
			targetSysInfo = ConnectionUtil.getTargetSysInfoUsingSSH(targetSystem);
		}
		else {
			// Older servers are asked through the REST writer, with hostname and SSH port placed
			// in the path.
			targetSysInfo = _restApi.getFileOnTarget("zdtrs/deployServices/sysInfo/"+hostname+"/"+targetSystem.getPort(),hostname);
		}
		
		return targetSysInfo;
	}				
		
	/**
	 * posts deploy requests for all enabled target systems
	 * @throws IOException 
	 */
	public List<WJsonObject> requestDeployAll() throws IOException {
		// Only targets with getEnabled true are processed. The result list holds one entry for
		// each of them, in container order, and on 14 an entry can be null.
		List<TargetSystem> tses = _targetSystems.getTargetSystems();
		List<WJsonObject> results = new ArrayList<WJsonObject>();
		for(int i=0; i<tses.size(); i++) {
			TargetSystem ts = tses.get(i);
			
			if(ts.getEnabled()==true) {
			
				//disconnect the RSE connection to the target before deploying
				IHost tgtSSHHost = ts.getRSEHost();
				// Only the first connector service of the RSE host is checked. A connected one is
				// disconnected before the deploy, and a failure there is traced and the deploy
				// goes ahead.
				IConnectorService cs = tgtSSHHost.getConnectorServices()[0];
				if(cs.isConnected()) {
					try {
						cs.disconnect(new NullProgressMonitor());
					} catch (Exception e) {
						Trace.trace(this, "com.ibm.ftt.zdt.integration", Trace.NONE, "Exception disconnecting RSE target", e);
					}
				}
				
				//authenticate on the target first
				authenticateOnTarget(ts);
				
				if (_zdtVersion >= 14) {
					results.add(requestDeploy14(ts));
				}
				else {
					results.add(requestDeployOld(ts));
				}
			}
		}
		return results;
	}		
	
	/**
	 * posts a deploy request for given system
	 * @throws IOException 
	 */
	public WJsonObject requestDeployOld(TargetSystem targetSystem) throws IOException {
		
		// Needs setSelectedDeployment to have been called with an image whose JSON holds an "app"
		// object. The request copies only the zSystem, ftpSystem and name fields from it.
		WJsonObject deployObject = _selectedApplicationImage.getJSONObject();			
		WJsonObject appImage = (WJsonObject)deployObject.get("app");
		
		//create target system deploy request representation
		WJsonObject json = new WJsonObject();
		
		String hostname = targetSystem.getHostName();
		
		WJsonObject targetSystemJSON = new WJsonObject();
		targetSystemJSON.put("hostname", hostname);
		targetSystemJSON.put("sshPort", targetSystem.getPort());
		targetSystemJSON.put("cp", targetSystem.getCPU());
		targetSystemJSON.put("ram", targetSystem.getRAMInBytes());
		targetSystemJSON.put("deploymentDirectory", targetSystem.getDeployDir());
		
		WJsonObject app = new WJsonObject();
		
		WJsonObject zsys = new WJsonObject();
		zsys.put("hostname", appImage.get("zSystem.hostname"));
		zsys.put("port", appImage.get("zSystem.port"));
		app.put("zSystem", zsys);
		
		WJsonObject ssys = new WJsonObject();
		ssys.put("hostname", appImage.get("ftpSystem.hostname"));
		app.put("ftpSystem", ssys);
		
		app.put("name", appImage.getString("name"));

		json.put("application", app);
		json.put("targetSystem", targetSystemJSON);
		// The IPL flag comes from the target system, not from the application image.
		json.put("doIPL", targetSystem.getDoIPL());
		
		// Posted through the target host to the legacy deployLinux endpoint, and the server
		// response is returned as is.
		WJsonObject deployResult = _restApi.postFileOnTarget(json, hostname, "zdtrs/deployServices/deployLinux");			
		
		return deployResult;
	}	
	
	/**
	 * posts a deploy request for given system
	 * @throws IOException 
	 */
	public WJsonObject requestDeploy14(TargetSystem targetSystem) throws IOException {
		
		WJsonObject deployObject = _selectedApplicationImage.getJSONObject();			
		WJsonObject appImage = (WJsonObject)deployObject.get("app");
		// Only the first entry of image-list, key "0", is deployed. If image-list is missing or
		// not a JSON object, the method returns null.
		WJsonValue imageList = appImage.get("image-list");
		
		if (imageList instanceof WJsonObject) {
			WJsonObject imageObject = (WJsonObject) ((WJsonObject) imageList).get("0");
			
			//create target system deploy request representation
			WJsonObject json = new WJsonObject();
			String hostname = targetSystem.getHostName();
			
			
			WJsonObject emulatorJSON = new WJsonObject();
			emulatorJSON.put("cp", targetSystem.getCPU());
			emulatorJSON.put("ram", targetSystem.getRAMInBytes());
			// The emulator block takes cp and ram from the target, and ziip is always 0.
			emulatorJSON.put("ziip", 0);
			
			json.put("emulator", emulatorJSON);
			
			WJsonObject iplJSON = new WJsonObject();
			WJsonObject iplParms = (WJsonObject)imageObject.get("ipl-parameter");
			// When the image has no ipl-parameter object, three fixed default addresses are sent
			// in its place.
			if (iplParms != null) {
				iplJSON.put("device-address", iplParms.getString("sysres-device"));  
				iplJSON.put("iodf-address", iplParms.getString("iodf-device"));
				iplJSON.put("load-suffix", iplParms.getString("load-suffix"));
			}
			else {
				//default IPL parameters
				iplJSON.put("device-address", "a80");
				iplJSON.put("iodf-address", "0a82");
				iplJSON.put("load-suffix", "au");
			}
			json.put("ipl", iplJSON);
			
			WJsonObject generalJSON = new WJsonObject();
			generalJSON.put("label", imageObject.getString("name"));  
			generalJSON.put("description", imageObject.getString("description"));
			generalJSON.put("target-uuid", targetSystem.getUUID());
			generalJSON.put("resume", false);
			generalJSON.put("update", false);
			generalJSON.put("image-uuid", imageObject.getString("uuid"));
			json.put("general", generalJSON);
			
			WJsonObject zosCredsJSON = new WJsonObject();
			// Credentials for the deployed system are taken from the deployed-systems container
			// entry with the same host name. The password is sent only when it is non-null, and
			// with no entry only a default username goes in.
			TargetSystemContainer deployedSystems = this.getDeployedSystems();
			TargetSystem toBeDeployed = deployedSystems.getTargetSystem(targetSystem.getHostName());
			if(toBeDeployed !=null) {
				zosCredsJSON.put("username", toBeDeployed.getUserId());
				String dpass = toBeDeployed.getPassword();
				if (dpass != null) {					
					zosCredsJSON.put("password", dpass);
				}
			}
			else {
				zosCredsJSON.put("username", "ibmuser");
			} 
			json.put("zos-creds", zosCredsJSON);
			json.put("deployment-directory", targetSystem.getDeployDir());
			
			WJsonObject linuxCredsJSON = new WJsonObject();
			// Linux credentials come from the target system itself and are always sent.
			linuxCredsJSON.put("username", targetSystem.getUserId());
			linuxCredsJSON.put("password", targetSystem.getPassword());
			json.put("linux-creds", linuxCredsJSON);

			json.put("validate-linux", true);	
			
			WJsonObject deployResult = _restApi.postFileOnTarget(json, hostname, "zdtrs/provision-services/v1/linux-x86_64");			
			
			return deployResult;
		}
		
		//no image list: callers handle a null result
		return null;
	}

	/**
	 * sends target configuration to ZDT as a REST post
	 * @throws IOException 
	 */
	public WJsonObject createTarget(TargetSystem targetSystem) throws IOException {
		
		//create target system create request representation
		String hostname = targetSystem.getHostName().toLowerCase();
		
		WJsonObject targetSystemJSON = new WJsonObject();
		
		targetSystemJSON.put("label", targetSystem.getName());
		targetSystemJSON.put("hostname", hostname);
		
		// The port field name depends on the version: "ssh-port" on 14 and later, "sshPort"
		// earlier.
		targetSystemJSON.put( _zdtVersion>=14 ? "ssh-port" : "sshPort", targetSystem.getPort());

		WJsonObject createResult = null;
		if(_zdtVersion>=14) {
			createResult = _restApi.postFile(targetSystemJSON, hostname, "zdtrs/target-environment-services/v1/linux-x86_64");
			//now store away the target uuid
			String uuid = createResult.getString("uuid");
			if(uuid != null) {
			 _targetHostToUUIDMappings.put(hostname.toLowerCase(), uuid);
			 targetSystem.setUUID(uuid);
			}
		}
		else {
			// Older servers take the create request through the target host at the legacy
			// targetSystem endpoint.
			createResult = _restApi.postFileOnTarget(targetSystemJSON, hostname, "zdtrs/targetEnvServices/targetSystem");
		}
				
		return createResult;
	}
	
	/**
	 * Implemented by the owner of this model to drop cached REST results. The step tells the
	 * listener from which stage its results are stale, and setConnInfo always passes
	 * STEP_INITIAL_QUERY.
	 */
	public static interface RestResultInvalidationListener {
		public static final int STEP_INITIAL_QUERY = 0;
		public static final int STEP_TARGET_AUTHENTICATION = 1;
		
		/** invalidated event (user entered new url/user/pass)*/
		public void invalidateZDTRestResult(int step);
	}
}
