/*
 * Builds the table page of a formatted record editor and drives it. It lays out either one table
 * or, when any template field is marked hold, two side-by-side tables: held fields on the left,
 * the rest on the right. The tables sit above a single-record pane in a vertical sash, and the two
 * tables' selection and scrolling are kept in step. Column names, model indices and widths are
 * derived once from the record that sizes the columns, and later lookups add the left heading
 * count to a field's sequence number to reach right-table columns. Property changes from the
 * editor set flags on the content providers, and the show commands also ask the host session to
 * resend records, which are merged into the active model while the editor's model listener is
 * paused. Find and replace walk fields through the shared searchIndex and curSelection, and switch
 * to host-side locate and step operations when a search runs past the loaded window.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ChangeResult;
import com.ibm.ftt.dataeditor.client.ClientDisconnectedException;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.SearchResult;
import com.ibm.ftt.dataeditor.client.operation.FMIGetRecX_32_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMINewRecX_NEWRECX_36_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMIStepOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIUpdateRecX_UPDRECX_35_Operation;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.EditorDataSerializeUtils;
import com.ibm.ftt.dataeditor.model.formatted.util.RecordComparator;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.util.StreamUtils;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.listeners.IDECellEditorListener;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.providers.formatted.HexSingleCharModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.HexSingleModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SingleCharModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SingleModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.TableModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.TableModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.util.ModelIndex;
import com.ibm.ftt.dataeditor.ui.util.ModelRegion;
import com.ibm.ftt.dataeditor.ui.util.SearchParameters;
import com.ibm.ftt.dataeditor.ui.util.Selection;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

public class FormattedPage  implements IPropertyListener, UIConstants{

	/**
	 * Vertical sash that stacks the record table area above the SingleMode pane; createTableUI
	 * gives them weights 60 and 40, and setMaximizedTable can hide the lower pane by maximizing
	 * the upper control.
	 */
	private SashForm sashForm;
	/** The composite that contains the left and right editors */
	private Composite form;
	/** single table viewer **/
	private Table table;
	/** The left/upper table */
	private Table leftTable;
	/** THe right table */
	private Table rightTable;
	/** Single table viewer*/
	private TableViewer tableViewer;
	/** The left/upper table viewer*/
	private TableViewer leftTableViewer;
	/** The right table viewer */
	private TableViewer rightTableViewer;
	private CellEditor[] cellEditors;
	/** Indicates if we have held fields defined in the template and have entered dual mode*/
	private boolean isDualMode = false;
	/**The Single mode table */
	private SingleMode singleMode;
	/**The FormattedDataEditor */
	private FormattedDataEditor editor;
	/** The current selection */
	private ISelection sel;
	/**The selection change listeners */
	private List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();
	/**Column names - more info provided by leftlColNames, rightColNames, and colNames */
	private List<String> leftColNames = new ArrayList<String>();
	/**
	 * Headings of the right table in dual mode, kept in the same order as rightColIndex and the
	 * right width list built in createTableUI.
	 */
	private List<String> rightColNames = new ArrayList<String>();
	/**
	 * Headings of the single table, starting with the blank row-number heading; createTableUI also
	 * hands this list to SingleMode when no field is held.
	 */
	private List<String> colNames = new ArrayList<String>();
	/** Index of the column (using the model) in the displayed form page */
	private ArrayList<Integer> leftColIndex = new ArrayList<Integer>();
	/**
	 * Field sequence number shown by each right-table column in dual mode, parallel to
	 * rightColNames.
	 */
	private ArrayList<Integer> rightColIndex = new ArrayList<Integer>();
	/**
	 * Field sequence number shown by each single-table column; entry 0 is the row-number column,
	 * so the list runs parallel to colNames.
	 */
	private ArrayList<Integer> colIndex = new ArrayList<Integer>();
	/** The Key color */
	private Color keyColor;
	/** The current model index/position when finding*/
	ModelIndex searchIndex=null;
	/** The current Selection */
	private Selection curSelection;
	/** List of record indices that have been updated */
	private List<Integer> indices = new ArrayList<Integer>();
	
	/**
	 * Set to true by getSaveBytes when no record needs sending and back to false when an update
	 * buffer is built; read through hasBeenUpdated().
	 */
	private boolean hasBeenUpdated = false;
	/** The form UI status label */
	private Label tableStatusLabel;
	/**
	 * Label created by createTemplateNameLabel that shows the associated template's name.
	 */
	private Label templateName;
	/** The default column width if not specified by template */
	private static int DEFAULT_COL_WIDTH = 5;
	/** The default column header if not specified by template */
	private static String DEFAULT_COL_HEADER = "    ";
	
	/**
	 * Builds no UI and stores no editor, so the tables, viewers and editor stay null; the page
	 * only works when built with the three-argument constructor.
	 */
	public FormattedPage(String id, String title) {
		
	}	
	
	/**
	 * 
	 * @param editor the FormattedDataEditor
	 * @param tableComposite the parent composite to layout
	 * @param id
	 * @throws Exception
	 */
	public FormattedPage(FormattedDataEditor editor, Composite tableComposite, String id) throws Exception {
		
		// The editor must be stored first because createTableUI reads the active model, layout and
		// session through it.
		this.editor = editor;
		// The highlight color is read from preferences once, at construction; later preference
		// changes do not reach this field.
		keyColor = FormattedEditorPreferencePage.getHighlightColor();
		
		// The toolbar is added to the parent before the sash, so it comes before the sash in the
		// parent's layout order.
		editor.createToolbar(tableComposite,false);
		// Create a sash to put the tables in
		sashForm = new SashForm(tableComposite, SWT.VERTICAL | SWT.BORDER);
		// The layout data lets the sash span four grid columns and take the parent's spare width
		// and height.
		GridData SFTopData = new GridData();
		SFTopData.horizontalSpan = 4;
		SFTopData.horizontalAlignment = GridData.FILL;
		SFTopData.verticalAlignment = GridData.FILL;
		SFTopData.verticalSpan = 4;
		SFTopData.grabExcessVerticalSpace = true;
		SFTopData.grabExcessHorizontalSpace = true;
		sashForm.setLayoutData(SFTopData);
		GC gc = new GC(sashForm);
		gc.dispose();
		
		// createTableUI creates the viewers that refresh dereferences, so these two calls must
		// stay in this order.
		createTableUI();
		refresh();
	}
	
	/**
	 * Creates the table UI. May create multiple tables.
	 */
	protected void createTableUI() {
		// An empty model, or one whose only record has no fields, yields no column headings.
		// createEmptyTable then asks the host for a placeholder record built from the template and
		// returns the same active model holding it.
		EditType edit = editor.getActiveModel();
		if (edit.getRec().size() == 0 || (edit.getRec().size() == 1 && edit.getRec().get(0).getField().size() == 0)) {
			edit = createEmptyTable();
		}
		RecType rec = null;
		// getLongestRecord returns null when every record is deleted, suppressed, hidden or of
		// another layout; the first record then sizes the columns.
		rec = getLongestRecord(edit);
		if (rec == null) { // no record?
			rec = edit.getRec().get(0);
		}
		// maxFields is the sequence number of the last field rather than the field count, so gaps
		// in the sequence become blank columns. For example, fields with sequence 1, 2 and 5 give
		// maxFields 5, and columns 3 and 4 come from the null-field branch below.
		int maxFields = (rec.getField().size()> 0) ? rec.getField().get(rec.getField().size() -1).getSeq() : 0;
		List<FieldType> fields = rec.getField();
		//There will be at least one row number column, so add the blank column header for the row number
		leftColNames.add(0,"");
		colNames.add("");
		leftColIndex.add(Integer.valueOf(0));
		colIndex.add(Integer.valueOf(0));
		List leftColWidth = new ArrayList();
		List rightColWidth = new ArrayList();
		//Array of width of the width of every column
		Object[] widthArray = new Object[maxFields+1];
		Iterator<FieldType> fitr = fields.iterator();
		boolean heldFields = false;
		/*Set width of row number column*/
		leftColWidth.add(0, Integer.valueOf(10));
		widthArray[0] = 10;
		// Holds the value of the last field flagged isOdo, parsed as an integer. While it is above
		// zero, gap columns are treated as further array occurrences and take the previous
		// column's width.
		int odoVal = 0;
		boolean processingArray = false;
		Symboltype previousSymbol = null;
		// Tracks the current array group: arrayIndex is the subscript parsed from the last field's
		// dim, arrayNames holds the group's base names, and idx cycles through them to name gap
		// columns.
		int arrayIndex = -1;
		int idx = 0;
		List<String> arrayNames = new ArrayList<String>();//For arrays with multiple dimensions
		for (int i = 1; i<=maxFields; i++) {
			// Null when no field in the chosen record carries sequence i. When i is 1, such a gap
			// adds no column at all, because neither branch below runs.
			FieldType f = rec.getSeqenceField(i);
			
			if (f == null && i>1) {//Could be a blank column if subscripted
				// Inside an odo group a gap copies the width of the column before it; otherwise it
				// gets DEFAULT_COL_WIDTH, which is 5.
				widthArray[i] = (odoVal > 0) ? widthArray[i-1] : Integer.valueOf(DEFAULT_COL_WIDTH);
				colIndex.add(Integer.valueOf(i));
				String newName = DEFAULT_COL_HEADER;
				if (odoVal > 0) {
					// Gap columns in an odo group are named from arrayNames with the next
					// subscript. With arrayNames [A, B] and last dim "(1)", successive gaps become
					// A(2) and B(2); idx then wraps to 0 and arrayIndex rises, so the next gaps
					// are A(3) and B(3).
					if (odoVal>0 && arrayIndex != -1 && arrayNames.size()>0 && idx<arrayNames.size()) {
						String prevName = arrayNames.get(idx);
						newName = prevName + "(" + (arrayIndex+1) + ")";
						colNames.add(newName); //Another column name
						idx++; //Increase the index to get the next name
					} 
					if (idx >= arrayNames.size()) {
						idx = 0;
						arrayIndex++;
					}
				} else {
					colNames.add(newName); //Another column name
				}
				// A gap column inside an array goes to the same table as the last array field: the
				// left table when that field's symbol is held. Any other gap goes to the right
				// table.
				if (processingArray && previousSymbol != null) {
					if (previousSymbol.isHold()) {
						leftColNames.add(newName);
						leftColIndex.add(Integer.valueOf(i));
						leftColWidth.add(widthArray[i]);
					} else {
						rightColNames.add(newName);
						rightColIndex.add(Integer.valueOf(i));
						rightColWidth.add(widthArray[i]);
					}
				} else {
					rightColNames.add(newName);
					rightColIndex.add(Integer.valueOf(i));
					rightColWidth.add(widthArray[i]);
				}
				// Skips the field branch, so the gap column is not added a second time.
				continue;
			} else if (f != null) {
				Symboltype symbol = f.getSymbol();
				// The template heading, when present, is used as the column title instead of the
				// symbol name.
				String name = (symbol.getHeading()==null) ? symbol.getName() : symbol.getHeading();
				try {
					// A non-numeric odo value is ignored, and odoVal keeps the value of the
					// previous odo field.
					if (f.isOdo())
						odoVal = Integer.parseInt(f.getValue());
				} catch (NumberFormatException e) {
					
				}
				// An array element's title gets its dim appended, so symbol AMT with dim "(2)"
				// becomes AMT(2), and arrayIndex is parsed as 2 from between the parentheses. Any
				// field without a dim ends the array group and resets its tracking.
				if (f.getDim() != null) {
					processingArray = true;
					previousSymbol = symbol;
					if (!arrayNames.contains(name))
						arrayNames.add(name);	
					name = name.concat(f.getDim());
					try {
						arrayIndex = Integer.parseInt(f.getDim().substring(f.getDim().indexOf("(")+1, f.getDim().indexOf(")")));
						
					} catch (NumberFormatException e) {
						
					}
				} else {
					processingArray = false;
					previousSymbol = null;
					arrayIndex = -1;
					arrayNames = new ArrayList<String>();
					 idx = 0;
				}
				// Column width starts from the expanded picture length, or the symbol length when
				// there is no picture. An explicit field length replaces it when set, and the
				// result is then widened to fit the current value. For example, picture 9(5)V99
				// expands to 99999.99, width 8, and a 10-character value raises that to 10.
				int size = (symbol.getPicture()==null) ? symbol.getLength() : decodePictureValue(symbol.getPicture()).length(); 
				size = (f.isSetLen()) ? f.getLen() : size;
				int dataLen = (f.getValue() != null) ? f.getValue().length() : 0;
				size = Math.max(dataLen, size);
				widthArray[i] = size;
				colIndex.add(Integer.valueOf(i));
				colNames.add(name);
				// A single held field is enough to switch the whole page into dual mode; held
				// columns go to the left table and all others to the right.
				if (symbol.isHold()) {
					heldFields = true;
					isDualMode = true;
					leftColNames.add(name);
					leftColIndex.add(Integer.valueOf(i));
					leftColWidth.add(Integer.valueOf(size));
				} else {
					rightColNames.add(name);
					rightColIndex.add(Integer.valueOf(i));
					rightColWidth.add(Integer.valueOf(size));
				}
			}
		}
		
		if (!heldFields) {//use single table viewer
			new TableModeLabelProvider();
			// SWT.VIRTUAL lets the table create rows lazily as they scroll into view.
			int style = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
			// The single viewer receives every column name, the full width array and colIndex.
			tableViewer = new FormattedPageTableViewer(editor,colNames, sashForm, widthArray, colIndex, style, false, false,0);
			table = tableViewer.getTable();
			// SingleMode takes the lower half of the sash and hears each selection change in the
			// table, so it can show the selected record.
			singleMode = new SingleMode(sashForm, edit, colNames, editor);
			setSingleMode(singleMode);
			tableViewer.addSelectionChangedListener(singleMode);
			tableViewer.getTable().addKeyListener(editor);
			// Drops of plugin transfer data onto the table go to TemplateDropAdapter, which may
			// associate a template with the editor.
			tableViewer.addDropSupport(DND.DROP_COPY|DND.DROP_MOVE,
					new Transfer[] { PluginTransfer.getInstance()}, new TemplateDropAdapter(tableViewer));	
		} else {//use dual mode (two table viewers, one for held fields, one for unheld fields)
			// create composite for composite of hold/unheld fields	
			form = new Composite(sashForm, SWT.BORDER);
			// Two grid columns hold the left and right tables side by side without margins or
			// spacing, so their rows sit edge to edge.
			GridLayout layout = new GridLayout(2, false);
			GridData data = new GridData();
			data.horizontalSpan = 4;
			data.grabExcessHorizontalSpace = true;
			layout.horizontalSpacing = 0;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			form.setLayoutData(data);
			form.setLayout(layout);
			
			// The left table has no scroll bars of its own; synchronizeTableSelections copies the
			// right table's top row to it whenever the right vertical bar moves.
			int style = SWT.MULTI | SWT.NO_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
			//Create the left table viewer
			leftTableViewer = new FormattedPageTableViewer(editor,leftColNames, form, leftColWidth.toArray(), leftColIndex, style, true, true,0);
			leftTable = leftTableViewer.getTable();
			data = new GridData(SWT.LEFT, SWT.FILL, false, true);
			leftTable.setLayoutData(data);
			// The right table keeps both scroll bars and so drives vertical scrolling for the
			// pair. Its viewer is also given the left heading count, the same value
			// getFieldColumnNumber and setSelection add to an unheld field's sequence number.
			style = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
			//Create the right table viewer
			rightTableViewer = new FormattedPageTableViewer(editor,rightColNames, form, rightColWidth.toArray(), rightColIndex, style, true, false,leftColNames.size());
			rightTable = rightTableViewer.getTable();
			data = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
			rightTable.setLayoutData(data);
			//Fill in space for the lower section of the upper table
			Label spacer = new Label(form, SWT.NONE);
			GridData spacerData = new GridData();
			// The hidden spacer under the left table is as tall as the right table's horizontal
			// scroll bar less 2 pixels, so the left table ends level with the right table's row
			// area.
			spacerData.heightHint = rightTable.getHorizontalBar().getSize().y - 2;
			spacer.setLayoutData(spacerData);
			spacer.setVisible(false);
			
			form.setBackground((leftTable.getBackground()));
			
			// In dual mode SingleMode gets only the right-table headings and listens to the left
			// viewer's selection, which the synchronization listeners mirror onto the right table.
			singleMode = new SingleMode(sashForm, edit, rightColNames, editor);
			setSingleMode(singleMode);
			leftTableViewer.addSelectionChangedListener(singleMode);
			form.pack();
			form.setSize(300, 600); //Default
			// Must run after both tables exist, since it registers listeners on each of them.
			synchronizeTableSelections();
			
			//Adds key listeners to both the tables
			leftTableViewer.getTable().addKeyListener(editor);
			rightTableViewer.getTable().addKeyListener(editor);
			
			// Only the left viewer accepts template drops in dual mode.
			leftTableViewer.addDropSupport(DND.DROP_COPY|DND.DROP_MOVE,
					new Transfer[] { PluginTransfer.getInstance()}, new TemplateDropAdapter(leftTableViewer));	

		}
		// Gives the table area 60 parts and the SingleMode pane 40 parts of the sash height.
		sashForm.setWeights(new int[] {60,40});
		sashForm.setSize(700, 600);//This is the default size of sashForm
		sashForm.pack();
		// Applies the editor's maximize setting before the first record is shown.
		setMaximizedTable();
		
		//Create the right click menu
		createContextMenu();
		// Selects and scrolls to the model's first record. The model holds at least one record
		// here, because createEmptyTable adds one when there were none.
		moveToRecord(edit.getRec().get(0));
	}
	
	/**
	 * Shows the associated template's name in a label spanning four grid columns, or the localized
	 * "none" text when no template name is found; the label is also kept in the templateName
	 * field.
	 */
	protected Label createTemplateNameLabel(Composite tableComposite) {
		templateName = new Label(tableComposite, SWT.SHADOW_OUT);
		String remoteTemplateName = ClientUtilities.getTemplateName(editor.getZosResource());
		Object[] objectArr = remoteTemplateName == null ? new Object[]{UiPlugin.getString("AssociatedTemplate.None")} : new Object[]{remoteTemplateName};
		templateName.setText(UiPlugin.getString("Editor.msg.template", objectArr ));
		templateName.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false,4, 1 ));	
		return templateName;
	}

	/**
	 * Returns the longest record for use by index 1 column of table to size the columns
	 * @param edit
	 * @return The RecType object which contains most fields, or null
	 */
	private RecType getLongestRecord(EditType edit) {
		// Picks the record that sizes the table's columns. Deleted, suppressed, not and wasNot
		// records are skipped, and so are records of other layouts when an active layout is set;
		// the first eligible record is the default. A later record replaces it only when its count
		// of fields plus odo values is larger and an odo field has been seen in that or an earlier
		// eligible record. For fixed-length data the first eligible record therefore wins.
		RecType rec;
		int numCols = 0;
		boolean variableLengthRecord = false;
		Iterator<RecType> it = edit.getRec().iterator();
		RecType maxRecord = null;
		while (it.hasNext()) {
			rec = it.next();
			if (rec.isDel() || rec.isSup() || rec.isNot() || rec.isWasNot()) // ignore deleted. suppressed or hidden records
				continue;
			if (editor.getActiveLayout() != 0 && rec.getId() != editor.getActiveLayout())
				continue;
			if (maxRecord==null)
				maxRecord = rec;
			List<FieldType> fields = rec.getField();
			Iterator<FieldType> fIter = fields.iterator();
			int numFieldsInRecord = 0;
			while (fIter.hasNext()) {
				FieldType f = fIter.next();					
				numFieldsInRecord++;
				// Each odo field adds its value to the count, so a record of three fields, one of
				// them odo with value 4, counts 7.
				if (f.isOdo()) {
					variableLengthRecord = true;
					// A non-numeric odo value makes parseInt raise NumberFormatException, which
					// this method does not catch.
					int odoVal = Integer.parseInt(f.getValue());
					numFieldsInRecord += odoVal;
				}
			}
			if (numFieldsInRecord > numCols && variableLengthRecord) {
				numCols = numFieldsInRecord;
				maxRecord = rec;
			}
		}
		return maxRecord;
	}
	
	/**
	 * Creates a placeholder record for a model with nothing to show. The model listener is paused,
	 * the record list is cleared, and a new record is built for the template's first layout. The
	 * record is serialized and sent to the host as one new record, and the first record of the
	 * host's reply replaces it. Failures show an error dialog and keep the locally built record;
	 * either way the record is then added and listening resumes.
	 */
	private EditType createEmptyTable() {
		EditType model = editor.getActiveModel();
		TemplateType template = model.getAssocitedTemplate();
		String sessionID = editor.getSessionID();
		//Stop listening to update of model to this editor
		editor.stopListeningToModel();
		//Empty the model rec list and create a RecType in which Symboltypes of the
		//template can be used to create FieldType in the RecType.
		editor.getActiveModel().getRec().clear();
		RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
		rec.setNew(true);
		// pick a layout from the template to work with
		rec.setId(template.getLayout().get(0).getId());
		// The record length comes from the first symbol of the first layout.
		rec.setLen(template.getLayout().get(0).getSymbol().get(0).getLength());

		// The list was cleared just above, so this branch always sets the placeholder token and
		// sequence 1.
		if (model.getRec().size() == 0) {
			rec.setToken("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
			rec.setSeq(1);
		}
		
		EditType tempModel = FMNXEDITFactory.eINSTANCE.createEditType();
		tempModel.getRec().add(rec);
		try{	
			InputStream inStream;
			try {
				// Serializes the one-record model in the host system's code page.
				inStream = EditorDataSerializeUtils.save(tempModel, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()));	
				byte[] bytes = StreamUtils.getBytes(inStream);
				// The buffer is a 4-byte record count followed by the serialized bytes. ByteBuffer
				// writes the count big-endian, so a 200-byte serialization becomes a 204-byte
				// buffer starting with the count 1.
				int transmissionWidth = 4 + bytes.length;
				ByteBuffer transmitBuffer = ByteBuffer.allocate(transmissionWidth);
				transmitBuffer.putInt(Integer.parseInt("1"));
				transmitBuffer.put(bytes);
				// The operation carries the session ID and the buffer; the host's reply is then
				// read from the local file the operation returns.
				FMINewRecX_NEWRECX_36_Operation updateOp = new FMINewRecX_NEWRECX_36_Operation((ZOSResourceImpl) editor.getZosResource(), sessionID, transmitBuffer.array(),"NEWRECX ");

				try {
					updateOp.run(new NullProgressMonitor());
					IFile file = updateOp.getFile();
					try {
						String localFilePath = file.getLocation().toOSString();
						File localFile = new File(localFilePath);
						inStream = new FileInputStream(localFile);
						//Load the InputStream to the EditType
						EditType newEdit = EditorDataSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()), URI
								.createPlatformResourceURI(file.getFullPath().toString(), false));
						// The first record of the host's reply replaces the locally built one.
						rec = newEdit.getRec().get(0);
					} catch (Exception e) {
						String errorMessage = Messages.getString("CRRZF2008e", new Object[] { file.getName() });
						LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
						throw new PartInitException(errorMessage);
					} finally {
						try {
							if(inStream!=null)
								inStream.close();
						} catch (IOException e1) {
							//Do nothing
						}
					}
				} catch (Exception e) {
					// The failure is shown to the user. A message starting with "62" is then
					// rethrown as ClientDisconnectedException, which the outer catch reports in a
					// second dialog.
					ErrorDialog.openError(
							SystemBasePlugin.getActiveWorkbenchShell(),
							Messages
							.getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
					Messages
							.getString("CRRZF0014e"), //$NON-NLS-1$
							new Status(IStatus.ERROR, Messages
									.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
									0, e.getMessage(), null));
					if (e.getMessage().substring(0, 2).equals("62")) //$NON-NLS-1$
						throw new ClientDisconnectedException(e.getMessage());
					else
						DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "AddRecordToDataset EXIT : FALSE.");
				}

			} catch (IOException e1) {
				ErrorDialog.openError(
						SystemBasePlugin.getActiveWorkbenchShell(),
						Messages
						.getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
				Messages
						.getString("CRRZF0014e"), //$NON-NLS-1$
						new Status(IStatus.ERROR, Messages
								.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
								0, e1.getMessage(), null));
			}			
		} catch (CoreException e) {
			ErrorDialog.openError(
					SystemBasePlugin.getActiveWorkbenchShell(),
					Messages
					.getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
			Messages
					.getString("CRRZF0014e"), //$NON-NLS-1$
					new Status(IStatus.ERROR, Messages
							.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
							0, e.getMessage(), null));
		} catch (ClientDisconnectedException e) {
			ErrorDialog.openError(
					SystemBasePlugin.getActiveWorkbenchShell(),
					Messages
					.getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
			Messages
					.getString("CRRZF0014e"), //$NON-NLS-1$
					new Status(IStatus.ERROR, Messages
							.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
							0, e.getMessage(), null));
		}
		//Now add the RecType to the model
		model.getRec().add(rec);
		//Start listening to update of model to this editor
		editor.startListeningToModel();		
		// Returns the editor's active model itself, now holding the single placeholder record.
		return model;
	}
	
	/**
	 * Focuses the single table, or the left table in dual mode.
	 */
	public void setFocus() {
		this.getTableViewer().getControl().setFocus();	
	}
		
	/**
	 * Fills every position with a character 
	 * @param pictureClause The string value to examine of the picture
	 */
	private String decodePictureValue(String pictureClause) {
		 // Expands a picture clause to one character per display position, so its length gives a
		 // column width. 9, X and A symbols are copied, V becomes '.', Z becomes a space, and a
		 // count in parentheses repeats the symbol before it; runs of the same symbol recurse on
		 // the rest of the clause. For example, X(3) gives XXX and ZZ9 gives two spaces then 9.
		 StringBuffer buff = new StringBuffer();
		 char UNDEFINED = '\uFFFF';
		 //Initial values for the char following current char and the previous char 
		 char previousChar = UNDEFINED;
		 char currentChar = UNDEFINED;
		 char nextChar = UNDEFINED;
		 for (int i = 0; i < pictureClause.length(); i++) {
			 currentChar= pictureClause.charAt(i);
			 nextChar = UNDEFINED;
			 if (i+1 < pictureClause.length()) 
				 nextChar = pictureClause.charAt(i+1);
			 switch (currentChar) {
			 	// V becomes '.' and falls into default, so it is appended and clears previousChar;
			 	// any character not listed is copied the same way.
			 	case 'V':
			 	case 'v': currentChar = '.'; //fall through
				default: buff.append(currentChar); previousChar = UNDEFINED; break;
				// When the next character repeats the current symbol, the rest of the clause is
				// expanded recursively and appended. Otherwise the symbol is remembered so that a
				// following count can repeat it.
				case '9': // fall through
				case 'X': // fall through
				case 'x': // fall through
				case 'A':  
				case 'a':// fall through
					buff.append(currentChar);
					if (nextChar != UNDEFINED && nextChar == currentChar) {
						buff.append(decodePictureValue(pictureClause.substring(i + 1)));
						return buff.toString();
					} else
						previousChar = currentChar;
					break;
				case '*': buff.append('*');previousChar = UNDEFINED;break;
				// Z positions show as spaces and, like '*', clear previousChar, so a following
				// count is copied as text; Z(3) expands to a space followed by the literal (3).
				case 'Z': // fall through
				case 'z': 
					buff.append(' '); previousChar = UNDEFINED;
					break;
				// A count adds n minus one further copies of the previous symbol, since one copy
				// is already in the buffer, then expands whatever follows the closing parenthesis.
				// For 9(5)V99 this gives 99999 and then .99. Without a remembered symbol or a
				// readable number, the '(' is copied as text.
				case '(':				
					// The first ")" after i closes this repeat count.
					int endIndex = pictureClause.indexOf(')', i);
					int number = -1;
					//Find the closing parenthesis and get the number within the parens
					if (endIndex != -1) {
						String numVal = pictureClause.substring(i + 1, endIndex);
						try {
							number = Integer.parseInt(numVal);
						} catch (Exception e) {
						}
					}
					if (previousChar != UNDEFINED && number != -1) {							
						for (int j = 1; j < number; j++) {
							buff.append(previousChar);
						}
						if ((endIndex++ < pictureClause.length()))
							buff.append(decodePictureValue(pictureClause.substring(endIndex++)));							
						return buff.toString();
					} else {
						buff.append(currentChar);
						previousChar = UNDEFINED;
					}
					break;
			 }
		 }		 
		 return buff.toString();
	}

	/**
	 * Synchronizes the dual mode left and right table viewers' selections and 
	 * scrolling
	 */
	private void synchronizeTableSelections() {
		// Keeps the two dual-mode tables showing and selecting the same rows. A selection in
		// either table is copied to the other; programmatic setSelection raises no SWT selection
		// events, so the two listeners do not trigger each other. Traversal events and the right
		// vertical scroll bar copy the top row index across, which the left table needs because it
		// has no scroll bar. Up and down arrows in the left table copy its selected row.
		leftTable.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				rightTable.setSelection(leftTable.getSelectionIndices());
			}
		});
		rightTable.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				leftTable.setSelection(rightTable.getSelectionIndices());
			}
		});
				
		leftTable.addListener(SWT.Traverse, new Listener() {

			public void handleEvent(Event event) {
				rightTable.setTopIndex(leftTable.getTopIndex());
			}
			
		});
		leftTable.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent arg0) {
				if (arg0.keyCode == SWT.ARROW_DOWN || arg0.keyCode == SWT.ARROW_UP) {
					rightTable.setSelection(leftTable.getSelectionIndex());
				}		
			}

			public void keyReleased(KeyEvent arg0) {
			}
			
		});
		rightTable.addListener(SWT.Traverse, new Listener() {

			public void handleEvent(Event event) {
				leftTable.setTopIndex(rightTable.getTopIndex());
			}
			
		});
		ScrollBar vBarRight = rightTable.getVerticalBar();
		vBarRight.addListener(SWT.Selection, new Listener() {


			public void handleEvent(Event event) {
				leftTable.setTopIndex(rightTable.getTopIndex());
			}
		});	
		
	}	
	
	private void createContextMenu() {
		MenuManager  manager = new MenuManager();
		IMenuListener listener = new IMenuListener(){
			public void menuAboutToShow(IMenuManager manager) {	
				menuAboutToShow(manager);
			}				
		};
		manager.setRemoveAllWhenShown(true);	
		manager.addMenuListener(listener);
		// Each viewer gets its own popup menu from the editor: both tables in dual mode, the
		// single table otherwise.
		if (isDualMode) {
			Menu menu = editor.createPopupMenu(leftTableViewer,false);
			leftTableViewer.getControl().setMenu(menu);
			menu = editor.createPopupMenu(rightTableViewer,false);
			rightTableViewer.getControl().setMenu(menu);
			
		} else {
			Menu menu = editor.createPopupMenu(tableViewer,false);
			tableViewer.getControl().setMenu(menu);
			
		}
	}
	
	
	private void setSingleMode(SingleMode singleMode) {
		this.singleMode = singleMode;
	}
	
	/**
	 * 
	 * @return The correct table viewer for this mode. If in dual mode, just return
	 * left viewer
	 */
	public TableViewer getTableViewer() {
		// In dual mode the left viewer stands for the page, so getSelection, setFocus and the find
		// code all read from the left table.
		if (isDualMode())
			return leftTableViewer;
		else
			return tableViewer;
	}
	
	/**
	 * 
	 * @return The left table viewer. If not in dual mode, may return null
	 */
	public TableViewer getLeftTableViewer() {
		return leftTableViewer;
	}
	
	/**
	 * 
	 * @return The right table viewer. If not in dual mode, may return null
	 */
	public TableViewer getRightTableViewer() {
		return rightTableViewer;
	}
	
	public void addSelectionChangedListener(ISelectionChangedListener listener){
		listeners.add(listener);
	}
	
	/**
	 * Caches the latest selection in sel before returning it.
	 */
	public ISelection getSelection() {
		sel = this.getTableViewer().getSelection();
		return sel;
		
	}
	
	public void removeSelectionChangedListener(ISelectionChangedListener listener){
		listeners.remove(listener);
	}
	
	/**
	 * Only the first element reaches SingleMode, and it is null for an empty selection; a
	 * selection that is not an IStructuredSelection raises ClassCastException.
	 */
	public void setSelection(ISelection sel) {
		this.sel = sel;
		singleMode.update(((IStructuredSelection) sel).getFirstElement());
	}
	
	/**
	 * Selects the next record after the current selection
	 *
	 */
	public void selectNextRecord() {
		// Moves to the next row whose data is a record line and not a hex wrapper row. The row is
		// selected and revealed, selected in both tables in dual mode, and shown in SingleMode.
		// With no selection the scan starts at row 0, and at the end of the table nothing changes.
		Table upperTable;
		Table rightTable;
		if (isDualMode()) {
			upperTable = leftTableViewer.getTable();
			rightTable = rightTableViewer.getTable();
			int index = upperTable.getSelectionIndex();
			rightTable.getSelectionIndex();
			// Rows holding other data, such as hex wrapper rows, are stepped over until a record
			// line or the end of the table is reached.
			for (;;) {
				index++;
				if (index >= upperTable.getItemCount()) return;
				if ((upperTable.getItem(index).getData() instanceof DisplayLine) && !(upperTable.getItem(index).getData() instanceof HexRecordWrapper)) {
					upperTable.setSelection(index);
					rightTable.setSelection(index);
					leftTableViewer.reveal(upperTable.getItem(index));
					if (this.singleMode != null)
						this.singleMode.update(upperTable.getItem(index));
					break;
				}
			}
		} else {
			upperTable = tableViewer.getTable();
			int index = upperTable.getSelectionIndex();
			for (;;) {
				index++;
				if (index >= upperTable.getItemCount()) return;
				if (upperTable.getItem(index).getData() instanceof DisplayLine && !(upperTable.getItem(index).getData() instanceof HexRecordWrapper)) {
					upperTable.setSelection(index);
					tableViewer.reveal(upperTable.getItem(index));
					if (this.singleMode != null)
						this.singleMode.update(upperTable.getItem(index));
					break;					
				}
			}
		}
		
	}
	/**
	 * Selects the previous record before the current selection
	 *
	 */
	public void selectPreviousRecord() {
		// Moves back to the previous record line by the same rules as selectNextRecord. Here the
		// row is selected but not revealed, and with no selection the method returns at once
		// because the index starts at -1.
		Table upperTable;
		if (isDualMode()) {
			upperTable = this.getLeftTableViewer().getTable();
			int index = upperTable.getSelectionIndex();
			for (;;) {
				index--;
				if (index < 0) return;
				if ((upperTable.getItem(index).getData() instanceof DisplayLine) && !(upperTable.getItem(index).getData() instanceof HexRecordWrapper)) {
					upperTable.setSelection(index);
					rightTable.setSelection(index);
					if (this.singleMode != null)
						this.singleMode.update(upperTable.getItem(index));
					break;
					
				}
			}
		} else {
			upperTable = this.getTableViewer().getTable();
			int index = upperTable.getSelectionIndex();
			for (;;) {
				index--;
				if (index < 0) return;
				if ((upperTable.getItem(index).getData() instanceof DisplayLine) && !(upperTable.getItem(index).getData() instanceof HexRecordWrapper)) {
					upperTable.setSelection(index);
					if (this.singleMode != null)
						this.singleMode.update(upperTable.getItem(index));
					break;
					
				}
			}
		}
		
	}
	/**
	 * Forwards cell-editor events to the page: an applied value refreshes SingleMode with the
	 * selected row, and validity changes, cancels and cleared errors set the status label.
	 */
	public class ColumnCellEditorListener implements IDECellEditorListener {
		private CellEditor ce;
		
		ColumnCellEditorListener(CellEditor ce) {
		    this.ce = ce;
		}
		/*
		 * @see IDECellEditorListener#applyEditorValue()
		 */
		public void applyEditorValue() {
			// Uses the first selected row of the page's main table, which is the left table in
			// dual mode.
			FormattedPage.this.singleMode.update(getTableViewer().getTable().getSelection()[0]);
		}
		/*
		 * @see IDECellEditorListener#cancelEditor()
		 */
		public void cancelEditor() {
			setTableStatus(Status.OK_STATUS);
		}
		/*
		 * @see IDECellEditorListener#editorValueChanged(boolean, boolean)
		 */
		public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			// An invalid value shows the cell editor's own error message as an error status; a
			// valid one clears the label.
			IStatus status = null;
			if (newValidState) {
				status = Status.OK_STATUS;
			} else {
				status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 0,  ce.getErrorMessage(), null); //$NON-NLS-1$
			}
			setTableStatus(status);
		}
		@Override
		public void clearErrorMessage() {
			setTableStatus(Status.OK_STATUS);
		}
		
	}
		
	/**
	 * Shows the status's message with an icon matching its severity, checked from error down to
	 * info, and clears the label for any other status. Does nothing while no status label exists.
	 */
	public void setTableStatus(IStatus status) {
		if (tableStatusLabel == null)
			return;
		if (status.matches(IStatus.ERROR)) {
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));
			tableStatusLabel.setText(status.getMessage());
		} else if (status.matches(IStatus.WARNING)) {
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_messasge_warning_image"));
			tableStatusLabel.setText(status.getMessage());
		} else if (status.matches(IStatus.INFO)) {
			tableStatusLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
			tableStatusLabel.setText(status.getMessage());
		} else {
			tableStatusLabel.setImage(null);
			tableStatusLabel.setText(""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Single mode passes true, so the labels of existing rows are updated too; dual mode refreshes
	 * both viewers.
	 */
	public void refresh() {
		if (isDualMode) {
			leftTableViewer.refresh();
			rightTableViewer.refresh();
		} else
			tableViewer.refresh(true);
		
	}	
	
	/**
	 * Only drops the single-table viewer reference; the widgets and the dual-mode viewers are not
	 * touched here.
	 */
	public void dispose() {
		tableViewer = null;
	}	
	
	public boolean isDualMode() {
		return isDualMode;
	}
	
	/**
	 * Reacts to property changes fired by a FormattedDataEditor and ignores other sources and
	 * unlisted property values. Most branches copy one editor flag into every table content
	 * provider, both of them in dual mode, and then refresh. The branches for 2054, 2055 and 2056
	 * first run performShowAction so the host resends records. Several branches finish by moving
	 * back to the editor's stored selection.
	 */
	@Override
	public void propertyChanged(Object source, int prop) {
		if (source instanceof FormattedDataEditor) {
			// Besides the table providers, SingleMode gets a new content provider chosen from hex
			// mode and its char-mode setting, one of four combinations, and is refreshed before
			// the tables.
			if (prop == 2049) {
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setHex(((FormattedDataEditor)source).isHexMode());			
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setHex(((FormattedDataEditor)source).isHexMode());
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setHex(((FormattedDataEditor)source).isHexMode());
				if (((FormattedDataEditor)source).isHexMode()) {
					if (singleMode.isSingleModeForCharMode())
						singleMode.setContentProvider(new HexSingleCharModeContentProvider());
					else
						singleMode.setContentProvider(new HexSingleModeContentProvider());
					
				} else if (singleMode.isSingleModeForCharMode())
					singleMode.setContentProvider(new SingleCharModeContentProvider());
				else
					singleMode.setContentProvider(new SingleModeContentProvider());
				
				singleMode.refresh();
				refresh();
			} else if (prop == 2051) {
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setShadow(((FormattedDataEditor)source).isShadowMode());	
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setShadow(((FormattedDataEditor)source).isShadowMode());					
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setShadow(((FormattedDataEditor)source).isShadowMode());
				refresh();
			} else if (prop == 2054) {
				performShowAction(prop);
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setShowNot(((FormattedDataEditor)source).isShowNot());
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setShowNot(((FormattedDataEditor)source).isShowNot());
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setShowNot(((FormattedDataEditor)source).isShowNot());
				editor.refresh();
				moveToRecord(editor.getStoredSelection());
			} else if (prop == 2055) {
				performShowAction(prop);
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setShowSup(((FormattedDataEditor)source).isShowSup());
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setShowSup(((FormattedDataEditor)source).isShowSup());
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setShowSup(((FormattedDataEditor)source).isShowSup());
				editor.refresh(true);
				moveToRecord(editor.getStoredSelection());
			} else if (prop == 2057) {
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setShowEx(((FormattedDataEditor)source).isShowEx());
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setShowEx(((FormattedDataEditor)source).isShowEx());
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setShowEx(((FormattedDataEditor)source).isShowEx());
				refresh();
				moveToRecord(editor.getStoredSelection());
			} else if (prop == 2056) {
				performShowAction(prop);
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					cp.setShowAll(((FormattedDataEditor)source).isShowAll());
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setShowAll(((FormattedDataEditor)source).isShowAll());
				} else
					((TableModeContentProvider)getTableViewer().getContentProvider()).setShowAll(((FormattedDataEditor)source).isShowAll());
				refresh();
				moveToRecord(editor.getStoredSelection());
			}  else if (prop == 2065) {
				if (!getSelection().isEmpty()){
					editor.setSelectedRecord (((DisplayLine)((IStructuredSelection) getSelection()).getFirstElement()).getRecord().getRecno());					
				}
				if (isDualMode) {
					TableModeContentProvider cp;
					cp = (TableModeContentProvider) getLeftTableViewer().getContentProvider();
					// In dual mode both providers are given the active layout.
					cp.setActiveLayout(((FormattedDataEditor)source).getActiveLayout());
					((TableModeContentProvider)getRightTableViewer().getContentProvider()).setActiveLayout(((FormattedDataEditor)source).getActiveLayout());
					
				} else {
					((TableModeContentProvider)getTableViewer().getContentProvider()).setActiveLayout((((FormattedDataEditor)source).getActiveLayout()));
				}
				
				
				refresh();
				editor.refresh(true);
				moveToRecord((editor.getStoredSelection()));
			} else if (prop == 2066) {
				setMaximizedTable();
			}
		} 
	}
	
	/**
	 * Sends a SHOW command matching the property and the editor's current flag. It then always
	 * asks the host for records with a GETREC operation and merges the reply through
	 * updateAfterShow. The selected record number is stored first. Client errors from the SHOW
	 * request are caught, so the GETREC request still runs.
	 */
	public void performShowAction(int prop) {
		if (getSelection() != null && !getSelection().isEmpty())
			editor.setSelectedRecord(((DisplayLine)((IStructuredSelection) getSelection()).getFirstElement()).getRecord().getRecno());
		IZOSResource zosRes = editor.getZosResource();
		String templateName = ClientUtilities.getTemplateName(editor.getZosResource());
		// ON or OFF follows the editor's current flag for the property.
		if (prop == 2054) {
			try {
			    if (editor.isShowNot() ) {
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW NOT ON - ENTRY."); //$NON-NLS-1$
					ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"NOT ON");
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW NOT ON - EXIT."); //$NON-NLS-1$
				} else if (!editor.isShowNot()) {
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW NOT OFF - ENTRY."); //$NON-NLS-1$
					ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"NOT OFF");
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW NOT OFF - EXIT."); //$NON-NLS-1$
				}
			} catch (ClientException e) {
				e.printStackTrace();
			}
			
		} else if (prop == 2055) {
			try {
			
				if (editor.isShowSup()) {
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP ON - ENTRY."); //$NON-NLS-1$
					ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"SUP ON");	
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP ON - EXIT."); //$NON-NLS-1$
				}
				if (!editor.isShowSup()){	
						DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP OFF - ENTRY."); //$NON-NLS-1$
						ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"SUP OFF");
						DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP OFF - EXIT.");
				}
			} catch (ClientException e) {}
		} else if (prop == 2057) {
			// For this property a request is sent only when the flag is on; it resets excluded
			// records instead of issuing SHOW, and any exception is ignored.
			if (editor.isShowEx()){	
				DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP ON - ENTRY."); //$NON-NLS-1$
				try {
					ClientUtilities.Generic27(editor.getZosResource(), templateName, "RESET EXCLUDED", editor.getSessionID());
				} catch (Exception e) {
				}	
				DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW SUP ON - EXIT.");
			}
		}
		else if (prop == 2056) {
		    try {				
			    if (editor.isShowAll()) {
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW ALL ON - ENTRY."); //$NON-NLS-1$
					ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"ALL ON");
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW ALL ON - EXIT."); //$NON-NLS-1$

				}
				if (!editor.isShowAll()) {
						DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW ALL OFF - ENTRY."); //$NON-NLS-1$
						ClientUtilities.showRecords(zosRes, templateName, editor.getSessionID(),"ALL OFF");
						DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SHOW ALL OFF - EXIT.");
				}
			} catch (ClientException e) {}
		}
		IFile file = null;
		// The GETREC operation runs for every property value, even when the SHOW request above
		// failed.
		FMIGetRecX_32_Operation stepOp = new FMIGetRecX_32_Operation((ZOSResourceImpl) editor.getZosResource(), ((ZOSResourceImpl) editor.getZosResource()).getMvsResource(), templateName,editor.getSessionID(),"GETREC");

		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(RSEUIPlugin.getActiveWorkbenchShell());
		try {
			// Runs on the UI thread without a cancel button; if it fails, file stays null and the
			// merge is skipped.
			progressDialog.run(false,false, stepOp);
			file = stepOp.getFile();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (file != null) {
			InputStream inStream = null;
			try {
				String localFilePath = file.getLocation().toOSString();
				File localFile = new File(localFilePath);
				inStream = new FileInputStream(localFile);
				//Load the InputStream to the EditType
				EditType newEdit = EditorDataSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()), URI
						.createPlatformResourceURI(file.getFullPath().toString(), false));
				newEdit.setTemplate(editor.getActiveModel().getAssocitedTemplate());
				updateAfterShow(editor.getActiveModel(), newEdit);
			} catch (Exception e) {
				String errorMessage = Messages.getString("CRRZF0008e", new Object[] { file.getName() });
				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				// The PartInitException is caught at once, so a load failure is only logged twice
				// and never reaches the caller.
				try {
					throw new PartInitException(errorMessage);
				} catch (PartInitException e1) {
					String errMessage = Messages.getString("CRRZF0008e", new Object[] { file.getName() });
					LogUtil.log(IStatus.ERROR, errMessage, "com.ibm.ftt.dataeditor.ui", e1);
				}
			} finally {
				try {
					if(inStream!=null) {
						inStream.close();
					}
				} catch (IOException e1) {
					//Do nothing
				}
			}
		}
		
	}
	
  /**
   * Sends locally changed and new records to the host and merges the host's reply back into the
   * active model. Nothing happens unless the editor reports a valid edit session, and nothing is
   * sent when getSaveBytes finds no pending record. Every exception ends in the log instead of
   * reaching the caller.
   */
  public void getUpdatedRecords() {
	if (editor.checkEditSession()) {	
	      byte[] updateBytes;
		try {
			updateBytes = getSaveBytes(editor.getActiveModel());
		
			// Null means either no pending records or a serialization failure; both end the method
			// here.
			if (updateBytes != null) {
				
					IZOSResource resource = editor.getZosResource();
					DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateTemplateToFM ENTRY : FALSE.");//$NON-NLS-1$
	
					// The buffer from getSaveBytes starts with the record count; the host
					// operation receives it together with the session ID.
					FMIUpdateRecX_UPDRECX_35_Operation updateOp = new FMIUpdateRecX_UPDRECX_35_Operation((ZOSResourceImpl) resource, editor.getSessionID(), updateBytes,"UPDRECX ");
					
					try {
						updateOp.run(new NullProgressMonitor());
					} catch (Exception e) {
						ErrorDialog.openError(
								RSEUIPlugin.getActiveWorkbenchShell(),
								Messages
										.getString("CRRZF0013e"), //$NON-NLS-1$
								Messages
										.getString("CRRZF0013e"), //$NON-NLS-1$
								new Status(IStatus.ERROR, Messages
										.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
										0, e.getMessage(), null));
						// A message starting with "62" becomes ClientDisconnectedException, which
						// the outer catch logs. Other failures fall through to reading the reply
						// file.
						if (e.getMessage().substring(0, 2).equals("62")) //$NON-NLS-1$
							throw new ClientDisconnectedException(e.getMessage());
						else
							DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateTemplateToFM EXIT : FALSE.");//$NON-NLS-1$
					}
					IFile file = updateOp.getFile();
					InputStream inStream = null;
					try {
						String localFilePath = file.getLocation().toOSString();
						File localFile = new File(localFilePath);
						inStream = new FileInputStream(localFile);

						EditType newEdit = EditorDataSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()), URI
								.createPlatformResourceURI(file.getFullPath().toString(), false));
						newEdit.setTemplate(editor.getActiveModel().getAssocitedTemplate());
						// merge matches reply records to model records by number, or by token and
						// sequence, and marks them updated.
						merge(editor.getActiveModel(), newEdit);
					} catch (Exception e) {
						String errorMessage = Messages.getString("CRRZF0008e", new Object[] { file.getName() });
						LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
						throw new PartInitException(errorMessage);
					} finally {
						try {
							if(inStream!=null)
								inStream.close();
						} catch (IOException e1) {
							String errorMessage = Messages.getString("CRRZF0008e", new Object[] { file.getName() });
							LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e1);
						}
					}	
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.ui", e);
		}
	}	
	}
  	
  	/**
  	 * True only after the last getSaveBytes call found nothing to send.
  	 */
  	public boolean hasBeenUpdated() {
  		return hasBeenUpdated;
  	}
	
	/**
	 * 
	 * @param edit
	 * @return The save or update bytes
	 * @throws Exception
	 */
	private byte[] getSaveBytes(EditType edit) throws Exception {
		// Builds the update buffer from the active model. A changed existing record is copied with
		// only the fields flagged isFieldUpdated, a new record is copied whole, and records
		// already flagged updated are skipped. The model index of each chosen record is appended
		// to indices. Returns null when nothing is pending or serialization fails.
		EditType model = editor.getActiveModel();
		List<RecType> updatedRecords = new ArrayList<RecType>();
		Iterator<RecType> iter = model.getRec().iterator();
		
		while (iter.hasNext()) {
			RecType r = iter.next();
			// An existing record needs the change flag and no update flag yet. merge sets the
			// update flag after the host replies, which keeps a record from being sent twice.
			if (!r.isNew() && r.isChg() && !r.isUpdated()) {
				indices.add(Integer.valueOf(model.getRec().indexOf(r)));
				// The copy starts as a full record and its field list is replaced below, so only
				// changed fields travel; a ten-field record with two edited fields is sent with
				// those two.
				RecType newRec = r.copy();
				Iterator<FieldType> fields = r.getField().iterator();
				List<FieldType> updatedFieldsInRecord = new ArrayList<FieldType>();
				while (fields.hasNext()) {
					FieldType f = fields.next();
					if (f.isFieldUpdated()) {
						updatedFieldsInRecord.add(f.copy());
					}
				}
				newRec.getField().clear();
				newRec.getField().addAll(updatedFieldsInRecord);	
				updatedRecords.add(newRec);
			} else if (r.isNew() && !r.isUpdated()) {
				// A new record loses its change flag in the model itself before it is copied, so
				// the copy carries only the new flag.
				if (r.isChg())
					r.unsetChg();
				indices.add(Integer.valueOf(model.getRec().indexOf(r)));
				RecType newRec = r.copy();
				updatedRecords.add(newRec);
			}
		}
	// The count written first is the number of records, so two pending records give a buffer that
	// begins with 2, followed by their serialized form.
	if (updatedRecords.size() > 0) {
			this.hasBeenUpdated = false;
			EditType newEdit = FMNXEDITFactory.eINSTANCE.createEditType();
			newEdit.getRec().addAll(updatedRecords);
			try {
				InputStream inStream = EditorDataSerializeUtils.save(newEdit, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()));		
				byte[] bytes = StreamUtils.getBytes(inStream);
				int transmissionWidth = 4 + bytes.length;
				ByteBuffer transmitBuffer = ByteBuffer.allocate(transmissionWidth);
				transmitBuffer.putInt(updatedRecords.size());
				transmitBuffer.put(bytes);
				return transmitBuffer.array();
			
			} catch (Exception e) {
				String errorMessage = e.getMessage();
				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
			}
		} else { // save not necessary
			// No record is pending, so hasBeenUpdated becomes true and null tells
			// getUpdatedRecords to skip the host call.
			hasBeenUpdated = true;
			return null; 
		}
		return null;
		
	}
	
	/**
	 * 
	 * @param originalModel The original FormattedPage EditType model
	 * @param updatedModel The model that contains the updated records
	 */
	protected void merge(EditType originalModel, EditType updatedModel) {
		// Copies the host's reply into the active model. A model record matches a reply record
		// either by record number, when the reply record has one set, or by equal token and
		// sequence. Each match takes the reply's hex value and copies of its fields and is marked
		// updated. The model listener is paused while records change, and the viewers are then
		// given the model again.
		List<RecType> modifiedRecords = updatedModel.getRec(); //Updated Model records
		// set ignore listener flag so that this editor does not receive update from model
		editor.stopListeningToModel();
		Iterator<RecType> updIter = modifiedRecords.iterator();
		while (updIter.hasNext()) {
			RecType newRec = updIter.next();
			Iterator<RecType> origIter = originalModel.getRec().iterator();// Original model records
			while (origIter.hasNext()) {
				RecType oldRec = origIter.next();
				// Every matching model record is updated, not just the first, since the inner loop
				// keeps going after a hit.
				if ((newRec.isSetRecno() && oldRec.getRecno() == newRec.getRecno()) || 
						((oldRec.getToken().equals(newRec.getToken())) && 
								oldRec.getSeq() == newRec.getSeq())) {   
					oldRec.setHex(newRec.getHex());

					// Fields are copied rather than moved, so the reply model keeps its own field
					// lists.
					oldRec.getField().clear();
					for(FieldType f : newRec.getField())
						oldRec.getField().add(f.copy());

					// The updated flag makes getSaveBytes skip this record on the next update.
					oldRec.setUpdated(true);							
				}
			}
		}
		editor.startListeningToModel();
		// Resetting the input makes the viewers reread the whole record list.
		if (isDualMode) {
			getLeftTableViewer().setInput(originalModel);
			getRightTableViewer().setInput(originalModel);
		} else
			getTableViewer().setInput(originalModel);
	}
	/**
	 * 
	 * @param originalModel The original model. This gets modified to show appropriate records
	 * after evaluating the type of refresh 
	 * @param updatedModel The new records from the server
	 */
	protected void updateAfterShow(EditType originalModel, EditType updatedModel) {
		// Rebuilds the active model after a SHOW request from copies of model records and reply
		// records, then sorts them with RecordComparator. The first matching flag test decides for
		// each record. With show-not or show-all on, model records flagged not are dropped and
		// reply records flagged wasNot are added. With only show-sup on, the same is done for sup
		// and wasSup. Otherwise model records flagged wasNot are dropped and reply records flagged
		// not are added.
		List<RecType> modifiedRecords = updatedModel.getRec(); //Updated Model records
		List<RecType> mergedList = new ArrayList<RecType>();
		// set ignore listener flag so that this editor does not receive update from model
		editor.stopListeningToModel();
		// Every kept record is a copy, so the merged list shares no record objects with the old
		// record list.
		for (RecType r : originalModel.getRec()) {
			if (((editor.isShowNot()) || (editor.isShowAll()))) {				
				if (!r.isNot()) 
					mergedList.add(r.copy());
			} else if (((editor.isShowSup()) || (editor.isShowAll()))) {				
				if (!r.isSup())
					mergedList.add(r.copy());
			} else if (!(editor.isShowNot()) && !(editor.isShowAll())) {				
				if (!(r.isWasNot())) 
					mergedList.add(r.copy());
			} else if (!(editor.isShowSup()) && !(editor.isShowAll())) {				
				if ((!r.isWasSup())  )
					mergedList.add(r.copy());
			}
		}
		for (RecType r : modifiedRecords) {
			if (((editor.isShowNot()) || (editor.isShowAll()))) {				
				// isRecordDuplicate checks against the active model, which still holds the old
				// records at this point. The model is cleared only after both loops, so this order
				// matters.
				if (r.isWasNot())
					if (!isRecordDuplicate(r))
						mergedList.add(r.copy());
			} else if (((editor.isShowSup()) || (editor.isShowAll()))) {				
				if (r.isWasSup())
					if (!isRecordDuplicate(r))
						mergedList.add(r.copy());
			} else if (!(editor.isShowNot()) && !(editor.isShowAll())) {				
					if ((r.isNot())) 
						mergedList.add(r.copy());
			} else if (!(editor.isShowSup()) && !(editor.isShowAll())) {				
				if (!(r.isSup())  )
					mergedList.add(r.copy());
			}
		}		
		
		// The record list object is kept and refilled, so anything holding the model sees the new
		// records.
		editor.getActiveModel().getRec().clear();
		editor.getActiveModel().getRec().addAll(mergedList);
		// Sorting puts the appended reply records back in order among the kept ones.
		RecordComparator comparator = new RecordComparator();
		ECollections.sort(editor.getActiveModel().getRec(), comparator);
		// start listening to model
		editor.startListeningToModel();
		//Reset the selection to whatever it was before
		setSelection(editor.getSelection());
	}
	
	/**
	 * When the editor asks for a maximized table, the sash shows only the table, or the two-table
	 * composite in dual mode, and hides SingleMode; null gives both panes back.
	 */
	public void setMaximizedTable() {
		if (isDualMode()) {
			if (editor.isMaximizeTable()) {
				sashForm.setMaximizedControl(form);
			}
			else {
				sashForm.setMaximizedControl(null);
			}
		}
		else {
			if (editor.isMaximizeTable())
				sashForm.setMaximizedControl(table);
			else
				sashForm.setMaximizedControl(null);
		}
		
	}
	/**
	 * Reads the display lines from the table content provider, the right one in dual mode, with or
	 * without lines for excluded records. find and setSelection index into this list.
	 */
	private List<DisplayLine> getVisibleRecords(boolean includeExcludedRecords) {
		List<DisplayLine> visibleRecords = null;
		if (!includeExcludedRecords) {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
		} else {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleAndExcludedRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleAndExcludedRecords();
		}
		return visibleRecords;
	}
	/**
	 * Runs FIND ALL on the host, then starts a fresh local find. A case-sensitive search is
	 * wrapped in C'…', so "abc" is sent as FIND ALL C'abc'. When the reply has more than two
	 * entries, the third is shown in an information dialog. A client error returns false without a
	 * local search.
	 */
	public boolean findAll(SearchParameters sp) {
		String templateName = ClientUtilities.getTemplateName(editor.getZosResource());
		String searchString = sp.searchString;
		if (sp.caseSensitive)
			searchString= "C'"+sp.searchString+"'";
		try {
			String[] results = ClientUtilities.Generic27(editor.getZosResource(), templateName, "FIND ALL "+searchString, editor.getSessionID());
			if (results.length>2) {
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						UiPlugin.getString("FindReplace.endSearchTitle"),
						results[2]);
			}
		} catch (ClientException e) {
			return false;
		}
		// Clearing searchIndex makes find start from the selection or the window edge instead of
		// after the last match.
		searchIndex=null;
		return find(sp);
	}
	/**
	 * Performs a search, using the parameters specified in SearchParameters object
	 * @param sp
	 * @return true if found, false otherwise
	 */
	public boolean find(SearchParameters sp) {
		// Finds the next or previous match and selects it in a cell editor. The start is
		// searchIndex when a previous search left one, otherwise the selected records or the
		// window's start or end. Each field is tried from the index's offset. A miss steps the
		// offset or the field until a match is found, the index leaves the selected region, or the
		// window is exhausted, and in that last case the host may load another window. A match
		// sets curSelection and moves searchIndex past it for the next call.
		EditType model = editor.getActiveModel();
		List<DisplayLine> visibleRecords = getVisibleRecords(sp.excluded);
		// With search-in-selection, a forward search starts at field 1 of the first selected line
		// and a backward one at the field before the last selected line; an index kept from a
		// previous search is used unchanged.
		if (sp.searchSelection) {
			if (((IStructuredSelection) getSelection()).getFirstElement() instanceof DisplayLine) {
				int firstIndex =visibleRecords.indexOf(((IStructuredSelection) getSelection()).getFirstElement());
				DisplayLine lastRecord = (DisplayLine)((IStructuredSelection) getSelection()).toList().get(((IStructuredSelection) getSelection()).size()-1);
				int lastIndex =visibleRecords.indexOf(lastRecord);
				//searchIndex may already be set by a previous search
				if (searchIndex == null && sp.searchForward)			
					searchIndex = new ModelIndex(firstIndex,1,0);
				else if (searchIndex == null && !sp.searchForward) {	
					searchIndex = new ModelIndex(lastIndex, 1,0).getPreviousField(visibleRecords, model, sp.visible, sp.excluded);
				}
			}
		} else {
			// Without search-in-selection any earlier region is dropped, so the region test below
			// never ends the search.
			sp.region = null;
		}
		//When no index is set yet, start from the beginning or end of the window
		if (searchIndex == null) {			
			if (sp.searchForward)			
				searchIndex = new ModelIndex(0,1,0);
			else {	
				searchIndex = new ModelIndex(model.getRec().size()-1, 1,0).getPreviousField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
			}
		}
		// A null field is stepped over by the first test in the loop.
		FieldType field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
		FieldSearchResults fsr = null;
		while (true) {
			if (field == null) { // Move to next field
				if (sp.searchForward)
					searchIndex = searchIndex.getNextField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
				else
					searchIndex = searchIndex.getPreviousField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
				field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
				continue;
			}
			// Skip test below: a forward search needs at least the search length left in the
			// field's declared width, taken from the field length or the symbol length. With width
			// 8, offset 6 and a three-character search only 2 remain, so the search moves to the
			// next field. Fields not listed in sp.fields (outside regex mode), empty values and a
			// negative backward offset are skipped too.
			int asciiWidth = ((field.isSetLen()) ? field.getLen() : field.getSymbol().getLength());
			String fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
			if (field.getDim() != null)
				fieldName = fieldName.concat(field.getDim());
			String fieldString = field.getValue();
			// Leaving the selected region ends the search with no match, and the next search
			// starts over.
			if (sp.region != null && !sp.region.contains(searchIndex)) {
				//If not found, reset searchIndex
				searchIndex = null;
				return false;
			}
			//Skip fields which cannot contain a match
			if ((!sp.regEx && !sp.fields.contains(fieldName)) || field.getValue() == null || field.getValue().equals("") ||
					((searchIndex != null) && sp.searchForward && (asciiWidth - searchIndex.getFieldOffset()) < sp.searchString.length())
					|| ((searchIndex != null) && !sp.searchForward && searchIndex.getFieldOffset() < 0)) {
				// Move to next field
				if (sp.searchForward)					
					searchIndex = searchIndex.getNextField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);						
				else {
					searchIndex = searchIndex.getPreviousField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
				}					
				// A backward step sets the offset to the field's value length, so the new field is
				// searched from its end.
				if (searchIndex != null) {
					field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
					if (field == null)
						continue;
					fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
					fieldString = field.getValue();					
					if (!sp.searchForward) {						
						searchIndex.setFieldOffset(fieldString.length());
					}
					continue;
				}
				if (!sp.continueEntireDataset)
					return false;
				if(!continueSearchOutsideWindow(sp, false, false))
					return false;
				visibleRecords = getVisibleRecords(false);
				searchIndex = new ModelIndex(0,1,0);
				field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
				if (field == null)
					continue;
				fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
				fieldString = field.getValue();
				if (!sp.searchForward) {
					searchIndex.setFieldOffset(fieldString.length());
				}
				// The first field of a freshly loaded window is searched here; on a miss the loop
				// continues from the same index.
				if (!(fsr =searchField(sp.regEx, sp.caseSensitive, fieldString, sp.searchString, sp.searchForward, searchIndex.getFieldOffset())).found)
					continue;
				showFieldColumn(field);
				setSelection(field, fsr.offset, fsr.length, sp.excluded);
			} else {
				// On a miss, a regex search moves to the next or previous field, while a plain
				// search moves the offset by one and retries. The skip test above moves a plain
				// search on once too little of the field remains; a forward search for a
				// three-character string in a width-8 field retries at offsets 1 to 5 before
				// moving on.
				if (searchIndex == null || 
						!(fsr =searchField(sp.regEx, sp.caseSensitive, fieldString, sp.searchString, sp.searchForward, searchIndex.getFieldOffset())).found) {
					if (sp.searchForward) {
						if (sp.regEx) {
							searchIndex = searchIndex.getNextField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
							if (searchIndex == null) {
								if (!sp.continueEntireDataset || !continueSearchOutsideWindow(sp, false, false))
									return false;
								searchIndex = new ModelIndex(0,1,0);
							}
							field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
							fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
							fieldString = field.getValue();
							continue;
						} else {
							if (searchIndex != null)
								searchIndex.setFieldOffset(searchIndex.getFieldOffset()+1);
							else
								return false;
							continue;
						}
					} else {
						// A backward regex miss moves to the previous field and starts from its
						// last character.
						if (sp.regEx) {
							searchIndex = searchIndex.getPreviousField(getVisibleRecords(sp.excluded), model, sp.visible, sp.excluded);
							if (searchIndex == null) {
								if (!sp.continueEntireDataset || !continueSearchOutsideWindow(sp, false, false))
									return false;
								searchIndex = new ModelIndex(0,1,0);
							}
							field = searchIndex.getField(getVisibleRecords(sp.excluded), model, sp.searchForward);
							fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
							fieldString = field.getValue();
							searchIndex.setFieldOffset(fieldString.length()-1);
							continue;
						} else {
							searchIndex.setFieldOffset(searchIndex.getFieldOffset()-1);
							continue;
						}
					}
				} else { //Got match
					// The column is scrolled into view before the cell editor opens, so the
					// selected text is visible.
					showFieldColumn(field);
					setSelection(field, fsr.offset, fsr.length, sp.excluded);
				}
			}
			// The Selection records where the match is for replaceSelection, and updateIndex sets
			// where the next search starts.
			curSelection = new Selection(searchIndex, fsr.length, sp.searchString); //Set the selection
			curSelection.setFieldOffset(fsr.offset);	
			//Change index for next search
			updateIndex(sp.searchForward, fsr.offset);
			return true;
		}
	}
	
	
	/**
	 * Make the column for this field visible
	 * @param fieldToShow
	 */
	public void showFieldColumn(FieldType fieldToShow) {
		// Scrolls the table that holds the field so that the field's column is visible; in dual
		// mode that is the left table for held fields.
		TableColumn tc = getFieldColumn(fieldToShow); //Returns the Column corresponding to fieldToShow
		if (isDualMode()) {
			if (fieldToShow.getSymbol().isHold())
				leftTableViewer.getTable().showColumn(tc);
			else
				rightTableViewer.getTable().showColumn(tc);
		} else
			tableViewer.getTable().showColumn(tc);
	}
	
	/**
	 * Returns the Column object of this field
	 * @param field Field to look for in various TableViewers
	 * @return
	 */
	private TableColumn getFieldColumn(FieldType field) {
		// Resolves the table column for a field: the left or right table in dual mode depending on
		// the hold flag, or the single table. The index comes from getFieldColumnNumber.
		Table t = null;
		if (isDualMode()) {
			if (field.getSymbol().isHold())
				t = leftTableViewer.getTable();
			else
				t = rightTableViewer.getTable();
		} else
			t = tableViewer.getTable();
		int columnCount = t.getColumnCount();
		int showColumnNumber = getFieldColumnNumber(field);
		TableColumn tc = null;
		if (showColumnNumber == columnCount)
			tc = t.getColumn(showColumnNumber);
		else
			tc = t.getColumn(showColumnNumber);
		return tc;
	}
	
	/**
	 * Updates the ModelIndex to continue the line
	 * @param forward
	 * @param matchOffset
	 */
	private void updateIndex(boolean forward, int matchOffset) {
		// A forward search resumes just after the match and a backward one just before it; for a
		// three-character match at offset 4, the next forward search starts at 7 and a backward
		// one at 3. Nothing changes when no selection is stored.
		if (curSelection != null) {
			if (forward)
				searchIndex=new ModelIndex(curSelection.getDisplayLineIndex(), curSelection.getFieldIndex(), matchOffset + curSelection.getSelectionLength());
			else
				searchIndex=new ModelIndex(curSelection.getDisplayLineIndex(), curSelection.getFieldIndex(), matchOffset -1);
		}
	}
	
	/**
	 * 
	 * @param field The field for which the column number should be returned
	 * @return The column column number in the TableViewer
	 */
	private int getFieldColumnNumber(FieldType field) {
		// Held columns use the field's sequence number directly, while unheld ones add the number
		// of left headings; with three left headings, an unheld field of sequence 5 maps to column
		// 8.
		if (isDualMode()) {
			if (field.getSymbol().isHold())
				return field.getSeq(); //The columns of the held fields appear first
			else
				return field.getSeq() + leftColNames.size(); //offset by the number of held fields
		}
		return field.getSeq();
	}
	
	/**
	 * 
	 * @param field
	 * @param fieldOffset
	 * @param length
	 */
	public void setSelection(FieldType field,int fieldOffset,int length, boolean includeExcludedRecords) {
		// Opens the cell editor on a match and selects its text. The field's record is unhidden
		// first. Then the first non-shadow display line whose record holds this field object is
		// edited. In dual mode a held field's column is its position among the record's held
		// fields, and an unheld one uses the same offset as getFieldColumnNumber. The text
		// selection runs from fieldOffset to fieldOffset plus length.
		int fieldIndex=-1;
		RecType parent = field.getParent();
		
		//Make the record visible so that the match can be shown
		if (parent.isHidden())
			parent.setHidden(false);
		// Uses the same visible-record list as the search, with or without excluded records, so
		// the line positions agree.
		List<DisplayLine> visibleRecords = getVisibleRecords(includeExcludedRecords);
		for (DisplayLine dl : visibleRecords) {
			if (dl instanceof ShadowLine)
				continue;
				RecType rec = dl.getRecord();
				fieldIndex = (dl.getRecord().getField().indexOf(field) != -1) ? field.getSeq() : -1;
			
			if (fieldIndex == -1)
				continue;

			if (isDualMode()) {
				if (field.getSymbol().isHold()) {
					fieldIndex = rec.getHeldFields().indexOf(field);
					leftTableViewer.editElement(dl, fieldIndex);
					TableViewerColumn col = ((FormattedPageTableViewer) leftTableViewer).getTableViewerColumn(fieldIndex);
					FieldCellEditor editor = (FieldCellEditor)  ((FormattedPageTableViewer) leftTableViewer).getEditSupport(col).getCellEditor(dl);
					editor.getText().setSelection(fieldOffset, fieldOffset + length);
				} else {
					fieldIndex = field.getSeq() + leftColNames.size();
					rightTableViewer.editElement(dl, fieldIndex);
					TableViewerColumn col = ((FormattedPageTableViewer) rightTableViewer).getTableViewerColumn(fieldIndex);
					FieldCellEditor editor = (FieldCellEditor)  ((FormattedPageTableViewer) rightTableViewer).getEditSupport(col).getCellEditor(dl);
					editor.getText().setSelection(fieldOffset, fieldOffset + length);
				}
			} else { //Single mode
				this.tableViewer.editElement(dl, fieldIndex);
				TableViewerColumn col = ((FormattedPageTableViewer) tableViewer).getTableViewerColumn(fieldIndex);
				FieldCellEditor editor = (FieldCellEditor)  ((FormattedPageTableViewer) tableViewer).getEditSupport(col).getCellEditor(dl);
				editor.getText().setSelection(fieldOffset, fieldOffset + length);
			}
			// Only the first line holding the field is edited.
			break;
		}		
	}
	

	/**
	 *  
	 * @param regEx - regular expression search 
	 * @param caseSensitive - case sensitive search
	 * @param fieldString - the text in which to search 
	 * @param searchString - the search string 
	 * @param forward - search direction
	 * @param offset - the offset in the text at which to start
	 * @return the search results, with the offset and length of the match if found
	 */ 
	private FieldSearchResults searchField(boolean regEx, boolean caseSensitive, String fieldString, String searchString, boolean forward, int offset) {
		// Searches one field value from an offset; an offset outside the value returns not found.
		// A forward search looks at the text from the offset on and reports the first match as an
		// absolute offset. A backward search looks at the text up to and including the offset and
		// reports the last match start. In ABCABC, a case-insensitive search for bc forward from
		// offset 2 finds 4, and backward from offset 3 finds 1. Regex mode does not apply
		// caseSensitive.
		FieldSearchResults result = new FieldSearchResults(false, -1);
		if (offset < 0 || offset >= fieldString.length())
			return result;
		if (forward)
			fieldString = fieldString.substring(offset);
		else
			fieldString = fieldString.substring(0, offset + 1);
		Matcher m; 
		Pattern p; 
		int startIndex = 0, stopIndex = 0;
		
		if (regEx) {
			p = Pattern.compile(searchString);
			m = p.matcher(fieldString); 
			// A backward regex search keeps the last match in the prefix; a forward one stops at
			// the first.
			while (m.find()){
				result.found= true;
				result.offset = (forward) ? offset + m.start() : 0 + m.start();
				result.length = m.end() - m.start();
				if (forward)
					break;
			}
			return result;
		} else {
			
			// A search string longer than the remaining text cannot match.
			if (searchString.length() > fieldString.length()) {
				result.found= false;
				return result;
			} else if (searchString.length() == fieldString.length()) {
				if (caseSensitive) {
					result.found = fieldString.equals(searchString);
					if (result.found) {
						result.offset = offset;
						result.length = searchString.length();
					}
				}
				else {
					result.found = fieldString.equalsIgnoreCase(searchString);
					if (result.found) {
						result.offset = offset;
						result.length = searchString.length();
					}
				}
			}
			// regionMatches with ignoreCase set to !caseSensitive tests each start position;
			// positions where the search string would run past the end simply fail.
			if (forward) {
				startIndex = 0;
				stopIndex =fieldString.length() - 1;		
				for(int i = startIndex; i <= stopIndex; i++){ 
					if(fieldString.regionMatches(!caseSensitive, i, searchString, 0, searchString.length())){ 
						result.found = true;
						result.offset = offset + i;
						result.length = searchString.length();
						return result;
					} 
				} 
			} else {
				// Starts at the offset, the last character of the prefix, and walks back to 0.
				startIndex = offset;
				for(int i = startIndex; i >= 0; i--){ 
					if(fieldString.regionMatches(!caseSensitive, i, searchString, 0, searchString.length())){ 
						result.found = true;
						result.offset = i;
						result.length = searchString.length();
						return result;
					} 
				} 
			}
		}
		return result;
	}
	
	/**
	 * @param sp
	 * @param replace - true if doing find/replace, false otherwise
	 * @param replaceAll - true if replacing all instances
	 * @return true if match found, false otherwise
	 */
	private boolean continueSearchOutsideWindow(SearchParameters sp, boolean replace, boolean replaceAll) {
		// Continues a find or replace on the host past the loaded window. It locates the window
		// edge and asks for the next or previous match, and for a replace it also issues a change
		// command. It then reports the outcome in dialogs, pushes unsaved edits to the host, steps
		// a new window of records into the active model and moves to its first record. Returns
		// false when the host call fails, finds nothing or changes nothing, and true otherwise,
		// even when loading the new window fails.
		String templateName = ClientUtilities.getTemplateName(editor.getZosResource());
		int numberOfRecordsTraversed = 0;
		// Without the whole-data-set option nothing happens and true is returned.
		if (sp.continueEntireDataset) {  //Do a locate and findNextString 
			SearchResult sr = null;
			ChangeResult cr = null;
			String fieldsToSearch = "";
			// Field numbers are appended as " #n", so a field list of 2 and 5 gives " #2 #5" after
			// the search string.
			if (sp.fieldList.size() > 0) {
				for (Integer integer: sp.fieldList) {
					int i = integer.intValue();
					fieldsToSearch = fieldsToSearch.concat(" #"+i);
				}
			}
			// A case-sensitive search is marked with the same C'…' wrapping as in findAll.
			String searchString = sp.searchString;
			if (sp.caseSensitive)
				searchString = "C'"+searchString+"'";
			try {
				// A forward search starts from the window's bottom position, or from its top
				// position for replace-all.
				if (sp.searchForward) {					
					int positionChange = this.editor.getCurrentWindowBottomPos();
					if(replaceAll){
						positionChange = this.editor.getCurrentWindowPos();
					}
					ClientUtilities.locateRecord(editor.getZosResource(), templateName, editor.getSessionID(), Integer.toString(positionChange));
					sr = ClientUtilities.findNextMatch(editor.getZosResource(), editor.getSessionID(), searchString+fieldsToSearch);   
					if (sp.replacementString != null && replace) {
						// A blank replacement is quoted and stored back into sp, so later uses of
						// sp see the quoted value; only the forward path does this.
						if (sp.replacementString.trim().equals(""))
							sp.replacementString = "'"+ sp.replacementString + "'";
						// The command text is the search string, the replacement, ALL for
						// replace-all, then the field list, as in C'abc' xyz ALL #2.
						String replaceString = searchString +  " "+ sp.replacementString + fieldsToSearch;
						if (replaceAll)
							replaceString = searchString +  " "+ sp.replacementString+ " ALL" + fieldsToSearch;
						cr = ClientUtilities.changeRecord(editor.getZosResource(), templateName, editor.getSessionID(), replaceString);
					}
				}
				else {
					int positionChange = editor.getCurrentWindowPos();					
					ClientUtilities.locateRecord(editor.getZosResource(), templateName, editor.getSessionID(), Integer.toString(positionChange));					
					// The backward request carries only the search string, without the field list.
					sr = ClientUtilities.findPrevMatch(editor.getZosResource(), editor.getSessionID(), searchString);
					if (sp.replacementString != null && replace) {
						String replaceString = searchString +  " "+ sp.replacementString + " "+ fieldsToSearch;
						if (replaceAll)
							replaceString = searchString +  " "+ sp.replacementString + " ALL" + fieldsToSearch ;
						cr = ClientUtilities.changeRecord(editor.getZosResource(), templateName, editor.getSessionID(), replaceString);
					}
				}
			} catch (ClientException e) {				
				// Any client error shows the error-finding-match message, is logged, and ends the
				// search with false.
				String errorMessage = UiPlugin.getString("FindReplace.errorText");
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						UiPlugin.getString("FindReplace.endSearchTitle"),
						Messages.getString("FMIClientUtilities.ErrorFindingMatch"));

				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				return false;
			}
			// With no search result the user is told and false is returned.
			if (sr == null) {
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						UiPlugin.getString("FindReplace.endSearchTitle"),
						Messages.getString("FMIClientUtilities.ErrorFindingMatch"));
				return false;				
			}
			// Replace-all reports records traversed and strings changed, and zero changes ends
			// with false. Otherwise the editor is marked dirty and the host is located back to the
			// window bottom.
			if (replaceAll) {
				String replaceResult = null;
				if (cr == null || cr.numStringsChanged() == 0) {
					replaceResult = UiPlugin.getString("FindReplace.noMatch");
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
							UiPlugin.getString("FindReplace.endSearchTitle"),
							replaceResult);
					return false;
				} else {
					replaceResult = Messages.getString("CRRZF0016i",new Object[]{Integer.valueOf(cr.recordsTraversed())})+"\n"
									+ Messages.getString("CRRZF0017i",new Object[]{Integer.valueOf(cr.numStringsChanged()),Integer.valueOf(cr.foundInRecords())});
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
							UiPlugin.getString("FindReplace.endSearchTitle"),
							replaceResult);
				}
				if (!editor.isDirty())
					editor.setDirtyFlag(true);//to allow an editor save after replace
				try {
					ClientUtilities.locateRecord(editor.getZosResource(), templateName, editor.getSessionID(), Integer.toString(editor.getCurrentWindowBottomPos()));
				} catch (ClientException e) {
					e.printStackTrace();
				}
			}
			// A plain find reports how many records were searched. Zero ends with false; otherwise
			// that count also sets where the new window starts.
			if (!replace && !replaceAll) {
				numberOfRecordsTraversed = sr.numRecsSearched();
				String searchResult = "";
				
				if (numberOfRecordsTraversed == 0) {
					searchResult = UiPlugin.getString("FindReplace.noMatch");
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
							UiPlugin.getString("FindReplace.endSearchTitle"),
							searchResult);
					return false;
				}
				else
				{
					searchResult = Messages.getString("CRRZF0016i",new Object[]{Integer.valueOf(sr.numRecsSearched())})+"\n"+UiPlugin.getString("FindReplace.matchFound");
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
							UiPlugin.getString("FindReplace.endSearchTitle"),
							searchResult);
				}
			}
			
			IFile file = null;
			int startPos = -1;
			// For a forward find the new window starts at the bottom position plus the records
			// searched minus 1, so bottom 100 with 25 records searched starts at 124. Replace-all
			// reloads from the current window top.
			if (!replaceAll){
				if(sp.searchForward)		
					startPos = this.editor.getCurrentWindowBottomPos() + numberOfRecordsTraversed-1;
				else
					startPos = -44;
			}
			else {
				startPos = editor.getCurrentWindowPos();
			}
			int stepSize = ClientUtilities.getWindowSize();
			// Unsaved edits are pushed to the host before stepping, since the local record list is
			// about to be replaced.
			if(editor.isDirty()){
				
				editor.updateCurrentChangesToFMWithoutSave();				
			}
			// Steps ClientUtilities.getWindowSize() records from startPos; the operation runs on
			// the UI thread without a cancel button.
			FMIStepOperation stepOp = new FMIStepOperation(((ZOSResourceImpl) editor.getZosResource()).getMvsResource(), templateName,editor.getSessionID(),startPos,stepSize);
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(RSEUIPlugin.getActiveWorkbenchShell());
			try {
				progressDialog.run(false,false, stepOp);
				file = stepOp.getFile();  //get file with the right records 
			} catch (InvocationTargetException e) {
				String errorMessage = Messages.getString("FMIClientUtilities.ErrorFindingMatch");

				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
				
			} catch (InterruptedException e) {
				String errorMessage = Messages.getString("FMIClientUtilities.ErrorFindingMatch");

				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
			}
			if (file != null) {
				InputStream inStream = null;
				try {
					String localFilePath = file.getLocation().toOSString();
					localFilePath = file.getLocation().toOSString();
					File localFile = new File(localFilePath);
					inStream = new FileInputStream(localFile);
					//Load the InputStream to the EditType
					EditType newEdit = EditorDataSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()), URI
							.createPlatformResourceURI(file.getFullPath().toString(), false));
					// The model listener is paused while the records are swapped in and sorted and
					// the view is refreshed.
					editor.stopListeningToModel();
					newEdit.setTemplate(editor.getActiveModel().getAssocitedTemplate());
					// The loaded records are added directly rather than copied, then sorted with
					// RecordComparator.
					editor.getActiveModel().getRec().clear();
					editor.getActiveModel().getRec().addAll(newEdit.getRec());
					ECollections.sort(editor.getActiveModel().getRec(), new RecordComparator());
					editor.refresh();
					editor.setCursorPositions();
					this.moveToRecord(editor.getActiveModel().getRec().get(0));	
					editor.startListeningToModel();
				} catch (Exception e) {
					String errorMessage = Messages.getString("CRRZF0008e", new Object[] { file.getName() });
					LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
					try {
						throw new PartInitException(errorMessage);
					} catch (PartInitException e1) {					
						errorMessage = Messages.getString("FMIClientUtilities.ErrorFindingMatch");
						LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e1);
					}
				} finally {
					try {
						if(inStream!=null)
							inStream.close();
					} catch (IOException e1) {
						//Do nothing
					}
				}
			}
		}
		// Also reached when the step or load failed, so true only means the host search itself
		// succeeded.
		return true;
	}
	
	/**
	 * Find search string but instead of doing search repeatedly, check every field and add the records that contain SearchString to the set 
	 * @param sp - the search parameters, including the fields to look in and the search string
	 */
	public void selectMatchingRecords(SearchParameters sp) {
		// Selects every display line where at least one listed field matches the search from
		// offset 0. Here fields are matched by symbol name, not by heading plus dim as in find.
		// Shadow lines are skipped, and the collected lines become the selection of each viewer.
		List<DisplayLine> visibleRecords = null;
		if (!sp.excluded) {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
		} else {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleAndExcludedRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleAndExcludedRecords();		}
		ListIterator<DisplayLine> dlIter = visibleRecords.listIterator();
		// A HashSet keeps each line once even when several of its fields match, but the selection
		// order then does not follow display order.
		Set<DisplayLine> toSelect = new HashSet<DisplayLine>();
		while (dlIter.hasNext()) {
			DisplayLine dl = dlIter.next();
			if (dl instanceof ShadowLine)
				continue;
			RecType curRec = dl.getRecord();
			ListIterator<FieldType> fi = curRec.getField().listIterator();
			while(fi.hasNext()) {
				FieldType curField = fi.next();
				if (sp.fields.contains(curField.getSymbol().getName()) && curField.getValue() != null){
					FieldSearchResults fsr = searchField(sp.regEx, sp.caseSensitive, curField.getValue(), sp.searchString, sp.searchForward, 0);
					if (fsr.found) {
						toSelect.add(dl);
					}
				}
			}
		}
		//Make all the records visible in the model if they were excluded records
		Iterator<DisplayLine> it = toSelect.iterator();
		while (it.hasNext()) {
			DisplayLine select = it.next();
			if (select instanceof ExcludedRecordsShadowLine) {
				ExcludedRecordsShadowLine sl = (ExcludedRecordsShadowLine) select;
				Iterator<RecType> it1 = sl.getRecordsInShadowLine().iterator();
				while (it1.hasNext()){
					RecType rec = it1.next();
					rec.setHidden(false);
				}
			}
			// refresh runs once for each selected line.
			refresh();
			
					
		}
		
		// In dual mode both viewers receive the same selection.
		ISelection sel = new StructuredSelection(toSelect.toArray());
		if (isDualMode())  {
			leftTableViewer.setSelection(sel);
			rightTableViewer.setSelection(sel);
		} else
			tableViewer.setSelection(sel);
	}
	
	/**
	 * After a forward replacement the next search resumes just past the inserted text; a match at
	 * offset 4 replaced by XY resumes at 6. curSelection is cleared, so another replace needs a
	 * new find first. A backward replacement leaves both unchanged.
	 */
	public boolean replaceSelection(SearchParameters sp) {
		boolean result = replaceSelectionModel(sp);
		if (result && sp.searchForward) {
			searchIndex = new ModelIndex(curSelection.getDisplayLineIndex(), curSelection.getFieldIndex(), curSelection.getFieldOffset()+sp.replacementString.length());
			curSelection = null;
		}
		return result;
	}
	
	/**
	 * Replaces the text of the current match in the model; a read-only editor, no current match or
	 * no replacement string gives false.
	 */
	private boolean replaceSelectionModel(SearchParameters sp) {
		List<DisplayLine> visibleRecords = null;
		if (!sp.excluded) {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
		} else {
			if (isDualMode()) 
				visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleAndExcludedRecords();
			else 
				visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleAndExcludedRecords();		}
		
		// check if file is in readonly mode
		if(editor.readOnly())
		{
			return false;
		}
		
		if (curSelection != null && sp.replacementString != null) {
			FieldType target = curSelection.getField(visibleRecords, this.editor.getActiveModel(), sp.searchForward);
			String original = target.getValue();
			// Trailing spaces are trimmed before substitution, so the stored value loses them.
			// HELLO WORLD with a match at 6 of length 5 and replacement THERE becomes HELLO THERE.
			original = trimTrailing(original);
			String updated = substitute(original, curSelection.getFieldOffset(), curSelection.getFieldOffset()+curSelection.getSelectionLength(), sp.replacementString);
			target.isFieldValid(updated);
			target.setValue(updated, true);	
			// Fields of any type other than AN are also flagged updated, which getSaveBytes uses
			// to choose which fields to send.
			if (target.getSymbol().getType() != TypeType.AN)
				target.setFieldUpdated(true);
			return true;
		}
		return false;
	}
	
	/**
	 * Result of searchField: whether a match was found, its offset in the field value, and its
	 * length, which stays 0 when nothing matched.
	 */
	private class FieldSearchResults {
		public FieldSearchResults(boolean wasFound, int foundAtOffset) {
			this.found = wasFound;
			this.offset = foundAtOffset;
		}
		public boolean found;
		public int offset;
		public int length;
	}
	
	/** Helper routine - return string without trailing spaces 
	 * @param src - the source string
	 * @return - the new string 
	 */
	static String trimTrailing(String src)
    {
        // Removes trailing spaces only, not tabs. AB followed by two spaces becomes AB, a string
        // of only spaces becomes empty, and a string without trailing spaces is returned as is.
        int i;
        for (i=src.length()-1; i >=0 && src.charAt(i) == ' '; i--)
            ;
        if (i == src.length()-1)
          return src;
        return src.substring(0, i+1);
    }
	
    /**
     * Replaces the characters from startNdx up to but not including endNdx; indices outside the
     * string throw StringIndexOutOfBoundsException.
     */
    private static String substitute(String target, int startNdx, int endNdx, String sub)
    {
        StringBuffer sb = new StringBuffer(target);

        String firstHalf  = sb.substring(0, startNdx);
        String secondHalf = sb.substring(endNdx, target.length());
        return firstHalf+sub+secondHalf;
    }
    
    /** Replaces all occurrences of the search string
     * @param sp - contains replacement string and search string
     */
    public void replaceAll(SearchParameters sp) {
    	/*Replace all is different depending on whether we are looking in window or outside window */
    	if (sp.continueEntireDataset)  //Do a locate and findNextString 
    			continueSearchOutsideWindow(sp, true, true);
    	else {
			// With the whole-data-set option the host does the replacement through
			// continueSearchOutsideWindow; otherwise the loop below edits fields in the loaded
			// window. Each listed, non-empty field is scanned from its offset. A match is
			// replaced, the offset moves past the replacement and the check repeats at once; a
			// miss moves the offset by one; and too little room left moves to the next field. For
			// example, aaXaa with search aa and replacement b becomes bXb.
			if (sp.replacementString == null) {
				String replaceResult = UiPlugin.getString("FindReplace.noMatch");
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
						UiPlugin.getString("FindReplace.endSearchTitle"),
						replaceResult);
				return;
			}
			boolean keepGoing = true;
			List<DisplayLine> visibleRecords = null;
			if (!sp.excluded) {
				if (isDualMode()) 
					visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
				else 
					visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
			} else {
				if (isDualMode()) 
					visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleAndExcludedRecords();
				else 
					visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleAndExcludedRecords();		}
			// The pattern is compiled even for plain searches, so a search string that is not a
			// valid regex throws PatternSyntaxException before any replacement.
			Pattern pattern = Pattern.compile(sp.searchString);
			ModelIndex modelIndex = new ModelIndex(0,0L,0,0);
			// With search-in-selection the scan starts at the region's first index instead of the
			// start of the window.
			if (sp.searchSelection)
				modelIndex = sp.region.getFirstIndex();
			while(modelIndex !=null && keepGoing) {	
				FieldType field = modelIndex.getField(visibleRecords, this.editor.getActiveModel(), sp.searchForward);
				if (field == null) {
					modelIndex = modelIndex.getNextField(visibleRecords, editor.getActiveModel(), sp.visible, sp.excluded);
				} else {
					// Room is measured against the actual value length here, not the declared
					// width used by find.
					int asciiWidth = ((field.getValue() != null) ? field.getValue().length() : 0);
					String fieldName = ((field.getSymbol().getHeading() == null) ? field.getSymbol().getName() : field.getSymbol().getHeading());
					if (field.getDim() != null)
						fieldName = fieldName.concat(field.getDim());
					field.eContainer();
					// A regex search needs no minimum room; a plain one needs the search length
					// from the offset onward.
					if (sp.fields.contains(fieldName) && field.getValue() != null && !field.getValue().equals("")
							&& (asciiWidth - modelIndex.getFieldOffset()) >= (sp.regEx ? 0 : sp.searchString.length())) {
						if ((!sp.regEx  && field.getValue().regionMatches(!sp.caseSensitive, modelIndex.getFieldOffset(), sp.searchString, 0, sp.searchString.length())) 
							|| ((sp.regEx && modelIndex.getFieldStringWithOffset(visibleRecords,this.editor.getActiveModel()) != null) &&
									pattern.matcher(modelIndex.getFieldStringWithOffset(visibleRecords,this.editor.getActiveModel())).find()  )){
							do {
								String string = field.getValue();
								// Trailing spaces are trimmed before each replacement, so the
								// stored value loses them.
								string = trimTrailing(string);
								if (!sp.regEx) {
									field.setValue(string.substring(0, modelIndex.getFieldOffset()).concat(sp.replacementString).concat(string.substring(modelIndex.getFieldOffset() + sp.searchString.length())),true);
									if (field.getSymbol().getType() != TypeType.AN)
										field.setFieldUpdated(true);
									// Moving past the replacement keeps the new text from being
									// matched again, for instance when the replacement contains
									// the search string.
									modelIndex.setFieldOffset(modelIndex.getFieldOffset()+sp.replacementString.length());
								} else {
									Matcher matcher = pattern.matcher(string);
									if (modelIndex.getFieldOffset() <= string.length() && matcher.find(modelIndex.getFieldOffset())) {
										field.setValue(string.substring(0, matcher.start()) + sp.replacementString + string.substring(matcher.end()), true);
										if (field.getSymbol().getType() != TypeType.AN)
											field.setFieldUpdated(true);
										// An empty regex match advances the offset one extra
										// position, so the loop cannot stay in one place.
										modelIndex.setFieldOffset(matcher.start() + sp.replacementString.length() + (matcher.end() == matcher.start() ? 1 : 0));
									} else
										break;
								}
							} while (((!sp.regEx && field.getValue().regionMatches(!sp.caseSensitive, modelIndex.getFieldOffset(), sp.searchString, 0, sp.searchString.length())) ||
									(sp.regEx && (modelIndex.getFieldStringWithOffset(visibleRecords, this.editor.getActiveModel()) != null) &&
											pattern.matcher(modelIndex.getFieldStringWithOffset(visibleRecords, this.editor.getActiveModel())).find())) && keepGoing); //As long as the search string is there
						} else
							modelIndex.setFieldOffset(modelIndex.getFieldOffset() + 1);
					} else // Change the field since it cannot contain a match
						modelIndex = modelIndex.getNextField(visibleRecords, editor.getActiveModel(), sp.visible, sp.excluded);
				}
				// The scan ends when the index leaves the selected region.
				if (modelIndex != null && sp.region != null && !sp.region.contains(modelIndex)) {
					modelIndex = null;
				}
			} 
			
		
	    }		
	}
	
	
	/**
	 * Selects and scrolls to the visible line whose record equals toDisplay under
	 * RecordComparator. Lines without a record number are skipped, and nothing happens when no
	 * line matches. In dual mode both viewers are selected, and the row is found by record number
	 * in the right table. Both tables then get the same top row, so they stay aligned, before
	 * SingleMode shows the record.
	 */
	public void moveToRecord(RecType toDisplay) {
		List<DisplayLine> visibleRecords = null;
		if (isDualMode()) 
			visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
		else 
			visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
		
		Iterator<DisplayLine> it = visibleRecords.iterator();
		DisplayLine dl= null;
		RecordComparator comparator = new RecordComparator();
		while (it.hasNext()) {
			DisplayLine d = it.next();
			if(d.getRecord()==null || !d.getRecord().isSetRecno())
				continue;
			RecType rec1 = d.getRecord();
			if (comparator.compare(rec1, toDisplay) == 0) {
				dl = d;
				break;
			}
		}
		//Set selected record
		if (dl !=null) {
			if (isDualMode()) {
				leftTableViewer.setSelection(new StructuredSelection(dl), true);
				rightTableViewer.setSelection(leftTableViewer.getSelection(), true);
				int index  = -1;
				for (int i=0; i< rightTable.getItemCount(); i++) {
					TableItem item = rightTable.getItem(i);
					if (item.getData() instanceof DisplayLine)
						if (((DisplayLine) (item.getData())).getRecord().getRecno() == dl.getRecord().getRecno()) {
							index = i;
							break;
						}
				}
				if(index!=-1)
				{
					this.leftTable.select(index);
					this.rightTable.select(index);
					this.leftTable.setTopIndex(index);
					this.rightTable.setTopIndex(index);
				}
				rightTableViewer.getTable().showSelection();
				leftTableViewer.getTable().showSelection();
				singleMode.update(dl);
				
			} else {
				getTableViewer().setSelection(new StructuredSelection(dl), true);
				int index  = -1;
				for (int i=0; i< table.getItemCount(); i++) {
					TableItem item = table.getItem(i);
					if (item.getData() instanceof DisplayLine)
						if (((DisplayLine)(item.getData())).getRecord().getRecno() == dl.getRecord().getRecno()) {
							index = i;
							break;
						}
				}
				if(index!=-1)
				{
					// In single mode only the top row is set; the viewer selection above already
					// marks the record.
					this.table.setTopIndex(index);	
					DisplayLine data = ((DisplayLine)(table.getItem(table.getTopIndex()).getData()));
					
				}	
			}
			
		}
		
	}
	
	/**
	 * Same steps as moveToRecord(RecType), but the visible line is matched by record number
	 * instead of by the comparator.
	 */
	public void moveToRecord(int recno) {
		List<DisplayLine> visibleRecords = null;
		if (isDualMode()) 
			visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleRecords();
		else 
			visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleRecords();
		
		Iterator<DisplayLine> it = visibleRecords.iterator();
		DisplayLine dl= null;
		while (it.hasNext()) {
			DisplayLine d = it.next();
			if(d.getRecord()==null || !d.getRecord().isSetRecno())
				continue;
			RecType rec1 = d.getRecord();
			if (rec1.getRecno()==recno) {
				dl = d;
				break;
			}
		}
		//Set selected record
		if (dl !=null) {
			if (isDualMode()) {
				leftTableViewer.setSelection(new StructuredSelection(dl), true);
				rightTableViewer.setSelection(leftTableViewer.getSelection(), true);
				
				int index  = -1;
				for (int i=0; i< rightTable.getItemCount(); i++) {
					TableItem item = rightTable.getItem(i);
					if (item.getData() instanceof DisplayLine)
						if (((DisplayLine) (item.getData())).getRecord().getRecno() == dl.getRecord().getRecno()) {
							index = i;
							break;
						}
				}
				if(index!=-1)
				{
					this.leftTable.select(index);
					this.rightTable.select(index);
					this.leftTable.setTopIndex(index);
					this.rightTable.setTopIndex(index);
				}
				
				rightTableViewer.getTable().showSelection();
				leftTableViewer.getTable().showSelection();
				singleMode.update(dl);
			} else {
				getTableViewer().setSelection(new StructuredSelection(dl), true);
				int index  = -1;
				for (int i=0; i< table.getItemCount(); i++) {
					TableItem item = table.getItem(i);
					if (item.getData() instanceof DisplayLine)
						if (((DisplayLine)(item.getData())).getRecord().getRecno() == dl.getRecord().getRecno()) {
							index = i;
							break;
						}
				}
				if(index!=-1)
				{
					this.table.setTopIndex(index);					
				}
			}
			
		}
	}	
	/**
	 * True when some model record has the same record number; records without a number never
	 * match.
	 */
	private boolean isRecordAlreadyDownloaded(RecType rec) {
		List<RecType> records = editor.getActiveModel().getRec();
		Iterator<RecType> it = records.iterator();
		while (it.hasNext()) {
			RecType r = it.next();
			if (r.isSetRecno() && rec.isSetRecno() && r.getRecno() == rec.getRecno())
				return true;
		}
		return false;
	}	
	/**
	 * A record counts as a duplicate when a model record with the same token is flagged neither
	 * not nor sup.
	 */
	private boolean isRecordDuplicate(RecType rec) {
		List<RecType> records = editor.getActiveModel().getRec();
		Iterator<RecType> it = records.iterator();
		while (it.hasNext()) {
			RecType r = it.next();
			if (r.getToken().equals(rec.getToken()) && !r.isNot() && !r.isSup())
				return true;
		}
		return false;
	}
	
	/**
	 * Forgets the search position, so the next find starts from the selection or the window edge.
	 */
	public void clearSelection() {
		searchIndex = null;
	}
	
	/**
	 * 
	 * @return The region spanning the selected records, or null if no record is selected
	 */
	public ModelRegion getSelectedRegion() {
		// The first and last selected lines are looked up in the list that includes excluded
		// lines, so the region's indices refer to that list; a line not in it gives index -1.
		List<DisplayLine> visibleRecords = null;
		if (isDualMode()) 
			visibleRecords = ((TableModeContentProvider)rightTableViewer.getContentProvider()).getVisibleAndExcludedRecords();
		else 
			visibleRecords = ((TableModeContentProvider)tableViewer.getContentProvider()).getVisibleAndExcludedRecords();
		if (((IStructuredSelection) getSelection()).getFirstElement() instanceof DisplayLine) {
			int firstIndex = visibleRecords.indexOf(((IStructuredSelection) getSelection()).getFirstElement());
			DisplayLine lastRecord = (DisplayLine)((IStructuredSelection) getSelection()).toList().get(((IStructuredSelection) getSelection()).size()-1);
			int lastIndex = visibleRecords.indexOf(lastRecord);
			return new ModelRegion(firstIndex, lastIndex);
		}
		return null;
	}
	
	/**
	 * 
	 * @return The COBOL, PL/I and assembler copybook extensions plus the template extension
	 */
	private String[] getCopybookExtensions() {
		// Two COBOL, one PL/I and one assembler extension, for example, give a five-entry array
		// with tmpl last.
		String[] templateExtensions = new String[] {"tmpl"};
		String[] rc = new String[COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length
				+ ASM_COPYBOOK_EXTENSIONS.length + templateExtensions.length];
		System.arraycopy(COBOL_COPYBOOK_EXTENSIONS, 0, rc, 0, COBOL_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(PLI_COPYBOOK_EXTENSIONS, 0, rc, COBOL_COPYBOOK_EXTENSIONS.length,
				PLI_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(ASM_COPYBOOK_EXTENSIONS, 0, rc,
				COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length, ASM_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(templateExtensions, 0, rc,
				COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length + ASM_COPYBOOK_EXTENSIONS.length,
				templateExtensions.length);
		return rc;
	}
	
	/**
	 * Accepts plugin transfer drops. When the data names a data set member whose extension is a
	 * copybook or template extension, the member is associated with the editor as its template.
	 */
	class TemplateDropAdapter extends ViewerDropAdapter {
		/**
		 * Drops with any other extension ID are ignored by performDrop.
		 */
		protected final String RSE_DROP_EXTENSIONID = "org.eclipse.rse.ui.view.DropActions";
		protected TemplateDropAdapter(Viewer viewer) {
			super(viewer);
		}
		/** (non-Javadoc)
		 * Handles the template selection DND when the user has dropped the 
		 * transfer data onto the viewer 
		 * @param object - the transfer data object
		 * @return boolean - true for success, false otherwise
		 * @see org.eclipse.swt.dnd.DropTargetListener#drop(DropTargetEvent)
		 */
		public boolean performDrop(Object object) {
			// Always reports success, even when nothing was associated.
			boolean rc = true;
			if(object instanceof PluginTransferData) {
				PluginTransferData transferData = (PluginTransferData)object;
				byte[] result = transferData.getData();
				// The bytes are decoded with the platform default charset.
				String data = new String(result);
                if(RSE_DROP_EXTENSIONID.equals(transferData.getExtensionId())){
                	String dataString = getTemplateName(data);
                	// Only names that look like members are resolved; other drops end here without
                	// effect.
                	if(isMember(dataString)) {
                		Object associatedTemplate = editor.setSelectedTemplateFromString(dataString);
                		if (associatedTemplate instanceof ZOSDataSetMemberImpl) {
	                		ZOSDataSetMemberImpl copybook = (ZOSDataSetMemberImpl) associatedTemplate;
	                		String name = copybook.getName();
	                		String extension = name.substring(name.lastIndexOf(".")+1);
	                		// The extension is the text after the last dot of the member name, or
	                		// the whole name when it has no dot, and it must be one of
	                		// getCopybookExtensions.
	                		if ((Arrays.asList(getCopybookExtensions())).contains(extension)) {
	                		  editor.associateTemplate(associatedTemplate);
	                		}
                		}
                	} else {
                		String filename = getErrorName(dataString);
                	}

				}
			}
			return rc;
		}
		/** 
		 * Checks for a bad name coming from dropping a non-member thing.
		 * The PROTOCOL has the localized string containing the popup string.
		 * @param data - the data string
		 * @return - stringed name
		 */
		protected String getErrorName(String data) {
			// Returns the text after the last colon when the data carries the files prefix in the
			// literal, otherwise the data unchanged.
			if (data.contains("ibm.mvs.files")) {
				int index = data.lastIndexOf(":");
				return data.substring(++index);
			}
			else {
			   return data;
			}
		}
		/** Return template name from datastream
		 * @param data - the data stream
		 * @return - name of template
		 */
		protected String getTemplateName(String data) {
			// Keeps the text after the last colon, then the text after its last slash unless that
			// slash is the first character: p:/A/B gives B, while p:/B keeps /B.
			int index = data.lastIndexOf(":");
			String name = data.substring(++index); // ibm.mvs.files:HLQ.COBOL.SAMPLE(MEMBER)
			index = name.lastIndexOf("/"); // MVS MSG for partial successful drop]:/HLQ.COBOL(*)/SAMPLE.CBL
			if (index > 0) {
				name = name.substring(++index);        			
			}
			return name;
		}
		
		protected boolean isMember(String data) {
			//a member of a PDS is considered xxx:delimitedMemberList
			int startName = data.lastIndexOf(":"); // matches on ibm.mvs.files and ibm.unix.filesystem
			// Any '(' after the last colon counts as a member.
			int test = data.indexOf("(",startName); // check for a PDS member
			if (test != -1) {
				return true;
			}
			int count = 0;
			for (int i=startName; i < data.length(); i++) {         				
				if (data.charAt(i) == '/')
					count++;
			}
			// Without parentheses, more than two slashes after the colon also count: x:/a/b/c has
			// three and passes, x:/a/b does not.
			if (count > 2) { // look for seq physical files in PDS, but not NT or UNIX.
				return true;
			}

			return false;
		}
		
		protected List<String> getDataStrings(String data) {
			// Splits on '|'; StringTokenizer skips empty tokens, so a||b gives two entries.
			List<String> dataStrings = new ArrayList<String>();
			StringTokenizer tokenizer = new StringTokenizer(data,"|");
			while (tokenizer.hasMoreTokens()) {
				dataStrings.add(tokenizer.nextToken());
			}
			return dataStrings;
		}	
		
		/*
		 * (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ViewerDropAdapter#validateDrop(java.lang.Object, int, org.eclipse.swt.dnd.TransferData)
		 */
		public boolean validateDrop(Object object, int operation, TransferData transferData) {
			// Any drop whose transfer type is plugin transfer is accepted, regardless of the
			// target item or operation.
			return PluginTransfer.getInstance().isSupportedType(transferData);
		}
	}
}
