// Stand-in for RSE's ISystemFilter (a named list of filter strings, e.g. data set name patterns, inside a filter
// pool), outside code: only what this build's callers use.
package org.eclipse.rse.core.filters;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;

public interface ISystemFilter extends ISystemFilterContainer, IAdaptable {

	public void setName(String newName);

	public String getType();

	public void setType(String newType);

	public String[] getFilterStrings();

	public ISystemFilterString[] getSystemFilterStrings();

	public ISystemFilterString[] getStrings();

	public int getFilterStringCount();

	public ISystemFilterString getSystemFilterString(String string);

	public void setFilterStrings(String[] newStrings);

	public void setFilterStrings(Vector newStrings);

	/** Saves the filter with its pool; the pools live in memory with their subsystem here, so nothing is written. */
	public boolean commit();

	/** Adds the string at the end. @return the new filter string, or null when it is a duplicate not allowed */
	public ISystemFilterString addFilterString(String newString);

	/** Adds the string at the position. @return the new filter string, or null when it is a duplicate not allowed */
	public ISystemFilterString addFilterString(String newString, int position);

	/** @return the removed string, or null when the position is out of range */
	public ISystemFilterString removeFilterString(int position);

	/** @return the removed string, or null when the filter has no such string */
	public ISystemFilterString removeFilterString(String oldString);

	public boolean removeFilterString(ISystemFilterString filterString);

	public void moveSystemFilterString(int pos, ISystemFilterString filterString);

	public ISystemFilterString copySystemFilterString(ISystemFilter targetFilter, ISystemFilterString oldFilterString);

	/** Copies the attributes and strings of this filter into the target filter. */
	public void clone(ISystemFilter targetFilter);

	/** Makes a copy of the filter under the new name in this container. */
	public ISystemFilter cloneSystemFilter(ISystemFilter filter, String aliasName);

	public Object[] getChildren();

	public boolean hasChildren();

	public ISystemFilter[] getNestedFilters();

	public boolean isNested();

	public ISystemFilter getParentFilter();

	public void setParentFilter(ISystemFilter newParentFilter);

	public ISystemFilterContainer getParentFilterContainer();

	public ISystemFilterPool getParentFilterPool();

	public void setParentFilterPool(ISystemFilterPool parentPool);

	public ISystemFilterPool getSystemFilterPool();

	public int getRelativeOrder();

	public void setRelativeOrder(int newRelativeOrder);

	public int getRelease();

	public void setRelease(int newRelease);

	public boolean isDefault();

	public void setDefault(boolean newDefault);

	public boolean isPromptable();

	public void setPromptable(boolean newPromptable);

	public boolean isTransient();

	public boolean isNonChangable();

	public void setNonChangable(boolean newNonChangable);

	public boolean isNonDeletable();

	public void setNonDeletable(boolean newNonDeletable);

	public boolean isNonRenamable();

	public void setNonRenamable(boolean newNonRenamable);

	public boolean isStringsNonChangable();

	public void setStringsNonChangable(boolean newStringsNonChangable);

	/** @return the own setting when set, otherwise the pool's */
	public boolean isSingleFilterStringOnly();

	public void setSingleFilterStringOnly(boolean newSingleFilterStringOnly);

	public boolean isSetSingleFilterStringOnly();

	public void unsetSingleFilterStringOnly();

	/** @return the own setting when set, otherwise the pool's */
	public boolean areStringsCaseSensitive();

	public boolean isStringsCaseSensitive();

	public void setStringsCaseSensitive(boolean newStringsCaseSensitive);

	public boolean isSetStringsCaseSensitive();

	public void unsetStringsCaseSensitive();

	public boolean supportsDuplicateFilterStrings();

	public boolean isSupportsDuplicateFilterStrings();

	public void setSupportsDuplicateFilterStrings(boolean newSupportsDuplicateFilterStrings);

	public boolean supportsNestedFilters();

	public boolean isSupportsNestedFilters();

	public void setSupportsNestedFilters(boolean newSupportsNestedFilters);
}
