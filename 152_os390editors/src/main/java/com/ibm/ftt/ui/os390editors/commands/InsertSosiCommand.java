package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.io.ByteArrayOutputStream;

/**
 * This command encodes every line as IBM-930 and marks each shift-out byte (0x0E)
 * with a preceding 0x1E and each shift-in byte (0x0F) with a following 0x1F.
 * Existing 0x1E and 0x1F bytes are dropped first.
 */

public class InsertSosiCommand implements LpexCommand {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C)" +
  " Copyright IBM Corp. 2001, 2002 All rights reserved. " +
  " US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with IBM Corp.";


  public InsertSosiCommand() {
  }
  
  /**
   * Performs the command associated with this LPEX command.
   *
   * @param lpexView  The <code>lpexView</code> object that invoked the command.
   * @param arg1      The arguments for the command, as entered by the user.
   * @return          <code>true</code> if all lines were converted;
   *                  <code>false</code> if an error occurred.
   */
  public boolean doCommand(LpexView lpexView, String arg1) {
    // Each shift-out byte is written with a 0x1E before it, and each shift-in byte with a 0x1F
    // after it.
    byte[] so={0x1E, 0x0E},si={0x0F, 0x1F};
    String line;
    ByteArrayOutputStream out=null;
    
    try {
      int max=lpexView.elements();
      for (int i=0; i<max; i++) {
        // Element numbers are looked up from 1-based line numbers, so line i+1 is used for loop
        // index i.
        line=lpexView.elementText(lpexView.elementOfLine(i+1));
        out=new ByteArrayOutputStream();
        byte[] buf=line.getBytes("ibm930");
        for (int j=0;j<buf.length;j++) {
          // Existing 0x1E and 0x1F bytes are dropped, so running the command twice does not double
          // the marks.
          if ( (buf[j]!=0x1E) && (buf[j]!=0x1F) ) {
            if (buf[j]==0x0E) out.write(so);
            else if (buf[j]==0x0F) out.write(si);
            else out.write(buf[j]);
          }
        }
        out.flush();
        // The marked bytes are decoded as IBM-930 again and written back to the same line.
        lpexView.setElementText(lpexView.elementOfLine(i+1),out.toString("ibm930"));
      }
    } catch (Exception e) {
      // Lines already converted stay converted; the rest of the document is left as it was.
      return false;
    }
    finally {
      try {
        if (out!=null)
        out.close();
      } catch (Exception e) {}
    }
    return true;
  }
}
