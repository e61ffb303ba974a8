package com.ibm.ftt.language.jcl.preferences;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.help.internal.base.BaseHelpSystem;
import org.eclipse.help.internal.server.WebappManager;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.templates.TemplatePreferencePage;

/**
 * Custom template preference page for JCL.
 */
public class JclTemplatePreferencePage extends TemplatePreferencePage {

	 public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	 
	 /**
	  * ID of this preference page
	  */
	 public static final String PREFERENCE_PAGE_ID = "com.ibm.ftt.language.jcl.preferences.JclTemplatePreferencePage";
	 
	/**
	 * Constructor
	 */
	public JclTemplatePreferencePage() {
		// The template store and context type registry must both be set before the superclass
		// builds its controls.
		setPreferenceStore(FactoryPlugin.getDefault().getPreferenceStore());
        setTemplateStore(FactoryPlugin.getDefault().getTemplateStore());
        setContextTypeRegistry(FactoryPlugin.getDefault().getContextTypeRegistry()); 
	}

	/**
	 * @see org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.common.language.jcl.cshelp.JclTemplatePreferencePage");

        //set the table weights so the template table won't grow sideways
        TableLayout tableLayout = new TableLayout();
        // Weights 1 and 2 with minimum widths of 300 and 100 pixels for the first two columns; any
        // later column gets weight i+1, so the table fills the width instead of growing past it.
        for (int i=0; i < getTableViewer().getTable().getColumnCount(); i++){
        	if (i==0){
        		tableLayout.addColumnData(new ColumnWeightData(i+1, 300, true));
        	}
        	else if(i==1){
        		tableLayout.addColumnData(new ColumnWeightData(i+1, 100, true));
        	}
        	else{
        		tableLayout.addColumnData(new ColumnWeightData(i+1));
        	}
        }
        getTableViewer().getTable().setLayout(tableLayout);
        getTableViewer().getTable().setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
        // A one-column grid on the table's parent, followed by a forced layout so the new layout
        // data takes effect on a page that is already built.
        getTableViewer().getTable().getParent().setLayout(new GridLayout(1, true));
        getTableViewer().getTable().getParent().layout(true);
	}

	/**
	 * @see TemplatePreferencePage#editTemplate(Template, boolean, boolean)
	 */
	protected Template editTemplate(Template template, boolean edit, boolean isNameModifiable){
		// Only delegates; any JCL specific editing would be added here.
		return super.editTemplate(template, edit, isNameModifiable);

	}	
	
	/**
	 * @see TemplatePreferencePage#dispose()
	 */
	public void dispose(){
		super.dispose();			
	}
	
	/**
     * Should the code formatter settings be shown in the preference page?
     * @return boolean true or false declaring whether or not formatter settings appear on the template preference page
     */
    protected boolean isShowFormatterSetting() {
        // The formatter setting does not apply to JCL templates.
        return false;
    }
    
    /**
     * Adds a PtC help link above the page contents when PtC is in use.
     * @see TemplatePreferencePage#createContents(Composite)
     */
    protected Control createContents(Composite ancestor) {
        // The help link is added to the ancestor before the superclass contents, so it appears
        // above them.
        if (isPTCInPlay()){
       	 //Tell the user that PtC is in use and link to its help topic.
        	Link ptclink = new Link(ancestor, SWT.LEFT | SWT.WRAP | SWT.READ_ONLY);        	
       	 
        	// The URL points at the local help web application, which must be running to serve it.
        	String url = getBaseURL()+"/topic/com.ibm.etools.rdz.language.editors.doc/topics/c_ptc_code_templates.html";
        	String text=NLS.bind(JclLanguageResources.JCL_Template_Preference_Page_PtC_Help, 
        			 url);
        	ptclink.setText(text);                        	
        	
        	ptclink.addSelectionListener(new SelectionAdapter() {        		
        		public void widgetSelected(SelectionEvent e) {        			
        			IWorkbench workbench = PlatformUI.getWorkbench();
        			// e.text is the href of the clicked anchor, which here is the URL bound into
        			// the link text.
        			workbench.getHelpSystem().displayHelpResource(e.text);
        		}
        	});        
        	GridData data = new GridData(GridData.FILL_HORIZONTAL);
        	data.widthHint = 100;
        	ptclink.setLayoutData(data);        	
        }        
        return super.createContents(ancestor); 
    }
    
    /**
     * Determine if PtC is used by a connected system
     * @return true if a primary system is recorded on the remote configuration project
     */
    protected boolean isPTCInPlay(){     	

    	String systemName = null;
		// The property key is "PrimarySystem:" under the configurations plug-in qualifier, read
		// from the RemoteConfigurationFiles project.
		String PRIMARYSYSTEM = "PrimarySystem";
		String PLUGIN_ID = "com.ibm.ftt.configurations.core";
		String PROJECT_NAME = "RemoteConfigurationFiles";

		IWorkspace workspace= ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root= workspace.getRoot();
		IProject project= root.getProject(PROJECT_NAME);
		
		QualifiedName qfileId;
		try {
			String key = PRIMARYSYSTEM+":"; //$NON-NLS-1$
			qfileId = new QualifiedName(PLUGIN_ID, key); 
			// Returns null when the property is unset; a CoreException, for instance when the
			// project does not exist or is closed, is swallowed and leaves systemName null, so PtC
			// counts as not in use.
			systemName = project.getPersistentProperty(qfileId);
		} catch (CoreException e) {			
		}			
		if (systemName != null) {											
			return true;
		}
		return false;		
	}
    
    /**
     * Builds the base URL of the local help web application
     * @return String
     */
    private String getBaseURL(){
    	// Starts the help web application if it is not running, so that getHost and getPort return
    	// a live address.
    	BaseHelpSystem.ensureWebappRunning();
    	String baseURL = "http://" + //$NON-NLS-1$
    	WebappManager.getHost() + ":" + //$NON-NLS-1$
    	WebappManager.getPort() + "/help"; //$NON-NLS-1$    	
        return baseURL;    	
    }
	
}
