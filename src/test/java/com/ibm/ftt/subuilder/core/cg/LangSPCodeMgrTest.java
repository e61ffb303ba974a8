package com.ibm.ftt.subuilder.core.cg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.junit.jupiter.api.Test;

import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.db.models.db2.DB2Procedure;

/** Source generation of a COBOL stored procedure from the routine and its parameters. */
public class LangSPCodeMgrTest {

	/**
	 * P1 is IN CHAR(8) and AMOUNT is OUT DECIMAL(7,2); DECIMAL(7,2) becomes PIC S9(5)V9(2), with 7
	 * - 2 = 5 integer digits and 2 fraction digits.
	 */
	static DB2Procedure myproc(String language) {
		List<Parameter> parms = List.of(new Parameter(ParameterMode.IN, "P1", new CharacterStringDataType() {
			public String getName() { return "CHAR"; }
			public int getLength() { return 8; }
		}), new Parameter(ParameterMode.OUT, "AMOUNT", new ExactNumericDataType() {
			public String getName() { return "DECIMAL"; }
			public int getPrecision() { return 7; }
			public int getScale() { return 2; }
		}));
		return new DB2Procedure() {
			public String getName() { return "MYPROC"; }
			public Schema getSchema() { return () -> "IBMUSER"; }
			public String getDescription() { return null; }
			public List<Object> getExtendedOptions() { return List.of(); }
			public String getLanguage() { return language; }
			public List<Parameter> getParameters() { return parms; }
		};
	}

	/**
	 * The vendor and version select DB2 on z/OS, and the nanoTime suffix keeps each profile name
	 * unique.
	 */
	static IConnectionProfile db2OnZos() throws Exception {
		Properties base = new Properties();
		base.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		base.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		return ProfileManager.getInstance().createProfile("ZOS" + System.nanoTime(), "",
				"org.eclipse.datatools.connectivity.db.generic.connectionProfile", base);
	}

	@Test
	public void cobolProcedureGetsItsErrorAndPreReturnFragmentsOnce() throws Exception {
		// Each fragment is one DISPLAY line, so it can be found in the generated code; the temp
		// files are removed when the JVM exits.
		java.io.File error = java.io.File.createTempFile("error", ".cbl");
		java.io.File preReturn = java.io.File.createTempFile("prereturn", ".cbl");
		error.deleteOnExit();
		preReturn.deleteOnExit();
		java.nio.file.Files.writeString(error.toPath(), "           DISPLAY 'SQL ERROR'.\n");
		java.nio.file.Files.writeString(preReturn.toPath(), "           DISPLAY 'RETURNING'.\n");
		// Type 7 is used with COBOL routines and 6 with PL/I ones here, and the cast is needed for
		// the fragment setters.
		LangSPCodeMgrCOBOL mgr = (LangSPCodeMgrCOBOL) LangSPCodeMgrFactory.getSPCodeMgr(7);
		mgr.setExceptionFragment(error.getPath());
		mgr.setPreReturnFragment(preReturn.getPath());
		mgr.generateSource(db2OnZos(), myproc("COBOL"), new Vector<>(List.of(new SQLStatement("SELECT NAME FROM EMP"))), false);
		String code = mgr.getSPCode();

		assertTrue(code.contains("DISPLAY 'RETURNING'."), code);
		// Equal first and last indexes mean the error fragment was inserted exactly once.
		assertTrue(code.contains("DISPLAY 'SQL ERROR'.") && code.indexOf("DISPLAY 'SQL ERROR'.") == code.lastIndexOf("DISPLAY 'SQL ERROR'."), code);
	}

	@Test
	public void cobolProcedureDeclaresAndReceivesItsParameters() throws Exception {
		LangSPCodeMgr mgr = LangSPCodeMgrFactory.getSPCodeMgr(7);
		Vector<SQLStatement> dml = new Vector<>(List.of(new SQLStatement("SELECT NAME FROM EMP WHERE ID = :P1")));
		mgr.generateSource(db2OnZos(), myproc("COBOL"), dml, false);
		String code = mgr.getSPCode();

		assertTrue(code.contains("PROGRAM-ID. MYPROC."), code);
		assertTrue(code.contains("01 P1 PIC X(8)."), code);
		assertTrue(code.contains("01 AMOUNT PIC S9(5)V9(2) PACKED-DECIMAL."), code);
		// The parameters follow USING in their declaration order, one per line.
		assertTrue(code.contains("PROCEDURE DIVISION USING\n            P1\n            AMOUNT.\n"), code);
		assertTrue(code.contains("EXEC SQL\n            SELECT NAME FROM EMP WHERE ID = :P1\n            END-EXEC."), code);
	}

	@Test
	public void aDoubledQuoteStaysInsideItsStringLiteral() throws Exception {
		for (int type : new int[] { 7, 6 }) {
			LangSPCodeMgr mgr = LangSPCodeMgrFactory.getSPCodeMgr(type);
			// The literal holds a doubled single quote and double quotes, and both languages must
			// copy it unchanged.
			Vector<SQLStatement> dml = new Vector<>(List.of(new SQLStatement("SELECT NAME FROM EMP WHERE NOTE = 'it''s \"new\"' AND ID = :P1")));
			mgr.generateSource(db2OnZos(), myproc(type == 7 ? "COBOL" : "PLI"), dml, false);
			String code = mgr.getSPCode();

			assertTrue(code.contains("'it''s \"new\"'"), code);
		}
	}

	@Test
	public void pliProcedureWithAQueryItDoesNotReturnHasNoJavaLines() throws Exception {
		LangSPCodeMgr mgr = LangSPCodeMgrFactory.getSPCodeMgr(6);
		mgr.generateSource(db2OnZos(), myproc("PLI"), new Vector<>(List.of(new SQLStatement("SELECT NAME FROM EMP"))), false);
		String code = mgr.getSPCode();

		// With a query the procedure does not return, the code may contain neither "//" nor a
		// close of rs1.
		assertTrue(!code.contains("//") && !code.contains("rs1.close();\n"), code);
	}
}
