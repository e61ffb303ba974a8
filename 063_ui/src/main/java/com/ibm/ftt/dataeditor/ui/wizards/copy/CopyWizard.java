/*
 * Copies a whole dataset, or selected members of a partitioned dataset, to a target dataset on the
 * remote system. The constructor resolves the selection into a source dataset plus an optional set
 * of members, and addPages builds the target selection and mapping pages from them. getNextPage
 * passes the chosen target to the mapping page. performFinish sends a "DSC" call whose keyword
 * string buildDSCString assembles from the source, both pages and the target, all within a modal
 * progress dialog. It then refreshes a partitioned target and shows any client or runnable failure
 * in an error dialog.
 */
package com.ibm.ftt.dataeditor.ui.wizards.copy;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.validators.DatasetNameValidator;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * This is the wizard class for copying a dataset or selected members.
 */
public class CopyWizard extends Wizard {

	protected IZOSResource resource; // Source dataset
	protected HashSet<IZOSDataSetMember> children; // Selected source members
	protected TargetSelectionPage targetPage; // Target Selection Page
	protected MappingPage mappingPage; // Mapping Page
	protected DatasetNameValidator dsnValidator; // Dataset name validator for the source system

	/**
	 * Constructor when the selected resource is either dataset or member
	 * @param resources
	 */
	public CopyWizard(List resources) {
		Iterator itr = resources.iterator();
		// A selected member resolves to its containing dataset and is added to children, so the
		// HashSet stores a repeated equal member only once. With members from several datasets,
		// the last member's dataset becomes the source.
		while (itr.hasNext()) {
			IZOSResource res = null;
			Object nextElement = itr.next();
			if (nextElement instanceof IZOSResource)
				res = (IZOSResource) nextElement;
			else if (nextElement instanceof MVSFileResource)
				res = ((MVSFileResource) nextElement).getZOSResource();
			else if (nextElement instanceof ILogicalResource)
				res = (IZOSResource) ((ILogicalResource) nextElement)
						.getPhysicalResource();
			if (res != null) {
				if (res instanceof IZOSDataSetMember){
					resource = ((IZOSDataSetMember ) res).getDataset();
					if (children == null)
						children = new HashSet<IZOSDataSetMember>();
					children.add( (IZOSDataSetMember)res);
				}else
					resource = res;
			}
		}
		// At least one element must resolve to a resource; otherwise resource is null and this
		// dereference throws.
		dsnValidator = new DatasetNameValidator(resource
				.getResourceIdentifier().getSystem());

	}

	/**
	 * Title
	 */
	public String getWindowTitle() {
		return UiPlugin.getString("FMI.CopyWizard.title");
	}

	/**
	 * Called by parent class
	 * 
	 * Add pages to wizard: (1) selection of the target dataset; (2) mapping
	 * options.
	 */
	public void addPages() {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(),
				"com.ibm.fmi.cshelp.copy_wizard");

