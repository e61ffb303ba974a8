/*
 * Builds the general page for a routine by putting a form section straight onto the parent
 * composite. createPageContent gives the parent a two-column grid of equal columns. It then
 * creates the content UI, a LangSPGeneralContentUI, and has it build its control. refreshPage and
 * setRoutine both rebind the content UI to this tab. refreshPage also sets the page title from the
 * routine name. Dirty checks go to the content UI, and dirty-status changes go to the editor.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.subuilder.editor.FormSection;
import com.ibm.etools.subuilder.editor.RLEditorPage;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LangRLRoutineGeneralTab extends RLEditorPage {

	protected LangRLEditor editor;
	protected RLRoutine routine = null;

	protected Control content;

	protected Button moreButton;

	protected RLRoutineEditWidgetFactory factory;
	LangGeneralContentUI generalContentUI;

	protected Composite tabContainer;

	public LangRLRoutineGeneralTab(RLRoutineEditWidgetFactory factory, LangRLEditor editor) {
		super(factory);
		this.factory = factory;
		this.editor = editor;
		this.routine = (editor).getRoutine();
	}

	public void createPageContent(Composite parent) {
		super.createPageContent(parent);

		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 2;
		layout.marginWidth = 10;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 15;
		layout.verticalSpacing = 15;
		// The layout is set on the parent itself, not on a child composite, so it replaces
		// whatever layout the parent had.
		parent.setLayout(layout);

		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.FILL_BOTH);
		parent.setLayoutData(gd);

		// Create the general section
		getContentUI();

		// The field can be read directly here because getContentUI has just set it. The cast
		// requires the content UI to be a FormSection, or this throws ClassCastException.
		Control control= ((FormSection)generalContentUI).createControl(parent, this.factory);

		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
		// Aligns the section to the top of its grid cell and stretches it across the cell's width.
		control.setLayoutData(gd);
	}

	public LangRLEditor getEditor() {
		return editor;
	}
	public void setEditor(LangRLEditor aNew) {
		editor = aNew;
	}

	public RLRoutine getRoutine() {
		return routine;
	}

	/**
	 * Rebinding the content UI to this tab lets it see the new routine. Before the content UI
	 * exists, only the field changes.
	 */
	public void setRoutine(RLRoutine aNew) {
		this.routine = aNew;
				this.routine = aNew;
		if (generalContentUI != null) {
			generalContentUI.setTabPage(this);
		}
	}

	public RLRoutineEditWidgetFactory getFactory() {
		return factory;
	}

	public void refreshPage() {
		// The title is left unchanged when no routine is set.
		if (routine != null)
			this.setTitle(routine.getName());
		if (generalContentUI != null) {
			generalContentUI.setTabPage(this);
			generalContentUI.refreshSection();
		}
	}	


	public String getRoutineName() {
		// Needs the content UI to exist already, through createPageContent or getContentUI,
		// because this reads the field without creating it.
		return generalContentUI.getRoutineName();
	}	

	public void updateDirtyStatus() {
		editor.updateDirtyStatus();
	}	

	public LangGeneralContentUI getContentUI() {
		if (generalContentUI == null) {
			// Creates the LangSPGeneralContentUI variant once and reuses it for later calls.
			generalContentUI = new LangSPGeneralContentUI(this);
		}
		return  generalContentUI;
	}
	
	private Composite createPageContainer(Composite parent) {
		Composite result = factory.createComposite(parent, 0);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		result.setLayout(layout);

		return result;
	}
	
	public boolean isDirty() {
		// Calls getContentUI, so a dirty check before the page is built creates the content UI
		// first.
		return ((LangGeneralContentUI) getContentUI()).isPanelDirty();
	}

}
