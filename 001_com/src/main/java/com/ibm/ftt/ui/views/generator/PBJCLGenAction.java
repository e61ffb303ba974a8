package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.builders.PBBuilderUtil;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;
import java.io.BufferedWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class PBJCLGenAction extends SelectionListenerAction 
{
	private static final String COPY_RIGHT = "  " + "Licensed Materials - Property of Sample Vendor, " + "5724-B67, " + "(C) Copyright Sample Vendor 2001, 2002 " + "All rights reserved. " + " " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	protected IEditorDescriptor editorDescriptor;

	protected TreeViewer fViewer;

	protected int fAction;


	Vector xTempResourceVector;
	Vector xResourceVector;
	Vector xStepNumVector;
	Vector xDSNMemberNameVector;


	BufferedWriter bw;
	String folderLocation;
	IFolder listingFolder;
	IFile listingFolder2;
	IResource tresource1;

	protected IFile genFile = null;
	protected String jclFile = null;
	protected boolean inMVSProj = false;

	boolean wroteUOPT = false;

	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String fVerb;
    protected Shell shell;
	protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
	protected String hostName = null;
	protected PBSystem system = null;
	protected Properties fProperties = null;
	protected String UserID = null;
	protected String jclDatasetProp = null;


	public PBJCLGenAction(
		Shell shell,
		int action,
		String verb,
		String tip,
		PBResourceNavigator navigator) {
		super(verb);
		setToolTipText(tip);
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fViewer = ((ResourceNavigator) fNavigator).getResourceViewer();
		fAction = action;
		this.shell = shell;
		fVerb = verb;

		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0009"); //$NON-NLS-1$

	}

	public boolean JCLWritePreprocAndCompile(IResource resourceForCompile)
	{

		boolean cobType = false;
		boolean pliType = false;
		boolean asmType = false;

		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		String CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
		String ss = "/";
		ss = ss + "/";

		String endss = "/";
		endss = endss + "*";

		String space14 = "             ";
		String asmSuffix = "asm";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String pliSuffix = "pli";

		String RESTTOLINE01 = ss + "******************************************************";
		String RESTTOLINE02 = ss + "*GENERATED CLEAN UP SECTION                          *";
		String RESTTOLINE03 = ss + "DELIST EXEC PGM=IDCAMS";
		String RESTTOLINE04 = ss + "SYSPRINT DD SYSOUT=*";
		String RESTTOLINE08 = "IF LASTCC = 8 THEN SET MAXCC = 4";

		try {

			// Generates one set of steps for each queued resource, in order. xDSNMemberNameVector
			// is indexed by the same vi, so it must be at least as long as xResourceVector.
			// xStepNumVector gets one element per iteration and is read back at index vi, so it
			// must be empty when the loop starts.
			for (int vi = 0; vi < xResourceVector.size(); vi++)
			{
				IResource zresource1 = (IResource) xResourceVector.elementAt(vi);
				IResource resource = zresource1;

				boolean DBRMWritten = false;
				boolean SYSINWritten = false;

				IPath absolutePath = resource.getFullPath();
				IPath absoluteLocation = resource.getLocation();
				IPath relativePath = resource.getFullPath();
				IPath relativeLocation = resource.getLocation();
				IProject targetProject = resource.getProject();
				String portPath = absoluteLocation.toString();

				CompileFileExtension = zresource1.getFileExtension();

				PBBuilderUtil pbutil = new PBBuilderUtil();

				String langPrefix = null;

				// The last matching suffix test sets langPrefix. If the extension matches none of
				// them, langPrefix stays null, and the preference prefix below becomes PB_ID
				// followed by "null".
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

				// Preferences are read per resource, so each source can carry its own options.
				// Boolean preferences count as true only for a case-insensitive "TRUE". Any
				// getPreference call that returns null makes the next equalsIgnoreCase or
				// tokenizer call throw, which the outer catch turns into a false return.
				String jobCardText = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDJOBCARDJOBCARD", resource);

			
				String prefix = PBPlugin.PB_ID;
				prefix = prefix + langPrefix ;

				String compileOptions = getPreference(prefix + "CompileOpts", resource);
				String listingOutputDataset = getPreference(prefix + "Listing", resource);
				String xmlDataset = getPreference(prefix + "XML", resource);
				String objectDeckDataset = getPreference(prefix + "Object", resource);
				String copyLibraries = getPreference(prefix + "Copy", resource);
				String compileSteplib = getPreference(prefix + "Steplib", resource);

				String saveCompileListingboolean = getPreference(prefix + "Savelist", resource);
				String saveObjectDeckboolean = getPreference(prefix + "Saveobj", resource);
				boolean saveCompileListing = false;
				boolean saveObjectDeck = false;
				if (saveCompileListingboolean.equalsIgnoreCase("TRUE")) {
					saveCompileListing = true;
				} else {
					saveCompileListing = false;
				}
				if (saveObjectDeckboolean.equalsIgnoreCase("TRUE")) {
					saveObjectDeck = true;
				} else {
					saveObjectDeck = false;
				}
				
				String LinkPhaseUserOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS", resource);
				String LinkLoadModuleDataset = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC", resource);
				String LinkLibraryDataset = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC", resource);
				String RuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", resource);
				String RuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", resource);
				String RuntimeDB2boolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", resource);
				String RuntimeDB2DBRM = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", resource);
				String RuntimeDB2SYSTSIN = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", resource);
				boolean RuntimeCICS = false;
				boolean RuntimeIMS = false;
				boolean RuntimeDB2 = false;
				if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
					RuntimeCICS = true;
				} else {
					RuntimeCICS = false;
				}
				if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
					RuntimeIMS = true;
				} else {
					RuntimeIMS = false;
				}
				if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")) {
					RuntimeDB2 = true;
				} else {
					RuntimeDB2 = false;
				}
				 
                String RuntimeCICSTranslatorboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", resource);
				String RuntimeDB2COProcessboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", resource);

				String RuntimeCOProcessorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS" , resource);
				String RuntimeCOProcessorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", resource);
				String RuntimeCOProcessorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", resource);
				String RuntimeTranslatorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS" , resource);
				String RuntimeTranslatorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", resource);
				String RuntimeTranslatorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", resource);

				boolean RuntimeCICSTranslator = false;
				boolean RuntimeDB2COProcessor = false;

                if (RuntimeCICSTranslatorboolean.equalsIgnoreCase("TRUE")){
                	RuntimeCICSTranslator = true;
                } else {
                	RuntimeCICSTranslator = false;
                }
                if (RuntimeDB2COProcessboolean.equalsIgnoreCase("TRUE")){
                	RuntimeDB2COProcessor = true;
                } else {
                	RuntimeDB2COProcessor = false;
                }


				StringTokenizer tRuntimeCOProcessorOptions = new StringTokenizer(RuntimeCOProcessorOptions);
				StringTokenizer tRuntimeCOProcessorSteplib = new StringTokenizer(RuntimeCOProcessorSteplib);
				StringTokenizer tRuntimeCOProcessorSyslib = new StringTokenizer(RuntimeCOProcessorSyslib);
				StringTokenizer tRuntimeTranslatorOptions = new StringTokenizer(RuntimeTranslatorOptions);
				StringTokenizer tRuntimeTranslatorSteplib = new StringTokenizer(RuntimeTranslatorSteplib);
				StringTokenizer tRuntimeTranslatorSyslib = new StringTokenizer(RuntimeTranslatorSyslib);


				String goAdditionalJCL = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL", resource);
				String runchoice = getPreference("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE", resource);
				boolean RunInBatch = true;
				boolean RunInTheDebugger = false;
				// If runchoice is neither "1" nor "2", the defaults stay: run in batch, not in the
				// debugger.
				if (runchoice.equalsIgnoreCase("1"))
				{
					RunInBatch = true;
					RunInTheDebugger = false;

				}
				if (runchoice.equalsIgnoreCase("2"))
				{
					RunInBatch = false;
					RunInTheDebugger = true;
				}


				//-- DB2 runtime support

				StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);

				StringTokenizer tCompileOptions = new StringTokenizer(compileOptions);
				StringTokenizer tListingOutputDataset = new StringTokenizer(listingOutputDataset);
				StringTokenizer tObjectDeckDataset = new StringTokenizer(objectDeckDataset);
				StringTokenizer tCopyLibraries = new StringTokenizer(copyLibraries);
				StringTokenizer tCompileSteplib = new StringTokenizer(compileSteplib);
				StringTokenizer tsaveCompileListingboolean = new StringTokenizer(saveCompileListingboolean);
				StringTokenizer tsaveObjectDeckboolean = new StringTokenizer(saveObjectDeckboolean);
				
			
				// FileExt1 and FileExt2 both map to the FileExt1 compiler type, and FileExt4 and
				// FileExt5 both map to the FileExt4 compiler type. Any other extension leaves
				// CompileFileType as set by the previous resource, or as the FileExt1 value on the
				// first pass.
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

				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))) {}

				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))) {}

				String stepInt = new Integer(vi).toString();
				String stepnumstr = stepInt.toString();
				String stepnumprefix = "";
				// Zero-pads the step index to four digits before it is appended: vi=7 gives
				// "000"+"7", vi=42 gives "00"+"42", vi=123 gives "0"+"123". At vi of 1000 or more
				// no padding is added, so longer step names come out.
				if (vi <= 999)
				{
					stepnumprefix = stepnumprefix + "0";
				}
				if (vi <= 99)
				{
					stepnumprefix = stepnumprefix + "0";
				}
				if (vi <= 9)
				{
					stepnumprefix = stepnumprefix + "0";
				}

		      		         
			  // "DB2 COPROCESSOR"
				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
				if ((RuntimeDB2 & RuntimeDB2COProcessor)){
					String pstepstr;	
					pstepstr = "P";
					pstepstr = pstepstr + stepnumprefix + stepnumstr;
				
					String pstepLine =
				ss
					+ pstepstr
					+ " EXEC PGM="
					+ PBPlugin.getResource("%PBBuilderTask.DB2COProcessorName")
					+ ","
					+ "REGION=2048K,";
				
					// Generated lines are upper-cased before writing, which also upper-cases
					// dataset names and options taken from preferences. The DISP=SHR continuation
					// lines are fixed text and are written as they are.
					bw.write(pstepLine.toUpperCase());
				gettanewLine();
					/* Run  Options   */
				
					String  parmLine;
					boolean writingParmHeader = false;
						// PARM is written across several lines: the opening "PARM=(" stays on the
						// current line and the first quoted option is appended to it, and each
						// later option starts a new continuation line. Every option is followed by
						// a comma, except the last, which closes the parenthesis. For options A B
						// the lines are "//     PARM=('A'," and "//    'B')". With no options, no
						// PARM line is written at all.
						if (tRuntimeCOProcessorOptions.hasMoreTokens())
						{
						parmLine = ss + "     PARM=(";
						bw.write(parmLine);
						writingParmHeader = true;
						}
						while (tRuntimeCOProcessorOptions.hasMoreTokens())
						{
							if (writingParmHeader)
							{
								parmLine = "'" + tRuntimeCOProcessorOptions.nextToken() + "'";
								writingParmHeader = false;
							} 
							else
							{
								parmLine = ss + "    '" + tRuntimeCOProcessorOptions.nextToken() + "'";
							}

							if (tRuntimeCOProcessorOptions.hasMoreTokens())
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
					//  Run Steplib
			
	      
			String stepLibStr;
			      // The first library is written as a STEPLIB DD, and the remaining libraries as
			      // unnamed concatenated DDs. Each dataset name is followed by a comma so that
			      // DISP=SHR can continue on the next line.
			      if (tRuntimeCOProcessorSteplib.hasMoreTokens())
			{
					stepLibStr = ss + "STEPLIB DD DSN=" + tRuntimeCOProcessorSteplib.nextToken().trim() + ",";
			      bw.write(stepLibStr.toUpperCase());
			      gettanewLine();
					stepLibStr = ss + "        DISP=SHR";
			          bw.write(stepLibStr);
			          gettanewLine();
			          }
			
			
			while (tRuntimeCOProcessorSteplib.hasMoreTokens())
			{
					stepLibStr = ss + "        DD DSN=" + tRuntimeCOProcessorSteplib.nextToken().trim() + ",";
			      bw.write(stepLibStr.toUpperCase());
			      gettanewLine();
					stepLibStr = ss + "        DISP=SHR";
			          bw.write(stepLibStr);
			          gettanewLine();
			          }
		
										

			if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
			{
				RuntimeDB2 = true;
			} else
			{
				RuntimeDB2 = false;
			}
			// This DBRMLIB card consumes the first DBRM token. The compile step's DBRMLIB card is
			// written only when the coprocessor did not run, so at most one of the two is written
			// per source.
			if (RuntimeDB2 && tRuntimeDB2DBRM.hasMoreTokens())
			{
				String DB2DBRMStr = "";
						DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
						DB2DBRMStr = DB2DBRMStr + "(" + xDSNMemberNameVector.elementAt(vi) +"),DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
						gettanewLine();
					}

			// The coprocessor writes its output to a passed VIO temporary dataset, &&DSNHOUT,
			// which a later translator or compile step reads as SYSIN.
			DBRMWritten = true;
			String SYSCINLine = ss + "SYSCIN   DD  DISP=(MOD,PASS),DSN=&&DSNHOUT,UNIT=VIO,";
				bw.write(SYSCINLine.toUpperCase());
				gettanewLine();
			SYSCINLine = ss + space14 + "SPACE=(800,(2500,2500))";
				bw.write(SYSCINLine.toUpperCase());
				gettanewLine();
				
			  //  Copy Libraries
			
					
			String copylibStr;
			      if (tRuntimeCOProcessorSyslib.hasMoreTokens())
			{
					copylibStr = ss + "SYSLIB DD DSN=" + tRuntimeCOProcessorSyslib.nextToken().trim() + ",";
			      bw.write(copylibStr.toUpperCase());
			      gettanewLine();
					copylibStr = ss + "     DISP=SHR";
			          bw.write(copylibStr);
			          gettanewLine();
			          }
			
			
			
			
			while (tRuntimeCOProcessorSyslib.hasMoreTokens())
			{
					copylibStr = ss + "     DD DSN=" + tRuntimeCOProcessorSyslib.nextToken().trim() + ",";
			      bw.write(copylibStr.toUpperCase());
			      gettanewLine();
					copylibStr = ss + "     DISP=SHR";
			          bw.write(copylibStr);
			          gettanewLine();
			          }
		
			
			String preProcLine = ss + "SYSPRINT DD  SYSOUT=*,DCB=BLKSIZE=13300";
		bw.write(preProcLine.toUpperCase());
		gettanewLine();
		preProcLine = ss + "SYSUDUMP DD  SYSOUT=*,DCB=BLKSIZE=13300";
			          bw.write(preProcLine.toUpperCase());
			          gettanewLine();
			preProcLine = ss + "SYSTERM  DD  SYSOUT=*,DCB=BLKSIZE=13300";
			          bw.write(preProcLine.toUpperCase());
			          gettanewLine();
			preProcLine = ss + "SYSUT1   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
			          bw.write(preProcLine.toUpperCase());
			          gettanewLine();
			preProcLine = ss + "SYSUT2   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
			          bw.write(preProcLine.toUpperCase());
			          gettanewLine();

			//  check for SYSIN override

						JCLWriteSysinCard(resource);

						SYSINWritten = true;

			}  // DB2 COPROCESSOR

			//-- CICS runtime support

			if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))) 
			if (RuntimeCICS & RuntimeCICSTranslator)	{
					String pstepstr;	
					pstepstr = "T";
					pstepstr = pstepstr + stepnumprefix + stepnumstr;
					
					
					// The FileExt1 type uses the CICSTranslatorName program. Every other type that
					// reaches this branch uses CICSTranslatorName2.
					if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
					{
					   String pstepLine =
				ss
					+ pstepstr
					+ " EXEC PGM="
					+ PBPlugin.getResource("%PBBuilderTask.CICSTranslatorName")
					+ ","
					+ "REGION=2048K,";
					
						bw.write(pstepLine.toUpperCase());
					}
				else
					{
						String pstepLine =
					ss
						+ pstepstr
						+ " EXEC PGM="
						+ PBPlugin.getResource("%PBBuilderTask.CICSTranslatorName2")
						+ ","
						+ "REGION=2048K,";
						
							bw.write(pstepLine.toUpperCase());
					}
			gettanewLine();
					/* Run  Options   */
				
				  
					String  parmLine;
					boolean writingParmHeader = false;
				if (tRuntimeTranslatorOptions.hasMoreTokens())
				{
					parmLine = ss + "     PARM=(";
					bw.write(parmLine);
					writingParmHeader = true;
				}
				while (tRuntimeTranslatorOptions.hasMoreTokens())
				{
					if (writingParmHeader)
					{
						parmLine = "'" + tRuntimeTranslatorOptions.nextToken() + "'";
						writingParmHeader = false;
					} else
					{
						parmLine = ss + "    '" + tRuntimeTranslatorOptions.nextToken() + "'";
					}

					if (tRuntimeTranslatorOptions.hasMoreTokens())
					{
						parmLine = parmLine + ",";
					} else
					{
						parmLine = parmLine + ")";
					}
					bw.write(parmLine.toUpperCase());
					gettanewLine();
				}

			//  Run Steplib
			
	      
			String stepLibStr;
			      if (tRuntimeTranslatorSteplib.hasMoreTokens())
			{
					stepLibStr = ss + "STEPLIB DD DSN=" + tRuntimeTranslatorSteplib.nextToken().trim() + ",";
			      bw.write(stepLibStr.toUpperCase());
			      gettanewLine();
					stepLibStr = ss + "        DISP=SHR";
			          bw.write(stepLibStr);
			          gettanewLine();
			          }
			
			
			
			
			while (tRuntimeTranslatorSteplib.hasMoreTokens())
			{
					stepLibStr = ss + "        DD DSN=" + tRuntimeTranslatorSteplib.nextToken().trim() + ",";
			      bw.write(stepLibStr.toUpperCase());
			      gettanewLine();
					stepLibStr = ss + "        DISP=SHR";
			          bw.write(stepLibStr);
			          gettanewLine();
			          }
		
				
				 //  Copy Libraries
			
					
				String copylibStr;
				      if (tRuntimeTranslatorSyslib.hasMoreTokens())
				{
						copylibStr = ss + "SYSLIB DD DSN=" + tRuntimeTranslatorSyslib.nextToken().trim() + ",";
				      bw.write(copylibStr.toUpperCase());
				      gettanewLine();
						copylibStr = ss + "     DISP=SHR";
				          bw.write(copylibStr);
				          gettanewLine();
				          }
				
				
				
				
				while (tRuntimeTranslatorSyslib.hasMoreTokens())
				{
						copylibStr = ss + "     DD DSN=" + tRuntimeTranslatorSyslib.nextToken().trim() + ",";
				      bw.write(copylibStr.toUpperCase());
				      gettanewLine();
						copylibStr = ss + "     DISP=SHR";
				          bw.write(copylibStr);
				          gettanewLine();
				          }
			String preProcLine = ss + "SYSPRINT DD  SYSOUT=*,DCB=BLKSIZE=13300";
							bw.write(preProcLine.toUpperCase());
							gettanewLine();

			
			String SYSPUNCHLine =	ss + "SYSPUNCH   DD  DISP=(MOD,PASS),DSN=&&SYSCIN,UNIT=VIO,";
				bw.write(SYSPUNCHLine.toUpperCase());
				gettanewLine();
			SYSPUNCHLine =	ss + space14 + "SPACE=(1800,(2500,2500))";
					bw.write(SYSPUNCHLine.toUpperCase());
					gettanewLine();	
			
			//  check for SYSIN override
			if (SYSINWritten)
					{
				String SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
						bw.write(SYSINLine);
						gettanewLine();
			  		}
				else
				{
						JCLWriteSysinCard(resource);
						SYSINWritten = true;

			  		}


				} //  CICS Translator

			
		//    "COBOL Compiler"

			String stepstr = PBPlugin.getResource("%PBJCLGenAction.Step") + stepnumprefix + stepnumstr;
				// The step name is recorded before any compile step is written, so the SYSLIN
				// override below can refer to it by index as step.SYSLIN.
				xStepNumVector.addElement(stepstr);
				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))))
				{
					String stepLine =
					ss
						+ stepstr
						+ " EXEC PGM="
						+ PBPlugin.getResource("%PBBuilderTask.cobolCompilerName")
						+ ","
						+ "REGION=2048K,";
					bw.write(stepLine.toUpperCase());
			gettanewLine();
					/* Compile - Options   */

					String parmLine = "";
					boolean writingParmHeader = false;
					if (tCompileOptions.hasMoreTokens())
					{
						parmLine = ss + "     PARM=(";
						bw.write(parmLine);
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens())
					{
						if (writingParmHeader)
						{
							parmLine = "'" + tCompileOptions.nextToken() + "'";
							writingParmHeader = false;
						} else
						{
							parmLine = ss + "    '" + tCompileOptions.nextToken() + "'";
						}

						if (tCompileOptions.hasMoreTokens())
						{
							parmLine = parmLine + ",";
						} else
						{
							parmLine = parmLine + ")";
						}
						bw.write(parmLine.toUpperCase());
					  gettanewLine();
					}

				}


