package com.ibm.ftt.ui.properties.formpages.core;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Text;

/**
 *
 * Listener for the context menu of a text field.
 * Each time the menu is shown it offers a ChangeOrderAction
 * for the text field.
 * 
 */
public class TextMenuListener implements IMenuListener {
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009" +
			" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
			" restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private Text text;

	/**
	 * The field is kept as given; one listener instance serves one text field.
	 */
	public TextMenuListener (Text text) {
		this.text = text;
	}
	/*(non-Javadoc)
	 * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
	 */
	public void menuAboutToShow(IMenuManager manager) {
		// Re-create the menu entries each time
		manager.removeAll();
		// The action is bound to the text field given at construction, so every menu built by this
		// listener acts on that one field.
		manager.add(new ChangeOrderAction(text));
	}
}
