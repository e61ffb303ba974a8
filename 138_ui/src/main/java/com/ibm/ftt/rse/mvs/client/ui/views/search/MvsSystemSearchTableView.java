/*
 * Shows the results of an MVS remote search in a table tree and keeps them in step with remote
 * change events. The constructor replaces the default table filter with a per-column text filter
 * and installs a search-specific label provider, and the viewer's input is an
 * IHostSearchResultSet. During a search, refresh-remote events do nothing until the result set
 * reports incremental updates. After that, only a change in the result count triggers work: data
 * sets reported more than once are merged, and only the newly grown results are added to the
 * viewer. removeResult and the delete handler first edit the result set and then reset the content
 * provider's cache, so that the provider and the set agree.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreSearchResult;
import org.eclipse.rse.internal.ui.view.SystemDecoratingLabelProvider;
import org.eclipse.rse.internal.ui.view.SystemTableTreeView;
import org.eclipse.rse.internal.ui.view.SystemTableTreeViewProvider;
import org.eclipse.rse.internal.ui.view.SystemTableViewColumnManager;
import org.eclipse.rse.internal.ui.view.SystemTableViewFilter;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Table view for search results.
 */

public class MvsSystemSearchTableView extends SystemTableTreeView {

	public static final String	COPY_RIGHT	= "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Set to false after the first doUpdateItem computes the table layout, so the layout is
	 * computed only once.
	 */
	private boolean _firstRefresh = true;

	/**
	 * Set to true by initializeSorter; systemResourceChanged checks it so that a non-incremental
	 * refresh sets up the sorter only once.
	 */
	private boolean _initializedSorter = false;

	private IHostSearchResultSet resultSet;
	/**
	 * Result count seen at the last incremental refresh; a later refresh event with the same count
	 * is skipped. It starts at 0, so the first incremental refresh that has any results goes
	 * ahead.
	 */
	private int previousNumOfResults;
	/**
	 * Passed to the label provider and, on each selection, to the search-result adapter, so both
	 * use the same visual or text form.
	 */
	private boolean visualFormat;

	/**
	 * Takes the place of the default SystemTableViewFilter and holds the per-column filter strings
	 * read by getViewFilters and written by setViewFilters.
	 */
	private MvsSystemSearchTableViewFilter _viewerFilter;

	public MvsSystemSearchTableView(Tree tabletree, IHostSearchResultSet resultSet, ISystemMessageLine msgLine) {
		this(tabletree, resultSet, msgLine, false);
	}
	
	public MvsSystemSearchTableView(Tree tabletree, IHostSearchResultSet resultSet, ISystemMessageLine msgLine, boolean visualFormat) {
		super(tabletree, msgLine);
		this.resultSet = resultSet;
		this.previousNumOfResults = 0;
		this.visualFormat = visualFormat;

		// we disable deferred queries for views that will have a small number of objects. other views should
		// test for this option before using deferred queries
		_provider.disableDeferredQueries(true);

		
		SystemTableViewColumnManager columnManager = this.getColumnManager();
		// The column label provider wraps a decorating provider, so workbench label decorations
		// are applied on top of the search provider's text and icons.
		setLabelProvider(new MvsSystemSearchColumnLabelProvider(
			new SystemDecoratingLabelProvider(new MvsSystemSearchTableViewProvider(columnManager, visualFormat), 
						RSEUIPlugin.getDefault().getWorkbench().getDecoratorManager().getLabelDecorator())));

		//
		// By default, the SystemTableView contains a filter (SystemTableViewFilter)
		// being added to the system view.
		// We want to remove this one and add our own.
		ViewerFilter[] filters = this.getFilters();
		for (ViewerFilter filter : filters) {
			if (filter instanceof SystemTableViewFilter) {
				removeFilter(filter);
			}
		}


		_viewerFilter = new MvsSystemSearchTableViewFilter();
		// Only an MvsSystemSearchResultSet carries a search mode; for any other set the filter
		// keeps its own default mode.
		if (resultSet instanceof MvsSystemSearchResultSet) {
			_viewerFilter.setFilteringMode(((MvsSystemSearchResultSet)resultSet).getSearchMode());
		}
		addFilter(_viewerFilter);
	}

	/**
	 * Get the results set associated with this view.
	 * @return the associated results set
	 */
	public IHostSearchResultSet getResultSet() {
		return resultSet;
	}

