/*
 * Hidden subsystem that, on connect, enables remote action sets and initializes its service. It
 * then starts a background thread that activates the file-system miner on DStore connections,
 * creates the message listener and schedules product registration. That thread also checks how
 * many days remain before the user's password expiry date and, inside a small window, shows a
 * warning on the status line. On disconnect the listener is disposed, actions are disabled and the
 * service is uninitialized. The subsystem also supplies a JWT resource fetched over the DStore
 * connection while connected.
 */
package com.ibm.ftt.configurations.subsystem;

import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.messages.MessageListener;
import com.ibm.ftt.configurations.registration.ProductRegistrationEntry;
import com.ibm.ftt.configurations.registration.ProductRegistrationStore;
import com.ibm.ftt.configurations.registration.RegisterProductJob;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.IJWTProvider;
import com.ibm.ftt.configurations.store.JWTResource;
import com.ibm.ftt.configurations.store.USSResponse;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.IService;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Hidden subsystem that tracks the connection lifecycle of a host.
 */
public class ConfigurationsSubSystem extends SubSystem implements ICommunicationsListener, IJWTProvider {
    public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, " +
            "Copyright IBM Corp. 2011, 2023 " +
            "All rights reserved.  US Government Users Restricted Rights " +
            "- Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Warning threshold in days: a whole-day difference of 0 to 9 triggers the message, while 10
     * or more does not.
     */
    private static final long PASSWORD_WARNING_WINDOW = 10;

    /**
     * Injected by the factory through setService before use; initializeSubSystem and
     * uninitializeSubSystem call it directly, so it must be set first.
     */
    protected IService service;
    /**
     * Written by the background starter thread, not the caller, and cleared to null on
     * uninitialize so a second disconnect skips the dispose.
     */
    private MessageListener _messageListener;

