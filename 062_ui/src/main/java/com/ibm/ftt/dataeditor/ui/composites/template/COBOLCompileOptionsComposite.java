/*
 * Builds a form panel for COBOL compile settings and keeps it in two-way sync with the properties
 * held by instanceHelper. The constructor lays out three areas: a syslib data set list, a from/to
 * replacement table with add, edit, remove, up and down buttons, and check boxes plus a spinner
 * for compiler options. It then calls initializeValues to load the stored keys into those widgets.
 * Afterwards the composite listens to its own widgets: each check box or spinner change writes one
 * key at once. Each change to the replacement list rewrites all five FROM/TO key pairs from the
 * in-memory replacements array, and syslib edits rewrite all ten SYSLIB keys.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.dataeditor.client.properties.PropertyGroupConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.events.template.ISyslibDataSetChangedListener;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public class COBOLCompileOptionsComposite extends AbstractCompileOptionsComposite implements PropertyGroupConstants, 
	ISyslibDataSetChangedListener, ISelectionChangedListener, SelectionListener {

	private SyslibDataSetComposite syslibDataSetComposite;
	
	/**
	 * Matches the five numbered FROM/TO key pairs read and written below; the add button is
	 * disabled once the list reaches this size, so the array never outgrows the five slots the
	 * model can hold.
	 */
	private static final int MAX_NUMREPLACEMENTS = 5;
	
	/**
	 * Ordered list shown in the table; position i is stored under key suffix i+1 (index 0 goes to
	 * FROM01/TO01), so reordering here changes which key each pair lands in.
	 */
	private COBOLReplacement[] replacements;
	
	private Composite cobolReplacingOptions;
	private TableViewer replacementTable;

	/**
	 * Push buttons beside the replacement table; updateButtonStates enables them according to the
	 * current selection and list size.
	 */
	private Button add, edit, remove, up, down;
	
	private Composite cobolCompilerOptions;
	private Button dbcs;
	private Button decimalPointIsComma;
	private Button arithExtend;
	private Button mixedCaseFieldNames;
	private Spinner maxRC;
	
	/**
	 * Sections are created in this order so they stack top to bottom in the one-column grid.
	 * initializeValues must run last, because it fills the table, the buttons and the check boxes
	 * built by the two create methods.
	 */
	public COBOLCompileOptionsComposite(Composite parent, InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean useGroups) {
		super(parent, instanceHelper, toolkitHelper, useGroups);
		
		setLayout(new GridLayout(1, false));
		
		syslibDataSetComposite = new SyslibDataSetComposite(this);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		
		syslibDataSetComposite.setLayoutData(gd);
		// Registers this composite so syslib list edits come back through syslibDataSetChanged and
		// are written to the properties.
		syslibDataSetComposite.addSyslibDataSetChangedListener(this);
		
		createReplacingOptions();
		
		createCompilerOptions();
		
		initializeValues();
	}
	
	/**
	 * Lays out four full-width check boxes and one label/spinner row in a two-column grid. Every
	 * control reports to widgetSelected, which persists its value under a fixed key.
	 */
	protected void createCompilerOptions() {
		cobolCompilerOptions = createSection(this, UiPlugin.getString("COBOLCompileOptionsComposite.cobolCompilerOptions")); //$NON-NLS-1$
		
		cobolCompilerOptions.setLayout(new GridLayout(2, false));
		
		cobolCompilerOptions.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		dbcs = toolkitHelper.createButton(cobolCompilerOptions, UiPlugin.getString("COBOLCompileOptionsComposite.dbcs"), SWT.CHECK); //$NON-NLS-1$
		
		GridData gd = new GridData();
		// Spanning both columns puts each check box on its own row, leaving the two-column grid
		// for the label and spinner pair.
		gd.horizontalSpan = 2;
		
		dbcs.setLayoutData(gd);
		
		dbcs.addSelectionListener(this);
		
		decimalPointIsComma = toolkitHelper.createButton(cobolCompilerOptions, UiPlugin.getString("COBOLCompileOptionsComposite.decimalPointIsComma"), SWT.CHECK); //$NON-NLS-1$
		
		gd = new GridData();
		gd.horizontalSpan = 2;
		
		decimalPointIsComma.setLayoutData(gd);
		
		decimalPointIsComma.addSelectionListener(this);
		
		arithExtend = toolkitHelper.createButton(cobolCompilerOptions, UiPlugin.getString("COBOLCompileOptionsComposite.arithExtend"), SWT.CHECK); //$NON-NLS-1$
		
		gd = new GridData();
		gd.horizontalSpan = 2;
		
		arithExtend.setLayoutData(gd);
		
		arithExtend.addSelectionListener(this);
		
		mixedCaseFieldNames = toolkitHelper.createButton(cobolCompilerOptions, UiPlugin.getString("COBOLCompileOptionsComposite.mixedCaseFieldNames"), SWT.CHECK); //$NON-NLS-1$
		
		gd = new GridData();
		gd.horizontalSpan = 2;
		
		mixedCaseFieldNames.setLayoutData(gd);
		
		mixedCaseFieldNames.addSelectionListener(this);
		
		toolkitHelper.createLabel(cobolCompilerOptions, UiPlugin.getString("COBOLCompileOptionsComposite.maxRC")); //$NON-NLS-1$
	
		// READ_ONLY stops free typing, so the text later saved by widgetSelected is always a value
		// the spinner itself produced.
		maxRC = new Spinner(cobolCompilerOptions, SWT.READ_ONLY | SWT.BORDER);
		
		// SWT order is selection, minimum, maximum, digits, increment, page increment: starts at
		// 4, range 0 to 99, no decimal places, steps of 1, page steps of 4.
		maxRC.setValues(4, 0, 99, 0, 1, 4);
		
		maxRC.addSelectionListener(this);
	}
	
	/**
	 * Starts replacements as an empty array so the field is never null before initializeValues
	 * replaces it. It then builds a single-selection, two-column table backed by that array, with
	 * the five action buttons stacked to its right.
	 */
	protected void createReplacingOptions() {
		replacements = new COBOLReplacement[0]; 
		
		cobolReplacingOptions = createSection(this, UiPlugin.getString("COBOLCompileOptionsComposite.cobolReplacingOptions")); //$NON-NLS-1$
		
		cobolReplacingOptions.setLayout(new GridLayout(2, false));
		
		cobolReplacingOptions.setLayoutData(new GridData(GridData.FILL_BOTH));
	
		replacementTable = new TableViewer(cobolReplacingOptions, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 100;
		
		replacementTable.getTable().setLayoutData(gd);
		replacementTable.getTable().setHeaderVisible(true);
		
		// Selection changes feed selectionChanged, which re-evaluates which buttons may be used.
		replacementTable.addSelectionChangedListener(this);
		
		// ArrayContentProvider lets the COBOLReplacement array be passed straight to setInput;
		// each element becomes one row.
		replacementTable.setContentProvider(new ArrayContentProvider());
	
	    TableViewerColumn fromColumn = new TableViewerColumn(replacementTable, SWT.LEFT);
	    fromColumn.getColumn().setText(UiPlugin.getString("COBOLCompileOptionsComposite.fromString")); //$NON-NLS-1$
	    fromColumn.getColumn().setWidth(200);
	    fromColumn.setLabelProvider(new FromColumnLabelProvider());
	    
	    TableViewerColumn toColumn = new TableViewerColumn(replacementTable, SWT.LEFT);
	    toColumn.getColumn().setText(UiPlugin.getString("COBOLCompileOptionsComposite.toString")); //$NON-NLS-1$
	    toColumn.getColumn().setWidth(200);
	    toColumn.setLabelProvider(new ToColumnLabelProvider());
	  
	    Composite buttonComposite = new Composite(cobolReplacingOptions, SWT.NONE);
	    buttonComposite.setLayoutData(new GridData());
	    buttonComposite.setLayout(new GridLayout());
	   
	    add = new Button(buttonComposite, SWT.PUSH);
	    add.setText(UiPlugin.getString("COBOLCompileOptionsComposite.add")); //$NON-NLS-1$
	    add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    add.addSelectionListener(this);
	    
	    edit = new Button(buttonComposite, SWT.PUSH);
	    edit.setText(UiPlugin.getString("COBOLCompileOptionsComposite.edit")); //$NON-NLS-1$
	    edit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    edit.addSelectionListener(this);
	    
	    remove = new Button(buttonComposite, SWT.PUSH);
	    remove.setText(UiPlugin.getString("COBOLCompileOptionsComposite.remove")); //$NON-NLS-1$
	    remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	    remove.addSelectionListener(this);
	    
	    up = new Button(buttonComposite, SWT.PUSH);
	    up.setText(UiPlugin.getString("COBOLCompileOptionsComposite.up")); //$NON-NLS-1$
	    up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	    up.addSelectionListener(this);
	    
	    down = new Button(buttonComposite, SWT.PUSH);
	    down.setText(UiPlugin.getString("COBOLCompileOptionsComposite.down")); //$NON-NLS-1$
	    down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	    down.addSelectionListener(this);
	}
	
	/**
	 * Reads the ten SYSLIB keys and the five FROM/TO pairs and keeps only the leading run of
	 * non-empty entries. It then sets the four check boxes and the spinner from their keys.
	 */
	protected void initializeValues() {
		
		String[] syslibs = new String[10];
		
		syslibs[0] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB01");
		syslibs[1] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB02");
		syslibs[2] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB03");
		syslibs[3] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB04");
		syslibs[4] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB05");
		syslibs[5] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB06");
		syslibs[6] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB07");
		syslibs[7] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB08");
		syslibs[8] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB09");
		syslibs[9] = instanceHelper.getValue("COBOL_COMPILE_SYSLIB10");
		
		int countNoBlanks = 0;
		
		// Counting stops at the first null or empty value, so with values A, B, "", D only A and B
		// are kept; anything after a gap is dropped, not compacted.
		for(int i=0; i<syslibs.length 
					  && syslibs[i] != null 
					  && syslibs[i].length() != 0; i++) {
			countNoBlanks++;
		}
		
		String[] syslibsNoBlanks = new String[countNoBlanks];
		
		// Copies just the leading counted entries, so the list handed to the syslib composite
		// holds no null or empty strings.
		System.arraycopy(syslibs, 0, syslibsNoBlanks, 0, countNoBlanks);
		
		syslibDataSetComposite.setSyslibDataSets(syslibsNoBlanks);
		
		COBOLReplacement[] reps = new COBOLReplacement[MAX_NUMREPLACEMENTS];
		
		reps[0] = new COBOLReplacement();
		reps[1] = new COBOLReplacement();
		reps[2] = new COBOLReplacement();
		reps[3] = new COBOLReplacement();
		// Every slot gets an object before the FROM/TO values are assigned, so the counting loop
		// can read from on each slot without a null check on the element.
		reps[4] = new COBOLReplacement();
		
		reps[0].from = instanceHelper.getValue("COBOL_COMPILE_REPLACE_FROM01");
		reps[1].from = instanceHelper.getValue("COBOL_COMPILE_REPLACE_FROM02");
		reps[2].from = instanceHelper.getValue("COBOL_COMPILE_REPLACE_FROM03");
		reps[3].from = instanceHelper.getValue("COBOL_COMPILE_REPLACE_FROM04");
		reps[4].from = instanceHelper.getValue("COBOL_COMPILE_REPLACE_FROM05");
		
		reps[0].to = instanceHelper.getValue("COBOL_COMPILE_REPLACE_TO01");
		reps[1].to = instanceHelper.getValue("COBOL_COMPILE_REPLACE_TO02");
		reps[2].to = instanceHelper.getValue("COBOL_COMPILE_REPLACE_TO03");
		reps[3].to = instanceHelper.getValue("COBOL_COMPILE_REPLACE_TO04");
		reps[4].to = instanceHelper.getValue("COBOL_COMPILE_REPLACE_TO05");
		
		countNoBlanks = 0;
		
		// Only the from value decides whether a pair counts; a pair with a from value but an empty
		// to value is kept, and counting ends at the first empty from value.
		for(int i=0; i<reps.length 
					 && reps[i].from != null 
					 && reps[i].from.length() != 0; i++) {
			countNoBlanks++;
		}
		
		COBOLReplacement[] reps2 = new COBOLReplacement[countNoBlanks];
		
		System.arraycopy(reps, 0, reps2, 0, countNoBlanks);
		
		replacements = reps2;
		
		replacementTable.setInput(replacements);
		
		// An empty selection disables edit, remove, up and down, and enables add only when fewer
		// than five pairs were loaded.
		updateButtonStates(new StructuredSelection());
		
		dbcs.setSelection(instanceHelper.getBooleanValue("COBOL_COMPILE_DBCS"));
		
		decimalPointIsComma.setSelection(instanceHelper.getBooleanValue("COBOL_COMPILE_DECIMALPOINT_IS_COMMA"));
		
		arithExtend.setSelection(instanceHelper.getBooleanValue("COBOL_COMPILE_ARITH_EXTEND"));
		
		mixedCaseFieldNames.setSelection(instanceHelper.getBooleanValue("COBOL_COMPILE_MIXED_CASE_FIELD_NAMES"));
		
		String maxRCString = instanceHelper.getValue("COBOL_COMPILE_MAX_RETURN_CODE");
	
		// A missing value leaves the spinner at its initial 4. A non-numeric value is caught below
		// and has the same effect. A number outside 0 to 99 is adjusted by the spinner into that
		// range.
		if(maxRCString != null) {
			try {
				int maxRCInt = Integer.valueOf(maxRCString);
				
				maxRC.setSelection(maxRCInt);
			} catch(NumberFormatException e) {
				// keep the spinner's default value
			}
		}
	}

	/**
	 * Ignores events from any other source. Rewrites all ten SYSLIB keys in list order, and slots
	 * past the end of the list are written as null so earlier, longer lists do not leave entries
	 * behind.
	 */
	public void syslibDataSetChanged(Object source) {
		if(source == syslibDataSetComposite) {
			String[] syslibs = new String[10];
			
			// Copying into a fixed ten-slot array requires the syslib composite to return at most
			// ten entries; a longer array makes arraycopy throw IndexOutOfBoundsException.
			System.arraycopy(syslibDataSetComposite.getSyslibDataSets(), 0, syslibs, 0, syslibDataSetComposite.getSyslibDataSets().length);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB01", syslibs[0]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB02", syslibs[1]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB03", syslibs[2]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB04", syslibs[3]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB05", syslibs[4]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB06", syslibs[5]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB07", syslibs[6]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB08", syslibs[7]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB09", syslibs[8]);
			
			instanceHelper.setValue("COBOL_COMPILE_SYSLIB10", syslibs[9]);
		}
	}
	
	/**
	 * Writes the whole replacement list back to the five numbered FROM/TO pairs in display order.
	 * Every add, edit, remove and move calls this after changing the array, so stored order always
	 * follows the table.
	 */
	private void updateReplacementsModel() {
		COBOLReplacement[] reps = new COBOLReplacement[MAX_NUMREPLACEMENTS];
		
		// Padding to five slots leaves trailing entries null. For example, with two replacements,
		// FROM03 to FROM05 and TO03 to TO05 are written as null through the guards below.
		System.arraycopy(replacements, 0, reps, 0, replacements.length);
		
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM01", reps[0] == null ? null : reps[0].from);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM02", reps[1] == null ? null : reps[1].from);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM03", reps[2] == null ? null : reps[2].from);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM04", reps[3] == null ? null : reps[3].from);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM05", reps[4] == null ? null : reps[4].from);
		
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO01", reps[0] == null ? null : reps[0].to);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO02", reps[1] == null ? null : reps[1].to);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO03", reps[2] == null ? null : reps[2].to);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO04", reps[3] == null ? null : reps[3].to);
		instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO05", reps[4] == null ? null : reps[4].to);
	}
	
	/**
	 * Only reacts to the replacement table, passing its new selection on so the buttons track the
	 * selected row.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if(event.getSelectionProvider() == replacementTable) {
			ISelection sel = event.getSelection();
			updateButtonStates(sel);
		}
	}

	/**
	 * Default selection, such as pressing Enter, is handled the same way as a normal selection.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * Dispatches on widget identity. List buttons change the replacement array and rewrite all
	 * pairs, while each option control writes just its own key immediately.
	 */
	public void widgetSelected(SelectionEvent event) {
		if(event.widget == add) {
			add();
		} else if(event.widget == edit) {
			edit();
		} else if(event.widget == remove) {
			remove();
		} else if(event.widget == up) {
			moveUp();
		} else if(event.widget == down) {
			moveDown();
		} else if(event.widget == dbcs) {
			instanceHelper.setBooleanValue("COBOL_COMPILE_DBCS", dbcs.getSelection());
		} else if(event.widget == decimalPointIsComma) {
			instanceHelper.setBooleanValue("COBOL_COMPILE_DECIMALPOINT_IS_COMMA", decimalPointIsComma.getSelection());
		} else if(event.widget == arithExtend) {
			instanceHelper.setBooleanValue("COBOL_COMPILE_ARITH_EXTEND", arithExtend.getSelection());
		} else if(event.widget == mixedCaseFieldNames) {
			instanceHelper.setBooleanValue("COBOL_COMPILE_MIXED_CASE_FIELD_NAMES", mixedCaseFieldNames.getSelection());
		} else if(event.widget == maxRC) {
			// Saves the spinner's text, not its numeric selection; with zero digits this is the
			// plain integer string, which initializeValues parses back with Integer.valueOf.
			instanceHelper.setValue("COBOL_COMPILE_MAX_RETURN_CODE", maxRC.getText());
		}
	}
	
	/**
	 * Finds the selected object by reference in replacements, swaps it with the next entry, then
	 * redraws the table, re-evaluates the buttons and rewrites the model. Nothing happens for the
	 * last entry or for a selection not found, where index stays -1.
	 */
	private void moveDown() {
		if(replacementTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)replacementTable.getSelection();
			
			if(ssel.getFirstElement() instanceof COBOLReplacement) {
				COBOLReplacement replacement = (COBOLReplacement)ssel.getFirstElement();
			
				int index = -1;
				
				for(int i=0; i<replacements.length; i++) {
					if(replacement == replacements[i]) {
						index = i;
						break;
					}
				}
				
				// The upper bound excludes the last entry, so index+1 always stays inside the
				// array.
				if(index >= 0 && index < replacements.length-1) {
					COBOLReplacement temp = replacements[index+1];
					replacements[index+1] = replacement;
					replacements[index] = temp;
					
					replacementTable.setInput(replacements);
					
					updateButtonStates(replacementTable.getSelection());
					
					updateReplacementsModel();

				}
			}
		}
	}
	
	/**
	 * Mirrors moveDown but swaps with the previous entry. The index > 0 test rejects both the
	 * first row and a selection not found in the array (index -1).
	 */
	private void moveUp() {
		if(replacementTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)replacementTable.getSelection();
			
			if(ssel.getFirstElement() instanceof COBOLReplacement) {
				COBOLReplacement replacement = (COBOLReplacement)ssel.getFirstElement();
			
				int index = -1;
				
				for(int i=0; i<replacements.length; i++) {
					if(replacement == replacements[i]) {
						index = i;
						break;
					}
				}
				
				if(index > 0) {
					
					COBOLReplacement temp = replacements[index-1];
					replacements[index-1] = replacement;
					replacements[index] = temp;
					
					replacementTable.setInput(replacements);
					
					updateButtonStates(replacementTable.getSelection());
					
					updateReplacementsModel();
				}
			}
		}
	}
	
	/**
	 * Rebuilds the array without the selected pair, then redraws the table and rewrites the model
	 * so the freed slot at the end is stored as null.
	 */
	private void remove() {
		if(replacementTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)replacementTable.getSelection();
			
			if(ssel.getFirstElement() instanceof COBOLReplacement) {
				COBOLReplacement replacement = (COBOLReplacement)ssel.getFirstElement();
			
				List<COBOLReplacement> list = new ArrayList<COBOLReplacement>(Arrays.asList(replacements));
				
				// List.remove(Object) takes out only the first element equal to the selection, so
				// the array shrinks by at most one.
				list.remove(replacement);
				
				replacements = list.toArray(new COBOLReplacement[0]);
				
				replacementTable.setInput(replacements);
				
				// The buttons are refreshed from whatever selection the table reports after the
				// removed row is gone, and add becomes available again once the list drops below
				// five.
				updateButtonStates(replacementTable.getSelection());
				
				updateReplacementsModel();
			}
		}
	}
	
	/**
	 * The dialog is given the selected object itself, not a copy. After OK, the table is refreshed
	 * and the model rewritten from the same objects, so any changes made to that object appear in
	 * both. Cancel leaves everything untouched.
	 */
	private void edit() {
		if(replacementTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)replacementTable.getSelection();
			
			if(ssel.getFirstElement() instanceof COBOLReplacement) {
				COBOLReplacement replacement = (COBOLReplacement)ssel.getFirstElement();
			
				DefineCOBOLReplacementDialog dlg = new DefineCOBOLReplacementDialog(getShell(), replacement);
				
				if(dlg.open() == Window.OK) {
					replacementTable.refresh();
					
					updateButtonStates(replacementTable.getSelection());
					
					updateReplacementsModel();
				}
			}
		}
	}
	
	/**
	 * Starts with a blank replacement and appends it only if the dialog returns OK, so cancelling
	 * leaves the array and the properties unchanged.
	 */
	private void add() {
		COBOLReplacement replacement = new COBOLReplacement();
		
		DefineCOBOLReplacementDialog dlg = new DefineCOBOLReplacementDialog(getShell(), replacement);
		
		if(dlg.open() == Window.OK) {
			 // Grows the array by one and puts the new pair last; for example, three entries
			 // become four, with the new one at index 3 and stored under FROM04/TO04.
			 COBOLReplacement[] reps = new COBOLReplacement[replacements.length+1];
			 System.arraycopy(replacements, 0, reps, 0, replacements.length);
			 reps[replacements.length] = replacement;
			 replacements = reps;
			 
			 replacementTable.setInput(replacements);
			 
			 updateButtonStates(replacementTable.getSelection());
			 
			 updateReplacementsModel();
		}
	}
	
	/**
	 * Non-structured selections leave edit, remove, up and down unchanged, but add is re-evaluated
	 * in every case against the five-entry limit.
	 */
	private void updateButtonStates(ISelection selection) {
		if(selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)selection;
			
			if(ssel.isEmpty()) {
				edit.setEnabled(false);
				remove.setEnabled(false);
				up.setEnabled(false);
				down.setEnabled(false);
			} else if(ssel.getFirstElement() instanceof COBOLReplacement) {
				COBOLReplacement syslib = (COBOLReplacement)ssel.getFirstElement();
				
				boolean isFirst = false;
				boolean isLast = false;
				
				// Matches by reference. If the selected object is not in the array, isFirst and
				// isLast both stay false and up and down are both enabled.
				for(int i=0; i<replacements.length; i++) {
					if(replacements[i] == syslib) {
						isFirst = (i == 0);
						isLast = (i == replacements.length-1);
						break;
					}
				}
				
				edit.setEnabled(true);
				remove.setEnabled(true);
				// A single remaining entry is both first and last, so up and down are both
				// disabled while edit and remove stay enabled.
				up.setEnabled(!isFirst);
				down.setEnabled(!isLast);
			}
		}
		
		add.setEnabled(replacements.length < MAX_NUMREPLACEMENTS);
	}
	
	/**
	 * Fills the left column with the from value; cells for any other element type are left
	 * unchanged.
	 */
	class FromColumnLabelProvider extends CellLabelProvider {
		public void update(ViewerCell viewerCell) {        
			if(viewerCell.getElement() instanceof COBOLReplacement) {
				viewerCell.setText(((COBOLReplacement)viewerCell.getElement()).from);
			}  
		}
	}
	
	/**
	 * Fills the right column with the to value, under the same type check as the from column.
	 */
	class ToColumnLabelProvider extends CellLabelProvider {
		public void update(ViewerCell viewerCell) {        
			if(viewerCell.getElement() instanceof COBOLReplacement) {
				viewerCell.setText(((COBOLReplacement)viewerCell.getElement()).to);
			}  
		}
	}
}
