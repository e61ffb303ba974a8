// Stand-in for RSE's SystemFilter (a named list of filter strings inside a filter pool, maybe holding nested
// filters), outside code: only what this build's callers use. Settings left unset on the filter (single filter
// string only, case sensitive strings) come from its pool.
package org.eclipse.rse.internal.core.filters;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterString;

public class SystemFilter implements ISystemFilter {

	private String name;
	private String type;
	private ISystemFilterPool parentPool;
	private ISystemFilter parentFilter;
	private final List<ISystemFilterString> strings = new ArrayList<ISystemFilterString>();
	private final SystemFilterList nestedFilters = new SystemFilterList();
	private int relativeOrder;
	private int release;
	private boolean isDefault;
	private boolean promptable;
	private boolean nonChangable;
	private boolean nonDeletable;
	private boolean nonRenamable;
	private boolean stringsNonChangable;
	/** Null while unset: the pool's setting holds. */
	private Boolean singleFilterStringOnly;
	/** Null while unset: the pool's setting holds. */
	private Boolean stringsCaseSensitive;
	private boolean supportsDuplicateFilterStrings;
	private boolean supportsNestedFilters;

	public SystemFilter() {
	}

	/** A filter in the pool (nested in parentFilter when it is not null), taking the pool's support settings. */
	public SystemFilter(String name, ISystemFilterPool pool, ISystemFilter parentFilter, String[] filterStrings) {
		this.name = name;
		this.parentPool = pool;
		this.parentFilter = parentFilter;
		if (pool != null) {
			supportsDuplicateFilterStrings = pool.supportsDuplicateFilterStrings();
			supportsNestedFilters = pool.supportsNestedFilters();
		}
		if (filterStrings != null)
			setFilterStrings(filterStrings);
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	/** @return the type, or "" when none was set */
	public String getType() {
		return type == null ? "" : type; //$NON-NLS-1$
	}

	/** @return the type as set, or null */
	public String getTypeGen() {
		return type;
	}

	public void setType(String newType) {
		type = newType;
	}

	// ---- filter strings

	public synchronized String[] getFilterStrings() {
		String[] result = new String[strings.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = strings.get(i).getString();
		return result;
	}

	public synchronized ISystemFilterString[] getSystemFilterStrings() {
		return strings.toArray(new ISystemFilterString[strings.size()]);
	}

	public ISystemFilterString[] getStrings() {
		return getSystemFilterStrings();
	}

	public synchronized int getFilterStringCount() {
		return strings.size();
	}

	private boolean sameString(String a, String b) {
		return areStringsCaseSensitive() ? a.equals(b) : a.equalsIgnoreCase(b);
	}

	public synchronized ISystemFilterString getSystemFilterString(String string) {
		for (ISystemFilterString filterString : strings)
			if (sameString(filterString.getString(), string))
				return filterString;
		return null;
	}

	public synchronized void setFilterStrings(String[] newStrings) {
		strings.clear();
		for (String string : newStrings)
			strings.add(new SystemFilterString(this, string));
	}

	public void setFilterStrings(Vector newStrings) {
		String[] array = new String[newStrings.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = String.valueOf(newStrings.get(i));
		setFilterStrings(array);
	}

	public synchronized ISystemFilterString addFilterString(String newString) {
		return addFilterString(newString, strings.size());
	}

	public synchronized ISystemFilterString addFilterString(String newString, int position) {
		if (!supportsDuplicateFilterStrings() && getSystemFilterString(newString) != null)
			return null;
		ISystemFilterString filterString = new SystemFilterString(this, newString);
		strings.add(Math.max(0, Math.min(position, strings.size())), filterString);
		return filterString;
	}

	public synchronized ISystemFilterString removeFilterString(int position) {
		if (position < 0 || position >= strings.size())
			return null;
		return strings.remove(position);
	}

	public synchronized ISystemFilterString removeFilterString(String oldString) {
		ISystemFilterString filterString = getSystemFilterString(oldString);
		if (filterString != null)
			strings.remove(filterString);
		return filterString;
	}

	public synchronized boolean removeFilterString(ISystemFilterString filterString) {
		return strings.remove(filterString);
	}

	public synchronized void moveSystemFilterString(int pos, ISystemFilterString filterString) {
		if (strings.remove(filterString))
			strings.add(Math.max(0, Math.min(pos, strings.size())), filterString);
	}

	public ISystemFilterString copySystemFilterString(ISystemFilter targetFilter, ISystemFilterString oldFilterString) {
		return targetFilter.addFilterString(oldFilterString.getString());
	}

	public void updateFilterString(SystemFilterString filterString, String newValue) {
		filterString.setString(newValue);
	}

	// ---- nested filters (the filter as a container)

	public ISystemFilter[] getSystemFilters() {
		return nestedFilters.toArray();
	}

	public ISystemFilter[] getNestedFilters() {
		return nestedFilters.toArray();
	}

	public int getSystemFilterCount() {
		return nestedFilters.size();
	}

	public ISystemFilter getSystemFilter(String aliasName) {
		return nestedFilters.get(aliasName);
	}

	public String[] getSystemFilterNames() {
		return nestedFilters.names();
	}

	public int getSystemFilterPosition(ISystemFilter filter) {
		return nestedFilters.indexOf(filter);
	}

	/** @return the nested filter, or null when nested filters are not supported or the name is taken */
	public ISystemFilter createSystemFilter(String aliasName, String[] filterStrings) {
		if (!supportsNestedFilters() || nestedFilters.get(aliasName) != null)
			return null;
		ISystemFilter filter = new SystemFilter(aliasName, getParentFilterPool(), this, filterStrings);
		nestedFilters.add(filter);
		return filter;
	}

	public boolean addSystemFilter(ISystemFilter filter) {
		if (!nestedFilters.add(filter))
			return false;
		filter.setParentFilter(this);
		return true;
	}

	public void deleteSystemFilter(ISystemFilter filter) {
		nestedFilters.remove(filter);
	}

	public void renameSystemFilter(ISystemFilter filter, String newName) {
		filter.setName(newName);
	}

	public void moveSystemFilter(int pos, ISystemFilter filter) {
		nestedFilters.move(pos, filter);
	}

	public void updateSystemFilter(SystemFilter filter, String newName, String[] newStrings) {
		filter.setName(newName);
		filter.setFilterStrings(newStrings);
	}

	public void clone(ISystemFilter targetFilter) {
		targetFilter.setType(type);
		targetFilter.setDefault(isDefault);
		targetFilter.setPromptable(promptable);
		targetFilter.setRelativeOrder(relativeOrder);
		targetFilter.setRelease(release);
		targetFilter.setNonChangable(nonChangable);
		targetFilter.setNonDeletable(nonDeletable);
		targetFilter.setNonRenamable(nonRenamable);
		targetFilter.setStringsNonChangable(stringsNonChangable);
		if (singleFilterStringOnly != null)
			targetFilter.setSingleFilterStringOnly(singleFilterStringOnly.booleanValue());
		if (stringsCaseSensitive != null)
			targetFilter.setStringsCaseSensitive(stringsCaseSensitive.booleanValue());
		targetFilter.setSupportsDuplicateFilterStrings(supportsDuplicateFilterStrings);
		targetFilter.setSupportsNestedFilters(supportsNestedFilters);
		synchronized (this) {
			List<String> values = new ArrayList<String>();
			for (ISystemFilterString filterString : strings)
				values.add(filterString.getString());
			targetFilter.setFilterStrings(values.toArray(new String[values.size()]));
		}
		for (ISystemFilter nested : getNestedFilters())
			targetFilter.cloneSystemFilter(nested, nested.getName());
	}

	/** @return the copy, made in this filter, or null when the name is taken or nesting is not supported */
	public ISystemFilter cloneSystemFilter(ISystemFilter filter, String aliasName) {
		ISystemFilter copy = createSystemFilter(aliasName, new String[0]);
		if (copy != null)
			filter.clone(copy);
		return copy;
	}

	/** @return the nested filters, then the filter strings */
	public Object[] getChildren() {
		List<Object> children = new ArrayList<Object>();
		for (ISystemFilter nested : getNestedFilters())
			children.add(nested);
		for (ISystemFilterString filterString : getSystemFilterStrings())
			children.add(filterString);
		return children.toArray();
	}

	public boolean hasChildren() {
		return getSystemFilterCount() > 0 || getFilterStringCount() > 0;
	}

	// ---- where the filter is

	public boolean isNested() {
		return parentFilter != null;
	}

	public ISystemFilter getParentFilter() {
		return parentFilter;
	}

	public void setParentFilter(ISystemFilter newParentFilter) {
		parentFilter = newParentFilter;
	}

	public ISystemFilterContainer getParentFilterContainer() {
		return parentFilter != null ? parentFilter : parentPool;
	}

	public ISystemFilterPool getParentFilterPool() {
		return parentPool;
	}

	public void setParentFilterPool(ISystemFilterPool parentPool) {
		this.parentPool = parentPool;
	}

	public ISystemFilterPool getSystemFilterPool() {
		return parentPool;
	}

	public ISystemFilterPoolManager getSystemFilterPoolManager() {
		return parentPool == null ? null : parentPool.getSystemFilterPoolManager();
	}

	public ISystemFilterPoolManagerProvider getProvider() {
		return parentPool == null ? null : parentPool.getProvider();
	}

	// ---- attributes

	public int getRelativeOrder() {
		return relativeOrder;
	}

	public void setRelativeOrder(int newRelativeOrder) {
		relativeOrder = newRelativeOrder;
	}

	public int getRelease() {
		return release;
	}

	public void setRelease(int newRelease) {
		release = newRelease;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean newDefault) {
		isDefault = newDefault;
	}

	public boolean isPromptable() {
		return promptable;
	}

	public void setPromptable(boolean newPromptable) {
		promptable = newPromptable;
	}

	/** Filters of the stand-in are all kept with their pool. */
	public boolean isTransient() {
		return false;
	}

	public boolean isNonChangable() {
		return nonChangable;
	}

	public void setNonChangable(boolean newNonChangable) {
		nonChangable = newNonChangable;
	}

	public boolean isNonDeletable() {
		return nonDeletable;
	}

	public void setNonDeletable(boolean newNonDeletable) {
		nonDeletable = newNonDeletable;
	}

	public boolean isNonRenamable() {
		return nonRenamable;
	}

	public void setNonRenamable(boolean newNonRenamable) {
		nonRenamable = newNonRenamable;
	}

	public boolean isStringsNonChangable() {
		return stringsNonChangable;
	}

	public void setStringsNonChangable(boolean newStringsNonChangable) {
		stringsNonChangable = newStringsNonChangable;
	}

	public boolean isSingleFilterStringOnly() {
		if (singleFilterStringOnly != null)
			return singleFilterStringOnly.booleanValue();
		return parentPool != null && parentPool.isSingleFilterStringOnly();
	}

	/** @return the filter's own setting, false while unset */
	public boolean isSingleFilterStringOnlyGen() {
		return singleFilterStringOnly != null && singleFilterStringOnly.booleanValue();
	}

	public void setSingleFilterStringOnly(boolean newSingleFilterStringOnly) {
		singleFilterStringOnly = Boolean.valueOf(newSingleFilterStringOnly);
	}

	public boolean isSetSingleFilterStringOnly() {
		return singleFilterStringOnly != null;
	}

	public void unsetSingleFilterStringOnly() {
		singleFilterStringOnly = null;
	}

	public boolean areStringsCaseSensitive() {
		if (stringsCaseSensitive != null)
			return stringsCaseSensitive.booleanValue();
		return parentPool != null && parentPool.areStringsCaseSensitive();
	}

	/** @return the filter's own setting, false while unset */
	public boolean isStringsCaseSensitive() {
		return stringsCaseSensitive != null && stringsCaseSensitive.booleanValue();
	}

	public void setStringsCaseSensitive(boolean newStringsCaseSensitive) {
		stringsCaseSensitive = Boolean.valueOf(newStringsCaseSensitive);
	}

	public boolean isSetStringsCaseSensitive() {
		return stringsCaseSensitive != null;
	}

	public void unsetStringsCaseSensitive() {
		stringsCaseSensitive = null;
	}

	public boolean supportsDuplicateFilterStrings() {
		return supportsDuplicateFilterStrings;
	}

	public boolean isSupportsDuplicateFilterStrings() {
		return supportsDuplicateFilterStrings;
	}

	public void setSupportsDuplicateFilterStrings(boolean newSupportsDuplicateFilterStrings) {
		supportsDuplicateFilterStrings = newSupportsDuplicateFilterStrings;
	}

	public boolean supportsNestedFilters() {
		return supportsNestedFilters;
	}

	public boolean isSupportsNestedFilters() {
		return supportsNestedFilters;
	}

	public void setSupportsNestedFilters(boolean newSupportsNestedFilters) {
		supportsNestedFilters = newSupportsNestedFilters;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getAdapter(Class adapterType) {
		return Platform.getAdapterManager().getAdapter(this, adapterType);
	}

	/**
	 * Nothing is saved in this stub, which only returns true, while RSE's filter commits its
	 * profile.
	 */
	public boolean commit() {
		return true;
	}

	@Override
	public String toString() {
		return getName();
	}
}
