package com.ibm.ftt.ui.os390editors;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * File editor input whose only change from FileEditorInput is that it is never persisted.
 */
public class Os390SolutionsFileEditorInput extends FileEditorInput {

  public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-L44, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Default constructor
   * @param file The file to associate the editor input with
   */
  public Os390SolutionsFileEditorInput(IFile file) {
	super(file);
  }
  
  /** 
   * This input is not persisted.
   */
  public IPersistableElement getPersistable() {
   // Returning null keeps the workbench from saving this input, so it is not restored when the
   // editor reopens.
   return null;
  }
}
