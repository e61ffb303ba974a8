/*
 * Checks each edit of a data set name field and refuses it by setting the event's doit to false
 * when the resulting name breaks the rules. verifyText upper-cases the inserted text and rebuilds
 * the full candidate name when the source is a Text widget. It then checks an optional
 * parenthesised member part and walks the dot-separated qualifiers. setSystem swaps in the
 * code-variant characters of a system's host code page, and these are used from the next edit on.
 */
package com.ibm.ftt.dataeditor.ui.listeners;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

public class DataSetNameVerifyListener implements VerifyListener {
	
	/**
	 * Placeholder in the pattern templates below; it is replaced by codeVariants each time a
	 * pattern is built.
	 */
	private static final String CODE_VARIANTS_REPLACE   = "{CODEVARIANTS}";
	private static final String ValidEntryCharacterRegEx = "[A-Z0-9"+CODE_VARIANTS_REPLACE+"]*";
	private static final String ValidFirstCharacterRegEx = "^[A-Z" + CODE_VARIANTS_REPLACE + "].*";
	private static final String ValidEntryCharacterRegWCEx = "[A-Z0-9"+CODE_VARIANTS_REPLACE+"\\%\\*]*";
	private static final String ValidFirstCharacterRegWCEx = "^[A-Z" + CODE_VARIANTS_REPLACE + "\\%\\*].*";
	private String codeVariants;
	private String systemName;
	private String hostCp;
	private boolean allowPDSMembers;
	private boolean allowWildcards;
	
	public DataSetNameVerifyListener(boolean allowPDSMembers, boolean allowWildcards){
		this.allowPDSMembers = allowPDSMembers;
		this.allowWildcards = allowWildcards;
		codeVariants = "@#$";
	}
	
	public void setSystem(String system){
		systemName = system;
		// Looks up the system's host code page, then the code-variant characters for that code
		// page.
		hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
		codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
	}

	/**
	 * @see VerifyListener#verifyText(VerifyEvent)
	 */
	public void verifyText(VerifyEvent e) {

		// Upper-casing e.text changes what the widget actually inserts, not just what is checked.
		e.text = e.text.toUpperCase();
		String dsn = e.text;
		if (e.getSource() instanceof Text){
			Text rawText = (Text)e.getSource();
			String oldText = rawText.getText();
			// Applies the edit to the current text, so typing "F" at offset 6 of "ABC.DE" is
			// checked as "ABC.DEF"; for other sources only the inserted fragment is checked.
			String before = oldText.substring(0, e.start);
			String after = new String();
			if (e.end < oldText.length()) {
				after = oldText.substring(e.end);
			}
			dsn = before + e.text + after;
		}
		
		int lParenIndex = dsn.indexOf('(');
		if (lParenIndex >= 0){
			if (!allowPDSMembers){
				e.doit = false;
				return;
			}
			if (lParenIndex == 0){
				e.doit = false;
				return;
			}
			if (dsn.charAt(lParenIndex-1) == '.'){
				e.doit = false;
				return;
			}
			// For "ABC.DEF(MEM1)" the member part is "MEM1)" and dsn becomes "ABC.DEF", so the
			// qualifier loop below never sees the member.
			String memberPart = dsn.substring(lParenIndex+1);
			dsn = dsn.substring(0, lParenIndex);
			
			int rParenIndex = memberPart.indexOf(')');
			if (rParenIndex >= 0){
				if (rParenIndex == 0){
					e.doit = false;
					return;
				}
				// A ")" is allowed only as the last character, so an unclosed "(MEM" still passes
				// and the member can be typed one character at a time.
				if (rParenIndex != memberPart.length() - 1){
					e.doit = false;
					return;
				}
				memberPart = memberPart.substring(0, rParenIndex);
			}
			if (memberPart.length() > 8){
				e.doit = false;
				return;
			}
			if(allowWildcards){
				String pattern = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String fpattern = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (!memberPart.matches(pattern)){
					e.doit = false;
					return;
				}
				if (memberPart.length() > 0){
					if (!memberPart.matches(fpattern)){
						e.doit = false;
						return;
					}
				}
			}else{
				String pattern = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String fpattern = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (!memberPart.matches(pattern)){
					e.doit = false;
					return;
				}
				if (memberPart.length() > 0){
					if (!memberPart.matches(fpattern)){
						e.doit = false;
						return;
					}
				}
			}
		}
		
		int index = 0;
		while (index < dsn.length()){
			int nextDot = dsn.indexOf('.', index);
			String segment = null;
			if (nextDot < 0){
				segment = dsn.substring(index);
				index = dsn.length();
			}
			else{
				segment = dsn.substring(index, nextDot);
				index = nextDot+1;
			}
			
			// A trailing dot is accepted so typing can continue; a dot followed directly by
			// another dot is refused.
			if (nextDot == dsn.length() - 1){
				// trailing dot, nothing follows it
			}
			else if(dsn.charAt(nextDot+1) == '.'){
				e.doit = false;
				break;
			}
			if (segment.length() > 8){
				e.doit = false;
				break;
			}
			
			if(allowWildcards){
				String pattern = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String fpattern = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (!segment.matches(pattern)){
					e.doit = false;
					break;
				}
				// A part must start with a letter or code-variant character (or % or * when
				// wildcards are allowed): "1AB" fails, "@AB" passes with the default variants, and
				// empty parts skip this test.
				if (segment.length() > 0){
					if (!segment.matches(fpattern)){
						e.doit = false;
						break;
					}
				}
			}else{
				String pattern = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				String fpattern = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
				if (!segment.matches(pattern)){
					e.doit = false;
					break;
				}
				if (segment.length() > 0){
					if (!segment.matches(fpattern)){
						e.doit = false;
						break;
					}
				}
			}
			
		}
	}
}
