// Stand-in for RSE's ISystemFilterString (one string of a filter, e.g. the data set pattern "USER.*"), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.filters;

public interface ISystemFilterString {

	public String getString();

	public void setString(String newString);

	public ISystemFilter getParentSystemFilter();
}
