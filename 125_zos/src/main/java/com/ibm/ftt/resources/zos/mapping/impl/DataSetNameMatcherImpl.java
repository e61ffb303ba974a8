/*
 * Matches names against wildcard patterns by recursion. Text before the first '*' must equal the
 * start of the value. A single '*' spans characters up to but not past a '.', and '**' spans any
 * characters, dots included. For example, "SYS1.*" matches "SYS1.MACLIB" but not "SYS1.A.B".
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;

import org.eclipse.emf.ecore.EClass;

public class DataSetNameMatcherImpl extends PatternMatcherImpl implements DataSetNameMatcher{
	
	protected DataSetNameMatcherImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MappingPackage.eINSTANCE.getDataSetNameMatcher();
	}

	public boolean matches(String pattern, String value) {
		int pos = pattern.indexOf('*');
		if (pos == -1) {
			return pattern.equals(value);
		}
		if (pos == 0) {
			if (pattern.length() == 1) {
				if (value.indexOf('.') == -1) {
					return true;
				}
				return false;
			}
			if (pattern.charAt(1) == '*') {
				if (pattern.length() == 2) {
					return true;
				}
				String pattern2 = pattern.substring(2);
				// Only non-empty suffixes are tried, so an empty value never matches '**' followed
				// by more pattern.
				for (pos = 0; pos < value.length(); pos++) {
					String value2 = value.substring(pos);
					if (matches(pattern2, value2)) {
						return true;
					}
				}
				return false;
			}
			String pattern2 = pattern.substring(1);
			for (pos = 0; pos < value.length(); pos++) {
				String value2 = value.substring(pos);
				if (matches(pattern2, value2)) {
					return true;
				}
				// The suffix that starts at a '.' is tried before the scan stops, so '*' can also
				// match an empty run.
				if (value.charAt(pos) == '.') {
					return false;
				}
			}
			return false;
		}
		if (value.length() >= pos &&
			pattern.substring(0,pos).equals(value.substring(0,pos))) {
			return matches(pattern.substring(pos), value.substring(pos));
		}
		return false;
	}
	public static final String COPY_RIGHT =
"  Licensed Materials - Property of IBM, 5724-T07"
+ ", Copyright IBM Corp. 2005"
+ " All rights reserved."
+ "  US Government Users Restricted Rights"
+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
+ " Contract with IBM Corp.";
} //DataSetNameMatcherImpl
