/*
 * Abstract base for a container of file mappings that keeps a link to its parent container and
 * works on the child list that the subclass supplies through getChildren(). Both add methods set
 * the new child's parent to this container, but remove leaves the removed child's parent
 * unchanged. locate walks the children in list order and returns the first child whose criterion
 * equals the argument exactly and case-sensitively, or null when none does.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;

import java.util.List;

abstract public class MVSFileMappingContainer
	implements IMVSFileMappingContainer
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	protected IMVSFileMappingContainer _container;
	
	
	
	public IMVSFileMappingContainer getParent()
	{
		return this._container;
	}
	

	public void setParent(
		IMVSFileMappingContainer parent)
	{
		this._container = parent;
	}

	
	/**
	 * Inserts at the given list position, so an index outside 0..size makes the list's add throw
	 * before the parent is set.
	 */
	public void add(
		int index,
		IMVSFileMapping mapping)
	{
		getChildren().add(index, mapping);
		mapping.setParent(this);
	}
	
	
	public void add(
		IMVSFileMapping mapping)
	{
		getChildren().add(mapping);
		mapping.setParent(this);
	}
	
	
	public void remove(
		IMVSFileMapping mapping)
	{
		getChildren().remove(mapping);
	}

	
	/**
	 * Only direct children are searched, so a member criterion is not found here when called on a
	 * root.
	 */
	public IMVSFileMapping locate(
		String criterion)
	{
		List<IMVSFileMapping> children = getChildren();
		for (IMVSFileMapping mapping : children)
		{
			String targetCriterion = mapping.getCriterion();
			if (targetCriterion.equals(criterion))
			{
				return mapping;
			}
		}
		
		return null;
	}
}
