package com.ibm.ftt.ui.projects.core.adapter;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.configurations.rse.connections.RSESystemResources;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.MVSVersion;
import com.ibm.ftt.ui.projects.core.rse.actions.ChangePasswordUtils;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewConnectionAdapter;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Implement SystemView adapter for the connected host node.
 */
public class LogicalConnectionAdapter extends SystemViewConnectionAdapter implements IMVSConstants {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013"
            + " All rights reserved."
            + "  US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with IBM Corp.";

    // The target subsystem (a specific type of SystemFileSubSystem) whose DStore connector service
    // is used for the password expiration properties.
    private String targetSubSystemId =
        "org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem";

    /**
     * These keys identify the two extra property descriptors and are matched again in
     * internalGetPropertyValue; both places must use the same strings.
     */
    private static final String expirationDateKey = "change.password.expiration.date";
    private static final String expirationCycleKey = "change.password.expiration.cycle";
    /**
     * Cached expiration response, filled on the first date or cycle lookup and cleared when the connection
     * is found down, so a reconnect fetches fresh values.
     */
    private USSResponse expirationInfo;

	
	/**
	 * Reset to true after a declined prompt so the next delete starts from the default of removing
	 * subprojects.
	 */
	private boolean deleteSubprojects = true;
	private ArrayList<ILogicalSubProject> deleteList = new ArrayList<ILogicalSubProject>();
	/**
	 * Serialises doDelete so the shared deleteList and deleteSubprojects flag are not interleaved
	 * between two deletions.
	 */
	private Object lock = new Object();
	
    private static class ConnectionNameValidator implements ISystemValidator {
    	private ISystemValidator baseValidator;
    	
    	public ConnectionNameValidator(ISystemValidator baseValidator) {
    		this.baseValidator = baseValidator;
    	}
    	
        /*
         * Get the maximum name length (non-Javadoc)
         * @see
         * org.eclipse.rse.ui.validators.ISystemValidator#getMaximumNameLength()
         */
        public int getMaximumNameLength() {
        	return baseValidator.getMaximumNameLength();
        }

        /*
         * Return the SystemMessage object of the base validator to display if the name is rejected.
         * @see org.eclipse.rse.ui.validators.ISystemValidator#getSystemMessage()
         */
        public SystemMessage getSystemMessage() {
        	return baseValidator.getSystemMessage();
        }

        /**
         * Is given name valid? Returns NULL if yes, a SystemMessage object if not.
         * The name must first be a valid workspace resource name, then pass the base validator.
         * @param text the name to test
         * @return SystemMessage object if not valid.
         */
        public SystemMessage validate(String text) {
        	// Workspace name rules are checked first, so a name that cannot be a file resource is
        	// rejected even if the base validator would accept it.
        	IStatus res = ResourcesPlugin.getWorkspace().validateName(text, IResource.FILE);
        	if(!res.isOK()) {
        		// Severity 'E' marks the workspace rejection as an error, carrying the workspace
        		// status message as text.
        		return new SystemMessage("", "", "", 'E', res.getMessage(), null);
        	}
        	
        	return baseValidator.validate(text);
        }

        /*
         * Delegates to the base validator; returns null if the name is valid, or an error message otherwise.
         */
        public String isValid(String arg0) {
        	return baseValidator.isValid(arg0);
        }

        /*
         * Delegates to the base validator; returns null if the input is valid, or an error message otherwise.
         */
        public String isValid(Object arg0) {
        	return baseValidator.isValid(arg0);
        }
    }

