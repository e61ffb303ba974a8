/*
 * Drives a three-page wizard that allocates a VSAM data set on a remote z/OS system and then
 * updates the remote view to show it. The constructor takes the subsystem and a base resource from
 * the current selection. The name page, the type page and the allocation page then collect the new
 * name, an optional like data set and the allocation syntax. performFinish resolves a resource to
 * run against, sends C_ALLOCATE_VSAM through allocateVsam, and then calls refreshZOS to add the
 * new name's HLQ, requery the matching filters and reveal the data set. The push methods forward
 * values between pages only while fPushFlag is set.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.impl.CommandObjectImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.PlatformUI;

public class AllocateVSAMWizard extends AllocateDataSetWizard implements INewPBResourceWizard {
	
	 public static final String COPY_RIGHT =
         "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2010" +	 
         " All rights reserved.  US Government Users Restricted Rights - Use," +
         " duplication or disclosure restricted by GSA ADP Schedule Contract" +
         " with Example Corp.";
	 
	/**
	 * Base for allocation and refresh. A selected member is replaced by its data set. When this is
	 * null, performFinish and refreshZOS look it up by name.
	 */
	protected IZOSResource resource;
	/**
	 * Passed to AllocateVSAMPage in addPages, so it must be settled by the constructor.
	 */
	protected String subSystemName;
	protected MVSFileSubSystem subSystem;
	protected AllocateDataSetNameWizardPage dataSetNameWizardPage;
	protected AllocateVSAMTypeWizardPage dataSetTypeWizardPage;
	protected AllocateVSAMPage allocatePage;
	protected IStructuredSelection selection;
	/**
	 * Reset to true on each performFinish and cleared by every error path, so it holds the result
	 * of the most recent finish.
	 */
	private boolean successFinish;
	
	
	/**
	 * Walks the whole selection, and later elements overwrite earlier ones. A subsystem element
	 * sets only subSystem and the name, while a resource element also sets resource. Elements that
	 * resolve to no z/OS resource are skipped.
	 */
	public AllocateVSAMWizard(IStructuredSelection selection) {
		this.selection = selection;
		// This local shadows the field, so the field is written once after the loop and stays null
		// if nothing in the selection matched.
		String subSystemName = null;
		List list = selection.toList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			IZOSResource zos = null;
			Object zObj = null;
			if (o instanceof MVSFileSubSystem) {
				subSystemName = getSystemName();
				subSystem = (MVSFileSubSystem)o;
				continue;
			}
			else if (o instanceof IZOSResource) {
				zos = (IZOSResource)o;
			}
			else if (o instanceof MVSFileResource) {
				zos = ((MVSFileResource)o).getZOSResource();
			}			
			else {
				// Other selection objects are tried through the platform adapter manager, and only
				// an IZOSResource result is used.
				zObj = Platform.getAdapterManager().getAdapter(o, IPhysicalResource.class);
				if (zObj != null && zObj instanceof IZOSResource) {
					zos = (IZOSResource)zObj;
				}
			}
			if (zos == null) {
				continue;
			}
			subSystem = (MVSFileSubSystem)PBResourceMvsUtils.getFileSubSystem(zos.getSystem());
			// Allocation and refresh work at the data set level, so a member's owning data set is
			// kept instead of the member.
			if (zos instanceof IZOSDataSetMember) {
				resource = ((IZOSDataSetMember)zos).getDataset();
			}
			else {
				resource = zos;
			}
			subSystemName = resource.getResourceIdentifier().getSystem();
		}
		this.subSystemName = subSystemName;
	}
	
	
	public String getWindowTitle() {
		return WizardsResources.AllocateVSAMWizard_title; 
	}


	/**
	 * Pages are added as name, type, then allocation, and getNextPage depends on the type page
	 * coming directly before the allocation page.
	 */
	public void addPages() {
		// set as "helpwizard"
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getShell(), "com.ibm.etools.zoside.infopop.allw0004");

		dataSetNameWizardPage = new AllocateDataSetNameWizardPage(selection, WizardsResources.AllocateVSAMWizardPage_title, this);
		dataSetNameWizardPage.setTitle(WizardsResources.AllocateVSAMWizardPage_title);
		dataSetNameWizardPage.setDescription(WizardsResources.AllocateVSAMWizardPage_description);
		addPage(dataSetNameWizardPage);
		
		dataSetTypeWizardPage = new AllocateVSAMTypeWizardPage(this, selection);
		dataSetTypeWizardPage.setTitle(WizardsResources.AllocateLikeVSAMWizardPage_title);
		dataSetTypeWizardPage.setDescription(WizardsResources.AllocateLikeVSAMWizardPage_description);
		String dataSetNameLabel = WizardsResources.AllocateLikeVSAMWizardPage_dataSetName;			
		dataSetTypeWizardPage.setDataSetNameLabel(dataSetNameLabel);
		addPage(dataSetTypeWizardPage);
		
		// Starts incomplete. It becomes complete only after the wizard leaves the type page, where
		// getNextPage validates it.
		allocatePage = new AllocateVSAMPage(resource, subSystemName, false, true);
		allocatePage.setPageComplete(false);
		addPage(allocatePage);
	}
	
	
	public boolean performCancel() {
		boolean accepted = super.performCancel();
		if (accepted) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Errors here are logged and swallowed, so a failed refresh never turns a finished allocation
	 * into a failed finish.
	 */
	protected void refreshZOS(IProgressMonitor monitor) {
		try {
			// if only the selection was a filter and our new dataset is part of that filter then we have to do funny stuff.
			// create resource identifier for the new dataset so we can check it against all the filters for that subsystem
			// for each filter that matches grab the filter strings and expand the HLQs using those filter strings
			if (resource == null) {
				// resource identifier created using new dataset name and sub system
				// that means that there wasn't a selected dataset
				IZOSResourceIdentifier rid = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				// Only reached when neither the selection nor performFinish resolved a resource,
				// so the new data set is looked up by its target name on the current system.
				ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
				rid.setDataSetName(allocatePage.getTargetDataset());
				rid.setSystem(getSystemName());						
				resource = (IZOSDataSet)finder.findPhysicalResource(rid);
			}

			IZOSSystemImage zosSystem = (IZOSSystemImage)resource.getSystem();
			IZOSCatalog catalog = (IZOSCatalog)zosSystem.getRoot();
			// The filters and file system of this subsystem decide which views must be requeried
			// to show the new name.
			MVSFileSubSystem mvsfss = (MVSFileSubSystem)PBResourceMvsUtils.getFileSubSystem0((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) zosSystem);

			ISystemFilter[] filters = PBResourceMvsUtils.getFilters(mvsfss);

			// add the dsn we allocated
			IHLQ hlq = mvsfss.getFileSystem().addHLQ(new SubProgressMonitor(monitor, 20), allocatePage.getTargetDataset());

			// for every filter that matches start sub graphs from them
			for (ISystemFilter filter : filters) {
				// the new data set matches this filter
				if (mvsfss.doesFilterMatch(filter, allocatePage.getTargetDataset())){
					// Each filter that matches the new name has all of its filter strings queried
					// under the new HLQ. Every query gets 20/filters.length progress units, so 4
					// filters give 5 units each, and 3 filters give 6 because of integer division.
					for (String filterString : filter.getFilterStrings() ) {
						hlq.queryDataSets(filterString, new SubProgressMonitor(monitor, 20/filters.length));
					}
				}
			}
						
			
			// Looked up from the catalog root after the queries. If it is still absent, nothing is
			// selected and no error is raised.
			IPhysicalResource zRes = (IPhysicalResource)catalog.findMember(allocatePage.getTargetDataset());
			if (zRes != null) {
				// now we need to select & expand the new data set
				PBResourceMvsUtils.dataSetSelectandReveal((IZOSDataSet)zRes);
			}
			
			return;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.wizards", e);
			Trace.trace(AllocateVSAMWizard.class, "com.ibm.ftt.resources.core", Trace.FINEST, "Error refreshing remote systems view after copy.");
		}
	}

	
	/**
	 * Copies the like data set into the allocation page and revalidates it only when moving on
	 * from the type page. Any other transition marks the allocation page incomplete, which forces
	 * revalidation the next time the type page is passed.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == dataSetTypeWizardPage) {
			allocatePage.setLikeDataset(dataSetTypeWizardPage.likeDataSet());
			allocatePage.setPageComplete(allocatePage.validatePage());
		} else {
			allocatePage.setPageComplete(false);
		}
			
		return super.getNextPage(page);
	}
	

	/**
	 * Returns false on any error, which keeps the wizard open under the standard JFace wizard
	 * contract.
	 */
	public boolean performFinish() {
						
		successFinish = true;
		ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(getShell());
		try {
			// Runs in the UI thread (fork false) and cannot be cancelled (cancelable false), so
			// the dialogs opened inside the runnable are safe to show.
			pmDialog.run(false, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos");
					try {
						monitor.beginTask(WizardsResources.AllocateVSAMWizard_taskAllocate, 50);
						monitor.worked(10);
												
						// Resource lookup falls back in order: the selected resource, then the
						// target name, then the like data set. If all three are null, the
						// subsystem's file system is used.
						if (resource == null) {
							// resource identifier created using new dataset name and sub system
							// that means that there wasn't a selected dataset
							IZOSResourceIdentifier rid = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
							rid.setDataSetName(allocatePage.getTargetDataset());
							rid.setSystem(getSystemName());						
							resource = (IZOSDataSet)finder.findPhysicalResource(rid);
						}

						if (resource == null && dataSetTypeWizardPage.likeDataSet() != null && dataSetTypeWizardPage.likeDataSet().length() > 0) {
							// resource identifier created using like dataset name and sub system
							// that means that there wasn't a selected dataset
							IZOSResourceIdentifier rid = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
							rid.setDataSetName(dataSetTypeWizardPage.likeDataSet());
							rid.setSystem(getSystemName());						
							resource = (IZOSDataSet)finder.findPhysicalResource(rid);
						}
						
						allocatePage.setSystemName(getSystemName());
						
						allocatePage.setLikeDataset(dataSetTypeWizardPage.likeDataSet());
						
						// Stored before the allocation call, so the entered settings are kept even
						// if the allocation fails.
						allocatePage.storeSettings();
						// do allocation
						allocateVsam(resource == null ? subSystem.getFileSystem() : resource, allocatePage.getTargetDataset(), allocatePage.getAllocSyntax());	
						
						monitor.worked(40);

						// The same monitor is begun again for the refresh phase, with another 50
						// units.
						monitor.beginTask(WizardsResources.AllocateVSAMWizard_taskRefresh, 50);
						monitor.worked(10);

						refreshZOS(monitor);

						monitor.worked(50);
						monitor.done();
					} catch (OperationFailedException e) {
						String msg = e.getMessage();
						// Each line of the failure message becomes its own child status, so a
						// three-line host reply shows as three entries under one error.
						String[] messages = msg.split("\\n");
						MultiStatus mStatus = new MultiStatus("com.ibm.ftt.ui.wizards", IStatus.ERROR, WizardsResources.AllocateVSAMWizard_allocate_error, null);
						
						for(int i =0; i < messages.length; i++){
							IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.wizards", IStatus.ERROR, messages[i], null);
							mStatus.add(status);
						}

						ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), null, mStatus);
						successFinish = false;
					}
				}
			});
		} catch (InvocationTargetException e) {
			// Exceptions thrown out of the runnable arrive wrapped, so their cause is what gets
			// reported.
			ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), null, new Status(IStatus.ERROR, "com.ibm.ftt.ui.wizards", e.getCause().getMessage(), e.getCause()));
			successFinish = false;
		} catch (InterruptedException e) {
			ErrorDialog.openError(pmDialog.getShell(), getWindowTitle(), null, new Status(IStatus.ERROR, "com.ibm.ftt.ui.wizards", e.getLocalizedMessage(), e));
			successFinish = false;
		}
		
		return successFinish;
	}
	
	
	/**
	 * Appends " key=val" only for a non-empty value. For example, key "CYL" with value "5" turns
	 * "ALLOC" into "ALLOC CYL=5", while a null or empty value leaves the buffer unchanged.
	 */
	protected void conditionalAppend(StringBuffer sb, String keyName, String val){
		if (val!=null && val.length()!=0){
			sb.append(' ');
			sb.append(keyName);
			sb.append('=');
			sb.append(val);
		}
	}
	
	
	/**
	 * The allocation page counts only when advanced allocation is chosen on the type page.
	 * Otherwise completing the name page and the type page is enough.
	 */
	public boolean canFinish(){
		if (!dataSetNameWizardPage.isPageComplete() ||
			!dataSetTypeWizardPage.isPageComplete() ||
			( dataSetTypeWizardPage.advancedAllocate() && !allocatePage.isPageComplete())) return false;
	    return true;
	  }

	/**
	 * Like the other push methods, this does nothing unless fPushFlag is set.
	 */
	public void pushLikeDataSetName(String likeDataSetName) {
		if (fPushFlag) {
			allocatePage.setLikeDataset(likeDataSetName);
		}		
	}

	/**
	 * Drops one leading dot, then everything up to and including the first slash. For example,
	 * ".USER/NEW.VSAM" becomes "NEW.VSAM". The null checks guard against calls made before
	 * addPages creates the pages.
	 */
	public void pushDataSetName(String newDataSetName) {
		if (fPushFlag) {
			
			//remove prepended "."
			newDataSetName = newDataSetName.charAt(0) == '.' ? newDataSetName.substring(1) : newDataSetName;
			
			//remove the HLQ
			int slashIndx = newDataSetName.indexOf('/');
			if (slashIndx > -1) {
				newDataSetName = newDataSetName.substring(slashIndx + 1);
			}

			if (dataSetTypeWizardPage != null) {
				dataSetTypeWizardPage.setDataSetName(newDataSetName);
			}

			if (allocatePage != null) {
				allocatePage.setTarget(newDataSetName);
			}	
		}
	}

	/**
	 * Copies the like data set's properties into the allocation page, but only while pushing is
	 * enabled.
	 */
	public void pushLikeDataSetProperties(Hashtable<String, String> props) {
		if (fPushFlag) {
			allocatePage.setAllocationProperties(props);
		}
	}

	
	public AllocateDataSetNameWizardPage getMainPage() {
		return dataSetNameWizardPage;
	}
	

	public void setAllocation(Hashtable<?, ?> allocation, String likeFileName) {
	}
	
	
	/**
	 * Unwraps the argument to an IMVSObject, then sends the target name and the allocation syntax
	 * as the two arguments of a C_ALLOCATE_VSAM command. Any failure in sending is rethrown as
	 * OperationFailedException, and so is a reply that reports failure.
	 */
	private static boolean allocateVsam(Object mvsObject, String targetDataSet, String syntax) throws OperationFailedException{
		Trace.trace(AllocateVSAMWizard.class, "com.ibm.ftt.resources.core", Trace.FINEST, "*** allocateVsam starts ...");		
		Object mvs = null;
		if (mvsObject instanceof MVSFileResource)
			mvs = ((ZOSResourceImpl)((MVSFileResource)mvsObject).getZOSResource()).getMvsResource();
		else if (mvsObject instanceof IZOSResource)
			mvs = ((ZOSResourceImpl)mvsObject).getMvsResource();
		else if (mvsObject instanceof IMVSObject)
			mvs = (IMVSObject) mvsObject;
		
		boolean isSpiriting = false;
		if (((IMVSObject) mvs).getMVSFileSystem() != null){
			isSpiriting = ((IMVSObject) mvs).getMVSFileSystem().useSpirit();
			}
		// When the file system uses spirit, the command runs on a fresh copy of the object's data
		// element, marked spirit and wrapped in a CommandObjectImpl. The finally block deletes
		// that copy from its data store afterwards.
		if (isSpiriting){
			CommandObjectImpl cmdObj = new CommandObjectImpl();
			DataElement baseDE = ((IMVSObject) mvs).getDataElement();
			DataElement de = baseDE.getDataStore().createObject(null, baseDE.getType() , baseDE.getName(), baseDE.getSource());
			de.setAttribute(DE.A_VALUE, baseDE.getValue());
			de.setSpirit(true);
			cmdObj.setDataElement(de);
			IMVSFileSystem mvsFileSystem = ((IMVSObject) mvs).getMVSFileSystem();
			if (mvsFileSystem == null)
			{
				IHost host = ((IMVSObject) mvs).getISystem();
				if (host != null){
					String aliasName = host.getAliasName();
					IZOSSystemImage aSystemImg = PBResourceMvsUtils.findSystem(aliasName);
					mvsFileSystem = (IMVSFileSystem)((ZOSSystemImageImpl)aSystemImg).getMVSFileSystemImpl();
					}				
			}
			cmdObj.setMVSFileSystem((com.ibm.ftt.resources.zos.filesystem.MVSFileSystem) mvsFileSystem);
			mvs = cmdObj;
		}
		FFSResponse ffsResponse = null;
		DataElement dArgs[] = new DataElement[2];
		dArgs[0] = RSEClient.argument((MVSObject) mvs, targetDataSet);
		dArgs[1] = RSEClient.argument((MVSObject) mvs, syntax);
			
		Trace.trace(AllocateVSAMWizard.class, "com.ibm.ftt.resources.core", Trace.FINEST, "Command = C_ALLOCATE_VSAM");
		Trace.trace(AllocateVSAMWizard.class, "com.ibm.ftt.resources.core", Trace.FINEST, "Args = "  + dArgs[0] + "/n" + dArgs[1] + "/n");
		try {
			ffsResponse = RSEClient.command((MVSObject) mvs, "C_ALLOCATE_VSAM", dArgs, 20, null);
		}
		catch (Exception e){
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435476, e);
		}
		finally
		{
			if (isSpiriting){
				DataElement theCommandDE = ((IMVSObject) mvs).getDataElement();
				theCommandDE.getDataStore().deleteObject(theCommandDE.getParent(), theCommandDE);
			}
		}
		// Throws only when the response is both unsuccessful and carries a nonzero return code. An
		// unsuccessful reply with return code 0 counts as success.
		if (!ffsResponse.isSuccess() &&	ffsResponse.getReturnCode() != 0){
			throw new OperationFailedException(ffsResponse.getMessage(), "com.ibm.ftt.resources.zos", 268435476);
		}
		Trace.trace(AllocateVSAMWizard.class, "com.ibm.ftt.resources.core", Trace.FINEST, "*** allocateVsam ends.");
		return true;
	}
}
