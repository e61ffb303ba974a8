// Stand-in for RSE's IPropertySet (a named set of string properties kept with a subsystem), outside code: only
// what this build's callers use.
package org.eclipse.rse.core.model;

public interface IPropertySet {

	public String getName();

	/** @return the value of the key, or null */
	public String getPropertyValue(String key);

	/** Sets the value of the key, adding the key when it is new. */
	public void addProperty(String key, String value);

	/** @return true when the key was there */
	public boolean removeProperty(String key);

	public String[] getPropertyKeys();
}
