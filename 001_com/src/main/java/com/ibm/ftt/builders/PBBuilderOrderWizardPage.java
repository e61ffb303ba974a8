/*
 * Lets the user order, add and remove a project's builders in a wizard page, then writes that
 * order back to the project's build spec. The page builds a list and a column of buttons, and the
 * candidate builder ids come from the builder extensions of one plugin found through the plugin
 * registry. The Up, Down, Add and Remove buttons only change the items of buildList. performOk
 * then clears the build spec of fNewProject and adds one command per list item in display order,
 * so setProject must be called before performOk.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.dialogs.SimpleListContentProvider;

/**
 * Wizard page for ordering the builders of a project.
 */
public class PBBuilderOrderWizardPage extends WizardPage {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	Button defaultOrderButton;
	/**
	 * Holds the working build order, so its item order is the order written to the project; it is
	 * filled by createControl and must exist before any button handler or performOk runs.
	 */
	public List buildList;
	private Composite buttonComposite;
	/**
	 * The project whose build spec performOk rewrites; it stays null until setProject is called.
	 */
	protected IProject fNewProject;
	/**
	 * The button and dialog labels are looked up through PBPlugin.getResource once, when the class
	 * is loaded.
	 */
	private static String UP_LABEL=PBPlugin.getResource("%PBBuilderOrderWizardPage.upLabel");
	private static String DOWN_LABEL=PBPlugin.getResource("%PBBuilderOrderWizardPage.downLabel"); 
	private static String ADD_LABEL=PBPlugin.getResource("%PBBuilderOrderWizardPage.addLabel");
	private static String REMOVE_LABEL=PBPlugin.getResource("%PBBuilderOrderWizardPage.removeLabel");
	private static String UNSELECTED_PROJECTS=PBPlugin.getResource("%PBBuilderOrderWizardPage.unSelectedProjects");
	private static String PROJECT_SELECTION_MESSAGE=PBPlugin.getResource("%PBBuilderOrderWizardPage.selectOtherProjects");
	private static String DEFAULTS_LABEL=PBPlugin.getResource("%PBBuilderOrderWizardPage.useDefaults");

	public PBBuilderOrderWizardPage(String pageName)  {
		super(pageName);
	}

	/**
	 * Offers only builders not yet listed, sorted by sortedDifference, and appends the chosen ones
	 * after the current items in the order the dialog returns them; a cancelled dialog leaves the
	 * list unchanged.
	 */
	final void addBuilder() {
		String[] currentItems= this.buildList.getItems();
		String[] allBuilders = addBuilders();
		
		ILabelProvider labelProvider= new LabelProvider() {
			public String getText(Object element) {
				return (String)element;
			}
		};
		SimpleListContentProvider contentsProvider= new SimpleListContentProvider();
		contentsProvider.setElements(sortedDifference(allBuilders,currentItems));
		ListSelectionDialog dialog= new ListSelectionDialog(getShell(),
				this, contentsProvider, labelProvider, PROJECT_SELECTION_MESSAGE);
		if(dialog.open() != ListSelectionDialog.OK)
			return;

		Object[] result= dialog.getResult();
		int currentItemsLength = currentItems.length;
		int resultLength = result.length;
		
		String[] newItems = new String[currentItemsLength + resultLength];
		System.arraycopy(currentItems, 0, newItems, 0, currentItemsLength);
		System.arraycopy(result, 0, newItems, currentItemsLength, result.length);
		buildList.setItems(newItems);
	}
	
	/**
	 * Reads the project description, copies its build commands into an array one longer, and puts
	 * a new command for builderId in the last slot, so the builder runs after the existing ones.
	 * On CoreException it logs at level 4 and returns false without changing the project.
	 */
	public boolean addBuilder(IProject project, String builderId) {
		try{
			IProjectDescription desc = project.getDescription();
			ICommand[] commands = desc.getBuildSpec();
			ICommand command = desc.newCommand();
			command.setBuilderName(builderId);
			ICommand[] newCommands= new ICommand[commands.length +1];
			System.arraycopy(commands, 0, newCommands, 0, commands.length);
			newCommands[commands.length]=command;
			desc.setBuildSpec(newCommands);
			project.setDescription(desc, null);
			return true;
			} catch (CoreException ce) {
				PBPlugin.writeMsg(4, "CoreException adding builder: " + builderId + " to project; " + project + " " + ce.getStatus().getMessage(), ce);
				return false;
				
			}
	}

