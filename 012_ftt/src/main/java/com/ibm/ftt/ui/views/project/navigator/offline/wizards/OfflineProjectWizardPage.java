/*
 * Builds the first wizard page: a tree of the wizard's logical projects, labelled by the
 * navigator's label provider wrapped with workbench decorators, in which the user selects
 * resources to take offline. Each selection in the tree reruns validatePage, which marks the page
 * complete only when at least one resource is selected. getResults hands that selection back to
 * the wizard on Finish. canFlipToNextPage gates the dependencies page on the language of the
 * selected data set members, and getProjectHandle derives a workspace project name from the first
 * selected project.
 */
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

public class OfflineProjectWizardPage extends WizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Null until createControl runs; getResults, and through it validatePage, treat a null tree as
     * an empty selection.
     */
    LogicalProjectTreeComposite tree = null;
    ILogicalProject[] projects = null;

	public OfflineProjectWizardPage(String pageName) {
		super(pageName);
	}
    
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.wofw0001"); //$NON-NLS-1$
		
		setTitle(ProjectViewResources.OfflineProjectWizardPage_Title);
		Vector resourcesToCheckMark = new Vector();
		// setProjects must have been called before this, since the tree is built from getProjects;
		// the check-mark vector passed in starts empty.
		tree = new LogicalProjectTreeComposite(composite, SWT.NONE, getProjects(),resourcesToCheckMark);
		tree.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
		// Must follow the tree's creation above, because it sets the label provider on that tree.
		refreshTree();
		tree.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				setPageComplete(validatePage());
			}
			
		}
		);
		// Validates once up front, so the page starts incomplete and shows the prompt message
		// until a resource is selected.
		setPageComplete(validatePage());
		
	    setDescription(ProjectViewResources.OfflineProjectWizardPage_Description);
		setControl(composite);
	}
	public void refreshTree() {
	
		INavigatorContentService contentService= null;
			contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
		
		tree.setLabelProvider(new DecoratingLabelProvider(contentService.createCommonLabelProvider(), SystemBasePlugin.getBaseDefault().getWorkbench().getDecoratorManager().getLabelDecorator()));
	}
	public ILogicalProject [] getProjects() {
		return this.projects;
	}
	public void setProjects(ILogicalProject [] projects) {
		this.projects = projects;
	}
	public LogicalProjectTreeComposite getTree() {
		return this.tree;
	}
	protected boolean validatePage() {
		// With nothing selected, the error is cleared and a prompt is shown instead, so an empty
		// selection reads as a hint rather than an error.
		if (getResults().size() == 0) {
			this.setErrorMessage(null);
			this.setMessage(ProjectViewResources.OfflineProjectWizardPage_Message);
			return false;
		}
		return true;
	}
	protected List getResults() {
		if (tree == null) {
			return new Vector();
		}
		else {
   		return tree.getSelected();
		}
	}
	public IProject getProjectHandle() {
		// Casts the owning wizard to OfflineProjectWizard, so this page works only inside that
		// wizard. A first project named PROJ gives the handle wdz_offline_PROJ, which the
		// workspace may or may not contain.
		return ResourcesPlugin.getWorkspace().getRoot().getProject("wdz_offline_" + ((OfflineProjectWizard) getWizard()).getProjectFromSelection().getName());
	}
	
	//  The next page is only available when a COBOL, PLI or HLASM member is selected
	public boolean canFlipToNextPage(){
		boolean retval=false;
		Object o=null;
		List selection = getResults();
		for(int i=0; i<selection.size();i++){
			o=selection.get(i);
			if(o instanceof LZOSDataSetMember){
				IPhysicalResource physicalResource = ((LZOSDataSetMember)o).getPhysicalResource(); 
				// A member with no known language keeps the empty string, which matches none of
				// the names; the comparisons ignore case, so a language named cobol also
				// qualifies.
				ILanguage l = LanguageManagerFactory.getSingleton().getLanguage(physicalResource);
				String languageType="";
				if(l!=null)
					languageType=l.getName();
	            if(languageType.equalsIgnoreCase("COBOL") || languageType.equalsIgnoreCase("PLI") || languageType.equalsIgnoreCase("HLASM")){
					retval = true;
					break;//we only need to find one so get out of the for loop	
	            }
			}
		}
		return retval;
	}
}
