package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.swt.widgets.Shell;

/**
 * A file-open dialog filtered to list bct files.
 */
public class BCTFileDialog extends MappingFileDialog {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Preference key under which the target path of bct files is stored.
	 */
	protected final static String PREF_KEY_BCT_PATH = "com.ibm.ftt.rse.mvs.client.ui.bctpath"; //$NON-NLS-1$

	/**
	 * Constructor for BCTFileDialog when parent is a Shell.
	 * @param parent a shell which will be the parent of the new instance
	 */
	public BCTFileDialog(Shell parent) {
		super(parent);
		initialize();	
	}

	/**
	 * Constructor for BCTFileDialog.
	 * @param parent a shell which will be the parent of the new instance
	 * @param style the style of dialog to construct
	 */
	public BCTFileDialog(Shell parent, int style) {
		super(parent, style);
		initialize();	
	}

	/**
	 * Both constructors call this after super, so every instance is set up the same way. The
	 * preference key keeps the bct target path apart from other mapping file types.
	 */
	private void initialize() {
		setTargetPathPrefName(PREF_KEY_BCT_PATH); 		
		// Only files ending in .bct are listed; the array holds one filter, so the dialog offers
		// no other extension choice.
		setFilterExtensions(new String[] {"*.bct"} );
		// The dialog title comes from the shared resource bundle rather than a literal, so it can
		// be translated.
		setText(MVSClientUIResources.MappingViewEditDialog_19);
	}
}
