/*
 * Generates a JCL job for the single resource selected in the navigator. The selection is expanded
 * to its source files, and one output file receives a job card, an IDCAMS delete list, per-file
 * precompile, translate and compile steps and an XML combine step, plus link, bind, debug-options,
 * region-refresh and GO steps depending on the step level. run() calls the writers in that fixed
 * order and skips the remaining writers once one returns false. The writers share the open writer
 * bw, the parallel Vectors that hold resources, step labels and member names by resource position,
 * and the CompileFileExtension field, which later steps read after the per-file loops have left
 * the last file's extension in it. Settings come from workspace property overrides per resource;
 * JCLWritePreprocAndCompile instead reads resource properties with a preference-store fallback
 * through getPreference.
 */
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
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.runtime.Policy;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import com.ibm.debug.daemon.CoreDaemon;
import java.util.Iterator;
import org.eclipse.core.resources.IWorkspace;

/**
 * Navigator action whose constructor fixes the label, tooltip, step level and navigator, and whose
 * run() generates the job. Per-run state lives in the instance fields below, so run() creates
 * fresh vectors before every generation, while fields such as tresource1, genFile and wroteUOPT
 * keep their values from one run to the next.
 */
public class PBJCLGenAction extends SelectionListenerAction 
{
	private static final String COPY_RIGHT = "  " + "Licensed Materials - Property of Sample Vendor, " + "5724-B67, " + "(C) Copyright Sample Vendor 2001, 2002 " + "All rights reserved. " + " " + "US Government Users Restricted Rights - Use, duplication or disclosure " + "restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	protected IEditorDescriptor editorDescriptor;

	/**
	 * Resource tree of the navigator passed to the constructor, read once at construction time.
	 */
	protected TreeViewer fViewer;

	/**
	 * Step level given to the constructor: run() adds the UOPT, link, bind and region-refresh
	 * writers when it is greater than 1, and the GO writer only when it is greater than 2, so 1
	 * yields a compile-only job.
	 */
	protected int fAction;


	/**
	 * Every file getMembers finds under the selected resource, in tree order, before run() filters
	 * it by extension into xResourceVector.
	 */
	Vector xTempResourceVector;
	/**
	 * Files that passed run()'s extension filter; a file's position here is its step order, and
	 * the compile, delete-list, combine and link loops use that same position to index
	 * xStepNumVector and xDSNMemberNameVector.
	 */
	Vector xResourceVector;
	/**
	 * Step labels appended by the compile generators, one per resource in order; the link step
	 * takes characters 3 to 6 of each label to build the object DD names, the temporary &&OBX
	 * dataset names and the INCLUDE OBJ names, so all three must agree.
	 */
	Vector xStepNumVector;
	/**
	 * Member names derived from file names, appended first by JCLWriteDeleteList and again by
	 * JCLWritePLIXMLCombineStep. Readers index it with positions below the resource count, so they
	 * see the entries JCLWriteDeleteList added, which is why that method must run before the
	 * compile steps.
	 */
	Vector xDSNMemberNameVector;


	/**
	 * Output writer created by JCLOpen and closed by JCLClose; every write method assumes it is
	 * open and writes to it without checking.
	 */
	BufferedWriter bw;
	String folderLocation;
	IFolder listingFolder;
	IFile listingFolder2;
	/**
	 * Dataset folder JCLOpen located for the chosen dataset name; run() refreshes it after writing
	 * and addGenJCLToProject looks the generated member up inside it.
	 */
	IResource tresource1;

	/**
	 * Generated JCL member when JCLOpen or addGenJCLToProject found it in the workspace; a
	 * non-null, existing file makes JCLOpen ask the user before overwriting.
	 */
	protected IFile genFile = null;
	/**
	 * Member file name that JCLOpen proposes from the selected path and then replaces with the
	 * name entered in the dialog.
	 */
	protected String jclFile = null;
	/**
	 * Set by JCLOpen when the dataset folder was found only through the selected resource's own
	 * project; addGenJCLToProject then skips adding the generated file to a project.
	 */
	protected boolean inMVSProj = false;

	/**
	 * Becomes true once JCLWriteUOPTStep writes the options step; nothing in the class resets it
	 * between runs.
	 */
	boolean wroteUOPT = false;

	protected PBWorkspace fPBWorkspace;
	protected String fVerb;
    protected Shell shell;
	/**
	 * Extension of the resource being processed. The per-resource loops overwrite it on each pass,
	 * and the UOPT, link, bind, region-refresh and GO writers read whatever the last loop left,
	 * which is the extension of the last collected resource.
	 */
	protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
	protected String hostName = null;
	protected Properties fProperties = null;
	/**
	 * User ID read from the system properties in JCLOpen; it forms the per-user XML dataset names
	 * that the delete list removes and the combine step creates again.
	 */
	protected String UserID = null;
	/**
	 * Dataset name chosen in the JCLOpen dialog, in the form qualifier.rest; run() quotes it in
	 * the completion message.
	 */
	protected String jclDatasetProp = null;


	/**
	 * Keeps the navigator, its tree viewer, the step level and the verb, and fetches the shared
	 * workspace; the cast below requires the navigator to be a ResourceNavigator, otherwise
	 * construction throws ClassCastException.
	 */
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

	/**
	 * For each collected resource, writes an optional coprocessor step labelled P, an optional
	 * translator step labelled T and a compile step. Settings are read through getPreference,
	 * using the plugin id plus a language suffix as key prefix. resourceForCompile itself is not
	 * consulted; the loop walks xResourceVector. Any exception ends the method with false, leaving
	 * the lines already written in bw.
	 */
	public boolean JCLWritePreprocAndCompile(IResource resourceForCompile)
	{

		// Declared before the loop, so once a resource sets one of these flags it stays true for
		// every later resource; the SYSADATA line near the end of each pass depends on cobType.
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

			// One pass per collected resource. Position vi selects the resource, its member name
			// in xDSNMemberNameVector and, later, its step label, so xDSNMemberNameVector must
			// already hold an entry for every position.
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

				// Overwrites the shared extension field, so after the loop it holds the extension
				// of the last resource processed.
				CompileFileExtension = zresource1.getFileExtension();

				PBBuilderUtil pbutil = new PBBuilderUtil();

				String langPrefix = null;

				// For an extension other than cbl, cob, pli or asm, langPrefix stays null and the
				// key prefix below ends in the text null, so no language-specific setting is found
				// under it.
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

				String jobCardText = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDJOBCARDJOBCARD", resource);

			
				String prefix = PBPlugin.PB_ID;
				prefix = prefix + langPrefix ;

				// Keys are the plugin id, the language suffix and a setting name, e.g. the plugin
				// id followed by cbl and CompileOpts for COBOL compile options.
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
				// Only a case-insensitive TRUE sets the flag; any other text, including the empty
				// string getPreference returns when nothing is stored, leaves it false.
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


				// Each setting is a whitespace-separated list, and each tokenizer yields the PARM
				// values or the datasets of one DD concatenation.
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
				// Run mode 2 selects the debugger; 1 and every other value keep batch mode.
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
				
			
				// Maps FileExt1 and FileExt2 to FileExt1, and FileExt4 and FileExt5 to FileExt4.
				// CompileFileType is declared before the loop, so an extension matching none of
				// these keeps the type of the previous resource.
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
				// Pads the step number to four digits by adding one zero per threshold it is
				// under: vi 5 gets three zeros (0005), vi 42 two (0042), vi 123 one (0123), and vi
				// 1000 none.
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
					// Reached only when the file type is FileExt1 or FileExt4 and both the DB2
					// flag and the coprocessor flag are set, since the two stacked ifs above have
					// no braces; the label is P plus the padded number, e.g. P0003.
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
				
					// Statement text is upper-cased before writing; the PARM header and the bare
					// DISP=SHR continuation lines are written as built.
					bw.write(pstepLine.toUpperCase());
				gettanewLine();
					/* Run  Options   */
				
					String  parmLine;
					boolean writingParmHeader = false;
						// PARM lines are built so the first value shares the header's line and the
						// last one closes the list: options A B C give //     PARM=('A', then //
						// 'B', then //    'C'), and a single option A gives //     PARM=('A').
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
			      // The first library opens the STEPLIB DD and later ones become unnamed DD lines,
			      // which JCL concatenates to it; each DSN line ends in a comma and continues on a
			      // DISP=SHR line.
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
			// Only the first token of the DBRM setting is used, with this resource's member name
			// as the member.
			if (RuntimeDB2 && tRuntimeDB2DBRM.hasMoreTokens())
			{
				String DB2DBRMStr = "";
						DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
						DB2DBRMStr = DB2DBRMStr + "(" + xDSNMemberNameVector.elementAt(vi) +"),DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
						gettanewLine();
					}

			DBRMWritten = true;
			// The coprocessor output goes to the temporary dataset &&DSNHOUT with DISP=(MOD,PASS),
			// so a later step of the job can read it back through a SYSIN with DISP=(OLD,DELETE).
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
		
			
			// Fixed print, dump and terminal outputs plus two VIO work datasets for the
			// coprocessor step.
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

						// Records that the source has been fed to a step, so the translator and
						// compile steps of this resource read the passed temporary dataset instead
						// of the source again.
						SYSINWritten = true;

			}  // DB2 COPROCESSOR

			//-- CICS runtime support

			if ((CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) || (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))) 
			if (RuntimeCICS & RuntimeCICSTranslator)	{
					// Translator step labelled T plus the padded number, e.g. T0003; it runs only
					// for FileExt1 or FileExt4 files with both the CICS flag and the translator
					// flag set.
					String pstepstr;	
					pstepstr = "T";
					pstepstr = pstepstr + stepnumprefix + stepnumstr;
					
					
					// FileExt1 files get the program named by the first translator resource
					// string, FileExt4 files the one named by the second.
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

			
			// The translated source is passed on as &&SYSCIN with DISP=(MOD,PASS); the compile
			// step reads it back and deletes it.
			String SYSPUNCHLine =	ss + "SYSPUNCH   DD  DISP=(MOD,PASS),DSN=&&SYSCIN,UNIT=VIO,";
				bw.write(SYSPUNCHLine.toUpperCase());
				gettanewLine();
			SYSPUNCHLine =	ss + space14 + "SPACE=(1800,(2500,2500))";
					bw.write(SYSPUNCHLine.toUpperCase());
					gettanewLine();	
			
			//  check for SYSIN override
			if (SYSINWritten)
					{
				// The coprocessor step already consumed the source, so the translator reads that
				// step's &&DSNHOUT output and deletes it.
				String SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
						bw.write(SYSINLine);
						gettanewLine();
			  		}
				else
				{
						// No earlier step read the source, so the translator receives it directly
						// through a SYSIN card.
						JCLWriteSysinCard(resource);
						SYSINWritten = true;

			  		}


				} //  CICS Translator

			
		//    "COBOL Compiler"

			String stepstr = PBPlugin.getResource("%PBJCLGenAction.Step") + stepnumprefix + stepnumstr;
				// The label is recorded before any compile line, so xStepNumVector gains exactly
				// one entry per resource even when no compile branch matches; the link step relies
				// on that one-to-one count.
				xStepNumVector.addElement(stepstr);
				// COBOL-type compile step: EXEC of the compiler program named by the resource
				// string, followed by the PARM list built the same way as for the coprocessor.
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


// Same layout as the branch above, but for FileExt4 files and with the program named by the PL/I
// compiler resource string.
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
					// Compile STEPLIB concatenation, built the same way as the coprocessor
					// STEPLIB.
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
				// With listing saving on, one SYSPRINT DD per token of the listing setting, each
				// naming this resource's member; otherwise output goes to SYSOUT=*.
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
										
					// For pli files only, the first token of the XML setting names the dataset for
					// SYSXMLSD, with the upper-cased member name.
					StringTokenizer txmlDataset = new StringTokenizer(xmlDataset);
					if (txmlDataset.hasMoreTokens())
					{
						String sysxmlsdStr = ss + "SYSXMLSD DD DSN=";
						sysxmlsdStr = sysxmlsdStr + txmlDataset.nextToken() + "(" + xDSNMemberNameVector.elementAt(vi).toString().toUpperCase() + ")" + "," + "DISP=SHR";
						bw.write(sysxmlsdStr.toUpperCase());
						gettanewLine();
					}

				}  //  PL/I dataset for pli

			// Written for every resource once a COBOL file has been seen, because cobType is never
			// reset inside the loop.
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
			// DBRMLIB is written here only when the coprocessor is off, since the coprocessor
			// branch already wrote it; the DBRM tokenizer may also have been consumed there.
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

                    // With object saving on and a dataset given, SYSLIN is an override on this
                    // step naming the member in that dataset; otherwise it is the temporary &&OBX
                    // dataset that the link step reads.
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
                          // Takes characters 3 to 6 of the step label; with a label of three
                          // characters before the four padded digits this is the step number, e.g.
                          // 0002, giving &&OBX0002.
                          String stepNumber = xStepNumVector.elementAt(vi).toString().substring(3, 7);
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
					// SYSLIB concatenation of copy libraries, first as a named DD and then as
					// unnamed DDs.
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
				// Seven scratch work datasets, SYSUT1 to SYSUT7, written for every resource
				// whatever its type.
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
				// When the translator ran it produced &&SYSCIN, which the compiler must read;
				// otherwise the earlier step was the coprocessor, whose output is &&DSNHOUT.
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
					    // No preprocessing step ran, so the compiler reads the source through a
					    // SYSIN card.
					    JCLWriteSysinCard(resource);
			     }
                                                                                       
				String separator = "//*";
    			bw.write(separator);
				gettanewLine();

			}

		}
    			
		catch (Exception e)
		{
    			// Any failure, including a null setting or a write error, stops the whole loop;
    			// lines already written stay in bw.
    			e.printStackTrace();
    			return false;
		}

		return true;
	}


