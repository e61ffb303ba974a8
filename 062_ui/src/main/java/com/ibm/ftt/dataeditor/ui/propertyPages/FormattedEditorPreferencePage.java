/*
 * Builds the workbench preference page for the formatted data editor and offers static getters
 * that other code calls to read the same settings. A static initializer calls
 * initializeDEPreferenceStore once when the class loads; it registers defaults in two plugin
 * stores and sets the shared initialized flag. The color and font getters check that flag before
 * reading stored values. On the page, createFieldEditors lays out integer, color, boolean and font
 * editors. propertyChange and canClearErrorMessage work together so that one integer editor
 * becoming valid rechecks the others, and no error message is cleared while any of the five
 * integer editors is still invalid.
 */
package com.ibm.ftt.dataeditor.ui.propertyPages;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.ui.ClientUiPlugin;
import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class FormattedEditorPreferencePage extends FieldEditorPreferencePage implements 
	IWorkbenchPreferencePage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07,"
		+ " Copyright Example Corp. 2007, 2010 All rights reserved.  US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Example Corp.";

	protected DataEditorIntegerFieldEditor windowSize;
	protected DataEditorIntegerFieldEditor stepSize;
	protected DataEditorIntegerFieldEditor columnWidthSize;
	protected DataEditorIntegerFieldEditor columnStepSize;
	protected BooleanFieldEditor useTextNavButtons;
	protected DataEditorIntegerFieldEditor undoLimit;
	protected ColorFieldEditor keyColor;
	protected ColorFieldEditor editedRecordColor;
	protected Group textFontGroup;
	protected FontFieldEditor textFont;

	protected Group namingConventionInfo;
	protected BooleanFieldEditor useSingleModeBF;
	protected BooleanFieldEditor useShowNotSelectedBF;
	protected BooleanFieldEditor useShowSuppressedBF;
	protected BooleanFieldEditor useShowExcludedBF;
	protected BooleanFieldEditor useShowAllRecordsBF;
	protected BooleanFieldEditor useHexModeBF;
	
	/**
	 * Integer editor that the page can revalidate from outside and that keeps its error message
	 * while a sibling integer editor is still invalid.
	 */
	private class DataEditorIntegerFieldEditor extends IntegerFieldEditor{

		public DataEditorIntegerFieldEditor(String name, String labelText, Composite parent) {
			super(name, labelText, parent);
		}
		
		/**
		 * Widened to public so propertyChange in the outer page can force a recheck of this editor
		 * when a different editor's input changes.
		 */
		public void refreshValidState(){
			super.refreshValidState();
		}
		protected void clearErrorMessage() {
			// Clears only when canClearErrorMessage reports all five integer editors valid, so
			// fixing one field does not hide the message still owed by another.
			if(canClearErrorMessage()){
				super.clearErrorMessage();
			}
		
		}
	}
	/**
	 * Integer editor that, on top of the range check, requires the value to be a multiple of ten.
	 */
	private class DataEditorColumnFieldEditor extends DataEditorIntegerFieldEditor{

		public DataEditorColumnFieldEditor(String name, String labelText, Composite parent) {
			super(name, labelText, parent);
		}
		
		public boolean isValid(){
			// A failure from the base range or number check is returned at once, keeping its own
			// message instead of the digit message.
			boolean result	= super.isValid();
			if(!result)
				return result;
			int value	= getIntValue();

			// Integer division drops the ones digit: 125 gives 120, which differs, so the value is
			// rejected; 130 gives 130 and passes. For -15 the result is -10, so it is rejected
			// too.
			int valuePlus	= (value /10) *10;
			if(value != valuePlus){
				showMessage("The rightmost digit, the ones place, must be 0");
				return false;
			}
			return true;
			
		}
		
	}

	/**
	 * Blank one-line row used to put vertical space between groups of editors on the page.
	 */
	public class SpacerFieldEditor extends LabelFieldEditor{

		/**
		 * @param parent
		 */
		public SpacerFieldEditor(Composite parent) {
			super("",  parent);
		}
	}

	/**
	 * Field editor that shows only a text label across the full row and reads or writes no
	 * preference.
	 */
	public class LabelFieldEditor extends FieldEditor{
		private Label label;

		/**
		 * @param value
		 * @param parent
		 */
		public LabelFieldEditor(String value, Composite parent) {
			// The preference name "label" is a placeholder, because doLoad, doLoadDefault and
			// doStore are empty and nothing is ever stored under it.
			super("label", value, parent);
		}

		/**
		 * The page calls this after it has counted its grid columns, so the label is widened to
		 * span the whole row; label is already set because the FieldEditor constructor fills the
		 * grid.
		 */
		@Override
		protected void adjustForNumColumns(int numColumns) {
			((GridData)label.getLayoutData()).horizontalSpan	= numColumns;
		}

		@Override
		protected void doFillIntoGrid(Composite parent, int numColumns) {
			label = getLabelControl(parent);
			GridData gd = new GridData();
			gd.horizontalSpan = numColumns;
			gd.horizontalAlignment = GridData.FILL;
			gd.grabExcessHorizontalSpace = false;
			gd.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
			gd.grabExcessVerticalSpace = false;
			label.setLayoutData(gd);
		}

		@Override
		public int getNumberOfControls() {
			// One control, the label, so this editor never makes the page need more columns.
			return 1;
		}

		@Override
		protected void doLoad() {
		}

		@Override
		protected void doLoadDefault() {
		}

		@Override
		protected void doStore() {
		}


	}

	
	
	/**
	 * Set to true only at the end of initializeDEPreferenceStore; the color and font getters fall
	 * back to system values while it is false.
	 */
	private static boolean initialized	= false;
	/**
	 * Initialize the preference.
	 */
	static {
		// Runs once when the class loads, so the static getters below find registered defaults
		// even if the page itself is never opened.
		initializeDEPreferenceStore();
	}

	protected IPreferenceStore doGetPreferenceStore() {
		// Store returned if no store is set; the constructor sets one explicitly, so this fallback
		// is not used on the normal path.
		return UiPlugin.getInstance().getPreferenceStore();
	}

	
	/**
	 * 
	 * @return window size
	 */
	public static int getWindowSize(){
		// getInt gives 0 when the key has neither a value nor a default, so 0 is treated as unset:
		// 0 gives 200, 350 gives 350.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_WINDOW_SIZE);
		return (storedVal==0)?200:storedVal;
	}

	/**
	 * @return the step size
	 */
	public static int getStepSize(){
		// Same zero-as-unset rule as the window size, falling back to 200.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_STEP_SIZE);
		return (storedVal==0)?200:storedVal;	
	}

	/**
	 * @return the maximum number of records
	 */
	public static int getMaxNumRecords(){
		// A stored 0 is read as unset and gives 400 records.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_MAX_RECORDS);
		return (storedVal==0)?400:storedVal;
		
	}
	
	/**
	 * @return the column width size
	 */
	public static int getColumnWidthSize(){
		// A stored 0 is read as unset and gives 1000.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_COLUMN_WIDTH_SIZE);		
		return (storedVal==0)?1000:storedVal;

	}
	/**
	 * @return the column step size
	 */
	public static int getColumnStepSize(){
		// A stored 0 is read as unset and gives 1000.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_COLUMN_STEP_SIZE);		
		return (storedVal==0)?1000:storedVal;	}

	
	/**
	 * @return the undo limit
	 */
	public static int getUndoLimit(){
		// A stored 0 is read as unset and gives an undo limit of 10.
		int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(UiPlugin.PREF_UNDO_LIMIT);		
		return (storedVal==0)?10:storedVal;	}

	
	public static boolean useSingleModeText() {
		// contains is checked first so a key with no value and no default reads as false; each
		// boolean getter below uses the same pattern.
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_USE_SINGLEMODE_TEXT) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_USE_SINGLEMODE_TEXT) : false;
	}
	
	public static boolean useSingleMode() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SINGLE_MODE) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SINGLE_MODE) : false;
	}
	public static boolean useHexMode() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_HEX_MODE) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_HEX_MODE) : false;
	}
		
	public static boolean useShowNotSelected() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SHOW_NOT_SELECTED) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SHOW_NOT_SELECTED) : false;
	}	
	
	public static boolean useShowSuppressed() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SHOW_SUPPRESSED) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SHOW_SUPPRESSED) : false;
	}

	public static boolean useShowExcluded() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SHOW_EXCLUDED) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SHOW_EXCLUDED) : false;
	}

	public static boolean useShowAllRecords() {
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SHOW_ALL_RECORDS) ? ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SHOW_ALL_RECORDS) : false;
	}
	
	/**
	 * Constructor for FormattedEditorPreferencePage.
	 */
	public FormattedEditorPreferencePage() {
		// GRID style makes the page place every field editor in one shared grid whose column count
		// it adjusts after createFieldEditors.
		super(UiPlugin.getString("FMIFormattedEditorPreferencePage.ComponentName"), GRID);
		// Field editors load from and store to this client store, which is the store the static
		// getters read.
		setPreferenceStore(ClientUiPlugin.getDefault().getPreferenceStore());

	}

	public static Color getHighlightColor () {
		if (initialized) {
			// A new Color is built from the stored RGB on every call.
			RGB rgb = PreferenceConverter.getColor(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_KEY_COLOR);
			return new Color(Display.getDefault(), rgb);
		}
		// Before initialization the system blue is copied into a new Color, so both branches hand
		// back a freshly created Color.
		Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
		return new Color(Display.getDefault(), defaultColor.getRGB());
	}
	
	public static Color getEditedRecordColor () {
		if (initialized) {
			RGB rgb = PreferenceConverter.getColor(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_EDITEDRECORD_COLOR);
			return new Color(Display.getDefault(), rgb);
		}
		Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_CYAN);
		return new Color(Display.getDefault(), defaultColor.getRGB());
	}
	
	public static Color getHexRecordColor () {
		if (initialized) {
			RGB rgb = PreferenceConverter.getColor(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_HEXRECORD_COLOR);
			return new Color(Display.getDefault(), rgb);
		}
		// Unlike the other color getters, this fallback returns the system white itself instead of
		// a new copy.
		return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	}
	
	public static Color getHexEditedRecordColor () {
		if (initialized) {
			RGB rgb = PreferenceConverter.getColor(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_HEXEDITEDRECORD_COLOR);
			return new Color(Display.getDefault(), rgb);
		}
		Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_CYAN);
		return new Color(Display.getDefault(), defaultColor.getRGB());
		
	}
	
	public static Font getTextFont() {
		if (initialized) {
			// After initialization the font comes from the JFace font registry entry under the
			// text-font key, not from the preference store.
			org.eclipse.swt.graphics.Font f = JFaceResources.getFontRegistry().get(UiPlugin.PREF_TEXT_FONT);
			return f;
		}
		// Before initialization the standard JFace text font is used.
		return JFaceResources.getTextFont();
	
	}
	public static boolean ShowVerticalGuideLine() {
		// Defaults to false when the key is absent from the client store.
		return ClientUiPlugin.getDefault().getPreferenceStore().contains(UiPlugin.PREF_SHOW_VERTICAL_GUIDE) ? 
				ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(UiPlugin.PREF_SHOW_VERTICAL_GUIDE) : false;
		
	}
	
	public static Color getVerticalGuideLineColor () {
		if (initialized) {
			RGB rgb = PreferenceConverter.getColor(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_VERTICAL_GUIDE_COLOR);
			return new Color(Display.getDefault(), rgb);
		}
		// Before initialization system gray is copied into a new Color.
		Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		return new Color(Display.getDefault(), defaultColor.getRGB());
		
	}
	
	/*
	 * @see FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {

		
		// The order of the addField calls below is the top-to-bottom order of rows on the page.
		windowSize = new DataEditorIntegerFieldEditor( UiPlugin.PREF_WINDOW_SIZE, 
				UiPlugin.getString(
				"FMIPreferencePage.WindowSize.Prompt"), //$NON-NLS-1$
				getFieldEditorParent());
		// Values outside 20 to 10000, or non-numeric input, mark this editor invalid and show its
		// error message.
		windowSize.setValidRange(20, 10000);
		addField(windowSize);


		stepSize = new DataEditorIntegerFieldEditor( UiPlugin.PREF_STEP_SIZE, 
				UiPlugin.getString(
				"FMIPreferencePage.StepSize.Prompt"), //$NON-NLS-1$
				getFieldEditorParent());
		stepSize.setValidRange(10, 1000);
		// Replaces the generic range message with a localized one for the step size.
		stepSize.setErrorMessage(UiPlugin.getString(
				"FMIPreferencePage.StepSize.Error"));
		addField(stepSize);
		
		columnWidthSize = new DataEditorIntegerFieldEditor( UiPlugin.PREF_COLUMN_WIDTH_SIZE, 
				UiPlugin.getString(
				"FMIPreferencePage.WindowColumnSize.Prompt"), //$NON-NLS-1$
				getFieldEditorParent());
		// Column width and column step both accept only 100 to 1000.
		columnWidthSize.setValidRange(100, 1000);
		addField(columnWidthSize);

		columnStepSize = new DataEditorIntegerFieldEditor( UiPlugin.PREF_COLUMN_STEP_SIZE, 
				UiPlugin.getString(
				"FMIPreferencePage.ColumnStepSize.Prompt"), //$NON-NLS-1$
				getFieldEditorParent());
		columnStepSize.setValidRange(100, 1000);
		addField(columnStepSize);

		undoLimit = new DataEditorIntegerFieldEditor( UiPlugin.PREF_UNDO_LIMIT, 
				UiPlugin.getString(
				"FMIPreferencePage.UndoLimit"), //$NON-NLS-1$
				getFieldEditorParent());
		// Accepts 1 to 50 undo steps.
		undoLimit.setValidRange(1, 50);
		addField(undoLimit);

		// This adapter reports editedRecordColor's value; the other color buttons get their own
		// adapters through addColorAccessibility.
		AccessibleControlAdapter controlAdapter = new AccessibleControlAdapter() {

			// Reports the chosen color as text, for example "R 0, G 255, B 255", in place of the
			// button's plain value.
			public void getValue(AccessibleControlEvent e) {
				RGB rgb = editedRecordColor.getColorSelector().getColorValue();
				e.result = String.format("R %d, G %d, B %d", rgb.red, rgb.green, rgb.blue); 	
			}
			
		};
		
		// Also bound to editedRecordColor only, so that button is announced with its own label.
		AccessibleAdapter accessibleAdapter = new AccessibleAdapter() {

			@Override
			public void getName(AccessibleEvent e) {
				// Removes mnemonic markers so a label such as "&Edited" is announced as "Edited";
				// the field is read when the event fires, after it has been assigned below.
				e.result = editedRecordColor.getLabelText().replace("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
		};
		
		editedRecordColor = new ColorFieldEditor(UiPlugin.PREF_EDITEDRECORD_COLOR, 
				UiPlugin.getString("FMIPreferencePage.EditedRecordColor"), getFieldEditorParent());		
		// The color editor's button is what gets keyboard focus, so both listeners go on that
		// button's Accessible.
		editedRecordColor.getColorSelector().getButton().getAccessible().addAccessibleControlListener(controlAdapter);
		editedRecordColor.getColorSelector().getButton().getAccessible().addAccessibleListener(accessibleAdapter);
		addField(editedRecordColor);

		ColorFieldEditor hexFieldColor = new ColorFieldEditor(UiPlugin.PREF_HEXRECORD_COLOR, 
				UiPlugin.getString("FMIPreferencePage.HexLineColor"), getFieldEditorParent());		
		// Same value and name listeners as editedRecordColor, built for this editor by the helper.
		addColorAccessibility(hexFieldColor);
		addField(hexFieldColor);

		ColorFieldEditor hexEditedFieldColor = new ColorFieldEditor(UiPlugin.PREF_HEXEDITEDRECORD_COLOR, 
				UiPlugin.getString("FMIPreferencePage.HexEditedLineColor"), getFieldEditorParent());		
		addColorAccessibility(hexEditedFieldColor);
		addField(hexEditedFieldColor);
		
		// The spacers only add visual space; they hold no preference.
		SpacerFieldEditor spacer1 = new SpacerFieldEditor(getFieldEditorParent());
		addField(spacer1);
		BooleanFieldEditor showVerticalGuideField = new BooleanFieldEditor ( UiPlugin.PREF_SHOW_VERTICAL_GUIDE, 
				UiPlugin.getString("FMIPreferencePage.showVerticalIndicator"), getFieldEditorParent());		
		addField(showVerticalGuideField);
		ColorFieldEditor verticalIndicatorLineColor = new ColorFieldEditor(UiPlugin.PREF_VERTICAL_GUIDE_COLOR, 
				UiPlugin.getString("FMIPreferencePage.verticalIndicatorColor"), getFieldEditorParent());		
		addColorAccessibility(verticalIndicatorLineColor);
		addField(verticalIndicatorLineColor);
		SpacerFieldEditor spacer2 = new SpacerFieldEditor(getFieldEditorParent());
		addField(spacer2);

		//create the default view options group
		GridLayout layout = new GridLayout();
		// Removing the margin keeps the grouped editors aligned with the rows above; the page
		// later resets this layout's column count to fit its field editors.
		layout.marginWidth = 0;
		Composite control = getFieldEditorParent();
		control.setLayout(layout);
		control.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));
		namingConventionInfo = new Group(control, SWT.NONE);
		namingConventionInfo.setText(UiPlugin.getString("FMIPreferencePage.defaultViewOptions")); //$NON-NLS-1$
		layout = new GridLayout(1, false);
		namingConventionInfo.setLayout(layout);
		// Horizontal span 2 lets the group stretch across both label and value columns instead of
		// sitting in one cell.
		namingConventionInfo.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, false, 2, 1));
		// The group, not the page grid, is the parent, so these check boxes are laid out inside
		// the group's one-column layout.
		useSingleModeBF = new BooleanFieldEditor( UiPlugin.PREF_SINGLE_MODE, 
				UiPlugin.getString(
				"FMIPreferencePage.SingleMode.Prompt"), //$NON-NLS-1$
				namingConventionInfo);
		addField(useSingleModeBF);
		useHexModeBF = new BooleanFieldEditor( UiPlugin.PREF_HEX_MODE, 
				UiPlugin.getString(
				"FMIPreferencePage.HexMode.Prompt"), //$NON-NLS-1$
				namingConventionInfo);
		addField(useHexModeBF);

		SpacerFieldEditor spacer3 = new SpacerFieldEditor(getFieldEditorParent());
		addField(spacer3);
		// A group of its own keeps the font editor's label, preview and button together under one
		// titled border.
		textFontGroup = new Group(getFieldEditorParent(), SWT.NONE);
		GridLayout tfg = new GridLayout(1, false);
		textFontGroup.setLayout(tfg);
		textFontGroup.setLayoutData(new GridData(GridData.FILL, SWT.TOP, true, false, 2, 1));
		textFontGroup.setText(UiPlugin.getString("FMIPreferencePage.TextFont")); //$NON-NLS-1$
		
		// Empty label text, since the surrounding group's title already names the setting.
		textFont = new FontFieldEditor(UiPlugin.PREF_TEXT_FONT, "", textFontGroup); //$NON-NLS-1$
		addField(textFont);

		// Binds the page control to a context-help ID so pressing the help key opens the matching
		// help topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.systemz.data.editor.cshelp.formattedEditor_preferences");
	
	}

	
	/**
	 * Gives one color button an accessible value and name drawn from the editor passed in; final
	 * lets the listeners capture it.
	 */
	private void addColorAccessibility(final ColorFieldEditor editor) {
		Accessible accessible = editor.getColorSelector().getButton().getAccessible();
		accessible.addAccessibleControlListener(new AccessibleControlAdapter() {
			public void getValue(AccessibleControlEvent e) {
				RGB rgb = editor.getColorSelector().getColorValue();
				// Read each time the event fires, so it reports the color currently chosen, not
				// the one at creation time.
				e.result = String.format("R %d, G %d, B %d", rgb.red, rgb.green, rgb.blue);
			}
		});
		accessible.addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getName(AccessibleEvent e) {
				e.result = editor.getLabelText().replace("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		
		// Defaults are usually already registered by the static initializer, so this normally
		// returns at once.
		if (initialized) {
			return;
		}
		initializeDEPreferenceStore();		
	}
	
	/**
	 * Initialize the default values of all of the preferences.
	 */
	protected static void initializeDEPreferenceStore() {
		
		// Guard making repeat calls from init or the static block do nothing after the first run.
		if (initialized) {
			return;
		}
		
		// Numeric and boolean defaults go into the UI plugin's store here; the block below
		// registers matching values in the client store.
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_WINDOW_SIZE, 200);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_STEP_SIZE, 200);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_COLUMN_WIDTH_SIZE, 1000);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_COLUMN_STEP_SIZE, 1000);		
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_MAX_RECORDS, 400);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_USE_SINGLEMODE_TEXT, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_UNDO_LIMIT, 10);
		
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SINGLE_MODE, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_HEX_MODE, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SHOW_NOT_SELECTED, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SHOW_SUPPRESSED, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SHOW_EXCLUDED, false);
		UiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SHOW_ALL_RECORDS, false);
		
		// The client store is the one the page edits and the getters read, so its defaults decide
		// what the restore-defaults action sets.
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_WINDOW_SIZE, 200);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_STEP_SIZE, 200);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_MAX_RECORDS, 400);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_USE_SINGLEMODE_TEXT, false);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_UNDO_LIMIT, 10);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_COLUMN_WIDTH_SIZE, 1000);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_COLUMN_STEP_SIZE, 1000);
		

		// Color defaults come from system colors, so this needs the default Display to be
		// reachable when the class loads.
		Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_KEY_COLOR, defaultColor.getRGB());
		Color defaultEditedColor = Display.getDefault().getSystemColor(SWT.COLOR_CYAN);
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_EDITEDRECORD_COLOR, defaultEditedColor.getRGB());
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_HEXRECORD_COLOR, Display.getDefault().getSystemColor(SWT.COLOR_WHITE).getRGB());
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_HEXEDITEDRECORD_COLOR, defaultEditedColor.getRGB());
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(UiPlugin.PREF_SHOW_VERTICAL_GUIDE, false);
		
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), UiPlugin.PREF_VERTICAL_GUIDE_COLOR, Display.getDefault().getSystemColor(SWT.COLOR_GRAY).getRGB());
				
		
		// Set last, so the color and font getters switch to stored values only once every default
		// above is in place.
		initialized	= true;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only a change to valid is handled here; any other event, including a change to invalid,
		// goes to the base page.
		if(event.getProperty().equals(FieldEditor.IS_VALID)){
			boolean newVal = 
				((Boolean) event.getNewValue()).booleanValue();
			// If the new value is true then the other editors must be revalidated.
			if (newVal) {
				// Refresh the validity of all other editors
				Object source	= event.getSource();
				
				// Each integer editor other than the sender is revalidated, and the null checks
				// cover events that arrive before every editor has been created.
				if(windowSize != null && source != windowSize ) windowSize.refreshValidState();
				if(stepSize != null && source != stepSize ) stepSize.refreshValidState();
				if(columnWidthSize != null && source != columnWidthSize ) columnWidthSize.refreshValidState();
				if(columnStepSize != null && source != columnStepSize ) columnStepSize.refreshValidState();				
				if(undoLimit != null && source != undoLimit ) undoLimit.refreshValidState();
				
				// Recomputes the page's overall valid state from all editors, then returns without
				// calling the base handler.
				checkState();			
				return;
			}
		} 
		super.propertyChange(event);
	}
	private boolean canClearErrorMessage(){
		
		
		// True only when all five integer editors exist and pass isValid; if any is missing or
		// invalid the result is false and error messages stay shown.
		if(windowSize != null && stepSize != null && undoLimit != null && columnWidthSize != null && columnStepSize != null){ if( windowSize.isValid() && stepSize.isValid() && columnWidthSize.isValid() && columnStepSize.isValid() && undoLimit.isValid() ) return true; }
		
		return false;
	}

	
}
