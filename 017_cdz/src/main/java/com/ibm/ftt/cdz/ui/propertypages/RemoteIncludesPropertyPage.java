/*
 * Edits the system and user include lists for a remote subsystem, or for a single file when the
 * page is opened on one. On a file page a choice composite decides whether the subsystem-wide
 * lists apply. That choice is held in _useSSProperties, which createContentArea loads from a
 * per-file vendor attribute and handleEvent updates. initForms fills both forms from the stored
 * values and locks them while the subsystem settings apply. performOk saves the flag and, when the
 * forms are editable, both lists.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.cdz.remote.ui.Messages;
import com.ibm.cdz.remote.ui.composites.HierarchyChoiceComposite;
import com.ibm.ftt.cdz.ui.composites.RemoteIncludesForm;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class RemoteIncludesPropertyPage extends AbstractCPropertyPage
{
	private RemoteIncludesForm _sysIncludesForm;
	private RemoteIncludesForm _usrIncludesForm;
	private HierarchyChoiceComposite _choiceComp;
	/**
	 * True when a file page defers to the subsystem-wide lists; on a subsystem page it is never
	 * set, so it stays false and the forms remain editable.
	 */
	private boolean                  _useSSProperties;

	protected Control createContentArea(Composite parent) {

		if (isPropertiesForFile()){
			_choiceComp = new HierarchyChoiceComposite();
			_choiceComp.createContents(parent);
			_choiceComp.addSelectionChangedListener(this);

			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			// Per-file attributes use the vendor prefix with the file's absolute path appended, so
			// each file has its own keys.
			String useSubSystemProperties = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath, "Include.UseSubSystem.Properties");//$NON-NLS-1$ //$NON-NLS-2$
			// A missing flag counts as true, so a file that was never configured inherits the
			// subsystem lists.
			_useSSProperties = (useSubSystemProperties == null) || (useSubSystemProperties.equals("true")); //$NON-NLS-1$
			_choiceComp.setUseSubSystemSettings(_useSSProperties);
		}

		// Add the list of remote includes.
		SystemWidgetHelpers.createLabel(parent, Messages.RemoteIncludesForm_Verbage);
		String title = Messages.RemoteIncludesForm_UserIncludes;
		_usrIncludesForm = new RemoteIncludesForm(getMessageLine(), getSubSystem(), title);
		_usrIncludesForm.createContents(parent);

		title = Messages.RemoteIncludesForm_SystemIncludes;
		_sysIncludesForm = new RemoteIncludesForm(getMessageLine(), getSubSystem(), title);
		Control sysControl = _sysIncludesForm.createContents(parent);

		// Both forms must already exist here, because initForms fills and enables them.
		initForms();
		return sysControl;
	}

	protected void initForms(){
		//initialize the system forms
		String sysincludesStr = getInitialSystemIncludes();
		_sysIncludesForm.setIncludes(sysincludesStr);
		_sysIncludesForm.updateIncludes();

		//initialize the user forms
		String userincludesStr = getInitialUserIncludes();
		_usrIncludesForm.setIncludes(userincludesStr);
		_usrIncludesForm.updateIncludes();

		// Both forms are locked while the file follows the subsystem.
		_sysIncludesForm.setEnabled(!_useSSProperties);
		_usrIncludesForm.setEnabled(!_useSSProperties);
	}

	/**
	 * Starts from the subsystem value and falls back to /usr/include only when nothing is stored,
	 * so an empty string is kept. A file page with its own settings then prefers its per-file
	 * value when one exists.
	 */
	protected String getInitialSystemIncludes() {
		String sysincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "system.includes"); //$NON-NLS-1$ //$NON-NLS-2$

		// If there are no includes we set a default
		if (sysincludesStr == null){
			sysincludesStr = "/usr/include"; //$NON-NLS-1$
		}

		if (isPropertiesForFile()){
			if (!_useSSProperties){
				Object element = getElement();

				String absolutePath = getAbsolutePath(element);

				String localsysincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath, "system.includes"); //$NON-NLS-1$ //$NON-NLS-2$
				if (localsysincludesStr != null){
					sysincludesStr = localsysincludesStr;
				}
			}
		}
		return sysincludesStr;
	}

	/**
	 * Same lookup as the system list but with no default, so the result is null when neither level
	 * holds a value.
	 */
	protected String getInitialUserIncludes() {
		String userincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "user.includes"); //$NON-NLS-1$ //$NON-NLS-2$
		if (isPropertiesForFile()){
			if (!_useSSProperties){
				Object element = getElement();

				String absolutePath = getAbsolutePath(element);

				String localuserincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath, "user.includes"); //$NON-NLS-1$ //$NON-NLS-2$

				if (localuserincludesStr != null){
					userincludesStr = localuserincludesStr;
				}
			}

		}
		return userincludesStr;
	}

	protected boolean verifyPageContents(){

		return true;
	}


	/**
	 * Writes to the per-file key on a file page and to the subsystem key otherwise.
	 */
	protected void setSystemIncludes(String newIncludes) {
		if (isPropertiesForFile()){
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath, "system.includes", newIncludes); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else{
			getSubSystem().setVendorAttribute("com.ibm.cdz","system.includes",newIncludes); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	protected void setUserIncludes(String newIncludes){
		if (isPropertiesForFile()){
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath, "user.includes", newIncludes); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else{
			getSubSystem().setVendorAttribute("com.ibm.cdz","user.includes",newIncludes); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public boolean performOk() {
		if (isPropertiesForFile()){
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			// The flag is saved before the lists, so the file's choice is kept even when its lists
			// are not written.
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath, "Include.UseSubSystem.Properties", _useSSProperties?"true":"false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		// Lists are written on a subsystem page, or on a file page only when the file uses its own
		// settings. A file that defers to the subsystem keeps any earlier per-file lists as they
		// were.
		if (!isPropertiesForFile() || !_useSSProperties){
			String sysincludes = _sysIncludesForm.getIncludes();
			setSystemIncludes(sysincludes);
			String userincludes = _usrIncludesForm.getIncludes();
			setUserIncludes(userincludes);
		}
		return true;
	}
	
	public void handleEvent(Event event) {
		// Runs as the choice composite's listener. Only the Boolean.TRUE instance in event.data
		// selects the subsystem settings, and initForms then reloads the forms and locks or
		// unlocks them to match.
		_useSSProperties = (event.data == Boolean.TRUE);
		initForms();
	}

}
