/*
 * Reloads the records of a FormattedDataEditor from the host and sorts them. run calls
 * retrieveRecords, which runs a step operation under a progress dialog and loads the local file it
 * returns into an edit model. It then replaces the editor's active record list with those records
 * and sorts the list in place with RecordComparator. After a true result, run refreshes the editor
 * and takes the downloaded count and the window top and bottom from the sorted list. setEditor
 * must first receive a FormattedDataEditor; until then run does nothing.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.operation.FMIStepOperation;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.EditorDataSerializeUtils;
import com.ibm.ftt.dataeditor.model.formatted.util.RecordComparator;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.ui.IEditorPart;

/*
 * This action clears the current records, gets a new batch of records from
 * the host and sorts them.
 */
public class SortRefreshDataAction extends Action 
{
	FormattedDataEditor editor;
	/**
	 * Set from the first loaded record only while it is still null, so after the first successful
	 * load it keeps that record across later runs.
	 */
	RecType			moveToRec		= null;
	boolean foundTopRecordInWindow = false;
	boolean foundBottomRecordInWindow = false;

	public SortRefreshDataAction(String text, ImageDescriptor imageDescriptor, int style) {
		super(text, style);
		setImageDescriptor(imageDescriptor);
	}

	/**
	 * The window bounds are read after sorting. For a sorted list of 50 records, size-1 is 49, so
	 * the bottom position is the record number of the element at index 49 and the top is that of
	 * index 0.
	 */
	public void run() {
		if (editor!=null) {	
			int windowSize = ClientUtilities.getWindowSize(); 
			int startPos = editor.getCurrentWindowPos();
			// A false result, given when the host returned no records, skips the refresh and
			// leaves the window positions unchanged.
			if (retrieveRecords(startPos, windowSize)) {
			
				editor.refresh();
				int size = editor.getActiveModel().getRec().size();			
				editor.setNumberOfDownloadedRecords(size);
				
				editor.setCurrentWindowPos(editor.getActiveModel().getRec().get(0).getRecno());
				editor.setCurrentWindowBottomPos(editor.getActiveModel().getRec().get(size-1).getRecno());		
				editor.moveToRecord(editor.getActiveModel().getRec().get(0));				
			}
		}
	}

	public void setEditor(IEditorPart part) {		
		if (part instanceof FormattedDataEditor)
			editor = (FormattedDataEditor)part;
	}
	
	private boolean retrieveRecords(int startPos, int stepSize) {			
		ClientUtilities.getNumRecords(((ZOSResourceImpl) editor.getZosResource()).getMvsResource());
		String tempName = ClientUtilities.getTemplateName(editor.getZosResource());		
		IFile results = null;		
		// The operation works on the editor's MVS resource, template and session, and asks for
		// stepSize records, which run sets to the client window size.
		FMIStepOperation stepOp = new FMIStepOperation(((ZOSResourceImpl) editor.getZosResource()).getMvsResource(), 
															tempName, editor.getSessionID(), -44, stepSize);
		
		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(RSEUIPlugin.getActiveWorkbenchShell());
		
		try
		{
			// The operation runs in the UI thread with no cancel button. A failure is only logged
			// and leaves results null, so the load below is skipped and the method still returns
			// true.
			progressDialog.run(false, false, stepOp);
			results = stepOp.getFile();				
		}
		catch (InvocationTargetException e)
		{
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.ui",e);
		}
		catch (InterruptedException e)
		{
			LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.dataeditor.ui",e);
		}			
			
		if (results != null) {
		    FileInputStream inStream = null; 		    
			boolean stoppedListening = false;
			try {
				String localFilePath = results.getLocation().toOSString();
				localFilePath = results.getLocation().toOSString();
				File localFile = new File(localFilePath);
				
				inStream = new FileInputStream(localFile);
				// The file is decoded with the host code page of the editor's system and is given
				// the platform resource URI of the result file.
				EditType newEdit = EditorDataSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(editor.getZosResource().getSystem().getName()), URI.createPlatformResourceURI(results.getFullPath().toString(), false));
				
				// The loaded model takes the editor's current template.
				newEdit.setTemplate(editor.getTemplate());
				// Model listening is switched off while the record list is replaced. On the
				// empty-result return and on exceptions it is switched back on in the finally block.
				editor.stopListeningToModel();
				stoppedListening = true;
				
				//no records were returned
				if (newEdit.getRec().size() == 0)
				{
					// On an empty result a dialog is shown and false is returned; the finally
					// block still restarts listening and closes the stream.
					MessageDialog.openInformation(editor.getEditorSite().getShell(),UiPlugin.getString("Dialog.RepositionError"),UiPlugin.getString("MoveError.StepDown"));
					return false;
				}
				else
				{
					if (moveToRec == null)
						moveToRec = newEdit.getRec().get(0);
					
					// Clearing and refilling keeps the list object owned by the active model
					// rather than replacing it, and the sort then reorders that same list.
					editor.getActiveModel().getRec().clear();
					
					editor.getActiveModel().getRec().addAll(newEdit.getRec());
					//now it has all elements - sort them
					ECollections.sort(editor.getActiveModel().getRec(), new RecordComparator());
					// The flag is cleared before listening restarts so that the finally block does
					// not start listening a second time.
					stoppedListening = false;
					   
					editor.startListeningToModel();									
					editor.refresh();	
				}
			}
			catch (Exception e)
			{
				// Any load, model or sort failure is logged with the result file's name, and the
				// method still returns true.
				String errorMessage = Messages.getString("CRRZF0008e", new Object[] {results.getName()});
				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
			}
			finally{
				if (stoppedListening)
					editor.startListeningToModel();
				// The stream is closed on every path, and an error from close is ignored.
				if (inStream != null)
				{
					try {
						inStream.close();
					} catch (IOException e) {						
					}
				}
			}							
		}
		return true;
	}	
}
