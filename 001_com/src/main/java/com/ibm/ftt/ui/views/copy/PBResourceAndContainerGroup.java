package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.widget.MultiRadioButton;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * This class provides all the fields required to specify a resource.
 * 
 */
public class PBResourceAndContainerGroup
		implements Listener, IPropertyChangeListener {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public static final int PROBLEM_NONE = 0;
	public static final int PROBLEM_RESOURCE_EMPTY = 1;
	public static final int PROBLEM_RESOURCE_EXIST = 2;
	public static final int PROBLEM_RESOURCE_CONTAINS_SEPARATOR = 3;
	public static final int PROBLEM_PATH_INVALID = 4;
	public static final int PROBLEM_CONTAINER_EMPTY = 5;
	public static final int PROBLEM_PROJECT_DOES_NOT_EXIST = 6;
	public static final int PROBLEM_MVS_PROJECT_DOES_NOT_EXIST = 7;
	public static final int PROBLEM_RESOURCE_INVALID_MVS_FILE_NAME = 8;
	private Listener client;
	private boolean allowExistingResources = false;
	private String resourceType = PBPlugin
			.getResource("%PBResourceAndContainerGroup.resourceTypeMsg");
	private String problemMessage = "";//$NON-NLS-1$
	private int problemType = PROBLEM_NONE;
	private PBContainerSelectionGroup containerGroup;
	private Button browseButton;
	private Text resourceNameField;
	protected Button fSyntaxCheckBox;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;
	protected boolean fMvs;
    protected Label labelHlq;
    protected Label labelFolder;
	protected String labelHlqString = "hlq"; 
	protected String fResourceLabelString = PBPlugin
			.getResource("%PBResourceAndContainerGroup.allocDataSet");
	protected String fResourceLabelStringMvs = PBPlugin
			.getResource("%PBResourceAndContainerGroup.createFolder");
	protected static String BUTTON1;
	protected static String BUTTON2;
	protected MultiRadioButton fRadioButtons1;
	protected MultiRadioButton fRadioButtons2;

	/**
	 * Creates a new instance of the class
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Composite
	 * @param client
	 *            org.eclipse.swt.widgets.Listener
	 * @param resourceFieldLabel
	 *            java.lang.String the caption to put on the resource field
	 * @param resourceType
	 *            java.lang.String
	 * @param resourceFieldLabelMvs
	 *            java.lang.String the caption to put on the resource field for MVS
	 */
	public PBResourceAndContainerGroup(Composite parent, Listener client,
			String resourceFieldLabel, String resourceType, boolean resourceProjFlag,
			boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, String resourceFieldLabelMvs) {

		this.fResourceProjFlag = resourceProjFlag;
		this.fMvsProjFlag = mvsProjFlag;
		this.fIdProjFlag = idProjFlag;
		this.fFolderFlag = folderFlag;
		this.resourceType = resourceType;
		// The child controls are built before the client listener is cached, so the validation run
		// during construction never notifies the client; only later events are forwarded.
		createContents(parent, resourceFieldLabel, resourceFieldLabelMvs);
		// cache the listener
		this.client = client;
	}

	/**
	 * Verify if all data in this group is valid
	 */
	public boolean areAllValuesValid() {
		// Reflects the result of the most recent validateControls run, not a fresh check of the
		// current field values.
		return problemType == PROBLEM_NONE;
	}

	/**
	 * Creates the controls of this group.
	 */
	protected void createContents(Composite parent, String resourceLabelString, String resourceLabelStringMvs) {

		this.fResourceLabelString = resourceLabelString;
		this.fResourceLabelStringMvs = resourceLabelStringMvs;

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// A non-null MVS label means the radio buttons and the "hlq" qualifier label are created;
		// without it, labelHlq and fRadioButtons1 stay null.
		if (resourceLabelStringMvs != null) {
			Canvas buttonsCanvas = new Canvas(composite, SWT.NONE);
			GridLayout gl = new GridLayout();
			gl.numColumns = 1;
			buttonsCanvas.setLayout(gl);

			Label label2 = new Label(buttonsCanvas, SWT.NONE);
			label2.setText(PBPlugin
					.getResource("%PBResourceAndContainerGroup.createOn"));//$NON-NLS-1$
			label2.setFont(parent.getFont());
			GridData gridData = new GridData();
			// 516 is used as a raw SWT alignment value; the same value is applied to the qualifier
			// label below.
			gridData.horizontalAlignment = 516;
			label2.setLayoutData(gridData);

			BUTTON1 = PBPlugin
					.getResource("%PBResourceAndContainerGroup.button1");
			BUTTON2 = PBPlugin
					.getResource("%PBResourceAndContainerGroup.button2");

			String[] buttonIds = { BUTTON1, BUTTON2 };
			boolean horizontal = true;

			fRadioButtons1 = new MultiRadioButton(
					buttonsCanvas,
					PBPlugin
							.getResource("%PBResourceAndContainerGroup.choice.mvs"),
					buttonIds, horizontal);
		}

		IWorkspace workspace = null;

		// The workspace argument is passed as null here, so the container group has to locate the
		// workspace on its own.
		containerGroup = new PBContainerSelectionGroup(composite, this, true, workspace, fResourceProjFlag, fMvsProjFlag, fIdProjFlag, fFolderFlag);

		// The listener is registered and BUTTON1 is selected only after the container group
		// exists, because propertyChange reconfigures containerGroup and would fail if it were
		// still null.
		if (resourceLabelStringMvs != null) {
			fRadioButtons1.addPropertyChangeListener(this);
			fRadioButtons1.setValue(BUTTON1);
		}

		// resource name entry field
		Composite nameGroup = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 0;
		nameGroup.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		nameGroup.setLayoutData(data);
		// resource name label
		labelFolder = new Label(nameGroup, SWT.NONE);
		labelFolder.setText(resourceLabelString);// $NON-NLS-1$
		labelFolder.setFont(parent.getFont());
		GridData gridData = new GridData();
		gridData.horizontalAlignment = 516;
		labelFolder.setLayoutData(gridData);

		if (resourceLabelStringMvs != null) {
			Composite nameGroupMvs = new Composite(nameGroup, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = 2;
			layout.marginWidth = 0;
			nameGroupMvs.setLayout(layout);
			GridData dataMvs = new GridData(GridData.FILL_HORIZONTAL);
			nameGroupMvs.setLayoutData(dataMvs);
			// resource name label
			labelHlq = new Label(nameGroupMvs, SWT.NONE);
			labelHlq.setText(labelHlqString);// $NON-NLS-1$
			labelHlq.setFont(parent.getFont());
			// resource name entry field
			resourceNameField = new Text(nameGroupMvs, SWT.BORDER);
			// The text limit of 44 applies only to the MVS layout; the plain layout leaves the
			// field unlimited.
			resourceNameField.setTextLimit(44);
			resourceNameField.addListener(SWT.KeyDown, this);
			data = new GridData();
			data.widthHint = SIZING_TEXT_FIELD_WIDTH;
			resourceNameField.setLayoutData(data);
		} else {
			// resource name entry field
			resourceNameField = new Text(nameGroup, SWT.BORDER);
			resourceNameField.addListener(SWT.KeyDown, this);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL_HORIZONTAL;
			gridData.widthHint = SIZING_TEXT_FIELD_WIDTH;
			resourceNameField.setLayoutData(gridData);
		}

		// Add syntax checker check box
		fSyntaxCheckBox = new Button(nameGroup, SWT.CHECK);
		// The resource key is resolved and then the result is resolved again, so the text is
		// whatever the second lookup returns.
		fSyntaxCheckBox.setText(PBPlugin
				.getResource(PBPlugin
						.getResource("%PBResourceAndContainerGroup.syntaxCheckBox")));
		fSyntaxCheckBox.addListener(SWT.Selection, this);
		GridData dataCB = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		dataCB.horizontalAlignment = GridData.BEGINNING;
		dataCB.horizontalIndent = 40;
		dataCB.grabExcessHorizontalSpace = false;
		dataCB.verticalAlignment = GridData.CENTER;
		dataCB.grabExcessVerticalSpace = false;
		fSyntaxCheckBox.setLayoutData(dataCB);

		// validate the input
		validateControls();
	}

	/**
	 * Returns the full path of the selected container.
	 */
	public IPath getContainerFullPath() {

		IPath path = (IPath) (containerGroup.getContainerFullPath());
		return (path);
	}

	/**
	 *  Get the most recent status message
	 */
	public String getProblemMessage() {
		return problemMessage;
	}

	/**
	 *  Get the most recent status type
	 * @return int the problem type
	 */
	public int getProblemType() {
		return problemType;
	}

	/**
	 * Returns the name of the file resource as it appears in the UI. Does not include
	 * the container path.
	 */
	public String getResource() {
		return resourceNameField.getText();
	}

	/**
	 * Revalidates the controls, updates the labels for the state of the
	 * syntax check box and forwards the event to the client listener.
	 */
	public void handleEvent(Event e) {

		// Key event in the resource name field or selection of the check box
		validateControls();
	
		// Update the labels for the syntax checker check box
		boolean syntax = fSyntaxCheckBox.getSelection();
		// labelHlq is created only when an MVS label was given, so this step applies only to the
		// MVS layout; in the plain layout the labels are left as they are.
		if (labelHlq != null && syntax) {
			labelHlq.setText("");// $NON-NLS-1$
			labelFolder.setText(fResourceLabelString);
		} else if (labelHlq != null) {
			labelHlq.setText(labelHlqString);// $NON-NLS-1$
			// With the box cleared, the folder label shows the MVS caption, and with it selected,
			// the plain caption; this is the reverse of the constructor parameter order.
			labelFolder.setText(fResourceLabelStringMvs);
		}

		// Notify client listener
		if (client != null) {
			client.handleEvent(e);
		}
	}

	public void widgetSelected(SelectionEvent e) {

	}

	/**
	 *  Sets whether this group should treat existing resources as problematic.
	 */
	public void setAllowExistingResources(boolean value) {
		allowExistingResources = value;
	}

	/**
	 * Sets the full path of the container that should be initially selected
	 * in the dialog. Non-existent part of the path will be ignored.
	 *
	 * @param ws the workspace in which the path is looked up
	 * @param path the full path of the initial container
	 */
	public void setContainerFullPath(IWorkspace ws, IPath path) {

		IContainer root = ws.getRoot();
		IResource initial = root.findMember(path);
		if (initial != null) {
			if (!(initial instanceof IContainer)) {
				initial = initial.getParent();
			}
			IProject project = initial.getProject();
			// For a project marked 'm', the qualifier shown is the container name after its first
			// dot. For example, "A.B.C" gives "B.C", and a name with no dot is used as it stands.
			if (fPBWorkspace.testMark(project, 'm')) {
				// Use the container name after the first '.' as the qualifier label
				labelHlqString = initial.getName();
				int i = labelHlqString.indexOf('.');
				if (i > -1) {
					labelHlqString = labelHlqString.substring(i+1);
				}
			} else {
				labelHlqString = ""; //$NON-NLS-1$
			}

			// The cast is sound because a non-container member was replaced by its parent above.
			containerGroup.setSelectedContainer((IContainer) initial);
		}
		// Validation runs even when the path is not found, so the problem state always matches the
		// current selection.
		validateControls();
	}

	/**
	 * Sets focus to the resource name text widget.
	 */
	public void setFocus() {
		resourceNameField.setFocus();
	}

	/**
	 *  Sets the resource name field to the given value.
	 */
	public void setResource(String value) {
		resourceNameField.setText(value);
		validateControls();
	}

	/**
	 *	Returns false if the current container value does not have an
	 *  existing project
	 */
	protected boolean validateContainer() {

		IPath path = containerGroup.getContainerFullPath();
		if (path == null) {
			problemType = PROBLEM_CONTAINER_EMPTY;
			problemMessage = PBPlugin
					.getResource("%PBResourceAndContainerGroup.folderEmptyMsg");
			return false;
		}
		IPath path1 = path;

		IWorkspace workspace;
		workspace = PBPlugin.getDefault().getS390Workspace();
		// segment(0) is the project name, and it is null for an empty path.
		String projectName = path1.segment(0);
		if (projectName != null
				&& ((IResource) workspace.getRoot().getProject(projectName))
						.exists()) {
			return true;
		}

		problemType = PROBLEM_PROJECT_DOES_NOT_EXIST;
		problemMessage = PBPlugin
				.getResource("%PBResourceAndContainerGroup.noProjectMsg");
		return false;
	}

	/**
	 *	Returns whether this page's controls currently all contain valid 
	 *  values.
	 */
	protected boolean validateControls() {

		if (containerGroup == null) {
			return false;
		}

		// The problem state is reset first so that only the first failing check below sets the
		// type and message; checks stop at the first failure.
		problemType = PROBLEM_NONE;
		problemMessage = ""; //$NON-NLS-1$
		if (validateContainer()) {
			if (validateResourceName()) {
				IPath path = (IPath) (containerGroup.getContainerFullPath());
				return validateFullResourcePath(path
						.append(resourceNameField.getText()));
			}
		}
		return false;
	}

	/**
	 * Returns false if the specified resource path is invalid.
	 * Gives specific and detailed error messages.
	 */
	protected boolean validateFullResourcePath(IPath resourcePath) {

		IWorkspace workspace;
		IPath path = resourcePath;
		workspace = PBPlugin.getDefault().getS390Workspace();
		// The whole path is validated as a folder path even when it names a file.
		IStatus result = workspace.validatePath(path.toString(),
				IResource.FOLDER);
		if (!result.isOK()) {
			problemType = PROBLEM_PATH_INVALID;
			problemMessage = result.getMessage();
			return false;
		}

		if (this.fSyntaxCheckBox.getSelection()) {
		}

		// prevent duplicate file names
		if (!allowExistingResources) {
			// Both folders and files are checked because an existing resource of either kind with
			// this path counts as a clash.
			if (workspace.getRoot().getFolder(resourcePath).exists()) {
				problemType = PROBLEM_RESOURCE_EXIST;
				problemMessage = getResourceExistsMessage();
				return false;
			} else if (workspace.getRoot().getFile(resourcePath).exists()) {
				problemType = PROBLEM_RESOURCE_EXIST;
				problemMessage = getResourceExistsMessage();
				return false;
			}
		}

		return true;
	}

	/**
	 * Get the resource exists message
	 */
	public String getResourceExistsMessage() {
		return PBPlugin
				.getResource("%PBResourceAndContainerGroup.nameExistsMsg");
	}

	/**
	 *	Returns whether the resource specified in this dialog is valid.
	 */
	protected boolean validateResourceName() {
		String resourceName = resourceNameField.getText();
		// Only an exactly empty name is rejected; a name of spaces passes this check.
		if (resourceName.equals("")) { //$NON-NLS-1$
			problemType = PROBLEM_RESOURCE_EMPTY;
			problemMessage = WorkbenchMessages
					.format(
							PBPlugin
									.getResource("%PBResourceAndContainerGroup.emptyNameMsg"), new Object[] { resourceType }); //$NON-NLS-1$
			return false;
		}

		// Separators are allowed when the syntax check box is selected
		if (this.fSyntaxCheckBox.getSelection()) {
		}
		else if (resourceName.indexOf('/') != -1) {
			problemType = PROBLEM_RESOURCE_CONTAINS_SEPARATOR;
			problemMessage = WorkbenchMessages
					.format(
							PBPlugin
									.getResource("%PBResourceAndContainerGroup.containsSeparatorMsg"), new Object[] { resourceType }); //$NON-NLS-1$
			return false;
		}

		return true;
	}

	public void propertyChange(PropertyChangeEvent event) {

		Event e;
		// Selecting BUTTON1 switches the container group to MVS and ID projects and forces the
		// syntax box off. Any other choice switches it to resource projects and folders and forces
		// the box on.
		fMvs = fRadioButtons1.getValue().equals(BUTTON1);
		if (fMvs) {
			containerGroup.setResourceProjectFlag(false);
			containerGroup.setIdProjectFlag(true);
			containerGroup.setMvsProjectFlag(true);
			containerGroup.setFolderFlag(fFolderFlag);

			// Programmatically clear the syntax check for mvs
			if (this.fSyntaxCheckBox != null) {
				this.fSyntaxCheckBox.setSelection(false);
				e = new Event();
				e.widget = this.fSyntaxCheckBox; 
				// setSelection fires no SWT event, so handleEvent is called directly to
				// revalidate, update the labels and notify the client.
				handleEvent(e);
			}

		} else {
			containerGroup.setResourceProjectFlag(true);
			containerGroup.setIdProjectFlag(false);
			containerGroup.setMvsProjectFlag(false);
			containerGroup.setFolderFlag(true);

			// Programmatically set the syntax check
			if (this.fSyntaxCheckBox != null) {
				this.fSyntaxCheckBox.setSelection(true);
				e = new Event();
				e.widget = this.fSyntaxCheckBox; 
				handleEvent(e);
			}
		}

		// The tree is refreshed last so it reflects all four flag changes at once.
		containerGroup.refresh();
	}

	/**
	 * Returns the selected container.
	 */
	public IContainer getContainer() {
		return containerGroup.getContainer();
	}

}
