package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Passes tab selection changes of the PL/I settings folder on to its
 * PBSystemPLIBlocksCreator.
 */
 class PBSystemPLIBlocksCreatorTabListener extends SelectionAdapter {
	private final PBSystemPLIBlocksCreator owner;
	PBSystemPLIBlocksCreatorTabListener(PBSystemPLIBlocksCreator owner) {
		this.owner = owner;
	}
	/**
	 * e.item is the selected TabItem; other widgets are ignored by tabChanged.
	 */
	public void widgetSelected(SelectionEvent e) {
		owner.tabChanged(e.item);
	}
}
