/*
 * Fills in the program, transaction and CICS region names for a CICS debug profile from the first
 * item of a selection, then hands them to the inherited setters. For a project with the EST CICS
 * nature, it reads its ServiceSpecification.xml model. It takes the program and region from the
 * first service operation, or else from the first service implementation. For a .seqflow file, it
 * finds a matching folder under "deployment", opens the first .sfgen file there, and scans its
 * lines for the navTranid and navProgram attribute values.
 */
package com.ibm.ftt.cics.debug.ui.est.contributions.actions;

import com.ibm.debug.pdt.ui.profile.internal.editor.actions.AbstractCICSDebugProfileAction;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.CICSDeploymentSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISProject;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISService;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISServiceImplementation;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.Operation;
import com.ibm.etools.xmlent.batch.processing.BatchConfigurationImporterHelper;
import com.ibm.etools.xmlent.ui.bupwizard.IWebServiceWizard;
import com.ibm.etools.xse.ui.projects.actions.ESTProjectWizardLaunchActionDelegate;
import com.ibm.ftt.debug.DebugTrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * A pop-up menu action to launch the profile pre-populated with CICS information from
 * ESTProject or Sequential Flow
 */
@SuppressWarnings("restriction")

public class CICSDebugProfileAction extends AbstractCICSDebugProfileAction {

