package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.cellmodifiers.CharModeCellModifier;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.listeners.formatted.CharModeTableCursorSelectionListener;
import com.ibm.ftt.dataeditor.ui.providers.formatted.CharModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.util.HighlightTerm;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IPropertyListener;

/**
 * The editor's character mode page: one row per record (its number and its data in the current
 * column window), and in hex mode two more rows per record with the high and low hex digits of
 * each byte. A row is edited in place through the character mode cell modifier.
 */
public class CharacterModePage implements IPropertyListener {

	/** The widest column window the page shows in one row. */
	private static final int MAX_COLUMN_WIDTH = 1000;

	private FormattedDataEditor editor;
	private TableViewer viewer;
	private TableCursor cursor;
	private CharModeLabelProvider labelProvider;
	private HighlightTerm highlightWord;
	private String name;

	public CharacterModePage(FormattedDataEditor editor, Composite parent, String name) {
		this.editor = editor;
		this.name = name;
		Table table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(false);
		// The record number column is right-aligned and has no header text.
		new TableColumn(table, SWT.RIGHT).setWidth(70);
		TableColumn data = new TableColumn(table, SWT.LEFT);
		data.setText(UiPlugin.getString("DATA_TITLE"));
		data.setWidth(800);
		viewer = new TableViewer(table);
		viewer.setUseHashlookup(true);
		viewer.setContentProvider(new CharModeContentProvider());
		labelProvider = new CharModeLabelProvider();
		viewer.setLabelProvider(labelProvider);
		// The cell modifier receives these names as properties; the number column's name is empty.
		viewer.setColumnProperties(new String[] { "", UiPlugin.getString("DATA_TITLE") });
		cursor = new TableCursor(table, SWT.NONE);
		FieldCellEditor cellEditor = new FieldCellEditor(editor, viewer, cursor, SWT.NONE, 1);
		// A null editor keeps the number column read-only.
		viewer.setCellEditors(new CellEditor[] { null, cellEditor });
		viewer.setCellModifier(new CharModeCellModifier(editor, cellEditor));
		cursor.addSelectionListener(new CharModeTableCursorSelectionListener(viewer, cursor, this));
		// The input is the editor itself. The content provider reads the active model from the
		// editor and ignores the input argument.
		viewer.setInput(editor);
	}

	/** Rows of the page: each record not deleted, followed by its two hex rows in hex mode. */
	private class CharModeContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// New row objects are built on every call, and the hex wrappers are registered on
			// their line before they are listed.
			List<Object> rows = new ArrayList<Object>();
			// With no active model the table is empty.
			if (editor.getActiveModel() == null)
				return rows.toArray();
			boolean hex = editor.isHexMode();
			for (RecType rec : editor.getActiveModel().getRec()) {
				if (rec.isDel())
					continue;
				DisplayLine line = new DisplayLine(rec);
				rows.add(line);
				if (hex) {
					HexRecordWrapper high = new HexRecordWrapper(line, true);
					HexRecordWrapper low = new HexRecordWrapper(line, false);
					line.addHexRecordWrapper(high);
					line.addHexRecordWrapper(low);
					// Row order is record, high-digit row, then low-digit row, which is where the
					// hex rows show under their record.
					rows.add(high);
					rows.add(low);
				}
			}
			return rows.toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	public void propertyChanged(Object source, int propId) {
		// Only hex mode and column window changes refresh this page.
		if (propId == FormattedDataEditor.PROP_HEX || propId == FormattedDataEditor.PROP_WINDOW_CHANGE)
			refresh();
	}

	public void refresh() {
		if (viewer.getControl().isDisposed())
			return;
		// The label provider gets the new window before the refresh, or the rows would be drawn
		// with the old columns.
		labelProvider.setCurrentColumnStart(editor.getCurrentColumnStart());
		labelProvider.setColumnWindowWidth(editor.getColumnWindowWidth());
		viewer.refresh();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/** A column window wider than the page can show is not valid. */
	public boolean isValidColumnWidth() {
		// MAX_COLUMN_WIDTH is the limit: a window of 1000 columns is valid, 1001 is not.
		return editor.getColumnWindowWidth() <= MAX_COLUMN_WIDTH;
	}

	public TableViewer getTableViewer() {
		return viewer;
	}

	public HighlightTerm getHighlightWord() {
		return highlightWord;
	}

	public void setHighlightWord(HighlightTerm term) {
		highlightWord = term;
		if (!viewer.getControl().isDisposed())
			viewer.getTable().redraw();
	}

	public boolean isMultiSelect() {
		return viewer.getTable().getSelectionCount() > 1;
	}

	/** Selects the record's row, scrolling it to the top of the table when setTop is set. */
	public void moveToRecord(RecType rec, boolean setTop) {
		Table table = viewer.getTable();
		for (int i = 0; i < table.getItemCount(); i++) {
			Object data = table.getItem(i).getData();
			// Hex rows are skipped, and records are compared by identity, so only the record's own
			// row is selected.
			if (data instanceof DisplayLine && !(data instanceof HexRecordWrapper) && ((DisplayLine) data).getRecord() == rec) {
				viewer.setSelection(new StructuredSelection(data), true);
				if (setTop)
					table.setTopIndex(i);
				return;
			}
		}
	}

	public void selectNextRecord() {
		selectRecord(1);
	}

	public void selectPreviousRecord() {
		selectRecord(-1);
	}

	private void selectRecord(int step) {
		List<RecType> records = new ArrayList<RecType>();
		// Deleted records are left out to match the rows the content provider shows.
		for (RecType rec : editor.getActiveModel().getRec())
			if (!rec.isDel())
				records.add(rec);
		Object first = viewer.getStructuredSelection().getFirstElement();
		RecType current = first instanceof DisplayLine ? ((DisplayLine) first).getRecord() : null;
		// With no selected record indexOf gives -1: next then selects the first record (index 0),
		// and previous does nothing (index -2).
		int index = records.indexOf(current) + step;
		if (index >= 0 && index < records.size())
			moveToRecord(records.get(index), false);
	}

	public String getName() {
		return name;
	}
}
