/*
 * Contract for build utilities that Activator.getBuildUtil selects by resource type from buildUtil
 * extensions. It covers language and CICS checks, assembling compile and preprocessor options and
 * environment variables, syntax check, dependency and compile-error processing, and build output
 * cleanup. The setters set flags and the progress monitor on the implementation.
 */
package com.ibm.ftt.services.util;

import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IBuildUtil {

	/**
	 * These four checks take an IResource parameter named project, although other methods take a
	 * source file or resource.
	 */
	public boolean isCICSFile(IResource project);

	public boolean isCobolType(IResource project);

	public boolean isPliType(IResource project);

	public boolean isPLICICSFile(IResource project);

	/**
	 * The flags choose between local and remote SYSLIB handling and between build and other
	 * compiles.
	 */
	public String getCompileOptions(
		IResource project,
		boolean isLocalSyslib,
		boolean isRemoteSyslib,
		boolean isBuild);
	
	public boolean isRemote(IResource resource);

	public String getCOBOLCICSSyntaxSelectionFromProperties(IResource project);

	public String getPreProcessorOptions(
		IResource project,
		boolean isRemoteSyslib,
		boolean isRemoteLink);

	/**
	 * Returns a raw Vector; its element type is set by the implementation.
	 */
	public Vector getEnvVars(
		IResource project,
		boolean isRemoteSyslib,
		boolean isRemoteLink,
		IResource logicalMember);

	public boolean isIncdirPctSyslibPctInLocalRmtCompOpts(
		String localRmtCompOpts);

	public String convertRmtSyslibToIncdir(
		IResource sourceFile,
		String localRmtCompOpts);

	public String getPLICICSSyntaxSelectionFromProperties(IResource project);
	
	public boolean isPreProcChecked(
		IResource project,
		boolean isRemoteSyslib,
		boolean isRemoteLink);

	public Vector adjustEnvVarsForCompileAndLink(
		IResource project,
		Vector envVars);
	
	/**
	 * Returns the variables left after dropping those named in unwantedPercentVars.
	 */
	public Vector removePercentVarsFromEnv(Vector vars, String[] unwantedPercentVars);
	
	public void performSyntaxCheck(IResource project);
	
	public void processDependenciesFromCompile(IResource resource, Vector<LocalResourceFileNamePackage> dependencies, String resultsDir);

	public void setIsLocalSyntaxCheck(boolean isLocalSyntaxCheck);
	
	public void setIsBidiSupportForOutputNeeded(boolean isBidiSupportForOutputNeeded);
	
	public void setInvokePLIMacro(boolean invokePLIMacro);
	
	public void setMonitor(IProgressMonitor monitor);
	
	/**
	 * Takes its own monitor, separate from the one passed to setMonitor.
	 */
	public void processCompileErrors(IResource resource, String errorXmlPath, IProgressMonitor monitor);
	
	public void deleteBuildOutputFolder(IResource resource);
	
	public Vector dataDefinitionsToVectorOfStrings(IResource targetResource, String tempPathMapFile, boolean isLocalBuild, boolean isRemoteSyslib);
	
	public Vector<PreprocessorGroupOfProperties> getUserPreprocOptions(IResource sourceFile);

};
