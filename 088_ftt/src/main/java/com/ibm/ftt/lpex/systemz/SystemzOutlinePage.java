package com.ibm.ftt.lpex.systemz;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;

import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Outline page that hands every page call to the first outline page a contributor supplies, and
 * falls back to the standard content outline behaviour only when no contributor supplies one.
 */
public class SystemzOutlinePage extends ContentOutlinePage implements IContentOutlinePage
{
    private Vector<?> _contributors;
    private IContentOutlinePage _outlinePage;
    private Composite _parent;
    private LpexParser _parser;
    private IContentOutlinePage _oldOutlinePage;
    private LpexView _view;
    private LpexViewAdapter _viewListener;
  
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public SystemzOutlinePage(SystemzLpex lpex, Vector<?> contributors)
    {
        _contributors = contributors;
        // Resolved once here; after this it changes only when reset runs on a parser change.
        _outlinePage = getOutlinePage();
        if (lpex.getActiveLpexView() != null)
        {
            _parser = lpex.getActiveLpexView().parser();
    	    // The listener is attached only when a view is active, so with no active view the
    	    // outline is never rebuilt for a parser change.
    	    _view = lpex.getActiveLpexView();
    	    _view.addLpexViewListener(_viewListener = new LpexViewAdapter()
            {
                public void updateProfile(LpexView lpexView)
    	    	{
    	    		// rebuild the outline when the view switches to a different parser
    	    		if (_parser != null && !lpexView.parser().getClass().equals(_parser.getClass()))
    	    		{
    	    			cleanup();
    	    			reset(lpexView);
    	    		}
    	    	}
    	    	
    	    	public void disposed(LpexView lpexView)
    	    	{
    	    		// Detaches itself when the view goes away, so the view no longer holds this
    	    		// listener after disposal.
    	    		lpexView.removeLpexViewListener(this);
    	    	}
            });
        }
    }
    
