package com.ibm.ftt.ui.projects.actions.builders.utils;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.ui.actions.jcl.internal.utils.ZOSGenerationUtil;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Builds pseudo JCL for a syntax check or build. Each run overload opens a JCL target, writes the
 * job card, writes one compile step and closes the target. It then copies the error-feedback and
 * event file names from the helper so the getters below return them.
 */
public class PBPsuedoJCLGenAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected IEditorDescriptor editorDescriptor;
	protected TreeViewer fViewer;
	protected int fAction;
	Vector xTempResourceVector;
	Vector xResourceVector;
	public Vector xStepNumVector;
	public Vector xPreStepNumVector = new Vector();
	public Vector xTransStepNumVector = new Vector();
	Vector xDSNMemberNameVector;
	
	protected ZOSGenerationUtil genUtil = new ZOSGenerationUtil();
	protected ILogicalGenerationUtil logicalGenUtil;
	protected String fVerb;
	protected Shell shell;
	protected int fKind;
	public int rc = 0;
	public String generatedLoadModuleName = ""; //$NON-NLS-1$
	protected String UserID = null;

	protected ILanguageManager manager = LanguageManagerFactory.getSingleton();
	
	protected Vector xmlLinkedFileNames = new Vector();
	protected Vector preProcessXmlFileNames = new Vector();	
	protected HashMap eventFileNames = new HashMap();
	
		
	/**
	  * Create an action.
	  */
	public PBPsuedoJCLGenAction() {
		// create the underlying action
		super("");		 //$NON-NLS-1$
		// May be null when no logical generation helper is registered. The logical run overloads
		// return early in that case.
		logicalGenUtil = Activator.getLogicalGenerationUtil();
	}
		
/**
* This method is called when the selected resource to build is a local file.
* @param resource
*/
	public void run(IPhysicalResource resource) {
		
		boolean myrcOkay = true;
		xResourceVector = new Vector();
		// Only a physical file is queued for compilation. Any other physical resource still gets a
		// job card, but the compile step receives an empty vector.
		if (resource instanceof IPhysicalFile
				)
			xResourceVector.addElement(resource);
		
		
		// Each step runs only if the previous one succeeded, so a failed open skips the job card
		// and the compile step. The step number passed to the compile writer starts at 1.
		if (myrcOkay)
			myrcOkay = genUtil.openJCLFileForSyntax(resource);
		
		if (myrcOkay)
			myrcOkay = genUtil.writeJobCard(resource); 
		
		if (myrcOkay)
			myrcOkay = genUtil.writeCompileStep(xResourceVector,1);	

		// The close runs even after a failure, so a target opened earlier is always released.
		genUtil.closeJCLFileForSyntax();

		// These are read after the close and replace the fields, so each run drops the results of
		// the previous run.
		xmlLinkedFileNames = genUtil.getErrorFeedbackXMLFileObjects();
		eventFileNames = genUtil.getEventFileNames();	
		preProcessXmlFileNames = genUtil.getPreProcessErrorFeedbackXMLFileNames();
	}
	
/**
 * This method is called when the selected resource to build is a variant
 * @param resource
 */	
	public void run(IAbstractResource resource) {
		
		if (logicalGenUtil == null)
			return;
		
		boolean myrcOkay = true;
		xResourceVector = new Vector();
		IContainer projToBuild = null;
		String type = resource.getResourceType();
		// A logical subproject is built as its whole build list. Any other logical resource is
		// built on its own, and a non-logical resource leaves the list empty.
		if (type.equals("LOGICAL_SUBPROJECT")) {
			projToBuild = (IContainer) resource;	
			xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
		} else {
			if (resource.isLogical())
				xResourceVector.addElement(resource);
		}		
		
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.openJCLStreamForBuild(resource);
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.writeJobCard(resource); 
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.writeCompileStep(xResourceVector,1);	
			
		logicalGenUtil.closeJCLStreamForBuild();

		xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
		eventFileNames = logicalGenUtil.getEventFileNames();				
		preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();

	}
	
