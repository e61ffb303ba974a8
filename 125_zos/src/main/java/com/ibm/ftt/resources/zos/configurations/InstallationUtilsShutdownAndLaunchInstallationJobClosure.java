package com.ibm.ftt.resources.zos.configurations;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

// Warns the user that the product update was canceled because shutdown failed.
class InstallationUtilsShutdownAndLaunchInstallationJobClosure implements Runnable {
  final InstallationUtils.ShutdownAndLaunchInstallationJob job;

  InstallationUtilsShutdownAndLaunchInstallationJobClosure(InstallationUtils.ShutdownAndLaunchInstallationJob job){
    this.job = job;
  }

  /**
   * Meant to be run on the UI thread, for example through Display.asyncExec or syncExec.
   */
  public void run() {
    // Use the workbench shell only when running on the UI thread.
    Display display = Display.getCurrent();
    // Off the UI thread there is no current Display, so a null parent shell is used. On the UI
    // thread with no active workbench window, the display's active shell is used.
    IWorkbenchWindow window = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    Shell shell = window != null ? window.getShell() : display == null ? null : display.getActiveShell();
    MessageDialog.openWarning(shell, "Product Update Canceled", "Product update was canceled because shutdown failed.");
  }
}
