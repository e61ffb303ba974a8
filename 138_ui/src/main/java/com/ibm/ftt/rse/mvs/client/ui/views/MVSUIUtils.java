/*
 * Builds and caches the arrays of Eclipse property descriptors that a properties view shows for
 * MVS resources, one array per flag value. The no-argument entry point delegates with a fixed
 * flag, and the flagged method looks that flag up in a static map, building the array only on the
 * first request for it. Each group of descriptors comes from three parallel arrays of ids, labels
 * and descriptions, and each group gets its own category. Only flag 134217728 appends four extra
 * groups after the property group entries, while flag 67108864 swaps in a short attribute list.
 */
package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class MVSUIUtils implements IMVSConstants {
	
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Ltd., 5724-T07,"  //$NON-NLS-1$
		+ " Copyright Acme Ltd. 2008 All rights reserved."     //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use,"      //$NON-NLS-1$
		+ " duplication or disclosure restricted by GSA ADP"  //$NON-NLS-1$
		+ " Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	/**
	 * Passes a flag that matches neither special value tested in the flagged method, so the result
	 * is the general list of 25 descriptors.
	 */
	public static IPropertyDescriptor[] getPropertyDescriptors() {
		// The total is 5 mapping, 5 info, 13 attribute and 2 property group descriptors.
		return getPropertyDescriptors(-33554432);
	}

	/**
	 * Cache keyed by the flag value. The shown code never removes entries, and it only reads or
	 * writes the plain HashMap inside the synchronized method below, so every access happens under
	 * the class lock.
	 */
	private static Map<Integer, IPropertyDescriptor[]> descriptorMap = new HashMap<Integer, IPropertyDescriptor[]>();

	/**
	 * Synchronized so that concurrent first calls for a flag do not build and store at the same
	 * time. The returned array is the cached instance itself, so all callers for one flag share
	 * one array, and a change made to it is seen by later callers.
	 */
	public static synchronized IPropertyDescriptor[] getPropertyDescriptors(int flags) {
		// On a hit the method returns at once, so the localized labels and category names read
		// below keep the values they had on the first call for that flag.
		IPropertyDescriptor[] newPDs = descriptorMap.get(new Integer(flags));
		if (newPDs != null) {
			return newPDs;
		}

		// Category names come from the resource bundles, and each descriptor gets exactly one of
		// them through setCategory. The properties view uses the category to group its rows.
		final String CATEGORY_MAPPING = MVSClientUIResources.MVSFileResourceAdapter_22;
		final String CATEGORY_INFO = MVSClientUIResources.MVSFileResourceAdapter_23;
		final String CATEGORY_ATTR = MVSClientUIResources.MVSFileResourceAdapter_24;
		final String CATEGORY_PROPERTYGROUP = PropertyUIResources.PropertySetInfoPage_Property_Set_Group;
		final String CATEGORY_INDEX_ALLOC = MVSClientUIResources.MVSFileResourceAdapter_90;
		final String CATEGORY_VSAM_KEY = MVSClientUIResources.MVSFileResourceAdapter_91;
		final String CATEGORY_SHARE_OPTIONS = MVSClientUIResources.MVSFileResourceAdapter_92;
		final String CATEGORY_PROCESS_OPTIONS = MVSClientUIResources.MVSFileResourceAdapter_93;

		// mapping
		String[] id_Mapping = new String[] {"id_ext","id_transfer","id_hostcp","id_localcp","id_lformat"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// Labels and descriptions are matched to ids by position, so each id array and its label
		// and description arrays must stay the same length and order. A shorter label or
		// description array makes the fill loops throw ArrayIndexOutOfBoundsException.
		String[] lbl_Mapping = new String[] {MVSClientUIResources.MVSFileResourceAdapter_26,MVSClientUIResources.MVSFileResourceAdapter_29,MVSClientUIResources.MVSFileResourceAdapter_32,MVSClientUIResources.MVSFileResourceAdapter_35,MVSClientUIResources.MVSFileResourceAdapter_80};
		String[] des_Mapping = new String[] {MVSClientUIResources.MVSFileResourceAdapter_27,MVSClientUIResources.MVSFileResourceAdapter_30,MVSClientUIResources.MVSFileResourceAdapter_33,MVSClientUIResources.MVSFileResourceAdapter_36,MVSClientUIResources.MVSFileResourceAdapter_81};
		//info
		String[] id_Info = new String[] {"id_size","id_last","id_create","id_userid","id_lockowner"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// The info group has the same five entries for every flag; only the attribute group and
		// the extra groups vary with the flag.
		String[] lbl_Info = new String[] {MVSClientUIResources.MVSFileResourceAdapter_38,MVSClientUIResources.MVSFileResourceAdapter_41,MVSClientUIResources.MVSFileResourceAdapter_44,MVSClientUIResources.PROPERTY_USERID_LABEL,MVSClientUIResources.PROPERTY_LOCKOWNER_LABEL};
		String[] des_Info = new String[] {MVSClientUIResources.MVSFileResourceAdapter_39,MVSClientUIResources.MVSFileResourceAdapter_42,MVSClientUIResources.MVSFileResourceAdapter_45,MVSClientUIResources.PROPERTY_USERID_DESCRIPTION,MVSClientUIResources.PROPERTY_LOCKOWNER_DESCRIPTION};
		
		//attr
		String[] id_Attr, lbl_Attr, des_Attr;
		
		// The four extra groups start empty and are filled only in the 134217728 branch. The empty
		// defaults leave them definitely assigned on every path.
		String[] id_indexAlloc = new String[] {};
		String[] lbl_indexAlloc = new String[] {};
		String[] des_indexAlloc = new String[] {};
		
		String[] id_vsamKey = new String[] {};
		String[] lbl_vsamKey = new String[] {};
		String[] des_vsamKey = new String[] {};
		
		String[] id_shareOptions = new String[] {};
		String[] lbl_shareOptions = new String[] {};
		String[] des_shareOptions = new String[] {};
		
		String[] id_processOptions = new String[] {};
		String[] lbl_processOptions = new String[] {};
		String[] des_processOptions = new String[] {};

		// Flags are compared for equality, not tested as bit masks, so a value that combines one
		// of these with other bits falls into the general branch.
		if (flags == 67108864) {
			id_Attr = new String[] {"id_limit", "id_empty", "id_scratch"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			lbl_Attr = new String[] {MVSClientUIResources.PROPERTY_LIMIT_LABEL, MVSClientUIResources.PROPERTY_EMPTY_LABEL, MVSClientUIResources.PROPERTY_SCRATCH_LABEL};
			des_Attr = new String[] {MVSClientUIResources.PROPERTY_LIMIT_DESCRIPTION, MVSClientUIResources.PROPERTY_EMPTY_DESCRIPTION, MVSClientUIResources.PROPERTY_SCRATCH_DESCRIPTION};
		}
		else {
            // These literal labels are used only by the 134217728 branch below and are marked as
            // not translated.
            String id_shareOptions_crossRegion = "Cross Region"; //$NON-NLS-1$
            String id_shareOptions_crossSystem = "Cross System"; //$NON-NLS-1$
            String id_processOptions_reuse = "REUSE"; //$NON-NLS-1$
            String id_processOptions_spanned = "SPANNED"; //$NON-NLS-1$
            String id_processOptions_extended = "EXTENDED"; //$NON-NLS-1$
            String id_processOptions_compressed = "COMPRESSED"; //$NON-NLS-1$
            String id_processOptions_recovery = "RECOVERY"; //$NON-NLS-1$
            String id_processOptions_erase = "ERASE"; //$NON-NLS-1$
            String id_processOptions_extendAddrVolume = "EXTENDED ADDRESS"; //$NON-NLS-1$
            String id_processOptions_writeChk = "WRITECHECK"; //$NON-NLS-1$
		    
		    // Reuses the first ten general attribute ids, labels and descriptions, then adds
		    // class, component and CI size entries under vsam_ prefixed ids. That gives 16
		    // attributes instead of 13.
		    if (flags==134217728) {
		        	        
			    id_Attr = new String[] {"id_volume", "id_recfm", "id_lrecl", "id_dsorg", "id_blksize", "id_primary", "id_secondary", "id_spaceunits", "id_extents", "id_dsntype", "vsam_id_management_class", "vsam_id_data_class", "vsam_id_storage_class", "vsam_id_datacomponent", "vsam_id_indexcomponent", "vsam_id_cisize"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
			    lbl_Attr = new String[] {"VOLUME", "RECFM", "LRECL", "DSORG", "BLKSIZE", "PRIMARY", "SECONDARY", "SPACE UNITS", "EXTENTS", "DSNTYPE", "MANAGEMENT CLASS", "DATA CLASS", "STORAGE CLASS", "DATA COMPONENT", "INDEX COMPONENT", "CI Size"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
			    des_Attr = new String[] {MVSClientUIResources.MVSFileResourceAdapter_48,MVSClientUIResources.MVSFileResourceAdapter_51,MVSClientUIResources.MVSFileResourceAdapter_54,MVSClientUIResources.MVSFileResourceAdapter_57,MVSClientUIResources.MVSFileResourceAdapter_60,MVSClientUIResources.MVSFileResourceAdapter_63,MVSClientUIResources.MVSFileResourceAdapter_66,MVSClientUIResources.MVSFileResourceAdapter_69,MVSClientUIResources.MVSFileResourceAdapter_72,MVSClientUIResources.MVSFileResourceAdapter_75,MVSClientUIResources.MVSFileResourceAdapter_76,MVSClientUIResources.MVSFileResourceAdapter_77,MVSClientUIResources.MVSFileResourceAdapter_78,MVSClientUIResources.MVSFileResourceAdapter_94,MVSClientUIResources.MVSFileResourceAdapter_95,MVSClientUIResources.MVSFileResourceAdapter_96};
			    
				// Index allocation has a single entry. Its id, vsam_id_cisize2, differs from the
				// attribute group's vsam_id_cisize, although both carry the label CI Size.
				id_indexAlloc = new String[] {"vsam_id_cisize2"}; //$NON-NLS-1$
				lbl_indexAlloc = new String[] {"CI Size"}; //$NON-NLS-1$
				des_indexAlloc = new String[] {MVSClientUIResources.MVSFileResourceAdapter_97};
				
				id_vsamKey = new String[] {"vsam_id_vsamkeyoffset", "vsam_id_vsamkeylen"}; //$NON-NLS-1$ //$NON-NLS-2$
				lbl_vsamKey = new String[]{"OFFSET", "LENGTH"};		//$NON-NLS-1$ //$NON-NLS-2$
				des_vsamKey = new String[]{MVSClientUIResources.MVSFileResourceAdapter_97, MVSClientUIResources.MVSFileResourceAdapter_98};
				
				id_shareOptions = new String[] {"vsam_id_xregion", "vsam_id_xsystem"}; //$NON-NLS-1$ //$NON-NLS-2$
				lbl_shareOptions = new String[]{id_shareOptions_crossRegion, id_shareOptions_crossSystem};
				des_shareOptions = new String[]{MVSClientUIResources.MVSFileResourceAdapter_99, MVSClientUIResources.MVSFileResourceAdapter_100};
				
				// Process option labels are the literal keyword strings defined above, one per id
				// in the same order.
				id_processOptions = new String[] {"vsam_id_reuse", "vsam_id_spanned", "vsam_id_extended", "vsam_id_compressed", "vsam_id_recovery", "vsam_id_erase", "vsam_id_extendedaddr", "vsam_id_writecheck"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				lbl_processOptions = new String[] {id_processOptions_reuse, id_processOptions_spanned, id_processOptions_extended, id_processOptions_compressed, id_processOptions_recovery, id_processOptions_erase, id_processOptions_extendAddrVolume, id_processOptions_writeChk};
				des_processOptions = new String[] {MVSClientUIResources.MVSFileResourceAdapter_101, MVSClientUIResources.MVSFileResourceAdapter_102, MVSClientUIResources.MVSFileResourceAdapter_103, MVSClientUIResources.MVSFileResourceAdapter_104, MVSClientUIResources.MVSFileResourceAdapter_105, MVSClientUIResources.MVSFileResourceAdapter_106, MVSClientUIResources.MVSFileResourceAdapter_107, MVSClientUIResources.MVSFileResourceAdapter_108};

			    
		    } else {
			    // General attribute list, used for every flag other than the two special values,
			    // including the no-argument call.
			    id_Attr = new String[] {"id_volume", "id_recfm", "id_lrecl", "id_dsorg", "id_blksize", "id_primary", "id_secondary", "id_spaceunits", "id_extents", "id_dsntype", "id_mgmtclass", "id_dataclass", "id_storclass"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$
			    lbl_Attr = new String[] {"VOLUME", "RECFM", "LRECL", "DSORG", "BLKSIZE", "PRIMARY", "SECONDARY", "SPACE UNITS", "EXTENTS", "DSNTYPE", "MANAGEMENT CLASS", "DATA CLASS", "STORAGE CLASS"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$
			    des_Attr = new String[] {MVSClientUIResources.MVSFileResourceAdapter_48,MVSClientUIResources.MVSFileResourceAdapter_51,MVSClientUIResources.MVSFileResourceAdapter_54,MVSClientUIResources.MVSFileResourceAdapter_57,MVSClientUIResources.MVSFileResourceAdapter_60,MVSClientUIResources.MVSFileResourceAdapter_63,MVSClientUIResources.MVSFileResourceAdapter_66,MVSClientUIResources.MVSFileResourceAdapter_69,MVSClientUIResources.MVSFileResourceAdapter_72,MVSClientUIResources.MVSFileResourceAdapter_75,MVSClientUIResources.MVSFileResourceAdapter_76,MVSClientUIResources.MVSFileResourceAdapter_77,MVSClientUIResources.MVSFileResourceAdapter_78};
		    }
	    }
		
		//property group
		String[] id_PropertyGroup = new String[] {"id_propertyGroup","id_overrideSet"}; //$NON-NLS-1$ //$NON-NLS-2$
		// The property group has no separate description array; its fill loop reuses each label as
		// the description.
		String[] lbl_PropertyGroup = new String[] {PropertyUIResources.PropertySetManager_Name,PropertyUIResources.OverrideTitle_Message};
		
		PropertyDescriptor[] ourPDs = null;
		// The array is sized to the exact total, so the fill loops must write every slot. For
		// 134217728 that is 5+5+16+2 plus 1+2+2+8, which is 41. For 67108864 it is 5+5+3+2, which
		// is 15, and for any other flag it is 25.
		if (flags == 134217728) {
ourPDs = new PropertyDescriptor[id_Mapping.length + id_Info.length + id_Attr.length + id_PropertyGroup.length + id_indexAlloc.length + id_vsamKey.length + id_shareOptions.length + id_processOptions.length];
} else {
		    ourPDs = new PropertyDescriptor[id_Mapping.length + id_Info.length + id_Attr.length + id_PropertyGroup.length];
		}

		// index is the next free slot, shared by all fill loops. Each loop advances it with the
		// post-increment in its last statement, after the description has already been set on the
		// same element.
		int index = 0;
		for (int i = 0; i < id_Mapping.length; i++) {
			ourPDs[index] = new PropertyDescriptor(id_Mapping[i], lbl_Mapping[i]);
			ourPDs[index].setDescription(des_Mapping[i]);
			ourPDs[index++].setCategory(CATEGORY_MAPPING);
		}

		for (int i = 0; i < id_Info.length; i++) {
			ourPDs[index] = new PropertyDescriptor(id_Info[i], lbl_Info[i]);
			ourPDs[index].setDescription(des_Info[i]);
			ourPDs[index++].setCategory(CATEGORY_INFO);
		}

		// Attribute descriptors follow the ten mapping and info entries, so they start at index 10
		// for every flag.
		for (int i = 0; i < id_Attr.length; i++) {
			ourPDs[index] = new PropertyDescriptor(id_Attr[i], lbl_Attr[i]);
			ourPDs[index].setDescription( des_Attr[i]);
			ourPDs[index++].setCategory(CATEGORY_ATTR);
		}

		for (int i = 0; i < id_PropertyGroup.length; i++) {
			ourPDs[index] = new PropertyDescriptor(id_PropertyGroup[i], lbl_PropertyGroup[i]);
			ourPDs[index].setDescription(lbl_PropertyGroup[i]);
			ourPDs[index++].setCategory(CATEGORY_PROPERTYGROUP);
		}
		
		// The extra groups are appended after the property group. For this flag the order is
		// mapping, info, attributes, property group, index allocation, key, share options, process
		// options.
		if (flags == 134217728) {

			// Continues from index 28 (5+5+16+2); after the process options loop, index equals 41,
			// the array length.
			for (int i = 0; i < id_indexAlloc.length; i++) {
				ourPDs[index] = new PropertyDescriptor(id_indexAlloc[i], lbl_indexAlloc[i]);
				ourPDs[index].setDescription( des_indexAlloc[i]);
				ourPDs[index++].setCategory(CATEGORY_INDEX_ALLOC);
			}

			for (int i = 0; i < id_vsamKey.length; i++) {
				ourPDs[index] = new PropertyDescriptor(id_vsamKey[i], lbl_vsamKey[i]);
				ourPDs[index].setDescription( des_vsamKey[i]);
				ourPDs[index++].setCategory(CATEGORY_VSAM_KEY);
			}

			for (int i = 0; i < id_shareOptions.length; i++) {
				ourPDs[index] = new PropertyDescriptor(id_shareOptions[i], lbl_shareOptions[i]);
				ourPDs[index].setDescription( des_shareOptions[i]);
				ourPDs[index++].setCategory(CATEGORY_SHARE_OPTIONS);
			}

			for (int i = 0; i < id_processOptions.length; i++) {
				ourPDs[index] = new PropertyDescriptor(id_processOptions[i], lbl_processOptions[i]);
				ourPDs[index].setDescription( des_processOptions[i]);
				ourPDs[index++].setCategory(CATEGORY_PROCESS_OPTIONS);
			}

		}
		
		newPDs = ourPDs;
		// The array is stored only after every slot is filled, so the map never holds a partly
		// built array.
		descriptorMap.put(new Integer(flags), newPDs);
		return newPDs;
	}
	
}
