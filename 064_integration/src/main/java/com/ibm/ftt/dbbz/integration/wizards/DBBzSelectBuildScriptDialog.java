package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFileDialog;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class DBBzSelectBuildScriptDialog extends SelectionDialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	protected Composite localSection, remoteSection;
	protected Button select;
	protected Button searchLocalButton, searchRemoteButton;
	protected Text remotePath, localPath;
	// Tree to display local files and folders
	private TreeViewer viewer;
	private DBBzUserBuildFileSelectionContentProvider contentProvider;

	protected Shell shell;
	protected String remoteSystemName;

	protected Object initialBuildScript;
	protected boolean isScriptLocal;

	protected IFile localFile;
	protected IRemoteFile remoteFile;

	private boolean isAttributeFile = false;
	private String windowName;

	protected static final int SIZING_TEXT_FIELD_WIDTH = 450;

	/**
	 * Constructs a new dialog for selecting a local or remote build script.
	 *
	 * @param initialBuildScript the initial selected build script
	 * @param remoteSystemName   name of build system
	 * @param shell              parent shell
	 */
	public DBBzSelectBuildScriptDialog(Object initialBuildScript, String remoteSystemName, Shell shell) {
		super(shell);
		this.shell = shell;
		this.remoteSystemName = remoteSystemName;
		this.initialBuildScript = initialBuildScript;
		this.windowName = null;
	}

	/**
	 * Constructs a new dialog for selecting a local or remote build script.
	 *
	 * @param initialBuildScript the initial selected build script
	 * @param remoteSystemName   name of build system
	 * @param shell              parent shell
	 * @param windowName         label of the selection group; when set, the
	 *                           dialog is used for attribute files
	 */
	public DBBzSelectBuildScriptDialog(Object initialBuildScript, String remoteSystemName, Shell shell, String windowName) {
		super(shell);
		this.shell = shell;
		this.remoteSystemName = remoteSystemName;
		this.initialBuildScript = initialBuildScript;
		this.windowName = windowName;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite
	 * )
	 */
	protected Control createButtonBar(Composite parent) {
		// The OK button exists only after super.createButtonBar has run, so validation has to
		// happen here rather than in createDialogArea. With no initial build script the dialog
		// therefore opens with OK disabled.
		Composite container = (Composite) super.createButtonBar(parent);

		// make sure the OK button is disabled if after dialog creation the
		// user has not selected a file
		Button b = getOkButton();
		// Dialog.getOkButton can return null when the OK button was never created, so it is
		// checked here. validatePage itself does no null check and relies on running after this
		// point.
		if (b != null) {
			b.setEnabled(validatePage());
		}
		return container;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	protected Control createDialogArea(Composite parent) {

		Composite container = (Composite) super.createDialogArea(parent);

		Group group = new Group(container, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 1;
		group.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(gd);
		if (windowName == null)
			group.setText(Messages.DBBzSelectBuildScriptDialog_Select_Script);
		else
			group.setText(windowName);
		DBBzWidgetUtil.createHorizontalFiller(group);

		// When the select button is checked, the path panel should be enabled.
		// When it is not checked it should be disabled.
		searchLocalButton = new Button(group, SWT.RADIO);
		searchLocalButton.setText(Messages.DBBzSelectBuildScriptDialog_Browse_Local);
		searchLocalButton.setToolTipText(Messages.DBBzSelectBuildScriptDialog_Browse_Local_Tip);
		searchLocalButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons fire a selection event both for the button being selected and
				// for the one being deselected. Only the now-selected one updates the mode, but
				// validation runs for both events.
				if (searchLocalButton.getSelection()) {
					isScriptLocal = true;
					handleRadioButtons();
				}
				validatePage();
			}
		});

		localSection = new Composite(group, SWT.NULL);
		GridLayout nameLayout = new GridLayout();
		nameLayout.numColumns = 2;
		localSection.setLayout(nameLayout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		localSection.setLayoutData(gd);

		DBBzWidgetUtil.createHorizontalFiller(localSection);

		localPath = new Text(localSection, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		localPath.setLayoutData(data);
		localPath.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleNewNameUpdates();
			}
		});
		localPath.setEnabled(false);

		DBBzWidgetUtil.createHorizontalFiller(localSection);

		// Filtered tree to display local files and folders.
		viewer = new TreeViewer(localSection, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData viewerData = new GridData(GridData.FILL_HORIZONTAL);
		// The height is fixed so the workspace tree does not grow the dialog with every project it
		// shows.
		viewerData.heightHint = 200;
		viewer.getControl().setLayoutData(viewerData);
		viewer.setLabelProvider(new WorkbenchLabelProvider());

		contentProvider = new DBBzUserBuildFileSelectionContentProvider();
		// The content provider switches to attribute mode from windowName, while the viewer filter
		// depends on isAttributeFile. The two are set independently.
		if (windowName != null) {
			contentProvider.setIsAttribute(true);
		}
		viewer.setContentProvider(contentProvider);
		// This flag is read only once, here, while the dialog area is built. setAttribute must be
		// called before the dialog is opened, or the tree keeps its filter.
		if (!this.isAttributeFile) {
			ViewerFilter filters[] = new ViewerFilter[1];
			filters[0] = new DBBzUserBuildFileViewerFilter();
			viewer.setFilters(filters);
		}
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Clearing first means that selecting a folder or non-file node leaves no stale
				// local file, so validatePage disables OK.
				localFile = null;
				ISelection s = event.getSelection();
				if (s instanceof TreeSelection) {
					Object obj = ((TreeSelection) s).getFirstElement();
					if (obj instanceof IFile) {
						localFile = (IFile) obj;
						localPath.setText(localFile.getFullPath().toOSString());
						localPath.setData(localFile);
					}
				}

				validatePage();
			}
		});
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());

		DBBzWidgetUtil.createHorizontalFiller(group);

		// When the select button is checked, the path panel should be enabled.
		// When it is not checked it should be disabled.
		searchRemoteButton = new Button(group, SWT.RADIO);
		searchRemoteButton.setText(Messages.DBBzSelectBuildScriptDialog_Browse_Remote);
		searchRemoteButton.setToolTipText(Messages.DBBzSelectBuildScriptDialog_Browse_Remote_Tip);
		searchRemoteButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// As with the local button, only a transition to selected changes the mode.
				if (searchRemoteButton.getSelection()) {
					isScriptLocal = false;
					handleRadioButtons();
				}
				validatePage();
			}
		});

		remoteSection = new Composite(group, SWT.NULL);
		GridLayout nameLayout2 = new GridLayout();
		nameLayout2.numColumns = 2;
		remoteSection.setLayout(nameLayout2);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		remoteSection.setLayoutData(gd);

		DBBzWidgetUtil.createHorizontalFiller(remoteSection);

		remotePath = new Text(remoteSection, SWT.BORDER);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = SIZING_TEXT_FIELD_WIDTH;
		remotePath.setLayoutData(data2);
		remotePath.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleNewNameUpdates();
			}
		});
		remotePath.setEnabled(false);

		DBBzWidgetUtil.createHorizontalFiller(remoteSection);

		Button button2 = new Button(remoteSection, SWT.PUSH);
		button2.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		button2.setText(Messages.BuildRequestWizardPage_BuildDefBrowseButton);
		button2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				SystemRemoteResourceDialog dlg = new SystemRemoteFileDialog(getShell(),
						Messages.DBBzSelectBuildScriptDialog_Build_Script);
				dlg.setMultipleSelectionMode(false);
				// Without a resolvable system name, the remote dialog opens with no default
				// connection.
				if (remoteSystemName != null) {
					IHost systemConnection = DBBzUserBuildUtil.getZOSSystem(remoteSystemName);
					if (systemConnection != null) {
						dlg.setDefaultSystemConnection(systemConnection, true);
					}
				}

				// When the remote dialog is cancelled, or something other than an IRemoteFile is
				// chosen, the previously chosen remote file is kept.
				if (dlg.open() == Window.OK) {
					Object tempFile = dlg.getSelectedObject();
					if (tempFile instanceof IRemoteFile) {
						remoteFile = (IRemoteFile) tempFile;
						remotePath.setText(remoteFile.getAbsolutePath());
						remotePath.setData(remoteFile);
					}
				}

				validatePage();
			}
		});

		// set initial selections and selection states
		if (this.initialBuildScript instanceof IFile) {
			// since this is a local file use local screen
			isScriptLocal = true;
			localFile = (IFile) this.initialBuildScript;
			localPath.setText(localFile.getFullPath().toOSString());
			localPath.setData(localFile);
			searchLocalButton.setSelection(true);
		} else if (this.initialBuildScript instanceof IRemoteFile) {
			// since this is a remote file use remote screen
			isScriptLocal = false;
			remoteFile = (IRemoteFile) this.initialBuildScript;
			remotePath.setText(remoteFile.getAbsolutePath());
			remotePath.setData(remoteFile);
			searchRemoteButton.setSelection(true);
		} else {
			// default to local screen
			searchLocalButton.setSelection(true);
			isScriptLocal = true;
		}

		PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "com.ibm.idz.dbb.cshelp.Select_build_script"); //$NON-NLS-1$

		return container;
	}

	/**
	 * Sets the enabled state of the local and remote sections based on the
	 * radio button selection.
	 */
	protected void handleRadioButtons() {
		// Only one section is enabled at a time. Which one is decided by the current mode flag,
		// not directly by the radio widgets.
		if (isScriptLocal()) {
			localSection.setEnabled(true);
			remoteSection.setEnabled(false);
		} else { // remote
			localSection.setEnabled(false);
			remoteSection.setEnabled(true);
		}
	}

	/**
	 * Subclasses should override this if they wish to handle this event.
	 */
	protected void handleNewNameUpdates() {
		// default is to do nothing
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell
	 * )
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		// The shell title follows the same rule as the group label: with no windowName the dialog
		// is a build-script chooser, otherwise an attribute chooser.
		if (windowName == null)
			newShell.setText(Messages.DBBzSelectBuildScriptDialog_Build_Script);
		else
			newShell.setText(Messages.DBBzSelectEncodingDialog_Attribute_Encoding);
	}

	public boolean isScriptLocal() {
		return isScriptLocal;
	}

	public IRemoteFile getRemoteFile() {
		return remoteFile;
	}

	public IFile getLocalFile() {
		return localFile;
	}

	/**
	 * Searches for the given file and selects it
	 *
	 * @param file
	 * @param check
	 */
	public void selectFile(IFile file, boolean check) {
		// find project
		IProject project = file.getProject();

		// The file must belong to a project that exists; otherwise nothing is expanded or
		// revealed. The viewer must already exist, so this may only be called after the dialog
		// area has been created.
		if (!project.exists())
			return;

		// expand this project to show its folders
		viewer.expandToLevel(project, 3);

		// Get first level of expand (subfolder)
		Object[] expandedElements = viewer.getExpandedElements();
		// Only containers that are expanded are considered. A file whose parent folder lies deeper
		// than the expansion is never found, and the method simply returns.
		for (int i = 0; i < expandedElements.length; i++) {
			if (expandedElements[i] instanceof IContainer) {
				// continue
			} else {
				continue;
			}

			// check if top-level folder is same as my file's parent
			if (file.getParent().getFullPath().toString()
					.equals(((IContainer) expandedElements[i]).getFullPath().toString())) {
				// ok, same directory, now check names
				Object[] elements = contentProvider.getElements(expandedElements[i]);
				for (Object object : elements) {
					// In attribute mode every element of the folder is revealed and the loop does
					// not stop at the requested file.
					if (this.isAttributeFile) {
						viewer.reveal(object);
					} else if (object instanceof IFile) {
						if (file.getFullPath().toString().equals(((IFile) object).getFullPath().toString())) {
							// found it
							if (check)
								viewer.reveal(object);
							return;
						}
					}
				}
				// done, cannot find file
				return;
			}
		}
	}

	private boolean validatePage() {
		boolean valid = false;

		// Only the file belonging to the currently selected mode counts. A file picked earlier in
		// the other mode is kept but ignored, and is still returned by its getter.
		if (searchLocalButton.getSelection()) {
			if (localFile != null)
				valid = true;
		} else if (searchRemoteButton.getSelection()) {
			if (remoteFile != null)
				valid = true;
		}

		// update the OK button
		Button b = getOkButton();
		// No null check here. Every caller runs after createButtonBar has created the OK button.
		b.setEnabled(valid);

		return valid;
	}

	// When set, the tree shows unfiltered files and selectFile reveals all files of the folder
	public void setAttribute(boolean attribute) {
		this.isAttributeFile = attribute;
	}
}
