package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The runtime settings of a system's MVS files, as the generated JCL's run step reads them: the run procedure and
 * its step, the runtime options, the program parameters, additional JCL, and whether the program runs in batch or
 * under the debugger. They are kept as the system's RUNTIME.* properties.
 */
public class PBRunTabCreator {

	/** The property of each field, in order. */
	private static final String[] KEYS = { "RUNTIME.PROCNAME", "RUNTIME.PROCSTEPNAME", "RUNTIME.OPTIONS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"RUNTIME.PROGRAMPARMS", "RUNTIME.ADDITIONALJCL" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Written on save but never read when showing; the batch button is always the opposite of
	 * debug.
	 */
	private static final String IN_BATCH = "RUNTIME.INBATCH"; //$NON-NLS-1$
	private static final String IN_DEBUG = "RUNTIME.DEBUG"; //$NON-NLS-1$

	protected boolean systemsView;
	/**
	 * Used only for its label and text field factories.
	 */
	private final PBBaseTab tab = new PBBaseTab();
	private final Text[] fields = new Text[KEYS.length];
	private Button batchButton;
	private Button debugButton;
	private PropertyPage systemPropPage;

	/**
	 * @param system whether the settings are a system's (the MVS files' properties)
	 */
	public PBRunTabCreator(boolean system) {
		systemsView = system;
	}

	/**
	 * A label and field for each key; only the last (additional JCL) is multi-line. Any edit
	 * enables OK again on the system page if one is set. The two radio buttons share the
	 * composite, and batch starts selected.
	 */
	public Control createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		String[] labels = { PropertyPagesResources.JCLProcedureAddStepDialog_procName,
				PropertyPagesResources.JCLProcedureAddStepDialog_stepName, PropertyPagesResources.BldGoPreferencePage_RuntimeOptions,
				PropertyPagesResources.BldGoPreferencePage_ProgramParms, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL };
		for (int i = 0; i < KEYS.length; i++) {
			tab.createLabel(composite, labels[i]);
			fields[i] = i == KEYS.length - 1 ? tab.createTextEditField(composite) : tab.createTextField(composite);
			fields[i].addListener(SWT.Modify, e -> {
				if (systemPropPage != null)
					systemPropPage.setValid(true);
			});
		}
		batchButton = new Button(composite, SWT.RADIO);
		batchButton.setText(PropertyPagesResources.BldGoPreferencePage_RunInBatch);
		batchButton.setLayoutData(span());
		debugButton = new Button(composite, SWT.RADIO);
		debugButton.setText(PropertyPagesResources.BldGoPreferencePage_DebugWithDebugTool);
		debugButton.setLayoutData(span());
		batchButton.setSelection(true);
		return composite;
	}

	private static GridData span() {
		GridData data = new GridData();
		data.horizontalSpan = 2;
		return data;
	}

	/** The page's properties: the list as given (the settings go to the system's properties on OK). */
	public Vector fillProperties(Vector props) {
		return props;
	}

	/** The page whose OK is enabled again on a change. */
	public void setUpSystemPropPageValidation(PropertyPage propPage) {
		systemPropPage = propPage;
	}

	/** Shows the system's settings. */
	public void initializeSystemPropertyPage(Properties props) {
		// A missing key shows as empty text. Only RUNTIME.DEBUG is read: "true" in any case
		// selects debug, and anything else, including absence, selects batch.
		for (int i = 0; i < KEYS.length; i++) {
			String value = props.getProperty(KEYS[i]);
			fields[i].setText(value != null ? value : ""); //$NON-NLS-1$
		}
		boolean debug = "TRUE".equalsIgnoreCase(props.getProperty(IN_DEBUG)); //$NON-NLS-1$
		debugButton.setSelection(debug);
		batchButton.setSelection(!debug);
	}

	/** Puts the settings shown into the system's properties. */
	public Properties setSystemProperties(Properties properties) {
		// Empty fields are written as "", and both flags are written from the two buttons.
		for (int i = 0; i < KEYS.length; i++)
			properties.setProperty(KEYS[i], fields[i].getText());
		properties.setProperty(IN_BATCH, batchButton.getSelection() ? "TRUE" : "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty(IN_DEBUG, debugButton.getSelection() ? "TRUE" : "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		return properties;
	}
}
