/*
 * Lets the user browse local and remote files and loads the chosen one into the view through the
 * default get command. A selection is used directly when it is already a workspace file, fetched
 * through its z/OS resource when it is an MVS file resource, or otherwise adapted to a physical
 * resource first. A null selection or one that yields no file ends the action without a message.
 */
package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RemoteGetFileAction implements LpexAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
	 " Copyright Example Corp. 2005" +
	 " All rights reserved." +
	 "  US Government Users Restricted Rights - " +
	 "Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with Example Corp.";

	private LpexTextEditor editor;

    public RemoteGetFileAction(LpexTextEditor editor) {
    	this.editor = editor;
    }

	public boolean available(LpexView view) 
	{
		return true;
	}

	public void doAction(LpexView lpexView) {
		
		
		Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
		Object selectedObject = RSEUtil.browseLocalAndRemoteFiles(true, true, true, false, shell);
		
		if (selectedObject == null)
			return;
		
		IFile file = null;
		
		try {
			if (selectedObject instanceof IFile) {
				file = (IFile)selectedObject;
			} 
			else if (selectedObject instanceof MVSFileResource) {
				MVSFileResource selectedMVSResource = (MVSFileResource) selectedObject;
				ZOSResourceImpl zRes = ((ZOSResourceImpl)selectedMVSResource.getZOSResource());
				// Fetches the local file for the resource with a NullProgressMonitor, so no
				// progress is reported.
				file = zRes.getMvsResource().getFile(new NullProgressMonitor());
			}
			else {
				// Only an adapter that is a ZOSResourceImpl is fetched; anything else leaves file
				// null.
				Object zObj = Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class);
				if (zObj!=null && zObj instanceof ZOSResourceImpl) {
					ZOSResourceImpl zRes = (ZOSResourceImpl)zObj; 
					file = zRes.getMvsResource().getFile(new NullProgressMonitor());
				}
			}
			
			// the selection could not be resolved to a file
			if (file == null)
				return;
			
			// Issue the get on this file
			lpexView.doDefaultCommand("get " + LpexStringTokenizer.addQuotes(file.getLocation().toOSString()));
			
		} catch (RemoteFileException e) {
			// A remote failure is shown in a dialog built from the exception's system message,
			// while an interruption is only printed.
			SystemMessageDialog  dialog = new SystemMessageDialog(shell, e.getSystemMessage());
			dialog.open();				

			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
