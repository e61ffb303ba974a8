package com.ibm.ftt.dataeditor.ui.viewers.template;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.events.ITextCellEditorValueChangedListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.template.SymbolValidator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class FieldTableViewer extends TableViewer {

	// maximum number of digits for sequence column in field table
	private final static int SEQUENCE_MAXCHARS = 3;
	
	// number of columns in field table
	private final static int COLUMNS = 12;
	
	// index of status column
	private final static int COLUMNINDEX_STATUS = 0;
	
	// index of reference column
	private final static int COLUMNINDEX_REFERENCE = 1;
	
	// index of sequence column
	private final static int COLUMNINDEX_SEQUENCE = 2;
	
	// index of hold column
	private final static int COLUMNINDEX_HOLD = 3;
	
	// index of selected column
	private final static int COLUMNINDEX_SELECTED = 4;
	
	// index of field level column
	private final static int COLUMNINDEX_FLDLEVEL = 5;
	
	// index of field name column
	private final static int COLUMNINDEX_FLDNAME = 6;
	
	// index of additional clause column
	private final static int COLUMNINDEX_ADDCLAUSE = 7;
	
	// index of picture column
	private final static int COLUMNINDEX_PICTURE = 8;
	
	// index of type column
	private final static int COLUMNINDEX_TYPE = 9;
	
	// index of start column
	private final static int COLUMNINDEX_START = 10;
	
	// index of length column
	private final static int COLUMNINDEX_LENGTH = 11;
	
	// field table column titles
	private final static String[] COLUMN_TITLES = { new String(),
		UiPlugin.getString("FieldTableViewer.Reference"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Sequence"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Hold"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Selected"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Level"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Name"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Clause"),  //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Picture"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Type"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Start"), //$NON-NLS-1$
		UiPlugin.getString("FieldTableViewer.Length") }; //$NON-NLS-1$

	// field table columns
	private TableViewerColumn[] columns;
	
	// focus manager
	private TableViewerFocusCellManager focusManager;

	// focus highlighter
	private FocusCellOwnerDrawHighlighter focusHighlighter;
	
	// activation strategy
	private FieldTableActivationStrategy activationStrategy;

	// the listener to symbol changes
	private Adapter symbolAdapter;

	// the listener to structure changes
	private Adapter templateAdapter;
	
	// the template containing the input symbols
	private TemplateType template;
	
	// error icon image
	private static Image ERROR_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK);

	// warning icon image
	private static Image WARNING_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_WARN_TSK);

	// info icon image
	private static Image INFO_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_INFO_TSK);
	
	// blank icon image
	private static Image OK_IMAGE;
	
	// the symbol validator (needed for status information)
	private SymbolValidator validator;
	
	// indicates whether the current viewer input is being cleared for a new input
	private boolean inputChangeInProgress;
	
	// alphanumeric data types
	private static final String[] ALPHANUM_TYPES = {
		TypeType.AN.getLiteral(),
		TypeType.AX.getLiteral()
	};
	
	// index of alphanumeric data type
	private static final Integer AN_INDEX = 0;

	// index of alphanumeric data type
	private static final Integer AX_INDEX = 1;
	
	// change listeners
	private ListenerList textChangeListeners = new ListenerList();
	
	public FieldTableViewer(Composite parent) {
		super(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE);

		// set default styling of table
		getTable().setLinesVisible(true);
		getTable().setHeaderVisible(true);
		
		// prepare content provider
		setContentProvider(new ArrayContentProvider());

		// create the listeners
		symbolAdapter = new SymbolAdapter();
		templateAdapter = new SegmentedAdapter();
		
		// create symbol validator
		validator = new SymbolValidator();
		
		// no input change in progress
		inputChangeInProgress = false;

		// create graphics
		if (OK_IMAGE == null) {
			// The blank image is created once and shared by every instance, so it is never
			// disposed here.
			OK_IMAGE = new Image(INFO_IMAGE.getDevice(), INFO_IMAGE.getBounds().width, INFO_IMAGE.getBounds().height);
		}
		
		// default column widths
		final int[] DEFAULT_COLUMN_WIDTHS = { 20, 70, 70, 60, 60, 60, 150, 70, 60, 60, 60, 60 };

		// column styles
		int[] columnStyles = new int[COLUMNS];
		// Only the two checkbox columns are centred; every other style stays 0, the default.
		columnStyles[COLUMNINDEX_HOLD] = SWT.CENTER;
		columnStyles[COLUMNINDEX_SELECTED] = SWT.CENTER;
		
		// create table viewer columns 
		columns = new TableViewerColumn[COLUMNS];
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new TableViewerColumn(this, columnStyles[i]);
			columns[i].getColumn().setText(COLUMN_TITLES[i]);
			columns[i].getColumn().setWidth(DEFAULT_COLUMN_WIDTHS[i]);
			columns[i].setLabelProvider(new FieldColumnLabelProvider(i));
		}

		// tooltip information
		ColumnViewerToolTipSupport.enableFor(this);

		// special sequence cell editor 
		final TextCellEditor sequenceCellEditor = new TextCellEditor(this.getTable());
		final Text sequenceText = (Text)sequenceCellEditor.getControl();
		sequenceText.setTextLimit(SEQUENCE_MAXCHARS);
		sequenceText.addVerifyListener(new NumericVerifyListener());
		sequenceCellEditor.addListener(new ICellEditorListener() {
			public void applyEditorValue() {
			}

			public void cancelEditor() {
			}

			// Listeners are told only when the editor value becomes valid.
			public void editorValueChanged(boolean oldValidState, boolean newValidState) {
				if (newValidState) {
					fireTextCellEditorValueChanged(sequenceCellEditor);
				}
			}
		});
		columns[COLUMNINDEX_SEQUENCE].setEditingSupport(new SequenceEditingSupport(this, sequenceCellEditor));
		
		// special hold cell editor
	    final CheckboxCellEditor holdCheckboxCellEditor = new CheckboxCellEditor(this.getTable());
		columns[COLUMNINDEX_HOLD].setEditingSupport(new HoldEditingSupport(this, holdCheckboxCellEditor));
		
		// special selected cell editor
	    final CheckboxCellEditor selectedCheckboxCellEditor = new CheckboxCellEditor(this.getTable());
		columns[COLUMNINDEX_SELECTED].setEditingSupport(new SelectedEditingSupport(this, selectedCheckboxCellEditor));
		
		// special type editor
		final ComboBoxCellEditor typeComboBoxCellEditor = new ComboBoxCellEditor(this.getTable(), ALPHANUM_TYPES, 3);
		columns[COLUMNINDEX_TYPE].setEditingSupport(new TypeEditingSupport(this, typeComboBoxCellEditor));
		
		// the focus cell highlighter
		focusHighlighter = new FocusCellOwnerDrawHighlighter(this);

		// the focus cell manager
        focusManager = new TableViewerFocusCellManager(this, focusHighlighter);
        
        // the activation strategy
        activationStrategy = new FieldTableActivationStrategy(this);
        
        // configure the viewer editor
		ColumnViewerEditorActivationStrategy editorActivationStrategy = activationStrategy;
		int feature = ColumnViewerEditor.TABBING_HORIZONTAL | 
	            ColumnViewerEditor.TABBING_VERTICAL |
	            ColumnViewerEditor.KEYBOARD_ACTIVATION;
		
		TableViewerEditor.create(this, focusManager, editorActivationStrategy, feature);
	}
	
	/**
	 * Listeners are detached from the old input before super.inputChanged and attached to the new
	 * one after, so no element keeps the symbol adapter once it leaves the table.
	 */
	protected void inputChanged(Object input, Object oldInput) {
		
		// first remove listeners from old input and its elements
		Object[] oldInputs = ((ArrayContentProvider)getContentProvider()).getElements(oldInput);
		for (Object o : oldInputs) {
			if (o instanceof EObject) {
				this.removeSymbolAdapter((EObject)o);
			}
		}
		if (template != null) {
			template.eAdapters().remove(templateAdapter);
			template = null;
		}

		// The flag stops internalRefresh from attaching adapters to the new input while the viewer
		// swaps inputs; the new elements get their adapters right after this call.
		inputChangeInProgress = true;
		super.inputChanged(input, oldInput);
		inputChangeInProgress = false;
		
		// now add listeners to new input and its elements
		Object[] inputs = ((ArrayContentProvider)getContentProvider()).getElements(input);
		for (Object o : inputs) {
			if (o instanceof EObject) {
				this.addSymbolAdapter((EObject)o);
			}
		}
		// The template is found by walking up from the first element only, so all input symbols
		// are taken to share one containing TemplateType; with an empty input or one with no
		// TemplateType ancestor, no template adapter is attached.
		if (inputs.length > 0 && inputs[0] instanceof EObject) {
			TemplateType t = null;
			
			EObject o = (EObject)inputs[0];
			while (o != null) {
                if (o instanceof TemplateType) {
                	t = (TemplateType)o;
                	break;
                }
                o = o.eContainer();
            }
			
			template = t;
            if (template != null) {
            	template.eAdapters().add(templateAdapter);
            }
		}
	}

	/**
	 * Before each refresh, any input element that lacks the symbol adapter gets it, so elements
	 * that appear without an input change are still tracked.
	 */
	protected void internalRefresh(Object element, boolean updateLabels) {
		// add the symbol adapter to elements that don't have it yet
		if (!inputChangeInProgress) {
			Object input = this.getInput();
			Object[] inputs = ((ArrayContentProvider)getContentProvider()).getElements(input);
			for (Object o : inputs) {
				if (o instanceof EObject && !((EObject)o).eAdapters().contains(this.symbolAdapter)) {
					this.addSymbolAdapter((EObject)o);
				}
			}
		}
		super.internalRefresh(element, updateLabels);
	}

	/**
	 * Add the symbol adapter to the given object.
	 * 
	 * @param o an object
	 */
	private void addSymbolAdapter(EObject o) {
		if (!o.eAdapters().contains(symbolAdapter)) {
			o.eAdapters().add(symbolAdapter);
		}
		for (EObject child : o.eContents()) {
			addSymbolAdapter(child);
		}
	}

	/**
	 * Remove the symbol adapter from the given object.
	 * 
	 * @param o an object
	 */
	private void removeSymbolAdapter(EObject o) {
		o.eAdapters().remove(symbolAdapter);
		for (EObject child : o.eContents()) {
			removeSymbolAdapter(child);
		}
	}
	
	/**
	 * Adapters are removed before super.handleDispose so the model objects do not keep notifying a
	 * disposed viewer.
	 */
	protected void handleDispose(DisposeEvent event) {
		// remove listeners from input and its elements
		Object[] inputs = ((ArrayContentProvider)getContentProvider()).getElements(getInput());
		for (Object o : inputs) {
			if (o instanceof EObject) {
				this.removeSymbolAdapter((EObject)o);
			}
		}
		if (template != null) {
			template.eAdapters().remove(templateAdapter);
			template = null;
		}
		
		super.handleDispose(event);
	}
	
	/**
	 * Determine the next available hold sequence number.
	 * 
	 * @return next available hold sequence number
	 */
	protected int getNextHoldSequence() {
		
		int nextholdseq = 1;

		Object[] inputs = ((ArrayContentProvider)getContentProvider()).getElements(getInput());
		do {
			boolean found = false;

			for (Object input : inputs) {
				if (input instanceof Symboltype) {
					Symboltype s = (Symboltype)input;
					if (s.isHold() && s.getSeq() == nextholdseq) {
						found = true;
						break;
					}
				}
			}

			if (found) {
				nextholdseq++;
			}
			else {
				break;
			}
		} while (true);

		return nextholdseq;
	}
	
	/**
	 * Add a text cell editor value changed listener to the viewer.
	 */
	public void addTextCellEditorValueChangedListener(ITextCellEditorValueChangedListener listener) {
		textChangeListeners.add(listener);
	}

	/**
	 * Remove a text cell editor value changed listener from the viewer.
	 */
	public void removeTextCellEditorValueChangedListener(ITextCellEditorValueChangedListener listener) {
		textChangeListeners.remove(listener);
	}
	
	/**
	 * Fire modified event for a text cell editor.
	 * @param textCellEditor the text cell editor
	 */
	private void fireTextCellEditorValueChanged(TextCellEditor textCellEditor) {
		Object[] listeners = textChangeListeners.getListeners();
		for (Object o : listeners) {
			((ITextCellEditorValueChangedListener)o).textCellEditorValueChanged(textCellEditor);
		}
	}

	/*
	 * A strategy that defines which event trigger editor activation.
	 */
	private class FieldTableActivationStrategy extends ColumnViewerEditorActivationStrategy {

		/**
		 * Creates an instance.
		 * 
		 * @param viewer parent viewer
		 */
		public FieldTableActivationStrategy(ColumnViewer viewer) {
			super(viewer);
		}
		
		@Override
		protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
			// key pressed events carry key information
			boolean rc = (event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL) ||
						(event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION) ||
						(event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && 
								(event.keyCode == SWT.CR || event.character == ' ')) ||
						(event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC);
			
			if (event.getSource() instanceof ViewerCell) {
				ViewerCell cell = (ViewerCell)event.getSource();
				
				// On the hold and selected checkbox columns, the letters h/H and s/S also activate
				// the editor and toggle the checkbox from the keyboard.
				switch (cell.getColumnIndex()) {
				case COLUMNINDEX_HOLD:
					rc = rc || ((event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) &&
					 				(event.character == 'h' || event.character == 'H'));
					break;
				case COLUMNINDEX_SELECTED:
					rc = rc || ((event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) &&
								(event.character == 's' || event.character == 'S'));
				}
			}
			
			return rc;
		}
	}

	/**
	 * Basic editing support for a cell of the field table.
	 */
	private abstract class FieldTableEditingSupport extends EditingSupport {

		/**
		 * One cell editor instance is shared by every row of a column; it is returned for any
		 * element.
		 */
		private CellEditor cellEditor;
		
		public FieldTableEditingSupport(ColumnViewer viewer, CellEditor cellEditor) {
			super(viewer);
			this.cellEditor = cellEditor;
		}

		protected boolean canEdit(Object element) {
			return true;
		}

		protected CellEditor getCellEditor(Object element) {
			return this.cellEditor;
		}
	}

	/**
	 * Editing support for the sequence column.
	 */
	private class SequenceEditingSupport extends FieldTableEditingSupport {

		public SequenceEditingSupport(ColumnViewer viewer, CellEditor cellEditor) {
			super(viewer, cellEditor);
		}
		
		@Override
		protected Object getValue(Object element) {
			String value = null;
			
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype)element;
				value = Integer.toString(s.getSeq());
			}
			
			return value;
		}

		/**
		 * Input that is not a number gives a sequence of 0, which the label provider shows as an
		 * empty cell. The text limit of 3 and the numeric verify listener keep the typed value
		 * within 0 to 999. The model is written only when the value changes, so no needless
		 * notification fires.
		 */
		@Override
		protected void setValue(Object element, Object value) {
			if (element instanceof Symboltype && value instanceof String) {
				Symboltype s = (Symboltype)element;
				int seq = 0;
				try {
					seq = Integer.parseInt((String)value);
				}
				catch (NumberFormatException nfe) {
					// ignore
				}
				if (seq != s.getSeq()) {
					s.setSeq(seq);
				}
			}
		}
	}
	
	/**
	 * Editing support for the hold column.
	 */
	private class HoldEditingSupport extends FieldTableEditingSupport {

		public HoldEditingSupport(ColumnViewer viewer, CellEditor cellEditor) {
			super(viewer, cellEditor);
		}
		
		@Override
		protected Object getValue(Object element) {
			Boolean value = null;
			
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype)element;
				value = new Boolean(s.isHold());
			}
			
			return value;
		}

		/**
		 * Turning hold on assigns the next free hold sequence only if the symbol has none yet (0),
		 * so an existing sequence is kept. Turning hold off resets the sequence to 0, which frees
		 * that number for getNextHoldSequence.
		 */
		@Override
		protected void setValue(Object element, Object value) {
			if (element instanceof Symboltype && value instanceof Boolean) {
				Symboltype s = (Symboltype)element;
				s.setHold((Boolean)value);
				
				if (s.isHold()) {
					if (s.getSeq() == 0) {
						s.setSeq(getNextHoldSequence());
					}
				}
				else {
					s.setSeq(0);
				}
			}
		}
	}
	
	/**
	 * Editing support for the selected column.
	 */
	private class SelectedEditingSupport extends FieldTableEditingSupport {

		public SelectedEditingSupport(ColumnViewer viewer, CellEditor cellEditor) {
			super(viewer, cellEditor);
		}
		
		@Override
		protected Object getValue(Object element) {
			Boolean value = null;
			
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype)element;
				value = new Boolean(s.isSel());
			}
			
			return value;
		}

		@Override
		protected void setValue(Object element, Object value) {
			if (element instanceof Symboltype && value instanceof Boolean) {
				Symboltype s = (Symboltype)element;
				s.setSel((Boolean)value);
			}
		}
	}
	
	/**
	 * Editing support for the type column.
	 */
	private class TypeEditingSupport extends FieldTableEditingSupport {

		public TypeEditingSupport(ColumnViewer viewer, CellEditor cellEditor) {
			super(viewer, cellEditor);
		}

		/**
		 * Only alphanumeric symbols (AN or AX) may change type, and only between those two values
		 * offered by the combo box.
		 */
		@Override
		protected boolean canEdit(Object element) {
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype)element;
				if (TypeType.AN.equals(s.getType()) ||
					TypeType.AX.equals(s.getType())) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * The combo box works with item indexes, so the type is mapped to its position in
		 * ALPHANUM_TYPES: AN to 0 and AX to 1.
		 */
		@Override
		protected Object getValue(Object element) {
			Object value = null;
			
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype)element;
				if (TypeType.AN.equals(s.getType())) {
					value = AN_INDEX;
				}
				else if (TypeType.AX.equals(s.getType())) {
					value = AX_INDEX;
				}
			}
			
			return value;
		}

		@Override
		protected void setValue(Object element, Object value) {
			if (element instanceof Symboltype && value instanceof Integer) {
				Symboltype s = (Symboltype)element;
				TypeType type = null;
				// Any index other than AN_INDEX or AX_INDEX, such as -1 when no combo item is
				// chosen, leaves the type unchanged.
				if (((Integer)value).intValue() == AN_INDEX.intValue()) {
					type = TypeType.AN;
				}
				else if (((Integer)value).intValue() == AX_INDEX.intValue()) {
					type = TypeType.AX;
				}
				if (type != null) {
					s.setType(type);
				}
			}
		}
	}
	
	/**
	 * Provider for a cell of the field table.
	 */
	private class FieldColumnLabelProvider extends ColumnLabelProvider {

		private int columnIndex;

		/**
		 * Create a new object for a column with the given column index.
		 * 
		 * @param columnIndex index of the relevant column
		 */
		public FieldColumnLabelProvider(int columnIndex) {
			this.columnIndex = columnIndex;
		}

		public String getText(Object element) {
			String text = new String();

			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype) element;

				switch (columnIndex) {
				// The reference and start values are computed by TemplateModelUtils on every label
				// update, not stored on the symbol.
				case COLUMNINDEX_REFERENCE:
					text = Integer.toString(TemplateModelUtils.getRelativeReferenceOfSymbol(s));
					break;
				// A sequence of 0 means no sequence and is shown as an empty cell.
				case COLUMNINDEX_SEQUENCE:
					if (s.getSeq() != 0) {
						text = Integer.toString(s.getSeq());
					}
					break;
				case COLUMNINDEX_HOLD:
					if (s.isHold()) {
						text = "H";
					}
					break;
				case COLUMNINDEX_SELECTED:
					if (s.isSel()) {
						text = "S";
					}
					break;
				case COLUMNINDEX_FLDLEVEL:
					text = Integer.toString(s.getLvl());
					break;
				case COLUMNINDEX_FLDNAME:
					text = s.getName() == null ? new String() : s.getName();
					break;
				case COLUMNINDEX_ADDCLAUSE:
					text = s.getLongname() == null ? new String() : s.getLongname();
					break;
				case COLUMNINDEX_PICTURE:
					text = s.getPicture() == null ? new String() : s.getPicture();
					break;
				case COLUMNINDEX_TYPE:
					text = s.getType().getLiteral();
					break;
				case COLUMNINDEX_START:
					int start = TemplateModelUtils.getStartPositionOfSymbol(s);
					text = Integer.toString(start);
					break;
				case COLUMNINDEX_LENGTH:
					text = Integer.toString(s.getLength());
					break;
				}
			}

			return text;
		}

		/**
		 * Only the status column has an image. A status with no error, warning or info severity
		 * gets the blank OK_IMAGE, which has the same size as the info icon so the rows line up.
		 */
		public Image getImage(Object element) {
			Image image = null;

			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype) element;

				switch (columnIndex) {
				case COLUMNINDEX_STATUS:
					IStatus status = validator.validate(s);
					switch (status.getSeverity()) {
					case IStatus.ERROR:
						image = ERROR_IMAGE;
						break;
					case IStatus.WARNING:
						image = WARNING_IMAGE;
						break;
					case IStatus.INFO:
						image = INFO_IMAGE;
						break;
					default:
						image = OK_IMAGE;
						break;
					}
				}
			}

			return image;
		}
		
		/**
		 * A tooltip shows the validator message only for error, warning or info status; otherwise
		 * null is returned and no tooltip appears.
		 */
		public String getToolTipText(Object element) {
			String text = null;
			
			if (element instanceof Symboltype) {
				Symboltype s = (Symboltype) element;

				switch (columnIndex) {
				case COLUMNINDEX_STATUS:
					IStatus status = validator.validate(s);
					switch (status.getSeverity()) {
					case IStatus.ERROR:
					case IStatus.WARNING:
					case IStatus.INFO:
						text = status.getMessage();
					}
				}
			}

			return text;
		}
	}
	
	/**
	 * Adapter to track segmented list changes.
	 */
	private class SegmentedAdapter extends AdapterImpl {
		/**
		 * Feature 12 of TemplateType is handled here: the selection is cleared and then set again,
		 * with the focus cell's control given back focus, so the viewer shows the row again after
		 * the change.
		 */
		public void notifyChanged(Notification msg) {
			switch (msg.getFeatureID(TemplateType.class)) {
			case 12:
				// reset the selection and restore it together with the focus
				Symboltype selectedSymbol = null;
				ViewerCell focusCell = null; 
				if (getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection)getSelection();
					if (selection.getFirstElement() instanceof Symboltype) {
						selectedSymbol = (Symboltype)selection.getFirstElement();
						focusCell = getColumnViewerEditor().getFocusCell();
					}
				}
				setSelection(new StructuredSelection());
				if (selectedSymbol != null) {
					setSelection(new StructuredSelection(selectedSymbol), true);
					if (focusCell != null) {
						focusCell.getControl().setFocus();
					}
				}
				break;
			}
		}
	}

	/**
	 * Adapter to track symbol and symbol structure changes.
	 */
	private class SymbolAdapter extends AdapterImpl {
		/**
		 * The notifier is given the adapter again in case new children were added, and the
		 * enclosing Symboltype row is refreshed. A change to a nested object therefore updates the
		 * row that holds it.
		 */
		public void notifyChanged(Notification msg) {
			if (msg.getNotifier() instanceof EObject) {
				addSymbolAdapter((EObject)msg.getNotifier());
				
				Symboltype symbol = getSymbol(msg.getNotifier());
				if (symbol != null) {
					refresh(symbol);
				}
			}
		}

		/**
		 * @param o an object
		 * @return the symbol object the given object belongs to
		 */
		private Symboltype getSymbol(Object o) {
			Symboltype s = null;
			
			if (o instanceof EObject) {
				EObject eo = (EObject)o;
				
				while (eo != null) {
					if (eo instanceof Symboltype) {
						s = (Symboltype)eo;
						break;
					}
					eo = eo.eContainer();
				}
			}
			
			return s;
		}
	}
}
