/*
 * Builds the shared part of a launch configuration tab for debugging in a region reached through a
 * connection. It holds a connection widget, a region combo, a resource group filled by the
 * subclass, workstation address and port fields, and an activate/inactivate choice. createControl
 * builds the widgets, captures any existing connection and fills the region combo from deployment
 * systems whose host and port match it; a connection service listener refills the combo when a
 * later connection completes. initializeFrom copies stored attributes into the widgets,
 * performApply writes them back and then validates, and modify or selection events revalidate and
 * refresh the dialog. The connection and the matched systems are fields shared by the listener,
 * region loading and validation.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.cics.core.comm.IConnectable;
import com.ibm.cics.core.comm.IConnection;
import com.ibm.cics.core.connections.ConnectionServiceListener;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.etools.adm.ApplicationDeploymentManager;
import com.ibm.etools.adm.cics.contributors.CICSADMDeploymentSystem;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.ui.Activator;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.debug.ui.util.IPAddressValidator;
import com.ibm.ftt.cics.debug.ui.util.LoadModuleAndProgramsTable;
import com.ibm.ftt.cics.debug.ui.util.LoadModuleProgramData;
import com.ibm.ftt.cics.debug.ui.util.RemoteUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Acts as its own modify and selection listener, so one pair of handlers serves the text fields,
 * buttons and combo; subclasses supply only the resource group through createResourceToDebug.
 */
public abstract class AbstractCICSTab extends AbstractLaunchConfigurationTab implements CICSApplicationLaunchConstants, ModifyListener, SelectionListener {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	protected Combo cicsRegions;
	protected Link changePreferencesLink;
	protected Text transactionNameText;
	protected Text programNameText;
	protected Text userIdText;
	protected Text netNameText;
	protected Text ipText;
	protected Button activate;
	protected Button inactivate;	
	private Text workstationIP;
	private Label workstationIPInfo;
	private Label workstationIPInfoImage;
	private Text port;
	private Button getIP;

	protected Vector<LoadModuleProgramData> loadmoduleProgramData = new Vector<LoadModuleProgramData>();
	protected LoadModuleAndProgramsTable loadModuleAndProgramsTable;
	/**
	 * Created on first use by getConnectionServiceListener and returned unchanged on later calls.
	 */
	protected ConnectionServiceListener connectionServiceListener;
	/**
	 * Null until a connection exists. It is set in createControl when already connected and again
	 * on each connected event, and loadCICSRegions reads it to choose which deployment systems to
	 * list.
	 */
	protected IConnection connection;
	
	// CICS deployment systems matching the host and port of the current connection
	protected Vector<CICSADMDeploymentSystem> cicsSystems = new Vector<CICSADMDeploymentSystem>();
	
	private static final String ConnectionPreferencePageID = "com.ibm.cics.core.ui.connectionpreferencepage";
	
