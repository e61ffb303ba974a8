/*
 * Builds a panel where the user picks a workspace file as the complete program for an included
 * file, either by typing a path or by choosing it in a Project Explorer-style tree. The text
 * field, the tree listeners and the Clear button all write the shared completeProgramPath field,
 * mirror it into the text widget's data and notify registered listeners through fireSelection. The
 * directUserTextModification flag is lowered around programmatic text changes so the modify
 * listener does not send a second notification. setInitialCompleteProgramFilePath must be called
 * before createControl for an earlier association to show in the field.
 */
package com.ibm.ftt.projects.view.ui.widgets;

import com.ibm.ftt.projects.view.IncludedFileEditUtils;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.widgets.api.AbstractAssociateCompleteProgramControl;
import com.ibm.ftt.projects.view.ui.widgets.api.ICompleteProgramSelectionListener;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.INavigatorFilterService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;

public class DefaultLocalCompleteProgramSelectionControl extends AbstractAssociateCompleteProgramControl {


	protected Text text;
	protected Button clearButton;
	protected TreeViewer treeViewer;
	
	protected IPath includedFilePath;
	protected IPath completeProgramPath;
	/**
	 * True only while text changes come from typing; the tree and Clear listeners set it false
	 * before calling setText, so TextModifyListener still recomputes the path but skips its own
	 * fireSelection.
	 */
	protected boolean directUserTextModification = true;
	
	
	
	/**
	 * Only IFile selections are accepted; folders, projects and other objects are rejected.
	 */
	public boolean handlesSelection(Object selection){
		if(selection instanceof IFile){
			return true;
		}
		return false;
	}
	
	/**
	 * In the three-column grid, row one holds label, text and Clear; the two empty labels in row
	 * two pad columns one and three so the tree sits beneath the text field.
	 */
	public Control createControl(Composite parent){
		Composite dialogArea = new Composite(parent, SWT.NONE);
		dialogArea.setLayout(new GridLayout(3, false));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(dialogArea, "com.ibm.etools.zoside.infopop.incl0002");
		
		Label label = new Label(dialogArea, SWT.NONE);
		label.setText(ProjectViewResources.AssociateCompleteProgramDialog_label);
		label.setLayoutData(new GridData());
		
		text = new Text(dialogArea, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));		
		text.addModifyListener(new TextModifyListener());
		
		// populate the text widget with a previous association if one exists
		if(completeProgramPath != null) {
			text.setText(toDisplayString(completeProgramPath));
			text.setData(completeProgramPath);
		}


		clearButton = new Button(dialogArea, SWT.PUSH);
		clearButton.setText(ProjectViewResources.AssociateCompleteProgramDialog_clear);
		clearButton.setLayoutData(new GridData());
		clearButton.addSelectionListener(new ClearListener());
		
		label = new Label(dialogArea, SWT.NONE);
		
		// A content service for the Project Explorer id gives this tree the same content, labels
		// and visible filters as that view.
		INavigatorContentService contentService =
			NavigatorContentServiceFactory.INSTANCE.createContentService(
	                    "org.eclipse.ui.navigator.ProjectExplorer");
		
		INavigatorFilterService filterService = contentService.getFilterService();		
		ArrayList<ViewerFilter> filters = new ArrayList<ViewerFilter>();
		
		ViewerFilter[] visiblefilters = filterService.getVisibleFilters(true);
		for(ViewerFilter filter : visiblefilters) {
			filters.add(filter);
		}			

		// add a filter to hide the SCLMConfigProject
		ViewerFilter sclmConfigFilter = new ViewerFilter() {
			
			@Override
			public boolean select(Viewer viewer,
					Object parentElement, Object element) {
				
				if(element instanceof IProject) {
					IProject project = (IProject)element;
					if(project.getName().equals("SCLMConfigProject")) {
						return false;
					}
					return true;
				}
				
				return true;
			}};
		
		filters.add(sclmConfigFilter);
			
		treeViewer = new CommonViewer("org.eclipse.ui.navigator.ProjectExplorer", dialogArea, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(GridData.FILL_BOTH);
		// Fixes the tree's preferred height at 200 pixels while FILL_BOTH still lets it grow.
		data.heightHint = 200;
		treeViewer.getTree().setLayoutData(data);
		
		treeViewer.setContentProvider(contentService.createCommonContentProvider());
		treeViewer.setLabelProvider(contentService.createCommonLabelProvider());

		for(ViewerFilter filter : filters) {
			treeViewer.addFilter(filter);
		}
		
		treeViewer.addSelectionChangedListener(new TreeViewerSelectionChangedListener());
		treeViewer.addDoubleClickListener(new TreeViewerDoubleClickListener());
	
		// The workspace root is the input, so projects appear at the top level.
		treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		
		label = new Label(dialogArea, SWT.NONE);
		
		return dialogArea;
	}


