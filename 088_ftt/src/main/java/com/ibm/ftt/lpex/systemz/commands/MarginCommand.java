package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.ftt.lpex.systemz.SystemzLpexResources;
import com.ibm.ftt.lpex.systemz.utils.MarginLine;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

import org.eclipse.osgi.util.NLS;

/**
 * LpexCommand to turn on/off a vertical margin line in the document view.
 */
public class MarginCommand implements LpexCommand {

  public static final String COPY_RIGHT = 
                                "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
                                 "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2009"+
                                 " All rights reserved.  US Government Users Restricted Rights -" +
                                 " Use, duplication or disclosure restricted by GSA ADP Schedule" +
                                 " Contract with Sample Vendor Inc.";
  
  /**
   * Name the command is registered under with the view; typing this name in the command line runs
   * doCommand.
   */
  public static final String MARGIN_COMMAND = "setMargin";

  /**
   * Standard defineCommand for LpexCommand
   * @param view
   */
  public static final void defineCommand(LpexView view) {
    view.defineCommand(MARGIN_COMMAND, new MarginCommand());
  }

  /**
   * Standard doCommand for LpexCommand
   */
  public boolean doCommand(LpexView lpexView, String parameters) {
   
    // Make sure the command syntax is correct.
    StringTokenizer tokenizer = new StringTokenizer(parameters.trim());
    // Stays false on every path that does not fully match "?", "column ON" or "column OFF" or a
    // column with some other state, so the syntax hint is shown once at the end.
    boolean validCommand = false;
    if (tokenizer.hasMoreTokens()) {
      String param1 = tokenizer.nextToken();
      if (param1.equals("?")) { // If '?'
        validCommand=true;
        // Put a syntax hint in the message text area
        lpexView.doCommand("set messageText "
                + NLS.bind(SystemzLpexResources.MSG_MARGIN_SYNTAX, "setMargin column_int [ON | OFF]"));
      } else {
        // If a column is specified, make sure it's > 0
        try {
          // A non-numeric column throws and falls to the syntax hint; zero or negative columns are
          // rejected without a message other than the hint.
          int column = Integer.parseInt(param1);
          if (column>0) {
            // if a state is specified ...
            if (tokenizer.hasMoreTokens()) {
              String param2 = tokenizer.nextToken();
              // ...and it's ON, install a marginline in the editor.
              if (param2.toUpperCase().equals("ON")) {
                // Installs a fixed margin that does not follow the cursor; installing an existing
                // column reuses that margin line.
                MarginLine.install(lpexView, false, column);
                validCommand = true;
              // ...and it's OFF, uninstall the marginline in the editor.
              } else if (param2.toUpperCase().equals("OFF")) {
                MarginLine.uninstall(lpexView, column);
                validCommand = true;
              // ...else come up with the current state for the message text area.
              } else {
                // Any third word other than ON or OFF (case-insensitive) is treated as a status
                // query for that column. A bare column with no state word is not a query and
                // yields the syntax hint.
                param2 = MarginLine.isInstalled(lpexView, column)?"ON":"OFF";
                lpexView.doCommand(
                  "set messageText "+
                  NLS.bind(SystemzLpexResources.MSG_MARGIN_STATUS, Integer.valueOf(column), param2));
                validCommand = true;
              }
            }
          }
        } catch (NumberFormatException nfe) {
          // Bad integer passed in as a column.  The syntax hint below is put
          // in the message text area.
        }
      }
    }
    
    if (!validCommand) {
      // Syntax hint
      lpexView.doCommand(
              "set messageText " +
              NLS.bind(SystemzLpexResources.MSG_MARGIN_SYNTAX, "setMargin column_int [ON | OFF]"));
    }
    
    return validCommand;
  }

}
