/*
 * Edits one column of the delay-debug table in place, writing the typed text into the row's
 * DebugItem. setValue turns blank text into "*" and removes a row whose two fields are blank.
 * While fewer than eight rows exist and the last one is not the placeholder, it appends a
 * placeholder add row, then notifies the listener. A single lazily made text editor serves the
 * column; in column 0 it caps input at eight characters and validates member names with the
 * connection's code page.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.composites.IConnectionProvider;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * The column index picks the DebugItem field each instance reads and writes: 0 is fLM, 1 is fProg.
 * Any other index edits no field, but setValue still does its row upkeep and notification.
 */
class DelayDebugEditingSupport extends EditingSupport
{
    private int fIndex = 0;
    private IDelayDebugEventListener fListener = null;
    /**
     * When true, the validator strips one trailing "*" before checking, so ABC* is checked as the
     * member name ABC.
     */
    private boolean fAllowFinalWildcards = true;
    private IConnectionProvider fProvider = null;
    private TextCellEditor fCellEditor;
    private static final String EMPTY = "";

    public DelayDebugEditingSupport(ColumnViewer viewer, int columnIdx, IDelayDebugEventListener listener,
            IConnectionProvider provider, boolean allowFinalWildcards)
    {
        super(viewer);
        fIndex = columnIdx;
        fListener = listener;
        fProvider = provider;
        fAllowFinalWildcards = allowFinalWildcards;
    }

    @Override
    protected void setValue(Object element, Object value)
    {
        // The viewer input is the live row list, and the removals and additions below change it
        // directly before each refresh.
        Object input = getViewer().getInput();
        if (input instanceof List<?> && value instanceof String && element instanceof DebugItem)
        {
            List<DebugItem> debugItems = (List<DebugItem>) input;
            DebugItem item = (DebugItem) element;
            boolean update = false;
            if (fIndex == 0)
            {
                // Blank or whitespace-only text is stored as "*"; other text is stored as typed,
                // untrimmed.
                String nvalue = ((String) value).trim().isEmpty() ? "*" : (String) value;
                update = !item.fLM.equals(nvalue);
                item.fLM = nvalue;
            }
            else if (fIndex == 1)
            {
                String nvalue = ((String) value).trim().isEmpty() ? "*" : (String) value;
                update = !item.fProg.equals(nvalue);
                item.fProg = nvalue;
                // A program typed into the placeholder row turns it into a real row by replacing
                // the placeholder label in fLM with "*".
                if (update && item.fLM.equals(Labels.ADD_NEW_ITEM))
                {
                    item.fLM = "*";
                }
            }
            if (item.fLM.trim().isEmpty() && item.fProg.trim().isEmpty())
            {
                debugItems.remove(element);
                getViewer().refresh();
            }
            else if (update)
            {
                getViewer().refresh(item);
            }
            // don't add default item if already max size or if default item exists
            if (debugItems.size() < 8)
            {
                // Only the last row is checked. For example, three real rows with no add row get a
                // new DebugItem appended, while eight rows get none.
                DebugItem lastItem = debugItems.get(debugItems.size() - 1);
                boolean defaultAddItem = DebugItem.isDefaultAddItem(lastItem);
                if (!defaultAddItem)
                {
                    debugItems.add(new DebugItem());
                    getViewer().refresh();
                }
            }
            if (fListener != null)
                fListener.delayDebugValuesUpdated();

        }
    }

    @Override
    protected Object getValue(Object element)
    {
        // The placeholder row and any non-DebugItem element open with empty text, so typing
        // replaces the add prompt.
        if (element instanceof DebugItem && !DebugItem.isDefaultAddItem((DebugItem) element))
        {
            String value = "";
            if (fIndex == 0)
            {
                value = ((DebugItem) element).fLM;
            }
            else if (fIndex == 1)
            {
                value = ((DebugItem) element).fProg;
            }
            return value.trim().isEmpty() ? "*" : value;
        }
        return EMPTY;
    }

    @Override
    protected CellEditor getCellEditor(Object element)
    {
        if (fCellEditor == null)
        {
            fCellEditor = new TextCellEditor(((TableViewer) getViewer()).getTable())
            {
                @Override
                protected Control createControl(Composite parent)
                {
                    Control text = super.createControl(parent);
                    // Only column 0 is capped at eight characters; column 1 gets no limit here.
                    if (text instanceof Text && fIndex == 0)
                    {
                        ((Text) text).setTextLimit(8);
                    }
                    return text;
                }
            };
            fCellEditor.setValidator(fValidator);
        }
        return fCellEditor;
    }

    @Override
    protected boolean canEdit(Object element)
    {
        return true;
    }

    /**
     * Null until a cell editor has been created; after that, the message from the editor's latest
     * validation.
     */
    public String getErrorMessage()
    {
        return fCellEditor != null ? fCellEditor.getErrorMessage() : null;
    }

    /**
     * This field initialiser runs before the constructor body, but isValid reads fIndex, fProvider
     * and fAllowFinalWildcards only when called, so it sees the constructor's values.
     */
    private ICellEditorValidator fValidator = new ICellEditorValidator()
    {
        public String isValid(Object value)
        {
            String result = null;
            // Empty text, a null provider or a column other than 0 skip the check and are
            // accepted.
            if (!value.equals(EMPTY) && fProvider != null)
            {
                if (fIndex == 0 && value instanceof String)
                {
                    if (((String) value).equals("*"))
                    {
                        result = null;
                    }
                    else
                    {
                        if (fAllowFinalWildcards && ((String) value).trim().endsWith("*"))
                        {
                            value = ((String) value).trim();
                            value = ((String) value).substring(0, ((String) value).length() - 1);
                        }

                        // With no connection, the host code page lookup is skipped and the fixed
                        // default page is used.
                        String connection = (fProvider.getConnection() != null) ? fProvider.getConnection().getName() : null;
                        String codepage = (connection != null) ? PBMVSNameValidator.getSingleton().getHostCodePage(connection) : "IBM-1047"; //$NON-NLS-1$

                        int rc = IMVSNameValidator.singleton.validateMemberName((String) value, codepage);
                        if (rc != 0)
                        {
                            result = IMVSNameValidator.singleton.getErrorMessage(rc);
                        }
                    }
                }
            }
            // Only rejected input notifies the listener from here.
            if (result != null && fListener != null)
            {
                fListener.delayDebugValuesUpdated();
            }
            return result;
        }
    };
}
