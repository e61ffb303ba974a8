/*
 * Writes one JCL job file for a set of source files taken from the workspace. There is one compile
 * step per member, with optional P and T steps before it, followed by optional XML combine, UOPT,
 * link and bind steps. Both run methods gather files into xTempResourceVector through getMembers
 * and keep those with accepted extensions in xResourceVector. They then call jclOpen,
 * jclWriteDeleteList, compileStepGeneration, jclWritePLIXMLCombineStep and, depending on fAction,
 * the UOPT, link and bind writers, ending with jclClose; each call happens only if the ones before
 * it returned true. The writers share state through fields: bw is opened by jclOpen and closed by
 * jclClose, member names from jclWriteDeleteList are indexed by position, step names from
 * compileStepGeneration feed the link step, and CompileFileExtension keeps the last member's
 * extension for the later writers. Settings come from getPropertyOrOverride for each resource, and
 * values that can hold several entries are split on whitespace.
 */
package com.ibm.ftt.builders;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.generator.PBGetIPAddressForDbg;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBPsuedoJCLGenAction extends SelectionListenerAction
{  
	    private static final String COPY_RIGHT =
	  	  "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  "
	  	  + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
		protected IEditorDescriptor editorDescriptor;
		protected TreeViewer fViewer;
		protected int fAction;
		/**
		 * Files collected by getMembers before any extension filter; each run method replaces it
		 * with a new Vector before calling getMembers.
		 */
		Vector xTempResourceVector;
		/**
		 * Files that passed the extension filter in a run method. Their order sets the step
		 * numbers, the member-name order and the link INCLUDE order, and jclWriteLinkStep removes
		 * entries from it when it includes a main program first.
		 */
		Vector xResourceVector;
		/**
		 * Compile step names, one per member in xResourceVector order, built by
		 * compileStepGeneration; jclWriteLinkStep reads it for condition lines and cuts the
		 * four-digit number out of each entry.
		 */
		public Vector xStepNumVector;
		/**
		 * Names of the P steps written before a compile step when the precompile property is TRUE.
		 * Unlike xStepNumVector it is created once with the object and neither run method clears
		 * it, so names from earlier runs stay in it.
		 */
		public Vector xPreStepNumVector = new Vector();
		/**
		 * Names of the T steps written when the separate translator property is TRUE; like
		 * xPreStepNumVector it is created once and is not cleared between runs.
		 */
		public Vector xTransStepNumVector = new Vector();
		/**
		 * Member names, each the file name without its extension, appended by jclWriteDeleteList
		 * in xResourceVector order. compileStepGeneration and jclWriteLinkStep index it by
		 * resource position, so jclWriteDeleteList must run before them; jclWritePLIXMLCombineStep
		 * later appends a second copy after the first.
		 */
		Vector xDSNMemberNameVector;
		/**
		 * Writer for the job file, created by jclOpen, written by every step writer and by
		 * gettanewLine, and closed by jclClose; step writers called before jclOpen fail on the
		 * null writer inside their catch blocks.
		 */
		BufferedWriter bw;
		protected PBWorkspace fPBWorkspace;
		protected PBResourceNavigator fNavigator;
		protected String fVerb;
		protected String fCompiler2;
		protected String fCompiler1;
		protected String fCompiler3;
		protected Shell shell;
		/**
		 * Starts as the FileExt1 resource text. compileStepGeneration overwrites it with each
		 * member's extension, and jclWriteLinkStep, jclWriteBindStep and jclWriteUOPTStep choose
		 * their property keys from whatever value the last member left.
		 */
		protected String CompileFileExtension = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
		/**
		 * Layout key that chooses which step shape compileStepGeneration writes and which CCUEXT
		 * jclWriteSysinCard uses. FileExt2 maps onto FileExt1 and FileExt5 onto FileExt4, and a
		 * member matching none of the keys keeps the previous value.
		 */
		protected String CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt1");
		boolean wroteUOPT = false;
		/**
		 * Per-member text from the ADDITIONALJCL property of the member's language, copied as-is
		 * into the compile step after the SYSUT DDs.
		 */
		protected String additionalCompileJCL = null;
		/**
		 * Only the value 10 matters here: jclWriteLinkStep then adds each distinct object-deck
		 * dataset to the SYSLIB concatenation. The seven-argument constructor leaves it at 0.
		 */
		protected int fKind;
		/**
		 * Syntax return code, 0 at creation and set to 1 when compile options plus syntaxOptions
		 * exceed 98 characters; nothing in this class resets it to 0.
		 */
		public int rc = 0;
		/**
		 * Appended after the last compile-option token when fAction is 1; its 26 characters count
		 * toward the 98-character check.
		 */
		protected String syntaxOptions = ","+"NOCOMPILE,"+"NOOBJECT,"+"NOTEST";
		/**
		 * Upper-cased member name that jclWriteLinkStep puts in the SYSLMOD DD; it stays empty
		 * until a link step runs.
		 */
		public String generatedLoadModuleName = "";
		/**
		 * Read from the SYSTEM.USERID property in jclOpen. It forms the UserID.IDEPLI.XML name in
		 * jclWriteDeleteList and jclWritePLIXMLCombineStep, so both must run after jclOpen.
		 */
		protected String UserID = null;
		protected PBSystem system = null;
		/**
		 * Properties of the system found for the opened resource; they stay null when findSystem
		 * returns null on the first jclOpen.
		 */
		protected Properties fProperties = null;

	// ~ Constructor  ---------------------------------------------------

	public PBPsuedoJCLGenAction(
		int action,
		String verb,
		String tip,
		PBResourceNavigator navigator,
		String compilerName1,
		String compilerName2,
		String compilerName3, int kind)
	{
		// The verb becomes the action's text through SelectionListenerAction; the tooltip is set
		// separately.
		super(verb);
		setToolTipText(tip);
		fNavigator = navigator;
		// The workspace is fetched here and fetched again at the start of compileStepGeneration
		// and jclWriteSysinCard.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fAction = action;
		fVerb = verb;
		fCompiler1 = compilerName1;
		fCompiler2 = compilerName2;
		fCompiler3 = compilerName3;
		fKind = kind;
	}

	/**
	 * Creates a new PBPsuedoJCLGenAction without a kind.
	 */
	public PBPsuedoJCLGenAction(
		int action,
		String verb,
		String tip,
		PBResourceNavigator navigator,
		String compilerName1,
		String compilerName2,
		String compilerName3)
	{
		// Same setup as the eight-argument constructor except for fKind, which stays 0, so
		// jclWriteLinkStep never adds object-deck datasets to SYSLIB for actions built this way.
		super(verb);
		setToolTipText(tip);
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fAction = action;
		fVerb = verb;
		fCompiler1 = compilerName1;
		fCompiler2 = compilerName2;
		fCompiler3 = compilerName3;
	}

	// ~ Methods --------------------------------------------------------

	public boolean compileStepGeneration(IResource resourceForCompile)
	{
		// Reads xResourceVector and xDSNMemberNameVector by the same index, so jclWriteDeleteList
		// must have filled the member names first.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		// ss is the two-slash prefix that starts every JCL statement written here.
		String ss = "/";
		ss = ss + "/";
		String endss = "/";
		String space14 = "             ";
		endss = endss + "*";
		String header1 = ss + "******************************************************";
		String header2 = ss + "*GENERATED CLEAN UP SECTION                          *";

		try
		{
			IResource currentResource,
				resource;

			IPath location;
			String locationStr;

			// For each member, one pass writes, in order, an optional P step, an optional T step,
			// and then the compile step with its DD statements; the step numbers come from the
			// member's position vi.
			for (int vi = 0; vi < xResourceVector.size(); vi++)
			{
				currentResource = (IResource) xResourceVector.elementAt(vi);
				resource = currentResource;
				IPath path = resource.getFullPath();
				location = resource.getLocation();
				IProject xProject2 = resource.getProject();
				locationStr = location.toString();

				// This sets the shared field, not a local, so after the loop it holds the last
				// member's extension for the link, bind and UOPT writers.
				CompileFileExtension = currentResource.getFileExtension();
				PBBuilderUtil temp = new PBBuilderUtil();

				String langPrefix = null;
				boolean DBRMWritten = false;
				boolean SYSINWritten = false;
				if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
				{
					langPrefix = "cbl";
				}

				if (CompileFileExtension.equalsIgnoreCase("pli"))
				{
					langPrefix = "pli";
				}

				if (CompileFileExtension.equalsIgnoreCase("asm"))
				{
					langPrefix = "asm";
				}

				String prefix = PBPlugin.PB_ID;
				prefix = prefix + langPrefix;

				String compilerName = null;
				String compileOptions = null;
				String listingOutputDataset = null;
				String objectDeckDataset = null;
				String copyLibraries = null;
				String compileSteplib = null;
				String xmlDataset = null;
				String saveCompileListingboolean = null;
				String saveObjectDeckboolean = null;
				String RuntimeIMSboolean = null;
				String RuntimeCICSboolean = null;
				String RuntimeCICSModuleName = null;
				String RuntimeCICSTranslatorboolean = null;
				String RuntimeCICSSeptTransboolean = null;
				String RuntimeTranslatorOptions = null;
				String RuntimeTranslatorSteplib = null;
				String RuntimeTranslatorSyslib = null;
				String RuntimeUpdateCICS = null;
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

				// Each language reads the same settings under its own key prefix. ASM has no
				// INTTRANSLATOR, SEPTRANSLATOR, COPROCESSOR, PRECOMPILER or IMS keys, so those
				// values stay null for asm. For an extension other than cbl, cob, pli or asm every
				// value stays null, and the RuntimeCICSboolean test below throws, which the outer
				// catch turns into a false return.
				if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
				{
					compilerName = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.MAINMODULE", resource);
					compileSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.DATASETNAME", resource);
					compileOptions = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS", resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT", resource);
					objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK", resource);
					copyLibraries = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.COPYLIBRARIES", resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.ADDITIONALJCL", resource);

					RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", resource);
					RuntimeCICSTranslatorboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.INTTRANSLATOR", resource);
					RuntimeCICSSeptTransboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SEPTRANSLATOR", resource);
					RuntimeCICSModuleName = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.MAINMODULE", resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.DATASETNAME", resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.OPTIONS", resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SYSLIB", resource);
					RuntimeUpdateCICS = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS", resource);
					RuntimeUpdateCICSRegion = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID", resource);

					RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2", resource);
					RuntimeDB2COProcessboolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.COPROCESSOR", resource);
					RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.PRECOMPILER", resource);
					RuntimeDB2ModuleName = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.MAINMODULE", resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DATASETNAME", resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.OPTIONS", resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSLIB", resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION", resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN", resource);
					RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", resource);
				}
				if (CompileFileExtension.equalsIgnoreCase("pli"))
				{
					compilerName = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.MAINMODULE", resource);
					compileSteplib = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.DATASETNAME", resource);
					compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS", resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT", resource);
					objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK", resource);
					copyLibraries = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.INCLIBRARIES", resource);
					xmlDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT", resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.ADDITIONALJCL", resource);

					RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", resource);
					RuntimeCICSTranslatorboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.INTTRANSLATOR", resource);
					RuntimeCICSSeptTransboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SEPTRANSLATOR", resource);
					RuntimeCICSModuleName = fPBWorkspace.getPropertyOrOverride("PLI.CICS.MAINMODULE", resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.DATASETNAME", resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("PLI.CICS.OPTIONS", resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SYSLIB", resource);
					RuntimeUpdateCICS = fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS", resource);
					RuntimeUpdateCICSRegion = fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID", resource);

					RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2", resource);
					RuntimeDB2COProcessboolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.COPROCESSOR", resource);
					RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.PRECOMPILER", resource);
					RuntimeDB2ModuleName = fPBWorkspace.getPropertyOrOverride("PLI.DB2.MAINMODULE", resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DATASETNAME", resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("PLI.DB2.OPTIONS", resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSLIB", resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION", resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN", resource);

					RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", resource);
				}
				if (CompileFileExtension.equalsIgnoreCase("asm"))
				{
					compilerName = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE", resource);
					compileSteplib = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.DATASETNAME", resource);
					compileOptions = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS", resource);
					listingOutputDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT", resource);
					objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK", resource);
					copyLibraries = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES", resource);
					additionalCompileJCL = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.ADDITIONALJCL", resource);

					RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS", resource);
					RuntimeCICSModuleName = fPBWorkspace.getPropertyOrOverride("ASM.CICS.MAINMODULE", resource);
					RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("ASM.CICS.DATASETNAME", resource);
					RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("ASM.CICS.OPTIONS", resource);
					RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("ASM.CICS.SYSLIB", resource);
					RuntimeUpdateCICS = fPBWorkspace.getPropertyOrOverride("ASM.CICS.UPDATECICS", resource);
					RuntimeUpdateCICSRegion = fPBWorkspace.getPropertyOrOverride("ASM.CICS.REGIONID", resource);

					RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("ASM.DB2.USEDB2", resource);
					RuntimeDB2ModuleName = fPBWorkspace.getPropertyOrOverride("ASM.DB2.MAINMODULE", resource);
					RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DATASETNAME", resource);
					RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("ASM.DB2.OPTIONS", resource);
					RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSLIB", resource);
					RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("ASM.DB2.DBRMLOCATION", resource);
					RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("ASM.DB2.SYSTSIN", resource);
				}

				boolean RuntimeCICS;
				if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
				{
					RuntimeCICS = true;
				} else
				{
					RuntimeCICS = false;
				}
				boolean RuntimeIMS;
				if (RuntimeIMSboolean != null)
				{
					if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeIMS = true;
					} else
					{
						RuntimeIMS = false;
					}
				}
				boolean RuntimeDB2;
				if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
				{
					RuntimeDB2 = true;
				} else
				{
					RuntimeDB2 = false;
				}
				boolean RuntimeCICSTranslator = false;
				boolean RuntimeDB2COProcessor = false;
				if (RuntimeCICSTranslatorboolean != null)
				{
					if (RuntimeCICSTranslatorboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeCICSTranslator = true;
					}
					else
					{
						RuntimeCICSTranslator = false;
					}						
				}
				if (RuntimeDB2COProcessboolean != null)
				{
					if (RuntimeDB2COProcessboolean.equalsIgnoreCase("TRUE"))
					{
						RuntimeDB2COProcessor = true;
					}
					else
					{
						RuntimeDB2COProcessor = false;
					}
				}

				// StringTokenizer splits on whitespace, so one property may list several values
				// separated by blanks or newlines. A null property throws here and the outer catch
				// returns false. Each tokenizer is consumed as DD lines are written, so each value
				// is used only once.
				StringTokenizer tCompileOptions = new StringTokenizer(compileOptions);
				StringTokenizer tListingOutputDataset = new StringTokenizer(listingOutputDataset);
				StringTokenizer tObjectDeckDataset = new StringTokenizer(objectDeckDataset);
				StringTokenizer tCopyLibraries = new StringTokenizer(copyLibraries);
				StringTokenizer tCompileSteplib = new StringTokenizer(compileSteplib);
				StringTokenizer tRuntimeCOProcessorOptions = new StringTokenizer(RuntimeCOProcessorOptions);
				StringTokenizer tRuntimeCOProcessorSteplib = new StringTokenizer(RuntimeCOProcessorSteplib);
				StringTokenizer tRuntimeCOProcessorSyslib = new StringTokenizer(RuntimeCOProcessorSyslib);
				StringTokenizer tRuntimeTranslatorOptions = new StringTokenizer(RuntimeTranslatorOptions);
				StringTokenizer tRuntimeTranslatorSteplib = new StringTokenizer(RuntimeTranslatorSteplib);
				StringTokenizer tRuntimeTranslatorSyslib = new StringTokenizer(RuntimeTranslatorSyslib);
				StringTokenizer tRuntimeDB2DBRM = new StringTokenizer(RuntimeDB2DBRM);

				// Only these FileExt checks decide the step layout below; the literal cbl, cob,
				// pli and asm checks above only pick the property keys.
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
				if (CompileFileExtension.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					CompileFileType = PBPlugin.getResource("%PBJCLGenAction.FileExt6");
				}

				// Step numbers are the member position padded to four digits: vi 5 gives 0005, vi
				// 42 gives 0042 and vi 123 gives 0123. From 1000 on no zero is added, so vi 1000
				// gives 1000.
				Integer stepInt = new Integer(vi);
				String stepnumstr = stepInt.toString();
				String stepnumprefix = "";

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
				
				String stepLine;
				String pstepLine;
				String parmLine;
				String stepLibStr;
				String prestepstr;



                PBPlugin.writeMsg(7, "**** Start Compile Step Generation ****");
				// The precompile and translator steps are written only for the FileExt1 and
				// FileExt4 layouts; a FileExt6 member goes straight to its compile step.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
					|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
				{
				    // When both USEDB2 and PRECOMPILER are TRUE, a P step runs before the compile.
				    // Its SYSCIN output goes to the temporary &&DSNHOUT, which a later SYSIN reads
				    // instead of the source.
				    if (RuntimeDB2boolean.equalsIgnoreCase("TRUE") && RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))
					{
						// The nested assignments just yield the concatenation, so for vi 5
						// prestepstr is P0005.
						prestepstr =
							(prestepstr = "P") + (prestepstr = stepnumprefix + stepnumstr);
							pstepLine = null;
					
						// The EXEC line ends with a comma only when options exist, because a PARM
						// continuation line follows only then.
						if (RuntimeCOProcessorOptions != null && !RuntimeCOProcessorOptions.equalsIgnoreCase(""))
						{
							pstepLine = ss + prestepstr + " EXEC PGM=" + RuntimeDB2ModuleName + "," + "REGION=2048K,";

						} else
						{
							pstepLine = ss + prestepstr + " EXEC PGM=" + RuntimeDB2ModuleName + "," + "REGION=2048K";
						}
						
						bw.write(pstepLine.toUpperCase());
                        PBPlugin.writeMsg(7, pstepLine.toUpperCase());
						// Recorded so that callers can see the P step names through
						// getPreStepNumVector.
						xPreStepNumVector.add(prestepstr);
                        gettanewLine();

						parmLine = "";
						boolean writingParmHeader = false;
						// All options go on one line: tokens A B C give //     PARM='A,B,C'. With
						// no tokens parmLine stays empty and the check below writes nothing.
						if (tRuntimeCOProcessorOptions.hasMoreTokens())
						{
							parmLine = ss + "     PARM='";
						}
						while (tRuntimeCOProcessorOptions.hasMoreTokens())
						{
							parmLine = parmLine + tRuntimeCOProcessorOptions.nextToken();
							if (tRuntimeCOProcessorOptions.hasMoreTokens())
							{
								parmLine = parmLine + ",";
							} else
							{
								parmLine = parmLine + "'";
							}
						}
						if (parmLine != null && !parmLine.equalsIgnoreCase(""))
						{
							bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
						}
						// The first library opens the STEPLIB DD and each further library adds an
						// unnamed DD to the concatenation; each DSN line is followed by a DISP=SHR
						// continuation line.
						if (tRuntimeCOProcessorSteplib.hasMoreTokens())
						{
							stepLibStr = ss + "STEPLIB DD DSN=" + tRuntimeCOProcessorSteplib.nextToken().trim() + ",";
							bw.write(stepLibStr.toUpperCase());
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
							stepLibStr = ss + "        DISP=SHR";
							bw.write(stepLibStr);
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
						}
						while (tRuntimeCOProcessorSteplib.hasMoreTokens())
						{
							stepLibStr = ss + "        DD DSN=" + tRuntimeCOProcessorSteplib.nextToken().trim() + ",";
							bw.write(stepLibStr.toUpperCase());
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
							stepLibStr = ss + "        DISP=SHR";
							bw.write(stepLibStr);
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
						}
						if (RuntimeDB2boolean.equalsIgnoreCase("TRUE"))
						{
							RuntimeDB2 = true;
						} else
						{
							RuntimeDB2 = false;
						}
						if (RuntimeDB2)
						{
							String DB2DBRMStr;
							// The DBRM member is this source's member name, taken from
							// xDSNMemberNameVector at the same index. Only the first DBRMLOCATION
							// value is used here, and because the tokenizer is shared, the
							// coprocessor DBRMLIB further down sees only the values left after it.
							if (tRuntimeDB2DBRM.hasMoreTokens())
							{
								DB2DBRMStr = "";
								DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
								DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
								DB2DBRMStr = DB2DBRMStr + "(" + xDSNMemberNameVector.elementAt(vi) + ")" + "," + "DISP=SHR";
								bw.write(DB2DBRMStr.toUpperCase());
                                PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                                gettanewLine();
							}
						}
						DBRMWritten = true;
						String SYSCINLine;
						// DISP=(MOD,PASS) keeps &&DSNHOUT for the following steps; the T step or
						// the compile step then reads it as SYSIN with DISP=(OLD,DELETE).
						SYSCINLine = ss + "SYSCIN   DD  DISP=(MOD,PASS),DSN=&&DSNHOUT,UNIT=VIO,";
						bw.write(SYSCINLine.toUpperCase());
                        PBPlugin.writeMsg(7, SYSCINLine.toUpperCase());
                        gettanewLine();
						SYSCINLine = ss + space14 + "SPACE=(800,(2500,2500))";
						bw.write(SYSCINLine.toUpperCase());
                        PBPlugin.writeMsg(7, SYSCINLine.toUpperCase());
                        gettanewLine();
						if (tRuntimeCOProcessorSyslib.hasMoreTokens())
						{
							stepLibStr = ss + "SYSLIB DD CCUEXT=CPY,DISP=SHR,";
							bw.write(stepLibStr.toUpperCase());
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
							stepLibStr = ss + "        DSN=" + tRuntimeCOProcessorSyslib.nextToken().trim();
							bw.write(stepLibStr.toUpperCase());
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
						}
						while (tRuntimeCOProcessorSyslib.hasMoreTokens())
						{
							stepLibStr = ss + "     DD DSN=" + tRuntimeCOProcessorSyslib.nextToken().trim() + ",";
							bw.write(stepLibStr.toUpperCase());
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
							stepLibStr = ss + "     DISP=SHR";
							bw.write(stepLibStr);
                            PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                            gettanewLine();
						}
						
						String preProcLine;
						preProcLine = ss + "SYSPRINT DD CCUEXT=CCUOUT,DISP=(NEW,DELETE),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      UNIT=SYSDA,SPACE=(TRK,(30,10)),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      DCB=(RECFM=FB,LRECL=121,BLKSIZE=1210";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "SYSUDUMP DD  CCUEXT=*,DISP=(NEW,DELETE),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      UNIT=SYSDA,SPACE=(TRK,(30,10)),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      DCB=(RECFM=FB,LRECL=121,BLKSIZE=1210";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "SYSTERM  DD  CCUEXT=*,DISP=(NEW,DELETE),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      UNIT=SYSDA,SPACE=(TRK,(30,10)),";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "      DCB=(RECFM=FB,LRECL=121,BLKSIZE=1210";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "SYSUT1   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						preProcLine = ss + "SYSUT2   DD  SPACE=(800,(2500,2500)),UNIT=VIO";
						bw.write(preProcLine.toUpperCase());
                        PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                        gettanewLine();
						// The P step reads the source member. SYSINWritten then tells the T step
						// and the compile step to read &&DSNHOUT instead of the source.
						jclWriteSysinCard(resource);

                        SYSINWritten = true;

					}
					pstepLine = "";
				// When USECICS and SEPTRANSLATOR are both TRUE, a T step runs. It takes its input
				// from &&DSNHOUT if a P step ran and from the source otherwise, and it writes
				// &&SYSCIN for the compile step.
				if (RuntimeCICSboolean.equalsIgnoreCase("TRUE") && RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))
				{
					prestepstr =
						(prestepstr = "T") + (prestepstr = stepnumprefix + stepnumstr);
					pstepLine = null;
					if (RuntimeTranslatorOptions != null && !RuntimeTranslatorOptions.equalsIgnoreCase(""))
					{
						pstepLine = ss + prestepstr + " EXEC PGM=" + RuntimeCICSModuleName + "," + "REGION=2048K,";

					} else
					{
						pstepLine = ss + prestepstr + " EXEC PGM=" + RuntimeCICSModuleName + "," + "REGION=2048K";
					}
					bw.write(pstepLine.toUpperCase());
                    PBPlugin.writeMsg(7, pstepLine.toUpperCase());
                    gettanewLine();						
					
					// A T step that follows a P step gets a condition line built from the
					// conditionCode resource text, the P step name and "),", so it depends on that
					// step's result.
					if (RuntimeDB2boolean.equalsIgnoreCase("TRUE") && RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))
					{
						pstepLine = ss 
							+ "       "
							+ PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							+ (pstepLine = "P")
							+ (pstepLine = stepnumprefix + stepnumstr)
							+ "),";
						bw.write(pstepLine.toUpperCase());
                        PBPlugin.writeMsg(7, pstepLine.toUpperCase());
                        gettanewLine();
					}
					// T step names can be read through getTransStepNumVector.
					xTransStepNumVector.add(prestepstr);
					parmLine = "";
					boolean writingParmHeader = false;
					if (tRuntimeTranslatorOptions.hasMoreTokens())
					{
						parmLine = ss + "     PARM='";
					}
					while (tRuntimeTranslatorOptions.hasMoreTokens())
					{
						parmLine = parmLine + tRuntimeTranslatorOptions.nextToken();
						if (tRuntimeTranslatorOptions.hasMoreTokens())
						{
							parmLine = parmLine + ",";
						} else
						{
							parmLine = parmLine + "'";
						}
					}

					if (parmLine != null && !parmLine.equalsIgnoreCase(""))
					{
						bw.write(parmLine.toUpperCase());
                        PBPlugin.writeMsg(7, parmLine.toUpperCase());
                        gettanewLine();
					}
					
					if (tRuntimeTranslatorSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "STEPLIB DD DSN=" + tRuntimeTranslatorSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
					while (tRuntimeTranslatorSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "        DD DSN=" + tRuntimeTranslatorSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
					
					if (tRuntimeTranslatorSyslib.hasMoreTokens())
					{
						stepLibStr = ss + "SYSLIB DD CCUEXT=CPY,DISP=SHR,";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "        DSN=" + tRuntimeTranslatorSyslib.nextToken().trim();
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
					while (tRuntimeTranslatorSyslib.hasMoreTokens())
					{
						stepLibStr = ss + "     DD DSN=" + tRuntimeTranslatorSyslib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "     DISP=SHR";
						bw.write(stepLibStr);
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
					String preProcLine;
					preProcLine = ss + "SYSPRINT DD CCUEXT=CCUOUT,DISP=(NEW,DELETE),";
					bw.write(preProcLine.toUpperCase());
                    PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                    gettanewLine();
					
					preProcLine = ss + "      UNIT=SYSDA,SPACE=(TRK,(30,10)),";
					bw.write(preProcLine.toUpperCase());
                    PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                    gettanewLine();
					
					preProcLine = ss + "      DCB=(RECFM=FB,LRECL=121,BLKSIZE=1210";
					bw.write(preProcLine.toUpperCase());
                    PBPlugin.writeMsg(7, preProcLine.toUpperCase());
                    gettanewLine();
					
					String SYSPUNCHLine;
					// SYSPUNCH is the translator output, passed on as &&SYSCIN with MOD,PASS; the
					// compile step's SYSIN deletes it after use.
					SYSPUNCHLine = ss + "SYSPUNCH   DD  DISP=(MOD,PASS),DSN=&&SYSCIN,UNIT=VIO,";
					bw.write(SYSPUNCHLine.toUpperCase());
                    PBPlugin.writeMsg(7, SYSPUNCHLine.toUpperCase());
                    gettanewLine();
					
					SYSPUNCHLine = ss + space14 + "SPACE=(1800,(2500,2500))";
					bw.write(SYSPUNCHLine.toUpperCase());
                    PBPlugin.writeMsg(7, SYSPUNCHLine.toUpperCase());
                    gettanewLine();
					
					// If the P step already wrote the source card, the translator reads the P
					// step's output. Otherwise it reads the source itself and sets SYSINWritten,
					// so the compile step reads &&SYSCIN.
					if (SYSINWritten)
					{
						String SYSINLine;
						SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
						bw.write(SYSINLine);
                        PBPlugin.writeMsg(7, SYSINLine.toUpperCase());
                        gettanewLine();

					}
					else
					{
						jclWriteSysinCard(resource);
						SYSINWritten = true; 
					}
				}
				}

				// The compile step name is the Step resource text followed by the padded number,
				// for example that text plus 0005. It is stored for every member in
				// xResourceVector order, which jclWriteLinkStep relies on.
				String stepstr =
					(stepstr = PBPlugin.getResource("%PBJCLGenAction.Step"))
						+ (stepstr = stepnumprefix + stepnumstr);
				xStepNumVector.addElement(stepstr);
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
				{
					stepLine = null;
					stepLine = ss + stepstr + " EXEC PGM=" + compilerName + "," + "REGION=2048K,";
					bw.write(stepLine.toUpperCase());
                    PBPlugin.writeMsg(7, stepLine.toUpperCase());
                    gettanewLine();
					
					// The compile step's condition lines name the P and T steps of the same
					// member, so when either step is present the compile depends on its outcome.
					if (RuntimeDB2boolean.equalsIgnoreCase("TRUE") && RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))
					{
						stepLine = ss 
							+ "       "
							+ PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							+ (stepLine = "P")
							+ (stepLine = stepnumprefix + stepnumstr)
							+ "),";
						bw.write(stepLine.toUpperCase());
                        PBPlugin.writeMsg(7, stepLine.toUpperCase());
                        gettanewLine();

					}
					if (RuntimeCICSboolean.equalsIgnoreCase("TRUE") && RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))
					{
						stepLine = ss 
							+ "       "
							+ PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							+ (stepLine = "T")
							+ (stepLine = stepnumprefix + stepnumstr)
							+ "),";
						bw.write(stepLine.toUpperCase());
                        PBPlugin.writeMsg(7, stepLine.toUpperCase());
                        gettanewLine();
						
					}
					parmLine = "";
					
					// Without compile options a fixed PARM is written: the syntax-only set when
					// fAction is 1, and only the exit and ADATA options otherwise. A value of only
					// blanks is not empty yet has no tokens, so it gets no PARM line at all.
					if (compileOptions == null || compileOptions.equalsIgnoreCase(""))
					{
						if (fAction == 1)
						{
							parmLine = ss + "     PARM='NOCOMPILE,LIST,NOOBJECT,NOTEST,EXIT(ADEXIT(ELAXMGUX)),ADATA'";
							bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
						} else
						{
							parmLine = ss + "     PARM='EXIT(ADEXIT(ELAXMGUX)),ADATA'";
							bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
						}						
					}

					
					boolean writingParmHeader = false;
					// Unlike the P and T steps, each option goes on its own line: tokens A B C
					// give //     PARM='A, then //      B, and then //      C'.
					if (tCompileOptions.hasMoreTokens())
					{
						parmLine = ss + "     PARM='";
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens())
					{
						if (writingParmHeader)
						{
							parmLine = parmLine + tCompileOptions.nextToken();
							writingParmHeader = false;
						} else
						{
							parmLine = ss + "      " + tCompileOptions.nextToken();
						}

						if (tCompileOptions.hasMoreTokens())
						{
							parmLine = parmLine + ",";
						} else
						{
							// For fAction 1 the syntax-only options follow the last token, giving
							// for example //      C,NOCOMPILE,NOOBJECT,NOTEST'.
							if (fAction == 1)
							{
								// The check uses the raw property length. syntaxOptions is 26
								// characters, so options longer than 72 characters set the syntax
								// return code to 1; the line is still written either way.
								if (compileOptions.length() + syntaxOptions.length() > 98)
								{
									setSyntaxReturnCode(1);	
								}								
								parmLine = parmLine + syntaxOptions;
							}
							parmLine = parmLine + "'";
						}
						bw.write(parmLine.toUpperCase());
                        PBPlugin.writeMsg(7, parmLine.toUpperCase());
                        gettanewLine();
					}

				}
				// Same layout as the block above; the only difference is the fixed PARM used when
				// no options are set.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
				{
					stepLine = null;
					stepLine = ss + stepstr + " EXEC PGM=" + compilerName + "," + "REGION=2048K,";
					bw.write(stepLine.toUpperCase());
                    PBPlugin.writeMsg(7, stepLine.toUpperCase());
                    gettanewLine();

					if (RuntimeDB2boolean.equalsIgnoreCase("TRUE") && RuntimeDB2PreProcessboolean.equalsIgnoreCase("TRUE"))
					{
						stepLine = ss 
							+ "       "
							+ PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							+ (stepLine = "P")
							+ (stepLine = stepnumprefix + stepnumstr)
							+ "),";
						bw.write(stepLine.toUpperCase());
                        PBPlugin.writeMsg(7, stepLine.toUpperCase());
                        gettanewLine();

					}
					if (RuntimeCICSboolean.equalsIgnoreCase("TRUE") && RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))
					{
						stepLine = ss 
							+ "       "
							+ PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							+ (stepLine = "T")
							+ (stepLine = stepnumprefix + stepnumstr)
							+ "),";
						bw.write(stepLine.toUpperCase());
                        PBPlugin.writeMsg(7, stepLine.toUpperCase());
                        gettanewLine();
						
					}
					parmLine = "";

					if (compileOptions == null || compileOptions.equalsIgnoreCase(""))
					{
						if (fAction == 1)
						{
							parmLine = ss + "     PARM='NOCOMPILE,LIST,NOTEST,NOOBJECT,XINFO(XML)'";
							bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
						} else
						{
							parmLine = ss + "     PARM='XINFO(XML)'";
							bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
						}	
					}

					boolean writingParmHeader = false;
					if (tCompileOptions.hasMoreTokens())
					{
						parmLine = ss + "     PARM='";
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens())
					{
						if (writingParmHeader)
						{
							parmLine = parmLine + tCompileOptions.nextToken();
							writingParmHeader = false;
						} else
						{
							parmLine = ss + "      " + tCompileOptions.nextToken();
						}

						if (tCompileOptions.hasMoreTokens())
						{
							parmLine = parmLine + ",";
						} else
						{
							if (fAction == 1)
							{
								if (compileOptions.length() + syntaxOptions.length() > 98)
								{
									setSyntaxReturnCode(1);	
								}								
								parmLine = parmLine + syntaxOptions;
							}
							parmLine = parmLine + "'";
						}
						bw.write(parmLine.toUpperCase());
                        PBPlugin.writeMsg(7, parmLine.toUpperCase());
                        gettanewLine();
					}

				}

				// The FileExt6 layout has no condition lines, no default PARM and no STEPLIB; its
				// EXEC line gets a trailing comma only when options will follow.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					stepLine = null;
					if (compileOptions != null && !compileOptions.equalsIgnoreCase(""))
					{
						stepLine = ss + stepstr + " EXEC PGM=" + compilerName + "," + "REGION=2048K,";
					} else
					{
						stepLine = ss + stepstr + " EXEC PGM=" + compilerName + "," + "REGION=2048K";
					}
					bw.write(stepLine.toUpperCase());
                    PBPlugin.writeMsg(7, stepLine.toUpperCase());
                    gettanewLine();							
					
					parmLine = "";
					boolean writingParmHeader = false;
					if (tCompileOptions.hasMoreTokens())
					{
						parmLine = ss + "     PARM='";
						writingParmHeader = true;
					}
					while (tCompileOptions.hasMoreTokens())
					{
						if (writingParmHeader)
						{
							parmLine = parmLine + tCompileOptions.nextToken();
							writingParmHeader = false;
						} else
						{
							parmLine = ss + "      " + tCompileOptions.nextToken();
						}

						if (tCompileOptions.hasMoreTokens())
						{
							parmLine = parmLine + ",";
						} else
						{
							parmLine = parmLine + "'";
						}
						bw.write(parmLine.toUpperCase());
                        PBPlugin.writeMsg(7, parmLine.toUpperCase());
                        gettanewLine();
					}

				}

				// STEPLIB comes after the PARM lines, and only for the FileExt1 and FileExt4
				// layouts.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1")) || CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
				{
					stepLibStr = null;
					if (tCompileSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "STEPLIB DD DSN=" + tCompileSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
					while (tCompileSteplib.hasMoreTokens())
					{
						stepLibStr = ss + "        DD DSN=" + tCompileSteplib.nextToken().trim() + ",";
						bw.write(stepLibStr.toUpperCase());
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
						stepLibStr = ss + "        DISP=SHR";
						bw.write(stepLibStr);
                        PBPlugin.writeMsg(7, stepLibStr.toUpperCase());
                        gettanewLine();
					}
				}

				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
					|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))
					|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					String sysprintStr;
					// Each listing dataset gets its own SYSPRINT DD that names this member. An
					// empty or null value falls back to a plain SYSPRINT with no dataset.
					if (listingOutputDataset != null && !listingOutputDataset.equals(""))
					{
						while (tListingOutputDataset.hasMoreTokens())
						{
							sysprintStr =
								ss
									+ "SYSPRINT DD CCUEXT=CCUOUT"
									+ ","
									+ "DISP=SHR,";
							bw.write(sysprintStr.toUpperCase());
                            PBPlugin.writeMsg(7, sysprintStr.toUpperCase());
                            gettanewLine();
							sysprintStr = ss + "        DSN=" + tListingOutputDataset.nextToken().trim();
							sysprintStr = sysprintStr + "(" + xDSNMemberNameVector.elementAt(vi) + ")";
							bw.write(sysprintStr.toUpperCase());
                            PBPlugin.writeMsg(7, sysprintStr.toUpperCase());
                            gettanewLine();
						}
					} else
					{
						sysprintStr =
							ss + "SYSPRINT DD CCUEXT=CCUOUT";
						bw.write(sysprintStr.toUpperCase());
                        PBPlugin.writeMsg(7, sysprintStr.toUpperCase());
                        gettanewLine();
					}
				}
				// Only the first XMLOUTPUT value is used, with the member name upper-cased, and
				// this line is not echoed to the log.
				if (CompileFileExtension.equalsIgnoreCase("pli") || CompileFileExtension.equalsIgnoreCase("pliv"))
				{
					StringTokenizer txmlDataset = new StringTokenizer(xmlDataset);

					if (txmlDataset.hasMoreTokens())
					{
						String sysxmlsdStr = ss + "SYSXMLSD DD DSN=";
						sysxmlsdStr = sysxmlsdStr + txmlDataset.nextToken() + "(" + xDSNMemberNameVector.elementAt(vi).toString().toUpperCase() + ")," + "DISP=SHR";
						bw.write(sysxmlsdStr.toUpperCase());
                        gettanewLine();
					}
				}

				// SYSADATA goes to SYSOUT for every member and layout.
				String sysadataStr;
				sysadataStr = ss + "SYSADATA DD SYSOUT=*";
				bw.write(sysadataStr);
                PBPlugin.writeMsg(7, sysadataStr.toUpperCase());
                gettanewLine();

				// With the coprocessor property TRUE, the DBRMLIB DD is written in the compile
				// step rather than in a P step. It uses the next unused DBRMLOCATION value.
				if (RuntimeDB2 && RuntimeDB2COProcessboolean.equalsIgnoreCase("TRUE"))
				{
					String DB2DBRMStr;
					if (tRuntimeDB2DBRM.hasMoreTokens())
					{
						DB2DBRMStr = "";
						DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken().trim();
						DB2DBRMStr = DB2DBRMStr + "(" + xDSNMemberNameVector.elementAt(vi) + ")" + "," + "DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
                        PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                        gettanewLine();
					}
				}

				
				// SYSLIN is left out when fAction is 1, so syntax-only jobs produce no object
				// output.
				if (fAction != 1)
				{
					String syslinStr;

					if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
						|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
					{
						// A configured object-deck dataset receives this member by name. Otherwise
						// the object goes to the temporary &&OBXnnnn, which is passed on for the
						// link step to read.
						if (objectDeckDataset != null && !objectDeckDataset.equals(""))
						{
							if (tObjectDeckDataset.hasMoreTokens())
							{
								syslinStr =
									ss
										+ "SYSLIN DD CCUEXT=OBJ"
										+ ","
										+ "DISP=SHR,";
								bw.write(syslinStr.toUpperCase());
                                PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                                gettanewLine();
								syslinStr =
									ss
										+ "        DSN="
										+ tObjectDeckDataset.nextToken().trim()
										+ "("
										+ xDSNMemberNameVector.elementAt(vi)
										+ ")";
								bw.write(syslinStr.toUpperCase());
                                PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                                gettanewLine();

							}
						} else
						{
							// substring(3,7) takes the four characters that follow the first three
							// of the step name. These are the padded number when the Step resource
							// text is three characters long, so step number 0005 gives the
							// temporary &&OBX0005.
							String stepNumber =xStepNumVector.elementAt(vi).toString().substring(3,7);
							// The DD name is qualified with the step name, followed by .SYSLIN.
							syslinStr = ss + xStepNumVector.elementAt(vi) + ".SYSLIN DD CCUEXT=OBJ" 
								+ ","
								+ "DSN=&&OBX" + stepNumber + ",";
							bw.write(syslinStr.toUpperCase());
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();
							syslinStr = ss + "        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
							bw.write(syslinStr);
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();
							syslinStr = ss + "        DCB=(BLKSIZE=3200)";
							bw.write(syslinStr);
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();

						}
					}

					// The FileExt4 layout makes the same SYSLIN choice, but its temporary DD has
					// no CCUEXT keyword.
					if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
					{
						if (objectDeckDataset != null && !objectDeckDataset.equals(""))
						{
							if (tObjectDeckDataset.hasMoreTokens())
							{
								syslinStr =
									ss
										+ "SYSLIN DD CCUEXT=OBJ"
										+ ","
										+ "DISP=SHR,";
								bw.write(syslinStr.toUpperCase());
                                PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                                gettanewLine();
								syslinStr =
									ss
										+ "        DSN="
										+ tObjectDeckDataset.nextToken().trim()
										+ "("
										+ xDSNMemberNameVector.elementAt(vi)
										+ ")";
								bw.write(syslinStr.toUpperCase());
                                PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                                gettanewLine();
	
							}
						} else
						{
							String stepNumber = xStepNumVector.elementAt(vi).toString().substring(3,7);
							syslinStr = ss + xStepNumVector.elementAt(vi) + ".SYSLIN DD DSN=&&OBX" + stepNumber + ",";
							bw.write(syslinStr.toUpperCase());
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();
							syslinStr = ss + "        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
							bw.write(syslinStr);
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();
							syslinStr = ss + "        DCB=(BLKSIZE=3200)";
							bw.write(syslinStr);
                            PBPlugin.writeMsg(7, syslinStr.toUpperCase());
                            gettanewLine();

						}
					}
				}

				// The copy, include or macro libraries form SYSLIB: the first goes on a named DD
				// split over two lines, and the rest follow as unnamed DDs.
				if (CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))
					|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))
					|| CompileFileType.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
				{
					String copylibStr;
					if (tCopyLibraries.hasMoreTokens())
					{
						copylibStr = ss + "SYSLIB DD CCUEXT=CPY,DISP=SHR,";
						bw.write(copylibStr.toUpperCase());
                        PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                        gettanewLine();
						copylibStr = ss + "        DSN=" + tCopyLibraries.nextToken().trim();
						bw.write(copylibStr.toUpperCase());
                        PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                        gettanewLine();
					}
					while (tCopyLibraries.hasMoreTokens())
					{
						copylibStr = ss + "     DD DSN=" + tCopyLibraries.nextToken().trim() + ",";
						bw.write(copylibStr.toUpperCase());
                        PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                        gettanewLine();
						copylibStr = ss + "     DISP=SHR";
						bw.write(copylibStr);
                        PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                        gettanewLine();
					}
				}

				// Seven work files are written for every member, whatever the layout.
				String sysutStr;
				sysutStr = ss + "SYSUT1 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT2 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT3 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT4 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT5 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT6 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();
				sysutStr = ss + "SYSUT7 DD UNIT=SYSDA,SPACE=(CYL,(1,1))";
				bw.write(sysutStr);
                PBPlugin.writeMsg(7, sysutStr.toUpperCase());
                gettanewLine();

                // add additional JCL (if any)
				dumpAsIsJCL(additionalCompileJCL,false);
				
				// After any additional JCL, SYSIN ends the compile step. It reads &&SYSCIN when
				// USECICS and SEPTRANSLATOR are both TRUE, &&DSNHOUT when only the P step ran, and
				// the source member when neither step ran.
				if (SYSINWritten)
				{
					boolean translateBeforeCompile = false;
					boolean coprocessBeforeCompile = false;
					
					if (RuntimeCICSboolean.equalsIgnoreCase("TRUE") && RuntimeCICSSeptTransboolean.equalsIgnoreCase("TRUE"))
					{
						translateBeforeCompile = true;
					}
					else
					{
						coprocessBeforeCompile = true;
					}
					if (translateBeforeCompile)
					{
						String SYSINLine;
						SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
						bw.write(SYSINLine);
                        PBPlugin.writeMsg(7, SYSINLine.toUpperCase());
                        gettanewLine();
					}
					else
					{
						String SYSINLine;
						SYSINLine = ss + "SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
						bw.write(SYSINLine);
                        PBPlugin.writeMsg(7, SYSINLine.toUpperCase());
                        gettanewLine();
					}
				}
				else
				{
					jclWriteSysinCard(resource);
				}
				
			}
			return true;
		} catch (Exception e)
		{
			// Any failure stops at the member being written and returns false, so the run methods
			// skip every later step.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Corrects segment separators in supplied String.
	 * 
	 * @param s
	 */
	public String correctSegmentSeparators(String s)
	{
		// Every backslash becomes a forward slash: a\b\c becomes a/b/c. jclOpen,
		// jclWriteDeleteList, jclWriteLinkStep and the combine step use it before searching for
		// the last slash.
		StringBuffer sb = new StringBuffer();
		sb.append(s);
	
		for (int j = 0; j < sb.length(); j++)
		{
			if (sb.charAt(j) == '\\')
			{
				sb.setCharAt(j, '/');
			}
		}
		s = new String(sb);
		return s;
	}

	/**
	 * Adds a file to the list of resources to process.
	 * 
	 * @param resource
	 */

	public void doProcessFile(IResource resource)
	{
		// The file goes into xTempResourceVector unfiltered; the run methods apply the extension
		// filter afterwards.
		loadResourceVector(resource);
	}

	public void doProcessFolder(IResource resource)
	{
		// Calls back into getMembers, so nested folders are walked depth first.
		getMembers(resource);
	}

	/**
	 * Sends the additional JCL as-is into the JCL file, line by line. When addSpaces is true,
	 * lines that do not start with "//" are indented by five spaces.
	 * 
	 * @param zAdditionalJCL String representing the additional JCL to write as-is
	 */
	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces)
	{
		String ss = "/";
		ss = ss + "/";
		try
		{
			// The whole text is trimmed first and then split on newline characters. Each line is
			// trimmed again, which also drops a trailing carriage return. A null argument throws
			// on trim and the empty catch writes nothing, while an empty argument still writes one
			// empty line.
			StringBuffer sb = new StringBuffer();
			sb.append(zAdditionalJCL.trim());

			String tempAdditionalJCLStr = "";

			for (int j = 0; j < sb.length(); j++)
			{
				if (sb.charAt(j) == '\n')
				{
					if (addSpaces)
					{
						// For example, A then //B on two lines with addSpaces writes "     A" and
						// then "//B", each in its original case; only the log copy of a // line is
						// upper-cased.
						if (tempAdditionalJCLStr.startsWith(ss))
						{
							bw.write(tempAdditionalJCLStr.trim());
                            PBPlugin.writeMsg(7, tempAdditionalJCLStr.trim().toUpperCase());
						} else
						{
							bw.write("     "+tempAdditionalJCLStr.trim());
							PBPlugin.writeMsg(7, "     "+tempAdditionalJCLStr.trim());
						}
					} else
					{
						bw.write(tempAdditionalJCLStr.trim());
                        PBPlugin.writeMsg(7, tempAdditionalJCLStr.trim().toUpperCase());
					}
                    gettanewLine();
					tempAdditionalJCLStr = "";
				} else
				{
					tempAdditionalJCLStr = tempAdditionalJCLStr + sb.charAt(j);
				}
			}
			// write the last line, which has no trailing newline
			if (addSpaces)
			{
				if (tempAdditionalJCLStr.startsWith(ss))
				{
					bw.write(tempAdditionalJCLStr.trim());
					PBPlugin.writeMsg(7, tempAdditionalJCLStr.trim().toUpperCase());
				} else
				{
					bw.write("     "+tempAdditionalJCLStr.trim());
					PBPlugin.writeMsg(7, "     "+tempAdditionalJCLStr.trim());
				}
			} else
			{
				bw.write(tempAdditionalJCLStr.trim());
				PBPlugin.writeMsg(7, tempAdditionalJCLStr.trim());
			}
			gettanewLine();
		} catch (Exception e)
		{
		}

	}

	public boolean getMembers(IResource resource)
	{
		int i;
		int childct;
		try
		{

			// For a container, only direct FILE and FOLDER children are handled, with folders
			// handled recursively; a FILE argument is added on its own.
			if (resource.getType() != IResource.FILE)
			{
				// members(true) also returns phantom members.
				IResource allMembers[] = ((IContainer) resource).members(true);
				childct = allMembers.length;

				for (i = 0; i < childct; i++)
				{
					if (allMembers[i].getType() == IResource.FILE)
					{
						doProcessFile(allMembers[i]);
					}
					if (allMembers[i].getType() == IResource.FOLDER)
					{
						doProcessFolder(allMembers[i]);
					}
				}
			} else
			{
				doProcessFile(resource);
			}
			return true;
		} catch (Exception e)
		{
			System.out.println("Threw exception trying to load up resource vector");
			e.printStackTrace();
		}
		// Returns true even after an exception, so callers go on with whatever was collected.
		return true;
	}

	/**
	 * Returns the field itself; each run method replaces it at its start.
	 */
	public Vector getStepNumVector()
	{
		return xStepNumVector;
	}

	/**
	 * Returns the field itself; its entries build up across runs.
	 */
	public Vector getPreStepNumVector()
	{
		return xPreStepNumVector;
	}

	/**
	 * Returns the field itself; its entries build up across runs.
	 */
	public Vector getTransStepNumVector()
	{
		return xTransStepNumVector;
	}

	/**
	 * BufferedWriter.newLine writes the platform line separator. Any exception is swallowed, so a
	 * failed write here goes unnoticed.
	 */
	public void gettanewLine()
	{
		try
		{
			bw.newLine();
		} catch (Exception e)
		{
		}
	}
	
	public boolean jclClose()
	{
		try
		{
			// Writes the lone // that ends the job and then closes the writer; a second call fails
			// on the closed writer and returns false.
			String ss = "/";
			ss = ss + "/";
			String endStr = ss;
			bw.write(endStr);
            PBPlugin.writeMsg(7, endStr.toUpperCase());
            gettanewLine();
			bw.close();
			return true;
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e);
			e.printStackTrace();
			return false;
		}
	}

	public boolean jclOpen(IResource qresource)
	{
		IResource resource,
			currentResource;
		resource = qresource;
		// jclOpen must run before the delete list and combine steps because it sets system,
		// fProperties and UserID. If findSystem returns null, fProperties keeps its earlier value;
		// when that is still null, getProperty throws outside any try, and the exception reaches
		// the run method's catch.
		this.system = PBResourceUtils.getResourceUtils().findSystem(qresource);
		if( this.system != null)fProperties = this.system.getProperties();
		UserID = fProperties.getProperty("SYSTEM.USERID");
		boolean okayToOpen = false;
						
		// The writer is opened only if at least one file in xResourceVector has a FileExt1,
		// FileExt2, FileExt4, FileExt5 or FileExt6 extension. An exception on one element is
		// printed and the scan goes on.
		for (int vi= 0; vi<xResourceVector.size(); vi++)
		{
			
			try
			{
				currentResource = (IResource) xResourceVector.elementAt(vi);
				
				if (currentResource.getType()==IResource.FILE)
				{
					String CompileFileExtension = currentResource.getFileExtension();
					
					
					if (CompileFileExtension.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
					{
						okayToOpen = true;
					}
					if (CompileFileExtension.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt2")))
					{
					    okayToOpen = true;
					}
					if (CompileFileExtension.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
					{
					    okayToOpen = true;
					}
					if (CompileFileExtension.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt5")))
					{
						okayToOpen = true;
					}
					if (CompileFileExtension.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
					{
						okayToOpen = true;
					}
				}
								
				System.out.println("Resource (" + vi + ") = " + currentResource.toString());
				
			} catch (Exception e)
			{
				System.out.println("Threw exception looking at file types in resource vector");
				e.printStackTrace();	
			}
		}

		if (okayToOpen)
		{
			try
			{
				// get filename for JCL.. using JUST the name.. no extension
				IFolder listingFolder;
				String projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
				// The job file goes into the .JCL utility folder of the project named by the
				// buildResultsProj resource text. File.mkdir creates the folder when it is
				// missing.
				listingFolder = fPBWorkspace.getUtilityFolder(projName, resource,".JCL");

				File listingFolder1 = new File(listingFolder.getLocation().toString());
				if (listingFolder1.exists())
				{
					if (listingFolder1.isFile())
					{
						listingFolder1.mkdir();
					}
				}
				else
				{
					listingFolder1.mkdir();
				}
				PBPlugin.writeMsg(7,"Submit - File Folder: "+listingFolder.getLocation().toString());
				PBPlugin.writeMsg(7,"Submit - getLocalFolder() + getLocation(): "+listingFolder1.getPath());
				// The job is named after the resource passed in, not after each member: folder
				// /P/SRC gives SRC and file /P/SRC/PROG.cbl gives PROG, followed by the FileExt06
				// resource text.
				IPath path = resource.getFullPath();
				String jclFile = path.toString();
				jclFile = correctSegmentSeparators(jclFile);
				if (jclFile.lastIndexOf(".") == -1)
				{
					jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1,jclFile.length());
				}
				else
				{
					if (jclFile.lastIndexOf("/") < jclFile.lastIndexOf("."))
					{
						jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1,jclFile.lastIndexOf("."));
					}
					else
					{
						jclFile = jclFile.substring(jclFile.lastIndexOf("/")+1,jclFile.length()-1);
					}
				}
				jclFile = jclFile + PBPlugin.getResource("%PBJCLGenAction.FileExt06");
				String jclDirPath = listingFolder.getLocation().toString();
				String jclFilePath = jclDirPath + "/" + jclFile;
				// Every forward slash becomes a backslash before FileWriter opens the path, and
				// FileWriter truncates an existing file with the same name.
				jclFilePath = unCorrectSegmentSeparators(jclFilePath);
				PBPlugin.writeMsg(7, "jclFilePath = " + jclFilePath);
				bw = new BufferedWriter(new FileWriter(jclFilePath));
				return true;
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			return false;
		}		

	}
	public boolean jclWriteDeleteList( )
	{
		String ss = "/";
		ss = ss + "/";
		String header1 = ss + "******************************************************";
		String header2 = ss + "*GENERATED CLEAN UP SECTION                          *";
		String execIDCAMS = ss + "DELIST EXEC PGM=IDCAMS"; 
		String emptySYSPRINT = ss + "SYSPRINT DD SYSOUT=*";
		String genSysin = ss + "SYSIN DD *";
		String relaxedJCLRCLine = "  IF LASTCC = 8 THEN SET MAXCC = 4";
		boolean deleteHeadersWritten = false;
		String pliSuffix ="pli";
		String cblSuffix ="cbl";
		String cobSuffix ="cob";
		String asmSuffix ="asm";
		String xmlDataset = "";
		boolean idcamsWritten = false;
		boolean cobType = false;
		boolean pliType = false;
		boolean asmType = false;

		try
		{
			IResource resource;
			IResource currentResource;
			
			// Besides writing the delete statements, this loop fills xDSNMemberNameVector in
			// xResourceVector order. compileStepGeneration and jclWriteLinkStep index that vector
			// by position, so this method must run before them.
			for (int vi= 0; vi<xResourceVector.size(); vi++)
			{
				currentResource = (IResource) xResourceVector.elementAt(vi);
				String xCompileFileExtension = currentResource.getFileExtension();
				IPath path = currentResource.getFullPath();
				String zresourceStr = path.toString();
				zresourceStr = correctSegmentSeparators(zresourceStr);
				// The member name is the last path segment without its extension: /P/SRC/PROG.cbl
				// gives PROG.
				if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf("."))
				{
					zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1,zresourceStr.lastIndexOf("."));
				}
				else
				{
					zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1,zresourceStr.length()-1);
				}
				xDSNMemberNameVector.addElement(zresourceStr);
				PBBuilderUtil temp = new PBBuilderUtil();
				
				String langPrefix = null;
			    if (xCompileFileExtension.equalsIgnoreCase(cblSuffix) || xCompileFileExtension.equalsIgnoreCase(cobSuffix))
			    {
					langPrefix = cblSuffix;
			    	cobType = true;
			    }
			    if (xCompileFileExtension.equalsIgnoreCase(pliSuffix))
				{
					langPrefix = pliSuffix;
					pliType = true;
				}
			    if (xCompileFileExtension.equalsIgnoreCase(asmSuffix))
				{
					langPrefix = asmSuffix;
					asmType = true;
				}
			    
			    resource = currentResource;
			    
			    // Once set, pliType stays true for the rest of the loop, so members after a pli
			    // member also get DELETE lines, using the XMLOUTPUT value read last.
			    if (pliType)
			    {
			        xmlDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT",resource);
			    }
	            // The IDCAMS step header, its SYSPRINT and the SYSIN DD * are written once, before
	            // the first DELETE.
	            if (pliType && !idcamsWritten)
	            {
					bw.write(execIDCAMS);
	                PBPlugin.writeMsg(7, execIDCAMS.toUpperCase());
	                gettanewLine();
					bw.write(emptySYSPRINT);
	    			PBPlugin.writeMsg(7, emptySYSPRINT.toUpperCase());
	    			gettanewLine();
					bw.write(genSysin);
	                PBPlugin.writeMsg(7, genSysin.toUpperCase());
	                gettanewLine();
					idcamsWritten=true;
			    }
			    // Each pli member deletes its XML member and also UserID.IDEPLI.XML, the dataset
			    // that jclWritePLIXMLCombineStep later allocates as NEW; the second DELETE is
			    // repeated for every such member.
			    if (pliType)
			    {
		            String tempLine1 = "  DELETE ";
		            tempLine1 = tempLine1 + xmlDataset + "("+zresourceStr+")";
		    		bw.write(tempLine1.toUpperCase());
		    		PBPlugin.writeMsg(7, tempLine1.toUpperCase());
		    		gettanewLine();
		            String tempLine = "  DELETE ";
		            tempLine = tempLine + UserID + ".IDEPLI.XML";
		    		bw.write(tempLine.toUpperCase());
		    		PBPlugin.writeMsg(7, tempLine.toUpperCase());
		    		gettanewLine();
			    }

			}
			
		
			if (pliType)
			{
				String separatorStarter = "/*";
				bw.write(separatorStarter);
                PBPlugin.writeMsg(7, separatorStarter.toUpperCase());
                gettanewLine();
			}
			// With no pli member nothing is written and true is still returned.
			return true;
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer");
			e.printStackTrace();
			return false;
		}
		
	}
	
	public boolean jclWriteGoStep(IResource resourceForLink)
	{
		return true;
	}

	public boolean jclWriteJobCard(IResource qresource)
	{
		return true;
	}

	public boolean jclWriteLinkStep(IResource resourceForLink)
	{
		String ss = "/";
		ss = ss + "/";
		String lkedStr = null;
		String stepNumber = null;
		

		try
		{
		
		// The resource passed in only names the fallback load module and supplies the LINK
		// settings. The object DDs and INCLUDE lines come from xResourceVector and xStepNumVector,
		// so compileStepGeneration must run first.
		IResource resource = resourceForLink;
		IPath path = resource.getFullPath();
		resource.getLocation();
		String xPathStr = path.toString();
		xPathStr = correctSegmentSeparators(xPathStr);
		// xPathStr becomes the fallback load-module name: the last segment without its extension
		// and, if a dot still remains, only the text after it. So /P/A.B.cbl gives A.B and then B.
		if (xPathStr.lastIndexOf(".") == -1)
		{
			xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.length());
		}
		else
		{
			if (xPathStr.lastIndexOf("/") < xPathStr.lastIndexOf("."))
			{
				xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.lastIndexOf("."));
			}
			else
			{
				xPathStr = xPathStr.substring(xPathStr.lastIndexOf("/")+1,xPathStr.length());
			}
		}	
		int indexofDot = xPathStr.lastIndexOf(".");
		
		if ( indexofDot > -1 )
		   xPathStr = xPathStr.substring(indexofDot+1);
			
		PBBuilderUtil temp = new PBBuilderUtil();
		
		String langPrefix = null;
		if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
		{
			langPrefix = "cbl";
		}

		if (CompileFileExtension.equalsIgnoreCase("pli"))
		{
			langPrefix = "pli";
		}

		if (CompileFileExtension.equalsIgnoreCase("asm"))
		{
			langPrefix = "asm";
		}
		
		String objectDeckDataset = null;
		String listingOutputDataset = null;
		String RuntimeCICSboolean = null;
		String RuntimeIMSboolean = null;
		String RuntimeIMSRESLIB = null;
		
		// Property keys are chosen from the CompileFileExtension field, which holds the last
		// compiled member's extension, not from this resource. For asm the IMS values stay null
		// and RuntimeIMS stays false.
		if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
		{              
			listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT",resource);
			objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK",resource);
			RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
			RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS",resource); 
			RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.LIBRARY",resource);
		}
			                    
		if (CompileFileExtension.equalsIgnoreCase("pli"))
		{
			listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT",resource);
			objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",resource);
		    RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",resource);
		    RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS",resource);
		    RuntimeIMSRESLIB = fPBWorkspace.getPropertyOrOverride("PLI.IMS.LIBRARY",resource);
		}
				
		if (CompileFileExtension.equalsIgnoreCase("asm"))
		{
			listingOutputDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT",resource);
			objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK",resource);
		    RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS",resource);
		}
			
		String linkerChoice = null;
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

		// The LINK, RUNTIME and MAINPROGRAMS keys are read without a language prefix.
		linkerChoice1 = fPBWorkspace.getPropertyOrOverride("LINK.LE.HEWL",resource);
		linkerChoice2 = fPBWorkspace.getPropertyOrOverride("LINK.LE.OTHER",resource);
		otherLinker = fPBWorkspace.getPropertyOrOverride("LINK.LE.FIELD",resource);

		LinkOptions = fPBWorkspace.getPropertyOrOverride("LINK.OPTIONS",resource);
		LinkLibraries = fPBWorkspace.getPropertyOrOverride("LINK.LIBRARIES",resource);
		useUserLinkInstructionsStr = fPBWorkspace.getPropertyOrOverride("LINK.USER.SPEC.LINK.INST",resource);
		userSpecifiedLinkInstructions = fPBWorkspace.getPropertyOrOverride("LINK.INST",resource);
		LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE",resource);

		String runchoice = null;
		String runInBatch = null;
		String runInDebug = null;

		runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH",resource);   
		runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG",resource);   

		cobolLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL",resource);
		cobolLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME",resource);

		pliLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI",resource);
		pliLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME",resource);

		asmLinkEntryFlag = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM",resource);
		asmLinkEntryName = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME",resource);
				
		StringTokenizer tLinkEntryName = null;

		// Only the COBOL entry name is tokenized; it feeds the ENTRY statement when no user link
		// instructions are used.
		if (cobolLinkEntryName != null)
		{
			tLinkEntryName = new StringTokenizer(cobolLinkEntryName);
		}
		
		StringTokenizer tLinkLibraries = new StringTokenizer(LinkLibraries);	
		StringTokenizer tLinkOptions = new StringTokenizer(LinkOptions);	
		StringTokenizer tRuntimeIMSRESLIB = null;

		if (RuntimeIMSRESLIB != null)
		{
		    tRuntimeIMSRESLIB = new StringTokenizer(RuntimeIMSRESLIB);
		 }
    
		boolean useUserLinkInstructions;
		if ( useUserLinkInstructionsStr.equalsIgnoreCase("TRUE") )
		{
			useUserLinkInstructions = true;
		}
		else
		{
			useUserLinkInstructions = false;
		}
		boolean RuntimeIMS = false;
		boolean RuntimeCICS;
				
		if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
		{
			RuntimeCICS = true;
		} else
		{
			RuntimeCICS = false;
		}
					
		if (RuntimeIMSboolean != null)
		{
			if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
			{
				RuntimeIMS = true;
			} else
			{
				RuntimeIMS = false;
			}
		}

		PBPlugin.writeMsg(7, "**** Start Link Step Generation ****");
		
		String linkerChoiceStr = null;
        
		// LINK.LE.OTHER is tested after LINK.LE.HEWL, so when both are TRUE the LINK.LE.FIELD
		// value wins.
		if ( linkerChoice1.equalsIgnoreCase("TRUE") )
		{
			linkerChoiceStr = PBPlugin.getResource("%BldLinkPreferencePage.LinkerHEWL");
		}
		if ( linkerChoice2.equalsIgnoreCase("TRUE") )
		{
			linkerChoiceStr = otherLinker;
		}
		
		// The step is named LKED; the bind step's condition line refers to it by that name.
		lkedStr = ss + "LKED EXEC PGM="+linkerChoiceStr +"," ;
		bw.write(lkedStr.toUpperCase());
        PBPlugin.writeMsg(7, lkedStr.toUpperCase());
        gettanewLine();

		String stepCount = null;
		// One condition line is written per compile step, each built from the conditionCode
		// resource text, the step name and "),"; P and T step names are not included.
		for (int step =0; step<xStepNumVector.size();step++)
		{
			stepCount = (String) xStepNumVector.elementAt(step);
			lkedStr = ss +"       "+PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")+ stepCount + ")," ;
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();
		}
		lkedStr = ss
			+ "       "
			+ "REGION=1024K";

		// The first link option shares the REGION line: options LET MAP give //
		// REGION=1024K,PARM='LET, and then //      MAP'. With no options the line ends at
		// REGION=1024K.
		if (tLinkOptions.hasMoreTokens()) 
		{
			lkedStr = lkedStr + ",PARM='" + tLinkOptions.nextToken();
			if(tLinkOptions.hasMoreTokens())
			{
				lkedStr = lkedStr + ",";
			}
			else
			{
				lkedStr = lkedStr + "'";			
			}
							
		}
		bw.write(lkedStr.toUpperCase());
        PBPlugin.writeMsg(7, lkedStr.toUpperCase());
        gettanewLine();						

		while (tLinkOptions.hasMoreTokens()) 
		{

			lkedStr = ss + "      " +tLinkOptions.nextToken();
			if(tLinkOptions.hasMoreTokens())
			{
				lkedStr = lkedStr + ",";
			}
			else
			{
				lkedStr = lkedStr + "'"; 		
			}
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();
		}
		
		// The first link library opens SYSLIB. When fKind is 10, the object-deck datasets follow
		// it, ahead of the remaining libraries.
		if (tLinkLibraries.hasMoreTokens()) 
		{
		    String tempObjDataset = "";
		    Vector objDatasets = new Vector();
		    lkedStr = ss
			    + "SYSLIB DD"
				+ " DSN="
					+ tLinkLibraries.nextToken().trim()+ "," 
					+ "DISP=SHR";
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();
            
            
            for ( int vi =0; vi<xResourceVector.size(); vi++)
            {
				String fileExt=(((IResource)xResourceVector.elementAt(vi))).getFileExtension();
                if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob"))
                {
                	objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
                }
                if (fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv"))
                {
                    objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
                }
                if (fileExt.equalsIgnoreCase("asm"))
                {
                    objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
                }
                // Only repeats that come one after another are dropped: datasets A, A, B, A give
                // the list A, B, A.
                if (!tempObjDataset.equalsIgnoreCase(objectDeckDataset))
                {
                    tempObjDataset = objectDeckDataset;
                    objDatasets.addElement( tempObjDataset );
                }
            }
            if ( fKind == 10 )
            {
            for( int j = 0; j < objDatasets.size(); j++)
 		    {
		        if (objDatasets.elementAt(j).toString() != null && !objDatasets.elementAt(j).toString().equals(""))
		        {		                
			        lkedStr = ss
			            + "   DD"
				   	    + " DSN="
				   		    + objDatasets.elementAt(j).toString().trim()+ "," 
				   		    + "DISP=SHR";
                    bw.write(lkedStr.toUpperCase());
                    PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                    gettanewLine();
             	}
             }
            }
		}

		while (tLinkLibraries.hasMoreTokens()) 
		{
			lkedStr = ss
				+ "   DD"
				+ " DSN="
				+ tLinkLibraries.nextToken().trim()
				+ ","
				+ "DISP=SHR";

			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();
		}					

		// RESLIB lists the LIBRARY values when the USEIMS property is TRUE, the first on the named
		// DD and the rest as concatenated DDs.
		if (RuntimeIMS)
		{
			if (tRuntimeIMSRESLIB.hasMoreTokens()) 
			{
				lkedStr = ss
					+ "RESLIB DD"
					+ " DSN="
					+ tRuntimeIMSRESLIB.nextToken().trim()
					+ ","
					+ "DISP=SHR";                    
				bw.write(lkedStr.toUpperCase());
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();
            }
			while (tRuntimeIMSRESLIB.hasMoreTokens()) 
			{
				lkedStr = ss
					+ "   DD"
					+ " DSN="
					+ tRuntimeIMSRESLIB.nextToken().trim()
					+ ","
					+ "DISP=SHR";
				bw.write(lkedStr.toUpperCase());
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();
			}					
		}
		// This DD, together with INCLUDE CEEUOPT below, uses the same condition as
		// jclWriteUOPTStep and reads the &&TEMPOBJ(CEEUOPT) member that step passes on.
		if (runInDebug.equalsIgnoreCase("TRUE") && (RuntimeIMS || RuntimeCICS )) 
		{
			lkedStr = ss + "CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)";
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();							
		}
		lkedStr = ss + "SYSPRINT DD CCUEXT=CCUOUT";
		bw.write(lkedStr);
        PBPlugin.writeMsg(7, lkedStr.toUpperCase());
        gettanewLine();
			
		// Each member gets an object DD named by the FileExt7 resource text plus its four-digit
		// number. The DD holds either that member of the object-deck dataset, when the property is
		// set, or the &&OBXnnnn temporary written by its compile step.
		for (int vi=0; vi< xResourceVector.size(); vi++)
		{
			stepNumber = xStepNumVector.elementAt(vi).toString().substring(3,7);
			String fileExt=(((IResource)xResourceVector.elementAt(vi))).getFileExtension();
            if (fileExt.equalsIgnoreCase("cbl") || fileExt.equalsIgnoreCase("cob"))
            {
                objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
            }
            if (fileExt.equalsIgnoreCase("pli") || fileExt.equalsIgnoreCase("pliv"))
            {
                objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
            }
            if (fileExt.equalsIgnoreCase("asm"))
            {
                objectDeckDataset = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK",(IResource)xResourceVector.elementAt(vi));
            }
			if (objectDeckDataset != null && !objectDeckDataset.equals(""))
			{
				lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") + stepNumber + " DD TCEXT=OBJ,";
				bw.write(lkedStr);
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();					
				lkedStr =
					ss
						+ "      DSN="
						+ objectDeckDataset
						+ "("
						+ (((String) xDSNMemberNameVector.elementAt(vi)).toString()).toUpperCase()
						+ "),DISP=SHR";
				bw.write(lkedStr.toUpperCase());
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();					
			} 
			else
			{
				lkedStr = ss + PBPlugin.getResource("%PBJCLGenAction.FileExt7") + stepNumber +" DD DSN=";
				lkedStr = lkedStr + "&&OBX"+stepNumber +",DISP=(SHR,PASS)";
				bw.write(lkedStr.toUpperCase());
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();			
			}
		}
			
		// In-stream linkage statements follow, in this order: an optional INCLUDE CEEUOPT, the
		// main program's object, the other objects, and then user instructions or ENTRY.
		lkedStr = ss + "SYSLIN  DD  *";
		bw.write(lkedStr);
        PBPlugin.writeMsg(7, lkedStr.toUpperCase());
        gettanewLine();			
		if (runInDebug.equalsIgnoreCase("TRUE") && (RuntimeIMS || RuntimeCICS)) 
		{
			lkedStr = "     INCLUDE CEEUOPT";
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();							
		}

		// tempStepVector is a copy, so removals below keep it aligned with xResourceVector while
		// xStepNumVector stays whole.
		Vector tempStepVector = new Vector();
		for( int test = 0; test < xStepNumVector.size();test++)
		{
		    tempStepVector.addElement(xStepNumVector.elementAt(test));
		}
		
		// When a pli or asm main name other than CEESTART matches a member name, that member's
		// object is included first and removed from both vectors, so the general loop below skips
		// it; this also shrinks the shared xResourceVector.
		if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART") )
		{
		    for( int m = 0; m < xResourceVector.size(); m++)
		    {
				if (pliLinkEntryName.equalsIgnoreCase((String)xDSNMemberNameVector.elementAt(m).toString()))
				{
					stepNumber = tempStepVector.elementAt(m).toString().substring(3,7);
					lkedStr = "     INCLUDE OBJ"+stepNumber;
					bw.write(lkedStr.toUpperCase());
                    PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                    gettanewLine();											    
					tempStepVector.remove(m);
					xResourceVector.remove(m);
				}
		    }
		}
		if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART") )
		{
		    for( int m = 0; m < xResourceVector.size(); m++)
		    {
				if (asmLinkEntryName.equalsIgnoreCase((String)xDSNMemberNameVector.elementAt(m).toString()))
				{
					stepNumber = tempStepVector.elementAt(m).toString().substring(3,7);
					lkedStr = "     INCLUDE OBJ"+stepNumber;
					bw.write(lkedStr.toUpperCase());
                    PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                    gettanewLine();											    
					tempStepVector.remove(m);
					xResourceVector.remove(m);
				}
		    }
		}
		// Each remaining member's object is included as OBJ plus its four-digit number, for
		// example INCLUDE OBJ0005.
		for( int vi = 0; vi < xResourceVector.size(); vi++)
		{
			stepNumber = tempStepVector.elementAt(vi).toString().substring(3,7);
			lkedStr = "     INCLUDE OBJ"+stepNumber;
				bw.write(lkedStr.toUpperCase());
				PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();								
		}
		
		// User link instructions replace the ENTRY statement and are copied through dumpAsIsJCL
		// with addSpaces set.
		if ( useUserLinkInstructions )
		{
			dumpAsIsJCL(userSpecifiedLinkInstructions, true);
		}
		else
		{
			if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") )
			{
				if (tLinkEntryName.hasMoreTokens()) 
				{
					lkedStr = "     ENTRY "+tLinkEntryName.nextToken();
					bw.write(lkedStr.toUpperCase());
                    PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                    gettanewLine();							
				}		
			}							
		}
		// The load-module member is chosen in this order: a non-empty COBOL main name, a pli main
		// name other than CEESTART, an asm one, and otherwise xPathStr. The first three branches
		// return early, so only the last path logs the end message.
		if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null && !cobolLinkEntryName.equals(""))
		{
		    lkedStr = ss + "SYSLMOD   DD  DSN=" + LoadModuleDataset.trim() + "(" + cobolLinkEntryName.toUpperCase() + "),DISP=SHR";
		    setGeneratedLoadModName(cobolLinkEntryName.toUpperCase());
			bw.write(lkedStr.toUpperCase());
            PBPlugin.writeMsg(7, lkedStr.toUpperCase());
            gettanewLine();
            return true;
		}
		else
		{
		    if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
		    {
		        lkedStr = ss + "SYSLMOD   DD  DSN=" + LoadModuleDataset.trim() + "(" + pliLinkEntryName.toUpperCase() + "),DISP=SHR";
			    setGeneratedLoadModName(pliLinkEntryName.toUpperCase());
				bw.write(lkedStr.toUpperCase());
                PBPlugin.writeMsg(7, lkedStr.toUpperCase());
                gettanewLine();
                return true;
		    }
		    else
		    {
		    	if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART"))
				{
					lkedStr = ss + "SYSLMOD   DD  DSN=" + LoadModuleDataset.trim() + "(" + asmLinkEntryName.toUpperCase() + "),DISP=SHR";
					setGeneratedLoadModName(asmLinkEntryName.toUpperCase());
					bw.write(lkedStr.toUpperCase());
					PBPlugin.writeMsg(7, lkedStr.toUpperCase());
					gettanewLine();
					return true;
				}
				else
				{
					// Fallback: the resource's own name from xPathStr, for example PROG for
					// /P/SRC/PROG.cbl, also recorded through setGeneratedLoadModName.
					lkedStr = ss + "SYSLMOD   DD  DSN=" + LoadModuleDataset.trim() + "(" + xPathStr.toUpperCase() + "),DISP=SHR";
					setGeneratedLoadModName(xPathStr.toUpperCase());
					bw.write(lkedStr.toUpperCase());
					PBPlugin.writeMsg(7, lkedStr.toUpperCase());
					gettanewLine();
				}
		    }
		}
		PBPlugin.writeMsg(7, "**** End Link Step Generation ****");
		return true;
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e);
			e.printStackTrace();
			return false;
		}	
		
	}

	public boolean jclWriteBindStep(IResource resourceForBind)
	{
		String ss = "/";
		ss = ss + "/";
		try
		{
				// Keys come from the CompileFileExtension field, as in the link step; a USEDB2
				// value other than TRUE writes only the log messages.
				IResource resource = resourceForBind;
				
				resource.getFileExtension();
				
				IPath path = resource.getFullPath();
				resource.getLocation();
				String xPathStr = path.toString();
				xPathStr = correctSegmentSeparators(xPathStr);
				boolean RuntimeDB2 = false;
			
				String RuntimeDB2boolean = null;
				String RuntimeDB2DBRM = null;
				String RuntimeSYSTSIN = null;
				
				if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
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

                PBPlugin.writeMsg(7, "**** Start Bind Step Generation ****");				
				if (RuntimeDB2)
				{
					String bindStr = "";					
					bindStr = ss + "BIND EXEC PGM=IKJEFT01,";
					bw.write(bindStr);
                    PBPlugin.writeMsg(7, bindStr.toUpperCase());
                    gettanewLine();
					// The condition line names LKED, so the bind depends on the link step that
					// jclWriteLinkStep writes.
					bindStr = ss 
							+ "       "
							 + PBPlugin.getResource("%PBPsuedoJCLGenAction.conditionCode")
							 + "LKED)";
					bw.write(bindStr.toUpperCase());
                    PBPlugin.writeMsg(7, bindStr.toUpperCase());
                    gettanewLine();
					bindStr = ss + "SYSPRINT DD CCUEXT=CCUOUT";
					bw.write(bindStr);
                    PBPlugin.writeMsg(7, bindStr.toUpperCase());
                    gettanewLine();
					bindStr = ss + "SYSTSPRT DD SYSOUT=*";
					bw.write(bindStr);
                    PBPlugin.writeMsg(7, bindStr.toUpperCase());
                    gettanewLine();

					String DB2DBRMStr = "";
					// Every DBRMLOCATION value is concatenated under DBRMLIB as a whole library,
					// while the compile step names one member.
					if (tRuntimeDB2DBRM.hasMoreTokens())
					{
						DB2DBRMStr = ss + "DBRMLIB  DD  DSN=";
						DB2DBRMStr = DB2DBRMStr + tRuntimeDB2DBRM.nextToken() + ",";
						bw.write(DB2DBRMStr.toUpperCase());
                        PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                        gettanewLine();
						DB2DBRMStr = ss + "             DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
                        PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                        gettanewLine();
					
					}
					while (tRuntimeDB2DBRM.hasMoreTokens())
					{
						DB2DBRMStr = ss + "         DD  DSN=" + tRuntimeDB2DBRM	.nextToken() + ",";
						bw.write(DB2DBRMStr.toUpperCase());
                        PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                        gettanewLine();
						DB2DBRMStr = ss + "             DISP=SHR";
						bw.write(DB2DBRMStr.toUpperCase());
                        PBPlugin.writeMsg(7, DB2DBRMStr.toUpperCase());
                        gettanewLine();
					}
					// The SYSTSIN property text is copied as-is into the job through dumpAsIsJCL
					// with addSpaces set.
					if (tRuntimeSYSTSIN.hasMoreTokens())
					{
						dumpAsIsJCL(RuntimeSYSTSIN, true);
                        
					}
					
				}
                PBPlugin.writeMsg(7, "**** End Bind Step Generation ****");				
				return true;	
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "Exception trying to close buffered writer", e);
			e.printStackTrace();
			return false;
		}

	}

	public boolean jclWriteUOPTStep(IResource resourceForUOPT)
	{
        IResource resource = resourceForUOPT;
		String ss = "/";
		String slashAsterisk = ss + "*";
        ss = ss + "/";
		String TempLine = "";
		String myQuote = "\"";
		String uoptmodule ="CEEUOPT";

		try
            {
                // A negative current port means there is no listener yet, so
                // CoreDaemon.startListening is called and the port is read again; this happens
                // even when no UOPT step is written.
                int daemonPort = CoreDaemon.getCurrentPort();
                if (daemonPort < 0)
                {
                    CoreDaemon.startListening();
                    daemonPort = CoreDaemon.getCurrentPort();
                }
                Integer daemonPortInteger = new Integer (daemonPort);
                String daemonPortStr = daemonPortInteger.toString();   
                
                String runInBatch = null;
                String runInDebug = null;
			
                String asmModuleName = null;
                String asmOptions = null;
                String asmMacroLibs = null;
                
                // The step is assembled with the ASM.ASSEMBLE settings whatever the member
                // language; the USECICS and USEIMS flags come from the CompileFileExtension field.
                runInBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH",resource);   
                runInDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG",resource);   
                
                asmModuleName = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MAINMODULE",resource);
                asmOptions = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OPTIONS",resource);
                asmMacroLibs = fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.MACLIBRARIES",resource);
                
                StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
                StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);	
                
                boolean RuntimeIMS = false;
                String RuntimeCICSboolean = null;
                String RuntimeIMSboolean = null;
                
                if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob"))
                {
                    RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS",resource);
                    RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS",resource);
                }
                if (CompileFileExtension.equalsIgnoreCase("pli"))
                {
                    RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS",resource);
                    RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS",resource);
                }
                if (CompileFileExtension.equalsIgnoreCase("asm"))
                {
                	RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("ASM.CICS.USECICS",resource);
              	}
            
                boolean RuntimeCICS;
                if (RuntimeCICSboolean.equalsIgnoreCase("TRUE"))
                {
                    RuntimeCICS = true;
                } else
                {
                    RuntimeCICS = false;
                }
            
                if (RuntimeIMSboolean != null)
                {
                    if (RuntimeIMSboolean.equalsIgnoreCase("TRUE"))
                    {
                        RuntimeIMS = true;
                    } else
                    {
                        RuntimeIMS = false;
                    }
                }
                PBPlugin.writeMsg(7, "**** Start UOPT Step Generation ****");				
                // The step is written only when USECICS or USEIMS is TRUE and RUNTIME.DEBUG is
                // TRUE, the same condition under which jclWriteLinkStep adds the CEEUOPT DD and
                // INCLUDE.
                if (RuntimeCICS || RuntimeIMS)
                {
                    
                    if (runInDebug.equalsIgnoreCase("TRUE"))
                    {
                        wroteUOPT = true;
                        PBGetIPAddressForDbg fPBGetIPAddressForDbg = new PBGetIPAddressForDbg();
                        String myMachineName = fPBGetIPAddressForDbg.getmyhostname();
                        String myMachineAddress = fPBGetIPAddressForDbg.getmyaddr();
                        myMachineName = myMachineName.toUpperCase();
                        
                        // The EXEC line gets a trailing comma only when ASM options exist, since
                        // only then does a PARM line follow.
                        if (asmOptions !=null && !asmOptions.equalsIgnoreCase(""))
                        {
                            TempLine = ss + "UOPTSTP EXEC PGM="+asmModuleName+",";
                        }
                        else
                        {
                            TempLine = ss + "UOPTSTP EXEC PGM="+asmModuleName;
                        }
                        bw.write(TempLine.toUpperCase());
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();							
					
                        // Assembler options are joined on one line, the same way as in the P step
                        // PARM: tokens A B give //     PARM='A,B'.
                        String parmLine = "";
                        boolean writingParmHeader = false;
                        if (tAsmOptions.hasMoreTokens())
                        {
                            parmLine = ss + "     PARM='";
                        }
                        while (tAsmOptions.hasMoreTokens())
                        {
                            parmLine = parmLine + tAsmOptions.nextToken();
                            if (tAsmOptions.hasMoreTokens())
                            {
                                parmLine = parmLine + ",";
                            } else
                            {
                                parmLine = parmLine + "'";
                            }
                        }
                        if (!parmLine.equals(""))
                        {
                            bw.write(parmLine.toUpperCase());
                            PBPlugin.writeMsg(7, parmLine.toUpperCase());
                            gettanewLine();
                        }
                        TempLine = ss + "SYSPRINT DD CCUEXT=CCUOUT";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT1   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT2   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT3   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT4   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT5   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT6   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "SYSUT7   DD  UNIT=SYSDA,SPACE=(CYL,(1,1))";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        // The object goes to member CEEUOPT of the temporary &&TEMPOBJ, which is
                        // passed on for the link step.
                        TempLine = ss + "SYSLIN DD  CCUEXT=OBJ,DISP=(NEW,PASS),";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "             DSN=&&TEMPOBJ(CEEUOPT),";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "             UNIT=SYSDA,SPACE=(TRK,(1,1,1)), ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = ss + "             DCB=(BLKSIZE=3120,LRECL=80,DSORG=PO) ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        String copylibStr;	
                        if (tAsmMacrolibs.hasMoreTokens())
                        {
                            copylibStr = ss + "SYSLIB DD "+"CCUEXT=CPY,DISP=SHR,";
                            bw.write(copylibStr.toUpperCase());
                            PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                            gettanewLine();
                            copylibStr = ss + "        DSN=" + tAsmMacrolibs.nextToken();
                            bw.write(copylibStr.toUpperCase());
                            PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                            gettanewLine();	
                        }
                        while (tAsmMacrolibs.hasMoreTokens())
                        {
                            copylibStr = ss + "     DD DSN=" + tAsmMacrolibs.nextToken() + ",";
                            bw.write(copylibStr.toUpperCase());
                            PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                            gettanewLine();	
                            copylibStr = ss + "     DISP=SHR";
                            bw.write(copylibStr);
                            PBPlugin.writeMsg(7, copylibStr.toUpperCase());
                            gettanewLine();	
                        }
                        TempLine = ss + "SYSIN    DD  * ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = uoptmodule+"  CSECT ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = uoptmodule+"  AMODE ANY ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = uoptmodule+"  RMODE ANY ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        // The TEST string carries the value from getmyaddr and the CoreDaemon
                        // port; with port 8001 it ends with %8001:*" followed by the closing
                        // parenthesis.
                        TempLine = "         CEEXOPT  TEST=(,,,"+myQuote+"TCPIP&&"+myMachineAddress;
                        TempLine = TempLine +"%"+daemonPortStr+":*"+myQuote+") ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = "         END ";
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                        TempLine = slashAsterisk;
                        bw.write(TempLine);
                        PBPlugin.writeMsg(7, TempLine.toUpperCase());
                        gettanewLine();
                    }
                    PBPlugin.writeMsg(7, "**** End UOPT Step Generation ****");				
                    return true;
                }
                else
                {
                    return true;
                }
			}
			catch (Exception e)
            {
				PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
				e.printStackTrace();
				return false;
            }
                
	}
	public void loadResourceVector(IResource resource)
	{
		// xTempResourceVector must already exist; the run methods create it before calling
		// getMembers.
		xTempResourceVector.addElement(resource);
	}

	/**
	 * Generates the JCL for the given resource and its members.
	 * 
	 * @param resource
	 */
	public void run(IResource resource)
	{

		try
		{	
			IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
			wb.getRoot();
			
			PBPlugin.getDefault();
			new Vector();
			
			// Every collection vector except xPreStepNumVector and xTransStepNumVector is
			// replaced, so a new run starts without the members of earlier runs.
			xTempResourceVector = new Vector();
			xResourceVector = new Vector();
			xStepNumVector = new Vector();
			xDSNMemberNameVector = new Vector();

			IResource actualResource = resource;

			boolean myrcOkay = false;
			// getMembers always returns true, so the filter below always runs.
			myrcOkay = getMembers(actualResource);

			if (myrcOkay)
			{
				for (int vi=0; vi < xTempResourceVector.size(); vi++) 
				{
					IResource TempResource = (IResource)xTempResourceVector.elementAt(vi);
					// Files without an extension are skipped, and the rest are kept when their
					// extension matches FileExt1 to FileExt5.
					if (TempResource.getFileExtension() == null)
					{
						continue;
					}
					String TempExt = TempResource.getFileExtension().toString();
					if ( TempExt.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt1")) || 
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt2")) ||
					    TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt3")) ||
					    TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt4")) ||
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt5")) )
							
						xResourceVector.addElement(TempResource);
				}
			}
			// Each step runs only if every earlier one returned true; a false return skips the
			// rest, including jclClose.
			if (myrcOkay)
			{
				myrcOkay = jclOpen(actualResource);
			}
			if (myrcOkay)
			{
				myrcOkay = jclWriteDeleteList();
			}
			if (myrcOkay)
			{
				myrcOkay = compileStepGeneration(actualResource);
			}			
			if (myrcOkay)
			{
				myrcOkay = jclWritePLIXMLCombineStep(actualResource);
			}			
			// Any fAction above 1 adds a link step; this path writes no UOPT or bind step.
			if (myrcOkay && (fAction > 1))
			{
				myrcOkay = jclWriteLinkStep(actualResource);
			}	
			if (myrcOkay)
			{				
				myrcOkay = jclClose();
			}
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "problem occured in run() method", e);
			e.printStackTrace();
		}
	}

	public void run (IBuilder visitor)
	{
	    try
	    {
		    // Changed files come before added files, and that order sets the step numbers.
		    Vector xNewResourceVector = new Vector();
		    for (int i = 0; i < visitor.getChangedFiles().size(); i++)
		    {
		        xNewResourceVector.add(visitor.getChangedFiles().elementAt(i));
		    }	
		    for (int i = 0; i < visitor.getAddedFiles().size(); i++)
		    {
		        xNewResourceVector.add(visitor.getAddedFiles().elementAt(i));
		    }
		    	
			IWorkspace wb = PBPlugin.getDefault().getS390Workspace();
			wb.getRoot();
			
			PBPlugin.getDefault();
			new Vector();
			// actualResource ends up as the last resource in the builder's lists and is the one
			// passed to every step writer, so the job file is named after it. With no changed or
			// added files, myrcOkay stays false and nothing is written.
			IResource actualResource = null;
			
			xTempResourceVector = new Vector();
			xResourceVector = new Vector();
			xStepNumVector = new Vector();
			xDSNMemberNameVector = new Vector();

			boolean myrcOkay = false;
			for (int i = 0; i < xNewResourceVector.size(); i++)
			{
			    actualResource = (IResource)xNewResourceVector.elementAt(i);
			    myrcOkay = getMembers(actualResource);
			    if (!myrcOkay)
			    {
			        break;
			    }
			}

			if (myrcOkay)
			{
				for (int vi=0; vi < xTempResourceVector.size(); vi++) 
				{
					IResource TempResource = (IResource)xTempResourceVector.elementAt(vi);
					// Here the extension is the text after the first dot of the name, so PROG.cbl
					// gives cbl and A.B.cbl gives B.cbl; a name without a dot is compared whole.
					// FileExt6 is accepted on this path as well.
					String TempExt = TempResource.getName();
					int index=TempExt.indexOf(".");
					if (index>-1)
					{
						TempExt=TempExt.substring(index+1);	    
					}
					if ( TempExt.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt1")) || 
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt2")) ||
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt3")) ||
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt4")) ||
					    TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt5")) ||
						TempExt.equalsIgnoreCase ( PBPlugin.getResource("%PBJCLGenAction.FileExt6")) )	
						xResourceVector.addElement(TempResource);
				}
			}
			if (myrcOkay)
			{
				myrcOkay = jclOpen(actualResource);
			}
			if (myrcOkay)
			{
				myrcOkay = jclWriteDeleteList();
			}
			if (myrcOkay)
			{
				myrcOkay = compileStepGeneration(actualResource);

			}			
			if (myrcOkay)
			{
				myrcOkay = jclWritePLIXMLCombineStep(actualResource);
			}			
			// Only fAction 2 adds the UOPT, link and bind steps, written in that order.
			if (myrcOkay && (fAction == 2))
			{
				myrcOkay = jclWriteUOPTStep(actualResource);
			}		
			if (myrcOkay && (fAction == 2))
			{
				myrcOkay = jclWriteLinkStep(actualResource);
			}			
			if (myrcOkay && (fAction == 2))
			{
				myrcOkay = jclWriteBindStep(actualResource);
			}			
            if (myrcOkay)
            {               
                myrcOkay = jclClose();
            }
		
			return;
		} catch (Exception e)
		{
			PBPlugin.writeMsg(4, "problem occured in run() method", e);
			e.printStackTrace();
		}
	
	}
	

	public void tempVectorMethod()
	{
		// Logs each filtered resource with its index; an exception on one element is logged and
		// the loop goes on.
		for (int vi=0; vi < xResourceVector.size(); vi++) 
		{

			try
			{	
				
				IResource currentResource = (IResource)xResourceVector.elementAt(vi);

				PBPlugin.writeMsg(7, "Resource (" + vi + ") = " + currentResource.toString());
				
			} catch (Exception e)
			{
				PBPlugin.writeMsg(4, "Threw exception stepping through resource vector" + e);
				e.printStackTrace();	
			}
		}
	}
	/**
	 * compileStepGeneration calls this with 1 when compile options are too long.
	 */
	public void setSyntaxReturnCode(int checkCode)
	{
		rc = checkCode;
	}
	/**
	 * The value persists across runs, since nothing in this class sets it back.
	 */
	public int getSyntaxReturnCode()
	{
		return rc;
	}
	
	/**
	 * Reverses correctSegmentSeparators: replaces forward slashes with backslashes.
	 * 
	 * @param s
	 */
	public String unCorrectSegmentSeparators(String s)
	{
		// For example a/b becomes a\b; jclOpen applies it to the job file path just before opening
		// it.
		StringBuffer sb = new StringBuffer();
		sb.append(s);
	
		for (int j = 0; j < sb.length(); j++)
		{
			if (sb.charAt(j) == '/')
			{
				sb.setCharAt(j, '\\');
			}
		}
		s = new String(sb);
		return s;
	}

	public boolean jclWriteSysinCard(IResource resource)
	{
		// The source SYSIN DD is written only when testMark(project, 'm') is true for the
		// resource's project; otherwise nothing is written and true is returned.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		String ss = "/";
		ss = ss + "/";
		String endss = "/";
		endss = endss + "*";
		String pliSuffix ="pli";
		String cblSuffix ="cbl";
		String cobSuffix ="cob";
		String asmSuffix ="asm";
		String header1 = ss + "******************************************************";

		try
		{
			IProject xProject = resource.getProject();
			boolean RmtProj = false;
			RmtProj = fPBWorkspace.testMark(xProject, 'm');

			if (RmtProj )
			{
				String host = fPBWorkspace.getProperty(xProject, "host");
				fPBWorkspace.findSystem(host);
				// The DSN is the full resource identifier from ZOSResourceIdentifier, upper-cased;
				// it replaces the member name read just before.
				ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(resource);
				String xPathStr = id.getMemberName();
				xPathStr = id.getResourceIdentifier();
				xPathStr = xPathStr.toUpperCase();			
				int x=0;
				String sysinStr = null;
                // CCUEXT follows CompileFileType, which compileStepGeneration set for the member
                // being written.
                if (CompileFileType.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt1")))
                {
            	    sysinStr = ss + "SYSIN"
               	    + " DD CCUEXT="
               	    + "CBL" 
               	    + ","
               	    + "DISP=SHR"
               	    + ",";
                }
                if (CompileFileType.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt4")))
                {
                	sysinStr = ss + "SYSIN"
               	    + " DD CCUEXT="
                    + "PLI" 
                    + ","
                    + "DISP=SHR"
                    + ",";
                }
                if (CompileFileType.equalsIgnoreCase( PBPlugin.getResource("%PBJCLGenAction.FileExt6")))
                {
            	    sysinStr = ss + "SYSIN"
               	    + " DD CCUEXT="
               	    + "ASM" 
               	    + ","
               	    + "DISP=SHR"
               	    + ",";
                }
				bw.write(sysinStr);                    
                PBPlugin.writeMsg(7, sysinStr.toUpperCase());
                gettanewLine();


               // The DSN continuation line follows, and the end-of-compile log message appears
               // only when this card is written.
               sysinStr = ss
				 + "       " 
				 + "DSN=" 
				 + xPathStr
				+ "";
				bw.write(sysinStr.toUpperCase());
                PBPlugin.writeMsg(7, sysinStr.toUpperCase());
                gettanewLine();
                PBPlugin.writeMsg(7, "**** End Compile Step Generation ****");				

			
			}
				
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Called by jclWriteLinkStep with the upper-cased member it placed in SYSLMOD.
	 */
	public void setGeneratedLoadModName(String loadModName)
	{
	    generatedLoadModuleName = loadModName;
	}
	
	/**
	 * Returns the empty string until a link step has run.
	 */
	public String getGeneratedLoadModName()
	{
	    return generatedLoadModuleName;
	}
    public boolean jclWritePLIXMLCombineStep(IResource resourceForCombine)
    {
		String ss = "/";
		ss = ss + "/";
		String pliSuffix ="pli";
		String cblSuffix ="cbl";
		String cobSuffix ="cob";
		String asmSuffix ="asm";
		String emptyOption = "";
		String TempLine = "";
		String pliGammaCompileOption = "XINFO(XML)";
		String myQuote = "\"";
		String header1 = ss + "******************************************************";
		Vector xmlDatasetVector = new Vector();
		Vector xmlResourceVector = new Vector();
		boolean xmlHeadersWritten = false;
		
		try
		{
					
		// For every member, the member name is appended to xDSNMemberNameVector again, after the
		// copies added by jclWriteDeleteList, so those first copies still line up with
		// xResourceVector.
		for (int vi=0; vi < xResourceVector.size(); vi++)
		{
			IResource currentResource = (IResource)xResourceVector.elementAt(vi);
			String CompileFileExtension = currentResource.getFileExtension();
			IResource resource;
			IPath path = currentResource.getFullPath();
			System.out.println("Resource (" + vi + ") = " + currentResource.toString());
			String zresourceStr = path.toString();
			zresourceStr = correctSegmentSeparators(zresourceStr);
			if (zresourceStr.lastIndexOf("/") < zresourceStr.lastIndexOf("."))
			{
				zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1,zresourceStr.lastIndexOf("."));
			}
			else
			{
				zresourceStr = zresourceStr.substring(zresourceStr.lastIndexOf("/")+1,zresourceStr.length()-1);
			}
			xDSNMemberNameVector.addElement(zresourceStr);
			
			String langPrefix = null;
		    if (CompileFileExtension.equalsIgnoreCase(cblSuffix) || CompileFileExtension.equalsIgnoreCase(cobSuffix))
			{
				langPrefix = cblSuffix;
			}
		    if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
			{
				langPrefix = pliSuffix;
			}
		    if (CompileFileExtension.equalsIgnoreCase(asmSuffix))
			{
				langPrefix = asmSuffix;
			}
	    
	        resource = currentResource;
	
			String prefix = PBPlugin.PB_ID;
			prefix = prefix + langPrefix;
			
			String xmlDataset = emptyOption;
			String compileOptions = null;
			
			// Only members whose extension equals pli contribute; their XMLOUTPUT dataset and
			// upper-cased member name form an entry such as X(PROG).
			if (CompileFileExtension.equalsIgnoreCase(pliSuffix))
			{
			    compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS",resource);
			}
		    // langPrefix is null when this member's extension is not cbl, cob, pli or asm, so
		    // this call throws and returns false.
		    if (langPrefix.equalsIgnoreCase(pliSuffix))
			{
		        xmlDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT",resource);
			}
		    // A null XMLOUTPUT value for a pli member throws on this comparison, and the method
		    // returns false.
		    if (!xmlDataset.equalsIgnoreCase(emptyOption))
		    {
		    	StringTokenizer tCompileOptions = new StringTokenizer(compileOptions);
		        String Templine = xmlDataset+"("+zresourceStr.toUpperCase()+")";
		    	xmlDatasetVector.addElement(Templine);
		    	xmlResourceVector.addElement(xResourceVector.elementAt(vi));
		    }
		}
		
		TempLine = "";
		// The first XML member shares the SYSUT1 line, giving //SYSUT1     DD  DSN=X(A),DISP=SHR;
		// each later member is a concatenated DD on its own line.
		for( int vi = 0; vi < xmlDatasetVector.size(); vi++)
		{
			String tempDSN = xmlDatasetVector.elementAt(vi).toString();
	        if (!xmlHeadersWritten)
	        {
		        TempLine = ss + "COMBINE EXEC PGM=IEBGENER";
				bw.write(TempLine);
	            PBPlugin.writeMsg(7, TempLine.toUpperCase());
	            gettanewLine();
		        TempLine = ss + "SYSPRINT   DD  SYSOUT=A";
				bw.write(TempLine);
	            PBPlugin.writeMsg(7, TempLine.toUpperCase());
	            gettanewLine();
		        TempLine = ss + "SYSUT1     ";
				bw.write(TempLine);
	            PBPlugin.writeMsg(7, TempLine.toUpperCase());
		        TempLine = "DD  DSN="+tempDSN+","+"DISP=SHR" ;
		        bw.write(TempLine.toUpperCase());
                PBPlugin.writeMsg(7, TempLine.toUpperCase());
                gettanewLine();
                xmlHeadersWritten = true;
	        }
	        else
	        {
		        TempLine = ss + "           DD  DSN="+tempDSN+","+"DISP=SHR" ;
				bw.write(TempLine.toUpperCase());
	            PBPlugin.writeMsg(7, TempLine.toUpperCase());
				gettanewLine();
	        }
		}
		
		// SYSUT2 allocates UserID.IDEPLI.XML as a new cataloged dataset, the one
		// jclWriteDeleteList deletes earlier in the job; with SYSIN DUMMY, IEBGENER copies the
		// SYSUT1 concatenation into it unchanged.
		if ( xmlDatasetVector.size()>0)
		{
		    String tempUid = UserID;
			TempLine = ss + "SYSUT2     DD  DSN="+tempUid+".IDEPLI.XML,";
			bw.write(TempLine.toUpperCase());
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
            gettanewLine();
			TempLine = ss + "             UNIT=SYSDA,";
			bw.write(TempLine);
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
            gettanewLine();
			TempLine = ss + "             DISP=(NEW,CATLG,DELETE),";
			bw.write(TempLine);
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
            gettanewLine();
			TempLine = ss + "             DCB=(RECFM=VBA,LRECL=16383,BLKSIZE=27998),";
			bw.write(TempLine);
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
            gettanewLine();
			TempLine = ss + "             SPACE=(6160,(200,40),RLSE)";
			bw.write(TempLine);
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
            gettanewLine();
			TempLine = ss + "SYSIN      DD  DUMMY";
			bw.write(TempLine);
            PBPlugin.writeMsg(7, TempLine.toUpperCase());
			gettanewLine();
            String separator = "//*";
            bw.write(separator);
            PBPlugin.writeMsg(7, separator.toUpperCase());
            gettanewLine();
		}
			return true;
	    } catch (Exception e)
		{
			PBPlugin.writeMsg(7, "Exception trying to close buffered writer");
			e.printStackTrace();
			return false;
		}

    
    }
    

}
