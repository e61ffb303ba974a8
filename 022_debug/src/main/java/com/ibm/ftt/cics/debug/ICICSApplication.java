package com.ibm.ftt.cics.debug;

/**
 * Interface for CICS application setting
 */
public interface ICICSApplication {
	
	/**
	 * @return CICS Region Name
	 */
	public String getRegionName();
	/**
	 * @return Transaction Name
	 */
	public String getTransactionName();
	/**
	 * @return Program Name
	 */
	public String getProgramName();
	/**
	 * @return User ID
	 */
	public String getUserId();
	/**
	 * @return NET Name
	 */
	public String getNetName();
	/**
	 * @return IP
	 */
	public String getIP();
	/**
	 * @return Test Option
	 */
	public String getTestOption();
	/**
	 * @return Test Level
	 */
	public String getTestLevel();
	/**
	 * @return Commands File
	 */
	public String getCommandsFile();
	/**
	 * @return Prompt Level
	 */
	public String getPromptLevel();
	/**
	 * @return Preference Options file
	 */
	public String getPreferenceFile();
	/**
	 * @return Lang Env Options
	 */
	public String getLangEnvOptions();
	/**
	 * @return EQAOPTS
	 */
	public String getEQAOPTSFile();
	/**
	 * @return Workstation IP
	 */
	public String getWorkstationIP();
	/**
	 * @return Port
	 */
	public String getPort();
	/**
	 * @return Commarea Offset 
	 */
	public String getCommareaOffset();
	/**
	 * @return Commarea Data 
	 */
	public String getCommareaData();
	/**
	 * @return Container Name
	 */
	public String getContainerName();
	/**
	 * @return Container Offset
	 */
	public String getContainerOffset();
	/**
	 * @return Container Data
	 */
	public String getContainerData();
	/**
	 * @return URM Debugging
	 */
	public String getURMDebugging();
}
