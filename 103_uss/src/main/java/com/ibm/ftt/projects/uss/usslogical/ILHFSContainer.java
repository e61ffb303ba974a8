/*
 * Marks logical containers of this USS project model and adds nothing beyond the logical container
 * contract; LHFSDirectory implements it and AbstractLHFSResource uses it as the parent type.
 */
package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;

public interface ILHFSContainer extends ILogicalContainer {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

}
