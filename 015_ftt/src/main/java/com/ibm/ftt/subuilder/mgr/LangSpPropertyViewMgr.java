/*
 * Keeps one shared LangSpPropertyView for the stored procedure that the property pages currently
 * belong to. Each page setter reads the page's stored procedure. If it is a different object from
 * the one held, the setter builds a fresh view before attaching the page, so pages of the same
 * procedure collect in one view. getOs and isUNOV8 read from that view's SpPropertyViewAssist and
 * return -1 or false while no view or assist exists.
 */
package com.ibm.ftt.subuilder.mgr;

import com.ibm.db2.tools.dev.dc.cm.view.sp.SpPropertyViewAssist;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.subuilder.view.sp.LangSpBuildOptionsPage;
import com.ibm.ftt.subuilder.view.sp.LangSpFilesPage;
import com.ibm.ftt.subuilder.view.sp.LangSpNamePage;
import com.ibm.ftt.subuilder.view.sp.LangSpOptionsPage;
import com.ibm.ftt.subuilder.view.sp.LangSpParametersPage;
import com.ibm.ftt.subuilder.view.sp.LangSpPropertyView;


public class LangSpPropertyViewMgr {
  /**
   * Lazily created in getInstance and then shared by every caller.
   */
  protected static LangSpPropertyViewMgr myself;
  protected LangSpPropertyView spPropertyView;
  protected RLStoredProcedure sp;
  
  protected LangSpPropertyViewMgr() {}
  
  public static synchronized LangSpPropertyViewMgr getInstance() {
    if (myself == null) {
      myself = new LangSpPropertyViewMgr();
    }
    return myself;
  }
  
  public void setSPNamePage(LangSpNamePage np) {
    RLStoredProcedure newSP = np.getRlSP();
    // Compared by identity, so any other RLStoredProcedure object, even one describing the same
    // procedure, replaces sp and discards the previous view.
    if(sp != newSP) {
      sp = newSP;
      spPropertyView = new LangSpPropertyView(sp, true);
    }
    spPropertyView.setNamePage(np);
  }
  
  public void setSPParametersPage(LangSpParametersPage pp) {
    RLStoredProcedure newSP = pp.getRlSP();
    if(sp != newSP) {
      sp = newSP;
      spPropertyView = new LangSpPropertyView(sp, true);
    }
    spPropertyView.setParametersPage(pp);
  }
  
  public void setSPOptionsPage(LangSpOptionsPage op) {
    RLStoredProcedure newSP = op.getRlSP();
    if(sp != newSP) {
      sp = newSP;
      spPropertyView = new LangSpPropertyView(sp, true);
    }
    spPropertyView.setOptionsPage(op);
  }
  
  public void setSPFilesPage(LangSpFilesPage fp) {
    RLStoredProcedure newSP = fp.getRlSP();
    if(sp != newSP) {
      sp = newSP;
      spPropertyView = new LangSpPropertyView(sp, true);
    }
    spPropertyView.setFilesPage(fp);
  }
  

  public void setSPBuildOptionsPage(LangSpBuildOptionsPage bop) {
    RLStoredProcedure newSP = bop.getRlSP();
    if(sp != newSP) {
      sp = newSP;
      spPropertyView = new LangSpPropertyView(sp, true);
    }
    spPropertyView.setBuildOptionsPage(bop);
  }
  
  /**
   * Returns -1 when no view or assist is available.
   */
  public int getOs() {
//    has spPropertyView been invoked
    SpPropertyViewAssist propViewAssist = getPropertyViewAssist();
    if(propViewAssist != null)
      return spPropertyView.getPropertyViewAssist().getOs();
    else
      return -1;
  }
  
  public boolean isUNOV8() {
    SpPropertyViewAssist propViewAssist = getPropertyViewAssist();
    if(propViewAssist != null)
      return propViewAssist.isUNOV8();
    else
      return false;
  }
  
  /**
   * Null until one of the page setters has created a view.
   */
  public SpPropertyViewAssist getPropertyViewAssist() {
    return spPropertyView != null ? spPropertyView.getPropertyViewAssist() : null;
  }

}
