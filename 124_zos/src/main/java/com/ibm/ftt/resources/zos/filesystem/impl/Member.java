/*
 * Models one member of a partitioned data set in the remote z/OS file system. Record format, HLQ,
 * data store and data-set-level properties all come from the parent PartitionedDataSet. Host
 * operations such as exists, delete, rename, copy/move, lock, download, copybook and attribute
 * queries go out as named commands through RSEClient. On miners from 7.6.1 the command subject is
 * the PDS, or a temporary spirit copy of its data element, and the member name travels as an
 * argument; older miners use the superclass path. Member-level property reads can schedule a
 * background job that batch-fetches all members' properties and fires refresh events. Renames and
 * deletions also apply to same-named members in related data sets.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;
import com.ibm.ftt.rse.mvs.util.ModuleGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemPropertyResources;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Represents a Member in a PDS or PDSE
 */
public class Member extends AbstractMVSResource implements IMember {

	public static final String COPY_RIGHT =
    "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2005, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

    /**
     * Background job for the parent PDS. It runs the PDS batch property fetch, then rebuilds an
     * MVSFileResource wrapper for every member in the PDS model. It clears the enclosing member's
     * stale flag, notifies the listener and fires refresh events.
     */
    class FetchMemberAttributesJob extends Job
    {
        private MVSPropertiesChangeListener _listener;
        private PartitionedDataSet _pds;
        
        /**
         * Set at the end of run whatever the outcome, so getPropertyValue can schedule a new job
         * once this one has returned.
         */
        private boolean _isFinished = false;
    
        public FetchMemberAttributesJob(MVSPropertiesChangeListener listener, PartitionedDataSet pds)
        {
            // The job is titled with the table "fetching all property values" resource string.
            super(SystemPropertyResources.RESID_TABLE_FETCHING_ALL_PROPERTY_VALUES);
            _listener = listener;
            _pds = pds;
        }
        
        public boolean isFinished()
        {
            return _isFinished;
        }
    
        /**
         * Returns CANCEL_STATUS if the subsystem is disconnected before the fetch or after a
         * successful fetch; otherwise returns the batch fetch status. Any exception while building
         * wrappers or firing events is caught, and the fetch status is returned unchanged.
         */
        protected IStatus run(IProgressMonitor monitor)
        {
            IStatus status = null;
            ISubSystem ss = getMVSFileSystem().getSubSystem();
            
            if(!ss.isConnected()) {
                status = Status.CANCEL_STATUS;
            } else {
                status = _pds.batchPropertyFetch(monitor);
                if(status.isOK())
                {
                    ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                    // The connection is checked a second time after the fetch, before the
                    // subsystem is asked to resolve the PDS again.
                    if(ss.isConnected()) {
                        try{
                            // reget parent to get fresh zos resource model
                            MVSFileResource parent = (MVSFileResource) ss.getObjectWithAbsoluteName(_pds.getFullName(), monitor);
                            
                            List memList = _pds.getMember();
                            MVSFileResource thisMember = null;
                            // One slot per member in the PDS model, with index i matching memList,
                            // so the refresh event carries every member in model order.
                            Object[] children = new Object[memList.size()];
                        
                            ZOSPartitionedDataSet pdsRes = (ZOSPartitionedDataSet) parent.getZOSResource();
                            
                            for (int i = 0; i < memList.size(); i++)
                            {   
                                Member mem = (Member) memList.get(i);
                                
                                // Looks up the physical member by name in the freshly resolved PDS
                                // resource and links it back to the logical member, so each new
                                // wrapper exposes the updated model object.
                                ZOSDataSetMember pRes = (ZOSDataSetMember) pdsRes.findMemberInLocal(mem.getName());
                                pRes.setMvsResource(mem);

                                MVSFileResource mvsRes = new MVSFileResource(ss);
                                mvsRes.setName(pRes.getName());
                                mvsRes.setZOSResource(pRes, false);
                                
                                children[i] = mvsRes;
                                
                                // Matches by name against the enclosing Member; setStale here
                                // clears the enclosing Member's flag, so its next getPropertyValue
                                // will not schedule another job.
                                if (mem.getName().equals(Member.this.getName())) {
                                    thisMember = mvsRes;
                                    setStale(false);
                                }
                            }
                            
    
                            // The listener gets the logical MVS resource behind the wrapper, not
                            // the wrapper itself.
                            if (_listener != null && thisMember != null)
                            {
                                _listener.propertiesChanged(thisMember.getZOSResource().getMvsResource());
                            }
                            
                            if (thisMember != null) {
                                // One event targets this member alone; the next one carries all
                                // rebuilt children with the re-resolved PDS as parent.
                                sr.fireEvent(new SystemResourceChangeEvent(thisMember, 86, thisMember));
                            }
    
                            if (children != null && children.length > 0)
                            {
                                sr.fireEvent(new SystemResourceChangeEvent(children, 86, parent));                
                            }
                            
                        }
                        catch(Exception e) {
                            //could not find the member
                        }
                    }
                    else {
                         status = Status.CANCEL_STATUS;
                    }
                }
            }
            // Reached on every path that does not throw, including the cancel paths.
            _isFinished = true;
            return status;
        }
    }    
    
	
	/**
	 * The job to fetch the member attributes 
	 */
	private FetchMemberAttributesJob _fetchAttributesJob = null;

