package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.BufferedWriter;
import java.io.IOException;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {
	
	/**
	 * Must be set before any write method is called; write calls throw NullPointerException
	 * otherwise.
	 */
	protected BufferedWriter bufferedWriter;
	
	
	/*
	 * Variables used for link- and go- properties 
	 */
	protected String cobolLinkEntryFlag = ""; protected String pliLinkEntryFlag = ""; protected String asmLinkEntryFlag = ""; protected String cppLinkEntryFlag = "";
	protected String cobolLinkEntryName = ""; protected  String pliLinkEntryName = ""; protected String asmLinkEntryName = ""; protected String cppLinkEntryName = "";
	protected String runInDebug = ""; protected String runInIntegratedDebug = "";
	protected String codeCoverage = ""; protected String codeIntegratedCoverage = "";
	protected String loadModuleLocation = "";
	protected String useIMS = "";
	protected String imsResLib = "";
	protected String useCICS = "";
	protected String useDB2 = "";
	
	
	/**
	 * Writes a JCL step that replaces the SYSIBM.SYSROUTINES_OPTS row of the routine.
	 */
	
	public boolean writeSPOptsStep(String schema, String routineName, String buildDate, String buildTime, String prelinkOpts, String buildOwner ) {
		// res is never set false, so the method always returns true.
		boolean res = true;
		String optSPStr = "";
		String buildStatus = "";
		  String buildSchema = "";
		  String buildName="";
		  String ibmReqd = "";
		  String precompileOpts = "";
		  String compileOpts = "";
		  String linkOpts = "";
		  String bindOpts = "";
		  String sourceDSN = "";
		  String debugMode ="0";
		  
		try {
			optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			      
			optSPStr = "//* Update system tables SYSIBM.SYSROUTINES_OPTS                            *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "//*";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// COND=(4,LT) skips this step when an earlier step ended with a return code above 4.
			optSPStr = "//SPSTEP3 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			      
			optSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "DELETE FROM SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// DELETE then INSERT keeps one row per schema and routine name; running the step twice
			// leaves the same single row.
			optSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "INSERT INTO SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// Each quoted value ends its line with a comma except the last one, which is followed
			// by the closing ");" line.
			optSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(routineName) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(buildDate) + "," + quoted(buildTime) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// Column order must match SYSIBM.SYSROUTINES_OPTS, since the INSERT lists no columns.
			// buildOwner is upper-cased here, so a null owner throws NullPointerException before
			// the row is closed.
			optSPStr = quoted(buildStatus) + "," + quoted(buildSchema) + "," + quoted(buildName) + "," +  quoted(buildOwner.toUpperCase()) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(ibmReqd) + "," + quoted(precompileOpts) + "," + quoted(compileOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(prelinkOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// debugMode is always "0" and the build, option and source columns other than
			// prelinkOpts are always empty strings.
			optSPStr = quoted(linkOpts) + "," + quoted(bindOpts) + "," + quoted(sourceDSN) + "," + quoted(debugMode);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = ");";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// This banner line is assigned but never written; only the newline that follows
			// reaches the output.
			optSPStr = "//*******************************************************************";
			gettanewLine();
		        
		}catch (IOException e) {
			// A write failure is only printed; res stays true, so callers cannot tell a partial
			// step from a complete one.
			e.printStackTrace();
			
		}
		
		return res;
		
	}
	
	
	
	/**
	 *  Reads the link-and-go properties of the resource into the fields.
	 * @param resource 
	 */
	
	private void getPropertiesForLinkandGo(IPhysicalResource resource) {
		
		// Every field below is overwritten on each call, so values from an earlier resource never
		// carry over for the main-program, runtime and load-module keys.
		IResourcePropertiesInput optionsProps = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		// The language is compared case-insensitively; for a language other than COBOL or PLI the
		// IMS, CICS and DB2 fields keep their previous values.
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useIMS = optionsProps.getProperty("COBOL.IMS.USEIMS");
			imsResLib = optionsProps.getProperty("COBOL.IMS.LIBRARY");
			
			useCICS = optionsProps.getProperty("COBOL.CICS.USECICS");
			useDB2 = optionsProps.getProperty("COBOL.DB2.USEDB2");
				
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useIMS = optionsProps.getProperty("PLI.IMS.USEIMS");
			imsResLib = optionsProps.getProperty("PLI.IMS.LIBRARY");
			
			useCICS = optionsProps.getProperty("PLI.CICS.USECICS");
			useDB2 = optionsProps.getProperty("PLI.DB2.USEDB2");
		}
	
		
			
		// link-and-go properties

		/*
		 * HANDLE MAIN PROGRAMS
		 */
		cobolLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.COBOL");
		// Each language has its own flag and name pair, read whether or not the resource is in
		// that language.
		cobolLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.COBOL.NAME");
		
		pliLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.PLI");
		pliLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.PLI.NAME");
	
		asmLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.ASM");
		asmLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.ASM.NAME");
	
		cppLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.CPP");
		cppLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.CPP.NAME");

		/* 
		 * HANDLE RUNTIME DETAILS
		 */
		runInDebug = optionsProps.getProperty("RUNTIME.DEBUG");
		codeCoverage = optionsProps.getProperty("RUNTIME.CODECOVERAGE");

		/*
		 * HANDLE INTEGRATED DEBUG AND COVERAGE
		 */
		runInIntegratedDebug =  optionsProps.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"); 
		// Integrated debug and coverage are read from keys separate from the plain runtime ones,
		// so both kinds can be set at once.
		codeIntegratedCoverage =  optionsProps.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"); 

		/*
		 * HANDLE LOAD MODULE LOCATION
		 */
		loadModuleLocation = optionsProps.getProperty("LINK.LOAD.MODULE");
	
		
	}
	
	
	
	
	
}
