/*
 * A dialog that lets the user check at most one property group to associate with a resource, or
 * clear the association. createDialogArea builds a checkbox tree fed by
 * AssociatePropertyGroupContentProvider, restores column widths and sort order from the plugin
 * preference store, and pre-checks the resource's current group. checkStateChanged keeps only one
 * item checked and records it in set. okPressed then writes set, or null when nothing is checked,
 * through PropertyGroupUtilities. Column resizes and sort changes are written back under the keys
 * below, so they persist the next time the dialog opens.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.manager.IPropertyGroupSorter;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.manager.PropertyGroupColumnSelectionAdapter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;

public class AssociatePropertyGroupDialog extends TrayDialog implements
		ICheckStateListener, IPropertyGroupSorter, ControlListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * These preference keys hold the column widths, sort direction and sort column index for this
   * dialog only.
   */
  private final static String NAME_COLUMN_WIDTH_KEY = "associateNameWidthKey"; //$NON-NLS-1$
  private final static String DESCRIPTION_COLUMN_WIDTH_KEY = "associateDescriptionWidthKey"; //$NON-NLS-1$
  private final static String SORT_DIRECTION_KEY = "associateSortDirectionKey"; //$NON-NLS-1$
  private final static String SORT_COLUMN_KEY = "associateSortColumnKey"; //$NON-NLS-1$
  
  private Object resource;
	protected CheckboxTreeViewer viewer;
	/**
	 * Holds the group last checked, or the resource's current group when the dialog opens;
	 * unchecking does not clear it.
	 */
	protected IPropertyGroup set;
  
  
  private TreeColumn nameColumn;
  private TreeColumn descriptionColumn;
  
  /**
   * Listens for header clicks on both columns. It receives the tree, the viewer and this dialog as
   * its sorter.
   */
  private PropertyGroupColumnSelectionAdapter pColumnSelectionAdapter;
  
	public AssociatePropertyGroupDialog(Shell parent, Object resource) {
		super(parent);
		this.resource = resource;
		
	}

	public void setTitle(String title) {
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed())
			shell.setText(title);
	}

	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// The shell already exists when the dialog area is built, so the title is applied here.
		setTitle(PropertyUIResources.AssociatePropertyGroup_Page_Name);
		
		Composite composite = new Composite(parent, SWT.NONE); 
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0008"); //$NON-NLS-1$
		
		GridData data = new GridData(GridData.FILL_BOTH);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		Group language = new Group(composite, SWT.NONE);
		language.setText(PropertyUIResources.AssociatePropertyGroup_Page_Group);
		
		data = new GridData(GridData.FILL_BOTH);
		language.setLayoutData(data);
		layout = new GridLayout();
		layout.numColumns = 1;
		language.setLayout(layout);

		viewer = new CheckboxTreeViewer(new Tree(language, 
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER
						| SWT.CHECK));
		
	    // The adapter must exist before createColumns, which attaches it to both columns.
	    pColumnSelectionAdapter = new PropertyGroupColumnSelectionAdapter(viewer.getTree(), viewer,this);

		
		data = new GridData(GridData.FILL_BOTH);
		viewer.getControl().setLayoutData(data);
		
		viewer.getTree().setLinesVisible(true);
		
		viewer.addCheckStateListener(this);
		
		AssociatePropertyGroupContentProvider provider = 
			new AssociatePropertyGroupContentProvider(resource);
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());
		
                viewer.getTree().setHeaderVisible(true);
                // The columns must exist before recallLastSorting, because it looks up the saved
                // sort column by index.
                createColumns();
                recallLastSorting();

		// initialize must come before the input is set; otherwise getPropertyGroups would still
		// return null.
		provider.initialize();
		viewer.setInput(provider.getPropertyGroups());
	
		// If the resource already has a group, that group is shown checked, selected and focused,
		// and is recorded in set.
		IPropertyGroup current = PropertyGroupUtilities.getPropertyGroup(resource);
		if(current!=null) {
			
			viewer.setChecked(current, true);
			viewer.setSelection(new StructuredSelection(current));
			set = current;
			viewer.getTree().setFocus();
		    
		} 
		
		
		return composite;
	}

	
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK stays disabled until the first check-state change, so the dialog cannot be confirmed
		// without touching the tree.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	
	
    private void createColumns(){
        Tree tree = viewer.getTree();
        nameColumn = new TreeColumn(tree, SWT.LEFT);
        nameColumn.setText(PropertyUIResources.PropertySetManager_Name);

        // getInt returns 0 for a key that was never stored, so on first use the columns fall back
        // to 200 and 300 pixels.
        int widthName = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
        if (widthName > 0) {
          nameColumn.setWidth(widthName);
        } else {
          nameColumn.setWidth(200);
        }
        nameColumn.setResizable(true);
        
        //Create how to listen for column selections
        nameColumn.addSelectionListener(pColumnSelectionAdapter);
        // The control listener saves the column width whenever the column is resized.
        nameColumn.addControlListener(this);

        descriptionColumn = new TreeColumn(tree, SWT.LEFT);
        descriptionColumn.setText(PropertyUIResources.PropertySetManager_Description);
        descriptionColumn.setResizable(true);

        
        int widthDescription = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);
        if (widthDescription > 0) {
        	descriptionColumn.setWidth(widthDescription);
        } else {
        	descriptionColumn.setWidth(300);
        }

        descriptionColumn.addSelectionListener(pColumnSelectionAdapter);
        descriptionColumn.addControlListener(this);

      }
    
    protected void recallLastSorting() {
        Integer sortDirection = null;
        Integer sortColumn = null;

        IPreferenceStore iPreferenceStore = PropertiesUtilPlugin.getDefault().getPreferenceStore();
        // Keys that were never stored read as 0, so on first use the dialog sorts on column 0 with
        // direction 0, which equals SWT.NONE.
        sortDirection = iPreferenceStore.getInt(SORT_DIRECTION_KEY);
        sortColumn = iPreferenceStore.getInt(SORT_COLUMN_KEY);
        
        if (sortDirection != null) {
          viewer.getTree().setSortDirection(sortDirection);
        }
        
        if (sortColumn != null) {
          viewer.getTree().setSortColumn(viewer.getTree().getColumn(sortColumn));
        }
        
        //Keep sorting
        PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
        newSorter.setColumnIndex(sortColumn);
        newSorter.setSortDirection(sortDirection);
        viewer.setComparator(newSorter);
        
      }

	public void okPressed() {
		Object[] checked = viewer.getCheckedElements();

		// When nothing is checked, the association is removed by passing null.
		if(checked==null || checked.length==0) {
			/*
			 * Remove old set
			 */
		
			PropertyGroupUtilities.setPropertyGroup(resource, null);
			
		} else {
			
		    // set holds the single checked group, because checkStateChanged unchecks all others.
		    PropertyGroupUtilities.setPropertyGroup(resource, set);
			
		}
		

		super.okPressed();
	}


	public void checkStateChanged(CheckStateChangedEvent event) {

		// Any change, including unchecking, enables OK, so the user can confirm clearing the
		// association.
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		
		boolean checked = event.getChecked();

		// When an item is unchecked, set keeps its old value, but okPressed finds no checked
		// elements and clears the association.
		if (!checked) {
			return;
		}

		Object element = event.getElement();
		Object[] checkeds = viewer.getCheckedElements();
		this.set = (IPropertyGroup) element;
		if (checkeds != null) {
			
			// This enforces a single check. For example, if A is checked and the user checks B, A
			// is unchecked, B is selected and set becomes B.
			for (Object zSel : checkeds) {
				if (zSel != element) {
					/*
					 * Deselect ANY other
					 */
					viewer.setChecked(zSel, false);
					viewer.setSelection(new StructuredSelection(element));
				}
			}

		}
	}
	
	protected boolean isResizable() {
		return true;
	}

  /**
   * The column index is stored instead of the column, because the columns are recreated each time
   * the dialog opens.
   */
  public void setSortColumnAndDirection(TreeColumn sortColumn, Integer sortDirection) {
    viewer.getTree().setSortColumn(sortColumn);
    viewer.getTree().setSortDirection(sortDirection);
    
    IPreferenceStore prefs = PropertiesUtilPlugin.getDefault().getPreferenceStore();
    prefs.setValue(SORT_DIRECTION_KEY, sortDirection);
    prefs.setValue(SORT_COLUMN_KEY, viewer.getTree().indexOf(sortColumn));
  }
	
  protected int getColumnWidth(String key) {
    IPreferenceStore iPreferenceStore = PropertiesUtilPlugin.getDefault().getPreferenceStore();
    int columnWidth = iPreferenceStore.getInt(key);

    return columnWidth;
  }
  
  
  @Override
  public void controlMoved(ControlEvent ce) {
    // Do nothing.  Listener only needed to capture width changes.
    
  }

  @Override
  public void controlResized(ControlEvent ce) {
    //Set the column width
    IPreferenceStore iPreferenceStore = PropertiesUtilPlugin.getDefault().getPreferenceStore();
    // A resize event from either column saves only that column's width; events from other sources
    // are ignored.
    if (nameColumn.equals((TreeColumn)ce.getSource())) {
      iPreferenceStore.setValue(NAME_COLUMN_WIDTH_KEY, nameColumn.getWidth());
    } else {
      if (descriptionColumn.equals((TreeColumn)ce.getSource())) {
        iPreferenceStore.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descriptionColumn.getWidth());
      }
    }
    
  }
  
  /**
   * Returns the last checked group, or the pre-checked current group, and null if neither exists.
   */
  public IPropertyGroup getSelectedPropertyGroup() {
      return set;
  }
  
}
