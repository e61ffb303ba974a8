package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.commands.LeftMarginLine;
import com.ibm.ftt.language.pli.commands.RightMarginLine;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.pli.PliParser;

import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Extends PliParser to supply help topics and to honor the left and right
 * margin preferences.
 */

public class PliPBParser
         extends
            PliParser
         implements
            LpexParser
{
    public final static String COPY_RIGHT = "  Licensed Materials" + //$NON-NLS-1$
                                            " - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003" + //$NON-NLS-1$
                                            " All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
                                            " - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
                                            " Contract with IBM Corp."; //$NON-NLS-1$

    public PliPBParser(LpexView view)
     {
        super(view);
    }

    /**Gets the string "topic" for the current location
     * @see com.ibm.lpex.core.LpexParser#getLshToken()
     */
    public String getLshToken()
    {
        String token = null;
        LpexDocumentLocation currentLocation = view.documentLocation();

        // The token text may be null, so it is replaced by an empty string before any prefix tests
        // below.
        token = getToken(currentLocation);

        if (token == null) {
            token = ""; //$NON-NLS-1$
        }

        LpexDocumentLocation tokenLocation = getTokenLocation(currentLocation);
        if (tokenLocation != null) {

            // look up the style of the token's element
            String style = view.elementStyle(tokenLocation.element);
            // Element positions are one-based, hence the minus one when indexing the style string;
            // positions beyond the style give no style-based topic.
            if (tokenLocation.position <= style.length()) {

                char tokenStyle = style.charAt(tokenLocation.position - 1);

                switch (tokenStyle) {

                case '?': // left or right margin line
                    return ""; //$NON-NLS-1$

                case 'c': // comment text
                    return "comment_help"; //$NON-NLS-1$

                case 'e': // badly spelled token
                    return ""; //$NON-NLS-1$

                case 'l': // literal text
                    return "literal_help"; //$NON-NLS-1$

                case 'r': // prefix
                    return ""; //$NON-NLS-1$

                case 'n': // other number
                    return "number_help"; //$NON-NLS-1$

                case 'q': // Preprocessor directive
                    // ...%PP...
                    // ....... * PP...
                    if (token.startsWith("*") || token.startsWith("%")) //$NON-NLS-1$ //$NON-NLS-2$
                    {
                        // A preprocessor token's leading marker character is dropped and the rest
                        // trimmed, for example "%INCLUDE" gives "PP_INCLUDE".
                        token = "PP_" + token.substring(1).trim(); //$NON-NLS-1$ 
                    }

                    // Unlike other cases, this falls through to return the possibly rewritten
                    // token rather than a fixed topic.
                    break;

                case 's': //symbol
                    // 1) arithmetic operators
                    if (token.equals("+") || token.equals("-") || token.startsWith("*") || //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            token.equals("/") //$NON-NLS-1$
                    ) {
                        return "math_op_help"; //$NON-NLS-1$
                    }
                    // 2) comparison operators
                    else if (token.startsWith(">") || //$NON-NLS-1$
                             token.startsWith("<") || //$NON-NLS-1$
                             token.equals("=")) //$NON-NLS-1$
                    {
                        return "comp_op_help"; //$NON-NLS-1$
                    } else {
                        return "symbol_help"; //$NON-NLS-1$
                    }

                case 'u': // label on DO, IF or ELSE
                    return "label_help"; //$NON-NLS-1$

                } // end switch
            }
        }
        return token;
    }

    /**
     * Overrides PliParser to handle the left and right margin preferences
     * in the PliLanguagePlugin.
     */
    protected void setLineStructure()
    {
        // The base line structure is set first; the margin lines are then installed or removed
        // according to the plugin preferences.
        super.setLineStructure();

        // check preference and if left and right margin lines are enabled
        IPreferenceStore store = PliLanguagePlugin.getDefault().getPreferenceStore();

        // The display position is captured before any margin install so it can be put back after
        // each one moves it.
        String currentPosition = view.query("displayPosition");  //$NON-NLS-1$

        boolean leftMarginLine = store.getBoolean("com.ibm.ftt.language.pli.left.margin"); //$NON-NLS-1$
        if (leftMarginLine) {
            Trace
                    .trace(
                           this,
                           "com.ibm.ftt.resources.core", //$NON-NLS-1$
                           Trace.FINEST,
                           "PliPBParser#setLineStructure() - Based on preference, enabling left margin."); //$NON-NLS-1$

            // A left margin of 0 leaves any existing left margin line untouched, and a negative
            // one removes it.
            int leftColumn = ((PliParser) view.parser()).getLeftMargin();
            if (leftColumn != 0) {
                if (leftColumn > 0) {
                    // save and restore the display position around the install

                    view.doCommand("set displayPosition " + leftColumn); //$NON-NLS-1$

                    // install the left margin line, but don't surface it
                    LeftMarginLine.install(view, false);
                    // Showing the view after install, before restoring the position, lets the line
                    // be laid out at the margin column.
                    view.doCommand("screenShow view"); //$NON-NLS-1$

                    view.doCommand("set displayPosition " + currentPosition); //$NON-NLS-1$
                } else {
                    LeftMarginLine.uninstall(view);
                }
            }
        } else {
            Trace
                    .trace(
                           this,
                           "com.ibm.ftt.resources.core", //$NON-NLS-1$
                           Trace.FINEST,
                           "PliPBParser#setLineStructure() - Based on preference, disabling left margin."); //$NON-NLS-1$
            LeftMarginLine.uninstall(view);
        }

        boolean rightMarginLine = store.getBoolean("com.ibm.ftt.language.pli.right.margin"); //$NON-NLS-1$
        if (rightMarginLine) {
            Trace
                    .trace(
                           this,
                           "com.ibm.ftt.resources.core", //$NON-NLS-1$
                           Trace.FINEST,
                           "PliPBParser#setLineStructure() - Based on preference, enabling right margin."); //$NON-NLS-1$

            // The line goes one column past the right margin, for example a right margin of 72
            // gives column 73.
            int rightColumn = (((PliParser) view.parser()).getRightMargin()) + 1;

            String fields = view.query("fields"); //$NON-NLS-1$
            String parm1 = null, parm3 = null;
            if (fields != null) {
                StringTokenizer st = new StringTokenizer(fields);
                int count = st.countTokens();

                // Fields are only rewritten when exactly three values are present, the first is 1
                // and the third is 81; the middle value is replaced by the right margin line
                // column.
                if (count == 3) {

                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            parm1 = st.nextToken();
                        } else if (i == 2) {
                            parm3 = st.nextToken();
                            break;
                        } else {
                            st.nextToken();
                        }
                    }

                    if (parm1.equalsIgnoreCase("1") && parm3.equalsIgnoreCase("81")) //$NON-NLS-1$ //$NON-NLS-2$
                    {
                        String fieldsCmd = new String("set fields 1 " + rightColumn + " 81"); //$NON-NLS-1$ //$NON-NLS-2$
                        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
                                    "PliPBParser#setLineStructure() - setting fields cmd == " //$NON-NLS-1$
                                            + fieldsCmd ); 
                        view.doCommand(fieldsCmd);
                    }
                }
            }

            // Because of the plus one, this is 0 only when getRightMargin returns -1.
            if (rightColumn != 0) {
                if (rightColumn > 0) {
                    // save and restore the display position around the install

                    view.doCommand("set displayPosition " + rightColumn); //$NON-NLS-1$

                    // install the right margin line, but don't surface it
                    RightMarginLine.install(view, false);
                    view.doCommand("screenShow view"); //$NON-NLS-1$

                    view.doCommand("set displayPosition " + currentPosition); //$NON-NLS-1$
                } else {
                    RightMarginLine.uninstall(view);
                }
            }

        } else {
            Trace
                    .trace(
                           this,
                           "com.ibm.ftt.resources.core", //$NON-NLS-1$
                           Trace.FINEST,
                           "PliPBParser#setLineStructure() - Based on preference, disabling right margin."); //$NON-NLS-1$
            RightMarginLine.uninstall(view);
        }

    }
}
