/*
 * Keeps an ordered list of entries, each tying a source class and a destination class to a copy
 * manager, and answers lookups for an exact pair. register adds an entry only when no entry for
 * the same pair exists yet, so the first manager registered for a pair is kept and later ones are
 * dropped without notice. getManager scans the list in insertion order through find, and throws
 * UnsupportedOperationException when the pair has no entry.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;

import java.util.Vector;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CopyManagerRegistryImpl extends EObjectImpl implements ICopyManagerRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Holds CopyManagerEntry objects in registration order; the capacity of 10 is only the
	 * starting size.
	 */
	protected Vector fEntries;

	/**
	 * Equality and hash depend only on the class pair, never on the manager.
	 */
	protected class CopyManagerEntry {
		protected Class fSrcType;
		protected Class fDestType;
		protected ICopyManager fManager;

		/**
		 * Classes are compared by identity, so two entries match only when both are the very same
		 * Class objects.
		 */
		public boolean equals(CopyManagerEntry otherEntry) {
		    boolean src = otherEntry.fSrcType == fSrcType;
			boolean dest = otherEntry.fDestType == fDestType;
			if (src && dest) {
				return true;
			} else {
				return false;
			}
		}

		// Used by Vector.indexOf, so entries with the same type pair match
		public boolean equals(Object obj) {
			return obj instanceof CopyManagerEntry && equals((CopyManagerEntry) obj);
		}

		/**
		 * Identity hashes agree with the identity comparison in equals, so entries for the same
		 * two classes always hash alike.
		 */
		public int hashCode() {
			return System.identityHashCode(fSrcType) * 31 + System.identityHashCode(fDestType);
		}

		protected CopyManagerEntry(Class src, Class dest, ICopyManager mgr) {
			super();
			fSrcType = src;
			fDestType = dest;
			fManager = mgr;
		}
	}

	protected CopyManagerRegistryImpl() {
		super();
	    fEntries = new Vector(10);
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getCopyManagerRegistry();
	}

    public ICopyManager getManager(Class src, Class dest) {
		CopyManagerEntry entry = new CopyManagerEntry(src, dest, null);
		entry = find(src, dest);
		if (entry != null) {
			// Returns whatever manager the entry holds, which is null if the pair was registered
			// with null.
			return entry.fManager;
		} else {
			throw new java.lang.UnsupportedOperationException();
		}
	}

    /**
     * This is a linear scan where the first match wins, and register never adds a second entry for
     * the same pair.
     */
    protected CopyManagerEntry find(Class src, Class dest) {
        CopyManagerEntry entry;
        for( int i = 0; i < fEntries.size(); i ++ ) {
            entry = (CopyManagerEntry)fEntries.elementAt( i );
            if( (src == entry.fSrcType) && (dest == entry.fDestType) ) {
                return entry;
            }
        }
        return null;
    }

	public void register (Class src, Class dest, ICopyManager mgr) {
	    CopyManagerEntry entry = new CopyManagerEntry( src, dest, mgr );
	    // indexOf calls equals(Object) on the new entry, which compares only the classes, so
	    // registering a known pair again with a different manager keeps the original one.
	    int index = fEntries.indexOf( entry );
	    if( index < 0 ) {
	        fEntries.add( entry );
	    }
	}

	public void unregister (ICopyManager manager) {
	}

	public void unregister (Class src, Class dest) {
	}

} // CopyManagerRegistryImpl
