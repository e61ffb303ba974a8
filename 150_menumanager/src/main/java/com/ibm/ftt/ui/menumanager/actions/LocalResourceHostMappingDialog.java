package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.ui.menumanager.MenumanagerPlugin;
import com.ibm.ftt.ui.menumanager.MenumanagerResources;
import com.ibm.ftt.ui.rse.utils.RSESelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A status dialog for choosing a remote host resource to map to a local file. It starts in an
 * error state, and OK is blocked until a resource has been chosen through Browse.
 */
public class LocalResourceHostMappingDialog extends StatusDialog {
	
	protected Object selectedObject = null;
	protected Object mappedRemoteResource = null;
	protected String remoteResourceName = null;
	
	protected boolean showMVSSystems = true;
	protected boolean showMVSProjects = true;
	protected boolean showLocal = false;
	protected boolean showUSS = true;
	protected boolean displayFullPath = true;
	
	protected IPreferenceStore store = MenumanagerPlugin.getDefault().getPreferenceStore();
	
	public LocalResourceHostMappingDialog(Shell parent, 
			                              boolean showMVSMembers, 
			                              boolean showUSSFiles,
			                              Object selectedObject) {
		super(parent);
		this.selectedObject = selectedObject;
		mappedRemoteResource = null;
		// One flag controls both MVS systems and MVS projects in the browser.
		showMVSSystems = showMVSMembers;
		showMVSProjects = showMVSMembers;
		showUSS = showUSSFiles;
		showLocal = false;
		displayFullPath = true;
	}
	
