package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.model.SystemResourceChangeEventUI;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.navigator.IResourceNavigator;

public class PBResourceUtils{

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Returns the file subsystem of the first local host found, or null when no local host is
	 * defined.
	 */
	private static IRemoteFileSubSystem getLocalFileSubSystem(){
		//iterate through all the systems looking for the local one and return its file subsystem
		IRemoteFileSubSystem retVal = null;
		IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHosts();
		
		for(int i = 0; i < connections.length;i++){
			IHost connection = connections[i];
			if(connection.getSystemType().isLocal()){
				retVal = RemoteFileUtility.getFileSubSystem(connection);
				break;
			}
		}
		return retVal;
	}

	/**
	 * Fires a refresh of the whole owning project rather than of the resource itself. Non-File,
	 * Folder or Project inputs are ignored.
	 */
	public static void selectAndReveal(IPhysicalResource resource, boolean reveal) {
		IResource res = null;
		if(resource instanceof  File){
			res = ((File)resource).getReferent();
		}else if(resource instanceof  Folder){
			res = ((Folder)resource).getReferent();
		}else if(resource instanceof  Project){
			res = ((Project)resource).getReferent();
		}
		if(res == null){
			//can't do anything with a null IResource object
			return;
		}
		//check to make sure there is a system before firing the event
		IOSImage system = resource.getSystem();
		if(system == null ){
			return;
		}		
		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(EclipsePhysicalResourceFactory.eINSTANCE);
		// The physical project is obtained through the factory so its refreshing flag can be
		// checked; a refresh already in progress makes a second event redundant.
		IPhysicalResource pRes = factory.createPhysicalResource(res.getProject());
		if(pRes != null && pRes.isRefreshing()){
			//leave if already refreshing
			return;
		}
		//82: refresh event type
		SystemResourceChangeEventUI event = new SystemResourceChangeEventUI(res.getProject(), 82, null);		
		// Selection and originating viewer are set only for the RSE view or the resource
		// navigator; other active parts get the event without a selection.
		if(reveal){
			// Assumes an active window and page exist; called without one, this throws a
			// NullPointerException.
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = dw.getActivePage();
			IWorkbenchPart workbenchPart = activePage.getActivePart();

			Object o = null;
			if(workbenchPart instanceof SystemViewPart){
				o = ((SystemViewPart)workbenchPart).getSystemView();
			}else if(workbenchPart instanceof IResourceNavigator){
				o = ((IResourceNavigator)workbenchPart).getViewer();
			}
			if(o != null){
				((StructuredViewer)o).setSelection(new StructuredSelection(res));
				event.setOriginatingViewer((Viewer)o);
			}
		}
		//fire the event
		SystemUIEventBroker.getInstance().fire( new SystemResourceUIEventWrapper(event));	
	}	


	/**
	 * Fires a change event on the resource with its parent as the parent, skipped while the parent
	 * is being refreshed.
	 */
	public static void updateUI(IPhysicalResource resource, int eventType) {
		IResource res = null;
		if(resource instanceof  File){
			res = ((File)resource).getReferent();
		}else if(resource instanceof  Folder){
			res = ((Folder)resource).getReferent();
		}else if(resource instanceof  Project){
			res = ((Project)resource).getReferent();
		}
		if(res == null){
			//can't do anything with a null IResource object
			return;
		}

		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(EclipsePhysicalResourceFactory.eINSTANCE);
		IPhysicalResource pRes = factory.createPhysicalResource(res.getParent());
		if(pRes != null && pRes.isRefreshing()){
			//leave if already refreshing the overall resource
			return;
		}
		int rseEventType;
		//convert the eventType param into the applicable SystemResourceChangeEvent type but default to
		//refresh the parent
		switch(eventType){
		case 21:{
			rseEventType = 50;	
			break;
		}		
		case 22:{
			rseEventType = 55;		
			break;
		}		
		default:{
			rseEventType = 83;
			break;
		}	
		}
		//we need to check the workbench to make sure that it is created before trying to get any resources
		IWorkbench workbench =  SystemBasePlugin.getBaseDefault().getWorkbench();
		if(workbench == null){
			return;
		}
		if(workbench.getActiveWorkbenchWindow() == null) {
			//if the workbench window is gone then this is probably shutdown of Eclipse and we should leave gracefully.
			return;
		}
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(res, rseEventType, res.getParent());
		//fire the event
		SystemUIEventBroker.getInstance().fire( new SystemResourceUIEventWrapper(event));
	}	

	
	
	
	