	/**
	 * Handles deletion and renaming of remote resources shown in the results.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event)
	{
		int eventType = event.getEventType();
		SystemTableTreeViewProvider contentProvider = (SystemTableTreeViewProvider) getContentProvider();

		// Uses the viewer's current input rather than the resultSet field, and ignores the event
		// when the input is not a result set.
		IHostSearchResultSet resultSet = null;
		if (getInput() instanceof IHostSearchResultSet) {
			resultSet = (IHostSearchResultSet) getInput();
		}
		if (resultSet == null) {
			return;
		}

		ISystemRemoteElementAdapter adapt;

		switch (eventType) {
	
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED: // remote resource deleted
			{
				Object resource = event.getResource();
				Vector vectorDeleted = null;
				
				// The event can hold a single resource or a Vector.  This code will flip to 
				// a single entry Vector if necessary.
				if (resource instanceof Vector) {
					vectorDeleted = (Vector) resource;
					resource = vectorDeleted.elementAt(0);
				} else {
					vectorDeleted = new Vector();
					vectorDeleted.add(resource);
				}
							
				// For each deleted object, every top-level child of the result set in the same
				// subsystem is compared by absolute name. The comparison is case-sensitive only
				// when that subsystem's configuration says so. Each match is removed from the
				// result set first, then the cache is reset from the remaining results, and only
				// then is the item removed from the viewer.
				for (int d = 0; d < vectorDeleted.size(); d++) {
					Object dchild = vectorDeleted.get(d);
	
					ISystemViewElementAdapter dadapt = getViewAdapter(dchild);			
					ISubSystem dSubSystem = dadapt.getSubSystem(dchild);
					String dkey = dadapt.getAbsoluteName(dchild);
					Object[] existingKids = contentProvider.getChildren(resultSet);
					Object existingChild;
					for (int i = 0; i < existingKids.length; i++) {
						existingChild = existingKids[i];
						if (existingChild == null) continue;
						ISystemViewElementAdapter eadapt = getViewAdapter(existingChild);				
						ISubSystem eSubSystem = eadapt.getSubSystem(existingChild);
						// Determine the name and subsystem of the existing child to see if this is the child that is being changed.
						// If it is, then remove it from the table view.
						if (dSubSystem == eSubSystem) {
							String ekey = eadapt.getAbsoluteName(existingChild);
							if (ekey != null) {
								boolean matches = false;
								if (dSubSystem.getSubSystemConfiguration().isCaseSensitive())
									matches = ekey.equals(dkey);
								else 
									matches = ekey.equalsIgnoreCase(dkey);
								if (matches) {
									resultSet.removeResult(existingChild);
									// After removing item from resultSet, reset content provider's cache
									contentProvider.setCache(resultSet.getAllResults());
									remove(existingChild);
								}
							}
						}
					}
				}
			}
			break;
	
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED: // remote resource renamed
			{
				Object resource = event.getResource();
				String[] resourceOldPaths = event.getOldNames();
				ISubSystem resourceSubSystem = null;
				boolean isCaseSensitive = false;
	
				// Only MVSFileResource renames are handled here; any other renamed resource
				// returns without reaching the superclass handler.
				if (resource instanceof MVSFileResource){
					ISystemRemoteElementAdapter adapter = getRemoteAdapter(resource);
					resourceSubSystem = adapter.getSubSystem(resource);
	
					if (resourceSubSystem == null) {
						break;
					}
	
					if (contentProvider != null){					
						Object[] existingKids = contentProvider.getChildren(resultSet);
	
						for (int i = 0; i < existingKids.length; i++){
							Object child = existingKids[i];
							// A child that is the renamed object itself is simply refreshed.
							// Otherwise, a remote file in the same subsystem is refreshed when its
							// absolute name equals any of the event's old names. The break after
							// an update stops the scan at the first item that is refreshed.
							if (child == resource) {
								Widget widget = findItem(child);
								if (widget != null) {										
									update(child, null);  // Simple refresh of that element
									break;
								}
							} else if (child instanceof IRemoteFile){
								adapt = getRemoteAdapter(child);
								ISubSystem childSubSystem = adapt.getSubSystem(child);
								if (childSubSystem == resourceSubSystem){
									String childPath = adapt.getAbsoluteName(child);
	
									isCaseSensitive = resourceSubSystem.getSubSystemConfiguration().isCaseSensitive();	
									boolean matches = false;	
									for (int j=0; j < resourceOldPaths.length; j++){
										String resourceOldPath = resourceOldPaths[j];
										if (isCaseSensitive){
											matches = childPath.equals(resourceOldPath);
										} else {
											matches = childPath.equalsIgnoreCase(resourceOldPath);
										}
										
										if (matches){
											break;
										}
									}
									if (matches) {
										Widget widget = findItem(child);
										if (widget != null) {										
											update(child, null);  // Simple refresh of that element
											break;
										}	
									}
								}
							}
						}
					}
					// Leaves the switch so that a handled rename never reaches the default
					// handler.
					break;
				}
				else return;
			}
			
			default:
				super.systemRemoteResourceChanged(event);
				break;
		}
	}

	/**
	 * Computes the layout on the first update before updating the item.
	 */
	@Override
	protected void doUpdateItem(final Widget item, Object element, boolean fullRefreshIfExpanded) {
		if (_firstRefresh) {
			computeLayout(true);
			_firstRefresh = false;
		}
			
		super.doUpdateItem(item, element, fullRefreshIfExpanded);
	}	
	
