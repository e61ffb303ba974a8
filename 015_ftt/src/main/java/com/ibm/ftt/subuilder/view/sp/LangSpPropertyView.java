/*
 * Holds the five property pages of a stored procedure and hands them out through the
 * ISpPropertyView interface, with an SpPropertyViewAssist that owns the procedure model. The
 * constructor creates the assist and marks its initial data as loaded and unchanged. Pages are
 * attached afterwards through the setters, so each getter returns null until its setter has run.
 * Most other interface methods are empty or return fixed values, and getSpecificNames collects the
 * specific names of the other routines in the procedure's schema.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpBuildOptionsPanel;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpFilesPanel;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpNamePanel;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpOptionsPanel;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpParametersPanel;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpPropertyView;
import com.ibm.db2.tools.dev.dc.cm.view.sp.SpPropertyViewAssist;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.util.Iterator;
import java.util.Vector;

public class LangSpPropertyView implements ISpPropertyView {
    
    protected LangSpNamePage namePage;
    protected LangSpParametersPage parametersPage;
    protected LangSpFilesPage filesPage;
    protected LangSpOptionsPage optionsPage;
    protected LangSpBuildOptionsPage buildPage;
    
    protected SpPropertyViewAssist propViewAssist;
    
    public LangSpPropertyView(RLStoredProcedure aSP, boolean readonly) {
        // The assist is built from aSP and readonly, with this view passed in; later code reads
        // the procedure back through propViewAssist.getTheSP().
        propViewAssist = new SpPropertyViewAssist(false, aSP, readonly, null, this);
        setInitialData(propViewAssist.getTheSP(), true);
    };
    
    /**
     * aSP is not read here; only the loaded flag and a reset of the changed state reach the
     * assist.
     */
    protected void setInitialData(RLStoredProcedure aSP, boolean isInitData) {
        propViewAssist.setInitDataLoaded(isInitData);
        propViewAssist.setHasChanged(false);

    }

    public void invalidPrecompileOptsMsg(String[] newArr, char[] badOptsArr) {
    }

    public String getJarClasspath() {
        return "";
    }

    public int nameSchemaChanged(Object[] newElements) {
        return 0;
    }

    public void showErrorMsg(String msg, String caption, int dialogType) {
    }

    public ISpNamePanel getNamePanel() {
        return namePage;
    }

    public ISpParametersPanel getParametersPanel() {
        return parametersPage;
    }

    public ISpFilesPanel getFilesPanel() {
        return filesPage;
    }

    public ISpOptionsPanel getOptionsPanel() {
        return optionsPage;
    }

    public ISpBuildOptionsPanel getBuildOptionsPanel() {
        return buildPage;
    }

    public boolean isRenameButtonSelected() {
        return false;
    }

    
    public void setNamePage(LangSpNamePage np) {
        namePage = np;
    }
    
    public void setParametersPage(LangSpParametersPage pp) {
        parametersPage = pp;
    }
    
    public void setFilesPage(LangSpFilesPage fp) {
        filesPage = fp;
    }
    
    public void setOptionsPage(LangSpOptionsPage op) {
        optionsPage = op;
    }
    
    public void setBuildOptionsPage(LangSpBuildOptionsPage bop) {
        buildPage = bop;
    }
    
    public Object getDataObject() {
        return propViewAssist.getTheSP();
    }
    
    public SpPropertyViewAssist getPropertyViewAssist() {
        return propViewAssist;
    }
    
	/**
	 * Builds a new Vector on each call, which stays empty when the procedure has no schema.
	 */
	public Vector getSpecificNames() {
	    Vector names = new Vector();
		
        RDBSchema schema = ((RLRoutine)propViewAssist.getTheSP()).getSchema();
        if (schema!=null) {
            for (Iterator iterR = schema.getRoutines().iterator (); iterR.hasNext ();) {
                RLRoutine r = (RLRoutine)iterR.next ();
                // The procedure itself and routines with no specific name are left out; for
                // example, routines A (this one), B with specific name "S1" and C with none yield
                // just ["S1"].
                if (!r.equals(propViewAssist.getTheSP()) && r.getSpecificName()!=null) {
                    names.addElement (r.getSpecificName ());
                }
            }
            return names;
        } else return names;
	}

}
