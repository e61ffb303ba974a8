/*
 * Runs the current stored-procedure debug thread to the ruler line the user last clicked. update
 * enables the action only when the current debug target is an SPD target. The specific name of its
 * first thread's top frame must also match that of the routine held by the editor's document
 * provider, and update caches that thread. run then sends the line to the cached thread.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.debug.spd.SPD;
import com.ibm.debug.spd.SPDDebugTarget;
import com.ibm.debug.spd.SPDStackFrame;
import com.ibm.debug.spd.SPDThread;
import com.ibm.debug.spd.SPDUtils;
import com.ibm.debug.spd.StoredProcedureDebugger;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.texteditor.IUpdate;

public class LangRunToLineRulerAction extends Action implements IUpdate
{
    private static final String RUNTOLINE = "RunToLineAction"; //$NON-NLS-1$
    private LangRoutineEditor fEditor = null;
    /**
     * Set by update and reset on each call; run does nothing while it is null.
     */
    private SPDThread fThread = null;

    // cached IVerticalRulerInfo class, looked up on first use
    static Class iVerticalRulerInfoClass;

    public LangRunToLineRulerAction(LangRoutineEditor editor)
    {
        super();
        fEditor = editor;
        WorkbenchHelp.setHelp(this, SPD.getHelpResourceString("runToLineRulerAction")); //$NON-NLS-1$        
        setText(SPD.getResourceStringSPD2(RUNTOLINE + ".text")); //$NON-NLS-1$
    }

    public void run()
    {
        if (fEditor == null)
        {
            // logging error message
            SPDUtils.logText("Error: RunToLine action, editor is null, quitting"); //$NON-NLS-1$
            return;
        }

        Class iVerticalRulerInfoClass_local;
        // The lookup by name happens once. A ClassNotFoundException is rethrown as
        // NoClassDefFoundError.
        if (iVerticalRulerInfoClass == null)
        {
            try
            {
                iVerticalRulerInfoClass_local = Class
                    .forName("org.eclipse.jface.text.source.IVerticalRulerInfo"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            iVerticalRulerInfoClass = iVerticalRulerInfoClass_local;
        }
        else
            iVerticalRulerInfoClass_local = iVerticalRulerInfoClass;

        // get location of the vertical ruler (left-hand side of editor)
        IVerticalRulerInfo ruler = (IVerticalRulerInfo) fEditor.getAdapter(iVerticalRulerInfoClass_local);

        // The ruler line is zero-based and the debugger line is one-based, so a click on the first
        // line gives 0 and sends 1.
        int line = ruler.getLineOfLastMouseButtonActivity()
            + 1;

        if (fThread != null)
        {
            ((SPDThread) fThread).runToLine(line);
        }
    }

    public void update()
    {
        boolean enabled = false;

        // Cleared first so that a thread from an earlier update is not kept when no SPD target is
        // current.
        fThread = null;

        IDebugTarget target = StoredProcedureDebugger.getCurrentDebugTarget();
        if (target instanceof SPDDebugTarget)
        {
            SPDDebugTarget currentTarget = (SPDDebugTarget) target;

            try
            {
                // get current thread
                fThread = (SPDThread) currentTarget.getThreads()[0];

                // get hold of current stackframe
                SPDStackFrame top = (SPDStackFrame) fThread.getTopStackFrame();

                // true if editor specific name matches
                // that of the top stack frame

                String editSpecificName = null;

                LangRoutineDocumentProvider docProvider = null;
                if (fEditor != null)
                    docProvider = (LangRoutineDocumentProvider) fEditor.getDocumentProvider();

                if (docProvider != null)
                    editSpecificName = docProvider.getRoutine().getSpecificName();

                // Enables the action only if the top frame exists, the editor routine has a
                // specific name, and the two are equal. A DebugException is logged and leaves the
                // action disabled.
                if (top != null && editSpecificName != null && editSpecificName.equals(top.getSpecific()))
                {
                    enabled = true;
                }

            }
            catch (DebugException e)
            {
                SPDUtils.logError(e);
            }
        }

        setEnabled(enabled);
    }
}
