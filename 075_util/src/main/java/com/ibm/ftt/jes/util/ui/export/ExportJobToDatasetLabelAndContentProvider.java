/*
 * Supplies labels, images and children for the tree in the export-target dialog, so that only
 * places a spool file can be exported to are offered. getChildren dispatches on the element's
 * type: offline workspace projects, workspace containers, MVS file subsystems (connected on
 * demand, children are their filters), MVS filters (resolved to data sets), logical containers,
 * hosts and remote files. Two flags fixed at construction steer every branch: fileMode lets files
 * and all data set kinds appear, and isPDS chooses partitioned or sequential data sets otherwise.
 * hasChildren turns directories and data sets into leaves outside file mode, and getImage caches
 * images in imagesMap until dispose clears it.
 */
package com.ibm.ftt.jes.util.ui.export;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.jes.util.JesapiPlugin;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.ui.view.IContextObject;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

 /** 
 * This is a specialized label and content provider so we can only see container objects, not 
 * each and every file for the project.
 */
public class ExportJobToDatasetLabelAndContentProvider extends SystemViewLabelAndContentProvider 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * True lets files and every data set kind appear; false limits the tree to containers and data
     * sets of the kind chosen by isPDS.
     */
    protected boolean fileMode;
    /**
     * Shared zero-length result for the project branches that fail or find nothing.
     */
    protected final static Object[] EMPTY_LIST = new Object[0];

    /**
     * Maps an ImageDescriptor to the Image created from it, so each descriptor yields one Image;
     * filled by getImage and emptied by dispose.
     */
    HashMap imagesMap = new HashMap();
    /**
     * Outside file mode, true lists partitioned data sets and false lists sequential data sets.
     */
    boolean isPDS;


    /**
     * Constructor. 
     */
    public ExportJobToDatasetLabelAndContentProvider(boolean fileMode, boolean isPDS) 
    {
        this.fileMode = fileMode;
        // Turns off the parent provider's deferred queries, so the children computed by
        // getChildren are returned directly to the tree.
        setEnableDeferredQueries(false);
        this.isPDS = isPDS;
    }


    /**
     * Return the children of the given element; files are only included in file mode.
     */
    public Object[] getChildren(Object element) 
    {
        // The unwrapped element drives the type checks, but the final remote-file branch passes
        // this original, possibly wrapped, object to the parent provider.
        Object originalElement = element;

        if (element instanceof IContextObject) 
        {
            element = ((IContextObject) element).getModelObject();
        }

        // project children must be handled specially. we only want to show container objects, not files.
        if (element instanceof IProject) 
        {
            Object[] children = null;

            IProject project = (IProject) element;
            try 
            {
                // A project with neither nature returns nothing here and falls through to the
                // generic handling at the end of the method.
                if (project.exists() && project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) 
                {
                    Vector childrenVector = new Vector();
                    IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
                    if (registry != null) 
                    {
                        // The hidden logical project is found by the project name minus the
                        // prefix's length, so "wdz_offline_APP" looks up "APP".
                        IContainer lproject = registry.findHidden(project.getName().substring("wdz_offline_".length()));
                        if (lproject != null) 
                        {
                            IProject offlineSubProject = null;
                            IAdaptable[] members = lproject.members();
                            for (int i = 0; i < members.length; i++) 
                            {
                                Object obj = members[i];
                                String type = ((IAbstractResource) obj).getResourceType();
                                // Only members whose resource type is LOGICAL_SUBPROJECT are
                                // considered as children.
                                if (type.equals("LOGICAL_SUBPROJECT")) 
                                {
                                    IAbstractResource resource = (IAbstractResource) obj;
                                    IProject subProj = null;
                                    if (subProj != null) 
                                    {
                                        offlineSubProject = subProj;
                                    }
                                    if (offlineSubProject != null) childrenVector.addElement(offlineSubProject);

                                }
                            }
                        }
                    }
                    // If the registry or the hidden project cannot be found, the vector stays
                    // empty and an empty array is returned.
                    return childrenVector.toArray();
                }
                else if (project.exists() && project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) 
                {
                    try 
                    {
                        // Only folders of an offline subproject are shown; its files are left out
                        // whatever fileMode is.
                        children = project.members();

                        Vector childrenVector = new Vector(children.length);
                        for (int i = 0; i < children.length; i++) 
                        {
                            if (children[i] instanceof IFolder) 
                            {
                                childrenVector.addElement(children[i]);	
                            }
                        }
                        return childrenVector.toArray();
                    }
                    catch (CoreException e) 
                    {
                        // A member listing failure yields no children instead of an error.
                        return EMPTY_LIST;
                    }
                }
            }
            catch (CoreException e) 
            {
                // Covers exceptions from exists, hasNature or the logical registry lookup, which
                // leave the project with no children.
                e.printStackTrace();
                return EMPTY_LIST;
            }    	
        }
        // if it's a folder then just return members
        else if (element instanceof IResource) 
        {
            IResource res = (IResource) element;
            // Plain workspace files are leaves and get an empty array.
            if (res instanceof org.eclipse.core.resources.IContainer) 
            {
                List objList = new ArrayList();

                Object[] os = null;

                // Note that org.eclipse.core.resources.IContainer.members might throw a CoreException if 
                // this resource's project is closed or does not exist
                try 
                {
                    os = ((org.eclipse.core.resources.IContainer)res).members();
                }
                catch (CoreException e) 
                {
                    // A closed or missing project is treated as having no members.
                    os = new IAdaptable[0];
                }

                for (int i = 0; i < os.length; i++) 
                {
                    res = (IResource) os[i];
                    // Subfolders are always kept; files are added only in file mode.
                    if (res instanceof org.eclipse.core.resources.IContainer) 
                    {
                        objList.add(res);
                    } 
                    else if (fileMode) 
                    {
                        objList.add(res);
                    }
                }

                return objList.toArray();
            }
            else 
            {
                return new Object[0];
            }
        }
        else if (element instanceof MVSFileSubSystem)
        {
            MVSFileSubSystem subSystem = (MVSFileSubSystem)element;

   	    // The subsystem is connected before its filters are read; a cancelled connect is ignored
   	    // and other failures are logged, and the filters are still fetched afterwards.
   	    if (!subSystem.isConnected())
    	    {
                try 
                {
    	            subSystem.connect(new NullProgressMonitor(), false);
                }
                catch (OperationCanceledException e) 
                {
                }
                catch (Exception e) 
                {
                    LogUtil.log(IStatus.ERROR, "ExportJobToDatasetLabelAndContentProvider.getChildren():Problems with connecting - " + e.getMessage(), JesapiPlugin.PLUGIN_ID, e);
                    e.printStackTrace();
                }
    	    }

            // Filters become the subsystem's children; expanding one of them leads to the
            // MVSFilter branch below.
            return  PBResourceMvsUtils.getFilters(subSystem);
        }
        else if (element instanceof MVSFilter) 
        {
            MVSFilter filter = (MVSFilter)element;
            
            String[] filterStrings = filter.getFilterStrings();
            // The filter's strings are resolved against its own subsystem, and only data sets that
            // pass getDataSetListFromFilterString's rules are returned.
            return getDataSetListFromFilterString(filter.getSubSystem(), filterStrings);
        }
        else if (!(element instanceof IPhysicalResource) && element instanceof IAbstractResource) 
    	{
            // return the members of a logical container handle.
            Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
    	    // For a logical resource whose physical counterpart is a different kind of data set,
    	    // nothing is listed; an element with no physical counterpart passes this check but
    	    // still needs to be a logical container.
    	    if (isPDS) 
            {
                if (zObj != null && !(zObj instanceof IZOSPartitionedDataSet)) { return new Object[0]; }
                if (!(element instanceof IContainer)) { return new Object[0]; }
		IContainer lContainer = (IContainer) element;
	    	List objList = new ArrayList();

                IAdaptable[] members = lContainer.members();
                for (int i = 0; i < members.length; i++) 
                {
                    Object child = members[i];
                    Object zChild = Platform.getAdapterManager().getAdapter(child, IPhysicalResource.class);
                    // A child is kept if its physical resource is a partitioned data set or it is
                    // a logical container; any other child is kept only in file mode.
                    if (zChild != null && zChild instanceof IZOSPartitionedDataSet) 
                    {
                        objList.add(child);
                    }
                    else if (child instanceof IContainer) 
                    {
                        objList.add(child);
                    }
                    else if (fileMode) 
                    {
                        objList.add(child);
                    }
                }
    	        return objList.toArray();	
                
    	    }   
            else 
            {
                // The sequential case mirrors the partitioned one, so a logical container wrapping
                // a PDS shows no children here.
                if (zObj != null && !(zObj instanceof IZOSSequentialDataSet)) { return new Object[0]; }
                if (!(element instanceof IContainer)) { return new Object[0]; }
		IContainer lContainer = (IContainer) element;
	    	List objList = new ArrayList();

                IAdaptable[] members = lContainer.members();
                for (int i = 0; i < members.length; i++) 
                {
                    Object child = members[i];
                    Object zChild = Platform.getAdapterManager().getAdapter(child, IPhysicalResource.class);
                    // For example, outside file mode a sequential data set child is kept, while a
                    // non-container child that is not a sequential data set is dropped.
                    if (zChild != null && zChild instanceof IZOSSequentialDataSet) 
                    {
                        objList.add(child);
                    }
                    else if (child instanceof IContainer) 
                    {
                        objList.add(child);
                    }
                    else if (fileMode) 
                    {
                        objList.add(child);
                    }
                }
                return objList.toArray();
            }
    	}

        // Elements other than remote files and filter references, and every element in file mode,
        // take the plain path; only a host of the local system type is expanded, through its file
        // subsystem, and other hosts show no children.
        if((!(element instanceof RemoteFile) && !(element instanceof SystemFilterReference)) || fileMode){
        	if(element instanceof IHost){
        		List objList = new ArrayList();
        		if(((IHost)element).getSystemType().getId().equals("org.eclipse.rse.systemtype.local")){
        			IRemoteFileSubSystem fss = RemoteFileUtility.getFileSubSystem((IHost)element);
        			return fss.getChildren();
        		}
        		else
        			return objList.toArray();
        	}
            else
            	return super.getChildren(element);
        }

        // Here the element is a remote file or a filter reference and fileMode is false, so the
        // parent's children are narrowed to remote entries that are not files, that is folders.
        Object[] children = null;
        children = super.getChildren(originalElement);
        List objList = new ArrayList();
        for(int i=0;i<children.length;i++){
        	if(children[i] instanceof RemoteFile && !((RemoteFile)children[i]).isFile())
        		objList.add(children[i]);
        }
        return objList.toArray();
    }

    /**
     * Directories and data sets only have children in file mode.
     */
    public boolean hasChildren(Object element) 
    {        
    	// A directory becomes a leaf unless fileMode is on; a non-directory MVS resource falls
    	// through to the parent's answer.
    	if (element instanceof MVSFileResource)	
    	{
    	    if (((MVSFileResource)element).isDirectory()) 
    	    {
                return (fileMode);
    	    }
    	}
        else 
        {
            // Partitioned and sequential data sets are likewise leaves outside file mode, so a
            // target data set is picked without expanding it into members.
            Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);
            if (zObj != null && (zObj instanceof IZOSPartitionedDataSet || zObj instanceof IZOSSequentialDataSet)) 
            {
                    return (fileMode);
            }
        }
        return super.hasChildren(element);
    }


    /**
     * Returns a dataSets list given the filter String.
     */
    public Object[] getDataSetListFromFilterString(ISubSystem subSystem, String[] filterStrings) 
    {
        Object[] children = null;
        Vector datasets = new Vector();
        try 
        {
            // Each resolved child is cast to MVSFileResource, so the subsystem's filter results
            // must be of that type.
            children = subSystem.resolveFilterStrings(filterStrings, new NullProgressMonitor());
            for (int i=0;i<children.length;i++) 
            {
                ZOSResource zosResource = ((MVSFileResource )children[i]).getZOSResource();
                // Migrated data sets and data sets on offline volumes are skipped because they
                // cannot take exported output directly.
                if (zosResource instanceof IZOSDataSet && !((IZOSDataSet)zosResource).isMigrated() && !((IZOSDataSet)zosResource).isOfflineVolume()) 
                {
                    // File mode keeps every remaining data set; otherwise only the kind selected
                    // by isPDS is kept.
                    if (fileMode) 
                    {
                        datasets.add(children[i]);	
                    }
                    else if (isPDS) 
                    {
                        if (zosResource instanceof IZOSPartitionedDataSet) datasets.add(children[i]);	
                    }
                    else 
                    {
                        if (zosResource instanceof IZOSSequentialDataSet) datasets.add(children[i]);	
                    }
                }
            }
        }
        catch (Exception e) 
        {
            // Any failure is logged, and the data sets collected before it are still returned.
            LogUtil.log(IStatus.ERROR, "ExportJobToDatasetLabelAndContentProvider.getDataSetListFromFilterString():" + e.getMessage(), JesapiPlugin.PLUGIN_ID, e);
            e.printStackTrace();
        }
        return datasets.toArray();
    }   


    /**
     * Show subsystems as the connection name followed by the subsystem name.
     */
    public String getText(Object element) 
    {
	String text = super.getText(element);
	if(element instanceof SubSystem)
	{
	    SubSystem subSystem = (SubSystem)element;
	    // A subsystem is labelled as host alias, a dash and subsystem name, for example "DEV -
	    // Files".
	    text = subSystem.getHostAliasName() + " - " + subSystem.getName();  
	}
	return text;   
    }


    /**
     * For files without an image from the parent provider, create the image
     * from the workbench adapter and cache it by its descriptor.
     */
    public Image getImage(Object element) 
    {
        Image image = super.getImage(element);
        // The fallback runs only for workspace files left without an image by the parent provider.
        if (element instanceof IFile && image == null) 
        {
    	    IWorkbenchAdapter adapter = ((IAdaptable) element).getAdapter(IWorkbenchAdapter.class);
    	    if (adapter != null) 
    	    {
                ImageDescriptor descriptor =    adapter.getImageDescriptor(element);
    	        // Images are shared per descriptor, so two files with the same descriptor reuse
    	        // one Image.
    	        image = (Image) imagesMap.get(descriptor);
    	        if (image == null) 
    	    	{
    	    	    image = descriptor.createImage();
    	    	    imagesMap.put(descriptor, image);
    	    	}
    	    }
	}
        return image;
    }

    /**
     * Set the viewer.
     */
    public void setViewer(Viewer viewer)
    {
	// The dialog sets the viewer before it installs this provider on the tree.
	this.viewer = viewer;
    }

    /**
     * Must be sure to call super, and to clear our cached images map.
     */
    public void dispose() 
    {
        // The parent is disposed first, then the cached image references are dropped.
        super.dispose();

        // clear the cached images...
        imagesMap.clear();
    }
}
