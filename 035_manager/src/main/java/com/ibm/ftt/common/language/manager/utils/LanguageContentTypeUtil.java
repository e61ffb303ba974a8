package com.ibm.ftt.common.language.manager.utils;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;

/**
 * Util Java interal to the manager package that is reponsible for translation information stored in Content Types.
 * This Class is responsible for storing the content IDs of the different language content type. The store is a simple
 * hashmap held by the singleton instance of this class. The mapping is from an int to the content id. The ints are defined as static integers
 * in this class.
 * 
 * In order for other language plug-ins to register their extensions and content types, if that language was not included by default, 
 * this util's map should be modified to map to the new content according to the static int by also defining a new entry for this map
 * to point to the new content type.
 * 
 * For more information on content types, please refer to the eclipse help guide for extension points [Content Types].
 */
public class LanguageContentTypeUtil {
	
	public static final int COBOL_Content_Type = 1; //The content type is COBOL specific.
	public static final int COBOL_Copybook_ContentType = 2; //The content type is COBOL copybook specific.
	public static final int PLI_Content_Type = 3; //The content type is PLI specific.
	public static final int PLI_Include_Content_Type = 4; //The content type is PLI Include specific.
	/**
	 * No entry for this key is put into contentTypeMap, so every lookup with it returns null and
	 * the extension getters return null for it.
	 */
	public static final int HLASM_Content_Type = 5; //TODO this value currently maps to null, the eclipse HLASM content type should be added if an HLASM plugin becomes available.
	public static final int JCL_Content_Type = 6; //The content type is JCL specific.
	
	/*
	 * The following service are base constants that each hold the common, normal content types.
	 * These are presently all the constants dealt with in this class.
	 */
	private static final String COBOL_Content_Id = "com.ibm.ftt.language.cobol.core.CobolLanguage";
	private static final String PLI_Content_Id = "com.ibm.ftt.language.pli.core.PLiLanguage";
	private static final String COBOL_Copybook_Id = "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage";
	private static final String PLI_Include_Id = "com.ibm.ftt.language.pli.core.PLIIncludeLanguage";
	private static final String JCL_Content_Id = "com.ibm.ftt.language.jcl";
	
	private HashMap<Integer, String> contentTypeMap = new HashMap<Integer, String> (); //Maps the different types of content type to IDs.
	private HashMap<String, String> includeContentTypeMap = new HashMap<String, String>(); //Maps normal content ids to their respective include content ids.
	
	
	/*
	 * The constructor simply sets up the map above.
	 */
	private LanguageContentTypeUtil()
	{
		contentTypeMap.put(new Integer(COBOL_Content_Type), COBOL_Content_Id);
		contentTypeMap.put(new Integer(COBOL_Copybook_ContentType), COBOL_Copybook_Id);
		contentTypeMap.put(new Integer(PLI_Content_Type), PLI_Content_Id);
		contentTypeMap.put(new Integer(PLI_Include_Content_Type), PLI_Include_Id);
		contentTypeMap.put(new Integer(JCL_Content_Type), JCL_Content_Id);
		
		includeContentTypeMap.put(COBOL_Content_Id, COBOL_Copybook_Id);
		includeContentTypeMap.put(PLI_Content_Id, PLI_Include_Id);
		// JCL has no separate include type, so it maps to itself; include extensions for JCL are
		// the same as its normal extensions.
		includeContentTypeMap.put(JCL_Content_Id, JCL_Content_Id);
	}
	
	
	/**
	 * Created eagerly during class initialization, after the instance field initializers run, so
	 * both maps are filled before any caller can reach the instance.
	 */
	private static LanguageContentTypeUtil lContentTypeUtil = new LanguageContentTypeUtil();
	
	/**
	 * Simple getter method to get the singleton instance of this class. The constructor must not be public, must have access to everything in this class.
	 * 
	 * @return
	 * 		This singleton of type: content type util.
	 */
	public static LanguageContentTypeUtil getLanguageContentTypeUtil()
	{
		return lContentTypeUtil;
	}
	
	/**
	 * Pairs a language content id with the content id of the files it includes, so the include
	 * extensions of the language are those of the include content type.
	 * 
	 * @param contentId
	 * 		the language's content type id.
	 * @param includeContentId
	 * 		the content type id of its included files.
	 */
	public void registerContentType(String contentId, String includeContentId)
	{
		includeContentTypeMap.put(contentId, includeContentId);
	}
	
	
	/**
	 * Method to simply get the id of the content type defined for the content type id given inside of this class.
	 * int content_type: the content type's statik int refering to the actual id in the content type map.
	 * The return value should not be null, but will simply return null as is if they do decide to return the map value.
	 * 
	 * @return
	 * 		The content id or null if it does not exist.
	 */
	public String getContentId(int content_type)
	{
		// The int is autoboxed to match the Integer keys; any value other than the defined
		// constants gives null.
		return contentTypeMap.get(content_type);
	}
	
	
	/**
	 * Getter method for the extensions of a language's content type. This is a simple api that gets the
	 * extensions as a continuous string an not a list. NOTE: if the getExtensions(ct)[] is null then this method will return null.
	 * Otherwise it will return the extensions as a spaced string.
	 * The return value could potentially null.
	 * 
	 * @param content_type
	 * 		the content type's id which can be defined inside of this class as a constant.
	 * @return
	 * 		This method will return the extensions as a space seperated string as described by its description.
	 */
	public String getExtensionsString(int content_type)
	{
		String ext = "";
		String[] exts = getExtensions(content_type);
		if(exts == null)
		{
			return null;
		}
		for(int i=0; i<exts.length; i++)
		{
			// Each extension is followed by a space and the last one is removed by trim, for
			// example {"cbl","cob"} becomes "cbl cob".
			ext = ext+exts[i]+" ";
		}
		
		return ext.trim();
	}
	
