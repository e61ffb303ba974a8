/*
 * Lets the user edit one criteria entry of a layout as a tree of AND and OR groups whose leaves
 * are criteria lines, each tied to a layout symbol. When the dialog area is built, the criteria's
 * lines are read from highest sequence number down and turned into a tree, with parenthesised runs
 * becoming nested branches and lines without an operator appended to the root. The tree viewer's
 * selection drives the side controls through controlUpdater, while buttonPressListener,
 * modListener and updateLeaf write edits straight into the leaf copies. On OK the tree is tidied,
 * flattened back into sequenced lines with connectors and parentheses, and swapped into the layout
 * in place of the old criteria. The template editor then validates it, and a failed validation
 * puts the old criteria back and keeps the dialog open.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.ConnType1;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.LparenType1;
import com.ibm.ftt.dataeditor.model.template.OperType;
import com.ibm.ftt.dataeditor.model.template.RparenType1;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.impl.TemplateFactoryImpl;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.BylineContentProvider;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.LogicalTreeBranch;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.LogicalTreeLeaf;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.LogicalTreeNode;
import com.ibm.ftt.dataeditor.ui.dialogs.template.internal.LogicalTreeRoot;
import com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditor;

import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A dialog that allows the user to modify the criteria of
 * a given layout.
 */
public class CriteriaEditDialog extends TrayDialog {
	/**
	 * Layout whose criteria list is edited; its symbols fill symbolMap and it receives the rebuilt
	 * criteria in performFinish.
	 */
	protected Layouttype layout;
	/**
	 * Criteria entry being replaced; its lines seed the tree, and it is put back in the layout's
	 * list when validation fails.
	 */
	protected Criteriatype criteria;

	protected TreeViewer logicTreeViewer;
	/**
	 * Layout symbols keyed by their ref number, which is the value stored in each line's sym; used
	 * for names, array dimensions and seeding empty criteria.
	 */
	protected HashMap<Integer, Symboltype> symbolMap;

	protected Text fieldSelection;
	protected Combo comparitor;
	protected Text value;
	protected Button index;
	protected Text indexText;
	protected Button any;
	protected Button all;
	protected Button clear;
	protected Button duplicate;
	protected Button up, down;
	protected Button and, or;
	protected Button remove;

	/**
	 * Depth-first search from parent for the first leaf whose line has the given sym, descending
	 * into sub-branches before later siblings; returns null when no leaf matches. The remove
	 * handler uses it to tell whether a symbol still has a leaf anywhere under treeRoot.
	 */
	protected LogicalTreeLeaf<Bylinetype> findLeaf(LogicalTreeBranch<Bylinetype> parent, int sym) {
		for (LogicalTreeNode node : parent.getChildren()) {
			if (node instanceof LogicalTreeBranch<?>) {
				LogicalTreeLeaf<Bylinetype> res = findLeaf((LogicalTreeBranch<Bylinetype>) node, sym);
				if (res != null)
					return res;
			} else if (node instanceof LogicalTreeLeaf<?>) {
				Bylinetype byline = ((LogicalTreeLeaf<Bylinetype>) node).getLeaf();
				if (byline.getSym() == sym)
					return (LogicalTreeLeaf<Bylinetype>) node;
			}
		}

		return null;
	}

	/**
	 * Counts every leaf under parent, at any depth, whose line has the given sym; controlUpdater
	 * enables Remove only when the count for treeRoot exceeds 1, so each symbol keeps at least one
	 * leaf.
	 */
	protected int findLeafCount(LogicalTreeBranch<Bylinetype> parent, int sym) {
		int count = 0;
		for (LogicalTreeNode node : parent.getChildren()) {
			if (node instanceof LogicalTreeBranch<?>) {
				count += findLeafCount((LogicalTreeBranch<Bylinetype>) node, sym);
			} else if (node instanceof LogicalTreeLeaf<?>) {
				Bylinetype byline = ((LogicalTreeLeaf<Bylinetype>) node).getLeaf();
				if (byline.getSym() == sym)
					count++;
			}
		}

		return count;
	}

