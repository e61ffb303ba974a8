/*
 * Edits the user and system include paths that are stored as vendor attributes on the page's
 * subsystem, either for the whole subsystem or for one remote file. Subsystem values live under
 * the "com.ibm.cdz" key. Per-file values live under that key with the file's absolute path
 * appended, and a per-file flag records whether the file inherits the subsystem values.
 * createContentArea builds the optional choice composite and both forms, and initForms fills and
 * enables them from the stored attributes. handleEvent refreshes them when the choice changes, and
 * performOk writes the flag and, unless the file inherits, the form contents back.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.cdz.remote.ui.Messages;
import com.ibm.cdz.remote.ui.composites.HierarchyChoiceComposite;
import com.ibm.ftt.cdz.ui.composites.RemoteIncludesForm;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class RemoteIncludesPropertyPage extends AbstractCPropertyPage {

	private RemoteIncludesForm _sysIncludesForm;
	private RemoteIncludesForm _usrIncludesForm;
	private HierarchyChoiceComposite _choiceComp;
	/**
	 * True while a file page shows the inherited subsystem values; it is set in createContentArea
	 * only in file mode and again by handleEvent.
	 */
	private boolean _useSSProperties;

	protected String getInitialSystemIncludes() {
		String sysincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "system.includes"); //$NON-NLS-1$
		// A missing subsystem value falls back to /usr/include; the user includes getter below has
		// no such default.
		if (sysincludesStr==null)
			sysincludesStr="/usr/include"; //$NON-NLS-1$
			
		// A file that does not inherit overrides the subsystem value only when a per-file
		// attribute exists; for a file at /u/a.c the key is "com.ibm.cdz/u/a.c".
		if (isPropertiesForFile() && !_useSSProperties) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			String localsysincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath,"system.includes");
			if (localsysincludesStr!=null)
				sysincludesStr = localsysincludesStr;
		}

		return sysincludesStr;
	}

	protected String getInitialUserIncludes() {
		String userincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "user.includes"); //$NON-NLS-1$

		if (isPropertiesForFile() && !_useSSProperties) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			String localuserincludesStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath,"user.includes");
			if (localuserincludesStr!=null)
				userincludesStr = localuserincludesStr;
		}
		return userincludesStr;
	}

	protected void setSystemIncludes(String newIncludes) {
		if (isPropertiesForFile()) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			// In file mode this writes the per-file key whatever the flag says; performOk calls it
			// only when the file does not inherit.
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath,"system.includes", newIncludes);
		}
		else {
			getSubSystem().setVendorAttribute("com.ibm.cdz","system.includes", newIncludes);
		}
	}

	protected void setUserIncludes(String newIncludes) {
		if (isPropertiesForFile()) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath,"user.includes", newIncludes);
		}
		else {
			getSubSystem().setVendorAttribute("com.ibm.cdz","user.includes", newIncludes);
		}
	}

	protected boolean verifyPageContents() {
		return true;
	}

	protected Control createContentArea(Composite parent) {
		if (isPropertiesForFile()) {
			_choiceComp = new HierarchyChoiceComposite();			
			_choiceComp.createContents(parent);
			_choiceComp.addSelectionChangedListener(this);

			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			String useSubSystemProperties = getSubSystem().
				getVendorAttribute("com.ibm.cdz" + absolutePath,
								   "Include.UseSubSystem.Properties");
			// A missing flag counts as inheriting, so a file never saved on this page follows the
			// subsystem settings.
			_useSSProperties = 
				(useSubSystemProperties == null || 
				 useSubSystemProperties.equals("true")); //$NON-NLS-1$
			_choiceComp.setUseSubSystemSettings(_useSSProperties);
		}

		SystemWidgetHelpers.createLabel(parent,Messages.RemoteIncludesForm_Verbage);
		String usrPrompt = Messages.RemoteIncludesForm_UserIncludes;
		// The user form is created first so it sits above the system form, whose control becomes
		// the page's returned control.
		_usrIncludesForm = new RemoteIncludesForm(getMessageLine(), getSubSystem(),usrPrompt);
		_usrIncludesForm.createContents(parent);

		String sysPrompt = Messages.RemoteIncludesForm_SystemIncludes;
		_sysIncludesForm = new RemoteIncludesForm(getMessageLine(), getSubSystem(),sysPrompt);
		Control sysControl = _sysIncludesForm.createContents(parent);

		// Must run after both forms exist, since initForms fills and enables each of them.
		initForms();
		return sysControl;
	}
	
	protected void initForms() {
		String sysincludesStr = getInitialSystemIncludes();
		_sysIncludesForm.setIncludes(sysincludesStr);
		_sysIncludesForm.updateIncludes();
		
		String userincludesStr = getInitialUserIncludes();
		_usrIncludesForm.setIncludes(userincludesStr);
		_usrIncludesForm.updateIncludes();
		
		// While inheriting, the forms still show the subsystem values but cannot be edited.
		_sysIncludesForm.setEnabled(!_useSSProperties);
		_usrIncludesForm.setEnabled(!_useSSProperties);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	public boolean performOk() {
		if (isPropertiesForFile()) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			// Written on every OK in file mode, so an explicit "true" or "false" replaces the
			// missing-means-inherit default.
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath,"Include.UseSubSystem.Properties",
					_useSSProperties?"true":"false");
		}

		// Inheriting file pages skip the write, leaving any earlier per-file includes stored for
		// reuse if the file later stops inheriting.
		if (!isPropertiesForFile() || !_useSSProperties) {
			String sysincludes = _sysIncludesForm.getIncludes();
			setSystemIncludes(sysincludes);
	
			String userincludes = _usrIncludesForm.getIncludes();
			setUserIncludes(userincludes);
		}
		return true;
	}

	public void handleEvent(Event event) {
		// Reloads both forms from the stored attributes that match the new choice.
		_useSSProperties = (event.data==Boolean.TRUE);
		initForms();	
	}
}
