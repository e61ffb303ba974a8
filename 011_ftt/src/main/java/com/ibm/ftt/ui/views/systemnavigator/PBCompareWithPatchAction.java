/*
 * Action that carries its own label and tooltip and hands patch comparison to a
 * CompareWithPatchAction supplied with each selection change. selectionChanged records that action
 * and forwards the selection with this action as the target. run forwards to whatever was recorded
 * last, so fCompareWithPatchAction is null and run fails until selectionChanged has been called.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.compare.internal.patch.CompareWithPatchAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Wraps org.eclipse.compare.internal.patch.CompareWithPatchAction
 */

public class PBCompareWithPatchAction extends SelectionListenerAction {
    private static final String COPY_RIGHT =
          "  Licensed Materials - Property of Contoso, 5724-B67, (C) Copyright Contoso"
        + " Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted"
        + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
        + " Contract with Contoso Ltd.";

    protected String fText;
    protected String fToolTipText;
    protected CompareWithPatchAction fCompareWithPatchAction;

    public PBCompareWithPatchAction(
        String name, 
        String toolTip) {
        super(name);
        this.fText = name;
        this.fToolTipText = toolTip;
    } // end constructor(...)
        
    /**
     * Getters and setters work only on fText and fToolTipText, which are first set from the
     * constructor's arguments.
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
        CompareWithPatchAction action, 
        ISelection selection) { 
        this.fCompareWithPatchAction = action;        
        // Handing over this lets the patch action adjust this action for the given selection.
        this.fCompareWithPatchAction.selectionChanged(this, selection);
    } // end method selectionChanged(...)    
                
    // Delegates to the wrapped CompareWithPatchAction
    public void run() {
        // Runs the most recently recorded patch action with this action as its argument.
        fCompareWithPatchAction.run(this);
    } // end method run()
 
} // end class PBCompareWithPatchAction
