package com.ibm.ftt.services.util;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

/**
 * Implementations are contributed through the "logicalGenerationUtil" extension point and cached
 * by Activator.
 */
public interface ILogicalGenerationUtil {
	/**
	 * Values passed to setAction to select syntax check, build or JCL generation.
	 */
	public int SYNTAX_OPERATION = 1;
	public int BUILD_OPERATION = 2;
	public int JCLGEN_OPERATION = 3;

	/**
	 * Mode names; the language constants are what getLanguageType returns.
	 */
	public String RUNALWAYS = "RUNALWAYS";
	public String DEBUGALWAYS = "DEBUGALWAYS";
	public String CODECOVERAGE = "CODECOVERAGE";
	public String JCLGEN = "JCLGEN";
	public String COBOL_LANGUAGE = "COBOL";
	public String PLI_LANGUAGE = "PLI";
	public String ASM_LANGUAGE = "ASM";
	
	public void setAction(int action);
	
	public boolean writeJobCard(IAbstractResource buildFile);
	
	/**
	 * The vector holds the resources to compile and type selects the kind of step.
	 */
	public boolean writeCompileStep(Vector iResourceVector, int type);

	public boolean writeUOPTStep(IAbstractResource buildFile);
	
	public boolean writeUOPTStep(IAbstractResource buildFile, String parms);
	
	/**
	 * Vector of object files that the link step combines for the given resource.
	 */
	public boolean writeLinkStep(Vector listOfObj, IAbstractResource resource);
	
	public boolean writeLinkStep(Vector listofObj, IAbstractResource resource, String parms);
	
	public boolean writeDB2BindStep(IAbstractResource resource);
	
	public boolean writeGoStep(IAbstractResource buildFile, String comment);

	/**
	 * Used for JCL generation; closeJCLStreamForGen closes it, while build uses the ForBuild pair.
	 */
	public boolean openJCLFileForGen(IAbstractResource container, Shell shell, String fileName, String dName, String mNmae);
	
	public boolean openJCLStreamForBuild(IAbstractResource container);
	
	public boolean closeJCLStreamForGen(IAbstractResource container, Shell shell);

	public boolean closeJCLStreamForBuild();

	public IAbstractResource getGeneratedJCL();
	
	public Vector getListToBuild(IContainer targetContainer);
	
	public HashMap getEventFileNames();
	
	public Vector getErrorFeedbackXMLFileObjects();

	/**
	 * Merges compile feedback files and preprocess-phase files into groups for one step and
	 * returns the list.
	 */
	public Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> listOfGroupedObjs,
			Vector<ZOSErrorFeedbackFileLinkedWithResource> errorFeedback, Vector<ZOSErrorFeedbackFileLinkedWithResource> listOfObjectsWithXMLForPrePhase);
	
	public Vector getPreProcessErrorFeedbackXMLFileNames();
	
	/**
	 * <b>String</b> getLanguageType (IAbstractResource resource) -- This method will return the COBOL, PLI or ASM 
	 * based on the parms of resource 
	 */				
	public String getLanguageType(IAbstractResource resource);

	/**
	 * Writes debug options for the named object file to the given writer; write errors propagate
	 * as IOException.
	 */
	public void writeAdditionalDebugOptions(String additionalOptions,
			String progLoadSettings, String objFileName, BufferedWriter bw)
			throws IOException;

	/**
	 * Generate the TEST String for this build. 
	 * 
	 * @param isDDC
	 * @param systemImage
	 * @param isDebug
	 * @param isCoverage
	 * @param isDBB
	 * @param isWebUds
	 * @param memberName
	 * @param compileSource
	 * @param linkSource
	 * @param serviceLevel
	 * @param webMountupPath
	 * @param appName
	 * @param additionalParm
	 * @return
	 */
	public String getTestParm(boolean isDDC, 
						IZOSSystemImage systemImage, 
						boolean isDebug,
						boolean isCoverage,
						boolean isDBB,
						boolean isWebUds,
						String memberName,
						String compileSource,
						String linkSource,
						String serviceLevel,
						String webMountupPath,
						String appName,
						String additionalParm);
	/**
	 * Get the JCL for the Compile CC option.
	 * 
	 * @param isDDC
	 * @param options
	 * @param isDebug
	 * @param isCoverage
	 * @return
	 */
	public String getCCOptionString(boolean isDDC, String options, boolean isDebug, boolean isCoverage, 
			String ccTestLibraryProgresslocation,
			String ccTestLibraryProgresslocationfileSuffixwithoutdotseperator);



}
