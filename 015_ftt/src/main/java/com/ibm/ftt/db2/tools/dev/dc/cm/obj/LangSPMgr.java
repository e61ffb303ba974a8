/*
 * Routes stored procedure actions, and the result messages they produce, for a tree of
 * connections, folders and routines. processAction sends folder actions to
 * actOnStoredProcedureFolder and single-procedure actions to actOnStoredProcedure. Those methods
 * often start a source fetch, build, drop or view through LangObjUtil and other managers. The
 * outcome comes back as a DCMsg to processMsg, which updates the model, the menus through
 * MenuItemUtil and the output panel, and may chain a follow-up action. commit and update record
 * model changes and pass them to every view manager in the inherited viewMgrs vector. The
 * ownsClipboard flag ties copy, paste and the ClipboardOwner callback together.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.obj;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.ReuseStringBuffer;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.cg.SPCodeMgr;
import com.ibm.db2.tools.dev.dc.cm.cg.SPCodeMgrFactory;
import com.ibm.db2.tools.dev.dc.cm.mgr.DCCreateViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.DCPropertyViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.DeploymentViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.EWViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.IWViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.JavaDebugMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.PWViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ProjectViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ProjectViewMgrFactory;
import com.ibm.db2.tools.dev.dc.cm.mgr.RunRoutineMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.SelectedObjMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ServerViewMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.ViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.DbFilter;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.ModelTracker;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.model.TransferableObject;
import com.ibm.db2.tools.dev.dc.cm.obj.ObjMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ProjMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ServerMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.dc.OptionsMgr;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.cm.view.ViewDDLDialog;
import com.ibm.db2.tools.dev.dc.im.view.DCMsgBox;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.svc.util.DbUtil;
import com.ibm.db2.tools.dev.dc.util.DCConstants;
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBDocumentRoot;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLProject;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.db2.tools.dev.dc.cm.LangComponentMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Manages the stored procedure objects.
 */