	/**
	 * Shared handler for every push and radio button and for the operator combo; it tells the
	 * sources apart by identity and acts on the first element of the tree selection.
	 */
	SelectionListener buttonPressListener = new SelectionListener() {
		public void widgetDefaultSelected(SelectionEvent se) {
			// Default selection is treated like a normal selection.
			widgetSelected(se);
		}

		public void widgetSelected(SelectionEvent se) {
			// The three index radios only toggle whether indexText can be edited and then rewrite
			// the selected leaf's value; none of the later branches match these sources.
			if (se.getSource() == all || se.getSource() == any || se.getSource() == index) {
				if (index.getSelection())
					indexText.setEnabled(true);
				else
					indexText.setEnabled(false);
				updateLeaf();
			}

			ISelection sel = logicTreeViewer.getSelection();
			if (sel instanceof IStructuredSelection) {
				IStructuredSelection ssel = (IStructuredSelection) sel;

				if (se.getSource() == clear) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeLeaf<?>) {
						Bylinetype child = (Bylinetype) ((LogicalTreeLeaf<?>) obj).getLeaf();
						// Clearing keeps the leaf in the tree but drops its operator and empties
						// its value, so it becomes a line without an operator when the criteria is
						// rebuilt.
						child.unsetOper();
						child.setByval("");
						logicTreeViewer.refresh(obj, true);
						// Reapplying the same selection fires the viewer's selection event again,
						// so controlUpdater reloads the side controls with the cleared values.
						logicTreeViewer.setSelection(ssel, true);
					}
				} else if (se.getSource() == duplicate) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeLeaf<?>) {
						Bylinetype child = (Bylinetype) ((LogicalTreeLeaf<?>) obj).getLeaf();
						LogicalTreeBranch<Bylinetype> parent = ((LogicalTreeLeaf<Bylinetype>) obj).getParent();
						// The copy takes only value, operator and symbol; connector, parentheses
						// and sequence are recomputed from the tree when OK is pressed.
						Bylinetype dup = TemplateFactoryImpl.init().createBylinetype();
						dup.setByval(child.getByval());
						if (child.isSetOper())
							dup.setOper(child.getOper());
						dup.setSym(child.getSym());
						// The copy is inserted relative to the original leaf inside the same
						// parent branch.
						parent.addLeafFrom(dup, (LogicalTreeLeaf<Bylinetype>) obj, false);
						logicTreeViewer.refresh(true);
					}
				} else if (se.getSource() == up || se.getSource() == down) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeNode<?>) {
						LogicalTreeNode<Bylinetype> node = (LogicalTreeNode<Bylinetype>) obj;
						// Up and down act through the node's parent branch, via its moveUp and
						// moveDown.
						LogicalTreeBranch<Bylinetype> parent = node.getParent();
						if (se.getSource() == up)
							parent.moveUp(node);
						else
							parent.moveDown(node);
						logicTreeViewer.refresh(false);
					}
				} else if (se.getSource() == remove) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeLeaf<?>) {
						LogicalTreeLeaf<Bylinetype> leaf = (LogicalTreeLeaf<Bylinetype>) obj;
						LogicalTreeBranch<Bylinetype> parent = leaf.getParent();
						parent.remove(leaf);
						logicTreeViewer.refresh(parent, false);
						// After removal the whole tree is searched; if no leaf with this symbol
						// remains, the same line object is cleared and re-added at the end of the
						// root, so every symbol that had a leaf stays represented.
						LogicalTreeLeaf<Bylinetype> otherLeaf = findLeaf(treeRoot, leaf.getLeaf().getSym());
						if (otherLeaf == null) {
							// it was the only leaf for this symbol, so keep it as an empty entry
							leaf.getLeaf().unsetOper();
							leaf.getLeaf().setByval(""); // clear the entry, not just null it out
							treeRoot.addLeaf(leaf.getLeaf(), false);
							logicTreeViewer.refresh(treeRoot, false);
						}
					} else if (obj instanceof LogicalTreeBranch<?>) {
						LogicalTreeBranch<Bylinetype> branch = (LogicalTreeBranch<Bylinetype>) obj;
						LogicalTreeBranch<Bylinetype> parent = branch.getParent();
						// Removing a branch keeps its contents: each child is handed to the
						// branch's moveUp, then the emptied branch is dropped from its parent.
						for (LogicalTreeNode node : branch.getChildren())
							branch.moveUp(node);
						parent.remove(branch);
						logicTreeViewer.refresh(parent, false);
					}
				} else if (se.getSource() == and || se.getSource() == or) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeNode<?>) {
						LogicalTreeNode<Bylinetype> node = (LogicalTreeNode<Bylinetype>) obj;
						LogicalTreeBranch<Bylinetype> parent = node.getParent();
						// Type code 2 builds an OR group and 1 an AND group, following the codes
						// of lineToBranch; the group is created from the first selected node.
						parent.addBranchFrom(se.getSource() == or ? 2 : 1, node,
								true);
						// Other selected nodes still directly under the original parent are then
						// passed to the parent's moveUp; controlUpdater only enables these buttons
						// when all selected nodes share one parent.
						for (Object child : ssel.toArray())
							if (child instanceof LogicalTreeNode<?>
									&& ((LogicalTreeNode<Bylinetype>) child).getParent() == parent)
								parent.moveUp((LogicalTreeNode<Bylinetype>) child);
						logicTreeViewer.refresh(parent, false);
					}
				} else if (se.getSource() == comparitor) {
					Object obj = ssel.getFirstElement();
					if (obj instanceof LogicalTreeLeaf) {
						Bylinetype line = (Bylinetype) ((LogicalTreeLeaf) obj).getLeaf();
						// Combo entry 0 is the blank item added before the operator literals, so
						// it clears the operator; entry n maps to OperType.get(n - 1), e.g. entry
						// 1 gives OperType.get(0).
						if (comparitor.getSelectionIndex() == 0)
							line.unsetOper();
						else
							line.setOper(OperType.get(comparitor.getSelectionIndex() - 1));
						logicTreeViewer.refresh(obj, true);
					}
				}
			}
		}
	};

	/**
	 * Keeps the side controls in step with the tree selection, in three cases: more than one node,
	 * exactly one node, and nothing selected.
	 */
	ISelectionChangedListener controlUpdater = new ISelectionChangedListener() {
		// Buttons are both disabled and grayed, and enable undoes both.
		protected void disable(Button button) {
			button.setEnabled(false);
			button.setGrayed(true);
		}

		protected void enable(Button button) {
			button.setEnabled(true);
			button.setGrayed(false);
		}

		public void selectionChanged(SelectionChangedEvent sce) {
			ISelection sel = sce.getSelection();
			if (sel instanceof IStructuredSelection) {
				IStructuredSelection ssel = (IStructuredSelection) sel;
				// With several nodes selected only AND and OR can apply, and only when every
				// selected node has the same parent, found by comparing each node's parent with
				// the first one's.
				if (ssel.size() > 1) {
					fieldSelection.setText("");
					fieldSelection.setEnabled(false);
					comparitor.setText("");
					comparitor.setEnabled(false);
					value.setText("");
					value.setEnabled(false);

					disable(clear);
					disable(up);
					disable(down);
					disable(remove);
					disable(duplicate);

					arrayGroup.setVisible(false);
					all.setSelection(false);
					any.setSelection(false);
					index.setSelection(false);
					indexText.setEnabled(false);
					indexText.setText("");

					boolean sameParent = true;
					LogicalTreeBranch parent = null;
					for (Object obj : ssel.toArray()) {
						if (obj instanceof LogicalTreeNode<?>) {
							if (parent == null)
								parent = ((LogicalTreeNode) obj).getParent();
							else if (parent != ((LogicalTreeNode) obj).getParent()) {
								sameParent = false;
								break;
							}
						}
					}

					if (sameParent) {
						enable(and);
						enable(or);
					} else {
						disable(and);
						disable(or);
					}
				} else if (ssel.size() == 1) {
					// check the type of elm
					Object obj = ssel.getFirstElement();
					// A branch has no field or value, so only Remove and the up, down, AND and OR
					// buttons enabled below apply.
					if (obj instanceof LogicalTreeBranch<?>) {
						fieldSelection.setText("");
						fieldSelection.setEnabled(false);
						comparitor.setText("");
						comparitor.setEnabled(false);
						value.setText("");
						value.setEnabled(false);

						disable(clear);
						disable(duplicate);
						enable(remove);

						arrayGroup.setVisible(false);
						all.setSelection(false);
						any.setSelection(false);
						index.setSelection(false);
						indexText.setEnabled(false);
						indexText.setText("");
					} else if (obj instanceof LogicalTreeLeaf<?>) {
						Bylinetype line = ((LogicalTreeLeaf<Bylinetype>) obj).getLeaf();
						// The field, operator and value controls are filled from the leaf's line;
						// the operator combo shows blank when no operator is set.
						fieldSelection.setText(symbolMap.get(line.getSym()).getName());
						fieldSelection.setEnabled(true);
						comparitor.setText(line.isSetOper() ? line.getOper().getLiteral() : "");
						comparitor.setEnabled(true);
						enable(clear);
						enable(duplicate);

						if (findLeafCount(treeRoot, line.getSym()) > 1)
							enable(remove);
						else
							disable(remove);

						// A symbol whose dim is null or empty is a plain field: the index group is
						// hidden and the value text holds the whole stored value.
						if (symbolMap.get(line.getSym()).getDim() == null
								|| symbolMap.get(line.getSym()).getDim().length() == 0) {
							arrayGroup.setVisible(false);
							all.setSelection(false);
							any.setSelection(false);
							index.setSelection(false);
							indexText.setEnabled(false);
							indexText.setText("");

							// Setting the text fires modListener and so updateLeaf, which writes
							// it straight back; an empty stored value is stored again as null.
							value.setText(line.getByval() == null ? "" : line.getByval());
							value.setEnabled(true);
						} else {
							arrayGroup.setVisible(true);
							all.setSelection(false);
							any.setSelection(false);
							index.setSelection(false);
							indexText.setEnabled(false);
							indexText.setText("");

							// For array symbols the stored value carries an index prefix that
							// BylineContentProvider splits off; ALL and ANY, trimmed and in any
							// case, select their radio, and any other non-empty index selects the
							// index radio and goes into indexText.
							String indexStr = BylineContentProvider.getIndexFor(line.getByval());
							String valueStr = BylineContentProvider.getValWithoutIndex(line.getByval());

							if (indexStr != null && indexStr.length() != 0) {
								if (indexStr.trim().equalsIgnoreCase("ALL"))
									all.setSelection(true);
								else if (indexStr.trim().equalsIgnoreCase("ANY"))
									any.setSelection(true);
								else {
									index.setSelection(true);
									indexText.setEnabled(true);
									indexText.setText(indexStr);
								}
							}
							value.setText(valueStr == null ? "" : valueStr);
							value.setEnabled(true);
						}
					}
					// Reached for any single selection, leaf or branch.
					enable(up);
					enable(down);
					enable(and);
					enable(or);
				} else {
					// Empty selection, also forced at the end of createDialogArea, disables every
					// editing control.
					fieldSelection.setText("");
					fieldSelection.setEnabled(false);
					comparitor.setText("");
					comparitor.setEnabled(false);
					value.setText("");
					value.setEnabled(false);

					disable(clear);
					disable(up);
					disable(down);
					disable(remove);
					disable(and);
					disable(or);
					disable(duplicate);

					arrayGroup.setVisible(false);
				}
			}
		}
	};

	/**
	 * Writes the side controls back into the selected leaf's value; does nothing unless exactly
	 * one leaf is selected.
	 */
	protected void updateLeaf() {
		if (((IStructuredSelection) logicTreeViewer.getSelection()).size() == 1) {
			Object elm = ((IStructuredSelection) logicTreeViewer.getSelection()).getFirstElement();
			if (elm instanceof LogicalTreeLeaf<?>) {
				Bylinetype line = ((LogicalTreeLeaf<Bylinetype>) elm).getLeaf();
				Symboltype sym = symbolMap.get(line.getSym());
				// The plain value path is taken for unknown or non-array symbols, or when no index
				// radio is on: an empty text stores null rather than an empty string.
				if (sym == null || sym.getDim() == null || sym.getDim().length() <= 0
						|| (!any.getSelection() && !all.getSelection() && !index.getSelection())) {
					if (value.getText().length() > 0)
						line.setByval(value.getText());
					else
						line.setByval(null);
				} else {
					// On the array path the prefix is (ANY), (ALL) or the index text in
					// parentheses, e.g. index 2,3 and value X give (2,3)X; with the index radio on
					// and indexText empty, just the value is stored.
					String str = "";
					if (any.getSelection())
						str = str + "(ANY)";
					else if (all.getSelection())
						str = str + "(ALL)";
					else if (indexText.getText().length() > 0)
						str = str + "(" + indexText.getText() + ")";
					line.setByval(str + value.getText());
				}
				logicTreeViewer.refresh(elm, true);
			}
		}
	}

	/**
	 * Value edits always update the leaf; indexText edits do so only while the index radio is on,
	 * so clearing indexText programmatically while ANY or ALL is chosen leaves the leaf alone.
	 */
	ModifyListener modListener = new ModifyListener() {
		public void modifyText(ModifyEvent arg0) {
			if (arg0.getSource() == value || (index.getSelection() && arg0.getSource() == indexText))
				updateLeaf();
		}
	};

	/**
	 * Root of the tree being edited, built by createTreeRoot during createDialogArea and read by
	 * the handlers and performFinish.
	 */
	LogicalTreeRoot<Bylinetype> treeRoot;

	/**
	 * Editor that validates the whole layout in performFinish.
	 */
	protected ITemplateEditor templateEditor;

	// branch types: 1 = AND, 2 = OR
	protected int lineToBranch(Bylinetype line) {
		// Any connector other than OR, including none, maps to AND.
		if (line.getConn() == ConnType1.OR)
			return 2;
		return 1;
	}

	/**
	 * True only when the branch and the connector are both AND or both OR; a null connector never
	 * matches.
	 */
	protected boolean sameType(LogicalTreeBranch<Bylinetype> branch, ConnType1 connType) {
		if ((branch.getType() == LogicalTreeBranch.AND && connType == ConnType1.AND)
				|| (branch.getType() == LogicalTreeBranch.OR && connType == ConnType1.OR))
			return true;
		return false;
	}

	/**
	 * A line opens a group when only its left parenthesis is set to the literal with value 0; a
	 * line with both set counts as neither opening nor closing.
	 */
	protected boolean justLParen(Bylinetype line) {
		boolean leftOn = line.isSetLparen() && line.getLparen().getValue() == 0;
		boolean rightOn = line.isSetRparen() && line.getRparen().getValue() == 0;
		if (leftOn && !rightOn)
			return true;
		return false;
	}

	/**
	 * Mirror of justLParen, with only the right parenthesis set. Lines are read from highest
	 * sequence down, so a closing line is met first and starts a parenthesised sub-branch.
	 */
	protected boolean justRParen(Bylinetype line) {
		boolean leftOn = line.isSetLparen() && line.getLparen().getValue() == 0;
		boolean rightOn = line.isSetRparen() && line.getRparen().getValue() == 0;
		if (!leftOn && rightOn)
			return true;
		return false;
	}

	/**
	 * Adds at the front by default; lines arrive in descending sequence, so adding each at the
	 * front leaves them in ascending order.
	 */
	protected LogicalTreeLeaf<Bylinetype> dupAddLeaf(LogicalTreeBranch<Bylinetype> parent, Bylinetype leaf) {
		return dupAddLeaf(parent, leaf, true);
	}

	protected LogicalTreeLeaf<Bylinetype> dupAddLeaf(LogicalTreeBranch<Bylinetype> parent, Bylinetype leaf, boolean first) {
		// The tree holds copies carrying only value, operator and symbol, so edits never touch the
		// lines of the original criteria.
		Bylinetype dup = TemplateFactoryImpl.init().createBylinetype();
		dup.setByval(leaf.getByval());
		if (leaf.isSetOper())
			dup.setOper(leaf.getOper());
		dup.setSym(leaf.getSym());
		return parent.addLeaf(dup, first);
	}

	/**
	 * Returns the criteria's lines ordered by seq from highest to lowest.
	 */
	protected Iterator<Bylinetype> getSortedBylines() {
		EList<Bylinetype> lines = criteria.getByline();

		// no bylines yet: create one for each symbol
		if (lines.isEmpty()) {
			TemplateFactory factory = TemplateFactoryImpl.init();
			int i = 1;
			TemplateType template = null;
			boolean dynamic = false;
			// For a DYNAMIC template, symbols with lvl 1 get no seeded line; seeded lines are
			// numbered from 1 in symbolMap's iteration order and are added to the passed
			// criteria's own list, so it keeps them even if the dialog is cancelled.
			if (layout.eContainer() instanceof TemplateType) {
				template = (TemplateType) layout.eContainer();
				if (template.getType().equals("DYNAMIC"))
					dynamic = true;
			}
			for (Symboltype st : symbolMap.values()) {
				if (dynamic && st.getLvl() == 1)
					continue;
				Bylinetype line = factory.createBylinetype();
				line.setSeq(i++);
				line.setSym(st.getRef());
				lines.add(line);
			}
		}

		// The comparator reverses seq order, e.g. seqs 1, 2, 3 iterate as 3, 2, 1; lines with
		// equal seq compare as equal, so the set keeps only one of them.
		TreeSet<Bylinetype> sortedLines = new TreeSet<Bylinetype>(new Comparator<Bylinetype>() {
			public int compare(Bylinetype o1, Bylinetype o2) {
				return (o1.getSeq() < o2.getSeq() ? 1 : (o1.getSeq() > o2.getSeq() ? -1 : 0));
			}
		});
		sortedLines.addAll(lines);

		return sortedLines.iterator();
	}

	/**
	 * Criteria elements without an operator (non-operative parts of the criteria),
	 * kept so that they can be added back to the end of the tree.
	 */
	protected Stack<Bylinetype> empty = null;

	/**
	 * Builds the tree in one pass over the descending lines. Lines without an operator are set
	 * aside in empty; a closing-paren line hands the remaining input to createParenSubBranch; any
	 * other line joins, starts or regroups the current branch by its connector. At the end the
	 * tree is tidied and the set-aside lines are appended to the root.
	 */
	protected LogicalTreeRoot<Bylinetype> createTreeRootHelper(Iterator<Bylinetype> sortedItr) {
		LogicalTreeRoot<Bylinetype> treeRoot = new LogicalTreeRoot<Bylinetype>();
		LogicalTreeBranch<Bylinetype> curBranch = treeRoot;
		empty = new Stack<Bylinetype>();
		while (sortedItr.hasNext()) {
			Bylinetype line = sortedItr.next();
			if (!line.isSetOper()) {
				empty.push(line);
				continue;
			}
			if (justRParen(line))// new branch
			{
				// The sub-branch call consumes lines up to the matching opening line and returns
				// the branch where building continues.
				curBranch = createParenSubBranch(line, sortedItr, curBranch);
			} else if (curBranch == treeRoot) {
				// At root level each operative line first gets a branch of its own connector type,
				// so this loop never adds leaves directly to the root.
				if (line.getConn() == ConnType1.AND)
					curBranch = curBranch.addBranch(LogicalTreeBranch.AND);
				else
					curBranch = curBranch.addBranch(LogicalTreeBranch.OR);
				dupAddLeaf(curBranch, line);
			} else if (sameType(curBranch, line.getConn()))// same
															// branch
			{
				dupAddLeaf(curBranch, line);
			} else if (line.getConn() == ConnType1.OR) {
				dupAddLeaf(curBranch, line);
				curBranch.getParent().addBranch(LogicalTreeBranch.OR);
				curBranch.getParent().moveUp(curBranch);
				curBranch = curBranch.getParent();
			} else {
				// An AND line under an OR branch opens a nested AND branch that holds the line.
				curBranch = curBranch.addBranch(LogicalTreeBranch.AND);
				dupAddLeaf(curBranch, line);
			}
		}

		// Tidying runs before the operator-less lines are appended, so those leaves stay direct
		// children of the root.
		cleanUpTreePass(treeRoot);

		// The stack pops lowest seq first, since it was filled from highest seq down; each is
		// added at the end, so they keep ascending order.
		while (!empty.empty())
			dupAddLeaf(treeRoot, empty.pop(), false); // false adds the leaves to the end

		return treeRoot;
	}

	/**
	 * Reads one parenthesised run into a detached branch, with no parent, of the closing line's
	 * connector type, recursing for nested closing lines, until the matching opening line. It then
	 * attaches the run to parentBranch, wrapping or nesting it when the types differ, and returns
	 * the branch the caller should keep building on. Lines it reads, including operator-less ones
	 * pushed onto empty, are consumed from the shared iterator.
	 */
	private LogicalTreeBranch<Bylinetype> createParenSubBranch(Bylinetype line, Iterator<Bylinetype> sortedItr,
			LogicalTreeBranch<Bylinetype> parentBranch) {
		LogicalTreeBranch<Bylinetype> curBranch = new LogicalTreeBranch<Bylinetype>(null, lineToBranch(line));
		dupAddLeaf(curBranch, line);
		while (sortedItr.hasNext()) {
			line = sortedItr.next();
			if (!line.isSetOper()) {
				empty.push(line);
				continue;
			}
			if (justLParen(line)) {
				dupAddLeaf(curBranch, line);
				// After the opening line, climb to the top of the detached branch chain so the
				// whole run is attached below.
				while (curBranch.getParent() != null)
					curBranch = curBranch.getParent();
				break;
			} else if (justRParen(line)) {
				curBranch = createParenSubBranch(line, sortedItr, curBranch);
			} else if (sameType(curBranch, line.getConn()))// same
															// branch
			{
				dupAddLeaf(curBranch, line);
			} else if (line.getConn() == ConnType1.OR) {
				dupAddLeaf(curBranch, line);
				// While detached there is no parent to reshape, so a fresh OR branch wraps the
				// current one and becomes the current branch.
				if (curBranch.getParent() == null) {
					LogicalTreeBranch<Bylinetype> tempBranch = new LogicalTreeBranch<Bylinetype>(null, LogicalTreeBranch.OR);
					tempBranch.addFirst(curBranch);
					curBranch = tempBranch;
				} else {
					curBranch.getParent().addBranch(LogicalTreeBranch.OR);
					curBranch.getParent().moveUp(curBranch);
					curBranch = curBranch.getParent();
				}
			} else {
				curBranch = curBranch.addBranch(LogicalTreeBranch.AND);
				dupAddLeaf(curBranch, line);
			}
		}

		// line now holds the last line read, normally the opening line, and its connector picks
		// how the run joins parentBranch: under a new branch at root level, directly when the
		// types match, otherwise through a wrapping or nested branch.
		if (parentBranch instanceof LogicalTreeRoot<?>) {
			parentBranch = parentBranch.addBranch(lineToBranch(line));
			parentBranch.addFirst(curBranch);
			return parentBranch;
		} else if (parentBranch.getType() == lineToBranch(line)) {
			parentBranch.addFirst(curBranch);
			return parentBranch;
		} else if (parentBranch.getParent() == null)
		{
			// parentBranch is itself detached here, inside an outer run, so an OR connector wraps
			// it in a new detached branch that is returned.
			if (line.getConn() == ConnType1.OR) {
				parentBranch.addFirst(curBranch);
				LogicalTreeBranch<Bylinetype> tempBranch = new LogicalTreeBranch<Bylinetype>(null, lineToBranch(line));
				tempBranch.addFirst(parentBranch);
				return tempBranch;
			} else {
				parentBranch = parentBranch.addBranch(lineToBranch(line));
				parentBranch.addFirst(curBranch);
				return parentBranch;
			}
		} else {
			// For an attached parent of the other type, an OR connector regroups through the
			// grandparent as in the main loop, while an AND connector nests a new AND branch.
			if (line.getConn() == ConnType1.OR) {
				parentBranch.addFirst(curBranch);
				parentBranch.getParent().addBranch(LogicalTreeBranch.OR);
				parentBranch.getParent().moveUp(parentBranch);
				return parentBranch.getParent();
			} else {
				parentBranch = parentBranch.addBranch(LogicalTreeBranch.AND);
				parentBranch.addFirst(curBranch);
				return parentBranch;
			}
		}
	}

	/**
	 * Must run after the symbol map exists and before the viewer gets its input; it also resets
	 * the empty stack.
	 */
	protected void createTreeRoot() {
		Iterator<Bylinetype> sortedItr = getSortedBylines();
		treeRoot = createTreeRootHelper(sortedItr);
	}

	public CriteriaEditDialog(ITemplateEditor templateEditor, Shell parentShell, Layouttype currentLayout,
			Criteriatype criteria) {
		super(parentShell);
		this.layout = currentLayout;

		this.criteria = criteria;

		// The symbol map is built here, before any control, because the content provider and the
		// seeding in getSortedBylines read it.
		symbolMap = new HashMap<Integer, Symboltype>();
		for (Symboltype symbol : layout.getSymbol()) {
			symbolMap.put(symbol.getRef(), symbol);
		}

		setHelpAvailable(false);

		this.templateEditor = templateEditor;

		// Modal, resizable dialog with title and close box.
		setShellStyle(SWT.RESIZE | SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(UiPlugin.getString("CriteriaEditDialog.title")); //$NON-NLS-1$
		// Attaches the context help id to the shell.
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(newShell, "com.ibm.fmi.cshelp.criteria_builder");
	}

	/**
	 * Hook for an extra area spanning both columns above the tree; by default the spare composite
	 * is disposed so it takes no room.
	 */
	protected void createDialogControlArea(Composite composite) {
		composite.dispose();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));
		Composite dialogControlArea = new Composite(composite, SWT.NONE);
		dialogControlArea.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));

		createDialogControlArea(dialogControlArea);

		GridData gd;

		logicTreeViewer = new TreeViewer(composite);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		logicTreeViewer.getTree().setLayoutData(gd);

		BylineContentProvider contentProvider = new BylineContentProvider(symbolMap);
		logicTreeViewer.setContentProvider(contentProvider);
		logicTreeViewer.setLabelProvider(contentProvider);

		// The tree is built only now, so treeRoot is null until the dialog area is created.
		createTreeRoot();

		logicTreeViewer.setInput(treeRoot);
		logicTreeViewer.refresh();
		logicTreeViewer.expandAll();

		Composite verticalControls = new Composite(composite, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, false, true);
		verticalControls.setLayoutData(gd);
		verticalControls.setLayout(new GridLayout(1, false));

		fieldGroup = new Group(verticalControls, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		fieldGroup.setLayoutData(gd);
		fieldGroup.setLayout(new GridLayout(2, false));

		fieldGroup.setText(UiPlugin.getString("CriteriaBuilderWizardPage.Field")); //$NON-NLS-1$
		fieldSelection = new Text(fieldGroup, SWT.SINGLE | SWT.READ_ONLY);
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 50;

		// Size the field text to fit the longest symbol name, then
		// reset its content.
		for (Symboltype sym : symbolMap.values()) {
			fieldSelection.setText(sym.getName());
			int xSize = fieldSelection.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			// The width is at least 50 and otherwise fits the widest symbol name.
			gd.widthHint = Math.max(xSize, gd.widthHint);
		}
		fieldSelection.setText("");

		fieldSelection.setLayoutData(gd);

		comparitor = new Combo(fieldGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		comparitor.add("");
		// OperType.get returns null past the last literal, which ends the loop; combo entries are
		// therefore offset by one from OperType values, as the handler expects.
		for (int i = 0; OperType.get(i) != null; i++)
			comparitor.add(OperType.get(i).getLiteral());
		comparitor.addSelectionListener(buttonPressListener);

		value = new Text(fieldGroup, SWT.BORDER | SWT.SINGLE);
		value.addModifyListener(modListener);
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd.horizontalSpan = 2;
		value.setLayoutData(gd);

		arrayGroup = new Group(verticalControls, SWT.NONE);
		arrayGroup.setText(UiPlugin.getString("CriteriaEditDialog.group.index"));
		gd = new GridData();
		gd.horizontalSpan = 2;
		arrayGroup.setLayoutData(gd);
		arrayGroup.setLayout(new GridLayout(2, false));

		any = new Button(arrayGroup, SWT.RADIO);
		any.setText("ANY");
		any.setToolTipText(UiPlugin.getString("CriteriaEditDialog.button.ANY.tooltip"));
		any.addSelectionListener(buttonPressListener);

		all = new Button(arrayGroup, SWT.RADIO);
		all.setText("ALL");
		all.setToolTipText(UiPlugin.getString("CriteriaEditDialog.button.ALL.tooltip"));
		all.addSelectionListener(buttonPressListener);

		index = new Button(arrayGroup, SWT.RADIO);
		index.setText(UiPlugin.getString("FMI.AllocatePage.index.prompt"));
		index.setToolTipText(UiPlugin.getString("CriteriaEditDialog.button.INDEX.tooltip"));
		index.addSelectionListener(buttonPressListener);

		indexText = new Text(arrayGroup, SWT.BORDER);
		indexText.addModifyListener(modListener);
		indexText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// allow user to only enter digits and commas
				e.text = e.text.toUpperCase();
				String fullStr = e.text;
				if (e.getSource() instanceof Text) {
					String text = ((Text) e.getSource()).getText();
					String before = text.substring(0, e.start);
					String after = new String();
					if (e.end < text.length())
						after = text.substring(e.end);
					fullStr = before + e.text + after;
					// Checks the text as it would read after the edit: groups of digits each
					// followed by at most one comma, e.g. 1,2,3 and 12, pass while ,1 and 1,,2 are
					// rejected; empty text passes.
					if (fullStr.matches("(\\d+,?)*"))
						e.doit = true;
					else
						e.doit = false;
				} else {
					e.doit = true;
				}
			}
		});

		clear = new Button(verticalControls, SWT.PUSH);
		clear.setText(UiPlugin.getString("CriteriaEditDialog.button.clear"));
		clear.addSelectionListener(buttonPressListener);
		gd = new GridData(GridData.BEGINNING, GridData.END, true, true);
		clear.setLayoutData(gd);

		// This row is added to parent, the dialog's outer composite, not the two-column area, so
		// it sits below that area.
		Composite horizontalButtons = new Composite(parent, SWT.NONE);
		gd = new GridData(SWT.NONE, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		horizontalButtons.setLayoutData(gd);
		horizontalButtons.setLayout(new FillLayout());

		up = new Button(horizontalButtons, SWT.PUSH);
		up.setText(UiPlugin.getString("CriteriaEditDialog.button.up"));
		up.addSelectionListener(buttonPressListener);

		down = new Button(horizontalButtons, SWT.PUSH);
		down.setText(UiPlugin.getString("CriteriaEditDialog.button.down"));
		down.addSelectionListener(buttonPressListener);

		and = new Button(horizontalButtons, SWT.PUSH);
		and.setText(UiPlugin.getString("CriteriaEditDialog.button.AND"));
		and.addSelectionListener(buttonPressListener);

		or = new Button(horizontalButtons, SWT.PUSH);
		or.setText(UiPlugin.getString("CriteriaEditDialog.button.OR"));
		or.addSelectionListener(buttonPressListener);

		duplicate = new Button(horizontalButtons, SWT.PUSH);
		duplicate.setText(UiPlugin.getString("CriteriaEditDialog.button.Duplicate"));
		duplicate.addSelectionListener(buttonPressListener);

		remove = new Button(horizontalButtons, SWT.PUSH);
		remove.setText(UiPlugin.getString("CriteriaEditDialog.button.Remove"));
		remove.addSelectionListener(buttonPressListener);

		// The listener is added only after all controls exist, since it touches them; the empty
		// selection then runs it once to disable everything until a node is picked.
		logicTreeViewer.addSelectionChangedListener(controlUpdater);
		logicTreeViewer.setSelection(new StructuredSelection());

		return composite;
	}

	/**
	 * Normalises the tree in place. First any child branch with its parent's type is dissolved
	 * into the parent, restarting the pass when that brings up another branch of the parent's
	 * type. Then empty branches are removed and single-child branches are replaced by their child,
	 * restarting when the promoted child is a branch of the parent's type. Example: OR(OR(a, b),
	 * c) ends with a, b and c directly under the outer OR.
	 */
	protected void cleanUpTreePass(LogicalTreeBranch<Bylinetype> parent) {
		for (LogicalTreeNode node : parent.getChildren()) {// merge child branches
															// of the same type
			if (node instanceof LogicalTreeBranch<?>) {
				if (parent.getType() == ((LogicalTreeBranch<?>) node).getType()) {
					boolean restart = false;
					for (LogicalTreeNode subNode : ((LogicalTreeBranch<Bylinetype>) node).getChildren()) {
						((LogicalTreeBranch<Bylinetype>) node).moveUp(subNode);
						if (!restart && subNode instanceof LogicalTreeBranch<?>
								&& ((LogicalTreeBranch<Bylinetype>) subNode).getType() == parent.getType())
							restart = true;
						// Sub-branches of another type are tidied as they are promoted; once a
						// restart is pending, the rerun on parent covers them.
						if (!restart && subNode instanceof LogicalTreeBranch)
							cleanUpTreePass((LogicalTreeBranch) subNode);
					}
					parent.remove(node);
					if (restart) {
						cleanUpTreePass(parent);
						return;
					}
				} else
					cleanUpTreePass((LogicalTreeBranch) node);
			}
		}

		for (LogicalTreeNode node : parent.getChildren()) {
			if (node instanceof LogicalTreeBranch<?>) {
				LogicalTreeBranch<Bylinetype> branch = (LogicalTreeBranch<Bylinetype>) node;
				if (branch.getChildren().length == 0)
					parent.remove(branch);
				else if (branch.getChildren().length == 1) {
							// single child, just remove that part and
							// promote the child up a layer
					boolean restart = false;
					LogicalTreeNode<Bylinetype> subNode = branch.getChildren()[0];
					if (subNode instanceof LogicalTreeBranch<?> && ((LogicalTreeBranch<Bylinetype>) subNode).getType() == parent.getType())
						restart = true;
					branch.moveUp(subNode);
					parent.remove(branch);
					if (restart) {
						cleanUpTreePass(parent);
						return;
					}
				}
			}
		}
	}

	/**
	 * Writes the leaves under parent into lines in tree order, giving each the next seq from
	 * nextCount and returning the next unused value. Operative leaves after the first take type,
	 * the branch's own connector; the first takes the connector of the branch it joins from
	 * outside and may open a parenthesis. An OR branch closes its parentheses on the last line
	 * written.
	 */
	protected int treeToCriteriaHelper(LogicalTreeBranch<Bylinetype> parent, ConnType1 type, EList<Bylinetype> lines,
			int nextCount, boolean leftParenOnFirst) {
		LogicalTreeNode<Bylinetype> first = null;
		for (LogicalTreeNode node : parent.getChildren()) {
			if (node instanceof LogicalTreeLeaf<?>) {
				Bylinetype line = ((LogicalTreeLeaf<Bylinetype>) node).getLeaf();
				line.unsetConn();
				line.unsetLparen();
				line.unsetRparen();
				line.setSeq(nextCount++);
				lines.add(line);
				if (line.isSetOper()) // lines without an operator are kept but get no connection
				{
					if (first == null) {
						first = (LogicalTreeNode<Bylinetype>) node;
						LogicalTreeBranch<Bylinetype> ancestor = parent;
						// Climb while the branch is the leading child of its parent, stopping
						// below the root; the connector comes from the branch one step above, e.g.
						// the first leaf of the second child of an OR branch gets OR.
						while (!(ancestor.getParent() instanceof LogicalTreeRoot<?>)
								&& ancestor.getParent().getChildren()[0] == ancestor)
							ancestor = ancestor.getParent();
						ancestor = ancestor.getParent();
						line.setConn(ancestor.getType() == LogicalTreeBranch.OR ? ConnType1.OR : ConnType1.AND); // connection
																													// type
						// Enclose in parens if the branch is an OR branch, or
						// if it's an AND branch and the bordering one is an OR
						// branch
						if (parent.getType() == LogicalTreeBranch.OR || leftParenOnFirst)
							line.setLparen(LparenType1.UNDERSCORE);
					} else
						line.setConn(type);
				}
			} else if (node instanceof LogicalTreeBranch<?>) {
				// A branch placed first in an OR branch passes leftParenOnFirst down, so its own
				// first line opens the parenthesis for the OR group.
				if (first == null) {
					first = (LogicalTreeNode<Bylinetype>) node;
					if (parent.getType() == LogicalTreeBranch.OR)
						leftParenOnFirst = true;
				}
				nextCount = treeToCriteriaHelper(((LogicalTreeBranch) node),
						((LogicalTreeBranch) node).getType() == LogicalTreeBranch.OR ? ConnType1.OR : ConnType1.AND, lines,
						nextCount, (first == node && leftParenOnFirst));
			}
		}
		// If first is a leaf and is also the last line written, the group had one line and its
		// parentheses are removed; otherwise the last line written closes the group.
		if (parent.getType() == LogicalTreeBranch.OR) {
			if (first instanceof LogicalTreeLeaf<?>
					&& ((LogicalTreeLeaf<Bylinetype>) first).getLeaf() == lines.get(lines.size() - 1)) {
				Bylinetype line = (Bylinetype) ((LogicalTreeLeaf) first).getLeaf();
				line.unsetLparen();
				line.unsetRparen();
			} else
				lines.get(lines.size() - 1).setRparen(RparenType1.UNDERSCORE);
		}
		return nextCount;
	}

	/**
	 * Status from the last validation run, written inside the progress runnable and read after it
	 * returns; null when validation threw.
	 */
	IStatus result = null;

	protected Group fieldGroup;
	/**
	 * Index controls, shown only for symbols with a non-empty dim.
	 */
	protected Group arrayGroup;

	/**
	 * Builds a fresh criteria entry from the tree, copying related01 and type from the old one and
	 * marking it byfield. Root-level leaves are written directly with AND, and each root-level
	 * branch goes through treeToCriteriaHelper. The leaf line objects themselves become the new
	 * entry's lines.
	 */
	protected Criteriatype buildNewCriteria(Criteriatype oldCriteria, LogicalTreeRoot treeRoot) {
		Criteriatype newCriteria = TemplateFactoryImpl.init().createCriteriatype();

		newCriteria.setByfield(true);
		if (oldCriteria.isSetRelated01())
			newCriteria.setRelated01(oldCriteria.getRelated01());
		if (oldCriteria.isSetType())
			newCriteria.setType(oldCriteria.getType());

		EList<Bylinetype> lines = newCriteria.getByline();
		lines.clear();

		ConnType1 type = ConnType1.AND; // default connection type
		int nextCount = 0;
		for (LogicalTreeNode node : treeRoot.getChildren()) {
			if (node instanceof LogicalTreeLeaf<?>) {
				Bylinetype line = ((LogicalTreeLeaf<Bylinetype>) node).getLeaf();
				line.unsetConn();
				line.unsetLparen();
				line.unsetRparen();
				line.setSeq(nextCount++);
				lines.add(line);
				if (line.isSetOper()) // lines without an operator are kept but get no connection
					line.setConn(type); // connection type
			} else if (node instanceof LogicalTreeBranch<?>) {
				nextCount = treeToCriteriaHelper(((LogicalTreeBranch) node),
						((LogicalTreeBranch) node).getType() == LogicalTreeBranch.OR ? ConnType1.OR : ConnType1.AND, lines,
						nextCount, false);
			}
		}
		// The first line carries AND, whatever the flattening gave it.
		lines.get(0).setConn(ConnType1.AND); // set connection of first element to AND
		boolean empty = true;
		for (Bylinetype bt : lines)
			if (bt.isSetOper()) {
				empty = false;
				break;
			}
		// With no operative line at all, the entry keeps no lines, byfield is unset and exp is
		// cleared.
		if (empty) // only empty criteria elements exist
		{
			newCriteria.unsetByfield();
			newCriteria.setExp(null);
			newCriteria.getByline().clear();
		}
		return newCriteria;
	}

	/**
	 * Swaps the rebuilt criteria into the layout and validates it; true means it stays. Otherwise
	 * any error is shown and the old criteria object is put back, leaving the dialog open.
	 */
	protected boolean performFinish() {
		// construct a criteria from the tree
		cleanUpTreePass(treeRoot);

		Criteriatype newCriteria = buildNewCriteria(criteria, treeRoot);

		EList<Criteriatype> criterias = layout.getCriteria();
		// The new entry is added at the end of the layout's criteria list, not at the old
		// position.
		criterias.remove(criteria);
		criterias.add(newCriteria);
		result = null;
		ProgressMonitorDialog pmDialog = new ProgressMonitorDialog(getShell());

		try {
			// Runs in the UI thread without cancel, so result is set before run returns.
			pmDialog.run(false, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					result = templateEditor.validateLayout(monitor, layout);
				}
			});
		} catch (InvocationTargetException e) {

			// Validation errors raised as exceptions are shown from their cause; result stays
			// null, so the old criteria is restored below.
			ErrorDialog.openError(pmDialog.getShell(), "", null, new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
					e.getCause().getMessage(), e.getCause()));

		} catch (InterruptedException e) {
			ErrorDialog.openError(pmDialog.getShell(), "", null, new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui",
					e.getLocalizedMessage(), e));
		}
		// Only the shared OK_STATUS instance counts as success; any other status object is passed
		// to an error dialog and the change is undone.
		if (result == Status.OK_STATUS) {

			return true;

		} else if (result != null) {
			ErrorDialog.openError(pmDialog.getShell(), "", null, result);
		}
		criterias.remove(newCriteria);
		criterias.add(criteria);
		return false;
	}

	@Override
	protected void okPressed() {
		if (performFinish())
			super.okPressed();
	}
}
