package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexLanguageHelp;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Resolves help for the view's language by asking an extension-point help contributor first and a
 * registered LSH contributor second.
 */
public class LshSupport implements LpexLanguageHelp {
  
  static public final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Stays null when the view has no LpexCommonParser, and getHelpPage then always returns null.
   */
  protected String fLanguage;                  // Language supported by this editor instance.
  protected SystemzLpex fSystemzLpex;          // Editor associated with this LSH request
  protected LpexLanguageHelp fHelpContributor; // LpexLanguageHelp contributed through extension
  protected ISystemzLpexLshContributor fLshContributor; // LshContributor contributed through extension
  
  
  /**  Constructor initializes Parser language.
   *
   ** @param  zOSEditor Editor associated with this LSH request
   */
  LshSupport (SystemzLpex zOSEditor)
  {
    fSystemzLpex = zOSEditor;
    // Get language associated with this parser
    LpexView activeView = fSystemzLpex.getActiveLpexView();
    // The language is read once here, so a parser that changes later does not update fLanguage.
    LpexParser parser = activeView.parser();
    
    if (parser == null)
      return;
    if (parser instanceof LpexCommonParser)
      fLanguage = ((LpexCommonParser)parser).getLanguage();
  }
  
  

  /**
   * Asks a contributor to provide an HTML page to view in help
   *
   ** @param   lpexView   The LpexView used to produce these help requests.
   ** @return  HTML page to be viewed in help.
   */
  
  public String getHelpPage(LpexView lpexView)
  {

    // Get language associated with this parser
    if (fLanguage == null)
      return null;

    LpexParser parser = lpexView.parser();

    // Both lookups below are keyed on the language of the view passed in, not the one cached at
    // construction.
    if ((parser == null) || (!(parser instanceof LpexCommonParser))) 
      return null;


    // Allow registered LpexLanguageHelp class to produce help page
    if (fHelpContributor == null) 
      fHelpContributor = getHelpContributor(((LpexCommonParser) parser).getLanguage());
    // Contributors are cached after the first non-null lookup; a null result is retried on every
    // request.
    if (fHelpContributor != null) 
    {
      String helpPage = fHelpContributor.getHelpPage(lpexView);
      // An empty page counts as no answer, so the LSH contributor still gets a chance.
      if (helpPage != null && helpPage.length()>0) 
        return helpPage;
    }

    // Allow registered ISystemzLpexLshContributor to produce help page
    if (fLshContributor == null) 
      fLshContributor = getLshContributor(((LpexCommonParser) parser).getLanguage(),fSystemzLpex.getFile());
    if (fLshContributor != null) 
    {
      String helpPage = fLshContributor.getLshPage(fSystemzLpex);
      if (helpPage != null && helpPage.length()>0) 
        return helpPage;
    }

    // Null means neither contributor produced a non-empty page.
    return null;
  }
  

  /**
   *  Find and return a LpexLanguageHelp extension for a given language
   */
  private LpexLanguageHelp getHelpContributor(String parserlanguage)
  {
    LpexLanguageHelp helpContributor = null;

    IExtensionRegistry registry = Platform.getExtensionRegistry();
    // Assumes the extension point is declared; a null point would throw here.
    IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "helpContributor");
    IExtension[] extensions = ep.getExtensions();

    for (int i = 0; i < extensions.length; i++)
    {
      IExtension extension= extensions[i];
      IConfigurationElement[] configElements= extension.getConfigurationElements();
      for (int j = 0; j < configElements.length; j++)
      {
        IConfigurationElement element= configElements[j];
        if (element.getName().equalsIgnoreCase("helpContributor"))
        {
          try
          {
            // if contribution applies to this langauge
            String supportedLanguage = element.getAttribute("parserLanguage");
            // Comparison ignores case; an element without a parserLanguage attribute never
            // matches.
            if (!parserlanguage.equalsIgnoreCase(supportedLanguage))
              continue;
            // The first matching element wins; if creating its class fails, the search moves on to
            // later elements.
            helpContributor = (LpexLanguageHelp) element.createExecutableExtension("class");
            return helpContributor;
          } catch (CoreException e) {e.printStackTrace();}
        }
      }
    }
    return null;

  }

  /**
   *  Find and return a ISystemzLpexLshContributor for a given language and file.
   */
  private ISystemzLpexLshContributor getLshContributor(String parserlanguage, IFile file)
  {
    // Get the registry of ISystemzLpexLshContributor objects
    LshContributorRegistry contributorRegistry = 
      LshContributorRegistry.getSingleton();
    
    // Find all ISystemzLpexLshContributor objects for the given language
    ISystemzLpexLshContributor contributors[] = contributorRegistry.getLshContributors(parserlanguage);
    
    // A null array means no contributors are registered for the language.
    if(contributors != null)
    {
      // Ask each ISystemzLpexLshContributor if its LSH server is available
      for (int k = 0; k < contributors.length; k++) 
      {
        ISystemzLpexLshContributor contributor = contributors[k];
        // Order matters: the first contributor reporting its LSH server available for this file is
        // used.
        if (contributor.isLshAvailable(file)) 
        {
          return contributor;
        }
      }
    }
    return null;
  }


}
