/*
 * Provides a modeless find/replace dialog for a FormattedDataEditor. It builds the controls,
 * copies the user's choices into one reused SearchParameters object, and passes that object to the
 * editor's find, findAll, replaceSelection and replaceAll calls. setEditor must run before the
 * dialog opens, because shell configuration and table setup both dereference the editor.
 * setOriginatingAction must run before close. Button presses reach widgetSelected, which picks one
 * do-method; each do-method refreshes the parameters from the widgets first and then reports the
 * outcome in the status label. The dialog also listens to the editor: it closes on property id 64
 * and shows editor messages in the status label.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.FindReplaceAction;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.events.EditorFocusEvent;
import com.ibm.ftt.dataeditor.ui.events.EditorMessageEvent;
import com.ibm.ftt.dataeditor.ui.listeners.EditorFocusEventListener;
import com.ibm.ftt.dataeditor.ui.listeners.EditorMessageEventListener;
import com.ibm.ftt.dataeditor.ui.providers.formatted.FindReplaceProvider;
import com.ibm.ftt.dataeditor.ui.util.SearchParameters;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;

/**
 * Acts as its own listener for text edits in both combos, for the action buttons, for editor
 * property changes and for editor message events.
 */
public class FindReplaceWindow extends Dialog implements ModifyListener,SelectionListener,IPropertyListener,EditorFocusEventListener,EditorMessageEventListener {

	
  	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    //UI
	private Button bFind;
	private Button bFindAll;
	private Button bReplaceFind;
	private Button bReplace;
	private Button bReplaceAll;
	private Button bCloseWindow;
	private Combo findCombo;
	private Combo replaceCombo;
	private Button forwardButton;
	private Button backwardButton;
	private Button selectedButton;
	private Button visibleButton;
	private Button excludedButton;
	private Button excludedVisibleButton;
	private Table fieldTable;
	private TableViewer fieldTableViewer;
	private Button selectAllButton;
	private Button deselectAllButton;
	private Button replaceEntireDatasetButton;
	private Button caseSensitiveButton;
	private Button regExButton;
	private Label statusMessage;
	
	//state
	private Object layout;
	/**
	 * Editor being searched; also the input of the field table and the target of every find and
	 * replace call.
	 */
	private FormattedDataEditor editor;
	/**
	 * Action that opened the dialog; close() tells it the dialog is gone, so it must be set before
	 * close runs.
	 */
	private FindReplaceAction fmifra;
	/**
	 * Created once in the constructor and refilled by buildSearchParameters before each operation,
	 * so values not overwritten there carry over between operations.
	 */
	private SearchParameters sp;
	
	//finals
	private ProgressIndicator progIndicator;
	/**
	 * Status texts are looked up once from the plugin's string resources when the class loads.
	 */
	private static final String NO_MATCH_FOUND = UiPlugin.getString("FindReplace.noMatch");
	private static final String NO_PREVIOUS_MATCH = UiPlugin.getString("FindReplace.noPrevMatch");
	private static final String MATCH_REPLACED = UiPlugin.getString("FindReplace.matchReplaced");
	private static final String MATCH_FOUND = UiPlugin.getString("FindReplace.matchFound");
	
	/**
	 * The SHELL_TRIM style requested here never takes effect, because the setShellStyle override
	 * below replaces any requested style with its own fixed set.
	 */
	public FindReplaceWindow(Shell parentShell) {
		super(parentShell);
		super.setShellStyle(SWT.SHELL_TRIM);
		sp = new SearchParameters();
	}
	
