package com.ibm.ftt.configurations.actions;

/**
 * These qualifiers form the profile name checked on connect as FEK.USR.<type>.<label>.<platform>,
 * and the type values are compared ignoring case against ON and OFF.
 */
public interface IRemotelyManagedActionConstants {
	
	/**
	 * The primary qualifier of a profile.  This is required to make a profile.
	 */
	public static final String RACF_Action_Set_Profile_Primary_Qualifier = "FEK.USR"; //$NON-NLS-1$
	
	/**
	 * The qualifier of a profile that indicates that control of an action set is managed 
	 * through the presence of the profile.  
	 * <br><br>
	 * Example: &lt;the profile&gt;.READ access implies the action is enabled.
	 * 
	 */
	public static final String RACF_Action_Set_Profile_Enablement_Qualifier = "ON";
	
	/**
	 * The qualifier of a profile that indicates that control of an action set is managed 
	 * through the absence of the profile.  
	 * <br><br>
	 * Example: &lt;the profile&gt;.NONE access implies the action is enabled.
	 * 
	 */
	public static final String RACF_Action_Set_Profile_Disablement_Qualifier = "OFF";

}
