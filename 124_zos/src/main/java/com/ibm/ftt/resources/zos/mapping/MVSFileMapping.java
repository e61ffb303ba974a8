package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

/**
 * MVS file mapping with a file transfer mode.
 */
@Deprecated
public interface MVSFileMapping extends IMVSFileMapping {
	/**
	 * Copyright notice.
	 */
	public final static String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * TransferMode enumeration
	 */
	public static enum TransferMode {
		TEXT, BINARY;

		/**
		 * toString()
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			switch( this ) {
			case TEXT:
				// These lowercase strings are the string form that fromString accepts.
				return "text";
			case BINARY :
				return "binary";
			default:
				return super.toString();
			}
		}

		/**
		 * fromString
		 * @param name
		 * @return TransferMode
		 */
		static public TransferMode fromString(String name) {
			for ( TransferMode m : values() ) {
				// Comparison is exact and case-sensitive, so "TEXT" or a null name finds no match
				// and ends in IllegalArgumentException.
				if (m.toString().equals(name)) {
					return m;
				}
			}
			// Throw a Runtime exception if no matching value is found.
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Set file transfer mode (text or binary)
	 */
	void setTransferMode(TransferMode transferMode);
	
	/**
	 * Get file transfer mode (text or binary)
	 */
	TransferMode getTransferMode();
}
