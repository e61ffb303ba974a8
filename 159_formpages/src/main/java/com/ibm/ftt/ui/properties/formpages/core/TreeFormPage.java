package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.ui.properties.PropertyGroupImageRegistry;
import com.ibm.ftt.ui.properties.editor.OverrideCategoryInstance;
import com.ibm.ftt.ui.properties.editor.OverrideFormEditor;
import com.ibm.ftt.ui.properties.editor.OverrideTreeListener;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Base class for form pages that have a tree editing section and a page editing section.
 */
public abstract class TreeFormPage extends SimpleFormPage implements ISelectionChangedListener {
	
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009" +
			" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
			" restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	//Fields

	/**
	 * Section for tree
	 */
	protected Section treeSection;

	/**
	 * Section for display
	 */
	protected Section displaySection;
	
	/**
	 * Tree viewer
	 */
	protected TreeViewer treeViewer;
	
	/**
	 * Override map
	 */
	protected Map<String,Boolean> overrides;
	
	/**
	 * Constructor
	 */
	public TreeFormPage(){
		super();
	}
	
	/**
	 * Create form content
	 */
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);

		//Remove border
		this.toolkit.setBorderStyle(SWT.NULL);
		
		//Page layout
		GridLayout layoutData = new GridLayout();
		layoutData.numColumns = 3;
		this.setLayout(layoutData);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		this.setLayoutData(data);
		
		//First column - Tree Viewer
		//Add a nested section for the tree to give the tree a border
		treeSection = this.toolkitHelper.createSectionWithBorder(this.pageForm.getBody(), ExpandableComposite.NO_TITLE);	
		layoutData = new GridLayout();
		layoutData.numColumns = 1;
		layoutData.marginHeight = 0;
		layoutData.marginWidth = 0;
		treeSection.setLayout(layoutData);
		((Composite)treeSection.getClient()).setLayout(layoutData);
		
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;
		String osName = System.getProperty("os.name"); //$NON-NLS-1$
		// Only on Linux does the tree take extra width; elsewhere the display section alone grabs
		// it.
		if (osName.startsWith("Linux")) { //$NON-NLS-1$
			//grab excess horizontal space on Linux only
			data.grabExcessHorizontalSpace = true;
		}
		treeSection.setLayoutData(data);
		((Composite)treeSection.getClient()).setLayoutData(data);
		
		Tree tree = toolkitHelper.createTree((Composite)treeSection.getClient(), SWT.SINGLE);
		tree.setLayoutData(data);
	
		//Create tree viewer
		treeViewer = new TreeViewer(tree);
			
		//Add content provider
		treeViewer.setContentProvider(new StringContentProvider());

		//Create override map for override editors
		if (this.getEditor() instanceof OverrideFormEditor) {
			// The map is created only for override editors; it stays null otherwise, and both the
			// label provider and the enableOverrides call below rely on that null to skip override
			// handling.
			overrides = new HashMap<String,Boolean>();
		}
		
		//Add label provider
		treeViewer.setLabelProvider(new StringLabelProvider(overrides));
		
		//Add listener for selections
		treeViewer.addSelectionChangedListener(this);

		//Separator
		this.toolkitHelper.createSeparator(this.pageForm.getBody());
		
		//Second column - Display section
		displaySection = this.toolkitHelper.createSection(this.pageForm.getBody(), ExpandableComposite.TITLE_BAR);
		layoutData = new GridLayout();
		layoutData.numColumns = 1;
		displaySection.setLayout(layoutData);
		((Composite)displaySection.getClient()).setLayout(layoutData);
		
		data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		displaySection.setLayoutData(data);
		((Composite)displaySection.getClient()).setLayoutData(data);
				
		//Override
		if (overrides != null){
			// This runs last because listeners need the tree viewer and the override map, both of
			// which are created above.
			enableOverrides();
		}
	}
	
	/**
	 * enableOverrides
	 */
	abstract protected void enableOverrides();
		
	/*
	 * enableOverrides
	 */
	protected void enableOverrides(String label, String[] propertyNames){
		
		// The cast holds only on override pages, since this is reached only when overrides is
		// non-null.
		OverrideCategoryInstance overrideInstance = (OverrideCategoryInstance)this.instance;
		
		//Initialise
		boolean hasOverrides = overrideInstance.hasOverrides(propertyNames);
		// The current state is recorded before the listener is attached, so the icon is right even
		// before any property changes.
		overrides.put(label, hasOverrides);
	
		//Add property listener
		final OverrideTreeListener listener = new OverrideTreeListener(this.treeViewer, label, overrides, propertyNames);
		overrideInstance.addListener(listener);
		
	}

	/**
	 * Selection listener
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		
		//Selection
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		// The tree uses SWT.SINGLE, so the first element is the whole selection; with an empty
		// selection this is null and the header and createSection receive null.
		String name = (String)selection.getFirstElement();
		
		//Header
		this.displaySection.setText(name);
		
		//Clear messages
		this.messageHelper.clearMessages();
		
		//Make a new client and a new section
		Composite current = (Composite)this.displaySection.getClient();
		// The old client is disposed before the new one is created, so each selection rebuilds the
		// section from scratch and no child controls carry over.
		current.dispose();
		current = this.toolkit.createComposite(this.displaySection);
		this.displaySection.setClient(current);
		
		//Pass on to child classes
		createSection(name, current);
		
		//Update form and tree
		this.displaySection.setExpanded(true);
		this.displaySection.layout();
		this.displaySection.redraw();
		// The section layout runs first, then the form is reflowed, so the form's size reflects
		// the new content.
		this.pageForm.reflow(true);
		
	}
	
	/**
	 * Content provider
	 */
	private class StringContentProvider implements ITreeContentProvider {
		
		/**
		 * Fields
		 */
		private String[] elements;
		
	    public Object[] getChildren(Object parentElement) {
	    	// The tree is flat: hasChildren is always false, so this is not asked for real
	    	// children.
	    	return elements;
	    }
	    public Object getParent(Object element) {
	      return null;
	    }
	    public boolean hasChildren(Object element) {
	      return false;
	    }
	    public Object[] getElements(Object inputElement) {
	      return elements;
	    }
	    public void dispose() {
	    }
	    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	    	// The viewer input must be a String array; any other type throws a ClassCastException
	    	// here.
	    	elements = (String[])newInput;
	    }
	}
	
	/**
	 * label provider
	 *
	 */
	private class StringLabelProvider implements ILabelProvider {
		
		private Map<String,Boolean> overrides;
		
		/**
		 * Create new provider for showing certain parameters
		 *
		 */
		public StringLabelProvider(Map<String,Boolean> overrides){
			this.overrides = overrides;
		}
		public Image getImage(Object element) {
			
			// An element with no entry in the map gets no icon, just as one whose value is false.
			if (overrides == null || overrides.isEmpty() || overrides.get(element) == null ) {
				return null;
			}
			else {
				boolean hasOverrides = overrides.get(element).booleanValue();
				if (hasOverrides) {
					Image override = PropertyGroupImageRegistry.getImage("OVERRIDE_ICON"); //$NON-NLS-1$
					return override;
				}
				else {
					return null;
				}
			}
		}
		public String getText(Object element) {
			return (String)element;
		}
		public void addListener(ILabelProviderListener listener) {
		}
		public void dispose() {
		}
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}
		public void removeListener(ILabelProviderListener listener) {
		}
		
	}
	
	/**
	 * Allows page to customise section
	 * @param sectionName name of section
	 * @param section the composite the section is contained in
	 */
	abstract protected void createSection(String sectionName, Composite section);
}