    /**
     * Use this to add any custom actions to the menu that pops up for your particular kind of
     * object. Called by the framework after determining that the selected element is of the right
     * type.
     * @see org.eclipse.rse.internal.ui.view.SystemViewConnectionAdapter#addActions(org.eclipse.rse.ui.SystemMenuManager,
     *      org.eclipse.jface.viewers.IStructuredSelection, org.eclipse.swt.widgets.Shell,
     *      java.lang.String)
     */
    public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
        // Calling this allows one to add the remaining contributions
        // you may have made to the popup menu via the Popup menus extension point
        super.addActions(menu, selection, shell, menuGroup);
    }

    /*
    * Adds the password expiration properties when connected to a miner at 8.0.3 or later.
    */
    @Override
    protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
    	IPropertyDescriptor[] descriptor = super.internalGetPropertyDescriptors();

    	IHost propertySourceInput = (IHost)(super.propertySourceInput);
    	// if my propertySource becomes multiple selection, need to test to see if systemObject is
    	// a multi selection here...

		DStoreConnectorService connectorService = getConnectorService();
		if (connectorService != null && connectorService.isConnected()) {
    		String currentVersion = getMinerVersion(connectorService);
    		// The two expiration properties are added only when the z/OS system miner reports
    		// 8.0.3 or later; without a version the base descriptors are returned unchanged.
    		if (currentVersion != null && isMinerSince(currentVersion, "8.0.3")) {
    			// Two extra slots after the inherited descriptors: date at index length, cycle at
    			// length+1.
    			IPropertyDescriptor internalDescriptor[] = new IPropertyDescriptor[descriptor.length+2];
    			for (int i = 0; i < descriptor.length; i++) {
    				internalDescriptor[i] = descriptor[i];
    			}

    			internalDescriptor[descriptor.length] = createSimplePropertyDescriptor(expirationDateKey, RSESystemResources.ChangePasswordExpiration, RSESystemResources.ChangePasswordExpiration_TOOLTIP);
    			internalDescriptor[descriptor.length+1] = createSimplePropertyDescriptor(expirationCycleKey, RSESystemResources.ChangePasswordInterval, RSESystemResources.ChangePasswordInterval_TOOLTIP);
    			return internalDescriptor;
    		}
    	}

		return descriptor;
    }

    /*
    * Returns the password expiration date and cycle; an expiration cycle of 255 means the password never expires.
    */
    @Override
	protected Object internalGetPropertyValue(Object key) {

    	String name = (String)key;

    	IHost propertySourceInput = (IHost)(super.propertySourceInput);

		DStoreConnectorService connectorService = getConnectorService();
		if (connectorService != null && connectorService.isConnected()) {
			String expirationDate;
			String expirationCycle = "";
			// Both the date and the cycle branch fetch expirationInfo when it is not yet cached.
			if (name.equals(expirationDateKey)){
				if (expirationInfo == null) {
					expirationInfo = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
				}

				// A response starting with "ERROR" is shown as having no SAF profile for the date,
				// and as blank for the cycle.
				if (expirationInfo.getMessageText().startsWith("ERROR")) {
	    			return RSESystemResources.NoSAFProfile;
				}
				try {
					expirationCycle = ChangePasswordUtils.getExpirationCycle(expirationInfo.getMessageText());
					// Parsing here only checks that the cycle is numeric; any failure in
					// extraction or parsing yields an empty value rather than an exception.
					Integer.parseInt(expirationCycle.trim());
					}
				catch (Throwable e) {
					return "";
				}

				// A cycle of 255 means the password never expires, so the fixed no-expiration text
				// is shown instead of a date.
				if (Integer.parseInt(expirationCycle.trim()) != 255) {
					expirationDate = ChangePasswordUtils.getExpirationDate(expirationInfo.getMessageText());
					return expirationDate;
				}
				else {
					return RSESystemResources.NoPasswordExpiration;
				}
			}
			else if (name.equals(expirationCycleKey)){
				if (expirationInfo == null) {
					expirationInfo = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
				}
				if (expirationInfo.getMessageText().startsWith("ERROR")) {
					return "";
				}
				try {
					expirationCycle = ChangePasswordUtils.getExpirationCycle(expirationInfo.getMessageText());
					Integer.parseInt(expirationCycle.trim());
					}
				catch (Throwable e) {
					return "";
				}
				// For the never-expires cycle of 255 the interval is shown blank rather than as
				// the number.
				if (Integer.parseInt(expirationCycle.trim()) != 255) {
					return expirationCycle;
				}
				else {
					return "";
				}
			}
		}
		else {
			// Dropping the cache while disconnected makes the next connected lookup query the host
			// again.
			expirationInfo = null;
		}

		return super.internalGetPropertyValue(key);
    }


    /*
     * Returns the ConnectorService for the current connection.
     * In this context, the returned connector service can be safely cast to DStoreConnectorService.
     */
    private DStoreConnectorService getConnectorService(){
    	// *************************************************************************************
    	// Change password must be performed against the DStore/DataStore, so make sure there's a
    	// connector service supplied to the FileServiceSubSystem.
    	// *************************************************************************************
    	IHost host = (IHost)(super.propertySourceInput);
    	ISubSystem subSystem = getSubSystem(host);
    	if (subSystem != null) {
    		// The cast holds because getSubSystem only returns subsystems whose connector service
    		// is a DStoreConnectorService.
    		return (DStoreConnectorService) subSystem.getConnectorService();
    	}

    	return null;
    }

    /*
     * Gets the sub system of the selected host.  Can safely cast the returned sub system to the
     * type of interface declared as being returned in this API.
     */
	private ISubSystem getSubSystem(IHost selectedHost){
    	ISubSystem[] subSystems = selectedHost.getSubSystems();
    	for (int i = 0; i < subSystems.length; i++){
    		// Both the DStore connector and the exact file service subsystem class name must
    		// match; the first match wins and null means none qualifies.
    		if (subSystems[i].getConnectorService() instanceof DStoreConnectorService
    				&& subSystems[i].getClass().getName().equals(targetSubSystemId)){
    			return subSystems[i];
    		}
    	}

    	return null;
    }

    /*
     * Obtain the version of the miner associated with this connection
     */
    private String getMinerVersion(DStoreConnectorService connector) {
    	String minerVersion = null;
    	DataElement minerInfo = connector.getDataStore().findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner");
    	if (minerInfo != null)	{
    		// The version string is taken from the source of the miner information's parent
    		// element.
    		DataElement minerElement = minerInfo.getParent();
    		minerVersion = minerElement.getSource();
    	}

    	return minerVersion;
    }


    /**
     * Determine if the current miner is this major minor service level or higher
     * @param current
     * @param since
     * @return <code>true</code> in case the current miner is at this service level or later.
     */
    public boolean isMinerSince(String current, String since) {
    	MVSVersion minerVersion = new MVSVersion(current);
    	return minerVersion.isSince(since);
    }

	public ISystemValidator getNameValidator(Object element) {
		ISystemValidator validator = super.getNameValidator(element);
		// When the base adapter offers no validator the name is left unvalidated instead of
		// wrapped.
		if(validator == null)
			return null;

		return new ConnectionNameValidator(validator);
	}

	public boolean doDelete(final Shell shell, final Object element, IProgressMonitor monitor) {
		final Shell sh = (shell);
		final Object system = (element);

		synchronized (lock) {
			// show a prompt window, notifying the user that the system has sub projects associated
			// with it and asking them if they   want to delete the subprojects as well.
			Display.getDefault().syncExec(new Runnable() {

				public void run() {
					if (system instanceof zOSSystem) {
						ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
						Object[] subProjects = registry.getSubProjects();

						for (int i = 0; i < subProjects.length; i++) {
							ILogicalSubProject subProject = (ILogicalSubProject)subProjects[i];

							// Only the first system of each subproject is compared, by name, with
							// the system being deleted.
							if (subProject.getSystems()[0].getName().equals(((zOSSystem)system).getName())) {
								deleteList.add(subProject);
							}
						}

						if (deleteList.size() > 0) //If there are subprojects associated with the system, open the prompt window.
						{
							SystemPromptDialog box = new SystemPromptDialog(sh, ProjectsCoreResources.delete_associated_subprojects_title) {
								protected Control getInitialFocusControl() {
									return null;
								}
								protected Control createInner(Composite parent) {
									Label message = new Label(parent, SWT.WRAP);
									message.setText(ProjectsCoreResources.delete_associated_subprojects_detail);
									return message;
								}
							};
							
							box.setCancelButtonLabel(ProjectsCoreResources.no_prompt);
							box.setOkButtonLabel(ProjectsCoreResources.yes_prompt);
							// OK (labelled yes) keeps the subprojects on the delete list; cancel
							// (labelled no) aborts the whole delete.
							if (box.open() == Window.OK) {
								deleteSubprojects = true;
							}
							else {
								deleteSubprojects = false;
							}

						}
					}
				}
			});



			if (deleteSubprojects) {
				//delete all of the subprojects
				for (ILogicalSubProject currentSubProject : deleteList) {
					try {
						// The cached children are copied to an array first, so removing members
						// does not change the collection being walked.
						IAdaptable[] members = (IAdaptable[])currentSubProject.getCachedChildren().toArray(new IAdaptable[0]);
						if (members != null) {
							for (IAdaptable member : members) {
								((ILogicalResource)member).remove();
							}
						}
						currentSubProject.getProject().removeMember(currentSubProject);
					}
					catch (OperationFailedException e) {}
				}

				// The list is cleared on both paths so entries never carry over into the next
				// delete.
				deleteList.clear();
				return super.doDelete(shell, element, monitor);
			}
			else {
				deleteSubprojects = true;
				deleteList.clear();
				// Declining the prompt cancels the host deletion itself, not just the subproject
				// removal.
				return false;
			}
		}
	}
}
