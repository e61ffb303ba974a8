package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.widgets.LogicalProjectTreeComposite;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;

/**
 * Wizard page where the resources of the offline project are selected.
 */
public class OfflineProjectWizardPage extends WizardPage  {

	/**
	 * Standard copyright notice.
	 */
	public static final String COPY_RIGHT =
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "   //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with IBM Corp.";  					                                                            //$NON-NLS-1$		

	/** This is the tree to use to display logical projects */
	LogicalProjectTreeComposite tree = null;
	/**
	 * Must be set through setProjects before createControl, because the tree is built from it.
	 */
	ILogicalProject[] projects = null;
	
	public OfflineProjectWizardPage(String pageName) {			
		super(pageName);
	}

	/**
	 * Construct the content of the page
	 */
	public void createControl(Composite parent) {			
		Composite group = new Composite(parent, SWT.NONE);
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

        PlatformUI.getWorkbench().getHelpSystem().setHelp(group, "com.ibm.etools.zoside.infopop.wofw0001"); //$NON-NLS-1$
        setTitle(ProjectViewResources.OfflineProjectWizardPage_Title);

        Vector<Object> resourcesToCheckMark = new Vector<Object>();

        // The tree takes its projects from getProjects() when it is constructed, so setProjects
        // must be called first. The check-mark list starts empty.
        tree = new LogicalProjectTreeComposite(group, SWT.NONE, getProjects(), resourcesToCheckMark); 
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));

		refreshTree();
		
		// Every selection change revalidates the page, so page completion follows the checked
		// resources.
		tree.addSelectionListener(new SelectionListener()  
		     {
			  public void widgetSelected(SelectionEvent e)  
			     {
			       setPageComplete(validatePage());
			      }
			  public void widgetDefaultSelected(SelectionEvent e)  
			     {
			       widgetSelected(e);
			     }
			 });
		
		// This initial validation makes the wizard buttons reflect the tree before the user
		// selects anything.
		setPageComplete(validatePage());
		
		setDescription(ProjectViewResources.OfflineProjectWizardPage_Description);
		
		setControl(group);		
	}

	/**
	 * Setup the tree
	 */
	public void refreshTree() {			
		// This dereferences tree, so it may only run after createControl. It builds a new content
		// service on every call.
		INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
		tree.setLabelProvider(new DecoratingLabelProvider(contentService.createCommonLabelProvider(), SystemBasePlugin.getBaseDefault().getWorkbench().getDecoratorManager().getLabelDecorator()));
	}

	/**
	 * This method returns the logical projects shown in the tree.
	 * 
	 * @return the logical projects
	 */
	public ILogicalProject[] getProjects() {
		return projects;
	}

	/**
	 * This method allows the logical projects shown in the tree to be set.
	 * 
	 * @param _projects - The logical projects to set
	 */
	public void setProjects(ILogicalProject[] _projects) {
		this.projects = _projects;
	}

	/**
	 * This method returns the resource tree implementation.
	 * 
	 * @return the tree
	 */
	public LogicalProjectTreeComposite getTree() {
		return tree;
	}
	
	/**
	 * @return boolean true if the page is valid
	 */
	protected boolean validatePage()  
	   {
	    boolean pageIsValid = true;
	     
	    // With nothing selected the page is incomplete, and the hint is shown as a plain message
	    // with any error cleared.
	    if (getResults().size() ==0)  
	       {
	        pageIsValid = false;
	        setErrorMessage(null);
	        setMessage(ProjectViewResources.OfflineProjectWizardPage_Message);
	       }
	   
	    return pageIsValid;
	   }
	
	/**
	 * Get the results
	 * @return the results
	 */
	protected List<?> getResults()  
	   {
	     // Before createControl the tree is null, and an empty list lets validatePage and
	     // canFlipToNextPage run without it.
	     if (null == tree) {
	    	 Vector<?> v = new Vector<Object>();
			return v;}
	    return tree.getSelected();
	   }

	public IProject getProjectHandle() {		
		// This returns only a workspace handle. The name is the selected project's name prefixed
		// with wdz_offline_, e.g. PAYROLL gives wdz_offline_PAYROLL. The wizard must be an
		// OfflineProjectWizard, or the cast throws.
		return ResourcesPlugin.getWorkspace().getRoot().getProject("wdz_offline_"+((OfflineProjectWizard)getWizard()).getProjectFromSelection().getName());
	}

	/**
	 * This method returns whether or not it is supported to flip to the next page.
	 * This will return "false" if it is an empty project or it is a project without any
	 * supported languages contained in it.
	 * 
	 * @return boolean  true if the next page should be shown
	 */
	public boolean canFlipToNextPage() {
		
		// This does not depend on isPageComplete. It is true once any selected LZOSDataSetMember
		// has the language COBOL, PLI or HLASM, compared ignoring case. Other selected objects are
		// skipped.
		boolean found = false;
		List<?> list = getResults();
		for (int i=0; i<list.size(); i++){  
			if (list.get(i) instanceof LZOSDataSetMember) {
				IPhysicalResource res = ((LZOSDataSetMember)list.get(i)).getPhysicalResource();
				// A member with no known language keeps the empty name and never matches.
				String lang = ""; //$NON-NLS-1$
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(res);
				if (language!=null){
					lang = language.getName();
				}
				if (lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					found = true;
					// One matching member is enough.
					break;
				}
			}
		}
		return found;
	}

}
