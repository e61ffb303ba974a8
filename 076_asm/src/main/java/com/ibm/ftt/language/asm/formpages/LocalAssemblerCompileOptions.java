/*
 * Builds a property page with two ordered path tables: one stored under the LOCAL_SYSLIB key and
 * one under HLASM_LOCAL_COPYLIB, each as a single semicolon-separated string. createContent lays
 * out each table and its Up, Down, Add, Remove and Edit buttons through createTableView, then
 * initializeValues splits the stored strings into table rows and a parallel ordered list. Every
 * button edits the ordered list first; refreshTable then adds the list back into the viewer, and
 * saveSyslib joins it and writes it through instanceHelper. The resource label passed around as
 * property picks the table, buttons and key, while addedItemsCounter carries the number of new
 * paths from the Add dialog to saveSyslib.
 */
package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.language.asm.AsmLanguageResources;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Form page content for the local assembler macro and copy library properties.
 */
public class LocalAssemblerCompileOptions extends FormPageContent {	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " + //$NON-NLS-1$ 
			"5724-T07, Copyright Sample Vendor 2009, 2023. All rights reserved.  " + //$NON-NLS-1$ 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$ 
			"GSA ADP Schedule Contract with Sample Vendor.";	//$NON-NLS-1$ 
	
	/**
	 * Shows the macro library paths; its rows are added from orderedMacroList rather than through
	 * a content provider.
	 */
	private TableViewer macroTableView;
	/**
	 * Shows the copy library paths, fed from orderedCopyList in the same way.
	 */
	private TableViewer copyTableView;
	
	/**
	 * Assigned in createTableView when it is called with the macro label; refreshTable and the
	 * selection listeners rely on that call having run.
	 */
	private Button upMacroButton, downMacroButton, addMacroButton, removeMacroButton, editMacroButton;
	/**
	 * Assigned in createTableView when it is called with the copy label.
	 */
	private Button upCopyButton, downCopyButton, addCopyButton, removeCopyButton, editCopyButton;
	
	/**
	 * Raw result of splitting the stored LOCAL_SYSLIB value; read only while the tables are first
	 * filled.
	 */
	private String[] syslibStrings;
	private String[] copylibStrings;
	
	/**
	 * Holds the macro paths in table order and is the only source saveSyslib joins, so every row
	 * change must be made here first.
	 */
	private ArrayList<String> orderedMacroList;
	private ArrayList<String> orderedCopyList;
	
	/**
	 * Number of paths appended by the current Add dialog; saveSyslib selects that many rows at the
	 * end of the table, and the dialog resets it to zero after saving so later saves select
	 * nothing extra.
	 */
	private int addedItemsCounter = 0;
	
	/**
	 * Constructor
	 * @param language the language for this FormPage
	 */
	public LocalAssemblerCompileOptions(String language) {
		
	}
	
	/**
	 * Create the content of this page
	 * @param parent the page content should be created as children of this component
	 */
	public void createContent(Composite parent) {
		// Layout
		GridLayout layout = new GridLayout();
		// One column, so the macro label, macro table group, copy label and copy table group stack
		// vertically.
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// The lists must exist before createTableView, which passes them to the button listeners,
		// and before initializeValues fills them.
		orderedMacroList = new ArrayList<String>();
		orderedCopyList = new ArrayList<String>();
		
		// Help
		String helpID = "com.ibm.etools.zoside.infopop.local_options"; //$NON-NLS-1$
		// Ties the page to a help context so context help for the page finds its topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpID);
		
		toolkitHelper.createLabel(parent, AsmLanguageResources.LocalPropertyGroup_MacroTitle);
		
		Composite tableGroup = new Composite(parent, SWT.NULL);
		//TABLE
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		tableGroup.setLayoutData(gridData);
		
		// Layout
		GridLayout newLayout = new GridLayout();
		// Two columns: the table on the left and the vertical button column on the right.
		newLayout.numColumns = 2;
		newLayout.makeColumnsEqualWidth = false;
		tableGroup.setLayout(newLayout);
		
		
		macroTableView = new TableViewer(tableGroup);
			
		
		// The macro label passed here is later compared with equals to route each action to the
		// macro table, buttons and key.
		createTableView(macroTableView, tableGroup, AsmLanguageResources.LocalPropertyGroup_MacroAdd, orderedMacroList);
		
		
		//do copy table
		toolkitHelper.createLabel(parent, AsmLanguageResources.LocalPropertyGroup_CopyTitle);
		
		Composite copyTableGroup = new Composite(parent, SWT.NULL);
		//TABLE
		GridData copyGridData = new GridData(GridData.FILL_HORIZONTAL);
		copyTableGroup.setLayoutData(copyGridData);
		
		// Layout
		GridLayout copyLayout = new GridLayout();
		copyLayout.numColumns = 2;
		copyLayout.makeColumnsEqualWidth = false;
		copyTableGroup.setLayout(copyLayout);
		
		
		copyTableView = new TableViewer(copyTableGroup);
		
		// The copy label selects the copy table's buttons and the HLASM_LOCAL_COPYLIB key in every
		// later call.
		createTableView(copyTableView, copyTableGroup, AsmLanguageResources.LocalPropertyGroup_CopyAdd, orderedCopyList);
		
		// Runs last because it adds rows to both viewers, which only exist after the two
		// createTableView calls.
		initializeValues();
	}
		