if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
{
	String stepLine =
	ss
		+ stepstr
		+ " EXEC PGM="
		+ PBPlugin.getResource("%PBBuilderTask.pliCompilerName")
		+ ","
		+ "REGION=2048K,";
	bw.write(stepLine.toUpperCase());
gettanewLine();
	/* Compile - Options   */

	String parmLine = "";
	boolean writingParmHeader = false;
	if (tCompileOptions.hasMoreTokens())
	{
		parmLine = ss + "     PARM=(";
		bw.write(parmLine);
		writingParmHeader = true;
	}
	while (tCompileOptions.hasMoreTokens())
	{
		if (writingParmHeader)
		{
			parmLine = "'" + tCompileOptions.nextToken() + "'";
			writingParmHeader = false;
		} else
		{
			parmLine = ss + "    '" + tCompileOptions.nextToken() + "'";
		}

		if (tCompileOptions.hasMoreTokens())
		{
			parmLine = parmLine + ",";
		} else
		{
			parmLine = parmLine + ")";
		}
		bw.write(parmLine.toUpperCase());
	  gettanewLine();
	}

}
		    			// Compile Steplib
			
			if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
				{
					String stepLibStr;
					if (tCompileSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "STEPLIB DD DSN=" + tCompileSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
						gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
						gettanewLine();
					}
					
					while (tCompileSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "        DD DSN=" + tCompileSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
						gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
						gettanewLine();
					}

				}

		//  check for SYSPRINT

			if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
				{
				String sysprintStr;
				// If saving is on, one SYSPRINT card is written for each listing dataset token,
				// each naming the member. If saving is on but no dataset is given, no SYSPRINT
				// card is written.
				if (saveCompileListing)
				{
					while (tListingOutputDataset.hasMoreTokens())
					{
						sysprintStr = ss + "SYSPRINT DD DSN=" + tListingOutputDataset.nextToken().trim();
						sysprintStr = sysprintStr + "(" + xDSNMemberNameVector.elementAt(vi) + "),DISP=SHR";
						bw.write(sysprintStr.toUpperCase());
						gettanewLine();
					}
				} else
				{
					sysprintStr = ss + "SYSPRINT DD SYSOUT=*";
					bw.write(sysprintStr.toUpperCase());
					gettanewLine();
				}
				}

			   //  check for dataset for pli xml
				
				if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
				{
										
					StringTokenizer txmlDataset = new StringTokenizer(xmlDataset);
					if (txmlDataset.hasMoreTokens())
					{
						String sysxmlsdStr = ss + "SYSXMLSD DD DSN=";
						sysxmlsdStr = sysxmlsdStr + txmlDataset.nextToken() + "(" + xDSNMemberNameVector.elementAt(vi).toString().toUpperCase() + ")" + "," + "DISP=SHR";
						bw.write(sysxmlsdStr.toUpperCase());
						gettanewLine();
					}

				}  //  PL/I dataset for pli

			// cobType stays true for every later resource once any COBOL source has been seen, so
			// later non-COBOL steps also get SYSADATA.
			if (cobType == true)
			{
				String sysadataStr = ss + "SYSADATA DD DUMMY";
			    bw.write(sysadataStr);
			    gettanewLine();
			}
			if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
			{
				RuntimeDB2 = true;
			} else
			{
				RuntimeDB2 = false;
			}
			// DBRMLIB goes on the compile step only when no coprocessor step ran, because
			// otherwise the coprocessor step already received it.
			if (RuntimeDB2 && !RuntimeDB2COProcessor && tRuntimeDB2DBRM.hasMoreTokens())
			{
				String DB2DBRMStr = "";
						DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
						DB2DBRMStr = DB2DBRMStr + "(" + xDSNMemberNameVector.elementAt(vi) +"),DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
						gettanewLine();
					}

			
