/*
 * Generates data into a target dataset on a remote z/OS system through a two-page wizard. The
 * constructor scans the selection for a resource and an MVS file subsystem, and addPages builds a
 * target page and a generation page from them. When the user leaves the target page, getNextPage
 * hands the chosen target to the generation page and also replaces the resource field with it.
 * performFinish then sends a "DSG" call, with a keyword string built from both pages, inside a
 * modal progress dialog. It refreshes the partitioned dataset that holds the target and shows any
 * failure in an error dialog.
 */
package com.ibm.ftt.dataeditor.ui.wizards.alloc;

import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.PlatformUI;

/**
 * Main wizard for generating data
 */
public class GenerateWizard extends Wizard {

	protected IZOSResource resource; // Dataset containing template
	protected MVSFileSubSystem mvsFileSS; // Selected MVS file subsystem
	protected GenerateTargetPage targetPage; // Target dataset page
	protected GeneratePage generatePage; // Generation page

	/**
	 * Constructor
	 * 
	 * @param resources the selected resources
	 */	
	public GenerateWizard(List resources) {
		// Get access to the template dataset
		Iterator itr = resources.iterator();
		// The last selected element that resolves to a z/OS resource wins. An MVSFileSubSystem
		// element sets the subsystem instead.
		while(itr.hasNext())
		{
			IZOSResource res = null;
			Object nextElement = itr.next();
			if(nextElement instanceof IZOSResource){
				res = (IZOSResource) nextElement;
			}
			else if (nextElement instanceof MVSFileResource)
				res = ((MVSFileResource)nextElement).getZOSResource();
			else if (nextElement instanceof ILogicalResource)
				res = (IZOSResource)((ILogicalResource)nextElement).getPhysicalResource();
			else if(nextElement instanceof MVSFileSubSystem)
				mvsFileSS = (MVSFileSubSystem)nextElement;
			// A subsystem or unrecognised element leaves res null, so it never clears a resource
			// found earlier.
			if(res != null)
				resource = res;
		}
	}

	/**
	 * Title
	 */
	public String getWindowTitle() {
		return UiPlugin.getString("FMI.GenerateWizard.WindowTitle");
	}

