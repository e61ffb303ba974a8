/*
 * Drives a remote generation build for the changed and added source files of a project. It
 * generates JCL through PBPsuedoJCLGenAction, writes an XML build plan through the inherited
 * element writers, runs the resulting command list against fTarget and reads the outcome back.
 * buildAsMultiCommands puts one command per file into the plan. buildAsSingleCommand emits one
 * command for one chosen file, checks for cancellation between steps and scans command output with
 * parseOutput for a marker that fails the build. After a run, compiler listings or ADATA output
 * are parsed for error feedback; the single-command path also parses the link listing, adds
 * generated members through addGenFilesToProject and deletes the build-results project. Plan
 * elements must be opened and closed in strict nesting order before createCommandList is called,
 * and buildAsSingleCommand leaves pjclGenAction and listingFolder set for those later helpers.
 */
package com.ibm.ftt.builders;

import com.ibm.etools.egl.distributedbuild.BuildException;
import com.ibm.etools.egl.distributedbuild.BuildResultsParser;
import com.ibm.etools.egl.distributedbuild.CommandOutput;
import com.ibm.etools.egl.distributedbuild.DeployData;
import com.ibm.etools.egl.distributedbuild.DirectoryProxy;
import com.ibm.etools.egl.distributedbuild.Host;
import com.ibm.etools.egl.distributedbuild.ICommandOutputList;
import com.ibm.etools.egl.distributedbuild.OutputStreamWriter;
import com.ibm.etools.egl.distributedbuild.Trace;
import com.ibm.etools.egl.distributedbuild.UserMessage;
import com.ibm.etools.egl.distributedbuild.nls.MessageConstants;
import com.ibm.etools.egl.distributedbuild.security.BuildClientApi;
import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Turns the inherited plan writers (buildplan, commands, command, host, buildscriptfile,
 * endElement, createCommandList) into a generation build; the build methods store state in the
 * fields below, so a later call on the same instance overwrites what an earlier call left there.
 */
public class PBGenerationBuilder extends PBDistributedBuilder implements IBuilderConstants {
  
   private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Acme Vendor, 5724-B67, (C) Copyright Acme Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
  
  /**
   * Target passed to commandList.run in both build paths; nothing in this class assigns it, so the
   * run receives whatever a caller or subclass has set.
   */
  protected String fTarget = null;
  protected DeployData currentDeploy = null;
  protected Host currentHost = null;
  protected DirectoryProxy currentDirectory = null;
  protected int currentFileTag = -1;
  protected String fIncludeExtensions;
  private WorkbenchPlugin workbenchPlugin = WorkbenchPlugin.getDefault();
  /**
   * Package-private return code behind setRC and getRC; buildAsSingleCommand stores -1 here when
   * parseOutput finds the failure marker. The String parameter of the same name in the build
   * methods shadows this field inside them.
   */
  int buildReturnCode = 0;
  /**
   * Utility .JCL folder inside the build-results project, set by buildAsSingleCommand when it
   * picks the file to build; deleteBuildResultsProject deletes the project that owns it, so it
   * relies on this having been set first.
   */
  protected IFolder listingFolder = null;
  /**
   * Data set name extracted by parseOutput, with any DSN= prefix and any parenthesised member
   * removed; null until output containing the marker has been parsed.
   */
  protected String dsString = null;
  /**
   * Build kind from the constructor, forwarded to each PBPsuedoJCLGenAction so that generation
   * uses the same kind as the builder.
   */
  protected int kind; 
  /**
   * Generator created on each buildAsSingleCommand call; addGenFilesToProject asks it for the
   * generated load module name, so it has to have been created before that method runs.
   */
  protected PBPsuedoJCLGenAction pjclGenAction ; 
  /**
   * Hands all arguments to PBDistributedBuilder and keeps its own copy of kind for the JCL
   * generator.
   */
  public PBGenerationBuilder(int kind, Map args, IProgressMonitor monitor,PBBuilderUtil util,String includeExtensions)
   { 
      super(kind, args, monitor,util,includeExtensions);
      this.kind = kind;
   }
    