/**
 * Action that generates JCL for the selected resources.
 */

	
	


////////////////////////////////////////////////////////////////////
	public boolean compileStepGeneration(IResource resourceForCompile) 
	{
		// Writes the compile chain for each collected resource: an optional precompile step P, an
		// optional translate step T and the compile step, with settings read per language through
		// getPropertyOrOverride. Steps are linked by the temporary datasets &&DSNHOUT (precompile
		// output) and &&SYSCIN (translator output), and the step label appended to xStepNumVector
		// later drives the link step. Returns false on the first exception, leaving the partial
		// job in bw.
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

		try
		{
			// One pass per collected resource; unlike JCLWritePreprocAndCompile, the language
			// flags here are fresh on each pass.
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
				
				// Every setting is read under a COBOL, PLI or ASM key group chosen by extension;
				// an extension outside cbl, cob, pli and asm leaves all of them null.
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

	            // Assembler files read no translator, coprocessor-flag or IMS settings, so those
	            // variables stay null for them.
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
				
				// A StringTokenizer built on null throws, so these five compile settings must be
				// non-null; for an unrecognised extension the method ends here with false.
				StringTokenizer tCompileOptions = new StringTokenizer(compileOptions);
				StringTokenizer tListingOutputDataset = new StringTokenizer(listingOutputDataset);
				StringTokenizer tObjectDeckDataset = new StringTokenizer(objectDeckDataset);
				StringTokenizer tCopyLibraries = new StringTokenizer(copyLibraries);
				StringTokenizer tCompileSteplib = new StringTokenizer(compileSteplib);
				boolean xinfoXMLFound = false;
				boolean adexitElaxmguxFound = false;
				
				// Same four-digit padding as JCLWritePreprocAndCompile, e.g. vi 7 becomes 0007 and
				// vi 1000 stays 1000.
				Integer stepInt = new Integer(vi);
				String stepnumstr = stepInt.toString();
				String stepnumprefix = "";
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

				// Runtime flags are forced off for assembler, so its null flag strings are never
				// read.
				if (asmType)
				{
					RuntimeCICS = false;
					RuntimeIMS = false;
					RuntimeDB2 = false;
				}
				else
				{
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

					// Translator and coprocessor flags exist only for COBOL and PL/I, so they are
					// parsed only inside this block, where their settings are non-null.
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
						// The match is loose: any token containing both XINFO and XML, such as
						// XINFO(XML) or XINFO(XML(VERBOSE)), sets the flag, and the search stops
						// at the first hit.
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

					// A fresh tokenizer is needed because the search above may have consumed some
					// or all of the tokens.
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
					// Maps FileExt1 and FileExt2 to FileExt1, and FileExt4 and FileExt5 to
					// FileExt4; CompileFileType is declared before the loop, so a resource
					// matching none of these keeps the previous resource's type.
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
						// Skipped when either marker was found in the options; otherwise a
						// separate precompile step runs when both the DB2 flag and the precompiler
						// flag are TRUE.
						if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")
						&& RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))	
						{
							String pstepstr 	= "P"+stepnumprefix+stepnumstr;
							String pstepLine = null;
							// The EXEC line ends in a comma only when options exist, because the
							// PARM line then continues it; with no options it must end without
							// one.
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
								// Same PARM layout as the compile step: options A B give //
								// PARM=('A', and then //    'B').
								if (tRuntimeCOProcessorOptions.hasMoreTokens() == true)
								{
									pstepLine = ss+"     PARM=(";
									bw.write(pstepLine);
									writingParmHeader = true;
								}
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
								// The DB2 flag was just recomputed from the same text, so this is
								// the precompile's DBRMLIB using the first DBRM token and the
								// member name.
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

								// Precompile output goes to &&DSNHOUT, passed on for the
								// translator or the compiler to read and delete.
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
								// The precompile step always reads the original source, so SYSIN
								// comes from the source card and SYSINWritten is set.
								JCLWriteSysinCard(resource);
								SYSINWritten = true;

							}
					}

					if ( adexitElaxmguxFound || xinfoXMLFound)
					{ 
					}
					else
					{
							// Separate translate step, also skipped when a marker was found; it
							// needs both the CICS flag and the separate-translator flag to be
							// TRUE.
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
									// Translated output goes to &&SYSCIN, which the compile step's
									// SYSIN later reads and deletes.
									String SYSPUNCHLine = ss+"SYSPUNCH   DD  DISP=(MOD,PASS),DSN=&&SYSCIN,UNIT=VIO,";
									bw.write(SYSPUNCHLine.toUpperCase());
									gettanewLine();
									SYSPUNCHLine = ss+space14+"SPACE="+"(1800,(2500,2500))";
									bw.write(SYSPUNCHLine.toUpperCase());
									gettanewLine();
									
									// After a precompile the translator reads &&DSNHOUT; without
									// one it reads the original source.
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
				
				// FileExt6 files get their own type here, outside the COBOL and PL/I block, so
				// they reach the single-PARM compile branch.
				if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt6");
				}

				// One label per resource is appended before the type checks, keeping
				// xStepNumVector aligned with xResourceVector for the link step.
				String stepstr 	= PBPlugin.getResource("%PBJCLGenAction.Step")+stepnumprefix+stepnumstr;
				xStepNumVector.addElement(stepstr);
				
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
				{
					String stepLine = null;
					// Same trailing-comma rule as the precompile EXEC line: a comma only when a
					// PARM line will follow.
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

				// For FileExt6 files all options go into one quoted PARM on a single line: options
				// A B give //     PARM='A,B'. With no options parmLine stays a single space, which
				// is still written before the line break.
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
					// STEPLIB concatenation for COBOL and PL/I types only; FileExt6 compiles get
					// none.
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
					// A non-empty listing setting yields one SYSPRINT DD per token, each naming
					// this resource's member; an empty or missing one sends the listing to
					// SYSOUT=*.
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
					// For pli files the first XML token names the SYSXMLSD dataset with the
					// upper-cased member; an empty setting writes nothing.
					StringTokenizer txmlDataset = new StringTokenizer(xmlDataset);
					if (txmlDataset.hasMoreTokens() == true)
					{
						String sysxmlsdStr = ss + "SYSXMLSD DD DSN=";
						sysxmlsdStr = sysxmlsdStr + txmlDataset.nextToken()+"("+(xDSNMemberNameVector.elementAt(vi)).toString().toUpperCase()+"),DISP=SHR";
						
						bw.write(sysxmlsdStr.toUpperCase());
						gettanewLine();
					}
				}
				// SYSADATA DUMMY is written for every resource type in this generator.
				String sysadataStr = ss+"SYSADATA DD DUMMY";
				bw.write(sysadataStr);
				gettanewLine();
		
			// DB2 counts only for COBOL and PL/I here, so an assembler DB2 setting never produces
			// a DBRMLIB on the compile step.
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
				// With the coprocessor the compile step itself produces the DBRM, so DBRMLIB goes
				// here; the precompile path wrote its own DBRMLIB earlier.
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
					// A non-empty object deck setting stores the object in that dataset's member;
					// otherwise a temporary &&OBX dataset named by the step number is created and
					// passed to the link step.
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
						// Characters 3 to 6 of the step label, e.g. 0004 for a three-character
						// label before the number; the link step cuts the same characters, so the
						// names match.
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
					// SYSLIB concatenation from the copy, include or macro library setting of the
					// language.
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
				// The additional compile JCL is written as-is, after the work files and before
				// SYSIN, with no indentation added.
				dumpAsIsJCL(additionalCompileJCL, false);
				if (SYSINWritten)
				{				
					String SYSINLine;
					boolean translateBeforeCompile = false;
					boolean coprocessBeforeCompile = false;
					
					// After a separate translate the compiler reads &&SYSCIN; after only a
					// precompile it reads &&DSNHOUT. When both ran, the translator consumed
					// &&DSNHOUT and its &&SYSCIN is what remains.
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
					// No preprocessing step ran, so the compiler receives the source directly.
					JCLWriteSysinCard(resource);
				}
	        }
		}
		catch(Exception e)
		{
			// Any failure ends generation for all remaining resources, with false.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// declarations
	protected PBSystem system = null;

	
	public boolean JCLWriteSysinCard(IResource resource) {
		String line = "";

		IProject xProject;
		boolean RmtProj;
		BufferedReader ibuff;
		FileReader infile;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		String xFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1"); //$NON-NLS-1$

		String ss = "/";
		ss = ss + "/";
		String endss = "/";
		endss = endss + "*";
		String pliSuffix = "pli";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String asmSuffix = "asm";

		line =
			ss
				+ "******************************************************";

		try {

			String xPathStr = null;
			xProject = resource.getProject();
			boolean firstProperRead = false;
			RmtProj = false;

			// The result of testMark with 'm' decides below whether the source is referenced by
			// dataset name or copied in-stream.
			RmtProj = fPBWorkspace.testMark(xProject, 'm');

			// if Project is in remote Chunk, get ID and CHUNK and system name
			// this is going to be used to find resource on Local
			if (((Resource) resource.getProject()).isRemoteRemote(2)) {
				// Host and id properties of the remote project form the key host.id used to find
				// the local project that mirrors it.
				String host = fPBWorkspace.getProperty(resource.getProject(),
						"host");
				String id = fPBWorkspace.getProperty(resource.getProject(),
						"id");
				IProject p1 = fPBWorkspace.findSystemAndProject(host
						+ "."
						+ id);
				if (p1 == null) {
					Policy
							.bind("%RemoteFileSystemResourcManager.mappingError",
									resource.getFullPath().toString());
					// No mirror project exists, so a ResourceException is thrown and the catch
					// turns it into false.
					throw new ResourceException(566,
							resource.getFullPath(),
							"%RemoteFileSystemResourcManager.mappingError",
							null);
				}
				// The project segment is dropped, so /REMOTE/DS/MEM.cbl becomes DS/MEM.cbl, and
				// the file is looked up under the mirror project.
				IPath path1 = resource.getFullPath()
						.removeFirstSegments(1);

				IFile resource2 = ((IContainer) p1).getFile(path1);
				resource = resource2;
			}

			if (RmtProj == false){
							

				IPath sysinLocation = resource.getLocation();
				String sysinFileStr = sysinLocation.toString();

				// The local location is converted to backslash separators before FileReader opens
				// it.
				sysinFileStr = unCorrectSegmentSeparators(sysinFileStr);
				String locSysinStr = ss + "SYSIN  DD  *";
				infile = new FileReader(sysinFileStr);
				ibuff = new BufferedReader(infile);
				boolean eof = false;
				firstProperRead = true;
				while (eof == false) {
					line = ibuff.readLine();
					if (line == null)
						eof = true;
					else {
						if (firstProperRead) {
							firstProperRead = false;
							bw.write(locSysinStr);
							gettanewLine();
						}
						
						bw.write(line);
						gettanewLine();
					}
				}
				ibuff.close();
			// Closes the in-stream data; it is written even when the file was empty.
			bw.write(endss);
			gettanewLine();

			}	
			
		else {

		// The dataset-name branch uses the resource identifier of the file, upper-cased, as DSN,
		// e.g. a qualifier.name(member) form from ZOSResourceIdentifier.
		String host = fPBWorkspace.getProperty(xProject, "host");
			PBSystem MVSsystem = fPBWorkspace.findSystem(host);
			ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(resource);
			String memberNameStr = id.getMemberName();
			xPathStr = id.getResourceIdentifier();
			xPathStr = xPathStr.toUpperCase();
			String sysinStr = ss+"SYSIN DD DSN=" + xPathStr + ",";
			bw.write(sysinStr.toUpperCase());
			gettanewLine();
			sysinStr = ss + "       DISP=SHR";
			bw.write(sysinStr);
			gettanewLine();		}
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
			}
			return true;
	}

	/**
	 * Returns s with every backslash replaced by a forward slash; every other character is copied
	 * unchanged, and an empty string stays empty.
	 */
	public String correctSegmentSeparators(String s) { 
	    final char sb [] = {'\\'};
	    final char ra[] = {'/'};
	    StringBuffer sbuffer = new StringBuffer();
	    sbuffer.append(s);

	    for (int j = 0; j < sbuffer.length(); j++) {
	        if (sbuffer.charAt(j) == sb[0]) {
	            sbuffer.setCharAt(j, ra[0]); //replace the target with replacement
	        }
		}
	    s = new String(sbuffer);
	    return s;
	  }

	/**
	 * Leaf of the getMembers recursion: each file found is appended to xTempResourceVector.
	 */
	public void doProcessFile(IResource resource) {
		loadResourceVector(resource);
	}

	/**
	 * Folders recurse back into getMembers, so a whole tree is flattened into xTempResourceVector
	 * in member order.
	 */
	public void doProcessFolder(IResource resource) {
        getMembers( resource);
	}

	/**
	 * Writes multi-line text as JCL lines: the text is trimmed, split at each newline, and every
	 * piece is trimmed again, which also drops a trailing carriage return. With addSpaces, pieces
	 * not starting with // get five leading spaces, e.g. "A\n//B" becomes "     A" and "//B". The
	 * last piece is always written, so empty text yields one blank line. Null text or a write
	 * error is swallowed without any output or message.
	 */
	public void dumpAsIsJCL( String zAdditionalJCL, boolean addSpaces) {
        
       String ss = "/";
        ss = ss + "/";


        try {
            StringBuffer sbuffer = new StringBuffer();
    	    // A null argument throws here and the empty catch below hides it, so nothing is
    	    // written.
    	    sbuffer.append(zAdditionalJCL.trim());
    	    String tempAdditionalJCLStr = "";
    	    
    	    for (int j = 0; j < sbuffer.length(); j++) {
	            // Each newline flushes the collected piece; consecutive newlines therefore produce
	            // blank lines, or five-space lines with addSpaces.
	            if (sbuffer.charAt(j) == '\n') {
	            /* just write the previous buffer string to file */
	                if (addSpaces) {
	                    if (tempAdditionalJCLStr.startsWith(ss)) {
	                        bw.write(tempAdditionalJCLStr.trim());
	                    } else {
	                        bw.write("     " + tempAdditionalJCLStr.trim());
	                    }
	                } else {
	                    bw.write(tempAdditionalJCLStr.trim());
	                }
	                gettanewLine();
	                tempAdditionalJCLStr = "";
	            } else {
	                tempAdditionalJCLStr += sbuffer.charAt(j);
	            }
    	    }

    	    /* now handle the last buffer string */
            if (addSpaces) {
                // The text after the last newline, or the whole text when it has none, follows the
                // same rule.
                if (tempAdditionalJCLStr.startsWith(ss)) {
                    bw.write(tempAdditionalJCLStr.trim());
                } else {
                    bw.write("     " + tempAdditionalJCLStr.trim());
                }
            } else {
                bw.write(tempAdditionalJCLStr.trim());
            }
            gettanewLine();

        } catch (Exception e) {
        }

    }


    /**
     * Walks the selected resource: a container's direct members are dispatched, files to
     * doProcessFile and folders back here through doProcessFolder, while a single file is
     * processed directly. Errors are printed and swallowed, and the method returns true in every
     * case, so run() always continues with whatever was collected.
     */
    public boolean getMembers(IResource resource) {
        int childct = 0;

        try {

            if (resource.getType() != IResource.FILE) {

                // members(true) also returns phantom members; only FILE and FOLDER members are
                // handled, so projects or other types are skipped.
                IResource allMembers[] = ((IContainer) resource)
                        .members(true);
                childct = allMembers.length;

                for (int i = 0; i < childct; i++) {
                    if (allMembers[i].getType() == IResource.FILE)
                        doProcessFile(allMembers[i]);
                    if (allMembers[i].getType() == IResource.FOLDER)
                        doProcessFolder(allMembers[i]);
                }
            return true;
            }
            else{
            doProcessFile(resource);
			}
        } catch (Exception e) {
            // An exception part-way through leaves the files collected so far in
            // xTempResourceVector.
            System.out
                    .println("Threw exception trying to load up resource vector"); //$NON-NLS-1$
            e.printStackTrace();
        }
        return true;
    }
    
    
    
    /**
     * Resolves a setting by walking from the resource up through its parents and returning the
     * first non-empty persistent property stored under the plugin id and the name. When none has
     * one, the preference store value is used, and when that is empty too, the store's default. A
     * CoreException on one level is logged and the walk continues with the parent.
     */
    public String getPreference( String name, IResource resource) {
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
          
        Object object;

        String value = "";

        QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, name);

        while (resource != null) {

            try {
                // A null or empty property on this level is not a value; the search moves to the
                // parent.
                value = resource.getPersistentProperty(qname);
                if ((value != null) && !value.equals("")) //$NON-NLS-1$
                    return value;
            } catch (CoreException e) {
                PBPlugin.writeMsg(4, "*** CoreException getting Property:" //$NON-NLS-1$
                        + name, e);
            }
            // The walk ends when the parent is null or not an IResource, e.g. above the project.
            object = resource.getParent();
            resource = null;
            if (object != null) {
                if (object instanceof IResource) {
                    resource = (IResource) object;
                }
            }
        }

        value = fPreferenceStore.getString(name);
        
        if ((value == null) || (value.equals(""))) {
            // An empty store value falls back to the default, which can itself be empty, so
            // callers may receive an empty string.
            value = fPreferenceStore.getDefaultString(name);
        }
        return value;
    }
    
	


	/**
	 * Writes a line separator to bw; any error, including an unopened writer, is silently ignored.
	 */
	public void gettanewLine() {
		try {
			bw.newLine();
		} catch (Exception E) {
		}
	}
	
	/**
	 * Ends the job with a bare // line and closes the writer; after this bw must not be used.
	 * Returns false if writing or closing fails.
	 */
	public boolean JCLClose() {
		try {
			String endStr = "";

			String ss = "/";
			ss = ss + "/";
			endStr = ss;
			bw.write(endStr);
			gettanewLine();
			bw.close();
			return true;

		} catch (Exception e) {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer",
					e);
			e.printStackTrace();
			return false;
		}

	}

	
	
	 /**
	  * Prepares the output file. It checks that some collected file has a generated extension,
	  * proposes a member name from the selected path, asks the user for name and dataset, locates
	  * the dataset folder and any existing member, confirms an overwrite, and opens bw on a path
	  * built from system, qualifier, dataset and member. Returns false when nothing qualifies, on
	  * cancel, when the dataset folder is missing, when overwrite is declined, or on an exception.
	  */
	 public boolean JCLOpen(IResource qresource) {

	        IProject xProject;
	        String actPath, dsName, sysName = null, jclFilePath ="";

	        String id = null;
	        // Precondition: the first call must find a system, since fProperties is null until set
	        // here and the user ID lookup below sits outside any try.
	        system = PBResourceUtils.getResourceUtils().findSystem(qresource);
	        inMVSProj = false;
	       if (system != null) {
	            fProperties = system.getProperties();
	        }
	        UserID = fProperties.getProperty("SYSTEM.USERID");

			
	        IResource resource = qresource;

	        int vi3 = 0;
	        boolean okayToOpen = false;
	        // Scans every collected resource; okayToOpen becomes true if any file matches
	        // FileExt1, 2, 4, 5 or 6. FileExt3 is not in this list, so a selection holding only
	        // FileExt3 files returns false.
	        while (vi3 < xResourceVector.size()) {
	            IResource zresource = null;

	            try {
	                zresource = (IResource) xResourceVector
	                        .elementAt(vi3);
	                if (zresource.getType() == IResource.FILE) {
	                    String CompileFileExtension = zresource.getFileExtension();

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt1"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt2"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }

	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt4"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt5"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                    if (CompileFileExtension
	                            .equalsIgnoreCase(PBPlugin
	                                    .getResource("%PBJCLGenAction.FileExt6"))) { //$NON-NLS-1$
	                        okayToOpen = true;
	                    }
	                }

	                System
	                        .out
	                        .println("Resource ("
	                                + vi3
	                                + ") = "
	                                + zresource
	                                        .toString());

	            } catch (Exception e) {
	                System
	                        .out
	                        .println("Threw exception looking at file types in resource vector"); //$NON-NLS-1$
	                e.printStackTrace();
	            }
	            vi3++;
	        }

	        if (okayToOpen == false) {
	            return false;
	        }

	        try {

			if (okayToOpen) {

	            IPath path = resource.getFullPath();
	      		// Proposed name derivation: folders and extension are cut off, e.g.
	      		// /PROJ/SRC/HELLO.cbl gives HELLO.
	      		jclFile = path.toString();
		        
			    if (jclFile.indexOf("\\") != -1) {
			        jclFile = correctSegmentSeparators(jclFile);
			        }
	            // A path with no dot at all keeps everything after the last slash.
	            if ( jclFile.lastIndexOf(".") == -1) {
			    	jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length());
			    	}
	            else  { 
	                if (jclFile.lastIndexOf("/") < jclFile.lastIndexOf(".")) {
	                    jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.lastIndexOf("."));
	                }
	                else {
	                    jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1, jclFile.length());
	                }
	            }   
	            // Only the part after the last remaining dot is kept, e.g. /PROJ/X/A.B.cbl gives
	            // A.B after the cut above and then B.
	            int indexofDot = jclFile.lastIndexOf(".");
	            if (indexofDot > -1)
	                jclFile = jclFile.substring(indexofDot + 1);
	            // The generated-file extension text from the FileExt06 resource string is appended
	            // to the proposed name.
	            jclFile = jclFile + PBPlugin.getResource("%PBJCLGenAction.FileExt06"); //$NON-NLS-1$

	            if ((resource.getType() == IResource.FILE)
	                    || (resource.getType() == IResource.FOLDER)) {
	                xProject = resource.getProject();
	                // For a remote-mapped project the system name and id come from its host and id
	                // properties; otherwise from the system that contains the project. id stays
	                // null in that second case.
	                if (((Resource) xProject).isRemoteRemote(2)) {
	                    sysName = fPBWorkspace.getProperty(
	                    resource.getProject(),
	                    "host");
	                    id = fPBWorkspace.getProperty(resource.getProject(),
	                    "id");
	                }
	                else {
	                    if (sysName == null) {
	                            sysName = (fPBWorkspace.findSystemContainingIdProject(resource.getProject())).getName();
	                    }
	                }
	            }
	            
	            // The dialog starts with the proposed name; a cancel returns false before anything
	            // is written.
	            PBGenJCLFileNameInputDialog dialog = new PBGenJCLFileNameInputDialog(
	                    fPBWorkspace.getShell(), resource, jclFile);
	            dialog.open();
	            if (dialog.isCanceled()) {
	                return false;
	            }
	            jclFile = dialog.getFileName();
	            jclDatasetProp = dialog.getPDSName();

				// split the chosen dataset into high level qualifier and the rest
			    String hlq ="";
			    dsName = "";
				// Splits the chosen dataset at its first dot, e.g. USER.JCL.LIB gives qualifier
				// USER and rest JCL.LIB; a name without a dot makes substring throw, which the
				// catch turns into false.
				hlq = jclDatasetProp.substring(0, jclDatasetProp.indexOf("."));
				dsName =  jclDatasetProp.substring(jclDatasetProp.indexOf(".")+1);
				// Output path with backslash separators: the fixed prefix, then system name,
				// qualifier, remaining dataset name and member file, e.g. ending
				// \SYS1\USER\JCL.LIB\HELLO plus extension; the FileWriter below opens this path.
				jclFilePath = "\\\\ffssash\\"+sysName + "\\"+hlq+
				"\\"+ dsName + "\\"+ jclFile;
	            
				dsName = hlq+ '.' + dsName;

				actPath = dsName +"\\"+jclFile;
				Path JCLpath = new Path( actPath);
	            IProject p1 = null;
	             // The dataset folder is looked for first in the project found by system and id,
	             // falling back to the selected resource's project.
	             p1 = fPBWorkspace.findSystemAndProject(
								sysName + "." + id);
	            if ( p1 == null)
	            	p1 = resource.getProject();
				// Dataset folders are matched by the upper-cased dataset name.
				tresource1 = ((IContainer)p1).findMember(dsName.toUpperCase() );
	            // Found only through the resource's own project, so inMVSProj is set and
	            // addGenJCLToProject later leaves project membership unchanged.
	            if(tresource1 == null) {
					IProject p2 = resource.getProject();
	                tresource1 = ((IContainer)p2).findMember(dsName.toUpperCase() );
	                inMVSProj = true;
	            }
				// No folder for the dataset anywhere: an error dialog is shown and no file is
				// opened.
				if(tresource1 == null) {
					MessageDialog.openError(
	                        fPBWorkspace.getShell(),
	                        PBPlugin
	                                .getResource("%PBJCLGenAction.doesnotExistTitle"), //$NON-NLS-1$
	                        PBPlugin
	                                .getResource("%PBJCLGenAction.doesnotExistMessage")); //$NON-NLS-1$
	                return false;

				}
				if (tresource1 != null) {
					// The folder is expanded before findMember so its members are present for the
					// lookup.
					fPBWorkspace.expandFolder((IFolder) tresource1 , true);
	                genFile = (IFile)((IFolder )tresource1).findMember(jclFile);
	            }
	            boolean flag = true;
	            // Not in the located folder: every MVS project is searched for the same dataset
	            // folder, stopping at the first one that holds the member.
	            if ( genFile == null) {

	                Vector projs = fPBWorkspace.getPBMVSProjects();
	                int mvs = 0;
	                IProject tpjroject = null;
	                while ( mvs < projs.size()) {
	                    tpjroject = (IProject) projs.elementAt(mvs);
	                    IResource tresource2 = tpjroject.findMember(dsName.toUpperCase());
	                    if ( tresource2 != null) {
	                        genFile = (IFile)((IFolder )tresource2).findMember(jclFile);
	                        
	                        if ( genFile != null) {
	                            break;
	                        }
	                    }
	                    mvs++;
	                }
	            }
	            if (genFile != null) {
	                if (((IResource) genFile).exists()) {
	                    // The user is asked only when the member already exists; flag stays true
	                    // otherwise, so a found but not existing file is overwritten without
	                    // asking.
	                    flag = MessageDialog
	                            .openQuestion(
	                                    fPBWorkspace.getShell(),
	                                    PBPlugin
	                                            .getResource("%PBJCLGenAction.alreadyExists"), //$NON-NLS-1$
	                                    PBPlugin
	                                            .getResource("%PBJCLGenAction.questionOverride")); //$NON-NLS-1$

	                }
	                if (flag ) {
	                	
	                    bw = new BufferedWriter(new FileWriter(
	                            jclFilePath));
						return true;
	                } else {
	                    return false;
	                }
	            } else {

					// No existing member anywhere, so the writer is opened directly and the job
					// starts empty.
					bw = new BufferedWriter(new FileWriter(
	                        jclFilePath));
					return true;
	            }
			}
	        } catch (Exception e) {
	            e.printStackTrace();
	            return false;
	        }
	        return false;
	    }
	

	/**
	 * Writes one IDCAMS step that deletes the listing, object and, for PL/I, XML members that
	 * earlier runs may have left for each collected resource, then the user's two per-user XML
	 * datasets. It also fills xDSNMemberNameVector, which the compile, combine and link writers
	 * index by position, so it must run before them. Returns false on any exception.
	 */
	public boolean JCLWriteDeleteList(IResource resourceSelected) {

		String zDeleteStatementPrefix="  DELETE ";

		String line = "";

		String xCompileFileExtension;

		String ss = "/";
		ss = ss + "/";
		String pliSuffix = "pli";
		String cblSuffix = "cbl";
		String cobSuffix = "cob";
		String asmSuffix = "asm";

		line =
			ss
				+ "******************************************************";

		String zresourceStr = null;
		int vi2;
	    String execIDCAMS, emptySYSPRINT, relaxedJCLRCLine;
	    PBBuilderUtil fPBBuilderUtil;

		execIDCAMS = ss + "DELIST EXEC PGM=IDCAMS";

		emptySYSPRINT = ss + "SYSPRINT DD SYSOUT=*";


		// Follows each DELETE so that a delete ending with condition code 8 leaves the step's
		// maximum code at 4.
		relaxedJCLRCLine  =   "  IF LASTCC = 8 THEN SET MAXCC = 4";

		// remember to write header info
		boolean deleteHeadersWritten = false;
		
		try {
			vi2 = 0;

			// One pass per collected resource; each adds one member name, keeping
			// xDSNMemberNameVector aligned with xResourceVector.
			while (vi2 < xResourceVector.size()) {

				IResource zresource = null;

				zresource = (IResource) xResourceVector.elementAt(vi2);
				xCompileFileExtension = zresource.getFileExtension();

				IPath path = zresource.getFullPath();
			          System
				        .out
				        .println("Resource ("
							+ vi2
							+ ") = "
							+ zresource.toString());
	          // Member name derivation: backslashes become slashes, then the part after the last
	          // slash without its extension is kept, e.g. /PROJ/DS/HELLO.cbl gives HELLO.
	          zresourceStr = path.toString();
	          if (zresourceStr.indexOf("\\") != -1) {
			      zresourceStr = correctSegmentSeparators(zresourceStr);
			        }
			    // When the last dot lies before the last slash, or there is none, everything after
			    // the last slash is kept.
			    if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf(".")) {
			            zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1, zresourceStr.lastIndexOf("."));
			        }
			    else {
			            zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1, zresourceStr.length());
			        }

				xDSNMemberNameVector.addElement(zresourceStr);

				//Create builderUtil object
		    	fPBBuilderUtil = new PBBuilderUtil();

	            // based on the file extension, get the different setting for the
	            // language
	            

	            String langPrefix = null;
	            boolean cobType = false;				        
	            boolean pliType = false;
	            boolean asmType = false;
	            
	            // Precondition: every resource must have a cbl, cob, pli or asm extension;
	            // otherwise langPrefix stays null, the equalsIgnoreCase call on it below throws,
	            // and the method returns false.
	            if (xCompileFileExtension.equalsIgnoreCase(cblSuffix)
	            || xCompileFileExtension.equalsIgnoreCase(cobSuffix)) {
                	langPrefix = cblSuffix;
                	cobType = true;
	            }

	            if (xCompileFileExtension.equalsIgnoreCase(pliSuffix)) {
                	langPrefix = pliSuffix;
                	pliType = true;
	            }

	            if (xCompileFileExtension.equalsIgnoreCase(asmSuffix)) {
                	langPrefix = asmSuffix;
                	asmType = true;
	            }

	            IResource resource = zresource;
	            
	    		String prefix = PBPlugin.PB_ID;
	    		prefix = prefix + langPrefix;
	    		
	            String listingOutputDataset = null;
	            String xmlDataset = null;
	            String objectDeckDataset = null;

	            if (cobType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"COBOL.COMPILE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"COBOL.COMPILE.OBJECTDECK", resource);

	            }
	            if (pliType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.OBJECTDECK", resource);

	            }
	            if (asmType) {				        
	            	//get compiler outputs related property settings
	            	listingOutputDataset = fPBWorkspace.getPropertyOrOverride(
	            	"ASM.ASSEMBLE.LISTINGOUTPUT", resource);
	            	objectDeckDataset = fPBWorkspace.getPropertyOrOverride(
	            	"ASM.ASSEMBLE.OBJECTDECK", resource);

	            }
	            	
	            //for PLI only, might need to add xml output file to delete list
	            if (pliType) {				        
	            	xmlDataset = fPBWorkspace.getPropertyOrOverride(
	            	"PLI.COMPILE.XMLOUTPUT", resource);

	            }
		       
	            boolean saveCompileListing = false;
	            boolean saveObjectDeck = false;
	            
	            // A listing or object setting counts as saved as soon as it is non-empty; only
	            // then is a DELETE written for it.
	            if (listingOutputDataset != null)  {
	            	if (!listingOutputDataset.equals(""))
	            		saveCompileListing = true;
	            }
	            
	            if (objectDeckDataset != null) {
	            	if (!objectDeckDataset.equals(""))
	            		saveObjectDeck = true;
	            }
	            
	            // The IDCAMS EXEC and SYSPRINT lines are written once, before the first resource's
	            // statements.
	            if (!deleteHeadersWritten)
	            {
					bw.write( execIDCAMS);
					gettanewLine();
					bw.write( emptySYSPRINT);
					gettanewLine();
					deleteHeadersWritten = true;
	            }
	            
	            // The XML member is deleted only for PL/I files with a non-empty XML output
	            // setting.
	            if (langPrefix.equalsIgnoreCase(pliSuffix) && xmlDataset != null && !xmlDataset.equals("")) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + xmlDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            
	            if (saveCompileListing) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + listingOutputDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            if (saveObjectDeck) {
					String tempLine = zDeleteStatementPrefix;
					tempLine = tempLine + objectDeckDataset + "(" + zresourceStr + ")";                
					bw.write(tempLine.toUpperCase());
					gettanewLine();
					bw.write(relaxedJCLRCLine);
				    gettanewLine();	
	            }
	            
			vi2++;
			}

		
			// delete the user's IDE XML datasets
			String tempLine =  zDeleteStatementPrefix;
			// Deletes UserID.IDEPLI.XML and UserID.IDECOBOL.XML after the per-resource statements;
			// these are written even when no resource was processed.
			tempLine = tempLine + UserID + ".IDEPLI.XML"; 
			bw.write(tempLine.toUpperCase());
			gettanewLine();
			bw.write(relaxedJCLRCLine);
		    gettanewLine();	

			tempLine =  zDeleteStatementPrefix;
			tempLine = tempLine + UserID + ".IDECOBOL.XML"; 
			bw.write(tempLine.toUpperCase());
			gettanewLine();
			bw.write(relaxedJCLRCLine);
		    gettanewLine();	

			String separatorStarter = "/*";
			bw.write(separatorStarter);
			gettanewLine();
			String separator = "//*";
			bw.write(separator);
			gettanewLine();

			return true;
		} catch (Exception e) {
			PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
			e.printStackTrace();
			return false;
		}

	}



  public boolean
  JCLWriteUOPTStep(IResource resourceForUOPT)
  {
    IResource zresource = resourceForUOPT;
  
    String ss = "/";
    String slashAsterisk = ss + "*";
    
    ss = ss + "/";
    String TempLine = "";
    String myQuote = "\"";

    try {
      //get port of daemon to put into options
      int daemonPort = CoreDaemon.getCurrentPort();
      // A negative port means the daemon is not listening; it is started and the port read again.
      if (daemonPort < 0) {
        CoreDaemon.startListening();
        daemonPort = CoreDaemon.getCurrentPort();
      }
      Integer daemonPortInteger = new Integer(daemonPort);
      String daemonPortStr = daemonPortInteger.toString(); // convert int to string

      String runInBatch = null;
      String runInDebug = null;
      runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", zresource);
      runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", zresource);
      boolean cobType = false;
      boolean pliType = false;
      boolean asmType = false;
      // Uses the shared extension field, i.e. the language of the last resource processed by an
      // earlier loop.
      if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob")) {
        cobType = true;
      }
      if (CompileFileExtension.equalsIgnoreCase("pli")) {
        pliType = true;
      }
      if (CompileFileExtension.equalsIgnoreCase("asm")) {
        asmType = true;
      }
      
      String asmModuleName = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE", zresource); 
      String asmOptions = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS", zresource);
      String asmMacroLibs = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES", zresource);
      
      // Assembler program, options and macro libraries are always read, since the options step is
      // assembled whatever the source language.
      StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
      StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);  
      String RuntimeCICSboolean = null;
      String RuntimeIMSboolean = null;
      if (cobType) {
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", zresource);
        RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", zresource);
      }
      if (pliType) {
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", zresource);
        RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", zresource);
      }
      // Only COBOL and PL/I reach this block, so the CICS and IMS flag strings read above are
      // non-null here.
      if (cobType || pliType) {
        boolean RuntimeCICS;
        if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
          RuntimeCICS = true;
        } else {
          RuntimeCICS = false;
        }
        boolean RuntimeIMS;
        if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) {
          RuntimeIMS = true;
        } else {
          RuntimeIMS = false;
        }
        // if RuntimeCICS or RuntimeIMS in debug mode add UOPT assemble statement
        if ((RuntimeCICS || RuntimeIMS) && runInDebug.equalsIgnoreCase("TRUE")) 
        {
            // The address written into the option comes from the FFS lookup, replacing the one
            // from PBGetIPAddressForDbg.
            wroteUOPT = true;
            PBGetIPAddressForDbg zPBGetIPAddressForDbg = new PBGetIPAddressForDbg();
            String myMachineName = zPBGetIPAddressForDbg.getmyhostname();
            String myMachineAddress = zPBGetIPAddressForDbg.getmyaddr();
            // get from ffs
            myMachineAddress = PBResourceUtils.getResourceUtils().getIPAddressFromFFS(zresource);
            PBPlugin.writeMsg(7, ">>IPAddress using new method with java in JCLWriteGoStep = " + myMachineAddress);
            String hostCodePageEntry = "";
            // use HostCodePage entry from FFS 
            hostCodePageEntry = PBResourceUtils.getResourceUtils().getHostCodePageFromFFS(zresource);

            myMachineName = myMachineName.toUpperCase();

            // UOPT STEP //
            if (asmOptions == null || asmOptions.equalsIgnoreCase(""))
            {
                // As in the compile steps, the EXEC line ends in a comma only when a PARM line
                // follows.
                TempLine = ss + "UOPTSTP EXEC PGM=" + asmModuleName;
            }
            else
            {
                TempLine = ss + "UOPTSTP EXEC PGM=" + asmModuleName+ "," ;
            }
            bw.write(TempLine.toUpperCase());
            gettanewLine();
			String parmLine = "";
            boolean writingParmHeader = false;
            if (tAsmOptions.hasMoreTokens())
            {
                parmLine = ss + "     PARM=(";
                bw.write(parmLine.toUpperCase());      
                writingParmHeader = true;
            }
            while (tAsmOptions.hasMoreTokens())
            {
                if (writingParmHeader)
                {
                    parmLine = "'" + tAsmOptions.nextToken() + "'";
                    writingParmHeader = false;
                }
                else
                {
                    parmLine = ss + "    '" + tAsmOptions.nextToken() + "'";
                }
                
                if (tAsmOptions.hasMoreTokens())
                    parmLine = parmLine + ",";
                else
                    parmLine = parmLine + ")";
                
                bw.write(parmLine.toUpperCase()); 
                gettanewLine();
            }
            TempLine = ss + "SYSPRINT DD  SYSOUT=* ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT1   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT2   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT3   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT4   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT5   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT6   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "SYSUT7   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
            bw.write(TempLine);
            gettanewLine();
            // Assembler output goes to member CEEUOPT of the temporary library &&TEMPOBJ, created
            // here and passed; the link step reopens it with DISP=(OLD,PASS).
            TempLine = ss + "SYSLIN DD  DSN=&&TEMPOBJ(CEEUOPT), ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             DISP=(NEW,PASS),UNIT=SYSDA, ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             SPACE=(TRK,(1,1,1)), ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = ss + "             DCB=(BLKSIZE=3120,LRECL=80,DSORG=PO) ";
            bw.write(TempLine);
            gettanewLine();
            
            // Write SYSLIB data with support for concatenation
            String copylibStr;
            if(tAsmMacrolibs.hasMoreTokens())
            {
                copylibStr = ss + "SYSLIB DD DSN=" + tAsmMacrolibs.nextToken() + ",";
                bw.write(copylibStr.toUpperCase());
                gettanewLine();
                copylibStr = ss + "     DISP=SHR";
                bw.write(copylibStr);
                gettanewLine();
            }
            while(tAsmMacrolibs.hasMoreTokens())
            {
                copylibStr = ss + "     DD DSN=" + tAsmMacrolibs.nextToken() + ",";
                bw.write(copylibStr.toUpperCase());
                gettanewLine();
                copylibStr = ss + "     DISP=SHR";
                bw.write(copylibStr);
                gettanewLine();
            }

            // In-stream assembler source: a CEEUOPT control section with AMODE and RMODE ANY, the
            // CEEXOPT options macro and END.
            TempLine = ss + "SYSIN    DD  * ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  CSECT ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  AMODE ANY ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "CEEUOPT  RMODE ANY ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "         CEEXOPT  TEST=(," + hostCodePageEntry + ",," + myQuote + "TCPIP&&"
                    + myMachineAddress;
            TempLine = TempLine + "%" + daemonPortStr + ":*" + myQuote
                    + ") ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = "         END ";
            bw.write(TempLine);
            gettanewLine();
            TempLine = slashAsterisk;
            bw.write(TempLine);
            gettanewLine();
        }          
        // Separator written for every COBOL or PL/I file, even when no options step was needed.
        String separator = "//*";
        bw.write(separator);
        gettanewLine();
      } //if (cobType || pliType)
      return true;
    } //try
    catch (Exception e) {
      PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
      e.printStackTrace();
      return false;
    }

  } //JCLWriteUOPTStep()

  /**
   * Writes a two-line IEFBR14 step whose second line is an operator command asking the configured
   * region to pick up the new copy of the program, when the last collected file's language has
   * both the CICS flag and the update flag set. Otherwise nothing is written. The program name is
   * the member part of the resource's path. Returns false on any exception.
   */
  public boolean
  JCLWriteCICSOperatorCmdStep(IResource resourceForCICSOperatorCmdStep) 
  {
    IResource zresource = resourceForCICSOperatorCmdStep;

    String ss = "/";
    String slashAsterisk = ss + "*";

    ss = ss + "/";
    String TempLine = "";
    String myQuote = "\"";

    try {
      IPath path = zresource.getFullPath();
      IPath ppath = zresource.getLocation();
      String xPathStr = path.toString();
      // Backslashes are turned into slashes so the slash-based cuts below work on either
      // separator.
      xPathStr = correctSegmentSeparators(xPathStr);

      // Member name as in JCLOpen, e.g. /PROJ/DS/PAYROLL.cbl gives PAYROLL.
      if (xPathStr.lastIndexOf(".") == -1) {
        xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1, xPathStr.length()); // no extension
      } 
      else if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf(".")) {
        xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1, xPathStr.lastIndexOf(".")); // Member
                                                                                                        // comes
                                                                                                        // first;
                                                                                                        // remove
                                                                                                        // trailing
                                                                                                        // extension
      } 
      else {
        xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/") + 1, xPathStr.length()); // no extension, dot in a folder name
      }

      // keep only the part after the last dot
      int indexofDot = xPathStr.lastIndexOf(".");

      if (indexofDot > -1)
          xPathStr = xPathStr.substring(indexofDot + 1);

      // get options from extended attributes to see if this is CICS
      String RuntimeCICSboolean = null;
      String RuntimeCICSRegionID = null;
      boolean RuntimeCICS;

      String RuntimeUpdateCICSRegionboolean = null;
      boolean RuntimeUpdateCICSRegion;

      // Reads the region id and update flag for the language of the last collected file; an
      // unknown extension leaves them null and the TRUE test below throws into the catch.
      if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob")) { 

        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS", zresource);
      }

      if (CompileFileExtension.equalsIgnoreCase("pli")) { 
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS", zresource);
      }

      if (CompileFileExtension.equalsIgnoreCase("asm")) { 
        RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS", zresource);

        RuntimeCICSRegionID = fPBWorkspace.getPropertyOrOverride("ASM.CICS.REGIONID", zresource);
        RuntimeUpdateCICSRegionboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.UPDATECICS", zresource);
      }

      if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) {
        RuntimeCICS = true;
      } else {
        RuntimeCICS = false;
      }
      if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")) {
        RuntimeUpdateCICSRegion = true;
      } else {
        RuntimeUpdateCICSRegion = false;
      }
      // Both the CICS flag and the update flag must be TRUE.
      if (RuntimeCICS && RuntimeUpdateCICSRegion) {
        TempLine = ss + "IEFBR    EXEC PGM=IEFBR14";
        bw.write(TempLine);
        gettanewLine();
        // Example: region CICSA and member PAYROLL give // F CICSA,'CEMT SET PROGRAM(PAYROLL)NEW'.
        TempLine = ss + " F " + RuntimeCICSRegionID + ",'CEMT SET PROGRAM(" + xPathStr.toUpperCase()
            + ")NEW'";
        bw.write(TempLine);
        gettanewLine();
      }
      return true;
    } //try
    catch (Exception e) {
      PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
      e.printStackTrace();
      return false;
    }

  } //JCLWriteCICSOperatorCmdStep()

  
    /**
     * Collects, for each PL/I file with a non-empty XML output setting whose compile options
     * contain an XINFO/XML token, the member dataset dataset(MEMBER). It then writes one IEBGENER
     * step that concatenates them all into a new UserID.IDEPLI.XML. Nothing but the collection
     * happens when none qualifies. It also appends a second set of member names to
     * xDSNMemberNameVector and overwrites the shared extension field. Returns false on any
     * exception.
     */
    public boolean
    JCLWritePLIXMLCombineStep(IResource resourceForCombine)
    {
      String ss = "/";
      ss = ss + "/";
      String pliSuffix = "pli";
      String cblSuffix = "cbl";
      String cobSuffix = "cob";
      String asmSuffix = "asm";
      String emptyOption = "";
      String TempLine = "";
      String pliGammaCompileOption = "XINFO(XML)";
      String myQuote = "\"";
      String asteriskLine = ss + "******************************************************";
      Vector xmlDatasetVector = new Vector();
      Vector xmlResourceVector = new Vector();
      boolean xmlHeadersWritten = false;
      
      
      try {
          for ( int vi = 0; vi < xResourceVector.size(); vi++) {
                IResource zresource1 = (IResource)xResourceVector.elementAt(vi);
                // Overwrites the shared extension field; after this loop it holds the last
                // resource's extension, which the later writers read.
                CompileFileExtension = zresource1.getFileExtension();
                IPath path = zresource1.getFullPath();
                System.out.println("Resource ("+vi+") = "+ zresource1.toString());
                String zresourceStr = path.toString();
                // Backslashes become slashes before the member name is cut from the path.
                zresourceStr = correctSegmentSeparators(zresourceStr);                
                // get from filename
                if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf(".")) {
                          zresourceStr = zresourceStr .substring(zresourceStr .lastIndexOf("/") + 1,
                                                                    zresourceStr.lastIndexOf(".")); // Member comes first; remove trailing extension
                        }
                else {
                    // Without a dot after the last slash, everything after that slash except its
                    // last character is kept.
                    zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/") + 1,
                      zresourceStr.length() - 1); // Remove extra char at end of Data Set
                }
                // These names follow the ones JCLWriteDeleteList appended; position-based readers
                // still see the earlier entries.
                xDSNMemberNameVector.addElement(zresourceStr);
                // get lang
                String langPrefix = null;
                if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix))
                    langPrefix = cblSuffix;
                if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
                    langPrefix = pliSuffix;
                if (CompileFileExtension.equalsIgnoreCase(asmSuffix))
                    langPrefix = asmSuffix;

                IResource resource = zresource1;
                String prefix = PBPlugin.PB_ID;
                prefix += langPrefix;
             
                // get compile options and XML output data set from extended attributes
                String xmlDataset = emptyOption; 
                String compileOptions = null;
                
                if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix)) {
                  compileOptions = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS", resource);
                }
                if (CompileFileExtension.equalsIgnoreCase(pliSuffix)) {
                  compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS", resource);
                }
                // for PLI get from ffs
                if (langPrefix.equalsIgnoreCase(pliSuffix)) {
                  // Precondition: every resource must have a cbl, cob, pli or asm extension, since
                  // a null langPrefix throws on the call above and ends the method with false.
                  xmlDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT", resource);
                }
                // Only PL/I files can have a non-empty xmlDataset here, so compileOptions is
                // always the PL/I setting when this block runs.
                if (!xmlDataset.equalsIgnoreCase(emptyOption)) {
                   // Check for XINFO(XML) or XINFO(XML(VERBOSE))
                   StringTokenizer tCompileOptions2 = new StringTokenizer(compileOptions);
                   boolean xinfoXMLFound = false;
                   while (tCompileOptions2.hasMoreTokens() && !xinfoXMLFound) {
                           String srchStr = tCompileOptions2.nextToken();
                           if (srchStr.toUpperCase().indexOf("XINFO") > -1 && srchStr.toUpperCase().indexOf("XML") > -1) {
                               xinfoXMLFound = true;
                           }
                   }
                                   
                   if (xinfoXMLFound) {

                      // Example: XML dataset USER.XML and member HELLO give USER.XML(HELLO).
                      String Templine = xmlDataset + "(" + zresourceStr.toUpperCase() + ")";
                      xmlDatasetVector.addElement(Templine);
                      xmlResourceVector.addElement(xResourceVector.elementAt(vi));
                             
                   }
                }
          }// for

          
           // Combine the XML data sets into one NEW data set
              TempLine = "";
              
              for ( int vi=0; vi<xmlDatasetVector.size(); vi++)
              {
                  String tempDSN = xmlDatasetVector.elementAt(vi).toString();
                  
                  // The first qualifying dataset opens the step and its SYSUT1 DD on one line;
                  // later ones become unnamed DD lines concatenated to it.
                  if ( xmlHeadersWritten == false)
                  {
                      TempLine = ss + "COMBINE EXEC PGM=IEBGENER";
                      bw.write(TempLine);
                      gettanewLine();
                      TempLine = ss + "SYSPRINT   DD  SYSOUT=A";
                      bw.write(TempLine);
                      gettanewLine();
                      // No line break after this: the DD text written next completes the same
                      // line.
                      TempLine = ss + "SYSUT1     ";
                      bw.write(TempLine);
                      TempLine = "DD  DSN=" +tempDSN + ",DISP=SHR";
                      bw.write(TempLine.toUpperCase());      
                      gettanewLine();
                      xmlHeadersWritten = true;
                  }
                  else
                  {
                      TempLine = ss + "           DD  DSN=" + tempDSN + ",DISP=SHR";
                      bw.write(TempLine.toUpperCase());      
                      gettanewLine();
                  }
              }
              
              // Output is written only when at least one dataset was collected, so an empty list
              // leaves no partial step.
              if (xmlDatasetVector.size() > 0)
              {
                  String tempUid = UserID;
                  
                  // The delete list written earlier in the same job removes this dataset name
                  // first; DISP=(NEW,CATLG,DELETE) creates it again here.
                  TempLine = ss + "SYSUT2     DD  DSN=" + tempUid + ".IDEPLI.XML,";
                  bw.write(TempLine.toUpperCase());      
                  gettanewLine();
                  TempLine = ss + "             UNIT=SYSDA,";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "             DISP=(NEW,CATLG,DELETE),";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "             DCB=(RECFM=VBA,LRECL=16383,BLKSIZE=27998),";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "             SPACE=(6160,(200,40),RLSE)";
                  bw.write(TempLine);
                  gettanewLine();
                  TempLine = ss + "SYSIN      DD  DUMMY";
                  bw.write(TempLine);
                  gettanewLine();
                  String separator = "//*";
                  bw.write(separator);
                  gettanewLine();
              }
              return true;
          }// try
          catch (Exception e) 
          {
            PBPlugin.writeMsg(7,"Exception trying to close buffered writer");
            e.printStackTrace();
            return false;
          }// catch 
          
          
      }// JCLWritePLIXMLCombineStep


  





    /**
     * Writes the GO step that runs the linked program for batch or debug use, unless the last
     * collected file's language runs under CICS or IMS, in which case nothing is written and true
     * is returned. The program name comes from the main-program settings, falling back to the
     * member name. The PARM carries either a TEST option pointing at this machine's debug daemon
     * or the runtime options. STEPLIB always includes the load module dataset, and additional JCL
     * is appended as-is. Returns false on any exception.
     */
    public boolean JCLWriteGoStep(IResource resourceForLink)
    {

	// =================================================================
	// THE GO STEP 
	// =================================================================
	// This section writes out the GO step.
	//
	String ss = "/"; // prefix that makes each JCL line start with //
	ss += "/";
	boolean cobType = false;
	boolean pliType = false;
	boolean asmType = false;
	try
	{
	    // A negative port means the debug daemon is not listening; it is started and the port read
	    // again.
	    int daemonPort = CoreDaemon.getCurrentPort();
	    if ( daemonPort < 0 )
	    {
		CoreDaemon.startListening();
		daemonPort = CoreDaemon.getCurrentPort();
	    }
	    Integer IDaemonPort = new Integer( daemonPort ) ;
	    String sDaemonPort = IDaemonPort.toString() ;
	    
	    IResource resource = resourceForLink;
	    IPath path = resource.getFullPath();  
	    resource.getLocation();
	    String xPathStr = path.toString();

	    // Member name derivation as in the link step's default name, e.g. /PROJ/DS/HELLO.cbl gives
	    // HELLO.
	    xPathStr = correctSegmentSeparators(xPathStr);

	    // set value of xPathStr to represent PDS member name, etc.
	    //
	    if (xPathStr.lastIndexOf(".") == -1)
	    {
		// no file extension - just base member name
		xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.length());
	    }
	    else
		if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf("."))
	    {
		// no folders in name, just PDS name
		xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.lastIndexOf("."));
	    }
	    else
	    {
		// found folders
		xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.length());
	    }
	    int indexofDot = xPathStr.lastIndexOf(".");
	    if (indexofDot > -1)
	    xPathStr = xPathStr.substring(indexofDot+1);

	    // get key value pairs
	    String host = fPBWorkspace.getProperty(resource.getProject(), "host");
	    // system not used below
	    fPBWorkspace.findSystem(host);

	    ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(resource);
	    id.getMemberName() ;

	    fPBWorkspace.getPropertyOrOverride("JOBCARD",resource);
	    // The COBOL main-program flag, read again below as cobolLinkEntryFlag, also decides where
	    // the slash goes in the PARM strings.
	    String LinkEntryType = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource);
	    String LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource);

	    String cobolLinkEntryFlag = null;
	    String pliLinkEntryFlag = null;
	    String asmLinkEntryFlag = null;
	    String cobolLinkEntryName = null;
	    String pliLinkEntryName = null;
	    String asmLinkEntryName = null;
	    	    
	    // there are three link entry types:
	    // MAINPROGRAMS.COBOL = <true | false>
	    // MAINPROGRAMS.COBOL.NAME = <name of entrypoint>
	    // MAINPROGRAMS.PLI = <true | false>
	    // MAINPROGRAMS.PLI.NAME = <name of entrypoint>
	    // MAINPROGRAMS.ASM = <true | false>
	    // MAINPROGRAMS.ASM.NAME = <name of entrypoint>

	    cobolLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource); 
	    cobolLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME", resource); 
	    pliLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI", resource); 
	    pliLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME", resource); 
	    asmLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM", resource); 
	    asmLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME", resource); 


	    // get runtime information:  cics & ims
	    boolean RuntimeCICS = false;
	    boolean RuntimeIMS = false;
	    String RuntimeCICSboolean = null;
	    String RuntimeIMSboolean = null;
	    // Runtime flags come from the last collected file's language; for assembler only the CICS
	    // string is read and both flags stay false.
	    if (CompileFileExtension.equalsIgnoreCase("cbl") ||
			   CompileFileExtension.equalsIgnoreCase("cob") ) 
	    {
		RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
		RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS",resource);
		cobType = true;
	    }
		   if (CompileFileExtension.equalsIgnoreCase("pli")) 
		   {
		       RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",resource);
		       RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS",resource);
		       pliType = true;
		   }	             
		   if (CompileFileExtension.equalsIgnoreCase("asm")) 
		   {
		       RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS",resource);
		       asmType = true;
		   }
		   if (cobType || pliType)
		   {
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
		   }

	    String runInBatch = null;
	    String runInDebug = null;
	    runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", resource);
	    runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", resource);

	    String AdditionalJCL = fPBWorkspace.getPropertyOrOverride("RUNTIME.ADDITIONALJCL", resource);
	    String AdditionalSteplib = fPBWorkspace.getPropertyOrOverride("RUNTIME.DATASETS",resource);
	    String AdditionalRunopts = fPBWorkspace.getPropertyOrOverride("RUNTIME.OPTIONS",resource);
		           
	    StringTokenizer tempAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
	    boolean foundLoadModuleDatasetInGoSteplib=false;
	    boolean foundSubsystemDontProceed=false;
	    // CICS or IMS programs get no GO step; the method returns true so run() continues.
	    if (RuntimeCICS || RuntimeIMS) {
	    	// no GO step is written for cics or ims
	    	foundSubsystemDontProceed=true;
	    }
	    if (foundSubsystemDontProceed) {
	    	return true;
	    }
	    // The load module dataset is appended to the STEPLIB list unless a case-insensitively
	    // equal token is already there, e.g. list A.LIB with load dataset B.LOAD becomes A.LIB
	    // B.LOAD.
	    while (tempAdditionalSteplib.hasMoreTokens()) {
	    	if (tempAdditionalSteplib.nextToken().equalsIgnoreCase(LoadModuleDataset) )
	    		foundLoadModuleDatasetInGoSteplib=true;
	    }
	    if (!foundLoadModuleDatasetInGoSteplib) 
	    	AdditionalSteplib = AdditionalSteplib + " " + LoadModuleDataset;

		    
		    // turn List into a StringTokenizer; hasMoreTokens() and nextToken()
		    //
	    StringTokenizer tAdditionalJCL = new StringTokenizer(AdditionalJCL);
	    StringTokenizer tAdditionalSteplib = new StringTokenizer(AdditionalSteplib);
	    StringTokenizer tAdditionalRunopts = new StringTokenizer(AdditionalRunopts);

	    String goStr = null;
	    // Program choice: the COBOL entry name when flagged and non-empty, else a PL/I or
	    // assembler entry name when flagged and not CEESTART, else the member name derived above.
	    if ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
	    	((cobolLinkEntryName != null)) && (!cobolLinkEntryName.equals("")) ) {
		              goStr = ss + "GO" + "    "+ "EXEC" + "   "
			  + "PGM" + "=" + cobolLinkEntryName.toUpperCase();
			} else if ((pliLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
				   (!pliLinkEntryName.equalsIgnoreCase("CEESTART"))) {  // CEESTART falls back to the member name
					  goStr = ss + "GO" + "    "+ "EXEC" + "   "
						+ "PGM" + "=" + pliLinkEntryName.toUpperCase();
				        } else if ((asmLinkEntryFlag.equalsIgnoreCase("TRUE")) && 
							   (!asmLinkEntryName.equalsIgnoreCase("CEESTART")))	{ // CEESTART falls back to the member name
						   goStr = ss + "GO" + "    "+ "EXEC" + "   "
							+ "PGM" + "=" + asmLinkEntryName.toUpperCase();
						} else { 
						     goStr = ss + "GO" + "    "+ "EXEC" + "   "
							 + "PGM" + "=" + xPathStr.toUpperCase();
					}
			
		    // The EXEC line ends in a comma when a PARM line follows, i.e. when runtime options
		    // exist or debug mode is on.
		    if (tAdditionalRunopts.hasMoreTokens()) {
		        goStr += ",";
		    }
		    else if (runInDebug.equalsIgnoreCase("TRUE")) {
			if (! RuntimeCICS) {
		            goStr += ",";
		        }
		    }
		    bw.write(goStr);               // write the contents of the string
		    gettanewLine();
		    
		    // address from the older Java lookup, logged for comparison with the newer one
		    PBGetIPAddressForDbg fPBGetIPAddressForDbg = new PBGetIPAddressForDbg();
		    String myMachineAddress = fPBGetIPAddressForDbg.getmyaddr();
		    
		    String hostCodePageEntry ="";
	 		hostCodePageEntry = PBResourceUtils.getResourceUtils().getHostCodePageFromFFS(resource);

		    PBPlugin.writeMsg(7, ">>IPAddress using old method with java in JCLWriteGoStep = " + myMachineAddress);
		    // The address placed in the TEST option is the FFS value, overriding the one from
		    // PBGetIPAddressForDbg.
		    myMachineAddress = PBResourceUtils.getResourceUtils().getIPAddressFromFFS(resource);
		    PBPlugin.writeMsg(7, ">>IPAddress using new method with java in JCLWriteGoStep = " + myMachineAddress);

		    if (runInDebug.equalsIgnoreCase("TRUE"))
		    {
			if (!RuntimeCICS && ! RuntimeIMS) { 
			if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = ss + "     " + "PARM=(" + "'/TEST(,"
					+ hostCodePageEntry +  ",,TCPIP&" + myMachineAddress  + "%" + sDaemonPort + ":*)";
			} else {
			    goStr = ss + "     " + "PARM=(" + "'TEST(,"
					+ hostCodePageEntry +  ",,TCPIP&" + myMachineAddress  + "%" + sDaemonPort + ":*)";
			}

		    	// With runtime options still to come the quote is closed with a comma and the
		    	// options follow on later lines; otherwise the PARM is closed here.
		    	if (tAdditionalRunopts.hasMoreTokens()) {
			    goStr += "'" + ",";
		    	}
		            else {
			       if (LinkEntryType.equalsIgnoreCase("TRUE"))
		                   goStr += "')";
			       else
		                   goStr += "/')";
		        }
    		    bw.write(goStr);                                                   // write the contents of the string
    		    gettanewLine();
			}
		    }

		  // Without debug, the first runtime option opens the PARM: options A B without the COBOL
		  // flag give //     PARM=('A', then //       'B/').
		  if (!runInDebug.equalsIgnoreCase("TRUE")) {
		        if (tAdditionalRunopts.hasMoreTokens()) {
			    if (LinkEntryType.equalsIgnoreCase("TRUE")) {
				goStr = ss + "     " + "PARM=(\'/" + tAdditionalRunopts.nextToken() ;
			    } else {
				goStr = ss + "     " + "PARM=('" + tAdditionalRunopts.nextToken() ;	    	
			    }

			    if (tAdditionalRunopts.hasMoreTokens()) {
		                goStr += "'" + ",";
		            }
		            else {
		                if (LinkEntryType.equalsIgnoreCase("TRUE"))
		                    goStr += "')";
		                else
		                    goStr += "/')";
		            }
		            bw.write(goStr);                                                   // write the contents of the string
		            gettanewLine();
		       }
		    }



	    // Remaining runtime options, one quoted value per line, the last one closing the PARM with
	    // the same slash rule.
	    while (tAdditionalRunopts.hasMoreTokens()) {
		goStr = ss + "       " +  "\'" +tAdditionalRunopts.nextToken();
		if (tAdditionalRunopts.hasMoreTokens()) {
		    goStr += "'" + ",";
		}
		else {
		    if (LinkEntryType.equalsIgnoreCase("TRUE"))
			goStr += "')";
		    else
			goStr += "/')";
		}
		bw.write(goStr.toUpperCase());                                          // write the contents of the string
		gettanewLine();
	    }



	    // The first STEPLIB dataset opens the DD and the rest are concatenated as unnamed DD
	    // lines, each DISP=SHR.
	    if (tAdditionalSteplib.hasMoreTokens()) {
	    	goStr = ss + "STEPLIB DD DSN=" + tAdditionalSteplib.nextToken() + ",DISP=SHR";
	    	bw.write(goStr.toUpperCase());              // write the contents of the string
	    	gettanewLine();
	    }


	    while (tAdditionalSteplib.hasMoreTokens()) {
		goStr = ss + "   DD DSN=" + tAdditionalSteplib.nextToken() + ",DISP=SHR";
		bw.write(goStr.toUpperCase());                                              // write the contents of the string
		gettanewLine();

	    }

	    // Additional JCL is written only when it has at least one non-blank token.
	    if (tAdditionalJCL.hasMoreTokens()) {
		dumpAsIsJCL(AdditionalJCL, false); // additional JCL is written as is
	    }
	    return true;
	}
	catch (Exception e)
	{
	    PBPlugin.writeMsg(4, "Exception trying to close buffered writer",e);
	    e.printStackTrace();
	    return false;
	}
  }

  public boolean JCLWriteBindStep(IResource resourceForBind)
  {
	  // =================================================================
	  // THE BIND STEP 
	  // =================================================================
	  // This section writes out the BIND step.

	   String ss = "/"; // prefix that makes each JCL line start with //
	      ss += "/";

	      try
	      {
	          IResource resource = resourceForBind;
	          IPath path = resource.getFullPath();
	          resource.getLocation();
	          String xPathStr = path.toString();

		    xPathStr = correctSegmentSeparators(xPathStr);

		  boolean RuntimeDB2 = false;
		  String RuntimeDB2boolean = null;
		  String RuntimeDB2DBRM = null;
		  String RuntimeSYSTSIN = null;
		  // Reads the DB2 flag and datasets for the last collected file's language; an unknown
		  // extension leaves them null, and the tokenizer below then throws into the catch.
		  if (CompileFileExtension.equalsIgnoreCase("cbl") ||
				 CompileFileExtension.equalsIgnoreCase("cob") ) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN",resource);
		  }
		               if (CompileFileExtension.equalsIgnoreCase("pli")) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN",resource);
		  }	             
		               if (CompileFileExtension.equalsIgnoreCase("asm")) 
		  {
		      RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("ASM.DB2.USEDB2",resource);
		      RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DBRMLOCATION",resource); 
		      RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSTSIN",resource);
		  }

		  StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);
		  StringTokenizer tRuntimeSYSTSIN = new StringTokenizer(RuntimeSYSTSIN);

		  if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")) 
		  {
		       RuntimeDB2 = true;
		  }
		  else
		  {
		      RuntimeDB2 = false;
		  }

		  if (RuntimeDB2) 
		  {
		      String bindStr = "" ;

		       bindStr = ss+"BIND EXEC " +"PGM=IKJEFT01 ";   

		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       // SYSOUT=* so the bind result can be seen
		       bindStr = ss+"SYSPRINT DD SYSOUT=*" ;
		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       bindStr = ss+"SYSTSPRT DD SYSOUT=*" ;
		       // write the contents of the string
		       bw.write(bindStr);                        
		       gettanewLine();

		       String DB2DBRMStr = ""  ;

		       // The first DBRM dataset opens the DBRMLIB DD and later ones are concatenated, each
		       // continued by a DISP=SHR line.
		       if (tRuntimeDB2DBRM.hasMoreTokens())
		       {
		    	   DB2DBRMStr = ss + "DBRMLIB  " + "DD  " + "DSN=";
		    	   DB2DBRMStr += tRuntimeDB2DBRM.nextToken() + ",";

		    	   // write the contents of the string
		    	   bw.write(DB2DBRMStr.toUpperCase());
		    	   gettanewLine();

		    	   DB2DBRMStr = ss + "             " + "DISP=SHR"  ;
		    	   // write the contents of the string
		    	   bw.write(DB2DBRMStr);
		    	   gettanewLine();
		       }
		       while (tRuntimeDB2DBRM.hasMoreTokens())
		       {
			   DB2DBRMStr = ss + "         " + "DD  " + "DSN=";
			   DB2DBRMStr += tRuntimeDB2DBRM.nextToken() + ",";
			   // write the contents of the string
			   bw.write(DB2DBRMStr.toUpperCase());
			   gettanewLine();
			   DB2DBRMStr = ss + "             " + "DISP=SHR"  ;
			   // write the contents of the string
			   bw.write(DB2DBRMStr);
			   gettanewLine();
		       }

		       if (tRuntimeSYSTSIN.hasMoreTokens()) // check first entry only
		       {
			   dumpAsIsJCL(RuntimeSYSTSIN, true); // true means spaces are added
			   String separatorStarter = "/*";
			   bw.write(separatorStarter);                        // write the contents of the string
			   gettanewLine();
		       }	      
		  }
		  else 
		  {
		      return true;
		  }
	  }
	  catch (Exception e)
	  {
	      PBPlugin.writeMsg(4, "Exception trying to close buffered writer",e);
	      e.printStackTrace();
	      return false;
	  }

	  return true;
    }

  

  public boolean JCLWriteJobCard(IResource qresource)
  {
        IResource resource = qresource;
      try
      {
	      String JobCard = fPBWorkspace.getPropertyOrOverride("JOBCARD",resource);
	      dumpAsIsJCL(JobCard, false); // false means no spaces are added

	      String NEWStr = "//*";
	      // write the contents of the string
	      bw.write(NEWStr);                  
	      gettanewLine();
	      return true;
       }
      catch (Exception e)
      {
	  PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
	  e.printStackTrace();
	  return false;
      }


  }

  
  

  /**
   * Writes nothing and always reports success, so run() never stops here.
   */
  public boolean JCLUpdateRegion(IResource qresource)
  {      
      return true;
  }

  

