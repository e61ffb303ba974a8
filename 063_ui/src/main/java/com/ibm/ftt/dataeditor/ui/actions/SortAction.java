/*
 * Opens a sort dialog for the formatted data editor. It picks the character dialog when the active
 * page is the one titled by Editor.title.page1 and the formatted dialog otherwise. The open flag
 * stops a second dialog from opening: run sets it and passes the action to the dialog, and
 * setClosed must be called when the dialog closes, or later runs do nothing.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.SortWindowChar;
import com.ibm.ftt.dataeditor.ui.dialogs.SortWindowFormatted;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class SortAction extends Action {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	FormattedDataEditor editor = null;
	/**
	 * True while a dialog opened by this action is up; it starts as false.
	 */
	boolean open;
	UiPlugin ui;

	/**
	 * Constructor for SortAction.
	 * 
	 * @param name
	 *            the action's name
	 */

	public SortAction(String name) {
		super(name);
		this.open = false;

	}

	public SortAction(String name, FormattedDataEditor editor) {
		super(name);

		this.editor = editor;
		this.open = false;
	}
		
	/**
	 * isEnabled for SortAction
	 * 
	 */
	@Override
	public boolean isEnabled() {
		
		// Reports disabled whenever that page is active, whatever the stored enabled state. The
		// editor must be set first, because the name-only constructor leaves it null.
		if (editor.getActivePageName().equals(UiPlugin.getString("Editor.title.page1"))) {
			return false; 
		} else {
			return super.isEnabled();
		}
		
		
	}
	
	/**
	 * setEnabled for SortAction
	 * 
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
	/**
	 * Run sort action for the editor, opens sort dialog
	 * 
	 */
	@Override
	public void run() {

		DETrace.trace( ClientUtilities.class, DETrace.LEVEL_FINEST, "FMISortAction.run(): ENTRY" );
		
		if (!open) {
			
			if (editor.getActivePageName().equals(UiPlugin.getString("Editor.title.page1"))) {
				SortWindowChar sort = new SortWindowChar(Display.getDefault().getActiveShell());

				sort.setEditor(editor);
				sort.setOriginatingAction(this);
				// The flag is set before open, so a run call made while the dialog is up sees it
				// and does nothing.
				this.open = true;
				sort.open();	

			} else {
			
				SortWindowFormatted sort = new SortWindowFormatted(Display.getDefault().getActiveShell());

				sort.setEditor(editor);
				sort.setOriginatingAction(this);
				this.open = true;
				// The formatted dialog is created explicitly before open, while the character
				// dialog is opened directly.
				sort.create();							
				sort.open();
			}
			
		}

		DETrace.trace( ClientUtilities.class, DETrace.LEVEL_FINEST, "FMISortAction.run(): EXIT" );
	}

	public void setEditor(IEditorPart part) {

		if (part instanceof FormattedDataEditor) {
			this.editor = (FormattedDataEditor) part;
		}
	}

	public void setClosed() {
		this.open = false;
	}
}
