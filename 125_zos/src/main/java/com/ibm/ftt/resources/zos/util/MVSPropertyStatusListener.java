/*
 * Waits for a DataStore status element to reach the name "done", then reports the completed
 * command to an MVSResource and tells the CommandScheduler it is free. The constructor registers
 * this object as both a domain listener and a communications listener. listen sets the resource
 * and status, and after that each domain event rechecks the status. handleResponse clears the
 * status, so later events do nothing until listen is called again. setCommandScheduler must be
 * called before any status completes, because completion calls the scheduler.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDomainListener;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Shell;

public class MVSPropertyStatusListener implements IDomainListener, ICommunicationsListener
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +	//$NON-NLS-0$ 
	" Copyright Example Corp. 2005 " + //$NON-NLS-0$ 
	"All rights reserved." +	//$NON-NLS-0$ 
	"  US Government Users Restricted Rights - Use," + " duplication or disclosure restricted by GSA ADP Schedule" + " Contract with Example Corp."; //$NON-NLS-1$	//$NON-NLS-0$ 

    protected DataStore _dataStore;
    protected String    _command;
    protected CommandScheduler     _scheduler;
    protected DataElement _status = null;
    protected MVSResource _resource;
    protected boolean _networkDown = false;

    public MVSPropertyStatusListener(IConnectorService service, DataStore dataStore, String command)
    {
    	_dataStore = dataStore;
    	_command = command;
        service.addCommunicationsListener(this);
    	dataStore.getDomainNotifier().addDomainListener(this);
    }
    public void setCommandScheduler(CommandScheduler scheduler) {
    	_scheduler = scheduler;
    }
    /**
     * The immediate check handles a status that is already "done" before any domain event arrives.
     * Calling listen again replaces the previous resource and status.
     */
    public void listen(MVSResource resource, DataElement status) {
    	_resource = resource;
    	_status = status;
    	checkStatus();
    }
    public Shell getShell()
    {
        return null;
    }

    public void communicationsStateChange(CommunicationsEvent e)
    {
        // One state only sets the network flag, while the
        // other stops domain notifications.
        if ( e.getState() == CommunicationsEvent.CONNECTION_ERROR)
        {
    	    _networkDown = true;
        }
        else if (e.getState() == CommunicationsEvent.BEFORE_DISCONNECT)
        {
        	finish();
        }
    }
    public boolean isPassiveCommunicationsListener()
    {
        return false;
    }
    /**
     * An event is accepted only when its parent is the tracked status element and that element is
     * already named "done"; with no status pending, every event is refused.
     */
    public boolean listeningTo(DomainEvent e)
    {
        if (_status == null) {
        	return false;
        }
    	DataElement parent = (DataElement)e.getParent();
        return (parent == _status && _status.getName().equals("done")); //$NON-NLS-1$
    }

    /**
     * Removes only the domain listener; the communications listener added in the constructor stays
     * registered.
     */
    public synchronized void finish()
    {
    	_dataStore.getDomainNotifier().removeDomainListener(this);
    }

    public void domainChanged(DomainEvent e)
    {
    	checkStatus();
    }

    private synchronized void checkStatus()
    {
        if (_status == null) {
        	return;
        }
    	if ( _status.getName().equals("done")) //$NON-NLS-1$
        {
            handleResponse();
        }
    };

    /**
     * Clearing _status before scheduler.done means any later domain event finds nothing pending
     * and returns at once. _resource and _scheduler must both be set when this runs.
     */
    protected void handleResponse()
    {
      _resource.scheduledCommandCompleted(_command, _status);
      _status = null;
      _scheduler.done();
    }
}
