/*
 * Builds an editor page that shows a routine's parameters through a LangParametersContentUI. The
 * constructor stores the editor as a LangRLEditor and reads the routine from it. createPageContent
 * creates a composite with a default grid. It adds a hidden placeholder text and a single-column
 * container, then creates the content UI lazily. Dirty checks and refreshes go to the content UI,
 * and dirty-status changes go to the editor.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.subuilder.editor.RLEditorPage;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class LangRLRoutineParametersTab extends RLEditorPage {

	private LangRLEditor editor;
	private RLRoutine routine = null;

	private Control content;

	private Composite tabContainer;

	private Button moreButton;

	private RLRoutineEditWidgetFactory factory;

	protected LangParametersContentUI parameterContentUI;

	public LangRLRoutineParametersTab(RLRoutineEditWidgetFactory factory, LangRLEditor editor) {
		super(factory);
		this.factory = factory;
		// The editor parameter is already typed LangRLEditor, so this cast always succeeds.
		this.editor = (LangRLEditor) editor;
		this.routine = ((LangRLEditor) editor).getRoutine();
	}

	public void createPageContent(Composite parent) {
		super.createPageContent(parent);

		Composite c = factory.createComposite(parent,0);
		GridLayout layout = new GridLayout();
		// The layout keeps GridLayout defaults, which give one column and the standard margins and
		// spacing.
		GridData spec1 = new GridData(GridData.FILL_BOTH);

		spec1.widthHint = 450;
		c.setLayout(layout);
		c.setLayoutData(spec1);

		// Invisible placeholder text in the page layout
		Text dummy = factory.createText(c, ""); //$NON-NLS-1$
		GridData spec2 = new GridData(GridData.FILL_HORIZONTAL);
		dummy.setLayoutData(spec2);

		// The invisible text still occupies a row, because its GridData does not set exclude.
		dummy.setVisible(false);

		tabContainer = createPageContainer(c);
		((Control)tabContainer).setLayoutData(GridUtil.createFill());

		// Runs after tabContainer is assigned, so getComposite returns the container by the time
		// the content UI exists.
		getContentUI();

		c.layout(true);

		factory.paintBordersFor(c);
	}

	private Composite createPageContainer(Composite parent) {
		Composite result = factory.createComposite(parent, 0);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		result.setLayout(layout);

		return result;
	}
	
	/**
	 * @return the editor
	 */
	public LangRLEditor getEditor() {
		return editor;
	}

	/**
	 * @param aNew the editor to set
	 */
	public void setEditor(LangRLRoutineEditor aNew) {
		// The argument type is LangRLRoutineEditor but the field is a LangRLEditor, so the value
		// must be both or this cast throws ClassCastException.
		editor = (LangRLEditor) aNew;

	}

	/**
	 * @return the routine
	 */
	public RLRoutine getRoutine() {
		return routine;
	}

	/**
	 * @return the factory
	 */
	public RLRoutineEditWidgetFactory getFactory() {
		return factory;
	}

	public boolean isDirty() {
		// Creates the content UI if needed, so this works before the page content is built.
		return getContentUI().isPanelDirty();
	}

	public void refreshPage() {
		// Skips the refresh until the content UI exists, without creating it.
		if (parameterContentUI != null) { 
			parameterContentUI.refreshSection();
		}
	}

	public void updateDirtyStatus() {
		editor.updateDirtyStatus();
	}

	public Composite getComposite() {
		return tabContainer;
	}

	public LangParametersContentUI getContentUI() {
		// Creates the parameters content UI on first call and returns the same instance on later
		// calls.
		if (parameterContentUI == null) {
			parameterContentUI = new LangParametersContentUI(this);
		}
		return  parameterContentUI;
	}

}
