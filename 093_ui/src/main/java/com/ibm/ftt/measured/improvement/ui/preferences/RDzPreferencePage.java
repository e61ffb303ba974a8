/*
 * Preference page with a checkbox that turns metrics collection on or off and a text field for the
 * maximum metrics file size. createContents fills both widgets from the plug-in's preference
 * store. performDefaults only resets the widgets, and nothing reaches the store until performOk
 * writes both values back.
 */
package com.ibm.ftt.measured.improvement.ui.preferences;

import com.ibm.ftt.measured.improvement.ui.Activator;
import com.ibm.ftt.measured.improvement.ui.Messages;
import com.ibm.ftt.measured.improvement.ui.UIContextIds;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class RDzPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private Button enableMetricsCollection;
	private Text  maxMetricsFileSize;
	private IPreferenceStore store;
	
	public RDzPreferencePage() {
		
		// The store is fetched once here and shared by createContents and performOk.
		store = Activator.getDefault().getPreferenceStore();
		setDescription(Messages.METRICS_COLLECTION_DESCRIPTION);
					
	}

	public void init(IWorkbench workbench) {
		
	}

	protected Control createContents(Composite parent) {	
		
		// One column stacks the checkbox above a nested two-column composite, where createText
		// puts its label and field on the same row.
		Composite composite = WidgetUtil.createComposite(parent, Integer.valueOf(1), Boolean.valueOf(false)); 
		enableMetricsCollection = WidgetUtil.createCheckBox(composite, Messages.ENABLE_METRICS_COLLECTION);
		enableMetricsCollection.setSelection(store.getBoolean(PreferenceConstants.ENABLE_METRICS_COLLECTION));
		
		/*
		 * Metrics File Size
		 */
		
		Composite c1 = WidgetUtil.createComposite(composite, Integer.valueOf(2), Boolean.valueOf(false));
		maxMetricsFileSize = WidgetUtil.createText(c1, Messages.MAX_METRICS_FILE_SIZE);
		maxMetricsFileSize.setText(store.getString(PreferenceConstants.MAX_METRICS_FILE_SIZE));

		setHelpContextIds();
		
		return composite;
	}

	protected void performDefaults() {
		
		// Defaults turn collection off and restore the size text from MAX_METRICS_FILE_SIZE_VALUE,
		// which is "1000".
		enableMetricsCollection.setSelection(false);               // Disable metrics collection
		maxMetricsFileSize.setText(PreferenceConstants.MAX_METRICS_FILE_SIZE_VALUE);
		
	}
	public boolean performOk() {
		
		store.setValue(PreferenceConstants.ENABLE_METRICS_COLLECTION, enableMetricsCollection.getSelection());
		// The size is saved exactly as typed, as a string, which matches how the default is
		// defined.
		store.setValue(PreferenceConstants.MAX_METRICS_FILE_SIZE, maxMetricsFileSize.getText());
		
		return true;
		
	}
	//****************************************************************************************************
	//								ContextHelpIds
	//****************************************************************************************************
	private void setHelpContextIds()
	{
	  // Binds context help for the page's control to the measured-improvement help context id.
	  PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), UIContextIds.MEASURED_IMPROVEMENT_RDZ);
		

	}

}