/**
 * @param subproject
 * 
 * This method is called when the logical subproject is selected in the selected resource to build is
 *  a variant
 */
	public void run(IContainer subproject) {
		
		if (logicalGenUtil == null)
			return;
			
		boolean myrcOkay = true;
		xResourceVector = new Vector();
		// The empty vector created above is replaced at once by the helper's build list.
		xResourceVector = logicalGenUtil.getListToBuild(subproject);
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.openJCLStreamForBuild(subproject);
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.writeJobCard(subproject); 
		
		if (myrcOkay)
			myrcOkay = logicalGenUtil.writeCompileStep(xResourceVector,1);	
			
		logicalGenUtil.closeJCLStreamForBuild();

		xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
		eventFileNames = logicalGenUtil.getEventFileNames();		
		preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();
	}
	
	/**
	 * This method is called when the selected resource to build is physical dataset
	 * Find the parent of selected resource obtain the containing resource which will be either a
	 * sub project or parent project for the selected resource. then if the containing resource
     * is part of the logical resources(a.k.a acceptable items) then obtain the parent for the 
     * matching acceptable resource and check if the both parents are same then build only the
     * selected resource.
	 * @param vLZOSResource
	 */	
	public void run(Vector vLZOSResource) {
		
		if (logicalGenUtil == null)
			return;
		
		boolean myrcOkay = true;
		ILZOSResource resource = null;
		xResourceVector = new Vector();
		ILZOSSubProject project = null;
		ILZOSProject project1 = null;
		Vector filteredVector =  new Vector();
		Vector resourcesToBuildVector = new Vector();
		
		//get buildable variant contained in the selected project
		for (int i = 0; i < vLZOSResource.size(); i++) {
			// Only the first ILZOSResource in the selection supplies the project and subproject.
			// If none is found, resource and project1 stay null and the calls below receive null.
			if (vLZOSResource.elementAt(i) instanceof ILZOSResource) {
				resource = ((ILZOSResource)vLZOSResource.elementAt(i));
				project = resource.getSubProject();

				project1 = resource.getProject();

				break;
			}
		}
		
		// The build list comes from the whole project, not from the subproject.
		xResourceVector = logicalGenUtil.getListToBuild((IContainer) project1);
		
		for (int i=0;i <xResourceVector.size(); i++) {
			// The language test looks at each project item, so only PLI, COBOL and HLASM items
			// are kept.
			if((logicalGenUtil.getLanguageType((IAbstractResource)xResourceVector.elementAt(i)).equalsIgnoreCase("PLI")) || (logicalGenUtil.getLanguageType((IAbstractResource)xResourceVector.elementAt(i)).equalsIgnoreCase("COBOL")) || (logicalGenUtil.getLanguageType((IAbstractResource)xResourceVector.elementAt(i)).equalsIgnoreCase("HLASM")))
			{
				filteredVector.addElement(xResourceVector.elementAt(i));
			}
		}
		
		//obtain the parent for the resource. If the resource is part of the filtered items 
		//then obtain the parent for the matching acceptable item and check if the parents are same.
		//If they are, build the selected resource. 
		for (int i = 0; i < vLZOSResource.size(); i++) {
			IAbstractResource passedInResource = (IAbstractResource)vLZOSResource.elementAt(i);
			String type = passedInResource.getResourceType();
			// Only logical dataset members and sequential datasets can be built. Other selected
			// types are ignored.
			if (type.equals("LOGICAL_DATASET_MEMBER") || 
					type.equals("LOGICAL_SEQUENTIAL_DATASET")) {
				IContainer parent1 = Platform.getAdapterManager().getAdapter(passedInResource, IContainer.class);
				for (int j=0; j< filteredVector.size(); j++) {
					IAbstractResource acceptableRes = (IAbstractResource) filteredVector.elementAt(j);
					// A selected resource is built when a filtered item has the same name,
					// compared case-insensitively, and the containers obtained through the adapter
					// manager also share a name. The loop breaks at the first match, so each
					// selection is added at most once.
					if (passedInResource.getName().equalsIgnoreCase(acceptableRes.getName())) {
						IContainer parent2 = Platform.getAdapterManager().getAdapter(acceptableRes, IContainer.class);
						if (parent1.getName().equalsIgnoreCase(parent2.getName())) {
							resourcesToBuildVector.addElement(passedInResource);
							break;
						}						
					}
				} 
			}
		}
		
		
		// When nothing matched, no JCL is opened or written and the previous result file names are
		// kept.
		if (resourcesToBuildVector.size() > 0 ) {		
			if (((IAbstractResource)resource).isLogical())
				xResourceVector.addElement(resource);			
			
		
			// The job is opened and carded for the subproject of the first resource, but only the
			// matched selections are compiled.
			if (myrcOkay)
				myrcOkay = logicalGenUtil.openJCLStreamForBuild((IAbstractResource)project);
		
			if (myrcOkay)
				myrcOkay = logicalGenUtil.writeJobCard((IAbstractResource)project); 
		
		
			if (myrcOkay)
				myrcOkay = logicalGenUtil.writeCompileStep(resourcesToBuildVector,1);	
		
			logicalGenUtil.closeJCLStreamForBuild();

			xmlLinkedFileNames = logicalGenUtil.getErrorFeedbackXMLFileObjects();
			eventFileNames = logicalGenUtil.getEventFileNames();		
			preProcessXmlFileNames = logicalGenUtil.getPreProcessErrorFeedbackXMLFileNames();
		}
		
	}

	public void setGeneratedLoadModName(String loadModName) {
		// The argument is ignored. The name is always read from the physical generation helper.
		generatedLoadModuleName = genUtil.getGeneratedLoadModName();
	}

	public Vector getXMLFileObjects() {		
	
		return xmlLinkedFileNames;
	}
	
	public Vector getPreProcessErrorFeedbackXMLFileNames() {		
		
		return preProcessXmlFileNames;
	}
	
	
	public HashMap getEventFileNames() {
		
		return eventFileNames;
	}

}