	@Override
	public void systemResourceChanged(ISystemResourceChangeEvent event)
	{
		Object actualSource = event.getSource();

		switch (event.getType()) {
			case 93: // expand the selected nodes
					expandSelected();
			break;

		 	case 82: // refresh remote
		 	
		 		if (actualSource == null) {
					break;
		 		}

		 		SystemTableTreeViewProvider contentProvider = (SystemTableTreeViewProvider) getContentProvider();
		 		if (contentProvider == null) {
					break;
		 		}

				IHostSearchResultConfiguration config = null;
				
				if (actualSource instanceof IHostSearchResultSet) {
					// Walks every configuration and keeps only the last one the iterator returns.
					// If there are none, actualSource stays the result set and the event is
					// dropped by the final else branch below.
					for (Iterator kids = ((IHostSearchResultSet)actualSource).getSearchConfigurations(); kids.hasNext();) {
						actualSource = kids.next();
					}
				}

				if (actualSource instanceof IHostSearchResultConfiguration) {
					config = (IHostSearchResultConfiguration) actualSource;
				} else if (actualSource instanceof MVSFileResource) {
					contentProvider.flushCache();
					internalRefresh(actualSource);
					break;
				} else {
					break;
				}
				IHostSearchResultSet resultSet = config.getParentResultSet();
				if (resultSet instanceof MvsSystemSearchResultSet) {
					// While the set is not in incremental-update mode, the sorter is set up once
					// and nothing is shown. In incremental mode, work goes ahead only when
					// countResults differs from the last count: counts of 10 then 10 are skipped,
					// while 10 then 14 continue.
					if (!((MvsSystemSearchResultSet)resultSet).isIncrementarUpdate()) {
						// make sure that sorting is activated on the rif viewer
						if (!_initializedSorter) {
							initializeSorter();
							((MvsSystemSearchResultSet)resultSet).setNeedUpdateLater(false);
						}
						// don't display while search is running
						break;
					} else {
						int numOfResults = ((MvsSystemSearchResultSet)resultSet).countResults();
						if (numOfResults == previousNumOfResults) {
							break;
						}
						previousNumOfResults = numOfResults;
					}
				}	
				// Only the result set that is this view's input is redrawn; other sets just have
				// their UI-refresh flag cleared below.
				if (resultSet == getInput()) {
					String currentAbsPath;
					// Groups MVSFileResource results by absolute path, ignoring repeats of the
					// same object, to find data sets that were reported more than once.
					Map<MVSFileResource, String> absPathMap = new HashMap<MVSFileResource,String>();
					List<MVSFileResource> rscs;
					Map<String,List<MVSFileResource>> resourceListMap = new HashMap<String, List<MVSFileResource>>();
					
					for (Object obj : resultSet.getAllResults()) {
						if (obj instanceof MVSFileResource) {
							MVSFileResource current = (MVSFileResource)obj;
							currentAbsPath = current.getAbsolutePath();
							if (resourceListMap.containsKey(currentAbsPath)) {
								rscs = resourceListMap.get(currentAbsPath);
								if (!rscs.contains(current)) {
									rscs.add(current);
								}
							} else {
								rscs = new ArrayList<MVSFileResource>();
								resourceListMap.put(currentAbsPath,rscs);
								rscs.add(current);
							}
							absPathMap.put(current,currentAbsPath);
						}
					}
					MVSFileResource last;
					// For each path seen more than once, the children of every entry are gathered
					// in order and become the contents of the last entry, and the earlier entries
					// are removed from the result set. For example, A1 with [m1] and A2 with [m2]
					// at the same path leave only A2, holding [m1, m2].
					for (List<MVSFileResource> rscs_ : resourceListMap.values()) {
						if (rscs_.size()>1) {
							List<Object> results = new ArrayList<Object>();
							last = rscs_.get(rscs_.size()-1);
							for (MVSFileResource mvsRes : rscs_) {
								results.addAll(Arrays.asList(contentProvider.getChildren(mvsRes)));
								if (mvsRes != last) {
									removeResult(resultSet,mvsRes);
								} else {
									last.setContents(RemoteSearchResultsContentsType.getInstance(), config.getSearchString().getTextString(),results.toArray());
								}
							}
						}
					}
					
					// avoid recreating the entire table when it 
					// is not necessary to do so
					Object[] previousResults = contentProvider.getCachedObjects(resultSet);
					Object[] newResults = resultSet.getAllResults();
					int newSize = newResults.length;
					// With nothing cached yet and results now present, the whole table is rebuilt
					// once instead of adding items.
					if ((previousResults == null || previousResults.length == 0) && newResults.length != 0) {
						contentProvider.flushCache();
						refresh(getInput());
					} else if (previousResults != null) {
						// Only growth is handled here; a result list of equal or smaller size
						// changes nothing. The delta takes each result at a position past the old
						// length, or where the old cache held null. For example, 3 cached and 5
						// new results give a delta of new[3] and new[4].
						int deltaSize = newSize - previousResults.length;
						if (deltaSize > 0) {
							Object[] delta = new Object[deltaSize];
							int i,d;
							Object pobj,nobj;
							for (i=0,d=0; i < newSize; i++) {
								nobj = newResults[i];
								if (previousResults.length >i) {
									pobj = previousResults[i];
									if (pobj == null) {
										delta[d++] = nobj;
									}
								} else {
									delta[d++] = nobj;
								}
							}
							// The provider's cache and its per-set cached objects are both updated
							// before adding, so the next event compares against this result list.
							contentProvider.setCache(newResults);
							contentProvider.setCachedObjects(resultSet, newResults);
							// for large deltas refresh the whole input instead of adding the items
							if (delta.length > 2000) {
								internalRefresh(getInput());
							} else {
								add(getInput(),delta);
							}
						}
					}
					if (resultSet instanceof MvsSystemSearchResultSet) {
						((MvsSystemSearchResultSet)resultSet).setNeedUpdateLater(false);
					}
				} 
				// Cleared for any MvsSystemSearchResultSet that reaches this point, whether or not
				// it is the view's input.
				if (resultSet instanceof MvsSystemSearchResultSet) {
					((MvsSystemSearchResultSet)resultSet).setUIRefreshRequested(false);
				}
			break;

			default:
				super.systemResourceChanged(event);
			break;
		}
	}

