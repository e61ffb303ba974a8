package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * A labelled group for one mapping value: an "inherit" choice naming where the value comes from and
 * what it is, and an "override" choice whose input control (put in {@link #getComposite()}) is
 * enabled only while overriding.
 */
public class InheritChangeGroup extends Composite implements SelectionListener {

	/** Told when the group switches between inherit and override. */
	public interface InheritStatusChangeListener {
		/**
		 * Called only when the user picks a choice. setInherit and initializeValues never call it.
		 */
		public void inheritStatusChanged(boolean isInherit);
	}

	private Group fGroup;
	protected Button fInheritButton;
	protected Button fOverrideButton;
	private Composite fComposite;
	private Control fInputControl;
	private String fInheritSource;
	private String fInheritValue;
	private String fInheritValuePopup;
	private boolean fUndefineAllowed;
	/**
	 * Only one listener is kept.
	 */
	private InheritStatusChangeListener fListener;

	public InheritChangeGroup(Composite parent) {
		this(parent, SWT.NULL);
	}

	public InheritChangeGroup(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fGroup = new Group(this, SWT.NONE);
		fGroup.setLayout(new GridLayout());
		fGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fInheritButton = createRadio(fGroup);
		fOverrideButton = createRadio(fGroup);
		fOverrideButton.setText(MVSClientUIResources.InheritChangeGroup_1);
		fComposite = new Composite(fGroup, SWT.NONE);
		layout = new GridLayout();
		layout.marginHeight = 0;
		fComposite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Indents the input control under the override choice.
		gd.horizontalIndent = 20;
		fComposite.setLayoutData(gd);
		// Gives the inherit choice its default-source text before any value is known. Undefine is
		// not allowed yet, so "undefined" is not shown.
		setInheritSource(null, null);
		// not setInherit: subclasses extend it with controls they have not made yet
		fInheritButton.setSelection(true);
	}

	private Button createRadio(Composite parent) {
		Button button = new Button(parent, SWT.RADIO);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(this);
		return button;
	}

	public void setGroupLabel(String label) {
		// SWT rejects a null text, so a null label shows as empty.
		fGroup.setText(label == null ? "" : label); //$NON-NLS-1$
	}

	/** @return the composite the override input control goes in */
	public Composite getComposite() {
		return fComposite;
	}

	public void setInputControl(Control control) {
		fInputControl = control;
		// The new control takes its enablement from the current choice and the group's enabled
		// state at once.
		updateEnablement();
	}

	/** Lets the inherit choice show "undefined" where nothing is inherited. */
	public void setUndefineAllowed(boolean allowed) {
		fUndefineAllowed = allowed;
		// Redraws the inherit text so that "undefined" appears or goes away at once.
		setInheritSource(fInheritSource, fInheritValue);
	}

	/**
	 * Names where the inherited value comes from (null: the default) and the value itself, in the
	 * inherit choice's text.
	 */
	public void setInheritSource(String source, String value) {
		fInheritSource = source;
		fInheritValue = value;
		String shown = InheritMappingInfo.getDisplayValueForField(value);
		// A null or empty value shows as "undefined" only while that is allowed. Otherwise the
		// display form from InheritMappingInfo is shown.
		if (fUndefineAllowed && (value == null || value.length() == 0))
			shown = MVSClientUIResources.InheritChangeGroup_3;
		fInheritButton.setText(NLS.bind(MVSClientUIResources.InheritChangeGroup_0,
				source == null ? MVSClientUIResources.InheritChangeGroup_2 : source, shown));
		setInheritValuePopup(fInheritValuePopup);
	}

	public String getInheritValue() {
		return fInheritValue;
	}

	/** The inherit choice's tool tip (e.g. the full path of an inherited file). */
	public void setInheritValuePopup(String popup) {
		fInheritValuePopup = popup;
		fInheritButton.setToolTipText(popup);
	}

	public String getInheritValuePopup() {
		return fInheritValuePopup;
	}

	/** Sets the inherited source and value, and whether the value is inherited, from the info. */
	public void initializeValues(InheritMappingInfo info) {
		setInheritSource(info.getInheritSource(), info.getInheritValue());
		setInherit(info.isInherit());
	}

	/** @return the inherited value while inheriting, else the input control's text */
	public String getResolvedValue() {
		// Only a Text is trimmed. A Combo's text is returned as it is. While overriding, any other
		// control, or none, gives null.
		if (isInherit())
			return getInheritValue();
		if (fInputControl instanceof org.eclipse.swt.widgets.Text)
			return ((org.eclipse.swt.widgets.Text) fInputControl).getText().trim();
		if (fInputControl instanceof org.eclipse.swt.widgets.Combo)
			return ((org.eclipse.swt.widgets.Combo) fInputControl).getText();
		return null;
	}

	public boolean isInherit() {
		return fInheritButton.getSelection();
	}

	public boolean isOverride() {
		return fOverrideButton.getSelection();
	}

	public void setInherit(boolean inherit) {
		// SWT does not clear the sibling radio when one is selected in code, so both radios are
		// set.
		fInheritButton.setSelection(inherit);
		fOverrideButton.setSelection(!inherit);
		updateEnablement();
	}

	public void setOverride(boolean override) {
		setInherit(!override);
	}

	/**
	 * A later listener replaces the earlier one, and null removes it.
	 */
	public void setInheritStatusChangeListener(InheritStatusChangeListener listener) {
		fListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The children are disabled one by one. Enablement is then worked out again, so enabling
		// the group still leaves the input disabled while inheriting.
		super.setEnabled(enabled);
		fGroup.setEnabled(enabled);
		fInheritButton.setEnabled(enabled);
		fOverrideButton.setEnabled(enabled);
		updateEnablement();
	}

	private void updateEnablement() {
		if (fInputControl != null)
			fInputControl.setEnabled(getEnabled() && isOverride());
	}

	protected void InheritButtonSelected() {
		// The state is set before the listener is told, so isInherit() already gives the new
		// choice.
		setInherit(true);
		if (fListener != null)
			fListener.inheritStatusChanged(true);
	}

	protected void OverrideButtonSelected() {
		setInherit(false);
		if (fListener != null)
			fListener.inheritStatusChanged(false);
	}

	public void widgetSelected(SelectionEvent e) {
		// a radio button reports both its selection and its deselection
		if (e.getSource() == fInheritButton && fInheritButton.getSelection())
			InheritButtonSelected();
		else if (e.getSource() == fOverrideButton && fOverrideButton.getSelection())
			OverrideButtonSelected();
	}

	/**
	 * A default selection, such as pressing Enter, changes nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
