/*
 * Builds and runs a form section for include libraries, grouped by system, with an Add/Edit/Remove
 * table of library name and path. In remote mode the system comes from a read-only combo of MVS
 * subsystems; otherwise it is fixed to the local system name. createContent builds the widgets and
 * then calls initializeValues, which parses the stored libraries property into an
 * IncludeLibrariesRegistry and fills the table for systemShortName. Add, edit and remove change
 * the current system's SystemIncludeLibraries and then write the whole registry's string form back
 * to the libraries property. A combo change reloads the table and stores the system name, and
 * enableControls keeps the buttons in step with the combo and the table.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.properties.local.include.IncludeLibrariesRegistry;
import com.ibm.ftt.properties.local.include.IncludeLibrary;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.properties.local.include.SystemIncludeLibraries;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.language.AddIncludeLibraryDialog;
import com.ibm.ftt.ui.properties.formpages.language.EditIncludeLibraryDialog;

import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class IncludeLibraryHelper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Creates the composite and buttons for the button column.
	 */
	protected FormToolkitHelper _toolkitHelper;
	
	/**
	 * Reads and writes the property values addressed by _librariesPropertyKey and
	 * _systemPropertyKey.
	 */
	protected InstanceHelper _instanceHelper;
	
	/**
	 * Indicates if subsystem associated with the property set is remote
	 */
	protected boolean _remote;
	
	/**
	 * Property key used to access libraries specified in property set
	 */
	protected String _librariesPropertyKey;
	
	/**
	 * Property key used to access system name specified in property set
	 */
	protected String _systemPropertyKey;
	
	/**
	 * Title of dialog used to add library
	 */
	protected String _addLibraryDialogTitle;
	
	/**
	 * Title of dialog used to edit library
	 */
	protected String _editLibraryDialogTitle;
	
	/**
	 * Contains names of all image type connections
	 */
	protected Combo systemCombo;
	
	/**
	 * Complete short name of currently selected image type system
	 */
	protected String systemShortName;
	
	/**
	 * Displays information about currently defined include libraries
	 */
	protected Table fTable;
	
	/**
	 * Contains all registered include libraries
	 */
	protected IncludeLibrariesRegistry fIncludeLibrariesRegistry;
	
	/**
	 * Created in createLibraryButtons. enableControls assumes all three buttons exist.
	 */
	protected Button addButton;
	
	protected Button removeButton;
	
	protected Button editButton;
	
	/**
	 * Listener which is invoked when system is changed
	 */
	protected Listener systemModifyListener = new Listener()
	{
		public void handleEvent(Event e)
		{
			systemShortName = systemCombo.getText();
			// A system with no libraries yet returns null, which leaves the table empty.
			setTableValues(fIncludeLibrariesRegistry.getSystemIncludeLibraries(systemShortName));
			// Stores the chosen system so that initializeValues can reselect it the next time the
			// section is built.
			_instanceHelper.setValue(_systemPropertyKey, systemShortName);
		}
	};

	/**
	 * Constructor
	 * @param instanceHelper
	 * @param toolkitHelper
	 * @param remote
	 * @param librariesPropertyKey
	 * @param systemPropertyKey
	 * @param addLibraryDialogTitle
	 * @param editLibraryDialogTitle
	 */
	public IncludeLibraryHelper(InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean remote, String librariesPropertyKey, String systemPropertyKey, String addLibraryDialogTitle, String editLibraryDialogTitle)
	{
		_instanceHelper = instanceHelper;
		_toolkitHelper = toolkitHelper;
		_remote = remote;
		_librariesPropertyKey = librariesPropertyKey;
		_systemPropertyKey = systemPropertyKey;
		_addLibraryDialogTitle = addLibraryDialogTitle;
		_editLibraryDialogTitle = editLibraryDialogTitle;
	}
	
	/**
	 * Creates widgets used to manage include libraries
	 * @param parent
	 */
	public void createContent(Composite parent)
	{
		// Order matters: initializeValues selects in systemCombo, fills fTable and, through
		// enableControls, toggles the buttons, so all widgets must exist before it runs.
		createSystemControls(parent);
		createLibraryTable(parent);
		createLibraryButtons(parent);
		
		// Initialize values
		initializeValues();
		
		// Set help for parent
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.pgil0001");		 //$NON-NLS-1$
	}
	
	/**
	 * Creates widgets used to select image type system
	 * @param parent
	 */
	protected void createSystemControls(Composite parent)
	{
		if(_remote)
		{
			// Connection name label
			Label systemLabel = new Label(parent, SWT.NONE);
			systemLabel.setText(PropertyFormPageResources.Connection_name_label);
			systemLabel.setVisible(true);
			systemLabel.setEnabled(true);
			GridData labelData = new GridData();
			labelData.horizontalSpan = 1;
			systemLabel.setLayoutData(labelData);
			
			// Connection name drop down list
			systemCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
			GridData comboData = new GridData(GridData.FILL_HORIZONTAL);
			comboData.horizontalSpan = 1;
			systemCombo.setLayoutData(comboData);
			ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
			for(int i=0; i<systems.length; i++)
			{
				systemCombo.add(systems[i].getName());
			}
			systemCombo.setVisible(true);
			systemCombo.addListener(SWT.Modify, systemModifyListener);
			systemCombo.setFocus();
			
			// The empty label fills the third cell of the row, so with a three-column parent grid
			// the table starts on a new row.
			new Label(parent, SWT.NONE);
		}
		else
		{
			systemShortName = IncludeLibraryUtils.getLocalSystemName();
		}
	}
	
	/**
	 * Creates table which displays current library definitions
	 * @param parent
	 */
	protected void createLibraryTable(Composite parent)
	{
		// SWT.SINGLE means edit and remove only ever act on one row, which they read as
		// getSelection()[0].
		fTable = new Table(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		GridData tableData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		tableData.heightHint = 100;
		tableData.horizontalSpan = 2;
		// The vertical span of 4 lets the table sit beside the taller button column in the third
		// cell.
		tableData.verticalSpan = 4;
		fTable.setLayoutData(tableData);
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);
		
		// column 1
		TableColumn nameColumn = new TableColumn(fTable, SWT.NONE);
		nameColumn.setText(PropertyFormPageResources.Library_name_label);
		nameColumn.pack();
		
		// column 2
		TableColumn pathColumn = new TableColumn(fTable, SWT.NONE);
		pathColumn.setText(PropertyFormPageResources.Library_path_label);
		pathColumn.setWidth(300);
		
		fTable.addSelectionListener
		(
			new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					TableItem[] selected = fTable.getSelection();
					int length = selected.length;
				} 
			}
		);
		
		setInfoHelp(fTable, PropertyFormPageResources.Include_libraries_table_tooltip);
	}
	
	/**
	 * Creates buttons used to manage table
	 * @param parent
	 */
	protected void createLibraryButtons(Composite parent)
	{		
		Composite buttons = _toolkitHelper.createComposite(parent);
		GridData buttonsData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		buttons.setLayoutData(buttonsData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttons.setLayout(layout);
		
		addButton = _toolkitHelper.createButton(buttons, PropertyFormPageResources.Add_button_label, SWT.PUSH);
		addButton.addListener
		(
			SWT.Selection,
			new Listener()
			{
				public void handleEvent(Event e)
				{
					invokeAdd();
				}
			}
		);
		
		editButton = _toolkitHelper.createButton(buttons, PropertyFormPageResources.Edit_button_label, SWT.PUSH);
		editButton.addListener
		(
			SWT.Selection,
			new Listener()
			{
				public void handleEvent(Event e)
				{
					invokeEdit();
				}
			}
		);
		
		removeButton = _toolkitHelper.createButton(buttons, PropertyFormPageResources.Remove_button_label, SWT.PUSH);
		removeButton.addListener
		(
			SWT.Selection,
			new Listener()
			{
				public void handleEvent(Event e)
				{
					invokeRemove();
				}
			}
		);
	}
	
	/**
	 * Invoked when add button is selected
	 */
	protected void invokeAdd()
	{
		// Local mode needs no check. Remote mode requires the system to be found and connected,
		// otherwise nothing happens.
		if(!_remote || (_remote && verifySystemConnected()))
		{
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			AddIncludeLibraryDialog dialog = new AddIncludeLibraryDialog(shell, _addLibraryDialogTitle);
			if(dialog.open() == Window.OK)
			{
				IncludeLibrary newLib = new IncludeLibrary(dialog.getLibraryName(), dialog.getLibraryPath());
				
				SystemIncludeLibraries sysLibs = fIncludeLibrariesRegistry.getSystemIncludeLibraries(systemShortName);
				// This is the first library for this system, so a new SystemIncludeLibraries is
				// built from the library's string form and registered, instead of adding to an
				// existing set.
				if(sysLibs == null)
				{
					sysLibs = new SystemIncludeLibraries(_remote, IncludeLibraryUtils.findSystem(systemShortName), newLib.toString());
					fIncludeLibrariesRegistry.addSystemIncludeLibraries(sysLibs);
				}
				else
				{
					sysLibs.addIncludeLibrary(newLib);
				}
				
				// Rebuilding the table also reselects row 0 through enableControls.
				setTableValues(sysLibs);
				
				// The whole registry is serialized, so libraries of other systems are kept in the
				// property along with this one.
				_instanceHelper.setValue(_librariesPropertyKey, fIncludeLibrariesRegistry.toString());
			}
		}
	}
	
	/**
	 * Invoked when edit button is selected
	 */
	protected void invokeEdit()
	{
		if(!_remote || (_remote && verifySystemConnected()))
		{
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			EditIncludeLibraryDialog dialog = new EditIncludeLibraryDialog(shell, _editLibraryDialogTitle);
			
			// Edit is only enabled when the table has rows, and enableControls then selects row 0,
			// so a selection exists here.
			TableItem selectedItem = fTable.getSelection()[0];
			
			dialog.setLibraryName(selectedItem.getText(0));
			dialog.setLibraryPath(selectedItem.getText(1));

			
			if(dialog.open() == Window.OK)
			{	
				SystemIncludeLibraries sysLibs = fIncludeLibrariesRegistry.getSystemIncludeLibraries(systemShortName);
				
				// The registry entry is updated through the name the dialog returns.
				sysLibs.updateIncludeLibrary(dialog.getLibraryName(), dialog.getLibraryPath());
				
				// Only the path cell is rewritten; the row keeps its displayed name.
				selectedItem.setText(1, dialog.getLibraryPath());
				fTable.update();

				
				_instanceHelper.setValue(_librariesPropertyKey, fIncludeLibrariesRegistry.toString());
			}
		}
	}
	
	/**
	 * Invoked when remove button is selected
	 */
	protected void invokeRemove()
	{
		// Unlike add and edit, removal needs no connection check, because it only touches the
		// stored definitions.
		SystemIncludeLibraries sysLibs = fIncludeLibrariesRegistry.getSystemIncludeLibraries(systemShortName);
		
		sysLibs.removeIncludeLibrary(fTable.getSelection()[0].getText(0));
		// After the row is removed, enableControls selects row 0 again, or disables Edit and
		// Remove if the table is now empty.
		fTable.remove(fTable.getSelectionIndex());
		enableControls();
		
		_instanceHelper.setValue(_librariesPropertyKey, fIncludeLibrariesRegistry.toString());
	}
	
	/**
	 * Verifies that the indicated system is connected
	 */
	protected boolean verifySystemConnected()
	{
		// A system that cannot be found fails silently. The error dialog appears only when the
		// system exists but is disconnected.
		IOSImage system = IncludeLibraryUtils.findSystem(systemShortName);
		if(system == null)
		{
			return false;
		}
		if(!system.isConnected())
		{
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PropertyFormPageResources.System_not_connected_title, PropertyFormPageResources.System_not_connected_message);
			return false;
		}
		return true;
	}
	
	/**
	 * Initializes values of library registry and table
	 */
	protected void initializeValues()
	{
		String allLibs = _instanceHelper.getValue(_librariesPropertyKey);
		// Libraries for all systems are parsed from one stored string, and the table shows only
		// the current system's subset.
		fIncludeLibrariesRegistry = new IncludeLibrariesRegistry(_remote, allLibs);
		
		if(_remote)
		{
			systemShortName = _instanceHelper.getValue(_systemPropertyKey);
			if(systemShortName != null && systemShortName.length() > 0)
			{
				// indexOf returns -1 for a stored name that is not in the combo, and SWT ignores
				// out-of-range indices. The combo then stays empty while systemShortName keeps the
				// stored name, and enableControls disables all three buttons.
				systemCombo.select(systemCombo.indexOf(systemShortName));
			}
		}
		
		setTableValues(fIncludeLibrariesRegistry.getSystemIncludeLibraries(systemShortName));
		
	}
	
	/**
	 * Sets values of table
	 * @param systemLibraries
	 */
	protected void setTableValues(SystemIncludeLibraries systemLibraries)
	{
		// The table is cleared first, so a null argument (no libraries for the system) leaves it
		// empty.
		fTable.removeAll();
		
		if(systemLibraries != null)
		{	
			// Rows follow the iteration order of the system's library collection, one row per
			// library.
			Iterator<IncludeLibrary> libraryIterator = systemLibraries.getIncludeLibraries().iterator();
			while(libraryIterator.hasNext())
			{
				IncludeLibrary nextLib = libraryIterator.next();
				TableItem nextItem = new TableItem(fTable, SWT.NONE);
				nextItem.setText(new String[]{nextLib.getLibraryName(), nextLib.getLibraryPath()});
			}
		}
		
		enableControls();
	}
	
	/**
	 * Enables/disables controls depending on status of the system
	 * and table contents
	 */
	protected void enableControls()
	{
		if(systemCombo != null)
		{			
			// In remote mode, with no system chosen, every button is disabled, though row 0 is
			// still selected when rows exist.
			if(systemCombo.getText().length() == 0)
			{
				if(fTable.getItemCount() > 0)
				{
					fTable.setSelection(0);
				}
				addButton.setEnabled(false);
				editButton.setEnabled(false);
				removeButton.setEnabled(false);
				return;
			}
		}
		
		addButton.setEnabled(true);
		if(fTable.getItemCount() > 0)
		{
			// Selecting row 0 gives Edit and Remove the selection that they index with [0].
			fTable.setSelection(0);
			editButton.setEnabled(true);
			removeButton.setEnabled(true);
		}
		else
		{
			editButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
	}
	
	/**
	 * Associates help with a control
	 * @param textField
	 * @param help
	 */
	public void setInfoHelp(Control textField, String help)
	{
		final ControlDecoration dec;
		
		// The information decoration is shown only while the control has focus, so the hint
		// appears when the user enters the table.
		dec = new ControlDecoration(textField, SWT.LEFT | SWT.TOP);
		dec.setDescriptionText(help);
		dec.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());
		dec.hide();
	
		Listener listener = new Listener()
		{
			public void handleEvent(Event event)
			{
				if (event.type == SWT.FocusIn)
				{
					dec.show();
				}
				if (event.type == SWT.FocusOut)
				{
					dec.hide();
				}
			}
		};
		textField.addListener(SWT.FocusIn, listener);
		textField.addListener(SWT.FocusOut, listener);
	}
}
