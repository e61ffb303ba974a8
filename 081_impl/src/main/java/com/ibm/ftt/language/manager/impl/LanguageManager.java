package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.ILanguageRegistry;
import com.ibm.ftt.factory.language.IActionFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSetImpl;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IStorageEditorInput;

/**
 * This class manages the Languages and the various parsers that are
 * associated with the different languages that can be used for
 * syntax coloring, parsing, and outlines.
 */
public class LanguageManager implements ILanguageManager, ILanguageActionCorrellatorConstants
{
	public static final String COPY_RIGHT = "  Licensed Materials - "+
	                        "Property of IBM, 5724-T07," + 
	                        " Copyright IBM Corp. 2001, 2004" + 
	                        " All rights reserved." + 
	                        "  " + 
	                        "US Government Users Restricted " +
            				"Rights - Use, duplication or " +
            				"disclosure restricted by GSA "+
            				"ADP Schedule Contract with IBM " +
            				"Corp.";
	
	/**
	 * Language and parser names are stored lower-cased as keys in most of these tables, so lookups
	 * must lower-case their argument first; getParsers, getIncludeLanguageOwner and
	 * getParserLanguage do not, and need an already lower-cased name.
	 */
	protected Hashtable fLanguageParsers;
	protected Hashtable fParserLanguage;
	protected Hashtable fLanguageExtensions;
	protected Hashtable fParserExtensions;
	protected Hashtable fLanguageObjects;
	protected Hashtable fIncludeLanguageOwners;
	protected Hashtable fIncludeLanguageEnvVar;
	protected IPreferenceStore fPreferenceStore;
	protected String fLanguage;
	protected Object fEditor;
	protected Hashtable<String,Language> fLanguageContentTypes;
	protected Hashtable<String,String> fLanguageMapping;
	
