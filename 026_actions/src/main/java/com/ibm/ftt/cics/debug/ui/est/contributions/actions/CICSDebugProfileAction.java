/*
 * Fills the program, transaction and region names of a CICS debug profile from the first selected
 * resource, then passes them, the workstation IP and the debug daemon port to the inherited
 * setters. A project with the EST CICS nature and generation properties files is read through its
 * ServiceSpecification.xml EMF model. A .seqflow file is instead matched by name to a folder under
 * the project's deployment folder, and that folder's .sfgen file is scanned line by line for the
 * navTranid and navProgram attributes. Any value that is not found stays an empty string, and
 * caught exceptions are only printed.
 */
package com.ibm.ftt.cics.debug.ui.est.contributions.actions;

import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.CICSDeploymentSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISProject;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISService;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISServiceImplementation;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.Operation;
import com.ibm.etools.xmlent.batch.processing.BatchConfigurationImporterHelper;
import com.ibm.etools.xmlent.ui.bupwizard.IWebServiceWizard;
import com.ibm.etools.xse.ui.projects.actions.ESTProjectWizardLaunchActionDelegate;
import com.ibm.ftt.cics.debug.ui.actions.AbstractCICSDebugProfileAction;
import com.ibm.ftt.cics.debug.ui.util.RemoteUtil;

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
 * Implements a context menu action to create
 * a program specific debug profile for CICS.
 */
