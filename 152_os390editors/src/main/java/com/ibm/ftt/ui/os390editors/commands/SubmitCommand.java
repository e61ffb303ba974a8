package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.ftt.jclsubmit.actions.PBJobSubmit;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.ui.os390editors.Os390EditorsResources;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IResource;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.BusyIndicator;

/*
 * The <i>submit</i> editor command is used to run a locally or remotely edited 
 * file as a job on the specified system.
 * <p><b>Syntax:</b> <br>
 * <b>submit [autosave] [&lt;z/OS System Name&gt;]</b><br><br>
 * <b>autosave</b>	   <i>indicates that the document should be saved before submitting</i><br>
 * <b>&lt;z/OS System Name&gt;</b>  <i>optional name of system to use for your job submission</i><br><br>
 * The <i>submit</i> command operates in two modes, local and remote, depending on the resource being submitted.
 * In local mode, submitting a resource will require you to provide the system name.
 * The options for this command can appear in any order; the system name may be enclosed in double quotation marks.
 * Results:
 * This command sends a message indicating the success or failure of the submission.
 * If successful, the message also includes the job identification number.
 */

public class SubmitCommand implements LpexCommand 
{

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Ltd, " + //$NON-NLS-1$
	    "5724-L44, " + //$NON-NLS-1$
	    "(C) Copyright Acme Ltd. " + //$NON-NLS-1$
	    "2001, 2002 " + //$NON-NLS-1$
	    "All rights reserved. " + //$NON-NLS-1$
	    " US Government Users Restricted Rights - " + //$NON-NLS-1$
	    "Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	    "GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	protected IResource fResource = null;
	protected boolean fRemote;
	protected LpexTextEditor fPassedEditor;
    protected LpexView fLpexView;
    protected PBJobSubmit fJobSubmit = null;
    protected String fSystemName = null;

	public SubmitCommand (IResource resource, LpexTextEditor passedEditor)
	{
		fResource = resource;
		if (resource != null)
		{
			fRemote = PBResourceUtils.isRemoteMVS(resource);
		}
		else
		{
			fRemote = false;
		}
		fPassedEditor = passedEditor;
	}
	
	public boolean doCommand(final LpexView lpexView, String arguments) {

      fSystemName = null;
      fLpexView = lpexView;

      boolean save = false;
      LpexStringTokenizer st = new LpexStringTokenizer(arguments);
      int toks = st.countTokens();
      String tok = null;
 
      // At most two options are accepted, autosave or save plus one system name, in any order.
      if (toks > 2) {
         message(fLpexView,Os390EditorsResources.Err_ArgWrongNumber);
         return false;
      }

	  for (int t = 0; t < toks; t++) {
	     // Tokens are lower-cased first, so the keywords match in any case and the system name is
	     // passed on in lower case.
	     tok = st.nextToken().toLowerCase().trim();
	     int tokLen = tok.length();

         if (tok.equals("autosave")) {
            save = true;
         }
         else if (tok.equals("save")) {
            save = true;
         }
         else if (tok.charAt(0) == '"' && tok.charAt(tokLen - 1) == '"') {
            fSystemName = tok.substring(1, tokLen - 1);
         }
         else {
            // didn't prefix with " so our best guess
            // is that it was a system name and not a bad param
            fSystemName = tok;
         }
	  }

      // if we are using local mode, a system name is required
      // since there is no way to know where the source came from
      if (!fRemote && fSystemName == null)
      {
         message(fLpexView, Os390EditorsResources.Err_Submit_SystemRequiredOnLocal);
         return false;
      }

      // The save runs before submission, so the job is built from the saved contents.
      if (save) {
        int saveId = fLpexView.actionId("save");
        fLpexView.triggerAction(saveId);
      }
      // The submit call runs synchronously under a busy cursor, so fJobSubmit is set before the
      // switch reads it.
      BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() 
      {
          public void run()
          {
        	// the last argument is true whenever no system name was passed in
            fJobSubmit = ViewUtils.submitView(fLpexView, fResource, fSystemName, fSystemName == null);
          }
      });
    
      // 1 means success and reports the job id; 2 means no connection; 3 means a job manager
      // error; any other code is a general failure.
      switch (fJobSubmit.resultCode)
        {
    		case PBJobSubmit.RESULT_JMNOTCONNECTED:
    			{
    				if (fSystemName != null)
    				{
    					message(fLpexView,Os390EditorsResources.Err_Submit_NotConnected + " " + fSystemName);    					
    				}else
    				{
    					message(fLpexView,NavigatorResources.S390JobConnectAction_problemsMsg);
    				}    					
    				
    			}
    			return false;
    		case PBJobSubmit.RESULT_JMEXCEPTION:
    			{
    				String message = null;
    				// An empty result message is replaced by the generic not-connected text.
    				if (fJobSubmit.resultMsg.equals("")) { //$NON-NLS-1$
    					message = ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected;
    				} else {
    					message = fJobSubmit.resultMsg;
    				}
    				
    				message(fLpexView,Os390EditorsResources.Err_Submit_JMException + " " + message);
    			}
    			return false;
    		case PBJobSubmit.RESULT_OK:
    			{
    				message(fLpexView, "JOBID: " + fJobSubmit.jobId);
    				return true;
    			}
    		default:
    			{
    				message(fLpexView, Os390EditorsResources.Err_Submit_SubmitFailed);
    			}
    			return false;
       }
    }

    /**
     * Reports a bad token by binding it and the command name into the error text; the result is
     * always false.
     */
    static boolean incorrectParameter(LpexView lpexView,String token) {

      String[] args = new String[2];
      args[0] = token;
      args[1] = "submit"; //$NON-NLS-1$
      message(lpexView,NLS.bind(Os390EditorsResources.Err_ArgBad2, args));
      return false;
    }

    /**
     * The text is appended unquoted to a set messageText command.
     */
    static void message(LpexView lpexView,String message) {
      lpexView.doDefaultCommand("set messageText " + message); //$NON-NLS-1$
    }
}
