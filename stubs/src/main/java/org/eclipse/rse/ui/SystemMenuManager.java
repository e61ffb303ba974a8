// Stand-in for RSE's SystemMenuManager (the popup menu of the Remote Systems view as the element adapters see it),
// outside code: only what this build's callers use, over a JFace menu manager.
package org.eclipse.rse.ui;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.rse.ui.actions.SystemBaseAction;

public class SystemMenuManager {

	private final IMenuManager menu;

	public SystemMenuManager(IMenuManager menu) {
		this.menu = menu;
	}

	public IMenuManager getMenuManager() {
		return menu;
	}

	/** Adds the action to its own context menu group if it names one, else to the group given; a new group goes last. */
	public void add(String menuGroup, IAction action) {
		String group = action instanceof SystemBaseAction && ((SystemBaseAction) action).getContextMenuGroup() != null
				? ((SystemBaseAction) action).getContextMenuGroup() : menuGroup;
		if (group == null) {
			menu.add(action);
			return;
		}
		if (menu.find(group) == null)
			menu.add(new GroupMarker(group));
		menu.appendToGroup(group, action);
	}

	/** Adds the item to the group, making the group (last) when the menu has none of that name. */
	public void appendToGroup(String menuGroup, org.eclipse.jface.action.IContributionItem item) {
		if (menu.find(menuGroup) == null)
			menu.add(new GroupMarker(menuGroup));
		menu.appendToGroup(menuGroup, item);
	}
}
