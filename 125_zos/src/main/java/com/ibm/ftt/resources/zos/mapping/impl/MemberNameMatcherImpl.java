package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;

import org.eclipse.emf.ecore.EClass;

public class MemberNameMatcherImpl extends PatternMatcherImpl implements
		MemberNameMatcher {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	protected MemberNameMatcherImpl() {
		super();
	}

	/**
	 * The wildcard matches any run of characters, including none, but never one that crosses a
	 * period; for example, A*B matches AXB but not AX.B, and the calls recurse once per wildcard.
	 */
	public boolean matches(String pattern, String input) {
		int wildCardPos = pattern.indexOf(WILDCARD);
		
		// If no wildcard, just return straight comparison.
		if (wildCardPos == -1)
			return pattern.equals(input);	

		// Put in the case where the first character is a wild card.  Once we strip away the wildcard
		// we need to iterate input until we can match everything to pattern and make sure that we never
		// hit any "." characters when we are stripping away characters
		if (wildCardPos == 0) {
			// Check for case where the pattern is just a wildcard
			if (pattern.length() == 1){
				// if there is no period, this is just a match
				if (input.indexOf(PERIOD) == -1) return true;
				// A bare wildcard rejects any input that contains a period.
				return false;
			}
			String subPattern = pattern.substring(1);
			
			// Tries each suffix of the input for the rest of the pattern, so the wildcard may also
			// match an empty run.
			for (int pos = 0; pos < input.length(); pos++) {
				String subInput = input.substring(pos);
				// Check to see if substrings match
				if (matches(subPattern,subInput)) return true;
				// The wildcard cannot span a period, so no later position can match
				if (input.charAt(pos) == PERIOD) return false;
			}
			// Never matched.
			return false;
		}
		
		// The wildcard comes later in the pattern: the prefix before it must match exactly,
		// then the rest is matched starting at the wildcard
		if (input.length()>= wildCardPos && pattern.substring(0, wildCardPos).equals(input.substring(0, wildCardPos))) 
			return matches(pattern.substring(wildCardPos),input.substring(wildCardPos));
		else 
			return false;
	}
	
	protected EClass eStaticClass() {
		return MappingPackage.eINSTANCE.getMemberNameMatcher();
	}

} //MemberNameMatcherImpl
