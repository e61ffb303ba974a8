/*
 * An Eclipse property page that lets the user edit a project's build spec as an ordered list of
 * builder IDs. createContents reads the stored build spec into an SWT List and adds Up, Down, Add
 * and Remove buttons that change only that list. Add offers, in a dialog, the builders registered
 * by one plugin that are not listed yet, sorted by name. performOk writes the list back by
 * emptying the build spec and appending each builder in list order, and puts back the saved spec
 * if an append fails. fCurrentProject is set in createContents and must be set before any method
 * that reads or writes the project.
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
import org.eclipse.jface.window.Window;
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
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.dialogs.SimpleListContentProvider;

public class PBBuilderOrderPropertyPage extends PropertyPage {

	/**
	 * Assigned only in createDefaultPathButton; its listener passes the check state to
	 * defaultsButtonSelected.
	 */
	Button defaultOrderButton;;
	/**
	 * Working copy of the build order; each item is a builder ID, and the item order is what
	 * performOk writes as the project's build order.
	 */
	private List buildList;
	/**
	 * Parent of the push buttons; setBuildOrderWidgetsEnablement toggles every child of it.
	 */
	private Composite buttonComposite;
	/**
	 * The project this page edits, cast from getElement() in createContents.
	 */
	protected IProject fCurrentProject ;

	/**
	 * Labels are looked up once, at class load, through PBPlugin.getResource with %-prefixed keys.
	 */
	private static String UP_LABEL = PBPlugin.getResource("%PBBuilderOrderWizardPage.upLabel");
	private static String DOWN_LABEL = PBPlugin.getResource("%PBBuilderOrderWizardPage.downLabel");
	private static String ADD_LABEL = PBPlugin.getResource("%PBBuilderOrderWizardPage.addLabel");
	private static String REMOVE_LABEL =  PBPlugin.getResource("%PBBuilderOrderWizardPage.removeLabel");
	private static String UNSELECTED_PROJECTS = PBPlugin.getResource("%PBBuilderOrderWizardPage.unSelectedProjects");
	private static String PROJECT_SELECTION_MESSAGE = PBPlugin.getResource("%PBBuilderOrderWizardPage.selectOtherProjects");
	private static String DEFAULTS_LABEL = PBPlugin.getResource("%PBBuilderOrderWizardPage.useDefaults");


/**
 * Handles the Add button being selected.
 */
final void addBuilder() {
	
	// Only registered builders not already in the list are offered, so the dialog cannot add a
	// duplicate; e.g. registered [C, A, B] with [A] listed gives the dialog [B, C].
	String[] currentItems = buildList.getItems();
	String[] allBuilders = addBuilders();
		
	// The base content provider provides a shim so that the input data is in the form that the dialog requires
	// This 'label' provider just returns whatever default string it needs
	ILabelProvider labelProvider = new LabelProvider()
		{
		public String getText(Object element)
			{
			return (String) element;
			}
		};

	// Get the contents provider whose getElements returns an array of Strings (the builders not yet listed).
	SimpleListContentProvider  contentsProvider = new SimpleListContentProvider ();
	contentsProvider.setElements(sortedDifference(allBuilders, currentItems));

	ListSelectionDialog dialog = new ListSelectionDialog(getShell(), this, contentsProvider, labelProvider, PROJECT_SELECTION_MESSAGE);

	// Cancel or close leaves the list unchanged.
	if (dialog.open() != Window.OK) {
		return;
	}
	
	// Chosen IDs are appended after the current items in the dialog's result order; e.g. current
	// [A] plus chosen [B, C] gives [A, B, C]. The copy into a String[] works because the elements
	// are the Strings given to the content provider.
	Object[] result = dialog.getResult();
	int currentItemsLength = currentItems.length;
	int resultLength = result.length;
	String[] newItems = new String[ currentItemsLength + resultLength ];
	System.arraycopy(currentItems, 0, newItems, 0, currentItemsLength);
	System.arraycopy(result, 0, newItems, currentItemsLength, result.length);	
	buildList.setItems(newItems);
}


/**
 * Appends one command naming builderId to the end of the stored build spec and saves the
 * description at once. It does not check whether that builder is already present. On CoreException
 * it logs at level 4 and returns false.
 */
