package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.operations.DBBzUserBuildJobConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Table;

/**
 * The user build wizard: the system, build script, sandbox and high level qualifier; where the file
 * attributes come from; the files to upload; the build command; the log file; a summary. Finish uploads
 * the files into the sandbox and runs the build command in a USS shell, in a job.
 */
public class DBBzUserBuildWizard extends Wizard implements IPageChangedListener {

	/** The longest text one persistent property holds; a longer last selection is kept in segments. */
	static final int SELECTION_SEGMENT_LENGTH = 2000;

	protected final List<IResource> files;
	protected final List<String> remoteSystems;
	protected final DBBzUserBuildIntermediateValues intermediateValues;
	/** The resource the build is for: the first selected; a project makes a project level build. */
	protected final IResource resourceTarget;
	protected final IFile mainMember;
	protected final boolean isProjectLevel;
	/** Whether the attributes file is found beside the target (in a git repository); else the first page asks for one. */
	protected final boolean hasAttributeFile;
	protected boolean quickBuild;

	protected DBBzUserBuildWizardPage firstPage;
	protected DBBUserBuildWizardAttributesPage attributesPage;
	protected DBBzUserBuildFileSelectionPage fileSelectionPage;
	protected DBBzUserBuildWizardTablePage tablePage;
	protected DBBUserBuildWizardLogFilePage logFilePage;
	protected DBBUserBuildWizardSummaryPage summaryPage;

	public DBBzUserBuildWizard(List<IResource> files, List<String> remoteSystems, DBBzUserBuildIntermediateValues intermediateValues)
			throws InvocationTargetException, InterruptedException {
		// resourceTarget is files.get(0), so an empty list stops here, before any page is built.
		if (files.isEmpty()) {
			throw new InvocationTargetException(new IllegalArgumentException(Messages.UserBuildWizardGeneralError));
		}
		this.files = files;
		this.remoteSystems = remoteSystems;
		this.intermediateValues = intermediateValues;
		this.resourceTarget = files.get(0);
		this.mainMember = resourceTarget instanceof IFile ? (IFile) resourceTarget : null;
		// isProjectLevel is set before the attributes search, which reads it. A target with no
		// local location is not searched and counts as having no attributes file.
		this.isProjectLevel = resourceTarget instanceof IProject;
		// the search starts beside a file: for a project, beside its description file at its root
		this.hasAttributeFile = resourceTarget.getLocation() != null && DBBzUserBuildUtil.findAttributesFile(
				isProjectLevel ? ((IProject) resourceTarget).getFile(".project") : resourceTarget) != null; //$NON-NLS-1$
		// Values already carried in take precedence. Stored values fill them only when no
		// attribute script is set.
		if (intermediateValues.getAttributeScriptTextValue() == null) {
			// the attributes page starts from the attributes file of the last build
			String stored = storedValue(IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES);
			intermediateValues.setAttributeScriptTextValue(stored == null ? "" : stored); //$NON-NLS-1$
			// Only the exact text "true" means remote encoding. A missing value means local.
			intermediateValues.setRemoteEncoding("true".equals(storedValue(IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE))); //$NON-NLS-1$
		}
		setWindowTitle(Messages.UserBuildWizardTitle);
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		intermediateValues.setProjectLevel(isProjectLevel);
		firstPage = new DBBzUserBuildWizardPage("DBBzUserBuildWizardPage", remoteSystems, resourceTarget, intermediateValues, hasAttributeFile); //$NON-NLS-1$
		// The first page also gets the flag as a field, beside the one in the intermediate values.
		firstPage.isProjectLevel = isProjectLevel;
		firstPage.setTitle(Messages.UserBuildWizardPageTitle);
		firstPage.setDescription(Messages.UserBuildWizardPageDescription);
		addPage(firstPage);

		attributesPage = new DBBUserBuildWizardAttributesPage("DBBUserBuildWizardAttributesPage", resourceTarget, intermediateValues); //$NON-NLS-1$
		attributesPage.setTitle(Messages.UserBuildWizardPageTitle);
		addPage(attributesPage);
		// the attributes page starts a file level build; a project's build stays project level
		intermediateValues.setProjectLevel(isProjectLevel);

		// Only a file target gets a file selection page. Other targets upload what
		// getCheckedElements finds.
		if (mainMember != null) {
			fileSelectionPage = new DBBzUserBuildFileSelectionPage("DBBzUserBuildFileSelectionPage", mainMember); //$NON-NLS-1$
			fileSelectionPage.setTitle(Messages.UserBuildFileSelectionPageTitle);
			fileSelectionPage.setDescription(Messages.UserBuildFileSelectionPageDescription);
			addPage(fileSelectionPage);
		}

		tablePage = new DBBzUserBuildWizardTablePage(firstPage, "DBBzUserBuildWizardTablePage", remoteSystems, resourceTarget, //$NON-NLS-1$
				intermediateValues, hasAttributeFile);
		tablePage.setTitle(Messages.DBBzUserBuildWizardTablePageTitle);
		tablePage.setDescription(Messages.DBBzUserBuildWizardTablePageDesc);
		addPage(tablePage);

		logFilePage = new DBBUserBuildWizardLogFilePage("DBBUserBuildWizardLogFilePage", resourceTarget, intermediateValues); //$NON-NLS-1$
		logFilePage.setTitle(Messages.UserBuildWizardPageTitle);
		logFilePage.setDescription(Messages.UserBuildWizardPageWorkFolderDescription);
		addPage(logFilePage);

		summaryPage = new DBBUserBuildWizardSummaryPage("DBBUserBuildWizardSummaryPage", resourceTarget, intermediateValues); //$NON-NLS-1$
		summaryPage.setTitle(Messages.UserBuildWizardPageTitle);
		addPage(summaryPage);
	}

