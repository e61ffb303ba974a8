package com.ibm.ftt.dataeditor.ui.listeners;

import org.eclipse.jface.viewers.ICellEditorListener;

/**
 * Adds a request to clear error messages to the standard cell editor listener.
 */
public interface IDECellEditorListener extends ICellEditorListener {
    /**
     * The parent Cell Editor is requesting whoever receives this notification to clear any associated error messages.
     */
    public void clearErrorMessage();
}
