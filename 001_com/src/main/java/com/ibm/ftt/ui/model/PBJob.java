/*
 * Represents one job in the job tree view. It stores the job's attributes as strings, reports the
 * job id as both its label and its name, returns the filter that found it as its parent, and has
 * no children. PBJobFilter builds these from the job manager's replies and, when adding them,
 * treats two jobs whose names match, ignoring case, as one, so the id also serves as the duplicate
 * key. It adapts to the property source interface but offers no properties.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * PBJob holds the information about a job found by a job filter.
 */
public class PBJob implements IAdaptable, IWorkbenchAdapter, IPBNameProvider, IPropertySource {

   
   static private final String COPY_RIGHT =
	   "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
	   "All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
	   "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   

    protected PBJobFilter fPBJobFilter;
    protected String fJobId;
    protected String fJobName;
    protected String fJobOwner;
    protected String fExecNode;
    protected String fJobClass;
    protected String fHoldStatus;
    protected String fPriority;
   /**
    * The workspace of this plugin.
    */   
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    /**
    * The image used for this job in the view.
    */   
   protected ImageDescriptor fPBJobImage;
    /**
    * The descriptors of the properties shown in the Properties View; none are defined.
    */   
   protected IPropertyDescriptor[] fPropertyDescriptors = new IPropertyDescriptor[0];
 
   /**
    * Leaves every attribute and the image null; the label stays null until setJobId or setName is
    * called.
    */
   public PBJob() {
      super();
   }
   /**
   * Creates a job of the given filter with the given attributes.
   */
   public PBJob(PBJobFilter jobFilter, String jobId, String jobName, String jobOwner, String jobClass, String execNode, String holdStatus, String priority) {
      super();
      fPBJobFilter = jobFilter;
      fJobId = jobId;
      fJobName = jobName;
      fJobOwner = jobOwner;
      fJobClass = jobClass;
      fExecNode = execNode;
      fHoldStatus = holdStatus;
      fPriority = priority;
      // The image comes from the navigator plug-in, with its path looked up through PBPlugin from
      // a resource key, so every job built by this constructor gets the same icon.
      setImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", PBPlugin.getResource("%IMG_OBJ_JOB"))); //$NON-NLS-1$ //$NON-NLS-2$ 	
   }
 

    static Class propertySourceClass;
    static Class workbenchAdapterClass;
    static Class pbSystemClass;

	/**
	 * Required by IAdaptable
	 * @see IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
    	// Each class object is loaded by name on first use and cached in its static field, and
    	// later calls compare against the cached object by identity. Only the three types checked
    	// here yield this object; any other type yields null.
    	if (adapter == (propertySourceClass == null ? (propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass))
    		return this;
    	if (adapter == (workbenchAdapterClass == null ? (workbenchAdapterClass = loadClass("org.eclipse.ui.model.IWorkbenchAdapter")) : workbenchAdapterClass))
    		return this;
        if (adapter == (pbSystemClass == null ? (pbSystemClass = loadClass("com.ibm.ftt.ui.model.PBSystem")) : pbSystemClass))
    		return this;
    	return null;
    }

    /*
     * Method declared in IWorkbenchAdapter.
     */
    public Object[] getChildren(Object o) {
        // Jobs are leaves in the tree, so a fresh empty array is returned.
        return new Object[0];
    }

    /*
     * Method declared on IPropertySource.
     */
    public Object getEditableValue() {
        return null;
    }
    
  
    public java.lang.String getExecNode(){
        return fExecNode;
    }
 
    public java.lang.String getHoldStatus(){
        return fHoldStatus;
    }
 
    /*
     * Method declared in IWorkbenchAdapter.
     */
    public ImageDescriptor getImageDescriptor(Object object) {
        return fPBJobImage;
    }

    public java.lang.String getJobClass(){
        return fJobClass;
    }
 
    public PBJobFilter getJobFilter(){
        return fPBJobFilter;
    }
 
    public java.lang.String getJobId(){
        return fJobId;
    }

    public java.lang.String getJobName(){
        return fJobName;
    }
 
    public java.lang.String getJobOwner(){
        return fJobOwner;
    }
 
    /*
     * Method declared in IWorkbenchAdapter.
     */
    public java.lang.String getLabel(Object o) {
        // Same value as getName, so renaming through setName also changes what the view shows.
        return fJobId;
    }

	/*
	 * Method declared in IPBNameProvider.
	 */
	public String getName() {
		return fJobId;
	}

    /*
     * Method declared in IWorkbenchAdapter.
     */
    public Object getParent(Object o) {
        // Returns the owning filter, whose getChildren in turn lists this job once the job is in
        // that filter's job list.
        return fPBJobFilter;
    }
 
    public java.lang.String getPriority(){
        return fPriority;
    }
    
    /**
     * @see IPropertySource#getPropertyDescriptors()
     */
    public IPropertyDescriptor[] getPropertyDescriptors() {
        // This is always the empty array created with the object, so the Properties View lists
        // nothing for a job.
        return fPropertyDescriptors;
    }
    /**
     * @see IPropertySource#getPropertyValue(Object)
     */
    public Object getPropertyValue(Object id) {
    	// Returns null for any id, which matches the empty descriptor list.
    	return null;
    }

    /**
     * @see IPropertySource#isPropertySet(Object)
     */
    public boolean isPropertySet(Object id) {
    	return false;
    }
    /**
     * @see IPropertySource#resetPropertyValue(Object)
     */
    public void resetPropertyValue(Object id) {}    	

    public void setExecNode(java.lang.String execNode){
        fExecNode = execNode;
    }
 	
    public void setHoldStatus(java.lang.String holdStatus){
        fHoldStatus = holdStatus;
    }
 	
    public void setImageDescriptor(ImageDescriptor imageDesc) {
        fPBJobImage = imageDesc;
    }

    public void setJobClass(java.lang.String jobClass){
        fJobClass = jobClass;
    }
 	
    public void setJobFilter(PBJobFilter jobFilter){
        fPBJobFilter = jobFilter;
    }
 	
    public void setJobId(java.lang.String jobId){
        fJobId = jobId;
    }
 	
    public void setJobName(java.lang.String jobName){
        fJobName = jobName;
    }
 	
    public void setJobOwner(java.lang.String jobOwner){
        fJobOwner = jobOwner;
    }
 	
	/**
	 * @see IPBNameProvider#setName(String)
	 */
	public void setName(String aName) {
		// Replaces the job id, not the job name field, because the id is what getName and getLabel
		// report.
		fJobId = aName;
	}

    public void setPriority(java.lang.String priority){
        fPriority = priority;
    }
 	
    /**
     * @see IPropertySource#setPropertyValue(Object, Object)
     */
    public void setPropertyValue(Object id, Object value) {}  	

	/**
	 * Loads the named class for the adapter checks.
	 */
	private static Class loadClass(String className) {
		// ClassNotFoundException is turned into NoClassDefFoundError, an unchecked error, so
		// getAdapter declares no exception, but a missing class aborts the call instead of
		// returning null.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} 
	}
 
 }