	/**
	 * Select and reveal (depending on the reveal parameter) and add (as opposed to remove)
	 * the resource in the local file subsystem.
	 *
	 * @param resource
	 * @param reveal
	 * @param add
	 */
	public static void selectAndReveal(IResource resource,
			boolean reveal, boolean add) {
		// Notifies the local file subsystem of a created (add) or deleted resource, optionally
		// revealing it in the RSE view.

		IRemoteFileSubSystem localFileSubSystem = getLocalFileSubSystem();
		//is there a local file subsystem?
		if(localFileSubSystem == null){
			return;
		}
		// When adding, the parent is marked stale before the refreshing check so a later refresh
		// still picks up the new child.
		if(add && resource != null && resource.getParent()!= null){
			// if adding make sure that we don't have a refresh of the parent going on.
			EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
			IPhysicalResource pRes = finder.findPhysicalResource(resource.getParent());
			// Assumes the finder returns a physical resource for the parent; a null result throws
			// here.
			pRes.setStale(true);
			if(pRes.isRefreshing()){
				//leave if already refreshing the overall resource
				return;
			}
		}
		//1: resource created, 2: resource deleted
		int op = (add) ? 1 : 2;
		// A null resource reaches here when it is not an add and throws on getParent.
		SystemRemoteChangeEvent event = new SystemRemoteChangeEvent(op, resource, resource.getParent(), localFileSubSystem);
		if (reveal) {
			IWorkbenchWindow dw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = dw.getActivePage();
			IWorkbenchPart workbenchPart = activePage.getActivePart();
			// With reveal set, the selection is revealed only when the active part is the RSE view;
			// the event is fired from any part.
			if (workbenchPart instanceof SystemViewPart) {
				event.setOriginatingViewer(((SystemViewPart)workbenchPart).getSystemView());
				StructuredSelection selection = new StructuredSelection(resource);
				((SystemViewPart) workbenchPart).selectReveal(selection);
			}
			//fire the event

			SystemUIEventBroker.getInstance().fire( new SystemRemoteUIEventWrapper(event));
		}
		else
		{
			SystemUIEventBroker.getInstance().fire( new SystemRemoteUIEventWrapper(event));
		}
	}
	/**
	 * Same checks as selectAndReveal(IPhysicalResource, boolean), firing the project refresh
	 * without touching any viewer selection.
	 */
	public static void refreshParent(IPhysicalResource resource) {
		IResource res = null;
		if(resource instanceof  File){
			res = ((File)resource).getReferent();
		}else if(resource instanceof  Folder){
			res = ((Folder)resource).getReferent();
		}else if(resource instanceof  Project){
			res = ((Project)resource).getReferent();
		}
		if(res == null){
			//can't do anything with a null IResource object
			return;
		}
		//check to make sure there is a system before firing the event
		IOSImage system = resource.getSystem();
		if(system == null ){
			return;
		}		
		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(EclipsePhysicalResourceFactory.eINSTANCE);
		IPhysicalResource pRes = factory.createPhysicalResource(res.getProject());
		if(pRes != null && pRes.isRefreshing()){
			//leave if already refreshing
			return;
		}
		//82: refresh event type
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(res.getProject(), 82, null);			
		//fire the event
		SystemUIEventBroker.getInstance().fire( new SystemResourceUIEventWrapper(event));	
	}
	
	/**
	 * Returns null for resources other than File, Folder or Project, or when no system is
	 * registered for protocol 1.
	 */
	public static IOSImage getSystem(IPhysicalResource resource) {
		IOSImage system = null;
		//first we check to make sure that we have one of the PB project resources and then we
		//get the corresponding OSImage from the PhysicalSystemRegistry
		if(resource instanceof File || resource instanceof Folder || resource instanceof Project ){
			//use the first system registered for protocol 1
			Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(1);
			if(systems.length > 0)system = (IOSImage)systems[0];
		}
		return system;
	}
	
}
