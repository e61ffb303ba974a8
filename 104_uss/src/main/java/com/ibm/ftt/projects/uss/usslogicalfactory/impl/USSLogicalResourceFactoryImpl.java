package com.ibm.ftt.projects.uss.usslogicalfactory.impl;

import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectoryState;
import com.ibm.ftt.projects.uss.usslogical.LHFSFileState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSSoftLinkState;
import com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryPackage;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectoryImpl;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFileImpl;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSSymbolicLinkImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>HFS Logical Resource Factory</b></em>'. <!-- end-user-doc -->
 * 
 * @generated
 */
public class USSLogicalResourceFactoryImpl extends EObjectImpl implements USSLogicalResourceFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected USSLogicalResourceFactoryImpl() {
		super();
	}

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@Override
	protected EClass eStaticClass() {
		return UsslogicalfactoryPackage.eINSTANCE.getUSSLogicalResourceFactory();
	}

	/**
	 * Creates the logical HFS resource (directory, soft link or file) for the
	 * given physical resource and adds it to the parent logical container.
	 * 
	 * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory#getLogicalResource(com.ibm.ftt.projects.core.logical.ILogicalContainer, com.ibm.ftt.resources.core.physical.IPhysicalResource)
	 * 
	 */
	public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical)
	    throws OperationFailedException {

		ILogicalResource logicalResource = null;
		ResourceListenerAdapter notifier = null;
		IRemoteResourceState state = null;
		boolean online = false;

		if (parentLogical instanceof IRemoteResource) {
			online = ((IRemoteResource) parentLogical).getState().isOnline();
		} else if (parentLogical instanceof IRemoteProject) {
			online = ((IRemoteProject) parentLogical).getState().isOnline();
		}

		if (childPhysical instanceof HFSDirectoryImpl) {
			logicalResource = UsslogicalFactory.eINSTANCE.createLHFSDirectory();

			if (online) {
				state = UsslogicalFactory.eINSTANCE.createLHFSDirectoryOnlineState();
				notifier = new ResourceListenerAdapter(logicalResource);
				((AbstractPhysicalResource) childPhysical).eAdapters().add(notifier);
				((LHFSDirectoryState)state).setPhysicalResource(childPhysical);
			} else {
				state = UsslogicalFactory.eINSTANCE.createLHFSDirectoryOfflineState();
			}
		} else if (childPhysical instanceof HFSSymbolicLinkImpl) {
			logicalResource = UsslogicalFactory.eINSTANCE.createLHFSSoftLink();

			if (online) {
				state = UsslogicalFactory.eINSTANCE.createLHFSSoftLinkOnlineState();
				notifier = new ResourceListenerAdapter(logicalResource);
				((AbstractPhysicalResource) childPhysical).eAdapters().add(notifier);
				((LHFSSoftLinkState)state).setPhysicalResource(childPhysical);
			} else {
				state = UsslogicalFactory.eINSTANCE.createLHFSSoftLinkOfflineState();
			}
		} else if (childPhysical instanceof HFSFileImpl) {
			logicalResource = UsslogicalFactory.eINSTANCE.createLHFSFile();

			if (online) {
				state = UsslogicalFactory.eINSTANCE.createLHFSFileOnlineState();
				notifier = new ResourceListenerAdapter(logicalResource);
				((AbstractPhysicalResource) childPhysical).eAdapters().add(notifier);
				((LHFSFileState)state).setPhysicalResource(childPhysical);
			} else {
				state = UsslogicalFactory.eINSTANCE.createLHFSFileOfflineState();
			}
		} else {
			System.out.println("Unknown input resource " + childPhysical);
			return null;
		}

		// Set the project of the new logical resource
		if (parentLogical instanceof LHFSProject) {
			((LHFSResource) logicalResource).setProject((LHFSProject) parentLogical);
		} else {
			((LHFSResource) logicalResource).setProject(((LHFSResource) parentLogical).getProject());
		}

		// Set the name, system, and appropriate state of logical resource
		logicalResource.setName(childPhysical.getName());
		((IRemoteResource) logicalResource).setSystem(childPhysical.getSystem());
		((LHFSResource) logicalResource).setState(state);

		// Add new logical resource to the parent logical resources
		try {
			parentLogical.addMember(logicalResource);
		} catch (OperationFailedException ex) {
			return logicalResource;
		}

		return logicalResource;
	}

	/**
	 * Not supported by this factory.
	 * 
	 * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory#createLogicalResource(com.ibm.ftt.projects.core.logical.ILogicalContainer, java.lang.Class, java.lang.String)
	 * 
	 */
	public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name) {
		throw new UnsupportedOperationException();
	}

}
