package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.AbstractEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeration of possible content types.
 * */
public final class IZContentType extends AbstractEnum {
    /**
     * Each member pairs an int constant with a literal built from it. The int values must stay
     * unique and match the positions in VALUES_ARRAY, since get(int) and VALUES both rely on that
     * numbering.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The constant value <code>UNKNOWN</code> of the enumeration */
    public static final int UNKNOWN = 0;

    /** The constant <code>UNKNOWN_LITERAL</code> of the enumeration */
    public static final IZContentType UNKNOWN_LITERAL = new IZContentType(UNKNOWN, "UNKNOWN");

    /**
     * The constant value <code>COBOL</code> of the enumeration members. (displays COBOL source code with syntax
     * highlighting and COBOL content assist).
     */
    public static final int COBOL = 1;

    /** The COBOL literal */
    public static final IZContentType COBOL_LITERAL = new IZContentType(COBOL, "COBOL");

    /**
     * The constant value <code>PLI</code> of the enumeration members. (displays PL/I source code with syntax
     * highlighting and PL/I content assist).
     */
    public static final int PLI = 2;

    /** The PLI literal */
    public static final IZContentType PLI_LITERAL = new IZContentType(PLI, "PLI");

    /**
     * The constant value <code>ZASSEMBLER</code> of the enumeration members. (displays Assembler source code with syntax
     * highlighting.)
     */
    public static final int ZASSEMBLER = 3;

    /** The ZASSEMBLER literal */
    public static final IZContentType ZASSEMBLER_LITERAL = new IZContentType(ZASSEMBLER, "ZASSEMBLER");

    /** The constant value <code>JAVA</code> of the enumeration members. */
    public static final int JAVA = 4;

    /** The JAVA literal */
    public static final IZContentType JAVA_LITERAL = new IZContentType(JAVA, "JAVA");

    /** The constant value <code>C</code> of the enumeration members. */
    public static final int C = 5;

    /** The C literal */
    public static final IZContentType C_LITERAL = new IZContentType(C, "C");

    /** The constant value <code>CPP</code> of the enumeration members. */
    public static final int CPP = 6;

    /** The CPP literal */
    public static final IZContentType CPP_LITERAL = new IZContentType(CPP, "CPP");

    /**
     * The constant value <code>XML</code> of the enumeration members. (displays XML source code with syntax
     * highlighting.)
     */
    public static final int XML = 7;

    /** The XML literal */
    public static final IZContentType XML_LITERAL = new IZContentType(XML, "XML");

    /**
     * The constant value <code>JCL</code> of the enumeration members. (displays JCL source code with syntax
     * highlighting and JCL content assist).
     */
    public static final int JCL = 8;

    /** The JCL literal */
    public static final IZContentType JCL_LITERAL = new IZContentType(JCL, "JCL");

    /**
     * The constant value <code>REXX</code> of the enumeration members. (displays REXX source code with syntax
     * highlighting and REXX content assist).
     */
    public static final int REXX = 9;

    /** The REXX literal */
    public static final IZContentType REXX_LITERAL = new IZContentType(REXX, "REXX");

    /**
     * The constant value <code>COBOL_LISTING</code> of the enumeration. (displays listing of COBOL compile as LISTING
     * editor.)
     */
    public static final int COBOL_LISTING = 10;

    /** The COBOL_LISTING literal */
    public static final IZContentType COBOL_LISTING_LITERAL = new IZContentType(COBOL_LISTING, "COBOL_LISTING");

    /**
     * The constant value <code>PLI_V3R1_LISTING</code> of the enumeration. (displays listing of PL/I V3R1 compile as
     * LISTING editor.)
     */
    public static final int PLI_V3R1_LISTING = 11;

    /** The PLI_V3R1_LISTING literal */
    public static final IZContentType PLI_V3R1_LISTING_LITERAL = new IZContentType(PLI_V3R1_LISTING,
            "PLI_V3R1_LISTING");

    /**
     * The constant value <code>PLI_V3R2_LISTING</code> of the enumeration. (displays listing of PL/I V3R2 compile as
     * LISTING editor.)
     */
    public static final int PLI_V3R2_LISTING = 12;

    /** The PLI_V3R2_LISTING literal */
    public static final IZContentType PLI_V3R2_LISTING_LITERAL = new IZContentType(PLI_V3R2_LISTING,
            "PLI_V3R2_LISTING");

    /**
     * The constant value <code>ZASSEMBLER_LISTING</code> of the enumeration. (listing of an Assembler compile.)
     */
    public static final int ZASSEMBLER_LISTING = 13;

    /** The ZASSEMBLER_LISTING literal */
    public static final IZContentType ZASSEMBLER_LISTING_LITERAL = new IZContentType(ZASSEMBLER_LISTING,
            "ZASSEMBLER_LISTING");

