/*
 * Provides a property page whose contents come from a RemoteCompileComposite bound to a
 * WDzRemoteCompileObject built from the page's element. Building the page creates the object,
 * creates the composite around it and its controls, then loads the object and copies its values
 * into the controls. Restoring defaults and pressing OK go through the same object, and a file
 * browse dialog fills the composite's path fields.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.cdz.common.extnpt.api.IBrowseHandler;
import com.ibm.cdz.remote.ui.composites.RemoteCompileComposite;
import com.ibm.ftt.cdz.core.VariableSupportProvider;
import com.ibm.ftt.cdz.core.persistence.WDzRemoteCompileObject;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.propertypages.SystemBasePropertyPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;

public class RemoteCompilePropertyPage extends SystemBasePropertyPage implements IWorkbenchPropertyPage {
    private RemoteCompileComposite remoteCompileComp;
    private WDzRemoteCompileObject obj;

    @Override
	protected Control createContentArea(Composite parent) {
    	
        TraceUtil.getInstance().write(this.getClass().getName(), "started createContentArea() method"); //$NON-NLS-1$
        // Must exist before the composite, which is built around it.
        obj = new WDzRemoteCompileObject(getElement());
        remoteCompileComp = new RemoteCompileComposite(obj, new BrowseHandler(), VariableSupportProvider.getInstance());
        Composite contentArea = (Composite)remoteCompileComp.createControl(parent);   
        // Loads only after createControl, so loadValues has controls to fill.
        obj.load();
        remoteCompileComp.loadValues();
        Dialog.applyDialogFont(contentArea);
        TraceUtil.getInstance().write(this.getClass().getName(), "ending createContentArea() method"); //$NON-NLS-1$
        return contentArea;
    }
    
    @Override
    protected boolean verifyPageContents(){
    	// Always accepts, so OK and Apply are never blocked by the page.
    	return true;
    }

    @Override
	protected boolean wantMnemonics() {
        return false;
    }

    @Override
	protected boolean wantDefaultAndApplyButton() {
        return true;
    }

    @Override
	protected void performDefaults() {
        // Resets the object with true, then reloads it and refreshes the controls so they show the
        // reset state.
        obj.reset(true);
        obj.load();
        remoteCompileComp.loadValues();
    }

    @Override
	public boolean performOk() {
        TraceUtil.getInstance().write(this.getClass().getName(), "started performOk() method"); //$NON-NLS-1$
        // Resets with false only when the composite reports edits, and before saveValues copies
        // the controls into the object.
        if (remoteCompileComp.isChanged()) {
            obj.reset(false);
        }
        remoteCompileComp.saveValues();
        obj.save();
        // A subsystem element is also written to its XML store after the object saves.
        if(getElement() instanceof MVSFileSubSystem)
        {
        	((MVSFileSubSystem) getElement()).storeIntoXML();
        }
        TraceUtil.getInstance().write(this.getClass().getName(), "ending performOk() method"); //$NON-NLS-1$
        return true;
    }
    
    private class BrowseHandler implements IBrowseHandler{

		/**
		 * Opens the local and remote file browser. Cancelling (null) leaves the text unchanged. An
		 * MVS resource with a parent is written as "parent(member)", so data set A.B with member M
		 * gives "A.B(M)". An MVS resource without a parent gives just its name, and another remote
		 * file gives its absolute path.
		 */
		public void handleBrowse(String type, String existingPath, Text text) {
	    	Object selection = RSEUtil.browseLocalAndRemoteFiles(false, true, false, true, getShell());
	    	
	    	if(selection != null)
			{
				if(selection instanceof MVSFileResource)
				{
					//If there is only one (i.e. no parent) then use its name,
					//Otherwise, use the parent's name with the member name in parentheses
					MVSFileResource res = (MVSFileResource) selection;
					MVSFileResource parent = res.getParentRemoteFile();
					if(parent == null)
					{
						text.setText(res.getName());
					}
					else
					{
						StringBuffer label = new StringBuffer(parent.getName());
						label.append("("); //$NON-NLS-1$
						label.append(res.getName());
						label.append(")"); //$NON-NLS-1$
						text.setText(label.toString());
					}
				}
				else if(selection instanceof IRemoteFile)
				{
					IRemoteFile file = (IRemoteFile) selection;
					text.setText(file.getAbsolutePath());
				}
			}	
		}
    }
}
