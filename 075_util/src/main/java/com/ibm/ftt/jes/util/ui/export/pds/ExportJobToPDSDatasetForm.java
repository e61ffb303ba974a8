package com.ibm.ftt.jes.util.ui.export.pds;

import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetRemoteObjectAPIProviderImpl;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SaveAsForm;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ExportJobToPDSDatasetForm extends SaveAsForm {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private final String LOCAL_FILE_REGEX = "[^/\\?<>\\\\:\\*\\|\"]+"; //$NON-NLS-1$
	private final String USSFILENAME_REGEX= "^[A-Za-z0-9._-]+"; //$NON-NLS-1$
	private final String WINDOWSFILE_REGEX = "[^/\\?<>\\\\:\\*\\|\"]+"; //$NON-NLS-1$
	
	// the last selection made for comparing to later selections
	private ISelection currentSelection = null;

	// the resource whose name was last copied into the name field
	private Object presetNameSource = null;

	// the message for an invalid selection
	protected SystemMessage _invalidSelectionMessage = null;

	protected String _initialFilename = null;
	protected Object _initialContainer;

	protected boolean replaceFile = false;
	
	/**
	 * Constructor when using with a parent dialog
	 */
	public ExportJobToPDSDatasetForm(ISystemMessageLine msgLine, Object caller, boolean fileMode, boolean showLocal, boolean showMVSSystems, boolean showMVSProjects, boolean showUSS, IHost systemConnection) {
		super(msgLine, caller, fileMode);

		inputProvider = null;
		// The field is cleared first so that getInputProvider builds a fresh provider of this
		// form's own type; the casts below depend on that type.
		inputProvider = getInputProvider();
		String initialFilterString = "*";
		// Without " /nf" the filter lists folders only; with it files are listed too, so in folder
		// mode only containers appear as targets.
		inputProvider.setFilterString(fileMode ? initialFilterString : initialFilterString + " /nf"); //$NON-NLS-1$
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocal(showLocal);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(showMVSSystems);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(showMVSProjects);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(showUSS);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(false);
		((ExportJobToDatasetRemoteObjectAPIProviderImpl) inputProvider).setSystemConnection(systemConnection);		
		// Starts with an empty name; setInitialFile later supplies the suggested member name.
		initialFileName = ""; 
	}

	/**
	 * Call this method to define initial values in the form.
	 * 
	 * @param initialFilename Initial name to display
	 * @param initialContainer Initial folder to select in parent
	 */
	public void setInitialFile(String initialFilename, Object initialContainer) {
		this._initialFilename = initialFilename;
		this._initialContainer = initialContainer;
		// Seeds the form's file name so the entry field opens with the suggested name.
		this.fileName = _initialFilename;
	}

	/**
	 * Return the input provider to use.
	 */
	protected ISystemSelectRemoteObjectAPIProvider getInputProvider() {
		if (inputProvider == null)
			inputProvider = new ExportJobToDatasetRemoteObjectAPIProviderImpl(null, "files", true, null); //$NON-NLS-1$
		return inputProvider;
	}

	// ------------------------------
	// JFACE EVENT HANDLING METHODS...
	// ------------------------------

	/**
	 * Reacts to the selection changed event. <br>
	 */

	public void selectionChanged(SelectionChangedEvent e) {
		// The selection is stored before the superclass runs, because validation reached from the
		// superclass reads getCurrentSelection.
		setCurrentSelection(e.getSelection());
		super.selectionChanged(e);
	}

	// ------------------------------
	// VALIDATION
	// ------------------------------

	/**
	 * Validates the selected target and the entered member name, and handles the replace confirmation.
	 */
	public boolean isPageComplete() {
		// An empty name field or a target that is not valid makes the page incomplete at once,
		// with no error shown for the name.
		if (validateCurrentSelection() && (fileNameText != null) && (fileNameText.getText().length() > 0)) {
			String fileName = fileNameText.getText().trim();
			
			if(isValidFileName(fileName)) {
				if(!fileAlreadyExists(fileName)) {
					clearErrorMessage();
					enableReplace(false);
					this.replaceFile = false;
					return true;
				}
				else {
					if(replaceEnabled()) {
						// Replacing a member with itself is refused: same name and same target as
						// the initial file gives false, and the replace option is switched off.
						if (newFileIsOldFile(fileName, getSelectedObject(), _initialFilename, _initialContainer)) {
							enableReplace(false);
							this.replaceFile = false;
							return false;
						}
						else {
							clearErrorMessage();
							// The name matches a different existing file; with replace already
							// enabled, the page completes and getReplaceEnabled reports true.
							this.replaceFile = true;
						}
						return true;
					}
					else {
						// The first time a name collides, replace is offered and the page stays
						// incomplete until the user enables it.
						enableReplace(true);
						setErrorMessage(RSEUIPlugin.getPluginMessage("RSEG1007")); //$NON-NLS-1$
						return false;
					}
				}
			}
			else {
				// A malformed name leaves the page incomplete; replace state is not reset here.
				setErrorMessage(RSEUIPlugin.getPluginMessage("RSEG1008")); //$NON-NLS-1$
			}
		}
		return false;
	}

	/*
	 * Checks whether the current selection is a valid export target.
	 */
	public boolean validateCurrentSelection() {
		Object selectedObject = getFirstSelection(getCurrentSelection());

		if (selectedObject != null) {
			boolean isValid = false; // assume the worst

			// These types are accepted without looking further at the resource.
			if ((selectedObject instanceof MVSFileResource) || (selectedObject instanceof IZOSSystemImage)
					|| (selectedObject instanceof IContainer) || (selectedObject instanceof IRemoteFile)
					|| (selectedObject instanceof MVSFilter) || (selectedObject instanceof MVSFileSubSystem)
					|| (selectedObject instanceof RemoteFileSubSystem)) {
				isValid = true;
			} else if (!(selectedObject instanceof IPhysicalResource)) {
				// Other objects are adapted; an adapted physical resource is accepted only when it
				// is a partitioned data set.
				Object zObj = Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class);
				if (zObj!= null) {
					if (zObj instanceof IZOSPartitionedDataSet) {
						isValid = true;
					}
				} else {
					if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer) {
							
						isValid = true;
						
						// Can't export to a LOGICAL_PROJECT or a LOGICAL_SUBPROJECT
						
						if (selectedObject instanceof IAbstractResource abstractResource) {
							
							String resType = abstractResource.getResourceType();
							
							// Logical projects and subprojects cannot hold an exported member, so
							// they are rejected even though they are containers.
							if (resType.equals("LOGICAL_SUBPROJECT")) { //$NON-NLS-1$
								isValid=false;
							}
							else if (resType.equals("LOGICAL_PROJECT")) { //$NON-NLS-1$
								isValid=false;
							}
							
							if (!isValid) {
								if (_invalidSelectionMessage == null) {
									// The message is built once and reused for later invalid
									// selections.
									_invalidSelectionMessage = 
											new SystemMessage("", "", "", 
													'I',
													JESUtilResources.export_job_to_pds_dataset_dialog_message,
													"");
								}

								setErrorMessage(_invalidSelectionMessage.getLevelOneText());
							}
						}
					}
				}
			}

			if (isValid) {
				SystemMessage selectionMsg = null;
				if (selectionValidator != null)
					selectionMsg = selectionValidator.isValid(outputConnection, getSelections(getCurrentSelection()),
							getRemoteAdapters(getCurrentSelection()));
				
				// preset the name field from the selected resource
				if(selectedObject instanceof MVSFileResource && selectedObject != presetNameSource){
					// Picking an existing member or data set copies its name into the entry field,
					// so choosing a member sets up a replace.
					presetNameSource = selectedObject;
					setNameText(((MVSFileResource)selectedObject).getName());
				}
				if (selectionMsg != null) {
					setErrorMessage(selectionMsg.getLevelOneText());
					// A message from the selection validator makes the target invalid even when
					// its type is accepted.
					return false;
				}
				return true;
			}

			return false;
		}

		return false;
	}

	// check if the selected file already exists
	private boolean fileAlreadyExists(String fileName) {
		Object selectedObject = getSelectedObject();
		if (selectedObject instanceof IContainer) {
			try {
				// For workspace containers, existence is checked on the local file system; any
				// failure, such as a null location, counts as not existing.
				File javaIoFile = ((IContainer)selectedObject).getFile(new Path("/"+fileName)).getLocation().toFile(); //$NON-NLS-1$
				if (!javaIoFile.exists())
					return false;
				else 
					return true;
			}
			catch (Exception e) {
				return false;
			}
		}
		else if (remoteFileExists(fileName, selectedObject, true))
			return true;

		return false;
	}

	// check if the member already exists in the given pds.
	// If ignoreFileExtension is true, a match is made so long as the final member name
	// would be the same.  For example, if ignoreFileExtension is true and the
	// source is foo.txt, then a conflict will be detected if a member FOO
	// already exists.
	private boolean memberAlreadyExists(String memberName, IZOSPartitionedDataSet dataSet, boolean ignoreFileExtension) {
		
		// Note: member names can't contain '.', so strip '.xyz' from memberName, if present, when checking member name
		
		String name = memberName;
		// Only the text before the first '.' is the member name: "foo.txt" is looked up as "FOO".
		int index = name.indexOf('.');
		if (index != -1)
			name = name.substring(0, index);
		name = name.toUpperCase();
		IZOSDataSetMember member = (IZOSDataSetMember)dataSet.findMember(name);
		
		// Unless the extension is ignored, memberName must match the name of the found member
		
		if (member != null) {
			// With ignoreFileExtension false, "bar.jcl" does not clash with BAR, because the full
			// name must equal the member's name.
			if (ignoreFileExtension || memberName.equalsIgnoreCase(member.getName())) {
				return true;
			}
		}
		return false;
	}

	private IRemoteFileSubSystem getRemoteUSSFileSubsytem(IRemoteFile remoteFile) {
		IRemoteFileSubSystem remoteSubsystem = null;
		IRemoteFileSubSystem[] subSystems = RemoteFileUtility.getFileSubSystems(remoteFile.getHost());
		for (int j = 0; j < subSystems.length; j++) {
			// The first subsystem that is a FileServiceSubSystem is taken as the one holding USS
			// files; when none exists the file is treated as absent.
			if (subSystems[j] instanceof FileServiceSubSystem) {
				remoteSubsystem = subSystems[j];
				break;
			}
		}
		return remoteSubsystem;
	}
	
	private boolean remoteFileAlreadyExists(String fileName, RemoteFile remoteFolder) {
		IRemoteFileSubSystem remoteSubsystem = getRemoteUSSFileSubsytem(remoteFolder);
		if (remoteSubsystem != null) {
			try {
				IRemoteFile destRemoteFile = remoteSubsystem.getRemoteFileObject(remoteFolder, fileName, new NullProgressMonitor());
				return destRemoteFile.exists();
			} catch (SystemMessageException e) {
					// A lookup failure counts as not existing, so the page may complete without
					// offering replace.
					e.printStackTrace();
					return false;
			}
		}
		return false;
	}

	// Check if the remote file or if member already exists
	// If ignoreFileExtension then the way a member name is compared is
	// different.  For example, if ignoreFileExtension is false and member BAR
	// already exists, bar.jcl is not considered a conflict.  If ignoreFileExtension
	// is true then bar.jcl will be seen to conflict with BAR.
	private boolean remoteFileExists(String filename, Object remoteObject, boolean ignoreFileExtension) {
		if (remoteObject == null)
			return false;
		if (remoteObject instanceof MVSFileResource) {
			ZOSResource zosResource = ((MVSFileResource)remoteObject).getZOSResource();
			// When a member is selected, its parent data set is searched, so picking a member
			// finds clashes among its siblings.
			if (zosResource instanceof IZOSPartitionedDataSet)
				return memberAlreadyExists(filename, (IZOSPartitionedDataSet)zosResource, ignoreFileExtension);
			else if (zosResource instanceof IZOSDataSetMember)
				return memberAlreadyExists(filename, ((IZOSDataSetMember)zosResource).getDataset(), ignoreFileExtension);
		}
		else if (remoteObject instanceof ZOSPartitionedDataSetImpl) {
			return memberAlreadyExists(filename, (ZOSPartitionedDataSetImpl)remoteObject, ignoreFileExtension);
		}
		else if (remoteObject instanceof RemoteFile){
			return remoteFileAlreadyExists(filename, (RemoteFile)remoteObject);
		}
		else if (remoteObject instanceof IFolder){   // Folder in workspace
			return((IFolder)remoteObject).findMember(filename) != null;
		} else if (!(remoteObject instanceof IPhysicalResource)) {
			Object zObj = Platform.getAdapterManager().getAdapter(remoteObject, IPhysicalResource.class);
			if (zObj!= null) {
				if (zObj instanceof ZFolder) {
					IResource targetFolder = Platform.getAdapterManager().getAdapter(remoteObject, IResource.class);
					File javaIoFile = ((IContainer)targetFolder).getFile(new Path("/"+filename)).getLocation().toFile(); //$NON-NLS-1$
					if (javaIoFile.exists())
						return true;
				} else if (zObj instanceof IZOSPartitionedDataSet) {
					// This path compares names the same way as the MVSFileResource path.
					return memberAlreadyExists(filename, (IZOSPartitionedDataSet)zObj, ignoreFileExtension);
				}
			}
		}
		return false;
	}

	// Check if the member already exists, requiring the member name to match
	// memberName exactly (ignoring case).
	private boolean memberAlreadyExists(String memberName, IZOSPartitionedDataSet dataSet) {
		return memberAlreadyExists(memberName, dataSet, false);
	}


	/**
	 * Checks whether the new file and container are the same as the initial file and container.
	 */
	protected boolean newFileIsOldFile(String newFileName, Object newContainer, String oldFileName, Object oldContainer) {
		return remoteFilesMatch(newFileName, newContainer, oldFileName, oldContainer);
	}

	/**
	 * Checks whether a file in a container is the same as another file in a container.
	 * 
	 * @param filename1
	 * @param remoteObject1
	 * @param filename2
	 * @param remoteObject2
	 * @return boolean indicating if the first file name and container represent the same file and container as the second name and container
	 */
	private boolean remoteFilesMatch(String filename1, Object remoteObject1, String filename2, Object remoteObject2) {
		// Names are compared without regard to case because member names are stored in upper case.
		if (filename1.equalsIgnoreCase(filename2)) {
			// first: see if remoteObject1 is equal to remoteObject2
			if (remoteObject1.equals(remoteObject2))
				return true;
			else {
				// second: if the two objects refer to the same underlying physical resource, they are the same
				if (remoteObject1 instanceof MVSFileResource)
					remoteObject1 = ((MVSFileResource) remoteObject1).getZOSResource().getMvsResource();
				if (remoteObject2 instanceof MVSFileResource)
					remoteObject2 = ((MVSFileResource) remoteObject2).getZOSResource().getMvsResource();
				return remoteObject1.equals(remoteObject2);
			}
		} else
			return false;
	}

	private boolean isValidFileName(String fileName) {
		// Everything after the last '.' is dropped before validation: "ABC.jcl" is checked as
		// "ABC".
		int index = fileName.lastIndexOf('.');
		if (index != -1)
			fileName = fileName.substring(0, index);

		Object selectedObject = getSelectedObject();
		if (selectedObject instanceof IContainer) {
			if (fileName.matches(LOCAL_FILE_REGEX))
				return true;
		} else if (isValidRemoteFile(fileName , selectedObject)) 	
			return true;

	return false;	
	
	}
	
	private boolean isValidRemoteFile(String fileName, Object remoteObject) {
	IRSESystemType  systemType = null;
		
	if (remoteObject instanceof IRemoteFile) {
		systemType = ((IRemoteFile)remoteObject).getParentRemoteFileSubSystem().getHost().getSystemType();
			
		// The host's system type decides which rule applies: z/OS hosts use USS names, local hosts
		// use Windows names.
		if (systemType.getId().equals("com.ibm.etools.zos.system")){
				return validateUSSFileName(fileName);
		}
		else if (systemType.getId().equals("org.eclipse.rse.systemtype.local")){
				return validateWindowsFileName(fileName);
		}
	}
	// Targets that are not remote files, such as data sets and filters, are checked as PDS
	// members.
	return validateMVSPDSMemberName(fileName);
	}
	
	private boolean validateMVSPDSMemberName(String memberName) {
	// Param can not contain blanks
		if (memberName.indexOf(' ') > -1)
			return false;
		// The extension was already removed, so any '.' left means the name had more than one dot,
		// as in "A.B.C".
		if (memberName.indexOf('.') > -1)
			return false;
	// Param must have 8 or fewer characters
		if (memberName.length() > 8)
			return false;
	
		return checkForBadCharacters(memberName);}

	private static boolean checkForBadCharacters(String newText) {
		
		// Zero means the data set name checker found no problem; other codes mean a bad character.
		int error = PBTextFieldValidationUtil.getInstance().validateDataSetName(newText
				, CodepageValidator.computeAllCodeVariants());		
		
		if (error == 0) {
			return true;
		}
		return false;
	}			

	private boolean validateUSSFileName(String fileName) {
		if (fileName.matches(USSFILENAME_REGEX))
			return true;
		return false;
	}

	private boolean validateWindowsFileName(String fileName) {
		if (fileName.matches(WINDOWSFILE_REGEX))
			return true;
		return false;
	}

	
	/*
	 * Always accepts; validation is done in isPageComplete().
	 *
	 * @return true
	 */

	public boolean verify() {
		return true;
	}

	public Control createContents(Shell shell, Composite parent) {
		Control control = super.createContents(shell, parent);
		SystemWidgetHelpers.getLastLabel().setText(JESUtilResources.export_job_to_pds_dataset_dialog_member_label);
		SystemWidgetHelpers.getLastLabel().setToolTipText(JESUtilResources.export_job_to_pds_dataset_dialog_member_label_tooltip);
		fileNameText.setToolTipText(JESUtilResources.export_job_to_pds_dataset_dialog_member_label_tooltip);
		fileNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Each piece of typed text is passed through convert before it is inserted, so the
				// field holds the text in the form the target expects.
				e.text = convert(e.text);
			}
		});
		fileNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (caller instanceof IWizardPage) {
					IWizardPage page = (IWizardPage)caller;
					// Completeness depends on the name text, so the wizard buttons are refreshed
					// on every edit.
					page.getWizard().getContainer().updateButtons();
				}
			}
		});
		return control;			
	}

	
	// Converts typed text to the form expected by the selected resource
	protected String convert(String text) {
		Object obj = getSelectedObject();
		Object o = null;
		
		if (obj instanceof IPhysicalResource) {
			// The target is reduced to a physical resource so the conversion follows the target
			// type; if it cannot be reduced, null is passed.
			o = (IPhysicalResource)obj;
		} else if (obj instanceof MVSFileResource) {
			o = ((MVSFileResource)obj).getZOSResource();
		} else if (obj != null) {
			Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
			if (zObj != null && zObj instanceof IZOSResource) {
				o = (IZOSResource)zObj;
			}
		}
		return PBTextFieldValidationUtil.getInstance().convert((IPhysicalResource)o, text);
	}

	/**
	 * @return the currentSelection
	 */
	public ISelection getCurrentSelection() {
		return currentSelection;
	}

	/**
	 * @param lastSelection the currentSelection to set
	 */
	public void setCurrentSelection(ISelection lastSelection) {
		this.currentSelection = lastSelection;
	}

	public boolean getReplaceEnabled() {
		return this.replaceFile;
	}
}
