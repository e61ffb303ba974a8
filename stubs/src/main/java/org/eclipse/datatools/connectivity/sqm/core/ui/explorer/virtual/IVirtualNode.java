// Stand-in for Data Tools' explorer virtual node type (outside code): a folder node of the explorer under its parent.
package org.eclipse.datatools.connectivity.sqm.core.ui.explorer.virtual;

public interface IVirtualNode {

	Object getParent();
}