@SuppressWarnings("restriction")
public class CICSDebugProfileAction extends AbstractCICSDebugProfileAction {
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.cics.debug.ui.actions.AbstractCICSDebugProfileAction#setDebugProperties(org.eclipse.jface.viewers.ISelection)
	 */
	public void setDebugProperties(ISelection selection) {
		
		// These empty defaults are what gets set when the selection is not structured or its first
		// element matches neither case.
		String programName = "";
		String transactionName = "";
		String regionName = "";
		if (selection instanceof IStructuredSelection){
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			// Only the first selected element is examined.
			Object element = structuredSelection.getFirstElement();
			
			if (element instanceof IProject)
			{
				IProject project = (IProject) element;
				try {
					// Projects without this nature or without generation properties files leave
					// all names empty.
					if (project.hasNature("com.ibm.etools.est.ws.cics.nature"))
					{		
						if (ESTProjectWizardLaunchActionDelegate.projectHasGenerationPropertiesFiles(project))
						{
							IFolder  genFolder = project.getFolder(new Path(IWebServiceWizard.FOLDER_GENERATION));
							IFile     xmlFile   = genFolder.getFile("ServiceSpecification.xml");
							File      inputFile = xmlFile.getLocation().toFile();
							
							//Parse EIS specification file to get program and region name
							BatchConfigurationImporterHelper helper = new BatchConfigurationImporterHelper();
							// The helper takes a local file system path, so the workspace file is
							// resolved to its location first.
							XMLResource resource = helper.getServiceSpecificationResource(inputFile);
							EISProject eisProject = (EISProject) resource.getContents().get(0);
							if (!eisProject.getEISService().isEmpty())
							{
								// Only the first service and its first operation are read.
								EISService service = eisProject.getEISService().get(0);
								Operation operation = service.getOperation().get(0);

								//Get program name
								programName = operation.getXseSpec().getWSBindSpec().getBusinessPgmName();
								// The WS bind spec's program name wins, and the driver spec is
								// read only when that one is null.
								if (programName == null){
									programName = operation.getXseSpec().getDriverSpec().getBusinessPgmName();
								}

								//Get CICS region name
								CICSDeploymentSpec spec = operation.getXseSpec().getCICSDeploymentSpec();
								// Without a deployment spec the region stays empty.
								if (spec != null){
									regionName = spec.getRegion();
								}
							}
							else if (!eisProject.getEISServiceImplementation().isEmpty())
							{
								// This branch runs only when the project has no EIS services.
								EISServiceImplementation serviceImpl = eisProject.getEISServiceImplementation().get(0);

								//Get program name
								programName = serviceImpl.getServiceImplementationSpec().getApplicationTemplateSpec().getProgramName();

								//Get CICS region name
								CICSDeploymentSpec spec = serviceImpl.getServiceImplementationSpec().getCICSDeploymentSpec();
								if (spec != null){
									regionName = spec.getRegion();
								}
							}
						}					
					}
				} catch (CoreException e) {
					// Names found before the exception are kept, and the setters below still run.
					e.printStackTrace();
				}
			}
			else if (element instanceof IFile){
				
				IFile seqFlow = (IFile) element;
				// The extension test ignores case, and files with other extensions keep the
				// defaults.
				if ("seqflow".equalsIgnoreCase(seqFlow.getFullPath().getFileExtension())){
					
					IFolder folder = seqFlow.getProject().getFolder("deployment");
					// This return skips the setters at the end, so no profile property is updated.
					if (!folder.exists()){
						//The deployment folder does not exist.
						return;
					}
					
					IFolder  appSpecFolder = null;
					IFile     appSpecFile   = null;
					// For example, "Order.seqflow" gives "Order", which is compared to folder
					// names ignoring case.
					String    appSpecFilename = seqFlow.getFullPath().removeFileExtension().lastSegment(); 
					
					try {
						//Find the matching directory
						for (IResource resource : folder.members()){
							if (resource instanceof IFolder && appSpecFolder == null){
								if (resource.getName().equalsIgnoreCase(appSpecFilename)){
									appSpecFolder = (IFolder) resource;
									break;
								}
								else{
									//Look in sub folders
									for (IResource subres : ((IFolder) resource).members() ){
										if (subres instanceof IFolder && appSpecFolder == null){
											if (subres.getName().equalsIgnoreCase(appSpecFilename)){
												appSpecFolder = (IFolder) subres;
												break;
											}
										}
									}
								}
							}
						}
							
						if (appSpecFolder != null){
							//Find the deployment file
							for (IResource resource : appSpecFolder.members()){
								// The first .sfgen file in member order is used.
								if (resource instanceof IFile && "sfgen".equalsIgnoreCase(resource.getFullPath().getFileExtension())){
									appSpecFile = (IFile) resource;
									break;
								}
							}
						}
						
						if (appSpecFile != null){
							BufferedReader in = new BufferedReader(new InputStreamReader(appSpecFile.getContents()));
							String searchString;
							
							String tranAttr = null;
							String programAttr = null;
							
							try {
								while ((searchString=in.readLine()) != null)
								{
									// For a line holding navTranid="TR01", startPos points just
									// past the opening quote and endPos at the next quote, giving
									// "TR01". An empty value gives endPos == startPos, so nothing
									// is taken and later lines are still checked.
									if (tranAttr == null && searchString.contains("navTranid=\"")) 
									{
										int startPos = searchString.lastIndexOf("navTranid=\"") + "navTranid=\"".length();
										int endPos =  searchString.indexOf('"', startPos);
										if (endPos > startPos)
										{
											tranAttr =  searchString.substring(startPos, endPos);
										}
									} 
									if (programAttr == null && searchString.contains("navProgram=\""))
									{
										int startPos = searchString.lastIndexOf("navProgram=\"") + "navProgram=\"".length();
										int endPos =  searchString.indexOf('"', startPos);
										if (endPos > startPos)
										{
											programAttr =  searchString.substring(startPos, endPos);
										}
									}
									
									// Reading stops once both attributes are found.
									if (tranAttr != null && programAttr != null)
									{
										break;
									}
								}
							} finally {
								// Closing in finally releases the stream even when readLine
								// throws.
								in.close();
							}
							
							// Only found values replace the empty defaults.
							if (tranAttr != null){
								transactionName = tranAttr;
							}
							
							if (programAttr != null){
								programName = programAttr;
							}														
						}
					} catch (CoreException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		setProgramName(programName);
		setTransactionName(transactionName);
		setRegionName(regionName);
		setWorkstationIP(RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));
		setPort(getDebugDaemonPort());		
	}
}
