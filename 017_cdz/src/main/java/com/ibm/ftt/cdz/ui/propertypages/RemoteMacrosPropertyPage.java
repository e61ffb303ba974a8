/*
 * Edits the macro symbol list for a remote subsystem, or for one file when the page is opened on a
 * file. On a file page a choice composite decides, through _useSSProperties, whether the subsystem
 * list applies. createContentArea loads that flag from a per-file vendor attribute, and
 * handleEvent changes it. initForms loads the single form and locks it while the subsystem list
 * applies. performOk saves the flag and, when the form is editable, the list.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.cdz.remote.ui.Messages;
import com.ibm.cdz.remote.ui.composites.HierarchyChoiceComposite;
import com.ibm.cdz.remote.ui.composites.RemoteMacrosForm;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class RemoteMacrosPropertyPage extends AbstractCPropertyPage
{
	private RemoteMacrosForm _symbolsForm;
	private HierarchyChoiceComposite _choiceComp;
	/**
	 * Stays false on a subsystem page, so the form is editable there.
	 */
	private boolean                  _useSSProperties;

	protected Control createContentArea(Composite parent) {

		if (isPropertiesForFile()){
			_choiceComp = new HierarchyChoiceComposite();
			_choiceComp.createContents(parent);
			_choiceComp.addSelectionChangedListener(this);

			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			String useSubSystemProperties = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath, "Symbol.UseSubSystem.Properties");//$NON-NLS-1$ //$NON-NLS-2$
			// A missing flag means the file follows the subsystem list.
			_useSSProperties = (useSubSystemProperties == null) || (useSubSystemProperties.equals("true")); //$NON-NLS-1$
			_choiceComp.setUseSubSystemSettings(_useSSProperties);
		}

		// Add the list of macros.
		SystemWidgetHelpers.createLabel(parent, Messages.RemoteMacrosForm_Verbage);

		String title = Messages.RemoteMacrosForm_Macros;
		_symbolsForm = new RemoteMacrosForm(getMessageLine(), getSubSystem(), title);
		Control sysControl = _symbolsForm.createContents(parent);

		initForms();
		return sysControl;
	}

	protected void initForms(){
		//initialize the symbols form
		String syssymbolsStr = getInitialSystemSymbols();
		_symbolsForm.setSymbols(syssymbolsStr);
		_symbolsForm.updateSymbols();

		// The form is locked while the file follows the subsystem.
		_symbolsForm.setEnabled(!_useSSProperties);
	}

	/**
	 * A null or an empty subsystem value both lead to the built-in default. A stored per-file
	 * value then replaces it when the file uses its own settings.
	 */
	protected String getInitialSystemSymbols() {
		String syssymbolsStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "symbols"); //$NON-NLS-1$ //$NON-NLS-2$

		// If there are no symbols we set a default
		if (syssymbolsStr == null || syssymbolsStr.length() == 0){
			syssymbolsStr = "errno=(*__errno()),__TARGET_LIB__=0x20000000";//$NON-NLS-1$
		}

		if (isPropertiesForFile()){
			if (!_useSSProperties){
				Object element = getElement();

				String absolutePath = getAbsolutePath(element);

				String localsyssymbolsStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath, "symbols"); //$NON-NLS-1$ //$NON-NLS-2$
				if (localsyssymbolsStr != null){
					syssymbolsStr = localsyssymbolsStr;
				}
			}
		}
		return syssymbolsStr;
	}

	protected boolean verifyPageContents(){
		return true;
	}

	/**
	 * On a file page the new value is compared with what getInitialSystemSymbols currently
	 * resolves. If the two are equal nothing is written, so an unchanged list inherited from the
	 * subsystem does not become a per-file copy.
	 */
	protected void setSystemSymbols(String newSymbols) {
		if (isPropertiesForFile()){
			if (newSymbols.equals(getInitialSystemSymbols())){
				//keep the information from the subsystem
			}
			else{
				Object element = getElement();
				String absolutePath = getAbsolutePath(element);
				getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath, "symbols", newSymbols); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else{
			getSubSystem().setVendorAttribute("com.ibm.cdz","symbols",newSymbols); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public boolean performOk() {
		if (isPropertiesForFile()){
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath, "Symbol.UseSubSystem.Properties", _useSSProperties?"true":"false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		// The list is skipped when a file follows the subsystem.
		if (!isPropertiesForFile() || !_useSSProperties){
			String syssymbols = _symbolsForm.getSymbols();
			setSystemSymbols(syssymbols);
		}
		return true;
	}
	
	public void handleEvent(Event event) {
		// Only Boolean.TRUE selects the subsystem list. initForms then reloads the form and locks
		// or unlocks it.
		_useSSProperties = (event.data == Boolean.TRUE);
		initForms();
	}

}
