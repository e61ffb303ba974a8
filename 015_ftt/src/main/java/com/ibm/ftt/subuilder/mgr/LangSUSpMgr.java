/*
 * Handles edit and build actions on a stored procedure, fetching its source from the database
 * first when ObjUtil.needToGetSource says so, and passes every other action to LangSPMgr. Progress
 * and errors are written to the shared OutputViewMgr as DCMsg entries. The result comes from the
 * editor, source-fetch or build call, or is false when the connection check fails.
 */
package com.ibm.ftt.subuilder.mgr;

import com.ibm.db2.tools.dev.dc.cm.mgr.EditMgr;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ObjUtil;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.ftt.db2.tools.dev.dc.cm.obj.LangSPMgr;


public class LangSUSpMgr extends LangSPMgr  {
 
  @Override
  public boolean actOnStoredProcedure(String anAction, RLStoredProcedure aSP) {
    boolean rtnB = false;

    // When editing needs source, a new output task is started and a warning is shown before the
    // connection is checked, so the warning appears even when no fetch follows.
    if("EDIT_OBJECT".equals(anAction)) {
      boolean getSource = ObjUtil.needToGetSource(aSP);
      if(getSource) {
        ((OutputViewMgr)OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine)aSP).getName(), anAction);
        RLDBConnection dbCon = ((RLRoutine)aSP).getSchema().getDatabase().getRlCon();
        ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
            25, 
            SUBuilderPlugin.getString("WARNING_SOURCE_NOT_FOUND_LOCALLY")));
        
        if(Utility.isConnectionOK(dbCon)) { 
          ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
              25, 
              MsgResources.get(388)));
          // Passes anAction both as the operation and as the action label, whereas BUILD requests
          // GETSOURCE_AND_BUILD.
          rtnB = ObjUtil.getSource(aSP, anAction, anAction);
        }
        else {
          // The connection name is substituted into the error text and rtnB stays false.
          Object[] subs = new Object[] {dbCon.getName()};
          ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
              24, 
              MsgResources.get(5, subs)));
        }
      }
      else {  
        // Local source is present, so the editor opens directly without starting an output task.
        rtnB = ((EditMgr)EditMgr.getInstance()).editSource(aSP);
      }
    }
    else if("BUILD".equals(anAction)) {
      boolean getSource = ObjUtil.needToGetSource(aSP);
      ((OutputViewMgr)OutputViewMgr.getInstance()).startNewTask(aSP, ((RLRoutine)aSP).getName(), anAction);
      RLDBConnection dbCon = ((RLRoutine)aSP).getSchema().getDatabase().getRlCon();
      // Unlike EDIT_OBJECT, BUILD starts the output task and checks the connection before looking
      // at getSource, and the check also takes Utility.isSQLJ2 for this procedure.
      if(Utility.isConnectionOK(dbCon, Utility.isSQLJ2(aSP))) {
        if(getSource) {
          ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
              25, 
              SUBuilderPlugin.getString("WARNING_SOURCE_NOT_FOUND_LOCALLY")));
          ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
              25, 
              MsgResources.get(388)));
          rtnB = ObjUtil.getSource(aSP, "GETSOURCE_AND_BUILD", anAction);
        }
        else {
          // The third argument to ObjUtil.build is false here.
          rtnB = ObjUtil.build(aSP, anAction, false);
        }
      }
      else {
        Object[] subs = new Object[] {dbCon.getName()};
        ((OutputViewMgr)OutputViewMgr.getInstance()).showMessages(new DCMsg(anAction, aSP, 
            24, 
            MsgResources.get(5, subs)));
      }
    }
    else {
      // Any other action, including null, reaches LangSPMgr, because "EDIT_OBJECT".equals and
      // "BUILD".equals are false for it.
      rtnB = super.actOnStoredProcedure(anAction, aSP);
    }

    return rtnB;
  }
}
