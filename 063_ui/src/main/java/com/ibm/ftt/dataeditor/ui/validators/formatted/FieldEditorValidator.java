/*
 * Checks text typed into a cell editor when the edited element, or the data behind a table Item,
 * is a hex record or hex field wrapper: every character must be a hex digit in either case. The
 * first character that is not a hex digit is reported through a formatted message. The
 * one-argument isValid passes the element fixed at construction to the two-argument form, so the
 * same check serves the cell editor interface and callers that supply the element on each call. A
 * null result means the text is accepted.
 */
package com.ibm.ftt.dataeditor.ui.validators.formatted;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Item;

public class FieldEditorValidator implements ICellEditorValidator, ICellEditorElementValidator {

    private int fieldIndex;
    /**
     * Element used by the one-argument isValid; it stays null after the index-only constructor,
     * and then no hex check applies and any text is accepted.
     */
    private Object element;

    public FieldEditorValidator(int index) {
        fieldIndex = index;
    }

    public FieldEditorValidator(Object element, int index) {
        this.element = element;
        fieldIndex = index;
    }

    @Override
    public String isValid(Object newText) {
        return isValid(this.element, newText);
    }
    
    @Override
    public String isValid(Object content, Object newText) {
        IStatus status = null;
        
        // A table Item is replaced by its data object so that the wrapper type test below sees the
        // model element.
        if(content != null && content instanceof Item) {
            content = ((Item)content).getData();
        }
        // No text means there is nothing to check, so it counts as valid.
        if(newText == null) {
            return null;
        }
        if(content instanceof HexRecordWrapper || content instanceof HexFieldWrapper) {
            // Once the element is a hex wrapper, newText must be a String or this cast throws.
            char[] chars = ((String)newText).toCharArray();
            int i = 0;
            while(i < chars.length) {
                // reject any character that is not a hex digit
                switch (chars[i]) {
                case '0':
                case '1':
                case '2':     
                case '3':                   
                case '4':               
                case '5':
                case '6':          
                case '7':               
                case '8':   
                case '9':      
                case 'a':
                case 'b':        
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'A':
                case 'B':   
                case 'C':       
                case 'D':                      
                case 'E':
                case 'F':
                    break;
                default:
                    // Example: for "1G" the loop accepts '1', stops at 'G' and returns the message
                    // with 'G' filled in.
                    return UiPlugin.getString("Editor.error.hex", new Object[] { Character.valueOf(chars[i]) });
                }
                i++;
            }        
        }
        return status != null ? status.getMessage() : null;
    }    

}
