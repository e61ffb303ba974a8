/*
 * Declares the Ecore metadata for a model of MVS file-system resources: integer ids for its
 * classifiers and features, and accessors for the matching metaobjects. Classifier ids 0 to 11
 * name modeled classes and 12 to 26 name data types. Each class's feature ids extend its
 * supertype's numbering, so an inherited feature keeps one number down the chain MVS_OBJECT,
 * MVS_RESOURCE, DATA_SET and the specific data set kinds. The shared instance comes from
 * FilesystemPackageImpl.init(), and the getters below return the metaobjects that correspond to
 * the ids. Reading an int id does not initialize the interface, but reading eINSTANCE does.
 */
package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.resources.zos.filesystem.impl.FilesystemPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * As an EPackage, this interface pairs each classifier and feature with an int id and an accessor.
 * EMF numbers a class's features by their position among all of that class's features, with
 * inherited ones first. The constants below follow that layout, so a subclass's list always begins
 * with its supertype's ids in the same order.
 */
public interface FilesystemPackage extends EPackage {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-L44, (C) Copyright Acme Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";	

	/**
	 * Short name of the package, reported as the EPackage name.
	 */
	public final static String eNAME = "filesystem";
	/**
	 * Namespace URI that EMF uses to identify this package in the package registry and in the
	 * namespace declaration of serialized models. Changing it would keep model files that were
	 * written with the old URI from resolving to this package.
	 */
	public final static String eNS_URI = "http:///com/ibm/ftt/resources/zos/filesystem.ecore";
	/**
	 * Namespace prefix that goes with eNS_URI when a model is serialized.
	 */
	public final static String eNS_PREFIX = "com.ibm.ftt.resources.zos.filesystem";
	/**
	 * Built by FilesystemPackageImpl.init() when the interface is initialized. The int constants
	 * below are compile-time constants inlined where they are used, so reading them never triggers
	 * that step. The first read of eINSTANCE is where init() actually runs.
	 */
	public static final FilesystemPackage eINSTANCE = FilesystemPackageImpl.init();

