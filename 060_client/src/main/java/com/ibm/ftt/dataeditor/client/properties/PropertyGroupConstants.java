/*
 * Declares the string ids under which the per-language compile settings for COBOL, PLI and HLASM
 * are stored, plus a language selection id and integer limits for a compiler max return code.
 * PropertyGroupUtils reads the values stored under these ids through InstanceHelper and turns them
 * into SETC, SETP and SETA command strings. The numbered ids form ordered slots. The command
 * builders read each group from slot 01 upward and stop at the first blank slot, so a value is
 * only used if every lower-numbered slot is filled.
 */
package com.ibm.ftt.dataeditor.client.properties;

import com.ibm.ftt.properties.IPropertyGroupConstants;

/**
 * Any class that implements this interface inherits these ids and the ones from
 * IPropertyGroupConstants. That lets PropertyGroupUtils use them without qualification.
 */
public interface PropertyGroupConstants extends IPropertyGroupConstants {
	
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	//The language selection property id
	static final String LANGUAGE_SELECTION = "LANGUAGE_SELECTION";
	
	
	//Addition property ids for cobol compilation options
	static final String COBOL_COMPILE_SYSLIB01 = "COBOL_COMPILE_SYSLIB01";
	/**
	 * The COBOL syslib slots are read in order from 01 to 10 and joined with commas. If 01 and 02
	 * hold A and B, 03 is blank and 04 holds D, the command gets CBLLIBS=(A,B) and D is dropped.
	 */
	static final String COBOL_COMPILE_SYSLIB02 = "COBOL_COMPILE_SYSLIB02";
	static final String COBOL_COMPILE_SYSLIB03 = "COBOL_COMPILE_SYSLIB03";
	static final String COBOL_COMPILE_SYSLIB04 = "COBOL_COMPILE_SYSLIB04";
	static final String COBOL_COMPILE_SYSLIB05 = "COBOL_COMPILE_SYSLIB05";
	static final String COBOL_COMPILE_SYSLIB06 = "COBOL_COMPILE_SYSLIB06";
	static final String COBOL_COMPILE_SYSLIB07 = "COBOL_COMPILE_SYSLIB07";
	static final String COBOL_COMPILE_SYSLIB08 = "COBOL_COMPILE_SYSLIB08";
	static final String COBOL_COMPILE_SYSLIB09 = "COBOL_COMPILE_SYSLIB09";
	static final String COBOL_COMPILE_SYSLIB10 = "COBOL_COMPILE_SYSLIB10";
	/**
	 * Each FROM slot pairs with the TO slot of the same number. The builder emits RFROMn and RTOn
	 * with that number and stops at the first blank FROM. A blank TO is still emitted, with an
	 * empty value.
	 */
	static final String COBOL_COMPILE_REPLACE_FROM01 = "COBOL_COMPILE_REPLACE_FROM01";
	static final String COBOL_COMPILE_REPLACE_FROM02 = "COBOL_COMPILE_REPLACE_FROM02";
	static final String COBOL_COMPILE_REPLACE_FROM03 = "COBOL_COMPILE_REPLACE_FROM03";
	static final String COBOL_COMPILE_REPLACE_FROM04 = "COBOL_COMPILE_REPLACE_FROM04";
	static final String COBOL_COMPILE_REPLACE_FROM05 = "COBOL_COMPILE_REPLACE_FROM05";
	static final String COBOL_COMPILE_REPLACE_TO01 = "COBOL_COMPILE_REPLACE_TO01";
	static final String COBOL_COMPILE_REPLACE_TO02 = "COBOL_COMPILE_REPLACE_TO02";
	static final String COBOL_COMPILE_REPLACE_TO03 = "COBOL_COMPILE_REPLACE_TO03";
	static final String COBOL_COMPILE_REPLACE_TO04 = "COBOL_COMPILE_REPLACE_TO04";
	static final String COBOL_COMPILE_REPLACE_TO05 = "COBOL_COMPILE_REPLACE_TO05";
	/**
	 * Each COBOL flag is always written into the command as YES or NO.
	 */
	static final String COBOL_COMPILE_DBCS = "COBOL_COMPILE_DBCS";
	static final String COBOL_COMPILE_DECIMALPOINT_IS_COMMA = "COBOL_COMPILE_DECIMALPOINT_IS_COMMA";
	static final String COBOL_COMPILE_ARITH_EXTEND = "COBOL_COMPILE_ARITH_EXTEND";
	static final String COBOL_COMPILE_MIXED_CASE_FIELD_NAMES = "COBOL_COMPILE_MIXED_CASE_FIELD_NAMES";
	/**
	 * This value is copied into the command as CBLMAXRC only when it is non-empty. The shown
	 * builder does not check it against the MAX_RETURN_CODE limits below.
	 */
	static final String COBOL_COMPILE_MAX_RETURN_CODE = "COBOL_COMPILE_MAX_RETURN_CODE";
	
	
	//Addition property ids for pli compilation options
	static final String PLI_COMPILE_SYSLIB01 = "PLI_COMPILE_SYSLIB01";
	/**
	 * The PLI syslib slots follow the same ordered stop-at-first-blank rule, and the result goes
	 * into PLILIBS=( ).
	 */
	static final String PLI_COMPILE_SYSLIB02 = "PLI_COMPILE_SYSLIB02";
	static final String PLI_COMPILE_SYSLIB03 = "PLI_COMPILE_SYSLIB03";
	static final String PLI_COMPILE_SYSLIB04 = "PLI_COMPILE_SYSLIB04";
	static final String PLI_COMPILE_SYSLIB05 = "PLI_COMPILE_SYSLIB05";
	static final String PLI_COMPILE_SYSLIB06 = "PLI_COMPILE_SYSLIB06";
	static final String PLI_COMPILE_SYSLIB07 = "PLI_COMPILE_SYSLIB07";
	static final String PLI_COMPILE_SYSLIB08 = "PLI_COMPILE_SYSLIB08";
	static final String PLI_COMPILE_SYSLIB09 = "PLI_COMPILE_SYSLIB09";
	static final String PLI_COMPILE_SYSLIB10 = "PLI_COMPILE_SYSLIB10";
	/**
	 * The PLI flags are emitted in a fixed order, GRAPHIC, BIN63, DEC31, UNALIGNED, which differs
	 * from the declaration order here.
	 */
	static final String PLI_COMPILE_GRAPHIC = "PLI_COMPILE_GRAPHIC";
	static final String PLI_COMPILE_UNALIGNED = "PLI_COMPILE_UNALIGNED";
	static final String PLI_COMPILE_63BIT_BINARY = "PLI_COMPILE_63BIT_BINARY";
	static final String PLI_COMPILE_31DIGIT_DECIMAL = "PLI_COMPILE_31DIGIT_DECIMAL";
	static final String PLI_COMPILE_MAX_RETURN_CODE = "PLI_COMPILE_MAX_RETURN_CODE";
	
	
	//Addition property ids for HLASM compilation options
	static final String HLASM_COMPILE_SYSLIB01 = "HLASM_COMPILE_SYSLIB01";
	/**
	 * The HLASM syslib slots follow the same ordered stop-at-first-blank rule, and the result goes
	 * into ASMLIBS=( ).
	 */
	static final String HLASM_COMPILE_SYSLIB02 = "HLASM_COMPILE_SYSLIB02";
	static final String HLASM_COMPILE_SYSLIB03 = "HLASM_COMPILE_SYSLIB03";
	static final String HLASM_COMPILE_SYSLIB04 = "HLASM_COMPILE_SYSLIB04";
	static final String HLASM_COMPILE_SYSLIB05 = "HLASM_COMPILE_SYSLIB05";
	static final String HLASM_COMPILE_SYSLIB06 = "HLASM_COMPILE_SYSLIB06";
	static final String HLASM_COMPILE_SYSLIB07 = "HLASM_COMPILE_SYSLIB07";
	static final String HLASM_COMPILE_SYSLIB08 = "HLASM_COMPILE_SYSLIB08";
	static final String HLASM_COMPILE_SYSLIB09 = "HLASM_COMPILE_SYSLIB09";
	static final String HLASM_COMPILE_SYSLIB10 = "HLASM_COMPILE_SYSLIB10";
	static final String HLASM_COMPILE_DBCS = "HLASM_COMPILE_DBCS";
	static final String HLASM_COMPILE_NOALIGN = "HLASM_COMPILE_NOALIGN";
	/**
	 * Written as ASMMAXRC only when non-empty.
	 */
	static final String HLASM_COMPILE_MAX_RETURN_CODE = "HLASM_COMPILE_MAX_RETURN_CODE";

	//Min, max and default value for compiler max return codes
	static final int MAX_RETURN_CODE_MIN = 0;
	/**
	 * These are the lower and upper bounds for a max return code, and the default of 4 lies
	 * between 0 and 99. None of the methods in PropertyGroupUtils reads these three values.
	 */
	static final int MAX_RETURN_CODE_MAX = 99;
	static final int MAX_RETURN_CODE_DEFAULT = 4;
	
	
	
}