	/**
	 * Loaded once when the class is initialised, from an icon in the UI bundle, and shared by
	 * every tab instance for the info row.
	 */
	private static Image infoImage;
	static {
		URL url = Activator.getDefault().getBundle().getEntry("icons/ov_info16.gif");
		infoImage = ImageDescriptor.createFromURL(url).createImage();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.
	 * swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		
		Composite composite = WidgetUtil.createComposite(parent, Integer
				.valueOf(1), Boolean.valueOf(false));			
		
		Composite connectionComposite = WidgetUtil.createComposite(composite, Integer.valueOf(2), Boolean.valueOf(false));
		
		/*
		 * Connection widget
		 */
		WidgetUtil.createLabel(connectionComposite, Messages.CICSTab_Connection);
		
		// The connection widget is created and the listener registered before the current
		// connection is read, so the region combo below sees any connection that already exists.
		ConnectionsPlugin.getDefault().getConnectionUserInterfaceService().createConnectionWidget(
				connectionComposite, "com.ibm.cics.sm.connection", true);
		ConnectionsPlugin.getDefault().getConnectionService().addConnectionServiceListener(getConnectionServiceListener());
		
		IConnectable cicsConnectable = ConnectionsPlugin.getDefault().getConnectionService().getConnectable(
				"com.ibm.cics.sm.connection");
		
		// When not yet connected, connection stays null and loadCICSRegions leaves the combo empty
		// until a connected event arrives.
		if (cicsConnectable.isConnected()) {
			connection = cicsConnectable.getConnection();
		}
		
		/*
		 * CICS Regions 
		 */
		Composite regionComposite = WidgetUtil.createComposite(composite, Integer.valueOf(2), Boolean.valueOf(false));
		
		cicsRegions = WidgetUtil.createCombo(regionComposite, Messages.CICSTab_0);
		cicsRegions.setToolTipText(Messages.CICSTab_0_tooltip);
		cicsRegions.addSelectionListener(this);
		// Must run after connection is captured above, because it filters deployment systems by
		// that connection's host and port.
		loadCICSRegions();
		
		/*
		 * Resource group
		 */		
		Group resourceGroup = WidgetUtil.createGroup(composite, 1, Messages.CICSTab_3);	
		// The subclass builds its fields here. initializeFrom and performApply later read
		// transactionNameText, userIdText, netNameText and ipText, so the subclass has to assign
		// all four.
		createResourceToDebug(resourceGroup);

		
		/*
		 * Connection group
		 */		
		Group connectionGroup = WidgetUtil.createGroup(composite, 1, Messages.ConnectionTab_0);
		
		Composite workstationComposite = WidgetUtil.createComposite(connectionGroup, Integer.valueOf(3), Boolean.valueOf(false));
		workstationIP = WidgetUtil.createText(workstationComposite, Messages.ConnectionTab_1);
		workstationIP.setToolTipText(Messages.ConnectionTab_1_tooltip);
		workstationIP.addModifyListener(this);
		
		getIP = WidgetUtil.createPushButton(workstationComposite, Messages.ConnectionTab_4);
		getIP.addSelectionListener(this);
		
		port = WidgetUtil.createText(workstationComposite, Messages.ConnectionTab_2);
		port.setToolTipText(Messages.ConnectionTab_2_tooltip);
		port.addModifyListener(this);
		
		Composite workstationInfoComposite = WidgetUtil.createComposite(connectionGroup, Integer.valueOf(2), Boolean.valueOf(false));
		workstationIPInfoImage = WidgetUtil.createLabel(workstationInfoComposite, "");
		workstationIPInfoImage.setImage(infoImage);
		// The hint is bound to the button label so it names the button that fetches the address;
		// initializeFrom hides this row and its image when RemoteUtil reports an active
		// connection.
		workstationIPInfo = WidgetUtil.createLabel(workstationInfoComposite, NLS.bind(Messages.ConnectionTab_4_Info, Messages.ConnectionTab_4));

		/*
		 * Activation group
		 */		
		Group activationGroup = WidgetUtil.createGroup(composite, 1, Messages.CICSTab_11);
		
		/*
		 * Row 1
		 */		
		activate = WidgetUtil.createRadioButton(activationGroup, Messages.CICSTab_11a);	
		activate.addSelectionListener(this); 
		
		/*
		 * Row 2
		 */
		inactivate = WidgetUtil.createRadioButton(activationGroup, Messages.CICSTab_11b);
		inactivate.addSelectionListener(this); 
		
		
		WidgetUtil.createHorizontalFiller(composite, 2);
		
		/*
		 * Clicking this link will open the preferences page...
		 */
		changePreferencesLink = new Link(composite, SWT.NONE);
		changePreferencesLink.setText(Messages.CICSTab_16);
		changePreferencesLink.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent event) {
				// Fully qualified because the imported Activator is the UI one, while the
				// preference page is opened through the Activator of the non-UI debug package.
				com.ibm.ftt.cics.debug.Activator.presentPreferencePage();
			}	
		});
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cdbg0002"); //$NON-NLS-1$

		setControl(composite);
		
		// Runs last because it decorates and observes workstationIP, which has to exist by then.
		bindValues();
		
	}
	
	private void loadCICSRegions() {
		
		CICSDebugTrace.trace(this, Trace.FINE, "Start loadCICSRegions()");
		
		// Both the combo and cicsSystems are rebuilt from scratch, so repeated connected events
		// never duplicate entries.
		cicsRegions.removeAll();
		
		cicsSystems = new Vector<CICSADMDeploymentSystem>();
		
		if (connection != null) {
		
			String category = "CICS-CMCI";
			
			CICSDebugTrace.trace(this, Trace.FINE, "CICS Connection Category = " + category);
			
			List depsys = new ApplicationDeploymentManager().getDeploymentSystemsForCategory(category);
			
			Iterator systems = depsys.iterator();
	
			while (systems.hasNext()) {
				Object ob = systems.next();
				if (ob instanceof CICSADMDeploymentSystem) {
					CICSADMDeploymentSystem cadSystem = (CICSADMDeploymentSystem) ob;

					// A system matches only when its host name equals the connection's host
					// exactly (case-sensitive) and its port string equals the integer port in
					// decimal. For example, port 1490 becomes "1490", so a system storing "01490"
					// is not listed.
					if (cadSystem.getHostName().equals(connection.getConfiguration().getHost()) && 
						cadSystem.getPort().equals(String.valueOf(connection.getConfiguration().getPort()))) {
						
						cicsSystems.add(cadSystem);
						
						CICSDebugTrace.trace(this, Trace.FINE, "CICS Region name = " + cadSystem.getName());
						CICSDebugTrace.trace(this, Trace.FINE, "CICS User name = " + cadSystem.getUserName());
					}
				}
			}
			
		}
		
		// Combo entries follow the order of cicsSystems, so combo item i names cicsSystems element
		// i.
		Iterator<CICSADMDeploymentSystem> regionsIter = cicsSystems.iterator();
		
		while (regionsIter.hasNext()) {
			cicsRegions.add(regionsIter.next().getName());
		}
		// The first region is preselected when any matched; with none, the combo stays empty with
		// no selection.
		if  (cicsRegions.getItems().length > 0) {
			cicsRegions.select(0);
		}
	}
	
	/**
	 * Returns the name of this tab.
	 */
	public String getName() {
		return Messages.CICSTab_12; 
	}

	/**
	 * Initialize the text fields on the page with the current configuration
	 * information.
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {

		try {
	        // Each string attribute defaults to an empty string when it is absent from the
	        // configuration.
	        cicsRegions.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.cicsregionname", ""));
			transactionNameText.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.transactionname", ""));
			userIdText.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.userid", ""));
		    netNameText.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.netname", "")); //$NON-NLS-1$
		    ipText.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.ip", "")); //$NON-NLS-1$
		    workstationIP.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.workstationip", "")); //$NON-NLS-1$
		    port.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.port", "")); //$NON-NLS-1$
		    
		    // getIP is only disabled here, never re-enabled in this method.
		    if (!RemoteUtil.isZOSConnectionDefined()) {
		    	getIP.setEnabled(false);
		    }
		    
		    if (RemoteUtil.isZOSConnectionActive()) {
		    	workstationIPInfo.setVisible(false);
		    	workstationIPInfoImage.setVisible(false);
		    }
		    
		    // activate by default
		    boolean activateStored = configuration.getAttribute("com.ibm.ftt.cics.debug.activate", true);
		    // The radio buttons are set as opposites so exactly one is selected; a missing
		    // attribute selects activate.
		    activate.setSelection(activateStored);
		    inactivate.setSelection(!activateStored);
		} catch (CoreException e) {
			// A failed attribute read is traced, and fields not yet reached keep their earlier
			// contents.
			CICSDebugTrace.trace(this,  Trace.NONE, e.getMessage(), e);
		}
	
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		
		String cicsRegionInStore = null;
		
		try {
			// Reads the stored region before anything is overwritten, to detect a stored region
			// the current connection no longer offers.
			cicsRegionInStore = configuration.getAttribute("com.ibm.ftt.cics.debug.cicsregionname", "");
		} catch (CoreException e) {
			CICSDebugTrace.trace(this,  Trace.NONE, e.getMessage(), e);
		}
		
		if (cicsRegionInStore != null && !cicsRegionInStore.equals("")) {
			
			boolean cicsRegionExists = false;
			String [] regions = cicsRegions.getItems();
			for (int i=0;i<regions.length;i++) {
				// The comparison ignores case, so a stored "REGA" matches a listed "rega".
				if (cicsRegionInStore.equalsIgnoreCase(regions[i])) {
					cicsRegionExists = true;
					break;
				}
			}
			
			// A stored region missing from the list is inserted at the top and selected so the
			// user sees it. The error is shown and the method returns without writing any
			// attribute, so the stored configuration stays as it was.
			if (!cicsRegionExists) {
				cicsRegions.add(cicsRegionInStore,0);
				cicsRegions.select(0);
				setErrorMessage(NLS.bind(Messages.CICSTab_Error_4, cicsRegionInStore));
				return;
			}
			
		}
		
	    // Saves the combo text, which is the region name itself rather than its index.
	    configuration.setAttribute("com.ibm.ftt.cics.debug.cicsregionname", cicsRegions.getText());
		configuration.setAttribute("com.ibm.ftt.cics.debug.transactionname", transactionNameText.getText());
		configuration.setAttribute("com.ibm.ftt.cics.debug.userid", userIdText.getText());
	    configuration.setAttribute("com.ibm.ftt.cics.debug.netname", netNameText.getText());
	    configuration.setAttribute("com.ibm.ftt.cics.debug.ip", ipText.getText());
		// Only the activate button is stored; initializeFrom derives inactivate as its opposite.
		configuration.setAttribute("com.ibm.ftt.cics.debug.activate", activate.getSelection());	    
	    configuration.setAttribute("com.ibm.ftt.cics.debug.workstationip", workstationIP.getText());	    
	    configuration.setAttribute("com.ibm.ftt.cics.debug.port", port.getText());

	    // Validation runs after saving, so the attributes are written even when an error message
	    // results.
	    doValidation(configuration);
	    
	}
	
	/**
	 * Clears the message and runs the field checks. It then replaces any message with the
	 * missing-region error when the configuration has a non-empty name and no region is chosen.
	 */
	protected void doValidation(ILaunchConfigurationWorkingCopy configuration) {
	    
		setErrorMessage(null);
		
	    doValidation();
	    
	    if (!configuration.getName().equalsIgnoreCase("") && cicsRegions.getText().equals("")) {
	    	setErrorMessage(Messages.CICSTab_Error_1);
	    	return;
	    }
		    
	}

	/**
	 * Checks in order and stops at the first failure: a blank workstation address, a blank port,
	 * then a selected region not exactly named (case-sensitive) like a matched system. The message
	 * is cleared only when all checks pass. With no connection cicsSystems is empty, so any
	 * region, even an empty one, gives the region error.
	 */
	private void doValidation() {
		
		if (workstationIP.getText().trim().equals("")) {
			setErrorMessage(Messages.ConnectionTab_Error_1);
			return;
		}
		
		if (port.getText().trim().equals("")) {
			setErrorMessage(Messages.ConnectionTab_Error_2);
			return;
		}
		
	    String selectedRegion = cicsRegions.getText();
		
		boolean found = false;
		
		for ( Iterator iterator = cicsSystems.iterator(); iterator.hasNext(); ) { 
			CICSADMDeploymentSystem system = (CICSADMDeploymentSystem) iterator.next();
			
			if (system.getName().equals(selectedRegion)) {
				found = true;
			}
		}
		
		if (!found) {
			setErrorMessage(NLS.bind(Messages.CICSTab_Error_4, selectedRegion));
			return;
		}
		
		
		setErrorMessage(null);

	}
		
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {

		// Only activation, port and workstation address get defaults; the remaining fields start
		// empty through initializeFrom.
		configuration.setAttribute("com.ibm.ftt.cics.debug.activate", true);
		
	    configuration.setAttribute("com.ibm.ftt.cics.debug.port", "8001");
	    configuration.setAttribute("com.ibm.ftt.cics.debug.workstationip", RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));  

	}

	public boolean isValid(ILaunchConfiguration launchConfig) {
		return false;
	}

	
	/**
	 * The text fields have changed
	 */
	public void modifyText(ModifyEvent e) {		
		
		// Each keystroke revalidates first, so the dialog refresh that follows shows the current
		// message.
		doValidation();
		updateLaunchConfigurationDialog();	
		
	}
	
	/**
	 * One of the controls has been default-selected
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// Pressing Enter in a control is handled the same as a normal selection.
		widgetSelected(event);		
	}

	public void widgetSelected(SelectionEvent event) { 
		
		// For the getIP button, the dialog refreshes again later, because setting the address text
		// fires modifyText.
		updateLaunchConfigurationDialog();	
		
		Object source = event.getSource();
		if (source == getIP) {
			String ip = RemoteUtil.getWorkstationIPAddressUsingZOSConnection(true);
			// An empty result leaves the field untouched; a non-empty one goes through setText,
			// which fires modifyText.
			if (!ip.equalsIgnoreCase("")) {
		    	workstationIP.setText(ip);
		    }
			doValidation();
		}
		
	}
	
	/*
	 * This validation focuses on validation at the control level
	 */
	private void bindValues() {
		
		DataBindingContext bindingContext = new DataBindingContext();
		
		// The warning text embeds the address RemoteUtil returns at binding time, so it is fixed
		// from then on.
		ControlDecoration ipAddressDecorator = createDecorator(workstationIP, NLS.bind(Messages.ConnectionTab_Warning_1, RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false)));
		
		// Bind the workstation Address					
		UpdateValueStrategy update = new UpdateValueStrategy();
		update.setAfterConvertValidator(new IPAddressValidator(ipAddressDecorator));
		bindingContext.bindValue(
			WidgetProperties.text(SWT.Modify).observe(workstationIP), 
			PojoProperties.value("dummy").observe("dummy"),
			update,
			null);  

	}
	
	private ControlDecoration createDecorator(Text text, String message) {
		// Places the decoration at the top left of the field with the registry's standard warning
		// image; the message becomes its description text.
		ControlDecoration controlDecoration = new ControlDecoration(text, SWT.LEFT | SWT.TOP);
		controlDecoration.setDescriptionText(message);
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
			FieldDecorationRegistry.DEC_WARNING);
		controlDecoration.setImage(fieldDecoration.getImage());
		return controlDecoration;
	}	
	
	private ConnectionServiceListener getConnectionServiceListener() {

		if (connectionServiceListener == null) {
			connectionServiceListener = new ConnectionServiceListener() { 

				public void event(final ConnectionServiceEvent event) {
					// Ignores other connection categories and events that arrive after the tab's
					// control is disposed.
					if (event.getConnectionCategoryId().equals("com.ibm.cics.sm.connection") && !getControl().isDisposed()) {
						// The work is posted with asyncExec so that loadCICSRegions touches the
						// combo on the display thread.
						getControl().getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (event instanceof ExceptionEvent) {
								} else if (event instanceof ConnectingEvent) {
								} else if (event instanceof ConnectedEvent) {
									// Only a connected event with a connectable changes state: it
									// replaces connection and reloads the combo, dropping the
									// previous selection; the other event types have no effect.
									if (event.getConnectable() != null) {
										connection = event.getConnectable().getConnection();
										loadCICSRegions();
									}
								} else if (event instanceof DisconnectedEvent) {
								} else {
								}
							}
						});
					}
				}
				
			};
		}
		return connectionServiceListener;
		
	}
	
	/**
	 * Called once from createControl, between the region combo and the connection group.
	 * Implementations add their widgets to resourceGroup and assign the protected text fields read
	 * by initializeFrom and performApply.
	 */
	protected abstract void createResourceToDebug(Group resourceGroup);
	
}
