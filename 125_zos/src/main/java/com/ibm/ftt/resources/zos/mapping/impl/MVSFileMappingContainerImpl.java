/*
 * Shared container behaviour for mappings: children are added, removed and looked up through the
 * list that getChildren supplies, and the parent is the EMF object that contains this one.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public abstract class MVSFileMappingContainerImpl
	extends EObjectImpl implements MVSFileMappingContainer {

	/**
	 * The cast assumes the containing object is itself a mapping container; with no container this
	 * returns null.
	 */
	public MVSFileMappingContainer getParent() {
		return (MVSFileMappingContainer) eContainer();
	}

	public void add(int index, com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().add(index, child);
	}

	public void add(com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().add(child);
	}

	public void remove(com.ibm.ftt.resources.core.physical.IMVSFileMapping child) {
		getChildren().remove(child);
	}

	/**
	 * Scans the list in order and returns the first child whose criterion equals the argument
	 * exactly. Later duplicates are never found, and no match gives null.
	 */
	public MVSFileMapping locate(String criterion) {
		List children = getChildren();
		Iterator i = children.iterator();
		while (i.hasNext()) {
			MVSFileMapping child = (MVSFileMapping) i.next();
			String candidate = ((MVSFileMappingImpl) child).getCriterion();
			if (candidate.equals(criterion)) {
				return child;
			}
		}
		return null;
	}
	public static final String COPY_RIGHT =
"  Licensed Materials - Property of IBM, 5724-T07"
+ ", Copyright IBM Corp. 2005"
+ " All rights reserved."
+ "  US Government Users Restricted Rights"
+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
+ " Contract with IBM Corp.";
} //MVSFileMappingContainerImpl
