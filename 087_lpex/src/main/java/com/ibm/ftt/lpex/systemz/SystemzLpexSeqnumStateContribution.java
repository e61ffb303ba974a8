package com.ibm.ftt.lpex.systemz;

import com.ibm.ftt.lpex.document.SystemzLpexDocument;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;

/**
 * 
 * StatusLine Seqnum Status Indicator Contribution
 *
 */
public class SystemzLpexSeqnumStateContribution extends ControlContribution implements IPropertyListener {

  /**
   * Status-line label that shows "SEQ" while the active editor's COBOL document has sequence
   * numbers removed.
   */
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
                                             " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";

  private Composite composite;
  private Label label;
  private IEditorPart activeEditor;

  public SystemzLpexSeqnumStateContribution() 
  {
    super("SeqnumState"); //$NON-NLS-1$
  }

  protected Control createControl(Composite parent) 
  {
    // Reuses the live composite so repeated status-line fills do not create duplicate widgets.
    if (composite != null && !composite.isDisposed())
    {
      return composite;
    }
    composite = new Composite(parent, SWT.BORDER);
    composite.setData(this);
    label = new Label(composite, SWT.CENTER);
    // Fixed 40 by 20 bounds, since the composite has no layout.
    label.setBounds(0, 0, 40, 20);
    updateState();
    return composite;
  }


  /**
   * @param editor is the new active editor
   */
  public void editorChanged(IEditorPart editor) 
  {
    // Detaches from the previous editor so only the active one triggers updates.
    if (activeEditor != null)
      activeEditor.removePropertyListener(this);
    
    activeEditor = editor;
    
    if (activeEditor != null)
      activeEditor.addPropertyListener(this);
    
    updateState();
  }


  /**
   * Property listener, from IWorkbenchPart
   * @param source is the object that caused the property change
   * @param propId is the id for the property that has changed
   */
  public void propertyChanged(Object source, int propId) 
  {
    if (source instanceof IEditorPart)
      updateState();
  }

  /**
   * Updates the seqnum indicator text for the active editor.
   */
  private void updateState() 
  {
    // Does nothing until the control exists or after it is disposed; editorChanged may arrive
    // first.
    if (label == null||label.isDisposed())
    {
      return;
    }

    //active editor must be the zplex
    boolean cobSeqnumsPresent = false;
    if(activeEditor instanceof SystemzLpex) 
    {
      IDocument doc = ((SystemzLpex)activeEditor).getDocument();
      // isCobSeqnumsRemoved decides the flag, so the indicator reflects removed sequence numbers.
      if (doc instanceof SystemzLpexDocument)
        cobSeqnumsPresent = ((SystemzLpexDocument)doc).isCobSeqnumsRemoved();
    }
    
    //show the indicator only if cob seqnums are present
    if (cobSeqnumsPresent)
      label.setText("SEQ");  //$NON-NLS-1$
    else
      label.setText("");  //$NON-NLS-1$
  }
}
