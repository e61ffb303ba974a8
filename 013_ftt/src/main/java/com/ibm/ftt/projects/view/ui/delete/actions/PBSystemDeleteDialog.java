package com.ibm.ftt.projects.view.ui.delete.actions;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.view.ProjectViewResources;

import org.eclipse.rse.internal.ui.dialogs.SystemDeleteDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Delete dialog that adds a choice between deleting project contents and only removing the
 * project.
 */
public class PBSystemDeleteDialog extends SystemDeleteDialog {
		
	  /**
	   * Copyright statement
	   */
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of "
	      + "Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved. "
	      + " US Government Users Restricted Rights - Use, duplication or disclosure "
	      + "restricted by GSA ADP Schedule Contract with Example Corp.";

	// the resources being deleted
	protected ILogicalResource[] resources;
	// bit mask of the kinds of resources being deleted
	protected int types;
	// were all systems connected?
	protected boolean allConnected;

	// dialog UI elements
	protected boolean deleteContents = false;
	/**
	 * Radio buttons exist only when projects are selected; otherwise they stay null.
	 */
	protected Button radio1;
	protected Button radio2;

	/**
	 * Titles for the delete-contents and remove-only choices, switched as the selection changes.
	 */
	String s1 = ProjectViewResources.DeletePBProjectAction_deleteProjectTitle;
	String s2 = ProjectViewResources.DeletePBProjectAction_removeProjectTitle;

	/**
	 * Constructor
	 * @param shell the parent shell
	 * @param types bit mask of the kinds of selected resources
	 * @param allConnected true if all of the systems containing the resources are connected
	 */
	public PBSystemDeleteDialog(Shell shell, int types, boolean allConnected) {
		super(shell);
		this.types = types;
		this.allConnected = allConnected;
	}

	/**
	 * Override of parent, used to interject our radio prompts into the dialog
	 */
	public Control createContents(Composite parent) {

		// projects get a choice whether their contents are deleted too
		if ((types & 3) > 0) {
			// Built before the parent's contents so the radio choice appears above the standard
			// dialog area.
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			radio1 = new Button(composite, SWT.RADIO);
			radio1.addSelectionListener(selectionListener);

			String text1a = ProjectViewResources.DeleteProjectDialog_deleteContents;
			String text1b = ProjectViewResources.DeleteProjectDialog_deleteContentsN;

			// Only workspace projects (mask exactly 2) get the "members" wording.
			String text1 = (types == 2) ? text1b : text1a; // members vs. contents
			radio1.setText(text1);
			radio1.setFont(parent.getFont());
			// Deleting contents cannot be chosen while any system is disconnected.
			radio1.setEnabled(allConnected);


			radio2 = new Button(composite, SWT.RADIO);
			radio2.addSelectionListener(selectionListener);

			String text2 = ProjectViewResources.DeleteProjectDialog_doNotDeleteContents;
			radio2.setText(text2);
			radio2.setFont(parent.getFont());

			// Select the correct values...
			radio1.setSelection(deleteContents);
			// Exactly one button is selected, matching deleteContents, which starts as false, so
			// remove-only is the default.
			radio2.setSelection(!deleteContents);
			
			setTitle(deleteContents ? s1 : s2);
		}

		Control c = super.createContents(parent);
		
	    this.setHelp("com.ibm.etools.zoside.infopop.prdd0001");
		return c;
	}

	/**
	 * Records the user's choice and switches the title to match it.
	 */
	protected SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			Button button = (Button) e.widget;
			// Radio buttons also fire for the button losing selection; only the newly selected one
			// updates state.
			if (button.getSelection()) {
				deleteContents = (button == radio1);
				setTitle(deleteContents ? s1 : s2);
			}
		}
	};

	/**
	 * Get what the user chose.
	 * @return True if he chose to delete the contents
	 */
	public boolean getDeleteContents() {
		return deleteContents;
	}
}
