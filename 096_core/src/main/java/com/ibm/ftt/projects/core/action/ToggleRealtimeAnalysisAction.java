package com.ibm.ftt.projects.core.action;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * This action implements workbench action delegate.
 * The action proxy will be created by the workbench and
 * shown in the UI. When the user tries to use the action,
 * this delegate will be created and execution will be 
 * delegated to it.
 * @see IWorkbenchWindowActionDelegate
 */
public class ToggleRealtimeAnalysisAction implements IPropertyChangeListener, IWorkbenchWindowActionDelegate {

	private String preferenceId;
	private boolean bChecked = false;
	private IWorkbenchWindow aWorkbenchWindow = null;
	
    public final static String P_COBOL_PARSER_SETTING = "CobolParserSetting"; //$NON-NLS-1$
    public final static String P_COBOL_PARSER_SETTING_ANNOTATION_AND_TOOLING_COPYBOOKS = "AnnotationAndToolingCopybooks"; //$NON-NLS-1$
    public final static String P_COBOL_PARSER_SETTING_ANNOTATION_AND_TOOLING = "AnnotationAndTooling"; //$NON-NLS-1$
    public final static String P_COBOL_PARSER_SETTING_TOOLING = "ToolingOnly"; //$NON-NLS-1$
    public final static String P_COBOL_PARSER_SETTING_OFF = "ParserOff"; //$NON-NLS-1$
    
    public final static String P_PLI_PARSER_SETTING = "PLIParserSetting"; //$NON-NLS-1$
    public final static String P_PLI_PARSER_SETTING_ANNOTATION_AND_TOOLING = "PLI_AnnotationAndTooling";
    public final static String P_PLI_PARSER_SETTING_ANNOTATION_AND_TOOLING_INCLUDE = "PLI_AnnotationAndToolingInclude"; //$NON-NLS-1$
    public final static String P_PLI_PARSER_SETTING_TOOLING = "PLI_ToolingOnly"; //$NON-NLS-1$
    public final static String P_PLI_PARSER_SETTING_OFF = "PLI_ParserOff"; //$NON-NLS-1$

    public final static String P_JCL_PARSER_SETTING = "JCLParserSetting"; //$NON-NLS-1$
    public final static String P_JCL_PARSER_SETTING_ANNOTATION_AND_TOOLING = "JCL_AnnotationAndTooling";
    public final static String P_JCL_PARSER_SETTING_TOOLING = "JCL_ToolingOnly"; //$NON-NLS-1$
    public final static String P_JCL_PARSER_SETTING_OFF = "JCL_ParserOff"; //$NON-NLS-1$
    
    /**
     * Indicates parser button is being used
     */
    public final static String P_IDZ_PARSER_BUTTON_ENABLED = "IDZ_Parser_Button_Enabled"; //$NON-NLS-1$

