package com.ibm.ftt.language.jcl.core;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.jcl.preferences.JclParserPreferencePage;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

 /**
 * The main plugin class to be used in JFace desktop plugins.
 */
public class FactoryPlugin extends AbstractUIPlugin {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., " //$NON-NLS-1$
		+ "5724-T07, Copyright Acme Ltd. 2001, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
//	 The shared instance.
    private static FactoryPlugin inst;
	
    /**
     * Not final, so code that reassigns it changes the id used for tracing and by
     * IJclLanguageConstants only if reassigned before that interface is initialised.
     */
    public static String PLUGIN_ID = "com.ibm.ftt.language.jcl.core"; //$NON-NLS-1$
    public static String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$


	// actions
	public static final String ACTION_PREFIX = "com.ibm.ftt.language.jcl.outline.actions.";  //$NON-NLS-1$
	public static final String ASCENDING_SORT_ID = ACTION_PREFIX + "JCLAscendingSort";  //$NON-NLS-1$
	public static final String COLLAPSE_OUTLINE_ID = ACTION_PREFIX + "JCLCollapseOutline";  //$NON-NLS-1$
	public static final String CUSTOM_FILTER_ID = ACTION_PREFIX + "JCLCustomFilter";  //$NON-NLS-1$
	public static final String EXPAND_OUTLINE_ID = ACTION_PREFIX + "JCLExpandOutline";  //$NON-NLS-1$

	// cshelp
	public static final String CSHELP_CONTEXT = "com.ibm.ftt.common.language.jcl.cshelp."; //$NON-NLS-1$
	public static final String JCL_OUTLINE_FILTER_DIALOG_CSHELP = CSHELP_CONTEXT + "jofd0001"; //$NON-NLS-1$
	
	// template store id
	private static final String CUSTOM_TEMPLATES_KEY = "com.ibm.ftt.language.jcl.customtemplates"; //$NON-NLS-1$

	// template store
	private ContributionContextTypeRegistry contributionContextTypeRegistry = null;
	private TemplateStore templateStore = null;

	
	//	 file URL for the location where install directory for this plugin is located
	private static URL installURL = null;
	private long timeOfLastLoad = 0;

	
	public FactoryPlugin() {
		super();
		// Every construction overwrites the shared instance, so getDefault returns the most
		// recently created plugin, not necessarily the one the framework started.
		inst = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static FactoryPlugin getDefault() {
	      // If no instance exists yet, a plain constructed plugin is returned that has not been
	      // started by the framework.
	      if(inst==null)
	        inst = new FactoryPlugin();
	      return inst;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		initializeDefaultPreferences();

	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public void initializeDefaultPreferences() {
		
		// set default values
		JclParserPreferencePage.initDefaults(getPreferenceStore());

		// initialize ascending sort state
		initializeOutlineViewActionStates();
		
	}
	
	public TemplateStore getTemplateStore() {
		// Reloads at most once per 5000 ms; calls within that window return the store from the
		// previous load, so edits to templates can take up to five seconds to appear.
		if (System.currentTimeMillis() - timeOfLastLoad > 5000){ // only load every 5 seconds, as this method can be called many times in a row
			timeOfLastLoad = System.currentTimeMillis();
			
			
			// A new store object replaces the old one on each reload, so callers holding an
			// earlier result keep the stale instance.
			templateStore = new ContributionTemplateStore(getContextTypeRegistry(), getPreferenceStore(), CUSTOM_TEMPLATES_KEY);
			try {
				// On a failed load the new, possibly empty, store is still returned and kept until
				// the next reload window.
				templateStore.load();
			} catch (IOException e) {
				Trace.trace(this, PLUGIN_ID, Trace.FINE, e.getLocalizedMessage(), e);
				e.printStackTrace();
			}
		}
		
		return templateStore;
	}
	
	public ContextTypeRegistry getContextTypeRegistry() {
		// The registry is created once and cached; the single JCL context type is registered only
		// at that first call.
		if (contributionContextTypeRegistry == null) {
			contributionContextTypeRegistry = new ContributionContextTypeRegistry();
			contributionContextTypeRegistry.addContextType("com.ibm.ftt.jcl.language.template.context.jcl");
			
		}
		return contributionContextTypeRegistry;
	}	
	
	
	/*
	 * @see AbstractUIPlugin#initializeImageRegistry
	 */
	protected void initializeImageRegistry(ImageRegistry reg){
		// Every path in Images.imagelist becomes both the registry key and the file path below the
		// install location.
		for (int i=0; i<Images.imagelist.length;i++)
			reg.put(Images.imagelist[i], createImageDescriptor(Images.imagelist[i]));
	}

	protected ImageDescriptor createImageDescriptor(String relativePath) {

		try {
			// The install location is resolved once and shared by all instances through the static
			// field.
			if (installURL == null) 
				installURL = FileLocator.toFileURL(getBundle().getEntry("/"));
			// relativePath is resolved against the install directory, e.g. "icons/job.gif" becomes
			// that directory plus icons/job.gif.
			URL url = new URL(installURL, relativePath);
			return ImageDescriptor.createFromURL(url);
		}
		catch (Exception e) {
			Trace.trace(this, PLUGIN_ID, Trace.FINE, e.getLocalizedMessage(), e);
			// Any failure yields the missing-image descriptor, so the registry always gets an
			// entry for each path.
			return ImageDescriptor.getMissingImageDescriptor();
		}
		
	}
	 
	/**
	 * Returns the state of the ascending sort action
	 * 
	 * @return boolean indicating if ascending sort is checked
	 */
	public boolean isAscendingSortActionChecked(){
		String key = IJclLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME;
		// Reads through the shared instance rather than this one, so both getter and setter use
		// the same store.
		IPreferenceStore store = FactoryPlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	
	/**
	 * Sets the new state for the ascending sort action
	 * 
	 * @param ascendingSortActionState boolean indicating the new state of ascending sort
	 */
	public void setAscendingSortActionState(boolean ascendingSortActionState){
		String key = IJclLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = FactoryPlugin.getDefault().getPreferenceStore();
		store.setValue(key,ascendingSortActionState);
	}	

	/**
	 * Makes sure the preference store holding the outline action states is created
	 */
	protected void initializeOutlineViewActionStates(){
		// Fetching the store is enough to create it; the value itself is not used.
		IPreferenceStore store = FactoryPlugin.getDefault().getPreferenceStore();
	}
	
}
