package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, against the z/OS host's stand-in: Add to Subproject on S lists the data sets of S's connection
 * (AddToCurrentSubProjectDialog over SystemFilesContentProvider); IBMUSER.COPYLIB picked and OK: S holds it.
 */
public class AddToCurrentSubProjectActionIdeTest {

	@Test
	public void pickedDataSetIsAddedToTheSubproject() throws Exception {
		Display display = Display.getDefault();
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			// This member file gives the host folder the data set IBMUSER.COPYLIB for the dialog's
			// tree to list.
			File copybook = new File(zos.hostFolder, "mvs/IBMUSER.COPYLIB/CPY1.cpy");
			copybook.getParentFile().mkdirs();
			Files.writeString(copybook.toPath(), "       01 CPY1 PIC X.\n");
			boolean[] enabled = new boolean[1];
			display.syncExec(() -> {
				AddToCurrentSubProjectAction add = new AddToCurrentSubProjectAction();
				Action action = new Action() {
				};
				add.selectionChanged(action, new StructuredSelection(zos.sub));
				enabled[0] = action.isEnabled();
				// run opens the dialog and would hold this syncExec until it closed, so it is
				// posted instead, leaving this thread free to find and drive the dialog.
				if (enabled[0])
					display.asyncExec(() -> add.run(action));
			});
			assertTrue(enabled[0], "enabled on an online subproject");
			Shell[] dialog = new Shell[1];
			try {
				dialog[0] = ProgramAssociationActionIdeTest.waitFor(display, () -> {
					for (Shell shell : display.getShells())
						if (shell.isVisible() && "Add to Subproject".equals(shell.getText()))
							return shell;
					return null;
				});
				TreeItem item = ProgramAssociationActionIdeTest.waitFor(display, () -> {
					Tree tree = (Tree) ProgramAssociationActionIdeTest.find(dialog[0], c -> c instanceof Tree);
					// Matched by prefix, so a label with more text after the data set name still
					// matches.
					return findItem(tree, tree.getItems(), "IBMUSER.COPYLIB");
				});
				boolean[] okEnabled = new boolean[1];
				display.syncExec(() -> {
					Tree tree = item.getParent();
					tree.setSelection(item);
					Event selected = new Event();
					selected.item = item;
					// setSelection sends no event of its own, so the Selection event the dialog
					// reacts to is sent by hand.
					tree.notifyListeners(SWT.Selection, selected);
					Button ok = (Button) ProgramAssociationActionIdeTest.find(dialog[0],
							c -> c instanceof Button && "OK".equals(((Button) c).getText()));
					okEnabled[0] = ok.isEnabled();
					if (okEnabled[0])
						ok.notifyListeners(SWT.Selection, new Event());
				});
				assertTrue(okEnabled[0], "OK is enabled once a data set is picked");
				// The member may appear only after the dialog has closed, so this polls instead of
				// checking once.
				Object added = ProgramAssociationActionIdeTest.waitFor(display, () -> zos.sub.findMember("IBMUSER.COPYLIB"));
				assertNotNull(added);
			} finally {
				// Closes the dialog only if a failed step left it open, so it does not stay up for
				// later tests.
				display.syncExec(() -> {
					if (dialog[0] != null && !dialog[0].isDisposed())
						dialog[0].close();
				});
			}
		}
	}

	/** The item whose label starts with label, expanding the items above it as the viewer would. */
	private static TreeItem findItem(Tree tree, TreeItem[] items, String label) {
		for (TreeItem item : items) {
			if (item.getText().startsWith(label))
				return item;
			Event expand = new Event();
			expand.item = item;
			// The Expand event lets the viewer create the item's children before getItems reads
			// them.
			tree.notifyListeners(SWT.Expand, expand);
			item.setExpanded(true);
			TreeItem found = findItem(tree, item.getItems(), label);
			if (found != null)
				return found;
		}
		return null;
	}
}