	/**
	 * This method is called when the language manager is being
	 * created.  It will add languages from the Plugin.xml into
	 * the registry.
	 */
	public void startup()
	{
		// startup() runs only once: fLanguageParsers is non-null after the first call, so later
		// calls return at once, until shutdown() clears it.
		if (fLanguageParsers != null) return;
		
		fLanguageParsers = new Hashtable();
		fParserLanguage = new Hashtable();
		fParserExtensions = new Hashtable();
		fLanguageExtensions = new Hashtable();
		fLanguageObjects = new Hashtable();
		fIncludeLanguageOwners = new Hashtable();
		fIncludeLanguageEnvVar = new Hashtable();
		fLanguageContentTypes = new Hashtable();
		fLanguageMapping = new Hashtable();
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.language.manager", "languages");
		// get extensions for this extension point
		//
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++)
		{
			IExtension extension = extensions[i];
			//
			// now get the configuration elements for this extension
			//
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++)
			{
				IConfigurationElement element = configElements[j];
				if (element.getName().equalsIgnoreCase("language")) 
				{
					Object languageBeingRegistered = null;
					String language = element.getAttribute("name"); 
					String exts = element.getAttribute("extensions"); //$NON-NLS-1$
					
					String languageClassName = element.getAttribute("class");
					//
					// Dynamically load class to get the corresponding languageBeingRegistered instance
					//
					try{
						// The language object is created before the name-keyed registration so
						// that register(ILanguage) can carry correlators over from an earlier
						// object of the same name.
						languageBeingRegistered = element.createExecutableExtension("class");
						if (languageBeingRegistered instanceof ILanguage) {							
							((ILanguage)languageBeingRegistered).setName(language);
							((ILanguage)languageBeingRegistered).setExtensions(exts);
							register((ILanguage)languageBeingRegistered);
						}							
						
					} catch (CoreException e){
						System.out.println("LanguageManager#startUp() - failed to create class: " + languageClassName);	
					}
					// map language to content type
					//
					if (languageBeingRegistered instanceof Language) {
					if(((Language)languageBeingRegistered).getContentTypeId()!= null){
					Language cLanguage = ((Language)languageBeingRegistered);
					  fLanguageContentTypes.put(cLanguage.getContentTypeId(),cLanguage); 
					  fLanguageMapping.put(language.toLowerCase(), cLanguage.getContentTypeId());
				     } 
					}						
											
					// register(String) replaces any parser table already held for this name, so
					// registering a language a second time drops the parsers added to it before.
					register(language);
					
					/* add the extensions to the language */					
					addExtensionsToLangauge(language,exts);
					//
					// Contribute to the action for this language
					//
					IConfigurationElement[] children = element.getChildren();						
					
									
					for (int k = 0; k < children.length; k++)
					{						
						IConfigurationElement child = children[k];
						
						if (child.getName().equals("include") && languageBeingRegistered instanceof ILanguage)
						{
							String includeExtensions = child.getAttribute("includeExtensions");
							((ILanguage)languageBeingRegistered).setIncludeExtensions(includeExtensions);					
						}
						
						if (!child.getName().equals("menu"))
						{
							continue;
						}
						String label = child.getAttribute("label");
						IConfigurationElement[] grandChildren = child.getChildren();
						for (int grandChildIndex = 0; grandChildIndex < grandChildren.length; grandChildIndex++)
						{
							IConfigurationElement grandChild = grandChildren[grandChildIndex];
							if (!grandChild.getName().equals("actionfactory"))
							{
								continue;
							}
							try
							{
								Object actionFactoryClass = grandChild.createExecutableExtension("class");							
								//
								// Get the factory attributes
								//
								String systemType = grandChild.getAttribute("system");														
								String objectType = grandChild.getAttribute("objectType");
								String enableInEditor = grandChild.getAttribute("enableInEditor");
								String enableInView = grandChild.getAttribute("enableInView");								
								//
								// Get the type (USS, MVS, File, View, etc)
								//																							
								int type = getTypes(systemType, objectType,enableInEditor, enableInView);																							
								//
								// Now we have the factory, and the type, now save them
								//
								if (actionFactoryClass instanceof IActionFactory)
								{
									((IActionFactory)actionFactoryClass).setMenuLabel(label);
									// getAttribute returns null for an attribute left out of
									// plugin.xml, so enableInEditor and enableInView must be
									// present on every actionfactory element.
									if(enableInEditor.equalsIgnoreCase("true")){
										((IActionFactory)actionFactoryClass).setEditorAction(true);
									}
									// Setting enableInView="true" also calls
									// setEditorAction(true), the same as enableInEditor.
									if(enableInView.equalsIgnoreCase("true")){
										((IActionFactory)actionFactoryClass).setEditorAction(true);
									}
									// The language name is passed as given; addAction looks it up
									// through getLanguage, which lower-cases it.
									addAction(language, (IActionFactory)actionFactoryClass, type);
								}
							}
							catch (CoreException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		// Register the load language with the exe extension
		String language = "load";
		// The "load" pseudo-language has no ILanguage object and no parsers table contents; it
		// exists only so the "exe" extension maps to a language name.
		register(language);
		
		addExtensionsToLangauge("load", "exe");			
	}//end startup()
	
	
	/**
	 * Builds the bit mask of where a factory applies. For example, system "MVS USS", objectType
	 * "File" and enableInEditor "true" give 0x1|0x400|0x1000|0x2000|0x100 | 0x4 | 0x10 | 0x20000 =
	 * 0x23515.
	 */
	private int getTypes(String systemType, String objectType, String enableInEditor, String enableInView){		
		// Both strings are split on whitespace, so one attribute can list several systems or
		// object types; a null attribute throws here.
		StringTokenizer st1 = new StringTokenizer(systemType);
		StringTokenizer st2 = new StringTokenizer(objectType);

		int type = 0;
		while(st1.hasMoreTokens())
		{
			String token = st1.nextToken();
			if(token.equalsIgnoreCase("MVS")){
				type |= 0x1;
				// An MVS system sets four more bits besides 0x1, each time it appears.
				type = type | 0x400 | 0x1000 | 0x2000 | 0x100;
				continue;
			}
			if(token.equalsIgnoreCase("USS")) {
				type |= 0x4;
				continue;
		    }
			if(token.equalsIgnoreCase("Local")){
				type |= 0x2;
		    }
        }

		while(st2.hasMoreTokens())
		{
			String token = st2.nextToken();
			if(token.equalsIgnoreCase("File")) {
				type |= 0x10;
				continue;
			}
			if(token.equalsIgnoreCase("Folder")){
				type |= 0x20;
				continue;
			}
			// Unlike the other tokens, "Project" and "Other" are matched case-sensitively.
			if(token.equals("Project")) {
				type |= 0x40;
				continue;
			}
			if(token.equals("Other")) {
				type |= 0x80;
			}
		}
		
		// Enable in editor
		//
		if(enableInEditor.equalsIgnoreCase("true")){
			type |= 0x20000;
		}
		// Enable in view
		//
		if(enableInView.equalsIgnoreCase("true")){
			type |= 0x10000;
		}
		return type;
	}
	
	/**
	 * Only four tables are cleared; the language objects, include owners, environment variables
	 * and content-type maps stay filled, and a later startup() builds fresh tables because
	 * fLanguageParsers is null again.
	 */
	public void shutdown()
	{
		fLanguageParsers = null;
		fParserLanguage = null;
		fParserExtensions = null;
		fLanguageExtensions = null;
	}

	/**
	 * Registers the language(s).
	 * @param languages string of language names
	 * @return true if this method succeeded without warnings.
	 *         false, otherwise.
	 */
	public boolean register(String languages)
	{
		boolean rc = true;

		// The names are split on whitespace, so "COBOL PLI" registers two languages.
		StringTokenizer st = new StringTokenizer(languages.toLowerCase());
		while(st.hasMoreTokens())
		{
			String language = st.nextToken();
			Hashtable table = (Hashtable)fLanguageParsers.put(language, new Hashtable());
			fParserLanguage.put(language, "");
			// rc becomes false if any of the names already had a parser table.
			rc &= (table == null);
		}
		
		return rc;
	}
	
	/**
	 * Unregister the given language.
	 * @param language language to unregister 
	 * @return true if successful
	 */
	public boolean unregister(String language)
	{
		// Only the parser table is removed; the extensions, language object and parser-to-language
		// entries for the name remain.
		Hashtable table = (Hashtable)fLanguageParsers.remove(language.toLowerCase());
		if (table != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Add a parser to the supplied language
	 * @param language language to associate the parser to
	 * @param parser name of the parser
	 * @return true if successful
	 */
	public boolean addParser(String language, String parser)
	{
		// The language must be registered first; otherwise parsers is null and put throws.
		Hashtable parsers = (Hashtable)fLanguageParsers.get(language.toLowerCase());
		String previous = (String)parsers.put(parser, "");
		// The parser maps back to the lower-cased language name, which addExtensions then uses to
		// find that language's extension list.
		fParserLanguage.put(parser, language.toLowerCase());
		if (previous == null)
		{
			return true;
		}

		return false;
	}

	/**
	 * add a extensions to the given parser
	 * @param parser parser logical name
	 * @param extensions list of the extensions
	 * @return true if successful
	 */
	public boolean addExtensions(String parser, String extensions)
	{
		// Extensions are kept as one space-separated string per parser and per language, and are
		// appended without checking for duplicates; for example "cbl cob" then "vcb" gives "cbl
		// cob vcb".
		String parserExtensions  = (String)fParserExtensions.get(parser);
		parserExtensions = (parserExtensions == null ? extensions : parserExtensions + ' ' + extensions);
		String previous = (String)fParserExtensions.put(parser, parserExtensions);
		// The parser must have been added with addParser first, so that it has a language to key
		// the per-language list.
		String language = getParserLanguage(parser);
		String languageExtensions = (String)fLanguageExtensions.get(language);
		languageExtensions = languageExtensions == null ? extensions : languageExtensions + ' ' + extensions;
		previous = (String)fLanguageExtensions.put(language, languageExtensions);
		// previous here refers to the language list, not the parser list, so the result is true
		// only when the language had no extensions yet.
		if (previous == null)
		{
			return true;
		}
	
		return false;
	}
	
	/**
	 * add a extensions to the given language
	 * @param language name of the language
	 * @param extensions list of the extensions
	 * @return true if successful
	 */
	public boolean addExtensionsToLangauge(String language, String extensions)
	{
		String extensions1 = null;
		extensions1  = (String)fLanguageExtensions.get(language.toLowerCase());
		extensions1 = extensions1 == null ? extensions : extensions1 + ' ' + extensions;
		String previous = (String)fLanguageExtensions.put(language.toLowerCase(), extensions1);
		if (previous == null)
		{
			return true;
		}
	
		return false;
	}

	/**
	 * Add the extension to the language
	 * @param parser parser logical name
	 * @param extension list of the extensions
	 * @return true if successful
	 */
	public boolean addExtension(String parser, String extension)
	{
		return addExtensions(parser, extension);
	}
	
	/**
	 * Remove the parser from the given language
	 * @param language associated to the parser
	 * @param parser logical parser name
	 * @return true if successful
	 */
	public boolean removeParser(String language, String parser)
	{
		String extensions = (String)fParserExtensions.get(parser); 
		if (extensions == null) return false;
		
		fParserExtensions.remove(parser);
		String extensions1 = (String)fLanguageExtensions.get(language.toLowerCase());
		// Removes the parser's whole extension string as one substring and puts a single space in
		// its place; the parser's language entry in fParserLanguage is left as it is.
		int i = extensions1.indexOf(extensions);
		if (i > -1)
		{
			extensions1 = extensions1.substring(0, i) + ' ' + extensions1.substring(i + extensions.length()); 
			fLanguageExtensions.put(language.toLowerCase(), extensions1);
		}
		
		return true;	
	}

	/**
	 * Remove the extension from the language
	 * @param parser parser associated to the language
	 * @param extension extensions to remove
	 * @return true if successful
	 */
	public boolean removeExtension(String parser, String extension)
	{
		String extensions = (String)fParserExtensions.get(parser); 
		if (extensions == null) return false;
		
		String language = (String)fParserLanguage.get(parser);
		// indexOf matches plain substrings, so removing "cb" would also cut into "cbl"; the space
		// left in place keeps the other tokens apart.
		int i = extensions.indexOf(extension);
		if (i > -1)
		{
			extensions = extensions.substring(0, i) + ' ' + extensions.substring(i + extension.length()); 
			fParserExtensions.put(parser, extensions);
		}
		// fLanguageExtensions is looked up by the language stored in fParserLanguage, which
		// addParser lower-cased.
		String extensions1 = (String)fLanguageExtensions.get(language);
		int j = extensions1.indexOf(extension);
		if (j > -1)
		{
			extensions1 = extensions1.substring(0, j) + ' ' + extensions1.substring(j + extension.length()); 
			fLanguageExtensions.put(language, extensions1);
		}
		
		return true;	
	}
	
	/**
	 * Returns an enumeration of the names of the languages that have
	 * extensions registered.
	 * @return Enumeration of the language names
	 */
	public Enumeration getLanguages()
	{
		// Only languages with an extension list are listed, including the "load" pseudo-language.
		Enumeration e = fLanguageExtensions.keys();
		
		return e;
	}

	
	public Collection getRegisteredLanguages(){
		Collection c = fLanguageObjects.values();
		return c;
	}
	
	/**
	 * Retrieve a list of the extensions supported by the given language
	 * @param language name of the language to retrieve extensions for
	 * @return List of the extensions supported by the language
	 */
	public String getExtensions(String language)
	{
		//Retrieve the extensions from contributor
		if(fLanguageMapping.get(language.toLowerCase())!= null){
			// A language that has a content type reports the extensions of its Language object,
			// not the ones collected in fLanguageExtensions.
			String contentTypeId = fLanguageMapping.get(language.toLowerCase());
			Language clang = fLanguageContentTypes.get(contentTypeId);
			return clang.getExtensions();
			}
		//Retrieve the extensions from language contributors
		return (String)fLanguageExtensions.get(language.toLowerCase());
	}
	
	/**
	 * This method returns the include language name for the ILanguage passed in
	 * 
	 * @param languageObject the owning language
	 * @return the include language name or null
	 */
	public String getIncludeLanguageName(ILanguage languageObject) {
		String languageName = languageObject.getName();
		Enumeration languages = fIncludeLanguageOwners.keys();		
		
		String language = null;
		while (languages.hasMoreElements())
		{
			language = (String)languages.nextElement();
			String owner = getIncludeLanguageOwner(language);
			// Compares the owner against the name exactly as set on the object, without
			// lower-casing.
			if (owner.equals(languageName))
			{
				break;
			}
			language = null;
		}

		if (language == null)	return null;
		
		return language.toLowerCase();
	}
	
	/**
	 * Get all the parsers for the given language
	 * @param language name of the language
	 * @return Hashtable of the parsers associated for the given language 
	 */
	public Hashtable getParsers(String language)
	{
		Hashtable parsers = (Hashtable)fLanguageParsers.get(language);
		
		return parsers;
	}
	
	/**
	 * Retrieve the language associated to the extension
	 * @param ext file extension
	 * @param top true to skip include languages
	 * @return name of the language associated to the extension
	 */
	public String getExtensionLanguage(String ext, boolean top)
	{
		Enumeration languages = fLanguageExtensions.keys();
		
		String language = null;
		while (languages.hasMoreElements())
		{
			language = (String)languages.nextElement();
			//
			// If we just want to index off of the top-level language
			// for an include language, then we can skip the extension
			//
			if (top && (getIncludeLanguageOwner(language) != null))
			{
				language = null;
				continue;
			}
									
			String exts = (String)fLanguageExtensions.get(language);		
			
			// Which language wins when several list the same extension depends on Hashtable
			// enumeration order.
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			if (flag == false){
				language = null;
			}else{
				if (!top)
				{
					String includeLanguage = getIncludeLanguageOwner(language);
					if (includeLanguage != null)
					{
						language = includeLanguage;
					}
				}
				break;
			}					
		}
		
		return language;
	}
	
	/**
	 * Retrieve language by physical source file.
	 * Use content types as the primary mechanism for associating a resource to a language
	 *  
	 * @param resource Physical resource
	 * @return Language name or null if can't be found.
	 */
	public String getExtensionLanguage(IPhysicalResource resource)
	{
		// migrated or offline resources have no language
		if(PBResourceUtils.isMigrated(resource) || PBResourceUtils.isOnOfflineVolume(resource))
			return "";
		// Migrated or offline resources return "" rather than null, so getLanguage goes on to look
		// up an empty name and finds no object.
		String ext = PBResourceUtils.getExtension(resource);
		if(ext == null || (ext.length() == 0))
		{
			return null;
		}
		
		//Use Content Type to Find File language 
		Enumeration<String> cLanguages = fLanguageContentTypes.keys();
		//This way will allow us to check for language mapping for all extensions of the content type
		while (cLanguages.hasMoreElements()) {
			String contentTypeId = cLanguages.nextElement();
			String[] completeExtensions = null;
			IContentTypeManager contentTypeManager =Platform.getContentTypeManager(); //get the content type manager instance
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);
			completeExtensions =fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			// Extensions are compared case-insensitively against every file extension the platform
			// content type declares, so extensions contributed to the content type by other
			// plug-ins also map to the language.
			for(int i = 0; i < completeExtensions.length; i++){
				if(ext.equalsIgnoreCase(completeExtensions[i])){ 
					return fLanguageContentTypes.get(contentTypeId).getName().toLowerCase();
				}
			}
			
		}

        //If not found check using the extensions old way
        //
		Enumeration languages = fLanguageExtensions.keys();
		
		String language = null;
		boolean found = false;
		while (languages.hasMoreElements())
		{
			language = (String)languages.nextElement();
			String exts = (String)fLanguageExtensions.get(language);		
			
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			if (flag){
				// Include languages are never returned here, only top-level ones.
				String includeLanguageOwnerName = (String)fIncludeLanguageOwners.get(language);
				if (includeLanguageOwnerName == null)
				{
					found = true;
					break;
				}
			}
			
		}

		if (!found)	return null;
		
		return language.toLowerCase();
	}
	
	/**
	 * Retrieve language by resource.
	 * Use content types as the primary mechanism for associating a resource to a language
	 *  
	 * @param resource Workspace resource
	 * @return Language name or null if can't be found.
	 */
	public String getExtensionLanguage(IResource resource)
	{

		// Same lookup as the IPhysicalResource overload, without the migrated and offline check.
		String ext = PBResourceUtils.getExtension(resource);
		if(ext == null || (ext.length() == 0))
		{
			return null;
		}
		
		//Use Content Type to Find File language 
		Enumeration<String> cLanguages = fLanguageContentTypes.keys();
		//This way will allow us to check for language mapping for all extensions of the content type
		while (cLanguages.hasMoreElements()) {
			String contentTypeId = cLanguages.nextElement();
			String[] completeExtensions = null;
			IContentTypeManager contentTypeManager =Platform.getContentTypeManager(); //get the content type manager instance
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);
			completeExtensions =fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			for(int i = 0; i < completeExtensions.length; i++){
				if(ext.equalsIgnoreCase(completeExtensions[i])){ 
					return fLanguageContentTypes.get(contentTypeId).getName().toLowerCase();
				}
			}
			
		}

		//If not found check using the extensions old way
		//
		Enumeration languages = fLanguageExtensions.keys();
		
		String language = null;
		boolean found = false;
		while (languages.hasMoreElements())
		{
			language = (String)languages.nextElement();
			String exts = (String)fLanguageExtensions.get(language);		
			
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			if (flag){
				String includeLanguageOwnerName = (String)fIncludeLanguageOwners.get(language);
				if (includeLanguageOwnerName == null)
				{
					found = true;
					break;
				}
			}
			
		}

		if (!found)	return null;
		
		return language.toLowerCase();
	}
	
	/**
	 * Retrieve the parser associated to the extension
	 * @param ext file extension
	 * @return Parser associated to the extension or null
	 */	
	public String getExtensionParser(String ext)
	{
		Enumeration parsers = fParserExtensions.keys();
		
		String parser = null;
		while (parsers.hasMoreElements())
		{
			parser = (String)parsers.nextElement();
			String exts = (String)fParserExtensions.get(parser);		
			
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			// Matching is case-insensitive and per whole token; the first match in enumeration
			// order wins.
			if (flag)	break;
			
			parser = null;
		}
		
		return parser;
	}
	
	/**
	 * Retrieve the owner language of the given include language
	 * @param lang name of the include language
	 * @return name of the owner language or null
	 */
	public String getIncludeLanguageOwner(String lang)
	{
		return (String)fIncludeLanguageOwners.get(lang);
	}
	
	/**
	 * @param parser
	 * @return the language associated with the parser
	 */
	public String getParserLanguage(String parser)
	{
		String language = (String)fParserLanguage.get(parser);
		
		return language;
	}
	
	/**
	 * @param parser
	 * @return the extensions associated with the parser
	 */
	public String getParserExtensions(String parser)
	{
		return (String)fParserExtensions.get(parser);
	}

	/**
	 * This is the test main program to unit test the class
	 * @param args
	 */
	public static void main(String[] args) {

		// Runs startup() outside a running platform, which needs Platform.getExtensionRegistry()
		// to be available.
		LanguageManager manager = new LanguageManager();

		manager.startup();
		
		//
		// Language and parser
		//
		String lang = "COBOL";
		manager.register(lang);
		
		String parser = "cobolSqlCics";
		manager.addParser(lang, parser);
		
		//
		// Extensions
		//
		manager.addExtensions(parser, "cbl cob");
		manager.addExtension(parser, "vcb");
		
		manager.getExtensions(lang);
		manager.getExtensionLanguage("vcb", true);
		manager.getExtensionParser("cob");
		
		//
		// get
		//
		manager.getLanguages();
		manager.getParsers(lang);
		manager.removeExtension(parser, "vcb");
		manager.getExtensions(lang);
		manager.removeParser(lang, parser);
		manager.getExtensions(lang);
		manager.unregister(lang);
		
		manager.shutdown();
	}


	/**
	 * Get an ILanguage object
	 */
	public ILanguage getLanguage(String name) {
		if (name == null)	return null;
		
		ILanguage language = (ILanguage)fLanguageObjects.get(name.toLowerCase());
		return language;
	}
	

	/**
	 * Get the a IIncludeLanguage, which is used to parse an include language
	 */
	public ILanguage getIncludeLanguage(IPhysicalFile file) {
		if (file == null) 
			return null;
		//
		// First see if the source it already associated to another language
		//
		ILanguage source = PBEditorManager.getLanguageContext(file);
		// Only when the editor has no language context for the file is a language chosen by its
		// include extensions; the first registered language whose list matches wins.
		if (source == null) {
			String fileExt = file.getFileExtension();
			if (fileExt != null){
				Collection c = getRegisteredLanguages();
				Iterator it = c.iterator();
				while(it.hasNext()){
					ILanguage lang = (ILanguage)it.next();
					if (lang.hasInclude()){
						//
						// Get the include extensions for this language
						//
						String incExtensions = lang.getIncludeExtensions();
						if ((incExtensions != null) &&  (resourceExtensionMatchesXMLExtensions(fileExt, incExtensions)))							
							return lang;
					}
				}
			}

		}
		return source;
	}
	
	/**
	 * Register the language object.
	 */
	public boolean register(ILanguage language) {
		Object old = null;
		// A language of a name already held is replaced only if the new object's class is the old
		// one's class or a subclass of it. Otherwise the old object stays and true is returned.
		Object old1 = fLanguageObjects.get(language.getName().toLowerCase());
		if (old1 == null) 
		{
			old = fLanguageObjects.put(language.getName().toLowerCase(), language);
			return true;
		} else
		{
			// Make sure I can assign this language
			boolean isAssignable = old1.getClass().isAssignableFrom(language.getClass());
						
			if(isAssignable)
			{
				old = fLanguageObjects.put(language.getName().toLowerCase(), language);
			}

			//
			// The old language contributed actions, so add them to the new language
			//
			if (old != null)
			{
				ILanguage oldLanguage = (ILanguage)old;
				// Correlators added to the replaced object are copied to the new one so that
				// actions contributed earlier are not lost.
				language.addCorrellators(oldLanguage.getCorrellators());
				return old.equals(language);
			} else
			{
				return true;
			}
		}
	}


	/**
	 * Retrieve ILanguage object for the given file.
	 * @param resource Physical resource
	 * @return ILanguage object representing the language
	 */
	public ILanguage getLanguage(IPhysicalResource resource) {
		String languageName = getExtensionLanguage(resource);		
		if (languageName == null){
			return null;
		}
		ILanguage language = getLanguage(languageName);		
		return language;
	}

	/**
	 * Retrieve ILanguage object for the given file.
	 * @param resource Workspace resource
	 * @return ILanguage object representing the language
	 */
	public ILanguage getLanguage(IResource resource) {
		String languageName = getExtensionLanguage(resource);		
		if (languageName == null){
			return null;
		}
		ILanguage language = getLanguage(languageName);		
		return language;
	}
	
	/**
	 * This method returns a ILanguage for the type that matches this editor input
	 */
	public ILanguage getLanguage(IEditorInput input)
	{	
		String ext = null;

		if (input instanceof IStorageEditorInput)
		{		

			try
			{
				IStorage storage = ((IStorageEditorInput)input).getStorage();								
				if ((storage != null) && (storage.getFullPath() != null) && (storage.getFullPath().getFileExtension() != null))
				{
					ext = storage.getFullPath().getFileExtension();
				}
			} catch (CoreException ce){
				ce.printStackTrace();
			}
		}
		if (ext == null)
		{
			// With no storage extension, the text after the last dot of the input name is used, or
			// the whole name if there is no dot; for example "PROG.CBL" gives "CBL".
			ext = input.getName().trim();
			int indx = ext.lastIndexOf(".");
			if (indx > -1)
			{
				ext = ext.substring(indx + 1);
			} else
			{
				ext = input.getName();
			}			
		}
		
		// top is true, so include languages never match for editor input.
		String languageName = getExtensionLanguage(ext, true);
		if (languageName == null)
		{
			return null;
		}
		ILanguage language = getLanguage(languageName);		
		return language;
	}
	
	/**
	 * Returns the correllators of the language of the given resource.
	 * The remaining parameters are not used.
	 * @param resource physical resource
	 * @return Vector of correllators, empty if the resource has no language
	 */
	public Vector getCorrellators(IPhysicalResource resource, int menuNumber, boolean condition, boolean enable)
	{
		ILanguage language = getLanguage(resource);
		if (language == null) return new Vector();
		Vector correllators = language.getCorrellators(resource, fEditor);
		
		return correllators;
	}
	
	/**
	 * Populate the pop up menu used by both the outline view and the IDE.
	 * @param menu The menu the actions will be added to
	 * @param selection The selection the correlators that call this method will be used for
	 * @param editor The editor if there is one
	 */
	public void populateMenu(IMenuManager menu, IStructuredSelection selection, Object editor) {
		if (selection == null)
			return;
		
		Iterator it = selection.iterator();

		MVSFileResource mvsResource = null;
		LZOSResource logicalResource = null;
		IPhysicalResource res = null;
		IResource localResource = null;
		IEditorInput editorInput = null;
		ILanguage lang=null;
		Vector correlators;
		Vector actionFactories = new Vector();
		
		while(it.hasNext()){
			Object obj = it.next();
			// The selection is walked in order, and variables found for earlier elements are not
			// reset, so a later element can reuse an earlier resource.
			if(obj instanceof MVSFileResource)
				mvsResource = (MVSFileResource) obj;
			else if(obj instanceof LZOSResource)
				logicalResource = (LZOSResource) obj;
			else if(obj instanceof IResource){
				localResource = (IResource) obj;
				EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
				res = (IPhysicalResource) finder.findPhysicalResource(localResource);
			} else if(obj instanceof IEditorInput){
				editorInput = (IEditorInput) obj;
			}
			
			if(mvsResource != null)
				res = (IPhysicalResource) mvsResource.getZOSResource();
			else if(logicalResource != null)
				res = logicalResource.getPhysicalResource();
		
			// get language object
			//
			if(res != null) {
				lang = getLanguage(res);
			} else if (editorInput != null) {
			    lang = getLanguage((IEditorInput) editorInput);
			} else {
				// If any element yields no resource and no editor input, or no language, no menu
				// entries are added at all.
				return;				
			}
			if(lang==null)
				return;
			
			if(res !=null) { 
			    correlators = lang.getCorrellators(res, editor);
			} else {
				correlators = lang.getCorrellators(editorInput);
			}
			
			for(int i=0;i<correlators.size();i++){
				IActionFactory factory = ((LanguageActionCorrellator)(correlators.elementAt(i))).getActionFactory();
				String className = factory.getClass().getName();
				// Factories are kept once per class name, so two instances of one factory class
				// add their actions only once.
				if(!actionFactories.contains(factory) && !checkIfFactoryAdded(actionFactories,className)){
					actionFactories.add(factory);
				}
			}
				
		}
		
		/* No actions are generated when the selection contains a
		 * sequential data set. */
		it = selection.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			if(obj instanceof MVSFileResource){
				mvsResource = (MVSFileResource) obj;
				if (!(mvsResource.getZOSResource() instanceof ZOSSequentialDataSetImpl)) 
					continue;
				else 
					return;
			}else if(obj instanceof LZOSResource){
				logicalResource = (LZOSResource) obj;
				if (logicalResource instanceof LZOSSequentialDataSetImpl)
					return;
			}
		}
		
		for(int j=0;j<actionFactories.size();j++){
			((IActionFactory)actionFactories.elementAt(j)).generateActions(menu, selection);
		}		
	}

	/**
	 * @param actionFactories
	 * @param className
	 * @return true if a factory of the given class is already in the list
	 */
	private boolean checkIfFactoryAdded(Vector actionFactories,
			String className) {
		boolean flag = false;
		
		for(int i=0;i<actionFactories.size();i++){
			IActionFactory factory = (IActionFactory) actionFactories.elementAt(i);		
			if(factory.getClass().getName().equals(className)){
				return true;
			}
		}
		return flag;
	}
	
	/**
	 * Add action for the language.
	 */
	public boolean addAction(String languages, IActionFactory actionFactory, int types) {
		boolean rc = true;
		StringTokenizer st = new StringTokenizer(languages);
		while(st.hasMoreTokens())
		{
			String language = st.nextToken();
			ILanguage languageObject = getLanguage(language);
			if (languageObject == null)
			{
				// A token with no language object is skipped; the equals call has no effect.
				language.equals("EXE");
				continue;
			}
			rc &= languageObject.addActionFactory(actionFactory, types);
		}
		
		return rc;
	}

	public boolean matches(String lang, String group) {
		
		// An empty or null language name never matches.
		if ((lang == null) || (lang.length() == 0))	return false;
		return PBResourceUtils.matchesExtension(group, lang );
	}
	
	public void setIncludeOwnerLanguage(String includeLanguage, String ownerLanguage)
	{
		fIncludeLanguageOwners.put(includeLanguage, ownerLanguage);
	}
	
	/**
	 * Returns the include language name for this file.  It returns what is assuming to be the only
	 * include language based on its file extension.   If there is more than one include file, 
	 * then this function will return null.
	 *
	 * @param source
	 * @return the include language name or null
	 */
	public String getExtensionsIncludeLanguageName(IPhysicalResource source)
	{
		String ext = PBResourceUtils.getExtension(source);
		if ((ext == null) || (ext.equals("")))
		{
			// A resource with no extension is looked up as ".", which matches only a language that
			// lists "." as an extension.
			ext = ".";
		}
		
		Vector includeLanguages = new Vector();
		Enumeration languages = fLanguageExtensions.keys();
		
		String includeLanguage = null;
		while (languages.hasMoreElements())
		{
			includeLanguage = (String)languages.nextElement();
									
			String exts = (String)fLanguageExtensions.get(includeLanguage);		
			
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			if(flag){
				String includeLanguageOwnerName = (String)fIncludeLanguageOwners.get(includeLanguage);
				if (includeLanguageOwnerName != null)
				{
					includeLanguages.add(includeLanguage);
				}
			}				
		}
		
		// Returns null when no include language or more than one include language lists this
		// extension.
		if (includeLanguages.size() != 1)
		{
			return null;
		}
		
		includeLanguage = (String)includeLanguages.elementAt(0);
		
		return includeLanguage.toLowerCase();
	}
	
	/**
	 * Get the RSE enviroment variable
	 *
	 * @param includeLanguageName
	 * @return String[]
	 */
	public String[] getEnvVar(String includeLanguageName)
	{
		String envVar = null;
		
		envVar = (String)fIncludeLanguageEnvVar.get(includeLanguageName);
		
		if (envVar == null) return null;
		
		// The stored string is split at its first space into a key and a value; for example
		// "SYSLIB  A.B" gives {"SYSLIB", "A.B"} and "SYSLIB" gives {"SYSLIB", ""}.
		int i = envVar.indexOf(' ');
		String key;
		String value;
		if (i > -1)
		{
			key = envVar.substring(0, i);
			value = envVar.substring(i).trim();
		} else
		{
			key = envVar;
			value = "";
		}
			
		return new String[] {key, value};
	}
	
	/**
	 * @param includeLanguageName
	 * @param envVar
	 */
	public void putEnvVar(String includeLanguageName, String envVar)
	{
		fIncludeLanguageEnvVar.put(includeLanguageName, envVar);
	}
	
	protected void registerPlugins() {

		//
		// The plugins that will be hooking in languages
		//
		Vector plugins = PBResourceUtils.getPlugins();
				
		//
		// Call each plugins ILanguageRegistry interface
		//
		for (int i = 0; i < plugins.size(); i++)
		{
			Plugin plugin = (Plugin)plugins.elementAt(i);
			if (plugin instanceof ILanguageRegistry)
			{
				((ILanguageRegistry)plugin).register(this);
			}
		}
	}
	
	public void register(Plugin plugin)
	{
		if (plugin instanceof ILanguageRegistry) {
			//
			// Call the plugin's ILanguageRegistry interface
			//
			((ILanguageRegistry)plugin).register(this);
		}		
	}
	
	/*
	 * Performs match based on information provided in the XML Plugin
	 */
	private boolean resourceExtensionMatchesXMLExtensions(String resourceExt, String extensionsFromXML){
		boolean flag = false;
		// Use StringTokenizer to check each extension of matching 
		StringTokenizer extensionTokenizer = new StringTokenizer(extensionsFromXML);
		while(extensionTokenizer.hasMoreTokens()){
			String xmlExtensionToken = extensionTokenizer.nextToken();
			// if matches break from loop early by setting the flag to true.
			if(resourceExt.equalsIgnoreCase(xmlExtensionToken)){
			   flag = true ;
			   break;
			}
		}// end while
		return flag;
	}
	
	/**
	 * Returns the include language name for this file.  It returns what is assuming to be the only
	 * include language based on its file extension.   If there is more than one include file, 
	 * then this function will return null.
	 *
	 * @param source
	 * @return the include language name or null
	 */
	public String getExtensionsIncludeLanguageName(IResource source)
	{
		// Projects have no extension and get "" rather than null.
		if (source instanceof IProject) return "";
		
		String ext = source.getFileExtension();
		
		if ((ext == null) || (ext.equals("")))
		{
			ext = ".";
		}
		
		Vector includeLanguages = new Vector();
		Enumeration languages = fLanguageExtensions.keys();
		
		String includeLanguage = null;
		while (languages.hasMoreElements())
		{
			includeLanguage = (String)languages.nextElement();
									
			String exts = (String)fLanguageExtensions.get(includeLanguage);		
			
			boolean flag = resourceExtensionMatchesXMLExtensions(ext, exts);
			if(flag){
				String includeLanguageOwnerName = (String)fIncludeLanguageOwners.get(includeLanguage);
				if (includeLanguageOwnerName != null)
				{
					includeLanguages.add(includeLanguage);
				}
			}				
		}
		
		if (includeLanguages.size() != 1)
		{
			return null;
		}
		
		includeLanguage = (String)includeLanguages.elementAt(0);
		
		return includeLanguage.toLowerCase();
	}

}//end LanguageManager
