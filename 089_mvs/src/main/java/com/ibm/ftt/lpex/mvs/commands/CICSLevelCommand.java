package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IResource;
import org.eclipse.osgi.util.NLS;

/**
 * Processor for 'cicsLevel' command.
 * This command takes an argument of the CICS Preprocessor Level to set this source member to
 */
public class CICSLevelCommand implements LpexCommand {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    protected IResource fResource = null;
    protected boolean fRemote; // true if remote, false if local.
    // maintained for speed in deciding whether to do local or remote commands
    protected LpexTextEditor fPassedEditor;
    protected LpexView fLpexView; // the editor view.
    protected PBJobSubmit fJobSubmit = null;
    protected String fSystemName = null;

    /**
     * A null resource counts as local and makes doCommand refuse to run with Err_NotIFile.
     */
    public CICSLevelCommand(IResource resource, LpexTextEditor passedEditor) {
        fResource = resource;
        if (resource != null)
        fRemote = PBResourceUtils.isRemoteMVS(resource);
        else
        fRemote = false;
        fPassedEditor = passedEditor;
    }

    /**
     * Perform the command.
     *
     * @param view the LpexView on which this command will perform.
     * @param arg1 the command parameters.
     */
    @Override
    public boolean doCommand(LpexView view, String arg1) {
        // Reset on each call because one instance serves every invocation of the command in a
        // view.
        fSystemName = null;
        fLpexView = view;

        if (fResource == null) {
           message(fLpexView, MvsLpexResources.Err_NotIFile);
           return false;
        }

        // Need PBSystemIFileProperties of the member for both the get and set.
        PBSystemIFileProperties properties = new PBSystemIFileProperties(fResource);


        // Get the current CICS Level
        String oldCICSLevel = properties.getCICSLevel();

        // A member with no stored level is reported and compared as CTS31.
        if (oldCICSLevel == null) {
            oldCICSLevel = "CTS31"; //$NON-NLS-1$
        }


        // Do we have any parameters?
        LpexStringTokenizer st = new LpexStringTokenizer(arg1);
        // Only zero tokens, which reports the level, or one token, which sets it, are accepted.
        int toks = st.countTokens();
        String tok = null;

        // Too many parameters?
        if (toks > 1) {
           message(fLpexView, MvsLpexResources.Err_ArgWrongNumber);
           return false;
        }

        // No parameters?
        if (toks == 0) {
           // report the current setting
           message(fLpexView, NLS.bind(MvsLpexResources.Msg_CICSLevel,new String[] {oldCICSLevel}));
           return true;
        }
        // else 1 parameter ... the level to set it too.
        tok = st.nextToken().toLowerCase().trim();

        // Check the CICS Level value is one of the supported ones.
        // Supports CTS3.1-->5.6
        if (!(tok.equalsIgnoreCase("CTS31") || tok.equalsIgnoreCase("CTS32")||  //$NON-NLS-1$ //$NON-NLS-2$
                tok.equalsIgnoreCase("CTS41") || tok.equalsIgnoreCase("CTS42") ||  //$NON-NLS-1$ //$NON-NLS-2$
                tok.equalsIgnoreCase("CTS51") || tok.equalsIgnoreCase("CTS52")|| //$NON-NLS-1$ //$NON-NLS-2$
                tok.equalsIgnoreCase("CTS53") || tok.equalsIgnoreCase("CTS54")|| //$NON-NLS-1$ //$NON-NLS-2$
                tok.equalsIgnoreCase("CTS55") || tok.equalsIgnoreCase("CTS56"))) { //$NON-NLS-1$ //$NON-NLS-2$
           // Only CTS31, CTS32, CTS41, CTS42 and CTS51 through CTS56 are accepted, in any case;
           // the value is stored in upper case, e.g. "cts54" becomes "CTS54".
           message(fLpexView, MvsLpexResources.Err_Invalid_CICSLevel);
           return false;
        }
       String newCICSLevel = tok.toUpperCase();

        // set the CICS Level
       // But only if really changed. It might already be set to the new CICSLevel!

       if (!oldCICSLevel.equals(newCICSLevel)) {

          //Update the value in the resource
          properties.setCICSLevel(newCICSLevel);
       }

       // The new level is reported even when it equals the old one and nothing was written.
       message(fLpexView, NLS.bind(MvsLpexResources.Msg_CICSLevel,new String[] {newCICSLevel}));
       return true;
    }

    static boolean incorrectParameter(LpexView lpexView,
       String token)
       {
          // The message is formatted with the bad token and the command name "submit".
          message(lpexView, NLS.bind(MvsLpexResources.Err_ArgBad2,new String[] {token,"submit"}));
          return false;
       }


    static void message(LpexView lpexView,
       String message) {
       // The text goes into the view's message line through the default "set messageText" command.
       lpexView.doDefaultCommand("set messageText " + message); //$NON-NLS-1$
    }

 }