    /**
     * Returns the first non-null adapter in contributor order, or null when there are no
     * contributors or none adapts. A contributor that throws is logged and skipped, and the search
     * goes on with the next one.
     */
    private IContentOutlinePage getOutlinePage()
    {
        IContentOutlinePage outlinePage = null;
        for (int i = 0; outlinePage == null && i < _contributors.size(); i++)
        {
            try
            {
                outlinePage = (IContentOutlinePage)(((ISystemzLpexContributor)_contributors.elementAt(i)).getAdapter(IContentOutlinePage.class));
            }
            catch (Exception e)
            {
                LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, "com.ibm.ftt.lpex.systemz");
            }
        }
        return outlinePage;
    }
    
	public void createControl(Composite parent) {
		_parent = parent;
		// The ISystemzLpexContributor has an IContentOutlinePage so call its createControl,
		// else we need to call the super.createControl.
		if (_outlinePage != null)
		    _outlinePage.createControl(parent);
		else
			super.createControl(parent);
	}
	
	public void dispose() {
		if (_view != null) {
			_view.removeLpexViewListener(_viewListener);
			_view = null;
		}
		// dispose the embedded outline page when the ISystemzLpexContributor has an IContentOutlinePage
		if (_outlinePage != null) {
			_outlinePage.dispose();
		}
	}

	public Control getControl() {
		// the outlinePage will have the control if the ISystemzLpexContributor has an IContentOutlinePage,
		// else it should call the super.getControl() 
		if (_outlinePage != null) {
			return _outlinePage.getControl();
		}
		return super.getControl();
	}
	
	public void setActionBars(IActionBars actionBars) {
		// let the ISystemzLpexContributor who has the IContentOutlinePage do its job
		// else call the super.setActionBars(actionBars)
		if (_outlinePage != null) {
			// we have a contributor
			_outlinePage.setActionBars(actionBars);
		} else {
			super.setActionBars(actionBars);
		}
	}
	
	public void setFocus() {
		// the focus will be on the outlinePage if the ISystemzLpexContributor has an IContentOutlinePage,
		// else it should call the super.setFocus() 
		if (_outlinePage != null) {
			_outlinePage.setFocus();
		} else {
			super.setFocus();
		}
	}
	
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// if the ISystemzLpexContributor has an IContentOutlinePage,
		// then let the outlinePage add itself as a listener,
		// else call the
		// super.addSelectionChangedListener(listener)
		if (_outlinePage != null) {
			_outlinePage.addSelectionChangedListener(listener);
		} else {
			super.addSelectionChangedListener(listener);
		}
	}

	public ISelection getSelection() {
		// if the ISystemzLpexContributor has an IContentOutlinePage,
		// return the outlinePage.getSelection()
		// else return the superclass's call
		if (_outlinePage != null) {
			return _outlinePage.getSelection();
		}
		return super.getSelection();
	}

	
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		// if the outlinePage is there
		// let it remove the listener
		// else call the superclass
		if (_outlinePage != null) {
			_outlinePage.removeSelectionChangedListener(listener);
		} else {
			super.removeSelectionChangedListener(listener);
		}
	}
	
	public void setSelection(ISelection selection) {
		// if there is an outlinePage then let it setSelection
		// else call the superclass setSelection
		if (_outlinePage != null) {
			_outlinePage.setSelection(selection);
		} else {
			super.setSelection(selection);
		}
	}
	
	public void init(IPageSite pageSite) {
		// if the ISystemzLpexContributor has an IContentOutlinePage,
		// and if it's a Page object then let it init itself
		if (_outlinePage instanceof Page) {
			((Page)_outlinePage).init(pageSite);
		}
		// the site set here will allow us to refer to the IWorkbenchPart AND the IWorkbenchPartSite 
		super.init(pageSite);
	}
	
	public void selectionChanged(SelectionChangedEvent event)	{
		// if the outlinePage is there, then let it do the selectionChanged behavior
		// else call the super behavior
		if (_outlinePage instanceof ContentOutlinePage) {
			((ContentOutlinePage)_outlinePage).selectionChanged(event);
		} else {
			super.selectionChanged(event);
		}
	}

	public IContentOutlinePage getEmbeddedOutlinePage() {
		return _outlinePage;
		
	}

	/**
	 * Runs only while the embedded page still has a live control. It empties the shared action
	 * bars so the next page can fill them, and keeps the old page to be disposed later by reset.
	 * Clearing _parser here means updateProfile will not trigger a second rebuild until reset
	 * assigns a new parser.
	 */
	public void cleanup()
	{
		if (_outlinePage != null && _outlinePage.getControl() != null && !_outlinePage.getControl().isDisposed())
		{
		    IActionBars bars = getSite().getActionBars();
		    bars.getToolBarManager().removeAll();
		    bars.getToolBarManager().update(false);
		    bars.getMenuManager().removeAll();
		    bars.getMenuManager().update();
		    bars.getStatusLineManager().removeAll();
		    bars.getStatusLineManager().update(false);
			_oldOutlinePage = _outlinePage;
			_parser = null;
		}
	}
	
	public void reset(LpexView view)
	{
		// The order matters. The new page is initialised and its control is created before the old
		// page is disposed, so the parent is never left without a control to show.
		_outlinePage = getOutlinePage();
	    // A page whose control already exists has been initialised already, so init is skipped for
	    // it.
	    if (_outlinePage instanceof Page && _outlinePage.getControl() == null)
	    	((Page)_outlinePage).init(getSite());
    	createControl(_parent);
    	if (_oldOutlinePage != null)
    	{
    		// This is disposed only after the replacement control exists in the same parent.
    		_oldOutlinePage.dispose();
    		_oldOutlinePage = null;
    	}
    	if (_parent instanceof PageBook)
    	{
            Control control = getControl();
    	    // With no embedded page, getControl falls back to the superclass control, so this
    	    // check guards a fallback control that may already be disposed.
    	    if (!control.isDisposed())
    	    	((PageBook)_parent).showPage(control);
    	}
	    // Records the new parser so later profile updates are compared against it.
	    _parser = view.parser();
        if (getSite() != null)
        {
            IActionBars bars = getSite().getActionBars();
            if (bars != null)
            {
                // Forces the bars to refresh, because cleanup emptied them and the new page has
                // just contributed its items.
                bars.getToolBarManager().update(true);
                bars.getMenuManager().update();
                bars.getStatusLineManager().update(true);
            }
        }
	    if (_parent != null)
	        _parent.layout(true);
	}

}
