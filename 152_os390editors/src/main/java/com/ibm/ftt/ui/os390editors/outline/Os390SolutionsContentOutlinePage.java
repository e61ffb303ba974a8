package com.ibm.ftt.ui.os390editors.outline;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.manager.outline.MarkElement;
import org.eclipse.ui.model.AdaptableList;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;
import com.ibm.ftt.ui.os390editors.Os390editorsPlugin;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.lpex.core.LpexCursorListener;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * Content outline page for the z/OS editor.
 */
public class Os390SolutionsContentOutlinePage extends ContentOutlinePage implements LpexCursorListener, FocusListener, LpexDocumentListener {

  public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$
    
    private static final String COPYBOOK_EXT = "CPY";

    private static final int OUTLINE_EXPAND_LEVEL = 5;

    /**
     * Read on every call, so a preference change takes effect at the next update or parser choice.
     */
    private static boolean useTechPreviewCode() {
        return PBPlugin.getDefault().getPreferenceStore().getBoolean("TECH.PREVIEW.COBOL.OUTLINE.VIEW"); //$NON-NLS-1$
    }

 /**
 * Editor that owns this outline view
 */

private Os390SolutionsEditor editorPart;

/**
 * User specified/supplied parser.
 */
IOutlineParser parser = null;

private int lastLineNum = 0;
private MarkElement lastMarkElement = null;
private boolean treeChanged = false;

/**
 * additional flag which allows suspending synchronizing with editor part.
 */
private boolean editorSynchronized = true;

private boolean fileIsCopyBook = false;  

/**
 * Create a default instance.
 */ 

public Os390SolutionsContentOutlinePage(Os390SolutionsEditor editor) throws Exception {
    editorPart = editor;
   /*
    * users can plug in their own parser (by implementing the interface)
    */
   //get the language here
   IFile file = editor.getFile();
   String sourceLanguage = findLanguage(file);
   // Copybook detection is by file extension only, ignoring case.
   fileIsCopyBook = Os390SolutionsContentOutlinePage.COPYBOOK_EXT.equalsIgnoreCase(file.getFileExtension());
   try {      
       if(parser == null) {
          parser = loadParser(sourceLanguage);
       }
   } catch(CoreException coreEx) {
      throw new Exception(coreEx);
   }      
   if(parser == null) {
      throw new Exception("No outline parser found: "+editor.getFile().getName()); //$NON-NLS-1$ 
   }
   
   editorPart.getFirstLpexView().addLpexCursorListener(this);
   /* add a focus listener to the editor window */
   editorPart.getFirstLpexWindow().addFocusListener(this);
   /* listen for document changes */
	editorPart.getFirstLpexView().addLpexDocumentListener(this);
}

 /**
  * Create controls (interface override)
  */

