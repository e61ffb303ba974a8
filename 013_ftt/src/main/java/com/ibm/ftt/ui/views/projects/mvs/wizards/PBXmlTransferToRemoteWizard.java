package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class PBXmlTransferToRemoteWizard extends Wizard {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
		"5724-T07, Copyright IBM Corp. 2014 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private PBXmlTransferToRemotePage exportPage;
	
	private IFile localFile = null;
	
	/**
	 * Constructor used by other classes
	 */
	public PBXmlTransferToRemoteWizard(IFile localFile) {
		super();
		setWindowTitle(ProjectViewResources.XmlTransferToRemoteWizardPage_Title);
		this.localFile = localFile;
	}

	/**
	 * Launches the wizard and opens the dialog.
	 * @param shell
	 * @param localFile
	 */
	public static void showDialog(Shell shell, IFile localFile){
		PBXmlTransferToRemoteWizard wizard = new PBXmlTransferToRemoteWizard(localFile);
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		dialog.getShell().setText(ProjectViewResources.XmlTransferToRemoteWizardPage_Title);
		dialog.setBlockOnOpen(true);
		dialog.open();
	}
	
	/**
	 * Add pages to the wizard
	 */
	public void addPages() {
		// Stays empty when no local file is given, so the page starts with a blank member name.
		String memberName = "";
		if (localFile != null) {
			memberName = localFile.getName();
			//remove file extension
			if (memberName.lastIndexOf(".") != -1) {
				memberName = memberName.substring(0, memberName.lastIndexOf("."));
			}
		}
				
		exportPage = new PBXmlTransferToRemotePage(ProjectViewResources.XmlTransferToRemoteQuestionDialog_title, memberName);
		addPage(exportPage);
	}

	/**
	 * Called when the user clicks finish to confirm the changes.
	 */
	public boolean performFinish() {
		
		// Without a local file there is nothing to upload; returning false keeps the wizard open.
		if (localFile == null) {
			return false;
		}
		
		try {
			// Runs before the upload, so the active file editor is closed without saving even if
			// the upload then fails.
			closeInputEditor();
			
			//perform the rmt file creation and copy on this same thread			
			copyFileToTargetContainer(localFile, exportPage.getTargetContainer());
		} catch (Exception e) {
			//error while creating the rmt member			
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.properties", ProjectViewResources.XmlTransferToRemoteWizard_error_faile_to_upload_file, e);
			ErrorDialog.openError(getShell(),
				      NavigatorResources.PB_Title_Creation_Problems,
				      e.getMessage(),
				      status);
			
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.properties", e);
		}
		
		// Returns true after a reported failure too, so the wizard closes once the error dialog is
		// dismissed.
		return true;
	}
	
	/**
	 * Closes the input editor if it is opened
	 */
	private void closeInputEditor(){
		IWorkbenchPage wbPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = wbPage.getActiveEditor();
		
		if (editor != null){
			IEditorInput input = editor.getEditorInput();
			// Only file-backed editors are closed; other active editors stay open.
			if (input instanceof IFileEditorInput && localFile.equals(((IFileEditorInput)input).getFile())){
				wbPage.activate(editor);
				// Passing false discards unsaved changes instead of prompting, so the uploaded
				// contents are those last saved to disk.
				wbPage.closeEditor(editor, false);
			}
		}
	}
	
	/**
	 * Creates a remote copy of the local file in the target container,
	 * opens it and deletes the local file.
	 */
	private static void copyFileToTargetContainer(IFile localFile, Object targetContainer) throws Exception {
		
		Object targetObject = null;
		InputStream inStream;
		
		String fileName = localFile.getName();
		//Use the local name as the remote file/member name without extension
		if (fileName.indexOf(".") != -1){
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		
		inStream = localFile.getContents();
		
		try { 		
			//TODO: Add monitor to this method to report progress
			targetObject = RSEUtil.createRemoteObject(targetContainer, fileName, inStream, null);
					
			// The local file is deleted only when the result is a data set member; any other
			// result leaves the local file in place while the refresh below still runs.
			if (targetObject instanceof ZOSDataSetMemberImpl) {
				//Open the new remote copy of the file in an editor
				ZOSDataSetMemberImpl zosMember = (ZOSDataSetMemberImpl)targetObject;
				EditorOpener.getInstance().open(zosMember);
				//Delete the local file
				localFile.delete(true, false, new NullProgressMonitor());
			}
		}
		finally {
			// The stream is closed whether or not the remote create or the editor open throws.
			if (inStream != null) {
				inStream.close();
			}
		}
		
		if (targetContainer instanceof ZOSDataSetImpl) {
			//noop
		}
		else if (targetContainer instanceof LZOSPartitionedDataSet){
			//refresh data set view
			
			((LZOSPartitionedDataSet)targetContainer).fireRefresh(true);
			((LZOSPartitionedDataSet)targetContainer).fireSelect(targetContainer);
		}
	}
}
