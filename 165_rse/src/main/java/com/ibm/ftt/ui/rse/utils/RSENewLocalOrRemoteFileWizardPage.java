/*
 * Builds a wizard page where the user picks a target folder from an embedded
 * RSESelectRemoteFolderForm tree and types a name for a new file. The folder can be a local
 * workspace container or a remote RSE or z/OS location. Each tree selection change and each edit
 * of the name calls the wizard container's updateButtons, which makes JFace ask isPageComplete.
 * That runs validatePage and validateFileName, which set the page message and show an error or
 * info decoration on the name field. A configured extension is appended to the typed name both
 * when checking it and in getFileName, and createControl must run before any validation, since the
 * widgets are made there.
 */
package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.messages.SystemMessageLine;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.UIPlugin;

public class RSENewLocalOrRemoteFileWizardPage extends WizardPage implements ISelectionChangedListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Matches one or more characters, none of which is a slash, backslash, question mark, angle
	 * bracket, colon, asterisk, pipe or double quote; applied only to names going into a local
	 * IContainer, so "a:b" fails while "my file.txt" passes.
	 */
	static final String LOCAL_FILE_REGEX = "[^/\\?<>\\\\:\\*\\|\"]+"; //$NON-NLS-1$
	
	/**
	 * Stays null until createControl runs, which isPageComplete and
	 * getLocalOrRemoteFileContainerObject check for.
	 */
	private RSESelectRemoteFolderForm rseForm;
	private Label fileNameLabel;
	private Text fileNameText;
	/**
	 * Both decorations sit in the same corner of the text field; validation hides both first and
	 * then shows at most one.
	 */
	private ControlDecoration fileNameLabelError;
	private ControlDecoration fileNameLabelInfo;
	private IValidatorRemoteSelection remoteFolderValidator;
	private String fileExtension = null;
	private boolean showPropertySheet = false;
	
	public RSENewLocalOrRemoteFileWizardPage(ISelection selection, String pageName, String pageTitle, String pageDescription,
			IValidatorRemoteSelection remoteFolderValidator, boolean showPropertySheet, String fileExtension) {
		super(pageName);
		setTitle(pageTitle);
		setDescription(pageDescription);
		this.remoteFolderValidator = remoteFolderValidator;
		this.showPropertySheet = showPropertySheet;
		// The dot is added here so later code can concatenate directly: with "cbl", a typed "prog"
		// becomes "prog.cbl".
		this.fileExtension = ".".concat(fileExtension);
	}

	public void createControl(Composite parent) {
		// construct top level container
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		
		// select remote folder control
		rseForm = new RSESelectRemoteFolderForm(null, this, false, true, true, true, true);
		rseForm.setMultipleSelectionMode(false);
		rseForm.setShowPropertySheet(showPropertySheet);
		rseForm.setSelectionValidator(remoteFolderValidator);
		// Registering this page makes every tree selection change refresh the wizard buttons and
		// so rerun validation.
		rseForm.addSelectionChangedListener(this);
		rseForm.createContents(getWizard().getContainer().getShell(), composite);
		RSEViewLabelAndContentProvider labelAndContentProvider = new RSEViewLabelAndContentProvider(false);
		// The casts assume the form's tree is a SystemView; the custom provider replaces its
		// default one, and its context menu is removed.
		labelAndContentProvider.setViewer((SystemView)rseForm.getSystemTree());
		((SystemView)rseForm.getSystemTree()).setLabelAndContentProvider(labelAndContentProvider);
		((SystemView)rseForm.getSystemTree()).getTree().setMenu(null);
		rseForm.setMessage(RSEUtilsResources.RSEUtil_browse_dialog_message);
		
		SystemMessageLine sysMsgLine = new SystemMessageLine(composite);
		sysMsgLine.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		rseForm.setMessageLine(sysMsgLine);
		
		// file name group
		Composite nameComposite = new Composite(composite, SWT.NONE);
		GridLayout nameLayout = new GridLayout();
		nameLayout.horizontalSpacing = 15;
		// Three columns hold label, text field and a trailing extension label; without an
		// extension only the first two exist.
		if (fileExtension != null && !fileExtension.isEmpty()) {
			nameLayout.numColumns = 3;
		} else {
			nameLayout.numColumns = 2;
		}
		nameComposite.setLayout(nameLayout);
		nameComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		fileNameLabel = new Label(nameComposite, SWT.NONE);
		fileNameLabel.setText(RSEUtilsResources.RSEUtil_label_new_file_name);
		fileNameText = new Text(nameComposite, SWT.SINGLE | SWT.BORDER);
		fileNameText.setToolTipText(RSEUtilsResources.RSEUtil_tooltip_new_file_name);
		fileNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL));
		fileNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The tooltip shows the trimmed name, falling back to the default hint when the
				// field is blank.
				String fileName = getFileNameText().getText().trim();
				if (!fileName.isEmpty()) {
					getFileNameText().setToolTipText(fileName);
				} else {
					getFileNameText().setToolTipText(RSEUtilsResources.RSEUtil_tooltip_new_file_name);
				}
				getWizard().getContainer().updateButtons(); //update Next and Finish buttons to enable/disable
			}
		});
		// Convert the file name to lower case on the fly for MVS containers
		fileNameText.addVerifyListener(new VerifyListener() {
			// Runs before each edit is applied, so lowercasing e.text changes what is inserted:
			// typing "ABC" under a partitioned data set leaves "abc". The container is read again
			// on every edit, so changing the tree selection affects only later typing.
			public void verifyText(VerifyEvent e) {
				Object fileContainerObject = getLocalOrRemoteFileContainerObject();
				if (fileContainerObject != null){
					// MVS file resources and partitioned data sets are recognised directly; any
					// other object is tried through the adapter manager below.
					if (fileContainerObject instanceof MVSFileResource)
						e.text = e.text.toLowerCase();
					else if (fileContainerObject instanceof IZOSPartitionedDataSet)
						e.text = e.text.toLowerCase();
					else
					{
						// Text is lowercased only if the object adapts to a partitioned data set;
						// otherwise it is kept exactly as typed.
						Object adapted = Platform.getAdapterManager().getAdapter(fileContainerObject, IPhysicalResource.class);
						if (adapted instanceof IZOSPartitionedDataSet)
							e.text = e.text.toLowerCase();
					}
				}
			}
		});		
		fileNameLabelError = new ControlDecoration (fileNameText, SWT.LEFT | SWT.BOTTOM);
		// The error and info images are created from icons in the com.ibm.ftt.ui.rse.utils
		// plug-in.
		fileNameLabelError.setImage(UIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.rse.utils", "icons/obj16/error_msg.png").createImage()); //$NON-NLS-1$ //$NON-NLS-2$
		fileNameLabelError.hide();
		fileNameLabelInfo = new ControlDecoration (fileNameText, SWT.LEFT | SWT.BOTTOM);
		fileNameLabelInfo.setImage(UIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.rse.utils", "icons/obj16/info_msg.png").createImage()); //$NON-NLS-1$ //$NON-NLS-2$
		fileNameLabelInfo.hide();
		if (fileExtension != null && !fileExtension.isEmpty()) {
			// Added after the text field so it fills the third column with the dotted extension,
			// for example ".cbl".
			Label extensionLabel = new Label(nameComposite, SWT.NONE);
			extensionLabel.setText(fileExtension);
		}
		setControl(composite);
	}
	
	/**
	 * Returns false with no folder selected, without touching the messages; otherwise the result
	 * of validatePage, which also refreshes the message and decorations.
	 */
	public boolean isPageComplete() {
		// must be connection selected and be valid
		if (rseForm == null || rseForm.getSelectedObject() == null) {
			return false;
		}
		
		return validatePage();
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		getWizard().getContainer().updateButtons(); //update Next and Finish buttons to enable/disable
	}
	
	public boolean validatePage() {
		// If control is created, check validity
		if (!isControlCreated()) {
			return false;
		}
		
		// clear messages
		setMessage(null, DialogPage.NONE);
		// Clearing first keeps a stale error from staying on screen once the input becomes valid.
		resetControlDecorations();
		// The folder form is checked before the name, so name messages appear only after it
		// accepts the selected folder.
		if (!rseForm.isPageComplete()) {
			return false;
		}
		
		if (!validateFileName()) {
			return false;
		}
		
		return true;
	}
	
	public void resetControlDecorations() {
		fileNameLabelError.setDescriptionText(null);
		fileNameLabelInfo.setDescriptionText(null);
		fileNameLabelError.hide(); //hide error Image
		fileNameLabelInfo.hide(); //hide info Image	
	}
	
	/**
	 * Checks run in order and stop at the first failure: empty name, invalid name, then existing
	 * file. Each failure sets the page message and shows the matching decoration.
	 */
	public boolean validateFileName() {
		fileNameLabelError.setDescriptionText(null);
		fileNameLabelInfo.setDescriptionText(null);
		fileNameLabelError.hide(); //hide error Image
		fileNameLabelInfo.hide(); //hide info Image
		String fileName = fileNameText.getText().trim();
		
		// check if file name not specified
		if (fileName.isEmpty()) {
			// A blank name is reported at INFORMATION level with the info icon, not as an error.
			setMessage(RSEUtilsResources.RSEUtil_error_new_file_name_not_specified, DialogPage.INFORMATION);
			fileNameLabelInfo.setDescriptionText(RSEUtilsResources.RSEUtil_error_new_file_name_not_specified); //show info using ControlDecoration
			fileNameLabelInfo.show(); //show info Image
			return false;
		}
		
		// check if file name is valid
		Object selectedObject = rseForm.getSelectedObject();		
		// Local workspace containers are checked with the regex and IContainer.getFile; all other
		// selections go through RSEUtil.
		if (selectedObject instanceof IContainer) {
			if (fileExtension != null && !fileExtension.isEmpty()) {
				// The extension is appended before the regex check, so the full name such as
				// "prog.cbl" is tested.
				fileName = fileName.concat(fileExtension);
			}
			if (!fileName.matches(LOCAL_FILE_REGEX)) {
				setMessage(RSEUtilsResources.RSEUtil_error_specified_new_file_name_is_invalid, DialogPage.ERROR);
				fileNameLabelError.setDescriptionText(RSEUtilsResources.RSEUtil_error_specified_new_file_name_is_invalid); //show error using ControlDecoration
				fileNameLabelError.show(); //show error Image	
				return false;
			}
			
			
			// check if file already exists
			IContainer container = (IContainer) selectedObject;
			// getFile only builds a handle; whether the file is there is tested on the next line.
			IFile fileHandle = container.getFile(new Path(fileName));
			if (fileHandle.isAccessible() || fileHandle.exists()) {
				setMessage(RSEUtilsResources.RSEUtil_error_specified_new_file_name_exists, DialogPage.ERROR);
				fileNameLabelError.setDescriptionText(RSEUtilsResources.RSEUtil_error_specified_new_file_name_exists); //show error using ControlDecoration
				fileNameLabelError.show(); //show error Image	
				return false;
			}
		} else {
			// when IRemoteFile is selected append the file name with extension
			if (selectedObject instanceof IRemoteFile) {
				if (fileExtension != null && !fileExtension.isEmpty()) {
					fileName = fileName.concat(fileExtension);
				}
			}
			
			// RSEUtil judges the name against the selected remote object.
			if (!RSEUtil.isValidRemoteFile(fileName, selectedObject)) {
				setMessage(RSEUtilsResources.RSEUtil_error_specified_new_file_name_is_invalid, DialogPage.ERROR);
				fileNameLabelError.setDescriptionText(RSEUtilsResources.RSEUtil_error_specified_new_file_name_is_invalid); //show error using ControlDecoration
				fileNameLabelError.show(); //show error Image	
				return false;
			}
			
			// check if file already exists
			if (RSEUtil.remoteFileExists(fileName, selectedObject, true)) {
				setMessage(RSEUtilsResources.RSEUtil_error_specified_new_file_name_exists, DialogPage.ERROR);
				fileNameLabelError.setDescriptionText(RSEUtilsResources.RSEUtil_error_specified_new_file_name_exists); //show error using ControlDecoration
				fileNameLabelError.show(); //show error Image	
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns null before createControl or for a blank field; otherwise the trimmed name plus
	 * extension, so "  prog " with ".cbl" gives "prog.cbl".
	 */
	public String getFileName() {
		String fileName = null;
		if (fileNameText != null) {
			String trimmedName = fileNameText.getText().trim();
			if (!trimmedName.isEmpty()) {		
				if (fileExtension != null && !fileExtension.isEmpty()) {
					fileName = trimmedName.concat(fileExtension);
				} else {
					fileName = trimmedName;
				}
			}
		}
		return fileName;
	}
	
	/**
	 * Returns the current tree selection, or null before createControl.
	 */
	public Object getLocalOrRemoteFileContainerObject() {
		Object localOrRemoteObject = null;
		if (rseForm != null) {
			localOrRemoteObject = rseForm.getSelectedObject();
		}
		return localOrRemoteObject;
	}

	public Text getFileNameText() {
		return fileNameText;
	}

	/**
	 * Validation and getFileName read the new field, but the listeners and decorations from
	 * createControl stay on the original widget.
	 */
	public void setFileNameText(Text fileNameText) {
		this.fileNameText = fileNameText;
	}

	public IValidatorRemoteSelection getRemoteFolderValidator() {
		return remoteFolderValidator;
	}

	public void setRemoteFolderValidator(IValidatorRemoteSelection remoteFolderValidator) {
		this.remoteFolderValidator = remoteFolderValidator;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * Stores the value as given, with no dot added, so "cbl" makes getFileName return "progcbl"
	 * for "prog".
	 */
	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public RSESelectRemoteFolderForm getRseForm() {
		return rseForm;
	}
}
