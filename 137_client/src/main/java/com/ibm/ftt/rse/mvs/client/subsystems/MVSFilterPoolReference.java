package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencedObject;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Wrapper around another filter pool reference: every call is delegated unchanged except the
 * getters that hand out filter references, which give the shared MVSFilterReference of each.
 */
public class MVSFilterPoolReference implements ISystemFilterPoolReference
{
	/**
	 * Must not be null: every method except the constructor dereferences it.
	 */
	private ISystemFilterPoolReference wrapped = null;

	public MVSFilterPoolReference(ISystemFilterPoolReference ref)
	{
		wrapped = ref;
	}

	/**
	 * A reference that is a SystemFilterReference comes back as its MVSFilterReference; any other
	 * reference, or null, as it is.
	 */
	private static ISystemFilterReference toMVS(ISystemFilterReference ref)
	{
		// An MVSFilterReference is returned as it is, so a reference is never converted twice.
		// Only a SystemFilterReference can be given its shared MVS counterpart.
		if (ref instanceof SystemFilterReference && !(ref instanceof MVSFilterReference))
		{
			return MVSFilterReference.getMVSFilterReference((SystemFilterReference)ref);
		}
		return ref;
	}

	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem) {
		ISystemFilterReference[] refs = wrapped.getSystemFilterReferences(subSystem);
		// Entries are replaced in the array that the wrapped reference returned, not in a copy of
		// it. A null array would fail at refs.length.
		for (int i = 0; i < refs.length; i++)
		{
			refs[i] = toMVS(refs[i]);
		}
		return refs;
	}

	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return toMVS(wrapped.getSystemFilterReference(subSystem, filter));
	}

	public ISystemFilterReference getExistingSystemFilterReference(ISubSystem subSystem, ISystemFilter filter) {
		return toMVS(wrapped.getExistingSystemFilterReference(subSystem, filter));
	}

	public ISystemFilterPool getReferencedFilterPool() {
		return wrapped.getReferencedFilterPool();
	}

	public String getReferencedFilterPoolName() {
		return wrapped.getReferencedFilterPoolName();
	}

	public void setReferenceToFilterPool(ISystemFilterPool pool) {
		wrapped.setReferenceToFilterPool(pool);
	}

	public ISystemFilterPoolReferenceManager getFilterPoolReferenceManager() {
		return wrapped.getFilterPoolReferenceManager();
	}

	public ISystemFilterPoolReferenceManagerProvider getProvider() {
		return wrapped.getProvider();
	}

	public String getName() {
		return wrapped.getName();
	}

	public ISystemFilterContainer getReferencedSystemFilterContainer() {
		return wrapped.getReferencedSystemFilterContainer();
	}

	public boolean hasFilters() {
		return wrapped.hasFilters();
	}

	public int getFilterCount() {
		return wrapped.getFilterCount();
	}

	public IRSEBasePersistableReferencedObject getReferencedObject() {
		return wrapped.getReferencedObject();
	}

	public String getReferencedObjectName() {
		return wrapped.getReferencedObjectName();
	}

	public int removeReference() {
		return wrapped.removeReference();
	}

	/**
	 * Two wrappers of the same reference are equal, as are a wrapper and the reference it wraps, so
	 * fresh wrappers still find their reference in the manager.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof MVSFilterPoolReference)
		{
			// Two wrappers are compared by what they wrap, never by identity, so each call may
			// create a fresh wrapper for the same pool reference.
			return wrapped.equals(((MVSFilterPoolReference)obj).wrapped);
		}
		return wrapped.equals(obj);
	}

	/**
	 * This hashes as the wrapped reference so that a wrapper and the reference it equals land in
	 * the same bucket of a hash-based collection.
	 */
	public int hashCode() {
		return wrapped.hashCode();
	}

	public String toString() {
		return wrapped.toString();
	}
}