	/** The value kept on the target, else on its project; null when neither has one. */
	protected String storedValue(QualifiedName name) {
		try {
			String value = resourceTarget.getPersistentProperty(name);
			// An empty value counts as missing, so an empty value on a file falls back to its
			// project.
			if (value == null || value.isEmpty()) {
				value = resourceTarget.getProject().getPersistentProperty(name);
			}
			return value == null || value.isEmpty() ? null : value;
		} catch (CoreException e) {
			// A failed read counts as no stored value.
			return null;
		}
	}

	public void setQuickBuild(boolean quickBuild) {
		this.quickBuild = quickBuild;
	}

	public boolean isQuickBuild() {
		return quickBuild;
	}

	/**
	 * Carries the values of the pages left behind to the page shown: the first page's configuration to all,
	 * the build scripts to the file selection page, the files and the command to the summary.
	 */
	@Override
	public void pageChanged(PageChangedEvent event) {
		updateIntermediateValues();
	}

	/** Takes the current values of the pages into the intermediate values. */
	protected void updateIntermediateValues() {
		DBBzUserBuildConfig config = firstPage.getConfiguration();
		intermediateValues.setConfiguration(config);
		// A page's control is null until the page is first shown. Pages not yet shown are skipped.
		if (fileSelectionPage != null && fileSelectionPage.getControl() != null) {
			// the build scripts of the configuration are uploaded with the files (until the user changes the checks)
			fileSelectionPage.setUserBuildConfig(intermediateValues.generateConfiguration());
		}
		// Only files are kept, each once.
		intermediateValues.setCheckedFiles(checkedFiles(getCheckedElements(config)));
		if (fileSelectionPage != null && fileSelectionPage.getUserLibrariesToDelete() != null) {
			intermediateValues.setUserLibrariesToDelete(fileSelectionPage.getUserLibrariesToDelete());
		}
		// Until the table page has been shown, the command preview, table and parameters keep
		// their earlier values.
		if (tablePage.getControl() != null) {
			tablePage.updateInvocationText();
			intermediateValues.setCommandPreview(tablePage.getInvocation());
			intermediateValues.setCommandTableString(commandTableString(tablePage.getTable()));
			intermediateValues.setGroovyParameters(tablePage.getGroovyParameters());
		}
	}

	/** The elements to upload: those checked on the file selection page, or every file of a project. */
	protected List<Object> getCheckedElements(DBBzUserBuildConfig config) {
		if (fileSelectionPage != null) {
			return fileSelectionPage.getFullyCheckedElements(config);
		}
		List<Object> children = new ArrayList<Object>();
		if (resourceTarget instanceof IProject) {
			DBBzUserBuildUtil.recursiveObjectSearch((IProject) resourceTarget, children);
		}
		return children;
	}

	static ArrayList<IFile> checkedFiles(List<Object> elements) {
		ArrayList<IFile> result = new ArrayList<IFile>();
		for (Object element : elements) {
			// Order and first occurrence are kept: [a, folder, a, b] gives [a, b].
			if (element instanceof IFile && !result.contains(element)) {
				result.add((IFile) element);
			}
		}
		return result;
	}

