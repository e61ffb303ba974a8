/*
 * Builds one-line compiler option commands (SETC for COBOL, SETP for PLI, SETA for HLASM) from a
 * category instance of settings. Each builder wraps the instance in an InstanceHelper and joins
 * the leading run of non-empty syslib slots into a parenthesized comma list. It then appends every
 * flag as YES or NO and finishes with the max return code if one is set. A null instance yields
 * null instead of a command. registerDefaultValues separately maps dotted unique keys to the three
 * max return code properties in PropertyMapper; the builders do not use those keys.
 */
package com.ibm.ftt.dataeditor.client.properties;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.properties.impl.PropertyMapper;

/**
 * The class implements the constants interface so the property ids can be used unqualified; all
 * its methods are static.
 */
public class PropertyGroupUtils implements PropertyGroupConstants {

	static final public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 


	//referenced property ids for invoking the compile programs
	public static final String UNIQUEKEY_COBOL_COMPILE_MAX_RETURN_CODE = "FILEMANAGER_SETTINGS.COBOL_COMPILE_MAX_RETURN_CODE";
	/**
	 * Each unique key is the group name, a dot and the property id, matching the two arguments
	 * passed to registerProperty for it.
	 */
	public static final String UNIQUEKEY_PLI_COMPILE_MAX_RETURN_CODE = "FILEMANAGER_SETTINGS.PLI_COMPILE_MAX_RETURN_CODE";
	public static final String UNIQUEKEY_HLASM_COMPILE_MAX_RETURN_CODE = "FILEMANAGER_SETTINGS.HLASM_COMPILE_MAX_RETURN_CODE";