  /**
   * Builds each changed and added file as its own command inside one build plan, runs the plan,
   * writes and logs the results, then parses each file's compiler listing. Returns false only when
   * a BuildException escapes the planning, run or results phase; otherwise listing parsing and the
   * final refresh happen even when no command list was produced.
   */
  public boolean buildAsMultiCommands(
    IProject project,
    IBuilder visitor,
    String host,
    String port,
    String envVar,
    String envValue,
    String buildlocation,
    String clean,
    String planName,
    String resultsFile,
    String force,
    String id,
    String command,
    String parms,
    String depends,
    String buildCondition,
    String buildReturnCode,
    String prefix,
    String inType,
    String outExt,
    String outType,
    int fAction,
    String compilerName1,
    String compilerName2,
    String compilerName3) {
  	
  	try
  	{
      // This local generator is a separate object from the pjclGenAction field, so
      // addGenFilesToProject does not see it; fAction and the three compiler names select what it
      // generates.
      PBPsuedoJCLGenAction pjclGenAction =new PBPsuedoJCLGenAction(fAction," "," ",null,compilerName1, compilerName2,compilerName3,kind);
      IFolder listingFolder= null;
      
      Vector changedFiles = visitor.getChangedFiles();
      Vector addedFiles = visitor.getAddedFiles();
          
      String buildScriptFileName = null;
      String projName;     
  
      // JCL is generated only for the Compile command; for any other command the loops below still
      // point each command at a <name>.jcl file without generating it here.
      if (command.equalsIgnoreCase("Compile")) {   
         pjclGenAction.run(visitor); 
      }
  
      //setup the build plan (buildplanfile and force)
      
      buildplan(planName,resultsFile); 
      // buildplan, just above, opens the plan element with the plan and results file names;
      // commands opens its child element with force as its flag. Both stay open through the loops
      // and are closed in reverse order after them.
      commands(force);    
  
      // One command element per changed file. The command parameter is reused to hold the member
      // name, cut at the first dot: PROG.cbl gives PROG, and A.B.cbl gives A.
      for (int i=0; i < changedFiles.size(); i++) {
        IResource resource = (IResource) changedFiles.elementAt(i);
        command = resource.getName();
        int j = command.indexOf(".");           
        if (j > -1) {
          command = command.substring(0,j);
        }
        projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
        // The script path is the utility .JCL folder of the build-results project plus <name>.jcl,
        // e.g. <folder>/PROG.jcl for PROG.cbl.
        listingFolder = fPBWorkspace.getUtilityFolder(projName,resource,".JCL");
        buildScriptFileName=listingFolder.getLocation().toString()+"/" + command + ".jcl"; 
    	
        // Command ids are id with the loop index appended as text, so id CMD gives CMD0, CMD1 and
        // so on; buildCondition, buildReturnCode and prefix are identical for every command.
        command(id + i, command,"","",buildCondition,buildReturnCode,prefix);
        // The user id for this host and project is upper-cased before it goes into the plan.
        host(host,port,"",fUtil.getUid(host,project).toUpperCase());
        // "host" is opened and closed here. The element order must match
        // what the command() call emits.
        endElement("host");
        // Each script is declared as TEXT, and its element is closed before the command element,
        // keeping the nesting buildplan > commands > command > host, buildscriptfile.
        buildscriptfile(buildScriptFileName,"TEXT");
        endElement("buildscriptfile");
        endElement("command");      
      }
      for (int i=0; i < addedFiles.size(); i++) {
        IResource resource = (IResource) addedFiles.elementAt(i);
        command = resource.getName();
        int j = command.indexOf(".");           
        if (j > -1) {
          command = command.substring(0,j);
        }
        projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
        listingFolder = fPBWorkspace.getUtilityFolder(projName,resource,".JCL");
        buildScriptFileName=listingFolder.getLocation().toString()+"/" + command + ".jcl"; 
    	// Ids for added files continue after the changed files, so no two commands share an id:
    	// with 2 changed files and id CMD, the first added file gets CMD2.
    	int idIndex = i + changedFiles.size();
        command(id + idIndex, command,"","",buildCondition,buildReturnCode,prefix);
        host(host,port,"",fUtil.getUid(host,project).toUpperCase());
        endElement("host");
        buildscriptfile(buildScriptFileName,"TEXT");
        endElement("buildscriptfile");
        endElement("command");      
      }    
      // Closes the two elements opened before the loops, innermost first; createCommandList below
      // reads the finished plan.
      endElement("commands");
      endElement("buildplan");
       
      // If commandList is still null after this call, the run and all results handling are
      // skipped, and only listing parsing follows.
      createCommandList();
      if (commandList != null) {
  	     // Runs every command in the plan against fTarget; a BuildException thrown here goes to
  	     // the outer catch, and the method returns false without parsing listings.
  	     ICommandOutputList output = commandList.run(fTarget);
  	     Trace.information("Done with all the builds...Handle Output --->");
  	     String results_filename = null;
  	  
  	     results_filename = resultsFile;      
  	     // resultsFile is used exactly as passed in, so a relative name resolves against the
  	     // process working directory; the single-command path moves it under the workspace
  	     // .metadata folder instead.
  	     File results = new File(results_filename);
  	     UserMessage.println(MessageConstants.U_RESULTS, results.getAbsolutePath()); 
  	  
  	     OutputStreamWriter ps = null;
  	     try {
  	       // Serialises the command output as UTF-8 XML into the results file, replacing any
  	       // earlier content; an IOException is only logged, and the parser below still reads
  	       // whatever is on disk.
  	       ps = new OutputStreamWriter(new FileOutputStream(results), "UTF-8");
  	       output.toXML(ps);   
  	         
  	       // Refresh the results file in the workspace so that other tools can see it.
  		 IFile file = ((IContainer)PBPlugin.getDefault().getS390Workspace().getRoot()).getFile((project.getFullPath().append(results.getName())));
  		 // The workspace file is looked up as the project path plus the results file's bare name,
  		 // so the refresh reaches the file only when it sits directly in the project.
  		 try{
  		   if(file != null){
  		 	file.refreshLocal(IResource.DEPTH_ONE , null);
  		   }  
  	       }catch (CoreException ce)
  		 {
  		 	 PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while doing Refresh Local" + ce);
  		 }	      	  	 
  	     }
  	     catch (java.io.IOException e)
  	     {
  	  	   PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.builders.PBGenerationBuilder:IO exception while writing file " + e);
  	     }  
  	     PBPlugin.writeMsg(7,"...results should be in :" + resultsFile);
  	     // The results are read back from the file rather than taken from the in-memory output, so
  	     // what gets logged is what was written.
  	     BuildResultsParser resultsParser = new BuildResultsParser(resultsFile);
  	  
  	     if (resultsParser != null) 
  	     {	  	   
  	   	   try
  	   	   {
  	     	 // A parse failure is only logged; getBuildResults is still called afterwards, and a
  	     	 // null result from it is logged as well.
  	     	 resultsParser.process();  	   	   	
  	   	   } 
  	       catch (BuildException e) 
  	   	   {
  	   	 	 PBPlugin.writeMsg(7, e.getMessage());	   	   	
  	   	   }
  	   	 
  	       ICommandOutputList outList = resultsParser.getBuildResults();
  	       if (outList != null)
  	   	   {
  	   	     // For each command, its name, return code and both output streams go to the plug-in
  	   	     // log at level 7, between lines naming the command.
  	   	     java.util.Enumeration cmdOutputObjects = outList.getCommandOutput();
  	   	     if (cmdOutputObjects!=null) 
  	   	     {
  	   	       CommandOutput cmdOutput = null;
  	   	       while (cmdOutputObjects.hasMoreElements())
  	   	       {
  	   	   	     cmdOutput = (CommandOutput)cmdOutputObjects.nextElement();
  	   	   	     PBPlugin.writeMsg(7,"* Command = " + cmdOutput.getCommand());
  	   	   	     PBPlugin.writeMsg(7,"* return code = " + cmdOutput.getReturnCode());
  	   	   	     PBPlugin.writeMsg(7,"* standard error = ");		
  	   	   	     PBPlugin.writeMsg(7,new String(cmdOutput.getStandardError()));	
  	   	   	     PBPlugin.writeMsg(7,"* standard output = ");		
  	   	   	     PBPlugin.writeMsg(7,new String(cmdOutput.getStandardOutput()));	
  	   	   	     PBPlugin.writeMsg(7,"* end of command = " + cmdOutput.getCommand());
  	   	       }
  	   	     } 
  	   	     else 
  	   	     {
  	   	   	   PBPlugin.writeMsg(7,"** cmdOutputObjects was null");
  	   	     }	   	   	
  	   	   } 
  	       else 
  	   	   {
  	   	     PBPlugin.writeMsg(7,"** outList was null");
  	   	   }
  	     }
      }
  	}
  catch(BuildException be) 
  {
  	// Any BuildException from planning, running or results handling ends up here; listings are
  	// then not parsed and the project is not refreshed.
  	PBPlugin.writeMsg(7, be.getMessage());
  	return false;
  }
  // now parse the listings
  IProgressMonitor monitor = null;
  Vector changeFiles = visitor.getChangedFiles();
  Vector addFiles = visitor.getAddedFiles();
  String listing = "";
  for (int i=0; i< changeFiles.size(); i++) {
  	 IResource resource = (IResource) changeFiles.elementAt(i);
  	 // When the project carries mark 'r' but not 'l', the .SYSPRINT listing named through fUtil is
  	 // parsed remotely; otherwise the local .lst listing is parsed.
  	 if (fPBWorkspace.testMark(project,'r') &&
  	    !fPBWorkspace.testMark(project,'l')) 
  	 {
  	 	  listing=fUtil.getListingName(resource,".SYSPRINT","");
          fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
  	 } else {
        fPBWorkspace.parseCompilerListing(resource,".lst"," ",monitor);
     }  	
  }  
  // Added files get the same choice between remote and local listing as the changed files.
  for (int i=0; i<addFiles.size(); i++) {
  	 IResource resource = (IResource) addFiles.elementAt(i);
  	 if (fPBWorkspace.testMark(project,'r') &&
  	    !fPBWorkspace.testMark(project,'l')) 
  	 {
  	 	  listing=fUtil.getListingName(resource,".SYSPRINT","");
  	 	  fPBWorkspace.parseRemoteCompilerListing(resource,listing,monitor);
  	 }
  	 else
  	 {    
   	  	fPBWorkspace.parseCompilerListing(resource,".lst"," ",monitor);
  	 }  
  }  
  
  try 
  {
    // Refreshes one level deep, so new files directly under the project become visible; a refresh
    // failure is ignored, and the method still returns true.
    project.refreshLocal(IResource.DEPTH_ONE,null);
  }
  catch(CoreException ce) {}
  return true;
}
  
