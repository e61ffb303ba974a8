/*
 * Builds adapters for objects of the formatted edit model by routing each object through a type
 * switch to a per-class creation method. isFactoryForType accepts the model package and objects
 * whose class belongs to it. Every creation method here returns null, so this factory yields no
 * adapters unless a subclass overrides one of those methods.
 */
package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class FMNXEDITAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Shared by all instances; the first constructor call sets it to the package singleton and
	 * later calls leave it as it is.
	 */
	protected static FMNXEDITPackage modelPackage;

	public FMNXEDITAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = FMNXEDITPackage.eINSTANCE;
		}
	}

	/**
	 * True for the package object itself or for an EObject whose class belongs to this package;
	 * any other object, including one that is not an EObject, gives false.
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Maps each of the four model classes to its own creation method; any other EObject goes to
	 * defaultCase.
	 */
	protected FMNXEDITSwitch<Adapter> modelSwitch =
		new FMNXEDITSwitch<Adapter>() {
			@Override
			public Adapter caseDocumentRoot(DocumentRoot object) {
				return createDocumentRootAdapter();
			}
			@Override
			public Adapter caseEditType(EditType object) {
				return createEditTypeAdapter();
			}
			@Override
			public Adapter caseFieldType(FieldType object) {
				return createFieldTypeAdapter();
			}
			@Override
			public Adapter caseRecType(RecType object) {
				return createRecTypeAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * The cast requires the notifier to be an EObject; any other notifier throws
	 * ClassCastException.
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Returning null means no adapter is made for this type; a subclass overrides this method to
	 * supply one.
	 */
	public Adapter createDocumentRootAdapter() {
		return null;
	}

	public Adapter createEditTypeAdapter() {
		return null;
	}

	public Adapter createFieldTypeAdapter() {
		return null;
	}

	public Adapter createRecTypeAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}

}
