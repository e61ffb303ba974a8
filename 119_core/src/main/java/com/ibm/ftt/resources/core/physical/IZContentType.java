/*
 * Defines a fixed set of content types as EMF enumerator literals, each pairing an int code with a
 * name. Literals are looked up by name through a linear scan or by code through a switch, and both
 * lookups return null for an unknown key. VALUES exposes the same literals, in code order, as a
 * read-only list.
 */
package com.ibm.ftt.resources.core.physical;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * The class is final and its constructor private, so the literals below are the only instances and
 * can be compared by identity.
 */
public final class IZContentType extends AbstractEnumerator
  {
    public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

    /**
     * The int codes run from 0 to 17 with no gaps and match each literal's position in
     * VALUES_ARRAY, so VALUES_ARRAY[c] holds the literal for code c.
     */
    public static final int UNKNOWN = 0;
    public static final int COBOL = 1;
    public static final int PLI = 2;
    public static final int ZASSEMBLER = 3;
    public static final int JAVA = 4;
    public static final int C = 5;
    public static final int CPP = 6;
    public static final int XML = 7;
    public static final int JCL = 8;
    public static final int REXX = 9;
    public static final int COBOL_LISTING = 10;
    public static final int PLI_V3R1_LISTING = 11;
    public static final int PLI_V3R2_LISTING = 12;
    public static final int ZASSEMBLER_LISTING = 13;
    public static final int BINDER_LISTING = 14;
    public static final int OBJ = 15;
    public static final int LOAD_MODULE = 16;
    public static final int ADATA = 17;
    
    /**
     * Each name string equals the constant's identifier, and this is what get(String) matches
     * against through toString.
     */
    public static final IZContentType UNKNOWN_LITERAL = new IZContentType(UNKNOWN, "UNKNOWN");
    public static final IZContentType COBOL_LITERAL = new IZContentType(COBOL, "COBOL");
    public static final IZContentType PLI_LITERAL = new IZContentType(PLI, "PLI");
    public static final IZContentType ZASSEMBLER_LITERAL  = new IZContentType(ZASSEMBLER, "ZASSEMBLER");
    public static final IZContentType JAVA_LITERAL  = new IZContentType(JAVA, "JAVA");
    public static final IZContentType C_LITERAL  = new IZContentType(C, "C");
    public static final IZContentType CPP_LITERAL  = new IZContentType(CPP, "CPP");
    public static final IZContentType XML_LITERAL  = new IZContentType(XML, "XML");
    public static final IZContentType JCL_LITERAL  = new IZContentType(JCL, "JCL");
    public static final IZContentType REXX_LITERAL  = new IZContentType(REXX, "REXX");
    public static final IZContentType COBOL_LISTING_LITERAL = new IZContentType(COBOL_LISTING, "COBOL_LISTING");
    public static final IZContentType PLI_V3R1_LISTING_LITERAL = new IZContentType(PLI_V3R1_LISTING, "PLI_V3R1_LISTING");
    public static final IZContentType PLI_V3R2_LISTING_LITERAL = new IZContentType(PLI_V3R2_LISTING, "PLI_V3R2_LISTING");
    public static final IZContentType ZASSEMBLER_LISTING_LITERAL = new IZContentType(ZASSEMBLER_LISTING, "ZASSEMBLER_LISTING");
    public static final IZContentType BINDER_LISTING_LITERAL = new IZContentType(BINDER_LISTING, "BINDER_LISTING");
    public static final IZContentType OBJ_LITERAL = new IZContentType(OBJ, "OBJ");
    public static final IZContentType LOAD_MODULE_LITERAL = new IZContentType(LOAD_MODULE, "LOAD_MODULE");
    public static final IZContentType ADATA_LITERAL = new IZContentType(ADATA, "ADATA");
    
    /**
     * Static initializers run in textual order, so the literals above exist before this array is
     * built; moving the array above them would fill it with nulls.
     */
    private static final IZContentType[] VALUES_ARRAY =
      new IZContentType[]
      {
    		UNKNOWN_LITERAL,
    		COBOL_LITERAL,
    		PLI_LITERAL,
    		ZASSEMBLER_LITERAL,
    		JAVA_LITERAL,
    		C_LITERAL,
    		CPP_LITERAL,
    		XML_LITERAL,
    		JCL_LITERAL,
    		REXX_LITERAL,
    		COBOL_LISTING_LITERAL,
    		PLI_V3R1_LISTING_LITERAL,
    		PLI_V3R2_LISTING_LITERAL,
    		ZASSEMBLER_LISTING_LITERAL,
    		BINDER_LISTING_LITERAL,
    		OBJ_LITERAL,
    		LOAD_MODULE_LITERAL,
    		ADATA_LITERAL,
      };

    /**
     * Returns the literal with the given name, or <code>null</code> if there is none.
     * @param name
     */
    public static IZContentType get (String name)
    {
      // Matching is exact and case-sensitive: get("COBOL") returns COBOL_LITERAL, while
      // get("cobol") or a null name matches nothing.
      for (int i = 0; i < VALUES_ARRAY.length; i++)
      {
        IZContentType result = VALUES_ARRAY[i];
        if (result.toString().equals(name))
        {
          return result;
        }
      }
      
      // This point is reached only when no literal's name matched.
      return null;
    }
    
    /**
     * Wraps the array in a fixed-size list view and then in an unmodifiable one, so callers can
     * read the literals but not add, remove or replace them.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static IZContentType get(int value)
    {
      // A code outside 0 to 17, such as -1 or 18, matches no case and falls through to return
      // null.
      switch (value)
      {
        case UNKNOWN: return UNKNOWN_LITERAL;
        case COBOL: return COBOL_LITERAL;
        case PLI: return PLI_LITERAL;
        case ZASSEMBLER: return ZASSEMBLER_LITERAL;
        case JAVA: return JAVA_LITERAL;
        case C: return C_LITERAL;
        case CPP: return CPP_LITERAL;
        case XML: return XML_LITERAL;
        case JCL: return JCL_LITERAL;
        case REXX: return REXX_LITERAL;
        case COBOL_LISTING: return COBOL_LISTING_LITERAL;
        case PLI_V3R1_LISTING: return PLI_V3R1_LISTING_LITERAL;
        case PLI_V3R2_LISTING: return PLI_V3R2_LISTING_LITERAL;
        case ZASSEMBLER_LISTING: return ZASSEMBLER_LISTING_LITERAL;
        case BINDER_LISTING: return BINDER_LISTING_LITERAL;
        case OBJ: return OBJ_LITERAL;
        case LOAD_MODULE: return LOAD_MODULE_LITERAL;
        case ADATA: return ADATA_LITERAL;
      }
      
      return null;	
    }

    /**
     * The constructor is private so no other code can create literals; super stores the value and
     * name that getValue, getName and toString return.
     */
    private IZContentType(int value, String name)
    {
      super(value, name);
    }
  }
