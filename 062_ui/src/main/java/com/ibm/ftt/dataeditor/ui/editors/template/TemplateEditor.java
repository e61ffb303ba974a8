/*
 * Edits a BASE or DYNAMIC template held in a host data set member through a host edit session.
 * init loads the local copy into a TemplateType model, attaches one change adapter to every
 * contained model object so any edit marks the editor dirty, and subscribes a delete listener to
 * the host resource. Save and save-as both run checkEditSession first, because it can swap
 * zosResource for the finder's current instance and reopen the session. They then run
 * validateLayout, which sends the serialized model to the server and reloads the returned copy
 * through updateTemplate, and only then write to the host. dispose detaches the adapter, removes
 * local files, closes the session and unsubscribes.
 */
package com.ibm.ftt.dataeditor.ui.editors.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.client.operation.FMISaveAs_SAVEAS_15_Operation;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateSerializeUtils;
import com.ibm.ftt.dataeditor.model.util.StreamUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.template.TemplateSaveAsDialog;
import com.ibm.ftt.dataeditor.ui.views.template.properties.TemplatePropertySheetPage;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.ResourceSubscription;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * This class is responsible for controlling the layout and contents and views of the Template Editor in Zos FTT view.
 */
public class TemplateEditor extends FormEditor implements ITabbedPropertySheetPageContributor, ITemplateEditorConstants, ITemplateEditor {
	
	/**
	 * The single form page, created in addPages; it stays null before that, which is why
	 * validateLayout and the change adapter test it.
	 */
	private TemplateEditorPage templateEditorPage;
	private TemplatePropertySheetPage templatePropertySheetPage;
	/**
	 * The model being edited; updateTemplate replaces it after server validation and moves the
	 * change adapter to the new tree.
	 */
	private TemplateType template;
	private String fileName;
	/**
	 * Filesystem path of the current local copy; validateLayout and save-as reassign it, and
	 * dispose cleans up whichever path is current at that time.
	 */
	private String localFilePath;
	/**
	 * Host resource behind the editor; checkEditSession and doSaveAs can replace it, and each
	 * replacement moves the delete listener's subscription to the new instance.
	 */
	private IZOSResource zosResource;
	/**
	 * Set by the change adapter and notifyNonmodelDirtyAction; cleared only after a save or
	 * save-as fully succeeds.
	 */
	private boolean dirty;
	private TemplateChangeAdapter templateAdapter;
	/**
	 * Host edit session id taken from the input; checkEditSession replaces it with a new session
	 * when the old one is no longer available.
	 */
	private String sessionID;
	private DeleteListener deleteListener;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormEditor#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		
		// super.init must run first so getSite() is usable by the duplicate-editor check below.
		super.init(site, input);
		
		// Created before any subscription so that dispose and save-as can always unsubscribe
		// through getSubscriber().
		deleteListener = new DeleteListener(this);
		
		// if this template is already opened, throw an exception so that
		// it doesn't get opened again.
		IEditorReference[] existingEditor = getSite().getWorkbenchWindow().getActivePage().findEditors(input, getSite().getId(), IWorkbenchPage.MATCH_INPUT | IWorkbenchPage.MATCH_ID);
		// Any match for the same input and editor id counts as an already open copy, so init fails
		// rather than opening the template a second time.
		if (existingEditor != null && existingEditor.length > 0) {
			String errorMessage = Messages.getString("CRRZF2017e");
			LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui");
			throw new PartInitException(errorMessage);
		}
		
		dirty = false;

		templateAdapter = new TemplateChangeAdapter();
		IFile file = null;
		fileName = null;	

		// Only an EditorInput supplies the file, resource and session; any other input leaves file
		// null and fails at the next check.
		if (input instanceof EditorInput) {
			file = ((EditorInput)input).getFile();
			fileName = ((EditorInput)input).getName();
			zosResource = ((EditorInput)input).getResource();
			((ZOSResourceImpl) zosResource).getMvsResource().getResourcePublisher().subscribe(deleteListener);
			sessionID = ((EditorInput)input).getInitialSessionID();
		}
		
		if (file == null) {
			String errorMessage = Messages.getString("CRRZF2007e");
			LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui");
			throw new PartInitException(errorMessage);
		}
		
