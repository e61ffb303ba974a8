package com.ibm.ftt.projects.view.ui.wizards;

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
 * First page of the offline wizard. It shows a checkable tree of the selected logical projects.
 * The page is complete once anything is checked, and Next is enabled only when a COBOL or PLI
 * member is checked.
 */
public class OfflineProjectWizardPage extends WizardPage {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    /**
     * The composite associated with a tree
     */
    LogicalProjectTreeComposite tree = null;
    
    /**
     * The project this wizard is working for
     */
    ILogicalProject[] projects = null;

    /**
     * Default constructor.  Requires a page name
     * @param pageName The name of the page
     */
    public OfflineProjectWizardPage(String pageName) {
        super(pageName);
    }

    /**
     * Create and initialize the controls for the page 
     */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.wofw0001"); //$NON-NLS-1$
        setTitle(ProjectViewResources.OfflineProjectWizardPage_Title);

        //No resources are check-marked initially
        Vector resourcesToCheckMark = new Vector();
        
        //Create the tree composite of the data to display by default
        tree = new LogicalProjectTreeComposite(composite,SWT.NONE,getProjects(),resourcesToCheckMark);
        tree.setLayoutData(new GridData(GridData.FILL_BOTH));

        // This has to follow the tree's creation, because it installs the label provider on the
        // tree.
        refreshTree();
        
        tree.addSelectionListener(new SelectionListener(){
        	// Every change in the checked items re-runs validation, so Finish tracks the current
        	// selection.
        	public void widgetSelected(SelectionEvent e) {
        		//We know something changed so make sure we are ok with that
        		setPageComplete(validatePage());
        	}        	
			// A default selection (for example a double-click) is handled exactly like a normal
			// selection.
			public void widgetDefaultSelected(SelectionEvent e) {
    			widgetSelected(e);
			}        	
        });
        
        //Make sure page is properly filled out in the end
        setPageComplete(validatePage());
        
        setDescription(ProjectViewResources.OfflineProjectWizardPage_Description);
        setControl(composite);
    }
    
    /**
     * Refresh the components in the tree
     */
    public void refreshTree(){
        
        //Create our content service to use
        INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
        // Labels come from the navigator's content service and are wrapped with the workbench
        // decorators, so items look the same as in the navigator view.
        tree.setLabelProvider(new DecoratingLabelProvider(contentService.createCommonLabelProvider(), SystemBasePlugin.getBaseDefault().getWorkbench().getDecoratorManager().getLabelDecorator()));
    }

    /**
     * Return the list of projects that we could be working with
     * @return The project list
     */
    public ILogicalProject[] getProjects() {
        return projects;
    }

    /**
     * Set the list of projects that we could be working with
     * @param projects The list of projects
     */
    public void setProjects(ILogicalProject[] projects) {
        this.projects = projects;
    }
    
    /**
     * Return the tree associated with this wizard page
     * @return The tree 
     */
    public LogicalProjectTreeComposite getTree(){
        return tree;
    }

    /**
     * The validate page will be called any time there is an event that could cause
     * us to think that the page has changed.  If nothing is selected in the tree
     * a message is shown and the page is not complete.
     * @return True if page valid, false otherwise
     */
    protected boolean validatePage() {
        // An empty selection shows a hint message rather than an error. The error message is
        // cleared so the two never show together.
        if (getResults().size() == 0) {
            setErrorMessage(null);
            setMessage(ProjectViewResources.OfflineProjectWizardPage_Message);
            return false;
        }
        return true;
    }
    
    /**
     * Return the list of elements selected from the tree
     * composite.
     * @return The selected items from the tree
     */
    protected List getResults(){
        // Before createControl runs there is no tree. The result is then an empty list, which
        // callers treat as nothing selected.
        if(tree==null) return new Vector();
        else return tree.getSelected();
    }
    
    /**
     * Return the handle to the new project we are going to be working with.
     * The project need not exist yet.
     */
    public IProject getProjectHandle(){
    	// The handle name is "wdz_offline_" plus the first selected project's name, for example
    	// "wdz_offline_PAY". The project need not exist. OnlineProjectWizard strips this same
    	// prefix for its page title. This requires the page to belong to an OfflineProjectWizard.
    	return ResourcesPlugin.getWorkspace().getRoot().getProject("wdz_offline_"+((OfflineProjectWizard)getWizard()).getProjectFromSelection().getName());
    }
    
    /**
     * Can flip to the next page if we find at least one member with COBOL or PLI language
     * in the current selection
     */
    public boolean canFlipToNextPage(){
    	// Only LZOSDataSetMember entries are examined. A member with no language gets an empty
    	// name, which never matches. The match is case-insensitive and stops at the first hit.
    	boolean found = false;
    	List list = getResults();
    	for (int i=0; i<list.size(); i++){
    		if (list.get(i) instanceof LZOSDataSetMember){
    			IPhysicalResource resource = ((LZOSDataSetMember)list.get(i)).getPhysicalResource();
            	final ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(resource);
            	//determine the language of this data set
            	String lang = "";
            	if (language != null){
            		lang = language.getName();
            	}
            	//decides if this is cobol or pli lang type
            	if (lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI")){
            		found = true;
            		break;
            	}
    		}
    	}
    	return found;
    }
}