/**
 * 
 * This action wraps calls to the generator for the submit action.
 *
 */

	
	////start of variables
	////end of variables
	
	public boolean JCLWriteLinkStep(IResource resourceForLink) {
		/* This method is used to write JCL for the Link-edit job step. It returns
		 * true if it successfully wrote out the linkstep to the file.
		 * 
		 * In the case if the buffer writer creates errors, it returns false.
		 */
		
		String ss = "/"; //$NON-NLS-1$
        // Writes the link-edit step. The EXEC line runs the chosen linker with COND=(8,LT). After
        // it come PARM options, SYSLIB and, for IMS, RESLIB concatenations, a CEEUOPT DD in CICS
        // or IMS debug mode, and one object DD per collected resource. An in-stream SYSLIN holds
        // INCLUDE statements with the main entry's object first, then ENTRY or user link
        // instructions, and SYSLMOD names the load member. It reads and shrinks xStepNumVector and
        // xResourceVector. Returns false on any exception.
        ss = ss + "/"; //$NON-NLS-1$

		//Get the member name from the filename
		try{				
		
			IPath path;
			String xPathStr;	
			
			IResource resource = resourceForLink;
			path = resource.getFullPath();
			resource.getLocation();
			xPathStr = path.toString();
			xPathStr = correctSegmentSeparators(xPathStr);
			
			//Check to see if we have to ignore the file extension
			if (xPathStr.lastIndexOf(".")==-1) //$NON-NLS-1$
			{
				// No dot at all: everything after the last slash is the member name.
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.lastIndexOf("/") + 1, xPathStr.length()); //$NON-NLS-1$
			}
			else if ( xPathStr.lastIndexOf("/")<xPathStr.lastIndexOf(".")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				//Strip the file extension here
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.lastIndexOf("/") + 1, xPathStr.lastIndexOf(".")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				// When a dot sits only in a folder name, the cut starts after the first slash, so
				// /P/A.B/C becomes P/A.B/C and, after the last-dot rule below, B/C.
				xPathStr = (String)xPathStr.subSequence
				(xPathStr.indexOf("/") + 1, xPathStr.length()); //$NON-NLS-1$
			}
			
			int indexofDot = xPathStr.lastIndexOf("."); //$NON-NLS-1$
			if(indexofDot>-1)
			{
				xPathStr = (String)xPathStr.substring(indexofDot+1);			
			}
			
			//Declare all the variables
			new PBBuilderUtil();	
			String langPrefix = null;
			boolean cobType = false;
			boolean pliType = false;
			boolean asmType = false;
			if (CompileFileExtension.equalsIgnoreCase("cbl") ||  //$NON-NLS-1$
					CompileFileExtension.equalsIgnoreCase("cob"))  //$NON-NLS-1$					
			{
				langPrefix = "cbl"; //$NON-NLS-1$
				cobType = true;
			}
			
			if (CompileFileExtension.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{
				langPrefix = "pli"; //$NON-NLS-1$
				pliType = true;
			}			
			if (CompileFileExtension.equalsIgnoreCase("asm"))   //$NON-NLS-1$
			{
				langPrefix = "asm"; //$NON-NLS-1$
				asmType = true;
			}			
	
			//Declare all variables
			String objectDeckDataset = null;
			String listingOutputDataset = null;
			String RuntimeCICSboolean = null;
			String RuntimeIMSboolean = null;
			String RuntimeIMSRESLIB = null;
			
			// Listing and object settings, and for COBOL and PL/I the CICS, IMS and IMS library
			// settings, come from the last collected file's language, and that single object deck
			// setting is applied to every resource's object DD below.
			if (CompileFileExtension.equalsIgnoreCase("cbl") || //$NON-NLS-1$
					CompileFileExtension.equalsIgnoreCase("cob")) //$NON-NLS-1$
			{
				
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT", resource); //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK", resource); //$NON-NLS-1$
	
				
				//Record the values of the CICS and IMS Build Properties
				RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", resource); //$NON-NLS-1$
				RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", resource); //$NON-NLS-1$
				RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.LIBRARY", resource);				 //$NON-NLS-1$
			}
			if (CompileFileExtension.equalsIgnoreCase("pli")) //$NON-NLS-1$
			{			
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT", resource);					 //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK", resource); //$NON-NLS-1$
				//Record the values of the CICS and IMS Build Properties
				RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", resource); //$NON-NLS-1$
				RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", resource);					 //$NON-NLS-1$
				RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("PLI.IMS.LIBRARY", resource); //$NON-NLS-1$
			}					 
			if (CompileFileExtension.equalsIgnoreCase("asm")) //$NON-NLS-1$
			{				
				listingOutputDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT", resource); //$NON-NLS-1$
				objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK", resource); //$NON-NLS-1$
			}			
			String linkerChoice = null;
			//Link properties
			String LinkOptions = null;
			String LoadModuleDataset = null;
			String LinkLibraries = null;
			String linkerChoice1 = null;
			String linkerChoice2 = null;
			String otherLinker = null;
			String useUserLinkInstructionsStr = null;
			String userSpecifiedLinkInstructions = null;

			String cobolLinkEntryFlag = null;
			String pliLinkEntryFlag = null;
			String asmLinkEntryFlag = null;
			String cobolLinkEntryName = null;
			String pliLinkEntryName = null;
			String asmLinkEntryName = null;
			boolean RuntimeCICS = false;
			boolean RuntimeIMS = false;
			
			// Linker choice: the default resource string, replaced by the user-entered program
			// when the other-linker flag is TRUE.
			linkerChoice1 = fPBWorkspace.getPropertyOrOverride("LINK.LE.HEWL", resource); //$NON-NLS-1$
			linkerChoice2 = fPBWorkspace.getPropertyOrOverride("LINK.LE.OTHER", resource); //$NON-NLS-1$
			otherLinker = fPBWorkspace.getPropertyOrOverride("LINK.LE.FIELD", resource); //$NON-NLS-1$
			//Link options, libraries and load module
			LinkOptions = fPBWorkspace.getPropertyOrOverride("LINK.OPTIONS", resource); //$NON-NLS-1$
			LinkLibraries = fPBWorkspace.getPropertyOrOverride("LINK.LIBRARIES", resource); //$NON-NLS-1$
			useUserLinkInstructionsStr = fPBWorkspace.getPropertyOrOverride("LINK.USER.SPEC.LINK.INST", resource); //$NON-NLS-1$
			userSpecifiedLinkInstructions = fPBWorkspace.getPropertyOrOverride("LINK.INST", resource); //$NON-NLS-1$
			LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource); //$NON-NLS-1$
			
			String runchoice = null;
			String runInBatch = null;
			String runInDebug = null;
			runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH", resource); //$NON-NLS-1$
			runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG", resource); //$NON-NLS-1$
			
			// Main program entry settings
			cobolLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL", resource); //$NON-NLS-1$
			cobolLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME", resource); //$NON-NLS-1$
			pliLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI", resource); //$NON-NLS-1$
			pliLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME", resource); //$NON-NLS-1$
			asmLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM", resource); //$NON-NLS-1$
			asmLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME", resource); //$NON-NLS-1$
			
			// Only the COBOL entry name is tokenized, for the ENTRY statement written after the
			// INCLUDE lines.
			StringTokenizer tLinkEntryName = null;
			if(cobolLinkEntryName != null) {
				tLinkEntryName = new StringTokenizer(cobolLinkEntryName);
			}
			
			StringTokenizer tLinkLibraries = new StringTokenizer(LinkLibraries);
			StringTokenizer tLinkOptions = new StringTokenizer(LinkOptions);
			
			// The user link instructions flag is read here without a null check, so that setting
			// must exist for the resource.
			boolean useUserLinkInstructions = useUserLinkInstructionsStr.equalsIgnoreCase("TRUE") ? true : false; //$NON-NLS-1$

			if (cobType || pliType)
			{
				if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
					RuntimeCICS = true;
				} else {
					RuntimeCICS = false;
				}
				if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
					RuntimeIMS = true;
				} else {
					RuntimeIMS = false;
				}
			}
			String linkerChoiceStr = PBPlugin
			.getResource("%BldLinkPreferencePage.LinkerHEWL"); //$NON-NLS-1$
			if (linkerChoice1.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				linkerChoiceStr = PBPlugin
				.getResource("%BldLinkPreferencePage.LinkerHEWL"); //$NON-NLS-1$
			}
			if (linkerChoice2.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				linkerChoiceStr = otherLinker;
			}		
			//First write out the Linkedit step.
			String lkedStr = ss + "LKED EXEC PGM=" +   //$NON-NLS-1$
			linkerChoiceStr+",COND=(8,LT),"; //$NON-NLS-1$
			
			// Only the first link option shares the REGION line, e.g. options LIST MAP give
			// REGION=1024K,PARM=('LIST', and the next line //    'MAP').
			bw.write(lkedStr.toUpperCase());
			
			gettanewLine();
			
			//Now print out the region on second line
			lkedStr = ss + "       REGION=1024K"; //$NON-NLS-1$
			
			if (tLinkOptions.hasMoreTokens()) {
				lkedStr = lkedStr + ",PARM=('" + tLinkOptions.nextToken() + "'"; //$NON-NLS-1$ //$NON-NLS-2$

				if (tLinkOptions.hasMoreTokens()) {
					lkedStr = lkedStr + ","; //$NON-NLS-1$
				} else {
					lkedStr = lkedStr + ")"; //$NON-NLS-1$
				}
			}

			bw.write(lkedStr.toUpperCase());

			gettanewLine();

			// Now print out the remaining link options, one per line
			while (tLinkOptions.hasMoreTokens()) {
				// Each remaining option sits on its own quoted line; the last closes the PARM
				// list.
				lkedStr = ss + "    '" + tLinkOptions.nextToken() + "'"; //$NON-NLS-1$ //$NON-NLS-2$

				if (tLinkOptions.hasMoreTokens()) {
					lkedStr = lkedStr + ","; //$NON-NLS-1$
				} else {
					lkedStr = lkedStr + ")"; //$NON-NLS-1$
				}

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}
			
			//Print the LinkLibraries as SYSLIB DD statements
			//Print the first link library
			if (tLinkLibraries.hasMoreTokens()) {
				// Link libraries: the first opens SYSLIB and the rest are concatenated as unnamed
				// DD lines.
				lkedStr = ss + "SYSLIB DD DSN=" //$NON-NLS-1$
						+ tLinkLibraries.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}

			//		Print the remaining link libraries using implicit DD		
			while (tLinkLibraries.hasMoreTokens()) {
				lkedStr = ss + "   DD DSN=" //$NON-NLS-1$
						+ tLinkLibraries.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}

			//		If IMS Support, also print the RESLIB Libraries for IMS 
			if(cobType || pliType)			
				//Only in the case of Cobol & PL/1., need to print the RESLIB DD statements
			{
				// IMS libraries are added as a RESLIB concatenation only for COBOL or PL/I files
				// with the IMS flag set.
				if (RuntimeIMS) {
					StringTokenizer tRuntimeIMSRESLIB = new StringTokenizer(RuntimeIMSRESLIB);
					if (tRuntimeIMSRESLIB.hasMoreTokens()) {
						lkedStr = ss + "RESLIB DD DSN=" //$NON-NLS-1$
								+ tRuntimeIMSRESLIB.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

						bw.write(lkedStr.toUpperCase());
						gettanewLine();
					}
					
					while (tRuntimeIMSRESLIB.hasMoreTokens()) {
						lkedStr = ss + "   DD DSN=" //$NON-NLS-1$
								+ tRuntimeIMSRESLIB.nextToken().trim() + ",DISP=SHR"; //$NON-NLS-1$

						bw.write(lkedStr.toUpperCase());
						gettanewLine();
					}
				}
			}
			
			lkedStr = ss + "SYSPRINT   DD SYSOUT=*"; //$NON-NLS-1$
			bw.write(lkedStr);
			gettanewLine();
				
			// In CICS or IMS debug mode the CEEUOPT object built by the options step is opened
			// from &&TEMPOBJ and passed on.
			if (runInDebug.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				if(RuntimeIMS || RuntimeCICS) {
					lkedStr = ss + "CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)"; //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
			//Now Print out the object DD statements one by one.			
			String stepNumber;
			//For loop to print out the object deck DD statements
			for (int vi = 0; vi < xResourceVector.size(); vi++)
			{			
				// One object DD per resource, named from the FileExt7 resource string plus
				// characters 3 to 6 of its step label; the INCLUDE OBJ lines below use the same
				// four characters after OBJ.
				stepNumber=xStepNumVector.elementAt(vi).toString().substring(3, 7);				

				if(objectDeckDataset != null && !objectDeckDataset.equals("")) {//$NON-NLS-1$
					lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") +
					stepNumber + " DD DSN="; //$NON-NLS-1$
					lkedStr = lkedStr + objectDeckDataset + "(" + 
					xDSNMemberNameVector.elementAt(vi).toString().toUpperCase()+
					"),DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				} else {
					lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") + //$NON-NLS-1$ 
					stepNumber + " DD DSN="; //$NON-NLS-1$
					lkedStr = lkedStr + "&&OBX" + stepNumber + ",DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();				
				}
			}		
			
			lkedStr = ss + "SYSLIN  DD  *"; //$NON-NLS-1$
			bw.write(lkedStr.toUpperCase());
			gettanewLine();			
			
				
			// INCLUDE CEEUOPT pulls in the runtime options object, and it comes before any program
			// object.
			if (runInDebug.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				if(RuntimeIMS || RuntimeCICS) {
					lkedStr = "     INCLUDE CEEUOPT"; //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
		
			// A PL/I entry name other than CEESTART puts the object whose member name matches it
			// first in the INCLUDE list.
			if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {	//$NON-NLS-1$ //$NON-NLS-2$
				// loop through all the resources, get the objXX, match if the member name
				// matches the linkentryname, write that object out first and drop it from the vectors
				
				for(int m =0; m<xResourceVector.size(); m++) {
					if(pliLinkEntryName.equalsIgnoreCase(xDSNMemberNameVector.elementAt(m).toString())) {
						stepNumber=xStepNumVector.elementAt(m).toString().substring(3, 7);
						
						lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bw.write(lkedStr.toUpperCase());
						gettanewLine();						
						// The matched entry is removed from the step and resource vectors so the
						// general INCLUDE loop below does not repeat it; xDSNMemberNameVector
						// keeps all its entries, so later positions in the two vectors no longer
						// match it.
						xStepNumVector.remove(m);
						xResourceVector.remove(m);

					}
				}				
			}
			
			// Same reordering for an assembler entry name other than CEESTART.
			if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {	//$NON-NLS-1$ //$NON-NLS-2$

				for(int m =0; m<xResourceVector.size(); m++) {
					if(asmLinkEntryName.equalsIgnoreCase(xDSNMemberNameVector.elementAt(m).toString())) {
						stepNumber=xStepNumVector.elementAt(m).toString().substring(3, 7);
						
						lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bw.write(lkedStr.toUpperCase());
						gettanewLine();						
						xStepNumVector.remove(m);
						xResourceVector.remove(m);
					}
				}				
			}
			
			// INCLUDE for every object still in the vectors, in collection order.
			for(int vi=0; vi<xResourceVector.size(); vi++)
			{			
				stepNumber=xStepNumVector.elementAt(vi).toString().substring(3, 7);
				lkedStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			}
			
			// User link instructions replace the ENTRY statement; their lines not starting with //
			// get five leading spaces.
			if(useUserLinkInstructions) {
				dumpAsIsJCL(userSpecifiedLinkInstructions, true);	
			} else{			
				// Added for non-default linkentry support
				if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && tLinkEntryName.hasMoreTokens()) { //$NON-NLS-1$
					lkedStr = "     ENTRY " + tLinkEntryName.nextToken(); //$NON-NLS-1$
					bw.write(lkedStr.toUpperCase());
					gettanewLine();
				}
			}
								
			//Write the '/*' at the end of SYSLIN DD
			String separatorStarter = "/*"; //$NON-NLS-1$
			bw.write(separatorStarter);
			gettanewLine();
			
			//Write the SYSLMOD; only the default member name is followed by the '//*' line
			if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null && !cobolLinkEntryName.equals("")) { //$NON-NLS-1$
				// Load member name: the COBOL entry name when flagged and non-empty, else a PL/I
				// or assembler entry name when flagged and not CEESTART, else the member name
				// derived above.
				lkedStr = ss + "SYSLMOD   DD  DSN="//$NON-NLS-1$  
				+ LoadModuleDataset.trim() + "(" + cobolLinkEntryName.toUpperCase() + "),DISP=SHR";  //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
			} else if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) { //$NON-NLS-1$
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + pliLinkEntryName.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$ 
				bw.write(lkedStr.toUpperCase());
				gettanewLine();				
			} else if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) { //$NON-NLS-1$
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + asmLinkEntryName.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();				
			} else {
				lkedStr = ss + "SYSLMOD   DD  DSN=" //$NON-NLS-1$
				+ LoadModuleDataset.trim() + "(" + xPathStr.toUpperCase() + "),DISP=SHR"; //$NON-NLS-1$ //$NON-NLS-2$
				bw.write(lkedStr.toUpperCase());
				gettanewLine();
				
				//Write the '//*' comment line after SYSLMOD DD
				String separator = "//*"; //$NON-NLS-1$
				bw.write(separator);
				gettanewLine();
			}
			
			return true;
		} catch (Exception e) {
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e); //$NON-NLS-1$
			e.printStackTrace();
			return false;
		}
	}	
	
	/*
	 * Adds the resource to the temporary resource vector
	 */
	public void loadResourceVector(IResource resource) {
			// Appends one file; called only through getMembers and doProcessFile, in the order
			// files are found.
			xTempResourceVector.addElement(resource);
	}	

	
	
	
	
	
	
	// used to maintain a reference to the folder selected in order to refresh the PBProject
	
	
	protected PBResourceNavigator fNavigator;
	
	/**
	 * Runs generation for the current selection. Exactly one selected resource is required. It
	 * collects files, keeps those with the FileExt1 to FileExt6 extensions, calls JCLOpen, the job
	 * card, delete list, compile and XML combine writers, then the step-level writers, and finally
	 * JCLClose. The dataset folder is refreshed and the generated file is added to the project,
	 * and a completion message is shown when every step succeeded. Errors are logged; no exception
	 * leaves the method.
	 */
	public void run() {
		boolean myrcOkay = true;
		
		try {
			IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
			wb.getRoot();
			PBPlugin.getDefault();
			Vector selectionVector = new Vector();
			// Two iterators over the same selection: one counts the selection, the other supplies
			// the resource actually processed.
			Iterator resourceIterator = this.getStructuredSelection().iterator();
			
			Iterator selection_resources = this.getStructuredSelection()
					.iterator();
			
			// An empty selection makes next() throw, and the catch only logs it.
			IResource temp_resource = (IResource) selection_resources.next();
			
			// More than one selected resource shows an error dialog and generates nothing.
			if (selection_resources.hasNext() == true) {
				MessageDialog
						.openError(
								fNavigator.getShell(),
								PBPlugin
										.getResource("%PBJCLGenAction.JCLGenTitle"), //$NON-NLS-1$
								PBPlugin
										.getResource("%PBJCLGenAction.JCLGenProblemsMsg")); //$NON-NLS-1$
				return;
			} // end if
			
			// Fresh vectors for this run, so leftovers from a previous generation cannot shift
			// positions.
			xTempResourceVector = new Vector();
			xResourceVector = new Vector();
			xStepNumVector = new Vector();
			xDSNMemberNameVector = new Vector();
			IResource actualResource = (IResource) resourceIterator.next();
			
			myrcOkay = false;
			// getMembers returns true whether or not collection failed, so the filtering step
			// always runs.
			myrcOkay = getMembers(actualResource);
			
			if (myrcOkay) {
				// Put the appropriate resources in the xResourceVector
				for (int vi = 0; vi < xTempResourceVector.size(); vi++) {
					IResource TempResource = (IResource) xTempResourceVector
							.elementAt(vi);
					// A collected file without an extension makes getFileExtension return null and
					// this call throw, ending run in its catch.
					String TempExt = TempResource.getFileExtension().toString();
					
					// FileExt3 is accepted here, though JCLOpen opens output only when some file
					// matches FileExt1, 2, 4, 5 or 6.
					if ((TempExt
							.equalsIgnoreCase(PBPlugin
									.getResource("%PBJCLGenAction.FileExt1"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt2"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt3"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt4"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt5"))) //$NON-NLS-1$
							|| (TempExt
									.equalsIgnoreCase(PBPlugin
											.getResource("%PBJCLGenAction.FileExt6"))) //$NON-NLS-1$
					) {
						xResourceVector.addElement(TempResource);
					} // end if
				} // end for
			} // end if
			
			if (myrcOkay) {
				// JCLOpen also prompts for the file name and may return false on cancel, which
				// skips every writer below.
				myrcOkay = JCLOpen(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWriteJobCard(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWriteDeleteList(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = compileStepGeneration(actualResource);
			} // end if
			
			if (myrcOkay) {
				myrcOkay = JCLWritePLIXMLCombineStep(actualResource);
			}
			
			// Steps from here depend on fAction: above 1 adds the options, link, bind and
			// region-refresh writers, and above 2 also the GO step.
			if (myrcOkay && fAction > 1) {
				// Write the UOPT Commands...
				myrcOkay = JCLWriteUOPTStep(actualResource);
			}
			
			if (myrcOkay && fAction > 1) {
				// Write the Link Commands...
				myrcOkay = JCLWriteLinkStep(actualResource);
			}
			
			if (myrcOkay && fAction > 1) {
				// Write the Bind Commands...
				myrcOkay = JCLWriteBindStep(actualResource);
			} // end if
			
			if (myrcOkay && fAction > 1) {
				// Write the CICSOperatorCommand Command...
				myrcOkay = JCLWriteCICSOperatorCmdStep(actualResource);
			} // end if
			
			if (myrcOkay && fAction > 2) {
				// Write the Go Commands...
				myrcOkay = JCLWriteGoStep(actualResource);
			} // end if
			
			// The writer is closed only when every earlier step succeeded.
			if (myrcOkay) {
				myrcOkay = JCLClose();
			} // end if
			
			if (tresource1 != null) {
				// Runs whenever JCLOpen found the dataset folder, even if a later writer failed,
				// so a partial file still shows up in the workspace.
				tresource1.refreshLocal(IResource.DEPTH_INFINITE, null);
				addGenJCLToProject(actualResource.getProject().getName());
			}
			// The completion message names the dataset chosen in JCLOpen.
			if (myrcOkay) {
				MessageDialog
						.openInformation(
								fPBWorkspace.getShell(),
								PBPlugin
										.getResource("%JCLGENMessage.JCLGeneratedTitle"), //$NON-NLS-1$
								PBPlugin
										.getResource("%JCLGENMessage.JCLIsInGeneratedFolderSubmitFromThatFolder")
										+ "  " + jclDatasetProp);
			}
			
		} // end try
		catch (Exception e) {
			
			// Any exception is logged at level 4 and printed, and the user gets no dialog.
			PBPlugin.writeMsg(4, "problem occured in run() method", e);
			
			e.printStackTrace();
		} // end catch
		
	} // end run()
	
	// Temporary method to print the collected resources
	public void tempVectorMethod() {
		// Prints each collected resource with its position to standard output; an exception on one
		// entry is printed and the loop continues.
		for (int vi = 0; vi < xResourceVector.size(); vi++) {
			try {
				IResource zresource1 = (IResource) xResourceVector.elementAt(vi);
				System.out.println("Resource (" + vi + ") = " + zresource1.toString());
			} // end try
			catch (Exception e) {
				System.out.println("Threw exception stepping through resource vector");
				e.printStackTrace();
			} // end catch
		} // end for
	}
	
	/**
	 * Returns path with every forward slash replaced by a backslash; used before opening the local
	 * source file in JCLWriteSysinCard.
	 */
	public String unCorrectSegmentSeparators(String path) {
		// the path is coming in with / between segments, but for some reason
		//	   it has to be \ for the following operation to work.
		StringBuffer sb = new StringBuffer();
		sb.append(path);
		for (int j = 0; j < sb.length(); j++) {
			if (sb.charAt(j) == '/')
				sb.setCharAt(j, '\\');
		}
		path = new String(sb);
		return path;
	}
	
	/**
	 * Adds the generated JCL file to the given project and reveals it
	 */
	public void addGenJCLToProject(String projName) {
		// Looks the generated member up again, since it may have been created by this run after
		// the refresh.
		genFile = (IFile) ((IFolder) tresource1).findMember(jclFile);
		if (null != genFile) {
			// Only when the dataset folder came from the system project is the file added to the
			// named project and revealed in the navigator.
			if (!inMVSProj) {
				Vector xy = new Vector();
				xy.add(genFile);
				// addResourceToProject takes an array, so the single file is wrapped in a
				// one-element array.
				IResource[] resource = new IResource[xy.size()];
				xy.copyInto(resource);
				try {
					// A CoreException while adding or revealing is caught and dropped; the
					// generated file itself stays written.
					fPBWorkspace.addResourceToProject(resource, projName);
					fPBWorkspace.selectAndReveal(genFile);
				} // end try
				catch (org.eclipse.core.runtime.CoreException ce) {
				} // end catch
			} // end if
		}
	} // end addGenJCLToProject
	
} // class PBJCLGenAction