		// Basic wizard is for copying an entire dataset
		if (children == null) {
			// A null children set means no member was selected, so the whole dataset is copied.
			targetPage = new TargetSelectionPage(resource);
		} else {
			// Member copy: the selected members of the source dataset
			targetPage = new TargetSelectionPage(resource, children);
		}
		addPage(targetPage);
		mappingPage = new MappingPage(resource);
		addPage(mappingPage);
	}

	/**
	 * Passes the selected target to the mapping page
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// Unlike the generate wizard, the source resource is kept; only the mapping page learns
		// the target.
		if (page == targetPage) {
			mappingPage.setTargetResource(targetPage.getTargetZDataset());
		}
		return super.getNextPage(page);
	}

	/**
	 * Need to refresh remote systems view after success
	 */
	protected void refreshZOS(IProgressMonitor monitor) {
		try {
			// The refresh goes one level deep. Any exception is logged and traced but not shown,
			// so a failed refresh never turns a successful copy into a failed finish.
			targetPage.getTargetZDataset().refresh(1, monitor);
		} catch (Exception e) {
			LogUtil.log(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e));
			DETrace.trace(this, DETrace.LEVEL_FINER, "Error refreshing remote systems view after copy");
		}
	}
	
    /**
     * This is a field because the anonymous runnable must assign it, and it is reset to true on
     * each attempt.
     */
    private boolean successFinish;
	/**
	 * Called by parent class
	 */
    public boolean performFinish() {
        
    	successFinish = true;
		ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(getShell());
        try {
            pmDialog.run(false, false, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                	try {
			            monitor.beginTask(UiPlugin.getString("FMI.CopyWizard.copy.task"), 50);        		
	    				// A ClientException thrown here skips the target refresh and leaves
	    				// successFinish false.
	    				ClientUtilities.genericFMCall(resource, targetPage.getTargetZDataset().getName(), "DSC", buildDSCString());
	  			        monitor.worked(50);
			
			            // Copy is successful - refresh the target if it is a PDS
	  			        if (targetPage.getTargetZDataset() instanceof IZOSPartitionedDataSet) {
			  				// The refresh runs only for a partitioned target and restarts the task
			  				// for it.
			  				monitor.beginTask(UiPlugin.getString("FMI.AllocateWizard.task.refresh"), 50);
			  				refreshZOS(monitor);
			  			}                		
						monitor.done();
                	} catch (ClientException e) {
                		ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), UiPlugin.getString("Editor.error.title"), 
                				new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getDetail() != null ? e.getDetail() : e.getMessage(),e.getStackTrace()==null?null:e));					
                		successFinish = false;
                	}		                		                		
                }
            });
        } catch (InvocationTargetException e) {
        	// These outer handlers pass no message line, unlike the client error handler inside
        	// the runnable.
        	ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), null, 
					new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getCause().getMessage(),e.getCause()));					
    		successFinish = false;
        } catch (InterruptedException e) {
        	ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), null, 
					new Status(IStatus.ERROR,"com.ibm.ftt.dataeditor.ui",e.getLocalizedMessage(),e));					
    		successFinish = false;
        }

		return successFinish;
    }

	/**
	 * Build DSC command string from inputs, it can be for entire dataset copy or member level copy
	 * 
	 * @return String constructed command string
	 */
	protected String buildDSCString() {

		StringBuffer command = new StringBuffer("DSNIN=");

		command.append(resource.getName());
		// Members are named only when the source is partitioned and at least one member was
		// selected.
		if ((resource instanceof IZOSPartitionedDataSet) && children != null) {
			// One member M1 of A.B gives "DSNIN=A.B(M1)". Members M1 and M2 give
			// "DSNIN=A.B,CPYMBR=(M1,M2)" in the set's iteration order, which a HashSet does not
			// fix.
			if (children.size() != 1) {
				command.append(",CPYMBR=");
				command.append("(");
				Iterator<IZOSDataSetMember> itr = children.iterator();
				while (itr.hasNext()) {
					IZOSDataSetMember next = itr.next();
					command.append( next.getNameWithoutExtension());
					if (itr.hasNext())
						command.append(',');
				}
				command.append(")");
			} else {
				command.append("(");
				command.append(children.iterator().next()
						.getNameWithoutExtension());
				command.append(")");
			}
		}
		if (resource instanceof IZOSVsamDataSet) {
			String startKey = mappingPage.getVSAMStartKey();
			// The VSAM start key is wrapped in double quotes, and a null key omits the keyword.
			if (startKey != null) {
				command.append(",KEY=\"");
				command.append(startKey);
				command.append('\"');
			}
		}
		// Zero records to skip leaves the POSITION keyword out.
		if (mappingPage.getRecordsToSkip() != 0) {
			command.append(",POSITION=");
			command.append(mappingPage.getRecordsToSkip());
		}
		if (mappingPage.getNumberOfRecords() != null && mappingPage.getNumberOfRecords().length() != 0) {
			command.append(",NLRECS=");
			command.append(mappingPage.getNumberOfRecords());
		}
		command.append(",DSNOUT=");
		command.append(targetPage.getTargetDataset());
		// A non-partitioned target gets DISP=MOD when appending, otherwise DISP=OLD. A partitioned
		// target gets REPLACE=YES instead. For example, sequential A.B copied to C.D with no skip,
		// no count and no append gives "DSNIN=A.B,DSNOUT=C.D,DISP=OLD".
		if (!(targetPage.getTargetZDataset() instanceof IZOSPartitionedDataSet)) {
			command.append(",DISP=");
			if (mappingPage.append())
				command.append("MOD");
			else
				command.append("OLD");
		} else {
			command.append(",REPLACE=YES");
		}
		// Templates
		if (mappingPage.useMappingTemplates()
				&& mappingPage.fromTemplateName().length() != 0) {
			// TCIN is added only when mapping is on and a from-template is named. TCOUT can then
			// follow, but never appears without TCIN.
			command.append(",TCIN=");
			command.append(mappingPage.fromTemplateName());
			if (mappingPage.toTemplateName().length() != 0) {
				command.append(",TCOUT=");
				command.append(mappingPage.toTemplateName());
			}
		}

		return command.toString();
	}
}
