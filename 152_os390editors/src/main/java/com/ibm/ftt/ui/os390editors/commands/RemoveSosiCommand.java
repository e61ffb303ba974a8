/*
 * Removes shift bytes from every line of the document. Each line's text is encoded with the ibm930
 * charset, and the bytes 0x1E and 0x1F are dropped. The remaining bytes are decoded back with the
 * same charset and written over the line. Any exception stops the loop and returns false, and
 * lines already rewritten stay changed.
 */
package com.ibm.ftt.ui.os390editors.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.io.ByteArrayOutputStream;

//Command:  removeSosi
//
//Removes SOSI characters from all lines of the document.

public class RemoveSosiCommand implements LpexCommand {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, " //$NON-NLS-1$
      + "5724-L44, " //$NON-NLS-1$
      + "(C) Copyright Acme Ltd. " //$NON-NLS-1$
      + "2001, 2002 " //$NON-NLS-1$
      + "All rights reserved. " //$NON-NLS-1$
      + " US Government Users Restricted Rights - " //$NON-NLS-1$
      + "Use, duplication or disclosure restricted by " //$NON-NLS-1$
      + "GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

  public boolean doCommand(LpexView lpexView, String parameters) {

    ByteArrayOutputStream baos = null;
    try {
      // get number of elements
      int max = lpexView.elements();
      // look at each line
      for (int i = 0; i < max; i++) {

        // Lines are 1-based, hence i + 1.
        String ebcdic = lpexView.elementText(lpexView.elementOfLine(i + 1));

        // Filtering works on encoded bytes, not chars, so the same charset must be used for both
        // encoding and decoding.
        byte[] bytes = ebcdic.getBytes("ibm930");
        // A fresh stream per line keeps one line's bytes out of the next line.
        baos = new ByteArrayOutputStream();
        for (int j = 0; j < bytes.length; j++) {
          if (bytes[j] != 0x1E && bytes[j] != 0x1F)
            baos.write(bytes[j]);
        }
        baos.flush();
        // replace the line
        lpexView.setElementText(lpexView.elementOfLine(i + 1), baos.toString("ibm930"));
      }
    } catch (Exception e) {
      return false;
    } finally {
      try {
        if (baos != null)
          baos.close();
      } catch (Exception e) {
      }
    }
    return true;
  }
}
