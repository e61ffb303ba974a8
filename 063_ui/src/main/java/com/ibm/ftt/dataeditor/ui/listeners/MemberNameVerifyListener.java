/*
 * Checks each edit of a member name field and refuses it by setting doit to false in two cases:
 * the inserted text holds a character other than letters, digits and the current code variants, or
 * text inserted at offset 0 starts with a digit. Only the inserted fragment is checked, not the
 * combined field contents, and no length limit is applied here. setSystem replaces the default
 * code variants with those of a system's host code page.
 */
package com.ibm.ftt.dataeditor.ui.listeners;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class MemberNameVerifyListener implements VerifyListener {
	
	private static final String CODE_VARIANTS_REPLACE   = "{CODEVARIANTS}";
	private static final String ValidEntryCharacterRegEx = "[A-Z0-9"+CODE_VARIANTS_REPLACE+"]*";
	private static final String ValidFirstCharacterRegEx = "^[A-Z" + CODE_VARIANTS_REPLACE + "].*";	
	private String codeVariants = "@#$";
	private String systemName;
	private String hostCp;

	/**
	 * Constructor the MemberNameVerifyListener
	 */
	public MemberNameVerifyListener(){
	}
	
	/**
	 * Sets the system
	 * @param system
	 */
	public void setSystem(String system){
		systemName = system;
		hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
		codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
	}

	/**
	 * @see VerifyListener#verifyText(VerifyEvent)
	 */
	public void verifyText(VerifyEvent e) {
		String pattern = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
		String fpattern = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
		e.text = e.text.toUpperCase();
		if (e.text.matches(pattern)){
			if (e.start == 0){
				if (e.text.length() > 0){
					if (!e.text.matches(fpattern)) {
						e.doit = false;  // disallow the action
						return;	
					}
				}
			}
		}
		else{
			e.doit = false;
		}
	}
}
