package com.ibm.ftt.zdt.integration.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.events.SelectionListener;

import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.model.ApplicationImage;
import com.ibm.ftt.zdt.integration.model.ApplicationImageContainer;

/** The table of the images the REST server offers; one is selected. */
public class ApplicationImageTableForm extends Composite {

	private final Table _table;

	/**
	 * The selectionListener is added without a null check.
	 */
	public ApplicationImageTableForm(Composite parent, int style, SelectionListener selectionListener) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		setLayoutData(new GridData(GridData.FILL_BOTH));
		Group group = new Group(this, SWT.NONE);
		group.setText(Messages.GROUP_IMAGES);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		_table = new Table(group, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		_table.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 120;
		_table.setLayoutData(data);
		for (String name : new String[] { Messages.COLUMN_LABEL_NAME, Messages.COLUMN_LABEL_HOST }) {
			TableColumn column = new TableColumn(_table, SWT.LEFT);
			column.setText(name);
			column.setWidth(250);
		}
		_table.addSelectionListener(selectionListener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The table's own enabled state is set as well, together with the composite's.
		super.setEnabled(enabled);
		_table.setEnabled(enabled);
	}

	public void clearTable() {
		_table.removeAll();
	}

	/** One row per image: its name and the hosts it is deployed on. */
	public void fillTable(ApplicationImageContainer images) {
		_table.removeAll();
		// The images must not be null. The targets are joined, e.g. ["h1", "h2"] is shown as "h1,
		// h2".
		for (ApplicationImage image : images.getApplicationImages()) {
			TableItem item = new TableItem(_table, SWT.NONE);
			item.setText(new String[] { image.getName() == null ? "" : image.getName(), String.join(", ", image.getTargets()) }); //$NON-NLS-1$ //$NON-NLS-2$
			// The row keeps its image, for the selection getters.
			item.setData(image);
		}
	}

	public void selectImage(int index) {
		// An out-of-range index is ignored.
		if (index >= 0 && index < _table.getItemCount()) {
			_table.setSelection(index);
			// Setting the selection in code does not send a Selection event, so the listeners are
			// told explicitly.
			_table.notifyListeners(SWT.Selection, null);
		}
	}

	/** The selected image; the only one when none is selected yet; else null. */
	public ApplicationImage getSelectedApplicationImage() {
		TableItem[] selection = _table.getSelection();
		if (selection.length > 0) {
			return (ApplicationImage) selection[0].getData();
		}
		// Before any click, the first row stands for the selection, so a table with a single image
		// needs no selection.
		return _table.getItemCount() > 0 ? (ApplicationImage) _table.getItem(0).getData() : null;
	}
}
