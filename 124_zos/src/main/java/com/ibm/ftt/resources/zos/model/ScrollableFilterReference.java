/*
 * Adapts one RSE filter reference to paged display by wrapping a subsystem that holds the shared
 * scroll state. Most setters and isRefreshing forward to that subsystem, while the page size, the
 * two place holders and the name-sort flag are kept per filter. A refresh marks the filter stale
 * and copies this filter's page size and sort flag into the subsystem. It then fires a refresh
 * event and an optional expand event, either straight to a given SystemView or through the UI
 * event broker. Per-filter page size and locate history persist in the subsystem's property set,
 * under keys built from the filter's absolute name, and preference changes reach this object only
 * after listenPreferenceChange registers it.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.core.IPreferenceChangeListener;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.ui.model.SystemResourceChangeEventUI;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;

public class ScrollableFilterReference implements IScrollable,  IPropertyChangeListener, IMVSConstants {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved. " +
          " US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
          " by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Holds the shared scroll flags; getSubSystem casts it to ISubSystem, so it must be one as well.
   */
  private IScrollable subsystem;
  
  private SystemFilterReference systemFilterReference;
  
  /**
   * Slot 0 is PLACE_HOLDER_TOP and slot 1 is PLACE_HOLDER_BOTTOM; a null slot means that end has
   * no place holder.
   */
  private PlaceHolder[] placeHolders = new PlaceHolder[2];
  
  /**
   * Size of the last retrieve; zero makes getPageSize fall back to the stored property or the
   * preference.
   */
  int pageSize = 0;
  
  /**
   * Keeps listenPreferenceChange from registering the listeners more than once.
   */
  private boolean listening = false;
  
  private boolean sortByName = false;

  public ScrollableFilterReference(IScrollable subsystem, SystemFilterReference systemFilterReference) {
    this.subsystem = subsystem;
    this.systemFilterReference = systemFilterReference;
  }

  public SystemFilterReference getSystemFilterReference() {
    return systemFilterReference;
  }

  public void fireRefresh(boolean expand) {
    fireRefresh(expand,false);
  }

  /**
   * The subsystem is shared, so this filter's page size and sort flag must be copied into it
   * before the refresh event makes it fetch again.
   */
  public void fireRefresh(boolean expand, boolean navigate) {
    setRefreshing(true);
    systemFilterReference.markStale(true);
    subsystem.setCurrentPageSize(getPageSize());
    subsystem.setSortByName(sortByName);
    // 85 = refresh contents, 93 = expand
    fire(systemFilterReference, 85, null);
    if (expand) fire("dummy", 93, null);
  }

  /**
   * Same steps as the two-argument form, but the events can go to targetViewer alone.
   */
  public void fireRefresh(boolean expand, boolean navigate, Viewer targetViewer) {
    setRefreshing(true);
    systemFilterReference.markStale(true);
    subsystem.setCurrentPageSize(getPageSize());
    subsystem.setSortByName(sortByName);
    
    fire(systemFilterReference, 85, null, targetViewer);
    if (expand) fire("dummy", 93, null,targetViewer);
  }

  /**
   * The select event is fired from a background job, so the caller does not wait for the
   * selection.
   */
  public void fireSelect(Object resource) {
    final Object fTarget = resource;
    Job job = new Job(ZOSResourcesResources.SELECT_EVENT_JOB) {
      protected IStatus run(IProgressMonitor monitor) {
        // 100 = select
        ScrollableFilterReference.this.fire(fTarget, 100, null);
        return Status.OK_STATUS;
      }
    };
    job.schedule();
  }
  
  private void fire(Object object, int eventType, Object aggregateObject) {
    SystemResourceChangeEvent relatedChange = new SystemResourceChangeEvent(object, eventType, aggregateObject);
    SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(relatedChange));
  }

  /**
   * A SystemView target gets the event directly; any other viewer, or null, goes through the
   * broker with the viewer recorded as originator.
   */
  private void fire(Object object, int eventType, Object aggregateObject, Viewer targetViewer) {
    SystemResourceChangeEventUI relatedChange = new SystemResourceChangeEventUI(object, eventType, aggregateObject);
    relatedChange.setOriginatingViewer(targetViewer);
    if (targetViewer!=null && targetViewer instanceof SystemView)
    	{
    	 ((SystemView)targetViewer).systemResourceChanged(relatedChange);
    	}
    else 
    	{
    		 SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(relatedChange));
    	}
  }
  
  public int getCurrentPageSize() {
    return pageSize;
  }
  
  /**
   * A nonzero current size wins, then the filter's own stored property, then the global
   * preference. For example, current 0 with property "200" gives 200, and current 0 with no
   * property gives the preference value. A non-numeric property makes parseInt throw
   * NumberFormatException.
   */
  public int getPageSize() {
    int pageSize = getCurrentPageSize();
    if (pageSize==0) {
      String pageSizeStr = getPageSizeProperty();
      if (pageSizeStr == null) {
        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        pageSize = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size");
      }
      else {
        pageSize = Integer.parseInt(pageSizeStr);
      }
    }
    return pageSize;
  }
  
  /**
   * Reads from the subsystem's mvs.filter.properties set, creating that set if it is absent;
   * returns null when this filter has no size of its own.
   */
  public String getPageSizeProperty() {
    // formatting and converting property interface to this resource
    ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);
    String key = "id_pagesize@" + adapter.getAbsoluteName(systemFilterReference);
    ISubSystem ss = getSubSystem();
    IPropertySet ps = ss.getPropertySet("mvs.filter.properties");
    if (ps == null) ps = ss.createPropertySet("mvs.filter.properties");
    return ps.getPropertyValue(key);
  }

  public void setPageSizeProperty(String pageSize) {
    // formatting and converting property interface to this resource
    ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);
    String key = "id_pagesize@" + adapter.getAbsoluteName(systemFilterReference);
    ISubSystem ss = getSubSystem();
    IPropertySet ps = ss.getPropertySet("mvs.filter.properties");
    if (ps == null) ps = ss.createPropertySet("mvs.filter.properties");
    // The string is stored as given; getPageSize later parses it with Integer.parseInt.
    ps.addProperty(key, pageSize);
    ss.commit();
  }

  /**
   * Returns null when that end has no place holder; an index other than 0 or 1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public PlaceHolder getPlaceHolder(int whichPlaceholder) {
    return placeHolders[whichPlaceholder];
  }

  /**
   * State set through this class is held by the subsystem, so this getter and the matching ones
   * below are not supported here.
   */
  public String getStartShownName() {
    throw new UnsupportedOperationException();
  }

  public int getStartShownType() {
    throw new UnsupportedOperationException();
  }

  public boolean isBackward() {
    throw new UnsupportedOperationException();
  }

  public boolean isLocate() {
    throw new UnsupportedOperationException();
  }

  public boolean isResize() {
    throw new UnsupportedOperationException();
  }

  public boolean isSelect() {
    throw new UnsupportedOperationException();
  }

  /**
   * A disconnected subsystem counts as not refreshing, which also ends waitForRefresh.
   */
  public boolean isRefreshing() {
    if (!getSubSystem().isConnected()) return false;
    return subsystem.isRefreshing();
  }

  /** Listen for a preference page change. */
  public void listenPreferenceChange(IPreferenceStore store) {
    if (!listening) {
      listening = true;

      ISubSystem subSystem = getSubSystem();
      // Without IPreferenceChangeListener on the subsystem nothing is registered, yet listening
      // stays true, so no later call retries.
      if (subSystem instanceof IPreferenceChangeListener) {
        ((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store, "com.ibm.ftt.rse.mvs.preferences.mvs.page.size");
        ((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store, "com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse");
      }
    }
  }
  
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.page.size")) {
      pageSizePropertyChange(event);
    }
    else if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse")) {
      sortOrderPropertyChange(event);
    }
  }

  /**
   * Reacts to a change of the global page size preference and refreshes only when this filter's
   * paging is affected.
   */
  private void pageSizePropertyChange(PropertyChangeEvent event) {
    // verify if page size is affected
    int oldSize = (Integer)event.getOldValue();
    String pageSizeStr = getPageSizeProperty();
    // A filter whose own size differs from the old preference is not affected. For example,
    // property 100 with old preference 50 returns at once, while property 50 with old preference
    // 50 goes on.
    if (pageSizeStr != null) {
      int pageSize = Integer.parseInt(pageSizeStr);
      if (pageSize != oldSize) return;
    }
    // Zero makes getPageSize derive the size again on the next refresh.
    setCurrentPageSize(0);
    PlaceHolder placeHolderTop = getPlaceHolder(IScrollable.PLACE_HOLDER_TOP);
    PlaceHolder placeHolderBottom = getPlaceHolder(IScrollable.PLACE_HOLDER_BOTTOM);
    // With neither place holder set and a size that does not shrink, no refresh is fired. For
    // example, 50 to 100 returns here, while 100 to 50 goes on.
    if (placeHolderTop==null && placeHolderBottom==null) {
      int newSize = (Integer)event.getNewValue();
      if (newSize >= oldSize) return;
    }
    // Restarts at the top place holder's node, or at an empty name with type 2 (file) when there
    // is none. The refresh is asked to read from cache and to locate that node.
    String startShownName = (placeHolderTop != null ? placeHolderTop.getNodeName() : "");
    int startShownType = (placeHolderTop != null ? placeHolderTop.getNodeType() : 2);
    setStartShownName(startShownName);
    setStartShownType(startShownType);
    setLocate(true);
    setUseCache(true);
    fireRefresh(false, true);
  }

  private void sortOrderPropertyChange(PropertyChangeEvent event) {
    // The new order replaces a name order taken from the old preference or a locate.
    sortByName = false;
    // Refreshing is cleared right after the events fire; the page-size path leaves it set.
    fireRefresh(false);
    setRefreshing(false);
  }

  public void setBackward(boolean backward) {
    subsystem.setBackward(backward);
  }

  public void setCurrentPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setLocate(boolean isLocate) {
    subsystem.setLocate(isLocate);
  }

  public void setPlaceHolder(int whichPlaceholder, PlaceHolder placeholder) {
    placeHolders[whichPlaceholder] = placeholder;
  }

  public void setRefreshing(boolean refreshing) {
    subsystem.setRefreshing(refreshing);
  }

  public void setResize(boolean resize) {
    subsystem.setResize(resize);
  }

  public void setSelect(boolean isSelect) {
    subsystem.setSelect(isSelect);
  }

  public void setStartShownName(String startShownName) {
    subsystem.setStartShownName(startShownName);
  }

  public void setStartShownType(int startShownType) {
    subsystem.setStartShownType(startShownType);
  }

  public void setUseCache(boolean useCache) {
    subsystem.setUseCache(useCache);
  }

  public boolean useCache() {
    throw new UnsupportedOperationException();
  }

  /**
   * Loops while isRefreshing is true. While connected, it dispatches pending events of the current
   * display between checks. Off the UI thread Display.getCurrent is null, so the loop only polls.
   */
  public void waitForRefresh() {
    while (isRefreshing()) {

      if (getSubSystem().isConnected()) {
        Display display = Display.getCurrent();
        while (display!=null && display.readAndDispatch()) {}
      }
    }
  }

	/**
	 * Keeps up to five names, most recent first, stored as one string with each name followed by a
	 * semicolon; a name equal ignoring case is removed before the new one goes in front. For
	 * example, "A;B;C;D;E;" plus "c" gives "c;A;B;D;E;", and plus "F" gives "F;A;B;C;D;".
	 */
	public void addLocateHistory(String newHistory) {
	    // formatting and converting property interface to this resource
	    ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);
	    String key = "id_locatehistory@" + adapter.getAbsoluteName(systemFilterReference);
	    ISubSystem ss = getSubSystem();
	    IPropertySet ps = ss.getPropertySet("mvs.filter.properties");
	    if (ps == null) ps = ss.createPropertySet("mvs.filter.properties");
	    String historyStr = ps.getPropertyValue(key);
	    List<String> histories = new LinkedList<String>();
	    if (historyStr != null) {
	      StringTokenizer st = new StringTokenizer(historyStr, ";");
	      while(st.hasMoreTokens()) {
	        String history = st.nextToken();
	        if (!history.equalsIgnoreCase(newHistory)) histories.add(history);
	      }
	    }
	    histories.add(0, newHistory);
	    if (histories.size() > 5) histories.remove(5);
	    StringBuffer sb = new StringBuffer();
	    for (String history : histories) {
	      sb.append(history);
	      sb.append(";");
	    }
	    ps.addProperty(key, sb.toString());
	    ss.commit();		
	}

  public String getEncoding() {
    return subsystem.getEncoding();
  }

	/**
	 * Returns an empty array when nothing is stored; StringTokenizer skips the trailing semicolon
	 * and any empty tokens, so "F;A;" gives F and A.
	 */
	public String[] getLocateHistory() {
	    // formatting and converting property interface to this resource
	    ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) systemFilterReference.getAdapter(ISystemViewElementAdapter.class);
	    String key = "id_locatehistory@" + adapter.getAbsoluteName(systemFilterReference);
	    ISubSystem ss = getSubSystem();
	    IPropertySet ps = ss.getPropertySet("mvs.filter.properties");
	    if (ps == null) ps = ss.createPropertySet("mvs.filter.properties");
	    String history = ps.getPropertyValue(key);
	    if (history == null) return new String[0];
	    StringTokenizer st = new StringTokenizer(history, ";");
	    List<String> histories = new LinkedList<String>();
	    while(st.hasMoreTokens()) histories.add(st.nextToken());
	    return histories.toArray(new String[histories.size()]);	
	}

	public IInputValidator getNameValidator() {
		return subsystem.getNameValidator();
	}

  /**
   * Throws ClassCastException when the wrapped scrollable is not an ISubSystem.
   */
  public ISubSystem getSubSystem() {
    return (ISubSystem)subsystem;
  }

  public boolean isSortByName() {
    // Once true, the flag stays true here; only setSortByName or a change of the sort order
    // preference can clear it.
    if (!sortByName) {
      IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
      String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse");
      // Only the exact preference value "name" turns the flag on.
      if (sortOrder.equals("name")) sortByName = true;
    }
    return sortByName;
  }

  public void setSortByName(boolean sortByName) {
    this.sortByName = sortByName;
  }

  public int getLocateType() {
    return 2;
  }
}
