package com.ibm.ftt.lpex.mvs.lsh;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.utils.CursorLocation;
import com.ibm.lpex.alef.LpexLanguageHelp;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Supplies language-sensitive help URLs by mapping the token under the cursor to a page through a
 * per-language properties file contributed by another plug-in.
 */
public class MvsLpexLshSupport implements LpexLanguageHelp {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final String URL_PREFIX = "URL_PREFIX"; //$NON-NLS-1$
	// The extension applied to language help maps.
	protected static String PROPERTIES = ".properties"; //$NON-NLS-1$

	protected static String DEFAULT_HELP = "DEFAULT_HELP"; //$NON-NLS-1$
	protected static String NO_TOKEN = "NO_TOKEN"; //$NON-NLS-1$

	// The language supported by this Editor instance.
	protected String fLanguage;
	// The SystemzLpex Editor instance.
	protected SystemzLpex fSystemzLpex;
	// The help plug-in ID, or null if unspecified.
	protected String fLanguagePluginId;
	// The differently formatted id of the map file
	protected String fLanguageHelpMapId;
	// The Properties object that is the help map.
	protected Properties fLanguageHelpMap;

	private String fUrlPrefix;

	/**
	 * Leaves fLanguage null when the active view has no LpexCommonParser, which makes every later
	 * getHelpPage call return null.
	 */
	public MvsLpexLshSupport(SystemzLpex editor) {
		fSystemzLpex = editor;
		LpexParser parser = fSystemzLpex.getActiveLpexView().parser();
		if (parser == null) {
			return;
		} else if (parser instanceof LpexCommonParser) {
			// get the language from the parser of the active view
			fLanguage = ((LpexCommonParser) parser).getLanguage();
			// The map file is named after the contributing plug-in id, so both stay null when no
			// contributor accepts this language and file.
			fLanguagePluginId = getLshDocPluginId(fLanguage, editor.getFile());
			if (fLanguagePluginId != null) {
				fLanguageHelpMapId = fLanguagePluginId + PROPERTIES;
			}
		} else {
			return;
		}
	}

	/**
	 * Lets help be looked up without an editor; only the language and file are needed to find the
	 * contributor.
	 */
	public MvsLpexLshSupport(String language, IFile file){
		fLanguage = language;
		fLanguagePluginId = getLshDocPluginId(language, file);
		if (fLanguagePluginId != null) {
			fLanguageHelpMapId = fLanguagePluginId + PROPERTIES;
		}
	}
	
	/*
	 * Return the help page related to the current selection.
	 */
	public String getHelpPage(LpexView lpexView) {

		if (fLanguage == null) {
			return null;
		}
		LpexParser parser = lpexView.parser();
		if (parser == null || !(parser instanceof LpexCommonParser)) {
			return null;
		}

		// Get the token associated with the selection.
		lpexView.doDefaultCommand("parse"); // ensure up-to-date //$NON-NLS-1$
		// Refreshes the screen after the parse so the parser's token reflects the current cursor
		// position.
		LpexView.doGlobalCommand("screenShow"); //$NON-NLS-1$
		String token = ((LpexCommonParser) parser).getLshToken();
		if(token==null || token.length()==0) {
			// interpret parse failure as if cursor was on end-of-previous-line
			CursorLocation curLoc = new CursorLocation(lpexView);
			// Moves the cursor back one position to retry, and the position is restored right
			// after so the user sees no move.
			curLoc.move(-1);
			token = ((LpexCommonParser) parser).getLshToken();
			curLoc.restore();
		}

		if(token==null || token.length()==0 ) { // no token in effect
			// The NO_TOKEN key lets the map name a page for positions with no token; otherwise the
			// default page applies.
			token = NO_TOKEN;
		}
		return getHelpPage(token);
	}

