/*
 * Proposes a z/OS data set name for copying or moving a source resource into a destination.
 * proposeName first unwraps an MVSFileResource, then builds a base name from the source: a data
 * set loses its first qualifier, while members and workspace resources are named through
 * PBResourceUtils. When the destination is a catalog, the catalog's filter key adds the leading
 * qualifiers. A data set qualifier from the first matching file mapping may then be appended.
 * findMapping and removeSpecialCharacters support that last step.
 */
package com.ibm.ftt.resource.utils.proposers;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.filters.ISystemFilterStringReference;
import org.eclipse.rse.core.filters.SystemFilterReference;

/** 
 * The Propose Data Set Name class.
 */
public class ProposerDataSetName implements IMvsNameProposer {
	
	/**
	 * Token in a catalog filter key that is replaced with the catalog system's user id,
	 * upper-cased, before the filter is used.
	 */
	private static final String HLQ_USERID = "&USERID";
			
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Constructor.
	 */
	public ProposerDataSetName() {
	}

	/* (non-Javadoc)
	 * @see IMvsNameProposer#proposeName(Object, Object)
	 */
	public String proposeName(Object src, Object dest) {
		String name = null;
		String fileExt = null;
		// Stays empty unless the source is an IResource and a high level qualifier can be read
		// from the destination's catalog key.
		String hlqName = "";
		
		if (src instanceof MVSFileResource) {
			// Unwrapped so the instanceof checks below test the underlying z/OS resource.
			MVSFileResource mfr = (MVSFileResource) src;
			src = mfr.getZOSResource();
		}
		
		if (src instanceof IZOSDataSet) {
			name = ((IZOSDataSet) src).getName();
			// With no period, indexOf gives -1 and substring(0) keeps the whole name;
			// "USER1.SRC.COBOL" becomes "SRC.COBOL".
			int firstPeriodIndex = name.indexOf('.');
			name = name.substring(firstPeriodIndex + 1);
		}
		else if (src instanceof IZOSDataSetMember) {
			// The destination must be an IPhysicalResource here, or the cast throws
			// ClassCastException.
			IOSImage system = PBResourceUtils.findSystem((IPhysicalResource) dest);
			name = PBResourceUtils.generateDataSetName(system, (IZOSDataSetMember) src, hlqName);
			fileExt = ((IZOSDataSetMember) src).getFileExtension();
		}
		else if (src instanceof IResource) {
			IOSImage system = PBResourceUtils.findSystem((IPhysicalResource) dest);
			//
			// We need the high level qualifier if defined
			//
			if(dest instanceof ZOSCatalogImpl) {
				String filter = ((ZOSCatalogImpl) dest).getKey();
				if(filter != null){
					// Strip the filter down to its HLQ
					int i = filter.indexOf('.');
					// Requiring i > 0 leaves hlqName empty for a key with no period or one that
					// starts with a period; "USER1.**" gives "USER1".
					if(i > 0) hlqName = filter.substring(0,i);
				}
			} else if(dest instanceof IZOSPartitionedDataSet){
				IZOSCatalog catalog = ((IZOSPartitionedDataSet)dest).getCatalog();
				// Assumes the data set's catalog is a ZOSCatalogImpl.
				String filter = ((ZOSCatalogImpl)catalog).getKey();
				if(filter != null){
					// Strip the filter down to its HLQ
					int i = filter.indexOf('.');
					if(i > 0) hlqName = filter.substring(0,i);
				}
			}
			name = PBResourceUtils.generateDataSetName(system, (IResource) src, hlqName);
			// Only files carry an extension forward for the mapping lookup; folders leave fileExt
			// null.
			if (src instanceof IFile)
				fileExt = ((IResource) src).getFileExtension();
		}

		
		if (dest instanceof IZOSCatalog) {
			ZOSCatalogImpl catalog = (ZOSCatalogImpl) dest;
			String filter = ((ZOSCatalogImpl) dest).getKey();
			
			// Replaced before the wildcard tests, so the user id counts as literal text in the
			// prefix and qualifier below.
			if(filter != null && filter.contains(HLQ_USERID))
			{
				//if the filter contains '&USERID' then we need to replace it with actual userId
				String userId= catalog.getSystem().getUserId().toUpperCase();				
				filter = filter.replace(HLQ_USERID, userId);
			}
			
			if (filter != null) {
				int i = filter.indexOf('*');
				// With filter "USER1.PROJ" and name "SRC", the result is "USER1.PROJ.SRC".
				if (i == -1) {
					// no wildcards - append the resource name to the filter string
					name = filter + "." + name;
				}
				else {
					// Example: filter "USER1.PRO*" gives prefix "USER1.PRO" and hlq "USER1."; name
					// "SRC" becomes "USER1.SRC", which does not start with the prefix, so the
					// result is "USER1.PRO.SRC". With filter "USER1.**", "USER1.SRC" is used as it
					// is.
					String prefix = filter.substring(0, i);
					i = filter.indexOf('.');
					// If the filter has no period, i is -1 and hlq is empty, so startsWith
					// succeeds and the name is left unchanged.
					String hlq = filter.substring(0, i + 1);

					if (name.startsWith(hlq) == false) {
						String nameWithNewHLQ = hlq + name;

						if (nameWithNewHLQ.startsWith(prefix)) {
							name = nameWithNewHLQ;
						}
						else {
							if (prefix.endsWith(".") == false)
								prefix = prefix + ".";
							name = prefix + name;
						}
					}
				}
			}
			else {
				// no filter string - prefix the name with a period
				name = "." + name;
			}

			if (fileExt != null) {
				// check the mappings
				IMVSFileMapping mapping = findMapping(catalog, filter, fileExt);
				if (mapping != null) {
					String dataSetExt = ((MVSFileMappingImpl) mapping).getCriterion();
					dataSetExt = removeSpecialCharacters(dataSetExt);
					// A plain suffix test, so the qualifier is not appended when the name already
					// ends with those characters.
					if (name.endsWith(dataSetExt) == false) {
						name = name + "." + dataSetExt;
					}
				}
			}
		}
		return name;
	}

