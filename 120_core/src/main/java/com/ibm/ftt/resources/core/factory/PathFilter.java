package com.ibm.ftt.resources.core.factory;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;

/**
 * Path filter matching paths segment by segment against a pattern
 * that may contain '*' wildcards.
 */
public class PathFilter implements IPathFilter {
	/**
	 * Only '*' is a wildcard; other characters match literally and case-sensitively.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 

	public PathFilter() {
		super();
	}

	/**
	 * The default value of the '{@link com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern() <em>Path Pattern</em>}' attribute.
	 * @see com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern()
	 */
	protected static final IPath PATH_PATTERN_EDEFAULT = null;

	/**
	 * The cached value of the '{@link com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern() <em>Path Pattern</em>}' attribute.
	 * @see com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern()
	 */
	protected IPath pathPattern = PATH_PATTERN_EDEFAULT;

	/**
	 * @see #setPathPattern(IPath)
	 */
	public IPath getPathPattern() {
		return pathPattern;
	}

	/**
	 * Sets the value of the {@link com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern <em>Path Pattern</em>}' attribute.
	 * @param newPathPattern  the new value of the '<em>Path Pattern</em>' attribute.
	 * @see #getPathPattern()
	 */
	public void setPathPattern(IPath newPathPattern) {
		pathPattern = newPathPattern;
	}

	/**
	 * @param index
	 * @return the segment of the pattern at the index, or null if no pattern is set
	 */
	public String getSegment(int index) {
		if(pathPattern == null){
			return null;
		}
		// Index outside the pattern is handled by IPath.segment, which returns null, making
		// matchSegment false.
		return pathPattern.segment(index);
	}

	/**
	 * @param index
	 * @param segment
	 * @return true if the segment matches the pattern segment at the index
	 */
	public boolean matchSegment(int index, String segment) {
		final String segmentPattern = this.getSegment(index);
		if (segmentPattern == null || segment == null) {
			return false;
		}
		if("*".equals(segmentPattern)){
			return true;
		}

		// Walks literal pieces left to right; each must follow the previous match, directly unless
		// a '*' came between.
		boolean retVal = true;
		int lastEnd = 0;
		// search through conventional wildcard chars
		// only supports "*" to match any number of characters
		final StringTokenizer tokens = new StringTokenizer(segmentPattern, "*" , true);
		boolean seenWildcard = false;

		String token = null;
		while (tokens.hasMoreTokens()) {
			token = tokens.nextToken();
			if ("*".equals(token)) {
				// if a wildcard
				seenWildcard = true;
			} else {
				// look for the piece after the end of the previous one; a final piece after a wildcard takes its last occurrence
				int match = seenWildcard && !tokens.hasMoreTokens() ? segment.lastIndexOf(token) : segment.indexOf(token, lastEnd);
				// Without a preceding wildcard the piece must start exactly where expected, so the
				// first piece must sit at index 0.
				if ((seenWildcard && match < lastEnd) || (!seenWildcard && match != lastEnd)) {
					retVal = false;
					break;
				}
				lastEnd = match + token.length();
				seenWildcard = false;
			}
		}
		// final token check to ensure we match 'up to' the end of the segment
		if (!seenWildcard && lastEnd != segment.length()) {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * @param path
	 * @return true if every segment of the path matches the pattern
	 */
	public boolean match(IPath path) {
        // Throws NullPointerException if path is null or no pattern is set.
        final int pathCount = path.segmentCount();
        final int patternCount = pathPattern.segmentCount();

		// Segment counts must be equal; '*' never spans more than one segment.
		if (patternCount != pathCount) {
			return false;
		}
		boolean retVal = true;
        for (int i = 0; i < pathCount; i++) {
            if (!matchSegment(i, path.segment(i))) {
                retVal = false;
                break;
            }
        }
		return retVal;
	}

	/**
	 * @return the number of segments in the path pattern
	 */
	public int segmentCount() {
		// Throws NullPointerException when no pattern is set, unlike getSegment which returns
		// null.
		return pathPattern.segmentCount();
	}

	/**
	 * @return string describing contents of this object
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (pathPattern: "); //$NON-NLS-1$
		result.append(pathPattern);
		result.append(')');
		return result.toString();
	}

}
