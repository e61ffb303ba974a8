// Plain stand-in for the code coverage engine's options composite (outside code): the coverage level, test id and tags,
// filter list, report and error options, and the startup key they make as one text field.
package com.ibm.debug.pdt.codecoverage.ui.internal.launch;

import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCCoreUtilities;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCStartupKeyGenerator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class CodeCoverageComposite extends Composite implements SelectionListener {

	private final Text fKeyText;
	private final CodeCoverageCompositeListener fListener;

	protected Button fLineFilterButton;
	protected Button fFunctionFilterButton;
	protected Label fTestLabel;
	protected Text fTestCaseText;
	protected Label fTagLabel;
	protected Text fTagText;
	/** Only when the hidden options are shown. */
	protected Text fRootText;
	protected Button fFilterListCheckBox;
	protected Text fFilterListField;
	protected Group fAdditionalGroup;
	protected Button fIgnoreErrors;
	protected Button fGenPDF;
	protected CCStartupKeyGenerator fGenerator = new CCStartupKeyGenerator();

	private String fErrorMessage;
	private String fWarningMessage;

	public CodeCoverageComposite(Composite parent, int style, CodeCoverageCompositeListener listener) {
		this(parent, style, listener, false);
	}

	/** The flags of the property group pages change nothing here. */
	public CodeCoverageComposite(Composite parent, int style, CodeCoverageCompositeListener listener, boolean editFilter, boolean isNewPropertyGroup) {
		this(parent, style, listener, false);
	}

	/**
	 * @param overrideHiddenOptions whether the root field shows
	 */
	public CodeCoverageComposite(Composite parent, int style, CodeCoverageCompositeListener listener, boolean overrideHiddenOptions) {
		super(parent, style);
		fListener = listener;
		setLayout(new GridLayout(2, false));

		new Label(this, SWT.NONE).setText("Coverage level:"); //$NON-NLS-1$
		Composite levels = new Composite(this, SWT.NONE);
		levels.setLayout(new GridLayout(2, false));
		fLineFilterButton = button(levels, SWT.RADIO, "Line"); //$NON-NLS-1$
		fLineFilterButton.setSelection(true);
		fFunctionFilterButton = button(levels, SWT.RADIO, "Function"); //$NON-NLS-1$
		fTestLabel = new Label(this, SWT.NONE);
		fTestLabel.setText("Test ID:"); //$NON-NLS-1$
		fTestCaseText = text(this);
		fTagLabel = new Label(this, SWT.NONE);
		fTagLabel.setText("Tags:"); //$NON-NLS-1$
		fTagText = text(this);
		if (overrideHiddenOptions) {
			new Label(this, SWT.NONE).setText("Root:"); //$NON-NLS-1$
			fRootText = text(this);
		}
		fFilterListCheckBox = button(this, SWT.CHECK, "Filter list:"); //$NON-NLS-1$
		fFilterListField = text(this);
		createAdditionalOptions(this);
		new Label(this, SWT.NONE).setText("Code coverage options:"); //$NON-NLS-1$
		fKeyText = new Text(this, SWT.BORDER);
		fKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			fKeyText.addModifyListener(listener);
		enableFields();
	}

	/** The report and error options, in fAdditionalGroup. */
	protected void createAdditionalOptions(Composite parent) {
		fAdditionalGroup = new Group(parent, SWT.NONE);
		fAdditionalGroup.setText("Options"); //$NON-NLS-1$
		fAdditionalGroup.setLayout(new GridLayout(3, false));
		fAdditionalGroup.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		fIgnoreErrors = button(fAdditionalGroup, SWT.CHECK, "Ignore errors"); //$NON-NLS-1$
		fGenPDF = button(fAdditionalGroup, SWT.CHECK, "Generate a PDF report"); //$NON-NLS-1$
	}

	private Button button(Composite parent, int style, String label) {
		Button button = new Button(parent, style);
		button.setText(label);
		button.addSelectionListener(this);
		return button;
	}

	private Text text(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(e -> {
			updateGenerator(text);
			changed();
			if (fListener != null)
				fListener.modifyText(e);
		});
		return text;
	}

	/** Carries the widget's value into the generator. */
	protected void updateGenerator(Widget w) {
		if (w == fLineFilterButton || w == fFunctionFilterButton)
			fGenerator.setCCLevel(getCodeCoverageLevel());
		else if (w == fTestCaseText)
			fGenerator.setTestId(fTestCaseText.getText());
		else if (w == fTagText)
			fGenerator.setTestTags(fTagText.getText());
		else if (w == fRootText)
			fGenerator.setRoot(fRootText.getText());
		else if (w == fFilterListCheckBox || w == fFilterListField)
			fGenerator.setFilter(fFilterListCheckBox.getSelection() ? fFilterListField.getText() : null);
		else if (w == fIgnoreErrors)
			fGenerator.setIgnoreError(fIgnoreErrors.getSelection());
		else if (w == fGenPDF)
			fGenerator.setGenPDF(fGenPDF.getSelection());
	}

	private void changed() {
		enableFields();
		validateFields();
		fKeyText.setText(fGenerator.generateStartupKey());
	}

	public void widgetSelected(SelectionEvent e) {
		updateGenerator(e.widget);
		changed();
		if (fListener != null)
			fListener.widgetSelected(e);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	public void enableFields() {
		fFilterListField.setEnabled(fFilterListCheckBox.getEnabled() && fFilterListCheckBox.getSelection());
	}

	/** A filter list that is on needs a file. */
	public void validateFields() {
		fErrorMessage = fFilterListCheckBox.getSelection() && fFilterListField.getText().trim().isEmpty()
				? "Specify the filter list file." : null; //$NON-NLS-1$
	}

	public String getErrorMessage() {
		return fErrorMessage;
	}

	public String getWarningMessage() {
		return fWarningMessage;
	}

	public void setWarningMessage(String message) {
		fWarningMessage = message;
	}

	public Control getWarningControl() {
		return fFilterListField;
	}

	public ICCConstants.COVERAGE_LEVEL getCodeCoverageLevel() {
		return fFunctionFilterButton.getSelection() ? ICCConstants.COVERAGE_LEVEL.FUNCTION : ICCConstants.COVERAGE_LEVEL.LINE;
	}

	public void initializeLevel(String level) {
		boolean function = ICCConstants.COVERAGE_LEVEL.FUNCTION.toString().equals(level);
		fFunctionFilterButton.setSelection(function);
		fLineFilterButton.setSelection(!function);
		fGenerator.setCCLevel(getCodeCoverageLevel());
	}

	/** The widgets from the key's entries; the key field holds the key itself. */
	public void initializeFromStartupKey(String key) {
		CCParams params = new CCParams();
		CCCoreUtilities.processStartupkey(key == null ? "" : key, params); //$NON-NLS-1$
		initializeLevel(params.getProperty("ccLevel")); //$NON-NLS-1$
		fIgnoreErrors.setSelection(params.isIgnoreError());
		fGenPDF.setSelection(params.getProperty("ccGeneratePDF", false)); //$NON-NLS-1$
		String filter = params.getProperty("filterlist", params.getProperty("moduleexcludelist", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		fFilterListCheckBox.setSelection(!filter.isEmpty());
		fFilterListField.setText(filter);
		fTestCaseText.setText(params.getProperty("testid", "")); //$NON-NLS-1$ //$NON-NLS-2$
		fTagText.setText(params.getProperty("tag", "")); //$NON-NLS-1$ //$NON-NLS-2$
		if (fRootText != null)
			fRootText.setText(params.getProperty("root", "")); //$NON-NLS-1$ //$NON-NLS-2$
		for (Widget w : new Widget[] { fIgnoreErrors, fGenPDF, fFilterListCheckBox })
			updateGenerator(w);
		fGenerator.setViewPreference(params.getDesiredView());
		enableFields();
		fKeyText.setText(key == null ? "" : key); //$NON-NLS-1$
	}

	public void initilializeFromStartupKey(String key) {
		initializeFromStartupKey(key);
	}

	public String getStartupKey() {
		return fKeyText.getText();
	}
}