	private void initializeValues() {
		//get value for macro table view and populate table
		String localSyslib = instanceHelper.getValue("LOCAL_SYSLIB"); //$NON-NLS-1$
		// A missing value is treated as no entries.
		if(localSyslib == null ) {
			syslibStrings = new String[0];
		}else {
			syslibStrings = localSyslib.split(";"); //$NON-NLS-1$
		}
		
		// Splitting an empty string yields one empty element, so an element count of zero or an
		// empty first element both mean an empty table. For example, "A;B" fills two rows, A then
		// B.
		if( !(syslibStrings.length == 0 || syslibStrings[0].equals("")) ) { //$NON-NLS-1$
			for (String fileName : syslibStrings) {
					// Each path goes into the viewer and the ordered list in the same order, so
					// row index i matches list index i.
					macroTableView.add(fileName);
					orderedMacroList.add(fileName);
			}
		}
		
		//get value for copy table view and populate table
		String localCopylib = instanceHelper.getValue("HLASM_LOCAL_COPYLIB"); //$NON-NLS-1$
		if(localCopylib == null ) {
			copylibStrings = new String[0];
		}else {
			copylibStrings = localCopylib.split(";"); //$NON-NLS-1$
		}
		
		if( !(copylibStrings.length == 0 || copylibStrings[0].equals("")) ) { //$NON-NLS-1$
			for (String fileName : copylibStrings) {
					copyTableView.add(fileName);
					orderedCopyList.add(fileName);
			}
		}
	}
	
