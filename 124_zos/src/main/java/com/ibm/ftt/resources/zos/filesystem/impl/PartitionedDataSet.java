/*
 * Models a partitioned data set on a remote MVS host and keeps a local list of member models in
 * line with what host commands report. queryMembers sends a member query through RSEClient.
 * Depending on the miner level, it reads either a semicolon-separated name string or the data
 * set's nested DataElements. Then, for each related partitioned data set, it creates models for
 * new names and deletes models whose names were not returned. Host calls build a command subject,
 * run the command, and delete the temporary spirit DataElement in a finally block when useSpirit()
 * is true. batchPropertyFetch sends the names of members with missing or stale attributes in one
 * or more batch commands and writes the parsed attributes back onto each member.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.MemberNamePatternMatcher;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.util.FFSAttributeParser;
import com.ibm.ftt.rse.mvs.util.FFSDirElement;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

public class PartitionedDataSet extends DataSet implements IPartitionedDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	/**
	 * Marks the member count as not yet retrieved; setResourceProperties goes to the host whenever
	 * count is below zero, or when forced.
	 */
	protected static final int COUNT_EDEFAULT = -1;
    protected int count = COUNT_EDEFAULT;
    protected boolean _debug = false;
	/**
	 * Lazily created by getMember; every method that iterates it or reads it by index does so
	 * while synchronized on the list itself.
	 */
	protected List member = null;
	/**
	 * Cache for getPdsType; it stays null until a data set type has been found, so each call with
	 * a null value tries again.
	 */
	protected String pdsType = null;


	protected PartitionedDataSet() {
		super();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int newCount) {
		count = newCount;
	}

	/**
	 * Returns the same list instance on every call, so members added by createOneMemberModel or
	 * createMemberModel are seen by findMember, findMembers and the batch fetch.
	 */
	@Override
	public List getMember() {
		if (member == null)
			member = new ArrayList();
		return member;
	}
	
	@Override
	public void compress(String backup, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// The write-access style check runs before any host traffic, so a rejected operation
		// throws without sending C_COMPRESS.
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.COMPRESS, this);
		
		IMVSObject subject = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_COMPRESS",backup,monitor);
		}
		finally {
			// Removes the temporary spirit element of the command subject whether the command
			// succeeded or threw, so it does not stay in the DataStore tree.
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		// A response that reports success but carries message type 1 is logged as a warning and
		// turned into a RemoteFileException with the host's message text.
		if (ffsResponse.isSuccess() && ffsResponse.getMessageType() == 1) {
			String msg = ffsResponse.getMessageString();
			ZosPlugin.logWarning(msg);
			throw new RemoteFileException(msg);
		}
	}
	
	/**
	 * A counter rather than a flag, so overlapping creations nest: two starts give 2, one end
	 * leaves 1 and isCreatingNewMember still answers true; queryMembers returns early while it is
	 * above zero.
	 */
	private int _creatingNewMemberCount = 0;
	
	public synchronized void setCreatingNewMember(boolean isCreatingNewMember) {
		if (isCreatingNewMember) _creatingNewMemberCount++;
		else _creatingNewMemberCount--;
	}
	public synchronized boolean isCreatingNewMember() {
		if (_creatingNewMemberCount > 0) return true;
		return false;
	}


    @Override
    public void queryMembers(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        // Queries with no start name, zero rows shown and every option flag false, discarding the
        // before/after counts.
        queryMembers(filter, "", 0, false, false, false, false, monitor);
    }
    
    @Override
    public int[] queryMembers(String filter, String startShown, int numShown, boolean useCache, boolean backward, boolean locate, boolean navigate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	// A filter containing any lower-case letter is replaced by "*", so "abc*" queries every
    	// member while "ABC*" is sent unchanged.
    	if (! filter.toUpperCase().equals(filter)) {
    		filter = "*"; // filters that are not upper case query all members
    	}
        
        MVSFileSystem fileSystem = (MVSFileSystem)getMVSFileSystem();
        
        if (fileSystem == null) {
        	LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#queryMembers: MVSFileSystem is null for PDS " + this.getName(), "com.ibm.ftt.resources.zos");
            // The two-element result is {0, 0}, meaning no members are reported before or after
            // the returned window.
            return new int[2];
        }
        // Skips the query while the file system is handling a subscription event or a member is
        // being created, again reporting no hole.
        if (fileSystem.isHandlingSubscription() || isCreatingNewMember() ) {
            return new int[2];
        }
        
        // This flag is cleared in the finally block, on every return and on any thrown exception.
        fileSystem.setQueryingChildModel(true);
        try {

        IPartitionedDataSet pds = this;
        IMVSObject subject = null;
        // For an alias, the command and the nested-data lookup both go to the referenced data set
        // instead of this one.
        if (isAlias()) {
        	pds = (IPartitionedDataSet)getReferencedDataSet(monitor);
        	subject = pds;
        	// With spirit elements in use, a fresh DataElement copying the referenced element's
        	// type, name, source and value becomes the command subject; the finally block after
        	// the command deletes this copy, leaving the referenced data set's own element in
        	// place.
        	if (useSpirit()) {
        		CommandObject cmdObj = new CommandObject();
        		DataElement baseDE = subject.getDataElement();
 				DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
        		de.setAttribute(3, baseDE.getValue());
        		de.setSpirit(true);
        		cmdObj.setDataElement(de);
        		IMVSFileSystem system = getMVSFileSystem();
        		// When this model has no file system, one is found through the system image
        		// registered under the host's alias name.
        		if (system == null) {
        			IHost host = getISystem();
        			if (host != null) {
        				String hostName = host.getAliasName();
        				IZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
        				system = ((ZOSSystemImage)systemImg).getMVSFileSystemImpl();
        			}
        		}
        		cmdObj.setMVSFileSystem(system);
        		subject = cmdObj;
        	}
        }
        else {
        	subject = getMVSObjectForCommandSubject();
        }
        
        DataElement pdsDE = pds.getDataElement();
        
        DataElement[] args = new DataElement[3];
        // First argument carries the start name, the filter and the number of rows to show as
        // text.
        args[0] = RSEClient.argument(subject,startShown, filter, Integer.toString(numShown));
        // Option letters are appended in a fixed order: C for cache, B for backward, L for locate,
        // N when the non-standard preference is on, and H always; useCache plus locate with the
        // preference off gives "CLH".
        String flag = "";
        if(useCache)
        	flag += "C";
        if(backward)
        	flag += "B";
        if(locate)
        	flag += "L";
        
        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        if (store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard")) {
        	flag += "N";
        }
        
        flag += "H";

        args[1] = RSEClient.argument(subject,flag);
        
        Locale locale = Locale.getDefault();
        // The default locale's language, country and variant are sent as the third argument.
        args[2] = RSEClient.argument(subject,locale.getLanguage(),locale.getCountry(), locale.getVariant());
        FFSResponse ffsResponse = null;
        try {
			ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBERS", args, 3600, monitor);
        }
        finally {
        	if (useSpirit()) {
        		DataElement de = subject.getDataElement();
        		de.getDataStore().deleteObject(de.getParent(), de);
        	}
        }
        List list = null;
        boolean partial = false;
        int before = 0;
        int after = 0;
        String first = null;
        String last = null;
        
        // Miners at 7.6.1 or later return member names as a string result; older ones populate
        // nested DataElements under the data set's element.
        if (isMinerSince("7.6.1")) {
        	Object results = ffsResponse.getResults();
        	String members = (String)results;
        	List<String> slist = parseMembers(members);
        	
        	if (slist.size() > 0) {
        		// A leading placeholder token holds the count of members before the returned
        		// window, and a trailing one the count after;
        		// "<PLACE_HOLDER>40;A;B;C;<PLACE_HOLDER>12" gives before 40, after 12, names A, B,
        		// C, and first A, last C.
        		if (slist.get(0).startsWith("<PLACE_HOLDER>")) {
        			before = Integer.parseInt(slist.get(0).substring("<PLACE_HOLDER>".length()));
        			slist.remove(0);
        			partial = true;
        		}
       		
        		if (slist.size() > 0 && slist.get(slist.size()-1).startsWith("<PLACE_HOLDER>")) {
        			after = Integer.parseInt(slist.get(slist.size()-1).substring("<PLACE_HOLDER>".length()));
        			slist.remove(slist.size()-1);
        			partial = true;
        		}
        		
        		// first and last are set only for a partial result, so findMembers limits the
        		// existing models to that window; for a full result they stay null and every
        		// matching model is compared.
        		if (partial && slist.size() > 0) {
        			first = slist.get(0);
        			last = slist.get(slist.size()-1);
        		}
        	}
        	list = slist;
        }
        else {
        	list = pdsDE.getNestedData();
        }

        if (list != null) {
            Object[] results = null;

            // Copies the list under its lock so the loop below works on a stable snapshot.
            synchronized(list) {
                results = list.toArray();
            }

            IMVSFileSystem mvsFS = (IMVSFileSystem) getMVSFileSystem();
            
            if (mvsFS == null) {
            	return new int[2];	//Return the default, no hole.            	
            }

            // Each related partitioned data set from the file system is reconciled against the
            // same result list, with its own existing members.
            Collection dataSets = mvsFS.getRelatedDataSets(this);

            	synchronized (dataSets) {
                    Iterator iter = dataSets.iterator();
                    while (iter.hasNext()) {
                        Object ds = iter.next();
                        if (ds instanceof IPartitionedDataSet) {
                            pds = (IPartitionedDataSet) ds;
                            // Holds the existing models in range by name; every name found in the
                            // result is removed, so whatever remains afterwards was not returned
                            // by the host.
                            Map nameMap = pds.findMembers(filter, first, last);
                            MemberNamePatternMatcher matcher = null;
                            // Filters with '?' use the pattern matcher only on miners at 9.1 or
                            // later; otherwise StringCompare handles the filter.
                            if(filter.contains("?") && isMinerSince("9.1"))
                            	matcher = new MemberNamePatternMatcher(filter, false);
                            for (int i = 0; i < results.length; i++) {

                                DataElement de = null;
                                String name;
                                
                                if (isMinerSince("7.6.1")) {
                                	name = (String)results[i];
                                }
                                else {
                                	de = (DataElement) results[i];
                                	name = de.getName();
                                }

								// On newer miners de stays null, so every returned name is
								// considered; on older ones deleted elements are skipped.
								if (de == null || !de.isDeleted()) {
	                                if (matcher != null ? matcher.matches(name) : StringCompare.compare(filter, name, false)) {
	                                    IMember member = (IMember) nameMap.remove(name);
										if (member == null) {
	                                        // A new name gets a model under the related data set,
	                                        // its local file gets properties pointing back at the
	                                        // member, and memberCreated publishes the event.
	                                        member = ((PartitionedDataSet) pds).createOneMemberModel(de, name);
	                                        IFile file = member.getLocalResource();
	                                        PBSystemIFileProperties prop = new PBSystemIFileProperties(file);
	                                        prop.setMVSResource(member);
	                                        ((PartitionedDataSet) pds).memberCreated(member);	                                		
										}
	                                    else {
	                                    	// An existing model is rebound to the current element
	                                    	// when there is one, and unless navigating, a member
	                                    	// whose attributes were never retrieved has its
	                                    	// properties cleared.
	                                    	if (de != null)
	                                    		member.setDataElement(de);
                                    		if (!navigate) {
                                    			// reset the properties of members whose attributes were never retrieved
                                    			String attributes = ((IMember) member).getRetrievedAttributes();
                                    			if (attributes == null) {
                                    				((IMember)member).clearResourceProperties(true);
                                    			}
                                    		}
	                                    }
	                                }
	                            }
                            }
                            // members left in the map no longer exist on the host
                            Collection members = nameMap.values();
                            // Each leftover model is deleted and flagged once; models already
                            // flagged as deleted are not deleted again.
                            if (members.size() > 0) {
                            	Object[] objArray = members.toArray();
                                for (int i = 0; i < objArray.length; i++) {
                                    Member mem = (Member)objArray[i];
									if (!mem.isDeleted()) {
										mem.deleted(monitor);
										mem.setDeleted(true);
									}
                                }
                            }
                        }
                    }
                }
        } 
        // Returns {before, after}, both zero when the host sent no placeholder tokens.
        return new int[]{before, after};
        } finally {
            fileSystem.setQueryingChildModel(false);
        }
    }

    @Override
    public int queryMembersCount(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
    	// Miners older than 8.0.3 get 0 without any host call.
    	if (!isMinerSince("8.0.3"))
    		return 0;

    	String flag = "";
    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
    	if (store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard")) {
    		flag += "N";
    	}
    	
    	IMVSObject subject = getMVSObjectForCommandSubject();
    	// The argument carries the option flag ("N" or empty), the filter and an empty third
    	// field.
    	DataElement args = RSEClient.argument(subject,flag, filter, "");
    	FFSResponse ffsResponse = null;

    	try {
    		ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBERS_COUNT", args, 3600, monitor);
    	}
    	finally {
    		if (useSpirit()) {
    			DataElement de = subject.getDataElement();
    			de.getDataStore().deleteObject(de.getParent(), de);
    		}
    	}
    	// The result text is parsed as a decimal count; a non-numeric result makes parseInt throw
    	// NumberFormatException to the caller.
    	String countStr = (String)ffsResponse.getResults();
    	return Integer.parseInt(countStr);
    }

	/**
	 * Splits on ';' with StringTokenizer, which skips empty tokens, so "A;;B" yields [A, B]; a
	 * null string gives null.
	 */
	private List<String> parseMembers(String members) {
		if (members == null) return null;
		
		List<String> list = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(members, ";");

		while (st.hasMoreTokens()){
			String member = st.nextToken();
			list.add(member);
		}
		return list;
	}    
    
    @Override
    public IMember findMember(String memberName) {
        List members = getMember();
        synchronized(members) {
            for (int i = 0; i < members.size(); i++) {
                IMember member = (IMember) members.get(i);
                if (member.getName().equals(memberName)) {
                    return member;
                }
            }
            return null;
        }
    }

    @Override
    public IMember createMember(String memberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        // Builds or finds the model, then publishes a creation event for whatever model was
        // returned.
        IMember member = createMemberModel(memberName, monitor);
        memberCreated(member);

        return member;
    }
    
	@Override
	public IMember createMemberModel(String memberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Upper-cases the name first, so "abc" finds or creates member "ABC".
		memberName = memberName.toUpperCase();
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, this);
		IMember member = findMember(memberName);
		// An existing model is returned without sending C_CREATE_MEMBER.
		if (member != null) return member;
		
		IMVSObject subject = null;
		// Same alias and spirit handling as queryMembers: the referenced data set, or a spirit
		// copy of its element, becomes the command subject.
		if (isAlias()) {
			subject = (IPartitionedDataSet)getReferencedDataSet(monitor);
   			if (useSpirit()) {
   				CommandObject cmdObj = new CommandObject();
   				DataElement baseDE = subject.getDataElement();
   				DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
   				de.setAttribute(3, baseDE.getValue());
   				de.setSpirit(true);
   				cmdObj.setDataElement(de);
   				IMVSFileSystem system = getMVSFileSystem();
   				if (system == null) {
   					IHost host = getISystem();
   					if (host != null) {
   						String hostName = host.getAliasName();
   						IZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
   						system = ((ZOSSystemImage)systemImg).getMVSFileSystemImpl();
   					}
   				}
   				cmdObj.setMVSFileSystem(system);
   				subject = cmdObj;
   			}
		}
		else {
			subject = getMVSObjectForCommandSubject();
		}

		try {
			RSEClient.command(subject,"C_CREATE_MEMBER", memberName, monitor);
		}
		finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		
		// After the host creates the member, models are built for every related data set and the
		// one belonging to this data set is returned.
		return createMemberModels(memberName, monitor);
	}
	
	/**
	 * Newer miners build models from the name alone. Older ones look for a live nested element
	 * with the same name under this data set, or under the referenced one for an alias, and return
	 * null when none is found.
	 */
	IMember createMemberModels(String memberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        IPartitionedDataSet pds = this;
        if (isAlias()) {
        	pds = (IPartitionedDataSet)getReferencedDataSet(monitor);
        }
        IMember member = null;
        if (isMinerSince("7.6.1")) {
        	member = createMemberModels(memberName);
        }
        else {
            List list = pds.getDataElement().getNestedData();
            if (list != null) {
                Object[] results = null;
                synchronized(list) {
                    results = list.toArray();
                }
                for(int i=0; i < results.length; i++){
                    DataElement de = (DataElement) results[i];
                    if (!(de.isDeleted())) {
                        if (de.getName().equals(memberName)) {
                        	member = createMemberModels(de);
                        	break;
                        }
                    }
                }
            }
        }
        return member;
	}
	
	/**
	 * Creates one model per related data set from the same element and returns the model owned by
	 * this data set, or null if this data set is not in the related collection.
	 */
	private IMember createMemberModels(DataElement de) {
    	Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
        Iterator iter = dataSets.iterator();
        IMember member = null;
        while (iter.hasNext()) {
	    	IPartitionedDataSet pds = (IPartitionedDataSet) iter.next();
	    	IMember mem = ((PartitionedDataSet)pds).createOneMemberModel(de);
	    	if (pds == this) {
	    		member = mem;
	    	}
        }
        return member;
	}
	
	/**
	 * Same as the element-based variant but builds name-only models, for miners that return names
	 * instead of elements.
	 */
	private IMember createMemberModels(String name) {
    	Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
        Iterator iter = dataSets.iterator();
        IMember member = null;
        while (iter.hasNext()) {
	    	IPartitionedDataSet pds = (IPartitionedDataSet) iter.next();
	    	IMember mem = ((PartitionedDataSet)pds).createOneMemberModel(null, name);
	    	if (pds == this) {
	    		member = mem;
	    	}
        }
        return member;
	}
	
	private IMember createOneMemberModel(DataElement de) {
    	return createOneMemberModel(de, de.getName());
	}
	
	/**
	 * Adds the model to this data set's list without checking for an existing model of that name;
	 * the creating flag is set for the duration of the setup and cleared before returning.
	 */
	private IMember createOneMemberModel(DataElement de, String name) {
        IMember member = FilesystemUtility.createMember();
		((AbstractMVSResource)member).setCreating(true);		
        if (de != null) {
        	member.setDataElement(de);
        }
        member.setName(name);
        member.setPartitionedDataSet(this);
        member.setISystem(getISystem());
        getMember().add(member);	                        
        // Initializes the member's local mapping properties only after name, parent and system
        // have been set.
        member.setMappingProperties(false);  // initialize the member's local mapping properties

 		((AbstractMVSResource)member).setCreating(false);    	
    	return member;
	}
	
	/**
	 * Allows one retry through queryMembers if the member's element is not yet present.
	 */
	public IMember createMemberModel(String name) {
		return createMemberModel(name, true);
	}
	
	/**
	 * On older miners a live nested element with the name is required. If it is missing on the
	 * first attempt, queryMembers is run with the name as filter and the lookup is repeated once
	 * with first false. A second miss logs and returns null. Newer miners skip the lookup and
	 * build a name-only model.
	 */
	public IMember createMemberModel(String name, boolean first) {
		IMember member = FilesystemUtility.createMember();
		if (!isMinerSince("7.6.1")) {

			DataElement memberDE = null;
			DataElement pdsDE = this.getDataElement();
			List children = pdsDE.getNestedData();

			if (children != null) {
				Iterator iterator = children.iterator();
				while (iterator.hasNext()) {
					Object object = iterator.next();
					DataElement child = (DataElement) object;
					if (!(child.isDeleted())) { // Only return live members
						if (child.getName().equals(name)) {
							memberDE = child;
							break;
						}
					}
				}
			}

			if (memberDE == null) {
				if (first) {
					try {
						// A name containing lower-case letters becomes the "*" filter inside
						// queryMembers, so all members are queried.
						this.queryMembers(name, new NullProgressMonitor());
					} catch (Exception e) {
						LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#createMember: queryMember(" + name +") failed with exception", "com.ibm.ftt.resources.zos", e);
						return null;
					}
					return createMemberModel(name, false);
				}
				LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#createMember: member " + name
							+ "not found", "com.ibm.ftt.resources.zos");
				return null;
			}

			member.setDataElement(memberDE);
		}
		member.setName(name);
		member.setPartitionedDataSet(this);
		member.setISystem(getISystem());
		getMember().add(member);

		return member;
	}
	
    @Override
    public void memberCreated(IMember member) {
    	if (member != null) {
            getResourcePublisher().publish(new ResourceSubscriptionEvent(20, this, null, member));
    	}
    }
    
	@Override
	public void setResourceProperties(boolean force,IProgressMonitor monitor) throws InterruptedException, RemoteFileException { 
		// Uses the cached count unless it is still -1 or the caller forces a refresh.
		if( getCount() >= 0 && !force ) return;

		String attr = null;
		IMVSObject subject = getMVSObjectForCommandSubject();
		try {
			FFSResponse ffsResponse = RSEClient.command(subject,"C_GET_PDS_ATTRIBUTE", monitor);
			attr = (String)ffsResponse.getResults();
		}
		finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		// The attribute text is taken as the member count; an empty or null result, or one that is
		// not a number, is logged and leaves count unchanged.
		if( (attr != null) && (attr.length() != 0) ) {
			try {
				setCount(Integer.parseInt(attr));
			}
			catch(NumberFormatException e) {
				ZosPlugin.logWarning(e.toString());
			}
		}
		else {
			ZosPlugin.logWarning("No attribute for " + getName());
		}
	}
	
    @Override
    public Map findMembers(String filter, String first, String last) {
        List memberList = getMember();
        Map foundMap = new HashMap();
        MemberNamePatternMatcher matcher = null;
        if(filter.contains("?") && isMinerSince("9.1"))
        	matcher = new MemberNamePatternMatcher(filter, false);
        
        synchronized (memberList) {
            if(matcher != null) {
                for (int i = 0; i < memberList.size(); i++) {
                    IMember member = (IMember) memberList.get(i);
                    String name = member.getName();
                    if (matcher.matches(name)) {
                        foundMap.put(name, member);
                    }
                }
            }
            else {
            	// don't add models with names outside of first-last
            	for (int i = 0; i < memberList.size(); i++) {
            		IMember member = (IMember) memberList.get(i);
            		if (StringCompare.compare(filter, member.getName(), false))
            			if ((first == null) || (first.compareTo(member.getName()) <= 0))
            				if ((last == null) || (last.compareTo(member.getName()) >= 0))
            					foundMap.put(member.getName(), member);
            	}
            }
        }
        return foundMap;
    }

    /**
     * Determines if this MVSelement and a DataElement represent/serve
     * the same entity on the target system
     */
    @Override
    public boolean isSameType(DataElement de)
    {
        // Both the superclass check and the exact DataStore type string must agree.
        if (!super.isSameType(de))
            return false;
        return de.getType().equals("mvs.PartitionedDataSetObject");
    }

	@Override
	public String toString() {
		// The count appears as -1 until it has been retrieved.
		StringBuffer result = new StringBuffer(super.toString());

		result.append(" (count: ");
		result.append(count);
		result.append(')');

		return result.toString();
	}
	
    @Override
    public void clearMappingProperties() {
    	// Clears this data set's own mapping properties before those of each member, holding the
    	// member list lock while iterating.
    	super.clearMappingProperties();
    	
    	List members = getMember();
    	synchronized(members) {
			for (int i = 0; i < members.size(); i++) {
				IMember member = (IMember) members.get(i);
				member.clearMappingProperties();
			}
    	}
    }
    
    @Override
    public IFolder getLocalFolder() {
    	// The local folder is looked up in the cache by the file system's alias name and this data
    	// set's full path.
    	String systemName = getMVSFileSystem().getAliasName();
    	IPath path = getFullPath();
    	IFolder folder = CacheManager.getFolder(systemName,path);
    	return folder;
    }

	@Override
	public String getPdsType() {
		// Prefers the cached type, then the data set type. If both are null, listds refreshes the
		// attributes and the type is read again; a listds failure is only logged. A still-null
		// type leaves the cache empty, so the next call repeats the lookup.
		String type = pdsType;
		if (type == null) {
			type = getDsnType();
			if (type == null) {
				try {
					listds(null);
				} catch (Exception ex) {
					ZosPlugin.logError(ex.toString(), ex);
				}
				type = getDsnType();
			}
			setPdsType(type);
		}
		return type;
	}

	@Override
	public void setPdsType(String type) {
		pdsType = type;
	}

	@Override
	public int getMemberCount() {
		// Forces a host query on every call; on failure the error is logged and the previous
		// count, possibly -1, is returned.
		try {
			setResourceProperties(true,new NullProgressMonitor());
		}
		catch( Exception e )
		{ 
			LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#getMemberCount: "+e.toString(), "com.ibm.ftt.resources.zos",e);
		}

		return getCount();
	}
    protected static final String MAXGENS_EDEFAULT = null;
    protected String maxgens = MAXGENS_EDEFAULT;

	@Override
	public void setMaxgens(String maxgens) {
		// Negative or unparseable values become ""; a non-negative value on a data set with no
		// type sets the type to "LIBRARYv2", so "5" is then reported by getMaxgens. Null and ""
		// are stored as given.
		if (maxgens != null && maxgens.length() > 0) {
			try {
		        int n = Integer.parseInt(maxgens);
		        if (n < 0) {
		        	maxgens = "";
		        }
		        else if (n >= 0 && getDsnType() == null) {
		        	setDsnType("LIBRARYv2");
		        }
			}
	        catch (Exception e) {
	        	maxgens = "";
	        }
		}
		this.maxgens = maxgens;
	}

	@Override
	public String getMaxgens() {
		// Maximum generations are reported only for LIBRARYv2 data sets; any other type yields "".
		return "LIBRARYv2".equals(getDsnType()) ? maxgens : "";
	}

	@Override
	public Object getPropertyValue(Object key,MVSPropertiesChangeListener listener,Object source,boolean formatted) {
    	// Only maximum generations and expiration are answered here; a missing expiration date is
    	// shown as "**None**", otherwise as a Date, and every other key goes to the superclass.
    	if (key.equals("id_maxgens"))
    		return getMaxgens();	
    	if (key.equals("id_expiration")) {
    		Calendar expDate = getExpirationDate();
    		if (expDate == null) return "**None**";
    		else return expDate.getTime();
    	}
    	return super.getPropertyValue(key,listener,source,formatted);
    }
    
    /**
     * Set while batchPropertyFetch is sending batches and cleared on each of its exit paths after
     * the connection check.
     */
    private boolean _isBatchFetching = false;
    
    public boolean isBatchFetching() {
    	return _isBatchFetching;
    }
    
    public void setIsBatchFetching(boolean flag) {
    	_isBatchFetching = flag;
    }

    /**
     * Null means the host has not been asked yet; once set, each answer is reused for the life of
     * this model.
     */
    private Boolean _supportsBatchFetch = null;
    private Boolean _supportsBatchFetchFast = null;

    public boolean supportsBatchPropertyFetch()
    {
    	if (_supportsBatchFetch == null) {
    		IMVSObject subject = getMVSObjectForCommandSubject();
    		_supportsBatchFetch = RSEClient.supportsCommand(subject, "C_BATCH_GET_MEMBER_ATTRIBUTES");
    		if (_supportsBatchFetch == null) {
    			_supportsBatchFetch = RSEClient.supportsCommand(subject, "C_BATCH_GET_MEMBER_ATTRIBUTES_FAST");
    		}
    	}

    	if (_supportsBatchFetch) {
    		// members with undefined record format do not support batch attribute fetching
    		if (recfm != null && !recfm.equals("U")) {
    			return true;
    		}
    		else {
    			return false;
    		}
    	}
    	else {
    		return _supportsBatchFetch;
    	}
    }

    public boolean supportsFastBatchPropertyFetch()
    {
    	if (_supportsBatchFetchFast == null) {
    		IMVSObject subject = getMVSObjectForCommandSubject();
    		_supportsBatchFetchFast = RSEClient.supportsCommand(subject, "C_BATCH_GET_MEMBER_ATTRIBUTES_FAST");
    	}
    	return _supportsBatchFetchFast;
    }
    
    private boolean isConnected() {
    	ISubSystem ss = getMVSFileSystem().getSubSystem();
		return ss.isConnected();
    }
    
    /**
     * Time in milliseconds when the last batch fetch ended; 0 means none has run.
     */
    private long _lastBatchFetch = 0;
    /**
     * Synchronized on this data set, so concurrent calls run one after another. A call within 5000
     * ms of the previous fetch ending returns OK without host traffic: a fetch ending at t and a
     * call at t+3000 does nothing.
     */
    public IStatus batchPropertyFetch(IProgressMonitor monitor) {
    	IMVSObject subject = getMVSObjectForCommandSubject();
    	synchronized (this) {
    		if (!isConnected()) {
    			System.out.println("Entered fetch: BUT connection lost");
    			return Status.CANCEL_STATUS;
    		}
	
    		long ct = System.currentTimeMillis();
    		if ((_lastBatchFetch != 0) && ((ct - _lastBatchFetch) < 5000)) {
    			if (isBatchFetching())
    				setIsBatchFetching(false); // all done, reset function
    			return Status.OK_STATUS;
    		}

    		// Undefined record format, or no batch support, cancels without sending a command.
    		if (recfm != null && recfm.equals("U")) {
    			setIsBatchFetching(false); // all done, reset function
    			return Status.CANCEL_STATUS;
    		}
    		else if (!supportsBatchPropertyFetch()) {
    			setIsBatchFetching(false); // all done, reset function
    			return Status.CANCEL_STATUS;
    		}
	
    		setIsBatchFetching(true);
	
    		// The fast command takes every member in one batch; otherwise the batch size comes
    		// from the preference limit.
    		int MAX;
			if (supportsFastBatchPropertyFetch()) {
				MAX = Integer.MAX_VALUE;
			}
			else {
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				MAX = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.batch.get.member.attribute.limit");
			}
	    
			List members = getMember();
			String msg = NLS.bind(ZOSResourcesResources.FetchingMemberAttributes, members.size());
			monitor.beginTask(msg, IProgressMonitor.UNKNOWN);	

			try {
				// With more members than the limit, they are sent in slices; with 250 members and
				// a limit of 100 the batches hold 100, 100 and 50. Only the first batch updates
				// the data set's own attributes, and cancellation stops further slices.
				if (members.size() <= MAX) {
					SubMonitor subMonitor = SubMonitor.convert(monitor);
					internalBatchPropertyFetch(subject, members, true, subMonitor);
					subMonitor.done();
					monitor.worked(members.size());
				}
				else {
					boolean firstFetch = true;
					List subList = new ArrayList();
					for (int i=0; i<members.size() && !monitor.isCanceled(); i++) {
						IMember mem = (IMember)members.get(i);
						subList.add(mem);
						if ((subList.size() == MAX) || ((i+1) == members.size())) {
							SubMonitor subMonitor = SubMonitor.convert(monitor, members.size());
							internalBatchPropertyFetch(subject, subList, firstFetch, subMonitor);
							firstFetch = false;
							subMonitor.done();
							monitor.worked(subList.size());

							subList.clear();
						}
					}
				}
			}
			catch (InterruptedException e) {
				// An interrupted wait marks the monitor canceled, so the method ends with
				// CANCEL_STATUS instead of rethrowing.
				if (!isConnected()) {
					System.out.println("Interrupted: connection lost");
				}
				monitor.setCanceled(true);
			}
			finally {
				// Runs on both normal and interrupted exits: records the end time for the 5000 ms
				// window, clears the fetching flag, and deletes the spirit subject shared by all
				// batches.
				_lastBatchFetch = System.currentTimeMillis();
				setIsBatchFetching(false); // all done, reset function
				if (useSpirit()) {
					DataElement de = subject.getDataElement();
					de.getDataStore().deleteObject(de.getParent(), de);
				}
			}
    	}

    	if (monitor.isCanceled())
    		return Status.CANCEL_STATUS;
    	
    	return Status.OK_STATUS;
    }

    /**
     * Selects members whose attributes are missing, "LEGACY" or stale and that are not already
     * running C_GET_ATTRIBUTE. Names are joined with ';' and mappings as transfer,hostCp,localCp
     * joined with ';', so members A and B give "A;B" and "t1,h1,l1;t2,h2,l2". With nothing
     * selected, the empty list is returned without a host call.
     */
    private List<IMember> internalBatchPropertyFetch(IMVSObject subject, List members, boolean updateDatasetProperties, IProgressMonitor monitor) throws InterruptedException {
    	DataElement deObj = subject.getDataElement();
    	DataStore ds = deObj.getDataStore();

    	List<IMember> membersToQuery = new ArrayList<IMember>();
    	StringBuffer nameBuf = new StringBuffer();
    	StringBuffer mappingBuf = new StringBuffer();

    	for (int i=0; i<members.size(); i++) {
    		Member mem = (Member)members.get(i);
    		boolean alreadyFetching = false; 
    		if (mem instanceof AbstractMVSResource)
    			alreadyFetching = ((AbstractMVSResource)mem).isCommandExecuting("C_GET_ATTRIBUTE");
	    
    		String retAttr = mem.getRetrievedAttributes();
    		if ((retAttr == null || retAttr.equals("LEGACY") || mem.isStale()) && !alreadyFetching) {
    			if (membersToQuery.size() > 0) {
    				nameBuf.append(";");
    				mappingBuf.append(";");
    			}
    			nameBuf.append(mem.getName());
	    	
    			String transfer = mem.getTransfer();
    			String hostCp = mem.getHostCp();
    			String localCp = mem.getLocalCp();
    			String mappingStr = transfer + "," + hostCp + "," + localCp;
    			mappingBuf.append(mappingStr);

    			membersToQuery.add(mem);
    		}
    	}
	    
    	if (membersToQuery.size() == 0)
    		return membersToQuery;

    	// Uses the fast command when the host offers it, which also decides later whether maximum
    	// generations are copied.
    	boolean fastSupported = RSEClient.supportsCommand(subject, "C_BATCH_GET_MEMBER_ATTRIBUTES_FAST");
    	DataElement queryCmd;
	    
    	if (fastSupported) {
    		queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_BATCH_GET_MEMBER_ATTRIBUTES_FAST");
    	}
    	else {
    		queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_BATCH_GET_MEMBER_ATTRIBUTES");
    	}
    	DataElement arg = RSEClient.argument(subject, "members", nameBuf.toString(), mappingBuf.toString());
	    
    	// The command goes straight to the DataStore and the thread blocks until the status
    	// element is updated; an interruption propagates to batchPropertyFetch.
    	DataElement status = ds.command(queryCmd, arg, deObj);	 
	    
    	DStoreStatusMonitor smon = new DStoreStatusMonitor(ds);
    	try {
    		smon.waitForUpdate(status, monitor);
    	}
    	catch (InterruptedException e) {
    		throw e;
    	}
	    
    	if (monitor.isCanceled())
    		return null;
	    
    	FFSResponse ffsResponse = FFSResponse.createFFSResponse(status);
    	boolean success = ffsResponse.isSuccess();
    	// A response that is not marked successful still counts as success when the status source
    	// is empty.
    	if (!success) {
    		// an empty status source also counts as success
    		String source = status.getSource();
    		success = source.isEmpty();
    	}
    	if (success && !status.getName().equals("cancelled")) {
    		StringBuffer buf = status.getBuffer();
    		if (buf == null) {
    			return null;
    		}
    		String results = buf.toString();

    		// Results are matched to the selected members by position. String.split drops trailing
    		// empty strings, so members past the last non-empty entry are left unchanged, and
    		// surplus entries are ignored.
    		String[] resultList = results.split(",");
    		for (int i=0; i<membersToQuery.size() && i<resultList.length; i++) {
    			IMember mem = membersToQuery.get(i);

    			String val = resultList[i];
    			if (val.length() > 0) {
    				FFSDirElement dirElement = FFSAttributeParser.parse(val);
    				mem.setCreationDate(dirElement.getCreationDate());
    				mem.setModifiedDate(dirElement.getModifiedDate());
    				mem.setSize(dirElement.getFileSize());
    				mem.setLineCount(dirElement.getLineCount());
    				mem.setRetrievedAttributes(dirElement.getRetrievedAttributes());
    				mem.setUserId(dirElement.getUserId());
    				mem.setLockOwnerProperty(dirElement.getLockOwnerProperty());
    				mem.setRecordCount(new Integer(dirElement.getRecordCount()));
                       
    				// On the first batch, each parsed entry overwrites the data set's record
    				// format and record length, so the last member's values remain.
    				if (updateDatasetProperties) {
                    	setRecfm(dirElement.getRecfm());
                        setLrecl(String.valueOf(dirElement.getLrecl()));                           
                        
                    	if (!fastSupported)
                    		setMaxgens(""+dirElement.getMaxgens());
                    }
                    
                    // the attributes are now retrieved, so reset the member's command state
                    if (mem instanceof AbstractMVSResource) {
                    	AbstractMVSResource amem = (AbstractMVSResource)mem;
                    	amem.setCommandState("C_GET_ATTRIBUTE", 2);
                    	amem.setStale(false);    	
                    }
                    mem.setRetrievedAttributes(dirElement.getRetrievedAttributes());	    	
    			}
    			else {
    				// An empty entry marks the size, line count, dates, user and lock owner as
    				// unavailable and clears the stale flag, so the member is not selected again
    				// on the next fetch.
    				AbstractMVSResource amem = (AbstractMVSResource)mem;
    				amem.markUnavailable("id_size");
    				amem.markUnavailable("id_linecount");
    				amem.markUnavailable("id_last");
    				amem.markUnavailable("id_create");
    				amem.markUnavailable("id_userid");
    				amem.markUnavailable("id_lockowner");
    				amem.setStale(false);
    			}
    		}
    	}
    	else {
    		// On failure the status buffer replaces the response message before logging; only the
    		// "no available attributes" source marks every selected member as unavailable.
    		StringBuffer buf = status.getBuffer();
    		if (buf != null) {
    			ffsResponse.setMessage(buf.toString());
    		}
    		ZosPlugin.logError("PartitionedDataSet.internalBatchPropertyFetch() failed with " + ffsResponse.getMessage());
    		String source = status.getSource();
    		if (source.equals("no available attributes")) {
    			for (int i=0; i<membersToQuery.size(); i++) {
    				IMember mem = membersToQuery.get(i);
    				AbstractMVSResource amem = (AbstractMVSResource)mem;
    				amem.markUnavailable("id_size");
    				amem.markUnavailable("id_linecount");
    				amem.markUnavailable("id_last");
    				amem.markUnavailable("id_create");
    				amem.markUnavailable("id_userid");
    				amem.markUnavailable("id_lockowner");
    				amem.setStale(false);
    			}
    		}
    	}
    	// Returns the selected members whether or not attributes were applied to them.
    	return membersToQuery;
 	}

 }
