package com.ibm.ftt.resources.zos;

/**
 * file filter pattern matching handler
 * Matches names against a set of filter patterns.
 */
public class MvsSearchFilterHandler {

	protected MvsSystemSearchFilterFileNameMatcher[] _filterDataSetNameMatchers;
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$


	/**
	 *  Handler constructor. 
	 *  
	 * @param fsCaseSensitive  = true - matching is done with case sensitivity
	 * @param filterStrings filter strings
	 * @param isFileNamesRegex = true - filterStrings are using regular expression style
	 */
	public MvsSearchFilterHandler(boolean fsCaseSensitive,String[] filterStrings, boolean isFileNamesRegex) {
		
		// Every matcher built below gets the same case sensitivity and regex flag. There is no
		// per-pattern setting.
		int len = filterStrings.length;
		_filterDataSetNameMatchers = new MvsSystemSearchFilterFileNameMatcher[len];

		// There is one matcher per filter string, in the same order. An empty array gives no
		// matchers, so doesFilePatternMatch always returns false.
		for (int i = 0; i < len; i++) {			
			// only the part before the first '/' is used as the name pattern
			String fs = filterStrings[i];
			int j=fs.indexOf('/');
			String fs1;
			String fs2;
			// For "A.B/X", fs1 becomes "A.B". The text after the slash goes into fs2, which no
			// matcher reads. If there is no slash, the whole string is the pattern.
			if (j > -1) {
				 fs1 = fs.substring(0, j);
				 fs2 = fs.substring(j + 1);	
			} else {
				 fs1=fs;
			}		
			
			_filterDataSetNameMatchers[i] = new MvsSystemSearchFilterFileNameMatcher(fs1,fsCaseSensitive,isFileNamesRegex);
		}
		
	}

	/**
	 *  does the file filter pattern in the handler match the string supplied?
	 * 
	 * @param compareStr file filter pattern
	 * @return false - does not match
	 * return true - matched
	 */
	public boolean doesFilePatternMatch(String compareStr) {
		boolean rc = false;
		// The first match wins and stops the loop. The result is false only when no pattern
		// matches.
		for (int i=0;i<_filterDataSetNameMatchers.length;i++) {
			rc = _filterDataSetNameMatchers[i].matches(compareStr);
			if (rc){
				break;
			}
		}
		return rc;
	}

}
