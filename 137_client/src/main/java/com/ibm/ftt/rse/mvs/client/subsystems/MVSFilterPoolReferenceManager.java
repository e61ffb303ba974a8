/*
 * Adapts an ISystemFilterPoolReferenceManager by holding another manager and forwarding every call
 * to it, so reference, position, provider and naming behavior all come from that manager. Only two
 * lookups change their results. In the pool reference array, each entry not already of type
 * MVSFilterPoolReference is replaced by one built around it. A single filter reference lookup is
 * passed through MVSFilterReference's cache, so repeated lookups of the same reference share one
 * wrapper. All state lives in the wrapped manager; this class keeps only the pointer to it.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencedObject;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencingObject;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class MVSFilterPoolReferenceManager implements ISystemFilterPoolReferenceManager 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";
	
	/**
	 * The delegate that receives every call; it is set once by the constructor and nothing here
	 * checks it for null, so with null the first forwarded call throws NullPointerException.
	 */
	private ISystemFilterPoolReferenceManager wrapped = null;
	
	public MVSFilterPoolReferenceManager(ISystemFilterPoolReferenceManager mgr)
	{
		wrapped = mgr;
	}
	
	
	/**
	 * Adding, removing, moving and resetting references all act on the wrapped manager directly,
	 * so the counts and positions reported later by the position and count methods reflect those
	 * changes.
	 */
	public ISystemFilterPoolReference addReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		return wrapped.addReferenceToSystemFilterPool(filterPool);
	}

	public ISystemFilterPoolReference addReferenceToSystemFilterPool(String filterPoolName) {
		return wrapped.addReferenceToSystemFilterPool(filterPoolName);
	}

	public int addSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference) {
		return wrapped.addSystemFilterPoolReference(filterPoolReference);
	}

	public ISystemFilterPoolManager[] getAdditionalSystemFilterPoolManagers() {
		return wrapped.getAdditionalSystemFilterPoolManagers();
	}

	public ISystemFilterPoolManager getDefaultSystemFilterPoolManager() {
		return wrapped.getDefaultSystemFilterPoolManager();
	}

	public ISystemFilterPoolReferenceManagerProvider getProvider() {
		return wrapped.getProvider();
	}

	public ISystemFilterPoolReference getReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		return wrapped.getReferenceToSystemFilterPool(filterPool);
	}

	public ISystemFilterPool[] getReferencedSystemFilterPools() {
		return wrapped.getReferencedSystemFilterPools();
	}

	public ISystemFilterPoolManagerProvider getSystemFilterPoolManagerProvider() {
		return wrapped.getSystemFilterPoolManagerProvider();
	}

	public ISystemFilterPoolManager[] getSystemFilterPoolManagers() {
		return wrapped.getSystemFilterPoolManagers();
	}

	public int getSystemFilterPoolReferenceCount() {
		return wrapped.getSystemFilterPoolReferenceCount();
	}

	public int getSystemFilterPoolReferencePosition(ISystemFilterPoolReference filterPoolRef) {
		return wrapped.getSystemFilterPoolReferencePosition(filterPoolRef);
	}

	public ISystemFilterPoolReference[] getSystemFilterPoolReferences() 
	{
		// Entries are replaced in the very array the wrapped manager returned, and that same array
		// is handed back to the caller.
		ISystemFilterPoolReference[] pools = wrapped.getSystemFilterPoolReferences();
		
		// Example: if the wrapped manager returns three references and only the second is already
		// an MVSFilterPoolReference, the first and third are replaced, so the length stays three
		// and the order is kept.
		for (int i=0; i < pools.length; i++)
		{
			// The instanceof test keeps an entry that is already of the wrapper type from being
			// wrapped a second time.
			if (!(pools[i] instanceof MVSFilterPoolReference))
			{
				// Nothing here caches these wrappers, so whether two calls give the same wrapper
				// object for a pool reference depends on whether the wrapped manager hands back
				// the same array.
				pools[i] = new MVSFilterPoolReference(pools[i]);
			}
		}
		
		return pools;
	}

	
	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		// The result is held as Object so it can be tested against the wrapper type before being
		// cast.
		Object systemFilterReference = wrapped.getSystemFilterReference(subSystem, filter);
		
		if (!(systemFilterReference instanceof MVSFilterReference))
		{
			// Anything not already a wrapper must be a SystemFilterReference, since it is cast to
			// that type; the factory then returns the wrapper cached for that reference, creating
			// it on first use, so each later lookup of the same reference yields the same
			// MVSFilterReference.
			systemFilterReference = MVSFilterReference.getMVSFilterReference((SystemFilterReference)systemFilterReference);
		}
		// Both branches leave an MVSFilterReference here, which satisfies the
		// ISystemFilterReference return type.
		return (ISystemFilterReference)systemFilterReference;
	}

	public int getSystemFilterReferencePosition(ISystemFilterReference filterRef) {
		return wrapped.getSystemFilterReferencePosition(filterRef);
	}

	public int getSystemFilterReferencePosition(ISubSystem subSystem, 	ISystemFilter filter) {
		return wrapped.getSystemFilterReferencePosition(subSystem, filter);
	}

	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem) 
	{
		// Unlike the single-reference lookup, this array is returned as the wrapped manager built
		// it, so its entries are not swapped for MVSFilterReference wrappers.
		return wrapped.getSystemFilterReferences(subSystem);
	}

	public boolean isSystemFilterPoolReferenced(ISystemFilterPool filterPool) {
		return wrapped.isSystemFilterPoolReferenced(filterPool);
	}

	public void moveSystemFilterPoolReference(ISystemFilterPoolReference filterPoolRef, int pos) {
		wrapped.moveSystemFilterPoolReference(filterPoolRef, pos);
	}

	public void moveSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolRefs, int delta) {
		wrapped.moveSystemFilterPoolReferences(filterPoolRefs, delta);
	}

	public void regenerateReferencedSystemFilterPoolNames() {
		wrapped.regenerateReferencedSystemFilterPoolNames();
	}

	public int removeReferenceToSystemFilterPool(ISystemFilterPool filterPool) {
		return wrapped.removeReferenceToSystemFilterPool(filterPool);
	}

	/**
	 * The deReference flag is passed through unchanged; what it does is decided by the wrapped
	 * manager.
	 */
	public int removeSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, boolean deReference) {
		return wrapped.removeSystemFilterPoolReference(filterPoolReference, deReference);
	}

	public void renameReferenceToSystemFilterPool(ISystemFilterPool pool) {
		wrapped.renameReferenceToSystemFilterPool(pool);
	}

	public void resetSystemFilterPoolReference(ISystemFilterPoolReference filterPoolReference, ISystemFilterPool newPool) {
		wrapped.resetSystemFilterPoolReference(filterPoolReference, newPool);
	}

	public void setDefaultSystemFilterPoolManager(ISystemFilterPoolManager mgr) {
		wrapped.setDefaultSystemFilterPoolManager(mgr);
	}

	public void setProvider(ISystemFilterPoolReferenceManagerProvider caller) {
		wrapped.setProvider(caller);
	}

	public void setProviderEventNotification(boolean fireEvents) {
		wrapped.setProviderEventNotification(fireEvents);
	}

	public void setSystemFilterPoolManagerProvider(ISystemFilterPoolManagerProvider poolMgrProvider) {
		wrapped.setSystemFilterPoolManagerProvider(poolMgrProvider);
	}

	public void setSystemFilterPoolReferences(ISystemFilterPoolReference[] filterPoolReferences, boolean deReference) {
		wrapped.setSystemFilterPoolReferences(filterPoolReferences, deReference);
	}

	public void setSystemFilterPoolReferences(ISystemFilterPool[] filterPools, boolean deReference) {
		wrapped.setSystemFilterPoolReferences(filterPools, deReference);
	}

	/**
	 * The referencing-object methods from here to the end also forward to the wrapped manager, so
	 * the list, count and positions they report are that manager's own.
	 */
	public int addReferencingObject(IRSEBasePersistableReferencingObject object) {
		return wrapped.addReferencingObject(object);
	}

	public String getName() {
		return wrapped.getName();
	}

	public IRSEBasePersistableReferencingObject getReferencedObject(IRSEBasePersistableReferencedObject object) {
		return wrapped.getReferencedObject(object);
	}

	public int getReferencingObjectCount() {
		return wrapped.getReferencingObjectCount();
	}

	public List getReferencingObjectList() {
		return wrapped.getReferencingObjectList();
	}

	public int getReferencingObjectPosition(IRSEBasePersistableReferencingObject object) {
		return wrapped.getReferencingObjectPosition(object);
	}

	public IRSEBasePersistableReferencingObject[] getReferencingObjects() {
		return wrapped.getReferencingObjects();
	}

	public boolean isReferenced(IRSEBasePersistableReferencedObject object) {
		return wrapped.isReferenced(object);
	}

	public void moveReferencingObjectPosition(int newPosition, IRSEBasePersistableReferencingObject object) {
		wrapped.moveReferencingObjectPosition(newPosition, object);
	}

	public void removeAllReferencingObjects() {
		wrapped.removeAllReferencingObjects();
	}

	public void removeAndDeReferenceAllReferencingObjects() {
		wrapped.removeAndDeReferenceAllReferencingObjects();
	}

	public int removeAndDeReferenceReferencingObject(IRSEBasePersistableReferencingObject object) {
		return wrapped.removeAndDeReferenceReferencingObject(object);
	}

	public int removeReferencingObject(IRSEBasePersistableReferencingObject object) {
		return wrapped.removeReferencingObject(object);
	}

	public void setName(String value) {
		wrapped.setName(value);
	}

	public void setReferencingObjects(IRSEBasePersistableReferencingObject[] objects, boolean deReference) {
		wrapped.setReferencingObjects(objects, deReference);
	}
}
