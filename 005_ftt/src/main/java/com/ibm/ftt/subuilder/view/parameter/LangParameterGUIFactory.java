/*
 * Picks which parameter-table GUI to build for a routine. One lazily created factory instance maps
 * a DB2Procedure, a language of PLI or COBOL, and a wizard or properties mode to one of four
 * AParameterGUI subclasses, passing every argument through unchanged. Any other combination
 * returns null, so callers must check the result.
 */
package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.db.models.db2.DB2Procedure;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.swt.widgets.Composite;

/**
 * Factory Class for providing GUI elements in which to manage
 * Stored Procedure Parameter Metadata for UD Language.
 * 
 * 
 */



public class LangParameterGUIFactory {


   
    /**
     * singleton instance
     **/
    protected static LangParameterGUIFactory myself;

    /**
     * constructor
     */
    protected LangParameterGUIFactory() {
    }
    
    /**
     * static method for retrieving singleton instance.
     */
    public synchronized static LangParameterGUIFactory getInstance() {
        // Because getInstance is synchronized, concurrent first calls cannot create two instances,
        // and later calls return the same object.
        if (null == myself) {
            myself = new LangParameterGUIFactory();
        }
        return myself;
    }
	
	public AParameterGUI createParameterGUI(final Composite parent, 
			final int style,final Object aObj,
			final int os,
			final String lang,
			final int mode,
			final RoutineParameterUtil param, IConnectionProfile connectionProfile){
		
		
		AParameterGUI paramGUI =null;
		boolean isSP = false;
		// isSP gates all four branches; since && short-circuits, lang is read only when aObj is a
		// DB2Procedure, so a null lang with any other object just gives null.
		if (aObj instanceof DB2Procedure)
		{
			isSP = true;
		}
		
		
		// Language matching ignores case; for example, a DB2Procedure with "cobol" and mode 1
		// reaches the LangParamGUISpPropCOBOL branch.
		if (isSP && (lang.equalsIgnoreCase("PLI") && mode == FOR_WIZARD)){
			paramGUI = new LangParamGUISPWizardPLI(parent, style, aObj, os, lang, mode, param, connectionProfile);
		}
		else if (isSP && (lang.equalsIgnoreCase("PLI") && mode == FOR_PROPERTIES)){
			paramGUI = new LangParamGUISpPropPLI(parent, style, aObj, os, lang, mode, param, connectionProfile);
		}
		else if (isSP && (lang.equalsIgnoreCase("COBOL") && mode == FOR_WIZARD)){
			paramGUI = new LangParamGUISPWizardCOBOL(parent, style, aObj, os, lang, mode, param, connectionProfile);
		}
		else if (isSP && (lang.equalsIgnoreCase("COBOL") && mode == FOR_PROPERTIES)){
			paramGUI = new LangParamGUISpPropCOBOL(parent, style, aObj, os, lang, mode, param, connectionProfile);
		}
		
		
		
		return paramGUI;
		
	}
	
	/**
	 * createParameterGUI tests only FOR_WIZARD and FOR_PROPERTIES, so modes 2 through 7 return
	 * null there.
	 */
	public final static int FOR_WIZARD = 0;
	public final static int FOR_PROPERTIES = 1;
	public final static int FOR_RETURNCOLUMNS = 2;
	public final static int FOR_WIZARDANDRETURNCOLUMNS = 3;
	public final static int FOR_IMPORTWIZARD = 4;
	public final static int FOR_WSUDFGEN=5;
	public final static int FOR_MQUDFGEN=6;
	public final static int FOR_MQUDFGEN_FIXED_LENGTH=7;
	
	
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
    
    
    
}
