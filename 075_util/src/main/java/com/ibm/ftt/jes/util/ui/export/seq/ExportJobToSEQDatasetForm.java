package com.ibm.ftt.jes.util.ui.export.seq;

import com.ibm.ftt.jes.util.JESUtilResources;
import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetRemoteObjectAPIProviderImpl;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SaveAsForm;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ExportJobToSEQDatasetForm extends SaveAsForm
{
	protected static final String COPY_RIGHT =
	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2021 All rights reserved."+ //$NON-NLS-1$ 
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+ //$NON-NLS-1$ 
	"Contract with IBM Corp."; //$NON-NLS-1$

	private ISelection currentSelection = null;

	protected SystemMessage _invalidSelectionMessage = null;
	protected String _initialFilename = null;
	protected Object _initialContainer;
	private String systemName = null; 
	private boolean createDataset = true;

	 /**
	  * Constructor
	  */
	 public ExportJobToSEQDatasetForm(ISystemMessageLine msgLine, Object caller, boolean fileMode, 
			 boolean showLocal, boolean showMVSSystems, boolean showMVSProjects, boolean showUSS, IHost systemConnection) 
	 {

		 // The superclass constructor may call getInputProvider, so the field is reset and rebuilt
		 // here to make sure the custom provider is used.
		 super(msgLine, caller, fileMode);

		 inputProvider = null;
		 inputProvider = getInputProvider();

		 String initialFilterString = "*"; //$NON-NLS-1$

		 // Outside file mode the " /nf" suffix is appended to the filter string.
		 inputProvider
		 .setFilterString(fileMode ? initialFilterString : initialFilterString + " /nf"); //$NON-NLS-1$

		 // initialize the different presentation filters in the view.
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocal(showLocal);
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(showMVSSystems);
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(showMVSProjects);
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(showUSS);
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(false);
		 ((ExportJobToDatasetRemoteObjectAPIProviderImpl)inputProvider).setSystemConnection(systemConnection);

	     // Starts with an empty name; setInitialFile later supplies the proposed name.
	     initialFileName = ""; //$NON-NLS-1$
	 }

	 /**
	  * Set the initial file name and container (parent resource)
	  */
	 public void setInitialFile(String initialFilename, Object initialContainer)
	 {
	   _initialFilename = initialFilename;
	   _initialContainer = initialContainer;
	   fileName = _initialFilename;
	 }

	 /**
	  * Return input provider
	  */
	 protected ISystemSelectRemoteObjectAPIProvider getInputProvider()
	 {
	 	if (inputProvider == null)
	 	{
	 		// The casts in the constructor rely on this provider type being the one created.
	 		inputProvider = new ExportJobToDatasetRemoteObjectAPIProviderImpl(null, "files", true, null); //$NON-NLS-1$
	 	}	
	 	return inputProvider;
	 }

	 // Track what the user selected
	 public void selectionChanged(SelectionChangedEvent e) {
	     setCurrentSelection(e.getSelection());
	     super.selectionChanged(e);
	}
	 
	 /**
	  * Called when user presses finish/ok. Returns true if the
	  * required input is valid.
	  */
	 public boolean isPageComplete()
	 {
		 // Runs on every validation pass, so it also records the host name and copies the selected
		 // resource name into the name field.
		 Object selectedObject = getFirstSelection(getCurrentSelection());
		 
		 // Only the first subsystem selected sets systemName; later selections of other subsystems
		 // do not change it.
		 setSystemName(selectedObject);
	     
	     // Use the selected resource's name as the target name
		 if (selectedObject != null && selectedObject instanceof MVSFileResource){
	     	setNameText(((MVSFileResource)selectedObject).getName());
		 }
	     
	     // The replace button is relabelled as the allocate option, so when it is checked a new
	     // data set is to be allocated rather than an existing one reused.
	     if(null != _replaceButton) {
	    	 createDataset = _replaceButton.getSelection();
	     }
	     
	     if (createDataset) {
	    	 if (validateNewDatasetInput()) {
	    		 return true;
	    	 } else {
	    		 return false;
	    	 }
	     } else {
	    	 if (validateCurrentSelection(selectedObject)) {
	    		 return true;
	    	 } else {
	    		 return false;
	    	 }
	     }

	}  // End isPageComplete
	 
	/**
	 * Validate the user input for the new dataset. This method is
	 * specifically used for creating a new dataset. 
	 * @return true if new dataset name is valid, false if it is not
	 */
	private boolean validateNewDatasetInput() {
	
		// Empty input shows the prompt message and returns false without a name check.
		if (fileNameText != null && fileNameText.getText().length() > 0) {
		    String fileName = fileNameText.getText().trim();
		    
		    if (validateDatasetName(fileName)) {
	        	// An existing name is rejected when allocating; the confirmation is shown as an
	        	// informational message while returning true.
	        	if (!dsnExists(fileName)) {	
	       			clearErrorMessage();	        		
	       			setErrorMessage(new SystemMessage("", "", "", 'I', NLS //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	       					.bind(JESUtilResources.export_job_to_seq_dataset_dialog_confirm_export_message,
	       							fileName), "") //$NON-NLS-1$
	       					.getLevelOneText());
	       			return true;
	       		} else {
	       			setErrorMessage(RSEUIPlugin
							.getPluginMessage("RSEG1007")); //$NON-NLS-1$
	       			return false;
	       		}
		    }	
		} else {
			setErrorMessage(new SystemMessage("", "", "", 'I', //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					JESUtilResources.export_job_to_seq_dataset_dialog_message, "") //$NON-NLS-1$
					.getLevelOneText());
		}
		
		return false;
	}
	
    /**
	 * Set the system name to the first selected resource's name
	 * @param selectedObject contains the first selected object
	 */
    private void setSystemName(Object selectedObject) {
    	if( selectedObject != null && 
    			( selectedObject instanceof MVSFileSubSystem ||
    			  selectedObject instanceof RemoteFileSubSystem ) && systemName == null) {
    		
    		if( selectedObject instanceof MVSFileSubSystem ) {
	     		systemName =  ((MVSFileSubSystem)selectedObject).getHostName();     		
    		} else if( selectedObject instanceof RemoteFileSubSystem ) {
    			systemName =  ((RemoteFileSubSystem)selectedObject).getHostName();
    		}
	     }
	}
    
    /**
     * Validates if the selected object is a valid MVS data set, member, or project,z/OS Unix or local file
     * @param selectedObject the first object selected in the tree
     * @return whether the object is valid for export of job
     */
    private boolean validateCurrentSelection(Object selectedObject ) {
    	if (selectedObject != null){
		
    		boolean isValid = false;
	   	    if(selectedObject instanceof MVSFileResource 
	   	    	|| selectedObject instanceof IZOSSystemImage  
	   	    	|| selectedObject instanceof IContainer
	   	    	|| selectedObject instanceof IRemoteFile
	   	    	|| selectedObject instanceof MVSFilter
	   	    	|| selectedObject instanceof MVSFileSubSystem
	   	    	|| selectedObject instanceof RemoteFileSubSystem) {
	   	    	
		     	// Containers and subsystems are accepted here and left to the registered selection
		     	// validator to filter.
		     	if( systemName == null )
		     	{
		     		if( selectedObject instanceof MVSFileSubSystem ) {
			     		systemName =  ((MVSFileSubSystem)selectedObject).getHostName();     		
		     		} else if( selectedObject instanceof RemoteFileSubSystem ) {
		     			systemName =  ((RemoteFileSubSystem)selectedObject).getHostName();
		     		}
		     	}
		     	
		     	//allow all selections to be executed in the following checks
	   	        isValid = true;
	   	     
	        } else {
	        	
	        	Object zObj;
				// Resources not already physical are adapted; only an adapted sequential data set
				// counts as a target.
				if (!(selectedObject instanceof IPhysicalResource)) { // zOS physical resource
	        		 zObj = Platform.getAdapterManager().getAdapter(selectedObject, IPhysicalResource.class);
					 if (zObj !=null) {
						 if (zObj instanceof IZOSSequentialDataSet){
							isValid = true; // adapted sequential data sets are valid targets
						 		}
	        		 	}
	        		 }
	        		 else if (selectedObject instanceof com.ibm.ftt.resources.core.physical.IContainer){
	        			 isValid = true;
	        			 if(selectedObject instanceof IAbstractResource) {
	                    	   IAbstractResource ares = (IAbstractResource)selectedObject;
	                    	   String resType = ares.getResourceType();
	                    	   // Logical projects and subprojects cannot hold the output and are
	                    	   // rejected with the prompt message.
	                    	   if( resType.equals("LOGICAL_SUBPROJECT")) { //$NON-NLS-1$
	                    		   isValid = false;
	                    	   } else if( resType.equals("LOGICAL_PROJECT")) { //$NON-NLS-1$
	                    		   isValid = false;
	                    	   }
	                    	   if (!isValid){                    		  	   		
			                    	// The invalid selection message is built once and reused.
			                    	if (_invalidSelectionMessage == null) {
										_invalidSelectionMessage = new SystemMessage(
												"", "", "", 'I', //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
												JESUtilResources.export_job_to_seq_dataset_dialog_message,
												""); //$NON-NLS-1$
											}
					          setErrorMessage(_invalidSelectionMessage.getLevelOneText());			          	   	
	                       }
	        			}
	        		 }
	        } 
            // Do not advance if selection is not valid.
        	if (isValid) {
	  	    	//Call selectionValidator if registered
        		SystemMessage selectionMsg = null;
        		if (selectionValidator != null) {
        			selectionMsg = selectionValidator.isValid(outputConnection, getSelections(getCurrentSelection()), getRemoteAdapters(getCurrentSelection()));
        		}


       		 	if (selectedObject instanceof MVSFileResource){	       		 	
	      			 setNameText(((MVSFileResource)selectedObject).getName());
	       		 }


	      		if (selectionMsg != null) {
	      			setErrorMessage(selectionMsg.getLevelOneText());
	      			return false;
	      		} else {
	      			if (selectedObject instanceof MVSFileResource){
	      				MVSFileResource selectedMVSResource = (MVSFileResource)selectedObject;
	      				// The cast assumes a selected MVS resource is sequential by now; the
	      				// selection validator must ensure this.
	      				String seqName = ((ZOSSequentialDataSetImpl)selectedMVSResource.getZOSResource()).getName();
	            		setErrorMessage(new SystemMessage("", "", "", 'I', NLS.bind(JESUtilResources.export_job_to_seq_dataset_dialog_confirm_export_message, seqName), "").getLevelOneText()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	      			}
	            	return true;
	            }
	      }
        }
        return false;
    }
    
     public boolean verify()
    {
    	return true;
    }

     public Control createContents(Shell shell, Composite parent) {           
    	 Control control = super.createContents(shell, parent);

    	 SystemWidgetHelpers.getLastLabel().setText(JESUtilResources.export_job_to_seq_dataset_dialog_new_seq_label);
    	 SystemWidgetHelpers.getLastLabel().setToolTipText(JESUtilResources.export_job_to_seq_dataset_dialog_new_seq_label_tooltip);
        fileNameText.setToolTipText(JESUtilResources.export_job_to_seq_dataset_dialog_new_seq_label_tooltip); 
         
        // Typed text is filtered against the rules of the currently selected resource before it
        // reaches the field.
        fileNameText.addVerifyListener(new VerifyListener(){
     		public void verifyText(VerifyEvent e){     		
     			// Filter the text
     			e.text = convert(e.text);
     		}
     		 
     	});

     	// Re-evaluates page completion on every edit when hosted in a wizard.
     	fileNameText.addModifyListener(new ModifyListener(){
     		public void modifyText(ModifyEvent e) {
     			if (caller instanceof IWizardPage){
     				IWizardPage page = (IWizardPage)caller;
     		 		page.getWizard().getContainer().updateButtons();
     			}
     		}
     	});
 

     	_replaceButton.setText(JESUtilResources.export_job_to_seq_dataset_dialog_allocate_label_message);
     	_replaceButton.setToolTipText(JESUtilResources.export_job_to_seq_dataset_dialog_allocate_label_tooltip_message);
     	// Allocation of a new data set is the default mode.
     	_replaceButton.setSelection(true);
     	enableReplace(true);
 
     	return control;
     }
 
    /**
     * Filter out text that does not comply with MVS data set standards 
     */
    protected String convert(String text){	
    	Object obj = getSelectedObject();
    	Object o = null;
    	if (obj instanceof IPhysicalResource) { // Physical Resource
    		o = (IPhysicalResource)obj;
    	} else
    		if (obj instanceof MVSFileResource){ //MVS Resource
    			o = ((MVSFileResource)obj).getZOSResource();
    		}
    		else { //Management Resource
    			if (obj !=null) {
    				Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
    				if (zObj !=null) {
            			if (zObj instanceof IZOSResource) {
        					o = (IZOSResource)zObj;
        				} 
            		}
        		}
        	}
    	// o stays null when nothing suitable is selected, and the validator is then given null.
    	return PBTextFieldValidationUtil.getInstance().convert((IPhysicalResource)o, text);
    }
 
    public ISelection getCurrentSelection() {
		return currentSelection;
	}
    
	public void setCurrentSelection(ISelection lastSelection) {
		this.currentSelection = lastSelection;
	}
	
	public boolean getCreateEnabled() {
		return createDataset;
	}	
	
	/**
     * Check if the dataset name provided already exists.
     * @param dataSetName the data set name
     * @return true if the new data set name exists, false if it does not
     */
    private boolean dsnExists(String dataSetName){
    
    	boolean retval = false;
    	// If the host is not found, the name is treated as free.
    	IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);    	
    	 if (system != null) {
    		 IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
    	 
    		 identifier.setDataSetName(dataSetName);
    		 identifier.setSystem(systemName);   	 

    		 // Looks up the name on the selected host; any resource found means it exists.
    		 ZOSPhysicalResourceFinder  finder = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
    		 if (finder.findPhysicalResource(identifier) == null)
    		 {                            	
    			 retval = false;
    		 } else 
    		 {            	
    			 retval = true;
    		 }
    	 }
    	 return retval;
    }
    
    /**
     * Check if the data set name is valid. If not, populate the error message
     * @param dataSetName the data set name
     * @return true if the data set name is valid, false if it is not
     */
    private boolean validateDatasetName(String dataSetName){

    	// A name without a period fails with validator message 5 before any host lookup.
    	if(!dataSetName.contains(".")){ //$NON-NLS-1$
    		setErrorMessage(PBMVSNameValidator.getSingleton().getErrorMessage(5));
    		return false;
    	}
    	
    	// Without a known host, name validation cannot run and the page stays incomplete.
    	if (systemName != null)
    	 {
    		
            String codeVariant = initializeCodeVariants(systemName);          	 
                	    	   
    		// A nonzero rc is both the failure signal and the key for its message.
    		int rc =  PBMVSNameValidator.getSingleton().validateDataSetName(dataSetName,"",codeVariant);  //$NON-NLS-1$
    		if (rc != 0) {           			
    			setErrorMessage(PBMVSNameValidator.getSingleton().getErrorMessage(rc));
    			return false;
    		} else {           		
    			return true;
    		}
    	 }
    	return false;

    }
    
    /**
     * Initialize the code variants for an MVS dataset name
     * @param systemName the system name in which we will be uploading the data set
     * @return the code variants for the selected system
     */
    private String initializeCodeVariants(String systemName){
    	
       	if (systemName != null)
    	{
    		//get the host code page   
    		String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName); 
    		// An empty or unknown code page yields null variants for the validator.
    		if(hostCp != null && hostCp.length() > 0 ){
    			return PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
    		}
    	}
    	return null;
    }
    
}
