/*
 * Edits the RID criteria that link the template's other layouts back to the current layout,
 * keeping one logical tree per layout the user chooses. The constructor collects the other layouts
 * and merges their symbols into the symbol map. The combo switches between layouts, building a
 * tree on first visit and reusing it afterwards. getSortedBylines finds the selected layout's
 * existing RID criteria, or seeds bylines from its symbols. performFinish replaces the criteria on
 * every layout that has a tree, validates the current layout in a progress dialog, and rolls the
 * changes back if the result is not OK.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType1;
import com.ibm.ftt.dataeditor.model.template.impl.TemplateFactoryImpl;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.LogicalTreeRoot;
import com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This dialog registers a RID criteria to the other layouts of the template and edits the body of the criteria.
 * 
 */
public class RIDEditDialog extends CriteriaEditDialog
{
    /**
     * Every layout of the template except the current one, in template order; these fill the
     * combo.
     */
    protected ArrayList<Layouttype> layouts = null;
    protected Combo layoutSelector;
    /**
     * Keeps one tree per layout so edits survive switching away and back; performFinish only
     * changes layouts that have an entry here.
     */
    protected HashMap<Layouttype, LogicalTreeRoot<Bylinetype>> treeRoots = new HashMap<Layouttype, LogicalTreeRoot<Bylinetype>>();
    
    protected void createDialogControlArea(Composite parent){
        parent.setLayout(new GridLayout(2, false));
        Label layoutLabel = new Label(parent, SWT.NONE);
        layoutLabel.setText(UiPlugin.getString("TemplateLayoutSelectionComposite.layout"));
        layoutSelector = new Combo(parent, SWT.DROP_DOWN|SWT.READ_ONLY);
        // The layout name is both the combo label and the data key, so two layouts with the same
        // name share one key and the later one wins.
        for(Layouttype lt : layouts)
        {
            String layoutName = TemplateModelUtils.getLayoutName(lt);
            layoutSelector.setData(layoutName, lt);
            layoutSelector.add(layoutName);
        }
        // The first other layout is shown at first; with no other layouts the combo stays empty.
        layoutSelector.select(0);
        layoutSelector.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent se) {
                widgetSelected(se);
            }