    /**
     * Constructor for ConfigurationsSubSystem.
     * @param host
     * @param connectorService
     */
    protected ConfigurationsSubSystem(IHost host, IConnectorService connectorService) {
        super(host, connectorService);
        // Marking it hidden keeps the subsystem in the model for lifecycle tracking without
        // showing it as a node to the user.
        setHidden(true);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.rse.core.subsystems.SubSystem#initializeSubSystem(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void initializeSubSystem(IProgressMonitor monitor)
    		throws SystemMessageException {
    	// The base subsystem is initialized before the service, and action sets are enabled only
    	// after the service is ready.
    	super.initializeSubSystem(monitor);

    	// initialize the service
    	this.getService().initService(monitor);
    	
    	// enable actions for this particular subsystem
    	RemotelyManagedActionSetManager.getActionSetManager().systemConnected(this);
    	
	    // The miner activation, registration and expiry check run on a separate thread, so
	    // initializeSubSystem returns without waiting on these remote calls.
	    Thread msgListenerStarter = new Thread() {
	    	public void run(){

	    	    // When the workbench is shutting down, the thread does nothing, and no listener,
	    	    // job or status message is created.
	    	    if (!PlatformUI.getWorkbench().isClosing()) {
		        	
		            final IConnectorService connectorService = getConnectorService();
		            if (connectorService instanceof DStoreConnectorService) {
		                DStoreConnectorService dsConnectorService = (DStoreConnectorService)connectorService;

		            	// activate the USS miner
		            	String ussMinerId = "org.eclipse.rse.dstore.universal.miners.UniversalFileSystemMiner"; //$NON-NLS-1$
		    	    	// The file-system miner is activated before the message listener and
		    	    	// registration job run over the same data store.
		    	    	dsConnectorService.getDataStore().activateMiner(ussMinerId);
		            }

			    	_messageListener = new MessageListener(ConfigurationsSubSystem.this);
			    	
			    	List<ProductRegistrationEntry> registrationEntries = ProductRegistrationStore.getProductRegistrationEntries();
			    	// A registration job is scheduled only when at least one stored entry exists;
			    	// null and empty lists are both skipped.
			    	if (registrationEntries != null && registrationEntries.size() > 0) {
			    		RegisterProductJob rjob = new RegisterProductJob(registrationEntries, connectorService);
			    		rjob.schedule();
			    	}
			    	checkExpiration((DStoreConnectorService)connectorService);

	    	    }
	    	}
	    };
	
	    msgListenerStarter.start();
    }
    
    /**
     * Sends a request over the data store, reads the month/day/year field before the first colon
     * of the reply text, and posts a status-line warning on the UI thread when the expiry falls
     * within the window.
     */
    private void checkExpiration(final DStoreConnectorService connectorService) {
		USSResponse ussResponse = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
		if (ussResponse == null){
			return;
		}
		
		String racfProfile = ussResponse.getMessageText();
		
		// Any failure while parsing, such as a missing slash field or a non-numeric part, is
		// caught below and no warning is shown.
		try {
			String[] racfProf = racfProfile.split(":");
			String expiration = racfProf[0];
			String[] dayMonthYear = expiration.split("/");
			String month = dayMonthYear[0];
			String day = dayMonthYear[1];
			String year = dayMonthYear[2];
			
			final Calendar expirationDate = Calendar.getInstance();
			// Calendar months are zero-based, hence the minus one; the time of day is left at the
			// current time.
			expirationDate.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
			Calendar currentDate = Calendar.getInstance();
			long end = expirationDate.getTimeInMillis();
			long start = currentDate.getTimeInMillis();
			// The absolute gap is truncated to whole days, so 9.9 days gives 9 and warns, and 10.2
			// days gives 10 and does not.
			final long daysDifference = TimeUnit.MILLISECONDS.toDays(Math.abs(end - start));
			if(daysDifference < PASSWORD_WARNING_WINDOW){
				final String user = connectorService.getUserId();
				final String hostName = connectorService.getHostName();
				final DateFormat fmt = DateFormat.getDateInstance(DateFormat.LONG);
				final String expDate = fmt.format(expirationDate.getTime());
				// Status-line widgets must be touched on the UI thread, so the message is built
				// and set asynchronously from this background thread.
				Display.getDefault().asyncExec(new Runnable(){
					public void run(){
						String[] data = new String[] {user, hostName, "" + daysDifference, expDate};
						// The four values fill the message placeholders in order: user, host, days
						// remaining and long-format date.
						String msg = NLS.bind(ConfigurationsCoreResources.Message_PasswordExpiry, data);
						IStatusLineManager mgr = getStatusLineManager(SystemBasePlugin.getActiveWorkbenchWindow().getWorkbench());
						mgr.setMessage(msg);
					}
				});
			}
		}
		catch (Throwable e) {
			// do nothing - either password is not expiring or some problem happened
		}
	}

	/**
	 * Follows the active window to its active page and active part, then asks that part's site for
	 * its status line.
	 */
	private static IStatusLineManager getStatusLineManager(IWorkbench workbench) {

		  IStatusLineManager manager = null;

		  IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
		  IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		  IWorkbenchPart activePart = activePage.getActivePart();

		  manager = getStatusLineManager(activePart);

		  return manager;
		 } // getStatusLineManager(IWorkbench)

		 /**
		  * Returns the action bars' status line for view and editor sites, and null for any other
		  * kind of site.
		  */
		 private static IStatusLineManager getStatusLineManager(IWorkbenchPart aWorkbenchPart) {
		  IStatusLineManager manager = null;

		  IWorkbenchPartSite site = aWorkbenchPart.getSite();

		  if(site instanceof IViewSite)
		   manager = ((IViewSite)site).getActionBars().getStatusLineManager();
		  else if(site instanceof IEditorSite)
		   manager = ((IEditorSite)site).getActionBars().getStatusLineManager();

		  return manager;
		 } // getStatusLineManager(IWorkbenchPart)

    /**
     * Disposes the message listener and actions, then uninitializes the subsystem and service.
     */
    public void uninitializeSubSystem(IProgressMonitor monitor) {
    	// Guarded because the listener is created asynchronously and may not exist yet.
    	if (_messageListener != null) {
    		_messageListener.dispose();
    		_messageListener = null;
    	}
    	// disable actions for this particular connection
    	RemotelyManagedActionSetManager.getActionSetManager().systemDisconnected(this);
    	
    	// allow the service to uninitialize itself
    	super.uninitializeSubSystem(monitor);
    	// The service is uninitialized after the base subsystem, reversing the order used in
    	// initializeSubSystem.
    	this.getService().uninitService(monitor);
    }

    public IService getService() {
        return service;
    }
    
    public void setService(IService service) {
        this.service = service;
    }

	public void communicationsStateChange(CommunicationsEvent arg0) {	
	}

	/**
	 * Returning false registers this as an active rather than passive communications listener.
	 */
	public boolean isPassiveCommunicationsListener() {
		return false;
	}

	/**
	 * Returns null unless the connector is both connected and a DStore connector; otherwise the
	 * JWT is requested over its data store.
	 */
	public JWTResource getJWTResource() throws SystemMessageException {
		IConnectorService connectorService = getConnectorService();
		if (connectorService.isConnected() && connectorService instanceof DStoreConnectorService) {
			DStoreConnectorService dsConnectorService = (DStoreConnectorService) connectorService;
			JWTResource jwt = DStoreCommandService.getJWTResource(dsConnectorService.getDataStore());
			return jwt;
		}
		return null;
	}

}
