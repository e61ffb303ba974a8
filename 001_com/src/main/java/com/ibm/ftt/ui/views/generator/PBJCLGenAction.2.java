package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.builders.PBBuilderUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import java.io.BufferedWriter;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Action that generates JCL for the selected resources.
 */
public class PBJCLGenAction extends SelectionListenerAction {
	
	Vector xResourceVector;
	Vector xStepNumVector;
	Vector xDSNMemberNameVector;
	
	BufferedWriter bw;

	protected PBWorkspace fPBWorkspace;

	protected String CompileFileExtension 	= PBPlugin.getResource("%PBJCLGenAction.FileExt1");	
////////////////////////////////////////////////////////////////////
	public boolean compileStepGeneration(IResource resourceForCompile) 
	{
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		String CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
		
		String ss = "/";
		ss = ss+"/";

		String endss = "/";
		endss = endss+"*";
		String space14 = "             ";
		String pliSuffix = "pli";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String asmSuffix = "asm";
		
		String JCLRemoveJCL = ss+"******************************************************";
		String JCLRemoveMSG = ss+"*GENERATED CLEAN UP SECTION                          *";
		String JCLRemoveStep = ss+"DELIST EXEC PGM=IDCAMS";
		String JCLRemoveStep2 = ss+"SYSPRINT DD SYSOUT=*";
		String JCLRemoveStep3 = "IF LASTCC = 8 THEN SET MAXCC = 4";

		// Writes one set of steps per resource in xResourceVector. Any precompile or translate
		// step comes first, then the compile step, all through the shared writer bw.
		try
		{
			for (int vi=0; vi < xResourceVector.size(); vi++)
	        { 
				IResource zresource1 = (IResource)xResourceVector.elementAt(vi);
	            IResource resource = zresource1;
	            IPath fullPathName = resource.getFullPath();
	            IPath locationPathName = resource.getLocation();
	            IPath projectName = resource.getFullPath();
	            IPath locProjectName = resource.getLocation();				
	            IProject zproject  = resource.getProject();
	            String stringStr = locationPathName.toString();
	            // This overwrites the field for every resource, so after the loop it holds the
	            // last resource's extension.
	            CompileFileExtension 	= zresource1.getFileExtension();
				PBBuilderUtil butil 	= new PBBuilderUtil();	            
				String langPrefix = null;
				boolean DBRMWritten = false;
	            boolean SYSINWritten = false;
	            boolean pliType = false;
	            boolean cobType = false;
	            boolean asmType = false;
				
	            if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix))
				{
	            	langPrefix = cblSuffix;
	            	cobType = true;
				}
	            if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
	            {
	            	langPrefix = pliSuffix;
	            	pliType = true;
	            }
	            if (CompileFileExtension.equalsIgnoreCase(asmSuffix))
	            {
	            	langPrefix = asmSuffix;
	            	asmType = true;
	            }
	            
	            String prefix 		= PBPlugin.PB_ID;
				
				prefix = prefix + langPrefix;
				String compilerName = null;
				
				String compileOptions = null;
				String listingOutputDataset = null;
				String objectDeckDataset = null;
				String copyLibraries = null;
				String compileSteplib = null;
				String additionalCompileJCL = null;
				String xmlDataset = null;
				
				String saveCompileListingboolean = null;
				String saveObjectDeckboolean = null;

// Runtime properties	    	
				String RuntimeIMSboolean 		= null;
				String RuntimeCICSboolean 		= null;
				String RuntimeCICSModuleName = null;
				String RuntimeCICSTranslatorboolean = null;
				String RuntimeCICSSeptTransboolean	= null;				
				String RuntimeTranslatorOptions = null;
				String RuntimeTranslatorSteplib = null;
				String RuntimeTranslatorSyslib = null;
				String RuntimeUpdateCICS		= null;
				String RuntimeUpdateCICSRegion = null;
				
				String RuntimeDB2boolean = null;
				String RuntimeDB2ModuleName = null;
				String RuntimeDB2COProcessboolean = null;
				String RuntimeDB2PreProcessboolean = null;
				String RuntimeCOProcessorOptions = null;
				String RuntimeCOProcessorSteplib = null;
				String RuntimeCOProcessorSyslib = null;
				String RuntimeDB2DBRM = null;
				String RuntimeSYSTSIN = null;
				
				if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix))
				{
					compilerName = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.MAINMODULE",resource);
					compileSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.DATASETNAME",resource);
					compileOptions = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS",resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT",resource);
					objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK",resource);
					copyLibraries = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.COPYLIBRARIES",resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.ADDITIONALJCL",resource);
					
