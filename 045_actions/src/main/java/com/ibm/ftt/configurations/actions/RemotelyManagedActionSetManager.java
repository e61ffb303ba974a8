package com.ibm.ftt.configurations.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The manager for the remotely managed action sets supported in IDz Developer for System z.
 * <br><br>
 * Managers are the gate keepers for controlling remotely managed action sets.  It is 
 * through the manager that particular remotely managed actions are identified as candidates
 * for control.  This class also allows a remotely managed action to be identified as 
 * belonging to an action set.  There can only be one action set per remotely managed action.
 */
public class RemotelyManagedActionSetManager {

    public final static String COPY_RIGHT = 
                "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012, 2013 " +
                "All rights reserved.  " +
                "US Government Users Restricted Rights - Use, duplication or disclosure " +
                "restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Static and shared by every caller. It records which systems finished the connect job, so
     * disconnect only clears state that the job set.
     */
    private static HashMap<String, Boolean> _connectionProcessed = new HashMap<String, Boolean>();
	
    private static RemotelyManagedActionSetManager _actionSetManager = null;
	
	/**
	 * Map from action ID to RemotelyManagedAction object
	 */
	private static HashMap<String, RemotelyManagedAction> _actions = null;
	
	/**
	 * Map from action set label to RemotelyManagedActionSet object
	 */
	private static HashMap<String, RemotelyManagedActionSet> _actionSets = null;
	
	/**
	 * Map from supplemental action ID to the class name of the supplemented action
	 */
	private static HashMap<String, String> _supplementToExistingActionMap = null;
	
	/*
	 * Construct an action set manager
	 */
	private RemotelyManagedActionSetManager() { 
		// Loading happens once, in the singleton constructor. Both load methods skip work when
		// their static maps already exist.
		loadActionSets();
	}
	
	/**
	 * Returns the singleton manager for this class
	 * 
	 * @return The singleton manager for this class
	 */
	public static synchronized RemotelyManagedActionSetManager getActionSetManager() {
		if (_actionSetManager == null) {
			_actionSetManager = new RemotelyManagedActionSetManager();
		}
		return _actionSetManager;
	}
	
