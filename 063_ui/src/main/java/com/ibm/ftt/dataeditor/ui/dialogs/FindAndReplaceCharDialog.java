/*
 * Runs a modeless find-and-replace dialog over the character page of a formatted data editor,
 * turning the widget values into SearchCharParams that are passed to the editor's findChar,
 * replaceChar or a ReplaceAllCharacterLineAction. The last match, a flag for whether it was
 * already replaced, and the record and column where the next search starts all live in fields, and
 * each button handler moves them forward. When setEditor switches editors, these fields are saved
 * per editor and restored later. Validation results for the find text and the column range are
 * kept per key in a status map; the worst severity drives the status label and disables the action
 * buttons. Histories and options are loaded from the plugin's dialog settings when the contents
 * are built and saved again on close.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ReplaceAllCharacterLineAction;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;
import com.ibm.ftt.dataeditor.ui.util.SearchCharResult;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Find and Replace Dialog for Character Search
 */
public class FindAndReplaceCharDialog extends Dialog implements SelectionListener {
	
	/**
	 * Keys for the status map; each key holds one independent validation message, so clearing one
	 * does not hide the other.
	 */
	private enum COMPOSITE_KEY { FIND_COMBO, RANGE_TEXT };
	
	private static final String DIALOG_TITLE = UiPlugin.getString("FindReplaceChar.dialogTitle");

	/**
	 * Names of the dialog settings section and keys used by storeDialogSettings and
	 * restoreDialogSettings; the replace-history array is stored under the key find.hex.
	 */
	private static final String DIALOG_SETTING_SECTION_NAME = "DataEditor.findAndReplace.Char";
	private static final String DIALOG_SETTING_KEY_SEARCHES = "find.searches";
	private static final String DIALOG_SETTING_KEY_SEARCH_LAST = "find.search.last";
	private static final String DIALOG_SETTING_KEY_REPLACES = "find.hex";
	private static final String DIALOG_SETTING_KEY_DIRECTION_BACKWARD = "direction.backward";
	private static final String DIALOG_SETTING_KEY_SEARCH_IN_WINDOW = "find.search.in.window";
	private static final String DIALOG_SETTING_KEY_TYPE_HEX = "searchType.hex";
	private static final String DIALOG_SETTING_KEY_CASE_SENSITIVE = "searchType.caseSensitive";
	private static final String DIALOG_SETTING_KEY_COLUMN_RANGE = "find.column.range";
	private static final String DIALOG_SETTING_KEY_COLUMN_START = "find.column.start";
	private static final String DIALOG_SETTING_KEY_COLUMN_END = "find.column.end";
	
	/**
	 * Maximum number of entries kept in each combo history by updateComboItem.
	 */
	private static final int HISTORY_NUM = 10;
	/**
	 * Marks an unset or unparsable column bound, both in the search parameters and in
	 * checkRangeText.
	 */
	private static final int COLUMN_RANGE_NO_LIMIT = -1;
	/**
	 * Returned by getLRECL when there is no editor; updateRangeTextLimit then disables the column
	 * range controls.
	 */
	private static final int NO_LRECL = -1;
	
	
	private Combo findStringCombo;
	private Combo replaceStringCombo;
	
	private Button findButton;
	private Button replaceButton;
	private Button replaceAndFindButton;
	private Button replaceAllButton;

	private Button textStringRadio;
	private Button hexStringRadio;
	
	private Button caseSensitiveCheck;
	
	private Button forwardRadio;
	private Button backwardRadio;
	
	private Button searchInWindowRadio;
	private Button searchInAllRadio;
	
	private Button columnRangeCheck;
	private Text columnStartText;
	private Text columnEndText;
	private Label columnStartLabel;
	private Label columnEndLabel;

	private Label statusLabel;

	// search state per FormattedDataEditor instance
	private Map<FormattedDataEditor, MatchStateContainer> editorStateMap;
	/**
	 * Editor the dialog currently acts on; setEditor replaces it only when the new editor's
	 * character page is active.
	 */
	private FormattedDataEditor editor;
	
	/**
	 * Result of the last successful find, or null; the replace buttons stay disabled while it is
	 * null.
	 */
	private SearchCharResult matched;
	
	/**
	 * Snapshot of the per-editor search state (replaced flag, last result, start line and column)
	 * that setEditor saves and restores when the user switches editors.
	 */
	private class MatchStateContainer {
		private boolean replaced;
		private SearchCharResult result;
		private String line;
		private int column;
		
		/**
		 * Constructor for MatchStateContainer
		 */
		public MatchStateContainer() {
			// Same start values as the dialog's own selectedLine and selectedColumn fields, so a
			// new container matches a dialog with no selection.
			this.line = "--";
			this.column = 0;
		}
		public boolean isReplaced() {
			return replaced;
		}
		public void setReplaced(boolean replaced) {
			this.replaced = replaced;
		}
		public SearchCharResult getResult() {
			return result;
		}
		public void setResult(SearchCharResult result) {
			this.result = result;
		}
		public String getLine() {
			return line;
		}
		public void setLine(String line) {
			this.line = line;
		}
		public int getColumn() {
			return column;
		}
		public void setColumn(int column) {
			this.column = column;
		}
	}
	
