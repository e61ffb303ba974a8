/*
 * Lets the user build an ordered list of copybook entries from one z/OS system. Add opens a
 * multi-select MVS browse dialog, filtered to COBOL, PL/I and assembler copybook extensions, and
 * appends each chosen member. Edit, Remove, Up and Down act on the single selected table row. List
 * changes are handed to setCopybookEntries, which reloads the table and refreshes the read-only
 * system field. Afterwards the button states are recomputed from the row's position, and
 * registered listeners are notified so they can re-read getCopybookEntries.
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
	 * Read-only display of the system name of the copybooks. setCopybookEntries fills it from the
	 * first entry, and browse fills it from each newly added one.
	 */
	private Text systemText;
	private TableViewer copybookTable;
	private Button add, edit, remove, up, down;

	/**
	 * Backing array for the table; it starts empty. Add and remove replace it with a new array. Up
	 * and down swap elements inside the same array and then pass it back to setCopybookEntries.
	 */
	private AdvancedCopybookEntry[] copybookEntries;

	/**
	 * Notified after every add, remove or move, and after an edit dialog closes with OK.
	 */
	private ListenerList advancedCopybookSelectionChangedListeners;

	/**
	 * Shows the MVS data set name of the entry's copybook. When the copybook is null the cell text
	 * is not set at all.
	 */
	class CopybookColumnLabelProvider extends CellLabelProvider {
		public void update(ViewerCell viewerCell) {
			if (viewerCell.getElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)viewerCell.getElement();
				if (entry.copybook != null) {
					IZOSResource zosResource = entry.copybook;
					viewerCell.setText(PBResourceUtils.getMvsDataSetName(zosResource)); 
				}
			}
		}
	}

	/**
	 * Uses a two-column grid: the system row spans both columns, the table fills the left column,
	 * and the button stack sits on the right.
	 */
	public CopybookAdvancedSelectComposite(Composite parent) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(2, false));

		advancedCopybookSelectionChangedListeners = new ListenerList();

		Composite systemComposite = new Composite(this, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		systemComposite.setLayoutData(gd);
		systemComposite.setLayout(new GridLayout(2, false));

		Label systemLabel = new Label(systemComposite, SWT.NONE);
		systemLabel.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.system")); //$NON-NLS-1$

		systemText = new Text(systemComposite, SWT.READ_ONLY | SWT.BORDER);
		systemText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		copybookTable = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		copybookTable.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		copybookTable.getTable().setHeaderVisible(true);
		// The composite listens to its own table so that the Edit, Remove, Up and Down enablement
		// follows the selected row.
		copybookTable.addSelectionChangedListener(this);
		copybookTable.setContentProvider(new ArrayContentProvider());

		TableViewerColumn column = new TableViewerColumn(copybookTable, SWT.LEFT);
		column.getColumn().setText(UiPlugin.getString("CopybookAdvancedSelectComposite.copybookColumn")); //$NON-NLS-1$
		column.getColumn().setWidth(200);
		column.setLabelProvider(new CopybookColumnLabelProvider());

		Composite buttonComposite = new Composite(this, SWT.NONE);
		buttonComposite.setLayoutData(new GridData());
		buttonComposite.setLayout(new GridLayout());

		add = new Button(buttonComposite, SWT.PUSH);
		add.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.add")); //$NON-NLS-1$
		add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		add.addSelectionListener(this);

		edit = new Button(buttonComposite, SWT.PUSH);
		edit.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.edit")); //$NON-NLS-1$
		edit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		edit.addSelectionListener(this);

		remove = new Button(buttonComposite, SWT.PUSH);
		remove.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.remove")); //$NON-NLS-1$
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addSelectionListener(this);

		up = new Button(buttonComposite, SWT.PUSH);
		up.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.up")); //$NON-NLS-1$
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		up.addSelectionListener(this);

		down = new Button(buttonComposite, SWT.PUSH);
		down.setText(UiPlugin.getString("CopybookAdvancedSelectComposite.down")); //$NON-NLS-1$
		down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		down.addSelectionListener(this);

		copybookTable.setSelection(new StructuredSelection());
		// Starts with an empty array rather than null, so getCopybookEntries and the index
		// searches work before any input is set.
		copybookEntries = new AdvancedCopybookEntry[0];
	}

	/**
	 * Concatenates the three extension arrays in the order COBOL, PL/I, assembler. For example,
	 * lengths 2, 1 and 3 give a 6-element array with the PL/I extension at index 2 and the
	 * assembler ones at indexes 3 to 5.
	 */
	private String[] getCopybookExtensions() {
		String[] extensions = new String[COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length + ASM_COPYBOOK_EXTENSIONS.length]; 
		System.arraycopy(COBOL_COPYBOOK_EXTENSIONS, 0, extensions, 0, COBOL_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(PLI_COPYBOOK_EXTENSIONS, 0, extensions, COBOL_COPYBOOK_EXTENSIONS.length, PLI_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(ASM_COPYBOOK_EXTENSIONS, 0, extensions, COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length, ASM_COPYBOOK_EXTENSIONS.length);

		return extensions;
	}

	/**
	 * Stores the given array itself and reloads the table only if its widget is not disposed. A
	 * null or empty array leaves the system field showing its previous value.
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

	/**
	 * Returns the held array, not a copy, so moveUp and moveDown reorder the same array a caller
	 * already holds.
	 */
	public AdvancedCopybookEntry[] getCopybookEntries() {
		return copybookEntries;
	}

	/**
	 * Default selection (for example pressing Enter on a focused button) is handled exactly like a
	 * click.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * Dispatches on the identity of the source widget. Events from any other widget are ignored.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget == add)
			browse();
		else if (event.widget == edit)
			edit();
		else if (event.widget == remove)
			remove();
		else if (event.widget == up)
			moveUp();
		else if (event.widget == down)
			moveDown();
	}

	/**
	 * Finds the selected entry by identity, not equals. With [A, B, C] and B selected, index 1 is
	 * swapped with 2, giving [A, C, B]. With C selected (the last index) or an entry not found
	 * (index -1), nothing changes and no event fires.
	 */
	private void moveDown() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)ssel.getFirstElement();
				int index = -1;
				for (int i = 0; i < getCopybookEntries().length; i++) {
					if (getCopybookEntries()[i] == entry) {
						index = i;
						break;
					}
				}

				// can't move
				if (index < 0 || index >= getCopybookEntries().length - 1)
					return;

				// swap index and index + 1
				AdvancedCopybookEntry[] entries = getCopybookEntries();
				AdvancedCopybookEntry temp = entries[index + 1];
				entries[index + 1] = entry;
				entries[index] = temp;

				// Re-inputs the same, now reordered, array so the table redraws in the new order.
				setCopybookEntries(entries);
				// Up/down availability depends on the row's index, so it is recomputed from the
				// table's selection after the refresh.
				updateButtonStates(copybookTable.getSelection());

				fireAdvancedCopybookSelectionChanged();
			}
		}
	}

	/**
	 * Mirror of moveDown. With [A, B, C] and C selected, index 2 is swapped with 1, giving [A, C,
	 * B]. The check index <= 0 covers both the first row and an entry not found.
	 */
	private void moveUp() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)ssel.getFirstElement();
				int index = -1;
				for (int i = 0; i < getCopybookEntries().length; i++) {
					if (getCopybookEntries()[i] == entry) {
						index = i;
						break;
					}
				}

				// can't move
				if (index <= 0)
					return;

				// swap index and index - 1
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

	/**
	 * Copies the array into a list and removes the first element equal to the selection. For
	 * example, removing B from [A, B, C] yields a new array [A, C].
	 */
	private void remove() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)ssel.getFirstElement();
				List<AdvancedCopybookEntry> list = new ArrayList<AdvancedCopybookEntry>(Arrays.asList(getCopybookEntries()));
				list.remove(entry);
				setCopybookEntries(list.toArray(new AdvancedCopybookEntry[0]));

				// The selection is re-read after the reload. If it comes back empty,
				// updateButtonStates disables every button except Add.
				updateButtonStates(copybookTable.getSelection());

				fireAdvancedCopybookSelectionChanged();
			}
		}
	}

	/**
	 * Opens the edit dialog on the selected entry. Only OK notifies listeners; the table is not
	 * reloaded here, and Cancel does nothing.
	 */
	private void edit() {
		if (copybookTable.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)copybookTable.getSelection();
			if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)ssel.getFirstElement();
				EditAdvancedSelectionCopybookDialog dlg = new EditAdvancedSelectionCopybookDialog(getShell());
				dlg.setCopybookEntry(entry);

				// if dialog is OK -- update the entry -- otherwise move on
				if (dlg.open() == Window.OK) {
					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}

	/**
	 * Each MVSFileResource in the dialog result is appended on its own, growing the array by one
	 * each time, and other result types are skipped. For example, 2 existing entries plus 3 chosen
	 * members give 5 entries. Listeners fire three times, and the last chosen member ends up
	 * selected, with its system shown in the system field.
	 */
	private void browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);
		dlg.setTitle(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberSelectionComposite.selectPDSMemberMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(true);
		dlg.setValidator(new PDSMemberValidator());
		dlg.addFilter(new ExtensionFilter(getCopybookExtensions()));

		if (dlg.open() == Window.OK) {
			Object[] result = dlg.getResult();
			for (Object item : result) {
				if (item instanceof MVSFileResource) {
					AdvancedCopybookEntry entry = new AdvancedCopybookEntry();
					entry.copybook = ((MVSFileResource)item).getZOSResource();

					AdvancedCopybookEntry[] oldEntries = getCopybookEntries();
					AdvancedCopybookEntry[] newEntries = new AdvancedCopybookEntry[oldEntries.length + 1];
					System.arraycopy(oldEntries, 0, newEntries, 0, oldEntries.length);
					newEntries[newEntries.length - 1] = entry;

					setCopybookEntries(newEntries);
					copybookTable.setSelection(new StructuredSelection(entry));

					IZOSResource zosResource = entry.copybook;
					systemText.setText(zosResource.getSystem().getName());

					fireAdvancedCopybookSelectionChanged();
				}
			}
		}
	}

	/**
	 * Only selection changes from this composite's own table drive the buttons.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelectionProvider() == copybookTable) {
			ISelection sel = event.getSelection();
			updateButtonStates(sel);
		}
	}

	/**
	 * An empty selection disables Edit, Remove, Up and Down; Add is never touched. Otherwise Edit
	 * and Remove are enabled, and Up and Down depend on position. With a single entry, index 0 is
	 * both first and last, so both are disabled. If the entry is not in the array, isFirst and
	 * isLast stay false.
	 */
	private void updateButtonStates(ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection)sel;
			if (ssel.isEmpty()) {
				edit.setEnabled(false);
				remove.setEnabled(false);
				up.setEnabled(false);
				down.setEnabled(false);
			} else if (ssel.getFirstElement() instanceof AdvancedCopybookEntry) {
				AdvancedCopybookEntry entry = (AdvancedCopybookEntry)ssel.getFirstElement();

				boolean isFirst = false;
				boolean isLast = false;

				for (int i = 0; i < getCopybookEntries().length; i++) {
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

	public void addAdvancedCopybookSelectionChangedListener(IAdvancedCopybookSelectionChangedListener listener) {
		advancedCopybookSelectionChangedListeners.add(listener);
	}

	public void removeAdvancedCopybookSelectionChangedListener(IAdvancedCopybookSelectionChangedListener listener) {
		advancedCopybookSelectionChangedListeners.remove(listener);
	}

	/**
	 * Passes this composite to each registered listener that implements the listener interface.
	 * Other objects in the list are skipped.
	 */
	protected void fireAdvancedCopybookSelectionChanged() {
		for (Object listener : advancedCopybookSelectionChangedListeners.getListeners()) {
			if (listener instanceof IAdvancedCopybookSelectionChangedListener) {
				((IAdvancedCopybookSelectionChangedListener)listener).advancedCopybookSelectionChanged(this);
			}
		}
	}
}
