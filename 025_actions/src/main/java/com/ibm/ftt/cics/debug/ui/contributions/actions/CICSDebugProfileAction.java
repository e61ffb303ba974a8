/*
 * Fills a debug profile's program, transaction, region and user ID from the first element of a
 * workbench selection. A selected program supplies its region and name, or a comma-joined list of
 * names when several items are selected. A local transaction supplies its region and name. The
 * user ID is read from the CICS SM connection only when the first element is a CICS resource.
 */
package com.ibm.ftt.cics.debug.ui.contributions.actions;

import com.ibm.cics.core.comm.IConnection;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.model.ICPSM;
import com.ibm.cics.model.ICICSResource;
import com.ibm.cics.model.ILocalTransaction;
import com.ibm.cics.model.IProgram;
import com.ibm.debug.pdt.ui.profile.internal.editor.actions.AbstractCICSDebugProfileAction;
import com.ibm.ftt.debug.DebugTrace;

import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class CICSDebugProfileAction extends AbstractCICSDebugProfileAction
{
    /**
     * Reads the user ID from the connection registered as "com.ibm.cics.sm.connection"; that
     * connectable must exist. Returns null when no connection is open.
     */
    private static String getUserName()
    {
        ICPSM cpsm = (ICPSM) ConnectionsPlugin.getDefault().getConnectionService().getConnectable("com.ibm.cics.sm.connection");

        IConnection conn = cpsm.getConnection();
        if (conn == null)
            return null;
        DebugTrace.trace(CICSDebugProfileAction.class, 1, "user id = " + conn.getConfiguration().getUserID());
        return conn.getConfiguration().getUserID();
    }

    @Override
    public void setDebugProperties(ISelection selection)
    {
        // Defaults are empty strings, so an unmatched selection clears these fields; the user ID
        // can still become null from getUserName.
        String programName     = "";
        String transactionName = "";
        String regionName      = "";
        String userid          = "";

        if (selection instanceof IStructuredSelection)
        {
            IStructuredSelection structuredSelection = (IStructuredSelection)selection;                
            Object obj = structuredSelection.getFirstElement();

            if (obj instanceof ICICSResource)
            {
                // Fetched for any CICS resource, even one that is neither a program nor a local
                // transaction, which leaves region and names empty.
                userid = getUserName();

                if (obj instanceof IProgram)
                {
                    IProgram cicsProgram = (IProgram)obj;                            
                    // The region comes from the first element only; regions of the other selected
                    // programs are not read.
                    regionName = cicsProgram.getRegionName();

                    if (structuredSelection.size() > 1)
                    {
                        // Multiple programs selected: join their names with commas
                        for (Iterator<IProgram> iterator = structuredSelection.iterator(); iterator.hasNext();)
                        {
                            // The first name goes in without a leading comma, so selecting PROGA
                            // then PROGB yields "PROGA,PROGB". Each element is read as an
                            // IProgram.
                            if ("".equals(programName))
                            {
                                programName += iterator.next().getName();
                            }                
                            else
                            {
                                programName += "," + iterator.next().getName();
                            }                
                        }
                    }
                    else
                    {
                        programName = cicsProgram.getName();
                    }
                }
                else if (obj instanceof ILocalTransaction)
                {
                    ILocalTransaction cicsTransaction = (ILocalTransaction)obj;
                    regionName = cicsTransaction.getRegionName();
                    transactionName = cicsTransaction.getName();
                }
            }
        }

        // All four setters run on every call, so values from an earlier selection are always
        // replaced.
        setProgramName(programName);
        setTransactionName(transactionName);
        setRegionName(regionName);
        setUserId(userid);
    }
}
