package com.ibm.ftt.ui.properties.editor;

/**
 * Form editor for local property groups.
 * 
 *  @see PropertyGroupFormEditor
 */
public class LocalPropertyGroupFormEditor extends PropertyGroupFormEditor {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. " +
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Identifier under which this editor is opened; it must match the id the editor is registered
     * with.
     */
    public static final String EDITOR_ID = "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor"; //$NON-NLS-1$

	/**
	 * The constructor marks this editor as local.
	 */
	public LocalPropertyGroupFormEditor() {
		// Passing true selects the local behaviour of the shared group editor.
		super(true);
	}

}