	/**
	 * Scans every plugin descriptor and, for the plugins whose label matches the fixed string,
	 * keeps the unique id of each extension of the resources builders extension point. The result
	 * follows registry order and may hold duplicates; it is an empty array, not null, when nothing
	 * matches.
	 */
	public String[] addBuilders() {
		// collect the builders contributed by the "z/OS Project Navigator" plugin
		Vector builders = new Vector(8);
		IPluginRegistry pluginRegistry = IPluginRegistry.getDefault();
		IPluginDescriptor[] pluginDescriptor;
		PBPlugin.writeMsg(7, "<< Registered Builders - start >>");
		
		// For each registered extension of the org.eclipse.core.resources.builders extension point belonging to the z/OS Project Navigator
		pluginDescriptor = pluginRegistry.getPluginDescriptors();
		PBPlugin.writeMsg(7, "...found " + pluginDescriptor.length + " plugin descriptors");
		for(int extDesc=0; extDesc<pluginDescriptor.length; extDesc++) {
			if(pluginDescriptor[extDesc].getLabel().equals("z/OS Project Navigator")) {
				// get the extensions of this plugin and add the builders to the vector
				IExtension[] extensions = pluginDescriptor[extDesc].getExtensions();
				PBPlugin.writeMsg(7, ".....found " + extensions.length + " extensions for " + pluginDescriptor[extDesc].getLabel());
				for(int ext=0; ext<extensions.length; ext++) {
					PBPlugin.writeMsg(7, ".......extension identifier = " + extensions[ext].getExtensionPointUniqueIdentifier());
					PBPlugin.writeMsg(7, ".......extension name = " + extensions[ext].getLabel());
					PBPlugin.writeMsg(7, ".......simple identifier = " + extensions[ext].getSimpleIdentifier());
					PBPlugin.writeMsg(7, ".......unique identifier = " + extensions[ext].getUniqueIdentifier());
										
					if (extensions[ext].getExtensionPointUniqueIdentifier().equals("org.eclipse.core.resources.builders")) {
						PBPlugin.writeMsg(7, ".....found a builder -- " + extensions[ext].getUniqueIdentifier());
						builders.addElement(extensions[ext].getUniqueIdentifier());
					}
				} // for each extension in this z/OS Project Navigator plugin
			}
		} // for each plugin descriptor
		
		// transfer vector to String Array
		String[] arrayBuilders = new String[ builders.size() ];
		builders.copyInto(arrayBuilders);

		return arrayBuilders;
	}
	
	/**
	 * Replaces the build spec with an empty command array, removing every builder; it returns
	 * false after logging if the description cannot be read or written.
	 */
	public boolean clearBuilders(IProject project) {
		try{
			IProjectDescription desc = project.getDescription();
			ICommand[] newCommands= {};
			desc.setBuildSpec(newCommands);
			project.setDescription(desc, null);
			return true;
			} catch (CoreException ce) {
				PBPlugin.writeMsg(4, "CoreException clear builders from project; " + project + " " + ce.getStatus().getMessage(), ce);
				return false;
				
			}
	}

	//---- Widget creation --------------------------------------------

	private void createBuildOrderList(Composite composite, boolean enabled) {
		// SWT.MULTI allows several rows to be selected, which removeSelection deletes at once,
		// while the move buttons act only on a single selection.
		buildList = new List(composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		buildList.setEnabled(enabled);
		RowData data = new RowData();
		buildList.setLayoutData(data);
		// Starts the list with every registered builder in registry order.
		String[] buildOrder = getDefaultBuilderOrder();
		if (buildOrder == null)
			buildList.setEnabled(false);
		else
			buildList.setItems(buildOrder);
	}
	
	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		WorkbenchHelp.setHelp(parent,"com.ibm.ftt.ui.views.navigator.prwp0001");
		Composite composite = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout();
		layout.wrap = true;
		layout.pack = true;
		composite.setLayout(layout);
		RowData data = new RowData();
		composite.setLayoutData(data);
		
		// The list must be created before the buttons because their handlers and
		// setBuildOrderWidgetsEnablement read buildList and buttonComposite.
		createBuildOrderList(composite, true);
		createListButtons(composite, true);
		setControl(composite);
	}

