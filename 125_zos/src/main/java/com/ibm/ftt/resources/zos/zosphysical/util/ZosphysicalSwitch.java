package com.ibm.ftt.resources.zos.zosphysical.util;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance
 * hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- end-user-doc -->
 * 
 * @see com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage
 */
public class ZosphysicalSwitch {
        
        public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
        
	/**
	 * The cached model package <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected static ZosphysicalPackage modelPackage;

	/**
	 * Creates an instance of the switch. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 */
	public ZosphysicalSwitch() {
		// This uses the same shared, lazily set package reference as the factory. doSwitch
		// compares class containers against it by identity.
		if (modelPackage == null) {
			modelPackage = ZosphysicalPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 */
	public Object doSwitch(EObject theEObject) {
		// A null argument throws NullPointerException here. Dispatch starts from the object's own
		// EClass.
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// A class owned by this package is dispatched by its classifier ID. A class from any other
		// package climbs the hierarchy until it meets a class of this package.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			// Only the first supertype is followed, so an outside class that extends several model
			// classes is dispatched as its first one. For example, an outside subclass whose first
			// supertype is ZOSDataSet lands on ID 7. A class with no supertypes gets defaultCase.
			List eSuperTypes = theEClass.getESuperTypes();
			return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(
					(EClass) eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns
	 * a non null result; it yields that result. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// The IDs must match the classifier IDs that ZosphysicalPackage assigns. IDs with no case
		// here, including 9, go straight to defaultCase. Inside each case the calls run from most
		// specific to most general, and the first non-null result wins and stops the chain.
		switch (classifierID) {
		// ID 0 tries member, then resource, then the file and resource interfaces, then adaptable.
		// For example, if only caseIPhysicalFile returns non-null, that value is the result, and
		// caseIPhysicalResource and caseIAdaptableDatatype are never called.
		case 0: {
			ZOSDataSetMember zosDataSetMember = (ZOSDataSetMember) theEObject;
			Object result = caseZOSDataSetMember(zosDataSetMember);
			if (result == null)
				result = caseZOSResource(zosDataSetMember);
			if (result == null)
				result = caseIPhysicalFile(zosDataSetMember);
			if (result == null)
				result = caseIPhysicalResource(zosDataSetMember);
			if (result == null)
				result = caseIAdaptableDatatype(zosDataSetMember);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 1 tries the data set before IPhysicalFile, and IPhysicalFile before ZOSResource. An
		// override of caseZOSDataSet therefore hides the resource-level cases for sequential data
		// sets.
		case 1: {
			ZOSSequentialDataSet zosSequentialDataSet = (ZOSSequentialDataSet) theEObject;
			Object result = caseZOSSequentialDataSet(zosSequentialDataSet);
			if (result == null)
				result = caseZOSDataSet(zosSequentialDataSet);
			if (result == null)
				result = caseIPhysicalFile(zosSequentialDataSet);
			if (result == null)
				result = caseZOSResource(zosSequentialDataSet);
			if (result == null)
				result = caseIPhysicalResource(zosSequentialDataSet);
			if (result == null)
				result = caseIAdaptableDatatype(zosSequentialDataSet);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 2 mirrors ID 1 but through the container interfaces: data set, physical container,
		// resource, container, physical resource, adaptable.
		case 2: {
			ZOSPartitionedDataSet zosPartitionedDataSet = (ZOSPartitionedDataSet) theEObject;
			Object result = caseZOSPartitionedDataSet(zosPartitionedDataSet);
			if (result == null)
				result = caseZOSDataSet(zosPartitionedDataSet);
			if (result == null)
				result = caseIPhysicalContainer(zosPartitionedDataSet);
			if (result == null)
				result = caseZOSResource(zosPartitionedDataSet);
			if (result == null)
				result = caseIContainer(zosPartitionedDataSet);
			if (result == null)
				result = caseIPhysicalResource(zosPartitionedDataSet);
			if (result == null)
				result = caseIAdaptableDatatype(zosPartitionedDataSet);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 3 tries the resource-root case before the container cases, so a non-null
		// caseIResourceRoot means caseIPhysicalContainer is never called.
		case 3: {
			ZOSCatalog zosCatalog = (ZOSCatalog) theEObject;
			Object result = caseZOSCatalog(zosCatalog);
			if (result == null)
				result = caseIResourceRoot(zosCatalog);
			if (result == null)
				result = caseIPhysicalContainer(zosCatalog);
			if (result == null)
				result = caseIContainer(zosCatalog);
			if (result == null)
				result = caseIPhysicalResource(zosCatalog);
			if (result == null)
				result = caseIAdaptableDatatype(zosCatalog);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 4 skips the physical resource cases and goes from IContainer straight to adaptable.
		case 4: {
			ZOSVolume zosVolume = (ZOSVolume) theEObject;
			Object result = caseZOSVolume(zosVolume);
			if (result == null)
				result = caseIContainer(zosVolume);
			if (result == null)
				result = caseIAdaptableDatatype(zosVolume);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 5 has only the IOSImage fallback and never reaches caseIAdaptableDatatype.
		case 5: {
			ZOSSystemImage zosSystemImage = (ZOSSystemImage) theEObject;
			Object result = caseZOSSystemImage(zosSystemImage);
			if (result == null)
				result = caseIOSImage(zosSystemImage);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 6 is the common tail of the member and data set chains.
		case 6: {
			ZOSResource zosResource = (ZOSResource) theEObject;
			Object result = caseZOSResource(zosResource);
			if (result == null)
				result = caseIPhysicalResource(zosResource);
			if (result == null)
				result = caseIAdaptableDatatype(zosResource);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case 7: {
			ZOSDataSet zosDataSet = (ZOSDataSet) theEObject;
			Object result = caseZOSDataSet(zosDataSet);
			if (result == null)
				result = caseZOSResource(zosDataSet);
			if (result == null)
				result = caseIPhysicalResource(zosDataSet);
			if (result == null)
				result = caseIAdaptableDatatype(zosDataSet);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 8 has no supertype cases, so defaultCase is its only fallback.
		case 8: {
			DataSetCharacteristics dataSetCharacteristics = (DataSetCharacteristics) theEObject;
			Object result = caseDataSetCharacteristics(dataSetCharacteristics);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ID 10 falls back only to the resource-root identifier case, then defaultCase.
		case 10: {
			ZOSCatalogIdentifier zosCatalogIdentifier = (ZOSCatalogIdentifier) theEObject;
			Object result = caseZOSCatalogIdentifier(zosCatalogIdentifier);
			if (result == null)
				result = caseIResourceRootIdentifier(zosCatalogIdentifier);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// This is also reached when an outside class climbs to a model class whose ID has no case
		// above.
		default:
			return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Data Set Member</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Data Set Member</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSDataSetMember(ZOSDataSetMember object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Sequential Data Set</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Sequential Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSSequentialDataSet(ZOSSequentialDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Partitioned Data Set</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Partitioned Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSPartitionedDataSet(ZOSPartitionedDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Catalog</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Catalog</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSCatalog(ZOSCatalog object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Volume</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Volume</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSVolume(ZOSVolume object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS System Image</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS System Image</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSSystemImage(ZOSSystemImage object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Resource</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSResource(ZOSResource object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Data Set</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Data Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSDataSet(ZOSDataSet object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>Data Set Characteristics</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>Data Set Characteristics</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseDataSetCharacteristics(DataSetCharacteristics object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '
	 * <em>ZOS Catalog Identifier</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '
	 *         <em>ZOS Catalog Identifier</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseZOSCatalogIdentifier(ZOSCatalogIdentifier object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IAdaptable Datatype</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IAdaptable Datatype</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIAdaptableDatatype(IAdaptable object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IContainer</em>'. <!-- begin-user-doc --> This implementation returns
	 * null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IContainer</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIContainer(IContainer object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IPhysical Resource</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IPhysical Resource</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIPhysicalResource(IPhysicalResource object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IPhysical File</em>'. <!-- begin-user-doc --> This implementation returns
	 * null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IPhysical File</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIPhysicalFile(IPhysicalFile object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IPhysical Container</em>'. <!-- begin-user-doc --> This implementation
	 * returns null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IPhysical Container</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIPhysicalContainer(IPhysicalContainer object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IResource Root</em>'. <!-- begin-user-doc --> This implementation returns
	 * null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IResource Root</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIResourceRoot(IResourceRoot object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IOS Image</em>'. <!-- begin-user-doc --> This implementation returns null;
	 * returning a non-null result will terminate the switch. <!-- end-user-doc
	 * -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IOS Image</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIOSImage(IOSImage object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * ICopy Manager</em>'. <!-- begin-user-doc --> This implementation returns
	 * null; returning a non-null result will terminate the switch. <!--
	 * end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         ICopy Manager</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseICopyManager(ICopyManager object) {
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of '<em>
	 * IResource Root Identifier</em>'. <!-- begin-user-doc --> This
	 * implementation returns null; returning a non-null result will terminate
	 * the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of '<em>
	 *         IResource Root Identifier</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object caseIResourceRootIdentifier(IResourceRootIdentifier object) {
		// Only catalog identifiers, ID 10, reach this case.
		return null;
	}

	/**
	 * Returns the result of interpretting the object as an instance of 'EObject'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a
	 * non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpretting the object as an instance of 'EObject'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public Object defaultCase(EObject object) {
		// Every chain ends here, so this null becomes the overall doSwitch result when no case
		// answers.
		return null;
	}

}