	/**
	 * For the specified action and list of selected items, 
	 * determine whether this action is enabled by any of
	 * the action sets
	 * 
	 * @param sourceAction The Action to interrogate.  This can be any 
	 * action.  Actions that are not supplemented by remotely managed 
	 * actions are always enabled.
	 * @param selectedItems The list of items (IRemoteResource objects) 
	 * @return Whether the action is enabled by any of the action sets
	 */
	public boolean isActionEnabled(Object sourceAction, Object[] selectedItems) {
		// A mixed-system or non-remote selection gives null here, and the action is then reported
		// as enabled.
		IOSImage system = getSystem(selectedItems);
		
		/*if this action doesn't relate to a system, return true*/
		if (null != system) {
			List<RemotelyManagedAction> actions = getActions(sourceAction);
			for (RemotelyManagedAction action : actions) {
				List<RemotelyManagedActionSet> actionSets = getActionSets(action);
				for (RemotelyManagedActionSet actionSet : actionSets) {
					// Every set holding this supplement must be enabled. The first disabled set
					// makes the whole action disabled.
					if (!(isActionSetEnabled(actionSet, system))) {
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
								"ActionSetManager#isActionEnabled() - Action " + action.getId() +  //$NON-NLS-1$
								" is disabled because action set " + actionSet.getLabel() + //$NON-NLS-1$
								" is disabled on system " + system.getName()); //$NON-NLS-1$
						return false;
					}
				}	
					
				/*Prompt the action for enablement with the selected items if a 
 				remotely managed action set is enabled for this system*/		
				if (!(action.isEnabled(selectedItems))) {
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#isActionEnabled() - Action " + action.getId() +  //$NON-NLS-1$
							" is disabled because the selected items are not supported: " + selectedItems); //$NON-NLS-1$
					return false;
				}
			}
		}

		// Also reached when the source action has no supplements, since the list is then empty.
		return true;
	}
	
	/**
	 * Returns the list of actions associated with the specified action
	 * 
	 * @param sourceAction The action to check for a remotely managed action
	 * @return The list of action associated with the specified action
	 */
	public List<RemotelyManagedAction> getActions(Object sourceAction) {
		ArrayList<RemotelyManagedAction> actions = new ArrayList<RemotelyManagedAction>();
		
		// Matching uses the exact runtime class name, so a subclass of a supplemented action is
		// not matched.
		String sourceActionName = sourceAction.getClass().getName();
		
		if (_supplementToExistingActionMap.containsValue(sourceActionName)) {
			Set<String> supplementalIds = _supplementToExistingActionMap.keySet();
			for (String supplementalId : supplementalIds) {
				String existingActionId = _supplementToExistingActionMap.get(supplementalId);
				if (existingActionId.equals(sourceActionName)) {
					actions.add(_actions.get(supplementalId));
				}
			}
			return actions;					
		}
		
		return actions;
	}
	
	/**
	 * Returns the list of action sets for this set of actions
	 * 
	 * @return The list of action sets for this set of actions
	 */
	public List<RemotelyManagedActionSet> getActionSets() {
		return new ArrayList<RemotelyManagedActionSet>(_actionSets.values());
	}
	
	/**
	 * Returns the list of action sets for the specified action
	 * 
	 * @param action The action to check for an action set
	 * @return The list of action sets for the specified action
	 */
	public List<RemotelyManagedActionSet> getActionSets(RemotelyManagedAction action) {
		ArrayList<RemotelyManagedActionSet> matchingSets = new ArrayList<RemotelyManagedActionSet>();
		
		// This cast holds only because getActionSets() always builds an ArrayList.
		ArrayList<RemotelyManagedActionSet> actionSets = (ArrayList<RemotelyManagedActionSet>) getActionSets();
		for (RemotelyManagedActionSet currentSet : actionSets) {
			if (currentSet.contains(action)) {
				matchingSets.add(currentSet);
			}
		}
		return matchingSets;
	}
	
	/**
	 * Determines if the specified action set is enabled for this system
	 * 
	 * @param actionSet The action set to interrogate
	 * @param system The system to test for enablement of this action set
	 * @return Whether the action set is enabled for this system
	 */
	public boolean isActionSetEnabled(RemotelyManagedActionSet actionSet, IOSImage system) {
		// The key is the system's IP address, but systemConnected stores under the host name. The
		// two must be equal strings for the record to be found.
		return (actionSet.isEnabledForSystem(getSystemName(system)));
	}

	/**
	 * Called when a system is connected in order to capture the action permissions
	 * 
	 * @param ss The subsystem that was connected
	 */
	public void systemConnected(ISubSystem ss) {
		final ISubSystem subSystem = ss;
		
		// The permission check runs in a background job. Until it finishes, isEnabledForSystem
		// falls back to the type defaults.
		Job job = new Job("Check remotely managed action status") { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
				IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl("saf"); //$NON-NLS-1$
				if (accessControl != null) {
					Iterator activeSetIterator = _actionSets.values().iterator();
					while (activeSetIterator.hasNext()) {
						RemotelyManagedActionSet currentSet = (RemotelyManagedActionSet)activeSetIterator.next();
						String type = currentSet.getType();
						// Example: type ON, label Foo and platform zOS give the profile
						// FEK.USR.ON.Foo.zOS.
						String resourceName = IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Primary_Qualifier + '.' + type + '.' +
							currentSet.getLabel() + '.' +
							currentSet.getPlatform();
						boolean[] enabled = accessControl.checkResourceAccess(new String[] {resourceName}, subSystem);
						
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#systemConnected() - Read access to profile " + resourceName + " is " + enabled[0]); //$NON-NLS-1$ //$NON-NLS-2$
						
						if (type.equalsIgnoreCase(IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Enablement_Qualifier)) {
							currentSet.setEnabledForSystem(getSystemName(subSystem), enabled[0]);
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#systemConnected() - Setting enabled to " + enabled[0] + //$NON-NLS-1$
							" for action set " + currentSet.getLabel() + //$NON-NLS-1$
							" with type " + currentSet.getType());   //$NON-NLS-1$	
						} else if (type.equalsIgnoreCase(IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Disablement_Qualifier)) {
							// For OFF sets, read access to the profile disables the set, so the
							// result is inverted.
							currentSet.setEnabledForSystem(getSystemName(subSystem), !enabled[0]);
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#systemConnected() - Setting enabled to " + !enabled[0] +  //$NON-NLS-1$
							" for action set " + currentSet.getLabel() + //$NON-NLS-1$
							" with type " + currentSet.getType());   //$NON-NLS-1$						
						} else {
							currentSet.setEnabledForSystem(getSystemName(subSystem), true);
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#systemConnected() - Setting enabled to true for action set " +  //$NON-NLS-1$
							currentSet.getLabel() + 
							" with unknown type " + currentSet.getType());   //$NON-NLS-1$	
						}
					}			
				}
				
				// The system is marked processed even when no SAF access control is registered, so
				// a later disconnect still clears its state.
				setConnectionProcessed(getSystemName(subSystem), true);
				
				return Status.OK_STATUS;
			}
		};
		
		job.schedule();
	}
	
	/**
	 * Called when a system is disconnected in order to remove the capture of 
	 * the action permissions
	 * 
	 * @param subSystem The subsystem that was disconnected
	 */
	public void systemDisconnected(ISubSystem subSystem) {
		// Skips systems whose connect job has not completed, so a disconnect before the job ends
		// leaves any values it writes afterwards in place.
		if (_connectionProcessed != null && isConnectionProcessed(getSystemName(subSystem))) {
			clearEnabledForSystemMap(getSystemName(subSystem));
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
			IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl("saf"); //$NON-NLS-1$
			if (accessControl != null) {
				accessControl.clearCache();
			}
			setConnectionProcessed(getSystemName(subSystem), false);
		}
	}

	private void loadActionSets() {
		if (null == _actionSets) {
			// Actions must be loaded first, because set elements look their actions up by id in
			// _actions.
			loadActions();
			
			_actionSets = new HashMap<String, RemotelyManagedActionSet>();
			
	        IExtensionRegistry registry = Platform.getExtensionRegistry();
	        IExtensionPoint point = registry.getExtensionPoint( "com.ibm.ftt.configurations.extensionpoints", "remotelyManagedActionSet" ); //$NON-NLS-1$
	        if (point != null) {
				IExtension[] extensions = point.getExtensions();
				if (null != extensions) {
					for( int j = 0; j < extensions.length; j++ ) {		
						IExtension extension = extensions[j];
						String id = extension.getUniqueIdentifier();
						if (null != id) {
							RemotelyManagedActionSet currentSet = new RemotelyManagedActionSet();
							currentSet.setId(id);
							String label = extension.getLabel();
	
							// The label is the key in _actionSets, so two set extensions with the
							// same label leave only the last one loaded.
							currentSet.setLabel(label);
							IConfigurationElement configs[] = extension.getConfigurationElements();
							for (int k = 0; k < configs.length; k++) {
								IConfigurationElement current = configs[k];
								try {
									if (current.getName().equalsIgnoreCase("action")) { //$NON-NLS-1$
										String actionId = current.getAttribute("id"); //$NON-NLS-1$
										RemotelyManagedAction currentAction = _actions.get(actionId);
										if (currentAction != null) {
											RemotelyManagedActionSet existingSet = currentAction.getActionSet();
											if (null == existingSet) {
												// The first set that loads takes the action.
												// Extension order decides which set wins when two
												// sets list the same action.
												currentAction.setActionSet(currentSet);
												currentSet.addAction(currentAction);
												Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
														"ActionSetManager#loadActionSets() - Adding action " +  //$NON-NLS-1$
														currentAction.getId() + " to action set " + currentSet.getLabel());  //$NON-NLS-1$
											}
											else {
	                                            LogUtil.log(IStatus.ERROR, "ActionSetManager#loadActionSets - Actions can only belong to one action set and  " + currentAction.getId() +  //$NON-NLS-1$
	                                            		" already belongs to action set " + existingSet.getLabel(),  //$NON-NLS-1$
	                                            		"com.ibm.ftt.configurations.core"); //$NON-NLS-1$
											}
										}
										else {
                                            LogUtil.log(IStatus.ERROR, "ActionSetManager#loadActionSets - No contributed action corresponds to the action specified in the action set extension  " + actionId, "com.ibm.ftt.configurations.core");  //$NON-NLS-1$ //$NON-NLS-2$
										}
									}
									else if (current.getName().equalsIgnoreCase("type")) { //$NON-NLS-1$
										// Type and platform come from child element values. A set
										// without a type element keeps a null type.
										currentSet.setType(current.getValue()); 
									}
									else if (current.getName().equalsIgnoreCase("platform")) {//$NON-NLS-1$
										currentSet.setPlatform(current.getValue());
									}
								}
								catch(Exception ex) {
	                                LogUtil.log(IStatus.ERROR, "ActionSetManager#loadActionSets - Could not create an executable class for ", "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$
								}										
							}
							_actionSets.put(currentSet.getLabel(), currentSet);
							Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
									"ActionSetManager#loadActionSets() - Loading action set " + //$NON-NLS-1$
									currentSet.getLabel());  
						}
					}
				}
			}
		}
	}
	
	private void loadActions() {
		if (null == _actions) {
			_actions = new HashMap<String, RemotelyManagedAction>();
			_supplementToExistingActionMap = new HashMap<String, String>();
			
	        IExtensionRegistry registry = Platform.getExtensionRegistry();
	        IExtensionPoint point = registry.getExtensionPoint( "com.ibm.ftt.configurations.extensionpoints", "remotelyManagedAction" ); //$NON-NLS-1$
	        if (point != null) {
				IExtension[] extensions = point.getExtensions();
				if (null != extensions) {
					for( int j = 0; j < extensions.length; j++ ) {		
						IExtension extension = extensions[j];
						String id = extension.getUniqueIdentifier();
						// Every supplementalBehavior element in one extension gets the same
						// extension id, so later elements overwrite earlier ones in both maps.
						IConfigurationElement configs[] = extension.getConfigurationElements();
						for (int k = 0; k < configs.length; k++) {
							IConfigurationElement current = configs[k];
							try {
								if (current.getName().equalsIgnoreCase("supplementalBehavior")) { //$NON-NLS-1$
									Object prj = null;
									try {
										prj = current.createExecutableExtension("supplementalClass"); //$NON-NLS-1$
										// Classes that do not extend RemotelyManagedAction are
										// ignored without a log entry.
										if (prj instanceof RemotelyManagedAction) {
		
											RemotelyManagedAction action = (RemotelyManagedAction)prj;
											action.setId(id);
											
											String existingActionId = current.getAttribute("existingClass"); //$NON-NLS-1$
											action.setExistingId(existingActionId);
											
											_actions.put(id, action);
											
											// This map mirrors _actions by id. getActions depends
											// on both maps having the same keys.
											_supplementToExistingActionMap.put(id, existingActionId);
											
											Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
													"ActionSetManager#loadActions() - Loading action " +  //$NON-NLS-1$
													action.getId());      
		
										} 		
									} 		
									catch (CoreException ce) {
							            LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + prj, //$NON-NLS-1$
							                    com.ibm.ftt.configurations.extensionpoints.Activator.PLUGIN_ID, ce);
									}
									catch (NoClassDefFoundError ncdfe) {
							            LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + prj, //$NON-NLS-1$
							                    com.ibm.ftt.configurations.extensionpoints.Activator.PLUGIN_ID, ncdfe);	
									}
								}
							}
							catch(Exception ex) {
	                            LogUtil.log(IStatus.ERROR, "ActionSetManager#loadActionSets - Could not create an executable class for ", "com.ibm.ftt.configurations.core"); //$NON-NLS-1$ //$NON-NLS-2$
							}										
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Returns whether system connection has been processed
	 * 
	 * @param systemName The system being checked
	 */
	public boolean isConnectionProcessed(String systemName) {
		Boolean result =_connectionProcessed.get(systemName);
		if (result == null) {
			result = false;
		}
		return result.booleanValue();
	}
	
	/**
	 * Sets whether system connection has been processed for the specified system
	 * 
	 * @param systemName The system being checked
	 * @param processed Whether system connection has been processed 
	 */
	protected void setConnectionProcessed(String systemName, boolean processed) {
		// The remove before put has no effect beyond what put alone does.
		_connectionProcessed.remove(systemName);
		_connectionProcessed.put(systemName, processed);
	}
	
	/**
	 * Gets the MVS subsystem for the specified remote system
	 * 
	 * @param host The remote system
	 * @return the MVS subsystem for the specified remote system
	 */
	public ISubSystem getMVSSubSystem(IHost host) {
		ISubSystem[] subSystems = host.getSubSystems();
		ISubSystem subSystem = null;
		// If no subsystem has the MVS configuration id, the last subsystem is returned instead,
		// and an empty array returns null.
		for (int i = 0; i < subSystems.length; i++) {
			subSystem = subSystems[i];
			if (subSystem.getConfigurationId().equals("ibm.mvs.files")) { //$NON-NLS-1$
				break;
			}
		}
		
		return subSystem;
	}
	
	/**
	 * Gets the system associated with the specified list of selected objects
	 * 
	 * @param selectedItems the list of selected objects
	 * @return the system associated with the specified list
	 * of selected objects
	 */
	public IOSImage getSystem(Object[] selectedItems) {
		IOSImage system = null;
		
		for (Object selectedItem : selectedItems) {
			if (selectedItem instanceof IPhysicalResource) {
				IOSImage currentSystem = ((IPhysicalResource)selectedItem).getSystem();
				if (null == system) {
					system = currentSystem;
				}
				else if (system != currentSystem) {
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#getSystem() - Selected items must all have the same " + //$NON-NLS-1$
							"associated system.  Returning null.");         //$NON-NLS-1$
					return null;
				}
			} else if (selectedItem instanceof IRemoteResource) {
				IOSImage currentSystem = ((IRemoteResource)selectedItem).getSystem();
				if (null == system) {
					system = currentSystem;
				}
				else if (system != currentSystem) {
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#getSystem() - Selected items must all have the same " + //$NON-NLS-1$
							"associated system.  Returning null.");               //$NON-NLS-1$
					return null;
				}
			} else if (selectedItem instanceof IRemoteSubProject) {
				// Only the first system of a subproject is used. An empty systems array throws
				// here.
				IOSImage currentSystem = ((IRemoteSubProject)selectedItem).getSystems()[0];
				if (null == system) {
					system = currentSystem;
				}
				else if (system != currentSystem) {
					Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
							"ActionSetManager#getSystem() - Selected items must all have the same " + //$NON-NLS-1$
							"associated system.  Returning null.");  //$NON-NLS-1$
					return null;
				}
			}
			else {
				Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
						"ActionSetManager#getSystem() - Selected item "+selectedItem + " is not a remote object");
			}
		}
		
		return system;
	}

	public IOSImage getSystem(String systemName) {
		// Returns the first IOSImage whose IP address matches, ignoring case, or null when none
		// matches.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] instanceof IOSImage) {
				if (((IOSImage)systems[i]).getIpAddress().equalsIgnoreCase(systemName)) {
					return (IOSImage)systems[i];
				}
			}
		}
		return null;
	}	
	
	public String getSystemName(ISubSystem subSystem) {
		return subSystem.getHost().getHostName();
	}
	
	public String getSystemName(IOSImage system) {
		return system.getIpAddress();
	}
	
	/**
	 * Removes this system's record from every set, so the type defaults apply again until the next
	 * connect.
	 */
	private void clearEnabledForSystemMap(String systemName) {
		Iterator actionSetIterator = _actionSets.values().iterator();
		while (actionSetIterator.hasNext()) {
			RemotelyManagedActionSet currentSet = (RemotelyManagedActionSet)actionSetIterator.next();
			currentSet.clearEnabledForSystem(systemName);	
		}
	}
}
