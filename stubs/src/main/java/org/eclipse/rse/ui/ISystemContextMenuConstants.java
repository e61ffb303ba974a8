// Stand-in for RSE's ISystemContextMenuConstants (the groups of the Remote Systems views' popup menus), outside code:
// the group ids the element adapters add their actions to.
package org.eclipse.rse.ui;

public interface ISystemContextMenuConstants {

	/** New resources. */
	public static final String GROUP_NEW = "group.new"; //$NON-NLS-1$

	/** Open, open with, browse. */
	public static final String GROUP_OPEN = "group.open"; //$NON-NLS-1$

	/** Copy, move, rename, delete. */
	public static final String GROUP_REORGANIZE = "group.reorganize"; //$NON-NLS-1$

	/** Search. */
	public static final String GROUP_SEARCH = "group.search"; //$NON-NLS-1$
}