  /**
   * Splits output on whitespace and looks for the first token starting with CCUI-011. After it,
   * the first later token starting with CCUEXT= or DSN= is cut down to a data set name and stored
   * through setDSString, e.g. DSN=USER.LOAD(PROG) gives USER.LOAD. Returns -1 once the marker is
   * seen, even if no such token follows, and 0 when the marker is absent; only the first marker
   * counts.
   */
  public int parseOutput(String info) 
  {
		StringTokenizer tokenizer = null;
	    tokenizer = new StringTokenizer(info);
	    String token = "";
	    int returnCode = 0;
	    String dsToken = "";
	    while(tokenizer.hasMoreTokens()) 
	    {	   
	      token = tokenizer.nextToken();
	      dsToken = "";
	      if (token.startsWith("CCUI-011")) 
	      {
	         while(tokenizer.hasMoreTokens()) 
	         {
	        	dsToken = tokenizer.nextToken();
	        	if ((dsToken.startsWith("CCUEXT=")) || dsToken.startsWith("DSN="))
	        	{
	        		// A CCUEXT= token without DSN= inside keeps its prefix: CCUEXT=X(Y) has no
	        		// DSN= index, so it becomes CCUEXT=X after the member cut below.
	        		int index = dsToken.indexOf("DSN=");
	        		if (index > -1)
	        			dsToken = dsToken.substring(index+4);
	        	    // Drops the member part, which is everything from the first opening
	        	    // parenthesis on.
	        	    int index1 = dsToken.indexOf("(");
			   	 	if (index1 > -1)
			   	 		dsToken = dsToken.substring(0,index1);
				    setDSString(dsToken);
	        		break;	     	 	
	        	}
	        		
	         }
	         // The marker alone decides failure: -1 is returned whether or not a data set token
	         // was found after it.
	         returnCode = -1;
	         break;
	      }
	    }
	    
	    return returnCode;
  }
  	