// Get Runtime options					
					RuntimeCICSboolean        = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
					RuntimeCICSTranslatorboolean        = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.INTTRANSLATOR",resource);
					RuntimeCICSSeptTransboolean        = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SEPTRANSLATOR",resource);					
					RuntimeCICSModuleName    = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.MAINMODULE",resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.DATASETNAME",resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.OPTIONS",resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SYSLIB",resource);
					RuntimeUpdateCICS	= fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS",resource);
					RuntimeUpdateCICSRegion	= fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID",resource);
					RuntimeDB2boolean   = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2",resource);
					RuntimeDB2COProcessboolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.COPROCESSOR",resource);
					RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.PRECOMPILER",resource);
					RuntimeDB2ModuleName   = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.MAINMODULE",resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DATASETNAME",resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.OPTIONS",resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSLIB",resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION",resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN",resource);
					RuntimeIMSboolean         = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS",resource);
				}
				
	            if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
				{
	            	compilerName = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.MAINMODULE",resource);
	            	compileSteplib = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.DATASETNAME",resource);
					compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS",resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT",resource);
					objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",resource);
					copyLibraries = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.INCLIBRARIES",resource);
					xmlDataset =  fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT",resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.ADDITIONALJCL",resource);
					
// Get Runtime options
					RuntimeCICSboolean        = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",resource);
					RuntimeCICSTranslatorboolean        = fPBWorkspace.getPropertyOrOverride("PLI.CICS.INTTRANSLATOR",resource);
					RuntimeCICSSeptTransboolean        = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SEPTRANSLATOR",resource);					
					RuntimeCICSModuleName    = fPBWorkspace.getPropertyOrOverride("PLI.CICS.MAINMODULE",resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.DATASETNAME",resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("PLI.CICS.OPTIONS",resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SYSLIB",resource);
					RuntimeUpdateCICS	= fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS",resource);
					RuntimeUpdateCICSRegion	= fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID",resource);					
					RuntimeDB2boolean   = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2",resource);
					RuntimeDB2COProcessboolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.COPROCESSOR",resource);
					RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.PRECOMPILER",resource);
					RuntimeDB2ModuleName   = fPBWorkspace.getPropertyOrOverride("PLI.DB2.MAINMODULE",resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DATASETNAME",resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("PLI.DB2.OPTIONS",resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSLIB",resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION",resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN",resource);
					RuntimeIMSboolean         = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS",resource);
				}

	            if (CompileFileExtension.equalsIgnoreCase(asmSuffix))
				{
	            	compilerName    = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE",resource);
	            	compileSteplib  = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.DATASETNAME",resource);
					compileOptions  = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS",resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT",resource);
					objectDeckDataset    = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK",resource);
					copyLibraries        = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES",resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.ADDITIONALJCL",resource);
					