	/**
	 * This method simply gets the string for the requested extension for a given content type.
	 * The return value could potentially be null.
	 * @param content_type
	 * 		the content type's id which can be defined inside of this class as a constant.
	 * @return
	 * 		The extensions of the content type given to this method.
	 */
	public String[] getExtensions(int content_type)
	{
		String contentTypeId = contentTypeMap.get(content_type);
		if(contentTypeId ==null)
			return null;
		IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
		IContentType contentType = contentTypeManager.getContentType(contentTypeId);
		// getContentType returns null when no plug-in has contributed this id, so null is
		// returned when the type is not installed.
		if(contentType == null)
			return null;
		return contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
	}
	
	
	/**
	 * The extension string for all of the content ids in the content_types array passed in.
	 * The return value could potentially be null.
	 * 
	 * @param content_types: 
	 * 		an array of all the content types that you what the extensions of.
	 * @return
	 * 		The extensions of all the given content types.
	 */
	public String getExtensionsString(int[] content_types)
	{
		String ext = "";
		for(int i = 0; i < content_types.length; i++)
		{
			String exts = getExtensionsString(content_types[i]);
			if(exts != null)
			{
				// Types that return null are skipped, so for example COBOL plus the HLASM key
				// yields only the COBOL extensions.
				ext+=exts+" ";
			}
		}
		// Null, not an empty string, when none of the given types produced any extensions; an
		// empty input array also lands here.
		if(ext.trim().length() == 0)
		{
			return null;
		}
		return ext.trim();
	}
	
	/**
	 * Simple getter method that returns all of the extensions from the content type. returns null if there were no extensions associated with the content type.
	 * The return value could potentially be null.
	 * 
	 * @param content_types:
	 * 		an array of all the content types that you what the extensions of.
	 * @return
	 * 		The extensions of all the given content types.
	 */
	public String[] getExtensions(int[] content_types)
	{
		Vector<String> retExt = new Vector<String>();
		for(int i = 0; i < content_types.length; i ++)
		{
			String[] ct_extensions = getExtensions(content_types[i]);
			if(ct_extensions == null)
				continue;
			for(int x = 0; x < ct_extensions.length; x++)
			{
				retExt.add(ct_extensions[x]);
			}
		}
		
		// Keeps the same null-on-nothing rule as the string version, so callers check for null
		// rather than for a zero-length array.
		if(retExt.size() == 0)
		{
			return null;
		}
		return retExt.toArray(new String[0]);
	}
	
	
	/**
	 * Getter method for obtaining the included extension string for a particular content type.
	 * The return value could potentially be null.
	 * 
	 * @param content_type: 
	 * 		The content type that you want the include extensions of.
	 * @return
	 * 		The string of extensions for a given content type. Will return null if the extensions are null.
	 */
	public String getIncludeExtensionsString(int content_type)
	{
		String ext = "";
		String[] exts = getIncludeExtensions(content_type);
		if(exts == null)
		{
			return null;
		}
		for(int i=0; i<exts.length; i++)
		{
			ext = ext+exts[i]+" ";
		}
		
		return ext.trim();
	}
	
	
	/**
	 * Getter method for obtaining the extensions of a include type for a particular content type.
	 * The return value could potentially be null.
	 * 
	 * @param content_type: 
	 * 		The content type that you want the include extensions of.
	 * @return
	 * 		This method returns a list of strings containing the extensions this given content type's include files.
	 * 		May return null.
	 */
	public String[] getIncludeExtensions(int content_type)
	{
		String ctype = contentTypeMap.get(content_type);
		if(ctype == null)
			return null;
		
		// Only the main language ids have an include entry; passing an include type's own key,
		// such as the COBOL copybook key, finds nothing and returns null.
		String itype = includeContentTypeMap.get(ctype);
		if(itype == null)
			return null;
		
		IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
		IContentType contentType = contentTypeManager.getContentType(itype);
		// As in getExtensions, an include id that is not registered with the platform makes
		// contentType null here, and null is returned.
		if(contentType == null)
			return null;
		return contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
	}
	
	
	
	/**
	 * Compares case-insensitively, so "CBL" matches a registered "cbl". The ext argument must not
	 * include the leading dot, because file extension specs are stored without it. Null input,
	 * unknown types and types with no extensions all give false.
	 */
	public boolean isExtensionPartOfContentType(String ext, int content_type)
	{
		if(ext == null)
			return false;
		String[] extensionList = getExtensions(content_type);
		if(extensionList == null)
			return false;
		for(int i = 0; i < extensionList.length; i++)
		{
			if(ext.equalsIgnoreCase(extensionList[i]))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true on the first type that matches. An empty array gives false, and a null array
	 * throws a NullPointerException.
	 */
	public boolean isExtensionPartOfContentTypes(String ext, int[] content_types)
	{
		for(int i =0; i < content_types.length; i++)
		{
			if(isExtensionPartOfContentType(ext, content_types[i]))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The file extensions of the content type with the given id.
	 */
	public String[] getExtensions(String contentTypeId)
	{
		IContentType contentType = Platform.getContentTypeManager().getContentType(contentTypeId);
		return contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
	}
}