	/*
	 * Return the help page related to the given selection.
	 */
	public String getHelpPage(String token) {
		// A missing or unreadable map means no help at all, not a default page.
		if (loadLanguageHelpMap() == null) {
			return null;
		}

		// For example, "MOVE CORR" is looked up as "MOVE"; keys are matched in upper case only.
		StringTokenizer st = new StringTokenizer(token);
		if(st.hasMoreTokens()) {  // instruction++ may contain multiple keywords (whitespace separated)
			token = st.nextToken(); // use first one only
		}
		token = token.toUpperCase();
		String helpPage = fLanguageHelpMap.getProperty(token);
		// no info for specific keyword
		if (helpPage == null) {
			// Falls back to DEFAULT_HELP, then to its lower-case spelling, so either spelling in
			// the map works.
			helpPage = fLanguageHelpMap.getProperty(DEFAULT_HELP);
		}
		if (helpPage == null) {
			helpPage = fLanguageHelpMap.getProperty(DEFAULT_HELP.toLowerCase());
		}
		if(helpPage!=null) {
			// fUrlPrefix is the map's URL_PREFIX entry, or empty when absent, so entries may hold
			// either full URLs or suffixes.
			helpPage = fUrlPrefix + helpPage;
		}
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER, "LSH URL " + helpPage); //$NON-NLS-1$
		return helpPage;
	}

	/*
	 * Finds and loads the help map file for the given language. Returns the Properties class instance for the 
	 * language help map.
	 */
	protected Properties loadLanguageHelpMap() {
		// Only load the language map properties once.
		if (fLanguageHelpMap == null) {
			// With a null plug-in id no bundle is found, so help is reported unavailable here.
			Bundle docBundle = Platform.getBundle(fLanguagePluginId);
			String out = null;

			if (docBundle == null) {
				out = "*** SystemzLpex#loadLanguageHelpMap Unable to find the doc plugin:" //$NON-NLS-1$
						+ fLanguagePluginId;
				LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
				return null;

			} else {
				out = "*** SystemzLpex#loadLanguageHelpMap Found plugin:" //$NON-NLS-1$
						+ docBundle.toString();
				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER,
						out);
			}
			
			// The $nl$ segment lets FileLocator pick a locale-specific copy of the map before the
			// bundle root.
			IPath mapPath = new Path("$nl$/").append(fLanguageHelpMapId); //$NON-NLS-1$
			URL mapURL = FileLocator.find(docBundle, mapPath, null);
			
			// the state location of the doc plug-in as a File
			File docPluginDir = Platform.getStateLocation(docBundle).toFile();
			if (docPluginDir == null) {
				out = "*** SystemzLpex#loadLanguageHelpMap Unable to find the file for:" //$NON-NLS-1$
						+ mapPath;
				LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
				return null;
			}
			out = "*** SystemzLpex#loadLanguageHelpMap Opening LSHmap:" + mapURL; //$NON-NLS-1$
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER, out);
			InputStream mapStream = null;
			try {
				// mapURL can be null when the file is not in the bundle; the resulting exception
				// is caught and logged like any open failure.
				mapStream = mapURL.openStream();
			} catch (Exception e) {
				out = "*** SystemzLpex#loadLanguageHelpMap Failed to open LSHmap:" //$NON-NLS-1$
						+ mapURL;
				LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1$
			}
			if (mapStream != null) {
				out = "*** SystemzLpex#loadLanguageHelpMap Loading LSHmap:" //$NON-NLS-1$
						+ mapURL;
				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER, out);
				try {
					// The map is cached only on a successful load, so a failed attempt is retried
					// on the next call.
					fLanguageHelpMap = new Properties();
					fLanguageHelpMap.load(mapStream);
					fUrlPrefix = fLanguageHelpMap.getProperty(URL_PREFIX, "");
				} catch (Exception e) {
					out = "*** SystemzLpex#loadLanguageHelpMap Failed to load LSHmap:" //$NON-NLS-1$
							+ mapURL;
					LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz", e); //$NON-NLS-1$
					fLanguageHelpMap = null;
				}
			}
			if (fLanguageHelpMap == null) {
				out = "*** SystemzLpex#loadLanguageHelpMap LSH is unavailable"; //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
			}
		}
		return fLanguageHelpMap;
	}
	
	/**
	 * Returns the doc plug-in id of the first lshContributor whose parserLanguage matches,
	 * ignoring case, and whose contributor class accepts the file; null if none does.
	 */
	private String getLshDocPluginId(String parserlanguage, IFile file){
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry
				.getExtensionPoint("com.ibm.ftt.language.core",
						"lshContributor"); //$NON-NLS-1$ //$NON-NLS-2$
		IExtension[] extensions = ep.getExtensions();
		
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];

			IConfigurationElement[] configElements = extension
					.getConfigurationElements();
			
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				if (element.getName().equalsIgnoreCase("lshContributor")) { //$NON-NLS-1$
									
					try {
						// The contributor class is instantiated only after the language matches,
						// since the && short-circuits.
						if (parserlanguage.equalsIgnoreCase(element.getAttribute("parserLanguage")) //$NON-NLS-1$
								&& ((ISystemzLpexLshContributor)element.createExecutableExtension("lshContributorClass")).isLshAvailable(file)){					 //$NON-NLS-1$
							return element.getAttribute("lshDocPluginid"); //$NON-NLS-1$
						}

					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
}
