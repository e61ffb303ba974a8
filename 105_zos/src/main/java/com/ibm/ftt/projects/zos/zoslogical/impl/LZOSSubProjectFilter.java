/*
 * Represents a named filter inside an LZOSSubProject: it keeps the filter's name, a link to its
 * parent subproject and an ordered vector of LZOSFilterString entries. Most resource operations do
 * nothing or return null, false or 0. Persistent properties go through the shared logical property
 * manager, keyed on this filter instance. Filter strings enter only through the two add methods,
 * which refuse anything that is not an LZOSFilterString. Both getMembers and getFilterStrings
 * return the same live vector.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.etools.remote.project.common.filters.ILogicalFilter;
import com.ibm.etools.remote.project.common.filters.ILogicalFilterString;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * 
 * Filter for an LZOSSubProject. Stores a name, and a vector of filter strings.
 * They can later be retrieved.
 * 
 */

public class LZOSSubProjectFilter implements ILogicalFilter {

    // property manager
    protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();  
    /**
     * The same Vector object is returned by getMembers and getFilterStrings, so callers that
     * change it change this filter's contents directly.
     */
    private Vector<LZOSFilterString> filterStrings;
    private String filterName;
    private LZOSSubProject subProject;
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-L44," 
            + " (C) Copyright ExampleCo Corp. 2006 All rights reserved." 
            + "  US Government Users Restricted Rights - Use, duplication or disclosure " 
            + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";


    public LZOSSubProjectFilter(String name, LZOSSubProject parent) {
	filterName = name;
	subProject = parent;
	// A new filter starts with no filter strings; the vector is never replaced afterwards.
	filterStrings = new Vector<LZOSFilterString>();
    }
    
    
    //---------------- Resource methods; most of these do nothing --------------------
    
    public void addMember(ILogicalResource newMember) {
    }

    public void removeMember(ILogicalResource member) {    
    }

    public boolean exists(IPath path) {
	return false;
    }

    public IAdaptable findMember(IPath path) {
	return null;
    }

    public IAdaptable findMember(String name) {
	return null;
    }

    public List getMembers() {
	// Returns the filter strings themselves, not logical resources, and not a copy.
	return this.filterStrings;
    }

    public IAdaptable[] members() {
	return null;
    }

    public Object getAdapter(Class adapter) {
	return null;
    }

    public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
    }

    public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
    }

    /**
     * Get the full path for this filter.
     */
    public IPath getFullPath() {
	// The path is built from the filter name alone, with no parent segment, so renaming the filter
	// changes the path it reports.
	return new Path(this.getName());
    }

    public ILogicalContainer getLogicalParent() {
	return subProject;
    }

    /**
     * Get the filter name.
     */
    public String getName() {
	return filterName;
    }

    public String getPersistentProperty(String key) {
	// Values written through setPersistentProperty are stored as overrides for this filter in the
	// same manager that this call reads.
	return manager.getPropertyOrOverride(this, key);
    }

    public IPhysicalResource getPhysicalResource() {
	return null;
    }

    public IResourcePublisher getResourcePublisher() {
	return null;
    }

    public int getStalenessLevel() {
	return 0;
    }

    public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
    }

    public void refresh(int depth, IProgressMonitor monitor) {
    }

    public void releasePhysicalConnections() {
    }

    public void remove() {
    }

    /**
     * Rename the filter to the new name.
     */
    public void rename(String newName) throws OperationFailedException {
	this.filterName = newName;
    }

    public void setFullPath(IPath value) {
    }

    public void setLogicalParent(ILogicalContainer newParent) {
	// A parent that is not an LZOSSubProject, null included, is ignored and the current parent is
	// kept.
	if (newParent instanceof LZOSSubProject)
	    subProject = (LZOSSubProject) newParent;
    }

    public void setName(String value) {
	this.filterName = value;
    }

    public void setPersistentProperty(String key, String value) {
	manager.setOverride(this, key, value);
    }

    public void setPhysicalResource(IPhysicalResource physicalResource) {
    }

    public void setStalenessLevel(int stale) {
    }
    
    //------------------------------------------------------------
    //                  FILTER STRING STUFF ---------------------
    //------------------------------------------------------------
    
    public void addFilterString(ILogicalFilterString filterString) {
	// A null argument fails the instanceof test, so it throws UnsupportedOperationException too.
	if (filterString instanceof LZOSFilterString)
	    filterStrings.addElement((LZOSFilterString)filterString);
	else
	    throw new UnsupportedOperationException("Only LZOS filter strings can be added to an LZOS Subproject");
    }

    /**
     * Add a vector of filter strings
     */
    public void addFilterStrings(Vector filterStrings) {
	// Every element is checked before any is added. For example, if the third of five elements is
	// of another type, the exception is thrown and none of the five is stored.
	for (int i = 0; i < filterStrings.size(); i++)
	    if (filterStrings.elementAt(i) instanceof LZOSFilterString)
		;
	    else
		throw new UnsupportedOperationException("Only LZOS filter strings can be added to an LZOS Subproject");
	// The elements are appended in their given order after the existing ones; duplicates are not
	// filtered out.
	this.filterStrings.addAll(filterStrings);
    }

    public Vector getFilterStrings() {
	// The vector returned here is the live internal list, the same one getMembers returns.
	return filterStrings;
    }

}
