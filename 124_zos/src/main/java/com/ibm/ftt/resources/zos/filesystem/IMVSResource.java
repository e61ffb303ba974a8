package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.util.MVSCharacterSubstitution;
import com.ibm.ftt.resources.zos.util.MVSFileUpdate;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * API object interfaces. API interface objects are related to both
 * the remote MVS object and the local Workspace representation of that
 * object.
 *
 * <br>To prevent collisions with existing interfaces, all API object interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
*/
public interface IMVSResource extends IMVSObject {

	/**
	 * Fields in an interface are implicitly public, static and final, so every implementer
	 * inherits this constant without declaring it. The concatenation of literals is a compile-time
	 * constant, so the compiler copies its value into each class that references it; those classes
	 * must be recompiled after any change to the text. The NON-NLS markers keep the Eclipse string
	 * externalization tooling from flagging these literals as text that needs translating.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
	"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
	""; //$NON-NLS-1$

	/**
	 * Returns the name of this resource.
	 * @return String name
	 */
	public String getName();

    /**
     * Sets the name of the remote resource.
     * @param name String name.
     */
    public void setName(String name);

    /**
     * Returns the creation date of this PDS Resource.
     * @return Calendar calendar
     */
	public Calendar getCreationDate();

	/**
	 * Sets the creation date of this resource.
	 * @param creationDate Calendar creationDate
	 */
	public void setCreationDate(Calendar creationDate);

	/**
	 * Returns the modified date of this PDS Resource.
     * @return Calendar calendar
	 */
    public Calendar getModifiedDate();

    /**
     * Sets the modified date of this resource.
     * @param modifiedDate Calendar modifiedDate
     */
    public void setModifiedDate(Calendar modifiedDate);

	/**
	 * Returns the number of bytes in this resource.
	 * @return Integer integer value
	 */
	public Integer getSize();

	/**
	 * Sets the number of bytes in this resource.
	 * @param size Integer size
	 */
    public void setSize(Integer size);

	/**
	 * Returns the number of lines in this resource.
	 * @return Integer integer value
	 */
    public Integer getLineCount();

    /**
	 * Sets the number of lines in this resource.
     * @param lineCount Integer line count
     */
    public void setLineCount(Integer lineCount);

	/**
	 * Returns the attributes retrieved from the remote system that describe this
	 * object's upstream state.
	 * @return the attributes string
	 */
	public String getRetrievedAttributes();

	/**
	 * Sets information retrieved from the remote host describing the properties
	 * of the local resource.
	 * @param retrievedAttributes String retrievedAttributes
	 */
    public void setRetrievedAttributes(String retrievedAttributes);


	/**
	 * Returns the extension of the resource. If a resource has no extension, null will be returned.
	 * @return String extension
	 */
	public String getExtension();

	/**
	 * Sets the extension for this resource.
	 * @param extension String extension
	 */
    public void setExtension(String extension);

	/**
	 * Returns the transfer language attribute for this object.
	 * @return transfer language
	 */
	public String getTransfer();

	/**
	 * Sets the transfer language attribute.  This method will fail if the
	 * remote resouce does not support a transfer/xlate language.
	 * @param language String language
	 */
    public void setTransfer(String language);

	/**
	 * Determines if this resource is currently in BINARY mode.
	 * @return <code>true</code> if binary mode
	 */
	public boolean isBinary();

	/**
	 * Returns the lock owner of this resource.
	 * @return IMVSResource owner
	 */
	public IMVSResource getLockOwner();

	/**
	 * Returns an the ENQ NAME required to lock the resource.
	 * @return String enqName
	 */
	public String getENQName();

	/**
	 * Returns the associated resource publisher.
	 * @return IResourcePublisher resourcePublisher
	 */
	public IResourcePublisher getResourcePublisher();

	/**
	 * Clears all resource scoped properties from the local resource including
	 * property change listener notifications. Property change listener values are
	 * set to their default values.
	 */
	public void clearResourceProperties();

	/**
	 * Clears all resource scoped properties from the local resource including
	 * property change listener notifications. Property change listener values are
	 * set to their default values.
	 * @param suppressNotification -true then property listener notification is suppressed
	 */
	public void clearResourceProperties(boolean suppressNotification);

