/*
 * Runs a menu command once for each selected object. After a license check, runWithEvent checks
 * that the event is a MenuEditorEvent carrying a Command and copies the event's show-in-dialog
 * flag. For each element of the selection, it asks the event's substitution engine to parse the
 * command string against a one-element selection, then passes the parsed text to the subclass's
 * processObject. The boolean flags are plain state read through the public accessors. Only
 * showOutputInDialog is set by runWithEvent; the other flags change only through their setters.
 */
package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.ui.menumanager.MenumanagerPlugin;
import com.ibm.tpf.connectionmgr.core.Command;
import com.ibm.tpf.connectionmgr.core.IBaseAction;
import com.ibm.tpf.connectionmgr.core.ISubstitutionEngine;
import com.ibm.tpf.connectionmgr.core.MenuEditorEvent;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Event;

public abstract class AbstractCommandAction extends Action implements IBaseAction {
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Software, 5724-T07, Copyright Example Software 2005, 2015 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software."; //$NON-NLS-1$
	
	/**
	 * Each flag below starts false; setting one has no effect inside this class beyond what its
	 * getter reports.
	 */
	protected boolean saveFileBefore = false;
	
	protected boolean saveFileAfter = false;
	
	protected boolean saveAndCloseFileBefore = false;
	
	protected boolean showOutputInDialog = false;
	
	protected boolean openFileAfter = false;

	protected boolean refreshSelectionAfter = false;
	
	protected boolean closeFileBefore =false;

	/** The action's name, titling its output; null when the menu gave none. */
	protected String actionName;

	public void runWithEvent(Event event) {
		
		// check whether license is valid or not
		try {
			RDzLicenseRequest.
				getRDzLicense(MenumanagerPlugin.getDefault(), "com.ibm.etools.zide.feature", "8.5.0", false); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			// A failed license request ends the action quietly, before any command is parsed, with
			// nothing logged here.
			return;
		}
		
		// A null event also fails this test and is logged with the type name "null".
		if (!(event instanceof MenuEditorEvent)) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.actions.AbstractCommandAction#runWithEvent(Event): event is not of type MenuEditorEvent, but is instead " + (event == null ? null : event.getClass().getName()), "com.ibm.ftt.ui.menumanager"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		MenuEditorEvent menuEvent = (MenuEditorEvent)event;
		
		if (!(menuEvent.data instanceof Command)) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.actions.AbstractCommandAction#runWithEvent(Event): menuEvent.data is not of type Command, but is instead " + (menuEvent.data == null ? null : menuEvent.data.getClass().getName()), "com.ibm.ftt.ui.menumanager"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// Overwritten on every run, so the getter reflects the most recent event; there is no
		// setter for it.
		showOutputInDialog = menuEvent.isShowOutputInDialog();
		
		String command = ((Command)menuEvent.data).getCommandString();
		
		// Substitution variables are resolved per selected object by the engine
		ISubstitutionEngine engine = menuEvent.getEngine();
		
		StructuredSelection selection = menuEvent.getSelection();
		Iterator it = selection.iterator();
		while (it.hasNext()) {
			
			Object selectedObject = it.next();
			// Wrapping each element alone means a three-item selection gives three parse calls and
			// three processObject calls, each with substitutions resolved for that single item.
			StructuredSelection ss = new StructuredSelection(selectedObject);
			
			// The selection used by the engine contains only one selected object.
			String parsedCommand = engine.parse(command, ss, this);
			
			// Now, each subclass will perform its own action on the generated command using the
			// selection from which the command was created.
			processObject(selectedObject, parsedCommand);
		}
	}
	
	/**
	 * Called once per selected object in selection-iterator order, receiving the command after
	 * substitution rather than the raw command string.
	 */
	protected abstract void processObject(Object selectedObject, String command);
	
	public boolean saveFileAfter(){
		return saveFileAfter;
	}
	
	public void setSaveFileAfter(boolean before){
		this.saveFileAfter = before;
	}
	
	public boolean saveFileBefore(){
		return saveFileBefore;
	}
	
	public void setSaveFileBefore(boolean before){
		this.saveFileBefore = before;
	}
	
	public boolean saveAndCloseFileBefore(){
		return saveAndCloseFileBefore;
	}
	
	public void setSaveAndCloseFileBefore(boolean before){
		this.saveAndCloseFileBefore = before;
	}
	
	public boolean openFileAfter() {
		return this.openFileAfter;
	}

	public void setOpenFileAfter(boolean _openFileAfter) {
		this.openFileAfter = _openFileAfter;
	}

	public boolean refreshSelectionAfter() {
		return refreshSelectionAfter;
	}

	public void setRefreshSelectionAfter(boolean refreshSelectionAfter) {
		this.refreshSelectionAfter = refreshSelectionAfter;
	}
	
	/**
	 * Always returns null here, since nothing in this class reads actionName.
	 */
	public String getName(){
		return null;
	}
	
	public boolean showOutputInDialog(){
		return showOutputInDialog;
	}

}
