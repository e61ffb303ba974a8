/*
 * Builds a JCL job for compiling z/OS resources. Each run overload first collects the resources to
 * compile, then drives one generation helper through opening a stream, writing a job card, writing
 * a compile step and closing. Physical resources go through genUtil and logical ones through
 * logicalGenUtil. Each write happens only if the step before it returned true. Afterwards the run
 * stores the error-feedback XML names, preprocess names and event file names the helper reports,
 * which callers read through the getters once run has returned.
 */
package com.ibm.ftt.ui.actions.jcl.internal.utils;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMemberImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSetImpl;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBPsuedoJCLGenAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants {
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	protected IEditorDescriptor editorDescriptor;

	protected TreeViewer fViewer;
	protected int fAction;
	Vector xTempResourceVector;
	/**
	 * Rebuilt at the start of every run overload and holds the list the compile step receives,
	 * except in the Vector overload, which compiles its own filtered list instead.
	 */
	Vector xResourceVector;
	
	public Vector xStepNumVector;
	public Vector xPreStepNumVector = new Vector();
	public Vector xTransStepNumVector = new Vector();
	Vector xDSNMemberNameVector;
	/**
	 * Serves only the physical-resource overload; logicalGenUtil below serves the logical ones.
	 * Both live as long as this action, so the names read back belong to the latest run on this
	 * instance.
	 */
	protected ZOSGenerationUtil genUtil = new ZOSGenerationUtil();
	protected ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();
	
	protected String fVerb;
	protected Shell shell;
	
	protected int fKind;
	public int rc = 0;
	public String generatedLoadModuleName = "";
	protected String UserID = null;
	/**
	 * The language manager.
	 */
	protected ILanguageManager manager = LanguageManagerFactory.getSingleton();
	
	/**
	 * These three start as empty collections so the getters return something other than null
	 * before any run; a run replaces them with the helper's results.
	 */
	protected Vector xmlLinkedFileNames = new Vector();
	protected Vector preProcessXmlFileNames = new Vector();
    protected HashMap eventFileNames = new HashMap();
	public PBPsuedoJCLGenAction() 
	{
		super(""); //$NON-NLS-1$
	}
	
	public void run(IPhysicalResource resource) 
	{   
	    boolean myrcOkay = true;
	    xResourceVector = new Vector();
	    // Only files are added, so any other physical resource leaves the list empty, yet the job
	    // card and compile step are still attempted for it.
	    if(resource instanceof IPhysicalFile)
	    {
	        xResourceVector.addElement(resource);
	    }

	    // The steps are chained by myrcOkay, so a failed open skips the job card and compile step,
	    // and a failed job card skips the compile step.
	    if (myrcOkay) 
			myrcOkay = genUtil.openJCLFileForSyntax(resource);

	    if (myrcOkay) 
			myrcOkay = genUtil.writeJobCard(resource);
	    
	    if (myrcOkay) 
			myrcOkay = genUtil.writeCompileStep(xResourceVector, 1);
	
	    // Called whatever the outcome of the steps above, and before the result names are read
	    // from the helper.
	    genUtil.closeJCLFileForSyntax();
	    xmlLinkedFileNames = genUtil.getErrorFeedbackXMLFileObjects();
        eventFileNames = genUtil.getEventFileNames();
	    preProcessXmlFileNames = genUtil.getPreProcessErrorFeedbackXMLFileNames();
	    return;
	}
	
	
	public void run(ILogicalResource resource) {
		boolean myrcOkay = true;
		xResourceVector = new Vector();
		LZOSSubProject projToBuild = null;
		
		// A subproject expands to its full build list, a single logical resource is compiled
		// alone, and any other logical resource leaves the list empty.
		if(resource instanceof LZOSSubProject){
			projToBuild = (LZOSSubProject)resource;
			xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
		}
		else if(resource instanceof LZOSResource){
			xResourceVector.addElement(resource);
		}
		   
		if (myrcOkay)
			myrcOkay = logicalGenUtil.openJCLStreamForBuild(resource);
	 
		 if (myrcOkay)
			myrcOkay = logicalGenUtil.writeJobCard(resource);
	 
		 if (myrcOkay)
			myrcOkay = logicalGenUtil.writeCompileStep(xResourceVector, 1);
	   
		 logicalGenUtil.closeJCLStreamForBuild();
	
		 xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
	     eventFileNames = logicalGenUtil.getEventFileNames();
		 preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();
		 
		 return;
	}
	
	public void run(LZOSSubProject resource) {
		boolean myrcOkay = true;
		xResourceVector = new Vector();
		
		LZOSSubProject projToBuild = null;
		
		// True for every non-null argument, so this overload always compiles the subproject's full
		// build list.
		if(resource instanceof LZOSSubProject){
			projToBuild = (LZOSSubProject)resource;
			xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
		}
		
		
		  
		 if (myrcOkay)
			myrcOkay = logicalGenUtil.openJCLStreamForBuild(resource);
	 
		 if (myrcOkay)
			myrcOkay = logicalGenUtil.writeJobCard(resource);
	 
		 if (myrcOkay)
			myrcOkay = logicalGenUtil.writeCompileStep(xResourceVector, 1);
	   
		 logicalGenUtil.closeJCLStreamForBuild();
	
		 xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
	     eventFileNames = logicalGenUtil.getEventFileNames();
		 preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();
		 
		 return;
	}
	
	public void run(Vector vLZOSResource) {
		 boolean myrcOkay = true;
		 LZOSResource resource = null;
		
		 xResourceVector = new Vector();
		 LZOSSubProject subProjToBuild = null;
		 LZOSProject projToBuild = null;
		 Vector filteredVector = new Vector();
		 Vector resourcesToBuildVector = new Vector();
		
		 // Only the first logical resource in the vector decides which subproject and project are
		 // used; later elements do not affect that choice.
		 for(int i=0; i<vLZOSResource.size(); i++){
			if(vLZOSResource.elementAt(i) instanceof LZOSResource){
				resource = (LZOSResource)vLZOSResource.elementAt(i);
				subProjToBuild = ((LZOSResource)resource).getSubProject();
				projToBuild = ((LZOSResource)resource).getProject();
				break;
			}
		 }
		
		 // The candidate list comes from the whole project, not only from the subproject found
		 // above.
		 xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
		
		 // keep only the project's resources in a compilable language
		 for(int i=0; i<xResourceVector.size(); i++){
		        LZOSResource candidate = (LZOSResource)xResourceVector.elementAt(i);
		        // The language test ignores case, so a resource typed "cobol" passes, while any
		        // language other than PLI, COBOL or HLASM is dropped.
		        if (logicalGenUtil.getLanguageType(candidate).equalsIgnoreCase("PLI") || //$NON-NLS-1$
		            logicalGenUtil.getLanguageType(candidate).equalsIgnoreCase("COBOL") || //$NON-NLS-1$
		            logicalGenUtil.getLanguageType(candidate).equalsIgnoreCase("HLASM") //$NON-NLS-1$
		           ) { 
		          filteredVector.addElement(xResourceVector.elementAt(i));
		        }   
		 }

		 // Keeps each passed-in member or sequential data set that matches a compilable project
		 // resource on both its own name and its logical parent's name, ignoring case. For
		 // example, member PROG1 under A.COBOL matches prog1 under a.cobol. The inner break adds
		 // an element at most once, but an element that appears twice in the input is added twice.
		 for(int i=0;i<vLZOSResource.size();i++) {
           if(vLZOSResource.elementAt(i) instanceof LZOSDataSetMemberImpl ||
    		  vLZOSResource.elementAt(i) instanceof LZOSSequentialDataSetImpl) {
        	   LZOSResource passedInResource = (LZOSResource)vLZOSResource.elementAt(i);
        	   for(int j=0; j<filteredVector.size(); j++){
        		   LZOSResource acceptableRes = (LZOSResource)filteredVector.elementAt(j);
        		   if(passedInResource.getName().equalsIgnoreCase(acceptableRes.getName()) && (passedInResource.getLogicalParent().getName().equalsIgnoreCase(acceptableRes.getLogicalParent().getName()))){
			   			resourcesToBuildVector.addElement(passedInResource); 
			   			break;
        		   }
        	    }
           }
		 }
		
		 // When nothing matched, no JCL is generated and the three result fields keep the values
		 // from any earlier run.
		 if (resourcesToBuildVector.size() > 0) {
		  if(resource instanceof LZOSResource)
		  xResourceVector.addElement(resource);
		  
	     
		  // The stream and job card use the subproject of the first resource, while the compile
		  // step receives only the matched resources.
		  if (myrcOkay)
			myrcOkay = logicalGenUtil.openJCLStreamForBuild(subProjToBuild);
	 
	      if (myrcOkay)
			myrcOkay = logicalGenUtil.writeJobCard(subProjToBuild);
	 
	      if (myrcOkay)
			myrcOkay = logicalGenUtil.writeCompileStep(resourcesToBuildVector, 1);
	   
	      logicalGenUtil.closeJCLStreamForBuild();
	
	      xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
	      eventFileNames = logicalGenUtil.getEventFileNames();
	      preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();
		 }
		 
		 return;
	}
	
	public void setGeneratedLoadModName(String loadModName){
		generatedLoadModuleName = genUtil.getGeneratedLoadModName();
	}
	
	/**
	 * @return Vector of the error feedback XML file objects
	 */
	public Vector getXMLFileObjects(){
		// Returns whatever the latest run stored, or an empty vector if no run has replaced it
		// yet.
		return xmlLinkedFileNames;
	}
	/**
	 * @return Vector of filenames of preprocess error feedback XML files
	 */
	public Vector getPreProcessErrorFeedbackXMLFileNames(){
		return preProcessXmlFileNames;
	}
	/**
	 * Holds the event file names from the latest run that reached the helper; it stays an empty
	 * map until then.
	 */
	public HashMap getEventFileNames() {
		return eventFileNames;
	}
}
