/*
 * Collects copy/include synonym definitions contributed to the com.ibm.ftt.language.core
 * copyIncludeSynonym extension point and hands them out per parser language. getSingleton supplies
 * the shared instance. getSynonymDefinitions fills the registry from the extension registry on its
 * first call, then filters it by language name on every call, so extensions are read only once for
 * the life of the instance.
 */
package com.ibm.ftt.language.manager.impl;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class CopyIncludeSynonymRegistry
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static CopyIncludeSynonymRegistry inst;
  /**
   * Stays null until the first getSynonymDefinitions call; after that it holds one entry per
   * language token of each configuration element.
   */
  private Vector<SynonymDefinition> synonymRegistry;

  private void populateRegistry()
  {
	  // The null check makes loading happen once, so contributions added to the extension registry
	  // later are not picked up.
	  if (synonymRegistry == null)
	  {
		  synonymRegistry = new Vector<SynonymDefinition>();
		  
		  String parserLanguageName = "";
		  SynonymDefinition def;
		  String synonym;
		  String startPosition;
		  String caseSensitive;
		  
		  IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		  IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.language.core", "copyIncludeSynonym");
		  IExtension[] extensions = extensionPoint.getExtensions();
		  for (int i = 0; i < extensions.length; i++)
		  {
			  IExtension extension = extensions[i];
			  IConfigurationElement[] elements = extension.getConfigurationElements();
			  for (int j = 0; j < elements.length; j++)
			  {
				  IConfigurationElement element = elements[j];
				  String language = element.getAttribute("language");
				  // An element with no language attribute adds nothing.
				  if (language != null)
				  {
					  language = language.toUpperCase();
					  // Splitting is on commas only, so language="cobol,pli" yields two
					  // definitions, COBOL and PLI, that share the same synonym, startPosition and
					  // caseSensitive values; spaces next to a comma stay in the token.
					  StringTokenizer st = new StringTokenizer(language, ",");
					  while (st.hasMoreTokens()) 
				      {
				    	  parserLanguageName = new String(st.nextToken());
						  synonym = element.getAttribute("synonym");
						  startPosition = element.getAttribute("startPosition");
						  caseSensitive = element.getAttribute("caseSensitive");
						  // An element without caseSensitive is recorded as "NO"; synonym and
						  // startPosition are stored as read and may be null.
						  if (caseSensitive == null)
						  {
							  caseSensitive = "NO";
						  }
						  
						  def = new SynonymDefinition(synonym, startPosition, parserLanguageName, caseSensitive);
						  synonymRegistry.add(def);
				      }
				  }
			  }
		  }
	  }
  }
  
  public Vector<SynonymDefinition> getSynonymDefinitions(String parserLanguage)
  {  
	  populateRegistry();
	  
	  Vector<SynonymDefinition> langRegistry = new Vector<SynonymDefinition>();
	  
	  SynonymDefinition def;
	  for (int i = 0; i < synonymRegistry.size(); i++)
	  {
		  def = synonymRegistry.get(i);
		  // Matching ignores case, since stored names were upper-cased. A null parserLanguage
		  // matches nothing and yields an empty vector. The returned vector is new, but its
		  // entries are the registry's own objects.
		  if (def.getLanguage().equalsIgnoreCase(parserLanguage))
		  {
			  langRegistry.add(def);
		  }
	  }
	  return langRegistry;
  }
  
  public static CopyIncludeSynonymRegistry getSingleton()
  {
    if (inst == null)
    {
      inst = new CopyIncludeSynonymRegistry();
    }
    return inst;
  }
}
