// Stand-in for the data tools' parameter table of the routine wizards and editors (outside code): the parameters in
// a table whose columns a subclass fills, Add, Change and Remove buttons, and the comment of the selected one.
package com.ibm.datatools.routines.ui.parameter;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;

public abstract class AParameterGUI extends Composite {

	/** Button ids: Add, Change, Remove. */
	public static final int ADD = 0, CHANGE = 1, REMOVE = 2;

	protected RoutineParameterUtil vParameter;
	protected int selectionRow;
	protected TableViewer partTable;
	protected AParameterGUI paramGUI;
	protected int mode;
	protected int theOS;
	protected Object theObject;
	protected String lang;
	protected IConnectionProfile connectionProfile;
	protected Text txtComment;
	private final java.util.List<Button> buttonList = new java.util.ArrayList<>();

	public AParameterGUI(Composite parent, int style, Object aObj, int os, String language, int mode,
			RoutineParameterUtil params) {
		this(parent, style, aObj, os, language, mode, params, null);
	}

	public AParameterGUI(Composite parent, int style, Object aObj, int os, String language, int mode,
			RoutineParameterUtil params, IConnectionProfile connectionProfile) {
		super(parent, style);
		this.paramGUI = this;
		this.theObject = aObj;
		this.theOS = os;
		this.lang = language;
		this.mode = mode;
		this.vParameter = params;
		this.connectionProfile = connectionProfile;
		setLayout(new GridLayout(2, false));
		partTable = new TableViewer(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		partTable.getTable().setHeaderVisible(true);
		partTable.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		String[] headings = getTableHeadings();
		int[] weights = getTableColumnWeights();
		for (int i = 0; i < getTableColumnCount(); i++) {
			TableColumn column = new TableColumn(partTable.getTable(), SWT.LEFT);
			column.setText(headings[i]);
			column.setWidth(60 * weights[i]);
		}
		partTable.setContentProvider(ArrayContentProvider.getInstance());
		partTable.setLabelProvider(new Labels());
		partTable.setInput(vParameter);
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		String[] labels = { "Add...", "Change...", "Remove" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (int id : getButtonOrder()) {
			Button button = new Button(buttons, SWT.PUSH);
			buttonList.add(button);
			button.setText(labels[id]);
			button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			button.addListener(SWT.Selection, e -> {
				if (id == ADD)
					addButtonEvent();
				else if (id == CHANGE && !vParameter.isEmpty())
					changeButtonEvent();
				else if (id == REMOVE)
					removeButtonEvent();
			});
		}
		txtComment = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		txtComment.setLayoutData(data);
		partTable.addSelectionChangedListener(e -> {
			int row = partTable.getTable().getSelectionIndex();
			txtComment.setText(row < 0 ? "" : vParameter.get(row).getComment()); //$NON-NLS-1$
		});
	}

	private class Labels extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return provideColumnImage(element, columnIndex);
		}

		public String getColumnText(Object element, int columnIndex) {
			return provideColumnText(element, columnIndex);
		}
	}

	/** Removes the selected parameter. */
	protected boolean removeButtonEvent() {
		int row = partTable.getTable().getSelectionIndex();
		if (row >= 0) {
			vParameter.remove(row);
			partTable.refresh();
			txtComment.setText(""); //$NON-NLS-1$
		}
		return true;
	}

	/** The buttons offered, in order (ADD, CHANGE, REMOVE). */
	public int[] getButtonOrder() {
		return new int[] { ADD, CHANGE, REMOVE };
	}

	public IConnectionProfile getConnectionProfile() {
		return connectionProfile;
	}

	public TableViewer getTable() {
		return partTable;
	}


	protected abstract Image provideColumnImage(Object obj, int columnIndex);

	protected abstract String provideColumnText(Object obj, int columnIndex);

	protected abstract int getTableColumnCount();

	protected abstract String[] getTableHeadings();

	protected abstract int[] getTableColumnWeights();

	protected abstract boolean addButtonEvent();

	protected abstract boolean changeButtonEvent();

	/** The table and buttons are made with the GUI: nothing more to make. */
	public void createGUI() {
	}

	/** The table is made with the GUI, in its parent. */
	public void createTable(Composite parent) {
	}

	public Composite getParamGUI() {
		return this;
	}

	public Text getCommentControl() {
		return txtComment;
	}

	/** Shares the table's width among its columns by their weights. */
	public void resetColumnWidths() {
		int[] weights = getTableColumnWeights();
		int total = 0;
		for (int w : weights)
			total += w;
		int width = partTable.getTable().getClientArea().width;
		TableColumn[] columns = partTable.getTable().getColumns();
		for (int i = 0; i < columns.length && total > 0; i++)
			columns[i].setWidth(width * weights[i] / total);
	}

	/** Shows the parameters of the routine. */
	public void updateParms(Object routine, int os, String language, RoutineParameterUtil params) {
		theObject = routine;
		theOS = os;
		lang = language;
		vParameter = params;
		partTable.setInput(vParameter);
	}

	/** Sets the tool tip of the i-th button offered (none if there are fewer). */
	public void setToolTip(int i, String tip) {
		if (i < buttonList.size())
			buttonList.get(i).setToolTipText(tip);
	}
}