            public void widgetSelected(SelectionEvent se) {
                Layouttype selectedLayout = (Layouttype)layoutSelector.getData(layoutSelector.getText());
                // On the first visit, createTreeRoot builds the tree and caches it; later visits
                // reuse the cached tree and keep its edits.
                if(treeRoots.get(selectedLayout) == null)
                {
                    createTreeRoot();
                }
                else{
                    treeRoot = treeRoots.get(selectedLayout);
                }
                logicTreeViewer.setInput(treeRoot);
            }});
    }
    
    public RIDEditDialog(ITemplateEditor templateEditor, Shell parentShell, Layouttype currentLayout, Criteriatype criteria, TemplateType template){
        super(templateEditor, parentShell, currentLayout, criteria);
        layouts = new ArrayList<Layouttype>(template.getLayout());
        // RID criteria are registered only on layouts other than the one being edited.
        layouts.remove(currentLayout);
     // get all symbols from other layout for the symbol map (symdef)
        for(Layouttype lt : layouts)
        {
            for(Symboltype symbol : lt.getSymbol())
            {
                // Symbols are keyed by ref, so a later layout with the same ref overwrites an
                // earlier one.
                symbolMap.put(symbol.getRef(), symbol);
            }
        }
    }
    
    protected void createTreeRoot(){
        super.createTreeRoot();
        // The tree is cached under whatever layout the combo shows at that moment, so
        // layoutSelector must exist before this runs.
        treeRoots.put((Layouttype)layoutSelector.getData(layoutSelector.getText()), treeRoot);
    }
    
    protected Iterator<Bylinetype> getSortedBylines() {
        Layouttype selectedLayout = (Layouttype)layoutSelector.getData(layoutSelector.getText());
        Criteriatype selectedCriteria = null;
        for(Criteriatype ct : selectedLayout.getCriteria())
        {
            // A match needs RID type, a set related01 and related01 equal to the current layout's
            // id; the first match wins.
            if((ct.getType() == TypeType1.RID)&&(ct.isSetRelated01())&&(ct.getRelated01() == layout.getId()))
            {
                selectedCriteria = ct;
                break;
            }
        }
        List<Bylinetype> lines = null;
        if (selectedCriteria != null)
        {
            // Seeding below adds into the list returned by getByline.
            lines = selectedCriteria.getByline();
        }
        else {
            lines = new ArrayList<Bylinetype>();
        }
        // With no matching criteria and symbols A, B, C, this creates bylines A seq 1, B seq 2, C
        // seq 3.
        if (lines == null || lines.isEmpty()){
            TemplateFactory factory = TemplateFactoryImpl.init();
            int i=1;
            for (Symboltype st : selectedLayout.getSymbol()){
                Bylinetype line = factory.createBylinetype();
                line.setSeq(i++);
                line.setSym(st.getRef());
                lines.add(line);
            }
        }
        // Orders by descending seq, so seq 1, 2, 3 iterate as 3, 2, 1; bylines with equal seq
        // count as duplicates and only the first is kept.
        TreeSet<Bylinetype> sortedLines = new TreeSet<Bylinetype>(new Comparator<Bylinetype>(){
            public int compare(Bylinetype o1, Bylinetype o2) {
                if(o1.getSeq() < o2.getSeq()){
                    return 1;
                }
                else if (o1.getSeq() > o2.getSeq()){
                    return -1;
                }
                else
                    return 0;
            }});
        sortedLines.addAll(lines);
        return sortedLines.iterator();

    }
    
    protected boolean performFinish()
    {
        HashMap<Layouttype, Criteriatype> oldCriterias = new HashMap<Layouttype, Criteriatype>();
        HashMap<Layouttype, Criteriatype> newCriterias = new HashMap<Layouttype, Criteriatype>();
        for(Layouttype ly : treeRoots.keySet())
        {
            Criteriatype oldCriteria = null;
            for(Criteriatype ct : ly.getCriteria())
            {
                if(ct.getType() == TypeType1.RID&&(ct.isSetRelated01())&&(ct.getRelated01() == layout.getId()))
                {
                    oldCriteria = ct;
                    break;
                }
            }
            // The fresh criteria only serves as a base for buildNewCriteria; it is not put in
            // oldCriterias, so rollback does not add it back.
            if(oldCriteria == null)
            {
                oldCriteria = TemplateFactoryImpl.init().createCriteriatype();
                oldCriteria.setType(TypeType1.RID);
                oldCriteria.setRelated01(layout.getId());
            }
            else{
                oldCriterias.put(ly, oldCriteria);
            }
            Criteriatype newCriteria = buildNewCriteria(oldCriteria, treeRoots.get(ly));
            // Removing the fresh criteria does nothing; a null result leaves the layout with no
            // RID criteria.
            ly.getCriteria().remove(oldCriteria);
            if(newCriteria!= null)
            {
                ly.getCriteria().add(newCriteria);
                newCriterias.put(ly, newCriteria);
            }
        }
        result = null;
        ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(getShell());
            try {
                // Runs in the UI thread and cannot be cancelled; validation covers only the
                // current layout.
                pmDialog.run(false, false, new IRunnableWithProgress(){
                    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                        result = templateEditor.validateLayout(monitor, layout);
                    }});
            } catch (InvocationTargetException e) {
                // After an error, result stays null, so the rollback below runs.
                ErrorDialog.openError(pmDialog.getShell(), "", null, new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getCause().getMessage(), e.getCause()));
            } catch (InterruptedException e) {
                ErrorDialog.openError(pmDialog.getShell(), "", null, new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getLocalizedMessage(), e));
            }
            // The check compares against the OK_STATUS instance itself, so any other status
            // object, even one with OK severity, triggers rollback.
            if(result == Status.OK_STATUS)
            {
                return true;
            }
            else{
                // Rollback removes each new criteria and adds the old one back at the end of the
                // list, so its original position is not kept.
                for(Layouttype lt : newCriterias.keySet())
                {
                    lt.getCriteria().remove(newCriterias.get(lt));
                }
                for(Layouttype lt : oldCriterias.keySet())
                {
                    lt.getCriteria().add(oldCriterias.get(lt));
                }
                return false;
            }
        
    }

}
