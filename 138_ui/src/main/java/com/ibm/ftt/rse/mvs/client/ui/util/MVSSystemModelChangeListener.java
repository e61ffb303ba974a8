/*
 * Singleton handler for RSE system-model events that acts only in the connection branches. When a
 * host is added, it makes sure its "ibm.mvs.files" subsystem has a quick filter. When a host is
 * removed, it clears the host's alias name from eight per-system managers. When a host is renamed,
 * it moves their entries from the old alias to the new one. The delete and rename branches call
 * the same managers in the same order, so a new per-system manager must be added to both branches.
 */
package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.impl.SystemNameManager;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.shadow.ManagedPrefixRegistry;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.rse.mvs.client.subsystems.SystemPropertyManager;

import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class MVSSystemModelChangeListener implements ISystemModelChangeListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final MVSSystemModelChangeListener INSTANCE = new MVSSystemModelChangeListener();

	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		
		// connection resources only
		if (event.getResourceType() == 2) {
			
			int eventType = event.getEventType();
			
			// connection added
			if (eventType == 1) {
			
				Object res = event.getResource();
				
				if (res instanceof IHost) {
					
					IHost host = (IHost) res;
					
					if (host != null) {
						
						ISubSystem[] subSystems = host.getSubSystems();

						for (int i = 0; i < subSystems.length; i++) {

							String mvsSubSystemID = "ibm.mvs.files";
							// Matches on the subsystem's configuration id instead of its class.
							if (mvsSubSystemID.equals(subSystems[i].getConfigurationId())) {
								// create system filter
								createSystemFilter(subSystems[i]);
								// Stops at the first matching subsystem, so only one quick filter
								// is set up per added host.
								return;
							}
						}
						
					}
					
				}
			// connection removed
			} else if (eventType == 2) {

				IHost conn = (IHost)event.getResource();
				// The alias name is the key every per-system manager uses for this host.
				String name = conn.getAliasName();
				CacheManager.deleteSystem(name);
				SystemNameManager.INSTANCE.deleteSystem(name);
				LockManager.INSTANCE.deleteSystem(name);
				RemoteMarkerManager.INSTANCE.deleteSystem(name);
				ZOSResourceShadowMap.INSTANCE.deleteSystem(name);
				ManagedPrefixRegistry.getSingleton().deleteSystem(name);
				PhysicalPropertyManager.getManager().deleteSystem(name);
				SystemPropertyManager.deleteSystem(name);

			// connection renamed
			} else if (eventType == 8) {
				
				IHost conn = (IHost)event.getResource();
				// The event supplies the old name, because by now the host already carries its new
				// alias.
				String oldName = event.getOldName();				
				String newName = conn.getAliasName();
				CacheManager.renameSystem(oldName, newName);
				SystemNameManager.INSTANCE.renameSystem(oldName, newName);
				LockManager.INSTANCE.renameSystem(oldName, newName);
				RemoteMarkerManager.INSTANCE.renameSystem(oldName, newName);
				ZOSResourceShadowMap.INSTANCE.renameSystem(oldName, newName);
				ManagedPrefixRegistry.getSingleton().renameSystem(oldName, newName);
				PhysicalPropertyManager.getManager().renameSystem(oldName, newName);
				SystemPropertyManager.renameSystem(oldName, newName);
				
			}
			
		}
		
	}

	protected void createSystemFilter(ISubSystem ss) {
		// The quick filter is created in the pool that this subsystem owns. Its manager then
		// creates the filter there.
		ISystemFilterContainer filterParent = ss.getUniqueOwningSystemFilterPool(true);
		ISystemFilterPoolManager fpMgr = filterParent.getSystemFilterPoolManager();
		String dynamicFilterName = ZOSResourcesResources.MVSFilesubsystem_QuickFilterAlias; 
		String dynamicFilterType = "mvs.quick.filter";
		String[] filters = new String[1];
		filters[0] = "";
		try {
			ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(ss);
			ISystemFilterReference filterReference = null;
			// look for an existing quick filter
			for (int i = 0; i < filterRef.length; i++) {
				// Compares types case-insensitively and takes the first match. An existing quick
				// filter therefore stops creation, so repeated add events never duplicate it.
				if (filterRef[i].getReferencedFilter().getType().equalsIgnoreCase(dynamicFilterType)) {
					filterReference = filterRef[i];
					break;
				}
			}
			
			if (filterReference == null) {
				ISystemFilter filter = fpMgr.createSystemFilter(filterParent, dynamicFilterName, filters); 
				// Locks the filter against rename, delete and change. Its type is set to the
				// quick-filter type so the search above finds it next time.
				filter.setNonRenamable(true);
				filter.setNonDeletable(true);
				filter.setNonChangable(true);
				filter.setType(dynamicFilterType);
			}
		} catch (Exception e) {
			Trace.trace(MVSSystemModelChangeListener.class,
					"com.ibm.ftt.resources.core", 0,
					"Error creating a new system filter", e);
		}
	}
	
}