public class LangSPMgr
    extends ObjMgr
    implements ClipboardOwner
{

    private static final String copyright =
        "Licensed Materials -- Property of Example Corp\n"
            + "(c) Copyright Example Corporation, 1999, 2001, 2002.\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by\n"
            + "GSA ADP Schedule Contract with Example Corp.";

    //  Singleton object.
    protected static ObjMgr objMgr;

    //  ModelFactory reference.
    protected static ModelFactory mf;

    protected static boolean isBuildSPSelected = false;
    /**
     * Set to true just before each LangObjUtil.copy call that passes this object as clipboard
     * owner, and reset by lostOwnership. PASTE, canPaste and getClipboardObj read the system
     * clipboard only while it is true, so content put there by another owner is never pasted by
     * this manager.
     */
    protected boolean ownsClipboard;

    //  Cached classes for reflective lookups.
	static Class rlStoredProcedureClass;
	static Class rlRoutineClass;
	/**
	 * rlProjectClass is loaded lazily by the ADD branch of actOnStoredProcedure, and
	 * rlStoredProcedureClass the same way by the DROP branch of processMsg. Both are cached for
	 * later calls. A failed lookup is rethrown as NoClassDefFoundError.
	 */
	static Class rlProjectClass;

	/**
     * Constructor
     */
    public LangSPMgr()
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            // A trace record exists only when tracing is on. Otherwise ctrc stays null and
            // CommonTrace.exit is still called with it, the same pattern every method here
            // follows.
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "SPMgr()");
        }
        // update enumerates this vector without a null check, so it has to exist before the first
        // update call. It starts with no view managers registered.
        super.viewMgrs = new Vector();
        CommonTrace.exit(ctrc);
    }

    /**
     * Initiates the singleton object and returns a reference to it.
     */
    public static ObjMgr getInstance()
    {
        // No instance is held here. The component manager is asked for object-manager slot 1, the
        // same value getMgrType reports, so both calls refer to one registered manager.
        return LangComponentMgr.getInstance().getObjMgr(1);
    }

    /**
     * Get the manager object type.<br>
     * 
     * @return The manager object type.
     */
    public int getMgrType()
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "LangSPMgr", this, "getMgrType()");
        }
        // The constant 1 is passed through CommonTrace.exit and returned as this manager's type.
        // It must stay equal to the slot that getInstance requests.
        return CommonTrace.exit(ctrc, 1);
    }

    /**
     * Shows each existing-object message of a build to the user.<br>
     * 
     * @param sp The stored procedure.
     * @param msg The message holding the existing-object messages.
     * @return true if the user chose to go on for every message; otherwise, false.
     */
    private boolean messageBox(RLStoredProcedure sp, DCMsg msg)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "messageBox(RLStoredProcedure sp, DCMsg msg)", new Object[] { sp, msg });
        }
        // The dialog title is the qualified name, built as schema name, a dot and the routine
        // name. For schema S1 and procedure P this gives "S1.P".
        ReuseStringBuffer sb = ReuseStringBuffer.getBuffer();
        sb.append(((RLRoutine) sp).getSchema().getName()).append('.').append(((RLRoutine) sp).getName());
        Object[] title = { ReuseStringBuffer.toString(sb)};
        // Two buttons are offered, and index 0 is the first one. The loop below treats only action
        // 0 as a choice to continue.
        String[] actions = { CMResources.get(1), CMResources.get(3)};
        char[] mnemonics = { CMResources.getMnemonic(1), CMResources.getMnemonic(3)};
        // One dialog is shown for each pending existing-object message, in iterator order.
        Iterator iter = msg.existingObjectUserMsgs();
        boolean okay = true;
        // The loop stops at the first answer other than 0. For three messages where the second
        // gets the other button, the third is never shown and the method returns false. With no
        // messages it returns true.
        while (okay && iter.hasNext())
        {
            DCMsgBox mb = new DCMsgBox(SelectedObjMgr.getInstance().getFrame(), (String) iter.next(), MsgResources.get(140, title), 3, actions, mnemonics, true, new int[] { 6, 7 });
            // okay holds only the latest answer, and the loop condition keeps it false once it
            // turns false.
            okay = mb.getAction() == 0;
        }
        return CommonTrace.exit(ctrc, okay);
    }

    /**
     * Processes an arbitrary message.<br>
     * 
     * @param msg An arbitrary message.
     */
    public void processMsg(DCMsg msg)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "processMsg(DCMsg msg)", new Object[] { msg });
        }

        //  Get the object for which the action is for.
        Object obj = msg.getObject();

        //  Is it a folder ? Refresh action is for a folder.
        if (obj instanceof DCFolder)
        {
            // Only folders whose view type is 2 or 3 are handled. For a folder with any other view
            // type, this method does nothing.
            DCFolder folder = (DCFolder) obj;
            if (folder.getViewType() == 2 || folder.getViewType() == 3)
            {
                //  Get the action and views.
                OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();

                //  Display the message or error.
                String message = null;
                // The status starts at 24 and becomes 22 only when the ServerMgr refresh below
                // returns without throwing.
                int status = 24;
                String action = "REFRESH";

                // The result may be missing. In that case except stays null and rc stays 0, so the
                // refresh below still runs.
                DBAPIResult result = msg.getDBAPIResult();
                Exception except = null;
                int rc = 0;
                // Both values are read only when a result came back, and they decide whether the
                // refresh step runs.
                if (result != null)
                {
                    except = result.getExceptionCode();
                    rc = result.getReturnCode();
                }

                //  Now process the refresh result.
                if (except == null || rc != 0)
                {
                    // The refresh runs when no exception came back, or when one did but the return
                    // code is not 0.
                    try
                    {
                        ((ServerMgr) ServerMgr.getInstance()).refresh(msg);
                        // The folder's parent is cast to a connection so its name can go into
                        // message 129 along with the folder name.
                        RLDBConnection dbCon = (RLDBConnection) folder.getParent();
                        Object[] subs = new String[] { folder.toString(), dbCon.toString()};
                        message = MsgResources.get(129, subs);
                        status = 22;
                    }
                    catch (Exception e)
                    {
                        CommonTrace.catchBlock(ctrc);
                        // Keeping the caught exception sends control into the error-text block
                        // below instead of the success text.
                        except = e;
                    }
                }

                //  If there was an exception, then display the exception message.
                if (except != null)
                {
                    // Only exception text that contains "SQLSTATE=" is shown as it stands. A null
                    // message, or one without that marker, is replaced by message 28, built from
                    // resource text 922 and the translated action name. A NullPointerException
                    // with no message therefore shows the generic text.
                    message = except.getMessage();
                    if (message == null || message.indexOf("SQLSTATE=") == -1)
                    {
                        Object[] eSubs = new String[] { CMResources.get(922), DCConstants.getActionTranslation(action) };
                        message = MsgResources.get(28, eSubs);
                    }
                }

                //  Display the OK or error messages to the output panel.
                ovm.showMessages(obj.toString(), new DCMsg(action, folder, status, message));
            }
        }
        else
        {

            //  The object is a stored procedure.
            String actionID = msg.getActionID();
            // Every non-folder object is assumed to be a stored procedure. Any other type raises
            // ClassCastException here.
            RLStoredProcedure sp = (RLStoredProcedure) obj;

            //  Build or build for debug action.
            if ("BUILD".equals(actionID) || "BUILD_FOR_DEBUG".equals(actionID))
            {

                //  Existing object and existing user message ?
                if (msg.existingObject() && msg.existingObjectUserMsg() != null)
                {

                    //  Display the error msg.
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);

                    //  Display message to user and get user's answer.
                    boolean okay = messageBox(sp, msg);

                    //  If okay then mark as built and rebuild. Otherwise do nothing.
                    if (okay)
                    {
                        ((RLExtendedOptions) ((List) ((RLRoutine) sp).getExtOptions()).get(0)).setBuilt(true);
                        // Only "BUILD" counts as a normal build, so BUILD_FOR_DEBUG gives forDebug
                        // = true. The rebuild passes an extra true that the other build calls here
                        // omit, and it starts only after the first extended options have been
                        // marked built.
                        boolean forDebug = !"BUILD".equals(actionID);
                        LangObjUtil.build(sp, msg.getActionID(), forDebug, true);
                    }

                }
                else
                {

                    //  Not an existing object or an existing object without a user message ?
                    int status = msg.getStatusFlag();
                    // The results of a build are recorded only for status 22 or 23. For any other
                    // status, only the menus and the output panel are updated below.
                    if (status == 22 || status == 23)
                    {
                        // The specific name and the package name come from the server reply. Each
                        // is copied only when present, so a reply without one leaves the model
                        // value as it was.
                        if (msg.getSpecific() != null)
                            ((RLRoutine) sp).setSpecificName(msg.getSpecific());

                        // The package name is written to the first source entry only. Without any
                        // source entry it is dropped.
                        if (msg.getSqlPackage() != null)
                        {
                            if (ctrc != null)
                            {
                                CommonTrace.write(ctrc, "SPMgr - sql package = " + msg.getSqlPackage());
                            }
                            java.util.List sources = ((RLRoutine) sp).getSource();
                            if (sources != null)
                            {
                                if (sources.iterator().hasNext())
                                {
                                    RLSource source = (RLSource) sources.iterator().next();
                                    source.setDb2PackageName(msg.getSqlPackage());
                                }
                            }
                        }

                        // The options are updated only if at least one entry exists. Both action
                        // kinds mark the procedure built and differ only in the debug flag.
                        List extOptList = ((RLRoutine) sp).getExtOptions();
                        if (extOptList != null && extOptList.size() > 0)
                        {
                            RLExtendedOptions extOpts = (RLExtendedOptions) extOptList.get(0);
                            if ("BUILD".equals(actionID))
                            {
                                extOpts.setBuilt(true);
                                extOpts.setForDebug(false);
                            }
                            else
                            {
                                extOpts.setBuilt(true);
                                extOpts.setForDebug(true);
                            }
                        }
                        // Recording the current parameter signature as the original values and
                        // clearing both dirty flags makes the model treat the just-built
                        // definition as saved and in step with the server.
                        String parmSig = ModelUtil.getParameterSignature(sp, false, false);
                        ((RLRoutine) sp).setOriginalValues(parmSig);
                        ((RDBDocumentRoot) sp).setDirty(Boolean.FALSE);
                        ((RLRoutine)sp).setDirtyDDL(false);
                        
                        //  Load the result set metadata through reflection when the model asks for it.
                        if (ComponentMgr.getInstance().getIdeType() == 3 &&
                            sp.getResultSets() > 0) {
                            // Reflection is used, so this class has no compile-time link to the
                            // loader classes. Every public method of the procedure's runtime class
                            // named isModelResultSets is called. Only when one returns Boolean
                            // true is the loader class loaded by name and created with its
                            // no-argument constructor. Then each of its public methods named
                            // loadRSMetaData is called with the procedure. Any exception in this
                            // block is caught and ignored, and the commit below still runs.
                            try {
                                Class c=null;
                                Method ms[] = sp.getClass().getMethods();
                                for (int mi=0; mi < ms.length; mi++) {
                                  if (ms[mi].getName().equals("isModelResultSets")) {
                                    Object rc = ms[mi].invoke(sp, null);
                                    if (rc instanceof Boolean) {    
                                      Boolean b = (Boolean)rc;
                                      if (b.booleanValue()) {
                                          c = Class.forName("com.ibm.etools.subuilder.dbserver.LoadSPResultSetMetaData");
                                          Object o = c.newInstance();
                                          Method[] methods = c.getMethods();
                                              for ( int i=0; i < methods.length; i++ ) {
                                                  if ( methods[ i ].getName().equals("loadRSMetaData"))  {
                                                      methods[i].invoke(o, new Object[] { sp });
                                                  }
                                              }
                                     }
                                    }
                                  }
                                }
                            } catch (Exception e) {
                            }                                                        
                        }
                        // The BUILD or BUILD_FOR_DEBUG branch of commit records the object with
                        // ModelTracker, marks the project changed, updates the views and refreshes
                        // the menus.
                        commit(actionID, sp);
                    }
                    // Menus and output are updated for every status, including failed builds, so
                    // the menu state follows the latest build outcome.
                    updateMenuItemsForSP(sp, msg.getActionID(), status);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                }
            }
            else if ("RUN".equals(actionID))
            {
                // A run result changes no model data. It only updates the menu state and shows the
                // message.
                updateMenuItemsForSP(sp, msg.getActionID(), msg.getStatusFlag());
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
            }
            else if ("ADD".equals(actionID))
            {
                //  Check to see if source when getting source for import.
                int status = msg.getStatusFlag();
                // The reply is applied only when it carries source code and the status is 22, 25
                // or 23. A failure while applying it is shown under the procedure's name, and the
                // commit is skipped.
                if (status == 22 || status == 25 || status == 23)
                {
                    if (msg.getSourceCode() != null)
                    {
                        try
                        {
                            LangObjUtil.updateObjectFromMsg(sp, msg);
                            // The ADD branch of commit attaches the procedure to its folder,
                            // commits it and updates the views under the "IMPORT" action.
                            commit(actionID, sp);
                        }
                        catch (Exception ex)
                        {
                            CommonTrace.catchBlock(ctrc);
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(actionID, sp, 24, ex.getMessage()));
                        }
                    }
                }
                // When the status is 25, the menus and the output panel are left unchanged here.
                // Every other status updates both, whether or not source was applied.
                if (status != 25)
                {
                    //  Update all views
                    updateMenuItemsForSP(sp, msg.getActionID(), status);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                }
            }
            else if ("VIEW".equals(actionID))
            {
                //  Check to see if source when getting source for view.
                int status = msg.getStatusFlag();
                // When source arrived, the views are updated and the editor opens with the "on"
                // argument. This happens even if applying the source threw, so the editor shows
                // whatever the model then holds.
                if (status == 22 || status == 25 || status == 23)
                {
                    if (msg.getSourceCode() != null)
                    {
                        try
                        {
                            LangObjUtil.updateObjectFromMsg(sp, msg);
                        }
                        catch (Exception ex)
                        {
                            CommonTrace.catchBlock(ctrc);
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, sp, 24, ex.getMessage()));
                        }
                        update(actionID, sp);
                        LangEditMgr em = (LangEditMgr) LangEditMgr.getInstance();
                        em.editSource(sp, "on");
                    }
                }
                // Status 25 suppresses the final output message, as in the ADD branch.
                if (status != 25)
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
            }
            else if ("EDIT_OBJECT".equals(actionID))
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                // The server message is shown first for every status. Status 24 also shows it a
                // second time before asking for a local file.
                int status = msg.getStatusFlag();
                if (status == 22 || status == 25 || status == 23)
                {
                    if (msg.getSourceCode() != null)
                    {
                        try
                        {
                            LangObjUtil.updateObjectFromMsg(sp, msg);
                        }
                        catch (Exception ex)
                        {
                            CommonTrace.catchBlock(ctrc);
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, sp, 24, ex.getMessage()));
                        }
                        update(actionID, sp);
                        LangEditMgr em = (LangEditMgr) LangEditMgr.getInstance();
                        // This opens the editor without the "on" argument that the VIEW branch
                        // passes.
                        em.editSource(sp);
                    }
                }
                //  Edit local source
                if (status == 24)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    // The file chooser is told to expect Java unless the language attribute equals
                    // "SQL", ignoring case. A null language therefore counts as Java.
                    boolean isJava = true;
                    String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                    // should only be SQL or Java
                    if (language != null && language.equalsIgnoreCase("SQL"))
                    {
                        isJava = false;
                    }
                    String sourceFileName = LangObjUtil.getFileFromUser(isJava, sp);
                    // A cancelled chooser or an empty path leads to message 189 for the translated
                    // action, and the editor is not opened.
                    if (sourceFileName != null && sourceFileName.length() > 0)
                    {
                        LangObjUtil.updateObjectWithSource(sp, sourceFileName);
                        LangEditMgr em = (LangEditMgr) LangEditMgr.getInstance();
                        em.editSource(sp);
                    }
                    else // no file selected
                    {
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, sp, 24, MsgResources.get(189, new Object[] { DCConstants.getActionTranslation(actionID)})));
                    }
                }
            }
            else if ("DEBUG".equals(actionID))
            {
                //  Check to see if source when getting source for debug.
                int status = msg.getStatusFlag();
                String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                // Only a Java procedure with status 26 gets the debug manager's error dialog.
                // Every other combination gets the menu update and a plain output message.
                if ((status == 26) && (language != null) && (language.equalsIgnoreCase("Java")))
                {
                    String message = msg.getMsg();
                    ((JavaDebugMgr) JavaDebugMgr.getInstance()).showErrorDialog(actionID, message);
                }
                else
                {
                    updateMenuItemsForSP(sp, msg.getActionID(), msg.getStatusFlag());
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                }
            }
            else if ("GETSOURCE_AND_DROP".equals(actionID) || "GETSOURCE_AND_COPY".equals(actionID) || "GETSOURCE_AND_DEBUG".equals(actionID) || "GETSOURCE_AND_BUILD".equals(actionID) || "GETSOURCE_AND_BUILD_FOR_DEBUG".equals(actionID))

            {

                // The combined action, for example GETSOURCE_AND_BUILD, is mapped back to the
                // action the user asked for. Writing it into msg means later readers of this
                // message see the user's action.
                String userAction = LangObjUtil.mapToRequestAction(actionID);
                if (ctrc != null)
                {
                    CommonTrace.write(ctrc, "processMsg:actinID: " + actionID + ",useraction: " + userAction);
                }
                //put userAction action in msg to have it propagated
                msg.setActionID(userAction);

                //  Check to see if source came back with the message.
                int status = msg.getStatusFlag();
                // Status 25 means the fetched source is applied here. Control then continues to
                // the checks below, which do not match 25, so nothing further runs for it.
                if (status == 25)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    if (msg.getSourceCode() != null)
                    {
                        try
                        {
                            LangObjUtil.updateObjectFromMsg(sp, msg);
                        }
                        catch (Exception ex)
                        {
                            CommonTrace.catchBlock(ctrc);
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(userAction, sp, 24, ex.getMessage()));
                        }

                        // The views are updated with the combined action ID, not the mapped user
                        // action.
                        update(actionID, sp);
                    }
                }
                // The connection is resolved through the schema and database chain before the
                // status checks. Both the status 24 and the status 22/23 paths need it for their
                // connection checks.
                RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
                // With status 24, the user action still goes ahead using local data. A drop or
                // copy acts on the model, debug only reports message 189, and the remaining
                // actions ask for a local source file.
                if (status == 24)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    //  Drop the local source
                    if ("DROP".equals(userAction))
                    {

                        LangObjUtil.drop(sp, userAction);
                    }
                    else if ("COPY".equals(userAction))
                    {
                        // The flag is set before the copy so that a later PASTE or canPaste sees
                        // this manager as the owner.
                        ownsClipboard = true;
                        LangObjUtil.copy(sp, userAction, this);
                    }
                    else if ("DEBUG".equals(userAction))
                    {
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(userAction, sp, 24, MsgResources.get(189, new Object[] { DCConstants.getActionTranslation(userAction)})));
                    }
                    else
                    {
                        // Only BUILD and BUILD_FOR_DEBUG act after the file is loaded. Any other
                        // mapped action stops once the source has been read in.
                        boolean isJava = true;
                        String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                        // should only be SQL or Java
                        if (language != null && language.equalsIgnoreCase("SQL"))
                        {
                            isJava = false;
                        }

                        String sourceFileName = LangObjUtil.getFileFromUser(isJava, sp);
                        if (sourceFileName != null && sourceFileName.length() > 0)
                        {
                            LangObjUtil.updateObjectWithSource(sp, sourceFileName);
                            if ("BUILD".equals(userAction))
                            {
                                // The connection is checked with the SQLJ flag of the procedure,
                                // and no build starts when the check fails.
                                if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(sp)))
                                {
                                    LangObjUtil.build(sp, userAction, false);
                                }
                            }
                            else if ("BUILD_FOR_DEBUG".equals(userAction))
                            {
                                if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(sp)))
                                {
                                    LangObjUtil.build(sp, userAction, true);
                                }
                            }
                        }
                        else
                        {
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(userAction, sp, 24, MsgResources.get(189, new Object[] { DCConstants.getActionTranslation(userAction)})));
                        }
                    }
                }
                else if (status == 22 || status == 23)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    if (ctrc != null)
                    {
                        CommonTrace.write(ctrc, "processMsg:Calling useraction");
                    }
                    // With status 22 or 23 the source has already been fetched, so the requested
                    // action runs at once.
                    if ("BUILD".equals(userAction))
                    {
                        if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(sp)))
                        {
                            LangObjUtil.build(sp, userAction, false);
                        }
                    }
                    else if ("BUILD_FOR_DEBUG".equals(userAction))
                    {
                        if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(sp)))
                        {
                            LangObjUtil.build(sp, userAction, true);
                        }
                    }
                    else if ("DROP".equals(userAction))
                    {
                        LangObjUtil.drop(sp, userAction);
                    }
                    else if ("COPY".equals(userAction))
                    {
                        ownsClipboard = true;
                        LangObjUtil.copy(sp, userAction, this);
                    }
                    else if ("DEBUG".equals(userAction))
                    {
                        // This condition is true exactly when the language equals "Java", ignoring
                        // case. SQL and null languages do not start the Java debugger.
                        String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                        if ((language == null || !language.equalsIgnoreCase("SQL")) && (language != null && language.equalsIgnoreCase("Java")))
                        {
                            boolean isDebug = true;
                            ((JavaDebugMgr) JavaDebugMgr.getInstance()).debugJava(SelectedObjMgr.getInstance().getFrame(), userAction, sp, isDebug);
                        }
                    }
                }
            }
            else if ("DROP".equals(actionID))
            {
                if (ctrc != null)
                    CommonTrace.write(ctrc, "DCConstants.DROP - processMsg");
                int status = msg.getStatusFlag();

                // call SP model to finish what's left
                if (ComponentMgr.getInstance().getIdeType() == 3)
                {
                    // A successful drop clears the original specific name and marks both the DDL
                    // and the document dirty. The model then no longer matches any object on the
                    // server.
                    if (status == 22)
                    {
                        ((RLRoutine) sp).setOriginalSpecificName(null);
                        ((RLRoutine) sp).setDirtyDDL(true);
                        ((RDBDocumentRoot) sp).setDirty(Boolean.TRUE);
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                        if (ctrc != null)
                            CommonTrace.write(ctrc, "DCConstants.DROP - success");
                        // call sp model to finish up updates, must be done via reflection
                        Class[] parmType = new Class[0];
                        // The constructor is looked up with an empty parameter list and called
                        // with no arguments.
                        Object[] parmValues = new Object[0];
                        // The class object is cached in a static field, so the name lookup happens
                        // only on the first drop.
                        Class c = rlStoredProcedureClass;
                        if ( c == null )
                        {
                            try
                            {
                                c = Class.forName("com.ibm.etools.rlogic.RLStoredProcedure");
                            }
                            catch ( ClassNotFoundException e )
                            {
                                // A missing model class is rethrown as an Error, which leaves this
                                // method without the catch below handling it.
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            rlStoredProcedureClass = c;
                        }
                        // The signature searched for is finalizeDrop(RLStoredProcedure, boolean),
                        // and it is called with the procedure and true.
                        Class[] methodParms = new Class[]{c, boolean.class};
                        Object[] values = new Object[]{sp, new Boolean(true)};
                                                                      
                        try
                        {
                        	// The drop action class is loaded by name, a fresh instance is made
                        	// and finalizeDrop is called on it. The remaining drop steps for this
                        	// IDE type therefore run in that class.
                        	Class dropSP = Class.forName("com.ibm.etools.subuilder.actions.DropRoutineServerAction");
                        	Method finalizeDrop = dropSP.getMethod("finalizeDrop", methodParms);
                        	finalizeDrop.invoke(dropSP.getConstructor(parmType).newInstance(parmValues), values);
                        }
                        catch (Exception e)
                        {
                            // A lookup or call failure is traced and printed to standard output.
                            // The drop status already shown is left unchanged.
                            CommonTrace.catchBlock(ctrc);
                            System.out.println("Error: could not get WSAD SP finalizeDrop method. Msg: " + e.getMessage());
                        }
                    }
                    else
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                }
                else
                {
                    // For other IDE types, views are updated only after a successful drop, but the
                    // menus and the output panel are updated for every status.
                    if (status == 22)
                    {
                        ((RLRoutine) sp).setOriginalSpecificName(null);
                        ((RLRoutine) sp).setDirtyDDL(true);
                        ((RDBDocumentRoot) sp).setDirty(Boolean.TRUE);
                        update(actionID, sp);
                    }
                    updateMenuItemsForSP(sp, msg.getActionID(), status);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                }
            }
            else if ("BUILD".equals(actionID) || "BUILD_FOR_DEBUG".equals(actionID) || "EDIT".equals(actionID) || "IMPORT".equals(actionID) || "IMPORT_BUILD".equals(actionID))
            {
                // The procedure's folder parent is expected to be a connection. The DB2Version
                // calls below cast it without a check, while the closing message checks it with
                // instanceof.
                int status = msg.getStatusFlag();
                Object dbCon = ((DCFolder) ((RLRoutine) sp).getFolder()).getParent();
                //  Check to see if source when performing an action.
                if (status == 25)
                {
                    try
                    {
                        // A failure is reported against the procedure for EDIT and against its
                        // folder for every other action in this group.
                        LangObjUtil.updateObjectFromMsg(sp, msg);
                    }
                    catch (Exception ex)
                    {
                        CommonTrace.catchBlock(ctrc);
                        if ("EDIT".equals(actionID))
                        {
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, sp, 24, ex.getMessage()));
                        }
                        else
                        {
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, ((RLRoutine) sp).getFolder(), 24, ex.getMessage()));
                        }
                    }
                }
                else if (status == 22)
                {
                    if ("BUILD".equals(actionID))
                    {
                        LangObjUtil.build(sp, actionID, false);
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    }
                    else if ("BUILD_FOR_DEBUG".equals(actionID))
                    {
                        LangObjUtil.build(sp, actionID, true);
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    }
                    // An import first detects SQLJ. A Java procedure whose first source has a
                    // non-empty package name is marked SQLJ. The procedure is then added to its
                    // folder, committed and shown in the views.
                    if ("IMPORT".equals(actionID) || "IMPORT_BUILD".equals(actionID))
                    {
                        RLSource theSource = null;
                        RLExtendedOptions theExtOptions = null;
                        if (!((List) ((RLRoutine) sp).getSource()).isEmpty())
                        {
                            boolean isSqlj = false;
                            theSource = (RLSource) ((List) ((RLRoutine) sp).getSource()).iterator().next();
                            String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                            if (language != null && language.equalsIgnoreCase("Java"))
                            {
                                if (theSource.getDb2PackageName() != null && theSource.getDb2PackageName().length() > 0)
                                {
                                    if (ctrc != null)
                                    {
                                        CommonTrace.write(ctrc, "SPMgr - db2Package length is " + theSource.getDb2PackageName().length());
                                    }
                                    theSource.setSQLJ(true);
                                    isSqlj = true;
                                }
                            }
                            if (isSqlj)
                            {
                                DB2Version db2Version = new DB2Version((RLDBConnection) dbCon);
                                if (ctrc != null)
                                {
                                    CommonTrace.write(ctrc, "SPMgr - isUno " + db2Version.isUNO());
                                }
                                // On an isUNO server, an SQLJ import gets precompile options built
                                // from its package name. For package PKG1 the options become
                                // "PACKAGE USING PKG1". They are stored in the first extended
                                // options entry, if one exists.
                                if (db2Version.isUNO())
                                {
                                    String preCompileOpts = "PACKAGE USING " + theSource.getDb2PackageName();
                                    if (!((List) ((RLRoutine) sp).getExtOptions()).isEmpty())
                                    {
                                        theExtOptions = (RLExtendedOptions) ((List) ((RLRoutine) sp).getExtOptions()).iterator().next();
                                        theExtOptions.setPreCompileOpts(preCompileOpts);
                                        if (ctrc != null)
                                        {
                                            CommonTrace.write(ctrc, "SPMgr - db2packagename is " + theSource.getDb2PackageName());
                                            CommonTrace.write(ctrc, "SPMgr - preCompileOpts is " + theExtOptions.getPreCompileOpts());
                                        }
                                    }
                                }
                            }
                        }

                        ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
                        // The procedure joins its folder first, is then recorded by the tracker,
                        // and then the project is marked changed. The views update only after
                        // those steps, so they see the committed object.
                        ModelTracker.commitObject(sp);
                        ModelUtil.markProjectChanged(sp);
                        update(actionID, sp);
                        // An import-and-build chains a normal BUILD through processAction, which
                        // reaches actOnStoredProcedure.
                        if ("IMPORT_BUILD".equals(actionID))
                        {
                            processAction("BUILD", sp);
                        }
                    }
                    // Message 212, naming the procedure and its connection, is added for every
                    // action in this group except EDIT, and only when the folder's parent is a
                    // connection.
                    if (!"EDIT".equals(actionID))
                        if (dbCon instanceof RLDBConnection)
                        {
                            Object[] subs = { sp, dbCon};
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 25, MsgResources.get(212, subs)));
                        }
                }
                else if (status == 24)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
                    // Status 24 falls back to a local file. Only a chosen path that exists on disk
                    // is used. Any other result goes to the error branches below.
                    boolean isJava = true;
                    String language = (String) new SQLAttribute(sp).getAttributeValue(3);
                    // should only be SQL or Java
                    if (language != null && language.equalsIgnoreCase("SQL"))
                    {
                        isJava = false;
                    }

                    String sourceFileName = LangObjUtil.getFileFromUser(isJava, sp);
                    if (sourceFileName != null && sourceFileName.length() > 0)
                    {
                        File sFile = new File(sourceFileName);
                        if (sFile != null && sFile.exists())
                        {
                            LangObjUtil.updateObjectWithSource(sp, sourceFileName);

                            status = 22;

                            if ("BUILD".equals(actionID))
                            {
                                LangObjUtil.build(sp, actionID, false);
                            }
                            else if ("BUILD_FOR_DEBUG".equals(actionID))
                            {
                                LangObjUtil.build(sp, actionID, true);
                            }
                            else if ("IMPORT".equals(actionID) || "IMPORT_BUILD".equals(actionID))
                            {
                                RLSource theSource = null;
                                RLExtendedOptions theExtOptions = null;
                                // When the procedure has no source entry yet, one is created from
                                // the chosen file name. Otherwise the existing first entry is
                                // kept, with its own file name.
                                if (((List) ((RLRoutine) sp).getSource()).isEmpty())
                                {
                                    if (ctrc != null)
                                    {
                                        CommonTrace.write(ctrc, "SPMgr - sp getsource is empty");
                                    }
                                    theSource = ModelFactory.getInstance().createSource(sp);
                                    theSource.setFileName(sourceFileName);
                                }
                                else
                                {
                                    theSource = (RLSource) ((List) ((RLRoutine) sp).getSource()).iterator().next();
                                    if (ctrc != null)
                                    {
                                        CommonTrace.write(ctrc, "SPMgr - filename is " + theSource.getFileName());
                                    }
                                }
                                // SQLJ detection and precompile options follow the same rules as
                                // in the status 22 import path above.
                                boolean isSqlj = false;
                                if (language != null && language.equalsIgnoreCase("Java"))
                                {
                                    if (theSource.getDb2PackageName() != null && theSource.getDb2PackageName().length() > 0)
                                    {
                                        if (ctrc != null)
                                        {
                                            CommonTrace.write(ctrc, "SPMgr - db2Package length is " + theSource.getDb2PackageName().length());
                                        }
                                        theSource.setSQLJ(true);
                                        isSqlj = true;
                                    }
                                }
                                if (isSqlj)
                                {
                                    DB2Version db2Version = new DB2Version((RLDBConnection) dbCon);
                                    if (ctrc != null)
                                    {
                                        CommonTrace.write(ctrc, "SPMgr - isUno " + db2Version.isUNO());
                                    }
                                    if (db2Version.isUNO())
                                    {
                                        String preCompileOpts = "PACKAGE USING " + theSource.getDb2PackageName();
                                        if (!((List) ((RLRoutine) sp).getExtOptions()).isEmpty())
                                        {
                                            theExtOptions = (RLExtendedOptions) ((List) ((RLRoutine) sp).getExtOptions()).iterator().next();
                                            theExtOptions.setPreCompileOpts(preCompileOpts);
                                            if (ctrc != null)
                                            {
                                                CommonTrace.write(ctrc, "SPMgr - db2packagename is " + theSource.getDb2PackageName());
                                                CommonTrace.write(ctrc, "SPMgr - preCompileOpts is " + theExtOptions.getPreCompileOpts());
                                            }
                                        }
                                    }
                                }

                                ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
                                ModelTracker.commitObject(sp);
                                ModelUtil.markProjectChanged(sp);
                                update(actionID, sp);
                                if (dbCon instanceof RLDBConnection)
                                {
                                    Object[] subs = { sp, dbCon};
                                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 25, MsgResources.get(212, subs)));
                                }

                                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 22, MsgResources.get(218)));
                                // The build is chained only after the import message has been
                                // shown.
                                if ("IMPORT_BUILD".equals(actionID))
                                {
                                    processAction("BUILD", sp);
                                }
                            }
                        }
                        else if ("EDIT".equals(actionID))
                        {
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, sp, 24, MsgResources.get(189, new Object[] { DCConstants.getActionTranslation(actionID)})));
                        }
                        else
                        {
                            // An import whose chosen file does not exist reports messages 190, 210
                            // and 217. The procedure is then removed quietly through the import
                            // view manager, so it does not remain half imported.
                            Object[] subs = { sp};
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, ((RLRoutine) sp).getFolder(), 25, MsgResources.get(190, subs)));
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 25, MsgResources.get(210, subs)));
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 24, MsgResources.get(217)));
                            ((IWViewMgr) IWViewMgr.getInstance()).updateModel("REMOVE_QUIET", sp);
                        }
                    }
                    else
                    {
                        // When no file is chosen, every action in this group takes this path,
                        // including EDIT, and the procedure is removed quietly.
                        Object[] subs = { sp};
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(actionID, ((RLRoutine) sp).getFolder(), 25, MsgResources.get(190, subs)));
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 25, MsgResources.get(210, subs)));
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg("IMPORT", ((RLRoutine) sp).getFolder(), 24, MsgResources.get(217)));
                        ((IWViewMgr) IWViewMgr.getInstance()).updateModel("REMOVE_QUIET", sp);
                    }
                }
            }
            else
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(msg);
            }
        }
        CommonTrace.exit(ctrc);
    }

    /**
     * Requests a stored procedure manager action.<br>
     * 
     * @param action An action.
     * @return true if requested action was performed; otherwise, false.
     */
    public boolean processAction(String action)
    {
        //  Tracing.
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "processAction(String action)", new Object[] { action });
        }

        //  Inform the user of a task that is under construction.
        Utility.showUnderConstruction(action);

        //  Exit tracing and return false.
        return CommonTrace.exit(ctrc, false);
    }

    /**
     * Requests an stored procedure manager action.<br>
     * 
     * @param anAction An action.
     * @param anObj An arbitrary object.
     * @return true if requested action was performed; otherwise, false.
     */
    public boolean processAction(String anAction, Object anObj)
    {

        //  Debug the the action is taking place.
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "processAction(String anAction, Object anObj)", new Object[] { anAction, anObj });
        }

        //  If this is a folder, then act on the folder.
        boolean rtnB = false;
        // Folders go to the folder handler. Any other object is cast to a stored procedure, so a
        // different type raises ClassCastException.
        if (anObj instanceof DCFolder)
        {
            rtnB = actOnStoredProcedureFolder(anAction, (DCFolder) anObj);
        }
        else
        {
            rtnB = actOnStoredProcedure(anAction, (RLStoredProcedure) anObj);
        }

        //  Debug action is completed.
        return CommonTrace.exit(ctrc, rtnB);
    }

    /**
     * Acts upon an stored procedure folder object.
     * 
     * @param anAction An action.
     * @param aFolder A folder.
     * @return true if the action was performed; otherwise, false.
     */
    private boolean actOnStoredProcedureFolder(String anAction, DCFolder aFolder)
    {

        //  Tracing.
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "actOnStoredProcedureFolder(String anAction, DCFolder aFolder)", new Object[] { anAction, aFolder });
        }
        if (ctrc != null)
        {
            CommonTrace.write(ctrc, "====> in " + "SPMgr" + ".actOnStoredProcedureFolder( " + anAction + ", " + (aFolder == null ? "null" : aFolder.toString()) + " )");
        }

        //  Perform the action.
        boolean actFlag = false;
        if ("CREATE_USING_WIZARD".equals(anAction) || "CREATE_JAVA_USING_WIZARD".equals(anAction) || "CREATE_SQL_USING_WIZARD".equals(anAction))
        {
            RLStoredProcedure sp = null;
            // The wizard can run only when the folder's parent is a connection. Otherwise nothing
            // is created and the method returns false.
            Object dbCon = aFolder.getParent();
            if (ctrc != null)
            {
                CommonTrace.write(ctrc, "*** SPMgr.CREATE");
            }
            if (dbCon instanceof RLDBConnection)
            {
                DCCreateViewMgr vm = (DCCreateViewMgr) DCCreateViewMgr.getInstance();
                // The Java and SQL wizard actions fix the language. The generic wizard action
                // leaves sp null, so the user is asked to choose a language.
                if ("CREATE_JAVA_USING_WIZARD".equals(anAction))
                    sp = mf.createStoredProcedure((RLDBConnection) dbCon, "Java", true);
                else if ("CREATE_SQL_USING_WIZARD".equals(anAction))
                    sp = mf.createStoredProcedure((RLDBConnection) dbCon, "SQL", true);
                if (sp == null) // let the user choose the language
                {
                    String lang = vm.chooseLanguage(SelectedObjMgr.getInstance().getFrame(), (RLDBConnection) dbCon, 5);
                    // A null language means the user made no choice. No procedure is created, and
                    // actFlag stays false.
                    if (lang != null)
                        sp = mf.createStoredProcedure((RLDBConnection) dbCon, lang, true);
                }
                if (sp != null)
                {
                    ((RLRoutine) sp).setFolder(aFolder);
                    //  Activate the stored procedure wizard.
                    vm.showView(anAction, sp);
                    // The wizard only displays the new procedure. Committing it to the folder
                    // happens later through commit, for example with CREATE_USING_WIZARD.
                    actFlag = true;
                }
            }
            else
            {
                if (ctrc != null)
                {
                    CommonTrace.write(ctrc, "not an instance of DBConnection");
                }
            }
        }
        else if ("CREATE".equals(anAction))
        {
            // CREATE builds an empty SQL procedure with parameter style DB2SQL, writes its
            // generated source to a new file and opens it in the editor.
            RLStoredProcedure sp = null;
            Object dbCon = aFolder.getParent();
            if (dbCon instanceof RLDBConnection)
            {
                //  Open up an empty stored procedure edit view.
                sp = mf.createStoredProcedure((RLDBConnection) dbCon, "SQL", true);
                if (sp != null)
                {
                    ((RLRoutine) sp).setFolder(aFolder);
                    ((RLRoutine) sp).setParmStyle("DB2SQL");

                    // The file path is the source code directory, a separator and a file name that
                    // is unique in that directory, with extension "sql". If the name lookup
                    // throws, the path ends at the separator.
                    RLSource spSrc = mf.createSource(sp);
                    ReuseStringBuffer srcFileName = ReuseStringBuffer.getBuffer();
                    srcFileName.append(Utility.getSourceCodePath(sp));
                    srcFileName.append(File.separator);
                    try
                    {
                        srcFileName.append(Utility.getUniqueFileName(Utility.getSourceCodePath(sp), ((RLRoutine) sp).getName(), "sql"));
                    }
                    catch (Exception e)
                    {
                        CommonTrace.catchBlock(ctrc);
                    }
                    spSrc.setFileName(ReuseStringBuffer.toString(srcFileName));

                    //For UNO
                    DB2Version db2Version = new DB2Version((RLDBConnection) dbCon);
                    // Servers at version 8 or later get no parameter style and NOT FENCED. Older
                    // servers keep DB2SQL and get FENCED.
                    if (db2Version.isAtLeast(8))
                    {
                        ((RLRoutine) sp).setParmStyle(null);
                        ((RLRoutine) sp).setFenced("NOT FENCED");
                    }
                    else
                    {
                        ((RLRoutine) sp).setFenced("FENCED");
                    }

                    // The order matters. The code manager is set up for this connection and
                    // project, generates the source, stores it in the model, and only then is the
                    // body copied to the file.
                    SPCodeMgr cm = SPCodeMgrFactory.getSPCodeMgr(3);
                    cm.init((RLDBConnection) dbCon, sp, ((RLDBConnection) dbCon).getProject());
                    cm.generateSource();
                    cm.storeSPSourceInModel();
                    try
                    {
                        BuildUtilities.copySourceToFile(spSrc.getBody(), new File(spSrc.getFileName()));
                    }
                    catch (Exception ex)
                    {
                        CommonTrace.catchBlock(ctrc);
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(anAction, sp, 24, ex.getMessage()));
                        // When the file cannot be written, the method returns false before the
                        // procedure joins its folder or is committed.
                        return CommonTrace.exit(ctrc, false);
                    }

                    // For 390 servers the build name is split into a schema part and a name part,
                    // and a missing schema part becomes an empty string. The bind options get a
                    // package prefix, so colid C1 with bind options X gives "PACKAGE(C1) X".
                    if (db2Version.isDB390())
                    {
                        RLExtOpt390 bldOptions390 = (RLExtOpt390) ((RLRoutine) sp).getExtOptions().iterator().next();
                        String buildSchema = Utility.getIdentifierPart(bldOptions390.getBuildName(), 0);
                        String buildName = Utility.getIdentifierPart(bldOptions390.getBuildName(), 1);
                        if (buildSchema == null)
                        {
                            buildSchema = "";
                        }
                        bldOptions390.setBuildSchema(buildSchema);
                        bldOptions390.setBuildName(buildName);
                        bldOptions390.setBindOpts("PACKAGE(" + bldOptions390.getColid() + ") " + bldOptions390.getBindOpts());
                    }

                    // The editor opens before the procedure is added to the folder and committed,
                    // and actFlag is set again to true below.
                    actFlag = ((LangEditMgr) LangEditMgr.getInstance()).editSource(sp);
                    ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
                    ((RLRoutine) sp).setDirtyDDL(true);
                    ((RDBDocumentRoot) sp).setDirty(Boolean.TRUE);
                    ModelTracker.commitObject(sp);
                    update(anAction, sp);
                    actFlag = true;
                    updateMenuItemsForSP(sp, anAction, 22);
                }
                else
                {
                    if (ctrc != null)
                    {
                        CommonTrace.write(ctrc, "sp was null");
                    }
                }
            }
            else
            {
                if (ctrc != null)
                {
                    CommonTrace.write(ctrc, "not an instance of DBConnection");
                }
            }
        }
        else if ("PRINT".equals(anAction))
        {
            Object proj = aFolder.getParent();
            PWViewMgr pwViewMgr = (PWViewMgr) PWViewMgr.getInstance();
            // Each view manager is registered with this object manager before its view is shown.
            addViewMgr(pwViewMgr);
            pwViewMgr.showView(anAction, aFolder);
        }
        else if ("IMPORT".equals(anAction))
        {
            Object proj = aFolder.getParent();
            IWViewMgr iwViewMgr = (IWViewMgr) IWViewMgr.getInstance();
            addViewMgr(iwViewMgr);
            iwViewMgr.showView(anAction, aFolder);
        }
        else if ("PASTE".equals(anAction))
        {
            // Paste is attempted only while this manager owns the clipboard. Otherwise actFlag
            // stays false.
            if (ownsClipboard)
            {
                boolean is390 = false;
                RLExtOpt390 opt390 = null;
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipBoard = toolkit.getSystemClipboard();
                Transferable content = clipBoard.getContents(this);
                if (content != null)
                {
                    RLStoredProcedure clone = null;
                    try
                    {
                        Object o = null;
                        // Only the first transfer flavor of TransferableObject is read, and only a
                        // stored procedure is pasted.
                        o = content.getTransferData(TransferableObject.flavors[0]);
                        if (ctrc != null)
                        {
                            CommonTrace.write(ctrc, "SPMgr paste from clipboard: " + o + "--" + ((RLStoredProcedure) o).getSchema().getName());
                        }
                        if (o instanceof RLStoredProcedure)
                        {
                            Object dbCon = aFolder.getParent();
                            if (dbCon instanceof RLDBConnection)
                            {
                                // A copy of the clipboard procedure is pasted, so the source
                                // object stays unchanged. The clone is placed in the target
                                // connection's schema of the same name, or in a new schema when
                                // none is found.
                                clone = (RLStoredProcedure) ((RLStoredProcedure) o).getCopy();
                                String schemaname = ((RLStoredProcedure) o).getSchema().getName();
                                RDBSchema schema = ModelUtil.findSchema((RLDBConnection) dbCon, schemaname, true);
                                String productName = ((RLDBConnection) dbCon).getDbProductName();
                                int dbVersion = DbUtil.getDbVersion(((RLDBConnection) dbCon).getDbProductVersion());
                                boolean is390V6 = false;
                                boolean isUNO = false;
                                String oldName = schemaname + "." + ((RLRoutine) clone).getName();
                                String language = (String) new SQLAttribute(clone, (RLDBConnection) dbCon).getAttributeValue(3);
                                if (ctrc != null)
                                {
                                    CommonTrace.write(ctrc, "This is connection :" + productName);
                                }
                                // The 390 flag depends only on the connection's product name,
                                // compared without regard to case.
                                if ("DB2".equalsIgnoreCase(productName))
                                {
                                    is390 = true;
                                }
                                if (ctrc != null)
                                {
                                    CommonTrace.write(ctrc, "SpMgr is390: " + is390);
                                    CommonTrace.write(ctrc, "This is schema :" + schema);
                                }
                                // The clone is added to the schema before the check, and the name
                                // is then changed until ModelUtil.isUnique accepts it. Each pass
                                // appends the next count through Utility.concatBuffer. Any rename
                                // sets isUnique to false, which drives the clean-ups below.
                                boolean isUnique = true;
                                if (schema != null)
                                {
                                    ((RLRoutine) clone).setSchema(schema);
                                    schema.getRoutines().add(clone);
                                    ReuseStringBuffer procname = ReuseStringBuffer.getBuffer();
                                    procname.append(((RLRoutine) clone).getName());
                                    int count = 0;
                                    while (!ModelUtil.isUnique(clone))
                                    {
                                        isUnique = false;
                                        count++;
                                        Utility.concatBuffer(procname, count);
                                        ((RLRoutine) clone).setName(procname.toString());
                                    }
                                    ReuseStringBuffer.freeBuffer(procname);
                                }
                                else
                                {
                                    schema = mf.createSchema((RLDBConnection) dbCon, schemaname);
                                    ((RLRoutine) clone).setSchema(schema);
                                    schema.getRoutines().add(clone);
                                }
                                // A renamed clone loses its specific name so that it does not
                                // reuse the original one.
                                if (!isUnique)
                                    ((RLRoutine) clone).setSpecificName(null);

                                boolean isSQLJ = false;
                                isSQLJ = Utility.isSQLJ2(clone);
                                // Use getSourceFromFile and get the source of the original by using the fileName from the original
                                RLSource source = (RLSource) ((List) ((RLRoutine) clone).getSource()).iterator().next();
                                String oldFileName = source.getFileName();
                                File oldFile = new File(oldFileName);
                                String myOldSource = Utility.getSourceFromFile(oldFile);
                                Utility.createSourceFileFromString(clone, myOldSource, isSQLJ);
                                String fileName = source.getFileName();
                                // A renamed clone drops its package name. A Java clone also gets a
                                // new jar name. A non-390 SQLJ clone gets a new short package name
                                // and matching "PACKAGE USING" precompile options.
                                if (!isUnique)
                                    source.setDb2PackageName(null);
                                if (!isUnique && "Java".equalsIgnoreCase(language))
                                {
                                    String jarName = DbUtil.getNewName();
                                    ((RLRoutine) clone).setJarName(jarName);
                                }
                                if (!isUnique && "Java".equalsIgnoreCase(language) && !is390 && Utility.isSQLJ2(clone))
                                {
                                    String db2PackageName = DbUtil.getNewShortName();
                                    source.setDb2PackageName(db2PackageName);
                                    RLExtendedOptions bldOptions = (RLExtendedOptions) ((RLRoutine) clone).getExtOptions().iterator().next();
                                    String preCompileOpts = "PACKAGE USING " + db2PackageName;
                                    bldOptions.setPreCompileOpts(preCompileOpts);
                                }
                                ((RLExtendedOptions) ((RLRoutine) clone).getExtOptions().get(0)).setBuilt(false);

                                // The routine type is chosen from the server checks: 2 for 390, 1
                                // for 400 and 0 for any other server.
                                if (is390)
                                {
                                    ((RLRoutine) clone).setRoutineType(2);
                                }
                                else if (DbUtil.is400(productName))
                                {
                                    ((RLRoutine) clone).setRoutineType(1);
                                }
                                else
                                {
                                    ((RLRoutine) clone).setRoutineType(0);
                                }
                                if (ctrc != null)
                                {
                                    CommonTrace.write(ctrc, "clone.getRoutineType().getValue() " + ((RLRoutine) clone).getRoutineType());
                                }
                                // A 390 target needs RLExtOpt390 options. These are created when
                                // the list is empty. When the first entry is of another kind, the
                                // list is rebuilt, the old debug flag is kept, and the package
                                // prefix is added to the bind options.
                                if (is390)
                                {
                                    List extOptList = ((RLRoutine) clone).getExtOptions();
                                    if (dbVersion == 6)
                                        is390V6 = true;
                                    if (extOptList.isEmpty())
                                    {
                                        if (ctrc != null)
                                        {
                                            CommonTrace.write(ctrc, "Paste SPMgr no ExtOptions in: " + ((RLRoutine) clone).getName());
                                        }
                                        ModelFactory.getInstance().createExtOpt390(clone, true);
                                    }
                                    else
                                    {
                                        if (!(extOptList.get(0) instanceof RLExtOpt390))
                                        {
                                            RLExtendedOptions opts = (RLExtendedOptions) extOptList.get(0);
                                            boolean debug = opts.isForDebug();
                                            extOptList.clear();
                                            RLExtOpt390 extOpt = ModelFactory.getInstance().createExtOpt390(clone, true);
                                            if (ctrc != null)
                                            {
                                                CommonTrace.write(ctrc, "SPMgr Paste new extopt390 is " + ((RLRoutine) clone).getExtOptions());
                                            }
                                            ((OptionsMgr) OptionsMgr.getInstance()).initForDebug(debug, clone, (RLDBConnection) dbCon);
                                            if (ctrc != null)
                                            {
                                                CommonTrace.write(ctrc, "SPMgr Paste new extopt390 is " + ((RLRoutine) clone).getExtOptions());
                                            }
                                            extOpt.setBindOpts("PACKAGE(" + extOpt.getColid() + ") " + extOpt.getBindOpts());
                                        }
                                    }
                                }

                                ReuseStringBuffer objName = ReuseStringBuffer.getBuffer();
                                objName.append(((RLRoutine) clone).getSchema().getName()).append('.').append(((RLRoutine) clone).getName());
                                String[] options = { CMResources.getString(0)};
                                char[] mnemonics = { CMResources.getMnemonic(0)};
                                // An information box tells the user the final qualified name
                                // before the clone is added to the connection and committed.
                                new DCMsgBox(SelectedObjMgr.getInstance().getFrame(), MsgResources.getString(116, ReuseStringBuffer.toString(objName)), MsgResources.get(16), 2, options, mnemonics, true, new int[] { 1 });
                                ((RLRoutine) clone).setFolder(aFolder);
                                ModelUtil.addRoutineToConnection((RLDBConnection) dbCon, clone);
                                // The PASTE branch of commit adds the clone to its folder, marks
                                // it dirty and updates the views as an import.
                                commit(anAction, clone);
                                actFlag = true;
                                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) clone).getName(), new DCMsg("PASTE", clone, 22, MsgResources.get(53, new Object[] { oldName, oldName, clone})));
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        // On any failure the clone is removed from the schema it was added to, so
                        // no stray routine is left there, and the error goes to the output panel.
                        CommonTrace.catchBlock(ctrc);
                        actFlag = false;
                        if (clone != null && ((RLRoutine) clone).getSchema() != null)
                        {
                            ((RLRoutine) clone).getSchema().getRoutines().remove(clone);
                        }
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aFolder, 24, e.getMessage()));
                    }
                }
            }
            else
                actFlag = false;
        }
        else if ("EXPORT".equals(anAction))
        {
            EWViewMgr ewViewMgr = (EWViewMgr) EWViewMgr.getInstance();
            addViewMgr(ewViewMgr);
            ewViewMgr.showView(anAction, aFolder);
        }

        else if ("DEPLOY".equals(anAction))
        {
            DeploymentViewMgr deployViewMgr = (DeploymentViewMgr) DeploymentViewMgr.getInstance();
            addViewMgr(deployViewMgr);
            deployViewMgr.showView(anAction, aFolder);
        }
        else if ("REMOVE".equals(anAction))
        {
            // Nothing happens for an empty folder. Otherwise every stored procedure of the parent
            // connection is removed, and views are updated for each one before it leaves the
            // tracker and the model.
            if (aFolder.getChildren().size() > 0)
            {
                OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
                ovm.startNewTask(aFolder, aFolder.toString(), anAction);
                RLDBConnection rlDbCon = (RLDBConnection) aFolder.getParent();
                RLProject proj = rlDbCon.getProj();
                Iterator iterSP = rlDbCon.getStoredProcedures().iterator();
                while (iterSP.hasNext())
                {
                    RLStoredProcedure sp = (RLStoredProcedure) iterSP.next();
                    update(anAction, sp);
                    ModelTracker.removeObject(sp);
                    ModelUtil.removeObject(sp);
                }
                ModelUtil.markProjectChanged(proj);
                // The success message names the folder as project name, " - " and connection name.
                String[] subs = { proj.getName() + " - " + rlDbCon.getName()};
                ovm.showMessages(new DCMsg(anAction, aFolder, 22, MsgResources.get(100, subs)));
            }
        }
        else if ("REFRESH_CLEAR".equals(anAction) && aFolder.getViewType() == 2) // DC View only
        {
            ServerViewMgr.getInstance().updateViews(anAction, aFolder, null);
        }
        else if ("REFRESH".equals(anAction) && (aFolder.getViewType() == 2 || aFolder.getViewType() == 3))
        {
            // Only folders with view type 2 or 3 refresh. The output panel gets message 127, and
            // message 128 is added when the filter is enabled and has content.
            OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
            ovm.startNewTask(aFolder, aFolder.toString(), anAction);
            Object[] subs = new String[] { aFolder.toString(), aFolder.getParent().toString()};
            ovm.showMessages(new DCMsg(anAction, aFolder, 25, MsgResources.get(127, subs)));
            DbFilter filter = aFolder.getFilter();
            if (filter.isEnabled() && filter.infoProvided())
            {
                Object[] wclause = new String[] { filter.toString()};
                ovm.showMessages(new DCMsg(anAction, aFolder, 25, MsgResources.get(128, wclause)));
            }
            try
            {
                // Menus for the folder are disabled before the query. This method enables them
                // again only when the query throws.
                updateMenuItemsForRefeshFolder(aFolder, true);
                ModelUtil.querySPs(aFolder, filter.getWhereClause(false), filter.getWhereClause(true));
            }
            catch (Exception e)
            {
                CommonTrace.catchBlock(ctrc);
                String eMsg = e.getMessage();
                // Error text without "SQLSTATE=" is replaced by generic message 28, as in the
                // refresh handling of processMsg.
                if (eMsg == null || eMsg.indexOf("SQLSTATE=") == -1)
                {
                    Object[] eSubs = new String[] { CMResources.get(922), DCConstants.getActionTranslation(anAction) };
                    eMsg = MsgResources.get(28, eSubs);
                }
                ovm.showMessages(new DCMsg(anAction, aFolder, 24, eMsg));
                updateMenuItemsForRefeshFolder(aFolder, false);
            }
            // A refresh counts as performed even after a failure, since the error has already been
            // reported.
            actFlag = true;
        }
        else if ("FILTER".equals(anAction) || "FILTER_EDIT".equals(anAction))
        {
            // Filter actions belong to the server manager, which gets the folder unchanged.
            ServerMgr.getInstance().processAction(anAction, aFolder);
        }
        else if ("SAVE_PROJECT".equals(anAction) || "CLOSE_PROJECT".equals(anAction))
        {
            //          Delegate the action to project manager
            ComponentMgr.getInstance().processAction(anAction, ModelUtil.getProj(aFolder));
        }
        else
        {
            // Any unmatched action, including REFRESH on a folder with another view type, is
            // reported as under construction and returns false.
            Utility.showUnderConstruction(anAction + " on stored procedure folder.");
        }

        //  Trace that the SPMgr.actOnStoredProcedureFolder has completed.
        return CommonTrace.exit(ctrc, actFlag);
    }

    /**
     * Acts upon an stored procedure object.
     * 
     * @param anAction An action.
     * @param aSP A stored procedure.
     * @return true if the action was performed; otherwise, false.
     */
    public boolean actOnStoredProcedure(String anAction, RLStoredProcedure aSP)
    {

        //  Tracing.
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "actOnStoredProcedure(String anAction, RLStoredProcedure aSP)", new Object[] { anAction, aSP });
        }
        if (ctrc != null)
        {
            CommonTrace.write(ctrc, "====> in " + "SPMgr" + ".actOnStoredProcedure( " + anAction + ", " + (aSP == null ? "null" : aSP.toString()) + " )");
        }

        //  Perform the action.
        boolean rtnB = false;
        Connection con = null;
        // If the source must first be fetched, the copy continues later in processMsg under
        // GETSOURCE_AND_COPY. Otherwise it is copied at once.
        if ("COPY".equals(anAction))
        {
            ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
            boolean getSource = LangObjUtil.needToGetSource(aSP);
            if (getSource)
            {
                RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                // An unusable connection reports message 63 for the procedure and message 5 for
                // the connection, and returns false.
                if (Utility.isConnectionOK(dbCon))
                {
                    rtnB = LangObjUtil.getSource(aSP, "GETSOURCE_AND_COPY", anAction);
                }
                else
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(63, new Object[] { aSP})));
                    Object[] subs = { dbCon.getName()};
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
                }
            }
            else
            {
                // Ownership is claimed before the copy so that canPaste becomes true at once.
                ownsClipboard = true;
                rtnB = LangObjUtil.copy(aSP, anAction, this);
            }
        }
        else if ("PRINT".equals(anAction))
        {
            Utility.printSource();
            rtnB = true;
        }
        else if ("EDIT_OBJECT".equals(anAction))
        {
            // This branch checks for source with LangSUBuilderUtilityImpl, and the fetch is sent
            // under EDIT_OBJECT, so the reply reaches the EDIT_OBJECT branch of processMsg.
            boolean getSource = LangSUBuilderUtilityImpl.needToGetSource(aSP);
            if (getSource)
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
                RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
                if (Utility.isConnectionOK(dbCon))
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                    rtnB = LangObjUtil.getSource(aSP, "EDIT_OBJECT", anAction);
                }
                else
                {
                    Object[] subs = { dbCon.getName()};
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
                }
            }
            else
                rtnB = ((LangEditMgr) LangEditMgr.getInstance()).editSource(aSP);
        }
        else if ("BUILD".equals(anAction))
        {
            // BUILD checks the connection first, using the SQLJ flag, and only then decides
            // between fetching source and building at once. The fetch reply comes back as
            // GETSOURCE_AND_BUILD and is mapped back to BUILD.
            boolean getSource = LangSUBuilderUtilityImpl.needToGetSource(aSP);
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
            if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(aSP)))
            {
                if (getSource)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                    rtnB = LangObjUtil.getSource(aSP, "GETSOURCE_AND_BUILD", anAction);
                }
                else
                {
                    rtnB = LangObjUtil.build(aSP, anAction, false);
                }
            }
            else
            {
                Object[] subs = { dbCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
            }
        }
        else if ("BUILD_FOR_DEBUG".equals(anAction))
        {
            // The same order as BUILD, except that the build is for debug. This branch checks for
            // source with LangObjUtil.
            boolean getSource = LangObjUtil.needToGetSource(aSP);
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
            if (Utility.isConnectionOK(dbCon, Utility.isSQLJ2(aSP)))
            {
                if (getSource)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                    rtnB = LangObjUtil.getSource(aSP, "GETSOURCE_AND_BUILD_FOR_DEBUG", anAction);
                }
                else
                {
                    rtnB = LangObjUtil.build(aSP, anAction, true);
                }
            }
            else
            {
                Object[] subs = { dbCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));

            }
        }
        else if ("REMOVE".equals(anAction))
        {
            // The removal needs both the removal check and a successful save-before-remove. The
            // views are updated while the procedure is still tracked, and only then is it removed
            // from the tracker and the model.
            if (Utility.isOkayToRemove(aSP) && ((LangEditMgr) LangEditMgr.getInstance()).saveBeforeRemoveFromProject(aSP))
            {
                if (ctrc != null)
                    CommonTrace.write(ctrc, "SPMgr - removing " + aSP.toString());
                DCFolder spFolder = (DCFolder) ((RLRoutine) aSP).getFolder();
                OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
                ovm.startNewTask(((RLRoutine) aSP).getFolder(), ((RLRoutine) aSP).getFolder().toString(), anAction);
                ModelUtil.markProjectChanged(aSP);
                update(anAction, aSP);
                ModelTracker.removeObject(aSP);
                ModelUtil.removeObject(aSP);
                String[] subs = { aSP.toString()};
                ovm.showMessages(new DCMsg(anAction, spFolder, 22, MsgResources.get(98, subs)));
                // The menus are refreshed for the folder, since the procedure no longer exists.
                updateMenuItemsForSP(spFolder, anAction, 22);
            }
        }
        else if ("REMOVE_QUIET".equals(anAction))
        {
            // The quiet form skips isOkayToRemove and shows no success message. Errors are still
            // reported, and true is returned only if every step finishes.
            if (((LangEditMgr) LangEditMgr.getInstance()).saveBeforeRemoveFromProject(aSP))
            {
                try
                {
                    DCFolder spFolder = (DCFolder) ((RLRoutine) aSP).getFolder();
                    ModelUtil.markProjectChanged(aSP);
                    update(anAction, aSP);
                    ModelTracker.removeObject(aSP);
                    ModelUtil.removeObject(aSP);
                    updateMenuItemsForSP(spFolder, anAction, 22);
                    rtnB = true;
                }
                catch (Exception e)
                {
                    CommonTrace.catchBlock(ctrc);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) aSP).getName(), new DCMsg(anAction, aSP, 24, e.getMessage()));
                }
            }
        }
        else if ("DROP".equals(anAction))
        {
            if (ctrc != null)
                CommonTrace.write(ctrc, "********* DC: DROPaction ");
            OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
            ovm.startNewTask(aSP, ((RLRoutine) aSP).getName(), "DROP");
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            ReuseStringBuffer name = ReuseStringBuffer.getBuffer();
            name.append(((RLRoutine) aSP).getSchema().getName()).append('.').append(((RLRoutine) aSP).getName());
            // The qualified name is used both in the drop confirmation and in the message shown
            // when the drop is declined.
            String objName = ReuseStringBuffer.toString(name);
            if (Utility.isConnectionOK(dbCon))
            {
                // A declined confirmation reports message 337 with status 23 and drops nothing.
                if (Utility.isOkayToDrop(objName, dbCon.getName()))
                {
                    // Only when Utility.isMSIDE accepts the IDE type may the source be fetched
                    // before dropping, through GETSOURCE_AND_DROP. Other IDE types drop at once.
                    if (Utility.isMSIDE(ComponentMgr.getInstance().getIdeType()))
                    {
                        boolean getSource = LangObjUtil.needToGetSource(aSP);
                        if (getSource)
                        {
                            ovm.showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                            rtnB = LangObjUtil.getSource(aSP, "GETSOURCE_AND_DROP", anAction);
                        }
                        else
                        {
                            rtnB = LangObjUtil.drop(aSP, anAction);
                        }
                    }
                    else
                        rtnB = LangObjUtil.drop(aSP, anAction);
                }
                else
                {
                    Object[] subs = { objName, DCConstants.getActionTranslation(anAction) };
                    ovm.showMessages(new DCMsg(anAction, aSP, 23, MsgResources.get(337, subs)));
                }
            }
            else
            {
                Object[] subs = { dbCon.getName()};
                ovm.showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
            }
        }
        else if ("RUN".equals(anAction))
        {
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            // The run view opens only with a working connection. Otherwise a new output task
            // reports message 5.
            if (Utility.isConnectionOK(dbCon))
            {
                rtnB = true;
                RunRoutineMgr.getInstance().showView(anAction, aSP);
            }
            else
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
                Object[] subs = { dbCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
            }
        }
        else if ("RUN_SETTINGS".equals(anAction))
        {
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            rtnB = true;
            // Run settings open without any connection check.
            RunRoutineMgr.getInstance().showView(anAction, aSP);
        }
        else if ("DEPLOY".equals(anAction))
        {
            DeploymentViewMgr deployViewMgr = (DeploymentViewMgr) DeploymentViewMgr.getInstance();
            addViewMgr(deployViewMgr);
            deployViewMgr.showView(anAction, aSP);
        }
        else if ("PROPERTIES".equals(anAction) || "VIEW_PROPERTIES".equalsIgnoreCase(anAction))
        {
            // A null procedure only writes a trace line, yet the action still reports true.
            if (aSP != null)
                DCPropertyViewMgr.getInstance().showView(anAction, aSP);
            else if (ctrc != null)
            {
                CommonTrace.write(ctrc, "SPMgr.actOnStoredProcedure--oops, sp was null");
            }
            rtnB = true;
        }
        else if ("DEBUG".equals(anAction))
        {
            RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
            ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);

            if (Utility.isConnectionOK(dbCon))
            {
                // The source is fetched first when needed, and the debug then continues in
                // processMsg under GETSOURCE_AND_DEBUG. Otherwise only Java procedures start the
                // debugger, and the action returns true for any language.
                boolean getSource = LangObjUtil.needToGetSource(aSP);
                if (getSource)
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                    rtnB = LangObjUtil.getSource(aSP, "GETSOURCE_AND_DEBUG", anAction);
                }
                else
                {
                    rtnB = true;
                    String language = (String) new SQLAttribute(aSP, dbCon).getAttributeValue(3);
                    if ((language == null || !language.equalsIgnoreCase("SQL")) && (language != null && language.equalsIgnoreCase("Java")))
                    {
                        boolean isDebug = true;
                        ((JavaDebugMgr) JavaDebugMgr.getInstance()).debugJava(SelectedObjMgr.getInstance().getFrame(), anAction, aSP, isDebug);
                    }
                }

            }
            else
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
                Object[] subs = { dbCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
            }
        }
        else if ("VIEW".equals(anAction))
        {
            // Without a fetch the editor opens at once with "on", the same call the VIEW branch of
            // processMsg makes after fetching.
            boolean getSource = LangObjUtil.needToGetSource(aSP);
            if (getSource)
            {
                ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine) aSP).getName(), anAction);
                RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
                if (Utility.isConnectionOK(dbCon))
                {
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 25, MsgResources.get(388)));
                    rtnB = LangObjUtil.getSource(aSP, "VIEW", anAction);
                }
                else
                {
                    Object[] subs = { dbCon.getName()};
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 24, MsgResources.get(5, subs)));
                }
            }
            else
            {
                LangEditMgr em = (LangEditMgr) LangEditMgr.getInstance();
                em.editSource(aSP, "on");
                rtnB = true;
            }
        }
        else if ("ADD".equals(anAction))
        {
            ReuseStringBuffer name = ReuseStringBuffer.getBuffer();
            name.append(((RLRoutine) aSP).getSchema().getName()).append('.').append(((RLRoutine) aSP).getName());
            String objName = ReuseStringBuffer.toString(name);
            String language = (String) new SQLAttribute(aSP).getAttributeValue(3);
            // Only COMPJAVA, Java and SQL procedures can be added to a project, compared without
            // regard to case. Other languages report message 113.
            if ("COMPJAVA".equalsIgnoreCase(language) || "Java".equalsIgnoreCase(language) || "SQL".equalsIgnoreCase(language))
            {
                // connection is...
                RLDBConnection conServerView = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
                if (conServerView != null)
                {
                    // get the project
                	if ( rlProjectClass == null )
       		   		{
       		   			try
       		   			{
       		   				rlProjectClass = Class.forName("com.ibm.etools.rlogic.RLProject");
       		   			}
       		   			catch ( ClassNotFoundException e )
       		   			{
       		   				throw new NoClassDefFoundError(e.getMessage());
       		   			}
       		 		}
                	// The target project is the nearest ancestor of the object in selection slot
                	// 3. If there is none and that object is a folder, its first child is used
                	// when it is a project.
                	RLProject p = (RLProject) SelectedObjMgr.getInstance().getParentOfClass(3, rlProjectClass);
                	
                	if (p == null)
                    {
                        Object object = SelectedObjMgr.getInstance().getObject(3);
                        if (object instanceof DCFolder)
                        {
                            List l = ((DCFolder) object).getChildren();
                            if (l != null && l.size() > 0)
                            {
                                Object proj = l.get(0);
                                if (proj instanceof RLProject)
                                {
                                    p = (RLProject) proj;
                                }
                            }
                        }
                    }
                    if (p != null)
                    {
                        // create a new sp and copy the old ones definition and logic
                        RLStoredProcedure sp = (RLStoredProcedure) ((RLRoutine) aSP).getCopy();
                        ((OutputViewMgr) OutputViewMgr.getInstance()).startNewTask(sp, objName, anAction);
                        //If the connection with same name exists then no need to create a another new connection.
                        RLDBConnection conProj = p.findConnection(conServerView.getName());

                        if (conProj == null)
                        {
                            conProj = mf.createDBConnection(p);
                            conProj.setName(conServerView.getName());
                            conProj.setUserid(conServerView.getUserid());
                            conProj.setPassword(conServerView.getPassword());
                            conProj.setDefaultUserId(conServerView.isDefaultUserId());
                            conProj.setUrl(conServerView.getUrl());
                            conProj.setDbProductName(conServerView.getDbProductName());
                            conProj.setDbProductVersion(conServerView.getDbProductVersion());
                            conProj.setCurrentSchema(conServerView.getCurrentSchema());
                            try
                            {
                                DbUtil.testConnection(conProj);
                            }
                            catch (Exception sqlex)
                            {
                                CommonTrace.catchBlock(ctrc);
                                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, sp, 24, sqlex.getMessage()));
                            }
                            ProjectViewMgr projViewMgr = ProjectViewMgrFactory.getProjectViewMgr();
                            projViewMgr.addDBConnection(p, conProj);
                            updateMenuItemsForDBConn(conProj, anAction);
                        }
                        DCFolder f = null;
                        List cfolders = conProj.getChildFolders();
                        RLRoutine oldRoutine = null;
                        if (cfolders != null)
                            oldRoutine = ModelUtil.findRoutine(conProj, aSP, true);
                        // choice stays -1 when the project has no routine matching this one, so
                        // the add goes ahead with no dialog.
                        int choice = -1;
                        if (oldRoutine != null)
                        {
                            Object[] title = new String[] { objName};
                            Object[] subs = new String[] { objName, p.getName()};
                            // Button indices match the choice values tested below: 0 renames the
                            // copy, 1 replaces the existing routine, 2 cancels.
                            String[] actions = { CMResources.get(6), CMResources.get(7), CMResources.get(4)};
                            char[] mnemonics = { CMResources.getMnemonic(6), CMResources.getMnemonic(7), '\0'};
                            // ask if the user wants to rename, replace or cancel
                            DCMsgBox mb = new DCMsgBox(SelectedObjMgr.getInstance().getFrame(), MsgResources.get(17, subs), MsgResources.get(140, title), 3, actions, mnemonics, true, new int[] { 8, 9, 2});
                            choice = mb.getAction();
                        }
                        // Replacing removes the old routine the same way REMOVE does before the
                        // copy is attached. The old routine is kept in oldRoutine for the editor
                        // swap below.
                        if (choice == 1)
                        {
                            if (ctrc != null)
                            {
                                CommonTrace.write(ctrc, "Replacing original for Add to project for " + objName);
                            }
                            ModelUtil.markProjectChanged(oldRoutine);
                            update("REMOVE", oldRoutine);
                            ModelTracker.removeObject(oldRoutine);
                            ModelUtil.removeObject(oldRoutine);
                            String[] subs = { objName};
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, sp, 25, MsgResources.get(98, subs)));
                        }
                        else if (choice == 2)
                        {
                            if (ctrc != null)
                            {
                                CommonTrace.write(ctrc, "Cancelling Add to project for " + objName);
                            }
                            String[] subs = { objName, DCConstants.getActionTranslation(anAction)};
                            ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, sp, 27, MsgResources.get(337, subs)));
                        }
                        // Values -1, 0 and 1 all continue. Only a cancel, value 2, skips the add
                        // and falls through to return false.
                        if (choice < 2)
                        {
                            // find the stored procedure folder of the project connection
                            Iterator iter = cfolders.iterator();
                            while (iter.hasNext())
                            {
                                f = (DCFolder) iter.next();
                                // The procedure folder is the first child folder whose object type
                                // is 4. Without one, the method returns false.
                                if (f.getObjectType() == 4)
                                    break;
                                else
                                    f = null;

                            }
                            if (f == null)
                            {
                                return CommonTrace.exit(ctrc, rtnB);
                            }
                            String schemaname = ((RLRoutine) aSP).getSchema().getName();
                            RDBSchema schema = ((RLDBConnection) conProj).findSchema(schemaname);
                            if (schema == null)
                                schema = mf.createSchema((RLDBConnection) conProj, schemaname);
                            ((RLRoutine) sp).setSchema(schema);
                            schema.getRoutines().add(sp);
                            ((RLRoutine) sp).setFolder(f);
                            // Renaming changes the copy's name until it is unique, then reports
                            // the qualified new name in a dialog and in the output panel.
                            if (choice == 0)
                            {
                                ReuseStringBuffer procname = ReuseStringBuffer.getBuffer();
                                procname.append(((RLRoutine) sp).getName());
                                int count = 0;
                                while (!ModelUtil.isUnique(sp))
                                {
                                    count++;
                                    Utility.concatBuffer(procname, count);
                                    ((RLRoutine) sp).setName(procname.toString());
                                }
                                // notify user of rename
                                String[] options = { CMResources.getString(0)};
                                char[] mnemonics = { CMResources.getMnemonic(0)};
                                procname.insert(0, '.');
                                procname.insert(0, ((RLRoutine) sp).getSchema().getName());
                                String newObjName = ReuseStringBuffer.toString(procname);
                                if (ctrc != null)
                                {
                                    CommonTrace.write(ctrc, "New name for Add to project for " + newObjName);
                                }

                                String msg = MsgResources.getString(116, newObjName);
                                new DCMsgBox(SelectedObjMgr.getInstance().getFrame(), msg, MsgResources.get(16), 2, options, mnemonics, true, new int[] { 1 });
                                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, sp, 25, msg));
                            }
                            List extList = ((RLRoutine) sp).getExtOptions();
                            if (extList != null && extList.size() > 0)
                            {
                                RLExtendedOptions options = (RLExtendedOptions) extList.get(0);
                                // The copy is marked built, since it was taken from the server.
                                options.setBuilt(true);
                            }
                            ModelUtil.addRoutineToConnection(conProj, sp);

                            ModelUtil.markProjectChanged(sp);
                            if (choice == 1)
                            {
                                LangEditMgr em = (LangEditMgr) LangEditMgr.getInstance();
                                // The editor is told to swap the removed routine for the new copy,
                                // so its open source follows the replacement.
                                em.replaceObject(oldRoutine, sp);
                            }
                            if (Utility.isConnectionOK(conServerView))
                            {
                                try
                                {
                                    // Get source for new sp
                                    DatabaseAPI dbAPI = DatabaseAPIFactory.GetInstance(conServerView);
                                    // The source is fetched through the server connection, not the
                                    // project one. The action counts as done only if this request
                                    // returns without an exception.
                                    dbAPI.getSPSource(sp, anAction);
                                    rtnB = true;
                                }
                                catch (Exception e)
                                {
                                    CommonTrace.catchBlock(ctrc);
                                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, sp, 24, e.getMessage()));
                                }
                            }
                            return CommonTrace.exit(ctrc, rtnB);
                        }
                    }
                    else
                    {
                        Object[] spInError = { objName};
                        ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, aSP, 24, MsgResources.get(112, spInError)));
                    }
                }
            }
            else
            {
                Object[] spInError = { objName};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(objName, new DCMsg(anAction, aSP, 24, MsgResources.get(113, spInError)));
            }
        }
        else if ("SHOW_SQL".equals(anAction))
        {
            String titleString = CMResources.getString(473) + " - " + ((RLRoutine) aSP).getSchema().getName() + "." + ((RLRoutine) aSP).getName();
            int accessType;
            String language = (String) new SQLAttribute(aSP).getAttributeValue(3);
            // A Java SQLJ procedure uses code manager 1 and plain Java uses 0, so both show their
            // generated CREATE DDL. Any other language gets -1 and shows Utility.getSource
            // instead.
            if (language != null && language.equalsIgnoreCase("Java"))
            {
                if (Utility.isSQLJ((RLRoutine) aSP))
                    accessType = 1;
                else
                    accessType = 0;
            }
            else
                accessType = -1;
            String ddlString = null;
            if (accessType >= 0)
            {
                SPCodeMgr cm = SPCodeMgrFactory.getSPCodeMgr(accessType);
                RLDBConnection dbCon = ((RLRoutine) aSP).getSchema().getDatabase().getRlCon();
                ddlString = cm.showCreateDDL(dbCon, aSP);
            }
            else
            {
                ddlString = Utility.getSource();
            }
            ViewDDLDialog ddlDialog = new ViewDDLDialog(SelectedObjMgr.getInstance().getFrame(), titleString, ddlString);
            ddlDialog.setVisible(true);
            ddlDialog.close();
            rtnB = true;
        }
        else
        {
            // Unmatched actions are reported as under construction with the procedure name, and
            // return false.
            Utility.showUnderConstruction(anAction + " on stored procedure " + ((RLRoutine) aSP).getName());
        }
        return CommonTrace.exit(ctrc, rtnB);
    }

    //  Utility methods for clipboard.
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "lostOwnership(Clipboard clipboard, Transferable contents)", new Object[] { clipboard, contents });
        }
        // Called when another owner replaces the clipboard contents. Clearing the flag stops PASTE
        // and getClipboardObj from reading content this manager did not put there.
        ownsClipboard = false;
        CommonTrace.exit(ctrc);
    }

    public boolean canPaste()
    {
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "canPaste()");
        }
        // Paste is offered purely from the ownership flag, without reading the clipboard.
        return CommonTrace.exit(ctrc, ownsClipboard);
    }

    public Object getClipboardObj()
    {
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "getClipboardObj()");
        }
        // Returns the clipboard content in the first TransferableObject flavor while this manager
        // owns it. Without ownership, without content, or on any read failure, the result is null.
        if (ownsClipboard)
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipBoard = toolkit.getSystemClipboard();
            Transferable content = clipBoard.getContents(this);
            if (content != null)
            {
                try
                {
                    return CommonTrace.exit(ctrc, content.getTransferData(TransferableObject.flavors[0]));
                }
                catch (Exception e)
                {
                    CommonTrace.catchBlock(ctrc);
                    return CommonTrace.exit(ctrc, null);
                }
            }
        }
        return CommonTrace.exit(ctrc, null);
    }

    /**
     * Take action after the selection in the view changes.<br>
     * @param anObj
     *            An arbitrary object.
     */
    public void selectionChanged(Object anObj)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "selectionChanged(Object anObj)", new Object[] { anObj });
        }
        CommonTrace.exit(ctrc);
    }

    /**
     * Commits the results of an action from user to all of the source mgrs.<br>
     * 
     * @param anAction An action.
     * @param object Object to commit.
     * @param sourceCon Source DB Connection.
     */
    // Extra parm on commit to check if connection to source OK. May
    // not be same as current connection
    public void commit(String anAction, Object object, RLDBConnection sourceCon)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "commit(String anAction, Object object, RLDBConnection sourceCon)", new Object[] { anAction, object, sourceCon });
        }

        //  Perform the commit if appropriate.
        if ("IMPORT".equals(anAction))
        {
            // The source is fetched through the connection the procedure came from, which may
            // differ from its own. A failed check reports message 5 with the procedure's own
            // connection name.
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection targetCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            if (Utility.isConnectionOK(sourceCon)) // the dbcon to check should be on originating connection
            {
                DatabaseAPI dbAPI = null;
                try
                {
                    dbAPI = DatabaseAPIFactory.GetInstance(sourceCon);
                    dbAPI.getSPSource(sp, "IMPORT");
                }
                catch (Exception e)
                {
                    CommonTrace.catchBlock(ctrc);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(anAction, sp, 24, e.getMessage()));
                }
            }
            else
            {
                Object[] subs = { targetCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(anAction, sp, 24, MsgResources.get(5, subs)));
            }
            // The menus are updated for the import as if it had succeeded, whatever the fetch
            // outcome.
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else if ("IMPORT_BUILD".equals(anAction))
        {
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection targetCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            if (Utility.isConnectionOK(sourceCon))
            {
                DatabaseAPI dbAPI = null;
                try
                {
                    dbAPI = DatabaseAPIFactory.GetInstance(sourceCon);
                    dbAPI.getSPSource(sp, anAction);
                }
                catch (Exception e)
                {
                    CommonTrace.catchBlock(ctrc);
                    ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(anAction, sp, 24, e.getMessage()));
                }
            }
            else
            {
                Object[] subs = { targetCon.getName()};
                ((OutputViewMgr) OutputViewMgr.getInstance()).showMessages(((RLRoutine) sp).getName(), new DCMsg(anAction, sp, 24, MsgResources.get(5, subs)));
            }
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else
        {
            // Every action other than IMPORT and IMPORT_BUILD goes to the two-argument commit, and
            // sourceCon is ignored.
            commit(anAction, object);
        }
        CommonTrace.exit(ctrc);
    }

    public void commit(String anAction, Object object)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "commit(String anAction, Object object)", new Object[] { anAction, object });
        }

        //  Perform the commit if appropriate.
        if ("ADD".equals(anAction))
        {
            // ADD attaches the procedure to its folder, commits it and marks the project changed.
            // The views are updated under "IMPORT", so they handle it like an imported procedure.
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update("IMPORT", sp);
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else if ("IMPORT".equals(anAction))
        {
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update(anAction, sp);
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else if ("PASTE".equals(anAction))
        {
            // A pasted procedure is also marked dirty, and the views are updated under "IMPORT".
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ((RDBDocumentRoot) sp).setDirty(new Boolean(true));
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update("IMPORT", sp);
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else if ("IMPORT_BUILD".equals(anAction))
        {
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update(anAction, sp);
            updateMenuItemsForSP(sp, anAction, 22);
            // After the import is recorded, a normal BUILD is chained through processAction.
            processAction("BUILD", sp);
        }
        else if ("CREATE_USING_WIZARD".equals(anAction))
        {
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update(anAction, sp);
            updateMenuItemsForSP(sp, anAction, 22);
        }
        else if ("CREATE_BUILD_USING_WIZARD".equals(anAction))
        {
            RLStoredProcedure sp = (RLStoredProcedure) object;
            RLDBConnection dbCon = ((RLRoutine) sp).getSchema().getDatabase().getRlCon();
            ((DCFolder) ((RLRoutine) sp).getFolder()).addChild(sp);
            ModelTracker.commitObject(sp);
            ModelUtil.markProjectChanged(sp);
            update(anAction, sp);
            updateMenuItemsForSP(sp, anAction, 22);
            // Whether the build is for debug depends on the first extended options entry, so at
            // least one entry must exist.
            boolean forDebug = ((RLExtendedOptions) ((List) ((RLRoutine) sp).getExtOptions()).get(0)).isForDebug();
            if (forDebug)
            {
                actOnStoredProcedure("BUILD_FOR_DEBUG", sp);
            }
            else
            {
                actOnStoredProcedure("BUILD", sp);
            }
        }
        else if ("PROPERTIES".equals(anAction))
        {
            ((RLStoredProcedure) object).setDirtyDDL(true);
            // A properties change marks the DDL dirty, so the procedure no longer counts as
            // matching its built definition.
            ModelTracker.commitObject(object);
            ModelUtil.markProjectChanged(object);
            update(anAction, object);
            updateMenuItemsForSP(object, anAction, 22);
        }
        else if ("PROPERTIES_CREATE".equals(anAction))
        {
            ModelTracker.commitObject(object);
            ModelUtil.markProjectChanged(object);
            update(anAction, object);
            updateMenuItemsForSP(object, anAction, 22);
        }
        else if ("BUILD".equals(anAction) || "BUILD_FOR_DEBUG".equals(anAction))
        {
            ModelTracker.commitObject(object);
            ModelUtil.markProjectChanged(object);
            update(anAction, object);
            updateMenuItemsForSP(object, anAction, 22);
        }
        else if ("EDIT".equals(anAction))
        {
            // mark modified flag
            if (object instanceof RLStoredProcedure)
            {
                ((RLStoredProcedure) object).setDirty(new Boolean(true));
            }
            // An edit is committed, and the whole project is then saved through ProjMgr before the
            // views and menus update.
            ModelTracker.commitObject(object);
            ModelUtil.markProjectChanged(object);
            ProjMgr pm = (ProjMgr) ProjMgr.getInstance();
            // Drive the file save
            pm.processAction("SAVE_PROJECT", ModelUtil.getProj(object));
            update(anAction, object);
            //          Update SP status
            updateMenuItemsForSP(object, anAction, 22);
        }
        else
        {
            // Any other action is ignored apart from a trace line.
            if (ctrc != null)
            {
                CommonTrace.write(ctrc, "SPMgr.commit--the action " + anAction + " is invalid");
            }
        }
        CommonTrace.exit(ctrc);
    }

    /**
     * Update the views.<br>
     * 
     * @param action An action.
     * @param obj An Object
     */
    public void update(String action, Object obj)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "update(String action, Object object)", new Object[] { action, obj });
        }
        ViewMgr viewMgr = null;

        //  Loop over every view and update them as necessary.
        for (Enumeration e = viewMgrs.elements(); e.hasMoreElements();)
        {
            viewMgr = (ViewMgr) e.nextElement();
            // Each registered view manager gets the action, a null second argument and the object,
            // in registration order.
            viewMgr.updateViews(action, null, obj);
        }
        CommonTrace.exit(ctrc);
    }

    public void initiate(int ideType, Vector msgs)
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "initiate(int ideType, Vector msgs)", new Object[] { new Integer(ideType), msgs });
        }
        // Only tracing happens here, and neither the IDE type nor the message vector is used.
        CommonTrace.exit(ctrc);
    }

    public void terminate()
    {

        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "terminate()");
        }
        // Shutdown hands the registered view managers to the inherited close routine.
        super.closeViewMgrs();
        CommonTrace.exit(ctrc);
    }

    protected void updateMenuItemsForSP(Object obj, String anActionID, int aStatusFlag)
    {
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "updateMenuItemsForSP(Object obj, String anActionID, int aStatusFlag)", new Object[] { obj, anActionID, new Integer(aStatusFlag)});
        }

        // The menu state for a routine or folder is derived by MenuItemUtil from the action and
        // its status flag.
        MenuItemUtil.setActionForRoutine(obj, anActionID, aStatusFlag);

        CommonTrace.exit(ctrc);
    }

    protected void updateMenuItemsForRefeshFolder(DCFolder aFolder, boolean toDisable)
    {
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "updateMenuItemsForRefeshFolder(DCFolder aFolder, boolean toDisable)", new Object[] { aFolder, new Boolean(toDisable)});
        }

        // toDisable is true before a folder refresh query and false after it fails.
        MenuItemUtil.setActionForRefreshFolder(aFolder, toDisable);

        CommonTrace.exit(ctrc);
    }

    protected void updateMenuItemsForDBConn(Object obj, String anActionID)
    {
        CommonTrace ctrc = null;
        if (CommonTrace.isTrace())
        {
            ctrc = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.obj", "SPMgr", this, "updateMenuItemsForDBConn(Object obj, String anActionID)", new Object[] { obj, anActionID});
        }

        // Used after ADD creates a new project connection, so that connection's menus reflect the
        // action.
        MenuItemUtil.setActionForDBConn(obj, anActionID);

        CommonTrace.exit(ctrc);
    }
}
