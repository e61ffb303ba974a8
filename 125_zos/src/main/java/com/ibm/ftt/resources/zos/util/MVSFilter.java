/*
 * Wraps an existing RSE SystemFilter so that the placeholder filter string "<User ID>.*" becomes
 * the connected user's own data set pattern when the filter strings are read. The constructor
 * stores the wrapped filter, the subsystem, and the host, but the host only when it is an
 * IzOSSystem. Every override below passes straight through to the wrapped filter. The one
 * exception is getFilterStrings, which runs each string through resolveFilterString. Methods not
 * overridden here act on this object's own inherited SystemFilter state, not on the wrapped
 * filter. The static helpers also resolve, label, and detect the placeholder for callers that hold
 * a plain ISystemFilter.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import java.text.MessageFormat;
import java.util.Vector;

import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainer;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterPoolManager;
import org.eclipse.rse.core.filters.ISystemFilterPoolManagerProvider;
import org.eclipse.rse.core.filters.ISystemFilterString;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.filters.SystemFilter;
import org.eclipse.rse.internal.core.filters.SystemFilterString;

/**
 * This class exists to resolve the &lt;User ID&gt;.* filter string to the current user ID name.
 *
 */
public class MVSFilter extends SystemFilter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +	//$NON-NLS-0$
	" Copyright Example Corp. 2005 " + //$NON-NLS-0$
	"All rights reserved." +	//$NON-NLS-0$
	"  US Government Users Restricted Rights - Use," + " duplication or disclosure restricted by GSA ADP Schedule" + " Contract with Example Corp."; //$NON-NLS-1$	//$NON-NLS-0$

	/**
	 * All three static helpers match this placeholder by exact, case-sensitive equality, so "<user
	 * id>.*" or a copy with a stray space is treated as an ordinary filter string.
	 */
	public static final String FILTER_STRING_MYDATASETS = "<User ID>.*";

	/**
	 * Receives every forwarded call. It is cast from the constructor's ISystemFilter argument, so
	 * passing an implementation that is not a SystemFilter fails with ClassCastException at
	 * construction.
	 */
	private SystemFilter fSystemFilter;
	/**
	 * Stays null when the subsystem's host is not an IzOSSystem, and getFilterStrings uses that
	 * null to skip resolution entirely.
	 */
	private IzOSSystem fZOSSystem;
	private ISubSystem subSystem;

	/**
	 * Leaves every field null, so the forwarding methods only work on instances built by the
	 * public constructor.
	 */
	@SuppressWarnings("unused")
	private MVSFilter()
	{

	}

	/**
	 * The subSystem argument must be non-null because its host is read straight away; systemFilter
	 * must be a SystemFilter.
	 */
	public MVSFilter(ISubSystem subSystem, ISystemFilter systemFilter)
	{
		IHost system = subSystem.getHost();
		// For any other kind of host, fZOSSystem keeps its null default and the placeholder is
		// handed back unresolved.
		if (system instanceof IzOSSystem)
		{
			fZOSSystem = (IzOSSystem)system;
		}
		fSystemFilter = (SystemFilter)systemFilter;
		this.subSystem = subSystem;
	}

	/**
	 * Only the exact placeholder is rewritten, and system is dereferenced only in that case. For
	 * example, user ID "abc" turns "<User ID>.*" into "ABC.*". If the user ID is null, the
	 * placeholder comes back unchanged, and every other string is returned as passed.
	 */
	public static String resolveFilterString(String filterString, IzOSSystem system)
	{
		if ((FILTER_STRING_MYDATASETS.equals(filterString)) )
		{
			String userid = system.getUserInformation().getUserId();
			if ((userid != null))
			{
				filterString = userid.toUpperCase() + ".*";
			}
		}
		return filterString;
	}

	/**
	 * Builds a label for showing the placeholder without needing a connection. If the localized
	 * resource text is T, the result is "<T>.*"; all other strings are returned as they are.
	 */
	public static String getDisplayFilterString(String filterString)
	{
		if ((FILTER_STRING_MYDATASETS.equals(filterString)) )
		{
			return MessageFormat.format("<{0}>.*", ZOSResourcesResources.UserID_0);
		}
		return filterString;
	}

	/**
	 * Only the first filter string is checked, so a filter with the placeholder in second place is
	 * not dynamic. The zero-count test guards the index into an empty array. Passing an MVSFilter
	 * on a z/OS host usually yields false, because its getFilterStrings already returns the
	 * resolved "USERID.*" form.
	 */
	public static boolean isDynamicFilter(ISystemFilter filter)
	{
		if (filter.getFilterStringCount() == 0) {
			return false;
		}
		String[] filters = filter.getFilterStrings();
		return (FILTER_STRING_MYDATASETS.equals(filters[0]));
	}

	//
	// From here on we fulfill the ISystemFilter interface
	// by forwarding the calls to this.fSystemFilter 
	//

	public String[] getFilterStrings() {
		if (fZOSSystem == null) {
			return fSystemFilter.getFilterStrings();
		}

		String[] fs = fSystemFilter.getFilterStrings();
		// Resolved values go into a new array, so the wrapped filter keeps storing the
		// placeholder. Resolution reads the user information again on each call.
		String[] resolvedFs = new String[fs.length];

		for (int i=0; i < fs.length; i++) {
			resolvedFs[i] = resolveFilterString(fs[i], fZOSSystem);
		}

		return resolvedFs;
	}

	/**
	 * The string is stored exactly as given, so adding the placeholder keeps the filter dynamic.
	 */
	public ISystemFilterString addFilterString(String newString, int position) {
		return fSystemFilter.addFilterString(newString, position);
	}

	public ISystemFilterString addFilterString(String newString) {
		return fSystemFilter.addFilterString(newString);
	}

	public boolean addSystemFilter(ISystemFilter filter) {
		return fSystemFilter.addSystemFilter(filter);
	}

	public boolean areStringsCaseSensitive() {
		return fSystemFilter.areStringsCaseSensitive();
	}

	/**
	 * Copies the wrapped filter's state, placeholder included, into the target; no resolution
	 * takes place.
	 */
	public void clone(ISystemFilter targetFilter) {
		fSystemFilter.clone(targetFilter);
	}

	public ISystemFilter cloneSystemFilter(ISystemFilter filter, String aliasName) {
		return fSystemFilter.cloneSystemFilter(filter, aliasName);
	}

	public ISystemFilterString copySystemFilterString(ISystemFilter targetFilter, ISystemFilterString oldFilterString) {
		return fSystemFilter.copySystemFilterString(targetFilter, oldFilterString);
	}

	public ISystemFilter createSystemFilter(String aliasName, String[] filterStrings) {
		return fSystemFilter.createSystemFilter(aliasName, filterStrings);
	}

	public void deleteSystemFilter(ISystemFilter filter) {
		fSystemFilter.deleteSystemFilter(filter);
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapterType) {
		return fSystemFilter.getAdapter(adapterType);
	}

	public Object[] getChildren() {
		return fSystemFilter.getChildren();
	}

	/**
	 * Counts the wrapped filter's strings, which matches the length of the array from
	 * getFilterStrings because resolution maps one string to one string.
	 */
	public int getFilterStringCount() {
		return fSystemFilter.getFilterStringCount();
	}

	public String getName() {
		return fSystemFilter.getName();
	}

	public ISystemFilter[] getNestedFilters() {
		return fSystemFilter.getNestedFilters();
	}

	public ISystemFilter getParentFilter() {
		return fSystemFilter.getParentFilter();
	}

	public ISystemFilterContainer getParentFilterContainer() {
		return fSystemFilter.getParentFilterContainer();
	}

	public ISystemFilterPool getParentFilterPool() {
		return fSystemFilter.getParentFilterPool();
	}

	public ISystemFilterPoolManagerProvider getProvider() {
		return fSystemFilter.getProvider();
	}

	public int getRelativeOrder() {
		return fSystemFilter.getRelativeOrder();
	}

	public int getRelease() {
		return fSystemFilter.getRelease();
	}

	/**
	 * Unlike getFilterStrings, these ISystemFilterString objects still hold the unresolved
	 * placeholder.
	 */
	public ISystemFilterString[] getStrings() {
		return fSystemFilter.getStrings();
	}

	public ISystemFilter getSystemFilter(String aliasName) {
		return fSystemFilter.getSystemFilter(aliasName);
	}

	public int getSystemFilterCount() {
		return fSystemFilter.getSystemFilterCount();
	}

	public String[] getSystemFilterNames() {
		return fSystemFilter.getSystemFilterNames();
	}

	public ISystemFilterPool getSystemFilterPool() {
		return fSystemFilter.getSystemFilterPool();
	}

	public ISystemFilterPoolManager getSystemFilterPoolManager() {
		return fSystemFilter.getSystemFilterPoolManager();
	}

	public int getSystemFilterPosition(ISystemFilter filter) {
		return fSystemFilter.getSystemFilterPosition(filter);
	}

	public ISystemFilter[] getSystemFilters() {
		return fSystemFilter.getSystemFilters();
	}

	public ISystemFilterString getSystemFilterString(String string) {
		return fSystemFilter.getSystemFilterString(string);
	}

	/**
	 * Also returns the unresolved placeholder strings, the same as getStrings.
	 */
	public ISystemFilterString[] getSystemFilterStrings() {
		return fSystemFilter.getSystemFilterStrings();
	}

	public String getType() {
		return fSystemFilter.getType();
	}

	public String getTypeGen() {
		return fSystemFilter.getTypeGen();
	}

	public boolean hasChildren() {
		return fSystemFilter.hasChildren();
	}

	public boolean isDefault() {
		return fSystemFilter.isDefault();
	}

	public boolean isNested() {
		return fSystemFilter.isNested();
	}

	public boolean isNonChangable() {
		return fSystemFilter.isNonChangable();
	}

	public boolean isNonDeletable() {
		return fSystemFilter.isNonDeletable();
	}

	public boolean isNonRenamable() {
		return fSystemFilter.isNonRenamable();
	}

	public boolean isPromptable() {
		return fSystemFilter.isPromptable();
	}

	public boolean isSetSingleFilterStringOnly() {
		return fSystemFilter.isSetSingleFilterStringOnly();
	}

	public boolean isSetStringsCaseSensitive() {
		return fSystemFilter.isSetStringsCaseSensitive();
	}

	public boolean isSingleFilterStringOnly() {
		return fSystemFilter.isSingleFilterStringOnly();
	}

	public boolean isSingleFilterStringOnlyGen() {
		return fSystemFilter.isSingleFilterStringOnlyGen();
	}

	public boolean isStringsCaseSensitive() {
		return fSystemFilter.isStringsCaseSensitive();
	}

	public boolean isStringsNonChangable() {
		return fSystemFilter.isStringsNonChangable();
	}

	public boolean isSupportsDuplicateFilterStrings() {
		return fSystemFilter.isSupportsDuplicateFilterStrings();
	}

	public boolean isSupportsNestedFilters() {
		return fSystemFilter.isSupportsNestedFilters();
	}

	public boolean isTransient() {
		return fSystemFilter.isTransient();
	}

	public void moveSystemFilter(int pos, ISystemFilter filter) {
		fSystemFilter.moveSystemFilter(pos, filter);
	}

	public void moveSystemFilterString(int pos, ISystemFilterString filterString) {
		fSystemFilter.moveSystemFilterString(pos, filterString);
	}

	public ISystemFilterString removeFilterString(int position) {
		return fSystemFilter.removeFilterString(position);
	}

	public ISystemFilterString removeFilterString(String oldString) {
		return fSystemFilter.removeFilterString(oldString);
	}

	public boolean removeFilterString(ISystemFilterString filterString) {
		return fSystemFilter.removeFilterString(filterString);
	}

	public void renameSystemFilter(ISystemFilter filter, String newName) {
		fSystemFilter.renameSystemFilter(filter, newName);
	}

	public void setDefault(boolean newDefault) {
		fSystemFilter.setDefault(newDefault);
	}

	/**
	 * Whatever is passed is stored as given. Writing back an array read from getFilterStrings
	 * therefore replaces the placeholder with the resolved "USERID.*" text, and the filter stops
	 * being dynamic.
	 */
	public void setFilterStrings(String[] newStrings) {
		fSystemFilter.setFilterStrings(newStrings);
	}

	/**
	 * Takes a raw Vector and forwards it unchanged to the wrapped filter's matching overload.
	 */
	public void setFilterStrings(Vector newStrings) {
		fSystemFilter.setFilterStrings(newStrings);
	}

	public void setName(String newName) {
		fSystemFilter.setName(newName);
	}

	public void setNonChangable(boolean newNonChangable) {
		fSystemFilter.setNonChangable(newNonChangable);
	}

	public void setNonDeletable(boolean newNonDeletable) {
		fSystemFilter.setNonDeletable(newNonDeletable);
	}

	public void setNonRenamable(boolean newNonRenamable) {
		fSystemFilter.setNonRenamable(newNonRenamable);
	}

	public void setParentFilter(ISystemFilter newParentFilter) {
		fSystemFilter.setParentFilter(newParentFilter);
	}

	public void setParentFilterPool(ISystemFilterPool parentPool) {
		fSystemFilter.setParentFilterPool(parentPool);
	}

	public void setPromptable(boolean newPromptable) {
		fSystemFilter.setPromptable(newPromptable);
	}

	public void setRelativeOrder(int newRelativeOrder) {
		fSystemFilter.setRelativeOrder(newRelativeOrder);
	}

	public void setRelease(int newRelease) {
		fSystemFilter.setRelease(newRelease);
	}

	public void setSingleFilterStringOnly(boolean newSingleFilterStringOnly) {
		fSystemFilter.setSingleFilterStringOnly(newSingleFilterStringOnly);
	}

	public void setStringsCaseSensitive(boolean newStringsCaseSensitive) {
		fSystemFilter.setStringsCaseSensitive(newStringsCaseSensitive);
	}

	public void setStringsNonChangable(boolean newStringsNonChangable) {
		fSystemFilter.setStringsNonChangable(newStringsNonChangable);
	}

	public void setSupportsDuplicateFilterStrings(boolean newSupportsDuplicateFilterStrings) {
		fSystemFilter.setSupportsDuplicateFilterStrings(newSupportsDuplicateFilterStrings);
	}

	public void setSupportsNestedFilters(boolean newSupportsNestedFilters) {
		fSystemFilter.setSupportsNestedFilters(newSupportsNestedFilters);
	}

	public void setType(String newType) {
		fSystemFilter.setType(newType);
	}

	public boolean supportsDuplicateFilterStrings() {
		return fSystemFilter.supportsDuplicateFilterStrings();
	}

	public boolean supportsNestedFilters() {
		return fSystemFilter.supportsNestedFilters();
	}

	/**
	 * Text from the wrapped filter, so logs show it rather than anything specific to this wrapper.
	 */
	public String toString() {
		return fSystemFilter.toString();
	}

	public void unsetSingleFilterStringOnly() {
		fSystemFilter.unsetSingleFilterStringOnly();
	}

	public void unsetStringsCaseSensitive() {
		fSystemFilter.unsetStringsCaseSensitive();
	}

	/**
	 * Updates a string object owned by the wrapped filter; a placeholder value here is kept
	 * unresolved.
	 */
	public void updateFilterString(SystemFilterString filterString, String newValue) {
		fSystemFilter.updateFilterString(filterString, newValue);
	}

	public void updateSystemFilter(SystemFilter filter, String newName, String[] newStrings) {
		fSystemFilter.updateSystemFilter(filter, newName, newStrings);
	}

	/**
	 * Answered from this wrapper's own field rather than forwarded, and returns the subsystem
	 * given to the constructor.
	 */
	public ISubSystem getSubSystem() {
		return subSystem;
	}
}
