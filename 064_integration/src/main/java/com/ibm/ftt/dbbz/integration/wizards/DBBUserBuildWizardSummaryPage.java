/*
 * Builds a read-only summary page for a user build wizard, drawing every shown value from a shared
 * DBBzUserBuildIntermediateValues object and from the target resource. recreateControl lays out a
 * scrolling container and fills it through five summarize methods in a fixed order: general
 * settings, attribute source, file transfers, command table with parameters and preview, then log
 * file. Whenever the page is shown, setVisible disposes the old widgets and rebuilds them, so
 * values changed on earlier pages appear. The sizeHintForWizardDialog flag is true only while a
 * rebuild runs, and it makes the summarize methods add empty placeholder widgets for absent
 * values.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.dbbz.integration.util.FileAttributesReader;
import com.ibm.ftt.dbbz.integration.util.UserBuildFileUtil;
import com.ibm.ftt.dbbz.integration.util.VariableLogFileName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DBBUserBuildWizardSummaryPage extends WizardPage {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2020, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // Target & Resource
    protected IResource resourceTarget;
    /**
     * Holds every value the page displays; it is read again on each rebuild, so the page shows
     * whatever it holds at the moment the page becomes visible.
     */
    private DBBzUserBuildIntermediateValues intermediateValues;
    /**
     * Top-level composite of the page; null until createControl runs, then replaced by a new
     * instance on every rebuild.
     */
    private Composite parentComposite;
    /**
     * True only while recreateControl runs the summarize methods; when true, those methods create
     * empty label, text and table placeholders for values that are absent.
     */
    private boolean sizeHintForWizardDialog;

    /**
     * Stores references only; no widgets exist until createControl is called.
     */
    public DBBUserBuildWizardSummaryPage(String pageName, IResource resourceTarget, DBBzUserBuildIntermediateValues intermediateValues) {
        super(pageName);

        this.resourceTarget = resourceTarget;
        this.intermediateValues = intermediateValues;
    }

    /**
     * All widget creation goes through recreateControl so that the first build and later rebuilds
     * from setVisible produce the same layout.
     */
    public void createControl(Composite parent) {
        recreateControl(parent);
    }

    /**
     * Builds the whole page under the given parent: a single-column composite holding a vertically
     * scrolling area whose content is filled by the summarize methods, then registers the result
     * as the page control.
     */
    public void recreateControl(Composite parent) {
        parentComposite = new Composite(parent, SWT.NONE);
        GridLayout compositeGL = new GridLayout(1, false);
        parentComposite.setLayout(compositeGL);
        // Only vertical scrolling is enabled; with horizontal expansion on, the content is
        // stretched to the viewport width instead of scrolling sideways.
        ScrolledComposite scrollComposite = new ScrolledComposite(parentComposite, SWT.V_SCROLL | SWT.BORDER);
        GridData gd = GridDataFactory.fillDefaults().grab(true, true).hint(SWT.DEFAULT, SWT.DEFAULT).create();
        gd.grabExcessHorizontalSpace = true;
        scrollComposite.setLayoutData(gd);
        scrollComposite.setExpandHorizontal(true);
        scrollComposite.setExpandVertical(true);
        scrollComposite.setEnabled(true);

        // The summarize methods each add one child composite to this container, stacked top to
        // bottom in call order.
        Composite container = new Composite(scrollComposite, SWT.NONE);
        container.setLayout(GridLayoutFactory.swtDefaults().numColumns(1).create());

        parentComposite.setFont(parent.getFont());
        initializeDialogUnits(parent);

        // Set before the summarize calls and cleared after them, so any of those methods called
        // from elsewhere sees false and omits the empty placeholders.
        sizeHintForWizardDialog = true;

        // The call order here fixes the vertical order of the sections on the page.
        summarizeFirstPage(container);

        summarizeAttributePage(container);

        summarizeFileSelectionPage(container);

        summarizeTablePage(container);

        summarizeLogNamePage(container);
        sizeHintForWizardDialog = false;
        scrollComposite.setContent(container);
        // The minimum size is the container's natural size, computed after all sections exist;
        // when the viewport is smaller, the vertical scrollbar appears instead of the content
        // being squeezed.
        scrollComposite.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

        // Must follow the layout so the page registers the freshly built composite; setVisible
        // depends on this to swap in the rebuilt control.
        setControl(parentComposite);
        // Attaches a context help identifier so the workbench help system can show page-specific
        // help.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parentComposite, "com.ibm.idz.dbb.cshelp.Summary_user_build");
    }

    /**
     * Adds a two-column grid of label and read-only text pairs for the project-level flag, remote
     * system, build script, sandbox and dataset prefix.
     */
    public void summarizeFirstPage(Composite parentComposite) {
        Composite composite = new Composite(parentComposite, SWT.NONE);
        GridLayout compositeGL = new GridLayout();
        compositeGL.numColumns = 2;
        compositeGL.marginHeight = 0;
        compositeGL.marginWidth = 0;
        composite.setLayout(compositeGL);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gd);

        // The project-level row appears when the flag is set; otherwise it appears empty only
        // during a rebuild, keeping the row count the same in both cases.
        if (intermediateValues.isProjectLevel()) {
            DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_ProjectLevel, Messages.UserBuildWizardSummary_ProjectLevel_true);
        } else if (sizeHintForWizardDialog) {
            DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_ProjectLevel, ""); //$NON-NLS-1$
        }

        DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_RemoteSystem, intermediateValues.getRemoteSystemValue());

        // The label text tells whether the script path is remote or local; the value shown is the
        // same field either way.
        DBBzWidgetUtil.createLabelAndReadOnlyText(composite,
                intermediateValues.isRemoteBuildScript() ? Messages.UserBuildWizardSummary_BuildScript_Remote : Messages.UserBuildWizardSummary_BuildScript_Local,
                intermediateValues.getBuildScriptTextValue());

        DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_BuildSandbox, intermediateValues.getBuildSandboxTextValue());

        DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_BuildHLQ, intermediateValues.getPdsPrefixValue());
    }

    /**
     * Shows where file attributes come from, chosen by an integer origin code; each branch sets
     * its own column count before adding widgets so the grid matches what it holds.
     */
    public void summarizeAttributePage(Composite parentComposite) {
        Composite composite = new Composite(parentComposite, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gd);
        GridLayout compositeGL = new GridLayout();
        compositeGL.marginHeight = 0;
        compositeGL.marginWidth = 0;

        switch (intermediateValues.getAttributesOriginChoice()) {
        case 1:
            compositeGL.numColumns = 2;
            composite.setLayout(compositeGL);
            // Code 1 shows the attributes file located from the target resource, as a label and
            // value pair.
            DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_Attributes_project, DBBzUserBuildUtil.findAttributesFile(this.resourceTarget));
            break;

        case 2:
            compositeGL.numColumns = 2;
            composite.setLayout(compositeGL);
            // Code 2 shows a script path, labelled remote or local by the encoding flag.
            DBBzWidgetUtil.createLabelAndReadOnlyText(composite,
                    intermediateValues.isRemoteEncoding() ? Messages.UserBuildWizardSummary_Attributes_remote : Messages.UserBuildWizardSummary_Attributes_local, intermediateValues.getAttributeScriptTextValue());
            break;

        case 3:
            compositeGL.numColumns = 1;
            composite.setLayout(compositeGL);
            // Code 3 has no value to show, so a single-column grid holds just one label.
            DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardSummary_Attributes_none);
            break;

        // Tree selection
        default:
            // Any other code, including unexpected ones, shows the tree-selection message in a
            // read-only text box.
            compositeGL.numColumns = 1;
            composite.setLayout(compositeGL);
            DBBzWidgetUtil.createReadOnlyText(composite, Messages.UserBuildWizardSummary_Attributes_tree);
            break;
        }
    }

    /**
     * Adds one label and value row giving the full log file path, shown only for certain log name
     * modes.
     */
    public void summarizeLogNamePage(Composite parentComposite) {
        Composite composite = new Composite(parentComposite, SWT.NONE);
        GridLayout compositeGL = new GridLayout();
        compositeGL.numColumns = 2;
        compositeGL.marginHeight = 0;
        compositeGL.marginWidth = 0;
        composite.setLayout(compositeGL);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gd);

        // The log naming mode is stored as a serialized string and decoded here before testing its
        // kind.
        VariableLogFileName varName = VariableLogFileName.fromSerializedString(intermediateValues.getLogFileNamePreferences());
        // Only explicit or name-based modes produce a path to show; any other mode leaves the row
        // out, or empty during a rebuild.
        if (varName.isExplicit() || varName.isNameBased()) {
            String fileSeparator = System.getProperty("file.separator");
            // The separator comes from the local JVM. For example, work path "/u/build", separator
            // "/" and name "build.log" give "/u/build/build.log"; with a null work path only
            // "build.log" is shown.
            String fullLogFilePath = (intermediateValues.getWorkPathTextValue() == null ? "" : intermediateValues.getWorkPathTextValue() + fileSeparator) + intermediateValues.getLogFileName();

            DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_Logfile, fullLogFilePath);
        } else if (sizeHintForWizardDialog) {
            DBBzWidgetUtil.createLabelAndReadOnlyText(composite, Messages.UserBuildWizardSummary_Logfile, ""); //$NON-NLS-1$
        }

    }

    /**
     * Adds the command option table, the Groovy parameters field and the command preview, stacked
     * in one column; the preview is added every time, the other two only when their values are
     * non-blank or during a rebuild.
     */
    public void summarizeTablePage(Composite parentComposite) {
        Composite composite = new Composite(parentComposite, SWT.NONE);
        GridLayout compositeGL = new GridLayout();
        compositeGL.numColumns = 1;
        compositeGL.marginHeight = 0;
        compositeGL.marginWidth = 0;
        composite.setLayout(compositeGL);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gd);


        // A blank or whitespace-only string counts as no table, so nothing is drawn outside a
        // rebuild.
        if (this.intermediateValues.getCommandTableString() != null && !this.intermediateValues.getCommandTableString().trim().isEmpty()) {
        	final Label commandTableLabel = new Label(composite, SWT.NONE);
        	final GridData commandLabelData = new GridData();
        	commandTableLabel.setLayoutData(commandLabelData);
        	commandTableLabel.setText(Messages.UserBuildWizardSummary_CommandTable);
        	
            // The string is split on a literal multi-character delimiter, quoted so regex
            // metacharacters in it are matched as plain text; the negative limit keeps trailing
            // empty fields so an empty last description still counts as a token.
            String[] splitArgs = this.intermediateValues.getCommandTableString().split(Pattern.quote("$$$';;;,$$$"), -2);
            // Every three tokens form one row. For example, 7 tokens give 2 rows, and the seventh
            // token is never shown.
            int rows = splitArgs.length / 3;
            
            Table commandTable = new Table(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
            commandTable.setLinesVisible(true);
            commandTable.setHeaderVisible(true);
            GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
            // One extra item height is allowed for the header row, so 2 rows give a height of 3
            // item heights.
            gridData.heightHint = commandTable.getItemHeight() * (rows + 1);
            gridData.horizontalIndent = 25;
            commandTable.setLayoutData(gridData);
            // Screen readers get the visible label text as the table's name; the check limits this
            // to the table itself and not its items.
            commandTable.getAccessible().addAccessibleListener( new AccessibleAdapter() {
        		@Override
        		public void getName(AccessibleEvent accessibleEvent) {
        			if (accessibleEvent.childID == ACC.CHILDID_SELF) {
        				accessibleEvent.result = commandTableLabel.getText();
        			}
        		}
            });
            
            TableColumn commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setWidth(100);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_optionHeader);
            
            commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_valueHeader);
            commandTableHeader.setWidth(100);
            commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_descriptionHeader);
            commandTableHeader.setWidth(100);
            
            // The bound i + 2 < length stops before an incomplete last triple. Because i is always
            // a multiple of 3, the modulo indexes are simply columns 0, 1 and 2, holding option,
            // value and description.
            for (int i = 0; i + 2 < splitArgs.length; i = i + 3) {
            			    
                // Each new row is inserted at the current item count, which appends it after the
                // rows already added.
                TableItem item = new TableItem(commandTable, 15, commandTable.getItemCount());
                item.setText(i%3, splitArgs[i]);
                item.setText((i+1)%3, splitArgs[i+1]);
                item.setText((i+2)%3, splitArgs[i+2]);
            }
            for (TableColumn tc : commandTable.getColumns()) {
            	tc.pack();
            }
            commandTable.pack();
            commandTable.redraw();
        } else if (sizeHintForWizardDialog) {
        	// This branch runs only during a rebuild and builds the same table shape with blank
        	// rows, so the area is laid out at its usual size even when no options are set.
        	final Label commandTableLabel = new Label(composite, SWT.NONE);
        	final GridData commandLabelData = new GridData();
        	commandTableLabel.setLayoutData(commandLabelData);
        	commandTableLabel.setText(Messages.UserBuildWizardSummary_CommandTable);
        	
            Table commandTable = new Table(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
            commandTable.setLinesVisible(true);
            commandTable.setHeaderVisible(true);
            GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
            // Height covers five blank rows plus the header row, matching the five items created
            // below.
            gridData.heightHint = commandTable.getItemHeight() * (6);
            gridData.horizontalIndent = 25;
            commandTable.setLayoutData(gridData);
            
            TableColumn commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setWidth(100);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_optionHeader);
            
            commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_valueHeader);
            commandTableHeader.setWidth(100);
            commandTableHeader = new TableColumn(commandTable, SWT.NONE);
            commandTableHeader.setText(Messages.DBBzConfigBuildAddScreen_descriptionHeader);
            commandTableHeader.setWidth(100);
            
            // Adds five empty rows; no text is set in them.
            for (int i = 0; i < 5; i++) {
                new TableItem(commandTable, 15, commandTable.getItemCount());
            }
            for (TableColumn tc : commandTable.getColumns()) {
            	tc.pack();
            }
            commandTable.pack();
            commandTable.redraw();
        }
        
        // The parameters text is shown as a non-editable single-line field, and only when it is
        // non-blank.
        if (this.intermediateValues.getGroovyParameters() != null && !this.intermediateValues.getGroovyParameters().trim().isEmpty()) {	        // Groovy parameters box
	        final Label label = new Label(composite, SWT.NONE);
	        final GridData labelData = new GridData();
	        label.setLayoutData(labelData);
	        label.setText(Messages.UserBuildWizardSummary_Groovy);
	
	        final Text text = new Text(composite, SWT.BORDER);
	        GridData groovyData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
	        // A small width hint combined with fill and grab lets the field take the available
	        // width without a long value widening the whole page.
	        groovyData.widthHint = 10;
            groovyData.horizontalAlignment=GridData.FILL;
            groovyData.horizontalIndent = 25;
	        text.setLayoutData(groovyData);
	        text.setText(this.intermediateValues.getGroovyParameters());
	        text.setEditable(false);
        } else if (sizeHintForWizardDialog) {	        // Groovy parameters box
	        final Label label = new Label(composite, SWT.NONE);
	        final GridData labelData = new GridData();
	        label.setLayoutData(labelData);
	        label.setText(Messages.UserBuildWizardSummary_Groovy);
	
	        final Text text = new Text(composite, SWT.BORDER);
	        GridData groovyData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
	        groovyData.widthHint = 10;
            groovyData.horizontalAlignment=GridData.FILL;
            groovyData.horizontalIndent = 25;
	        text.setLayoutData(groovyData);
	        text.setText(""); //$NON-NLS-1$
	        text.setEditable(false);
        }
        
        // Command preview box
        final Label commandLabel = new Label(composite, SWT.NONE);
        // The preview label and text are added in every case, even when the preview value is
        // absent.
        final GridData commandLabelData = new GridData();
        commandLabel.setLayoutData(commandLabelData);
        commandLabel.setText(Messages.UserBuildWizardSummary_Command);

        // Multi-line with wrapping and vertical scrolling, so a long command wraps within the page
        // width rather than widening it.
        final Text commandText = new Text(composite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        GridData commandData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        commandData.widthHint = 10;
        commandData.horizontalAlignment=GridData.FILL;
        commandData.horizontalIndent = 25;
        commandText.setLayoutData(commandData);
        // The raw preview value goes through DBBzWidgetUtil.supportNull before being placed in the
        // text.
        commandText.setText(DBBzWidgetUtil.supportNull(intermediateValues.getCommandPreview()));
        commandText.setEditable(false);
    }

    /**
     * Adds the file transfer table and, when any exist, a list of user libraries to be deleted.
     */
    public void summarizeFileSelectionPage(Composite parentComposite) {
        Composite composite = new Composite(parentComposite, SWT.NONE);
        GridLayout compositeGL = new GridLayout();
        compositeGL.numColumns = 1;
        compositeGL.marginHeight = 0;
        compositeGL.marginWidth = 0;
        composite.setLayout(compositeGL);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        composite.setLayoutData(gd);

        // The configuration is generated from the current values on every rebuild and decides each
        // file's transfer mode and which file is the build script.
        DBBzUserBuildConfig config = intermediateValues.generateConfiguration();
        // Only a file target counts as the main file; a folder or project target gives null, and
        // then no row is marked as the main member.
        final IFile mainFile = this.resourceTarget instanceof IFile ? ((IFile) this.resourceTarget) : null;
        createFileTable(composite, mainFile, intermediateValues.getCheckedFiles(),
                        intermediateValues.getDependentFiles(), config);
        
        // The deletion list is added only when the collection is non-null and non-empty; there is
        // no placeholder for it.
        if (intermediateValues.getUserLibrariesToDelete() != null && !intermediateValues.getUserLibrariesToDelete().isEmpty()) {
        	DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardSummary_DeleteLibraries);
        	final List delList = new List(composite, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
        	delList.setItems(intermediateValues.getUserLibrariesToDelete().toArray(new String[intermediateValues.getUserLibrariesToDelete().size()]));
        	delList.pack();
        	delList.redraw();
        }
    }

    /**
     * Builds the file table with columns for name, project, project-relative path, transfer mode
     * and role. Null composite or configuration returns without adding anything; null file lists
     * are treated as empty.
     */
    static private void createFileTable(final Composite composite, final IFile mainFile,
            final ArrayList<IFile> checkedFiles, final ArrayList<IFile> dependentFiles,
            final DBBzUserBuildConfig userBuildConfig) {
        if (composite == null || userBuildConfig == null) {
            return;
        }

        // Preserve ordering, avoid duplications
        final LinkedHashSet<IFile> allFiles = new LinkedHashSet<>();

        // Insertion order gives main file, then checked files, then dependent files; a file
        // already present keeps its first position. For example, a main file that is also checked
        // appears once, first.
        if (mainFile != null) {
            allFiles.add(mainFile);
        }

        if (checkedFiles != null) {
            allFiles.addAll(checkedFiles);
        }

        if (dependentFiles != null) {
            allFiles.addAll(dependentFiles);
        }

        IFile buildScript = null;
        // The build script is recorded only when the configuration holds a workspace file, so
        // non-file scripts never get the build-script role.
        if (userBuildConfig.buildScript instanceof IFile) {
            buildScript = (IFile) userBuildConfig.buildScript;
        }

        // Finally assemble the table:
        final Label fileTableLabel = DBBzWidgetUtil.createLabel(composite, Messages.UserBuildWizardSummary_FileTransfers);
        // The label is created first so it sits above the table and can give the table its
        // accessible name.
        final Table fileTable = new Table(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        // Painting is suspended while columns and rows are added and is turned back on after the
        // final pack.
        fileTable.setRedraw(false);
        fileTable.setLinesVisible(true);
        fileTable.setHeaderVisible(true);

        final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        // Height fits every row plus the header, so 3 files give 4 item heights; a long list grows
        // the page and the outer scrolled area handles the overflow.
        gridData.heightHint = fileTable.getItemHeight() * (allFiles.size() + 1);
        gridData.horizontalIndent = 25;
        fileTable.setLayoutData(gridData);
        
        // Gives screen readers the label text as the table's name, only for the table itself and
        // not its rows.
        fileTable.getAccessible().addAccessibleListener( new AccessibleAdapter() {
    		@Override
    		public void getName(AccessibleEvent accessibleEvent) {
    			if (accessibleEvent.childID == ACC.CHILDID_SELF) {
    				accessibleEvent.result = fileTableLabel.getText();
    			}
    		}
        });

        TableColumn fileTableHeader = new TableColumn(fileTable, SWT.NONE);
        fileTableHeader.setWidth(100);
        fileTableHeader.setText(Messages.UserBuildWizardSummary_FileTransfers_Header_File);

        fileTableHeader = new TableColumn(fileTable, SWT.NONE);
        fileTableHeader.setText(Messages.UserBuildWizardSummary_FileTransfers_Header_Project);
        fileTableHeader.setWidth(100);
        
        fileTableHeader = new TableColumn(fileTable, SWT.NONE);
        fileTableHeader.setText(Messages.UserBuildWizardSummary_FileTransfers_Header_Path);
        fileTableHeader.setWidth(100);
        
        fileTableHeader = new TableColumn(fileTable, SWT.NONE);
        fileTableHeader.setText(Messages.UserBuildWizardSummary_FileTransfers_Header_Transfer);
        fileTableHeader.setWidth(100);

        fileTableHeader = new TableColumn(fileTable, SWT.NONE);
        fileTableHeader.setText(Messages.UserBuildWizardSummary_FileTransfers_Header_Designation);
        fileTableHeader.setWidth(100);

        // Columns are packed before any rows exist, so their widths are fitted to the header text.
        for (final TableColumn tc : fileTable.getColumns()) {
            tc.pack();
        }

        // Iterates in the set's insertion order, so row order matches the main, checked, dependent
        // order.
        for(IFile file : allFiles) {
            final TableItem item = new TableItem(fileTable, SWT.NONE);
            final String fileName = file.getName();
            item.setText(0, fileName);
            
            final IProject project = file.getProject();
            final String projectName = (project == null) ? "" : project.getName(); //$NON-NLS-1$
            item.setText(1, projectName);
            
            final String filePath = file.getProjectRelativePath().toPortableString();
            item.setText(2, filePath);

            String transferInformation;
            // Only checked files are transferred and get a computed transfer mode; main or
            // dependent files that are not checked show the no-transfer text.
            if (checkedFiles != null && checkedFiles.contains(file)) {
                transferInformation = transferInformation(file, userBuildConfig);
            	item.setText(3, transferInformation);
            } else {
	            transferInformation = Messages.UserBuildWizardSummary_FileTransfers_notransfer; 
	            item.setText(3, transferInformation);
            }
            
            // Note that the same file can be main file and dependent file.  We show the stronger indication
            if (file.equals(mainFile)) {
            	// Role precedence is main member, then dependency, then build script, then
            	// selected, so only the first matching role is shown.
            	item.setText(4, Messages.UserBuildWizardSummary_FileTransfers_mainmember);
            } else if (dependentFiles != null && dependentFiles.contains(file)) {
            	item.setText(4, Messages.UserBuildWizardSummary_FileTransfers_dependency);
            } else if (buildScript != null 
            		  && file.getFullPath().toPortableString().equals(buildScript.getFullPath().toPortableString()) ) {
            	// Files are matched to the build script by comparing portable full workspace
            	// paths, not by object identity.
            	item.setText(4, Messages.UserBuildWizardSummary_FileTransfers_buildscript);
            } else {
            	item.setText(4, Messages.UserBuildWizardSummary_FileTransfers_selected);
            }
        }

        fileTable.pack();
        // Restores painting after the final pack so the completed table is drawn at once.
        fileTable.setRedraw(true);
    }
    
    /**
     * Describes how a file will be transferred: binary, local-to-remote encoding, remote encoding
     * only, or unknown.
     */
    private static String transferInformation(IFile file, DBBzUserBuildConfig userBuildConfig) {
    	// Null inputs give the unknown text without building an attribute reader.
    	if (file == null || userBuildConfig == null) {
    		return Messages.UserBuildWizardSummary_FileTransfers_unknowntransfer;
    	}
    	
    	try {
			// A single attribute reader serves the binary check and both encoding lookups for this
			// file.
			FileAttributesReader attributeReader = new FileAttributesReader(file, userBuildConfig);
			boolean binaryTransfer = UserBuildFileUtil.getBinaryForTransfer(attributeReader, file);
			if (binaryTransfer) {
				return Messages.UserBuildWizardSummary_FileTransfers_binarytransfer;
			} else {
				String remoteEncoding = UserBuildFileUtil.getRemoteEncodingForTransfer(attributeReader, file);
				String localEncoding = UserBuildFileUtil.getLocalEncodingForTransfer(attributeReader, file);
				// With both encodings known, the message is filled with local first, then remote.
				// When only the local encoding is known, neither message applies and the unknown
				// text is returned.
				if (remoteEncoding != null && localEncoding != null) {
					return Messages.bind(Messages.UserBuildWizardSummary_FileTransfers_encodingtransfer, localEncoding, remoteEncoding);
				} else if (remoteEncoding != null) {
					// Only the remote encoding is known, so just it is put in the message.
					return Messages.bind(Messages.UserBuildWizardSummary_FileTransfers_encodingremoteonly, remoteEncoding);
				}
			}
		} catch (Exception e) {
		}
    	
    	// Reached when no encoding message applies or when any exception was thrown while reading
    	// attributes.
    	return Messages.UserBuildWizardSummary_FileTransfers_unknowntransfer;
    }

    /**
     * Rebuilds the page each time it is shown so that it reflects values changed on earlier pages;
     * hiding leaves the widgets as they are.
     */
    @Override
    public void setVisible(boolean visible) {
        // The null check skips the rebuild before createControl has run, when there is nothing to
        // replace yet.
        if (visible && this.parentComposite != null) {
            Composite parent = this.parentComposite.getParent();
            // The parent is read before disposal, because the disposed composite can no longer be
            // queried; recreateControl then adds a new composite under that same parent.
            this.parentComposite.dispose();
            recreateControl(parent);
            this.parentComposite.pack(true);
            this.parentComposite.requestLayout();
            this.parentComposite.redraw();
            this.parentComposite.getShell().redraw();
        }

        // Called after the rebuild so the newly built control is the one that becomes visible.
        super.setVisible(visible);
    }

	/**
	 * The body returns at once, so the inherited focus handling does not run and no widget on this
	 * page receives focus from it.
	 */
	public void setFocus() {
		return;
	}
}