// Get Runtime options
					RuntimeCICSboolean        = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS",resource);
					RuntimeCICSModuleName    = fPBWorkspace.getPropertyOrOverride("ASM.CICS.MAINMODULE",resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("ASM.CICS.DATASETNAME",resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("ASM.CICS.OPTIONS",resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("ASM.CICS.SYSLIB",resource);
					RuntimeUpdateCICS	= fPBWorkspace.getPropertyOrOverride("ASM.CICS.UPDATECICS",resource);
					RuntimeUpdateCICSRegion	= fPBWorkspace.getPropertyOrOverride("ASM.CICS.REGIONID",resource);					
					RuntimeDB2boolean   = fPBWorkspace.getPropertyOrOverride("ASM.DB2.USEDB2",resource);
					RuntimeDB2ModuleName   = fPBWorkspace.getPropertyOrOverride("ASM.DB2.MAINMODULE",resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DATASETNAME",resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("ASM.DB2.OPTIONS",resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSLIB",resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DBRMLOCATION",resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSTSIN",resource);
				}
				
				// StringTokenizer rejects a null string, so every property read for this language
				// must come back non-null or the whole run ends in the catch below.
				StringTokenizer tCompileOptions = new StringTokenizer(compileOptions);
				StringTokenizer tListingOutputDataset = new StringTokenizer(listingOutputDataset);
				StringTokenizer tObjectDeckDataset = new StringTokenizer(objectDeckDataset);
				StringTokenizer tCopyLibraries = new StringTokenizer(copyLibraries);
				StringTokenizer tCompileSteplib = new StringTokenizer(compileSteplib);
				boolean xinfoXMLFound = false;
				boolean adexitElaxmguxFound = false;
				
				Integer stepInt = new Integer(vi);
				String stepnumstr = stepInt.toString();
				String stepnumprefix = "";
				// Pads the step number to four digits: step 0 gets "000" giving "0000", step 42
				// gets "00" giving "0042", step 1234 gets nothing. Past 9999 the number grows
				// beyond four digits and the name no longer fits the fixed-width slice used later
				// for the object dataset.
				if ((vi <= 999))
				{
					stepnumprefix = stepnumprefix + "0"; 
				}
				if ((vi <= 99))
				{
					stepnumprefix = stepnumprefix + "0"; 
				}
				if ((vi <= 9))
				{
					stepnumprefix = stepnumprefix + "0"; 
				}
				
				boolean RuntimeCICS;
				boolean RuntimeIMS;
				boolean RuntimeDB2;

				// Assembler has no runtime settings, so CICS, IMS and DB2 are forced off instead
				// of reading flags that were never fetched.
				if (asmType)
				{
					RuntimeCICS = false;
					RuntimeIMS = false;
					RuntimeDB2 = false;
				}
				else
				{
					// For COBOL and PL/I these flags are dereferenced directly, so a missing CICS,
					// IMS or DB2 property ends generation for all remaining resources, through the
					// catch.
					if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeCICS = true;
					}
					else
					{
						RuntimeCICS = false;
					}
					if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeIMS = true;
					}
					else
					{
						RuntimeIMS = false;
					}
					
					if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeDB2 = true;
					}
					else
					{
						RuntimeDB2 = false;
					}
				}

				if (cobType || pliType)
				{
					boolean RuntimeCICSTranslator=false;
					boolean RuntimeDB2COProcessor=false;

					if (RuntimeCICSTranslatorboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeCICSTranslator = true;
					}
					else
					{
						RuntimeCICSTranslator = false;
					}
					if (RuntimeDB2COProcessboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeDB2COProcessor = true;
					}
					else
					{
						RuntimeDB2COProcessor = false;
					}

					StringTokenizer tRuntimeCOProcessorOptions = new StringTokenizer(RuntimeCOProcessorOptions);
					StringTokenizer tRuntimeCOProcessorSteplib = new StringTokenizer(RuntimeCOProcessorSteplib);
					StringTokenizer tRuntimeCOProcessorSyslib = new StringTokenizer(RuntimeCOProcessorSyslib);
					StringTokenizer tRuntimeTranslatorOptions = new StringTokenizer(RuntimeTranslatorOptions);
					StringTokenizer tRuntimeTranslatorSteplib = new StringTokenizer(RuntimeTranslatorSteplib);
					StringTokenizer tRuntimeTranslatorSyslib = new StringTokenizer(RuntimeTranslatorSyslib);
					StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);
					StringTokenizer tCompileOptions2 = new StringTokenizer(compileOptions);

// Look for an XINFO(XML) option among the PL/I compile options
					if (pliType)
					{
						while (tCompileOptions2.hasMoreTokens() == true && xinfoXMLFound == false)
						{
							String srchStr = tCompileOptions2.nextToken();
							if ((srchStr.toUpperCase().indexOf("XINFO") > -1)
							 && (srchStr.toUpperCase().indexOf("XML") > -1))
							{
								xinfoXMLFound = true;
							}
						}
					}

					// The tokenizer above may have been partly consumed, so a fresh one is needed
					// before the COBOL scan.
					tCompileOptions2 = new StringTokenizer(compileOptions);
					if (cobType)
					{
						while (tCompileOptions2.hasMoreTokens() == true && adexitElaxmguxFound == false)
						{
							String srchStr = tCompileOptions2.nextToken();
							if ((srchStr.toUpperCase().indexOf("ADEXIT") > -1)
							 && (srchStr.toUpperCase().indexOf("ELAXMGUX") > -1))
							{
								adexitElaxmguxFound = true;
							}
						}
					}
					// Maps the two extensions of each language to a single compile type, FileExt1
					// or FileExt4. This type decides which compile-step layouts are written below.
					// If the extension matches none of them, the type keeps the value it was given
					// before the loop or in an earlier pass.
					if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
					{
						CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
					}
					if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt2")))
					{
						CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
					}
					if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
					{
						CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt4");
					}
					if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt5")))
					{
						CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt4");
					}

					if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
					{
					}
					if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
					{
					}

