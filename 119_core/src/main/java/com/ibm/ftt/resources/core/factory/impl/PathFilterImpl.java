/*
 * Matches IPath values against a pattern path segment by segment, where each pattern segment may
 * contain * wildcards. match() requires equal segment counts, then calls matchSegment for each
 * index, which reads the pattern segment through getSegment. The pattern is the model's
 * pathPattern attribute, exposed through the reflective eGet, eSet, eUnset and eIsSet switches
 * under feature id 0; setting it sends a SET notification when listeners exist.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.PathFilter;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PathFilterImpl extends EObjectImpl implements PathFilter {
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	protected static final IPath PATH_PATTERN_EDEFAULT = null;

	protected IPath pathPattern = PATH_PATTERN_EDEFAULT;

	protected PathFilterImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return FactoryPackage.eINSTANCE.getPathFilter();
	}

	public IPath getPathPattern() {
		return pathPattern;
	}

	public void setPathPattern(IPath newPathPattern) {
		IPath oldPathPattern = pathPattern;
		pathPattern = newPathPattern;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldPathPattern, pathPattern));
	}

	/**
	 * Returns null when no pattern is set; IPath.segment also returns null for an index past the
	 * pattern's last segment, which makes matchSegment return false.
	 */
	public String getSegment(int index) {
		if( pathPattern == null )
			return null;
		return pathPattern.segment(index);
	}

	/**
	 * Walks the literal runs between * tokens, with lastMatch holding the start of the last
	 * literal found. A literal with no * before it must start right after the previous one (at 0
	 * for the first), and a literal after * may start anywhere later. Example: pattern a*c on abc
	 * finds a at 0, then c at 2, and 2+1 equals 3, so true; pattern ab on abc fails the end check
	 * because 0+2 is not 3.
	 */
	public boolean matchSegment(int index, String segment) {
		String segmentPattern = getSegment(index);
		
		if (segmentPattern == null || segment == null)
			return false;
		
		if ("*".equals(segmentPattern))  //$NON-NLS-1$
			return true;
		
		boolean retVal = true;
		int lastMatch = -1;
		// With returnDelims true each * comes back as its own token, so a**b yields two * tokens
		// in a row.
		StringTokenizer tokens = new StringTokenizer(segmentPattern,"*",true); //$NON-NLS-1$
		boolean seenWildcard = false;
		String token = null;
		while (tokens.hasMoreTokens())
		{
			token = tokens.nextToken();

			if ("*".equals(token))  //$NON-NLS-1$
			{
				seenWildcard = true;
				continue;
			}
			
			int match = (lastMatch < 0) ? segment.indexOf(token) : segment.indexOf(token,lastMatch + 1);
			// A final literal after "*" must end the segment, so take its last occurrence.
			if ((seenWildcard == true) && !tokens.hasMoreTokens())
				match = segment.lastIndexOf(token);

			if ((seenWildcard == true) && (match < 0 || match <= lastMatch))
			{	// Text after * not found (or found earlier in segment than the last match)
				retVal = false;
				break;
			}
			
			if ((seenWildcard == false) && (match != lastMatch + 1))
			{	// Non-* text didn't start immediately following the last match
				retVal = false;
				break;
			}
			
			lastMatch = match;
			seenWildcard = false;
		}

		// A pattern ending in * skips this check, so a* matches any segment that starts with a.
		if ((seenWildcard == false) && (lastMatch + token.length() != segment.length()))
		{	// Didn't match to the end of segment
			retVal = false;
		}
		
		return retVal;
	}

	public boolean match(IPath path) {
		int pathCount = path.segmentCount();
		int patternCount = pathPattern.segmentCount();

		if (patternCount != pathCount)
			return false;
		
		// Check each segment for a match
		boolean retVal = true;
		for (int i = 0; i < pathCount; i++)
			if (!matchSegment(i,path.segment(i)))
			{
				retVal = false;
				break;
			}
		
		return retVal;
	}

	public int segmentCount() {
		return this.pathPattern.segmentCount();
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getPathPattern();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setPathPattern((IPath)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setPathPattern(PATH_PATTERN_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return PATH_PATTERN_EDEFAULT == null ? pathPattern != null : !PATH_PATTERN_EDEFAULT.equals(pathPattern);
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (pathPattern: "); //$NON-NLS-1$
		result.append(pathPattern);
		result.append(')');
		return result.toString();
	}

}
