/*
 * Implements an Eclipse search dialog page that finds MVS members, sequential data sets or
 * partitioned data sets on connected RSE systems, optionally by content. createControl builds the
 * widgets and reads the saved options. The first setVisible fills the history combos, and
 * initialize then derives the search type, name pattern, system and scope from the workbench
 * selection or from a saved search query. performAction uses processSelection to group the targets
 * by subsystem, narrows the name string for each subsystem, builds one result configuration and
 * one background MvsSystemSearchActionJob per subsystem, and shows the shared result set. The
 * options and up to 20 recent searches persist in dialog settings, and createSearchJob rebuilds a
 * job from a stored query without the page.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.search.ILogicalToPhysicalConnectorFactory;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsRemoteSearchData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;
import com.ibm.ftt.rse.mvs.client.ui.views.search.bidi.VisualComboExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.services.clientserver.RegexPatternMatcher;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.search.SystemNonRegexMatcher;
import org.eclipse.rse.services.clientserver.search.SystemSearchUtil;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResult;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.HyperlinkGroup;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.part.FileEditorInput;

public class MvsSystemSearchPage extends DialogPage implements ISearchPage, IMvsSearchConstants {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public static final String SYSTEM_SEARCH_PAGE_ID = "com.ibm.ftt.rse.mvs.client.ui.views.search.searchPage"; //$NON-NLS-1$

    /**
     * Limits the results-limit text field to five characters, and through MAX_RESULTS_LIMIT sets
     * the largest limit that is kept.
     */
    private static final int MAX_RESULTS_DIGITS = 5;
    /**
     * Computed as 10 to the power MAX_RESULTS_DIGITS, minus 1, so with 5 digits the value is
     * 99999. migrateSearchResultsLimit lowers stored limits above this value to it.
     */
    private static final int MAX_RESULTS_LIMIT = (int)Math.pow(10, MAX_RESULTS_DIGITS) - 1;

    private final static int COMBO_VISIBLE_ITEM_COUNT = 5;

    /**
     * The search dialog container. isValid results are pushed into its setPerformActionEnabled
     * after nearly every edit, so setContainer must run before the page is shown.
     */
    private ISearchPageContainer fContainer;
    private SearchInMode fSearchInMode;
    /**
     * Stays true until the first setVisible(true). History loading and initialize run only once
     * for each page instance.
     */
    private boolean fIsFirstShow = true;
    /**
     * The current search type, changed through setSearchType. It decides which content controls
     * are visible, how names are validated and how targets are narrowed.
     */
    private SearchType fSearchType;
    private boolean fShowSearchOptions = false;
    /**
     * Read once when the page is constructed. When it is false the two bidi check boxes are never
     * created, so every use of them is guarded by this flag.
     */
    private boolean fIsBidi = CommonBidiTools.isBidiEnabled();

    // initial values from configuration
    private IMvsSearchConstants.SearchType initialSearchType;
    /**
     * The initial* fields hold the values readConfiguration loads when the control is created. The
     * option values always reach the widgets. The name, content, filter-string and mode values are
     * applied only when the selection equals the previous one.
     */
    private String initialFileName;
    private boolean initialFileNameRegex;
    private String initialContentStrings;
    private boolean initialContentStringsRegex;
    private SearchInMode initialSearchInMode;
    private String initialFilterStrings;
    private String initialSearchLimit;
    private boolean initialSearchMigrated;
    private boolean initialSearchOfflineVolume;
    private boolean initialCaseSensitive;
    private boolean initialVisualFormat;
    private boolean initialSearchInLogicalFiles;
    private boolean initialShowOptions;
    /**
     * A preference loaded in initialize. When it is true, isFileNameValid lets member names
     * containing extra host characters pass.
     */
    private boolean showNonstandardMember = false;

    /**
     * Search result names, indexed by the kind of selected resource as determined by
     * {@link #inspectSelected()}. The last (empty) entry is used if none of the kinds applies.
     */
    protected static final String[] names = { MVSClientUIResources.SearchPage_search_result_name0,
        MVSClientUIResources.SearchPage_search_result_name1, MVSClientUIResources.SearchPage_search_result_name2,
        MVSClientUIResources.SearchPage_search_result_name3, MVSClientUIResources.SearchPage_search_result_name4,
        MVSClientUIResources.SearchPage_search_result_name5, MVSClientUIResources.SearchPage_search_result_name6, "" };  //$NON-NLS-1$

    //
    // UI controls
    //
    private Button fMemberButton;
    private Button fSeqButton;
    private Button fPDSButton;
    private Combo fWithNameCombo;
    private Button fRegExpInNameButton;
    private Label fContentStringLabel;
    private Combo fContentStringCombo;
    /**
     * Bidi editor over the content field. When visual format is on, its value is used as the
     * search string instead of the combo text.
     */
    private VisualComboExtension fBidiVisualCellEditor;
    private Button fRegExpInContentButton;
    private Combo fSystemCombo;
    private Button fExistingFiltersButton;
    /**
     * Filter tree used in TREE mode. Its root follows the system combo, and it shows data sets
     * only for member searches.
     */
    private PBSearchContainerContentProvider fContentProvider;
    private PBSearchContainerSelectionGroup fContainerSelectionGroup;
    private Button fOtherContextsButton;
    /**
     * Holds either the selected-resources entry (SELECTION mode) or filter strings typed and
     * separated by ';' (FILTER_STRINGS mode).
     */
    private Combo fOtherContextsCombo;
    private Button fOptionsButton;
    private Composite fOptionsComposite;
    private Text fResultsLimitText;
    private Button fIncludeMigratedButton;
    private Button fIncludeOfflineButton;
    private Group fContentStringsOptionsGroup;
    private Button fCaseSensitiveButton;
    private Button fBidiVisualFormatButton;
    private Button fBidiLogicalFilesButton;
    private Label fErrorMessageLabel;

    /**
     * processSelection fills this with the strings of selected filters. In FILTER_STRINGS mode
     * performAction replaces it with the uppercased typed strings. It is passed to every job and
     * used by extractHLQs.
     */
    private List<String> fFilterStrings;
    
    /**
     * Search history with the oldest entry first, capped at MAX_DATA_SIZE. readData fills it,
     * getSearchData appends to it and writeData persists it.
     */
    private List<MvsRemoteSearchData> previousSearchData = new ArrayList<MvsRemoteSearchData>();

    // Cached properties for optimized search within optimized search
    private IMvsSearchConstants.SearchType fSearchTypeFromSearchQuery = null;
    private String fFileNameFromSearchQuery = null;
    /**
     * Set only when the page opens on a saved search query. When this string is non-null,
     * performAction reuses it unchanged if the type, mode and name still match, and rebuilds it
     * with reOptimizeSearchTargets otherwise.
     */
    private String fOptimizedFileNamesFromSearchQuery = null;
    
    /**
     * The largest number of history entries kept in memory and in dialog settings. When 20 entries
     * exist, the oldest is dropped before a new one is added.
     */
    private static final int MAX_DATA_SIZE = 20;
    
    /**
     * The objects searched in SELECTION mode, gathered by initialize from the workbench selection
     * or a search query. performAction stores this vector in previousSelection after a search.
     */
    private Vector selected = new Vector();
    /**
     * Parallel vectors rebuilt by processSelection. Element i of selectedSubSystems is a
     * subsystem, and element i of selectedPerSubSystem is the Vector of targets grouped under that
     * subsystem.
     */
    private Vector selectedPerSubSystem, selectedSubSystems;
    /**
     * fText collects the formatted target text built by FolderNameEditor.setFolderText, with
     * entries separated by "; ". A call with index 0 starts it over.
     */
    private String fText = null;
    /**
     * _hlqs is cleared and refilled with the extractHLQs result for each subsystem before that
     * subsystem's job is created.
     */
    private List<String> _hlqs = new ArrayList<String>();
    
    /**
     * Static, so it survives across page instances. initialize compares the new selection with it
     * to decide whether to restore the last search's type, names and scope.
     */
    private static Vector previousSelection;
    
    /**
     * Replaced by every processSelection call and handed to each job that performAction creates.
     */
    private ILogicalToPhysicalConnectorFactory factory;
    
    /**
     * Holds the flags from inspectSelected. The first performAction that needs them computes them,
     * and they are kept afterwards. Each job receives the flag at index 6.
     */
    protected boolean[] b;
    
    /**
     * Created at the end of createControl. processSelection and the search-query path write target
     * text into it, and getConnectionName reads its latest entry.
     */
    FolderNameEditor folderNameEditor;

    /**
     * Runs the search. It checks any content regex, resolves the scope into target groups by
     * subsystem, builds the search data, then creates and schedules one background job per
     * subsystem before it shows the result set and saves the settings. It returns false only for
     * an invalid content regex, which keeps the dialog open.
     */
    public boolean performAction() {

        // A PDS search matches names only, so its content regex is not checked. getSearchData
        // later replaces that string with "*" in any case.
        if (fRegExpInContentButton.getSelection() && fSearchType!=SearchType.PDS) {

            // In bidi visual format, the text typed in the bidi editor is the search string, not
            // the combo text.
            String searchString = (isBidiVisualFormat()) ? (String) fBidiVisualCellEditor.getValue() : fContentStringCombo.getText();
            if (searchString != null && searchString.length() != 0) {
                SystemSearchUtil util = SystemSearchUtil.getInstance();
                // An invalid regex shows an RSE error dialog and returns focus to the content
                // field instead of starting a search.
                if (!util.isValidRegex(searchString)) {
                    String msgTxt = FileResources.MSG_REMOTE_SEARCH_INVALID_REGEX;
                    String msgDetails = NLS.bind(FileResources.MSG_REMOTE_SEARCH_INVALID_REGEX_DETAILS, searchString);
                    SystemMessage message = new SimpleSystemMessage("org.eclipse.rse.files.ui", "RSEG1601", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
                    SystemMessageDialog.displayErrorMessage(getShell(), message);
                    fContentStringCombo.setFocus();
                    return false;
                }
            }
        }

        // Collects the scope objects for TREE mode and the modes based on a system. SELECTION mode
        // uses the selected vector built by initialize instead.
        Vector searchInSelection = new Vector();
        boolean noSearchTargets = false;

        switch (fSearchInMode) {
            case TREE:
                IStructuredSelection selection = fContainerSelectionGroup.getSelection();
                // When nothing is picked in the filter tree, the whole subsystem of the chosen
                // system is searched.
                if (selection.isEmpty()) {
                    searchInSelection.add(getSelectedSystem());
                } else {
                    searchInSelection.addAll(selection.toList());
                }
                MVSFilter removeTarget = null;
                // Only the first quick filter in the scope is examined, because of the break after
                // it.
                for (Object obj : searchInSelection) {
                    if (obj instanceof MVSFilter) {
                        MVSFilter filter = (MVSFilter)obj;
                        if (filter.getType().equalsIgnoreCase("mvs.quick.filter")) { //$NON-NLS-1$
                            // A quick filter whose filter strings are all blank is not used as a search target.
                            boolean hasFilterString = false;
                            for (String str : filter.getFilterStrings()) {
                                if (!str.trim().equals("")) { //$NON-NLS-1$
                                    hasFilterString = true;
                                    break;
                                }
                            }
                            if (!hasFilterString) {
                                removeTarget = filter;
                            }
                            break;
                        }
                    }
                }
                // processSelection runs before the blank quick filter is removed, so that filter's
                // subsystem still gets a target group and a job. The removal only detects whether
                // anything else is left to search.
                processSelection(searchInSelection);
                if (removeTarget != null) {
                    searchInSelection.remove(removeTarget);
                    if (searchInSelection.isEmpty()) {
                        noSearchTargets = true;
                    }
                }
                break;
            case SELECTION:
                processSelection(selected);
                break;
            case FILTER_STRINGS:
                // In this mode the typed filter strings define the scope, and the system in the
                // combo supplies the subsystem.
                searchInSelection.add(getSelectedSystem());
                processSelection(searchInSelection);
                break;
            default:
                searchInSelection.add(getSelectedSystem());
                processSelection(searchInSelection);
                break;
        }

        // This must follow processSelection, which resets fFilterStrings. The typed text is split
        // on ';', trimmed and uppercased, so "abc.*; def.x" gives [ABC.*, DEF.X].
        if (fSearchInMode == SearchInMode.FILTER_STRINGS) {
            fFilterStrings = splitFilterStrings(fOtherContextsCombo.getText());
        }

        MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();

        // The default data set pattern is "*.*", or ".*" with a name regex. getFileName puts it in
        // front of the member name for MEMBER searches.
        String filterString = getDefaultDataSetNamePattern();
        // getSearchData also appends this search to the history, dropping the oldest entry when
        // the history is full.
        MvsRemoteSearchData data = getSearchData(filterString);

        if (fSearchInMode == SearchInMode.SELECTION) {
            // Stores the selection after generation data groups and projects have been expanded
            // into their contents.
            data.setSelection(getModifiedSelection(selected));
        }
        resultSet.setSearchData(data);

        // prepare the search string
        String tmpSearchString = data.getSearchString();
        // In visual format the first character of the stored search string is dropped before the
        // bidi transform.
        if (data.isVisualFormat()) {
            tmpSearchString = tmpSearchString.substring(1);
        }
        // if BiDi is enabled AND BiDi search in logical files is enabled OR
        // BiDi search in logical files is disabled, search string must be in LOGICAL format
        // so do transform only if current format (indicated by VisualFormat) = requested format
        if (data.isVisualFormat() == data.isLogicalFilesInScope()) {
            // requested format = logical if BiDi logical files search is enabled, otherwise visual
            tmpSearchString = CommonBidiTools.searchStringTransform(tmpSearchString, data.isVisualFormat(), !data.isLogicalFilesInScope());
        }

        // A search string of "*", or a content regex that decodes to an asterisk in the host code
        // page, makes this a search by name only. Any other string searches content.
        resultSet.setSearchMode(isAsteriskFromHostHexRegex(data.getSearchString()) ? SearchMode.FILE : SearchMode.CONTENT);
        resultSet.setSearchType(fSearchType);

        // create one search configuration per subsystem
        for (int i = 0; i < selectedSubSystems.size(); i++) {
            // Each pass handles one subsystem. It derives that subsystem's name string, qualifier
            // set, configuration and job, and adds the configuration to the one shared result set.
            ISubSystem subsys = (ISubSystem) selectedSubSystems.elementAt(i);

            List<String> modifiedFilterStrings = null;
            String fileNamesString = null;
            // For a normal search the name string is narrowed from this subsystem's targets. A
            // name regex in SELECTION mode is the exception: the target data set names become
            // filter strings instead.
            if (fOptimizedFileNamesFromSearchQuery == null ) {
                if (fRegExpInNameButton.getSelection() && fSearchInMode == SearchInMode.SELECTION) {
                    modifiedFilterStrings = getSearchTargetsPerSubSystem((Vector) selectedPerSubSystem.elementAt(i), subsys);
                    fileNamesString = data.getFileNames();
                } else {
                    fileNamesString = optimizeSearchTargets(selectedPerSubSystem.elementAt(i), subsys, data.getFileNames());
                }
                
            }
            else {
                // Re-running a saved query with the same type, SELECTION mode and name reuses its
                // optimized name string as it is. Otherwise the old data set names are combined
                // with the new name pattern.
                if (fSearchType == fSearchTypeFromSearchQuery && fSearchInMode == SearchInMode.SELECTION && data.getFileName().equals(fFileNameFromSearchQuery)) {
                    fileNamesString = fOptimizedFileNamesFromSearchQuery;
                }
                else {
                    fileNamesString = reOptimizeSearchTargets(fOptimizedFileNamesFromSearchQuery, subsys, data.getFileNames());
                }
            }
            // Stored so that the data, and any query built from it, can replay this search without
            // the original selection objects.
            data.setOptimizedFileNames(fileNamesString);
            
            _hlqs.clear();
            
            // Qualifiers come first from the optimized names, then from the filter strings, then
            // from this subsystem's targets.
            Set<String> hlqSet = extractHLQs((MVSFileSubSystem)subsys, fileNamesString, fFilterStrings, (Vector) selectedPerSubSystem.elementAt(i));
            _hlqs.addAll(hlqSet);
            
            // Check if the fileNamesString will be string matched.
            boolean fileNameRegex = data.isFileNameRegex();
            // Servers older than 8.0.3 get no optimized name string, so a PDS or SEQ pattern such
            // as "*.COBOL" would be matched as a plain string. It is converted to the regex
            // ".*\.COBOL" instead. "*.*" (third character '*') and a bare "*." are left unchanged.
            if (!((MVSFileSubSystem) subsys).getFileSystem().isMinerSince("8.0.3") && //$NON-NLS-1$
                    (fSearchType == SearchType.PDS || fSearchType == SearchType.SEQ) &&
                    !fileNameRegex && 
                    fileNamesString.startsWith("*.") && fileNamesString.length() > 2 && //$NON-NLS-1$
                    fileNamesString.charAt(2) != '*') {
                // The fileNamesString is a name (PDS, SEQ) with a leading "*." and it will be string matched
                // so convert the filename string to regex
                fileNamesString = convertNamePatternToRegEx(fileNamesString);
                fileNameRegex = true;
            }

            // The file-name part of this search string is the name string for this subsystem, so
            // each job filters names on its own server.
            SystemSearchString searchString = new SystemSearchString(tmpSearchString, data.isCaseSensitive(), data.isContentStringsRegex(),
                    fileNamesString, false, fileNameRegex, data.isIncludeMigrated(), data.isIncludeOfflineVolume());

            // The configuration targets this subsystem's group, which the optimizing steps above
            // may have reduced to the subsystem alone.
            IHostSearchResultConfiguration config = createSearchConfiguration(resultSet, selectedPerSubSystem.elementAt(i), subsys, searchString);

            // if single search target and custom factory in use, store search query data (the search query
            // data contains the subsystem, selection objects become stale, cannot be used for optimized search)
            if (selectedSubSystems.size() == 1 && factory instanceof MvsToPhysicalConnectorFactory) {
                // processSelection always sets factory to an MvsToPhysicalConnectorFactory, so
                // whether this runs depends on there being a single subsystem. The data is copied
                // into fresh dialog settings and linked to the subsystem so the query can be
                // replayed later.
                IDialogSettings ds = new DialogSettings("MvsRemoteSearchPage.data"); //$NON-NLS-1$
                MVSSearchQueryUtil.setDataToDialogSettings(ds, data);
                MVSSearchQueryData queryData = new MVSSearchQueryData(ds);
                queryData.setSubSystem((MVSFileSubSystem) subsys);
                ((MvsSearchResultConfigurationImpl)config).setSearchQueryData(queryData);
            }
            // For a single selected object this is the stored folder text; otherwise it is a label
            // for the kind of objects selected.
            String name = generateSetName(data);
            resultSet.setName(name);

            
            // inspectSelected is evaluated the first time it is needed and reused afterwards. Each
            // job receives its flag at index 6.
            if (b == null) {
                b = inspectSelected();
            }
            
            int resultsLimit;
            try {
                // An empty or non-numeric limit falls back to 1000, the same default the text
                // field starts with.
                resultsLimit = Integer.parseInt(fResultsLimitText.getText());
            } catch (NumberFormatException e) {
                resultsLimit = 1000;
            }
            
            IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
            // The stored hit count is lowered by one because the job's hit counter starts at 0, so
            // a preference of 5 is passed as 4.
            int numOfHits = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numofhits") - 1; // hit counter starts at 0 //$NON-NLS-1$
            int numOfLines = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoflines"); //$NON-NLS-1$
            int numOfFiles = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoffiles"); //$NON-NLS-1$
            
            resultSet.setIncrementarUpdate(MvsSystemSearchUtils.isIncrementalUpdateEnabled());
            
            List<String> filterStrings = fFilterStrings;
            // A scope that held only a blank quick filter gets no qualifiers and no filter
            // strings, and its configuration is marked with status 99.
            if(noSearchTargets) {
                _hlqs.clear();
                fFilterStrings.clear();
                filterStrings = fFilterStrings;
                config.setStatus(99);
            }
            else {
                // For a name regex in SELECTION mode, the data set names from
                // getSearchTargetsPerSubSystem replace the filter strings. When none were built,
                // as on the saved-query path, an empty list stops the filter strings from being
                // matched again as plain strings.
                if (fRegExpInNameButton.getSelection() && fSearchInMode == SearchInMode.SELECTION) {
                    if (modifiedFilterStrings == null) {
                        filterStrings = new ArrayList<String>(); // avoid multiple plain string match
                    }
                    else {
                        filterStrings = modifiedFilterStrings;
                    }
                }
            }
            
            MvsSystemSearchActionJob job = null;
            
            // The job title uses the text between the first ':' and the first ';' of the set name,
            // so "HOSTA:USER.SRC; " gives "USER.SRC". An empty result falls back to the subsystem
            // name.
            int index1 = name.indexOf(":");
            int index2 = name.indexOf(";");
            
            if(index1 > -1 && index2 > -1){
              name = name.substring(index1+1,index2);
            }
            
            if(name.equals("")){
                name = subsys.getName();
            }
            
            job = new MvsSystemSearchActionJob(
              MVSClientUIResources.BackgroundSearch_title + " " + name, (MVSFileSubSystem)subsys, config, false, resultsLimit, numOfHits, numOfLines, numOfFiles, filterStrings,_hlqs,factory,b[6]);  //$NON-NLS-1$
            // Scheduled as a user job rather than a system job, so its progress is shown to the
            // user.
            job.setUser(true);
            job.setSystem(false);
        
            job.schedule();
        }

        // The result set is shown only when at least one subsystem was found; with none, no job
        // was created.
        if(selectedSubSystems.size() > 0)
        {
            showInView(resultSet, !data.isLogicalFilesInScope());
        }
        
        // Options and history are saved after the jobs are scheduled. Recording previousSelection
        // lets the next opening restore this search when the selection has not changed.
        writeConfiguration();
        previousSelection = selected;
        writeData();
        return true;
    }

    /**
     * Opens the search result view, adds the result set with the given visual-format flag, and
     * activates the view in the active workbench page.
     */
    private void showInView(IHostSearchResultSet resultSet, boolean visualFormat) {
        MvsSystemSearchUI searchUI = MvsSystemSearchUI.getInstance();
        MvsSystemSearchViewPart searchPart = searchUI.showSearchResultView();
        searchPart.addSearchResult((IAdaptable) resultSet, visualFormat);
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        page.activate(searchPart);
    }

    /**
     * Called by the search dialog before the page is shown. The container is then used for every
     * Search-button enablement update.
     */
    public void setContainer(ISearchPageContainer container) {
        fContainer = container;
    }

    /**
     * On the first showing it loads the history before filling the name, content and context
     * combos, then initializes the page from the selection. Every showing re-evaluates whether
     * Search is enabled.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (fIsFirstShow) {
                fIsFirstShow = false;
                readData();
                setPreviousSearchStrings();
                setPreviousFileNames();
                setPreviousContexts();
                initialize();
            }
            fContainer.setPerformActionEnabled(isValid());
        }

        super.setVisible(visible);
        
    }

    /**
     * Fills the content combo from the history, newest first, skipping empty strings and repeats.
     * A history of [A, B, A] gives the items [A, B].
     */
    private void setPreviousSearchStrings() {
        int size = previousSearchData.size();
        List<String> searchStringList = new ArrayList<String>(size);

        for (int i = size-1; i >= 0; i--) {
            MvsRemoteSearchData data = previousSearchData.get(i);
            String searchString = data.getSearchString();
            if (searchString != null && searchString.length() > 0 && !searchStringList.contains(searchString)) {
                searchStringList.add(searchString);
            }
        }

        String[] searchStringArray = searchStringList.toArray(new String[searchStringList.size()]);
        fContentStringCombo.setItems(searchStringArray);
    }

    /**
     * Fills the name combo the same way: newest first, with no empty or repeated names.
     */
    private void setPreviousFileNames() {
        int size = previousSearchData.size();
        List<String> nameStringList = new ArrayList<String>(size);

        for (int i = size-1; i >= 0; i--) {
            MvsRemoteSearchData data = previousSearchData.get(i);
            String nameString = data.getFileName();
            if (nameString != null && nameString.length() > 0 && !nameStringList.contains(nameString)) {
                nameStringList.add(nameString);
            }
        }

        String[] typesStringArray = nameStringList.toArray(new String[nameStringList.size()]);
        fWithNameCombo.setItems(typesStringArray);
    }

        
    /**
     * The selected-resources entry is always item 0 and is selected. It is followed by the
     * distinct earlier contexts, newest first, without a second copy of that entry.
     */
    private void setPreviousContexts() {
        int size = previousSearchData.size();
        List<String> contextStringList = new ArrayList<String>(size);
        contextStringList.add(MVSSearchQueryUtil.SELECTED_RESOURCES);
        
        for (int i = size-1; i >= 0; i--) {
            MvsRemoteSearchData data = previousSearchData.get(i);
            String contextString = data.getContexts();
            if (contextString != null && contextString.length() > 0 && !contextStringList.contains(contextString) && !contextString.equals(MVSSearchQueryUtil.SELECTED_RESOURCES)) {
                contextStringList.add(contextString);
            }
        }

        String[] typesStringArray = contextStringList.toArray(new String[contextStringList.size()]);
        fOtherContextsCombo.setItems(typesStringArray);
        fOtherContextsCombo.select(0);
        
    }
    
    /**
     * Fills the page from the container's selection. A structured selection becomes the selected
     * vector; a search-query entry in it restores all the query's options and adds the query's
     * stored targets instead. A text selection becomes the content string, and if the active
     * editor's file maps to a system, that system becomes the target. The type and scope are then
     * derived from the selection, or restored from the saved configuration when the selection
     * equals the last one.
     */
    private void initialize() {
        // Initialize the UI from the container's selection, a search query, or the saved configuration.
        boolean fromSearchQuery = false;
        MvsRemoteSearchData data = null;
        ISelection selection = fContainer.getSelection();
        
        boolean sameContext = false;
        SearchType type = null;
        String text = null;

        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        // Read here so that isFileNameValid knows whether nonstandard member names are allowed.
        showNonstandardMember = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$

        // The labelled block lets the structured-selection case skip the text-selection handling
        // through break initContent.
        initContent: {
            if (selection != null && !selection.isEmpty()) {

                if (selection instanceof IStructuredSelection) {
                    Iterator it = ((IStructuredSelection) selection).iterator();

                    selected = new Vector();
                    while (it.hasNext()) {
                        Object obj = it.next();

                        // A search result stands for its parent resource. Results whose parent is
                        // not an MVS file resource are dropped.
                        if (obj instanceof RemoteSearchResult) {
                            obj = ((RemoteSearchResult)obj).getParent();
                            if (!(obj instanceof MVSFileResource)) {
                                continue;
                            }
                        }
                        
                        if (obj instanceof MVSFileResource) {
                            MVSFileResource remoteFile = (MVSFileResource) obj;
                            if (remoteFile.isFile()) {
                                String fileName = remoteFile.getName();
                                IHost conn = remoteFile.getSystemConnection();
                                String profileName = conn.getSystemProfileName();
                                String connectionName = conn.getAliasName();
                                String folderPath = remoteFile.getAbsolutePath();

                            } else if (remoteFile.isDirectory()) {
                                IHost conn = remoteFile.getSystemConnection();
                                String profileName = conn.getSystemProfileName();
                                String connectionName = conn.getAliasName();
                                String folderPath = remoteFile.getAbsolutePath();
                            }
                        } else if (obj instanceof MVSFileSubSystem) {
                            MVSFileSubSystem ss = (MVSFileSubSystem) obj;
                            IHost conn = ss.getHost();
                            String profileName = conn.getSystemProfileName();
                            String connectionName = conn.getAliasName();

                        } else if (obj instanceof LZOSProject) {
                            LZOSProject project = (LZOSProject) obj;

                        }
                        else if (obj instanceof MVSSearchQuery) {
                            // A saved query restores every option and the system. It records the
                            // type, name and optimized names that performAction later compares
                            // against, and adds the query's stored targets to the scope.
                            fromSearchQuery = true;
                            MVSSearchQuery sq = (MVSSearchQuery) obj;
                            data = MVSSearchQueryUtil.getDataFromDialogSettings(sq.getQueryData().getSearchDialogSetting());
                            fSearchTypeFromSearchQuery = data.getSearchType();
                            type = fSearchTypeFromSearchQuery;
                            text = data.getSearchString();
                            fContentStringCombo.setText(text);
                            fCaseSensitiveButton.setSelection(data.isCaseSensitive());
                            fRegExpInContentButton.setSelection(data.isContentStringsRegex());
                            fFileNameFromSearchQuery = data.getFileName();
                            fWithNameCombo.setText(fFileNameFromSearchQuery);
                            folderNameEditor.setFolderText(0, data.getProfileName(), data.getConnectionName(), data.getFolderName());
                            fIncludeMigratedButton.setSelection(data.isIncludeMigrated());
                            fIncludeOfflineButton.setSelection(data.isIncludeOfflineVolume());
                            // migrateSearchResultsLimit normalizes the stored limit: a missing or
                            // unparsable value becomes 1000, and values above 99999 become 99999.
                            fResultsLimitText.setText(migrateSearchResultsLimit(data.getSearchLimit()));
                            if (fIsBidi) {
                                fBidiVisualFormatButton.setSelection(data.isVisualFormat());
                                fBidiLogicalFilesButton.setSelection(data.isLogicalFilesInScope());
                            }
                            fOptimizedFileNamesFromSearchQuery = data.getOptimizedFileNames();
                            // Restore sub-system from search query
                            String oldSystemName = fSystemCombo.getText();
                            String systemName = sq.getSubSystem().getHostAliasName();
                            // An unknown system name gives index -1, so the first system is
                            // selected instead. The tree is rebuilt only when the selected system
                            // actually changed.
                            if (fSystemCombo.getItemCount() > 0 ) {
                                if (systemName == null || systemName.length() == 0) {
                                    fSystemCombo.select(0);
                                } else {
                                    int index = fSystemCombo.indexOf(systemName);
                                    fSystemCombo.select(index);
                                }                                
                                if (fSystemCombo.getSelectionIndex() == -1) {
                                    fSystemCombo.select(0);
                                }
                            }
                            if (!fSystemCombo.getText().equals(oldSystemName) ) {
                            	systemSelectionChanged();                            	
                            }
                            String filterStrings = data.getFilterStrings();
                            // Stored filter strings select FILTER_STRINGS mode; otherwise the
                            // query's targets are searched in SELECTION mode.
                            if (filterStrings != null && filterStrings.length() > 0){
                                fOtherContextsCombo.setText(filterStrings);
                                setSearchInMode(SearchInMode.FILTER_STRINGS);
                            } else {
                                setSearchInMode(SearchInMode.SELECTION);
                            }
                            // obtain targets from the search query
                            selected.addAll(getSearchTargets(data, (MVSFileSubSystem)sq.getSubSystem()));
                        }

                        // A query entry is not added itself, because its targets were already
                        // added.
                        if (!fromSearchQuery) {
                            selected.add(obj);
                        }
                    }

                    if (!fromSearchQuery) {
                        // Vector.equals compares element by element, so the same objects in the
                        // same order count as the same context.
                        sameContext = selected.equals(previousSelection);
                    }
                    // Builds the subsystem groups now so the folder text reflects this selection.
                    processSelection(selected);
                    break initContent;
                }

                // For selected editor text, the content string is that text, and the system comes
                // from the file open in the active editor, if one is found.
                if (selection instanceof ITextSelection) {
                    ITextSelection textSelection = (ITextSelection) selection;
                    text = textSelection.getText();

                    // see if we can find the system connection associated with the selected text
                    IWorkbenchWindow ww = UiPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                    IWorkbenchPage activePage = ww.getActivePage();
                    if (activePage != null) {
                        IEditorPart activeEditor = activePage.getActiveEditor();
                        if (activeEditor == activePage.getActivePart()) {
                            IEditorInput input = activeEditor.getEditorInput();
                            if (input != null && input instanceof FileEditorInput) {
                                IFile file = ((FileEditorInput) input).getFile();
                                IOSImage image = PBResourceUtils.findSystem(file);
                                if (image != null) {
                                    selected.add(image);
                                    processSelection(selected);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Selected text is searched literally: only its first line is kept, with '*', '?' and '\'
        // escaped by insertEscapeChar.
        if (!fromSearchQuery) {
            if (text == null) {
                text = ""; //$NON-NLS-1$
            } else {
                text = insertEscapeChar(text);
            }
        }

        fContentStringCombo.setText(text);

        // Applies the saved option values to the option check boxes and the limit field.
        initializeOptionsFromConfiguration();

        // Without a query, determineSearchType picks the type and also sets the name combo, the
        // scope mode and the system combo.
        if (!fromSearchQuery) {
            // Determine search type
            type = determineSearchType(selected);

            // If the selection is the same as last time, change search type to 
            // to the last time's selection. In other words, last time's search 
            // type is remembered if the selection do not change.
            if (sameContext) {

                // The last search's type, name, content, filter strings and scope are restored.
                type = initialSearchType;

                fWithNameCombo.setText(initialFileName);
                fContentStringCombo.setText(initialContentStrings);
                if (initialFilterStrings != null) {
                    fOtherContextsCombo.setText(initialFilterStrings);
                }
                setSearchInMode(initialSearchInMode);
            }
        }

        // Set the search type UI
        switch (type) {
            case MEMBER:
                fMemberButton.setSelection(true);
                break;

            case SEQ:
                fSeqButton.setSelection(true);
                break;

            case PDS:
                fPDSButton.setSelection(true);
                break;
        }
        // setSelection on a radio button in code fires no selection listener, so the type is
        // applied here explicitly.
        setSearchType(type);

        // In TREE mode the tree nodes matching the selection are preselected.
        if (fSearchInMode == SearchInMode.TREE) {
            selectSearchInTreeElements(selected);
        }

        updateContentStringTooltip();

        // The tree root follows the system combo, which determineSearchType or the search query
        // may have just changed.
        String systemName = fSystemCombo.getText();

        // Set the containerTreeView elements according to system name
        fContentProvider.setRootSystemName(systemName);

        // Set the initial focus
        if (type == SearchType.PDS) {
            // Focus goes to the name field for PDS searches, and also when no name is set outside
            // SELECTION mode. Otherwise focus goes to the content field.
            fWithNameCombo.setFocus();
        } else if ((fWithNameCombo.getText().length() == 0) && fSearchInMode != SearchInMode.SELECTION) {
            fWithNameCombo.setFocus();
        } else {
            fContentStringCombo.setFocus();
        }
    }

    /**
     * Copies the options read by readConfiguration into the check boxes and the limit field. The
     * bidi boxes exist only when bidi is enabled.
     */
    private void initializeOptionsFromConfiguration() {
        fRegExpInNameButton.setSelection(initialFileNameRegex);
        fRegExpInContentButton.setSelection(initialContentStringsRegex);
        fResultsLimitText.setText(initialSearchLimit);
        fIncludeMigratedButton.setSelection(initialSearchMigrated);
        fIncludeOfflineButton.setSelection(initialSearchOfflineVolume);
        fCaseSensitiveButton.setSelection(initialCaseSensitive);
        if (fIsBidi) {
            fBidiVisualFormatButton.setSelection(initialVisualFormat);
            fBidiLogicalFilesButton.setSelection(initialSearchInLogicalFiles);
        }

        showSearchOptions(initialShowOptions);
    }

    /**
     * Escapes the wildcard and backslash characters of the text's first line so it is matched
     * literally. "a*b?c\" becomes "a\*b\?c\\", with each '*', '?' and '\' preceded by one
     * backslash. Later lines are dropped, and null or empty text gives an empty string.
     */
    private String insertEscapeChar(String text) {
        if (text == null || text.equals("")) { //$NON-NLS-1$
            return ""; //$NON-NLS-1$
        }
        StringBuffer sbIn = new StringBuffer(text);
        BufferedReader reader = new BufferedReader(new StringReader(text));
        int lengthOfFirstLine = 0;
        try {
            lengthOfFirstLine = reader.readLine().length();
        } catch (IOException e) {
            return ""; //$NON-NLS-1$
        }
        StringBuffer sbOut = new StringBuffer(lengthOfFirstLine + 5);
        for (int i = 0; i < lengthOfFirstLine; i++) {
            char ch = sbIn.charAt(i);
            if (ch == '*' || ch == '?' || ch == '\\') {
                sbOut.append("\\"); //$NON-NLS-1$
            }
            sbOut.append(ch);
        }
        return sbOut.toString();
    }

    /**
     * Builds the page in four parts: a search-for group (type radios, and name and content combos
     * with regex boxes), a search-in group (system combo, plus a filter tree or the other-contexts
     * combo), a collapsible options area with a preferences link, and an error label.
     * readConfiguration runs first because initialize, triggered later by setVisible, uses the
     * values it reads.
     */
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        // Read saved configuration from dialog settings
        readConfiguration();

        // Create UI
        Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setFont(parent.getFont());

        GridLayout layout = new GridLayout(1, false);
        mainComposite.setLayout(layout);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        mainComposite.setLayoutData(gridData);

        // Search for group
        Group searchGroup = SystemWidgetHelpers.createGroupComposite(mainComposite, 3, MVSClientUIResources.SearchPage_Search_for_group);

        // In this group, but only in 3 columns
        Composite typeComposite = new Composite(searchGroup, SWT.NONE);
        layout = new GridLayout(3, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        typeComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, GridData.CENTER, false, false, 3, 1);
        typeComposite.setLayoutData(gridData);

        // Radio buttons: Members, Sequential, PDS
        fMemberButton = SystemWidgetHelpers.createRadioButton(typeComposite, null, MVSClientUIResources.SearchPage_search_type_member);
        // SWT notifies both the radio button that lost the selection and the one that gained it,
        // so only the newly selected button changes the type.
        fMemberButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (fMemberButton.getSelection()) {
                    setSearchType(SearchType.MEMBER);
                }
            }
        });

        fSeqButton = SystemWidgetHelpers.createRadioButton(typeComposite, null, MVSClientUIResources.SearchPage_search_type_sequential);
        fSeqButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (fSeqButton.getSelection()) {
                    setSearchType(SearchType.SEQ);
                }
            }
        });

        fPDSButton = SystemWidgetHelpers.createRadioButton(typeComposite, null, MVSClientUIResources.SearchPage_search_type_PDS);
        fPDSButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (fPDSButton.getSelection()) {
                    setSearchType(SearchType.PDS);
                }
            }
        });

        // with name + regexp for names
        Label withNameLabel = new Label(searchGroup, SWT.LEFT);

        withNameLabel.setText(MVSClientUIResources.SearchPage_With_name);
        fWithNameCombo = new Combo(searchGroup, SWT.DROP_DOWN | SWT.BORDER);

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        fWithNameCombo.setLayoutData(gridData);
        fWithNameCombo.setVisibleItemCount(COMBO_VISIBLE_ITEM_COUNT);
        
        // Every edit re-evaluates validity, which also refreshes the error label through
        // setErrorMessage.
        fWithNameCombo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                fContainer.setPerformActionEnabled(isValid());
            }
        });

        fRegExpInNameButton = new Button(searchGroup, SWT.LEFT | SWT.CHECK);
        fRegExpInNameButton.setText(MVSClientUIResources.SearchPage_regexp_for_name);
        fRegExpInNameButton.getAccessible().addAccessibleListener(new AccessibleAdapter(){
            public void getName(AccessibleEvent e) {
                e.result = MVSClientUIResources.SearchPage_regexp_for_name_accessibility;
            }});
        gridData = new GridData(GridData.END, GridData.CENTER, false, false);
        fRegExpInNameButton.setLayoutData(gridData);
        fRegExpInNameButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // content strings + regexpr for content
        fContentStringLabel = new Label(searchGroup, SWT.LEFT);

        fContentStringLabel.setText(MVSClientUIResources.SearchPage_Content_strings);
        fContentStringCombo = new Combo(searchGroup, SWT.DROP_DOWN | SWT.BORDER);

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        fContentStringCombo.setLayoutData(gridData);
        fContentStringCombo.setVisibleItemCount(COMBO_VISIBLE_ITEM_COUNT);
        fContentStringCombo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // create Bidi cell editor for the search field
        fBidiVisualCellEditor = new VisualComboExtension(searchGroup, null, VisualComboExtension.INITIALLY_EMPTY);
        fBidiVisualCellEditor.activate();

        fRegExpInContentButton = new Button(searchGroup, SWT.LEFT | SWT.CHECK);
        fRegExpInContentButton.setText(MVSClientUIResources.SearchPage_regexp_for_content);
        fRegExpInContentButton.getAccessible().addAccessibleListener(new AccessibleAdapter(){
            public void getName(AccessibleEvent e) {
                e.result = MVSClientUIResources.SearchPage_regexp_for_content_accessibility;
            }});
        gridData = new GridData(GridData.END, GridData.CENTER, false, false);
        fRegExpInContentButton.setLayoutData(gridData);
        fRegExpInContentButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateContentStringTooltip();
                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // Search in group....
        Group searchInGroup = SystemWidgetHelpers.createGroupComposite(mainComposite, 1,
                MVSClientUIResources.SearchPage_Search_in_group);
        // System
        Composite systemComposite = new Composite(searchInGroup, SWT.NONE);
        layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        systemComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        systemComposite.setLayoutData(gridData);

        fSystemCombo = SystemWidgetHelpers.createLabeledReadonlyCombo(systemComposite, null,
                MVSClientUIResources.SearchPage_System, null);
        // Only connected systems are listed. With none, the combo is disabled and
        // getSelectedSystem returns null, so Search stays disabled.
        String[] aliasNames = getSystemConnectionAliasNames();
        if (aliasNames.length == 0) {
            fSystemCombo.setEnabled(false);
        } else {
            fSystemCombo.setItems(getSystemConnectionAliasNames());
            fSystemCombo.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    systemSelectionChanged();
                }

                public void widgetDefaultSelected(SelectionEvent e) {
                    systemSelectionChanged();
                }
            });
        }

        // context composite
        Composite contextButtonsComposite = new Composite(searchInGroup, SWT.NONE);
        layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        contextButtonsComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        contextButtonsComposite.setLayoutData(gridData);

        // Buttons, Existing filter, other contexts
        fExistingFiltersButton = SystemWidgetHelpers.createRadioButton(contextButtonsComposite, null,
                MVSClientUIResources.SearchPage_Existing_filters);
        gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        fExistingFiltersButton.setLayoutData(gridData);
        // Choosing existing filters sets TREE mode directly and enables only the tree.
        fExistingFiltersButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (fExistingFiltersButton.getSelection()) {
                    fSearchInMode = SearchInMode.TREE;
                    fContainerSelectionGroup.setEnabled(true);
                    fOtherContextsCombo.setEnabled(false);
                }
                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // Content provider for the container selection tree
        fContentProvider = new PBSearchContainerContentProvider();
        // Only index 1 of the type array is set, and the array is passed unchanged to the
        // container selection group.
        int types[] = new int[4];
        types[1] = 1;
        fContentProvider.setShowDataSets(false);

        // These flags and an initially null system name configure the container selection group.
        // The root system is set later from the system combo.
        boolean allowNewContainerName = false;
        boolean resourceProjFlag = true;
        boolean mvsProjFlag = false;
        boolean idProjFlag = false;
        boolean folderFlag = false;
        String systemName = null;
        fContentProvider.setRootSystemName(systemName);

        fContainerSelectionGroup = new PBSearchContainerSelectionGroup(contextButtonsComposite, fContentProvider, types, null,
                allowNewContainerName, null, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, systemName);
        fContainerSelectionGroup.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                fContainer.setPerformActionEnabled(isValid());
            }
        });
        fOtherContextsButton = SystemWidgetHelpers.createRadioButton(contextButtonsComposite, null,
                MVSClientUIResources.SearchPage_Other_contexts);
        gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        fOtherContextsButton.setLayoutData(gridData);
        fOtherContextsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The other-contexts mode depends on the combo text: the selected-resources entry
                // means SELECTION, and anything else means FILTER_STRINGS.
                if (fOtherContextsButton.getSelection()) {
                    if (fOtherContextsCombo.getText().equals(MVSSearchQueryUtil.SELECTED_RESOURCES)) {
                        fSearchInMode = SearchInMode.SELECTION;
                    } else {
                        fSearchInMode = SearchInMode.FILTER_STRINGS;
                    }
                    fContainerSelectionGroup.setEnabled(false);
                    fOtherContextsCombo.setEnabled(true);
                }
                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // combo
        fOtherContextsCombo = new Combo(contextButtonsComposite, SWT.DROP_DOWN | SWT.BORDER);

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        fOtherContextsCombo.setLayoutData(gridData);
        fOtherContextsCombo.setVisibleItemCount(COMBO_VISIBLE_ITEM_COUNT);
        // Starts on the selected-resources entry. setPreviousContexts later refills the items and
        // selects that entry again.
        fOtherContextsCombo.setText(MVSSearchQueryUtil.SELECTED_RESOURCES);

        fOtherContextsCombo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (fSearchInMode == null) {
                    return; // condition occurs during initialization
                }

                // Editing the combo switches modes. In SELECTION mode any edit means the user is
                // typing filter strings, and a leftover value that starts with '<' or ends with
                // '>' is cleared. In FILTER_STRINGS mode a value starting with '<' is taken as the
                // selected-resources entry and switches back. The listener is removed around its
                // own setText calls so they do not re-enter it.
                String s = fOtherContextsCombo.getText();
                switch (fSearchInMode) {
                    case SELECTION:
                        if (s.startsWith("<") || s.endsWith(">")) { //$NON-NLS-1$ //$NON-NLS-2$
                            fOtherContextsCombo.removeModifyListener(this);
                            fOtherContextsCombo.setText(""); //$NON-NLS-1$
                            fOtherContextsCombo.addModifyListener(this);
                        }
                        fSearchInMode = SearchInMode.FILTER_STRINGS;
                        break;

                    case FILTER_STRINGS:
                        if (s.startsWith("<")) { //$NON-NLS-1$
                            fOtherContextsCombo.removeModifyListener(this);
                            fOtherContextsCombo.setText(MVSSearchQueryUtil.SELECTED_RESOURCES);
                            fSearchInMode = SearchInMode.SELECTION;
                            fOtherContextsCombo.addModifyListener(this);
                        }
                        break;

                    default:
                        break;
                }

                fContainer.setPerformActionEnabled(isValid());
            }
        });

        // Search options and error label...

        fOptionsButton = new Button(mainComposite, SWT.PUSH);
        fOptionsButton.setText(fShowSearchOptions ? MVSClientUIResources.SearchPage_Search_Options_opened
                : MVSClientUIResources.SearchPage_Search_Options_closed);
        fOptionsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                boolean show = !fShowSearchOptions;
                showSearchOptions(show);
            }
        });

        fOptionsComposite = new Composite(mainComposite, SWT.NONE);
        layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.makeColumnsEqualWidth = true;
        fOptionsComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
        fOptionsComposite.setLayoutData(gridData);
        fOptionsComposite.setVisible(fShowSearchOptions);

        Group generalSearchOptionsGroup = SystemWidgetHelpers.createGroupComposite(fOptionsComposite, 2,
                MVSClientUIResources.SearchPage_Search_result_options);
        SystemWidgetHelpers.createLabel(generalSearchOptionsGroup, MVSClientUIResources.SearchPage_Search_results_limit);
        fResultsLimitText = new Text(generalSearchOptionsGroup, SWT.SINGLE | SWT.BORDER | SWT.RIGHT);
        // Limits input to five characters, matching MAX_RESULTS_DIGITS, so a typed limit cannot
        // exceed 99999.
        fResultsLimitText.setTextLimit(MAX_RESULTS_DIGITS);
        gridData = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
        gridData.widthHint = 55; // approx 5 digits
        fResultsLimitText.setLayoutData(gridData);
        // The default limit of 1000 is the same value used when the field does not parse.
        fResultsLimitText.setText(String.valueOf(1000));
        fIncludeMigratedButton = SystemWidgetHelpers.createCheckBox(generalSearchOptionsGroup, 2,
                MVSClientUIResources.SearchPage_Include_migrated, null);

        fIncludeOfflineButton = SystemWidgetHelpers.createCheckBox(generalSearchOptionsGroup, 2,
                MVSClientUIResources.SearchPage_Include_offline_volumes, null);

        fContentStringsOptionsGroup = SystemWidgetHelpers.createGroupComposite(fOptionsComposite, 1,
                MVSClientUIResources.SearchPage_Content_string_options);
        fCaseSensitiveButton = SystemWidgetHelpers.createCheckBox(fContentStringsOptionsGroup,
                MVSClientUIResources.SearchPage_Case_sensitive, null);

        // Bidi options
        if (fIsBidi) {
            // Created only when bidi is enabled, which is why isBidiVisualFormat and
            // isBidiLogicalFilesInScope check fIsBidi first.
            fBidiVisualFormatButton = SystemWidgetHelpers.createCheckBox(fContentStringsOptionsGroup,
                    MVSClientUIResources.SearchPage_bidi_visual_format, null);

            fBidiVisualFormatButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    updateContentStringTooltip();
                }
            });

            fBidiLogicalFilesButton = SystemWidgetHelpers.createCheckBox(fContentStringsOptionsGroup,
                    MVSClientUIResources.SearchPage_vidi_logical_files, null);
        }

        // The link opens the search preferences dialog over this page's shell.
        HyperlinkGroup hlGroup = new HyperlinkGroup(mainComposite.getDisplay());
        Hyperlink hyperLink = new Hyperlink(mainComposite, SWT.WRAP);
        hyperLink.setText(MVSClientUIResources.SearchPage_Preferences_hyperlink_text);
        hyperLink.setToolTipText(MVSClientUIResources.SearchPage_Preferences_hyperlink_tooltip);
        hyperLink.addHyperlinkListener(new HyperlinkAdapter() {
            public void linkActivated(HyperlinkEvent e) {
                MvsSystemSearchUtils.openSearchPreferencesDialog(getShell());
            }
        });
        hlGroup.add(hyperLink);

        fErrorMessageLabel = new Label(mainComposite, SWT.LEFT);

        // The label uses the error text color; setErrorMessage writes into it.
        fErrorMessageLabel.setForeground(JFaceColors.getErrorText(fErrorMessageLabel.getDisplay()));
        gridData = new GridData(SWT.FILL, GridData.CENTER, false, false);
        fErrorMessageLabel.setLayoutData(gridData);
        
        // Must exist before initialize runs, because the search-query path and processSelection
        // write into it.
        folderNameEditor = new FolderNameEditor();
        setControl(mainComposite);

        // Registers the page's context help on the parent composite.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.schz0001"); //$NON-NLS-1$
    }

    /**
     * Returns the alias names of hosts that have an MVS files subsystem and are connected, in
     * registry order.
     */
    private String[] getSystemConnectionAliasNames() {
        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        IHost[] connections = sr.getHostsBySubSystemConfigurationCategory("mvsfiles"); //$NON-NLS-1$
        List<String> aliasNames = new ArrayList<String>();
        for (int i = 0; i < connections.length; i++) {
            // filter out disconnected systems
            IConnectorService[] conSvcs = connections[i].getConnectorServices();
            // Only the first connector service is checked to decide whether a host counts as
            // connected.
            if (conSvcs[0].isConnected())
            {
                aliasNames.add(connections[i].getAliasName());
            }
        }
        return aliasNames.toArray(new String[0]);
    }

    /**
     * Re-roots the filter tree on the newly chosen system, reselects the tree nodes that match the
     * current selection, and refreshes the viewer.
     */
    private void systemSelectionChanged() {
        String systemName = fSystemCombo.getText();

        // Set the containerTreeView elements according to system name
        fContentProvider.setRootSystemName(systemName);

        selectSearchInTreeElements(selected);
        fContentProvider.getViewer().refresh();
    }

    /**
     * Maps the system combo text to the first MVSFileSubSystem of the host with that alias. An
     * empty combo or an unknown alias gives null, which makes isSystemValid fail.
     */
    private MVSFileSubSystem getSelectedSystem() {

        String systemName = fSystemCombo.getText();

        if (systemName.length() == 0)
            return null;

        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        IHost[] connections = sr.getHostsBySubSystemConfigurationCategory("mvsfiles"); //$NON-NLS-1$

        for (IHost connection : connections) {
            if (systemName.equals(connection.getAliasName())) {
                ISubSystem[] subSystems = connection.getSubSystems();
                for (ISubSystem subSystem : subSystems) {
                    if (subSystem instanceof MVSFileSubSystem) {
                        return (MVSFileSubSystem) subSystem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Records the type and shows or hides the content controls; they are hidden for PDS searches,
     * which match names only. The tree shows data sets only for member searches, and the Search
     * button is re-evaluated.
     */
    private void setSearchType(SearchType type) {

        boolean wasShowingDataSets = fContentProvider.isShowDataSets();
        boolean showDataSets = false;

        fSearchType = type;
        // Adjust UI

        switch (fSearchType) {
            case MEMBER:
                enableContentSearch(true);
                showDataSets = true;
                break;

            case SEQ:
                enableContentSearch(true);
                break;

            case PDS:
                enableContentSearch(false);
                break;
            default:
                enableContentSearch(false);
                break;
        }

        fContentProvider.setShowDataSets(showDataSets);
        // The viewer is refreshed only when data set visibility actually changed.
        if (wasShowingDataSets != showDataSets) {
            fContentProvider.getViewer().refresh();
        }

        fContainer.setPerformActionEnabled(isValid());
    }

    /**
     * Syncs the radio buttons and the tree and combo enablement with the given mode. The field is
     * assigned last, so the combo's modify listener, fired by setText, still sees the previous
     * mode, and this final assignment overrides any change that listener made. A null or unchanged
     * mode does nothing.
     */
    private void setSearchInMode(SearchInMode mode) {
        if (mode == null || mode == fSearchInMode) {
            return;
        }

        switch (mode) {
            case TREE:
                fExistingFiltersButton.setSelection(true);
                fContainerSelectionGroup.setEnabled(true);
                fOtherContextsButton.setSelection(false);
                fOtherContextsCombo.setEnabled(false);
                break;

            case SELECTION:
                fExistingFiltersButton.setSelection(false);
                fOtherContextsButton.setSelection(true);
                fContainerSelectionGroup.setEnabled(false);
                fOtherContextsCombo.setEnabled(true);
                fOtherContextsCombo.setText(MVSSearchQueryUtil.SELECTED_RESOURCES);
                break;

            case FILTER_STRINGS:
                fExistingFiltersButton.setSelection(false);
                fOtherContextsButton.setSelection(true);
                fContainerSelectionGroup.setEnabled(false);
                fOtherContextsCombo.setEnabled(true);
                if (fOtherContextsCombo.getText().equals(MVSSearchQueryUtil.SELECTED_RESOURCES)) {
                    fOtherContextsCombo.setText(""); //$NON-NLS-1$
                }
                break;

            default:
                break;
        }

        fSearchInMode = mode;
    }

    /**
     * Selects the tree nodes that match the given objects; objects with no matching node are
     * skipped.
     */
    private void selectSearchInTreeElements(Vector selected) {
        List<Object> treeElements = new ArrayList<Object>();
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            Object element = fContainerSelectionGroup.findMatchingTreeElement(it.next());
            if (element != null) {
                treeElements.add(element);
            }
        }
        IStructuredSelection treeSelection = new StructuredSelection(treeElements);
        fContainerSelectionGroup.setSelection(treeSelection);
    }

    /**
     * Scans the selection to choose a search type and a default name, chooses between SELECTION
     * and TREE mode, and puts the common system in the combo. One physical member MEM1 gives
     * MEMBER, name MEM1 and TREE mode. Two sequential data sets give SEQ, an empty name and
     * SELECTION mode. A sequential data set plus a member gives MEMBER.
     */
    private SearchType determineSearchType(Vector selected) {

        SearchType type = null;
        Object o;
        Iterator it = selected.iterator();
        String withName = null;
        String newSystemName;
        String systemName = null;
        boolean searchInSelection = false;
        
        String oldSystemName = fSystemCombo.getText();

        // Determine search type and "with name"
        while (it.hasNext()) {
            o = it.next();
            // Systems, subsystems and filter references mean a member search over everything they
            // contain, with no name.
            if (o instanceof zOSSystem) {
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((zOSSystem) o).getAliasName();
            }
            else if(o instanceof IOSImage){
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((IOSImage)o).getName();
            }
            else if (o instanceof MVSFileSubSystem) {
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((MVSFileSubSystem) o).getHostAliasName();
            } else if (o instanceof MVSFilterReference) {
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((MVSFilterReference) o).getSubSystem().getHostAliasName();
            } else if (o instanceof MVSFileResource) {
                ZOSResource zosRes = ((MVSFileResource) o).getZOSResource();
                // The first named object supplies the name. Any second named object clears it and
                // forces SELECTION mode.
                if (zosRes instanceof ZOSDataSetMember) {
                    type = SearchType.MEMBER;
                    if (withName == null) {
                        withName = ((ZOSDataSetMember) zosRes).getNameWithoutExtension();
                    } else {
                        withName = ""; //$NON-NLS-1$
                        searchInSelection = true;
                    }
                } 
                else if (zosRes instanceof ZOSSequentialDataSet) {
                    // SEQ survives only while every typed object is sequential. A sequential data
                    // set after an object of another type yields MEMBER.
                    if (type != SearchType.SEQ) {
                        type = (type == null) ? SearchType.SEQ : SearchType.MEMBER;
                    }
                    if (withName == null) {
                        withName = zosRes.getName();
                    } else {
                        withName = ""; //$NON-NLS-1$
                        searchInSelection = true;
                    }
                } 
                else if (zosRes instanceof ZOSPartitionedDataSet) {
                    // Partitioned data sets and generation data groups force a member search in
                    // SELECTION mode, with no name.
                    type = SearchType.MEMBER;
                    withName = ""; //$NON-NLS-1$
                    searchInSelection = true;
                } else if (zosRes instanceof ZOSGenerationDataGroup) {
                    type = SearchType.MEMBER;
                    withName = ""; //$NON-NLS-1$
                    searchInSelection = true;
                }
                newSystemName = zosRes.getSystem().getName();
            } else if (o instanceof LZOSProject) {
                // Logical resources always force SELECTION mode. A project supplies no system
                // name, so it does not affect the common system.
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                searchInSelection = true;
                newSystemName = null;
            } else if (o instanceof LZOSSubProject) {
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((LZOSSubProject) o).getSystem().getName();
                searchInSelection = true;
            } else if (o instanceof LZOSDataSetMember) {
                type = SearchType.MEMBER;
                withName = (withName == null) ? ((LZOSDataSetMember) o).getNameWithoutExtension() : ""; //$NON-NLS-1$
                newSystemName = ((LZOSResource) o).getSystem().getName();
                searchInSelection = true;
            } else if (o instanceof LZOSSequentialDataSet) {
                type = (type == null || type == SearchType.SEQ) ? SearchType.SEQ : SearchType.MEMBER;
                withName = (withName == null) ? ((LZOSSequentialDataSet) o).getName() : ""; //$NON-NLS-1$
                newSystemName = ((LZOSResource) o).getSystem().getName();
                searchInSelection = true;
            } else if (o instanceof LZOSPartitionedDataSet) {
                type = SearchType.MEMBER;
                withName = ""; //$NON-NLS-1$
                newSystemName = ((LZOSResource) o).getSystem().getName();
                searchInSelection = true;
            } else { // default for search type with name
                newSystemName = null;
            }
            // Determine if the object belongs to the same system
            if (newSystemName != null) {
                // systemName ends as the one system shared by all objects, or as "" once two
                // differ; objects on HOSTA and HOSTB give "".
                if (systemName == null) {
                    systemName = newSystemName;
                } else if (!systemName.equals(newSystemName)) {
                    systemName = ""; //$NON-NLS-1$
                }
            }
        }

        if (type == null) { // default for search type
            type = SearchType.MEMBER;
        }

        if (withName == null) { // default for search name
            withName = ""; //$NON-NLS-1$
        }

        // TREE mode is used only when nothing in the selection set searchInSelection.
        if (searchInSelection) {
            setSearchInMode(SearchInMode.SELECTION);
        } else {
            setSearchInMode(SearchInMode.TREE);
        }

        fWithNameCombo.setText(withName);

        // Set system name: combo is initialized, and the selected system name is known
        if (fSystemCombo.getItemCount() > 0) {
            // An empty or unknown system selects the first entry, so some system is always chosen
            // when the combo has items.
            if (systemName == null || systemName.length() == 0) {
                fSystemCombo.select(0);
            } else {
                int index = fSystemCombo.indexOf(systemName);
                fSystemCombo.select(index);
            }

            // Make sure there is always one selected
            if (fSystemCombo.getSelectionIndex() == -1) {
                fSystemCombo.select(0);
            }
        }

        // Refresh the tree if the system changed
        if (!fSystemCombo.getText().equals(oldSystemName) ) {
        	systemSelectionChanged();                            	
        }
        
        return type;
    }

    /**
     * Hides the content controls and their options group rather than disabling them.
     */
    private void enableContentSearch(boolean enabled) {
        fContentStringLabel.setVisible(enabled);
        fContentStringCombo.setVisible(enabled);
        fRegExpInContentButton.setVisible(enabled);
        fContentStringsOptionsGroup.setVisible(enabled);
    }

    /**
     * The tooltip shows the wildcard hint when content regex is off and the bidi help when visual
     * format is on, separated by a newline when both apply.
     */
    private void updateContentStringTooltip() {
        StringBuffer sb = new StringBuffer();

        if (!fRegExpInContentButton.getSelection()) {
            sb.append(FileResources.RESID_SEARCH_STRING_HINT_LABEL);
        }
        if (isBidiVisualFormat()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(CommonBidiTools.getSearchBidiHelpStr());
        }
        fContentStringCombo.setToolTipText(sb.toString());
    }

    /**
     * When enabled, only the control for the current mode becomes editable: the tree in TREE mode,
     * the combo otherwise.
     */
    private void enableFilterSelectionUI(boolean enabled) {
        if (enabled) {
            fExistingFiltersButton.setEnabled(true);
            fOtherContextsButton.setEnabled(true);
            fContainerSelectionGroup.setEnabled(fSearchInMode == SearchInMode.TREE);
            fOtherContextsCombo.setEnabled(fSearchInMode != SearchInMode.TREE);
        } else {
            fExistingFiltersButton.setEnabled(false);
            fOtherContextsButton.setEnabled(false);
            fContainerSelectionGroup.setEnabled(false);
            fOtherContextsCombo.setEnabled(false);
        }
    }

    /**
     * Toggles the options area and the button text. writeConfiguration saves the state and
     * readConfiguration restores it.
     */
    private void showSearchOptions(boolean show) {
        fShowSearchOptions = show;
        fOptionsButton.setText(fShowSearchOptions ? MVSClientUIResources.SearchPage_Search_Options_opened
                : MVSClientUIResources.SearchPage_Search_Options_closed);
        fOptionsComposite.setVisible(fShowSearchOptions);
    }

    /**
     * Guarded by fIsBidi because the bidi check boxes are null when bidi is disabled.
     */
    private boolean isBidiVisualFormat() {
        if (fIsBidi && fBidiVisualFormatButton.getSelection()) {
            return true;
        }
        return false;
    }

    private boolean isBidiLogicalFilesInScope() {
        if (fIsBidi && fBidiLogicalFilesButton.getSelection()) {
            return true;
        }
        return false;
    }


    /**
     * Process the selection. <ul>
     * <li>Get the <code>MVSFileSubSystem</code> of each selected resource.</li>
     * <li>Get filter strings if the selection is a <code>MVSFilterReference</code></li>
     * </ul>
     * <p>
     * <ol>
     * <li> Fill in the <code>fFilterStrings</code> list.</li>
     * <li> Fill in the <code>selectedSubSystems</code> and <code>selectedPerSubSystem</code> vectors.</li>
     * </ol>
     * </p>
     * 
     * @param selected is the selection
     */
    private void processSelection(Vector selected) {
        // Each call starts over, rebuilding the filter strings, the subsystem groups and the
        // connector factory from this selection alone.
        fFilterStrings = new ArrayList<String>();

        // Works on the expanded selection, so generation data groups and projects contribute their
        // contents. The index i below, also passed to setFolderText, counts positions in this
        // expanded list.
        selected = getModifiedSelection(selected);
        
        selectedSubSystems = new Vector();
        selectedPerSubSystem = new Vector();
        ISubSystem ss = null;
        Object res = null;

        // A new factory is created on every call. performAction passes it to each job and checks
        // its type before storing query data.
        factory = new MvsToPhysicalConnectorFactory();
        
        for (int i = 0; i < selected.size(); i++) {
            res = selected.elementAt(i);
            // A filter reference is resolved to its MVSFilter and then handled by the filter
            // branch.
            if (res instanceof MVSFilterReference)
            {
                MVSFilterReference mvsres = (MVSFilterReference) res;
                MVSFilter mvsfilter = (MVSFilter) PBResourceMvsUtils.getFilter(mvsres.getSubSystem(), mvsres);

                res = mvsfilter;
            }
                
            // Each branch finds the owning subsystem and records the target text. Systems and
            // filters are replaced by their subsystem, so they search the whole subsystem.
            if (res instanceof MVSFileResource) {
                MVSFileResource mRes = (MVSFileResource)selected.elementAt(i);
                ZOSResource pRes = mRes.getZOSResource();
                ZOSSystemImage system = (ZOSSystemImage) pRes.getSystem();
                String folderPath = pRes.getFullPath().toString();
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                String profileName = conn.getSystemProfileName();
                String connectionName = conn.getAliasName();
                folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
            }
            else if (res instanceof ZOSSystemImage) {
                ZOSSystemImage system = (ZOSSystemImage) selected.elementAt(i);
                String folderPath = ""; //$NON-NLS-1$
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                res = ss;
                String profileName = conn.getSystemProfileName();
                String connectionName = conn.getAliasName();
                folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
               
            } else if (res instanceof zOSSystem) {
                String systemName = ((zOSSystem) selected.elementAt(i)).getAliasName();
                ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
                String folderPath = ""; //$NON-NLS-1$
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                res = ss;
                String profileName = conn.getSystemProfileName();
                String connectionName = conn.getAliasName();
                folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
            }           
            else if (res instanceof MVSFileSubSystem) {
                ss = (MVSFileSubSystem) selected.elementAt(i);
                String folderPath = ""; //$NON-NLS-1$
                IHost conn = ss.getHost();
                String profileName = conn.getSystemProfileName();
                String connectionName = conn.getAliasName();
                folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
            } else if (res instanceof MVSFilter) {
                MVSFilter filter = (MVSFilter) res;
                ss = filter.getSubSystem();
                res = ss;                
                // Blank strings of a quick filter are skipped; other filters contribute all of
                // their strings.
                if ("mvs.quick.filter".equals(filter.getType())) { //$NON-NLS-1$
                    for (String s : filter.getFilterStrings()) {
                        if (s.length() > 0) {
                            fFilterStrings.add(s);
                        }
                    }
                } else {
                    fFilterStrings.addAll(Arrays.asList(filter.getFilterStrings()));                    
                }
                
                String folderPath = ""; //$NON-NLS-1$
                IHost conn = ss.getHost();                               
                String profileName = conn.getSystemProfileName();
                String connectionName = conn.getAliasName();
                folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
            } else if (res instanceof LZOSResource) {
                LZOSResource lRes = (LZOSResource) res;
                IRemoteResourceState state = lRes.getState();
                // An offline logical resource is left as is and grouped under the previous
                // subsystem ss; it is skipped when no subsystem is known yet.
                if (state == null || !state.isOnline()) {
                    if (ss == null) {
                        continue;
                    }
                } else {
                    // convert logical resource to physical resource
                    ZOSResource pRes = (ZOSResource) lRes.getPhysicalResource();
                    ZOSSystemImage system = (ZOSSystemImage) pRes.getSystem();
                    res = pRes;
                    String folderPath = pRes.getFullPath().toString();
                    ss = PBResourceMvsUtils.getFileSubSystem(system);
                    IHost conn = ss.getHost();
                    String profileName = conn.getSystemProfileName();
                    String connectionName = conn.getAliasName();
                    folderNameEditor.setFolderText(i, profileName, connectionName, folderPath);
                }
            }

            // Groups the object, possibly replaced above, under its subsystem. An offline logical
            // resource goes under the previous object's subsystem.
            manageSelected(ss, res, selectedSubSystems, selectedPerSubSystem);
        }
    }

    /**
     * Build the modified selection: generation data groups are replaced by their generations,
     * projects and subprojects by their children.
     * 
     * @param selection
     * @return the modified selection
     */
    private Vector<Object> getModifiedSelection(Object selection) {
        Vector<Object> modifiedSelections = new Vector<Object>();
        addModifiedSelection(modifiedSelections, selection);
        
        return modifiedSelections;
    }

    /**
     * Add the modified form of <code>source</code> to <code>selections</code>.
     * 
     * @param selections
     * @param source
     */
    private void addModifiedSelection(Vector<Object> selections, Object source) {
        // Collections are flattened recursively. A generation data group becomes one new
        // MVSFileResource per generation, and a project recurses into its children. A subproject
        // adds its children directly, without expanding them further.
        if (source instanceof Collection) {
            for (Object o : (Collection<?>)source) {
                addModifiedSelection(selections, o);
            }
        }
        else if (source instanceof MVSFileResource) {
            ZOSResource zosRes = ((MVSFileResource)source).getZOSResource();
            if (zosRes instanceof ZOSGenerationDataGroup) {
                for (IAdaptable child : ((ZOSGenerationDataGroup)zosRes).members()) {
                    ZOSResource zRsc = (ZOSResource)child;
                    MVSFileResource fileRsc = new MVSFileResource();
                    // Each wrapper carries only the generation's resource and name.
                    fileRsc.setZOSResource(zRsc, false);
                    fileRsc.setName(zRsc.getName());
                    selections.add(fileRsc);
                }
            }
            else{
                selections.add(source);
            }
        }
        else if (source instanceof LZOSProject) {
            //add all subproject to list of search targets
            addModifiedSelection(selections, ((LZOSProject)source).getChildren());
        }
        else if (source instanceof LZOSSubProject) {
            //add selected subproject to list
            selections.addAll(((LZOSSubProject)source).getChildren());
        }
        else {
            selections.add(source);
        }
    }

   
    /**
     * Keeps selectedSubSystems and selectedPerSubSystem aligned by index. A new subsystem appends
     * both the subsystem and a one-element group; a known subsystem gets the object added to its
     * group unless it is already there. Members M1 and M2 on SYS plus a PDS on SYS2 give [SYS,
     * SYS2] and [[M1, M2], [PDS]].
     */
    private void manageSelected(ISubSystem ss, Object res,
            Vector selectedSubSystems, Vector selectedPerSubSystem) {

        int j = selectedSubSystems.indexOf(ss);
        if (j > -1) 
        {
            Vector v = (Vector) selectedPerSubSystem.elementAt(j);
            if (!v.contains(res))
            {
                v.add(res);
            }
        } else 
        {
            Vector v1 = new Vector();
            selectedPerSubSystem.add(v1);
            v1.add(res);
            selectedSubSystems.add(ss);
        }
    }

    /**
     * Creates the configuration for one subsystem's targets, registers it with the result set, and
     * uses its hash code as the search id.
     */
    private IHostSearchResultConfiguration createSearchConfiguration(IHostSearchResultSet resultSet, Object searchTarget, Object searchTargetSS,
            SystemSearchString searchString) {

        MvsSearchResultConfigurationImpl config = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, searchTargetSS, searchString);
        config.setSearchId(Integer.toString(config.hashCode()));
        config.setSearchType(fSearchType);

        resultSet.addSearchConfiguration(config);

        return config;
    }

    /**
     * Used for name-regex searches in SELECTION mode. It collects the names of partitioned data
     * sets (for MEMBER or PDS searches) or sequential data sets (for SEQ searches) among the
     * targets, then replaces the target group with the subsystem alone. performAction passes the
     * names to the job as filter strings.
     */
    private List<String> getSearchTargetsPerSubSystem(Vector searchTarget, ISubSystem targetSystem) {
        List<String> results = new ArrayList<String>();
        Iterator iterator = searchTarget.iterator();

        while (iterator.hasNext()) {
            Object target = iterator.next();
            ZOSResource zosRes = null;

            if (target instanceof MVSFileResource) {
                zosRes = ((MVSFileResource) target).getZOSResource();
            } else if (target instanceof ZOSResource) {
                zosRes = (ZOSResource) target;
            } else {
                zosRes = null;
            }

            switch (fSearchType) {
                case MEMBER:
                case PDS:
                    if (zosRes instanceof ZOSPartitionedDataSet) {
                        results.add(zosRes.getName());
                    }
                    break;

                case SEQ:
                    if (zosRes instanceof ZOSSequentialDataSet) {
                        results.add(zosRes.getName());
                    }
                    break;
            }
        }

        if (targetSystem instanceof MVSFileSubSystem) {
            searchTarget.clear();
            searchTarget.add(targetSystem);
        }

        return results;
    }

    /**
     * Optimize search targets, return string of the form <code>DSNFilter/MemberFilter;DSNFilter/MemberFilter;...</code>
     * 
     * @param searchTarget
     * @param searchTargetSS
     * @return string to send to SERVER to do the filtering
     * @throws IllegalArgumentException
     */
    private String optimizeSearchTargets(Object searchTarget, Object searchTargetSS, String fileNamesString)
            throws IllegalArgumentException {

        // Without a subsystem there is nothing to narrow, so the pattern is returned unchanged.
        if (searchTargetSS == null) {
            return fileNamesString;
        }

        // do optimization only if MINER 8.0.3 or higher, otherwise server will only accept filter strings
        // of the form "filter for first level qualifer/filter for rest of qualifiers" or "filter.filter" 
        if (!((MVSFileSubSystem) searchTargetSS).getFileSystem().isMinerSince("8.0.3")) { //$NON-NLS-1$
            // cannot do optimized search, return filter name string as is
            return fileNamesString;
        }

        boolean regex = fRegExpInNameButton.getSelection();

        // A target group that includes the subsystem itself searches everything, so it is reduced
        // to the subsystem and the pattern is kept.
        if (((Vector) searchTarget).contains(searchTargetSS))
        {
            if (((Vector) searchTarget).size() > 1)
            {
                ((Vector) searchTarget).clear();
                ((Vector) searchTarget).add(searchTargetSS);
            }
            return fileNamesString;
        }

        // Sorting by full path fixes the order of the targets, and so the order of entries in the
        // resulting name string.
        Collections.sort((Vector) searchTarget, new SearchTargetComparator());

        String dsNamePattern;
        String memNamePattern;

        int i = fileNamesString.indexOf('/');
        if (i == -1) {
            dsNamePattern = fileNamesString;
            memNamePattern = getDefaultMemberNamePattern();
        } else {
            dsNamePattern = fileNamesString.substring(0, i);
            memNamePattern = fileNamesString.substring(i + 1);
            if (memNamePattern.length() == 0) {
                memNamePattern = getDefaultMemberNamePattern();
            }
        }

        List<ZOSResource> newTargetList = new ArrayList<ZOSResource>();
        Iterator iterator = ((Vector) searchTarget).iterator();

        while (iterator.hasNext()) {
            Object target = iterator.next();
            ZOSResource zosRes;

            if (target instanceof MVSFileResource) {
                zosRes = ((MVSFileResource) target).getZOSResource();
            } else if (target instanceof ZOSResource) {
                zosRes = (ZOSResource) target;
            } else {
                zosRes = null;
            }

            // Keeps only targets that fit the search type and match the patterns, ignoring case. A
            // member whose parent PDS is already kept is skipped, because the PDS entry covers it.
            switch (fSearchType) {
                case MEMBER:
                    if (zosRes instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet) zosRes).getName();

                        if (this.stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    } 
                    else if (zosRes instanceof ZOSDataSetMember) {
                        ZOSPartitionedDataSet parentPDS = ((ZOSDataSetMember) zosRes).getDataset();
                        String dsName = parentPDS.getName();

                        if (!newTargetList.contains(parentPDS)) {
                            String memName = ((ZOSDataSetMember) zosRes).getNameWithoutExtension();
                            if (this.stringMatches(memNamePattern, memName, true, regex) && this.stringMatches(dsNamePattern, dsName, true, regex)) {
                                newTargetList.add(zosRes);
                            }
                        }
                    }
                    break;

                case SEQ:
                    if (zosRes instanceof ZOSSequentialDataSet) {
                        String dsName = ((ZOSSequentialDataSet) zosRes).getName();

                        if (this.stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    }
                    break;

                case PDS:
                    if (zosRes instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet) zosRes).getName();

                        if (this.stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    }
                    break;
            }
        }

        if (newTargetList.isEmpty()) {
            ((Vector) searchTarget).clear(); // cause empty search results if targetList is empty
            return fileNamesString;
        }

        // When only one data set name is kept and the name field is a regex, that name is turned
        // into a regex so it still matches literally; "U.SRC" becomes "U\.SRC".
        boolean singleTarget = newTargetList.size() == 1;

        StringBuffer sb = new StringBuffer();
        iterator = newTargetList.iterator();

        while (iterator.hasNext()) {
            ZOSResource target = (ZOSResource) iterator.next();
            switch (fSearchType) {
                case MEMBER:
                    if (target instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet) target).getName();
                        if (regex && singleTarget) {
                            dsName = convertNamePatternToRegEx(dsName);
                        }
                        sb.append(dsName).append('/').append(memNamePattern).append(";"); //$NON-NLS-1$
                    } else if (target instanceof ZOSDataSetMember) {
                        String dsName = ((ZOSDataSetMember) target).getDataset().getName();
                        if (regex && singleTarget) {
                            dsName = convertNamePatternToRegEx(dsName);
                        }
                        sb.append(dsName).append('/').append(((ZOSDataSetMember) target).getNameWithoutExtension()).append(";"); //$NON-NLS-1$
                    }
                    break;

                case SEQ:
                    if (target instanceof ZOSSequentialDataSet) {
                        String dsName = ((ZOSSequentialDataSet) target).getName();
                        if (regex && singleTarget) {
                            dsName = convertNamePatternToRegEx(dsName);
                        }
                        sb.append(dsName).append(";"); //$NON-NLS-1$
                    }
                    break;

                case PDS:
                    if (target instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet) target).getName();
                        if (regex && singleTarget) {
                            dsName = convertNamePatternToRegEx(dsName);
                        }
                        sb.append(dsName).append(";"); //$NON-NLS-1$
                    }
                    break;
            }
        }

        // When any name was built, the targets collapse to the subsystem, because the name string
        // alone now selects the data sets.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1); // remove trailing ";"
            fileNamesString = sb.toString();
            // reset search target so that next search of the same target won't be optimized
            ((Vector) searchTarget).clear();
            ((Vector) searchTarget).add(searchTargetSS);
        }

        return fileNamesString;
    }
    
    /**
     * Recreate the optimized file names of a previous search, using the data set names of
     * the previous optimized file names and the current member or data set name pattern.
     * 
     * @param previousFileNamesString The optimized file name string from the previous search
     * @param searchTargetSS The subsystem of the search
     * @param fileNamesString The current file name string
     */
    private String reOptimizeSearchTargets(String previousFileNamesString, Object searchTargetSS, String fileNamesString) {

        // do optimization only if MINER 8.0.3 or higher, otherwise server will only accept filter strings
        // of the form "filter for first level qualifer/filter for rest of qualifiers" or "filter.filter" 
        if (!((MVSFileSubSystem) searchTargetSS).getFileSystem().isMinerSince("8.0.3")) { //$NON-NLS-1$
            // cannot do optimized search, return filter name string as is
            return fileNamesString;
        }
        
        String dsNamePattern;
        String memNamePattern;

        // The current pattern is split into data set and member parts in the same way as in
        // optimizeSearchTargets.
        int i = fileNamesString.indexOf('/');
        if (i == -1) {
            dsNamePattern = fileNamesString;
            memNamePattern = getDefaultMemberNamePattern();
        } else {
            dsNamePattern = fileNamesString.substring(0, i);
            memNamePattern = fileNamesString.substring(i + 1);
            if (memNamePattern.length() == 0) {
                memNamePattern = getDefaultMemberNamePattern();
            }
        }
        
        List<String> fileNameList = splitFilterStrings(previousFileNamesString);
        List<String> newFileNameList = new ArrayList<String>();

        for (String fileName : fileNameList) {
            String dsName;
            String memName;

            i = fileName.indexOf('/');
            if (i == -1) {
                dsName = fileName;
                memName = getDefaultMemberNamePattern();
            } else {
                dsName = fileName.substring(0, i);
                memName = fileName.substring(i + 1);
                if (memName.length() == 0) {
                    memName = getDefaultMemberNamePattern();
                }
            }

            switch (fSearchType) {
                case MEMBER :
                    newFileNameList.add(dsName + '/' + memNamePattern);
                    break;
                case SEQ :
                case PDS :
                    newFileNameList.add(dsNamePattern);
                    break;
                default:
            }

        }
        Collections.sort(newFileNameList);
        fileNamesString = joinFilterStrings(newFileNameList);

        return fileNamesString;
    }

    /**
     * Extract high level qualifiers.
     * 
     * This method is called only after the filter name strings has been optimized. <ul>
     * <li>If every name of the optimized name string has a high level qualifier without globbing 
     * characters, use those qualifiers, else</li>
     * <li>if <code>filterStrings</code> yields high level qualifiers (without globbing characters), use those, else</li>
     * <li>look at each one of the selected items (system, filter, data set or member).</li>
     * </ul>
     * 
     * @param subSys The subsystem of the search
     * @param fileNamesString The optimized file name string
     * @param filterStrings Filter strings of high level qualifiers
     * @param selections The user selections that belong to the same subsystem
     * @return the high level qualifiers
     */
    private Set<String> extractHLQs(MVSFileSubSystem subSys, String fileNamesString, List<String> filterStrings, Vector<Object> selections) {
        // search target is data set name or data set member name
        boolean regex = fRegExpInNameButton.getSelection();
        // Qualifiers are gathered in a set, so repeated qualifiers collapse into one.
        Set<String> hlqs = new HashSet<String>();

        if (!regex) { // don't extract high level qualifier from regex
            // Stops at the first name without a plain qualifier. "ABC.X/M*;DEF.Y" gives {ABC,
            // DEF}, while "*.X;ABC.Y" gives nothing from this step.
            String[] fileNames = fileNamesString.split(";"); //$NON-NLS-1$
            for (String fileName : fileNames) {
                String hlq = extractHLQFromFileName(fileName);

                if (hlq == null) {
                    break;
                } else if (!hlqs.contains(hlq)) {
                    hlqs.add(hlq);
                }
            }

            if (!hlqs.isEmpty()) {
                return hlqs;
            }
        }

        Set<String> moreHLQs = extractHLQFromFilterStrings(filterStrings); // try filter strings next
        hlqs.addAll(moreHLQs);
        if (!hlqs.isEmpty()) {
            return hlqs;
        }

        // If hlq not found in filterStrings, look at selection
        for (Object o : selections) {
            // A whole system or subsystem in the scope uses the subsystem's own filter strings and
            // returns at once. Filters add the qualifiers of their strings, and data sets and
            // members add the qualifier of their full path.
            if (o instanceof zOSSystem || o instanceof ZOSSystemImage || o instanceof MVSFileSubSystem) {
                filterStrings = subSys.getFilterStrings(subSys);
                moreHLQs = extractHLQFromFilterStrings(filterStrings);
                hlqs.addAll(moreHLQs);
                return hlqs;
            }
            else if (o instanceof MVSFilter) {
                filterStrings = Arrays.asList(((MVSFilter)o).getFilterStrings());
                moreHLQs = extractHLQFromFilterStrings(filterStrings);
                hlqs.addAll(moreHLQs);
                continue;
            }
            else if (o instanceof MVSFileResource) {
                String hlq;
                ZOSResource zosRes = ((MVSFileResource)o).getZOSResource();
                hlq = extractHLQFromFileName(zosRes.getFullPath().toString());
                hlqs.add(hlq);
            }

            
        }

        return hlqs;
    }

    // Return the high level qualifier, no globbing characters, from the leading part up to the first '.'
    private static String extractHLQFromFileName(String s) {
        // "USER.SRC/MEM" gives "USER". "USER" (no '.'), "US*.SRC" and "" give null.
        if (s.length() == 0) {
            return null;
        }

        int i = s.indexOf('.');
        if (i == -1) {
            return null; // not a data set name
        }

        s = s.substring(0, i);
        if (s.indexOf('*') > -1 || s.indexOf('/') > -1) {
            return null;
        }

        return s;
    }

    // Similar to extractHLQFromFileName(), return the high level qualifiers of the filter strings.
    // Return an empty set if any filter string has no high level qualifier without globbing characters.
    private static Set<String> extractHLQFromFilterStrings(List<String> filterStrings) {
        // All or nothing: ["A.B", "C.*"] gives {A, C}. ["A.B", "*.C"], a string without '.', or a
        // string starting with '.' each give an empty set. Empty strings are skipped.
        Set<String> hlqs = new HashSet<String>();

        for (String s : filterStrings) {
            if (s.length() <= 0) {
                continue;
            }

            int i = s.indexOf('.');
            if (i > 0) {
                s = s.substring(0, i);
                if (s.indexOf('*') == -1) {
                    hlqs.add(s);
                    continue;
                }
            }

            hlqs.clear();
            break;
        }

        return hlqs;
    }

    /**
     * Builds the search data from the widgets and appends it to the history, dropping the oldest
     * entry when MAX_DATA_SIZE is reached.
     */
    private MvsRemoteSearchData getSearchData(String filterString) {
        MvsRemoteSearchData data = null;

        String searchString = (isBidiVisualFormat()) ? (String) fBidiVisualCellEditor.getValue(true) : fContentStringCombo.getText();
        boolean isContentRegExp = fRegExpInContentButton.getSelection();

        // A PDS search matches names only, so the content becomes "*" with regex off.
        if (fSearchType == SearchType.PDS) {
            searchString = "*"; //$NON-NLS-1$
            isContentRegExp = false;
        }

        // An empty content string matches everything: ".*" with regex, "*" without. The "*" also
        // makes performAction choose a search by name only.
        if (searchString.length() == 0) {
            if (isContentRegExp) {
                searchString = ".*"; //$NON-NLS-1$
            } else {
                searchString = "*"; //$NON-NLS-1$
            }
        }

        for (int i = previousSearchData.size() - 1; i >= 0; i--) {
            data = previousSearchData.get(i);
            if (searchString.equals(data.getSearchString())) {
                break;
            }
        }

        data = new MvsRemoteSearchData(fSearchType, fWithNameCombo.getText(), fRegExpInNameButton.getSelection(), searchString,
                isContentRegExp, fOtherContextsCombo.getText(), getFileName(filterString), null, joinFilterStrings(fFilterStrings),
                fResultsLimitText.getText(), fIncludeMigratedButton.getSelection(), fIncludeOfflineButton.getSelection(),
                fCaseSensitiveButton.getSelection(), isBidiVisualFormat(), isBidiLogicalFilesInScope(), getConnectionName());

        // Keeps at most 20 entries, with the oldest at index 0.
        if (previousSearchData.size() == MAX_DATA_SIZE) {
            previousSearchData.remove(0);
        }
        previousSearchData.add(data);

        return data;

    }

    private String getFileName(String filterString) {
        String fileNameString = fWithNameCombo.getText();
        switch (fSearchType) {
            case MEMBER:
                fileNameString = filterString + "/" + fileNameString; //$NON-NLS-1$
                break;
            case SEQ:
            case PDS:
                if (fileNameString.length() == 0) {
                    fileNameString = getDefaultDataSetNamePattern();
                }
                break;
        }
        return fileNameString;
    }

    /**
     * @return The profile name
     */
    private String getProfileName()
    {
        // These values come from the last entry that FolderNameEditor recorded.
        return folderNameEditor.getProfileName();
    }

    /**
     * @return The MVS connection name
     */
    private String getConnectionName(){
        return folderNameEditor.getConnectionName();
    }

    /**
     * @return The Folder name
     */
    private String getFolderName() {
        return folderNameEditor.getFolderPath();
    }

	/**
	 * A single selected object yields the stored folder text. Otherwise the first kind flagged by
	 * inspectSelected picks the label; two sequential data sets flag index 2 and give names[2].
	 * With no flag set, the loop ends at 7 and picks the trailing empty entry.
	 */
	private String generateSetName(MvsRemoteSearchData data) {
		String name = "";//$NON-NLS-1$
		boolean b[] = inspectSelected();;
		int count = selected.size();
		int i;
        
		if(count == 1)
			name = data.getFolderName();
		else{
			for(i=0;i<b.length;i++){
				if(b[i])break;
			}
			name = names[i];
		}
		
        return name;
	}

    /**
     * Flags by index: 0 system or subsystem, 1 PDS, 2 sequential data set, 3 member, 4 other
     * physical resource, 5 project or subproject, 6 any logical resource, which also sets the flag
     * for its physical kind. A null selected returns all false.
     */
    protected boolean[] inspectSelected() {
		boolean[] b = new boolean[7];
		b[6] = false;
		
		if (selected == null)
			return b;
		
		for (int i = 0; i < selected.size(); i++) {
			Object res = selected.elementAt(i);
			if(res instanceof ZOSSystemImage)
				b[0] = true;
			else if(res instanceof MVSFileSubSystem)
				b[0] = true;
			else if(res instanceof MVSFileResource){
				ZOSResource zRes = ((MVSFileResource)res).getZOSResource();
				if(zRes instanceof ZOSPartitionedDataSet)
					b[1] = true;
				else if(zRes instanceof ZOSSequentialDataSet)
					b[2] = true;
				else if(zRes instanceof ZOSDataSetMember)
					b[3] = true;
				else b[4] = true;
			}
			else if(res instanceof LZOSResource){
				ZOSResource zRes = (ZOSResource)((LZOSResource)res).getPhysicalResource();
				if(zRes instanceof ZOSPartitionedDataSet)
					b[1] = true;
				else if(zRes instanceof ZOSSequentialDataSet)
					b[2] = true;
				else if(zRes instanceof ZOSDataSetMember)
					b[3] = true;
				else b[4] = true;
				b[6] = true;
			}				
			else if(res instanceof LZOSProject || res instanceof LZOSSubProject){
				b[5] = true;
			}
		}

		return b;
	}

    /**
     * Rebuilds a search job from a stored query without the page. It restores the data, prefers
     * the stored optimized names, prepares the bidi search string as performAction does, targets
     * the resources named in the stored folder text (or the subsystem), and adds the result set to
     * the activated result view. The job gets no qualifier list. It is returned unscheduled, so
     * the caller must schedule it.
     */
    public static Job createSearchJob(String name, MVSSearchQueryData queryData) {

        // create search data from dialog settings, restore them from the saved dialog settings, we no
        // longer have the selection
        IDialogSettings settings = queryData.getSearchDialogSetting();
        MvsRemoteSearchData data = MVSSearchQueryUtil.getDataFromDialogSettings(settings);
        List<String> filterStrings = splitFilterStrings(data.getFilterStrings());

        // extract optimized search data, stored in an attribute of search query data
        String fileNames = data.getOptimizedFileNames();
        // Optimized names saved with the query take precedence. Plain file names are used only
        // when none were stored.
        if (fileNames == null || fileNames.length() == 0) {
            fileNames = data.getFileNames();
        }

        // prepare the search string
        String tmpSearchString = data.getSearchString();
        if (data.isVisualFormat()) {
            tmpSearchString = tmpSearchString.substring(1);
        }
        // if BiDi is enabled AND BiDi search in logical files is enabled OR
        // BiDi search in logical files is disabled, search string must be in LOGICAL format
        // so do transform only if current format (indicated by VisualFormat) = requested format
        if (data.isVisualFormat() == data.isLogicalFilesInScope()) {
            // requested format = logical if BiDi logical files search is enabled, otherwise visual
            tmpSearchString = CommonBidiTools.searchStringTransform(tmpSearchString, data.isVisualFormat(), !data.isLogicalFilesInScope());
        }

        SystemSearchString searchString = new SystemSearchString(tmpSearchString, data.isCaseSensitive(), data.isContentStringsRegex(),
                fileNames, false, data.isFileNameRegex(), data.isIncludeMigrated(), data.isIncludeOfflineVolume());

        // add resource set
        MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();
        // Unlike performAction, only an exact "*" makes this a search by name only.
        resultSet.setSearchMode("*".equals(data.getSearchString()) ? SearchMode.FILE : SearchMode.CONTENT); //$NON-NLS-1$
        resultSet.setSearchType(data.getSearchType());
        resultSet.setSearchData(data);
        resultSet.setName(name);

        // create result set configuration
        MVSFileSubSystem subSystem = queryData.getSubSystem();
        Vector searchTargets = getSearchTargets(data, subSystem);
        IHostSearchResultConfiguration config = new MvsSearchResultConfigurationImpl(resultSet, searchTargets, subSystem, searchString);
        ((MvsSearchResultConfigurationImpl) config).setSearchType(data.getSearchType());
        resultSet.addSearchConfiguration(config);

        // A missing or empty stored limit defaults to 1000.
        int searchLimit = (data.getSearchLimit() == null || data.getSearchLimit().length() == 0) ? 1000 : Integer.parseInt(data.getSearchLimit());

        IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
        int numOfHits = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numofhits") - 1; // hit counter starts at 0 //$NON-NLS-1$
        int numOfLines = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoflines"); //$NON-NLS-1$
        int numOfFiles = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoffiles"); //$NON-NLS-1$
        
        resultSet.setIncrementarUpdate(MvsSystemSearchUtils.isIncrementalUpdateEnabled());
        
        // create job
        Job job = new MvsSystemSearchActionJob(name, subSystem, config, data.isSearchHlqs(), searchLimit, 
                numOfHits, numOfLines, numOfFiles, filterStrings, null, new MvsToPhysicalConnectorFactory(),false);
        job.setUser(true);
        job.setSystem(false);

        // Add the new result set to the search results view
        MvsSystemSearchUI searchUI = MvsSystemSearchUI.getInstance();
        MvsSystemSearchViewPart searchPart = searchUI.activateSearchResultView();
        searchPart.addSearchResult(resultSet, data.isVisualFormat());

        return job;
    }

    /**
     * Turns the stored folder text into resources. The text is split on ';', each token trimmed,
     * the part after the first ':' taken and cut at '/', then looked up in the system's catalog.
     * "HOSTA:U.SRC/MEM1; HOSTA:U.SEQ; " looks up U.SRC and U.SEQ. Tokens without ':' or with
     * nothing after it are skipped, and so are names the catalog does not find.
     */
    private static List<MVSFileResource> getTargetResources(MvsRemoteSearchData data, MVSFileSubSystem subSystem) {
        List<MVSFileResource> list = new ArrayList<MVSFileResource>();
        
        // get selected data sets and members to search
        ZOSSystemImage system = PBResourceMvsUtils.findSystem(subSystem);
        ZOSCatalog catalog = (ZOSCatalog) system.getRoot();

        // get string of search targets
        MVSFileResource mfRes;
        StringTokenizer st = new StringTokenizer(data.getFolderName(), ";"); //$NON-NLS-1$
        while (st.hasMoreTokens()) {
            String target = st.nextToken().trim();

            // skip targets without a colon and targets of length 1
            int i = target.indexOf(':');
            if (i == -1 || target.length() == 1) {
                continue;
            }
            
            String resName = target.substring(i+1);
            if(resName.length() == 0) continue;
            
            i = resName.indexOf('/');
            if (i > -1 ) {
              resName = resName.substring(0, i);
              if(resName.length() == 0) continue;
            }
            // find the resource in the catalog and create a MVS File resource from it
            IPhysicalResource pRes = (IPhysicalResource) catalog.findMemberInModel(resName);
            if (pRes == null) continue;

            mfRes = new MVSFileResource();

            mfRes = new MVSFileResource(subSystem);
            mfRes.setName(pRes.getName());
            mfRes.setZOSResource(pRes, false);

            list.add(mfRes);
        }
        return list;
    }
    /**
     * Falls back to the whole subsystem when no stored target resolves to a resource.
     */
    private static Vector getSearchTargets(MvsRemoteSearchData data, MVSFileSubSystem subSystem) {
		List<MVSFileResource> resList = getTargetResources(data, subSystem);
    	Vector targets = new Vector();
    	if (resList.isEmpty()) {
    		// add the default search target: the MVS file subsystem
    		targets.add(subSystem);
    	}
    	else {
    		targets.addAll(resList);
    	}
        return targets;
    }
    
    /**
     * The checks run in this order and stop at the first failure. isSystemValid goes first, so
     * isFileNameValid can rely on a selected subsystem when it reads the encoding.
     */
    private boolean isValid() {
        if (isSystemValid() && isFileNameValid() && isSearchStringValid() && isSelectionValid()) {
            return true;
        }
        return false;
    }

    /**
     * Empty names are accepted. A name regex must compile. Otherwise the name is checked in the
     * host code page as a member or data set name, with '*' allowed as a wildcard, and also '?' on
     * servers at 9.0.1 or later.
     */
    private boolean isFileNameValid() {
        boolean isValid = true;
        String msg = null;

        if (fSearchType == null) {
            return false;
        }

        String fileNameString = fWithNameCombo.getText();
        if (fileNameString.length() == 0) {
            setErrorMessage(null);
            return true; // empty is supported
        }

        if (fRegExpInNameButton.getSelection()) {
            isValid = isValidRegex(fileNameString);
            if (!isValid) {
                msg = MVSClientUIResources.SearchPage_error_invalid_regexp_name;
            }
        } else {
            MVSFileSubSystem system = getSelectedSystem();
            String hostCp = system.getEncoding();
            String specialCaracters = "";  //$NON-NLS-1$
            
            // The server version decides which wildcard characters the validators accept.
            if (system.getFileSystem().isMinerSince("9.0.1")) //$NON-NLS-1$
            {
                specialCaracters = "?*";  //$NON-NLS-1$
            }
            else
            {
                specialCaracters = "*";  //$NON-NLS-1$
            }

            switch (fSearchType) {
                case MEMBER:
                    // Special characters are supported in member name. Continue to support nonstandard member names.
                    String specials = null;
                    // With the nonstandard-member preference on, extra special characters
                    // converted for the host code page are also allowed.
                    if(showNonstandardMember){ 
                      specials = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[]{(byte) 0xC0}, hostCp);
                    }
                    
                    if (specials != null) {
                        specials = specialCaracters + specials;
                    }
                    else {
                        specials = specialCaracters;
                    }
                    
                    int rc = IMVSNameValidator.singleton.validateMemberName(fileNameString, specials, hostCp);
                    if(rc != 0){
                        boolean isValidNonstandard = false;
                        // Non-standard characters are allowed. Keep searching
                        // for editable non-standard member names.
                        if(showNonstandardMember && (rc==9||rc==1)){
                            // For these two return codes the name may still pass as an editable
                            // nonstandard name once its wildcards are removed and it is
                            // uppercased; "ab*" is checked as "AB".
                            String aName = fileNameString.replaceAll("[*?]","").toUpperCase();  //$NON-NLS-1$ //$NON-NLS-2$
                            isValidNonstandard = PBMVSNameValidator.getSingleton().isEditableNonstandardName(aName,hostCp);
                        }

                        if(!isValidNonstandard){
                            isValid = false;
                            msg = IMVSNameValidator.singleton.getErrorMessage(rc);
                        }
                    }
                    break;

                case SEQ:
                case PDS:
                    // Data set names take the same wildcard set but no nonstandard characters.
                    rc = IMVSNameValidator.singleton.validateDataSetName(fileNameString, specialCaracters, hostCp);
                    if(rc != 0){
                        isValid = false;
                        msg = IMVSNameValidator.singleton.getErrorMessage(rc);
                    }
                    break;
            }
        }

        if (isValid) {
            setErrorMessage(null);
        } else {
            setErrorMessage(msg);
        }
        return isValid;
    }

    /**
     * Only a content regex is checked. A plain content string, an empty one, or any string in a
     * PDS search is accepted.
     */
    private boolean isSearchStringValid() {
        boolean isValid = true;
        String msg = null;

        if (fSearchType == SearchType.PDS) {
            return true;
        }

        String searchString = fContentStringCombo.getText();
        if (searchString.length() == 0) {
            setErrorMessage(null);
            return true; // empty is supported
        }

        if (fRegExpInContentButton.getSelection()) {
            // msg is shown only when isValid is false.
            isValid = isValidRegex(searchString);
            msg = NLS.bind(MVSClientUIResources.SearchPage_error_invalid_regexp_content, searchString);
        }

        if (isValid) {
            setErrorMessage(null);
        } else {
            setErrorMessage(msg);
        }
        return isValid;
    }

    /**
     * Any exception from compiling the pattern counts as invalid.
     */
    public boolean isValidRegex(String regexString) {
        try {
            Pattern.compile(regexString);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires a system choice whose subsystem reports no connection error.
     */
    public boolean isSystemValid() {
        MVSFileSubSystem system = getSelectedSystem();
        if (system != null && !system.isConnectionError()) {
            return true;
        }

        return false;
    }

    /**
     * Outside TREE mode the other-contexts combo must hold text. TREE mode is valid even with
     * nothing picked, because performAction then searches the whole system.
     */
    public boolean isSelectionValid() {
        if (fSearchInMode != SearchInMode.TREE) {
            if (fOtherContextsCombo.getText().length() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
    
    private static IDialogSettings getPluginDialogSettings() {
        return RSEUIPlugin.getDefault().getDialogSettings();
    }

    /**
     * Returns the page's own section of the plugin dialog settings, creating it on first use.
     */
    private IDialogSettings getConfigDialogSettings() {

        IDialogSettings settings = getPluginDialogSettings();
        IDialogSettings dialogSettings = settings.getSection("MvsRemoteSearchPage"); //$NON-NLS-1$
        if (dialogSettings == null) {
            dialogSettings = settings.addNewSection("MvsRemoteSearchPage"); //$NON-NLS-1$
        }

        return dialogSettings;
    }

    /**
     * Loads the saved options into the initial fields. A missing or unrecognized type or mode
     * falls back to MEMBER or TREE, and missing names become empty strings.
     */
    private void readConfiguration() {
        IDialogSettings ds = getConfigDialogSettings();

        String s = ds.get("searchType"); //$NON-NLS-1$
        if (s == null) {
            initialSearchType = SearchType.MEMBER;
        } else {
            try {
                // valueOf throws for a name that is not one of the constants, which falls back to
                // the default.
                initialSearchType = SearchType.valueOf(s);
            } catch (Exception e) {
                initialSearchType = SearchType.MEMBER;
            }
        }

        initialFileName = ds.get("fileName"); //$NON-NLS-1$
        if (initialFileName == null) {
            initialFileName = ""; //$NON-NLS-1$
        }

        initialFileNameRegex = ds.getBoolean("fileNameRegex"); //$NON-NLS-1$

        initialContentStrings = ds.get("contentStrings"); //$NON-NLS-1$
        if (initialContentStrings == null) {
            initialContentStrings = ""; //$NON-NLS-1$
        }

        initialContentStringsRegex = ds.getBoolean("contentStringsRegex"); //$NON-NLS-1$

        s = ds.get("searchInMode"); //$NON-NLS-1$
        if (s == null) {
            initialSearchInMode = SearchInMode.TREE;
        } else {
            try {
                initialSearchInMode = SearchInMode.valueOf(s);
            } catch (Exception e) {
                initialSearchInMode = SearchInMode.TREE;
            }
        }

        // if search mode is filter strings, get the filter strings
        if (initialSearchInMode == SearchInMode.FILTER_STRINGS) {
            // Filter strings are restored only for FILTER_STRINGS mode. Otherwise the field stays
            // null and initialize leaves the combo unchanged.
            initialFilterStrings = ds.get("filterStrings"); //$NON-NLS-1$
        }

        // Normalized by migrateSearchResultsLimit, so the field starts at 1000 when nothing is
        // saved and never above 99999.
        initialSearchLimit = migrateSearchResultsLimit(ds.get("searchLimit")); //$NON-NLS-1$
        initialSearchMigrated = ds.getBoolean("includeMigrated"); //$NON-NLS-1$
        initialSearchOfflineVolume = ds.getBoolean("includeOfflineVolume"); //$NON-NLS-1$
        initialCaseSensitive = ds.getBoolean("caseSensitive"); //$NON-NLS-1$
        initialVisualFormat = ds.getBoolean("visualFormat"); //$NON-NLS-1$
        initialSearchInLogicalFiles = ds.getBoolean("searchInLogical"); //$NON-NLS-1$

        initialShowOptions = ds.getBoolean("showOptions"); //$NON-NLS-1$
    }

    /**
     * Saves the current widget state under the keys readConfiguration reads. When bidi is disabled
     * the bidi flags are stored as false.
     */
    private void writeConfiguration() {
        IDialogSettings ds = getConfigDialogSettings();

        ds.put("searchType", fSearchType.toString()); //$NON-NLS-1$
        if (ds.get("fileName") == null || !ds.get("fileName").equals(fWithNameCombo.getText())) { //$NON-NLS-1$ //$NON-NLS-2$
            ds.put("fileName", fWithNameCombo.getText()); //$NON-NLS-1$
        }

        ds.put("fileNameRegex", fRegExpInNameButton.getSelection()); //$NON-NLS-1$

        if (ds.get("contentStrings") == null || !ds.get("contentStrings").equals(fContentStringCombo.getText())) { //$NON-NLS-1$ //$NON-NLS-2$
            ds.put("contentStrings", fContentStringCombo.getText()); //$NON-NLS-1$
        }

        ds.put("contentStringsRegex", fRegExpInContentButton.getSelection()); //$NON-NLS-1$

        ds.put("searchInMode", fSearchInMode.toString()); //$NON-NLS-1$

        // if search mode is filter strings, save the filter strings
        if (fSearchInMode == SearchInMode.FILTER_STRINGS) {
            if (ds.get("filterStrings") == null || !ds.get("filterStrings").equals(fOtherContextsCombo.getText())) { //$NON-NLS-1$ //$NON-NLS-2$
                ds.put("filterStrings", fOtherContextsCombo.getText()); //$NON-NLS-1$
            }
        }

        ds.put("searchLimit", fResultsLimitText.getText()); //$NON-NLS-1$
        ds.put("includeMigrated", fIncludeMigratedButton.getSelection()); //$NON-NLS-1$
        ds.put("includeOfflineVolume", fIncludeOfflineButton.getSelection()); //$NON-NLS-1$
        ds.put("caseSensitive", fCaseSensitiveButton.getSelection()); //$NON-NLS-1$

        if (fIsBidi) {
            ds.put("visualFormat", fBidiVisualFormatButton.getSelection()); //$NON-NLS-1$
            ds.put("searchInLogical", fBidiLogicalFilesButton.getSelection()); //$NON-NLS-1$
        } else {
            ds.put("visualFormat", false); //$NON-NLS-1$
            ds.put("searchInLogical", false);         //$NON-NLS-1$
        }        
     
        ds.put("showOptions", fShowSearchOptions); //$NON-NLS-1$
    }

    /**
     * Reads the history count from the page section, and each entry from a section named
     * "MvsRemoteSearchPage.data" plus its index (data0 to data4 for a count of 5) directly under
     * the plugin settings. A count that does not parse leaves the history empty, and the count is
     * capped at 20.
     */
    private void readData() {
        int size = 0;
        try {
            size = getConfigDialogSettings().getInt("dataSize"); //$NON-NLS-1$
        } catch (NumberFormatException e) {
            size = 0; // must not have any data.
        }

        if (size > 0) {
            size = Math.min(size, MAX_DATA_SIZE);
            previousSearchData = new ArrayList<MvsRemoteSearchData>(size);
        }

        MvsRemoteSearchData data;
        for (int i = 0; i < size; i++) {
            IDialogSettings dataSection = getPluginDialogSettings().getSection("MvsRemoteSearchPage.data" + i); //$NON-NLS-1$
            data = MVSSearchQueryUtil.getDataFromDialogSettings(dataSection);
            previousSearchData.add(data);
        }
    }

    /**
     * Writes the count and each entry back in history order, reusing or creating the numbered
     * sections. Sections past the count stay as they are but are not read back.
     */
    private void writeData() {
        int size = previousSearchData.size();
        size = Math.min(size, MAX_DATA_SIZE);
        getConfigDialogSettings().put("dataSize", size); //$NON-NLS-1$

        IDialogSettings dataSection;
        IDialogSettings pluginSettings = getPluginDialogSettings();
        MvsRemoteSearchData data;

        for (int i = 0; i < size; i++) {
            dataSection = pluginSettings.getSection("MvsRemoteSearchPage.data" + i); //$NON-NLS-1$
            if (dataSection == null) {
                dataSection = pluginSettings.addNewSection("MvsRemoteSearchPage.data" + i); //$NON-NLS-1$
            }
            data = previousSearchData.get(i);
            MVSSearchQueryUtil.setDataToDialogSettings(dataSection, data);
        }
    }


    /**
     * Convert the search name pattern to its regular expression equivalent.
     * 
     * @param s The search name string
     * @return The regular expression string
     */
    public static String convertNamePatternToRegEx(String s) {
        // Null or empty input is returned unchanged.
        if (s == null || s.length() == 0) {
            return s;
        }

        StringBuffer sb = new StringBuffer();
        // "A*.B?" becomes "A.*\.B.". Other characters pass through unchanged.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (s.charAt(i)) {
                case '*':
                    sb.append(".*"); //$NON-NLS-1$
                    break;
                case '?':
                    sb.append("."); //$NON-NLS-1$
                    break;
                case '.': // escape '.' character
                    sb.append("\\."); //$NON-NLS-1$
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Mirrors the dialog page message in the page's own error label, which is blank when the
     * message is cleared.
     */
    @Override
    public void setErrorMessage(String newMessage) {
        super.setErrorMessage(newMessage);
        fErrorMessageLabel.setText(newMessage == null ? "" : newMessage); //$NON-NLS-1$
    }

    /**
     * Join the string elements of a list to a string, separated by ";" 
     * @param strings
     * @return
     */
    private static String joinFilterStrings(List<String> strings) {

        // Null and empty elements are skipped, so ["A", "", "B"] gives "A;B".
        StringBuffer sb = new StringBuffer();
        Iterator<String> it = strings.iterator();
        if (it.hasNext()) {
            String s = it.next();
            if (s != null && s.length() > 0) {
                sb.append(s);
            }
        }
        while (it.hasNext()) {
            String s = it.next();
            if (s != null && s.length() > 0) {
                sb.append(";"); //$NON-NLS-1$
                sb.append(s);
            }
        }

        return sb.toString();
    }

    /**
     * Separate a string of filter strings (separated by ";") into a list of string in uppercase
     * @param str
     * @return
     */
    private static List<String> splitFilterStrings(String str) {

        // Tokens are trimmed, blank ones dropped and the rest uppercased, so " a.b ; ;c.*" gives
        // [A.B, C.*].
        List<String> stringList = new ArrayList<String>();

        StringTokenizer st = new StringTokenizer(str, ";"); //$NON-NLS-1$
        String token;
        while (st.hasMoreTokens()) {
            token = st.nextToken().trim();
            if (token.length() > 0) {
                stringList.add(token.toUpperCase());
            }
        }

        return stringList;
    }

    /**
     * Get the default data set name string
     * @return "*.*" or ".*" depending on whether searching for files with name using regular expression
     */
    private String getDefaultDataSetNamePattern() {
        return fRegExpInNameButton.getSelection() ? ".*" : "*.*"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Get the default member name string
     * @return "*" or ".*" depending on whether searching for files with name using regular expression
     */
    private String getDefaultMemberNamePattern() {
        return fRegExpInNameButton.getSelection() ? ".*" : "*"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Regex matching ignores case by uppercasing both the pattern and the name. Plain patterns use
     * the RSE wildcard matcher with its ignore-case option.
     */
    private boolean stringMatches(String pattern, String compareString, boolean ignoreCase, boolean regex) {

        if (regex) {
            if (ignoreCase) {
                pattern = pattern.toUpperCase();
                compareString = compareString.toUpperCase();
            }
            RegexPatternMatcher matcher = new RegexPatternMatcher(pattern);
            return matcher.stringMatches(compareString);
        } else {
            SystemNonRegexMatcher matcher = new SystemNonRegexMatcher(pattern, ignoreCase, false);
            return matcher.match(compareString);
        }
    }
    
    // Check for a specific hexidecimal regex that is translated from a host asterisk
    private boolean isAsteriskFromHostHexRegex(String data){
        // A four-character content regex made of a backslash, 'x' and two hex digits is decoded as
        // one byte in the host's default code page, and counts as an asterisk only if it decodes
        // to '*'. A missing subsystem, file system or code page gives false. Any other string
        // counts only if it is the literal "*".
        String hexData = "";
        if(data.length()==4 && data.startsWith("\\x") && fRegExpInContentButton.getSelection()) {
            hexData = data.substring(2,4);
            MVSFileSubSystem mvsSubSystem = getSelectedSystem();
            if (mvsSubSystem == null) return false;
            MVSFileSystem mvsSystem = mvsSubSystem.getFileSystem();
            if (mvsSystem == null) return false;
            String hostCodePage = mvsSystem.getMappingRoot().getDefaultHostCodePage();
            if (hostCodePage == null) return false;
            
            Charset cs = Charset.forName(hostCodePage);
            byte b = Integer.valueOf(Integer.parseInt(hexData, 16)).byteValue();
            ByteBuffer hostData = ByteBuffer.wrap(new byte[]{b});
            CharBuffer cbuf = cs.decode(hostData);
            char c = (cbuf.length()==0) ? 0 : cbuf.get(0);
             
             return ("*".equals(String.valueOf(c)));
        }
        else
        if ("*".equals(data)) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Migrate the MVS search results limit preference by ensuring it's a valid integer not above the max number of results limit.
     */
    private static String migrateSearchResultsLimit(String resultsLimit) {
        // null or "abc" gives "1000", "150000" gives "99999", and "500" is kept.
        try {
            if (resultsLimit == null) 
                resultsLimit = String.valueOf(1000); //$NON-NLS-1$
            else 
                if (Integer.parseInt(resultsLimit) > MAX_RESULTS_LIMIT)
                    resultsLimit = String.valueOf(MAX_RESULTS_LIMIT);
        }
        catch (NumberFormatException e) {
            resultsLimit = String.valueOf(1000); //$NON-NLS-1$
        }            
    return resultsLimit;
}

    // Manage data set name entries 
    
private class FolderNameEditor {
        
        /**
         * The profile, connection and folder text recorded by one setFolderText call. equals
         * compares all three fields, treating two nulls as equal.
         */
        private class Info {
            private String profileName;
            private String connectionName;
            private String folderPath;
            
            private Info(String profileName, String connectionName, String folderPath){
                this.profileName = profileName;
                this.connectionName = connectionName;
                this.folderPath = folderPath;
            }
            
            
            @Override
            public boolean equals(Object o) {
                if(o == this) return true;
                
                if(o instanceof Info){
                    Info other = (Info)o;
                    if(this.profileName == null){
                        if(other.profileName != null) return false;
                    }
                    else{
                        if(!this.profileName.equals(other.profileName))return false;
                    }
                    
                    if(this.connectionName == null){
                        if(other.connectionName != null) return false;
                    }
                    else{
                        if(!this.connectionName.equals(other.connectionName))return false;
                    }
                    
                    if(this.folderPath == null){
                        if(other.folderPath != null) return false;
                    }
                    else{
                        if(!this.folderPath.equals(other.folderPath))return false;
                    }
                    
                    return true;
                }
                
                return false;
            }
        }
        
        /**
         * Entries in call order. addData always appends; the index it receives does not decide the
         * position.
         */
        private List<Info> infoList = new ArrayList<Info>();
                
        /**
         * The most recently added entry, read by the getters below.
         */
        private Info currInfo;
        
        /**
         * Append an info entry. Called from setFolderText.
         * 
         * @param index Index of the selected item
         * @param profileName 
         * @param connectionName
         * @param folderPath
         */
        private void addData(int index, String profileName, String connectionName, String folderPath){
            Info info = new Info(profileName, connectionName, folderPath);
            infoList.add(info);
        }
        
        /**
         * Get block info at a specific index
         * @param index Index info block array
         * @return profile name, connection name, and folder path
         */
        private Info getInfo(int index){
            return infoList.get(index);
        }
                

        /**
         * @return The profile name of the last info entry
         */
        private String getProfileName()
        {
            return currInfo.profileName;
        }

        /**
         * @return The MVS connection name
         */
        private String getConnectionName(){
            return currInfo.connectionName;
        }

        /**
         * @return The Folder name
         */
        private String getFolderPath() {
            return currInfo.folderPath;
        }                
        
        /**
         * A folder path that already contains the connection name is used unchanged. Otherwise the
         * result is "connection:path", so HOSTA and U.SRC give "HOSTA:U.SRC".
         */
        private String getFormattedText(String profileName, String connectionName, String folderPath){
            String text;
            
            // Examine folder path that may contain connection name itself
            if(folderPath.indexOf(connectionName) > -1){
                text = folderPath;
            }
            else{
                text = connectionName + ":" + folderPath; //$NON-NLS-1$                
            }
            
            return text;
        }
        
        /**
         * Format and add the incoming resource data to a display-ready text string
         * @param profileName Connection profile name
         * @param connectionName Connection name
         * @param folderPath Data set name
         */
        private void setFolderText(int index, String profileName, String connectionName, String folderPath) {
            
            // Strips everything up to the first ':' and from the last "; " so formatted text is
            // not prefixed twice; "HOSTA:U.SRC; " becomes "U.SRC".
            int j = folderPath.indexOf(':');
            if (j > -1) {
                folderPath = folderPath.substring(j+1);
            }
            
            j = folderPath.lastIndexOf("; "); //$NON-NLS-1$
            if(j > -1){
                folderPath = folderPath.substring(0, j);
            }

            String text = getFormattedText(profileName, connectionName, folderPath);            
            
            // Add to existing text with ";" separator
            if(index == 0){
                // Index 0 starts a new list and later indexes append to it. Targets HOSTA:U.SRC
                // then HOSTA:U.SEQ give fText "HOSTA:U.SRC; HOSTA:U.SEQ; ".
                fText = text + "; " ; //$NON-NLS-1$                
            }
            else{
                fText += text + "; "; //$NON-NLS-1$
            }
            Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MVSSystemSearchPage.setFolerText(): " + index + " " + fText + " <= " + text); //$NON-NLS-1$ //$NON-NLS-2$
            // The entry stores the whole accumulated text as its folder path, so the latest entry
            // describes every target recorded so far.
            addData(index, profileName, connectionName, fText);
            currInfo = infoList.get(infoList.size() - 1);
        }
    }

    /**
     * TREE searches the nodes picked in the filter tree, SELECTION the resources in selected, and
     * FILTER_STRINGS the strings typed in the other-contexts combo.
     */
    private enum SearchInMode {
        TREE,
        SELECTION,
        FILTER_STRINGS
    }

    /**
     * This class compares objects (can be physical data set members, 
     * logical data set members, RSE filters, etc) by the absolute paths
     * of the object names.
     */
    private class SearchTargetComparator implements Comparator<Object> {
        /**
         * Orders objects by the string from getName; an object whose getName result would be null
         * compares as "".
         */
        @Override
        public int compare(Object object1, Object object2) 
        {
            return getName(object1).compareTo(getName(object2));
        }

        private String getName(Object o) {
            String s = null;
            if (o instanceof MVSFileResource) {
                ZOSResource zosRes = ((MVSFileResource)o).getZOSResource();
                s = zosRes.getFullPath().toString();
            }
            else if (o instanceof zOSSystem) {
                s = ((zOSSystem)o).getAliasName();
            }
            else if (o instanceof ZOSSystemImage) {
                s = ((ZOSSystemImage)o).getName();
            }
            else if (o instanceof MVSFileSubSystem) {
                s = ((MVSFileSubSystem)o).getHost().getAliasName();
            }
            else if (o instanceof MVSFilter) {
                s = ((MVSFilter)o).getName();
            }
            else {
                // Objects of any other kind fall back to toString.
                s = o.toString();
            }
            if (s == null) {
                s = ""; //$NON-NLS-1$
            }
            return s;
        }
    }
}