	/**
	 * Overridable hook paired with toPath; the default renders the path with its string form, so a
	 * typed string and a tree selection round-trip through Path.
	 */
	protected String toDisplayString(IPath path) {
		return path.toString();
	}

	protected IPath toPath(String displayString) {
		return new Path(displayString);
	}

	
	public IPath getCompleteProgramFilePath() {
		return completeProgramPath;
	}

	public void setIncludedFilePath(IPath path) {
		this.includedFilePath = path;
	}

	public void setInitialCompleteProgramFilePath(IPath path) {
		this.completeProgramPath = path;
	}
	
	/**
	 * Runs for typed input and for every setText made by the other listeners, so the field and the
	 * text's data always follow the current text.
	 */
	class TextModifyListener implements ModifyListener{
		public void modifyText(ModifyEvent event) {
			completeProgramPath = toPath(text.getText());
			text.setData(completeProgramPath);
			if (directUserTextModification) fireSelection(completeProgramPath, false);
		}
	}
	
	/**
	 * Double-click on a file notifies with selectAndClose true; double-click on anything else
	 * empties the field and notifies with false.
	 */
	class TreeViewerDoubleClickListener implements IDoubleClickListener {
		public void doubleClick(DoubleClickEvent event) {
			if(event.getSelection() instanceof IStructuredSelection){	
				Object selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
				// Lowered before setText so the modify listener does not fire a duplicate
				// notification; restored once this handler finishes.
				directUserTextModification = false;
				if(selection instanceof IFile){
					completeProgramPath = IncludedFileEditUtils.getPath((IFile)selection);			
					
					text.setText(toDisplayString(completeProgramPath));
					text.setData(completeProgramPath);			
					
					fireSelection(completeProgramPath, true);
				}
				else {					
					completeProgramPath = null;
					text.setText(new String());
					text.setData(null);	
					
					fireSelection(completeProgramPath, false);
				}
				directUserTextModification = true;
			}					
		}
	}
	
	/**
	 * Unlike double-click, a plain selection never asks listeners to close, even when a file is
	 * chosen.
	 */
	class TreeViewerSelectionChangedListener implements ISelectionChangedListener{
		public void selectionChanged(SelectionChangedEvent event) {
		
			if(event.getSelection() instanceof IStructuredSelection){	
				Object selection = ((IStructuredSelection)event.getSelection()).getFirstElement();
				directUserTextModification = false;
				if(selection instanceof IFile){
					completeProgramPath = IncludedFileEditUtils.getPath((IFile)selection);			
					
					text.setText(toDisplayString(completeProgramPath));
					text.setData(completeProgramPath);			
					
					fireSelection(completeProgramPath, false);
				}
				else {					
					completeProgramPath = null;
					text.setText(new String());
					text.setData(null);	
					
					fireSelection(completeProgramPath, false);
				}
				directUserTextModification = true;
			}
		
		}
	}
	
	class ClearListener implements SelectionListener {

		/**
		 * Default selection on the button, such as pressing Enter, is handled the same as a click.
		 */
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}

		/**
		 * Empties the field and notifies listeners with selectAndClose false, the same path the
		 * tree takes for a non-file selection.
		 */
		public void widgetSelected(SelectionEvent e) {
			directUserTextModification = false;
			
			completeProgramPath = null;
			text.setText(new String());
			text.setData(null);
			
			fireSelection(completeProgramPath, false);			
			
			directUserTextModification = true;
		}
	}
	
	/**
	 * Notifies each listener in the inherited selectionListeners collection in its iteration
	 * order, passing this control as the source.
	 */
	protected void fireSelection(IPath path, boolean selectAndClose){
		for(ICompleteProgramSelectionListener listener : selectionListeners){
			listener.completeProgramSelected(this,path, selectAndClose);
		}		
	}


	/**
	 * Returns null when the widget is disposed or the trimmed text is empty, so an empty field
	 * counts as valid.
	 */
	public String getErrorMessage() {
		String errorMessage = null;
		if (!text.isDisposed()) {
			if (text.getText().trim().length() > 0) {
				// Check if the complete program file exists
				IPath filePath = new Path(text.getText().trim());
				// A path needs at least two segments to name a file inside a project: "MyProj" has
				// one and is reported at once, while "MyProj/src/a.cbl" has three and is checked
				// for existence.
				if (filePath.segmentCount() < 2 || !ResourcesPlugin.getWorkspace().getRoot().getFile(filePath).exists()) {
					errorMessage = ProjectViewResources.bind(ProjectViewResources.DefaultLocalCompleteProgramSelectionControl_fileExistError, text.getText().trim());
				}
			}
		}
		return errorMessage;
	}

}
