/*
 * Validates MVS data set names, member names and parameter text typed into fields, and builds the
 * code variant characters used for those checks. Most methods pass the call to the shared name
 * validators with this object's special characters. A lazily created instance is shared, and the
 * computed all-code-page variants are cached on it. The host code page for code variants and
 * conversion comes from the resource's MVS resource or from its system's mapping root.
 */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.internal.MVSNameValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import org.eclipse.core.runtime.IStatus;

public class PBTextFieldValidationUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Upper bound on parameter text once per-token and fixed overhead are added, as computed in
	 * countLengthOfParms.
	 */
	private static final int PARM_LIMIT = 100;

	/**
	 * Created on the first call to getInstance and reused afterwards.
	 */
	private static PBTextFieldValidationUtil instance = null;
	
	// Cached code variants computed for all code pages
	protected String fCodeVariants = null;
		
	//For Internal Use:
	protected String specialChars = "<>"; //$NON-NLS-1$
	
	
	public static PBTextFieldValidationUtil getInstance() {
		if (instance == null) {
			instance = new PBTextFieldValidationUtil();
		}
		return instance;
	}

    /**
     * Counts the number of parameters and valid characters in a string.
     * If they exceed PARM_LIMIT chars then return false
     * @param parmText - String to count
     * @return true if not more than PARM_LIMIT
     */    	
  	public boolean countLengthOfParms(String parmText) {
		// The estimate adds two per space-separated token plus two; for example 90 characters in 5
		// tokens give 90 + 10 + 2 = 102, which is over 100 and returns false, while "A B" gives 3
		// + 4 + 2 = 9 and returns true.
		boolean flag = true;
		StringTokenizer st = new StringTokenizer(parmText, " "); //$NON-NLS-1$
		int tokenCount = st.countTokens();
		
		int parmFieldLength = parmText.length();			
		if (parmFieldLength + tokenCount*2 + 2 > PARM_LIMIT) {
			flag = false;
		}
		return flag;
	}
  	
	public int validateEntryField(String testString) {
		int rc=0;
		// Each space-separated token is validated as a data set name and the first non-zero code
		// is returned; empty or all-space input returns 0.
		StringTokenizer tokenizer = new StringTokenizer(testString, " "); //$NON-NLS-1$
		while(tokenizer.hasMoreTokens()) { 
			String curTextStr = tokenizer.nextToken();	
			rc = PBMVSNameValidator.getSingleton().validateDataSetName(curTextStr, specialChars, "");//$NON-NLS-1$
			if (rc != 0) {
				break;
			}
		}
		return rc;
	}
	
	public int validateDataSetName(String testString) {
		return PBMVSNameValidator.getSingleton().validateDataSetName(testString, specialChars, ""); //$NON-NLS-1$
	}
	
	/**
	 * With ffsExtn the last qualifier is split off first and not validated; it is reported with 4
	 * when it is enclosed in &lt;&gt; and the rest is valid.
	 */
	public int validateDataSetName(String testString, boolean ffsExtn) {
		// For example "A.B.<X>" splits off "<X>", sets rc1 to 4 and validates "A.B"; a name with
		// no dot is validated whole.
		int rc1 = 0;
		if (ffsExtn && testString != null) {
			int l = testString.lastIndexOf('.');
			if (l > -1) {
				String lastSeg = testString.substring(l + 1);
				if (lastSeg.length() > 0 && lastSeg.charAt(0) == '<' && lastSeg.charAt(lastSeg.length() - 1) == '>')
					rc1 = 4;
				testString = testString.substring(0, l);
			}
		}
		int rc = validateDataSetName(testString);
		// A non-zero code from the name check takes precedence over the 4 for a bracketed last
		// qualifier.
		return rc == 0 ? rc1 : rc;
	}

	public int validateDataSetName(String testString, String codeVariants) {
		return PBMVSNameValidator.getSingleton().validateDataSetName(testString, specialChars, codeVariants);
	}		
	
	public boolean validateMvsNames(String mvsName) {
		return  MVSNameValidationUtil.getInstance().validateMvsNames(mvsName);
	}
	
	@Deprecated
	public boolean validateMvsQualifiers(String mvsName) {
		return validateMvsQualifiers(mvsName,false);
	}
	
	public boolean validateMvsQualifiers(String mvsName, boolean isMemberName) {
		return MVSNameValidationUtil.getInstance().validateMvsQualifiers(mvsName,isMemberName);
	}
	
	public boolean validatePDSName(String mvsName) {
		return MVSNameValidationUtil.getInstance().validatePDSName(mvsName);
	}

	@Deprecated
	public boolean validateMvsChars(String testString, String codeVariants) {
		return validateMvsChars(testString,codeVariants,false);
	}
	
	public boolean validateMvsChars(String testString, String codeVariants, boolean isMember) {
		return MVSNameValidationUtil.getInstance().validateMvsChars(testString, specialChars, codeVariants,isMember);
	}
	
	public boolean validateEntryNames(String entryName) {
		return MVSNameValidationUtil.getInstance().validateEntryNames(entryName);
	}
	
	public  String getPdsValidationErrorMessage(int retCode){
		return IMVSNameValidator.singleton.getErrorMessage(retCode);
	}
	
	/**
	 * Non-z/OS resources get an empty string; z/OS resources without a host code page get the
	 * variants for all code pages, computed once and cached in fCodeVariants.
	 */
	public String getCodeVariants(IPhysicalResource resource) {
		
		String codeVariants = ""; //$NON-NLS-1$
		if( resource instanceof IZOSResource ){
			
			IMVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
			
			String hostCp = mRes.getHostCp();
									
			if (hostCp==null || hostCp.equals("")) { //$NON-NLS-1$
				if (fCodeVariants  == null) {
					fCodeVariants = CodepageValidator.computeAllCodeVariants();
				}
					//All possible brackets valid for any code page
					codeVariants = fCodeVariants;
			}
			else {
				// The three fixed bytes are decoded in the resource's host code page, so the
				// resulting characters depend on that code page.
				byte [] ebcdicVariants = new byte[] {91,123,124};
				try {
					codeVariants = new String(ebcdicVariants, CodepageValidator.getCodepage(hostCp));
				} catch (UnsupportedEncodingException e) {					
					LogUtil.log(IStatus.ERROR," SystemElement::setHostcp() UnsupportedEncodingException " + hostCp, "com.ibm.ftt.resource.utils", e); //$NON-NLS-1$ //$NON-NLS-2$
					// When the host code page is not supported by the JVM, a fixed set of
					// characters is used instead.
					codeVariants = "#@$"; //Last resort //$NON-NLS-1$
				}
			}
		}
		return codeVariants;	
	}
	
	public String getDefaultHostCodePage(IPhysicalResource resource){
		String hostCp = null;
		// A null resource gives null; otherwise the resource's system must be a ZOSSystemImageImpl
		// whose file system is an IMVSFileSystem, or the casts throw.
		if (resource != null) {
			ZOSSystemImageImpl system = (ZOSSystemImageImpl)resource.getSystem();
			IMVSFileSystem mvsSystem = (IMVSFileSystem)system.getFileSystemImplementation();
			hostCp = mvsSystem.getMappingRoot().getDefaultHostCodePage();
		}
		return hostCp;
	}
	
	public String convert(IPhysicalResource resource, String text){
		// The text is converted with the system's default host code page, which is null when the
		// resource is null.
		String hostCp = getDefaultHostCodePage(resource);
		return CodepageUtil.convert(hostCp, text);
	}
	
	
}
