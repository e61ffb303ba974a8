package com.ibm.ftt.resources.zos.model;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator;
import com.ibm.ftt.resources.core.IPreferenceChangeListener;
import com.ibm.ftt.resources.core.events.UIEventBroker;
import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResourceReference;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSGenerationDataGroupImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemContainer;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.StringComparePatternMatcher;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;

public class MVSFileResource extends AbstractResource
   implements IMVSConstants, Comparable, ISearchResultsFile, ZOSResourceReference, IScrollable, IPropertyChangeListener, IMenuManagerResource, ISystemContainer {

   public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  //$NON-NLS-1$
   
   private ZOSResource zOSResource = null;
   private ZOSCatalog zOSCatalog = null;
   private String name = null;
   private boolean directory = false;
   private boolean file = false;
   private boolean migrated = false;
   private boolean offline = false;
   private boolean catalog = false;
   private boolean vsam = false;
   private boolean gdg = false;    // True if this is a Generation Data Group
   private boolean gds = false;    // True if this is a Generation Data Set
   private Collator coll = Collator.getInstance(Locale.getDefault());
   
   private class MemberNameValidator implements IInputValidator, IMVSPDSMemberNameValidator {

		public String isValid(String newText) {
			return isValid(newText, false);
		}
	
		private String isValid(String newText, boolean allowNonStandardName) {
			
			ZOSResource zRes = getZOSResource();
			ISubSystem mvsSubSystem = ((ZOSResourceImpl)zRes)
					.getMvsResource().getMVSFileSystem().getSubSystem();

			// The host default encoding is used unless the subsystem provides its own MVS file
			// encoding.
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			if (mvsSubSystem != null
					&& mvsSubSystem instanceof ISubSystemEncodingProvider) {
				hostCp = ((ISubSystemEncodingProvider) mvsSubSystem)
						.getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			} 
			
			final int rc = IMVSNameValidator.singleton
					.validateMemberName(newText, hostCp, allowNonStandardName);
			return IMVSNameValidator.singleton.getErrorMessage(rc);
		}

		public String validMemberName(String memberName,
				boolean allowNonStandardName) {
			return isValid(memberName, allowNonStandardName);
		}
	}

   protected boolean isContainer;
   protected HashMap contents;
   protected Object searchParent;
   protected Object[] children;
   protected ISystemFilter parentFilter;

   /**
    * Constructor.
    * @param parentSubSystem - ISubSystem
    */   
   public MVSFileResource(ISubSystem parentSubSystem) {
      super(parentSubSystem);
   }

   /**
    * Default constructor
    */
   public MVSFileResource() {
   }

   /**
    * Implementation to method of Comparable interface.  It is used for sorting and comparation
    * @param other Object - MVSFileResource
    * @return int
    */   
   public int compareTo(Object other) throws ClassCastException 
   {
	  // The order follows the sort preference read on every comparison. With "type", directories
	  // sort before non-directories, except for generation data sets.
	  int ret = 0;
	  IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	  String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse"); //$NON-NLS-1$
	  MVSFileResource otherFile = (MVSFileResource)other;
	  if (!isGds() && sortOrder.equals("type")) { //$NON-NLS-1$
		  if (isDirectory() && !otherFile.isDirectory()) {
			  return -1;
		  } else if (!isDirectory() && otherFile.isDirectory()) {
			  return 1;
		  }
	  }
	  String name1 = getName();
	  // A null name compares as empty, so unnamed resources sort first and never throw.
	  if (name1 == null) name1 = ""; //$NON-NLS-1$
   	  String name2 = otherFile.getName(); 
   	  if (name2 == null) name2 = ""; //$NON-NLS-1$
   	  // Generation data sets sort by name descending, so the newest generation comes first.
   	  if (isGds()) {
   		 ret = coll.compare(name2, name1);
   	  } else {
   		 ret = coll.compare(name1, name2); 
   	  }
      return ret;
   }

   /**
    * Set the reference to a ZOSResource object
    * @param zOSResource IPhysicalResource - IPhysicalResource
    */   
   public void setZOSResource(IPhysicalResource zOSResource, boolean isSubscribe) {
   	  // A catalog is only recorded and flagged. The resource reference, the other flags and the
   	  // subscription are left unchanged.
   	  if (zOSResource instanceof ZOSCatalog) {
		  zOSCatalog = (ZOSCatalog) zOSResource;
		  setCatalog(true);
		  return;
	  }
      // Setting the same resource again returns early, so the flags are not recomputed and no
      // second subscription is added.
      if (this.zOSResource == zOSResource) return;
      this.zOSResource = (ZOSResource)zOSResource;
      // Migrated or offline data sets get only that flag, not directory or file, because the first
      // matching branch wins.
      if (zOSResource instanceof ZOSDataSet) {
         if (((ZOSDataSet)zOSResource).isMigrated()) {
        	 setMigrated(true);
         } else if (((ZOSDataSet)zOSResource).isOfflineVolume()) {
        	 setOffline(true);
         } else if (zOSResource instanceof ZOSPartitionedDataSet)  
         {
        	 setDirectory(true);
         } else if (zOSResource instanceof ZOSSequentialDataSet) {
        	 setFile(true);
         } else if (zOSResource instanceof ZOSVsamDataSet ) {
            setVsam(true);
         } else if (zOSResource instanceof ZOSGenerationDataGroup) {
         	setDirectory(true);
         	setGdg(true);
         }
         // Any data set belonging to a generation data group is a generation data set, whatever
         // its other type.
         if (((ZOSDataSet)zOSResource).getGenerationDataGroup() != null) {
        	 setGds(true);
         }
      } else if (zOSResource instanceof ZOSDataSetMember) {
    	  setFile(true);
      }
      // The subscription lets this object receive rename, member-added, delete, migrate and
      // refresh callbacks from the resource.
      if (isSubscribe) {
          zOSResource.getResourcePublisher().subscribe(new MVSFileResourceSubscription(this));    	  
      }
   }
   

   /**
    * Returns the ZOSResource object 
    * @return ZOSResource 
    */   
   public ZOSResource getZOSResource() {
      return zOSResource;
   }
	
   /**
    * Returns the file or data set name
    * @return String 
    */   
   public String getName() {
      return name;
   }

   /**
    * Set the file or data set name
    * @param name String - String
    */   
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Returns whether the resource is a directory
    * @return boolean 
    */   
   public boolean isDirectory() {
      return directory;
   }

   /**
    * Returns whether the resource is a file
    * @return boolean 
    */   
   public boolean isFile() {
      return file;
   }


   /**
    * Set whether the resource is a file
    * @param file boolean - boolean
    */   
   public void setFile(boolean file) {
      this.file = file;
   }

   /**
    * Returns whether the resource is migrated
    * @return boolean 
    */   
   public boolean isMigrated() {
      return migrated;
   }
	
   /**
    * Set whether the resource is migrated
    * @param migrated boolean - boolean
    */   
   public void setMigrated(boolean migrated) {
      this.migrated = migrated;
   }

   /**
    * Returns whether the resource is a offline data set
    * 
    * @return boolean
    */
   public boolean isOffline()   {
      // Recomputed from the current MVS resource on every call; the stored flag is returned as is
      // only when there is no resource or it is neither a data set nor a member.
      ZOSResource zRes = getZOSResource();
      if (zRes != null) {
    	   MVSResource mRes = ((ZOSResourceImpl)zRes).getMvsResource();
    	   if (mRes instanceof DataSet) {
    		   offline = mRes instanceof OfflineDataSet;
    	   } else if (mRes instanceof Member) {
    		   // A member is offline exactly when the data set that contains it is offline.
    		   ZOSDataSetImpl pds = (ZOSDataSetImpl)((ZOSDataSetMember)zRes).getDataset();
    		   offline = ((DataSet)pds.getMvsResource()) instanceof OfflineDataSet;
    	   }
      }
      return offline;
   }
   
   /**
    * Set whether the resource is a offline data set
    * 
    * @param offline boolean
    */
   public void setOffline(boolean offline)  {
      this.offline = offline;
   }

   /**
    * Set whether the resource is a directory
    * 
    * @param directory boolean
    */
   public void setDirectory(boolean directory) {
      this.directory = directory;
   }

   /**
    * Returns whether the resource is a cataloged data set
    * 
    * @return boolean
    */
   public boolean isCatalog()   {
 	  return catalog;
   }
    
   /**
    * Set whether the resource is a cataloged data set
    * 
    * @param catalog boolean
    */
   public void setCatalog(boolean catalog)  {
      this.catalog = catalog;
   }

   /**
    * Returns the file or data set name with extension if applicable
    * @return String 
    */   
   public String getNameWithExt() {
	   String name = getName();
	   // Only sequential data sets get an extension appended. Example: name "A.B" with extension
	   // "cbl" gives "A.B.cbl".
	   if (zOSResource instanceof ZOSSequentialDataSet) {
		   MVSResource mvsResource = ((ZOSResourceImpl)zOSResource).getMvsResource();
		   if (mvsResource.getExtension() != null && mvsResource.getExtension().length() > 0) {
			   name = name + "." + mvsResource.getExtension(); //$NON-NLS-1$
		   }
	   }
	   return name;
   }

   /**
    * Returns the file or data set name.  The zOS resource name could be displayed as UNIX resource name.
    * @return String 
    */   
   public String getNameForType() {
	   return ((ZOSResourceImpl)zOSResource).getNameForType();
   }

   /**
    * Returns the catalog object
    * @return ZOSCatalog 
    */    
   public ZOSCatalog getCatalog()   {
	   return zOSCatalog;
   }

	/**
	 * Returns the absolute path name of the resource
	 * @return String
	 */   
 	public String getAbsolutePath() {
 		String path = getZOSResource().getFullPath().toString();
 		return path;
	 }

	public IHost getSystemConnection() {
   	 	return getSubSystem().getHost();
	}

	/**
	 * Returns null for catalogs and for anything that is not a member. For a member it returns a
	 * new resource that carries only the data set's name.
	 */
	public MVSFileResource getParentRemoteFile() {
		MVSFileResource mRes = null;
		if (isCatalog()) return mRes;
   		ZOSResource zRes = getZOSResource();
   		if (zRes instanceof ZOSDataSetMember) {
   	    	ZOSPartitionedDataSet pds = ((ZOSDataSetMember)zRes).getDataset();
   	    	mRes = new MVSFileResource();
   	    	mRes.setName(pds.getName());
   		}
		return mRes;
	}

   /**
    * Returns the name of this resource.
    */   
   public String toString()
   {
	  return getName();
   }
   
   
	// ----------------------------
	// ISystemContainer methods ...
	// ----------------------------

    /**
     * Set the contents in the cache.
     */
    public void setContents(ISystemContentsType contentsType, String filter, Object[] con)
    {
    	// A null filter is treated as "*" in every cache method, so null and "*" address the same
    	// entry.
    	if (filter == null)
    	  filter = "*";
    	// isContainer stays true once set, so after any non-empty store, later empty or null
    	// arrays are also cached. Before that, they are dropped.
    	if ((con != null) && (con.length > 0))
    	  isContainer = true;
    	if (contents == null)
    	  contents = new HashMap();
    	HashMap filters = (HashMap)contents.get(contentsType);
        if (filters == null)
    	  filters = new HashMap();
    	if (isContainer)
    	{
    	  filters.put(filter, con);
    	  contents.put(contentsType, filters);
    	}
    }
    
    /**
     * Get the cached contents of this resource.
     */
    public Object[] getContents(ISystemContentsType contentsType)
    {
    	return getContents(contentsType, "*");
    }
    
    /**
     * Get the cached contents of this resource filtered by filter string.
     */
    public Object[] getContents(ISystemContentsType contentsType, String filter)
    {
       if (contents == null)
    	 return null;
       	HashMap filters = (HashMap)contents.get(contentsType);
       if (filters == null)
    	 return null;
       if (filter == null)
    	 filter = "*";
       // An exact filter match returns the stored array itself. Otherwise the results are merged
       // from every cached filter the requested one matches.
       if (filters.containsKey(filter)) // optimize the very common case
       {
    	 Object[] filterResults = (Object[])filters.get(filter);
    	 return filterResults;
       }    
       ArrayList calculatedResults = new ArrayList();
       StringComparePatternMatcher fmatcher = new StringComparePatternMatcher(filter);
       Object[] keySet = filters.keySet().toArray();
       for (int i=0; i<keySet.length; i++) // for each filter string in the map...
       {
        String key = (String)keySet[i];
        // does this filter match our target filter?
        StringComparePatternMatcher matcher = new StringComparePatternMatcher(key);
        if (matcher.stringMatches(filter))
        {
         // matched! Merge these contents in to the result
         Object[] subset = (Object[])filters.get(key);
         if (subset != null)
           for (int s=0; s<subset.length; s++)
           {
            Object subContent = subset[s];
            // Skips duplicates across overlapping filter entries. Remote files must also match the
            // requested filter by name, while other objects are kept unfiltered.
            if (!calculatedResults.contains(subContent))
            {
              if (subContent instanceof IRemoteFile)
              {
                if (fmatcher.stringMatches(((IRemoteFile)subContent).getName()))
                  calculatedResults.add(subContent);
              }
              else
                calculatedResults.add(subContent);
            }
           }
        }
       }
       return calculatedResults.toArray();
    }
    
    /**
     * Return true if we have cached contents.
     * To be called by viewer's content provider to determine if it needs to call getContents.
     */
    public boolean hasContents(ISystemContentsType contentsType, String filter)
    {
       if (contents == null)
    	 return false;      // contents has never been generated
       HashMap filters = (HashMap)contents.get(contentsType);
       if (filters == null)
    	 return false;      // contents of this type has not been generated
       if (filter == null)
    	 filter = "*";
       return containsFilterKey(filters, filter);
    }

    /**
     * Requests cached contents for this resource of any filter are present
     * To be called by viewer's content provider to determine if it needs to call getContents.
     */
    public boolean hasContents(ISystemContentsType contentsType)
    {
    	return contents != null && contents.containsKey(contentsType);
    }    
    
   /**
    * True if the filter is cached exactly or if any cached filter string matches it as a pattern,
    * which mirrors the merge rule in getContents.
    */
   protected boolean containsFilterKey(HashMap filters, String filter)
   {
     if (filters.containsKey(filter)) // optimize the common case
       return true;
     final Set keySet = filters.keySet();
     final Object[] keyArray = keySet.toArray();
     for (int i=0; i<keyArray.length; i++) // for each filter string in the map...
     {
       final String key = (String)keyArray[i];
       // does this filter match our target filter?
       final StringComparePatternMatcher matcher = new StringComparePatternMatcher(key);
       if (matcher.stringMatches(filter))
         return true;
     }
     return false;
   }       

    
    public Object getSearchParent()
    {
      return searchParent;
    }
    
	public void setSearchParent(Object parent)
	{
		searchParent = parent;
	}
	
    public ISystemFilter getParentFilter()
    {
      return parentFilter;
    }
       
	public void setParentFilter(ISystemFilter parentFilter)
	{
		this.parentFilter = parentFilter;
	}   
   
   public MVSFileResource getRemoteFile() {
   	   return this;
   }
   
   public boolean isAlias() {
		ZOSResource zres = getZOSResource();
		return (zres instanceof ZOSDataSet) ? ((ZOSDataSet)zres).isAlias() : false;
   }
   
   public boolean isVsam() {
	   return vsam;
   }

   public void setVsam(boolean vsam) {
	   this.vsam = vsam;
   }
   
   public String getReference() {
	   ZOSResource zres = getZOSResource();
	   return (zres instanceof ZOSDataSet) ? ((ZOSDataSet)zres).getReference(): ""; //$NON-NLS-1$
   }
   
   /**
    * Resets the container flag as well, so the next setContents with empty content is not cached.
    */
   public void clearContents() {
		isContainer = false;
		contents = null;
		searchParent = null;
   }
   
   /**
    * The name is always updated, but no UI events fire while the containing data set is
    * refreshing, which avoids view updates during a model reload.
    */
   public void zosResourceRenamed(String oldName, String newName) {
	   setName(newName);
	   if (isRefreshingZOSModel()) return;
   	   SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();
   	   event.setEventType(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED);
   	   event.setResource(this);
   	   event.setResourceParent(null);
   	   event.setSubSystem(null);
   	   event.setOldNames(new String[] {oldName});
   	   event.setOriginatingViewer(null);
   	   SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
   	   SystemResourceChangeEvent revent = new SystemResourceChangeEvent(this, 86, null);
   	   SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(revent));
   }

   public void zosMemberAdded (ZOSResource zosMember) {
	   MVSFileResource mfRes = new MVSFileResource(this.getSubSystem());
	   mfRes.setZOSResource(zosMember, true);
	   mfRes.setName(zosMember.getName());
	   // The new member's resource is created and subscribed even during a child query; only the
	   // UI events are held back so the running listing is not disturbed.
	   if (!isGettingChildren()) {
  		SystemResourceChangeEvent event = new SystemResourceChangeEvent(this, 95, this);
  		UIEventBroker broker = SystemUIEventBroker.getInstance();
  		broker.fire(new SystemResourceUIEventWrapper(event));
  		event = new SystemResourceChangeEvent(
  				   this, 82, getSubSystem());
  			   broker.fire(new SystemResourceUIEventWrapper(event));
	   } 
   }
   
   public void zosResourceDeleted() {
	   SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();
  	   event.setEventType(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED);
  	   event.setResource(this);
  	   event.setResourceParent(null);
  	   event.setSubSystem(getSubSystem());
  	   event.setOldNames(null);
  	   event.setOriginatingViewer(null);
  	   SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
   }

   /**
    * Unsubscribes from the old resource before subscribing to the new one, so callbacks come only
    * from the current resource.
    */
   public void zosResourceMigrated(boolean isMigrated, ZOSDataSet newZRes) { 
	   
	   // If the new ZOSResource does not match the old ZOSResource, save it.
	   // We don't want to leave this MVSFileResource pointing at a deleted ZOSResource.
	   if (getZOSResource() != newZRes) {
		   getZOSResource().getResourcePublisher().unsubscribe(this);
		   setZOSResource(newZRes, true);
	   }

	   // Set the migrated flag and determine if this MVS file is now a directory or a file
	   setMigrated(newZRes.isMigrated());

	   // Directory and file are set from the new resource's type, so a data set that is still
	   // migrated becomes neither.
	   setDirectory(newZRes instanceof ZOSPartitionedDataSet);
	   setFile(newZRes instanceof ZOSSequentialDataSet);
	   SystemResourceChangeEvent event = new SystemResourceChangeEvent(
			   this, 90, null);
	   
	   SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	   
	   event = new SystemResourceChangeEvent(
			   this, 82, null);
	   SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
   }
   
   public void zosResourceNeedsUIRefresh() {
	   // If the ZOS resource for this UI resource is a Data Set Member, don't create a tree refresh event
	   // We should not set the refresh event for members, since that causes the members tree entry to disappear, making it
	   // look as if the member refresh had failed.
	   if (getZOSResource() instanceof ZOSDataSetMember) return;
	   
	   SystemResourceChangeEvent event = new SystemResourceChangeEvent(
			   this, 82, null);
	   SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
   }
   
   public IAdaptable getReferent() {
	   return getZOSResource();
   }

   /**
    * True while the member's data set, or this data set itself, is reloading its children; other
    * resource types never count as refreshing.
    */
   protected boolean isRefreshingZOSModel() {
	   ZOSResourceImpl zosRes = (ZOSResourceImpl)getZOSResource();
	   if (zosRes == null) return false;
	   boolean result = false;
	   if (zosRes instanceof ZOSDataSetMemberImpl) {
		   ZOSPartitionedDataSet zosPds = ((ZOSDataSetMemberImpl)zosRes).getDataset();
		   result = zosPds != null && zosPds.isRefreshing();
	   } else if (zosRes instanceof ZOSPartitionedDataSetImpl) {
		   result = ((ZOSPartitionedDataSetImpl)zosRes).isRefreshing();
	   }
	   return result;
   }
   
   public void startGetChildren() {
	   ZOSResource zRes = getZOSResource();
	   if (zRes instanceof ZOSPartitionedDataSetImpl) {
		   ((ZOSPartitionedDataSetImpl)zRes).startGetChildren();
	   } else if (zRes instanceof ZOSGenerationDataGroupImpl) {
		   ((ZOSGenerationDataGroupImpl)zRes).setGettingChildren(true);
	   }
   }
   
   /**
    * Also clears this resource's refreshing flag, which ends any waitForRefresh loop.
    */
   public void endGetChildren() {
	   ZOSResource zRes = getZOSResource();
	   if (zRes instanceof ZOSPartitionedDataSetImpl) {
		   ((ZOSPartitionedDataSetImpl)zRes).endGetChildren();
	   } else if (zRes instanceof ZOSGenerationDataGroupImpl) {
		   ((ZOSGenerationDataGroupImpl)zRes).setGettingChildren(false);
	   }
	   setRefreshing(false);
   }
   
   /**
    * Returns true if we're getting children for this resource
    */
   public boolean isGettingChildren() {
	   ZOSResource zRes = getZOSResource();
	   if (zRes instanceof ZOSPartitionedDataSetImpl) {
		   if (((ZOSPartitionedDataSetImpl)zRes).isGettingChildren()) return true;
	   } else if (zRes instanceof ZOSGenerationDataGroupImpl) {
		   if (((ZOSGenerationDataGroupImpl)zRes).isGettingChildren()) {
			   return true;
		   }
		   // For a generation data group, a child-model query running anywhere in the file system
		   // also counts as getting children.
		   MVSResource mRes = ((ZOSResourceImpl)zRes).getMvsResource();
		   if (((MVSFileSystemImpl)mRes.getMVSFileSystem()).isQueryingChildModel()) {
			   return true;
		   }
	   }
	   return false;
   }

   public boolean isGdg() {
	   return gdg;
   }
   
   public void setGdg(boolean gdg) {
	   this.gdg = gdg;
   }

   public boolean isGds() {
	   return gds;
   }
   
   public void setGds(boolean gds) {
	   this.gds = gds;
   }
   
   /**
    * Returns the text after the last dot. Example: "A.B.G0001V00" gives "G0001V00". A name with no
    * dot, or a dot only at index 0, is returned whole.
    */
   public String getGDSAbsolute() {
	   String text = getName();
	   int pos = text.lastIndexOf('.');
	   if (pos > 0) {
		   text = text.substring(pos+1);
	   }
	   return text;
   }
   
   public String getGDSRelative() {
	   ZOSResource zosResource = getZOSResource();
	   return ((ZOSDataSet)zosResource).getRelativeGenerationNumber();
   }
   
   private Map<ZOSResource, MVSFileResource> childMap = new HashMap<>();

   public Collection getOldChildren() {
	   return childMap.values();
   }
   
   /**
    * Adds to the map and never clears it, so children from earlier calls stay until removeChild.
    * Entries without a resource are skipped.
    */
   public void setChildren(Object[] children) {
	   for (Object child : children) {
		   if (child instanceof MVSFileResource) {
			   MVSFileResource rsc = (MVSFileResource)child;
			   ZOSResource zRes = rsc.getZOSResource();
			   if (zRes != null) {
				   childMap.put(zRes, rsc);
			   }
		   }
	   }
   }
   
   public MVSFileResource removeChild(ZOSResource zRes) {
	   return childMap.remove(zRes);
   }
   
   public boolean hasShared() {
	   final ZOSResource zosResource = getZOSResource();
	   if (zosResource instanceof ZOSPartitionedDataSet) {
		   final ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)zosResource;
		   return ZOSResourceShadowMap.INSTANCE.hasShared(pds);
	   }
	   return false;
   }
   
   // Variables and methods implementing IScrollable
	private String startShownName = ""; //$NON-NLS-1$
	private int startShownType = 2;

	private boolean backward = false;

	private boolean useCache = false;
	private boolean locate = false;

	private PlaceHolder[] placeHolders = new PlaceHolder[2];
	private boolean refreshing = false;
	private boolean resize = false;
	private boolean listening = false;
	private boolean select = false;

	private int pageSize = 0;
	private int prevPageSize = 0;

	private IScrollable scrollable = null;
	private boolean stale = true;
	private Map<Viewer, Object[]> cachedChildren = new HashMap<>();

	/**
	 * @return String The name of the first visible resource
	 * @see IScrollable#getStartShownName
	 */
	public String getStartShownName() {
		return startShownName;
	}

	/**
	 * @param name
	 *            String The name of the first visible resource
	 * @see IScrollable#setStartShownName
	 */
	public void setStartShownName(String name) {
		startShownName = name;
	}

	/**
	 * @return int The type of the first visible resource
	 * @see IScrollable#getStartShownType
	 */
	public int getStartShownType() {
		return startShownType;
	}

	/**
	 * @param type
	 *            int The type of the first visible resource
	 * @see IScrollable#setStartShownType
	 */
	public void setStartShownType(int type) {
		startShownType = type;
	}

	/**
	 * @return boolean Return true if the operation is for scroll down or up
	 * @see IScrollable#isBackward
	 */
	public boolean isBackward() {
		return backward;
	}

	/**
	 * @param backward
	 *            boolean The operation is for scroll down or up
	 * @see IScrollable#setBackward
	 */
	public void setBackward(boolean backward) {
		this.backward = backward;
	}

	/**
	 * @return boolean Return true if the cache is used.
	 * @see IScrollable#useCache
	 */
	public boolean useCache() {
		return useCache;
	}

	/**
	 * @param cache
	 *            Whether the cache is used
	 * @see IScrollable#setUseCache
	 */
	public void setUseCache(boolean cache) {
		useCache = cache;
	}

	/**
	 * @return boolean Return true if scroll operation is for locate.
	 * @see IScrollable#isLocate
	 */
	public boolean isLocate() {
		return locate;
	}

	/**
	 * @param cache
	 *            The operation is for locate operation
	 * @see IScrollable#setLocate
	 */
	public void setLocate(boolean cache) {
		locate = cache;
	}

	/**
	 * Fire a refresh event to update the UI.
	 * 
	 * @param expand If true then expand the node when refreshed and if false
	 * don't expand the node when refreshed.
	 */
	public synchronized void fireRefresh(boolean expand) {
		fireRefresh(expand, false);
	}

	public void fireRefresh(boolean expand, boolean navigate, org.eclipse.jface.viewers.Viewer targetViewer) {
		fireRefresh(expand, navigate);
	}

	@Override
	public void fireRefresh(boolean expand, boolean navigate) {

		// The work around for the following code is to fire an event to
		// refresh the entry's content without be expanded.
		refreshing = true;
		this.navigate = navigate;
		fire(this, 85, null);
		if (expand) {
			fire("dummy", 93, null); //$NON-NLS-1$
		}
		this.navigate = false;
	}

	/**
	 * Fire a select event to cause it to select the target in the UI.
	 * @param target The target to be selected in the UI.
	 */
	public void fireSelect(final Object target) {
		// Runs in a background job, so fireSelect returns before the select event reaches the UI.
		Job job = new Job(ZOSResourcesResources.SELECT_EVENT_JOB) {
			protected IStatus run(IProgressMonitor monitor) {
				fire(target, 100, null);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	/**
	 * Fire a specified event to cause UI update.
	 */
	private void fire(Object source, int type, Object parent) {
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(source, type, parent);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}

	/**
	 * Get a placeholder used for scrolling.
	 * 
	 * @param pos 0 for top placeholder and 1 for bottom placeholder
	 * @return PlaceHolder the specified placeholder
	 */
	public PlaceHolder getPlaceHolder(int pos) {
		// pos must be 0 or 1. Other values throw ArrayIndexOutOfBoundsException.
		return placeHolders[pos];
	}

	/**
	 * Set a placeholder used for scroll.
	 * 
	 * @param ph PlaceHolder The placeholder used for scroll
	 */
	public void setPlaceHolder(int pos, PlaceHolder ph) {
		placeHolders[pos] = ph;
	}

	/**
	 * Invoked when the expand or collapse operation is started or end.
	 * @param refreshing true if the operation is started and false if the
	 * operation is end
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * Check if the MVSFileResource entry is refreshing or not.
	 *
	 * @return boolean true if it is refreshing and false if it is not
	 */
	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Waiting for refresh operation is completed.
	 */
	public void waitForRefresh() {
		// Spins until refreshing is cleared, dispatching pending UI events on the UI thread so the
		// refresh can finish there. On other threads it busy-waits.
		while (refreshing) {
			Display display = Display.getCurrent();
			while (display != null && display.readAndDispatch());
		}
	}

	/**
	 * Check if the PDS is expanding and it triggers the resize action.
	 *
	 * @return boolean true if it triggers the resize action or not
	 */
	public boolean isResize() {
		return resize;
	}

	/**
	 * Set the PDS expand flag which triggers the resize action.
	 *
	 * @param expand
	 *            boolean true if the PDS is expanding.
	 */
	public void setResize(boolean expand) {
		resize = expand;
	}

	@Override
	public IInputValidator getNameValidator() {
		return new MemberNameValidator();
	}

	@Override
	public String[] getLocateHistory() {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(getZOSResource());

		// No stored history yields an empty array, never null.
		String history = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		if (history == null) return new String[0];

		StringTokenizer st = new StringTokenizer(history, ";");
		List<String> histories = new LinkedList<>();
		while (st.hasMoreTokens()) {
			histories.add(st.nextToken());
		}
		return histories.toArray(new String[histories.size()]);
	}

	@Override
	public void addLocateHistory(String newHistory) {
		final IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(getZOSResource());

		String historyStr = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		List<String> histories = new LinkedList<>();
		// Rebuilds the list without any entry equal to the new one (ignoring case), so a repeated
		// locate moves to the front instead of appearing twice.
		if (historyStr != null) {
			StringTokenizer st = new StringTokenizer(historyStr, ";");
			while (st.hasMoreTokens()) {
				String history = st.nextToken();
				if (history.equalsIgnoreCase(newHistory)) continue;
				histories.add(history);
			}
		}

		// Keep at most five entries, newest first
		histories.add(0, newHistory);
		// At most one entry is added per call, so dropping index 5 keeps the list at five.
		// Example: history "A;B;C;D;E;" plus "F" gives "F;A;B;C;D;".
		if (histories.size() > 5) {
			histories.remove(5);
		}

		// Each entry is followed by ";", including the last; StringTokenizer in getLocateHistory
		// skips the empty trailing token.
		StringBuffer sb = new StringBuffer();
		for (String history: histories) {
			sb.append(history);
			sb.append(";");
		}
		properties.setProperty("id_locatehistory", sb.toString()); //$NON-NLS-1$
	}

	@Override
	public String getEncoding() {
		ZOSSystemImageImpl system = (ZOSSystemImageImpl)getZOSResource().getSystem();
		MVSFileSystem mvsSystem = (MVSFileSystem)system.getFileSystemImplementation();
		return mvsSystem.getMappingRoot().getDefaultHostCodePage();
	}

	@Override
	public void listenPreferenceChange(IPreferenceStore store) {
		// Registers only once per resource, so repeated calls do not add duplicate listeners.
		if (!listening) {
			listening = true;

			ISubSystem subSystem = getSubSystem();
			if (subSystem instanceof IPreferenceChangeListener) {
				((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store,
						"com.ibm.ftt.rse.mvs.preferences.mvs.page.size"); //$NON-NLS-1$
				((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store,
						"com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$
			}
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.page.size")) { //$NON-NLS-1$
			pageSizePropertyChange(event);
		} else if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard")) { //$NON-NLS-1$
			showNonstandardPropertyChange(event);
		}
	}

	/**
	 * Acts only when the stored page-size property is absent or still equals the old preference
	 * value, so a page size set explicitly for this resource wins over the global preference
	 * change.
	 */
	private void pageSizePropertyChange(PropertyChangeEvent event) {
		final int oldSize = ((Integer)event.getOldValue()).intValue();
		final String pageSizeStr = getPageSizeProperty();
		if (pageSizeStr != null) {
			final int pageSize = Integer.parseInt(pageSizeStr);
			if (pageSize != oldSize) return;
		}

		// Zero makes getPageSize fall back to the property or preference on its next call, so the
		// new value takes effect.
		setCurrentPageSize(0);
		final PlaceHolder placeHolderTop = getPlaceHolder(0);
		final PlaceHolder placeHolderBottom = getPlaceHolder(1);
		// With no placeholders the list was not being paged; if all cached children fit in the new
		// page size there is nothing to re-page and no refresh is fired.
		if (placeHolderTop == null && placeHolderBottom == null) {
			final int newSize = ((Integer)event.getNewValue()).intValue();
			if (children != null && children.length <= newSize) return;
		}

		// Restarts the view at the first entry under the top placeholder, or at the beginning
		// (empty name, type 2) when there is none, so the visible position survives the page-size
		// change.
		String startShownName = placeHolderTop != null ? placeHolderTop.getNodeName()
				: ""; //$NON-NLS-1$
		int startShownType = placeHolderTop != null ? placeHolderTop.getNodeType()
				: 2;

		setStartShownName(startShownName);
		setStartShownType(startShownType);
		setLocate(true);
		setUseCache(true);

		// Refreshes without expanding, as a navigate refresh; navigate is true only while the
		// events fire.
		fireRefresh(false, true);
	}

	private void showNonstandardPropertyChange(PropertyChangeEvent event) {
		ZOSResource rsc = getZOSResource();
		MVSResource mvsRsc = ((ZOSResourceImpl)rsc).getMvsResource();
		// A deleted resource is not refreshed.
		if (mvsRsc.isDeleted()) return;

		fireRefresh(false);
	}

	@Override
	public boolean isSelect() {
		return select;
	}

	@Override
	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int getCurrentPageSize() {
		return pageSize;
	}

	@Override
	public int getPageSize() {
		// A non-zero current page size overrides everything. Otherwise the per-resource property
		// is used, then the global preference. An unparsable property throws
		// NumberFormatException.
		int pageSize = getCurrentPageSize();
		if (pageSize == 0) {
			final String pageSizeStr = getPageSizeProperty();
			if (pageSizeStr == null) {
				final IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				pageSize = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size"); //$NON-NLS-1$
			} else {
				pageSize = Integer.parseInt(pageSizeStr);
			}
		}
		return pageSize;
	}

	@Override
	public String getPageSizeProperty() {
		final IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(getZOSResource());
		final String pageSizeStr = properties.getProperty("id_pagesize"); //$NON-NLS-1$
		return pageSizeStr;
	}

	@Override
	public void setPageSizeProperty(String pageSize) {
		final IResourceProperties properties = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(getZOSResource());
		properties.setProperty("id_pagesize", pageSize); //$NON-NLS-1$
	}

	@Override
	public void setCurrentPageSize(int size) {
		// Keeps the previous value so restorePrevPageSize can undo one change; a second set
		// overwrites it.
		prevPageSize = pageSize;
		pageSize = size;
	}

	public void restorePrevPageSize() {
		pageSize = prevPageSize;
	}

	public String getFileExtension() {
		MVSResource mvsResource = ((ZOSResourceImpl)zOSResource).getMvsResource();
		return mvsResource.getExtension();
	}

	/**
	 * 2 for members and sequential data sets, 4 for other data sets, and 0 otherwise.
	 */
	public int getType() {
		ZOSResource resource = getZOSResource();
		if (resource instanceof ZOSDataSetMember || 
				resource instanceof ZOSSequentialDataSet) {
			return 2;
		} else if (resource instanceof ZOSDataSet) {
			return 4;
		} 
		return 0;
	}

	public boolean isRemote() {
		return true;
	}

	public String loadMenu(String arg0, String arg1) {
		return null;
	}

	public void saveMenu(String arg0, String arg1, String arg2) {
	}
	
	public IScrollable getScrollable() {
		return scrollable;
	}
	
	public void setScrollable(IScrollable scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean isSortByName() {
		return true;
	}

	@Override
	public void setSortByName(boolean sortByName) {
	}

	@Override
	public int getLocateType() {
		return 1;
	}

	/**
	 * Returns true if this File Resource was refreshed by a navigate event.
	 */
	public boolean isStale() {
		return stale;
	}

	/**
	 * Marks the state of a File Resource as being stale since it was refreshed by a navigate event.
	 * @param isNavigate -- true if this File was refreshed by a <em>Navigate</em> event
	 * @param resetPageSize -- not used
	 */
	public void markStale(boolean isNavigate, boolean resetPageSize) {
		stale = isNavigate;
	}

	public void markStale(boolean isNavigate) {
		markStale(isNavigate, true);
	}
	
	public void setCachedChildren(Viewer viewer, Object[] children) {
		cachedChildren.put(viewer, children);
	}
	
	public Object[] getCachedChildren(Viewer viewer) {
		return cachedChildren.get(viewer);
	}

	private boolean navigate = false;

	public boolean isNavigate() {
		return navigate;
	}
}
