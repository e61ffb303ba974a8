package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The bidi side of a mapping page or dialog: the bidi options group (plain for the system's defaults,
 * with inheritance for a data set or member mapping) and the language the mapping's bidi settings are
 * for, kept while it still fits the mapping's local file extension.
 */
public class BidiSettingsGroup {

	private final Composite fComposite;
	private final boolean fSimple;
	private IBidiOptionsGroup fOptionsGroup;
	private Text fExtensionText;
	private InheritMappingInfo fLanguageInfo;

	public BidiSettingsGroup(Composite parent) {
		this(parent, null, false);
	}

	public BidiSettingsGroup(Composite parent, boolean simple) {
		this(parent, null, simple);
	}

	/**
	 * @param label the title of the group, or null for none
	 * @param simple true for the plain options of the system's defaults
	 */
	public BidiSettingsGroup(Composite parent, String label, boolean simple) {
		fSimple = simple;
		// Only a non-empty label gives a titled Group; a null or empty label gives a plain
		// Composite.
		if (label != null && label.length() > 0) {
			fComposite = new Group(parent, SWT.NONE);
			((Group) fComposite).setText(label);
		} else {
			fComposite = new Composite(parent, SWT.NONE);
		}
		fComposite.setLayout(new GridLayout());
		fComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	public Composite getComposite() {
		return fComposite;
	}

	/** Makes the options group, once the page has laid out its other groups. */
	public void createContent() {
		// The group is made once, and later calls keep the first one. setContentValidator and both
		// initializeValues need it first, or they throw NullPointerException; isValid and
		// getErrorMessage accept its absence.
		if (fOptionsGroup == null)
			fOptionsGroup = fSimple ? new SimpleBidiOptionsGroup(fComposite) : new InheritBidiOptionsGroup(fComposite);
	}

	public IBidiOptionsGroup getBidiOptionsGroup() {
		return fOptionsGroup;
	}

	public void setContentValidator(MappingUIContentValidator validator) {
		fOptionsGroup.setContentValidator(validator);
	}

	/** The text field of the mapping's local file extension, which decides whether the language fits. */
	public void setExtensionText(Text extensionText) {
		fExtensionText = extensionText;
	}

	public void initializeValues(String bctName, String bidiSpec, String bidiProcessor, IBidiCodePagesGroup cpGroup) {
		fOptionsGroup.initializeValues(bctName, bidiSpec, bidiProcessor, cpGroup);
	}

	public void initializeValues(InheritMappingInfo bctInfo, InheritMappingInfo languageInfo, IBidiCodePagesGroup cpGroup) {
		fLanguageInfo = languageInfo;
		// A simple options group gets only the resolved BCT value, so the language is ignored.
		// bctInfo must not be null on that path.
		if (fOptionsGroup instanceof InheritBidiOptionsGroup)
			((InheritBidiOptionsGroup) fOptionsGroup).initializeValues(bctInfo, languageInfo, cpGroup);
		else
			fOptionsGroup.initializeValues(bctInfo.getResolvedValue(), null, null, cpGroup);
	}

	/** @return the mapping's own language, or null when it has none or it no longer fits the extension */
	public String getLanguage() {
		String language = fLanguageInfo == null ? null : fLanguageInfo.getOverrideValue();
		// Without an extension field, the override language is returned unchecked. Otherwise the
		// extension is trimmed of surrounding spaces before the check.
		if (language == null || fExtensionText == null)
			return language;
		return CommonBidiTools.checkLanguageForExtension(language, fExtensionText.getText().trim()) ? language : null;
	}

	public boolean isValid() {
		return fOptionsGroup == null || fOptionsGroup.isValid();
	}

	public String getErrorMessage() {
		return fOptionsGroup == null ? null : fOptionsGroup.getErrorMessage();
	}
}
