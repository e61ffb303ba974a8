// Stand-in for RSE's SystemFilterPool (a named set of filters of one profile, which subsystems refer to), outside
// code: only what this build's callers use. Its reference name is the manager's name, '.', the pool's name.
package org.eclipse.rse.internal.core.filters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.references.IRSEBasePersistableReferencingObject;

public class SystemFilterPool implements ISystemFilterPool {

	private String name;
	private final ISystemFilterPoolManager manager;
	private final boolean deletable;
	private final SystemFilterList filters = new SystemFilterList();
	private final List<IRSEBasePersistableReferencingObject> references = new ArrayList<IRSEBasePersistableReferencingObject>();
	private boolean isDefault;
	private boolean singleFilterStringOnly;
	private boolean stringsCaseSensitive;
	private boolean supportsDuplicateFilterStrings;
	private boolean supportsNestedFilters;

	public SystemFilterPool(String name, ISystemFilterPoolManager manager, boolean deletable) {
		this.name = name;
		this.manager = manager;
		this.deletable = deletable;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public String getReferenceName() {
		return manager.getName() + '.' + name;
	}

	public ISystemFilterPoolManager getSystemFilterPoolManager() {
		return manager;
	}

	public ISystemFilterPoolManagerProvider getProvider() {
		return manager.getProvider();
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public boolean isSingleFilterStringOnly() {
		return singleFilterStringOnly;
	}

	public void setSingleFilterStringOnly(boolean singleFilterStringOnly) {
		this.singleFilterStringOnly = singleFilterStringOnly;
	}

	public boolean areStringsCaseSensitive() {
		return stringsCaseSensitive;
	}

	public void setStringsCaseSensitive(boolean caseSensitive) {
		stringsCaseSensitive = caseSensitive;
	}

	public boolean supportsDuplicateFilterStrings() {
		return supportsDuplicateFilterStrings;
	}

	public void setSupportsDuplicateFilterStrings(boolean supports) {
		supportsDuplicateFilterStrings = supports;
	}

	public boolean supportsNestedFilters() {
		return supportsNestedFilters;
	}

	public void setSupportsNestedFilters(boolean supports) {
		supportsNestedFilters = supports;
	}

	public ISystemFilter[] getSystemFilters() {
		return filters.toArray();
	}

	public int getSystemFilterCount() {
		return filters.size();
	}

	public ISystemFilter getSystemFilter(String aliasName) {
		return filters.get(aliasName);
	}

	public String[] getSystemFilterNames() {
		return filters.names();
	}

	public int getSystemFilterPosition(ISystemFilter filter) {
		return filters.indexOf(filter);
	}

	public ISystemFilter createSystemFilter(String aliasName, String[] filterStrings) {
		if (filters.get(aliasName) != null)
			return null;
		ISystemFilter filter = new SystemFilter(aliasName, this, null, filterStrings);
		filters.add(filter);
		return filter;
	}

	public boolean addSystemFilter(ISystemFilter filter) {
		if (!filters.add(filter))
			return false;
		filter.setParentFilterPool(this);
		return true;
	}

	public void deleteSystemFilter(ISystemFilter filter) {
		filters.remove(filter);
	}

	public void renameSystemFilter(ISystemFilter filter, String newName) {
		filter.setName(newName);
	}

	public void moveSystemFilter(int pos, ISystemFilter filter) {
		filters.move(pos, filter);
	}

	public synchronized int addReference(IRSEBasePersistableReferencingObject object) {
		if (!references.contains(object))
			references.add(object);
		return references.size();
	}

	public synchronized int removeReference(IRSEBasePersistableReferencingObject object) {
		references.remove(object);
		return references.size();
	}

	public synchronized int getReferenceCount() {
		return references.size();
	}

	@Override
	public String toString() {
		return name;
	}
}
