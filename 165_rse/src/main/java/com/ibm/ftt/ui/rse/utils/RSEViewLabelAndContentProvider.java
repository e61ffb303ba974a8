/*
 * Supplies tree children, labels and images for RSE views, and trims what the superclass would
 * show for several element types. Outside file mode, getChildren keeps only folders, logical
 * containers and partitioned data sets; in file mode, plain files and sequential data sets pass
 * too. getChildren dispatches on the element type, covering workspace projects and resources, MVS
 * subsystems and filters, logical resources, remote files and filter references, and hosts, and
 * passes anything else to the superclass. hasChildren reads the same fileMode flag. File images
 * are cached per descriptor in imagesMap until dispose clears the map.
 */
package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.common.logging.LogUtil;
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
 * RSEViewLabelAndContentProvider - lists only containers and partitioned data sets unless in file mode.
 *
 */
public class RSEViewLabelAndContentProvider extends SystemViewLabelAndContentProvider{
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
     * Set once in the constructor: false gives a container-only tree, true also shows files and
     * non-partitioned data sets.
     */
    private boolean fileMode;

	// empty result
    private static final Object[] EMPTY_LIST = new Object[0];

    // system type names
    private static final String LOCAL_SYSTEM_TYPE = "Local"; //$NON-NLS-1$
    private static final String ZOS_SYSTEM_TYPE = "z/OS";	//$NON-NLS-1$

    /**
     * Maps an ImageDescriptor to the Image that getImage created from it, so that each descriptor
     * yields a single Image.
     */
    HashMap imagesMap = new HashMap();
  
	
	public RSEViewLabelAndContentProvider(boolean fileMode) {
		super();
		this.fileMode = fileMode;
		// Deferred queries are switched off in the superclass, so it answers child requests within
		// the call.
		setEnableDeferredQueries(false);
	}
	
	/**
	 * Return list of expanded children 
	 * @param element Object whose children are to be returned 
	 * @return Object[] Array of children of project 
	 */

