/*
 * Stores a dotted version string and compares it numerically, part by part, with another version.
 * Every part must parse as an integer, otherwise the constructor or isSince throws
 * NumberFormatException. Empty parts are skipped by the tokenizer, so "6..1" reads as [6, 1].
 */
package com.ibm.ftt.rse.mvs.util;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class MVSVersion implements IMVSConstants {

	public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$
	
	private String version = null;
	private int versionList[];

	public MVSVersion(String version) {
		this.version = version;
		versionList = tokenizeVersion(version);
	}
	
	/**
	 * The first differing part decides. If all shared parts are equal, a longer or equal-length
	 * version counts as since the base and a shorter one does not. For example, "6.0.1" is since
	 * "6.0", "6.1" is since "6.0.1", and "6.0" is not since "6.0.1".
	 */
	public boolean isSince(String base) {
		int[] baseList = tokenizeVersion(base);
		for (int i = 0; i < versionList.length; i++) {
			if (i >= baseList.length)
				return true;
			if (versionList[i] > baseList[i])
				return true;
			if (versionList[i] < baseList[i])
				return false;
		}
		if (versionList.length < baseList.length)
			return false;
		
		// all match
		return true;
	}


	private static int[] tokenizeVersion(String version) {
		List list = new LinkedList();
		StringTokenizer st = new StringTokenizer(version, "."); //$NON-NLS-1$
		String token;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			list.add(token);
		}
		
		int versionList[] = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String p = (String)list.get(i);
			versionList[i] = Integer.parseInt(p);
		}
		
		return versionList;
	}
	
	public String toString() {
		return version;
	}

}