	/**
	 * Severity and message for one status key; severities are compared numerically, so an
	 * IStatus.ERROR of 4 outranks an IStatus.WARNING of 2 and SWT.NONE of 0.
	 */
	private class MessageContainer {
		private int severity;
		private String message;
		public int getSeverity() {
			return severity;
		}
		public void setSeverity(int severity) {
			this.severity = severity;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}
	
	/**
	 * Set by replace and cleared by a successful search, so each match can be replaced at most
	 * once.
	 */
	private boolean replaced = false;

	/**
	 * Record number and column where the next search starts; search moves them past the last
	 * match, and updateEditorSelection reads them from the editor selection.
	 */
	private String selectedLine = "--";
	private int selectedColumn = 0;
	/**
	 * Status entries keyed by COMPOSITE_KEY name, read by updateStatusLabel and validateCondition.
	 */
	private Map<String, MessageContainer> statusMap;

	/**
	 * Constructor for FindAndReplaceCharDialog
	 * @param parentShell
	 * @param editor
	 */
	public FindAndReplaceCharDialog(Shell parentShell, FormattedDataEditor editor) {
		super(parentShell);
		
		// XOR toggles the application-modal bit, which removes it from the inherited dialog style
		// that carries it; MODELESS is then added so the editor stays usable while the dialog is
		// open.
		int shellStyle = this.getShellStyle();
		shellStyle = shellStyle ^ SWT.APPLICATION_MODAL;
		shellStyle = shellStyle | SWT.MODELESS;
		this.setShellStyle(shellStyle);

		this.editor = editor;
		
		statusMap = new HashMap<String, MessageContainer>();
		editorStateMap  = new HashMap<FormattedDataEditor, MatchStateContainer>();
		
		// Takes the initial start line and column from the editor's current selection, so the
		// first search begins there.
		updateEditorSelection(editor);
	}
	
	@Override
	protected boolean isResizable() {
		return true;
	}
	
	/**
	 * Returns the plugin's settings section for this dialog and creates it on first use, so
	 * callers never get null.
	 */
	private IDialogSettings getDialogSettings() {
		IDialogSettings section = UiPlugin.getInstance().getDialogSettings().getSection(DIALOG_SETTING_SECTION_NAME);
		if ( section == null )
			section = UiPlugin.getInstance().getDialogSettings().addNewSection(DIALOG_SETTING_SECTION_NAME);
		return section;
	}
	
	private void storeDialogSettings() {
		IDialogSettings dialogSettings = getDialogSettings();
		dialogSettings.put(DIALOG_SETTING_KEY_CASE_SENSITIVE, caseSensitiveCheck.getSelection());
		dialogSettings.put(DIALOG_SETTING_KEY_DIRECTION_BACKWARD, backwardRadio.getSelection());
		dialogSettings.put(DIALOG_SETTING_KEY_SEARCH_IN_WINDOW, searchInWindowRadio.getSelection());

		dialogSettings.put(DIALOG_SETTING_KEY_SEARCHES, findStringCombo.getItems());
		dialogSettings.put(DIALOG_SETTING_KEY_REPLACES, replaceStringCombo.getItems());
		dialogSettings.put(DIALOG_SETTING_KEY_TYPE_HEX, hexStringRadio.getSelection());
		// When the typed find text is invalid, the first history entry is saved as the last search
		// instead, if any history exists.
		String findStr = findStringCombo.getText();
		if (!checkSearchText(findStr, true) && findStringCombo.getItemCount() > 0) {
			findStr = findStringCombo.getItem(0);
		}
		dialogSettings.put(DIALOG_SETTING_KEY_SEARCH_LAST, findStr);

		dialogSettings.put(DIALOG_SETTING_KEY_COLUMN_RANGE, columnRangeCheck.getSelection());
		dialogSettings.put(DIALOG_SETTING_KEY_COLUMN_START, columnStartText.getText());
		dialogSettings.put(DIALOG_SETTING_KEY_COLUMN_END, columnEndText.getText());
	}
	
