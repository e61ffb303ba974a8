package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import org.eclipse.core.runtime.Platform;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil 
{
	
	protected BufferedWriter bufferedWriter;
	/**
	 * Prefix for every generated JCL card.
	 */
	protected String ss = "//";
	protected String cobolLinkEntryFlag = "";
    /**
     * Names are appended in allocation order, four per call to writeErrorFeedbackSideFilesCard.
     */
    protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>(); // keep the sequential files that were allocated for error feedback
    
    
    protected HashMap eventFileNames;
	protected IZOSSystemImage systemImage = null;
	protected com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem cmdSubSystem = null;

	/**
	 * When false, the compile options replace the PROC parm string; when true, they are appended
	 * to the parm card instead.
	 */
	protected boolean appendCompileOptionsToParmCard = false; // This flag controls whether we
	// use CompileOptions to replace the Proc Parm String (false means do replace)         
	
	protected Vector generatedArtifactNames = new Vector();
	protected IAbstractResource generatedLogicalResource;
	
	public HashMap getEventFileNames() {
		return eventFileNames;
	}

	
	protected String getHostCodePage(IAbstractResource resource) {
		String hostCodePage = "";
		IZOSResource physicalResource = (com.ibm.ftt.resources.zos.zosphysical.IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);		
		// The adapted resource is cast to the ZOSResource implementation, so this works only for
		// resources backed by that class.
		hostCodePage = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)physicalResource).getMvsResource().getHostCp();
		// Only the IBM-930/1390 and IBM-939/1399 host code pages map to a value; every other code
		// page yields an empty string.
		if (hostCodePage.equalsIgnoreCase("IBM-930") || hostCodePage.equalsIgnoreCase("IBM-1390")) {
			hostCodePage = "VADSCP930";
		} else if (hostCodePage.equalsIgnoreCase("IBM-939") || hostCodePage.equalsIgnoreCase("IBM-1399")) {
			hostCodePage = "VADSCP939";
		} else {
			hostCodePage = "";
		}
		return hostCodePage;
	}


	/**
	 * This method returns the generated artifacts names.
	 */
	public Vector getBuildGeneratedArtifacts() 
	{
		return generatedArtifactNames;
	}
	
	/**
	 * This method returns the list of artifacts necessary to be built for this project.  
	 */
	public Vector getListToBuild(IContainer project) 
	{
		Vector retval = new Vector();
		String type = ((IAbstractResource)project).getResourceType();
		// A logical project is handled by recursing into each container member and concatenating
		// their results in member order; non-container members of a project are ignored.
		if (type.equals("LOGICAL_PROJECT"))
		{
			Vector tempV = new Vector();
			org.eclipse.core.runtime.IAdaptable[] list = project.members();
			for(int i=0;i<list.length;i++){
				IAbstractResource obj = (IAbstractResource) list[i];
				if (obj instanceof IContainer)
				{
					IContainer currentSubProject = (IContainer) obj;
					tempV = getListToBuild(currentSubProject);
					for (int j=0; j < tempV.size(); j++)
					{
						retval.add(tempV.elementAt(j));
					}
				}
			}
			return retval;
		}
		else if (type.equals("LOGICAL_SUBPROJECT"))
		{
			org.eclipse.core.runtime.IAdaptable[] list = project.members();
			for(int i=0;i<list.length;i++){
				IAbstractResource logicalResource = (IAbstractResource) list[i];
				if (logicalResource instanceof IContainer)
				{
					org.eclipse.core.runtime.IAdaptable[] memList = ((IContainer)logicalResource).members();
					for (int j=0; j < memList.length; j++)
					{
						IAbstractResource lResource = (IAbstractResource) memList[j];
						IPhysicalResource resource = (IPhysicalResource)Platform.getAdapterManager().getAdapter(lResource, IPhysicalResource.class);
						com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
						String lang="";
						if (language != null) { lang = language.getName(); }
						// Only COBOL, PLI and HLASM resources are built; a resource with no
						// language gets an empty name and is skipped.
						if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
						{
							retval.add(lResource);
						}
					}
				}
				else if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember)
				{
					IPhysicalResource resource = (IPhysicalResource)Platform.getAdapterManager().getAdapter(logicalResource, IPhysicalResource.class);
					com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
					String lang="";
					if (language != null) { lang = language.getName(); }
					if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
					{
						retval.add(logicalResource);
					}
				}
			}
			return retval;
		}
		// Any other resource type gives an empty vector.
		return retval;
	}

	/**
	 * This method returns the list of artifacts necessary to be built for this subproject.  
	 * @return Vector
	 */
	public Vector getListToBuild(ILZOSSubProject project)
	{
		// resourcesToBuild collects the members to be returned from this method
		List list = project.getChildren();
		Vector resourcesToBuild = new Vector();

		// Only partitioned data set members and direct data set members are collected; other child
		// kinds are skipped.
		for(int i=0;i<list.size();i++){
			com.ibm.ftt.projects.zos.zoslogical.ILZOSResource logicalResource = (com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) list.get(i);
			if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet)
			{ 
				List memList = ((com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet)logicalResource).getMembers();
				for (int j=0;j<memList.size();j++)
				{
					com.ibm.ftt.projects.zos.zoslogical.ILZOSResource lResource = (com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) memList.get(j);
					IPhysicalResource resource = lResource.getPhysicalResource();
					com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
					String lang="";
					if (language != null) { lang = language.getName(); }
					if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
					{
						resourcesToBuild.add(lResource);
					}
				}
			}
			else if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember)
			{
				IPhysicalResource resource = logicalResource.getPhysicalResource();
				com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
				String lang="";
				if (language != null) { lang = language.getName(); }
				if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
				{
					resourcesToBuild.add(logicalResource);
					}
				}
			}
		return resourcesToBuild;
	}

	
	/**
	 * This method will return true if runtime options are specified first before command line.  Otherwise, command line 
	 * arguments will be specified before runtime options.
	 * 
	 * When the property is not set, the result depends on the COBOL link entry flag.
	 */
	public boolean isRuntimeOptsBeforeProgramArgs(IAbstractResource resource) 
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		
		String runtimeOptsFirstProgramArgsSecond = propertiesInput.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
		// With no stored property, the order depends on cobolLinkEntryFlag: "TRUE" puts program
		// arguments first, any other value puts runtime options first.
		if (runtimeOptsFirstProgramArgsSecond == null) 
		{
			if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE"))
			{
				retval = false;
			}
			else 
			{
				retval = true;
			}
		}
		else if (runtimeOptsFirstProgramArgsSecond.equalsIgnoreCase("TRUE")) 
		{
			retval = true;
		}
		else 
		{
			retval = false;
		}
		return retval;
	}


    public java.util.Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg)
    {
    	Vector<ZOSErrorFeedbackFileLinkedWithResource> v = null;
    	Vector<ZOSErrorFeedbackFileLinkedWithResource> v2 = null;
 	
    	v2 = getErrorFeedbackXMLFileObjects();
    	// The compile feedback files and preprocess feedback files are fetched here and grouped by
    	// the three-argument variant.
    	v = getPreProcessErrorFeedbackXMLFileNames();

    	vefg = getAllGroupedXMLFileObjectsForStep(vefg, v, v2);
    	return vefg;
    }


    public java.util.Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg,Vector<ZOSErrorFeedbackFileLinkedWithResource> v, Vector<ZOSErrorFeedbackFileLinkedWithResource> v2)
    {
    	ErrorFeedbackGrouping efgElt;
    	IPhysicalResource currentPRes = null;
    	IAbstractResource currentLRes = null;
    	
    	for ( int i = 0 ; i < v2.size(); i++) 
    	{
    		if (v2.elementAt(i).getLogicalFileCompiled() != null) 
    		{
    			currentLRes = v2.elementAt(i).getLogicalFileCompiled();
    			efgElt = new ErrorFeedbackGrouping();
    			efgElt.setLogicalFileBuilt(currentLRes);
    			for (int j = 0 ; j < v.size(); j++) 
    			{
    				// Preprocess feedback files are matched to the compiled resource by reference
    				// identity, not by equals, so only the same object instance is grouped.
    				if (v.elementAt(j).getLogicalResourcePreprocessed() == currentLRes) 
    				{
    					efgElt.getGlistOfErrorFeedbackFiles().add((ZOSErrorFeedbackFileLinkedWithResource)v.elementAt(j));
    				}
    			}
    			// The compile feedback file is added after its matching preprocess files, so each
    			// group lists preprocess output first.
    			efgElt.getGlistOfErrorFeedbackFiles().add((ZOSErrorFeedbackFileLinkedWithResource)v2.elementAt(i));
    			vefg.add(efgElt);
    		}
    		// An entry with both a logical and a physical compiled file yields two separate
    		// groups, one keyed by each.
    		if (v2.elementAt(i).getPhysicalFileCompiled() != null) 
    		{
    			currentPRes = v2.elementAt(i).getPhysicalFileCompiled();
    			efgElt = new ErrorFeedbackGrouping();
    			efgElt.setPhysicalFileBuilt(currentPRes);
    			for (int j = 0 ; j < v.size(); j++) 
    			{
    				if (v.elementAt(j).getPhysicalResourcePreprocessed() == currentPRes) 
    				{
    					efgElt.getGlistOfErrorFeedbackFiles().add((ZOSErrorFeedbackFileLinkedWithResource)v.elementAt(j));
    				}
    			}
    			efgElt.getGlistOfErrorFeedbackFiles().add((ZOSErrorFeedbackFileLinkedWithResource)v2.elementAt(i));
    			vefg.add(efgElt);
    		}
    	}
    	// The passed-in vector is filled in place and returned; callers get the same instance
    	// back.
    	return vefg;
    }

	/*
	 * Allocates four sequential data sets for error feedback through FEKFERRF and
	 * writes the WSEDSF1 to WSEDSF4 DD cards for the compile step.
	 */
	private void writeErrorFeedbackSideFilesCard(Object resource,String errorFeedbackQualifier,
												 String compileStepName)
														 throws OperationFailedException
														 	{
		IZOSSystemImage zosImage;
		
		// When no system image is set, nothing is allocated and no cards are written, without any
		// error.
		if ( systemImage != null && systemImage instanceof IZOSSystemImage) 
		{
			zosImage = (IZOSSystemImage) systemImage;
			com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem cmdSubSystem = (com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(zosImage);
			String errFdbkString ="";
			String result = "";
			
			try 
			{	
				// Each of the four FEKFERRF calls allocates one data set under the same qualifier;
				// a failure on any of them throws, so the cards and names already written for
				// earlier DDs stay in place.
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			// The allocation is rejected when the returned name is null, empty, starts with
			// ":ERR:", or is 45 characters or longer; only a shorter reply is taken as the data
			// set name.
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else
			{
				// The trimmed name is recorded before the DD card is written, so it is kept in
				// errorFeedbackSequentialFileNames even when writing the card fails.
				errorFeedbackSequentialFileNames.add(result.trim());
					
				// With step "COBOL" and a returned name "USER.ERRF1" this writes "//COBOL.WSEDSF1
				// DD DSN=USER.ERRF1," followed by "//          DISP=SHR", both upper-cased.
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF1 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF2 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
				
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else 
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF3 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1); 
			}
			else
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF4 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(4,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
		}
	}

	
	public IAbstractResource getGeneratedJCL()
	{
		return generatedLogicalResource;
	}
	
	public Vector<String> getErrorFeedbackSequentialFileNames()
	{
		return errorFeedbackSequentialFileNames;
	}


	/*
	 * This method is used to determine whether to replace the original
	 * PROC parm string with the compile options when generating the JCL.
	 */
	private boolean replaceParmStringInProc()
	{
		// The result is the inverse of appendCompileOptionsToParmCard.
		if (appendCompileOptionsToParmCard == true)
		{
			return false;
		}
		return true;
	}

	/*
	 * Replaces each single quote in the token with four single quotes.
	 */
	private String adjustQuotesInTokenForJCLVar(String s)
	{
		StringBuffer sb = new StringBuffer();
		String s2="";
		
		sb.append(s);
		for (int j=0; j < sb.length();j++)
		{
			if ( sb.charAt(j) == '\'' )
			{
				s2 = s2 + "''''";
			}
			else
			{
				s2 = s2 + sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}

	/*
	 * Delegates to the variant that matches whether the compile options
	 * replace the PROC parm string.
	 */
	private boolean parmsFollowingThisStep(
							String compileProcName, 
							String compileStepName, 
							String addedStepsOptions,
							String compileOptions,
							int tokNum)
	{
		// The With-compile variant is used when compile options replace the PROC parm string, the
		// Without-compile variant when they are appended.
		if (replaceParmStringInProc())
		{
			return parmsFollowingThisStepWithCompile( 
										compileProcName, 
										compileStepName, 
										addedStepsOptions,
										compileOptions,
										tokNum);
		}
		return parmsFollowingThisStepWithoutCompile( 
									compileProcName, 
									compileStepName, 
									addedStepsOptions,
									compileOptions,
									tokNum);
	}

}
