package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.lpex.systemz.utils.CursorLocation;
import com.ibm.ftt.ui.os390editors.utils.Rsrc;
import com.ibm.ftt.ui.os390editors.utils.Trace;
import com.ibm.lpex.alef.LpexLanguageHelp;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Language sensitive help for an LPEX view.
 *
 * A "helpContributor" extension registered for the parser language is asked first;
 * otherwise the help page is looked up by token in the "&lt;docPluginId&gt;.properties"
 * map of the language's doc plugin.
 */
public class LshSupport implements LpexLanguageHelp {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  private static String PROPERTIES = ".properties";
  private static String DEFAULT_HELP = "DEFAULT_HELP";
  private static String NO_TOKEN = "NO_TOKEN";
  private String             fLanguage;
  private String             fLanguagePluginId;
  private String             fLanguageHelpMapId;
  private Properties         fLanguageHelpMap;


  /**
   * Determines the language of the view's parser and the doc plugin holding its help map.
   * Nothing is set up if the view has no common parser.
   *
   * @param view the view
   * @param pluginIdPropertyStem resource key stem used to look up the doc plugin id
   */
  LshSupport(LpexView view, String pluginIdPropertyStem) {
    LpexParser parser = view.parser();
    if (parser == null) return;
    if (!(parser instanceof LpexCommonParser)) return;

    // Language and doc plugin id are fixed here; if no plugin id resource exists, help lookups
    // return null through the failed bundle lookup.
    fLanguage = ((LpexCommonParser)parser).getLanguage();
    fLanguagePluginId = Rsrc.nt(pluginIdPropertyStem+"."+fLanguage);
    if (fLanguagePluginId != null)
      fLanguageHelpMapId = fLanguagePluginId+PROPERTIES;
  }


  /**
   * Get String of help page for given view
   * @param view The LPEX Editor View
   * @return the page url to the specific help
   */
  public String getHelpPage(LpexView view) {
    if (fLanguage == null) return null;
    LpexParser parser = view.parser();
    if ((parser == null) || (!(parser instanceof LpexCommonParser))) return null;

    // Uses the language of the parser current at call time, which may differ from the one captured
    // in the constructor.
    LpexLanguageHelp helpContributor = getHelpContributor(((LpexCommonParser)parser).getLanguage());
    if (helpContributor != null) {
      String contributedHelp = helpContributor.getHelpPage(view);
      if ((contributedHelp != null) && (contributedHelp.length() > 0)) return contributedHelp;
    }

    // The contributor is asked first; the map is loaded only when no contributor returned a
    // non-empty page.
    if (loadLanguageHelpMap() == null) return null;

    // Parse the view and get the token at the cursor, or just before it
    view.doDefaultCommand("parse");
    LpexView.doGlobalCommand("screenShow");
    String token = ((LpexCommonParser)parser).getLshToken();
    // An empty, non-null token means the cursor sits just past a word; stepping back one position
    // lets the parser see that word, and the cursor is restored afterwards.
    if ((token != null) && (token.length() == 0)) {
      CursorLocation curLoc = new CursorLocation(view);
      curLoc.move(-1);
      token = ((LpexCommonParser)parser).getLshToken();
      curLoc.restore();
    }
    // A missing token still gets a lookup key, so a map entry for NO_TOKEN can supply help when
    // nothing is under the cursor.
    if ((token == null) || (token.length()==0)) token = NO_TOKEN;
    // Only the first whitespace-separated word is used, e.g. "MOVE CORR" looks up "MOVE".
    StringTokenizer st = new StringTokenizer(token);
    if (st.hasMoreTokens()) {
      token = st.nextToken();
    }

    // Get the Language Help item
    token = token.toUpperCase(); // Make sure we search upper case
    String help = fLanguageHelpMap.getProperty(token);
    // Falls back to DEFAULT_HELP, then to its lower-case spelling, so either key style in the map
    // works.
    if (help == null) help = fLanguageHelpMap.getProperty(DEFAULT_HELP);
    if (help == null) help = fLanguageHelpMap.getProperty(DEFAULT_HELP.toLowerCase());
    // The page path is prefixed with the doc plugin id, e.g. "/docplugin/ref/move.htm".
    if (help != null)
      help = "/" + fLanguagePluginId + "/" + help;

    // Return the help page, if any
    return help;
  }


  /**
   * Load the LSHMap
   */
  protected Properties loadLanguageHelpMap() {
    // The map is loaded once and cached; a failed load leaves it null so the next call tries
    // again.
    if (fLanguageHelpMap == null) {
      Bundle bundle = Platform.getBundle(fLanguagePluginId);
      if (bundle == null) {
        Trace.err("loadLanguageHelpMap", "Unable to find the doc plugin:"+fLanguagePluginId);
        return null;
      }
      Trace.log("loadLanguageHelpMap", "Found plugin:"+bundle.toString());
      URL propURL = null;
      // The "$nl$" segment lets FileLocator pick a locale-specific copy of the map before the
      // default one.
      IPath propFile = new Path("$nl$/").append(fLanguageHelpMapId);
      propURL = FileLocator.find(bundle, propFile , null);
      File pluginDirFile = Platform.getStateLocation(bundle).toFile();
      if (pluginDirFile == null) {
        Trace.err("loadLanguageHelpMap", "Unable to find the file for:"+propFile);
        return null;
      }
      Trace.log("loadLanguageHelpMap","Opening LSHmap:"+propURL);
      InputStream is = null;
      // If find returned no URL, openStream throws and is reported here, leaving the map unloaded.
      try {
        is = propURL.openStream();
      } catch (Exception e) {
        Trace.err("loadLanguageHelpMap","Failed to open LSHmap:"+propURL);
      }
      if (is != null) {
        Trace.log("loadLanguageHelpMap","Loading LSHmap:"+propURL);
        try {
          // A partially read map is discarded on failure so callers never see half-loaded help.
          fLanguageHelpMap = new Properties();
          fLanguageHelpMap.load(is);
        } catch (Exception e) {
          Trace.err("loadLanguageHelpMap","Failed to load LSHmap:"+propURL);
          fLanguageHelpMap = null;
        }
      }
      if (fLanguageHelpMap == null)
        Trace.err("loadLanguageHelpMap","LSH is unavailable");
    }

    return fLanguageHelpMap;
  }


  /**
   * Get the LpexLanguageHelp object that can provide language help URL
   */
  private LpexLanguageHelp getHelpContributor(String parserlanguage) {
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors"
					, "helpContributor"); //$NON-NLS-1$
    IExtension[] extensions = ep.getExtensions();
    // for each extensions
    for (int i = 0; i < extensions.length; i++){
      IExtension extension = extensions[i];

      // get all the configuration element for this extension
      IConfigurationElement[] configElements = extension.getConfigurationElements();

      for (int j = 0; j < configElements.length; j++) {
        IConfigurationElement element = configElements[j];
        // create the contributor registered for the parser language
        if (element.getName().equalsIgnoreCase("helpContributor")) {//$NON-NLS-1$
          try {
            String languageAtt = element.getAttribute("parserLanguage"); //$NON-NLS-1$
            // Matching on the parser language is case-insensitive; the first matching contributor
            // wins and a failing one is skipped so later ones are still tried.
            if (!parserlanguage.equalsIgnoreCase(languageAtt))
              continue;
            return (LpexLanguageHelp) element.createExecutableExtension("class");//$NON-NLS-1$
          } catch (CoreException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }
}