	/**
	 * Finds the subsystem filter whose name matches, ignoring case, and returns the high level
	 * qualifier of its first filter string followed by a period. A filter string with no period is
	 * used whole, so "USER1" gives "USER1.". The result is an empty string when no filter matches.
	 */
	public static String findFilterString(IOSImage system, String filter) {
		String hlq = "";
		MVSFileSubSystem ss = (MVSFileSubSystem) system.getSystemImplementation();
		Object[] children = ss.getChildren();
		for (int j = 0; j < children.length; j++) {
			if (children[j] instanceof SystemFilterReference) {
				SystemFilterReference ref = (SystemFilterReference) children[j];
				if (ref.getName().equalsIgnoreCase(filter)) {
					// take the high level qualifier of the first filter string
					ISystemFilterStringReference[] refs = ref.getSystemFilterStringReferences();
					// Assumes the matched filter has at least one filter string.
					String f = refs[0].getString();

					int k = f.indexOf('.');
					if (k > -1)
						f = f.substring(0, k);
					hlq = f + ".";
					break;
				}
			} else {
				@SuppressWarnings("unused")
				boolean z = (children[j] instanceof ISystemFilterPool);
			}
		}
		return hlq;
	}

	/**
	 * Scans the system's mapping root and returns the first mapping whose local extension equals
	 * ext, ignoring case, or null if none matches.
	 */
	public static IMVSFileMapping findMapping(IZOSCatalog catalog, String filterString, String ext) {
		IMVSFileMapping foundMapping = null;
		IOSImage system = catalog.getSystem();
		MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
		IMVSFileSystem mvsFileSystem = ss.getFileSystem();
		IMVSFileMappingRoot root = mvsFileSystem.getMappingRoot();
		List<IMVSFileMapping> list = ((IMVSFileMappingContainer) root).getChildren();
		for (IMVSFileMapping mapping : list) {
			if (ext.equalsIgnoreCase(mapping.getLocalFileExtension())) {
				foundMapping = mapping;
				break;
			}
		}
		return foundMapping;
	}

	/**
	 * Drops every '*' and any periods before the first kept character; "**.COBOL" becomes "COBOL",
	 * while "A.B*" becomes "A.B".
	 */
	protected String removeSpecialCharacters(String dataSetExt) {
		StringBuffer sb = new StringBuffer();
		boolean isFirstChar = true;
		for (int i = 0; i < dataSetExt.length(); i++) {
			char c = dataSetExt.charAt(i);
			if (c == '*') {
				continue;
			} else if (isFirstChar && c == '.') {
				continue;
			}
			isFirstChar = false;
			sb.append(c);
		}
		return sb.toString();
	}
}
