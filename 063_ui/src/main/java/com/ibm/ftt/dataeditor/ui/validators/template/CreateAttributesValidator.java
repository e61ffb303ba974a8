/*
 * Validates the create attributes of a template symbol: filler, action, start character, pattern
 * and repeat flag. Each rule is a public method that returns OK when the symbol or its create
 * attributes are absent, and otherwise returns an error status built from a message key and the
 * symbol name. validate runs all five rules and passes every resulting status to merge, so one
 * call gathers every problem. Patterns fall into three kinds, recognised by the private helpers:
 * the built-in codes AL, AN, CO and AX; quoted user patterns; and X'..' hex patterns. Several
 * rules depend on which kind a pattern is.
 */
package com.ibm.ftt.dataeditor.ui.validators.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.model.template.ActType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.validators.AbstractStatusValidator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CreateAttributesValidator extends AbstractStatusValidator {

    /**
     * Upper-case hex digits only; callers upper-case their input before matching, and the * lets
     * an empty string match too.
     */
    private static final String HEX_REGEX = "[A-F0-9]*"; //$NON-NLS-1$
    /**
     * Letters only; used for start characters under the AL pattern, after upper-casing.
     */
    private static final String AL_REGEX = "[A-Z]*"; //$NON-NLS-1$
    /**
     * Letters or digits; used for start characters under the AN and AX patterns.
     */
    private static final String AN_REGEX = "[A-Z0-9]*"; //$NON-NLS-1$

    @Override
    public IStatus validate(Object object) {
        // Any other object is not checked and yields OK.
        if( object instanceof Symboltype ) {
            Symboltype symbol = (Symboltype)object;

            List<IStatus> stati = new ArrayList<IStatus>();

            // Every rule runs even after an earlier one fails, so merge receives one status for
            // each of the five rules.
            stati.add( validateFiller(symbol) );
            stati.add( validateAction(symbol) );
            stati.add( validateStartCharacter(symbol) );
            stati.add( validatePattern(symbol) );
            stati.add( validateRepeat(symbol) );

            return merge(stati);
        }
        return Status.OK_STATUS;
    }
    
    public IStatus validateFiller(Symboltype symbol) {
        IStatus status = Status.OK_STATUS;
        
        // A null symbol, or a symbol without create attributes, passes.
        CreateCtype createC = symbol==null ? null : symbol.getCreateC();
        if( createC!=null) {
            String filler = createC.getFiller();
            if (filler!=null) {
                // Filler may be empty, a single literal character, or the five-character hex form
                // such as X'4F'; every other length is invalid.
                switch (filler.length()) {
                    case 1:         // one found
                    case 0:            // or none, either ok
                        break;
                    case 5:
                        // Positions 2 and 3 hold the two digits between X' and the closing quote;
                        // e.g. "x'af'" gives "af", which is upper-cased to "AF" before matching.
                        String hexPart = filler.substring(2,4);
                        // The prefix test upper-cases the filler, so a lowercase x is accepted as
                        // well.
                        if (filler.toUpperCase().startsWith("X'") && filler.endsWith("'")) {  //$NON-NLS-1$ //$NON-NLS-2$
                            if (!hexPart.toUpperCase().matches(HEX_REGEX)) {
                                status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                                        UiPlugin.getString("CreateAttributesValidator.FillerBadHex", new Object [] {symbol.getName()})); //$NON-NLS-1$    
                            }
                        } else {
                            status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                                    UiPlugin.getString("CreateAttributesValidator.FillerInvalid", new Object [] {symbol.getName()})); //$NON-NLS-1$    
                        }
                        break;
                    default: 
                        status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                                UiPlugin.getString("CreateAttributesValidator.FillerInvalid", new Object [] {symbol.getName()}));        //$NON-NLS-1$   
                        break;
                }
            }
        }

        return status;
    }

    public IStatus validateAction(Symboltype symbol) {
        IStatus status = Status.OK_STATUS;

        CreateCtype createC = symbol==null ? null : symbol.getCreateC();
        // A set, non-null action needs a pattern to act on, so a null or empty pattern fails.
        if( createC!=null && createC.isSetAct() ) {
            ActType at = createC.getAct();

            if( at!=null) {
                if( createC.getPattern()==null || createC.getPattern().length()==0 ) {
                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
                            UiPlugin.getString("CreateAttributesValidator.ActionPatternReq", new Object [] {symbol.getName()})); //$NON-NLS-1$
                }
            }
        }
        return status;
    }

    public IStatus validateStartCharacter(Symboltype symbol) {

        IStatus status = Status.OK_STATUS;

        CreateCtype createC = symbol==null ? null : symbol.getCreateC();
        if( createC!=null ) {
            String startChar = createC.getStart();
            // The start character is checked only when present, and each pattern kind below has
            // its own rule for whether the character belongs to that pattern.
            if( startChar!=null && startChar.length()>0 ) {
                String pattern = createC.getPattern();
                if( pattern==null || pattern.length()==0 ) {
                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                   //$NON-NLS-1$
                            UiPlugin.getString("CreateAttributesValidator.StartCharPatternReq", new Object [] {symbol.getName()})); //$NON-NLS-1$
                } else if( isUserPattern(pattern) ) {
                    String patternNoQuotes = pattern.substring(1,pattern.length()-1);
                    if( patternNoQuotes.indexOf(startChar)<0 ) {
                        status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",       //$NON-NLS-1$
                                UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object [] {symbol.getName()})); //$NON-NLS-1$
                    }
                } else if( isHexPattern(pattern) ) {
                    // Strips the X' prefix and the closing quote; odd-length hex is reported by
                    // validatePattern, so no start character error is raised here for it.
                    String patternNoQuotes = pattern.substring(2,pattern.length()-1);
                    if (patternNoQuotes.length() % 2 == 0 ) {
                        try {
                            // The first byte of the start character in the IBM-037 charset is
                            // turned into upper-case hex and compared with each byte of the
                            // pattern; later characters of a longer start value are ignored.
                            byte [] bytes =  startChar.getBytes("IBM-037");   //$NON-NLS-1$
                            if( bytes.length>0 ) {
                                int val = (int)bytes[0];
                                // Java bytes are signed, so adding 256 maps, for example, -63 to
                                // 193, which prints as C1.
                                if( val<0 ) val+= 256;
                                String hex = Integer.toHexString(val).toUpperCase();
                                boolean found = false;
                                // Steps two digits at a time so that only whole byte positions are
                                // compared; e.g. X'C1C2' yields the parts C1 and C2.
                                for ( int i=0; i< patternNoQuotes.length(); i+=2) {
                                    String part = patternNoQuotes.substring(i,i+2);
                                    if( part.toUpperCase().equals(hex) ) {
                                        found = true;
                                    }
                                }
                                if( !found ) {
                                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",   //$NON-NLS-1$
                                            UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object [] {symbol.getName()})); //$NON-NLS-1$
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // If the charset is unavailable, the failure is only logged and the
                            // status stays OK.
                            String errorMessage = Messages.getString("CRRZF2010e", new Object[]{"IBM-037", startChar}); //$NON-NLS-1$
                            LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e); //$NON-NLS-1$   
                        }
                    }
                } else if( isIBMSuppliedPattern(pattern)  ) {
                    if( pattern.equals("AL") ) {  //$NON-NLS-1$
                        // The start character is upper-cased first, so lowercase letters also pass
                        // AL.
                        if( !startChar.toUpperCase().matches(AL_REGEX) ) {
                            status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",      //$NON-NLS-1$
                                    UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object [] {symbol.getName()})); //$NON-NLS-1$
                        }
                    } else if( pattern.equals("AN") || pattern.equals("AX") ) {     //$NON-NLS-1$ //$NON-NLS-2$
                        // AN and AX share the same rule: letters or digits, after upper-casing.
                        if( !startChar.toUpperCase().matches(AN_REGEX) ) {
                            status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",             //$NON-NLS-1$
                                    UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object [] {symbol.getName()})); //$NON-NLS-1$
                        }
                    } else if( pattern.equals("CO") ) { //$NON-NLS-1$
                        try {
                            byte [] bytes =  startChar.getBytes("IBM-037");   //$NON-NLS-1$
                            // CO accepts a start character whose first IBM-037 byte, read as
                            // unsigned, lies between 64 and 249 inclusive.
                            if( bytes.length>0 ) {
                                int val = (int)bytes[0];
                                if( val<0 ) val+= 256;
                                if( val<64||val>249 ) {
                                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",             //$NON-NLS-1$
                                            UiPlugin.getString("CreateAttributesValidator.StartCharNotInPattern", new Object [] {symbol.getName()})); //$NON-NLS-1$
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            String errorMessage = Messages.getString("CRRZF2010e", new Object[]{"IBM-037", startChar}); //$NON-NLS-1$
                            LogUtil.log(IStatus.ERROR, errorMessage, "com.ibm.ftt.dataeditor.ui", e); //$NON-NLS-1$   
                        }
                    }
                }
            }
        }

        return status;
    }

    public IStatus validatePattern(Symboltype symbol) {

        IStatus status = Status.OK_STATUS;

        CreateCtype createC = symbol==null ? null : symbol.getCreateC();
        if( createC!=null ) {
            String pattern = createC.getPattern();
            if( pattern!=null && pattern.length()>0 ) {
                // Built-in patterns are valid as written, but they fail together with an action
                // whose getValue() is 2 or 8; the message names the symbol, the pattern and the
                // action's literal.
                if( isIBMSuppliedPattern(pattern) ) {
                    if( createC.isSetAct() ) {
                        ActType at = createC.getAct();
                        if( at!=null ) {
                            switch (at.getValue()) {
                                case 2:
                                case 8:
                                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                      //$NON-NLS-1$
                                            UiPlugin.getString("CreateAttributesValidator.IBMPatternActionMismatch",           //$NON-NLS-1$
                                                    new Object [] {symbol.getName(), pattern, at.getLiteral()})); 
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else if( !isUserPattern(pattern) ) {
                    if ( isHexPattern( pattern) ) {
                        String patternNoQuotes = pattern.substring(2,pattern.length()-1);
                        if (patternNoQuotes.length() % 2 != 0 ) {
                            status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",    //$NON-NLS-1$
                                    UiPlugin.getString("CreateAttributesValidator.PatternUnevenHex", new Object [] {symbol.getName()})); //$NON-NLS-1$
                        }
                    } else {
                        status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",            //$NON-NLS-1$
                                UiPlugin.getString("CreateAttributesValidator.PatternInvalid", new Object [] {symbol.getName()}));    //$NON-NLS-1$
                    }
                }
            }
        }
        return status;
    }

    public IStatus validateRepeat(Symboltype symbol) {
        IStatus status = Status.OK_STATUS;


        CreateCtype createC = symbol==null ? null : symbol.getCreateC();
        // Only a repeat flag that is both set and true requires a pattern.
        if( createC!=null && createC.isSetRepeat() ) {
            if( createC.isRepeat() ) {
                if( createC.getPattern()==null || createC.getPattern().length()==0 ) {
                    status=new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",                                   //$NON-NLS-1$
                            UiPlugin.getString("CreateAttributesValidator.RepeatPatternReq", new Object [] {symbol.getName()})); //$NON-NLS-1$
                }
            }
        }

        return status;
    }
    
    
    /**
     * The comparison is exact and case-sensitive, so "al" is not a built-in pattern.
     */
    private boolean isIBMSuppliedPattern(String pattern) {
        if( pattern.equals("AL") //$NON-NLS-1$
                || pattern.equals("AN") //$NON-NLS-1$
                || pattern.equals("CO") //$NON-NLS-1$
                || pattern.equals("AX") ) { //$NON-NLS-1$
            return true;
        }

        return false;
    }
    
    /**
     * Callers pass a non-empty pattern, because charAt(0) would throw on an empty one. Both ends
     * must carry the same kind of quote, so 'ABC" is not a user pattern.
     */
    private boolean isUserPattern(String pattern) {
        // if it's a single character, quotes are invalid
        if( pattern.length()==1 ) {
            return false;
        }
        // if it's wrapped in matching quotes, valid
        if( pattern.charAt(0)=='\''&& pattern.charAt(pattern.length()-1)=='\'' ) {
            return true;
        }

        if( pattern.charAt(0)=='"'&& pattern.charAt(pattern.length()-1)=='"' ) {
            return true;
        }

        return false;
    }
    
    private boolean isHexPattern(String pattern) {
        // Length above 2 guarantees room for X' and the closing quote; e.g. x'c1f0' gives the hex
        // part c1f0, which matches once upper-cased.
        if (pattern.length() > 2 &&
            pattern.toUpperCase().startsWith("X'") && //$NON-NLS-1$
            pattern.endsWith("'") //$NON-NLS-1$
            ) {
            String hexpart = pattern.substring(2,pattern.length()-1);
            if (hexpart.toUpperCase().matches(HEX_REGEX)) {
                return true;
            }
        }
        return false;
    }

}
