package com.ibm.ftt.lpex.systemz.commandassist;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Provider of proposal assist for the commands. 
 */
public class CommandLineAssistProvider {
  
  public static final String COPY_RIGHT = 
                                "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
                                 "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2009"+
                                 " All rights reserved.  US Government Users Restricted Rights -" +
                                 " Use, duplication or disclosure restricted by GSA ADP Schedule" +
                                 " Contract with Sample Vendor Inc.";

    private SimpleContentProposalProvider fContentProposalProvider;
    // Empty String List
    private static final String[] EMPTYSTRING = new String[0];


    /**
     * Create a new provider without any proposal
     * 
     * @param control
     *            the control
     */
    public CommandLineAssistProvider(Control control) {

        // Defaults to Ctrl+Space as the activation key with filtering on, so proposals narrow to
        // those starting with what has been typed.
        this(control, KeyStroke.getInstance(SWT.CTRL, SWT.SPACE), true);

    }

    /**
     * Create a new instance.
     * 
     * @param control
     *            the control
     * @param activationKey
     *            the activation Key
     * @param shouldApplyFilter
     *            the applyFilter attribute
     */
    public CommandLineAssistProvider(Control control, KeyStroke activationKey,
            boolean shouldApplyFilter) {

        // A combo content adapter is used, so the control passed in is expected to be a Combo;
        // another control type would not get its text read or replaced.
        IControlContentAdapter contentAdapter = new ComboContentAdapter();

        // Starts with an empty proposal list rather than null so the adapter can be queried before
        // setProposals is ever called.
        fContentProposalProvider = new SimpleContentProposalProvider(
                EMPTYSTRING);

        // we can use simplecontentproposalprovider
        fContentProposalProvider.setFiltering(shouldApplyFilter);

        // The null auto-activation characters mean proposals only appear on the activation key,
        // never while typing.
        ContentProposalAdapter adapter = new ContentProposalAdapter(control,
                contentAdapter, fContentProposalProvider, activationKey, null);

        // Replace the contents onto the text field with the proposal chosen
        adapter
                .setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);


    }

    /**
     * Allows to have a command collection proposal
     * 
     * @param proposals
     *            the proposal the user need
     */
    public void setProposals(String[] proposals) {
        // Replaces the whole list; the filtering flag set in the constructor still applies to the
        // new proposals.
        fContentProposalProvider.setProposals(proposals);
    }

}
