package com.ibm.ftt.ui.os390editors.commands;

import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.services.files.RemoteFileException;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is an Lpex action that lets the user pick a local
 * or remote file and inserts the contents of that file into
 * the current view.
 */
public class RemoteGetFileAction implements LpexAction {
  public static final String COPY_RIGHT=
    "  Licensed Materials - Property of IBM, 5724-L44, (C)"+
    " Copyright IBM Corp. 2005 All rights reserved. "+
    " US Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  // LpexTextEditor
  private LpexTextEditor editor;
  
  /**
   * This constructor forces this class to be instantiated with an editor object.
   */
  public RemoteGetFileAction(LpexTextEditor editor){
    this.editor = editor;
  }
  
  /**
   * This method does the work of this Lpex action.
   * @param lpexView The view to insert the file contents into.
   */
  public void doAction(LpexView lpexView){
    Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
    // A null result means the user cancelled the dialog, so nothing is inserted.
    Object selectedObject = RSEUtil.browseLocalAndRemoteFiles(true, true, true, false, shell);
    if (selectedObject == null) {
      return;
    } 
    IFile file = null;
    try {
      if (selectedObject instanceof IFile) {
        file = (IFile)selectedObject;
      }
      else if (selectedObject instanceof LZOSResource) {
        LZOSResource selectedMember = (LZOSResource)selectedObject;
        // The z/OS member is fetched as a local IFile so that its path can be given to the get
        // command.
        file = ((ZOSResourceImpl)selectedMember.getPhysicalResource()).getMvsResource().getFile(new NullProgressMonitor());
      }
      else if (selectedObject instanceof MVSFileResource) {
        MVSFileResource selectedMVSResource = (MVSFileResource)selectedObject;
        file = ((ZOSResourceImpl)selectedMVSResource.getZOSResource()).getMvsResource().getFile(new NullProgressMonitor());
      }
      // Quotes are added so that paths with spaces stay a single argument.
      String inputdsn = LpexStringTokenizer.addQuotes(file.getLocation().toOSString());
      // Send the get command to the view we are active on
      lpexView.doDefaultCommand("get "+inputdsn);
    } catch (RemoteFileException e) {
      // A failed remote fetch is shown to the user in a message dialog, and the view is left as it
      // was.
      SystemMessageDialog dialog = new SystemMessageDialog(shell, e.getSystemMessage());
      dialog.open();
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * This action needs to be active when the view is active.
   */
  public boolean available(LpexView lpexView){
    return(true);
  }
}