	//
	// Constants
	//
	public static final int IMVS_CONSTANTS = 9;
	/**
	 * The classifier IMVS_CONSTANTS, id 9, carries no structural features, so no feature ids are
	 * defined for it and its getter list below holds only its EClass.
	 */
	public static final int IMVS_CONSTANTS_FEATURE_COUNT = 0;
	/**
	 * Classifier id 10 and the root of the feature numbering. Its three features take ids 0 to 2.
	 * Every other class here except IMVS_CONSTANTS descends from it, directly or through
	 * MVS_RESOURCE and DATA_SET, reuses these three ids, and numbers its own features from 3
	 * upward.
	 */
	public static final int MVS_OBJECT = 10;
	public static final int MVS_OBJECT__DELETED = 0;
	public static final int MVS_OBJECT__DATA_ELEMENT = 1;
	public static final int MVS_OBJECT__ISYSTEM = 2;
	/**
	 * A subtype's first own feature id equals its supertype's feature count, so this 3 is the base
	 * offset for MVS_FILE_SYSTEM, MVS_RESOURCE and HLQ. Raising it would shift every id written as
	 * MVS_OBJECT_FEATURE_COUNT + n, and every id built on top of those, in step.
	 */
	public static final int MVS_OBJECT_FEATURE_COUNT = 3;
	/**
	 * Classifier id 0. MVS_FILE_SYSTEM extends MVS_OBJECT: its ids 0 to 2 are aliases of the
	 * inherited ones, and its own features run from ALIAS_NAME at 3 + 0 = 3 to SUB_SYSTEM at 3 + 4
	 * = 7.
	 */
	public static final int MVS_FILE_SYSTEM = 0;
	public static final int MVS_FILE_SYSTEM__DELETED = MVS_OBJECT__DELETED;
	public static final int MVS_FILE_SYSTEM__DATA_ELEMENT = MVS_OBJECT__DATA_ELEMENT;
	public static final int MVS_FILE_SYSTEM__ISYSTEM = MVS_OBJECT__ISYSTEM;
	public static final int MVS_FILE_SYSTEM__ALIAS_NAME = MVS_OBJECT_FEATURE_COUNT + 0;
	public static final int MVS_FILE_SYSTEM__HLQ = MVS_OBJECT_FEATURE_COUNT + 1;
	public static final int MVS_FILE_SYSTEM__DATA_STORE = MVS_OBJECT_FEATURE_COUNT + 2;
	public static final int MVS_FILE_SYSTEM__MAPPING_ROOT = MVS_OBJECT_FEATURE_COUNT + 3;
	public static final int MVS_FILE_SYSTEM__SUB_SYSTEM = MVS_OBJECT_FEATURE_COUNT + 4;
	/**
	 * Three inherited features plus five own features give 3 + 5 = 8.
	 */
	public static final int MVS_FILE_SYSTEM_FEATURE_COUNT = MVS_OBJECT_FEATURE_COUNT + 5;
	/**
	 * Classifier id 5. Its ids are declared before DATA_SET's and MEMBER's because those are
	 * computed from MVS_RESOURCE_FEATURE_COUNT, and Java rejects a field initializer that reads a
	 * later field by its simple name.
	 */
	public static final int MVS_RESOURCE = 5;
	/**
	 * MVS_RESOURCE extends MVS_OBJECT. Its own features run from NAME at 3 to LANGUAGE_EXT at 18,
	 * for a feature count of 19.
	 */
	public static final int MVS_RESOURCE__DELETED = MVS_OBJECT__DELETED;
	public static final int MVS_RESOURCE__DATA_ELEMENT = MVS_OBJECT__DATA_ELEMENT;
	public static final int MVS_RESOURCE__ISYSTEM = MVS_OBJECT__ISYSTEM;
	public static final int MVS_RESOURCE__NAME = MVS_OBJECT_FEATURE_COUNT + 0;
	public static final int MVS_RESOURCE__CREATION_DATE = MVS_OBJECT_FEATURE_COUNT + 1;
	public static final int MVS_RESOURCE__MODIFIED_DATE = MVS_OBJECT_FEATURE_COUNT + 2;
	public static final int MVS_RESOURCE__SIZE = MVS_OBJECT_FEATURE_COUNT + 3;
	public static final int MVS_RESOURCE__EXTENSION = MVS_OBJECT_FEATURE_COUNT + 4;
	public static final int MVS_RESOURCE__TRANSFER = MVS_OBJECT_FEATURE_COUNT + 5;
	public static final int MVS_RESOURCE__HOST_CP = MVS_OBJECT_FEATURE_COUNT + 6;
	public static final int MVS_RESOURCE__LOCAL_CP = MVS_OBJECT_FEATURE_COUNT + 7;
	public static final int MVS_RESOURCE__BAD_HEX = MVS_OBJECT_FEATURE_COUNT + 8;
	public static final int MVS_RESOURCE__SEQ_NO = MVS_OBJECT_FEATURE_COUNT + 9;
	public static final int MVS_RESOURCE__REVISION = MVS_OBJECT_FEATURE_COUNT + 10;
	public static final int MVS_RESOURCE__NOT_SYMBOL = MVS_OBJECT_FEATURE_COUNT + 11;
	public static final int MVS_RESOURCE__GENERIC_MAPPING = MVS_OBJECT_FEATURE_COUNT + 12;
	public static final int MVS_RESOURCE__SPECIFIC_MAPPING = MVS_OBJECT_FEATURE_COUNT + 13;
	public static final int MVS_RESOURCE__BIDI_OPTIONS = MVS_OBJECT_FEATURE_COUNT + 14;
	public static final int MVS_RESOURCE__LANGUAGE_EXT = MVS_OBJECT_FEATURE_COUNT + 15;
	/**
	 * DATA_SET and MEMBER both start their own features at this count, 19. Their ids therefore
	 * overlap even though the features differ: DATA_SET__VOLUME and MEMBER__PARTITIONED_DATA_SET
	 * are both 19 + 0 = 19. A feature id only has meaning together with its class.
	 */
	public static final int MVS_RESOURCE_FEATURE_COUNT = MVS_OBJECT_FEATURE_COUNT + 16;
	/**
	 * Classifier id 1. It is the shared supertype of the sequential, partitioned, offline,
	 * migrated and VSAM data set classes, whose ids all alias DATA_SET's.
	 */
	public static final int DATA_SET = 1;
	/**
	 * DATA_SET extends MVS_RESOURCE and aliases the inherited ids so the numbers stay
	 * identical.
	 */
	public static final int DATA_SET__DELETED = MVS_RESOURCE__DELETED;
	public static final int DATA_SET__DATA_ELEMENT = MVS_RESOURCE__DATA_ELEMENT;
	public static final int DATA_SET__ISYSTEM = MVS_RESOURCE__ISYSTEM;
	public static final int DATA_SET__NAME = MVS_RESOURCE__NAME;
	public static final int DATA_SET__CREATION_DATE = MVS_RESOURCE__CREATION_DATE;
	public static final int DATA_SET__MODIFIED_DATE = MVS_RESOURCE__MODIFIED_DATE;
	public static final int DATA_SET__SIZE = MVS_RESOURCE__SIZE;
	public static final int DATA_SET__EXTENSION = MVS_RESOURCE__EXTENSION;
	public static final int DATA_SET__TRANSFER = MVS_RESOURCE__TRANSFER;
	public static final int DATA_SET__HOST_CP = MVS_RESOURCE__HOST_CP;
	public static final int DATA_SET__LOCAL_CP = MVS_RESOURCE__LOCAL_CP;
	public static final int DATA_SET__BAD_HEX = MVS_RESOURCE__BAD_HEX;
	public static final int DATA_SET__SEQ_NO = MVS_RESOURCE__SEQ_NO;
	public static final int DATA_SET__REVISION = MVS_RESOURCE__REVISION;
	public static final int DATA_SET__NOT_SYMBOL = MVS_RESOURCE__NOT_SYMBOL;
	public static final int DATA_SET__GENERIC_MAPPING = MVS_RESOURCE__GENERIC_MAPPING;
	public static final int DATA_SET__SPECIFIC_MAPPING = MVS_RESOURCE__SPECIFIC_MAPPING;
	public static final int DATA_SET__BIDI_OPTIONS = MVS_RESOURCE__BIDI_OPTIONS;
	/**
	 * DATA_SET's own features begin here at 19 + 0 = 19 and end with HLQ at 19 + 15 = 34.
	 */
	public static final int DATA_SET__VOLUME = MVS_RESOURCE_FEATURE_COUNT + 0;
	public static final int DATA_SET__DSN_TYPE = MVS_RESOURCE_FEATURE_COUNT + 1;
	public static final int DATA_SET__DSORG = MVS_RESOURCE_FEATURE_COUNT + 2;
	public static final int DATA_SET__RECFM = MVS_RESOURCE_FEATURE_COUNT + 3;
	public static final int DATA_SET__LRECL = MVS_RESOURCE_FEATURE_COUNT + 4;
	public static final int DATA_SET__BLKSIZE = MVS_RESOURCE_FEATURE_COUNT + 5;
	public static final int DATA_SET__EXTENTS = MVS_RESOURCE_FEATURE_COUNT + 6;
	public static final int DATA_SET__SPACE_UNITS = MVS_RESOURCE_FEATURE_COUNT + 7;
	public static final int DATA_SET__PRIMARY = MVS_RESOURCE_FEATURE_COUNT + 8;
	public static final int DATA_SET__SECONDARY = MVS_RESOURCE_FEATURE_COUNT + 9;
	public static final int DATA_SET__REFERENCE_DATE = MVS_RESOURCE_FEATURE_COUNT + 10;
	public static final int DATA_SET__EXPIRATION_DATE = MVS_RESOURCE_FEATURE_COUNT + 11;
	public static final int DATA_SET__CATALOGED = MVS_RESOURCE_FEATURE_COUNT + 12;
	public static final int DATA_SET__ALIAS = MVS_RESOURCE_FEATURE_COUNT + 13;
	public static final int DATA_SET__REFERENCE = MVS_RESOURCE_FEATURE_COUNT + 14;
	public static final int DATA_SET__HLQ = MVS_RESOURCE_FEATURE_COUNT + 15;
	/**
	 * 19 + 16 = 35 features in all. Each data set subtype that adds features numbers them from
	 * this value.
	 */
	public static final int DATA_SET_FEATURE_COUNT = MVS_RESOURCE_FEATURE_COUNT + 16;
	/**
	 * Classifier id 2. It adds no features of its own, so each of its ids is an alias of the
	 * DATA_SET id with the same suffix.
	 */
	public static final int SEQUENTIAL_DATA_SET = 2;
	public static final int SEQUENTIAL_DATA_SET__DELETED = DATA_SET__DELETED;
	public static final int SEQUENTIAL_DATA_SET__DATA_ELEMENT = DATA_SET__DATA_ELEMENT;
	public static final int SEQUENTIAL_DATA_SET__ISYSTEM = DATA_SET__ISYSTEM;
	public static final int SEQUENTIAL_DATA_SET__NAME = DATA_SET__NAME;
	public static final int SEQUENTIAL_DATA_SET__CREATION_DATE = DATA_SET__CREATION_DATE;
	public static final int SEQUENTIAL_DATA_SET__MODIFIED_DATE = DATA_SET__MODIFIED_DATE;
	public static final int SEQUENTIAL_DATA_SET__SIZE = DATA_SET__SIZE;
	public static final int SEQUENTIAL_DATA_SET__EXTENSION = DATA_SET__EXTENSION;
	public static final int SEQUENTIAL_DATA_SET__TRANSFER = DATA_SET__TRANSFER;
	public static final int SEQUENTIAL_DATA_SET__HOST_CP = DATA_SET__HOST_CP;
	public static final int SEQUENTIAL_DATA_SET__LOCAL_CP = DATA_SET__LOCAL_CP;
	public static final int SEQUENTIAL_DATA_SET__BAD_HEX = DATA_SET__BAD_HEX;
	public static final int SEQUENTIAL_DATA_SET__SEQ_NO = DATA_SET__SEQ_NO;
	public static final int SEQUENTIAL_DATA_SET__REVISION = DATA_SET__REVISION;
	public static final int SEQUENTIAL_DATA_SET__NOT_SYMBOL = DATA_SET__NOT_SYMBOL;
	public static final int SEQUENTIAL_DATA_SET__GENERIC_MAPPING = DATA_SET__GENERIC_MAPPING;
	public static final int SEQUENTIAL_DATA_SET__SPECIFIC_MAPPING = DATA_SET__SPECIFIC_MAPPING;
	public static final int SEQUENTIAL_DATA_SET__BIDI_OPTIONS = DATA_SET__BIDI_OPTIONS;
	public static final int SEQUENTIAL_DATA_SET__VOLUME = DATA_SET__VOLUME;
	public static final int SEQUENTIAL_DATA_SET__DSN_TYPE = DATA_SET__DSN_TYPE;
	public static final int SEQUENTIAL_DATA_SET__DSORG = DATA_SET__DSORG;
	public static final int SEQUENTIAL_DATA_SET__RECFM = DATA_SET__RECFM;
	public static final int SEQUENTIAL_DATA_SET__LRECL = DATA_SET__LRECL;
	public static final int SEQUENTIAL_DATA_SET__BLKSIZE = DATA_SET__BLKSIZE;
	public static final int SEQUENTIAL_DATA_SET__EXTENTS = DATA_SET__EXTENTS;
	public static final int SEQUENTIAL_DATA_SET__SPACE_UNITS = DATA_SET__SPACE_UNITS;
	public static final int SEQUENTIAL_DATA_SET__PRIMARY = DATA_SET__PRIMARY;
	public static final int SEQUENTIAL_DATA_SET__SECONDARY = DATA_SET__SECONDARY;
	public static final int SEQUENTIAL_DATA_SET__REFERENCE_DATE = DATA_SET__REFERENCE_DATE;
	public static final int SEQUENTIAL_DATA_SET__EXPIRATION_DATE = DATA_SET__EXPIRATION_DATE;
	public static final int SEQUENTIAL_DATA_SET__CATALOGED = DATA_SET__CATALOGED;
	public static final int SEQUENTIAL_DATA_SET__ALIAS = DATA_SET__ALIAS;
	public static final int SEQUENTIAL_DATA_SET__REFERENCE = DATA_SET__REFERENCE;
	public static final int SEQUENTIAL_DATA_SET__HLQ = DATA_SET__HLQ;
	/**
	 * DATA_SET_FEATURE_COUNT + 0 = 35, the same count as DATA_SET, because nothing is added.
	 */
	public static final int SEQUENTIAL_DATA_SET_FEATURE_COUNT = DATA_SET_FEATURE_COUNT + 0;
	/**
	 * Classifier id 3. It inherits all of DATA_SET's ids and adds two features of its own.
	 */
	public static final int PARTITIONED_DATA_SET = 3;
	public static final int PARTITIONED_DATA_SET__DELETED = DATA_SET__DELETED;
	public static final int PARTITIONED_DATA_SET__DATA_ELEMENT = DATA_SET__DATA_ELEMENT;
	public static final int PARTITIONED_DATA_SET__ISYSTEM = DATA_SET__ISYSTEM;
	public static final int PARTITIONED_DATA_SET__NAME = DATA_SET__NAME;
	public static final int PARTITIONED_DATA_SET__CREATION_DATE = DATA_SET__CREATION_DATE;
	public static final int PARTITIONED_DATA_SET__MODIFIED_DATE = DATA_SET__MODIFIED_DATE;
	public static final int PARTITIONED_DATA_SET__SIZE = DATA_SET__SIZE;
	public static final int PARTITIONED_DATA_SET__EXTENSION = DATA_SET__EXTENSION;
	public static final int PARTITIONED_DATA_SET__TRANSFER = DATA_SET__TRANSFER;
	public static final int PARTITIONED_DATA_SET__HOST_CP = DATA_SET__HOST_CP;
	public static final int PARTITIONED_DATA_SET__LOCAL_CP = DATA_SET__LOCAL_CP;
	public static final int PARTITIONED_DATA_SET__BAD_HEX = DATA_SET__BAD_HEX;
	public static final int PARTITIONED_DATA_SET__SEQ_NO = DATA_SET__SEQ_NO;
	public static final int PARTITIONED_DATA_SET__REVISION = DATA_SET__REVISION;
	public static final int PARTITIONED_DATA_SET__NOT_SYMBOL = DATA_SET__NOT_SYMBOL;
	public static final int PARTITIONED_DATA_SET__GENERIC_MAPPING = DATA_SET__GENERIC_MAPPING;
	public static final int PARTITIONED_DATA_SET__SPECIFIC_MAPPING = DATA_SET__SPECIFIC_MAPPING;
	public static final int PARTITIONED_DATA_SET__BIDI_OPTIONS = DATA_SET__BIDI_OPTIONS;
	public static final int PARTITIONED_DATA_SET__VOLUME = DATA_SET__VOLUME;
	public static final int PARTITIONED_DATA_SET__DSN_TYPE = DATA_SET__DSN_TYPE;
	public static final int PARTITIONED_DATA_SET__DSORG = DATA_SET__DSORG;
	public static final int PARTITIONED_DATA_SET__RECFM = DATA_SET__RECFM;
	public static final int PARTITIONED_DATA_SET__LRECL = DATA_SET__LRECL;
	public static final int PARTITIONED_DATA_SET__BLKSIZE = DATA_SET__BLKSIZE;
	public static final int PARTITIONED_DATA_SET__EXTENTS = DATA_SET__EXTENTS;
	public static final int PARTITIONED_DATA_SET__SPACE_UNITS = DATA_SET__SPACE_UNITS;
	public static final int PARTITIONED_DATA_SET__PRIMARY = DATA_SET__PRIMARY;
	public static final int PARTITIONED_DATA_SET__SECONDARY = DATA_SET__SECONDARY;
	public static final int PARTITIONED_DATA_SET__REFERENCE_DATE = DATA_SET__REFERENCE_DATE;
	public static final int PARTITIONED_DATA_SET__EXPIRATION_DATE = DATA_SET__EXPIRATION_DATE;
	public static final int PARTITIONED_DATA_SET__CATALOGED = DATA_SET__CATALOGED;
	public static final int PARTITIONED_DATA_SET__ALIAS = DATA_SET__ALIAS;
	public static final int PARTITIONED_DATA_SET__REFERENCE = DATA_SET__REFERENCE;
	public static final int PARTITIONED_DATA_SET__HLQ = DATA_SET__HLQ;
	/**
	 * PARTITIONED_DATA_SET's own features are COUNT at 35 + 0 = 35 and MEMBER at 35 + 1 = 36, for
	 * a count of 37.
	 */
	public static final int PARTITIONED_DATA_SET__COUNT = DATA_SET_FEATURE_COUNT + 0;
	/**
	 * The getter below types this feature as an EReference. MEMBER__PARTITIONED_DATA_SET on the
	 * member side is also typed as an EReference.
	 */
	public static final int PARTITIONED_DATA_SET__MEMBER = DATA_SET_FEATURE_COUNT + 1;
	public static final int PARTITIONED_DATA_SET_FEATURE_COUNT = DATA_SET_FEATURE_COUNT + 2;
	/**
	 * Classifier id 4. Its inherited ids alias MVS_RESOURCE's rather than DATA_SET's, so none of
	 * the data set ids such as VOLUME or RECFM appear for it.
	 */
	public static final int MEMBER = 4;
	public static final int MEMBER__DELETED = MVS_RESOURCE__DELETED;
	public static final int MEMBER__DATA_ELEMENT = MVS_RESOURCE__DATA_ELEMENT;
	public static final int MEMBER__ISYSTEM = MVS_RESOURCE__ISYSTEM;
	public static final int MEMBER__NAME = MVS_RESOURCE__NAME;
	public static final int MEMBER__CREATION_DATE = MVS_RESOURCE__CREATION_DATE;
	public static final int MEMBER__MODIFIED_DATE = MVS_RESOURCE__MODIFIED_DATE;
	public static final int MEMBER__SIZE = MVS_RESOURCE__SIZE;
	public static final int MEMBER__EXTENSION = MVS_RESOURCE__EXTENSION;
	public static final int MEMBER__TRANSFER = MVS_RESOURCE__TRANSFER;
	public static final int MEMBER__HOST_CP = MVS_RESOURCE__HOST_CP;
	public static final int MEMBER__LOCAL_CP = MVS_RESOURCE__LOCAL_CP;
	public static final int MEMBER__BAD_HEX = MVS_RESOURCE__BAD_HEX;
	public static final int MEMBER__SEQ_NO = MVS_RESOURCE__SEQ_NO;
	public static final int MEMBER__REVISION = MVS_RESOURCE__REVISION;
	public static final int MEMBER__NOT_SYMBOL = MVS_RESOURCE__NOT_SYMBOL;
	public static final int MEMBER__GENERIC_MAPPING = MVS_RESOURCE__GENERIC_MAPPING;
	public static final int MEMBER__SPECIFIC_MAPPING = MVS_RESOURCE__SPECIFIC_MAPPING;
	public static final int MEMBER__BIDI_OPTIONS = MVS_RESOURCE__BIDI_OPTIONS;
	/**
	 * MEMBER's single own feature, at 19 + 0 = 19, which gives the count of 20 on the next line.
	 */
	public static final int MEMBER__PARTITIONED_DATA_SET = MVS_RESOURCE_FEATURE_COUNT + 0;
	public static final int MEMBER_FEATURE_COUNT = MVS_RESOURCE_FEATURE_COUNT + 1;
	/**
	 * Classifier id 6. Like MVS_FILE_SYSTEM, it builds directly on MVS_OBJECT's three ids.
	 */
	public static final int HLQ = 6;
	public static final int HLQ__DELETED = MVS_OBJECT__DELETED;
	public static final int HLQ__DATA_ELEMENT = MVS_OBJECT__DATA_ELEMENT;
	public static final int HLQ__ISYSTEM = MVS_OBJECT__ISYSTEM;
	/**
	 * HLQ's own features are NAME at 3, MVS_FILE_SYSTEM at 4, DATA_SET at 5 and MAPPING_ROOT at 6,
	 * for a count of 7. The getters type NAME as an attribute and the other three as references.
	 */
	public static final int HLQ__NAME = MVS_OBJECT_FEATURE_COUNT + 0;
	public static final int HLQ__MVS_FILE_SYSTEM = MVS_OBJECT_FEATURE_COUNT + 1;
	public static final int HLQ__DATA_SET = MVS_OBJECT_FEATURE_COUNT + 2;
	public static final int HLQ__MAPPING_ROOT = MVS_OBJECT_FEATURE_COUNT + 3;
	public static final int HLQ_FEATURE_COUNT = MVS_OBJECT_FEATURE_COUNT + 4;
	/**
	 * Classifier id 7. It inherits DATA_SET's 35 ids, then adds VOLSER at 35 + 0 = 35 for a count
	 * of 36.
	 */
	public static final int OFFLINE_DATA_SET = 7;
	public static final int OFFLINE_DATA_SET__DELETED = DATA_SET__DELETED;
	public static final int OFFLINE_DATA_SET__DATA_ELEMENT = DATA_SET__DATA_ELEMENT;
	public static final int OFFLINE_DATA_SET__ISYSTEM = DATA_SET__ISYSTEM;
	public static final int OFFLINE_DATA_SET__NAME = DATA_SET__NAME;
	public static final int OFFLINE_DATA_SET__CREATION_DATE = DATA_SET__CREATION_DATE;
	public static final int OFFLINE_DATA_SET__MODIFIED_DATE = DATA_SET__MODIFIED_DATE;
	public static final int OFFLINE_DATA_SET__SIZE = DATA_SET__SIZE;
	public static final int OFFLINE_DATA_SET__EXTENSION = DATA_SET__EXTENSION;
	public static final int OFFLINE_DATA_SET__TRANSFER = DATA_SET__TRANSFER;
	public static final int OFFLINE_DATA_SET__HOST_CP = DATA_SET__HOST_CP;
	public static final int OFFLINE_DATA_SET__LOCAL_CP = DATA_SET__LOCAL_CP;
	public static final int OFFLINE_DATA_SET__BAD_HEX = DATA_SET__BAD_HEX;
	public static final int OFFLINE_DATA_SET__SEQ_NO = DATA_SET__SEQ_NO;
	public static final int OFFLINE_DATA_SET__REVISION = DATA_SET__REVISION;
	public static final int OFFLINE_DATA_SET__NOT_SYMBOL = DATA_SET__NOT_SYMBOL;
	public static final int OFFLINE_DATA_SET__GENERIC_MAPPING = DATA_SET__GENERIC_MAPPING;
	public static final int OFFLINE_DATA_SET__SPECIFIC_MAPPING = DATA_SET__SPECIFIC_MAPPING;
	public static final int OFFLINE_DATA_SET__BIDI_OPTIONS = DATA_SET__BIDI_OPTIONS;
	public static final int OFFLINE_DATA_SET__VOLUME = DATA_SET__VOLUME;
	public static final int OFFLINE_DATA_SET__DSN_TYPE = DATA_SET__DSN_TYPE;
	public static final int OFFLINE_DATA_SET__DSORG = DATA_SET__DSORG;
	public static final int OFFLINE_DATA_SET__RECFM = DATA_SET__RECFM;
	public static final int OFFLINE_DATA_SET__LRECL = DATA_SET__LRECL;
	public static final int OFFLINE_DATA_SET__BLKSIZE = DATA_SET__BLKSIZE;
	public static final int OFFLINE_DATA_SET__EXTENTS = DATA_SET__EXTENTS;
	public static final int OFFLINE_DATA_SET__SPACE_UNITS = DATA_SET__SPACE_UNITS;
	public static final int OFFLINE_DATA_SET__PRIMARY = DATA_SET__PRIMARY;
	public static final int OFFLINE_DATA_SET__SECONDARY = DATA_SET__SECONDARY;
	public static final int OFFLINE_DATA_SET__REFERENCE_DATE = DATA_SET__REFERENCE_DATE;
	public static final int OFFLINE_DATA_SET__EXPIRATION_DATE = DATA_SET__EXPIRATION_DATE;
	public static final int OFFLINE_DATA_SET__CATALOGED = DATA_SET__CATALOGED;
	public static final int OFFLINE_DATA_SET__ALIAS = DATA_SET__ALIAS;
	public static final int OFFLINE_DATA_SET__REFERENCE = DATA_SET__REFERENCE;
	public static final int OFFLINE_DATA_SET__HLQ = DATA_SET__HLQ;
	public static final int OFFLINE_DATA_SET__VOLSER = DATA_SET_FEATURE_COUNT + 0;
	public static final int OFFLINE_DATA_SET_FEATURE_COUNT = DATA_SET_FEATURE_COUNT + 1;
	/**
	 * Classifier id 8. Like SEQUENTIAL_DATA_SET it adds nothing, so its count stays at 35.
	 */
	public static final int MIGRATED_DATA_SET = 8;
	public static final int MIGRATED_DATA_SET__DELETED = DATA_SET__DELETED;
	public static final int MIGRATED_DATA_SET__DATA_ELEMENT = DATA_SET__DATA_ELEMENT;
	public static final int MIGRATED_DATA_SET__ISYSTEM = DATA_SET__ISYSTEM;
	public static final int MIGRATED_DATA_SET__NAME = DATA_SET__NAME;
	public static final int MIGRATED_DATA_SET__CREATION_DATE = DATA_SET__CREATION_DATE;
	public static final int MIGRATED_DATA_SET__MODIFIED_DATE = DATA_SET__MODIFIED_DATE;
	public static final int MIGRATED_DATA_SET__SIZE = DATA_SET__SIZE;
	public static final int MIGRATED_DATA_SET__EXTENSION = DATA_SET__EXTENSION;
	public static final int MIGRATED_DATA_SET__TRANSFER = DATA_SET__TRANSFER;
	public static final int MIGRATED_DATA_SET__HOST_CP = DATA_SET__HOST_CP;
	public static final int MIGRATED_DATA_SET__LOCAL_CP = DATA_SET__LOCAL_CP;
	public static final int MIGRATED_DATA_SET__BAD_HEX = DATA_SET__BAD_HEX;
	public static final int MIGRATED_DATA_SET__SEQ_NO = DATA_SET__SEQ_NO;
	public static final int MIGRATED_DATA_SET__REVISION = DATA_SET__REVISION;
	public static final int MIGRATED_DATA_SET__NOT_SYMBOL = DATA_SET__NOT_SYMBOL;
	public static final int MIGRATED_DATA_SET__GENERIC_MAPPING = DATA_SET__GENERIC_MAPPING;
	public static final int MIGRATED_DATA_SET__SPECIFIC_MAPPING = DATA_SET__SPECIFIC_MAPPING;
	public static final int MIGRATED_DATA_SET__BIDI_OPTIONS = DATA_SET__BIDI_OPTIONS;
	public static final int MIGRATED_DATA_SET__VOLUME = DATA_SET__VOLUME;
	public static final int MIGRATED_DATA_SET__DSN_TYPE = DATA_SET__DSN_TYPE;
	public static final int MIGRATED_DATA_SET__DSORG = DATA_SET__DSORG;
	public static final int MIGRATED_DATA_SET__RECFM = DATA_SET__RECFM;
	public static final int MIGRATED_DATA_SET__LRECL = DATA_SET__LRECL;
	public static final int MIGRATED_DATA_SET__BLKSIZE = DATA_SET__BLKSIZE;
	public static final int MIGRATED_DATA_SET__EXTENTS = DATA_SET__EXTENTS;
	public static final int MIGRATED_DATA_SET__SPACE_UNITS = DATA_SET__SPACE_UNITS;
	public static final int MIGRATED_DATA_SET__PRIMARY = DATA_SET__PRIMARY;
	public static final int MIGRATED_DATA_SET__SECONDARY = DATA_SET__SECONDARY;
	public static final int MIGRATED_DATA_SET__REFERENCE_DATE = DATA_SET__REFERENCE_DATE;
	public static final int MIGRATED_DATA_SET__EXPIRATION_DATE = DATA_SET__EXPIRATION_DATE;
	public static final int MIGRATED_DATA_SET__CATALOGED = DATA_SET__CATALOGED;
	public static final int MIGRATED_DATA_SET__ALIAS = DATA_SET__ALIAS;
	public static final int MIGRATED_DATA_SET__REFERENCE = DATA_SET__REFERENCE;
	public static final int MIGRATED_DATA_SET__HLQ = DATA_SET__HLQ;
	public static final int MIGRATED_DATA_SET_FEATURE_COUNT = DATA_SET_FEATURE_COUNT + 0;
	/**
	 * Classifier id 11, numbered after IMVS_CONSTANTS (9) and MVS_OBJECT (10). Classifier ids
	 * therefore do not follow supertype order, and only feature ids are laid out by inheritance.
	 */
	public static final int VSAM_DATA_SET = 11;
	public static final int VSAM_DATA_SET__DELETED = DATA_SET__DELETED;
	public static final int VSAM_DATA_SET__DATA_ELEMENT = DATA_SET__DATA_ELEMENT;
	public static final int VSAM_DATA_SET__ISYSTEM = DATA_SET__ISYSTEM;
	public static final int VSAM_DATA_SET__NAME = DATA_SET__NAME;
	public static final int VSAM_DATA_SET__CREATION_DATE = DATA_SET__CREATION_DATE;
	public static final int VSAM_DATA_SET__MODIFIED_DATE = DATA_SET__MODIFIED_DATE;
	public static final int VSAM_DATA_SET__SIZE = DATA_SET__SIZE;
	public static final int VSAM_DATA_SET__EXTENSION = DATA_SET__EXTENSION;
	public static final int VSAM_DATA_SET__TRANSFER = DATA_SET__TRANSFER;
	public static final int VSAM_DATA_SET__HOST_CP = DATA_SET__HOST_CP;
	public static final int VSAM_DATA_SET__LOCAL_CP = DATA_SET__LOCAL_CP;
	public static final int VSAM_DATA_SET__BAD_HEX = DATA_SET__BAD_HEX;
	public static final int VSAM_DATA_SET__SEQ_NO = DATA_SET__SEQ_NO;
	public static final int VSAM_DATA_SET__REVISION = DATA_SET__REVISION;
	public static final int VSAM_DATA_SET__NOT_SYMBOL = DATA_SET__NOT_SYMBOL;
	public static final int VSAM_DATA_SET__GENERIC_MAPPING = DATA_SET__GENERIC_MAPPING;
	public static final int VSAM_DATA_SET__SPECIFIC_MAPPING = DATA_SET__SPECIFIC_MAPPING;
	public static final int VSAM_DATA_SET__BIDI_OPTIONS = DATA_SET__BIDI_OPTIONS;
	public static final int VSAM_DATA_SET__VOLUME = DATA_SET__VOLUME;
	public static final int VSAM_DATA_SET__DSN_TYPE = DATA_SET__DSN_TYPE;
	public static final int VSAM_DATA_SET__DSORG = DATA_SET__DSORG;
	public static final int VSAM_DATA_SET__RECFM = DATA_SET__RECFM;
	public static final int VSAM_DATA_SET__LRECL = DATA_SET__LRECL;
	public static final int VSAM_DATA_SET__BLKSIZE = DATA_SET__BLKSIZE;
	public static final int VSAM_DATA_SET__EXTENTS = DATA_SET__EXTENTS;
	public static final int VSAM_DATA_SET__SPACE_UNITS = DATA_SET__SPACE_UNITS;
	public static final int VSAM_DATA_SET__PRIMARY = DATA_SET__PRIMARY;
	public static final int VSAM_DATA_SET__SECONDARY = DATA_SET__SECONDARY;
	public static final int VSAM_DATA_SET__REFERENCE_DATE = DATA_SET__REFERENCE_DATE;
	public static final int VSAM_DATA_SET__EXPIRATION_DATE = DATA_SET__EXPIRATION_DATE;
	public static final int VSAM_DATA_SET__CATALOGED = DATA_SET__CATALOGED;
	public static final int VSAM_DATA_SET__ALIAS = DATA_SET__ALIAS;
	public static final int VSAM_DATA_SET__REFERENCE = DATA_SET__REFERENCE;
	public static final int VSAM_DATA_SET__HLQ = DATA_SET__HLQ;
	/**
	 * VSAM_DATA_SET's only own feature, at 35 + 0 = 35. It shares that number with
	 * OFFLINE_DATA_SET__VOLSER, which is a different feature in a different class.
	 */
	public static final int VSAM_DATA_SET__VSAM_TYPE = DATA_SET_FEATURE_COUNT + 0;
	public static final int VSAM_DATA_SET_FEATURE_COUNT = DATA_SET_FEATURE_COUNT + 1;
	/**
	 * Ids 12 to 26 belong to data types rather than classes, so none of them has feature ids. The
	 * EDataType getters below match them one for one in the same order, from getCalendar for 12 to
	 * getIResourcePublisher for 26.
	 */
	public static final int CALENDAR = 12;
	public static final int DATA_ELEMENT = 13;
	public static final int DATA_STORE = 14;
	public static final int FFS_RESPONSE = 15;
	public static final int IFILE = 16;
	public static final int INPUT_STREAM = 17;
	public static final int CONNECTION_STATUS = 18;
	public static final int IPROGRESS_MONITOR = 19;
	public static final int ISYSTEM = 20;
	public static final int COMMAND_SCHEDULER = 21;
	public static final int MVS_PROPERTIES_CHANGE_LISTENER = 22;
	public static final int OBJECT = 23;
	public static final int SUB_SYSTEM = 24;
	public static final int COLLECTION = 25;
	/**
	 * Highest classifier id. The ids declared here run from 0 to 26 without gaps: twelve classes
	 * and fifteen data types.
	 */
	public static final int IRESOURCE_PUBLISHER = 26;

