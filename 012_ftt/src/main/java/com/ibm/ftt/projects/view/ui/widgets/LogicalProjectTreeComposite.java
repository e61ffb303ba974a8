package com.ibm.ftt.projects.view.ui.widgets;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * This composite can be added to a wizard and contains a tree widget with a logical project drawn in it. 
 * In addition to the tree it provides a select all and deselect all button.
 */
public class LogicalProjectTreeComposite extends Composite implements SelectionListener {
	
	/**
	 * A COPY_RIGHT notice.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
	
	/**
	 * The tree.
	 */
	protected Tree tree = null;
	
	/**
	 * The select all button.
	 */
	protected Button selectAll = null;
	
	/**
	 * The deselect all button.
	 */
	protected Button deselectAll = null;

	/**
	 * The label provider that is used in the tree. Default is a plain LabelProvider.
	 */
	protected LabelProvider labelProvider= new LabelProvider();
	
	/**
	 * The logical projects that will be drawn into the tree.
	 */
	protected ILogicalProject[] projects = null;
	
	/**
	 * Vector containing the objects that will be checkmarked in the treeControl
	 */
	protected Vector resourcesToCheckMark = null;

	/**
	 * Instance of Collator to be used by the sort comparator
	 */
	private	Collator coll = Collator.getInstance(Locale.getDefault());

	/**
	 * Constructor for the LogicalProjectTreeComposite
	 * @param parent the parent for this composite
	 * @param style the SWT style to be used by this composite
	 * @param projects the logical project to be drawn into the tree
	 * @param resourcesToCheckMark Vector containing the objects that have to be checkmarked in the treeControl
	 */
	public LogicalProjectTreeComposite(Composite parent, int style, ILogicalProject[] projects, Vector resourcesToCheckMark) {
		// The projects array is kept so setLabelProvider can rebuild the tree; it must not be
		// null, since buildTree reads its length.
		super(parent, style);
		this.projects = projects;
		
		GridLayout layout = new GridLayout(3, false);
		setLayout(layout);

		// tree
		tree = new Tree(this, SWT.CHECK|SWT.BORDER);
		GridData gd= new GridData(GridData.FILL_HORIZONTAL|GridData.FILL_VERTICAL);
		gd.horizontalSpan= 3;
		gd.widthHint= 150;
		gd.heightHint= 150;
		tree.setLayoutData(gd);
		// This has to be assigned before buildTree, because checkMarkItem reads
		// resourcesToCheckMark for every item it creates and a null vector fails on the first
		// project or data set item.
		this.resourcesToCheckMark = resourcesToCheckMark;
		buildTree(tree, projects);

		// buttons
		selectAll= new Button(this, SWT.NONE);
		selectAll.setText(ProjectViewResources.tree_button_selectall);

		deselectAll= new Button(this, SWT.NONE);
		deselectAll.setText(ProjectViewResources.tree_button_deselectall);
		// The buttons exist by now, so this one call wires the tree and both buttons to
		// widgetSelected.
		addSelectionListener(this);
	}

	/**
	 * This sets a LabelProvider that will provide the labels and icons for each member of the tree. 
	 * @param labelProvider the LabelProvider to set
	 */
	public void setLabelProvider(LabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		// The tree is emptied before rebuilding so the new labels and images do not sit beside the
		// old items. Check marks set by the user are lost and come back only from
		// resourcesToCheckMark.
		tree.removeAll();
		buildTree(tree, projects);
		layout(true);
	}

	/**
	 * Method declared on SelectionListener
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 * @param e the SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.getSource() == selectAll) {
			selectAllPressed();
		} else if (e.getSource() == deselectAll) {
			deselectAllPressed();
		} else {
			// Any other source is taken to be the tree, whose events carry a TreeItem in e.item.
			treeItemPressed(e);
		}
	}
	
	/**
	 * Prints each top-level item of the tree to standard output. The passed vector is not used.
	 * @param resources a Vector containing resources to check mark
	 */
	public void checkMatching(Vector resources) {
			TreeItem[] itemArray = tree.getItems();
			for (int i=0; i< itemArray.length; i++) {
				TreeItem item = itemArray[i];
				System.out.println(item.toString());
			}
	}
	
	/**
	 * Describes what happens when the select all button is pressed.
	 */
	protected void selectAllPressed() {
		// selects all items in the tree
		setAll(tree.getItems(), true);
	}

	/**
	 * Checks or unchecks all items in the tree that are passed to this method
	 * @param items the items to be checked or unchecked
	 * @param checked if true the items will be checked else they will be unchecked
	 */
	public void setAll(TreeItem[] items, boolean checked) {
		if (items == null) {
			return;
		}
		for (int i= 0; i < items.length; i++) {
			items[i].setChecked(checked);
			// Setting grayed to false before disableItem lets migrated or binary data sets be
			// grayed and unchecked again, even under select all.
			items[i].setGrayed(false);
			disableItem(items[i]);
			setAll(items[i].getItems(), checked);
		}
	}

