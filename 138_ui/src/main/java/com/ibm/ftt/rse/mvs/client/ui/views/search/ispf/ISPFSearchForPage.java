/*
 * Provides a search dialog page that collects a search string, a target system, and either typed
 * data set names or a selection of filters and data sets, then starts a background content search.
 * createControl builds the widgets and ends by calling init. init fills the history lists and the
 * connection list, and uses the workbench selection either to restore a stored query or to derive
 * the data set text or tree selection. Most widget changes call validate, which merges four checks
 * into a single enabled state for the container's perform button and one status message.
 * performAction stores the histories, packs the inputs into dialog settings and search data, opens
 * the result view and schedules an ISPFSearchForJob; createISPFSearchJob rebuilds such a job from
 * stored settings. setContainer must run before createControl, because init and validate both use
 * the container.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsRemoteSearchData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryUtil;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchUI;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchViewPart;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerContentProvider;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerSelectionGroup;
import com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util.ISPFSearchForDSNContainer;
import com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util.ISPFSearchForQueryParser;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class ISPFSearchForPage extends DialogPage implements ISearchPage {
	
	public static final String COPY_RIGHT                   = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Separates a filter name from a data set name in the entries stored under "filterNames".
	 * getFilterNames writes the entries and findFilters splits them again at the last tab. For
	 * example, "MYFILT\tA.B.C" means data set A.B.C under filter MYFILT, and "MYFILT\t" means the
	 * whole filter.
	 */
	private static final String FILTER_NAME_RESOURCE_DELIMITER = "\t"; //$NON-NLS-1$
	
	/**
	 * Upper bound on the number of entries kept in each history list by updateSearchHistories,
	 * counting the newly added entry.
	 */
	private static final int MAX_DATA_SIZE = 10;
	
	public static final String SYSTEM_SEARCH_PAGE_ID = "com.ibm.ftt.rse.mvs.client.ui.views.ispf.searchPage"; //$NON-NLS-1$

	// data keys
	public static final String REMOTE_SEARCH_PAGE_NAME = "ISPFSearchForPage"; //$NON-NLS-1$

	/**
	 * Evaluates to "ISPFSearchForPage.data". The settings section itself is keyed by
	 * REMOTE_SEARCH_PAGE_NAME, not by this constant.
	 */
	public static final String STORE_DATA_PREFIX = REMOTE_SEARCH_PAGE_NAME +
			".data"; //$NON-NLS-1$

	// query search text field
	private Combo simpleQueryCombo;
	/**
	 * Option widgets. The column start and end labels and fields are enabled only while
	 * columnCheckBox is selected; createControl, init and the column check box listener keep them
	 * in step.
	 */
	private Button hexCheckBox;
	private Button columnCheckBox;
	private Label columnStartLabel;
	private Label columnEndLabel;
	private Text columnStartText;
	private Text columnEndText;
	
	/**
	 * Read-only list of the alias names of connected hosts. Its text drives the filter tree root,
	 * the host codepage and the version check in validateSystemConnection.
	 */
	private Combo systemSelectionCombo;
	
	/**
	 * Radio pair that chooses the search target: filters and data sets picked in the tree, or data
	 * set names typed into searchDSNsCombo. init makes sure one of the two ends up selected.
	 */
	private Button searchFilterRadio;
	private Button searchDSNRadio;

	private Combo searchDSNsCombo;
	private Label  searchDSNDescLabel;
	
	private Button caseSensitiveCheckBox;
	
	/**
	 * Starts hidden. validate shows it, in red and underlined, only while there is a message to
	 * display.
	 */
	private StyledText statusText;
	
	/**
	 * Supplies the filter and data set tree for the selected system. The root system name is
	 * changed only through setRootSystemName followed by a viewer refresh.
	 */
	private PBSearchContainerContentProvider pbContainerProvider;
	private PBSearchContainerSelectionGroup containerSelectionGroup;
	
	/**
	 * Loaded by loadStoredData and used by storeData as the old list when a new entry is
	 * prepended; never null after loadStoredData runs.
	 */
	private String[] searchQueryHistory;
	private String[] searchDSNHistory;

	/**
	 * Read from a preference in init and passed on to member name validation, so the setting is
	 * fixed for the life of the page.
	 */
	private boolean showNonStandardMember;

	/**
	 * Result of one input check. validate treats empty as incomplete (action disabled, no
	 * message), invalid as an error (action disabled, message shown) and warning as acceptable
	 * (action enabled, message shown). A new instance starts as empty.
	 */
	@SuppressWarnings("unused") //$NON-NLS-1$
	private static class ValidationResult {
		
		/**
		 * Exactly one status holds at a time, because each setter replaces the previous one.
		 */
		enum Status {
			valid, invalid, warning, empty
		};
		
		private Status status = Status.empty;
		
		private String message;
		
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
		
		public void setEmpty() {
			this.status = Status.empty;
		}
		
		public void setValid() {
			this.status = Status.valid;
		}
		
		public void setInvalid() {
			this.status = Status.invalid;
		}
		
		public void setWarning() {
			this.status = Status.warning;
		}
		
		public boolean isEmpty() {
			if (status == Status.empty) {
				return true;
			}
			return false;
		}
		
		public boolean isValid() {
			if (status == Status.valid) {
				return true;
			}
			return false;
		}
		
		public boolean isInvalid() {
			if (status == Status.invalid) {
				return true;
			}
			return false;
		}
		
		public boolean isWarning() {
			if (status == Status.warning) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Groups what was chosen under one filter. includeFilterRef marks that the whole filter was
	 * chosen, and datasetNames lists individual data sets picked below it, without duplicates and
	 * in the order they were added.
	 */
	private static class FilterElementContainer {
		private ISystemFilter filter = null;
		private List<String> datasetNames = new ArrayList<String>();
		private boolean includeFilterRef = false;
		
		public ISystemFilter getFilter() {
			return filter;
		}
		
		public void setFilter(ISystemFilter filter) {
			this.filter = filter;
		}
		
		public List<String> getDatasetNames() {
			return datasetNames;
		}
		
		/**
		 * Duplicates are dropped by a linear contains check, so adding "A.B" twice leaves a single
		 * entry.
		 */
		public void addDatasetName(String datasetName) {
			if (!datasetNames.contains(datasetName)) {
				datasetNames.add(datasetName);
			}
		}

		public boolean isIncludeFilterRef() {
			return includeFilterRef;
		}

		public void setIncludeFilterRef(boolean includeFilterRef) {
			this.includeFilterRef = includeFilterRef;
		}
	}
	
	/**
	 * Codepage used by validateSearchDSNNames. updateSelectedSystemEncoding replaces it whenever a
	 * z/OS system image is selected and resets it to this default otherwise.
	 */
	private String selectedHostCodepage = "IBM-037"; //$NON-NLS-1$

	/**
	 * Set by setContainer. init reads its selection and setPerformActionEnabled writes to it, so
	 * it must be set before createControl runs.
	 */
	private ISearchPageContainer fContainer;

	/**
	 * Must run after every widget exists, which is why createControl calls it last. Restoring a
	 * connection goes through a local selectedConnection that each selection branch may fill; only
	 * after the branches is it matched, ignoring case, against the connected aliases. The method
	 * ends by syncing the tree root, the enablement of the target widgets, the codepage and the
	 * validation state, so the page opens in a consistent state.
	 */
	private void init() {
		showNonStandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean(
				"com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$
		
		// Histories must be loaded before they are copied into the combos; loadStoredData replaces
		// null arrays with empty ones, so setItems never receives null.
		loadStoredData();
		simpleQueryCombo.setItems(searchQueryHistory);
		searchDSNsCombo.setItems(searchDSNHistory);
		
		String connections[] = getSystemConnectionAliasNames();
		systemSelectionCombo.setItems(connections);

		// Only the first element decides which branch runs. In the data set branch, however, every
		// selected element is processed.
		ISelection selection = fContainer.getSelection();
		String selectedConnection = null;
		if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) selection;
			Object first = sel.getFirstElement();
			// a saved search query is selected
			if (first  instanceof MVSSearchQuery) {
				MVSSearchQuery query = (MVSSearchQuery) first;
				// The settings hold the keys that performAction wrote when the query was run, so
				// every key read below pairs with a ds.put in performAction or in
				// setDataToDialogSettings.
				IDialogSettings ds = query.getQueryData().getSearchDialogSetting();

				String value = ""; //$NON-NLS-1$
				
				value = ds.get("contentStrings"); //$NON-NLS-1$
				if (value != null) {
					simpleQueryCombo.setText(value);
				}
				
				value = ds.get("connectionName"); //$NON-NLS-1$
				if (value != null) {
					selectedConnection = value;
				}
				
				// update filter selection
				String values[] = ds.getArray("filterNames"); //$NON-NLS-1$
				if (values != null && values.length > 0) {
					// Filter entries can only be resolved once the connection is known, because
					// the filters are looked up on that system's image. A stored query without a
					// connection name skips the tree restore.
					if (selectedConnection != null && !selectedConnection.isEmpty()) {
						Set<String> nameSet = new HashSet<String>();
						for (String name : values) {
							nameSet.add(name);
						}

						IOSImage osImg = getSystemImage(selectedConnection);
						List<FilterElementContainer> filterElements = null;
						if (osImg instanceof ZOSSystemImage) {
							filterElements = findFilters(values, (ZOSSystemImage) osImg);
						}

						// The tree root must be switched and refreshed before elements are
						// matched, otherwise the restored selection would point at items from
						// another system.
						pbContainerProvider.setRootSystemName(selectedConnection);
						pbContainerProvider.getViewer().refresh();

						if (filterElements != null) {
							List<Object> treeElements = new ArrayList<Object>();
							for (FilterElementContainer container : filterElements) {
								if (container.isIncludeFilterRef()) { // filter itself is referred
									treeElements.add(container.getFilter());
								}
								if (!container.getDatasetNames().isEmpty()) { // dataset names
									// Expands the filter's tree node by one level so its data set
									// children exist as tree items and can be selected. The loop
									// stops at the first filter whose name matches.
									Viewer viewer = pbContainerProvider.getViewer();
									if (viewer instanceof TreeViewer) {
										Tree tree = ((TreeViewer) viewer).getTree();
										TreeItem items[] = tree.getItems();
										for (TreeItem item : items) {
											Object data = item.getData();
											if (data instanceof MVSFilter) {
												if (((MVSFilter) data).getName().equals(container.getFilter().getName())) {
													((TreeViewer) viewer).expandToLevel(item.getData(), 1);
													break;
												}
											}
										}
									}

									// Maps the filter's current children by name, so stored data
									// set names that no longer exist under the filter are silently
									// left out of the selection.
									Object children[] = pbContainerProvider.getChildren(container.getFilter());
									Map<String, MVSFileResource> dsMap = new HashMap<String, MVSFileResource>();
									for (Object child : children) {
										if (child instanceof MVSFileResource) {
											String name = ((MVSFileResource) child).getName();
											dsMap.put(name, (MVSFileResource) child);
										}
									}

									for (String dsName : container.getDatasetNames()) {
										if (dsMap.containsKey(dsName)) {
											treeElements.add(dsMap.get(dsName));
										}
									}
								}
							}

							// Holds the whole filters first, then the chosen data sets, for each
							// container in the order findFilters returned them.
							IStructuredSelection treeSelection = new StructuredSelection(treeElements);
							containerSelectionGroup.setSelection(treeSelection);
						}
					}
				}

				// update dsn search text field
				value = ds.get("ISPFSearchDSNText"); //$NON-NLS-1$
				if (value != null) {
					searchDSNsCombo.setText(value);
				}

				// update search target
				value = ds.get("searchTargetType"); //$NON-NLS-1$
				// Only an explicit "searchFilterStrings" selects the filter radio. Any other value
				// leaves it unset, and the end of init then falls back to the data set radio.
				if (value != null && value.equals("searchFilterStrings")) { //$NON-NLS-1$
					searchFilterRadio.setSelection(true);
				}

				// update case sensitive check box
				boolean bVal = MVSSearchQueryUtil.getDataFromDialogSettings(ds).isCaseSensitive();
				if (bVal) {
					caseSensitiveCheckBox.setSelection(true);
				}
				else {
					caseSensitiveCheckBox.setSelection(false);
				}
			
				// update hex search check box
				bVal = ds.getBoolean("HEXSearch"); //$NON-NLS-1$
				if (bVal) {
					hexCheckBox.setSelection(true);
				}
				else {
					hexCheckBox.setSelection(false);
				}
				
				// update column range 
				bVal = ds.getBoolean("ColumnRange"); //$NON-NLS-1$
				// The enabled state of the column widgets is set in both branches, so it always
				// matches the restored check box, whatever state createControl left them in.
				if (bVal) {
					columnCheckBox.setSelection(true);
					// enable index label and text
					columnStartLabel.setEnabled(true);
					columnStartText.setEnabled(true);
					
					value = ds.get("RangeStart"); //$NON-NLS-1$
					if (value != null) {
						columnStartText.setText(value);
					}

					// enable index label and text
					columnEndLabel.setEnabled(true);
					columnEndText.setEnabled(true);

					value = ds.get("RangeEnd"); //$NON-NLS-1$
					if (value != null) {
						columnEndText.setText(value);
					}
				}
				else {
					columnCheckBox.setSelection(false);

					// disable index label and text
					columnStartLabel.setEnabled(false);
					columnStartText.setEnabled(false);

					// disable index label and text
					columnEndLabel.setEnabled(false);
					columnEndText.setEnabled(false);
				}
			}
			else if (	// dataset related selections
					first instanceof MVSFileResource ||
					first instanceof LZOSResource ||
					first instanceof ZOSResource ||
					first instanceof LZOSSubProject
					) {
				// Raw copy of the selection, so contents of online subprojects can be appended and
				// handled in the same pass as resources selected directly.
				List selections = new ArrayList();
				selections.addAll(sel.toList());
				List<LZOSResource> subprojectResources = new ArrayList<LZOSResource>();
				for (Object obj : selections) {
					if (obj instanceof LZOSSubProject) {
						LZOSSubProject subprj = (LZOSSubProject) obj;
						// Only online subprojects contribute children, and only their direct
						// LZOSResource children are added; offline ones add nothing.
						if (subprj.getState() != null && subprj.getState().isOnline()) {
							List<?> children = subprj.getChildren();
							for (Object child : children) {
								if (child instanceof LZOSResource) {
									subprojectResources.add((LZOSResource) child);
								}
							}
						}
					}
				}
				if (!subprojectResources.isEmpty()) {
					selections.addAll(subprojectResources);
				}

				// Builds one container per data set name. datasetNameMap ensures that several
				// members of the same partitioned data set share one container instead of creating
				// separate entries.
				List<ISPFSearchForDSNContainer> searchContainers = new ArrayList<ISPFSearchForDSNContainer>();
				Map<String, ISPFSearchForDSNContainer> datasetNameMap = new HashMap<String, ISPFSearchForDSNContainer>();
				for (Object obj : selections) {
					ZOSResource zRes = null;
					if (obj instanceof MVSFileResource) {
						MVSFileResource res = (MVSFileResource) obj;
						zRes = res.getZOSResource();
					}
					else if (obj instanceof LZOSResource) {
						LZOSResource lz = (LZOSResource) obj;
						if (lz.getState() != null && lz.getState().isOnline()) {
							IPhysicalResource physical = lz.getPhysicalResource();
							if (physical instanceof ZOSResource) {
								zRes = (ZOSResource) physical;
							}
						}
					}
					else if (obj instanceof ZOSResource) {
						zRes = (ZOSResource) obj;
					}
					if (zRes != null) {
						// The first resolved resource fixes the connection; resources from other
						// systems later in the selection do not change it.
						if (selectedConnection == null) {
							selectedConnection = zRes.getSystem().getName();
						}
						// For a sequential data set the name without extension is preferred, and
						// the full name is used only when that is null or empty.
						if (zRes instanceof ZOSSequentialDataSet) { // sequential dataset
							ZOSSequentialDataSet seq = (ZOSSequentialDataSet) zRes;
							String name = seq.getNameWithoutExtension();
							if (name == null || name.isEmpty()) {
								name = seq.getName();
							}
							if (!datasetNameMap.containsKey(name)) {
								ISPFSearchForDSNContainer container = new ISPFSearchForDSNContainer();
								container.setDSN(name);
								container.setZosResource(zRes);
								datasetNameMap.put(name, container);
								searchContainers.add(container);
							}
						}
						else if (zRes instanceof ZOSPartitionedDataSet) {
							String name = zRes.getName();
							if (!datasetNameMap.containsKey(name)) {
								ISPFSearchForDSNContainer container = new ISPFSearchForDSNContainer();
								container.setDSN(name);
								container.setZosResource(zRes);
								datasetNameMap.put(name, container);
								searchContainers.add(container);
							}
						}
						else if (zRes instanceof ZOSDataSetMember) { // must be pds 
							ZOSDataSetMember mem = (ZOSDataSetMember) zRes;
							// The cast assumes a member's parent is a partitioned data set. A null
							// parent leaves the member out.
							ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) mem.getParent();
							if (pds != null) {
								String name = pds.getName();
								ISPFSearchForDSNContainer container = null;
								if (datasetNameMap.containsKey(name)) {
									container = datasetNameMap.get(name);
								}
								else {
									container  = new ISPFSearchForDSNContainer();
									container.setDSN(name);
									container.setZosResource(pds);
									datasetNameMap.put(name, container);
									searchContainers.add(container);
								}

								// Members are recorded without extension, which matches how
								// members are written inside parentheses in the data set text.
								String memName = mem.getNameWithoutExtension();
								container.addMemberName(memName);
							}
						}
					}

					// Rebuilds the text from all containers after each selected element, so the
					// final write covers the whole selection. For members A and B of X.Y plus a
					// sequential Z, the result is "X.Y(A,B);Z;", the form validateSearchDSNNames
					// parses.
					StringBuilder sb = new StringBuilder();
					for (ISPFSearchForDSNContainer container : searchContainers) {
						String dsn = container.getDSN();
						sb.append(dsn);
						if (!container.getMembers().isEmpty()) {
							sb.append("("); //$NON-NLS-1$
							String filler = ""; //$NON-NLS-1$
							for (String mem : container.getMembers()) {
								sb.append(filler);
								sb.append(mem);
								filler = ","; //$NON-NLS-1$
							}
							sb.append(")"); //$NON-NLS-1$
						}
						sb.append(";"); //$NON-NLS-1$
					}
					searchDSNsCombo.setText(sb.toString());
				}
			}
			else if (first instanceof MVSFilterReference) {
				MVSFilterReference selectedRef = (MVSFilterReference) first;
				// Nothing happens for a subsystem that is not connected; its alias would not be in
				// the connection list anyway.
				if (selectedRef.getSubSystem().isConnected()) {
					selectedConnection = selectedRef.getSubSystem().getHostAliasName();
					pbContainerProvider.setRootSystemName(selectedConnection);
					pbContainerProvider.getViewer().refresh();

					// Each selected reference is mapped to the matching element in this page's own
					// tree, and references without a match are dropped before the selection is
					// applied.
					Iterator itr = sel.iterator();
					List<Object> treeElements = new ArrayList<Object>();
					while (itr.hasNext()) {
						Object element = containerSelectionGroup.findMatchingTreeElement(itr.next());
						if (element != null) {
							treeElements.add(element);
						}
					}
					IStructuredSelection treeSelection = new StructuredSelection(treeElements);
					containerSelectionGroup.setSelection(treeSelection);
					searchFilterRadio.setSelection(true);
				}
			}
		}
		
		// An alias missing from the connection list, for example a host that is no longer
		// connected, leaves the combo with no selection.
		if (selectedConnection != null && !selectedConnection.isEmpty()) {
			int index = -1;
			int foundIndex = -1;
			for (String con : connections) {
				index++;
				if (con.equalsIgnoreCase(selectedConnection)) {
					foundIndex = index;
					break;
				}
			}
			if (foundIndex > -1) {
				systemSelectionCombo.select(foundIndex);
			}
		}
		else if (connections.length == 1) { // prepopulate with the one that's available
			// With exactly one connected host and nothing derived from the selection, that host is
			// selected so the user does not have to pick it.
			systemSelectionCombo.select(0);
		}

		// Guarantees that one target radio is on; the data set names target is the default.
		if (!searchFilterRadio.getSelection()) {
			searchDSNRadio.setSelection(true);
		}

		// The tree root is synced from the combo only now, after the combo selection has been
		// settled above.
		updateFilterContentProvider();
		updateSearchTargetsStatus(searchDSNRadio.getSelection());
		
		// Refreshes selectedHostCodepage before validate runs, so restored data set names are
		// checked against the selected host's codepage.
		updateSelectedSystemEncoding();
		validate();
	}

    /**
     * {@inheritDoc}
     */
	public void createControl(Composite parent) {
		// Builds three groups (search string and options, search location, search options) plus a
		// hidden status line, registers listeners that mostly end in validate, and calls init
		// last. The field assignments must come before init, because init and validate use every
		// field.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, true));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// search string
		Group group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setText(MVSClientUIResources.ISPFSearchForPage_group_label_search_query);

		Composite searchStringComp = new Composite(group, SWT.NONE);
		searchStringComp.setLayout(new GridLayout(2, false));
		searchStringComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		
		Label label = new Label(searchStringComp, SWT.NONE);
		label.setText(MVSClientUIResources.ISPFSearchForPage_combo_label_search_string);
		
		// Editable drop-down: the user can type a new search string or pick one from history, and
		// both typing and picking trigger validation.
		Combo combo = new Combo(searchStringComp, SWT.DROP_DOWN);
		this.simpleQueryCombo = combo;
		combo.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, true));
		combo.addModifyListener(new ModifyListener() //
		{
			public void modifyText(ModifyEvent e) //
			{
				validate();
			}
		});
		combo.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// empty cell to align the description below the combo
		new Composite(searchStringComp, SWT.NONE);

		Label label1 = new Label(searchStringComp, SWT.NULL);
		GridData gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
		label1.setLayoutData(gridData);
		label1.setText(MVSClientUIResources.ISPFSearchForPage_label_desc_for_search_string);

		Composite optionComp = new Composite(group, SWT.NONE);
		optionComp.setLayout(new GridLayout(2, false));
		optionComp.setLayoutData(new GridData());

		// Hex mode changes only how validateQueryText checks the text and how convertQueryText
		// builds the statements; the text itself is not changed.
		Button button = new Button(optionComp, SWT.CHECK);
		button.setText(MVSClientUIResources.ISPFSearchForPage_button_label_hex_search); 
		button.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, true, 2, 1));
		this.hexCheckBox = button;
		button.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

		});
		
		button = new Button(optionComp, SWT.CHECK);
		button.setText(MVSClientUIResources.ISPFSearchForPage_button_label_column_range); 
		button.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, true, false, 2, 1));
		this.columnCheckBox = button;
		button.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The labels and fields follow the check box state, and validation runs again
				// because validateColumnRange skips the range while it is off.
				boolean selection = columnCheckBox.getSelection();
				
				columnStartLabel.setEnabled(selection);
				columnStartText.setEnabled(selection);

				columnEndLabel.setEnabled(selection);
				columnEndText.setEnabled(selection);

				validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		label = new Label(optionComp, SWT.NONE);
		label.setText(MVSClientUIResources.ISPFSearchForPage_text_label_start_column); 
		label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		this.columnStartLabel = label;

		Text text = new Text(optionComp, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		this.columnStartText = text;
		// Five digits allow at most 99999, so Integer.parseInt in validateColumnRange cannot
		// overflow.
		text.setTextLimit(5);

		text.addModifyListener(new ModifyListener() //
		{
			public void modifyText(ModifyEvent e) //
			{
				validate();
			}
		});
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e){
				// Backspace and delete are always allowed. Any other edit must bring a non-empty
				// text made only of digits, which blocks letters.
				if (e.character == SWT.BS || e.character == SWT.DEL) {
					e.doit = true;
				} 
				else {
					if (e.text.length() < 1) {
						e.doit = false;
					}
					else {
						e.doit = e.text.matches("[0-9]+"); //$NON-NLS-1$
					}
				}
			}
		});
		
		label = new Label(optionComp, SWT.NONE);
		label.setText(MVSClientUIResources.ISPFSearchForPage_text_label_end_column); 
		label.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, true));
		this.columnEndLabel = label;

		text = new Text(optionComp, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		this.columnEndText = text;
		text.setTextLimit(5);

		text.addModifyListener(new ModifyListener() //
		{
			public void modifyText(ModifyEvent e) //
			{
				validate();
			}
		});
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e){
				// Same rule as the start column field: deletions pass, and any other edit must
				// insert digits only.
				if (e.character == SWT.BS || e.character == SWT.DEL) {
					e.doit = true;
				} 
				else {
					if (e.text.length() < 1) {
						e.doit = false;
					}
					else {
						e.doit = e.text.matches("[0-9]+"); //$NON-NLS-1$
					}
				}
			}
		});
		
		// The column range starts disabled; init enables it again when it restores a query that
		// has a column range.
		columnStartLabel.setEnabled(false);
		columnStartText.setEnabled(false);
		
		columnEndLabel.setEnabled(false);
		columnEndText.setEnabled(false);
		
		// search in
		group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setText(MVSClientUIResources.ISPFSearchForPage_group_label_search_in);

		label = new Label(group, SWT.NONE);
		label.setText(MVSClientUIResources.ISPFSearchForPage_combo_label_system);
		
		Combo combo1 = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
		combo1.setLayoutData(new GridData(SWT.FILL, GridData.END, true, true));
		this.systemSelectionCombo = combo1;
		// A new system changes the tree root, the codepage and the version check, and runs them in
		// that order so validation sees the new codepage.
		combo1.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateFilterContentProvider();
				updateSelectedSystemEncoding();
				validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		Button button2 = new Button(group, SWT.RADIO);
		button2.setText(MVSClientUIResources.SearchPage_Existing_filters);
		GridData gridData1= new GridData (SWT.FILL, SWT.BEGINNING, false, true);
		button2.setLayoutData(gridData1);
		this.searchFilterRadio = button2;
		button2.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Passes the inverse of the filter radio, so selecting "filters" disables the data
				// set name input and enables the tree.
				updateSearchTargetsStatus(!searchFilterRadio.getSelection());
				validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		pbContainerProvider = new PBSearchContainerContentProvider();
		int types[] = new int[] { 0, 1, 0, 0 };
		pbContainerProvider.setShowDataSets(true);
		pbContainerProvider.setShowSequentialDatasets(true);
		boolean allowNewContainerName = false;
		boolean resourceProjFlag = true;
		boolean mvsProjFlag = false;
		boolean idProjFlag = false;
		boolean folderFlag = false;
		String systemName = null;
		pbContainerProvider.setRootSystemName(null);
		// The tree starts with no root system; updateFilterContentProvider fills it once a system
		// is chosen.
		containerSelectionGroup = new PBSearchContainerSelectionGroup (group, pbContainerProvider, types, null, 
				allowNewContainerName, null, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, systemName);
		containerSelectionGroup.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				validate();
			}
		});

		Button button3 = new Button(group, SWT.RADIO);
		button3.setText(MVSClientUIResources.ISPFSearchForPage_combo_label_dataset_names);
		this.searchDSNRadio = button3;
		button3.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateSearchTargetsStatus(searchDSNRadio.getSelection());
				validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		// Accepts the ';' separated list that validateSearchDSNNames parses, either typed by the
		// user, picked from history or filled by init.
		Combo combo2 = new Combo(group, SWT.DROP_DOWN);
		combo2.setLayoutData(new GridData(SWT.FILL, GridData.END, true, true));
		this.searchDSNsCombo = combo2;
		combo2.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});
		combo2.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// empty cell to align the description below the combo
		new Composite(group, SWT.NULL);
		
		Label label2 = new Label(group, SWT.NULL);
		gridData = new GridData (SWT.BEGINNING, SWT.BEGINNING, true, true);
		label2.setLayoutData(gridData);
		label2.setText(MVSClientUIResources.ISPFSearchForPage_label_desc_for_dataset_names);
		this.searchDSNDescLabel = label2;

		// search options
		group = new Group(composite, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setText(MVSClientUIResources.ISPFSearchForPage_group_label_options);

		Button button4 = new Button(group, SWT.CHECK);
		button4.setText(MVSClientUIResources.ISPFSearchForPage_button_label_case_sensitive);
		this.caseSensitiveCheckBox = button4;

		// Placed outside the groups, directly under the composite, so messages show below all
		// inputs. It is read-only and hidden until validate has a message.
		StyledText sText = new StyledText(composite, SWT.NONE);
		sText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		sText.setEditable(false);
		sText.setVisible(false);
		this.statusText = sText;
		
		setControl(composite);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.schz0002"); //$NON-NLS-1$

		// Runs after setControl so the container sees the page's control before init restores
		// state and validates it.
		init();
		
		// set focus
		simpleQueryCombo.setFocus();
	}
	
	/**
	 * Resets and refreshes the tree only when the combo's system differs from the current root, or
	 * when no root is set yet, so choosing the same system again keeps the tree's expansion and
	 * selection.
	 */
	private void updateFilterContentProvider() {

		String system = systemSelectionCombo.getText();
		String oldName = pbContainerProvider.getRootSystemName();
		if (oldName == null || (oldName != null && system != null && !oldName.equals(system))) {
			pbContainerProvider.setRootSystemName(system);

			pbContainerProvider.getViewer().refresh();
		}
	}

	/**
	 * Enables exactly one target input: with true, the data set name combo and its label are
	 * active and the filter tree is disabled; with false, the reverse.
	 */
	private void updateSearchTargetsStatus(boolean dsnSearch) {
		if (dsnSearch) {
			containerSelectionGroup.setEnabled(false);
			searchDSNsCombo.setEnabled(true);
			searchDSNDescLabel.setEnabled(true);
		}
		else {
			containerSelectionGroup.setEnabled(true);
			searchDSNsCombo.setEnabled(false);
			searchDSNDescLabel.setEnabled(false);
		}
	}
	
	/**
	 * Returns empty for null or blank text and for text made only of wildcards, such as "*?*", so
	 * the action is disabled without an error message. Invalid is possible only in hex mode.
	 */
	private ValidationResult validateQueryText(String queryText, boolean isHex) {
		
		ValidationResult result = new ValidationResult();
		
		if (queryText == null || queryText.isEmpty() ) {
			result.setEmpty();
			return result;
		}
		else if (queryText.matches("^[*?]+$")) { //$NON-NLS-1$
			result.setEmpty();
			return result;
		}
		
		if (isHex) {
			boolean hasError = false;
			// Wildcards split the hex text into pieces. For "C1C2*F1" the pieces are "C1C2" and
			// "F1", both valid. "C1C*" gives "C1C", whose odd length makes the whole text invalid.
			// Empty pieces from adjacent wildcards are skipped.
			String elems[] = queryText.split("[*?]"); //$NON-NLS-1$
			for (String elem : elems) {
				if (!elem.isEmpty()) {
					if (elem.length() % 2 != 0 || !elem.matches("^[0-9a-fA-F]+$")) { //$NON-NLS-1$
						hasError = true;
						break;
					}
				}
			}
			if (hasError) {
				result.setInvalid();
				result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_hex_expression);
				return result;
			}
		}
		
		result.setValid();
		return result;
	}

	/**
	 * Delegates to ISPFSearchForQueryParser with the host encoding. Without a column range both
	 * bounds are passed as null, so any text left in the range fields is ignored.
	 */
	private String convertQueryText(String queryText, boolean isHex, boolean specifyColumn, String rangeStart, String rangeEnd) {
		// Besides returning the encoding, this refreshes selectedHostCodepage as a side effect.
		String encoding = updateSelectedSystemEncoding();
		ISPFSearchForQueryParser parser = new ISPFSearchForQueryParser(encoding);
		String searchQuery = ""; //$NON-NLS-1$
		if (specifyColumn) {
			searchQuery = parser.generateSearchStatements(queryText, isHex, rangeStart, rangeEnd);
		}
		else {
			searchQuery = parser.generateSearchStatements(queryText, isHex, null, null);
		}
		return searchQuery;
	}

	/**
	 * Marks an empty system as empty. Otherwise it checks the server version of the system's
	 * subsystem: from 9.1 on the result is valid; older servers get a warning, which validate
	 * still accepts as runnable.
	 */
	private ValidationResult validateSystemConnection(String system) {
		ValidationResult result = new ValidationResult();
		if (system == null || system.isEmpty()) {
			result.setEmpty();
		}
		else {
			IOSImage osImg = getSystemImage(systemSelectionCombo.getText());
			MVSFileSubSystem mvsSystem = (MVSFileSubSystem) osImg.getSystemImplementation();
			MVSVersion version = new MVSVersion(mvsSystem.getServerVersion());
			if (version.isSince("9.1")) { //$NON-NLS-1$
				result.setValid();
			}
			else {
				result.setWarning();
				result.setMessage(MVSClientUIResources.ISPFSearchForPage_warning_message_unsupport_audit_log);
			}
		}
		return result;
	}

	/**
	 * A disabled range always passes. An enabled one needs a start of at least 1, and an end, when
	 * given, must be greater than the start. For example start 10 with end 10 is invalid, while
	 * start 10 with an empty end is valid.
	 */
	private ValidationResult validateColumnRange(boolean enableRange, String start, String end) {
		
		ValidationResult result = new ValidationResult();
		
		if (!enableRange) {
			result.setValid();
			return result;
		}
		
		if (start == null || start.isEmpty()) {
			result.setEmpty();
			return result;
		}
		
		// The verify listener admits only digits and the limit is five characters, so parsing
		// succeeds. A start of 0 counts as not filled in, not as an error.
		int startCol = Integer.parseInt(start);
		// must be a positive integer
		if (startCol <= 0) {
			result.setEmpty();
			return result;
		}
		
		if (end != null && !end.isEmpty()) {
			int endCol = Integer.parseInt(end);
			if (endCol <= startCol) {
				result.setInvalid();
				result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_end_column);
				return result;
			}
		}
		
		result.setValid();
		return result;
	}
	
	/**
	 * Checks each ';' separated entry against the host codepage. An entry with '(' is a
	 * partitioned data set with members, and any other entry is a sequential data set name. The
	 * first failing entry ends the check with its message.
	 */
	private ValidationResult validateSearchDSNNames(String DSNtext) {
		ValidationResult result = new ValidationResult();

		if (DSNtext == null || DSNtext.isEmpty() ) {
			result.setEmpty();
			return result;
		}
		
		// The limit -1 keeps trailing empty pieces, and the loop skips them. "A.B(M1,M2);C.D;"
		// yields "A.B(M1,M2)", "C.D" and an ignored "".
		String dsns[] = DSNtext.split(";", -1); //$NON-NLS-1$
		for (String dsn : dsns) {
			if (dsn.isEmpty()) {
				continue;
			}
			
			int leftParen = dsn.indexOf('(');
			if (leftParen >= 0) { // pds with member(s)
				String pdsName = dsn.substring(0, leftParen);
				if (!IMVSNameValidator.singleton.isValidDataSetName(pdsName, selectedHostCodepage)) {
					result.setInvalid();
					result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_pds_name);
					return result;
				}
				else {					
					// Tells the two bracket errors apart: "A.B(M1" has no ')' at all and gets the
					// right-paren message, while "A.B(M1)X" has one that is not last and gets the
					// member message.
					if (!dsn.endsWith(")")) { //$NON-NLS-1$
						result.setInvalid();
						int rightParen = dsn.lastIndexOf(')');
						if (rightParen < 0) {
							result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_right_paren);
						}
						else {
							result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_member);
						}
						return result;
					}
					else {
						// Skips the member checks when the parentheses are empty: for "A.B()" the
						// length is 5 and leftParen is 3, and 4 > 4 is false, so the entry is
						// valid. Empty names between commas are also skipped.
						if (dsn.length() > 1 && dsn.length() - 1 > leftParen + 1) {
							String memberNames = dsn.substring(leftParen + 1, dsn.length() - 1);
							String members[] = memberNames.split(",", -1); //$NON-NLS-1$
							for (String member : members) {
								if (!member.isEmpty()) {
									int rc = IMVSNameValidator.singleton.validateMemberName(member, selectedHostCodepage, showNonStandardMember);
									if (rc != 0) { // invalid member name
										result.setInvalid();
										result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_member);
										return result;
									}
								}
							}
						}
					}
				}
			}
			else { // sequential dataset name
				if (!IMVSNameValidator.singleton.isValidDataSetName(dsn, selectedHostCodepage)) { 
					result.setInvalid();
					result.setMessage(MVSClientUIResources.ISPFSearchForPage_error_message_invalid_dataset_name);
					return result;
				}
			}
		}

		result.setValid();
		return result;
	}
	
	/**
	 * In filter mode only a non-empty tree selection counts; its elements are not checked further
	 * here.
	 */
	private ValidationResult validateSearchFilterString(IStructuredSelection selection) {
		ValidationResult result = new ValidationResult();
		
		if (selection == null || selection.isEmpty()) {
			result.setEmpty();
		}
		else {
			result.setValid();
		}
		return result;
	}
	
	/**
	 * Runs the four checks in a fixed order: query text, system, search target, column range. The
	 * first invalid message wins and can replace an earlier warning, but a later warning cannot
	 * replace an invalid message. Empty results only disable the action. Returns the resulting
	 * enabled state, which performAction uses as its guard.
	 */
	private boolean validate() {
		
		ValidationResult result = null;

		boolean hasInvalid = false;
		boolean hasWarning = false;
		boolean hasEmpty = false;
		
		String invalidMessage = null;

		result = validateQueryText(simpleQueryCombo.getText(), hexCheckBox.getSelection());
		if (!result.isValid()) {
			if (result.isEmpty()) {
				hasEmpty = true;
			}
			else if (result.isInvalid() && !hasInvalid) {
				hasInvalid = true;
				invalidMessage = result.getMessage();
			}
			else if (result.isWarning() && !hasInvalid) {
				hasWarning = true;
				invalidMessage = result.getMessage();
			}
		}

		result = validateSystemConnection(systemSelectionCombo.getText());
		if (!result.isValid()) {
			if (result.isEmpty()) {
				hasEmpty = true;
			}
			else if (result.isInvalid() && !hasInvalid) {
				hasInvalid = true;
				invalidMessage = result.getMessage();
			}
			else if (result.isWarning() && !hasInvalid) {
				hasWarning = true;
				invalidMessage = result.getMessage();
			}
		}
		
		// Only the active target is checked, so invalid text in a disabled data set combo does not
		// block a filter search.
		if (searchDSNRadio.getSelection()) {
			result = validateSearchDSNNames(searchDSNsCombo.getText());
		}
		else {
			result = validateSearchFilterString(containerSelectionGroup.getSelection());
		}
		if (!result.isValid()) {
			if (result.isEmpty()) {
				hasEmpty = true;
			}
			else if (result.isInvalid() && !hasInvalid) {
				hasInvalid = true;
				invalidMessage = result.getMessage();
			}
			else if (result.isWarning() && !hasInvalid) {
				hasWarning = true;
				invalidMessage = result.getMessage();
			}
		}
		
		result = validateColumnRange(columnCheckBox.getSelection(), columnStartText.getText(), columnEndText.getText());
		if (!result.isValid()) {
			if (result.isEmpty()) {
				hasEmpty = true;
			}
			else if (result.isInvalid() && !hasInvalid) {
				hasInvalid = true;
				invalidMessage = result.getMessage();
			}
			else if (result.isWarning() && !hasInvalid) {
				hasWarning = true;
				invalidMessage = result.getMessage();
			}
		}
		
		// Warnings alone keep the action enabled and only show their message; any empty or invalid
		// result disables it.
		boolean isValid = true;
		if (hasEmpty || hasInvalid || hasWarning) {
			if (!hasEmpty && !hasInvalid) {
				isValid = true;
			}
			else {
				isValid = false;
			}
			// An empty result carries no message, so a page that is merely incomplete hides the
			// status line instead of keeping an old error.
			if (invalidMessage != null) {
				statusText.setText(invalidMessage);
				// set style
				Color red = Display.getDefault().getSystemColor(SWT.COLOR_RED);
				StyleRange range = new StyleRange();
				range.underline = true; 
				range.underlineStyle = SWT.UNDERLINE_SINGLE;
				range.underlineColor = red;
				range.start = 0; 
				range.length = invalidMessage.length();
				range.foreground = red;
				statusText.setStyleRange(range);
				statusText.setVisible(true);
				statusText.pack();
			}
			else {
				statusText.setVisible(false);
			}
		}
		else {
			statusText.setVisible(false);
		}
		// Needs fContainer to be set, since this is called from every validation, including the
		// first one in init.
		setPerformActionEnabled(isValid);
		
		return isValid;
	}
	
	/**
	 * Adds the result set to the search result view and brings that view to the front in the
	 * active window.
	 */
	private void showInView(IHostSearchResultSet resultSet) { 
		MvsSystemSearchUI searchUI = MvsSystemSearchUI.getInstance();
		MvsSystemSearchViewPart searchPart = searchUI.showSearchResultView();
		searchPart.addSearchResult((IAdaptable) resultSet, false);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		page.activate(searchPart);
	}

	/**
	 * Validates again in case the state changed since the last event, stores the histories, and
	 * builds three things from the widgets: search data for the result set, dialog settings for
	 * the query data, and the job that runs the search. The result view is shown before the job is
	 * scheduled.
	 */
	public boolean performAction() {
		if (!validate()) {
            return false;
        }
		
		storeData();
		
		IOSImage system = getSystemImage(systemSelectionCombo.getText());
    	MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();
        resultSet.setSearchMode(IMvsSearchConstants.SearchMode.CONTENT);
    	
        String searchText = simpleQueryCombo.getText();
        String dsnText = searchDSNsCombo.getText();
        String optimizedDSN = dsnText;

        String filterStrings = ""; //$NON-NLS-1$
        // Turns the tree selection into filter strings ending in ';', for example "A.*;B.C;". It
        // is computed even when the data set target is active.
        String filters[] = getfilterStrings(containerSelectionGroup.getSelection());
        if (filters != null && filters.length > 0) {
        	StringBuilder sb = new StringBuilder();
        	for (String filter : filters) {
        		sb.append(filter);
        		sb.append(";"); //$NON-NLS-1$
        	}
        	filterStrings = sb.toString();
        }

		boolean caseSensitive = caseSensitiveCheckBox.getSelection();
        
        // The typed data set text is passed as this search string's file name part in either
        // target mode.
        SystemSearchString searchStr =
        		new SystemSearchString(searchText, caseSensitive, false, dsnText, false, false, false);

        IMvsSearchConstants.SearchType sType = IMvsSearchConstants.SearchType.MEMBER;
        String searchContext = searchDSNRadio.getSelection() ? "<selected resources>" : "<other context>"; //$NON-NLS-1$ //$NON-NLS-2$
        MvsRemoteSearchData searchData =
        		new MvsRemoteSearchData(sType,
        				"", false, searchText, false, //$NON-NLS-1$
        				searchContext, "*.*/", optimizedDSN, filterStrings, "1000", false, false, caseSensitive, false, false, system.getName()); //$NON-NLS-1$ //$NON-NLS-2$

		// The search text is converted into detailed query statements using the host encoding;
		// only the stored settings carry the result.
		boolean isHex = hexCheckBox.getSelection();
		boolean specifyClumnRange = columnCheckBox.getSelection();
		String rangeStart = columnStartText.getText();
		String rangeEnd = columnEndText.getText();
		
		String detailedQuery = convertQueryText(searchText, isHex, specifyClumnRange, rangeStart, rangeEnd);

        // The keys written here are the ones init reads back when this query is later selected,
        // and that createISPFSearchJob reads when rerunning it.
        IDialogSettings ds = new DialogSettings("MvsRemoteSearchPage.data"); //$NON-NLS-1$
        MVSSearchQueryUtil.setDataToDialogSettings(ds, searchData);
		ds.put("searchTargetType", //$NON-NLS-1$
				(searchDSNRadio.getSelection() ? "searchDSN" : "searchFilterStrings")); //$NON-NLS-1$ //$NON-NLS-2$
		ds.put("QueryType", "ISPFSearchFor"); //$NON-NLS-1$ //$NON-NLS-2$
		ds.put("ISPFDetailedQuery", detailedQuery); //$NON-NLS-1$
		ds.put("ISPFSearchDSNText", dsnText); //$NON-NLS-1$
		ds.put("HEXSearch", isHex); //$NON-NLS-1$
		ds.put("ColumnRange", specifyClumnRange); //$NON-NLS-1$
		// RangeStart is stored even when empty, while RangeEnd is stored only when it has text, so
		// a missing RangeEnd means no end column.
		if (rangeStart != null) {
			ds.put("RangeStart", rangeStart); //$NON-NLS-1$
		}
		if (rangeEnd != null && !rangeEnd.isEmpty()) {
			ds.put("RangeEnd", rangeEnd); //$NON-NLS-1$
		}
		// Stores "filter<TAB>dataset" entries, not filter strings, so a rerun can resolve them
		// against the filters that exist at that time.
		ds.put("filterNames", getFilterNames(containerSelectionGroup.getSelection())); //$NON-NLS-1$
		
        MVSSearchQueryData mvsSearchQueryData = new MVSSearchQueryData(ds);
        MVSFileSubSystem mvsSubsystem = (MVSFileSubSystem) system.getSystemImplementation();
		mvsSearchQueryData.setSubSystem(mvsSubsystem);

    	resultSet.setSearchData(searchData);
    	resultSet.setSearchType(sType);
    	resultSet.setIncrementarUpdate(true);
    	showInView(resultSet);
        // Run the search in a Job
		ISPFSearchForJob job = new ISPFSearchForJob(
				MVSClientUIResources.BackgroundSearch_title + " " + mvsSearchQueryData.getSubSystem().getName(), //$NON-NLS-1$
				resultSet, searchStr, mvsSearchQueryData, system);
		// Runs as a user job, not a system job, and is scheduled without waiting; the result set
		// was set to incremental update so results can arrive while the job runs.
		job.setUser(true);
		job.setSystem(false);
		job.schedule();
		
    	return true;
	}
	
	/**
	 * Rebuilds a runnable search from stored query data without any page widgets. The filter
	 * entries are resolved again against the system's current filters, replacing the stored filter
	 * strings in both the search data and the settings. The job is returned unscheduled after the
	 * result is added to the result view.
	 */
	public static Job createISPFSearchJob(MVSSearchQueryData mvsSearchQueryData ) {
    	MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();
        resultSet.setSearchMode(IMvsSearchConstants.SearchMode.CONTENT);

    	IDialogSettings ds = mvsSearchQueryData.getSearchDialogSetting();
    	MvsRemoteSearchData searchData = MVSSearchQueryUtil.getDataFromDialogSettings(ds);
        
        String searchText = searchData.getContentStrings();
        // The data set text comes straight from the settings, not from the search data.
        String dsnText = mvsSearchQueryData.getSearchDialogSetting().get("ISPFSearchDSNText"); //$NON-NLS-1$
  		boolean caseSensitive = searchData.isCaseSensitive();
        
        // The system is found by the host alias of the query's subsystem, the same name the
        // connection combo uses.
        IOSImage system = getSystemImage(mvsSearchQueryData.getSubSystem().getHost().getAliasName());
        
        // resolve filter element into filter strings
		String values[] = ds.getArray("filterNames"); //$NON-NLS-1$
		if (values != null && values.length > 0 && system instanceof ZOSSystemImage) {
			List<FilterElementContainer> filterRefs = findFilters(values, (ZOSSystemImage) system);
			// A set, so a filter string reached both through a whole filter and through a data set
			// is kept once. Its iteration order decides the order of the rebuilt list.
			Set<String> filterStringSet = new HashSet<String>();
			for (FilterElementContainer container : filterRefs) {
				ISystemFilter filter = container.getFilter();
				if (container.isIncludeFilterRef()) {
					String filters[] = filter.getFilterStrings();
					for (String filtStr : filters) {
						filterStringSet.add(filtStr);
					}
				}
				if (!container.getDatasetNames().isEmpty()) {
					for (String datasetName : container.getDatasetNames()) {
						filterStringSet.add(datasetName);
					}
				}
			}
			StringBuilder sb = new StringBuilder();
			for (String filter : filterStringSet) {
				sb.append(filter);
				sb.append(";"); //$NON-NLS-1$
			}
			String updatedFilters = sb.toString();
			searchData.setFilterStrings(updatedFilters);
    		mvsSearchQueryData.getSearchDialogSetting().put("filterStrings", updatedFilters); //$NON-NLS-1$
		}

        SystemSearchString searchStr =
        		new SystemSearchString(searchText, caseSensitive, false, dsnText, false, false, false);

        // The data set text doubles as the optimized file names, the same way performAction passes
        // dsnText as optimizedDSN.
        searchData.setOptimizedFileNames(dsnText);
        
        resultSet.setSearchData(searchData);
    	resultSet.setSearchType(searchData.getSearchType());
        resultSet.setIncrementarUpdate(true);
        
        // Run the search in a Job
		ISPFSearchForJob job = new ISPFSearchForJob(
				MVSClientUIResources.BackgroundSearch_title + " " + mvsSearchQueryData.getSubSystem().getName(), //$NON-NLS-1$
				resultSet, searchStr, mvsSearchQueryData, system);
		job.setUser(true);
		job.setSystem(false);

    	MvsSystemSearchUI searchUI = MvsSystemSearchUI.getInstance();
		MvsSystemSearchViewPart searchPart = searchUI.activateSearchResultView();
		searchPart.addSearchResult(resultSet, searchData.isVisualFormat());

		// Returned unscheduled; only the job settings and the result view registration are done
		// here.
		return job;
	}

	/**
	 * Lists the aliases of hosts that have the "mvsfiles" subsystem configuration and whose first
	 * connector service is connected. Hosts that are offline never appear in the combo.
	 */
	private String[] getSystemConnectionAliasNames() {
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IHost connections[] = sr.getHostsBySubSystemConfigurationCategory("mvsfiles");	 //$NON-NLS-1$
		List<String> aliasNames = new ArrayList<String>();
		
		for (IHost host : connections) {
			// Only the first connector service of each host is checked.
			IConnectorService connectorService= host.getConnectorServices()[0];
			if (connectorService.isConnected()) {
				String aliasName = host.getAliasName();
				aliasNames.add(aliasName);
			}
		}
		return aliasNames.toArray(new String[0]);
	}

	/**
	 * Returns the selected system's encoding, or the default codepage when nothing is selected or
	 * the image is not a z/OS system image, and stores the result in selectedHostCodepage for data
	 * set name validation.
	 */
	private String updateSelectedSystemEncoding() {
		String encoding = "IBM-037"; //$NON-NLS-1$

		String connection = systemSelectionCombo.getText();
		if (connection != null && !connection.isEmpty()) {
			IOSImage osImg = getSystemImage(connection);
			if (osImg instanceof ZOSSystemImage) {
				MVSFileSubSystem system = (MVSFileSubSystem) osImg.getSystemImplementation();
			    encoding = system.getEncoding();
			}
		}

		selectedHostCodepage = encoding;
		return encoding;
	}

	/**
	 * Static so that the static createISPFSearchJob can use it as well.
	 */
	private static IOSImage getSystemImage(String connectionName) {
		PhysicalSystemRegistry factory = PhysicalSystemRegistryFactory.getSingleton();
		return factory.find(connectionName, 2);
	}

	/**
	 * Parses the stored "filter<TAB>dataset" entries, groups them by filter name, and pairs each
	 * group with a filter of the system that has the same name. Results follow the system's filter
	 * order, not the input order. Names with no matching filter are dropped and only traced.
	 */
	private static List<FilterElementContainer> findFilters(String[] filterNames, ZOSSystemImage systemImg) {
		List<FilterElementContainer> results = new ArrayList<FilterElementContainer>();
		if (systemImg != null) {
			MVSFileSubSystem system = (MVSFileSubSystem) systemImg.getSystemImplementation();
			ISystemFilter filters[] = PBResourceMvsUtils.getFilters(system);
			Map<String, FilterElementContainer> filterNameMap = new HashMap<String, FilterElementContainer>();
			for (String name : filterNames) {
				String filterName = name;
				String datasetName = null;
				FilterElementContainer container = null;
				// Splits at the last tab. For "F1\tA.B" the filter is "F1" and the data set is
				// "A.B". With "F1\t" the data set is empty, which marks the whole filter. An entry
				// without a tab, or with a tab at position 0, is taken whole as the filter name.
				int index = name.lastIndexOf(FILTER_NAME_RESOURCE_DELIMITER);
				if (index > 0) {
					filterName = name.substring(0, index);
					datasetName = name.substring(index + 1);
				}
				// Several entries for the same filter merge into one container, so "F1\t" and
				// "F1\tA.B" give one container with includeFilterRef true and data set A.B.
				if (filterNameMap.containsKey(filterName)) {
					container = filterNameMap.get(filterName);
				}
				else {
					container = new FilterElementContainer();
					filterNameMap.put(filterName, container);
				}
				
				if (datasetName == null || datasetName.isEmpty()) {
					container.setIncludeFilterRef(true);
				}
				else {
					container.addDatasetName(datasetName);
				}
			}
			
			// Removing each matched name leaves only unmatched names in the map, and also keeps a
			// filter name that appears twice in the system's list from producing two results.
			for (ISystemFilter filter : filters) {
				String name = filter.getName();
				if (filterNameMap.containsKey(name)) {
					FilterElementContainer container = filterNameMap.get(name);
					container.setFilter(filter);
					results.add(container);
					filterNameMap.remove(name);
				}
			}
			// Unmatched names are only written to the trace at the finest level; callers just
			// receive fewer containers.
			if (!filterNameMap.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				int unmachedCount = 0;
				String filler = ""; //$NON-NLS-1$
				for (String name : filterNameMap.keySet()) {
					unmachedCount++;
					sb.append(filler);
					sb.append(name);
					filler = ","; //$NON-NLS-1$
				}
				String header = ""; //$NON-NLS-1$
				if (unmachedCount > 1) {
					header = "There are unmached name filter strings"; //$NON-NLS-1$
				}
				else {
					header = "There is unmached name filter string"; //$NON-NLS-1$
				}
				Trace.trace(ISPFSearchForPage.class, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
						NLS.bind("{0} : {1}", header, sb.toString())); //$NON-NLS-1$
			}
		}
		return results;
	}

	/**
	 * Encodes each selected filter as "name<TAB>" and each selected data set as
	 * "parentFilter<TAB>dataset". Other element types are skipped, and an empty selection gives an
	 * empty array.
	 */
	private String[] getFilterNames(IStructuredSelection selection) {
		if (selection == null || selection.isEmpty()) {
			return new String[0];
		}
		
		Iterator itr = selection.iterator();
		List<String> names = new ArrayList<String>();
		while (itr.hasNext()) {
			Object obj = itr.next();
			ISystemFilter filter = null;
			MVSFileResource resource = null;
			if (obj instanceof MVSFilter) {
				filter = (MVSFilter) obj;
			}
			else if (obj instanceof MVSFileResource) {
				resource = (MVSFileResource) obj;
				filter = resource.getParentFilter();
			}
			
			// Reached only for unsupported element types; an MVSFileResource always passes because
			// resource is non-null.
			if (filter == null && resource == null) {
				continue;
			}
			StringBuilder sb = new StringBuilder();
			if (filter != null) {
				sb.append(filter.getName());
			}
			// The delimiter is appended even without a data set name, so a whole filter is stored
			// as "name<TAB>", which findFilters reads as an empty data set name.
			sb.append(ISPFSearchForPage.FILTER_NAME_RESOURCE_DELIMITER);
			if (resource != null) {
				sb.append(resource.getName());
			}
			names.add(sb.toString());
		}
		return names.toArray(new String[0]);
	}

	/**
	 * Expands each selected filter into all of its filter strings and each selected data set into
	 * its name, for performAction's filter string list.
	 */
	private static String[] getfilterStrings(IStructuredSelection selection) {
		if (selection == null || selection.isEmpty()) {
			return new String[0];
		}
		
		Iterator itr = selection.iterator();
		List<String> filters = new ArrayList<String>();
		while (itr.hasNext()) {
			Object obj = itr.next();
			if (obj instanceof MVSFilter) {
				String filts[] = ((MVSFilter) obj).getFilterStrings();
				for (String filt : filts) {
					filters.add(filt);
				}
			}
			else if (obj instanceof MVSFileResource) {
				filters.add(((MVSFileResource) obj).getName());
			}
		}
		return filters.toArray(new String[0]);
	}

	/**
	 * Saves both histories with the current combo texts prepended; an empty text is stored like
	 * any other entry.
	 */
	private void storeData() {
		getConfigDialogSettings().put("searchQueryHistory", updateSearchHistories(simpleQueryCombo.getText(), searchQueryHistory)); //$NON-NLS-1$
		getConfigDialogSettings().put("searchDSNHistory", updateSearchHistories(searchDSNsCombo.getText(), searchDSNHistory)); //$NON-NLS-1$
	}

	/**
	 * Returns the new list with newQuery first, followed by the old entries. When newQuery is
	 * already present, the old list is returned unchanged, so its position does not move.
	 */
	private String[] updateSearchHistories(String newQuery, String olds[]) {
		String values[] = new String[0];

		// With no history yet, the result holds just the new entry.
		if (olds == null || olds.length == 0) {
			values = new String[] { newQuery };
			return values;
		}

		// check if new query is already in history
		boolean contains = false;
		for (String history : olds) {
			if (history.equals(newQuery)) {
				contains = true;
				break;
			}
		}

		if (contains) {
			values = olds;
			return values;
		}

		List<String> histories = new ArrayList<String>();
		histories.add(newQuery);

		// count includes the new entry, so at most MAX_DATA_SIZE entries result. With 20 old
		// entries: the new one, then old 1 to 9, after which count reaches 10 and the loop stops,
		// giving 10 entries.
		int count = 1;
		for (String history : olds) {
			histories.add(history);
			if (++count >= MAX_DATA_SIZE) {
				break;
			}
		}

		values = histories.toArray(new String[0]);
		return values;
	}
	
	/**
	 * Missing keys give null arrays, which are replaced with empty arrays so that setItems and
	 * updateSearchHistories get a usable value.
	 */
	private void loadStoredData() {
		searchQueryHistory = getConfigDialogSettings().getArray("searchQueryHistory"); //$NON-NLS-1$
		if (searchQueryHistory == null) {
			searchQueryHistory = new String[0];
		}
		searchDSNHistory = getConfigDialogSettings().getArray("searchDSNHistory"); //$NON-NLS-1$
		if (searchDSNHistory == null) {
			searchDSNHistory = new String[0];
		}
	}

	private static IDialogSettings getPluginDialogSettings() {
		return UiPlugin.getDefault().getDialogSettings();
	}

    /**
     * Returns the page's own section of the plugin dialog settings, creating it on first use, so
     * both histories are kept apart from other pages.
     */
    private IDialogSettings getConfigDialogSettings() {
        IDialogSettings settings = getPluginDialogSettings();
        IDialogSettings dialogSettings = settings.getSection(ISPFSearchForPage.REMOTE_SEARCH_PAGE_NAME);
        if (dialogSettings == null) {
            dialogSettings = settings.addNewSection(ISPFSearchForPage.REMOTE_SEARCH_PAGE_NAME);
        }
        return dialogSettings;
    }

	/**
	 * Called before createControl; the container supplies the initial selection and receives the
	 * perform-action enabled state.
	 */
	public void setContainer(ISearchPageContainer container) {
		fContainer = container;
	}

	/**
	 * Enables or disables the container's perform button, which is the only way validation results
	 * reach the dialog.
	 */
	private void setPerformActionEnabled(boolean enabled) {
	        fContainer.setPerformActionEnabled(enabled);
	}
}