	/**
	 * The accessors return the metaobjects that correspond to the ids above. The declared return
	 * type shows whether a feature is an attribute or a reference: for MVS_FILE_SYSTEM, HLQ and
	 * MAPPING_ROOT are references, while ALIAS_NAME, DATA_STORE and SUB_SYSTEM are attributes.
	 */
	public EClass getMVSFileSystem();
	public EAttribute getMVSFileSystem_AliasName();
	public EReference getMVSFileSystem_HLQ();
	public EAttribute getMVSFileSystem_DataStore();
	public EReference getMVSFileSystem_MappingRoot();
	public EAttribute getMVSFileSystem_SubSystem();
	/**
	 * Getters for DATA_SET's own features, listed in id order from 19 to 34. HLQ is the only
	 * reference among them.
	 */
	public EClass getDataSet();
	public EAttribute getDataSet_Volume();
	public EAttribute getDataSet_DsnType();
	public EAttribute getDataSet_Dsorg();
	public EAttribute getDataSet_Recfm();
	public EAttribute getDataSet_Lrecl();
	public EAttribute getDataSet_Blksize();
	public EAttribute getDataSet_Extents();
	public EAttribute getDataSet_SpaceUnits();
	public EAttribute getDataSet_Primary();
	public EAttribute getDataSet_Secondary();
	public EAttribute getDataSet_ReferenceDate();
	public EAttribute getDataSet_ExpirationDate();
	public EAttribute getDataSet_Cataloged();
	public EAttribute getDataSet_Alias();
	public EAttribute getDataSet_Reference();
	public EReference getDataSet_HLQ();
	/**
	 * No feature getters follow, because SEQUENTIAL_DATA_SET declares no features of its own.
	 */
	public EClass getSequentialDataSet();
	/**
	 * Getters for the two features declared only on PARTITIONED_DATA_SET. COUNT is an attribute
	 * and MEMBER is a reference.
	 */
	public EClass getPartitionedDataSet();
	public EAttribute getPartitionedDataSet_Count();
	public EReference getPartitionedDataSet_Member();
	/**
	 * MEMBER's single own feature is exposed as an EReference.
	 */
	public EClass getMember();
	public EReference getMember_PartitionedDataSet();
	/**
	 * Getters for MVS_RESOURCE's own features. GENERIC_MAPPING and SPECIFIC_MAPPING are
	 * references, and every other one is an attribute.
	 */
	public EClass getMVSResource();
	public EAttribute getMVSResource_Name();
	public EAttribute getMVSResource_CreationDate();
	public EAttribute getMVSResource_ModifiedDate();
	public EAttribute getMVSResource_Size();
	public EAttribute getMVSResource_Extension();
	public EAttribute getMVSResource_Transfer();
	public EAttribute getMVSResource_HostCp();
	public EAttribute getMVSResource_LocalCp();
	public EAttribute getMVSResource_BadHex();
	public EAttribute getMVSResource_SeqNo();
	public EAttribute getMVSResource_Revision();
	public EAttribute getMVSResource_NotSymbol();
	public EReference getMVSResource_GenericMapping();
	public EReference getMVSResource_SpecificMapping();
	public EAttribute getMVSResource_BidiOptions();
	/**
	 * Getters for HLQ's features: NAME is an attribute, while MVS_FILE_SYSTEM, DATA_SET and
	 * MAPPING_ROOT are references.
	 */
	public EClass getHLQ();
	public EAttribute getHLQ_Name();
	public EReference getHLQ_MVSFileSystem();
	public EReference getHLQ_DataSet();
	public EReference getHLQ_MappingRoot();
	/**
	 * OFFLINE_DATA_SET's one added feature, VOLSER, is an attribute.
	 */
	public EClass getOfflineDataSet();
	public EAttribute getOfflineDataSet_Volser();
	/**
	 * MIGRATED_DATA_SET has only its EClass getter, because its feature count equals DATA_SET's.
	 */
	public EClass getMigratedDataSet();
	/**
	 * Only the EClass getter, matching the feature count of 0.
	 */
	public EClass getIMVSConstants();
	/**
	 * MVS_OBJECT's three features, at ids 0 to 2, are all typed as attributes. Subclasses reach
	 * them through the same ids.
	 */
	public EClass getMVSObject();
	public EAttribute getMVSObject_Deleted();
	public EAttribute getMVSObject_DataElement();
	public EAttribute getMVSObject_ISystem();
	/**
	 * VSAM_DATA_SET's one added feature, VSAM_TYPE, is an attribute.
	 */
	public EClass getVsamDataSet();
	public EAttribute getVsamDataSet_VsamType();
	/**
	 * Data type getters in the same order as ids 12 to 26.
	 */
	public EDataType getCalendar();
	public EDataType getDataElement();
	public EDataType getDataStore();
	public EDataType getFFSResponse();
	public EDataType getIFile();
	public EDataType getInputStream();
	public EDataType getConnectionStatus();
	public EDataType getIProgressMonitor();
	public EDataType getISystem();
	public EDataType getCommandScheduler();
	public EDataType getMVSPropertiesChangeListener();
	public EDataType getObject();
	public EDataType getSubSystem();
	public EDataType getCollection();
	public EDataType getIResourcePublisher();

	/**
	 * Returns the FilesystemFactory associated with this package.
	 */
	public FilesystemFactory getFilesystemFactory();
}
