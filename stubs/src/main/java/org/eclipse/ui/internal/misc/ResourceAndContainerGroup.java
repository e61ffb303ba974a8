// Stand-in for Eclipse 2.x workbench ResourceAndContainerGroup (moved in 4.26): hands on to 4.26's IDE copy.
package org.eclipse.ui.internal.misc;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

public class ResourceAndContainerGroup extends org.eclipse.ui.internal.ide.misc.ResourceAndContainerGroup {
	public ResourceAndContainerGroup(Composite parent, Listener client, String resourceFieldLabel, String resourceType) {
		super(parent, client, resourceFieldLabel, resourceType);
	}
}