	/**
	 * Describes what happens when the deselcet all button is pressed.
	 */
	protected void deselectAllPressed() {
		// deselects all items in the tree
		setAll(tree.getItems(), false);
	}

	/**
	 * Checkmarks the passed arg TreeItem if the resource is in the resourcesToCheckMark Vector
	 * @param item a TreeItem
	 */
	protected void checkMarkItem(TreeItem item) {
		Vector markedResources = resourcesToCheckMark; 
		
		// check if item is logicalproject, then compare with resourcesToCheckMark
		if (item.getData() instanceof LZOSProject) { 
			// loop through every resource to checkmark
			for (int i=0; i<resourcesToCheckMark.size(); i++) {
				// compare the resource in the vector with the item's data by identity
				// if match:
				if ( (markedResources.elementAt(i) == item.getData()) ) {
					item.setChecked(true);
					break;
				}
			}
		}
		// if LZOSDataSetMember or LZOSPartitionedDataSet or LZOSSequentialDataSet:
		if (item.getData() instanceof LZOSDataSetMember  
				|| item.getData() instanceof LZOSPartitionedDataSet
				|| item.getData() instanceof LZOSSequentialDataSet) {
			
			LZOSResource resource = (LZOSResource)item.getData();
			// This runs before the match, but a match then checks the item anyway, so a disabled
			// data set can still start out checked.
			disableItem(item);
		    IPhysicalResource pItem = resource.getPhysicalResource();
		    IPhysicalResource physicalInVector = null;
		    for (int i=0; i<markedResources.size(); i++) {
		    	if (markedResources.elementAt(i) instanceof LZOSDataSetMember) 
					physicalInVector = ((LZOSDataSetMember)markedResources.elementAt(i)).getPhysicalResource();
		    	
		    	if (markedResources.elementAt(i) instanceof LZOSPartitionedDataSet)
		    		physicalInVector = ((LZOSPartitionedDataSet)markedResources.elementAt(i)).getPhysicalResource();
		    	
				if (markedResources.elementAt(i) instanceof LZOSSequentialDataSet)
					physicalInVector = ((LZOSSequentialDataSet)markedResources.elementAt(i)).getPhysicalResource();
				
				if ( physicalInVector!=null && physicalInVector == pItem) {
					item.setChecked(true);
					   // loop to set all parent items to checked
			        while (item.getParentItem() != null) {
			             item = item.getParentItem();
			             item.setChecked(true);
			        }
					break;
				}
		    }
		} 
	}

