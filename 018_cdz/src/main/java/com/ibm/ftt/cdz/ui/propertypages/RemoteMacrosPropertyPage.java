/*
 * Edits the macro definitions kept in the "symbols" vendor attribute of the page's subsystem, for
 * the whole subsystem or per remote file under "com.ibm.cdz" plus the file's absolute path. A
 * per-file flag, defaulting to inherit when absent, decides whether a file uses the subsystem
 * symbols. The flow matches the includes page: build the choice composite and form, fill them
 * through initForms, refresh on choice events, and write back in performOk.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.cdz.remote.ui.Messages;
import com.ibm.cdz.remote.ui.composites.HierarchyChoiceComposite;
import com.ibm.cdz.remote.ui.composites.RemoteMacrosForm;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class RemoteMacrosPropertyPage extends AbstractCPropertyPage {
	private RemoteMacrosForm _symbolsForm;
	private HierarchyChoiceComposite _choiceComp;
	private boolean _useSSProperties;

	protected String getInitialSystemSymbols() {
		String syssymbolsStr = getSubSystem().getVendorAttribute("com.ibm.cdz", "symbols"); //$NON-NLS-1$
		// Unlike the includes page, an empty string also triggers the built-in default here.
		if (syssymbolsStr==null || syssymbolsStr.length()==0)
			syssymbolsStr="errno=(*__errno()),__TARGET_LIB__=0x20000000"; //$NON-NLS-1$

		if (isPropertiesForFile() && !_useSSProperties) {
			Object element = getElement();
			String absolutePath = getAbsolutePath(element);
			String localsyssymbolsStr = getSubSystem().getVendorAttribute("com.ibm.cdz" + absolutePath,"symbols");
			if (localsyssymbolsStr!=null)
				syssymbolsStr = localsyssymbolsStr;
		}
		return syssymbolsStr;
	}

	protected void setSystemSymbols(String newSymbols) {
		if (isPropertiesForFile()) {
			// Skips the write when the text equals what the form was loaded from. For example, if
			// no per-file value exists and the subsystem holds "A=1", an unchanged "A=1" writes
			// nothing, so the file keeps following later subsystem edits.
			if (!newSymbols.equals(getInitialSystemSymbols())) {
				Object element = getElement();
				String absolutePath = getAbsolutePath(element);
				getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath,"symbols", newSymbols);
			}
		}
		else {
			getSubSystem().setVendorAttribute("com.ibm.cdz","symbols", newSymbols);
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
								   "Symbol.UseSubSystem.Properties");
			// A missing flag means the file inherits the subsystem symbols.
			_useSSProperties = 
				(useSubSystemProperties == null || 
				 useSubSystemProperties.equals("true")); //$NON-NLS-1$
			_choiceComp.setUseSubSystemSettings(_useSSProperties);
		}

		SystemWidgetHelpers.createLabel(parent,Messages.RemoteMacrosForm_Verbage);
		
		String sysPrompt = Messages.RemoteMacrosForm_Macros;
		_symbolsForm = new RemoteMacrosForm(getMessageLine(), getSubSystem(),sysPrompt);
		Control sysControl = _symbolsForm.createContents(parent);

		initForms();
		return sysControl;
	}

	protected void initForms() {
		String syssymbolsStr = getInitialSystemSymbols();
		_symbolsForm.setSymbols(syssymbolsStr);
		_symbolsForm.updateSymbols();

		// Disabled while inheriting, so the subsystem symbols are shown read-only.
		_symbolsForm.setEnabled(!_useSSProperties);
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
			getSubSystem().setVendorAttribute("com.ibm.cdz" + absolutePath,"Symbol.UseSubSystem.Properties",
					_useSSProperties?"true":"false");
		}

		// Inheriting file pages keep their earlier per-file symbols untouched.
		if (!isPropertiesForFile() || !_useSSProperties) {
			String syssymbols = _symbolsForm.getSymbols();
			setSystemSymbols(syssymbols);
		}
		return true;
	}

	public void handleEvent(Event event) {
		_useSSProperties = (event.data==Boolean.TRUE);
		initForms();	
	}
}