	/**
	 * Removes a result from the search configurations of the given result set
	 * and resets the content provider's cache.
	 * @param set related to the target result to remove
	 * @param result to remove from the resultset
	 */
	public void removeResult(IHostSearchResultSet set, Object result) {

	    IHostSearchResultConfiguration config;
		boolean foundIt = false;
	    Iterator iter;
	    List<Object> newCache = new ArrayList<Object>();
	    SystemTableTreeViewProvider contentProvider = null;
	
	    // Each configuration first tries to remove the result directly. A drop in its size marks
	    // the result as found, which also skips the parent scan for this configuration and every
	    // later one.
	    iter = set.getSearchConfigurations();
	    while (iter.hasNext()) {
		    config = (IHostSearchResultConfiguration)iter.next();
		    int initialSize = config.getResultsSize();
		    contentProvider = (SystemTableTreeViewProvider)getContentProvider();
		    // The first search will get it if it can
		    ((MvsSearchResultConfigurationImpl)config).removeResult(result, false);
		    if (config.getResultsSize() < initialSize) {
		    	foundIt = true;
		    }
	    	Object[] allResults = contentProvider.getChildren(set); 
	    	// Otherwise the top-level results are scanned for the data set whose name equals the
	    	// name of the result's parent. That data set is removed when the result is its only
	    	// child; if not, its children are rebuilt without the result.
	    	for (int jj=0; jj<allResults.length && !foundIt; jj++) {
				Object obj = allResults[jj];
				// remove the parent data set if the result is its only child
				if (result instanceof MVSFileResource && obj instanceof MVSFileResource &&
						((MVSFileResource)result).getParentRemoteFile() != null &&
						((MVSFileResource)result).getParentRemoteFile().getName()
						.equals(((MVSFileResource)obj).getName())){
					Object[] oldChildren = contentProvider.getChildren(obj);
					if (oldChildren.length == 1) {
						((MvsSearchResultConfigurationImpl)config).removeResult(obj, false);
					}
					else {
						// offset becomes -1 once the result has been passed, so the later children
						// move down one slot: [a, b, c] without b gives [a, c].
						Object[] newChildren = new Object[oldChildren.length -1];
						int offset = 0;
						for (int ii=0; ii < oldChildren.length; ii++){
							if (oldChildren[ii].equals(result)) {
					    		offset = -1;
					    		foundIt = true;
							} else {
					    		newChildren[ii+offset] = oldChildren[ii];
							}
						}
						((MVSFileResource)obj).setCachedChildren(this, newChildren);
					}
				}
				// remove the parent data set if the result is its only child
				if (result instanceof DStoreSearchResult && obj instanceof MVSFileResource &&
						((MVSFileResource)((DStoreSearchResult)result).getParent()).getName()
						.equals(((MVSFileResource)obj).getName())){
					// Same as the branch above, but for a DStoreSearchResult. Here the rebuilt
					// children are stored as search-result contents under the configuration's
					// search string, not as cached children.
					Object[] oldChildren = contentProvider.getChildren(obj);
					if (oldChildren.length == 1) {
						((MvsSearchResultConfigurationImpl)config).removeResult(obj, false);
					} else {
						Object[] newChildren = new Object[oldChildren.length -1];
						int offset = 0;
						for (int ii=0; ii < oldChildren.length; ii++){
							if (oldChildren[ii].equals(result)) {
					    		offset = -1;
					    		foundIt = true;
							} else {
					    		newChildren[ii+offset] = oldChildren[ii];
							}
						}
						
						((MVSFileResource)obj).setContents(RemoteSearchResultsContentsType.getInstance(),config.getSearchString().getTextString(),newChildren);
					}
				}
	    	}
		    // Each configuration's remaining results are appended, so the final cache is the union
		    // of all configurations in iterator order.
		    Object[] results2 = config.getResults();
		    for (int ii=0; ii< results2.length; ii++) {
		    	newCache.add(results2[ii]);
		    }
	    }
	    // contentProvider is assigned only inside the loop, so a set without configurations leaves
	    // the cache as it was.
	    if (contentProvider != null) {
		    contentProvider.setCache(newCache.toArray());
	    }
	    return;
	}
		
