/*
 * Builds an editor page that shows a routine's options through a LangSPOptionsContentUI. The
 * constructor keeps the factory and the editor, and takes the routine from the editor.
 * createPageContent nests a one-column composite holding an invisible placeholder text and a
 * container, then ensures the content UI exists. The content UI is built lazily and only once,
 * with this tab as its owner. It answers dirty checks and refresh requests. Dirty-status changes
 * are passed up to the editor, and getComposite hands out the container.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.rdbschema.RDBTable;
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

public class LangRLRoutineOptionsTab extends RLEditorPage {

	LangRLRoutineEditor editor;
	RDBTable table = null;
	RLRoutine routine = null;
	
	Control content;
	
	private Composite tabContainer;
	private Button moreButton;
	
	private RLRoutineEditWidgetFactory factory;	
	
	protected LangSPOptionsContentUI fContentUI;

	public LangRLRoutineOptionsTab(RLRoutineEditWidgetFactory factory, LangRLRoutineEditor editor) {
		super(factory);
		this.factory = factory;
		this.editor = editor;
		// The editor must also be a LangRLEditor, or this cast throws ClassCastException.
		this.routine = ((LangRLEditor) editor).getRoutine(); 

	}



	public void createPageContent(Composite parent) {

		super.createPageContent(parent);

		Composite c = factory.createComposite(parent, 0);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		// The second assignment of each field wins, leaving one column and 1 pixel vertical
		// spacing.
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		layout.verticalSpacing = 1;

		GridData spec1 = new GridData(GridData.FILL_BOTH);
		spec1.widthHint = 450;
		c.setLayout(layout);
		c.setLayoutData(spec1);


		// Invisible placeholder text in the page layout
		Text dummy = factory.createText(c, ""); //$NON-NLS-1$
		GridData spec2 = new GridData(GridData.FILL_HORIZONTAL);
		spec2.horizontalSpan = 2;
		dummy.setLayoutData(spec2);
		// The hidden text keeps its row in the grid because its GridData is not excluded.
		dummy.setVisible(false);

		tabContainer = createPageContainer(c);
		tabContainer.setLayoutData(GridUtil.createFill());

		// The container is created first, so getComposite returns it rather than null once the
		// content UI exists.
		getContentUI();

		// The true argument clears cached sizes before laying out, so the newly added children are
		// sized correctly.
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

	public boolean isDirty() {
		// A dirty check before createPageContent creates the content UI through getContentUI
		// rather than hitting a null field.
		return getContentUI().isPanelDirty();
	}

	/**
	 * @return the editor
	 */
	public LangRLRoutineEditor getEditor() {
		return editor;
	}
	/**
	 * @param aNew the editor to set
	 */
	public void setEditor(LangRLRoutineEditor aNew) {
		editor = aNew;

	}


	/**
	 * @return the routine
	 */
	public RLRoutine getRoutine() {
		return routine;
	}


	public RLRoutineEditWidgetFactory getFactory() {
		return factory;
	}
	
	
	public void refreshPage() {
		// A refresh before the content UI exists is skipped rather than creating one.
		if (fContentUI != null)
		fContentUI.refreshSection();
	}	
	
	public String getRoutineName() {
		return "";
	}	

	/**
	 * Relies on the editor also being a LangRLEditor, the same condition as the constructor.
	 */
	public void updateDirtyStatus() {
		((LangRLEditor) editor).updateDirtyStatus();
	}

	public Composite getComposite() {
		return tabContainer;
	}

	public LangSPOptionsContentUI getContentUI() {
		// Lazily creates the options content UI on first request, and returns that same instance
		// afterwards.
		if (fContentUI == null) {
			fContentUI = new LangSPOptionsContentUI(this);
		}
		return fContentUI;
	}
}