	/*
	 *(non-Javadoc)
	 * @see org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider#getChildren(Object)
	 */
	public Object[] getChildren(Object element){
		// Kept because, outside file mode, the remote-file branch hands the context object itself,
		// not the unwrapped model object, to the superclass.
		Object originalElement = element;
		if (element instanceof IContextObject) {
			element = ((IContextObject)element).getModelObject();
		}
		if (element instanceof IProject){
			Object[] children = null;
			IProject project = (IProject)element;   
			try {
				if (project.exists() && project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")){ //$NON-NLS-1$
					Vector childrenVector = new Vector();
					IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
					if (registry!=null) {
						// The logical project name is the project name minus the "wdz_offline_"
						// prefix, e.g. "wdz_offline_ABC" gives "ABC".
						IContainer lproject = registry.findHidden(project.getName().substring("wdz_offline_".length())); //$NON-NLS-1$
						if (lproject!=null){
							// Enumerate the members of the hidden logical project
							IAdaptable[] members = lproject.members();
							for (int i=0;i<members.length;i++){
								Object obj = members[i];
								String type = ((IAbstractResource)obj).getResourceType();
								if (type.equals("LOGICAL_SUBPROJECT")) { //$NON-NLS-1$
									IAbstractResource resource = (IAbstractResource)obj;
									IProject offlineSubProject = null;
									if (offlineSubProject!=null){
										childrenVector.addElement(offlineSubProject);
									}
								}
							}
						}
					}
					// A missing registry or hidden project yields an empty array, not the
					// superclass children.
					return childrenVector.toArray();
				} 				
				else if (project.exists() && project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")){   //$NON-NLS-1$
					try {
						// Offline subprojects show only their folders; files are dropped whatever
						// fileMode is.
						children = project.members();               	
						Vector childrenVector = new Vector(children.length);
						for (int i=0;i<children.length;i++){
							if (children[i] instanceof IFolder){
								childrenVector.addElement(children[i]);
							}
						}						
						return childrenVector.toArray();
					} catch (CoreException exc) {
                		return EMPTY_LIST;
                	}					
                }
			} catch (CoreException e){
				// A failure of exists or hasNature on the project yields no children.
				e.printStackTrace();
				return EMPTY_LIST;
			}
			// Projects without either offline nature get the superclass behaviour.
			return super.getChildren(element);
		} else
			if ( element instanceof IResource ) {
				IResource res = (IResource)element;
				// Subfolders are always kept and files only in file mode, e.g. a folder holding
				// subfolder A and file b.cbl gives [A], or [A, b.cbl] in file mode; a failing
				// members() call counts as no members.
				if(res instanceof  org.eclipse.core.resources.IContainer)
				{	
					org.eclipse.core.resources.IContainer container = (org.eclipse.core.resources.IContainer)res;
					List<IResource> objList = new ArrayList<IResource>();
					IResource[] os;
					try {
						os = container.members();					
					}
					catch(CoreException e) {
						os = new IResource[0];
					}	
					for(int i=0;i<os.length;i++) {
						res = os[i];
						if(res instanceof org.eclipse.core.resources.IContainer) {
							objList.add(res);
						} else {
							if (fileMode) {
								objList.add(res);
							}
						} 
					}
					
					return objList.toArray();
				} else
				{
					// A workspace file has no children.
					return new Object[0];
				}
			}
				
			else if (element instanceof MVSFileSubSystem) {

				MVSFileSubSystem subSystem = (MVSFileSubSystem) element;
				// Connects on demand before listing filters; a cancel is ignored silently, other
				// failures are logged, and the filters are requested in either case.
				if (!subSystem.isConnected()) {
					try {
						subSystem.connect(new NullProgressMonitor(), false);
					} 					catch (OperationCanceledException occe) {// consume this
																				// exception
					} catch (Exception e) {
						String text = "RSEViewLabelAndContentProvider.getChildren():Problems with connecting - " + e.getMessage(); //$NON-NLS-1$

						LogUtil.log(IStatus.ERROR, text, "com.ibm.ftt.ui.rse.utils", e);
						e.printStackTrace();
						
					}
					
				}
				return PBResourceMvsUtils.getFilters(subSystem);

			} else if (element instanceof MVSFilter) {

				MVSFilter filter = (MVSFilter) element;
				String[] filterStrings = filter.getFilterStrings();
				// The filter's own subsystem resolves its strings, so the data sets come from the
				// connection that owns the filter.
				return getDataSetListFromFilterString(filter.getSubSystem(), filterStrings);
			} 
			else if (!(element instanceof IPhysicalResource) && element instanceof IAbstractResource)
			{
				Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);

				// By operator precedence this reads (adapts to a non-PDS) OR (not a logical
				// container), so only a logical container that adapts to a partitioned data set,
				// or to nothing, is expanded.
				if (zObj != null && !(zObj instanceof IZOSPartitionedDataSet) || 
				    !(element instanceof IContainer) )
				{
					return new Object[0];
				} 
				else {
					IContainer lContainer = (IContainer)element;

					List objList = new ArrayList();
					IAdaptable[] members = lContainer.members();				
					for(int i=0;i<members.length;i++) {
						Object child = members[i];
			
						Object zChild = Platform.getAdapterManager().getAdapter(child, IPhysicalResource.class);
			
						// Children that adapt to a partitioned data set or are logical containers
						// are kept; all other members are added only in file mode.
						if (zChild!=null && zChild instanceof IZOSPartitionedDataSet)
						{
							objList.add(child);
						}
						else if(child instanceof IContainer)
						{
							objList.add(child);
						} else
						{
							if (fileMode) {
 		                        		objList.add(child);
							}
						} 
					}
					return objList.toArray();
				}
			}
		
