/*
 * An SWT composite for building an ordered list of source lookup data sets, each tagged with a
 * type picked from a combo. Entries come from a typed name plus Add, or from a remote folder
 * dialog via Browse. Items are kept in two structures: fListItems backs the table and fixes
 * display order, while fListItemMap groups them by DD type through
 * DebugJCLGenerationUtils.updateItemSet and feeds the DD and CEEOPTS strings. The list round-trips
 * as comma-joined "name:type" pairs via getListString and setInitialValues. A host connection, set
 * directly or through an IConnectionProvider, filters the browse dialog and gates Browse, and
 * updateFields recomputes button enablement after edits.
 */
package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.internal.ui.AbstractDebugComposite;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.tabs.HostFilter;
import com.ibm.ftt.debug.ui.util.DebugJCLGenerationUtils;
import com.ibm.ftt.debug.ui.util.DebugJCLGenerationUtils.DD_TYPE;
import com.ibm.ftt.debug.ui.util.DebugJCLGenerationUtils.SourceLookupItem;
import com.ibm.ftt.debug.ui.util.DebugLaunchUIUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteFolderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelDecorator;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class SourceLookupComposite extends AbstractDebugComposite implements SelectionListener, ModifyListener, ISelectionChangedListener,
		IConnectionSettingsCompositeListener {

	/**
	 * Written into the file field after a successful Add to clear it.
	 */
	private static final String EMPTY = ""; //$NON-NLS-1$

	private Text fFileField;
	private Button fAddButton;
	private ISourceLookupCompositeListener fListener;
	private TableViewer fLookupTable;
	private Button fBrowseButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	private Combo fTypeCombo;

	/**
	 * Host resolved by name through DebugOptionsComposite.getHost; when null, Browse stays
	 * disabled unless fIsAlwaysAllowBrowse is set.
	 */
	private IHost fConnection;
	/**
	 * The same instance is the table's input, so add, remove and move mutate it in place and then
	 * refresh the viewer; its order is the order getListString writes.
	 */
	private ArrayList<SourceLookupItem> fListItems = new ArrayList<SourceLookupItem>();
	/**
	 * Holds the same items grouped by DD type; add and remove update it alongside fListItems, and
	 * the JCL getters read only this map.
	 */
	private Map<DD_TYPE, List<SourceLookupItem>> fListItemMap = new HashMap<DebugJCLGenerationUtils.DD_TYPE, List<SourceLookupItem>>();
	/**
	 * Type index chosen inside the browse dialog's own combo, read after the dialog closes.
	 */
	private int fSelectedType;
	private IConnectionProvider fProvider;
	/**
	 * When true, Browse is enabled even with no connection.
	 */
	private boolean fIsAlwaysAllowBrowse = false; 

	public SourceLookupComposite(ISourceLookupCompositeListener listener, Composite parent, int style) {
		this(listener, parent, style, false);
	}
	
	/**
	 * groupMode wraps the controls in a titled Group with four columns and no leading label;
	 * otherwise five columns, the first holding the label and a spacer.
	 */
	public SourceLookupComposite(ISourceLookupCompositeListener listener, Composite parent, int style, boolean groupMode) {
		super(parent, style);
		int numCols = groupMode ? 4 : 5;
		GridDataFactory.fillDefaults().applyTo(this);
		
		Composite newParent = this;
		if (groupMode){
			Group group = new Group(this, SWT.NONE);
			group.setText(Labels.SOURCE_LOOKUP_NOC);
			newParent = group;
			GridDataFactory.fillDefaults().grab(true, false).applyTo(group);
			// The outer composite gets one column so the group alone fills it.
			GridLayoutFactory.fillDefaults().numColumns(1).applyTo(this);
			GridLayoutFactory.swtDefaults().numColumns(numCols).applyTo(newParent);
		} else {
			GridLayoutFactory.fillDefaults().numColumns(numCols).applyTo(newParent);
		}
		fListener = listener;
		if (!groupMode){
			Label sourceLookupLabel = new Label(newParent, SWT.NONE);
			sourceLookupLabel.setText(Labels.SOURCE_LOOKUP);
			GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(sourceLookupLabel);
		}
		
		fFileField = new Text(newParent, SWT.BORDER);
		fFileField.addModifyListener(this);
		fFileField.addFocusListener(new FocusListener(){
			@Override
			public void focusLost(FocusEvent event) {
				// Index 1 is the second type loadType adds; only that selection is passed to
				// validate as allowing USS paths.
				boolean isUssAllowed = fTypeCombo.getSelectionIndex() == 1;
				// A blank field is not validated when focus leaves, so tabbing past it raises no
				// error.
				if (!fFileField.getText().isEmpty())
					fListener.validate(fFileField, isUssAllowed);			
			}
			@Override
			public void focusGained(FocusEvent event) {
			}
		});
		GridDataFactory.fillDefaults().grab(true, false).applyTo(fFileField);
		
		Label typeLabel = new Label(newParent, SWT.NONE);
		typeLabel.setText(Labels.TYPE_C);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(typeLabel);
		fTypeCombo = new Combo(newParent, SWT.DROP_DOWN | SWT.READ_ONLY);
		loadType(fTypeCombo);
		fTypeCombo.select(0);
		
		fAddButton = new Button(newParent, SWT.PUSH);
		fAddButton.setText(Labels.ADD);
		fAddButton.addSelectionListener(this);
		GridDataFactory.fillDefaults().applyTo(fAddButton);
		
		if (!groupMode){
			// Spans one column and five rows in the label column, so the table lines up under the
			// text field.
			Label spacer = new Label(newParent,SWT.NONE);
			GridDataFactory.fillDefaults().span(1,numCols).applyTo(spacer);
		}
		
		fLookupTable = new TableViewer(newParent);
		fLookupTable.addSelectionChangedListener(this);
		fLookupTable.setContentProvider(ArrayContentProvider.getInstance());
		fLookupTable.setInput(fListItems);
		// The decorator appends the item's type label in brackets, e.g. an item with combo index 2
		// shows as its name, two spaces, then "[" plus the third combo entry plus "]".
		fLookupTable.setLabelProvider(new DecoratingStyledCellLabelProvider(new WorkbenchLabelProvider(), new LabelDecorator(){
			@Override
			public void removeListener(ILabelProviderListener listener) {
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public String decorateText(String text, Object element) {
				if (element instanceof SourceLookupItem){
					// The index is looked up in the main combo, so the label depends on loadType's
					// entry order.
					return text+"  ["+fTypeCombo.getItem(((SourceLookupItem)element).getComboIndex())+"]"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				return text;
			}

			@Override
			public Image decorateImage(Image image, Object element) {
				return null;
			}

			@Override
			public boolean prepareDecoration(Object element, String originalText,
					IDecorationContext context) {
				return false;
			}

			@Override
			public String decorateText(String text, Object element, IDecorationContext context) {
				return decorateText(text, element);
			}

			@Override
			public Image decorateImage(Image image, Object element, IDecorationContext context) {
				return null;
			}
			
		}, new DecorationContext()));

		// Five empty rows are added only to measure the height of five rows, then removed; that
		// height becomes the table's height hint.
		fLookupTable.getTable().setItemCount(5);
		int height = fLookupTable.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		fLookupTable.getTable().setItemCount(0);
		
		// The table spans three columns and five rows; the last column stacks Browse, Remove, a
		// blank cell, Up and Down beside it.
		GridDataFactory.fillDefaults().span(3,5).hint(SWT.DEFAULT,height).applyTo(fLookupTable.getTable());
		
		fBrowseButton = new Button(newParent, SWT.PUSH);
		fBrowseButton.setText(Labels.BROWSE);
		fBrowseButton.addSelectionListener(this);
		GridDataFactory.fillDefaults().applyTo(fBrowseButton);
		
		fRemoveButton = new Button(newParent, SWT.PUSH);
		fRemoveButton.setText(Labels.REMOVE);
		fRemoveButton.addSelectionListener(this);
		GridDataFactory.fillDefaults().applyTo(fRemoveButton);
		
		// Blank cell that separates Remove from the move buttons.
		Label spacer = new Label(newParent, SWT.NONE);
		
		fUpButton = new Button(newParent, SWT.PUSH);
		fUpButton.setText(Labels.MOVE_UP);
		fUpButton.addSelectionListener(this);
		GridDataFactory.fillDefaults().applyTo(fUpButton);
		fDownButton = new Button(newParent, SWT.PUSH);
		fDownButton.setText(Labels.MOVE_DOWN);
		fDownButton.addSelectionListener(this);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).applyTo(fDownButton);
		
		// At start nothing is selected and the field is empty, so Add, Remove, Up and Down come up
		// disabled.
		updateFields();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		// Default selection, such as Enter, is handled like a click.
		widgetSelected(event);
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// Dispatch by source widget; events from any other widget re-read the provider's current
		// connection when a provider is set.
		if (event.widget == fAddButton)
			doAdd();
		else if (event.widget == fRemoveButton)
			doRemove();
		else if (event.widget == fUpButton)
			doMove(true);
		else if (event.widget == fDownButton)
			doMove(false);
		else if (event.widget == fBrowseButton)
			doBrowse();
		else if (fProvider != null){
			// A provider without a connection passes a null name to getHost.
			String providerName = fProvider.getConnection() != null ? fProvider.getConnection().getName() : null;
			fConnection = DebugOptionsComposite.getHost(providerName);
			updateFields();
		}
	}

	private void doBrowse() {
		// Reset so the result matches the dialog combo's initial selection of index 0 when the
		// user never changes it.
		fSelectedType = 0;
		// The dialog is subclassed to append a type combo under its standard content, with
		// everything inside a scrolled area.
		RSESelectRemoteFolderDialog dialog = new RSESelectRemoteFolderDialog(getShell(),true,false,true,false,false){
			@Override
			protected Control createInner(Composite parent) {
				ScrolledComposite scrolled = new ScrolledComposite(parent,SWT.V_SCROLL | SWT.H_SCROLL);
				scrolled.setShowFocusedControl(true);
				scrolled.setExpandHorizontal(true); 
				scrolled.setExpandVertical(true);
				 GridDataFactory.swtDefaults().grab(true,  true).applyTo(scrolled); 
				Composite comp1 = new Composite(scrolled,SWT.NONE);
				GridLayoutFactory.fillDefaults().applyTo(comp1);
				// The standard content is built inside comp1 so it scrolls together with the type
				// row.
				super.createInner(comp1);
				
				final Composite comp = new Composite(comp1,SWT.NONE);
				GridLayoutFactory.swtDefaults().numColumns(2).applyTo(comp);
				Label typeLabel = new Label(comp,SWT.NONE);
				typeLabel.setText(Labels.TYPE_C);
				final Combo typeCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
				loadType(typeCombo);
				typeCombo.addSelectionListener(new SelectionListener(){
					@Override
					public void widgetSelected(SelectionEvent event) {
						// Stored in an outer field because the result is read only after open()
						// returns.
						fSelectedType = typeCombo.getSelectionIndex();						
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent event) {
						fSelectedType = typeCombo.getSelectionIndex();						
					}});
				scrolled.setContent(comp1);
				// The minimum size makes scrollbars appear when the dialog is smaller than its
				// content.
				scrolled.setMinSize(comp1.computeSize(SWT.DEFAULT,SWT.DEFAULT));
				return scrolled;
			}
		};
	      
	    // With a connection, the tree is restricted to that host.
	    if (fConnection != null)
	    	dialog.addViewerFilter(new HostFilter(fConnection));
		dialog.setAllowFolderSelection(true);
		dialog.setMultipleSelectionMode(false);
		if (dialog.open() == Window.OK){
			
			Object item = dialog.getOutputObject();
			// Only MVS file resources are added; any other selection is ignored.
			if (item instanceof MVSFileResource){
				
				String pds = DebugLaunchUIUtils.convertToDatasetName(((MVSFileResource)item).getAbsolutePath());
				// The type is stored as the decimal string of the combo index, e.g. "3".
				SourceLookupItem sItem = new SourceLookupItem(pds, Integer.toString(fSelectedType),true);
				addItem(sItem, true);
			}
		}
	}
	
	/**
	 * Entry order defines the indexes stored in items and decoded by decorateText, so inserting or
	 * reordering entries changes what saved strings mean.
	 */
	protected static void loadType(Combo typeCombo){
		typeCombo.add(Labels.LISTING);			
		typeCombo.add(Labels.COBOL_SOURCE);
		typeCombo.add(Labels.OTHER_SOURCE);
		typeCombo.add("SYSADATA"); // Do not translate //$NON-NLS-1$
		typeCombo.add("EQALANGX"); // Do not translate //$NON-NLS-1$
		typeCombo.add(Labels.SIDE_FILE);
		typeCombo.add(Labels.CPP_SIDEFILE);
		typeCombo.add(Labels.MOD_MAP);
		typeCombo.select(0);
	}
	
	/**
	 * Moving up walks the selection first to last and moving down last to first, so adjacent
	 * selected items keep their relative order. E.g. A,B,C with B and C moved up: B goes to 0
	 * giving B,A,C, then C goes to 1 giving B,C,A.
	 */
	private void doMove(boolean up) {
		IStructuredSelection sel = (IStructuredSelection) fLookupTable.getSelection();
		Object[] sArray = sel.toArray();
		
		int start = up ? 0 : sel.size()-1;
		int increment = up ? 1 : -1; 
		for (int i=start; i>-1 && i < sel.size();i+=increment){
			SourceLookupItem item = (SourceLookupItem) sArray[i];
			int idx = fListItems.indexOf(item);
			// updateFields disables Up when the first selected item is at 0 and Down when the last
			// is at the end, so the new index stays in range through the buttons.
			int newIdx = up ? idx-1 : idx+1;
			fListItems.remove(idx);
			fListItems.add(newIdx, item);
		}
		fLookupTable.refresh();
		if (fListener != null)
			fListener.sourceLookupListChanged();
		updateFields();
	}

	private void doRemove() {
		IStructuredSelection sel = (IStructuredSelection) fLookupTable.getSelection();
		// Items leave both the list and the per-type map.
		fListItems.removeAll(sel.toList());
		for (Object item : sel.toList()){
			DebugJCLGenerationUtils.updateItemSet(fListItemMap, (SourceLookupItem)item, false);
		}
		fLookupTable.refresh();
		if (fListener != null)
			fListener.sourceLookupListChanged();
		updateFields();
	}

	private void doAdd() {
		boolean isUssAllowed = fTypeCombo.getSelectionIndex() == 1;
		// Nothing is added without a listener or when validation fails; the field keeps its text.
		if (fListener != null && fListener.validate(fFileField, isUssAllowed)){
			String pds = fFileField.getText().trim();
		
			int type = fTypeCombo.getSelectionIndex();
			// Clearing the field fires modifyText, which disables Add through updateFields.
			fFileField.setText(EMPTY);
			SourceLookupItem sItem = new SourceLookupItem(pds,Integer.toString(type),true);
			addItem(sItem,true);
		}
	}

	/**
	 * refresh is false only from setInitialValues, which batches the loading and refreshes once,
	 * without notifying the listener.
	 */
	private void addItem(SourceLookupItem sItem, boolean refresh) {
		DebugJCLGenerationUtils.updateItemSet(fListItemMap, sItem,true);
		fListItems.add(sItem);
		if (refresh){
			fLookupTable.refresh();
			if (fListener != null)
				fListener.sourceLookupListChanged();
		}
	}
	
	private void updateFields(){
		IStructuredSelection sel = (IStructuredSelection) fLookupTable.getSelection();
		// Up needs the first selected item below index 0; Down needs the last selected item above
		// the end, e.g. with three items and the last selected, 2 < 2 fails and Down is disabled.
		fUpButton.setEnabled(!sel.isEmpty() && fListItems.indexOf(sel.getFirstElement()) > 0);
		fDownButton.setEnabled(!fLookupTable.getSelection().isEmpty() && 
				fListItems.indexOf(sel.toList().get(sel.size()-1)) < fListItems.size()-1);
		fRemoveButton.setEnabled(!fLookupTable.getSelection().isEmpty());
		// Add depends only on non-blank text; validity is checked when it is clicked.
		fAddButton.setEnabled(!fFileField.getText().trim().isEmpty());
		fBrowseButton.setEnabled(fConnection != null || fIsAlwaysAllowBrowse);
	}

	@Override
	public void modifyText(ModifyEvent arg0) {
		updateFields();
	}
	
	public void setConnection(String host) {
		fConnection = DebugOptionsComposite.getHost(host);
		updateFields();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent arg0) {
		// Table selection changes also re-read the provider's connection before enablement is
		// recomputed.
		if (fProvider != null && fProvider.getConnection() != null)
			fConnection = DebugOptionsComposite.getHost(fProvider.getConnection().getName());
		updateFields();
	}
	
	/**
	 * Both getters pass the same map; only the first flag differs, true for DD statements here and
	 * false for the CEEOPTS form.
	 */
	public String getDDString(boolean isDTCompat){
		return DebugJCLGenerationUtils.getJCLString(true, isDTCompat, fListItemMap);
	}
	public String getCEEOPTSString(boolean isDTCompat){
		return DebugJCLGenerationUtils.getJCLString(false, isDTCompat, fListItemMap);
	}
	/**
	 * Produces e.g. "A.B:0,C.D:2" from two items, in table order.
	 */
	public String getListString(){
		StringBuilder sb = new StringBuilder();
		for (SourceLookupItem item : fListItems){
			if (sb.length() > 0)
				sb.append(',');
			sb.append(item.fPDS);
			sb.append(':');
			sb.append(item.getType());
		}
		return sb.toString();
	}
	
	public void setInitialValues(String listString){
		fListItemMap.clear();
		fListItems.clear();
		
		// Pieces that don't split into exactly two parts are skipped, so an empty string yields no
		// items.
		String[] pairs = listString.split(","); //$NON-NLS-1$
		for (String pair : pairs){
			String[] pieces = pair.split(":"); //$NON-NLS-1$
			if (pieces.length == 2){
				// Restored items use the two-argument constructor, unlike the three-argument one
				// used for new entries.
				SourceLookupItem sItem = new SourceLookupItem(pieces[0],pieces[1]);
				addItem(sItem,false);
			}
		}
		// The listener is not notified, since this only loads stored values.
		fLookupTable.refresh();
	}
	public void setConnectionProvider(IConnectionProvider provider){
		fProvider = provider;
		if (fProvider != null){
			// Registers this composite for the provider's connection setting changes.
			fProvider.addConnectionsSettingCompositeListener(this);
			if (fProvider.getConnection() != null){
				fConnection = DebugOptionsComposite.getHost(fProvider.getConnection().getName());
				updateFields();
			}
		}
	}
	
	public void setAlwaysAllowBrowse(boolean value){
		fIsAlwaysAllowBrowse = value;
		// Recomputed at once so Browse reflects the new setting.
		updateFields();
	}
}
