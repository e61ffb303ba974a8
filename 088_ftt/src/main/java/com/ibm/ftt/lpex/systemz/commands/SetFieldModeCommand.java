/*
 * Takes a single-token mode argument for an LPEX command and passes it to the injected field
 * action, which both judges whether the mode is valid and applies it. The parameters are trimmed
 * and upper-cased before the check, so "  fixed " reaches the action as "FIXED". If the mode is
 * not accepted, the action's own command syntax is shown in the message area and false is
 * returned.
 */
package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.ftt.lpex.systemz.SystemzLpexResources;
import com.ibm.ftt.lpex.systemz.actions.AbstractFieldAction;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

import org.eclipse.osgi.util.NLS;

public class SetFieldModeCommand implements LpexCommand {

  public static final String COPY_RIGHT = 
                                "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
                                 "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2009"+
                                 " All rights reserved.  US Government Users Restricted Rights -" +
                                 " Use, duplication or disclosure restricted by GSA ADP Schedule" +
                                 " Contract with Sample Vendor Inc.";
  
  

  /**
   * Supplied at construction and consulted on every run of doCommand.
   */
  protected AbstractFieldAction _fieldAction;
  
  public SetFieldModeCommand(AbstractFieldAction fieldAction) {
  
    _fieldAction = fieldAction;
    
  }
  
  public boolean doCommand(LpexView lpexView, String parameters) {

    boolean validCommand = false;

    // Check for a valid mode once the leading/trailing whitespace has been removed
    parameters = parameters.trim().toUpperCase();
    StringTokenizer tokenizer = new StringTokenizer(parameters);
    // An empty argument or several tokens, such as "A B", skip the validity check and fall through
    // to the syntax message.
    if (tokenizer.countTokens() == 1) {
      
      // Ask the field action whether it's a valid mode.
      if (_fieldAction.isModeValid(parameters)) {

        // If it is, set the mode
        _fieldAction.setMode(parameters);
        validCommand = true;
        
      }
      
    }
    
    if (!validCommand) {
       
      // The hint text comes from the margin syntax message template, filled in with the syntax
      // string of the current field action.
      lpexView.doDefaultCommand(
               "set messageText " +
               NLS.bind(
                   SystemzLpexResources.MSG_MARGIN_SYNTAX, 
                   _fieldAction.getCommandSyntax()));

    }
    
    return validCommand;
    
  }
  
}