 public void createControl(Composite parent) {
    super.createControl(parent);

    PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.ui.os390editors.cout0001"); //$NON-NLS-1$

    // configure tree
    getTreeViewer().setContentProvider(new WorkbenchContentProvider());
    getTreeViewer().setLabelProvider(new WorkbenchLabelProvider());

    // Redraw stays off until every expansion step is done, so the tree is painted once.
    getControl().setRedraw(false);  // reduce screen updates
    AdaptableList input = (AdaptableList)getContentOutline(editorPart);
    getTreeViewer().setInput(input);

    // Toolbar and menu contributors are installed only under the tech preview preference.
    if (Os390SolutionsContentOutlinePage.useTechPreviewCode()) {
        // Initialize action part
        String language = findLanguage(editorPart.getFile());
        /** Configure the outline view toolbar */
        configureOutlineViewToolbar(language);
        /** Configure the outline view menu */
        configureOutlineViewMenu(language);
    }
    
    // Expand elements.
    getTreeViewer().expandAll();
    getTreeViewer().collapseAll();    
    // Only a single root element is expanded, to level 2; a null input from a failed parse leaves
    // the tree collapsed.
    if (null != input && input.size() == 1 ) { 
        getTreeViewer().expandToLevel (2);   
    }    
    getControl().setRedraw(true); 
}

/**
* configure menu when we load the outline view
* it uses loadOutlineMenuActionContributors(String language) to get all the contributor extensions, initializes
* each one and adds its getContributions() to the view menu
*/
private void configureOutlineViewMenu(String language) {
    IMenuManager imm = getSite().getActionBars().getMenuManager();
    imm.removeAll();

	// Any failure in a contributor empties the whole menu, so one bad contributor removes all
	// entries, including ones added earlier.
	try {
		IOutlineActionContributor[] actionMenuContributors = loadOutlineMenuActionContributors(language);
		// Contributions that are neither IAction nor IContributionItem are silently skipped.
		for (int ac = 0; ac < actionMenuContributors.length; ac++) {
			actionMenuContributors[ac].init( getTreeViewer(), this);
			
			Object[] contributions = actionMenuContributors[ac].getContributions();									
					
			for(int c = 0; c < contributions.length; c++) {
				if(contributions[c] instanceof IAction) {
					IAction action = (IAction)contributions[c];
					imm.add(action);
				}
				else
				if(contributions[c] instanceof IContributionItem) {
					imm.add((IContributionItem)contributions[c]);
				}				
			}										
		}		
	} catch (Throwable t) {
		imm.removeAll();
		Os390editorsPlugin.getDefault().writeMsg(Level.WARNING,"*** com.ibm.ftt.ui.os390editors.Os390SolutionsContentOutlinePage: action contributor failed. ", t);		
	}	
}

/**
 * configure toolbar when we load the outline view
 * it uses loadOutlineToolbarActionContributors(String language) to get all the contributor extensions, initializes
 * each one and adds its getContributions() to the toolbar
 */
private void configureOutlineViewToolbar(String language) {
    IToolBarManager tbm = getSite().getActionBars().getToolBarManager();
    tbm.removeAll();
	// Any failure empties the whole toolbar, including contributions already added by other
	// contributors.
	try {
		IOutlineActionContributor[] actionToolbarContributors = loadOutlineToolbarActionContributors(language);
		for (int ac = 0; ac < actionToolbarContributors.length; ac++) {
			actionToolbarContributors[ac].init( getTreeViewer(), this);
			
			Object[] contributions = actionToolbarContributors[ac].getContributions();			
			
			for(int c = 0; c < contributions.length; c++) {
				if(contributions[c] instanceof IAction) {
					IAction action = (IAction)contributions[c];
					tbm.add(action);
				}
				else
				if(contributions[c] instanceof IContributionItem) {
					tbm.add((IContributionItem)contributions[c]);
				}				
			}					
		}
	} catch (Throwable t) {
		tbm.removeAll();
		Os390editorsPlugin.getDefault().writeMsg(Level.WARNING,"*** com.ibm.ftt.ui.os390editors.Os390SolutionsContentOutlinePage: action contributor failed. ", t);		
	}	
}

/**
 * Allows an arbitrary number of extended menu actions
 * to be added for consumption by the outline view's
 * menu
 */
private IOutlineActionContributor[] loadOutlineMenuActionContributors(String language) throws CoreException {
    // Locate all extension points to load
    
    //There may be more than one...
    
    ArrayList contributors = new ArrayList();
    
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

    IExtensionPoint point = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.os390editors","outlineMenuActionContributor");  //$NON-NLS-1$  //$NON-NLS-2$ 

    IConfigurationElement configElement = null;
    
    if (point != null && null != language) {

        IExtension[] extensions = point.getExtensions();

        //-loop each extension to get the contributor classes for the language
        for (int i = 0; i < extensions.length; i++) {
            IExtension currentExtension = extensions[i];
            IConfigurationElement[] configElements = currentExtension.getConfigurationElements();

            for (int j = 0; j < configElements.length; j++) {                
                
                if (configElements[j].getName().equalsIgnoreCase("outlineMenuActionContributor")) { //$NON-NLS-1$
                    String extensionLanguage = configElements[j].getAttribute("language"); //$NON-NLS-1$
                    
                    if (language.equalsIgnoreCase(extensionLanguage)) {
                        configElement = configElements[j];                        
                        IOutlineActionContributor contributor = (IOutlineActionContributor) configElement.createExecutableExtension("class"); //$NON-NLS-1$
                        contributors.add(contributor);                                                                                                          
                    } 
                }
            }
        }
    }

    // Copies the list into a typed array; an empty list gives an empty array, never null.
    IOutlineActionContributor[] contributorArray = new IOutlineActionContributor[contributors.size()];
    System.arraycopy(contributors.toArray(new IOutlineActionContributor[0]), 0, contributorArray, 0, contributorArray.length);
    return contributorArray;
}

/**
 * Collects every toolbar contributor registered for the language, matching its name and language
 * ignoring case. Returns an empty array when the extension point or the language is missing.
 */
private IOutlineActionContributor[] loadOutlineToolbarActionContributors(String language) throws CoreException {
    // Locate all extension points to load
    
    //There may be more than one...
    
    ArrayList contributors = new ArrayList();
    
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();

    IExtensionPoint point = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.os390editors","outlineToolbarActionContributor");  //$NON-NLS-1$  //$NON-NLS-2$ 

    IConfigurationElement configElement = null;
    
    if (point != null && null != language) {

        IExtension[] extensions = point.getExtensions();

        //-loop each extension to get the contributor classes for the language
        for (int i = 0; i < extensions.length; i++) {
            IExtension currentExtension = extensions[i];
            IConfigurationElement[] configElements = currentExtension.getConfigurationElements();

            for (int j = 0; j < configElements.length; j++) {                
                
                if (configElements[j].getName().equalsIgnoreCase("outlineToolbarActionContributor")) { //$NON-NLS-1$
                    String extensionLanguage = configElements[j].getAttribute("language"); //$NON-NLS-1$
                    if (language.equalsIgnoreCase(extensionLanguage)) {
                        configElement = configElements[j];
                        
                        IOutlineActionContributor contributor = (IOutlineActionContributor) configElement.createExecutableExtension("class"); //$NON-NLS-1$
                        contributors.add(contributor);                        
                        
                    } 
                }
            }
        }
    }

    IOutlineActionContributor[] contributorArray = new IOutlineActionContributor[contributors.size()];
    System.arraycopy(contributors.toArray(new IOutlineActionContributor[0]), 0, contributorArray, 0, contributorArray.length);
    return contributorArray;
}

