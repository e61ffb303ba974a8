package com.ibm.ftt.resources.zos.filesystem;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <p>Object Model Interface. A partitioned data set represents the local reflection of the
 * partitioned data set on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface IPartitionedDataSet extends IDataSet {

	/**
	 * This constant hides the inherited COPY_RIGHT. Because the value is a compile-time constant,
	 * it is copied into the classes that refer to it, and those classes must be recompiled after
	 * any change to the text.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

	/**
	 * Returns the count of members associate with this PDS.
	 * @return integer count
	 */
	public int getCount();

	/**
	 * Updates the member count of this PDS.
	 * @param numMembers integer numMembers
	 */
    public void setCount(int numMembers);

    /**
     * Retrieves the list of members
     * @return List (.mvs.file.Member objects)
     */
	public List getMember();

	/**
	 * Compress a PDS removing unused blocks and files
	 * @param monitor
     */
    public void compress(String command, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Retrieve member information for a PDS. The hierarchy is built as specified
     * by the synchronous SpirIt command.
	 *
     * @param filterString
     * @param monitor
     */
    public void queryMembers(String filterString, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
	 * Retrieve member information for a PDS. The hierarchy is built as specified
	 * by the synchronous SpirIt command.
	 *
	 * @param filterString
	 * @param oldMembers List as string
     * @param monitor
	 * @return oldMembers indexes of directories
	 */
    public int[] queryMembers(String filterString, String oldMembers, int maxResults, boolean dirStat, boolean isProfile, boolean uiGeneric, boolean prefetch, IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException;

    /**
	 * Retrieve member count information for a PDS.
	 *
     * @param filterString
     * @param monitor
     * @return
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
     */
    public int queryMembersCount(String filterString, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Creates a new member in this partitions data set.
	 * @param name String name
     * @param monitor
	 * @return IMember member
	 */
    public IMember createMember(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Create a local model object of a PDS member
	 * @param name the member name
     * @param monitor
     * @return the model object corresponding to the PDS member
	 */
	public IMember createMemberModel(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;


	/**
	 * @param member
	 *            which is created. the internal model will be updated
	 *            accordingly.
	 */
	public void memberCreated(IMember member);

	/**
	 * Gets a folder that this PDS is associated with. This folder does not correspond to
	 * any resource on the mainframe it is provided as a means to organize data sets on the desktop.
	 *
	 * By using the workbench Resources API a hierarchy of containers can be created to organize
	 * mainframe data.
	 *
	 * @return IFolder associated with the PDS. A new folder will be created if one does not exist.
	 */
	public IFolder getLocalFolder();


	/**
	 * Returns a mainframe member (definition) associated with this data set
	 * @param name String name
	 * @return IMember member
	 */
	public IMember findMember(String name);

	/**
	 * Returns all members that match the pattern and mode criteria.
	 *
	 * @param pattern the name pattern to match
	 * @param mode the processing mode
	 * @param VSAMIndicator the processing indicator
	 * @return Map mapping the physical name of the member to a member object.
	 */
	public Map findMembers(String pattern, String mode, String VSAMIndicator);

    /**
     * Get the PDS type
     *
     * @return
     */
    public String getPdsType();

    /**
     * Set the PDS type
     *
     * @param pdsType
     */
    public void setPdsType(String pdsType);

    /**
     * Get the number of members in the partitioned data set
     *
     * @return
     */
    public int getMemberCount();

    /**
     * Set the number of generations to keep for each member
     *
     * @param maxgens
     */
    public void setMaxgens(String maxgens);

    /**
     * Get the number of generations to keep for each member
     *
     * @return
     */
    public String getMaxgens();
} //IPartitionedDataSet