	/**
	 * Registers the compile max return code properties of the
	 * FILEMANAGER_SETTINGS group with the property mapper under their unique keys.
	 */
	public static void registerDefaultValues()
	{
		//register the COBOL compile commands max return codes 
		PropertyMapper.registerProperty(UNIQUEKEY_COBOL_COMPILE_MAX_RETURN_CODE, "FILEMANAGER_SETTINGS", COBOL_COMPILE_MAX_RETURN_CODE);
		//register the PLI compile commands max return codes 
		PropertyMapper.registerProperty(UNIQUEKEY_PLI_COMPILE_MAX_RETURN_CODE, "FILEMANAGER_SETTINGS", PLI_COMPILE_MAX_RETURN_CODE);
		//register the HLASM compile commands max return codes 
		PropertyMapper.registerProperty(UNIQUEKEY_HLASM_COMPILE_MAX_RETURN_CODE, "FILEMANAGER_SETTINGS", HLASM_COMPILE_MAX_RETURN_CODE);
	}
	
	
	/**
	 * Returns a string containing the SETC system command encompassing all of the
	 * settable cobol compilation options.
	 * @param fmProperties
	 * @return String
	 */
	public static String getCobolCompilationOptionsCommand(ICategoryInstance fmProperties)
	{
		// The method returns null when fmProperties is null, so callers must check for null before
		// sending the command.
		String command = null;
		if (fmProperties != null) {
			InstanceHelper instanceHelper = new InstanceHelper(fmProperties);

			// The trailing space separates the command word from the first parameter. Every
			// parameter appended after it also ends in a space except the max return code.
			command = new String ("SETC ");
			
			//add the coma separated list of syslibs
			String [] syslibs ={	instanceHelper.getValue(COBOL_COMPILE_SYSLIB01),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB02),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB03),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB04),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB05),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB06),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB07),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB08),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB09),
								instanceHelper.getValue(COBOL_COMPILE_SYSLIB10)};
			
			// This stays null until the first non-blank syslib is seen, which lets the first value
			// go in without a leading comma.
			String commaSeparatedSyslibs = null;
			for (String syslib : syslibs) {
				if (syslib == null || syslib.length() == 0) {
					break;
				}
				if (commaSeparatedSyslibs == null) {
					commaSeparatedSyslibs = syslib;
				} else {
					commaSeparatedSyslibs = commaSeparatedSyslibs + "," + syslib;
				}
			}
			
			// Left empty when the first syslib slot is blank, so no CBLLIBS parameter appears at
			// all.
			String syslibsParm = new String ();
			
			if (commaSeparatedSyslibs != null) {
				syslibsParm = "CBLLIBS=(" + commaSeparatedSyslibs + ") ";
			}
			command = command + syslibsParm;
			
			//add the replacements
			String [] froms = { instanceHelper.getValue(COBOL_COMPILE_REPLACE_FROM01),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_FROM02),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_FROM03),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_FROM04),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_FROM05)};
			
			String [] tos = { instanceHelper.getValue(COBOL_COMPILE_REPLACE_TO01),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_TO02),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_TO03),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_TO04),
							instanceHelper.getValue(COBOL_COMPILE_REPLACE_TO05)};
			
			String replacementsParm = new String ();
			
			// With froms X, Y, blank and tos P, null, the loop yields "RFROM1=X RTO1=P RFROM2=Y
			// RTO2= " and stops at slot 3.
			for (int cnt=0;cnt<froms.length;cnt++) {
				if (froms [cnt] == null || froms [cnt].length() == 0) {
					break;
				}
				replacementsParm = replacementsParm + "RFROM" + (cnt+1) + "=" + froms [cnt] + " ";
				replacementsParm = replacementsParm + "RTO" + (cnt+1) + "=" + (tos [cnt] == null ? new String () : tos [cnt]) + " ";
			}
			command = command + replacementsParm;
			
			//add the booleans
			boolean dbcs = instanceHelper.getBooleanValue(COBOL_COMPILE_DBCS);
			// All four flags are always appended, so an unset property produces its NO form rather
			// than being omitted.
			command = command + (dbcs ? "DBCS=YES " : "DBCS=NO ");
			
			boolean cdpc = instanceHelper.getBooleanValue(COBOL_COMPILE_DECIMALPOINT_IS_COMMA);
			command = command + (cdpc ? "CDPC=YES " : "CDPC=NO ");
			
			boolean cae = instanceHelper.getBooleanValue(COBOL_COMPILE_ARITH_EXTEND);
			command = command + (cae ? "CAE=YES " : "CAE=NO ");
			
			boolean mixed = instanceHelper.getBooleanValue(COBOL_COMPILE_MIXED_CASE_FIELD_NAMES);
			command = command + (mixed ? "MIXED=YES " : "MIXED=NO ");
			
			//add the max return code
			String cblmaxrc = instanceHelper.getValue(COBOL_COMPILE_MAX_RETURN_CODE);
			// The max return code goes last with no trailing space, as raw text. A full result
			// could be "SETC CBLLIBS=(A,B) DBCS=NO CDPC=YES CAE=NO MIXED=NO CBLMAXRC=4"; without a
			// value the command ends in a space.
			if (cblmaxrc != null && cblmaxrc.length() > 0) {
				command = command + "CBLMAXRC=" + cblmaxrc;
			}
		}

		return command;
	}

	
	/**
	 * Returns a string containing the SETP system command encompassing all of the
	 * settable pli compilation options.
	 * @param fmProperties
	 * @return String
	 */
	public static String getPLICompilationOptionsCommand(ICategoryInstance fmProperties)
	{
		// Null is returned for a null instance, as in the COBOL builder.
		String command = null;
		if (fmProperties != null) {
			InstanceHelper instanceHelper = new InstanceHelper(fmProperties);

			// SETP follows the same steps as SETC but has no replacement pairs.
			command = new String ("SETP ");
			
			//add the coma separated list of syslibs
			String [] syslibs ={	instanceHelper.getValue(PLI_COMPILE_SYSLIB01),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB02),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB03),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB04),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB05),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB06),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB07),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB08),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB09),
								instanceHelper.getValue(PLI_COMPILE_SYSLIB10)};
			
			String commaSeparatedSyslibs = null;
			for (String syslib : syslibs) {
				if (syslib == null || syslib.length() == 0) {
					break;
				}
				if (commaSeparatedSyslibs == null) {
					commaSeparatedSyslibs = syslib;
				} else {
					commaSeparatedSyslibs = commaSeparatedSyslibs + "," + syslib;
				}
			}
			
			String syslibsParm = new String ();
			
			if (commaSeparatedSyslibs != null) {
				// PLILIBS is only added when at least the first syslib slot is filled.
				syslibsParm = "PLILIBS=(" + commaSeparatedSyslibs + ") ";
			}
			command = command + syslibsParm;
			
			//add the booleans
			boolean graphic = instanceHelper.getBooleanValue(PLI_COMPILE_GRAPHIC);
			// The four PLI flags are always present in this order.
			command = command + (graphic ? "GRAPHIC=YES " : "GRAPHIC=NO ");
			
			boolean bin63 = instanceHelper.getBooleanValue(PLI_COMPILE_63BIT_BINARY);
			command = command + (bin63 ? "BIN63=YES " : "BIN63=NO ");
			
			boolean dec31 = instanceHelper.getBooleanValue(PLI_COMPILE_31DIGIT_DECIMAL);
			command = command + (dec31 ? "DEC31=YES " : "DEC31=NO ");
			
			boolean unaligned = instanceHelper.getBooleanValue(PLI_COMPILE_UNALIGNED);
			command = command + (unaligned ? "UNALIGNED=YES " : "UNALIGNED=NO ");
			
			//add the max return code
			String plimaxrc = instanceHelper.getValue(PLI_COMPILE_MAX_RETURN_CODE);
			// Appended last without a trailing space, e.g. "SETP PLILIBS=(A) GRAPHIC=NO BIN63=NO
			// DEC31=YES UNALIGNED=NO PLIMAXRC=8".
			if (plimaxrc != null && plimaxrc.length() > 0) {
				command = command + "PLIMAXRC=" + plimaxrc;
			}
		}

		return command;
	}

	
	/**
	 * Returns a string containing the SETA system command encompassing all of the
	 * settable HLASM compilation options.
	 * @param fmProperties
	 * @return String
	 */
	public static String getHLASMCompilationOptionsCommand(ICategoryInstance fmProperties)
	{
		// Null is returned for a null instance.
		String command = null;
		if (fmProperties != null) {
			InstanceHelper instanceHelper = new InstanceHelper(fmProperties);

			// SETA has the same shape, with two flags and no replacement pairs.
			command = new String ("SETA ");
			
			//add the coma separated list of syslibs
			String [] syslibs ={	instanceHelper.getValue(HLASM_COMPILE_SYSLIB01),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB02),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB03),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB04),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB05),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB06),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB07),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB08),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB09),
								instanceHelper.getValue(HLASM_COMPILE_SYSLIB10)};
			
			String commaSeparatedSyslibs = null;
			for (String syslib : syslibs) {
				if (syslib == null || syslib.length() == 0) {
					break;
				}
				if (commaSeparatedSyslibs == null) {
					commaSeparatedSyslibs = syslib;
				} else {
					commaSeparatedSyslibs = commaSeparatedSyslibs + "," + syslib;
				}
			}
			
			String syslibsParm = new String ();
			
			if (commaSeparatedSyslibs != null) {
				// The result is an empty string unless the first HLASM syslib slot is filled.
				syslibsParm = "ASMLIBS=(" + commaSeparatedSyslibs + ") ";
			}
			command = command + syslibsParm;
			
			//add the booleans
			boolean dbcs = instanceHelper.getBooleanValue(HLASM_COMPILE_DBCS);
			// DBCS and NOALIGN are always emitted as YES or NO.
			command = command + (dbcs ? "DBCS=YES " : "DBCS=NO ");
			
			boolean noalign = instanceHelper.getBooleanValue(HLASM_COMPILE_NOALIGN);
			command = command + (noalign ? "NOALIGN=YES " : "NOALIGN=NO ");
			
			//add the max return code
			String asmmaxrc = instanceHelper.getValue(HLASM_COMPILE_MAX_RETURN_CODE);
			// With a value set, the command might read "SETA ASMLIBS=(A,B) DBCS=NO NOALIGN=YES
			// ASMMAXRC=4".
			if (asmmaxrc != null && asmmaxrc.length() > 0) {
				command = command + "ASMMAXRC=" + asmmaxrc;
			}
		}

		return command;
	}

	
}
