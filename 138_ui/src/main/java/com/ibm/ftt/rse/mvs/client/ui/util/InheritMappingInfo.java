package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

/**
 * One mapping setting resolved as override, then inherited, then default; a null override means
 * the value is inherited.
 */
public class InheritMappingInfo {
	
 	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String fDefaultValue;
	private String fInheritValue;
	private String fInheritSource;
	private String fOverrideValue;
	
	public boolean isInherit() {
		
		if (fOverrideValue == null)
			return true;
		return false;
	}
	
	public boolean isOverride() {
		
		if (fOverrideValue != null)
			return true;
		return false;
	}
	
	public boolean isDefault() {
		
		// Default only when there is neither an override nor an inherit source, even if an inherit
		// value is set.
		if (fOverrideValue == null && fInheritSource == null)
			return true;
		
		return false;
	}
	
	/**
	 * Never returns null; with all three values unset it returns an empty string.
	 */
	public String getResolvedValue() {
		
		if (fOverrideValue != null)
			return fOverrideValue;
		else if (fInheritValue != null)
			return fInheritValue;
		else if (fDefaultValue != null)
			return fDefaultValue;
		else
			return ""; //$NON-NLS-1$
		
	}
	
		
	// get display name of the mapping value. Differentiate between the EMPTY or NULL value.
	
	public static String getDisplayValueForField(String value) {
		// Null shows as blank, while an empty string gets its own label so the two stay distinct
		// on screen.
		if (value == null) 
			return ""; //$NON-NLS-1$
		
		if (value.length() == 0) 
			return MVSClientUIResources.InheritMappingInfo_0;
		
		return value;
	}
	
	
	public static String getDisplayValueForTable(String value) {
		if (value == null) 
			return ""; //$NON-NLS-1$
		
		if (value.length() == 0) 
			return MVSClientUIResources.InheritMappingInfo_1;
		
		return value;
	}
	
	public String getDisplayValueForTable() {
		
		String value = getDisplayValueForTable(getResolvedValue());
		
		// The inherit marker is appended only for values inherited from a real source, not for
		// plain defaults.
		if (!isDefault() && isInherit()) {
			value = value.concat(MVSClientUIResources.InheritMappingInfo_2);
		}
		
		return value;
	}
	
	public String getDefaultValue() {
		return fDefaultValue;
	}

	/**
	 * Sets the defaultValue.
	 * @param defaultValue The defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		fDefaultValue = defaultValue;
	}

	/**
	 * Returns the inheritSource.
	 * @return String
	 */
	public String getInheritSource() {
		return fInheritSource;
	}

	/**
	 * Sets the inheritSource.
	 * @param inheritSource The inheritSource to set
	 */
	public void setInheritSource(String inheritSource) {
		fInheritSource = inheritSource;
	}

	/**
	 * Returns the inheritValue.
	 * @return String
	 */
	public String getInheritValue() {
		// Falls back to the default, so this can be non-null while fInheritValue itself is null.
		return fInheritValue == null ? fDefaultValue : fInheritValue;
	}

	/**
	 * Sets the inheritValue.
	 * @param inheritValue The inheritValue to set
	 */
	public void setInheritValue(String inheritValue) {
		fInheritValue = inheritValue;
	}

	/**
	 * Returns the overrideValue.
	 * @return String
	 */
	public String getOverrideValue() {
		return fOverrideValue;
	}

	/**
	 * Sets the overrideValue.
	 * @param overrideValue The overrideValue to set
	 */
	public void setOverrideValue(String overrideValue) {
		fOverrideValue = overrideValue;
	}

	

}
