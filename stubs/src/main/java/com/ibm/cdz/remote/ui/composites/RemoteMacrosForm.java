// Stand-in for the remote C/C++ tools' macros form (com.ibm.cdz.remote.ui.composites.RemoteMacrosForm), outside
// code: the macros (name=value, separated by commas) in one text field under the prompt.
package com.ibm.cdz.remote.ui.composites;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBaseForm;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class RemoteMacrosForm extends SystemBaseForm {

	private final String prompt;
	private String symbols = ""; //$NON-NLS-1$
	private Text text;

	public RemoteMacrosForm(ISystemMessageLine msgLine, ISubSystem ss, String prompt) {
		super(null, msgLine);
		this.prompt = prompt;
	}

	public Control createContents(Composite parent) {
		setShell(parent.getShell());
		text = SystemWidgetHelpers.createLabeledTextField(parent, this, prompt, null);
		updateSymbols();
		return text;
	}

	public void setSymbols(String symbols) {
		this.symbols = symbols == null ? "" : symbols; //$NON-NLS-1$
	}

	/** Shows the symbols in the field. */
	public void updateSymbols() {
		if (text != null)
			text.setText(symbols);
	}

	public String getSymbols() {
		return text == null ? symbols : text.getText().trim();
	}

	public void setEnabled(boolean enabled) {
		text.setEnabled(enabled);
	}

	public void handleEvent(Event event) {
		symbols = text.getText();
	}
}