	/**
	 * Return the hostcp property for this member
	 *
	 * @return The current hostcp property value
	 */
    public String getHostCp();

    /**
	 * Set the hostcp property for this member
	 *
     * @param hostcp
     */
    public void setHostCp(String hostcp);

    /**
	 * Return the localcp property for this member
	 *
     * @return The current localcp property value
     */
    public String getLocalCp();

    /**
     * Set the localcp property for this member
     *
     * @param localcp
     */
    public void setLocalCp(String localcp);

    /**
     * Return the BadHex property for this member
     *
     * @return The current BadHex property value
     */
    public boolean isBadHex();

    /**
     * Set the BadHex property for this member
     *
     * @param badHex
     */
    public void setBadHex(boolean badHex);

    /**
     * Return the seqno property for this member
     *
     * @return The current seqno property value
     */
    public boolean isSeqNo();

    /**
     * Set the seqno property for this member
     *
     * @param seqNo
     */
    public void setSeqNo(boolean seqNo);

    /**
     * Return the revision property for this member
     *
     * @return The current revision property value
     */
    public String getRevision();

    /**
     * Set the revision property for this member
     *
     * @param revision
     */
    public void setRevision(String revision);

    /**
	 * Return the not symbol property for this member
	 *
	 * @return The current not symbol property value
	 */
	public String getNotSymbol();

	/**
	 * Set the not symbol property for this member
	 *
	 * @param notSymbol
	 */
	public void setNotSymbol(String notSymbol);

    /**
     * Return the generic mapping that is used for this file
     */
	public IMVSFileMapping getGenericMapping();

	/**
	 * Set the generic mapping for this file
	 *
	 * @param mapping Mapping
	 */
	public void setGenericMapping(IMVSFileMapping mapping);

    /**
     * Return the specific mapping that is used for this file
     */
	public IMVSFileMapping getSpecificMapping();

	/**
	 * Set the specific mapping for this file
	 *
	 * @param mapping Mapping
	 */
	public void setSpecificMapping(IMVSFileMapping mapping);

	/**
	 * Return the mapping that is used for this file.
	 * This is either the generic mapping, specific mapping or spirit mapping
	 * depending on certain conditions
	 */
	public IMVSFileMapping getMVSFileMapping();

	/**
	 * Return the Bidi options for this remote member
	 *
	 * @return IBidiOptions object
	 */
	public IBidiOptions getBidiOptions();

	/**
	 * Set the codepage options for this file
	 *
	 * @param options IBidiOptions
	 */
	public void setBidiOptions(IBidiOptions options);

    /**
     * Get the language associated with the extension
     */
    public String getLanguageForExtension();

    /**
     * Set the language associated with the extension
     */
    public void setLanguageForExtension(String language);

