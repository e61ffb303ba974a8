/*
 * Base type for the mapping model's name matchers, defining the wildcard and period characters
 * that subclasses use. Its own matches always throws, so callers must use a subclass such as
 * MemberNameMatcherImpl, which overrides it. eStaticClass ties instances to the PatternMatcher
 * class of the package.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.PatternMatcher;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PatternMatcherImpl extends EObjectImpl implements PatternMatcher {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	protected static final char WILDCARD = '*';
	protected static final char PERIOD = '.'; 
	
	protected PatternMatcherImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return MappingPackage.eINSTANCE.getPatternMatcher();
	}

	public boolean matches(String pattern, String input) {
		throw new UnsupportedOperationException();
	}

} //PatternMatcherImpl
