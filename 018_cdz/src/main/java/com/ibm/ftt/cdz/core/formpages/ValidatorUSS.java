/*
 * Validates the whitespace-separated entries of a text field, each of which must name an existing
 * data set or an existing USS directory on a given system. validateDataSetAndUSSFolder walks the
 * tokens and skips those that the inherited canCheckDataset rejects. For an entry that fails both
 * existence checks, it either reports a disconnected system and stops, or shows a message through
 * the MessageManagerHelper and moves on. ussFolderExists sets the shared _isNotAfolder flag when a
 * path exists but is not a directory, and the validator reads that flag to choose the message.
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

public class ValidatorUSS extends Validator
{
        private MessageManagerHelper helper;
        /**
         * Set true only by ussFolderExists, and reset only at the start of each
         * validateDataSetAndUSSFolder call, not between tokens.
         */
        private boolean _isNotAfolder = false;
        public ValidatorUSS(MessageManagerHelper helper, String systemName)
        {
         super(helper,systemName);
         this.helper =helper;
        }

        /**
         * Keeps going after a bad entry so each one gets a message, but returns false at once if
         * the system is found disconnected. Empty text returns true.
         */
        public boolean validateDataSetAndUSSFolder(String system,Text text)
        {
                String dataSets = text.getText();
                StringTokenizer st = new StringTokenizer(dataSets, " "); //$NON-NLS-1$
                boolean errorFlag = false;
                _isNotAfolder = false;
                while (st.hasMoreTokens()) 
                {
                        String dataSetOrUSSDir = st.nextToken();
                        if (canCheckDataset(dataSetOrUSSDir)) 
                        {
                                // Because of short-circuit evaluation, the USS lookup runs only
                                // for entries that datasetExists rejects.
                                if (!datasetExists(system, dataSetOrUSSDir) && !ussFolderExists(system,dataSetOrUSSDir))
                                {
                                		IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(system);
                                		// When findSystem returns null, this branch is skipped and
                                		// the per-entry message below is shown instead.
                                		if (zosSystem != null && !zosSystem.isConnected())
                                		{
                                			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();	
                                			MessageDialog.openError(shell,Messages.Dataset_uss_Validation, NLS.bind(PropertyFormPageResources.System_Not_Connected, system));
                                			return false;
                                		}
                                	
                                		// CDZU1002 means the path exists but is not a directory;
                                		// CDZU1001 covers every other failure.
                                		if(_isNotAfolder)
                                		{
                                			// the entry exists but is not a folder
                                				setErrorMessage("CDZU1002", dataSetOrUSSDir,text); //$NON-NLS-1$
                                		}
                                		else
                                		{
                                				setErrorMessage("CDZU1001", dataSetOrUSSDir,text); //$NON-NLS-1$
                                		}
	                                	errorFlag = true;
                                }
                        }
                }
                return !errorFlag;
        }
        /**
         * Take a message id and create a message based on it. Display error message
         */
        private void setErrorMessage(String messageId, String substitution, Text text) 
        {
        		SystemMessage message = CDZSupportPlugin.getDefault().getPluginMessage(messageId);
                message.makeSubstitution(substitution);
                // The displayed text is the full message id, a space, then the level-one text; the
                // final 1 is passed through to displayErrorMessage.
                helper.displayErrorMessage( message.getFullMessageID() + " " + message.getLevelOneText(),text,1 );
         }
        
         
     	/**
     	 * Builds the connection path as two backslashes, then the system name, then the folder
     	 * text unchanged, and returns true only for an existing directory.
     	 */
     	private boolean ussFolderExists(String system,String folder) 
    	{
    		    try
    			{
    		           	ConnectionPath path = ConnectionManager.createConnectionPath("\\\\"+system+folder,0);   //$NON-NLS-1$
    		           	LocateRemoteFileResult result = ConnectionManager.getIRemoteFileFromConnectionPath(path, true, true);
    		           	if (result == null || result.getConnectedResult() == null || !result.getConnectedResult().exists())
    		               return false;
    		           // good path, but is it a folder?
    		            if (!result.getConnectedResult().isDirectory())
    		            {
    		            	_isNotAfolder = true;
    		            	return false;
    		            }
    		    }
    			catch (InvalidConnectionInformationException e)
    			{
    		  			// Connection errors count as "does not exist" and leave _isNotAfolder
    		  			// untouched, so the caller reports CDZU1001 unless the flag was already
    		  			// set.
    		  			SystemBasePlugin.logInfo("Unexpected error trying to determine folder existance:"+system+" "+folder); //$NON-NLS-1$ 
    			    	return false;
    			}
                return true;
    	}
   
}