	private void restoreDialogSettings() {
		IDialogSettings dialogSettings = getDialogSettings();
		
		// Missing keys read as false, so on first use the dialog opens with forward direction,
		// whole-file scope and text search selected.
		boolean sensitive = dialogSettings.getBoolean(DIALOG_SETTING_KEY_CASE_SENSITIVE);
		caseSensitiveCheck.setSelection(sensitive);
		
		boolean isBackward = dialogSettings.getBoolean(DIALOG_SETTING_KEY_DIRECTION_BACKWARD);
		if (isBackward)
			backwardRadio.setSelection(true);
		else
			forwardRadio.setSelection(true);
		
		boolean isSearchInWindow = dialogSettings.getBoolean(DIALOG_SETTING_KEY_SEARCH_IN_WINDOW);
		if (isSearchInWindow)
			searchInWindowRadio.setSelection(true);
		else
			searchInAllRadio.setSelection(true);
		
		boolean isHex = dialogSettings.getBoolean(DIALOG_SETTING_KEY_TYPE_HEX);
		if (isHex) {
			hexStringRadio.setSelection(true);
		}
		else {
			textStringRadio.setSelection(true);
		}
		
		String[] searches = dialogSettings.getArray(DIALOG_SETTING_KEY_SEARCHES);
		if(searches != null) {
			// Selecting the first history entry puts it in the edit field; the last-search lookup
			// below may then replace it.
			findStringCombo.setItems(searches);
			findStringCombo.select(0);
		}
		else {
			findStringCombo.setItems(new String[0]);
		}
		
		String[] replaces = dialogSettings.getArray(DIALOG_SETTING_KEY_REPLACES);
		if(replaces != null) {
			replaceStringCombo.setItems(replaces);
		}
		else {
			replaceStringCombo.setItems(new String[0]);
		}

		// If the last search is already in the history, it is selected by index; otherwise it is
		// set as free text, such as an invalid string that was never added.
		String lastSearch = dialogSettings.get(DIALOG_SETTING_KEY_SEARCH_LAST); 
		if (lastSearch != null) {
			int indexer = 0;
			boolean find = false;
			for (String item : findStringCombo.getItems()) {
				if (item.equals(lastSearch)) {
					find = true;
					break;
				}
				indexer++;
			}
			if (find)
				findStringCombo.select(indexer);
			else
				findStringCombo.setText(lastSearch);
		}
		
		boolean checkRange = dialogSettings.getBoolean(DIALOG_SETTING_KEY_COLUMN_RANGE);
		columnRangeCheck.setSelection(checkRange);

		String rangeStart = dialogSettings.get(DIALOG_SETTING_KEY_COLUMN_START); 
		if (rangeStart != null) {
			columnStartText.setText(rangeStart);
		}

		String rangeEnd = dialogSettings.get(DIALOG_SETTING_KEY_COLUMN_END); 
		if (rangeEnd != null) {
			columnEndText.setText(rangeEnd);
		}
	}

