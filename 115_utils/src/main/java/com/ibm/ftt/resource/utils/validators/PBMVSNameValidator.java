package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.impl.HostCodePageValidator;
import com.ibm.ftt.mvs.client.validation.impl.MVSNameValidator;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.resources.zos.util.MappingParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.xml.sax.SAXException;

/** 
 * This class provides helper methods to verify that a data set name or a 
 * member name is legal on z/OS.
 */
public class PBMVSNameValidator extends MVSNameValidator
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static PBMVSNameValidator instance = null;
	
	protected long timeOfLastCodePageCheck = 0;
	/**
	 * A single timestamp serves all systems, so when any system refreshes, the others' cached
	 * values count as fresh for another 60 seconds.
	 */
	protected long cacheExpirationIntervalMillis = 1*60*1000; //Update cache every 60 seconds
	protected HashMap<String, String> systemToCodePageMap = null;
	
	public static PBMVSNameValidator getSingleton()
	{
		if (instance == null)
            instance = new PBMVSNameValidator();
        
        return instance;		
	}
	
	/**
	 * Checks a data set name using the given special characters and code variants.
	 */		
	public int validateDataSetName(String dataSetName, String specialChars, String codeVariants)
	{
	   return checkDataSetName(dataSetName, specialChars, codeVariants);
	}
	
	/**
	 * @param systemName - 
	 * @return String codepage
	 */
	public synchronized String getHostCodePage(String systemName) 
	{
		String hostCp;
		if (systemToCodePageMap == null)
			systemToCodePageMap = new HashMap<String, String>();
		
		Long currentTimeMillis = System.currentTimeMillis();

		// A null code page is stored when none is found, so such systems are looked up again on
		// every call.
		if (systemToCodePageMap.get(systemName) == null
				|| currentTimeMillis - timeOfLastCodePageCheck > cacheExpirationIntervalMillis) {
			hostCp = internalGetHostCodePage(systemName);
			systemToCodePageMap.put(systemName, hostCp);
			timeOfLastCodePageCheck = currentTimeMillis;
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#getHostCodePage() - Calculating code page");
		} else {
			hostCp = systemToCodePageMap.get(systemName);
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#getHostCodePage() - Using cached code page");
		}
		
		return hostCp;

	}
	
	private String internalGetHostCodePage(String systemName){
		String hostCp = null;
		
		IMVSFileMappingRoot mr = null;
		String fileName = MappingManager.INSTANCE.getSystemMappingFilePathName(systemName);
		// With no mapping file there is no host code page, and the method returns null.
		if(fileName == null){
			// No mapping file exists, so use a new mapping root without a host code page
			mr = MappingFactory.eINSTANCE.createMappingRoot();
			mr.setDefaultHostCodePage(null);
		}
		else {
			try {
				MappingParser parser = new MappingParser();
				// If parsing fails, mr stays null and the method returns null after tracing.
				mr = parser.parse(systemName, fileName);
			} catch (SAXException sax){
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#internalGetHostCodePage SAXException parsing the system mapping XML file name.", sax);
			} catch (IOException exc){
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#internalGetHostCodePage IOException parsing the system mapping XML file name.", exc);
			}
		}
		
		if (mr != null) {
			// Find the host codepage
			 hostCp = mr.getDefaultHostCodePage();
	        }
		else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#internalGetHostCodePage MVS file mapping root is null.");
		}
		return hostCp;	
	}
		
	/**
	 * Gets the variant chars associated with the host code page
	 * @param hostCp The language code page of the zOS system (e.g.: IBM-1112)
	 * @return a string of the language variant chars, or "#@$" if the encoding is not supported
	 */
	public String getCodeVariants(String hostCp)
	{
		String codeVariants = "";
		
		// EBCDIC code points of the variant characters
		byte[] ebcditVariants = new byte[]{(byte)0x5B, (byte)0x7B, (byte)0x7C};
		try {
			// Decodes the three variant code points in the host code page, so the result holds
			// that code page's local form of the variant characters. If the encoding is not
			// supported, the default "#@$" is used.
			String mappedCp = HostCodePageValidator.getInstance().getCodePage(hostCp);
	        codeVariants = new String(ebcditVariants, mappedCp);
		} catch (UnsupportedEncodingException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBMVSNameValidator#getCodeVariants UnsupportedEncodingException encoding is not supported.", e);
			codeVariants = "#@$";
		}
		return codeVariants;
	}
	
	/**
	 * Returns true if chars in member name is within variant codepage (non-standard chars like accented chars) 
	 * @param memberName - dataset or member name
	 * @param codepage - host code page for the variant chars
	 * @return true if member name contains non-standard chars AND is valid name
	 * 			else false if name contains non-editable or non-storable chars
	 */
	public boolean isEditableNonstandardName(String memberName, String codepage)
	{
		String variants = "#@$"; // default variants in case no codepage
		String specials;
		// An empty code page is treated as none and keeps the default variants "#@$".
		if(codepage == null || codepage.length() <= 0)
		{
			codepage = null;
		}
		else
		{
			variants = getCodeVariants(codepage)	;
			// add the special char converted under the specified codepage
			specials = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[] {(byte)0xc0}, codepage);
			if(specials!=null) 
			{
				variants += specials;
			}
		}
		
		String varUpper = variants.toUpperCase();
		String varLower = variants.toLowerCase();
		
		StringBuilder sb = new StringBuilder();
		// Check if any character is lower variant
		for(char ch:memberName.toCharArray())
		{
			boolean isUpper = varUpper.indexOf(ch)>=0;
			boolean isLower = varLower.indexOf(ch)>=0;
			
			
			// Check if name contains any lower character of that codepage
			if((isUpper&&isLower)||(!isUpper&&!isLower))
			{
				sb.append(ch);
				// Not a variant char.
			}	
			else if(variants.indexOf(ch) >= 0)
			{
				// we found a variant char
			}			
			else
			{
				// must have found a lower case char
				return false;
			}
		}
		
		String name = sb.toString();
		
		// Ensure there's no control or lower-case character among the non-variant chars
		for(char ch:name.toCharArray())
		{
			if(Character.isISOControl(ch)|| Character.isLowerCase(ch))
			{
				return false;
			}
		}
		
		// Validate the name against the workspace file name rules.
        IStatus status = ResourcesPlugin.getWorkspace().validateName(memberName, IResource.FILE);
		return status.isOK();
	}
}