	/**
	 * Constructor for Member.
	 */
	protected Member() {
		super();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMember#getPartitionedDataSet()
	 */
	public IPartitionedDataSet getPartitionedDataSet() {
		// _container must hold an IPartitionedDataSet or this cast fails; a null container yields
		// null.
		return (IPartitionedDataSet) _container;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IMember#setPartitionedDataSet(com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet)
	 */
	@Override
	public void setPartitionedDataSet(IPartitionedDataSet newPartitionedDataSet) {
		// A null PDS first disposes this member and then still sets _container to null, because
		// null differs from any non-null container.
		if (newPartitionedDataSet == null) {
			dispose();
		}
		if (newPartitionedDataSet != _container) {
			_container = newPartitionedDataSet;
		}
	}

	/**
	 * Calls FileProperties on the container.
	 */
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws java.lang.InterruptedException, org.eclipse.rse.services.files.RemoteFileException {
		// Forwards force and monitor unchanged to setFileProperties.
		setFileProperties(force, monitor);
	}

	@Override
	public IMVSFileSystem getMVSFileSystem() {
		// Prefers the file system reachable from the PDS's HLQ. Without an HLQ it finds the system
		// image by the host's alias name. Returns null only when there is neither an HLQ nor a
		// host. The parent PDS must be set.
		IHLQ hlq = getPartitionedDataSet().getHLQ();
		if (hlq != null) {
			return hlq.getMVSFileSystem();
		}
		else {
			IHost host = getISystem();
			if (host != null) {
				String hostName = host.getAliasName();
				IZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
				return ((ZOSSystemImage) systemImg).getMVSFileSystemImpl();
			}
		}
		return null;
	}

	/**
	 * Decrements the PDS member count without going below zero. It then detaches this member's
	 * specific mapping from the PDS's mapping container and stores the mappings. Finally it
	 * removes the member from the model through internalRemove.
	 */
	private void deleteMember() {
		IPartitionedDataSet pds = getPartitionedDataSet();
		int count = pds.getCount();
		if (count > 0) {
			pds.setCount(count - 1);
		}
		IMVSFileMapping mapping = getSpecificMapping();
		if (mapping != null) {
			setSpecificMapping(null);
	        IMVSFileMapping parentMapping = pds.getSpecificMapping();
	        ((IMVSFileMappingContainer)parentMapping).remove(mapping);
			// Called only when a specific mapping existed and was removed.
			storeMapping();
		}
		internalRemove();
	}

	@Override
	protected void internalRemove() {
		// One event is published before the removal and another after it. The list removal and the
		// deleted flag are set while holding the member list's monitor, so code that locks the
		// same list sees both changes together.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
		List members = getPartitionedDataSet().getMember();
		synchronized(members) {
			members.remove(this);
			setDeleted(true);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));
	}

	@Override
	public String getFullName(String nameStr) {
		// Produces DSN(MEMBER); for example "USER.COBOL" with "PROG1" gives "USER.COBOL(PROG1)".
		return getFullName(getPartitionedDataSet().getName(), nameStr);
	}

	@Override
	public String getENQName() {
		IDataSet dataSet = getPartitionedDataSet();
		// Uses the data set's ENQ name rather than its display name, then wraps this member's name
		// in parentheses after it.
		String enqName = dataSet.getENQName();
		return getFullName(enqName, getName());
	}

	private String getFullName(String dsName, String nameStr) {
		return dsName + "(" + nameStr + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns false for a deleted member or when the PDS record format is exactly "U"; null or any
	 * other format allows attribute gets.
	 */
	@Override
	protected boolean canGetAttribute() {
		//Don't bother to issue gets if member has been deleted
		if (isDeleted())
			return false;
		//Skip statting if PDS is U type (LOAD lib?)
		IDataSet ds = getDataSet();
		String recfm = ds.getRecfm(false);
		if (recfm != null && recfm.equals("U")) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	@Override
	protected IDataSet getDataSet() {
		return getPartitionedDataSet();
	}
	
	@Override
	protected String getDataSetName() {
        return getDataSet().getName();
	}

	@Override
	protected String getMemberName() {
		return getName();
	}

	@Override
	protected IHLQ internalGetHLQ() {
		return getDataSet().getHLQ();
	}

	@Override
	protected IPath getParentPath() {
		// Builds HLQ/dataset-name. When the HLQ is missing, empty or contains "*", its first
		// qualifier is taken from the data set name instead. For example, filter "US*" with data
		// set "USER.SRC.COBOL" gives "USER/USER.SRC.COBOL"; a data set "MYPDS" with no dot gives
		// "MYPDS/MYPDS".
		IHLQ hlq = internalGetHLQ();
		String hlqName = "";
		if (hlq != null)
			hlqName = hlq.getName();
		if (hlqName.length() == 0 || hlqName.contains("*")) {
			IDataSet ds = getDataSet();
			String name = ds.getName();
			int index = name.indexOf('.');
			if (index < 0)
				hlqName = name;
			else
				hlqName = name.substring(0, index);
		}
		IPath path = new Path(hlqName);
		path = path.append(getDataSetName());
		return path;
	}

	@Override
	protected void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Changes only model names; no host command is sent here. The parent is matched by
		// identity and renames this member. Every other related PDS renames its member found under
		// the old name, if it has one.
		String oldName = getName();
		IDataSet parent = getDataSet();
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
		for(Iterator iter = dataSets.iterator(); iter.hasNext(); ) {
			IPartitionedDataSet pds = (IPartitionedDataSet) iter.next();
			if (pds == parent) {
				setName(newName);
			}
			else {
				IMember member = pds.findMember(oldName);
				if (member != null) {
					member.setName(newName);
				}
			}
		}
	}

	/**
	 * Operational callback to notify us that this member has been deleted on the host. Removes it, and the members
	 * of the same name in related data sets, from the model.
	 */
	@Override
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// The name is captured before the loop because deleteMember removes this object from its
		// parent's list. Each same-named member elsewhere also gets its PDS count and mappings
		// adjusted.
		String name = getName();
		IDataSet parent = getDataSet();
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
		for(Iterator iter = dataSets.iterator(); iter.hasNext(); ) {
			IPartitionedDataSet pds = (IPartitionedDataSet) iter.next();
			if (pds == parent) {
				deleteMember();
			}
			else {
				IMember member = pds.findMember(name);
				if (member != null) {
					((Member)member).deleteMember();
				}
			}
		}
	}

	@Override
	protected void extensionChanged() {
		// Publishes a change event with the current name as both old and new name; nothing is
		// published while a rename or create is in progress.
		if (!fIsRenaming && !fIsCreating) {
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, getName(), getName()));
		}
	}

	@Override
	public int getRecordLength() {
		// Members use the record length of their partitioned data set.
		return getPartitionedDataSet().getRecordLength();
	}

	@Override
	public boolean isFixedRecord() {
		// Like the record length, each record-format test is answered entirely by the parent PDS.
		return getPartitionedDataSet().isFixedRecord();
	}

	@Override
	public boolean isUndefinedRecord() {
		return getPartitionedDataSet().isUndefinedRecord();
	}

	@Override
	public boolean isVariableRecord() {
		return getPartitionedDataSet().isVariableRecord();
	}

    @Override
    public long getLastModified()
    {
        // For example, a Calendar at 10:15:00 returns its millis, while one at exactly 00:00:00,
        // or no date at all, returns 0.
        Calendar cal = getModifiedDate();
        if (cal != null &&
            (cal.get(Calendar.HOUR_OF_DAY) != 0 ||
             cal.get(Calendar.MINUTE) != 0 ||
             cal.get(Calendar.SECOND) != 0))
        {
            // only report a modification time when a time of day is known
            return cal.getTimeInMillis();       
        }
        else
        {
    		return 0;
        }
    }

    @Override
    public boolean isSCLMControlled(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		 // Miners older than 7.0 get an exception carrying the SCLM-status-unknown message. From
		 // 7.6.1 a member-level query is sent to the PDS subject with the name as argument.
		 // Versions in between send the data-set-level command with this member as subject.
		 if (!isMinerSince("7.0"))
		   throw new RemoteFileException(ZOSResourcesResources.SCLM_Status_Unknown);

        final String C_QUERY_SCLM_CONTROL="C_QUERY_SCLM_CONTROL";           
        FFSResponse ffsResponse;
        //Member level command is only supported starting with 7.6.1
        //Dataset level for support previous version
		   if (isMinerSince("7.6.1")){
	        IMVSObject subject = getPDSObjectForCommandSubject();
	           try {
	        	   ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBER_SCLM_CONTROL", getName(), monitor); //$NON-NLS-1$
	           } finally {
	        	   // With spirit, the subject's data element is a temporary copy made by
	        	   // getPDSObjectForCommandSubject. Deleting it in finally removes it from its
	        	   // data store even when the command throws. Every spirit command in this class
	        	   // repeats this step.
	        	   if (useSpirit()) {
			        	DataElement de = subject.getDataElement();
			        	de.getDataStore().deleteObject(de.getParent(), de);
	           		}
	           }
        } else
	       ffsResponse = RSEClient.command(this, C_QUERY_SCLM_CONTROL, monitor);           

		   //reason code reflects the status of SCLM-controlledness
		   if ((ffsResponse.getReason()) == 1)
		   		return true;
		   else
		   		return false;
    }    
    
	/**
	 * Keeps the parent PDS's mapping container in step with this member. The old mapping is
	 * removed from it, and the new one is added. If the PDS had no container, one is created with
	 * the PDS name as criterion and registered with the HLQ's mapping root. pds.getHLQ() must be
	 * non-null whenever the mapping changes.
	 */
	@Override
	public void setAndRefreshSpecificMapping(IMVSFileMapping newSpecificMapping) {
		IMVSFileMapping oldSpecificMapping = getSpecificMapping();
        if (oldSpecificMapping != newSpecificMapping) {
        	IPartitionedDataSet pds = getPartitionedDataSet();
            IMVSFileMapping parentSpecificMapping = pds.getSpecificMapping();
            IMVSFileMappingRoot mr = pds.getHLQ().getMappingRoot();
            if (oldSpecificMapping != null && parentSpecificMapping != null) {
            	((IMVSFileMappingContainer)parentSpecificMapping).remove(oldSpecificMapping);                	
            }
            if (newSpecificMapping != null) {
            	if (parentSpecificMapping == null) {
            		parentSpecificMapping = MappingUtility.createMapping();
            		((MVSFileMapping)parentSpecificMapping).setCriterion(pds.getName());
            		pds.setSpecificMapping(parentSpecificMapping);
            		mr.add(parentSpecificMapping);
            	}
                ((IMVSFileMappingContainer)parentSpecificMapping).add(newSpecificMapping);
			}
        }
		// The superclass update runs even when the mapping is unchanged.
		super.setAndRefreshSpecificMapping(newSpecificMapping);
	}
	
    @Override
    protected String getGdgName()
    {
       // Returns null when the parent data set belongs to no generation data group.
       IGenerationDataGroup gdg = getDataSet().getGenerationDataGroup();
       if (gdg != null)
          return gdg.getName();
       return null;
    }

	/**
	 * Resolves the effective mapping in precedence order: member specific, parent specific, member
	 * generic, parent generic. It stops as soon as the result is complete. The start value is the
	 * clone of the member's specific mapping, or a new mapping whose criterion is the member name.
	 * Every exit passes through updateLogicalNotSymbol.
	 */
	@Override
	public IMVSFileMapping getMVSFileMapping() {
		MVSFileMapping rm = null;
		MVSFileMapping sm = (MVSFileMapping)getSpecificMapping(), gm = (MVSFileMapping)getGenericMapping(), psm, pgm;
		IDataSet parent = getDataSet();
		if (parent == null) {
			psm = null;
			pgm = null;
		} else {
			psm = (MVSFileMapping)parent.getSpecificMapping();
	        pgm = (MVSFileMapping)parent.getGenericMapping();		
		}
		
		if (sm != null) {
			rm = (MVSFileMapping) (sm.clone());
		} else {
			rm = (MVSFileMapping)MappingUtility.createMapping();
			rm.setCriterion(getName());
		}
		if (rm.isComplete()) {
			return updateLogicalNotSymbol(rm);
		}
		// Each later source is merged only while the result is still incomplete.
		if (psm != null) {
			rm.merge(psm);
		}
		if (rm.isComplete()) {
			return updateLogicalNotSymbol(rm);
		}
		if (gm != null) {
			rm.merge(gm);
		}
		if (rm.isComplete()) {
			return updateLogicalNotSymbol(rm);
		}
		if (pgm != null) {
			rm.merge(pgm);
		}
		return  updateLogicalNotSymbol(rm);
	}
	
	@Override
	protected FFSResponse issueExistsCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// From 7.6.1 the existence query is asked of the PDS subject with the member name as
		// argument.
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			try {
				return RSEClient.command(subject, "C_QUERY_MEMBER_EXISTS", getName(), monitor); //$NON-NLS-1$		
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueExistsCommand(monitor);
	}

	@Override
	protected FFSResponse issueDeleteCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Same subject-and-argument pattern as the exists query, using the delete command.
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			try {
				return RSEClient.command(subject, "C_DELETE_MEMBER", getName(), monitor); //$NON-NLS-1$		
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueDeleteCommand(monitor);
	}

	@Override
	protected FFSResponse issueRenameCommand(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			try {
				// The argument carries the current name first and the new name second.
				DataElement arg = RSEClient.argument(subject, getName(), newName, "");//$NON-NLS-1$
				return RSEClient.command(subject, "C_RENAME_MEMBER", arg, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueRenameCommand(newName, monitor);
	}

	@Override
	protected FFSResponse issueCopyMoveCommand(boolean isMove, IHLQ hlq, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			// input parms
			IMVSObject subject = getPDSObjectForCommandSubject();

			// args[0] is the target HLQ's data element, and args[1] carries the member name and
			// the target data set name. A move uses C_MOVE_MEMBER2 and a copy uses C_COPY_MEMBER.
			DataElement[] args = new DataElement[2];
			args[0] = hlq.getDataElement();
			args[1] = RSEClient.argument(subject, getName(), targetDataSetName, "");
			
			// SMS details
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			// When the SMS-details copy preference is on, args[1] gets an extra attribute set to
			// "Y".
			boolean includeSMSDetails = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.sms.details"); //$NON-NLS-1$
			if (includeSMSDetails) {
				args[1].setAttribute(4, "Y"); //$NON-NLS-1$
			}
			
			try {
				return RSEClient.command(subject, (isMove)?"C_MOVE_MEMBER2":"C_COPY_MEMBER", args, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueCopyMoveCommand(isMove, hlq, targetDataSetName, monitor);
	}

	@Override
	protected FFSResponse issueCopyMoveCommand(boolean isMove, IPartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			// input parms
			IPartitionedDataSet pds = getPartitionedDataSet();
			// One subject for send all commands.
			IMVSObject subject = getPDSObjectForCommandSubject();

			DataElement[] args = new DataElement[2];
			// A copy or move within the same PDS sends a "dummy" placeholder instead of the
			// target's data element, and flag "S" in args[1].
			args[0] = (targetPds == pds) ? (RSEClient.argument(subject, "dummy")) : targetPds.getDataElement(); //$NON-NLS-1$
			args[1] = RSEClient.argument(subject, getName(), targetMemberName,
			                             (targetPds == pds) ? "S" : "");
			try {
				return RSEClient.command(subject, (isMove)?"C_MOVE_MEMBER2":"C_COPY_MEMBER", args, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueCopyMoveCommand(isMove, targetPds, targetMemberName, monitor);
	}

	@Override
	protected FFSResponse issueLockCommand(boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			// Flag "A" is sent only when allocation is requested.
			DataElement arg = RSEClient.argument(subject, getName(), allocate? "A" : "", "");

			try {
				return RSEClient.command(subject, "C_LOCK_MEMBER", arg, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueLockCommand(allocate, monitor);		
	}

	@Override
	protected FFSResponse issueUnlockCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			// Unlike lock, the "A" flag here comes from the allocated field, not from a parameter.
			DataElement arg = RSEClient.argument(subject, getName(), allocated? "A" : "", "");
			
			try {
				return RSEClient.command(subject, "C_UNLOCK_MEMBER", arg, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueUnlockCommand(monitor);
	}

    /**
     * Returns true if there's an ongoing get that could be used
     */
    protected boolean alreadyFetching(String command) {
    	// Only C_GET_ATTRIBUTE can reuse an ongoing fetch, namely the PDS batch fetch. Every other
    	// command returns false. The data set must be a PartitionedDataSet.
    	if (command.equals("C_GET_ATTRIBUTE") ) { //$NON-NLS-1$
    		IDataSet dataset = getDataSet();
    		PartitionedDataSet pds = (PartitionedDataSet)dataset;
    		boolean result = pds.isBatchFetching();
    		return result;
    	}
    	return false;
    }
    
    /**
     * Command descriptor looked up once per Member on first use and then reused for later
     * asynchronous attribute queries.
     */
    private DataElement _getAttributeCommandDescriptor=null;
	@Override
	protected DataElement issueGetAttributeCommand() {
		if (isMinerSince("7.6.1")){
	        IMVSObject subject = getPDSObjectForCommandSubject();
	        DataElement deObj = subject.getDataElement();
	        DataStore ds = deObj.getDataStore();
	        
	        DataElement queryCmd = _getAttributeCommandDescriptor;
	        if (queryCmd==null) {
	          queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_GET_MEMBER_ATTRIBUTE"); //$NON-NLS-1$
	          _getAttributeCommandDescriptor = queryCmd;
	        }

	        ArrayList<DataElement> args = new ArrayList<DataElement>();
	        DataElement arg = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());
			args.add(arg);			

			arg = RSEClient.argument(subject, getNotSymbol());
			args.add(arg);		
			
			arg = RSEClient.argument(subject, getName());
			args.add(arg);			
			
	        DataElement status = ds.command(queryCmd, args, deObj, true);
	        if (useSpirit()) 
	        	scheduledElementMap.put(status,  deObj);
	        return status;
		} else
			return super.issueGetAttributeCommand();
	}

	@Override
	protected FFSResponse issueGetAttributeCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			DataElement[] args = new DataElement[3];
			args[0] = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());			
			args[1] = RSEClient.argument(subject, getNotSymbol());			
			args[2] = RSEClient.argument(subject, getName());

			try {
				return RSEClient.command(subject, "C_GET_MEMBER_ATTRIBUTE", args, monitor); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else
			return super.issueGetAttributeCommand(monitor);
	}

	@Override
	protected FFSResponse issueDownloadCommand(boolean withLock, String requestType, String lastModifiedDate, int token, int offset, int start, int length, boolean withReclen, boolean binaryBrowse, IMVSFileMapping mapping, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Record-length downloads are allowed only for variable-record members; otherwise
		// UnsupportedOperationException is thrown before any host contact.
		if (!isVariableRecord() && (withReclen))
			throw new UnsupportedOperationException();	
		if (isMinerSince("7.6.1")){
			IMVSObject subject = getPDSObjectForCommandSubject();
			IFile file = getLocalResource(start, length);
			// Add buffer size parameter
			String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());

			// Layout: args[0] is the local path, plus request type and "lastModified;badHex" when
			// locking. args[1] holds transfer and code pages, args[2] the member name, and args[3]
			// flags, not symbol and buffer size. BiDi adds six option arguments, and the
			// token/offset/length argument goes last at index nargs. A plain download has 5 slots
			// with the last at 4; BiDi has 11 with the last at 10.
			DataElement[] args;
			int nargs = 4, j;
			String argFlag;
			boolean isBidi = _bidiHandler != null && _bidiHandler.isBidiEnabled() && getBidiOptions() != null;
			if (isBidi) {
				IBidiOptions bo = getBidiOptions();
				args = new DataElement[nargs + 6 + 1];
				argFlag = "BIDI";
				for (j = 0; j < 6; ++j)
					args[nargs + j] = RSEClient.argument(subject, "");
				_bidiHandler.setFlagArguments(args[nargs], args[nargs + 1], bo.getDestinationOptions());
				_bidiHandler.setFlagArguments(args[nargs + 2], args[nargs + 3], bo.getSourceOptions());
				_bidiHandler.setConversionArguments(args[nargs + 4], args[nargs + 5], bo.getConversionOptions());
				nargs += 6;
			} else {
				args = new DataElement[nargs + 1];
				argFlag = "";
			}
			// The flags accumulate as "BIDI" or empty, then "-C", "-L" and "-R" on 8.0.3 miners.
			// For example, a BiDi record-length download on 8.0.3 sends "BIDI-C-L".
			if (isMinerSince("8.0.3")) {
				argFlag = argFlag + "-C";
			}
			if (withReclen && isMinerSince("8.0.3")) {
				argFlag = argFlag + "-L";
			}
			if (binaryBrowse && isMinerSince("8.0.3")) {
				argFlag = argFlag + "-R";
			}
			String path = file.getLocation().makeAbsolute().toOSString();
			if (withLock) {
				args[0] = RSEClient.argument(subject, requestType, path, lastModifiedDate + ";" + isBadHex());
			} else {
				args[0] = RSEClient.argument(subject, path);
			}

            setLineSeparator(args[0]);

			// An explicit mapping overrides this member's own transfer mode, code pages and not
			// symbol.
			if (mapping != null) {
				args[1] = RSEClient.argument(subject, mapping.getTransferMode2().toString(), mapping.getHostCodePage(), mapping.getLocalCodePage());
				args[2] = RSEClient.argument(subject, getName());
				args[3] = RSEClient.argument(subject, argFlag, mapping.getPLILogicalNotSymbol(), bufferSize);
    		} else {
				args[1] = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());			
				args[2] = RSEClient.argument(subject, getName());
				args[3] = RSEClient.argument(subject, argFlag, getNotSymbol(), bufferSize);
			}
			args[nargs] = RSEClient.argument(subject, Integer.toString(token), Integer.toString(offset), Integer.toString( length));
			final String s = withLock ? "C_LOCK_AND_DOWNLOAD_MEMBER" : "C_DOWNLOAD_MEMBER_FILE"; //$NON-NLS-1$ //$NON-NLS-2$
			try {
				return RSEClient.command(subject, s, args, 3600, monitor);
			} finally {
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
		} else 
			return super.issueDownloadCommand(withLock, requestType, lastModifiedDate, token, offset, start, length, withReclen, binaryBrowse, mapping, monitor);
	}

	@Override
	protected FFSResponse issueRemoveCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")){
			// From 7.6.1 a fixed response is returned without contacting the host.
			return new FFSResponse(0,44);
		} else
			return super.issueRemoveCommand(monitor);
	}

	/**
	 * Tries the libraries one at a time, each with its own single-library command. Returns the
	 * first response with return code 0; reason 99 aborts with the memory-shortage error.
	 * Otherwise the last failure is returned, or null when resource is empty. libraries must be at
	 * least as long as resource.
	 */
	private FFSResponse issueGetCopybookCommandBidi(String member, String[] libraries, IPhysicalResource[] resource) throws InterruptedException, RemoteFileException {
		int nargs = 4;
        DataElement[] args = new DataElement[nargs + 6 + 1];
                	
		// Add buffer size parameter
		String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
		
		IFolder folder = CacheManager.getCacheFolder();
		IPath cacheIpath = folder.getLocation().makeAbsolute();
		// Cache root is <cache>/<alias>/. Each library adds its first qualifier, so "SYS1.COPYLIB"
		// gives "<cache>/<alias>/SYS1/".
		String cacheFolder = cacheIpath.toOSString() + File.separator + getMVSFileSystem().getAliasName() +  File.separator;
		FFSResponse ffsResponse = null;
		IBidiOptions bo = getBidiOptions();
		for (int i = 0; i<resource.length; i++){ 
			IMVSObject subject = getPDSObjectForCommandSubject();
        	// The args array is shared across iterations, but every slot is reassigned before each
        	// command.
        	args[0] = RSEClient.argument(subject, this.getName(), member.toUpperCase(), "*");

            setLineSeparator(args[0]);

            args[nargs + 6] = RSEClient.argument(subject, "ENDOFARGS");
            for (int j = 0; j < 6; ++j)
            	args[nargs + j] = RSEClient.argument(subject, "");
			_bidiHandler.setFlagArguments(args[nargs], args[nargs + 1], bo.getDestinationOptions());
			_bidiHandler.setFlagArguments(args[nargs + 2], args[nargs + 3], bo.getSourceOptions());
			_bidiHandler.setConversionArguments(args[nargs + 4], args[nargs + 5], bo.getConversionOptions());

    		String library = libraries[i];
    		int idx = library.indexOf(".");
    		String hlq;
    		if (idx != -1)
    			hlq = library.substring(0, idx);
    		else    			
    			hlq = library;
    		String path = cacheFolder + hlq + File.separator;
    		IMVSResource mRes = ((ZOSResource)resource[i]).getMvsResource();
    		args[1] = RSEClient.argument(subject, mRes.getExtension(), libraries[i], path);
    		args[2] = RSEClient.argument(subject, mRes.getTransfer(), mRes.getHostCp(), mRes.getLocalCp());
    		args[3] = RSEClient.argument(subject, "BIDI", mRes.getNotSymbol(), bufferSize);
			try {
				ffsResponse = RSEClient.command(subject, "C_GET_MEMBER_COPYBOOK", args, 3600, null);
			} finally {
				if (useSpirit()) {
	        		DataElement de = subject.getDataElement();
	        		de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
            if (ffsResponse.getReturnCode() == 0)
    			return ffsResponse;
    		else
    		{
    			if (ffsResponse.getReason() == 99)
    				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE, getName()));
    		}
		}
        return ffsResponse;
	}
	
	@Override
	protected FFSResponse issueGetCopybookCommand(String member, String[] libraries, IPhysicalResource[] resource) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			boolean isBidi = _bidiHandler != null && _bidiHandler.isBidiEnabled() && getBidiOptions() != null;
			if (isBidi)
				return issueGetCopybookCommandBidi(member, libraries, resource);
			else {
        	IMVSObject subject = getPDSObjectForCommandSubject();
        	// Sized from libraries, but only 1 + 3 per resource + 1 slots are filled. With 2
        	// libraries and 2 resources, args has 9 slots, k ends at 7, and parms has 8.
        	int nargs = (libraries.length * 3) + 3;
        	DataElement[] args = new DataElement[nargs];

        	// Add buffer size parameter
        	String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
        	// For each library, we need the 3 entries (path, transfer mode, not symbol+buffer size}
        	args[0] = RSEClient.argument(subject, this.getName(), member.toUpperCase(), "*");

            setLineSeparator(args[0]);

        	IFolder folder = CacheManager.getCacheFolder();
        	IPath cacheIpath = folder.getLocation().makeAbsolute();
        	String cacheFolder = cacheIpath.toOSString() + File.separator + getMVSFileSystem().getAliasName() +  File.separator;
        	int k = 1;
        	for (int i = 0; i<resource.length; i++){
        		String library = libraries[i];
        		int idx = library.indexOf(".");
        		String hlq;
        		if (idx != -1)
        			hlq = library.substring(0, idx);
        		else    			
        			hlq = library;
        		String path = cacheFolder + hlq + File.separator;
        		IMVSResource mRes = ((ZOSResource)resource[i]).getMvsResource();
        		args[k] = RSEClient.argument(subject, mRes.getExtension(), libraries[i], path);
        		args[k+1] = RSEClient.argument(subject, mRes.getTransfer(), mRes.getHostCp(), mRes.getLocalCp());
        		args[k+2] = RSEClient.argument(subject, "", mRes.getNotSymbol(), bufferSize);
        		k = k+3;
        	}
            args[k] = RSEClient.argument(subject, "ENDOFARGS"); //$NON-NLS-1$

            // Only the filled prefix is passed, so no trailing null slots reach the command.
            DataElement[] parms = new DataElement[k+1];
            for (int i=0; i< k+1; i++){
            	parms[i] = args[i];
            }
            FFSResponse ffsResponse = null;
			try {
        		ffsResponse = RSEClient.command(subject, "C_GET_MEMBER_COPYBOOK", parms, 3600, null); //$NON-NLS-1$
			} finally {
				if (useSpirit()) {
	        		DataElement de = subject.getDataElement();
	        		de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
        	
        	// A non-zero return code with reason 99 throws; any other failure is returned for the
        	// caller to inspect.
        	if (ffsResponse.getReturnCode() != 0)
        	{
        		if (ffsResponse.getReason() == 99)
        			throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE, getName()));
        	}
        	return ffsResponse;
			}
		} else
			return super.issueGetCopybookCommand(member, libraries, resource);
	}

	
    @Override
    protected DataStore getDataStore()
    {       
    	// The parent must be a PartitionedDataSet; its data store is shared by its members.
    	return ((PartitionedDataSet)getPartitionedDataSet()).getDataStore();
    }

    /**
     * The new name is uppercased, then read access on this member and write access on the target
     * are checked before any host command. Flags: "A" when the copy-alias preference is on, and
     * "S" for the same PDS. "R" is added when the target block size is smaller than the source's;
     * for example, target 3120 and source 6160 with aliases on give "AR".
     */
    public void copyModule(IPartitionedDataSet target, String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
    {   	
    	newName = newName.toUpperCase();

    	// Check read permission on source file
    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.READ, this);

    	// Check write permission on target file
    	MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, target);
    	
    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		boolean copyAlias = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias"); //$NON-NLS-1$

		IPartitionedDataSet pds = getPartitionedDataSet();
		String flag = "";

		if (copyAlias) {
			flag = flag + "A";
		}
		if (target == pds) {
			flag = flag + "S";
		}
		else {
			// Check the block size
			try {
				int tBlkSize = Integer.parseInt(target.getBlksize());
				int sBlksize = Integer.parseInt(pds.getBlksize());
				if (tBlkSize < sBlksize) {
					flag = flag + "R";
				}
			}
			catch (NumberFormatException e) {
				// continue processing 
				ZosPlugin.logError(e.toString(), e);
			}
		}
		IMVSObject subject = getPDSObjectForCommandSubject();
		DataElement[] args = new DataElement[3];
		args[0] = (target == pds) ? (RSEClient.argument(subject, "dummy")) : target.getDataElement();
		args[1] = RSEClient.argument(subject, getName(), newName, flag);
		// The third argument carries the temporary data set prefix.
		args[2] = RSEClient.argument(subject, getTemporaryDataSetPrefix());
		FFSResponse copyResponse = null;
		try {
			copyResponse = RSEClient.command(subject, "C_COPY_MODULE", args, monitor);
		} finally {
			if (useSpirit()) {
		   		DataElement de = subject.getDataElement();
		   		de.getDataStore().deleteObject(de.getParent(), de);
			}
		}

		// A missing or failed response ends the copy silently, with no model change in the target.
		if (copyResponse == null || !copyResponse.isSuccess()) {
			return;
		}

		ModuleGroup group = getModuleGroup(monitor);
		// Create the copied members in the target data set model
		PartitionedDataSet pdsImpl = (PartitionedDataSet) target;
		// When copying aliases of a module that has any, the target model gets every alias plus
		// the primary. Otherwise it gets only newName.
		if (copyAlias && (group.isAlias() || (group.getAliasList() != null))) {
			List<String> members = group.getAliasList();
			if (members == null) {
				members = new ArrayList<String>();
			}
			// The primary is appended to the list returned by the group, so that list itself is
			// changed.
			members.add(group.getPrimary());
			Iterator<String> it = members.iterator();
			while (it.hasNext()) {
				String element = it.next();
				pdsImpl.createMember(element, monitor);
			}
		}
		else {
			pdsImpl.createMember(newName, monitor);
		}
    }

    public ModuleGroup getModuleGroup(IProgressMonitor monitor) throws InterruptedException, RemoteFileException
   	{		
   		IMVSObject subject = getPDSObjectForCommandSubject();
   		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_QUERY_MODULE_GROUP", getName(), monitor); //$NON-NLS-1$
		} finally {
			if (useSpirit()) {
    		   	DataElement de = subject.getDataElement();
    		   	de.getDataStore().deleteObject(de.getParent(), de);
			}
		}		
   		// The command results are expected to be a String, which ModuleGroup parses.
   		String moduleGroupStr = (String) ffsResponse.getResults();
   		return new ModuleGroup(moduleGroupStr);
   	}

    public List<MemberGenerationUtility> queryGenerations(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	IMVSObject subject = getPDSObjectForCommandSubject();
    	try {
	    	FFSResponse ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBER_GENERATION", getName(), monitor); //$NON-NLS-1$
	    	// An unsuccessful query returns null; otherwise the JSON results are parsed into a
	    	// list. The finally block still cleans up after either return.
	    	if (!ffsResponse.isSuccess()) {
	    		return null;
	    	}
	    	List<MemberGenerationUtility> generations =  MemberGenerationUtility.jsonToList((String) ffsResponse.getResults());
	    	return generations;
    	} finally {
			if (useSpirit()) {
       		   	DataElement de = subject.getDataElement();
       		   	de.getDataStore().deleteObject(de.getParent(), de);
			}
    	}
    }
    
    public boolean hasGenerations() {
    	try {
	    	IPartitionedDataSet pds = getPartitionedDataSet();
	    	String maxgens = pds.getMaxgens();
	    	// Returns true only when maxgens parses to a non-negative integer. For example, "0"
	    	// and "5" give true, while null, "", "-1" and "abc" give false.
	    	if ((maxgens == null) || (maxgens.length() <= 0)) {
	    		return false;
	    	}
    	
	    	int imaxgens = Integer.parseInt(maxgens);
	    	if (imaxgens >= 0) {
	    		return true;
	    	}
	    	
	    	return false;
    	} catch (Exception e) {
    		return false;
    	}
    }

	@Override
	protected IMVSObject getCommandTarget() {
		// Commands routed through the generic target path also go to the PDS subject, with the
		// member name as target name.
		return getPDSObjectForCommandSubject();
	}

	@Override
	protected String getCommandTargetName() {
		return getName();
	}
	
	/**
	 * @see AbstractMVSResource#getPropertyValue(Object, MVSPropertiesChangeListener, Object, boolean)
	 *
	 * This method has been overriden to cater to scenarios specific to Members
	 *  
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted)
	{
        // The data set must be a PartitionedDataSet or this cast fails.
        IDataSet dataset = getDataSet();
        PartitionedDataSet pds = (PartitionedDataSet)dataset;
        
        if (key.equals("id_volume") ||
           key.equals("id_recfm") ||
           key.equals("id_lrecl") ||
           key.equals("id_dsorg") ||
           key.equals("id_blksize") ||
           key.equals("id_primary") ||
           key.equals("id_secondary") ||
           key.equals("id_spaceunits") ||
           key.equals("id_extents") ||
           key.equals("id_dsntype") ||
           key.equals("id_mgmtclass") ||
           key.equals("id_dataclass") ||
           key.equals("id_storclass") ||
           key.equals("id_maxgens") ||
           key.equals("id_expiration")){
        	// These keys describe the data set itself, so they are read from the PDS.
        	return pds.getPropertyValue(key, listener, source, formatted);
        }
        else 
        {
			  if (isStale() && !pds.isBatchFetching() && pds.supportsFastBatchPropertyFetch() && (_fetchAttributesJob == null || _fetchAttributesJob.isFinished()))
			  {
	            // The PDS is marked as fetching before the job starts, so sibling members checking
	            // isBatchFetching do not schedule a second job.
	            pds.setIsBatchFetching(true);
	            _fetchAttributesJob = new FetchMemberAttributesJob(listener, pds);
	            _fetchAttributesJob.schedule();
			  }
			
			// Returns the current, possibly stale, value at once; fresh values arrive later
			// through the listener and refresh events.
			return super.getPropertyValue(key, listener, source, formatted);
        }
    }
	
	  /**
	   * Returns the PDS itself, or a spirit command object standing for it when spirit is used
	   */
	  protected IMVSObject getPDSObjectForCommandSubject() {
	    //Not using spirit, use PDS object as subject
		IMVSObject mObj = getPartitionedDataSet();
		// With spirit, a new element is created with the base element's type, name and source, and
		// its value is copied into an attribute. If the base element is deleted, a fresh PDS-typed
		// element named after the PDS is created instead. Callers delete this element after use.
		if (useSpirit())
		{
			CommandObject cmdObj = new CommandObject();
			DataElement baseDE = mObj.getDataElement();
			DataElement de = null;
			
			if(!baseDE.isDeleted()) {
				de = baseDE.getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
				
				//Set the de value so that invalid dataset data elements can be determined based on null dataset name
			    de.setAttribute(3, baseDE.getValue());
			}
			else {
				IPartitionedDataSet pds = (IPartitionedDataSet) mObj;

			    //Create and return new spirit PartitionedDataSetObject
			    de = baseDE.getDataStore().createObject(null, "mvs.PartitionedDataSetObject", pds.getName(), baseDE.getSource());
			}
			
			de.setSpirit(true);
			cmdObj.setDataElement(de);		
			
			// Falls back to finding the system image by the host's alias name when no file system
			// is found.
			IMVSFileSystem system = getMVSFileSystem();
			if (system == null) {
				IHost host = getISystem();
				if (host != null) {
					String hostName = host.getAliasName();
					IZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
					system = ((ZOSSystemImage) systemImg).getMVSFileSystemImpl();
				}
			}
			cmdObj.setMVSFileSystem(system);
			
			mObj = cmdObj;
		}
		return mObj;
	}
	
	  /**
	     * Return whether spirit is used for communication
	     */
	    public boolean useSpirit() {
	    	// Defers to the parent PDS, and to the superclass only when there is no parent.
	    	IPartitionedDataSet pds = getPartitionedDataSet();
	    	if (pds != null)
	    		return pds.useSpirit();
	    	else
	    		return super.useSpirit();
	    }
	    
	    public boolean supportsMove()
	    {
	    	// True only when the miner reports support for C_MOVE_MEMBER2 for the PDS subject.
	    	IMVSObject subject = getPDSObjectForCommandSubject();
	    	if (subject != null)
	    		return RSEClient.supportsCommand(subject, "C_MOVE_MEMBER2");
	    	return false;
	    }
	    
    @Override
    public boolean supportsLineCount()
	{
    	
		 // True only for a PartitionedDataSet parent that supports fast batch property fetch.
		 IPartitionedDataSet pds = getPartitionedDataSet();
		 if (pds instanceof PartitionedDataSet)
		 {
		    PartitionedDataSet inst = (PartitionedDataSet)getPartitionedDataSet();
		    return inst.supportsFastBatchPropertyFetch();	 
		 }
		 return false;
	}
    
    
    /**
     * Members are equal when their member names match and their parent PDS objects are equal.
     */
    @Override
	public boolean equals(Object o) {
		if (this == o)  
			return true;  
		
		if (o instanceof Member) {
			Member mem = (Member) o;	//cast
			/* 
			 * Two Member objects are considered "Equal" 
			 * if they have the same name within the same partitioned dataset.
			 */
			boolean namesMatch = (getMemberName().equals(mem.getMemberName()));
			boolean parentsMatch = getPartitionedDataSet().equals(mem.getPartitionedDataSet());
			if (namesMatch && parentsMatch)
				return true;
			else
				return false;
		}
		else
            return false;
	}
}
