package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

/**
 * Prompt to confirm Remove Record(s) action when the user requests it. 
 * Could be a single record or selected multiple records. 
 */
public class RemoveRecordDialog extends MessageDialog {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 " + //$NON-NLS-1$ 
            "All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private IStructuredSelection sel = null;
    private Map<RecType, String> removeRecordStatus;

    public RemoveRecordDialog(Shell parentShell, IStructuredSelection sel) {
        super(parentShell, UiPlugin.getString("Dialog.remove.title"), null, //$NON-NLS-1$
                UiPlugin.getString("Dialog.remove.message"), MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0); //$NON-NLS-1$
        this.sel = sel;
    }

    /**
     * Nothing is changed unless the user picks Yes; the return code is set either way before the
     * dialog closes.
     */
    protected void buttonPressed(int buttonId) {

        setReturnCode(buttonId);
        // Button ids are the indexes of the labels; 0 is "Yes"
        if (buttonId == 0) {
            removeRecordStatus = new HashMap<RecType, String>();

            // Selected items may be display lines, hex wrappers or raw records; any other type is
            // skipped.
            for (Iterator it = sel.iterator(); it.hasNext();) {
                Object obj = it.next();
                RecType rec = null;
                if (obj instanceof DisplayLine) {
                    rec = ((DisplayLine) obj).getRecord();
                } else if (obj instanceof RecType) {
                    rec = (RecType) obj;
                }
                else if (obj instanceof HexRecordWrapper) {
                	rec = ((HexRecordWrapper) obj).getRecord();
                }

                // The earlier status is saved as "I" for new, "U" for changed, or "NC" otherwise.
                // New takes precedence over changed, so the flags can be restored later.
                if (rec != null) {
                    // Record the Previous Status code
                    String prevStatus = "NC"; //$NON-NLS-1$
                    if (rec.isNew()) {
                        prevStatus = "I"; //$NON-NLS-1$
                    } else if (rec.isChg()) {
                        prevStatus = "U"; //$NON-NLS-1$
                    }
                    // A record selected twice keeps one entry; its status is already cleared, so
                    // the entry stored by the first pass is kept.
                    if (!removeRecordStatus.containsKey(rec)) removeRecordStatus.put(rec, prevStatus);

                    // Clear the previous status flags
                    rec.unsetChg();
                    rec.unsetNew();
                    rec.unsetOld();

                    // Delete this record
                    rec.setDel(true);
                }
            }
        }
        close();
    }

    /**
     * Null unless Yes was pressed; otherwise it maps each removed record to its earlier status.
     */
    public Map<RecType, String> getRemoveRecordStatus() {
        return this.removeRecordStatus;
    }

}
