package com.ibm.ftt.rse.mvs.client.ui.views.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.ViewPart;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSystemSearchViewPart;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

/**
 * The MVS search results view (id MvsSystemSearchUI.SEARCH_RESULT_VIEW_ID): one page per search, a table tree of the
 * data sets and members found with the lines found in them (MvsSystemSearchTableView); the earlier searches stay in
 * its history menu. Its tool bar removes the selected matches or the search shown; the history can be cleared.
 */
public class MvsSystemSearchViewPart extends ViewPart implements IMvsSystemSearchViewPart, ISystemResourceChangeListener {

	private PageBook pageBook;
	private Label emptyPage;
	/**
	 * The two lists run in parallel: the same index means the same search. Every add and remove
	 * changes both.
	 */
	private final List<IHostSearchResultSet> resultSets = new ArrayList<IHostSearchResultSet>();
	private final List<MvsSystemSearchTableView> views = new ArrayList<MvsSystemSearchTableView>();
	/**
	 * -1 when no search is shown. Otherwise it is an index into both lists.
	 */
	private int current = -1;
	private MvsSystemSearchRemoveSelectedMatchesAction removeSelectedAction;
	private MvsSystemSearchRemoveAllMatchesAction removeAllAction;
	private MvsSystemSearchClearHistoryAction clearHistoryAction;
	/** The registry tells of changes on the caller's thread: this view hears of them on its display's thread. */
	private final ISystemResourceChangeListener registryListener = event -> {
		// pageBook is null before createPartControl. The check is repeated inside asyncExec
		// because the view may close before the runnable runs.
		if (pageBook != null && !pageBook.isDisposed())
			pageBook.getDisplay().asyncExec(() -> {
				if (!pageBook.isDisposed())
					systemResourceChanged(event);
			});
	};

	public void createPartControl(Composite parent) {
		pageBook = new PageBook(parent, SWT.NONE);
		emptyPage = new Label(pageBook, SWT.NONE);
		pageBook.showPage(emptyPage);
		removeSelectedAction = new MvsSystemSearchRemoveSelectedMatchesAction(this, getSite().getShell());
		removeAllAction = new MvsSystemSearchRemoveAllMatchesAction(this, getSite().getShell());
		clearHistoryAction = new MvsSystemSearchClearHistoryAction(this, getSite().getShell());
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.add(removeSelectedAction);
		toolBar.add(removeAllAction);
		updateActions();
		// Registered only after the page book exists. dispose removes it.
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(registryListener);
	}

	public void dispose() {
		RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(registryListener);
		super.dispose();
	}

	public void setFocus() {
		// With no search shown, the focus goes to the page book.
		if (current >= 0)
			views.get(current).getTree().setFocus();
		else
			pageBook.setFocus();
	}

