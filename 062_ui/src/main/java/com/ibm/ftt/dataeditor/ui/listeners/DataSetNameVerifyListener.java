/*
 * Accepts or rejects each edit to a data set name field as the user types. It upper-cases the
 * inserted text, rebuilds the full name the edit would produce, and cancels the edit if that name
 * breaks a rule. Checked are an optional member in parentheses and each dot-separated qualifier:
 * at most eight characters, letters, digits and the code-variant characters, with no digit first.
 * Wildcards % and * are accepted only when enabled.
 */
package com.ibm.ftt.dataeditor.ui.listeners;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

public class DataSetNameVerifyListener implements VerifyListener{

    /**
     * Placeholder inside the character-class patterns below; each check replaces it with the
     * current codeVariants string before matching.
     */
    private static final String CODE_VARIANTS_REPLACE = "{CODEVARIANTS}";
    private static final String ValidEntryCharacterRegEx = "[A-Z0-9"+CODE_VARIANTS_REPLACE+"]*";
    private static final String ValidFirstCharacterRegEx = "^[A-Z"+CODE_VARIANTS_REPLACE+"].*";
    private static final String ValidEntryCharacterRegWCEx = "[A-Z0-9"+CODE_VARIANTS_REPLACE+"\\%\\*]*";
    private static final String ValidFirstCharacterRegWCEx = "^[A-Z"+CODE_VARIANTS_REPLACE+"\\%\\*].*";

    private String codeVariants;
    private String systemName;
    private String hostCp;

    private boolean allowPDSMembers;
    private boolean allowWildcards;

    public DataSetNameVerifyListener(boolean allowPDSMembers, boolean allowWildcards) {
        this.allowPDSMembers = allowPDSMembers;
        this.allowWildcards = allowWildcards;
        // Default national characters used until setSystem supplies the set for a host code page.
        this.codeVariants = "@#$";
    }
    
    /**
     * Looks up the host code page for the system and takes its variant characters, so later checks
     * accept that code page's national characters instead of the default.
     */
    public void setSystem(String system){
        systemName = system;
        hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
        codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
    }

    public void verifyText(VerifyEvent e) {
        // Changing e.text changes what the widget inserts, so lowercase input appears in
        // uppercase.
        e.text = e.text.toUpperCase();
        String dsn = e.text;
        
        // Builds the text as it would be after the edit. For example, text "ABC" with start 1, end
        // 2 and inserted "x" gives "AXC". Other sources are checked on the inserted text alone.
        if (e.getSource() instanceof Text) {
            String text = ((Text) e.getSource()).getText();
            String before = text.substring(0, e.start);
            String after = new String();
            if (e.end < text.length()) {
                after = text.substring(e.end);
            }
            dsn = before + e.text + after;
        }
        
        // Member checks run on the text after '('. The remaining checks see only the part before
        // it.
        int lParenIndex = dsn.indexOf('(');
        if (lParenIndex >= 0) {
            if (allowPDSMembers == false) {
                e.doit = false;
                return;
            }
            if (lParenIndex == 0) {
                e.doit = false;
                return;
            }
            // A member cannot follow an empty qualifier such as "A.(B)".
            if (dsn.charAt(lParenIndex - 1) == '.') {
                e.doit = false;
                return;
            }
            //check dsn member name length
            String memberPart = dsn.substring(lParenIndex + 1);
            dsn = dsn.substring(0, lParenIndex);
            int rParenIndex = memberPart.indexOf(')');
            // A closing parenthesis must be the last character, so "A(B)C" is rejected. A missing
            // one is allowed, so partial input like "A(B" still passes.
            if (rParenIndex >= 0) {
                if (rParenIndex == 0) {
                    e.doit = false;
                    return;
                }
                if (rParenIndex != memberPart.length() - 1) {
                    e.doit = false;
                    return;
                }
                memberPart = memberPart.substring(0, rParenIndex);
            }
            if (memberPart.length() > 8) {
                e.doit = false;
                return;
            }
            
            if( allowWildcards ){
            	String ValidEntryCharacterRegExLocal = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		String ValidFirstCharacterRegExLocal = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);

        		if( !memberPart.matches(ValidEntryCharacterRegExLocal) ){
                	 e.doit = false;
                 	 return;
                }
                // The empty-member case is skipped here, so "A(" or "A()" is not rejected by this
                // check.
                if (memberPart.length() > 0 && (memberPart.matches(ValidFirstCharacterRegExLocal) == false)) {
                    e.doit = false;
                    return;
                }            	
            }
            else{
            	String ValidEntryCharacterRegExLocal = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		String ValidFirstCharacterRegExLocal = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		
            	if( !memberPart.matches(ValidEntryCharacterRegExLocal) ){
                	 e.doit = false;
                 	 return;
                }
                if (memberPart.length() > 0 && (memberPart.matches(ValidFirstCharacterRegExLocal) == false)) {
                    e.doit = false;
                    return;
                }
            }
        }

        // Walks the qualifiers between dots. i moves past each dot, or to the end when no dot
        // remains.
        int i = 0;
        while (i < dsn.length()) {
        	int j = dsn.indexOf('.', i);
            String part = null;
            if (j < 0) {
                part = dsn.substring(i);
                i = dsn.length();
            }
            else {
                part = dsn.substring(i, j);
                i = j + 1;
            }
            
            // Rejects two dots in a row, such as "A..B". A trailing dot passes, so "A." can still
            // be typed.
            if (j != dsn.length() - 1) {
                char ch = dsn.charAt(j + 1);
                if (ch == '.') {
                    e.doit = false;
                    return;
                }
            }
            // A name with no dots forms one qualifier, so "ABCDEFGHI" is rejected here for having
            // nine characters.
            if (part.length() > 8) {
                e.doit = false;
                return;
            }
            
            if( allowWildcards ){
            	String ValidEntryCharacterRegExLocal = ValidEntryCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		String ValidFirstCharacterRegExLocal = ValidFirstCharacterRegWCEx.replace(CODE_VARIANTS_REPLACE, codeVariants);

        		if( !part.matches(ValidEntryCharacterRegExLocal) ){
                	 e.doit = false;
                 	 return;
                }
                if (part.length() > 0 && (part.matches(ValidFirstCharacterRegExLocal) == false)) {
                    e.doit = false;
                    return;
                }            	
            }
            else{
            	String ValidEntryCharacterRegExLocal = ValidEntryCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		String ValidFirstCharacterRegExLocal = ValidFirstCharacterRegEx.replace(CODE_VARIANTS_REPLACE, codeVariants);
        		
            	if( !part.matches(ValidEntryCharacterRegExLocal) ){
                	 e.doit = false;
                 	 return;
                }
                // An empty qualifier skips this test. "SYS1.1ABC" fails because "1ABC" starts with
                // a digit.
                if (part.length() > 0 && (part.matches(ValidFirstCharacterRegExLocal) == false)) {
                    e.doit = false;
                    return;
                }
            }
        }
    }

}
