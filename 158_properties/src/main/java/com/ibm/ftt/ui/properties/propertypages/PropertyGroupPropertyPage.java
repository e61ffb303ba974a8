/*
 * A property page that lets the user associate at most one property group with the page's element
 * through a checkbox tree, and saves that choice on OK. createContents builds the tree with name
 * and description columns sized from saved dialog settings, fills it from the content provider,
 * pre-checks the group already associated and shows whether the element has overrides. The page
 * listens to its own viewer: checkStateChanged records the last toggled item in set and unchecks
 * every other item, giving radio-button behaviour, while selectionChanged tracks the first
 * selected group. performOk writes set back if anything is checked, otherwise clears the
 * association, then stores the column widths.
 */
package com.ibm.ftt.ui.properties.propertypages;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.Activator;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.AssociatePropertyGroupContentProvider;
import com.ibm.ftt.ui.properties.manager.PropertiesManagerLabelProvider;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for IResource objects that refer to property group association
 */

public class PropertyGroupPropertyPage extends PropertyPage implements ICheckStateListener, ISelectionChangedListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2009."  //$NON-NLS-1$
			+ " All Rights Reserved." //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Key under which column widths are read in createColumns and written in performOk, so sizes
	 * survive between openings of the page.
	 */
	private static final String DIALOG_SETTINGS_QUALIFIER = "com.ibm.ftt.ui.properties.propertypages.PropertyGroupPropertyPage"; //$NON-NLS-1$

		/**
		 * Group to associate on OK: the current association at first, then whichever item was last
		 * toggled, whether it was checked or unchecked.
		 */
		private IPropertyGroup set = null;
		/**
		 * First element of the latest viewer selection; only read back through
		 * getSelectedPropertySet.
		 */
		private IPropertyGroup selectedPropertySet = null;

		private CheckboxTreeViewer viewer;
		/**
		 * Kept as fields so performOk can read the widths after the user has resized them.
		 */
		private TreeColumn nameColumn, descriptionColumn;

		/**
		 * Constructor for PropertyGroupPropertyPage.
		 */
		public PropertyGroupPropertyPage() {
			super();
		}

		/**
		 * @see org.eclipse.jface.preference.PreferencePage#createContents(Composite)
		 */
		protected Control createContents(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			GridData data = new GridData(GridData.FILL_BOTH);
			composite.setLayoutData(data);

			createLabel(composite, PropertyUIResources.PropertyGroup_PropertyPage_Select_Group);
			createHorizontalFiller(composite, 1);
	    
			//Add main help context ID to content
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0010"); //$NON-NLS-1$
			
			Composite group = new Composite(composite, SWT.NONE);
			GridLayout gLayout = new GridLayout();
			// The inner composite is laid out in two columns; the tree is the only child this
			// method adds to it.
			gLayout.numColumns = 2;
			group.setLayout(gLayout);
			group.setLayoutData(new GridData(GridData.FILL_BOTH));

			Tree tree = new Tree(group, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			this.viewer = new CheckboxTreeViewer(tree);
			GridData gd = new GridData(GridData.FILL_BOTH);
			// Keeps the tree at least 80 pixels tall even when the page is small.
			gd.minimumHeight = 80;
			this.viewer.getControl().setLayoutData(gd);
			// Set the visibility of the actual lines of the tree
			this.viewer.getTree().setLinesVisible(true);
			// The page itself handles both selection and check events; these are what keep set and
			// selectedPropertySet up to date.
			this.viewer.addSelectionChangedListener(this);
			this.viewer.addCheckStateListener(this);
			
			AssociatePropertyGroupContentProvider provider = new AssociatePropertyGroupContentProvider(getElement());
			this.viewer.setContentProvider(provider);
			this.viewer.setLabelProvider(new PropertiesManagerLabelProvider());
			
			this.viewer.getTree().setHeaderVisible(true);
			createColumns();
			

			provider.initialize();
			this.viewer.setInput(provider.getPropertyGroups());
			  
			//Check and select the group currently associated with the element
			IPropertyGroup current = PropertyGroupUtilities.getPropertyGroup(getElement());
			// With no current association nothing is checked and set stays null, so pressing OK
			// without checking anything leaves the element with no group.
			if (current!= null){
				 viewer.setChecked(current,true);
				  // Selecting programmatically fires selectionChanged, so selectedPropertySet also
				  // starts out as the current group; false means the item is not scrolled into
				  // view.
				  this.viewer.setSelection(new StructuredSelection(current),false);
				  set = current;
				  viewer.getTree().setFocus();
			}
			
			//Fill the area below the group viewer
			createHorizontalFiller(composite, 1);
			
			//Generate label to report on whether resource has overrides
			boolean hasOverrides = PropertyGroupUtilities.hasOverrides(getElement());
			// Final text is the overrides caption, a space, then the Yes or No string.
			String overrideLabel = PropertyUIResources.PropertyGroup_PropertyPage_Overrides;
			if (hasOverrides){
				overrideLabel += " " + PropertyUIResources.PropertyGroup_PropertyPage_Yes; //$NON-NLS-1$
			}
			else {
				overrideLabel += " " + PropertyUIResources.PropertyGroup_PropertyPage_No; //$NON-NLS-1$
			}
			
			createLabel(composite, overrideLabel);
			
			// With these buttons hidden, performOk is the only path that saves the choice.
			noDefaultAndApplyButton(); //Hide the Defaults and Apply buttons.
			return composite;
		}

		/**
		 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
		 */
		public boolean performOk() {
			// checkStateChanged keeps at most one item checked, so when any is checked set is that
			// item. Example: user checks A then B, so A is unchecked and B is associated. If
			// instead the user unchecks A, set becomes A but nothing is checked, so the
			// association is cleared.
			Object[] checkedItems = viewer.getCheckedElements();
			if (checkedItems != null && checkedItems.length != 0){
				PropertyGroupUtilities.setPropertyGroup(getElement(), set);
			}
			else {
				PropertyGroupUtilities.setPropertyGroup(getElement(), null);
			}

			// Save the column widths in the dialog settings.
			Activator.getDefault().saveColumnWidths(DIALOG_SETTINGS_QUALIFIER, nameColumn.getWidth(), descriptionColumn.getWidth());

			return true;
		}

		private Label createLabel(Composite parent, String text) {
			Label label = new Label(parent, SWT.LEFT);
			label.setText(text);
			GridData data = new GridData();
			// Label hugs the left edge and takes no extra width.
			data.horizontalAlignment = GridData.BEGINNING;
			data.grabExcessHorizontalSpace = false;
			label.setLayoutData(data);
			return label;
		}

		/**
		 * Empty label used as a spacer row spanning the given number of columns.
		 */
		private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
			Label label = new Label(parent, SWT.LEFT);
			GridData data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			data.horizontalSpan = horizontalSpan;
			label.setLayoutData(data);
			return label;
		}

		/**
		 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
		 */
		public void selectionChanged(SelectionChangedEvent event) {
			ISelection selection = event.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection iss = (IStructuredSelection) selection;
				// An empty selection yields null here.
				selectedPropertySet = (IPropertyGroup) iss.getFirstElement();
				// A multi-item selection is narrowed to its first element; the new selection fires
				// this listener again with a single item.
				if (iss.size() > 1) {
					this.viewer.setSelection(new StructuredSelection(iss.getFirstElement()));
				}
			}
		}

		private void createColumns() {

			Tree tree = this.viewer.getTree();			
			// Create the first column for the property name.
			nameColumn = new TreeColumn(tree, SWT.LEFT);
			nameColumn.setText(PropertyUIResources.PropertySetManager_Name);
			// Set the column width according to the value in the dialog settings file.
			int width = Activator.getDefault().getColumnWidth(DIALOG_SETTINGS_QUALIFIER, "name"); //$NON-NLS-1$
			// A stored width of zero or less, as when nothing was saved, falls back to 150 pixels.
			if (width > 0) {
				nameColumn.setWidth(width);
			} else {
				nameColumn.setWidth(150);
			}
			nameColumn.setResizable(true);

			// Create the second column for the property description.
			descriptionColumn = new TreeColumn(tree, SWT.LEFT);
			descriptionColumn.setText(PropertyUIResources.PropertySetManager_Description);
			descriptionColumn.setResizable(true);
			// Set the column width according to the value in the dialog settings file.
			width = Activator.getDefault().getColumnWidth(DIALOG_SETTINGS_QUALIFIER, "description"); //$NON-NLS-1$
			if (width > 0) {
				descriptionColumn.setWidth(width);
			} else {
				// Same fallback rule as the name column, with a 200 pixel default.
				descriptionColumn.setWidth(200);
			}
		}
		
		/**
		 * Looked up from the element on each call rather than cached.
		 */
		protected IPropertyGroupContainer getPropertyGroupContainer() {
			return PropertyGroupUtilities.getPropertyGroupContainer(getElement());
		}
		
		public IPropertyGroup getPropertySet() {
			return set;
		}

		public IPropertyGroup getSelectedPropertySet() {
			return selectedPropertySet;
		}

		/**
		 * @see org.eclipse.jface.viewers.ICheckStateListener#checkStateChanged(org.eclipse.jface.viewers.CheckStateChangedEvent)
		 */
		public void checkStateChanged(CheckStateChangedEvent event) {
			
			Object item = event.getElement();
			Object[] chosen = viewer.getCheckedElements();
			
			// Recorded before the loop, so an unchecked item also becomes set.
			this.set = (IPropertyGroup) item;
			
			//Don't allow more than one item to be checked as this is 
			//a modified checkbox-button, not a checkbox object
			if (chosen!=null){
				for (Object element : chosen) {
					// Example: A is checked and the user checks B; chosen is {A, B}, so A is
					// unchecked and B is selected without scrolling.
					if (element != item) {
						viewer.setChecked(element, false);
						viewer.setSelection(new StructuredSelection(item),false);
					}
				}
			}
		}
	}