	/**
	 * Builds a check box whose toggling calls defaultsButtonSelected with its new state, so a
	 * checked box locks the list and buttons.
	 */
	private void createDefaultPathButton(Composite composite, boolean selected) {
		defaultOrderButton = new Button(composite, SWT.CHECK | SWT.LEFT);
		defaultOrderButton.setSelection(selected);
		defaultOrderButton.setText(DEFAULTS_LABEL);

		SelectionListener listener = 
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					defaultsButtonSelected(defaultOrderButton.getSelection());
				}
			};
		defaultOrderButton.addSelectionListener(listener);
		RowData rowData= new RowData();
		defaultOrderButton.setLayoutData(rowData);
	}


		    

	/**
	 * Stacks the four buttons vertically in their own composite, so setBuildOrderWidgetsEnablement
	 * can reach them all through its children.
	 */
	private void createListButtons(Composite composite, boolean enableComposite) {
		buttonComposite = new Composite(composite, SWT.NONE);
		FillLayout layout = new FillLayout();
		layout.type = SWT.VERTICAL;
		buttonComposite.setLayout(layout);
		RowData gridData = new RowData(40, 20);
		Button upButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
		upButton.setText(UP_LABEL);
		upButton.setEnabled(enableComposite);
		SelectionListener listener = 
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					moveSelectionUp();
				}
			};
		upButton.addSelectionListener(listener);


		Button downButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
		downButton.setText(DOWN_LABEL);
		downButton.setEnabled(enableComposite);
		listener = 
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					moveSelectionDown();
				}
			};
		downButton.addSelectionListener(listener);
		downButton.setLayoutData(gridData);
		
		Button addButton= new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
		addButton.setText(ADD_LABEL);
		listener = 
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					addBuilder();
				}
			};
		addButton.addSelectionListener(listener);
		addButton.setEnabled(enableComposite);

		Button removeButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
		removeButton.setText(REMOVE_LABEL);
		listener = 
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					removeSelection();
				}
			};
		removeButton.addSelectionListener(listener);
		removeButton.setEnabled(enableComposite);
		
    }


	/**
	 * Checking the defaults box disables editing. Unchecking re-enables it and, only if the list
	 * was emptied, refills it with the registry order, so a user's custom order is kept.
	 */
	final void defaultsButtonSelected(boolean selected) {
		if (selected)
			setBuildOrderWidgetsEnablement(false);
		else {
			setBuildOrderWidgetsEnablement(true);
			if (buildList.getItemCount() == 0)
				buildList.setItems(getDefaultBuilderOrder());
		}
	}

	public String[] getDefaultBuilderOrder() {
		return addBuilders();
	}

	private IWorkspace getWorkspace() {
		return PBPlugin.getDefault().getS390Workspace();
	}

	/**
	 * Linear search comparing with equals on searchElement, so a null searchElement throws while
	 * null entries in testArray are skipped.
	 */
	private boolean includes(String[] testArray, String searchElement) {
		for (int i = 0; i < testArray.length; i++)
				if (searchElement.equals(testArray[i]))
					return true;
		return false;
	}


	public void init(IWorkbench aWorkbench) {
	}
	
	/**
	 * Acts only when exactly one item is selected and it is not last. For example, with [A, B, C]
	 * and B selected at index 1, B is removed and reinserted at 2, giving [A, C, B], and the
	 * selection follows it to index 2.
	 */
	final void moveSelectionDown() {
		if (buildList.getSelectionCount() == 1) {
			int currentIndex = buildList.getSelectionIndex();
			if (currentIndex < buildList.getItemCount() - 1){
				String elementToMove = buildList.getItem(currentIndex);
				buildList.remove(currentIndex);
				buildList.add(elementToMove, currentIndex + 1);
				buildList.select(currentIndex + 1);
			}
		}
	}

	final void moveSelectionUp() {
		int currentIndex = buildList.getSelectionIndex();
		// getSelectionIndex returns -1 when nothing is selected, so the check for an index above 0
		// covers both that case and the first item; the count check ignores multiple selections.
		if (currentIndex > 0 && buildList.getSelectionCount() == 1) {
			String elementToMove = buildList.getItem(currentIndex);
			buildList.remove(currentIndex);
			buildList.add(elementToMove, currentIndex - 1);		
			buildList.select(currentIndex - 1);
		}
	}

	/**
	 * Replaces the current list with the registry order, discarding the user's edits.
	 */
	protected void performDefaults() {
		String[] buildOrder = getDefaultBuilderOrder();
		if (buildOrder == null)
			buildList.setEnabled(false);
		else
			buildList.setItems(buildOrder);
	}
	
	/**
	 * Rebuilds the spec from scratch: clearing first and then appending in list order makes the
	 * project order match the list exactly. Each addBuilder call reads and writes the description
	 * separately, and their failures are only logged, so this method returns true whatever
	 * happens.
	 */
	public boolean performOk() {
		String[] buildPath=null;
		buildPath = buildList.getItems();
		clearBuilders(fNewProject);
		for (int i=0; i< buildPath.length; i++) {
			addBuilder(fNewProject, buildPath[i]);
		}
		return true;
	}

	final void removeSelection() {
		// Removes every selected row in one call; with no selection the index array is empty and
		// nothing changes.
		buildList.remove(buildList.getSelectionIndices());
	}

	/**
	 * Enables or disables the list and every child of buttonComposite together, including Add and
	 * Remove.
	 */
	private void setBuildOrderWidgetsEnablement(boolean value) {
		buildList.setEnabled(value);
		Control[] children = buttonComposite.getChildren();
		for (int i = 0; i < children.length; i++)
			children[i].setEnabled(value);
	}

	private void setButtonGridData(Button button) {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		// The height comes from the standard dialog button height in dialog units, and the width
		// is the larger of 61 horizontal dialog units and the button's preferred width, so long
		// labels are never clipped.
		data.heightHint = convertVerticalDLUsToPixels(IDialogConstants.BUTTON_HEIGHT);
		int widthHint = convertHorizontalDLUsToPixels(61);
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	public void setProject(IProject project) {
		fNewProject = project;
	}

	/**
	 * The TreeSet both removes duplicates and sorts by natural string order. For example, all =
	 * [c, a, b, a] and displayed = [b] give [a, c].
	 */
	private String[] sortedDifference(String[] allBuilders, String[] currentlyDisplayed) {
		TreeSet difference = new TreeSet();
		for (int i = 0; i < allBuilders.length; i++)
				if (!includes(currentlyDisplayed,allBuilders[i]))
					difference.add(allBuilders[i]);
		String[] returnValue= new String[difference.size()];
		difference.toArray(returnValue);
		return returnValue;
	}
}