    public static final String cobolPreferenceStoreId = "com.ibm.systemz.cobol.editor.lpex"; //$NON-NLS-1$
    public final static String pl1PreferenceStoreId = "com.ibm.systemz.pli.editor.lpex";
    public final static String jclPreferenceStoreId = "com.ibm.systemz.jcl.editor.jface";
	private IPreferenceStore cobolStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, cobolPreferenceStoreId);
	private IPreferenceStore pl1Store = new ScopedPreferenceStore(InstanceScope.INSTANCE, pl1PreferenceStoreId);
	private IPreferenceStore jclStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, jclPreferenceStoreId);
	private String cobolToggleParserDefaultValueKey = "cobolToggleParserSettingValueDefault"; //$NON-NLS-1$
	private String pl1ToggleParserDefaultValueKey = "pl1ToggleParserSettingValueDefault";
	private String jclToggleParserDefaultValueKey = "jclToggleParserSettingValueDefault";
	
	/**
	 * Clears the enabled marker first, then copies each non-empty backup key back into its parser
	 * setting and blanks the backup. An empty backup leaves that language's parser setting
	 * untouched, so calling this twice is harmless.
	 */
	public void resetInitialParserState() {
		
    	String prevParserSettingValue = null;
    	
    	cobolStore.setValue(P_IDZ_PARSER_BUTTON_ENABLED, ""); //$NON-NLS-1$
		
		/// Restore COBOL parser setting
		
		// Retrieve the last value the user had for the cobol parser
		prevParserSettingValue = cobolStore.getString(cobolToggleParserDefaultValueKey);
		// If the backup value is empty, no updates will be applied to the parser setting
		if (   (prevParserSettingValue != null) 
			&& (!prevParserSettingValue.isEmpty()) ) {
			cobolStore.setValue(P_COBOL_PARSER_SETTING, prevParserSettingValue);		
			//clear the backup preference value of the parser setting since it has been restored
			cobolStore.setValue(cobolToggleParserDefaultValueKey, ""); //$NON-NLS-1$
			prevParserSettingValue = ""; //$NON-NLS-1$
		}
				
		/// Restore PLI parser setting
		
		prevParserSettingValue = pl1Store.getString(pl1ToggleParserDefaultValueKey);
		// If the backup value is empty, no updates will be applied to the parser setting
		if (   (prevParserSettingValue != null) 
			&& (!prevParserSettingValue.isEmpty()) ) {
			pl1Store.setValue(P_PLI_PARSER_SETTING, prevParserSettingValue);		
			//clear the backup preference value of the parser setting since it has been restored
			pl1Store.setValue(pl1ToggleParserDefaultValueKey, ""); //$NON-NLS-1$
			prevParserSettingValue = ""; //$NON-NLS-1$
		}
			
		/// Restore JCL parser setting
		
		prevParserSettingValue = jclStore.getString(jclToggleParserDefaultValueKey);
		// If the backup value is empty, no updates will be applied to the parser setting
		if (   (prevParserSettingValue != null) 
			&& (!prevParserSettingValue.isEmpty()) ) {
			jclStore.setValue(P_JCL_PARSER_SETTING, prevParserSettingValue);		
			//clear the backup preference value of the parser setting since it has been restored
			jclStore.setValue(jclToggleParserDefaultValueKey, ""); //$NON-NLS-1$
			prevParserSettingValue = ""; //$NON-NLS-1$
		}
	}
		
	/**
	 * The constructor.
	 */
	public ToggleRealtimeAnalysisAction() {
	}

	/**
	 * Registers the preference listeners and restores the parser settings
	 * if the parser button was left enabled.
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow aWindow) {
		aWorkbenchWindow = aWindow;

		// The listener is added before the restore below, so the parser setting writes made by
		// resetInitialParserState are also delivered to propertyChange.
		cobolStore.addPropertyChangeListener(this);
		pl1Store.addPropertyChangeListener(this);
		jclStore.addPropertyChangeListener(this);
		
		// Retrieve the value of the event mode setting, so we know if we need to change the parser setting back or not
    	String parserButtonSet = cobolStore.getString(P_IDZ_PARSER_BUTTON_ENABLED);
    	
    	// If the event mode button is set, restore the parser settings
		if (   (parserButtonSet != null) && !(parserButtonSet.isEmpty()) 
		    && (parserButtonSet.compareToIgnoreCase("true") == 0) ) { //$NON-NLS-1$
			// Only the exact text "true" (any case) triggers a restore. This covers a session that
			// ended with the button still on, which would otherwise leave the parsers off with
			// nothing to turn them back on.
			resetInitialParserState();
		}		
		
		// Make sure the toggle button is in the off mode
		this.setChecked(false);
	}

	/**
	 * Sets the Toggle Real-time Analysis action check state
	 * 
	 * @param checked true to check the action, false to uncheck it
	 */
	public void setChecked(boolean checked) {
		bChecked = checked;
	}	

	/**
	 * Listen to changes in the Preferences
	 */
	public void propertyChange(PropertyChangeEvent event) {
		
    	// Each listener is shared by all three stores. The branches therefore test only the
    	// property key, and a key name used in more than one store would match in each of them.
    	String propStr = event.getProperty();
    	
    	// If the user changed the cobol parser setting...
    	if ( propStr.equals(P_COBOL_PARSER_SETTING) ) {
    		// The new value is cast to String with no null check. A null or non-String value would
    		// fail at compareToIgnoreCase or at the cast.
    		String cobolParserSettingStr = (String) event.getNewValue();
    		// Retrieve the last value the user had for the cobol parser
    		String prevParserSettingValue = cobolStore.getString(cobolToggleParserDefaultValueKey);
    		// Only back up the last user chosen setting if the backup value is not blank
    		// Also, don't back up the value if the last user chosen value was off, or the
    		// new value is off
    		if (   (prevParserSettingValue != null) 
    			&& (!prevParserSettingValue.isEmpty()) 
    			&& (prevParserSettingValue.compareToIgnoreCase(P_COBOL_PARSER_SETTING_OFF) != 0) 
    			&& (prevParserSettingValue.compareToIgnoreCase(cobolParserSettingStr) != 0)
    			&& (cobolParserSettingStr.compareToIgnoreCase(P_COBOL_PARSER_SETTING_OFF) != 0) ) {
    			cobolStore.setValue(cobolToggleParserDefaultValueKey, cobolParserSettingStr);
    		}
    	}	

    	// If the user changed the pli parser setting...
    	if ( propStr.equals(P_PLI_PARSER_SETTING) ) {
    		// The PL/I branch follows the same backup rules as the COBOL branch above.
    		String pl1ParserSettingStr = (String) event.getNewValue();
    		// Retrieve the last value the user had for the pli parser
    		String prevParserSettingValue = pl1Store.getString(pl1ToggleParserDefaultValueKey);
    		// Only back up the last user chosen setting if the backup value is not blank
    		// Also, don't back up the value if the last user chosen value was off, or the
    		// new value is off
    		if (   (prevParserSettingValue != null) 
    			&& (!prevParserSettingValue.isEmpty()) 
    			&& (prevParserSettingValue.compareToIgnoreCase(P_PLI_PARSER_SETTING_OFF) != 0) 
    			&& (prevParserSettingValue.compareToIgnoreCase(pl1ParserSettingStr) != 0)
    			&& (pl1ParserSettingStr.compareToIgnoreCase(P_PLI_PARSER_SETTING_OFF) != 0) ) {
    			pl1Store.setValue(pl1ToggleParserDefaultValueKey, pl1ParserSettingStr);
    		}
    	}	

    	// If the user changed the jcl parser setting...
    	if ( propStr.equals(P_JCL_PARSER_SETTING) ) {
    		// The JCL branch follows the same backup rules as the COBOL branch above.
    		String jclParserSettingStr = (String) event.getNewValue();
    		// Retrieve the last value the user had for the JCL parser
    		String prevParserSettingValue = jclStore.getString(jclToggleParserDefaultValueKey);
    		// Only back up the last user chosen setting if the backup value is not blank
    		// Also, don't back up the value if the last user chosen value was off, or the
    		// new value is off
    		if (   (prevParserSettingValue != null) 
    			&& (!prevParserSettingValue.isEmpty()) 
    			&& (prevParserSettingValue.compareToIgnoreCase(P_JCL_PARSER_SETTING_OFF) != 0) 
    			&& (prevParserSettingValue.compareToIgnoreCase(jclParserSettingStr) != 0)
    			&& (jclParserSettingStr.compareToIgnoreCase(P_JCL_PARSER_SETTING_OFF) != 0) ) {
    			jclStore.setValue(jclToggleParserDefaultValueKey, jclParserSettingStr);
    		}
    	}	
	}

	/**
	 * Removes the preference listeners.
	 */
	public void dispose() {
		// Removes the listener from all three stores, which undoes what init added. Without this,
		// the stores would keep a reference to this delegate.
		cobolStore.removePropertyChangeListener(this);
		pl1Store.removePropertyChangeListener(this);
		jclStore.removePropertyChangeListener(this);
	}	
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

		// Reads the check state from the proxy action rather than flipping bChecked, so the
		// delegate stays in step with the UI.
		boolean value = Boolean.valueOf(action.isChecked());
		    	
		// Make sure the bChecked value matches with what was passed into the delegate
	    setChecked(value);

	    //very important to save the previous parser settings before you change them
    	String prevParserSettingValue = null;
    	String currentParserSetting = null;
    	
	    if (value) {
	    	// Mark the parser button as enabled
	    	cobolStore.setValue(P_IDZ_PARSER_BUTTON_ENABLED, "true"); //$NON-NLS-1$
	    	
			/// Turn off COBOL parser
			
			// If there isn't already a default value, set it to the same as the currently set value
			currentParserSetting = cobolStore.getString(P_COBOL_PARSER_SETTING);
			// An existing backup takes priority over the current setting. Toggling on twice keeps
			// the original user value instead of recording "off".
			prevParserSettingValue = cobolStore.getString(cobolToggleParserDefaultValueKey);
			if ((prevParserSettingValue == null) || prevParserSettingValue.isEmpty()) {
				prevParserSettingValue = currentParserSetting;
			}
	    	// Setting the parser off here fires propertyChange. That handler never writes a backup
	    	// when the new value is off, so it cannot overwrite the value captured above.
	    	cobolStore.setValue(P_COBOL_PARSER_SETTING, P_COBOL_PARSER_SETTING_OFF);

			// An "off" or empty prior value is never saved as a backup. If the parser was already
			// off, toggling back leaves it off.
			if (   (prevParserSettingValue != null) && (!prevParserSettingValue.isEmpty()) 
				&& (prevParserSettingValue.compareToIgnoreCase(P_COBOL_PARSER_SETTING_OFF) != 0) ) {
				cobolStore.setValue(cobolToggleParserDefaultValueKey, prevParserSettingValue);
			}
	    	
			/// Turn off PLI parser
			
			// If there isn't already a default value, set it to the same as the currently set value
			currentParserSetting = pl1Store.getString(P_PLI_PARSER_SETTING);
			// The PL/I steps follow the same order as COBOL: capture the backup, switch off, then
			// save.
			prevParserSettingValue = pl1Store.getString(pl1ToggleParserDefaultValueKey);
			if ((prevParserSettingValue == null) || prevParserSettingValue.isEmpty()) {
				prevParserSettingValue = currentParserSetting;
			}
			pl1Store.setValue(P_PLI_PARSER_SETTING, P_PLI_PARSER_SETTING_OFF);

			// If we're trying to turn the parser off, and the value on entry isn't already off, 
			// back up the value so that it can be restored once they toggle the button back
			if (   (prevParserSettingValue != null) && (!prevParserSettingValue.isEmpty()) 
				&& (prevParserSettingValue.compareToIgnoreCase(P_PLI_PARSER_SETTING_OFF) != 0) ) {
				pl1Store.setValue(pl1ToggleParserDefaultValueKey, prevParserSettingValue);
			}
	    	
			/// Turn off JCL parser
			
			// If there isn't already a default value, set it to the same as the currently set value
			currentParserSetting = jclStore.getString(P_JCL_PARSER_SETTING);
			// The JCL steps follow the same order as COBOL: capture the backup, switch off, then
			// save.
			prevParserSettingValue = jclStore.getString(jclToggleParserDefaultValueKey);
			if ((prevParserSettingValue == null) || prevParserSettingValue.isEmpty()) {
				prevParserSettingValue = currentParserSetting;
			}
			jclStore.setValue(P_JCL_PARSER_SETTING, P_JCL_PARSER_SETTING_OFF);

			// If we're trying to turn the parser off, and the value on entry isn't already off, 
			// back up the value so that it can be restored once they toggle the button back
			if (   (prevParserSettingValue != null) && (!prevParserSettingValue.isEmpty()) 
				&& (prevParserSettingValue.compareToIgnoreCase(P_JCL_PARSER_SETTING_OFF) != 0) ) {
				jclStore.setValue(jclToggleParserDefaultValueKey, prevParserSettingValue);
			}
			
    	} else {
    		// Mark the parser button as disabled
	    	cobolStore.setValue(P_IDZ_PARSER_BUTTON_ENABLED, ""); //$NON-NLS-1$
	    	
			/// Restore COBOL parser setting
			
			// Retrieve the last value the user had for the cobol parser
			prevParserSettingValue = cobolStore.getString(cobolToggleParserDefaultValueKey);
			// If the backup value is empty, no updates will be applied to the parser setting
			if (   (prevParserSettingValue != null) 
				&& (!prevParserSettingValue.isEmpty()) ) {
				cobolStore.setValue(P_COBOL_PARSER_SETTING, prevParserSettingValue);		
				//clear the backup preference value of the parser setting since it has been restored
				cobolStore.setValue(cobolToggleParserDefaultValueKey, ""); //$NON-NLS-1$
				prevParserSettingValue = ""; //$NON-NLS-1$
			}
			
			/// Restore PLI parser setting
			
			prevParserSettingValue = pl1Store.getString(pl1ToggleParserDefaultValueKey);
			// If the backup value is empty, no updates will be applied to the parser setting
			if (   (prevParserSettingValue != null) 
				&& (!prevParserSettingValue.isEmpty()) ) {
				pl1Store.setValue(P_PLI_PARSER_SETTING, prevParserSettingValue);		
				//clear the backup preference value of the parser setting since it has been restored
				pl1Store.setValue(pl1ToggleParserDefaultValueKey, ""); //$NON-NLS-1$
				prevParserSettingValue = ""; //$NON-NLS-1$
			}
			
			/// Restore JCL parser setting
			
			prevParserSettingValue = jclStore.getString(jclToggleParserDefaultValueKey);
			// If the backup value is empty, no updates will be applied to the parser setting
			if (   (prevParserSettingValue != null) 
				&& (!prevParserSettingValue.isEmpty()) ) {
				jclStore.setValue(P_JCL_PARSER_SETTING, prevParserSettingValue);		
				//clear the backup preference value of the parser setting since it has been restored
				jclStore.setValue(jclToggleParserDefaultValueKey, ""); //$NON-NLS-1$
				prevParserSettingValue = ""; //$NON-NLS-1$
			}
		} 
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction anAction, ISelection aSelection) {
		
		// Toggle Real-Time Analysis action only changes the toggle state, 
		// it doesn't care what the selection is.
	}
}