		FileInputStream inStream = null;
		try {
			// Reads the local copy from disk; the host code page, looked up by the system name,
			// drives decoding, and the platform URI is built from the file's workspace path.
			localFilePath = file.getLocation().toOSString();
			File localFile = new File(localFilePath);
			inStream = new FileInputStream(localFile);
			
			template = TemplateSerializeUtils.load(inStream, 
											   PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()),
											   URI.createPlatformResourceURI(file.getFullPath().toString(), false));
			// Copybooks are cleared before the adapter is attached, so this change raises no dirty
			// notification.
			template.setCopybooks(null);
			setChangeAdapter(template, templateAdapter);

		} catch (Exception e) {
			String errorMessage = Messages.getString("CRRZF2008e", new Object[]{fileName});
			LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
			throw new PartInitException(errorMessage);
		} finally {
            if (inStream != null) {
                try {inStream.close();} catch (IOException e) {/* No action required */}
            }
		}
		
		//Only BASE or DYNAMIC templates can be edited in the view
		if (template != null) {
			String templateType = template.getType();
			// A null type also fails this test, since neither equals call matches null, so such a
			// template is rejected too.
			if (!("BASE".equals(templateType) || "DYNAMIC".equals(templateType))) {
				String errorMessage = Messages.getString("CRRZF2013e", new Object[]{fileName, template.getType()});
				LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui");
				throw new PartInitException(errorMessage);
			}
		}
		
		setPartName(input.getName());
	}
	
	/* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#dispose()
     */
    public void dispose() {
        // The adapter is removed from the whole tree so the model no longer calls back into a
        // disposed editor.
        if (template != null) {
			removeChangeAdapter(template, templateAdapter);
        }
        
        // Errors in file cleanup or session close are traced at finest level only, so
        // unsubscribing and super.dispose still run.
        if (zosResource != null) {
	        try {
	        	ClientUtilities.cleanUpLocalFiles(localFilePath);
	        	 ClientUtilities.closeQuitEditorSession(zosResource, sessionID, getSite().getShell());
	        } catch(Throwable t) {
	            DETrace.trace(this, DETrace.LEVEL_FINEST, "Error while disposing:", t); //$NON-NLS-1$        	
	        }
	        
	    	((ZOSResourceImpl) zosResource).getMvsResource().getResourcePublisher().unsubscribe(deleteListener.getSubscriber());
        }

        super.dispose();
    }
    
	public boolean isDirty() {
        return dirty;
    }
	
	protected void addPages() {
        
		// The page receives the template before addPage so its controls can be built from the
		// model.
		templateEditorPage = new TemplateEditorPage(this, this, "TemplateEditorPage", UiPlugin.getString("TemplateEditor.name")); //$NON-NLS-1$  
        templateEditorPage.setTemplate(template);
        
        try {
        	addPage(templateEditorPage);
        } catch (PartInitException e) {
            // A failed addPage is only logged; the editor then stays open with no page.
            String errorMessage = Messages.getString("CRRZF2009e");
            LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
        }
    }
	
	public void doSave(IProgressMonitor monitor) {
		
		// checkEditSession may replace zosResource and sessionID used below; when it returns false
		// it has already shown a dialog and the save is skipped.
		if (checkEditSession()) {

			// Any ERROR status cancels the monitor so the caller sees the save as not done, and
			// dirty stays true.
			IStatus validationStatus = validateLayout(monitor, templateEditorPage.getCurrentLayout());
			if (validationStatus.matches(IStatus.ERROR)) {
				ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"),UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus); //$NON-NLS-2$ //$NON-NLS-1$
				monitor.setCanceled(true);
				return;
			}

			IEditorInput input = getEditorInput();
			IFile targetFile = null;
			if (input instanceof EditorInput) {
				targetFile = ((EditorInput) input).getFile();
			}
	
			if (zosResource != null && targetFile != null) {
				targetFile = ResourcesPlugin.getWorkspace().getRoot().getFile(targetFile.getFullPath());
				try {
					// Two host steps run in order: updateChanges puts the record into the session,
					// then saveDatasetWithoutPutToFM writes the data set; either returning false
					// throws, so dirty is not cleared.
					byte[] saveBytes = getSaveBytes(template, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()));
					
					//put the template file record back... PUTREC
					if (!ClientUtilities.updateChanges(monitor, zosResource, sessionID, saveBytes, "TEputrec")) { //$NON-NLS-1$
						throw new Exception(Messages.getString("CRRZF2012e", new Object[] { fileName })); //$NON-NLS-1$
					}
					
					//save file to the host...
					if (!ClientUtilities.saveDatasetWithoutPutToFM(monitor, zosResource, sessionID, saveBytes)) {						
						throw new Exception(Messages.getString("CRRZF2012e", new Object[] { fileName })); //$NON-NLS-1$
					}
					
					// Reached only when both host steps succeed.
					dirty = false;
					firePropertyChange(IEditorPart.PROP_DIRTY);
				} catch (Exception e) {
					// A failure is logged and the monitor canceled; no dialog is shown here.
					String errorMessage = Messages.getString("CRRZF2011e", new Object[]{fileName});
					LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
					monitor.setCanceled(true);
				}
			}
		}
	}
	
	public void doSaveAs() {
		
		if (checkEditSession()) {

			// No monitor is available here, so a NullProgressMonitor is used and a validation
			// error just returns after the dialog.
			IStatus validationStatus = validateLayout(new NullProgressMonitor() , templateEditorPage.getCurrentLayout());
			if (validationStatus.matches(IStatus.ERROR)) {
				ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateEditor.FixErrorsTitle"),UiPlugin.getString("TemplateEditor.FixErrors"), validationStatus); //$NON-NLS-2$ //$NON-NLS-1$
				return;
			}
			
			TemplateSaveAsDialog dlg = new TemplateSaveAsDialog(getSite().getShell(), zosResource);
			if (dlg.open() == Window.OK) {
				Object o = dlg.getFirstResult();
				if (o instanceof String) {
					// Splits the dialog's selection at the parentheses, e.g. "A.B.C(MEM1)" gives
					// dsn "A.B.C" and member "MEM1".
					final String dsn = ((String)o).substring(0, ((String)o).indexOf("("));
					final String member = ((String)o).substring(((String)o).indexOf("(") + 1 , ((String)o).indexOf(")"));
					
					
					ProgressMonitorDialog pmd = new ProgressMonitorDialog(getSite().getShell());
					// Runs on the UI thread without cancel, because pmd.run is called with fork
					// and cancelable both false.
					IRunnableWithProgress op = new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							try {
								
								// The current model is put into the session before save-as so the
								// new member receives the edited content; failures are wrapped for
								// the dialog handling below.
								byte[] saveBytes = getSaveBytes(template, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()));
								//put the template file record back before the save as
								if (!ClientUtilities.updateChanges(monitor, zosResource, sessionID, saveBytes, "TEputrec")) { //$NON-NLS-1$
									throw new Exception(Messages.getString("CRRZF2012e", new Object[] { fileName })); //$NON-NLS-1$
								}								
								
							} catch (Exception e) {
								throw new InvocationTargetException(e); 
							}
							
							FMISaveAs_SAVEAS_15_Operation saveAsOp = new FMISaveAs_SAVEAS_15_Operation(((ZOSResourceImpl) zosResource).getMvsResource(), sessionID, null, dsn, member, null, null);
							saveAsOp.run(monitor);

							IPhysicalResource newZOSResource = null;
							// Finds the target data set from the catalog root; the depth-zero
							// refresh lets the newly written member be found, and it is revealed
							// in the view.
							IZOSSystemImage zosSystem = (IZOSSystemImage) zosResource.getSystem();
							IZOSCatalog catalog = (IZOSCatalog) zosSystem.getRoot();
							IPhysicalResource pr = (IPhysicalResource) catalog.findMember(dsn);
							if (pr instanceof IZOSPartitionedDataSet) {
								
								IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) pr;
								pds.refresh(IResource.DEPTH_ZERO, monitor);
								IAdaptable adaptable = pds.findMember(member);
								if (adaptable instanceof IPhysicalResource) {
									newZOSResource = (IPhysicalResource) adaptable;
									PBResourceMvsUtils.dataSetSelectandReveal(((IPhysicalResource) adaptable));
								}
							}
							
							// Moves the editor onto the new member: the delete subscription moves,
							// the local path and input are rebuilt with the same session id, and
							// the title changes. If the member is not found, the runnable fails
							// and dirty stays set.
							if (newZOSResource != null && newZOSResource instanceof IZOSResource) {
								IZOSResource oldZOSResource = zosResource;
								((ZOSResourceImpl) oldZOSResource).getMvsResource().getResourcePublisher().unsubscribe(deleteListener.getSubscriber());
								zosResource = (IZOSResource) newZOSResource;
								IMVSResource newMVSResource = ((ZOSResourceImpl) zosResource).getMvsResource();
								newMVSResource.getResourcePublisher().subscribe(deleteListener);
								IFile newFile = newMVSResource.getLocalResource();
								localFilePath = newFile.getLocation().toOSString();
								EditorInput newInput = new EditorInput(newMVSResource.getLocalResource(), null, (ZOSResourceImpl) zosResource, sessionID);
								fileName = newInput.getName();
								setInput(newInput);
								setPartName(fileName);
							} else {
								throw new InvocationTargetException(new Exception(Messages.getString("CRRZF6003e"))); //$NON-NLS-1$
							}
						}
					};
					
				
					try {
						// dirty is cleared only when the whole runnable completes without an
						// exception.
						pmd.run(false, false, op);
						dirty = false;
						firePropertyChange(IEditorPart.PROP_DIRTY);
					} catch (InvocationTargetException e) {
						String errorMessage = null;
						Status errorStatus = null;
						// A ClientException supplies both the message and the detail status; any
						// other cause gets a generic message with the cause attached.
						if (e.getTargetException() instanceof ClientException) {
							errorMessage = e.getTargetException().getMessage();
							errorStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",  ((ClientException)e.getTargetException()).getDetail());
						} else {
							errorMessage = Messages.getString("FMIClientUtilities.SaveAsError"); //$NON-NLS-1$
							errorStatus = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",  e.getTargetException().getMessage(), e.getTargetException());
						}
						LogUtil.log(IStatus.ERROR,errorMessage, "com.ibm.ftt.dataeditor.ui", e.getCause());

						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateSaveAsDialog.title"), errorMessage, errorStatus);
					} catch (InterruptedException e) {
						// The message names the raw selection string o, since dsn and member exist
						// only inside the runnable.
						String errorMessage = Messages.getString("CRRZF2011e", new Object[]{o});
						LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e);
						ErrorDialog.openError(getSite().getShell(), UiPlugin.getString("TemplateSaveAsDialog.title"), errorMessage, new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e));
					}
				}
			}
		}
	}
	
	public boolean isSaveAsAllowed() {
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor#getContributorId()
	 */
	public String getContributorId() {
		// Must equal the contributor id the tabbed property extensions are registered under, or no
		// property tabs appear.
		return "com.ibm.ftt.dataeditor.ui.views.template.properties";
	}    
	
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        // Returns the lazily built property page; a ZOSResourceImpl request returns the current
        // zosResource, which may be a newer instance after checkEditSession or save-as.
        if (adapter == IPropertySheetPage.class) {
            return getPropertySheetPage();
        }
        else if  (adapter == ZOSResourceImpl.class) {
            return zosResource;
        }

        /*
         * Return the standard adapter if we can't find one.
         */
        return super.getAdapter(adapter);
    }
    
    /**
     *  A page must be added to tabbed property viewer.
     *  Set the ITabbedPropertySheetPageContributor of the page such that we
     *  get the extension point for the properties tabs.
     */
    private IPropertySheetPage getPropertySheetPage() {
        // A new page is built when none exists or its control was disposed, for example after the
        // properties view was closed.
        if (templatePropertySheetPage == null || templatePropertySheetPage.getControl() == null || templatePropertySheetPage.getControl().isDisposed()) {
        	templatePropertySheetPage = new TemplatePropertySheetPage(this);
        }
        
        return templatePropertySheetPage;
    }      
    
	/**
	 * Recurses over eContents only, so the adapter reaches contained objects but not objects that
	 * are merely referenced.
	 */
	private void setChangeAdapter(EObject object, Adapter adapter) {
	    object.eAdapters().add(adapter);
	    for (EObject o: object.eContents()) {
	        setChangeAdapter(o, adapter);
	    }
	}	

	/**
	 * Walks the same containment tree as setChangeAdapter, so it must run on the tree the adapter
	 * was added to.
	 */
	private void removeChangeAdapter(EObject object, Adapter adapter) {
	    object.eAdapters().remove(adapter);
	    for (EObject o: object.eContents()) {
	        removeChangeAdapter(o, adapter);
	    }
	}

	/**
	 * Every notification from any object in the tree marks the editor dirty, updates the dirty
	 * indicator, and revalidates the page once it exists.
	 */
	private class TemplateChangeAdapter extends AdapterImpl {

		public void notifyChanged(Notification msg) {
			dirty = true;
			firePropertyChange(IEditorPart.PROP_DIRTY);
			if (templateEditorPage != null)
				templateEditorPage.validatePage();
		}
	}
	
	/**
	 * Returns true only when no exception occurs; on failure it shows an error dialog and returns
	 * false, so callers just stop.
	 */
	public boolean checkEditSession() {
		boolean rc = false;
        try {
        	IZOSResourceIdentifier identifier = zosResource.getResourceIdentifier();
    		// Looks up the current physical resource for this identifier through the zos finder.
    		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
    		IPhysicalResource pr = finder.findPhysicalResource(identifier);
    		if (pr instanceof ZOSDataSetMemberImpl) {
    			IMVSResource mvsRes = ((ZOSResourceImpl) zosResource).getMvsResource();
    			// When the finder returns a different MVS resource instance, the delete
    			// subscription moves to it so host delete events still reach this editor.
    			if (mvsRes != ((ZOSResourceImpl) pr).getMvsResource()) {
		        	mvsRes.getResourcePublisher().unsubscribe(deleteListener.getSubscriber());
		        	((ZOSResourceImpl) pr).getMvsResource().getResourcePublisher().subscribe(deleteListener);
    			}
				// This only happens when the found resource is a ZOSDataSetMemberImpl. Any other
				// result leaves zosResource unchanged.
				zosResource = (IZOSResource) pr;				
    		} 
    		
			// Opens a fresh session without downloading, so the local copy and the in-memory model
			// are kept.
			if (!ClientUtilities.isEditSessionAvailable((ZOSResourceImpl) zosResource, null, sessionID)) {
				sessionID = ClientUtilities.openTemplateXMLEditSessionNoDownload((ZOSResourceImpl) zosResource);
			}
			rc = true;
        } catch (InvocationTargetException e) {
        	IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
        					 e.getTargetException() instanceof RuntimeException ? 
        					 Messages.getString("CRRZF2004e") : e.getTargetException().getMessage(),
        					 e.getTargetException());
        	
			ErrorDialog.openError(getSite().getShell(), 
								  Messages.getString("FMIErrorDialog.InternalError"), 
								  Messages.getString("CRRZF6001e"), 
								  status);
		} catch (InterruptedException e) {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
			ErrorDialog.openError(getSite().getShell(), 
					  			  Messages.getString("FMIErrorDialog.InternalError"), 
					  			  Messages.getString("CRRZF6001e"), 
					  			  status);
		}
        return rc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditor#updateTemplate(com.ibm.ftt.dataeditor.model.template.TemplateType)
	 */
	public void updateTemplate(TemplateType newTemplate) {
		// A null template is ignored; otherwise the adapter moves from the old tree to the new
		// one, so only the new model marks the editor dirty.
		if (newTemplate != null) {
			removeChangeAdapter(template, templateAdapter);
			template = newTemplate;
			setChangeAdapter(newTemplate, templateAdapter);
			templateEditorPage.setTemplate(newTemplate);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditor#validateLayout(org.eclipse.core.runtime.IProgressMonitor, com.ibm.ftt.dataeditor.model.template.Layouttype)
	 */
	public IStatus validateLayout(IProgressMonitor monitor, Layouttype layout) {

		// OK_STATUS is the starting value and is only replaced by an ERROR status.
		IStatus status = Status.OK_STATUS;
		if (status.matches(IStatus.ERROR)) return status;
		// get page and verify form is legal
		if (templateEditorPage != null && templateEditorPage.getManagedForm() != null
				&& templateEditorPage.getManagedForm().getForm() != null
				&& !templateEditorPage.getManagedForm().getForm().isDisposed()) {
			// An error message already on the form blocks validation before any host call.
			String message = templateEditorPage.getManagedForm().getForm().getMessage();
			// check if any error messages before we can continue
			if (message != null && message.length() > 0 && templateEditorPage.getManagedForm().getForm().getMessageType() == IMessageProvider.ERROR)
				status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",message );
		}
		// return if still ok. Return if we're not dirty meaning no need to validate changes.
		if (status.matches(IStatus.ERROR)) return status;
		// Short-circuit order means checkEditSession runs only when dirty, so a clean editor makes
		// no host call and returns the current status.
		if( !(isDirty() && checkEditSession()) ) return status;
		
		try {
			// send the template to the server for validation
			byte[] updateBytes = getSaveBytes(template, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()));
			// A null result becomes an ERROR status with an empty message.
			IFile updatedTemplateFile = ClientUtilities.updateTemplateToFM(monitor, zosResource, sessionID, updateBytes, null);
			if( updatedTemplateFile == null ) return new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui","");
			// reload the updated template
			localFilePath = updatedTemplateFile.getLocation().toOSString();
			File localFile = new File(localFilePath);
			FileInputStream inStream = new FileInputStream(localFile);
			TemplateType updatedTemplate;
			try {
				updatedTemplate = TemplateSerializeUtils.load(inStream, PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName()), URI.createPlatformResourceURI(updatedTemplateFile.getFullPath().toString(), false));
			} finally {
				try {inStream.close();} catch (IOException e) {/* No action required */}
			}
			// Copybooks are cleared before updateTemplate attaches the adapter, and dirty is left
			// as it was, so the editor stays dirty until a save.
			updatedTemplate.setCopybooks(null);
			// update all pages listening for layout validations
			updateTemplate( updatedTemplate );
		} catch (Exception e) {
			// Any failure leaves the current template in place and returns a logged ERROR status.
			status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e);
			LogUtil.log(status);
		} 
		
		return status;
	}
	
	/**
	 * Serializes the template in the host code page and prefixes it with a 4-byte int; ByteBuffer
	 * writes big-endian, so 200 serialized bytes give a 204-byte array starting 00 00 00 01.
	 */
	public static byte[] getSaveBytes(TemplateType template, String hostCodePage ) throws Exception {		
		
		InputStream inStream = TemplateSerializeUtils.save(template, hostCodePage);
		byte[] bytes = StreamUtils.getBytes(inStream);
		
		int transmissionWidth = 4 + bytes.length;
		ByteBuffer transmitBuffer = ByteBuffer.allocate(transmissionWidth);
		transmitBuffer.putInt(0x00000001);
		transmitBuffer.put(bytes); 

		return transmitBuffer.array();
	}	

	/* (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditor#notifyNonmodelDirtyAction()
	 */
	public void notifyNonmodelDirtyAction() {
		// Used for edits that change no model object and so raise no adapter notification.
		dirty = true;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	/**
	 * Subscribed with the editor as subscriber; getSubscriber() is what every unsubscribe call
	 * passes.
	 */
	private class DeleteListener extends ResourceSubscription {

		public DeleteListener(Object subscriber) {
			super(subscriber);
		}
		
		public void notifySubscriber(IResourceSubscriptionEvent event) {
			// event type 3: the resource was deleted
			if (event.getEventType() == IResourceSubscriptionEvent.PRE_DELETE) {
				
				// syncExec puts the message box on the UI thread and waits until the user
				// dismisses it; the editor then closes without saving.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageBox mb = new MessageBox(getSite().getShell());
						mb.setMessage(UiPlugin.getString("TemplateEditor.TemplateDeleted", new Object[] {fileName}));
						mb.setText(UiPlugin.getString("TemplateEditor.TemplateDeletedTitle"));
						mb.open();
						close(false);
					}
				});
			}
		}
	}

}
