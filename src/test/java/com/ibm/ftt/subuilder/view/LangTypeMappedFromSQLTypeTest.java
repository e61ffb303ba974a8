package com.ibm.ftt.subuilder.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType;
import org.junit.jupiter.api.Test;

/** SQL-to-host-language type mapping of a stored procedure's parameters, through LangRoutineParameter. */
public class LangTypeMappedFromSQLTypeTest {

	static LangRoutineParameter decimal(int precision, int scale) {
		ExactNumericDataType type = new ExactNumericDataType() {
			public String getName() {
				return "DECIMAL";
			}

			public int getPrecision() {
				return precision;
			}

			public int getScale() {
				return scale;
			}
		};
		return new LangRoutineParameter(type, "DECIMAL", null, "COBOL", 5);
	}

	@Test
	public void decimalMapsToPackedDecimalPictures() {
		// DECIMAL(7,2) keeps 7 - 2 = 5 integer digits and 2 fraction digits.
		assertEquals("PIC S9(5)V9(2) PACKED-DECIMAL", decimal(7, 2).getCOBOLTypeName());
		// With scale equal to precision there are no integer digits, so only SV9(3) remains and no
		// PACKED-DECIMAL is added.
		assertEquals("PIC SV9(3)", decimal(3, 3).getCOBOLTypeName());
		assertEquals("DEC FIXED(7,2)", decimal(7, 2).getPLITypeName());
	}

	@Test
	public void decimalWithScaleZeroMapsToAnIntegerPicture() {
		// Scale 0 drops the V part in COBOL and the scale in PL/I.
		assertEquals("PIC S9(5)", decimal(5, 0).getCOBOLTypeName());
		assertEquals("DEC FIXED(5)", decimal(5, 0).getPLITypeName());
	}
}