	/**
	 * Shows a new search (its result set) on a page of its own, the current one.
	 * @param visualFormat whether the lines are shown in visual (bidi) order
	 */
	public void addSearchResult(IAdaptable resultSet, boolean visualFormat) {
		IHostSearchResultSet set = (IHostSearchResultSet) resultSet;
		Tree tree = new Tree(pageBook, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		MvsSystemSearchTableView view = new MvsSystemSearchTableView(tree, set, null, visualFormat);
		view.setInput(set);
		// each page's context menu takes the menu contributions to this view (its selection is the page's)
		MenuManager menu = new MenuManager();
		menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		tree.setMenu(menu.createContextMenu(tree));
		// The page's table is the selection provider for this menu's contributions.
		getSite().registerContextMenu(menu, view);
		resultSets.add(set);
		views.add(view);
		// The new search is the last entry, and it becomes the page shown.
		showSearchResult(views.size() - 1);
	}

	/** The search shown, or null. */
	public IHostSearchResultSet getCurrentResultSet() {
		return current < 0 ? null : resultSets.get(current);
	}

	/** The table of the search shown, or null. */
	public MvsSystemSearchTableView getCurrentView() {
		return current < 0 ? null : views.get(current);
	}

	/** The viewer of the search shown (the user menus' selection provider), or null. */
	public MvsSystemSearchTableView getCurrentViewer() {
		return getCurrentView();
	}

	/** Shows the search of the history at the index. */
	public void showSearchResult(int index) {
		// An index outside the history is ignored.
		if (index < 0 || index >= views.size())
			return;
		current = index;
		MvsSystemSearchTableView view = views.get(index);
		pageBook.showPage(view.getTree());
		// The workbench selection follows the page shown.
		getSite().setSelectionProvider(view);
		setContentDescription(getName(resultSets.get(index)));
		updateActions();
	}

	/** Removes the selected data sets, members and lines from the search shown. */
	public void deleteSelected() {
		MvsSystemSearchTableView view = getCurrentView();
		if (view == null)
			return;
		IStructuredSelection selection = view.getStructuredSelection();
		for (Iterator<?> it = selection.iterator(); it.hasNext();)
			view.removeResult(resultSets.get(current), it.next());
		view.refresh();
	}

	/** Removes the search shown from the view; the one before it (or none) is shown. */
	public void deleteCurrentPage() {
		if (current >= 0)
			deletePage(current);
	}

	/** Removes every search from the view. */
	public void deleteAllPages() {
		// Goes backwards so the indexes of the pages still to remove stay valid.
		for (int i = views.size() - 1; i >= 0; i--)
			deletePage(i);
	}

	/** Removes the searches of a subsystem, e.g. when its connection is deleted. */
	public void deleteSubSystemPages(MVSFileSubSystem subSystem) {
		// Goes backwards so removing one page does not shift the ones still to check.
		for (int i = resultSets.size() - 1; i >= 0; i--)
			if (belongsTo(resultSets.get(i), subSystem))
				deletePage(i);
	}

	/**
	 * A search that ended (150), or results to show that came while the view did not show them (82): the page of its
	 * result set shows them.
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		Object source = event.getSource();
		IHostSearchResultSet set = source instanceof IHostSearchResultConfiguration
				? ((IHostSearchResultConfiguration) source).getParentResultSet()
				: source instanceof IHostSearchResultSet ? (IHostSearchResultSet) source : null;
		int index = resultSets.indexOf(set);
		// Result sets not in this view give -1. Those sets, and any other event type, are ignored.
		if (index < 0 || (event.getType() != 150 && event.getType() != 82))
			return;
		// Type 82 is acted on only while the set is flagged. Clearing the flag below means each
		// flag is acted on once.
		if (event.getType() == 82 && !(set instanceof MvsSystemSearchResultSet && ((MvsSystemSearchResultSet) set).isNeedUpdateLater()))
			return;
		if (set instanceof MvsSystemSearchResultSet)
			((MvsSystemSearchResultSet) set).setNeedUpdateLater(false);
		MvsSystemSearchTableView view = views.get(index);
		if (!view.getTree().isDisposed())
			view.systemResourceChanged(event);
		// Only the page shown updates its description, with the new match count.
		if (index == current)
			setContentDescription(getName(set));
	}

	private void deletePage(int index) {
		// The page's tree is disposed, and both lists lose the same index.
		views.remove(index).getTree().dispose();
		resultSets.remove(index);
		if (views.isEmpty()) {
			current = -1;
			pageBook.showPage(emptyPage);
			setContentDescription(""); //$NON-NLS-1$
			updateActions();
		} else
			showSearchResult(index > 0 ? index - 1 : 0);
	}

	/** Tool bar actions follow the pages; the view menu lists the history. */
	private void updateActions() {
		// The remove actions need a page shown. Clear history needs any page.
		removeSelectedAction.setEnabled(current >= 0);
		removeAllAction.setEnabled(current >= 0);
		clearHistoryAction.setEnabled(!views.isEmpty());
		IMenuManager menu = getViewSite().getActionBars().getMenuManager();
		// The history menu is rebuilt on every change, so entry i always shows page i.
		menu.removeAll();
		for (int i = 0; i < resultSets.size(); i++)
			menu.add(new MvsSystemSearchHistoryAction(getName(resultSets.get(i)), null, this, i));
		menu.add(clearHistoryAction);
		getViewSite().getActionBars().updateActionBars();
	}

	private static String getName(IHostSearchResultSet set) {
		String name = set instanceof MvsSystemSearchResultSet ? ((MvsSystemSearchResultSet) set).getName() : null;
		int results = set.getAllResults().length;
		// For example, "name - 3 matches", or just "1 match" when there is no name.
		return (name == null || name.length() == 0 ? "" : name + " - ") + results //$NON-NLS-1$ //$NON-NLS-2$
				+ (results == 1 ? " match" : " matches"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static boolean belongsTo(IHostSearchResultSet set, MVSFileSubSystem subSystem) {
		for (Iterator<?> it = set.getSearchConfigurations(); it.hasNext();) {
			Object target = ((IHostSearchResultConfiguration) it.next()).getSearchTarget();
			// Only Vector targets are looked at. A set belongs to the subsystem when any target is
			// the subsystem itself or one of its resources.
			if (target instanceof Vector)
				for (Object o : (Vector<?>) target)
					if (o == subSystem || o instanceof MVSFileResource && ((MVSFileResource) o).getSubSystem() == subSystem)
						return true;
		}
		return false;
	}
}
