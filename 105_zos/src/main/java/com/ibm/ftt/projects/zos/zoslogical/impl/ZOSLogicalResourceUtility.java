package com.ibm.ftt.projects.zos.zoslogical.impl;

/**
 * Utility class for creating model objects for z/OS logical resources and their states (the model classes
 * have protected constructors).
 */
public class ZOSLogicalResourceUtility {

	/**
	 * @return a client representation of a z/OS project
	 */
	public static LZOSProject createLZOSProject() {
		// Every factory method here returns a new instance on each call; none is cached or shared.
		return new LZOSProject();
	}

	/**
	 * @return a client representation of an MVS subproject
	 */
	public static LZOSSubProject createLZOSSubProject() {
		return new LZOSSubProject();
	}

	/**
	 * @return a client representation of a partitioned data set
	 */
	public static LZOSPartitionedDataSet createLZOSPartitionedDataSet() {
		return new LZOSPartitionedDataSet();
	}

	/**
	 * @return a client representation of a sequential data set
	 */
	public static LZOSSequentialDataSet createLZOSSequentialDataSet() {
		return new LZOSSequentialDataSet();
	}

	/**
	 * @return a client representation of a data set member
	 */
	public static LZOSDataSetMember createLZOSDataSetMember() {
		return new LZOSDataSetMember();
	}

	/**
	 * @return an online state of a z/OS project
	 */
	public static LZOSProjectOnlineState createLZOSProjectOnlineState() {
		return new LZOSProjectOnlineState();
	}

	/**
	 * @return an offline state of a z/OS project
	 */
	public static LZOSProjectOfflineState createLZOSProjectOfflineState() {
		return new LZOSProjectOfflineState();
	}

	/**
	 * @return an online state of an MVS subproject
	 */
	public static LZOSSubProjectOnlineState createLZOSSubProjectOnlineState() {
		// The new state has no logical or physical resource yet and reports online. The caller
		// sets both.
		return new LZOSSubProjectOnlineState();
	}

	/**
	 * @return an offline state of an MVS subproject
	 */
	public static LZOSSubProjectOfflineState createLZOSSubProjectOfflineState() {
		// No import is used, so this instantiates the LZOSSubProjectOfflineState class of this
		// package, not the interface of the same name in zoslogical.
		return new LZOSSubProjectOfflineState();
	}

	/**
	 * @return an online state of a partitioned data set
	 */
	public static LZOSPartitionedDataSetOnlineState createLZOSPartitionedDataSetOnlineState() {
		return new LZOSPartitionedDataSetOnlineState();
	}

	/**
	 * @return an offline state of a partitioned data set
	 */
	public static LZOSPartitionedDataSetOfflineState createLZOSPartitionedDataSetOfflineState() {
		return new LZOSPartitionedDataSetOfflineState();
	}

	/**
	 * @return an online state of a sequential data set
	 */
	public static LZOSSequentialDataSetOnlineState createLZOSSequentialDataSetOnlineState() {
		return new LZOSSequentialDataSetOnlineState();
	}

	/**
	 * @return an offline state of a sequential data set
	 */
	public static LZOSSequentialDataSetOfflineState createLZOSSequentialDataSetOfflineState() {
		return new LZOSSequentialDataSetOfflineState();
	}

	/**
	 * @return an online state of a data set member
	 */
	public static LZOSDataSetMemberOnlineState createLZOSDataSetMemberOnlineState() {
		return new LZOSDataSetMemberOnlineState();
	}

	/**
	 * @return an offline state of a data set member
	 */
	public static LZOSDataSetMemberOfflineState createLZOSDataSetMemberOfflineState() {
		return new LZOSDataSetMemberOfflineState();
	}

}
