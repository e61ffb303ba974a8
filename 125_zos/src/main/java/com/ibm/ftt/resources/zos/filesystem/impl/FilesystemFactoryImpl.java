/*
 * EMF factory that builds the filesystem model's objects and turns its data-type values to and
 * from strings. The generic entry points create, createFromString and convertToString switch on
 * the classifier ID of the class or data type they are given and hand off to a typed helper. The
 * object helpers construct the matching Impl class. The file-system helper also registers the new
 * instance with the RSE system registry. The data-type helpers all delegate to the EFactoryImpl
 * base and cast the result, so this class adds only the ID routing and the static types.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class FilesystemFactoryImpl extends EFactoryImpl implements
		FilesystemFactory {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Creates an instance of the factory.
	 */
	public FilesystemFactoryImpl() {
		super();
	}

	/**
	 * Turns a model class into a fresh instance by its classifier ID. The IDs must match the ones
	 * the filesystem package assigns, so renumbering classes there means updating these cases too.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		// For example, a class whose getClassifierID() is 3 takes the case 3 branch and comes back
		// as a new PartitionedDataSetImpl.
		case 0:
			return createMVSFileSystem();
		case 2:
			return createSequentialDataSet();
		case 3:
			return createPartitionedDataSet();
		case 4:
			return createMember();
		case 6:
			return createHLQ();
		case 7:
			return createOfflineDataSet();
		case 8:
			return createMigratedDataSet();
		case 11:
			return createVsamDataSet();
		// Any ID without a case, such as 1, 5, 9 or 10, falls through to here and fails with the
		// class name in the message; nothing is created.
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	/**
	 * Parses a string into a value of a data type by routing IDs 12 through 26 to the typed
	 * helpers below. The typed helpers each pass the same arguments straight on to the base
	 * implementation.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case 12:
			return createCalendarFromString(eDataType, initialValue);
		case 13:
			return createDataElementFromString(eDataType, initialValue);
		case 14:
			return createDataStoreFromString(eDataType, initialValue);
		case 15:
			return createFFSResponseFromString(eDataType, initialValue);
		case 16:
			return createIFileFromString(eDataType, initialValue);
		case 17:
			return createInputStreamFromString(eDataType, initialValue);
		case 18:
			return createConnectionStatusFromString(eDataType, initialValue);
		case 19:
			return createIProgressMonitorFromString(eDataType, initialValue);
		case 20:
			return createISystemFromString(eDataType, initialValue);
		case 21:
			return createCommandSchedulerFromString(eDataType, initialValue);
		case 22:
			return createMVSPropertiesChangeListenerFromString(eDataType,
					initialValue);
		case 23:
			return createObjectFromString(eDataType, initialValue);
		case 24:
			return createSubSystemFromString(eDataType, initialValue);
		case 25:
			return createCollectionFromString(eDataType, initialValue);
		case 26:
			return createIResourcePublisherFromString(eDataType, initialValue);
		// IDs outside 12 through 26 are rejected here, so class IDs handled by create cannot reach
		// this path.
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Serializes a data-type value, the reverse of createFromString. It uses the same ID table, 12
	 * through 26, and the same rejection for unknown IDs.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case 12:
			return convertCalendarToString(eDataType, instanceValue);
		case 13:
			return convertDataElementToString(eDataType, instanceValue);
		case 14:
			return convertDataStoreToString(eDataType, instanceValue);
		case 15:
			return convertFFSResponseToString(eDataType, instanceValue);
		case 16:
			return convertIFileToString(eDataType, instanceValue);
		case 17:
			return convertInputStreamToString(eDataType, instanceValue);
		case 18:
			return convertConnectionStatusToString(eDataType, instanceValue);
		case 19:
			return convertIProgressMonitorToString(eDataType, instanceValue);
		case 20:
			return convertISystemToString(eDataType, instanceValue);
		case 21:
			return convertCommandSchedulerToString(eDataType, instanceValue);
		case 22:
			return convertMVSPropertiesChangeListenerToString(eDataType,
					instanceValue);
		case 23:
			return convertObjectToString(eDataType, instanceValue);
		case 24:
			return convertSubSystemToString(eDataType, instanceValue);
		case 25:
			return convertCollectionToString(eDataType, instanceValue);
		case 26:
			return convertIResourcePublisherToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * The only creation helper with a side effect beyond construction: each call adds one more
	 * listener to the global system registry.
	 */
	public MVSFileSystem createMVSFileSystem() {
		MVSFileSystemImpl mvsFileSystem = new MVSFileSystemImpl();
		// Register the new file system for model change events from the system registry
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		// The registry keeps a reference to the new file system, so it receives model change
		// events from the moment it is returned. Dropping this line would leave the instance
		// unaware of host and connection changes reported through the registry.
		sr.addSystemModelChangeListener(mvsFileSystem); 
		return mvsFileSystem;
	}

	/**
	 * Plain construction with no registration or initialization; the caller must set up
	 * containment and attributes afterwards.
	 */
	public SequentialDataSet createSequentialDataSet() {
		SequentialDataSetImpl sequentialDataSet = new SequentialDataSetImpl();
		return sequentialDataSet;
	}

	public PartitionedDataSet createPartitionedDataSet() {
		PartitionedDataSetImpl partitionedDataSet = new PartitionedDataSetImpl();
		return partitionedDataSet;
	}

	public Member createMember() {
		MemberImpl member = new MemberImpl();
		return member;
	}

	public HLQ createHLQ() {
		HLQImpl hlq = new HLQImpl();
		return hlq;
	}

	public OfflineDataSet createOfflineDataSet() {
		OfflineDataSetImpl offlineDataSet = new OfflineDataSetImpl();
		return offlineDataSet;
	}

	public MigratedDataSet createMigratedDataSet() {
		MigratedDataSetImpl migratedDataSet = new MigratedDataSetImpl();
		return migratedDataSet;
	}

	public VsamDataSet createVsamDataSet() {
		VsamDataSetImpl vsamDataSet = new VsamDataSetImpl();
		return vsamDataSet;
	}

	/**
	 * No case in create leads here, so callers must call this method directly to get a generation
	 * data group.
	 */
	public GenerationDataGroup createGenerationDataGroup() {
		GenerationDataGroupImpl generationDataGroup = new GenerationDataGroupImpl();
		return generationDataGroup;
	}

	/**
	 * Parsing is left entirely to the base factory; the cast only fixes the return type. A null
	 * result passes through the cast as null, while a result of any other type would throw
	 * ClassCastException.
	 */
	public Calendar createCalendarFromString(EDataType eDataType,
			String initialValue) {
		return (Calendar) super.createFromString(eDataType, initialValue);
	}

	/**
	 * Every convert helper below simply forwards to the base convertToString; the argument is
	 * typed as Object, so no cast or check happens here.
	 */
	public String convertCalendarToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public DataElement createDataElementFromString(EDataType eDataType,
			String initialValue) {
		return (DataElement) super.createFromString(eDataType, initialValue);
	}

	public String convertDataElementToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public DataStore createDataStoreFromString(EDataType eDataType,
			String initialValue) {
		return (DataStore) super.createFromString(eDataType, initialValue);
	}

	public String convertDataStoreToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public FFSResponse createFFSResponseFromString(EDataType eDataType,
			String initialValue) {
		return (FFSResponse) super.createFromString(eDataType, initialValue);
	}

	public String convertFFSResponseToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IFile createIFileFromString(EDataType eDataType, String initialValue) {
		return (IFile) super.createFromString(eDataType, initialValue);
	}

	public String convertIFileToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public InputStream createInputStreamFromString(EDataType eDataType,
			String initialValue) {
		return (InputStream) super.createFromString(eDataType, initialValue);
	}

	public String convertInputStreamToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public ConnectionStatus createConnectionStatusFromString(
			EDataType eDataType, String initialValue) {
		return (ConnectionStatus) super
				.createFromString(eDataType, initialValue);
	}

	public String convertConnectionStatusToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IProgressMonitor createIProgressMonitorFromString(
			EDataType eDataType, String initialValue) {
		return (IProgressMonitor) super.createFromString(eDataType,
				initialValue);
	}

	public String convertIProgressMonitorToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * Data type 20 is handled under the name ISystem but its values are IHost instances, so the
	 * cast is to IHost.
	 */
	public IHost createISystemFromString(EDataType eDataType, String initialValue) {
		return (IHost) super.createFromString(eDataType, initialValue);
	}

	public String convertISystemToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public CommandScheduler createCommandSchedulerFromString(
			EDataType eDataType, String initialValue) {
		return (CommandScheduler) super.createFromString(eDataType,
				initialValue);
	}

	public String convertCommandSchedulerToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public MVSPropertiesChangeListener createMVSPropertiesChangeListenerFromString(
			EDataType eDataType, String initialValue) {
		return (MVSPropertiesChangeListener) super.createFromString(eDataType,
				initialValue);
	}

	public String convertMVSPropertiesChangeListenerToString(
			EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * The generic Object data type needs no cast, so the base result is returned as is.
	 */
	public Object createObjectFromString(EDataType eDataType, String initialValue) {
		return super.createFromString(eDataType, initialValue);
	}

	public String convertObjectToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public ISubSystem createSubSystemFromString(EDataType eDataType,
			String initialValue) {
		return (ISubSystem) super.createFromString(eDataType, initialValue);
	}

	public String convertSubSystemToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * Returns the raw Collection type with no element type; callers must cast elements themselves.
	 */
	public Collection createCollectionFromString(EDataType eDataType,
			String initialValue) {
		return (Collection) super.createFromString(eDataType, initialValue);
	}

	public String convertCollectionToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public IResourcePublisher createIResourcePublisherFromString(
			EDataType eDataType, String initialValue) {
		return (IResourcePublisher) super.createFromString(eDataType,
				initialValue);
	}

	public String convertIResourcePublisherToString(EDataType eDataType,
			Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * Instance-side access to this factory's package, narrowed from the EPackage the base class
	 * holds to the filesystem package type.
	 */
	public FilesystemPackage getFilesystemPackage() {
		return (FilesystemPackage) getEPackage();
	}

	/**
	 * Static access to the package singleton, usable without a factory instance; it goes through
	 * FilesystemPackage.eINSTANCE rather than this factory's own package link.
	 */
	public static FilesystemPackage getPackage() {
		return FilesystemPackage.eINSTANCE;
	}

}