public boolean addBuilder(IProject p, String builderId) {

	try {
		// get the current build spec
		IProjectDescription desc = p.getDescription();
		ICommand[] commands = desc.getBuildSpec();
	
		// build a new build spec with the given builder appended
		ICommand command = desc.newCommand();
		command.setBuilderName(builderId);
		ICommand[] newCommands = new ICommand[commands.length + 1];
		System.arraycopy(commands, 0, newCommands, 0, commands.length);
		newCommands[commands.length] = command;
	
		// set the new build spec into the project description
		desc.setBuildSpec(newCommands);
		p.setDescription(desc, null);
		return true;
	} catch (CoreException ce) {
		PBPlugin.writeMsg(4, "CoreException adding builder: " + builderId + " to project; " + p + " " + ce.getStatus().getMessage(), ce);
		return false;
	}		
}

/**
 * Check the list of available builders
 */
public String[] addBuilders() {

	// Collects the unique IDs of builder extensions contributed by the plugin whose label equals
	// the fixed string below, so builders from other plugins are never offered. The result is in
	// registry order, and it is an empty array when nothing matches.
	Vector builders = new Vector(8);

	IPluginRegistry pluginRegistry = IPluginRegistry.getDefault();
	// Level 7 messages trace each descriptor and extension that is examined.
	PBPlugin.writeMsg(7, "<< Registered Builders - start >>"); //$NON-NLS-1$
	
	IPluginDescriptor[] pluginDescriptor = pluginRegistry.getPluginDescriptors();
	IExtension[] extensions;
	PBPlugin.writeMsg(7, "...found " + pluginDescriptor.length + " plugin descriptors");
	for (int extDesc = 0; extDesc < pluginDescriptor.length; extDesc++) {
		if (pluginDescriptor[extDesc].getLabel().equals("z/OS Project Navigator")) {
			extensions = pluginDescriptor[extDesc].getExtensions();
			PBPlugin.writeMsg(7, ".....found " + extensions.length + " extensions for " + pluginDescriptor[extDesc].getLabel());
			for (int ext = 0; ext < extensions.length; ext++) {
				PBPlugin.writeMsg(7, ".......extension identifier = " + extensions[ext].getExtensionPointUniqueIdentifier());
				PBPlugin.writeMsg(7, ".......extension name = "  + extensions[ext].getLabel());
				PBPlugin.writeMsg(7, ".......simple identifier = "  + extensions[ext].getSimpleIdentifier());
				PBPlugin.writeMsg(7, ".......unique identifier = "  + extensions[ext].getUniqueIdentifier());
				// Only extensions on the resources builders extension point count; their unique
				// identifier is the name a build command uses.
				if (extensions[ext].getExtensionPointUniqueIdentifier().equals("org.eclipse.core.resources.builders")) {
					PBPlugin.writeMsg(7, ".....found a builder -- " + extensions[ext].getUniqueIdentifier());
					builders.addElement(extensions[ext].getUniqueIdentifier());
				}
			}
		}
	}

	String[] arrayBuilders = new String[builders.size()];
	builders.copyInto(arrayBuilders);
	return arrayBuilders;
}

/**
 * Replaces the stored build spec with an empty one and saves it; performOk calls this before
 * re-adding the builders in order. It returns false on CoreException.
 */
public boolean clearBuilders(IProject p) {

	try {
		// get the current build spec
		IProjectDescription desc = p.getDescription();
	
		// build a new, empty build spec
		ICommand[] newCommands = new ICommand[0];
	
		// set the new build spec into the project description
		desc.setBuildSpec(newCommands);
		p.setDescription(desc, null);
		return true;
	} catch (CoreException ce) {
		PBPlugin.writeMsg(4, "CoreException clear builders from project; " + p + " " + ce.getStatus().getMessage(), ce);
		return false;
	}		

}

