package com.ibm.ftt.common.language.manager.rdz;

import com.ibm.ftt.common.language.manager.utils.LanguageContentTypeUtil;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */

public class Activator extends Plugin {

	// The shared instance
	private static Activator plugin;

	// Bundle context
	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}

	/**
	 * Logic to get the singleton instance of this activator.
	 * 
	 * @return the shared instance, or null when the plug-in is not started
	 */
	public static Activator getInstance() {
		return plugin;
	}

	/**
	 * Instantiates a new activator.
	 */
	public Activator() {
	}

	 public void start(BundleContext bundleContext) throws Exception 
	 {
		// The context and instance are set before content types are registered, so anything
		// reached during registration already sees a started plug-in.
		context = bundleContext;
		plugin = this;	
		registerContentTypes();
	 }
	 
	 /*
	  * Registering the content type for the all the includes. 
	  */
	 private void registerContentTypes(){		 
		 // Each language content id is paired with the id of its included files: COBOL with
		 // copybooks, PL/I with include files.
		 LanguageContentTypeUtil.getLanguageContentTypeUtil().registerContentType(CommonLanguageManagerConstants.COBOL_Content_Id,
				 CommonLanguageManagerConstants.COBOL_Copybook_Id);
		 LanguageContentTypeUtil.getLanguageContentTypeUtil().registerContentType(CommonLanguageManagerConstants.PLI_Content_Id,
				 CommonLanguageManagerConstants.PLI_Include_Id);
	 }

	 
	 public void stop(BundleContext bundleContext) throws Exception 
	 {
		 // Cleared on stop so getInstance returns null once the plug-in is no longer running.
		 plugin = null;
		 context = null;
	 }	
}
