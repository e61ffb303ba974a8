package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalFactory;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Factory for the USS physical model classes. The typed create methods can build every class, and
 * reflective creation supports every class as well.
 */
public class UssphysicalFactoryImpl extends EFactoryImpl implements UssphysicalFactory {

	public static final String COPY_RIGHT = 
		" "+
		" Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "+ 
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted"+
        " by GSA ADP Schedule Contract with IBM Corp.";

	public EObject create(EClass eClass) {

		// Classifier 7 is matched by ID; the other classes are matched by their instance class.
		switch (eClass.getClassifierID()) {

			// 7 is the HFSFileCharacteristics classifier
			case 7 :

				return createHFSFileCharacteristics();
			default :

				// Reflective creation of the other classes, for example by a resource load, uses
				// the typed create methods; unknown classes end in this exception.
				Class instanceClass = eClass.getInstanceClass();
				if (instanceClass == HFSFile.class) return createHFSFile();
				if (instanceClass == HFSDirectory.class) return createHFSDirectory();
				if (instanceClass == HFSSymbolicLink.class) return createHFSSymbolicLink();
				if (instanceClass == HFSRoot.class) return createHFSRoot();
				if (instanceClass == USSSystem.class) return createUSSSystem();
				if (instanceClass == HFS2HFSCopyManager.class) return createHFS2HFSCopyManager();
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}



	public HFSFile createHFSFile() {

		HFSFileImpl hfsFile = new HFSFileImpl();
		return hfsFile;
	}



	public HFSDirectory createHFSDirectory() {

		HFSDirectoryImpl hfsDirectory = new HFSDirectoryImpl();
		return hfsDirectory;
	}



	public HFSSymbolicLink createHFSSymbolicLink() {

		HFSSymbolicLinkImpl hfsSymbolicLink = new HFSSymbolicLinkImpl();
		return hfsSymbolicLink;
	}



	public HFSRoot createHFSRoot() {

		HFSRootImpl hfsRoot = new HFSRootImpl();
		return hfsRoot;
	}



	public USSSystem createUSSSystem() {

		USSSystemImpl ussSystem = new USSSystemImpl();
		return ussSystem;
	}



	public HFS2HFSCopyManager createHFS2HFSCopyManager() {

		HFS2HFSCopyManagerImpl hfS2HFSCopyManager = new HFS2HFSCopyManagerImpl();
		return hfS2HFSCopyManager;
	}



	public HFSFileCharacteristics createHFSFileCharacteristics() {

		HFSFileCharacteristicsImpl hfsFileCharacteristics = new HFSFileCharacteristicsImpl();
		return hfsFileCharacteristics;
	}



	public UssphysicalPackage getUssphysicalPackage() {

		// Returns the package this factory instance is registered with. That may differ from the
		// static singleton returned by getPackage.
		return (UssphysicalPackage) getEPackage();
	}



	/**
	 * Static access to the package singleton, usable without a factory instance.
	 */
	public static UssphysicalPackage getPackage() {

		return UssphysicalPackage.eINSTANCE;
	}

} //UssphysicalFactoryImpl
