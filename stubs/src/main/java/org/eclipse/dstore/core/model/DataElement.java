// Stand-in for the DStore data model element (org.eclipse.dstore.core.model.DataElement), which is not part of
// Eclipse 4.26. It keeps the element's attributes by index (0 type, 1 id, 2 name, 3 value, 4 source) and its
// nested elements; members are added as callers need them. Index 4 is the source, where a command's status
// carries the host's reply (FFSResponse writes it with setAttribute(4, ..) and reads it back with getSource());
// index 2 is the name, which a miner sets to "done" when a command's status is complete.
package org.eclipse.dstore.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.extra.IDataElement;

public class DataElement implements IDataElement {

	static final int TYPE = 0, ID = 1, NAME = 2, VALUE = 3, SOURCE = 4;

	private final List<String> attributes = new ArrayList<String>();
	private final List<DataElement> nested = new ArrayList<DataElement>();
	private DataElement parent;
	private DataStore dataStore;
	private boolean deleted;
	private boolean spirit;
	private boolean updated;
	private StringBuffer buffer;

	public DataElement() {
	}

	DataElement(DataStore dataStore, DataElement parent, String type, String id, String name, String value, String source) {
		this.dataStore = dataStore;
		this.parent = parent;
		setAttribute(TYPE, type);
		setAttribute(ID, id);
		setAttribute(NAME, name);
		setAttribute(VALUE, value);
		setAttribute(SOURCE, source);
		if (parent != null)
			parent.addNestedData(this);
	}

	public synchronized void setAttribute(int index, String value) {
		while (attributes.size() <= index)
			attributes.add(null);
		attributes.set(index, value);
	}

	public synchronized String getAttribute(int index) {
		return index < attributes.size() ? attributes.get(index) : null;
	}

	public String getType() {
		return getAttribute(TYPE);
	}

	public String getId() {
		return getAttribute(ID);
	}

	public String getName() {
		return getAttribute(NAME);
	}

	public String getValue() {
		return getAttribute(VALUE);
	}

	public synchronized String getSource() {
		return getAttribute(SOURCE);
	}

	public DataElement getParent() {
		return parent;
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public synchronized void addNestedData(DataElement child) {
		nested.add(child);
	}

	/**
	 * @return a copy of the nested elements, or null when there are none
	 */
	public synchronized List getNestedData() {
		return nested.isEmpty() ? null : new ArrayList<DataElement>(nested);
	}

	/** Adds the child; with checkUnique, not when it is nested here already. */
	public synchronized void addNestedData(IDataElement child, boolean checkUnique) {
		if (!checkUnique || !nested.contains(child))
			nested.add((DataElement) child);
	}

	/** Adds each child; with checkUnique, not those nested here already. */
	public synchronized void addNestedData(List children, boolean checkUnique) {
		for (Object child : children)
			addNestedData((IDataElement) child, checkUnique);
	}

	/** The element a reference stands for: the stand-in's commands hold the elements themselves, so each stands for itself. */
	public DataElement dereference() {
		return this;
	}

	public synchronized void removeNestedData(IDataElement child) {
		nested.remove(child);
	}

	public boolean isDeleted() {
		return deleted;
	}

	void setDeleted() {
		deleted = true;
	}

	/** A spirit element stands for one the host no longer holds in full (deleted on the host side). */
	public boolean isSpirit() {
		return spirit;
	}

	public void setSpirit(boolean spirit) {
		this.spirit = spirit;
	}

	/** Marks whether the element has changed since it was last sent or read. */
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public boolean isUpdated() {
		return updated;
	}

	/** The text an argument carries beside its attributes. */
	public StringBuffer getBuffer() {
		return buffer;
	}

	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}

	/** The object descriptor of this element's type, or null when the schema has none. */
	public DataElement getDescriptor() {
		return dataStore == null || getType() == null ? null : dataStore.findObjectDescriptor(getType());
	}

	public synchronized int getNestedSize() {
		return nested.size();
	}

	public synchronized DataElement get(int index) {
		return index >= 0 && index < nested.size() ? nested.get(index) : null;
	}

	public synchronized void removeNestedData() {
		nested.clear();
	}

	@Override
	public String toString() {
		return getType() + ":" + getName(); //$NON-NLS-1$
	}
}
