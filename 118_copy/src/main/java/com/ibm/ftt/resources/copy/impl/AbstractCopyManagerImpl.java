package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.copy.ZOS2HFSCopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --><!-- end-user-doc -->
 * @generated
 */
public abstract class AbstractCopyManagerImpl extends EObjectImpl implements ZOS2HFSCopyManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
	protected AbstractCopyManagerImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
	protected abstract EClass eStaticClass();

	/**
	 * @generated NOT
	 */
	public abstract void copy(IPhysicalResource source, IPhysicalResource dest, boolean recursive, IProgressMonitor monitor) throws OperationFailedException;

    /**
	 * @generated NOT
	 */
    protected abstract boolean performCommand(String command, IPhysicalResource source, IPhysicalResource dest);
	
	/**
	 * @generated NOT
	 */
	protected String mvsFileName(String fileStr){
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < fileStr.length(); i++) {
			char c = fileStr.charAt(i);
			if (c == '$' || c == '`' || c == '\\' || c == '"') {
				escaped.append('\\');
			}
			escaped.append(c);
		}
		return "\"//'"+escaped.toString()+"'\"";
	}
	/**
	 * @generated NOT
	 */
	protected boolean sameSystem(IPhysicalResource source, IPhysicalResource dest){
		if (source instanceof IHFSResource) return sameSystem(dest, source);
		ZOSResource res = (ZOSResource)source;
		IHFSResource destRes = (IHFSResource)dest;
		IOSImage zos = PBResourceMvsUtils.getRoot(res).getSystem();
		IOSImage hfs = PBResourceUssUtils.getRoot(destRes).getSystem();
		
		return zos.getName().equalsIgnoreCase(hfs.getName());
	}

	/**
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
	public abstract void move(IPhysicalResource source, IPhysicalResource dest,
			boolean recursive, IProgressMonitor monitor);
	
  } //AbstractCopyManagerImpl