if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
{

                    // If saving is requested but no object dataset is given, no SYSLIN override is
                    // written.
                    if (saveObjectDeck )
                     {
					
				        if (tObjectDeckDataset.hasMoreTokens())
				        {
					        String syslinStr =
						       ss + xStepNumVector.elementAt(vi) + ".SYSLIN DD DSN=";
					           syslinStr =
						       syslinStr
							      + tObjectDeckDataset.nextToken().trim()
							      + "("
							      + xDSNMemberNameVector.elementAt(vi)
						   	      + "),";
					            bw.write(syslinStr.toUpperCase());
					            gettanewLine();
                                syslinStr = ss + "        DISP=SHR";
				                bw.write(syslinStr);
				                gettanewLine();
				        }  //  datasetname specified
				
                        
				     }  //  end saveObjectDeck
                     else
				       {
                          // Characters 3 to 7 of the recorded step name are taken as the temporary
                          // object dataset suffix. This assumes the "%PBJCLGenAction.Step"
                          // resource is exactly three characters long, so the slice holds the four
                          // padded digits; a shorter step name throws
                          // StringIndexOutOfBoundsException, which the outer catch turns into a
                          // false return.
                          String stepNumber = xStepNumVector.elementAt(vi).toString().substring(3, 7);
                          // Each source gets its own passed temporary dataset, &&OBX plus the step
                          // digits, so object decks from several steps in one job do not collide.
                          String syslinStr = ss + xStepNumVector.elementAt(vi) + ".SYSLIN DD DSN=&&OBX" + stepNumber;
                          syslinStr = syslinStr + "," ;
                             bw.write( syslinStr.toUpperCase());
                             gettanewLine();
                          syslinStr = ss + "        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3))," ;
                             bw.write(syslinStr);
                             gettanewLine();
                          syslinStr = ss + "        DCB=(BLKSIZE=3200)";
                             bw.write(syslinStr);
                             gettanewLine();
				         }   // Save object deck
}

	 
	/* Compile - Copylib */

				if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))))
				{
					String copylibStr;
					if (tCopyLibraries.hasMoreTokens())
					{
						copylibStr = ss + "SYSLIB DD DSN=" + tCopyLibraries.nextToken().trim() + ",";
						bw.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr = ss + "     DISP=SHR";
						bw.write(copylibStr);
						gettanewLine();
					}
					while (tCopyLibraries.hasMoreTokens())
					{
						copylibStr = ss + "     DD DSN=" + tCopyLibraries.nextToken().trim() + ",";
						bw.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr = ss + "     DISP=SHR";
						bw.write(copylibStr);
						gettanewLine();
					}

				}

				// Sysut work datasets

			String sysutStr = ss + "SYSUT1 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT2 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT3 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT4 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT5 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT6 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
			sysutStr = ss + "SYSUT7 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
				gettanewLine();
												
				//  check for SYSIN override
			if (SYSINWritten)
			{
				boolean translateBeforeCompile = false;
				boolean coprocessBeforeCompile = false;
				
				  
				if (RuntimeCICS & RuntimeCICSTranslator){
					//  Compiler follows CICS Translate
					translateBeforeCompile = true;
				}
				else  
				{
					coprocessBeforeCompile =  true;
				}
					
				    
                    
				if (translateBeforeCompile){
					String SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
								bw.write(SYSINLine);
								gettanewLine();
				      }
					
				    else  
				   {
					
				           String SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
								bw.write(SYSINLine);
								gettanewLine();
					
				    }	
				}

			else {
					    JCLWriteSysinCard(resource);
			     }
                                                                                       
				// A comment separator line ends each resource's steps.
				String separator = "//*";
    			bw.write(separator);
				gettanewLine();

			}

		}
    			
		catch (Exception e)
		{
    			e.printStackTrace();
    			return false;
		}

		return true;
	}

} // class PBJCLGenAction
