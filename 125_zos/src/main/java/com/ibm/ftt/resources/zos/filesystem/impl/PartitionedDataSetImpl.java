package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.util.MemberNamePatternMatcher;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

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
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Partitioned Data Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl#getCount <em>Count</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl#getMember <em>Member</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class PartitionedDataSetImpl extends DataSetImpl implements PartitionedDataSet 
{

	//-------------------------------------------------------------------------
	// Class members
	//-------------------------------------------------------------------------
	
	/**
	 * The copy right notice
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	
	/**
	 * The default value of the '{@link #getCount() <em>Count</em>}' attribute.
	 * @see #getCount()
	 * @generated
	 * @ordered
	 */
	protected static final int COUNT_EDEFAULT = -1;

	//-------------------------------------------------------------------------
	// Instance members
	//-------------------------------------------------------------------------
	
	/**
	 * The cached value of the '{@link #getCount() <em>Count</em>}' attribute.
	 * @see #getCount()
	 * @generated
	 * @ordered
	 */
	protected int count = COUNT_EDEFAULT;

	protected boolean _debug = false;

	/**
	 * The cached value of the '{@link #getMember() <em>Member</em>}' containment reference list.
	 * @see #getMember()
	 * @generated
	 * @ordered
	 */
	protected EList member = null;

	
	//-------------------------------------------------------------------------
    // Constructors
	//-------------------------------------------------------------------------

	/**
	 * Construct the object
	 */
	protected PartitionedDataSetImpl() {
		super();
	}

	//-------------------------------------------------------------------------
	// Overridden methods
	//-------------------------------------------------------------------------
	
	/*
	 * @see org.eclipse.emf.ecore.impl.BasicEObjectImpl#eStaticClass()
	 */
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getPartitionedDataSet();
	}

	//-------------------------------------------------------------------------
	// Methods implementing FilesystemPackage.PartitionedDataSet
	//-------------------------------------------------------------------------

	/**
	 * <!-- begin-user-doc -->
	 * @return the value of the '<em>Count</em>' attribute.
	 * @see #setCount(int)
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getPartitionedDataSet_Count()
	 * @model unique="false" dataType="org.eclipse.emf.ecore.xml.type.Int"
	 * @generated
	 */
	public int getCount() 
	{
		return count;
	}

	/**
	 * <!-- begin-user-doc -->
	 * Set the value of the '{@link com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl#getCount <em>Count</em>}' attribute.
	 * <!-- end-user-doc -->
	 * @param newCount The new value of the '<em>Count</em>' attribute.
	 * @see #getCount()
	 * @generated
	 */
	public void setCount(int newCount) 
	{
		int oldCount = count;
		count = newCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FilesystemPackage.PARTITIONED_DATA_SET__COUNT, oldCount, count));
	}

	/**
	 * <!-- begin-user-doc -->
	 * @return the value of the '<em>Member</em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.filesystem.Member}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet <em>Partitioned Data Set</em>}'.
	 * <!-- begin-model-doc -->
	 * This count may or may not match the number of members in the Member list field.
	 * The member list is a cached view of members detected via the queryMembers mechanism
	 * <!-- end-model-doc -->
	 * @see com.ibm.ftt.resources.zos.filesystem.FilesystemPackage#getPartitionedDataSet_Member()
	 * @see com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet
	 * @model type="com.ibm.ftt.resources.zos.filesystem.Member" containment="true" resolveProxies="false" eOpposite="com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet" transient="true"
	 * @generated
	 */
	public EList getMember() 
	{
		if (member == null)
		 member = new EObjectContainmentWithInverseEList(Member.class, this, FilesystemPackage.PARTITIONED_DATA_SET__MEMBER, FilesystemPackage.MEMBER__PARTITIONED_DATA_SET);
		return member;
	}

	
	//-------------------------------------------------------------------------
	// Methods implementing ZOS interface
	//-------------------------------------------------------------------------

	public void compress(String backup, IProgressMonitor monitor) throws InterruptedException,RemoteFileException 
	{
		// Check that this guy exists and the operation is allowed
		MVSResourceOperationValidator.getInstance().checkOperation(
				FileOperationType.getInstance(), FileOperation.COMPRESS, this);

		// Compress this guy
		MVSObject subject = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_COMPRESS", backup, monitor);
		} finally {
			// delete the temporary element created for the command
			if( useSpirit() )
			{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		
		// message type 1 = informational message
		if ((ffsResponse.isSuccess()) && (ffsResponse.getMessageType() == 1)){
			String msg = ffsResponse.getMessageString();
			ZosPlugin.logWarning(msg);
			throw new RemoteFileException(msg);
		} 
	}

	private int _creatingNewMemberCount = 0;

	public synchronized void setCreatingNewMember(boolean isCreatingNewMember) 
	{
		if (isCreatingNewMember)
		{
			_creatingNewMemberCount++;
		}
		else
		{
			_creatingNewMemberCount--;
		}
	}
	public synchronized boolean isCreatingNewMember() 
	{
		if (_creatingNewMemberCount > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Refresh the member list for this data set.
	 * @param filter the member name filter
	 */
	public void queryMembers(String filter, IProgressMonitor monitor) throws InterruptedException,RemoteFileException {
		queryMembers(filter, "", 0, false, false, false, false, monitor);
	}

	public int[] queryMembers(String filter, String startShown, int numShown,
        boolean useCache, boolean backward, boolean locate, boolean navigate,
        IProgressMonitor monitor)
    throws InterruptedException,RemoteFileException 
    {
		if (filter.toUpperCase() != filter) filter = "*";

		// Check the filesystem		
		MVSFileSystemImpl fileSystem = (MVSFileSystemImpl) getMVSFileSystem();
		if( null == fileSystem )
		{
			LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#queryMembers: MVSFileSystem is null for PDS " + getName(), "com.ibm.ftt.resources.zos");
			return new int[2];
		}
		// Cannot query child model when subscribing
		if (fileSystem.isHandlingSubscription() || isCreatingNewMember())
			return new int[2];
		
		fileSystem.setQueryingChildModel(true);
		try {
		
		PartitionedDataSet pds = this;
		MVSObject subject = null;
		if (isAlias()) 
		{
			pds = (PartitionedDataSet) getReferencedDataSet(monitor);
			subject = pds;
			if( useSpirit() )
			{
				CommandObjectImpl cmdObj = new CommandObjectImpl();
				DataElement baseDE = subject.getDataElement();
				DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
				de.setAttribute(DE.A_VALUE, baseDE.getValue());  // value attribute
				de.setSpirit(true);
				cmdObj.setDataElement(de);
				MVSFileSystem system = getMVSFileSystem();
				if( system == null )
				{
					IHost host = getISystem();
					if( host != null )
					{
						String hostName = host.getAliasName();
						ZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
						system = ((ZOSSystemImageImpl)systemImg).getMVSFileSystemImpl();						
					}
				}
				cmdObj.setMVSFileSystem(system);
				subject = cmdObj;
			}
		}
		else
			subject = getMVSObjectForCommandSubject();			
		
		DataElement pdsDE = pds.getDataElement();
		DataElement[] args = new DataElement[3];
		args[0] = RSEClient.argument(subject, startShown, filter, Integer.toString(numShown));
		String flag = "";
		if (useCache)
			flag += "C";
		if (backward)
			flag += "B";
		if (locate)
			flag += "L";
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		if (store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"))
			flag += "N";
		flag += "H";  // handle place-holder boundaries
		args[1] = RSEClient.argument(subject, flag);
		// pass the client locale to the server
		Locale locale = Locale.getDefault();
		args[2] = RSEClient.argument(subject, locale.getLanguage(), locale.getCountry(), locale.getVariant());

	    FFSResponse ffsResponse = null;
	    try
	    {
	     ffsResponse = RSEClient.command( subject, "C_QUERY_MEMBERS", args, 3600, monitor );
	    } finally {
			// delete the temporary element created for the command
			if( useSpirit() )
			{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}	    	
	    }
		
		// boundaries, where partial lists are returned
		List list = null;
		boolean partial = false;
		// place-holder boundaries
		int before = 0;
		int after = 0;
		// additional boundary limits, for partial list
		String first = null;
		String last = null;

		if( isMinerSince("7.6.1") )
		{
			String members = (String)ffsResponse.getResults();
			List<String> slist = parseMembers(members);

			if( slist.size() > 0 )
			{				
				// detect boundary place-holders
				if( slist.get(0).startsWith("<PLACE_HOLDER>") )
				{
					before = Integer.parseInt(slist.get(0).substring("<PLACE_HOLDER>".length()));
					slist.remove(0); // remove the place-holder from the list
					partial = true;
				}
				if( (slist.size() > 0) && slist.get(slist.size()-1).startsWith("<PLACE_HOLDER>") )
				{
					after = Integer.parseInt(slist.get( (slist.size()-1) ).substring("<PLACE_HOLDER>".length()));
					slist.remove( (slist.size()-1) ); // remove the place-holder from the list
					partial = true;
				}					     
				// represent the first and last elements as Strings too, for ease of use later
				if( partial && ( slist.size() > 0 ) )
				{
					first = slist.get(0);
					last = slist.get(slist.size()-1);
				}
			}
			list = slist;
		}
		else
			list = pdsDE.getNestedData();
		
		if (list != null) {
			
			Object[] results = null;
			synchronized (list) {
				results = list.toArray();
			}
			
			MVSFileSystem mvsFS = getMVSFileSystem();
			if( mvsFS == null )
			{
				return new int[2];
			}
			Collection dataSets = mvsFS.getRelatedDataSets(this);
			Iterator iter = dataSets.iterator();
			while (iter.hasNext()) 
			{
				Object ds = iter.next();
				if (!(ds instanceof PartitionedDataSet)) continue;
				
				pds = (PartitionedDataSet) ds;

				// Support for "?" in the search string
				
				Map nameMap = pds.findMembers(filter, first, last);
				MemberNamePatternMatcher matcher = null;
				if (filter.contains("?") && isMinerSince("9.1"))
				{
					matcher = new MemberNamePatternMatcher(filter, false);					
				}

				for (int i=0; i<results.length; i++) 
				{
					DataElement de = null;
					String name = null;
					if( isMinerSince("7.6.1") )
					{
						name = (String)results[i];
					}
					else
					{
						de = (DataElement)results[i];						
						name = de.getName();
					}
					
					// Skip deleted data elements
					if (de != null && de.isDeleted()) continue;
					
					// Try to match the member name
					if (matcher != null)
					{
						if (!matcher.matches(name))  continue;
					}
					else
					{
						if (!StringCompare.compare(filter, name, false)) continue;						
					}	
					
					Member member = (Member)nameMap.remove(name);
					if (member == null) 
					{
						member = ((PartitionedDataSetImpl)pds).createOneMemberModel(de, name);
						// Register the member with the properties of its local file
						IFile file = member.getLocalResource();
						PBSystemIFileProperties prop = new PBSystemIFileProperties(file);
						prop.setMVSResource(member);
						((PartitionedDataSetImpl)pds).memberCreated(member);
					} 
					else
					{
						// If we're given a de, i.e. have a non-null de, then reset the de
						if (de != null)
							member.setDataElement(de);
		
						// don't blank out mapping if we're just navigating
						if( !navigate )
							member.clearResourceProperties(true);
					}
				}
				
				// Members no longer returned by the server are marked as deleted
				Collection members = nameMap.values();
				if( members.size() > 0 )
				{
					Object[] objArray = members.toArray();
				
					for( int i = 0; i < objArray.length; i++ )
					{
						MemberImpl mem = (MemberImpl)objArray[i];
						if( !mem.isDeleted() )
						{
							mem.deleted(monitor);
							mem.setDeleted(true);
						}
				
					}
						
				}
			}
			
		}

		return new int[] {before,after};		
		} finally {
			fileSystem.setQueryingChildModel(false);
		}
    }

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#queryMembersCount(java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public int queryMembersCount(String filter, IProgressMonitor monitor) throws InterruptedException,RemoteFileException 
	{
		if( !isMinerSince("8.0.3") ) return 0;
		
		String flag = "";
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		if (store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"))
		{
			flag += "N";
		}
		
		MVSObject subject = getMVSObjectForCommandSubject();
		DataElement args = RSEClient.argument(subject, flag, filter, "");

		FFSResponse ffsResponse = null;
	    try
	    {
	    	ffsResponse = RSEClient.command( subject, "C_QUERY_MEMBERS_COUNT", args, 3600, monitor );
	    } finally {
	    	// delete the temporary element created for the command
	    	if( useSpirit() )
	    	{
	    		DataElement de = subject.getDataElement();
	    		de.getDataStore().deleteObject(de.getParent(), de);
	    	}	    	
	    }
		String countStr = (String)ffsResponse.getResults();
		return Integer.parseInt(countStr);		
	}

	
	private List<String> parseMembers(String members)
	{
		if( members == null ) return null;
		
		List list = new LinkedList<String>();
		StringTokenizer st = new StringTokenizer(members, ";");
		while( st.hasMoreTokens() )
		{
			String member = st.nextToken();
			list.add(member);
		}
		return list;
		
	}
	
	public Member findMember (String memberName)
	{
		List members = getMember();
		synchronized(members)
		{
			for (int i=0; i<members.size(); i++) 
			{
				Member member = (Member)members.get(i);
				if (member.getName().equals(memberName)) {
					return member;
				}
			}	
		}
		return null;
	}
	
	public Member createMember (String memberName, IProgressMonitor monitor) throws InterruptedException,RemoteFileException 
	{
		Member member = createMemberModel(memberName, monitor);
		memberCreated(member);
		return member;
	}
	
	public Member createMemberModel (String memberName, IProgressMonitor monitor) throws InterruptedException,RemoteFileException 
	{
		// Convert to upper case
		memberName = memberName.toUpperCase();
		
		// Check that this guy is writeable and the operation is allowed
		MVSResourceOperationValidator.getInstance().checkOperation(
				FileOperationType.getInstance(), FileOperation.WRITE, this);
		
		// If it already exists, return it!
		Member member = findMember(memberName);
		if (member != null) return member;
		
		MVSObject subject = null;
		if (isAlias()) 
		{
			subject = (PartitionedDataSet) getReferencedDataSet(monitor);
			if( useSpirit() )
			{
				CommandObjectImpl cmdObj = new CommandObjectImpl();
				DataElement baseDE = subject.getDataElement();
				DataElement de = getDataStore().createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
				de.setAttribute(DE.A_VALUE, baseDE.getValue());  // value attribute
				de.setSpirit(true);
				cmdObj.setDataElement(de);
				MVSFileSystem system = getMVSFileSystem();
				if( system == null )
				{
					IHost host = getISystem();
					if( host != null )
					{
						String hostName = host.getAliasName();
						ZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
						system = ((ZOSSystemImageImpl)systemImg).getMVSFileSystemImpl();						
					}
				}
				cmdObj.setMVSFileSystem(system);
				subject = cmdObj;
			}
		}
		else
			subject = getMVSObjectForCommandSubject();
		
		// Make the call to the server to create the member
		try 
		{
			RSEClient.command(subject, "C_CREATE_MEMBER", memberName, monitor);
		} finally {
			// delete the temporary element created for the command
			if( useSpirit() )
			{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		
		// return the created model just for convenience
		return createMemberModels(memberName, monitor);
	} 	

	
	Member createMemberModels (String memberName, IProgressMonitor monitor) throws InterruptedException,RemoteFileException 
	{
		PartitionedDataSet pds = this;
		if (isAlias()) {
			pds = (PartitionedDataSet)getReferencedDataSet(monitor);
		}

		Member member = null;
		if( isMinerSince("7.6.1") )
		{
			member = createMemberModels(memberName); // since we don't have a 'de', just the name
		}
		else
		{
			List list = pds.getDataElement().getNestedData();
			if (list != null) {
	
				Object[] results = null;
				synchronized (list) {
					results = list.toArray();
				}
				
				for (int i=0; i<results.length; i++) 
				{
					DataElement de = (DataElement)results[i];
					if( de.isDeleted() ) continue;

					if( de.getName().equals(memberName) )
					{
						member = createMemberModels(de);
						break;
					}
				}
			}
		}
		return member;
	} 	

	private Member createMemberModels(DataElement de)
	{
		// Create a Member model entry on all related PDSes
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		Iterator iter = dataSets.iterator();
		Member member = null;
		while (iter.hasNext()) {
			PartitionedDataSet pds = (PartitionedDataSet)iter.next();
			Member mem = ((PartitionedDataSetImpl)pds).createOneMemberModel(de);
			if (pds == this) member = mem;
		}

		return member;
	}
	
	// There is no DataElement when the member is known by name only,
	// so the member models are created with just the name set.
	private Member createMemberModels(String name)
	{
		// Create a Member model entry on all related PDSes
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		Iterator iter = dataSets.iterator();
		Member member = null;
		while (iter.hasNext()) {
			PartitionedDataSet pds = (PartitionedDataSet)iter.next();
			Member mem = ((PartitionedDataSetImpl)pds).createOneMemberModel(null, name);   // null DataElement
			if (pds == this) member = mem;
		}

		return member;		
	}
	

	private Member createOneMemberModel(DataElement de)
	{
		return createOneMemberModel(de, de.getName());
	}
	
	/**
	 * Create a member model.  This doesn't require the DataElement, just the name, but
	 * the DataElement can be set later. 
	 * @param de
	 * @param name
	 * @return the new member
	 */
	private Member createOneMemberModel(DataElement de, String name)
	{
		// Create a Member model entry on an existing pds
		Member member = FilesystemFactory.eINSTANCE.createMember();
		((MVSResourceImpl)member).setCreating(true);
		if( de != null )
		{
			member.setDataElement(de);		
		}

		member.setName(name);
		member.setPartitionedDataSet(this);
		member.setISystem(getISystem());
		
		// new members start with the mapping flag turned off
		member.setMappingProperties(false); 
		((MVSResourceImpl)member).setCreating(false);

		return member;
	}
	

	/**
	 * Create a member model for the given member name
	 * @param name
	 * @generated NOT
	 */
	public Member createMemberModel(String name)
	{
		return createMemberModel(name, true);
	}

	public Member createMemberModel(String name, boolean first)
	{
		Member member = FilesystemFactory.eINSTANCE.createMember();
		
		if( !isMinerSince("7.6.1") )
		{
			DataElement memberDE = null;
		
			DataElement pdsDE = getDataElement();
			List children = pdsDE.getNestedData();
			if (children != null) 
			{
				for (Iterator iter = children.iterator(); iter.hasNext();) 
				{
					DataElement child = (DataElement)iter.next();
					if( child.isDeleted() ) continue;
	
					if( child.getName().equals(name) )
					{
						memberDE = child;
						break;
					}
				}
			}
			if( memberDE == null )
			{

				if( first )
				{
					// In this case the query members didn't return a member
					// so force a query for the member name									
					try 
					{
						queryMembers(name, new NullProgressMonitor());
					} catch (Exception e) {
						LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#createMember: queryMember(" + name + ") failed with exception", "com.ibm.ftt.resources.zos", e);
						return null;
					} 
					return createMemberModel(name, false);					
				} 
				else
				{
					LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#createMember: member " + name + "not found", "com.ibm.ftt.resources.zos");
					return null;
				}
			}
			member.setDataElement(memberDE);
		}
		
		member.setName(name);
		member.setPartitionedDataSet(this);
		member.setISystem(getISystem());
 		
		return member;
	}


	public void memberCreated(IMember member) 
	{
        if( null != member )
        {
        	// 20 = resource created event
        	getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, member));
        }		
	}
	
	/**
	 * Retrieve the member count of the PDS from the server.
	 * @generated NOT
	 */
	public void setResourceProperties(boolean force, IProgressMonitor monitor) throws InterruptedException,RemoteFileException
	{
		// Bail if nothing to do!
		if( getCount() >= 0 && !force )
			return;
				
		String attr = null;
		
		MVSObject subject = getMVSObjectForCommandSubject();
		
		try
		{
		
			FFSResponse ffsResponse = RSEClient.command(subject, "C_GET_PDS_ATTRIBUTE", monitor);
			attr = (String)ffsResponse.getResults();
		} finally {
			// delete the temporary element created for the command
			if( useSpirit() )
			{
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		
		if( attr == null || attr.length() == 0 )
		{
			ZosPlugin.logWarning("No attribute for " + getName());
		}
		else
		{
			try {
				setCount(Integer.parseInt(attr));
			} catch( NumberFormatException e )
			{
				ZosPlugin.logWarning(e.toString());
			}
		}		
	}
	
	// Find matching members, optionally limited to the range first..last
	public Map findMembers (String filter, String first, String last) 
	{
		List memberList = getMember();
		Map foundMap = new HashMap();
		MemberNamePatternMatcher matcher = null;
		
		// Check for the new miner level, and if the filter does 
		// contain the expected chars, do the translation work 
		if (filter.contains("?") && isMinerSince("9.1"))
		{
			matcher = new MemberNamePatternMatcher(filter, false);
		}
		
		synchronized(memberList) 
		{
			if (matcher != null)
			{
				for (int i=0; i<memberList.size(); i++) 
				{
					Member member = (Member)memberList.get(i);
					String name = member.getName();
					 if (matcher.matches(name) && (first == null || first.compareTo(name) <= 0) && (last == null || last.compareTo(name) >= 0))
					 {
							foundMap.put(name, member);	 						 	
					 }
				}				
			} 
			else
			{
				for (int i=0; i<memberList.size(); i++) 
				{
					Member member = (Member)memberList.get(i);
					if( StringCompare.compare(filter, member.getName(), false) )  
					{
						if( (first == null || first.compareTo(member.getName()) <= 0) && (last == null || last.compareTo(member.getName()) >= 0) )
						{
							foundMap.put(member.getName(), member);						
						}						
					}
				}				
			}
		}
		return foundMap;
	}

	// Define this guy
	public boolean isSameType (DataElement de) 
	{
		if (!super.isSameType(de))
			return false;
		return de.getType().equals("mvs.PartitionedDataSetObject");
	}


	//-------------------------------------------------------------------------
	// Other methods
	//-------------------------------------------------------------------------
	
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs)
    {
      if (featureID >= 0)
      {
        switch (eDerivedStructuralFeatureID(featureID, baseClass))
        {
          case FilesystemPackage.PARTITIONED_DATA_SET__HLQ:
          {
            if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
            return eBasicSetContainer(otherEnd, FilesystemPackage.PARTITIONED_DATA_SET__HLQ, msgs);
          }
          case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER:
          {
        	  synchronized(this.getMember())
				{
					return ((InternalEList)getMember()).basicAdd(otherEnd, msgs);
				}
          }
        }
        return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
      }
      if (eContainer != null)
        msgs = eBasicRemoveFromContainer(msgs);
      return eBasicSetContainer(otherEnd, featureID, msgs);
    }

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs)
    {
      if (featureID >= 0)
      {
        switch (eDerivedStructuralFeatureID(featureID, baseClass))
        {
          case FilesystemPackage.PARTITIONED_DATA_SET__HLQ:
          {
            return eBasicSetContainer(null, FilesystemPackage.PARTITIONED_DATA_SET__HLQ, msgs);
          }
          case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER:
          {
				synchronized(this.getMember())
				{
					return ((InternalEList)getMember()).basicRemove(otherEnd, msgs);
				}
          }
        }
        return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
      }
      return eBasicSetContainer(null, featureID, msgs);
    }

	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs)
	{
      if (eContainerFeatureID >= 0)
      {
        switch (eContainerFeatureID)
        {
          case FilesystemPackage.PARTITIONED_DATA_SET__HLQ:
          {
            return eContainer.eInverseRemove(this, FilesystemPackage.HLQ__DATA_SET, HLQ.class, msgs);
          }
        }
        return eDynamicBasicRemoveFromContainer(msgs);
      }
      else
      {
        return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
      }
	}

    public Object eGet(EStructuralFeature eFeature, boolean resolve) 
    {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
		case FilesystemPackage.PARTITIONED_DATA_SET__DELETED :
		{
			return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DATA_ELEMENT :
		{
			return getDataElement();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ISYSTEM :
		{
			return getISystem();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NAME :
		{
			return getName();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CREATION_DATE :
		{
			return getCreationDate();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MODIFIED_DATE :
		{
			return getModifiedDate();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SIZE :
		{
			return getSize();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENSION :
		{
			return getExtension();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__TRANSFER :
		{
			return getTransfer();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HOST_CP :
		{
			return getHostCp();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LOCAL_CP :
		{
			return getLocalCp();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BAD_HEX :
		{
			return isBadHex() ? Boolean.TRUE : Boolean.FALSE;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SEQ_NO :
		{
			return isSeqNo() ? Boolean.TRUE : Boolean.FALSE;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REVISION :
		{
			return getRevision();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NOT_SYMBOL :
		{
			return getNotSymbol();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__GENERIC_MAPPING :
		{
			if (resolve)
			{
				return getGenericMapping();
			}
			return basicGetGenericMapping();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPECIFIC_MAPPING :
		{
			if (resolve)
			{
				return getSpecificMapping();
			}
			return basicGetSpecificMapping();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BIDI_OPTIONS :
		{
			return getBidiOptions();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__VOLUME :
		{
			return getVolume();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSN_TYPE :
		{
			return getDsnType();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSORG :
		{
			return getDsorg();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__RECFM :
		{
			return getRecfm();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LRECL :
		{
			return getLrecl();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BLKSIZE :
		{
			return getBlksize();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENTS :
		{
			return getExtents();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPACE_UNITS :
		{
			return getSpaceUnits();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__PRIMARY :
		{
			return getPrimary();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SECONDARY :
		{
			return getSecondary();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE_DATE :
		{
			return getReferenceDate();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXPIRATION_DATE :
		{
			return getExpirationDate();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CATALOGED :
		{
			return getCataloged();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ALIAS :
		{
			return isAlias() ? Boolean.TRUE : Boolean.FALSE;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE :
		{
			return getReference();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HLQ :
		{
			return getHLQ();
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__COUNT :
		{
			return new Integer(getCount());
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER :
		{
			return getMember();
		}
      }
      return eDynamicGet(eFeature, resolve);
    }

	@SuppressWarnings("unchecked")
	public void eSet(EStructuralFeature eFeature, Object newValue) 
	{
      switch (eDerivedStructuralFeatureID(eFeature))
      {
		case FilesystemPackage.PARTITIONED_DATA_SET__DELETED :
		{
			setDeleted((Boolean)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DATA_ELEMENT :
		{
			setDataElement((DataElement)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ISYSTEM :
		{
			setISystem((IHost)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NAME :
		{
			setName((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CREATION_DATE :
		{
			setCreationDate((Calendar)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MODIFIED_DATE :
		{
			setModifiedDate((Calendar)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SIZE :
		{
			setSize((Integer)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENSION :
		{
			setExtension((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__TRANSFER :
		{
			setTransfer((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HOST_CP :
		{
			setHostCp((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LOCAL_CP :
		{
			setLocalCp((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BAD_HEX :
		{
			setBadHex((Boolean)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SEQ_NO :
		{
			setSeqNo((Boolean)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REVISION :
		{
			setRevision((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NOT_SYMBOL :
		{
			setNotSymbol((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__GENERIC_MAPPING :
		{
			setGenericMapping((MVSFileMapping)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPECIFIC_MAPPING :
		{
			setSpecificMapping((MVSFileMapping)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BIDI_OPTIONS :
		{
			setBidiOptions((BidiOptions)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__VOLUME :
		{
			setVolume((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSN_TYPE :
		{
			setDsnType((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSORG :
		{
			setDsorg((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__RECFM :
		{
			setRecfm((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LRECL :
		{
			setLrecl((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BLKSIZE :
		{
			setBlksize((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENTS :
		{
			setExtents((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPACE_UNITS :
		{
			setSpaceUnits((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__PRIMARY :
		{
			setPrimary((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SECONDARY :
		{
			setSecondary((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE_DATE :
		{
			setReferenceDate((Calendar)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXPIRATION_DATE :
		{
			setExpirationDate((Calendar)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CATALOGED :
		{
			setCataloged((Boolean)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ALIAS :
		{
			setAlias((Boolean)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE :
		{
			setReference((String)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HLQ :
		{
			setHLQ((HLQ)newValue);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__COUNT :
		{
			setCount(((Integer)newValue).intValue());
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER :
		{
			getMember().clear();
			getMember().addAll((Collection)newValue);
			return;
		}
      }
      eDynamicSet(eFeature, newValue);
	}

    public void eUnset(EStructuralFeature eFeature)
  {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
		case FilesystemPackage.PARTITIONED_DATA_SET__DELETED :
		{
			setDeleted(false);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DATA_ELEMENT :
		{
			setDataElement(DATA_ELEMENT_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ISYSTEM :
		{
			setISystem(ISYSTEM_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NAME :
		{
			setName(NAME_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CREATION_DATE :
		{
			setCreationDate(CREATION_DATE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MODIFIED_DATE :
		{
			setModifiedDate(MODIFIED_DATE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SIZE :
		{
			setSize(SIZE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENSION :
		{
			setExtension(EXTENSION_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__TRANSFER :
		{
			setTransfer(TRANSFER_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HOST_CP :
		{
			setHostCp(HOST_CP_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LOCAL_CP :
		{
			setLocalCp(LOCAL_CP_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BAD_HEX :
		{
			setBadHex(false);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SEQ_NO :
		{
			setSeqNo(false);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REVISION :
		{
			setRevision(REVISION_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NOT_SYMBOL :
		{
			setNotSymbol(NOT_SYMBOL_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__GENERIC_MAPPING :
		{
			setGenericMapping((MVSFileMapping)null);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPECIFIC_MAPPING :
		{
			setSpecificMapping((MVSFileMapping)null);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BIDI_OPTIONS :
		{
			setBidiOptions(BIDI_OPTIONS_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__VOLUME :
		{
			setVolume(VOLUME_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSN_TYPE :
		{
			setDsnType(DSN_TYPE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSORG :
		{
			setDsorg(DSORG_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__RECFM :
		{
			setRecfm(RECFM_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LRECL :
		{
			setLrecl(LRECL_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BLKSIZE :
		{
			setBlksize(BLKSIZE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENTS :
		{
			setExtents(EXTENTS_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPACE_UNITS :
		{
			setSpaceUnits(SPACE_UNITS_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__PRIMARY :
		{
			setPrimary(PRIMARY_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SECONDARY :
		{
			setSecondary(SECONDARY_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE_DATE :
		{
			setReferenceDate(REFERENCE_DATE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXPIRATION_DATE :
		{
			setExpirationDate(EXPIRATION_DATE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CATALOGED :
		{
			setCataloged(CATALOGED_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ALIAS :
		{
			setAlias(false);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE :
		{
			setReference(REFERENCE_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HLQ :
		{
			setHLQ((HLQ)null);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__COUNT :
		{
			setCount(COUNT_EDEFAULT);
			return;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER :
		{
			getMember().clear();
			return;
		}
      }
      eDynamicUnset(eFeature);
  }

    public boolean eIsSet(EStructuralFeature eFeature)
  {
      switch (eDerivedStructuralFeatureID(eFeature))
      {
		case FilesystemPackage.PARTITIONED_DATA_SET__DELETED :
		{
			return deleted;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DATA_ELEMENT :
		{
			return DATA_ELEMENT_EDEFAULT == null ? dataElement != null : !DATA_ELEMENT_EDEFAULT.equals(dataElement);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ISYSTEM :
		{
			return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NAME :
		{
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CREATION_DATE :
		{
			return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MODIFIED_DATE :
		{
			return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT.equals(modifiedDate);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SIZE :
		{
			return SIZE_EDEFAULT == null ? size != null : !SIZE_EDEFAULT.equals(size);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENSION :
		{
			return EXTENSION_EDEFAULT == null ? extension != null : !EXTENSION_EDEFAULT.equals(extension);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__TRANSFER :
		{
			return TRANSFER_EDEFAULT == null ? transfer != null : !TRANSFER_EDEFAULT.equals(transfer);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HOST_CP :
		{
			return HOST_CP_EDEFAULT == null ? hostCp != null : !HOST_CP_EDEFAULT.equals(hostCp);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LOCAL_CP :
		{
			return LOCAL_CP_EDEFAULT == null ? localCp != null : !LOCAL_CP_EDEFAULT.equals(localCp);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BAD_HEX :
		{
			return badHex;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SEQ_NO :
		{
			return seqNo;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REVISION :
		{
			return REVISION_EDEFAULT == null ? revision != null : !REVISION_EDEFAULT.equals(revision);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__NOT_SYMBOL :
		{
			return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__GENERIC_MAPPING :
		{
			return genericMapping != null;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPECIFIC_MAPPING :
		{
			return specificMapping != null;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BIDI_OPTIONS :
		{
			return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__VOLUME :
		{
			return VOLUME_EDEFAULT == null ? volume != null : !VOLUME_EDEFAULT.equals(volume);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSN_TYPE :
		{
			return DSN_TYPE_EDEFAULT == null ? dsnType != null : !DSN_TYPE_EDEFAULT.equals(dsnType);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__DSORG :
		{
			return DSORG_EDEFAULT == null ? dsorg != null : !DSORG_EDEFAULT.equals(dsorg);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__RECFM :
		{
			return RECFM_EDEFAULT == null ? recfm != null : !RECFM_EDEFAULT.equals(recfm);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__LRECL :
		{
			return LRECL_EDEFAULT == null ? lrecl != null : !LRECL_EDEFAULT.equals(lrecl);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__BLKSIZE :
		{
			return BLKSIZE_EDEFAULT == null ? blksize != null : !BLKSIZE_EDEFAULT.equals(blksize);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXTENTS :
		{
			return EXTENTS_EDEFAULT == null ? extents != null : !EXTENTS_EDEFAULT.equals(extents);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SPACE_UNITS :
		{
			return SPACE_UNITS_EDEFAULT == null ? spaceUnits != null : !SPACE_UNITS_EDEFAULT.equals(spaceUnits);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__PRIMARY :
		{
			return PRIMARY_EDEFAULT == null ? primary != null : !PRIMARY_EDEFAULT.equals(primary);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__SECONDARY :
		{
			return SECONDARY_EDEFAULT == null ? secondary != null : !SECONDARY_EDEFAULT.equals(secondary);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE_DATE :
		{
			return REFERENCE_DATE_EDEFAULT == null ? referenceDate != null : !REFERENCE_DATE_EDEFAULT.equals(referenceDate);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__EXPIRATION_DATE :
		{
			return EXPIRATION_DATE_EDEFAULT == null ? expirationDate != null : !EXPIRATION_DATE_EDEFAULT.equals(expirationDate);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__CATALOGED :
		{
			return CATALOGED_EDEFAULT == null ? cataloged != null : !CATALOGED_EDEFAULT.equals(cataloged);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__ALIAS :
		{
			return alias;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__REFERENCE :
		{
			return REFERENCE_EDEFAULT == null ? reference != null : !REFERENCE_EDEFAULT.equals(reference);
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__HLQ :
		{
			return getHLQ() != null;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__COUNT :
		{
			return count != COUNT_EDEFAULT;
		}
		case FilesystemPackage.PARTITIONED_DATA_SET__MEMBER :
		{
			return member != null && !member.isEmpty();
		}
      }
      return eDynamicIsSet(eFeature);
  }

	//-------------------------------------------------------------------------
	// Additional methods
	//-------------------------------------------------------------------------

	/**
	 * @generated NOT
	 */
	public String toString() 
	{
		if (eIsProxy()) return super.toString();
	    StringBuffer result = new StringBuffer(super.toString());
	    result.append(" (count: ");
	    result.append(count);
	    result.append(')');
	    return result.toString();		
	    
	}	

	public void clearMappingProperties() 
	{
		super.clearMappingProperties();
		
		// Cascade to my children
   		List members = getMember();
   		synchronized(members) {
   			for (int i=0; i<members.size(); i++) {
   				Member member = (Member)members.get(i);
   				member.clearMappingProperties();
   			}
    	}   		
	}
	
	public IFolder getLocalFolder() 
	{
		String systemName = getMVSFileSystem().getAliasName();		
		IPath path = getFullPath();
		return CacheManager.getFolder(systemName, path);
	}
	
	/*
	 * If this isn't known at the PDS level, go back to the server for additional information
	 * 
	 * @generated NOT
	 */
	protected String pdsType = null;
	public String getPdsType() {
		String type = pdsType;
		if (type == null) {
			type = getDsnType(); // the Data Store cache
			if (type == null) {
				// Need to go to the server!
				try {
					listds(null);
				} catch (Exception e) {
					ZosPlugin.logError(e.toString(), e);
				}
				type = getDsnType(); // re-retrieve from the Data Store!
			}
			setPdsType(type);
		}
		return type;
	}
	
	public void setPdsType(String type) {
		pdsType = type;
	}
	
	public int getMemberCount() {
		try 
		{
			setResourceProperties(true, new NullProgressMonitor());
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "PartitionedDataSetImpl#getMemberCount: "  + e.toString(), "com.ibm.ftt.resources.zos", e);
		}
		return getCount();		
	}

    protected static final String MAXGENS_EDEFAULT = null;

    protected String maxgens = MAXGENS_EDEFAULT;

	public void setMaxgens(String maxgens) {
		// A negative or non-numeric value is stored as "". Any value of 0 or more marks a data set
		// of unknown type as LIBRARYv2.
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

	public String getMaxgens() {
		// maxgens is returned only for LIBRARYv2; every other type gives "".
		return "LIBRARYv2".equals(getDsnType()) ? maxgens : "";
	}
} //PartitionedDataSetImpl
