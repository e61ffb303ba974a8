/*
 * A preference page that shows a list of names, one per line, in a multi-line text field and saves
 * them to the plugin preference store under the keys "0", "1", "2" and so on. init sets store
 * through getPreferenceStore, which calls doGetPreferenceStore, and this happens before
 * createContents reads the keys back in order. performDefaults refills the field from a resource
 * string split on spaces and line breaks. performOk writes each whitespace-separated token back,
 * clears the workspace folder list and fires an element-changed event. The text field is the only
 * state passed from loading to saving.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The PBBuildViewPreferencePage holds a list of entries, one per token, which
 * are saved to the preference store under numeric keys.
 *  
 */
public class PBBuildViewPreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage, KeyListener {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected Canvas fMainCanvas;
	protected Group fOutputGroup;
	protected Text fTextArea; 

	public static final String KEY_DESC = "%PBBuildViewPreferencePage.desc";


	/**
	 * Must be set before createContents and performOk run, since both dereference it.
	 */
	protected IPreferenceStore store;

	protected static final String PLUGIN_ID =
		"com.ibm.ftt.builders.PBBuildViewPreferencePage";

	/**
	 * Workspace whose folder list performOk clears and whose listeners it notifies.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Sole constructor.
	 */
	public PBBuildViewPreferencePage()
	{
		super();
		setDescription(PBPlugin.getResource(KEY_DESC));
	}
	
	/**
	 * @see PreferencePage#createContents(Composite)
	 */
	protected Control createContents(Composite parent)
	{

		//Set help for this page
	WorkbenchHelp.setHelp(parent, "com.ibm.ftt.ui.views.navigator.prpf0004");

		fMainCanvas = new Canvas(parent, SWT.NONE);
		fMainCanvas.setLayout(new GridLayout());


		fOutputGroup = new Group(fMainCanvas, SWT.NONE);
		fOutputGroup.setText(PBPlugin.getResource("%PBBuildViewPreferencePage.title"));
		fOutputGroup.setLayout(new GridLayout());
		
		fTextArea = new Text(fOutputGroup, SWT.BORDER|SWT.V_SCROLL|SWT.MULTI);
		GridData dataRT = new GridData();
		dataRT.horizontalAlignment = GridData.FILL;
		dataRT.grabExcessHorizontalSpace = true;
		dataRT.verticalAlignment = GridData.FILL;
		dataRT.grabExcessVerticalSpace = true;
		fTextArea.setLayoutData(dataRT);
		
		GridData data2 = new GridData();
		data2.horizontalAlignment = GridData.FILL;
		data2.grabExcessHorizontalSpace = true;
		data2.verticalAlignment = GridData.FILL;
		data2.grabExcessVerticalSpace = true;
		fOutputGroup.setLayoutData(data2);		
		
		fTextArea.addKeyListener(this) ;

		fTextArea.setText("");
		// Stops at the first missing key, so a gap ends the list. For example, with keys 0 and 1
		// set and 2 missing, two lines are shown even if key 3 exists.
		for (int i = 0; store.contains(String.valueOf(i)); i++) {
			fTextArea.append(store.getString(String.valueOf(i)));
			fTextArea.append("\n");
		}

		return fMainCanvas;
	}
	
	/**
	 * @see PreferencePage#doGetPreferenceStore()
	 */
	protected IPreferenceStore doGetPreferenceStore()
	{
		// Returns the plugin's shared store and also caches it in store, so the field is set
		// whichever path first asks for the store.
		store = PBPlugin.getDefault().getPreferenceStore();
		return store;
	}

	/**
	 * @see IWorkbenchPreferencePage#init(IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		store = getPreferenceStore();
	}
	
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (e.character == '\r') {
		}
	}

	/**
	 * @see PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		// refill the text area with the default groups
		String groups = PBPlugin.getResource("%PBBuildViewPreferencePage.groups");
		// Cleared first so the defaults replace the current lines instead of being appended to
		// them.
		fTextArea.setText("");
		// Splitting on space, LF and CR drops empty lines, so the default resource may separate
		// names with any mix of these.
		String delimiters = " \n\r";
		boolean returnDelimiters = false;
		StringTokenizer st = new StringTokenizer(groups, delimiters, returnDelimiters);

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			fTextArea.append(token);
			fTextArea.append("\n");
		}

	}

	/**
	 * @see PreferencePage#performOk()
	 */
	public boolean performOk()
	{
		// The folder list is emptied before the new entries are written; the event at the end is
		// this method's only notice to the workspace.
		fPBWorkspace.getSclmFolders().removeAllElements();
		// The default delimiters are space, tab, newline, CR and form feed, so blank lines vanish
		// and a line with spaces becomes several entries. For example, "A B\nC" saves 0=A, 1=B,
		// 2=C.
		StringTokenizer st = new StringTokenizer(fTextArea.getText());
		int i = 0;
		while (st.hasMoreTokens()) {
		 	String token = st.nextToken();
			// Entries are stored under keys "0", "1", "2"... in text order. Only the key just
			// past the new count is removed, which ends the list when it is read back; older
			// keys beyond it stay in the store.
			store.setValue(String.valueOf(i++), token);
		}
		// For example, three tokens set keys 0 to 2 and reset key 3; empty text resets key 0, so
		// nothing loads next time.
		store.setToDefault(String.valueOf(i));

		// Fired only after every key is written, so a listener reading the store sees the complete
		// new list.
		fPBWorkspace.fireElementChanged(
			new ElementChangedEvent(null, null, 7));

		// Always true, so the page accepts the OK whether or not any token was saved.
		return true;
	}
}
