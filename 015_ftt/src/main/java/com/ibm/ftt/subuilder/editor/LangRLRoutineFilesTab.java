/*
 * Builds an editor page that shows a files section for the routine held by the owning editor. The
 * constructor reads the routine from the editor. createPageContent nests a one-column composite
 * holding a hidden placeholder text and a container composite, then creates the content UI. The
 * content UI is created lazily and at most once, and receives this tab as its owner. Dirty checks
 * and refreshes go to the content UI, while dirty-status updates go to the editor. getComposite
 * exposes the container.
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

public class LangRLRoutineFilesTab extends RLEditorPage {

	LangRLRoutineEditor editor;
	RDBTable table = null;
	RLRoutine routine = null;
	
	Control content;
	
	private Composite tabContainer;
	private Button moreButton;
	
	private RLRoutineEditWidgetFactory factory;	
	
	protected LangFilesContentUI fContentUI;

	public LangRLRoutineFilesTab(RLRoutineEditWidgetFactory factory, LangRLRoutineEditor editor) {
		super(factory);
		this.factory = factory;
		this.editor = editor;
		// The cast means the editor passed in must also be a LangRLEditor, or construction throws
		// ClassCastException.
		this.routine = ((LangRLEditor) editor).getRoutine(); 

	}



	public void createPageContent(Composite parent) {

		super.createPageContent(parent);

		Composite c = factory.createComposite(parent, 0);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		// Only the later assignments take effect, so the grid has one column with 1 pixel vertical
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
		// Hiding the text does not remove its row, since its GridData does not set exclude, so it
		// still takes space above the container.
		dummy.setVisible(false);

		tabContainer = createPageContainer(c);
		tabContainer.setLayoutData(GridUtil.createFill());

		// tabContainer is assigned just before this, so getComposite returns the container rather
		// than null once the content UI exists.
		getContentUI();

		// Passing true discards cached child sizes so the controls added above are measured
		// afresh.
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
		// Goes through getContentUI, so asking for the dirty state before the page is built
		// creates the content UI instead of failing.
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
	
	public RDBTable getTable() {
		return table;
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
		// Unlike isDirty, this does not create the content UI, so a refresh before
		// createPageContent does nothing.
		if (fContentUI != null)
		fContentUI.refreshSection();
	}	
	
	public String getRoutineName() {
		return "";
	}	

	/**
	 * Uses the same cast as the constructor, so setEditor must be given an editor that is also a
	 * LangRLEditor.
	 */
	public void updateDirtyStatus() {
		((LangRLEditor) editor).updateDirtyStatus();
	}

	public Composite getComposite() {
		return tabContainer;
	}

	public LangFilesContentUI getContentUI() {
		// Creates the content UI on first use and reuses it, so every caller shares one instance
		// per tab.
		if (fContentUI == null) {
			fContentUI = new LangFilesContentUI(this);
		}
		return fContentUI;
	}
}
