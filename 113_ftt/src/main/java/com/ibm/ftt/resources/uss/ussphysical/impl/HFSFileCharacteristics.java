package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.uss.ussphysical.IHFSFileCharacteristics;

public class HFSFileCharacteristics  implements IHFSFileCharacteristics {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * The default value of the '{@link #isArchive() <em>Archive</em>}' attribute.
	 * @see #isArchive()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ARCHIVE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isArchive() <em>Archive</em>}' attribute.
	 * @see #isArchive()
	 * @generated
	 * @ordered
	 */
	protected boolean archive = ARCHIVE_EDEFAULT;

	/**
	 * The default value of the '{@link #isExecutable() <em>Executable</em>}' attribute.
	 * @see #isExecutable()
	 * @generated
	 * @ordered
	 */
	protected static final boolean EXECUTABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isExecutable() <em>Executable</em>}' attribute.
	 * @see #isExecutable()
	 * @generated
	 * @ordered
	 */
	protected boolean executable = EXECUTABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
	 * @see #isHidden()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HIDDEN_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
	 * @see #isHidden()
	 * @generated
	 * @ordered
	 */
	protected boolean hidden = HIDDEN_EDEFAULT;

	/**
	 * The default value of the '{@link #isVirtual() <em>Virtual</em>}' attribute.
	 * @see #isVirtual()
	 * @generated
	 * @ordered
	 */
	protected static final boolean VIRTUAL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isVirtual() <em>Virtual</em>}' attribute.
	 * @see #isVirtual()
	 * @generated
	 * @ordered
	 */
	protected boolean virtual = VIRTUAL_EDEFAULT;

	/**
	 * @generated
	 */
	protected HFSFileCharacteristics() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isArchive() {
		return archive;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setArchive(boolean newArchive) {
		archive = newArchive;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isExecutable() {
		return executable;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setExecutable(boolean newExecutable) {
		executable = newExecutable;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setHidden(boolean newHidden) {
		hidden = newHidden;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isVirtual() {
		return virtual;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setVirtual(boolean newVirtual) {
		virtual = newVirtual;
	}

	/**
	 * Returns a string with the cached attribute values for display purposes.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (archive: ");
		result.append(archive);
		result.append(", executable: ");
		result.append(executable);
		result.append(", hidden: ");
		result.append(hidden);
		result.append(", virtual: ");
		result.append(virtual);
		result.append(')');
		return result.toString();
	}

}
