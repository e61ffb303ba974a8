/*
 * Proposes a PDS member name for a source copied into a partitioned data set. After an
 * MVSFileResource is unwrapped, a member keeps its file name and a workspace file gets an
 * upper-cased member name. Any other source yields null.
 */
package com.ibm.ftt.resource.utils.proposers;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import org.eclipse.core.resources.IFile;

/**
 * The proposer for PDS member names
 */
public class ProposerPdsMemberName implements
		IMvsNameProposer {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ProposerPdsMemberName() {

	}

	/*
	 * (non-Javadoc) @see
	 * IMvsNameProposer#proposeName(Object, Object)
	 */
	public String proposeName(Object src, Object dest) {

		String name = null;

		if (src instanceof MVSFileResource) {
			MVSFileResource mfr = (MVSFileResource) src;
			src = mfr.getZOSResource();
		}

		if (src instanceof IZOSDataSet) {
			// A data set source takes the destination data set's name, or its own name when the
			// destination is not a data set.
			if (dest instanceof IZOSDataSet) {
				name = ((IZOSDataSet) dest).getName();
			} else {
				// dest would be something higher in the tree, maybe the
				// system or folder, use the source
				name = ((IZOSDataSet) src).getName();
			}
		}
		// Not an else-if, so a member or file result here replaces any name set above.
		if (src instanceof IZOSDataSetMember) {
			name = PBResourceUtils
					.getFileName((IZOSDataSetMember) src);
		} else if (src instanceof IFile) {
			name = PBResourceUtils.getMemberName((IFile) src);
			// Upper-cased because the member name produced for a file is not assumed to be upper
			// case.
			name = name.toUpperCase();
		}

		return name;
	}

}