	/** The rows of the command table as the table page saves them: each field followed by the delimiter. */
	static String commandTableString(Table table) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < table.getItemCount(); i++) {
			// Each row has three fields, and the delimiter D follows every field, the last too.
			// Row (x, y, z) gives "xDyDzD".
			for (int column = 0; column < 3; column++) {
				rows.append(table.getItem(i).getText(column)).append("$$$';;;,$$$"); //$NON-NLS-1$
			}
		}
		return rows.toString();
	}

	/**
	 * Checks the connection, keeps the selections and the command table, and schedules the job that uploads
	 * the checked files and runs the build command.
	 */
	@Override
	public boolean performFinish() {
		// This takes in the values of the page now showing, which no page change has reported.
		updateIntermediateValues();
		DBBzUserBuildConfig config = intermediateValues.generateConfiguration();
		// With no configuration, or no connection, an error shows and the wizard stays open.
		if (config == null || !DBBzUserBuildUtil.checkConnection(config.remoteSystemName, getShell())) {
			DBBzUserBuildUtil.openErrorDialog(new org.eclipse.core.runtime.Status(IStatus.ERROR,
					"com.ibm.ftt.dbbz.integration", Messages.UserBuildWizardPage_RemoteSystem_Empty)); //$NON-NLS-1$
			return false;
		}
		// The checked files are copied into a list before they are persisted.
		List<Object> checkedElements = new ArrayList<Object>(intermediateValues.getCheckedFiles());
		if (mainMember != null) {
			// A failure to keep the selection is only logged; the build still runs.
			try {
				persistLastSelection(mainMember, intermediateValues.getCheckedFiles());
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "DBBzUserBuildWizard.performFinish(): " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// The command table is saved before the job is scheduled.
		tablePage.save(isProjectLevel);

		List<String> buildEndTags = new ArrayList<String>();
		buildEndTags.add(DBBzUserBuildUtil.BUILD_EXCEPTION_MESSAGE);
		buildEndTags.add(DBBzUserBuildUtil.BUILD_FINISHED_MESSAGE);

		// a whole project's build ends showing the log of its first source file (a file of a known language)
		IFile main = mainMember;
		// The loop runs only without a main file and stops at the first file of a known language.
		// If there is none, main stays null.
		for (int i = 0; main == null && i < intermediateValues.getCheckedFiles().size(); i++) {
			if (LanguageManagerFactory.getSingleton().getLanguage(intermediateValues.getCheckedFiles().get(i)) != null) {
				main = intermediateValues.getCheckedFiles().get(i);
			}
		}
		DBBzUserBuildJobConfig job = new DBBzUserBuildJobConfig();
		job.initValues(config, checkedElements, intermediateValues.getUserLibrariesToDelete(), files, null, main,
				intermediateValues, null, buildEndTags, intermediateValues.getCommandPreview(), isProjectLevel, quickBuild);
		// This is a user job, so its progress is shown to the user.
		job.setUser(true);
		job.schedule();
		return true;
	}

	/**
	 * Keeps the checked files on the main file (full paths joined by ':'), in segments of at most
	 * SELECTION_SEGMENT_LENGTH characters, for the file selection page of the next build.
	 */
	static void persistLastSelection(IFile file, List<IFile> checked) throws CoreException {
		StringBuilder paths = new StringBuilder();
		for (IFile checkedFile : checked) {
			// Every path is followed by ':', the last too: "/p/a.cbl:/p/b.cbl:".
			paths.append(checkedFile.getFullPath().toString()).append(':');
		}
		String all = paths.toString();
		// Segments are rounded up, with at least one. 4500 characters give (4500 + 1999) / 2000 =
		// 3 segments: 0–2000, 2000–4000, 4000–4500. An empty selection writes one empty segment.
		int segments = Math.max(1, (all.length() + SELECTION_SEGMENT_LENGTH - 1) / SELECTION_SEGMENT_LENGTH);
		for (int i = 0; i < segments; i++) {
			String segment = all.substring(i * SELECTION_SEGMENT_LENGTH, Math.min(all.length(), (i + 1) * SELECTION_SEGMENT_LENGTH));
			// The first segment takes the shared name; later ones take LAST_SELECTION_1,
			// LAST_SELECTION_2 and so on.
			QualifiedName name = i == 0 ? IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME
					: new QualifiedName("com.ibm.ftt.dbbz.integration", "com.ibm.ftt.dbbz.integration.LAST_SELECTION_" + i); //$NON-NLS-1$ //$NON-NLS-2$
			file.setPersistentProperty(name, segment);
		}
		// The count is written last. Segments left from a longer earlier selection stay set, and
		// only the count says how many to read.
		file.setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME, Integer.toString(segments));
	}
}
