/*
 * Keeps a single shared list of history elements and the listeners that display them. It also
 * listens to editors itself: a FormattedDataEditor reporting PROP_USAGE_HISTORY becomes a new
 * time-stamped element. Every add, remove and clear then calls propertyChanged with the list as
 * source and id 2069, and because the list is not an editor that call is forwarded to each
 * registered listener.
 */
package com.ibm.ftt.dataeditor.ui.providers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.ui.IPropertyListener;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

/*
 * Class for managing elements in the history view
 * 
 *
 */
@Deprecated
public class HistoryViewManager implements IPropertyListener {
	
	/**
	 * Created lazily on first request. Every caller of getFMIHistoryViewManager shares this one
	 * instance and its list.
	 */
	private static HistoryViewManager manager;
	private List<HistoryViewElement> elements = new ArrayList<HistoryViewElement>();
	private java.util.List<IPropertyListener> listeners = new ArrayList<IPropertyListener>();
    
	private HistoryViewManager(){}
	
	public static HistoryViewManager getFMIHistoryViewManager(){
		if (manager == null){
			manager = new HistoryViewManager();
		}
		return manager;
	}
	
	public void addHistoryElement(HistoryViewElement element){
		// An empty list is swapped for a fresh one, so a list obtained earlier from getElements no
		// longer tracks later additions.
		if (elements == null || elements.size() == 0){
			elements = new ArrayList<HistoryViewElement>();
	    } 
		// exists removes an entry with the same data set, template and system, so re-adding one
		// moves it to the end with the new time stamp instead of duplicating it.
		if (!exists(element))
			elements.add(element);
		propertyChanged(elements, 2069);
	}
	
	public void removeHistoryElement(HistoryViewElement element){
		if (elements == null || elements.size() == 0){
			elements = new ArrayList<HistoryViewElement>();
	    } 
		if (exists(element))
			elements.remove(element);
		propertyChanged(elements, 2069);
	}
	
	/**
	 * Returns the live list, not a copy, so clearHistory and callers share it.
	 */
	public List<HistoryViewElement> getElements(){
		return elements;
	}
    
	public void propertyChanged(Object source, int propId) {
		if (source instanceof FormattedDataEditor) {
			// an opened editor reports its use: its data set, template and system make an element
			if (propId == FormattedDataEditor.PROP_USAGE_HISTORY)
				addHistoryElement(new HistoryViewElement(((FormattedDataEditor) source).getZosResource().getResourceIdentifier(),
						(FormattedDataEditor) source, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))); //$NON-NLS-1$
			return;
		}
		// Non-editor sources, including this manager's own change notices, are passed on to every
		// listener in registration order.
		for (IPropertyListener listener : listeners)
		  listener.propertyChanged(source, propId);
	}
	
	public void addPropertyListener(IPropertyListener listener){
		if (listeners == null){
			listeners = new ArrayList<IPropertyListener>();
		}
		listeners.add(listener);
	}	

	// Removes a matching element if present; always reports it as absent
	protected boolean exists(HistoryViewElement element){
	  for (HistoryViewElement e : elements){
		  if (e.getDatasetName().equals(element.getDatasetName()) && 
			  e.getTemplateName().equals(element.getTemplateName()) &&
			  e.getSystemName().equals(element.getSystemName())){
			  elements.remove(e);
			  return false;
		  }
	  }
	  return false;
	}
	
	/**
	 * Clears in place, then notifies the listeners just as add and remove do.
	 */
	public void clearHistory(){
		getElements().clear();
		propertyChanged(elements, 2069);
	}
}
