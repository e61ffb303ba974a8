/*
 * Selection-listening action that keeps its own label and tooltip and forwards work to a compare
 * action handed in through selectionChanged. That overload stores the compare action and passes
 * this action and the selection to it. run then asks the stored action to run against this action,
 * so selectionChanged must come first or run hits a null reference.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.compare.internal.CompareAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Wraps org.eclipse.compare.internal.CompareAction
 */

public class PBCompareAction extends SelectionListenerAction {
    private static final String COPY_RIGHT =
          "  Licensed Materials - Property of Contoso, 5724-B67, (C) Copyright Contoso"
        + " Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted"
        + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with Contoso Ltd.";

    protected String fText;
    protected String fToolTipText;
    protected CompareAction fCompareAction;

    public PBCompareAction(
        String name, 
        String toolTip) {
        super(name);
        this.fText = name;
        this.fToolTipText = toolTip;
    } // end constructor(...)
        
    /**
     * The accessors read and write only fText and fToolTipText, which start as the constructor's
     * name and tooltip.
     */
    public String getText() {
        return fText;
    } // end method getText(...)
        
    public String getToolTipText() {
        return fToolTipText;
    } // end method getToolTipText(...)
        
    public void setText(String newText) {
        this.fText = newText;
    } // end method setText(...)
        
    public void setToolTipText(String newTip) {
        this.fToolTipText = newTip;
    } // end method setToolTipText(...)

    public void selectionChanged(
        CompareAction action, 
        ISelection selection) { 
        this.fCompareAction = action;        
        // Passing this lets the wrapped action update this action's state for the new selection.
        this.fCompareAction.selectionChanged(this, selection);
    } // end method selectionChanged(...)
                
    // Delegates to the wrapped CompareAction
    public void run() {
        fCompareAction.run(this);
    } // end method run()
 
} // end class PBCompareAction
