/*
 * Builds a member filter from a named member search. The user names the filter, enters a member
 * name pattern, picks a connected MVS system and chooses where to search: the tree of existing
 * filters, the selected resources, or typed filter strings. createControl builds the widgets,
 * reads saved settings and history, and then calls initialize, which derives the defaults from the
 * incoming selection or from a stored search query. On OK, performSearchAction groups the targets
 * per subsystem with processSelection and manageSelected, narrows the file-name string, schedules
 * one search job per subsystem and saves the settings. okPressed then turns the query data
 * captured for a single-subsystem search into a query in the Remote Systems view.
 */
package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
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
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryUtil;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MVSSearchQueryValidator;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchActionJob;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchUI;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchUtils;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchViewPart;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsToPhysicalConnectorFactory;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerContentProvider;
import com.ibm.ftt.rse.mvs.client.ui.views.search.PBSearchContainerSelectionGroup;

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

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.RegexPatternMatcher;
import org.eclipse.rse.services.clientserver.StringCompare;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Implementing IMvsSearchConstants lets the code use SearchType and SearchMode without
 * qualification. PDSExplorerDialog supplies the dialog frame, and the message area is filled
 * through fillInputArea.
 */
public class NewMemberFilterDialog extends PDSExplorerDialog implements IMvsSearchConstants {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft Inc., 5724-T07, Copyright Examplesoft Inc. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$

    /**
     * The selection the dialog was opened on; initialize reads it once to set up the system, name,
     * search type and search-in mode.
     */
    protected IStructuredSelection selection;
    /**
     * Becomes true only after super.createDialogArea returns. Until then the validation methods
     * skip setErrorMessage, so modify events fired while the widgets are still being built and
     * filled leave the message area alone.
     */
    protected boolean messageAreaInitialized = false;

    // the context MVS sub system
    protected MVSFileSubSystem currentMVSSubSystem = null;
    // the context MVS search query data
    protected MVSSearchQueryData currentMVSSearchQueryData = null;

    private static final int COMBO_VISIBLE_ITEM_COUNT = 5;

    /**
     * Caps the search history: readData reads at most this many entries, writeData writes at most
     * this many, and getSearchData drops the oldest entry once the list reaches this size.
     */
    private static final int MAX_DATA_SIZE = 20;

    /**
     * TREE searches what is picked in the existing-filters tree (or the whole system when nothing
     * is picked). SELECTION searches the resources held in selected. FILTER_STRINGS searches the
     * semicolon-separated strings typed into the other-contexts combo.
     */
    private enum SearchInMode {
        TREE, SELECTION, FILTER_STRINGS
    };

    /**
     * Stays null until setSearchInMode runs for the first time; the other-contexts modify listener
     * returns early while it is null.
     */
    private SearchInMode fSearchInMode;

    private IMvsSearchConstants.SearchType fSearchType;
    /**
     * Held oldest first; setPreviousFileNames and setPreviousContexts walk it backwards so that
     * the combos list the newest entries first.
     */
    private List<MvsRemoteSearchData> previousSearchData = new ArrayList<MvsRemoteSearchData>();

    /**
     * Rebuilt by every processSelection call from the filters it meets. In FILTER_STRINGS mode
     * performSearchAction replaces it with the typed strings. It is joined into the search data
     * and handed to each job.
     */
    private List<String> fFilterStrings;
    /**
     * These three fields are set only when initialize finds an MVSSearchQuery. performSearchAction
     * compares the current type, mode and name against them to decide whether the stored optimized
     * file names can be reused.
     */
    private IMvsSearchConstants.SearchType fSearchTypeFromSearchQuery = null;
    private String fFileNameFromSearchQuery = null;
    private String fOptimizedFileNamesFromSearchQuery = null;

    /**
     * The objects the dialog works from: the incoming selection, or the resolved targets of a
     * search query. SELECTION mode searches exactly these, and generateSetName and inspectSelected
     * describe them.
     */
    private Vector selected = new Vector();
    /**
     * Parallel to selectedSubSystems. The Vector at index j holds the search targets for the
     * subsystem at index j, and manageSelected keeps both in step.
     */
    private Vector selectedPerSubSystem;
    private Vector selectedSubSystems;
    /**
     * Cleared and refilled for each subsystem before its job is created, so each job gets the
     * high-level qualifiers for its own targets.
     */
    private List<String> _hlqs = new ArrayList<String>();

    /**
     * Static, so it outlives the dialog. performSearchAction stores selected here, and the next
     * dialog compares its own selection with it to decide whether to restore the saved settings.
     */
    private static Vector previousSelection;
    /**
     * Recreated by every processSelection call and handed to each search job; the single-subsystem
     * branch of performSearchAction also checks its type.
     */
    private ILogicalToPhysicalConnectorFactory factory;

    // Flags set by inspectSelected():
    // Position 0 == selection contains a system or sub system
    // Position 1 == pds, pos 2 == seq, pos 3 == mem
    // pos 4 == dset but not pds/seq/mem
    // pos 5 == selection contains a project or subproject
    // pos 6 == selection contains a logical resource
    protected boolean selectionFlags[];

    private Text fMemberFilterNameText;
    private Combo fWithNameCombo;
    private Combo fSystemCombo;
    private Button fExistingFiltersButton;
    private PBSearchContainerContentProvider fContentProvider;
    private PBSearchContainerSelectionGroup fContainerSelectionGroup;
    private Button fOtherContextsButton;
    private Combo fOtherContextsCombo;

    /**
     * The initial* fields come from the saved dialog settings in readConfiguration. initialize
     * applies them only when the new selection equals previousSelection.
     */
    private IMvsSearchConstants.SearchType initialSearchType;
    private String initialFileName;
    private SearchInMode initialSearchInMode;
    private String initialFilterStrings;

    /**
     * Indexed by generateSetName with the position of the first set selection flag. There are
     * seven flags and eight names, so when no flag is set the loop ends at 7 and the last entry is
     * used.
     */
    protected static final String names[] = { MVSClientUIResources.SearchPage_search_result_name0, MVSClientUIResources.SearchPage_search_result_name1,
            MVSClientUIResources.SearchPage_search_result_name2, MVSClientUIResources.SearchPage_search_result_name3, MVSClientUIResources.SearchPage_search_result_name4,
            MVSClientUIResources.SearchPage_search_result_name5, MVSClientUIResources.SearchPage_search_result_name6, "" }; //$NON-NLS-1$

    /**
     * Constructor for the Dialog
     * 
     * @param shell
     *            the shell of the dialog
     * @param selection
     *            the user selection
     * @param validator
     *            a call back validator
     */
    public NewMemberFilterDialog(Shell shell, IStructuredSelection selection, IInputValidator validator) {
        // The validator goes to the base dialog; the selection is only stored here and read later
        // by initialize.
        super(shell, validator);
        this.selection = selection;
    }

    /**
     * Returns the title of the dialog
     * 
     * @return the title of the dialog
     */
    @Override
    protected String getTitle() {
        return MVSClientUIResources.MemberFilterDialog_title;
    }

    @Override
    protected String getHelpContextId() {
        return "com.ibm.etools.zoside.infopop.nmfd0001"; //$NON-NLS-1$
    }

    /**
     * Called from the super class to draw the dialog
     * 
     * @param parent
     *            the parent composite
     */
    @Override
    protected void fillInputArea(Composite parent) {
        createControl(parent);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The base call builds the dialog area, so the flag is raised only once that area exists.
        Composite composite = (Composite)super.createDialogArea(parent);
        messageAreaInitialized = true;
        return composite;
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        Control control = super.createButtonBar(parent);
        // OK starts disabled and is turned on only when a later modify or selection event finds
        // every input valid.
        setOKEnabled(false);
        return control;
    }

    /**
     * getButton returns null until the button bar exists, so validation that runs earlier does not
     * touch OK. Enabling also makes OK the default button, so Enter submits the dialog.
     */
    private void setOKEnabled(boolean enable) {
        Button okButton = getButton(IDialogConstants.OK_ID);
        if (okButton != null) {
            okButton.setEnabled(enable);
            if (enable) {
                getShell().setDefaultButton(okButton);
            }
        }
    }