	/**
	 * Reports the two instance keys this page reads and writes.
	 */
	public static String[] getOverridePropertyNames()
	{	
		return new String[] {"LOCAL_SYSLIB", "HLASM_LOCAL_COPYLIB"}; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Creates a push button that fills the width of its column, so all buttons in a group have
	 * equal width.
	 */
	private Button createButton(Composite parent, String text) {
		Button newButton = new Button(parent, SWT.PUSH);
		newButton.setText(text);
	
		GridData gridDataButton = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		newButton.setLayoutData(gridDataButton);
		
		return newButton;
	}
	
	/**
	 * Wires the Add button to open a modal shell where the user checks workspace folders or
	 * projects and can type further paths. OK appends the chosen paths to orderedList, refreshes
	 * and saves the table named by property, then closes the shell. Cancel only closes the shell.
	 */
	private void addButtonListenerCreator(Button button, final List<String> orderedList, final String property) {
		button.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				//do nothing
			}
			public void widgetSelected(SelectionEvent event) {
				final Display display = Display.getCurrent();
				// Application modal, so the property page cannot be used until OK or Cancel closes
				// this shell; property also serves as its title.
				final Shell shell = new Shell(display.getActiveShell(), SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
				shell.setText(property);
				shell.forceFocus();
				shell.setLayout(new GridLayout(1, false));
				shell.setSize(300, 400);
				
				final Composite group = new Composite(shell, SWT.NONE);
				GridLayout mainLayout = new GridLayout(1, false);
				
				group.setLayout(mainLayout);
				
				group.setLayoutData(new GridData(GridData.FILL_BOTH));
				

				//add scrolled composite
				ScrolledComposite mainGroup = new ScrolledComposite(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
				GridLayout scrollLayout = new GridLayout(1, false);
				mainGroup.setLayout(scrollLayout);
				
				mainGroup.setExpandHorizontal(true);
				mainGroup.setExpandVertical(true);
				
				GridData scrollGridData = new GridData(GridData.FILL_BOTH);
				scrollGridData.grabExcessHorizontalSpace=true;
				scrollGridData.grabExcessVerticalSpace=true;
				mainGroup.setLayoutData(scrollGridData);
				
				
				//create tree with workbench folders
				final Composite treeComposite = new Composite(mainGroup, SWT.NONE);
				GridLayout layout = new GridLayout(1, false);
				treeComposite.setLayout(layout);
				GridData gd = new GridData(GridData.FILL_BOTH);
				treeComposite.setLayoutData(gd);
				
				// The tree lists workspace resources from the workspace root, with a check box on
				// each so several folders or projects can be added at once.
				final CheckboxTreeViewer selection = new CheckboxTreeViewer(treeComposite);
				selection.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
				
				
				

				selection.setLabelProvider(new WorkbenchLabelProvider());
				selection.setContentProvider(new WorkbenchContentProvider());
				
				class FolderFilter extends ViewerFilter{
					
					/**
					 * Hides files, and hides folders and projects whose location string is already
					 * in orderedList, so a path cannot be checked twice. The list is read each
					 * time the tree is filtered, so the filter sees the list's current contents.
					 */
					public boolean select(Viewer viewer, Object parentElement, Object element) {
					    try
					    {
						//filter out files display only project contents
						if (element instanceof IFile) {
							return false;
						}
						
						//filter out folders and projects that are already in the table
						if(( (element != null) && (element instanceof IFolder) && (orderedList.contains(((IFolder)element).getRawLocation().toOSString()) == true) )) {
							return false;
						}
						else if(( (element != null) && (element instanceof IProject) && (orderedList.contains(((IProject)element).getLocation().toOSString()) == true) )) {
							return false;
						}
		
						return true;
					    }
					    catch(NullPointerException e)
					    {
						// A resource whose location lookup throws NullPointerException is hidden
						// instead of breaking the tree.
						return false;
					    }
					}
					
				}
				FolderFilter[] filters = {new FolderFilter()};
		
				
				selection.setFilters(filters);
				
				
				selection.setInput(ResourcesPlugin.getWorkspace().getRoot());
				// Expanding the whole tree and then collapsing it makes the viewer visit every
				// level once, then shows only the top-level projects.
				selection.expandAll();
				selection.collapseAll();
				
				group.setVisible(true);
				group.setRedraw(true);
				
				Composite buttonGroup = new Composite(shell, SWT.CENTER);
				
				
				GridData gdButton = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
				buttonGroup.setLayoutData(gdButton);
				
				// Layout
				GridLayout buttonLayout = new GridLayout(3, false);
				buttonLayout.horizontalSpacing = 1;
				
				buttonGroup.setLayout(buttonLayout);
				
				final Button OK = new Button(buttonGroup, SWT.PUSH);
				OK.setText(IDialogConstants.OK_LABEL);
				OK.setLayoutData(new GridData());
				final Button Cancel = new Button(buttonGroup, SWT.PUSH);
				Cancel.setLayoutData(new GridData());
				Cancel.setText(IDialogConstants.CANCEL_LABEL);
			
				buttonGroup.setVisible(true);
				
				
				final Button Manual = new Button(buttonGroup, SWT.PUSH);
				
				// Manual entry panel; kept outside the shell until it is shown
				final Composite manualText = new Composite(shell.getParent(), SWT.CENTER);
				manualText.setVisible(false);
				manualText.setEnabled(false);
				manualText.redraw();
				Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button 
						+ PropertyUIResources.PropertyGroup_Arrow_Right);
				
				
				manualText.setLayout(new GridLayout(1,true));
				manualText.setLayoutData(new GridData(GridData.FILL_BOTH));
				
				Label label = new Label(manualText, SWT.LEFT);
				label.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Header);
				label.setLayoutData(new GridData(SWT.BEGINNING | SWT.FILL));
				
				// Stylebits allow you to have multiple lines for your text boxes
				final Text input = new Text(manualText, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
				GridData grid = new GridData();
				//Allows the text box to fill as much space as it can get
				grid.grabExcessVerticalSpace=true;
				grid.grabExcessHorizontalSpace=true;
				grid.horizontalAlignment=GridData.FILL;
				grid.verticalAlignment=GridData.FILL;
				input.setLayoutData(grid);
				
				// Toggles the manual panel. Showing it reparents the panel into group, which
				// switches to two equal columns. Hiding it moves the panel back to the shell's
				// parent. In both cases the width is recomputed and the current height is kept.
				Manual.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent event) {
						//do nothing
					}
					public void widgetSelected(SelectionEvent event) {
						if (!manualText.isVisible()) {
							
							Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button 
									+ PropertyUIResources.PropertyGroup_Arrow_Left);
							group.setLayout(new GridLayout(2,true));
							manualText.setParent(group);
							manualText.setVisible(true);
							manualText.setEnabled(true);
							shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x, shell.getSize().y);
							shell.redraw();
						}
						else {
							
							Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button 
									+ PropertyUIResources.PropertyGroup_Arrow_Right);
							group.setLayout(new GridLayout(1,false));
							// group's parent is the dialog shell, so this returns the panel to the
							// shell's parent, where it was created.
							manualText.setParent(group.getParent().getParent());
							manualText.setVisible(false);
							shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x, shell.getSize().y);
							shell.redraw();
							
						}
					}
				});
				
				
				
				// Shared by OK and Cancel. It checks which widget fired and applies changes only
				// for OK; both buttons close the shell.
				SelectionListener sl = new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent event) {
						//do nothing
					}
					public void widgetSelected(SelectionEvent event) {
						Object[] elements = null;
						
						if (event.widget.equals(OK)) {
							elements = selection.getCheckedElements();
							
							// Checked folders and projects are appended as OS path strings. Each
							// one bumps addedItemsCounter, so the new rows can be selected after
							// saving.
							for(Object element : elements) {
								if(element instanceof IFolder) {
									orderedList.add(((IFolder)element).getRawLocation().toOSString());
									addedItemsCounter++;
								}
								else if(element instanceof IProject) {
									orderedList.add(((IProject)element).getLocation().toOSString());
									addedItemsCounter++;
								}
					
								
							}
							
							// Add the manually entered paths
							
							if (input.getText() != null && !input.getText().isEmpty()) {
								// One path per line of the text box. Lines already present in
								// orderedList are skipped and do not count toward
								// addedItemsCounter.
								for (String folderString : input.getText().split(System.getProperty("line.separator"))){
									if (!orderedList.contains(folderString)) {
										orderedList.add(folderString);
										addedItemsCounter++;
									}
								}
							}
						}
						
							if (event.widget.equals(OK)) {
								// refreshTable also calls saveSyslib, which selects the last
								// addedItemsCounter rows while the counter still holds the count.
								refreshTable(orderedList, property);
								saveSyslib(orderedList, property);
								// Cleared so that saves from Up, Down, Remove or Edit do not
								// reselect rows from this add.
								addedItemsCounter = 0;
							}
						
						shell.close();
					}
				};
				Cancel.addSelectionListener(sl);
				OK.addSelectionListener(sl);
				
				
				selection.getControl().redraw();
				mainGroup.pack(true);
				treeComposite.pack(true);
				group.pack(true);
				mainGroup.setContent(treeComposite);
				mainGroup.setShowFocusedControl(true);
				shell.open();
				shell.setVisible(true);
				shell.setActive();
			}
		});
	}

	/**
	 * Builds one listener shared by Up, Down, Remove and Edit for a single table. It tells the
	 * buttons apart by the event widget, rearranges list, refreshes and saves the table, and then
	 * sets the selection itself. Programmatic Table.setSelection raises no selection event, so the
	 * edge checks for the Up and Down buttons are repeated here.
	 */
	private SelectionListener otherButtonListenerCreator (final List<String> list, final String property, final TableViewer tableView, 
			final Button upButton, final Button downButton, final Button removeButton, final Button editButton) {
		return new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				//do nothing
			}
			public void widgetSelected(SelectionEvent event) {
				int[] selectionIndeces = tableView.getTable().getSelectionIndices();
				ArrayList<Integer> newIndeces = new ArrayList<Integer>();
				
				// With no selected rows none of the four actions applies.
				if (selectionIndeces.length == 0) {
					return;
				}
		
				if (event.widget.equals(upButton)) {
					
						// Selected rows already starting at the top cannot move up.
						if(selectionIndeces[0] == 0) {
							return;
						}
							
						// Each selected item is inserted just below the block built so far, and
						// its old copy, now one index further down, is removed. Example:
						// [a,b,c,d,e] with rows 1 and 3 selected gives [b,d,a,c,e], so the
						// selection is gathered into one block starting one row above the first
						// selected row.
						int offsetCounter = 0;
						for (int index : selectionIndeces) {
							String currentStr = list.get(index);
							list.add(selectionIndeces[0] - 1 + offsetCounter, currentStr);
							
							newIndeces.add(selectionIndeces[0] - 1 + offsetCounter);
					
							list.remove(index + 1);
							offsetCounter++;
						}
						for (int i = selectionIndeces[0]; i< selectionIndeces[0] + selectionIndeces.length - 1; i++) {
							newIndeces.add(i);
						}
				}
				else if (event.widget.equals(downButton)) {
					
						// A selection that already ends on the last row cannot move down.
						if (selectionIndeces[selectionIndeces.length - 1] == tableView.getTable().getItemCount()-1) {
							return;
						}
					
						// move the selected items down, starting with the last one
						int highestInd = selectionIndeces[selectionIndeces.length - 1] + 2;
						for (int i = selectionIndeces.length - 1; i >= 0; i--) {
							String currentStr = list.get(selectionIndeces[i]);
							list.add(highestInd, currentStr);
							list.remove(selectionIndeces[i]);
							highestInd--; 
						}
						for (int i = selectionIndeces[selectionIndeces.length - 1] + 1; i > selectionIndeces[selectionIndeces.length - 1] + 1 - selectionIndeces.length; i--) {
							newIndeces.add(i);
						}
				}
				else if (event.widget.equals(removeButton)) {
					// remove the selected items and select the item at the removed position
					int bottomMostItem = selectionIndeces[0];
					
						// Removes from the highest index down so that the lower indices still to
						// be removed keep pointing at the same items.
						for (int i = selectionIndeces.length-1; i >= 0; i--) {
							list.remove(selectionIndeces[i]); 
						}
	
						// After removal the first removed index is selected again. If that index
						// is now past the end, the new last row is selected, or nothing if the
						// list is empty. Example: removing row 2 from [a,b,c] selects row 1;
						// removing row 0 selects the new row 0.
						if (list.isEmpty() || bottomMostItem == list.size()) {
	
							if (!list.isEmpty()) {
								newIndeces.add(bottomMostItem - 1);
							}
						}
						else {
							newIndeces.add(bottomMostItem);
						}
				}
				else if (event.widget.equals(editButton)) {
					// Only the first selected row is edited; the selection listener disables Edit
					// when more than one row is selected.
					int item = selectionIndeces[0];
					String newString = openEditWindow(tableView.getTable().getItem(item).getText(), tableView.getTable().getItems());
					// openEditWindow returns null when the dialog is cancelled, and the list is
					// then left unchanged.
					if (newString != null) {
						list.set(item, newString);
					}
				}
					
				
					// Rebuilds the viewer from the reordered list and writes the joined value back
					// to the instance key.
					refreshTable(list, property);
					
					int[] intArray = new int[newIndeces.size()];
					
					for (int i = 0; i < newIndeces.size(); i++) {
						intArray[i] = newIndeces.get(i);
						// A moved or kept row that lands on the top disables Up, and one on the
						// last row disables Down, matching the rules of the selection listener.
						if (newIndeces.get(i) == 0) {
							upButton.setEnabled(false);

						}
						if (newIndeces.get(i) == tableView.getTable().getItemCount() - 1) {
							downButton.setEnabled(false);
						}
					}
					tableView.getTable().setSelection(intArray);
					if (tableView.getTable().getSelectionCount() > 1) {
						editButton.setEnabled(false);
					}
			}

		};
	}
	
	
	/**
	 * Selects the macro or copy viewer by comparing table with the macro label; any other label is
	 * treated as the copy table. It refreshes the viewer and adds every list entry in order,
	 * disables all four row buttons when the table ends up empty, and then saves.
	 */
	private void refreshTable(List<String> list, String table) {
		if ( table.equals(AsmLanguageResources.LocalPropertyGroup_MacroAdd) ) {
			macroTableView.refresh();
			for (String s : list) {
				macroTableView.add(s);
			}	
	
			// Empty Table
			if (macroTableView.getTable().getItemCount() == 0) {
				upMacroButton.setEnabled(false);
				downMacroButton.setEnabled(false);
				editMacroButton.setEnabled(false);
				removeMacroButton.setEnabled(false);
				
			}
		}
		else {
			copyTableView.refresh();
			for (String s : list) {
				copyTableView.add(s);
			}
			
			// Empty Table
			if (copyTableView.getTable().getItemCount() == 0) {
				upCopyButton.setEnabled(false);
				downCopyButton.setEnabled(false);
				editCopyButton.setEnabled(false);
				removeCopyButton.setEnabled(false);
				
			}
		}
		
		saveSyslib(list, table);
	}
		
	/**
	 * Joins the non-empty entries with semicolons, adding no separator after an entry equal to the
	 * last entry. Example: [C:\a, C:\b] is stored as C:\a;C:\b, and an empty list stores an empty
	 * string. When addedItemsCounter is n, it then selects the last n rows: with five rows and two
	 * added, indices 4 and 3.
	 */
	private void saveSyslib(List<String> list, String table) {
		if( table.equals(AsmLanguageResources.LocalPropertyGroup_MacroAdd) ) {
			String finalMaclib = ""; //$NON-NLS-1$
			int listSize = list.size()-1;
			if (listSize >= 0) {
				String lastString = list.get(listSize);
				for (String s : list) {
					
					// Empty entries are left out of the stored value.
					if (s.equals("")) { //$NON-NLS-1$
						continue;
					}
					
					finalMaclib += s;
					if (!s.equals(lastString)) {
						finalMaclib += ';';
					}
				}
			}
				
			instanceHelper.setValue("LOCAL_SYSLIB", finalMaclib); //$NON-NLS-1$
			if (addedItemsCounter != 0) {
				int[] addedItemIndexArray = new int[addedItemsCounter];
				for (int i = 0; i < addedItemsCounter; i++) {
					// Added paths are always appended to the end of the list, so counting back
					// from the last index covers exactly those rows.
					addedItemIndexArray[i] = listSize - i;
				}
				macroTableView.getTable().setSelection(addedItemIndexArray);
			}
		}
		else {
			// Same join and selection as the macro branch, written to HLASM_LOCAL_COPYLIB.
			String finalCopylib = ""; //$NON-NLS-1$
			int listSize = list.size()-1;
			if (listSize >= 0) {
				String lastString = list.get(listSize);
				for (String s : list) {
					
					if (s.equals("")) { //$NON-NLS-1$
						continue;
					}
					
					finalCopylib += s;
					if (!s.equals(lastString)) {
						finalCopylib += ';';
					}
					
				}
			}
				
			instanceHelper.setValue("HLASM_LOCAL_COPYLIB", finalCopylib); //$NON-NLS-1$
			if (addedItemsCounter != 0) {
				int[] addedItemIndexArray = new int[addedItemsCounter];
				for (int i = 0; i < addedItemsCounter; i++) {
					addedItemIndexArray[i] = listSize - i;
				}
				copyTableView.getTable().setSelection(addedItemIndexArray);
			}
		}
	}
	
	
	
	/**
	 * Places the table in the left cell, filling it, with a height hint of 100 pixels, and puts a
	 * column of five buttons in the right cell. The property label decides whether the macro or
	 * copy button fields are created and wired. A label matching neither creates no buttons.
	 */
	private void createTableView(final TableViewer tableViewer, Composite parent, final String property, final List<String> list) {
		
		GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData2.heightHint=100;
		gridData2.grabExcessHorizontalSpace=true;
		
		tableViewer.getTable().setLayoutData(gridData2);
		
		
		// Button Group
		Composite buttonComposite = new Composite(parent, SWT.NULL);
		GridData gridDataButton = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridDataButton.grabExcessHorizontalSpace=false;
		gridDataButton.horizontalAlignment = GridData.END;
		
		buttonComposite.setLayoutData(gridDataButton);
		
		// Layout
		GridLayout buttonLayout = new GridLayout();
		
		buttonComposite.setLayout(buttonLayout);
		
		if (property.equals(AsmLanguageResources.LocalPropertyGroup_MacroAdd)) {
			// Up, Down, Add, Remove, Edit
			upMacroButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Up);
			downMacroButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Down);
			addMacroButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Add);
			removeMacroButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Remove);
			editMacroButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Edit);
				
			// Add gets the dialog listener, and each of the other four gets its own instance of
			// the shared row listener, bound to the same button set.
			addButtonListenerCreator(addMacroButton, orderedMacroList, property);
			upMacroButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upMacroButton, 
						downMacroButton, removeMacroButton, editMacroButton));
			downMacroButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upMacroButton, 
						downMacroButton, removeMacroButton, editMacroButton));
			removeMacroButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upMacroButton, 
						downMacroButton, removeMacroButton, editMacroButton));
			editMacroButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upMacroButton, 
						downMacroButton, removeMacroButton, editMacroButton));
				
				
			
			// Keeps the buttons in step with a user selection: it enables all four, then disables
			// Up when the first selected row is the top row, Down when the last selected row is
			// the bottom row, and Edit when several rows are selected. With nothing selected the
			// buttons stay enabled, and the row listener then does nothing.
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				
				public void selectionChanged(SelectionChangedEvent event) {
						TableItem[] selections = tableViewer.getTable().getSelection();
						
						int[] selectionIndices = tableViewer.getTable().getSelectionIndices();
						
						upMacroButton.setEnabled(true);
						downMacroButton.setEnabled(true);
						removeMacroButton.setEnabled(true);
						editMacroButton.setEnabled(true);	 
					
						if (selectionIndices.length == 0) {
							return;
						}
						
						if (tableViewer.getTable().indexOf(selections[0]) == 0) {
							upMacroButton.setEnabled(false);
						}
						
						if (tableViewer.getTable().indexOf(selections[selections.length - 1]) == tableViewer.getTable().getItemCount()-1) {
							downMacroButton.setEnabled(false);
						}
						
						if (selections.length > 1) {
							editMacroButton.setEnabled(false);
						}
						
						
				}
			});
		}
		else if (property.equals(AsmLanguageResources.LocalPropertyGroup_CopyAdd)) {
				// Copy-table counterpart of the macro branch, storing its buttons in the copy
				// fields.
				upCopyButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Up);
				downCopyButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Down);
				addCopyButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Add);
				removeCopyButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Remove);
				editCopyButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Edit);
				
				addButtonListenerCreator(addCopyButton, orderedCopyList, property);
				upCopyButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upCopyButton, 
						downCopyButton, removeCopyButton, editCopyButton));
				downCopyButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upCopyButton, 
						downCopyButton, removeCopyButton, editCopyButton));
				removeCopyButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upCopyButton, 
						downCopyButton, removeCopyButton, editCopyButton));
				editCopyButton.addSelectionListener(otherButtonListenerCreator(list, property, tableViewer, upCopyButton, 
						downCopyButton, removeCopyButton, editCopyButton));
				
			
				// Same enablement rules as the macro table, applied to the copy buttons.
				tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
					
					public void selectionChanged(SelectionChangedEvent event) {
							TableItem[] selections = tableViewer.getTable().getSelection();
							int[] selectionIndices = tableViewer.getTable().getSelectionIndices();
							
							upCopyButton.setEnabled(true);
							downCopyButton.setEnabled(true);
							removeCopyButton.setEnabled(true);
							editCopyButton.setEnabled(true);	 
						
							if (selectionIndices.length == 0) {
								return;
							}
							
							if (tableViewer.getTable().indexOf(selections[0]) == 0) {
								upCopyButton.setEnabled(false);
							}
							
							if (tableViewer.getTable().indexOf(selections[selections.length - 1]) == tableViewer.getTable().getItemCount()-1) {
								downCopyButton.setEnabled(false);
							}
							
							if (selections.length > 1) {
								editCopyButton.setEnabled(false);
							}
							
					}
				});
		}

	}

	/**
	 * Opens an input dialog seeded with the row's current text and returns the entered text, or
	 * null if the dialog is cancelled. The shell only serves as the dialog's parent.
	 */
	private String openEditWindow (final String initString, final TableItem[] items) {
		Display display = Display.getCurrent();
		Shell shell = new Shell(display.getActiveShell(), SWT.TITLE | SWT.RESIZE);
		IInputValidator validator = new IInputValidator() {
			// Rejects text equal to any other row. The row matching initString is skipped, so
			// keeping the unchanged value is accepted.
			public String isValid(String text) {
				for(TableItem item: items) {
					if (!item.getText().equals(initString)) {
						if (item.getText().equals(text)) {
							return PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Error;
						}
					}
						
				}
				return null; // null means 'valid'
			}
		};
		
		InputDialog dialog =  new InputDialog(shell, 
				PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Title, 
				PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Message, 
				initString, validator);
		// The dialog blocks here until it is closed, so getValue reads the final result.
		dialog.open();
		
		return dialog.getValue();
	}
	
}
