package com.ibm.ftt.resources.zos.mapping;

import java.util.List;

/**
 * A node of the mapping tree that holds mappings: the root holds the data set mappings, a data set
 * mapping holds its member mappings.
 */
public interface MVSFileMappingContainer extends IMVSFileMappingContainer {

	public MVSFileMappingContainer getParent();

	public List getChildren();

	public void add(com.ibm.ftt.resources.core.physical.IMVSFileMapping child);

	public void add(int index, com.ibm.ftt.resources.core.physical.IMVSFileMapping child);

	public void remove(com.ibm.ftt.resources.core.physical.IMVSFileMapping child);

	/**
	 * Finds a child by exact criterion; the implementation shown returns the first match or null.
	 */
	public MVSFileMapping locate(String criterion);
}
