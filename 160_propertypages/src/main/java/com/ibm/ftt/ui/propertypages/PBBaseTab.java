package com.ibm.ftt.ui.propertypages;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;
import com.ibm.ftt.ui.propertypages.dialogs.GlobalVariableDialog;
import com.ibm.ftt.ui.propertypages.dialogs.PBUserVariableAndValueDialog;

/**
 * Base of the tabs of the language build-property pages and wizard pages: common widgets, field
 * validation reported to the property page (page1) or the wizard page (page), values of a
 * property-group category instance, and the user-variable and global-variable tables of the JCL
 * substitution tabs.
 */
public class PBBaseTab implements Listener {

	/**
	 * Exactly one of page1 and page is set, by the constructor used. Messages go only to the one
	 * that is set; with neither, checks still return their result.
	 */
	protected Properties fProperties;
	protected PropertyPage page1;
	protected WizardPage page;
	protected Shell fShell;

	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

	/** Properties and overrides of physical resources (MVS members and data sets), as the resources and languages read them. */
	protected PhysicalPropertyManager physicalManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();

	/** User variables: JclUserVariableObject rows of fTable. */
	protected Table fTable;
	protected TableViewer fTableViewer;
	/**
	 * Row i of fTable shows element i. populateTable, add, edit and remove keep the two in the
	 * same order.
	 */
	protected Vector fUserVariableObjectVector = new Vector();
	protected Button fAddButton;
	protected Button fEditButton;
	protected Button fRemoveButton;

	/** Global variables: the names (Strings) of the rows of fTable1. */
	protected Table fTable1;
	protected TableViewer fTableViewer1;
	protected Vector fGlobalVariableObjectVector = new Vector();
	protected Button fInsertButton;
	protected Button fRemoveButton1;

	public PBBaseTab() {
		super();
	}

	public PBBaseTab(Properties props) {
		super();
		fProperties = props;
	}

	public PBBaseTab(PropertyPage aPage) {
		super();
		this.page1 = aPage;
	}

