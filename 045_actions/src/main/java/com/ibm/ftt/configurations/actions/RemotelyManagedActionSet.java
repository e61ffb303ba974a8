package com.ibm.ftt.configurations.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import org.eclipse.core.runtime.IStatus;

/**
 * RemotelyManagedActionSet are the top level classes of remotely managed
 * actions supported in the Configurations Resource Management Framework.  
 * <br><br>
 * These classes are top level because they contain the type and label for
 * all remotely managed actions. 
 */
public class RemotelyManagedActionSet {

    public final static String COPY_RIGHT = RemotelyManagedAction.COPY_RIGHT;
	
	private String _id = null;
	private String _label = null;
	private String _platform = null;
	private String _type = null;
	
	/**
	 * Map of RemotelyManagedAction objects.  The key is the extension point ID of
	 * the action.
	 */
	private HashMap<String, RemotelyManagedAction> _actions = null;
	
	/**
	 * Keyed by system name (host name or IP address, as the manager supplies it). A missing key
	 * means no permission check has been recorded, and the type default applies.
	 */
	private HashMap<String, Boolean> _enabledForSystem = null;
	
	/**
	 * Adds a remotely manged action that this set will control.
	 * 
	 * @param action The action this set will control.
	 */
	public void addAction(RemotelyManagedAction action) {
		// The map is created lazily, so the other methods that read it before any action is added
		// must guard against null.
		if (null == _actions) {
			_actions = new HashMap<String, RemotelyManagedAction>();
		}
		
		/*
		 * Check to see if the existing extension point is already controlled by this set
		 */
		if (containsExistingAction(action)) {
			LogUtil.log(IStatus.ERROR, "ActionSet#addAction " + //$NON-NLS-1$
				"- Action set " + _label + " already contains action " + action.getExistingId(), //$NON-NLS-1$ //$NON-NLS-2$
				"com.ibm.ftt.configurations.core"); //$NON-NLS-1$
			return;
		}
		
		// Keyed by action id, so a later action with the same id but a different existing id
		// replaces the earlier one.
		_actions.put(action.getId(), action);
	}
	
	/**
	 * Clears the enablement record for the specified system
	 * 
	 * @param system The system that is no longer connected
	 */
	public void clearEnabledForSystem(String system) {
		if (_enabledForSystem != null) {
			_enabledForSystem.remove(system);
		}
	}
	
	/**
	 * Determines if this set contains the specified remotely managed action
	 * 
	 * @param action The action to check
	 * @return Whether this set contains the specified remotely managed action
	 */
	public boolean contains(RemotelyManagedAction action) {
		if (_actions == null) {
			return false;
		}
		return _actions.containsValue(action);
	}
	
	/**
	 * Determines if this action set contains the action that is being supplemented by another action
	 * 
	 * @param action The action whose existing action is being checked
	 * @return Whether this action set contains the action that is being supplemented by another action
	 */
	public boolean containsExistingAction(RemotelyManagedAction action) {
		
		// Unlike contains, this has no null guard. It relies on addAction creating the map first,
		// and a null existing id on a stored action throws here.
		Collection<RemotelyManagedAction> values = _actions.values();
		for (RemotelyManagedAction existingAction : values) {
			if (existingAction.getExistingId().equals(action.getExistingId())) {
				return true;
			}			
		}
		return false;
	}
	
	/**
	 * Returns all the supplemental actions associated with this set
	 * 
	 * @return All the supplemental actions associated with this set
	 */
	public List<RemotelyManagedAction> getActions() {
		// Returns a copy, so callers may change the list without affecting the set.
		if (_actions == null) {
			return new ArrayList<RemotelyManagedAction>();
		}
		return new ArrayList<RemotelyManagedAction>(_actions.values());
	}
	
	/**
	 * Returns the id for this action set
	 * 
	 * @return The id for this action set
	 */
	public String getId() {
		return _id;
	}
	
	/**
	 * Returns the label for this action set
	 * 
	 * @return The label for this action set
	 */
	public String getLabel() {
		return _label;
	}
	
	/**
	 * Returns the manager for this set
	 * 
	 * @return The manager for this set
	 */
	public RemotelyManagedActionSetManager getManager() {
		return RemotelyManagedActionSetManager.getActionSetManager();
	}
	
	/**
	 * Returns the platform that actions in this action set apply to
	 * 
	 * @return The platform that actions in this action set apply to
	 */
	public String getPlatform() {
		return _platform;
	}
	
	/**
	 * Returns the type of this action set
	 * 
	 * @return The type of this action set
	 */
	public String getType() {
		return _type;
	}
	
	/**
	 * Return if remote objects associated with this action set are enabled on the specified system
	 * <br><br>
	 * If there is no record for whether the specified system is Enabled, this method will return false if the 
	 * #getType() is ON, true if #getType() is OFF.  For other types, this method will return true.
	 * 
	 * @param systemId The system being interrogated
	 * @return Whether remote objects associated with this action set are enabled on the specified system
	 */
	public boolean isEnabledForSystem(String systemId) {
		if (_enabledForSystem != null) {
			Boolean enabled =_enabledForSystem.get(systemId);
			if (enabled != null) { 
				return enabled.booleanValue();
			}
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
					"ActionSet#isEnabledForSystem() - Enabled for system " + systemId + " is null"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
			"ActionSet#isEnabledForSystem() - Enabled for system attribute is null"); //$NON-NLS-1$
		}
		// With no record, ON sets stay off until a connect check grants access. OFF sets and
		// unknown types stay on. A null type throws here.
		if (getType().equalsIgnoreCase(IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Enablement_Qualifier)) {
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
			"ActionSet#isEnabledForSystem() - Defaulting to false since type is " + //$NON-NLS-1$
			IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Enablement_Qualifier);
			return false;
		}
		else if (getType().equalsIgnoreCase(IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Disablement_Qualifier)) {
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
			"ActionSet#isEnabledForSystem() - Defaulting to true since type is " + //$NON-NLS-1$
			IRemotelyManagedActionConstants.RACF_Action_Set_Profile_Disablement_Qualifier);
			return true;
		}
		else {
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
			"ActionSet#isEnabledForSystem() - Defaulting to true since type is unknown");
			return true;
		}	
	}
	
	/**
	 * Sets whether remote objects associated with this action set are enabled on the specified system
	 * 
	 * @param systemId The system being set
	 * @param enabled Whether remote objects associated with this action set are enabled on the specified system
	 */
	public void setEnabledForSystem(String systemId, boolean enabled) {
		if (_enabledForSystem == null) {
			_enabledForSystem = new HashMap<String, Boolean>();
		}
		Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
			"ActionSet#setEnabledForSystem() - System " + systemId + " is enabled: " + enabled);
		// A repeated call for the same system overwrites the earlier value.
		_enabledForSystem.put(systemId, enabled);
	}
	
	/**
	 * Sets the action set ID
	 * 
	 * @param id The action set ID
	 */
	public void setId(String id) {
		_id = id;
	}	
	
	/**
	 * Sets the action set label
	 * 
	 * @param label The action set label
	 */
	public void setLabel(String label) {
		_label = label;
	}
	
	/**
	 * Sets the action set type
	 * 
	 * @param type The action set type
	 */
	public void setType(String type) {
		_type = type;
	}

	/**
	 * Sets the platform that actions in this action set apply to. 
	 * 
	 * @param platform The platform that actions in this action set apply to.
	 */
	public void setPlatform(String platform) {
		_platform = platform;
	}	
}
