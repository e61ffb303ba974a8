/*
 * Holds a bidirectional-text attribute set packed into the single long formatedAttributes. Each
 * mask constant selects one group of bits: level, text type, orientation, numerals, symmetric
 * swapping, word break, shaping and round trip. The value constants give the choices inside each
 * group. setAttribute rewrites one group without touching the others. getAttribute reads the bits
 * of any long it is given.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.bidi;

public final class BidiAttribute {

    public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Software Ltd., 5724-T07, Copyright Acme Software Ltd. 2007 " + "All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted " + "by GSA ADP Schedule Contract with Acme Software Ltd.";

    /**
     * Packed attribute bits, combined from the value constants below under their masks; starts at
     * 0, which is the zero-valued choice in every group.
     */
    public long formatedAttributes;
    
    

    // Bidi-Engine initialization
    public static final long INIT           = -0x80000000;   /* initial value               */
    // Bits 30, 29, 28
    public static final long LEVEL          =  0x70000000;   /* direction level manipulation*/
    // Bit 24 
    public static final long TEXTTYPE       =  0x01000000;   /* context of data             */
    // Bits 17, 16
    public static final long TEXT_ORIENTATION   =  0x00030000;   /* line direction attributes*/
    // Bits 13, 12
    public static final long NUMERALS           =  0x00003000;   /* digit substitution      */
    // Bit 8
    public static final long SYM_SWAP           =  0x00000100;   /* symmetric swapping      */  
    // Bit 9
    public static final long WORD_BREAK         =  0x00000200;   /* word break               */
    // Bits 7-0
    public static final long TEXT_SHAPE         =  0x000000ff;   /* letter shaping           */ 
    
    // Bit 20
    public static final long ROUND_TRIP         =  0x00100000;   

    // Bit 24
    public final static long TEXT_VISUAL        = 0x00000000;
    /**
     * Implicit text sets bit 24, the same bit as the TEXTTYPE mask; visual text leaves it clear.
     */
    public final static long TEXT_IMPLICIT      = 0x01000000;

    public final static long ORIENTATION_LTR         = 0x00000000;
    public final static long ORIENTATION_RTL         = 0x00010000;
    // Bits 17,16
    public final static long ORIENTATION_CONTEXT_LTR = 0x00020000;
    /**
     * Both orientation bits set; combined with TEXT_ORIENTATION it gives the whole 0x00030000
     * mask.
     */
    public final static long ORIENTATION_CONTEXT_RTL = 0x00030000;

    // Bits 13,12:
    public final static long NUMERALS_NOMINAL     = 0x00000000;
    public final static long NUMERALS_NATIONAL    = 0x00002000;
    /**
     * Equal to the NUMERALS mask, so setting it turns on both numeral bits.
     */
    public final static long NUMERALS_CONTEXTUAL  = 0x00003000;
    
    public final static long BREAK      = 0x00000200; // Bit 9
    public final static long NO_BREAK   = 0x00000000;
    
    public final static long SWAPPING   = 0x00000100;// Bit 8
    public final static long NO_SWAPPING= 0x00000000;
    
    // lowest byte (Bits 7..0) : shaping attributes
    // Text shaped
    public final static long TEXT_SHAPED    = 0x00000000;
    // letters shaped as nominal
    public final static long TEXT_NOMINAL   = 0x00000010;
    // letters shaped as initial
    public final static long TEXT_INITIAL   = 0x00000011;
    // letters shaped as middle
    public final static long TEXT_MIDDLE    = 0x00000012;
    // letters shaped as final
    public final static long TEXT_FINAL     = 0x00000013;
    // letters shaped as isolated
    public final static long TEXT_ISOLATED  = 0x00000014;
    
    public final static char TAIL       = (char)0x200b;

    // Bit 20
    public final static long ROUND_TRIP_ON  = 0x00000000;
    /**
     * Off sets bit 20 and on is zero, so a freshly built attribute has round trip on.
     */
    public final static long ROUND_TRIP_OFF = 0x00100000;


    public BidiAttribute() {
        this.formatedAttributes = 0L;
    }

    /**
     * The field starts at its default 0, so only the given group is set and every other group
     * holds its zero value.
     */
    public BidiAttribute(long attributeType, long value) {
        this.setAttribute(attributeType, value);
    }
    
    
    /**
     * Clears the group first, then ORs in only the value bits inside the mask. For example, with
     * orientation already RTL (0x00010000), setAttribute(TEXT_ORIENTATION,
     * ORIENTATION_CONTEXT_RTL) clears to 0 and then ORs 0x00030000. Value bits outside the mask
     * are dropped.
     */
    public void setAttribute(long attributeType, long value) {
        formatedAttributes &= ~attributeType;
        formatedAttributes |=  (value & attributeType);
    }


    /**
     * Does not read formatedAttributes; it masks the passed long, e.g. getAttribute(0x00012100,
     * TEXT_ORIENTATION) gives 0x00010000.
     */
    public long getAttribute(long attribute, long attributeType) {
        return (attribute & attributeType);
    }
    
}
