/*
 * Declares one callback that receives an untyped object as its argument.
 */
package com.ibm.ftt.dataeditor.ui.events.template;

public interface IAdvancedCopybookSelectionChangedListener {
    public void advancedCopybookSelectionChanged(Object object);
}
