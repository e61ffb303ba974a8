/*
 * Hosts the save-search wizard in a dialog that adds Clear All, Select All and Restore buttons
 * beside the progress monitor area, and records cancellation in the wizard's information object.
 * The buttons are created when the base dialog asks for its progress monitor part, so they exist
 * only once the dialog's contents are built. updateButtons then shows Clear All and Select All
 * only on the properties page. The dialog listens to its own buttons, and handleEvent routes each
 * click to the page it concerns.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.tpf.util.CommonControls;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class SaveMvsSystemSearchWizardDialog extends WizardDialog implements Listener {
	private final static String S_RESET_BUTTON_TITLE = MVSClientUIResources.SaveMVSSystemSearchWizardDialog_restoreButton;
	private final static String S_CLEAR_ALL_BUTTON_TITLE = MVSClientUIResources.SaveMVSSystemSearchWizardDialog_clearAllButton;
	private final static String S_SELECT_ALL_BUTTON_TITLE = MVSClientUIResources.SaveMVSSystemSearchWizardDialog_selectAllButton;
	private Button restoreButton = null;
	private Button clearAllButton = null;
	private Button selectAllButton = null;
	
	/**
	 * Constructor for SaveMvsSystemSearchWizardDialog
	 * @param parentShell
	 * @param newWizard
	 */
	public SaveMvsSystemSearchWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
	
	public SaveMvsSystemSearchInformation getInformation() {
		return ((SaveMvsSystemSearchWizard)getWizard()).getInformation();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardDialog#createProgressMonitorPart(Composite, GridLayout)
	 */
	 
	protected ProgressMonitorPart createProgressMonitorPart(
		Composite composite,
		GridLayout pmlayout) {
			
		// Four columns place the progress monitor and the three buttons side by side in one row.
		Composite main = CommonControls.createComposite(composite,4);
			
		ProgressMonitorPart monitorPart = super.createProgressMonitorPart(main, pmlayout);
		
		clearAllButton = CommonControls.createPushButton(main, S_CLEAR_ALL_BUTTON_TITLE);
		selectAllButton = CommonControls.createPushButton(main, S_SELECT_ALL_BUTTON_TITLE);
		restoreButton = CommonControls.createButton(main, S_RESET_BUTTON_TITLE);
		
		clearAllButton.addListener(SWT.Selection, this);
		selectAllButton.addListener(SWT.Selection, this);
		restoreButton.addListener(SWT.Selection, this);

		return monitorPart;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardDialog#updateButtons()
	 */
	public void updateButtons() {
		// The base call runs first, so the standard button states are settled before the extra
		// buttons' visibility is adjusted; the extra buttons come from createProgressMonitorPart.
		super.updateButtons();		
		// Clear All and Select All act only on the properties page, so they are hidden on every
		// other page; Restore stays visible on all pages.
		if (getCurrentPage() instanceof SaveMvsSystemSearchPropertyPage){
			clearAllButton.setVisible(true);
			selectAllButton.setVisible(true);
		}else{
			clearAllButton.setVisible(false);
			selectAllButton.setVisible(false);
		}		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardDialog#handleShellCloseEvent()
	 */
	protected void handleShellCloseEvent() {
		// set cancelled state
		if (getWizard() instanceof SaveMvsSystemSearchWizard) {
			((SaveMvsSystemSearchWizard)getWizard()).getInformation().setResultCancelled(true);
		}
		// The cancelled flag is set before the base handler closes the shell, so the information
		// object already carries it when the dialog returns.
		super.handleShellCloseEvent();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardDialog#cancelPressed()
	 */
	protected void cancelPressed() {
		// set cancelled state
		if (getWizard() instanceof SaveMvsSystemSearchWizard) {
			((SaveMvsSystemSearchWizard)getWizard()).getInformation().setResultCancelled(true);
		}
		super.cancelPressed();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardDialog#nextPressed()
	 */
	protected void nextPressed() {
		// The properties page is refreshed before the base class advances, so it is updated before
		// it becomes the current page.
		if (getWizard() instanceof SaveMvsSystemSearchWizard) {
			((SaveMvsSystemSearchWizard)getWizard()).updatePage();
		}
		super.nextPressed();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(Event)
	 */
	public void handleEvent(Event event) {
		if (event.widget != null) {
			Widget widget = event.widget;
			// Restore acts on whichever page is current; on a page of any other type the click
			// does nothing.
			if (widget.equals(restoreButton)) {
				if (getCurrentPage() instanceof SaveMvsSystemSearchMainPage) {
					((SaveMvsSystemSearchWizard) getWizard()).getMainPage().restoreToDefault();
				} else if (getCurrentPage() instanceof SaveMvsSystemSearchPropertyPage) {
					((SaveMvsSystemSearchWizard) getWizard()).getPropertiesPage().restoreToDefault();
				}
			}
			// Clear All and Select All always target the properties page, the only page on which
			// they are visible.
			if (widget.equals(clearAllButton)) {
				((SaveMvsSystemSearchWizard) getWizard()).getPropertiesPage().cancelAllAction();							
			}
			if (widget.equals(selectAllButton)) {
				((SaveMvsSystemSearchWizard) getWizard()).getPropertiesPage().selectAllAction();
			}
		}
	}
}
