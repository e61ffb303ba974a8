package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.rse.files.ui.widgets.SaveAsForm;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * The RSESaveAsForm is the counter-part of the RSESelectRemoteFolderForm in that it 
 * allows the user to select a file to write to as well as a folder.
 *
 */
public class RSESaveAsForm extends SaveAsForm {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	// rejects names containing any of the characters / ? < > \ : * | "
	static final String LOCAL_FILE_REGEX = "[^/\\?<>\\\\:\\*\\|\"]+";
	private ISelection currentSelection = null;
	private SystemMessage _invalidSelectionMessage = null;
	private String _initialFilename = null;
	private Object _initialContainer;
	
	/**
	 * Constructor for RSESaveAsForm.
	 * @param msgLine
	 * @param caller
	 * @param fileMode
	 */
	public RSESaveAsForm(ISystemMessageLine msgLine, Object caller, boolean fileMode) {
		super(msgLine, caller, fileMode);
	}

	public RSESaveAsForm(
		ISystemMessageLine msgLine, 
		Object caller, 
		boolean fileMode, 
		boolean showLocal, 
		boolean showMVSSystems, 
		boolean showMVSProjects, 
		boolean showUSS)
	{
		super(msgLine, caller, fileMode);
		
		// Replace the input provider set up by the superclass with our own
		inputProvider = null;
		inputProvider = getInputProvider();
		
		// Make sure RSE doesn't filter out the connections we wish to see...
		String initialFilterString = "*"; //$NON-NLS-1$
		// A folder-mode form adds " /nf" to the filter, so the tree lists "*" without files; file
		// mode keeps plain "*".
		inputProvider.setFilterString(fileMode ? initialFilterString : initialFilterString + " /nf"); //$NON-NLS-1$
		// Tell our RSE input provider which tree roots it should display
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocal(showLocal);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(showMVSSystems);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(showMVSProjects);
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(showUSS);
		// local connections are never shown on this form
		((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(false);
		
		// clear out the initial file name
		this.initialFileName = ""; //$NON-NLS-1$
	}

	/**
	 * Records the initial file name and container so that selecting
	 * the same file again can be detected.
	 */
	public void setInitialFile(String initialFilename, Object initialContainer)
	{
		_initialFilename = initialFilename;
		_initialContainer = initialContainer;
		// The name is also pushed into the superclass field so the text box shows it; the private
		// copies stay unchanged for the later same-file check in isPageComplete.
		fileName = _initialFilename;
	}

	/** 
	 * Overrides the method in the superclass to return RSESelectRemoteObjectAPIProviderImpl
	 */
	protected ISystemSelectRemoteObjectAPIProvider getInputProvider() {		
		if (inputProvider == null) 
		{
			inputProvider = new RSESelectRemoteObjectAPIProviderImpl(null, "files", true, null); //$NON-NLS-1$
		}
		return inputProvider;
	}

	/**
	 * Called when a selection in the tree changes.
	 */
	public void selectionChanged(SelectionChangedEvent e) {
		// The selection is stored before the superclass runs, because validateCurrentSelection
		// reads it from getCurrentSelection rather than from the event.
		setCurrentSelection(e.getSelection());
		super.selectionChanged(e);
	}
	
	/**
	 * Overrides the method in the superclass because it is called when the page is completed -- this
	 * is a good place to do our verification
	 */
	public boolean isPageComplete() {
		// Returns false when nothing is selected, the selection is rejected, or the name box is
		// empty; no error message is set in those cases.
		if (validateCurrentSelection())
		{
			if (fileNameText != null && fileNameText.getText().length() > 0)
			{
				// Only the trimmed text is checked, so leading or trailing blanks never decide
				// validity or existence.
				String fileName = fileNameText.getText().trim();
				if (isValidFileName(fileName))
				{
					if (!fileAlreadyExists(fileName))
					{
						clearErrorMessage();
						// A new name turns the replace option off, so a later clash has to be
						// confirmed again.
						enableReplace(false);						
						return true;
					}
					else
					{
						// Completing on an existing file takes two passes: the first enables
						// replace and reports the clash, and the next one, with replace on,
						// accepts it.
						if (replaceEnabled())
						{
							// The selected file is the initial file itself, so it cannot replace itself
							if (newFileIsOldFile(fileName, getSelectedObject(),_initialFilename, _initialContainer))
							{
								enableReplace(false);
								return false;
							}
							else
							{
								// just going to replace it
								clearErrorMessage();
								return true;
							}
						}
						else
						{
							// ask user if they are really sure....
							enableReplace(true);
							// If user refuses to replace, msgline says try again
							setErrorMessage(RSEUIPlugin.getPluginMessage("RSEG1007")); //$NON-NLS-1$
							return false;
						}
					}
				}
				else
				{
					// Invalid file name was entered...
					setErrorMessage(RSEUIPlugin.getPluginMessage("RSEG1008")); //$NON-NLS-1$
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Checks whether the selected object is a valid target location; logical projects
	 * and subprojects are rejected with an error message.
	 */
	public boolean validateCurrentSelection() {
		
		// Only the first element of the selection is judged; the rest take part only in the
		// selectionValidator call.
		Object selectedObject = getFirstSelection(getCurrentSelection());
		if (selectedObject != null)
		{
			boolean isValid = false;
			if (selectedObject instanceof MVSFileResource
				|| selectedObject instanceof IZOSSystemImage
				|| selectedObject instanceof IContainer
				|| selectedObject instanceof IRemoteFile
				|| selectedObject instanceof MVSFilter
				|| selectedObject instanceof MVSFileSubSystem
				|| selectedObject instanceof RemoteFileSubSystem)
			{
				isValid = true;
			}
			else if (!(selectedObject instanceof IPhysicalResource))
			{
				// if the selected object is not a physical resource, try to get an adapter
				Object zObj = (Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class));
				if (zObj != null)
				{
					// An adapted physical resource is accepted only as a partitioned data set; any
					// other adapted type is rejected silently.
					if (zObj instanceof IZOSPartitionedDataSet)
					{
						isValid = true;
					}
				}
				else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer)
				{
					isValid = true;
					// Logical projects and subprojects are resource containers, but no file can be
					// written into them directly, so they get the browse-dialog message.
					if (selectedObject instanceof IAbstractResource) {
						String resourceType = ((IAbstractResource)selectedObject).getResourceType();
						if (resourceType.equals("LOGICAL_SUBPROJECT")) //$NON-NLS-1$
							isValid = false;
						else if (resourceType.equals("LOGICAL_PROJECT")) //$NON-NLS-1$
							isValid = false;
						if (!isValid)
						{
							// The message is built once and kept for later rejections.
							if (_invalidSelectionMessage == null) {
								_invalidSelectionMessage = new SystemMessage("", "", "", 'I', RSEUtilsResources.RSEUtil_browse_dialog_message, ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							}
							// User has selected an invalid target...
							setErrorMessage(_invalidSelectionMessage);
						}
					}
				}
			}

			if (isValid)
			{
				SystemMessage selectionMsg = null;									
				if (selectionValidator != null) selectionMsg = selectionValidator.isValid(outputConnection, getSelections(getCurrentSelection()), getRemoteAdapters(getCurrentSelection()));
				// default the filename text field with the selected object name...
				if (selectedObject instanceof MVSFileResource)
				{
				    // Selecting an MVS file copies its name into the name box, so the user can
				    // pick an existing member to overwrite.
				    setNameText(((MVSFileResource)selectedObject).getName());
				}
				// A message from the selectionValidator overrules the type checks and blocks
				// completion.
				if (selectionMsg != null)
				{
					setErrorMessage(selectionMsg);
					return false;
				}
				return true;
			}
		}
		return false;
	}



	private boolean fileAlreadyExists(String fileName) {
		Object selectedObject = getSelectedObject();
		if (selectedObject instanceof IContainer)
		{
			try {
				// check to see if the target file name already exists
				File javaIoFile = ((IContainer)selectedObject).getFile(new Path("/"+fileName)).getLocation().toFile(); //$NON-NLS-1$
				if (!javaIoFile.exists()) {
					return false;					
				}
				else
					return true;
			} catch (Exception e) {
				return false;	
			}
		}
		else
		{
			// For remote targets RSEUtil decides existence from the name and the selected object.
			if (RSEUtil.remoteFileExists(fileName, selectedObject, true))
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean newFileIsOldFile(String newFileName, Object newContainer, String oldFileName, Object oldContainer)
	{
		return RSEUtil.remoteFilesMatch(newFileName,newContainer, oldFileName, oldContainer);
	}

	/**
	 * checks the input string for a valid file or directory name.
	 * 
	 * @param fileName the name entered by the user
	 * @return true for a valid file/directory name
	 */
	private boolean isValidFileName(String fileName) {
		// Only the part before the last dot is checked, so "a.b.txt" is tested as "a.b"; the
		// extension itself is never validated.
		int index = fileName.lastIndexOf('.');
		if (index != -1)
		{
			fileName = fileName.substring(0,index);
		}
		Object selectedObject = getSelectedObject();
		if (selectedObject instanceof IContainer)
		{
			// Local names must be at least one character and contain none of the listed
			// characters.
			if (fileName.matches(LOCAL_FILE_REGEX))
				return true;
		}
		else
		{
			if (RSEUtil.isValidRemoteFile(fileName,selectedObject))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Always accepts; validation is done in isPageComplete.
	 */
	public boolean verify() { return true;
	}

	/**
	 * Overrides the method in the superclass to setup listeners for verification.
	 */
	public Control createContents(Shell shell, Composite parent) {		
		Control control = super.createContents(shell, parent);
		
		// add a verify listener so we can convert the characters
		fileNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Each typed or pasted piece of text is rewritten by the rules of the selected
				// target before it reaches the box.
				e.text = convert(e.text);
			}			
		});

		// add a modify listener so we can update if the 
		// name has become valid
		fileNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Buttons are refreshed only when hosted in a wizard page; in other callers typing
				// does not re-run isPageComplete.
				if (RSESaveAsForm.this.caller instanceof IWizardPage) {
					IWizardPage page = (IWizardPage) RSESaveAsForm.this.caller;
					page.getWizard().getContainer().updateButtons();
				}
			}			
		});
		
		return control;
	}
	


	private String convert(String text) {
		// take the selected object from the tree viewer to determine which
		// delegate to use in validation
		Object selected = getSelectedObject();
		IPhysicalResource physicalResource = null;		
		
		// Finds the physical resource whose rules convert typed text; with no usable selection it
		// stays null and the utility gets null.
		if (selected instanceof IPhysicalResource) {
			physicalResource = (IPhysicalResource) selected;
		} else if (selected instanceof MVSFileResource) {
			physicalResource = ((MVSFileResource)selected).getZOSResource();
		} else if (selected != null) {
			Object zObj = (Platform.getAdapterManager().getAdapter(selected, IPhysicalResource.class));
			if (zObj != null)
			{
				// An adapter result that is not a z/OS resource gives no conversion target, the
				// same as no selection.
				if (zObj instanceof IZOSResource)
				{
					physicalResource = (IZOSResource) zObj;
				}			
			}
		}

		return PBTextFieldValidationUtil.getInstance().convert(physicalResource, text);	
	}

	/**
	 * 
	 * The last selection in the tree, validated in isPageComplete
	 */
	public ISelection getCurrentSelection() {
		return currentSelection;
	}

	
	public void setCurrentSelection(ISelection lastSelection) {
		this.currentSelection = lastSelection;
	}

}
