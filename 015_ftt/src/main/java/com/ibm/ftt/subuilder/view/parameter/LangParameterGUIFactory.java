/*
 * Picks and builds the parameter table widget for a routine from three inputs: whether the object
 * is a stored procedure or a UDF, its language name, and a mode code. One shared factory comes
 * from getInstance. createParameterGUI walks an ordered chain of conditions, and the first match
 * wins. The COBOL and PLI stored-procedure tables in this package are chosen here alongside the
 * Java and SQL tables from the base package.
 */
package com.ibm.ftt.subuilder.view.parameter;

import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.etools.subuilder.view.parameter.ParamGUISPWizardJava;
import com.ibm.etools.subuilder.view.parameter.ParamGUISpPropJava;
import com.ibm.etools.subuilder.view.parameter.ParamGUISpPropSQL;
import com.ibm.etools.subuilder.view.parameter.ParamGUISpSQL;
import com.ibm.etools.subuilder.view.parameter.ParamGUIUdfPropJava;
import com.ibm.etools.subuilder.view.parameter.ParamGUIUdfPropSQL;
import com.ibm.etools.subuilder.view.parameter.ParamGUIUdfSQL;
import com.ibm.etools.subuilder.view.parameter.ParamGUIUdfWizardJava;

import org.eclipse.swt.widgets.Composite;

public class LangParameterGUIFactory {
	/**
	 * Mode codes compared against the mode argument of createParameterGUI.
	 */
	public static final int FOR_WIZARD = 0;
	public static final int FOR_PROPERTIES = 1;
	public static final int FOR_RETURNCOLUMNS = 2;
	public static final int FOR_WIZARDANDRETURNCOLUMNS = 3;
	public static final int FOR_IMPORTWIZARD = 4;
	public static final int FOR_WSUDFGEN = 5;
	public static final int FOR_MQUDFGEN = 6;

	public static final int FOR_MQUDFGEN_FIXED_LENGTH = 7;

	/**
	 * Set lazily by getInstance and then returned on every later call.
	 */
	protected static LangParameterGUIFactory myself;

	protected LangParameterGUIFactory() {
		super();
	}

	/**
	 * Synchronized, so two threads calling at once cannot both see null and build separate
	 * instances.
	 */
	public synchronized static LangParameterGUIFactory getInstance() {
		if (myself == null) {
			myself = new LangParameterGUIFactory();
		}
		return myself;
	}

	public AParameterGUI createParameterGUI(Composite parent, int style,
	Object aObj, int os, String lang, int mode, RoutineParameterUtil params) {
		// Stays null when no branch matches, and always for FOR_WSUDFGEN, so callers can receive
		// null.
		Object gui = null;
		boolean isSP = false;
		boolean isUDF = false;

		// These are two independent instanceof tests. If the object is neither type, both stay
		// false, and only the mode tests in the last branch can match.
		if (aObj instanceof RLStoredProcedure) {
			isSP = true;
		}
		if (aObj instanceof RLUDF) {
			isUDF = true;
		}
		if (mode != LangParameterGUIFactory.FOR_WSUDFGEN) {
			if (isSP && lang.equalsIgnoreCase("SQL") && mode == FOR_PROPERTIES) {
				gui = new ParamGUISpPropSQL(parent, style, aObj, os, lang,
					mode, params);
			} else if (isSP
				&& (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA"))
				&& mode == FOR_PROPERTIES) {
				gui = new ParamGUISpPropJava(parent, style, aObj, os, lang,
					mode, params);
			} else if (isUDF && lang.equalsIgnoreCase("SQL")
				&& mode == FOR_PROPERTIES) {
				gui = new ParamGUIUdfPropSQL(parent, style, aObj, os, lang,
					mode, params);
			} else if (isUDF
				&& (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA"))
				&& mode == FOR_PROPERTIES) {
				gui = new ParamGUIUdfPropJava(parent, style, aObj, os, lang,
					mode, params);
			} else if (isSP
				&& (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA"))
				&& mode == FOR_WIZARD) {
				gui = new ParamGUISPWizardJava(parent, style, aObj, os, lang,
					mode, params);
			} else if (isSP && lang.equalsIgnoreCase("SQL")) {
				// No mode test here. A SQL stored procedure in any mode other than FOR_PROPERTIES,
				// which the first branch already took, lands here; for example, FOR_RETURNCOLUMNS
				// gets ParamGUISpSQL.
				gui = new ParamGUISpSQL(parent, style, aObj, os, lang, mode,
					params);
			} else if (isSP && lang.equalsIgnoreCase("PLI")
				&& mode == FOR_WIZARD) {
				gui = new LangParamGUISPWizardPLI(parent, style, aObj, os, lang,
					mode, params);
			} else if (isSP && lang.equalsIgnoreCase("PLI")
				&& mode == FOR_PROPERTIES) {
				gui = new LangParamGUISpPropPLI(parent, style, aObj, os, lang,
					mode, params);
			} else if (isSP && lang.equalsIgnoreCase("COBOL")
				&& mode == FOR_WIZARD) {
				gui = new LangParamGUISPWizardCOBOL(parent, style, aObj, os,
					lang, mode, params);
			} else if (isSP && lang.equalsIgnoreCase("COBOL")
				&& mode == FOR_PROPERTIES) {
				gui = new LangParamGUISpPropCOBOL(parent, style, aObj, os,
					lang, mode, params);
			} else if (isUDF && lang.equalsIgnoreCase("Java")
				&& mode == FOR_WIZARD) {
				// Only the language name Java matches here, not COMPJAVA.
				gui = new ParamGUIUdfWizardJava(parent, style, aObj, os, lang,
					mode, params);
			} else if (isUDF
				&& (lang.equalsIgnoreCase("SQL") || lang
					.equalsIgnoreCase("OLEDB"))
				|| mode == FOR_RETURNCOLUMNS
				|| mode == FOR_WIZARDANDRETURNCOLUMNS
				|| mode == FOR_MQUDFGEN) {
				// Since && binds tighter than ||, this condition reads as (UDF with SQL or OLEDB)
				// or any of three modes. For example, a COBOL stored procedure in mode 6,
				// FOR_MQUDFGEN, passes no earlier branch and gets ParamGUIUdfSQL.
				gui = new ParamGUIUdfSQL(parent, style, aObj, os, lang, mode,
					params);
			}
		} 
		// Casting null is legal, so the no-match case returns null rather than throwing.
		return (AParameterGUI) gui;
	}
}