private void createBuildOrderList(Composite composite, boolean enabled) {
	
	// When the project's spec cannot be read, the list starts empty, because
	// getCurrentBuilderOrder then returns an empty array.
	buildList = new List(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
	buildList.setEnabled(enabled);
	
	RowData data =  new RowData();
	buildList.setLayoutData(data);

	String[] buildOrder = getCurrentBuilderOrder();
	if(buildOrder == null)
		buildList.setEnabled(false);
	else
		buildList.setItems(buildOrder);
	
}

@Override
public Control createContents(Composite parent) {

	WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prwp0001");
	
	// wrap and pack let the list and the button column sit side by side in one row, at their
	// computed sizes, and wrap when the page is narrow.
	Composite composite = new Composite(parent,SWT.NONE);
	RowLayout layout = new RowLayout();
	layout.wrap = true;
	layout.pack = true;
	composite.setLayout(layout);
	RowData data =  new RowData();
	composite.setLayoutData(data);
	
	// This must be assigned before createBuildOrderList, which reads this project's build spec.
	fCurrentProject = (IProject) getElement();

	createBuildOrderList(composite, true);
	
	createListButtons(composite, true);
	
	return composite;
}

private void createDefaultPathButton(Composite composite, boolean sel) {
		
	// A check box; each toggle calls defaultsButtonSelected with the box's new state.
	defaultOrderButton = new Button(composite, SWT.CHECK | SWT.LEFT);
	defaultOrderButton.setSelection(sel);
	defaultOrderButton.setText(DEFAULTS_LABEL);
	
	SelectionListener listener  = new SelectionAdapter () {
		public void widgetSelected(SelectionEvent e) {
			defaultsButtonSelected(defaultOrderButton.getSelection());
		}
	};
	defaultOrderButton.addSelectionListener(listener);
		
	RowData rowData =  new RowData();
	defaultOrderButton.setLayoutData(rowData);

}

private void createListButtons(Composite composite, boolean enable) {

	buttonComposite = new Composite(composite, SWT.NONE);	
	
    // A vertical FillLayout stacks the buttons in one column at equal sizes.
    FillLayout layout = new FillLayout();
    layout.type = SWT.VERTICAL;
    buttonComposite.setLayout(layout);
	
	RowData gridData = new RowData(40, 20);

	Button upButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
	upButton.setText(UP_LABEL);
	upButton.setEnabled(enable);
	SelectionListener listener  = new SelectionAdapter () {
		public void widgetSelected(SelectionEvent e) {
			moveSelectionUp();
		}
	};
	upButton.addSelectionListener(listener);
		
	Button downButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
	downButton.setText(DOWN_LABEL);
	downButton.setEnabled(enable);
	listener  = new SelectionAdapter () {
		public void widgetSelected(SelectionEvent e) {
			moveSelectionDown();
		}
	};	
	downButton.addSelectionListener(listener);
	downButton.setLayoutData(gridData);
	
	Button addButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
	addButton.setText(ADD_LABEL);
	listener  = new SelectionAdapter () {
		public void widgetSelected(SelectionEvent e) {
			addBuilder();
		}
	};	
	addButton.addSelectionListener(listener);
	addButton.setEnabled(enable);
	
	Button removeButton = new Button(buttonComposite, SWT.PUSH | SWT.CENTER);
	removeButton.setText(REMOVE_LABEL);
	listener  = new SelectionAdapter () {
		public void widgetSelected(SelectionEvent e) {
			removeSelection();
		}
	};	
	removeButton.addSelectionListener(listener);
	removeButton.setEnabled(enable);
}
	
/**
 * Checked disables the list and all the buttons. Unchecked enables them again and fills the list
 * with the registered builders only if it is empty, so an edited list is kept.
 */
final void defaultsButtonSelected(boolean enable)
{
	if(enable) {
		//Disable evrything
		setBuildOrderWidgetsEnablement(false);
	}
	else {
		setBuildOrderWidgetsEnablement(true);
		 if (buildList.getItemCount() == 0)
		 	buildList.setItems(getDefaultBuilderOrder());
	}
}

/**
 * Returns the builder names from the stored build spec in build order. On CoreException it logs,
 * prints the stack trace and returns an empty array rather than null.
 */
public String[] getCurrentBuilderOrder() {
	
	ICommand[] commands = null;
	
	try {
		// get the current build spec
		IProjectDescription desc = fCurrentProject.getDescription();
		commands = desc.getBuildSpec();
	} catch (CoreException ce) {
		PBPlugin.writeMsg(4, "CoreException adding CPP builder to project; " + ce.getStatus().getMessage(), ce);
		ce.printStackTrace();
		return new String[0];
	}
	
	String[] arrayBuilders = new String[commands.length];
	for (int i = 0; i < commands.length; i++) {
		arrayBuilders[i] = commands[i].getBuilderName();
	}
	
	return arrayBuilders;
}


private String[] getDefaultBuilderOrder() {
	// The default order is the registered builder list from addBuilders, in registry order, and
	// not the project's existing spec.
	return addBuilders();
}

private IWorkspace getWorkspace() {
	return PBPlugin.getDefault().getS390Workspace();
}

private boolean includes(String[] testArray, String searchElement) {
	// A linear search using equals; searchElement must be non-null.
	for (int i = 0; i < testArray.length; i++) {
		if (searchElement.equals(testArray[i])) {
			return true;
		}
	}
	return false;
}

final void moveSelectionDown()
{
	// Acts only when exactly one item is selected and it is not last. The item is removed,
	// reinserted one place lower and reselected, so repeated clicks keep moving it; e.g. [A, B, C]
	// with A selected becomes [B, A, C] with A at index 1.
	if (buildList.getSelectionCount() == 1) {
		int currentIndex = buildList.getSelectionIndex();
		if (currentIndex < (buildList.getItemCount() - 1)) {
			String elementToMove = buildList.getItem(currentIndex);
			buildList.remove(currentIndex);
			buildList.add(elementToMove, currentIndex + 1);	
			buildList.select(currentIndex + 1);	
		}
	}
}

final void moveSelectionUp()
{
	// With no selection, getSelectionIndex returns -1, which the > 0 test rejects along with the
	// first item.
	int currentIndex = buildList.getSelectionIndex();
	if ((currentIndex > 0) && (buildList.getSelectionCount() == 1)) {
		String elementToMove = buildList.getItem(currentIndex);
		
		buildList.remove(currentIndex);
		buildList.add(elementToMove, currentIndex - 1);	
		buildList.select(currentIndex - 1);	
	}
}

protected void performDefaults() {
	// set build order widgets to the default list of registered builders
	String[] buildOrder = getDefaultBuilderOrder();
	if(buildOrder == null)
		buildList.setEnabled(false);
	else {
		buildList.setItems(buildOrder);
	}
}

// update workspace
public boolean performOk()
{
	String[] buildPath = null;
	// The list is read first, and the stored spec is saved before any change, so restoreBuilders
	// can put it back.
	buildPath = buildList.getItems();

	ICommand[] originalCommands;
	try {
		// If the spec cannot be read, nothing is written and the page returns false.
		originalCommands = fCurrentProject.getDescription().getBuildSpec();
	} catch (CoreException ce) {
		PBPlugin.writeMsg(4, "CoreException reading builders of project; " + fCurrentProject + " " + ce.getStatus().getMessage(), ce);
		return false;
	}

	// for each builder, add to the current project
	if (!clearBuilders(fCurrentProject))
		return false;
	// The project's build spec is emptied first and then rebuilt one builder at a time in list
	// order, so the list order becomes the build order; each addBuilder call writes the
	// description again, and a failure part way through puts back the original build spec
	// and performOk returns false.
	for (int i = 0; i < buildPath.length; i++) {
		// Each call reads and saves the description, so builders added earlier in the loop are
		// already stored when a later one fails.
		if (!addBuilder(fCurrentProject, buildPath[i])) {
			restoreBuilders(originalCommands);
			return false;
		}
	} 
	return true;
}

/**
 * Writes the given commands back as the build spec. A CoreException here is only logged, and
 * performOk returns false either way.
 */
private void restoreBuilders(ICommand[] commands) {
	try {
		IProjectDescription desc = fCurrentProject.getDescription();
		desc.setBuildSpec(commands);
		fCurrentProject.setDescription(desc, null);
	} catch (CoreException ce) {
		PBPlugin.writeMsg(4, "CoreException restoring builders of project; " + fCurrentProject + " " + ce.getStatus().getMessage(), ce);
	}
}




final void removeSelection()
{
	// Removes all the selected items at once by index; with an empty selection nothing is removed.
	buildList.remove(buildList.getSelectionIndices());	
}

/**
 * Disables or enables the list and every child of buttonComposite, which covers all four push
 * buttons.
 */
private void setBuildOrderWidgetsEnablement(boolean enable)
{
	//disable or enable all widgets
	buildList.setEnabled(enable);
	Control[] allButtons = buttonComposite.getChildren();
	for (int i = 0; i < allButtons.length; i++) {
	 	allButtons[i].setEnabled(enable);
	}
}

private void setButtonGridData(Button button) {
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	data.grabExcessHorizontalSpace = true;
	// The height is the standard dialog button height, converted from dialog units to pixels. The
	// width is the larger of the standard button width and the button's preferred width, so a long
	// label is not clipped.
	data.heightHint = convertVerticalDLUsToPixels(IDialogConstants.BUTTON_HEIGHT);
	int widthHint = convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH);
	data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
	button.setLayoutData(data);
}

// Answer a new array of strings that are the ordered difference between the two input arrays
private String[] sortedDifference(String[] allBuilders, String[] currentlyDisplayed) {
	// The TreeSet drops duplicates and sorts by String natural order; e.g. all [C, A, B, A] with
	// displayed [B] gives [A, C].
	TreeSet difference = new TreeSet();
	for (int i = 0; i < allBuilders.length; i++) {
		if (!includes(currentlyDisplayed, allBuilders[i])) {
			difference.add(allBuilders[i]);
		}
	}
	String[] returnValue = new String[difference.size()];
	difference.toArray(returnValue);
	return returnValue;
}

}