	protected Control createDialogArea(Composite parent)  {
		setTitle(MenumanagerResources.Local_Project_Associate_Resource_Title);
		
		int currentStyle = getShellStyle();
		// Setting the style here takes effect only if the shell has not already been created.
		setShellStyle(currentStyle | SWT.RESIZE);
		// Create the area of the dialog we will use.
		Composite outerComposite = new Composite(parent, SWT.NONE);
		
		// Layout the first area as a single column.
		GridLayout outerCompositeLayout = new GridLayout();
		outerCompositeLayout.numColumns = 1;
		outerComposite.setLayout(outerCompositeLayout);		
		
		// Set up the grid data for this composite.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);		
		data.minimumWidth = 390;
		outerComposite.setLayoutData(data);
		
		// Now layout the inner area to hold 3 columns
		GridLayout innerCompositeLayout = new GridLayout();
		innerCompositeLayout.numColumns = 3;		
		GridData innerGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

		Composite mappingComposite = new Composite(outerComposite, SWT.NONE);
		mappingComposite.setLayout(innerCompositeLayout);		
		mappingComposite.setLayoutData(innerGridData);			
				
		// Instruction text spanning all three columns.
		Label instructionTitleLabel = new Label(mappingComposite, SWT.LEFT);
		instructionTitleLabel.setText(MenumanagerResources.Local_Project_Associate_Resource_Instruction);
		
		GridData instructionTitleData = new GridData();
		instructionTitleData.minimumWidth = 300;
		instructionTitleData.horizontalSpan = 3;		
		instructionTitleLabel.setLayoutData(instructionTitleData);
		instructionTitleLabel.pack(true);
				
		// Empty spacer row below the instructions.
		Label emptyTitleLabel = new Label(mappingComposite, SWT.LEFT);

		GridData emptyTitleData = new GridData();
		emptyTitleData.minimumWidth = 300;
		emptyTitleData.horizontalSpan = 3;		
		emptyTitleLabel.setLayoutData(emptyTitleData);
		emptyTitleLabel.pack(true);
		
		Label selectedResourceTitleLabel = new Label(mappingComposite, SWT.LEFT);
		selectedResourceTitleLabel.setText(MenumanagerResources.Local_Project_Selected_Resource);
		
		GridData selectedResourceTitleData = new GridData();
		selectedResourceTitleData.minimumWidth = 300;		
		selectedResourceTitleLabel.setLayoutData(selectedResourceTitleData);
		selectedResourceTitleLabel.pack(true);
		
		// The selected object must be an IFile; any other type throws a ClassCastException here.
		String localResourceName = ((IFile) selectedObject).getFullPath().toString();
		GridData selectedResourceData = new GridData(GridData.FILL_HORIZONTAL);
		selectedResourceData.minimumWidth = 400;
		selectedResourceData.horizontalSpan = 2;
		Text selectedResourceText = new Text(mappingComposite, SWT.SINGLE|SWT.BORDER);
		selectedResourceText.setLayoutData(selectedResourceData);		
		selectedResourceText.setText(localResourceName);
		selectedResourceText.setEditable(false);
				
		Label hostResourceTitleLabel = new Label(mappingComposite, SWT.LEFT);
		hostResourceTitleLabel.setText(MenumanagerResources.Local_Project_Host_Resource);

		GridData hostResourceTitleData = new GridData();
		hostResourceTitleData.minimumWidth = 300;		
		hostResourceTitleLabel.setLayoutData(hostResourceTitleData);
		hostResourceTitleLabel.pack(true);
						
		GridData hostResourceData = new GridData(GridData.FILL_HORIZONTAL);	
		hostResourceData.minimumWidth = 400;
		hostResourceData.horizontalSpan = 1;
		
		final Text hostResourceText = new Text(mappingComposite, SWT.SINGLE|SWT.BORDER);
		hostResourceText.setLayoutData(hostResourceData);
		hostResourceText.setEditable(false);
		
		Button hostResourceSelectionButton = new Button(mappingComposite, SWT.PUSH);
		hostResourceSelectionButton.setText(MenumanagerResources.BrowseButton_label);
		
		hostResourceSelectionButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {}

			public void widgetSelected(SelectionEvent arg0) {
				// invoke the browse mechanism
                Object browsedResource = RSEUtil.browseLocalAndRemoteFiles(showLocal,
                                                                           showMVSSystems, 
                                                                           showMVSProjects, 
                                                                           showUSS,
                                                                           getShell());
                // get the resulting object from the browser and show it in the textbox.
                if (browsedResource != null) {
                	String fileString = getResourceString(browsedResource, displayFullPath);
                	// If a selection yields a null or empty name, it is ignored and the status
                	// stays as it was. mappedRemoteResource keeps the previous valid selection.
                	if ((fileString != null) && (fileString.length() > 0)) {
                		mappedRemoteResource = browsedResource;
                		hostResourceText.setData(mappedRemoteResource);
                		hostResourceText.setText(fileString);
                		// if the value is valid, we won't be complaining that there is value missing
                		Status status = new Status(IStatus.OK, "com.ibm.ftt.ui.menumanager", null); //$NON-NLS-1$
                		updateStatus(status);
                	}
                }			
			}			
		});
		
		// okay, pack up the contents so the underlying dialog will layout out 
		// the elements accordingly.
		outerComposite.pack(true);
		
		// get the help implementation in place for context sensitive help.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.tpf.menumanager.host_resource"); //$NON-NLS-1$
		
		// The dialog starts with an ERROR status so OK stays disabled until a valid resource has
		// been picked.
		Status status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.menumanager", null); //$NON-NLS-1$
		updateStatus(status);

		return outerComposite;
	}
	
	/**
	 * Returns the last resource chosen through Browse that getResourceString could name.
	 */
	public Object getMappedRemoteResource() {
		return mappedRemoteResource;
	}
	
	public String getResourceString(Object resource, boolean includeFullPath) {

        String resourceStr = null;
        
        // check to see if the selected is from local, MVS project or mainframe
        if ((resource != null) && ((resource) instanceof IRemoteFile)) {
            IRemoteFile selectedResource = (IRemoteFile) resource;
            // Remote file paths are returned as they are. Only the MVS branches reshape member
            // paths.
            resourceStr = (includeFullPath) ? selectedResource.getAbsolutePath() : selectedResource.getName();
        }else if (resource != null && (resource instanceof MVSFileResource)) {
            MVSFileResource mvsResource = (MVSFileResource) resource;
            resourceStr = (includeFullPath) ? mvsResource.getAbsolutePath() : mvsResource.getName();
            
            // ensure that if this is mvs, that the name is formatted correctly
            resourceStr = adjustMVSMemberPath(resourceStr);
        }else if (resource instanceof LZOSDataSetMember) {
            LZOSDataSetMember member = (LZOSDataSetMember) resource;
            
            ZOSResourceImpl physicalResource =
              (ZOSResourceImpl) member.getPhysicalResource();

            IPath memberPath =
              physicalResource.getFullPath();

            String memberLocation = memberPath.toString();

            String memberName = physicalResource.getName();

            resourceStr =
              (includeFullPath) ? memberLocation : memberName;

            // ensure that if this is mvs, that the name is formatted correctly
            resourceStr = adjustMVSMemberPath(resourceStr);              
            
        }else if (resource instanceof ZOSSequentialDataSetImpl) {
            ZOSSequentialDataSetImpl sequentialDataset =
              (ZOSSequentialDataSetImpl) resource;
            
            IPath memberPath =
              sequentialDataset.getFullPath();

            String memberLocation = memberPath.toString();

            String memberName = sequentialDataset.getNameWithoutExtension();

            resourceStr =
              (includeFullPath) ? memberLocation : memberName;

            // ensure that if this is mvs, that the name is formatted correctly
            resourceStr = adjustMVSMemberPath(resourceStr);
            
        }else if (resource instanceof LZOSSequentialDataSet) {
            LZOSSequentialDataSet lzosSequentialDataSet =
              (LZOSSequentialDataSet) resource;
            
            ZOSResourceImpl physicalResource =
              (ZOSResourceImpl) lzosSequentialDataSet.getPhysicalResource();
            // This branch always returns the short name and ignores includeFullPath. It does not
            // reshape the name either.
            resourceStr = physicalResource.getName();
        }else if ((resource != null) && (resource instanceof RSESelectionObject)) {
            RSESelectionObject selectionObject = (RSESelectionObject) resource;
            if (includeFullPath) {
                // For the full path, the container path is used, not the path of the selected
                // object.
                resourceStr = selectionObject.getContainerPath();
            } else {
                Object selectedObject = selectionObject.getLocalOrRemoteObject();
                if (selectedObject instanceof AbstractRemoteFile) {
                    resourceStr = ((AbstractRemoteFile) selectedObject).getName();
                }else {
                    resourceStr = selectionObject.getContainerPath();
                }
            }
        }
                
        return resourceStr;
	}
	
	/**
	 * Turns "dataset/member.ext" into "dataset(member)". For example, "A.B.C/MEM1.cbl" becomes
	 * "A.B.C(MEM1)". Input that does not split into exactly two parts on "/" is returned
	 * unchanged, including any leading slash, since that produces an empty first element.
	 */
	public String adjustMVSMemberPath(String originalMVSName) {
		// MVS member names will be stored in the format
    	// data set name / member name
	    String[] mvsMemberElements = originalMVSName.split("/"); //$NON-NLS-1$

	    // this should be a valid member name.
	    if (mvsMemberElements.length == 2) {
	    	String datasetName = mvsMemberElements[0];
	    	String memberName = mvsMemberElements[1];
	    	
	    	// Only the last dot is stripped, so "X.Y.Z" becomes "X.Y". The dataset part keeps all
	    	// of its dots.
	    	int dotLoc = memberName.lastIndexOf('.');
	    	if (dotLoc != -1) {
	    		memberName = memberName.substring(0, dotLoc);
	    	}
	    	
	    	return datasetName + '(' + memberName + ')';
	    }//if

	    // if we don't have an mvs dataset, simply return the original values
	    return originalMVSName;
	}

}