	/*
	 * For an EST project, the action should acquire and pre-populate the
	 * launch configuration with the program and transaction names. It should also
	 * acquire the CICS region to which the program will be deployed.
	 * For seqflow file, populate transaction and program name with navTranid and navProgram from the .sfgen file, regionName will be blank.
	 */
	@Override
    public void setDebugProperties(ISelection selection) {
    	// Empty strings are the defaults, so any name that is not found reaches the setters as ""
    	// rather than null; the seqflow path never assigns a region.
    	String programName = "";
    	String transactionName = "";
    	String regionName = "";
    	if (selection instanceof IStructuredSelection) {
    		IStructuredSelection structuredSelection = (IStructuredSelection) selection;
    		// Only the first selected element is examined; any others are ignored.
    		Object object = structuredSelection.getFirstElement();
    		if (object instanceof IProject){
    			IProject project = (IProject) object;
    			try {
    				// Both the nature and the generation properties files are required; otherwise
    				// all three names stay empty.
    				if (project.hasNature("com.ibm.etools.est.ws.cics.nature") && ESTProjectWizardLaunchActionDelegate.projectHasGenerationPropertiesFiles(project)) { //$NON-NLS-1$
    					// get the references for the service specification file to use
    					IFolder folder = project.getFolder(new Path(IWebServiceWizard.FOLDER_GENERATION));
    					IFile estModelFile = folder.getFile("ServiceSpecification.xml");
    					// The helper loads the model from a file-system path, so the workspace
    					// file is turned into its local location first.
    					File estURI = estModelFile.getLocation().toFile();			
    					
    					// read the EST model file to get the program name and region
    					BatchConfigurationImporterHelper helper = new BatchConfigurationImporterHelper();
    					XMLResource modelResource = helper.getServiceSpecificationResource(estURI);
    					// The model's root object is read as an EISProject at index 0.
    					EISProject eisProject = (EISProject)modelResource.getContents().get(0);
    					if ( !eisProject.getEISService().isEmpty()) {
    						EISService eisService = (EISService)eisProject.getEISService().get(0);
    						// Only the first service and its first operation are read, even if
    						// more exist.
    						Operation operation = (Operation)eisService.getOperation().get(0);
    						// The web-service binding's program name wins, and the driver spec is
    						// the fallback only when it is null.
    						programName = operation.getXseSpec().getWSBindSpec().getBusinessPgmName();
    						// if the program name is null, then retrieve it from the drivespec 
    						if(programName == null)
    							programName = operation.getXseSpec().getDriverSpec().getBusinessPgmName();
    						CICSDeploymentSpec cicsDeploySpec = operation.getXseSpec().getCICSDeploymentSpec();
    						// Without a deployment spec the region stays empty.
    						if (cicsDeploySpec != null) regionName = cicsDeploySpec.getRegion();
    					} else
    						if(!eisProject.getEISServiceImplementation().isEmpty()) {
    							// This branch runs only when the project has no EISService
    							// entries.
    							EISServiceImplementation eisserviceImp = (EISServiceImplementation)eisProject.getEISServiceImplementation().get(0);
    							programName = eisserviceImp.getServiceImplementationSpec().getApplicationTemplateSpec().getProgramName();
    							CICSDeploymentSpec cicsDeploySpec = eisserviceImp.getServiceImplementationSpec().getCICSDeploymentSpec();
    							if (cicsDeploySpec != null) regionName = cicsDeploySpec.getRegion();
    						} 
    				}
    			} catch (CoreException e) {
    				// The failure is traced and execution falls through, so the setters below
    				// still run with whatever was gathered.
    				DebugTrace.trace(this.getClass(), 0, e.getMessage(), e);
    			}	
    			
    		} else if(object instanceof IFile) { //populate PROGRAM and TRANSACTION from .sfgen file
    			IFile seqflowfile =(IFile) object;
    			// The extension check ignores case, so "SEQFLOW" also matches.
    			if ("seqflow".equalsIgnoreCase(seqflowfile.getFullPath().getFileExtension())) {
    				IFolder deloyFolder= seqflowfile.getProject().getFolder("deployment");
    				if(!deloyFolder.exists()){
    					// This return skips the setters at the end, so no profile values are set
    					// at all.
    					return;
    				}
    				IFolder sfgenFolder= null;
    				IFile sfgenFile= null;
    				// For /P/flows/Order.seqflow this yields "Order", the folder name searched
    				// for.
    				String folderName= seqflowfile.getFullPath().removeFileExtension().lastSegment();
    				try{
    					// The search covers direct children of "deployment" and one level below
    					// them, and the first case-insensitive match in member order wins.
    					for(IResource res: deloyFolder.members()){
    						if(res instanceof IFolder && sfgenFolder == null){
    							if(res.getName().equalsIgnoreCase(folderName)){
    								sfgenFolder = (IFolder)res;
    								break;
    							}else{
    								for(IResource subres: ((IFolder)res).members()){
    									if(subres instanceof IFolder && sfgenFolder == null){
    										if(subres.getName().equalsIgnoreCase(folderName)){
    											sfgenFolder = (IFolder)subres;
    											break;
    										}
    									}
    								}
    							}
    						}
    					}
    					
    					if(sfgenFolder!=null){
    						// The first .sfgen file in member order is used, and other .sfgen
    						// files are ignored.
    						for(IResource res: sfgenFolder.members()){
    							if(res instanceof IFile){
    								if("sfgen".equalsIgnoreCase(res.getFullPath().getFileExtension())) {
    									sfgenFile = (IFile)res;
    									break;
    								}
    							}
    						}
    					}
    					
    					if(sfgenFile != null){
    						// The reader is closed by try-with-resources and decodes with the
    						// platform default charset.
    						try (BufferedReader reader = new BufferedReader(new InputStreamReader(sfgenFile.getContents()))) {
    							String line;
    							String tranid= null;
    							String prog= null;
    							while ((line = reader.readLine()) != null) {
    								if(tranid == null){
    									if(line.contains("navTranid=\"")){
    										// lastIndexOf picks the last occurrence on a line; for
    										// navTranid="TR01" the start moves past the opening
    										// quote and end finds the closing one, giving "TR01".
    										int start= line.lastIndexOf("navTranid=\"");
    										start+= "navTranid=\"".length();
    										int end= line.indexOf('"', start);
    										// An empty value like navTranid="" gives end == start,
    										// so it is skipped and later lines are still searched.
    										if(end > start){
    											tranid = line.substring(start, end);
    										}
    									}
    								}
    								if(prog == null){
    									if(line.contains("navProgram=\"")){
    										int start= line.lastIndexOf("navProgram=\"");
    										start+= "navProgram=\"".length();
    										int end= line.indexOf('"', start);
    										if(end > start){
    											prog = line.substring(start, end);
    										}
    									}
    								}
    								// Scanning stops as soon as both values are known, possibly on
    								// different lines.
    								if(tranid != null && prog != null)
    									break;
    							}
    							if(tranid != null){
    								transactionName = tranid;
    							}
    							if(prog != null){
    								programName = prog;
    							}
    						}
    					}
    				}catch(CoreException e){
    					DebugTrace.trace(this.getClass(), 0, e.getMessage(), e);				
    				}catch(IOException e){
    					DebugTrace.trace(this.getClass(), 0, e.getMessage(), e);
    				}

    			}
    			
    		}
    		    		
    	}
    	
    	// These setters run on every path except the early return for a missing deployment folder.
    	setProgramName(programName);
    	setTransactionName(transactionName);
    	setRegionName(regionName);
	}
}
