package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;
import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileService;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ILabeledObject;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.RSECoreMessages;
import org.eclipse.rse.services.IService;
import org.eclipse.rse.services.dstore.IDStoreService;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration;

/**
 * Mainline factory class for creating mvs file sub systems
 *
 */
public class MVSFileSubSystemFactory extends RemoteFileSubSystemConfiguration implements IMVSConstants{   
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor for MVSFileSubSystemFactory.
	 */
	public MVSFileSubSystemFactory() {
		super();
	}
	
	public IConnectorService getConnectorService(IHost host){
		// Connector services come from the shared DStore-with-SSH manager, keyed by host, so all
		// MVS subsystems on one host share one connector.
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}


	/**
	 * Create an instance of MVSFileSubSystem.
	 */
	public ISubSystem createSubSystemInternal(IHost conn) {
		// The subsystem and the service it gets must use the same connector service, so both look
		// it up from the same host.
		IConnectorService cs = getConnectorService(conn);
		
   	    MVSFileSubSystem ss = new MVSFileSubSystem(conn, cs);
		ss.setService(getService(conn));
		ss.setSubSystemConfiguration(this);
        ss.setHost(conn);

        // Links the subsystem and its file system in both directions and names the file system
        // after the host alias.
        MVSFileSystem fileSystem = FilesystemFactory.eINSTANCE.createMVSFileSystem();
		ss.setFileSystem(fileSystem);		
        fileSystem.setSubSystem(ss);
        fileSystem.setISystem(conn);
        String name = ss.getHostAliasName();
		fileSystem.setAliasName(name);
		
        // Properties are loaded last, after service, host and file system are all set on the
        // subsystem.
        ss.loadSystemProperties();
		return ss;

	} 

	public IService getService(IHost host) {
		IConnectorService connectorService = getConnectorService(host);
		// The cast assumes the shared manager always returns a DStoreConnectorService; anything
		// else throws ClassCastException.
		DStoreConnectorService dsConnectorService = (DStoreConnectorService)connectorService;
		IService newFileService = new MVSFileService(dsConnectorService);
		return newFileService;
	}

	public Class getServiceType() {
		return MVSFileService.class;
	}

	/**
	 * Do we support file types?
	 */
	public boolean supportsFileTypes()  {return false;}

	/**
	 * Support server launch properties?
	 */
	public boolean supportsServerLaunchProperties(IHost host) {
		return getConnectorService(host).supportsServerLaunchProperties();
	}
	
	/**
	 * Return true if we are the factory for this subsystem type.
	 */
	public boolean isFactoryFor(Class subSystemType)
	{
		boolean isFor = MVSFileSubSystem.class.equals(subSystemType);
		return isFor;
	}
	
	/**
	 * Declare that we handle target implied for all connections that belong to us
	 */
	public boolean supportsTargets()
	{
		return true;
	}
	
	/**
	 * Return true to indicate we can deal with drops of filters onto this view.
	 */
	public boolean supportsDropInFilters()
	{
		return true;
	}
	
	/**
	 * Return true if we wish to provide our own custom dialog for defining new and
	 *  editing existing filters.
	 */
	public boolean providesCustomDropInFilters()
	{
		return true; 
	}

	/**
	 * Create empty filter pool in cases where none was restored, because none existed.
	 * We create a default filter inside the pool.
	 * @param mgr the manager of all profile filter pools in this profile
	 */
	protected ISystemFilterPool createDefaultFilterPool(ISystemFilterPoolManager mgr)
	{

		// The single default filter string is the user ID prefix followed by a wildcard.
		String[] sDefaultFilter = {"<User ID>.*"}; //$NON-NLS-1$

		ISystemFilterPool pool = null;
		try {
			// Any failure is logged and the method returns null, or the pool if it was created
			// before the error.
			pool = mgr.createSystemFilterPool(getDefaultFilterPoolName(mgr.getName(), getId()), true);
		
			ISystemFilter filter = mgr.createSystemFilter(pool, MVSClientResources.MVSFilesubsystem_MyDataSetsFilterAlias, sDefaultFilter);
		    filter.setSingleFilterStringOnly(true);
		    filter.setNonRenamable(false);
			filter.setNonDeletable(false);
			// Single-string and non-changeable together mean the property page shows this filter
			// read-only with one string.
			filter.setNonChangable(true);  // This indicates that the UI should not support changing the filter string
	
		} catch (Exception exc) {
			ZosPlugin.logError("Error creating default filter pool", exc); //$NON-NLS-1$
		}
		return pool;
	}
	
	/**
	 * Create a <b>Server Launcher</b> object for this subsystem type. 
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorservice) {
		IBMServerLauncher launcher = new IBMServerLauncher("IBM Server Launcher", connectorservice); //$NON-NLS-1$
		// This check is always true for this launcher type, so the label is always set.
		if (launcher instanceof ILabeledObject) {
			((ILabeledObject)launcher).setLabel(RSECoreMessages.RESID_PROPERTYSET_REMOTE_SERVER_LAUNCHER);
		}
		((IRemoteServerLauncher)launcher).saveToProperties();
		return (IServerLauncherProperties)launcher;
	}
	

	public boolean supportsArchiveManagement() {
		return false;
	}

	public boolean supportsDeferredQueries() {
		return false;
	}

	public boolean supportsFilterCaching() {
		return false;
	}

	public void filterEventFilterCreated(ISystemFilter filter) {
		super.filterEventFilterCreated(filter);
		String type = filter.getType();
		// Quick filters keep their type; every other new filter is retyped as mvs.filter, which
		// getSystemFilterImage relies on.
		if ( type.equals("mvs.quick.filter") ) //$NON-NLS-1$
			return;
		filter.setType("mvs.filter"); //$NON-NLS-1$
	}

}
