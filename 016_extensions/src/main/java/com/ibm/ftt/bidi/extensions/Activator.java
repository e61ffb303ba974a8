package com.ibm.ftt.bidi.extensions;

import java.lang.reflect.Constructor;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 *
 */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.ibm.ftt.bidi.extensions";
	//The shared instance.
	private static Activator plugin;

	/**
	 * Created lazily on first lookup and kept for the plugin's life; stop() does not clear it, so
	 * a later start reuses the same handler.
	 */
	private static IBIDIHandler _bidiHandler = null;
	private static IBIDIOptionsSpec _bidiOptionsSpec = null;

	/**
	 * The constructor.
	 */
	public Activator() {
		super();
	}

	/**
	 * This method is called upon plug-in activation.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start so getDefault() never hands out a half-started plugin.
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped.
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers stop receiving the instance while it shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	/**
	 * Returns null when no extension yields a handler; the lookup then runs again on every call
	 * until one loads.
	 */
	public static IBIDIHandler getBIDIHandler(){
		
		//Get the Extension point for BIDI
		//initialize the BIDI Handler with the last loadable Handler extension
		if (_bidiHandler == null)
		{
			IExtensionRegistry registry = Platform.getExtensionRegistry();		
			IConfigurationElement[] configurations = registry.getConfigurationElementsFor(PLUGIN_ID, "BIDIHandlers");
			if (configurations != null && configurations.length > 0)
			{
				// Every matching element is tried in order and each success overwrites the last,
				// so the last loadable extension wins.
				for (int i = 0; i < configurations.length; i++){
					IConfigurationElement config = configurations[i];			
					if ("BIDIHandler".equals(config.getName())){
						//if a BIDIHandler is found, instantiate it with the given parameters
						String namespaceID = config.getDeclaringExtension().getNamespaceIdentifier();
						String id = config.getAttribute("id");
						String name = config.getAttribute("name");
						String className = config.getAttribute("class");	
						// Platform.getBundle returns null for an unresolved namespace, which would
						// make the next line throw outside the try block.
						Bundle bundle = Platform.getBundle(namespaceID );
						if (bundle.getState() != Bundle.UNINSTALLED)
						{
							try{
								Class c = bundle.loadClass(className);								
								Object [] parameters = new Object[]{id, name};
								// Takes whichever public constructor is listed first; the
								// contributed class must have one that accepts (id, name) as two
								// strings.
								Constructor constructor = c.getConstructors()[0];								
								// Any load, constructor or cast failure is swallowed and the loop
								// continues to the next element.
								_bidiHandler = (IBIDIHandler)constructor.newInstance(parameters);							
							}catch(Exception e){
								//ignore class loading issues
							}						
						}						
					}
				}
			}
		}
		return _bidiHandler;		
	}
	
	/**
	 * Same lookup rules as getBIDIHandler: last loadable extension wins, and the result stays null
	 * when none load.
	 */
	public static IBIDIOptionsSpec getBIDIOptionsSpec(){
		//Get the Extension point for BIDI
		//initialize the options spec with the last loadable options spec extension
		if (_bidiOptionsSpec == null)
		{
			IExtensionRegistry registry = Platform.getExtensionRegistry();		
			IConfigurationElement[] configurations = registry.getConfigurationElementsFor(PLUGIN_ID, "BIDIOptionsSpecs");
			if (configurations != null && configurations.length > 0)
			{
				for (int i = 0; i < configurations.length; i++){
					IConfigurationElement config = configurations[i];			
					if ("BIDIOptionsSpec".equals(config.getName())){
						//if a BIDIOptionsSpec is found, instantiate it with the given parameters
						String namespaceID = config.getDeclaringExtension().getNamespaceIdentifier();
						String id = config.getAttribute("id");
						String name = config.getAttribute("name");
						String className = config.getAttribute("class");	
						Bundle bundle = Platform.getBundle(namespaceID );
						if (bundle.getState() != Bundle.UNINSTALLED)
						{
							try{
								Class c = bundle.loadClass(className);								
								Object [] parameters = new Object[]{id, name};
								Constructor constructor = c.getConstructors()[0];								
								// A failure here leaves any spec built by an earlier element in
								// place.
								_bidiOptionsSpec = (IBIDIOptionsSpec)constructor.newInstance(parameters);							
							}catch(Exception e){
								//ignore class loading issues
							}						
						}						
					}
				}
			}
		}
		return _bidiOptionsSpec;
	}
}
