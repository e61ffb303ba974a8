/*
 * Checks that each space-separated entry of a text field names an existing data set or an existing
 * USS directory on a given system, and reports failures on the field through the message helper.
 * ussFolderExists records in _isNotAfolder whether the path it found exists but is not a
 * directory. validateDataSetAndUSSFolder reads that flag to choose its message, so the flag is
 * reset before each entry.
 */
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.cdz.core.Messages;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.MessageManagerHelper;
import com.ibm.ftt.ui.properties.formpages.core.Validator;
import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.InvalidConnectionInformationException;
import com.ibm.tpf.connectionmgr.core.LocateRemoteFileResult;

import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Validates fields that may hold data sets or USS folders
 */
public class ValidatorUSS  extends Validator {	
	
	
	private MessageManagerHelper helper;
	
	/**
	 * Set by ussFolderExists when the path exists but is not a directory, and read right after to
	 * pick message CDZU1002 over CDZU1001.
	 */
	private boolean _isNotAfolder = false;
	
	public ValidatorUSS(MessageManagerHelper helper, String systemName){
		super(helper, systemName);
		this.helper = helper;
	}

	public boolean validateDataSetAndUSSFolder(String system, Text text){
		String dataSets = text.getText();
		StringTokenizer tokenizer = new StringTokenizer(dataSets, " "); //$NON-NLS-1$
		boolean errorFlag = false;
		_isNotAfolder = false;
		while(tokenizer.hasMoreTokens()){
			String dataSetOrUSSDir = tokenizer.nextToken();
			_isNotAfolder = false;
			// Entries that canCheckDataset rejects are skipped and never cause an error.
			if(canCheckDataset(dataSetOrUSSDir)){
				// The USS lookup runs only when no data set of that name exists, so the flag can
				// be set only for names that are not data sets.
				if(!datasetExists(system, dataSetOrUSSDir) && !ussFolderExists(system, dataSetOrUSSDir)) {
					IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(system);
					// A disconnected system stops validation at once with a dialog and returns
					// false, leaving later entries unchecked; an unknown system falls through to
					// the per-entry messages.
					if(zosSystem != null && !zosSystem.isConnected()){
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, Messages.Dataset_uss_Validation, NLS.bind(PropertyFormPageResources.System_Not_Connected, system));
						return false;
					} else {
						if(_isNotAfolder)
							setErrorMessage("CDZU1002", dataSetOrUSSDir, text); //$NON-NLS-1$
						else 
							setErrorMessage("CDZU1001", dataSetOrUSSDir, text); //$NON-NLS-1$
						// Later entries are still checked and reported, and the method returns
						// false if any entry failed.
						errorFlag = true;
					}					
				}
			}
		}
		return !errorFlag;
	}

	/**
	 * The shown text is the message's full ID, a space and its level-one text, with the entry
	 * substituted into it.
	 */
	private void setErrorMessage(String messageId, String substitution, Text text){
		SystemMessage message =  CDZSupportPlugin.getDefault().getPluginMessage(messageId);
		message.makeSubstitution(substitution);
		helper.displayErrorMessage(message.getFullMessageID() + " " + message.getLevelOneText(), text, 1);		
		
	}
	
	
	/**
	 * Returns true only for an existing directory; connection errors are logged and treated as not
	 * found.
	 */
	private boolean ussFolderExists(String system, String folder) {
		
		try {
			ConnectionPath path = ConnectionManager.createConnectionPath("\\\\" + system + folder,  0);
			LocateRemoteFileResult result = ConnectionManager.getIRemoteFileFromConnectionPath(path, true, true);
			if(result == null || result.getConnectedResult() == null || !result.getConnectedResult().exists())
				return false;
			else {
				if(!result.getConnectedResult().isDirectory()){
					_isNotAfolder = true;
					return false;
				} 
				return true;
			}

		} catch (InvalidConnectionInformationException e) {
			/*
			 * error trying to determine if the folder exist
			 */
			SystemBasePlugin.logInfo("Unexpected error trying to determine folder existance:" + system + " " + folder);
		}
		return false;
		
	}
}
