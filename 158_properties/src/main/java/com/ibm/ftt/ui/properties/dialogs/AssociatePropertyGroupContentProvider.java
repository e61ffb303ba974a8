/*
 * Supplies the flat list of property groups that can be associated with one resource, for a
 * checkbox tree viewer. initialize computes the list once through getSets and caches it in sets,
 * and getElements and getPropertyGroups both read that cache. For that reason initialize must run
 * before the viewer's input is set or the list is read. getSets chooses the source by resource
 * kind: the system container for wrapped z/OS resources, host plus local groups for pushable
 * projects, local groups for other workspace resources, and an empty list otherwise. Elements
 * report no parent and no children, so the tree stays one level deep.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.etools.pushable.resource.LocalPushableProject;
import com.ibm.etools.pushable.resource.LocalPushableResource;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AssociatePropertyGroupContentProvider implements
        ITreeContentProvider {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The resource can be of any type; getSets decides which groups apply to it.
     */
    private Object resource;
    /**
     * This stays null until initialize runs.
     */
    private List<IPropertyGroup> sets;

    public AssociatePropertyGroupContentProvider(Object resource) {
        super();
        
        this.resource = resource;
    }

    public void initialize() {
        sets = getSets();
    }

    
    public List<IPropertyGroup> getPropertyGroups() {
        return sets;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
     */
    public Object[] getChildren(Object parentElement) {
        if(parentElement instanceof IPropertyGroupContainer) {
            return ((IPropertyGroupContainer)parentElement).getPropertyGroups().toArray();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    public Object getParent(Object element) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
     */
    public boolean hasChildren(Object element) {
        // Every element is reported as a leaf, so the tree never shows nested groups.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        // initialize must have run first; otherwise sets is still null.
        return sets.toArray();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
     *      java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
    
    protected List<IPropertyGroup> getSets() {
        IPropertyGroupContainer container = null;
        // A non-null wrapper marks a remote z/OS resource, and its system name selects the group
        // container.
        IResourceWrapper wrapper = PropertyGroupUtilities.getWrapper(resource);

        if(wrapper!=null) {
            /*
             * A zOS System
             */
            ZOSPropertyGroupManager pmgr = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
            String systemName = wrapper.getSystem();
            container = pmgr.getPropertyGroupContainer(systemName);
            // An unknown system gives an empty list instead of null, so callers can still convert
            // it to an array.
            if(container!=null) {
                return container.getPropertyGroups();
            } else {
                return new ArrayList<IPropertyGroup>();
            }
        } else {    
            /*
             * A workspace resource
             */
            if(resource instanceof IResource) {
                IResource iresource = (IResource)resource;
                IProject project = iresource.getProject();
                // The adapter lookup returns null for a project that is not pushable, which sends
                // control to the local-only branch.
                LocalPushableProject lpProject = (LocalPushableProject) project.getAdapter(LocalPushableResource.class);
                if (lpProject != null) {
                    /*
                     * A pushable project: groups of its host system followed by the local groups
                     */
                    String systemName = lpProject.getHost();
                    ZOSPropertyGroupManager pmgr = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
                    container = pmgr.getPropertyGroupContainer(systemName);
                    // A fresh list lets the host groups and the local groups be combined. For
                    // example, 2 host groups and 3 local groups give 5 entries, with the host
                    // groups first.
                    ArrayList<IPropertyGroup> setList = new ArrayList<IPropertyGroup>();
                    if(container!=null) {
                      
                        List<IPropertyGroup> sets = container.getPropertyGroups();
                
                        for(int i=0; i<sets.size(); i++) {
                            IPropertyGroup set = sets.get(i);
                            setList.add(set);
                        }
                    }
                    
                    LocalPropertyGroupManager pmanager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
                    // Only the first local container is used, and get(0) requires at least one
                    // container to exist.
                    IPropertyGroupContainer lcontainer = pmanager.getPropertyGroupContainers().get(0); 
                    List<IPropertyGroup> sets  = lcontainer.getPropertyGroups();
                    for(int i=0; i<sets.size(); i++) {
                        IPropertyGroup set = sets.get(i);
                        setList.add(set);
                    }
                    
                    return setList;
                    
                } else {
                    /*
                     * Otherwise use the local property group container
                     */
                    LocalPropertyGroupManager pmanager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
                    IPropertyGroupContainer lcontainer = pmanager.getPropertyGroupContainers().get(0); 
                    // This returns the container's own list directly, unlike the pushable branch,
                    // which builds a new one.
                    return lcontainer.getPropertyGroups();
                    
                }
                
            } else {
                // An object that is neither wrapped nor a workspace resource has no candidate
                // groups.
                return new ArrayList<IPropertyGroup>();
            }
            
        }
    }
}
