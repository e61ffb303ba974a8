/*
 * Holds a named group of category instances together with a description, application language,
 * last-edited timestamp and host-based flag. Every constructor ends in the two-argument one, which
 * sets defaults: the current time, false, and an empty list. The longer constructors then parse
 * string forms of the timestamp and flag and overwrite those defaults. Adding, copying and
 * renaming are left to subclasses, while callers read instances through an unmodifiable view.
 * equals compares the fields and then the instances position by position.
 */
package com.ibm.ftt.properties.util;

import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractPropertyGroup implements IPropertyGroup {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	protected String name;
	protected String description;
	protected String applicationLanguage;
	protected Timestamp lastEdited;
	protected Boolean isHostBased;
	protected List<ICategoryInstance> instances;

	protected AbstractPropertyGroup(String name, String description) {
		this.name = name;
		this.description = description;
		// Only this constructor, used alone, stamps the current time. The longer ones replace it.
		this.lastEdited = new Timestamp(System.currentTimeMillis());
		this.isHostBased = new Boolean(false);
		this.instances = new ArrayList<ICategoryInstance>();
	}
	
	

	/**
	 * @param name
	 * @param description
	 * @param applicationLanguage
	 */
	protected AbstractPropertyGroup(String name, String description, String applicationLanguage) {
		// Passing null for both gives lastEdited one millisecond after the epoch and host-based
		// false, not the current time.
		this(name, description, applicationLanguage, null, null);
	}

	/**
	 * @param name
	 * @param description
	 * @param applicationLanguage
	 * @param lastEdited
	 */
	protected AbstractPropertyGroup(String name, String description, String applicationLanguage, String lastEdited) {
		this(name, description, applicationLanguage, lastEdited, null);
	}



	/**
	 * @param name
	 * @param description
	 * @param applicationLanguage
	 * @param lastEdited
	 * @param isHostBased
	 */
	protected AbstractPropertyGroup(String name, String description, String applicationLanguage, String lastEdited, String isHostBased) {
		this(name, description);
		this.applicationLanguage = applicationLanguage;
		if(lastEdited !=null) {
		  // Timestamp.valueOf needs the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
		  // IllegalArgumentException for other text.
		  this.lastEdited = Timestamp.valueOf(lastEdited);
		}
		else {
			// One millisecond after the epoch marks a group with no recorded edit time.
			this.lastEdited = new Timestamp(1);
		}
		if(isHostBased != null) {
		  // The Boolean(String) constructor gives true only for "true" in any letter case. Any
		  // other text gives false.
		  this.isHostBased = new Boolean(isHostBased);	
		}
		else {
			this.isHostBased = new Boolean(false);
		}
	}



	/******************************************************************
	 * Public API
	 ******************************************************************/

	abstract public void addCategoryInstance(ICategoryInstance instance) throws DuplicateInstanceException;

	/**
	 * Copies this property group, and the instances within the resulting group will
	 * be copies of the existing instances.
	 */
	abstract public IPropertyGroup copy(String name) throws UnsupportedOperationException, DuplicatePropertyGroupException;

	public void deleteCategoryInstance(ICategoryInstance instance) {
		// Removes the first element that equals the argument, which may be a different object with
		// the same category and values. Nothing happens if none matches.
		instances.remove(instance);
	}

	/**
	 * getCategoryInstances
	 * @return a list of category instances represented within this property group.
	 * The returned list is an unmodifiable view of the instances within the property group.
	 */
	public List<ICategoryInstance> getCategoryInstances() {
		// A view, not a copy: later adds and deletes show through it, but callers cannot change
		// the list.
		return Collections.unmodifiableList(instances);
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public Timestamp getLastEdited() {
		return lastEdited;
	}

	public Boolean isHostBased() {
		return isHostBased;
	}

	abstract public IPropertyGroupContainer getPropertyGroupContainer();

	public void setDescription(String description) {
		this.description = description;
	}

	abstract public void setName(String name) throws DuplicatePropertyGroupException;
	
	public void setLastEdited(java.sql.Timestamp lastEdited) {
		// Copies only the millisecond time into a new object, so later changes to the caller's
		// Timestamp don't reach this group. Sub-millisecond nanos are lost, and a null argument
		// throws.
		this.lastEdited = new Timestamp(lastEdited.getTime());
	}
	
	public void setIsHostBased(Boolean isHostBased) {
		// A null argument throws NullPointerException.
		this.isHostBased = new Boolean(isHostBased.booleanValue());
	}


	/*
	 * @see java.lang.Object#equals(Object object)
	 */
	public boolean equals(Object object) {
		if (!(object instanceof AbstractPropertyGroup)) {
			return false;
		}
		AbstractPropertyGroup other = (AbstractPropertyGroup)object;
		// name must be non-null on this side.
		if (!name.equals(other.name)) {
			return false;
		}
		if (description == null && other.description != null) {
			return false;
		}
		if (description != null && !(description.equals(other.description))) {
			return false;
		}
		if (applicationLanguage == null && other.applicationLanguage != null) {
			return false;
		}
		if (applicationLanguage != null && !(applicationLanguage.equals(other.applicationLanguage))) {
			return false;
		}
		// Checking the size first keeps other.instances.get(i) in range in the loop below.
		if (instances.size() != other.instances.size()) {
			return false;
		}
		if (isHostBased == null && other.isHostBased == null) {
			return false;
		}
		if (isHostBased != null && !(isHostBased.equals(other.isHostBased))) {
			return false;
		}
		int i = 0;
		// Instances are compared in list order, so the same instances added in a different order
		// are unequal.
		for (ICategoryInstance thisInstance : instances) {
			if (!(thisInstance.equals(other.instances.get(i)))) {
				return false;
			}
			i++;
		}
		return true;
	}  
	
	public String getApplicationLanguage() {
		return applicationLanguage;
	}
	
	public void setApplicationLanguage(String applicationLanguage) {
		this.applicationLanguage = applicationLanguage;
	}
}
