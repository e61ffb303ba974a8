/*
 * Builds the editor's build page as a one-column composite that holds a hidden text field and an
 * inner container. It then creates a LangBuildContentUI once, on first request. Refreshing and
 * dirty checks are passed on to that content UI, and dirty changes are reported back to the owning
 * editor.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.subuilder.editor.RLEditorPage;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Enhanced class to use for FTT
 * 
 */
public class LangRLRoutineBuildTab extends RLEditorPage {

	LangRLRoutineEditor editor;
	RLRoutine routine = null;
	Control content;
	private Composite tabContainer;
	private Button moreButton;
	private RLRoutineEditWidgetFactory factory;
	
	protected LangBuildContentUI buildContentUI;

	public LangRLRoutineBuildTab(RLRoutineEditWidgetFactory factory, LangRLRoutineEditor editor) {
		super(factory);
		this.factory = factory;
		this.editor = editor;
		// The routine is taken from the editor once here; replacing the editor later through
		// setEditor does not update it.
		routine = ((LangRLEditor)editor).getRoutine();
		
	}

	public void createPageContent(Composite parent) {
		
		super.createPageContent(parent);		
		Composite c = factory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 1;
		GridData spec1 = new GridData(GridData.FILL_BOTH);
		// Requests a preferred width of 450 pixels while still filling all the space available.
		spec1.widthHint = 450;
		c.setLayout(layout);
		c.setLayoutData(spec1);
		 
		// hidden placeholder widget
		final Text dummy = factory.createText(c, ""); //$NON-NLS-1$
		GridData spec2 = new GridData(GridData.FILL_HORIZONTAL);
		spec2.horizontalSpan = 2;
		dummy.setLayoutData(spec2);
		// The text widget takes up a layout row but stays invisible.
		dummy.setVisible(false);

		tabContainer = createPageContainer(c);
		tabContainer.setLayoutData(GridUtil.createFill());
		// tabContainer is assigned before the content UI is created, so getComposite returns the
		// container rather than null at that point.
		getContentUI();
		
		c.layout(true);
		factory.paintBordersFor(c);
	}
	
	private Composite createPageContainer(Composite parent) {
		Composite result = factory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		
		result.setLayout(layout);
		
		return result;
	}



	public LangRLRoutineEditor getEditor() {
		return editor;
	}

	public void setEditor(LangRLRoutineEditor aNew) {
		editor = aNew;
	}
	
		
	public RLRoutine getRoutine() {
		return routine;
	}
	
	public RLRoutineEditWidgetFactory getFactory() {
		return factory;
	}
	
	public void refreshPage(){
		// Does nothing until the content UI exists.
		if(buildContentUI!= null)
			buildContentUI.refreshSection();
	}
	
	public boolean isDirty() {
		// Asking for dirty state creates the content UI if it was never built.
		return getContentUI().isPanelDirty();
	}
	
	public void updateDirtyStatus() {
		((LangRLEditor) editor).updateDirtyStatus();
	}

	public Composite getComposite() {		
		return tabContainer;
	}
	
	public LangBuildContentUI getContentUI() {
		// The content UI is created at most once and reused on every later call.
		if (buildContentUI == null)
			buildContentUI = new LangBuildContentUI(this);	
		return buildContentUI;
	} 
		
	
}
