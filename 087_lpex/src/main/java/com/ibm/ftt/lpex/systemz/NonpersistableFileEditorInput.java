/*
 * Wraps a workspace file as editor input that the workbench cannot save with its state, so the
 * editor is not reopened on it after a restart.
 */
package com.ibm.ftt.lpex.systemz;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class NonpersistableFileEditorInput extends FileEditorInput {
   static public final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";


  public NonpersistableFileEditorInput(IFile file) {
    super(file);
  }


  /**
   * Returning null tells the workbench there is nothing to persist for this input.
   */
  public IPersistableElement getPersistable() {
    return null;
  }

}
