package com.ibm.ftt.resources.zos.mapping;

import java.util.List;

/**
 * A node of the mapping tree that holds mappings: the root holds the data set mappings, a data set
 * mapping holds its member mappings.
 */
public interface MVSFileMappingContainer {

	public MVSFileMappingContainer getParent();

	public List getChildren();

	public void add(MVSFileMapping child);

	public void add(int index, MVSFileMapping child);

	public void remove(MVSFileMapping child);

	public MVSFileMapping locate(String criterion);
}
