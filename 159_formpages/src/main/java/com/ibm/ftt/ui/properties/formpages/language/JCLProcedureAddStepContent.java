package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The options of a step the user added to a procedure: its options, its additional JCL and, where
 * the step has them, its error feedback settings. Each change is saved in the step's properties.
 */
public class JCLProcedureAddStepContent extends FormPageContent {

	private JCLProcedureStep step;

	private boolean showErrorFeedbackControls;

	private Text options;

	private JCLLpexSourceViewer additionalJCL;

	private Button errorFeedback;

	private Text errorFeedbackFilePrefix;

	public JCLProcedureAddStepContent(JCLProcedureStep step) {
		// By default the error feedback controls are shown wherever the step has those properties.
		this(step, true);
	}

	public JCLProcedureAddStepContent(JCLProcedureStep step, boolean showErrorFeedbackControls) {
		this.step = step;
		this.showErrorFeedbackControls = showErrorFeedbackControls;
	}

	public void createContent(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		toolkitHelper.createLabel(parent, PropertyPagesResources.JCLProcedureAddStepDialog_options, GridData.HORIZONTAL_ALIGN_FILL);
		options = toolkitHelper.createText(parent);
		// The text is set before the listener is added, so filling the field does not save the
		// step.
		options.setText(value(step.getOptions()));
		// Every keystroke sets the options and saves the step; there is no separate apply step.
		options.addListener(SWT.Modify, e -> {
			step.setOptions(options.getText());
			step.save();
		});

		toolkitHelper.createLabel(parent, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(parent);
		additionalJCL.setText(value(step.getAdditionalJCL()));
		// Any document change, of whatever type, copies the whole JCL text back and saves.
		additionalJCL.getLpexView().addLpexDocumentListener((view, type, line, position, count) -> {
			step.setAdditionalJCL(additionalJCL.getText());
			step.save();
		});

		if (showErrorFeedbackControls && step.hasErrorFeedbackProperties()) {
			errorFeedback = toolkitHelper.createButton(parent, PropertyPagesResources.supportErrorFeedback_label, SWT.CHECK);
			errorFeedback.setSelection(step.isErrorFeedbackEnabled());
			toolkitHelper.createLabel(parent, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, GridData.HORIZONTAL_ALIGN_FILL);
			errorFeedbackFilePrefix = toolkitHelper.createDataSetText(parent);
			errorFeedbackFilePrefix.setText(value(step.getErrorFeedbackFilePrefix()));
			// The prefix field is enabled only while error feedback is on, and it follows the
			// check box.
			errorFeedbackFilePrefix.setEnabled(errorFeedback.getSelection());
			// Registered so the page's Check Data Sets button also checks the prefix.
			addDatasetField(errorFeedbackFilePrefix);
			errorFeedback.addListener(SWT.Selection, e -> {
				step.setErrorFeedbackEnabled(errorFeedback.getSelection());
				errorFeedbackFilePrefix.setEnabled(errorFeedback.getSelection());
				step.save();
			});
			errorFeedbackFilePrefix.addListener(SWT.Modify, e -> {
				step.setErrorFeedbackFilePrefix(errorFeedbackFilePrefix.getText());
				step.save();
			});
		}
	}

	/**
	 * Null step values are shown as empty texts.
	 */
	private static String value(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}
}
