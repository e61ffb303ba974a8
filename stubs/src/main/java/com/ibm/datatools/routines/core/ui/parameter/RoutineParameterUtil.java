// Stand-in for the data tools' parameter list of a routine being created (outside code): the parameters in order,
// checks of their names, and their transfer into the routine's model.
package com.ibm.datatools.routines.core.ui.parameter;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class RoutineParameterUtil extends Vector<RoutineParameter> {

	private static final long serialVersionUID = 1L;

	private boolean valid = true;
	private String errorMsg;

	/** PARM1, PARM2 ...: the first not taken by another parameter. */
	public String uniqueSqlVar(RoutineParameter param) {
		for (int i = 1;; i++) {
			String name = "PARM" + i; //$NON-NLS-1$
			if (!taken(param, name, false))
				return name;
		}
	}

	public String uniqueJavaVar(RoutineParameter param) {
		for (int i = 1;; i++) {
			String name = "parm" + i; //$NON-NLS-1$
			if (!taken(param, name, true))
				return name;
		}
	}

	private boolean taken(RoutineParameter param, String name, boolean java) {
		for (RoutineParameter other : this)
			if (other != param && name.equalsIgnoreCase(java ? other.getJavaName() : other.getSqlName()))
				return true;
		return false;
	}

	/** An SQL name: a letter then letters, digits or _ # @ $, at most 128, not another parameter's. */
	public boolean isSqlNameValid(RoutineParameter param, String name) {
		String n = name == null ? "" : name.trim(); //$NON-NLS-1$
		if (n.length() == 0)
			return fail("Enter a parameter name."); //$NON-NLS-1$
		if (!n.toUpperCase(Locale.ENGLISH).matches("[A-Z#@$][A-Z0-9_#@$]{0,127}")) //$NON-NLS-1$
			return fail("The parameter name " + n + " is not valid."); //$NON-NLS-1$ //$NON-NLS-2$
		if (taken(param, n, false))
			return fail("A parameter named " + n + " already exists."); //$NON-NLS-1$ //$NON-NLS-2$
		return pass();
	}

	public boolean isJavaNameValid(RoutineParameter param, String name) {
		String n = name == null ? "" : name.trim(); //$NON-NLS-1$
		if (n.length() == 0 || !Character.isJavaIdentifierStart(n.charAt(0))
				|| !n.chars().allMatch(Character::isJavaIdentifierPart))
			return fail("The name " + n + " is not valid."); //$NON-NLS-1$ //$NON-NLS-2$
		if (taken(param, n, true))
			return fail("A parameter named " + n + " already exists."); //$NON-NLS-1$ //$NON-NLS-2$
		return pass();
	}

	public boolean isMqStartPositionValid(int start) {
		return start >= 1 ? pass() : fail("The start position must be 1 or more."); //$NON-NLS-1$
	}

	public boolean isMqLengthValid(int length) {
		return length >= 1 ? pass() : fail("The length must be 1 or more."); //$NON-NLS-1$
	}

	private boolean pass() {
		valid = true;
		errorMsg = null;
		return true;
	}

	private boolean fail(String message) {
		valid = false;
		errorMsg = message;
		return false;
	}

	/** The outcome of the last check. */
	public boolean isParamValid() {
		return valid;
	}

	/** The message of the last check that failed; null after one that passed. */
	public String getErrorMsg() {
		return errorMsg;
	}

	/** Puts the parameters, in order, into the routine's model in place of those it had. */
	public void createParameters(Routine routine) {
		List<Parameter> parameters = routine.getParameters();
		parameters.clear();
		for (RoutineParameter rp : this) {
			Parameter parameter = new Parameter(ParameterMode.values()[rp.getMode()], rp.getSqlName(), rp.getDataType());
			parameter.setDescription(rp.getComment());
			parameters.add(parameter);
		}
	}

	private Vector<com.ibm.datatools.routines.core.model.ParameterType> validTypes = new Vector<>();

	/** The SQL types parameters may have on the database. */
	public void createValidParamTypes(org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition definition) {
		validTypes = com.ibm.datatools.routines.core.model.ParameterUtil.getValidParameters(definition);
	}

	public Vector<com.ibm.datatools.routines.core.model.ParameterType> getValidParmTypes() {
		return validTypes;
	}

	/** Parameters are derived from a statement by the SQL parser, which this stand-in has not: none. */
	public void createParamsForSQL(org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info,
			org.eclipse.datatools.modelbase.sql.query.QueryStatement statement, Routine routine,
			com.ibm.datatools.routines.core.util.SQLStatement stmt) {
	}

	/** Removes the parameters derived from the statement: none were (see createParamsForSQL). */
	public void deleteParamsForSQL(com.ibm.datatools.routines.core.util.SQLStatement stmt) {
	}
}
