/*
 * Lets the user build an ordered list of copybook entries chosen from MVS data sets, shown as a
 * one-column table with a read-only system name above it and add, edit, remove, up and down
 * buttons beside it. The copybookEntries array is the shared state: add, remove and the moves
 * rebuild or reorder it and pass it through setCopybookEntries, which re-inputs the table and
 * refreshes the system name. Most of these actions then recompute button enablement from the table
 * selection. Add, remove, the moves and an edit closed with OK notify registered listeners,
 * passing this composite so they can read getCopybookEntries.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.template.EditAdvancedSelectionCopybookDialog;
import com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener;
import com.ibm.ftt.dataeditor.ui.filters.ExtensionFilter;
import com.ibm.ftt.dataeditor.ui.validators.PDSMemberValidator;
import com.ibm.ftt.dataeditor.ui.wizards.template.AdvancedCopybookEntry;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CopybookAdvancedSelectComposite extends Composite implements UIConstants, SelectionListener, ISelectionChangedListener {

	/**
	 * Shows the name of the system owning the copybooks; it is written both by setCopybookEntries
	 * and by browse.
	 */
	private Text systemText;
	private TableViewer copybookTable;
	private Button add;
	private Button edit;
	private Button remove;
	private Button up;
	private Button down;

	/**
	 * Row order of the table, and the order listeners see. It starts as an empty array rather than
	 * null, so the length checks and copies in browse and the move methods work before any entries
	 * are set.
	 */
	private AdvancedCopybookEntry[] copybookEntries;

	private ListenerList advancedCopybookSelectionChangedListeners;
	
	
	/**
	 * Uses a two-column grid: the system row spans both columns, then the table fills the left
	 * cell and the button column sits in the right.
	 */
	public CopybookAdvancedSelectComposite(Composite parent) {
		super(parent, SWT.NONE);
		
		setLayout(new GridLayout(2, false));
		
		this.advancedCopybookSelectionChangedListeners = new ListenerList();
		
		final Composite systemComposite = new Composite(this, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		systemComposite.setLayoutData(gd);
		systemComposite.setLayout(new GridLayout(2, false));
		
		final Label systemLabel = new Label(systemComposite, SWT.NONE);
		systemLabel.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.system"));
		systemText = new Text(systemComposite, SWT.READ_ONLY | SWT.BORDER);
		systemText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		copybookTable = new TableViewer(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		copybookTable.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		copybookTable.getTable().setHeaderVisible(true);
		copybookTable.addSelectionChangedListener(this);
		copybookTable.setContentProvider(new ArrayContentProvider());

		TableViewerColumn column = new TableViewerColumn(copybookTable, SWT.LEFT);
		column.getColumn().setText(UiPlugin.getString("CopybookAdvancedSelectComposite.copybookColumn"));
		column.getColumn().setWidth(200);
		column.setLabelProvider(new CopybookColumnLabelProvider());
		

		final Composite buttonComposite = new Composite(this, SWT.NONE);
		buttonComposite.setLayoutData(new GridData());
		buttonComposite.setLayout(new GridLayout());
		
		add = new Button(buttonComposite, SWT.PUSH);
		add.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.add"));
		add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		add.addSelectionListener(this);
		
		edit = new Button(buttonComposite, SWT.PUSH);
		edit.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.edit"));
		edit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		edit.addSelectionListener(this);

		remove = new Button(buttonComposite, SWT.PUSH);
		remove.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.remove"));
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addSelectionListener(this);
		
		up = new Button(buttonComposite, SWT.PUSH);
		up.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.up"));
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		up.addSelectionListener(this);
		
		down = new Button(buttonComposite, SWT.PUSH);
		down.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.down"));
		down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		down.addSelectionListener(this);
		
		copybookTable.setSelection(new StructuredSelection());
		
		copybookEntries = new AdvancedCopybookEntry[0];
	}

	/**
	 * Concatenates the three extension arrays in COBOL, PLI, ASM order for the browse filter; with
	 * lengths 2, 3 and 1 the result has 6 slots, PLI starting at index 2 and ASM at index 5.
	 */
	private String[] getCopybookExtensions() {
		String[] rc = new String[COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length + ASM_COPYBOOK_EXTENSIONS.length];
		
		System.arraycopy(COBOL_COPYBOOK_EXTENSIONS, 0, rc, 0, COBOL_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(PLI_COPYBOOK_EXTENSIONS, 0, rc, COBOL_COPYBOOK_EXTENSIONS.length, PLI_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(ASM_COPYBOOK_EXTENSIONS, 0, rc, COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length, ASM_COPYBOOK_EXTENSIONS.length);
		
		return rc;
	}

	/**
	 * The array is stored even when the table is disposed; the table and system name are only
	 * touched while it is alive. The system name comes from the first entry only, so passing an
	 * empty or null array leaves the previous name displayed.
	 */
	public void setCopybookEntries(AdvancedCopybookEntry[] copybookEntries) {
		this.copybookEntries = copybookEntries;
		if (!copybookTable.getTable().isDisposed()) {
			copybookTable.setInput(copybookEntries);
			
			if (copybookEntries != null && copybookEntries.length > 0) {
				IZOSResource zosResource = copybookEntries[0].copybook;
				systemText.setText(zosResource.getSystem().getName());
			}
		}
	}

	public AdvancedCopybookEntry[] getCopybookEntries() {
		return copybookEntries;
	}
	
	
	
	/**
	 * Default selection, such as pressing Enter on a focused button, is handled exactly like a
	 * click.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * The one listener serves all five buttons, so the source widget is matched by identity to
	 * pick the action.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget == add) {
			browse();
		} else if (event.widget == edit) {
			edit();
		} else if (event.widget == remove) {
			remove();
		} else if (event.widget == up) {
			moveUp();
		} else if (event.widget == down) {
			moveDown();
		}
	}

	/**
	 * Finds the selected entry by identity, not equals, and swaps it with its successor in the
	 * current array itself, so an array earlier handed to setCopybookEntries is reordered too. For
	 * entries [A,B,C] with B selected, index 1 is below 2, giving [A,C,B]; B is now last, so
	 * updateButtonStates disables down. Nothing happens when the entry is last or not found.
	 */
	private void moveDown() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) ssel.getFirstElement();
				int index = -1;
				for (int i=0; i<getCopybookEntries().length; i++) {
					if (getCopybookEntries()[i] == entry) {
						index = i;
						break;
					}
				}
				if (index >= 0 && index < getCopybookEntries().length - 1) {
					AdvancedCopybookEntry[] entries = getCopybookEntries();
					AdvancedCopybookEntry temp = entries[index + 1];
					entries[index + 1] = entry;
					entries[index] = temp;

					setCopybookEntries(entries);
					updateButtonStates(copybookTable.getSelection());
					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}

	/**
	 * Mirror of moveDown: the check index > 0 rules out both the first row and the not-found value
	 * -1, so only a real predecessor is swapped.
	 */
	private void moveUp() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) ssel.getFirstElement();
				int index = -1;
				for (int i=0; i<getCopybookEntries().length; i++) {
					if (getCopybookEntries()[i] == entry) {
						index = i;
						break;
					}
				}
				if (index > 0) {
					AdvancedCopybookEntry[] entries = getCopybookEntries();
					AdvancedCopybookEntry temp = entries[index - 1];
					entries[index - 1] = entry;
					entries[index] = temp;

					setCopybookEntries(entries);
					updateButtonStates(copybookTable.getSelection());
					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}
	
	/**
	 * Removes the selected entry, then recomputes buttons from whatever selection the table holds
	 * after the new input, and notifies listeners.
	 */
	private void remove() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) ssel.getFirstElement();
				
				// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
				// its remove would throw UnsupportedOperationException; remove(Object) drops only
				// the first element equal to the entry.
				List<AdvancedCopybookEntry> list = new ArrayList<AdvancedCopybookEntry>(Arrays.asList(getCopybookEntries()));
				list.remove(entry);
				setCopybookEntries(list.toArray(new AdvancedCopybookEntry[0]));
				
				updateButtonStates(copybookTable.getSelection());
				fireAdvancedCopybookSelectionChanged();
			}
		}
	}
	
	/**
	 * The dialog is given the entry object itself, and the table is not re-input here. Listeners
	 * are notified only when the dialog closes with OK.
	 */
	private void edit() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) ssel.getFirstElement();

				EditAdvancedSelectionCopybookDialog dlg = new EditAdvancedSelectionCopybookDialog(getShell());
				dlg.setCopybookEntry(entry);
				if (dlg.open() == Window.OK) {
					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}
	
	/**
	 * Opens a multi-select MVS browser filtered to copybook extensions and appends each chosen
	 * MVSFileResource one at a time; other result types are skipped. Each append builds an array
	 * one longer, selects the new row, shows its system name and fires a notification. With 2
	 * existing entries and 3 picked, arrays of length 3, 4 and 5 are set and listeners hear three
	 * events.
	 */
	private void browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);
		dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle"));
		dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage"));
		dlg.setAllowMultiple(true);
		dlg.setValidator(new PDSMemberValidator());
		dlg.addFilter(new ExtensionFilter(getCopybookExtensions()));
		if (dlg.open() == Window.OK) {
			for (Object o : dlg.getResult()) {
				if (o instanceof MVSFileResource) {
					AdvancedCopybookEntry entry = new AdvancedCopybookEntry();
					entry.copybook = ((MVSFileResource) o).getZOSResource();

					// tag on
					AdvancedCopybookEntry[] oldEntries = getCopybookEntries();
					AdvancedCopybookEntry[] newEntries = new AdvancedCopybookEntry[oldEntries.length + 1];
					System.arraycopy(oldEntries, 0, newEntries, 0, oldEntries.length);
					newEntries[newEntries.length-1] = entry;
					
					setCopybookEntries(newEntries);
					// Selects the newest row so edit, remove and the moves act on it.
					copybookTable.setSelection(new StructuredSelection(entry));

					IZOSResource zosResource = entry.copybook;
					// Overrides the first-entry system name that setCopybookEntries just wrote
					// with the system of the entry just added.
					systemText.setText(zosResource.getSystem().getName());

					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}

	/**
	 * Only selection changes coming from this composite's own table adjust the buttons.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelectionProvider() == copybookTable) {
			ISelection sel = event.getSelection();
			updateButtonStates(sel);
		}
	}

	/**
	 * An empty selection disables everything but add. Otherwise edit and remove are enabled, and
	 * up and down depend on the entry's position, found by identity. A single entry is both first
	 * and last, so up and down are disabled; an entry missing from the array leaves both flags
	 * false, enabling both. A selection that is not structured, or whose first element is not an
	 * entry, leaves the buttons as they were.
	 */
	private void updateButtonStates(ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) sel;
			if (ssel.isEmpty()) {
				edit.setEnabled(false);
				remove.setEnabled(false);
				up.setEnabled(false);
				down.setEnabled(false);
			} else if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) ssel.getFirstElement();

				boolean isFirst = false;
				boolean isLast = false;
				for (int i=0; i<getCopybookEntries().length; i++) {
					if (getCopybookEntries()[i] == entry) {
						isFirst = (i == 0);
						isLast = (i == getCopybookEntries().length - 1);
						break;
					}
				}
				edit.setEnabled(true);
				remove.setEnabled(true);
				up.setEnabled(!isFirst);
				down.setEnabled(!isLast);
			}
		}
	}

	/**
	 * Listeners are kept in an Eclipse ListenerList, which ignores adding one already registered.
	 */
	public void addAdvancedCopybookSelectionChangedListener(IAdvancedCopybookSelectionChangedListener listener) {
		advancedCopybookSelectionChangedListeners.add(listener);
	}
	
	public void removeAdvancedCopybookSelectionChangedListener(IAdvancedCopybookSelectionChangedListener listener) {
		advancedCopybookSelectionChangedListeners.remove(listener);
	}

	/**
	 * Iterates the array returned by getListeners, a snapshot, so a listener may add or remove
	 * listeners while being notified.
	 */
	protected void fireAdvancedCopybookSelectionChanged() {
		for (Object o : advancedCopybookSelectionChangedListeners.getListeners()) {
			if (o instanceof IAdvancedCopybookSelectionChangedListener) {
				((IAdvancedCopybookSelectionChangedListener) o).advancedCopybookSelectionChanged(CopybookAdvancedSelectComposite.this);
			}
		}
	}
	
	/**
	 * Shows each entry's MVS data set name; an entry whose copybook is null leaves its cell text
	 * untouched.
	 */
	class CopybookColumnLabelProvider extends CellLabelProvider {
		public void update(ViewerCell viewerCell) {
			if (viewerCell.getElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry) viewerCell.getElement();
				if (entry.copybook != null) {
					IZOSResource zosResource = entry.copybook;
					viewerCell.setText(PBResourceUtils.getMvsDataSetName(zosResource));
				}
			}
		}
	}
}
