/*
 * Parses a listing of alternating name and value lines into a map and exposes fourteen fixed data
 * set attributes through getters. Each getter passes a numeric id to getPropertyValue, which maps
 * the id to a listing key, trims the stored text, and returns the localized unavailable message
 * when the key is absent, blank or starts with "?". The map is built once in the constructor and
 * is not changed afterwards. The expiration getter also turns its text into a Calendar through
 * FFSAttributeParser.getCalendar.
 */
package com.ibm.ftt.rse.mvs.util;

import java.util.HashMap;
import java.util.StringTokenizer;

public class DataSetAttributes implements IMVSConstants {

    public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$

    private HashMap 			_attributes   = null;
    /**
     * Fallback returned by getPropertyValue; getExpirationDateProperty compares against this same
     * string to detect a missing date.
     */
    private String 				defaultUnavailableMsg = MVSUtilResources.DataSetAttributes_unavailableMsg;
	
	public DataSetAttributes (String listdsOutput) {
		parseListdsOutput(listdsOutput);
	}
	
	private void parseListdsOutput(String listdsOutput) {
		// listdsOutput in name/value pairs
		listdsOutput = FFSResponse.restoreNewLine(listdsOutput);
		_attributes = new HashMap();
		// StringTokenizer skips empty tokens, so lines pair strictly by position among non-blank
		// lines: "A\n\nB\nC" yields tokens A, B, C, giving A=B, and C is left without a value.
		StringTokenizer st = new StringTokenizer(listdsOutput, "\n"); //$NON-NLS-1$
		String key, value;
		while (st.hasMoreTokens()) {
			key = st.nextToken();
			// A trailing name with no value line is dropped, and a repeated name keeps its last
			// value because put overwrites.
			if (st.hasMoreTokens()) {
				value = st.nextToken();
				_attributes.put(key, value);
			}				
			else
				break;
		}
	}

	public String getVolserProperty() {
		return getPropertyValue(1);
	}
	
	public String getRecfmProperty() {
		return getPropertyValue(2);
	}
	
	public String getLreclProperty() {
		return getPropertyValue(3);
	}
	
	public String getDsorgProperty() {
	    return getPropertyValue(4);
	}
    
    public String getBlockSizeProperty() {
        return getPropertyValue(5);
    }

    public String getPrimaryProperty() {
        return getPropertyValue(6);
    }
    
    public String getSecondaryProperty() {
        return getPropertyValue(7);
    }
    
    public String getSpaceUnitsProperty() {
        return getPropertyValue(8);
    }
    
    public String getExtentsProperty() {
        return getPropertyValue(9);
    }
 
    public String getDsnTypeProperty() {
        return getPropertyValue(10);
    }

    /**
     * The expiration date, or null when the listing has none; a date without a time is taken at
     * midnight.
     */
    public java.util.Calendar getExpirationDateProperty() {
        String date = getPropertyValue(11);
        if (date.equals(defaultUnavailableMsg))
            return null;
        // getCalendar needs hour and minute tokens after the date, so a value without ':' gets "
        // 0:0" appended; a value that already has a time is passed unchanged.
        return FFSAttributeParser.getCalendar(date.indexOf(':') < 0 ? date + " 0:0" : date); //$NON-NLS-1$
    }

    public String getMgmtClassProperty() {
        return getPropertyValue(12);
    }

    public String getDataClassProperty() {
        return getPropertyValue(13);
    }

    public String getStorClassProperty() {
        return getPropertyValue(14);
    }
    
	/**
	 * Ids 1 to 14 select a key; any other id leaves the unavailable message in place.
	 */
	private String getPropertyValue(int nameID) {
	    
        String property = defaultUnavailableMsg;
        if (_attributes != null) {
            switch (nameID) {
                
                case 1: property = (String)_attributes.get("VOLUME"); //$NON-NLS-1$
                break;
                case 2: property = (String)_attributes.get("RECFM"); //$NON-NLS-1$
                break;
                case 3: property = (String)_attributes.get("LRECL"); //$NON-NLS-1$
                break;
                case 4: property = (String)_attributes.get("DSORG"); //$NON-NLS-1$
                break;
                case 5: property = (String)_attributes.get("BLKSIZE"); //$NON-NLS-1$
                break;
                case 6: property = (String)_attributes.get("PRIMARY"); //$NON-NLS-1$
                break;
                case 7: property = (String)_attributes.get("SECONDS"); //$NON-NLS-1$
                break;
                case 8: property = (String)_attributes.get("UNITS"); //$NON-NLS-1$
                break;
                case 9: property = (String)_attributes.get("EXTENTS"); //$NON-NLS-1$
                break;
                case 10: property = (String)_attributes.get("DSSMS"); //$NON-NLS-1$
                break;
                case 11: property = (String)_attributes.get("EXPDT"); //$NON-NLS-1$
                break;
                case 12: property = (String)_attributes.get("MGMTCLAS"); //$NON-NLS-1$
                break;
                case 13: property = (String)_attributes.get("DATACLAS"); //$NON-NLS-1$
                break;
                case 14: property = (String)_attributes.get("STORCLAS"); //$NON-NLS-1$
                break;
            }
        }
    
        
        // Trimming comes first, so a value of "  ?? " becomes "??" and is then replaced by the
        // unavailable message.
        if (property != null)
            property = property.trim();
            
        if ((property == null) || (property.equals("")) || property.startsWith("?")) //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
            property = defaultUnavailableMsg;
        
        return property;
    }
}
