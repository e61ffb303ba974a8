// Stand-in for RSE's ISystemViewDropDestination (an adapter that tells whether an element takes drops), outside
// code: only what this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemViewDropDestination {

	public boolean supportDropDestination(Object target);
}
