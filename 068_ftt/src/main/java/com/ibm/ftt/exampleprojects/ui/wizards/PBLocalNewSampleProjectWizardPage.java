package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupExportContentProvider;
import com.ibm.ftt.ui.properties.manager.IPropertyGroupSorter;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;
import com.ibm.ftt.ui.properties.manager.PropertyGroupColumnSelectionAdapter;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalBasicNewProjectResourceWizard;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectWizardPage;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Project page that preselects a given property group and keeps its tree column widths and sort
 * order in the properties plugin preference store.
 */
public class PBLocalNewSampleProjectWizardPage extends PBLocalNewProjectWizardPage implements IPropertyGroupSorter, ControlListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String NAME_COLUMN_WIDTH_KEY = "newSampleNameWidthKey" ;
    private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "newSampleDescriptionWidthKey" ; //$NON-NLS-1$
    private static final String SORT_COLUMN_KEY = "newSampleSortColumnKey" ; // //$NON-NLS-1$
    private static final String SORT_DIRECTION_KEY = "newSampleSortDirectionKey" ; // //$NON-NLS-1$

	private IPropertyGroup groupToSelect;

    public PBLocalNewSampleProjectWizardPage(String pageName, PBLocalBasicNewProjectResourceWizard newProjectResourceWizard, IPropertyGroup groupToSelect) {
        super(pageName, newProjectResourceWizard);
        this.groupToSelect = groupToSelect;
    }

	protected boolean validatePage() {
		// Validation is delegated entirely to the base page check.
		return performPageValidation();
	}

    /**
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent)
    {
        super.createControl(parent);
        
        // The listeners are added before the widths are set. Any resize event raised by setWidth
        // is then saved by controlResized.
        super.nameColumn.addControlListener(this);
        super.descriptionColumn.addControlListener(this);
        // getInt returns 0 for a key never stored, so a width of 0 or less means no saved width.
        // In that case the defaults 100 and 200 apply.
        int width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
        if(width > 0) {
        	nameColumn.setWidth(width);
        } else {
        	nameColumn.setWidth(100);
        }
        width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);
        if(width > 0) {
        	descriptionColumn.setWidth(width);
        } else {
        	descriptionColumn.setWidth(200);
        }
        // Sorting is restored after the columns exist, because it looks columns up by index.
        recallLastSorting();
        
        // groupToSelect comes from the constructor. It is checked and selected, and stored in set
        // as the chosen group.
        viewer.setChecked(groupToSelect, true);
        viewer.setSelection(new StructuredSelection(groupToSelect));

        set = groupToSelect;
    }

    /**
     * Recalls the last sorting/sorted column from the preference store
     */
    protected void recallLastSorting()
    {
        // The sort column and direction are kept in the preference store so that the view
        // can be sorted the same way when it is opened again.
        Integer sortDirection = null;
        Integer sortColumn = null;

        IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
        // Unset keys read as 0, so the first use sorts by column 0 with direction 0.
        sortDirection = store.getInt(SORT_DIRECTION_KEY);
        sortColumn = store.getInt(SORT_COLUMN_KEY);

        if(sortDirection != null){
            viewer.getTree().setSortDirection(sortDirection);
        }
        
        if(sortColumn != null){
            // getColumn throws if the stored index is outside the current column range.
            viewer.getTree().setSortColumn(viewer.getTree().getColumn(sortColumn));
        }
        
        PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
        // The comparator gets the same column and direction as the tree header, so the shown
        // indicator matches the real order.
        newSorter.setColumnIndex(sortColumn);
        newSorter.setSortDirection(sortDirection);
        viewer.setComparator(newSorter);
    }

    /*
	 * Creates the group holding the property group tree
	 */
	protected void createPropertyGroupElements(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        GridLayout innerLayout = new GridLayout();
        innerLayout.numColumns = 1;
        group.setLayout(innerLayout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        group.setLayoutData(gd);
        group.setText(ProjectViewResources.NewSubprojectWizardPage_propertyGroupTitle);

        // The composite will hold a label and a tree of property groups
        Composite group2 = new Composite(group, SWT.NONE);
        innerLayout = new GridLayout();
        innerLayout.numColumns = 1;
        group2.setLayout(innerLayout);
        gd = new GridData(GridData.FILL_BOTH);
        group2.setLayoutData(gd);

        // Create label to inform user to select a property group
        Label groupLabel = new Label(group2, SWT.NONE);
        groupLabel.setText(ProjectViewResources.NewLocalProjectWizardPage_selectPropertyGroup);

        Composite innerGroup = new Composite (group2, SWT.NONE);
        GridLayout innerGroupLayout = new GridLayout ();
        innerGroupLayout.numColumns = 1;
        innerGroup.setLayout(innerGroupLayout);
        gd = new GridData(GridData.FILL_BOTH);
        innerGroup.setLayoutData(gd);

        // Create the tree to show the property groups
        viewer = new CheckboxTreeViewer(new Tree(innerGroup, 2856));
        // The adapter is created before the columns. It calls back into this page's
        // setSortColumnAndDirection.
        pColumnSelectionAdapter = new PropertyGroupColumnSelectionAdapter(viewer.getTree(), viewer, this);
        gd = new GridData(GridData.FILL_BOTH);
        gd.minimumHeight = 80;
        viewer.getControl().setLayoutData(gd);
        viewer.getTree().setLinesVisible(true);
        // Set the tree disabled
        viewer.getTree().setEnabled(false);

        // Create the tree content and label providers
        PropertyGroupExportContentProvider provider = new PropertyGroupExportContentProvider(getPropertyGroupContainer());
        viewer.setContentProvider(provider);
        viewer.setLabelProvider(new PropertiesManagerLabelProvider());
        viewer.getTree().setHeaderVisible(true);

        // Create the columns
        createColumns();

        // Load the property groups and set the input
        provider.initialize();
        viewer.setInput(provider.getPropertyGroups());

	}

    /**
	 * Sets the sorting column and direction for the tree
	 * Remember the sort column and direction so that we can sort with the same column/direction the next time that this method is called.
	 */
    public void setSortColumnAndDirection(TreeColumn sortColumn, Integer sortDirection) {
    	viewer.getTree().setSortColumn(sortColumn);
    	viewer.getTree().setSortDirection(sortDirection);

        IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
        store.setValue(SORT_DIRECTION_KEY, sortDirection);
        // The index is stored, not the column. indexOf returns -1 for a column that is not in this
        // tree.
        store.setValue(SORT_COLUMN_KEY, viewer.getTree().indexOf(sortColumn));

    }

    /**
     * @param key the preference key of the column width
     * @return the stored column width
     */
    protected int getColumnWidth(String key) {
    	IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
        return store.getInt(key);
    }

	public void controlMoved(ControlEvent ce) {
	}

	public void controlResized(ControlEvent ce) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		// Only the name and description columns register this listener, so other sources are not
		// expected.
		if(nameColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(NAME_COLUMN_WIDTH_KEY, nameColumn.getWidth());
		} else if(descriptionColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descriptionColumn.getWidth());
		}
	}
}