	/**
	 * Delete a file.
	 *
	 * @param monitor the progress monitor
	 * @return true for success and false for failure
	 */
	public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Rename a file local and remote.
	 * @param newName
	 * @param monitor
     * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void rename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Move a member from one partition to another.
	 *
	 * @param targetName
	 */
	public void move(String targetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Move this resource to the targetParent with a new name
	 * @param targetParent
	 * @param targetName
     * @param monitor
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void move(IPartitionedDataSet targetParent, String targetName,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Copy this resource to the targetParent with a new name
	 * @param targetPDS
	 * @param targetName
     * @param monitor
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void copy(IPartitionedDataSet targetPDS, String targetName,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
     * Copy a file with a new string (instead of another object)
     * @param targetParent
     */
    public void copy(final String targetParent, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Locks a resource. The internal lock count is incremented
	 * for each lock and decremented on unlock.
	 * @return int lock result
	 */
	public int lock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Locks a resource. The internal lock count is incremented
	 * for each lock and decremented on unlock.
	 * @param force true to force the lock override
	 * @param monitor
	 */
	public int lock(boolean force, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * UnLocks a resource.
	 *
	 * Un-Locks a resource. The internal lock count is incremented
	 * for each lock and decremented on unlock.
	 */
	public void unlock(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Reloads the persistent properties into the resource
	 *
	 * @return
	 */
	public IMVSFileMapping loadMapping();

	/**
	 * Stores the persistent properties for the local Resource.
	 */
	public void storeMapping();

    /**
     * Set the mapping information for this file and reset any watching property listeners
     * @param specificOnly flag whetther to only use specific mapping
     */
	public void setMappingProperties(boolean specificOnly);

	/**
	 * Set the properties for this file from the backend file
	 *
	 * @param includeRetrieved whether to include retrieved properties in the update
	 * @param monitor
	 */
	public void setResourceProperties(boolean includeRetrieved, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param monitor the progress monitor
	 */
	public IFile getFile(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Clear mapping properties for this object
	 */
	public void clearMappingProperties();

    /**
     * Gets the value for a given property.
     * @param property
     * @param listener
     * @param sysDefaultValue
     * @param initValue
     *
     * @return Object property value
     */
	public Object getPropertyValue(Object property, MVSPropertiesChangeListener listener, Object sysDefaultValue,
				boolean initValue);

	/**
	 * When a deferred scheduled command is finished, it calls this method
	 *
	 * @param command the element that has the command as its name attribute
	 * @param ele the element that has the result of the command as its subelements
	 */
	public void scheduledCommandCompleted(String command, DataElement ele);

    /**
     * Puts content into this MVS resource.
     *
     * @param content the file contents to put
     * @param options
     * @param monitor a monitor to track the progress
     *
	 * @throws InterruptedException
     * @throws RemoteFileException
     */
	public void putFile(InputStream content, String options,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Puts content into this MVS resource.
     *
     * @param content File contents to put
     * @param options
     * @param forceRefresh
     * @param monitor a monitor to track the progress
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
     */
	public void putFile(InputStream content, String options,
			boolean forceRefresh, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Put a file instance to the MVS server.
     *
     * @param contentLocalFile The full pathname of the local file that has the contents
     * @param content The InputStream sent to the server.
     * @param options File transfer options that might be associated with this call.
     * @param monitor A monitor to track the progress of this operation. The monitor
     * must support the <code>IProgressMonitor</code> interface.
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
     */
    public void putFile(String contentLocalFile, InputStream content,
    		String options, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Put a file instance to the MVS server.
     *
     * @param contentLocalFile The full pathname of the local file that has the contents
     * @param content The InputStream sent to the server.
     * @param options File transfer options that might be associated with this call.
     * @param monitor A monitor to track the progress of this operation. The monitor
     * must support the <code>IProgressMonitor</code> interface.
     *
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public void putFile(String contentLocalFile, InputStream content,
    		String options, boolean forceRefresh, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Put a file instance to the MVS server.
     *
     * @param contentLocalFile The full pathname of the local file that has the contents
     * @param update The MVSFileUpdate sent to the server.
     * @param options File transfer options that might be associated with this call.
     * @param monitor A monitor to track the progress of this operation. The monitor
     *
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public void putFile(String contentLocalFile, MVSFileUpdate update,
    		String options, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Put a file instance to the MVS server.
     *
     * @param contentLocalFile The full pathname of the local file that has the contents
     * @param update The MVSFileUpdate sent to the server.
     * @param options File transfer options that might be associated with this call.
     * @param forceRefresh
     * @param mapping
     * @param monitor A monitor to track the progress of this operation. The monitor
     *
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public void putFile(String contentLocalFile, MVSFileUpdate update,
    		String options, boolean forceRefresh, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
	 * Returns a string that include the fully qualified name of the resource (i.e. partition name
	 * and member name in a PDS.)
	 *
	 * @return String fully qualified name
	 */
	public String getFullName();

	/**
	 * Returns a string that include the fully qualified name of the resource (i.e. partition name
	 * and member name in a PDS.)
	 * @param separator between qualifiers
	 *
	 * @return String fully qualified name
	 */
	public String getFullName(String separator);

    /**
     * Returns the local resource associated with this object. In some cases the local
     * resource can be a replica of the remote resource.
     * N.B. This method will not synchronized the contents of the remote server and
     * the local workbench.  This method must return the exact same object when
     * invoked multiple times.
     *
     * @return IFile resource
     */
    public IFile getLocalResource();

    /**
     * Returns the ASCII version of the local resource associated with this object. In some cases the local
     * resource can be a replica of the remote resource.
     * N.B. This method will not synchronized the contents of the remote server and
     * the local workbench.  This method must return the exact same object when
     * invoked multiple times.
     *
     * @return IFile resource
     */
    public IFile getLocalResourceAscii();

    /**
	 * Determines if the resource actually exists in the remote system or not
	 *
	 * @return true if the resource exists on MVS or false otherwise
	 */
	public boolean exists(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Removes the remote resource
	 *
	 * @throws RemoteFileException
	 */
	public void remove(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Returns the last modified date of this resource as an integer value.
	 *
	 * @return long last modified time
	 */
	public long getLastModified();

	/**
	 * Issue scheduled command back to server
	 *
	 * @param command the command to issue
	 *
	 * @return
	 */
	public DataElement issueScheduledCommand(String command);

	/**
	 * Get the internal modification stamp for this file
	 *
	 * @param monitor the progress monitor
	 *
	 * @return
	 */
	public long getModificationStamp(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Get the internal modification stamp for this file
	 *
	 * @param refresh boolean
	 * @param monitor the progress monitor
	 *
	 * @return
	 */
	public long getModificationStamp(boolean refresh, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 *
	 * @return file with contents
	 */
	public IFile getFile(IProgressMonitor monitor, Object target, boolean forceRefresh)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 * @param forceRefresh
	 * @param convert
	 * @param mapping
	 * @param readOnly
	 * @return file with contents
	 */
	public IFile getFile(IProgressMonitor monitor, Object target, boolean forceRefresh,
			boolean convert, IMVSFileMapping mapping, boolean readOnly)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 * @param forceRefresh
	 * @param convert
	 * @param readOnly
	 * @param mapping
	 * @return file with contents
	 */
	public IFile getFile(IProgressMonitor monitor, Object target, boolean forceRefresh,
			boolean convert, boolean readOnly, IMVSFileMapping mapping)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the donedoc.file instance for this object. A donedoc file is used to report
	 * information from the content.
	 *
	 * @param target a String that represents the location in the system
	 * @param forceRefresh
	 * @param readonly
	 *
	 * @return donedoc file with descriptor information
	 */
	public IFile getFile(IProgressMonitor monitor, Object target,
			boolean forceRefresh, int firstvalidThreshold, int lastvalidThreshold,
			boolean doneDoc, IMVSFileMapping mapping, boolean readonly)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 *
	 * @return file with contents
	 */
	public IFile getFile(IProgressMonitor monitor, Object target)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 *
	 * @return file with contents
	 */
	public IFile getFile(IProgressMonitor monitor, Object target, int firstvalidThreshold,
			int lastvalidThreshold, boolean doneDoc, IMVSFileMapping mapping)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.  If a contents file is requested, IFile
	 * instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be the contents of the associated
	 * MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 *
	 * @return file instance
	 */
	public IFile getFileWithLock(IProgressMonitor monitor, Object target)
	throws InterruptedException, RemoteFileException;

	/**
	 * Retrieve the local IFile instance for this object. This method should be
	 * used when the caller requires "local" filesystem access to the remote content.
	 *
	 * <p>IFile instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be exactly the same as the
	 * contents of the associated MVS resource.  If a contents file is requested, IFile
	 * instances are used as a local representation of the remote resource.
	 * The contents of the returned IFile will be the contents of the associated
	 * MVS resource.
	 *
	 * @param target a String that represents the location in the system
	 * @param forceRefresh
	 * @param mapping
	 *
	 * @return file instance
	 */
	public IFile getFileWithLock(IProgressMonitor monitor, Object target,
			boolean forceRefresh, IMVSFileMapping mapping)
	throws InterruptedException, RemoteFileException;

	/**
	 * Check if the hostcp is a valid value
	 */
	public void checkHostCp() throws RemoteFileException;

	/**
	 * Call to check if the file is a fixed record file
	 *
	 * @return
	 */
	public boolean isFixedRecord();

	/**
	 * Call to check if the file is an undefined record file
	 *
	 * @return
	 */
	public boolean isUndefinedRecord();

	/**
	 * Call to check if the file is a variable record file
	 *
	 * @return
	 */
	public boolean isVariableRecord();

	/**
	 * Get the record length of the file
	 *
	 * @return
	 */
	public int getRecordLength();

	/**
	 * Called when file is deleted
	 *
	 * @param monitor
	 *
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Called when file is renamed
	 *
     * @param newName
	 * @param monitor
	 *
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void renamed(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Set the id name of this file
	 *
	 * @param value
	 */
	public void setUserId(String value);

	/**
	 * Get the id name of this file
	 *
	 * @return
	 */
	public String getUserId();

	/**
	 * Set the lock owner property name for this file
	 *
	 * @param value
	 */
	public void setLockOwnerProperty(String value);

	/**
	 * Get the lock owner property name for this file
	 *
	 * @return
	 */
	public String getLockOwnerProperty();

	/**
	 * Get the bad hex chars
	 *
	 * @return String of bad hex chars
	 */
	public String getBadHexChars();

	/**
	 * Set the record count
	 *
	 * @param count integer
	 */
	public void setRecordCount(int count);

	/**
	 * Get the record count for the file
	 *
	 * @return
	 */
	public int getRecordCount();

	/**
	 * Find the offsets in the file between two ranges for the given string pattern.
	 *
	 * @param searchString the binary string to search for.
	 * @param searchFrom the byte offset to start from
	 * @param searchTo the byte offset to stop at
	 * @param findFlag the flag that selects different levels of find
	 * @param numLimit the limit to the number of lines in the output
	 * @param caseSens whether the find should be case sensitive or not
	 * @param monitor
	 *
	 * @return
	 *
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public int[] find(byte[] searchString, int searchFrom, int searchTo, int findFlag, int numLimit, boolean caseSens, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException;

	/**
	 * Find the offsets in the file between two ranges for the given string pattern.
	 *
	 * @param searchString the string to search for.
	 * @param searchFrom the offset to start from
	 * @param searchTo the offset to stop at
	 * @param findFlag the flag that selects different levels of find
	 * @param numLimit the limit to the number of lines in the output
	 * @param caseSens whether the find should be case sensitive or not
	 * @param screenStr whether to handle strings specially
	 * @param monitor
	 *
	 * @return
	 *
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
    public int[] find(String searchString, int searchFrom, int searchTo, int findFlag, int numLimit, boolean caseSens, boolean screenStr, IProgressMonitor monitor)
    throws InterruptedException, RemoteFileException;

    /**
     * Retrieve the local IFile instance for this object. This method should be
     * used when the caller requires "local" filesystem access to the remote content.
     *
     * <p>IFile instances are used as a local representation of the remote resource.
     * The contents of the returned IFile will be exactly the same as the
     * contents of the associated MVS resource.
     *
     * @param target a String that represents the location in the system
     *
     * @return file with contents
     */
	public IFile getFileAscii(IProgressMonitor monitor, Object target)
	throws InterruptedException, RemoteFileException, CoreException, UnsupportedEncodingException, IOException;

	/**
	 * Set the invalid hex chars from the peer folder
	 *
	 * @param rawBadHexChars the characters to set
	 */
	public void setRawBadHexChars(String rawBadHexChars);

	/**
	 * Get the invalid hex chars from the peer folder
	 *
	 * @return the peer folder characters
	 */
	public String getRawBadHexChars();

	/**
	 * Get the linebreak bytes from the peer folder
	 *
	 * @return the peer folder bytes
	 */
	public byte[] getLinebreakCodepoints();

	/**
	 * Get the linebreak substitutes from the peer folder
	 *
	 * @return the peer folder characters
	 */
	public char[] getLinebreakSubstitutes();

	/**
	 * Get the character substitution list from the peer folder
	 *
	 * @return the peer folder character substitutions
	 */
	public List<MVSCharacterSubstitution> getCharacterSubstitutionList();

	/**
	 * Read data from the server up to the given amount of bytes and return it in a list.
	 * Each entry is one line of the original file
	 *
	 * @param startOffset -1 for no seek reset and everything else is offset to start writing from
	 * @param length value if > 0 then amount to read, if <= 0 then end of file
	 * @param monitor
	 *
	 * @return List of String if data was not remote.
	 */
	public List <String> read(int startOffset, int length, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Sets the spirit flag for this resource.
	 */
	public void setSpirit(boolean value);

	/**
	 * Returns the spirit flag for this resource.
	 */
	public boolean useSpirit();

	/**
	 * Is this resource locked?
	 */
	public boolean hasLock();

	/**
	 * Does this resource support the move operation?
	 */
	public boolean supportsMove();

} //IMVSResource