// RUNTIME Stuff

					if (adexitElaxmguxFound || xinfoXMLFound)
					{
					}
					else
					{
						// The separate DB2 precompile step runs only when both DB2 and the
						// precompiler flag are "TRUE". It gets a "P" step name with the same
						// padded number as the compile step, so steps for one resource share a
						// number.
						if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")
						&& RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))	
						{
							String pstepstr 	= "P"+stepnumprefix+stepnumstr;
							String pstepLine = null;
							if ((RuntimeCOProcessorOptions == null) || (RuntimeCOProcessorOptions.equalsIgnoreCase("")))
							{
								pstepLine = ss+pstepstr+" EXEC PGM=" + RuntimeDB2ModuleName + ",REGION=2048K";
							}
							else
							{
								pstepLine = ss+pstepstr+" EXEC PGM=" + RuntimeDB2ModuleName + ",REGION=2048K,";
							}

								bw.write(pstepLine.toUpperCase());
								gettanewLine();
								boolean writingParmHeader = false;
								if (tRuntimeCOProcessorOptions.hasMoreTokens() == true)
								{
									pstepLine = ss+"     PARM=(";
									bw.write(pstepLine);
									writingParmHeader = true;
								}
								// Each option is quoted, and the PARM list is spread over
								// continuation lines. The first value shares the "PARM=(" line,
								// later ones start a new "//" line, and the last gets ")" in place
								// of ",".
								while (tRuntimeCOProcessorOptions.hasMoreTokens() == true)
								{
									if (writingParmHeader)
									{
										pstepLine = "'"+tRuntimeCOProcessorOptions.nextToken()+"'";
										writingParmHeader = false;
									}
									else
									{
										pstepLine = ss+"    '"+tRuntimeCOProcessorOptions.nextToken()+"'";
									}
									if (tRuntimeCOProcessorOptions.hasMoreTokens() == true)
									{
										pstepLine = pstepLine + ",";
									}
									else
									{
										pstepLine = pstepLine + ")";
									}
									bw.write(pstepLine.toUpperCase());
									gettanewLine();
								}
								if (tRuntimeCOProcessorSteplib.hasMoreTokens() == true)
								{
									pstepLine = ss+"STEPLIB DD DSN="+tRuntimeCOProcessorSteplib.nextToken().trim()+",";
									bw.write(pstepLine.toUpperCase());
									gettanewLine();
									pstepLine = ss+"        DISP=SHR";
									bw.write(pstepLine);
									gettanewLine();
								}
								while (tRuntimeCOProcessorSteplib.hasMoreTokens() == true)
								{
									pstepLine = ss+"        DD DSN="+tRuntimeCOProcessorSteplib.nextToken().trim()+",";
									bw.write(pstepLine.toUpperCase());
									gettanewLine();
									pstepLine = ss+"        DISP=SHR";
									bw.write(pstepLine);
									gettanewLine();
								}
 
								if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
								{
									RuntimeDB2 = true;
								}
								else
								{
									RuntimeDB2 = false;
								}
								// The member name is taken from the parallel vector at the same
								// index as the resource, so xDSNMemberNameVector must have at
								// least as many entries as xResourceVector.
								if (RuntimeDB2 && tRuntimeDB2DBRM.hasMoreTokens() == true)
								{
									String DB2DBRMStr = "";
									DB2DBRMStr = ss+"DBRMLIB  DD  DSN=";
									DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
									DB2DBRMStr = DB2DBRMStr+"("+xDSNMemberNameVector.elementAt(vi)+"),DISP=SHR";
									bw.write(DB2DBRMStr.toUpperCase());
									gettanewLine();
								}
								DBRMWritten = true;

								// The precompiler writes its modified source to the temporary
								// dataset &&DSNHOUT and passes it on. The translator or the
								// compile step later reads it with DISP=(OLD,DELETE).
								String SYSCINLine = ss+"SYSCIN   DD  DISP=(MOD,PASS),DSN=&&DSNHOUT,UNIT=VIO,";
								bw.write(SYSCINLine.toUpperCase());
								gettanewLine();
								SYSCINLine = ss+space14+"SPACE="+"(800,(2500,2500))";
								bw.write(SYSCINLine.toUpperCase());
								gettanewLine();
								if (tRuntimeCOProcessorSyslib.hasMoreTokens() == true)
								{
									pstepLine = ss+"SYSLIB DD DSN="+tRuntimeCOProcessorSyslib.nextToken().trim()+",";
									bw.write(pstepLine.toUpperCase());
									gettanewLine();
									pstepLine = ss+"     DISP=SHR";
									bw.write(pstepLine);
									gettanewLine();
								}
								while (tRuntimeCOProcessorSyslib.hasMoreTokens() == true)
								{
									pstepLine = ss+"     DD DSN="+tRuntimeCOProcessorSyslib.nextToken().trim()+",";
									bw.write(pstepLine.toUpperCase());
									gettanewLine();
									pstepLine = ss+"     DISP=SHR";
									bw.write(pstepLine);
									gettanewLine();
								}
								
								String preProcLine = ss+"SYSPRINT DD  SYSOUT=*,DCB=BLKSIZE=13300";
								bw.write(preProcLine.toUpperCase());
								gettanewLine();
								preProcLine = ss+"SYSUDUMP DD  SYSOUT=*,DCB=BLKSIZE=13300";
								bw.write(preProcLine.toUpperCase());
								gettanewLine();
								preProcLine = ss+"SYSTERM  DD  SYSOUT=*,DCB=BLKSIZE=13300";
								bw.write(preProcLine.toUpperCase());
								gettanewLine();
								preProcLine = ss+"SYSUT1   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
								bw.write(preProcLine.toUpperCase());
								gettanewLine();
								preProcLine =ss+"SYSUT2   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
								bw.write(preProcLine.toUpperCase());
								gettanewLine();
								JCLWriteSysinCard(resource);
								SYSINWritten = true;

							}
					}

					if ( adexitElaxmguxFound || xinfoXMLFound)
					{ 
					}
					else
					{
							if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")
							&& RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))	{
								String pstepstr 	= "T"+stepnumprefix+stepnumstr;
								String pstepLine = null;
								if ((RuntimeTranslatorOptions == null) || (RuntimeTranslatorOptions.equalsIgnoreCase("")))
								{
									pstepLine = ss+pstepstr+" EXEC PGM=" + RuntimeCICSModuleName + ",REGION=2048K";
								}
								else
								{
									pstepLine = ss+pstepstr+" EXEC PGM=" + RuntimeCICSModuleName + ",REGION=2048K,";
								}

									bw.write(pstepLine.toUpperCase());
									gettanewLine();
									boolean writingParmHeader = false;
									if (tRuntimeTranslatorOptions.hasMoreTokens() == true)
									{
										pstepLine = ss+"     PARM=(";
										bw.write(pstepLine);
										writingParmHeader = true;
									}
									while (tRuntimeTranslatorOptions.hasMoreTokens() == true)
									{
										if (writingParmHeader)
										{
											pstepLine = "'"+tRuntimeTranslatorOptions.nextToken()+"'";
											writingParmHeader = false;
										}
										else
										{
											pstepLine = ss+"    '"+tRuntimeTranslatorOptions.nextToken()+"'";
										}
										if (tRuntimeTranslatorOptions.hasMoreTokens() == true)
										{
											pstepLine = pstepLine + ",";
										}
										else
										{
											pstepLine = pstepLine + ")";
										}
										bw.write(pstepLine.toUpperCase());
										gettanewLine();
									}
									if (tRuntimeTranslatorSteplib.hasMoreTokens() == true)
									{
										pstepLine = ss+"STEPLIB DD DSN="+tRuntimeTranslatorSteplib.nextToken().trim()+",";
										bw.write(pstepLine.toUpperCase());
										gettanewLine();
										pstepLine = ss+"        DISP=SHR";
										bw.write(pstepLine);
										gettanewLine();
									}
									while (tRuntimeTranslatorSteplib.hasMoreTokens() == true)
									{
										pstepLine = ss+"        DD DSN="+tRuntimeTranslatorSteplib.nextToken().trim()+",";
										bw.write(pstepLine.toUpperCase());
										gettanewLine();
										pstepLine =ss+"        DISP=SHR";
										bw.write(pstepLine);
										gettanewLine();
									}
									if (tRuntimeTranslatorSyslib.hasMoreTokens() == true)
									{
										pstepLine = ss+"SYSLIB DD DSN="+tRuntimeTranslatorSyslib.nextToken().trim()+",";
										bw.write(pstepLine.toUpperCase());
										gettanewLine();
										pstepLine = ss+"     DISP=SHR";
										bw.write(pstepLine);
										gettanewLine();
									}
									while (tRuntimeTranslatorSyslib.hasMoreTokens() == true)
									{
										pstepLine = ss+"     DD DSN="+tRuntimeTranslatorSyslib.nextToken().trim()+",";
										bw.write(pstepLine.toUpperCase());
										gettanewLine();
										pstepLine = ss+"     DISP=SHR";
										bw.write(pstepLine);
										gettanewLine();
									}
									String preProcLine = ss+"SYSPRINT DD  SYSOUT=*,DCB=BLKSIZE=13300";
									bw.write(preProcLine.toUpperCase());
									gettanewLine();
									String SYSPUNCHLine = ss+"SYSPUNCH   DD  DISP=(MOD,PASS),DSN=&&SYSCIN,UNIT=VIO,";
									bw.write(SYSPUNCHLine.toUpperCase());
									gettanewLine();
									SYSPUNCHLine = ss+space14+"SPACE="+"(1800,(2500,2500))";
									bw.write(SYSPUNCHLine.toUpperCase());
									gettanewLine();
									
									// If the precompiler ran first, the translator takes that
									// step's &&DSNHOUT output as input, chaining precompile, then
									// translate, then compile. Otherwise it reads the original
									// source card.
									if (SYSINWritten)
									{
										String SYSINLine = ss+"SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
										bw.write(SYSINLine);
										gettanewLine();
									}
									else
									{
										JCLWriteSysinCard(resource);
										SYSINWritten = true;
									}
								}
					}
					
	        				
				}			
				
				// The step name is recorded in xStepNumVector at index vi. The SYSLIN override
				// later reads it back at that same index, so this must be added before that
				// lookup.
				String stepstr 	= PBPlugin.getResource("%PBJCLGenAction.Step")+stepnumprefix+stepnumstr;
				xStepNumVector.addElement(stepstr);
				
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
				{
					String stepLine = null;
					// A trailing comma on the EXEC line is required only when a PARM continuation
					// line follows. An empty option string must therefore end the line without
					// one, or the JCL would expect a continuation.
					if ((compileOptions == null) || (compileOptions.equalsIgnoreCase("")))
					{
						stepLine = ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K";
					}
					else
					{
						stepLine = ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K,";
					}
					bw.write(stepLine.toUpperCase());
					gettanewLine();
					String parmLine = "";
					boolean writingParmHeader = false;
					if (tCompileOptions.hasMoreTokens() == true)
					{
						parmLine = ss+"     PARM=(";
						bw.write(parmLine);
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens() == true)
					{
						if (writingParmHeader)
						{
							parmLine = "'"+tCompileOptions.nextToken()+"'";
							writingParmHeader = false;
						}
						else
						{
							parmLine = ss+"    '"+tCompileOptions.nextToken()+"'";
						}
						if (tCompileOptions.hasMoreTokens() == true)
						{
							parmLine = parmLine + ",";
						}
						else
						{
							parmLine = parmLine + ")";
						}
						bw.write(parmLine.toUpperCase());
						gettanewLine();
					}
				}

				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
				{
					String stepLine = null;
					if ((compileOptions == null) || (compileOptions.equalsIgnoreCase("")))
					{
						stepLine = ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K";
					}
					else
					{
						stepLine = ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K,";
					}
					bw.write(stepLine.toUpperCase());
					gettanewLine();
					String parmLine = "";
					boolean writingParmHeader = false;
					if (tCompileOptions.hasMoreTokens() == true)
					{
						parmLine = ss+"     PARM=(";
						bw.write(parmLine);
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens() == true)
					{
						if (writingParmHeader)
						{
							parmLine = "'"+tCompileOptions.nextToken()+"'";
							writingParmHeader = false;
						}
						else
						{
							parmLine = ss+"    '"+tCompileOptions.nextToken()+"'";
						}
						if (tCompileOptions.hasMoreTokens() == true)
						{
							parmLine = parmLine + ",";
						}
						else
						{
							parmLine = parmLine + ")";
						}
						bw.write(parmLine.toUpperCase());
						gettanewLine();
					}
				}

				// For this type, options are joined into one quoted PARM string on a single line,
				// unlike the per-line list used above. Without options, the line holds just a
				// blank and gets written as is.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					String stepLine = null;
					if ((compileOptions == null) || (compileOptions.equalsIgnoreCase("")))
					{
						stepLine =  ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K";
					}
					else
					{
						stepLine =  ss+stepstr+" EXEC PGM=" + compilerName + ",REGION=2048K,";
					}
					bw.write(stepLine.toUpperCase());
					gettanewLine();
					String parmLine = " ";
					if (tCompileOptions.hasMoreTokens() == true)
					{
						parmLine =  ss+"     PARM='";
					}
					while (tCompileOptions.hasMoreTokens() == true)
					{
						parmLine = parmLine + tCompileOptions.nextToken();
						if (tCompileOptions.hasMoreTokens() == true)
						{
							parmLine = parmLine + ",";
						}
						else
						{
							parmLine = parmLine + "'";
						}
					}
					if (parmLine != null && (!parmLine.equalsIgnoreCase("")))
					{
						bw.write(parmLine.toUpperCase());
					}
					gettanewLine();
				}
				
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
				||  CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")) )
				{
					if (tCompileSteplib.hasMoreTokens() == true)
					{
						String stepLibStr = ss+"STEPLIB DD DSN="+tCompileSteplib.nextToken().trim()+",";
						bw.write(stepLibStr.toUpperCase());
						gettanewLine();
						stepLibStr = ss+"        DISP=SHR";
						bw.write(stepLibStr);
						gettanewLine();
					}
					while (tCompileSteplib.hasMoreTokens() == true)
					{
						String stepLibStr = ss+"        DD DSN="+tCompileSteplib.nextToken().trim()+",";
						bw.write(stepLibStr.toUpperCase());
						gettanewLine();
						stepLibStr = ss+"        DISP=SHR";
						bw.write(stepLibStr);
						gettanewLine();
					}
				}

				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
				||  (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
				||  (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6"))))
				{
					// Each listed listing dataset gets a SYSPRINT DD with this resource's member
					// name. With no dataset, output goes to SYSOUT.
					if ((listingOutputDataset != null) && (!listingOutputDataset.equals("")))
					{
						while (tListingOutputDataset.hasMoreTokens() == true)
						{
							String sysprintStr = ss+"SYSPRINT DD DSN=" + tListingOutputDataset.nextToken().trim();
							sysprintStr = sysprintStr + "("+xDSNMemberNameVector.elementAt(vi)+"),DISP=SHR";
							bw.write(sysprintStr.toUpperCase());
							gettanewLine();
						}
					}
					else
					{								
						String sysprintStr = ss+"SYSPRINT DD SYSOUT=*";
						bw.write(sysprintStr.toUpperCase());
						gettanewLine();
					}
				}				
				if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
				{
					StringTokenizer txmlDataset = new StringTokenizer(xmlDataset);
					if (txmlDataset.hasMoreTokens() == true)
					{
						String sysxmlsdStr = ss + "SYSXMLSD DD DSN=";
						sysxmlsdStr = sysxmlsdStr + txmlDataset.nextToken()+"("+(xDSNMemberNameVector.elementAt(vi)).toString().toUpperCase()+"),DISP=SHR";
						
						bw.write(sysxmlsdStr.toUpperCase());
						gettanewLine();
					}
				}
				String sysadataStr = ss+"SYSADATA DD DUMMY";
				bw.write(sysadataStr);
				gettanewLine();
		
			// This recomputes the DB2 flag for the DBRMLIB written into the compile step itself.
			// That only happens for the coprocessor, since the precompiler path wrote its own
			// DBRMLIB earlier.
			if ((cobType || pliType)
			&& (RuntimeDB2boolean.equalsIgnoreCase("TRUE")))
			{
				RuntimeDB2 = true;
			}
			else
			{
				RuntimeDB2 = false;
			}
			if (RuntimeDB2 && (cobType || pliType)) // Writing to DBRMLIB
			{
				if (RuntimeDB2COProcessboolean.equalsIgnoreCase("TRUE"))
				{
					StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);

					if (tRuntimeDB2DBRM.hasMoreTokens() == true)
					{
						String DB2DBRMStr = "";
						DB2DBRMStr = ss+"DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
						DB2DBRMStr = DB2DBRMStr+"("+xDSNMemberNameVector.elementAt(vi)+"),DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
						gettanewLine();
					}
				}
			}
				
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
				||	CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))
				||	CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					// With no object deck dataset, the object is passed in a temporary dataset
					// named after the step number so later steps can find it. The SYSLIN DD is
					// qualified with the step name, which is an override form.
					if ((objectDeckDataset != null) && (!objectDeckDataset.equals("")))
					{
						if (tObjectDeckDataset.hasMoreTokens() == true)
						{
							String syslinStr =  ss+xStepNumVector.elementAt(vi)+".SYSLIN DD DSN="+tObjectDeckDataset.nextToken().trim()+"("+xDSNMemberNameVector.elementAt(vi)+"),";
							bw.write(syslinStr.toUpperCase());
							gettanewLine();
							syslinStr = ss+"        DISP=SHR";
							bw.write(syslinStr);
							gettanewLine();
						}
					}
					else
					{
						// Characters 3 to 6 of the step name become the temporary object dataset
						// suffix, so "&&OBX" plus that slice is unique per step. This assumes the
						// step label is exactly three characters long; a shorter label throws here
						// and a longer one takes the wrong characters.
						String stepNumber = (xStepNumVector.elementAt(vi)).toString().substring(3,7);
						String syslinStr = ss+xStepNumVector.elementAt(vi)+".SYSLIN DD DSN=&&OBX"+stepNumber+",";
						bw.write(syslinStr.toUpperCase());
						gettanewLine();
						syslinStr = ss+"        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
						bw.write(syslinStr);
						gettanewLine();
						syslinStr = ss+"        DCB=(RECFM=FB,LRECL=80)";
						bw.write(syslinStr);
						gettanewLine();
					}
				}
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
				||	CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))
				||	CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					if (tCopyLibraries.hasMoreTokens() == true)
					{
						String copylibStr = ss+"SYSLIB DD DSN="+tCopyLibraries.nextToken().trim()+",";
						bw.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr = ss+"     DISP=SHR";
						bw.write(copylibStr);
						gettanewLine();
					}
					while (tCopyLibraries.hasMoreTokens() == true)
					{
						String copylibStr = ss+"     DD DSN="+tCopyLibraries.nextToken().trim()+",";
						bw.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr = ss+"     DISP=SHR";
						bw.write(copylibStr);
						gettanewLine();
					}
				}		

				// Seven default SYSUT1-7 work datasets, one cylinder each
				String sysutStr = ss+"SYSUT1 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";			
				bw.write(sysutStr);
				gettanewLine();
				sysutStr = ss+"SYSUT2 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
				sysutStr = ss+"SYSUT3 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
				sysutStr = ss+"SYSUT4 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();	
				sysutStr = ss+"SYSUT5 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
				sysutStr = ss+"SYSUT6 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
				sysutStr = ss+"SYSUT7 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
				// Any extra JCL from the properties is added after the generated DDs and before
				// SYSIN, so it ends up inside this compile step.
				dumpAsIsJCL(additionalCompileJCL, false);
				// When an earlier step already produced the source, the compile reads it from the
				// passed temporary dataset and deletes it, instead of writing an inline SYSIN
				// card. The dataset must match the one that step created: &&SYSCIN from the
				// translator, otherwise &&DSNHOUT from the precompiler.
				if (SYSINWritten)
				{				
					String SYSINLine;
					boolean translateBeforeCompile = false;
					boolean coprocessBeforeCompile = false;
					
					// The translator runs after the precompiler and consumes its &&DSNHOUT output,
					// so whenever it ran it is the last producer and its &&SYSCIN is what the
					// compile must read.
					if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")
					&& RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))
					{
						translateBeforeCompile = true;
					}
					else
					{
						coprocessBeforeCompile = true;
					}
					if (translateBeforeCompile)
					{
						SYSINLine = ss+"SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
						bw.write(SYSINLine);
						gettanewLine();
					}
					else
					{
						SYSINLine = ss+"SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
						bw.write(SYSINLine);
						gettanewLine();
					}
				}
				else
				{
					JCLWriteSysinCard(resource);
				}
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