    /**
     * The constant value <code>BINDER_LISTING</code> of the enumeration. (displays listing output of mainframe LE
     * binder as LISTING editor.)
     */
    public static final int BINDER_LISTING = 14;

    /** The BINDER_LISTING literal */
    public static final IZContentType BINDER_LISTING_LITERAL = new IZContentType(BINDER_LISTING, "BINDER_LISTING");

    /**
     * The constant value <code>OBJ</code> of the enumeration, binary object file, unlinked
     */
    public static final int OBJ = 15;

    /** The OBJ literal */
    public static final IZContentType OBJ_LITERAL = new IZContentType(OBJ, "OBJ");

    /**
     * The constant value <code>LOAD_MODULE</code> of the enumeration. (corresponds to main frame load modules)
     */
    public static final int LOAD_MODULE = 16;

    /** The LOAD_MODULE literal */
    public static final IZContentType LOAD_MODULE_LITERAL = new IZContentType(LOAD_MODULE, "LOAD_MODULE");

    /**
     * The constant value <code>ADATA</code> of the enumeration.
     */
    public static final int ADATA = 17;

    /** The ADATA literal */
    public static final IZContentType ADATA_LITERAL = new IZContentType(ADATA, "ADATA");

    /** The values array. */
    private static final IZContentType[] VALUES_ARRAY = new IZContentType[]{UNKNOWN_LITERAL, COBOL_LITERAL,
            PLI_LITERAL, ZASSEMBLER_LITERAL, JAVA_LITERAL, C_LITERAL, CPP_LITERAL, XML_LITERAL, JCL_LITERAL,
            REXX_LITERAL, COBOL_LISTING_LITERAL, PLI_V3R1_LISTING_LITERAL, PLI_V3R2_LISTING_LITERAL,
            ZASSEMBLER_LISTING_LITERAL, BINDER_LISTING_LITERAL, OBJ_LITERAL, LOAD_MODULE_LITERAL, ADATA_LITERAL};

    /**
     * The list of enumeration values. The list may not be modified.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Answers the content type by passed-in name.
     * 
     * @param name
     *            the name to find
     * @return null or the corresponding content type
     */
    public static IZContentType get(String name) {
        // Linear scan by name, which is cheap with 18 members. The match is exact and
        // case-sensitive, so "cobol" does not find COBOL_LITERAL.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            IZContentType result = VALUES_ARRAY[i];
            // The name is on the right of equals, so a null name never throws; it simply matches
            // nothing and null is returned.
            if (result.toString().equals(name))
                return result;
        }
        // Callers must handle null for any name that is not one of the literal names.
        return null;
    }

    /**
     * Answers the enumerator by passed-in value.
     * 
     * @param value
     *            the value for which to answer the literal
     * @return null or the corresponding literal instance
     */
    public static IZContentType get(int value) {
        // Each new member needs its own case here as well as an entry in VALUES_ARRAY; leaving
        // either out makes the two lookups disagree.
        switch (value) {
        case UNKNOWN:
            return UNKNOWN_LITERAL;
        case COBOL:
            return COBOL_LITERAL;
        case PLI:
            return PLI_LITERAL;
        case ZASSEMBLER:
            return ZASSEMBLER_LITERAL;
        case JAVA:
            return JAVA_LITERAL;
        case C:
            return C_LITERAL;
        case CPP:
            return CPP_LITERAL;
        case XML:
            return XML_LITERAL;
        case JCL:
            return JCL_LITERAL;
        case REXX:
            return REXX_LITERAL;
        case COBOL_LISTING:
            return COBOL_LISTING_LITERAL;
        case PLI_V3R1_LISTING:
            return PLI_V3R1_LISTING_LITERAL;
        case PLI_V3R2_LISTING:
            return PLI_V3R2_LISTING_LITERAL;
        case ZASSEMBLER_LISTING:
            return ZASSEMBLER_LISTING_LITERAL;
        case BINDER_LISTING:
            return BINDER_LISTING_LITERAL;
        case OBJ:
            return OBJ_LITERAL;
        case LOAD_MODULE:
            return LOAD_MODULE_LITERAL;
        case ADATA:
            return ADATA_LITERAL;
        // Out-of-range values such as -1 or 18 return null rather than UNKNOWN_LITERAL, so callers
        // cannot treat null and UNKNOWN as the same thing.
        default:
            return null;
        }
    }

    /**
     * private constructor to avoid users instantiating an enumeration instance
     */
    private IZContentType(int value, String name) {
        // A private constructor means the static literals are the only instances, so identity
        // comparison with == works between members.
        super(value, name);
    }

}
