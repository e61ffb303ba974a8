package com.ibm.ftt.resources.zos.util;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;

/**
 * Status monitor that keeps cancelled statuses in the cancelled set
 * so they can still be waited on.
 * <p>
 * When you set a command in here as cancelled, then it will also spawn
 * the cancel command passed to the constructor.
 */
public class RSEStatusMonitor extends DStoreStatusMonitor {
    public final static String COPY_RIGHT = 
            "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights " + //$NON-NLS-1$
            "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    String _cancelCommand;
    
    public RSEStatusMonitor(DataStore dataStore) {
        super (dataStore);
    }

    public RSEStatusMonitor(DataStore dataStore, String cancelCommand) {
        this(dataStore);
        _cancelCommand = cancelCommand;
    }
    
    /**
     * Moves the status from the working set to the cancelled set so waiters still see it. If the
     * status is non-null, the cancel command named at construction is looked up under the parent
     * command's descriptor and is sent only when found.
     */
    public synchronized void setCancelled(DataElement status) {
        _workingStatuses.remove(status);
        _cancelledStatuses.add(status);
        if (status != null) {
            DataElement command = status.getParent();
            DataStore dataStore = command.getDataStore();
            DataElement cmdDescriptor = command.getDescriptor();
            DataElement cancelDescriptor = dataStore.localDescriptorQuery(cmdDescriptor, _cancelCommand);
            if (cancelDescriptor != null) {
                dataStore.command(cancelDescriptor, command);
            }
        }
    }
}
