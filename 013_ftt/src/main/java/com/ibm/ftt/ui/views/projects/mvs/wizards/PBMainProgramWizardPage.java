package com.ibm.ftt.ui.views.projects.mvs.wizards;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.ui.views.navigator.NavigatorResources;

/**
 * The main program page of the new MVS project wizards: which languages have a main program, and the entry point
 * of each (properties MAINPROGRAMS.COBOL, MAINPROGRAMS.COBOL.NAME, and the same for PLI and ASM).
 */
public class PBMainProgramWizardPage extends WizardPage {

	/**
	 * This order fixes each button's and field's index and the order of getPageProperties. The
	 * labels in createControl follow the same order.
	 */
	private static final String[] LANGUAGES = { "COBOL", "PLI", "ASM" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final Button[] choiceButtons = new Button[LANGUAGES.length];
	private final Text[] entryFields = new Text[LANGUAGES.length];

	/** The short name of the system the project is for. */
	protected String sysShortName;

	public PBMainProgramWizardPage(String pageName) {
		super(pageName);
		setTitle(NavigatorResources.NewSystemMainProgram_title);
		setDescription(NavigatorResources.NewSystemMainProgram_description);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		String[] labels = { NavigatorResources.NewSystemMainProgramWizardPage_cobolChoice,
				NavigatorResources.NewSystemMainProgramWizardPage_pliChoice,
				NavigatorResources.NewSystemMainProgramWizardPage_asmChoice };
		for (int i = 0; i < LANGUAGES.length; i++) {
			// The radio buttons share one parent, so the user can pick only one language.
			choiceButtons[i] = new Button(composite, SWT.RADIO);
			choiceButtons[i].setText(labels[i]);
			new Label(composite, SWT.NONE).setText(NavigatorResources.NewSystemMainProgramWizardPage_entryPointLabel);
			entryFields[i] = new Text(composite, SWT.SINGLE | SWT.BORDER);
			entryFields[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		setControl(composite);
	}

	/**
	 * The page's values in a fixed order, read by position: COBOL flag, COBOL entry, PLI flag, PLI entry, ASM flag,
	 * ASM entry; a flag is "TRUE" or "FALSE".
	 */
	public Vector<String> getPageProperties() {
		Vector<String> pageProps = new Vector<String>();
		for (int i = 0; i < LANGUAGES.length; i++) {
			// For example, only COBOL chosen with entry MAIN gives TRUE, MAIN, FALSE, "", FALSE,
			// "".
			pageProps.addElement(choiceButtons[i].getSelection() ? "TRUE" : "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			pageProps.addElement(entryFields[i].getText());
		}
		return pageProps;
	}

	/** Names the system the project is for. */
	public void setSysName(String sname) {
		sysShortName = sname;
	}

	/** Shows the main program properties given; a missing property shows as not chosen, with no entry point. */
	public void updateValues(Properties prop) {
		// Before createControl the controls do not exist, and the values are not shown.
		if (choiceButtons[0] == null)
			return;
		for (int i = 0; i < LANGUAGES.length; i++) {
			// A missing flag, or any value other than TRUE in any case, clears the choice. For
			// example, MAINPROGRAMS.PLI=yes clears it.
			choiceButtons[i].setSelection("TRUE".equalsIgnoreCase(prop.getProperty("MAINPROGRAMS." + LANGUAGES[i]))); //$NON-NLS-1$ //$NON-NLS-2$
			// The entry defaults to empty, so a missing .NAME key clears the field.
			entryFields[i].setText(prop.getProperty("MAINPROGRAMS." + LANGUAGES[i] + ".NAME", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
