/*
 * Builds a JCL job that compiles the selected z/OS source files with program CCNDRVR and stores it
 * as a member of a partitioned data set the user picks. run checks that the selection holds only
 * logical z/OS resources and expands each partitioned data set into its members. It then calls
 * four steps in order: openJCLFileForGen asks for names and opens a local file, writeJobCard and
 * writeCompileStep write the job, and closeJCLStreamForGen uploads it. The BufferedWriter, target
 * member and names are shared fields, so openJCLFileForGen must succeed before any writer method
 * is called.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.extnpt.api.IDiagnosticObject;
import com.ibm.cdz.common.extnpt.api.IGeneralObject;
import com.ibm.cdz.common.extnpt.api.IListingObject;
import com.ibm.cdz.common.extnpt.api.IRemoteCompileObject;
import com.ibm.ftt.cdz.core.persistence.PersistenceUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

public class GenerateCompileJCLAction extends Action {
	/**
	 * Resources chosen in the navigator; the action iterates over them twice, once to check their
	 * types and once to collect the sources.
	 */
	private IStructuredSelection selection;
	/**
	 * Member name of the generated JCL, first taken from the first resource's name and then from
	 * the dialog.
	 */
	private String jclFileName;
	/**
	 * Job name taken from the JOBCARD property, edited in the dialog, and written into the job
	 * card by writeJobCard.
	 */
	private String jobName;
	/**
	 * Data set name entered in the dialog; it is only shown to the user in the final information
	 * message.
	 */
	private String genDSName;
	private ZOSSystemImage systemImage;
	/**
	 * Target member in the JCL data set, either found there or newly created as a handle;
	 * newMember tells closeJCLStreamForGen whether to create it or replace its contents.
	 */
	private ZOSDataSetMember member;
	private boolean newMember;
	/**
	 * Writer to the local file at jclFilePath; opened by openJCLFileForGen and closed by
	 * closeJCLStreamForGen, and every write method in between assumes it is open.
	 */
	private BufferedWriter bufferedWriter;
	/**
	 * Local project whose folder holds the JCL file while it is being written; openJCLFileForGen
	 * creates or opens it before the file is made.
	 */
	private IProject tmpPrj = CacheManager.getProject();
	private boolean create = true;
	// helper fields
	protected String separator = "//*"; //$NON-NLS-1$
	/**
	 * Written alone as the last line of the job by closeJCLStreamForGen; dumpAsIsJCL also uses it
	 * to tell statement lines from continuation text.
	 */
	protected String ss = "//"; //$NON-NLS-1$
	private String jclFilePath;

	
	public GenerateCompileJCLAction(IStructuredSelection selection) {
		super("Generate JCL for Compile");
		this.selection = selection;
	}

	/**
	 * Does nothing unless every selected object is a logical z/OS resource.
	 */
	public void run() {
		
		boolean logical = inspectResources();
		if (logical) {
			handleLogicalResource();
		} 
	}

	/**
	 * Returns false as soon as one object is not an LZOSResource; an empty selection returns true,
	 * and handleLogicalResource then finds nothing to compile.
	 */
	private boolean inspectResources() {
	
		Iterator iter = selection.iterator();
	
		while(iter.hasNext()){
			Object selobj = iter.next();
			/* reject the action if anything other than a logical z/OS resource is selected */
			if ( selobj instanceof LZOSResource ){
				/* continue */
			} else {
				return false;
			}
		}
		
		return true; // only logical resources
	}
	
	/**
	 * Collects members and sequential data sets directly and adds every member of a selected
	 * partitioned data set; other resource types are skipped. The first collected resource
	 * supplies the file name, job card and target system for the whole job, and each later step
	 * runs only if the one before it returned true.
	 */
	private void handleLogicalResource(){
		

		Shell shell = CDZSupportPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		Iterator iter = selection.iterator();
		Vector resourceVector = new Vector();
		
		while (iter.hasNext()) {
			LZOSResource res = (LZOSResource)iter.next();

			if ((res instanceof LZOSDataSetMember) || (res instanceof LZOSSequentialDataSet)) {
				resourceVector.add(res);
			} else if (res instanceof LZOSPartitionedDataSet) {
				IAdaptable[] members = ((LZOSPartitionedDataSet)res).members();
				for (int j = 0; j < members.length; j++) {
					resourceVector.add(members[j]);
				}
			}
		}
		
		if (resourceVector.size() > 0)
		{
			LZOSResource resource = (LZOSResource)resourceVector.get(0);
			if(!openJCLFileForGen(resource, shell)){
				return;
			}
			
			if(!writeJobCard(resource)){				
				return;
			}
			if(!writeCompileStep(resourceVector)){
				return;
			}
			if(!closeJCLStreamForGen(resource, shell)){
				return;
			}
		}
	}

	/**
	 * Writes one compile step per resource, named by its index, so two sources give steps COMPILE0
	 * and COMPILE1. The EXEC line ends in a comma because the PARM line written next by
	 * writeOptions continues it.
	 */
	private boolean writeCompileStep(Vector resourceVector)
	{
		for (int i = 0; i < resourceVector.size(); i++)
		{
			LZOSResource resource = (LZOSResource)resourceVector.get(i);
			dumpAsIsJCL("//COMPILE" + i + "       EXEC  PGM=CCNDRVR, ", false); //$NON-NLS-1$ //$NON-NLS-2$
			// Holds the stored compile settings for this resource; writeOptions and the SYSLIN
			// line read from it.
			IRemoteCompileObject compileObj = PersistenceUtil.getRemoteCompileObject(resource);

			writeOptions(resource, compileObj);

			dumpAsIsJCL("//STEPLIB  DD  DSN=CEE.SCEERUN,DISP=SHR", false); //$NON-NLS-1$
			dumpAsIsJCL("//         DD  DSN=CEE.SCEERUN2,DISP=SHR", false); //$NON-NLS-1$
			dumpAsIsJCL("//         DD  DSN=CBC.SCCNCMP,DISP=SHR", false); //$NON-NLS-1$

			// The SYSIN DD names the source data set. For member HELLO.C in data set USER.SRC it
			// becomes "//SYSIN DD DSNAME=USER.SRC(HELLO),DISP=SHR", with the extension dropped.
			StringBuffer sysIn = new StringBuffer();
			sysIn.append("//SYSIN DD DSNAME="); //$NON-NLS-1$
			if (resource instanceof LZOSDataSetMember)
			{
				LZOSDataSetMember member = (LZOSDataSetMember)resource;
				sysIn.append(member.getLogicalParent().getName());
				sysIn.append('(');
				sysIn.append(member.getNameWithoutExtension());
				sysIn.append(')');
			}
			else
			{
				LZOSSequentialDataSet ds = (LZOSSequentialDataSet)resource;
				// A sequential data set gets the parent(name) form only when its logical parent is
				// not the project itself; directly under a project only its own name is written.
				if (ds.getLogicalParent() != null && !(ds.getLogicalParent() instanceof LZOSProject)){
					sysIn.append(ds.getLogicalParent().getName());
					sysIn.append('(');
				}
				sysIn.append(ds.getNameWithoutExtension());				
				if (ds.getLogicalParent() != null && !(ds.getLogicalParent() instanceof LZOSProject)){
					sysIn.append(')');
				}				
			}
			sysIn.append(",DISP=SHR"); //$NON-NLS-1$
			dumpAsIsJCL(sysIn.toString(), false);
			
			// SYSLIN points to the output file name from the general compile settings, used
			// exactly as stored.
			StringBuffer outputFile = new StringBuffer();
			outputFile.append("//SYSLIN DD DSN="); //$NON-NLS-1$
			outputFile.append(compileObj.getGeneralObject().getOutputFilename());
			outputFile.append(",DISP=SHR"); //$NON-NLS-1$
			dumpAsIsJCL(outputFile.toString(), false);
		}
		
		return true;
	}
	
	/**
	 * Points the compiler's PARM at an in-stream data set, so the PARM line stays short and the
	 * options go into the OPTION DD. Options are gathered one per line, mostly as NAME, NONAME or
	 * NAME(value), and the data ends with the @@ delimiter named on the DD line.
	 */
	private void writeOptions(LZOSResource resource, IRemoteCompileObject compileObj)
	{
		StringBuffer parmString = new StringBuffer("// PARM='/"); //$NON-NLS-1$

		isCPPResource(resource);

		parmString.append("OPTFILE(DD:OPTION)'"); //$NON-NLS-1$
		dumpAsIsJCL(parmString.toString(), false);
		
		parmString = new StringBuffer();
		parmString.append("//OPTION DD DATA,DLM=@@\n"); //$NON-NLS-1$
		// System include paths become SEARCH and user paths LSEARCH, each entry of the comma list
		// put in quotes by getSearchPath.
		String sysIncludePath = compileObj.getGeneralObject().getSystemIncludePath();
		if (sysIncludePath != null && sysIncludePath.length() > 0)
		{
			parmString.append("SEARCH("); //$NON-NLS-1$
			parmString.append(getSearchPath(sysIncludePath));
			parmString.append(")\n"); //$NON-NLS-1$
		}
		
		String userIncludePath = compileObj.getGeneralObject().getIncludePath();
		if (userIncludePath != null && userIncludePath.length() > 0)
		{
			parmString.append("LSEARCH("); //$NON-NLS-1$
			parmString.append(getSearchPath(userIncludePath));
			parmString.append(")\n"); //$NON-NLS-1$
		}
		
		String define = compileObj.getGeneralObject().getDEFINE();
		if (define != null && define.length() > 0)
			parmString.append("DEFINE(" + define + ")\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Each of these calls adds one line, such as OPT(2) when optimizing with level 2 or NOOPT
		// when not.
		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isPPONLY(), "PPONLY", compileObj.getGeneralObject().getPPONLY_Filename()); //$NON-NLS-1$

		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isCSECT(), "CSECT", compileObj.getGeneralObject().getCSECT_Text()); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isEXPORTALL(), "EXPORTALL", null); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isLONGNAME(), "LONGNAME", null); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isSTART(), "STA", null); //$NON-NLS-1$
	
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isXREF(), "XREF", null); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isOFFSET(), "OFFSET", null); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isSHOWINC(), "SHOWINC", null); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isEXPMAC(), "EXPMAC", null); //$NON-NLS-1$
		
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isSOURCE(), "SOURCE", compileObj.getListingObject().getFilename()); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isOPTIMIZE(), "OPT", compileObj.getGeneralObject().getOPTIMIZE_Level()); //$NON-NLS-1$
		handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isLIST(), "LIST", compileObj.getListingObject().getFilename()); //$NON-NLS-1$
		
		handleTESTProperty(parmString, resource, compileObj.getDiagnosticObject());
		
		// Files with the cpp extension get the C++ option set; every other file gets the C set.
		if (isCPPResource(resource))
		{
			handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isTEMPINC(), "TEMPINC", compileObj.getGeneralObject().getTEMPINC_Location()); //$NON-NLS-1$
			

			// With both sequence numbering and the M,N setting on, this writes SEQ(m,n) itself;
			// otherwise the plain SEQ or NOSEQ form is used.
			if (compileObj.getGeneralObject().isSEQNUMBER() && compileObj.getGeneralObject().isUseMN())
				parmString.append("SEQ(" + compileObj.getGeneralObject().getSEQ_M() + "," + compileObj.getGeneralObject().getSEQ_N() + ")\n"); //$NON-NLS-1$ //$NON-NLS-2$
			else
				handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isSEQNUMBER(), "SEQ", null); //$NON-NLS-1$
			
			
			handleATTRIBUTEOption(parmString, compileObj.getListingObject());
			
			handleINFOOption(parmString, compileObj.getDiagnosticObject());
			
			// The free-form options are added verbatim, each followed by a line break.
			parmString.append(compileObj.getOtherObject().getCppOptions());
			parmString.append("\n"); //$NON-NLS-1$
			parmString.append(compileObj.getOtherObject().getCOrCppOptions());
			parmString.append("\n"); //$NON-NLS-1$

		}
		else
		{
			// Here SEQ always gets the "m,n" value, since the joined string holds at least the
			// comma; for example SEQ(73,80) when on and NOSEQ when off, because a value is dropped
			// for the off case.
			handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isSEQNUMBER(), "SEQ", compileObj.getGeneralObject().getSEQ_M() + "," + compileObj.getGeneralObject().getSEQ_N()); //$NON-NLS-1$ //$NON-NLS-2$
			
			handleDLLOption(parmString, compileObj.getGeneralObject());
			
			handleBooleanPropertyWithNewLine(parmString, compileObj.getGeneralObject().isRENT(), "RENT", null); //$NON-NLS-1$

			handleBooleanPropertyWithNewLine(parmString, compileObj.getListingObject().isAGGREGATE(), "AGGREGATE", null); //$NON-NLS-1$
									
			handleCHECKOUTOption(parmString, compileObj.getDiagnosticObject());
			
			parmString.append(compileObj.getOtherObject().getCOptions());
			parmString.append("\n"); //$NON-NLS-1$
			parmString.append(compileObj.getOtherObject().getCOrCppOptions());
			parmString.append("\n"); //$NON-NLS-1$
		}

		parmString.append("@@"); //$NON-NLS-1$
		// In-stream option data is written line by line without continuation breaks.
		String[] optionLines = parmString.toString().split("\n"); //$NON-NLS-1$
		try {
			for (int i = 0; i < optionLines.length; i++) {
				bufferedWriter.write(optionLines[i].trim());
				gettanewLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For the item form, each enabled check is written by its short name and each disabled one
	 * with NO in front. A trailing comma follows every item but TRU, so with only AC and TRU set
	 * the result is CHECKOUT(AC,NOEN,NOEX,...,TRU).
	 */
	private void handleCHECKOUTOption(StringBuffer parmString,
									  IDiagnosticObject obj)
	{			
		if (obj.isINFO())
		{
			if (obj.isCHECKOUT_ALL())
			{
				parmString.append("CHECKOUT(ALL)\n"); //$NON-NLS-1$
			}
			else if (obj.isCHECKOUT_NONE())
			{
				parmString.append("CHECKOUT(NONE)\n"); //$NON-NLS-1$
			}
			else
			{
				parmString.append("CHECKOUT("); //$NON-NLS-1$
				
				handleBooleanProperty(parmString, obj.isACCURACY(), "AC,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isENUM(), "EN,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isEXTERN(), "EX,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isGENERAL(), "GE,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isGOTO(), "GO,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isINIT(), "I,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPARM(), "PAR,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPORT(), "POR,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPPC(), "PPC,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPPT(), "PPT,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isTRUNC(), "TRU", null); //$NON-NLS-1$
				
				parmString.append(")\n"); //$NON-NLS-1$
			}
		}
		else
		{
			parmString.append("NOCHECKOUT "); //$NON-NLS-1$
		}						
	}
	
	/**
	 * Writes DLL(CBA) or DLL(NOCBA) when DLL is on and NODLL otherwise, always ending the line.
	 */
	private void handleDLLOption(StringBuffer parmString,
			  						IGeneralObject obj)
	{
		if (obj.isDLL())
		{
			parmString.append("DLL("); //$NON-NLS-1$
			handleBooleanProperty(parmString, obj.isCALLBACKANY(), "CBA", null); //$NON-NLS-1$
			parmString.append(")"); //$NON-NLS-1$
		}
		else
		{
			parmString.append("NODLL "); //$NON-NLS-1$
		}
		
		parmString.append("\n"); //$NON-NLS-1$
	}
	
	/**
	 * Writes INFO(ALL), INFO(NONE), or a list of every group as name or NO-name, for example
	 * INFO(CLS,NOCMP,...,VFT); NOINFO when the option is off. The ALL check wins over NONE if both
	 * are set.
	 */
	private void handleINFOOption(StringBuffer parmString, IDiagnosticObject obj)
	{
		if (obj.isINFO())
		{
			if (obj.isINFO_ALL())
			{
				parmString.append("INFO(ALL)\n"); //$NON-NLS-1$
			}
			else if (obj.isINFO_NONE())
			{
				parmString.append("INFO(NONE)\n"); //$NON-NLS-1$
			}
			else
			{
				parmString.append("INFO("); //$NON-NLS-1$
				
				handleBooleanProperty(parmString, obj.isCLS(), "CLS,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isCMP(), "CMP,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isCND(), "CND,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isCNV(), "CNV,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isCNS(), "CNS,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isCPY(), "CPY,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isEFF(), "EFF,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isENU(), "ENU,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isGEN(), "GEN,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isGNR(), "GNR,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isLAN(), "LAN,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPAR(), "PAR,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPOR(), "POR,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPPC(), "PPC,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isPPT(), "PPT,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isREA(), "REA,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isRET(), "RET,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isTRD(), "TRD,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isUND(), "UND,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isUSE(), "USE,", null); //$NON-NLS-1$
				handleBooleanProperty(parmString, obj.isVFT(), "VFT", null); //$NON-NLS-1$
				
				
				parmString.append(")\n"); //$NON-NLS-1$
			}
		}
		else
		{
			parmString.append("NOINFO\n"); //$NON-NLS-1$
		}						
	}
	
	/**
	 * Gives ATTRIBUTE(FULL) or ATTRIBUTE(NOFULL) when attributes are listed, and NOATTRIBUTE
	 * otherwise.
	 */
	private void handleATTRIBUTEOption(StringBuffer parmString, IListingObject listingObject)
	{
		if (listingObject.isATTRIBUTE())
		{
			parmString.append("ATTRIBUTE("); //$NON-NLS-1$
			
			handleBooleanProperty(parmString, listingObject.isFULL(), "FULL", null); //$NON-NLS-1$
			
			parmString.append(")\n"); //$NON-NLS-1$
		}
		else
		{
			parmString.append("NOATTRIBUTE\n"); //$NON-NLS-1$
		}
	}
	
	/**
	 * For C++ only the HOOK suboption is written, as TEST(HOOK) or TEST(NOHOOK). For C all five
	 * are written, for example TEST(NOHOOK,SYM,BLOCK,LINE,PATH) when only HOOK is off.
	 */
	private void handleTESTProperty(StringBuffer buffer, LZOSResource resource, 
									IDiagnosticObject obj)
	{
		if (obj.isTEST())
		{
			if (isCPPResource(resource))
			{
				buffer.append("TEST("); //$NON-NLS-1$

				handleBooleanProperty(buffer, obj.isHOOK(), "HOOK", null); //$NON-NLS-1$

				buffer.append(")"); //$NON-NLS-1$
			}
			else
			{
				buffer.append("TEST("); //$NON-NLS-1$

				handleBooleanProperty(buffer, obj.isHOOK(), "HOOK,", null); //$NON-NLS-1$
				handleBooleanProperty(buffer, obj.isSYM(), "SYM,", null); //$NON-NLS-1$
				handleBooleanProperty(buffer, obj.isBLOCK(), "BLOCK,", null); //$NON-NLS-1$
				handleBooleanProperty(buffer, obj.isLINE(), "LINE,", null); //$NON-NLS-1$
				handleBooleanProperty(buffer, obj.isPATH(), "PATH", null); //$NON-NLS-1$

				buffer.append(")"); //$NON-NLS-1$
			}
				
			buffer.append("\n"); //$NON-NLS-1$
		}
		else
		{
			buffer.append("NOTEST\n"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Same as handleBooleanProperty but ends the option's line, so each such option sits on its
	 * own line in the OPTION data.
	 */
	private void handleBooleanPropertyWithNewLine(final StringBuffer parmString, 
												  final boolean booleanValue, final String propertyName,
												  final String propertyValue)
	{
		handleBooleanProperty(parmString, booleanValue, propertyName, propertyValue);
		parmString.append('\n');
	}
	
	/**
	 * Writes name(value) when on and the value is not empty, the bare name when on without a
	 * value, and NO followed by the name when off; the value is ignored in the off case. For
	 * example, ("LIST", true, "X.LST") gives LIST(X.LST) and false gives NOLIST.
	 */
	private void handleBooleanProperty(final StringBuffer parmString, 
									   final boolean booleanValue, final String propertyName,
									   final String  propertyValue)
	{
		if (booleanValue)
		{
			parmString.append(propertyName);
			
			//-- let's see if we have parameters as well
			if (propertyValue != null && propertyValue.length() > 0)
			{
				parmString.append("("); //$NON-NLS-1$
				parmString.append(propertyValue);
				parmString.append(")"); //$NON-NLS-1$
			}
		}
		else
		{
			parmString.append("NO"); //$NON-NLS-1$
			parmString.append(propertyName);
		}
	}
	
	/**
	 * Casts to ILogicalFile, so the resource must be a file; the extension test ignores case, so
	 * CPP also counts, but no other extension does.
	 */
	private boolean isCPPResource(LZOSResource resource) {
		return ((ILogicalFile)resource).getFileExtension().equalsIgnoreCase("cpp"); //$NON-NLS-1$
	}
	
	/**
	 * Quotes each comma-separated entry and joins them again with commas: "A.H,B.H" becomes
	 * 'A.H','B.H'. Entries are not trimmed, and empty ones are kept as ''.
	 */
	private String getSearchPath(String path) {
		String[] items = path.split(","); //$NON-NLS-1$
		if (items != null) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < items.length; i++) {
				buffer.append("'"); //$NON-NLS-1$
				buffer.append(items[i]);
				buffer.append("'"); //$NON-NLS-1$
				if (i + 1 < items.length) {
					buffer.append(","); //$NON-NLS-1$
				}
			}
			return buffer.toString();
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Reads the JOBCARD property of the resource; when the dialog's job name is empty the card is
	 * written unchanged. The card then goes through dumpAsIsJCL, so a long card is broken into
	 * continuation lines. Returns false only if writing the comment separator fails.
	 */
	public boolean writeJobCard(ILogicalResource resource) {
		boolean flag = true;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String jobCard = properties.getProperty("JOBCARD"); //$NON-NLS-1$
		
		// Everything from the first " JOB" keyword onward is kept, and the name field in front of it is
		// replaced by the job name from the dialog. For example, "//OLD JOB (ACCT)" with job name
		// "NEW" becomes "//NEW JOB (ACCT)". If there is no "JOB", only "//NEW" remains.
		int jobIndex = jobCard.indexOf(" JOB"); //$NON-NLS-1$
		String restOfJobCard = ""; //$NON-NLS-1$
		if (jobIndex > -1) {
			restOfJobCard = " " + jobCard.substring(jobIndex + 1); //$NON-NLS-1$
		}
		if (!jobName.equals("")) { //$NON-NLS-1$
			jobCard = "//" + jobName + restOfJobCard; //$NON-NLS-1$
		}
		

		dumpAsIsJCL(jobCard, false);

		try {
			bufferedWriter.write(separator);
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		}
		gettanewLine();
		
		return flag;
	}
	
	/**
	 * Breaks the text into lines, splitting it first at column 71 when it is longer, and writes
	 * each line trimmed. With addSpaces set, a line that does not start with "//" is indented by
	 * five spaces. A line break follows the last piece too, and any exception is ignored, so a
	 * failed write leaves the output short without telling the caller.
	 */
	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces) {
		
		try {
			zAdditionalJCL = split(zAdditionalJCL);
			StringBuffer sb = new StringBuffer();
			sb.append(zAdditionalJCL.trim());

			String tempAdditionalJCLStr = ""; //$NON-NLS-1$
			for (int j = 0; j < sb.length(); j++) {
				if (sb.charAt(j) == '\n') {
					if (addSpaces){
						if(tempAdditionalJCLStr.startsWith(ss)){
							bufferedWriter.write(tempAdditionalJCLStr.trim());
						}else{						
							bufferedWriter.write("     " + tempAdditionalJCLStr.trim());  //$NON-NLS-1$
						}
					}
					else{						
							bufferedWriter.write(tempAdditionalJCLStr.trim());
						}
					gettanewLine();
					tempAdditionalJCLStr=""; //$NON-NLS-1$
				} else
					tempAdditionalJCLStr += sb.charAt(j);
		
			}
			if (addSpaces){
				if(tempAdditionalJCLStr.startsWith(ss)){
					bufferedWriter.write(tempAdditionalJCLStr.trim());
				}else{						
				bufferedWriter.write("     " + tempAdditionalJCLStr.trim());  //$NON-NLS-1$
				}
			}
			else{						
				bufferedWriter.write(tempAdditionalJCLStr.trim());
			}
						
			
			gettanewLine();
		} catch (Exception e) {
		}
	}

	/**
	 * Inserts a continuation break after each 71 characters, counted from the last newline. For an
	 * 80-character line, a break goes in at index 71, so the first line holds 71 characters and
	 * the second begins with "// " followed by the rest. Because the newline becomes the new
	 * starting point, later chunks hold 70 characters, prefix included. Text ending in a quote
	 * gets a more indented continuation prefix.
	 */
	private String split(String additionalJCL){
		if ( additionalJCL.length() > 71 ){
			StringBuffer buffer = new StringBuffer(additionalJCL);
			String insertStr = null;
			if ( additionalJCL.endsWith("'") ){ //$NON-NLS-1$
				insertStr = "\n//              ";  //$NON-NLS-1$
			}
			else {
				insertStr = "\n// "; //$NON-NLS-1$
			}
			int lastLinkeBreak = 0;
			for ( int i =0; i < buffer.length(); i++ ){
				// The first test skips position 0 and the spot right at a newline, so no break is
				// added directly after one.
				if ( (i - lastLinkeBreak != 0)  && ((i - lastLinkeBreak) % 71 == 0) ){
					buffer.insert(i, insertStr);
				}
				if ( buffer.charAt(i) == '\n' ){
					lastLinkeBreak = i;
				}
			}
			return buffer.toString();
		}
		return additionalJCL;
	}

	/**
	 * Ends the job with a "//" line and closes the writer before the file is read back, so all
	 * buffered text is in the file. The local file becomes the new member or replaces the old
	 * member's contents. The member is then looked up again and registered as a logical resource
	 * in the project. Any exception is printed and gives false, and no message is shown.
	 */
	public boolean closeJCLStreamForGen(ILogicalResource logicalResource,Shell shell) {
		

		try {
			bufferedWriter.write(ss);
			gettanewLine();			
			bufferedWriter.close();
			
			if(member!=null && create){
				FileInputStream inputStream = new FileInputStream(jclFilePath);				
				if(newMember){
					member.create(inputStream, true, null);
				}
				else{
					member.setContents(inputStream, true, null);
				}
			}
			ZOSResource resource = (ZOSResource)member.getDataset().findMember(member.getName());
			LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
			LZOSProject project = ((LZOSResource) logicalResource).getProject();
			if ( project != null && resource != null ){				
				lResourceFactory.getLogicalResource(project, resource);
			}			   
			MessageDialog.openInformation(shell,ZOSProjectsResources.JCLGENMessage_JCLGeneratedTitle,ZOSProjectsResources.JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder + "  " + genDSName);   //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
				
			return true;
	}
	
	/**
	 * Ends the current line in the shared writer; write errors are ignored.
	 */
	public void gettanewLine(){
		try {
			bufferedWriter.newLine();
		
		} catch (Exception e) {
		}
	}

	/**
	 * Prepares the target and the output. The default member name is the resource name up to its
	 * first dot, so HELLO.C gives HELLO. The job name is the text after the last slash of the
	 * first JOBCARD token that starts with "//", so "//MYJOB JOB (ACCT)" gives MYJOB. Returns
	 * false when the dialog is cancelled, the data set is missing or the local file cannot be
	 * opened.
	 */
	public boolean openJCLFileForGen(ILogicalResource resource,Shell shell) {
		boolean flag = true;
		String jclDataSetName = ""; //$NON-NLS-1$
		jclFileName = resource.getName();
		int index = jclFileName.indexOf("."); //$NON-NLS-1$
		if (index > -1) {
			jclFileName = jclFileName.substring(0, index);
		}

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		String dsProperty = properties.getProperty("GENERATEDJCL"); //$NON-NLS-1$
		String jobCard = properties.getProperty("JOBCARD"); //$NON-NLS-1$
		
		StringTokenizer st = new StringTokenizer(jobCard);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.startsWith("//")) { //$NON-NLS-1$
				continue;
			}
			int i1 = token.lastIndexOf("/"); //$NON-NLS-1$
			if (i1 > -1) {
				jobName = token.substring(i1 + 1);
				break;
			}
		}

		IPhysicalResource r = null;
		r = resource.getPhysicalResource();
		
		PBGenJCLFileNameInputDialog dialog = new PBGenJCLFileNameInputDialog(shell, dsProperty, r, jclFileName, jobName);

		dialog.open();
		if (dialog.isCanceled()) {
			return false;
		}

		// Names from the dialog are trimmed and upper-cased before they are used to look up data
		// sets and build the job card.
		jclFileName = dialog.getFileName().trim().toUpperCase();
		jclDataSetName = dialog.getPDSName().trim().toUpperCase();
		jobName = dialog.getJobName().trim().toUpperCase();
		genDSName = jclDataSetName;

		// The local project has to exist and be open before its location can hold the JCL file; a
		// failure here is only printed.
		try {
			if (!tmpPrj.exists()) {
				tmpPrj.create(null);
				tmpPrj.open(null);
			} else if (!tmpPrj.isOpen()) {
				tmpPrj.open(null);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		
		// The resource is a data set member or a sequential data set; the first system of its
		// subproject is used.
		systemImage = (ZOSSystemImage) ((LZOSResource) resource).getSubProject().getSystems()[0];
		ZOSCatalog root = (ZOSCatalog) systemImage.getRoot();
		// The data set is looked up under the catalog of the first system, so the name has to
		// match a partitioned data set there.
		ZOSPartitionedDataSet dataSet = (ZOSPartitionedDataSet) root.findMember(jclDataSetName);
		
		if (dataSet != null) {
			member = (ZOSDataSetMember) dataSet.findMember(jclFileName);
			if (member == null) {
				// create member
				IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE
				.createPhysicalResourceFactoryRegistry().getFactory(
						((ZOSPartitionedDataSetImpl) dataSet).getClass(),
						ZOSDataSetMemberImpl.class);

				member = (ZOSDataSetMember) physicalFactory.getPhysicalResource(
						dataSet, ZOSDataSetMember.class, jclFileName);
				newMember = true;
			} 
			
			// initialize buffer and path
			jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;

			if (flag) {
				try {
					bufferedWriter = new BufferedWriter(new FileWriter(jclFilePath));
				} catch (IOException e) {
					e.printStackTrace();
					flag = false;
				}
			}
			
		}
		else
		{
			MessageDialog.openError(shell, NavigatorResources.PBJCLGenAction_doesnotExistTitle,
					ZOSProjectsResources.PBJCLGenAction_dataSetdoesnotExistMessage);
			return false;
		}
		return flag;
	}
}