  /**
   * Within this class, only buildAsSingleCommand calls setRC, and only with -1; nothing here sets
   * the code back to 0, so once a failure is recorded getRC keeps returning -1 on this instance.
   */
  public void setRC(int j)
  {
  	buildReturnCode = j;
  }
  
  public int getRC() 
  {
    return buildReturnCode; 	
  }
   /**
    * Receives the cut-down data set name from parseOutput; getDSString returns null until some
    * output contained both the marker and a DSN= or CCUEXT= token.
    */
   public void setDSString(String dsName) {
    	dsString = dsName;	
   }
   public String getDSString() 
   {
   	return dsString;
   }
   
   /**
    * Adds to the project the data set members produced for each changed file. The extensions named
    * by the FileExt1, FileExt4 and FileExt6 resources select the COBOL, PLI or ASM property keys
    * for the listing and object deck members, which are named after the file. The load module
    * member is named by pjclGenAction. An empty changedFiles passes an empty array to
    * addResourceToProject.
    */
   protected void addGenFilesToProject(Vector changedFiles,Vector addedFiles,IProject project)
   {
   	String ext = "";
   	String property = "";
   	String resName = "";
   	int i,j,k;
   	PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
    // The project's system is needed to turn data set names into workspace resources.
    PBSystem system = resUtil.findSystem(project);

      IResource res;
      Vector genResources = new Vector();
      Vector properties = new Vector();
      ZOSResourceIdentifier id;
            
      if (!changedFiles.isEmpty()) {
         for ( i = 0; i < changedFiles.size(); i++) {
            IResource resource = (IResource) changedFiles.elementAt(i);

            if (resource instanceof IFile) 
            {
               ext = resource.getFileExtension();
               resName = resource.getName();
               // The member name is the file name before its first dot, e.g. PROG.cbl gives PROG.
               k=resName.indexOf(".");
               if (k > -1) {
               	resName=resName.substring(0,k);
               }   
               	   
            }
            if (ext.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) 
            {	
            	// Each entry is a property value followed by the member in parentheses: with
            	// COBOL.COMPILE.LISTINGOUTPUT set to USER.LISTING, PROG.cbl yields
            	// USER.LISTING(PROG). getPropertyOrOverride lets the resource's override take the
            	// place of the general value.
            	properties.add(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT",resource)+"("+resName+")");
            	properties.add(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK",resource)+"("+resName+")");  
            	// The load module member takes the generator's name rather than the file name, so
            	// it can differ from the source member.
            	properties.add(fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE",resource)+
            			"("+pjclGenAction.getGeneratedLoadModName()+")"); 
            }
            else if (ext.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) 
            {
               
            properties.add(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT",resource)+"("+resName+")");  
                     properties.add(fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK",resource)+"("+resName+")"); 
                     properties.add(fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE",resource)+
                        "("+pjclGenAction.getGeneratedLoadModName()+")");   
                    }
                   
            else if (ext.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt6"))) 
            {	
            properties.add(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.LISTINGOUTPUT",resource)+"("+resName+")");  
                     properties.add(fPBWorkspace.getPropertyOrOverride("ASM.ASSEMBLE.OBJECTDECK",resource)+"("+resName+")"); 
                     properties.add(fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE",resource)+
                        "("+pjclGenAction.getGeneratedLoadModName()+")");   
                     }
         }
         // Each collected name is resolved through ZOSResourceIdentifier. A null result from
         // toIResource(true) is skipped, and a CoreException drops only that one name.
         for(j=0; j< properties.size(); j++) 
         {
           try 
           {
           	property = (String) properties.elementAt(j);
           	id = new ZOSResourceIdentifier(property,system);
           	res = id.toIResource(true);
            if ( res != null) 
            {
               genResources.add(res);
            }        	 
           }  
           catch(CoreException ce) {
           	System.out.println("******* In Core Exception *****");
           }
         } // end for j
      } // end if
     // All resolved resources are added in one call under the project's name; a CoreException
     // there is ignored.
     IResource [] resources = new IResource[genResources.size()];
     genResources.copyInto(resources);
     try {
      fPBWorkspace.addResourceToProject(resources, project.getName());
     }
     catch(CoreException ce) {}

   }
  /**
   * Deletes the whole project that contains listingFolder. Force is true, so resources out of sync
   * with the file system do not stop the deletion; any failure is ignored.
   */
  public void deleteBuildResultsProject() 
  {
 	  IProject proj1 = listingFolder.getProject();
      try 
      {
      	proj1.delete(true,null);  
      }
      catch(CoreException ce) {}
  }
  /**
   * Builds one member with a single-command plan. It generates JCL, picks the file whose .jcl is
   * submitted, registers credentials with BuildClientApi, runs the plan and checks the output with
   * parseOutput. It returns false on a cancelled checkpoint, a BuildException, the output marker,
   * or, in remote mode, a file whose two DB2 or two CICS properties are both TRUE. Otherwise it
   * parses listings and link output, adds generated members, deletes the build-results project and
   * refreshes the project.
   */
  public boolean buildAsSingleCommand(
    IProject project,
    IBuilder visitor,
    String host,
    String port,
    String envVar,
    String envValue,
    String buildlocation,
    String clean,
    String planName,
    String resultsFile,
    String force,
    String id,
    String command,
    String parms,
    String depends,
    String buildCondition,
    String buildReturnCode,
    String prefix,
    String inType,
    String outExt,
    String outType,
    int fAction,
    String compilerName1,
    String compilerName2,
    String compilerName3) {
  	
  	try
  	{
  	  // The notifier wraps the inherited monitor; whenever checkCancel returns false at one of the
  	  // checkpoints below, this method returns false at once.
  	  PBBuildNotifier notifier = new PBBuildNotifier(monitor,project);	 
  	  notifier.begin();
      pjclGenAction = new PBPsuedoJCLGenAction(fAction," "," ",null,compilerName1,compilerName2, compilerName3,kind);
  	
      IResource resource = null;
      boolean kill=false;
      Vector changedFiles = visitor.getChangedFiles();
      Vector addedFiles = visitor.getAddedFiles();
      
      String buildScriptFileName = null;
      String projName = "";

      if (!notifier.checkCancel()) {
    	  return false;
      }
      // Progress is reported with worked at the fixed amounts 2000, 5000, 7000 and 9000 as each
      // phase finishes.
      monitor.worked(2000);
  	
      if (command.equalsIgnoreCase("Compile")) {
         if (!notifier.checkCancel()) {
        	 return false;
         }	
         PBPlugin.writeMsg(7,"PBGenerationBuilder#buildAsSingleCommand():"+
        	                "Build Command: Compile");
         // For Compile, the first added file is used if there are any, otherwise the first changed
         // file, so at least one file has to be present; resultsFile is left as passed in.
         pjclGenAction.run(visitor); 
         if (addedFiles.isEmpty()) 
         {	
           resource = (IResource) changedFiles.elementAt(0);           
         }
         else 
         {
           resource = (IResource)addedFiles.elementAt(0);        	
         } 
         command = resource.getName();
         int i = command.indexOf(".");    
         if (i > -1) {          
         	command = command.substring(0,i);
         }
         projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
         listingFolder = fPBWorkspace.getUtilityFolder(projName,resource,".JCL");
         buildScriptFileName=listingFolder.getLocation().toString()+"/" + command + ".jcl";      	
      } else if (command.equalsIgnoreCase("CompileandLink")) {
      	if (!notifier.checkCancel()) {
      		return false;
      	}
        PBPlugin.writeMsg(7,"PBGenerationBuilder#buildAsSingleCommand():"+
        		                "Build Command: Compile and Link");
         pjclGenAction.run(visitor);  
         if (changedFiles.isEmpty() && !addedFiles.isEmpty()) {
         	PBPlugin.writeMsg(7,"No Changed Files");
         	int j=addedFiles.size();
            resource = (IResource) addedFiles.elementAt(j-1);
            command = resource.getName();
            int i = command.indexOf(".");        
            if (i > -1) {           
            	command = command.substring(0,i);
            }            
            projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
            listingFolder = fPBWorkspace.getUtilityFolder(projName,resource,".JCL");
            buildScriptFileName=listingFolder.getLocation().toString()+"/" + command + ".jcl";
            // resultsFile becomes the workspace location plus .metadata plus the given name, and
            // the writing and reading later on use that path.
            resultsFile = Platform.getLocation().addTrailingSeparator().append(".metadata").
            	addTrailingSeparator().toOSString()+"/"+resultsFile;             	              
         } else {
         	
         	PBPlugin.writeMsg(7,"PBGenerationBuilder#buildAsSingleCommand():"+
         			                        "No Added Files");
         	int j=changedFiles.size();
            resource = (IResource) changedFiles.elementAt(j-1);
            command = resource.getName();
            int i = command.indexOf(".");           
            if (i > -1) {              
            	command = command.substring(0,i);
            }            
            projName = PBPlugin.getResource("%PBWorkspace.buildResultsProj");
            listingFolder = fPBWorkspace.getUtilityFolder(projName,resource,".JCL");
            buildScriptFileName=listingFolder.getLocation().toString()+"/" + command + ".jcl";
            resultsFile = Platform.getLocation().addTrailingSeparator().append(".metadata").
            	addTrailingSeparator().toOSString()+"/"+resultsFile;             	     
         }      
      } 
      if (!notifier.checkCancel()) {
      	return false;
      } 
      monitor.worked(5000);
      
      // In remote mode (mark 'r' without 'l'), the command prefix is replaced by the listing name
      // that fUtil builds for the chosen resource.
      if (fPBWorkspace.testMark(project,'r') &&
      	      !fPBWorkspace.testMark(project,'l'))
      {
      	prefix = fUtil.getListingName(resource,"","");
      }
      
      if (!notifier.checkCancel()) {
    	  return false;
      }
      // Host and port are read from the resource's BUILD.SERVER and BUILD.PORT property or
      // override, replacing the values passed in.
      host = fPBWorkspace.getPropertyOrOverride("BUILD.SERVER",resource);
      port = fPBWorkspace.getPropertyOrOverride("BUILD.PORT",resource);
      if (host!= null && !host.equalsIgnoreCase("") && port!=null && port.equalsIgnoreCase(""))
      {}
      // The user id and password are upper-cased; a client entry is added only when host, id and
      // password are all non-null, and it is removed after the output check passes.
      String userId = fUtil.getUid(host,project).toUpperCase();
      String passWord = fUtil.getPW(host).toUpperCase();
      BuildClientApi securityClient = null;
      if (host!=null && userId!=null && passWord!=null) 
      {
        securityClient = new BuildClientApi();
        securityClient.addClient(userId,host,passWord); 
      } 
      // setup the build plan (buildplanfile and force)
      buildplan(planName,resultsFile);  	
      commands(force);
      
      // setup the command (id, command, parameter and whether condition)
      command(id,command,"","",buildCondition,buildReturnCode,prefix);
      // Same nesting as in the multi-command path, but with a single command whose id is id
      // unchanged; every element is then closed innermost first.
      host(host,port,"",fUtil.getUid(host,project).toUpperCase());    
      endElement("host");
      buildscriptfile(buildScriptFileName,"TEXT");
      endElement("buildscriptfile");
      endElement("command");
      endElement("commands");
      endElement("buildplan");        	              

      // Builds commandList from the finished plan; if it is null, nothing runs, and the method
      // returns true once the cancellation check passes.
      createCommandList();
      // Now run it (if command list is not empty)
      if (!notifier.checkCancel()) {
    	  return false;
      }
      
      if (commandList != null) 
      {   
  	    PBPlugin.writeMsg(7,"PBGenerationBuilder#buildAsSingleCommand():Start Build");
  	    kill = true;
  	    if (!notifier.checkCancel()) {
  	    	return false;
  	    }
  	    // Runs the plan against fTarget; cancellation is checked only before and after the call,
  	    // not during it.
  	    ICommandOutputList output = commandList.run(fTarget);
  	    kill=false;
  	  	if (!notifier.checkCancel()) {
  	  		return false;
  	  	}
  	    PBPlugin.writeMsg(7,"PBGenerationBuilder#buildAsSingleCommand():"+
  	        		                         "Done with Build, deal with Output");
  	
         
  	    String results_filename = null;  	
  	    results_filename = resultsFile;      
  	    File results = new File(results_filename);  	  
  	    UserMessage.println(MessageConstants.U_RESULTS, results.getAbsolutePath());
  	
  	    OutputStreamWriter ps = null;
  	  	if (!notifier.checkCancel()) {
  	  		return false;
  	  	}	    
  	    try {
  	      // Writes the output as UTF-8 XML; an IOException is only logged, and the build goes on
  	      // to the output check.
  	      ps = new OutputStreamWriter(new FileOutputStream(results), "UTF-8");
  	      output.toXML(ps);            
  	    } catch (java.io.IOException e) { 	      
  	    PBPlugin.writeMsg(4,"Error Writing file");   	      
  	   }
  
  	   // buildRC is overwritten for each command, so only the last command's output decides; this
  	   // plan holds a single command.
  	   java.util.Enumeration commandOutput = output.getCommandOutput();
  	   int buildRC = 0; 
  	   while(commandOutput.hasMoreElements()) {
  	   	 buildRC=parseOutput(((CommandOutput) commandOutput.nextElement()).getStandardOutput());
  	   }
  	   // A -1 is stored through setRC, and false is returned before any listing is parsed; the
  	   // extracted data set name stays available through getDSString.
  	   if (buildRC == -1)
  	   {
  	     setRC(-1);
  		 return false;
  	   }
  	
  	   if (securityClient!=null) 
  	   {
  	     securityClient.remClient(userId,host);
  	   }
  	   
  	  	Vector changeFiles = visitor.getChangedFiles();
  	 	Vector addFiles = visitor.getAddedFiles();
  	 	String listing = "";
        
  	  	if (!notifier.checkCancel()) {
  	  		return false;
  	  	}	
  	 	monitor.worked(7000);	
  	 
  	    int stepVectorSize = 0;
  	    String db2Coprocess = "";
  	    String cicsTranslate= "";
  	    String cicsRuntime="";
  	    String db2Runtime="";
  	 	PBPlugin.writeMsg(7, "Parse Listing for Error Feedback");
  	 	// A file's extension is taken as the text after its first dot, so A.B.cbl gives B.cbl.
  	 	if (!changeFiles.isEmpty()) {
  	 		for (int i=0; i< changeFiles.size(); i++) {
  	 			resource = (IResource) changeFiles.elementAt(i);
  	 		    String fileExt = resource.getName();
  	 		    int j=fileExt.indexOf(".");
  	 		    if (j > -1) {
  	 		    	fileExt=fileExt.substring(j+1);
  	 		    }
  	 		    
  	 		    // Remote mode reads DB2 and CICS persistent properties for the extensions named by
  	 		    // FileExt1 and FileExt4, then parses ADATA output; local mode parses the .lst
  	 		    // listing instead.
  	 		    if (fPBWorkspace.testMark(project,'r') &&
  	 		      !fPBWorkspace.testMark(project,'l')) 
  	 		    {
                   QualifiedName qname0=null;
                   QualifiedName qname1=null;
                   QualifiedName qname2=null;
                   QualifiedName qname3=null;            
                   if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) 
                   {                   
                    qname0 = new QualifiedName(PBPlugin.PB_ID,"COBOL.DB2.USEDB2");
                    qname1 = new QualifiedName(PBPlugin.PB_ID,"COBOL.DB2.PRECOMPILER"); 	               
                   }
                   if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) 
                   { 
                    qname0 = new QualifiedName(PBPlugin.PB_ID,"PLI.DB2.USEDB2");
                    qname1 = new QualifiedName(PBPlugin.PB_ID,"PLI.DB2.PRECOMPILER");
                   }  	            
                   // Files with the ASM extension skip the DB2 and CICS checks entirely.
                   if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtASM"))) 
                   {}  else {	  	      
            	      try 
            	      {         	         
            	         if ((qname0 != null) && (qname1 != null))
            	         {
            		      db2Coprocess = resource.getPersistentProperty(qname1);
            		      db2Runtime = resource.getPersistentProperty(qname0);
            	         }  
            	      } 
            	      catch (CoreException e)
            	      {
            		    PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while getting DB2 persistent properties" + e);
            		  }
            	      // When the DB2 use and precompiler properties both read TRUE, ignoring case,
            	      // the build returns false here, before ADATA parsing, link listing parsing
            	      // and adding generated members.
            	      if ((db2Coprocess!=null) && (db2Runtime!=null) &&
            		      (db2Runtime.equalsIgnoreCase("TRUE")) &&
            		      (db2Coprocess.equalsIgnoreCase("TRUE")))
            		  {            	             	
            		      return false;            		
            		  }
            	      if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) 
                      {                   
            	         qname2 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.SEPTRANSLATOR");
            	         qname3 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.USECICS");    	               
                      }
                      if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) 
                      { 
            	         qname2 = new QualifiedName(PBPlugin.PB_ID,"PLI.CICS.SEPTRANSLATOR");
            	         qname3 = new QualifiedName(PBPlugin.PB_ID,"PLI.CICS.USECICS");
                      }  	
                      try 
                      {         	         
            	         if ((qname2 != null) && (qname3 != null))
            	         {
            		       cicsTranslate = resource.getPersistentProperty(qname2);
            		       cicsRuntime = resource.getPersistentProperty(qname3);
            	         }  
                      } 
                      catch (CoreException e)
                      {
            		     PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while getting CICS persistent properties" + e);
                      }
            	      // Same rule for CICS: when the separate translator and CICS use properties
            	      // are both TRUE, the build ends with false.
            	      if ((cicsTranslate!=null) && (cicsRuntime!=null) &&
            		     (cicsTranslate.equalsIgnoreCase("TRUE")) &&
            		     (cicsRuntime.equalsIgnoreCase("TRUE")))
            		  {            	             	
            		      return false;            		
            		  }	                     	   	            	  	
                   }//end if asmfileext   
                   // For the PLI, PLIV, CBL and COB extensions, ADATA output is parsed with the
                   // resource passed as both source and target; a CoreException is logged, and the
                   // loop continues.
                   if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI")) ||
                       fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLIV")) ||
                       fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) ||
                       fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))) {
                   	try {
                   	   fPBWorkspace.parseAdataOutput(resource,resource,"","","",null);
                    }
                    catch( CoreException ce){
                    	PBPlugin.writeMsg(4,
                    		                  "*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while trying to parseAdata output" 
                    		                  + ce);
                    } 
       	           }       	  	  
  	 		  
  	 		    } 
  	 		    else 
  	 		    {
  	 			 // Local mode parses the .lst compiler listing for the file.
  	 			 fPBWorkspace.parseCompilerListing(resource,".lst"," ",monitor);
  	 		    }
  	 		}
  	 	 } // end if	
  	
  	        
  	 	// Added files go through the same remote and local handling as changed files, so the same
  	 	// early returns apply to them.
  	 	if (!addFiles.isEmpty())  	 	
  	 	{
  	 	    for (int i=0; i<addFiles.size(); i++) 
  	 	    {
  	 		  resource = (IResource) addFiles.elementAt(i);
  	 		  String fileExt = resource.getName();  	 		
  	 		  int j=fileExt.indexOf(".");
  	 		  if (j > -1) {
  	 			fileExt=fileExt.substring(j+1);
  	 		  }
  	 		  if (fPBWorkspace.testMark(project,'r') &&
  	 		    !fPBWorkspace.testMark(project,'l'))  	 		
  	 	      {
  	 		   QualifiedName qname0=null;
  	           QualifiedName qname1=null;
               QualifiedName qname2=null;
               QualifiedName qname3=null; 
             
              if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) 
               {                   
                  qname0 = 	new QualifiedName(PBPlugin.PB_ID,"COBOL.DB2.USEDB2");
                  qname1 = 	new QualifiedName(PBPlugin.PB_ID,"COBOL.DB2.PRECOMPILER"); 	               
               }
              if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) 
               { 
                  qname0 = new QualifiedName(PBPlugin.PB_ID,"PLI.DB2.USEDB2");
                  qname1 = new QualifiedName(PBPlugin.PB_ID,"PLI.DB2.PRECOMPILER");
               }  	            
 			  if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtASM")))
               {}
               else
 			   {	  	      
 			    	try 
 			    	{         	         
 			    		if ((qname0 != null) && (qname1 != null))
 			    		{
 				                          
 			    		  db2Coprocess = resource.getPersistentProperty(qname1);
 				          db2Runtime = resource.getPersistentProperty(qname0);
 				          
 				          				          
                        }  
 			    	} 
 			    	catch (CoreException e)
 			    	{
 			    		PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while getting DB2 persistent properties" + e);
 			    	}
                    if ((db2Coprocess!=null) && (db2Runtime!=null) &&
               		      (db2Runtime.equalsIgnoreCase("TRUE")) &&
               		      (db2Coprocess.equalsIgnoreCase("TRUE")))
               	    {
               	      return false;           		
               	    }
  			        if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt1"))) 
                     {                   
  			           qname2 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.SEPTRANSLATOR");
  			           qname3 = new QualifiedName(PBPlugin.PB_ID,"COBOL.CICS.USECICS");    	               
                     }
                     if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBJCLGenAction.FileExt4"))) 
                     { 
  			           qname2 = new QualifiedName(PBPlugin.PB_ID,"PLI.CICS.SEPTRANSLATOR");
  			           qname3 = new QualifiedName(PBPlugin.PB_ID,"PLI.CICS.USECICS");
                     }  	
                     try 
                     {         	         
  			            if ((qname2 != null) && (qname3 != null))
  			            {
  				          	cicsTranslate = resource.getPersistentProperty(qname2);
  					        cicsRuntime = resource.getPersistentProperty(qname3);
  				          				          
  			            }  
  			        } 
  			        catch (CoreException e)
            	    {
  			        	PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while getting CICS persistent properties" + e);
            	    }
                    if ((cicsTranslate!=null) && (cicsRuntime!=null) &&
               		      (cicsTranslate.equalsIgnoreCase("TRUE")) &&
               		      (cicsRuntime.equalsIgnoreCase("TRUE")))
               	    {
               	      return false;           		
               	    }	 
              } //end if asmfileext
               
 			   if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtPLI")) ||
                   fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLIV")) ||
                   fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCBL")) ||
                   fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBResourceNavigator.FileExtCOB"))) {
                   try {                      
                   	  fPBWorkspace.parseAdataOutput(resource,resource,"","","",null);
                   }
                   catch(CoreException ce) { 
                      PBPlugin.writeMsg(4,"*** com.ibm.ftt.ui.builders.PBGenerationBuilder: Core exception while parsing adata output" + ce);
                   }
               }
  			   
          	 } // end PB REMOTE ON
          	 else
          	 {
          		 fPBWorkspace.parseCompilerListing(resource,".lst"," ",monitor);
          	 }
  	 	   }  // end for  	 		
  	 	}// end if	
  	 	// The link listing is read once for the whole project, from LKED.SYSPRINT in the listing
  	 	// folder named by fUtil.
  	 	listing=fUtil.getListingFolderName()+"/"+"LKED"+".SYSPRINT";
   	 	fPBWorkspace.parseRemoteLinkListing(project,listing,monitor);
  	 	
  	  	if (!notifier.checkCancel()) {
  	  		return false;
  	  	}	
        monitor.worked(9000);
        // Generated members are added only after all listings are parsed; the build-results
        // project holding the .JCL folder is then deleted, using the listingFolder set when the
        // file was chosen.
        addGenFilesToProject(changeFiles,addedFiles,project); 
        deleteBuildResultsProject();
        try 
        {
          // A failed refresh is logged, and the method still returns true.
          project.refreshLocal(IResource.DEPTH_ONE,null);
        }
        catch(CoreException ce) 
        {
        	 PBPlugin.writeMsg(4,"PBGenerationBuilder#buildAsSingleCommand():Refresh Failed");
        }
      } 
      // end if commandList
    
   } 
  //end try
   catch(BuildException be) 
   {
  	 // A BuildException at any step before this point is logged at level 7 and ends the build with
  	 // false.
  	 PBPlugin.writeMsg(7, be.getMessage());
  	 return false;
   }
   return true;
  }
}
