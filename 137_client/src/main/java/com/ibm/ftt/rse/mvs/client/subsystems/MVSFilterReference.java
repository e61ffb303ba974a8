/*
 * Wraps a SystemFilterReference so that filter, filter-string, contents and staleness calls are
 * forwarded to it, while the wrapper adds one piece of its own state, a saved array of earlier
 * children. Instances come only from the static factory, which keeps a map from each wrapped
 * reference to its wrapper. That map is what lets the manager's filter lookup hand out one wrapper
 * per reference. The constructor copies the wrapped reference's subsystem and parent through the
 * inherited setters at creation time.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterStringReference;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class MVSFilterReference extends SystemFilterReference
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";

	/**
	 * Keyed by the wrapped reference through its equals and hashCode; entries are added by the
	 * factory and never removed in this class, so once created, a wrapper and its saved children
	 * stay reachable.
	 */
	private static Map<SystemFilterReference, MVSFilterReference> map = new HashMap<SystemFilterReference, MVSFilterReference>();
	
	private SystemFilterReference wrapped = null;
	/**
	 * The only state kept on the wrapper itself rather than forwarded; because the factory returns
	 * the same wrapper for the same reference, a value set here is still present on the next
	 * lookup.
	 */
	private Object[] oldChildren = null;

	/**
	 * @return the same wrapper instance for a given SystemFilterReference
	 */
	public static MVSFilterReference getMVSFilterReference(SystemFilterReference ref)
	{
		// Example: the first call for reference R finds nothing, builds wrapper W and stores R to
		// W; a second call for R returns W from the map without building anything.
		MVSFilterReference mvsRef = map.get(ref);
		if (mvsRef == null)
		{
			mvsRef = new MVSFilterReference(ref);
			map.put(ref, mvsRef);
		}
		
		return mvsRef;
	}
	
	/**
	 * Private so that wrappers are made only through the factory, which is what keeps one wrapper
	 * per reference.
	 */
	private MVSFilterReference(SystemFilterReference ref)
	{
		wrapped = ref;
		// The subsystem and parent are read from the wrapped reference only here; if they later
		// change on it, this wrapper's own values stay as they were.
		setSubSystem(wrapped.getSubSystem());
		setParent(wrapped.getParent());
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getReferencedFilter()
	 */
	public ISystemFilter getReferencedFilter()
	{
		// Filter and filter-string calls go to the wrapped reference, so setReferencedFilter below
		// changes the filter there and this getter reads it back from there.
		return wrapped.getReferencedFilter();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getSystemFilterStringReferences()
	 */
	public ISystemFilterStringReference[] getSystemFilterStringReferences()
	{
		return wrapped.getSystemFilterStringReferences();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#setContents(org.eclipse.rse.core.model.ISystemContentsType, java.lang.Object[])
	 */
	public void setContents(ISystemContentsType type, Object[] cachedContents)
	{
		// Cached contents are stored on the wrapped reference, so getContents and hasContents
		// below see what was set here, as does any other holder of that reference.
		wrapped.setContents(type, cachedContents);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#setReferencedFilter(org.eclipse.rse.core.filters.ISystemFilter)
	 */
	public void setReferencedFilter(ISystemFilter filter)
	{
		wrapped.setReferencedFilter(filter);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getExistingSystemFilterReference(org.eclipse.rse.core.subsystems.ISubSystem, org.eclipse.rse.core.filters.ISystemFilter)
	 */
	public ISystemFilterReference getExistingSystemFilterReference(ISubSystem subSystem, ISystemFilter filter)
	{
		return wrapped.getExistingSystemFilterReference(subSystem, filter);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getFilterCount()
	 */
	public int getFilterCount()
	{
		return wrapped.getFilterCount();
	}

	/**
	 * Returns the wrapped reference's existing filter reference for the given subsystem and filter
	 */
	public ISystemFilterReference getSystemFilterReference(ISubSystem subSystem, ISystemFilter filter)
	{
		return wrapped.getExistingSystemFilterReference(subSystem, filter);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getSystemFilterReferences(org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	public ISystemFilterReference[] getSystemFilterReferences(ISubSystem subSystem)
	{
		return wrapped.getSystemFilterReferences(subSystem);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#hasFilters()
	 */
	public boolean hasFilters()
	{
		return wrapped.hasFilters();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#getContents(org.eclipse.rse.core.model.ISystemContentsType)
	 */
	public Object[] getContents(ISystemContentsType contentsType)
	{
		return wrapped.getContents(contentsType);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#hasContents(org.eclipse.rse.core.model.ISystemContentsType)
	 */
	public boolean hasContents(ISystemContentsType contentsType)
	{
		return wrapped.hasContents(contentsType);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#isStale()
	 */
	public boolean isStale()
	{
		return wrapped.isStale();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.filters.SystemFilterReference#markStale(boolean, boolean)
	 */
	public void markStale(boolean isStale, boolean clearCache)
	{
		// The stale flag set here is the wrapped reference's, which is the same flag that isStale
		// reports.
		wrapped.markStale(isStale, clearCache);
	}

	/**
	 * @return the oldChildren
	 */
	public Object[] getOldChildren()
	{
		return oldChildren;
	}

	/**
	 * @param oldChildren the oldChildren to set
	 */
	public void setOldChildren(Object[] oldChildren)
	{
		// The array is stored as given, not copied, and null is accepted and clears the saved
		// children.
		this.oldChildren = oldChildren;
	}
}