	/**
	 * Lays out a two-column grid: search strings, field table, scope, direction beside options,
	 * buttons and status line. Window.create calls configureShell before this method, so the
	 * editor is already in use by the time the widgets exist. Returns the given parent rather than
	 * a new composite.
	 */
	protected Control createContents(Composite parent) {
		// container is the main parent composite
		final GridLayout gl = new GridLayout(2,true);
		parent.setLayout(gl);

		// First the search string and replacement string
		Composite searchStringComp = new Composite(parent,SWT.NONE);
		searchStringComp.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		searchStringComp.setLayout(new GridLayout(2,false));
		
		Label findLabel = new Label(searchStringComp,SWT.LEFT);
		findLabel.setText(UiPlugin.getString("FindReplace.findField"));
		findLabel.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,false,false,1,1));
		
		//combo box for the search string
		findCombo = new Combo(searchStringComp,SWT.SINGLE);
		findCombo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
		findCombo.addModifyListener(this);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(findCombo, "com.ibm.fmi.cshelp.find_combo");		
		
		Label findRLabel = new Label(searchStringComp,SWT.LEFT);
		findRLabel.setText(UiPlugin.getString("FindReplace.replaceWith"));
		findRLabel.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,false,false,1,1));
		
		//combo box for the replacement string
		replaceCombo = new Combo(searchStringComp,SWT.SINGLE);
		replaceCombo.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
		replaceCombo.addModifyListener(this);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(replaceCombo, "com.ibm.fmi.cshelp.replace_combo");		
		
		//The group for the fields
		Group fieldGroup = new Group(parent,SWT.NONE);
		fieldGroup.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,true,2,1));
		fieldGroup.setLayout(new GridLayout(3,false));
		fieldGroup.setText(UiPlugin.getString("FindReplace.withinFields"));
		
		//The table viewer for the fields
		fieldTableViewer = new TableViewer(fieldGroup,SWT.CHECK|SWT.MULTI|SWT.V_SCROLL);
		fieldTable = fieldTableViewer.getTable();
		fieldTable.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,true,3,1));
		TableColumn tc = new TableColumn(fieldTable,SWT.LEFT);
		tc.setWidth(200);
		FindReplaceProvider ftvProvider = new FindReplaceProvider();
		fieldTableViewer.setContentProvider(ftvProvider);
		fieldTableViewer.setLabelProvider(ftvProvider);
		
		//The select all button for the table viewer
		selectAllButton = new Button(fieldGroup,SWT.NONE);
		selectAllButton.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,false,false,1,1));
		selectAllButton.setText(UiPlugin.getString("FindReplace.selectAll"));
		selectAllButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				if(fieldTable == null || fieldTable.isDisposed()) {
					return;
				}
				TableItem[] items = fieldTable.getItems();
				for(int i=0;i<items.length;i++) {
					items[i].setChecked(true);
				}
			}
			
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(selectAllButton, "com.ibm.fmi.cshelp.select_all");		
		
		//The deselect all button for the table viewer
		deselectAllButton = new Button(fieldGroup,SWT.NONE);
		deselectAllButton.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,true,false,2,1));
		deselectAllButton.setText(UiPlugin.getString("FindReplace.deselectAll"));
		deselectAllButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				if(fieldTable == null || fieldTable.isDisposed()) {
					return;
				}
				TableItem[] items = fieldTable.getItems();
				for(int i=0;i<items.length;i++) {
					items[i].setChecked(false);
				}
			}
			
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(deselectAllButton, "com.ibm.fmi.cshelp.deselect_all");		
		
		//Group for the search scope (selected records, excluded records, etc)
		Group scopeGroup = new Group(parent,SWT.NONE);
		scopeGroup.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		scopeGroup.setText(UiPlugin.getString("FindReplace.Scope"));
		scopeGroup.setLayout(new RowLayout(SWT.VERTICAL));
		selectedButton = new Button(scopeGroup,SWT.RADIO);
		selectedButton.setText(UiPlugin.getString("FindReplace.selectedRecs"));
		// SWT sends a selection event to a radio button when it loses selection as well as when it
		// gains it, so this clears searchSelection when the user moves to another scope.
		// buildSearchParameters sets it back to true while this button is selected.
		selectedButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				if(!selectedButton.getSelection()) sp.searchSelection = false;
			}
			
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(selectedButton, "com.ibm.fmi.cshelp.selected_records_scope");		
		
		visibleButton = new Button(scopeGroup,SWT.RADIO);
		visibleButton.setText(UiPlugin.getString("FindReplace.visibleRecs"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(visibleButton, "com.ibm.fmi.cshelp.visible_records_scope");		
		
		excludedButton = new Button(scopeGroup,SWT.RADIO);
		excludedButton.setText(UiPlugin.getString("FindReplace.excludedRecs"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(excludedButton, "com.ibm.fmi.cshelp.excluded_records_scope");		
				
		excludedVisibleButton = new Button(scopeGroup,SWT.RADIO);
		excludedVisibleButton.setText(UiPlugin.getString("FindReplace.excludedAndVisibleRecs"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(excludedVisibleButton, "com.ibm.fmi.cshelp.excluded_visible_records_scope");		
		
		//Group for the search direction (Forward or Backward)
		Group directionGroup = new Group(parent,SWT.NONE);
		directionGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
		directionGroup.setText(UiPlugin.getString("FindReplace.direction"));
		directionGroup.setLayout(new RowLayout(SWT.VERTICAL));
		
		forwardButton = new Button(directionGroup,SWT.RADIO);
		forwardButton.setText(UiPlugin.getString("FindReplace.forward"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(forwardButton, "com.ibm.fmi.cshelp.forward_direction");		
		backwardButton = new Button(directionGroup,SWT.RADIO);
		backwardButton.setText(UiPlugin.getString("FindReplace.backward"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(backwardButton, "com.ibm.fmi.cshelp.backward_direction");		
		
		//Group for the search options (Case-sensitive, regex, and entire dataset)
		Group optionsGroup = new Group(parent,SWT.NONE);
		optionsGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
		optionsGroup.setText(UiPlugin.getString("FindReplace.options"));
		optionsGroup.setLayout(new GridLayout(1,true));
		caseSensitiveButton = new Button(optionsGroup,SWT.CHECK);
		caseSensitiveButton.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,true,false,1,1));
		caseSensitiveButton.setText(UiPlugin.getString("FindReplace.case"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(caseSensitiveButton, "com.ibm.fmi.cshelp.case_sensitive");		
		regExButton = new Button(optionsGroup,SWT.CHECK);
		regExButton.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,true,false,1,1));
		regExButton.setText(UiPlugin.getString("FindReplace.regExp"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(regExButton, "com.ibm.fmi.cshelp.reg_ex");		
		replaceEntireDatasetButton = new Button(optionsGroup,SWT.CHECK);
		replaceEntireDatasetButton.setLayoutData(new GridData(SWT.BEGINNING,SWT.CENTER,true,false,1,1));
		replaceEntireDatasetButton.setText(UiPlugin.getString("FindReplace.searchEntireDataset"));
		// Checked by default, so searches start with continueEntireDataset set to true.
		replaceEntireDatasetButton.setSelection(true);
		replaceEntireDatasetButton.addSelectionListener(this);
		
		//Composite for the buttons: Find, FindAll, Replace/Find, Replace, ReplaceAll, and Close
		Composite buttonBar = new Composite(parent,SWT.NONE);
		GridLayout buttonBarLayout = new GridLayout(2,true);
		buttonBar.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,2,1));
		buttonBar.setLayout(buttonBarLayout);
		bFind = new Button(buttonBar,SWT.NONE);
		bFind.setText(UiPlugin.getString("FindReplace.findButton"));
		bFind.addSelectionListener(this);
		bFind.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bFind, "com.ibm.fmi.cshelp.find_button");		
		
		bFindAll = new Button(buttonBar,SWT.NONE);
		bFindAll.setText(UiPlugin.getString("FindReplace.findAllButton"));
		bFindAll.addSelectionListener(this);
		bFindAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bFindAll, "com.ibm.fmi.cshelp.findAll_button");				
				
		bReplaceFind = new Button(buttonBar,SWT.NONE);
		bReplaceFind.setText(UiPlugin.getString("FindReplace.replaceFindButton"));
		bReplaceFind.addSelectionListener(this);
		bReplaceFind.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bReplaceFind, "com.ibm.fmi.cshelp.replace_find_button");		
		
		bReplace = new Button(buttonBar,SWT.NONE);
		bReplace.setText(UiPlugin.getString("FindReplace.replaceButton"));
		bReplace.addSelectionListener(this);
		bReplace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bReplace, "com.ibm.fmi.cshelp.replace_button");		
		
		bReplaceAll = new Button(buttonBar,SWT.NONE);
		bReplaceAll.setText(UiPlugin.getString("FindReplace.replaceAllButton"));
		bReplaceAll.addSelectionListener(this);
		bReplaceAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bReplaceAll, "com.ibm.fmi.cshelp.replace_all_button");		
		
		bCloseWindow = new Button(buttonBar,SWT.NONE);
		bCloseWindow.setText(IDialogConstants.CLOSE_LABEL);
		bCloseWindow.addSelectionListener(this);
		bCloseWindow.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(bCloseWindow, "com.ibm.fmi.cshelp.close_button");		
		
		// Status line spanning both columns; the do-methods and handleEditorMessageEvent write
		// their results here.
		statusMessage = new Label(parent,SWT.NONE);
		statusMessage.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,2,1));
		
		parent.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				super.focusGained(e);
			}

			public void focusLost(FocusEvent e) {
				super.focusLost(e);
			}
			
		});
		
		// Must come after every widget above exists, because it fills the table and sets the radio
		// and button states.
		initializeDialogSettings();

		return parent;
	}

	/**
	 * Builds the display names of the checked FieldType rows. Returns null when the table is gone.
	 */
	private Set<String> getSelectedFields() {
		if(fieldTable == null || fieldTable.isDisposed()) {
			return null;
		}
		TableItem[] items = fieldTable.getItems();
		HashSet<String> fields = new HashSet<String>();
		for(int i=0;i<items.length;i++) {			
			if(items[i].getChecked() && (items[i].getData() instanceof FieldType)) { 
				FieldType field = (FieldType)items[i].getData();
				Symboltype sym = field.getSymbol();
				// The heading is preferred over the symbol name, and any dim string is appended;
				// for example, name "A" with no heading and dim "X" gives "AX".
				String fieldName = (sym.getHeading() == null) ? sym.getName() : sym.getHeading();
				if(field.getDim() != null) fieldName = fieldName.concat(field.getDim());
				fields.add(fieldName);
			}
		}
		// Treats no checked rows as all rows, so a fully deselected table searches every field. A
		// table with no FieldType rows still yields an empty set.
		if(fields.size() == 0) { //all fields were deselected so assume all should be searched
			for(int i=0;i<items.length;i++) {			
				if(items[i].getData() instanceof FieldType) {
					FieldType field = (FieldType)items[i].getData();
					Symboltype sym = field.getSymbol();
					String fieldName = (sym.getHeading() == null) ? sym.getName() : sym.getHeading();
					if(field.getDim() != null) fieldName = fieldName.concat(field.getDim());
					fields.add(fieldName);
				}				
			}			
		}
		// Callers get a read-only view, so the field set placed in the search parameters cannot be
		// changed through them.
		return Collections.unmodifiableSet(fields);
	}
	
	/**
	 * Returns positions of checked fields relative to their parent. Unlike getSelectedFields it
	 * has no all-fields fallback, so nothing checked gives an empty list.
	 */
	private List<Integer> getFieldList() {
		if(fieldTable == null || fieldTable.isDisposed()) {
			return null;
		}
		TableItem[] items = fieldTable.getItems();
		List<Integer> fields = new ArrayList<Integer>();
		for(int i=0;i<items.length;i++) {			
			if(items[i].getChecked() && (items[i].getData() instanceof FieldType)) { 
				FieldType f = (FieldType)items[i].getData();
				int id = f.getParent().getId();
				// Position is the symbol ref minus the parent id plus one; a parent id of 10 and a
				// ref of 12 give 3, and ref 10 gives 1.
				fields.add(Integer.valueOf(f.getSymbol().getRef()-id+1));
			}
		}
		return fields;
	}
	
	/**
	 * Runs on every edit in either combo. An empty find text disables all search-dependent buttons
	 * except Find All. Otherwise Find is enabled, and the replace buttons follow only the replace
	 * combo being present; an empty replacement still enables them.
	 */
	public void modifyText(ModifyEvent e) {
		if(findCombo == null || findCombo.isDisposed() || findCombo.getText() == null || findCombo.getText().equals("")) { //$NON-NLS-1$
			bFind.setEnabled(false);
			bReplaceAll.setEnabled(false);
			bReplace.setEnabled(false);
			bReplaceFind.setEnabled(false);
		}
		else {
			bFind.setEnabled(true);
			if(replaceCombo == null || replaceCombo.isDisposed() || replaceCombo.getText() == null) {
				bReplaceAll.setEnabled(false);
				bReplace.setEnabled(false);
				bReplaceFind.setEnabled(false);
			}
			else {
				bReplaceAll.setEnabled(true);
				bReplace.setEnabled(true);
				bReplaceFind.setEnabled(true);
			}
		}

	}
	
	/**
	 * Loads the field table from the current editor with all rows checked, defaults to forward
	 * direction and visible records, then applies the editor's read-only state to the replace
	 * buttons.
	 */
	protected void initializeDialogSettings() {
		if(fieldTableViewer != null) {
			fieldTableViewer.setInput(editor);
			TableItem[] items = fieldTable.getItems();
			for(int i=0;i<items.length;i++) {
				items[i].setChecked(true);
			}
		}
		if(forwardButton != null && !forwardButton.isDisposed()) {
			forwardButton.setSelection(true);
			backwardButton.setSelection(false);
		}
		if(visibleButton != null && !visibleButton.isDisposed()) {
			visibleButton.setSelection(true);						
		}
		// Skipped without an editor, because setReadOnlyMode dereferences it.
		if(editor != null) {
			setReadOnlyMode();
		}
	}

	public FormattedDataEditor getEditor() {
		return editor;
	}

	/**
	 * Registers for the editor's property changes so propertyChanged can close the dialog; a null
	 * editor fails here.
	 */
	public void setEditor(FormattedDataEditor editor) {
		this.editor = editor;
		editor.addPropertyListener(this);
	}

	/**
	 * The cast assumes the source is a Button, which holds for the buttons that register this
	 * listener. Exactly one action branch runs per press.
	 */
	public void widgetSelected(SelectionEvent se) {
		Button bSource = (Button)se.getSource();
		
		if (bSource == regExButton) {
			if (regExButton.getSelection()) {
				replaceEntireDatasetButton.setEnabled(false);
			}
			else {
				replaceEntireDatasetButton.setEnabled(true);
			}
		}
		
		if(bSource == bCloseWindow) {
			close();
		}
		else if(bSource == bFind) {
			doFind();
		}
		else if(bSource == bFindAll) {
			doFindAll();
		}
		else if(bSource == bReplace) {
			doReplace();
		}
		else if(bSource == bReplaceFind) {
			// Find runs only after a successful replace, so a failed replace leaves the current
			// position unchanged.
			if(doReplace()) {
			    doFind();
			}
		}
		else if(bSource == bReplaceAll) {
			doReplaceAll();
		}
	}

	/**
	 * Replaces the editor's current selection. Returns whether a replacement happened and shows
	 * the matching status text, which Replace/Find relies on.
	 */
	private boolean doReplace() {
		buildSearchParameters();		
		boolean result = editor.replaceSelection(sp);
		if(result) {
			statusMessage.setText(MATCH_REPLACED);			
		}
		else {
			statusMessage.setText(NO_PREVIOUS_MATCH);			
		}
		return result;
	}
	
	/**
	 * Searches once in the chosen direction and shows either the found or not-found text.
	 */
	private void doFind() {
		buildSearchParameters();
		boolean found = editor.find(sp);
		if(found) {
			statusMessage.setText(MATCH_FOUND);			
		}
		else {
			statusMessage.setText(NO_MATCH_FOUND);
		}
	}
	
	/**
	 * Runs the search through a progress dialog parented to the active workbench window. fork is
	 * false, so the runnable runs on the UI thread and may update the status label; cancelable is
	 * false, so the user cannot stop it.
	 */
	private void doFindAll() {
		ProgressMonitorDialog dlg = new ProgressMonitorDialog(Workbench.getInstance().getActiveWorkbenchWindow().getShell());
		try {
			dlg.run(false, false, new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					buildSearchParameters();
					boolean found = editor.findAll(sp);
					if(found) {
						statusMessage.setText(MATCH_FOUND);			
					}
					else {
						statusMessage.setText(NO_MATCH_FOUND);
					}					
				}
				
			});
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same progress-dialog pattern as doFindAll. The boolean result is not read and no status text
	 * is set here, so any message must come from the editor through handleEditorMessageEvent.
	 */
	private void doReplaceAll() {
		ProgressMonitorDialog dlg = new ProgressMonitorDialog(Workbench.getInstance().getActiveWorkbenchWindow().getShell());
		try {
			dlg.run(false, false, new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					buildSearchParameters();
					editor.replaceAll(sp);
				}
				
			});
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		// intentional NO-OP
	}

	private void setLayout(Object layout) {
		if(this.layout == layout) {
			return;
		}
		this.layout = layout;
	}
	
	/**
	 * The title adds the editor resource name in parentheses, so the editor must be set before the
	 * dialog opens. Because setShellStyle ignores its argument, the call that follows only stores
	 * the same fixed style again.
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(UiPlugin.getString("FindReplace.findReplaceTitle")+" ("+editor.getZosResource().getName()+")"); //$NON-NLS-1$
		setShellStyle(SWT.NONE);
	}
	
	/**
	 * Any requested style is discarded in favour of a modeless shell with a title bar and close
	 * box. This lets the user keep working in the editor while the dialog stays open.
	 */
	protected void setShellStyle(int newShellStyle) {
	       super.setShellStyle(SWT.MODELESS | SWT.TITLE | SWT.CLOSE); 
	    }

	/**
	 * Notifies the originating action and clears the editor selection before the shell is
	 * disposed; both fields must be non-null.
	 */
	public boolean close() {
		fmifra.setClosed();
		editor.clearSelection();
		return super.close(); 
	}

	public void setOriginatingAction(FindReplaceAction fra) {
		fmifra = fra;
	}

	/**
	 * Closes the dialog when a FormattedDataEditor reports property id 64; all other properties
	 * and sources are ignored.
	 */
	public void propertyChanged(Object source, int propId) {
		if(source instanceof FormattedDataEditor && propId == 64) {
			close();
		}
	}

	public void handleEditorFocusEvent(EditorFocusEvent e) {
		
	}

	/**
	 * Enables or disables the three replace buttons together according to the editor's read-only
	 * flag. Find and Find All are left unchanged.
	 */
	private void setReadOnlyMode() {
		if(editor.readOnly()) {
			bReplaceAll.setEnabled(false);
			bReplaceFind.setEnabled(false);
			bReplace.setEnabled(false);
		}
		else {
			bReplaceAll.setEnabled(true);
			bReplaceFind.setEnabled(true);
			bReplace.setEnabled(true);
		}
	}
	
	/**
	 * Shows the message carried by the event in the status label, replacing any earlier status
	 * text.
	 */
	public void handleEditorMessageEvent(EditorMessageEvent e) {
		statusMessage.setText(e.getEditorMessage());
	}

	/**
	 * Reloads the table from the editor and checks every row, the same as the table part of
	 * initializeDialogSettings.
	 */
	private void updateListedFields() {
		fieldTableViewer.setInput(editor);
		TableItem[] items = fieldTable.getItems();
		for(int i=0;i<items.length;i++) {
			items[i].setChecked(true);
		}		
	}
	
	/**
	 * Copies the widget state into sp. If no scope radio is selected, the earlier visible and
	 * excluded values stay in place.
	 */
	private void buildSearchParameters() {
		if(visibleButton.getSelection()) {
			sp.visible = true;
			sp.excluded = false;
		}
		else if(excludedButton.getSelection()) {
			sp.excluded = true;
			sp.visible = false;
		}
		else if(excludedVisibleButton.getSelection()) {
			// Excluded-and-visible sets both flags, so both kinds of records are searched.
			sp.excluded = sp.visible = true;
		}
		// Selected-records scope is checked last, so it overrides the flags set above with visible
		// only.
		if(selectedButton.getSelection()) {
			sp.searchSelection = true;
			sp.visible = true;
			sp.excluded = false;
			// The editor's region is read only while sp.region is null, so later calls reuse the
			// first region captured.
			if(sp.region == null) {			
				sp.region = editor.getSelectedRegion();
			}
		}
		sp.caseSensitive = caseSensitiveButton.getSelection();
		// The field names and their relative positions are both refreshed on every call, so table
		// checks changed between operations take effect.
		sp.fields = getSelectedFields();
		sp.fieldList = getFieldList();
		sp.regEx = regExButton.getSelection();
		sp.searchForward = forwardButton.getSelection();
		sp.searchString = findCombo.getText();
		sp.replacementString = replaceCombo.getText();
		sp.continueEntireDataset = replaceEntireDatasetButton.getSelection();
	}
	


}
