/*
 * Shared string keys and display names for the client: a template property name with its localized
 * label, history keys, a suffix that marks template files, and property keys that describe a
 * dataset and where an edit session starts. RESOURCE_ITEMS gathers most of those keys so callers
 * can walk them in one loop. The class holds only static constants and keeps no state.
 */
package com.ibm.ftt.dataeditor.client;

public class ClientConstants 
{
    
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07,"
         + " Copyright IBM Corp. 2007, 2010 All rights reserved."
         + "  US Government Users Restricted Rights - Use, duplication"
         + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /*
     * If you add another value please update the RESOURCE_ITEMS array below.
     */
    final public static String TEMPLATE_PROP_STR = "FM Template"; //$NON-NLS-1$
    /**
     * Looked up through Messages by key once, when this class is first initialised, so the label
     * reflects the locale in effect at that moment.
     */
    final public static String TEMPLATE_DISP_STR = Messages.getString("FMIClientConstants.TemplateDisplay"); //$NON-NLS-1$
    
    final public static String TEMPLATE_PROP_HISTORY = "FM Template history"; //$NON-NLS-1$
    final public static String DATASET_USAGE_HISTORY = "FMI Usage history"; //$NON-NLS-1$
    
    /* FMI template files end with this */
    final public static String TEMPLATE_FILE_IDENTIFIER = "_TMPL"; //$NON-NLS-1$
    
	final public static String KEY_KSDS = "fmi.isKSDS"; //$NON-NLS-1$
	final public static String KEY_KEY_LEN = "fmi.keyLen"; //$NON-NLS-1$
	final public static String KEY_ALL_RECS_LOADED = "fmi.allRecdsLoaded";  //$NON-NLS-1$
	final public static String KEY_KEY_OFF = "fmi.keyOffset"; //$NON-NLS-1$
	final public static String KEY_MAX_RECL = "fmi.maxRECL"; //$NON-NLS-1$
	final public static String KEY_MIN_RECL = "fmi.minRECL"; //$NON-NLS-1$
	final public static String KEY_NUM_RECORDS = "fmi.numRec"; //$NON-NLS-1$
	final public static String KEY_NO_APPEND = "fmi.noAppend"; //$NON-NLS-1$
	final public static String KEY_FIXED_LEN = "fmi.fixedLen"; //$NON-NLS-1$
	final public static String KEY_NO_MOVE = "fmi.noMove"; //$NON-NLS-1$
	final public static String KEY_NO_REC_LEN_CHANGE = "fmi.noRecLenChange"; //$NON-NLS-1$
	final public static String KEY_NO_UPDATES = "fmi.noUpdates"; //$NON-NLS-1$
	final public static String KEY_NO_INSERT_DELETE = "fmi.insertDelete"; //$NON-NLS-1$
	final public static String KEY_QSAM = "fmi.isQSAM"; //$NON-NLS-1$
	final public static String KEY_RRDS = "fmi.isRRDS"; //$NON-NLS-1$
	final public static String FMI_EDIT_SESSION_START_POS = "fmi.startPosition"; //$NON-NLS-1$
	final public static String FMI_EDIT_SESSION_START_KEY = "fmi.startKey"; //$NON-NLS-1$
	
	/**
	 * Fifteen keys in a fixed order; a loop over this array reaches only the keys listed here, so
	 * a new key is seen by such loops only once it is added.
	 */
	final public static String[] RESOURCE_ITEMS = { KEY_KSDS, KEY_KEY_LEN, KEY_KEY_OFF, KEY_MAX_RECL, KEY_MIN_RECL, 
													 KEY_NUM_RECORDS, KEY_NO_APPEND, KEY_FIXED_LEN, KEY_NO_MOVE, KEY_NO_REC_LEN_CHANGE,
													 KEY_NO_UPDATES, KEY_NO_INSERT_DELETE, KEY_QSAM, KEY_RRDS, FMI_EDIT_SESSION_START_POS};
	
	final public static int  CURSOR_POSITION = -44;
}
