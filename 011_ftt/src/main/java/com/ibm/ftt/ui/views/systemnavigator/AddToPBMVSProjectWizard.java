package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.core.error.AbstractErrorReporter;
import com.ibm.ftt.core.error.PBSystemErrorReporter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Wizard that adds the selected resources to one of the MVS projects
 * of the system the resources belong to.
 */
public class AddToPBMVSProjectWizard extends Wizard
  implements INewWizard {
  private static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  protected PBSystemErrorReporter fErrorReporter;
  protected IWorkbench workbench;
  protected IStructuredSelection selection;
  protected PBSystemNavigator fSystemNavigator;
  protected AddToPBMVSProjectWizardPage mainPage;
  protected IResource[] fResources = null;
  protected Vector fPsuedoProjects;
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  
  /**
   * Constructor for AddToPBMVSProjectWizard.
   */
  public AddToPBMVSProjectWizard() {
    super();
    fErrorReporter = null;
    PBSystemPlugin.getDefault();
    fPsuedoProjects = null;
  }
  
  /**
   * @return the error reporter of this wizard, created on first use
   */
  public AbstractErrorReporter getErrorReporter() {
    if( fErrorReporter==null ) {
      fErrorReporter = new PBSystemErrorReporter();
    }
    return fErrorReporter;
  }
  
  /** 
   * Get the common HLQ shared by the 'resources'
   * This a simple string comparison between HLQ values for each resource.
   * If 2 or more resources have HLQ values that don't match exactly, then
   * NULL is returned.
   */
  public String getCommonHLQ( IResource[] resources ) {
    PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
    String retVal = null;
  
    // The loop reads fResources, not the argument, so the result depends on the wizard's own
    // resources whatever array is passed in. An empty array gives null.
    for( int i=0; i<fResources.length; i++ ) {
      String resourceHLQ = resourceUtils.getHLQ(fResources[i]);
      if( retVal==null ) {
        retVal = resourceHLQ;
      } else {
        if( !retVal.equals(resourceHLQ) ) {
          // One mismatch is enough to answer null, so the loop stops at the first differing HLQ.
          retVal = null;
          break;
        }
      }
    }
    return retVal;
  }

  /**
   * Constructor for AddToPBMVSProjectWizard.
   */
  public AddToPBMVSProjectWizard(PBSystemNavigator navigator, IResource[] resArray) {
    this();
    fSystemNavigator = navigator;
    fResources = resArray;
    
    // The returned HLQ is not stored or used here.
    getCommonHLQ( fResources );
    
    
    // Only the first resource decides which system is searched; the others are assumed to belong
    // to the same system. An empty array throws here.
    if( fResources[0] != null ) {
      //*********************************************************************
      //* Get a list of PBMVSProjects that may be used to add the resources to.
      //* Start by locating the PBSystem that these resources are associated with.
      //*********************************************************************
      PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
  	  IProject  pbSystemProject = (IProject)fResources[0].getProject();
  	  String    pbSystemProjectName = pbSystemProject.getName();
  	  int       id;
  	  PBSystem pbSys;
      
  	  //**************************************************
  	  //* Ok, now we have the name of the PBSystem 
  	  //**************************************************
	  id = pbSystemProjectName.indexOf(".");
      if (id > -1) 
      {
      	pbSystemProjectName = pbSystemProjectName.substring(0, id);
      }

	  if (( pbSys = fPBWorkspace.findSystem(pbSystemProjectName)) != null) {
		  // Get all systems with the same alias as this PBSystem,
		  // this includes the one we already have.
		  Vector aliasSystems = resourceUtils.getSameAliasSystems(pbSys);
		  fPsuedoProjects = new Vector();
		  for (int i = 0; i < aliasSystems.size(); i++) {
			  PBSystem nextSys = (PBSystem) aliasSystems.elementAt(i);
			  Vector nextProjects = nextSys.getMVSProjects();
			  // An alias system without MVS projects is skipped; the others are still searched.
			  if (nextProjects == null || nextProjects.size() == 0) {
			  	continue;
			  }
			  // The projects of every alias system are collected into the same vector.
			  Iterator projIter = nextProjects.iterator();
			  while (projIter.hasNext()) {
				  IProject nextMVSProject = (IProject) projIter.next();
				  fPsuedoProjects.add(nextMVSProject);
			  }
		  }
		  // If no alias system has projects, the vector is empty and an error is reported.
		  if (fPsuedoProjects.size() == 0) {
			  fPsuedoProjects = null;
			  getErrorReporter().addStatusMsg(IStatus.ERROR,
					  268435463,
					  "%AddToProjectAction.noProjectUnderSystem",
					  new String[] { pbSystemProjectName });
		  }
		  return;
	  } else {
		  // An error on the reporter makes AddToProjectAction show the message and not open the
		  // wizard.
		  getErrorReporter().addStatusMsg(IStatus.ERROR,
				  268435464,
				  "%AddToProjectAction.problemsMsg",
				  null );
	  }
    }
    return;
  }
  
  /**
   * Adding the page to the wizard.
   */
  public void addPages() {
    mainPage =
      new AddToPBMVSProjectWizardPage(
        workbench,
        selection,
        fSystemNavigator,
        this);
    addPage(mainPage);
  }
  
  /**
   * May be null when no usable projects were found.
   */
  public Vector getPsuedoProjects() {
    return fPsuedoProjects;
  }
  
  /*
   * (non-Javadoc)
   * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
   */
  public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
    this.workbench = aWorkbench;
    this.selection = currentSelection;
    setWindowTitle(PBSystemPlugin.getResource("%Wizard.add.title"));
    setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.systemnavigator", PBSystemPlugin.getResource("%IMG_ADDTOPROJECT_WIZARD")));
  }
  
  /**
   * Adds the resources to the chosen project after "finish" has been pressed.
   */
  public boolean performFinish() {
    return mainPage.finish();
  }
  
}