			else if (( element instanceof RemoteFile) || ( element instanceof SystemFilterReference ))
		{
            if (!fileMode)
            {
			// Outside file mode, superclass children are reduced to RemoteFile folders; files and
			// any non-RemoteFile children are dropped.
			Object[] children = super.getChildren(originalElement);
                
			List<Object> objList = new ArrayList<Object>();
                
			for(int i=0;i<children.length;i++) {
				if (children[i] instanceof RemoteFile && !((RemoteFile)children[i]).isFile())
				{
					objList.add(children[i]);
				} 
			}
                
			return objList.toArray();
		} else 
			{
			// In file mode the superclass children of the unwrapped element are returned
			// unchanged.
			return super.getChildren(element);
}

		} 
		else if (element instanceof IHost)
		{	
			List<IRemoteFileSubSystem> objList = new ArrayList<IRemoteFileSubSystem>();			

			// Only the local system type lists children, taken from its file subsystem; every
			// other host yields the empty objList.
			if (((IHost) element).getSystemType().getId().equals("org.eclipse.rse.systemtype.local")){ //$NON-NLS-1$
				return (RemoteFileUtility.getFileSubSystem((IHost) element)).getChildren();
			}

			return objList.toArray();


		}
    else 
    {
    	// Element types not handled above keep the superclass behaviour.
    	return super.getChildren(element);
    	}
    }
    
    /**
     * MVS directories and elements adapting to a partitioned data set report children only in file
     * mode, so outside it they show no expand marker; every other element defers to the
     * superclass.
     */
    public boolean hasChildren(Object element)
        {
        if (element instanceof MVSFileResource) {
            if(((MVSFileResource)element).isDirectory()) {
            	return fileMode;
            }
        }
		else {
			Object zObj = Platform.getAdapterManager().getAdapter(element, IPhysicalResource.class);

			if (zObj != null && zObj instanceof IZOSPartitionedDataSet)
			{
				return fileMode;
			}
		}
		return super.hasChildren(element);
	}
    
	/**
	 * Resolves the filter strings against the subsystem and casts each result to MVSFileResource.
	 * It keeps data sets that are neither migrated nor on an offline volume, all of them in file
	 * mode, else only partitioned ones. Any exception, including a failed cast, is logged, and the
	 * list gathered up to that point is returned.
	 */
	public Object[] getDataSetListFromFilterString(ISubSystem subSystem, String[] filterStrings) {
		Object[] children = null;
		// Get all DataSets belonging in the filter string and add each one
		// to the list model
		Vector<Object> datasets = new Vector<Object>();
		try {
			children = subSystem.resolveFilterStrings(filterStrings, new NullProgressMonitor());

			for (int i = 0; i < children.length; i++) {
				ZOSResource zosResource = ((MVSFileResource) children[i]).getZOSResource();

				if (zosResource instanceof IZOSDataSet && !((IZOSDataSet) zosResource).isMigrated() && !((IZOSDataSet) zosResource).isOfflineVolume()) {
					// Outside file mode only partitioned Data Sets are
					// added to the list model
					if (fileMode) {
						datasets.add(children[i]);
					} else {
						if (zosResource instanceof IZOSPartitionedDataSet)
							datasets.add(children[i]);
					}
				}
			}
		} catch (Exception e) {
			String text = "RSEViewLabelAndContentProvider.getDataSetListFromFilterString():" + e.getMessage(); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, text, "com.ibm.ftt.ui.rse.utils", e);
			e.printStackTrace();
		}
		return datasets.toArray();
	}    
    
	/*
	 *(non-Javadoc)
	 * @see org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider#getText(Object)
 	 */
	public String getText(Object element){
		String text = super.getText(element);
		if (element instanceof SubSystem){
			SubSystem subSystem = (SubSystem)element;
			// Subsystems are labelled with host alias and name, e.g. alias "DEVHOST" and subsystem
			// "Files" give "DEVHOST - Files", replacing the superclass text.
			text = subSystem.getHostAliasName() + " - " + subSystem.getName();   //$NON-NLS-1$
		}
		return text;
	}		

	public Image getImage(Object element)
	{
		Image image = super.getImage(element);

		// Only workspace files with no superclass image fall back to the workbench adapter's
		// descriptor, creating an Image the first time a descriptor is seen.
		if (element instanceof IFile && image == null) {
			IWorkbenchAdapter workbenchAdapter= ((IAdaptable)element).getAdapter(IWorkbenchAdapter.class);
			
			if (workbenchAdapter != null) {
								
				ImageDescriptor descriptor= workbenchAdapter.getImageDescriptor(element);
				image = (Image)imagesMap.get(descriptor);
				if (image == null) 
				{
					image = descriptor.createImage();

			imagesMap.put(descriptor,image);
				}

			}
		}
		return image;
	}
	
    public void setViewer( Viewer v)
    {
    	// Assigns the viewer field inherited from the superclass directly.
    	viewer = v;
    }
    
    public void dispose()
    {
		super.dispose();     
		
    	// Emptied after the superclass dispose, so the cached images are no longer reachable from
    	// this provider.
    	imagesMap.clear();
		
    }
}