	public PBBaseTab(WizardPage aPage) {
		super();
		this.page = aPage;
	}

	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		return label;
	}

	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// The tab hears every edit through handleEvent. createTextEditFieldSmall does not register
		// it.
		text.addListener(SWT.Modify, this);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	public Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		data.heightHint = 100;
		text.setLayoutData(data);
		return text;
	}

	public Text createTextEditFieldSmall(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		data.heightHint = 40;
		text.setLayoutData(data);
		return text;
	}

	public Button createCheckbox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	public void handleEvent(Event event) {
		// subclasses react to their fields
	}

	public void initializeLocalPage() {
		// subclasses fill their local pages
	}

	/**
	 * A required MVS name: false, with the message on the property page, when the field is empty
	 * or not a valid name.
	 */
	public boolean validateTextFields1(Text field) {
		String text = field.getText();
		// Unlike the "if specified" checks, this one does not trim, so a blank-only name goes to
		// validateEntryNames.
		if (text == null || text.length() == 0) {
			if (page1 != null)
				page1.setErrorMessage(PropertyPagesResources.WizardPage_emptyField);
			return false;
		}
		if (!validationUtil.validateEntryNames(text)) {
			if (page1 != null)
				page1.setErrorMessage(PropertyPagesResources.WizardPage_invalidMvsName);
			return false;
		}
		return true;
	}

	/**
	 * Data set names, if any are given: "" when the field is empty or each of its blank-separated
	 * names is valid, else the message for the first one that is not.
	 */
	public String validateTextFieldifSpecified2(Text field) {
		String text = field.getText();
		// A field of blanks only counts as empty. A non-empty field is passed on untrimmed.
		if (text == null || text.trim().length() == 0)
			return ""; //$NON-NLS-1$
		int rc = validationUtil.validateEntryField(text);
		// A return code of 0 means every name is valid.
		return rc == 0 ? "" : validationUtil.getPdsValidationErrorMessage(rc); //$NON-NLS-1$
	}

	/** Data set names, if any are given: false, with the message on the wizard page, when one is not valid. */
	public boolean validateTextFieldifSpecified(Text field) {
		String message = validateTextFieldifSpecified2(field);
		if (message.length() == 0)
			return true;
		if (page != null)
			page.setErrorMessage(message);
		return false;
	}

	/** Data set names, if any are given: false, with the message on the property page, when one is not valid. */
	public boolean validateTextFieldifSpecified1(Text field) {
		String message = validateTextFieldifSpecified2(field);
		if (message.length() == 0)
			return true;
		if (page1 != null)
			page1.setErrorMessage(message);
		return false;
	}

	/** A required data set name: the empty-field message, else as validateTextFieldifSpecified2. */
	public String checkForEmptyField(Text field) {
		String text = field.getText();
		if (text == null || text.trim().length() == 0)
			return PropertyPagesResources.WizardPage_emptyField;
		return validateTextFieldifSpecified2(field);
	}

	/** Options within the length a PARM takes: false, with the message on the property page, when not. */
	public boolean validateParmLengths1(Text field) {
		boolean result = validationUtil.countLengthOfParms(field.getText());
		if (!result && page1 != null)
			page1.setErrorMessage(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
		return result;
	}

	/**
	 * The suffix of the keys of the n-th entry of a numbered property list (local preprocessors): none for the
	 * first, "02" to "10" for the second to the tenth, none for any other number.
	 */
	public String getSuffixFromInt(int n) {
		if (n < 2 || n > 10)
			return ""; //$NON-NLS-1$
		// Examples: 2 gives "02", 9 gives "09", 10 gives "10".
		return n < 10 ? "0" + n : "10"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The value of a property of the instance; null when the instance has no such property. */
	public String getInstanceValue(ICategoryInstance instance, String name) {
		try {
			return instance.getValue(name);
		} catch (UnregisteredPropertyException e) {
			return null;
		}
	}

	/** Sets a property of the instance; a property the instance does not have is not set. */
	public void setValue(ICategoryInstance instance, String name, String value) {
		try {
			instance.setValue(name, value);
		} catch (UnregisteredPropertyException e) {
			// not a property of this category
		}
	}

	/** Writes the tab's values into the category instance it was initialized with; none here. */
	public void updateInstance() {
	}

	// ---------------------------------------------------------------- user variables

	/** Fills the user-variable table from "NAME=VALUE;NAME=VALUE;". */
	protected void populateTable(String userVariables) {
		// The vector and the table are cleared together, so their rows stay aligned.
		fUserVariableObjectVector.clear();
		fTable.removeAll();
		if (userVariables == null)
			return;
		// StringTokenizer skips empty tokens, so ";;" adds nothing.
		StringTokenizer st = new StringTokenizer(userVariables, ";"); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int index = pair.indexOf('=');
			// The split is at the first '=': "A=B=C" gives the name A and the value "B=C". A pair
			// without '=' gets an empty value.
			JclUserVariableObject variable = index < 0 ? new JclUserVariableObject(pair, "") //$NON-NLS-1$
					: new JclUserVariableObject(pair.substring(0, index), pair.substring(index + 1));
			fUserVariableObjectVector.add(variable);
			addUserVariableItem(variable, -1);
		}
	}

	private void addUserVariableItem(JclUserVariableObject variable, int index) {
		// An index below 0 appends the row; otherwise the row is inserted at that index.
		TableItem item = index < 0 ? new TableItem(fTable, SWT.NONE) : new TableItem(fTable, SWT.NONE, index);
		item.setText(new String[] { variable.getUserVariable(), variable.getUserVariableValue() });
		item.setData(variable);
	}

	/** Add, Edit and Remove buttons of the user-variable table. */
	protected void createButtons(Composite parent) {
		Composite buttons = createButtonColumn(parent);
		fAddButton = createPushButton(buttons, PropertyPagesResources.NewPropertiesTab_addButton);
		fAddButton.addListener(SWT.Selection, e -> add());
		fEditButton = createPushButton(buttons, PropertyPagesResources.NewPropertiesTab_editButton);
		fEditButton.addListener(SWT.Selection, e -> edit());
		fRemoveButton = createPushButton(buttons, PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton.addListener(SWT.Selection, e -> remove());
	}

	protected void add() {
		JclUserVariableObject variable = new JclUserVariableObject();
		PBUserVariableAndValueDialog dialog = new PBUserVariableAndValueDialog(variable, fTable.getShell(), false, fUserVariableObjectVector);
		// The dialog fills the new variable in place. On cancel nothing is added, but the buttons
		// are still updated.
		if (dialog.open() == Window.OK) {
			fUserVariableObjectVector.add(variable);
			addUserVariableItem(variable, -1);
			tableChanged(fTable);
		}
		updateButtons();
	}

	protected void edit() {
		int index = fTable.getSelectionIndex();
		if (index < 0)
			return;
		JclUserVariableObject variable = (JclUserVariableObject) fUserVariableObjectVector.elementAt(index);
		// The dialog edits a copy, so a cancel leaves the stored variable and its row untouched.
		JclUserVariableObject edited = new JclUserVariableObject(variable.getUserVariable(), variable.getUserVariableValue());
		PBUserVariableAndValueDialog dialog = new PBUserVariableAndValueDialog(edited, fTable.getShell(), true, fUserVariableObjectVector);
		if (dialog.open() == Window.OK) {
			fUserVariableObjectVector.set(index, edited);
			// The row is rebuilt at the same index so its text and data match the replacement.
			fTable.getItem(index).dispose();
			addUserVariableItem(edited, index);
			fTable.setSelection(index);
			tableChanged(fTable);
		}
		updateButtons();
	}

	protected void remove() {
		// Elements are removed from the highest index down so earlier removals do not shift later
		// ones. Example: with rows 1 and 3 selected, removing 1 first would move old row 3 to
		// index 2. An empty selection removes nothing but still reports a change.
		int[] indices = sorted(fTable.getSelectionIndices());
		for (int i = indices.length - 1; i >= 0; i--)
			fUserVariableObjectVector.remove(indices[i]);
		fTable.remove(indices);
		tableChanged(fTable);
		updateButtons();
	}

	protected void selectionChanged1() {
		updateButtons();
	}

	/** Edit needs one selected row, Remove at least one. */
	protected void updateButtons() {
		// The table and buttons may not have been created yet; with no table, both buttons are
		// disabled.
		int count = fTable == null ? 0 : fTable.getSelectionCount();
		if (fEditButton != null)
			fEditButton.setEnabled(count == 1);
		if (fRemoveButton != null)
			fRemoveButton.setEnabled(count > 0);
	}

	// ---------------------------------------------------------------- global variables

	/** Fills the global-variable table from "NAME;NAME;", with the descriptions of the variables' resolvers. */
	protected void populateGlobalVarTable(String globalVariables) {
		fGlobalVariableObjectVector.clear();
		fTable1.removeAll();
		if (globalVariables == null)
			return;
		StringTokenizer st = new StringTokenizer(globalVariables, ";"); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			// Only the names are kept; the descriptions are shown in the table alone.
			fGlobalVariableObjectVector.add(name);
			addGlobalVariableItem(name, null);
		}
	}

	private void addGlobalVariableItem(String name, String description) {
		if (description == null) {
			// The description is looked up by the text before the first '(': "VAR(x)" is looked up
			// as "VAR". An unknown name shows an empty description.
			int index = name.indexOf('(');
			description = SubstitutionVariableRegistry.getRegistry().getVariableDescription(index < 0 ? name : name.substring(0, index));
		}
		TableItem item = new TableItem(fTable1, SWT.NONE);
		item.setText(new String[] { name, description == null ? "" : description }); //$NON-NLS-1$
	}

	/** Insert and Remove buttons of the global-variable table. */
	protected void createButtons1(Composite parent) {
		Composite buttons = createButtonColumn(parent);
		fInsertButton = createPushButton(buttons, PropertyPagesResources.GlobalVariableDialog_InsertButton);
		fInsertButton.addListener(SWT.Selection, e -> insert());
		fRemoveButton1 = createPushButton(buttons, PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton1.addListener(SWT.Selection, e -> {
			// Removed highest index first, as in remove.
			int[] indices = sorted(fTable1.getSelectionIndices());
			for (int i = indices.length - 1; i >= 0; i--)
				fGlobalVariableObjectVector.remove(indices[i]);
			fTable1.remove(indices);
			tableChanged(fTable1);
			globalVarTableselectionChanged();
		});
	}

	/** Picks a global variable from those the resolvers contribute and adds it to the table. */
	protected void insert() {
		GlobalVariableDialog dialog = new GlobalVariableDialog(fTable1.getShell(), fGlobalVariableObjectVector);
		// A null name counts as nothing chosen.
		if (dialog.open() == Window.OK && dialog.getVariableName() != null) {
			fGlobalVariableObjectVector.add(dialog.getVariableName());
			addGlobalVariableItem(dialog.getVariableName(), dialog.getVariableDescription());
			tableChanged(fTable1);
		}
		globalVarTableselectionChanged();
	}

	protected void globalVarTableselectionChanged() {
		if (fRemoveButton1 != null)
			fRemoveButton1.setEnabled(fTable1 != null && fTable1.getSelectionCount() > 0);
	}

	// ---------------------------------------------------------------- helpers

	/** Tells the tab, as its fields do, that a table's rows changed. */
	private void tableChanged(Table table) {
		// A Modify event whose widget is the table lets a subclass's handleEvent tell which table
		// changed, as it does for text fields.
		Event event = new Event();
		event.widget = table;
		event.type = SWT.Modify;
		handleEvent(event);
	}

	private static int[] sorted(int[] indices) {
		// The copy is sorted, so the caller's array keeps its order.
		int[] copy = indices.clone();
		java.util.Arrays.sort(copy);
		return copy;
	}

	private static Composite createButtonColumn(Composite parent) {
		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		GridLayout layout = new GridLayout();
		// Zero margins keep the first button level with the top of the table beside it.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		return buttons;
	}

	private static Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return button;
	}
}