 /**
  * Returns null when the parser throws or returns null; callers pass that straight to setInput,
  * leaving an empty tree. Parse time is logged even on failure, and then reads as zero or a
  * negative value.
  */
 protected IAdaptable getContentOutline(Os390SolutionsEditor editor) {

    MarkElement[] markElements = null;
        
	long time1 = 0;
	long time2 = 0;

    try {

       time1 = new java.util.Date().getTime();
       markElements = parser.parse(editor.getFile(), editor.getLpexView().text());
       time2 = new java.util.Date().getTime();
       
    } catch (Throwable ex) {
        Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.ui.os390editors.Os390SolutionsContentOutlinePage: parser failed. "+editor.getFile().getFullPath(), ex); //$NON-NLS-1$
    }
    Os390editorsPlugin.getDefault().writeMsg(Level.FINEST,"Os390SolutionsContentOutlinePage: putline parse time: " + (time2 - time1) + " msec");
    
    if (markElements != null) {
        return new AdaptableList(markElements);
    } else {
        return null;
    }
 }
 
 /**
  * update the content of outline view
  * when user switching to a different file
  * and it cause the parsing taking place	  	 
  */	
 public void update(LpexView view) {
    
    // The search state is reset before reparsing because the old elements belong to the previous
    // tree.
    lastMarkElement = null;    
    lastLineNum = 0;   
  
    AdaptableList input = (AdaptableList)getContentOutline(editorPart); 
    getControl().setRedraw(false);   // reduce screen updates
    getTreeViewer().setInput(input);
    
    // Expanding then collapsing everything makes the tree start fully collapsed before the chosen
    // levels are opened.
    getTreeViewer().expandAll();
    getTreeViewer().collapseAll();
    // expand tree viewer until level 2
    if (null != input && input.size() == 1 ) { 
        getTreeViewer().expandToLevel (2);   
    } else if (useTechPreviewCode()) {
    getTreeViewer().expandToLevel(OUTLINE_EXPAND_LEVEL);
    }    

    if (null != view) {
        lastMarkElement = syncSelection(view);
        lastLineNum = view.lineOfElement(view.documentLocation().element);
    }
    getControl().setRedraw(true);
 }

/**
 * update the selection of the outline view
 * if user update the editor (move the cursor or select - selection Changed 
 * and also when user toggle from different page (deactivated - activated)
 */		
public void elementChanged(final LpexView view) {
    // While synchronizing is suspended, cursor moves leave the outline selection unchanged.
    if ( !editorSynchronized ) return;
    
    final LpexView lpexView = view;
    
    //safety - avoid race condition in editor close: cursor listener still registered
    // but outline view disposed.   
    Display display = view.window().getDisplay();
    if (!display.isDisposed()) {
        display.asyncExec (new Runnable() {
            public void run() {
            	/**
            	 * could get an exception due to race condition
            	 * to synchronize the outline view with the cursor location
            	 */
            	try {
	                lastMarkElement = syncSelection(lpexView);
	                lastLineNum = lpexView.lineOfElement(lpexView.documentLocation().element);
            	 }catch(Throwable t)
		            {
		               Os390editorsPlugin.getDefault().writeMsg(Level.WARNING,"Exception synchronizing outline view, typically due to view being closed before synchronization completes.", t);   //$NON-NLS-1$	 	               
		            } 
            }
        });
    }
}

/**
 * Walks the doubly linked MarkElement chain from startElement, or from the first element when
 * startElement is null. Forward search returns the first element whose last line is at or past
 * targetLine, or the last element if none is. Backward search returns the first element starting
 * at or before targetLine, or the first element reached if none does. Returns null only for an
 * empty list.
 */
private MarkElement findElement(int targetLine, Object[] elements, MarkElement startElement, boolean searchForward) {
    if (elements == null || elements.length == 0) {
        return null;
    }

    MarkElement foundElement = null;
    MarkElement m = startElement;

    if (m == null) {
        m = (MarkElement)elements[0];
        searchForward = true;
    }

    if (searchForward) {
        while (m != null) {                
            // The end line is inclusive; an element starting at 10 with 3 lines ends at line 12.
            int elementEnd = m.getStart() + m.getNumberOfLines() - 1;        
            if (elementEnd >= targetLine) {
                foundElement = m;
                break;
            }
            foundElement = m;
            m = m.getNext();
        }
    } else {
        while (m != null) {
            if (m.getStart() <= targetLine) {
                foundElement = m;
                break;
            }
            foundElement = m;
            m = m.getPrevious();
        }
    }
    return foundElement;
}

/**
 * Falls back to the include language of the physical file when the file has no language of its
 * own. Returns null when neither is found, and a null language makes every loader return nothing.
 */
private String findLanguage(IFile file) {

  ILanguageManager manager=LanguageManagerFactory.getSingleton();
  ILanguage source = manager.getLanguage(file);

  if(source == null){
	  EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
	  IPhysicalFile file1 = (IPhysicalFile) finder.findPhysicalResource(file);
	  source = manager.getIncludeLanguage(file1);
	  if (source==null)
	    return null;
  }
  return source.getName();

}

/**
 * Returns null when the tree has no input or no children; the caller stores the result as
 * lastMarkElement.
 */
private MarkElement syncSelection(LpexView view) {
    AdaptableList treeInput = (AdaptableList)getTreeViewer().getInput();

    if (treeInput == null) {
        return null;
    }

    Object[] elements = treeInput.getChildren();
    
    if (elements == null || elements.length == 0) {
        return null;
    }

    int currentLine = view.lineOfElement(view.documentLocation().element);

    // The last matched element and line are reused as a starting point so the search does not
    // restart from the top on every cursor move.
    MarkElement m = findElement(currentLine, elements, lastMarkElement, currentLine >= lastLineNum);

    if (m != null && m != lastMarkElement) {
        StructuredSelection selection = new StructuredSelection(m);        
        // The selection listener is removed while the selection is set so the change is not sent
        // back to the editor as a user selection.
        getTreeViewer().removeSelectionChangedListener(this);
        getTreeViewer().setSelection(selection, true);  //reveal the selected item
        getTreeViewer().addSelectionChangedListener(this);
    }
    
    // When nothing matches, the first element is returned so the next search still has a starting
    // point.
    if (m == null) {
        m = (MarkElement)elements[0];
    }

    return m;
}

/**
 * find the parser to use for the language of the file among the
 * contributed outlineParser extensions
 */  	

private IOutlineParser loadParser(String language) throws CoreException {
    // Locate all extension points to load
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
    // Every matching parser element is tried and the last one accepted wins, so when several
    // qualify, registry order decides the result.
    IExtensionPoint point = extensionRegistry.getExtensionPoint("com.ibm.ftt.ui.os390editors","outlineParser");  //$NON-NLS-1$  //$NON-NLS-2$ 
    
    IConfigurationElement configElement = null;
    IOutlineParser foundParser = null;
    
    if (point != null && null != language) {

        IExtension[] extensions = point.getExtensions();
        //-loop each extension to get the parser class for certain language
        for (int i = 0; i < extensions.length; i++) {
            IExtension currentExtension = extensions[i];
            IConfigurationElement[] configElements = currentExtension.getConfigurationElements();
            
            for (int j = 0; j < configElements.length; j++) {             
                //-we should check if we find a parser that handle the language -    
                
                if (configElements[j].getName().equals("parser")) { //$NON-NLS-1$
                    String extensionLanguage = configElements[j].getAttribute("language"); //$NON-NLS-1$
                    if (language.equalsIgnoreCase(extensionLanguage)) {
                        configElement = configElements[j];
                        
                        if (null != configElement) {
                        	IOutlineParser candidate = processParserElement(configElement);
							if ( useParser(language, candidate)) foundParser = candidate;                        
                        }
                    } 
                }
            }
        }
    }

    return foundParser;
}

/**
 * For COBOL, picks the tech preview parser (class name containing "COBOL")
 * only when the tech preview preference is on, and the other parsers otherwise.
 */
private boolean useParser(String language, IOutlineParser parser) 
{
	if ( !language.equalsIgnoreCase("COBOL") ) return true; 
	boolean techPreviewClass = parser.getClass().getName().matches(".*COBOL.*"); //$NON-NLS-1$
	if ( techPreviewClass && useTechPreviewCode() || !techPreviewClass && !useTechPreviewCode() ) return true;
	return false;
}


private IOutlineParser processParserElement(IConfigurationElement element) throws CoreException {
    //direct to the class defined in the extension to get it instantiated	
    return (IOutlineParser) element.createExecutableExtension("class"); //$NON-NLS-1$  
}

/**
 * Focus returning to an editor window re-syncs the outline immediately, on the calling thread.
 */
public void focusGained(FocusEvent e) 
{
	if((e.widget instanceof LpexWindow))
	{	
	    LpexView view = ((LpexWindow)e.widget).getLpexView();
	    lastMarkElement = syncSelection(view);
	    lastLineNum = view.lineOfElement(view.documentLocation().element);
	}
}

public void focusLost(FocusEvent e) {}

/**
 * Keeps mark-element line ranges in step with single-line edits so the tree need not be reparsed;
 * multi-line changes are logged and skipped, leaving ranges stale until the next update(). Type 3
 * is treated as an element removal and type 5 as an insertion.
 */
public void documentChanged(LpexView view, int type, int line, int position, int count) {
    MarkElement m = null;
    
    switch(type) {
        case 3 : // element removed
			
            // ignore multiple removals
            if (count != 1) {
                Os390editorsPlugin.getDefault().writeMsg(Level.WARNING,"*** com.ibm.ftt.ui.os390editors.Os390SolutionsContentOutlinePage#documentChanged: count(removed) != 1; update not attempted: "+count); //$NON-NLS-1$
                return;
            } 
			
			// last mark lines can be out of sync, so check
			// to see whether they are out of sync. if they actually are, they
			// will return the same element at the line of the markelement
			// and the line 1 element above.
        	if (line >= 2) { 
 				// When the removed line and the one above it read the same text, the stored line
 				// is taken to be one past the real deletion and is moved back by one.
 				if (view.elementText(view.elementOfLine(line)).equals(
 					view.elementText(view.elementOfLine(line-1)))) {
 					// they are out of sync. we fix it by looking at the preceding line.
		 			line--; 
 				}
        	}
			Object[] elements = getElements();

            if (elements == null) {
                return;
            }

            // Search direction follows the cursor: forward from the last matched element when the
            // line is at or after the last known line, backward otherwise.
            m = findElement(line, elements, lastMarkElement, line >= lastLineNum);
            if (m == null) return;        
            // if target line is the the first line of current element, we need to remove whole element
            boolean first = (line == m.getStart());
            if (first) {
                // mark element for deletion
                m.setDeleted(true);
                treeChanged = true;
            }
		
            int elementEnd = m.getStart() + m.getNumberOfLines() - 1;    
		
            // If the line falls in a gap outside m, m keeps its length and it and every later
            // element shift up by count.
            if (line < m.getStart() || line > elementEnd) {      
                // line lies outside this element....start shifting from this element
            } else {
                // line lies within this element
                m.setNumberOfLines(m.getNumberOfLines() - count);	
                // The containing element shrinks by count, and only the elements after it move;
                // for example, removing line 12 from an element at 10 spanning 5 lines gives 4
                // lines, and the next element's start goes from 15 to 14.
                m = m.getNext();   
            } 			
		
            while (m != null) {
                m.setStart(m.getStart() - count);
                m = m.getNext();	
            }		

            break;		

        case 5 : // element inserted
			
            // ignore multiple additions
            if (count != 1) {
                Os390editorsPlugin.getDefault().writeMsg(Level.WARNING,"*** com.ibm.ftt.ui.os390editors.Os390SolutionsContentOutlinePage#documentChanged: count(inserted) != 1; update not attempted: "+count); //$NON-NLS-1$
                return;
            } 
		
            elements = getElements();

            if (elements == null) {
                return;
            }

            // The element containing the line before the insertion grows; for example, inserting
            // line 8 into an element starting at 5 with 4 lines gives 5 lines, and a following
            // element at 9 moves to 10.
            m = findElement(line - 1, elements, lastMarkElement, line - 1 >= lastLineNum);  
            if (m == null) return;        
            // If the insertion lies before the found element, that element is not grown and is
            // shifted along with everything after it.
            if (m.getStart() <= line - 1) {
                m.setNumberOfLines(m.getNumberOfLines() + count);
                m = m.getNext();
            }
		
            while (m != null) {
                m.setStart(m.getStart() + count);
                m = m.getNext();
            }    		

            break;
    }
}

private Object[] getElements() {
    AdaptableList treeInput = (AdaptableList)getTreeViewer().getInput();

    if (treeInput == null) {
        return null;
    }

    Object[] elements = treeInput.getChildren();
    return elements;
}

/**
 * Both editor listeners are removed while the selection is forwarded so the resulting cursor move
 * or focus change does not re-sync the outline and loop back here.
 */
public void selectionChanged(SelectionChangedEvent event) {
	editorPart.getFirstLpexView().removeLpexCursorListener(this);
	/* remove focus listener to avoid loop */
	editorPart.getFirstLpexWindow().removeFocusListener(this);
	super.selectionChanged(event);
	editorPart.getFirstLpexView().addLpexCursorListener(this);
	/* add focus listener again */
	editorPart.getFirstLpexWindow().addFocusListener(this);
}

/**
 * Does nothing unless documentChanged marked an element deleted since the last refresh, and it
 * clears the flag before scheduling the work.
 */
public void refresh() {

	if ( !treeChanged ) return;	
	treeChanged = false;
	 
	/**
	 * refresh asynchronously so that the outline node contraction 
	 * and expansion gets maintained
	 */
	final TreeViewer treeViewer = getTreeViewer();
    final Os390SolutionsContentOutlinePage outlinePage = this;
    if (null != treeViewer && !treeViewer.getControl().isDisposed()){
         treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
 	        public void run() {
 		        // Rechecked inside the runnable because the control can be disposed between
 		        // scheduling and running.
 		        if (null != treeViewer && !treeViewer.getControl().isDisposed() ){		        	
 					/* Always maintain the selection */
					ISelection sel = treeViewer.getSelection();
					// Expanded elements and the selection are captured before refresh and restored
					// afterwards, since expandAll/collapseAll resets the tree state.
					Object[] objs = treeViewer.getExpandedElements();
					treeViewer.getControl().setRedraw(false);  // reduce screen updates
					// The listener is detached so restoring the selection does not move the editor
					// cursor.
					treeViewer.removeSelectionChangedListener(outlinePage);
 	                treeViewer.refresh();
 	                treeViewer.expandAll();
 	                treeViewer.collapseAll();
 		            treeViewer.setExpandedElements(objs);		            
					treeViewer.setSelection(sel,true);
			        treeViewer.addSelectionChangedListener(outlinePage);
 		    		treeViewer.getControl().setRedraw(true);
 		        }
 	        }
 	    });
    }		     
}

/**
 * Checks to see if this outline view has focus control.
 */
public boolean isFocusControl() {
    return getTreeViewer().getControl().isFocusControl();
}

public boolean isEditorSynchronized() {
    return editorSynchronized;
}

public void setEditorSynchronized(boolean editorSynchronized) {
    this.editorSynchronized = editorSynchronized;
}

public boolean isCopyBook() {
    return fileIsCopyBook;
}
}
