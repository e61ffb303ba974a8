// Stand-in for the COBOL editor's syntax tree types (com.ibm.systemz.cobol.editor.core.parser.Ast), outside code:
// only the function-name node's test for the names of COBOL's intrinsic functions.
package com.ibm.systemz.cobol.editor.core.parser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Ast {

	public static class FunctionName {

		private static final Set<String> INTRINSIC = new HashSet<String>(Arrays.asList("ABS", "ACOS", "ANNUITY", "ASIN", "ATAN", //$NON-NLS-1$
				"CHAR", "COS", "CURRENT-DATE", "DATE-OF-INTEGER", "DATE-TO-YYYYMMDD", "DAY-OF-INTEGER", "DAY-TO-YYYYDDD", //$NON-NLS-1$
				"DISPLAY-OF", "E", "EXP", "EXP10", "FACTORIAL", "INTEGER", "INTEGER-OF-DATE", "INTEGER-OF-DAY", "INTEGER-PART", //$NON-NLS-1$
				"LENGTH", "LOG", "LOG10", "LOWER-CASE", "MAX", "MEAN", "MEDIAN", "MIDRANGE", "MIN", "MOD", "NATIONAL-OF", "NUMVAL", //$NON-NLS-1$
				"NUMVAL-C", "ORD", "ORD-MAX", "ORD-MIN", "PI", "PRESENT-VALUE", "RANDOM", "RANGE", "REM", "REVERSE", "SIGN", "SIN", //$NON-NLS-1$
				"SQRT", "STANDARD-DEVIATION", "SUM", "TAN", "TRIM", "ULENGTH", "UPPER-CASE", "VARIANCE", "WHEN-COMPILED", //$NON-NLS-1$
				"YEAR-TO-YYYY")); //$NON-NLS-1$

		public static boolean isIntrinsicFunctionName(String name) {
			return INTRINSIC.contains(name);
		}
	}
}
