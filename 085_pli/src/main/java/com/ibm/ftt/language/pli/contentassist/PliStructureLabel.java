/*
 * Holds one PL/I structure label as a fixed record of a type code, a line number and optional
 * include info, set once by the constructor and read through getters, a procedure check and a text
 * form.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

/**
 * Structure label for Pli language.
 */
class PliStructureLabel {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "
            + "5724-T07, Copyright IBM Corp. 2001, 2003 "
            + "All rights reserved."
            + "  US Government Users Restricted Rights -"
            + " Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract "
            + "with IBM Corp.";

    /**
     * These type codes are stored as given, and only IN_PROCEDURE makes isInProcedure return true.
     */
    public static final int IN_PROCEDURE = 1;
    public static final int NOT_IN_PROCEDURE = 2;
    public static final int END_PROCEDURE = 3;

    public static final int UNKNOWN = -1;

    private int type;
    private int line;
    private LanguageInclude copy;

    /**
     * The constructor
     * @param type
     * @param lineNumber
     * @param copyInFo
     */
    public PliStructureLabel(int type, int lineNumber, LanguageInclude copyInFo) {
        this.type = type;
        this.line = lineNumber;
        this.copy = copyInFo;
    }

    /**
     * Get the line
     *
     * @return the line number.
     */
    public int getLine() {
        return line;
    }

    /**
     * @return the division type.
     */
    public int getType() {
        return type;
    }

    public boolean isInProcedure() {
    	if (type == IN_PROCEDURE)
    		return true;
    	else
    		return false;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The label text is fixed, so the output depends only on the line and the include, never
        // on the type.
        String typeName = "NO DIVISION";

        String info = typeName + " (line: " + getLine() + ")";
        // A null include leaves just the label and line, for example "NO DIVISION (line: 12)";
        // otherwise the include's text is appended with no separator.
        if(this.copy != null)
            info += this.copy.toString();

        return info;
    }
}