	/**
	 * Builds the tree using the passed logical projects
	 * @param tree the Tree to build
	 * @param projects an array of logical projects
	 */
	protected void buildTree(Tree tree, ILogicalProject[] projects) {
		for (int i=0; i<projects.length; i++) {
			try {
				// An array element that is not an IContainer is skipped after printing its stack
				// trace, and the remaining projects are still built.
				IContainer container = (IContainer)projects[i];
				buildTreeRecursive(tree, container);				
			} catch(ClassCastException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Builds a tree starting from the root container parameter. 
	 * @param parent the parent item of the tree
	 * @param root the root container
	 * @return TreeItem that was built
	 */
	protected TreeItem buildTreeRecursive(Widget parent, IContainer root) {
		TreeItem item = null;
		if (parent instanceof Tree) {
			item = new TreeItem((Tree) parent, SWT.NONE);
		}
		else if (parent instanceof TreeItem) {
			item= new TreeItem((TreeItem) parent, SWT.NONE);
		}
		else {
			return null;
		}
		item.setImage(labelProvider.getImage(root));
		item.setText(labelProvider.getText(root));
		item.setData(root);
		// The item gets its data before checkMarkItem, which decides only from getData.
		checkMarkItem(item);
		IAdaptable[] members = root.members();
		
		// first create a List of the child members
		List<IAdaptable> memberList = new ArrayList<IAdaptable>(Arrays.asList(members));

		// now sort the memberList 
		Collections.sort(memberList, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {

				if (o1 instanceof IAdaptable && o2 instanceof IAdaptable) {
					String string1 = labelProvider.getText(o1);
					String string2 = labelProvider.getText(o2);
			
					return coll.compare(string1, string2);
				}
				// Non-IAdaptable values cannot occur here because the list comes from IAdaptable
				// members. The fixed negative value would break the sort contract if they ever
				// did.
				return -100; // in case of objects that cannot be converted
			}
		});

		// get back a sorted array of IAdaptable
		IAdaptable[] sortedMemberList = new IAdaptable[memberList.size()];
		System.arraycopy(memberList.toArray(),0,sortedMemberList,0,memberList.size());

		for (int i= 0; i < sortedMemberList.length; i++) {
			// containers are built recursively, all other members become leaf items
			if (sortedMemberList[i] instanceof IContainer) {
				// A child container gets its own subtree, with its members sorted the same way.
				// Recursion depth follows the nesting depth of the containers.
				buildTreeRecursive(item, (IContainer) sortedMemberList[i]);
			}
			else {
				TreeItem insideItem = new TreeItem(item, SWT.NONE);
				insideItem.setImage(labelProvider.getImage(sortedMemberList[i]));
				insideItem.setText(labelProvider.getText(sortedMemberList[i]));
				insideItem.setData(sortedMemberList[i]);
				checkMarkItem(insideItem);
			}
		}
		return item;
	}

	/**
	 * This method gets called when a tree item is pressed. This is needed so that
	 * sub items are in the same state then their parents are.
	 * @param e SelectionEvent
	 */
	protected void treeItemPressed(SelectionEvent e) {
		// disableItem runs before the checked state is read, so clicking a migrated or binary data
		// set leaves it unchecked.
		disableItem( (TreeItem) e.item);
		if (e.detail == SWT.CHECK) {
			TreeItem item= (TreeItem) e.item;
			boolean checked= item.getChecked();

			if (! checked)
				item.setGrayed(false);
			else
				item.setExpanded(true);
			setAll(item.getItems(), checked);

			// now walk up everything to set to correct state
			item= item.getParentItem();
			while (item != null) {
				boolean noneEnabled= true;
				boolean allEnabled= true;
				boolean grayedEnabled= false;
				TreeItem[] items= item.getItems();
				for (int i= 0; i < items.length; i++)
				{
					if( items[i].getChecked() )
						noneEnabled= false;
					else
						allEnabled= false;
					if( items[i].getGrayed() )
						grayedEnabled= true;
				}
				boolean parentChecked= ! noneEnabled;
				if( item.getChecked() )
					parentChecked = true;
				item.setChecked(parentChecked);
				// An ancestor is grayed when only some children are checked or any child is
				// grayed. For example, 2 of 3 checked gives checked and grayed, and 0 of 3 gives
				// grayed if the ancestor was already checked.
				boolean parentGrayed= grayedEnabled || ! allEnabled;
				if( noneEnabled && item.getChecked() )
					parentGrayed= true;
				item.setGrayed(parentGrayed);
				item= item.getParentItem();
			}
		}
	}

	/**
	 * Finds and returns the data of the checked Tree Items.
	 * 
	 * @return List the data of the checked TreeItems
	 */
	public List getSelected() {
		return findSelected(tree.getItems());
	}


	/**
	 * Returns the data of the checked TreeItems in the TreeItem items
	 * @param items  the items to find which ones are checked
	 * @return List of the data of the checked TreeItems
	 */
	public List findSelected(TreeItem[] items) {		
		// walk down through checked items to collect all checked elements	
        ArrayList list = new ArrayList();
		for (int i= 0; i < items.length; i++) {
			// Checked items below an unchecked parent are not returned. The list is in tree order,
			// with each parent's data before its children's.
			if (items[i].getChecked()) {
                list.add(items[i].getData());
                list.addAll(findSelected(items[i].getItems()));
			}
		}
		
        
		return list;
	}

	
	/**
	 * Method declared on SelectionListener
	 * @param e the SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// A double click or Enter is treated the same as a single selection.
		widgetSelected(e);
	}
	
	/**
	 * Adds a SelectionListener to the listener list
	 * @param listener the listener to be added
	 */
	public void addSelectionListener(SelectionListener listener) {
		if(selectAll!=null)
			selectAll.addSelectionListener(listener);
		if(deselectAll!=null)
			deselectAll.addSelectionListener(listener);
		if(tree!=null) {
			tree.addSelectionListener(listener);
		}
	}
	
	/**
	 * Returns the tree control
	 * @return tree control
	 */
	public Tree getLogicalProjectTreeCompositeTree() {
		return tree;
	} 
	
	/**
	 * Sets the Vector with the resources that will be checkmarked
	 * @param resources  the Vector with the resources that will be checkmarked
	 */
	public void setResourcesToCheckMark(Vector resources) {
		resourcesToCheckMark = resources;
	}

	/**
	 * Grays out and unchecks data set items that are migrated or binary
	 * @param item the TreeItem to check
	 */
	protected void disableItem(TreeItem item) {
		if (item.getData() instanceof LZOSDataSetMember  
				|| item.getData() instanceof LZOSPartitionedDataSet
				|| item.getData() instanceof LZOSSequentialDataSet) {
			LZOSResource resource = (LZOSResource)item.getData();
			boolean disableItem = false;
			if (resource.isMigrated()) {
				disableItem = true;
			} else {
				ZOSResourceImpl zosResource = (ZOSResourceImpl)resource.getPhysicalResource();
				// This cast assumes every non-migrated data set or member is backed by a
				// ZOSResourceImpl with an IMVSResource.
				IMVSResource mRes = (IMVSResource)zosResource.getMvsResource();
				if (mRes.isBinary())
					disableItem = true;
			}
			if (disableItem) {
				item.setGrayed(true);
				Display display = item.getDisplay();
				// A new Color is made on every call and is never disposed here. It uses mid-gray,
				// with red, green and blue each at 150 out of 255.
				Color c = new Color(display, 150, 150, 150);
				item.setGrayed(true);
				item.setForeground(c);
				item.setChecked(false);
			}
		}		
	}
}
