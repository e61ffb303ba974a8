/*
 * Fills the CICS debug profile fields from the first element of a structured selection. A selected
 * program sets the program name, and a selected transaction sets the transaction name; either one
 * also sets the region and the workstation user id. The results, with the workstation IP and the
 * debug daemon port, are then passed to the setters of the inherited profile action.
 */
package com.ibm.ftt.cics.debug.ui.contributions.actions;

import com.ibm.cics.model.ICICSResource;
import com.ibm.cics.model.ILocalTransaction;
import com.ibm.cics.model.IProgram;
import com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil;
import com.ibm.ftt.cics.debug.ui.actions.AbstractCICSDebugProfileAction;
import com.ibm.ftt.cics.debug.ui.util.RemoteUtil;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Action that fills in CICS debug profile properties from a selected CICS program or transaction.
 *
 */
public class CICSDebugProfileAction extends AbstractCICSDebugProfileAction {

    /* (non-Javadoc)
     * @see com.ibm.ftt.cics.debug.ui.actions.AbstractCICSDebugProfileAction#setDebugProperties(org.eclipse.jface.viewers.ISelection)
     */
    public void setDebugProperties(ISelection selection) {

        //Determine program or transaction, setting program name, transaction name or defaulting to blank
        String programName = "";
        String transactionName = "";
        String region = "";
        String workstationUserId = "";
    	if (selection instanceof IStructuredSelection) {
    		IStructuredSelection structuredSelection = (IStructuredSelection)selection;
    		Object selectedElement = structuredSelection.getFirstElement();
    		if (selectedElement instanceof ICICSResource) {
    			// The user id is only looked up when the first element is a CICS resource;
    			// otherwise it stays blank.
    			workstationUserId = CICSDebugRestUtil.getUserName();
    			if (selectedElement instanceof IProgram) {
    				IProgram cicsProgram = (IProgram)selectedElement;
    				region = cicsProgram.getRegionName();
    				// With several programs selected, the names of all selected elements are
    				// joined with commas, while the region still comes from the first element
    				// only.
    				if (structuredSelection.size() > 1) {
    					for (Iterator<IProgram> iterator = structuredSelection.iterator(); iterator.hasNext();) {
    						// The first name goes in without a separator, so selecting PROGA then
    						// PROGB builds "PROGA" and then "PROGA,PROGB".
    						if ("".equals(programName)) {
    							programName = programName + iterator.next().getName();
    						}
    						else {
    							programName = programName + "," + iterator.next().getName();
    						}
						}
    				}
    				else {
    					programName = cicsProgram.getName();
    				}
    			}
    			else if (selectedElement instanceof ILocalTransaction) {
    				ILocalTransaction cicsTransaction = (ILocalTransaction)selectedElement;
    				region = cicsTransaction.getRegionName();
    				transactionName = cicsTransaction.getName();
    			}
    		}
    	}
    	
    	// Every setter runs even when nothing matched, so the program, transaction, region and
    	// user id fields are set to blank strings.
    	setProgramName(programName);
    	setTransactionName(transactionName);
    	setRegionName(region);
    	setWorkstationIP(RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));
    	setPort(getDebugDaemonPort());
    	setUserId(workstationUserId);		
	}
}