	/**
	 * Expand the selected nodes
	 */
	public void expandSelected() {
		TreeItem[] currentRoots = ((Tree)getControl()).getSelection();

		if(currentRoots==null || currentRoots.length<=0)
			return;

		int idx = 0;
		// Children are created for a collapsed item before it is expanded, so the expanded item
		// has rows to show.
		while(idx < currentRoots.length) {
			if(!currentRoots[idx].getExpanded()){
				createChildren(currentRoots[idx]);
			}

			currentRoots[idx].setExpanded(true);
			idx++;
		}
	}
	
	/**
 	 * Return the parent of the given element. Called when building trees.
	 */
	protected Object getParentForContent(Object element) {
		return getViewAdapter(element).getParent(element);
	}

	/**
	 * Key presses are ignored.
	 */
	protected void handleKeyPressed(KeyEvent event) {
	}

	/**
	 * Overridden so we can set the visual/text search flag.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection sel = (IStructuredSelection)event.getSelection();
		Object firstSelection = sel.getFirstElement();
		if (firstSelection == null) {
			return;
		}
		// The visual flag is set on the adapter before the superclass handles the selection.
		ISystemViewElementAdapter adapter = getViewAdapter(firstSelection);
		if (adapter != null && adapter instanceof MvsSystemViewRemoteSearchResultAdapter ) {
			((MvsSystemViewRemoteSearchResultAdapter)adapter).setVisualSearch(visualFormat);
		}
		super.selectionChanged(event);
	}
	
	public String[] getViewFilters() {
		return _viewerFilter.getFilters();
	}

	@Override
	public void setViewFilters(String[] filter) {
		// Compares array references, so passing the same array instance again does not refresh.
		// refresh(false) filters the rows again without updating their labels.
		if (_viewerFilter.getFilters() != filter) {
			_viewerFilter.setFilters(filter);
			refresh(false);
		}
	}

	/**
	 * Marks the sorter as initialized even when the viewer already has one; a new
	 * MvsSystemSearchTableViewSorter is installed only when there is no sorter.
	 */
	public void initializeSorter() {
		_initializedSorter = true;
		final ViewerSorter sorter = getSorter();
		if(sorter == null){
			setSorter(new MvsSystemSearchTableViewSorter(0, this, this.getColumnManager()));
		}
	}

}
