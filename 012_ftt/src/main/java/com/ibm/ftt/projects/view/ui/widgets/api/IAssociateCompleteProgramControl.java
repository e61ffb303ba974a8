package com.ibm.ftt.projects.view.ui.widgets.api;

import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 
 * IAssociateCompleteProgramControl provides an interface to a control and/or dialog for associating a 
 * complete program file with an element of the Projects view.
 * <p>
 * The composite control is created using the control's <code>createControl(Composite)</code> method.
 * The <code>getCompleteProgramFilePath()</code> method returns the complete program file path that has
 * been chosen by the user. 
 *
 */
public interface IAssociateCompleteProgramControl {
	/**
	 * This should return true if the IAssociateCompleteProgramControl will handle the creation of
	 * an associate report dialog for the selected project resource, either as a simple widget or 
	 * as a dialog with multiple selections.  
	 * Returning false means that the control cannot find or create a complete program.
	 * @param selection The selected project resource
	 * @return boolean to indicate if it will handle the selection
	 */
	public boolean handlesSelection(Object selection);
	/**
	 * This is the path to the file that will be included for analysis.  It can be either an include file or a dependent
	 * module
	 * @param includePath the path of the included file
	 */
	public void setIncludedFilePath(IPath includePath);
	/**
	 * This is the default complete program path name if there is an existing association.
	 * @param programPath the initial complete program path
	 */
	public void setInitialCompleteProgramFilePath(IPath programPath);
	/**
	 * This should create a new control.  If IAssociateCompleteProgramControl will do everything with a custom
	 * dialog then it should create the button(s) for the launch of the dialog.
	 * @param parent The composite to create the control on
	 * @return The created control
	 */
	public Control createControl(Composite parent);
	/**
	 * This will get the selected path of the selected complete program, either by the widgets created on the composite
	 * or some custom dialog created by the composite
	 * @return The IPath reference to the chosen complete program path, or null if there is none
	 */
	public IPath getCompleteProgramFilePath();
	/**
	 * This will register a complete program selection listener
	 * @param listener the listener to add
	 */
	public void addCompleteProgramSelectionListener(ICompleteProgramSelectionListener listener);
	/**
	 * This will remove a complete program selection listener
	 * @param listener the listener to remove
	 */
	public void removeCompleteProgramSelectionListener(ICompleteProgramSelectionListener listener);
	/**
	 * This provides messages that can be shown at the bottom of the wizard
	 * @return returns the main message to show at the bottom of the wizard
	 */
	public String getErrorMessage();
}
