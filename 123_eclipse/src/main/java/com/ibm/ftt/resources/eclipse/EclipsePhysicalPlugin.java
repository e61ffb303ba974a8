package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Eclipse resources have a dual representation as both IResource objects (ie. the platform object)
 * and as physical resource objects.  In order to bridge that gap this plugin creates, on start up,
 * the physical resources corresponding to the existing IResources of all open projects.
 *
 */
public class EclipsePhysicalPlugin extends Plugin {

	static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.eclipse"; //$NON-NLS-1$

	public static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$

	/**
	 * Runs once when the bundle starts; the workspace root is mapped first so every project
	 * created after it has a parent to attach to.
	 */
	public void start(BundleContext context) throws Exception{
		super.start(context);
		//IWorkspaceRoot extends IContainer
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(EclipsePhysicalResourceFactory.eINSTANCE);
		//create the WorkspaceRoot and cache the mapping
		factory.createWorkspaceRoot(root);
		//recursively process all members of the workspace
		IResource[] members = root.members();
		for(int i = 0; i < members.length;i++){
			// Closed projects are skipped because their members cannot be listed. The
			// non-short-circuit & still runs the cast on every member, so a non-project member at
			// the workspace root would throw ClassCastException.
			if(members[i] instanceof IProject & ((IProject)members[i]).isOpen() ){
				//create the physical resource object for this project, then for
				//all contents within
				factory.createPhysicalResource(members[i]);
				if(members[i] instanceof IContainer){
					processContainer((IContainer)members[i], factory);
				}
			}
		}   
	}
	
	/**
	 * Walks the tree depth-first, creating each member's physical resource before descending into
	 * it so a parent always exists before its children. An empty container just returns.
	 */
	private void processContainer(IContainer container, EclipsePhysicalResourceFactoryImpl factory) throws CoreException {
		IResource[] members = container.members();
		for(int i = 0; i < members.length;i++){
			//create the physical resource object for this member, then for
			//all contents within
			factory.createPhysicalResource(members[i]);
			if(members[i] instanceof IContainer){
				processContainer((IContainer)members[i], factory);
			}
		}   
	}
}
