package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBIDIOptionsSpec;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IFileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMemberGeneration;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

public class ZOSDataSetMember extends ZOSResource implements IZOSDataSetMember, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	protected String memberName = "";
	
	protected String mappedExtension = "";

	/**
	 * Constructs a new ZOSDataSetMember object.
	 */
	protected ZOSDataSetMember() {
		super();
		_bidiHandler = Activator.getBIDIHandler();
		_bidiOptionsSpec = Activator.getBIDIOptionsSpec();
	}
	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 *
	 * This default value is "0L"
	 *
	 */
	protected static final long SIZE_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 *
	 */
	protected long size = SIZE_EDEFAULT;
	/**
	 * Accesses the value of the '<em>Size</em>' attribute.
	 */
	public long getSize() {
		return size;
	}
	
	/**
	 * Changes the value of the '<em>Size</em>' attribute.
	 *
	 */
	public void setSize(long newSize) {
		size = newSize;
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public void setName(String newName) {
		super.setName(newName);
		// Everything from the first dot on is dropped, so "PROG.cbl" gives "PROG" and a name
		// without a dot is kept whole.
		int index = newName.indexOf("."); //$NON-NLS-1$
		if(index > -1) {
			setNameWithoutExtension(newName.substring(0, index));
		} else {
			setNameWithoutExtension(newName);
		}
	}
	
	/**
	 * Presumes this member has already been created (and not marked as having a bad name
	 * by the file service component that created it).
	 */
	@Override
	public void validateName() {
		
		String name = getNameWithoutExtension();
		// Figure out which encoding to check the validity using
		ISubSystem mvsSubSystem = ((ZOSResource)getDataset()).getMvsResource().getMVSFileSystem().getSubSystem();
		String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
		// If the encoding can be overridden on this subsystem, use the override one
		if (null != mvsSubSystem && mvsSubSystem instanceof ISubSystemEncodingProvider)
		{
			// The subsystem encoding replaces the host default, so the same member name can be
			// valid on one subsystem and bad on another.
			hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files");
		}
		// Build a string of all available characters in the host cp
		String variants = IMVSNameValidator.singleton.getCodeVariants(hostCp);
		// Get all the mapped special characters that are in hostCp 
		String specials = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[] {(byte)-64}, hostCp);
		// Store them if they exist
		if (specials != null)
		{
			variants += specials;
		}
		String varUpper = variants.toUpperCase();
		String varLower = variants.toLowerCase();
		// Build up a string of all the comparable characters out of the validation string
		StringBuilder comparable = new StringBuilder();
		/*
		 * Get each character of the member name
		 * If it is in both or neither case form of the validation string, append it.
		 * Otherwise it must appear exactly in the validation string.
		 */
		for (char ch : name.toCharArray())
		{
			boolean inUpper = varUpper.indexOf(ch)>=0;
			boolean inLower = varLower.indexOf(ch)>=0;
			// A character whose upper and lower forms are both, or neither, in the variant set is
			// kept for the later all-uppercase check; one in only one case form must appear
			// exactly as given, so a lowercased variant is rejected at once.
			if (inUpper && inLower || !inUpper && !inLower)
			{
				comparable.append(ch);
			}
			else
			{
				if (variants.indexOf(ch)<0)
				{
					// only a case-converted form of a variant, which is invalid
					hasBadName = true;
					return;
				}
			}
		}
		String comparableName = comparable.toString();
		// The name is bad if the validator rejects it or if any kept character changes under
		// uppercasing; for example "Abc" fails because "ABC" differs from it, while "ABC1" passes
		// this part.
		hasBadName = !IMVSNameValidator.singleton.isValidMemberName(name, hostCp) || !(comparableName.toUpperCase().equals(comparableName));
	}
	
	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 *
	 * This default value is "null"
	 *
	 *
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 *
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;
	/**
	 * Accesses the value of the '<em>Name Without Extension</em>' attribute.
	 *
	 * Name of the member without its file extension.
	 *
	 */
	@Override
	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}		
	/**
	 * Changes the value of the '<em>Name Without Extension</em>' attribute.
	 *
	 */
	public void setNameWithoutExtension(String newNameWithoutExtension) {
		nameWithoutExtension = newNameWithoutExtension;
	}

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 *
	 * This default value is "null"
	 *
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 *
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;
	/**
	 * Accesses the value of the '<em>File Extension</em>' attribute.
	 *
	 * File extension for the local mapping of this member.
	 *
	 */
	@Override
	public String getFileExtension() {
		IMVSFileMapping fileMapping = getMVSFileMapping();
		return fileMapping.getLocalFileExtension();
	}		
	/**
	 * Changes the value of the '<em>File Extension</em>' attribute.
	 *
	 */
	public void setFileExtension(String newFileExtension) {
		// The override mapping is changed and stored back before waiting, since the wait depends
		// on the MVS resource picking up the stored override.
		IMVSFileMapping fileMapping = getMVSFileMappingOverride();
		fileMapping.setLocalFileExtension(newFileExtension);
		setMVSFileMappingOverride(fileMapping);
		
		// Wait until the extension has actually taken effect (and the file
		// mapping has been read).  Sleep is done in 1/20 of second increments.
		// Do not spin without sleep
			// Make sure that mvsResource's file extension matches new extension.
			while (newFileExtension != null && !newFileExtension.equalsIgnoreCase(getMvsResource().getExtension()))
			{
				try {
					Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSDataSetMemberImpl#setFileExtension() - getFileExtension() does not match new file extension.   Sleeping for 0.05 second");
					Thread.sleep(50);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
					Thread.currentThread().interrupt();
					return;
				}
			}
			
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSDataSetMemberImpl#setFileExtension() - getFileExtension() matches new file extension.");
	}

	/**
	 * Returns the name used for specific mapping criteria: the member name
	 * without extension, or the inherited value when that name is not set.
	 * 
	 * @return the name used for mapping
	 */
	@Override
	public String getNameForSpecificMappingCriterion() {
		
			String name = getNameWithoutExtension();
			if (name == null)
				return super.getNameForSpecificMappingCriterion();
			return name;
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet getDataset() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet)super.getContainer();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public void setDataset(IZOSPartitionedDataSet newDataset) {
		super.setContainer(newDataset);
		// A failure to add this member to the new data set is ignored; the container is already
		// set either way.
		try {
			newDataset.addResource(this);
		} catch (OperationFailedException e) { }		
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void appendContent( InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		appendContent(source,force,null,monitor);
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void appendContent( InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		try {

			// The local file is brought up to date first, then its whole content, not just the
			// appended part, is written back to the host.
			IFile file = getMvsResource().getFile(null);
			// Update the IFile with the appended contents
			file.appendContents(source,force,false,monitor);
			// Write the appended IFile file contents to mainframe
			InputStream istream = file.getContents();
			setContents(istream,force,encoding,monitor);			
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435465, e);
		}
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public InputStream getContents() throws OperationFailedException {
		return getContents(true);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public InputStream getContents(boolean force) throws OperationFailedException {
		InputStream is = null;
		try {
			IFile file = getMvsResource().getFile(null);
			is = file.getContents();
		} catch (Exception e) {
			// Only log the error while the system is connected.
			if (getSystem().isConnected())
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435458, e);
		}
		return is;
	}
	
	protected IBIDIHandler _bidiHandler = null;
	protected IBIDIOptionsSpec _bidiOptionsSpec = null;
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		setContents(source,force,null,monitor);
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		setContents(null, source, force, encoding, monitor);
	}

	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		doSetContents(hostCodepage, source, force, encoding, false, null, monitor);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		create(source,force,null,null,monitor);
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void createWithMapping(InputStream source, boolean force, IMVSFileMapping mapping, IProgressMonitor monitor) throws OperationFailedException {
		create(source,force,mapping,null,monitor);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		create(source,force,null,encoding,monitor);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	public void create(InputStream source, boolean force, IMVSFileMapping mapping, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IZOSPartitionedDataSet dataSet = getDataset();
		IMVSResource resource = ((ZOSPartitionedDataSet)dataSet).getMvsResource();
		IMember member = null;
		if(resource instanceof IPartitionedDataSet) {
			// Notify MVS layer that we're creating a new member
			((PartitionedDataSet)resource).setCreatingNewMember(true);
			try {

				// Creation runs under the data set lock so that making the member model, writing
				// its content and reporting it as created happen as one step for that data set.
				synchronized(dataSet) {
					
					// Get a member model from the partitioned data set
					member = ((IPartitionedDataSet)resource).createMemberModel(getNameWithoutExtension(), monitor);
					
					// Set MVS resource, but do not ask the mainframe for us to create the
					// file.  The caller will be writing the file so as to be sure it will not
					// stay in existence if anything goes wrong writing it.
					setMvsResource(member);
					
					// bidi enablement
					if (_bidiHandler != null && _bidiHandler.isBidiEnabled() && member instanceof IMVSResource) {
						// Transfer, code pages and bidi options are copied from the mapping only
						// when bidi is enabled and a mapping is given; otherwise the member keeps
						// the defaults of its model.
						if (mapping != null) {
							((IMVSResource) member).setTransfer(mapping.getTransfer());
							((IMVSResource) member).setLocalCp(mapping.getLocalCodePage());
							((IMVSResource) member).setHostCp(mapping.getHostCodePage());
							((IMVSResource) member).setNotSymbol(mapping.getNotSymbol());
							((IMVSResource) member).setLanguageForExtension(mapping.getLanguageForExtension());
							IBidiOptions bo = null;
							// A BCT file path takes precedence over an options spec; an empty spec
							// string is treated as no spec, leaving the bidi options null.
							if (mapping.getBCTFilePath() != null) {
								bo = _bidiHandler.loadBidiOptions(mapping.getBCTFileName());
							}
							else if (mapping.getBidiOptionsSpec() != null && !mapping.getBidiOptionsSpec().equals("") && _bidiOptionsSpec != null) {
								bo = _bidiOptionsSpec.createOptionsFromSpec(mapping.getBidiOptionsSpec());
							}
							((IMVSResource) member).setBidiOptions(bo);
							((IMVSResource) member).setExtension(mapping.getLocalFileExtension());
						}
					}
					
					// Write the content to the newly created mvsResource
					member.putFile(source, encoding, monitor);
					
					// Notify the partitioned data set that a member has been created
					((IPartitionedDataSet)resource).memberCreated(member);

				}
			}
			catch (Exception e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
				// On failure the MVS resource is detached first, then the half-made member is
				// removed from the host; errors during that removal are only logged so that the
				// cleanup of the maps and lists below still runs.
				try {
					// Discard this member from the ZOSDataSet object
					setMvsResource(null);
					if (member != null) member.remove(null);
				}
				catch (Exception ex) {
					LogUtil.log(IStatus.ERROR, ex.toString(), "com.ibm.ftt.resources.zos", ex);
				}
				// Make sure the model containers of this resource no longer reference the failed member
				Map zosMemberMap = dataSet.getMemberMap();
				synchronized(zosMemberMap) {
					zosMemberMap.remove(this.getNameWithoutExtension());
				}
				List zosMemberList = dataSet.getMembers();
				synchronized(zosMemberList) {
					zosMemberList.remove(this);
				}
				
				List mvsMemberList = ((IPartitionedDataSet)resource).getMember();
				synchronized(mvsMemberList) {
					mvsMemberList.remove(member);
				}					
				String msg;
				
				// An interrupted creation is reported with the cancel message rather than the
				// exception text.
				if (e instanceof InterruptedException) {
					msg = ZOSResourcesResources.Operation_Canceled;
				}
				else {
					msg = e.getMessage();
				}
				
				throw new OperationFailedException(msg, "com.ibm.ftt.resources.zos", 268435456, e);
				
			}
			finally {
				((PartitionedDataSet)resource).setCreatingNewMember(false);
			}
		}
		// If the data set's MVS resource is not partitioned, nothing is created and no exception
		// is thrown; only a trace entry records the null member.
		if(member == null){
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSDataSetMemberImpl.create(): Member value returned from MVS Layer is NULL");
		}			
	}

	public IZContentType getContentType() {
		throw new UnsupportedOperationException();
	}


	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics() {
		return getFileCharacteristics(false);
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics(boolean force) {
		IMVSResource mvsResource = getMvsResource();
		try {
			// Property refresh failures are only logged, so the characteristics may come from
			// stale properties.
			mvsResource.setResourceProperties(force, new NullProgressMonitor());
		} catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
		} catch (InterruptedException e) {		
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
		}
		IFileCharacteristics fileCharacteristics = ZOSPhysicalResourceUtility.createFileCharacteristics();
		fileCharacteristics.setHasBadHex(mvsResource.isBadHex());
		fileCharacteristics.setHasSeqNos(mvsResource.isSeqNo());
		fileCharacteristics.setModLevel(mvsResource.getRevision());
		// A member with no creation date gets an empty mod level, overriding the revision read
		// above.
		if (mvsResource.getCreationDate() == null)
			fileCharacteristics.setModLevel("");
		fileCharacteristics.setBadHexChars(mvsResource.getBadHexChars());
		return (com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics)fileCharacteristics;
	}
	
	/**
	 * In turn call the Eclipse factory the to find the appropriate adapter.
	 *
	 * @param adapter The adapter class that we need the adapter factory to create
	 *
	 * @return the constructed Object class which is an instance of the type passed
	 * by parameter or null in case it wasn't possible to create it.
	 */
	@Override
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	/**
	 * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
	 */
	@Override
	public ZOSResourceIdentifier getResourceIdentifier() {
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		
		//
		// load the identifier with the properties of this data set member.
		//
		identifier.setSystem(this.getSystem().getName());		
		identifier.setMemberName(this.getNameWithoutExtension());		
		identifier.setDataSetName(((IZOSDataSet)this.getParent()).getName());
		return (ZOSResourceIdentifier)identifier;
	}

	
	/**
	 * Calls the super class that will pass the name along to the file service
	 *
	 * @param name	The new name
	 */
	@Override
	protected void doRename(String name) throws OperationFailedException {
		// Remove the file extension from the name before renaming
		int pos = name.lastIndexOf(".");
		String nameNoExt = name;
		if (pos>-1)
			nameNoExt = name.substring(0, pos);
		super.doRename(nameNoExt);
	}
	
	
	/**
	 * Clean resources from member map and run properties to set the right state when
	 * the underline remote operation completes.
	 */
	@Override
	protected void internalMvsResourceDeleted() {
		PhysicalPropertyManager manager = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		IZOSPartitionedDataSet dataSet = getDataset();
		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
		String main = props.getProperty("MAINPROGRAM"); //$NON-NLS-1$
		// Deleting a member marked as main program resets the data set's main program names: empty
		// for COBOL and CEESTART for PL/I, assembler and C++.
		if (main!=null && main.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(dataSet);
			properties.setProperty("MAINPROGRAMS.COBOL.NAME", ""); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("MAINPROGRAMS.PLI.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("MAINPROGRAMS.ASM.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("MAINPROGRAMS.CPP.NAME", "CEESTART"); //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		if (dataSet!=null) {
			Map memberMap = dataSet.getMemberMap();
			synchronized (memberMap) {
				memberMap.remove(getNameWithoutExtension());
			}
			List memberList = dataSet.getMembers();
			synchronized (memberList) {
				memberList.remove(this);
			}
		}
	}

	/**
	 * Updates the data set's member map and this resource's name after
	 * the underlying remote rename completes.
	 */
	@Override
	public void mvsResourceRenamed(String newName) {
		// The map is rekeyed with the old name removed before the new one is added, so the member
		// is never listed under both; the map key carries no extension.
		getDataset().getMemberMap().remove(getNameWithoutExtension());
		getDataset().getMemberMap().put(newName, this);		
		// Append the file extension, if any
		String ext = getMvsResource().getExtension();
		// The extension is appended only to the name passed on, so the displayed name keeps it
		// while the map key does not.
		if (ext != null && ext.length() > 0) newName += "." + ext;
		super.mvsResourceRenamed(newName);
	}
	
	/**
	 * Sets the stale of this resource to true and its parent (Dataset or member 
	 * container)
	 */
	@Override
	public void mvsResourceStaled() {
		setStale(true);
		ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet)getDataset();
		if (ds!=null) {
			// Marking the parent stale as well makes the member list be read again, not just this
			// member.
			ds.setStale(true, 0);
		}
	}
	
	/** Informs any subscribing viewers that this resource needs to change
	 * its appearance in the UI.
	 **/
	@Override
	public void mvsResourceNeedsUIRefresh() {
		super.mvsResourceNeedsUIRefresh();
		getDataset().getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));
	}
	
	/** Returns true if this member is SCLM controlled, otherwise false.
	 * 
	 * @return Boolean
	 * @throws OperationFailedException if this method fails for some reason
	 **/
	public boolean isSCLMControlled() throws OperationFailedException {
		boolean flag = false;
		IMember member = (IMember)getMvsResource();
		try{
			flag = member.isSCLMControlled(null);
		}
		catch (RemoteFileException rfe){throw new OperationFailedException(rfe.getMessage(),"com.ibm.ftt.resources.zos",268435484,rfe);}
		catch (InterruptedException ie){throw new OperationFailedException(ie.getMessage(),"com.ibm.ftt.resources.zos",268435484,ie);}
		return flag;
	}
	
	
	/** Override isFile()
	 *
	 * @return a boolean value of true of false
	 */
	@Override
	protected boolean isFile() {
		return true;
	}	
	private List<IZOSDataSetMemberGeneration> generations = new ArrayList<IZOSDataSetMemberGeneration>();
	public void setGenerations(List<IZOSDataSetMemberGeneration> generations) {
		this.generations = generations;
	}
	/** Returns the generation with the given absolute number, or this member if none matches. */
	@Override
	public IAdaptable findGeneration(int genNumber) {
		IAdaptable result = this;
		// A generation number of 0, or no generation list, always returns this member itself.
		if (generations != null && genNumber != 0) {
			for (Iterator iterator = generations.iterator(); iterator.hasNext();) {
				IZOSDataSetMemberGeneration gen = (IZOSDataSetMemberGeneration) iterator.next();
				// compare absolute generations
				if (gen.getGeneration().getAbsNumber() == genNumber) {
					result = gen;
					break;
				}
			}
		}
		return result;
	}
	
	@Override
	public String getResourceType() {
		return "PHYSICAL_DATASET_MEMBER";
	}
}
