package com.ibm.ftt.ui.projects.core.adapter;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.configurations.rse.connections.RSESystemResources;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.MVSVersion;
import com.ibm.ftt.ui.projects.core.rse.actions.ChangePasswordAction;
import com.ibm.ftt.ui.projects.core.rse.actions.ChangePasswordUtils;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewConnectionAdapter;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Connection adapter that adds a change password action, password expiration properties and an
 * optional cleanup of subprojects tied to a deleted z/OS system.
 */
public class LogicalConnectionAdapter extends SystemViewConnectionAdapter implements IMVSConstants {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Matched against the class name of the subsystem, not its configuration id, so a subclass with
   * another name is not found.
   */
  private String targetSubSystemId = "org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem"; //$NON-NLS-1$
  
  private static final String expirationDateKey = "change.password.expiration.date";//$NON-NLS-1$
  private static final String expirationCycleKey = "change.password.expiration.cycle";//$NON-NLS-1$
  /**
   * Cached after the first expiration lookup and shared by both properties; reset to
   * null only when a property is read while disconnected.
   */
  private USSResponse expirationInfo; 
  
  /**
   * Reset to true after a declined delete so the next delete starts from the default of removing
   * subprojects.
   */
  private boolean deleteSubprojects = true;
  private ArrayList<ILogicalSubProject> deleteList = new ArrayList<ILogicalSubProject>();
  /**
   * Guards deleteList and deleteSubprojects, which are shared by every delete run through this
   * adapter instance.
   */
  private Object lock = new Object();

  public LogicalConnectionAdapter() {
    super();
  }

  /**
   * Wrapper around RSE baseValidator that additionally checks that the
   * name is a valid workspace file name.
   */
  private static class ConnectionNameValidator implements ISystemValidator {
      
    private ISystemValidator baseValidator; 
    