	/**
	 * Called by parent class
	 * 
	 * Add pages to wizard: (1) selection of the target dataset; (2) generation options.
	 */	
	public void addPages() {
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(), "com.ibm.fmi.cshelp.advanced_allocate_wizard");
		// A resource with the extension tmpl starts the target page from the file subsystem of its
		// system. Any other resource starts it from the resource itself. With no resource, the
		// page starts from the selected subsystem.
		if(resource != null){
			if ("tmpl".equals(PBResourceUtils.getExtension(resource))) {
				targetPage = new GenerateTargetPage(PBResourceUtils.getFileSubSystem(resource.getSystem()) );
			}else{
				targetPage = new GenerateTargetPage(resource);
			}
		}else{
			targetPage = new GenerateTargetPage(mvsFileSS);
		}
		addPage(targetPage);
		// The generation page gets the selected resource, which is null when only a subsystem was
		// selected.
		generatePage = new GeneratePage(resource);
		addPage(generatePage);
			
	}
	
	/**
	 * Passes the selected target to the generation page and makes it the current resource
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == targetPage) {
			generatePage.setTargetResource(targetPage.getTargetZDataset());
			// Overwriting resource makes performFinish send the call for, and refresh, the chosen
			// target rather than the originally selected resource.
			resource = targetPage.getTargetZDataset();
		}
		return super.getNextPage(page);
	}

	/**
	 * User has cancelled
	 */
    public boolean performCancel() {    	
        return super.performCancel();
    }
  
    /**
     * This is a field because the anonymous runnable must assign it, and Java forbids assigning an
     * enclosing local. performFinish resets it to true on each attempt.
     */
    private boolean successFinish;
	/**
	 * Called by parent class
	 */
	public boolean performFinish() {
		
		successFinish = true;
		ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(getShell());
        try {
            // With fork false the runnable runs on the UI thread, which is why it can open an
            // ErrorDialog directly. With cancelable false the user cannot stop it.
            pmDialog.run(false, false, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                	try {
	                	monitor.beginTask(UiPlugin.getString("FMI.AllocateWizard.task.data.generate"), 50);
	    		        monitor.worked(15);
	  			        // A ClientException thrown here skips the refresh below and is reported by
	  			        // the inner catch.
	  			        ClientUtilities.genericFMCall(resource,targetPage.getTargetDataset(), "DSG", buildDSGString());
	  			        monitor.worked(35);
                		
					
						monitor.beginTask(UiPlugin.getString("FMI.AllocateWizard.task.data.generate"), 50);
						monitor.worked(15);
						
		                // Generation is successful - refresh the partitioned data set
						//  containing the resource
			  			if (resource instanceof IZOSPartitionedDataSet || resource instanceof IZOSDataSetMember ){
			  				IZOSPartitionedDataSet pds; 
			  				// A member is refreshed through its containing dataset. A target of
			  				// any other type gets no refresh.
			  				if (resource instanceof IZOSDataSetMember)
			  					pds = ((IZOSDataSetMember)resource).getDataset();
			  				else
			  					pds = (IZOSPartitionedDataSet) resource;
			  				pds.refresh(0, new SubProgressMonitor (monitor, 20));
			  			}
						monitor.done();
                	} catch (ClientException e) { 
                		// The server detail text is preferred over the message. The exception is
                		// attached only when it has a stack trace array.
                		ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), UiPlugin.getString("Editor.error.title"), 
									new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getDetail() != null ? e.getDetail() : e.getMessage(),e.getStackTrace()==null?null:e));					
                		successFinish = false;
                	}                		                		
                }
            });
        } catch (InvocationTargetException e) {
       		// The runnable's own failure arrives wrapped, so the cause supplies both the message
       		// and the attached exception.
       		ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), UiPlugin.getString("Editor.error.title"), 
					new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getCause().getMessage(),e.getCause()));					
    		successFinish = false;
        } catch (InterruptedException e) {
        	ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), UiPlugin.getString("Editor.error.title"), 
					new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getLocalizedMessage(),e));					
    		successFinish = false;
        }

		return successFinish;
	}
	
	/**
	 * Conditional append of a value to a command string
	 * 
	 * @param sb  StringBuffer where append might occur
	 * @param keyName  attribute keyword
	 * @param val  current value for attribute
	 */
	protected void conditionalAppend(StringBuffer sb, String keyName, String val){
		// A null or empty value adds nothing, so a keyword never appears with an empty value; for
		// example, ("DISP", "OLD") appends ",DISP=OLD".
		if( val != null && val.length() != 0 ) {
			sb.append(',');
			sb.append(keyName);
			sb.append('=');
			sb.append(val);
		}
  }

	
	/**
	 * Build DSG command string from inputs
	 * 
	 * @return String constructed command string
	 */
	protected String buildDSGString() {
		// For example, target A.B, member M1, disposition OLD, record count 100 and empty fill and
		// template give "DSNOUT=A.B(M1),DISP=OLD,NLRECS=100". The parentheses appear only for a
		// non-empty member name.
		StringBuffer command = new StringBuffer("DSNOUT=");
		command.append(targetPage.getTargetDataset());
		if (targetPage.memberName() != null && targetPage.memberName().length() != 0) {
			command.append('(');
			command.append(targetPage.memberName());
			command.append(')');
		}
		
		conditionalAppend(command, "DISP", generatePage.dispositionString());
		conditionalAppend(command, "NLRECS", generatePage.nlrecs());
		conditionalAppend(command, "FILLCHAR", generatePage.fillChar());
		conditionalAppend(command, "TCOUT", generatePage.templateString());
		
		return command.toString();
	}
 }
