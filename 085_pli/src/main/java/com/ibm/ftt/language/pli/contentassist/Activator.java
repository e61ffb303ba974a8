package com.ibm.ftt.language.pli.contentassist;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle; its bundle holds the PL/I syntax
 * definition files the completion engine loads.
 */
public class Activator implements BundleActivator {

	// Bundle context
	private static BundleContext context;

	/**
	 * context is static and is non-null only between start and stop, so getContext returns null
	 * before the bundle starts or after it stops.
	 */
	static BundleContext getContext() {
		return context;
	}

	public void start(BundleContext bundleContext) throws Exception {
		context = bundleContext;
	}

	public void stop(BundleContext bundleContext) throws Exception {
		context = null;
	}
}