    public ConnectionNameValidator(ISystemValidator baseValidator) {      
      this.baseValidator = baseValidator;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.validators.ISystemValidator#getMaximumNameLength()
     */
    public int getMaximumNameLength() {
      
      return baseValidator.getMaximumNameLength();
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.validators.ISystemValidator#getSystemMessage()
     */
    public SystemMessage getSystemMessage() {      
      return baseValidator.getSystemMessage();
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.validators.ISystemValidator#validate(java.lang.String)
     */
    public SystemMessage validate(String text) {
            
      // Validate with basic file validation 
      IStatus res = ResourcesPlugin.getWorkspace().validateName(text, IResource.FILE);       
      if (!res.isOK()) {         
        // Only the text carries information; the empty ids and the 'E' severity mark it as an
        // error message.
        return new SystemMessage("", "", "", 'E', res.getMessage(), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
      }
      
      return baseValidator.validate(text);
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.validators.ISystemValidator#isValid(java.lang.String)
     */
    public String isValid(String text) {           
      return baseValidator.isValid(text);
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.validators.ISystemValidator#isValid(java.lang.Object)
     */
    public String isValid(Object text) {
      return baseValidator.isValid(text);
    }    
  }  
  
  /**
   * Override to add the ChangePasswordAction to the menu
   */
  public void addActions(SystemMenuManager menu, IStructuredSelection selection, org.eclipse.swt.widgets.Shell shell, String menuGroup) {
    super.addActions(menu, selection, shell, menuGroup);
    // Built with a null shell; checkObjectType decides whether it is enabled for the selection.
    ChangePasswordAction action = new ChangePasswordAction(null);   
    menu.add(menuGroup, action);
  }
  
  /**
   * @see org.eclipse.rse.internal.ui.view.SystemViewConnectionAdapter#internalGetPropertyDescriptors()
   */
  protected IPropertyDescriptor[] internalGetPropertyDescriptors()
  {
	  IPropertyDescriptor[] descriptor = super.internalGetPropertyDescriptors();
	  
	  IHost propertySourceInput = (IHost) this.propertySourceInput; 
	  
	  // Get the connector for that system
	  DStoreConnectorService connectorService = getConnectorService();
	  //Do not propose properties if connection to systems not up
	  if( (connectorService != null) && (connectorService.isConnected()) )
	  { 
		  // Only provides the change password properties if the miner is sufficient
		  String currentVersion = getMinerVersion(connectorService);
		  // Older miners cannot report password expiration, so the two extra properties are
		  // offered only from version 8.0.3 on.
		  if( (currentVersion != null) && (isMinerSince(currentVersion, "8.0.3"))  ) //$NON-NLS-1$
		  {
		  	  // Proposes attributes for the connection 
			  IPropertyDescriptor[] internalDescriptor = new IPropertyDescriptor[descriptor.length + 2];
			  for(int i=0 ; i< descriptor.length ; i++)
			  { 
			    internalDescriptor[i] = descriptor[i]; 
			  }
			 //proposes ChangePassword Expiration Date (if applicable) attributes
					internalDescriptor[descriptor.length] = createSimplePropertyDescriptor(expirationDateKey, 
							RSESystemResources.ChangePasswordExpiration, 
							RSESystemResources.ChangePasswordExpiration_TOOLTIP);
			 //proposes ChangePassword Interval (if applicable)  attributes        
					internalDescriptor[descriptor.length + 1] = createSimplePropertyDescriptor(expirationCycleKey, 
							RSESystemResources.ChangePasswordInterval, 
							RSESystemResources.ChangePasswordInterval_TOOLTIP);
			  		
			  
			  return internalDescriptor;
		  }
		    
	  } 
		  
	  return descriptor;
  }  
  
  /** 
   * Supplies the password expiration property values; other properties are handled by the superclass.
   **/
  protected Object internalGetPropertyValue(Object propertyId) 
  {
	  String name = (String) propertyId; 
	  IHost propertySourceInput = (IHost) this.propertySourceInput;   
	  
	  DStoreConnectorService connectorService = getConnectorService(); 	  
	  //Do not propose properties if connection to systems not up
	  if( (connectorService != null) && (connectorService.isConnected()) )
	  { 
	  	String expirationCycle = ""; //$NON-NLS-1$

	    //Set the Change Password Expiration date
	    if(name.equals(expirationDateKey))
		{
		  // Fetched once while connected and cached; the interval branch fetches it the same way
		  // when it is read first.
		  if(expirationInfo == null){
		    expirationInfo = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
		  }
		  // A reply starting with ERROR means no expiration data is available for the user
		  // profile.
		  if(expirationInfo.getMessageText().startsWith("ERROR")){ //$NON-NLS-1$
			  return RSESystemResources.NoSAFProfile;
		  }
		  try{
			  expirationCycle = ChangePasswordUtils.getExpirationCycle(expirationInfo.getMessageText());		  
			  // Parsed only to test that the cycle is numeric; any failure shows an empty value
			  // instead of an error.
			  Integer.parseInt(expirationCycle.trim());
		  }
		  catch(Throwable tr){
			  return ""; //$NON-NLS-1$
		  }
		  // A cycle of 255 is treated as a password that never expires, so no date is shown.
		  if(Integer.parseInt(expirationCycle.trim()) != 255){
			  return ChangePasswordUtils.getExpirationDate(expirationInfo.getMessageText());
		  }
		  else {
			  return RSESystemResources.NoPasswordExpiration;
		  } 
		} 
	    else if(name.equals(expirationCycleKey)){
			if(expirationInfo == null){
			  expirationInfo = DStoreCommandService.getPasswordExpiration(connectorService.getDataStore());
			}
			// Same ERROR and 255 rules as the date property, but each case shows as an empty
			// value.
			if(expirationInfo.getMessageText().startsWith("ERROR")){ //$NON-NLS-1$
				  return ""; //$NON-NLS-1$
			}
			  try{
				  expirationCycle = ChangePasswordUtils.getExpirationCycle(expirationInfo.getMessageText());
				  Integer.parseInt(expirationCycle.trim());
			  }
			  catch(Throwable tr){
				  return ""; //$NON-NLS-1$
			  }
			  if(Integer.parseInt(expirationCycle.trim()) != 255){
				  return expirationCycle;
			  }
			  else {
				  return ""; //$NON-NLS-1$
			  }     	
	    }
	  }
	  else{
		  //If disconnected, consider the expiration status has expired.
		  expirationInfo = null;
	  } 
	  return super.internalGetPropertyValue(propertyId); 
  }
  
  // Returns the connector for the IHost
  private DStoreConnectorService getConnectorService() {
    IHost host = (IHost) propertySourceInput;
    
    // Get the subsystem for the connection
    ISubSystem subSystem = getSubSystem(host);
    if (subSystem!= null) {
      // Returns null when the host has no matching file service subsystem, which callers test
      // before use.
      return (DStoreConnectorService) subSystem.getConnectorService();
    } 
    return null;
  }

  /* return the DStore based file service subsystem of the IHost */
  private ISubSystem getSubSystem(IHost selectedHost) {
    
	ISubSystem[] subSystems = selectedHost.getSubSystems();

	for (int i = 0; i < subSystems.length; i++) {
      // Both tests must hold: a DStore connector and the exact file service subsystem class.
      if (subSystems[i].getConnectorService() instanceof DStoreConnectorService &&
          subSystems[i].getClass().getName().equals(targetSubSystemId)) {
          return subSystems[i];
      }
    }
    return null;
  }
  

  private String getMinerVersion(DStoreConnectorService connector) {

    String minerVersion = null;
    
    // The version is the source of the parent of the ZosSystemMiner information element; null when
    // the miner is not registered.
    DataElement minerInfo = connector.getDataStore().findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner"); //$NON-NLS-1$
    
    if (minerInfo != null) {
      DataElement minerElement = minerInfo.getParent();
      minerVersion = minerElement.getSource();
    }

    return minerVersion;    
  }

  /* (non-Javadoc)
   * @see com.ibm.ftt.rse.mvs.util.IMVSConstants#isMinerSince(java.lang.String, java.lang.String)
   */
  public boolean isMinerSince(String current, String since) {

    MVSVersion minerVersion = new MVSVersion(current);

    return minerVersion.isSince(since);
  }
  
  /**
    * Retrieve the validator for validating the names entered
    */
  public ISystemValidator getNameValidator(Object element)
  {
    ISystemValidator validator = super.getNameValidator(element); 

    if (validator == null) {
      return null;
    }
    
    // Use new stronger validator
    return new ConnectionNameValidator(validator);  
  }

  /**
   * Overrides delete method in order to provide the choice to the user to delete associated
   * subprojects.
   */
  public boolean doDelete(final org.eclipse.swt.widgets.Shell shell, final Object element, final IProgressMonitor monitor)
  {
	  // Final copies so the anonymous Runnable can reach them.
	  final Object system = element;
	  final Shell sh = shell;
	  //ensure only one delete for the system is being processed at a time
	  synchronized(lock){
		  // syncExec runs the prompt on the UI thread and blocks until the user answers, so
		  // deleteSubprojects is set before it is read below.
		  Display.getDefault().syncExec(new Runnable(){
		        public void run(){	        	
		        	if(system instanceof zOSSystem){
		        		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		    	        Object[] subProjects = registry.getSubProjects();
		    	        
		    	        for(int i = 0; i<subProjects.length; i++){
		    	          ILogicalSubProject subProject = (ILogicalSubProject)subProjects[i];
		    	          // check to see if the subproject should be deleted
		    	          if(subProject.getSystems()[0].getName().equals(((zOSSystem)system).getName())){
		    	        	  deleteList.add(subProject);
		    	          }
		    	        }
		    	        //if there are subprojects provide the option to the user to delete them or not
		    	        if(deleteList.size() > 0){
		    	           SystemPromptDialog box = new SystemPromptDialog(sh, ProjectsCoreResources.delete_associated_subprojects_title)
		    	          {    	        	 
		    	              protected Control createInner(Composite parent)
		    	              {
		    	                Label message = new Label(parent, SWT.WRAP);
		    	                message.setText(ProjectsCoreResources.delete_associated_subprojects_detail);     	                                	               
		    	                return message;
		    	              }   
		    	              protected Control getInitialFocusControl() {
		    	                  return null;
		    	              }
		    	          } ;
		    	          box.setCancelButtonLabel(ProjectsCoreResources.no_prompt);
		    	          box.setOkButtonLabel(ProjectsCoreResources.yes_prompt);	   
		    	          // Yes (OK) deletes the subprojects together with the connection; No
		    	          // (Cancel) stops the whole delete.
		    	          if(box.open() == Dialog.OK){
		    	        	  deleteSubprojects = true;	    	        	 		    	        	 
		    	          }
		    	          else{
		    	        	  deleteSubprojects = false;
		    			  }
		    	        }
		        	}
		        }
		  });		
		//delete the subproject associated with the system if the user chose to
		if(deleteSubprojects){	    
			
	        for(ILogicalSubProject currentSubProject : deleteList){
			    try{
			    	// Children are removed before the subproject itself is taken out of its
			    	// project.
			    	IAdaptable[] members = currentSubProject.getCachedChildren().toArray(new IAdaptable[0]);
			    	if(members != null){
			    		for(IAdaptable member : members){
			    			((ILogicalResource)member).remove();
			    		}
			    	}
			    	//remove subproject metadata and subproject
			    	currentSubProject.getProject().removeMember(currentSubProject);
			    }catch(OperationFailedException ex){}
			}
			// Cleared before the superclass delete so a later delete does not act on these
			// subprojects again.
			deleteList.clear();
			return super.doDelete(shell, element, monitor);
		  }
		else{
			deleteSubprojects = true;
			deleteList.clear();
		    // Declining the subproject cleanup also keeps the connection.
		    return false;
		  }
	  }

  }
}
