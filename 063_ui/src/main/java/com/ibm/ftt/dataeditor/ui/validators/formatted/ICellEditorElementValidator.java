/*
 * Contract for validating new cell text against an explicitly supplied element.
 */
package com.ibm.ftt.dataeditor.ui.validators.formatted;

public interface ICellEditorElementValidator {

    public String isValid(Object element, Object newText);
}