	/**
	 * Widgets must all exist before restoreDialogSettings and the update methods run at the end,
	 * because setting combo and text values fires listeners that read every button and radio.
	 */
	protected Control createContents(Composite parent) {
		parent.getShell().setText(DIALOG_TITLE);
		
		Composite base = new Composite(parent, SWT.NONE);
		base.setLayout(new GridLayout(1, true));
		
		GridData baseGrid = new GridData(GridData.FILL_BOTH);
		base.setLayoutData(baseGrid);

		// Find/Replace
		Composite composite = new Composite(base, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);
		GridData areaLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(areaLayoutData);

		Label label = new Label(composite, SWT.LEFT);
		label.setText(UiPlugin.getString("FindReplaceChar.findCharCombo")); //$NON-NLS-1$
		
		Combo combo = new Combo(composite, SWT.DROP_DOWN);
		GridData comboLayoutData = new GridData( GridData.FILL_HORIZONTAL);
		combo.setLayoutData(comboLayoutData);
		combo.addSelectionListener(this);
		// Typing into the find combo discards the last match once the text no longer equals its
		// match word, which disables Replace until a new find; the comparison ignores case when
		// hex or case-sensitive is selected and is exact otherwise.
		combo.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				if (e.getSource() == findStringCombo) {
					if (matched != null) {
						String comboStr = findStringCombo.getText();
						if (comboStr != null) {
							boolean doClear = false;
							if (hexStringRadio.getSelection() || caseSensitiveCheck.getSelection()) {
								doClear = !matched.getMatchWord().equalsIgnoreCase(comboStr);
							}
							else {
								doClear = !matched.getMatchWord().equals(comboStr);
							}
							if (doClear)
								matched = null;
						}
					}
				}
				updateButtons();
			}
		});
		findStringCombo = combo;
		
		label = new Label(composite, SWT.LEFT);
		label.setText(UiPlugin.getString("FindReplaceChar.replaceCharCombo")); //$NON-NLS-1$
		
		combo = new Combo(composite, SWT.DROP_DOWN);
		comboLayoutData = new GridData( GridData.FILL_HORIZONTAL);
		combo.setLayoutData(comboLayoutData);
		combo.addSelectionListener(this);
		combo.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				updateButtons();
			}
		});
		replaceStringCombo = combo;

		// Left
		composite = new Composite(base, SWT.NONE);
		layout = new GridLayout(2, false);
		composite.setLayout(layout);
		areaLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(areaLayoutData);

		// Type of Search String
		Group group = new Group(composite, SWT.NONE);
		group.setText(UiPlugin.getString("FindReplaceChar.searchTypeGroup")); //$NON-NLS-1$
		group.setLayout(new GridLayout(1, false));
		GridData groupData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		group.setLayoutData(groupData);
		
		Button radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.searchType.ASCII")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		textStringRadio = radio;
		
		Button check = new Button(group, SWT.CHECK);
		check.setText(UiPlugin.getString("FindReplaceChar.searchType.caseSensitive")); //$NON-NLS-1$
		check.addSelectionListener(this);
		GridData checkData = new GridData(GridData.FILL_HORIZONTAL);
		checkData.horizontalIndent = 20;
		check.setLayoutData(checkData);
		caseSensitiveCheck = check;
		
		radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.searchType.HEX")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		hexStringRadio = radio;
		
		// Column Range
		group = new Group(composite, SWT.NONE);
		group.setText(UiPlugin.getString("FindReplaceChar.columnRangeGroup")); //$NON-NLS-1$
		group.setLayout(new GridLayout(2, false));
		groupData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		group.setLayoutData(groupData);

		check = new Button(group, SWT.CHECK);
		GridData checkLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		checkLayoutData.horizontalSpan = 2;
		check.setLayoutData(checkLayoutData);
		check.setText(UiPlugin.getString("FindReplaceChar.columnRange.specifiedCheck")); //$NON-NLS-1$
		check.addSelectionListener(this);
		columnRangeCheck = check;
		
		// Any edit in either column field revalidates the range and can set or clear the range
		// error.
		ModifyListener mListener = new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				checkRangeText();
			}
		};
		
		// Lets Delete, Backspace and single typed digits through; for other input, such as a
		// paste, every character of the inserted text must be a digit. Empty inserted text passes
		// because the loop never runs.
		VerifyListener vListener = new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				if (e.keyCode == SWT.DEL || e.keyCode == SWT.BS) {
					e.doit = true;
					return;
				}
				
				if (Character.isDigit(e.character)) {
					e.doit = true;
					return;
				}

				char[] chars = e.text.toCharArray();
				for (char ch : chars) {
					if (!Character.isDigit(ch)) {
						e.doit = false;
						return;
					}
				}
				e.doit = true;
			}
		};
		
		label = new Label(group, SWT.NONE);
		label.setText(UiPlugin.getString("FindReplaceChar.columnRange.start")); //$NON-NLS-1$

		Text text = new Text(group, SWT.BORDER);  
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(mListener);
		text.addVerifyListener(vListener);

		columnStartLabel = label;
		columnStartText = text;
		
		label = new Label(group, SWT.NONE);
		label.setText(UiPlugin.getString("FindReplaceChar.columnRange.end")); //$NON-NLS-1$
		
		text = new Text(group, SWT.BORDER);  
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(mListener);
		text.addVerifyListener(vListener);
		
		columnEndLabel = label;
		columnEndText = text;
		
		// Right
		// Direction
		group = new Group(composite, SWT.NONE);
		group.setText(UiPlugin.getString("FindReplaceChar.directionGroup")); //$NON-NLS-1$
		group.setLayout(new GridLayout(1, false));
		groupData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		group.setLayoutData(groupData);

		radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.direction.forward")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		forwardRadio = radio;
		
		radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.direction.backward")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		backwardRadio = radio;
		
		// Scope
		group = new Group(composite, SWT.NONE);
		group.setText(UiPlugin.getString("FindReplaceChar.scopeGroup")); //$NON-NLS-1$
		group.setLayout(new GridLayout(1, false));
		groupData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		group.setLayoutData(groupData);

		radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.scope.window")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		searchInWindowRadio = radio;
		
		radio = new Button(group, SWT.RADIO);
		radio.setText(UiPlugin.getString("FindReplaceChar.scope.all")); //$NON-NLS-1$
		radio.addSelectionListener(this);
		searchInAllRadio = radio;

		// Button
		Composite buttonArea = new Composite(base, SWT.NONE);
		GridLayout buttonLayout = new GridLayout(2, true);
		buttonArea.setLayout(buttonLayout);
		GridData buttonAreaData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		buttonArea.setLayoutData(buttonAreaData);
		
		Button button = new Button(buttonArea, SWT.PUSH);
		button.setText(UiPlugin.getString("FindReplaceChar.button.find")); //$NON-NLS-1$
		GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		button.setLayoutData(buttonData);
		button.addSelectionListener(this);
		findButton = button;
		
		button = new Button(buttonArea, SWT.PUSH);
		button.setText(UiPlugin.getString("FindReplaceChar.button.replaceFind")); //$NON-NLS-1$
		buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		button.setLayoutData(buttonData);
		button.addSelectionListener(this);
		replaceAndFindButton = button;
		
		button = new Button(buttonArea, SWT.PUSH);
		button.setText(UiPlugin.getString("FindReplaceChar.button.replace")); //$NON-NLS-1$
		buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		button.setLayoutData(buttonData);
		button.addSelectionListener(this);
		replaceButton = button;
		
		button = new Button(buttonArea, SWT.PUSH);
		button.setText(UiPlugin.getString("FindReplaceChar.button.replaceAll")); //$NON-NLS-1$
		buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		button.setLayoutData(buttonData);
		button.addSelectionListener(this);
		replaceAllButton = button;

		// Close/Status
		Composite buttonArea2 = new Composite(base, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		buttonArea2.setLayout(gridLayout);
		GridData buttonAreaData2 = new GridData(GridData.FILL_HORIZONTAL);
        buttonArea2.setLayoutData(buttonAreaData2);
        
		Label statusText = new Label(buttonArea2, SWT.LEFT);
		GridData labelGrid = new GridData(GridData.FILL_HORIZONTAL);
		statusText.setLayoutData(labelGrid);
		statusLabel = statusText;
		
		Button closeButton = new Button(buttonArea2, SWT.PUSH);
		closeButton.setText(UiPlugin.getString("FindReplaceChar.button.close")); //$NON-NLS-1$
		GridData buttonData2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		closeButton.setLayoutData(buttonData2);
		closeButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				close();
			}
			
		});
		
		// Sets field widths from the record length before restoring saved values;
		// restoreDialogSettings then fills the controls, and the following calls adjust enablement
		// to the restored choices.
		updateRangeTextLimit();
		
		restoreDialogSettings();
		
		updateCaseSensitiveButton();
		updateRangeTexts();
		updateButtons();
		
		// Connects the dialog area to its context help id in the workbench help system.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(base, "com.ibm.systemz.data.editor.cshelp.findreplace"); //$NON-NLS-1$

		return base;
	}
	
	/**
	 * Adds valid current texts to their histories before saving, so a search typed but never run
	 * is still kept in the persisted list.
	 */
	@Override
	public boolean close() {
		// update combo items
		if (checkSearchText(findStringCombo.getText(), true))
			updateFindComboItem();
		if (checkSearchText(replaceStringCombo.getText(), false))
			updateReplaceComboItem();
		
		storeDialogSettings();
		return super.close();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * Find records the text in the history, searches, then updates only the replace buttons from
	 * the new match. Replace & Find replaces the current match before searching for the next one.
	 * Replace alone does not move the match, and a second click does nothing because of the
	 * replaced flag.
	 */
	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		if (source == hexStringRadio) {
			updateCaseSensitiveButton();
			updateButtons();
		} else if (source == textStringRadio) {
			updateCaseSensitiveButton();
			updateButtons();
		} else if (source == findButton) {
			updateFindComboItem();
			search();
			updateReplaceButtons();
		} else if (source == replaceAndFindButton) {
			updateReplaceComboItem();
			replace();
			search();
			updateReplaceButtons();
		} else if (source == replaceButton) {
			updateFindComboItem();
			updateReplaceComboItem();
			replace();
		} else if (source == replaceAllButton) {
			updateFindComboItem();
			updateReplaceComboItem();
			replaceAll();
		} else if (source == columnRangeCheck) {
			updateRangeTexts();
			checkRangeText();
		}
	}

	/**
	 * If the character page shows no highlighted word, the stale match is dropped and the start
	 * point is read again from the editor selection. Otherwise the search continues just past the
	 * last match: a match in columns 5 to 8 starts the next forward search at 9, or a backward
	 * search at 4.
	 */
	private void search() {
		// for clearing selection;
		if (editor.getCharacterPage().getHighlightWord() == null) {
			matched = null;
			updateEditorSelection(editor);
		}
		else if (matched != null) {
			selectedLine = matched.getRecNo();
			if (forwardRadio.getSelection())
				selectedColumn = matched.getEndColumn() + 1;
			else
				selectedColumn = matched.getStartColumn() - 1;
		}

		SearchCharParams params = createSearchParams();
		// A null result is treated as not found and shows a warning; a hit clears that status and
		// allows a new replace.
		matched = editor.findChar(params);
		if (null == matched) {
			updateStatusLabel(COMPOSITE_KEY.FIND_COMBO, IStatus.WARNING, UiPlugin.getString("FindReplaceChar.msg.warning.notfound"));
		} else {
			updateStatusLabel(COMPOSITE_KEY.FIND_COMBO, SWT.NONE, "");
			replaced = false;
		}
	}
	
	private void replace() {
		// Does nothing without a current match or when this match was already replaced; the flag
		// is set before the editor call.
		if (matched != null && !replaced) {
			replaced = true;
			editor.replaceChar(matched, replaceStringCombo.getText());
		}
	}

	/**
	 * Builds parameters from the current start position and options, and hands the full
	 * replacement to ReplaceAllCharacterLineAction instead of looping over findChar here.
	 */
	private void replaceAll() {
		SearchCharParams params = createSearchParams();
		ReplaceAllCharacterLineAction action = new ReplaceAllCharacterLineAction("replace all", params, replaceStringCombo.getText(), editor);
		action.run();
	}

	/**
	 * The start record goes to the start bound when searching forward and to the end bound when
	 * searching backward, with the other bound set to "--". Column bounds stay at
	 * COLUMN_RANGE_NO_LIMIT unless the range box is checked and the field holds a number that
	 * parses.
	 */
	private SearchCharParams createSearchParams() {
		String searchWord = findStringCombo.getText();
		
		SearchCharParams params = new SearchCharParams();
		params.setForward(forwardRadio.getSelection());
		if (params.isForward()) {
			params.setStartRecNo(selectedLine);
			params.setEndRecNo("--");
		}
		else {
			params.setStartRecNo("--");
			params.setEndRecNo(selectedLine);
		}
		
		params.setSearchAll(searchInAllRadio.getSelection()); 
		params.setFromColumn(selectedColumn);
		params.setSearchWord(searchWord);
		
		// Case sensitivity is only set for text searches; hex searches leave it unset.
		if (textStringRadio.getSelection()) {
			params.setHexStr(false);
			if (caseSensitiveCheck.getSelection())
				params.setCaseSensitive(true);
			else
				params.setCaseSensitive(false);
		}
		else {
			params.setHexStr(true);
		}
		
		params.setRangeStartColumn(COLUMN_RANGE_NO_LIMIT);
		params.setRangeEndColumn(COLUMN_RANGE_NO_LIMIT);
		if (columnRangeCheck.getSelection()) {
			if (!columnStartText.getText().equals("")) {
				try {
					int n = Integer.parseInt(columnStartText.getText());
					params.setRangeStartColumn(n);
				} catch (NumberFormatException e1) {
				}
			}
			if (!columnEndText.getText().equals("")) {
				try {
					int n = Integer.parseInt(columnEndText.getText());
					params.setRangeEndColumn(n);
				} catch (NumberFormatException e1) {
				}
			}
		}
		return params;
	}

	private void updateCaseSensitiveButton() {
		boolean available = textStringRadio.getSelection();
		caseSensitiveCheck.setEnabled(available);
	}
	
	private void updateRangeTexts() {
		boolean checked = columnRangeCheck.getSelection();
		columnStartText.setEnabled(checked);
		columnStartLabel.setEnabled(checked);
		columnEndText.setEnabled(checked);
		columnEndLabel.setEnabled(checked);
	}
	
	/**
	 * Find needs a valid search string; Replace and Replace & Find also need a current match and a
	 * valid replacement; Replace All needs both strings valid. For read-only editors every replace
	 * control is disabled. Any error left in the status map then disables all four buttons.
	 */
	private void updateButtons() {
		boolean isValidSearchStr = checkSearchText(findStringCombo.getText(), true);
		findButton.setEnabled(isValidSearchStr);
		
		if ( this.editor.readOnly() ) {
			replaceStringCombo.setEnabled(false);
			
			replaceButton.setEnabled( false );
			replaceAndFindButton.setEnabled( false );
			replaceAllButton.setEnabled( false );
		} else {
			replaceStringCombo.setEnabled(true);
			
			// Skips checking the replacement when the search is invalid, which keeps the search
			// error shown in the label.
			boolean isValidReplaceStr = isValidSearchStr ? checkSearchText(replaceStringCombo.getText(), false) : false;
			if (null == matched) {
				replaceButton.setEnabled( false );
				replaceAndFindButton.setEnabled( false );
			} else {
				replaceButton.setEnabled( isValidReplaceStr );
				replaceAndFindButton.setEnabled( isValidReplaceStr );
			}
			
			replaceAllButton.setEnabled( isValidSearchStr & isValidReplaceStr );
		}
		
		int severity = validateCondition();
		
		// Disable all buttons when the status shows error.
		if (severity == IStatus.ERROR) {
			disableAllButtons();
		}
	}
	
	private void disableAllButtons() {
		findButton.setEnabled( false );
		replaceButton.setEnabled( false );
		replaceAndFindButton.setEnabled( false );
		replaceAllButton.setEnabled( false );
	}
	
	/**
	 * Used after a find, when only the match has changed, so the text validity checks in
	 * updateButtons are not repeated.
	 */
	private void updateReplaceButtons() {
		
		if ( this.editor.readOnly() ) {
			replaceStringCombo.setEnabled(false);

		    replaceButton.setEnabled( false );
			replaceAndFindButton.setEnabled( false );
		    replaceAllButton.setEnabled( false );
		} else if (null == matched) {
			replaceButton.setEnabled( false );
			replaceAndFindButton.setEnabled( false );
		} else {
			replaceButton.setEnabled( true );
			replaceAndFindButton.setEnabled( true );
		}
	}
	
	/*
	 * replace string, especially empty string could be valid. But result might be not appropriate.
	 */
	private boolean checkSearchText(String str, boolean isSearch) {
		// An empty search string is invalid but an empty replacement is allowed, which lets a
		// replace delete the match.
		if (str == null || (isSearch && str.equals(""))) {
			return false;
		}
		
		if ( hexStringRadio.getSelection()) {
			// Hex input must be whole byte pairs: "C1C2" passes and "C1C" fails; the search needs
			// at least one pair, while the replacement may have none.
			String regExp = isSearch ? "(?:[0-9a-fA-F]{2})+" :  "(?:[0-9a-fA-F]{2})*";
			if ( !str.matches(regExp) ) {
				String errorString = isSearch ? UiPlugin.getString("FindReplaceChar.msg.error.invalidSearchHex") : UiPlugin.getString("FindReplaceChar.msg.error.invalidReplaceHex"); 
				// Both search and replacement errors are stored under the FIND_COMBO key, and a
				// later successful check clears that entry.
				updateStatusLabel(COMPOSITE_KEY.FIND_COMBO, IStatus.ERROR, errorString);
				return false;
			}
		} 
		
		updateStatusLabel(COMPOSITE_KEY.FIND_COMBO, SWT.NONE, "");
		return true;
	}

	private int getLRECL() {
		if (editor == null)
			return NO_LRECL;
		// Uses the largest record length from the editor's session properties as the column limit.
		return editor.getSessionProperties().getMaxRECL();
	}
	
	/**
	 * With record length 80, a start of 80 or more reports overLRECL; start 10 with end 5 reports
	 * overEnd; end 0 reports invalidEnd. An empty field parses as COLUMN_RANGE_NO_LIMIT and passes
	 * these checks. Buttons are refreshed only when the range is valid; on error,
	 * updateStatusLabel has already disabled them.
	 */
	private void checkRangeText() {
		int lrecl = getLRECL();
		
		int start = COLUMN_RANGE_NO_LIMIT;
		int end = COLUMN_RANGE_NO_LIMIT;
		
		String startStr = columnStartText.getText();
		String endStr = columnEndText.getText();
		
		// When the range box is unchecked, the fields are ignored and any earlier range error is
		// cleared.
		if (columnRangeCheck.getSelection()) {
			if (startStr != null) {
				try {
					start = Integer.parseInt(startStr);
				} catch (NumberFormatException e) {
					start = COLUMN_RANGE_NO_LIMIT;
				}
			}

			if (endStr != null) {
				try {
					end = Integer.parseInt(endStr);
				} catch (NumberFormatException e) {
					end = COLUMN_RANGE_NO_LIMIT;
				}
			}

			if (start >= lrecl) {
				updateStatusLabel(COMPOSITE_KEY.RANGE_TEXT, IStatus.ERROR, UiPlugin.getString("FindReplaceChar.msg.error.overLRECL"));
				return;
			}
			
			if (end > 0 && start >= end) {
				updateStatusLabel(COMPOSITE_KEY.RANGE_TEXT, IStatus.ERROR, UiPlugin.getString("FindReplaceChar.msg.error.overEnd"));
				return;
			}

			if (end == 0) {
				updateStatusLabel(COMPOSITE_KEY.RANGE_TEXT, IStatus.ERROR, UiPlugin.getString("FindReplaceChar.msg.error.invalidEnd"));
				return;
			}
		}
		
		updateStatusLabel(COMPOSITE_KEY.RANGE_TEXT, SWT.NONE, "");
		updateButtons();
	}

	/**
	 * Stores the message under the key. On SWT.NONE the label shows the message of any other key
	 * still in error or warning, or is blanked if none is. An error also disables all action
	 * buttons at once.
	 */
	private void updateStatusLabel(COMPOSITE_KEY key, int severity, String errorMessage) {
		if (errorMessage == null)
			errorMessage = ""; 
		
		MessageContainer container = null;
		if (statusMap.containsKey(key.name()))
			container = statusMap.get(key.name());
		else {
			container = new MessageContainer();
			statusMap.put(key.name(), container);
		}
		container.setMessage(errorMessage);
		container.setSeverity(severity);
		if (severity == SWT.NONE) {
			for (String name : statusMap.keySet()) {
				MessageContainer state = statusMap.get(name);
				if (state.getSeverity() != SWT.NONE) {
					statusLabel.setText(state.getMessage());
					return;
				}
			}
			statusLabel.setText("");
		}
		else {
			statusLabel.setText(errorMessage);
			if (severity == IStatus.ERROR) {
				disableAllButtons();
			}
		}
	}
	
	/**
	 * Returns the highest severity across all keys, or SWT.NONE when the map is empty or clear.
	 */
	private int validateCondition() {
		int result = SWT.NONE;
		
		for (String name : statusMap.keySet()) {
			MessageContainer state = statusMap.get(name);
			if (state.getSeverity() > result) {
				result = state.getSeverity();
			}
		}
		return result;
	}
	
	/**
	 * Limits the column fields to as many digits as the record length has, for example 2 digits
	 * for 80 or 4 for 1000.
	 */
	private void updateRangeTextLimit() {
		int lrecl = getLRECL();
		if (lrecl == NO_LRECL) {
			columnStartText.setEnabled(false);
			columnEndText.setEnabled(false);
			columnRangeCheck.setEnabled(false);
		}
		else {
			columnRangeCheck.setEnabled(true);
			updateRangeTexts();
			
			int width = Integer.toString(lrecl).length();
			columnStartText.setTextLimit(width);
			columnEndText.setTextLimit(width);
		}
	}

	private void updateFindComboItem() {
		updateComboItem(findStringCombo);
	}

	private void updateReplaceComboItem() {
		updateComboItem(replaceStringCombo);
	}
	
	/**
	 * Moves nothing when the text is already in the history and only selects it. Otherwise the
	 * text is put at index 0 and the older items are shifted down. With 3 items the list grows to
	 * 4; with 9 or 10 items it becomes 10, and with 10 the oldest item is dropped.
	 */
	private void updateComboItem(Combo combo) {
		String str = combo.getText();
		if (str == null || str.equals(""))
			return;
		
		String[] items = combo.getItems();
		
		int indexer = 0;
		boolean reusedStr = false;
		for (String item : items) {
			if (item.equals(str)) {
				reusedStr = true;
				break;
			}
			indexer++;
		}
		
		if (reusedStr) {
			combo.select(indexer);
			return;
		}

		String[] newItems;
		if ( items.length >= HISTORY_NUM-1 ) {
			newItems = new String[HISTORY_NUM];
		}
		else {
			newItems = new String[items.length+1];
		}
		
		newItems[0] = str;
		
		int tail = items.length >= HISTORY_NUM ? HISTORY_NUM-1 : items.length; 
		for ( int index = 0; index < tail ; index++ ) {
			newItems[index+1] = items[index];
		}
		
		combo.setItems(newItems);
		combo.select(0);
	}
	
	/**
	 * Sets the start line and column only when the first selected element is a DisplayLine;
	 * otherwise the current start position is kept.
	 */
	private void updateEditorSelection(FormattedDataEditor editor) {
		ISelection selection = editor.getSelection();
		if (selection instanceof IStructuredSelection) {
			Object obj = (((IStructuredSelection) selection).getFirstElement());
			if (obj instanceof DisplayLine) {
				RecType rec = ((DisplayLine) obj).getRecord();
				selectedLine = editor.getRecordNumber(rec);
				selectedColumn = editor.getSelectedColumn();
			}
		}
	}
	
	/**
	 * A null editor or one whose character page is inactive disables the buttons but keeps the
	 * previous editor as the target. When the editor changes, the outgoing editor's match,
	 * replaced flag and start position are saved in editorStateMap. The new editor's saved state
	 * is restored, or a fresh state is taken from its selection.
	 */
	public void setEditor(FormattedDataEditor editor) {
		if (editor == null || !editor.isCharpageActive()) {
			disableAllButtons();
			updateRangeTextLimit();
			return;
		}
		
		if (this.editor != editor) {
			MatchStateContainer container = null;
			
			if (editorStateMap.containsKey(this.editor))
				container = editorStateMap.get(this.editor);
			else {
				container = new MatchStateContainer();
				editorStateMap.put(this.editor, container);
			}
			container.setReplaced(this.replaced);
			container.setResult(this.matched);
			container.setLine(selectedLine);
			container.setColumn(selectedColumn);
			
			if (editorStateMap.containsKey(editor)) {
				container = editorStateMap.get(editor);
				this.matched = container.getResult();
				this.replaced = container.isReplaced();
				this.selectedLine = container.getLine();
				this.selectedColumn = container.getColumn();
			}
			else {
				this.matched = null;
				this.replaced = false;
				updateEditorSelection(editor);
			}
		}
		this.editor = editor;
		updateButtons();
		
		updateRangeTextLimit();
	}
	
	/**
	 * Remove the state of the editor (selected line, selected column and the last result of find)
	 * @param editor
	 */
	public void removeEditorState(FormattedDataEditor editor) {
		// Drops the saved state so a later setEditor with this editor starts from its selection
		// again.
		if (editorStateMap.containsKey(editor))
			editorStateMap.remove(editor);
	}
	
	public FormattedDataEditor getEditor() {
		return editor;
	}
}
