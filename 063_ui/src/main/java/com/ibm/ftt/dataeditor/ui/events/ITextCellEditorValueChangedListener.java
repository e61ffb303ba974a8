/*
 * Declares one callback handed the JFace TextCellEditor whose value changed.
 */
package com.ibm.ftt.dataeditor.ui.events;

import org.eclipse.jface.viewers.TextCellEditor;

public interface ITextCellEditorValueChangedListener {
  public void textCellEditorValueChanged(TextCellEditor cellEditor);
}