    /**
     * Order matters here. readConfiguration runs before any widget exists so that initialize can
     * use the initial* values. readData must come before setPreviousFileNames and
     * setPreviousContexts because both read previousSearchData. initialize runs last because it
     * drives every combo, the radio buttons and the content provider.
     */
    private void createControl(Composite parent) {
        initializeDialogUnits(parent);
        readConfiguration();

        Composite memberFilterNameComposite = SystemWidgetHelpers.createComposite(parent, 2);
        Label label = new Label(memberFilterNameComposite, SWT.NONE);
        label.setText(MVSClientUIResources.MemberFilterDialog_FilterName);
        fMemberFilterNameText = new Text(memberFilterNameComposite, SWT.BORDER | SWT.SINGLE);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 250;
        fMemberFilterNameText.setLayoutData(gridData);
        // Each edit of the filter name re-runs the full validation chain, which updates both the
        // error message and the OK button.
        fMemberFilterNameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                setOKEnabled(isValid());;
            }
        });

        // Search For group
        Group searchGroup = SystemWidgetHelpers.createGroupComposite(parent, 3, MVSClientUIResources.MemberFilterDialog_SearchForGroup);
        Label withNameLabel = new Label(searchGroup, SWT.LEFT);
        withNameLabel.setText(MVSClientUIResources.SearchPage_With_name);
        fWithNameCombo = new Combo(searchGroup, SWT.SINGLE | SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalIndent = 5;
        fWithNameCombo.setLayoutData(gridData);
        fWithNameCombo.setVisibleItemCount(COMBO_VISIBLE_ITEM_COUNT);
        setInfoHelp(fWithNameCombo, MVSClientUIResources.MemberFilterDialog_WithNameHelpTip);
        fWithNameCombo.setToolTipText(MVSClientUIResources.MemberFilterDialog_WithNameHelpTip);
        fWithNameCombo.addModifyListener(new ModifyListener() {
            public void modifyText(org.eclipse.swt.events.ModifyEvent e) {
                setOKEnabled(isValid());;
            }
        });
        // Upper-cases the text being inserted before the combo accepts it, so a typed or pasted
        // "abc*" ends up as "ABC*".
        fWithNameCombo.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                String text = e.text;
                e.text = text.toUpperCase();
            }
        });

        // Search In group
        Group searchInGroup = SystemWidgetHelpers.createGroupComposite(parent, 1, MVSClientUIResources.SearchPage_Search_in_group);

        Composite systemComposite = new Composite(searchInGroup, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        systemComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        systemComposite.setLayoutData(gridData);
        fSystemCombo = SystemWidgetHelpers.createLabeledReadonlyCombo(systemComposite, null, MVSClientUIResources.SearchPage_System, null);
        // Only hosts with a live connection are offered. With none, the combo stays disabled and
        // empty, getSelectedSystem returns null, isSystemValid fails and OK can never be enabled.
        String[] aliasNames = getSystemConnectionAliasNames();
        if (aliasNames.length == 0) {
            fSystemCombo.setEnabled(false);
        }
        else {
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

        // Context buttons
        Composite contextButtonsComposite = new Composite(searchInGroup, SWT.NONE);
        layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        contextButtonsComposite.setLayout(layout);
        gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        contextButtonsComposite.setLayoutData(gridData);

        fExistingFiltersButton = SystemWidgetHelpers.createRadioButton(contextButtonsComposite, null, MVSClientUIResources.SearchPage_Existing_filters);
        gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        fExistingFiltersButton.setLayoutData(gridData);
        fExistingFiltersButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // SWT sends a selection event to the radio that loses its selection as well as to
                // the one that gains it, so the mode changes only on the button that is now
                // selected.
                if (fExistingFiltersButton.getSelection()) {
                    fSearchInMode = SearchInMode.TREE;
                    fContainerSelectionGroup.setEnabled(true);
                    fOtherContextsCombo.setEnabled(false);
                }
                setOKEnabled(isValid());;
            }
        });

        // Tree (existing filters) information

        fContentProvider = new PBSearchContainerContentProvider();
        int[] flags = new int[4];
        flags[1] = 1;
        int[] types = flags;
        fContentProvider.setShowDataSets(false);
        boolean allowNewContainerName = false;
        boolean resourceProjFlag = true;
        boolean mvsProjFlag = false;
        boolean idProjFlag = false;
        boolean folderFlag = false;
        String systemName = null;
        // The tree starts with no root system; systemSelectionChanged and the end of initialize
        // point it at the system shown in the combo.
        fContentProvider.setRootSystemName(null);

        fContainerSelectionGroup = new PBSearchContainerSelectionGroup(contextButtonsComposite, fContentProvider, types, null, allowNewContainerName, null, resourceProjFlag,
                mvsProjFlag, idProjFlag, folderFlag, systemName);
        // Picking a different node in the existing-filters tree revalidates the dialog.
        fContainerSelectionGroup.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                setOKEnabled(isValid());;
            }
        });

        GridData fContainerSelectionGroupGridData = new org.eclipse.swt.layout.GridData(GridData.FILL_BOTH);
        fContainerSelectionGroupGridData.widthHint = 300;
        fContainerSelectionGroupGridData.heightHint = 250;
        fContainerSelectionGroup.setLayoutData(fContainerSelectionGroupGridData);

        // Other contexts (selected elements or equivalent filter strings)

        fOtherContextsButton = SystemWidgetHelpers.createRadioButton(contextButtonsComposite, null, MVSClientUIResources.SearchPage_Other_contexts);
        gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        fOtherContextsButton.setLayoutData(gridData);
        fOtherContextsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (fOtherContextsButton.getSelection()) {
                    // The mode follows the combo content. The selected-resources placeholder means
                    // SELECTION, and any other text is treated as filter strings.
                    if (fOtherContextsCombo.getText().equals(MVSSearchQueryUtil.SELECTED_RESOURCES)) {
                        fSearchInMode = SearchInMode.SELECTION;
                    }
                    else {
                        fSearchInMode = SearchInMode.FILTER_STRINGS;
                    }
                    fContainerSelectionGroup.setEnabled(false);
                    fOtherContextsCombo.setEnabled(true);
                }
                setOKEnabled(isValid());;
            }
        });

        fOtherContextsCombo = new Combo(contextButtonsComposite, SWT.SINGLE | SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        fOtherContextsCombo.setLayoutData(gridData);
        fOtherContextsCombo.setVisibleItemCount(COMBO_VISIBLE_ITEM_COUNT);
        fOtherContextsCombo.setText(MVSSearchQueryUtil.SELECTED_RESOURCES);
        // Keeps the mode in line with what the user types. Any edit made in SELECTION mode moves
        // to FILTER_STRINGS, and a text starting with '<' or ending with '>' is first cleared. In
        // FILTER_STRINGS mode, a text starting with '<' puts the placeholder back and returns to
        // SELECTION. The listener removes itself around its own setText calls so it does not fire
        // again on its own change. In TREE mode no case applies and only validation runs.
        fOtherContextsCombo.addModifyListener(new ModifyListener() {
            public void modifyText(org.eclipse.swt.events.ModifyEvent e) {
                if (fSearchInMode == null) {
                    // initialization in progress;
                    return;
                }
                String s = fOtherContextsCombo.getText();
                switch (fSearchInMode) {
                    case SELECTION:
                        if (s.startsWith("<") || s.endsWith(">")) {
                            // no textual filter string possible, so clear the combo box
                            fOtherContextsCombo.removeModifyListener(this);
                            fOtherContextsCombo.setText("");
                            fOtherContextsCombo.addModifyListener(this);
                        }
                        fSearchInMode = SearchInMode.FILTER_STRINGS;
                        break;
                    case FILTER_STRINGS:
                        if (s.startsWith("<")) {
                            // no filter string possible, so switch to a selection
                            fOtherContextsCombo.removeModifyListener(this);
                            fOtherContextsCombo.setText(MVSSearchQueryUtil.SELECTED_RESOURCES);
                            fSearchInMode = SearchInMode.SELECTION;
                            fOtherContextsCombo.addModifyListener(this);
                        }
                        break;
                }
                setOKEnabled(isValid());;
            }
        });

        // read remaining configuration data
        readData();
        setPreviousFileNames();
        setPreviousContexts();
        // process the user's selections and activate things
        initialize();
        // Attaches the context help id to the parent composite as well as to the dialog.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.nmfd0001"); //$NON-NLS-1$
    }

    /**
     * Restores the last search type, file name, search-in mode and filter strings. A missing or
     * unknown enum name (valueOf throws IllegalArgumentException) falls back to MEMBER and TREE.
     * Filter strings are read only when the saved mode is FILTER_STRINGS; otherwise
     * initialFilterStrings stays null and initialize leaves the combo as it is.
     */
    private void readConfiguration() {
        IDialogSettings ds = getConfigDialogSettings();

        String s = ds.get("searchType");

        if (s == null) {
            initialSearchType = SearchType.MEMBER;
        }
        else {
            try {
                initialSearchType = SearchType.valueOf(s);
            }
            catch (Exception e) {
                initialSearchType = SearchType.MEMBER;
            }
        }

        initialFileName = ds.get("fileName");
        if (initialFileName == null) {
            initialFileName = "";
        }

        s = ds.get("searchInMode");

        if (s == null) {
            initialSearchInMode = SearchInMode.TREE;
        }
        else {
            try {
                initialSearchInMode = SearchInMode.valueOf(s);
            }
            catch (Exception e) {
                initialSearchInMode = SearchInMode.TREE;
            }
        }

        if (initialSearchInMode == SearchInMode.FILTER_STRINGS) {
            initialFilterStrings = ds.get("filterStrings");
        }
    }

    /**
     * Expects fSearchType and fSearchInMode to be set, as initialize does. The file name and
     * filter strings are written only when they differ from the stored value. Filter strings are
     * written only in FILTER_STRINGS mode, so an earlier value survives searches made in the other
     * modes.
     */
    private void writeConfiguration() {
        IDialogSettings ds = getConfigDialogSettings();

        ds.put("searchType", fSearchType.toString());

        if (ds.get("fileName") == null || !ds.get("fileName").equals(fWithNameCombo.getText())) {
            ds.put("fileName", fWithNameCombo.getText());
        }

        ds.put("searchInMode", fSearchInMode.toString());

        if (fSearchInMode == SearchInMode.FILTER_STRINGS
                && (ds.get("filterStrings") == null || !ds.get("filterStrings").equals(fOtherContextsCombo.getText()))) {
            ds.put("filterStrings", fOtherContextsCombo.getText());
        }
    }

    /**
     * Creates a search query and saves it in the Remote Systems View before processing.
     */
    @Override
    protected void okPressed() {
        // Every path through performSearchAction that completes returns true, so the dialog closes
        // once the jobs are scheduled.
        boolean searchComplete = performSearchAction();

        if (searchComplete) {
            // remember the member filter name
            String memberFilterName = fMemberFilterNameText.getText();
            super.okPressed();

            createAndAddSearchQueryToView(memberFilterName);
        }
    }

    /**
     * Creates and adds the search query in the Remote Systems View.
     *
     * @param memberFilterName
     *            the name of the new member filter
     */
    protected void createAndAddSearchQueryToView(String memberFilterName) {
        // Uses currentMVSSubSystem and currentMVSSearchQueryData as performSearchAction left them.
        // The query data is assigned only when exactly one subsystem was searched; otherwise it
        // keeps its earlier value, which is null in a fresh dialog.
        MVSSearchQuery query = MVSSearchQueryUtil.createSearchQuery(currentMVSSubSystem, currentMVSSearchQueryData, memberFilterName);
        MVSSearchQueryUtil.addSearchQueryToRemoteSystemsView(currentMVSSubSystem, query);
    }

    /**
     * Configure the shell for this dialog by setting the title of the shell.
     *
     * @param newShell
     *            the shell of the dialog
     */
    @Override
    protected void configureShell(Shell newShell) {

        super.configureShell(newShell);
        newShell.setText(getTitle());

    }

    /**
     * Collects the alias names of hosts in the "mvsfiles" category whose first connector service
     * reports a connection. It reads element 0 of each host's connector services.
     */
    private String[] getSystemConnectionAliasNames() {
        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        IHost[] connections = sr.getHostsBySubSystemConfigurationCategory("mvsfiles");
        List<String> aliasNames = new ArrayList<String>();
        for (int i = 0; i < connections.length; i++) {
            IConnectorService[] conSvcs = connections[i].getConnectorServices();
            if (conSvcs[0].isConnected()) {
                aliasNames.add(connections[i].getAliasName());
            }
        }
        return aliasNames.toArray(new String[0]);
    }

    /**
     * Points the tree at the newly chosen system, reselects whatever of selected exists under that
     * root, and refreshes the viewer so the new root is shown.
     */
    private void systemSelectionChanged() {
        String systemName = fSystemCombo.getText();
        fContentProvider.setRootSystemName(systemName);
        selectSearchInTreeElements(selected);
        fContentProvider.getViewer().refresh();
    }

    /**
     * Looks up the host whose alias equals the combo text and returns its first MVSFileSubSystem.
     * It returns null when the text is empty, no host matches, or the matching host has no such
     * subsystem.
     */
    private MVSFileSubSystem getSelectedSystem() {

        String systemName = fSystemCombo.getText();
        if (systemName.length() == 0) {
            return null;
        }

        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        IHost[] connections = sr.getHostsBySubSystemConfigurationCategory("mvsfiles");

        for (IHost connection : connections) {
            if (systemName.equals(connection.getAliasName())) {
                ISubSystem[] subSystems = connection.getSubSystems();
                for (ISubSystem subSystem : subSystems) {
                    if (subSystem instanceof MVSFileSubSystem) {
                        return (MVSFileSubSystem)subSystem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Checks whether all inputs of the dialog are valid, which decides if the OK button is enabled.
     * 
     */
    private boolean isValid() {
        // The checks short-circuit, so a later check runs only when every earlier one passed.
        // isSystemValid comes first because isFileNameValid dereferences getSelectedSystem without
        // a null test. The last check that runs decides the error message and the OK state.
        if (isSystemValid() && isFileNameValid() && isSelectionValid() && isValidMemberFilterName()) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the system is valid
     * 
     * @return true if the currently selected system is valid
     */
    public boolean isSystemValid() {
        // A system counts as valid only if it is resolved and its subsystem reports no connection
        // error.
        MVSFileSubSystem system = getSelectedSystem();
        if (system != null && !system.isConnectionError()) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Checks if the entered file name is valid, including the member name
     * 
     * @return true if the entered file name is valid
     */
    private boolean isFileNameValid() {
        boolean isValid = true;
        String msg = null;
        String fileNameString = fWithNameCombo.getText();
        if (fileNameString.length() == 0) {
            if (messageAreaInitialized) {
                setErrorMessage(null);
            }
            return true;
        }

        // System
        MVSFileSubSystem system = getSelectedSystem();
        String hostCp = system.getEncoding();
        String specialCaracters = "";
        if (system.getFileSystem().isMinerSince("9.0.1")) {
            specialCaracters = "?*";
        }
        else {
            specialCaracters = "*";
        }
        // Validate
        int rc = IMVSNameValidator.singleton.validateMemberName(fileNameString, specialCaracters, hostCp);
        if (rc != 0) {
            isValid = false;
            msg = IMVSNameValidator.singleton.getErrorMessage(rc);
        }

        if (isValid) {
            if (messageAreaInitialized) {
                setErrorMessage(null);
            }
            setOKEnabled(true);
            return true;
        }
        else {
            if (messageAreaInitialized) {
                setErrorMessage(msg);
            }
            setOKEnabled(false);
            return false;
        }
    }

    /**
     * Checks if the selection is valid.
     * 
     * @return true if the selection is valid
     */
    public boolean isSelectionValid() {
        // In TREE mode the dialog is always valid, and an empty tree selection later means the
        // whole system is searched. Both other modes need non-empty combo text.
        if (fSearchInMode != SearchInMode.TREE) {
            if (fOtherContextsCombo.getText().length() > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the history newest first and skips empty names and repeats. A history of ABC, XY, ABC
     * (oldest to newest) gives the items ABC, XY.
     */
    private void setPreviousFileNames() {
        int size = previousSearchData.size();
        List<String> nameStringList = new ArrayList<String>(size);
        for (int i = size - 1; i >= 0; i--) {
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
     * The selected-resources placeholder is always item 0 and is selected. It is followed by the
     * unique, non-empty earlier contexts, newest first, with the placeholder itself left out.
     */
    private void setPreviousContexts() {
        int size = previousSearchData.size();
        List<String> contextStringList = new ArrayList<String>(size);
        contextStringList.add(MVSSearchQueryUtil.SELECTED_RESOURCES);
        for (int i = size - 1; i >= 0; i--) {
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
     * The count comes from the dialog's own section, while each entry sits in a section
     * "MvsRemoteSearchPage.data<i>" at the plugin settings root. IDialogSettings.getInt throws
     * NumberFormatException when the key is absent, which is read as an empty history. A stored
     * count above 20 is cut to 20.
     */
    private void readData() {

        int size = 0;
        try {
            size = getConfigDialogSettings().getInt("dataSize");
        }
        catch (NumberFormatException e) {
            // absent setting, ignore
            size = 0;
        }

        if (size > 0) {
            size = Math.min(size, MAX_DATA_SIZE);
            previousSearchData = new ArrayList<MvsRemoteSearchData>(size);
        }

        for (int i = 0; i < size; i++) {
            IDialogSettings dataSection = getPluginDialogSettings().getSection("MvsRemoteSearchPage.data" + i);
            MvsRemoteSearchData data = MVSSearchQueryUtil.getDataFromDialogSettings(dataSection);
            previousSearchData.add(data);
        }
    }

    /**
     * getSearchData keeps the list at 20 or fewer, so every entry is written, oldest at index 0.
     * Missing sections are created, and sections beyond the new count are left as they were.
     */
    private void writeData() {

        int size = previousSearchData.size();
        size = Math.min(size, MAX_DATA_SIZE);
        getConfigDialogSettings().put("dataSize", size);

        IDialogSettings pluginSettings = getPluginDialogSettings();
        for (int i = 0; i < size; i++) {
            IDialogSettings dataSection = pluginSettings.getSection("MvsRemoteSearchPage.data" + i);
            if (dataSection == null) {
                dataSection = pluginSettings.addNewSection("MvsRemoteSearchPage.data" + i);
            }
            MvsRemoteSearchData data = previousSearchData.get(i);
            MVSSearchQueryUtil.setDataToDialogSettings(dataSection, data);
        }
    }

    /**
     * Creates the dialog's own section the first time it is asked for, so callers never get null.
     */
    private IDialogSettings getConfigDialogSettings() {
        IDialogSettings settings = getPluginDialogSettings();
        IDialogSettings dialogSettings = settings.getSection("MvsRemoteSearchPage");
        if (dialogSettings == null) {
            dialogSettings = settings.addNewSection("MvsRemoteSearchPage");
        }
        return dialogSettings;
    }

    private static IDialogSettings getPluginDialogSettings() {
        return RSEUIPlugin.getDefault().getDialogSettings();
    }

    /**
     * Data sets appear in the existing-filters tree only for MEMBER searches. The viewer is
     * refreshed only when that visibility actually changes, and the call ends by revalidating.
     */
    private void setSearchType(IMvsSearchConstants.SearchType type) {
        boolean wasShowingDataSets = fContentProvider.isShowDataSets();
        fSearchType = type;
        boolean showDataSets;
        switch (fSearchType) {
            case MEMBER:
                showDataSets = true;
                break;
            case SEQ:
                showDataSets = false;
                break;
            case PDS:
                showDataSets = false;
                break;
            default:
                showDataSets = false;
                break;
        }
        fContentProvider.setShowDataSets(showDataSets);
        if (wasShowingDataSets != showDataSets) {
            fContentProvider.getViewer().refresh();
        }
        setOKEnabled(isValid());;
    }

    /**
     * A null or unchanged mode is ignored. fSearchInMode is assigned last, so the modify event
     * fired by setText here still sees the old mode. Coming from TREE, that event matches no case
     * of the listener. Going to FILTER_STRINGS, the placeholder is cleared so the user starts with
     * an empty field.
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
                    fOtherContextsCombo.setText("");
                }
                break;
        }
        fSearchInMode = mode;
    }

    /**
     * Maps each object to its node in the tree under the current root and drops objects that have
     * no match there. The result can be an empty tree selection.
     */
    private void selectSearchInTreeElements(Vector selected) {
        List<Object> treeElements = new ArrayList<Object>();
        for (Object o : selected) {
            Object element = fContainerSelectionGroup.findMatchingTreeElement(o);
            if (element != null) {
                treeElements.add(element);
            }
        }
        IStructuredSelection treeSelection = new StructuredSelection(treeElements);
        fContainerSelectionGroup.setSelection(treeSelection);
    }

    /**
     * Called by the dialog to initialize its components.
     * 
     */
    private void initialize() {
        boolean fromSearchQuery = false;
        MvsRemoteSearchData data = null;

        // assume that the context is not changed
        boolean sameContext = false;

        // default
        IMvsSearchConstants.SearchType type = null;
        String text = null;

        // The system combo is disabled here, and nothing in this class enables it again, so the
        // system always comes from the selection, the query or the first connected host.
        fSystemCombo.setEnabled(false);

        ISelection selection = this.selection;
        if (selection != null && !selection.isEmpty()) {
            if (selection instanceof IStructuredSelection) {
                Iterator it = ((IStructuredSelection)selection).iterator();
                // Starts a fresh vector so that objects from an earlier initialization are not
                // carried over.
                selected = new Vector();
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (obj instanceof MVSFileResource) {
                        MVSFileResource remoteFile = (MVSFileResource)obj;
                        if (remoteFile.isFile()) {
                            remoteFile.getName(); // file name
                            {
                                IHost conn = remoteFile.getSystemConnection();
                                conn.getSystemProfileName();
                                conn.getAliasName();
                                remoteFile.getAbsolutePath();
                            }
                        }
                        else if (remoteFile.isDirectory()) {
                            {
                                IHost conn = remoteFile.getSystemConnection();
                                conn.getSystemProfileName();
                                conn.getAliasName();
                                remoteFile.getAbsolutePath();
                            }
                        }
                    }
                    else if (obj instanceof MVSFileSubSystem) {
                        MVSFileSubSystem ss = (MVSFileSubSystem)obj;
                        {
                            IHost conn = ss.getHost();
                            conn.getSystemProfileName();
                            conn.getAliasName();
                        }
                    }
                    else if (obj instanceof LZOSProject) {
                        LZOSProject project = (LZOSProject)obj;
                    }
                    else if (obj instanceof MVSSearchQuery) {
                        fromSearchQuery = true;
                        MVSSearchQuery sq = (MVSSearchQuery)obj;
                        data = MVSSearchQueryUtil.getDataFromDialogSettings(sq.getQueryData().getSearchDialogSetting());
                        fSearchTypeFromSearchQuery = data.getSearchType(); // Initiate this variable with the search query data for
                        // later comparison in performSearchAction
                        type = fSearchTypeFromSearchQuery;
                        text = data.getSearchString();
                        fFileNameFromSearchQuery = data.getFileName();
                        fWithNameCombo.setText(fFileNameFromSearchQuery);
                        fOptimizedFileNamesFromSearchQuery = data.getOptimizedFileNames();
                        String oldSystemName = fSystemCombo.getText();
                        String systemName = sq.getSubSystem().getHostAliasName();
                        if (fSystemCombo.getItemCount() > 0) {
                            if (systemName == null || systemName.length() == 0) {
                                fSystemCombo.select(0);
                            }
                            else {
                                // If the query's host alias is not among the connected items,
                                // indexOf gives -1, no item is selected, and the check that
                                // follows falls back to the first connected system.
                                fSystemCombo.select(fSystemCombo.indexOf(systemName));
                            }
                            if (fSystemCombo.getSelectionIndex() == -1) {
                                fSystemCombo.select(0);
                            }
                        }
                        if (!fSystemCombo.getText().equals(oldSystemName)) {
                            systemSelectionChanged();
                        }
                        // Saved filter strings put the dialog in FILTER_STRINGS mode with the
                        // combo pre-filled. Without them the query is treated as a search of its
                        // resolved targets.
                        String filterStrings = data.getFilterStrings();
                        if (filterStrings != null && filterStrings.length() > 0) {
                            fOtherContextsCombo.setText(filterStrings);
                            setSearchInMode(SearchInMode.FILTER_STRINGS);
                        }
                        else {
                            setSearchInMode(SearchInMode.SELECTION);
                        }
                        selected.addAll(getSearchTargets(data, (MVSFileSubSystem)sq.getSubSystem()));
                    }
                    if (!fromSearchQuery) {
                        selected.add(obj);
                    }
                }
                if (!fromSearchQuery) {
                    // Vector.equals compares element by element, so the saved settings come back
                    // only when the same objects arrive in the same order as in the last search.
                    sameContext = selected.equals(previousSelection);
                }
                // Grouping now fills fFilterStrings and the per-subsystem vectors.
                // performSearchAction regroups before searching, so this pass mainly resolves the
                // selection early.
                processSelection(selected);
            }
            else if (selection instanceof ITextSelection) {
                ITextSelection textSelection = (ITextSelection)selection;
                text = textSelection.getText();
                IWorkbenchWindow ww = UiPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
                IWorkbenchPage activePage = ww.getActivePage();
                if (activePage != null) {
                    IEditorPart activeEditor = activePage.getActiveEditor();
                    if (activeEditor == activePage.getActivePart()) {
                        IEditorInput input = activeEditor.getEditorInput();
                        if (input != null && input instanceof FileEditorInput) {
                            IFile file = ((FileEditorInput)input).getFile();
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

        if (!fromSearchQuery) {
            if (text == null) {
                text = "";
            }
        }

        // determineSearchType also sets the name, the mode and the system. When the context is
        // unchanged, the saved type, name, filter strings and mode replace those defaults.
        if (!fromSearchQuery) {
            type = determineSearchType(selected);
            if (sameContext) {
                type = initialSearchType;
                fWithNameCombo.setText(initialFileName);
                if (initialFilterStrings != null) {
                    fOtherContextsCombo.setText(initialFilterStrings);
                }
                // Overwrite default SearchInMode and set original
                setSearchInMode(initialSearchInMode);
            }
        }

        // Sets the tree's data-set visibility for the chosen type and revalidates.
        setSearchType(type);

        // The tree selection is applied only in TREE mode; in the other modes the tree is
        // disabled.
        if (fSearchInMode == SearchInMode.TREE) {
            selectSearchInTreeElements(selected);
        }

        // Leaves the tree rooted at whatever system the combo shows once initialization is done.
        String systemName = fSystemCombo.getText();
        fContentProvider.setRootSystemName(systemName);

        fMemberFilterNameText.setFocus();

    }

    /**
     * When none of the query's stored targets can be found in the catalog model, the whole
     * subsystem becomes the target, so the query still searches something.
     */
    private static Vector getSearchTargets(MvsRemoteSearchData data, MVSFileSubSystem subSystem) {
        List<MVSFileResource> resList = getTargetResources(data, subSystem);
        Vector targets = new Vector();
        if (resList.isEmpty()) {
            // The target(s) of the file could not be retrieved,
            // so return the sub system, which is also a valid search query target.
            targets.add(subSystem);
        }
        else {
            targets.addAll(resList);
        }
        return targets;
    }

    /**
     * Splits the stored folder name on ';'. Each token's resource name is the text after its first
     * ':', cut at any '/'. For example "X:HLQ.SRC/MEM1" yields "HLQ.SRC". Tokens with no ':' or an
     * empty name are skipped, and so are names not already present in the catalog model. Each
     * found resource is wrapped as an MVSFileResource bound to the subsystem.
     */
    private static List<MVSFileResource> getTargetResources(MvsRemoteSearchData data, MVSFileSubSystem subSystem) {
        List<MVSFileResource> list = new ArrayList<MVSFileResource>();
        ZOSSystemImage system = PBResourceMvsUtils.findSystem(subSystem);
        ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
        StringTokenizer st = new StringTokenizer(data.getFolderName(), ";");
        while (st.hasMoreTokens()) {
            String target = st.nextToken().trim();
            int i = target.indexOf(':');
            if (i == -1 || target.length() == 1) {
                // no resource name after a ':' prefix
                continue;
            }
            String resName = target.substring(i + 1);
            if (resName.length() == 0) {
                continue;
            }
            i = resName.indexOf('/');
            if (i > -1) {
                // a member selection?
                resName = resName.substring(0, i);
                if (resName.length() == 0) {
                    continue;
                }
            }
            // A name missing from the catalog model is skipped.
            IPhysicalResource pRes = (IPhysicalResource)catalog.findMemberInModel(resName);
            if (pRes == null) {
                continue;
            }
            MVSFileResource mfRes = new MVSFileResource();
            mfRes = new MVSFileResource(subSystem);
            mfRes.setName(pRes.getName());
            mfRes.setZOSResource(pRes, false);
            list.add(mfRes);
        }
        return list;
    }

    /**
     * Picks the defaults from the selection. Systems, subsystems, filter references, PDSs, GDGs
     * and projects give MEMBER with an empty name. Sequential data sets alone give SEQ, and any
     * mix with members gives MEMBER. A single member or data set supplies its own name; a second
     * named item clears it and switches to SELECTION mode. The common system is selected in the
     * combo, or the first item when the systems differ.
     */
    private IMvsSearchConstants.SearchType determineSearchType(Vector selected) {
        IMvsSearchConstants.SearchType type = null;
        String withName = null;
        boolean searchInSelection = false;
        String oldSystemName = fSystemCombo.getText();
        String systemName = null, newSystemName = null;
        for (Object o : selected) {
            if (o instanceof zOSSystem) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                newSystemName = ((zOSSystem)o).getAliasName();
            }
            else if (o instanceof IOSImage) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                newSystemName = ((IOSImage)o).getName();
            }
            else if (o instanceof MVSFileSubSystem) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                newSystemName = ((MVSFileSubSystem)o).getHostAliasName();
            }
            else if (o instanceof MVSFilterReference) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                newSystemName = ((MVSFilterReference)o).getSubSystem().getHostAliasName();
            }
            else if (o instanceof MVSFileResource) {
                ZOSResource zosRes = ((MVSFileResource)o).getZOSResource();
                if (zosRes instanceof ZOSDataSetMember) {
                    type = IMvsSearchConstants.SearchType.MEMBER;
                    // The first named item supplies the name. A second one clears it and makes the
                    // search run on the selection, since no single name covers both items.
                    if (withName == null) {
                        withName = ((ZOSDataSetMember)zosRes).getNameWithoutExtension();
                    }
                    else {
                        withName = "";
                        searchInSelection = true;
                    }
                }
                else if (zosRes instanceof ZOSSequentialDataSet) {
                    // One or more sequential data sets keep SEQ, while a sequential data set after
                    // a member or a PDS gives MEMBER. For example, two sequential data sets give
                    // SEQ, and a member followed by a sequential data set gives MEMBER.
                    if (type != IMvsSearchConstants.SearchType.SEQ) {
                        type = (type == null) ? IMvsSearchConstants.SearchType.SEQ : IMvsSearchConstants.SearchType.MEMBER;
                    }
                    if (withName == null) {
                        withName = zosRes.getName();
                    }
                    else {
                        withName = "";
                        searchInSelection = true;
                    }
                }
                else if (zosRes instanceof ZOSPartitionedDataSet) {
                    type = IMvsSearchConstants.SearchType.MEMBER;
                    withName = "";
                    searchInSelection = true;
                }
                else if (zosRes instanceof ZOSGenerationDataGroup) {
                    type = IMvsSearchConstants.SearchType.MEMBER;
                    withName = "";
                    searchInSelection = true;
                }
                newSystemName = zosRes.getSystem().getName();
            }
            else if (o instanceof LZOSProject) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                searchInSelection = true;
                // A project carries no system name of its own here, so it does not change the
                // system choice.
                newSystemName = null; // ignore
            }
            else if (o instanceof LZOSSubProject) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                searchInSelection = true;
                newSystemName = ((LZOSSubProject)o).getSystem().getName();
            }
            else if (o instanceof LZOSDataSetMember) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = (withName == null) ? ((LZOSDataSetMember)o).getNameWithoutExtension() : "";
                searchInSelection = true;
                newSystemName = ((LZOSResource)o).getSystem().getName();
            }
            else if (o instanceof LZOSSequentialDataSet) {
                type = (type == null || type == IMvsSearchConstants.SearchType.SEQ) ? IMvsSearchConstants.SearchType.SEQ : IMvsSearchConstants.SearchType.MEMBER;
                withName = (withName == null) ? ((LZOSSequentialDataSet)o).getName() : "";
                searchInSelection = true;
                newSystemName = ((LZOSResource)o).getSystem().getName();
            }
            else if (o instanceof LZOSPartitionedDataSet) {
                type = IMvsSearchConstants.SearchType.MEMBER;
                withName = "";
                searchInSelection = true;
                newSystemName = ((LZOSResource)o).getSystem().getName();
            }
            else {
                newSystemName = null;
            }
            // The first system name found is kept, and a different one later sets it to "". For
            // example, A, A keeps "A", while A, B gives "", which makes the combo fall back to its
            // first item.
            if (newSystemName != null) {
                if (systemName == null) {
                    systemName = newSystemName;
                }
                else if (!systemName.equals(newSystemName)) {
                    systemName = "";
                }
            }
        }
        if (type == null) {
            type = IMvsSearchConstants.SearchType.MEMBER;
        }
        if (withName == null) {
            withName = "";
        }
        // A single physical member or sequential data set keeps TREE mode with its name
        // pre-filled. Any item that sets searchInSelection makes the search run on the exact
        // selection.
        if (searchInSelection) {
            setSearchInMode(SearchInMode.SELECTION);
        }
        else {
            setSearchInMode(SearchInMode.TREE);
        }
        fWithNameCombo.setText(withName);
        if (fSystemCombo.getItemCount() > 0) {
            if (systemName == null || systemName.length() == 0) {
                fSystemCombo.select(0);
            }
            else {
                fSystemCombo.select(fSystemCombo.indexOf(systemName));
            }
            if (fSystemCombo.getSelectionIndex() == -1) {
                fSystemCombo.select(0);
            }
        }
        // The tree is re-rooted only when the system actually changed, which saves a viewer
        // refresh.
        if (!fSystemCombo.getText().equals(oldSystemName)) {
            systemSelectionChanged();
        }
        return type;
    }

    /**
     * Expands the selection, resolves each item to an MVS subsystem and a search target, and
     * groups the pairs with manageSelected. The parameter hides the field of the same name, so the
     * field selected is not changed. ss carries over between items, so an item of an unrecognized
     * type is grouped under the previous item's subsystem.
     */
    private void processSelection(Vector selected) {
        fFilterStrings = new ArrayList<String>();
        selected = getModifiedSelection(selected);

        selectedSubSystems = new Vector();
        selectedPerSubSystem = new Vector();
        ISubSystem ss = null;
        Object res = null;

        factory = new MvsToPhysicalConnectorFactory();

        for (int i = 0; i < selected.size(); i++) {

            res = selected.elementAt(i);

            // Filter references are resolved to their MVS filters; filters and
            // systems are then reduced to their MVS sub systems as search targets.

            if (res instanceof MVSFilterReference) {
                // A filter reference is replaced by its MVS filter, which the MVSFilter branch
                // below then handles.
                MVSFilterReference mvsres = (MVSFilterReference)res;
                MVSFilter mvsfilter = (MVSFilter)PBResourceMvsUtils.getFilter(mvsres.getSubSystem(), mvsres);
                res = mvsfilter;
            }

            // A physical file resource stays as its own target and is grouped under the file
            // subsystem of its system.
            if (res instanceof MVSFileResource) {
                MVSFileResource mRes = (MVSFileResource)selected.elementAt(i);
                ZOSResource pRes = mRes.getZOSResource();
                ZOSSystemImage system = (ZOSSystemImage)pRes.getSystem();
                pRes.getFullPath().toString(); // fileNameString
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                conn.getSystemProfileName();
                conn.getAliasName();
            }
            else if (res instanceof ZOSSystemImage) {
                ZOSSystemImage system = (ZOSSystemImage)selected.elementAt(i);
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                res = ss;
                conn.getSystemProfileName();
                conn.getAliasName();
            }
            else if (res instanceof zOSSystem) {
                String systemName = ((zOSSystem)selected.elementAt(i)).getAliasName();
                ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
                ss = PBResourceMvsUtils.getFileSubSystem(system);
                IHost conn = ss.getHost();
                res = ss;
                conn.getSystemProfileName();
                conn.getAliasName();
            }
            else if (res instanceof MVSFileSubSystem) {
                ss = (MVSFileSubSystem)selected.elementAt(i);
                IHost conn = ss.getHost();
                conn.getSystemProfileName();
                conn.getAliasName();
            }
            else if (res instanceof MVSFilter) {
                MVSFilter filter = (MVSFilter)res;
                ss = filter.getSubSystem();
                res = ss;
                // Empty strings are dropped only for quick filters; other filters contribute all
                // of their strings.
                if ("mvs.quick.filter".equals(filter.getType())) {
                    for (String s : filter.getFilterStrings()) {
                        if (s.length() > 0)
                            fFilterStrings.add(s);
                    }
                }
                else {
                    fFilterStrings.addAll(Arrays.asList(filter.getFilterStrings()));
                }
                IHost conn = ss.getHost();
                conn.getSystemProfileName();
                conn.getAliasName();
            }
            else if (res instanceof LZOSResource) {
                LZOSResource lRes = (LZOSResource)res;
                IRemoteResourceState state = lRes.getState();
                // An offline logical resource leaves ss and res as they were, so it is grouped
                // with the previous item's subsystem; it is skipped when no subsystem is known yet.
                if ((state == null || !state.isOnline()) && ss == null) {
                    continue;
                }
                // An online logical resource is searched through its physical resource and that
                // resource's subsystem.
                if (state != null && state.isOnline()) {
                    ZOSResource pRes = (ZOSResource)lRes.getPhysicalResource();
                    ZOSSystemImage system = (ZOSSystemImage)pRes.getSystem();
                    res = pRes;
                    pRes.getFullPath().toString(); // fileNameString
                    ss = PBResourceMvsUtils.getFileSubSystem(system);
                    IHost conn = ss.getHost();
                    conn.getSystemProfileName();
                    conn.getAliasName();
                }
            }
            manageSelected(ss, res, selectedSubSystems, selectedPerSubSystem);
        }
    }

    /**
     * Flattens the input into a new vector. Collections are walked recursively, generation data
     * groups are replaced by their generations, and project children take the place of the
     * projects.
     */
    private Vector<Object> getModifiedSelection(Object selection) {
        // Replace physical generation data groups with members
        Vector<Object> modifiedSelections = new Vector<Object>();
        addModifiedSelection(modifiedSelections, selection);
        return modifiedSelections;
    }

    private void addModifiedSelection(Vector<Object> selections, Object source) {
        if (source instanceof Collection) {
            for (Object o : (Collection)source) {
                addModifiedSelection(selections, o);
            }
            return;
        }
        if (source instanceof MVSFileResource) {
            ZOSResource zosRes = ((MVSFileResource)source).getZOSResource();
            if (zosRes instanceof ZOSGenerationDataGroup) {
                // Each generation is wrapped in a new MVSFileResource that has its physical
                // resource and name set but no subsystem.
                for (IAdaptable child : ((ZOSGenerationDataGroup)zosRes).members()) {
                    ZOSResource zRsc = (ZOSResource)child;
                    MVSFileResource fileRsc = new MVSFileResource();
                    fileRsc.setZOSResource(zRsc, false);
                    fileRsc.setName(zRsc.getName());
                    selections.add(fileRsc);
                }
            }
            else {
                selections.add(source);
            }
        }
        else if (source instanceof LZOSProject) {
            // A project's children go through the same expansion, while a subproject's children
            // are added as they are, without expanding them further.
            addModifiedSelection(selections, ((LZOSProject)source).getChildren());
        }
        else if (source instanceof LZOSSubProject) {
            selections.addAll(((LZOSSubProject)source).getChildren());
        }
        else {
            selections.add(source);
        }
    }

    /**
     * Groups targets by subsystem in the order the subsystems first appear, and skips a target
     * that is already in its group. For example, (S1,a), (S2,b), (S1,a), (S1,c) gives subsystems
     * [S1,S2] with groups [[a,c],[b]].
     */
    private void manageSelected(ISubSystem ss, Object res, Vector selectedSubSystems, Vector selectedPerSubSystem) {
        int j = selectedSubSystems.indexOf(ss);
        if (j > -1) {
            Vector v = (Vector)selectedPerSubSystem.elementAt(j);
            if (!v.contains(res)) {
                v.add(res);
            }
        }
        else {
            Vector v = new Vector();
            selectedPerSubSystem.add(v);
            v.add(res);
            selectedSubSystems.add(ss);
        }
    }

    /**
     * Checks if the member filter name text is valid.
     * 
     * @return true if the member filter name text is valid
     */
    private boolean isValidMemberFilterName() {
        boolean isValid = true;
        String message = null;
        MVSFileSubSystem mvsFileSubSystem = getSelectedSystem();
        if (mvsFileSubSystem != null) {
            MVSSearchQueryValidator mvsSearchQueryValidator = new MVSSearchQueryValidator(mvsFileSubSystem);
            // Validate
            message = mvsSearchQueryValidator.isValid(fMemberFilterNameText.getText());
            if (message != null) {
                isValid = false;
            }
        }

        if (isValid) {
            if (messageAreaInitialized) {
                setErrorMessage(null);
            }
            setOKEnabled(true);
            return true;
        }
        else {
            if (messageAreaInitialized) {
                setErrorMessage(message);
            }
            setOKEnabled(false);
            return false;
        }
    }

    /**
     * Performs a search by scheduling a search job for each selected sub system.
     * 
     */
    public boolean performSearchAction() {
        // prepare the search(es)
        Vector searchInSelection = new Vector();

        currentMVSSubSystem = getSelectedSystem();

        switch (fSearchInMode) {
            case TREE:
                IStructuredSelection selection = fContainerSelectionGroup.getSelection();
                // An empty tree selection means the whole selected subsystem is searched.
                if (selection.isEmpty()) {
                    searchInSelection.add(currentMVSSubSystem);
                }
                else {
                    searchInSelection.addAll(selection.toList());
                }
                processSelection(searchInSelection);
                break;
            case SELECTION:
                processSelection(selected);
                break;
            // Typed filter strings are searched within the selected subsystem alone.
            // processSelection resets fFilterStrings, so the typed strings are split in only after
            // it has run.
            case FILTER_STRINGS:
                searchInSelection.add(currentMVSSubSystem);
                processSelection(searchInSelection);
                break;
            default:
                searchInSelection.add(currentMVSSubSystem);
                processSelection(searchInSelection);
                break;
        }

        if (fSearchInMode == SearchInMode.FILTER_STRINGS) {
            fFilterStrings = splitFilterStrings(fOtherContextsCombo.getText());
        }
        MvsSystemSearchResultSet resultSet = new MvsSystemSearchResultSet();

        // get search data
        String filterString = getDefaultDataSetNamePattern();
        // Builds the search record and also appends it to the history that writeData saves.
        MvsRemoteSearchData data = getSearchData(filterString);

        if (fSearchInMode == SearchInMode.SELECTION) {
            data.setSelection(getModifiedSelection(selected));
        }

        resultSet.setSearchData(data);

        // In visual format the first character of the search string is dropped, and the bidi
        // transform runs when the visual flag equals the logical-files flag.
        String tmpSearchString = data.getSearchString();
        if (data.isVisualFormat()) {
            tmpSearchString = tmpSearchString.substring(1);
        }
        // tmpSearchString should always be logical
        if (data.isVisualFormat() == data.isLogicalFilesInScope()) {
            tmpSearchString = CommonBidiTools.searchStringTransform(tmpSearchString, data.isVisualFormat(), !data.isLogicalFilesInScope());
        }
        // A search string of exactly "*" makes this a file search; anything else makes it a
        // content search.
        resultSet.setSearchMode(isAsteriskFromHostHexRegex(data.getSearchString()) ? IMvsSearchConstants.SearchMode.FILE : IMvsSearchConstants.SearchMode.CONTENT);
        resultSet.setSearchType(fSearchType);
        for (int i = 0; i < selectedSubSystems.size(); i++) {
            ISubSystem subsys = (ISubSystem)selectedSubSystems.elementAt(i);
            String fileNamesString;
            // Stored optimized names from a query are reused unchanged only when the type,
            // SELECTION mode and name all match the query. Otherwise they are filtered against the
            // new pattern by reOptimizeSearchTargets. Without a query the names are built from the
            // targets, which may also rewrite the target vector.
            if (fOptimizedFileNamesFromSearchQuery == null) {
                fileNamesString = optimizeSearchTargets(selectedPerSubSystem.elementAt(i), subsys, data.getFileNames());
            }
            else {
                if (fSearchType == fSearchTypeFromSearchQuery && fSearchInMode == SearchInMode.SELECTION && data.getFileName().equals(fFileNameFromSearchQuery)) {
                    fileNamesString = fOptimizedFileNamesFromSearchQuery;
                }
                else {
                    fileNamesString = reOptimizeSearchTargets(fOptimizedFileNamesFromSearchQuery, subsys, data.getFileNames());
                }
            }
            data.setOptimizedFileNames(fileNamesString);

            _hlqs.clear();
            Set<String> hlqSet = extractHLQs((MVSFileSubSystem)subsys, fileNamesString, fFilterStrings, (Vector)selectedPerSubSystem.elementAt(i));
            _hlqs.addAll(hlqSet);
            boolean fileNameRegex = data.isFileNameRegex();

            // On file systems older than 8.0.3, a non-regex PDS or SEQ pattern of the form "*.X"
            // becomes a regular expression; for example "*.COBOL" becomes ".*\.COBOL". "*.*" is
            // left alone because its third character is '*'.
            if (!((MVSFileSubSystem)subsys).getFileSystem().isMinerSince("8.0.3") && (fSearchType == SearchType.PDS || fSearchType == SearchType.SEQ) && !fileNameRegex) {
                if (fileNamesString.startsWith("*.") && fileNamesString.length() > 2 && fileNamesString.charAt(2) != '*') {
                    // Converting DSN pattern for ftt miner
                    fileNamesString = convertNamePatternToRegEx(fileNamesString);
                    fileNameRegex = true;
                }
            }
            SystemSearchString searchString = new SystemSearchString(tmpSearchString, data.isCaseSensitive(), data.isContentStringsRegex(), fileNamesString, false, fileNameRegex,
                    data.isIncludeMigrated(), data.isIncludeOfflineVolume());
            IHostSearchResultConfiguration config = createSearchConfiguration(resultSet, selectedPerSubSystem.elementAt(i), subsys, searchString);
            // Only a single-subsystem search records query data, and that data is what okPressed
            // turns into a query in the Remote Systems view.
            if (selectedSubSystems.size() == 1) {
                if (factory instanceof MvsToPhysicalConnectorFactory) {
                    IDialogSettings ds = new DialogSettings("MvsRemoteSearchPage.data");
                    MVSSearchQueryUtil.setDataToDialogSettings(ds, data);
                    currentMVSSearchQueryData = new MVSSearchQueryData(ds);
                    currentMVSSearchQueryData.setSubSystem((MVSFileSubSystem)subsys);
                    ((MvsSearchResultConfigurationImpl)config).setSearchQueryData(currentMVSSearchQueryData);
                }
            }
            String name = generateSetName(data);
            resultSet.setName(name); // set - folder - prefix

            if (selectionFlags == null) {
                selectionFlags = inspectSelected();
            }

            // The results limit is fixed at 1000, and the hit count from the preference store is
            // reduced by one before it is passed to the job.
            int resultsLimit = 1000;
            IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();

            // Get preferences from the preference store
            int numOfHits = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numofhits") - 1;
            int numOfLines = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoflines");
            int numOfFiles = store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoffiles");

            resultSet.setIncrementarUpdate(MvsSystemSearchUtils.isIncrementalUpdateEnabled());

            MvsSystemSearchActionJob job = null;
            // The job label uses the text between the first ':' and the first ';' of the set name
            // when both are present, and the subsystem name when the label would be empty.
            int index1 = name.indexOf(":");
            int index2 = name.indexOf(";");
            if (index1 > -1 && index2 > -1)
                name = name.substring(index1 + 1, index2);

            if (name.equals("")) {
                name = subsys.getName();
            }

            job = new MvsSystemSearchActionJob(MVSClientUIResources.BackgroundSearch_title + " " + name, (MVSFileSubSystem)subsys, config, false, resultsLimit, numOfHits, numOfLines,
                    numOfFiles, fFilterStrings, _hlqs, factory, selectionFlags[6]);
            // setUser(true) makes the Eclipse job report as user-initiated, and setSystem(false)
            // keeps it visible in the progress views.
            job.setUser(true);
            job.setSystem(false);
            job.schedule();
        }

        // The result view is opened only when at least one subsystem was searched.
        if (selectedSubSystems.size() > 0) {
            showInView(resultSet, !data.isLogicalFilesInScope());
        }
        writeConfiguration();
        // Saved after the jobs are scheduled, so a later dialog opened on the same selection
        // restores these settings.
        previousSelection = selected;
        writeData();

        return true;
    }

    /**
     * Splits on ';', trims, drops empty tokens and upper-cases the rest. For example, " a.b ; ;C.*
     * " becomes ["A.B", "C.*"].
     */
    private static List<String> splitFilterStrings(String str) {
        List<String> stringList = new ArrayList<String>();
        for (StringTokenizer st = new StringTokenizer(str, ";"); st.hasMoreTokens();) {
            String token = st.nextToken().trim();
            if (token.length() > 0) {
                stringList.add(token.toUpperCase());
            }
        }
        return stringList;
    }

    /**
     * Opens the search result view, or reuses the open one, adds the result set with its direction
     * flag, and activates the view so it gets keyboard focus.
     */
    private void showInView(IHostSearchResultSet resultSet, boolean visualFormat) {
        MvsSystemSearchUI searchUI = MvsSystemSearchUI.getInstance();
        //
        // It is possible that someone has closed the Search Results view.
        // We should open a new one.
        //
        MvsSystemSearchViewPart searchPart = searchUI.showSearchResultView();
        //
        // Add the search result, which was previously registered, to the search
        // result view.
        // To minimize text bidi cost we pass down the direction flag for this result set..
        //
        searchPart.addSearchResult((IAdaptable)resultSet, visualFormat);

        // Make sure the result view gets the keyboard focus
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        page.activate(searchPart);
    }

    private String getDefaultDataSetNamePattern() {
        return "*.*";
    }

    private String getDefaultMemberNamePattern() {
        return "*";
    }

    /**
     * The search string is "*" on every path. The new record takes the name, the other-contexts
     * text, the file name, the joined filter strings and the alias of the selected system, so a
     * selected system is required. When the history already holds 20 entries the oldest is removed
     * before the new one is appended.
     */
    private MvsRemoteSearchData getSearchData(String filterString) {
        MvsRemoteSearchData data = null;
        String searchString = "";
        if (fSearchType == SearchType.PDS) {
            searchString = "*";
        }
        if (searchString.length() == 0) {
            searchString = "*";
        }

        for (int i = previousSearchData.size() - 1; i >= 0; i--) {
            data = previousSearchData.get(i);
            if (searchString.equals(data.getSearchString())) {
                break;
            }
        }

        data = new MvsRemoteSearchData(fSearchType, fWithNameCombo.getText(), false,
                searchString, false,
                fOtherContextsCombo.getText(), getFileName(filterString), null, joinFilterStrings(fFilterStrings), String.valueOf(1000),
                false,
                false,
                false,
                false,
                false,
                getSelectedSystem().getHost().getAliasName());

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
                fileNameString = filterString + "/" + fileNameString;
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
     * Joins the non-empty strings with ';'. For example, ["A", "", "B"] becomes "A;B".
     */
    private static String joinFilterStrings(List<String> strings) {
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
                sb.append(";"); // $NON-NLS-1$
                sb.append(s);
            }
        }
        return sb.toString();
    }

    // This helper method optimzes the fileNamesString by "understanding"
    // the given single search target and modifying the filename filter (or
    // file names string) so that it only contains the members contained in the
    // searchTarget
    // Note: This method works only for MVS file sub systems greater than or
    // equal to version 8.0.3
    // For version less than 8.0.3 the fileNamesString is returned unchanged
    // If version is >= 8.0.3 but the searchTarget contains the sub system,
    // then the fileNamesString is returned unchanged
    private String optimizeSearchTargets(Object searchTarget, Object searchTargetSS, String fileNamesString) throws IllegalArgumentException {
        if (searchTargetSS == null) {
            return fileNamesString;
        }
        if (!((MVSFileSubSystem)searchTargetSS).getFileSystem().isMinerSince("8.0.3")) {
            return fileNamesString;
        }

        boolean regex = false;

        if (((Vector)searchTarget).contains(searchTargetSS)) {
            // The sub system is part of the search targets. There is no
            // way to optimize the searchTargets.
            // We return the fileNamesString unchanged, but we clean up
            // the search targets and add only the sub system.
            if (((Vector)searchTarget).size() > 1) {
                ((Vector<Object>)searchTarget).clear();
                ((Vector<Object>)searchTarget).add(searchTargetSS);
            }
            return fileNamesString;
        }
        // Sort the search targets by name
        Collections.sort((Vector<Object>)searchTarget, new SearchTargetComparator());
        // get the library name and the pdsName string from the fileNamesString
        // fileNamesString should already be in normalized form
        int i = fileNamesString.indexOf('/');
        String dsNamePattern;
        String memNamePattern;
        // Without '/', the whole string is the data set pattern and every member matches; an empty
        // member part also means every member.
        if (i == -1) {
            dsNamePattern = fileNamesString;
            memNamePattern = getDefaultMemberNamePattern();
        }
        else {
            dsNamePattern = fileNamesString.substring(0, i);
            memNamePattern = fileNamesString.substring(i + 1);
            if (memNamePattern.length() == 0) {
                memNamePattern = getDefaultMemberNamePattern();
            }
        }
        // loop through all the search targets and obtain the list of resources
        List<ZOSResource> newTargetList = new ArrayList<ZOSResource>();

        for (Object target : (Vector<Object>)searchTarget) {
            ZOSResource zosRes;

            if (target instanceof MVSFileResource) {
                zosRes = ((MVSFileResource)target).getZOSResource();
            }
            else if (target instanceof ZOSResource) {
                zosRes = (ZOSResource)target;
            }
            else {
                zosRes = null;
            }

            switch (fSearchType) {
                case MEMBER:
                    if (zosRes instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet)zosRes).getName();
                        if (stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    }
                    else if (zosRes instanceof ZOSDataSetMember) {
                        ZOSPartitionedDataSet parentPDS = ((ZOSDataSetMember)zosRes).getDataset();
                        String dsName = parentPDS.getName();
                        // A member is skipped only when its parent PDS was added earlier in the
                        // sorted walk, because the PDS entry already covers the member.
                        if (!newTargetList.contains(parentPDS)) {
                            // only if the parent PDS is not already in the
                            // new target list do we need to find the member
                            // name and append that to the fileNamesString.
                            String memName = ((ZOSDataSetMember)zosRes).getNameWithoutExtension();
                            if (stringMatches(memNamePattern, memName, true, regex) && stringMatches(dsNamePattern, dsName, true, regex)) {
                                newTargetList.add(zosRes);
                            }
                        }
                    }
                    break;
                case SEQ:
                    if (zosRes instanceof ZOSSequentialDataSet) {
                        // add the sequential data set to the new target list.
                        // ONLY if it matches the dsNamePattern
                        String dsName = ((ZOSSequentialDataSet)zosRes).getName();
                        if (stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    }
                    break;
                case PDS:
                    if (zosRes instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet)zosRes).getName();
                        if (stringMatches(dsNamePattern, dsName, true, regex)) {
                            newTargetList.add(zosRes);
                        }
                    }
                    break;
            }
        } // for
        // if we get here, it means there was no intersection, so the
        // search targets are cleared and the fileNamesString is returned unchanged
        if (newTargetList.isEmpty()) {
            ((Vector<Object>)searchTarget).clear();
            return fileNamesString;
        }

        // if we get here, it means there was an intersection
        // and we need to return the full recreated fileNamesString
        boolean singleTarget = (newTargetList.size() == 1);
        // Each kept target contributes "dsn/member", "dsn/pattern" or "dsn" followed by ';', and
        // the trailing ';' is cut off afterwards.
        StringBuffer sb = new StringBuffer();
        for (ZOSResource target : newTargetList) {
            switch (fSearchType) {
                case MEMBER:
                    if (target instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet)target).getName();
                        if (regex && singleTarget) {
                            dsName = (convertNamePatternToRegEx(dsName));
                        }
                        sb.append(dsName).append('/').append(memNamePattern).append(";");
                    }
                    else if (target instanceof ZOSDataSetMember) {
                        String dsName = ((ZOSDataSetMember)target).getDataset().getName();
                        if (regex && singleTarget) {
                            dsName = (convertNamePatternToRegEx(dsName));
                        }
                        sb.append(dsName).append('/').append(((ZOSDataSetMember)target).getNameWithoutExtension()).append(";");
                    }
                    break;
                case SEQ:
                    if (target instanceof ZOSSequentialDataSet) {
                        String dsName = ((ZOSSequentialDataSet)target).getName();
                        if (regex && singleTarget) {
                            dsName = (convertNamePatternToRegEx(dsName));
                        }
                        sb.append(dsName).append(";");
                    }
                    break;
                case PDS:
                    if (target instanceof ZOSPartitionedDataSet) {
                        String dsName = ((ZOSPartitionedDataSet)target).getName();
                        if (regex && singleTarget) {
                            dsName = (convertNamePatternToRegEx(dsName));
                        }
                        sb.append(dsName).append(";");
                    }
                    break;
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
            fileNamesString = sb.toString();
            ((Vector<Object>)searchTarget).clear();
            ((Vector<Object>)searchTarget).add(searchTargetSS);
        }
        return fileNamesString;
    }

    private String reOptimizeSearchTargets(String previousFileNamesString, Object searchTargetSS, String fileNamesString) {
        if (!((MVSFileSubSystem)searchTargetSS).getFileSystem().isMinerSince("8.0.3")) {
            return fileNamesString;
        }

        boolean regex = false;

        // get the library name and the pdsName string from the fileNamesString
        // fileNamesString should already be in normalized form
        int i = fileNamesString.indexOf('/');
        String dsNamePattern;
        String memNamePattern;
        if (i == -1) {
            dsNamePattern = fileNamesString;
            memNamePattern = getDefaultMemberNamePattern();
        }
        else {
            dsNamePattern = fileNamesString.substring(0, i);
            memNamePattern = fileNamesString.substring(i + 1);
            if (memNamePattern.length() == 0) {
                memNamePattern = getDefaultMemberNamePattern();
            }
        }

        // The earlier names are upper-cased by the split, so the comparison below ignores case as
        // well.
        List<String> fileNameList = splitFilterStrings(previousFileNamesString);
        List<String> newFileNameList = new ArrayList<String>();
        for (String fileName : fileNameList) {
            String dsName;
            String memName;
            i = fileName.indexOf('/');
            if (i == -1) {
                dsName = fileName;
                memName = getDefaultMemberNamePattern();
            }
            else {
                dsName = fileName.substring(0, i);
                memName = fileName.substring(i + 1);
                if (memName.length() == 0) {
                    memName = getDefaultMemberNamePattern();
                }
            }
            switch (fSearchType) {
                case MEMBER:
                    if (stringMatches(dsNamePattern, dsName, true, regex)) {
                        if (memName.indexOf('*') == -1) {
                            if (stringMatches(memNamePattern, memName, true, regex)) {
                                newFileNameList.add(dsName + '/' + memName);
                            }
                        }
                        else {
                            newFileNameList.add(dsName + '/' + memNamePattern);
                        }
                    }
                    break;
                case SEQ:
                case PDS:
                    if (dsName.indexOf('*') == -1) {
                        if (stringMatches(dsNamePattern, dsName, true, regex)) {
                            newFileNameList.add(dsName);
                        }
                    }
                    else {
                        newFileNameList.add(dsNamePattern);
                    }
                    break;
            }
        }
        Collections.sort(newFileNameList);
        fileNamesString = joinFilterStrings(newFileNameList);

        return fileNamesString;
    }

    /**
     * In regex mode both strings are upper-cased for a case-insensitive match and matched with
     * RegexPatternMatcher; otherwise StringCompare applies wildcard matching with the given case
     * rule.
     */
    private boolean stringMatches(String pattern, String compareString, boolean ignoreCase, boolean regex) {
        if (regex) {
            if (ignoreCase) {
                pattern = pattern.toUpperCase();
                compareString = compareString.toUpperCase();
            }
            RegexPatternMatcher matcher = new RegexPatternMatcher(pattern);
            return matcher.stringMatches(compareString);
        }
        else {
            return StringCompare.compare(pattern, compareString, ignoreCase);
        }
    }

    /**
     * Turns '.' into "\.", '*' into ".*" and '?' into "." and copies every other character as it
     * is. For example, "*.COB?" becomes ".*\.COB.". Null or empty input is returned unchanged.
     */
    public static String convertNamePatternToRegEx(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (s.charAt(i)) {
                case '.':
                    sb.append("\\.");
                    break;
                case '*':
                    sb.append(".*");
                    break;
                case '?':
                    sb.append(".");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    // creates a new search configuration and adds it to the result set
    private IHostSearchResultConfiguration createSearchConfiguration(IHostSearchResultSet resultSet, Object searchTarget, Object searchTargetSS, SystemSearchString searchString) {
        MvsSearchResultConfigurationImpl config = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, searchTargetSS, searchString);
        config.setSearchType(fSearchType);

        resultSet.addSearchConfiguration(config);
        return config;
    }

    /**
     * Inspect the selection and determine whether it contains PDS's or SEQ or members.
     * 
     */
    protected boolean[] inspectSelected() {
        boolean[] selectionFlags = new boolean[7]; // havePDS, haveSEQ, haveMembers and more
        selectionFlags[6] = false; // by default, not local
        if (selected == null) {
            return selectionFlags;
        }

        for (int i = 0; i < selected.size(); i++) {
            Object res = selected.elementAt(i);
            if (res instanceof ZOSSystemImage) {
                selectionFlags[0] = true;
            }
            else if (res instanceof MVSFileSubSystem) {
                selectionFlags[0] = true;
            }
            else if (res instanceof MVSFileResource) {
                ZOSResource zRes = ((MVSFileResource)res).getZOSResource();
                if (zRes instanceof ZOSPartitionedDataSet) {
                    selectionFlags[1] = true;
                }
                else if (zRes instanceof ZOSSequentialDataSet) {
                    selectionFlags[2] = true;
                }
                else if (zRes instanceof ZOSDataSetMember) {
                    selectionFlags[3] = true;
                }
                else {
                    selectionFlags[4] = true;
                }
            }
            else if (res instanceof LZOSResource) {
                ZOSResource zRes = (ZOSResource)((LZOSResource)res).getPhysicalResource();
                if (zRes instanceof ZOSPartitionedDataSet) {
                    selectionFlags[1] = true;
                }
                else if (zRes instanceof ZOSSequentialDataSet) {
                    selectionFlags[2] = true;
                }
                else if (zRes instanceof ZOSDataSetMember) {
                    selectionFlags[3] = true;
                }
                else {
                    selectionFlags[4] = true;
                }
                selectionFlags[6] = true;
            }
            else if (res instanceof LZOSProject || res instanceof LZOSSubProject) {
                selectionFlags[5] = true;
            }
        }
        return selectionFlags;
    }

    /**
     * A single selected item names the set after the data's folder name. Otherwise the first set
     * flag picks an entry of names; for example, two PDSs set flag 1 and give names[1], and an
     * empty selection with no flags gives the last entry.
     */
    private String generateSetName(MvsRemoteSearchData data) {
        String name = "";
        boolean[] selectionFlags = inspectSelected();
        int count = selected.size();
        if (count != 1) {
            int i = selectionFlags.length;
            for (i = 0; i < selectionFlags.length; i++) {
                if (selectionFlags[i]) {
                    break;
                }
            }
            name = names[i];
        }
        else {
            name = data.getFolderName();
        }

        return name;
    }

    /**
     * This method extracts the High Level Qualifiers from the file name string. If none can be determined, they are taken from
     * the filter strings and then from the selected targets.
     */
    private Set<String> extractHLQs(MVSFileSubSystem subSys, String fileNamesString, List<String> filterStrings, Vector<Object> selections) {
        boolean regex = false;
        Set<String> hlqs = new HashSet<String>();
        if (!regex) {
            String[] fileNames = fileNamesString.split(";");
            for (String fileName : fileNames) {
                String hlq = extractHLQFromFileName(fileName);
                if (hlq == null) {
                    break;
                }
                if (!hlqs.contains(hlq)) {
                    hlqs.add(hlq);
                }
            }
            if (!hlqs.isEmpty()) {
                return hlqs;
            }
        }
        Set<String> moreHLQs = extractHLQFromFilterStrings(filterStrings);
        hlqs.addAll(moreHLQs);
        if (!hlqs.isEmpty()) {
            return hlqs;
        }

        for (Object o : selections) {
            if (o instanceof zOSSystem || o instanceof ZOSSystemImage || o instanceof MVSFileSubSystem) {
                // we can do no better than to add all existing filter strings
                filterStrings = subSys.getFilterStrings(subSys);
                moreHLQs = extractHLQFromFilterStrings(filterStrings);
                hlqs.addAll(moreHLQs);
                return hlqs;
            }
            else if (o instanceof MVSFilter) {
                filterStrings = Arrays.asList(((MVSFilter)o).getFilterStrings());
                moreHLQs = extractHLQFromFilterStrings(filterStrings);
                hlqs.addAll(moreHLQs);
            }
            else if (o instanceof MVSFileResource) {
                ZOSResource zosRes = ((MVSFileResource)o).getZOSResource();
                String hlq = extractHLQFromFileName(zosRes.getFullPath().toString());
                hlqs.add(hlq);
            }
        }
        return hlqs;
    }

    /**
     * Returns the text before the first '.', or null when the input is empty, has no '.', or that
     * prefix holds '*' or '/'. For example, "HLQ.SRC/MEM" gives "HLQ", while "*.X" and "MEM" give
     * null.
     */
    private static String extractHLQFromFileName(String s) {
        if (s.length() == 0) {
            return null;
        }
        int i = s.indexOf('.');
        if (i == -1) {
            return null;
        }
        s = s.substring(0, i);
        if (s.indexOf('*') > -1 || s.indexOf('/') > -1) {
            return null;
        }
        return s;
    }

    /**
     * All or nothing: one non-empty string without a wildcard-free prefix before a '.' empties the
     * set. For example, ["A.B","C.*"] gives {A,C}, while ["A.B","*.X"] or ["ABC"] gives {}. Empty
     * strings are skipped.
     */
    private static Set<String> extractHLQFromFilterStrings(List<String> filterStrings) {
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
            // no HLQ to be determined, so return an empty list
            hlqs.clear();
            break;
        }
        return hlqs;
    }

    /**
     * Only the exact string "*" counts, so "**" or " *" give false.
     */
    private boolean isAsteriskFromHostHexRegex(String data) {
        if ("*".equals(data)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Orders targets by a display string: the full path for file resources, the alias or name for
     * systems and subsystems, the name for filters, and toString otherwise. A null name sorts as
     * "".
     */
    private class SearchTargetComparator implements Comparator<Object> {
        @Override
        public int compare(Object object1, Object object2) {
            return (getName(object1)).compareTo(getName(object2));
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
                s = o.toString();
            }
            if (s == null) {
                s = "";
            }
            return s;
        }
    }

    /**
     * Adds a hidden information decoration at the top left of the control. It is shown while the
     * control is active and hidden again when the control deactivates.
     */
    public void setInfoHelp(Scrollable textField, String help) {
        final ControlDecoration dec = new ControlDecoration(textField, SWT.TOP | SWT.LEFT);
        dec.setDescriptionText(help);
        dec.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());
        dec.hide();

        final Listener listener = new Listener() {
            @Override
            public void handleEvent(Event event) {
                if (event.type == SWT.Activate)
                    dec.show();
                if (event.type == SWT.Deactivate)
                    dec.hide();
            }
        };

        textField.addListener(SWT.Activate, listener);
        textField.addListener(SWT.Deactivate, listener);
    }

}
