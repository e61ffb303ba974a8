package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.ILanguageRegistry;
import com.ibm.ftt.factory.language.IActionFactory;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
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
 * Manages all the languages
 */
public class LanguageManager implements ILanguageManager, ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	protected Hashtable fLanguageParsers;	
	protected Hashtable fParserLanguage;
	protected Hashtable fLanguageExtensions;	
	protected Hashtable fParserExtensions;
	protected Hashtable fLanguageObjects;	
	protected Hashtable fIncludeLanguageOwners;
	protected Hashtable fIncludeLanguageEnvVar;	
	protected IPreferenceStore fPreferenceStore;
	
	protected java.lang.String  fLanguage;
	protected Object fEditor;	

	// Content type support
	protected Hashtable<String, Language> fLanguageContentTypes;
	protected Hashtable<String, String> fLanguageMapping;
	
	/**
	 * Start-up runs only once: a non-null parser table means the tables are already built, so a
	 * second call returns without reading the extension registry again.
	 */
	public void startup() {
		if (fLanguageParsers != null) {
			return;
		}
		fLanguageParsers = new Hashtable();
		fParserLanguage = new Hashtable();
		fParserExtensions = new Hashtable();
		fLanguageExtensions = new Hashtable();
		fLanguageObjects = new Hashtable();
		fIncludeLanguageOwners = new Hashtable();
		fIncludeLanguageEnvVar = new Hashtable();
		
		// Content type support
		fLanguageContentTypes = new Hashtable<String, Language>();
		fLanguageMapping = new Hashtable<String, String>();

		// Each "language" element adds one language object, its extensions, its include extensions
		// and its menu action factories. Element names are matched without case here, but child
		// names below must match case exactly.
		IExtensionRegistry registry = Platform.getExtensionRegistry();		
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.language.manager", "languages");
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				if (element.getName().equalsIgnoreCase("language")) {
					Object languageBeingRegistered = null;
					String language = element.getAttribute("name");
					String exts = element.getAttribute("extensions");
					String languageClassName = element.getAttribute("class");
					try {
						languageBeingRegistered = element.createExecutableExtension("class");
						if( languageBeingRegistered instanceof ILanguage) {
								((ILanguage)languageBeingRegistered).setName(language);
								((ILanguage)languageBeingRegistered).setExtensions(exts);
								register((ILanguage)languageBeingRegistered);
						}
					
					} catch (CoreException e) {
						System.out.println("LanguageManager#startUp() - failed to create class: " + languageClassName);
					}
					
					// Content type support
					if ((languageBeingRegistered instanceof Language)) {						
						if (((Language)languageBeingRegistered).getContentTypeId() != null) {
							Language cLanguage = (Language)languageBeingRegistered;					
							
							// Content type id to language lookup
							fLanguageContentTypes.put(cLanguage.getContentTypeId(), cLanguage);

							// Language name to content type mapping
							fLanguageMapping.put(language.toLowerCase(), cLanguage.getContentTypeId());
													
						}
					}
						
					
					// The name and its extensions are recorded even when the class could not be
					// created. The language then appears in getLanguages but not in
					// getRegisteredLanguages.
					register(language);
					addExtensionsToLangauge(language, exts);
					IConfigurationElement[] children = element.getChildren();
					for (int k = 0; k < children.length; k++) {
						IConfigurationElement child = children[k];						
						if (child.getName().equals("include") && languageBeingRegistered instanceof ILanguage) {														
							String includeExtensions = child.getAttribute("includeExtensions");
							((ILanguage)languageBeingRegistered).setIncludeExtensions(includeExtensions);
						}
						if (child.getName().equals("menu")) {
							String label = child.getAttribute("label");
							IConfigurationElement[] grandChildren = child.getChildren();
							for (int g = 0; g < grandChildren.length; g++) {
								IConfigurationElement grandChild = grandChildren[g];
								if (grandChild.getName().equals("actionfactory")) {
									try {
										Object actionFactoryClass = grandChild.createExecutableExtension("class");
										String systemType = grandChild.getAttribute("system");
										String objectType = grandChild.getAttribute("objectType");
										String enableInEditor = grandChild.getAttribute("enableInEditor");
										String enableInView = grandChild.getAttribute("enableInView");
										// The mask is built before the class check, and the same
										// mask is passed to every listed language.
										int type = getTypes(systemType, objectType, enableInEditor, enableInView);										
										if(actionFactoryClass instanceof IActionFactory) {
											((IActionFactory)actionFactoryClass).setMenuLabel(label);
											if(enableInEditor.equalsIgnoreCase("true")){
												((IActionFactory)actionFactoryClass).setEditorAction(true);
											}
											if(enableInView.equalsIgnoreCase("true")){
												((IActionFactory)actionFactoryClass).setEditorAction(true);
											}
											// The language attribute may list several names
											// separated by white space; addAction splits it.
											addAction(language, (IActionFactory)actionFactoryClass, type);
										}
									} catch (CoreException e1) {
										e1.printStackTrace();
									}
								}
							}
						}

					}
				}
			}
		}
		// Register the "load" language for executables.
		String language = "load";		
		register(language);
		addExtensionsToLangauge("load", "exe");
	}

	/**
	 * Builds the action type bit mask from the actionfactory attributes.
	 */
	private  int getTypes (String systemType, String objectType, String enableInEditor, String enableInView){
		
		StringTokenizer systemTokens = new StringTokenizer(systemType);
		StringTokenizer objectTokens = new StringTokenizer(objectType);
		int type = 0;
		while(systemTokens.hasMoreTokens()){
			String token = systemTokens.nextToken();
			if(token.equalsIgnoreCase("MVS")){
				type = type | 0x1;
				// Each MVS token sets four extra bits along with 0x1. Because OR is idempotent,
				// repeating a token changes nothing.
				type = type | 0x400 | 0x1000 | 0x2000 | 0x100;
			} else if(token.equalsIgnoreCase("USS")){
				type = type | 0x4; 
			} else if(token.equalsIgnoreCase("Local")){
				type = type | 0x2; 
			}			
		}
		
		while(objectTokens.hasMoreTokens()){
			String token = objectTokens.nextToken();
			if(token.equalsIgnoreCase("File")){
				type = type | 0x10; 
			} else if(token.equalsIgnoreCase("Folder")){
				type = type | 0x20; 
			}else if(token.equals("Project")){
				type = type | 0x40; 
			} else if(token.equals("Other")){
				type = type | 0x80;
			}
		}
		
		if(enableInEditor.equalsIgnoreCase("true")){
			type = type | 0x20000;
		}
		
		if(enableInView.equalsIgnoreCase("true")){
			type = type | 0x10000;
		}
		return type;
	}
	
	
	/**
	 * Only the parser and extension tables are cleared. Language objects, include owners,
	 * environment variables and content type maps stay in place. Since fLanguageParsers becomes
	 * null, a later startup() rebuilds everything.
	 */
	public void shutdown() {
		fLanguageParsers = null;
		fParserLanguage = null;
		fParserExtensions = null;
		fLanguageExtensions = null;
	}

	/**
	 * Register a language
	 * @param java.lang.String    languages
	 * @return boolean - if true, then language was not previously registered.
	 */
	public boolean register(java.lang.String languages) {
		boolean rc = true;
		StringTokenizer st = new StringTokenizer(languages.toLowerCase());
		while (st.hasMoreTokens()) {
			String language = st.nextToken();
			Hashtable table = (Hashtable) fLanguageParsers.put(language, new Hashtable());
			fParserLanguage.put(language, "");
			rc &= (table == null);
		}
		return rc;
	}

	/**
	 * Remove a language
	 * @param java.lang.String    language
	 * @return boolean - if true, language was previously registered.
	 */
	public boolean unregister(java.lang.String language) {
		Hashtable table = (Hashtable) fLanguageParsers.remove(language.toLowerCase());
		if (table != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Add a parser for a language
	 * @param java.lang.String    language
	 * @param java.lang.String    parser
	 * @return boolean - if true, then parser was not previously registered.
	 */
	public boolean addParser(java.lang.String language, java.lang.String parser) {
		Hashtable parsers = (Hashtable) fLanguageParsers.get(language.toLowerCase());
		java.lang.String previous = (java.lang.String) parsers.put(parser, ""); // Add parser here
		fParserLanguage.put(parser, language.toLowerCase()); // Add parser to parserlanguage table
		if (previous == null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Add extensions for a parser that apply to a language
	 * @param java.lang.String    parser
	 * @param java.lang.String    extensions
	 * @return boolean - if true, then no extensions were previously registered for the parser's language.
	 */
	public boolean addExtensions(java.lang.String parser, java.lang.String extensions) {
		// first add it to the parser
		java.lang.String parserExts = (java.lang.String) fParserExtensions.get(parser);
		parserExts = (parserExts == null) ? extensions : parserExts + " " + extensions;
		java.lang.String previous = (java.lang.String) fParserExtensions.put(parser, parserExts);
		// The language is looked up through fParserLanguage, so addParser must have run for this
		// parser. The result reflects only the language table, because previous is overwritten
		// here.
		java.lang.String language = getParserLanguage(parser);
		java.lang.String langExts = (java.lang.String) fLanguageExtensions.get(language);
		java.lang.String newLangExts = (langExts == null) ? extensions : langExts + " " + extensions;
		previous = (java.lang.String) fLanguageExtensions.put(language, newLangExts);

		if (previous == null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Add extensions for a language
	 * @param java.lang.String    language
	 * @param java.lang.String    extensions
	 * @return boolean - if true, then no extensions were previously registered for the language.
	 */	
	public boolean addExtensionsToLangauge(java.lang.String language, java.lang.String extensions)
	{
		// add it to the language
		java.lang.String langExts = (java.lang.String) fLanguageExtensions.get(language.toLowerCase());
		java.lang.String newLangExts = (langExts == null) ? extensions : langExts + " " + extensions;
		java.lang.String previous = (java.lang.String) fLanguageExtensions.put(language.toLowerCase(), newLangExts);
		if (previous == null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Add extension for a parser that applies to a language (same as addExtensions)
	 * @param java.lang.String    parser
	 * @param java.lang.String    extension
	 * @return boolean - if true, then no extensions were previously registered for the parser's language.
	 */
	public boolean addExtension(java.lang.String parser, java.lang.String extension) {
		return addExtensions(parser, extension);
	}

	/**
	 * Remove a parser from a language
	 * @param java.lang.String    language
	 * @param java.lang.String    parser
	 * @return boolean - if true, then parser had extensions registered.
	 */
	public boolean removeParser(java.lang.String language, java.lang.String parser) {
		java.lang.String extensions = (java.lang.String) fParserExtensions.get(parser);
		if (extensions == null) {
			return false;
		}
		fParserExtensions.remove(parser); // Remove parser here
		java.lang.String extensions1 = (java.lang.String) fLanguageExtensions.get(language.toLowerCase());
		// The match is on a plain substring, not on whole tokens, and only the first occurrence is
		// removed. The gap is replaced by a space so the neighbouring tokens stay separated.
		int i = extensions1.indexOf(extensions);
		if (i > -1) {
			extensions1 = extensions1.substring(0, i) + " " + extensions1.substring(i + extensions.length());
			fLanguageExtensions.put(language.toLowerCase(), extensions1); // add to language extension table.
		}
		return true;
	}

	/**
	 * Remove an extension from a parser and its language
	 * @param java.lang.String    parser
	 * @param java.lang.String    extension
	 * @return boolean - if true, then parser had extensions registered.
	 */
	public boolean removeExtension(java.lang.String parser, java.lang.String extension) {
		java.lang.String extensions = (java.lang.String) fParserExtensions.get(parser);
		if (extensions == null) {
			return false;
		}
		java.lang.String language = (java.lang.String) fParserLanguage.get(parser);
		// Only the first substring occurrence is removed, so removing "cb" from "cbl" would leave
		// "l". The replacement space keeps tokens apart, for example "cbl cob vcb" minus "vcb"
		// gives "cbl cob  ".
		int i = extensions.indexOf(extension);
		if (i > -1) {
			extensions = extensions.substring(0, i) + " " + extensions.substring(i + extension.length());
			fParserExtensions.put(parser, extensions); // add to parser extension table
		}
		java.lang.String extensions1 = (java.lang.String) fLanguageExtensions.get(language);
		int j = extensions1.indexOf(extension);
		if (j > -1) {
			extensions1 = extensions1.substring(0, j) + " " + extensions1.substring(j + extension.length());
			fLanguageExtensions.put(language, extensions1); // add to language extension table
		}
		return true;
	}

	/**
	 * Get all the registered languages
	 * @param none
	 * @return Enumeration - The languages, one at a time
	 */
	public java.util.Enumeration getLanguages() {
		java.util.Enumeration e = fLanguageExtensions.keys();
		return e;
	}

	/**
	 * Get all the registered language objects
	 * @param none
	 * @return Collection - The language objects
	 */
	public java.util.Collection getRegisteredLanguages() {
		java.util.Collection c = fLanguageObjects.values();
		return c;
	}

	/**
	 * Get the extensions for a language
	 * @param java.lang.String    language
	 * @return java.lang.String - extensions
	 */
	public java.lang.String getExtensions(java.lang.String language) {
		
		if (fLanguageMapping.get(language.toLowerCase()) != null )
		{
			String contentTypeId = fLanguageMapping.get(language.toLowerCase());
			Language clang = fLanguageContentTypes.get(contentTypeId);
			return clang.getExtensions();
		}
		return (java.lang.String) fLanguageExtensions.get(language.toLowerCase());
	}

	/**
	 * Get the include language whose owner is the given language
	 * @param ILanguage    languageObject
	 * @return java.lang.String - include language name, or null
	 */
	public java.lang.String getIncludeLanguageName(ILanguage languageObject) {
		java.lang.String languageName = languageObject.getName();
		java.util.Enumeration languages = fIncludeLanguageOwners.keys();
		java.lang.String language = null;
		while (languages.hasMoreElements()) {
			language = (java.lang.String) languages.nextElement();
			java.lang.String owner = getIncludeLanguageOwner(language);
			if (owner.equals(languageName)) {
				break;
			}
			language = null;
		}
		if (language == null) {
			return null;
		}
		return language.toLowerCase();
	}

	/**
	 * Get the parsers defined for a language
	 * @param java.lang.String    language
	 * @return java.util.Hashtable - parsers
	 */
	public java.util.Hashtable getParsers(java.lang.String language) {
		java.util.Hashtable parsers = (java.util.Hashtable) fLanguageParsers.get(language.toLowerCase());
		return parsers;
	}

	/**
	 * Get the language associated with an extension
	 * @param java.lang.String    ext
	 * @param boolean    top - if true, include languages are skipped
	 * @return java.lang.String - language
	 */
	public java.lang.String getExtensionLanguage(java.lang.String ext, boolean top) {
		java.util.Enumeration languages = fLanguageExtensions.keys();
		java.lang.String language = null;
		while (languages.hasMoreElements()) {
			language = (java.lang.String) languages.nextElement();
			if (top && this.getIncludeLanguageOwner(language) != null) {
				language = null;
				continue;
			}
			java.lang.String exts = (java.lang.String) fLanguageExtensions.get(language);
			if (!resourceExtensionMatchesXMLExtensions(ext, exts)) {
				language = null;
				continue;
			}
			if (!top) {
				java.lang.String includeLanguage = this.getIncludeLanguageOwner(language);
				if (includeLanguage != null) {
					language = includeLanguage;
				}
			}
			break;
		}
		return language;
	}

	/**
	 * Get the language for an extension in the physical resource
	 * 
	 * @param a
	 *            physical resource
	 * @return the language of the physical resource
	 */
	public String getExtensionLanguage(IPhysicalResource resource) {
		if (PBResourceUtils.isMigrated(resource)) {
			return "";
		}

		if (PBResourceUtils.isOnOfflineVolume(resource)) {
			return "";
		}

		java.lang.String ext = PBResourceUtils.getExtension(resource);
		if (ext == null || ext.length() == 0) {	
			return null;
		}

		// ----------------------------------------------------------------------------
		// Check Content Types first.  This can be limited to top files only, but its not. Since
		// we are using the content type framework, any extension checks with a 
		// preregistered content type will cause that type to be returned. Depending
		// on the implemented content types one wants to expose, their extensions could cause clashed
		// names to be returned
		
		Enumeration<String> cLanguages = fLanguageContentTypes.keys();		
		while (cLanguages.hasMoreElements()) {
			String contentTypeId = cLanguages.nextElement();

			String[] completeExtensions = null;		
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);		
			if (fileContentType != null) {
				completeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);				
			
				for (int i=0; i< completeExtensions.length; i++)
				{
					// A content type match returns at once and wins over any match in the
					// extension table.
					if (ext.equalsIgnoreCase(completeExtensions[i]))
					{
						return fLanguageContentTypes.get(contentTypeId).getName().toLowerCase();				
					}
				}
			}
		}		
		// ----------------------------------------------------------------------------		
				
		java.util.Enumeration languages = fLanguageExtensions.keys();
		java.lang.String language = null;
		boolean found = false;
		// A match on an include language does not end the search. Only a language with no owner
		// sets found, so a match only on include languages gives null.
		while (languages.hasMoreElements()) {
			language = (java.lang.String) languages.nextElement();
			java.lang.String exts = (java.lang.String) fLanguageExtensions.get(language);

			if (!resourceExtensionMatchesXMLExtensions(ext, exts)) {
				continue;
			}

			// we found an extension that matches, but there could
			// be other extensions in other languages that match too.
			// If we found an include language, then keep looping to see if
			// we find an owner language.
			// If we find an owner language then break because we prefer the
			// owner language over the include language, and break.
			java.lang.String includeLanguageOwnerName = (java.lang.String) fIncludeLanguageOwners.get(language);
			if (includeLanguageOwnerName == null) {
				found = true;
				break;
			}
		}
		if (!found) {
			return null;
		}
		return language.toLowerCase();
	}

	/**
	 * Same lookup as the physical resource variant, without the migrated and offline checks.
	 */
	public java.lang.String getExtensionLanguage(IResource resource) {
		java.lang.String ext = PBResourceUtils.getExtension(resource);
		if (ext ==  null || ext.length() == 0) {	
			return null;
		}
	
		// ----------------------------------------------------------------------------
		// Check Content Types first.  This can be limited to top files only, but its not. Since
		// we are using the content type framework, any extension checks with a 
		// preregistered content type will cause that type to be returned. Depending
		// on the implemented content types one wants to expose, their extensions could cause clashed
		// names to be returned
		Enumeration<String> cLanguages = fLanguageContentTypes.keys();		
		while (cLanguages.hasMoreElements()) {
			String contentTypeId = cLanguages.nextElement();

			String[] completeExtensions = null;		
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);		
			if (fileContentType != null) {
				completeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);				
			
				for (int i=0; i< completeExtensions.length; i++)
				{
					if (ext.equalsIgnoreCase(completeExtensions[i]))
					{
						return fLanguageContentTypes.get(contentTypeId).getName().toLowerCase();				
					}
				}
			}
		}		
		// ----------------------------------------------------------------------------		

		java.util.Enumeration languages = fLanguageExtensions.keys();
		java.lang.String language = null;
		boolean found = false;
		while (languages.hasMoreElements()) {
			language = (java.lang.String) languages.nextElement();
			java.lang.String exts = (java.lang.String) fLanguageExtensions.get(language);

			if (!resourceExtensionMatchesXMLExtensions(ext, exts)) {
				continue;
			}

			// we found an extension that matches, but there could
			// be other extensions in other languages that match too.
			// If we found an include language, then keep looping to see if
			// we find an owner language.
			// If we find an owner language then break because we prefer the
			// owner language over the include language, and break.
			java.lang.String includeLanguageOwnerName = (java.lang.String) fIncludeLanguageOwners.get(language);
			if (includeLanguageOwnerName == null) {
				found = true;
				break;
			}
		}
		if (!found) {
			return null;
		}
		return language.toLowerCase();
	}
	
	/**
	 * Get the parser associated with an extension
	 * @param java.lang.String    extension
	 * @return java.lang.String - parser
	 */
	public java.lang.String getExtensionParser(java.lang.String ext) {
		Enumeration parsers = fParserExtensions.keys();
		java.lang.String parser = null;

		while (parsers.hasMoreElements()) {
			parser = (java.lang.String) parsers.nextElement();
			java.lang.String exts = (java.lang.String) fParserExtensions.get(parser);

			if (resourceExtensionMatchesXMLExtensions(ext, exts)) {
				break;
			}
			parser = null;
		}
		return parser;
	}
	
	@Override
	public String getIncludeLanguageOwner(java.lang.String lang) {
		return (java.lang.String) fIncludeLanguageOwners.get(lang);
	}

	/**
	 * Get the language associated with a parser
	 * @param java.lang.String    parser
	 * @return java.lang.String - language
	 */
	public java.lang.String getParserLanguage(java.lang.String parser) {
		java.lang.String language = (java.lang.String) fParserLanguage.get(parser);
		return language;
	}

	/**
	 * Get the extensions associated with a parser
	 * @param java.lang.String    parser
	 * @return java.lang.String - extensions
	 */
	public java.lang.String getParserExtensions(java.lang.String parser) {
		return (java.lang.String) fParserExtensions.get(parser);
	}

	/**
	 * Driver for unit test
	 * @param java.lang.String args
	 */
	public static void main(String args[]) {
		// run the tests
		LanguageManager manager = new LanguageManager();

		//populate parser language table
		manager.startup();

		// register a language and adds to language table
		java.lang.String lang = "COBOL";
		manager.register(lang);

		// add a parser to a language and add to parser language table
		java.lang.String parser = "cobolSqlCics";
		manager.addParser(lang, parser);

		// add extensions for a parser
		manager.addExtensions(parser, "cbl cob");

		// add an extension for a parser
		manager.addExtension(parser, "vcb");

		// get extensions for a language
		manager.getExtensions(lang);

		// find language for an extension
		manager.getExtensionLanguage("vcb", true);

		// find parser for an extension
		manager.getExtensionParser("cob");

		//get all languages
		manager.getLanguages();

		// get parsers for a language
		manager.getParsers(lang);

		// remove an extension for a parser
		manager.removeExtension(parser, "vcb");

		// get extensions for language
		manager.getExtensions(lang);

		// remove a parser from a language
		manager.removeParser(lang, parser);

		// get extensions for language
		manager.getExtensions(lang);

		manager.unregister(lang);
		manager.shutdown();

	}
	
	//---------------------------------------------------------------------------
	// Language Objects
	//---------------------------------------------------------------------------	
    public ILanguage getLanguage(String name) {
		if (name == null) return null;
		java.lang.String language = name.toLowerCase();
		ILanguage languageObject = (ILanguage) fLanguageObjects.get(language.toLowerCase());
		return languageObject;	
    }
                                      
    @Override
    public ILanguage getIncludeLanguage(IPhysicalFile file) {
		// The editor's language context comes first. Only when there is none are the registered
		// languages' include extensions matched against the file extension, and the first hit in
		// collection order wins.
		if (file == null) return null;
			
		ILanguage source = PBEditorManager.getLanguageContext(file);
		if (source == null)
		{
			java.lang.String fileExt = file.getFileExtension();
			if (fileExt != null)
			{
				// Loop over all registered languages
				Collection c = getRegisteredLanguages();
		    	Iterator it = c.iterator();

		    	while (it.hasNext())
		    	{
		    		ILanguage lang = (ILanguage)it.next();
		    		if (lang.hasInclude()) //Check for an includeExtension element
		    		{
						String incExtensions = lang.getIncludeExtensions();
						if (incExtensions != null) {
							if (resourceExtensionMatchesXMLExtensions(fileExt, incExtensions))
							{
								return lang;
							}
						}
		    		}
		    	}
			}
			
		}
		return source;
    }	
    
    /**
     * A first registration stores the object. A later object replaces the existing one only when
     * it is an instance of the existing object's class or a subclass. In that case it takes over
     * the old object's correlators, and the result is whether old equals new. An object of an
     * unrelated class is dropped, yet the result is still true.
     */
    public boolean register(ILanguage language) {
		Object old = null;

		Object existing = fLanguageObjects.get(language.getName().toLowerCase());
		if (existing == null) {
			old = fLanguageObjects.put(language.getName().toLowerCase(), language);
			return true;
		}
		boolean isAssignable = existing.getClass().isAssignableFrom(language.getClass());
		if (isAssignable) {
			old = fLanguageObjects.put(language.getName().toLowerCase(), language);
		}

		if (old != null) {
			ILanguage oldLanguage = (ILanguage) old;
			language.addCorrellators(oldLanguage.getCorrellators());

			return old.equals(language);
		}
		return true;
	}

	@Override
	public ILanguage getLanguage(IPhysicalResource resource) {
		String languageName = getExtensionLanguage(resource);
		if (languageName == null) {
			return null;
		}
		ILanguage language = getLanguage(languageName);
		return language;
	}

	@Override
	public ILanguage getLanguage(IResource resource) {
		String languageName = getExtensionLanguage(resource);
		if (languageName == null) {
			return null;
		}
		ILanguage language = getLanguage(languageName);
		return language;
	}
		

	/**
	 * Get language for editor input.
	 * 
	 * @param input
	 *            the editor input
	 * @return ILanguage - the language, or null
	 */
	public ILanguage getLanguage(IEditorInput input) {
		java.lang.String ext = null;
		
		if (input instanceof IStorageEditorInput) {
			try {			
				IStorage storage = ((IStorageEditorInput) input).getStorage();
				if (storage != null) {
					if ((storage.getFullPath() != null)){
						if (storage.getFullPath().getFileExtension() != null)
							ext = storage.getFullPath().getFileExtension();
					}
				}					
			} catch (CoreException ce) {
				ce.printStackTrace();
			}				
		}		
	
		
		if (ext == null)
		{
			// the input name is treated as a flat name
			ext = input.getName().trim();
			int indx = ext.lastIndexOf(".");
			if (indx > -1) {
				ext = ext.substring(indx + 1);
			}
			else {
				ext = input.getName();
			}			
		}			
			
		java.lang.String languageName = getExtensionLanguage(ext, true);
		if (languageName == null) {
			return null;
		}
		ILanguage language = getLanguage(languageName);
		return language;		
	}
	
	public Vector getCorrellators(IPhysicalResource resource, int menuNumber, boolean condition, boolean enable) {

		ILanguage language = getLanguage(resource);
		if (language == null) {
			return new Vector();
		}
		Vector correllators = language.getCorrellators(resource, fEditor);
		return correllators;
	}
	
	/**
	 * Each selected object is resolved to a physical resource or an editor input. The first one
	 * without a language ends the method with no actions. Factories are collected once per class,
	 * so two instances of one factory class yield one set of actions.
	 */
	public void populateMenu(IMenuManager menu, IStructuredSelection selection, Object editor) {		
		if(selection == null){
			return;
		}
		Iterator it = selection.iterator();
		MVSFileResource mvsResource = null;
		Object o = null;
		IResource localResource = null;
		IEditorInput editorInput = null;
		ILanguage lang = null;
		
		Vector actionFactories = new Vector();
				
		while(it.hasNext()){	
			Object obj = it.next();
			if (obj instanceof MVSFileResource) {
				mvsResource = (MVSFileResource) obj;
			}
			else if (obj instanceof IResource){
				localResource = (IResource)obj;
				IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
				o = finder.findPhysicalResource(localResource);
			} else if (obj instanceof IEditorInput){
				editorInput = (IEditorInput)obj;
			} else { // if this is a view input
				Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
				if (zObj != null) {
					if (zObj instanceof IZOSResource) {
						o = (IPhysicalResource) zObj;
					}
				}
			}
			// Once an MVS file has been seen, its z/OS resource is used for every later element in
			// the selection as well.
			if (mvsResource != null) {
				o = mvsResource.getZOSResource();
			}
			// get language associated with object that represents the given resource
	        if (o != null) {
		        lang = getLanguage((IPhysicalResource)o);
	        } else {
	        	// we probably have an editor input, so get
	        	// language associated with input
	        	if (editorInput == null) {
	        		return;
	        	}
	        	lang = getLanguage(editorInput);
	        }
			if (lang == null) {
				return;
			}		
	        Vector correlators = null;
	        // get the correllators for this language immediately
	        if (o != null) {
	        	correlators = lang.getCorrellators((IPhysicalResource)o, editor);
	        } else {
	        	correlators = lang.getCorrellators(editorInput);
	        }
			for (int i = 0; i < correlators.size(); i++) {
	            IActionFactory factory = ((LanguageActionCorrellator)correlators.elementAt(i)).getActionFactory();
		        String className = factory.getClass().getName();
		        if(!(actionFactories.contains(factory)) && (!checkIfFactoryAdded(actionFactories,className))){
		        	actionFactories.add(factory);
		        }
	        }
		}
		
		// No actions are added when any selected resource is a sequential data set.
        it = selection.iterator();
		while(it.hasNext()){	
			Object dsObj = it.next();
			if (dsObj instanceof MVSFileResource) {
				mvsResource = (MVSFileResource) dsObj;
				if (mvsResource.getZOSResource() instanceof ZOSSequentialDataSetImpl){
						return;// do nothing
				}
			}
			// if this is a view input
			else { 
				Object zObj = Platform.getAdapterManager().getAdapter(dsObj, IPhysicalResource.class);
				if (zObj != null) {
					if (zObj instanceof ZOSSequentialDataSetImpl) {
						return; // do nothing
					}
				}

			}
		}

        // populate the menu with the actions
		for (int j = 0; j < actionFactories.size(); j++) {
			((IActionFactory)actionFactories.elementAt(j)).generateActions(menu, selection);
		}
	}
	
	
	/**
	 * Checks whether a factory of the given class is already in the list.
	 */
	private boolean checkIfFactoryAdded(Vector languageActionFactories,String className){
		boolean flag = false;
		for(int i=0;i< languageActionFactories.size();i++){	
			IActionFactory af = (IActionFactory)(languageActionFactories.elementAt(i));
			if((af.getClass().getName()).equals(className))
			     return true;
		}
		return flag;
	}
	
	/**
	 * The languages string may hold several white-space separated names, each looked up without
	 * case. The result is false if any factory add fails.
	 */
	public boolean addAction(java.lang.String languages, IActionFactory actionFactory, int types) {
		boolean rc = true;
		StringTokenizer st = new StringTokenizer(languages);
		while (st.hasMoreTokens()) {
			String language = st.nextToken();
			ILanguage registeredLanguage = getLanguage(language);
			if (registeredLanguage == null) {			
				if(language.equals("EXE")){
				}
				continue;
			}
			rc &= registeredLanguage.addActionFactory(actionFactory, types);
		}
		return rc;
	}

	@Override
	public boolean matches(java.lang.String lang, java.lang.String group) {
		if (lang == null || lang.length() == 0) {
			return false;
		}			
		return PBResourceUtils.matchesExtension(group,lang);
   	}

	public void setIncludeOwnerLanguage(java.lang.String includeLanguage, java.lang.String ownerLanguage) {
		fIncludeLanguageOwners.put(includeLanguage, ownerLanguage);
	}

	/**
	 * An empty or missing extension is replaced by ".", which never matches a white-space token
	 * list. Only the languages that have an owner are collected. A name is returned only when
	 * exactly one matches, and zero or several matches give null.
	 */
	public String getExtensionsIncludeLanguageName(IPhysicalResource source)
	{
		java.lang.String ext = PBResourceUtils.getExtension(source);
		
		if (ext == null || ext.equals("")) {
			ext = ".";
		}
		Vector includeLanguages = new Vector();

		java.util.Enumeration languages = fLanguageExtensions.keys();
		java.lang.String includeLanguage = null;

		while (languages.hasMoreElements()) {
			includeLanguage = (java.lang.String) languages.nextElement();
			java.lang.String exts = (java.lang.String) fLanguageExtensions.get(includeLanguage);
			
			if (!resourceExtensionMatchesXMLExtensions(ext, exts)) {
				continue;
			}
			
			// collect every matching include language; a result is only
			// returned when exactly one matches
			java.lang.String includeLanguageOwnerName = (java.lang.String) fIncludeLanguageOwners.get(includeLanguage);
			if (includeLanguageOwnerName != null) {
				includeLanguages.add(includeLanguage);
			}
		}

		if (includeLanguages.size() != 1) {
			return null;
		}
		
		includeLanguage = (java.lang.String)includeLanguages.elementAt(0);

		return includeLanguage.toLowerCase();
	}



	/**
	 * The stored string is split at its first space into a key and a trimmed value. For example,
	 * "SYSLIB a.b c" gives {"SYSLIB", "a.b c"}, and a string with no space gives an empty value.
	 * The result is null when nothing is stored.
	 */
	public String[] getEnvVar(String includeLanguageName)
	{
		String envVar = null;
		envVar = (String) fIncludeLanguageEnvVar.get(includeLanguageName);
		if (envVar == null) {
			return null;
		}
		
		int i = envVar.indexOf(' ');
		String key;
		String value;
		if (i> -1) {
			key = envVar.substring(0,i);
			value = envVar.substring(i).trim();
		}
		else {
			key = envVar;
			value = "";
		}
		return new String[] {key, value};		
	}

	public void putEnvVar(String includeLanguageName, String envVar) {
    	fIncludeLanguageEnvVar.put(includeLanguageName, envVar);		
	}



	/**
	 * Get the registered language registries
	 * 
	 * @param none
	 * @return void
	 */
	protected void registerPlugins() {
		java.util.Vector plugins = PBResourceUtils.getPlugins();
		for (int i = 0; i < plugins.size(); i++) {
			Plugin plugin = (Plugin) plugins.elementAt(i);

			if (plugin instanceof ILanguageRegistry) {
				((ILanguageRegistry) plugin).register(this);
			}	
		}
	}


	/**
	 * Register a Plugin
	 * 
	 */
	public void register(org.eclipse.core.runtime.Plugin plugin) {

		if (plugin instanceof ILanguageRegistry) {
			((ILanguageRegistry) plugin).register(this);
		}

	}
	
	/**
	 * Compares against each white-space separated token, ignoring case, so "COB" matches "cbl
	 * cob". An empty list never matches.
	 */
	private boolean resourceExtensionMatchesXMLExtensions(String resourceExt, String extensionsFromXML)
	{
		boolean flag = false;
		StringTokenizer extensionTokenizer = new StringTokenizer(extensionsFromXML);

		while (extensionTokenizer.hasMoreTokens()) {
			if (resourceExt.equalsIgnoreCase(extensionTokenizer.nextToken())) {
				flag = true;
				break;
			}
		}
		return flag;
	}


			
	public String getExtensionsIncludeLanguageName(IResource source) {
		
		// A project returns "" rather than null, which keeps it apart from a resource that matches
		// no include language.
		if (source instanceof IProject) {
			return "";
		}
		
		java.lang.String ext = source.getFileExtension();

		if (ext == null || ext.equals("")) {
			ext = ".";
		}
		Vector includeLanguages = new Vector();

		java.util.Enumeration languages = fLanguageExtensions.keys();
		java.lang.String includeLanguage = null;

		while (languages.hasMoreElements()) {
			includeLanguage = (java.lang.String) languages.nextElement();
			java.lang.String exts = (java.lang.String) fLanguageExtensions.get(includeLanguage);
			
			if (!resourceExtensionMatchesXMLExtensions(ext, exts)) {
				continue;
			}
			
			// collect every matching include language; a result is only
			// returned when exactly one matches
			java.lang.String includeLanguageOwnerName = (java.lang.String) fIncludeLanguageOwners.get(includeLanguage);
			if (includeLanguageOwnerName != null) {
				includeLanguages.add(includeLanguage);
			}
		}

		if (includeLanguages.size() != 1) {
			return null;
		}
		
		includeLanguage = (java.lang.String)includeLanguages.elementAt(0);

		return includeLanguage.toLowerCase();
	}

}
